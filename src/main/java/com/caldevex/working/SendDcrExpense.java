/*
 * Uploads the expense rows whose ids are passed to execute, after first sending the deletions
 * recorded for the same DWR. doInBackground builds both payloads before checking connectivity,
 * sends the deletion string with index "402-D" and then the expense string with "402", and records
 * the outcome in toast_flg. generateDataString fills skippedIds with ids it could not read so they
 * are not marked sent, and generateDelDataString sets current_dcrno, which the deletion reply uses
 * to flag Elearn_del_exp rows. onPostExecute clears the keep-screen-on flag, dismisses the
 * spinner, shows a toast or alert and finishes the calling activity.
 */
package com.caldevex.working;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomAlert.OnCustomClickListener;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.R;
import com.caldevex.sfa.XMLfunctions;

import java.util.ArrayList;
import java.util.List;

public class SendDcrExpense extends AsyncTask<String, Integer, String> {

	Context mContext;
	LocalDatabase mDb;
	Activity callingActivity;
	TransparentProgressDialog dialog;
	WebServiceConnecting wbs = new WebServiceConnecting();
	String MESSAGE;
	SharedPreferences pref;
	String toast_flg;
	String resultString;
	/**
	 * Set by generateDelDataString; deletion rows of this DWR are flagged only after a "deleted
	 * successfully" reply.
	 */
	private String current_dcrno;
	/**
	 * Ids whose expense row or DCR date lookup threw; left out of the payload and of the sent
	 * marking.
	 */
	private final List<String> skippedIds = new ArrayList<String>();

	public SendDcrExpense(Context mContext, LocalDatabase mDb,
			Activity callingActivity) {
		Log.e("working", "SendDcrExpense");
		this.mContext = mContext;
		this.mDb = mDb;
		this.callingActivity = callingActivity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		callingActivity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		dialog = new TransparentProgressDialog(mContext, R.drawable.spinner_4);
		dialog.show();
		pref = mContext
				.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

	}

	@Override
	protected String doInBackground(String... params) {
		// Both payloads are built first, so current_dcrno and skippedIds are ready before any
		// reply is handled.
		String delDataString = generateDelDataString(params);
		String dataString = generateDataString(params);
		if (AppFunction.checkInternet(pref.getString("company",
				"www.sfa-host.example"))) {
			if (delDataString.length() > 0) {
				resultString = wbs
						.SoapAction(
								new String[] { "companyID", "fscode",
										"indexno", "data" },
								new String[] { pref.getString("companyid", "n.a"),
										pref.getString("fscode", "n.a"), "402-D",
										delDataString },
								pref.getString("company", "n.a"));

				// A failed deletion send leaves toast_flg unset here and the expense send still
				// runs.
				if (resultString.equalsIgnoreCase("responseError")
						|| resultString.equalsIgnoreCase("requestError")
						|| resultString.equalsIgnoreCase("0")
						|| resultString.contains("Persist Security Info")) {
				} else {
					try {

						String final_result = XMLfunctions.ParseData(
								resultString, "Column1", "Mastersrow")[0];
						if (final_result
								.equalsIgnoreCase("deleted successfully")){
							mDb.updateAnyData("Elearn_del_exp",
									new String[] { "b_flag" },
									new String[] { "true" }, "n_dwr_no = '"
											+ current_dcrno + "'");

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Only the expense send decides the status; deletion results never reach the user.
			toast_flg = "";
			if (dataString.length() > 0) {
				resultString = wbs
						.SoapAction(
								new String[] { "companyID", "fscode",
										"indexno", "data" },
								new String[] { pref.getString("companyid", "n.a"),
										pref.getString("fscode", "n.a"), "402",
										dataString },
								pref.getString("company", "n.a"));

				if (resultString.equalsIgnoreCase("responseError")
						|| resultString.equalsIgnoreCase("requestError")
						|| resultString.equalsIgnoreCase("0")
						|| resultString.contains("Persist Security Info")) {

					toast_flg = "fail";
				} else {

					try {

						// parsing fails on an unexpected response, which marks the send as failed
						String final_result = XMLfunctions.ParseData(
								resultString, "Column1", "Mastersrow")[0];

						// Only a "Successfully Updated" reply marks every row included in the data
						// string as sent; any other value leaves them unsent for a later try.
						if (final_result.equalsIgnoreCase("Successfully Updated")) {
							for (int i = 0; i < params.length; i++) {
								// Skipped ids were never in the data string, so they stay unsent.
								if (skippedIds.contains(params[i]))
									continue;
								mDb.updateAnyData("Elearn_dcr_expense",
										new String[] { "b_flag", "n_send_status" },
										new String[] { "true", "sent" }, "_id = "
												+ params[i]);
							}

							toast_flg = "success";
						} else {
							toast_flg = "fail";
						}
					} catch (Exception e) {
						e.printStackTrace();
						toast_flg = "fail";
					}
				}
			} else {
				// With no expense rows to send the run counts as success, whatever the deletion
				// send returned.
				toast_flg = "success";
			}
		} else {
			toast_flg = "networkFail";
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		callingActivity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		dialog.dismiss();
		if (toast_flg.equalsIgnoreCase("fail")) {

			isEmpty("Connection lost. Please Try Again Later");

		} else if (toast_flg.equalsIgnoreCase("networkFail")) {

			isEmpty("No Internet Connection. Please Check Your Network And Try Again.");

		} else if (toast_flg.equalsIgnoreCase("success")) {
			Toast.makeText(mContext, "Data Processed Successfully",
					Toast.LENGTH_LONG).show();
		}

		// Finishes the calling activity for every outcome, right after the message is shown.
		callingActivity.finish();
	}

	/**
	 * Joins one record per id as n_dwr_no~c_code~DCR date~n_amount~c_item_note with "#" between
	 * records; ids 7 and 9 give "record7#record9".
	 */
	public String generateDataString(String[] str) {
		List<String[]> value;
		String dataSendString = "";

		for (int i = 0; i < str.length; i++) {
			value = mDb.getData("Elearn_dcr_expense", 
					new String[] { "n_dwr_no",
					"c_code", "n_amount", "c_item_note" }, "_id = " + str[i], null);
			try {
				// The DCR date comes from the first Elearn_Dcr row with the same n_dwr_no; a
				// missing expense row or DCR throws, and that id is skipped.
				String dcrDate = mDb.getUserData("Elearn_Dcr",
						"d_rep_date", "n_dwr_no = " + value.get(0)[0], "_id")[0];
				dataSendString = dataSendString + value.get(0)[0] + "~"
						+ value.get(0)[1] + "~" + dcrDate + "~" + value.get(0)[2]
						+ "~" + value.get(0)[3];
				// The "#" depends on position, not on success, so when the last id is skipped the
				// string ends with "#".
				if (i != str.length - 1) {
					dataSendString = dataSendString + "#";
				}
			} catch (Exception e) {
				skippedIds.add(str[i]);
			}
		}
		return dataSendString;
	}

	/**
	 * Shows msg in a single-choice alert whose button handlers do nothing.
	 */
	public void isEmpty(String msg) {
		CustomAlert alert = new CustomAlert(mContext);
		alert.singleChoiceAlert("Message", msg, false);
		alert.setDialogResult(new OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
			}

			@Override
			public void onCancelClickListener() {
			}
		});
	}

	/**
	 * Finds the DWR of str[0], looking in Elearn_dcr_expense and then Elearn_del_exp, and returns
	 * "" when neither has it; only the first id decides the DWR.
	 */
	public String generateDelDataString(String[] str) {
		String dataSendString = "";
		List<String[]> dwr_no = mDb.getData("Elearn_dcr_expense",
				new String[] { "n_dwr_no" }, "_id = " + str[0], null);
		if (dwr_no.size() <= 0)
			dwr_no = mDb.getData("Elearn_del_exp",
					new String[] { "n_dwr_no" }, "_id = " + str[0], null);
		if (dwr_no.size() <= 0)
			return dataSendString;
		// All deletion ids for that DWR, sent or not; the b_flag filter is applied per id below.
		String[] del_exp_ids = mDb.getUserData("Elearn_del_exp", "_id",
				"n_dwr_no = '" + dwr_no.get(0)[0] + "'", "_id");
		for (int i = 0; i < del_exp_ids.length; i++) {

			List<String[]> value = mDb.getData("Elearn_del_exp", 
					new String[] { "n_dwr_no",
					"c_code" }, "_id = " + del_exp_ids[i]
					+ " and b_flag = 'false'", null);

			// Set inside the loop, so it stays unset when the DWR has no deletion ids.
			current_dcrno = dwr_no.get(0)[0];
			String dataSendString1 = "";

			// A sent row adds nothing but still gets a "#" separator, so a pending row followed by
			// a sent row gives "15~C1#".
			for (int j = 0; j < value.size(); j++) {
				dataSendString1 = dataSendString1 + value.get(j)[0].toString()
						+ "~" + value.get(j)[1].toString();
			}

			dataSendString = dataSendString + dataSendString1;
			if (i != del_exp_ids.length - 1) {
				dataSendString = dataSendString + "#";
			}
		}

		return dataSendString;
	}
}
