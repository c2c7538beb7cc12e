/*
 * Shows a wider modal alert from the slides layout, with an OK button and an optional Cancel
 * button; only OK reaches the listener set through setDialogResult, which is read at click time.
 */
package com.caldevex.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.caldevex.sfa.R;

public class CustomAlertSlides {
	Context mContext;
	OnCustomClickListener dialogResult;
	
	
	public interface OnCustomClickListener {
		void onOkClickListener();

		void onCancelClickListener();
	}

	public void setDialogResult(OnCustomClickListener dialogResult){
	    this.dialogResult = dialogResult;
	}

	public CustomAlertSlides(Context context){
		mContext = context;
	}

	/**
	 * No window animation is set here, unlike the other alert classes; back press and outside taps
	 * are disabled, so only the buttons close it.
	 */
	public void singleChoiceAlert(String title, String message,
			boolean showCancelButton) {
		final Dialog lDialog = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.lyt_alertdialog_slides);
		Button btnCancel = (Button) lDialog.findViewById(R.id.btn_cancel);
		Button btnOk = (Button) lDialog.findViewById(R.id.btn_ok);

		TextView mtxtMessage = (TextView) lDialog
				.findViewById(R.id.txt_alertmessage);
		TextView mtxtTitle = (TextView) lDialog.findViewById(R.id.txt_alerttitle);

		mtxtMessage.setText(message);
		mtxtTitle.setText(title);


		
		lDialog.setCancelable(false);
		lDialog.setCanceledOnTouchOutside(false);
		lDialog.show();

		// Hiding with GONE also removes the button's space from the layout.
		if (!showCancelButton) {
			btnCancel.setVisibility(View.GONE);
		}
		// Width is 500 dp in pixels, rounded: 1000 px at 320 dpi; height wraps the content.
		lDialog.getWindow().setLayout(Math.round(CommonFunction.convertDpToPixel(500, mContext)), ViewGroup.LayoutParams.WRAP_CONTENT);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lDialog.dismiss();
				if(dialogResult != null){
				    dialogResult.onOkClickListener();
				}
			}
		});

		// Cancel only dismisses and never calls onCancelClickListener.
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lDialog.dismiss();
			}
		});

	}

}
