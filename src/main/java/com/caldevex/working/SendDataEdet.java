/*
 * Uploads pending e-detailing data from the local database in a background task: slide records per
 * DWR, unsent document e-mails, document-sent updates and audio recordings with their files.
 * onPreExecute keeps the screen on, shows a spinner and loads the "FSCODE" preferences.
 * doInBackground counts pending rows, checks connectivity, runs each sender in turn and folds
 * their failure counts into one status string. onPostExecute reads that status together with the
 * first execute argument ("switcher", "homepage" or "menu") to pick a toast or alert, may finish
 * the calling activity, and dismisses the spinner. Each sender returns how many items failed, so
 * zero means success.
 */
package com.caldevex.working;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.database.WebServiceUpload;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomAlert.OnCustomClickListener;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.MenuDialogEdet;
import com.caldevex.sfa.R;
import com.caldevex.sfa.XMLfunctions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendDataEdet extends AsyncTask<String, Integer, Void> {

	Context mContext;
	LocalDatabase mDb;
	TransparentProgressDialog dialog;
	WebServiceConnecting wbs = new WebServiceConnecting();
	String MESSAGE;
	SharedPreferences pref;
	/**
	 * Status written by doInBackground and read by onPostExecute: "no data", "uploadSuccess",
	 * "serverError" or "no connection".
	 */
	String toast_flg;
	/**
	 * Caller context taken from params[0]; it decides which messages and navigation onPostExecute
	 * uses.
	 */
	private String validate_data;

	/**
	 * Activity whose window gets the keep-screen-on flag and which is finished on several
	 * outcomes.
	 */
	Activity callingActivity;

	public SendDataEdet(Context mContext, LocalDatabase mDb,
			Activity callingActivity) {
		Log.e("working", "SendDataEdet");
		this.mContext = mContext;
		this.mDb = mDb;
		this.callingActivity = callingActivity;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

		// Keeps the screen on while the upload runs; onPostExecute clears the flag.
		this.callingActivity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 
		this.dialog = new TransparentProgressDialog(this.mContext, R.drawable.spinner_4);

		if (this.dialog != null) {
			dialog.dismiss();
			this.dialog = null;
		}

		// This spinner stays visible until the last step of onPostExecute.
		this.dialog = new TransparentProgressDialog(this.mContext, R.drawable.spinner_4);
		dialog.show();
		// These preferences hold "company", "companyid" and "fscode", which every request below
		// reads.
		this.pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

	}

	@Override
	protected Void doInBackground(String... params) {

		this.toast_flg = "";
		validate_data = params[0];
		// Gathers pending ids from each source; any array can be empty, and only when all four are
		// empty is the run reported as "no data".
		String[] dwr_no = this.mDb
				.checkDataNotSend(
						"Elearn_dwr_edet",
						"(c_status is null or c_status = 'success') and b_flag");
		String[] unsent_docs = this.mDb.checkDataNotSend("Elearn_unsent_doc",
				"b_flag");
		String[] sent_docs = this.mDb
				.checkDataNotSend("Elearn_doc_sent", "b_flag");

		int audio_count = 0;
		String audio_cat[];
		// Audio is grouped by DWR: one entry per distinct n_dwr_no that still has a row with
		// b_flag 'false'.
		audio_cat = mDb
				.rawQuery(
						"SELECT DISTINCT N_DWR_NO FROM Elearn_dwr_audio_cat where b_flag = 'false'",
						"n_dwr_no");
		audio_count = audio_cat.length;

		// Connectivity is checked only when something is pending, so "no data" takes precedence
		// over "no connection".
		if (dwr_no.length <= 0 && unsent_docs.length <= 0
				&& sent_docs.length <= 0 && audio_count <= 0) {
			this.toast_flg = "no data";

		} else if (AppFunction.checkInternet(this.pref.getString("company",
				"www.sfa-host.example"))) {

			// Assumed success; any failing step below overwrites it with "serverError", and
			// nothing sets it back.
			this.toast_flg = "uploadSuccess";

			int i = 0, k = 0;

			for (int j = 0; j < dwr_no.length; j++) {
				Log.i("rererse", "" + i);
				// sendSlide returns the number of slide rows that failed; only zero marks the
				// parent DWR row as sent, so one failed slide leaves the whole DWR pending for the
				// next run.
				i = sendSlide(dwr_no[j]);

				if (i == 0) {

					mDb.updateData("Elearn_dwr_edet", "b_flag", "TRUE",
							"_id = '" + dwr_no[j] + "'");
					mDb.updateData("Elearn_dwr_edet", "c_status", "success",
							"_id = '" + dwr_no[j] + "'");
					Log.i("rererse", "updated");

				} else
					this.toast_flg = "serverError";

			}

			// sendEmailedData returns the number of failed e-mails and marks the successful rows
			// itself.
			if (sendEmailedData(unsent_docs) != 0) {
				this.toast_flg = "serverError";
			}
			// k is reused: first the document-update failure count, then each audio DWR's failure
			// count.
			k = sendDoctorUpdate(sent_docs);

			if (k != 0) {
				this.toast_flg = "serverError";
			}

			// Each DWR number is sent separately; a failure in one does not stop the rest.
			for (int j = 0; j < audio_cat.length; j++) {
				Log.i("rererse", "" + k);
				k = sendAudio(audio_cat[j]);

				if (k == 0) {

					// sendAudio marks each confirmed audio row itself.
					Log.i("rererse", "updated");

				} else
					this.toast_flg = "serverError";

			}
		} else
			this.toast_flg = "no connection";

		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		super.onProgressUpdate(values);
		if (this.toast_flg.equalsIgnoreCase("no connection"))
			this.MESSAGE = "Unable to connect with the server. Saving data.....";

	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Runs for every outcome, undoing the flag set in onPreExecute.
		this.callingActivity.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Checked before validate_data, so "no data" gives the same toast from every caller.
		if (this.toast_flg.equalsIgnoreCase("no data")) {
			Toast.makeText(this.mContext, "No data to send", Toast.LENGTH_LONG)
					.show();
		} else if (this.validate_data.equalsIgnoreCase("switcher")) {

			// From "switcher", success and "no connection" both finish the activity at once with
			// different toasts; a server error finishes it only after OK.
			if (this.toast_flg.equalsIgnoreCase("uploadSuccess")) {
				Toast.makeText(this.mContext, "Data Processed Successfully.",
						Toast.LENGTH_LONG).show();
				this.callingActivity.finish();

			} else if (this.toast_flg.equalsIgnoreCase("serverError")) {
				CustomAlert alert = new CustomAlert(this.mContext);
				alert.singleChoiceAlert("Message",
						"Error Occured While Sending Data. You can resend data later from the 'Menu' button.",
						false);
				alert.setDialogResult(new OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						callingActivity.finish();
					}

					@Override
					public void onCancelClickListener() {

					}

				});
			} else {

				Toast.makeText(this.mContext, "Data Saved Successfully.",
						Toast.LENGTH_LONG).show();
				this.callingActivity.finish();
			}

		} else if (this.validate_data.equalsIgnoreCase("homepage")) {
			// From "homepage" the activity is never finished; any status other than
			// "uploadSuccess", including "no connection", shows the same error alert.
			if (this.toast_flg.equalsIgnoreCase("uploadSuccess")) {
				Toast.makeText(this.mContext, "Data Sent Successfully.",
						Toast.LENGTH_LONG).show();
			}

			else {
				CustomAlert alert = new CustomAlert(this.mContext);
				alert.singleChoiceAlert("Message",
						"Error Occured While Sending Data. You can resend data later from the \"Menu\" button.",
						false);
				alert.setDialogResult(new OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
					}

					@Override
					public void onCancelClickListener() {
					}

				});
			}
		} else if (this.validate_data.equalsIgnoreCase("menu")) {
			if (this.toast_flg == "uploadSuccess") {
				// On OK the activity finishes and MenuDialogEdet is started with
				// FLAG_ACTIVITY_CLEAR_TOP.
				CustomAlert alert_temp = new CustomAlert(this.mContext);
				alert_temp.singleChoiceAlert("Message",
						"All pending data sent successfully.", false);
				alert_temp.setDialogResult(new OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						callingActivity.finish();

						Intent i2 = new Intent(mContext, MenuDialogEdet.class);
						i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(i2);
					}

					@Override
					public void onCancelClickListener() {
					}

				});

			} else if (this.toast_flg == "no connection") {
				CustomAlert alert_temp = new CustomAlert(this.mContext);
				alert_temp.singleChoiceAlert("Message", "No Internet Connection",
						false);
				alert_temp.setDialogResult(new OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						callingActivity.finish();
					}

					@Override
					public void onCancelClickListener() {
					}

				});

			} else if (this.toast_flg.equalsIgnoreCase("serverError")) {
				CustomAlert alert_temp = new CustomAlert(this.mContext);
				alert_temp.singleChoiceAlert("Message",
						"Connection lost. Please try again later.", false);
				alert_temp.setDialogResult(new OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						callingActivity.finish();
					}

					@Override
					public void onCancelClickListener() {
					}

				});

			}

		}

		// Dismissed last, after any alert has been created.
		dialog.dismiss();
	}

	/**
	 * Sends every slide row of one DWR as its own "108E" request and returns how many rows failed;
	 * confirmed rows get b_flag TRUE and c_status success.
	 */
	public int sendSlide(String dwr_no) {
		
		pref = this.mContext.getSharedPreferences("FSCODE",
				Context.MODE_PRIVATE);
		int k = 0;
		
		List<HashMap<String, String>> hmap =  mDb.getSlideDetailsNew("Elearn_dwr_edet_slide", "n_dwr_no = '" + dwr_no+"'");
		for (int i = 0; i < hmap.size(); i++) {

			HashMap<String, String> serverData = hmap.get(i);

			// Keys "0" to size-2 are copied, so each map must carry one entry beyond the indexed
			// columns, and indexes up to 8 are read below, so at least nine indexed columns are
			// needed.
			String[] sSlide = new String[serverData.size() - 1];
			for (int j = 0; j < sSlide.length; j++) {
				sSlide[j] = serverData.get("" + j).toString();
			}

			// Data is nine "~"-joined fields: slide columns 4, 5, fscode, 2, 6, 3, then
			// fscode-dwr_no, then 7 and 8; for dwr_no "15" the seventh field is the fscode
			// followed by "-15".
			String res = new WebServiceConnecting().SoapAction(new String[] { "companyID", "fscode",
					"indexno", "data" },
					new String[] {

					pref.getString("companyid", "n.a"),
							pref.getString("fscode", "n.a"), 
							"108E",

					sSlide[4].toString() + "~" + sSlide[5].toString() + "~"
							+ pref.getString("fscode", "n.a") + "~" + sSlide[2].toString() + "~" + sSlide[6].toString() + "~" + sSlide[3].toString()
							+ "~" + pref.getString("fscode", "n.a") + "-" + dwr_no +"~" + sSlide[7].toString()
							+ "~" + sSlide[8].toString()

					},
					pref.getString("company", "n.a"));

			// Column 0 is the row _id, so only this slide is marked.
			String whereClause = "_id = \"" + sSlide[0] + "\"";
			
			Log.i("rererse", res);

			// These error replies, a bare "0", or any reply containing "Persist Security Info"
			// count as failures without parsing.
			if (res.equalsIgnoreCase("responseError") || res.equalsIgnoreCase("requestError")
					|| res.equalsIgnoreCase("0")
					|| res.contains("Persist Security Info")) {

				Log.i("rererse", "error: " + k);
				k++;

			} else {
				// Only a first Column1 value of "1" marks the row sent. Any other parsed reply
				// leaves the row pending and counts as a failure.
				if (XMLfunctions.ParseData(res, "Column1", "Mastersrow")[0]
						.equalsIgnoreCase("1")) {

					mDb.updateData("Elearn_dwr_edet_slide", "b_flag", "TRUE",
							whereClause);
					mDb.updateData("Elearn_dwr_edet_slide", "c_status",
							"success", whereClause);

				} else {
					k++;
				}

			}

		}
		Log.i("fsffsd", "" + k);
		return k;
		
		
	}

	/**
	 * Sends one e-mail per pending Elearn_unsent_doc id through PendingEmail and returns how many
	 * failed.
	 */
	public int sendEmailedData(String[] s) {
		int k = 0;
		for (int i = 0; i < s.length; i++) {
			// res follows the listed order: 0 b_email_update, 1 b_iscategory, 2 c_doc_email, 3
			// n_dwr_no, 4 c_document_code, 5 c_code, 6 d_date, 7 c_subtitle_code, 8
			// c_document_file_name; sendEmail receives them in a different order.
			String res[] = mDb.getRowData(
					"Elearn_unsent_doc",
					new String[] { "b_email_update", "b_iscategory",
							"c_doc_email", "n_dwr_no", "c_document_code",
							"c_code", "d_date", "c_subtitle_code",
							"c_document_file_name" }, "_id = " + s[i], "_id");

			PendingEmail email = new PendingEmail();

			// A true return is counted as a failure and a false return marks the row sent with
			// status success.
			if (email.sendEmail(this.mContext, mDb, res[2], res[8], res[4],
					res[5], res[7], res[3], res[6], Boolean.parseBoolean(res[0]),
					Boolean.parseBoolean(res[1]))) {
				k++;
			} else {
				mDb.updateAnyData("Elearn_unsent_doc",
						new String[] { "b_flag", "c_status" }, new String[] {
								"TRUE", "success" }, "_id = " + s[i]);
			}
		}

		return k;
	}

	/**
	 * Sends one "202-UER" request per Elearn_doc_sent id and returns the failure count; confirmed
	 * rows are marked TRUE and success.
	 */
	public int sendDoctorUpdate(String[] s) {
		pref = this.mContext.getSharedPreferences("FSCODE",
				Context.MODE_PRIVATE);
		int k = 0;
		for (int i = 0; i < s.length; i++) {
			List<String[]> res = new ArrayList<String[]>();
			// res.get(0) needs one row per id; the LEFT JOIN keeps that row even when no
			// ELEARN_DWR_SRD match exists, with column 7 then null.
			res = mDb
					.getData(
							"SELECT T1.B_EMAIL_UPDATE, T1.B_ISCATEGORY, T1.C_DOC_EMAIL, T1.N_DWR_NO, T1.C_DOCUMENT_CODE, T1.C_CODE, T1.D_DATE, T2.C_SUBTITLE_CODE FROM ELEARN_DOC_SENT T1 LEFT JOIN ELEARN_DWR_SRD T2 ON T1.C_DOCUMENT_CODE = T2.C_DOCUMENT_CODE WHERE T1._ID = "
									+ s[i]);
			String category = "";
			// C_CODE is used as is when it has no comma; otherwise quotes are stripped and commas
			// become "|", so "'A','B'" becomes "A|B".
			if (res.get(0)[5].split("\\,").length == 1)
				category = res.get(0)[5];
			else
				category = res.get(0)[5].replace("\'", "").replace(",", "|");

			// Data joins columns 0, 1, 2, fscode-N_DWR_NO, column 4, the category, column 6 and
			// column 7 with "~".
			String ressult = new WebServiceConnecting().SoapAction(new String[] { "companyID",
					"fscode", "indexno", "data" },
					new String[] {
							pref.getString("companyid", "n.a"),
							pref.getString("fscode", "n.a"),
							"202-UER",
							res.get(0)[0] + "~" + res.get(0)[1] + "~"
									+ res.get(0)[2] + "~"
									+ pref.getString("fscode", "n.a") + "-"
									+ res.get(0)[3] + "~" + res.get(0)[4]
									+ "~" + category + "~" + res.get(0)[6]
									+ "~" + res.get(0)[7] },
							pref.getString("company", "n.a"));

			// A bare "0" reply is not rejected here as it is in sendSlide; it goes on to parsing.
			if (ressult.equalsIgnoreCase("responseError")
					|| ressult.equalsIgnoreCase("requestError")
					|| ressult.contains("Persist Security Info")) {
				k++;
			} else {
				if (XMLfunctions.ParseData(ressult, "Column1",
						"Mastersrow")[0].equalsIgnoreCase("1")) {
					mDb.updateAnyData("Elearn_doc_sent", new String[] {
							"b_flag", "c_status" }, new String[] { "TRUE",
							"success" }, "_id = " + s[i]);
				} else {
					k++;
				}
			}

		}
		return k;
	}

	/**
	 * Sends each pending audio row of one DWR along with its file from files/AudioDcr, encoded as
	 * Base64. Any exception ends the method and counts as one more failure.
	 */
	public int sendAudio(String n_dwr_no) {
		Context mContext = this.mContext;
		pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		int k=0;
		try {

			// Ids of this DWR's audio rows still flagged 'false'; an empty result returns 0
			// without any request.
			String[] _ids = mDb.getUserData("Elearn_dwr_audio_cat", "_id",
					"n_dwr_no = " + n_dwr_no + " AND b_flag = 'false'", "_id");

			if (_ids.length > 0) {
				Log.i("audioSend", "Lenght" + _ids.length);
				for (int i = 0; i < _ids.length; i++) {
					// valuesNeeded order: 0 n_dwr_no, 1 c_doc_code, 2 c_item_code, 3 c_title_code,
					// 4 c_filename.
					String[] valuesNeeded = mDb.getUserData("Elearn_dwr_audio_cat", new String[] { "n_dwr_no",
							"c_doc_code", "c_item_code", "c_title_code",
							"c_filename" }, new String[] { "_id", _ids[i] });

					Log.i("filename", valuesNeeded[4]);

					String current = this.mContext.getFilesDir()
							.getAbsolutePath()+File.separator + "AudioDcr";
					
					File _file = new File(current);

					// Stays "" when no file matches and becomes null only when reading fails; only
					// null skips the upload and counts a failure.
					String convertedFile = "";
					// Matches the file name against c_filename ignoring case; directories get the
					// name " " and never match.
					for (File a : _file.listFiles()) {
						String filename = " ";

						if (a.isFile())
							filename = a.getName();

						Log.i("filename", filename);

						if (filename.equalsIgnoreCase(valuesNeeded[4])) {
							if (a.exists()) {
								byte[] buffer = new byte[(int) a.length()];
								Log.i("audioFile", "exist");
								FileInputStream fis = null;

								try {
									fis = new FileInputStream(a);
									fis.read(buffer);
									// Base64.DEFAULT inserts a line break every 76 output
									// characters.
									convertedFile = Base64.encodeToString(
											buffer, Base64.DEFAULT);

									Log.i("byteconversion", convertedFile);
								} catch (FileNotFoundException e) {
									convertedFile = null;
									e.printStackTrace();
								} catch (IOException e) {
									convertedFile = null;
									e.printStackTrace();
								} finally {
									if (fis != null) {
										try {
											fis.close();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							}
						}
					}
					if (convertedFile == null) {
						k++;
						continue;
					}
					// sending Data
					String resultant = new WebServiceUpload()
							.SoapAction(new String[] { "companyID", "fscode",
									"indexno", "data", "convertedFile",
									"filename" },
									new String[] {
											pref.getString("companyid", "n.a"),
											pref.getString("fscode", "n.a"),
											"200",
											pref.getString("fscode","n.a") + "-" + valuesNeeded[0]
											+ "~" + valuesNeeded[1] + "~"
											+ valuesNeeded[2] + "~"
											+ valuesNeeded[3] + "~"
											+ valuesNeeded[4], convertedFile,
											valuesNeeded[4] },
											pref.getString("company", "n.a"));
					Log.i("audioresult", resultant);


					// Same failure replies as sendDoctorUpdate; otherwise the first Column1 value
					// must be "1".
					if (resultant.equalsIgnoreCase("requestError")
							|| resultant.equalsIgnoreCase("responseError")
							|| resultant.contains("Persist Security Info")) {
						k++;

					} else {
						if (XMLfunctions.ParseData(resultant, "Column1", "Mastersrow")[0]
								.equalsIgnoreCase("1")) {
							// Marks only this _id as sent, then deletes the local file so it is
							// not uploaded again.
							String whereClause = "_id = " + _ids[i];
							mDb.updateData("Elearn_dwr_audio_cat", "b_flag",
									"TRUE", whereClause);
							mDb.updateData("Elearn_dwr_audio_cat", "c_status",
									"success", whereClause);

							// Lists the folder again and deletes every file whose name matches
							// ignoring case.
							for (File b : _file.listFiles()) {
								String filename1 = " ";
								if (b.isFile())
									filename1 = b.getName();

								Log.i("filename", filename1);

								if (filename1
										.equalsIgnoreCase(valuesNeeded[4])) {
									if (b.exists())
										b.delete();
								}
							}
						} else {
							k++;
						}

					}
				}

			}

		} catch (Exception e) {
			// Any exception, including a parse failure or a folder that cannot be listed, ends the
			// loop with one more failure; rows already marked stay marked.
			k++;
		}
		return k;
	}
}
