/*
 * Sends the child records of an e-detailing visit one at a time through SOAP calls and flags each
 * accepted row in the local database. Each public method looks up the unsent rows for a DWR number
 * and codes, builds a tilde-joined message, posts it, and returns how many rows failed;
 * SendEdetailClass adds these into its error counters. A row gets b_flag TRUE only when the parsed
 * reply equals what that method expects ("1", the slide date, or the echoed DWR number), and other
 * rows stay unflagged. sendAudio also reads the matching file from external storage, uploads it
 * Base64-encoded and deletes it after a successful reply.
 */
package com.caldevex.working;

import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.database.WebServiceUpload;
import com.caldevex.sfa.XMLfunctions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SendEdetailDetailFunction {

	WebServiceConnecting wbs;
	SharedPreferences pref;
	LocalDatabase mDb;

	public SendEdetailDetailFunction(LocalDatabase mDb, WebServiceConnecting wbs, SharedPreferences pref) {

		Log.e("working", "SendEdetailDetailFunction");
		this.mDb = mDb;
		this.wbs = wbs;
		this.pref = pref;
	}

	/**
	 * Posts every slide row matching the four keys and returns the number that failed; a slide
	 * list with no entries returns 0.
	 */
	public int sendSlide(String n_dwr_no, String c_doc_code, String c_doc_cat_code, String c_item_code) {
		int failureCount = 0;
		ArrayList<HashMap<String, String>> hash = mDb.getSlideDetails("Elearn_dwr_slide",
				new String[] { n_dwr_no, c_doc_code, c_doc_cat_code, c_item_code });
		for (HashMap<String, String> map : hash) {

			// The array takes map.size() - 1 entries read under the string keys "0", "1" and so
			// on. A missing key throws NullPointerException on toString, and this method does not
			// catch it.
			String[] field = new String[map.size() - 1];
			for (int index = 0; index < field.length; ++index) {
				field[index] = map.get("" + index).toString();
			}

			// field[9] must contain two dashes; it is sent reversed as D/M/Y and is also compared
			// with the reply below.
			String[] date = field[9].split("-");
			date[0] = date[0].substring(0);
			date[1] = date[1].substring(0);
			date[2] = date[2].substring(0);
			// The message uses the n_dwr_no argument, so after renumbering in SendEdetailClass it
			// carries the server number.
			String message = field[4].toString() + "~" + field[5].toString() + "~" + pref.getString("fscode", "n.a")
					+ "~" + field[6].toString() + "~" + field[2].toString() + "~" + field[7].toString() + "~"
					+ field[3].toString() + "~" + n_dwr_no + "~" + field[8].toString() + "~" + date[2] + "/" + date[1]
					+ "/" + date[0] + "~" + field[10].toString();

			String jobStatus = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "" + "108",
							message }, pref.getString("company", "n.a"));

			String whereCondition = "_id = " + DatabaseUtils.sqlEscapeString(field[0]);

			// Unlike sendNote, a failure here writes no c_status, so the row stays eligible for a
			// later resend.
			if (jobStatus.equalsIgnoreCase("responseError") || jobStatus.equalsIgnoreCase("requestError")
					|| jobStatus.contains(" Integrated Security")) {
				failureCount = failureCount + 1;
			} else {

				// The server answers either "1" or the slide date on success
				if (XMLfunctions.ParseData(jobStatus, "Column1", "Mastersrow")[0].equalsIgnoreCase("1")
						|| XMLfunctions.ParseData(jobStatus, "Column1", "Mastersrow")[0]
							.equalsIgnoreCase(field[9].toString())) {
					
					String[] colums = { "b_flag" };
					String[] condition = { "TRUE" };
					mDb.updateData("Elearn_dwr_slide", colums[0], condition[0], whereCondition);
				} else {
					failureCount++;
				}
			}

		}
		return failureCount;
	}

	public int sendNote(String n_dwr_no, String c_item_code, String c_doc_code) {
		
		// Counts failures for at most one note, because only the first matching unflagged _id is
		// sent.
		int flag = 0;

		try {

			String where_value[] = mDb.getUserData("Elearn_item_note", "_id", "n_dwr_no = "
					+ DatabaseUtils.sqlEscapeString(n_dwr_no) + " AND c_item_code = "
					+ DatabaseUtils.sqlEscapeString(c_item_code) + " AND c_doc_code = "
					+ DatabaseUtils.sqlEscapeString(c_doc_code) + " AND b_flag = 'false'", "_id");

			// An empty lookup sends nothing and returns 0.
			if (where_value.length > 0) {
				String[] full_column_deatils = { "n_dwr_no", "c_doc_code", "c_item_code",
					"c_title_code", "c_item_note" };
				String column = "_id";
				String column_value = where_value[0];
				String[] field_values = mDb.getUserData("Elearn_item_note", full_column_deatils, new String[] {
					column, column_value });

				String message = field_values[0] + "~" + field_values[1] + "~" + field_values[2] + "~"
						+ field_values[3] + "~" + field_values[4];

				String result = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
						new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "" + 111,
								message }, pref.getString("company", "n.a"));

				if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")
						|| result.contains(" Integrated Security")) {
					
					// The full reply text is stored in c_status so the error stays visible on the
					// row.
					if (result.contains(" Integrated Security")) {
						String whereCondition = "_id = " + DatabaseUtils.sqlEscapeString(where_value[0]);
						mDb.updateData("Elearn_item_note", "c_status", result, whereCondition);
					}
					flag++;

				} else {
					
					String[] result_mssg = XMLfunctions.ParseData(result, "Column1", "Mastersrow");
					// Success means the server echoes the DWR number. Any other reply leaves the
					// row unflagged and counts as a failure.
					if (result_mssg[0].equalsIgnoreCase(n_dwr_no)) {
						String whereCondition = "_id = " + DatabaseUtils.sqlEscapeString(where_value[0]);
						String[] colums = { "b_flag" };
						String[] condition = { "TRUE" };
						mDb.updateData("Elearn_item_note", colums[0], condition[0], whereCondition);
					} else {
						flag++;
					}
				}
			}
		} catch (NullPointerException e) {
		}

		return flag;
	}

	public int sendPrescribeStatus(String n_dwr_no, String c_itemcode, String c_doc_code) {

		int flag = 0;
		try {

			String where_value[] = mDb.getUserData("Elearn_dcr_doc_prescribe", "_id", "n_dwr_no = "
					+ DatabaseUtils.sqlEscapeString(n_dwr_no) + " AND c_itemcode = "
					+ DatabaseUtils.sqlEscapeString(c_itemcode) + " AND c_doc_code = "
					+ DatabaseUtils.sqlEscapeString(c_doc_code) + " AND b_flag = 'false'", "_id");

			if (where_value.length > 0) {

				// Unlike sendNote, every matching unflagged prescribe row is posted in turn.
				for (int i = 0; i < where_value.length; i++) {

					String[] full_column_deatils = { "n_dwr_no", "c_doc_code", "c_itemcode", "c_pref_code" };
					String column = "_id";
					String column_value = where_value[i];
					String[] field_values = mDb.getUserData("Elearn_dcr_doc_prescribe", full_column_deatils,
							new String[] { column, column_value });

					String message = field_values[0] + "~" + field_values[1] + "~" + field_values[2] + "~"
							+ field_values[3];

					String result = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
							new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
									"" + 219, message }, pref.getString("company", "n.a"));

					if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")
							|| result.contains(" Integrated Security")) {

						if (result.contains(" Integrated Security")) {
							String whereCondition = "_id = " + DatabaseUtils.sqlEscapeString(where_value[i]);
							mDb.updateData("Elearn_dcr_doc_prescribe", "c_status", result, whereCondition);
						}
						flag++;

					} else {

						String[] result_mssg = XMLfunctions.ParseData(result, "Column1", "Mastersrow");
						if (result_mssg[0].equalsIgnoreCase(n_dwr_no)) {
							String whereCondition = "_id = " + DatabaseUtils.sqlEscapeString(where_value[i]);
							String[] colums = { "b_flag" };
							String[] condition = { "TRUE" };
							mDb.updateData("Elearn_dcr_doc_prescribe", colums[0], condition[0], whereCondition);
						} else {
							flag++;
						}

					}
				}
			}
		} catch (NullPointerException e) {
		}
		return flag;

	}

	public int sendSamples(String n_dwr_no, String c_doc_code) {
		int flag = 0;
		// Only the first matching Elearn_dcr_samples header row is used.
		String where_value[] = mDb.getUserData("Elearn_dcr_samples", "_id", "n_dwr_no = "
				+ DatabaseUtils.sqlEscapeString(n_dwr_no) + " and c_doc_code = "
				+ DatabaseUtils.sqlEscapeString(c_doc_code) + " and b_flag = 'false'", "_id");
		String where_value1[][] = null;

		if (where_value.length > 0) {
			String[] full_column_deatils = { "c_item_code", "n_qty", "_id" };
			// Item rows in Elearn_dcr_doc_samples are linked by their n_dwr_no column to the
			// header's _id, not to the DWR number passed in; each result row is {c_item_code,
			// n_qty, _id}.
			where_value1 = mDb.getUserData("Elearn_dcr_doc_samples", full_column_deatils, "n_dwr_no = "
					+ DatabaseUtils.sqlEscapeString(where_value[0]) + " and b_flag = 'false'", "_id");
			for (int i = 0; i < where_value1.length; i++) {
				// Each item is sent with the caller's DWR number and doc code plus its own code
				// and quantity.
				String message = n_dwr_no + "~" + c_doc_code + "~" + where_value1[i][0] + "~" + where_value1[i][1];

				String result = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
						new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "" + 118,
								message }, pref.getString("company", "n.a"));

				if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")
						|| result.contains(" Integrated Security")) {
					if (result.contains(" Integrated Security")) {
						mDb.updateData("Elearn_dcr_doc_samples", "c_status", result, "_id = " + DatabaseUtils.sqlEscapeString(where_value1[i][2]));
					}
					flag++;

				} else {

					String[] result_mssg = XMLfunctions.ParseData(result, "Column1", "Mastersrow");
					if (result_mssg[0].equalsIgnoreCase(n_dwr_no)) {
						String whereCondition = "_id = " + DatabaseUtils.sqlEscapeString(where_value1[i][2]);
						String[] colums = { "b_flag" };
						String[] condition = { "TRUE" };
						mDb.updateData("Elearn_dcr_doc_samples", colums[0], condition[0], whereCondition);
					} else {
						flag++;
					}

				}
			}
			// The header is flagged only when no item failed. A header with no unflagged items
			// also gets flagged, since flag stays 0.
			if (flag == 0) {
				String whereCondition = "_id = " + DatabaseUtils.sqlEscapeString(where_value[0]);
				String[] colums = { "b_flag" };
				String[] condition = { "true" };
				mDb.updateData("Elearn_dcr_samples", colums[0], condition[0], whereCondition);

			}
		}
		return flag;
	}
	
	/**
	 * Any exception ends the loop and counts as one more failure, including a null listFiles()
	 * result.
	 */
	public int sendAudio(String n_dwr_no){
		
		int falg = 0;
		
		try {

			// All unflagged audio rows for the DWR number are processed, each with its own upload.
			String where_value[] = mDb.getUserData("Elearn_dwr_audio", "_id", "n_dwr_no = " + DatabaseUtils.sqlEscapeString(n_dwr_no) + " AND b_flag = 'false'", "_id");
						
			if (where_value.length > 0) {
				Log.i("audioSend","Lenght"+where_value.length+"");
				for(int i=0;i<where_value.length;i++){
					
					String[] full_column_deatils = { "n_dwr_no", "c_doc_code", "c_item_code",
					"c_title_code", "c_filename" };
					String column = "_id";
					String column_value = where_value[i];
					String[] field_values = mDb.getUserData("Elearn_dwr_audio", full_column_deatils, new String[] {
					column, column_value });
					
					Log.i("filename",field_values[4]);
					
					// Only the top level of external storage is scanned. Directories get the name
					// " " so they never match, and names are compared ignoring case.
					File f = Environment.getExternalStorageDirectory(); // file path
				    File file[] = f.listFiles();
				    String audio_data = "";
				    
				    // Look up the recorded file in external storage and encode it as Base64
				    for(File temp_file : file){
				    	String file_name;
				    	if(temp_file.isFile()){
				    		file_name = temp_file.getName();
				    	}
				    	else{
				    		file_name = " ";
				    	}
				    	Log.i("filename",file_name);
				    	if(file_name.equalsIgnoreCase(field_values[4])){
				    		if(temp_file.exists()){
				    			// The buffer is sized from the file length cast to int, and a
				    			// single read call fills it as far as that read returns.
				    			byte[] bytes_audio = new byte[(int) temp_file.length()];
				    			Log.i("audioFile", "exist");

				    			FileInputStream audio_in = null;
				    			try {
				    				audio_in = new FileInputStream(temp_file);
				    				audio_in.read(bytes_audio);
				    				audio_data = Base64.encodeToString(bytes_audio, Base64.DEFAULT);
				    				Log.i("byteconversion", audio_data);
				    			} catch (FileNotFoundException e) {
				    				e.printStackTrace();
				    			} catch (IOException e) {
				    				e.printStackTrace();
				    			} finally {
				    				if (audio_in != null) {
				    					try {
				    						audio_in.close();
				    					} catch (IOException e) {
				    						e.printStackTrace();
				    					}
				    				}
				    			}
				    		}
				    	}
				    }
				    
				    // If no file matched, audio_data is still "" and the upload goes out with
				    // empty file data.
				    String message = field_values[0] + "~" + field_values[1] + "~" + field_values[2] + "~"
							+ field_values[3] + "~" + field_values[4];

						
					// WebServiceUpload takes two extra parameters, the Base64 text and the file
					// name.
					String result = new WebServiceUpload().SoapAction(new String[] { "companyID", "fscode", "indexno", "data", "convertedFile", "filename" },
							new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "" + 200,
									message, audio_data, field_values[4] }, pref.getString("company", "n.a"));
					Log.i("audioFile",result);			
						
					// Here "Persist Security Info" is the error marker, not " Integrated
					// Security".
					if (result.equalsIgnoreCase("requestError") || result.equalsIgnoreCase("responseError")
							|| result.contains("Persist Security Info")) {
						falg++;
					} else {

						String[] result_split = XMLfunctions.ParseData(result,
								"Column1", "Mastersrow");

						if (result_split[0].equalsIgnoreCase("1")) {

							String[] colums = { "b_flag", "c_status" };
							String[] condition = { "TRUE", "success" };
							String whereCondition = "_id = " + DatabaseUtils.sqlEscapeString(where_value[i]);
							// Two updates on the same row, one per column, set b_flag and
							// c_status.
							mDb.updateData("Elearn_dwr_audio", colums[0], condition[0], whereCondition);
							mDb.updateData("Elearn_dwr_audio", colums[1], condition[1], whereCondition);
							
							// Remove the uploaded file from external storage
							File body = Environment.getExternalStorageDirectory();
							for (File temp_file : body.listFiles()) {
								String file_name = " ";
								if (temp_file.isFile()) {
									file_name = temp_file.getName();
								}
								Log.i("filename", file_name);
								if (file_name.equalsIgnoreCase(field_values[4])) {
									if (temp_file.exists()) {
										temp_file.delete();
									}
								}
							}

						} else {
							falg++;
						}
						}

				    			    
				}
			}
		}catch(Exception e){
			falg++;
		}
		
		return falg;
	}
}
