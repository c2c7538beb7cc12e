/*
 * Pushes locally stored reports and master data from LocalDatabase to a SOAP web service, then
 * records each outcome back in the local tables. Nearly every method follows the same path: it
 * selects pending rows, flattens them into text delimited by '~', '|', '^' or '#' (through
 * DataStringGenerator or inline concatenation), and posts that text through WebServiceConnecting,
 * or WebServiceUpload and WebServiceSurvey for files. Each request carries the company id, the
 * fscode and an indexno read from the 'FSCODE' preferences, and the reply string decides which
 * status columns (b_flag, c_status, n_status, N_SENT) change. sendDcr is the central flow: it
 * validates each DCR and MCR report, deletes rejected ones with deleteDcrData, and renumbers every
 * child table of an accepted report to the server number. The work-contact, MCR summary and
 * location senders rely on the numbers and flags that sendDcr leaves behind.
 */
package com.caldevex.working;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.util.Base64;
import android.util.Log;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.database.WebServiceSurvey;
import com.caldevex.database.WebServiceUpload;
import com.caldevex.datamodel_request.DcrMcrLHSvalidation_DTO;
import com.caldevex.datamodel_request.ProcessAddDoctor_DTO;
import com.caldevex.datamodel_request.Session_Det_DTO;
import com.caldevex.datamodel_save.SaveMcrSummary_DTO;
import com.caldevex.datamodel_save.SaveTravelLoc_DTO;
import com.caldevex.datamodel_save.SurveyModuleSavePatient_DTO;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.XMLfunctions;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Apart from the public outcome flags, previousType and the two location fields, the instance
 * keeps no state between calls, so it can be reused for a whole sync run. sendLocationDetails1
 * starts its own thread that uses mDb, wbs and pref, so these can be in use on two threads at
 * once.
 */
public class SendDataNew {

    /**
     * Used for SharedPreferences, the app files directory that holds camp, dsco and survey images,
     * Geocoder and image compression. getDoctorplace casts it to Activity to post work to the UI
     * thread, so that path needs an Activity context.
     */
    Context mContext;
    LocalDatabase mDb;
    /**
     * Builds most request payloads from database rows. It is created with the same database and
     * context as this class, so it reads the rows this class updates.
     */
    DataStringGenerator datastring;
    /**
     * Private preferences file 'FSCODE'. Its keys companyid and fscode fill the first two SOAP
     * parameters of every request, and company is the last SoapAction argument; each missing key
     * falls back to 'n.a'.
     */
    SharedPreferences pref;


    /**
     * Only wires collaborators and sends nothing. Field initialisers such as wbs and LocDetails
     * run before this body, so they are ready for any method even though they are declared further
     * down.
     */
    public SendDataNew(Context context, LocalDatabase mdb) {
        Log.e("working", "SendDataNew");
        this.mContext = context;
        this.mDb = mdb;
        this.datastring = new DataStringGenerator(mDb, context);
        pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
    }

    /**
     * Turns any value into a quoted SQL string literal: String.valueOf makes a null into the text
     * 'null', and sqlEscapeString wraps the result in single quotes and doubles inner quotes, so
     * 12'3 becomes '12''3'. Callers place the result directly after '=' without adding quotes of
     * their own.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }


    /**
     * Sends one log line as indexno 923, prefixed with the user id and employee code from
     * Elearn_UserInfo row 1. For user U7, employee E42 and message 'sync started' the data field
     * is 'U7~E42~sync started'. Reading [0] assumes that the user row exists.
     */
    public void sendLogDetails(String logMessage)
    {
        String fsCode = mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1", "_id")[0];
        String empCode = mDb.getUserData("Elearn_UserInfo", "c_empcode", "_id = 1", "_id")[0];

        String data = fsCode + "~" + empCode + "~" + logMessage;
        String result = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "923",
                        data},
                pref.getString("company", "n.a"));

        if(result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError") || result.equalsIgnoreCase("Server Error")){
        }
        else{
        }
    }

    /**
     * Shared SOAP client for every non-file request in this class, including the request made on
     * the background thread in sendLocationDetails1.
     */
    WebServiceConnecting wbs = new WebServiceConnecting();
    String address = "";
    String addressNew = "";

    /**
     * Sends one newly added chemist per call and moves its n_status from 0 to 1 (transport or
     * server error), 2 (duplicate code) or 3 (accepted, with the server code stored in c_code and
     * in preferences).
     */
    public void processChemist(){
        // Only the last id in the array is sent, so several pending chemists need several calls.
        // An empty array makes id[id.length-1] throw ArrayIndexOutOfBoundsException before any
        // request is made.
        String id[] = mDb.getUserData("Add_chemist", "n_srno", "n_status = 0 ", null);
        SharedPreferences.Editor shedit;
        // The indexno 830 payload is the string generateChemist builds for that serial number.
        String datastr = datastring.generateChemist(id[id.length-1]);
        datastring.generate_Chemist(id[id.length-1]);
        String result = wbs
                .SoapAction(new String[] { "companyID","fscode", "indexno",
                                "data" },
                        new String[]{pref.getString("companyid", "n.a"),
                                pref.getString(
                                        "fscode", "n.a"),
                                "830",datastr},
                        pref.getString("company", "n.a"));
        Log.e("Chemist_111Return", result);
        Log.e("Chemist_111Returndata", datastr);
        // A row at status 1 is no longer selected by the n_status 0 query, so this method does not
        // retry it after a failure.
        if(result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")
                || result.equalsIgnoreCase("Server Error")){

            mDb.updateDataWithClause("Add_chemist",
                    new String[] { "n_status" },
                    new String[] { "1" }, "n_srno = '"
                            + id[id.length-1] + "' ");
        }
        else{
            String retResult="";
            // The new code is read from 'nextid' in the first 'Mastersrow' element. If that lookup
            // throws, the same field is read from 'Mastersrow1', so replies of either shape are
            // accepted.
            try {
                retResult = XMLfunctions.ParseData(result, "nextid", "Mastersrow")[0].toString();
            } catch (Exception e) {
                retResult = XMLfunctions.ParseData(result, "nextid", "Mastersrow1")[0].toString();
            }
            Log.e("retResult",retResult);
            // The exact text 'Code Alredy Exists', compared ignoring case, marks the row as a
            // duplicate with status 2. Any other value is taken as the server-assigned code.
            if(retResult.equalsIgnoreCase("Code Alredy Exists")){
                mDb.updateDataWithClause("Add_chemist",
                        new String[] { "n_status" },
                        new String[] { "2" }, "n_srno = '" + id[id.length-1]
                                + "' ");
            }
            else {
                Log.e("000", "111");
                // Status 3 stores the server code in c_code, and the same code goes to the
                // 'chemistCodeServer' preference. commit() writes it synchronously, so the code is
                // readable as soon as this method returns.
                mDb.updateDataWithClause("Add_chemist",
                        new String[] { "n_status","c_code" },
                        new String[] { "3",retResult }, "n_srno = '" + id[id.length-1]
                                + "' ");
                shedit = pref.edit();
                shedit.putString("chemistCodeServer", retResult);
                shedit.commit();
            }
        }
    }

    /**
     * Sends the newest pending added doctor (n_status 0) for validation as indexno 730. n_status
     * then becomes 1 on transport failure, 2 on a duplicate code, or 3 with c_code replaced by the
     * server code.
     */
    public void processAddDoctor(){

        String empid = mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1", "_id")[0];
        // As with chemists, only the last pending code is handled per call, and an empty result
        // throws on codeDoc.length-1.
        String codeDoc[] = mDb.getUserData("Add_doctor_mst", "c_code", "n_status = 0 ", null);
        SharedPreferences.Editor shedit;
        String datastr = datastring.generateAdditionalDocValidation(codeDoc[codeDoc.length-1]);

        List<ProcessAddDoctor_DTO> addDoctorList = new ArrayList<>();
        List<String[]> addDoctor_dto = mDb.getData("SELECT c_code,c_name,c_grade,c_qualification,c_add1,c_add2,c_add3," +
                "c_add4,c_pin,c_phone,c_fax,c_category,d_dob,d_dow,c_area,c_subarea,c_fs_code,C_FName,C_LName FROM Add_doctor_mst WHERE c_code ='" + codeDoc[codeDoc.length-1]+"'");
        for (String[] row : addDoctor_dto) {
            ProcessAddDoctor_DTO dto = new ProcessAddDoctor_DTO();
            dto.setCode(row[0]);
            dto.setName(row[1]);
            dto.setGrade(row[2]);
            dto.setQualification(row[3]);
            dto.setAdd1(row[4]);
            dto.setAdd2(row[5]);
            dto.setAdd3(row[6]);
            dto.setAdd4(row[7]);
            dto.setPin(row[8]);
            dto.setPhone(row[9]);
            dto.setFax(row[10]);
            dto.setCategory(row[11]);
            dto.setDob(row[12]);
            dto.setDow(row[13]);
            dto.setArea(row[14]);
            dto.setSubarea(row[15]);
            dto.setFscode(row[16]);
            dto.setFirstname(row[17]);
            dto.setLastname(row[18]);
            addDoctorList.add(dto);
        }

        // The request data is the string from generateAdditionalDocValidation for that code.
        String result = wbs
                .SoapAction(new String[] { "companyID","fscode", "indexno","data" },
                            new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "730", datastr},
                        pref.getString("company", "n.a"));
        Log.e("ADDDOCSAVE",result);
        // Only 'responseError' and 'requestError' count as failures here. Status 1 and the raw
        // reply go into c_ErrorMsg, and the row then falls out of the n_status 0 selection.
        if(result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")){
            mDb.updateDataWithClause("Add_doctor_mst",
                    new String[] { "n_status", "c_ErrorMsg" },
                    new String[] { "1",result }, "c_code = '" + codeDoc[codeDoc.length-1]
                            + "' ");
        }
        else{
            // The first 'Mastersrow' Column1 of the reply decides the outcome. 'Code Already
            // Exists' gives status 2, with the whole raw reply kept in c_ErrorMsg.
            String retResult = XMLfunctions.ParseData(result, "Column1", "Mastersrow")[0].toString();
            if(retResult.equalsIgnoreCase("Code Already Exists")){
                mDb.updateDataWithClause("Add_doctor_mst",
                        new String[] { "n_status", "c_ErrorMsg" },
                        new String[] { "2", result }, "c_code = '" + codeDoc[codeDoc.length-1]
                                + "' ");
            }
            else {
                // The row is matched on its old local code and c_code is overwritten with the
                // server code, so the local code no longer finds the row afterwards. The server
                // code is also committed under 'resultDocCode'.
                mDb.updateDataWithClause("Add_doctor_mst",
                        new String[] { "n_status", "c_code" },
                        new String[] { "3", retResult }, "c_code = '" + codeDoc[codeDoc.length-1]
                                + "' ");
                    shedit = pref.edit();
                    shedit.putString("resultDocCode", retResult);
                    shedit.commit();
            }
        }
    }

    /**
     * Runs the three leave steps in the order their status values depend on. Validation moves
     * drafts from n_status -1 to 0, sending picks up the n_status 0 rows and stores N_ServerSrno,
     * and the status refresh looks rows up by that server number.
     */
    public void processLeaveApp() {
        Log.e("LACHECK", "6");
        validatePendingLeaveApps();
        sendLeaveApps();
        updateLeaveStatus();
    }

    /******* Validate pending Leave Applications with the server *******/
	public void validatePendingLeaveApps() {
	
		// Drafts are rows with no server number and n_status -1. Each is validated with its own
		// indexno 708 request.
		String[] app_ids = mDb.getUserData("Leave_mst", "N_Srno", "n_serversrno IS NULL AND n_status = -1", null);
		for (int i = 0; i < app_ids.length; i++) {	
			String data = datastring.generateLeaveValidationString(app_ids[i]);
			String result = wbs.SoapAction(new String[] { "companyID",
					"fscode", "indexno", "data" }, new String[] {
					pref.getString("companyid", "n.a"),
					pref.getString("fscode", "n.a"), "708", data },
					pref.getString("company", "n.a"));
			Log.e("708Resultt", result + "****");

			// On a transport error the draft stays at -1 and is validated again on the next run.
			if (result.equalsIgnoreCase("responseError")
					|| result.equalsIgnoreCase("requestError")) {
			} else {
				// Reply '0' accepts the draft: n_status becomes 0 and the message is cleared, so
				// sendLeaveApps picks it up. Replies '1', '2' and '4' keep it at -1 with a
				// readable message. Any other reply leaves the row unchanged.
				if (result.equals("0")) {
					mDb.updateDataWithClause("Leave_mst",
							new String[] { "n_status", "C_ErrorMsg" },
							new String[] { result, "" }, "n_srno = "
									+ app_ids[i]);
				} else if (result.equals("1")) {
					mDb.updateDataWithClause(
							"Leave_mst",
							new String[] { "n_status", "C_ErrorMsg" },
							new String[] { "-1",
									"Can't submit crossed maximum limit" },
							"n_srno = " + app_ids[i]);
				} else if (result.equals("2")) {
					mDb.updateDataWithClause(
							"Leave_mst",
							new String[] { "n_status", "C_ErrorMsg" },
							new String[] {
									"-1",
									"Can't submit....Leave setting for selected type not added for this FS" },
							"n_srno = " + app_ids[i]);
				} else if (result.equals("4")) {
					mDb.updateDataWithClause(
							"Leave_mst",
							new String[] { "n_status", "C_ErrorMsg" },
							new String[] { "-1",
									"Validation Failed! Server Error!" },
							"n_srno = " + app_ids[i]);
				}
			}
		}
	}
	
	/******* Get and send only pending Leave Applications from device to server *******/
	public void sendLeaveApps() {
		
		// Selects rows accepted by validatePendingLeaveApps: still no server number, with n_status
		// 0.
		String[] app_ids = mDb.getUserData("Leave_mst", "N_Srno", "n_serversrno IS NULL AND n_status = 0", null);
		for (int i = 0; i < app_ids.length; i++) {
			String data = datastring.generateLeaveString(app_ids[i]);
			String result = wbs.SoapAction(new String[] { "companyID",
					"fscode", "indexno", "data" }, new String[] {
					pref.getString("companyid", "n.a"),
					pref.getString("fscode", "n.a"), "709", data },
					pref.getString("company", "n.a"));
			Log.e("709Resultt", result + "****");
			
			if (result.equalsIgnoreCase("responseError")
					|| result.equalsIgnoreCase("requestError")) {
			} else {
				// A reply that parses as an int is the server serial number. For '5123' the row
				// becomes n_status 1 with N_ServerSrno 5123. A text reply keeps n_status 0 and
				// stores the text in C_ErrorMsg, so the row is sent again on the next run.
				boolean isNumber = false;
				try {
					Integer.parseInt(result);
					isNumber = true;
				} catch (Exception ne) {
				}
				if (isNumber == true) {
					mDb.updateDataWithClause("Leave_mst",
							new String[] { "n_status", "N_ServerSrno",
									"C_ErrorMsg" }, new String[] { "1",
									result, "" },
									"n_srno = " + app_ids[i]);
				} else {
					mDb.updateDataWithClause("Leave_mst",
							new String[] { "n_status", "C_ErrorMsg" },
							new String[] { "0", result }, "n_srno = " + app_ids[i]);
				}
			}
		}
	}
	
	/******* Get and update the status of all sent Leave Applications *******/
	public void updateLeaveStatus() {
		
		// Reads every N_ServerSrno in Leave_mst through the three-argument getUserData and joins
		// them with commSeperateArray into one indexno 720 request.
		String[] leave_app_nos = mDb.getUserData("Leave_mst", "N_ServerSrno",
				null);
		String datastr = datastring.commSeperateArray(leave_app_nos);
		
		String result = wbs.SoapAction(
				new String[] { "companyID", "fscode", "indexno", "data" },
				new String[] { pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), "720", datastr },
				pref.getString("company", "n.a"));
		Log.e("720Resultt", result + "****");
		
		if (result.equalsIgnoreCase("responseError")
				|| result.equalsIgnoreCase("requestError")) {
		} else {	
			// Each 'Mastersrow' becomes a map holding the server serial (N_Srno), the approval
			// code (c_approved) and the comment (a_comment).
			String col_name[] = { "N_Srno", "c_approved", "a_comment" };
			ArrayList xml_array = XMLfunctions.ParseData(result, col_name,
					"Mastersrow", 3);
			
			/* If the status is changed in server then reflect the changes in device also */
			for (int i = 0; i < xml_array.size(); i++) {		
				// Rows are matched on n_ServerSrno, so a leave that never received a server number
				// is not touched. The message column is derived from the code by getStatusMsg.
				mDb.updateDataWithClause("Leave_mst",
						new String[] { "c_approved", "C_ErrorMsg", "a_comment" },
						new String[] {
								((HashMap<String, String>) xml_array.get(i)).get(col_name[1]),
								getStatusMsg(((HashMap<String, String>) xml_array.get(i)).get(col_name[1])),
								((HashMap<String, String>) xml_array.get(i)).get(col_name[2]) },
						"n_ServerSrno = "
								+ ((HashMap<String, String>) xml_array.get(i)).get(col_name[0]));
				
				/* If the status is no longer Submitted then set n_status=2 */
				if (!(((HashMap<String, String>) xml_array.get(i)).get(col_name[1]).equalsIgnoreCase("S"))) {
					// For a reply row {N_Srno=5123, c_approved=A} the local row ends with
					// c_approved 'A', message 'Approved' and n_status 2. A row with code 'S' keeps
					// its n_status.
					mDb.updateDataWithClause("Leave_mst",
							new String[] { "n_status" },
							new String[] { "2" },
							"n_ServerSrno = "
									+ ((HashMap<String, String>) xml_array.get(i)).get(col_name[0]));
				}
				
				/* If the leave application cancelation is rejected then show it as approved again */
				if (((HashMap<String, String>) xml_array.get(i)).get(col_name[1]).equalsIgnoreCase("R")) {
					// The code 'R' stays in c_approved, but the message getStatusMsg wrote just
					// above is replaced with 'Approved'.
					mDb.updateDataWithClause("Leave_mst",
							new String[] { "c_approved", "C_ErrorMsg" },
							new String[] { "R", "Approved" },
							"n_ServerSrno = "
									+ ((HashMap<String, String>) xml_array.get(i)).get(col_name[0]));
				}
			}
		}
	}
	
	/**
	 * Maps a one-letter approval code to display text. An unlisted code is returned unchanged, and
	 * a null code throws NullPointerException at str.equals.
	 */
	private String getStatusMsg(String str) {
        String data="";
		if (str.equals("S"))
			data= "Submitted";
		else if (str.equals("A"))
			data= "Approved";
		else if (str.equals("C"))
			data= "Rejected";
		else if (str.equals("F"))
			data= "Sent for Cancelation of Approved Leave";
		else if (str.equals("R"))
			data= "Rejection of Approved Leave Cancelation request";
		else
			data= str;
		return data;
	}
	

    /**
     * Public outcome flags that only sendDcr writes, each when it deletes a report for that
     * reason. Leave, holiday and weekly-holiday rejections come from the indexno 931 check; MTP,
     * STP and combination rejections come from the report reply. Nothing in this class sets them
     * back to false, so once set they stay true for the life of this instance.
     */
    public boolean flag_leave = false,flag_holiday=false,flag_sunday=false;
    public boolean flag_mtp = false,flag_stp=false,flag_stpComb = false;
    /**
     * Set to 'MCR' or 'DCR' together with flag_stpComb or flag_previous, to record which report
     * kind caused it.
     */
    String previousType="";
    public boolean flag_previous = false;
    /**
     * Reads N_Self_Tick for one Elearn_Dcr _id; sendDcr appends it as the last '~' field of the
     * MCR request. A missing row makes get(0) throw IndexOutOfBoundsException.
     */
    public String mcrSelfTick(int row_cou){
        String Sel_Tick = "";
        List<String[]> sel_tick_que = mDb.getData("Elearn_Dcr", new String[] { "N_Self_Tick" }, "_id = " + row_cou, null);
        Sel_Tick = sel_tick_que.get(0)[0];
        return Sel_Tick;
    }
    /**
     * Sends all pending MCR reports, then all pending DCR reports, and returns one status string.
     * Each report first passes a leave and holiday check (indexno 931) and is then sent (107M for
     * MCR, 107 for DCR). An accepted report is renumbered to the server number in every child
     * table; a rejected one is removed with deleteDcrData. Some replies return
     * 'validate~<message>' at once, which abandons the remaining reports and, from the MCR loop,
     * the whole DCR phase.
     */
    public String sendDcr(){

        // Default work lists: the ids checkDataNotSend1 returns for MCR rows (N_DCR_MCR_FLAG 1)
        // and DCR rows (flag 0) under the given condition.
        String[] ids_mcr = mDb.checkDataNotSend1("Elearn_Dcr", "N_DCR_MCR_FLAG=1 and b_flag");
        String[] ids_dcr = mDb.checkDataNotSend1("Elearn_Dcr", "N_DCR_MCR_FLAG=0 and b_flag");

        // DCR list used when camps are mandatory: only unsent DCR rows whose camp details have at
        // least one image row. The IMAGEDET.N_ROWID != '' test discards rows where the LEFT JOIN
        // found no image, because a comparison with NULL is not true, so the joins behave as inner
        // joins. Results are ordered oldest reporting date first.
        String[] ids_dcr_2nd = mDb.rawQuery("SELECT DCR._id FROM ELEARN_DCR DCR " +
                "LEFT JOIN ELEARN_CAMP_DETAILS CAMPDET ON DCR.N_DWR_NO = CAMPDET.N_DWR_NO " +
                        "LEFT JOIN ELEARN_CAMP_IMAGEDET IMAGEDET ON CAMPDET._ID = IMAGEDET.N_ROWID " +
                        " WHERE IMAGEDET.N_ROWID !='' AND DCR.N_DCR_MCR_FLAG=0 and DCR.b_flag='false'  " +
                        "ORDER BY DCR.d_rep_date ASC"
                ,"_id");

        // The same image-backed selection for MCR rows.
        String[] ids_mcr_2nd = mDb.rawQuery("SELECT DCR._id FROM ELEARN_DCR DCR " +
                        "LEFT JOIN ELEARN_CAMP_DETAILS CAMPDET ON DCR.N_DWR_NO = CAMPDET.N_DWR_NO " +
                        "LEFT JOIN ELEARN_CAMP_IMAGEDET IMAGEDET ON CAMPDET._ID = IMAGEDET.N_ROWID " +
                        " WHERE IMAGEDET.N_ROWID !='' AND DCR.N_DCR_MCR_FLAG=1 and DCR.b_flag='false'  " +
                        "ORDER BY DCR.d_rep_date ASC"
                ,"_id");

        // The user id is appended to every report request, so it is read once before both loops.
        String userId = mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1", "_id")[0];

        // Camp-mandatory flags "<dcr>|<mcr>": when set, only reports that have camp images are sent
        String[] campMand = mDb.getData("select c_camp_mand from elearn_userinfo").get(0)[0].split("\\|");
        // For a stored value '1|0', DCR reports need camp images and MCR reports do not. A value
        // without '|' makes campMand[1] throw before anything is sent.
        String dcrCampMand = campMand[0];
        String mcrCampMand = campMand[1];
        if (dcrCampMand.equalsIgnoreCase("1")) {
            ids_dcr = ids_dcr_2nd;
        }
        if (mcrCampMand.equalsIgnoreCase("1")) {
            ids_mcr = ids_mcr_2nd;
        }

        String mcrStatus;
        String dcrStatus;
        String mcrRetVal;
        String[] msg_ret;
        // allMcrSend and allDcrSend start true in their phase, and only failures clear them.
        // ErrorCount is shared by both phases, so deletions counted during MCR sending also turn a
        // failed DCR phase into 'successError'.
        boolean allMcrSend, allDcrSend;
        int ErrorCount = 0;
        String empcodecv;
        String tmr_tmp;


        // The MCR phase runs only when there are MCR ids and checkInternet succeeds for the
        // 'company' preference; otherwise mcrStatus is 'no data' or 'No network'.
        if (ids_mcr.length > 0) {

            if (AppFunction
                    .checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
                String mcrprocess;
                List<DcrMcrLHSvalidation_DTO> list = new ArrayList<>();
                allMcrSend = true;

                empcodecv = mDb.getUserData("Elearn_UserInfo", "c_empcode", "_id = 1", "_id")[0];

                for (int i = 0; i < ids_mcr.length; i++) {

                    // The reporting date and the local report number are read for each row. dcr_no
                    // is the local n_dwr_no that deleteDcrData needs if the report is rejected.
                    tmr_tmp = datastring.generaterepdate(Integer.parseInt(ids_mcr[i]));
                    String dcr_no = mDb.getUserData("Elearn_Dcr", "n_dwr_no", "_id =" + Integer.parseInt(ids_mcr[i]), "_id")[0];

                    DcrMcrLHSvalidation_DTO dedi = new DcrMcrLHSvalidation_DTO();
                    dedi.setEmpcode(empcodecv);
                    dedi.setRepdate(tmr_tmp);
                    list.add(dedi);

                    // Leave / holiday validation for the reporting date
                    String resoult = wbs.SoapAction(
                            new String[]{"companyID", "fscode", "indexno", "data"},
                            new String[]{pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"), "931",
                                    empcodecv + "~" + tmr_tmp}, pref.getString("company", "n.a"));

                    // A failed check skips the report for this run without clearing allMcrSend, so
                    // such skips alone do not move mcrStatus away from 'success'.
                    if (resoult.equalsIgnoreCase("responseError") || resoult.equalsIgnoreCase("requestError")
                            || resoult.equalsIgnoreCase("0") || resoult.contains("Persist Security Info")) {
                        continue;
                    }

                    // The check reply's Column1 is split on '|', and fields 1, 2 and 4 are
                    // inspected, so it needs at least five fields. This parse sits outside the try
                    // below, so a short or unparsable reply throws out of sendDcr.
                    String[] lhsSplit = XMLfunctions.ParseData(resoult,
                            "Column1", "Mastersrow")[0].split("\\|");
                    String leaveStr = lhsSplit[1];
                    String holidayStr = lhsSplit[2];
                    String sundayStr = lhsSplit[4];
                    // Each rejection text starts with '2^'. The report and all its child rows are
                    // deleted from the device, the matching flag is set, and the loop moves on
                    // without sending this report.
                    if (leaveStr.contains("2^Leave applied for the day.Cannot continue")) {
                        deleteDcrData(dcr_no);
                        flag_leave=true;
                        continue;
                    } else if (holidayStr.contains("2^Selected Reporting date is Holiday, Cannot continue")) {
                        deleteDcrData(dcr_no);
                        flag_holiday=true;
                        continue;
                    } else if (sundayStr.contains("2^Selected Date is Weekly Holiday, Cannot continue")) {
                        deleteDcrData(dcr_no);
                        flag_sunday=true;
                        continue;
                    }

                            // The MCR request data is 'mcrdata~1~userId~selfTick' under indexno
                            // 107M, with the literal '1' as a fixed second field.
                            mcrprocess = datastring.generateMcr(Integer.parseInt(ids_mcr[i]));

                            mcrRetVal = wbs.SoapAction(
                                    new String[]{"companyID", "fscode",
                                            "indexno", "data"},
                                    new String[]{pref.getString("companyid",
                                            "n.a"), pref.getString(
                                            "fscode", "n.a"),
                                            "107M",
                                            mcrprocess + "~" + "1"
                                                    + "~"
                                                    + userId + "~"
                                                    + mcrSelfTick(Integer.parseInt(ids_mcr[i]))},
                                    pref.getString("company", "n.a"));

                            // A failed send keeps the local report for the next run and only
                            // clears allMcrSend.
                            if (mcrRetVal.equalsIgnoreCase("responseError")
                                    || mcrRetVal.equalsIgnoreCase("requestError")
                                    || mcrRetVal.equalsIgnoreCase("0")
                                    || mcrRetVal.contains("Persist Security Info")) {

                                allMcrSend = false;

                            } else {

                                try {
                                    mcrRetVal = XMLfunctions.ParseData(
                                            mcrRetVal, "Column1", "Mastersrow")[0];
                                    // These two replies end the method with 'validate~<message>'
                                    // and keep the report, leaving later MCR rows and every DCR
                                    // row unsent for this call.
                                    if (mcrRetVal.contains("DCR has not submitted on")) {
                                        return "validate~" + mcrRetVal;
                                    }

                                    if (mcrRetVal.contains("MCR has not submitted on")) {
                                        return "validate~" + mcrRetVal;
                                    }

                                    // MTP and STP rejections delete the report locally, set their
                                    // flag and continue with the next report.
                                    if (mcrRetVal.contains("No MTP submitted/Approved for the period")) {
                                        deleteDcrData(dcr_no);
                                        flag_mtp =true;
                                        continue;
                                    }
                                    if (mcrRetVal.contains("Place of Work/SubArea Not Exists in the Current STP")) {
                                        deleteDcrData(dcr_no);
                                        flag_stp=true;
                                        continue;
                                    }
                                    if (mcrRetVal.contains("Selected combination does not exists in the current STP")) {
                                        MyApplication.logite("SUB-COMB","2");
                                        deleteDcrData(dcr_no);
                                        previousType = "MCR";
                                        flag_stpComb = true;
                                        continue;
                                    }
                                    // The 'which is not enetered today' reply deletes the report
                                    // and, unlike the other rejections, also returns
                                    // 'validate~<message>' at once.
                                    if (mcrRetVal.contains("which is not enetered today")) {
                                        deleteDcrData(dcr_no);
                                        previousType = "MCR";
                                        flag_previous = true;
                                        return "validate~" + mcrRetVal;

                                    }
                                    // Server answers "dwrNo^visitOrder^ta^da" or "x|dwrNo|visitOrder|ta|da"
                                    if (mcrRetVal.contains("^")) {

                                        // Caret format is 'dwrNo^visitOrder^ta^da'. The -1 limit
                                        // keeps trailing empty fields, so '9876^2^^' still splits
                                        // into four parts, the last two empty. '9876^2^150^200'
                                        // stores 9876 as the report number, visit order 2, ta 150
                                        // and da 200.
                                        msg_ret = mcrRetVal.split("\\^", -1);
                                        // The old local number has to be read before Elearn_Dcr is
                                        // updated, because that update overwrites n_dwr_no. Every
                                        // child table below is matched on this old number and
                                        // moved to msg_ret[0].
                                        String dcrNoText = mDb.getRowData("Elearn_Dcr", new String[]{"n_dwr_no"}, "_id = '"+ids_mcr[i]+"'", "_id")[0];
                                        Log.e("DCRNUBER", dcrNoText);
                                        mDb.updateAnyData("Elearn_Dcr", new String[]{"n_dwr_no",
                                                "n_visit_order",
                                                "n_ta",
                                                "n_da",
                                                "b_flag",
                                                "c_status"},
                                                new String[]{msg_ret[0],
                                                        msg_ret[1],
                                                        msg_ret[2],
                                                        msg_ret[3],
                                                        "true",
                                                        "success"}, "_id = " + ids_mcr[i]);
                                        // Child tables get the server number; those with a
                                        // c_status column are also set to 'success'. Image,
                                        // doctor-location and camp tables only receive the new
                                        // number.
                                        mDb.updateAnyData("Elearn_Dcr_loc", new String[]{"n_dwr_no",
                                                        "c_status"},
                                                new String[]{msg_ret[0],
                                                        "success"},
                                                "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("elearn_dsco_image", new String[]{"n_dwr_no"}, new String[]{msg_ret[0]},
                                                "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"n_dwr_no"}, new String[]{msg_ret[0]},
                                                "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no",
                                                        "c_status"},
                                                new String[]{msg_ret[0],
                                                        "success"}, "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("Elearn_Dcr_other", new String[]{"n_dwr_no",
                                                        "c_status"},
                                                new String[]{msg_ret[0],
                                                        "success"}, "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("Elearn_Dcr_chem", new String[]{"n_dwr_no",
                                                        "c_status"},
                                                new String[]{msg_ret[0],
                                                        "success"}, "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("Elearn_dcr_stockist", new String[]{"n_dwr_no",
                                                        "c_status"},
                                                new String[]{msg_ret[0],
                                                        "success"}, "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("elearn_camp_details", new String[]{"n_dwr_no"}, new String[]{msg_ret[0]},
                                                "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("elearn_camp_loc", new String[]{"n_dwr_no"}, new String[]{msg_ret[0]},
                                                "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("Elearn_Dwr", new String[]{"n_dwr_no",
                                                        "c_status"},
                                                new String[]{msg_ret[0],
                                                        "success"}, "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("Elearn_dcr_expense", new String[]{"n_dwr_no",
                                                        "c_status"},
                                                new String[]{msg_ret[0],
                                                        "success"}, "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("Elearn_dwr_slide", new String[]{"n_dwr_no",
                                                        "c_status"},
                                                new String[]{msg_ret[0],
                                                        "success"}, "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("Elearn_dwr_audio", new String[]{"n_dwr_no",
                                                        "c_status"},
                                                new String[]{msg_ret[0],
                                                        "success"}, "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("Elearn_item_note", new String[]{"n_dwr_no",
                                                        "c_status"},
                                                new String[]{msg_ret[0],
                                                        "success"}, "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("Elearn_dcr_samples", new String[]{"n_dwr_no",
                                                        "c_status"},
                                                new String[]{msg_ret[0],
                                                        "success"}, "n_dwr_no = '" + dcrNoText + "'");
                                        mDb.updateAnyData("Elearn_dcr_doc_prescribe", new String[]{"n_dwr_no",
                                                        "c_status"},
                                                new String[]{msg_ret[0],
                                                        "success"}, "n_dwr_no = '" + dcrNoText + "'");
                                        // c_countFlag '0' queues this report's counts for
                                        // sendMCRSummeryDetails, which selects rows flagged '0' or
                                        // '2'.
                                        mDb.updateAnyData("Tbl_mcr_count", new String[]{"n_dcrNo","c_countFlag"},
                                                new String[]{msg_ret[0],"0"},"n_dcrNo = '" + dcrNoText + "'");
                                        // Work-contact rows follow the new number, so
                                        // sendWorkContactData, which joins them to Elearn_Dcr on
                                        // n_dwr_no, still finds the accepted report.
                                        mDb.updateAnyData("Tbl_WorkContact_Save", new String[]{"n_dwr_no"}, new String[]{msg_ret[0]},
                                                "n_dwr_no = '" + dcrNoText + "'");
                                        // After renumbering, doctor rows carry the server number.
                                        // Their _id values are what Elearn_Dcr_visit and
                                        // Elearn_Dcr_Doctor_Workwith store in n_dwr_no, so each
                                        // doctor's type 1 rows are marked 'success'. A failed
                                        // lookup is ignored so that the remaining steps still run.
                                        try {
                                            String[] doctorIds = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                                                    "n_dwr_no = " + sqlLiteral(msg_ret[0]), "_id");
                                            for (int j = 0; j < doctorIds.length; j++) {
                                                mDb.updateAnyData("Elearn_Dcr_visit", new String[]{
                                                                "c_status"},
                                                        new String[]{"success"},
                                                        "n_dwr_no = '" + doctorIds[j] + "' and n_type = '1'");
                                                mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{
                                                                "c_status"},
                                                        new String[]{"success"},
                                                        "n_dwr_no = '" + doctorIds[j] + "' and n_type = '1'");
                                            }
                                        } catch (Exception exception) {
                                        }
                                        try {
                                            String[] doctorIds = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                                                    "n_dwr_no = " + sqlLiteral(msg_ret[0]), "_id");
                                            for (int j = 0; j < doctorIds.length; j++) {
                                                mDb.updateAnyData("Elearn_Dcr_visit", new String[]{
                                                                "c_status"},
                                                        new String[]{"success"},
                                                        "n_dwr_no = '" + doctorIds[j] + "' and n_type = '2'");
                                                mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{
                                                                "c_status"},
                                                        new String[]{"success"},
                                                        "n_dwr_no = '" + doctorIds[j] + "' and n_type = '2'");
                                            }
                                        } catch (Exception exception) {
                                        }
                                        // Type 1 sample rows work the same way: each sample _id
                                        // keys its Elearn_dcr_doc_samples rows.
                                        try {
                                            String[] sampleIds = mDb.getUserData("Elearn_dcr_samples", "_id",
                                                    "n_dwr_no = " + sqlLiteral(msg_ret[0]) + " and n_type = '1'", "_id");
                                            for (int j = 0; j < sampleIds.length; j++) {
                                                mDb.updateAnyData("Elearn_dcr_doc_samples", new String[]{
                                                                "c_status"},
                                                        new String[]{"success"},
                                                        "n_dwr_no = '" + sampleIds[j] + "'");
                                            }
                                        } catch (Exception exception) {
                                        }
                                        // The location lookup uses the server number, which works
                                        // because Elearn_Dcr_loc was renumbered above. An
                                        // exception from it lands in the catch below and clears
                                        // allMcrSend, although the report rows are already marked
                                        // 'success'.
                                        sendDcrLocation(msg_ret[0]);

                                    } else if (!mcrRetVal.contains("|")) {

                                        String dcrNoResult = mDb.getRowData("Elearn_Dcr", new String[]{"n_dwr_no"}, "_id = " + ids_mcr[i], "_id")[0];

                                        if (mcrRetVal.endsWith("Blocked")
                                                || mcrRetVal.endsWith("Inactive")) {
                                            allMcrSend = false;

                                        } else {
                                            deleteDcrData(dcrNoResult);
                                            ErrorCount++;
                                            allMcrSend = false;
                                        }
                                    } else {

                                        // Pipe format ignores field 0, so 'OK|9876|2|150|200'
                                        // gives number 9876, visit order 2, ta 150 and da 200.
                                        // This split drops trailing empty fields: 'OK|9876|2|150|'
                                        // has only four parts, msg_ret[4] throws into the catch,
                                        // and no table has been updated yet.
                                        msg_ret = mcrRetVal.split("\\|");
                                        // As in the caret branch, the old number is read before
                                        // the header row is overwritten.
                                        String dcr_num = mDb.getRowData("Elearn_Dcr", new String[]{"n_dwr_no"}, "_id = '" + ids_mcr[i] + "'", "_id")[0];

                                        mDb.updateAnyData("Elearn_Dcr", new String[]{"n_dwr_no", "n_visit_order", "n_ta", "n_da", "b_flag", "c_status"},
                                                new String[]{msg_ret[1], msg_ret[2], msg_ret[3], msg_ret[4], "true", "success"}, "_id = " + ids_mcr[i]);
                                        mDb.updateAnyData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no", "c_status"}, new String[]{msg_ret[1], "success"}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("Elearn_Dcr_other", new String[]{"n_dwr_no", "c_status"}, new String[]{msg_ret[1], "success"}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("Elearn_Dcr_chem", new String[]{"n_dwr_no", "c_status"}, new String[]{msg_ret[1], "success"}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("Elearn_dcr_stockist", new String[]{"n_dwr_no", "c_status"}, new String[]{msg_ret[1], "success"}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("elearn_camp_details", new String[]{"n_dwr_no"}, new String[]{msg_ret[1]}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("Elearn_Dwr", new String[]{"n_dwr_no", "c_status"}, new String[]{msg_ret[1], "success"}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("Elearn_dcr_expense", new String[]{"n_dwr_no", "c_status"}, new String[]{msg_ret[1], "success"}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("Elearn_Dcr_loc", new String[]{"n_dwr_no", "c_status"}, new String[]{msg_ret[1], "success"}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("elearn_dsco_image", new String[]{"n_dwr_no"}, new String[]{msg_ret[1]}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"n_dwr_no"}, new String[]{msg_ret[1]}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("Elearn_dwr_slide", new String[]{"n_dwr_no", "c_status"}, new String[]{msg_ret[1], "success"}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("Elearn_dwr_audio", new String[]{"n_dwr_no", "c_status"}, new String[]{msg_ret[1], "success"}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("Elearn_item_note", new String[]{"n_dwr_no", "c_status"}, new String[]{msg_ret[1], "success"}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("Elearn_dcr_samples", new String[]{"n_dwr_no", "c_status"}, new String[]{msg_ret[1], "success"}, "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("Tbl_mcr_count", new String[]{"n_dcrNo","c_countFlag"},
                                                new String[]{msg_ret[1],"0"},"n_dcrNo = '" + dcr_num + "'");
                                        mDb.updateAnyData("Tbl_WorkContact_Save", new String[]{"n_dwr_no"}, new String[]{msg_ret[1]},
                                                "n_dwr_no = '" + dcr_num + "'");
                                        mDb.updateAnyData("Elearn_dcr_doc_prescribe", new String[]{"n_dwr_no", "c_status"}, new String[]{msg_ret[1], "success"}, "n_dwr_no = '" + dcr_num + "'");
                                        try {
                                            String[] doctorIds = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                                                    "n_dwr_no = " + sqlLiteral(msg_ret[1]), "_id");
                                            for (int j = 0; j < doctorIds.length; j++) {
                                                mDb.updateAnyData("Elearn_Dcr_visit", new String[]{
                                                                "c_status"},
                                                        new String[]{"success"},
                                                        "n_dwr_no = '" + doctorIds[j] + "' and n_type = '1'");
                                                mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{
                                                                "c_status"},
                                                        new String[]{"success"},
                                                        "n_dwr_no = '" + doctorIds[j] + "' and n_type = '1'");
                                            }
                                        } catch (Exception exception) {
                                        }
                                        try {
                                            String[] doctorIds = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                                                    "n_dwr_no = " + sqlLiteral(msg_ret[1]), "_id");
                                            for (int j = 0; j < doctorIds.length; j++) {
                                                mDb.updateAnyData("Elearn_Dcr_visit", new String[]{
                                                                "c_status"},
                                                        new String[]{"success"},
                                                        "n_dwr_no = '" + doctorIds[j] + "' and n_type = '2'");
                                                mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{
                                                                "c_status"},
                                                        new String[]{"success"},
                                                        "n_dwr_no = '" + doctorIds[j] + "' and n_type = '2'");
                                            }
                                        } catch (Exception exception) {
                                        }
                                        try {
                                            String[] sampleIds = mDb.getUserData("Elearn_dcr_samples", "_id",
                                                    "n_dwr_no = " + sqlLiteral(msg_ret[1]) + " and n_type = '1'", "_id");
                                            for (int j = 0; j < sampleIds.length; j++) {
                                                mDb.updateAnyData("Elearn_dcr_doc_samples", new String[]{
                                                                "c_status"},
                                                        new String[]{"success"},
                                                        "n_dwr_no = '" + sampleIds[j] + "'");
                                            }
                                        } catch (Exception exception) {
                                        }
                                        sendDcrLocation(msg_ret[1]);
                                    }
                                }

                                catch (Exception e) {
                                    e.printStackTrace();
                                    allMcrSend = false;

                                }
                            }
                }

                // Phase result is 'success' when nothing failed, 'successError' when something
                // failed and at least one report was deleted after an unrecognised reply, and
                // 'fail' otherwise.
                if (allMcrSend) {
                 mcrStatus = "success";
                } else if (ErrorCount > 0) {
                    mcrStatus = "successError";
                } else {
                    mcrStatus = "fail";
                    }

            } else {
                mcrStatus = "No network";
            }

        } else {
            mcrStatus = "no data";
        }
        // The DCR phase mirrors the MCR phase with the same checks. Here the report string is
        // built before the leave check, and the request is indexno 107 with 'dcrdata~userId',
        // without the self-tick field.
        if (ids_dcr.length > 0) {

            if (AppFunction
                    .checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
                String LHS_dcr_result = "";
                allDcrSend = true;
                empcodecv = mDb.getUserData("Elearn_UserInfo", "c_empcode", "_id = 1", "_id")[0];

                for (int j = 0; j < ids_dcr.length; j++) {
                    String dcrDataString = datastring.generateDcr(Integer.parseInt(ids_dcr[j]));
                    Log.e("reppppp", "bbbbb");
                    String dcrdate = datastring.generaterepdate(Integer.parseInt(ids_dcr[j]));
                    String dcr_no = mDb.getUserData("Elearn_Dcr", "n_dwr_no", "_id =" + Integer.parseInt(ids_dcr[j]), "_id")[0];
                    Log.e("dcrrrrrrrrrr", dcr_no);

                        String resoult = wbs.SoapAction(
                                new String[]{"companyID", "fscode", "indexno", "data"},
                                new String[]{pref.getString("companyid", "n.a"),
                                        pref.getString("fscode", "n.a"), "931",
                                        empcodecv + "~" + dcrdate}, pref.getString("company", "n.a"));
                        Log.e("reppppp", "cccc");

                        Log.e("validationResult", resoult);
                        // As in the MCR phase, a failed check skips the report without clearing
                        // allDcrSend.
                        if (resoult.equalsIgnoreCase("responseError") || resoult.equalsIgnoreCase("requestError")
                                || resoult.equalsIgnoreCase("0") || resoult.contains("Persist Security Info")) {
                            continue;
                        }

                            // The same five-field check reply, again parsed outside the try, so a
                            // short reply throws out of sendDcr. Fields 0 and 3 are only logged.
                            LHS_dcr_result = XMLfunctions.ParseData(resoult,
                                    "Column1", "Mastersrow")[0];
                            Log.e("LHS RETURN RESULT", LHS_dcr_result + "<>");
                            String[] lhsSplit = LHS_dcr_result.split("\\|");
                            String leaveStatus = lhsSplit[0];
                            String leaveStr = lhsSplit[1];
                            String holidayStr = lhsSplit[2];
                            String mtpStatus = lhsSplit[3];
                            String sundayStr = lhsSplit[4];
                            Log.e("lhsSplit values", leaveStatus  + "--" +
                                    leaveStr + "--" + holidayStr + "--" +
                                    sundayStr);
                            // Leave, holiday and weekly-holiday rejections delete the report with
                            // all its children and skip to the next report.
                            if (leaveStr.contains("2^Leave applied for the day.Cannot continue")) {
                                deleteDcrData(dcr_no);
                                flag_leave=true;
                            continue;

                            }  else if (holidayStr.contains("2^Selected Reporting date is Holiday, Cannot continue")) {
                                deleteDcrData(dcr_no);
                                flag_holiday=true;
                              continue;
                            }

                            else if (sundayStr.contains("2^Selected Date is Weekly Holiday, Cannot continue")) {
                                deleteDcrData(dcr_no);

                                flag_sunday=true;
                               continue;

                            }

                    String result_dcr = wbs.SoapAction(
                            new String[] { "companyID", "fscode", "indexno", "data" },
                            new String[] { pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"),
                                    "107",
                                    dcrDataString + "~" + userId },
                            pref.getString("company", "n.a"));
                    Log.e("dcrHeader1",result_dcr);
                    Log.e("dcrHeaderdatastring1",dcrDataString);


                            // Transport errors, a bare '0' and any reply containing 'Persist
                            // Security Info' all clear allDcrSend and keep the report for a retry;
                            // both inner branches do the same.
                            if (result_dcr.equalsIgnoreCase("responseError") || result_dcr.equalsIgnoreCase("requestError")
                                    || result_dcr.equalsIgnoreCase("0") || result_dcr.contains("Persist Security Info")) {

                                if (result_dcr.equalsIgnoreCase("responseError")
                                        || result_dcr.equalsIgnoreCase("requestError")) {
                                    allDcrSend = false;

                                } else if (result_dcr.equalsIgnoreCase("0")
                                        || result_dcr.contains("Persist Security Info")) {
                                    allDcrSend = false;

                                }

                            }

                            else{
                                try {
                        result_dcr = XMLfunctions.ParseData(result_dcr,
                                "Column1", "Mastersrow")[0];

                        // Reads the same local number as dcr_no. The combination rejection below
                        // deletes by this value.
                        String dcrNo = mDb.getRowData("Elearn_Dcr", new String[]{"n_dwr_no"}, "_id = " + ids_dcr[j], "_id")[0];
                        // Both 'has not submitted on' replies return 'validate~<message>' at once
                        // and keep the report, leaving later DCR rows unsent.
                        if (result_dcr.contains("DCR has not submitted on")) {
                            return "validate~" + result_dcr;

                        }

                        if (result_dcr.contains("MCR has not submitted on")) {
                            return "validate~" + result_dcr;

                        }
                        if (result_dcr.contains("No MTP submitted/Approved for the period")) {
                            flag_mtp=true;
                            deleteDcrData(dcr_no);
                            continue;
                        }
                        if (result_dcr.contains("Place of Work/SubArea Not Exists in the Current STP")) {
                            flag_stp=true;
                            deleteDcrData(dcr_no);
                            continue;
                        }
                        if (result_dcr.contains("Selected combination does not exists in the current STP")) {
                            deleteDcrData(dcrNo);
                            MyApplication.logite("SUB-COMB","1");
                            flag_stpComb=true;
                            previousType = "DCR";
                            continue;

                        }
                        // The 'not entered today' reply deletes the report, records 'DCR' in
                        // previousType and returns immediately.
                        if (result_dcr.contains("which is not enetered today")) {
                            flag_previous=true;
                            previousType = "DCR";
                            deleteDcrData(dcr_no);
                            return "validate~" + result_dcr;

                        }
                        if (result_dcr.contains("^")) {

                            // Same caret format as the MCR phase. With the -1 limit an empty da
                            // still yields four parts.
                            msg_ret = result_dcr.split("\\^", -1);

                            // Read before the header update replaces n_dwr_no. The child tables
                            // below move from this old number to msg_ret[0].
                            String dcrNoText = mDb.getRowData("Elearn_Dcr", new String[]{"n_dwr_no"}, "_id = '" + ids_dcr[j]+"'", "_id")[0];
                            mDb.updateAnyData("Elearn_Dcr", new String[]{"n_dwr_no",
                                            "n_visit_order",
                                            "n_ta",
                                            "n_da",
                                            "b_flag",
                                            "c_status"},
                                    new String[]{msg_ret[0],
                                            msg_ret[1],
                                            msg_ret[2],
                                            msg_ret[3],
                                            "true",
                                            "success"}, "_id = " + ids_dcr[j]);
                            mDb.updateAnyData("Elearn_Dcr_loc", new String[]{"n_dwr_no",
                                            "c_status"},
                                    new String[]{msg_ret[0],
                                            "success"},
                                    "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("elearn_dsco_image", new String[]{"n_dwr_no"}, new String[]{msg_ret[0]},
                                    "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"n_dwr_no"}, new String[]{msg_ret[0]},
                                    "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no",
                                            "c_status"},
                                    new String[]{msg_ret[0],
                                            "success"}, "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("Elearn_Dcr_other", new String[]{"n_dwr_no",
                                            "c_status"},
                                    new String[]{msg_ret[0],
                                            "success"}, "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("Elearn_Dcr_chem", new String[]{"n_dwr_no",
                                            "c_status"},
                                    new String[]{msg_ret[0],
                                            "success"}, "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("Elearn_dcr_stockist", new String[]{"n_dwr_no",
                                            "c_status"},
                                    new String[]{msg_ret[0],
                                            "success"}, "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("elearn_camp_details", new String[]{"n_dwr_no"}, new String[]{msg_ret[0]},
                                    "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("elearn_camp_loc", new String[]{"n_dwr_no"}, new String[]{msg_ret[0]},
                                    "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("Elearn_Dwr", new String[]{"n_dwr_no",
                                            "c_status"},
                                    new String[]{msg_ret[0],
                                            "success"}, "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("Elearn_dcr_expense", new String[]{"n_dwr_no",
                                            "c_status"},
                                    new String[]{msg_ret[0],
                                            "success"}, "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("Elearn_dwr_slide", new String[]{"n_dwr_no",
                                            "c_status"},
                                    new String[]{msg_ret[0],
                                            "success"}, "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("Elearn_dwr_audio", new String[]{"n_dwr_no",
                                            "c_status"},
                                    new String[]{msg_ret[0],
                                            "success"}, "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("Elearn_item_note", new String[]{"n_dwr_no",
                                            "c_status"},
                                    new String[]{msg_ret[0],
                                            "success"}, "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("Elearn_dcr_samples", new String[]{"n_dwr_no",
                                            "c_status"},
                                    new String[]{msg_ret[0],
                                            "success"}, "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("Elearn_dcr_doc_prescribe", new String[]{"n_dwr_no",
                                            "c_status"},
                                    new String[]{msg_ret[0],
                                            "success"}, "n_dwr_no = '" + dcrNoText + "'");
                            mDb.updateAnyData("Tbl_WorkContact_Save", new String[]{"n_dwr_no"}, new String[]{msg_ret[0]},
                                    "n_dwr_no = '" + dcrNoText + "'");
                            // Visit and worked-with rows are keyed by doctor row _id, so the
                            // doctor ids are looked up by the new number and their type 1 and type
                            // 2 rows are marked 'success'. Lookup errors are swallowed, so the
                            // location send still happens.
                            try {
                                String[] doctorIds = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                                        "n_dwr_no = " + sqlLiteral(msg_ret[0]), "_id");
                                for (int k = 0; k < doctorIds.length; k++) {
                                    mDb.updateAnyData("Elearn_Dcr_visit", new String[]{"c_status"},
                                            new String[]{"success"},
                                            "n_dwr_no = '" + doctorIds[k] + "' and n_type = '1'");
                                    mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"c_status"},
                                            new String[]{"success"},
                                            "n_dwr_no = '" + doctorIds[k] + "' and n_type = '1'");
                                }
                            } catch (Exception exception) {}
                            try {
                                String[] doctorIds = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                                        "n_dwr_no = " + sqlLiteral(msg_ret[0]), "_id");
                                for (int k = 0; k < doctorIds.length; k++) {
                                    mDb.updateAnyData("Elearn_Dcr_visit", new String[]{"c_status"},
                                            new String[]{"success"},
                                            "n_dwr_no = '" + doctorIds[k] + "' and n_type = '2'");
                                    mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"c_status"},
                                            new String[]{"success"},
                                            "n_dwr_no = '" + doctorIds[k] + "' and n_type = '2'");
                                }
                            } catch (Exception exception) {}
                            try {
                                String[] sampleIds = mDb.getUserData("Elearn_dcr_samples", "_id",
                                        "n_dwr_no = " + sqlLiteral(msg_ret[0]) + " and n_type = '1'", "_id");
                                for (int k = 0; k < sampleIds.length; k++) {
                                    mDb.updateAnyData("Elearn_dcr_doc_samples", new String[]{"c_status"},
                                            new String[]{"success"},
                                            "n_dwr_no = '" + sampleIds[k] + "'");
                                }
                            } catch (Exception exception) {}
                            // Sends the report location under the server number; Elearn_Dcr_loc
                            // was renumbered above so that this lookup finds it.
                            sendDcrLocation(msg_ret[0]);

                        } else if (!result_dcr.contains("|")) {

                            // Unrecognised plain message: an ending of 'Blocked' or 'Inactive'
                            // keeps the report, and anything else deletes it and adds to
                            // ErrorCount.
                            String dcrNoResult = mDb.getRowData("Elearn_Dcr", new String[]{"n_dwr_no"}, "_id = " + ids_dcr[j], "_id")[0];

                            if (result_dcr.endsWith("Blocked")
                                    || result_dcr.endsWith("Inactive")) {
                                allDcrSend = false;

                            } else {

                                deleteDcrData(dcrNoResult);
                                ErrorCount++;
                                allDcrSend = false;

                            }
                        } else {

                            // Pipe format: field 0 is ignored and fields 1 to 4 are number, visit
                            // order, ta and da. A reply whose last fields are empty splits into
                            // fewer than five parts and throws into the catch before any update.
                            msg_ret = result_dcr.split("\\|");

                            String dcr_num = mDb.getRowData("Elearn_Dcr", new String[]{"n_dwr_no"}, "_id = '" + ids_dcr[j]+"'", "_id")[0];
                            mDb.updateAnyData("Elearn_Dcr", new String[] {"n_dwr_no",
                                            "n_visit_order",
                                            "n_ta",
                                            "n_da",
                                            "b_flag",
                                            "c_status" },
                                    new String[] {msg_ret[1],
                                            msg_ret[2],
                                            msg_ret[3],
                                            msg_ret[4],
                                            "true",
                                            "success" }, "_id = " + ids_dcr[j]);
                            mDb.updateAnyData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no","c_status" }
                                    ,new String[] {msg_ret[1], "success" },"n_dwr_no = '" + dcr_num + "'");
                            mDb.updateAnyData("Elearn_Dcr_other", new String[]{"n_dwr_no","c_status" }
                                    , new String[]{msg_ret[1], "success" }, "n_dwr_no = '" + dcr_num + "'");
                            mDb.updateAnyData("Elearn_Dcr_chem", new String[]{"n_dwr_no","c_status" }
                                    , new String[]{ msg_ret[1], "success" }, "n_dwr_no = '" + dcr_num + "'");
                            mDb.updateAnyData("Elearn_dcr_stockist", new String[]{"n_dwr_no","c_status" }
                                    , new String[]{msg_ret[1], "success" }, "n_dwr_no = '" + dcr_num + "'");
                            mDb.updateAnyData("elearn_camp_details", new String[]{ "n_dwr_no"},new String[]{ msg_ret[1]}
                                    , "n_dwr_no = '" + dcr_num + "'");
                            mDb.updateAnyData("Elearn_Dwr", new String[]{"n_dwr_no","c_status" }
                                    , new String[]{msg_ret[1], "success" }, "n_dwr_no = '" + dcr_num + "'");
                            mDb.updateAnyData("Elearn_dcr_expense", new String[]{"n_dwr_no","c_status" }
                                    ,new String[] { msg_ret[1], "success" },"n_dwr_no = '"+ dcr_num+ "'");
                            mDb.updateAnyData("Elearn_Dcr_loc", new String[]{"n_dwr_no","c_status" }
                                    ,new String[] {msg_ret[1],"success" }, "n_dwr_no = '" + dcr_num + "'");
                            mDb.updateAnyData("elearn_dsco_image", new String[]{"n_dwr_no"},new String[]{msg_ret[1]}
                                    ,"n_dwr_no = '" + dcr_num + "'");
                            mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"n_dwr_no"},
                                    new String[]{msg_ret[1]}, "n_dwr_no = '" + dcr_num + "'");
                            mDb.updateAnyData("Elearn_dwr_slide", new String[]{"n_dwr_no",
                                            "c_status" },
                                    new String[]{msg_ret[1],
                                            "success" }, "n_dwr_no = '" + dcr_num + "'");
                            mDb.updateAnyData("Elearn_dwr_audio", new String[]{"n_dwr_no",
                                            "c_status" },
                                    new String[] { msg_ret[1], "success" }, "n_dwr_no = '"
                                            + dcr_num + "'");
                            mDb.updateAnyData("Elearn_item_note", new String[]{"n_dwr_no",
                                            "c_status" },
                                    new String[] { msg_ret[1], "success" }, "n_dwr_no = '"
                                            + dcr_num + "'");
                            mDb.updateAnyData("Elearn_dcr_samples", new String[]{"n_dwr_no",
                                            "c_status" },
                                    new String[] { msg_ret[1], "success" }, "n_dwr_no = '"
                                            + dcr_num + "'");
                            mDb.updateAnyData("Tbl_WorkContact_Save", new String[]{"n_dwr_no"}, new String[]{msg_ret[1]},
                                    "n_dwr_no = '" + dcr_num + "'");
                            mDb.updateAnyData("Elearn_dcr_doc_prescribe", new String[] { "n_dwr_no",
                                            "c_status" },
                                    new String[] { msg_ret[1], "success" },
                                    "n_dwr_no = '" + dcr_num + "'");
                            try {

                                String[] doctorIds = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                                        "n_dwr_no = " + sqlLiteral(msg_ret[1]), "_id");
                                for (int k = 0; k < doctorIds.length; k++) {
                                    mDb.updateAnyData("Elearn_Dcr_visit",
                                            new String[] { "c_status" },
                                            new String[] { "success" },
                                            "n_dwr_no = '" + doctorIds[k]
                                                    + "' and n_type = '1'");
                                    mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
                                            new String[] { "c_status" },
                                            new String[] { "success" },
                                            "n_dwr_no = '" + doctorIds[k]
                                                    + "' and n_type = '1'");
                                }
                            } catch (Exception e) {

                            }
                            try {
                                String[] doctorIds = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                                        "n_dwr_no = " + sqlLiteral(msg_ret[1]), "_id");
                                for (int k = 0; k < doctorIds.length; k++) {
                                    mDb.updateAnyData("Elearn_Dcr_visit",
                                            new String[] { "c_status" },
                                            new String[] { "success" },
                                            "n_dwr_no = '" + doctorIds[k]
                                                    + "' and n_type = '2'");
                                    mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
                                            new String[] { "c_status" },
                                            new String[] { "success" },
                                            "n_dwr_no = '" + doctorIds[k]
                                                    + "' and n_type = '2'");
                                }
                            } catch (Exception e) {

                            }
                            try {
                                String[] sampleIds = mDb.getUserData("Elearn_dcr_samples", "_id",
                                        "n_dwr_no = " + sqlLiteral(msg_ret[1]) + " and n_type = '1'", "_id");
                                for (int k = 0; k < sampleIds.length; k++) {
                                    mDb.updateAnyData("Elearn_dcr_doc_samples",
                                            new String[] { "c_status" },
                                            new String[] { "success" },
                                            "n_dwr_no = '" + sampleIds[k] + "'");
                                }
                            } catch (Exception e) {

                            }
                            sendDcrLocation(msg_ret[1]);
                        }
                    } catch (Exception e) {
                        // Any exception for this report clears allDcrSend, and the loop moves on
                        // to the next report.
                        e.printStackTrace();
                        allDcrSend = false;

                    }

                            }

                }

                // Same rule as the MCR phase, but ErrorCount here also includes MCR deletions from
                // this call.
                if (allDcrSend) {
                    dcrStatus = "success";
                } else if (ErrorCount > 0) {
                    dcrStatus = "successError";
                } else {
                    dcrStatus = "fail";
                }


            } else {
                dcrStatus = "No network";
            }

        } else {
            dcrStatus = "no data";
        }
        // With both kinds pending: 'success' only if both succeeded, otherwise the DCR status
        // unless it is 'success', in which case the MCR status. DCR 'success' with MCR 'fail'
        // gives 'fail'; DCR 'No network' with MCR 'success' gives 'No network'.
        if (ids_mcr.length > 0 && ids_dcr.length > 0) {
            return  dcrStatus.equalsIgnoreCase("success") && mcrStatus.equalsIgnoreCase("success") ? "success" : dcrStatus.equalsIgnoreCase("success") ? mcrStatus : dcrStatus;
        } else {
            // With one kind pending, its status is returned; with neither, the result is 'no
            // data'.
            return ids_mcr.length > 0 ? mcrStatus : dcrStatus;
        }
    }
    
    /*******fetch all the unsent doctor data and send to the server********/
    public String sendDcrDocDet(String[] sendIds) {

        // The payload is built before the connectivity check, so it is built even when the method
        // then returns 'networkFail'.
        String datastr = datastring.generateDcrDocDet(sendIds);
        if (AppFunction.checkInternet(pref.getString("company",
                "www.gogreensfa.com"))) {
            String resultcp = wbs
                    .SoapAction(new String[] { "companyID", "fscode",
                                    "indexno", "data" },
                            new String[] { pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"), "400",datastr},
                            pref.getString("company", "n.a"));
            Log.e("DOC400Result",resultcp+"|");
            if (resultcp.equalsIgnoreCase("responseError")
                    || resultcp.equalsIgnoreCase("requestError")) {
                return "fail";
            } else if (resultcp.equalsIgnoreCase("0")
                    || resultcp.contains("Persist Security Info")) {
                return "fail";
            } else {
            try {
                String retMsg="";
                if(XMLfunctions.ParseData(resultcp, "Column1", "Mastersrow")[0].equalsIgnoreCase("Successfully Updated")){
                    for(int i=0;i<sendIds.length;i++){
                        // Visit rows store the doctor row _id in n_dwr_no, so the same id selects
                        // rows in both tables.
                        mDb.updateAnyData("Elearn_Dcr_Doctor", new String[] { "b_flag", "c_status", "n_send_status" }, new String[] { "true", "success", "sent" }, " _id = "+sendIds[i]);
                        mDb.updateAnyData("Elearn_Dcr_visit", new String[] { "b_flag", "c_status", "n_send_status" }, new String[] { "true", "success", "sent" }, "n_dwr_no = '"+sendIds[i]+"' and n_type = '1'");
                    }
                    return "success";
                }
                else{
                    // Any other reply carries a 'docname' value. The rows are still marked sent,
                    // and this path also returns 'success'.
                    retMsg+=XMLfunctions.ParseData(resultcp, "docname", "Mastersrow")[0];
                    MyApplication.logite("", "");
                    for(int i=0;i<sendIds.length;i++){
                        mDb.updateAnyData("Elearn_Dcr_Doctor", new String[] { "b_flag", "c_status", "n_send_status" }, new String[] { "true", "success", "sent" }, " _id = "+sendIds[i]);
                        mDb.updateAnyData("Elearn_Dcr_visit", new String[] { "b_flag", "c_status", "n_send_status" }, new String[] { "true", "success", "sent" }, "n_dwr_no = '"+sendIds[i]+"' and n_type = '1'");
                    }
                    String fetchString="";

                    String[] tmp = retMsg.split("\\,");
                    for (int i = 0; i < tmp.length; i++) {
                        String[] docTmp = tmp[i].split("\\~");
                        String docName = docTmp[0];
                        List<String[]> data = mDb.getData("select c_code from elearn_doctor where c_code in (" + sqlLiteral(docName) + ")");
                        if (data.size() > 0) {
                            fetchString += "c_code = '" + docName + "'";
                        }
                    }

                    return "success";
                }
            } catch (Exception ex) {
             ex.printStackTrace();
             return "fail";
            }

            }
        } else {
            return  "networkFail";

        }
    }

    /******Remove a doctor's DCR entries from the device*********/
    public void deleteDoctor(String docId)
    {
        List<String[]> data = mDb.getData("select _id from elearn_dcr_doctor where c_code = '"+docId+"'");
        String docno = data.get(0)[0];

        String tmpEDetail = mDb.getUserData("Elearn_Dcr_Doctor", "n_edetail", " c_code = '"+docId+"'", "_id")[0];
        // When n_edetail is '1', the doctor row is kept with n_visit reset to '0'. Otherwise the
        // doctor row, its type 1 worked-with rows and its Elearn_del_do_data rows are deleted.
        if(tmpEDetail.equalsIgnoreCase("1")){
            Log.e("400S", "1");
            mDb.updateData("Elearn_Dcr_Doctor", "n_visit", "0", " c_code = '"+docId+"'");
            try{
                String id = mDb.getUserData("Elearn_Dcr_visit", "n_send_status", "n_dwr_no = '"+docno+"' and n_type = '1'", "_id")[0];
            }
            catch(Exception ex){
            }
        }
        else{
            Log.e("400S", "2");
            mDb.deleteData("Elearn_Dcr_Doctor", "c_code = '"+docId+"'");
            mDb.deleteData("Elearn_Dcr_Doctor_Workwith", "n_dwr_no = '"+docno+"' and n_type = '1'");
            mDb.deleteData("Elearn_del_do_data", "n_dwr_no = '"+docno+"' and n_type = '1'");
        }

        // In both cases, the type 1 visit rows of docno and the prescription, Dwr and slide rows
        // with this doctor code are removed.
        mDb.deleteData("Elearn_Dcr_visit", "n_dwr_no = '"+docno+"' and n_type = '1'");
        mDb.deleteData("Elearn_dcr_doc_prescribe", "c_doc_code ='"+docId+"'");
        mDb.deleteData("Elearn_Dwr", " c_doc_code = '"+docId+"'");
        mDb.deleteData("Elearn_dwr_slide", "c_doc_code = '"+docId+"'");

        try {
            // Only the first sample row's _id is used to delete Elearn_dcr_doc_samples rows, and
            // then all sample rows for the code are deleted. With no sample row, get(0) throws and
            // both deletes are skipped.
            data = mDb.getData("select _id from elearn_dcr_samples where c_doc_code = '"+docId+"'");
            docno = data.get(0)[0];
            mDb.deleteData("Elearn_dcr_doc_samples", "n_dwr_no = '" + docno + "'");
            mDb.deleteData("Elearn_dcr_samples", "c_doc_code = '" + docId + "'");
        }catch (Exception e){}

        try {
            // Type 3 order entries whose c_stk_code equals the doctor code are removed, along with
            // item lines whose n_orderno equals the first such entry's _id. With no entry, both
            // deletes are skipped.
            data = mDb.getData("select _id from elearn_fmcg_oe where  c_stk_code = '"+docId+"' and n_type = '3'");
            docno = data.get(0)[0];
            mDb.deleteData("Elearn_oe_item", "n_orderno = '"+docno+"'");
            mDb.deleteData("Elearn_Fmcg_oe", "c_stk_code = '"+docId+"' and n_type = '3'");
        }
        catch (Exception e){

        }
        // Runs outside the try blocks, so doctor location rows are deleted even when the sample or
        // order lookups fail.
        mDb.deleteData("Elearn_Dcr_doc_loc", "c_code = '"+docId+"'");
    }

    /**
     * Sends other-contact rows, given as Elearn_Dcr_other _id values, as indexno 400. Any reply
     * with a parsable Column1 marks those rows and their type 2 visit rows sent and returns
     * 'success'; the reply text is not otherwise checked.
     */
    public String sendDcrOther(String[] sendIds) {
        String datastr = datastring.generateDcrOther(sendIds);
        if (AppFunction.checkInternet(pref.getString("company",
                "www.gogreensfa.com"))) {
            String resultcp = wbs
                    .SoapAction(new String[] { "companyID", "fscode",
                                    "indexno", "data" },
                            new String[] { pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"), "400",datastr},
                            pref.getString("company", "n.a"));
            Log.e("SendDataNew400",pref.getString("fscode", "n.a") + "!!" + datastr);
            Log.e("MARCO_SendDataNew400","sendDcrOther(String[] row_ids)" + resultcp);
            if (resultcp.equalsIgnoreCase("responseError")
                    || resultcp.equalsIgnoreCase("requestError")) {
                return "fail";
            } else if (resultcp.equalsIgnoreCase("0")
                    || resultcp.contains("Persist Security Info")) {
                return "fail";
            } else {
            try {
                String retrMsgNew= XMLfunctions.ParseData(resultcp,
                        "Column1", "Mastersrow")[0];
                for(int i=0;i<sendIds.length;i++) {
                    mDb.updateAnyData("Elearn_Dcr_other", new String[]{"b_flag", "c_status"},
                            new String[]{"true", "success"}, "_id = " + sendIds[i]);
                    // Type 2 visit rows are keyed by the other-contact row _id.
                    mDb.updateAnyData("Elearn_Dcr_visit", new String[]{"b_flag", "c_status"},
                            new String[]{"true", "success"}, "n_dwr_no = " + sendIds[i] + " and n_type = 2");
                }
                return "success";
            } catch (Exception ex) {
                ex.printStackTrace();
                return "fail";
            }

            }
        } else {
           return "networkFail";
        }
    }

    /******fetch all the unsent Stockist data and send to the server*********/
    public String sendDcrStockist(String[] sendIds) {
        String datastr = datastring.generateDcrStockist(sendIds);
        if (AppFunction.checkInternet(pref.getString("company",
                "www.gogreensfa.com"))) {

            datastring.generate_DcrStockist(sendIds);

            String resultcp = wbs
                    .SoapAction(new String[] { "companyID", "fscode",
                                    "indexno", "data" },
                            new String[] { pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"), "401S",datastr},
                            pref.getString("company", "n.a"));

            if (resultcp.equalsIgnoreCase("responseError")
                    || resultcp.equalsIgnoreCase("requestError")) {
                return "fail";
            } else if (resultcp.equalsIgnoreCase("0")
                    || resultcp.contains("Persist Security Info")) {
                return "fail";
            } else {
            try {
                String retMsg="";
                if(XMLfunctions.ParseData(resultcp, "Column1", "Mastersrow")[0].equalsIgnoreCase("Successfully Updated")){

                    for(int i=0;i<sendIds.length;i++) {
                        mDb.updateAnyData("Elearn_dcr_stockist", new String[]{"b_flag", "c_status", "n_send_status"}, new String[]{"true", "success", "sent"}, " _id = " + sendIds[i]);
                    }
                    return "success";
                }
                else {
                    retMsg+=XMLfunctions.ParseData(resultcp, "docname", "Mastersrow")[0];

                    for(int i=0;i<sendIds.length;i++) {
                        mDb.updateAnyData("Elearn_dcr_stockist", new String[]{"b_flag", "c_status", "n_send_status"}, new String[]{"true", "success", "sent"}, " _id = " + sendIds[i]);
                    }

                    String fetchString = "";

                    String[] tmp = retMsg.split("\\,");
                    for (int i = 0; i < tmp.length; i++) {
                        String[] docTmp = tmp[i].split("\\~");
                        String docName = docTmp[0];
                        List<String[]> data = mDb.getData("select c_code from Elearn_Stockist where c_code in (" + sqlLiteral(docName) + ")");
                        if (data.size() > 0) {
                            fetchString += "c_code = in ('" + docName + "')";
                        }
                    }

                    return "closed";
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return "fail";
            }

            }
        } else {
          return "networkFail";
        }
    }


    /******fetch all the unsent Chemist data and send to the server*********/
    public String sendDcrChemist(String[] sendIds) {
        String datastr = datastring.generateDcrChemist(sendIds);
        if (AppFunction.checkInternet(pref.getString("company",
                "www.gogreensfa.com"))) {

            datastring.generate_DcrChemist(sendIds);

            String resultcp = wbs
                    .SoapAction(new String[] { "companyID", "fscode",
                                    "indexno", "data" },
                            new String[] { pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"), "401C",datastr},
                            pref.getString("company", "n.a"));

            if (resultcp.equalsIgnoreCase("responseError")
                    || resultcp.equalsIgnoreCase("requestError")) {
                return "fail";
            } else if (resultcp.equalsIgnoreCase("0")
                    || resultcp.contains("Persist Security Info")) {
                return "fail";
            } else {
            try {

               String retMsg= XMLfunctions.ParseData(resultcp,
                        "Column1", "Mastersrow")[0];
                for(int i=0;i<sendIds.length;i++) {
                    mDb.updateAnyData("Elearn_Dcr_chem", new String[]{"b_flag", "c_status", "n_send_status"}, new String[]{"true", "success", "sent"}, " _id = " + sendIds[i]);
                }
                return "success";
            } catch (Exception ex) {
                ex.printStackTrace();
                return "fail";
                    }
            }
        } else {
         return "networkFail";
        }
    }


    /******fetch all the unsent Expense data and send to the server*********/
    public String sendDcrExpense(String[] sendIds) {
        String datastr = datastring.generateDcrExpense(sendIds);
        if (AppFunction.checkInternet(pref.getString("company",
                "www.gogreensfa.com"))) {
            datastring.generate_DcrExpense(sendIds);

            String resultcp = wbs
                    .SoapAction(new String[] { "companyID", "fscode",
                                    "indexno", "data" },
                            new String[] { pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"), "402", datastr},
                            pref.getString("company", "n.a"));

            if (resultcp.equalsIgnoreCase("responseError")
                    || resultcp.equalsIgnoreCase("requestError")) {
                return "fail";
            } else if (resultcp.equalsIgnoreCase("0")
                    || resultcp.contains("Persist Security Info")) {
                return "fail";
            } else {
            try {

                String retMsg= XMLfunctions.ParseData(resultcp,
                        "Column1", "Mastersrow")[0];
                if (!retMsg.equalsIgnoreCase("Successfully Updated"))
                    return "fail";
                for(int i=0;i<sendIds.length;i++) {
                    mDb.updateAnyData("Elearn_dcr_expense", new String[] { "b_flag", "c_status" }, new String[] { "true", "success" }, " _id = " + sendIds[i]);
                }
                return "success";
            } catch (Exception ex) {
                ex.printStackTrace();
                return "fail";
            }
            }
        } else {
          return "networkFail";
        }
    }

    /**
     * Sends prescription rows as indexno 219 and marks them from the reply itself. Each
     * 'Mastersrow' Column1, trimmed and quoted with sqlLiteral, selects Elearn_dcr_doc_prescribe
     * rows by n_dwr_no, so only values the server echoes back are marked; sendIds only shapes the
     * payload. A row without Column1 makes trim() throw, and 'fail' is returned after earlier rows
     * were already marked.
     */
    public String sendDcrDocRole(String[] sendIds) {

        String datastr = datastring.generateDcrDocRoleString(sendIds);
        Log.i("DATASTRING",datastr);
        if (AppFunction.checkInternet(pref.getString("company",
                "www.gogreensfa.com"))) {
            String resultWW = wbs.SoapAction(new String[] { "companyID",
                            "fscode", "indexno", "data" },
                    new String[] { pref.getString("companyid", "n.a"),
                            pref.getString("fscode", "n.a"),"219", datastr},
                    pref.getString("company", "n.a"));
            Log.e("219resultt",resultWW+"**");
            if (resultWW.equalsIgnoreCase("responseError")
                    || resultWW.equalsIgnoreCase("requestError")) {
                return "fail";
            } else if (resultWW.equalsIgnoreCase("0")
                    || resultWW.contains("Persist Security Info")) {
                return "fail";
            } else {
            try {

                String docname = null;

                ArrayList<HashMap<String, String>> xml_array = XMLfunctions
                        .ParseData(resultWW, new String[] { "Column1" },
                                "Mastersrow", 1);

                for (HashMap<String, String> map : xml_array) {
                    docname = map.get("Column1");
                    docname=docname.trim();
                    mDb.updateAnyData("Elearn_dcr_doc_prescribe", new String[]{"b_flag", "c_status"}, new String[]{"true", "success"}, "n_dwr_no = "
                            + sqlLiteral(docname));

                }
                return "success";
            } catch (Exception ex) {
                ex.printStackTrace();
                return "fail";
            }
            }
        } else {
        return "networkFail";
        }
    }


    /******send the unsent doctor worked-with data to the server*********/
    public String sendDcrDocWorkedWith(String[] sendIds) {
        String datastr = datastring.generateDcrDocWorkedWith(sendIds);
        if (AppFunction.checkInternet(pref.getString("company",
                "www.gogreensfa.com"))) {
            String resultWW = wbs.SoapAction(new String[] { "companyID",
                            "fscode", "indexno", "data" },
                    new String[] { pref.getString("companyid", "n.a"),
                            pref.getString("fscode", "n.a"), "220", datastr},
                    pref.getString("company", "n.a"));
            if (resultWW.equalsIgnoreCase("responseError")
                    || resultWW.equalsIgnoreCase("requestError")) {
                return "fail";
            } else if (resultWW.equalsIgnoreCase("0")
                    || resultWW.contains("Persist Security Info")) {
                return "fail";
            } else {
                try {

                    String retMsg= XMLfunctions.ParseData(resultWW,
                            "Column1", "Mastersrow")[0];
                    for(int i=0;i<sendIds.length;i++) {
                        mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"b_flag", "c_status"}, new String[]{"true", "success"}, "n_dwr_no = '" + sendIds[i] + "' and n_type = '1'");
                    }
                    return "success";
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "fail";
                }
            }
        } else {
       return "networkFail";
        }
    }

    /******send the unsent other-contact worked-with data to the server*********/
    public String sendDcrOtherWorkedWith(String[] sendIds) {
        String datastr = datastring.generateDcrOtherWorkedWith(sendIds);
        if (AppFunction.checkInternet(pref.getString("company",
                "www.gogreensfa.com"))) {
            String resultWW = wbs.SoapAction(new String[] { "companyID",
                            "fscode", "indexno", "data" },
                    new String[] { pref.getString("companyid", "n.a"),
                            pref.getString("fscode", "n.a"), "220", datastr},
                    pref.getString("company", "n.a"));
            if (resultWW.equalsIgnoreCase("responseError")
                    || resultWW.equalsIgnoreCase("requestError")) {
                return "fail";
            } else if (resultWW.equalsIgnoreCase("0")
                    || resultWW.contains("Persist Security Info")) {
                return "fail";
            } else {
                try {

                    String retMsg= XMLfunctions.ParseData(resultWW,
                            "Column1", "Mastersrow")[0];
                    for(int i=0;i<sendIds.length;i++) {
                        mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"b_flag", "c_status"}, new String[]{"true", "success"}, "n_dwr_no = '" + sendIds[i] + "' and n_type = '2'");
                    }
                    return "success";
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "fail";
                }
            }
        } else {
            return "networkFail";
        }
    }

    /******send the unsent chemist worked-with data to the server*********/
    public String sendDcrChemWorkedWith(String[] sendIds) {
        String datastr = datastring.generateDcrFmcgWorkedWith(sendIds);
        if (AppFunction.checkInternet(pref.getString("company",
                "www.gogreensfa.com"))) {
            String resultWW = wbs.SoapAction(new String[] { "companyID",
                            "fscode", "indexno", "data" },
                    new String[] { pref.getString("companyid", "n.a"),
                            pref.getString("fscode", "n.a"), "220", datastr},
                    pref.getString("company", "n.a"));
            if (resultWW.equalsIgnoreCase("responseError")
                    || resultWW.equalsIgnoreCase("requestError")) {
                return "fail";
            } else if (resultWW.equalsIgnoreCase("0")
                    || resultWW.contains("Persist Security Info")) {
                return "fail";
            } else {
                try {

                    String retMsg= XMLfunctions.ParseData(resultWW,
                            "Column1", "Mastersrow")[0];
                    for(int i=0;i<sendIds.length;i++) {
                        mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"b_flag", "c_status"}, new String[]{"true", "success"}, "n_dwr_no = '" + sendIds[i] + "' and n_type = '3'");
                    }
                    return "success";
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "fail";
                }
            }
        } else {
            return "networkFail";
        }
    }

	
	/******build the MCR header data string for the given row*********/
	public String generateDataString(int rawId) {

		List<String[]> sendDataList;
		String dataString;
		sendDataList = mDb.getData("Elearn_Dcr",
				new String[] { "c_work_type", "c_worked_with", "c_stayed_at",
						"c_place_of_work", "d_rep_date", "c_mtp_var",
						"c_area_fb", "d_date" }, "_id = " + rawId, null);
		List<String[]> tmp = mDb.getData("Elearn_UserInfo", new String[] {
				"c_areacode", "c_fscode", "c_empcode" }, "_id = 1", null);
		dataString = sendDataList.get(0)[4] + "~" + sendDataList.get(0)[7]
				+ "~" + tmp.get(0)[1] + "~" + tmp.get(0)[0] + "~"
				+ tmp.get(0)[0] + "~" + sendDataList.get(0)[2] + "~"
				+ sendDataList.get(0)[3] + "~" + sendDataList.get(0)[2] + "~"
				+ sendDataList.get(0)[1] + "~" + tmp.get(0)[1] + "~" + "0" + "~"
				+ sendDataList.get(0)[0] + "~" + "" + "~"
				+ sendDataList.get(0)[5].replace("'", "''") + "~"
				+ sendDataList.get(0)[6].replace("'", "''") + "~"
				+ tmp.get(0)[2] + "~" + tmp.get(0)[2] + "~" + "~" + "0";
		return dataString;

	}


    /**
     * Sends chemist detail rows as indexno 400. They live in Elearn_Dcr_Doctor like doctor visits,
     * but their visit rows are type 3; any parsable reply marks both tables sent.
     */
    public String sendDcrChemDet(String[] sendIds) {
        String datastr = datastring.generateDcrChemDet(sendIds);
        if (AppFunction.checkInternet(pref.getString("company",
                "www.gogreensfa.com"))) {
            String resultcp = wbs
                    .SoapAction(new String[] { "companyID", "fscode",
                                    "indexno", "data" },
                            new String[] { pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"), "400",datastr},
                            pref.getString("company", "n.a"));

            if (resultcp.equalsIgnoreCase("responseError")
                    || resultcp.equalsIgnoreCase("requestError")) {
                return "fail";
            } else if (resultcp.equalsIgnoreCase("0")
                    || resultcp.contains("Persist Security Info")) {
                return "fail";
            } else {
                try {
                    String retMsg= XMLfunctions.ParseData(resultcp,
                            "Column1", "Mastersrow")[0];
                    for(int i=0;i<sendIds.length;i++) {
                        mDb.updateAnyData("Elearn_Dcr_Doctor", new String[]{"b_flag", "c_status"}, new String[]{"true", "success"}, " _id = " + sendIds[i]);
                        mDb.updateAnyData("Elearn_Dcr_visit", new String[]{"b_flag", "c_status"}, new String[]{"true", "success"}, "n_dwr_no = " + sendIds[i] + " and n_type = 3");
                    }
                    return "success";

                } catch (Exception ex) {
                    ex.printStackTrace();
                    return "fail";
                }
            }
        } else {
           return "networkFail";
        }
    }


	/**
	 * Sends each order on its own as indexno 401F and skips ids whose generated string is empty.
	 * Returns 'fail' if any order failed, otherwise the raw reply of the last order sent, or ''
	 * when nothing was sent. With three orders where the second fails, the result is 'fail' even
	 * though the first and third were stored.
	 */
	public String sendOrderEntry(String[] sendIds) {
		String dataString = "";
		boolean failed = false;
		for(int i=0;i<sendIds.length;i++)
        {
            String result = datastring.generateOrderEntryString(sendIds[i]);
            Log.i("result",result);
            if (result.length()>0){
                dataString = wbs.SoapAction(new String[] { "companyID", "fscode",
                                "indexno", "data" },
                        new String[] { pref.getString("companyid", "n.a"),
                                pref.getString("fscode", "n.a"), "401F",result},
                        pref.getString("company", "n.a"));
                Log.e("401FDATASTRING",dataString);
                if (dataString.equalsIgnoreCase("responseError")
                        || dataString.equalsIgnoreCase("requestError")) {
                    dataString = "fail";
                } else if (dataString.equalsIgnoreCase("0")
                        || dataString.contains("Persist Security Info")) {
                    dataString = "fail";
                } else {
                    try {
                        // The server's OrderNo replaces the local order number. The old number is
                        // read first because item lines are matched on it, and after the header
                        // update it can no longer be found.
                        String ret = XMLfunctions.ParseData(dataString,
                                "OrderNo", "Mastersrow")[0];

                        String oid = mDb.getUserData("Elearn_Fmcg_oe", "n_orderno", "_id = '" + sendIds[i] + "'", "_id")[0];
                        mDb.updateAnyData("Elearn_Fmcg_oe", new String[] { "n_orderno", "b_flag", "c_status" },
                                new String[] { ret, "true","sent" }, "_id = " + sendIds[i]);
                        mDb.updateAnyData("Elearn_oe_item", new String[] { "n_orderno", "b_flag", "c_status" },
                                new String[] { ret, "true",  "sent" }, " n_orderno = " + oid);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        dataString = "fail";
                    }
                }
                if (dataString.equalsIgnoreCase("fail"))
                    failed = true;
            }
        }
		return failed ? "fail" : dataString;
	}

	/**
	 * Same per-row pattern under indexno 303. The returned n_srno replaces the local serial in
	 * competitor_info_mst, and detail rows move from the old serial, read just before the update.
	 */
	public String sendFmcgRcpa(String[] sendIds) {
		String dataString = "";
		boolean failed = false;
		for(int i=0;i<sendIds.length;i++)
		{
			String result = datastring.generateFmcgRcpaString(sendIds[i]);
            Log.i("result",result);
            if (result.length()>0){
                dataString = wbs.SoapAction(new String[] { "companyID", "fscode",
                                "indexno", "data" },
                        new String[] { pref.getString("companyid", "n.a"),
                                pref.getString("fscode", "n.a"), "303",result},
                        pref.getString("company", "n.a"));
                Log.i("result",dataString);
                if (dataString.equalsIgnoreCase("responseError")
                        || dataString.equalsIgnoreCase("requestError")) {
                    dataString = "fail";
                } else if (dataString.equalsIgnoreCase("0")
                        || dataString.contains("Persist Security Info")) {
                    dataString = "fail";
                } else {
                    try { String ret = "";
                        ret = XMLfunctions.ParseData(dataString,
                                "n_srno", "Mastersrow")[0];

                        String oid = mDb.getUserData("competitor_info_mst", "n_srno", "_id = '" + sendIds[i] + "'", "_id")[0];
                        mDb.updateAnyData("competitor_info_mst", new String[] { "n_srno", "b_flag", "c_status" },
                                new String[] { ret, "true", "sent" }, "_id = " + sendIds[i]);
                        mDb.updateAnyData("competitor_info_det", new String[] { "n_srno", "b_flag", "c_status" },
                                new String[] { ret, "true",  "sent" }, " n_srno = " + oid);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        dataString = "fail";
                    }
                }
                if (dataString.equalsIgnoreCase("fail"))
                    failed = true;
            }
		}
		return failed ? "fail" : dataString;
	}

	/**
	 * Deletes a report and everything tied to its local number. Where child rows store a parent
	 * row's _id in n_dwr_no (visits, worked-with rows, doctor samples, competitor details, camp
	 * images), the parent ids are read before the parent rows go; moving a parent delete above its
	 * lookup would leave those children behind. Each lookup has its own try, so one failure does
	 * not stop the rest.
	 */
	public void deleteDcrData(String dcrNo) {

		mDb.deleteData("Elearn_Dcr", "n_dwr_no = '" + dcrNo + "'");

		mDb.deleteData("Elearn_Dcr_loc", "n_dwr_no = '" + dcrNo + "'");

        mDb.deleteData("Elearn_dcr_doc_prescribe", "n_dwr_no ='" + dcrNo + "'");
        mDb.deleteData("Tbl_WorkContact_Save", "n_dwr_no ='" + dcrNo + "'");

        // Doctor row ids key the type 1 visit and worked-with rows.
        try {
            String[] docIds = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                    "n_dwr_no = '" + dcrNo + "'", "_id");
            for (int i = 0; i < docIds.length; i++) {
                mDb.deleteData("Elearn_Dcr_visit", "n_dwr_no = '" + docIds[i]
                        + "' and n_type = '1'");
                mDb.deleteData("Elearn_Dcr_Doctor_Workwith",
                        "n_dwr_no = '" + docIds[i] + "' and n_type = '1'");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDb.deleteData("Elearn_Dcr_doc_loc", "n_dwr_no ='" + dcrNo + "'");

        // Other-contact row ids key the type 2 rows; they are read before Elearn_Dcr_other is
        // deleted.
        try {
            String[] docIds = mDb.getUserData("Elearn_Dcr_other", "_id",
                    "n_dwr_no = '" + dcrNo + "'", "_id");
            for (int i = 0; i < docIds.length; i++) {
                mDb.deleteData("Elearn_Dcr_visit", "n_dwr_no = '" + docIds[i]
                        + "' and n_type = '2'");
                mDb.deleteData("Elearn_Dcr_Doctor_Workwith",
                        "n_dwr_no = '" + docIds[i] + "' and n_type = '2'");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDb.deleteData("Elearn_Dcr_other", "n_dwr_no ='" + dcrNo + "'");

        // Type 3 rows are also keyed by Elearn_Dcr_Doctor ids, so this lookup has to run before
        // the doctor rows are deleted.
        try {
            String[] docIds = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                    "n_dwr_no = '" + dcrNo + "'", "_id");
            for (int i = 0; i < docIds.length; i++) {
                mDb.deleteData("Elearn_Dcr_visit", "n_dwr_no = '" + docIds[i]
                        + "' and n_type = '3'");
                mDb.deleteData("Elearn_Dcr_Doctor_Workwith",
                        "n_dwr_no = '" + docIds[i] + "' and n_type = '3'");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDb.deleteData("Elearn_Dcr_Doctor", "n_dwr_no ='" + dcrNo + "'");

        mDb.deleteData("Elearn_Dcr_chem", "n_dwr_no ='" + dcrNo + "'");

        mDb.deleteData("Elearn_dcr_stockist", "n_dwr_no ='" + dcrNo + "'");
        mDb.deleteData("Elearn_dcr_expense", "n_dwr_no ='" + dcrNo + "'");


		mDb.deleteData("Elearn_Dwr", "n_dwr_no ='" + dcrNo + "'");

        mDb.deleteData("Elearn_dwr_slide", "n_dwr_no ='" + dcrNo + "'");


		try {
			String[] docIds = mDb.getUserData("Elearn_dcr_samples", "_id",
					"n_dwr_no = '" + dcrNo + "'", "_id");
			for (int i = 0; i < docIds.length; i++) {
				mDb.deleteData("Elearn_dcr_doc_samples", "n_dwr_no = '"
						+ docIds[i] + "'");
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
		mDb.deleteData("Elearn_dcr_samples", "n_dwr_no ='" + dcrNo + "'");

        mDb.deleteData("Elearn_dwr_audio", "n_dwr_no ='" + dcrNo + "'");
        mDb.deleteData("Elearn_item_note", "n_dwr_no ='" + dcrNo + "'");


		// Order items are keyed by the order number n_orderno, not by the order row _id.
		try {
			String[] orderIds = mDb.getUserData("Elearn_Fmcg_oe", "n_orderno",
					"n_dwr_no = '" + dcrNo + "'", "_id");
			for (int i = 0; i < orderIds.length; i++) {
				mDb.deleteData("Elearn_oe_item", "n_orderno = '" + orderIds[i] + "'");
			}
		} catch (Exception e) {
            e.printStackTrace();
		}

		mDb.deleteData("Elearn_Fmcg_oe", "n_dwr_no = '" + dcrNo + "'");

        try {
            String[] orderIds = mDb.getUserData("competitor_info_mst", "n_srno",
                    "n_dwr_no = '" + dcrNo + "'", "_id");
            for (int i = 0; i < orderIds.length; i++) {
                mDb.deleteData("competitor_info_det", "n_srno = '" + orderIds[i] + "'");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDb.deleteData("competitor_info_mst", "n_dwr_no = '" + dcrNo + "'");

        try {
            // Camp details and their images

            String[] campDetIds = mDb.getUserData("elearn_camp_details", "_id",
                    "n_dwr_no = '" + dcrNo + "'", "_id");
            for (int i = 0; i < campDetIds.length; i++) {
                mDb.deleteData("elearn_camp_imageDet", "N_ROWID = '"
                        + campDetIds[i] + "'");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    // Camp details are deleted last, after their ids were used to remove the image rows.
    mDb.deleteData("elearn_camp_details", "n_dwr_no = '" + dcrNo + "'");

    }

    /**
     * Sends the stored location of one report, identified by its new server number, as indexno
     * 107L. The first loop only logs every N_DWR_NO in ELEARN_DCR_LOC.
     */
    public void sendDcrLocation(String dcrNo){

        List<String[]> getData = mDb.getData("SELECT N_DWR_NO FROM ELEARN_DCR_LOC ");
        Log.e("sendDcrLocation ", "sendDcrLocation locDataDcr.size() "+getData.size());
        for(int i=0;i<getData.size();i++){
            String row = "";
        for(int j=0;j<getData.get(i).length;j++){
            row +=getData.get(i)[j]+", ";
         }
        Log.e("row "+i, row);
        }


        // Only the first unsent location row is used. N_AMOUNT holds two comma-separated parts:
        // for '12.5,77.1' and report 9876 the data is '9876~12.5~77.1'. A value without a comma
        // makes split(",")[1] throw to the caller.
        List<String[]> locData = mDb.getData("SELECT N_AMOUNT FROM ELEARN_DCR_LOC WHERE N_DWR_NO = "+sqlLiteral(dcrNo)+" AND B_FLAG = 'false'");
        Log.e("sendDcrLocation ", "sendDcrLocation locData.size() "+locData.size()+" dcrNo "+dcrNo);
        if (locData.size() > 0) {
            String dataString = dcrNo + "~"
                    + locData.get(0)[0].split(",")[0] + "~"
                    + locData.get(0)[0].split(",")[1];
            String resultcloc = wbs.SoapAction(new String[] { "companyID",
                            "fscode", "indexno", "data" },
                    new String[] { pref.getString("companyid", "n.a"),
                            pref.getString("fscode", "n.a"), "107L", dataString },
                    pref.getString("company", "n.a"));

            // Replies '0' and '1' both count as delivered, and then every location row of the
            // report is marked sent. Any other reply leaves the rows for the next call.
            if ((resultcloc != null) && (resultcloc.equalsIgnoreCase("0") || resultcloc.equalsIgnoreCase("1"))) {
                mDb.updateDataWithClause(
                        "Elearn_Dcr_loc",
                        new String[] { "B_FLAG", "C_STATUS" },
                        new String[] { "true", "success" }, "N_DWR_NO = "
                                + sqlLiteral(dcrNo));
            }
        }

	}

    /**
     * Sends doctor location rows as indexno 400L and reports nothing back; an empty generated
     * string skips the request. Any reply other than the error strings, '0' or 'Persist Security
     * Info' sets N_SENT 1 on rows whose n_dwr_no matches a given id.
     */
    public void sendDcrDocLocation(String[] sendIds) {
        String datastr = datastring.generateDcrDocLocString(sendIds);
        if(datastr.length()>0) {
            Log.e("SendDataNew","sendDcrDocLocation");
            String resultcp = wbs
                    .SoapAction(new String[]{"companyID", "fscode",
                        "indexno", "data"},
                            new String[]{pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"), "400L", datastr},
                            pref.getString("company", "n.a"));
            Log.e("sendDcrDocLocation",resultcp);
            if (resultcp.equalsIgnoreCase("responseError")
                    || resultcp.equalsIgnoreCase("requestError")) {
            } else if (resultcp.equalsIgnoreCase("0")
                    || resultcp.contains("Persist Security Info")) {
            } else {
                try {
                    for (int i = 0; i < sendIds.length; i++) {
                        mDb.updateAnyData("Elearn_Dcr_doc_loc",
                                new String[]{"N_SENT"}, new String[]{"1"},
                                "n_dwr_no = '" + sendIds[i] + "'");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }


	/**
	 * Sends unsent camp details (indexno 702) and then their location rows (400L). With flag true
	 * every unsent detail is a candidate; with false, only those of report dcrNo. Either way, a
	 * detail is sent only if it has at least one image row. Returns 'fail' if any detail send or
	 * its N_SENT update failed, 'success' otherwise, and 'networkFail' offline.
	 */
	public String sendCampDetails(String dcrNo, boolean flag) {
        String[] row_ids;
        int errCount =0;
        if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
            if (flag) {
                row_ids = mDb.rawQuery("SELECT DISTINCT _ID FROM ELEARN_CAMP_DETAILS WHERE N_SENT = '0'","_id");
            } else {
                row_ids = mDb.rawQuery("SELECT DISTINCT DET._ID FROM ELEARN_CAMP_DETAILS DET JOIN ELEARN_CAMP_IMAGEDET IMAGE " +
                                " ON DET._ID = IMAGE.N_ROWID WHERE DET.N_SENT = '0' "
                                + " AND DET.N_DWR_NO = '"+dcrNo+"'","_id");
        }
            Log.e("sendCampDetails ", "row_ids " + row_ids.length);
        for (int i = 0; i < row_ids.length; i++) {
            List<String[]> getData = mDb.getData("SELECT DET._ID from ELEARN_CAMP_DETAILS DET JOIN " +
                    "ELEARN_CAMP_IMAGEDET IMAGE ON DET._ID = IMAGE.N_ROWID WHERE DET._ID='"+row_ids[i]+"'");
            if(getData.size()>0) {

                String dataString = datastring.generateCampDetais(row_ids[i]);
                if (!dataString.equalsIgnoreCase("")) {
                    MyApplication.logite("DataStringCamp",dataString);
                    String resultString = wbs.SoapAction(new String[]{"companyID",
                                    "fscode", "indexno", "data"},
                            new String[]{pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"), "702", dataString},
                            pref.getString("company", "n.a"));
                    Log.e("sendCampDetails ", "resultString " + resultString);
                    // Besides the usual failure strings, any reply containing the lowercase text
                    // 'error' counts as a failure, and the detail keeps N_SENT 0.
                    if (resultString.equalsIgnoreCase("responseError") || resultString.equalsIgnoreCase("requestError") || resultString.equalsIgnoreCase("0")
                            || resultString.contains("Persist Security Info") || resultString.contains("error")) {
                        errCount += 1;
                    } else {
                        try {
                            mDb.updateAnyData("elearn_camp_details", new String[] {"N_SENT"}, new String[] {"1"}, "_id = '" + row_ids[i] + "'");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            errCount += 1;
                        }
                    }


                    if (!dataString.equalsIgnoreCase("")) {

                        // Location rows are sent whatever the detail result was, and their
                        // failures do not add to errCount. Field 0 of the detail payload serves as
                        // the report number and field 1 as the camp code.
                        List<String[]> locData = mDb.getData("elearn_camp_loc", new String[]{"n_dwr_no",
                                "c_code", "n_amount", "C_CHARGE", "C_BRAND", "C_DEVID", "C_VERSION",
                                "N_SIGNAL", "N_GPRS", "D_TIME", "D_DATE"}, "n_dwr_no = " + dataString.split("~")[0] + " and N_SENT = 0", null);
                       if (!dataString.equalsIgnoreCase("")) {
                            Log.e("camp dataString values", "values " + dataString.split("~")[0]
                                    + "~" + dataString.split("~")[1]);
                        }
                        for (int j = 0; j < locData.size(); j++) {
                            // Payload is report~code~the two comma-separated N_AMOUNT
                            // parts~C_CHARGE~C_BRAND~C_DEVID~C_VERSION~N_SIGNAL~N_GPRS~D_TIME~D_DATE,
                            // with '~6' appended in the call. An N_AMOUNT without a comma throws
                            // here, outside any try.
                            String sendStr = dataString.split("~")[0] + "~" + dataString.split("~")[1] + "~"
                                    + locData.get(j)[2].toString().split(",")[0] + "~" + locData.get(j)[2].toString().split(",")[1] + "~"
                                    + locData.get(j)[3].toString() + "~" + locData.get(j)[4].toString() + "~"
                                    + locData.get(j)[5].toString() + "~" + locData.get(j)[6].toString() + "~"
                                    + locData.get(j)[7].toString() + "~" + locData.get(j)[8].toString() + "~"
                                    + locData.get(j)[9].toString() + "~" + locData.get(j)[10].toString();
                            String result = wbs.SoapAction(new String[]{"companyID",
                                            "fscode", "indexno", "data"},
                                    new String[]{pref.getString("companyid", "n.a"),
                                            pref.getString("fscode", "n.a"), "400L", (sendStr + "~" + "6")},
                                    pref.getString("company", "n.a"));
                            if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError") || result.equalsIgnoreCase("0")
                                    || result.contains("Persist Security Info")) {

                            } else {
                                try {
                                    // A success marks every location row of that report and camp
                                    // code sent, not only the row just sent.
                                    mDb.updateAnyData("elearn_camp_loc", new String[]{"N_SENT"}, new String[]{"1"}, "n_dwr_no = " + dataString.split("~")[0] + " and c_code = '" + dataString.split("~")[1] + "'");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                    }
                }
            }
        }

        if(errCount>0){
     return "fail"; } else {
     return "success";}
            }
        else {
            return "networkFail";}
        }

    /**
     * Uploads camp images whose detail row is already sent, either all of them (flag true) or only
     * those of dcrNo. Each image is compressed with Compressor, Base64-encoded and posted as
     * indexno 703 through WebServiceUpload, together with its file name. An image is marked sent
     * only when the reply's Column1 equals its report number; otherwise errCount grows and the
     * method returns 'fail'.
     */
    public String sendCampImage(String dcrNo, boolean flag){
        if (AppFunction.checkInternet(pref.getString("company",
                "www.gogreensfa.com"))) {
            String camImagePath = mContext.getFilesDir().getAbsolutePath() + File.separator + "CampData";
            File camImageFiles = new File(camImagePath);
            String[] row_ids;
            int errCount = 0;
            if (flag) {
                row_ids = mDb.rawQuery("SELECT DISTINCT T1._ID FROM ELEARN_CAMP_IMAGEDET T1 INNER JOIN ELEARN_CAMP_DETAILS T2 " +
                        "ON T2._ID = T1.N_ROWID AND T2.N_SENT = '1' AND T1.N_SENT = '0'", "_id");
            } else {
                row_ids = mDb.rawQuery("SELECT DISTINCT T1._ID FROM ELEARN_CAMP_IMAGEDET T1 INNER JOIN ELEARN_CAMP_DETAILS T2 ON T2._ID = T1.N_ROWID " +
                        "AND T2.N_SENT = '1' AND T2.N_DWR_NO = '"+dcrNo+"' AND T1.N_SENT = '0'", "_id");
            }

            for (int i = 0; i < row_ids.length; i++) {
                List<String[]> imageSendData = mDb.getData("SELECT DISTINCT N_DWR_NO, C_CTYPE_CODE, C_CTOPIC, C_IMAGE_REVIEW, C_IMAGE " +
                        "FROM ELEARN_CAMP_IMAGEDET T1 INNER JOIN ELEARN_CAMP_DETAILS T2 ON T2._ID = T1.N_ROWID WHERE T1._ID = '" + row_ids[i] + "'");
                if (imageSendData.size() > 0) {

                    // Field order is report number, C_CTYPE_CODE, C_CTOPIC, image name, and then
                    // C_IMAGE_REVIEW.
                    String DataString701 =imageSendData.get(0)[0] + "~"
                            + imageSendData.get(0)[1] + "~"
                            + imageSendData.get(0)[2] + "~"
                            + imageSendData.get(0)[4] + "~"
                            + imageSendData.get(0)[3];
                    // The image is found by scanning the CampData folder for a file whose name
                    // equals C_IMAGE ignoring case. If the folder does not exist, listFiles()
                    // returns null and the loop throws. If no file matches, the request still goes
                    // out with an empty convertedFile.
                    File[] listOfFiles = camImageFiles.listFiles();
                    String filename = " ";
                    String convertedFile = "";
                    for (File file : listOfFiles) {
                        if (file.isFile())
                            filename = file.getName();
                        else
                            filename = " ";
                        Log.i("filename", filename);

                        if (filename.equalsIgnoreCase(imageSendData.get(0)[4])) {
                            if (file.exists()) {
                                byte[] b = new byte[(int) file.length()];
                                Log.i("audioFile", "exist");
                                try {
                                    Compressor coUrl = new Compressor(mContext);
                                    File imageurl1 = coUrl.compressToFile(file);
                                    byte[] c = new byte[(int) imageurl1.length()];
                                    FileInputStream inputStream2 = new FileInputStream(
                                            imageurl1);
                                    inputStream2.read(c);
                                    inputStream2.close();

                                    convertedFile = Base64.encodeToString(c,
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

                    WebServiceUpload _wbsUpload = new WebServiceUpload();

                    MyApplication.logite("DATASTRING-703",DataString701+"|||"+imageSendData.get(0)[4]);
                    String result = _wbsUpload
                            .SoapAction(new String[] { "companyID",
                                            "fscode", "indexno", "data",
                                            "convertedFile", "filename" },
                                    new String[] { pref.getString("companyid", "n.a"),
                                            pref.getString("fscode", "n.a"), "703", DataString701, convertedFile,imageSendData.get(0)[4],},
                                    pref.getString("company", "n.a"));
                    MyApplication.logite("703RSULT",result+"-");

                    // Transport errors and 'Persist Security Info' are counted as failures without
                    // parsing the reply.
                    if (result.equalsIgnoreCase("requestError")
                            || result.equalsIgnoreCase("responseError")
                            || result.contains("Persist Security Info")) {

                        errCount +=1;

                    } else {

                        if(XMLfunctions.ParseData(result, "Column1", "Mastersrow")[0].equalsIgnoreCase(imageSendData.get(0)[0])) {
                            mDb
                                    .updateData(
                                            "elearn_camp_imageDet",
                                            "N_SENT",
                                            "1",
                                            "_id = "
                                                    + row_ids[i]);
                        }else {
                            errCount +=1;
                        }

                    }
                }
            }
            if(errCount>0){
                return "fail"; } else {
                return "success";}
        }
        else {
            return "networkFail";
        }
    }

    /**
     * Uploads finished sessions (logout set, N_SENT 0) as indexno 705. The SQL builds each row as
     * 'fscode~login~logout' and replaces spaces in the date-time values with '|', so '<date>
     * <time>' becomes '<date>|<time>'; rows are joined with '#'. On a 'success' MSG all finished
     * unsent sessions are marked sent, and rows without a logout are deleted except the one with
     * the highest _ID.
     */
    protected void sendSessionDetails() {

        List<String[]> sessionDET = mDb.getData("SELECT C_FSCODE||'~'||REPLACE(D_LOGIN_DATE, ' ', '|')||'~'||REPLACE(D_LOGOUT_DATE, ' ', '|') " +
                "FROM elear_session_time WHERE D_LOGOUT_DATE IS NOT NULL AND N_SENT = 0 ORDER BY _ID");

        String sessiondata="";
        for(int i=0; i<sessionDET.size(); i++){
            if(sessionDET.get(i)[0]!=null && sessionDET.get(i)[0].trim().length()>0) {
                sessiondata+=sessionDET.get(i)[0];
                if(i!=sessionDET.size()-1)
                    sessiondata+="#";
            }
        }

        if(!sessiondata.equalsIgnoreCase("")) {
            String result = wbs.SoapAction(
                    new String[]{"companyID", "fscode", "indexno", "data"},
                    new String[]{pref.getString("companyid", "n.a"),
                            pref.getString("fscode", "n.a"), "705",
                            sessiondata},
                    pref.getString("company", "n.a"));
            // No error-string check comes before parsing here; the length test guards the [0] read
            // when ParseData returns no rows.
            String[] msg = XMLfunctions.ParseData(result, "MSG", "Mastersrow");

            if (msg.length > 0 && msg[0].equalsIgnoreCase("success")) {
                mDb.updateData("elear_session_time", "N_SENT", "1", "D_LOGOUT_DATE IS NOT NULL AND N_SENT = 0");
                mDb.deleteData("elear_session_time","D_LOGOUT_DATE IS NULL AND _ID < (SELECT MAX(_ID) FROM ELEAR_SESSION_TIME)");
            }
        }

        MyApplication.logite("sessionDET_data", sessiondata);

        // The same rows are mapped to Session_Det_DTO objects and serialised with Jackson only for
        // the log line below.
        List<Session_Det_DTO> sessionList = new ArrayList<>();
        Session_Det_DTO dto_data;

        for ( String sessionRow[] : sessionDET ){
            String sessionData[] = sessionRow[0].split("~");
            dto_data = new Session_Det_DTO();
            dto_data.setFscode(sessionData[0]);
            dto_data.setLogindate(sessionData[1]);
            dto_data.setLogoutdate(sessionData[2]);
            sessionList.add(dto_data);
        }

        ObjectMapper sessionMapper = new ObjectMapper();
        try {
            MyApplication.logite("sessionDET_test",sessionMapper.writeValueAsString(sessionList));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

    }


	/**
	 * Uploads the unsent dsco images of one report as indexno 706 through WebServiceUpload and
	 * returns how many uploads failed. If the CamImages folder does not exist, nothing is sent and
	 * 0 is returned.
	 */
	public int generateUploadCamData(String dcrNo)
    {
        WebServiceUpload _wbsUpload = new WebServiceUpload();
        int errCount=0;
        String camImage;
        String audioString="";
        List<String[]> camImageList = mDb.getData("SELECT DISTINCT N_DWR_NO, C_DSCO_CODE, C_IMG_NAME, D_DATE FROM " +
                "elearn_dsco_image WHERE N_SENT != 1 and N_DWR_NO = '"+dcrNo+"'");
        File fl = new File(mContext.getFilesDir().getAbsolutePath() + File.separator + "CamImages");
        if (fl.exists()) {
            String convertedFile = null;
            for (int i = 0; i < camImageList.size(); i++) {
                convertedFile = null;
                audioString = "";
                File[] listOfFiles = fl.listFiles();
                String filename = "";
                // The matching file, whose name equals C_IMG_NAME ignoring case, is read whole and
                // Base64-encoded without compression, and the scan stops there. When no file
                // matches, the upload still goes out with empty data and a null file.
                for (File file : listOfFiles) {
                    if (file.isFile())
                        filename = file.getName();
                    else
                        filename = "";

                    if (filename.equalsIgnoreCase(camImageList.get(i)[2])) {
                        audioString = camImageList.get(i)[0] + "~"
                                + camImageList.get(i)[1] + "~"
                                + camImageList.get(i)[2] + "~"
                                + camImageList.get(i)[3];
                        if (file.exists()) {
                            byte[] b = new byte[(int) file.length()];
                            try {
                                FileInputStream fileInputStream = new FileInputStream(
                                        file);
                                fileInputStream.read(b);
                                fileInputStream.close();
                                convertedFile = Base64.encodeToString(b,
                                        Base64.DEFAULT);
                                break;
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }

                camImage= _wbsUpload
                        .SoapAction(new String[] { "companyID",
                                        "fscode", "indexno", "data",
                                        "convertedFile", "filename"},
                                new String[] { pref.getString("companyid", "n.a"),
                                        pref.getString("fscode", "n.a"), "706", audioString, convertedFile,camImageList.get(i)[2]},
                                pref.getString("company", "n.a"));
                Log.e("camera params",pref.getString("fscode", "n.a") + "||||" +audioString+ "||||"+ convertedFile + "||||"+camImageList.get(i)[2]+"  ppppp");
                Log.e("Cameraparamsresult706", camImage+"**");
                if (camImage.equalsIgnoreCase("requestError")
                        || camImage.equalsIgnoreCase("responseError")
                        || camImage.contains("Persist Security Info")) {

                    errCount +=1;

                } else {
                    String retMessage="";
                        retMessage=XMLfunctions.ParseData(camImage, "MSG",
                                "Mastersrow")[0];
                        // Only an MSG of 'success' marks the image sent. It is matched by image
                        // name, so every row with that name is updated; other replies neither mark
                        // the image nor count as errors.
                        if (retMessage.equalsIgnoreCase("success")) {
                            mDb.updateAnyData("elearn_dsco_image", new String[]{"N_SENT"}, new String[]{"1"}, "C_IMG_NAME = '" + camImageList.get(i)[2] + "'");
                        }
                    }
                }

        }
        return  errCount;
    }

    /**
     * Sends each MTP change request row with c_status 0 as 'SaveMTPChangeRequest'. Error strings
     * set c_status 2, and any other reply sets 1 without being parsed. Only status 0 rows are
     * selected, so this method retries neither outcome.
     */
    public void mtpChangeRequest() {

        String id[] = mDb.getUserData("Tbl_Mtp_cHANGE", "n_id", "c_status = 0 ", null);
        for (int i = 0; i < id.length; i++) {
            String datastr = datastring.generateMtpData(id[i]);

            String result = wbs
                    .SoapAction(new String[] { "companyID","fscode", "indexno",
                                    "data" },
                            new String[]{pref.getString("companyid", "n.a"),
                                    pref.getString(
                                            "fscode", "n.a"),
                                    "SaveMTPChangeRequest",datastr},
                            pref.getString("company", "n.a"));
            Log.e("Chemist Return", result);
          if(result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")
                    || result.equalsIgnoreCase("Server Error") || result.equalsIgnoreCase("serverError")){

                mDb.updateDataWithClause("Tbl_Mtp_cHANGE",
                        new String[] { "c_status" },
                        new String[] { "2" }, "n_id = '"
                                + id[i] + "' ");
            }
            else{

                mDb.updateDataWithClause("Tbl_Mtp_cHANGE",
                        new String[] { "c_status" },
                        new String[] { "1" }, "n_id = '" + id[i]
                                + "' ");
            }
        }

    }

    /**
     * Sends the per-report counts flagged '0' (set by sendDcr on acceptance) or '2' as one
     * 'savemcrsummary' request, and on 'Success' sets c_countFlag to '1'.
     */
    public void sendMCRSummeryDetails() {
        MyApplication.logite("SENDATA-SUMM","INININ");
        String summaryString="";
        List<SaveMcrSummary_DTO> summaryList = new ArrayList<>();
        SaveMcrSummary_DTO dto_data;

        List<String[]> getSumm = mDb.getData("select n_dcrNo,n_DocCount,n_StocCount,n_ChemCount,n_OthersCount,c_Hospital from Tbl_mcr_count " +
                "where c_countFlag='0' or  c_countFlag='2'");

        MyApplication.logite("SUMMARY-SIZE",getSumm.size()+"---");

        if(getSumm.size()>0) {
            for (String[] summ : getSumm) {
                dto_data = new SaveMcrSummary_DTO();
                dto_data.setDcrno(summ[0]);
                dto_data.setDoccount(summ[1]);
                dto_data.setStkcount(summ[2]);
                dto_data.setChemcount(summ[3]);
                dto_data.setOthercount(summ[4]);
                dto_data.setHsptlcount(summ[5]);
                summaryList.add(dto_data);
            }

        }

            if(getSumm.size()>0) {
                for (int i = 0; i < getSumm.size(); i++) {
                    // Each row becomes
                    // 'n_dcrNo~n_DocCount~n_StocCount~n_ChemCount~n_OthersCount~c_Hospital#'. Two
                    // rows give, for example, '9876~5~1~2~0~1#9877~3~0~0~1~0#', with a trailing
                    // '#'.
                    summaryString += getSumm.get(i)[0] + "~" + getSumm.get(i)[1] + "~" +
                            getSumm.get(i)[2] + "~" + getSumm.get(i)[3] + "~" +
                            getSumm.get(i)[4] + "~" + getSumm.get(i)[5];
                    summaryString += "#";
                }

                MyApplication.logite("DATA-SUMMARY", summaryString + "--");

                String result = wbs.SoapAction(new String[]{"companyID", "fscode",
                                "indexno", "data"},
                        new String[]{pref.getString("companyid", "n.a"),
                                pref.getString("fscode", "n.a"), "savemcrsummary", summaryString},
                        pref.getString("company", "n.a"));

                MyApplication.logite("SUMMARY-RESULT", result + "-");

                if (result.equalsIgnoreCase("responseError")
                        || result.equalsIgnoreCase("requestError")) {
                } else if (result.equalsIgnoreCase("Server Error")) {
                } else {
                    String msg = XMLfunctions.ParseData(result,
                            "msg", "Mastersrow")[0];
                    // Passes an empty where clause, so which rows get c_countFlag '1' is decided
                    // by updateAnyData.
                    if (msg.toString().equalsIgnoreCase("Success")) {
                        mDb.updateAnyData("Tbl_mcr_count", new String[]{"c_countFlag"}, new String[]{"1"}, "");
                    }
                }

            }
    }
	

    /**
     * Returns a place text for string coordinates, or '' when either one is '0.0', '0.0d' or
     * empty, when the geocoder finds nothing, or when it throws IOException.
     */
    public String getAddress(String latitude, String longitude,Context context){
        String address="";
        try {
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(context, Locale.getDefault());
            if(latitude.equalsIgnoreCase("0.0d") || longitude.equalsIgnoreCase("0.0d") ||  latitude.equalsIgnoreCase("0.0") || longitude.equalsIgnoreCase("0.0")||  latitude.equalsIgnoreCase("") || longitude.equalsIgnoreCase(""))
                address="";
            else
            {
                addresses = geocoder.getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1); // at most 1 result
                MyApplication.logite("addressssss",addresses+"----");
                if(addresses == null || addresses.isEmpty())
                    address="";
                else
                {
                    try {
                        Address obj = addresses.get(0);
                        address= obj.getAddressLine(0) +","+ obj.getSubAdminArea();
                    }catch (Exception e){
                        address="";
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }


    /**
     * Walks every pending Tbl_GetLocation row (c_locStatus '0') in n_row_id order and hands it to
     * setplace, which names it where possible and sends it.
     */
    public void getPlaceNames(Context context){

        List<String[]> locatDet = mDb.getData("SELECT n_latitude,n_longitutude,n_row_id from Tbl_GetLocation where c_locStatus='0' order by n_row_id");

        MyApplication.logite("SENDPENDDSEND",locatDet.size()+"-");

        for(int c=0;c<locatDet.size();c++){
            setplace(locatDet.get(c)[0],locatDet.get(c)[1],locatDet.get(c)[2],context);
        }
    }


    /**
     * A coordinate of exactly '0.0' sends the row without a place name. Other values are geocoded
     * first, and the send happens inside getAddress. A value such as '0' parses to 0.0 there, so
     * that row is neither named nor sent.
     */
    private void setplace(String lat,String lon,String rowId, Context context){

        if(lat.equalsIgnoreCase("0.0") || lon.equalsIgnoreCase("0.0")){
            sendLocationDetails1(context,rowId);
        }
        else{
            getAddress(Double.parseDouble(lat), Double.parseDouble(lon),rowId ,context);
        }

    }


    /**
     * Reverse-geocodes one pending row, stores the place in c_locname and then sends the row. A
     * null result or an IOException leaves the row pending and unsent. An empty list makes get(0)
     * throw inside the inner try, so the row is sent with an empty name.
     */
    public void getAddress(double lat, double lon,String rowId,Context context) {
        if(lat == 0.0 || lon == 0.0 ||  lat == 0.0 || lon == 0.0) {

        }
        else {
            try {
                Geocoder geocoder;
                List<Address> addresses;
                geocoder = new Geocoder(context, Locale.getDefault());

                addresses = geocoder.getFromLocation(lat, lon, 1); // at most 1 result
                if(addresses == null)
                {}
                else {

                    String address="";
                    try {
                        Address obj = addresses.get(0);

                         address= obj.getAddressLine(0) +","+ obj.getSubAdminArea();

                    }
                    catch (Exception e){
                        address="";
                    }
                MyApplication.logite("SEND_LOC_NAME",address+"-");

                    mDb.updateAnyData("Tbl_GetLocation", new String[]{"c_locname"}, new String[]{address}, "n_row_id = '" + rowId + "'");

                    sendLocationDetails1(context,rowId);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reused by every sendLocationDetails1 call and overwritten each time.
     */
    List<String[]> LocDetails = new ArrayList<>();
    /**
     * Builds one line 'lat~lng~time~gps~network~deviceId~name|' from the pending row with that
     * n_row_id, doubling single quotes in the name, and posts it as 'SaveTravelLoc' on a new
     * thread. The method returns before the upload finishes. On a 'Success' msg the thread sets
     * c_locStatus '1'. A row that was already sent produces no request.
     */
    public void sendLocationDetails1(Context context,String srNumber) {
         LocDetails = mDb.getData("select n_latitude,n_longitutude,n_currentTime,n_gps,n_network,c_deviceId,c_locname from Tbl_GetLocation where c_locStatus='0' and n_row_id=" +
                srNumber);

        if (LocDetails.size() > 0) {
            if (LocDetails.get(0)[6]==null || LocDetails.get(0)[6].equalsIgnoreCase("")) {
                SENDLOCATION = LocDetails.get(0)[0] + "~" + LocDetails.get(0)[1] + "~" + LocDetails.get(0)[2] + "~"
                        + LocDetails.get(0)[3] + "~" + LocDetails.get(0)[4] + "~" + LocDetails.get(0)[5] + "~"
                        + "" + "|";

            } else {
                SENDLOCATION = LocDetails.get(0)[0] + "~" + LocDetails.get(0)[1] + "~" + LocDetails.get(0)[2] + "~"
                        + LocDetails.get(0)[3] + "~" + LocDetails.get(0)[4] + "~" + LocDetails.get(0)[5] + "~"
                        + LocDetails.get(0)[6].replace("'","''") + "|";
            }
        }


        if(LocDetails.size()>0) {
            List<SaveTravelLoc_DTO> travelLocList = new ArrayList<>();
            SaveTravelLoc_DTO dto_data;

            if (LocDetails.get(0)[6] == null || LocDetails.get(0)[6].equalsIgnoreCase("")) {
                dto_data = new SaveTravelLoc_DTO();
                dto_data.setLat(LocDetails.get(0)[0]);
                dto_data.setLng(LocDetails.get(0)[1]);
                dto_data.setTime(LocDetails.get(0)[2]);
                dto_data.setGps(LocDetails.get(0)[3]);
                dto_data.setNetwork(LocDetails.get(0)[4]);
                dto_data.setDeviceid(LocDetails.get(0)[5]);
                travelLocList.add(dto_data);
            } else {
                dto_data = new SaveTravelLoc_DTO();
                dto_data.setLat(LocDetails.get(0)[0]);
                dto_data.setLng(LocDetails.get(0)[1]);
                dto_data.setTime(LocDetails.get(0)[2]);
                dto_data.setGps(LocDetails.get(0)[3]);
                dto_data.setNetwork(LocDetails.get(0)[4]);
                dto_data.setDeviceid(LocDetails.get(0)[5]);
                dto_data.setLocname(LocDetails.get(0)[6]);
                travelLocList.add(dto_data);
            }
        }
        if (LocDetails.size() == 0) {
            return;
        }
        // The shared SENDLOCATION field is copied into a final local before the thread starts, so
        // a later call that overwrites the field does not change what this thread sends.
        final String sendLocation = SENDLOCATION;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                    String result = wbs.SoapAction(new String[]{"companyID", "fscode",
                                    "indexno", "data"},
                            new String[]{pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"), "SaveTravelLoc", sendLocation},
                            pref.getString("company", "n.a"));

                    if (result.equalsIgnoreCase("responseError")
                            || result.equalsIgnoreCase("requestError")) {
                    } else if (result.equalsIgnoreCase("Server Error")) {
                    } else {
                        String msg = XMLfunctions.ParseData(result,
                                "msg", "Mastersrow")[0];
                        if (msg.toString().equalsIgnoreCase("Success")) {
                            mDb.updateAnyData("Tbl_GetLocation", new String[]{"c_locStatus"}, new String[]{"1"}, "n_row_id = '" + srNumber + "'");
                        }
                    }

            }
        });
        thread.start();
    }


    /**
     * The last location line built by sendLocationDetails1. It keeps its previous value when no
     * pending row is found, and that method returns before reading it in that case.
     */
    String SENDLOCATION = "";

    /**
     * Sends each pending patient (c_locStatus '0') as 'SURVEYMODULE_SAVEPATIENT' and replaces its
     * local code with the code the server returns.
     */
    public void sentPatientDetails() {
        List<String[]> getSummary = mDb.getData("select c_code,c_name,C_Mobile_No,C_EMAIL,N_Gender,C_DOB,C_Age,C_Address," +
                "cSurCode FROM TBL_SAVE_PATIENT where c_locStatus='0'");

        List<SurveyModuleSavePatient_DTO> sendPatientList = new ArrayList<>();
        SurveyModuleSavePatient_DTO dto_data;
        if(getSummary.size()>0) {
            for (String[] patient : getSummary) {
                dto_data = new SurveyModuleSavePatient_DTO();
                dto_data.setSurveycode(patient[1]);
                dto_data.setName(patient[2]);
                dto_data.setMobile(patient[3]);
                dto_data.setEmail(patient[4]);
                dto_data.setGender(patient[5]);
            }
        }
        for(int i=0;i<getSummary.size();i++) {
            // The local c_code in column 0 is not sent. The data is
            // c_name|C_Mobile_No|C_EMAIL|N_Gender|C_DOB|C_Age|C_Address|cSurCode, from columns 1
            // to 8.
            String sendPatient = getSummary.get(i)[1] +"|"+ getSummary.get(i)[2] +"|"+
                                    getSummary.get(i)[3] +"|"+ getSummary.get(i)[4] +"|"+
                                    getSummary.get(i)[5] +"|"+ getSummary.get(i)[6] +"|"+
                                    getSummary.get(i)[7] +"|"+ getSummary.get(i)[8];
            String response = wbs.SoapAction(new String[]{"companyID", "fscode",
                            "indexno", "data"},
                    new String[]{pref.getString("companyid", "n.a"),
                            pref.getString("fscode", "n.a"), "SURVEYMODULE_SAVEPATIENT", sendPatient},
                    pref.getString("company", "n.a"));

            if (response.equalsIgnoreCase("responseError")
                    || response.equalsIgnoreCase("requestError") || response.equalsIgnoreCase("Server Error")) {

            } else {

                // Column1 of the reply becomes the patient code. The patient row is marked sent,
                // and saved surveys that refer to the old local code are switched to the new one,
                // so running this before sendUnsenSurvey sends those surveys with the server code.
                String msg = XMLfunctions.ParseData(response,
                        "Column1", "Mastersrow")[0].toString();
                mDb.updateAnyData("Tbl_Save_Patient", new String[]{"c_code","c_locStatus" }, new String[]{msg,"1" }, "c_code = '" + getSummary.get(i)[0] + "'");
                mDb.updateAnyData("Tbl_Save_Survey", new String[]{"cDocCode" }, new String[]{msg }, "cDocCode = '" + getSummary.get(i)[0] + "'");
            }


        }
    }

    /**
     * Sends every survey with C_Status 'not sent' in one 'SURVEYMODULE_SAVEDATA' request, uploads
     * the survey images separately, and marks the surveys 'sent' when the reply starts with '1'.
     */
    public void sendUnsenSurvey() {
        WebServiceSurvey _wbsUpload = new WebServiceSurvey();
        List<String[]> getSurvey = mDb.getData("select sFscode,cDocCode,cSurCode,sDate,C_Answer,C_Status,C_Fs_Remark,C_Dsca_Remark,c_survey_image from Tbl_Save_Survey where C_Status='not sent'");

        if(getSurvey.size()>0) {
            String sendSurvey="";
            for(int i=0;i<getSurvey.size();i++) {
                // Each survey becomes
                // 'sFscode|cDocCode|cSurCode|C_Fs_Remark|C_Dsca_Remark|c_survey_image|sDate~C_Answer#',
                // so the date and answer are joined by '~' rather than '|'.
                sendSurvey+=getSurvey.get(i)[0] +"|"+ getSurvey.get(i)[1] +"|"+ getSurvey.get(i)[2] +"|"+
                        getSurvey.get(i)[6] + "|" + getSurvey.get(i)[7] + "|" + getSurvey.get(i)[8] + "|" +
                        getSurvey.get(i)[3] +"~"+ getSurvey.get(i)[4];

                sendSurvey+="#";
            }
            // Connectivity is checked only after the payload is built. Offline, nothing is sent
            // and nothing changes.
            if (AppFunction
                    .checkInternet(pref.getString("company", "www.gogreensfa.com"))) {
             String response = wbs.SoapAction(new String[]{"companyID", "fscode",
                            "indexno", "data"},
                    new String[]{pref.getString("companyid", "n.a"),
                            pref.getString("fscode", "n.a"), "SURVEYMODULE_SAVEDATA", sendSurvey},
                    pref.getString("company", "n.a"));

          Log.e("multiSendResult",response);

            // Images are uploaded after the data request whatever its result, each in its own
            // WebServiceSurvey call with company id, Base64 data and file name. A missing file
            // still triggers an upload with null data.
            for (int i = 0; i < getSurvey.size(); i++) {
                if(!getSurvey.get(i)[8].equalsIgnoreCase("")) {
                    String convertedFile = null;
                    File fl = new File(mContext.getFilesDir() + "/Images");
                    if (!fl.exists()) {
                        Log.e("File   : ", "Source File Does not exist!");
                    }
                    File image = new File(fl, getSurvey.get(i)[8]);
                if(image.exists()) {
                    byte[] b = new byte[(int) image.length()];
                    try {
                    FileInputStream fileInputStream = new FileInputStream(image);
                    fileInputStream.read(b);
                    fileInputStream.close();
                    convertedFile = Base64.encodeToString(b,
                    Base64.DEFAULT);

                    Log.i("byteconversion", convertedFile);

                    } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    } catch (IOException e) {
                    e.printStackTrace();
                    }

                }

                 _wbsUpload
                        .SoapAction(new String[]{"companyID",
                                        "convertedFile", "filename"},
                                new String[]{pref.getString("companyid", "n.a"), convertedFile, getSurvey.get(i)[8]},
                                pref.getString("company", "n.a"));
                }
            }
            if (response.equalsIgnoreCase("responseError")
                    || response.equalsIgnoreCase("requestError")) {

            } else if (response.equalsIgnoreCase("Server Error")) {

            } else {

                String msg = XMLfunctions.ParseData(response,
                        "Column1", "Mastersrow")[0].toString();
                // Success means a Column1 whose first '|' field is '1'. 'sent' is then written
                // with an empty where clause, so the rows affected depend on updateAnyData.
                if(msg.split("\\|")[0].equalsIgnoreCase("1"))
                {
                    mDb.updateAnyData("Tbl_Save_Survey", new String[]{"C_status"}, new String[]{"sent"}, "");
                }

            }
            }
        }
    }

    /**
     * Re-encodes a Base64 image as an 800×800 PNG. createScaledBitmap ignores the aspect ratio, so
     * a 1600×1200 image is squeezed to 800×800. PNG is lossless, so the quality value 100 has no
     * effect. NO_WRAP returns Base64 without line breaks, unlike the DEFAULT flag used for uploads
     * elsewhere here. Data that is not an image makes decodeByteArray return null, and the scaling
     * step then throws.
     */
    public String resizeBase64Image(String base64image){


        byte [] encodeByte=Base64.decode(base64image.getBytes(),Base64.DEFAULT);

        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inPurgeable = true;
        Bitmap image= BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length, options);

        image=Bitmap.createScaledBitmap(image, 800, 800, false);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte [] b=baos.toByteArray();
        System.gc();
        return Base64.encodeToString(b, Base64.NO_WRAP);

    }

    /**
     * Sends unsent work-contact answers grouped by report, one 'WORKCONTACTMODULE_SAVEDATA'
     * request per report, and marks that report's rows 'sent' on success.
     */
    public void sendWorkContactData(){
        List<String[]> getDcrNo = new ArrayList<>();
        List<List<String[]>> getWork = new ArrayList<>();
        // Picks only reports the server has already accepted (b_flag other than 'false') that
        // still have unsent work-contact rows. sendDcr renumbers these rows on acceptance, so the
        // join on n_dwr_no matches.
        getDcrNo = mDb.getData("select distinct ed.n_dwr_no from Tbl_WorkContact_Save wc join elearn_dcr ed on " +
                "wc.n_dwr_no=ed.n_dwr_no where ed.b_flag!='false' and wc.C_status='not sent'");

            for(int i=0;i<getDcrNo.size();i++) {
                List<String[]> getsendWork = mDb.getData("SELECT N_DWR_NO,C_CODE,C_QUESTION_CODE,SANSWER,TYPE,C_QUES_GRP_CODE," +
                        "C_MAPPING_SRNO,C_COMMENT,C_APPLICABLE FROM TBL_WORKCONTACT_SAVE WHERE C_STATUS='not sent' AND N_DWR_NO='" + getDcrNo.get(i)[0] + "'");
                if(getsendWork.size()>0) {
                String workData="";
                    // Rows are joined with '|' and their nine fields with '^'. Two rows give
                    // 'N^C^Q^A^T^G^M^X^Y|N^C^Q^A^T^G^M^X^Y', with no trailing separator.
                    for (int c = 0; c < getsendWork.size(); c++) {
                        if (c > 0) {
                            workData += "|";
                        }

                        workData += getsendWork.get(c)[0] +"^"+ getsendWork.get(c)[1] +"^"+ getsendWork.get(c)[2] +"^"+
                                getsendWork.get(c)[3] +"^"+ getsendWork.get(c)[4] +"^"+ getsendWork.get(c)[5] +"^"+
                                getsendWork.get(c)[6] +"^"+ getsendWork.get(c)[7] +"^"+ getsendWork.get(c)[8];
                    }
                    MyApplication.logite("WORKCONTACT_DATA",workData+"-");
                    String response = wbs.SoapAction(new String[]{"companyID", "fscode",
                                    "indexno", "data"},
                            new String[]{pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"), "WORKCONTACTMODULE_SAVEDATA", workData},
                            pref.getString("company", "n.a"));

                    if (response.equalsIgnoreCase("responseError")
                            || response.equalsIgnoreCase("requestError")) {

                    } else if (response.equalsIgnoreCase("Server Error")) {

                    } else {
                        String msg = XMLfunctions.ParseData(response,
                                "msg", "Mastersrow")[0];
                        // A 'success' msg marks every row of that report sent; any other outcome
                        // leaves the rows for the next call.
                        if (msg.toString().equalsIgnoreCase("success")) {
                            mDb.updateAnyData("Tbl_WorkContact_Save", new String[]{"C_status"}, new String[]{"sent"}, "N_DWR_NO='"+getDcrNo.get(i)[0]+"'");
                        }
                    }
                }
            }

    }

    /**
     * Resolves a doctor location name. When locStatus is not '1', the lookup waits 300 ms on a
     * Timer thread, cancels the one-shot timer so its thread ends, and runs getAddressDoctor on
     * the UI thread, which needs mContext to be an Activity. When it is '1', the lookup runs at
     * once on the caller's thread.
     */
    public void getDoctorplace(final String lat, final  String lon, final String srNo, String locStatus){
    if(!locStatus.equalsIgnoreCase("1")){

        MyApplication.logite("LOCATION_WAIT","11");

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getAddressDoctor(Double.parseDouble(lat), Double.parseDouble(lon), srNo, mContext);
                    }
                });
            }
        },300);

    }
    else{
        getAddressDoctor(Double.parseDouble(lat), Double.parseDouble(lon), srNo, mContext);
    }
    }

    /**
     * Writes the first reverse-geocoded match as 'addressLine0,subAdminArea' into c_locname of the
     * Elearn_Dcr_doc_loc row whose _id is srNo. Zero coordinates, a null or empty result, and an
     * IOException all leave the row unchanged.
     */
    public void getAddressDoctor(double lat, double lon,String srNo,Context context) {
        if(lat == 0.0 || lon == 0.0 ||  lat == 0.0 || lon == 0.0) {

        }
        else {
            try {
                Geocoder geocoder;
                List<Address> addresses;
                geocoder = new Geocoder(context, Locale.getDefault());

                addresses = geocoder.getFromLocation(lat, lon, 1); // at most 1 result
                if (addresses == null || addresses.isEmpty()) {
                } else {

                    String address = "";
                    try {
                        Address obj = addresses.get(0);

                        address= obj.getAddressLine(0) +","+ obj.getSubAdminArea();

                    } catch (Exception e) {
                        address = "";
                    }

                    mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"c_locname"}, new String[]{address}, "_id = '" + srNo + "'");



                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Like getAddressDoctor, but joins every address line followed by a space, so lines 'A' and
     * 'B' give 'A B '. An IOException writes an empty c_locname. A null list from the geocoder
     * throws NullPointerException at size(), which is not caught.
     */
    public void getAddressDoctor1(double lat, double lon,String srNo,Context context) {
        if(lat == 0.0 || lon == 0.0 ||  lat == 0.0 || lon == 0.0) {

        }
        else {
            Geocoder mGeocoder = null;
            String mRecvLoc = "";
            Address mAddress = null;
            String mCurLocation = "";
            List<Address> allAdd = null;
            try {
                mGeocoder = new Geocoder(context, Locale.getDefault());
                allAdd = mGeocoder.getFromLocation(lat, lon,1);
                if (allAdd.size() > 0) {
                    mAddress = allAdd.get(0);
                    mRecvLoc = "";
                    // getMaxAddressLineIndex() is the last valid index
                    for (int i = 0; i <= mAddress.getMaxAddressLineIndex(); i++) {
                        mCurLocation = mAddress.getAddressLine(i);
                        mRecvLoc += mCurLocation + " ";
                    }
                }

                MyApplication.logite("DoctorLocName",mRecvLoc+"-");

                mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"c_locname"}, new String[]{mRecvLoc}, "_id = '" + srNo + "'");

            } catch (IOException e1) {
                e1.printStackTrace();
                mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"c_locname"}, new String[]{""}, "_id = '" + srNo + "'");
            }

        }
    }
    /**
     * Sends every video row with n_status '0' in one 'VIDEODETSAVE' request, as
     * 'C_Video_Type~D_Date_From~C_Time~C_Duration|' per row. The request is made even when no row
     * is pending, with empty data. On a 'success' msg, rows at '0' are set to '1'.
     */
    public void sentVideoDetails() {

        List<String[]> getVidDet = mDb.getData("select C_Video_Type, D_Date_From, C_Time, C_Duration from Tbl_Video_Det_Save where n_status = '0'");
        String videoDet = "";
        for(int i=0;i<getVidDet.size();i++)
        {
            videoDet += getVidDet.get(i)[0] + "~" + getVidDet.get(i)[1] + "~" + getVidDet.get(i)[2] + "~" + getVidDet.get(i)[3]+"|";
        }
        String result = wbs.SoapAction(new String[] { "companyID",
                        "fscode", "indexno", "data" },
                new String[] { pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"), "VIDEODETSAVE",videoDet},
                pref.getString("company", "n.a"));

        if (result.equalsIgnoreCase("responseError")
                || result.equalsIgnoreCase("requestError")) {

        } else if (result.equalsIgnoreCase("Server Error")) {

        } else {

            String msg = XMLfunctions.ParseData(result, "msg", "Mastersrow")[0];

            if(msg.equalsIgnoreCase("success")) {

                mDb.updateAnyData("Tbl_Video_Det_Save", new String[]{"n_status"}, new String[]{"1"}, "n_status ='0'");

            }
        }
    }

    /**
     * Builds one record per doctor row id from its unsent type 1 Elearn_del_do_data rows:
     * 'dcrNo~docCode~products~samples', with codes joined by '|' and records by '#'. For ids
     * [5,7], where 5 has products P1 and P2 and sample S1 in report 9876 for doctor D3, and 7 has
     * nothing, the result is '9876~D3~P1|P2~S1#'. The '#' is written because 5 is not the last id,
     * even though 7 adds nothing. An id with no doctor row throws at get(0) and is skipped.
     */
    public String generateDelDocDataString (String rawIds[]) {
        String dataString = "";
        String str;
        String smplStr;

        for (int i = 0; i < rawIds.length; i++) {
            List<String[]> tmp = mDb.getData("Elearn_Dcr_Doctor", new String[]{"n_dwr_no","c_code"}, "_id = " + rawIds[i], null);
            List<String[]> dataList = mDb.getData("Elearn_del_do_data", new String[]{"c_pdt_code"}, "n_dwr_no = " + rawIds[i] + " AND b_flag = 'false' and n_type = 1 and c_pdt_code is not null", null);

            try
            {
                String dcrNo = tmp.get(0)[0];

                str = "";
                String docCode = tmp.get(0)[1];
                for (int j = 0; j < dataList.size(); j++) {
                    str = str + dataList.get(j)[0].toString();
                    if (j != dataList.size() - 1)
                    {
                        str = str + "|";
                    }
                }
                List<String[]> sampleList = mDb.getData("Elearn_del_do_data", new String[]{"c_smple_code"}, "n_dwr_no = " + rawIds[i] + " and b_flag = 'false' and n_type = 1 and c_smple_code is not null", null);

                smplStr = "";
                for (int j = 0; j < sampleList.size(); j++) {
                    smplStr = smplStr + sampleList.get(j)[0].toString();
                    if (j != sampleList.size() - 1) {
                        smplStr = smplStr + "|";
                    }
                }

                if (dataList.size() > 0 || sampleList.size() > 0) {
                    dataString += (dcrNo + "~" + docCode + "~" + str + "~" + smplStr);
                    if (i != rawIds.length - 1) {
                        dataString += "#";
                    }
                }
            }
            catch(Exception e){
            }
        }
        return dataString;
    }
}
