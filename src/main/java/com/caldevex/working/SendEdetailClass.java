/*
 * Uploads locally stored e-detailing records to a SOAP web service and reports the outcome as a
 * status string. sendEdetailData first retries child rows of slides, item notes, prescribe status,
 * samples and audio left unsent by earlier runs. It then posts each unsent Elearn_Dwr row, and
 * when the server returns a number it rewrites n_dwr_no in the parent row and in all five child
 * tables before pushing those children through SendEdetailDetailFunction. The failure counts from
 * these calls decide between "uploadSuccess" and "serverError". sendEmailedData and
 * sendDoctorUpdate work through caller-given row ids of other tables and each returns a count.
 */
package com.caldevex.working;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.util.Log;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.XMLfunctions;

import java.util.ArrayList;
import java.util.List;

public class SendEdetailClass {
	String MESSAGE;
	/**
	 * Status string returned by sendEdetailData; the constructor value is replaced on every path
	 * through that method.
	 */
	private String toast_flg;
	/**
	 * Built with the same database, web client and preferences as this object, so both read and
	 * write through one set.
	 */
	SendEdetailDetailFunction func;
	LocalDatabase mDb;
	SharedPreferences pref;
	WebServiceConnecting wbs;

	public SendEdetailClass(String toast_flg, LocalDatabase mDb,
			SharedPreferences pref, WebServiceConnecting wbs) {
		Log.e("working", "SendEdetailClass");
		this.toast_flg = toast_flg;
		this.mDb = mDb;
		this.pref = pref;
		this.wbs = wbs;
		func = new SendEdetailDetailFunction(mDb, wbs, pref);
	}

	public String sendEdetailData() {
		String table = "Elearn_Dwr";
		// The status filter admits rows never tried or last marked 'success'. A row given other
		// c_status text, such as the database-exception text written below, drops out of later
		// runs.
		String[] temp_DWR = mDb.checkDataNotSend(
				table,
				"(C_STATUS IS NULL OR C_STATUS = 'success') and b_flag");
		int dwr_size = temp_DWR.length;
		// Without a connection nothing is read or sent and only "no connection" is returned.
		if (AppFunction
				.checkInternet(pref.getString("company", "www.company-host.example"))) {
			// The *_pending_error counters hold failures while resending children from earlier
			// runs, the *_send_error counters hold failures for children of records posted in this
			// run, and slide_error holds failed parent posts.
			int slide_send_error = 0, note_send_error = 0, slide_error = 0;
			int presc_send_error = 0, samp_send_error = 0;
			int slide_pending_error = 0, note_pending_error = 0;
			int presc_pending_error = 0, samp_pending_error = 0;
			String[] temp_audio;
			String[] temp_data;

			// To send slides that are still unsent

			table = "Elearn_dwr_slide";
			// The same row-id lookup is used for all four child tables. Each _id is then re-read
			// with getUserData, and temp_data follows the order of the columns array, so
			// temp_data[0] is n_dwr_no.
			int temp_slide_DWR[] = mDb.getUnsentSLideRowID(table);
			if (temp_slide_DWR.length > 0) {
				for (int i = 0; i < temp_slide_DWR.length; i++) {
					String[] columns = { "n_dwr_no", "c_doc_code",
							"c_doc_cat_code", "c_item_code" };
					String column_name = "_id";
					String column_value = temp_slide_DWR[i] + "";
					temp_data = mDb.getUserData(table, columns, new String[] {
							column_name, column_value });
					// sendSlide returns how many slides failed, so the counter sums failures
					// rather than counting calls.
					slide_pending_error = slide_pending_error
							+ func.sendSlide(temp_data[0], temp_data[1],
									temp_data[2], temp_data[3]);
				}
			}

			// To send item notes that are still unsent

			table = "Elearn_item_note";
			int temp_note[] = mDb.getUnsentSLideRowID(table);
			if (temp_note.length > 0) {
				for (int i = 0; i < temp_note.length; i++) {
					String[] columns = { "n_dwr_no", "c_item_code",
							"c_doc_code" };
					String column_name = "_id";
					String column_value = temp_note[i] + "";
					temp_data = mDb.getUserData(table, columns, new String[] {
							column_name, column_value });
					note_pending_error = note_pending_error
							+ func.sendNote(temp_data[0], temp_data[1],
									temp_data[2]);
				}
			}

			// To send prescribe status that is still unsent

			table = "Elearn_dcr_doc_prescribe";
			int temp_presc[] = mDb.getUnsentSLideRowID(table);
			if (temp_presc.length > 0) {
				for (int i = 0; i < temp_presc.length; i++) {
					String[] columns = { "n_dwr_no", "c_itemcode",
							"c_doc_code" };
					String column_name = "_id";
					String column_value = temp_presc[i] + "";
					temp_data = mDb.getUserData(table, columns, new String[] {
							column_name, column_value });
					presc_pending_error = presc_pending_error
							+ func.sendPrescribeStatus(temp_data[0],
									temp_data[1], temp_data[2]);
				}
			}

			// To send samples that are still unsent
			table = "Elearn_dcr_samples";
			int temp_sample[] = mDb.getUnsentSLideRowID(table);
			if (temp_sample.length > 0) {
				for (int i = 0; i < temp_sample.length; i++) {
					String[] columns = { "n_dwr_no", "c_doc_code" };
					String column_name = "_id";
					String column_value = temp_sample[i] + "";
					temp_data = mDb.getUserData(table, columns, new String[] {
							column_name, column_value });
					samp_pending_error = samp_pending_error
							+ func.sendSamples(temp_data[0], temp_data[1]);
				}
			}

			// To Send Audio Files 
			String where_audio = "SELECT DISTINCT slide.n_dwr_no FROM "
					+ "elearn_dwr_audio slide inner join "
					+ "elearn_dwr dwr ON dwr.n_dwr_no = slide.n_dwr_no  and dwr.c_doc_code = slide.c_doc_code "
					+ "WHERE dwr.b_flag = 'TRUE' and slide.b_flag = 'false' "
					+ "and (slide.C_STATUS IS NULL OR slide.C_STATUS = 'success')";

			// The query picks distinct DWR numbers whose parent record is already flagged TRUE but
			// whose audio rows are still 'false'. sendAudio's return value is ignored here, so
			// audio failures never affect the final status.
			temp_audio = mDb.rawQuery(where_audio, "n_dwr_no");
			for(int i=0;i<temp_audio.length;i++){
				func.sendAudio(temp_audio[i]);
			}

			// To send E-DETAILING Data
			if (temp_DWR.length > 0) {
				String colums[] = { "" };
				String condition[] = { "", "" };
				toast_flg = " ";
				String date[];
				// The loop runs from 1, so each record is read as temp_DWR[i - 1].
				for (int i = 1; i <= temp_DWR.length; i++) {
					slide_error = slide_error + 0;
					String string_value = temp_DWR[i - 1];
					// Going by the updates below, field[0] is the row _id, field[1] the local
					// n_dwr_no, field[6] the doc code, field[7] the item code and field[9] the
					// category code.
					String[] field = mDb.getDWRrow(Integer.valueOf(string_value));
					// field[8] must hold three dash-separated parts; fewer throws
					// ArrayIndexOutOfBoundsException. The parts are reversed into the message, so
					// "Y-M-D" is sent as "D/M/Y".
					date = field[8].split("-");
					date[0] = date[0].substring(0);
					date[1] = date[1].substring(0);
					date[2] = date[2].substring(0);
					String message = field[2] + "~" + field[3] + "~" + field[4] + "~"
							+ field[5] + "~" + field[6] + "~"
							+ pref.getString("fscode", "n.a") + "~" + field[7]
							+ "~" + date[2] + "/" + date[1] + "/" + date[0]
							+ "~" + field[9];
					String jobStatus = wbs.SoapAction(new String[] {
							"companyID", "fscode", "indexno", "data" },
							new String[] {
									pref.getString("companyid", "n.a"),
									pref.getString("fscode", "n.a"), ""
											+ "107E", message }, pref
									.getString("company", "n.a"));

					// There are three outcomes: a transport error string, a reply containing "
					// Integrated Security", or a reply that is parsed.
					if (!jobStatus.equalsIgnoreCase("responseError")
							&& !jobStatus.equalsIgnoreCase("requestError")
							&& !jobStatus.contains(" Integrated Security")) {
						// A reply of "0" counts as a failure and leaves b_flag unset, so the
						// record is picked up again on a later call.
						if (jobStatus.equalsIgnoreCase("0")) {
							slide_error++;
						} else {
							// The first Column1 value of Mastersrow is taken as the
							// server-assigned DWR number.
							String[] result = XMLfunctions.ParseData(jobStatus,
									"Column1", "Mastersrow");
							colums = new String[] { "n_dwr_no" };
							condition = new String[] { result[0] };
							String whereCondition = "_id = " + DatabaseUtils.sqlEscapeString(field[0]);
							mDb.updateData("Elearn_Dwr", colums[0],
									condition[0], whereCondition);
							colums = new String[] { "b_flag" };
							condition = new String[] { "TRUE" };
							mDb.updateData("Elearn_Dwr", colums[0],
									condition[0], whereCondition);
							String n_dwr_no = result[0];

							// Children are matched by the old local number field[1] plus their
							// codes and moved to the server number. This has to run before the
							// send calls below, which look rows up by the new n_dwr_no.
							mDb.updateData(
									"Elearn_dwr_slide",
									"n_dwr_no",
									n_dwr_no,
									"n_dwr_no = "
											+ DatabaseUtils.sqlEscapeString(field[1])
											+ " AND c_doc_code = "
											+ DatabaseUtils.sqlEscapeString(field[6])
											+ " AND c_doc_cat_code = "
											+ DatabaseUtils.sqlEscapeString(field[9])
											+ " AND c_item_code = "
											+ DatabaseUtils.sqlEscapeString(field[7]));
							mDb.updateData(
									"Elearn_item_note",
									"n_dwr_no",
									n_dwr_no,
									"n_dwr_no = " + DatabaseUtils.sqlEscapeString(field[1])
											+ " AND c_doc_code = " + DatabaseUtils.sqlEscapeString(field[6])
											+ " AND c_item_code = "
											+ DatabaseUtils.sqlEscapeString(field[7]));
							mDb.updateData("Elearn_dcr_samples", "n_dwr_no",
									n_dwr_no, "n_dwr_no = " + DatabaseUtils.sqlEscapeString(field[1])
											+ " and c_doc_code = " + DatabaseUtils.sqlEscapeString(field[6]));
							mDb.updateData(
									"Elearn_dcr_doc_prescribe",
									"n_dwr_no",
									n_dwr_no,
									"n_dwr_no = " + DatabaseUtils.sqlEscapeString(field[1])
											+ " and c_doc_code = " + DatabaseUtils.sqlEscapeString(field[6])
											+ " AND c_itemcode = "
											+ DatabaseUtils.sqlEscapeString(field[7]));
							
							mDb.updateData(
									"Elearn_dwr_audio",
									"n_dwr_no",
									n_dwr_no,
									"n_dwr_no = " + DatabaseUtils.sqlEscapeString(field[1])
											+ " AND c_doc_code = " + DatabaseUtils.sqlEscapeString(field[6])
											+ " AND c_item_code = "
											+ DatabaseUtils.sqlEscapeString(field[7]));
							slide_send_error += func.sendSlide(n_dwr_no,
									field[6], field[9], field[7]);
							note_send_error += func.sendNote(n_dwr_no,
									field[7], field[6]);
							presc_send_error += func.sendPrescribeStatus(
									n_dwr_no, field[7], field[6]);
							samp_send_error += func.sendSamples(n_dwr_no,
									field[6]);
							// Audio failures are only logged and do not add to any counter.
							Log.i("testing", func.sendAudio(n_dwr_no)+ "");
						}
					} else {
						// Writing this c_status takes the record out of the filter used at the
						// top, so it is not retried.
						if (jobStatus.contains(" Integrated Security")) {
							String[] cols = { "c_status" };
							String[] values = { "Database Insertion Exception" };
							mDb.updateAnyData("Elearn_Dwr", cols, values,
									"_id = " + DatabaseUtils.sqlEscapeString(field[0]));
						}
						slide_error++;
					}
				}
			} else {
				slide_error = 0;
				note_send_error = 0;
				slide_send_error = 0;
				presc_send_error = 0;
				samp_send_error = 0;
			}

			// The else-if condition is the exact negation of this one, so one of the two strings
			// is always assigned.
			if (slide_error == 0 && slide_send_error == 0
					&& note_send_error == 0 && presc_send_error == 0
					&& slide_pending_error == 0 && note_pending_error == 0
					&& samp_send_error == 0 && presc_pending_error == 0
					&& samp_pending_error == 0) {
				toast_flg = "uploadSuccess";

			} else if (slide_error != 0 || slide_send_error != 0
					|| note_send_error != 0 || presc_send_error != 0
					|| slide_pending_error != 0 || note_pending_error != 0
					|| samp_send_error != 0 || presc_pending_error != 0
					|| samp_pending_error != 0) {
				toast_flg = "serverError";
			}
		} else {
			toast_flg = "no connection";
		}
		return toast_flg;
	}

	/**
	 * For each id, reads an Elearn_unsent_doc row and hands it to PendingEmail. The returned count
	 * grows when sendEmail returns true. A false return instead marks the row b_flag TRUE and
	 * c_status 'success'.
	 */
	public int sendEmailedData(String ids[], Context mContext) {
		int nonEmailed = 0;
		for (int i = 0; i < ids.length; i++) {

			// row_data follows the order of the column array, so row_data[2] is c_doc_email and
			// row_data[8] is c_document_file_name.
			String[] row_data = mDb
					.getRowData(
							"Elearn_unsent_doc",
							new String[] { "b_email_update", "b_iscategory",
									"c_doc_email", "n_dwr_no",
									"c_document_code", "c_code", "d_date",
									"c_subtitle_code", "c_document_file_name" },
							"_id = " + DatabaseUtils.sqlEscapeString(ids[i]), "_id");

			PendingEmail email = new PendingEmail();
			// Boolean.parseBoolean yields true only for "true" in any case, so any other stored
			// text, or null, gives false.
			boolean isSent = email.sendEmail(mContext, mDb, row_data[2],
					row_data[8], row_data[4], row_data[5], row_data[7],
					row_data[3], row_data[6],
					Boolean.parseBoolean(row_data[0]),
					Boolean.parseBoolean(row_data[1]));

			if (isSent) {
				nonEmailed++;
			} else {

				String[] colums = { "b_flag", "c_status" };
				String[] condition = { "TRUE", "success" };
				mDb.updateAnyData("Elearn_unsent_doc", colums, condition, "_id = " + DatabaseUtils.sqlEscapeString(ids[i]));
			}

		}
		return nonEmailed;
	}

	public int sendDoctorUpdate(String[] ids) {
		int non_sent = 0;
		for (int i = 0; i < ids.length; i++) {

			List<String[]> list = new ArrayList<String[]>();
			// Only the first row of the join is used. An id with no matching row makes list.get(0)
			// throw IndexOutOfBoundsException.
			list = mDb.getData("SELECT T1.B_EMAIL_UPDATE, T1.B_ISCATEGORY, T1.C_DOC_EMAIL, T1.N_DWR_NO, T1.C_DOCUMENT_CODE, T1.C_CODE, T1.D_DATE, T2.C_SUBTITLE_CODE FROM ELEARN_DOC_SENT T1 LEFT JOIN ELEARN_DWR_SRD T2 ON T1.C_DOCUMENT_CODE = T2.C_DOCUMENT_CODE WHERE T1._ID = " + DatabaseUtils.sqlEscapeString(ids[i]));

			Log.e("SendEdetailClass doctor Count", list.get(0)[5]);

			String doctorCode = list.get(0)[5];
			// A single code is sent unchanged. Several codes stored as a quoted, comma-separated
			// list become pipe-separated without quotes, so 'A','B' is sent as A|B.
			String[] value = doctorCode.split("\\,");

			// Several doctor codes are sent pipe-separated without quotes
			if (value.length == 1) {

				doctorCode = list.get(0)[5];

			} else {

				doctorCode = list.get(0)[5].replace("'", "");
				doctorCode = doctorCode.replace(",", "|");
			}

			// A fresh WebServiceConnecting is created here instead of using the shared wbs.
			WebServiceConnecting web = new WebServiceConnecting();
			String result = web.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
			new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "202-UER", list.get(0)[0] + "~" + list.get(0)[1] + "~" + list.get(0)[2] + "~" + list.get(0)[3] + "~" + list.get(0)[4] + "~" + doctorCode + "~" + list.get(0)[6] + "~" + list.get(0)[7] }, pref.getString("company", "n.a"));

			// This method treats "Persist Security Info" as the server error marker, where
			// sendEdetailData looks for " Integrated Security".
			if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError") || result.contains("Persist Security Info")) {

				non_sent++;
			}
			else
			{
				String[] result_split = XMLfunctions.ParseData(result,
						"Column1", "Mastersrow");
				
				// Only a reply of "1" marks the row sent; any other parsed value counts as not
				// sent.
				if(result_split[0].equalsIgnoreCase("1"))
				{
					
					String[] colums = { "b_flag", "c_status" };
					String[] condition = { "TRUE", "success" };
					mDb.updateAnyData("Elearn_doc_sent", colums, condition, "_id = " + DatabaseUtils.sqlEscapeString(ids[i]));
				}
				else
				{
					non_sent++;
				}
			}
		}

		return non_sent;
	}
}
