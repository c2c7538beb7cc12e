/*
 * Uploads every kind of locally saved, still-unsent field report data to the server on a
 * background thread, then downloads sample data and tells the user or the system tray how it went.
 * onPreExecute shows a progress dialog unless the task runs as an auto sync, and loads the
 * "FSCODE" preferences that the later steps need. doInBackground runs a fixed sequence of uploads
 * through SendDataNew, sends the pending report headers and carries their child rows over to the
 * header number, then sends e-detail, email and audio data. Every step records its outcome in the
 * shared toast_flg, which onPostExecute turns into alerts, toasts, closed screens or a
 * notification.
 */
package com.caldevex.working;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.ActCamp;
import com.caldevex.sfa.Act_SummeryDetails;
import com.caldevex.sfa.Activity_First;
import com.caldevex.sfa.Chemist_Activity;
import com.caldevex.sfa.Chemist_Fmcg_Activity;
import com.caldevex.sfa.Chemist_MSR_Act;
import com.caldevex.sfa.MultiEdetailAct;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.NewDcrDocSel;
import com.caldevex.sfa.R;
import com.caldevex.sfa.Stockist_Activity;
import com.caldevex.sfa.Stockist_Fmcg_Activity;
import com.caldevex.sfa.XMLfunctions;
import com.caldevex.sfa.mtpdetails;
import com.caldevex.workcontact_module.WorkContactQuestion;

import java.util.ArrayList;
import java.util.List;

public class SendPendingDataNew extends
		AsyncTask<String, Integer, Void> {
	SharedPreferences pref;
	/**
	 * Runs on the UI thread before doInBackground. It must run first, because pref is assigned
	 * only here and the background steps read the company host, company id and API key from it.
	 */
	protected void onPreExecute() {
		super.onPreExecute();
		// An autoSync value of "1" marks a background sync, so no dialog is shown; any other
		// value, including the constructor's empty default, shows the spinner.
		if (!autoSync.equalsIgnoreCase("1")) {
			dialog = new TransparentProgressDialog(mContext,
					R.drawable.spinner_4);

			if (dialog != null)
				dialog.dismiss();

			dialog.show();
		} else {
			MyApplication.logite("NOTIFICATIONNN", "INPROGRESSSSS");
		}


		this.pref = mContext.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
	}

	String MESSAGE;

    /**
     * Runs each upload in a fixed order and lets a failure in one step leave the later steps
     * running. Failures only downgrade toast_flg, so the task as a whole gives a single final
     * verdict. The steps are followed by the header stage, the e-detail stage and then the sample
     * download.
     */
    protected Void doInBackground(String... params) {
		// Starts optimistic: later steps replace this only when they report "fail", "serverError",
		// a validation result or a blocked-previous result.
		this.toast_flg = "uploadSuccess";
		// Taken before the connectivity check and read again only by the header stage, which runs
		// only when this list is non-empty.
		String[] pendingDcr = this.mDb.checkDataNotSend("Elearn_Dcr",
				"C_STATUS IS NULL AND B_FLAG");
			// The whole upload needs the company host from preferences to be reachable; otherwise
			// nothing is sent and the result becomes "no connection".
			if (AppFunction.checkInternet(this.pref.getString("company", "www.fieldsales.example"))) {

				this.MESSAGE = "Looking for unsent deleted data";

				this.publishProgress(new Integer[0]);
				// The instance is not kept, so whatever it does happens while it is being
				// constructed, before the other uploads run.
				new DeletePendingData(this.mContext, this.mDb);
				this.MESSAGE = "Looking for unsent data....";
				this.publishProgress(new Integer[0]);
				this.dcrClass.sendSessionDetails();
				// Turned into an empty or one-element array only so that its length can act as a
				// yes/no test for any unsent video row.
				String[] userData1 = mDb.getData(
						"select C_Video_Type from Tbl_Video_Det_Save where n_status = '0'").size()>0? new String[1]:new String[0];
				if (userData1.length > 0) {
					dcrClass.sentVideoDetails();
				}

				/*************** Geo Tracking start here ************************/
				String[] userData=mDb.getData("SELECT N_Geo_Track FROM ELEARN_USERINFO").get(0);
				// Location rows are resolved only when the user record enables geo tracking with
				// "1". Each n_amount is split at its comma, and the first and second parts go to
				// getDoctorplace with the row _id; for example "12.5,77.1" gives "12.5" and
				// "77.1".
				if(userData[0].equalsIgnoreCase("1")) {
					// During auto sync each lookup waits 400 ms before it starts, so ten pending
					// rows add about four seconds. The interactive path sends them back to back.
					if (autoSync.equalsIgnoreCase("1")) {
						MyApplication.logite("LOCATION_WAIT", "00");
						List<String[]> odData2 = mDb.getData("SELECT n_amount,_id from Elearn_Dcr_doc_loc WHERE c_locname = '' and N_SENT = 0 order by _id");
						for (int i = 0; i < odData2.size(); i++) {
							try {
								Thread.sleep(400);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							dcrClass.getDoctorplace(odData2.get(i)[0].toString().split(",")[0],odData2.get(i)[0].toString().split(",")[1],odData2.get(i)[1],autoSync);
						}
					}else {
						List<String[]> odData2 = mDb.getData("SELECT n_amount,_id from Elearn_Dcr_doc_loc WHERE c_locname = '' and N_SENT = 0 order by _id");
						for (int i = 0; i < odData2.size(); i++) {
							dcrClass.getDoctorplace(odData2.get(i)[0].toString().split(",")[0], odData2.get(i)[0].toString().split(",")[1], odData2.get(i)[1],autoSync);
						}
					}
				}

				/*************** Geo Tracking end here ************************/
				// WORKCONTACT DCR..................................................................
				List<String[]> wcAr=mDb.getData("select distinct ed.n_dwr_no from Tbl_WorkContact_Save wc " +
						"join elearn_dcr ed on wc.n_dwr_no=ed.n_dwr_no " +
						"where ed.b_flag!='false' and wc.C_status='not sent'");

				MyApplication.logite("UNSENDWORKCONTACT-1",wcAr.size()+"-");
				// Work-contact data is sent only when a 'not sent' row belongs to a report whose
				// header b_flag is not 'false'.
				if(wcAr.size() > 0) {
					dcrClass.sendWorkContactData();
				}

				// Pathology
				List<String[]> onlyPathoLoc = mDb.getData("select c_code,c_name,C_Mobile_No," +
						"C_EMAIL,N_Gender,C_DOB," +
						"C_Age,C_Address,cSurCode FROM TBL_SAVE_PATIENT where c_locStatus='0'");
				if (onlyPathoLoc.size() > 0) {
					dcrClass.sentPatientDetails();
				}
				// SURVEY
				List<String[]> DATA_SURVEY = mDb
						.getData("select sFscode,cDocCode,cSurCode,sDate,n_QuestionTypeCode,C_Status" +
								",C_Fs_Remark,C_Dsca_Remark,c_survey_image from Tbl_Save_Survey where C_Status='not sent'");
				if (DATA_SURVEY.size() > 0) {
					dcrClass.sendUnsenSurvey();
				}

				// Picks the report numbers that have doctor location rows still at N_SENT 0 while
				// their doctor row is already marked 'true'. All of them go to sendDcrDocLocation
				// in one call.
				String[] unsentlocations = mDb
						.rawQuery(
								"SELECT DISTINCT slide.n_dwr_no FROM Elearn_Dcr_doc_loc slide INNER JOIN elearn_dcr_doctor dwr ON dwr.n_dwr_no = slide.n_dwr_no WHERE dwr.b_flag = 'true' and slide.N_SENT = 0",
								"n_dwr_no");
				if (unsentlocations.length > 0) {
					if (unsentlocations.length > 0) {
						this.dcrClass.sendDcrDocLocation(unsentlocations);
					}
				}

				// Reuses the array for report-level locations whose own B_FLAG is 'true' while the
				// header is still 'false'. Unlike the doctor locations, these are sent one report
				// number at a time.
				unsentlocations = mDb
						.rawQuery(
								"SELECT T1.N_DWR_NO AS N_AMOUNT FROM ELEARN_DCR_LOC T1 INNER JOIN ELEARN_DCR T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T1.B_FLAG = 'true' AND T2.B_FLAG = 'false'",
								"N_AMOUNT");

				if (unsentlocations.length > 0) {
					for (int i = 0; i < unsentlocations.length; i++) {
						this.dcrClass.sendDcrLocation(unsentlocations[i]);
					}
				}

				// Doctor rows are grouped by report: for each report number that has a sent
				// header, the unsent row ids with a null or 'success' status are sent as one
				// batch.
				String[] dcrHead = mDb
						.rawQuery(
								"SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_DOCTOR slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')",
								"n_dwr_no");
				if (dcrHead.length > 0) {
					this.MESSAGE = "Looking for unsent doctor data....";
					this.publishProgress(new Integer[0]);
					for (int i = 0; i < dcrHead.length; i++) {
						String[] mcrIDS = this.mDb
								.getUserData(
										"Elearn_Dcr_Doctor",
										"_id",
										new StringBuilder(
												"n_dwr_no = ")
												.append(dcrHead[i])
												.append(" and b_flag = 'false' and (c_status is null or c_status = 'success')")
												.toString(), "_id");

						// Starts empty so that a report with no matching ids counts as not failed.
						// A "fail" marks the run failed, but the loop still goes on to the next
						// report.
						String str1 = "";
						if (mcrIDS.length > 0) {
							str1 = this.dcrClass.sendDcrDocDet(mcrIDS);
						}
						if (str1.equalsIgnoreCase("fail")) {
							this.toast_flg = "fail";
							Log.e("zzzzzzzzzz", "1");
						}
					}
				}
				// Same grouping and failure rule as the doctor pass, applied to stockist rows.
				String[] dcrStockist = this.mDb
						.rawQuery(
								"SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_STOCKIST slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')",
								"n_dwr_no");
				if (dcrStockist.length > 0) {
					this.MESSAGE = "Looking for unsent doctor data....";
					this.publishProgress(new Integer[0]);
					for (int i = 0; i < dcrStockist.length; i++) {
						String[] mcrIDS = this.mDb.getUserData(
										"Elearn_dcr_stockist",
										"_id",
										new StringBuilder(
												"n_dwr_no = ")
												.append(dcrStockist[i])
												.append(" and b_flag = 'false' and (c_status is null or c_status = 'success')")
												.toString(), "_id");
						String str1 = "";
						if (mcrIDS.length > 0) {
							str1 = this.dcrClass.sendDcrStockist(mcrIDS);
						}
						if (str1.equalsIgnoreCase("fail")) {
							this.toast_flg = "fail";
							Log.e("zzzzzzzzzz", "2");
						}
					}
				}
				// The ELEARN_FMCG_OE _id is aliased as n_dwr_no here, so the array holds
				// order-entry row ids, not report numbers, and all of them go to sendOrderEntry
				// together.
				String[] OE_Head = this.mDb
						.rawQuery(
								"SELECT DISTINCT slide._id n_dwr_no FROM ELEARN_FMCG_OE slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' ",
								"n_dwr_no");
				if (OE_Head.length > 0) {
					this.MESSAGE = "Looking for unsent Order Entry data....";
					this.publishProgress(new Integer[0]);
					String res_fl = "";
					res_fl = this.dcrClass.sendOrderEntry(OE_Head);
					if (res_fl.equalsIgnoreCase("fail")) {
						this.toast_flg = "fail";
						Log.e("zzzzzzzzzz", "3");
					}
				}
				//********** MCR_SUMMERY *****************************
				List<String[]> dcr_sumry = new ArrayList();
				// Summary counts with flag '0' or '2' are handed to sendMCRSummeryDetails, which
				// is called without arguments.
				dcr_sumry = mDb
						.getData("select SUM.n_dcrNo,SUM.n_DocCount,SUM.n_StocCount,SUM.n_ChemCount,SUM.n_OthersCount,SUM.c_Hospital" +
								" from Tbl_mcr_count SUM " +
								"JOIN ELEARN_DCR ED ON SUM.n_dcrNo = ED.N_DWR_NO " +
								"where SUM.c_countFlag='0' or  SUM.c_countFlag='2' " +
								"AND ED.b_flag !='false'");
				if (dcr_sumry.size() > 0) {
					Log.e("SUMMERYHEADER", "SUMMERYHEADER");
					this.dcrClass.sendMCRSummeryDetails();
				}

				//********* End *****************************
				String[] dcrChem = this.mDb
						.rawQuery(
								"SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_CHEM slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = '' OR slide.c_status = 'success')",
								"n_dwr_no");
				if (dcrChem.length > 0) {
					this.MESSAGE = "Looking for unsent doctor data....";
					this.publishProgress(new Integer[0]);
					for (int i = 0; i < dcrChem.length; i++) {
						String[] mcrIDS = this.mDb
								.getUserData(
										"Elearn_Dcr_chem",
										"_id",
										new StringBuilder(
												"n_dwr_no = ")
												.append(dcrChem[i])
												.append(" and b_flag = 'false' and (c_status is null OR c_status = '' or c_status = 'success')")
												.toString(), "_id");
						String str1 = "";
						if (mcrIDS.length > 0) {
							str1 = this.dcrClass.sendDcrChemist(mcrIDS);
						}
						if (str1.equalsIgnoreCase("fail")) {
							this.toast_flg = "fail";
							Log.e("zzzzzzzzzz", "3");
						}
					}
				}
				// Same per-report batching for "other" contact rows.
				String[] dcrother = this.mDb
						.rawQuery(
								"SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_OTHER slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')",
								"n_dwr_no");
				if (dcrother.length > 0) {
					this.MESSAGE = "Looking for unsent doctor data....";
					this.publishProgress(new Integer[0]);
					for (int i = 0; i < dcrother.length; i++) {
						String[] mcrIDS = this.mDb
								.getUserData(
										"Elearn_Dcr_other",
										"_id",
										new StringBuilder(
												"n_dwr_no = ")
												.append(dcrother[i])
												.append(" and b_flag = 'false' and (c_status is null or c_status = 'success')")
												.toString(), "_id");

						String str1 = "";
						if (mcrIDS.length > 0) {
							str1 = this.dcrClass.sendDcrOther(mcrIDS);
						}
						if (str1.equalsIgnoreCase("fail")) {
							this.toast_flg = "fail";
							Log.e("zzzzzzzzzz", "4");
						}
					}
				}
				// The inner join on ELEARN_CAMP_IMAGEDET means a camp row is picked only if it has
				// at least one image row. Any result other than "success" from sendCampDetails
				// marks the run failed.
				String[] dcrCampID = this.mDb
						.rawQuery(
								"SELECT DISTINCT slide.n_dwr_no FROM elearn_camp_details slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no JOIN ELEARN_CAMP_IMAGEDET IMAGE ON slide._ID = IMAGE.N_ROWID WHERE dwr.b_flag = 'true' and slide.n_sent = '0'",
								"n_dwr_no");
				Log.e("camp_rowId ","camp_rowId.length "+dcrCampID.length);
				if (dcrCampID.length > 0) {
					this.MESSAGE = "Looking for unsent camp details....";
					this.publishProgress(new Integer[0]);
					for (int i = 0; i < dcrCampID.length; i++) {
						if (!this.dcrClass.sendCampDetails(dcrCampID[i], false).equalsIgnoreCase("success")) {
							this.toast_flg = "fail";
							Log.e("zzzzzzzzzz", "5");
						}
					}
				}
				// Second camp pass: camps already marked N_SENT '1' that still have image rows at
				// n_sent '0' get only their images sent, keyed by report number.
				dcrCampID = this.mDb
						.rawQuery(
								"SELECT DISTINCT dwr.n_dwr_no FROM ELEARN_CAMP_IMAGEDET slide INNER JOIN elearn_camp_details dwr ON dwr._ID = slide.N_ROWID WHERE dwr.N_SENT = '1' and slide.n_sent = '0'",
								"n_dwr_no");
				if(dcrCampID.length > 0){
					this.MESSAGE = "Looking for unsent camp details....";
					this.publishProgress(new Integer[0]);
					for(int i=0;i<dcrCampID.length;i++){
						if(!this.dcrClass.sendCampImage(dcrCampID[i],false).equalsIgnoreCase("success")){
							toast_flg = "fail";
							Log.e("zzzzzzzzzz", "6");
						}
					}
				}


				// Expense rows follow the same per-report batching as doctor rows.
				String[] dcrexpense = this.mDb
						.rawQuery(
								"SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_EXPENSE slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')",
								"n_dwr_no");
				if (dcrexpense.length > 0) {
					this.MESSAGE = "Looking for unsent expense data....";
					this.publishProgress(new Integer[0]);
					for (int i = 0; i < dcrexpense.length; i++) {
						String[] mcrIDS = this.mDb
								.getUserData(
										"Elearn_dcr_expense",
										"_id",
										new StringBuilder(
												"n_dwr_no =\t ")
												.append(dcrexpense[i])
												.append(" and b_flag = 'false' and (c_status is null or c_status = 'success')")
												.toString(), "_id");
						String str1 = "";
						if (mcrIDS.length > 0) {
							str1 = this.dcrClass.sendDcrExpense(mcrIDS);
						}
						if (str1.equalsIgnoreCase("fail")) {
							this.toast_flg = "fail";
							Log.e("zzzzzzzzzz", "7");
						}
					}
				}
				// Selects the doctor visit _id rather than the report number, so the prescribe
				// rows are sent keyed by the doctor row they hang under.
				String[] doctorrole = this.mDb
						.rawQuery(
								"SELECT DISTINCT dwr._id FROM Elearn_dcr_doc_prescribe slide INNER JOIN elearn_dcr_doctor dwr ON dwr.n_dwr_no = slide.n_dwr_no WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')",
								"_id");
				if (doctorrole.length > 0) {
					this.MESSAGE = "Looking for unsent Doctor Role data....";
					this.publishProgress(new Integer[0]);
					String res_fl;
					if (doctorrole.length > 0) {
						res_fl = this.dcrClass.sendDcrDocRole(doctorrole);
					} else {
						res_fl = "";
					}
					if (res_fl.equalsIgnoreCase("fail")) {
						this.toast_flg = "fail";
						Log.e("zzzzzzzzzz", "8");
					}
				}
				// ********** Doctor wise Work With **********
				doctorrole = this.mDb
						.rawQuery(
								"SELECT DISTINCT slide.n_dwr_no FROM Elearn_Dcr_Doctor_Workwith slide INNER JOIN elearn_dcr_doctor dwr ON dwr._id = slide.n_dwr_no WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and slide.n_type = '1' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')",
								"n_dwr_no");
				if (doctorrole.length > 0) {
					this.MESSAGE = "Looking for unsent Doctor Role data....";
					this.publishProgress(new Integer[0]);
					String res_fl;
					if (doctorrole.length > 0) {
						res_fl = this.dcrClass.sendDcrDocWorkedWith(doctorrole);
					} else {
						res_fl = "";
					}
					if (res_fl.equalsIgnoreCase("fail")) {
						this.toast_flg = "fail";
						Log.e("zzzzzzzzzz", "9");
					}
				}
				// **************************************
				doctorrole = this.mDb
						.rawQuery(
								"SELECT DISTINCT slide.n_dwr_no FROM Elearn_Dcr_Doctor_Workwith slide INNER JOIN elearn_dcr_other dwr ON dwr._id = slide.n_dwr_no WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and slide.n_type = '2' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')",
								"n_dwr_no");
				if (doctorrole.length > 0) {
					this.MESSAGE = "Looking for unsent other Doctorwise workwith data....";
					this.publishProgress(new Integer[0]);
					String res_fl;
					if (doctorrole.length > 0) {
						res_fl = this.dcrClass.sendDcrOtherWorkedWith(doctorrole);
					} else {
						res_fl = "";
					}
					if (res_fl.equalsIgnoreCase("fail")) {
						this.toast_flg = "fail";
						Log.e("zzzzzzzzzz", "10");
					}
				}
				// **************************************

				// ********** Chemist wise Work With **********
				doctorrole = this.mDb
						.rawQuery(
								"SELECT DISTINCT slide.n_dwr_no FROM Elearn_Dcr_Doctor_Workwith slide INNER JOIN elearn_dcr_doctor dwr ON dwr._id = slide.n_dwr_no WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and slide.n_type = '3' and (slide.c_status is null OR slide.c_status = 'success')",
								"n_dwr_no");
				if (doctorrole.length > 0) {
					this.MESSAGE = "Looking for unsent other Doctorwise workwith data....";
					this.publishProgress(new Integer[0]);
					String res_fl;
					if (doctorrole.length > 0) {
						res_fl = this.dcrClass.sendDcrChemWorkedWith(doctorrole);
					} else {
						res_fl = "";
					}
					if (res_fl.equalsIgnoreCase("fail")) {
						this.toast_flg = "fail";
						Log.e("zzzzzzzzzz", "11");
					}
				}
				// **************************************

				doctorrole = this.mDb
						.rawQuery(
								"SELECT DISTINCT slide.n_dwr_no FROM ELEARN_DCR_DOCTOR slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' and (slide.c_status is null OR slide.c_status = 'success')",
								"n_dwr_no");
				if (doctorrole.length > 0) {
					this.MESSAGE = "Looking for unsent doctor data....";
					this.publishProgress(new Integer[0]);

					for (int i = 0; i < doctorrole.length; i++) {
						String[] mcrIDS = this.mDb
								.getUserData(
										"Elearn_Dcr_Doctor",
										"_id",
										new StringBuilder(
												"n_dwr_no = ")
												.append(doctorrole[i])
												.append(" and b_flag = 'false' and (c_status is null or c_status = 'success')")
												.toString(), "_id");
						String str1 = "";
						if (mcrIDS.length > 0) {
							str1 = this.dcrClass.sendDcrChemDet(mcrIDS);
						}
						if (str1.equalsIgnoreCase("fail")) {
							this.toast_flg = "fail";
							Log.e("zzzzzzzzzz", "12");
						}
					}
				}
				// Image rows at N_SENT 0 whose report header is 'true' are uploaded one report at
				// a time; a count above zero from generateUploadCamData is treated as a failure.
				doctorrole = this.mDb
						.rawQuery(
								"SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0",
								"N_DWR_NO");

				if (doctorrole.length > 0) {
					for (int i = 0; i < doctorrole.length; i++) {
						if (this.dcrClass.generateUploadCamData(doctorrole[i]) > 0) {
							this.toast_flg = "fail";
							Log.e("zzzzzzzzzz", "15");
						}
					}
				}

				// ***************
				String[] checkMTP = this.mDb
						.rawQuery(
								"select n_id from Tbl_Mtp_cHANGE where  c_status='0'",
								"n_id");
				// Any plan-change row with c_status '0' triggers one mtpChangeRequest call with no
				// arguments.
				if (checkMTP.length > 0) {
					this.dcrClass.mtpChangeRequest();
				}
				String flag = "";
				// Header stage: runs only if pendingDcr, taken at the start, found unsent headers.
				if (pendingDcr.length > 0) {
					// Both lists use the same filter and _id ordering, so index i pairs a header's
					// row _id with the report number it had before sendDcr ran.
					String[] mcrIDS=this.mDb.getUserData("Elearn_Dcr",
							"n_dwr_no",
							"(c_status is null or c_status = 'success') and b_flag = 'false'",
							"_id");
					String[] dwrIDS=	this.mDb.getUserData("Elearn_Dcr",
							"_id",
							"(c_status is null or c_status = 'success') and b_flag = 'false'",
							"_id");

					// The result is a status word, optionally followed by "~" and a message. The
					// flags copied next are read by onPostExecute to decide which deletion alerts
					// to show.
					flag = this.dcrClass.sendDcr();


					flag_leave = this.dcrClass.flag_leave;
					flag_holiday = this.dcrClass.flag_holiday;
					flag_sunday = this.dcrClass.flag_sunday;
					flag_mtp = this.dcrClass.flag_mtp;
					flag_stp = this.dcrClass.flag_stp;
					flag_stpComb = this.dcrClass.flag_stpComb;
					flag_previous = this.dcrClass.flag_previous;
					previousType = this.dcrClass.previousType;

					Log.e("DcrHeadStatussss", flag + "***");
					// For "validate~Plan missing", errorStatus becomes "validate", dcrValidateMsg
					// becomes "Plan missing" and flag becomes "validate". A plain "success" has
					// one part, so errorStatus keeps its previous value and the message is
					// cleared.
					String[] validateResult = flag.split("~");
					if (validateResult.length > 1) {
						errorStatus = validateResult[0];
					}
					if (validateResult.length > 1) {
						dcrValidateMsg = validateResult[1];
					} else {
						dcrValidateMsg = "";
					}
					flag = validateResult[0];

					// A blocked-previous message is checked before the status word: the MCR check
					// matches any message containing the token, while the DCR check needs an exact
					// match.
					if (dcrValidateMsg.contains("mcrPreviousBlock")) {
						this.toast_flg = "mcrPreviousBlock";
					} else if (dcrValidateMsg.equalsIgnoreCase("dcrPreviousBlock")) {
						this.toast_flg = "dcrPreviousBlock";
					} else if (flag.trim().equalsIgnoreCase("validate")) {
						// A validation result stops the header's children from being sent. Only
						// the work-contact rows of headers that are already sent are retried here.
						this.toast_flg = "validaterror";


						// WORKCONTACT DCR..................................................................
						List<String[]> wcAr1=mDb.getData("select distinct ed.n_dwr_no from Tbl_WorkContact_Save wc " +
								"join elearn_dcr ed on wc.n_dwr_no=ed.n_dwr_no " +
								"where ed.b_flag!='false' and wc.C_status='not sent'" );

						MyApplication.logite("UNSENDWORKCONTACT-3","1-"+wcAr1.size());
						if(wcAr1.size() > 0) {
							dcrClass.sendWorkContactData();
						}
					}

					else if (flag.equalsIgnoreCase("success")) {
						// Runs for every header captured before the send, not only for those the
						// server accepted. Each iteration has its own try, so an exception on one
						// header leaves the others to be processed.
						for (int idx = 0; idx < dwrIDS.length; idx++) {
							try {

								// The header number is read again by _id after sendDcr. Child rows
								// still carrying the old number from mcrIDS are moved to it: if
								// header _id 7 held 1001 and now reads 5501, rows with n_dwr_no
								// '1001' become '5501'.
								String dwr = this.mDb
										.getUserData(
												"Elearn_Dcr",
												"n_dwr_no",
												new StringBuilder(
														"_id = ")
														.append(dwrIDS[idx])
														.toString(), "_id")[0];
								this.mDb.updateData(
										"Elearn_Dcr_Doctor",
										"n_dwr_no",
										dwr,
										new StringBuilder(
												"n_dwr_no = '")
												.append(mcrIDS[idx])
												.append("'")
												.toString());
								this.mDb.updateData(
										"Elearn_dcr_doc_prescribe",
										"n_dwr_no",
										dwr,
										new StringBuilder(
												"n_dwr_no = '")
												.append(mcrIDS[idx])
												.append("'")
												.toString());
								// Once moved, the doctor rows of the header that are still unsent
								// are sent again. Roles, work-with rows, work contacts and
								// locations are tried only if the doctor details did not return
								// "fail".
								String[] doc_ids = this.mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = '" + dwr + "' and b_flag = 'false'", "_id");
								if (doc_ids.length > 0) {
									String res_fl2 = this.dcrClass.sendDcrDocDet(doc_ids);
									if (res_fl2.equalsIgnoreCase("fail")) {
										this.toast_flg = "fail";
										Log.e("zzzzzzzzzz", "16");
									} else {
										res_fl2 = this.dcrClass.sendDcrDocRole(doc_ids);
										if (res_fl2.equalsIgnoreCase("fail")) {
											this.toast_flg = "fail";
											Log.e("zzzzzzzzzz", "17");
										}
										res_fl2 = this.dcrClass.sendDcrDocWorkedWith(doc_ids);        // ** Doctorwise Work With **
										if (res_fl2.equalsIgnoreCase("fail")) {
											this.toast_flg = "fail";
											Log.e("zzzzzzzzzz", "18");
										}

										wcAr=mDb.getData("select distinct ed.n_dwr_no from Tbl_WorkContact_Save wc " +
												"join elearn_dcr ed on wc.n_dwr_no=ed.n_dwr_no " +
												"where ed.b_flag!='false' and wc.C_status='not sent'" );

										MyApplication.logite("UNSENDWORKCONTACT-2",wcAr.size()+"-");
										if(wcAr.size() > 0) {
											dcrClass.sendWorkContactData();
										}

										// **************************************
										String[] dcrHead1 = this.mDb
												.rawQuery(
														"SELECT T1.N_DWR_NO AS N_AMOUNT FROM ELEARN_DCR_LOC T1 INNER JOIN ELEARN_DCR T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T1.B_FLAG = 'true' AND T2.B_FLAG = 'false'",
														"N_AMOUNT");

										if (dcrHead1.length > 0) {
											for (int v = 0; v < dcrHead1.length; v++) {
												this.dcrClass.sendDcrLocation(dcrHead1[v]);
											}
										}

										// Sends every doctor location row still at n_sent 0,
										// whichever report it belongs to, not only those of the
										// current header.
										unsentlocations = mDb.rawQuery("SELECT n_dwr_no from Elearn_Dcr_doc_loc where n_sent = 0","n_dwr_no");
										this.dcrClass.sendDcrDocLocation(unsentlocations);
										// ***********************************************************
									}
								}

								// Stockist rows follow the same pattern: they are moved from the
								// old number to the new one, and then the ids still unsent under
								// the new number are sent.
								this.mDb.updateData(
										"Elearn_dcr_stockist",
										"n_dwr_no",
										dwr,
										new StringBuilder(
												"n_dwr_no = '")
												.append(mcrIDS[idx])
												.append("'")
												.toString());
								String[] stk_id = this.mDb
										.getUserData(
												"Elearn_dcr_stockist",
												"_id",
												new StringBuilder(
														"n_dwr_no = '")
														.append(dwr)
														.append("' and b_flag = 'false'")
														.toString(), "_id");
								if (stk_id.length > 0) {
									String res_fl2 = this.dcrClass
											.sendDcrStockist(stk_id);
									if (res_fl2.equalsIgnoreCase("fail")) {
										this.toast_flg = "fail";
										Log.e("zzzzzzzzzz", "19");
									}

								}
								// Chemist rows are moved and sent the same way.
								this.mDb.updateData(
										"Elearn_Dcr_chem",
										"n_dwr_no",
										dwr,
										new StringBuilder(
												"n_dwr_no = '")
												.append(mcrIDS[idx])
												.append("'")
												.toString());
								String[] chem_id = this.mDb
										.getUserData(
												"Elearn_Dcr_chem",
												"_id",
												new StringBuilder(
														"n_dwr_no = '")
														.append(dwr)
														.append("' and b_flag = 'false'")
														.toString(), "_id");
								if (chem_id.length > 0) {
									String res_fl2 = this.dcrClass.sendDcrChemist(chem_id);
									if (res_fl2.equalsIgnoreCase("fail")) {
										this.toast_flg = "fail";
										Log.e("zzzzzzzzzz", "20");
									}
								}
								//************** SUMMERY_MCR *******************************
								// The summary follows its header's new number too, as the rows above do.
								this.mDb.updateData("Tbl_mcr_count", "n_dcrNo", dwr, "n_dcrNo = '" + mcrIDS[idx] + "'");
								// Re-queried without the header join, so all summary rows flagged
								// '0' or '2' are resent after each header.
								dcr_sumry = new ArrayList();
								dcr_sumry = mDb
										.getData("select n_dcrNo,n_DocCount,n_StocCount,n_ChemCount,n_OthersCount,c_Hospital" +
												" from Tbl_mcr_count " +
												"where c_countFlag='0' or  c_countFlag='2'");
								if (dcr_sumry.size() > 0) {
									Log.e("SUMMERYHEADER", "SUMMERYHEADER");
									this.dcrClass.sendMCRSummeryDetails();
								}
								//****************************************************
								dcr_sumry = new ArrayList();
								// Pending GPS rows are resolved through getPlaceNames unless the
								// API key preference is exactly "nokey". A missing key reads
								// "n.a", which also takes the place-name path; with "nokey" each
								// row is sent by n_row_id without a place lookup.
								dcr_sumry = mDb
										.getData("select n_latitude,n_longitutude,n_currentTime,n_gps," +
												"n_network,c_deviceId,c_locname from " +
												"Tbl_GetLocation where c_locStatus='0'");
								if (dcr_sumry.size() > 0) {
									if(!pref.getString("C_API_KEY", "n.a").equalsIgnoreCase("nokey")){
										dcrClass.getPlaceNames(mContext);
									}else {
										List<String[]> loctionNoAPI = mDb.getData("SELECT n_latitude,n_longitutude,n_row_id from Tbl_GetLocation where c_locStatus='0' order by n_row_id");
										for (int i = 0; i < loctionNoAPI.size(); i++) {
											dcrClass.sendLocationDetails1(mContext, loctionNoAPI.get(i)[2]);
										}
									}
								}
								// Pathology
								List<String[]> onlyPathoLoc1 = mDb.getData("select c_code,c_name,C_Mobile_No," +
										"C_EMAIL,N_Gender,C_DOB," +
										"C_Age,C_Address,cSurCode FROM TBL_SAVE_PATIENT where c_locStatus='0'");
								if (onlyPathoLoc1.size() > 0) {
									dcrClass.sentPatientDetails();
								}
								// SURVEY
								List<String[]> DATA_SURVEY1 = mDb
										.getData("select sFscode,cDocCode,cSurCode,sDate,n_QuestionTypeCode,C_Status" +
												" from Tbl_Save_Survey where C_Status='not sent'");
								if (DATA_SURVEY1.size() >
										0) {
									dcrClass.sendUnsenSurvey();
								}
								// "Other" contact rows are moved and sent, and their work-with
								// rows follow only if the send did not return "fail".
								this.mDb.updateData(
										"Elearn_Dcr_other",
										"n_dwr_no",
										dwr,
										new StringBuilder(
												"n_dwr_no = '")
												.append(mcrIDS[idx])
												.append("'")
												.toString());
								String[] dcrother1 = this.mDb
										.getUserData(
												"Elearn_Dcr_other",
												"_id",
												new StringBuilder(
														"n_dwr_no = '")
														.append(dwr)
														.append("' and b_flag = 'false'")
														.toString(), "_id");
								if (dcrother1.length > 0) {
									String res_fl2 = this.dcrClass
											.sendDcrOther(dcrother1);
									if (res_fl2.equalsIgnoreCase("fail")) {
										this.toast_flg = "fail";
										Log.e("zzzzzzzzzz", "21");
									} else {
										res_fl2 = this.dcrClass
												.sendDcrOtherWorkedWith(dcrother1);        // ** Doctorwise Work With **
										if (res_fl2.equalsIgnoreCase("fail")) {
											this.toast_flg = "fail";
											Log.e("zzzzzzzzzz", "22");
										}
									}
								}

								// Expense rows are moved and sent like the stockist rows.
								this.mDb.updateData(
										"Elearn_dcr_expense",
										"n_dwr_no",
										dwr,
										new StringBuilder(
												"n_dwr_no = '")
												.append(mcrIDS[idx])
												.append("'")
												.toString());
								String[] exp_id = this.mDb
										.getUserData(
												"Elearn_dcr_expense",
												"_id",
												new StringBuilder(
														"n_dwr_no = '")
														.append(dwr)
														.append("' and b_flag = 'false'")
														.toString(), "_id");
								if (exp_id.length > 0) {
									String res_fl2 = this.dcrClass
											.sendDcrExpense(exp_id);
									if (res_fl2.equalsIgnoreCase("fail")) {
										this.toast_flg = "fail";
										Log.e("zzzzzzzzzz", "23");
									}
								}
								// Camp rows are moved first. The camp query then runs across all
								// reports, but if anything is pending, only the current header's
								// camp details and images are sent.
								this.mDb.updateData("elearn_camp_details",
										"n_dwr_no",
										dwr,
										"n_dwr_no" + " = '"
												+ mcrIDS[idx] + "'");
								dcrCampID = this.mDb
										.rawQuery(
												"SELECT DISTINCT slide.n_dwr_no FROM elearn_camp_details slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no JOIN ELEARN_CAMP_IMAGEDET IMAGE ON slide._ID = IMAGE.N_ROWID WHERE dwr.b_flag = 'true' and slide.n_sent = '0'",
												"n_dwr_no");
								if(dcrCampID.length > 0) {
									Log.e("Connectionfailed","30");
									if(!this.dcrClass.sendCampDetails(dwr,false).equalsIgnoreCase("success")) {
										toast_flg = "fail";
										Log.e("zzzzzzzzzz", "24");
									}
									if(!this.dcrClass.sendCampImage(dwr,false).equalsIgnoreCase("success")) {
										toast_flg = "fail";
										Log.e("zzzzzzzzzz", "25");
									}
								}

								// Order entries are sent twice in this iteration: first every
								// pending order row id, then, after moving the rows, the ids that
								// are still unsent under the new number.
								OE_Head = this.mDb
										.rawQuery(
												"SELECT DISTINCT slide._id n_dwr_no FROM ELEARN_FMCG_OE slide INNER JOIN elearn_dcr dwr ON dwr.n_dwr_no = slide.n_dwr_no  WHERE dwr.b_flag = 'true' and slide.b_flag = 'false' ",
												"n_dwr_no");
								if (OE_Head.length > 0) {
									this.MESSAGE = "Looking for unsent Order Entry data....";
									this.publishProgress(new Integer[0]);
									String res_fl;
									res_fl = this.dcrClass.sendOrderEntry(OE_Head);
									if (res_fl.equalsIgnoreCase("fail")) {
										this.toast_flg = "fail";
										Log.e("zzzzzzzzzz", "3");
									}
								}


								this.mDb.updateData(
										"Elearn_Fmcg_oe",
										"n_dwr_no",
										dwr,
										new StringBuilder(
												"n_dwr_no = '")
												.append(mcrIDS[idx])
												.append("'")
												.toString());
								String[] oe_id1 = this.mDb
										.getUserData(
												"Elearn_Fmcg_oe",
												"_id",
												new StringBuilder(
														"n_dwr_no = '")
														.append(dwr)
														.append("' and b_flag = 'false'")
														.toString(), "_id");
								if (oe_id1.length > 0) {
									Log.e("Connection failed check 28-04-2016","aaa");
									String res_fl3 = this.dcrClass.sendOrderEntry(oe_id1);
									if (res_fl3.equalsIgnoreCase("fail")) {
										this.toast_flg = "fail";
										Log.e("zzzzzzzzzz", "26");
									}
								}
								// Competitor rows are moved to the new number and their unsent ids
								// are sent through sendFmcgRcpa.
								this.mDb.updateData(
										"competitor_info_mst",
										"n_dwr_no",
										dwr,
										new StringBuilder(
												"n_dwr_no = '")
												.append(mcrIDS[idx])
												.append("'")
												.toString());
								String[] rcpa_id = this.mDb
										.getUserData(
												"competitor_info_mst",
												"_id",
												new StringBuilder(
														"n_dwr_no = '")
														.append(dwr)
														.append("' and b_flag = 'false'")
														.toString(), "_id");
								if (rcpa_id.length > 0) {
									Log.e("Connection failed check 28-04-2016","33");
									String res_fl4 = this.dcrClass.sendFmcgRcpa(rcpa_id);
									if (res_fl4.equalsIgnoreCase("fail")) {
										this.toast_flg = "fail";
										Log.e("zzzzzzzzzz", "27");
									}
								}

								this.mDb.updateAnyData("elearn_dsco_image", new String[] { "N_DWR_NO" }, new String[] { dwr },
										"n_dwr_no = '" + dwr + "'");
								Log.e("Connection failed check 28-04-2016","34");

								// Camera images for the new number are uploaded last; a positive
								// count marks the run failed.
								if(dcrClass.generateUploadCamData(dwr) > 0){
									toast_flg = "fail";
									Log.e("zzzzzzzzzz", "28");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}else if(!toast_flg.equalsIgnoreCase("validaterror")){
						// Reached when the header is neither accepted, nor a validation result,
						// nor blocked. Seven child tables are still moved to the current header
						// number, but nothing is sent, and the run is marked as failed.
						for (int i2 = 0; i2 < dwrIDS.length; i2++) {
							MyApplication.logite("CAMP_WRONG_DATA","INININ");
							try {
								String dwr2 = this.mDb
										.getUserData(
												"Elearn_Dcr",
												"n_dwr_no",
												new StringBuilder(
														"_id = ")
														.append(dwrIDS[i2])
														.toString(), "_id")[0];
								this.mDb
										.updateData(
												"Elearn_Dcr_Doctor",
												"n_dwr_no",
												dwr2,
												new StringBuilder(
														"n_dwr_no = '")
														.append(mcrIDS[i2])
														.append("'")
														.toString());
								this.mDb
										.updateData(
												"Elearn_dcr_stockist",
												"n_dwr_no",
												dwr2,
												new StringBuilder(
														"n_dwr_no = '")
														.append(mcrIDS[i2])
														.append("'")
														.toString());
								this.mDb
										.updateData(
												"Elearn_Dcr_chem",
												"n_dwr_no",
												dwr2,
												new StringBuilder(
														"n_dwr_no = '")
														.append(mcrIDS[i2])
														.append("'")
														.toString());
								this.mDb
										.updateData(
												"Elearn_Dcr_other",
												"n_dwr_no",
												dwr2,
												new StringBuilder(
														"n_dwr_no = '")
														.append(mcrIDS[i2])
														.append("'")
														.toString());
								this.mDb
										.updateData(
												"Elearn_dcr_expense",
												"n_dwr_no",
												dwr2,
												new StringBuilder(
														"n_dwr_no = '")
														.append(mcrIDS[i2])
														.append("'")
														.toString());
								this.mDb
										.updateData(
												"Elearn_Fmcg_oe",
												"n_dwr_no",
												dwr2,
												new StringBuilder(
														"n_dwr_no = '")
														.append(mcrIDS[i2])
														.append("'")
														.toString());
								this.mDb.updateData(
										"elearn_camp_details",
										"n_dwr_no",
										dwr2,
										new StringBuilder(
												"n_dwr_no = '")
												.append(mcrIDS[i2])
												.append("'")
												.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						toast_flg = "fail";
						Log.e("zzzzzzzzzz", "29");
					}
				}

				// After a validation error the e-detail, email, doctor-update, location and
				// category uploads are skipped; the sample download below still runs.
				if (!this.toast_flg.equalsIgnoreCase("validaterror")) {


					// Any result other than "uploadSuccess" from the e-detail sender replaces the
					// current verdict.
					String mtress_flag = new SendEdetailClass("",
							this.mDb, this.pref, this.wbs)
							.sendEdetailData();
					if (!mtress_flag
							.equalsIgnoreCase("uploadSuccess")) {
						this.toast_flg = mtress_flag;
					}

					String[] unSentEmails = this.mDb.getUserData(
							"Elearn_unsent_doc", "_id", "b_flag = 'false'",
							"_id");

					if (unSentEmails.length > 0) {
						Log.e("Connection failed check 28-04-2016","35");
						this.sendEmailedData(unSentEmails);
					}
					unSentEmails = this.mDb.getUserData("Elearn_doc_sent",
							"_id", "b_flag = 'false'", "_id");

					if (unSentEmails.length > 0) {
						this.sendDoctorUpdate(unSentEmails);
					}
					this.MESSAGE = "Sending other edetailed data to server.";
					this.publishProgress(new Integer[0]);
					List<String[]> locList=new ArrayList<>();
					// Sends each pending doctor-location row on its own, passing its single-column
					// row as the id array.
					locList=mDb.getData("SELECT N_DWR_NO FROM ELEARN_DCR_DOC_LOC WHERE N_SENT=0 ");
					for(int i=0;i<locList.size();i++){
						this.dcrClass.sendDcrDocLocation(locList.get(i));
					}
					// sendCatData overwrites toast_flg. It becomes "uploadSuccess" when something
					// was pending and the server was reachable, or "no data" when nothing was
					// pending, so an earlier non-success result is put back afterwards. Its
					// return value is not used.
					String prevToastFlg = this.toast_flg;
					this.sendCatData();
					if (!prevToastFlg.equalsIgnoreCase("uploadSuccess")) {
						this.toast_flg = prevToastFlg;
					}

				}

				// Runs after every connected upload, whatever the verdict, so sample data is
				// refreshed even when some uploads failed.
				DownloadData downloadSampleData = new DownloadData(this.mDb, this.pref,this.mContext);
				downloadSampleData.downloadSample();

			} else {
				this.toast_flg = "no connection";
			}

		return null;
	}

	/**
	 * Runs on the UI thread for each publishProgress call and only rewrites MESSAGE once the
	 * verdict is "no connection".
	 */
	protected void onProgressUpdate(Integer... integers) {
		super.onProgressUpdate(integers);
		if (this.toast_flg.equalsIgnoreCase("no connection"))
			this.MESSAGE = "Unable to connect with the server. Saving data.....";
	}

	/**
	 * In the foreground it dismisses the spinner, adjusts the verdict against the data still
	 * unsent, shows deletion alerts, and then closes the calling screens or shows an error. In
	 * auto sync it only posts a notification.
	 */
	protected void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
        // The dismiss is wrapped so that a failing dismiss does not stop the result handling that
        // follows.
        if(!autoSync.equalsIgnoreCase("1")) {
			try{
				dialog.dismiss();
			}catch (Exception e){
				e.printStackTrace();
			}

			// The calling context's simple class name chooses which screens are closed below;
			// contexts not named in those branches are left open.
			String className=mContext.getClass().getSimpleName().toString();

			MyApplication.logite("XXX-CLSNAMEE",className+"-");

			// With data still unsent the result of the upload is kept as it is
			if(CommonFunction.checkUnsendData(mDb,0)){
				if(toast_flg.equalsIgnoreCase("validaterror")){

				}
			}else{
				toast_flg="uploadSuccess";
			}

			// Each flag copied from dcrClass gets its own alert, so several deletion messages can
			// appear in one run.
			if (flag_sunday) {
				String msg = "DCR / MCR entered on Sundays has been deleted.";
				isEmpty(msg);
			}
			if (flag_holiday) {
				String msg = "DCR / MCR entered on Holiday has been deleted.";
				isEmpty(msg);
			}
			if (flag_leave) {
				String msg = "DCR / MCR entered on Leave days has been deleted.";
				isEmpty(msg);
			}
			if (flag_mtp) {
				String msg = "All the DCR entries of those months where MTP doesn't exist / Approved have been deleted.";
				isEmpty(msg);
			}
			if (flag_stp) {
				String msg = "DCR entered for those Place of Work/SubArea which do not exist in current STP have been deleted.";
				isEmpty(msg);
			}
			// A bad subarea combination shows a wording chosen by the caller, offers to reopen
			// entry by previousType, and returns early, so no screens close and no success toast
			// appears.
			if (flag_stpComb) {
				MyApplication.logite("SUB-COMB", "3");
				if(className.equalsIgnoreCase("MenuDialog")) {
					String msg = "Some of the selected subarea combination does not exists in the current STP. " +
							"Saved DCR/MCR have been deleted.";
					isEmptyPrevious(msg, className, previousType);
				}else {
					String msg = "Selected combination does not exists in the current STP.";
					isEmptyPrevious(msg, className, previousType);
				}
				return;
			}
			// Editing an earlier report also returns early after its alert, skipping the verdict
			// handling below.
			if (flag_previous) {
				MyApplication.logite("PREVIOUS-MCR",previousType+"-");
				String msg = "You cannot edit MCR / DCR which is not entered  today.";
				isEmptyPrevious(msg,className,previousType);
				return;
			}

			MyApplication.logite("TOAST-RESULTT", toast_flg + "-");

			if (toast_flg.equalsIgnoreCase("uploadSuccess")) {

				// When the caller came from the plan details screen ("MTPDET"), that screen is
				// opened before the selection screen is closed.
				if (className.equalsIgnoreCase("NewDcrDocSel")) {
					if (classFrom.equalsIgnoreCase("MTPDET")) {
						Intent dcrint = new Intent(mContext, mtpdetails.class);
						mContext.startActivity(dcrint);
						NewDcrDocSel.endClass();
					} else
						NewDcrDocSel.endClass();
				}
				if (className.equalsIgnoreCase("NewDcrDocSel"))
					NewDcrDocSel.endClass();
				else if (className.equalsIgnoreCase("Chemist_MSR_Act"))
					Chemist_MSR_Act.endClass();
				else if (className.equalsIgnoreCase("Stockist_Activity"))
					Stockist_Activity.endClass();
				else if (className.equalsIgnoreCase("Chemist_Activity"))
					Chemist_Activity.endClass();
				else if (className.equalsIgnoreCase("Stockist_Fmcg_Activity"))
					Stockist_Fmcg_Activity.endClass();
				else if (className.equalsIgnoreCase("Chemist_Fmcg_Activity"))
					Chemist_Fmcg_Activity.endClass();
				else if (className.equalsIgnoreCase("MultiEdetailAct"))
					MultiEdetailAct.endClass();
				else if (className.equalsIgnoreCase("Act_SummeryDetails"))
					Act_SummeryDetails.endClass();
				else if (className.equalsIgnoreCase("ActCamp"))
					ActCamp.endClass();
				else if(className.equalsIgnoreCase("WorkContactQuestion")){
					if(dscaType.equalsIgnoreCase("1")){
						NewDcrDocSel.endClass();
						WorkContactQuestion.endClass();
					}else if(dscaType.equalsIgnoreCase("2")){
						Stockist_Activity.endClass();
						WorkContactQuestion.endClass();
					}else if(dscaType.equalsIgnoreCase("3")){
						Chemist_MSR_Act.endClass();
						WorkContactQuestion.endClass();
					}else if(dscaType.equalsIgnoreCase("5")){
						WorkContactQuestion.endClass();
					}else{
						WorkContactQuestion.endClass();
					}
				}

				// errorStatus is set only when sendDcr returned a "~" message, so this extra toast
				// or alert depends on the status word that came before the "~".
				if (errorStatus.equalsIgnoreCase("success")) {
					Toast.makeText(mContext,
							"All Data Uploaded Successfully",
							Toast.LENGTH_LONG).show();
				} else if (errorStatus.equalsIgnoreCase("successError")) {
					String msg = "Some of the DCR are not sent and has been deleted.";
					isEmpty(msg);
				}
				// Shown on every successful verdict, after any errorStatus toast or alert.
				Toast.makeText(mContext,
						"Data Processed Successfully",
						Toast.LENGTH_LONG).show();
			} else if(toast_flg.equalsIgnoreCase("validaterror")){
				// The validation message from the server is shown, and confirming it closes the
				// caller's screen.
				isEmpty(dcrValidateMsg,className);
			}else if (toast_flg.equalsIgnoreCase("no data")) {
				if (className.equalsIgnoreCase("NewDcrDocSel")) {
					if (classFrom.equalsIgnoreCase("MTPDET")) {
						Intent dcrint = new Intent(mContext, mtpdetails.class);
						mContext.startActivity(dcrint);
						NewDcrDocSel.endClass();
					} else
						NewDcrDocSel.endClass();
				}else if(className.equalsIgnoreCase("WorkContactQuestion")){
					if (dscaType.equalsIgnoreCase("1")) {
						NewDcrDocSel.endClass();
						WorkContactQuestion.endClass();
					}else if (dscaType.equalsIgnoreCase("2")) {
						Stockist_Activity.endClass();
						WorkContactQuestion.endClass();
					} else if (dscaType.equalsIgnoreCase("3")) {
						Chemist_MSR_Act.endClass();
						WorkContactQuestion.endClass();
					} else if (dscaType.equalsIgnoreCase("5")) {
						WorkContactQuestion.endClass();
					} else {
						WorkContactQuestion.endClass();
					}
				}

			} else if (toast_flg.equalsIgnoreCase("fail") || toast_flg.equalsIgnoreCase("serverError")) {
				String msg = "Connection failed while sending data. Please try again later";
				isEmpty(msg);
			} else if (toast_flg.equalsIgnoreCase("no connection")) {
				String msg = "Please Check Your Internet Connection and Try Again Later";
				isEmpty(msg);
			}
		}else{
			// In auto sync the user record's mobile-notification setting must be "1" for the
			// notification to be posted.
			String[] notification=mDb.getData("SELECT N_Android_Mob_Notification FROM ELEARN_USERINFO").get(0);
			if(notification[0].equalsIgnoreCase("1")) {
				addNotification(mContext, "Data syncing successfully.");
			}
		}
	}

	/**
	 * Performs the individual uploads and exposes the validation flags read after sendDcr.
	 */
	SendDataNew dcrClass;
	Context mContext;
	String docClosed = null;
	/**
	 * Message part of sendDcr's result after the "~"; it is shown for validation errors and tested
	 * for blocked-previous tokens.
	 */
	private String dcrValidateMsg = "";
	TransparentProgressDialog dialog;
	LocalDatabase mDb;
	/**
	 * Status part of sendDcr's result; set only when a "~" message was present, otherwise it stays
	 * the constructor's empty string.
	 */
	private String errorStatus;
	/**
	 * Copied from dcrClass after sendDcr; they stay false when no header was pending.
	 */
	boolean flag_leave, flag_holiday, flag_sunday, flag_mtp, flag_stp, flag_stpComb, flag_previous;
	private String previousType = "";
	/**
	 * Verdict shared by doInBackground, sendCatData and onPostExecute, for example
	 * "uploadSuccess", "fail", "serverError", "no connection", "no data" or "validaterror".
	 */
	String toast_flg;
	private String classFrom = "";

	WebServiceConnecting wbs = new WebServiceConnecting();
	/**
	 * "1" marks a background sync: no dialog, a 400 ms pause per location lookup, and a
	 * notification in place of alerts.
	 */
	String autoSync = "";
	/**
	 * Type code of the work-contact entry, used to choose which entry screen closes along with the
	 * work-contact screen.
	 */
	String dscaType = "";

	/**
	 * Stores the collaborators and caller details. pref is not set here, so the task has to be run
	 * through execute, which calls onPreExecute before any step that reads it.
	 */
	public SendPendingDataNew(Context context, LocalDatabase db, String classFrom, String auto, String mcrType) {
		Log.e("working","SendPendingDataNew");
		this.mContext = context;
		dscaType = mcrType;
		this.mDb = db;
		this.dcrClass = new SendDataNew(context, db);
		this.errorStatus = "";
		this.classFrom = classFrom;
		autoSync = auto;
	}



	/**
	 * Shows a one-button alert that only informs; neither button triggers any action.
	 */
	public void isEmpty(String msg) {

		final CustomAlert alert = new CustomAlert(this.mContext);
		alert.singleChoiceAlert("Message", msg, false);
		alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
			}

			@Override
			public void onCancelClickListener() {

			}
		});
	}

	/**
	 * Like the one-argument alert, but confirming it closes the screen named by className; for the
	 * work-contact screen, dscaType also picks the entry screen to close.
	 */
	public void isEmpty(String msg,final String className) {

		final CustomAlert alert = new CustomAlert(this.mContext);
		alert.singleChoiceAlert("Message", msg, false);
		alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
				if(className.equalsIgnoreCase("NewDcrDocSel"))
					NewDcrDocSel.endClass();
				else if(className.equalsIgnoreCase("Chemist_MSR_Act"))
					Chemist_MSR_Act.endClass();
				else if(className.equalsIgnoreCase("Stockist_Activity"))
					Stockist_Activity.endClass();
				else if(className.equalsIgnoreCase("Chemist_Activity"))
					Chemist_Activity.endClass();
				else if(className.equalsIgnoreCase("MultiEdetailAct"))
					MultiEdetailAct.endClass();
				else if(className.equalsIgnoreCase("Act_SummeryDetails"))
					Act_SummeryDetails.endClass();
				else if(className.equalsIgnoreCase("ActCamp"))
					ActCamp.endClass();
				else if(className.equalsIgnoreCase("WorkContactQuestion")){
					if(dscaType.equalsIgnoreCase("1")){
									NewDcrDocSel.endClass();
									WorkContactQuestion.endClass();
								}else if(dscaType.equalsIgnoreCase("2")){
									Stockist_Activity.endClass();
									WorkContactQuestion.endClass();
								}else if(dscaType.equalsIgnoreCase("3")){
									Chemist_MSR_Act.endClass();
									WorkContactQuestion.endClass();
								}else if(dscaType.equalsIgnoreCase("5")){
									WorkContactQuestion.endClass();
								}else{
									WorkContactQuestion.endClass();
								}
				}
			}

			@Override
			public void onCancelClickListener() {

			}
		});
	}

	/**
	 * Sends each queued email row, taking the fields by position from the nine columns read. A
	 * true result from sendEmail is counted in the returned number and leaves the row pending; a
	 * false result marks the row TRUE with status "success".
	 */
	public int sendEmailedData(String[] ids) {
		Log.e("sendEmailedData", "sendEmailedData send pending data "+ids.length);
		int errcount = 0;
		for (int i = 0; i < ids.length; i++) {
			String[] data = mDb.getRowData("Elearn_unsent_doc",
					new String[] { "b_email_update", "b_iscategory",
							"c_doc_email", "n_dwr_no", "c_document_code",
							"c_code", "d_date", "c_subtitle_code",
							"c_document_file_name" }, "_id = " + ids[i], "_id");

			// Boolean.parseBoolean yields true only for "true" in any case, so any other stored
			// flag value is passed as false.
			boolean ret = new PendingEmail().sendEmail(
					this.mContext,
					mDb,
					data[2],
					data[8],
					data[4],
					data[5],
					data[7],
					data[3],
					data[6],
					Boolean.parseBoolean(data[0]),
					Boolean.parseBoolean(data[1]));
			Log.e("sendEmailedData", "sendEmailedData send pending data result "+ret);
			if (ret) {
				errcount = errcount + 1;
			} else {
				this.mDb.updateAnyData(
						"Elearn_unsent_doc",
						new String[] { "b_flag", "c_status" },
						new String[] { "TRUE", "success" },
						new StringBuilder("_id = ").append(ids[i]).toString());
			}

		}

		return errcount;
	}

	/**
	 * Sends each doctor-update row as one SOAP request and returns how many of them were not
	 * accepted. A row is marked sent only when the first Column1 of the parsed response is "1".
	 */
	public int sendDoctorUpdate(String[] ids) {
		int errcount = 0;

		for (int i = 0; i < ids.length; i++) {
			List<String[]> receivedId = new ArrayList();
			receivedId = this.mDb
					.getData("SELECT T1.B_EMAIL_UPDATE, T1.B_ISCATEGORY, T1.C_DOC_EMAIL, T1.N_DWR_NO, T1.C_DOCUMENT_CODE, T1.C_CODE, T1.D_DATE, T2.C_SUBTITLE_CODE FROM ELEARN_DOC_SENT T1 LEFT JOIN ELEARN_DWR_SRD T2 ON T1.C_DOCUMENT_CODE = T2.C_DOCUMENT_CODE WHERE T1._ID = "
							+ ids[i]);

			String demo = "";
			// A single code is sent as it is; a list such as "'D1','D2'" has its quotes removed
			// and its commas turned into pipes, giving "D1|D2".
			if (receivedId.get(0)[5].split("\\," ).length == 1) {
				demo = receivedId.get(0)[5];
			} else {
				demo = receivedId.get(0)[5].replace("'", "")
						.replace(",", "|");
			}
			WebServiceConnecting wbs = new WebServiceConnecting();
			String getFlag = "";
			// The eight fields are joined with "~" in query column order, with the reworked code
			// list in sixth place, and the target host comes from the company preference.
			getFlag = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] {
							this.pref.getString("companyid", "n.a"),
							this.pref.getString("fscode", "n.a"),
							"202-UER",
							receivedId.get(0)[0] + "~"
									+ receivedId.get(0)[1] + "~"
									+ receivedId.get(0)[2] + "~"
									+ receivedId.get(0)[3] + "~"
									+ receivedId.get(0)[4] + "~"
									+ demo + "~"
									+ receivedId.get(0)[6] + "~"
									+ receivedId.get(0)[7] },
					this.pref.getString("company", "n.a"));

			// Transport errors and responses that contain the given connection-string text are
			// counted as failures without any attempt to parse them.
			if (!getFlag.equalsIgnoreCase("responseError") && !getFlag.equalsIgnoreCase("requestError")
					&& !getFlag.contains("Persist Security Info")) {
				String Accepted = XMLfunctions.ParseData(getFlag, "Column1",
						"Mastersrow")[0];
				if (!Accepted.equalsIgnoreCase("1")) {
					errcount++;
				} else {
					this.mDb.updateAnyData(
							"Elearn_doc_sent",
							new String[] { "b_flag", "c_status" },
							new String[] { "TRUE", "success" },
							"_id = " + ids[i]);
				}
			} else {
				errcount++;
			}

		}

		return errcount;
	}


	/**
	 * Uploads slides, queued emails, doctor updates and audio categories. It overwrites toast_flg
	 * with its own verdict: "no data" when all four lists are empty, "no connection" when the host
	 * is unreachable, otherwise "uploadSuccess" downgraded to "serverError" by any failed item.
	 */
	private String sendCatData() {
		SendDataEdet dataedet = new SendDataEdet(this.mContext, this.mDb, null);
		String[] slide_id = this.mDb
				.checkDataNotSend("Elearn_dwr_edet",
						"(c_status is null or c_status = 'success') and b_flag");
		String[] doc_disc = this.mDb.checkDataNotSend(
				"Elearn_unsent_doc", "b_flag");
		String[] doc_send = this.mDb.checkDataNotSend(
				"Elearn_doc_sent", "b_flag");
		String[] dwr = this.mDb.rawQuery(
				"SELECT DISTINCT N_DWR_NO FROM Elearn_dwr_audio_cat where b_flag = 'false'",
				"n_dwr_no");

		if (slide_id.length > 0 || doc_disc.length > 0 || doc_send.length > 0 || dwr.length > 0) {
			if (AppFunction.checkInternet(this.pref.getString("company", "www.fieldsales.example"))) {
				this.toast_flg = "uploadSuccess";
				for (int i = 0; i < slide_id.length; i++) {
					// A zero from sendSlide means the slide was accepted; the row is then marked
					// TRUE with status "success" through two separate updates.
					if (dataedet.sendSlide(slide_id[i]) == 0) {
						this.mDb.updateData("Elearn_dwr_edet", "b_flag",
								"TRUE",
								new StringBuilder("_id = '")
										.append(slide_id[i]).append("'")
										.toString());
						this.mDb.updateData("Elearn_dwr_edet", "c_status",
								"success", new StringBuilder("_id = '")
										.append(slide_id[i]).append("'")
										.toString());
					} else {
						this.toast_flg = "serverError";
					}
				}
				if(sendEmailedData(doc_disc) != 0) {
					this.toast_flg = "serverError";
				}

				if(sendDoctorUpdate(doc_send) != 0) {
					this.toast_flg = "serverError";
				}


				for (int i = 0; i < dwr.length; i++) {
					// sendAudio marks each confirmed audio row itself.
					if (dataedet.sendAudio(dwr[i]) != 0) {
						this.toast_flg = "serverError";
					}
				}


			} else {
				this.toast_flg = "no connection";
			}
		}else{
			this.toast_flg = "no data";
		}

		return "no Data";
	}

	/**
	 * Shows a one-button alert. Confirming it reopens the first entry screen in "mcr" or "dcr"
	 * mode according to previousType; any other type only closes the alert.
	 */
	public void isEmptyPrevious(String msg, final String className, final String previousType) {

		final CustomAlert alert = new CustomAlert(mContext);
		alert.singleChoiceAlert("Message", msg, false);
		alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
				if (previousType.equalsIgnoreCase("MCR")) {
					Intent intent = new Intent(mContext, Activity_First.class);
					intent.putExtra("entryType", "mcr");
					mContext.startActivity(intent);
				} else if(previousType.equalsIgnoreCase("DCR")){
					MyApplication.logite("SUB-COMB","4");
					Intent intent = new Intent(mContext, Activity_First.class);
					intent.putExtra("entryType", "dcr");
					mContext.startActivity(intent);
				}
			}
			@Override
			public void onCancelClickListener() {

			}
		});
	}
	/**
	 * Posts the sync message with sound and high priority. On API 26 and later the channel is
	 * created before notify, because notifications there need a registered channel.
	 */
	private void addNotification(Context context, String MESSAGE) {
		Uri sound_noti = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationChannel mChannel1 = null;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			mChannel1 = new NotificationChannel(
					"my_channel_01", "live", NotificationManager.IMPORTANCE_HIGH);
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ggsfa04)
				.setContentTitle("GGSFA")
				.setContentText(MESSAGE)
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setAutoCancel(true)
				.setWhen(0)
				.setSound(sound_noti)
				.setChannelId("my_channel_01");
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			manager.createNotificationChannel(mChannel1);
		}

		// The fixed id 0 means each later sync notification replaces the previous one rather than
		// adding another.
		manager.notify(0, builder.build());
	}

}
