/*
 * Uploads locally stored, unsent visit records and their related rows (slides, notes,
 * prescriptions, samples, documents, doctor updates and audio) to a SOAP web service on a
 * background thread, then tells the user the outcome. onPreExecute shows a spinner and loads the
 * preferences that every request reads. doInBackground first retries related rows left over from
 * earlier runs. It then posts each unsent main record and copies the record number returned by the
 * server onto that record and its related rows before sending them. Each send helper returns a
 * count of failed sends; the counts are summed into toast_flg, which onPostExecute reads together
 * with params[0] to pick a toast or alert.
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
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.MenuDialog;
import com.caldevex.sfa.R;
import com.caldevex.sfa.XMLfunctions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Takes four String parameters and publishes no progress values; the outcome is carried in the
 * toast_flg field rather than in the Void result.
 */
public class CurrentEdetailData extends AsyncTask<String, Integer, Void> {

	/**
	 * Used for the spinner, the preferences, the app files directory, toasts, alerts and the
	 * intent that starts MenuDialog.
	 */
	Context mContext;
	LocalDatabase mDb;
	/**
	 * Its window gets the keep-screen-on flag for the run, and it is finished from several outcome
	 * branches.
	 */
	Activity callingActivity;
	/**
	 * Assigned in onPreExecute, which runs before doInBackground, so it is set before any helper
	 * reads company, companyid or fscode from it.
	 */
	SharedPreferences pref;

	/**
	 * Shared by the main loop and most helpers; sendDoctorUpdate creates its own local instance
	 * and sendAudio uses WebServiceUpload.
	 */
	WebServiceConnecting wbs = new WebServiceConnecting();

	/**
	 * MESSAGE holds the status text set before each publishProgress call. When a connection is
	 * found, toast_flg ends as "uploadSuccess" or "serverError"; without one it ends as "no
	 * connection".
	 */
	String MESSAGE, toast_flg;
	TransparentProgressDialog dialog;
	/**
	 * Copy of params[0], kept so onPostExecute can choose the branch for the calling screen.
	 */
	private String validate_data;

	public CurrentEdetailData(Context mContext, LocalDatabase mDb, Activity callingActivity) {
		Log.e("working", "CurrentEdetailData");
		this.mContext = mContext;
		this.mDb = mDb;
		this.callingActivity = callingActivity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Keep the screen on while the data is being uploaded
		callingActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Shown here and dismissed as the last step of onPostExecute, whichever branch runs.
		dialog = new TransparentProgressDialog(mContext, R.drawable.spinner_4);
		dialog.show();

		pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

	}

	@Override
	protected Void doInBackground(String... params) {

		// Each counter sums the failed sends of one stage; all twelve counters decide the final
		// outcome.
		int notsend = 0;
		int notsend_prescribe = 0;
		int notsend_note = 0;
		int secsend_note = 0;
		int notsend_sample = 0;
		int notsend_samples = 0;
		int secsend_samples = 0;
		int secsend_prescribe = 0;
		int notsend_audio = 0;

		toast_flg = "";
		// Parameter layout: [0] calling mode, [1] scope ("doctor", "others" or anything else), [2]
		// record number, [3] type. All four are logged unconditionally, so fewer than four
		// parameters throws.
		validate_data = params[0];
		String where = "";
		String check = params[1];

		Log.e("DCR CHECK1", params[0]);
		Log.e("DCR CHECK2", params[1]);
		Log.e("DCR CHECK3", params[2]);
		Log.e("DCR CHECK4", params[3]);

		// "doctor" and "others" build the same filter, limited to one record number and type; any
		// other scope selects unsent rows of every record. The clause ends with "b_flag" and is
		// passed as it is.
		if (check.equalsIgnoreCase("doctor")) {

			where = "(c_status is null or c_status = 'success') and n_dwr_no = '" + params[2] + "' and n_type = '"
					+ params[3] + "' and b_flag ";
		} else if (check.equalsIgnoreCase("others")) {
			where = "(c_status is null or c_status = 'success') and n_dwr_no = '" + params[2] + "' and n_type = '"
					+ params[3] + "' and b_flag ";
		} else {
			where = "(c_status is null or c_status = 'success') and b_flag";
		}
		Log.i("test", where);
		// Row ids of the main records still to post; their number drives the main loop below.
		String[] DWRrow = mDb.checkDataNotSend("Elearn_Dwr", where);
		int count = DWRrow.length;
		Log.e("DCRunsend_count", String.valueOf(count));
		int[] NotsendSlide_exit = null;
		int[] NotsendNote_exit = null;
		int[] NotsendPriscribe_exit = null;
		int[] NotsendSamples_exit = null;

		// Without a connection, no stage runs and the data stays local.
		if (AppFunction.checkInternet(pref.getString("company", "www.fieldapp.example"))) {

			MESSAGE = "Looking for unsent data....";
			publishProgress();
			// /check unsent dwr+slide
			if (check.equalsIgnoreCase("doctor")) {
				// Same scope rule as the main filter: limited to record number and type for
				// "doctor" and "others", otherwise every unsent slide row.
				NotsendSlide_exit = mDb.getUnsentSLideRowID("Elearn_dwr_slide", params[3], params[2]);
			} else if (check.equalsIgnoreCase("others")) {
				NotsendSlide_exit = mDb.getUnsentSLideRowID("Elearn_dwr_slide", params[3], params[2]);
			} else {
				NotsendSlide_exit = mDb.getUnsentSLideRowID("Elearn_dwr_slide");
			}
			// Failure count for slide retries, separate from notsend_sample, which counts slides
			// sent after a new record number is assigned.
			int Notsend = 0;

			// /check slide present
			if (NotsendSlide_exit.length > 0) {

				MESSAGE = "Looking for unsent data....";
				publishProgress();

				for (int i = 0; i < NotsendSlide_exit.length; i++) {
					// These rows already carry a record number, so the retry uses the stored
					// number, doctor, category and item. sendSlide then resends every slide row
					// that matches those four keys.
					String[] not_dwr_send = mDb.getUserData("Elearn_dwr_slide",
							new String[] { "n_dwr_no", "c_doc_code", "c_doc_cat_code", "c_item_code" },
							new String[] { "_id", "" + NotsendSlide_exit[i] });

					MESSAGE = "Sending Edetailed Details:" + not_dwr_send[0];
					publishProgress();
					Notsend += sendSlide(not_dwr_send[0], not_dwr_send[1], not_dwr_send[2], not_dwr_send[3]);

				}
			}

			// /check unsent dwr+note
			if (check.equalsIgnoreCase("doctor")) {
				NotsendNote_exit = mDb.getUnsentSLideRowID("Elearn_item_note", params[3], params[2]);
			} else if (check.equalsIgnoreCase("others")) {
				NotsendNote_exit = mDb.getUnsentSLideRowID("Elearn_item_note", params[3], params[2]);
			} else {
				NotsendNote_exit = mDb.getUnsentSLideRowID("Elearn_item_note");
			}

			if (NotsendNote_exit.length > 0) {
				for (int i = 0; i < NotsendNote_exit.length; i++) {
					// Note rows are keyed by record number, item and doctor. sendNote sends at
					// most one unsent note per call.
					String[] not_dwr_send = mDb.getUserData("Elearn_item_note",
							new String[] { "n_dwr_no", "c_item_code", "c_doc_code" },
							new String[] { "_id", "" + NotsendNote_exit[i] });

					MESSAGE = "Sending pending details:" + not_dwr_send[0];
					publishProgress();
					secsend_note += sendNote(not_dwr_send[0], not_dwr_send[1], not_dwr_send[2]);

				}
			}

			// /check unsent dwr+priscribe
			if (check.equalsIgnoreCase("doctor")) {
				NotsendPriscribe_exit = mDb.getUnsentSLideRowID("Elearn_dcr_doc_prescribe", params[3], params[2]);
			} else if (check.equalsIgnoreCase("others")) {
				NotsendPriscribe_exit = mDb.getUnsentSLideRowID("Elearn_dcr_doc_prescribe", params[3], params[2]);
			} else {
				NotsendPriscribe_exit = mDb.getUnsentSLideRowID("Elearn_dcr_doc_prescribe");
			}
			if (NotsendPriscribe_exit.length > 0) {
				for (int i = 0; i < NotsendPriscribe_exit.length; i++) {
					// Every matching unsent prescription row is resent inside sendPrescribeStatus,
					// one request per row.
					String[] not_dwr_send = mDb.getUserData("Elearn_dcr_doc_prescribe",
							new String[] { "n_dwr_no", "c_itemcode", "c_doc_code" },
							new String[] { "_id", "" + NotsendPriscribe_exit[i] });

					MESSAGE = "Sending pending details:" + not_dwr_send[0];
					publishProgress();
					secsend_prescribe += sendPrescribeStatus(not_dwr_send[0], not_dwr_send[1], not_dwr_send[2]);

				}
			}

			// / check not send samples
			if (check.equalsIgnoreCase("doctor")) {
				NotsendSamples_exit = mDb.getUnsentSLideRowID("Elearn_dcr_samples", params[3], params[2]);
			} else if (check.equalsIgnoreCase("others")) {
				NotsendSamples_exit = mDb.getUnsentSLideRowID("Elearn_dcr_samples", params[3], params[2]);
			} else {
				NotsendSamples_exit = mDb.getUnsentSLideRowID("Elearn_dcr_samples");
			}

			if (NotsendSamples_exit.length > 0) {
				for (int i = 0; i < NotsendSamples_exit.length; i++) {
					// Unlike the earlier stages, no progress message is published for sample
					// retries.
					String[] not_dwr_send = mDb.getUserData("Elearn_dcr_samples", new String[] { "n_dwr_no", "c_doc_code" },
							new String[] { "_id", "" + NotsendSamples_exit[i] });
					notsend_samples += sendSamples(not_dwr_send[0], not_dwr_send[1]);
				}
			}

			// /check Doc unsent count
			String[] saucedoc_rowid = mDb.getUserData("Elearn_unsent_doc", "_id",
					"n_dwr_no = '" + params[2] + "' and b_flag = 'false'", "_id");

			int SendDoc = 0;
			if (saucedoc_rowid.length > 0) {
				SendDoc = sendEmailedData(saucedoc_rowid);
			}

			// check doctor update count

			String[] DoctorUpdateIDs = mDb.getUserData("Elearn_doc_sent", "_id",
					"n_dwr_no = '" + params[2] + "' and b_flag = 'false'", "_id");
			int UpdateDoc = 0;
			if (DoctorUpdateIDs.length > 0) {
				UpdateDoc = sendDoctorUpdate(DoctorUpdateIDs);
			}

			// / check unsend audio
			String[] audio_rowid = mDb.rawQuery("SELECT DISTINCT slide.n_dwr_no FROM elearn_dwr_audio slide"
					+ " inner join elearn_dwr dwr ON dwr.n_dwr_no = slide.n_dwr_no " + " and dwr.c_doc_code = slide.c_doc_code "
					+ "WHERE dwr.b_flag = 'TRUE' and slide.b_flag = 'false' and dwr.n_type = '" + params[3] + "' "
					+ "and (slide.C_STATUS IS NULL OR slide.C_STATUS = 'success')", "n_dwr_no");

			for (int i = 0; i < audio_rowid.length; i++) {
				notsend_audio += sendAudio(audio_rowid[i]);
			}

			if (count > 0) {

				// Placeholder; once connected, the summary check below always overwrites it.
				toast_flg = " ";
				// Runs i from 1 to count and reads index i - 1, so it visits rows 0 to count - 1.
				for (int i = 1; i <= count; i++) {
					int postcount = i - 1;
					Log.i("test", DWRrow[postcount]);

					// Field 0 is the row _id and field 1 the current local record number; fields
					// 6, 7 and 9 are used below as doctor, item and category codes.
					String[] dwrFields = mDb.getDWRrow(Integer.valueOf(DWRrow[postcount]));
					String temp_d = dwrFields[8];
					// Needs exactly the form Y-M-D with three parts; it is rebuilt as D/M/Y, for
					// example "Y-M-D" becomes "D/M/Y".
					String[] date_array = temp_d.split("-");

					String date = date_array[2] + "/" + date_array[1] + "/" + date_array[0];

					String[] t_attr1 = new String[] { "companyID", "fscode", "indexno", "data" };

					// The data value is fields 2 to 6, then fscode, field 7, the reformatted date
					// and field 9, joined with '~'.
					String[] t_data1 = new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
							"107E", dwrFields[2] + "~" + dwrFields[3] + "~" + dwrFields[4] + "~" + dwrFields[5] + "~" + dwrFields[6] + "~"
									+ pref.getString("fscode", "n.a") + "~" + dwrFields[7] + "~" + date + "~" + dwrFields[9] };

					String result = wbs.SoapAction(t_attr1, t_data1, pref.getString("company", "n.a"));
					Log.e("107 E CurrentEdetail", result+"<>");

					// "responseError", "requestError", a reply containing "Persist Security Info"
					// and a plain "0" all count as one failed record. Anything else is parsed as
					// XML.
					if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")
							|| result.contains("Persist Security Info")) {
						notsend++;
					} else if (result.equalsIgnoreCase("0")) {
						notsend++;
					} else {
						Log.i("result", result);
						// The first Column1 value in Mastersrow is taken as the record number
						// assigned by the server.
						String[] values = XMLfunctions.ParseData(result, "Column1", "Mastersrow");
						String dcrno = values[0];
						try {
							Log.i("testdcr", dcrno);
						} catch (Exception e) {
							Log.i("testdcr", "null");
						}

						MESSAGE = "Sending: " + dcrno;
						publishProgress();

						// Stores the server number on the main row and marks it sent. The related
						// tables are then renumbered before their send calls, because those calls
						// look rows up by the new number. For example, with local number 12 and
						// server number 5001, slide rows with n_dwr_no 12 for the same doctor,
						// category and item become 5001, and sendSlide(5001, ...) then finds them.
						String where_temp = "_id = " + "\"" + dwrFields[0] + "\"";
						mDb.updateData("Elearn_Dwr", "n_dwr_no", dcrno, where_temp);
						mDb.updateData("Elearn_Dwr", "b_flag", "TRUE", where_temp);

						// The old record number is inserted unquoted, so it is compared as a
						// number. The code values are quoted.
						where_temp = "n_dwr_no = " + dwrFields[1] + " AND c_doc_code = " + "\"" + dwrFields[6] + "\""
								+ " AND c_doc_cat_code = " + "\"" + dwrFields[9] + "\"" + " AND c_item_code = " + "\"" + dwrFields[7]
								+ "\"";
						mDb.updateData("Elearn_dwr_slide", "n_dwr_no", dcrno, where_temp);
						where_temp = "n_dwr_no = " + dwrFields[1] + " AND c_doc_code = " + "\"" + dwrFields[6] + "\""
								+ " AND c_item_code = " + "\"" + dwrFields[7] + "\"";

						mDb.updateData("Elearn_item_note", "n_dwr_no", dcrno, where_temp);
						// Sample rows are matched on record number and doctor only, with no item
						// condition.
						where_temp = "n_dwr_no = " + dwrFields[1] + " and c_doc_code = " + "'" + dwrFields[6] + "'";
						mDb.updateData("Elearn_dcr_samples", "n_dwr_no", dcrno, where_temp);
						where_temp = "n_dwr_no = " + dwrFields[1] + " and c_doc_code = " + "\"" + dwrFields[6] + "\""
								+ " AND c_itemcode = " + "\"" + dwrFields[7] + "\"";
						mDb.updateData("Elearn_dcr_doc_prescribe", "n_dwr_no", dcrno, where_temp);
						where_temp = "n_dwr_no = " + dwrFields[1] + " AND c_doc_code = " + "\"" + dwrFields[6] + "\""
								+ " AND c_item_code = " + "\"" + dwrFields[7] + "\"";

						mDb.updateData("Elearn_dwr_audio", "n_dwr_no", dcrno, where_temp);

						/* check slide */
						notsend_sample += sendSlide(dcrno, dwrFields[6], dwrFields[9], dwrFields[7]);

						/* check note */
						notsend_note += sendNote(dcrno, dwrFields[7], dwrFields[6]);

						/* DOC Role send */
						notsend_prescribe += sendPrescribeStatus(dcrno, dwrFields[7], dwrFields[6]);

						secsend_samples += sendSamples(dcrno, dwrFields[6]);

						notsend_audio += sendAudio(dcrno);

					}

				}

			}

			// Success requires all twelve counters to be zero. Every counter only ever grows from
			// zero, so when they are not all zero the inner check is always true and the result is
			// "serverError".
			if (notsend == 0 && notsend_sample == 0 && notsend_note == 0 && notsend_prescribe == 0
					&& Notsend == 0 && secsend_note == 0 && secsend_samples == 0
					&& secsend_prescribe == 0 && notsend_samples == 0 && SendDoc == 0 && UpdateDoc == 0 && notsend_audio == 0) {
				toast_flg = "uploadSuccess";
			} else {
				if (notsend > 0 || notsend_sample > 0 || notsend_note > 0 || notsend_prescribe > 0 || Notsend > 0
						|| secsend_note > 0 || secsend_samples > 0 || secsend_prescribe > 0 || notsend_samples > 0
						|| SendDoc > 0 || UpdateDoc > 0 || notsend_audio > 0) {
					toast_flg = "serverError";
				}

			}
		} else {
			toast_flg = "no connection";
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
		if (toast_flg.equalsIgnoreCase("no connection"))
			MESSAGE = "Unable to connect with the server. Saving data.....";
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Allow the screen to turn off again
		callingActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		CustomAlert cA;
		// "switcher_submit": success shows a toast and finishes the activity. A server error shows
		// an alert that finishes on OK. Any other outcome, such as no connection, reports the data
		// as saved locally and finishes.
		if (validate_data.equalsIgnoreCase("switcher_submit")) {

			if (toast_flg.equalsIgnoreCase("uploadSuccess")) {
				Toast.makeText(mContext, "Data Sent Successfully.", Toast.LENGTH_LONG).show();
				callingActivity.finish();
			} else if (toast_flg.equalsIgnoreCase("serverError")) {
				cA = new CustomAlert(mContext);
				cA.singleChoiceAlert("Message",
						"Error Occured While Sending Data. You can resend data later from the 'Menu' button.", false);
				cA.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						callingActivity.finish();

					}

					@Override
					public void onCancelClickListener() {
					}
				});
			} else {
				Toast.makeText(mContext, "Data Saved Successfully.", Toast.LENGTH_LONG).show();
				callingActivity.finish();
			}
		} else if (validate_data.equalsIgnoreCase("homepage_submit")) {

			if (toast_flg.equalsIgnoreCase("uploadSuccess")) {
				Toast.makeText(mContext, "Data Sent Successfully.", Toast.LENGTH_LONG).show();

			} else {

				cA = new CustomAlert(mContext);
				cA.singleChoiceAlert("Message",
						"Error Occured While Sending Data. You can resend data later from the 'Menu' button.", false);
				cA.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						callingActivity.finish();
					}

					@Override
					public void onCancelClickListener() {
					}
				});
			}
		} else if (validate_data.equalsIgnoreCase("menu_submit")) {

			// "menu_submit": each outcome gets its own alert. On success, OK finishes this
			// activity and reopens MenuDialog with CLEAR_TOP.
			if (toast_flg == "uploadSuccess") {

				cA = new CustomAlert(mContext);
				cA.singleChoiceAlert("Message", "All pending data sent successfully", false);

				cA.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						callingActivity.finish();
						Intent i = new Intent(mContext, MenuDialog.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mContext.startActivity(i);

					}

					@Override
					public void onCancelClickListener() {
					}
				});

			} else if (toast_flg == "no connection") {

				cA = new CustomAlert(mContext);
				cA.singleChoiceAlert("Message", "No Internet Connection.", false);
				cA.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						callingActivity.finish();
					}

					@Override
					public void onCancelClickListener() {
					}
				});
			} else if (toast_flg.equalsIgnoreCase("serverError")) {

				cA = new CustomAlert(mContext);
				cA.singleChoiceAlert("Message", "Connection lost. Please try again later.", false);
				cA.setDialogResult(new CustomAlert.OnCustomClickListener() {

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

		// Also reached when validate_data matches none of the three modes; in that case only the
		// spinner is dismissed.
		dialog.dismiss();
	}

	/**
	 * Sends every slide row matching record number, doctor, category and item, one request per
	 * row, and returns the number that failed. Each row arrives as a map keyed "0", "1", ..., and
	 * the first size - 1 entries are copied. A map of 12 entries yields keys "0" to "10", so at
	 * least 12 entries are needed because index 10 is read. Field 0 is the row _id and field 9 a
	 * Y-M-D date.
	 */
	public int sendSlide(String dcr, String doc, String doc_cat, String item) {

		int count = 0;
		for (HashMap hashMap : mDb.getSlideDetails("Elearn_dwr_slide", new String[] { dcr, doc, doc_cat, item })) {

			String[] NotsendSlide_data_val = new String[hashMap.size() - 1];
			for (int k = 0; k < NotsendSlide_data_val.length; k++) {
				NotsendSlide_data_val[k] = ((String) hashMap.get("" + k)).toString();
			}
			String temp_d = NotsendSlide_data_val[9];
			String[] date_array = temp_d.split("-");

			// The data value is fields 4, 5, fscode, 6, 2, 7, 3, the record number, 8, the date as
			// D/M/Y and field 10, joined with '~'.
			String res = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "108",
							NotsendSlide_data_val[4].toString() + "~" + NotsendSlide_data_val[5].toString() + "~"
									+ pref.getString("fscode", "n.a") + "~" + NotsendSlide_data_val[6].toString() + "~"
									+ NotsendSlide_data_val[2].toString() + "~" + NotsendSlide_data_val[7].toString() + "~"
									+ NotsendSlide_data_val[3].toString() + "~" + dcr + "~"
									+ NotsendSlide_data_val[8].toString() + "~" + date_array[2] + "/" + date_array[1] + "/"
									+ date_array[0] + "~" + NotsendSlide_data_val[10].toString() },
					pref.getString("company", "n.a"));

			String where_temp = "_id = " + "\"" + NotsendSlide_data_val[0] + "\"";
			if (res.equalsIgnoreCase("responseError") || res.equalsIgnoreCase("requestError") || res.equalsIgnoreCase("0")) {
				count++;
			} else if (res.contains("Persist Security Info")) {
				count++;
			} else {

				String[] values = XMLfunctions.ParseData(res, "Column1", "Mastersrow");
				String dcrno = values[0];
				// A row counts as delivered when the server's first value is "1" or equals field 9
				// unchanged. Only then is the row flagged TRUE.
				if (dcrno.equalsIgnoreCase("1") || dcrno.equalsIgnoreCase("" + NotsendSlide_data_val[9].toString())) {
					mDb.updateData("Elearn_dwr_slide", "b_flag", "TRUE", where_temp);
				} else {
					count++;
				}
			}
		}

		return count;

	}

	/**
	 * Sends only the first unsent note (lowest _id) for this record, item and doctor, so one call
	 * delivers at most one note. Success requires the server to echo the record number. A
	 * NullPointerException leaves the count as it is and returns it.
	 */
	public int sendNote(String dcr, String item, String doc) {

		int count = 0;

		try {
			// The record number goes in unquoted; the item and doctor codes are single-quoted.
			String where_temp = "n_dwr_no = " + dcr + " AND c_item_code = '" + item + "' AND c_doc_code = '" + doc
					+ "' AND b_flag = 'false'";

			String[] notes_unsend_c = mDb.getUserData("Elearn_item_note", "_id", where_temp, "_id");

			if (notes_unsend_c.length > 0) {
				String[] notes_unsend = mDb.getUserData("Elearn_item_note",
						new String[] { "n_dwr_no", "c_doc_code", "c_item_code", "c_title_code", "c_item_note" },
						new String[] { "_id", "" + notes_unsend_c[0] });

				String res = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
						new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "111",
								notes_unsend[0] + "~" + notes_unsend[1] + "~" + notes_unsend[2] + "~" + notes_unsend[3] + "~"
										+ notes_unsend[4] },
						pref.getString("company", "n.a"));
				Log.i("edetail note", res);
				if (res.equalsIgnoreCase("responseError") || res.equalsIgnoreCase("requestError")
						|| res.equalsIgnoreCase("0")) {
					count++;
				} else if (res.contains("Persist Security Info")) {
					count++;

				} else {
					String[] values = XMLfunctions.ParseData(res, "Column1", "Mastersrow");
					String dcrno = values[0];
					if (dcrno.equalsIgnoreCase(dcr)) {
						where_temp = "_id = " + notes_unsend_c[0];
						mDb.updateData("Elearn_item_note", "b_flag", "TRUE", where_temp);
					} else {
						count++;
					}
				}
			}
		} catch (NullPointerException ignored) {
		}
		return count;
	}

	/**
	 * Sends every unsent prescription row for the record, item and doctor, one request each, and
	 * returns how many were not confirmed by an echo of the record number. A NullPointerException
	 * is swallowed, and the count reached so far is returned.
	 */
	public int sendPrescribeStatus(String dcr, String item, String doc) {

		int count = 0;

		try {
			String where_temp = "n_dwr_no = " + dcr + " AND c_itemcode = '" + item + "' AND c_doc_code = '" + doc
					+ "'AND b_flag = 'false'";

			String[] prescribe_unsend_c = mDb.getUserData("Elearn_dcr_doc_prescribe", "_id", where_temp, "_id");

			if (prescribe_unsend_c.length > 0) {

				for (int i_prescribe = 0; i_prescribe < prescribe_unsend_c.length; i_prescribe++) {
					String[] prescribe_unsend = mDb.getUserData("Elearn_dcr_doc_prescribe",
							new String[] { "n_dwr_no", "c_doc_code", "c_itemcode", "c_pref_code" },
							new String[] { "_id", "" + prescribe_unsend_c[i_prescribe] });

					String res = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
							new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "219",
									prescribe_unsend[0] + "~" + prescribe_unsend[1] + "~" + prescribe_unsend[2] + "~"
											+ prescribe_unsend[3] },
							pref.getString("company", "n.a"));
					Log.i("edetail doc role", res);
					if (res.equalsIgnoreCase("responseError") || res.equalsIgnoreCase("requestError")
							|| res.equalsIgnoreCase("0")) {
						count++;
					} else if (res.contains("Persist Security Info")) {
						count++;

					} else {
						String[] values = XMLfunctions.ParseData(res, "Column1", "Mastersrow");
						String dcrno = values[0];
						if (dcrno.equalsIgnoreCase(dcr)) {
							where_temp = "_id = " + prescribe_unsend_c[i_prescribe];
							mDb.updateData("Elearn_dcr_doc_prescribe", "b_flag", "TRUE", where_temp);
						} else {
							count++;
						}

					}
				}
			}
		} catch (NullPointerException ignored) {
		}
		return count;
	}

	/**
	 * Takes the first unsent sample row for the record and doctor. It then sends each unsent
	 * detail row in Elearn_dcr_doc_samples whose n_dwr_no equals that row's _id, with item and
	 * quantity. Success requires the server to echo the record number.
	 */
	private int sendSamples(String dcr, String doc) {

		int sampleresult = 0;
		String where = "n_dwr_no = " + dcr + " and c_doc_code = '" + doc + "' and b_flag = 'false'";
		String[] Samples_rowid = mDb.getUserData("Elearn_dcr_samples", "_id", where, "_id");

		if (Samples_rowid.length > 0) {

			String[][] sampleData = mDb.getUserData("Elearn_dcr_doc_samples", new String[] { "c_item_code", "n_qty", "_id" },
					"n_dwr_no = " + Samples_rowid[0] + " and b_flag = 'false'", "_id");

			for (int i_sample_send = 0; i_sample_send < sampleData.length; i_sample_send++) {

				String result2 = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
						new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "118",
								dcr + "~" + doc + "~" + sampleData[i_sample_send][0] + "~"
										+ sampleData[i_sample_send][1] },
						pref.getString("company", "n.a"));
				Log.i("edetail sampleResult", result2);

				if (result2.equalsIgnoreCase("responseError") || result2.equalsIgnoreCase("requestError")
						|| result2.equalsIgnoreCase("0")) {
					sampleresult++;
				} else if (result2.contains("Persist Security Info")) {
					sampleresult++;

				} else {
					String[] values = XMLfunctions.ParseData(result2, "Column1", "Mastersrow");
					String dcrno = values[0];
					if (dcrno.equalsIgnoreCase(dcr)) {

						mDb.updateData("Elearn_dcr_doc_samples", "b_flag", "TRUE", "_id = " + sampleData[i_sample_send][2]);
					} else {
						sampleresult++;
					}
				}
			}
			// The sample row is flagged only when no detail send failed, which includes the case
			// of zero detail rows.
			if (sampleresult == 0) {
				mDb.updateData("Elearn_dcr_samples", "b_flag", "true", "_id = " + Samples_rowid[0]);
			}

		}

		return sampleresult;
	}

	/**
	 * For each unsent audio row of the record, finds the file whose name matches c_filename,
	 * ignoring case, in the AudioDcr folder under the app files directory, reads it and
	 * Base64-encodes it. If no file matches, an empty string is uploaded. A reply of "1" flags the
	 * row and deletes the file. Any exception adds one failure and skips the remaining rows.
	 */
	public int sendAudio(String dcr) {
		int audioresult = 0;

		try {
			String where_temp = "n_dwr_no = " + dcr + " AND b_flag = 'false'";

			String[] audio_unsend_c = mDb.getUserData("Elearn_dwr_audio", "_id", where_temp, "_id");

			if (audio_unsend_c.length > 0) {

				for (int i_prescribe = 0; i_prescribe < audio_unsend_c.length; i_prescribe++) {
					String[] audio_unsend = mDb.getUserData("Elearn_dwr_audio",
							new String[] { "n_dwr_no", "c_doc_code", "c_item_code", "c_title_code", "c_filename" },
							new String[] { "_id", "" + audio_unsend_c[i_prescribe] });

					String auditext = "";
					Log.i("filename", audio_unsend[4]);
					String selectedFilePath = mContext.getFilesDir().getAbsolutePath() + File.separator + "AudioDcr";
					File file = new File(selectedFilePath);
					// File.listFiles returns null when the folder does not exist. The loop then
					// throws, and the outer catch counts that as one failure.
					File[] allFiles = file.listFiles();
					for (File f : allFiles) {
						// Entries that are not files keep the name " ", which can never match a
						// stored file name.
						String audiofilename = " ";
						if (f.isFile()) {
							audiofilename = f.getName();
						}
						Log.i("filename", audiofilename);

						if (audiofilename.equalsIgnoreCase(audio_unsend[4])) {
							if (f.exists()) {
								byte[] csByte = new byte[(int) f.length()];
								Log.i("audioFile", "exist");
								FileInputStream fis = null;
								try {
									fis = new FileInputStream(f);
									fis.read(csByte);
									auditext = Base64.encodeToString(csByte, Base64.DEFAULT);
									Log.i("byteconversion", auditext);
								} catch (FileNotFoundException e1) {
									e1.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								} finally {
									if (fis != null) {
										try {
											fis.close();
										} catch (IOException e2) {
											e2.printStackTrace();
										}
									}
								}
							}

						}
					}
					String result = new WebServiceUpload().SoapAction(
							new String[] { "companyID", "fscode", "indexno", "data", "convertedFile", "filename" },
							new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "200",
									audio_unsend[0] + "~" + audio_unsend[1] + "~" + audio_unsend[2] + "~" + audio_unsend[3]
											+ "~" + audio_unsend[4],
									auditext, audio_unsend[4] },
							pref.getString("company", "n.a"));

					if (result.equalsIgnoreCase("requestError") || result.equalsIgnoreCase("responseError")
							|| result.contains("Persist Security Info")) {
						audioresult++;

					} else {
						String where_id = "_id = " + audio_unsend_c[i_prescribe];

						String[] values = XMLfunctions.ParseData(result, "Column1", "Mastersrow");
						String dcrno = values[0];
						// Only "1" counts as success here; any other parsed value, including "0",
						// adds a failure.
						if (dcrno.equalsIgnoreCase("1")) {
							mDb.updateData("Elearn_dwr_audio", "b_flag", "TRUE", where_id);
							mDb.updateData("Elearn_dwr_audio", "c_status", "success", where_id);

							// Remove the uploaded audio file from local storage
							File[] allFilesdel = file.listFiles();
							for (File f_del : allFilesdel) {
								String audiofilename_del = " ";
								if (f_del.isFile()) {
									audiofilename_del = f_del.getName();
								}
								Log.i("filename", audiofilename_del);
								if (audiofilename_del.equalsIgnoreCase(audio_unsend[4])) {
									if (f_del.exists()) {
										f_del.delete();
									}
								}
							}
						} else {
							audioresult++;
						}

					}
				}

			}

		} catch (Exception ignored) {
			audioresult++;
		}

		return audioresult;

	}

	/**
	 * For each row id, reads nine columns and hands them to PendingEmail.sendEmail in the order
	 * email, file name, document code, code, subtitle, record number, date and the two flags. It
	 * returns the number of rows for which sendEmail returned true. A false return marks the row
	 * TRUE with status success.
	 */
	public int sendEmailedData(String[] ids) {
		int sucessfulSendCount = 0;

		for (int i = 0; i < ids.length; i++) {
			String[] data = mDb.getRowData("Elearn_unsent_doc", new String[] { "b_email_update", "b_iscategory",
					"c_doc_email", "n_dwr_no", "c_document_code", "c_code", "d_date", "c_subtitle_code",
					"c_document_file_name" }, "_id = " + ids[i], "_id");
			PendingEmail pendingEmail = new PendingEmail();
			// Boolean.parseBoolean gives true only for "true" in any case; any other value,
			// including null, gives false.
			boolean sendAttemptError = pendingEmail.sendEmail(mContext, mDb, data[2], data[8], data[4], data[5], data[7],
					data[3], data[6], Boolean.parseBoolean(data[0]), Boolean.parseBoolean(data[1]));
			if (sendAttemptError) {
				sucessfulSendCount++;
			} else {
				mDb.updateAnyData("Elearn_unsent_doc", new String[] { "b_flag", "c_status" }, new String[] { "TRUE", "success" },
						"_id = " + ids[i]);
			}

		}
		return sucessfulSendCount;
	}

	/**
	 * For each id, runs a join and uses its first row only, so every id must match at least one
	 * row or get(0) throws. A reply whose parsed first value is "1" marks the row TRUE with status
	 * success; any other reply counts as a failure, and that count is returned.
	 */
	public int sendDoctorUpdate(String[] ids) {
		int sucessfulSendCount = 0;
		for (int i = 0; i < ids.length; i++) {
			List<String[]> emailData = new ArrayList<String[]>();
			emailData = mDb.getData(
					"SELECT T1.B_EMAIL_UPDATE, T1.B_ISCATEGORY, T1.C_DOC_EMAIL, T1.N_DWR_NO, " +
							"T1.C_DOCUMENT_CODE, T1.C_CODE, T1.D_DATE, T2.C_SUBTITLE_CODE FROM ELEARN_DOC_SENT T1 " +
							"LEFT JOIN ELEARN_DWR_SRD T2 ON T1.C_DOCUMENT_CODE = T2.C_DOCUMENT_CODE WHERE T1._ID = "
							+ ids[i]);

			String docCode = emailData.get(0)[5];
			String[] docCodeSplit = docCode.split("\\,");
			Log.e("alex doc code", emailData.get(0)[5]);
			Log.e("alex doc code 0", docCodeSplit.length + "");
			// A single code only loses its quotes: "'A1'" becomes "A1". A comma list loses its
			// quotes and gets '|' separators: "'A1','B2'" becomes "A1|B2".
			if (docCodeSplit.length == 1) {
				if (emailData.get(0)[5].contains("'"))
					docCode = emailData.get(0)[5].replace("'", "");
				else
					docCode = emailData.get(0)[5];
				Log.e("alex doc code 066", docCode);
			} else {
				docCode = emailData.get(0)[5].replace("'", "");
				docCode = docCode.replace(",", "|");
				Log.e("alex111 doc code 02", docCode);
			}

			WebServiceConnecting wbs = new WebServiceConnecting();
			// The data value is the first five columns, the reformatted code, the date and the
			// subtitle code, joined with '~'.
			String doctorSmsResult = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "202-UER",
							emailData.get(0)[0] + "~" + emailData.get(0)[1] + "~" + emailData.get(0)[2] + "~"
									+ emailData.get(0)[3] + "~" + emailData.get(0)[4] + "~" + docCode + "~"
									+ emailData.get(0)[6] + "~" + emailData.get(0)[7] },
					pref.getString("company", "n.a"));

			if (doctorSmsResult.equalsIgnoreCase("responseError") || doctorSmsResult.equalsIgnoreCase("requestError")
					|| doctorSmsResult.contains("Persist Security Info")) {
				sucessfulSendCount++;

			} else {

				String[] values = XMLfunctions.ParseData(doctorSmsResult, "Column1", "Mastersrow");
				String dcrno = values[0];
				if (dcrno.equalsIgnoreCase("1")) {
					mDb.updateAnyData("Elearn_doc_sent", new String[] { "b_flag", "c_status" },
							new String[] { "TRUE", "success" }, "_id = " + ids[i]);
				} else {
					sucessfulSendCount++;
				}
			}

		}
		return sucessfulSendCount;
	}
}
