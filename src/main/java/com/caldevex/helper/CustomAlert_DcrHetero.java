/*
 * Shows a fixed-width, non-cancellable dialog with a title, a message, and OK and Cancel buttons,
 * and reports which button was pressed. The caller registers an OnCustomClickListener with
 * setDialogResult and calls singleChoiceAlert. Each button first dismisses the dialog and then
 * calls the matching callback, if a listener is set at that moment.
 */
package com.caldevex.helper;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.caldevex.sfa.R;

public class CustomAlert_DcrHetero {

	OnCustomClickListener dialogResult;
	Context mContext;

	public CustomAlert_DcrHetero(Context context) {
		Log.e("helper", "CustomAlert");
		mContext = context;

	}

		public void singleChoiceAlert(String title, String message,
								  boolean showCancel) {
		final Dialog lDialog = new Dialog(
				mContext, android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.lyt_alertdialog_dcrhetro);

		Button btnCancel = (Button) lDialog.findViewById(R.id.btn_cancel);
		Button btnOk = (Button) lDialog.findViewById(R.id.btn_ok);
		TextView txt_message = (TextView) lDialog
				.findViewById(R.id.txt_alertmessage);
		TextView txt_Title =  (TextView) lDialog
				.findViewById(R.id.txt_alerttitle);
		txt_message.setText(message);
		txt_Title.setText(title);

		lDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		lDialog.setCancelable(false);
		lDialog.setCanceledOnTouchOutside(false);
		lDialog.show();

		// The width is 300 dp, converted to pixels for the screen density and rounded, while the
		// height wraps the content.
		lDialog.getWindow().setLayout(
				Math.round(CommonFunction.convertDpToPixel(300, mContext)),
				LayoutParams.WRAP_CONTENT);

		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lDialog.dismiss();
				if (dialogResult != null) {
					dialogResult.onOkClickListener();
				}
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lDialog.dismiss();
				if (dialogResult != null) {
					dialogResult.onCancelClickListener();
				}
			}
		});
	}

	public void setDialogResult(OnCustomClickListener dialogResult) {
		this.dialogResult = dialogResult;
	}

	/**
	 * A listener must handle both outcomes: OK maps to onOkClickListener and Cancel to
	 * onCancelClickListener.
	 */
	public interface OnCustomClickListener {
		public abstract void onCancelClickListener();
		public abstract void onOkClickListener();
	}
	
}
