/*
 * Uploads locally stored daily call report records to a SOAP web service and marks the uploaded
 * rows as sent in the local database. Each send method builds a '~'-delimited payload through
 * DataStringGenerator, checks that the host stored under the "company" preference is reachable,
 * and calls WebServiceConnecting.SoapAction with the company id, fscode, an index code and the
 * payload. A fixed set of sentinel replies counts as failure; otherwise the reply is parsed and
 * the affected rows get b_flag "true" and c_status "success". Outcomes come back as status strings
 * rather than exceptions, and the constructor must run first because it wires the database, the
 * generator and the preferences that every method reads.
 */
package com.caldevex.working;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.XMLfunctions;

import java.util.List;

public class SendingData {

	/**
	 * Builds every payload from the same database that this class later flags, and is shared by
	 * all send methods.
	 */
	DataStringGenerator datastring;
	LocalDatabase mDb;
	Context mContext;
	/**
	 * A single connector instance is reused for every request this object makes.
	 */
	WebServiceConnecting wbs = new WebServiceConnecting();
	/**
	 * Holds the private "FSCODE" preferences, whose "company", "companyid" and "fscode" keys are
	 * read on every send; any missing key falls back to "n.a".
	 */
	SharedPreferences pref;

	public SendingData(Context _mContext, LocalDatabase _db) {
		Log.e("working", "SendingData");
		this.mContext = _mContext;
		this.mDb = _db;
		this.datastring = new DataStringGenerator(mDb, _mContext);
		pref = _mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

	}

	/**
	 * Sends each unsent Elearn_Dcr row in its own request with index "107". It returns "no data"
	 * when nothing is pending and "No network" when the host is unreachable. It returns "success"
	 * only if every row got a usable reply and "fail" otherwise. A reply holding neither separator
	 * is returned as-is straight away.
	 */
	public String sendDcr() {
		// Ids of the rows that the database layer reports as not yet sent, judged on the b_flag
		// column.
		String[] dcrId = mDb.checkDataNotSend("Elearn_Dcr", "b_flag");
		// The employee code comes from the user row with _id 1 and is appended after "~" to every
		// payload; indexing [0] presumes that row exists.
		String empcode = mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1", "_id")[0];
		if (dcrId.length > 0) {
			if (AppFunction.checkInternet(pref.getString("company","www.sfa-server.example"))) {
				// A failing row only clears this flag, so the loop still tries the rows after it.
				Boolean allSent = true;
				for (int i = 0; i < dcrId.length; i++) {

					// Integer.parseInt sits outside the try, so a non-numeric id throws out of the
					// whole method instead of being counted as a failed row.
					String dataString = datastring
							.generateDcr(Integer.parseInt(dcrId[i]));
					String resp = wbs.SoapAction(
							new String[] { "companyID", "fscode", "indexno",
					                                "data" },
							new String[] { 
											pref.getString("companyid","n.a"),
											pref.getString("fscode","n.a"),
											"107", dataString + "~" + empcode 
											},
							pref.getString("company","n.a"));
					
					// These sentinel replies mean the server did not accept the row; the row stays
					// unflagged so a later call picks it up again, and the same test is repeated
					// in every send method.
					if (resp.equalsIgnoreCase("responseError")
							|| resp.equalsIgnoreCase("requestError")
							|| resp.equalsIgnoreCase("0")
							|| resp.contains("Persist Security Info")) {
						allSent = false;
						continue;
					}
					try{
						// Takes the Column1 values under Mastersrow elements; only the first is
						// used.
						String[] ret = XMLfunctions.ParseData(resp,"Column1", "Mastersrow");
						String id = ret[0];
						// the server answers either "^"-separated values or "|"-separated values after a leading field
						if(id.contains("^")){
							// The limit of -1 keeps trailing empty fields, so "12^3^^" splits into
							// four values, ["12","3","",""], and out[3] still exists.
							String[] out = id.split("\\^", -1);
							mDb.updateAnyData(
									"Elearn_Dcr",
									new String[] { "n_dwr_no","n_visit_order","n_ta","n_da", "b_flag",
											"c_status" },
									new String[] { out[0],out[1],out[2],out[3], "true", "success" },
									"_id = "+dcrId[i]);
					}else{
						if(id.contains("|")){
						// In this form a leading field comes first and is skipped, so
						// "X|12|3|40|50" maps 12, 3, 40 and 50 onto the four columns. Without a
						// limit, trailing empty fields are dropped, and a short result then throws
						// into the catch below.
						String[] out = id.split("\\|");
						mDb.updateAnyData(
								"Elearn_Dcr",
								new String[] { "n_dwr_no","n_visit_order","n_ta","n_da", "b_flag",
										"c_status" },
								new String[] { out[1],out[2],out[3],out[4], "true", "success" },
								"_id = "+dcrId[i]);
						}else{
						// Leaves the loop early, so any remaining rows are not sent and the
						// success summary is skipped.
						return id;
						}
					}
					}catch(Exception e){
						e.printStackTrace();
						// A parse or update error marks the batch as failed, but the loop moves on
						// to the next row.
						allSent=false;	
					}
				} 
			
				if (allSent)
					return "success";
				else
					return "fail";
			} else
				return "No network";

		} else
			return "no data";
	}

	/**
	 * Sends all the given doctor-detail rows in one request with index "400". On success it flags
	 * each Elearn_Dcr_Doctor row by _id and the Elearn_Dcr_visit rows with the same n_dwr_no and
	 * n_type 1. An unreachable host gives "networkFail", not sendDcr's "No network".
	 */
	public String sendDcrDocDet(String[] nDwrNo) {
		// The payload is built before the reachability check, so it is generated even when
		// offline.
		String dataString = datastring.generateDcrDocDet(nDwrNo);
		if (AppFunction.checkInternet(pref.getString("company","www.sfa-server.example"))) {
			String resp = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] { 
							pref.getString("companyid","n.a"),
							pref.getString("fscode","n.a"),
							"400", dataString 
					}, pref.getString("company","n.a"));
			if (resp.equalsIgnoreCase("responseError")
					|| resp.equalsIgnoreCase("requestError")
					|| resp.equalsIgnoreCase("0")
					|| resp.contains("Persist Security Info"))
				return "fail";
			try {
				// Parsing and reading ret[0] serve as the success test: an exception here returns
				// "fail" before any row is flagged, while one thrown midway through the loop
				// leaves the earlier rows already flagged.
				String[] ret = XMLfunctions.ParseData(resp,"Column1", "Mastersrow");
				String id = ret[0];
				for(int i=0;i<nDwrNo.length;i++){
					// Each given id is used both as the _id of the detail row and as the n_dwr_no
					// of its visit rows.
					mDb.updateAnyData("Elearn_Dcr_Doctor", new String[] { "b_flag",
						"c_status" }, new String[] { "true", "success" },
						"_id = " + nDwrNo[i]);	
					mDb.updateAnyData("Elearn_Dcr_visit", new String[] { "b_flag",
							"c_status" }, new String[] { "true", "success" },
							"n_dwr_no = " + nDwrNo[i]+" and n_type = 1");
				}
				return "success";
			}catch(Exception e){
				e.printStackTrace();
				return "fail";
			}
		} else
			return "networkFail";
	}

	/**
	 * Works like sendDcrDocDet with the same index "400", but flags Elearn_Dcr_other rows and
	 * visit rows with n_type 2.
	 */
	public String sendDcrOther(String[] nDwrNo) {
		String dataString = datastring.generateDcrOther(nDwrNo);
		if (AppFunction.checkInternet(pref.getString("company","www.sfa-server.example"))) {
			String resp = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] { 
							pref.getString("companyid","n.a"),
							pref.getString("fscode","n.a"),
							"400", dataString 
					}, pref.getString("company","n.a"));
			if (resp.equalsIgnoreCase("responseError")
					|| resp.equalsIgnoreCase("requestError")
					|| resp.equalsIgnoreCase("0")
					|| resp.contains("Persist Security Info"))
				return "fail";
			try {
				 String[] ret = XMLfunctions.ParseData(resp,"Column1", "Mastersrow");
				 String id = ret[0];
				 for(int i=0;i<nDwrNo.length;i++){
					mDb.updateAnyData("Elearn_Dcr_other", new String[] { "b_flag",
						"c_status" }, new String[] { "true", "success" },
						"_id = " + nDwrNo[i]);	
					mDb.updateAnyData("Elearn_Dcr_visit", new String[] { "b_flag",
							"c_status" }, new String[] { "true", "success" },
							"n_dwr_no = " + nDwrNo[i]+" and n_type = 2");
			   }
				return "success";
			}catch(Exception e){
				e.printStackTrace();
				return "fail";
			}
		} else
			return "networkFail";
	}

	/**
	 * Sends stockist rows with index "401S" and flags Elearn_dcr_stockist rows by _id; a caught
	 * exception falls through to "fail".
	 */
	public String sendDcrStockist(String[] nDwrNo) {
		String dataString = datastring.generateDcrStockist(nDwrNo);
		if (AppFunction.checkInternet(pref.getString("company","www.sfa-server.example"))) {
			String resp = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] { 	
							pref.getString("companyid","n.a"),
							pref.getString("fscode","n.a"),
							"401S", dataString }, pref.getString("company","n.a"));
			if (resp.equalsIgnoreCase("responseError")
					|| resp.equalsIgnoreCase("requestError")
					|| resp.equalsIgnoreCase("0")
					|| resp.contains("Persist Security Info"))
				return "fail";
			try {
					 String[] ret = XMLfunctions.ParseData(resp,"Column1", "Mastersrow");
					 String id = ret[0];
				for(int i=0;i<nDwrNo.length;i++){
					mDb.updateAnyData("Elearn_dcr_stockist", new String[] {
						"b_flag", "c_status" }, new String[] { "true", "success" },
						"_id  = " + nDwrNo[i]);
				}
				return "success";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "fail";
		} else
			return "networkFail";
	}

	/**
	 * Sends chemist rows with index "401C" and flags Elearn_Dcr_chem rows by _id on a parsed
	 * reply.
	 */
	public String sendDcrChemist(String[] nDwrNo) {
		String dataString = datastring.generateDcrChemist(nDwrNo);
		if (AppFunction.checkInternet(pref.getString("company","www.sfa-server.example"))) {
			datastring.generate_DcrChemist(nDwrNo);
			String resp = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] { 
							pref.getString("companyid","n.a"),
							pref.getString("fscode","n.a"), 
							"401C", dataString 
					}, pref.getString("company","n.a"));
			if (resp.equalsIgnoreCase("responseError")
					|| resp.equalsIgnoreCase("requestError")
					|| resp.equalsIgnoreCase("0")
					|| resp.contains("Persist Security Info"))
				return "fail";
			try {
				
				 String[] ret = XMLfunctions.ParseData(resp,"Column1", "Mastersrow");
				 String id = ret[0];
				for(int i=0;i<nDwrNo.length;i++){
					mDb.updateAnyData("Elearn_Dcr_chem", new String[] { "b_flag",
						"c_status" }, new String[] { "true", "success" },
						"_id  = " + nDwrNo[i]);
			      }
				return "success";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "fail";
		} else
			return "networkFail";
	}

	/**
	 * Sends expense rows with index "402". Unlike the other batch senders, it also needs the
	 * parsed value to equal "Successfully Updated", ignoring case, before flagging
	 * Elearn_dcr_expense rows.
	 */
	public String sendDcrExpense(String[] nDwrNo) {
		String dataString = datastring.generateDcrExpense(nDwrNo);
		if (AppFunction.checkInternet(pref.getString("company","www.sfa-server.example"))) {
			String resp = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] { 
							pref.getString("companyid","n.a"),
							pref.getString("fscode","n.a"),
							"402", dataString }, pref.getString("company","n.a"));
			
			if (resp.equalsIgnoreCase("responseError")
					|| resp.equalsIgnoreCase("requestError")
					|| resp.equalsIgnoreCase("0")
					|| resp.contains("Persist Security Info"))
				return "fail";
			try {
				String[] ret = XMLfunctions.ParseData(resp,"Column1", "Mastersrow");
				String id = ret[0];
				if (!id.equalsIgnoreCase("Successfully Updated"))
					return "fail";
				for(int i=0;i<nDwrNo.length;i++){
					mDb.updateAnyData("Elearn_dcr_expense", new String[] { "b_flag",
						"c_status" }, new String[] { "true", "success" },
						"_id  = " + nDwrNo[i]);
			  }
				return "success";
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else
			return "networkFail";

		// Reached only after an exception was caught inside the try.
		return "fail";
	}

	/**
	 * Sends doctor prescription rows with index "219" and flags Elearn_dcr_doc_prescribe rows
	 * whose n_dwr_no matches each id.
	 */
	public String sendDcrDocRole(String[] ids) {
		String dataString = datastring.generateDcrDocRoleString(ids);
		if (AppFunction.checkInternet(pref.getString("company","www.sfa-server.example"))) {
			String resp = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {
							pref.getString("companyid","n.a"),
							pref.getString("fscode","n.a"),
							"219", dataString }, pref.getString("company","n.a"));

			if (resp.equalsIgnoreCase("responseError")
					|| resp.equalsIgnoreCase("requestError")
					|| resp.equalsIgnoreCase("0")
					|| resp.contains("Persist Security Info"))
				return "fail";
			try {
				String[] ret = XMLfunctions.ParseData(resp,"Column1", "Mastersrow");
				String id = ret[0];
				for(int i=0;i<ids.length;i++){
				// The id is wrapped in quotes, so the match is done against the column as text.
				mDb.updateAnyData("Elearn_dcr_doc_prescribe", new String[] {
						"b_flag", "c_status" }, new String[] { "true", "success" },
						"n_dwr_no = '" + ids[i]+"'");
				}
				return "success";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "fail";
		} else
			return "networkFail";
	}
	
	/**
	 * Sends doctor worked-with rows with index "220" and flags the Elearn_Dcr_Doctor_Workwith rows
	 * for each n_dwr_no with n_type '1'.
	 */
	public String sendDcrDocWorkedWith(String[] ids) {
		String dataString = datastring.generateDcrDocWorkedWith(ids);
		if (AppFunction.checkInternet(pref.getString("company","www.sfa-server.example"))) {
			String resp = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {
							pref.getString("companyid","n.a"),
							pref.getString("fscode","n.a"),
							"220", dataString }, pref.getString("company","n.a"));

			if (resp.equalsIgnoreCase("responseError")
					|| resp.equalsIgnoreCase("requestError")
					|| resp.equalsIgnoreCase("0")
					|| resp.contains("Persist Security Info"))
				return "fail";
			try {
				String[] ret = XMLfunctions.ParseData(resp,"Column1", "Mastersrow");
				String id = ret[0];
				for(int i=0;i<ids.length;i++){
				mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[] {
						"b_flag", "c_status" }, new String[] { "true", "success" },
						"n_dwr_no = '" + ids[i]+"' and n_type = '1'");
				}
				return "success";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "fail";
		} else
			return "networkFail";
	}

	/**
	 * Uses the same index "220" and the same table as sendDcrDocWorkedWith; only the n_type '2' in
	 * the update tells the two apart locally.
	 */
	public String sendDcrOtherWorkedWith(String[] ids) {
		String dataString = datastring.generateDcrOtherWorkedWith(ids);
		if (AppFunction.checkInternet(pref.getString("company","www.sfa-server.example"))) {
			String resp = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {
							pref.getString("companyid","n.a"),
							pref.getString("fscode","n.a"),
							"220", dataString }, pref.getString("company","n.a"));

			if (resp.equalsIgnoreCase("responseError")
					|| resp.equalsIgnoreCase("requestError")
					|| resp.equalsIgnoreCase("0")
					|| resp.contains("Persist Security Info"))
				return "fail";
			try {
				String[] ret = XMLfunctions.ParseData(resp,"Column1", "Mastersrow");
				String id = ret[0];
				for(int i=0;i<ids.length;i++){
				mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[] {
						"b_flag", "c_status" }, new String[] { "true", "success" },
						"n_dwr_no = '" + ids[i]+"' and n_type = '2'");
				}
				return "success";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "fail";
		} else
			return "networkFail";
	}

	/**
	 * Builds a '~'-joined string from one Elearn_Dcr row and the user row with _id 1, and returns
	 * it without sending anything.
	 */
	public String generateDataString(int dcrId) {
		List dcrData = mDb.getData("Elearn_Dcr", new String[] { "c_work_type",
		  "c_worked_with","c_stayed_at","c_place_of_work","d_rep_date",
		  "c_mtp_var","c_area_fb",
		  "d_date"},
		  "_id = "+dcrId, null);
		List userData = mDb.getData("Elearn_UserInfo", new String[] { "c_areacode",
		  "c_fscode",
		  "c_empcode"}, "_id = 1", null);
		// get(0) presumes each query found a row; an empty result throws
		// IndexOutOfBoundsException.
		String[] dcr = (String[]) dcrData.get(0);
		String[] user = (String[]) userData.get(0);

		String dataString = "";
		
		  // Field order is rep date, date, fscode, areacode twice, stayed-at, place of work,
		  // stayed-at again, worked-with, fscode, a literal 0, work type, an empty field, MTP
		  // variance, area feedback, empcode twice, an empty field and a closing 0.
		  dataString +=
		  dcr[4]+"~"+
		  dcr[7]+"~"+
		  user[1]+"~"+//fscode
		  user[0]+"~"+//areacode
		  user[0]+"~"+//areacode
		  dcr[2]+"~"+
		  dcr[3]+"~"+
		  dcr[2]+"~"+
		  dcr[1]+"~"+
		  user[1]+"~0~"+//fscode
		  dcr[0]+"~~"+
		  dcr[5]+"~"+
		  dcr[6]+"~"+
		  user[2]+"~"+//empcode
		  user[2]+"~~0";//empcode
		 
		return dataString;
	}
}
