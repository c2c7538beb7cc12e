/*
 * Shows an agreement dialog whose OK button stays hidden until its checkbox is ticked; pressing OK
 * dismisses the dialog and then notifies an optional OnCustomClickListener. The dialog can't be
 * cancelled with back or by touching outside, so OK is the only way out in the shown code, and the
 * user must tick the box before leaving.
 */
package com.caldevex.helper;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.caldevex.sfa.R;

public class CustomSurveyAgree {

	Context mContext;
	OnCustomClickListener dialogResult;

	public CustomSurveyAgree(Context context){
		Log.e("helper", "CustomAlert");
		mContext = context;
	}

	public void singleChoiceAlert(String str,final Context context){
		
		final Dialog lDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.lyt_alertdialog_survey);

		final Button btnOk = (Button)lDialog.findViewById(R.id.btn_ok);
		// Starts hidden so that only the checkbox listener below can reveal it.
		btnOk.setVisibility(View.GONE);
		final CheckBox chkAgree =(CheckBox) lDialog.findViewById(R.id.chkAgree);
		chkAgree.setText(str);
		
		// the OK button is only shown while the agreement box is checked
		chkAgree.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(chkAgree.isChecked())
				{
					btnOk.setVisibility(View.VISIBLE);
				}else
				{
					btnOk.setVisibility(View.GONE);	
				}
			}
		});
		
		
		
		
		
		
		lDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		// Together with the next line, this blocks both back-press and outside-touch dismissal.
		lDialog.setCancelable(false);
		lDialog.setCanceledOnTouchOutside(false);
		// If show throws, the stack trace is printed and the method still goes on to size the
		// window and wire OK.
		try
		{
			lDialog.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		lDialog.getWindow().setLayout(Math.round(CommonFunction.convertDpToPixel(350, mContext)), LayoutParams.WRAP_CONTENT);

		btnOk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				lDialog.dismiss();
				
				// The listener is optional; without one, OK only closes the dialog.
				if(dialogResult!=null)
					dialogResult.onOkClickListener();
			}
		});

	}

	public interface OnCustomClickListener{
		public void onOkClickListener();
	}
	public void setDialogResult(OnCustomClickListener dialogResult){
		this.dialogResult = dialogResult;
	}
}
