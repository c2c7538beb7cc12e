/*
 * Shows a modal alert like CustomAlert but from its own layout, and tells the listener about both
 * buttons: OK calls onOkClickListener and Cancel calls onCancelClickListener, each after the
 * dialog is dismissed. The listener comes from setDialogResult and is read at click time.
 */
package com.caldevex.helper;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.caldevex.sfa.R;

public class CustomAlert1 {
	Context mContext;
	OnCustomClickListener dialogResult;
	
	
	public interface OnCustomClickListener {
		void onOkClickListener();

		void onCancelClickListener();
	}

	public void setDialogResult(OnCustomClickListener dialogResult){
	    this.dialogResult = dialogResult;
	}

	public CustomAlert1(Context context){
		Log.e("helper", "CustomAlert");
		mContext = context;
	}

	public void singleChoiceAlert(String title, String message,
								  boolean showCancelButton) {
		// Back press and outside taps are disabled, so the two buttons are the only way out.
		final Dialog lDialog = new Dialog(mContext,
				android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.lyt_alertdialog1);
		Button btnCancel = (Button) lDialog.findViewById(R.id.btn_cancel);
		Button btnOk = (Button) lDialog.findViewById(R.id.btn_ok);

		TextView mtxtMessage = (TextView) lDialog
				.findViewById(R.id.txt_alertmessage);
		TextView mtxtTitle = (TextView) lDialog.findViewById(R.id.txt_alerttitle);

		mtxtMessage.setText(message);
		mtxtTitle.setText(title);


		WindowManager.LayoutParams attr_p = lDialog.getWindow().getAttributes();
		attr_p.windowAnimations = R.style.DialogAnimation;

		lDialog.setCancelable(false);
		lDialog.setCanceledOnTouchOutside(false);
		// An exception from show goes straight to the caller, and then no window size or listeners
		// are set.
		lDialog.show();

		// Window width is 300 dp in pixels, rounded; at 160 dpi that is exactly 300 px.
		lDialog.getWindow().setLayout(Math.round(CommonFunction.convertDpToPixel(300, mContext)), ViewGroup.LayoutParams.WRAP_CONTENT);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dismissing first means the dialog is gone before the listener runs; with no
				// listener set, the tap only dismisses.
				lDialog.dismiss();
				if(dialogResult != null){
				    dialogResult.onOkClickListener();
				}
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lDialog.dismiss();
				if(dialogResult != null){
					dialogResult.onCancelClickListener();
				}
			}
		});

	}

}
