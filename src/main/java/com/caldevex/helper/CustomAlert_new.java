/*
 * Shows a message dialog whose tvType field, when tapped, loads leave types from a web service and
 * then opens a picker to choose one. singleChoiceAlert builds the dialog and loads the
 * SharedPreferences that the background task reads. A tap on tvType starts RetailerSalesAsync,
 * which fills spnleavetype off the UI thread and, once done, calls showCustomListAlert back on the
 * UI thread. The picked name and code go into tvType's text and tag, and the code is saved in the
 * "selectedCode" preferences.
 */
package com.caldevex.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.WebServiceConnectingJsonNew;
import com.caldevex.sfa.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomAlert_new {

	OnCustomClickListener dialogResult;
	Context mContext;
	SharedPreferences pref;
	TextView tvType;
	WebServiceConnectingJsonNew webServJsonNew = new WebServiceConnectingJsonNew();
	/**
	 * Each entry is a two-element array with the display name at index 0 and the code at index 1.
	 * It stays null until a fetch succeeds, and each successful fetch replaces it with a new list.
	 */
	private List<String[]> spnleavetype;

	public CustomAlert_new(Context context) {
		Log.e("helper", "CustomAlert");
		mContext = context;

	}

	public void singleChoiceAlert(String title, String message,
								  boolean showCancel) {
		final Dialog lDialog = new Dialog(
				mContext, android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.lyt_alertdialog_new);

		Button btnCancel = (Button) lDialog.findViewById(R.id.btn_cancel);
		Button btnOk = (Button) lDialog.findViewById(R.id.btn_ok);
		TextView txt_message = (TextView) lDialog
				.findViewById(R.id.txt_alertmessage);
		tvType =  (TextView) lDialog.findViewById(R.id.tvType);
		TextView txt_Title =  (TextView) lDialog
				.findViewById(R.id.txt_alerttitle);
		// pref is set here rather than in the constructor, and RetailerSalesAsync reads it, so the
		// task needs this method to have run first. The task is only started from tvType taps
		// inside this dialog.
		pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		txt_message.setText(message);
		txt_Title.setText(title);

		lDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		lDialog.setCancelable(false);
		lDialog.setCanceledOnTouchOutside(false);
		lDialog.show();

		//if a button is not required
		if(!showCancel){
			btnCancel.setVisibility(View.GONE);
		}

		lDialog.getWindow().setLayout(
				Math.round(CommonFunction.convertDpToPixel(300, mContext)),
				LayoutParams.WRAP_CONTENT);
		tvType.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				new RetailerSalesAsync().execute();
			}
		});

		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lDialog.dismiss();
				if (dialogResult != null) {
					dialogResult.onOkClickListener();
				}
			}
		});

		// Cancel only dismisses and never calls onCancelClickListener, so the registered listener
		// hears only OK.
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				lDialog.dismiss();
			}
		});
	}

	public void setDialogResult(OnCustomClickListener dialogResult) {
		this.dialogResult = dialogResult;
	}

	public interface OnCustomClickListener {
		public abstract void onCancelClickListener();
		public abstract void onOkClickListener();
	}
	/**
	 * spn selects which list to show; only 0, the leave-type list, is handled, and other values do
	 * nothing.
	 */
	private void showCustomListAlert(int spn){

		int selectedIndex = -1;
		String title = "";

		if(spn == 0){
			title = "Select Leave Type";
			// The preselected row is found by matching tvType's tag, the stored code, against
			// column 1. If several codes match, the last one wins, and an empty tvType leaves the
			// index at -1.
			if(tvType.getText().toString().length() >0){
				for(int i=0; i<spnleavetype.size();i++){
					if(spnleavetype.get(i)[1].equalsIgnoreCase(tvType.getTag().toString().trim())){
						selectedIndex = i;
					}
				}
			}

			CustomListAlert alert = new CustomListAlert(mContext,spnleavetype,title,selectedIndex);
			alert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
				public void finish(String result, String result1, int reqCode) {
					// Choosing the entry at reqCode whose code already sits in the tag returns
					// early, leaving the text, tag and stored preference untouched.
					if(tvType.getTag()!=null && tvType.getTag().toString().equalsIgnoreCase(spnleavetype.get(reqCode)[1]))
						return;
					tvType.setText(result);
					tvType.setTag(result1);

					SharedPreferences pref1 = mContext.getSharedPreferences("selectedCode", Context.MODE_PRIVATE);
					Editor editor = pref1.edit();

					editor.putString("selectedCode", result1);
					// commit writes synchronously, so the saved code is readable as soon as this
					// callback returns.
					editor.commit();
				}
			});
		}
	}

	private class RetailerSalesAsync extends
			AsyncTask<String, String, Void> {

		TransparentProgressDialog pdlg;
		String toast_flg = "";
		String c_name;
		String c_Code;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdlg = new TransparentProgressDialog(mContext,
					R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {

			if (AppFunction.checkInternet(pref.getString("company", "www.field-sales.example"))) {
				String methodname = "getnoactivityreason";

				String url = pref.getString("company", "n.a");
				// The second array supplies values in the same order as the names in the first:
				// company id, field code, method name and an empty data field. They are sent to
				// the URL stored under "company".
				String response = webServJsonNew.SoapAction(
						new String[] {
								"companyID",
								"fscode",
								"indexno",
								"data"
						}, new String[] {
								pref.getString("companyid", "n.a"),
								pref.getString("fscode", "n.a"),
								methodname,
								""
						},
						url);
				Log.e("stockListFmcg", response + "***");

				try {
					JSONObject responseJson = new JSONObject(response);
					JSONArray statusArray = responseJson.getJSONArray("status");
					JSONObject status = statusArray.getJSONObject(0);

					// The response must hold a "status" array whose first object has a "success"
					// string; any other value sends that object's trimmed "error" text to
					// onProgressUpdate.
					if(status.getString("success").trim().equalsIgnoreCase("true")){
						spnleavetype = new ArrayList<>();

						JSONObject dataJson = new JSONObject(response);
						JSONArray leaveTypes = dataJson.getJSONArray("data");

						// Each data object becomes a trimmed name/code pair; for example c_name
						// "A" with c_Code "X1" is stored as {"A", "X1"}.
						for (int i = 0; i < leaveTypes.length(); i++) {

							JSONObject child = leaveTypes.getJSONObject(i);
							c_Code = child.getString("c_Code").trim();
							c_name = child.getString("c_name").trim();

							String[] leaveType = new String[2];
							leaveType[0] = c_name;
							leaveType[1] = c_Code;

							spnleavetype.add(leaveType);
						}
					}else{
						// the error toast has to be shown on the UI thread
						publishProgress(status.getString("error").trim());
					}
					// A JSON exception thrown above skips this assignment and leaves toast_flg
					// empty, which onPostExecute treats as a failed load.
					toast_flg = "stkSuccess";
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				toast_flg = "noNetWork";
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			Toast.makeText(mContext,""+ values[0], Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdlg.dismiss();
			// With no network or an unreadable response the user is told and the picker stays
			// closed. Otherwise the picker shows whatever spnleavetype holds.
			if (toast_flg.equals("noNetWork")) {
				Toast.makeText(mContext, "No internet connection", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!toast_flg.equals("stkSuccess")) {
				Toast.makeText(mContext, "Unable to load leave types", Toast.LENGTH_SHORT).show();
				return;
			}
			showCustomListAlert(0);

		}

	}
}
