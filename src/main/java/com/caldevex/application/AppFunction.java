/*
 * Static helpers for an Android client: they probe a server address over a URL connection, check
 * login details against the local Elearn_UserInfo table, and store a user profile parsed from
 * server XML in that table before copying many of its columns into SharedPreferences and the
 * userDetails singleton. Other helpers read battery, network and camera state, write login and
 * logout times to elear_session_time, copy files and capitalize strings. isEdetailUser reads the
 * "fscode" preference that insertUser writes, so insertUser must succeed first. A logout call to
 * saveSession updates only the newest session row, so it expects a login call before it.
 */
package com.caldevex.application;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.XMLfunctions;
import com.caldevex.singleton.userDetails;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method is static and no field is declared, so the public no-argument constructor only
 * creates an instance with no state.
 */
public class AppFunction {

	public AppFunction() {
	}

	public static boolean checkInternet(String ip) {

		Log.e("application", "AppFunction");
		// Starts as true, and only the inner catch below sets it to false, so any path that does
		// not throw returns true.
		boolean status = true;
		URL url = null;
		try {
			if (ip.contains("https:")) {
				url = new URL(ip);
			} else {
				url = new URL("http://" + ip);
			}
			MyApplication.logite("URL-INTERNET", url + "-");

            URLConnection myConnection = url.openConnection();
			// Only the connect timeout is set, and connect() opens the connection without reading
			// a response, so a server that accepts the connection counts as reachable whatever it
			// would answer.
			myConnection.setConnectTimeout(10000);
			myConnection.connect();

		} catch (Exception e) {
			e.printStackTrace();
			// The second attempt rebuilds the same URL instead of reusing the first one. A host
			// that never answers can therefore block the caller for about 12 seconds of connect
			// timeouts in all.
			try {

				if (ip.contains("https:")) {
					url = new URL(ip);
				} else {
					url = new URL("http://" + ip);
				}
				URLConnection myConnection = url.openConnection();
				myConnection.setConnectTimeout(2000);
				myConnection.connect();

			} catch (Exception e2) {
				e.printStackTrace();
				// Reached only when the first and the second connection attempts have both thrown.
				status = false;
			}
		}
		return status;
	}

    /**
     * Counts the rows in elearn_userinfo that have n_status = 0 and match the given user id,
     * company id and password, and returns that count. 0 means no match, and duplicate rows can
     * make it greater than 1. The user and company ids are trimmed and uppercased with the English
     * locale before matching, so " ab1 " is compared as "AB1". The password is used exactly as
     * given, so its case and spaces must match the stored value. This matches how insertUser
     * stores uppercased ids.
     */
    public static int validateUser(LocalDatabase db, String userId, String pass, String companyId){
        int res = 0;
        // single quotes are doubled so the values stay SQL string literals
        String[] data = db.rawQuery("select _id from elearn_userinfo where n_status = 0 "
                + "and c_userid = '" + userId.toUpperCase(Locale.ENGLISH).trim().replace("'", "''") + "' "
                + "and c_companyid = '" + companyId.toUpperCase(Locale.ENGLISH).trim().replace("'", "''") + "' "
                + "and c_password = '" + pass.toString().replace("'", "''") +"'", "_id");
        // The length of the returned _id array is the number of matching rows, so callers should
        // test for a value above 0, not for exactly 1.
        res = data.length;
        return res;
    }


	/**
	 * Saves the server profile for one user and then syncs it into memory and preferences. It
	 * first tries to update the Elearn_UserInfo row whose c_userid equals the uppercased user id.
	 * If updateAnyData does not return a positive result, a new row is inserted instead. Every
	 * stored value is the first element that XMLfunctions.ParseData returns for one tag inside
	 * "Mastersrow", and each column array is paired with its value array by position. A new column
	 * must be added at the same position in both arrays of both the update and the insert call, or
	 * the values shift onto the wrong columns.
	 */
	public static boolean insertUser(LocalDatabase db, String xmlString, String userId, String pass, String companyId, SharedPreferences preferences) {
		boolean res=false;

			// The where clause matches on the user id only, with single quotes doubled, so a row
			// saved earlier for the same id under another company id is also updated and takes the
			// new company id. The update list has no c_lockdays, c_dcr_lockdays, c_dcr_flag,
			// c_mcr_flag or c_mcr_visit, so those columns keep the values set when the row was
			// inserted.
			if (db.updateAnyData(
					"Elearn_UserInfo",
					new String[] { "c_userid", "c_password", "c_username", "c_fscode", "c_empcode", "c_companyid",
							"c_fsname", "c_fstype", "c_desig", "c_areacode", "c_areaname", "c_voice_rec_active",
							"c_exp_limit", "n_visit_order", "c_edetail_flag", "c_dcrvisit_flag", "n_status",
							"n_cat_edetail", "n_doc_oe", "n_other_oe", "n_company_status", "n_mcr_oe", "n_sync_days",
							"n_timeout", "n_doc_phoneoe", "n_camera", "N_GPS","n_edetailing_flag",
							"N_ChemistcamFlag", "N_chemSohFlag","N_chemPhoneFlag","N_StockiestcamFlag",
							"N_stkSohFlag","N_stkPhoneFlag","N_RoiFlag" ,"n_subareaFilter_FMCG" ,
							"n_mtp_list_in_dcr" ,"n_leaveValidationDCR" ,"n_SundayValidationDCR" ,
							"n_HolidayValidationDCR" ,"N_MtpSbmDcr" ,"N_MtpSbmMcr" ,"N_MtpappDcr" ,
							"N_MtpappMcr", "mtpCount","n_doc_flag_mand","giftMandatory","productMandatory",
							"sampleMandatory","n_stay_auto","n_stay_auto_mcr","n_stayflg","n_stayflg_mcr",
							"n_Dcr_Others_Product_Mandatory","n_Dcr_Others_sample_madatory",
							"n_ConsiderGrade_NoOfVisit_ForDrDisplay","n_DCR_autoreportingdate",
							"n_mcr_chemistPOB","lastreportingDate","n_SetWeeklyHoliday"
							,"N_Dcr_Bal_Qty","C_EmailFrom","C_EmailFrom_Pass","C_EmailTo",
							"c_stkDisplay_setup","c_chemDisplay_setup","c_stkMappingOrNot","mcrsummaryentry",
							"N_Geo_Distance","N_Geo_Track","n_geo_time","N_Download_Worked_Data","N_Gps_Mand_Logout",
							"C_API_KEY","C_TRACK_TIME","n_Geo_fencing","n_Geo_fencing_meters","N_Multilogin_Android",
							"N_Auto_Sync","N_Android_Mob_Notification","n_survey_agree","n_survey_refNo","n_survey_image",
				            "c_survey_auth","C_AddMarks_MCR","C_WorkContact_Mand","C_Camp_Mand","C_Camp_DcrDate",
							"C_Camp_McrDate", "c_link", "n_androiddcr_rcpa_flag","n_Balanceqtydisplay_dcr"},
					new String[] {
							userId.toUpperCase(Locale.ENGLISH),
							pass.toString(),
							XMLfunctions.ParseData(xmlString, "username","Mastersrow")[0],
							XMLfunctions.ParseData(xmlString, "fscode","Mastersrow")[0],
							XMLfunctions.ParseData(xmlString, "empcode","Mastersrow")[0],
							companyId.toUpperCase(Locale.ENGLISH),
							XMLfunctions.ParseData(xmlString, "fsname","Mastersrow")[0],
							XMLfunctions.ParseData(xmlString, "fstype","Mastersrow")[0],
							XMLfunctions.ParseData(xmlString, "desig","Mastersrow")[0],
							XMLfunctions.ParseData(xmlString, "areacode","Mastersrow")[0],
							XMLfunctions.ParseData(xmlString, "areaname","Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"Voice_flag", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_expense_limit", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"visit_order", "Mastersrow")[0],
							// value(edetaling)
							XMLfunctions.ParseData(xmlString,"n_edetail", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_dcr_visit","Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_status", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_cat_edetail", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_doc_oe", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_other_oe", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_company_status","Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_mcr_oe", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_sync_days", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_timeout", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_doc_phoneoe","Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_camera", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"GPSFlg", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"edetailingflag", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_chemist_Photo_dcr", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_chemist_SOH_dcr", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_chemist_phone_DCR", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_stockist_Photo_dcr", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_stockist_SOH_dcr", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_stockist_phone_dcr", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_RoiFlag", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_subareaFilter_FMCG", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_mtp_list_in_dcr", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_leaveValidationDCR", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_SundayValidationDCR", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_HolidayValidationDCR", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"N_MtpSbmDcr", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"N_MtpSbmMcr", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"N_MtpappDcr", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"N_MtpappMcr", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"mtpCount", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_doc_flag_mand", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"giftMandatory", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"productMandatory", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"sampleMandatory", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_stay_auto", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_stay_auto_mcr", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_stayflg", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_stayflg_mcr", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_Dcr_Others_Product_Mandatory", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_Dcr_Others_sample_madatory", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_ConsiderGrade_NoOfVisit_ForDrDisplay", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_DCR_autoreportingdate", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_mcr_chemistPOB", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"lastreportingDate", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_SetWeeklyHoliday", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_balqtyvalidateDCR", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"frommailid", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"pass", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"tomailid", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"stkdispsetup", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"chmispsetup", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"stkdispsetup_mapping", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"mcrsummaryentry", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"N_Geo_Distance", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"N_Geo_Track", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_geo_time", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_worked_data", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_gps_mand_logout", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"c_GoogleAPIKey_Placename", "Mastersrow")[0] ,
							XMLfunctions.ParseData(xmlString,"c_Location_Tracking_time", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_Geo_fencing", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_Geo_fencing_meters", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"N_Multilogin_Android" , "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"N_Auto_Sync", "Mastersrow")[0] ,
							XMLfunctions.ParseData(xmlString,"n_android_mob_notification", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_survey_agree", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_survey_refNo","Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_survey_image", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"authMsg", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_MCRAddmarks","Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"wrkContactMand", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"campMand", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"campMandDcrDate", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"campMandMcrDate", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"filedownloadurl", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_androiddcr_rcpa_flag", "Mastersrow")[0],
							XMLfunctions.ParseData(xmlString,"n_Balanceqtydisplay_dcr", "Mastersrow")[0],
							},
					"c_userid = '" + userId.toUpperCase(Locale.ENGLISH).replace("'", "''") + "'") > 0)

			{

				// getUserData is called with a table and a column only and no user filter, and the
				// first element of its result is taken. Sender address and password, the first
				// recipient and the user name are copied into the shared userDetails instance.
				userDetails
						.getInstance()
						.setFromEmailId(
								db.getUserData("Elearn_UserInfo",
										"C_EmailFrom")[0]);
				userDetails
						.getInstance()
						.setFromEmailPass(
								db.getUserData("Elearn_UserInfo",
										"C_EmailFrom_Pass")[0]);
				// C_EmailTo can hold several comma-separated entries, and only the first one is
				// kept, so "first,second" becomes "first". A value with no comma is kept whole.
				userDetails
						.getInstance()
						.setToEmailId(
								db.getUserData("Elearn_UserInfo", "C_EmailTo")[0]
										.split("\\,")[0]);
				userDetails
						.getInstance()
						.setUsername(
								db.getUserData("Elearn_UserInfo", "c_username")[0]);
				// On the update path this is the only place where the result becomes true, and it
				// enables the preference sync below.
				res = true;
			}

			else {
				// Insert path. The 97 passed first matches the number of column names listed here.
				// Five of these columns get constant values instead of XML data: c_lockdays and
				// c_dcr_lockdays get "0", and c_dcr_flag, c_mcr_flag and c_mcr_visit get "1". The
				// boolean returned by insertData becomes the result of the method.
				res = db.insertData(97,new String [] {
						"c_userid",
						"c_password",
						"c_username",
						"c_fscode",
						"c_empcode",
						"c_companyid",
						"c_fsname",
						"c_fstype",
						"c_desig",
						"c_areacode",
						"c_areaname",
						"c_voice_rec_active",
						"c_lockdays",
						"c_exp_limit",
						"n_visit_order",
						"c_dcr_lockdays",
						"c_dcr_flag",
						"c_mcr_flag",
						"c_edetail_flag",
						"c_dcrvisit_flag",
						"c_mcr_visit",
						"n_status",
						"n_cat_edetail",
						"n_doc_oe",
						"n_other_oe",
						"n_company_status",
						"n_mcr_oe",
						"n_sync_days",
						"n_timeout",
						"n_doc_phoneoe",
						"n_camera",
						"N_GPS",
						"n_edetailing_flag",
						"N_ChemistcamFlag",
						"N_chemSohFlag",
						"N_chemPhoneFlag",
						"N_StockiestcamFlag",
						"N_stkSohFlag",
						"N_stkPhoneFlag",
						"N_RoiFlag",
						"n_subareaFilter_FMCG",
						"n_mtp_list_in_dcr",
						"n_leaveValidationDCR",
						"n_SundayValidationDCR",
						"n_HolidayValidationDCR",
						"N_MtpSbmDcr",
						"N_MtpSbmMcr",
						"N_MtpappDcr",
						"N_MtpappMcr",
						"mtpCount" ,
						"n_doc_flag_mand" ,
						"giftMandatory",
						"productMandatory",
						"sampleMandatory",
						"n_stay_auto",
						"n_stay_auto_mcr",
						"n_stayflg",
						"n_stayflg_mcr",
						"n_Dcr_Others_Product_Mandatory",
						"n_Dcr_Others_sample_madatory",
						"n_ConsiderGrade_NoOfVisit_ForDrDisplay",
						"n_DCR_autoreportingdate",
						"n_mcr_chemistPOB",
						"lastreportingDate",
						"n_SetWeeklyHoliday",
						"N_Dcr_Bal_Qty",
						"C_EmailFrom",
						"C_EmailFrom_Pass",
						"C_EmailTo",
						"c_stkDisplay_setup",
						"c_chemDisplay_setup",
						"c_stkMappingOrNot",
						"mcrsummaryentry",
						"N_Geo_Distance",
						"N_Geo_Track",
						"n_geo_time",
						"N_Download_Worked_Data",
						"N_Gps_Mand_Logout",
						"C_API_KEY",
						"C_TRACK_TIME",
						"n_Geo_fencing",
						"n_Geo_fencing_meters",
						"N_Multilogin_Android",
						"N_Auto_Sync",
						"N_Android_Mob_Notification",
						"n_survey_agree",
						"n_survey_refNo",
						"n_survey_image",
						"c_survey_auth",
						"C_AddMarks_MCR",
						"C_WorkContact_Mand",
						"C_Camp_Mand","C_Camp_DcrDate",
						"C_Camp_McrDate",
						"c_link",
						"n_androiddcr_rcpa_flag",
						"n_Balanceqtydisplay_dcr",
				},
						new String[] {
								userId.toUpperCase(Locale.ENGLISH),
								pass.toString(),
								XMLfunctions.ParseData(xmlString, "username","Mastersrow")[0],
								XMLfunctions.ParseData(xmlString, "fscode","Mastersrow")[0],
								XMLfunctions.ParseData(xmlString, "empcode","Mastersrow")[0],
								companyId.toUpperCase(Locale.ENGLISH),
								XMLfunctions.ParseData(xmlString, "fsname","Mastersrow")[0],
								XMLfunctions.ParseData(xmlString, "fstype","Mastersrow")[0],
								XMLfunctions.ParseData(xmlString, "desig","Mastersrow")[0],
								XMLfunctions.ParseData(xmlString, "areacode","Mastersrow")[0],
								XMLfunctions.ParseData(xmlString, "areaname","Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"Voice_flag", "Mastersrow")[0],
								"0",
								// value(expense limit)
								XMLfunctions.ParseData(xmlString,"n_expense_limit", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"visit_order", "Mastersrow")[0],
								"0",
								"1",
								"1",
								XMLfunctions.ParseData(xmlString,"n_edetail", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_dcr_visit", "Mastersrow")[0],
								"1",
								// value(n_staus)
								XMLfunctions.ParseData(xmlString,"n_status", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_cat_edetail", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_doc_oe", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_other_oe", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_company_status", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_mcr_oe", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_sync_days", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_timeout", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_doc_phoneoe", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_camera", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"GPSFlg", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"edetailingflag", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_chemist_Photo_dcr", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_chemist_SOH_dcr", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_chemist_phone_DCR", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_stockist_Photo_dcr", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_stockist_SOH_dcr", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_stockist_phone_dcr", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_RoiFlag", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_subareaFilter_FMCG", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_mtp_list_in_dcr", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_leaveValidationDCR", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_SundayValidationDCR",  "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_HolidayValidationDCR","Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"N_MtpSbmDcr", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"N_MtpSbmMcr", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"N_MtpappDcr","Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"N_MtpappMcr", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"mtpCount", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_doc_flag_mand", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"giftMandatory", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"productMandatory", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"sampleMandatory", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_stay_auto", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_stay_auto_mcr", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_stayflg", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_stayflg_mcr", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_Dcr_Others_Product_Mandatory", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_Dcr_Others_sample_madatory", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_ConsiderGrade_NoOfVisit_ForDrDisplay", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_DCR_autoreportingdate", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_mcr_chemistPOB", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"lastreportingDate", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_SetWeeklyHoliday", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_balqtyvalidateDCR", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"frommailid", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"pass", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"tomailid", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"stkdispsetup", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"chmispsetup", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"stkdispsetup_mapping", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"mcrsummaryentry", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"N_Geo_Distance", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"N_Geo_Track", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_geo_time", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_worked_data", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_gps_mand_logout", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"c_GoogleAPIKey_Placename", "Mastersrow")[0] ,
								XMLfunctions.ParseData(xmlString,"c_Location_Tracking_time", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_Geo_fencing", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_Geo_fencing_meters", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"N_Multilogin_Android" , "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"N_Auto_Sync" , "Mastersrow")[0] ,
								XMLfunctions.ParseData(xmlString,"n_android_mob_notification", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_survey_agree", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_survey_refNo", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_survey_image", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"authMsg", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_MCRAddmarks", "Mastersrow")[0] ,
								XMLfunctions.ParseData(xmlString,"wrkContactMand", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"campMand", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"campMandDcrDate", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"campMandMcrDate", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"filedownloadurl", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_androiddcr_rcpa_flag", "Mastersrow")[0],
								XMLfunctions.ParseData(xmlString,"n_Balanceqtydisplay_dcr", "Mastersrow")[0],
						},
						"Elearn_UserInfo");

				SharedPreferences sharedPreferences = preferences;
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// "New User" is set to true only on the insert path and is never cleared here.
				// commit() writes it at once, before the result of the insert is checked.
				editor.putBoolean("New User", true);
				editor.commit();

				// These singleton updates run whether or not the insert succeeded, because this
				// block does not check the result of insertData.
				userDetails
						.getInstance()
						.setFromEmailId(
								db.getUserData("Elearn_UserInfo",
										"C_EmailFrom")[0]);
				userDetails
						.getInstance()
						.setFromEmailPass(
								db.getUserData("Elearn_UserInfo",
										"C_EmailFrom_Pass")[0]);
				userDetails
						.getInstance()
						.setToEmailId(
								db.getUserData("Elearn_UserInfo", "C_EmailTo")[0]
										.split("\\,")[0]);
				userDetails
						.getInstance()
						.setUsername(
								db.getUserData("Elearn_UserInfo", "c_username")[0]);
			}

			// Runs only when the update matched or the insert reported success. Most values are
			// read back from Elearn_UserInfo rather than from the XML, so the preferences hold
			// what the table now contains, including the constant flags set on insert.
			if(res) {
				SharedPreferences sharedPreferences = preferences;
				SharedPreferences.Editor editor1 = sharedPreferences.edit();
				// Every putString here stores text, even for flags that look numeric, so readers
				// must fetch them with getString and not getInt.
				editor1.putString("c_dcrvisit_flag",
						db.getUserData("Elearn_UserInfo", "c_dcrvisit_flag")[0]);

				// code to set session timeout
				editor1.putInt("sessiontimeout", Integer.parseInt(db.getUserData("Elearn_UserInfo", "n_timeout")[0]));
				// This line and the sessiontimeout line above run Integer.parseInt on stored text.
				// An empty or non-numeric n_timeout or n_sync_days throws NumberFormatException
				// out of insertUser before the commit below, so none of this editor's changes are
				// saved and the method does not return.
				editor1.putInt("synclimit", Integer.parseInt(db.getUserData("Elearn_UserInfo", "n_sync_days")[0]));

				// companyType and emailPass come straight from the XML tags c_company_type and
				// c_emailpass. No column of the table stores them, so they cannot be read back
				// from the table like the other values.
				editor1.putString("companyType", XMLfunctions.ParseData(xmlString, "c_company_type", "Mastersrow")[0]);
				editor1.putString("c_edetail_flag", db.getUserData("Elearn_UserInfo", "c_edetail_flag")[0]);
				editor1.putString("c_cat_edetail_flag", db.getUserData("Elearn_UserInfo", "n_cat_edetail")[0]);
				editor1.putString("c_mcr_flag", db.getUserData("Elearn_UserInfo", "c_mcr_flag")[0]);
				editor1.putString("c_dcr_flag", db.getUserData("Elearn_UserInfo", "c_dcr_flag")[0]);
				editor1.putString("emailPass", XMLfunctions.ParseData(xmlString, "c_emailpass", "Mastersrow")[0]);

				// The company id is stored exactly as the caller passed it, while the table holds
				// the uppercased form. A reader that compares the two must account for case.
				editor1.putString("companyid", companyId);
				editor1.putString("fscode", db.getUserData("Elearn_UserInfo", "c_fscode")[0]);
				editor1.putString("fstype", db.getUserData("Elearn_UserInfo", "c_fstype")[0]);
				// The "unique" counter is reset to 0 on every successful call.
				editor1.putInt("unique", 0);
				editor1.putString("visitorder", db.getUserData("Elearn_UserInfo", "n_visit_order")[0]);
				editor1.putString("recording", db.getUserData("Elearn_UserInfo", "c_voice_rec_active")[0]);
				editor1.putString("n_company_status", db.getUserData("Elearn_UserInfo", "n_company_status")[0]);
				editor1.putString("n_doc_phoneoe", db.getUserData("Elearn_UserInfo", "n_doc_phoneoe")[0]);
				editor1.putString("n_camera", db.getUserData("Elearn_UserInfo", "n_camera")[0]);
				editor1.putString("N_ChemistcamFlag", db.getUserData("Elearn_UserInfo", "N_ChemistcamFlag")[0]);
				editor1.putString("N_chemSohFlag", db.getUserData("Elearn_UserInfo", "N_chemSohFlag")[0]);
				editor1.putString("N_chemPhoneFlag", db.getUserData("Elearn_UserInfo", "N_chemPhoneFlag")[0]);
				editor1.putString("N_StockiestcamFlag", db.getUserData("Elearn_UserInfo", "N_StockiestcamFlag")[0]);
				editor1.putString("N_stkSohFlag", db.getUserData("Elearn_UserInfo", "N_stkSohFlag")[0]);
				editor1.putString("N_stkPhoneFlag", db.getUserData("Elearn_UserInfo", "N_stkPhoneFlag")[0]);
				editor1.putString("N_RoiFlag", db.getUserData("Elearn_UserInfo", "N_RoiFlag")[0]);
				editor1.putString("n_subareaFilter_FMCG", db.getUserData("Elearn_UserInfo", "n_subareaFilter_FMCG")[0]);
				// This preference key differs from its source column n_mtp_list_in_dcr. Readers
				// must use "N_DcrPlaceOfWork".
				editor1.putString("N_DcrPlaceOfWork", db.getUserData("Elearn_UserInfo", "n_mtp_list_in_dcr")[0]);
				editor1.putString("n_doc_flag_mand", db.getUserData("Elearn_UserInfo", "n_doc_flag_mand")[0]);
				editor1.putString("giftMandatory", db.getUserData("Elearn_UserInfo", "giftMandatory")[0]);
				editor1.putString("productMandatory", db.getUserData("Elearn_UserInfo", "productMandatory")[0]);
				editor1.putString("sampleMandatory", db.getUserData("Elearn_UserInfo", "sampleMandatory")[0]);
				editor1.putString("n_stay_auto", db.getUserData("Elearn_UserInfo", "n_stay_auto")[0]);
				editor1.putString("n_stay_auto_mcr", db.getUserData("Elearn_UserInfo", "n_stay_auto_mcr")[0]);
				editor1.putString("n_stayflg", db.getUserData("Elearn_UserInfo", "n_stayflg")[0]);
				editor1.putString("n_stayflg_mcr", db.getUserData("Elearn_UserInfo", "n_stayflg_mcr")[0]);
				editor1.putString("n_Dcr_Others_Product_Mandatory", db.getUserData("Elearn_UserInfo", "n_Dcr_Others_Product_Mandatory")[0]);
				editor1.putString("n_Dcr_Others_sample_madatory", db.getUserData("Elearn_UserInfo", "n_Dcr_Others_sample_madatory")[0]);
				editor1.putString("n_ConsiderGrade_NoOfVisit_ForDrDisplay", db.getUserData("Elearn_UserInfo", "n_ConsiderGrade_NoOfVisit_ForDrDisplay")[0]);
				editor1.putString("n_DCR_autoreportingdate", db.getUserData("Elearn_UserInfo", "n_DCR_autoreportingdate")[0]);
				editor1.putString("n_mcr_chemistPOB", db.getUserData("Elearn_UserInfo", "n_mcr_chemistPOB")[0]);
				editor1.putString("lastreportingDate", db.getUserData("Elearn_UserInfo", "lastreportingDate")[0]);
				editor1.putString("n_SetWeeklyHoliday", db.getUserData("Elearn_UserInfo", "n_SetWeeklyHoliday")[0]);
				editor1.putString("N_Download_Worked_Data",db.getUserData("Elearn_UserInfo", "N_Download_Worked_Data")[0]);
				editor1.putString("C_API_KEY",db.getUserData("Elearn_UserInfo", "C_API_KEY")[0]);
				editor1.putString("C_TRACK_TIME",db.getUserData("Elearn_UserInfo", "C_TRACK_TIME")[0]);

				// commit() writes synchronously and all of the puts above are saved together. Its
				// boolean result is not checked.
				editor1.commit();

				// Runs after the commit and sets the singleton fields again from the table, so
				// userDetails matches the row as it is after the update or insert.
				userDetails
						.getInstance()
						.setFromEmailId(
								db.getUserData("Elearn_UserInfo",
										"C_EmailFrom")[0]);
				userDetails
						.getInstance()
						.setFromEmailPass(
                                db.getUserData("Elearn_UserInfo",
                                        "C_EmailFrom_Pass")[0]);
				userDetails
						.getInstance()
						.setToEmailId(
								db.getUserData("Elearn_UserInfo", "C_EmailTo")[0]
										.split("\\,")[0]);
				userDetails
						.getInstance()
						.setUsername(
								db.getUserData("Elearn_UserInfo", "c_username")[0]);
			}

		// True when an existing row was updated, or when the insert reported success. False means
		// the insert failed, and in that case none of the sync block ran.
		return res;
	}

	/**
	 * Returns the battery charge as a percentage from 0 to 100. Calling registerReceiver with a
	 * null receiver registers nothing and returns the last ACTION_BATTERY_CHANGED broadcast, which
	 * holds the charge level and the scale. For example, level 3 with scale 4 gives 3 / 4 * 100 =
	 * 75.0. The float casts keep the fraction that integer division would drop.
	 */
	public static float getBatteryLevel(Context mContext) {
		Intent batteryIntent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Fall back to 50% when level or scale is unknown.
		if(level == -1 || scale == -1) {
			return 50.0f;
		}
		return ((float)level / (float)scale) * 100.0f;
	}

	/**
	 * Returns true when TelephonyManager reports a non-null, non-empty network operator code. This
	 * is the code of the operator the phone is registered with, and it does not show whether
	 * mobile data is connected.
	 */
	public static Boolean isMobileNetworkAvailable(Context context) {
		TelephonyManager telephonyManager = ((TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE));
		if ((telephonyManager.getNetworkOperator() != null && !telephonyManager
				.getNetworkOperator().equals(""))) {
			return true;
		} else {
			return false;
		}
	}

	// check mobile data is connected or not
	public static boolean isGPRSAvailableOld(Context a_context) {
		// Looks only at the TYPE_MOBILE network, so Wi-Fi or other connections never make this
		// true. It is also false when the connectivity service is unavailable or has no mobile
		// network info.
		boolean ret = false;
		ConnectivityManager connManager = (ConnectivityManager) a_context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager != null) {
			NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			ret = mobileInfo != null && mobileInfo.isConnected();
		}
		return ret;
	}

	/**
	 * Despite its name, this returns true for any connected active network, Wi-Fi included, and
	 * false when none is active. Any exception during the lookup, such as a missing service, also
	 * gives false instead of propagating.
	 */
	public static boolean isGPRSAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni == null || !ni.isConnected()) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * Builds a readable device name. If the model already begins with the manufacturer, only the
	 * model is shown, so "acme" with "acme X1" gives "Acme X1". Otherwise both are joined, so
	 * "acme" with "X1" also gives "Acme X1". The startsWith test is case-sensitive, so "Acme" with
	 * "acme X1" gives "Acme acme X1".
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Uppercases only the first character and leaves the rest unchanged, so "pixel 7" becomes
	 * "Pixel 7". A string that already starts with an uppercase letter is returned as it is, and
	 * null or empty input gives "".
	 */
	public static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}

	/**
	 * Records a session timestamp in the form yyyy-MM-dd HH:mm:ss. The date comes from
	 * SimpleDateFormat and the time is padded to two digits per field with the English locale. On
	 * login a new elear_session_time row is inserted with the user id and the login time. On
	 * logout the row with the highest _ID gets the logout time, whichever user it belongs to, so
	 * each logout should follow its own login with no other session rows written in between.
	 */
	@SuppressLint("SimpleDateFormat")
	public static void saveSession(String userid, LocalDatabase db,
			boolean isLogin) {
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		date += " " + String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minute, second);

		if (isLogin) {
			db.insertData(2, new String[] { "C_FSCODE", "D_LOGIN_DATE" },
					new String[] { userid, date }, "elear_session_time");
		} else {
			// MAX(_ID) selects the newest session row. The result is read as the first column of
			// the first returned row and used as text in the where clause of the update.
			String lastId = db
					.getData("SELECT MAX(_ID) FROM elear_session_time").get(0)[0];
			db.updateAnyData("elear_session_time",
					new String[] { "D_LOGOUT_DATE" }, new String[] { date },
					"_id= '" + lastId + "'");
		}
	}

	/**
	 * Copies the whole source file into the destination and replaces any earlier content, because
	 * FileOutputStream truncates the file when it opens. A missing source makes the method return
	 * without doing anything. transferFrom copies inChannel.size() bytes starting at position 0.
	 * The finally block closes both streams again, which also covers a transfer that throws, and
	 * closing an already closed stream has no effect.
	 */
	public static void copyFile(File sourceFile, File destFile)
			throws IOException {
		if (!sourceFile.exists()) {
			return;
		}
		if (!destFile.exists()) {
			destFile.createNewFile();
		}
		FileInputStream fIn = new FileInputStream(sourceFile);
		FileOutputStream fOut = null;
		try {
			FileChannel inChannel = fIn.getChannel();
			fOut = new FileOutputStream(destFile);
			FileChannel outChannel = fOut.getChannel();
			if ((outChannel != null) && (inChannel != null))
				outChannel.transferFrom(inChannel, 0, inChannel.size());
			fIn.close();
			fOut.close();
			if (inChannel != null)
				inChannel.close();
			if (outChannel != null)
				outChannel.close();
		} finally {
			try {
				fIn.close();
			} finally {
				if (fOut != null)
					fOut.close();
			}
		}
	}

	/**
	 * Asks the package manager whether the device declares PackageManager.FEATURE_CAMERA, and
	 * returns that answer directly.
	 */
	public static boolean isDeviceSupportCamera(Context con) {
		if (con.getApplicationContext().getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Uppercases the first character and every lowercase a to z letter that follows a run of
	 * whitespace, copying everything else unchanged. For "hello big world" the matcher finds " b"
	 * ending at 7 and " w" ending at 11, which gives "H" + "ello " + "B" + "ig " + "W" + "orld" =
	 * "Hello Big World". Empty input throws StringIndexOutOfBoundsException from substring(0,1),
	 * and letters after digits or punctuation are not changed.
	 */
	public static String firtCapsWord(String input) {
		Matcher matcher = Pattern.compile("\\s+[a-z]").matcher(input);

		int i = 1;
		StringBuilder capitalizedString = new StringBuilder();

		capitalizedString.append(input.substring(0,1).toUpperCase(Locale.ENGLISH));

		while(matcher.find()){
			// i is the index just after the last letter handled, and starts at 1 because the first
			// character has already been added. This copies the text up to the current letter, and
			// the next line adds that letter in uppercase.
			capitalizedString.append(input.substring(i, matcher.end()-1));
			capitalizedString.append(input.substring(matcher.end()-1,  matcher.end()).toUpperCase(Locale.ENGLISH));

			i = matcher.end();
		}
		capitalizedString.append(input.substring(i, input.length()));

		return capitalizedString.toString();
	}

	public static String getURL() {
		return "";
	}

	public static String getFlag() {
		return "";
	}

	/**
	 * Returns true only when n_edetailing_flag equals "1", ignoring case, for the row whose
	 * c_fscode equals the "fscode" preference that insertUser writes. If that preference is
	 * missing, "n.a" is used, which would match only a row stored with that code. Only the first
	 * column of the first returned row is checked, and an empty value gives false.
	 */
	public static boolean isEdetailUser(LocalDatabase db,
			SharedPreferences preferences) {
		String sql = "SELECT n_edetailing_flag FROM Elearn_UserInfo WHERE c_fscode = '"
				+ preferences.getString("fscode", "n.a") + "'";
		String sqlResult = db.getData(sql).get(0)[0];

		Log.i("isEdetailUser", "sql: " + sql + " sqlResult: " + sqlResult);
		if (sqlResult.length() > 0) {
			if (sqlResult.equalsIgnoreCase("1")) {
				Log.i("isEdetailUser", "true");
				return true;
			} else {
				Log.i("isEdetailUser", "false");
				return false;
			}
		} else {
			Log.i("isEdetailUser", "false");
			return false;
		}

	}
}
