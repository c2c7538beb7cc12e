/*
 * Uploads locally queued field records to a SOAP web service and writes each outcome back into the
 * local database. The records are chemists, added doctors, leave applications, daily call reports
 * and their child rows, order entries, competitor entries, camp details and images, session times
 * and captured images. Nearly every upload calls SoapAction with the same four parameter names:
 * companyID, fscode, indexno and data. The company id and fscode come from the FSCODE preferences,
 * the index selects the server operation, and the '~'-separated data string is mostly built by
 * DataStringGenerator. Replies are checked against failure strings, parsed with XMLfunctions, and
 * turned into status, flag or server-number updates that move rows out of the queries that select
 * pending work. sendDcr is the widest flow: it uploads report headers, renumbers every child table
 * with the server's number, uploads the report location, and reduces the outcome to one status
 * string.
 */
package com.caldevex.working;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.util.Base64;
import android.util.Log;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.database.WebServiceUpload;
import com.caldevex.datamodel_request.ProcessAddDoctor_DTO;
import com.caldevex.datamodel_request.Session_Det_DTO;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.XMLfunctions;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class is used to parse data into the required format and send it to the
 * Server.
 */

public class SendDataNewModi {
	/**
	 * Context used to open the FSCODE preferences and to locate the app's private files directory,
	 * where camp images and camera images are read from.
	 */
	Context mContext;
	/**
	 * Local database handle shared by every method; all reads, status updates, renumbering and
	 * deletions go through it.
	 */
	LocalDatabase mDb;
	/**
	 * Builds the '~'-separated request bodies from local rows; it is created with the same
	 * database and context as this object, so it sees the same data.
	 */
	DataStringGenerator datastring;
	/**
	 * SOAP client used by most uploads; sendCampImage and generateUploadCamData use their own
	 * WebServiceUpload instead, because they pass two extra file parameters.
	 */
	WebServiceConnecting wbs = new WebServiceConnecting();
	/**
	 * FSCODE preferences: the source of companyid, fscode and the company host for every call, and
	 * the place where returned chemist and doctor codes are stored.
	 */
	SharedPreferences pref;

	/**
	 * The context must be non-null, because the preferences are opened here and every upload
	 * method later reads them without checking for null.
	 */
	public SendDataNewModi(Context interfacenew, LocalDatabase db) {
		Log.e("working", "SendDataNew");

		mContext = interfacenew;
		mDb = db;
		datastring = new DataStringGenerator(db, interfacenew);
		pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

	}

	/**
	 * Sends one '~'-joined line made of the user id, the employee code and the caller's text under
	 * index 923. For example, user U1, employee E7 and text x give U1~E7~x. The reply is compared
	 * with the three failure strings, but every branch simply ends the method, so no local state
	 * changes either way.
	 */
	public void sendLogDetails(String datastrings) {

		// Both user fields come from the row with _id 1 of Elearn_UserInfo; taking element 0
		// assumes that row exists, and an empty result throws.
		String empcode = mDb.getUserData("Elearn_UserInfo", "c_empcode",
				"_id = 1", "_id")[0];

		String userid = mDb.getUserData("Elearn_UserInfo", "c_userid",
				"_id = 1", "_id")[0] + "~" + empcode + "~" + datastrings;

		// A preference that is missing is sent as the literal n.a, both here and in every other
		// call in this class.
		String onlickin = wbs.SoapAction(new String[] { "companyID", "fscode",
				"indexno", "data" }, new String[] { pref.getString("companyid",
				"n.a"), pref.getString("fscode", "n.a"), "923", userid}, pref.getString("company", "n.a"));

		if (onlickin.equalsIgnoreCase("responseError")) {
			return;
		} else if (onlickin.equalsIgnoreCase("requestError")) {
			return;
		} else if (onlickin.equalsIgnoreCase("Server Error")) {
			return;
		}

	}

	/**
	 * This method is used to send Chemist data
	 */
	public void processChemist() {
		// Handles one pending chemist per call: only the last _id among rows with n_status 0 is
		// sent. The caller must make sure a pending row exists; with no match, the array is empty
		// and indexing at length minus one throws.
		String[] ids = mDb.getUserData("Add_chemist", "n_srno", "n_status = 0 ", null);
		String data = datastring.generateChemist(ids[ids.length-1]);

		// Index 830; the data string for the chosen chemist comes from generateChemist.
		String result = wbs
				.SoapAction(
						new String[] { "companyID", "fscode", "indexno", "data" },
						new String[] { pref.getString("companyid", "n.a"),
								pref.getString("fscode", "n.a"), "830", data },
								pref.getString("company", "n.a"));

		String retResult = "";
		Log.e("Chemist Return", result);
		// Only these three replies count as transport failure; any other text is treated as an XML
		// reply and parsed.
		if (!result.equalsIgnoreCase("responseError")
				&& !result.equalsIgnoreCase("requestError")
				&& !result.equalsIgnoreCase("Server Error")) {
			// The nextid value is read from a Mastersrow element. If that parse throws, it is
			// retried against Mastersrow1, and a second failure propagates out of the method.
			try {
				retResult = XMLfunctions.ParseData(result, "nextid", "Mastersrow")[0].toString();
			} catch (Exception e) {
				retResult = XMLfunctions.ParseData(result, "nextid", "Mastersrow1")[0].toString();
			}
			Log.e("retResult", retResult + "");
			// A reply of Code Alredy Exists sets n_status to 2 and keeps the local code. Any other
			// value is taken as the server code: it sets n_status to 3 and is stored both in
			// c_code and in the chemistCodeServer preference.
			if (retResult.equalsIgnoreCase("Code Alredy Exists")) {
				mDb.updateDataWithClause("Add_chemist", new String[] { "n_status" }, new String[] { "2" }, "n_srno = '"+ ids[ids.length-1] + "' ");
			} else {
				Log.e("000","111");
				mDb.updateDataWithClause("Add_chemist", new String[] { "n_status","c_code" },new String[] { "3", retResult },"n_srno = '"+ ids[ids.length-1] + "' ");
				SharedPreferences.Editor E2 = pref.edit();
				E2.putString("chemistCodeServer", retResult);
				// commit writes synchronously, so the stored code is on disk before the method
				// returns.
				E2.commit();

			}
		} else {
			// On a transport failure n_status becomes 1. This also takes the row out of the
			// n_status 0 selection, so a later call picks a different pending row.
			mDb.updateDataWithClause("Add_chemist", new String[] { "n_status" }, new String[] { "1" }, "n_srno = '"+ ids[ids.length-1] + "' ");
		}
	}

	/**
	 * This method is used to send Additional Doctor data
	 */
	public void processAddDoctor() {

		// Get user id
		String userid = mDb.getUserData("Elearn_UserInfo", "c_userid",
				"_id = 1", "_id")[0];

		// Get the pending doctor codes
		String[] ids = mDb.getUserData("Add_doctor_mst", "c_code", "n_status = 0 ", null);
		// Sends one pending added doctor per call, the last c_code among rows with n_status 0. As
		// with chemists, an empty pending set makes this index throw.
		String docCode = ids[ids.length-1];
		String data = datastring.generateAdditionalDocValidation(docCode);
		
		List<String[]> docList=null;
		// The code is concatenated into the SQL inside single quotes, so a code containing a quote
		// would break the statement.
		String docQuery = "SELECT c_code,c_name,c_grade,c_qualification,c_add1,c_add2,c_add3,c_add4,c_pin,c_phone,c_fax,c_category,d_dob,d_dow,c_area,c_subarea,c_fs_code,C_FName,C_LName FROM Add_doctor_mst WHERE c_code ='"+ids[ids.length-1]+"'";
	
		docList=mDb.getData(docQuery);
		   List<ProcessAddDoctor_DTO> doc_arr = new ArrayList<ProcessAddDoctor_DTO>();
			// Copies each selected row into a DTO by column position. The setter order must follow
			// the column order of the SELECT above, and the row must have at least 19 columns.
			for (String[] doc_add : docList) {
				ProcessAddDoctor_DTO doc = new ProcessAddDoctor_DTO();
				doc.setCode(doc_add[0]);
		     	doc.setName(doc_add[1]);
		     	doc.setGrade(doc_add[2]);
				doc.setQualification(doc_add[3]);
			     doc.setAdd1(doc_add[4]);
			     doc.setAdd2(doc_add[5]);
			     doc.setAdd3(doc_add[6]);
			     doc.setAdd4(doc_add[7]);
			     doc.setPin(doc_add[8]);
			     doc.setPhone(doc_add[9]);
			     doc.setFax(doc_add[10]);
			     doc.setCategory(doc_add[11]);
			     doc.setDob(doc_add[12]);
			     doc.setDow(doc_add[13]);
			     doc.setArea(doc_add[14]);
			     doc.setSubarea(doc_add[15]);
			     doc.setFscode(doc_add[16]);
			     doc.setFirstname(doc_add[17]);
			     doc.setLastname(doc_add[18]);

			doc_arr.add(doc);
			}
		// Index 730; the request body is the validation string for the doctor code, not the DTO
		// list built above.
		String result = wbs.SoapAction(new String[] { "companyID", "fscode","indexno", "data" }, new String[] {pref.getString("companyid", "n.a"),
								pref.getString("fscode", "n.a"), "730", data},pref.getString("company", "n.a"));

		String retResult = "";

		Log.e("ADDDOCSAVE", result);

		// Only responseError and requestError are treated as failure here; any other reply goes on
		// to be parsed.
		if (!result.equalsIgnoreCase("responseError") && !result.equalsIgnoreCase("requestError")) {

			// Column1 of the first Mastersrow carries either the already-exists message or the
			// code the server assigned.
			retResult = XMLfunctions.ParseData(result, "Column1", "Mastersrow")[0].toString();

			if (retResult.equalsIgnoreCase("Code Already Exists")) {

				// Status 2 keeps the local code and saves the whole raw reply as the error
				// message.
				mDb.updateDataWithClause("Add_doctor_mst", new String[] { "n_status", "c_ErrorMsg" }, new String[] { "2",result }, "c_code = '"+ ids[ids.length-1] + "' ");

			} else {

				// Status 3 replaces the local c_code with the server code, so after this update
				// the row can no longer be found by the code used in this method.
				mDb.updateDataWithClause("Add_doctor_mst", new String[] {"n_status", "c_code" }, new String[] { "3", retResult },"c_code = '"+ ids[ids.length-1] + "' ");
				SharedPreferences.Editor E2 = pref.edit();
				E2.putString("resultDocCode", retResult);
				E2.commit();
			}
		} else {
			// Status 1 marks a transport failure and stores the failure text as the error message.
			mDb.updateDataWithClause("Add_doctor_mst", new String[] { "n_status", "c_ErrorMsg" }, new String[] { "1",result }, "c_code = '"+ ids[ids.length-1] + "' ");
		}
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////
	// Leave WS methods
	// ////////////////////////////////////////////////////////////////////////////////////////////////

	public void processLeaveApp() {
		// Runs the three leave steps in a fixed order. Validation moves accepted rows from status
		// -1 to 0, sending uploads status 0 rows and gives them server numbers, and the status
		// pull updates rows by server number. Reordering the steps would delay newly validated
		// rows by one cycle.
		Log.e("LACHECK", "6");
		validatePendingLeaveApps();
		sendLeaveApps();
		updateLeaveStatus();
	};

	/**
	 * Validates every local leave row that has no server number and status -1, one index 708 call
	 * per row.
	 */
	public void validatePendingLeaveApps() {

		String[] ids = mDb.getUserData("Leave_mst", "N_Srno","n_serversrno IS NULL AND n_status = -1", null);

		for (int i = 0; i < ids.length; i++) {

			String data = datastring.generateLeaveValidationString(ids[i]);
			String result = wbs.SoapAction( new String[] { "companyID","fscode", "indexno", "data" },
											  new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "708", data }, pref.getString("company", "n.a"));

			if (!result.equalsIgnoreCase("responseError") && !result.equalsIgnoreCase("requestError")) {

				// A reply of 0 is written as the new status, which moves the row into the queue
				// for sendLeaveApps. Replies 1, 2 and 4 keep status -1 and set a message, and any
				// other reply leaves the row untouched for the next run.
				if (result.equals("0"))
					mDb.updateDataWithClause("Leave_mst",new String[] { "n_status", "C_ErrorMsg" }, new String[] { result, "" }, "n_srno = " + ids[i]);
				else if (result.equals("1"))
					mDb.updateDataWithClause("Leave_mst", new String[] { "n_status", "C_ErrorMsg" },new String[] { "-1","Can't submit.. Levae settings not done for selected leave type" }, "n_srno = " + ids[i]);
				else if (result.equals("2"))
					mDb.updateDataWithClause("Leave_mst", new String[] {"n_status","C_ErrorMsg" },new String[] { "-1","Can't submit....Leave setting for selected type not added for this FS" },"n_srno = " + ids[i]);
				else if (result.equals("4"))
					mDb.updateDataWithClause("Leave_mst", new String[] {"n_status","C_ErrorMsg" },new String[] { "-1","Validation Failed! Server Error!" },"n_srno = " + ids[i]);

			}
		}
	}

	/**
	 * Uploads each validated leave row, meaning no server number and status 0, with index 709.
	 */
	public void sendLeaveApps() {

		String[] ids = mDb.getUserData("Leave_mst", "N_Srno", "n_serversrno IS NULL AND n_status = 0", null);
		for (int i = 0; i < ids.length; i++) {

			String data = datastring.generateLeaveString(ids[i]);
			String result = wbs.SoapAction(	new String[] { "companyID", "fscode","indexno", "data" },
					new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "709", data },pref.getString("company", "n.a"));

			if (!result.equalsIgnoreCase("responseError")
					&& !result.equalsIgnoreCase("requestError")) {

				// A numeric reply is the server's serial number. For example, 1542 sets status 1
				// and N_ServerSrno 1542 and clears the message. A non-numeric reply, or a number
				// beyond int range, is kept as the error text with status 0, so the row is sent
				// again on the next run.
				boolean isNumber = false;
				try {
					Integer.parseInt(result);
					isNumber = true;
				} catch (Exception e) {
				}

				if (isNumber){
				mDb.updateDataWithClause("Leave_mst",
				new String[] { "n_status","N_ServerSrno", "C_ErrorMsg" },
				new String[] { "1",result, "" }, "n_srno = "+ids[i]);

				}
				
				else{
				mDb.updateDataWithClause("Leave_mst",
				new String[] { "n_status", "C_ErrorMsg" },
				new String[] { "0", result }, "n_srno = "+ids[i]);

				}

			}

		}

	}

	/**
	 * Pulls approval state for every leave row that has a server number; the numbers are joined by
	 * commSeperateArray and sent under index 720.
	 */
	public void updateLeaveStatus() {
		String[] ids = mDb.getUserData("Leave_mst", "N_ServerSrno", null);
		String data = datastring.commSeperateArray(ids);
		String result = wbs.SoapAction(	new String[] { "companyID", "fscode","indexno", "data" },
											new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "720", data },pref.getString("company", "n.a"));

		if (!result.equalsIgnoreCase("responseError")
				&& !result.equalsIgnoreCase("requestError")) {
			// Each Mastersrow is read into a map with keys N_Srno, c_approved and a_comment.
			ArrayList<HashMap<String, String>> recordData = XMLfunctions
					.ParseData(result, new String[] { "N_Srno",
					"c_approved", "a_comment" },
					"Mastersrow", 3);

			for (int i = 0; i < recordData.size(); i++) {

				// Stores the approval code, its readable message from getStatusMsg and the
				// approver comment on the row whose server number matches. N_Srno is escaped by
				// quoteSql because it comes from the reply.
				mDb.updateDataWithClause("Leave_mst",
						new String[] { "c_approved", "C_ErrorMsg","a_comment" },
						new String[] {recordData.get(i).get("c_approved"),
								getStatusMsg(recordData.get(i).get("c_approved")),
								recordData.get(i).get("a_comment") }, "n_ServerSrno = "+ quoteSql(recordData.get(i).get("N_Srno")));

				// Any state other than S sets n_status to 2.
				if (!recordData.get(i).get("c_approved").equalsIgnoreCase("S")) {
					mDb.updateDataWithClause("Leave_mst",new String[] { "n_status" }, new String[] { "2" },"n_ServerSrno = " + quoteSql(recordData.get(i).get("N_Srno")));
				}

				// A rejected cancellation request keeps the leave shown as approved
				if (recordData.get(i).get("c_approved").equalsIgnoreCase("R")) {
					// Tracing R: the first update writes the R message, n_status becomes 2, and
					// then this update replaces the message with Approved.
					mDb.updateDataWithClause("Leave_mst",new String[] { "c_approved", "C_ErrorMsg" },new String[] { "R", "Approved" },"n_ServerSrno = "+ quoteSql(recordData.get(i).get("N_Srno")));
				}

			}

		}
	}

	/**
	 * Turns a value into an SQL literal. Null gives the bare word NULL; otherwise sqlEscapeString
	 * wraps the value in single quotes and doubles any embedded quote, so O'Neil becomes
	 * 'O''Neil'. A comparison with NULL matches no row in SQL.
	 */
	private static String quoteSql(String value) {
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}

	/**
	 * Maps the single-letter approval codes to display text and returns any other code unchanged.
	 * A null code throws on the first equals call.
	 */
	private String getStatusMsg(String status) {
		if (status.equals("S"))
			return "Submitted";
		else if (status.equals("A"))
			return "Approved";
		else if (status.equals("C"))
			return "Rejected";
		else if (status.equals("F"))
			return "Sent for Cancelation of Approved Leave";
		else if (status.equals("R"))
			return "Rejection of Approved Leave Cancelation request";
		else
			return status;
	}

	/**
	 * This method returns the self tick flag of the given Dcr row
	 */
	public String mcrSelfTick(int dwrNo) {

		// Reads N_Self_Tick of the Elearn_Dcr row with that _id; taking get(0) assumes the row
		// exists, and an empty result throws.
		List<String[]> tickData = mDb.getData("Elearn_Dcr", new String[] { "N_Self_Tick" },
				"_id = " + dwrNo, null);

		return tickData.get(0)[0];

	}

	/**
	 * This method is used to send Dcr data
	 */

	public String sendDcr() {
		// Uploads unsent report headers from two queues, first rows with N_DCR_MCR_FLAG 1 and then
		// rows with flag 0, each oldest report date first. The values read are the local _id-style
		// keys that later select and renumber each header. Each queue yields one of success,
		// successError, fail, No network or no data, and the two results are combined at the end.
		String[] mcrDCRData = mDb.rawQuery("SELECT N_DWR_NO FROM ELEARN_DCR WHERE N_DCR_MCR_FLAG=1 and B_FLAG='false' ORDER BY d_rep_date ASC","" );

		String[] dcrNoWithoutMCRData = mDb.rawQuery("SELECT N_DWR_NO FROM ELEARN_DCR WHERE N_DCR_MCR_FLAG=0 and B_FLAG='false' ORDER BY d_rep_date ASC", "");		
		// The user id is appended to every header request in both queues.
		String userId = mDb.getUserData("Elearn_UserInfo", "c_userid","_id = 1", "_id")[0];

		// returnflag stays true only if every record in the current queue succeeds; errorRows
		// counts headers that were rejected and deleted locally.
		boolean returnflag=true;
		int errorRows=0;String mcrReturn="",DCRReturn="";
		
		if (mcrDCRData.length > 0) {

			if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
				for (int i = 0; i < mcrDCRData.length; i++) {

					// create a Request data string
					String data = datastring.generateDcr(Integer.parseInt(mcrDCRData[i]));

					// Index 107M; the body is the header string, then the marker 1, the user id
					// and the self-tick flag. For example, data D, user U and tick 0 give D~1~U~0.
					String headerResult1 = wbs.SoapAction(
							new String[] { "companyID", "fscode", "indexno","data" },
							new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "107M",data + "~1~" + userId+"~"+mcrSelfTick(Integer.parseInt(mcrDCRData[i])) }, pref.getString("company", "n.a"));
					
					 Log.e("MCRHeader",headerResult1);					 
					 Log.e("MCRHeader data string",data);
					// A failure string, the reply 0 or a reply containing Persist Security Info
					// marks the queue as not fully sent and moves to the next record, leaving this
					// header unsent for a later run.
					if (headerResult1.equalsIgnoreCase("responseError")|| headerResult1.equalsIgnoreCase("requestError")
							|| headerResult1.equalsIgnoreCase("0")|| (headerResult1.contains("Persist Security Info"))) {

						returnflag=false;
						continue;

					} else {

						try {
							String retval = XMLfunctions.ParseData(headerResult1,"Column1", "Mastersrow")[0];
							// Either "not submitted" message ends the whole method at once with
							// validate~ and the message. The remaining rows and the second queue
							// are not processed, but headers already handled keep their updates.
							if (retval.contains("DCR has not submitted on")){
							    return "validate~"+retval;
							}
							else if (retval.contains("MCR has not submitted on")){
							    return "validate~"+retval;
							}

							else{				
								// A '^' reply carries server number, visit order, travel allowance
								// and daily allowance. The split limit of -1 keeps trailing empty
								// fields, so 5001^3^120^ still gives four entries, the last one
								// empty.
								if (retval.contains("^")) {
									/*
									 * In that case the arrval will be like
									 * "N_DWR_NO ^ N_VISIT_ORDER ^ n_ta ^ n_da"
									 */
									String[] arrval = retval.split("\\^",-1);
									// The header's current n_dwr_no is read before the header is
									// renumbered, because the child tables are still keyed by this
									// old number.
									String[] dsrID = mDb.getRowData("Elearn_Dcr",new String[] { "n_dwr_no" },"_id = '" + mcrDCRData[i] + "'", "_id");

									// Setting b_flag to true takes the header out of both queue
									// queries.
									mDb.updateAnyData("Elearn_Dcr",
														  					new String[] {"n_dwr_no","n_visit_order",
														"n_ta", "n_da","b_flag","c_status" },
														  					new String[] {arrval[0],arrval[1],arrval[2],arrval[3],"true","success"},
														  					"_id = " + mcrDCRData[i]);

									// Elearn_Dcr_loc is matched on the header's _id value, while
									// the child tables below are matched on the old number held in
									// dsrID[0].
									mDb.updateAnyData("Elearn_Dcr_loc",
																 new String[] {"n_dwr_no",
																						"c_status" }, new String[] { arrval[0],"success" },
																 "n_dwr_no = '" + mcrDCRData[i] + "'");

									// Each child table below is moved from the old number to the
									// server number, and the tables with a c_status column are
									// also marked success. A table that is missed here would keep
									// rows pointing at a number that no longer exists.
									mDb.updateAnyData("elearn_dsco_image",
																 new String[] { "n_dwr_no" },
																 new String[] { arrval[0] },
																 "n_dwr_no = '" + dsrID[0] + "'");

									mDb.updateAnyData("Elearn_Dcr_doc_loc",
																 new String[] { "n_dwr_no" },
																 new String[] { arrval[0] },
																 "n_dwr_no = '" + dsrID[0] + "'");

									mDb.updateAnyData("Elearn_Dcr_Doctor",
																 new String[] {"n_dwr_no",
																						"c_status" },
																 new String[] {
																						arrval[0],
																						"success" },
																 "n_dwr_no = '"
																		+ dsrID[0]
																		+ "'");

									mDb.updateAnyData("Elearn_Dcr_other",
																 new String[] {"n_dwr_no",
																						"c_status" },
																 new String[] {
																						arrval[0],
																						"success" },
																 "n_dwr_no = '"
																		+ dsrID[0]
																		+ "'");

									mDb.updateAnyData("Elearn_Dcr_chem",
																 new String[] {"n_dwr_no",
																						"c_status" },
																 new String[] {
																						arrval[0],
																						"success" },
																 "n_dwr_no = '"
																		+ dsrID[0]
																		+ "'");

									mDb.updateAnyData("Elearn_dcr_stockist",
																 new String[] {"n_dwr_no",
																						"c_status" },
																 new String[] {
																						arrval[0],
																						"success" },
																 "n_dwr_no = '"
																		+ dsrID[0]
																		+ "'");

									mDb.updateAnyData("elearn_camp_details",
																 new String[] {"n_dwr_no" },
																 new String[] {arrval[0]},
																 "n_dwr_no = '"+ dsrID[0] + "'");

									mDb.updateAnyData("elearn_camp_loc",
																 new String[] {"n_dwr_no" },
																 new String[] {arrval[0]},
																 "n_dwr_no = '"+ dsrID[0] + "'");

									mDb.updateAnyData("Elearn_Dwr",
																 new String[] {"n_dwr_no",
																						"c_status" },
																 new String[] {
																						arrval[0],
																						"success" },
																 "n_dwr_no = '"
																		+ dsrID[0]
																		+ "'");

									mDb.updateAnyData("Elearn_dcr_expense",
																 new String[] {"n_dwr_no",
																						"c_status" },
																 new String[] {
																						arrval[0],
																						"success" },
																 "n_dwr_no = '"
																		+ dsrID[0]
																		+ "'");

									mDb.updateAnyData("Elearn_dwr_slide",
																 new String[] {"n_dwr_no",
																						"c_status" },
																 new String[] {
																						arrval[0],
																						"success" },
																 "n_dwr_no = '"
																		+ dsrID[0]
																		+ "'");

									mDb.updateAnyData("Elearn_dwr_audio",
																 new String[] {"n_dwr_no",
																						"c_status" },
																 new String[] {
																						arrval[0],
																						"success" },
																 "n_dwr_no = '"
																		+ dsrID[0]
																		+ "'");

									mDb.updateAnyData("Elearn_item_note",
																 new String[] {"n_dwr_no",
																						"c_status" },
																 new String[] {
																						arrval[0],
																						"success" },
																 "n_dwr_no = '"
																		+ dsrID[0]
																		+ "'");

									mDb.updateAnyData("Elearn_dcr_samples",
																 new String[] {"n_dwr_no",
																						"c_status" },
																 new String[] {
																						arrval[0],
																						"success" },
																 "n_dwr_no = '"
																		+ dsrID[0]
																		+ "'");

									mDb.updateAnyData(
																 "Elearn_dcr_doc_prescribe",
																 new String[] {
																						"n_dwr_no",
																						"c_status" },
																 new String[] {
																						arrval[0],
																						"success" },
																 "n_dwr_no = '"
																		+ dsrID[0]
																		+ "'");
									
									// Mark the doctor visits and worked-with entries as sent
									try {
										// Runs after the renumbering above, so doctor rows are
										// found by the server number. Visit and worked-with rows
										// are keyed by the doctor row's _id, with n_type 1.
										String[] doctorData = mDb.getUserData(
												"Elearn_Dcr_Doctor", "_id",
												"n_dwr_no = " + quoteSql(arrval[0]),
												"_id");
										for (int i1 = 0; i1 < doctorData.length; i1++) {

											mDb.updateAnyData(
													"Elearn_Dcr_visit",
													new String[] { "c_status" },
													new String[] { "success" },
													"n_dwr_no = '" + doctorData[i1]
															+ "' and n_type = '1'");
											
										
											mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
															 new String[] { "c_status" },
															 new String[] {"success" },
															 "n_dwr_no = '" + doctorData[i1]+ "' and n_type = '1'");

										}

									} catch (Exception e) {
									}
									

									// Repeats the same doctor lookup for the n_type 2 visit and
									// worked-with rows. Each block swallows its own exception, so
									// a failure in one does not stop the others or the location
									// upload.
									try {
										String[] doctorData = mDb.getUserData("Elearn_Dcr_Doctor","_id", "n_dwr_no = " + quoteSql(arrval[0]),"_id");
										for (int i1 = 0; i1 < doctorData.length; i1++) {
											
											mDb.updateAnyData("Elearn_Dcr_visit",new String[] { "c_status" },
																 new String[] { "success" },
																 "n_dwr_no = '" + doctorData[i1]+ "' and n_type = '2'");
											
											// workwith
											mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
																		 new String[] { "c_status" },
																		 new String[] { "success" },
																		 "n_dwr_no = '" + doctorData[i1]+ "' and n_type = '2'");

										}

									} catch (Exception e) {
									}
									

									// sample
									try {
										// Sample rows of n_type 1 under the server number lead to
										// their doc_samples children, which are keyed by the
										// sample row's _id. The location upload that follows must
										// come after Elearn_Dcr_loc has been renumbered, because
										// it looks rows up by the new number.
										String[] fmcgData = mDb.getUserData("Elearn_dcr_samples","_id", "n_dwr_no = "+ quoteSql(arrval[0]) + " and n_type = '1'","_id");
										for (int i1 = 0; i1 < fmcgData.length; i1++) {

											mDb.updateAnyData("Elearn_dcr_doc_samples",
																		 new String[] { "c_status" },
																		 new String[] { "success" },
																		 "n_dwr_no = '" + fmcgData[i1]+ "'");

										}

									} catch (Exception e) {
									}
									

									// Upload Dcr Location Details

									sendDcrLocation(arrval[0]);



								}

								else
								{

									// A '|' reply starts with a status word, so the server number
									// is at index 1 and the allowances at 3 and 4. This split has
									// no limit, so trailing empty fields are dropped. A reply such
									// as success|5001|3|120| yields four entries, indexing entry 4
									// throws, and the outer handler records a failure.
									if (retval.contains("|")) {

										/*
										 * In that case the arrval will be like
										 * "success | N_DWR_NO | N_VISIT_ORDER |
										 * n_ta | n_da "
										 */
										
										String[] arrval = retval.split("\\|");

										// Same renumbering sequence as the '^' form, shifted by
										// one index because of the leading status word.
										String[] dsrID = mDb.getRowData("Elearn_Dcr",new String[] { "n_dwr_no" },"_id = '" + mcrDCRData[i]+ "'",	"_id");

										mDb.updateAnyData("Elearn_Dcr",
																	 new String[] {"n_dwr_no","n_visit_order","n_ta", "n_da","b_flag","c_status" },
																	 new String[] { arrval[1],arrval[2],arrval[3],arrval[4],"true","success" },
																	 "_id = " + mcrDCRData[i]);
									
										mDb.updateAnyData("Elearn_Dcr_Doctor",
																	 new String[] {
																			"n_dwr_no",
																			"c_status" },
																	 new String[] {
																			arrval[1],
																			"success" },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");

										mDb.updateAnyData("Elearn_Dcr_other",
																	 new String[] {
																			"n_dwr_no",
																			"c_status" },
																	 new String[] {
																			arrval[1],
																			"success" },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");

										mDb.updateAnyData("Elearn_Dcr_chem",
																	 new String[] {
																			"n_dwr_no",
																			"c_status" },
																	 new String[] {
																			arrval[1],
																			"success" },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");

										// Stockiest
										mDb.updateAnyData(
																	 "Elearn_dcr_stockist",
																	 new String[] {
																			"n_dwr_no",
																			"c_status" },
																	 new String[] {
																			arrval[1],
																			"success" },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");

										// camp details
										mDb.updateAnyData("elearn_camp_details",
																	 new String[] {"n_dwr_no" },
																	 new String[] { arrval[1]},
																	 "n_dwr_no = '"+ dsrID[0] + "'");

										// DWR details
										mDb.updateAnyData("Elearn_Dwr",
																	 new String[] {
																			"n_dwr_no",
																			"c_status" },
																	 new String[] {
																			arrval[1],
																			"success" },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");

										// expense details
										mDb.updateAnyData("Elearn_dcr_expense",
																	 new String[] {
																			"n_dwr_no",
																			"c_status" },
																	 new String[] {
																			arrval[1],
																			"success" },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");

										// Location
										mDb.updateAnyData("Elearn_Dcr_loc",
																	 new String[] {
																			"n_dwr_no",
																			"c_status" },
																	 new String[] {
																			arrval[1],
																			"success" },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");

										// Image
										mDb.updateAnyData("elearn_dsco_image",
																	 new String[] { "n_dwr_no" },
																	 new String[] { arrval[1] },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");

										// Doctor Location
										mDb.updateAnyData("Elearn_Dcr_doc_loc",
																	 new String[] { "n_dwr_no" },
																	 new String[] { arrval[1] },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");
										
										// slide details
										mDb.updateAnyData("Elearn_dwr_slide",
																	 new String[] {
																			"n_dwr_no",
																			"c_status" },
																	 new String[] {
																			arrval[1],
																			"success" },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");

										// audio details
										mDb.updateAnyData("Elearn_dwr_audio",
																	 new String[] {
																			"n_dwr_no",
																			"c_status" },
																	 new String[] {
																			arrval[1],
																			"success" },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");

										// item note details
										mDb.updateAnyData("Elearn_item_note",
																	 new String[] {
																			"n_dwr_no",
																			"c_status" },
																	 new String[] {
																			arrval[1],
																			"success" },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");

										// samples details
										mDb.updateAnyData("Elearn_dcr_samples",
																	 new String[] {
																			"n_dwr_no",
																			"c_status" },
																	 new String[] {
																			arrval[1],
																			"success" },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");

										// doctor prescription details
										mDb.updateAnyData(
																	 "Elearn_dcr_doc_prescribe",
																	 new String[] {
																			"n_dwr_no",
																			"c_status" },
																	 new String[] {
																			arrval[1],
																			"success" },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");
										
										// Mark the doctor visits and worked-with entries as sent
										try {
											String[] doctorData = mDb.getUserData(
													"Elearn_Dcr_Doctor", "_id",
													"n_dwr_no = " + quoteSql(arrval[1]),
													"_id");
											for (int i1 = 0; i1 < doctorData.length; i1++) {

												mDb.updateAnyData(
														"Elearn_Dcr_visit",
														new String[] { "c_status" },
														new String[] { "success" },
														"n_dwr_no = '" + doctorData[i1]
																+ "' and n_type = '1'");
												
											
												//workwith
												mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
																 new String[] { "c_status" },
																 new String[] {"success" },
																 "n_dwr_no = '" + doctorData[i1]+ "' and n_type = '1'");

											}

										} catch (Exception e) {
										}
										

										try {
											String[] doctorData = mDb.getUserData("Elearn_Dcr_Doctor","_id", "n_dwr_no = " + quoteSql(arrval[1]),"_id");
											for (int i1 = 0; i1 < doctorData.length; i1++) {

												mDb.updateAnyData("Elearn_Dcr_visit",new String[] { "c_status" },
																	 new String[] { "success" },
																	 "n_dwr_no = '" + doctorData[i1]+ "' and n_type = '2'");

												// workwith
												mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
																			 new String[] { "c_status" },
																			 new String[] { "success" },
																			 "n_dwr_no = '" + doctorData[i1]+ "' and n_type = '2'");

											}

										} catch (Exception e) {
										}
										

										// Mark the doctor samples as sent
										try {
											String[] fmcgData = mDb.getUserData("Elearn_dcr_samples","_id", "n_dwr_no = " + quoteSql(arrval[1]) + " and n_type = '1'","_id");
											for (int i1 = 0; i1 < fmcgData.length; i1++) {
												mDb.updateAnyData("Elearn_dcr_doc_samples",
																			 new String[] { "c_status" },
																			 new String[] { "success" },
																			 "n_dwr_no = '" + fmcgData[i1]+ "'");

											}

										} catch (Exception e) {
										}
										
										// Upload Dcr Location Details

										sendDcrLocation(arrval[1]);

									}

									else {

										// A reply with neither separator is a rejection. Messages
										// ending in Blocked or Inactive only mark the queue as
										// failed. Any other message deletes the whole local report
										// under its old number and counts it in errorRows.
										String[] dsrID = mDb.getRowData("Elearn_Dcr",new String[] { "n_dwr_no" },"_id = " + mcrDCRData[i],"_id");

										if (retval.endsWith("Blocked")|| retval.endsWith("Inactive")) {

											returnflag=false;

										} else {

											deleteDcrData(dsrID[0]);
											errorRows++;
											returnflag=false;

										}

									}

								}
								
							}

						} catch (Exception e) {

							// Any parse or database exception for this header marks the queue
							// failed, and the loop goes on to the next row.
							e.printStackTrace();
							returnflag=false;
							
						}

					}
				}
				
				// returnflag is false whenever a row was deleted, so errorRows decides between the
				// last two results. For example, three headers with one deleted gives
				// successError, and one transport failure with no deletions gives fail.
				if (returnflag)
					mcrReturn="success";
				else if (errorRows>0)
					mcrReturn="successError";
				else
					mcrReturn="fail";
				
			} else {
				// No header in this queue was attempted.
				mcrReturn="No network";
				errorRows=0;
			}
			
		} else {
			mcrReturn="no data";
		}
		
		
		if (dcrNoWithoutMCRData.length > 0) {

		// Header Data to be sent
		
		if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
			// returnflag is reset for the second queue, but errorRows keeps its count from the
			// first, so a deletion there can make this queue report successError.
			returnflag=true;
			for (int i = 0; i < dcrNoWithoutMCRData.length; i++) {

				// create a Request data string
				String data = datastring.generateDcr(Integer.parseInt(dcrNoWithoutMCRData[i]));

				// Index 107; the body is the header string followed only by the user id, with no
				// marker or self-tick field.
				String headerResult = wbs.SoapAction(
						new String[] { "companyID", "fscode", "indexno", "data"},
						new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "107", data + "~" + userId},pref.getString("company", "n.a"));
				
				 Log.e("dcrHeader1",headerResult);
				 Log.e("dcrHeader data string 1",data);
				
				
				if (headerResult.equalsIgnoreCase("responseError")|| headerResult.equalsIgnoreCase("requestError")
						|| headerResult.equalsIgnoreCase("0")|| (headerResult.contains("Persist Security Info"))) {
					
					returnflag=false;
					continue;

				} else {

					try {
						
						String retval = XMLfunctions.ParseData(headerResult,"Column1", "Mastersrow")[0];
						// Same early return as in the first queue; the header results computed so
						// far are discarded.
						if (retval.contains("DCR has not submitted on")){
							return "validate~"+retval;
						}
						else if (retval.contains("MCR has not submitted on")){
							return "validate~"+retval;
						}
						
						else{

						// Same '^' handling as the first queue: server number at index 0, then
						// visit order, travel and daily allowance.
						if (retval.contains("^")) {
							/*
							 * In that case the arrval will be like
							 * "N_DWR_NO ^ N_VISIT_ORDER ^ n_ta ^ n_da"
							 */
							String[] arrval = retval.split("\\^", -1);
							// The old number must be captured before the header update below
							// overwrites it.
							String[] dsrID = mDb.getRowData("Elearn_Dcr",new String[] { "n_dwr_no" },"_id = '" + dcrNoWithoutMCRData[i] + "'", "_id");

							mDb.updateAnyData("Elearn_Dcr",new String[] {"n_dwr_no","n_visit_order","n_ta","n_da","b_flag","c_status" },
													 new String[] {arrval[0],arrval[1],arrval[2],arrval[3],
											"true","success" }, "_id = " + dcrNoWithoutMCRData[i]);

							// As in the first queue, the location table is matched on the _id
							// value rather than on dsrID[0].
							mDb.updateAnyData("Elearn_Dcr_loc", new String[] {"n_dwr_no","c_status" },
													 new String[] { arrval[0],"success" },"n_dwr_no = '" + dcrNoWithoutMCRData[i] + "'");

							mDb.updateAnyData("elearn_dsco_image",	new String[] { "n_dwr_no" },
										 new String[] { arrval[0] },"n_dwr_no = '" + dsrID[0] + "'");

							mDb.updateAnyData("Elearn_Dcr_doc_loc",new String[] { "n_dwr_no" },new String[] { arrval[0] },"n_dwr_no = '" + dsrID[0]+ "'");

							mDb.updateAnyData("Elearn_Dcr_Doctor", new String[] {"n_dwr_no",
																					"c_status" },
																	 new String[] {
																			arrval[0],
																			"success" },
																	 "n_dwr_no = '"
																			+ dsrID[0]
																			+ "'");

							mDb.updateAnyData("Elearn_Dcr_other", new String[] {"n_dwr_no","c_status" },new String[] { arrval[0],"success" },"n_dwr_no = '"+ dsrID[0]+ "'");

							mDb.updateAnyData("Elearn_Dcr_chem", new String[] {"n_dwr_no","c_status" },new String[] {arrval[0],"success" },"n_dwr_no = '"+ dsrID[0]+ "'");

							// Stockiest
							mDb.updateAnyData("Elearn_dcr_stockist",new String[] {"n_dwr_no","c_status" },
																	 new String[] { arrval[0],"success" },
																	 "n_dwr_no = '"+ dsrID[0]+ "'");

							// camp details
							mDb.updateAnyData("elearn_camp_details",new String[] {"n_dwr_no" },
																	 new String[] { arrval[0]},
																	 "n_dwr_no = '"+ dsrID[0]+ "'");
							
							mDb.updateAnyData("elearn_camp_loc", new String[] {"n_dwr_no" },
																	 new String[] { arrval[0]},"n_dwr_no = '"+ dsrID[0]+ "'");

							// DWR details
							mDb.updateAnyData("Elearn_Dwr",new String[] {"n_dwr_no","c_status" },new String[] { arrval[0],"success" },"n_dwr_no = '"	+ dsrID[0]+ "'");

							// expense details
							mDb.updateAnyData("Elearn_dcr_expense",new String[] {"n_dwr_no","c_status" },new String[] { arrval[0],"success" },"n_dwr_no = '"+ dsrID[0]	+ "'");

							// slide details
							mDb.updateAnyData("Elearn_dwr_slide",new String[] {"n_dwr_no","c_status" },new String[] { arrval[0],"success" },"n_dwr_no = '"+ dsrID[0]+ "'");

							// audio details
							mDb.updateAnyData("Elearn_dwr_audio",new String[] {"n_dwr_no","c_status" },new String[] { arrval[0],"success" },"n_dwr_no = '"+ dsrID[0]	+ "'");

							// item note details
							mDb.updateAnyData("Elearn_item_note",new String[] {"n_dwr_no",	"c_status" },new String[] {	arrval[0],"success" },"n_dwr_no = '"+ dsrID[0]	+ "'");

							// samples details
							mDb.updateAnyData("Elearn_dcr_samples",new String[] {"n_dwr_no","c_status" },new String[] { arrval[0],"success" },"n_dwr_no = '"	+ dsrID[0]+ "'");

							// doctor prescription details
							mDb.updateAnyData("Elearn_dcr_doc_prescribe",new String[] {"n_dwr_no","c_status" },new String[] { arrval[0],"success" },"n_dwr_no = '"+ dsrID[0]+ "'");

							// Mark the doctor visits and worked-with entries as sent
							try {
								// Visit and worked-with rows hang off doctor row ids, so they are
								// found through the already renumbered Elearn_Dcr_Doctor rows.
								String[] doctorData = mDb.getUserData("Elearn_Dcr_Doctor", "_id","n_dwr_no = " + quoteSql(arrval[0]),"_id");
								for (int i1 = 0; i1 < doctorData.length; i1++) {

									mDb.updateAnyData("Elearn_Dcr_visit",new String[] { "c_status" },
																			 new String[] { "success" },
																			 "n_dwr_no = '" + doctorData[i1]+ "' and n_type = '1'");

	
									//workwith
									mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
													 new String[] { "c_status" },
													 new String[] {"success" },
													 "n_dwr_no = '" + doctorData[i1]+ "' and n_type = '1'");
								}

							} catch (Exception e) {
							}

		
							// Second pass over the same doctor rows, for n_type 2 entries.
							try {
								String[] doctorData = mDb.getUserData("Elearn_Dcr_Doctor","_id", "n_dwr_no = " + quoteSql(arrval[0]),"_id");
								for (int i1 = 0; i1 < doctorData.length; i1++) {
									
									mDb.updateAnyData("Elearn_Dcr_visit",new String[] { "c_status" },
																			 new String[] { "success" },
																			 "n_dwr_no = '" + doctorData[i1]+ "' and n_type = '2'");
									
									// workwith
									mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
																				 new String[] { "c_status" },
																				 new String[] { "success" },
																				 "n_dwr_no = '" + doctorData[i1]+ "' and n_type = '2'");

								}

							} catch (Exception e) {
							}
						

							try {
								// Sample rows of n_type 1 under the server number; their
								// doc_samples children are keyed by the sample row _id.
								String[] fmcgData = mDb.getUserData("Elearn_dcr_samples","_id", "n_dwr_no = " + quoteSql(arrval[0])+ " and n_type = '1'","_id");
								for (int i1 = 0; i1 < fmcgData.length; i1++) {
									mDb.updateAnyData(
											"Elearn_dcr_doc_samples",
											new String[] { "c_status" },
											new String[] { "success" },
											"n_dwr_no = '" + fmcgData[i1]
													+ "'");

								}

							} catch (Exception e) {
							}

							// Upload Dcr Location Details

							sendDcrLocation(arrval[0]);

						}

						else {
							// Same '|' layout as in the first queue, with the server number at
							// index 1.
							if (retval.contains("|")) {
								
								/*
								 * In that case the arrval will be like
								 * "success | N_DWR_NO | N_VISIT_ORDER |
								 * n_ta | n_da "
								 */
								String[] arrval = retval.split("\\|");
								// Captures the old number before the header is renumbered.
								String[] dsrID = mDb.getRowData("Elearn_Dcr",new String[] { "n_dwr_no" },"_id = '" + dcrNoWithoutMCRData[i] + "'","_id");
								mDb.updateAnyData("Elearn_Dcr",new String[] {"n_dwr_no","n_visit_order","n_ta","n_da","b_flag","c_status" },									 new String[] { arrval[1],arrval[2],arrval[3],arrval[4],"true","success" },"_id = " + dcrNoWithoutMCRData[i]);

								mDb.updateAnyData("Elearn_Dcr_Doctor",new String[] {"n_dwr_no",	"c_status" },new String[] {arrval[1],"success" },"n_dwr_no = '"	+ dsrID[0] + "'");

								mDb.updateAnyData("Elearn_Dcr_other", new String[] {"n_dwr_no","c_status" },new String[] { arrval[1],"success" },"n_dwr_no = '" + dsrID[0] + "'");

								mDb.updateAnyData("Elearn_Dcr_chem",new String[] {"n_dwr_no","c_status" },new String[] { arrval[1],"success" },"n_dwr_no = '"+ dsrID[0] + "'");

								// stoc
								mDb.updateAnyData("Elearn_dcr_stockist",new String[] {"n_dwr_no","c_status" },new String[] { arrval[1],"success" },"n_dwr_no = '"+ dsrID[0] + "'");

								// camp details
								mDb.updateAnyData("elearn_camp_details",new String[] {"n_dwr_no" },new String[] { arrval[1]},	"n_dwr_no = '"	+ dsrID[0]	+ "'");

								// DWR details
								mDb.updateAnyData("Elearn_Dwr",new String[] {"n_dwr_no","c_status" },new String[] {arrval[1],"success" },"n_dwr_no = '"	+ dsrID[0]	+ "'");

								// expense details
								mDb.updateAnyData("Elearn_dcr_expense",new String[] {"n_dwr_no","c_status" },new String[] { arrval[1],"success" },
										"n_dwr_no = '"
												+ dsrID[0] + "'");

								// Location
								mDb.updateAnyData("Elearn_Dcr_loc",new String[] {"n_dwr_no","c_status" },new String[] {arrval[1],"success" },"n_dwr_no = '"
												+ dsrID[0] + "'");

								// Image
								mDb.updateAnyData("elearn_dsco_image",new String[] { "n_dwr_no" },new String[] { arrval[1] },
										"n_dwr_no = '"+ dsrID[0] + "'");

								// Doctor Location
								mDb.updateAnyData("Elearn_Dcr_doc_loc",new String[] { "n_dwr_no" },new String[] { arrval[1] },	"n_dwr_no = '"	+ dsrID[0]	+ "'");

								// slide details
								mDb.updateAnyData("Elearn_dwr_slide",
										new String[] { "n_dwr_no","c_status" },new String[] {arrval[1],"success" },"n_dwr_no = '"+ dsrID[0] + "'");

								// audio details
								mDb.updateAnyData("Elearn_dwr_audio",
										new String[] { "n_dwr_no","c_status" },new String[] {arrval[1],"success" },"n_dwr_no = '"+ dsrID[0] + "'");

								// item note details
								mDb.updateAnyData("Elearn_item_note",
										new String[] { "n_dwr_no","c_status" },	new String[] {arrval[1],"success" },	"n_dwr_no = '"
												+ dsrID[0] + "'");

								// samples details
								mDb.updateAnyData("Elearn_dcr_samples",
										new String[] { "n_dwr_no","c_status" },	new String[] {arrval[1],"success" },	"n_dwr_no = '"
												+ dsrID[0] + "'");

								// doctor prescription details
								mDb.updateAnyData("Elearn_dcr_doc_prescribe",
										new String[] { "n_dwr_no","c_status" },	new String[] {arrval[1],"success" },	"n_dwr_no = '"
												+ dsrID[0] + "'");

								// Mark the doctor visits and worked-with entries as sent
								try {
									// Visit and worked-with rows for type 1 are found through the
									// renumbered doctor rows.
									String[] clinicData = mDb.getUserData("Elearn_Dcr_Doctor", "_id","n_dwr_no = " + quoteSql(arrval[1]),"_id");
									for (int i1 = 0; i1 < clinicData.length; i1++) {

										mDb.updateAnyData("Elearn_Dcr_visit",new String[] { "c_status" },new String[] { "success" },"n_dwr_no = '"+ clinicData[i1]+ "' and n_type = '1'");

										// workwith
										mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",new String[] { "c_status" },new String[] {"success" },"n_dwr_no = '" + clinicData[i1]+ "' and n_type = '1'");

									}

								} catch (Exception e) {
								}

								try {
									// The same lookup is repeated for type 2 visit and worked-with
									// rows.
									String[] paData = mDb.getUserData("Elearn_Dcr_Doctor", "_id","n_dwr_no = " + quoteSql(arrval[1]),"_id");
									for (int i1 = 0; i1 < paData.length; i1++) {
										mDb.updateAnyData("Elearn_Dcr_visit",new String[] { "c_status" },new String[] { "success" },"n_dwr_no = '"+ paData[i1]	+ "' and n_type = '2'");

										// workwith
										mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",new String[] { "c_status" },new String[] { "success" },"n_dwr_no = '" + paData[i1]+ "' and n_type = '2'");

									}

								} catch (Exception e) {
								}

								// Mark the doctor samples as sent
								try {
									// Doctor samples of n_type 1 under the server number lead to
									// the doc_samples rows keyed by sample _id.
									String[] samplesData = mDb.getUserData("Elearn_dcr_samples", "_id","n_dwr_no = " + quoteSql(arrval[1]) + " and n_type = '1'","_id");
									for (int i1 = 0; i1 < samplesData.length; i1++) {
										mDb.updateAnyData("Elearn_dcr_doc_samples",	new String[] { "c_status" },new String[] { "success" },
												"n_dwr_no = '" + samplesData[i1]+ "'");

									}

								} catch (Exception e) {
								}

								// Upload Dcr Location Details
								sendDcrLocation(arrval[1]);

							}

							else {
								
								// Same rejection handling as the first queue: Blocked or Inactive
								// only fail the queue, and any other message deletes the local
								// report.
								String[] dsrID = mDb.getRowData("Elearn_Dcr",new String[] { "n_dwr_no" },"_id = " + dcrNoWithoutMCRData[i], "_id");


								if (retval.endsWith("Blocked") || retval.endsWith("Inactive")) {

									returnflag=false;
									continue;

								} else {

									deleteDcrData(dsrID[0]);
									errorRows++;
								
									returnflag=false;

									continue;

								}

							}

						}
						
						}

					} catch (Exception e) {

						// The exception is printed and the queue is marked failed; continue moves
						// to the next header.
						e.printStackTrace();
						
						returnflag=false;
						
						continue;

					}

				}

			}
			
			// Same result rule as the first queue, except that errorRows may include deletions
			// from the MCR queue.
			if (returnflag)
				DCRReturn="success";
			else if (errorRows>0)
				DCRReturn="successError";
			else
				DCRReturn="fail";
			
		} else {
			DCRReturn="No network";
			
		}
		
		} else {
			DCRReturn="no data";
		}
		
		// Combines the two queues. When both are success the answer is success; otherwise a
		// non-success result of the second queue wins, or else the first queue's result. For
		// example, MCR fail with DCR success gives fail, and MCR no data with DCR success gives no
		// data.
		if (DCRReturn.equalsIgnoreCase("success") && mcrReturn.equalsIgnoreCase("success"))
			return "success";

		return !DCRReturn.equalsIgnoreCase("success") ? DCRReturn : mcrReturn;
	}

	/**
	 * This method is used to send Doctor Details
	 */
	public String sendDcrDocDet(String[] row_ids) {
		// Uploads visited-doctor rows under index 400 and returns fail, success or networkFail.
		// The data string is built before the connectivity check, so it is generated even when
		// nothing is sent.
		String data = datastring.generateDcrDocDet(row_ids);
		if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
			String docResult = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" }, new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "400", data },pref.getString("company", "n.a"));
		 Log.e("DOC400Result", docResult+"|");

			// The same failure set as the other uploads: the two error strings, the reply 0, or
			// any text containing Persist Security Info.
			if (docResult.equalsIgnoreCase("responseError")|| docResult.equalsIgnoreCase("requestError")
					|| docResult.equalsIgnoreCase("0")|| (docResult.contains("Persist Security Info"))) 
				{
					return "fail";
			}

		try {
						
			// Column1 of the first Mastersrow decides the branch; a parse exception is caught
			// below and gives fail.
			String retval = XMLfunctions.ParseData(docResult,"Column1", "Mastersrow")[0];

					if (retval.equalsIgnoreCase("Successfully Updated"))
					{
						
						// Update the Flag to true, under doctor_details,
						// Updated Status, updated Send Status
						for (int i = 0; i < row_ids.length; i++) {
					// Doctor rows are matched by _id, and their type 1 visit rows by an n_dwr_no
					// equal to that _id. Both get b_flag true, success and sent.
					mDb.updateAnyData("Elearn_Dcr_Doctor",new String[] { "b_flag","c_status","n_send_status" },new String[] {"true","success","sent" },"_id = "+ row_ids[i]);
						
					mDb.updateAnyData("Elearn_Dcr_visit",new String[] { "b_flag","c_status","n_send_status" },new String[] {"true","success","sent" },"n_dwr_no = '"+ row_ids[i]+ "' and n_type = '1'");

						}
						return "success";

					}

					else {

						// Any other Column1 value makes the method read the docname field as well;
						// a missing field throws and ends in fail.
						String doccode = XMLfunctions.ParseData(docResult,"docname", "Mastersrow")[0];

						for (int i = 0; i < row_ids.length; i++) {
							// In this branch the rows are still marked sent exactly as on success.
							mDb.updateAnyData("Elearn_Dcr_Doctor", new String[] {"b_flag","c_status","n_send_status" },new String[] {"true","success","sent" },	"_id = "+ row_ids[i]);
					
							mDb.updateAnyData("Elearn_Dcr_visit",new String[] { "b_flag","c_status","n_send_status" },new String[] { "true", "success","sent" },"n_dwr_no = '"+ row_ids[i] + "' and n_type = '1'");
						}

						// docname holds comma-separated entries whose part before the first '~' is
						// a doctor code; for example, D1~a,D2~b gives D1 and D2. Each code is then
						// queried in elearn_doctor.
						String[] docsrow = doccode.split("\\,");
						for (int i = 0; i < docsrow.length; i++) {
							String[] split_row = docsrow[i].split("\\~");
							String docname = split_row[0];
							List<String[]> docrow = mDb
									.getData("select c_code from elearn_doctor where c_code in ("+ quoteSql(docname) + ")");
							if (docrow.size() > 0) {
								String doccode1 = "c_code = '"+ docname + "'";
							}

						}
						// The method reports success here even though the server did not answer
						// Successfully Updated.
						return "success";
					}
				}

				catch (Exception e) {
					// Any exception after the reply check returns fail; rows updated before the
					// exception stay updated.
					e.printStackTrace();
					return "fail";
				}

			}
		else
		return "networkFail";
		}

	/**
	 * This method is used to delete doctor details
	 */
	public void deleteDoctor(String docCode) {

		// Removes, or for detailed-visit doctors keeps in a reset state, the local entries for one
		// doctor code. n_dwr_no here holds the _id of the first matching Elearn_Dcr_Doctor row,
		// because visit and worked-with rows are keyed by that id. With no matching doctor row,
		// get(0) throws before anything is deleted.
		String[] ids = mDb.getData("select _id from elearn_dcr_doctor where c_code = '" + docCode + "'").get(0);

			String n_dwr_no=ids[0];

		// A doctor whose n_edetail is 1 keeps its row with n_visit reset to 0; any other doctor is
		// deleted along with its type 1 worked-with and Elearn_del_do_data rows. In both cases the
		// type 1 visit row is removed afterwards.
		if (mDb.getUserData("Elearn_Dcr_Doctor", "n_edetail",
				" c_code = '" + docCode + "'", "_id")[0]
				.equalsIgnoreCase("1")) {
			Log.e("400S", "1");
			String device_date = null;
			mDb.updateData("Elearn_Dcr_Doctor", "n_visit", "0",	" c_code = '" + docCode + "'");
			try {
				device_date = mDb.getUserData("Elearn_Dcr_visit","n_send_status","n_dwr_no = '"+ n_dwr_no+ "' and n_type = '1'","_id")[0];

			} catch (Exception e) {
			}

		}

		else {
			Log.e("400S", "2");

			mDb.deleteData("Elearn_Dcr_Doctor", "c_code = '" + docCode
					+ "'");
			// Work With
			mDb.deleteData("Elearn_Dcr_Doctor_Workwith", "n_dwr_no = '"+ n_dwr_no+ "' and n_type = '1'");

			mDb.deleteData("Elearn_del_do_data","n_dwr_no = '"+ n_dwr_no + "' and n_type = '1'");
		}

		// delete from the dcr visit
		mDb.deleteData("Elearn_Dcr_visit","n_dwr_no = '"+ n_dwr_no+ "' and n_type = '1'");

		// prescriptions
		mDb.deleteData("Elearn_dcr_doc_prescribe", "c_doc_code ='" + docCode + "'");
		// Prescriptions, Elearn_Dwr and slide rows are removed by doctor code rather than by row
		// id.
		mDb.deleteData("Elearn_Dwr", " c_doc_code = '"+ docCode + "'");

		// Slide display
		mDb.deleteData("Elearn_dwr_slide", "c_doc_code = '"+ docCode + "'");

		// Samples
		String[] ids1;
		try {
		// Only the first sample row's _id is used to clear doc_samples. If there is no sample row,
		// get(0) throws and the swallowed exception skips both sample deletions.
		ids1 = mDb.getData("select _id from elearn_dcr_samples where c_doc_code = '"+ docCode + "'").get(0);
		mDb.deleteData("Elearn_dcr_doc_samples", "n_dwr_no = '"+ ids1[0] + "'");

		mDb.deleteData("Elearn_dcr_samples", "c_doc_code = '"+ docCode + "'");
		} catch (Exception e) {
		}

		// Order Entry
		try {

		// Order entries of n_type 3 store the doctor code in c_stk_code. The item rows are deleted
		// by the first such order's _id, and the header rows by code; with no order, both
		// deletions are skipped.
		ids1 = mDb.getData("select _id from elearn_fmcg_oe where  c_stk_code = '"+ docCode + "' and n_type = '3'").get(0);
		mDb.deleteData("Elearn_oe_item", "n_orderno = '"+ ids1[0] + "'");
	    mDb.deleteData("Elearn_Fmcg_oe",
					"c_stk_code = '" + docCode + "' and n_type = '3'");

		} catch (Exception e) {
		}
		// Location
		mDb.deleteData("Elearn_Dcr_doc_loc", "c_code = '" + docCode + "'");

	}

	/**
	 * This method is used to send Dcr other details
	 */
	public String sendDcrOther(String[] row_ids) {

		// Uploads other-contact rows under index 400 and returns fail, success or networkFail.
		String data = datastring.generateDcrOther(row_ids);

		if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
			String paResult = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "400", data },pref.getString("company", "n.a"));
                   Log.e("SendDataNew400",pref.getString("fscode", "n.a")+"!!"+data);
     
			Log.e("ROVIN_SendDataNew400","sendDcrOther(String[] row_ids)"	+ paResult);
			if (paResult.equalsIgnoreCase("responseError")
					|| paResult.equalsIgnoreCase("requestError")
					|| paResult.equalsIgnoreCase("0")
					|| (paResult.contains("Persist Security Info"))) {
				return "fail";
			}

			try {

				// Any parseable Column1 value counts as success; the value itself is not compared
				// with anything.
				String retString = XMLfunctions.ParseData(paResult,"Column1", "Mastersrow")[0];

				for (int i = 0; i < row_ids.length; i++) {

					// Update the Flag to true, under Dcr other details
					mDb.updateAnyData("Elearn_Dcr_other",
							new String[] { "b_flag", "c_status" },
							new String[] { "true", "success" }, "_id = "
									+ row_ids[i]);
					// Visit rows for type 2 are keyed by the other-contact row _id; the numbers
					// are compared unquoted.
					mDb.updateAnyData("Elearn_Dcr_visit",
							new String[] { "b_flag", "c_status" },
							new String[] { "true", "success" },
							"n_dwr_no = " + row_ids[i] + " and n_type = " + 2);

				}

				return "success";

			} catch (Exception e) {
				e.printStackTrace();
				return "fail";
			}

		} else
			return "networkFail";

	}

	
	/**
	 * Uploads stockist rows under index 401S. It returns success on Successfully Updated, closed
	 * on any other parsed reply, fail or networkFail. The rows are marked sent in both parsed
	 * cases.
	 */
	public String sendDcrStockist(String[] row_ids) {

		String data = datastring.generateDcrStockist(row_ids);

		if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
			String stockResult = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "401S",
				data},pref.getString("company", "n.a"));

			if (stockResult.equalsIgnoreCase("responseError")|| stockResult.equalsIgnoreCase("requestError")
					|| stockResult.equalsIgnoreCase("0")||(stockResult.contains("Persist Security Info"))) 
			{
				return "fail";
			}

			try {
				
				String retval = XMLfunctions.ParseData(stockResult,"Column1", "Mastersrow")[0];
				if (retval.equalsIgnoreCase("Successfully Updated")) {

					for (int i = 0; i < row_ids.length; i++) {
						mDb.updateAnyData("Elearn_dcr_stockist",
								new String[] { "b_flag", "c_status", "n_send_status" },
								new String[] { "true", "success", "sent" },
								"_id = " + row_ids[i]);

					}
					return "success";
				}

				else {

					String doccode = XMLfunctions.ParseData(
							stockResult, "docname", "Mastersrow")[0];

					for (int i = 0; i < row_ids.length; i++) {
						mDb.updateAnyData("Elearn_dcr_stockist",
								new String[] { "b_flag", "c_status", "n_send_status" },
								new String[] { "true", "success", "sent" },
								"_id = " + row_ids[i]);
					}

					// The docname list has the same comma and '~' layout as in sendDcrDocDet:
					// entries separated by commas, with the code before the first '~'.
					String[] docsrow = doccode.split("\\,");
					for (int i = 0; i < docsrow.length; i++) {

						String[] split_row = docsrow[i].split("\\~");
						String docname = split_row[0];
						List<String[]> docrow = mDb
								.getData("select c_code from Elearn_Stockist where c_code in ("
										+ quoteSql(docname) + ")");
						if (docrow.size() > 0) {
							String doccode1 = "c_code = in ('"
									+ docname + "')";
										}

					}
					return "closed";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "fail";
			}

		} else
			return "networkFail";

	}

	/**
	 * This method is used to send Dcr chemist details
	 */

	public String sendDcrChemist(String[] row_ids) {

		// Uploads chemist visit rows under index 401C and returns fail, success or networkFail.
		String data = datastring.generateDcrChemist(row_ids);

		if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
			
			datastring.generate_DcrChemist(row_ids);

			String hospResult = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "401C",
			              data },pref.getString("company", "n.a"));

			
			if (hospResult.equalsIgnoreCase("responseError")|| hospResult.equalsIgnoreCase("requestError")
					|| hospResult.equalsIgnoreCase("0")
					|| (hospResult.contains("Persist Security Info"))) {
				return "fail";
			}

			try {
				// Any parseable Column1 reply marks every passed row as sent.
				String arrval = XMLfunctions.ParseData(hospResult,"Column1", "Mastersrow")[0];

				// Update the Flag to true, under Dcr chemist details
				for (int i = 0; i < row_ids.length; i++) {
					mDb.updateAnyData("Elearn_Dcr_chem", new String[] {"b_flag","c_status" },new String[] {"true","success" }, "_id = "+ row_ids[i]);
				}

				return "success";
			} catch (Exception e) {
				e.printStackTrace();
				return "fail";
			}

		} else
			return "networkFail";

	}

	/**
	 * This method is used to send expense details
	 */

	public String sendDcrExpense(String[] row_ids) {

		// Uploads expense rows under index 402. Only a Column1 of Successfully Updated marks the
		// rows; any other reply returns fail and leaves them unsent for a retry.
		String data = datastring.generateDcrExpense(row_ids);

		if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
			String expenseResult = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "402",
				     data },pref.getString("company", "n.a"));

			if (expenseResult.equalsIgnoreCase("responseError")
					|| expenseResult.equalsIgnoreCase("requestError")
					|| expenseResult.equalsIgnoreCase("0")
					|| (expenseResult
							.contains("Persist Security Info"))) {

				return "fail";

			}

			try {

				String retval = XMLfunctions.ParseData(expenseResult,"Column1", "Mastersrow")[0];
				if (!retval.equalsIgnoreCase("Successfully Updated"))
					return "fail";

				// Update the Flag to true, under expense details
				for (int i = 0; i < row_ids.length; i++) {
					mDb.updateAnyData("Elearn_dcr_expense", new String[] {"b_flag","c_status" },new String[] {"true","success" }, "_id = "+ row_ids[i]);
				}

				return "success";
			} catch (Exception e) {
				e.printStackTrace();
				return "fail";
			}

		} else
			return "networkFail";

	}

	/**
	 * This method is used to send Doctor prescription details
	 */

	public String sendDcrDocRole(String[] row_ids) {

		// Uploads prescription rows under index 219. The rows marked sent are taken from the reply
		// rather than from row_ids.
		String data = datastring.generateDcrDocRoleString(row_ids);
		Log.i("DATASTRING",data);
		
		if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
			String docroleResult = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "219",
				data },pref.getString("company", "n.a"));
			    Log.e("219resultt",docroleResult+"**");
			if (docroleResult.equalsIgnoreCase("responseError")
					|| docroleResult.equalsIgnoreCase("requestError")
					|| docroleResult.equalsIgnoreCase("0")
					|| (docroleResult
							.contains("Persist Security Info"))) {
				return "fail";
			}

			try {

				// Every Mastersrow's Column1 is read. Each trimmed value is used as the n_dwr_no
				// to flag, so replies 12 and 15 mark the prescription rows numbered 12 and 15.
				ArrayList<HashMap<String, String>> recordData = XMLfunctions.ParseData(docroleResult,
						new String[] { "Column1" }, "Mastersrow", 1);
				for (HashMap<String, String> data2 : recordData) {
					String rowId = data2.get("Column1").trim();
					mDb.updateAnyData("Elearn_dcr_doc_prescribe",
							new String[] { "b_flag", "c_status" },
							new String[] { "true", "success" },
							"n_dwr_no = " + quoteSql(rowId));
				}

				return "success";
			} catch (Exception e) {
				e.printStackTrace();
				return "fail";
			}

		} else
			return "networkFail";

	}

	/*
	 * This method is used to send Doctor worked-with details
	 */
	public String sendDcrDocWorkedWith(String[] row_ids) {

		// Uploads doctor worked-with rows under index 220 and flags the type 1 rows whose n_dwr_no
		// is one of the passed ids.
		String data = datastring.generateDcrDocWorkedWith(row_ids);

		if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
			String docDocResult = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "220",
			                  data },pref.getString("company", "n.a"));

			if (docDocResult.equalsIgnoreCase("responseError")
					|| docDocResult.equalsIgnoreCase("requestError")
					|| docDocResult.equalsIgnoreCase("0")
					|| (docDocResult
							.contains("Persist Security Info"))) {

				return "fail";

			}

			try {

				// The parsed value only has to exist; any Column1 content leads to success.
				String retval = XMLfunctions.ParseData(docDocResult,"Column1", "Mastersrow")[0];
				for (int i = 0; i < row_ids.length; i++) {
					mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
							new String[] { "b_flag", "c_status" },
							new String[] { "true", "success" },
							"n_dwr_no = '" + row_ids[i]
									+ "' and n_type = '1'");

				}

				return "success";
			} catch (Exception e) {
				e.printStackTrace();
				return "fail";
			}

		} else
			return "networkFail";

	}

	
	/**
	 * Same index 220 call as the doctor variant, but the body comes from
	 * generateDcrOtherWorkedWith and the type 2 rows are flagged.
	 */
	public String sendDcrOtherWorkedWith(String[] row_ids) {

		String data = datastring.generateDcrOtherWorkedWith(row_ids);

		if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
			String chemPlResult = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "220",
				data },pref.getString("company", "n.a"));

			if (chemPlResult.equalsIgnoreCase("responseError")
					|| chemPlResult.equalsIgnoreCase("requestError")
					|| chemPlResult.equalsIgnoreCase("0")
					|| (chemPlResult
							.contains("Persist Security Info"))) {

				return "fail";

			}

			try {

				String retval = XMLfunctions.ParseData(chemPlResult,"Column1", "Mastersrow")[0];

				for (int i = 0; i < row_ids.length; i++) {
					mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
							new String[] { "b_flag", "c_status" },
							new String[] { "true", "success" },
							"n_dwr_no = '" + row_ids[i]
									+ "' and n_type = '2'");
					
				}

				return "success";
			} catch (Exception e) {
				e.printStackTrace();
				return "fail";
			}

		} else
			return "networkFail";

	}
	
	/**
	 * This method is used to send Chemist worked-with details
	 */
	public String sendDcrChemWorkedWith(String[] row_ids) {

		// Third index 220 variant: the body comes from generateDcrFmcgWorkedWith and the type 3
		// worked-with rows are flagged.
		String data = datastring.generateDcrFmcgWorkedWith(row_ids);

		if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
			String hosDocResult = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "220",
				            data },pref.getString("company", "n.a"));

			if (hosDocResult.equalsIgnoreCase("responseError")
					|| hosDocResult.equalsIgnoreCase("requestError")
					|| hosDocResult.equalsIgnoreCase("0")
					|| (hosDocResult
							.contains("Persist Security Info"))) {
				return "fail";
			}

			try {
				String retval = XMLfunctions.ParseData(hosDocResult,"Column1", "Mastersrow")[0];
				for (int i = 0; i < row_ids.length; i++) {
					mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
							new String[] { "b_flag", "c_status" },
							new String[] { "true", "success" },
							"n_dwr_no = '" + row_ids[i]
									+ "' and n_type = '3'");
				}

				return "success";
			} catch (Exception e) {
				e.printStackTrace();
				return "fail";
			}

		} else
			return "networkFail";

	}

	/*
	 * This method is used to build the Dcr header data string
	 */
	public String generateDataString(int row_ids) {

		// Builds a header string from one Elearn_Dcr row and the user row with _id 1. Both reads
		// take row 0, so either one being missing throws.
		List<String[]> datas = mDb.getData("Elearn_Dcr", new String[] {
				"c_work_type", "c_worked_with", "c_stayed_at",
				"c_place_of_work", "d_rep_date", "c_mtp_var", "c_area_fb",
				"d_date" }, "_id = " + row_ids, null);
		List<String[]> uerData = mDb.getData("Elearn_UserInfo", new String[] {
				"c_areacode", "c_fscode", "c_empcode" }, "_id = 1", null);
		// Fields in order: report date, date, fscode, area twice, stayed-at, place of work,
		// stayed-at again, worked-with, fscode again, 0, work type, an empty field, variance, area
		// feedback, employee code twice, an empty field, and 0. That makes 19 '~'-separated
		// fields.
		return datas.get(0)[4] + "~"
				+ datas.get(0)[7] + "~" + uerData.get(0)[1]
				+ "~" + uerData.get(0)[0] + "~"+ uerData.get(0)[0] + "~" + datas.get(0)[2]
				+ "~" + datas.get(0)[3] + "~" + datas.get(0)[2] + "~"
				+ datas.get(0)[1] + "~" + uerData.get(0)[1] + "~0~"
				+ datas.get(0)[0] + "~~" + datas.get(0)[5] + "~" + datas.get(0)[6] + "~"+ uerData.get(0)[2]+ "~"+ uerData.get(0)[2]+"~~0";

	}

	/*
	 * Send Dcr chemist details
	 */
	public String sendDcrChemDet(String[] row_ids) {

		// Uploads rows under index 400 like sendDcrDocDet, but flags their n_type 3 visit rows and
		// does not require Successfully Updated.
		String data = datastring.generateDcrChemDet(row_ids);

		if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
			String docResult = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "400",
				          data },pref.getString("company", "n.a"));

			if (docResult.equalsIgnoreCase("responseError")
					|| docResult.equalsIgnoreCase("requestError")
					|| docResult.equalsIgnoreCase("0")
					|| (docResult
							.contains("Persist Security Info"))) {
				return "fail";
			}

			try {

				String retval = XMLfunctions.ParseData(docResult,"Column1", "Mastersrow")[0];

				for (int i = 0; i < row_ids.length; i++) {
					mDb.updateAnyData("Elearn_Dcr_Doctor",
							new String[] { "b_flag", "c_status" },
							new String[] { "true", "success" },
							"_id = " + row_ids[i]);
					mDb.updateAnyData("Elearn_Dcr_visit",
							new String[] { "b_flag", "c_status" },
							new String[] { "true", "success" },
							"n_dwr_no = " + row_ids[i] + " and n_type = 3");
				}

				return "success";
			} catch (Exception e) {
				e.printStackTrace();
				return "fail";
			}

		} else
			return "networkFail";

	}

	/**
	 * This method is used to send order entry details
	 */
	public String sendOrderEntry(String[] row) {

		// Uploads order entries one at a time under index 401F. It returns the latest raw reply,
		// or fail once any order has failed. For example, a good reply then a failure gives fail,
		// and two good replies give the second reply. An empty array, or only empty data strings,
		// returns an empty string.
		String final_return_value = "";

		for (int m = 0; m < row.length; m++) {

			String data = datastring.generateOrderEntryString(row[m]);

			Log.i("result", data);

			// An empty data string means there is nothing to send for this order, and the order is
			// skipped without changing the result.
			if (data.length() > 0) {

				String result = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
							new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "401F",
				      data },pref.getString("company", "n.a"));
				// Once the result is fail it is never overwritten, so a later success cannot hide
				// an earlier failure.
				if (!final_return_value.equals("fail"))
					final_return_value = result;

				Log.e("401FDATASTRING", result);

				if (result.equalsIgnoreCase("responseError")
						|| result.equalsIgnoreCase("requestError")
						|| result.equalsIgnoreCase("0")
						|| (result
								.contains("Persist Security Info"))) {

					final_return_value = "fail";
				} else {

					try {

						// The server order number comes from the OrderNo field.
						String OrderNo = XMLfunctions.ParseData(result,"OrderNo", "Mastersrow")[0];
						// The old local order number must be read before the header update,
						// because the item rows are still keyed by it.
						String oldOrderNo = mDb.getUserData("Elearn_Fmcg_oe",	"n_orderno", "_id = '"+ row[m] + "'", "_id")[0];

						mDb.updateAnyData("Elearn_Fmcg_oe", new String[] {"n_orderno","b_flag","c_status" },new String[] {OrderNo,"true","sent" },"_id = "+ row[m]);

						// Moves the item rows to the server order number. If this ran before the
						// header lookup, the old number would no longer be available.
						mDb.updateAnyData("Elearn_oe_item", new String[] {"n_orderno","b_flag", "c_status" }, new String[] { OrderNo,"true", "sent" },	" n_orderno = "	+ oldOrderNo);

					} catch (Exception e) {
						e.printStackTrace();
						final_return_value = "fail";
					}

				}

			}

		}

		return final_return_value;

	}

	/**
	 * This method is used to send rcpa details
	 */
	public String sendFmcgRcpa(String[] row) {

		// Same flow as sendOrderEntry, for competitor entries under index 303. The server number
		// comes from n_srno and is copied from competitor_info_mst to competitor_info_det.
		String final_return_value = "";

		for (int m = 0; m < row.length; m++) {

			String data = datastring.generateFmcgRcpaString(row[m]);

			Log.i("result", data);

			if (data.length() > 0) {

				String result = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
							new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "303", data },pref.getString("company", "n.a"));
				if (!final_return_value.equals("fail"))
					final_return_value = result;

				Log.i("result", result);

				if (result.equalsIgnoreCase("responseError")
						|| result.equalsIgnoreCase("requestError")
						|| result.equalsIgnoreCase("0")
						|| (result
								.contains("Persist Security Info"))) {
					final_return_value = "fail";
				} else {

					try {

						String OrderNo = XMLfunctions.ParseData(result,"n_srno", "Mastersrow")[0];
						// The old n_srno is read before the master row is renumbered, because the
						// detail rows are matched on it.
						String oldOrderNo = mDb.getUserData("competitor_info_mst",	"n_srno", "_id = '" + row[m]+ "'", "_id")[0];

						mDb.updateAnyData("competitor_info_mst", new String[] {	"n_srno", "b_flag",	"c_status" }, new String[] {OrderNo, "true","sent" }, "_id = "+ row[m]);

						mDb.updateAnyData("competitor_info_det",new String[] {"n_srno","b_flag","c_status" },new String[] {OrderNo, "true","sent" },	" n_srno = " + oldOrderNo);

					} catch (Exception e) {
						e.printStackTrace();
						final_return_value = "fail";
					}

				}

			}

		}

		return final_return_value;

	}

	/**
	 * This method is used to delete all local DCR details for a DWR number
	 */
	public void deleteDcrData(String n_dwr_no) {

		// Deletes one report and every row that belongs to it, all by local report number.
		mDb.deleteData("Elearn_Dcr", "n_dwr_no = '" + n_dwr_no + "'");

		mDb.deleteData("Elearn_Dcr_loc", "n_dwr_no = '" + n_dwr_no + "'");

		mDb.deleteData("Elearn_dcr_doc_prescribe", "n_dwr_no = '"+ n_dwr_no + "'");

		mDb.deleteData("Tbl_WorkContact_Save", "n_dwr_no = '"+ n_dwr_no + "'");

		try {

			// Grandchild rows are found through parent _id values, so each parent table is read
			// before it is deleted. Here the type 1 visit and worked-with rows are removed through
			// the doctor rows.
			String[] clinicData = mDb.getUserData("Elearn_Dcr_Doctor","_id", "n_dwr_no = '" + n_dwr_no + "'", "_id");
			for (int i = 0; i < clinicData.length; i++) {

				mDb.deleteData("Elearn_Dcr_visit",
						"n_dwr_no = '" + clinicData[i] + "' and n_type = '1'");

				mDb.deleteData("Elearn_Dcr_Doctor_Workwith", "n_dwr_no = '" + clinicData[i] + "' and n_type = '1'");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		mDb.deleteData("Elearn_Dcr_doc_loc", "n_dwr_no = '" + n_dwr_no + "'");

		try {

			// Type 2 visit and worked-with rows are removed through the other-contact rows before
			// those rows themselves are deleted.
			String[] paData = mDb.getUserData("Elearn_Dcr_other", "_id","n_dwr_no = '" + n_dwr_no + "'", "_id");
			for (int i = 0; i < paData.length; i++) {

				mDb.deleteData("Elearn_Dcr_visit",	"n_dwr_no = '" + paData[i] + "' and n_type = '2'");

				mDb.deleteData("Elearn_Dcr_Doctor_Workwith", "n_dwr_no = '" + paData[i]	+ "' and n_type = '2'");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		mDb.deleteData("Elearn_Dcr_other", "n_dwr_no = '" + n_dwr_no + "'");

		try {

			// Type 3 children are also reached through the doctor rows, which is why
			// Elearn_Dcr_Doctor is deleted only after this block.
			String[] hospData = mDb.getUserData("Elearn_Dcr_Doctor", "_id","n_dwr_no = '" + n_dwr_no + "'", "_id");
			for (int i = 0; i < hospData.length; i++) {

				mDb.deleteData("Elearn_Dcr_visit","n_dwr_no = '" + hospData[i] + "' and n_type = '3'");

				mDb.deleteData("Elearn_Dcr_Doctor_Workwith","n_dwr_no = '"+ hospData[i]	+ "' and n_type = '3'");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		mDb.deleteData("Elearn_Dcr_Doctor", "n_dwr_no = '" + n_dwr_no + "'");

		mDb.deleteData("Elearn_Dcr_chem", "n_dwr_no = '" + n_dwr_no + "'");

		mDb.deleteData("Elearn_dcr_stockist", "n_dwr_no = '" + n_dwr_no + "'");

		mDb.deleteData("Elearn_dcr_expense", "n_dwr_no = '" + n_dwr_no + "'");

		mDb.deleteData("Elearn_Dwr", "n_dwr_no = '" + n_dwr_no + "'");

		mDb.deleteData("Elearn_dwr_slide", "n_dwr_no = '" + n_dwr_no + "'");

		try {

			// doc_samples rows are keyed by sample _id and must go before the sample rows they
			// point to.
			String[] samplesData = mDb.getUserData("Elearn_dcr_samples","_id", "n_dwr_no = '" + n_dwr_no + "'", "_id");
			for (int i = 0; i < samplesData.length; i++) {
				mDb.deleteData("Elearn_dcr_doc_samples", "n_dwr_no = '"+ samplesData[i] + "'");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		mDb.deleteData("Elearn_dcr_samples", "n_dwr_no = '" + n_dwr_no + "'");
		mDb.deleteData("Elearn_dwr_audio", "n_dwr_no = '" + n_dwr_no + "'");

		mDb.deleteData("Elearn_item_note", "n_dwr_no = '" + n_dwr_no + "'");

		// fmcg order entry
		try {
			// Order items are keyed by the order number, so the numbers are collected before the
			// order headers are removed.
			String[] fmcgAccData = mDb.getUserData("Elearn_Fmcg_oe", "n_orderno",
					"n_dwr_no = '" + n_dwr_no + "'", "_id");
			for (int i = 0; i < fmcgAccData.length; i++) {
				mDb.deleteData("Elearn_oe_item", "n_orderno = '"
						+ fmcgAccData[i] + "'");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mDb.deleteData("Elearn_Fmcg_oe", "n_dwr_no = '" + n_dwr_no + "'");

		try {
			// Competitor details are keyed by the master's n_srno, so they are collected first and
			// deleted before the master rows.
			String[] compData = mDb.getUserData("competitor_info_mst", "n_srno",
					"n_dwr_no = '" + n_dwr_no + "'", "_id");
			for (int i = 0; i < compData.length; i++) {
				mDb.deleteData("competitor_info_det", "n_srno = '"
						+ compData[i] + "'");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mDb.deleteData("competitor_info_mst", "n_dwr_no = '" + n_dwr_no + "'");

	}

	/**
	 * This method is used to send Dcr Location
	 */
	protected void sendDcrLocation(String rowId) {

		// Every location row number is read and logged before the actual lookup; this pass only
		// writes log lines.
		List<String[]> locData = mDb.getData("SELECT N_DWR_NO FROM ELEARN_DCR_LOC ");

		Log.e("sendDcrLocation ","sendDcrLocation locDataDcr.size() " + locData.size());

		for (int i = 0; i < locData.size(); i++) {
			String str = "";
			for (int j = 0; j < locData.get(i).length; j++) {

				str = str + locData.get(i)[j] + ", ";

			}

			Log.e("row " + i, str);

		}

		// Only an unsent location row for this report is used. N_AMOUNT holds a comma pair that is
		// sent as two fields, so 12.9,77.5 for report 5001 becomes 5001~12.9~77.5 under index
		// 107L. A value without a comma makes the second index throw.
		locData = mDb.getData("SELECT N_AMOUNT FROM ELEARN_DCR_LOC WHERE N_DWR_NO = "
				+ quoteSql(rowId) + " AND B_FLAG = 'false'");

		Log.e("sendDcrLocation ", "sendDcrLocation locData.size() "
				+ locData.size() + " dcrNo " + rowId);

		if (locData.size() > 0) {

			String resultString = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "107L",
				      rowId + "~" + locData.get(0)[0].split(",")[0] + "~"+ locData.get(0)[0].split(",")[1] },pref.getString("company", "n.a"));

			if (resultString != null) {
				// The replies 0 and 1 both mark the location as sent; any other reply leaves
				// B_FLAG false, so the next header upload tries again.
				if (resultString
						.equalsIgnoreCase("0") || resultString.equalsIgnoreCase("1")) {

					mDb.updateDataWithClause("Elearn_Dcr_loc",
							new String[] { "B_FLAG", "C_STATUS" },
							new String[] { "true", "success" },
							"N_DWR_NO = " + quoteSql(rowId));
				}
			}
		}

	}

	/**
	 * This method is used to send Doctor Location
	 */
	public void sendDcrDocLocation(String[] row_ids) {

		// Sends doctor locations in one index 400L call. An empty data string skips the call, and
		// any reply outside the failure set marks each passed id as sent.
		String data = datastring.generateDcrDocLocString(row_ids);

		if (data.length() > 0) {

			Log.e("SendDataNew", "sendDcrDocLocation");

			String result = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
						new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "400L",data},pref.getString("company", "n.a"));

			Log.e("sendDcrDocLocation", result);

			if (!result.equalsIgnoreCase("responseError")
					&& !result.equalsIgnoreCase("requestError")
					&& !result.equalsIgnoreCase("0")
					&& !(result
							.contains("Persist Security Info"))) {

				try {
					for (int i = 0; i < row_ids.length; i++) {
						mDb.updateAnyData("Elearn_Dcr_doc_loc",
								new String[] { "N_SENT" },
								new String[] { "1" }, "n_dwr_no = '"
										+ row_ids[i] + "'");

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}

	}

	
	/***
	 * This method is used to send Camp Details
	 */
	public String sendCampDetails(String camp_dwr_no, boolean sendAll) {

		// Uploads unsent camp rows, either all of them or only those of one report number. It
		// returns fail if any camp failed, success otherwise, or networkFail.
		if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {

			String[] id_array;
			if (sendAll) {

				// The _id values are compared with N_SENT as the text 0.
				id_array = mDb.rawQuery("SELECT DISTINCT _ID FROM ELEARN_CAMP_DETAILS WHERE N_SENT = '0'","_id");

			} else {
				id_array = mDb.rawQuery("SELECT DISTINCT _ID FROM ELEARN_CAMP_DETAILS WHERE N_SENT = '0' AND N_DWR_NO = '"+ camp_dwr_no + "'", "_id");

			}

			Log.e("sendCampDetails ", "row_ids " + id_array.length);

			int error_count = 0;

			for (int i = 0; i < id_array.length; i++) {

				// One index 702 call per camp. An empty data string skips the camp without
				// counting an error.
				String dataString = datastring.generateCampDetais(id_array[i]);

				if (!dataString.equalsIgnoreCase("")) {

				String resultString = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" }, new String[] { pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "702", dataString },pref.getString("company", "n.a"));

					Log.e("sendCampDetails ", "resultString "+ resultString);

					// Only the camp upload itself adds to error_count; failures in the location
					// uploads below do not change the result.
					if (!resultString.equalsIgnoreCase("responseError")
							&& !resultString.equalsIgnoreCase("requestError")
							&& !resultString.equalsIgnoreCase("0")
							&& !(resultString .contains("Persist Security Info"))) {

						try {
							mDb.updateAnyData("elearn_camp_details", new String[] { "N_SENT" },	new String[] { "1" },	"_id = '" + id_array[i] + "'");

						} catch (Exception e) {
							e.printStackTrace();

							error_count++;

						}

					} else {
						error_count++;
					}

					if (!dataString.equalsIgnoreCase("")) {

						// The first '~' field of the camp string is the report number used to find
						// unsent camp locations, with that number unquoted in the SQL.
						List<String[]> locData = mDb.getData("elearn_camp_loc", new String[] {"n_dwr_no", "c_code", "n_amount", "C_CHARGE", "C_BRAND", "C_DEVID",
																			"C_VERSION", "N_SIGNAL","N_GPRS", "D_TIME", "D_DATE" },
																			"n_dwr_no = "+ dataString.split("~")[0] + " and N_SENT = 0", null);

						if (!dataString.equalsIgnoreCase("")) {

							Log.e("camp dataString values", "values "
									+ dataString.split("~")[0] + "~"
									+ dataString.split("~")[1]);
						}

						for (int l = 0; l < locData.size(); l++) {

							// Each location reuses the first two camp fields, splits n_amount at
							// its comma into two fields, then appends columns 3 to 10. It is sent
							// under index 400L with a trailing ~6.
							String value = dataString.split("~")[0] + "~"+ dataString.split("~")[1]+ "~"
									  + locData.get(l)[2].toString().split(",")[0] + "~"
									  + locData.get(l)[2].toString().split(",")[1] + "~"+ locData.get(l)[3].toString()+ "~"
									  + locData.get(l)[4].toString() + "~"+ locData.get(l)[5].toString()+ "~"+ locData.get(l)[6].toString()+ "~"
									  + locData.get(l)[7].toString()+ "~"+ locData.get(l)[8].toString()+ "~"+ locData.get(l)[9].toString()+ "~"+ locData.get(l)[10].toString();

							String result = wbs.SoapAction(new String[] { "companyID","fscode", "indexno","data" }, new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),
												   "400L", (value + "~6")},pref.getString("company", "n.a"));

							if (!result
									.equalsIgnoreCase("responseError")
									&& !result
											.equalsIgnoreCase("requestError")
									&& !result.equalsIgnoreCase("0")
									&& !(result
											.contains("Persist Security Info"))) {

								try {

									// A successful location reply marks every camp location with
									// that report number and code as sent, not only the row just
									// uploaded.
									mDb.updateAnyData("elearn_camp_loc",
											new String[] { "N_SENT" },
											new String[] { "1" },
											"n_dwr_no = "
													+ dataString
															.split("~")[0]
													+ " and c_code = '"
													+ dataString
															.split("~")[1]
													+ "'");
								} catch (Exception e) {
									e.printStackTrace();
								}

							}

						}

					}
				}

			}

			if (error_count > 0)
				return "fail";
			else
				return "success";

		}

		else
			return "networkFail";

	}

	/**
	 * This method is used to send Camp Image
	 */
	public String sendCampImage(String camp_dwr_no, boolean sendAll) {

		// Uploads camp images one by one under index 703, but only for images whose camp row is
		// already marked sent, so sendCampDetails has to run first. It returns fail if any image
		// failed, success otherwise, or networkFail.
		if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {

			// Images are looked up by file name in the CampData directory. That directory must
			// exist, because File.listFiles returns null otherwise and the loop below would throw.
			String path = mContext.getFilesDir().getAbsolutePath()
					+ File.separator + "CampData";

			File f = new File(path);

			String[] id_array;
			
			if (sendAll) {

				id_array = mDb.rawQuery("SELECT DISTINCT T1._ID FROM ELEARN_CAMP_IMAGEDET T1 INNER JOIN ELEARN_CAMP_DETAILS T2 ON T2._ID = T1.N_ROWID AND T2.N_SENT = '1' AND T1.N_SENT = '0'", "_id");

			}
			
			else {
				id_array = mDb.rawQuery("SELECT DISTINCT T1._ID FROM ELEARN_CAMP_IMAGEDET T1 INNER JOIN ELEARN_CAMP_DETAILS T2 ON T2._ID = T1.N_ROWID AND T2.N_SENT = '1' AND T2.N_DWR_NO = '"+ camp_dwr_no + "' AND T1.N_SENT = '0'","_id");

			}

			int global_error = 0;
			for (int k = 0; k < id_array.length; k++) {
              
				List<String[]> imageData = mDb.getData("SELECT DISTINCT N_DWR_NO, C_CTYPE_CODE, C_CTOPIC, C_IMAGE_REVIEW, C_IMAGE FROM ELEARN_CAMP_IMAGEDET T1 INNER JOIN ELEARN_CAMP_DETAILS T2 ON T2._ID = T1.N_ROWID WHERE T1._ID = '" + id_array[k] + "'");
				
				if (imageData.size() > 0) {
					// The descriptor puts the image name before the review text: report number,
					// type code, topic, image name, review.
					String arrval = imageData.get(0)[0] + "~"+
									   imageData.get(0)[1] + "~"+ imageData.get(0)[2] + "~"+
									   imageData.get(0)[4] + "~"+ imageData.get(0)[3] ;

					File[] listfile = f.listFiles();
					String convertedFile = "";
					String name1;
					// Every file is compared case-insensitively with the stored image name and
					// there is no break, so with several matches the last one read wins. Entries
					// that are not files are compared as a single space.
					for (int i1 = 0; i1 < listfile.length; i1++) {
						if (listfile[i1].isFile()) {
							name1 = listfile[i1].getName();

						} else {
							name1 = " ";
						}
						Log.i("filename", name1);
						if (name1.equalsIgnoreCase(imageData.get(0)[4])) {

							File audioFile = listfile[i1];
							// send the file whose name matches the image entry
							if (audioFile.exists()) {

								// The whole file is read with one read call into a buffer of its
								// length and Base64-encoded with DEFAULT flags, which insert line
								// breaks. If no file matches, an empty string is sent as the file
								// content.
								byte[] input = new byte[(int) listfile[i1]
										.length()];
								Log.i("audioFile", "exist");
								try {
									FileInputStream stream = new FileInputStream(audioFile);
									try {
										stream.read(input);
									} finally {
										stream.close();
									}
									convertedFile = Base64.encodeToString(input,
											Base64.DEFAULT);
									Log.i("byteconversion", convertedFile);
								} catch (FileNotFoundException e) {

									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}

							}

						}
					}

					// Header
					WebServiceUpload wbs = new WebServiceUpload();
					// This call goes through the WebServiceUpload local declared just above, which
					// shadows the field, with two extra parameters for the encoded file and its
					// name.
					String result = wbs.SoapAction(new String[] {"companyID","fscode", "indexno", "data", "convertedFile", "filename" },
													 new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"703",
													arrval, convertedFile, imageData.get(0)[4] },pref.getString("company", "n.a"));

					if (result.equalsIgnoreCase("requestError")|| result.equalsIgnoreCase("responseError")
							|| (result.contains("Persist Security Info"))) 
					     {
						global_error++;
					} else {
					
						String retval = XMLfunctions.ParseData(result,	"Column1", "Mastersrow")[0];
					
						// The image counts as sent only when Column1 echoes the camp's report
						// number; any other value counts as an error and the image stays unsent.
						if (retval.equalsIgnoreCase(imageData.get(0)[0])) 
						{
							mDb.updateData("elearn_camp_imageDet","N_SENT", "1", "_id = "+ id_array[k]);
						} 
						else 
						{
							global_error++;
						}
					}
				}

			}
			
			if (global_error > 0)
				return "fail";
			else
				return "success";
		}

		else
			return "networkFail";

	}

	/**
	 * This function handles sending the session details to the server
	 */
	protected void sendSessionDetails() {

		// <FSCODE>~<LOGINTIME>~<LOGOUTTIME>#<FSCODE>~<LOGINTIME>~<LOGOUTTIME>

		List<String[]> sessionData = mDb
				.getData("SELECT C_FSCODE||'~'||REPLACE(D_LOGIN_DATE, ' ', '|')||'~'||REPLACE(D_LOGOUT_DATE, ' ', '|'), C_FSCODE, D_LOGIN_DATE, D_LOGOUT_DATE FROM elear_session_time WHERE D_LOGOUT_DATE IS NOT NULL AND N_SENT = 0 ORDER BY _ID");

		// Each selected row already holds a preformatted entry, built in SQL with spaces replaced
		// by '|'. For example, fscode F1 with login d1 t1 and logout d2 t2 gives F1~d1|t1~d2|t2.
		// Only closed sessions with N_SENT 0 are included.
		String sessionDataString = "";

		for (int i = 0; i < sessionData.size(); i++) {

			// Null or blank entries are skipped. The '#' separator is added after every entry
			// except the last row, so a blank last row leaves a trailing '#'.
			if (sessionData.get(i)[0] != null
					&& sessionData.get(i)[0].trim().length() > 0) {

				sessionDataString = sessionDataString + sessionData.get(i)[0];

				if (!(i == sessionData.size() - 1))
					sessionDataString = sessionDataString + "#";

			}

		}
		// The JSON built from these DTOs is only written to the log through MyApplication.logite;
		// the request uses the '#' string.
		List<Session_Det_DTO> sess_det = new ArrayList<Session_Det_DTO>();
		for (String[] sessions : sessionData) {
			Session_Det_DTO det = new Session_Det_DTO();
			det.setFscode(sessions[1]);
			det.setLogindate(sessions[2]);
			det.setLogoutdate(sessions[3]);
			sess_det.add(det);
		}
		ObjectMapper mapper = new ObjectMapper();
		try {
			String jsonInString = mapper.writeValueAsString(sess_det);
			MyApplication.logite("sessionDET_test", jsonInString);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}

		// With no closed unsent session nothing is sent.
		if (!sessionDataString.equalsIgnoreCase("")) {

			String result = wbs.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" }, 
									new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"), "705",sessionDataString},pref.getString("company", "n.a"));

			// Index 705. An MSG of success marks the sent rows and then deletes open sessions,
			// except any row holding the highest _id.
			if (XMLfunctions.ParseData(result, "MSG", "Mastersrow")[0]
					.equalsIgnoreCase("success")) {
				mDb.updateData("elear_session_time", "N_SENT", "1",
						"D_LOGOUT_DATE IS NOT NULL AND N_SENT = 0");
				mDb.deleteData("elear_session_time","D_LOGOUT_DATE IS NULL AND _ID < (SELECT MAX(_ID) FROM ELEAR_SESSION_TIME)");

			}

		}

	}

	/**
	 * Uploads the unsent camera images of one report from the CamImages directory under index 706,
	 * and returns how many calls failed at transport level. A reply whose MSG is not success is
	 * not counted, and the image stays unsent.
	 */
	public int generateUploadCamData(String rowId) {
		int global_error = 0;
		WebServiceUpload upload = new WebServiceUpload();
		List<String[]> imageData = mDb.getData("SELECT DISTINCT N_DWR_NO, C_DSCO_CODE, C_IMG_NAME, D_DATE FROM elearn_dsco_image WHERE N_SENT != 1 and N_DWR_NO = '"+ rowId + "'");
		String arrvalID = "";
		String convertedFile = null;
		// If the directory does not exist, nothing is sent and 0 is returned.
		File path = new File(mContext.getFilesDir().getAbsolutePath() + File.separator + "CamImages");
		if (path.exists()) {
			String name1;
			for (int i = 0; i < imageData.size(); i++) {
				// Resetting both values per image means an image with no matching file is still
				// sent, with an empty descriptor and a null file.
				arrvalID = "";
				convertedFile = null;
				File[] listfile = path.listFiles();
				for (File f : listfile) {
					name1 = f.isFile() ? f.getName() : "";					
					if (name1.equalsIgnoreCase(imageData.get(i)[2])) {
						arrvalID = imageData.get(i)[0] + "~"
								 + imageData.get(i)[1] + "~"
								 + imageData.get(i)[2] + "~"
								 + imageData.get(i)[3];
						if (f.exists()) {
							byte[] input = new byte[(int) f.length()];
							try {
									FileInputStream stream = new FileInputStream(f);
									try {
										stream.read(input);
									} finally {
										stream.close();
									}
									convertedFile = Base64.encodeToString(input, Base64.DEFAULT);
									// The first readable match ends the scan; if reading throws,
									// the scan goes on to later files.
									break;
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
				
				// Header
				String result = upload.SoapAction(new String[] {"companyID", "fscode", "indexno","data", "convertedFile","filename" },	
													new String[] {pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),
													"706", arrvalID,convertedFile,imageData.get(i)[2] },pref.getString("company", "n.a"));
				
				
				Log.e("camera params",pref.getString("fscode", "n.a")+"||||"+arrvalID+"||||"+convertedFile+"||||"+imageData.get(i)[2]+"  ppppp");
				Log.e("Cameraparamsresult706",result+"**");
				
				if (result.equalsIgnoreCase("requestError") || result.equalsIgnoreCase("responseError") || (result.contains("Persist Security Info"))) {
					global_error++;
				} else{
					String retval = XMLfunctions.ParseData(result,	"MSG", "Mastersrow")[0];
					if (retval.equalsIgnoreCase("success")) {											
						// The sent flag is set by image name, so every row with that name is
						// marked, whatever its report number.
						mDb.updateAnyData("elearn_dsco_image", new String[] { "N_SENT" },	new String[] { "1" },	"C_IMG_NAME = '" + imageData.get(i)[2] + "'");
					}
				}
			}		
		}
		return global_error;
	}
	
}
