package com.caldevex.working;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.DownLoadClass;
import com.caldevex.sfa.XMLfunctions;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import com.caldevex.sfa.MyApplication;
import java.util.List;
import android.webkit.MimeTypeMap;
import java.io.File;
import com.caldevex.database.WebServiceConnecting_Images;
import java.text.DateFormat;
import java.util.StringTokenizer;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import com.caldevex.helper.TransparentProgressDialog;
import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Each download method fetches one master set through SoapAction, writes it into LocalDatabase and
 * returns "success" or "newuser/error". Each method keeps the result in its own local toast_flg, so
 * methods called at once from several threads do not overwrite each other's result.
 */
@SuppressLint("SimpleDateFormat")
public class DownloadData {
	/**
	 * Source of companyid, fscode and company for every request, and of flags such as fstype,
	 * companyType, devType, c_edetail_flag and c_dcr_flag that pick branches; downloadLockDays and
	 * downloadMultiEdetail also write values back into it.
	 */
	SharedPreferences pref;
	Context mCtx;
	/**
	 * Database helper owned by the caller; every method reads and writes tables through it and
	 * brackets its writes with beginTransact and endTransact when the SDK level is above 15.
	 */
	LocalDatabase mDb;
	/**
	 * One SOAP client reused by every method; its SoapAction returns the response text or the
	 * strings responseError, requestError or, for some calls, serverError, which the methods test
	 * case-insensitively.
	 */
	WebServiceConnecting webservice = new WebServiceConnecting();
	/**
	 * Set once in the constructor to yyyy-MM-dd and used as the date part of each d_date written;
	 * the time part is read from the clock at write time, so an instance kept past midnight stamps
	 * the day it was built next to the current hour.
	 */
	String date = "";
	String MESSAGE = "";
	/**
	 * Shared by downloadPdf and downloadCatPdf; it starts as success and the shown code only ever
	 * assigns a failed download status to it, so once a file fails, later calls on the same
	 * instance keep reporting failure.
	 */
	String pdfStatus = "success";
	/**
	 * File downloader used by downloadSlides, downloadPdf, downloadCatSlides and downloadCatPdf;
	 * each of those compares its return value with "success" and keeps the last other value as the
	 * failure status.
	 */
	DownLoadClass DlC = new DownLoadClass();
	Bundle b;

	/**
	 * Keeps the caller's database, preferences and context and fixes today's date string; for
	 * example an instance created at 23:59 and used at 00:01 writes the old day with a time of
	 * 0:1.
	 */
	public DownloadData(LocalDatabase mDb, SharedPreferences pref, Context mCtx) {
		Log.e("working", "DownloadData");
		this.mDb = mDb;
		this.pref = pref;
		this.mCtx = mCtx;
		date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * Syncs the work-type master (index 204) into Elearn_WorkType, either updating known codes and
	 * inserting new ones or clearing the table and inserting every row, and returns success or
	 * newuser/error.
	 */
	public String downloadworkType() {
		long start = System.currentTimeMillis();
		boolean bool_flag = true;
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		// A non-empty value chooses the update-or-insert path below; an empty or null value
		// chooses the clear-and-reload path.
		String date_str = getModifiedDate("104");
		String toast_flg = "success";
		// Resetting n_flag to 0 before the request means the 104 row stays at 0 if the request
		// fails, parsing throws or any insert fails, because only the success path below writes 1.
		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" }, new String[] { "0" }, "104");
		// The data argument is empty, so the server is asked for the whole list rather than
		// changes since a date.
		String worktypeELearn = webservice
				.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" }, new String[] {
						pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "204", "" }, pref.getString("company", "n.a"));
		// Both failure strings are matched case-insensitively; on either, no table is touched and
		// the existing rows stay.
		if (!worktypeELearn.equalsIgnoreCase("responseError") && !worktypeELearn.equalsIgnoreCase("requestError")) {
			String[] ElearnSplitData = { "c_code", "c_name", "n_docflag", "n_chemflag", "n_stkflag", "n_otherFlag",
					"n_campflag", "n_stat", "n_WorkContact", "n_DoctorMandatory", "n_HospitalFlag", "n_chemorder", "n_DoctorMandatory_mcr" };
			String String_MG = "Mastersrow";
			ArrayList<HashMap<String, String>> ElearnData = null;
			// Each Mastersrow element becomes one map keyed by the 13 names above; every later get
			// relies on all 13 keys being present, because trim on a missing value throws a
			// NullPointerException.
			ElearnData = XMLfunctions.ParseData(worktypeELearn, ElearnSplitData, String_MG, 13);
			String c_code = "";
			String c_name = "";
			String n_docFlag = "";
			String n_chemFlag = "";
			String n_stkflag = "";
			String n_otherFlag = "";
			String n_campflag = "";
			String n_stat = "";
			String n_WorkContact = "";
			String n_DoctorMandatory = "";
			String n_HospitalFlag = "";
			String n_chemorder = "";
			String n_DoctorMandatory_mcr = "";

			// On SDK levels 15 and below no transaction is opened, so each insert stands on its
			// own and a failure part way leaves the earlier rows in place.
			if (Build.VERSION.SDK_INT > 15)
				mDb.beginTransact();
			if (date_str != null && !date_str.equalsIgnoreCase("")) {
				// The code list is read once before the loop, so a code that appears twice in the
				// same response and is not yet stored is inserted twice.
				String[] str = mDb.getUserData("Elearn_WorkType", "c_code", "", null);
				for (HashMap<String, String> map : ElearnData) {
					c_code = map.get("c_code").trim();
					c_name = map.get("c_name").trim();
					n_docFlag = map.get("n_docflag").trim();
					n_chemFlag = map.get("n_chemflag").trim();
					n_stkflag = map.get("n_stkflag").trim();
					n_otherFlag = map.get("n_otherFlag").trim();
					n_campflag = map.get("n_campflag").trim();
					n_stat = map.get("n_stat").trim();
					n_WorkContact = map.get("n_WorkContact").trim();
					n_DoctorMandatory = map.get("n_DoctorMandatory").trim();
					n_HospitalFlag = map.get("n_HospitalFlag").trim();
					n_chemorder = map.get("n_chemorder").trim();
					n_DoctorMandatory_mcr = map.get("n_DoctorMandatory_mcr").trim();

					// A known code is overwritten in place using the escaped code as the clause;
					// update results are not checked, so only failed inserts clear bool_flag.
					if (Arrays.asList(str).contains(c_code)) {
						mDb.updateDataWithClause("Elearn_WorkType",
								new String[] { "c_code", "c_name", "n_docflag", "n_chemflag", "n_stkflag",
										"n_otherflag", "n_campflag", "n_stat", "n_WorkContact", "n_DoctorMandatory",
										"n_HospitalFlag", "n_chemorder", "n_DoctorMandatory_mcr" },
								new String[] { c_code, c_name, n_docFlag, n_chemFlag, n_stkflag, n_otherFlag,
										n_campflag, n_stat, n_WorkContact, n_DoctorMandatory, n_HospitalFlag,
										n_chemorder, n_DoctorMandatory_mcr }, "c_code=" + DatabaseUtils.sqlEscapeString(c_code));
					} else {
						if (!mDb.insertData(13,
								new String[] { "c_code", "c_name", "n_docflag", "n_chemflag", "n_stkflag", "n_otherflag",
										"n_campflag", "n_stat", "n_WorkContact", "n_DoctorMandatory",
										"n_HospitalFlag", "n_chemorder", "n_DoctorMandatory_mcr" },
								new String[] { c_code, c_name, n_docFlag, n_chemFlag, n_stkflag, n_otherFlag,
										n_campflag, n_stat, n_WorkContact, n_DoctorMandatory, n_HospitalFlag,
										n_chemorder, n_DoctorMandatory_mcr }, "Elearn_WorkType"))
							bool_flag = false;
					}
				}
			} else {
				// The full path empties the table first so codes the server no longer sends
				// disappear; this happens inside the same transaction as the inserts.
				mDb.deleteDataInTable("Elearn_WorkType");
				for (HashMap<String, String> map : ElearnData) {
					c_code = map.get("c_code").trim();
					c_name = map.get("c_name").trim();
					n_docFlag = map.get("n_docflag").trim();
					n_chemFlag = map.get("n_chemflag").trim();
					n_stkflag = map.get("n_stkflag").trim();
					n_otherFlag = map.get("n_otherFlag").trim();
					n_campflag = map.get("n_campflag").trim();
					n_stat = map.get("n_stat").trim();
					n_WorkContact = map.get("n_WorkContact").trim();
					n_DoctorMandatory = map.get("n_DoctorMandatory").trim();
					n_HospitalFlag = map.get("n_HospitalFlag").trim();
					n_chemorder = map.get("n_chemorder").trim();
					n_DoctorMandatory_mcr = map.get("n_DoctorMandatory_mcr").trim();

					if (!mDb.insertData(13,
							new String[] { "c_code", "c_name", "n_docflag", "n_chemflag", "n_stkflag", "n_otherflag",
									"n_campflag", "n_stat", "n_WorkContact", "n_DoctorMandatory",
									"n_HospitalFlag", "n_chemorder", "n_DoctorMandatory_mcr" },
							new String[] { c_code, c_name, n_docFlag, n_chemFlag, n_stkflag, n_otherFlag, n_campflag,
									n_stat, n_WorkContact, n_DoctorMandatory, n_HospitalFlag, n_chemorder,
									n_DoctorMandatory_mcr }, "Elearn_WorkType"))
						bool_flag = false;
				}
			}
			// Zero-padded stamp for d_last_import_date, unlike d_date below; at 9:05:03.007 this
			// gives 09:05:03:007 while d_date gets 9:5:3.7.
			String last_imported_date = sdf.format(Calendar.getInstance().getTime());
			// Each Calendar.getInstance call reads the clock again, so the hour, minute, second
			// and millisecond parts can come from slightly different instants.
			if (bool_flag)
				mDb.updateData(
						"Elearn_modified_date", new String[] { "d_date", "n_flag", "d_last_import_date" },
						new String[] { (date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
								+ Calendar.getInstance().get(Calendar.MINUTE) + ":"
								+ Calendar.getInstance().get(Calendar.SECOND) + "."
								+ Calendar.getInstance().get(Calendar.MILLISECOND)), "1", last_imported_date },
						"104");
			else
				toast_flg = "newuser/error";
			// Closes the transaction opened above under the same SDK test; it is reached on both
			// the success and the insert-failure path.
			if (android.os.Build.VERSION.SDK_INT > 15)
				mDb.endTransact();
		} else
			toast_flg = "newuser/error";
		// Integer division truncates, so a run of 1999 ms logs 1s and anything under a second logs
		// 0s.
		long timeTaken = (System.currentTimeMillis() - start) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadworkType timeTaken=" + timeTaken + "s");
		return toast_flg;
	}

	/**
	 * Fetches the lock-day counts (index 199L and, for non-"1" FS types, 199M) into preferences
	 * and Elearn_UserInfo; it returns success only when every required step went through.
	 */
	public String downloadLockDays() {
		long start = System.currentTimeMillis();
		String lockdays = "";
		boolean bool_flag = true;
		String toast_flg = "success";
		// The 199L row is cleared before the first request so a failure at any later step leaves
		// it at 0.
		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" }, new String[] { "0" }, "199L");
		// Only FS types other than "1" (the default) fetch the 199M count; its result goes into
		// the lockdayMcr preference only, and a failure here sets newuser/error but does not stop
		// the 199L request below.
		if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
			String reportingIndex = webservice.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
					new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "199M", "1" },
					pref.getString("company", "n.a"));
			if (!reportingIndex.equalsIgnoreCase("responseError") && !reportingIndex.equalsIgnoreCase("requestError")) {
				String[] reportingIndexSplit = { "CNT" };
				String String_MG = "Mastersrow";
				ArrayList<HashMap<String, String>> reportingIndexData = null;
				reportingIndexData = XMLfunctions.ParseData(reportingIndex, reportingIndexSplit, String_MG, 1);
				for (HashMap<String, String> map : reportingIndexData) {
					lockdays = map.get("CNT").trim();
					SharedPreferences.Editor edit = pref.edit();
					// Integer.parseInt throws NumberFormatException on a non-numeric CNT, and
					// nothing here catches it; commit writes the preference synchronously before
					// the next row.
					edit.putInt("lockdayMcr", Integer.parseInt(lockdays));
					edit.commit();
				}
			} else {
				toast_flg = "newuser/error";
			}
		}
		// This request runs for every FS type, even after the 199M request above has failed.
		String lockDay = webservice.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
				new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "199L", "1" },
				pref.getString("company", "n.a"));
		if (!lockDay.equalsIgnoreCase("responseError") && !lockDay.equalsIgnoreCase("requestError")) {
			String[] LockDaysplit = { "CNT" };
			String String_MG = "Mastersrow";
			ArrayList<HashMap<String, String>> MgrData = null;
			MgrData = XMLfunctions.ParseData(lockDay, LockDaysplit, String_MG, 1);
			Iterator<HashMap<String, String>> iterator = MgrData.iterator();
			// The transaction opens only after parsing, so it covers the preference writes and the
			// Elearn_UserInfo updates below.
			if (android.os.Build.VERSION.SDK_INT > 15)
				mDb.beginTransact();
			while (iterator.hasNext()) {
				HashMap<String, String> map = iterator.next();
				lockdays = map.get("CNT").trim();
				SharedPreferences.Editor edit = pref.edit();
				// The lockday preference written here is read by downloadCustDiveMst to build its
				// request, so that method depends on this one having run first.
				edit.putInt("lockday", Integer.parseInt(lockdays));
				edit.commit();
				// updateData returns a row count; when no Elearn_UserInfo row has the current
				// fscode the count is 0 and the whole download is treated as failed.
				if (!(mDb.updateData("Elearn_UserInfo", "c_lockdays", lockdays,
						"c_fscode = " + DatabaseUtils.sqlEscapeString(pref.getString("fscode", "n.a"))) > 0))
					bool_flag = false;
			}
			if (bool_flag) {
				// The DCR follow-up runs only when c_dcr_flag is "1" (its default) and the FS type
				// is not "1".
				if (pref.getString("c_dcr_flag", "1").equalsIgnoreCase("1")
						&& !pref.getString("fstype", "1").equalsIgnoreCase("1")) {
					// This request uses the same index 199L and data "1" as the one above, so it
					// asks the server for the same set again.
					String lockDay_dcr = webservice
							.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" }, new String[] {
									pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "199L", "1" },
									pref.getString("company", "n.a"));

					if (!lockDay_dcr.equalsIgnoreCase("responseError")
							&& !lockDay_dcr.equalsIgnoreCase("requestError")) {
						String[] LockDaysplit_dcr = { "CNT" };
						String String_MG_dcr = "Mastersrow";
						ArrayList<HashMap<String, String>> MgrData_dcr = null;
						MgrData_dcr = XMLfunctions.ParseData(lockDay_dcr, LockDaysplit_dcr, String_MG_dcr, 1);
						Iterator<HashMap<String, String>> iterator_dcr = MgrData_dcr.iterator();
						while (iterator_dcr.hasNext()) {
							HashMap<String, String> map_dcr = iterator_dcr.next();
							String dcr_lockdays = map_dcr.get("CNT").trim();
							SharedPreferences.Editor edit_dcr = pref.edit();
							// Overwrites the lockday preference written in the first loop, so with
							// this branch taken the preference ends up holding the DCR value.
							edit_dcr.putInt("lockday", Integer.parseInt(dcr_lockdays));
							edit_dcr.commit();
							// The DCR count goes into c_dcr_lockdays, leaving c_lockdays as
							// written by the first loop.
							if (!(mDb.updateData("Elearn_UserInfo", "c_dcr_lockdays", dcr_lockdays,
									"c_fscode = " + DatabaseUtils.sqlEscapeString(pref.getString("fscode", "n.a"))) > 0))
								bool_flag = false;
						}
					} else
						bool_flag = false;
				}
				// The 199L row is marked done only when the first update and, if it ran, the DCR
				// step both succeeded.
				if (bool_flag)
					mDb.updateData("Elearn_modified_date", new String[] { "d_date", "n_flag" },
							new String[] { date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
									+ Calendar.getInstance().get(Calendar.MINUTE) + ":"
									+ Calendar.getInstance().get(Calendar.SECOND) + "."
									+ Calendar.getInstance().get(Calendar.MILLISECOND), "1" },
									"199L");
				else
					toast_flg = "newuser/error";
			} else
				toast_flg = "newuser/error";
			if (android.os.Build.VERSION.SDK_INT > 15)
				mDb.endTransact();
		} else
			toast_flg = "newuser/error";
		long timeTaken = (System.currentTimeMillis() - start) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadLockDays timeTaken=" + timeTaken + "s");
		return toast_flg;
	}

	/**
	 * Replaces the three MTP DCR tables with the set the server returns for yearMnt, sent as the
	 * data argument; success is written to the shared 104 row.
	 */
	public String downloadMTPdcr(String yearMnt) {
		long start = System.currentTimeMillis();
		boolean bool_flag = true;
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		getModifiedDate("104");
		String toast_flg = "success";
		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" }, new String[] { "0" }, "104");
		// yearMnt is passed to the server unchanged under index MTPDCR, and is also reused below
		// as the date part of d_date.
		String mtpDcr = webservice
				.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" }, new String[] {
						pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "MTPDCR", yearMnt },
						pref.getString("company", "n.a"));
		if (!mtpDcr.equalsIgnoreCase("responseError") && !mtpDcr.equalsIgnoreCase("requestError")) {
			String[] area_header = { "C_Area_Code", "N_Area_Type", "c_subarea_code", "c_work_type", "c_work_with" };
			String String_MG_area_header = "Mastersrow";
			ArrayList<HashMap<String, String>> areaHeaderData = null;
			// The same response is parsed three times with different row tags: Mastersrow feeds
			// the header table, Mastersrow1 the doctor table and Mastersrow2 the item table.
			areaHeaderData = XMLfunctions.ParseData(mtpDcr, area_header, String_MG_area_header, 5);

			/* Code for parsing Doctor DATA */
			String[] doc_header = { "C_Doc_Code", "C_Note", "c_work_with", "n_type", "docsubarea" };
			String String_MG_doc_header = "Mastersrow1";
			ArrayList<HashMap<String, String>> docHeaderData = null;
			docHeaderData = XMLfunctions.ParseData(mtpDcr, doc_header, String_MG_doc_header, 5);

			/* Code for parsing Item DATA */
			String[] item_det = { "dsccode", "sample", "items", "qty", "type" };
			String String_MG_item_det = "Mastersrow2";
			ArrayList<HashMap<String, String>> itemDetData = null;
			itemDetData = XMLfunctions.ParseData(mtpDcr, item_det, String_MG_item_det, 5);

			String c_area_code = "";
			String n_area_type = "";
			String c_sub_area = "";
			String c_work_type = "";
			String c_work_with = "";

			if (Build.VERSION.SDK_INT > 15)
				mDb.beginTransact();

			// All three tables are cleared before any insert, so rows left from an earlier month
			// do not mix with the new set.
			mDb.deleteDataInTable("Tbl_Mtp_Header");
			mDb.deleteDataInTable("Tbl_Mtp_Doc_Det");
			mDb.deleteDataInTable("Tbl_Mtp_Item_Det");

			for (HashMap<String, String> map : areaHeaderData) {
				c_area_code = map.get("C_Area_Code").trim();
				n_area_type = map.get("N_Area_Type").trim();
				c_sub_area = map.get("c_subarea_code").trim();
				c_work_type = map.get("c_work_type").trim();
				c_work_with = map.get("c_work_with").trim();
				// The server field c_work_with is stored in the c_workwith column.
				if (!mDb.insertData(5,
						new String[] { "c_area_code", "n_area_type", "c_subarea_code", "c_work_type", "c_workwith" },
						new String[] { c_area_code, n_area_type, c_sub_area, c_work_type, c_work_with },
						"Tbl_Mtp_Header"))
					bool_flag = false;
			}

			for (HashMap<String, String> map : docHeaderData) {
				String c_doc_code = map.get("C_Doc_Code").trim();
				String c_note = map.get("C_Note").trim();
				String workWith = map.get("c_work_with").trim();
				String n_type = map.get("n_type").trim();
				String c_docSubArea = map.get("docsubarea").trim();
				// Doctor rows keep the server's c_work_with value under c_workwith and docsubarea
				// under c_doc_subarea.
				if (!mDb.insertData(5, new String[] { "c_doc_code", "c_note", "c_workwith", "n_type", "c_doc_subarea" },
						new String[] { c_doc_code, c_note, workWith, n_type, c_docSubArea }, "Tbl_Mtp_Doc_Det"))
					bool_flag = false;
			}

			for (HashMap<String, String> map : itemDetData) {
				String c_doc_code = map.get("dsccode").trim();
				String sample = map.get("sample").trim();
				String item_exp = map.get("items").trim();
				String qty = map.get("qty").trim();
				String type = map.get("type").trim();
				// The item rows map dsccode to c_doc_code, sample to c_item_code, items to
				// c_item_exp and qty to n_product_unit.
				if (!mDb.insertData(5, new String[] { "c_doc_code", "c_item_code", "c_item_exp", "n_product_unit", "n_type" },
						new String[] { c_doc_code, sample, item_exp, qty, type }, "Tbl_Mtp_Item_Det"))
					bool_flag = false;
			}

			String last_imported_date = sdf.format(Calendar.getInstance().getTime());
			// The 104 row is shared with downloadWorkType; here its d_date starts with yearMnt
			// rather than the date field, so a yearMnt of X at 9:05:03.007 gives "X 9:5:3.7".
			if (bool_flag)
				mDb.updateData(
						"Elearn_modified_date", new String[] { "d_date", "n_flag", "d_last_import_date" },
						new String[] { (yearMnt + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
								+ Calendar.getInstance().get(Calendar.MINUTE) + ":"
								+ Calendar.getInstance().get(Calendar.SECOND) + "."
								+ Calendar.getInstance().get(Calendar.MILLISECOND)), "1", last_imported_date },
						"104");
			else
				toast_flg = "newuser/error";
			if (android.os.Build.VERSION.SDK_INT > 15)
				mDb.endTransact();
		} else
			toast_flg = "newuser/error";
		long timeTaken = (System.currentTimeMillis() - start) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadworkType timeTaken=" + timeTaken + "s");
		return toast_flg;
	}

	/**
	 * Syncs the work-with list (index 203) into Elearn_WorkWith from a pipe-and-tilde encoded
	 * string rather than per-field XML rows.
	 */
	public String downloadworkwith() {
		long start = System.currentTimeMillis();
		// bool_flag starts false here and becomes true only once a non-trivial value has been
		// parsed, so an empty response counts as a failure.
		boolean bool_flag = false;

		String toast_flg = "success";
		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" }, new String[] { "0" }, "103");
		String ElearnWorkwith = webservice
				.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" }, new String[] {
						pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "203", "" }, pref.getString("company", "n.a"));
		if (!ElearnWorkwith.equalsIgnoreCase("responseError") && !ElearnWorkwith.equalsIgnoreCase("requestError")) {
			if (Build.VERSION.SDK_INT > 15)
				mDb.beginTransact();

			String c_Code = "";
			// This overload of ParseData returns an array for the single fsname field; only the
			// first element is used.
			String[] workData = XMLfunctions.ParseData(ElearnWorkwith, "fsname", "Mastersrow");
			try {
				// A value of one character or less is treated as no data and the method reports
				// newuser/error.
				if ((workData[0].length() > 1)) {
					// The value holds records separated by "|"; for "A1~Ann~2~MGR|B2~Bob~1~FS|"
					// the split gives two records, because split drops the trailing empty string.
					String[] splitwork = workData[0].split("\\|");
					bool_flag = true;
					String[] split_str2;
					// The update-or-insert path runs when N_Download_Worked_Data is "1" (its
					// default) and the FS type is not "1"; otherwise the table is cleared and
					// reloaded.
					if ((pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && !pref.getString("fstype", "1").equalsIgnoreCase("1")))
					{ 
						for (int j = 0; j < splitwork.length; j++) {
							if ((splitwork[j]).trim().length() > 0) {
								// Each record needs at least four "~" parts; "A1~Ann~2" has three,
								// so reading split_str2[3] throws and the catch below marks the
								// run as failed.
								split_str2 = splitwork[j].split("~");
								c_Code = split_str2[0];
								// The code list is read again for each record, so a code inserted
								// earlier in this loop is found and updated, not inserted twice.
								String[] str = mDb.getUserData("Elearn_WorkWith", "c_code", "", null);
								if (Arrays.asList(str).contains(c_Code)) {
									mDb.updateDataWithClause("Elearn_WorkWith", new String[] { "c_code", "c_name", "n_type", "c_desig" },
											new String[] { split_str2[0], split_str2[1], split_str2[2], split_str2[3] }, "c_code=" + DatabaseUtils.sqlEscapeString(c_Code));
								} else {
									// New rows start with N_Worked_Downloaded "0"; the update
									// branch does not touch that column, so an existing row keeps
									// its value.
									if (!mDb.insertData(5,
											new String[] { "c_code", "c_name", "n_type", "c_desig", "N_Worked_Downloaded" },
											new String[] { split_str2[0], split_str2[1], split_str2[2], split_str2[3], "0" },
											"Elearn_WorkWith")) {
										bool_flag = false;
									}
								}
							}
						}
					} else {
						// The reload path clears every row, including any N_Worked_Downloaded
						// values set since the last sync.
						mDb.deleteDataInTable("Elearn_WorkWith");
						for (int j = 0; j < splitwork.length; j++) {
							if ((splitwork[j]).trim().length() > 0) {
								split_str2 = splitwork[j].split("~");
								if (!mDb.insertData(5, new String[] { "c_code", "c_name", "n_type", "c_desig", "N_Worked_Downloaded" },
										new String[] { split_str2[0], split_str2[1], split_str2[2], split_str2[3], "0" }, "Elearn_WorkWith")) {
									bool_flag = false;
								}
							}
						}
					}
				} else {
					bool_flag = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				bool_flag = false;
			}
			if (bool_flag)
				mDb.updateData("Elearn_modified_date", new String[] { "d_date", "n_flag" },
						new String[] { (date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
								+ Calendar.getInstance().get(Calendar.MINUTE) + ":"
								+ Calendar.getInstance().get(Calendar.SECOND) + "."
								+ Calendar.getInstance().get(Calendar.MILLISECOND)), "1" },
								"103");
			else
				toast_flg = "newuser/error";
			if (Build.VERSION.SDK_INT > 15)
				mDb.endTransact();
		} else
			toast_flg = "newuser/error";
		long timeTaken = (System.currentTimeMillis() - start) / 1000;
		Log.i("DEGIN 123:e", "downloadworkwith timeTaken=" + timeTaken + "s");
		return toast_flg;
	}

    /**
     * Syncs the subarea master (index 201) into Elearn_Subarea, with update-or-insert when a
     * modified date is known and a full reload otherwise.
     */
    public String downloadSubarea() {
        long startTime = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		/* To get imported date for requested data from Elearn_modified_date table */
        String modifiedDate = getModifiedDate("101");

        String toast_flg = "success";

		/* To update imported flag for requested data into "Elearn_modified_date" table */
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag",},
                new String[]{"0",}, "101");

        // The data argument is empty, so the request does not carry modifiedDate.
        String xmlStr = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "201", ""}, pref.getString("company", "n.a"));

        // The whole response is written to the log before the error check.
        Log.e("SUBAREAAAAAA",xmlStr);
        if (!xmlStr.equalsIgnoreCase("responseError")&&!xmlStr.equalsIgnoreCase("requestError")) {

            // Six fields are read per Mastersrow; C_Stp_From is filled from fromsubcd.
            ArrayList<HashMap<String, String>> hmResponse = XMLfunctions.ParseData(xmlStr, new String[]{"C_Code", "c_name", "C_FS_Code", "c_area_code", "C_Region_Code", "fromsubcd"}, "Mastersrow", 6);

            boolean insert_flag = true;
            String[] all_Subarea_code, all_FScode;

            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            // A non-empty modified date picks the update-or-insert path; null or empty picks the
            // reload path.
            if (modifiedDate != null && !modifiedDate.equalsIgnoreCase("")) {
				/*
                 * To get all subarea code and fscode from Elearn_Subarea table
				 */
                all_Subarea_code = mDb.getUserData("Elearn_Subarea", "c_code", "", null);
                // Both lists are read once before the loop and are tested separately below.
                all_FScode = mDb.getUserData("Elearn_Subarea", "c_fscode", "", null);

                for (int j = 0; j < all_Subarea_code.length; j++)
                    ;

                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();
                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();
                    String subareaCode = map.get("C_Code").trim();
                    String subareaName = map.get("c_name").trim();
                    String FScode = map.get("C_FS_Code").trim();
                    String areacode = map.get("c_area_code").trim();
                    String regioncode = map.get("C_Region_Code").trim();
                    String fromsubcd = map.get("fromsubcd").trim();

                    // A row counts as known when its code is anywhere in the code list and its FS
                    // code is anywhere in the FS list, not necessarily on the same stored row.
                    if (Arrays.asList(all_Subarea_code).contains(subareaCode) && Arrays.asList(all_FScode).contains(FScode)) {
                        // The clause matches code and FS code, with single quotes doubled by hand;
                        // a code of O'N becomes 'O''N' in the SQL.
                        mDb.updateDataWithClause("Elearn_Subarea",
                                new String[]{"c_name", "c_fscode", "c_area_code", "C_Region_Code", "C_Stp_From"},
                                new String[]{subareaName, FScode, areacode, regioncode, fromsubcd},
                                "c_code='" + subareaCode.replace("'", "''") + "' and c_fscode='" + FScode.replace("'", "''") + "'");
                    } else if (!mDb.insertData(6, new String[]{"c_code", "c_name", "c_fscode", "c_area_code", "C_Region_Code", "C_Stp_From",},
                                new String[]{subareaCode, subareaName, FScode, areacode, regioncode, fromsubcd}, "Elearn_Subarea")) {
                        insert_flag = false;
                    }
                }
            } else {
				/*
                 * To delete subarea data from the table for full import to avoid duplicate values
				 */
                mDb.deleteDataInTable("Elearn_Subarea");

                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();
                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();
                    String subareaCode = map.get("C_Code").trim();
                    String subareaName = map.get("c_name").trim();
                    String FScode = map.get("C_FS_Code").trim();
                    String areacode = map.get("c_area_code").trim();
                    String regioncode = map.get("C_Region_Code").trim();
                    String fromsubcd = map.get("fromsubcd").trim();

                    if (!mDb.insertData(6, new String[]{"c_code", "c_name", "c_fscode", "c_area_code", "C_Region_Code", "C_Stp_From",},
                            new String[]{subareaCode, subareaName, FScode, areacode, regioncode, fromsubcd}, "Elearn_Subarea")) {
                        insert_flag = false;
                    }
                }
            }
			/* To update imported date for requested data into "Elearn_modified_date" table */


            String last_import_date = sdf.format(Calendar.getInstance().getTime());

            // Success needs every insert to return true; updates in the incremental path are not
            // counted.
            if (insert_flag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date",},
                        new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":"
                                + Calendar.getInstance().get(Calendar.SECOND) + "."
                                + Calendar.getInstance().get(Calendar.MILLISECOND), "1", last_import_date}, "101");

            } else {
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        } else {
            toast_flg = "newuser/error";
        }
        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;
        Log.i("DEGIN 123: insertion time", "downloadSubarea timeTaken=" + (elapsedTime / 1000) + "s");
        return toast_flg;
    }

    /**
     * Syncs the doctor master (index 202) into Elearn_Doctor; short start dates are replaced with
     * the current date before storage.
     */
    public String downloadDoctor() {
        /* To check time for insertion of doctor master */
        long startTime = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		/* To get imported date for requested data from Elearn_modified_date table */
        String modifiedDate = getModifiedDate("102");
        String toast_flg = "success";
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag",}, new String[]{"0",}, "102");
		/* To get master data from web service for requested modified date */
        String xmlStr = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "202", modifiedDate}, pref.getString("company", "n.a"));

        if (!xmlStr.equalsIgnoreCase("responseError")&&!xmlStr.equalsIgnoreCase("requestError")) {
            // Fourteen fields per row, including latitude and longitude stored as N_latitude and
            // N_longitude.
            ArrayList<HashMap<String, String>> hmResponse = XMLfunctions.ParseData(xmlStr, new String[]{"c_code", "c_name", "c_category", "c_subarea_code", "c_fs_code", "c_email_id", "c_sh_name", "d_date", "d_date_to", "n_type", "n_noof_visit", "visited_Count", "lat", "long"}, "Mastersrow", 14);

            String[] all_doctor_id, all_FScode;
            boolean insert_flag = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            if (modifiedDate != null && !modifiedDate.equalsIgnoreCase("")) {
				/*
                 * To get all doctor id and fscode from Elearn_Doctor table
				 */
                all_doctor_id = mDb.getUserData("Elearn_Doctor", "c_code", "", null);
                all_FScode = mDb.getUserData("Elearn_Doctor", "c_fscode", "", null);

                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();
                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();

                    String doctor_id = map.get("c_code").trim();
                    String doctor_name = map.get("c_name").trim();
                    String doctor_cat = map.get("c_category").trim();
                    String doctor_subarea = map.get("c_subarea_code").trim();
                    String doctor_fscode = map.get("c_fs_code").trim();
                    // c_sh_name is stored in c_cat_name and c_email_id in c_doc_email in both
                    // paths below.
                    String doctor_name_short = map.get("c_sh_name").trim();
                    String doctor_emailid = map.get("c_email_id").trim();
                    String doctor_dateFrom = map.get("d_date").trim();
                    String doctor_dateTo = map.get("d_date_to").trim();
                    String doctor_type = map.get("n_type").trim();
                    String doctoor_no_of_visit = map.get("n_noof_visit").trim();
                    String doctor_visit = map.get("visited_Count").trim();

                    String N_latitude = map.get("lat").trim();
                    String N_longitude = map.get("long").trim();

                    try {
                        // substring(0, 10) throws when the value has fewer than 10 characters; for
                        // "abc" the catch swaps in the date field in yyyy-MM-dd form, and a
                        // 10-character or longer value is kept whole.
                        doctor_dateFrom.substring(0, 10);
                    } catch (Exception e) {
						/*
						 * If the received date is too short, use the current date instead
						 */
                        doctor_dateFrom = date;
                    }

                    // The code and FS code lists are tested separately, and the update clause
                    // matches only c_code, so every stored row with that code is overwritten
                    // whatever its FS code.
                    if (Arrays.asList(all_doctor_id).contains(doctor_id) && Arrays.asList(all_FScode).contains(doctor_fscode))
                    {
                        mDb.updateDataWithClause("Elearn_Doctor",
                                new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "c_cat_name", "c_doc_email", "d_from_date", "d_to_date", "n_type", "n_noof_visit", "visited_Count", "N_latitude", "N_longitude"},
                                new String[]{doctor_id, doctor_name, doctor_cat, doctor_subarea, doctor_fscode, doctor_name_short, doctor_emailid, doctor_dateFrom, doctor_dateTo, doctor_type, doctoor_no_of_visit, doctor_visit, N_latitude, N_longitude}, "c_code='" + doctor_id.replace("'", "''") + "'");
                    } else if (!mDb.insertData(14, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "c_cat_name", "c_doc_email", "d_from_date", "d_to_date", "n_type", "n_noof_visit", "visited_Count", "N_latitude", "N_longitude"},
                                new String[]{doctor_id, doctor_name, doctor_cat, doctor_subarea, doctor_fscode, doctor_name_short, doctor_emailid, doctor_dateFrom, doctor_dateTo, doctor_type, doctoor_no_of_visit, doctor_visit, N_latitude, N_longitude}, "Elearn_Doctor")) {
                        insert_flag = false;
                    }
                }
            } else {
				/*
                 * To delete doctor data from the table for full import to avoid duplicate values
				 */
                mDb.deleteDataInTable("Elearn_Doctor");
                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();

                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();

                    String doctor_id = map.get("c_code").trim();
                    String doctor_name = map.get("c_name").trim();
                    String doctor_cat = map.get("c_category").trim();
                    String doctor_subarea = map.get("c_subarea_code").trim();
                    String doctor_fscode = map.get("c_fs_code").trim();
                    String doctor_name_short = map.get("c_sh_name").trim();
                    String doctor_emailid = map.get("c_email_id").trim();
                    String doctor_dateFrom = map.get("d_date").trim();
                    String doctor_dateTo = map.get("d_date_to").trim();
                    String doctor_type = map.get("n_type").trim();
                    String doctoor_no_of_visit = map.get("n_noof_visit").trim();
                    String doctor_visit = map.get("visited_Count").trim();
                    String N_latitude = map.get("lat").trim();
                    String N_longitude = map.get("long").trim();


                    try {
						doctor_dateFrom.substring(0, 10);
                    } catch (Exception e) {
						/*
						 * If the received date is too short, use the current date instead
						 */
                        doctor_dateFrom = date;
                    }

                    // Each row is inserted after the table was cleared, so a failed insert leaves
                    // that doctor missing and the 102 row at n_flag 0.
                    if (!mDb.insertData(14, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "c_cat_name", "c_doc_email", "d_from_date", "d_to_date", "n_type", "n_noof_visit", "visited_Count", "N_latitude", "N_longitude"},
                            new String[]{doctor_id, doctor_name, doctor_cat, doctor_subarea, doctor_fscode, doctor_name_short, doctor_emailid, doctor_dateFrom, doctor_dateTo, doctor_type, doctoor_no_of_visit, doctor_visit, N_latitude, N_longitude}, "Elearn_Doctor")) {
                        insert_flag = false;
                    }
                }
            }


			/* To update imported date for requested data into "Elearn_modified_date" table */
            String last_import_date = sdf.format(Calendar.getInstance().getTime());

            // The 102 row's d_last_import_date gets the zero-padded stamp alongside d_date.
            if (insert_flag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date",},
                        new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":"
                                + Calendar.getInstance().get(Calendar.SECOND) + "."
                                + Calendar.getInstance().get(Calendar.MILLISECOND), "1", last_import_date}, "102");

            } else {
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        } else {
            toast_flg = "newuser/error";
        }
        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;
        Log.i("DEGIN 123: insertion time", "downloadDoctor timeTaken=" + (elapsedTime / 1000) + "s");
        return toast_flg;
    }

    /* This method will fetch Role Master from the web service and save it locally for requested user fs code*/
    public String downloadRoleMst() {

        /* To check time for insertion of role master */
        long startTime = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");

		/* To get imported date for requested data from Elearn_modified_date table */
        String modifiedDate = getModifiedDate("115");

        String toast_flg = "success";

		/* To update imported flag for requested data into "Elearn_modified_date" table */
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag",}, new String[]{"0",}, "115");

		/* To get master data from web service for requested modified date */
        String xmlStr = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "115", modifiedDate}, pref.getString("company", "n.a"));

        if (!xmlStr.equalsIgnoreCase("responseError")&&!xmlStr.equalsIgnoreCase("requestError")) {
            // n_srno is stored as c_pref_code and c_img_path as c_file_name in both paths below.
            ArrayList<HashMap<String, String>> hmResponse = XMLfunctions.ParseData(xmlStr, new String[]{"n_srno", "n_dsc_type", "c_description", "c_short_name", "c_img_path"}, "Mastersrow", 5);
            String[] all_c_pref_code;
            boolean insert_flag = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            if (modifiedDate != null && !modifiedDate.equalsIgnoreCase("")) {
				/*
                 * To get all role codes from Elearn_pres_mst table
				 */
                all_c_pref_code = mDb.getUserData("Elearn_pres_mst", "c_pref_code", "", null);

                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();
                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();

                    String n_srno = map.get("n_srno").trim();
                    String n_dsc_type = map.get("n_dsc_type").trim();
                    String c_description = map.get("c_description").trim();
                    String c_short_name = map.get("c_short_name").trim();
                    String c_img_path = map.get("c_img_path").trim();

                    // Role codes are matched on c_pref_code alone; a match is overwritten in
                    // place, otherwise a new row is inserted.
                    if (Arrays.asList(all_c_pref_code).contains(n_srno)) {
                        mDb.updateDataWithClause("Elearn_pres_mst",
                                new String[]{"c_pref_code", "n_dsc_type", "c_description", "c_short_name", "c_file_name"},
                                new String[]{n_srno, n_dsc_type, c_description, c_short_name, c_img_path},
                                "c_pref_code='" + n_srno.replace("'", "''") + "'");

                    } else if (!mDb.insertData(5, new String[]{"c_pref_code", "n_dsc_type", "c_description", "c_short_name", "c_file_name",},
                                new String[]{n_srno, n_dsc_type, c_description, c_short_name, c_img_path}, "Elearn_pres_mst")) {
                        insert_flag = false;
                    }
                }

            } else {
				/*
                 * To delete role data from the table for full import to avoid duplicate values
				 */
                mDb.deleteDataInTable("Elearn_pres_mst");

                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();

                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();

                    String n_srno = map.get("n_srno").trim();
                    String n_dsc_type = map.get("n_dsc_type").trim();
                    String c_description = map.get("c_description").trim();
                    String c_short_name = map.get("c_short_name").trim();
                    String c_img_path = map.get("c_img_path").trim();

                    if (!mDb.insertData(5, new String[]{"c_pref_code", "n_dsc_type", "c_description", "c_short_name", "c_file_name",},
                            new String[]{n_srno, n_dsc_type, c_description, c_short_name, c_img_path}, "Elearn_pres_mst")) {
                        insert_flag = false;
                    }

                }
            }

			/* To update imported date for requested data into "Elearn_modified_date" table */
            String last_import_date = sdf.format(Calendar.getInstance().getTime());

            if (insert_flag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date",},
                        new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":"
                                + Calendar.getInstance().get(Calendar.SECOND) + "."
                                + Calendar.getInstance().get(Calendar.MILLISECOND), "1", last_import_date}, "115");

            } else {
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        } else {
            toast_flg = "newuser/error";
        }
        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;
        Log.i("DEGIN 123: insertion time", "downloadRoleMst timeTaken=" + (elapsedTime / 1000) + "s");
        return toast_flg;
    }
    /* This method will fetch Doctor Role map from the web service and save it locally for requested user */

    public String downloadDocRoleMst() {
        /* To check time for insertion of doctor role map */
        long startTime = System.currentTimeMillis();

        String toast_flg = "success";

        /* To update imported flag for requested data into "Elearn_modified_date" table */
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag",}, new String[]{"0",}, "116");

		/* To get master data from web service for today's date */
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");

        // Today's date in dd/MM/yyyy form is sent as the data argument.
        String format = s.format(new Date());
        String xmlStr = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "216", format}, pref.getString("company", "n.a"));

        if (!xmlStr.equalsIgnoreCase("responseError")&&!xmlStr.equalsIgnoreCase("requestError")) {
            // Three fields per row; unlike most methods, the values below are not trimmed.
            ArrayList<HashMap<String, String>> hmResponse = XMLfunctions.ParseData(xmlStr, new String[]{"c_doc_code", "c_itemcode", "c_pref_code"}, "Mastersrow", 3);

            boolean insert_flag = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            /*To delete doc role map data from the table for full import to avoid duplicate values*/
            mDb.deleteDataInTable("Elearn_doc_prescribe");

            Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();

            while (mapIterator.hasNext()) {
                HashMap<String, String> map = mapIterator.next();
                String doc_code = map.get("c_doc_code");
                String pesc_code = map.get("c_itemcode");
                String pref_code = map.get("c_pref_code");

                if (!mDb.insertData(3, new String[]{"c_doc_code", "c_itemcode", "c_pref_code"},
                        new String[]{doc_code, pesc_code, pref_code}, "Elearn_doc_prescribe")) {
                    insert_flag = false;
                }
            }

            /* To update imported date for requested data into "Elearn_modified_date" table */

            if (insert_flag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":"
                                + Calendar.getInstance().get(Calendar.SECOND) + "."
                                + Calendar.getInstance().get(Calendar.MILLISECOND), "1",}, "116");

            } else {
                // This method reports "error" instead of newuser/error on both failure paths, so
                // callers comparing against one literal see a different string here.
                toast_flg = "error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        } else {
            toast_flg = "error";
        }

        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;
        Log.i("DEGIN 123: insertion time", "downloadDocRoleMst timeTaken=" + (elapsedTime / 1000) + "s");
        return toast_flg;
    }
    /**
     * Replaces Elearn_Stockist from one of two requests chosen by companyType; FMCG companies use
     * index 202FS and others 202SN.
     */
    public String downloadStockist() {
        // Logs a fixed tag and text at error level on entry.
        Log.e("fedfed","dnegfjed");
		/* To check time for insertion of stockist master */
        long startTime = System.currentTimeMillis();

		/* To update imported flag for requested data into "Elearn_modified_date" table */
        String toast_flg = "success";
        // The 102S row is cleared before either branch; it is set back to 1 only at the end,
        // outside both transactions.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag",}, new String[]{"0",}, "102S");
        boolean insert_flag = true;
        if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
			/* To get master data from web service for today's date */
            String xmlString = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "202FS", new SimpleDateFormat("yyyy/MM/dd").format(new Date())}, pref.getString("company", "n.a"));
            Log.e("xmlString_stockist", xmlString + "*****");

            if (!xmlString.equalsIgnoreCase("responseError")&&!xmlString.equalsIgnoreCase("requestError")) {
                String[] strFields = {"c_stockist_code", "c_name", "c_subarea_code", "d_date", "d_date_to", "c_catcode"};
                // The field count passed to ParseData is taken from the array length, six here.
                ArrayList<HashMap<String, String>> xmlVect = XMLfunctions.ParseData(xmlString, strFields, "Mastersrow", strFields.length);

                if (Build.VERSION.SDK_INT > 15) {
                    mDb.beginTransact();
                }
                // Inside the FMCG transaction the table is cleared before the inserts.
                mDb.deleteDataInTable("Elearn_Stockist");
                Iterator<HashMap<String, String>> mapIterator = xmlVect.iterator();
                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();
                    String stockist_id = map.get("c_stockist_code").trim();
                    String stockist_name = map.get("c_name").trim();
                    String stockist_subarea = map.get("c_subarea_code").trim();
                    String stockist_dateFrom = map.get("d_date").trim();
                    String stockist_dateTo = map.get("d_date_to").trim();
                    String stockist_cat_code = map.get("c_catcode").trim();

                    // FMCG rows fill six columns; columns such as c_fscode and c_phone are left to
                    // the table's defaults.
                    if (!mDb.insertData(6, new String[]{"c_code", "c_name", "c_doc_subarea", "d_from_date", "d_to_date", "c_cat_code"},
                            new String[]{stockist_id, stockist_name, stockist_subarea, stockist_dateFrom, stockist_dateTo, stockist_cat_code}, "Elearn_Stockist")) {
                        insert_flag = false;
                    }
                }
                // Each branch opens and closes its own transaction, so the modified-date update
                // below runs outside any transaction.
                if (Build.VERSION.SDK_INT > 15) {
                    mDb.endTransact();
                }
            } else {
                insert_flag = false;
            }
        } else {
			/* To get master data from web service for today's date */
            String xmlStr = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "202SN", new SimpleDateFormat("dd/MM/yyyy").format(new Date())}, pref.getString("company", "n.a"));

            if (!xmlStr.equalsIgnoreCase("responseError")&&!xmlStr.equalsIgnoreCase("requestError")) {
                if (Build.VERSION.SDK_INT > 15) {
                    mDb.beginTransact();
                }
                // Fifteen fields per row; the transaction here opens before parsing, unlike the
                // FMCG branch.
                ArrayList<HashMap<String, String>> hmResponse = XMLfunctions.ParseData(xmlStr, new String[]{"c_code", "c_name", "C_Category", "C_Subarea_Code", "c_fs_code", "c_area_code", "d_date", "d_date_to", "c_phone", "Address", "LastVisited", "dob", "dow", "SubareaName", "RegionCode"}, "Mastersrow", 15);
                // This branch is only reached when companyType is not FMCG, so this test holds and
                // the table is cleared.
                if (!(pref.getString("companyType", "").equalsIgnoreCase("FMCG"))) {
                    mDb.deleteDataInTable("Elearn_Stockist");
                }
                Iterator<HashMap<String, String>> mapIterator = hmResponse.iterator();
                while (mapIterator.hasNext()) {
                    HashMap<String, String> map = mapIterator.next();
                    String stockist_id = map.get("c_code").trim();
                    Log.e("dgfh", stockist_id);
                    String stockist_name = map.get("c_name").trim();
                    String stockist_cat_code = map.get("C_Category").trim();
                    String stockist_subarea = map.get("C_Subarea_Code").trim();
                    String areacode = map.get("c_area_code").trim();
                    String FScode = map.get("c_fs_code").trim();
                    String stockist_dateFrom = map.get("d_date").trim();
                    String stockist_dateTo = map.get("d_date_to").trim();
                    String phone = map.get("c_phone").trim();
                    String Address = map.get("Address").trim();
                    String LastVisisted = map.get("LastVisited").trim();
                    String dob = map.get("dob").trim();
                    String dow = map.get("dow").trim();
                    String subareaname = map.get("SubareaName").trim();
                    String Region = map.get("RegionCode").trim();
                    // Logs each row's FS code through MyApplication.logite.
                    MyApplication.logite("fscodeSTK", FScode + "--");

                    // The 15 values go to columns with different names, such as Address to
                    // C_Address, LastVisited to C_lastvisited and dob to d_dob.
                    if (!mDb.insertData(15, new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "d_from_date", "d_to_date", "c_area_code", "c_phone", "C_Address", "C_lastvisited", "d_dob", "d_dow", "c_subarea_name", "c_region_code"},
                            new String[]{stockist_id, stockist_name, stockist_cat_code, stockist_subarea, FScode, stockist_dateFrom, stockist_dateTo, areacode, phone, Address, LastVisisted, dob, dow, subareaname, Region}, "Elearn_Stockist")) {
                        insert_flag = false;
                    }
                }
                if (Build.VERSION.SDK_INT > 15) {
                    mDb.endTransact();
                }
            } else {
                insert_flag = false;
            }
        }
        /* To update imported date for requested data into "Elearn_modified_date" table */
        if (insert_flag) {
            mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                    new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                            + Calendar.getInstance().get(Calendar.MINUTE) + ":"
                            + Calendar.getInstance().get(Calendar.SECOND) + "."
                            + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "102S");

        } else {
            toast_flg = "newuser/error";
        }

        long stopTime = System.currentTimeMillis();
        long elapsedTime = stopTime - startTime;
        Log.i("DEGIN 123: insertion time", "downloadStockist timeTaken=" + (elapsedTime / 1000) + "s");
        return toast_flg;
    }




	/**
	 * Replaces Elearn_Chemist with the 24-field chemist list from index 202C and marks the 102C
	 * row done only when every insert succeeded.
	 */
	public String downloadChemist(){


		

		long startTime = System.currentTimeMillis();

		SimpleDateFormat simpDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");

		String toast_flg="success";
		// The 102C row stays at n_flag 0 if the request fails or any insert fails.
		mDb.updateData("Elearn_modified_date" ,new String[]{"n_flag"},new String[]{"0"},"102C");

		String xmlResponse = webservice.SoapAction( 
				new String[]{"companyID","fscode","indexno","data"}, 
				new String[]{pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"202C",""}, 
				pref.getString("company", "n.a"));
		// A response matching either failure string skips all table work and returns
		// newuser/error.
		if(!(xmlResponse.equalsIgnoreCase("responseError")||xmlResponse.equalsIgnoreCase("requestError")))
		{
		// Each Mastersrow yields a map with 24 keys; every key is read below, so each must be
		// present.
		List<HashMap<String, String>> locationdata = XMLfunctions.ParseData(xmlResponse ,
				new String[]{"c_code","c_name","C_Category","C_Subarea_Code","c_fs_code","C_Phone","subareaname","LastVisited","Email","Address","OutletType","classname","Region","Area","FSname","Grade","Landmark","Fridge","distributor","CreatedDate","FScode","dob","dow","RegionCode"}, "Mastersrow",24);


		boolean all_row_inserted=true;
		// One 24-slot array is refilled for every row, and its values are copied into a new array
		// for each insert call.
		String[] response=new String[24];


		Iterator<HashMap<String, String>> it=locationdata.iterator();
		if(Build.VERSION.SDK_INT>15)
			mDb.beginTransact();

		String query = "";
		

		String[] chemist=null,chemistdoctor=null;
		if (query.equalsIgnoreCase("")) 
		{

			// The table is cleared inside the transaction so only the rows in this response
			// remain.
			mDb.deleteDataInTable("Elearn_Chemist");
			
			while(it.hasNext()){
				HashMap<String, String> childnodes=it.next();
				response[0] = childnodes.get("c_code").trim();
				response[1] = childnodes.get("c_name").trim();
				response[2] = childnodes.get("C_Category").trim();
				response[3] = childnodes.get("C_Subarea_Code").trim();
				response[4] = childnodes.get("c_fs_code").trim();
				response[5] = childnodes.get("C_Phone").trim();
				response[6] = childnodes.get("subareaname").trim();
				response[7] = childnodes.get("LastVisited").trim();
				response[8] = childnodes.get("Email").trim();
				response[9] = childnodes.get("Address").trim();
				response[10] = childnodes.get("OutletType").trim();
				response[11] = childnodes.get("classname").trim();
				response[12] = childnodes.get("Region").trim();
				response[13] = childnodes.get("Area").trim();
				response[14] = childnodes.get("FSname").trim();
				response[15] = childnodes.get("Grade").trim();
				response[16] = childnodes.get("Landmark").trim();
				response[17] = childnodes.get("Fridge").trim();
				response[18] = childnodes.get("distributor").trim();
				response[19] = childnodes.get("CreatedDate").trim();
				response[20] = childnodes.get("FScode").trim();
				response[21] = childnodes.get("dob").trim();
				response[22] = childnodes.get("dow").trim();
				response[23] = childnodes.get("RegionCode").trim();

				// The server fields map to differently named columns, for example subareaname to
				// C_subarea, OutletType to Type_Of_Outlet and distributor to C_distributor_mapped.
				boolean t = mDb.insertData(24,
						new String[]{"c_code","c_name","c_cat_code","c_doc_subarea","c_fscode",
						"c_phone","C_subarea","C_last_visit","C_EMAIL","Address","Type_Of_Outlet","C_class",
						"C_region_details","C_area_details","C_fs_name","C_outlet_grade","C_outlet_landmark",
						"C_fridge","C_distributor_mapped","C_date_created","FScode","d_dob","d_dow","c_region_code"}, 
						new String[]{response[0],response[1],response[2],response[3],response[4],response[5],
								response[6],response[7],response[8],response[9],response[10],response[11],response[12],response[13],response[14],
								response[15],response[16],response[17],response[18],response[19],response[20],response[21],response[22],response[23]},
								"Elearn_Chemist");

				if(!t)
					all_row_inserted = false;
			}
		}
		else
		{
			// This path reads the stored codes and subarea codes once and checks each incoming row
			// against them separately.
			chemist = mDb.getUserData("Elearn_Chemist", "c_code", "", null) ;
			chemistdoctor = mDb.getUserData("Elearn_Chemist", "c_doc_subarea", "", null) ;
			while(it.hasNext())
			{
				HashMap<String, String> childnodes=it.next();
				response[0] = childnodes.get("c_code").trim();
				response[1] = childnodes.get("c_name").trim();
				response[2] = childnodes.get("C_Category").trim();
				response[3] = childnodes.get("C_Subarea_Code").trim();
				response[4] = childnodes.get("c_fs_code").trim();
				response[5] = childnodes.get("C_Phone").trim();
				response[6] = childnodes.get("subareaname").trim();
				response[7] = childnodes.get("LastVisited").trim();
				response[8] = childnodes.get("Email").trim();
				response[9] = childnodes.get("Address").trim();
				response[10] = childnodes.get("OutletType").trim();
				response[11] = childnodes.get("classname").trim();
				response[12] = childnodes.get("Region").trim();
				response[13] = childnodes.get("Area").trim();
				response[14] = childnodes.get("FSname").trim();
				response[15] = childnodes.get("Grade").trim();
				response[16] = childnodes.get("Landmark").trim();
				response[17] = childnodes.get("Fridge").trim();
				response[18] = childnodes.get("distributor").trim();
				response[19] = childnodes.get("CreatedDate").trim();
				response[20] = childnodes.get("FScode").trim();
				response[21] = childnodes.get("dob").trim();
				response[22] = childnodes.get("dow").trim();
				response[23] = childnodes.get("RegionCode").trim();

				if(Arrays.asList(chemist).contains(response[0]) && Arrays.asList(chemistdoctor).contains(response[3]))
				{
					String clause = "";
					clause = "c_code='"+response[0]+"'";
					mDb.updateDataWithClause( "Elearn_Chemist",new String[]
							{"c_code","c_name","c_cat_code","c_doc_subarea","c_fscode",
							"c_phone","c_phone","C_subarea","C_last_visit","C_EMAIL","Address","Type_Of_Outlet","C_class",
							"C_region_details","C_area_details","C_fs_name","C_outlet_grade","C_outlet_landmark","C_fridge",
							"C_distributor_mapped","C_date_created","FScode","d_dob","d_dow","c_region_code"},
							new String[]{response[0],response[1],response[2],response[3],response[4],response[5],
									response[6],response[7],response[8],response[9],response[10],response[11],response[12],response[13],response[14],
									response[15],response[16],response[17],response[18],response[19],response[20],response[21],response[22],response[23]},
									clause);

				}
				else
				{

					boolean t = mDb.insertData(24,
							new String[]{"c_code","c_name","c_cat_code","c_doc_subarea","c_fscode",
							"c_phone","C_subarea","C_last_visit","C_EMAIL","Address","Type_Of_Outlet","C_class",
							"C_region_details","C_area_details","C_fs_name","C_outlet_grade","C_outlet_landmark",
							"C_fridge","C_distributor_mapped","C_date_created","FScode","d_dob","d_dow","c_region_code"}, 
							new String[]{response[0],response[1],response[2],response[3],response[4],response[5],
									response[6],response[7],response[8],response[9],response[10],response[11],response[12],response[13],response[14],
									response[15],response[16],response[17],response[18],response[19],response[20],response[21],response[22],response[23]},
									"Elearn_Chemist");

					
					if(!t)
						all_row_inserted = false;


				}

			}
		}

		// date1 is the zero-padded stamp for d_last_import_date, while _date is the unpadded
		// d_date value.
		String date1 = simpDate.format(Calendar.getInstance().getTime());
		String _date = date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND);
		
		// The modified-date update runs before the transaction is closed below.
		if(all_row_inserted){
			//updating flag = 1 in Index table.
			mDb.updateData("Elearn_modified_date" ,new String[]{"d_date","n_flag","d_last_import_date"},new String[]{_date,"1",date1},"102C");
		}else{
			toast_flg="newuser/error";
		}
		


		if(Build.VERSION.SDK_INT>15)
			mDb.endTransact();
		}
		else
			toast_flg="newuser/error";

		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime-startTime)/1000;

		return toast_flg;
	}





	/**
	 * Replaces Elearn_Other with the four-field list from index 202O and marks the 102O row done
	 * when all inserts succeed.
	 */
	public String downloadOthers(){


		long startTime = System.currentTimeMillis();

		String toast_flg="success";
		// n_flag 0 on 102O marks the set as not yet synced until the success path writes 1.
		mDb.updateData("Elearn_modified_date" ,new String[]{"n_flag"},new String[]{"0"},"102O");

		String xmlResponse = webservice.SoapAction( 
				new String[]{"companyID","fscode","indexno","data"}, 
				new String[]{pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"202O",""},
				pref.getString("company", "n.a"));
		if(!(xmlResponse.equalsIgnoreCase("responseError")||xmlResponse.equalsIgnoreCase("requestError")))
		{
		// Four fields per row; C_Category goes to c_cat_code and c_subarea_code to c_doc_subarea.
		List<HashMap<String, String>> locationdata = XMLfunctions.ParseData(xmlResponse , 
				new String[]{"c_code","c_name","C_Category","c_subarea_code"}, "Mastersrow",4);

		boolean all_row_inserted=true;
		String[] response=new String[4];


		Iterator<HashMap<String, String>> it=locationdata.iterator();
		if(Build.VERSION.SDK_INT>15)
			mDb.beginTransact();

		// The table is cleared inside the transaction before the new rows go in.
		mDb.deleteDataInTable("Elearn_Other");
		
		while(it.hasNext()){
			HashMap<String, String> childnodes=it.next();
			response[0] = childnodes.get("c_code").trim();
			response[1] = childnodes.get("c_name").trim();
			response[2] = childnodes.get("C_Category").trim();
			response[3] = childnodes.get("c_subarea_code").trim();

			boolean t = mDb.insertData(4,new String[]{"c_code","c_name","c_cat_code","c_doc_subarea"}, 
					new String[]{response[0],response[1],response[2],response[3]},"Elearn_Other");



			if(!t)
				all_row_inserted = false;

		}

		// Built before the check so both outcomes share one timestamp; it is used only on success.
		String _date = date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND);
		
		if(all_row_inserted){
			//updating flag = 1 in Index table.
			mDb.updateData("Elearn_modified_date" ,new String[]{"d_date","n_flag"},new String[]{_date,"1"},"102O");
		}else{
			toast_flg="newuser/error";
		}
		

		

		if(Build.VERSION.SDK_INT>15)
			mDb.endTransact();
		}
		else
			toast_flg="newuser/error";

		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime-startTime)/1000;
		Log.i("DEGIN 123: insertion time", "downloadOthers timeTaken="+timeTaken+"s");

		return toast_flg;
	}


	


	/**
	 * Syncs the e-detailing product master (index 205) into Elearn_Master on tablet installs with
	 * e-detailing turned on; otherwise it only marks the 105 row done.
	 */
	public String downloadEPdt(){


		long startTime = System.currentTimeMillis();
		
		String toast_flg="success";
		// devType defaults to tab, so a missing preference takes the download path.
		if(pref.getString("devType", "tab").equalsIgnoreCase("tab"))
		{
			// Either c_edetail_flag "1" or c_cat_edetail_flag "2" turns the download on.
			if( pref.getString("c_edetail_flag", "0").equalsIgnoreCase("1") || pref.getString("c_cat_edetail_flag", "0").equalsIgnoreCase("2"))
			{

				// The 105 row is cleared only on the download path; the other two paths below set
				// it straight to 1.
				mDb.updateData("Elearn_modified_date" ,new String[]{"n_flag"},new String[]{"0"},"105");

				String xmlResponse = webservice.SoapAction( 
						new String[]{"companyID","fscode","indexno","data"}, 
						new String[]{pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"205",""}, 
						pref.getString("company", "n.a"));
				if(!(xmlResponse.equalsIgnoreCase("responseError")||xmlResponse.equalsIgnoreCase("requestError")))
				{
				// Nine fields per row, stored under c_title_code, c_item_code, c_doc_cat and
				// related columns.
				List<HashMap<String, String>> locationdata = XMLfunctions.ParseData(xmlResponse , 
						new String[]{"Titlecode","titlename","title_active","itemname","itemcode","doc_category","fromdate","todate","c_fs_code"}, "Mastersrow",9);

				boolean all_row_inserted=true;
				String[] response=new String[9];


				Iterator<HashMap<String, String>> it=locationdata.iterator();
				if(Build.VERSION.SDK_INT>15)
					mDb.beginTransact();

				
				// The table is emptied inside the transaction before the new rows are inserted.
				mDb.deleteDataInTable("Elearn_Master");

				while(it.hasNext()){

					HashMap<String, String> childnodes=it.next();
					response[0] = childnodes.get("Titlecode").trim();
					response[1] = childnodes.get("titlename").trim();
					response[2] = childnodes.get("title_active").trim();
					response[3] = childnodes.get("itemname").trim();
					response[4] = childnodes.get("itemcode").trim();
					response[5] = childnodes.get("doc_category").trim();
					response[6] = childnodes.get("fromdate").trim();
					response[7] = childnodes.get("todate").trim();
					response[8] = childnodes.get("c_fs_code").trim();

					boolean t = mDb.insertData(9,new String[]{"c_title_code","c_title_name","c_title_active",
							"c_item_name","c_item_code","c_doc_cat","d_from_date","d_to_date","c_fscode"}, 
							new String[]{response[0],response[1],response[2],response[3],response[4],response[5],
									response[6],response[7],response[8]},"Elearn_Master");


					if(!t)
						all_row_inserted = false;
				}
				response = null;

				String _date = date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND);
				
				
				if(all_row_inserted){

					mDb.updateData("Elearn_modified_date" ,new String[]{"d_date","n_flag"},new String[]{_date,"1"},"105");
				}else{
					toast_flg="newuser/error";
				}
				

				

				if(Build.VERSION.SDK_INT>15)
					mDb.endTransact();
				}
				else
					toast_flg="newuser/error";


			}
			else
			{
				// E-detailing is off here, so the 105 row is marked done without any request,
				// which leaves Elearn_Master as it was.
				String _date = date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND);
				mDb.updateData("Elearn_modified_date" ,new String[]{"d_date","n_flag"},new String[]{_date,"1"},"105");
			}
		}
		else
		{

			// Non-tablet installs also mark 105 done without downloading anything.
			String _date = date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND);
			mDb.updateData("Elearn_modified_date" ,new String[]{"d_date","n_flag"},new String[]{_date,"1"},"105");
		}

		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime-startTime)/1000;
		Log.i("DEGIN 123: insertion time", "downloadEPdt timeTaken="+timeTaken+"s");

		return toast_flg;
	}



	/**
	 * Syncs the DCR product master (index 405) into Elearn_Fmcg_Master for FMCG companies or
	 * Elearn_Dcr_Master for others, and marks the 405 row done on success.
	 */
	public String downloadDcrPdt(){


		long startTime = System.currentTimeMillis();

		SimpleDateFormat simpDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");

		String toast_flg="success";
		// The 405 row is cleared before the request and set to 1 only on the success path.
		mDb.updateData("Elearn_modified_date" ,new String[]{"n_flag"},new String[]{"0"},"405");

		String xmlResponse = webservice.SoapAction( 
				new String[]{"companyID","fscode","indexno","data"}, 
				new String[]{pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"405",""}, 
				pref.getString("company", "n.a"));

		// This method also treats serverError as a failure, in addition to the two strings most
		// methods check.
		if(!(xmlResponse.equalsIgnoreCase("responseError")||xmlResponse.equalsIgnoreCase("requestError")||xmlResponse.equalsIgnoreCase("serverError")))
		{
		boolean all_row_inserted=true;



		// The transaction opens before the company-type branch so both branches and the
		// modified-date update share it.
		if(Build.VERSION.SDK_INT>15)
			mDb.beginTransact();

		
		
		String[] response;
		if(pref.getString("companyType", "").equalsIgnoreCase("FMCG"))
		{
			// FMCG rows carry eight fields, including stockist and chemist rates stored as
			// c_stk_rate and c_chem_rate.
			List<HashMap<String, String>> locationdata = XMLfunctions.ParseData(xmlResponse ,
					new String[]{"c_item_code","c_brand_code","c_name","n_rate_stok","n_rate_chem","n_type","d_date_from","d_date_to"}, "Mastersrow",8);

			Iterator<HashMap<String, String>> it=locationdata.iterator();
			String[] chemistFmcgMaster = null;
			String query = "";
			if (query.equalsIgnoreCase("")) 
			{

				// The FMCG table is cleared before the rows are inserted.
				mDb.deleteDataInTable("Elearn_Fmcg_Master");

				while(it.hasNext()){
					HashMap<String, String> childnodes=it.next();
					response = new String[8];
					response[0] = childnodes.get("c_item_code").trim();
					response[1] = childnodes.get("c_brand_code").trim();
					response[2] = childnodes.get("c_name").trim();
					response[3] = childnodes.get("n_rate_stok").trim();
					response[4] = childnodes.get("n_rate_chem").trim();
					response[5] = childnodes.get("n_type").trim();
					response[6] = childnodes.get("d_date_from").trim();
					response[7] = childnodes.get("d_date_to").trim();

					boolean t = mDb.insertData(8,
							new String[]{"c_code","c_brand_code","c_name","c_stk_rate","c_chem_rate","n_type","d_from_date","d_to_date"}, 
							new String[]{response[0],response[1],response[2],response[3],response[4],response[5],response[6],response[7]},"Elearn_Fmcg_Master");

					
					if(!t)
						all_row_inserted = false;

				}
			}
			else {

				// This path reads the stored codes once and updates a row whose c_code matches,
				// inserting otherwise.
				chemistFmcgMaster = mDb.getUserData("Elearn_Fmcg_Master", "c_code", "", null);

				while(it.hasNext()){
					HashMap<String, String> childnodes=it.next();
					response = new String[8];
					response[0] = childnodes.get("c_item_code").trim();
					response[1] = childnodes.get("c_brand_code").trim();
					response[2] = childnodes.get("c_name").trim();
					response[3] = childnodes.get("n_rate_stok").trim();
					response[4] = childnodes.get("n_rate_chem").trim();
					response[5] = childnodes.get("n_type").trim();
					response[6] = childnodes.get("d_date_from").trim();
					response[7] = childnodes.get("d_date_to").trim();

					if((Arrays.asList(chemistFmcgMaster).contains(response[0])))
					{

						String clause ="c_code='"+response[0]+"'";

						mDb.updateDataWithClause("Elearn_Fmcg_Master",
								new String[]{"c_code","c_brand_code","c_name","c_stk_rate","c_chem_rate","n_type","d_from_date","d_to_date"},
								new String[]{response[0],response[1],response[2],response[3],response[4],response[5],response[6],response[7]},clause);

					}
					else 
					{

						boolean t = mDb.insertData(8,
								new String[]{"c_code","c_brand_code","c_name","c_stk_rate","c_chem_rate","n_type","d_from_date","d_to_date"},
								new String[]{response[0],response[1],response[2],response[3],response[4],response[5],response[6],response[7]},
								"Elearn_Fmcg_Master");

						if(!t)
							all_row_inserted = false;

					}



				}
			}

		}

		else
		{
			// Non-FMCG rows carry eight fields, including n_priority and fstype.
			List<HashMap<String, String>> locationdata = XMLfunctions.ParseData(xmlResponse ,
					new String[]{"c_item_code","c_name","c_fs_code","c_doc_code","n_priority","d_from_date","d_date_to","fstype"}, "Mastersrow",8);

			Iterator<HashMap<String, String>> it=locationdata.iterator();
			String[] chemistDcrMaster = null;
			String[] chemistDcrFsCodeMaster = null;
			String query = "";
			if (query.equalsIgnoreCase("")) 
			{

				mDb.deleteDataInTable("Elearn_Dcr_Master");
				

				while(it.hasNext()){
					HashMap<String, String> childnodes=it.next();
					response = new String[8];
					// Slots 4 and 5 hold the dates and slot 6 the priority, in a different order
					// from the parsed field list.
					response[0] = childnodes.get("c_item_code").trim();
					response[1] = childnodes.get("c_name").trim();
					response[2] = childnodes.get("c_fs_code").trim();
					response[3] = childnodes.get("c_doc_code").trim();
					response[4] = childnodes.get("d_from_date").trim();
					response[5] = childnodes.get("d_date_to").trim();
					response[6] = childnodes.get("n_priority").trim();
					response[7] = childnodes.get("fstype").trim();

					// The values array is reordered to match the column list: slot 6 goes to
					// n_priority and slots 4 and 5 to d_from_date and d_to_date.
					boolean t = mDb.insertData(8,
							new String[]{"c_code","c_name","c_fscode","c_doc_code","n_priority","d_from_date","d_to_date","c_fstype"}, 
							new String[]{response[0],response[1],response[2],response[3],response[6],response[4],response[5],response[7]},"Elearn_Dcr_Master");


					if(!t)
						all_row_inserted = false;

				}	
			}

			else {

				chemistDcrMaster = mDb.getUserData("Elearn_Dcr_Master", "c_code", "", null);
				chemistDcrFsCodeMaster = mDb.getUserData("Elearn_Dcr_Master", "c_fscode", "", null);

				while(it.hasNext()){
					HashMap<String, String> childnodes=it.next();
					response = new String[8];
					response[0] = childnodes.get("c_item_code").trim();
					response[1] = childnodes.get("c_name").trim();
					response[2] = childnodes.get("c_fs_code").trim();
					response[3] = childnodes.get("c_doc_code").trim();
					response[4] = childnodes.get("d_from_date").trim();
					response[5] = childnodes.get("d_date_to").trim();
					response[6] = childnodes.get("n_priority").trim();
					response[7] = childnodes.get("fstype").trim();

					// Code and FS code are tested against separate lists; the clause below matches
					// only c_code.
					if((Arrays.asList(chemistDcrMaster).contains(response[0]))  && (Arrays.asList(chemistDcrFsCodeMaster).contains(response[2])))
					{

						String clause ="c_code='"+response[0]+"'";

						mDb.updateDataWithClause("Elearn_Dcr_Master",
								new String[]{"c_code","c_name","c_fscode","c_doc_code","n_priority","d_from_date","d_to_date","c_fstype"},
								new String[]{response[0],response[1],response[2],response[3],response[6],response[4],response[5],response[7]},clause);

					}
					else
					{


						boolean t= mDb.insertData(8,new String[]{"c_code","c_name","c_fscode","c_doc_code","n_priority","d_from_date","d_to_date","c_fstype"},
								new String[]{response[0],response[1],response[2],response[3],response[6],response[4],response[5],response[7]},"Elearn_Dcr_Master");


						if(!t)
							all_row_inserted = false;

					}

				}
			}
		}

		// The zero-padded stamp fills d_last_import_date and the unpadded one fills d_date.
		String date1 = simpDate.format(Calendar.getInstance().getTime());
		String _date = date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND);
		
		if(all_row_inserted){
			//updating flag = 1 in Index table.
			mDb.updateData("Elearn_modified_date" ,new String[]{"d_date","n_flag","d_last_import_date"},new String[]{_date,"1",date1},"405");
		}else{
			toast_flg="newuser/error";
		}
		


		if(Build.VERSION.SDK_INT>15)
			mDb.endTransact();
		}
		else
			toast_flg="newuser/error";

		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime-startTime)/1000;
		Log.i("DEGIN 123: insertion time", "downloadDcrPdt timeTaken="+timeTaken+"s");

		return toast_flg;
	}

	/**
	 * Replaces Elearn_samples with the sample stock list (index 117) and marks the 117 row done
	 * when all inserts succeed.
	 */
	public String downloadSample() {
		long start = System.currentTimeMillis();
		SimpleDateFormat sdf_last_import_date = new SimpleDateFormat(
				"dd-MM-yyyy HH:mm:ss:SSS");
		String toast_flg = "success";
		// n_flag 0 on 117 marks the samples as not yet synced until the success path below.
		mDb.updateData("Elearn_modified_date",
				new String[] { "n_flag" },
				new String[] { "0" }, "117");
		String _result = webservice.SoapAction(
				new String[] { "companyID", "fscode",
						"indexno", "data" },
				new String[] { pref
						.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), "117",
						"" }, pref.getString("company", "n.a"));
		// The raw response is logged through MyApplication.logite before the error check.
		MyApplication.logite("downloadsample_data", _result);
		if (!_result.equalsIgnoreCase("responseError")
				&& !_result.equalsIgnoreCase("requestError")) {
			// Five fields per row; n_StockBal becomes the n_avail_qty column.
			ArrayList<HashMap<String, String>> dataSample = XMLfunctions
					.ParseData(_result, new String[] { "c_code",
							"c_name", "n_type",
							"c_fs_code", "n_StockBal" },
							"Mastersrow", 5);
			boolean isSuccess = true;
			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}
			if ("".equalsIgnoreCase("")) {
				// The table is cleared inside the transaction before each sample row is inserted.
				mDb.deleteDataInTable("Elearn_samples");
				for (HashMap<String, String> m : dataSample) {
					String c_code = m.get("c_code").trim();
					String c_name = m.get("c_name").trim();
					String n_type = m.get("n_type").trim();
					String c_fs_code = m.get("c_fs_code").trim();
					String n_StockBalance = m.get("n_StockBal").trim();
					// Each insert fills five columns; a false return marks the whole run as
					// failed.
					boolean temp = mDb.insertData(5,
							new String[] { "c_item_code",
									"c_item_name", "n_type",
									"c_fscode", "n_avail_qty" },
							new String[] { c_code, c_name, n_type, c_fs_code,
									n_StockBalance }, "Elearn_samples");
					if (!temp) {
						isSuccess = false;
					}
				}
			} else {
				// This path matches stored item codes and FS codes separately, and its writes also
				// set n_enter_qty to "0".
				String codes[] = mDb.getUserData("Elearn_samples",
						"c_item_code", "", null);
				String fs_codes[] = mDb.getUserData("Elearn_samples",
						"c_fscode", "", null);
				for (HashMap<String, String> m : dataSample) {

					String c_code = m.get("c_code").trim();
					String c_name = m.get("c_name").trim();
					String n_type = m.get("n_type").trim();
					String c_fs_code = m.get("c_fs_code").trim();
					String n_StockBalance = m.get("n_StockBal").trim();

					if (Arrays.asList(codes).contains(c_code)
							&& Arrays.asList(fs_codes).contains(c_fs_code)) {
						mDb.updateDataWithClause(
								"Elearn_samples",
								new String[] { "c_item_code",
										"c_item_name",
										"n_type", "c_fscode",
										"n_avail_qty",
										"n_enter_qty" },
								new String[] { c_code, c_name, n_type,
										c_fs_code, n_StockBalance, "0" },
								"c_item_code" + "="
										+ DatabaseUtils.sqlEscapeString(c_code));
					} else {
						boolean temp1 = mDb.insertData(6,
								new String[] { "c_item_code",
										"c_item_name", "n_type",
										"c_fscode",
										"n_avail_qty",
										"n_enter_qty" }, new String[] {
										c_code, c_name, n_type, c_fs_code,
										n_StockBalance, "0" }, "Elearn_samples");
						if (!temp1) {
							isSuccess = false;
						}
					}
				}
			}

			// The zero-padded stamp goes to d_last_import_date on success.
			String lastImport_date = sdf_last_import_date.format(Calendar.getInstance()
					.getTime());
			if (isSuccess) {
				mDb.updateData(
						"Elearn_modified_date",
						new String[] { "d_date", "n_flag",
								"d_last_import_date" },
						new String[] {
								date + " "
										+ Calendar.getInstance().get(
												Calendar.HOUR_OF_DAY)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.MINUTE)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.SECOND)
										+ "."
										+ Calendar.getInstance().get(
												Calendar.MILLISECOND),
								"1", lastImport_date }, "117");
			} else {
				toast_flg = "newuser/error";
			}
			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}
		} else {
			toast_flg = "newuser/error";
		}
		start = (System.currentTimeMillis() - start) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadSample timeTaken="
				+ start + "s");
		return toast_flg;
	}

	/**
	 * Replaces Elearn_expense_mst with the expense heads and limits from index 404, and seeds the
	 * available-amount tables with each limit for the current date.
	 */
	public String downloadExpense() {
		long start = System.currentTimeMillis();
		String toast_flg = "success";
		// The 404 row is shared with several other methods in this class, so its n_flag shows the
		// most recent of them.
		mDb.updateData("Elearn_modified_date",
				new String[] { "n_flag" },
				new String[] { "0" }, "404");
		String _result = webservice.SoapAction(
				new String[] { "companyID", "fscode",
						"indexno", "data" },
				new String[] { pref
						.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), "404",
						"" }, pref.getString("company", "n.a"));
		if (!_result.equalsIgnoreCase("responseError")
				&& !_result.equalsIgnoreCase("requestError")) {

			// Three fields per row: code, name and the limit amount.
			ArrayList<HashMap<String, String>> dataExpense = XMLfunctions
					.ParseData(_result, new String[] { "expcode",
							"expname", "Limit" }, "Mastersrow",
							3);
			boolean flag = true;
			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}
			// Only the master table is cleared; Elearn_avail_expense and Elearn_avail_monthly keep
			// their earlier rows and gain new ones.
			mDb.deleteDataInTable("Elearn_expense_mst");

			for (HashMap<String, String> map : dataExpense) {
				String expcode = map.get("expcode").trim();
				String expname = map.get("expname").trim();
				String Limit = map.get("Limit").trim();
				// Codes are upper-cased before storage; an expcode of "ta" with Limit "500" is
				// stored as TA with amount 500 in all three tables.
				boolean one = mDb.insertData(3,
						new String[] { "c_code", "c_name",
								"n_amount" }, new String[] {
								expcode.toUpperCase(), expname, Limit }, "Elearn_expense_mst");
				// The two availability rows are added only when the master insert succeeded, and
				// their own results are not checked.
				if (one) {
					mDb.insertData(3,
							new String[] { "c_code",
									"n_amount", "d_date" },
							new String[] { expcode.toUpperCase(), Limit, date }, "Elearn_avail_expense");
					mDb.insertData(3,
							new String[] { "c_code",
									"n_amount", "d_date" },
							new String[] { expcode.toUpperCase(), Limit, date }, "Elearn_avail_monthly");
				} else {
					flag = false;
				}
			}

			// The 404 row is marked done only when every master insert returned true.
			if (flag) {
				mDb.updateData("Elearn_modified_date",
						new String[] { "d_date", "n_flag" },
						new String[] {
								date + " "
										+ Calendar.getInstance().get(
												Calendar.HOUR_OF_DAY)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.MINUTE)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.SECOND)
										+ "."
										+ Calendar.getInstance().get(
												Calendar.MILLISECOND),
								"1" }, "404");
			} else {
				toast_flg = "newuser/error";
			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}
		} else {
			toast_flg = "newuser/error";
		}
		start = (System.currentTimeMillis() - start) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadExpense timeTaken="
				+ start + "s");
		return toast_flg;
	}

	/**
	 * Replaces Elearn_dwr_srd with the related-document list from index 110 and marks the 110 row
	 * done when all inserts succeed.
	 */
	public String downloadRelatedDoc() {
		long start = System.currentTimeMillis();
		String toast_flg = "success";
		// downloadPdfDetails uses the same 110 row and the same table, so the two methods
		// overwrite each other's results.
		mDb.updateData("Elearn_modified_date",
				new String[] { "n_flag" },
				new String[] { "0" }, "110");
		String _result = webservice.SoapAction(
				new String[] { "companyID", "fscode",
						"indexno", "data" },
				new String[] { pref
						.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), "110",
						"" }, pref.getString("company", "n.a"));
		if (!_result.equalsIgnoreCase("responseError")
				&& !_result.equalsIgnoreCase("requestError")) {

			// Eight fields per row describing title, subtitle, document, file name and validity
			// dates.
			ArrayList<HashMap<String, String>> dataRelatedDoc = XMLfunctions
					.ParseData(_result, new String[] { "Title_id",
							"Subtitle_id", "Doc_id",
							"DocName", "DocDesc",
							"c_doc_path", "FrmDate",
							"Todate" }, "Mastersrow", 8);
			boolean isSuccess = true;
			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}
			// Clearing the table here drops every document row before the new set is inserted.
			mDb.deleteDataInTable("Elearn_dwr_srd");

			for (HashMap<String, String> m : dataRelatedDoc) {
				String title_code = m.get("Title_id").trim();
				String subTitle_code = m.get("Subtitle_id").trim();
				String document_code = m.get("Doc_id").trim();
				String document_name = m.get("DocName").trim();
				String document_desc = m.get("DocDesc").trim();
				String document_fileName = m.get("c_doc_path").trim();
				String dateFrom = m.get("FrmDate").trim();
				String dateTo = m.get("Todate").trim();

				// Each response row becomes one table row; a failed insert marks the run as failed
				// but the loop continues.
				boolean temp = mDb.insertData(8,
						new String[] { "c_title_code",
								"c_subtitle_code",
								"c_document_code",
								"c_document_name",
								"c_document_desc",
								"c_document_file_name",
								"d_from_date", "d_to_date" },
						new String[] { title_code, subTitle_code,
								document_code, document_name, document_desc,
								document_fileName, dateFrom, dateTo }, "Elearn_dwr_srd");
				if (!temp) {
					isSuccess = false;
				}
			}
			if (isSuccess) {
				mDb.updateData("Elearn_modified_date",
						new String[] { "d_date", "n_flag" },
						new String[] {
								date + " "
										+ Calendar.getInstance().get(
												Calendar.HOUR_OF_DAY)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.MINUTE)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.SECOND)
										+ "."
										+ Calendar.getInstance().get(
												Calendar.MILLISECOND),
								"1" }, "110");
			} else {
				toast_flg = "newuser/error";
			}
			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}
		} else {
			toast_flg = "newuser/error";
		}
		start = (System.currentTimeMillis() - start) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadRelatedDoc timeTaken="
				+ start + "s");
		return toast_flg;
	}

	/**
	 * On tablets with e-detailing turned on, syncs slide rows (index 106) into Elearn_Det, deletes
	 * rows and files for slides the server no longer lists, and upserts the listed ones; otherwise
	 * it only marks 106 done.
	 */
	public String downloadSlideDetails() {
		long start = System.currentTimeMillis();
		SimpleDateFormat sdf_last_import_date = new SimpleDateFormat(
				"dd-MM-yyyy HH:mm:ss:SSS");
		getModifiedDate("106");
		String toast_flg = "success";
		// devType defaults to tab, and either e-detailing flag value turns the sync on.
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			if (pref.getString("c_edetail_flag", "0")
					.equalsIgnoreCase("1")
					|| pref.getString("c_cat_edetail_flag", "0")
							.equalsIgnoreCase("2")) {
				// The 106 row is cleared only on the sync path; the other paths below set it to 1
				// directly.
				mDb.updateData("Elearn_modified_date",
						new String[] { "n_flag" },
						new String[] { "0" }, "106");

				long start_WS_Call = System.currentTimeMillis();
				String _result = webservice.SoapAction(
						new String[] { "companyID", "fscode",
								"indexno", "data" },
						new String[] { pref.getString(
								"companyid", "n.a"), pref
								.getString("fscode", "n.a"), "106",
								"" },
						pref.getString(
								"company",
								"n.a"));
				start_WS_Call = (System.currentTimeMillis() - start_WS_Call) / 1000;
				boolean isSuccess = true;
				if (!_result.equalsIgnoreCase("responseError")
						&& !_result.equalsIgnoreCase("requestError")) {
					// Six fields per row; subtitle_image is the file name that ties a row to a
					// file on disk.
					ArrayList<HashMap<String, String>> dataTitles = XMLfunctions
							.ParseData(_result, new String[] {
									"title_code",
									"subtitlecode",
									"subtitle",
									"subtitleactive",
									"subtitle_image",
									"c_package_name" }, "Mastersrow", 6);
					if (Build.VERSION.SDK_INT > 15) {
						mDb.beginTransact();
					}
					// An empty list takes the wipe-everything path further down instead of this
					// sync.
					if (dataTitles.size() > 0) {
						// Local file names are taken from every stored Elearn_Det row, in the
						// order the helper returns them.
						String[] fileNamelocaldb = mDb.getUserData(
								"Elearn_Det",
								"c_image_filename");
						// Mark local files that are still listed on the server with "0"
						for (HashMap<String, String> m : dataTitles) {
							// Each local name that matches a server file name, ignoring case, is
							// overwritten with "0"; for local [a.jpg, b.mp4] and a server list
							// with A.JPG, the result is [0, b.mp4].
							int counter = 0;
							while (counter < fileNamelocaldb.length) {
								if (m.get("subtitle_image").trim()
										.equalsIgnoreCase(fileNamelocaldb[counter])) {
									fileNamelocaldb[counter] = "0";
								}
								counter++;
							}
						}
						// Files for slides live in three folders under the app files directory,
						// chosen by file extension.
						File video = new File(mCtx.getFilesDir()
								.getAbsolutePath()
								+ File.separator
								+ "Videos");
						File application = new File(mCtx
								.getFilesDir().getAbsolutePath()
								+ File.separator + "Application");
						int k = 0;
						// Every name still not "0" belongs to a slide the server no longer lists;
						// its row is deleted and its file removed.
						while (k < fileNamelocaldb.length) {
							if (!fileNamelocaldb[k].equalsIgnoreCase("0")) {
								mDb.deleteData(
										"Elearn_Det",
										"c_image_filename" + " = "
												+ DatabaseUtils.sqlEscapeString(fileNamelocaldb[k]));

								// Extensions come from MimeTypeMap.getFileExtensionFromUrl; jpg
								// files are looked for in Images, apk files in Application and
								// every other name, including one with no extension, in Videos.
								if (!MimeTypeMap.getFileExtensionFromUrl(
										fileNamelocaldb[k]).equalsIgnoreCase(
										"jpg")) {
									File[] filesInTheFolder; // Children of
																// selected
																// folder

									if (MimeTypeMap
											.getFileExtensionFromUrl(
													fileNamelocaldb[k])
											.equalsIgnoreCase("apk")) {
										// listFiles() returns null when the folder does not exist.
										filesInTheFolder = application
												.listFiles(); // Application
									} else {
										filesInTheFolder = video.listFiles(); // Videos
									}

									File file;
									// A null folder listing is treated as empty, so a missing
									// folder skips the file step without throwing.
									for (int m = 0, c = filesInTheFolder == null ? 0 : filesInTheFolder.length; m < c; m++) {
										file = filesInTheFolder[m];

										if (file.isFile()
												&& file.getName()
														.equalsIgnoreCase(
																fileNamelocaldb[k])
												&& file.exists()) {
											file.delete();
										}
									}
								} else {
									// The Images folder is listed once for each stale jpg name.
									final File folder = new File(mCtx
											.getFilesDir().getAbsolutePath()
											+ File.separator
											+ "Images");
									File[] filesInTheFolder = folder.listFiles(); // Children
																					// of
																					// selected
																					// folder
									File file;
									for (int m = 0, c = filesInTheFolder == null ? 0 : filesInTheFolder.length; m < c; m++) {
										file = filesInTheFolder[m];
										if (file.isFile()
												&& file.getName()
														.equalsIgnoreCase(
																fileNamelocaldb[k])
												&& file.exists()) {
											file.delete();
										}
									}
								}
							}
							k++;
						}
						// Upsert: the row is updated by title code and subtitle code, and inserted
						// only when the update touched no row.
						for (HashMap<String, String> m : dataTitles) {
							String title_code = m.get("title_code")
									.trim();
							String subTitle_code = m.get("subtitlecode")
									.trim();
							String subTitle = m.get("subtitle").trim();
							String subTitleActive = m
									.get("subtitleactive").trim();
							String fileName = m.get("subtitle_image")
									.trim();
							String package_name = m.get(
									"c_package_name").trim();
							long count = mDb.updateAnyData(
									"Elearn_Det",
									new String[] { "c_title_code",
											"c_subtitle_code",
											"c_subtitle",
											"c_subtitle_active",
											"c_image_filename",
											"c_package" },
									new String[] { title_code, subTitle_code,
											subTitle, subTitleActive, fileName,
											package_name },
									"c_title_code"
											+ " = "
											+ DatabaseUtils.sqlEscapeString(title_code)
											+ " and "
											+ "c_subtitle_code"
											+ " = " + DatabaseUtils.sqlEscapeString(subTitle_code));
							// A count of 0 means no stored row had this title and subtitle pair,
							// so a new row is inserted.
							if (count <= 0) {
								boolean temp = mDb.insertData(
										6,
										new String[] { "c_title_code",
												"c_subtitle_code",
												"c_subtitle",
												"c_subtitle_active",
												"c_image_filename",
												"c_package" },
										new String[] { title_code,
												subTitle_code, subTitle,
												subTitleActive, fileName,
												package_name },
										"Elearn_Det");

								if (!temp) {
									isSuccess = false;
								}
							}
						}
					} else {
						// An empty server list removes every slide row and every file in the
						// Videos, Images and Application folders.
						mDb.deleteDataInTable("Elearn_Det");
						File folder = new File(mCtx.getFilesDir()
								.getAbsolutePath()
								+ File.separator
								+ "Videos");
						// A missing folder makes listFiles return null and the loop throw; the
						// empty catch lets the method carry on to the next folder.
						try {
							File[] filesInTheFolder = folder.listFiles(); // Children
																			// of
																			// selected
																			// folder
							File file;
							for (int i = 0, c = filesInTheFolder.length; i < c; i++) {
								file = filesInTheFolder[i];

								if (file.isFile() && file.exists()) {
									file.delete();
								}
							}
						} catch (Exception e) {

						}

						folder = new File(mCtx.getFilesDir()
								.getAbsolutePath()
								+ File.separator
								+ "Images");
						try {
							File[] filesInTheFolder = folder.listFiles(); // Children
																			// of
																			// selected
																			// folder
							File file;
							for (int i = 0, c = filesInTheFolder.length; i < c; i++) {
								file = filesInTheFolder[i];

								if (file.isFile() && file.exists()) {
									file.delete();
								}
							}
						} catch (Exception e) {

						}

						folder = new File(mCtx.getFilesDir()
								.getAbsolutePath()
								+ File.separator
								+ "Application");
						try {
							File[] filesInTheFolder = folder.listFiles(); // Children
																			// of
																			// selected
																			// folder
							File file;
							for (int i = 0, c = filesInTheFolder.length; i < c; i++) {
								file = filesInTheFolder[i];

								if (file.isFile() && file.exists()) {
									file.delete();
								}
							}
						} catch (Exception e) {

						}
					}

					String lastImport_date = sdf_last_import_date.format(Calendar
							.getInstance().getTime());

					// Upsert updates do not affect isSuccess; only failed inserts do.
					if (isSuccess) {
						mDb.updateData(
								"Elearn_modified_date",
								new String[] { "d_date",
										"n_flag",
										"d_last_import_date" },
								new String[] {
										date
												+ " "
												+ Calendar
														.getInstance().get(
																Calendar.HOUR_OF_DAY)
												+ ":"
												+ Calendar
														.getInstance().get(
																Calendar.MINUTE)
												+ ":"
												+ Calendar
														.getInstance().get(
																Calendar.SECOND)
												+ "."
												+ Calendar
														.getInstance().get(
																Calendar.MILLISECOND),
										"1", lastImport_date },
								"106");

					} else {
						toast_flg = "newuser/error";
					}
					if (Build.VERSION.SDK_INT > 15) {
						mDb.endTransact();
					}
				} else {
					toast_flg = "newuser/error";
				}
			} else {
				// E-detailing is off, so 106 is marked done without touching Elearn_Det or any
				// files.
				mDb.updateData(
						"Elearn_modified_date",
						new String[] { "d_date", "n_flag" },
						new String[] {
								date + " "
										+ Calendar
												.getInstance()
												.get(Calendar.HOUR_OF_DAY)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.MINUTE)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.SECOND)
										+ "."
										+ Calendar
												.getInstance()
												.get(Calendar.MILLISECOND),
								"1" }, "106");
			}
		} else {
			mDb.updateData(
					"Elearn_modified_date",
					new String[] { "d_date", "n_flag" },
					new String[] {
							date + " "
									+ Calendar.getInstance().get(
											Calendar.HOUR_OF_DAY)
									+ ":"
									+ Calendar.getInstance().get(
											Calendar.MINUTE)
									+ ":"
									+ Calendar.getInstance().get(
											Calendar.SECOND)
									+ "."
									+ Calendar.getInstance().get(
											Calendar.MILLISECOND),
							"1" }, "106");
		}
		start = (System.currentTimeMillis() - start) / 1000;
		Log.i("SOAP-Time DEGIN 123: insertion time", "downloadSlideDetails timeTaken="
				+ start + "s");

		return toast_flg;
	}

	/**
	 * Downloads the files of every Elearn_Det row still marked n_download_status 0 through DlC and
	 * marks the SLIDE row done when all of them succeed.
	 */
	public String downloadSlides() {
		long start = System.currentTimeMillis();
		// The transaction is open for the whole run, including the network downloads.
		if (Build.VERSION.SDK_INT > 15) {
			mDb.beginTransact();
		}
		String toast_flg = "success";
		int c_length = 0;
		// Names are read in _id order; the download status itself is not changed here.
		String[] _paths = mDb.getUserData("Elearn_Det",
				"c_image_filename", "n_download_status =  0", "_id");
		if (_paths.length != 0) {
			String status = "success";
			for (int i = 0; i < _paths.length; i++) {
				File f = new File(_paths[i]);

			}

			c_length = _paths.length;
			// Every pending file is tried even after a failure; status keeps the last non-success
			// result.
			for (int i = 0; i < c_length; i++) {
				String result = DlC.downloadFiles(_paths[i], mCtx, pref, mDb);
				if (!result.equalsIgnoreCase("success")) {
					status = result;
				}
			}
			// The SLIDE row is in Elearn_modified_date; downloadCatSlides writes a SLIDE row in
			// Elearn_modified_date_cat.
			if (status.equalsIgnoreCase("success")) {
				mDb.updateData(
						"Elearn_modified_date",
						new String[] { "d_date", "n_flag" },
						new String[] {
								date + " "
										+ Calendar
												.getInstance()
												.get(Calendar.HOUR_OF_DAY)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.MINUTE)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.SECOND)
										+ "."
										+ Calendar.getInstance().get(
												Calendar.MILLISECOND),
								"1" }, "SLIDE");
			} else {
				toast_flg = "error";
			}
		} else {

			// With nothing pending, the SLIDE row is marked done straight away.
			mDb.updateData(
					"Elearn_modified_date",
					new String[] { "d_date", "n_flag" },
					new String[] {
							date + " "
									+ Calendar.getInstance().get(
											Calendar.HOUR_OF_DAY)
									+ ":"
									+ Calendar.getInstance().get(
											Calendar.MINUTE)
									+ ":"
									+ Calendar.getInstance().get(
											Calendar.SECOND)
									+ "."
									+ Calendar.getInstance().get(
											Calendar.MILLISECOND),
							"1" }, "SLIDE");
		}

		if (Build.VERSION.SDK_INT > 15) {
			mDb.endTransact();
		}
		start = (System.currentTimeMillis() - start) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadSlides timeTaken="
				+ start + "s");
		return toast_flg;
	}

	/**
	 * On tablets with e-detailing turned on, syncs document rows (index 110) into Elearn_dwr_srd,
	 * deletes rows and PDF files the server no longer lists, and upserts the rest; otherwise it
	 * only marks 110 done.
	 */
	public String downloadPdfDetails() {
		long startTime = System.currentTimeMillis();
		String response, DocId_code;
		int downloadtrack = 1;
		String toast_flg = "success";
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")
				&& (pref.getString("c_edetail_flag", "0").equalsIgnoreCase(
						"1") || pref.getString("c_cat_edetail_flag", "0")
						.equalsIgnoreCase("2"))) {
			// The 110 row and Elearn_dwr_srd are also written by downloadRelatedDoc.
			mDb.updateData("Elearn_modified_date",
					new String[] { "n_flag" }, new String[] { "0" }, "110");
			String[] data2 = { pref.getString("companyid", "n.a"),
					pref.getString("fscode", "n.a"), "110", "" };
			response = webservice.SoapAction(new String[] { "companyID",
					"fscode", "indexno", "data" }, data2,
					pref.getString("company", "n.a"));
			if (!response.equalsIgnoreCase("responseError")
					&& !response.equalsIgnoreCase("requestError")) {
				String[] strCols = { "Title_id", "Subtitle_id", "Doc_id",
						"DocName", "DocDesc", "c_doc_path", "FrmDate", "Todate" };
				// Eight fields per row; c_doc_path is the document file name and Subtitle_id its
				// subtitle.
				ArrayList<HashMap<String, String>> maplist = XMLfunctions
						.ParseData(response, strCols, "Mastersrow", 8);
				String[] columnValues;
				if (android.os.Build.VERSION.SDK_INT > 15)
					mDb.beginTransact();
				if (maplist.size() > 0) {
					// File names and subtitle codes come from two separate reads and are paired by
					// index below.
					String[] elearn_dwr_srd_fileList = mDb
							.getUserData("Elearn_dwr_srd",
									"c_document_file_name");
					String[] elearn_dwr_srd_subTitle_listArray = mDb
							.getUserData("Elearn_dwr_srd",
									"c_subtitle_code");
					for (HashMap<String, String> mapValues : maplist) {
						// A stored pair is kept when both file name and subtitle code match a
						// server row, ignoring case; both slots are then set to "0".
						for (int i = 0; i < elearn_dwr_srd_fileList.length; i++) {
							if (mapValues.get("c_doc_path").equalsIgnoreCase(
									elearn_dwr_srd_fileList[i])
									&& mapValues.get("Subtitle_id")
											.equalsIgnoreCase(
													elearn_dwr_srd_subTitle_listArray[i])) {
								elearn_dwr_srd_fileList[i] = "0";
								elearn_dwr_srd_subTitle_listArray[i] = "0";
							}

						}
					}
					File newDocFolder = new File(mCtx.getFilesDir()
							.getAbsolutePath() + File.separator + "Documents");
					// delete Old records and PDF Files
					for (int j = 0; j < elearn_dwr_srd_fileList.length; j++) {
						// A pair with neither slot at "0" is stale and its row is deleted.
						if (!elearn_dwr_srd_fileList[j].equalsIgnoreCase("0")
								&& !elearn_dwr_srd_subTitle_listArray[j]
										.equalsIgnoreCase("0")) {
							mDb.deleteData("Elearn_dwr_srd",
									"c_document_file_name = "
											+ DatabaseUtils.sqlEscapeString(elearn_dwr_srd_fileList[j])
											+ " and c_subtitle_code = "
											+ DatabaseUtils.sqlEscapeString(elearn_dwr_srd_subTitle_listArray[j]));
							// After the delete, any remaining row with the same file name means
							// another subtitle still uses the file.
							String[] elearn_dwr_srd_table_column_values_id = mDb
									.getUserData(
											"Elearn_dwr_srd",
											"_id",
											"c_document_file_name = "
													+ DatabaseUtils.sqlEscapeString(elearn_dwr_srd_fileList[j]),
											"_id");
							// The file is deleted only when no row refers to it; for a file shared
							// by subtitles S1 and S2 where only S1 is dropped, the file stays.
							if (elearn_dwr_srd_table_column_values_id.length <= 0) {
								try {
									// A missing Documents folder makes listFiles return null; the
									// empty catch absorbs the resulting exception.
									for (File child : newDocFolder.listFiles()) {
										if (child.isFile()
												&& child.getName()
														.equalsIgnoreCase(
																elearn_dwr_srd_fileList[j])) {

											if (child.exists()) {
												child.delete();
											}
										}
									}
								} catch (Exception ex) {
								}
							}
						}
					}
					// insert new records
					for (int i = 0; i < maplist.size(); i++) {
						// A fresh array per row, because the same array is passed to both the
						// update and the insert.
						columnValues = new String[8];
						DocId_code = maplist.get(i).get("Title_id").trim();
						columnValues[0] = DocId_code;
						DocId_code = maplist.get(i).get("Subtitle_id").trim();
						columnValues[1] = DocId_code;
						DocId_code = maplist.get(i).get("Doc_id").trim();
						columnValues[2] = DocId_code;
						DocId_code = maplist.get(i).get("DocName").trim();
						columnValues[3] = DocId_code;
						DocId_code = maplist.get(i).get("DocDesc").trim();
						columnValues[4] = DocId_code;
						DocId_code = maplist.get(i).get("c_doc_path").trim();
						columnValues[5] = DocId_code;
						DocId_code = maplist.get(i).get("FrmDate").trim();
						columnValues[6] = DocId_code;
						DocId_code = maplist.get(i).get("Todate").trim();
						columnValues[7] = DocId_code;
						// Upsert keyed on title, subtitle and document codes; insert runs only
						// when no row was updated.
						if (mDb.updateAnyData(
								"Elearn_dwr_srd",
								new String[] { "c_title_code",
										"c_subtitle_code", "c_document_code",
										"c_document_name", "c_document_desc",
										"c_document_file_name", "d_from_date",
										"d_to_date" },
								columnValues,
								"c_title_code = " + DatabaseUtils.sqlEscapeString(columnValues[0])
										+ " and c_subtitle_code = "
										+ DatabaseUtils.sqlEscapeString(columnValues[1])
										+ " and c_document_code = "
										+ DatabaseUtils.sqlEscapeString(columnValues[2])) <= 0) {
							if (!mDb
									.insertData(
											8,
											new String[] { "c_title_code",
													"c_subtitle_code",
													"c_document_code",
													"c_document_name",
													"c_document_desc",
													"c_document_file_name",
													"d_from_date", "d_to_date" },
											columnValues,
											"Elearn_dwr_srd")) {
								// A failed insert clears downloadtrack, which leaves the 110 row
								// at n_flag 0 and returns newuser/error.
								downloadtrack = 0;
							}
						}

					}

				} else {

					// An empty server list removes every document row and every file in Documents.
					File newDocFolder1 = new File(mCtx.getFilesDir()
							.getAbsolutePath() + File.separator + "Documents");
					mDb.deleteDataInTable("Elearn_dwr_srd");
					try {
						for (File child : newDocFolder1.listFiles()) {
							if (child.isFile()) {
								child.delete();
							}
						}
					} catch (Exception ex) {
					}
				}
				// downloadtrack starts at 1 and only a failed insert sets it to 0.
				if (downloadtrack != 0)
					mDb.updateData("Elearn_modified_date",
							new String[] { "d_date", "n_flag" }, new String[] {
									date
											+ " "
											+ Calendar.getInstance().get(
													Calendar.HOUR_OF_DAY)
											+ ":"
											+ Calendar.getInstance().get(
													Calendar.MINUTE)
											+ ":"
											+ Calendar.getInstance().get(
													Calendar.SECOND) + "."
											+ Calendar.getInstance().get(
													Calendar.MILLISECOND), "1" },
							"110");
				else
					toast_flg = "newuser/error";
				if (android.os.Build.VERSION.SDK_INT > 15)
					mDb.endTransact();
			} else
				toast_flg = "newuser/error";
		} else {
			// E-detailing is off, so 110 is marked done without touching the table or files.
			mDb.updateData("Elearn_modified_date", new String[] {
					"d_date", "n_flag" }, new String[] {
					date
							+ " "
							+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
							+ ":"
							+ Calendar.getInstance().get(Calendar.MINUTE) + ":"
							+ Calendar.getInstance().get(Calendar.SECOND) + "."
							+ Calendar.getInstance().get(Calendar.MILLISECOND),
					"1" }, "110");
		}
		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime - startTime) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadPdfDetails timeTaken="
				+ timeTaken + "s");
		return toast_flg;
	}

	/**
	 * Downloads every document file named in Elearn_dwr_srd that is not yet in the Documents
	 * folder and marks the PDF row done when pdfStatus is still success.
	 */
	public String downloadPdf() {
		long startTime = System.currentTimeMillis();
		int downloadtrack = 1;
		// The transaction is open across all the network downloads below.
		if (android.os.Build.VERSION.SDK_INT > 15)
			mDb.beginTransact();
		String toast_flg = "success";
		int count1;
		boolean flag;

		// download missing document files from server
		String elearn_dwr_srd_table_column_values_document_file_name_list[] = mDb
				.getUserDataDistinct("Elearn_dwr_srd",
						"c_document_file_name");
		// Distinct names, so a file shared by several rows is checked and downloaded once.
		count1 = elearn_dwr_srd_table_column_values_document_file_name_list.length;
		if (count1 != 0) {
			int elearn_pdf_table_Ava = 0;
			File newDocFolder = new File(mCtx.getFilesDir().getAbsolutePath()
					+ File.separator + "Documents");

			WebServiceConnecting_Images webServiceConnect = new WebServiceConnecting_Images();
			// Whether the folder exists is read once; if it is created during the loop, later
			// names are still treated as missing and downloaded.
			flag = newDocFolder.exists();
			for (int i = 0; i < count1; i++) {

				elearn_pdf_table_Ava = 0;
				if (flag) {
					// The folder is listed again for each name and compared ignoring case.
					for (File child : newDocFolder.listFiles()) {
						if (child.isFile()) {
							if (child
									.getName()
									.equalsIgnoreCase(
											elearn_dwr_srd_table_column_values_document_file_name_list[i])) {
								elearn_pdf_table_Ava = 1;
							}

						}
					}
				}
				// Only names with no matching file are fetched; a present file is never checked or
				// replaced.
				if (elearn_pdf_table_Ava == 0) {
					String temp = DlC.downloadFiles(
							elearn_dwr_srd_table_column_values_document_file_name_list[i],
							mCtx, pref, mDb);
					System.out
							.println("..........................................."
									+ temp);
					if (!temp.equalsIgnoreCase("success")) {
						// The failure goes into the shared pdfStatus field, not a local variable.
						pdfStatus = temp;
					}

				}

			}

		}

		// Reads the shared field, so a failure left by an earlier downloadPdf or downloadCatPdf
		// call on this instance also counts here.
		if (pdfStatus.equalsIgnoreCase("success")) {

			downloadtrack = 1;
		} else {
			downloadtrack = 0;
			toast_flg = "newuser/error";
		}

		// On failure toast_flg is first newuser/error and then error, so the method returns
		// "error".
		if (downloadtrack != 0)
			mDb.updateData("Elearn_modified_date", new String[] {
					"d_date", "n_flag" }, new String[] {
					date
							+ " "
							+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
							+ ":"
							+ Calendar.getInstance().get(Calendar.MINUTE) + ":"
							+ Calendar.getInstance().get(Calendar.SECOND) + "."
							+ Calendar.getInstance().get(Calendar.MILLISECOND),
					"1" }, "PDF");
		else
			toast_flg = "error";

		if (android.os.Build.VERSION.SDK_INT > 15)
			mDb.endTransact();

		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime - startTime) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadPdf timeTaken=" + timeTaken
				+ "s");
		return toast_flg;

	}

	// Parsing Part Starts for Category Items
	public String downloadCatEPdt() {
		long startTime = System.currentTimeMillis();
		String response, CatItemCode;
		boolean download_trak = true;
		String toast_flg = "success";
		// The category methods keep their state in Elearn_modified_date_cat instead of
		// Elearn_modified_date.
		mDb.updateData(
				"Elearn_modified_date_cat",
				new String[] { "n_flag" },
				new String[] { "0" }, "105E");
		String[] data = { pref.getString("companyid", "n.a"),
				pref.getString("fscode", "n.a"), "205E", "" };

		response = webservice.SoapAction(
				new String[] { "companyID", "fscode", "indexno", "data" }, data,
				pref.getString("company", "n.a"));
		if (!response.equalsIgnoreCase("responseError")
				&& !response.equalsIgnoreCase("requestError")) {
			String[] columnNames_temp = {
					"Titlecode",
					"titlename",
					"title_active",
					"itemname",
					"itemcode",
					"doc_category",
					"fromdate",
					"todate",
					"c_fs_code" };
			ArrayList<HashMap<String, String>> maplist = XMLfunctions
					.ParseData(
							response,
							columnNames_temp,
							"Mastersrow",
							9);
			String[] columnValues;

			if (android.os.Build.VERSION.SDK_INT > 15)
				mDb.beginTransact();
			// The table is cleared inside the transaction before the rows are inserted.
			mDb.deleteDataInTable("Elearn_Master_Cat");

			for (int i = 0; i < maplist.size(); i++) {
				// Nine values per row, in the same order as the column list of the insert.
				columnValues = new String[9];

				CatItemCode = maplist
						.get(i)
						.get("Titlecode")
						.trim();
				columnValues[0] = CatItemCode;
				CatItemCode = maplist
						.get(i)
						.get("titlename")
						.trim();
				columnValues[1] = CatItemCode;
				CatItemCode = maplist
						.get(i)
						.get("title_active")
						.trim();
				columnValues[2] = CatItemCode;
				CatItemCode = maplist
						.get(i)
						.get("itemname")
						.trim();
				columnValues[3] = CatItemCode;
				CatItemCode = maplist
						.get(i)
						.get("itemcode")
						.trim();
				columnValues[4] = CatItemCode;
				CatItemCode = maplist
						.get(i)
						.get("doc_category")
						.trim();
				columnValues[5] = CatItemCode;
				CatItemCode = maplist
						.get(i)
						.get("fromdate")
						.trim();
				columnValues[6] = CatItemCode;
				CatItemCode = maplist
						.get(i)
						.get("todate")
						.trim();
				columnValues[7] = CatItemCode;
				CatItemCode = maplist
						.get(i)
						.get("c_fs_code")
						.trim();
				columnValues[8] = CatItemCode;

				if (!mDb.insertData(
						9,
						new String[] { "c_title_code", "c_title_name",
								"c_title_active", "c_item_name", "c_item_code",
								"c_doc_cat", "d_from_date", "d_to_date",
								"c_fscode" },
						columnValues, "Elearn_Master_Cat")) {
					download_trak = false;
				}

			}

			// 105E is marked done only when no insert returned false.
			if (download_trak == true)
				mDb.updateData(
						"Elearn_modified_date_cat",
						new String[] { "d_date", "n_flag" },
						new String[] {
								date + " "
										+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
										+ Calendar.getInstance().get(Calendar.MINUTE) + ":"
										+ Calendar.getInstance().get(Calendar.SECOND) + "."
										+ Calendar.getInstance().get(Calendar.MILLISECOND),
								"1" }, "105E");
			else
				toast_flg = "newuser/error";
			if (android.os.Build.VERSION.SDK_INT > 15)
				mDb.endTransact();
		} else
			toast_flg = "newuser/error";
		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime - startTime) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadCatEPdt timeTaken="
				+ timeTaken + "s");
		return toast_flg;
	}

	/**
	 * Syncs category slide rows (index 106E) into Elearn_Det_Cat, deletes rows and files for
	 * slides the server no longer lists, and upserts the rest.
	 */
	public String downloadCatSlideDetails() {
		long startTime = System.currentTimeMillis();
		String response, CatSlideCode;
		int download_track = 1;
		String toast_flg = "success";

		// 106E is cleared before the request and set to 1 only when every insert succeeds.
		mDb.updateData("Elearn_modified_date_cat",
				new String[] { "n_flag" }, new String[] { "0" }, "106E");
		String[] data = { pref.getString("companyid", "n.a"),
				pref.getString("fscode", "n.a"), "106E", "" };

		response = webservice.SoapAction(
				new String[] { "companyID", "fscode", "indexno", "data" }, data,
				pref.getString("company", "n.a"));
		if (!response.equalsIgnoreCase("responseError")
				&& !response.equalsIgnoreCase("requestError")) {
			String[] columnNames_temp = {
					"title_code",
					"subtitlecode",
					"subtitle",
					"subtitleactive",
					"subtitle_image",
					"c_package_name" };

			ArrayList<HashMap<String, String>> maplist = XMLfunctions
					.ParseData(
							response,
							columnNames_temp,
							"Mastersrow",
							6);

			if (android.os.Build.VERSION.SDK_INT > 15)
				mDb.beginTransact();

			// An empty list takes the wipe path further down.
			if (maplist.size() > 0) {

				String[] elearn_fileList = mDb.getUserData(
						"Elearn_Det_Cat",
						"c_image_filename");

				// Each stored name that matches a server file name, ignoring case, becomes "0";
				// the names left over are stale.
				for (HashMap<String, String> mapValues : maplist) {
					for (int i = 0; i < elearn_fileList.length; i++) {
						if (mapValues.get("subtitle_image").trim()
								.equalsIgnoreCase(elearn_fileList[i]))
							elearn_fileList[i] = "0";
					}
				}
				// Stale files are removed from one of three folders picked by extension.
				File applicationFolder = new File(mCtx.getFilesDir()
						.getAbsolutePath() + File.separator + "Application");
				File oldImageFolder = new File(mCtx.getFilesDir()
						.getAbsolutePath() + File.separator + "Images");
				File oldVideoFolder = new File(mCtx.getFilesDir()
						.getAbsolutePath() + File.separator + "Videos");
				File newImageFolder;
				for (int j = 0; j < elearn_fileList.length; j++) {
					if (!elearn_fileList[j].equalsIgnoreCase("0")) {
						mDb.deleteData(
								"Elearn_Det_Cat",
								"c_image_filename = " + DatabaseUtils.sqlEscapeString(elearn_fileList[j]));

						// An apk name goes to Application, jpg to Images and anything else,
						// including a name with no extension, to Videos; for b.mp4 the Videos
						// folder is searched.
						String ext = MimeTypeMap.getFileExtensionFromUrl(elearn_fileList[j]);
						if (ext.equalsIgnoreCase("apk")){
							newImageFolder = applicationFolder;
						}else if (ext.equalsIgnoreCase("jpg")){
							newImageFolder = oldImageFolder;
						}else{
							newImageFolder = oldVideoFolder;
						}
						// A missing folder makes listFiles return null and the loop throw; the
						// empty catch skips the file step.
						try {

							for (File child : newImageFolder.listFiles()) {

								if (child.isFile()
										&& child.getName()
												.equalsIgnoreCase(
														elearn_fileList[j])) {
									if (child.exists()) {
										child.delete();
										continue;
									}
								}
							}

						} catch (Exception ex) {
						}
					}
				}
				// Upsert by title code and subtitle code; insert only when the update touched no
				// row.
				for (int i = 0; i < maplist.size(); i++) {
					String[] column_values = new String[6];
					CatSlideCode = maplist.get(i).get("title_code").trim();
					column_values[0] = CatSlideCode;
					CatSlideCode = maplist
							.get(i)
							.get("subtitlecode")
							.trim();
					column_values[1] = CatSlideCode;
					CatSlideCode = maplist
							.get(i)
							.get("subtitle")
							.trim();
					column_values[2] = CatSlideCode;

					CatSlideCode = maplist
							.get(i)
							.get("subtitleactive")
							.trim();
					column_values[3] = CatSlideCode;
					CatSlideCode = maplist
							.get(i)
							.get("subtitle_image")
							.trim();
					column_values[4] = CatSlideCode;
					CatSlideCode = maplist.get(i).get("c_package_name").trim();
					column_values[5] = CatSlideCode;

					if (mDb.updateAnyData(
							"Elearn_Det_Cat",
							new String[] { "c_title_code", "c_subtitle_code",
									"c_subtitle", "c_subtitle_active",
									"c_image_filename", "c_package" },
							column_values,
							"c_title_code = " + DatabaseUtils.sqlEscapeString(column_values[0])
									+ " and c_subtitle_code = "
									+ DatabaseUtils.sqlEscapeString(column_values[1])) <= 0) {
						if (!mDb.insertData(
								6,
								new String[] { "c_title_code",
										"c_subtitle_code", "c_subtitle",
										"c_subtitle_active",
										"c_image_filename", "c_package" },
								column_values,
								"Elearn_Det_Cat")) {
							download_track = 0;
						}
					}

				}
			} else {
				// An empty server list removes every category slide row and every file in Videos,
				// Images and Application.
				mDb.deleteDataInTable("Elearn_Det_Cat");
				File newDocFolder1 = new File(mCtx.getFilesDir()
						.getAbsolutePath() + File.separator + "Videos");
				try {
					for (File child : newDocFolder1.listFiles()) {

						if (child.isFile()) {

							if (child.exists()) {
								child.delete();
							}
						}
					}
				} catch (Exception ex) {
				}
				File newImageFolder2 = new File(mCtx.getFilesDir()
						.getAbsolutePath() + File.separator + "Images");
				try {
					for (File child1 : newImageFolder2.listFiles()) {
						if (child1.isFile()) {

							if (child1.exists()) {
								child1.delete();
							}
						}
					}
				} catch (Exception ex) {
				}

				File applicationFolder = new File(mCtx.getFilesDir()
						.getAbsolutePath() + File.separator + "Application");
				try {
					for (File child1 : applicationFolder.listFiles()) {
						if (child1.isFile()) {

							if (child1.exists()) {
								child1.delete();
							}
						}
					}

				} catch (Exception ex) {
				}
			}
			if (download_track != 0)
				mDb.updateData("Elearn_modified_date_cat",
						new String[] { "d_date", "n_flag" }, new String[] {
								date
										+ " "
										+ Calendar.getInstance().get(
												Calendar.HOUR_OF_DAY)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.MINUTE)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.SECOND)
										+ "."
										+ Calendar.getInstance().get(
												Calendar.MILLISECOND), "1" },
						"106E");
			else
				toast_flg = "newuser/error";

			if (android.os.Build.VERSION.SDK_INT > 15)
				mDb.endTransact();

		} else
			toast_flg = "newuser/error";

		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime - startTime) / 1000;
		Log.i("DEGIN 123: insertion time",
				"downloadCatSlideDetails timeTaken=" + timeTaken + "s");
		return toast_flg;
	}

	/**
	 * Downloads the files of every Elearn_Det_Cat row still at n_download_status 0 and marks the
	 * SLIDE row of Elearn_modified_date_cat done when all succeed.
	 */
	public String downloadCatSlides() {
		long startTime = System.currentTimeMillis();
		String temp;
		boolean download_trak = true;
		// The transaction is open across all the network downloads.
		if (android.os.Build.VERSION.SDK_INT > 15)
			mDb.beginTransact();
		String toast_flg = "success";
		int count1;

		// download pending slide files from server

		String elearn_et_images[] = mDb
				.getUserData("Elearn_Det_Cat",
						"c_image_filename", "n_download_status = 0","_id");
		count1 = elearn_et_images.length;
		if (count1 != 0) {

			// keeps the last failure status, stays "success" if all downloads succeed
			temp = "success";
			// Every file is tried; temp keeps the last non-success status.
			for (int i = 0; i < count1; i++) {
				String status = DlC.downloadFiles(elearn_et_images[i], mCtx,
						pref, mDb);
				if (!status.equalsIgnoreCase("success")) {
					temp = status;
				}
			}
			if (temp.equalsIgnoreCase("success"))
				download_trak = true;
			else {
				toast_flg = "newuser/error";
				download_trak = false;
			}

			// On failure toast_flg ends as "error" after first being set to newuser/error.
			if (download_trak == true)
				mDb.updateData("Elearn_modified_date_cat",
						new String[] { "d_date", "n_flag" }, new String[] {
								date
										+ " "
										+ Calendar.getInstance().get(
												Calendar.HOUR_OF_DAY)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.MINUTE)
										+ ":"
										+ Calendar.getInstance().get(
												Calendar.SECOND)
										+ "."
										+ Calendar.getInstance().get(
												Calendar.MILLISECOND), "1" },
						"SLIDE");
			else
				toast_flg = "error";
		} else
			mDb.updateData("Elearn_modified_date_cat", new String[] {
					"d_date", "n_flag" }, new String[] {
					date
							+ " "
							+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
							+ ":"
							+ Calendar.getInstance().get(Calendar.MINUTE) + ":"
							+ Calendar.getInstance().get(Calendar.SECOND) + "."
							+ Calendar.getInstance().get(Calendar.MILLISECOND),
					"1" }, "SLIDE");
		if (android.os.Build.VERSION.SDK_INT > 15)
			mDb.endTransact();
		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime - startTime) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadCatSlides timeTaken="
				+ timeTaken + "s");
		return toast_flg;
	}



	/**
	 * Syncs category document rows (index 110E) into Elearn_dwr_srd_cat, deletes rows and files
	 * the server no longer lists, and upserts the rest.
	 */
	public String downloadCatPdfDetails() {
		long timeBeforeSearch = System.currentTimeMillis();
		String toast_flg = "success";

		// 110E is cleared first and set to 1 only on the success path.
		mDb.updateData("Elearn_modified_date_cat",new String[] { "n_flag" },new String[] {"0" }, "110E");

		String androidId = pref.getString("companyid", "n.a");
		String androidFScode = pref.getString("fscode", "n.a");
		String androidCompanyName = pref.getString("company", "n.a");

		String[] param1 = { "companyID", "fscode", "indexno", "data" },
		param2 = { androidId, androidFScode, "110E", "" };

		String responseData = webservice.SoapAction(param1,
				param2, androidCompanyName);

		// A failure string returns newuser/error without opening a transaction or touching the
		// table.
		if (responseData.equalsIgnoreCase("responseError")
				|| responseData.equalsIgnoreCase("requestError")) {
			toast_flg = "newuser/error";
		} else {

			// Eight fields per row, in the same layout as the non-category document list.
			ArrayList<HashMap<String, String>> xml = XMLfunctions.ParseData(
					responseData, new String[] { "Title_id", "Subtitle_id",
						"Doc_id", "DocName", "DocDesc", "c_doc_path",
						"FrmDate", "Todate" }, "Mastersrow", 8);

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			boolean flag_date_duplication = true;

			if (xml.size() > 0) {

				// File names and subtitle codes are read separately and paired by index below.
				String[] docFilenames_local = mDb.getUserData("Elearn_dwr_srd_cat","c_document_file_name");
				String[] subTitleCode_local = mDb.getUserData("Elearn_dwr_srd_cat","c_subtitle_code");

				// mark local rows that are still present on the server
				for (HashMap<String, String> insertIntoDb : xml) {
					// A stored pair is kept when both file name and subtitle code match a server
					// row, ignoring case.
					for (int m = 0; m < docFilenames_local.length; m++) {
						if (insertIntoDb.get("c_doc_path").equalsIgnoreCase(
								docFilenames_local[m])
								&& insertIntoDb.get("Subtitle_id")
								.equalsIgnoreCase(subTitleCode_local[m])) {
							docFilenames_local[m] = "0";
							subTitleCode_local[m] = "0";
						}
					}
				}

				File familyDirectory = new File(mCtx.getFilesDir()
						.getAbsolutePath()
						+ File.separator
						+ "Documents");

				// Pairs not set to "0" are stale; their rows are deleted one by one.
				for (int k = 0; k < docFilenames_local.length; k++) {
					if (!(docFilenames_local[k].equalsIgnoreCase("0"))
							&& !(subTitleCode_local[k].equalsIgnoreCase("0"))) {

						String whereClause = "c_document_file_name = "
								+ DatabaseUtils.sqlEscapeString(docFilenames_local[k])
										+ " and c_subtitle_code = "
										+ DatabaseUtils.sqlEscapeString(subTitleCode_local[k]);
						mDb.deleteData("Elearn_dwr_srd_cat",whereClause);
						String[] whereArgument = {};
						// The remaining rows for this file name decide whether the file is still
						// in use.
						whereArgument = mDb.getUserData("Elearn_dwr_srd_cat","_id","c_document_file_name = "+DatabaseUtils.sqlEscapeString(docFilenames_local[k]),"_id");
						// delete the file only when no other row still refers to it
						if (whereArgument.length<=0) {

							for (File child : familyDirectory.listFiles()) {
								if (child.isFile())
									if (child.getName()
											.equalsIgnoreCase(docFilenames_local[k])) {
										if (child.exists()) {
											child.delete();
										}
									}

							}
						}
					}
				}

				// Each server row is upserted by title, subtitle and document codes.
				for (HashMap<String, String> xmlrow : xml) {
					String Title_id_pdf = xmlrow.get("Title_id").trim();
					String Subtitle_id_pdf = xmlrow.get("Subtitle_id").trim();
					String Doc_id_pdf = xmlrow.get("Doc_id").trim();
					String DocName_pdf = xmlrow.get("DocName").trim();
					String DocDesc_pdf = xmlrow.get("DocDesc").trim();
					String c_doc_path_pdf = xmlrow.get("c_doc_path").trim();
					String FrmDate_pdf = xmlrow.get("FrmDate").trim();
					String Todate_pdf = xmlrow.get("Todate").trim();

					String[] param3 = { "c_title_code", "c_subtitle_code",
						"c_document_code", "c_document_name",
						"c_document_desc", "c_document_file_name",
						"d_from_date", "d_to_date" };
					String[] param4 = { Title_id_pdf, Subtitle_id_pdf, Doc_id_pdf,
							DocName_pdf, DocDesc_pdf, c_doc_path_pdf, FrmDate_pdf,
							Todate_pdf };

					// Values in the clause are escaped with DatabaseUtils.sqlEscapeString.
					String whereclause = "c_title_code = "
							+ DatabaseUtils.sqlEscapeString(Title_id_pdf)
							+ " and c_subtitle_code = "
							+ DatabaseUtils.sqlEscapeString(Subtitle_id_pdf)
							+ " and c_document_code = "
							+ DatabaseUtils.sqlEscapeString(Doc_id_pdf);

					// update the existing row, insert when nothing was updated
					if (mDb.updateAnyData("Elearn_dwr_srd_cat", param3, param4,
							whereclause) <= 0
							&& !mDb.insertData(8, param3, param4,"Elearn_dwr_srd_cat")) {
						flag_date_duplication = false;
					}
				}


			}
			else {

				// An empty server list removes every row and every file in Documents; the empty
				// catch absorbs a missing folder.
				mDb.deleteDataInTable("Elearn_dwr_srd_cat");
				File familyDirectory = new File(mCtx.getFilesDir()
						.getAbsolutePath()
						+ File.separator
						+ "Documents");
				try{
					for (File child : familyDirectory.listFiles()) {
						if (child.isFile() && child.exists())
							child.delete();
					}
				}catch (Exception e) {

				}
			}

			// The success flag is only cleared by a failed insert in the upsert loop.
			if (flag_date_duplication) {
				String format = date
						+ " "
						+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
						+ ":"
						+ Calendar.getInstance().get(Calendar.MINUTE)
						+ ":"
						+ Calendar.getInstance().get(Calendar.SECOND)
						+ "."
						+ Calendar.getInstance().get(
								Calendar.MILLISECOND);

				mDb.updateData("Elearn_modified_date_cat",new String[] { "d_date", "n_flag" },new String[] { format, "1" }, "110E");

			} else {
				toast_flg = "newuser/error";
			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}

		}


		long timeAfterSearch = System.currentTimeMillis();
		Log.i("DEGIN 123: insertion time", "downloadCatPdfDetails timeTaken="
				+ (timeAfterSearch - timeBeforeSearch) / 1000 + "s");
		return toast_flg;
	}

	/**
	 * Downloads every document file named in Elearn_dwr_srd_cat that is not yet in the Cat
	 * Documents folder and marks the PDF row of Elearn_modified_date_cat done when pdfStatus is
	 * still success.
	 */
	public String downloadCatPdf() {
		long timeBeforeSearch = System.currentTimeMillis();
		// The transaction is open across the network downloads.
		if (Build.VERSION.SDK_INT > 15) {
			mDb.beginTransact();
		}
		String toast_flg = "success";


		// Distinct names, so a file shared by several rows is fetched once.
		String[] docFilenames = mDb.getUserDataDistinct("Elearn_dwr_srd_cat", "c_document_file_name");
		if (docFilenames.length!=0) {

			// The presence check uses the Cat Documents folder.
			File familyDirectory = new File(mCtx.getFilesDir()
					.getAbsolutePath() + File.separator + "Cat Documents");
			WebServiceConnecting_Images webserviceImg = new WebServiceConnecting_Images();
			// The folder's existence is read once before the loop.
			boolean directoryExists = familyDirectory.exists();
			// k counts alongside the for-each loop, so docFilenames[k] is the same value as
			// docFilename.
			int k = 0;

			for (String docFilename : docFilenames) {
				boolean isExist = false;

				if (directoryExists) {
					// The folder is listed once for each name and compared ignoring case.
					File[] existPdf = familyDirectory.listFiles();
					for (File i : existPdf) {
						if (i.isFile())
							if (i.getName().equalsIgnoreCase(
									docFilenames[k])) {
								isExist = true;
							}
					}
				}

				if (!isExist) {

					String filename= docFilenames[k];
					String  status= DlC.downloadFiles(filename, mCtx, pref, mDb);

					System.out.println("..........................................."+status);
					if (!status.equalsIgnoreCase("success")) {
						// The failure goes into the shared pdfStatus field, which downloadPdf also
						// reads.
						pdfStatus = status;
					}

				}
				k++;
			}

		}

		boolean succes_flag;

		// A failure recorded by an earlier downloadPdf or downloadCatPdf call on this instance
		// also makes this check fail.
		if (pdfStatus.equalsIgnoreCase("success")) {
			succes_flag = true;
		} else {
			toast_flg ="newuser/error";
			succes_flag = false;
		}

		if (succes_flag) {

			String format = date
					+ " "
					+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
					+ ":"
					+ Calendar.getInstance().get(Calendar.MINUTE)
					+ ":"
					+ Calendar.getInstance().get(Calendar.SECOND)
					+ "."
					+ Calendar.getInstance().get(
							Calendar.MILLISECOND);

			mDb.updateData("Elearn_modified_date_cat", new String[] { "d_date", "n_flag" },new String[] { format, "1" },"PDF");


		} else {
			// On failure the returned value is "error".
			toast_flg = "error";
		}



		if (Build.VERSION.SDK_INT > 15) {
			mDb.endTransact();
		}

		long timeAfterSearch = System.currentTimeMillis();

		Log.i("DEGIN 123: insertion time", "downloadCatPdf timeTaken="
				+ (timeAfterSearch - timeBeforeSearch) / 1000 + "s");
		return toast_flg;

	}

	/**
	 * Replaces Elearn_category with the category list from index 202E and marks 102E done in
	 * Elearn_modified_date_cat when all inserts succeed.
	 */
	public String downloadCategory() {

		long timeBeforeSearch = System.currentTimeMillis();

		String toast_flg = "success";

		mDb.updateData("Elearn_modified_date_cat",new String[] { "n_flag" },new String[] { "0" }, "102E");

		DateFormat dformat  = new SimpleDateFormat("dd/MM/yyyy");
		// Today's date in dd/MM/yyyy form goes out as the data argument.
		String cDate = dformat.format(new Date());


		String androidId = pref.getString("companyid", "n.a");
		String androidFScode = pref.getString("fscode", "n.a");
		String androidCompanyName = pref.getString("company", "n.a");

		String[] param1 = { "companyID", "fscode", "indexno", "data" },
		param2 = { androidId, androidFScode, "202E", cDate };

		String responseData = webservice.SoapAction(
				param1, param2, androidCompanyName);

		if (responseData.equalsIgnoreCase("responseError")
				|| responseData.equalsIgnoreCase("requestError")) {
			toast_flg = "newuser/error";
		} else {

			ArrayList<HashMap<String, String>> xml = XMLfunctions.ParseData(
					responseData, new String[] { "c_cat_code", "c_cat_name",
						"c_sh_name", "n_type" }, "Mastersrow", 4);

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}
			// The table is cleared inside the transaction before the new rows are inserted.
			mDb.deleteDataInTable("Elearn_category");

			boolean flag_date_duplication = true;

			for (HashMap<String, String> xmlrow : xml) {
				String c_code = xmlrow.get("c_cat_code").trim();
				String c_name = xmlrow.get("c_cat_name").trim();
				// c_sh_name from the server is stored in the c_cat_name column, while c_cat_name
				// from the server goes to c_name.
				String c_cat_name = xmlrow.get("c_sh_name").trim();
				String n_type = xmlrow.get("n_type").trim();


				String[] param3 = { "c_code", "c_name", "c_cat_name", "n_type" };
				String[] param4 = { c_code, c_name, c_cat_name, n_type };


				// A false return clears flag_date_duplication, which leaves 102E at n_flag 0.
				if (mDb.insertData(4, param3, param4,
						"Elearn_category")) {

				} else {
					flag_date_duplication = false;
				}
			}

			if (flag_date_duplication) {
				String format = date
						+ " "
						+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
						+ ":"
						+ Calendar.getInstance().get(Calendar.MINUTE)
						+ ":"
						+ Calendar.getInstance().get(Calendar.SECOND)
						+ "."
						+ Calendar.getInstance().get(
								Calendar.MILLISECOND);


				mDb.updateData("Elearn_modified_date_cat",new String[] { "d_date", "n_flag" },new String[] { format, "1" },"102E");

			} else {
				toast_flg = "newuser/error";
			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}
		}

		long timeAfterSearch = System.currentTimeMillis();
		Log.i("DEGIN 123: insertion time", "downloadCategory timeTaken="
				+ (timeAfterSearch - timeBeforeSearch) / 1000 + "s");

		return toast_flg;
	}
	
	/**
	 * For FMCG companies, replaces competitor_mst with the competitor product list from index 300;
	 * for others it only marks the 300 row done.
	 */
	public String downloadCompPdt() {

		long timeBeforeSearch = System.currentTimeMillis();
		String toast_flg = "success";

		// companyType defaults to an empty string, so a missing value takes the non-FMCG path.
		if ((pref.getString("companyType", "")).equalsIgnoreCase("FMCG")) {

			mDb.updateData("Elearn_modified_date",new String[] { "n_flag" },new String[] { "0" }, "300");

			DateFormat dformat  = new SimpleDateFormat("dd/MM/yyyy");
			String cDate = dformat.format(new Date());

			String androidId = pref.getString("companyid", "n.a");
			String androidFScode = pref.getString("fscode", "n.a");
			String androidCompanyName = pref.getString("company", "n.a");

			String[] param1 = { "companyID", "fscode", "indexno", "data" };
			// Today's date in dd/MM/yyyy form is the data argument.
			String[] param2 = { androidId, androidFScode, "300", cDate };

			String responseData = webservice.SoapAction(param1, param2, androidCompanyName);

			if (responseData.equalsIgnoreCase("responseError") || responseData.equalsIgnoreCase("requestError")) {
				toast_flg = "newuser/error";
			} else {

				ArrayList<HashMap<String, String>> xml = XMLfunctions.ParseData(
						responseData, new String[] { "C_BRAND_CODE", "C_PRODUCT_NAME", "C_MFAC_NAME", "N_PRIORITY", 
							"N_CREATION_TYPE", "D_CREATE_DATE", "D_MODIFY_DATE", "C_CREATE_USER", "C_MODIFY_USER"},
							"Mastersrow", 9);

				if (Build.VERSION.SDK_INT > 15) {
					mDb.beginTransact();
				}
				// The table is cleared inside the transaction before the nine-field rows go in.
				mDb.deleteDataInTable("competitor_mst");

				boolean flag_date_duplication = true;

				for (HashMap<String, String> xmlrow : xml) {
					String C_BRAND_CODE = xmlrow.get("C_BRAND_CODE").trim();
					String C_PRODUCT_NAME = xmlrow.get("C_PRODUCT_NAME").trim();
					String C_MFAC_NAME = xmlrow.get("C_MFAC_NAME").trim();
					String N_PRIORITY = xmlrow.get("N_PRIORITY").trim();
					String N_CREATION_TYPE = xmlrow.get("N_CREATION_TYPE").trim();
					String D_CREATE_DATE = xmlrow.get("D_CREATE_DATE").trim();
					String D_MODIFY_DATE = xmlrow.get("D_MODIFY_DATE").trim();
					String C_CREATE_USER = xmlrow.get("C_CREATE_USER").trim();
					String C_MODIFY_USER = xmlrow.get("C_MODIFY_USER").trim();

					String[] param3 = { "c_brand_code", "c_product_name", "c_mfac_name", "n_priority",
							"n_creation_type", "d_create_date", "d_modify_date", "c_create_user", "c_modify_user"};
					String[] param4 = { C_BRAND_CODE, C_PRODUCT_NAME, C_MFAC_NAME, N_PRIORITY, N_CREATION_TYPE, 
							D_CREATE_DATE, D_MODIFY_DATE, C_CREATE_USER, C_MODIFY_USER};


					// Each row fills nine lower-case columns named after the upper-case server
					// fields.
					if (mDb.insertData(9, param3, param4,"competitor_mst")) {

					} else {
						flag_date_duplication = false;
					}
				}

				if (flag_date_duplication) {
					String format = date
							+ " "
							+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
							+ ":"
							+ Calendar.getInstance().get(Calendar.MINUTE)
							+ ":"
							+ Calendar.getInstance().get(Calendar.SECOND)
							+ "."
							+ Calendar.getInstance().get(
									Calendar.MILLISECOND);

					mDb.updateData("Elearn_modified_date",new String[] { "d_date", "n_flag" },new String[] { format, "1" },	"300");

				} else {
					toast_flg = "newuser/error";
				}

				if (Build.VERSION.SDK_INT > 15) {
					mDb.endTransact();
				}

			}

		}
		else {
			// Non-FMCG companies mark 300 done without a request, which leaves competitor_mst
			// untouched.
			String format = date
					+ " "
					+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
					+ ":"
					+ Calendar.getInstance().get(Calendar.MINUTE)
					+ ":"
					+ Calendar.getInstance().get(Calendar.SECOND)
					+ "."
					+ Calendar.getInstance().get(
							Calendar.MILLISECOND);

			mDb.updateData("Elearn_modified_date",new String[] { "d_date", "n_flag" },new String[] { format, "1" },	"300");

		}

		long timeAfterSearch = System.currentTimeMillis();
		Log.i("DEGIN 123: insertion time", "downloadCompPdt timeTaken="
				+ (timeAfterSearch - timeBeforeSearch) / 1000 + "s");
		return toast_flg;
	}
	
	/**
	 * Syncs doctor item rates (index 405D) into elearn_doc_item_rate, with update-or-insert when a
	 * modified date is known and a full reload otherwise.
	 */
	public String downloadDocItemRateMst() {

		long timeBeforeSearch = System.currentTimeMillis();


		SimpleDateFormat dateformatatFromDb;
		dateformatatFromDb = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		// The value is both the branch selector below and the data argument of the request.
		String cDate = getModifiedDate("405D");
		String toast_flg = "success";

		// 405D is cleared first and set to 1 only on the success path.
		mDb.updateData("Elearn_modified_date",new String[] { "n_flag" },new String[] { "0" }, "405D");

		String androidId = pref.getString("companyid", "n.a");
		String androidFScode = pref.getString("fscode", "n.a");
		String androidCompanyName = pref.getString("company", "n.a");

		String[] param1 = { "companyID", "fscode", "indexno", "data" },
		param2 = { androidId, androidFScode, "405D",cDate };

		String responseData = webservice.SoapAction(param1,
				param2, androidCompanyName);

		if (responseData.equalsIgnoreCase("responseError")
				|| responseData.equalsIgnoreCase("requestError")) {
			toast_flg = "newuser/error";
		} else {

			ArrayList<HashMap<String, String>> xml = XMLfunctions
					.ParseData(
							responseData,
							new String[] { "c_code", "c_name",
								"n_rate", "n_type" },
								"Mastersrow", 4);

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}
			boolean flag_date_duplication = true;


			// A non-empty date picks the update-or-insert path; null or empty picks the reload
			// path.
			if (cDate != null && !cDate.equalsIgnoreCase("")) {
				String[] dataFromDatabase = mDb.getUserData("elearn_doc_item_rate", "c_code","",null);

				for (HashMap<String, String> xmlrow : xml) {
					// dcrtourplancd holds the c_name field and doctosrcdes holds the c_code field,
					// in both paths.
					String dcrtourplancd = xmlrow.get("c_name")
							.trim();

					String doctosrcdes = xmlrow.get("c_code")
							.trim();
					String n_rate = xmlrow.get("n_rate").trim();
					String n_type = xmlrow.get("n_type").trim();


					// Matching is by c_code alone; a match is overwritten in place and does not
					// affect the success flag.
					if (Arrays.asList(dataFromDatabase).contains(
							doctosrcdes)) {

						String param3 = "c_code=" + DatabaseUtils.sqlEscapeString(doctosrcdes);

						String[] param4 = { "c_code", "c_name",
							"n_rate", "n_type" };
						String[] param5 = { doctosrcdes, dcrtourplancd, n_rate, n_type };

						mDb.updateDataWithClause(
								"elearn_doc_item_rate", param4,
								param5, param3);



					} else {

						String[] param3 = { "c_code", "c_name",
							"n_rate", "n_type" };
						String[] param4 = { doctosrcdes, dcrtourplancd, n_rate, n_type };

						if (mDb.insertData(4, param3, param4,
								"elearn_doc_item_rate")) {

						} else {
							flag_date_duplication = false;
						}
					}
				}
			}
			else {

				// The reload path clears the table inside the transaction.
				mDb.deleteDataInTable("elearn_doc_item_rate");

				for (HashMap<String, String> xmlrow : xml) {
					String dcrtourplancd = xmlrow.get("c_name")
							.trim();
					String doctosrcdes = xmlrow.get("c_code")
							.trim();
					String n_rate = xmlrow.get("n_rate").trim();
					String n_type = xmlrow.get("n_type").trim();

					String[] param3 = { "c_code", "c_name",
						"n_rate", "n_type" };
					String[] param4 = { doctosrcdes, dcrtourplancd, n_rate, n_type };

					if (mDb.insertData(4, param3, param4,
							"elearn_doc_item_rate")) {

					} else {
						flag_date_duplication = false;
					}
				}
			}

			// Zero-padded stamp for d_last_import_date on success.
			String mLastImportDate = dateformatatFromDb.format(Calendar.getInstance().getTime());

			if (flag_date_duplication) {
				String format = date
						+ " "
						+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
						+ ":"
						+ Calendar.getInstance().get(Calendar.MINUTE)
						+ ":"
						+ Calendar.getInstance().get(Calendar.SECOND)
						+ "."
						+ Calendar.getInstance().get(
								Calendar.MILLISECOND);


				mDb.updateData("Elearn_modified_date",new String[] { "d_date", "n_flag","d_last_import_date" },new String[] { format, "1",mLastImportDate },
						"405D");


			} else {
				toast_flg = "newuser/error";
			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}

		}

		long timeAfterSearch = System.currentTimeMillis();

		Log.i("DEGIN 123: insertion time",
				"downloadDocItemRateMst timeTaken="
						+ (timeAfterSearch - timeBeforeSearch)
						/ 1000 + "s");
		return toast_flg;

	}

	/**
	 * Replaces elearn_dsca_type with the type list from index 100 and resets both download
	 * markers, so downloadIcon fetches the icons again.
	 */
	public String downloadDscaType() {

		long timeBeforeSearch = System.currentTimeMillis();

		String toast_flg = "success";

		// The 100 row is cleared first and set to 1 on the success path.
		mDb.updateData("Elearn_modified_date",new String[] { "n_flag" },new String[] { "0" }, "100");

		DateFormat dformat  = new SimpleDateFormat("yyyy-MM-dd");
		// Today's date in yyyy-MM-dd form is sent as the data argument.
		String c_date = dformat.format(new Date());


		String androidId = pref.getString("companyid", "n.a");
		String androidFScode = pref.getString("fscode", "n.a");
		String androidCompanyName = pref.getString("company", "n.a");

		String[] param1 = { "companyID", "fscode", "indexno", "data" },
		param2 = { androidId, androidFScode, "100", c_date };

		String responseData = webservice.SoapAction(
				param1, param2, androidCompanyName);

		if (responseData.equalsIgnoreCase("responseError")
				|| responseData.equalsIgnoreCase("requestError")) {
			toast_flg = "newuser/error";
		} else {

			ArrayList<HashMap<String, String>> xml = XMLfunctions.ParseData(
					responseData, new String[] { "n_type", "c_name",
						"c_display_name", "n_report_flag", "n_dcrdisplay",
						"n_status", "d_created", "d_modified", "n_deleted",
						"c_image_enable", "c_image_disable"}, "Mastersrow", 11);

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			// The table is cleared inside the transaction; earlier download markers go with it.
			mDb.deleteDataInTable("elearn_dsca_type");

			boolean flag_date_duplication = true;

			for (HashMap<String, String> xmlrow : xml) {
				String n_type = xmlrow.get("n_type").trim();
				String c_name = xmlrow.get("c_name").trim();
				String c_display_name = xmlrow.get("c_display_name").trim();
				String n_report_flag = xmlrow.get("n_report_flag").trim();
				String n_dcrdisplay = xmlrow.get("n_dcrdisplay").trim();
				String n_status = xmlrow.get("n_status").trim();
				String d_created = xmlrow.get("d_created").trim();
				String d_modified = xmlrow.get("d_modified").trim();
				String n_deleted = xmlrow.get("n_deleted").trim();
				String c_image_enable = xmlrow.get("c_image_enable").trim();
				String c_image_disable = xmlrow.get("c_image_disable").trim();

				// Thirteen columns: the eleven server fields plus n_download_enable and
				// n_download_disable, both set to "0" below.
				String[] param3 = { "n_type", "c_name", "C_DISPLAY_NAME", "N_REPORT_FLAG", "C_DCRDISPLAY", "N_STATUS",
						"D_CREATED", "D_MODIFIED","N_DELETED", "C_IMAGE_ENABLE", "C_IMAGE_DISABLE","n_download_enable", "n_download_disable"};
				// The two "0" values mark both icons as not yet downloaded, which is the condition
				// downloadIcon selects on.
				String[] param4 = { n_type, c_name, c_display_name, n_report_flag, n_dcrdisplay, n_status,
						d_created, d_modified, n_deleted, c_image_enable, c_image_disable,"0","0"};

				if (mDb.insertData(13, param3, param4,
						"elearn_dsca_type")) {

				} else {
					flag_date_duplication = false;
				}
			}

			if (flag_date_duplication) {

				String format = date
						+ " "
						+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
						+ ":"
						+ Calendar.getInstance().get(Calendar.MINUTE)
						+ ":"
						+ Calendar.getInstance().get(Calendar.SECOND)
						+ "."
						+ Calendar.getInstance().get(
								Calendar.MILLISECOND);

				mDb.updateData("Elearn_modified_date",new String[] { "d_date", "n_flag" },new String[] { format, "1" },"100");


			} else {
				toast_flg = "newuser/error";
			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}

		}

		long timeAfterSearch = System.currentTimeMillis();

		Log.i("DEGIN 123: insertion time", "downloadDscaType timeTaken="
				+ (timeAfterSearch - timeBeforeSearch) / 1000 + "s");

		return toast_flg;
	}

	/**
	 * Downloads enable and disable icons named in ELEARN_DSCA_TYPE whose download markers are 0
	 * and marks the ICON row done when all downloads succeed.
	 */
	public String downloadIcon() {

		long timeBeforeSearch = System.currentTimeMillis();
		String toast_flg = "success";

		// UNION merges both columns and drops duplicates, so a name used as both enable and
		// disable image is fetched once; rows with an empty name are skipped.
		String[] imageFilenames  = mDb.rawQuery("SELECT C_IMAGE_ENABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE " +
				"WHERE N_DOWNLOAD_ENABLE = 0 AND C_IMAGE != '' " +
				"UNION " +
				"SELECT C_IMAGE_DISABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE " +
				"WHERE N_DOWNLOAD_DISABLE = 0 AND C_IMAGE != ''",
				"C_IMAGE");

		if (imageFilenames.length != 0) {

			boolean succes_flag = true;
			String  status= "success";

			// One DownloadIcon instance handles every name in the loop.
			DownloadIcon downloadClass = new DownloadIcon();

			for (String iconName : imageFilenames) {

				// Every name is tried; status keeps the last non-success result.
				String iconStatus = downloadClass.downloadFiles(iconName, mCtx, pref,mDb);

				// keep the last failure status
				if (!iconStatus.equalsIgnoreCase("success")) {
					status = iconStatus;
				}
			}

			if (status.equalsIgnoreCase("success")) {
				succes_flag = true;
			} else {
				succes_flag = false;
			}

			if (succes_flag) {

				String format = date
						+ " "
						+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
						+ ":"
						+ Calendar.getInstance().get(Calendar.MINUTE)
						+ ":"
						+ Calendar.getInstance().get(Calendar.SECOND)
						+ "."
						+ Calendar.getInstance().get(
								Calendar.MILLISECOND);

				// The ICON row is marked done only when every download returned success.
				mDb.updateData("Elearn_modified_date",
						new String[] { "d_date", "n_flag" },
						new String[] { format, "1" }, "ICON");


			} else {
				toast_flg = "error";
			}
		}
		else {
			String format = date
					+ " "
					+ Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
					+ ":"
					+ Calendar.getInstance().get(Calendar.MINUTE)
					+ ":"
					+ Calendar.getInstance().get(Calendar.SECOND)
					+ "."
					+ Calendar.getInstance().get(
							Calendar.MILLISECOND);

			// With nothing pending, the ICON row is marked done straight away.
			mDb.updateData("Elearn_modified_date",
					new String[] { "d_date", "n_flag" },
					new String[] { format, "1" }, "ICON");
		}

		long timeAfterSearch = System.currentTimeMillis();

		Log.i("DEGIN 123: insertion time", "downloadIcon timeTaken="
				+ (timeAfterSearch - timeBeforeSearch) / 1000 + "s");

		return toast_flg;
	}

	/**
	 * Syncs the customer-division map (index 501) into elearn_cust_div, with update-or-insert when
	 * a modified date is known and a full reload otherwise.
	 */
	public String downloadCustDiveMst() {
		long startTime = System.currentTimeMillis();
		String strIndexno = "501";
		SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		// The value picks the branch below; it is not sent to the server.
		String modifiedDate = getModifiedDate(strIndexno);

		String from_date;
		String to_date;

		boolean flag = true;

		String toast_flg = "success";

		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" },
				new String[] { "0" }, strIndexno);

		// The data argument is the lockday preference followed by "~(2)"; with lockday 5 it is
		// "5~(2)", and before downloadLockDays has stored a value it is "0~(2)".
		String soapResponce = webservice.SoapAction(
				new String[] { "companyID", "fscode", "indexno", "data" },
				new String[] { pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), strIndexno,
						pref.getInt("lockday", 0) + "~(2)" },
				pref.getString("company", "n.a"));

		if (!soapResponce.equalsIgnoreCase("responseError")
				&& !soapResponce.equalsIgnoreCase("requestError")) {
			// The comma list is split into five field names for ParseData.
			String column_no = "c_cust_code" + "," + "c_div_code" + ","
					+ "c_fscode,d_from_date,d_to_date";
			String MasterRow = "Mastersrow";
			int no_column_row = 5;

			ArrayList<HashMap<String, String>> parsed_data = XMLfunctions
					.ParseData(soapResponce, column_no.split(","), MasterRow,
							no_column_row);

			String strCusCode;
			String strdivcode;
			String strfscode;

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			// A non-empty date picks the update-or-insert path.
			if (modifiedDate != null && !modifiedDate.equalsIgnoreCase("")) {

				String arrData[] = mDb.getUserData("elearn_cust_div",
						"c_custcode", "", null);
				String arrfsdata[] = mDb.getUserData("elearn_cust_div",
						"c_fscode", "", null);

				for (HashMap<String, String> map : parsed_data) {
					strCusCode = map.get("c_cust_code").trim();
					strdivcode = map.get("c_div_code").trim();
					strfscode = map.get("c_fscode").trim();
					from_date = map.get("d_from_date").trim();
					to_date = map.get("d_to_date").trim();

					// Customer code and FS code are tested against separate lists.
					if (Arrays.asList(arrData).contains(strCusCode)
							&& Arrays.asList(arrfsdata).contains(strfscode)) {

						// The update clause matches only c_custcode, so every stored row for that
						// customer is overwritten.
						String whereClause = "c_custcode" + "="
								+ DatabaseUtils.sqlEscapeString(strCusCode);

						mDb
								.updateDataWithClause(
										"elearn_cust_div",
										new String[] { "c_custcode",
												"c_divcode", "c_fscode",
												"d_from_date", "d_to_date" },

										new String[] { strCusCode, strdivcode,
												strfscode, from_date, to_date },
										whereClause);

					} else if (!mDb.insertData(
								5,
								new String[] { "c_custcode", "c_divcode",
										"c_fscode", "d_from_date", "d_to_date" },
								new String[] { strCusCode, strdivcode,
										strfscode, from_date, to_date },
								"elearn_cust_div")) {
						flag = false;
					}

				}

			} else {
				// The reload path clears the table inside the transaction.
				String tablename = "elearn_cust_div";
				mDb.deleteDataInTable(tablename);

				for (HashMap<String, String> map : parsed_data) {
					strCusCode = map.get("c_cust_code").trim();
					strdivcode = map.get("c_div_code").trim();
					strfscode = map.get("c_fscode").trim();
					from_date = map.get("d_from_date").trim();
					to_date = map.get("d_to_date").trim();

					if (!mDb.insertData(
							5,
							new String[] { "c_custcode", "c_divcode",
									"c_fscode", "d_from_date", "d_to_date" },
							new String[] { strCusCode, strdivcode, strfscode,
									from_date, to_date }, "elearn_cust_div")) {
						flag = false;
					}

				}

			}

			// Zero-padded stamp for d_last_import_date on success.
			Calendar cal = Calendar.getInstance();
			Date currentLocalTime = cal.getTime();
			String sdate = fmt.format(currentLocalTime);

			if (flag) {
				mDb.updateData("Elearn_modified_date", new String[] {
						"d_date",
						"n_flag",
						"d_last_import_date",

				}, new String[] {
						date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
								+ ":" + Calendar.getInstance().get(Calendar.MINUTE)
								+ ":" + Calendar.getInstance().get(Calendar.SECOND)
								+ "." + Calendar.getInstance().get(Calendar.MILLISECOND),
						"1", sdate }, strIndexno);

			} else {

				toast_flg = "newuser/error";
			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();

			}

		}

		else {
			toast_flg = "newuser/error";
		}
		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime - startTime) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadCustDiveMst timeTaken="
				+ timeTaken + "s");

		return toast_flg;

	}

	/**
	 * Replaces elearn_div_mst with the FS-to-division list from index 502 and marks the 502 row
	 * done when all inserts succeed.
	 */
	public String downloadDiveMst() {
		long startTime = System.currentTimeMillis();
		String strIndexno = "502";

		String strDivCode = "";
		String strFsCode;
		boolean flag;

		String toast_flg = "success";

		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" },
				new String[] { "0" }, strIndexno);

		// The data argument is empty, so the full list is requested.
		String soapResponce = webservice.SoapAction(
				new String[] { "companyID", "fscode", "indexno", "data" },
				new String[] { pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), strIndexno, "" },
				pref.getString("company", "n.a"));

		if (!soapResponce.equalsIgnoreCase("responseError")
				&& !soapResponce.equalsIgnoreCase("requestError")) {
			// Two field names, split on the comma for ParseData.
			String column_no = "C_FSCODE" + "," + "C_CODE";
			String MasterRow = "Mastersrow";
			int no_column_row = 2;
			ArrayList<HashMap<String, String>> parsed_data = XMLfunctions
					.ParseData(soapResponce, column_no.split(","), MasterRow,
							no_column_row);
			flag = true;

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			String tablename = "elearn_div_mst";
			// The table is cleared inside the transaction before the new rows go in.
			mDb.deleteDataInTable(tablename);

			for (HashMap<String, String> map : parsed_data) {
				strFsCode = map.get("C_FSCODE").trim();
				strDivCode = map.get("C_CODE").trim();

				// C_FSCODE goes to c_fscode and C_CODE to c_divcode.
				if (!mDb.insertData(2, new String[] { "c_fscode", "c_divcode",

				}, new String[] { strFsCode,
						strDivCode }, "elearn_div_mst")) {
					flag = false;
				}

			}
			if (flag) {
				mDb.updateData("Elearn_modified_date", new String[] {
						"d_date",
						"n_flag"

				}, new String[] {
						date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
								+ ":" + Calendar.getInstance().get(Calendar.MINUTE)
								+ ":" + Calendar.getInstance().get(Calendar.SECOND)
								+ "." + Calendar.getInstance().get(Calendar.MILLISECOND),
						"1" }, strIndexno);

			} else {

				toast_flg = "newuser/error";
			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}

		} else {
			toast_flg = "newuser/error";

		}
		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime - startTime) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadDiveMst timeTaken="
				+ timeTaken + "s");
		return toast_flg;

	}

	/**
	 * Syncs the MTP visit list (index 504) into elearn_mtp, with update-or-insert when a modified
	 * date is known and a full reload otherwise.
	 */
	public String downloadMTP() {
		long startTime = System.currentTimeMillis();
		String strIndexno = "504";
		SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		String modifiedDate = getModifiedDate(strIndexno);

		String SubareaCode, strCDsCode;

		String lat, lang, SubAreaName, AreaName, RegionName;

		boolean flag = true;

		String toast_flg = "success";

		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" },
				new String[] { "0" }, strIndexno);

		// modifiedDate is sent as the data argument, so an empty value requests the full list.
		String soapResponce = webservice
				.SoapAction(new String[] { "companyID", "fscode",
						"indexno", "data" }, new String[] {
						pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), strIndexno,
						modifiedDate }, pref.getString("company", "n.a"));

		if (!soapResponce.equalsIgnoreCase("responseError")
				&& !soapResponce.equalsIgnoreCase("requestError")) {

			// Thirteen field names, split on the comma for ParseData.
			String column_no = "c_visitDate" + "," + "c_subareaCode" + ","
					+ "c_docCode" + "," + "c_fsCode" + "," + "c_address_1"
					+ "," + "c_address_2" + "," + "c_address_3" + ","
					+ "c_address_4" + "," + "n_lami" + "," + "n_lgmi" + ","
					+ "c_subAreaName" + "," + "c_areaName" + "," + "c_regionName";

			String MasterRow = "Mastersrow";
			int no_column_row = 13;

			ArrayList<HashMap<String, String>> parsed_data = XMLfunctions
					.ParseData(soapResponce, column_no.split(","), MasterRow,
							no_column_row);

			String fsDate, cmpyCode, strCDsCode1, strCDsCode2, strCDsCode3, strCDsCode4;

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			if (modifiedDate != null && !modifiedDate.equalsIgnoreCase("")) {

				// Stored subarea codes and FS codes are read once and tested separately below.
				String arrDsCodeData[] = mDb.getUserData("elearn_mtp",
						"C_SUBAREA_CODE", "", null);
				String arrFSCodeData[] = mDb.getUserData("elearn_mtp",
						"C_FS_CODE", "", null);

				for (HashMap<String, String> map : parsed_data) {
					fsDate = map.get("c_visitDate").trim();
					SubareaCode = map.get("c_subareaCode").trim();
					cmpyCode = map.get("c_docCode").trim(); // doctor
					strCDsCode = map.get("c_fsCode").trim();
					strCDsCode1 = map.get("c_address_1").trim();
					strCDsCode2 = map.get("c_address_2").trim();
					strCDsCode3 = map.get("c_address_3").trim();
					strCDsCode4 = map.get("c_address_4").trim();
					lat = map.get("n_lami").trim();
					lang = map.get("n_lgmi").trim();
					SubAreaName = map.get("c_subAreaName").trim();
					AreaName = map.get("c_areaName").trim();
					RegionName = map.get("c_regionName").trim();

					if (Arrays.asList(arrDsCodeData).contains(SubareaCode)
							&& Arrays.asList(arrFSCodeData).contains(strCDsCode)) {

						// The clause matches only C_SUBAREA_CODE, so every stored visit for that
						// subarea is overwritten with this row.
						String whereClause = "C_SUBAREA_CODE" + "="
								+ DatabaseUtils.sqlEscapeString(SubareaCode);

						mDb
								.updateDataWithClause(
										"elearn_mtp",
										new String[] { "D_VISIT_DATE",
												"C_SUBAREA_CODE", "C_DS_CODE",
												"C_FS_CODE", "C_ADD_1",
												"C_ADD_2", "C_ADD_3",
												"C_ADD_4", "N_LATITUDE",
												"N_LONGITUDE",
												"C_SUBAREA_NAME", "C_AREA_NAME",
												"C_REGION_NAME" },
										new String[] { fsDate, SubareaCode,
												cmpyCode, strCDsCode,
												strCDsCode1, strCDsCode2,
												strCDsCode3, strCDsCode4, lat,
												lang, SubAreaName, AreaName,
												RegionName }, whereClause);
					} else if (!mDb
								.insertData(
										13,
										new String[] { "D_VISIT_DATE",
												"C_SUBAREA_CODE", "C_DS_CODE",
												"C_FS_CODE", "C_ADD_1",
												"C_ADD_2", "C_ADD_3",
												"C_ADD_4", "N_LATITUDE",
												"N_LONGITUDE",
												"C_SUBAREA_NAME", "C_AREA_NAME",
												"C_REGION_NAME" },
										new String[] { fsDate, SubareaCode,
												cmpyCode, strCDsCode,
												strCDsCode1, strCDsCode2,
												strCDsCode3, strCDsCode4, lat,
												lang, SubAreaName, AreaName,
												RegionName }, "elearn_mtp")) {
						flag = false;
					}
				}

			} else {
				// The reload path clears elearn_mtp inside the transaction.
				String tablename = "elearn_mtp";
				mDb.deleteDataInTable(tablename);

				for (HashMap<String, String> map : parsed_data) {
					fsDate = map.get("c_visitDate").trim();
					SubareaCode = map.get("c_subareaCode").trim();
					cmpyCode = map.get("c_docCode").trim(); // doctor
					strCDsCode = map.get("c_fsCode").trim();
					strCDsCode1 = map.get("c_address_1").trim();
					strCDsCode2 = map.get("c_address_2").trim();
					strCDsCode3 = map.get("c_address_3").trim();
					strCDsCode4 = map.get("c_address_4").trim();
					lat = map.get("n_lami").trim();
					lang = map.get("n_lgmi").trim();
					SubAreaName = map.get("c_subAreaName").trim();
					AreaName = map.get("c_areaName").trim();
					RegionName = map.get("c_regionName").trim();

					if (!mDb
							.insertData(
									13,
									new String[] { "D_VISIT_DATE",
											"C_SUBAREA_CODE", "C_DS_CODE",
											"C_FS_CODE", "C_ADD_1", "C_ADD_2",
											"C_ADD_3", "C_ADD_4", "N_LATITUDE",
											"N_LONGITUDE", "C_SUBAREA_NAME",
											"C_AREA_NAME", "C_REGION_NAME" },
									new String[] { fsDate, SubareaCode,
											cmpyCode, strCDsCode, strCDsCode1,
											strCDsCode2, strCDsCode3,
											strCDsCode4, lat, lang,
											SubAreaName, AreaName, RegionName },
									"elearn_mtp")) {
						flag = false;
					}

				}

			}
			Calendar cal = Calendar.getInstance();
			Date currentLocalTime = cal.getTime();
			// Zero-padded stamp for d_last_import_date on success.
			String sdate = fmt.format(currentLocalTime);
			if (flag) {
				mDb.updateData("Elearn_modified_date", new String[] {
						"d_date",
						"n_flag",
						"d_last_import_date",

				}, new String[] {
						date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
								+ ":" + Calendar.getInstance().get(Calendar.MINUTE)
								+ ":" + Calendar.getInstance().get(Calendar.SECOND)
								+ "." + Calendar.getInstance().get(Calendar.MILLISECOND),
						"1", sdate }, strIndexno);

			} else {

				toast_flg = "newuser/error";
			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}

		}

		else {
			toast_flg = "newuser/error";

		}
		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime - startTime) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadMTP timeTaken=" + timeTaken
				+ "s");
		return toast_flg;

	}

	/**
	 * Replaces elearn_camp_master with the camp list from index 700 and marks the 700 row done
	 * when all inserts succeed.
	 */
	public String downloadCampMst() {
		long startTime = System.currentTimeMillis();
		String strIndexno = "700";

		String strCampType; 
		String strCampName;
		String strFromDate;
		String strToDate;
		boolean flag;

		String toast_flg = "success";

		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" },
				new String[] { "0" }, strIndexno);

		// The data argument is empty, so the full list is requested.
		String soapResponce = webservice.SoapAction(
				new String[] { "companyID", "fscode", "indexno", "data" },
				new String[] { pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), strIndexno, "" },
				pref.getString("company", "n.a"));

		if (!soapResponce.equalsIgnoreCase("responseError")
				&& !soapResponce.equalsIgnoreCase("requestError")) {
			String column_no = "c_campType" + "," + "c_campName" + "," + "d_fromDate"
					+ "," + "d_toDate";
			String MasterRow = "Mastersrow";
			int no_column_row = 4;
			ArrayList<HashMap<String, String>> parsed_data = XMLfunctions
					.ParseData(soapResponce, column_no.split(","), MasterRow,
							no_column_row);
			flag = true;

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			String tablename = "elearn_camp_master";
			// The table is cleared inside the transaction before the rows go in.
			mDb.deleteDataInTable(tablename);

			for (HashMap<String, String> map : parsed_data) {
				strCampType = map.get("c_campType").trim();
				strCampName = map.get("c_campName").trim();
				strFromDate = map.get("d_fromDate").trim();
				strToDate = map.get("d_toDate").trim();

				// Four values per row: camp type, name and the from and to dates.
				if (!mDb.insertData(4, new String[] { "C_CAMP_TYPE",
						"C_CAMP_NAME", "D_FROM_DATE", "D_TO_DATE" },
						new String[] { strCampType, strCampName, strFromDate,
								strToDate },
						"elearn_camp_master")) {
					flag = false;
				}

			}
			if (flag) {
				mDb.updateData("Elearn_modified_date", new String[] {
						"d_date",
						"n_flag"

				}, new String[] {
						date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
								+ ":" + Calendar.getInstance().get(Calendar.MINUTE)
								+ ":" + Calendar.getInstance().get(Calendar.SECOND)
								+ "." + Calendar.getInstance().get(Calendar.MILLISECOND),
						"1" }, strIndexno);

			} else {

				toast_flg = "newuser/error";
			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}

		} else {
			toast_flg = "newuser/error";

		}
		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime - startTime) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadCampMst timeTaken="
				+ timeTaken + "s");
		return toast_flg;

	}

	/**
	 * Replaces elearn_camp_topic with the camp topic list from index 701 and marks the 701 row
	 * done when all inserts succeed.
	 */
	public String downloadCampTopic() {
		long startTime = System.currentTimeMillis();
		String strIndexno = "701";

		String strTopicCode;
		String strTopicName;
		String strTypeCode;
		boolean flag;

		String toast_flg = "success";

		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" },
				new String[] { "0" }, strIndexno);

		String soapResponce = webservice.SoapAction(
				new String[] { "companyID", "fscode", "indexno", "data" },
				new String[] { pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), strIndexno, "" },
				pref.getString("company", "n.a"));

		if (!soapResponce.equalsIgnoreCase("responseError")
				&& !soapResponce.equalsIgnoreCase("requestError")) {
			String column_no = "c_topicCode" + "," + "c_topicName" + "," + "c_typeCode";
			String MasterRow = "Mastersrow";
			int no_column_row = 3;
			ArrayList<HashMap<String, String>> parsed_data = XMLfunctions
					.ParseData(soapResponce, column_no.split(","), MasterRow,
							no_column_row);
			flag = true;

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			String tablename = "elearn_camp_topic";
			// The table is cleared inside the transaction.
			mDb.deleteDataInTable(tablename);

			for (HashMap<String, String> map : parsed_data) {
				// The type code is read first but stored last, after topic code and name, to match
				// the column order.
				strTypeCode = map.get("c_typeCode").trim();
				strTopicCode = map.get("c_topicCode").trim();
				strTopicName = map.get("c_topicName").trim();

				if (!mDb.insertData(3, new String[] { "C_CTOPIC_CODE",
						"C_CTOPIC_NAME", "C_CAMP_TYPE" }, new String[] {
						strTopicCode, strTopicName,
						strTypeCode },
						"elearn_camp_topic")) {
					flag = false;
				}

			}
			if (flag) {
				mDb.updateData("Elearn_modified_date", new String[] {
						"d_date",
						"n_flag"

				}, new String[] {
						date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
								+ ":" + Calendar.getInstance().get(Calendar.MINUTE)
								+ ":" + Calendar.getInstance().get(Calendar.SECOND)
								+ "." + Calendar.getInstance().get(Calendar.MILLISECOND),
						"1" }, strIndexno);

			} else {

				toast_flg = "newuser/error";
			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}

		} else {
			toast_flg = "newuser/error";

		}
		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime - startTime) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadCampTopic timeTaken="
				+ timeTaken + "s");
		return toast_flg;
	}

	/*
	 * Download left side menu
	 */

	public String downloadMenu() {
		long startTime = System.currentTimeMillis();
		String strIndexno = "802";

		String toast_flg = "success";

		// The user id comes from the Elearn_UserInfo row with _id 1; with no such row, index [0]
		// throws ArrayIndexOutOfBoundsException before any request.
		String sCode = mDb.getUserData("Elearn_UserInfo", "c_userid",
				"_id" + " = 1", "_id")[0];

		// Index 802 with the user id as data.
		String soapResponce = webservice.SoapAction(new String[] {
				"companyID", "fscode", "indexno", "data" }, new String[] {
				pref.getString("companyid", "n.a"),
				pref.getString("fscode", "n.a"), strIndexno, sCode },
				pref.getString("company", "n.a"));

		// serverError is also treated as a failure here.
		if (!soapResponce.equalsIgnoreCase("responseError")
				&& !soapResponce.equalsIgnoreCase("requestError")
				&& !soapResponce.equalsIgnoreCase("serverError")) {

			String column_no = "n_itemid,text";
			String MasterRow = "Mastersrow";
			int no_column_row = 2;

			ArrayList<HashMap<String, String>> parsed_data = XMLfunctions
					.ParseData(soapResponce, column_no.split(","), MasterRow,
							no_column_row);

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			boolean flag = true;

			String tablename = "elearn_menu";
			// The table is cleared inside the transaction, so a menu with no rows leaves it empty.
			mDb.deleteDataInTable(tablename);

			for (HashMap<String, String> map : parsed_data) {
				String menu_id = map.get("n_itemid").trim();
				String menu_text = map.get("text").trim();

				if (!mDb.insertData(2, new String[] { "menu_id",
						"menu_text" }, new String[] { menu_id, menu_text },
						"elearn_menu")) {
					flag = false;
				}

			}

			// The transaction is closed before the flag check, and no modified-date row is written
			// by this method.
			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}

			if (!flag) {
				toast_flg = "newuser/error";
			}

		} else {
			toast_flg = "newuser/error";
		}

		long endTime = System.currentTimeMillis();
		long timeTaken = (endTime - startTime) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadMenu timeTaken="
				+ timeTaken + "s");
		return toast_flg;
	}

	/**
	 * Reads a single multi e-detail flag from index 733 and stores it in the multeEdtFlag
	 * preference.
	 */
	public String downloadMultiEdetail() {
		SharedPreferences.Editor editor = pref.edit();
		String toast_flg = "success";
		String soapResponce = webservice.SoapAction(new String[] {
				"companyID", "fscode", "indexno", "data" }, new String[] {
				pref.getString("companyid", "n.a"),
				pref.getString("fscode", "n.a"), "733", "" },
				pref.getString("company", "n.a"));

		if (!soapResponce.equalsIgnoreCase("responseError")
				&& !soapResponce.equalsIgnoreCase("requestError")) {
			// Only the first Column1 value is kept; an empty array throws
			// ArrayIndexOutOfBoundsException here.
			String result = XMLfunctions.ParseData(soapResponce,
					"Column1", "Mastersrow")[0];
			// commit writes the preference synchronously before the method returns.
			editor.putString("multeEdtFlag", result);
			editor.commit();

		} else {
			toast_flg = "newuser/error";
		}
		return toast_flg;
	}

	/**
	 * Replaces Leave_mst with the leave requests from index 732, sent with the employee code in
	 * place of the FS code; it reports success whenever the request itself succeeded.
	 */
	public String downloadLeaveSubmitApprove() {
		String toast_flg = "success";
		// The employee code comes from the Elearn_UserInfo row matching the current fscode; with
		// no such row, index [0] throws.
		String sCode = mDb.getUserData("Elearn_UserInfo", "c_empcode",
				"c_fscode" + " = " + DatabaseUtils.sqlEscapeString(pref.getString("fscode", "n.a")),
				"_id")[0];

		// sCode goes in the fscode slot of the request.
		String soapResponce = webservice.SoapAction(new String[] {
				"companyID", "fscode", "indexno", "data" }, new String[] {
				pref.getString("companyid", "n.a"), sCode, "732", "" },
				pref.getString("company", "n.a"));

		if (!soapResponce.equalsIgnoreCase("responseError")
				&& !soapResponce.equalsIgnoreCase("requestError")) {
			// Ten field names, split on the comma for ParseData.
			String column_no = "N_Srno" + "," + "C_FS_Code" + "," + "D_Apply_Date"
					+ "," + "D_Date_From" + "," + "D_Date_To" + "," + "N_Type"
					+ "," + "c_approved" + "," + "C_Approved_By" + ","
					+ "C_Reason" + "," +"a_comment";

			String MasterRow = "Mastersrow";
			int no_column_row = 10;

			ArrayList<HashMap<String, String>> parsed_data = XMLfunctions
					.ParseData(soapResponce, column_no.split(","), MasterRow,
							no_column_row);

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			String n_srNo;
			String C_FS_Code;
			String D_Apply_Date;
			String D_Date_From;
			String D_Date_To;
			String N_Type;
			String c_approveTag;
			String C_Approved_By;
			String C_Reason;
			String a_comment;

			String tablename = "Leave_mst";
			// The table is cleared inside the transaction before the rows go in.
			mDb.deleteDataInTable(tablename);

			for (HashMap<String, String> map : parsed_data) {
				n_srNo = map.get("N_Srno").trim();
				C_FS_Code = map.get("C_FS_Code").trim();
				D_Apply_Date = map.get("D_Apply_Date").trim();
				D_Date_From = map.get("D_Date_From").trim();
				D_Date_To = map.get("D_Date_To").trim();
				N_Type = map.get("N_Type").trim();
				c_approveTag = map.get("c_approved").trim();
				C_Approved_By = map.get("C_Approved_By").trim();
				C_Reason = map.get("C_Reason").trim();
				a_comment = map.get("a_comment").trim();

				// N_Srno is stored as N_ServerSrno; the insert result is not checked.
				mDb.insertData(10, new String[] { "N_ServerSrno", "C_FS_Code",
						"D_Apply_Date", "D_Date_From", "D_Date_To", "N_Type",
						"c_approved", "C_Approved_By", "C_Reason","a_comment" },
						new String[] { n_srNo, C_FS_Code, D_Apply_Date,
								D_Date_From, D_Date_To, N_Type, c_approveTag,
								C_Approved_By, C_Reason,a_comment }, "Leave_mst");
			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}

		} else {
			toast_flg = "newuser/error";
		}
		return toast_flg;
	}

	/**
	 * Refreshes Leave_Approvel from three parts of the index 710 response for FS types other than
	 * "1"; for type "1", or when the preference is missing, it returns an empty string without any
	 * request.
	 */
	public String downloadLeaveRequest()
	{
		String toast_flg="";
		if(!pref.getString("fstype", "1").equalsIgnoreCase("1"))
		{
		toast_flg="success";

		String[] Keys={"companyID","fscode","indexno","data"};
		// The data argument is null here rather than an empty string.
		String[] values={pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"710",null};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));
		Log.e("LeaveApprovalResultt",result+"--");
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			// the response holds three parts separated by '|': pending, cancel and approved requests
			StringTokenizer tokenizer=new StringTokenizer(result,"|");
			// StringTokenizer skips empty tokens, so "a||c" yields only two tokens and the third
			// nextToken throws NoSuchElementException, which nothing here catches.
			String Approval_req=tokenizer.nextToken();
			String Cancel_req=tokenizer.nextToken();
			String Approved_req=tokenizer.nextToken();

			String[] leav_approval_keys={"C_CODE","n_srno","APPLY","FROMDATE","TODATE","REASON","fsname","C_Type"};
			// Pending requests are rows tagged ApprovalList, with eight fields each.
			ArrayList<HashMap<String, String>> mastersrow=XMLfunctions.ParseData(Approval_req, leav_approval_keys, "ApprovalList",8);
			if (Build.VERSION.SDK_INT > 15) 
			mDb.beginTransact();		
			
			// The table is cleared once, before all three kinds of row are inserted.
			mDb.deleteDataInTable("Leave_Approvel");
			for(HashMap<String, String> map : mastersrow)
			{
				String empCode=map.get("C_CODE").trim();
				String n_srno=map.get("n_srno").trim();
				String apply=map.get("APPLY").trim();
				String form=map.get("FROMDATE").trim();
				String to=map.get("TODATE").trim();
				String reason=map.get("REASON").trim();
				String fsname=map.get("fsname").trim();
				String c_Type=map.get("C_Type").trim();

				String[] stat={empCode,n_srno,apply,form,to,reason,fsname,c_Type};
				for(int i=0;i<stat.length;i++)
				{
				}
				// Pending rows are stored with C_Approved "SM" and N_Staus "-1"; the insert result
				// is not checked.
				mDb.insertData(10, new String[]{"C_EmpCode","N_Srno","D_Appdate","D_Fromdate","D_Todate","C_Reason","C_Fsname","C_Approved","N_Staus","C_Type"}, new String[]{empCode, n_srno, apply, form, to, reason,fsname,"SM","-1",c_Type}, "Leave_Approvel");
			}

			String[] cancel_approval_keys={"N_Srno","C_EmpCode","fscode","NAME","Applydate","Fromdate","Todate","c_reason","c_comment","C_Type"};
			// Cancel requests are rows tagged LeaveCancelApp with ten fields.
			mastersrow=XMLfunctions.ParseData(Cancel_req, cancel_approval_keys, "LeaveCancelApp",10);		
			

			for(HashMap<String, String> map : mastersrow)
			{
				String n_srno=map.get("N_Srno").trim();
				String empCode=map.get("C_EmpCode").trim();
				String fscode=map.get("fscode").trim();
				String fsname=map.get("NAME").trim();
				String apply=map.get("Applydate").trim();
				String form=map.get("Fromdate").trim();
				String to=map.get("Todate").trim();
				String reason=map.get("c_reason").trim();
				String c_comment=map.get("c_comment").trim();
				String c_Type=map.get("C_Type").trim();

				String[] stat={n_srno,empCode,fsname,apply,form,to,reason,c_comment,c_Type};
				for(int i=0;i<stat.length;i++)
				{
				}
				// Cancel rows also carry the FS code and comment, with C_Approved "CM" and N_Staus
				// "-1".
				mDb.insertData(12, new String[]{"N_Srno","C_FsCode","C_EmpCode","C_Fsname","D_Appdate","D_Fromdate","D_Todate","C_Reason","C_Comment","C_Approved","N_Staus","C_Type"}, new String[]{n_srno, fscode,empCode,fsname, apply, form, to,reason,c_comment,"CM","-1",c_Type}, "Leave_Approvel");
			}

			String[] leav_approved_keys={"n_srno","APPLY","FROMDATE","TODATE","REASON","fsname","C_Type"};
			// Approved requests are rows tagged LeaveApproved with seven fields.
			mastersrow=XMLfunctions.ParseData(Approved_req, leav_approved_keys, "LeaveApproved",7);
			
			for(HashMap<String, String> map : mastersrow)
			{
				String n_srno=map.get("n_srno").trim();
				String apply=map.get("APPLY").trim();
				String form=map.get("FROMDATE").trim();
				String to=map.get("TODATE").trim();
				String reason=map.get("REASON").trim();
				String fsname=map.get("fsname").trim();
				String c_Type=map.get("C_Type").trim();

				String[] stat={n_srno,apply,form,to,reason,fsname,c_Type};
				for(int i=0;i<stat.length;i++)
				{
				}
				// Approved rows are stored with C_Approved "AM" and N_Staus "1".
				mDb.insertData(9, new String[]{"N_Srno","D_Appdate","D_Fromdate","D_Todate","C_Reason","C_Fsname","C_Approved","N_Staus","C_Type"}, new String[]{n_srno, apply, form, to, reason,fsname,"AM","1",c_Type}, "Leave_Approvel");
			}
			if (Build.VERSION.SDK_INT > 15)
				mDb.endTransact();

		}

	}
		return toast_flg;
	}
	/**
	 * Syncs leave types and balances (index 707) into Leavetype_master, where the incremental path
	 * also deletes rows the server flags with n_deleted "1".
	 */
	public String downloadLeaveTypeMaster()
	{
		long start_time=System.currentTimeMillis(); 
		SimpleDateFormat dfm=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		String prevDate=getModifiedDate("707");
		String toast_flg="success";
		mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "707");
		String[] Keys={"companyID","fscode","indexno","data"};
		// The request sends the employee code, looked up by the current fscode with quotes
		// doubled, in place of the FS code; index [0] throws when no row matches.
		String[] values={pref.getString("companyid", "n.a"),mDb.getUserData("Elearn_UserInfo", "c_empcode", "c_fscode = '"+pref.getString("fscode", "n.a").replace("'", "''")+"'","_id")[0],"707",""};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			String[] leave_master_keys={"N_Srno","C_Type","Lvbal","c_sh_name","n_deleted"};
			// Five fields per row, including the balance Lvbal and the delete flag n_deleted.
			ArrayList<HashMap<String, String>> mastersrow=XMLfunctions.ParseData(result, leave_master_keys, "Mastersrow",5);
			boolean result_flg=true;
			if (Build.VERSION.SDK_INT > 15) 
			mDb.beginTransact();	
			
			// incremental update when data was downloaded before, full reload otherwise
			if(prevDate!=null&&!prevDate.equalsIgnoreCase(""))
			{
				String[] slNoinDB=mDb.getUserData("Leavetype_master", "N_Srno","",null);
				String[] TypeinDB=mDb.getUserData("Leavetype_master", "C_Type","",null);
				for(HashMap<String, String> map : mastersrow)
				{
					String srNo=map.get("N_Srno").trim();
					String c_type=map.get("C_Type").trim();					
					String balance=map.get("Lvbal").trim();
					String c_sh_name=map.get("c_sh_name").trim();
					String n_deleted=map.get("n_deleted").trim();

					if(n_deleted.equalsIgnoreCase("1"))
					{
						//flag for delete
						mDb.deleteRows("Leavetype_master", "N_Srno='"+srNo.replace("'", "''")+"' and C_Type='"+c_type.replace("'", "''")+"'");
					}
					else if(Arrays.asList(slNoinDB).contains(srNo)&&Arrays.asList(TypeinDB).contains(c_type))
					{
						// A row is known when its serial and type each appear in the stored lists;
						// the clause matches both together.
						mDb.updateDataWithClause("Leavetype_master", new String[]{"N_Srno","C_Type","Lvbal","c_sh_name"}, new String[]{srNo,c_type,balance,c_sh_name}, "N_Srno='"+srNo.replace("'", "''")+"' and C_Type='"+c_type.replace("'", "''")+"'");
					}

					else
					{
						// A false return marks the run as failed; deletes and updates do not.
						if(mDb.insertData(4, new String[]{"N_Srno","C_Type","Lvbal","c_sh_name"}, new String[]{srNo,c_type, balance,c_sh_name}, "Leavetype_master"))
						{

						}
						else
						{
							result_flg=false;
						}
					}
				}
			}
			else
			{
				// The reload path clears the table and ignores n_deleted, inserting every row.
				mDb.deleteDataInTable("Leavetype_master");
				for(HashMap<String, String> map : mastersrow)
				{
					String srNo=map.get("N_Srno").trim();
					String c_type=map.get("C_Type").trim();					
					String balance=map.get("Lvbal").trim();
					String c_sh_name=map.get("c_sh_name").trim();
					String n_deleted=map.get("n_deleted").trim();

					// Types are upper-cased only on this path; the incremental path stores them as
					// sent.
					if(mDb.insertData(4, new String[]{"N_Srno","C_Type","Lvbal","c_sh_name"}, new String[]{srNo,c_type.toUpperCase(), balance,c_sh_name}, "Leavetype_master"))
					{

					}
					else
					{
						result_flg=false;
					}
				}
			}

			// Zero-padded stamp for d_last_import_date on success.
			String currentDataTime =dfm.format(Calendar.getInstance().getTime());
			if(result_flg)
				mDb.updateData("Elearn_modified_date", new String[]{"d_date","n_flag","d_last_import_date"}, new String[]{date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND),"1",currentDataTime}, "707");
			else
				toast_flg="newuser/error";
			if (Build.VERSION.SDK_INT > 15) 
			mDb.endTransact();
		}
		long end_time=System.currentTimeMillis();
		long execution_time=(end_time-start_time)/1000;
		Log.i("DEGIN 123: insertion time", "downloadLeaveTypeMaster timeTaken="+ execution_time+"s");

		return toast_flg;
	}
	/**
	 * Replaces Sub_Area_addDocEntry with the subareas the getSTPSubArea mobile call returns for
	 * hqsCode; it reports success whenever the call itself succeeded.
	 */
	public String downloadSubAreaAdditionalDocEntry(String hqsCode)
	{
		String toast_flg;
		// User id and company code both come from the Elearn_UserInfo row with _id 1; with no such
		// row, index [0] throws.
		String UserId=mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1","_id")[0];
		String Compid=mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1","_id")[0];
		String[] Keys = { "companyID", "fscode", "userid",  "AreaCode","securityCode" };
		String[] values = { Compid,pref.getString("fscode", "n.a"), UserId, hqsCode,"SECURITY_CODE_PLACEHOLDER"};
		// MobileSoapAction takes the method name as a fourth argument, and its keys differ from
		// the index-based calls.
		String result = webservice.MobileSoapAction(Keys, values,pref.getString("company", "n.a"), "getSTPSubArea");

		if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")) {
			toast_flg= "newuser/error";
		} else {
			String[] hq_keys = { "SubAreaCode", "SubAreaName" };
			// Rows here are tagged Table rather than Mastersrow.
			ArrayList<HashMap<String, String>> mastersrow = XMLfunctions.ParseData(result, hq_keys, "Table",2);

			if (Build.VERSION.SDK_INT > 15) 
				mDb.beginTransact();	

			mDb.deleteDataInTable("Sub_Area_addDocEntry");
			for (HashMap<String, String> map : mastersrow) {
				String c_subarea_code = map.get("SubAreaCode").trim();
				String c_subarea_name = map.get("SubAreaName").trim();

				// Insert results are not checked.
				mDb.insertData(2, new String[] { "c_subarea_code", "c_subarea_name" }, new String[] { c_subarea_code, c_subarea_name }, "Sub_Area_addDocEntry");
			}
			toast_flg = "success";
			if (Build.VERSION.SDK_INT > 15) 
				mDb.endTransact();
		}
		return toast_flg;
	}
	/**
	 * Syncs doctor grades (index 726) into Doctor_Grade, with update-or-insert when a modified
	 * date is known and a full reload otherwise.
	 */
	public String downloadGradeMaster()
	{
		long start_time=System.currentTimeMillis(); 
		SimpleDateFormat dfm=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		String prevDate=getModifiedDate("726");
		String toast_flg="success";
		
		mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "726");
		
		String[] Keys={"companyID","fscode","indexno","data"};
		// The employee code looked up by fscode goes in the fscode slot, and prevDate is the data
		// argument.
		String[] values={pref.getString("companyid", "n.a"),mDb.getUserData("Elearn_UserInfo", "c_empcode", "c_fscode = '"+pref.getString("fscode", "n.a").replace("'", "''")+"'","_id")[0],"726",prevDate};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));

		// serverError is also treated as a failure here.
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError")||result.equalsIgnoreCase("serverError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			String[] leave_master_keys={"c_code","c_description"};
			ArrayList<HashMap<String, String>> mastersrow=XMLfunctions.ParseData(result, leave_master_keys, "Mastersrow",2);
			boolean result_flg=true;
			if (Build.VERSION.SDK_INT > 15) 
			mDb.beginTransact();		
			if(prevDate!=null&&!prevDate.equalsIgnoreCase(""))
			{
				String[] slNoinDB=mDb.getUserData("Doctor_Grade", "c_code","",null);
				for(HashMap<String, String> map : mastersrow)
				{
					String c_code=map.get("c_code").trim();
					String c_description=map.get("c_description").trim();


					// Matching is by c_code alone; a known code is overwritten in place.
					if(Arrays.asList(slNoinDB).contains(c_code))
					{
						mDb.updateDataWithClause("Doctor_Grade", new String[]{"c_code","c_description"}, new String[]{c_code,c_description}, "c_code='"+c_code.replace("'", "''")+"'");
					}

					else
					{
						if(mDb.insertData(2, new String[]{"c_code","c_description"}, new String[]{c_code,c_description}, "Doctor_Grade"))
						{

						}
						else
						{
							result_flg=false;
						}

					}
				}
			}
			else
			{
				// The reload path clears the table inside the transaction.
				mDb.deleteDataInTable("Doctor_Grade");
				for(HashMap<String, String> map : mastersrow)
				{
					String c_code=map.get("c_code").trim();
					String c_description=map.get("c_description").trim();

					if(mDb.insertData(2, new String[]{"c_code","c_description"}, new String[]{c_code,c_description}, "Doctor_Grade"))
					{

					}
					else
					{
						result_flg=false;
					}
				}
			}
			// The transaction closes before the modified-date row is written, so that update runs
			// outside it.
			if (Build.VERSION.SDK_INT > 15) 
				mDb.endTransact();
			String currentDataTime =dfm.format(Calendar.getInstance().getTime());
			if(result_flg)
			{
				mDb.updateData("Elearn_modified_date", new String[]{"d_date","n_flag","d_last_import_date"}, new String[]{date+" "+Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":"+Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND)+"."+Calendar.getInstance().get(Calendar.MILLISECOND),"1",currentDataTime}, "726");
			}
			else
				toast_flg="newuser/error";
		}
		long end_time=System.currentTimeMillis();
		long execution_time=(end_time-start_time)/1000;
		Log.i("DEGIN 123: insertion time", "downloadGradeMaster timeTaken="+execution_time+"s");
		return toast_flg;
	}
	/**
	 * Reads the SFA company id from index 803 and writes it into c_company_code of
	 * Elearn_UserInfo, which the MobileSoapAction callers later read as compid.
	 */
	public String downloadCompanyCode()
	{
		String toast_flg="success";
		String[] Keys={"companyID","fscode","indexno","data"};
		// The employee code looked up by fscode is sent in the fscode slot; index [0] throws when
		// no row matches.
		String[] values={pref.getString("companyid", "n.a"),mDb.getUserData("Elearn_UserInfo", "c_empcode", "c_fscode = '"+pref.getString("fscode", "n.a").replace("'", "''")+"'","_id")[0],"803",""};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			// Only the first c_SfaCompanyID value is used; an empty array throws here.
			String[] companyDetail=XMLfunctions.ParseData(result, "c_SfaCompanyID","Mastersrow");
			mDb.updateData("Elearn_UserInfo", "c_company_code", companyDetail[0], "");
		}
		return toast_flg;
	}

	/**
	 * Returns the last login date from index 924 on success, or newuser/error when the response is
	 * a failure string, empty or an empty Masters element.
	 */
	public String getLastLoginDet()
	{
		String toast_flg="success";
		// The employee code comes from the Elearn_UserInfo row with _id 1 and is sent as the data
		// argument.
		String  userid=mDb.getUserData("Elearn_UserInfo", "c_empcode", "_id = 1", "_id")[0];

		String[] Keys={"companyID","fscode","indexno","data"};
		String[] values={pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"924",userid};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));
		// equalsIgnoreCase(null) always returns false, so that test never matches; an empty
		// response or a literal <Masters /> is treated as no data.
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError")||result.equalsIgnoreCase("")||result.equalsIgnoreCase(null)||result.equalsIgnoreCase("<Masters />"))
		{
			toast_flg="newuser/error";
			return toast_flg;
		}
		else
		{
			// The first D_DATE value is returned instead of success, so callers get a date string
			// on this path.
			String[] companyDetail=XMLfunctions.ParseData(result, "D_DATE","Mastersrow");
			return companyDetail[0];
		}
	}
	/**
	 * Reads the core product mapping flag from index 925 into N_CORE_PRODUCT_FLAG of
	 * Elearn_UserInfo.
	 */
	public String coreProductFlagDownload()
	{
		String toast_flg="success";
		String[] Keys={"companyID","fscode","indexno","data"};
		String[] values={pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"925",""};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			// Only the first n_Core_Product_Mapping value is used; an empty array throws here.
			String[] companyDetail=XMLfunctions.ParseData(result, "n_Core_Product_Mapping","Mastersrow");
			mDb.updateData("Elearn_UserInfo", "N_CORE_PRODUCT_FLAG", companyDetail[0], "");
		}
		return toast_flg;
	}
	/**
	 * Copies the two worked-with flags from index 927 into Tbl_controlpanel_mst, updating existing
	 * rows or inserting one when the table is empty.
	 */
	public String workedWithManagerFlags()
	{
		String toast_flg="success";
		String[] Keys={"companyID","fscode","indexno","data"};
		String[] values={pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"927",""};
		String result = webservice.SoapAction(Keys, values, pref.getString("company", "n.a"));
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			String[] workedWithColumnKeys={"N_workedwithmcr","n_addworkedwithself"};
			ArrayList<HashMap<String, String>> mastersrow=XMLfunctions.ParseData(result, workedWithColumnKeys, "Mastersrow",2);
			for(HashMap<String, String> map : mastersrow)
			{
				String N_workedwithmcr=map.get("N_workedwithmcr").trim();
				String n_addworkedwithself=map.get("n_addworkedwithself").trim();
				// A non-empty result for the select means the table already has rows, so they are
				// updated; otherwise a single row is inserted.
				if(mDb.getData("SELECT N_workedwithmcr,n_addworkedwithself FROM Tbl_controlpanel_mst").size()>0)
					mDb.updateAnyData(" Tbl_controlpanel_mst", new String[]{"N_workedwithmcr","n_addworkedwithself"}, new String[]{N_workedwithmcr,n_addworkedwithself}, "");
				else
					mDb.insertData(2, new String[]{"N_workedwithmcr","n_addworkedwithself"}, new String[]{N_workedwithmcr,n_addworkedwithself}, " Tbl_controlpanel_mst");
			}

		}
		return toast_flg;
	}



	/**
	 * Replaces Competitor_Source_Name with the chemist list the getcompetitor_chemlist call
	 * returns for a doctor and date; the date parameter hides the date field inside this method.
	 */
	@SuppressLint("LongLogTag")
	public String downloadChemistRCPA(String docCode,String date)
	{
		// The transaction opens before the network call and stays open across it.
		if (Build.VERSION.SDK_INT > 15) 
			mDb.beginTransact();
		String toast_flg="success";
		// The company code comes from the Elearn_UserInfo row with _id 1; index [0] throws when
		// that row is missing.
		String compid=mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1","_id")[0];
		// The key dococde carries docCode to the server.
		String[] Keys={"compid","fscode","dococde","date","securitycode"};
		String[] values={compid,pref.getString("fscode", "n.a"),docCode,date,"SECURITY_CODE_PLACEHOLDER"};
		String result = webservice.MobileSoapAction(Keys, values,pref.getString("company", "n.a"), "getcompetitor_chemlist");
		MyApplication.logite("Rcpa_ChemList", result+"--");
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			String[] hq_keys={"c_chem_code","C_Name"};
			ArrayList<HashMap<String, String>> mastersrow=XMLfunctions.ParseData(result, hq_keys, "Table",2);
			
			// The table is cleared only on the success path; insert results are not checked.
			mDb.deleteDataInTable("Competitor_Source_Name");
			for(HashMap<String, String> map : mastersrow)
			{
				String hq_code=map.get("c_chem_code").trim();
				String hq_name=map.get("C_Name").trim();

				mDb.insertData(2, new String[]{"c_chem_code","C_Name"},new String[]{hq_code,hq_name}, "Competitor_Source_Name");
			}

		}

		if (Build.VERSION.SDK_INT > 15) 
			mDb.endTransact();

		return toast_flg;
	}



	/**
	 * Replaces Competitor_Brand with the brand list from the getcompetitor_brandlist call and
	 * reports success whenever the call itself succeeded.
	 */
	public String downloadBrandNameRCPA()
	{
		if (Build.VERSION.SDK_INT > 15) 
			mDb.beginTransact();

		String toast_flg="success";
		String UserId=mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1","_id")[0];
		// The company code from the row with _id 1 is sent as compid.
		String compid=mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1","_id")[0];
		String[] Keys={"compid","fscode","securitycode"};
		String[] values={compid,pref.getString("fscode", "n.a"),"SECURITY_CODE_PLACEHOLDER"};
		String result = webservice.MobileSoapAction(Keys, values,pref.getString("company", "n.a"), "getcompetitor_brandlist");
		if(result.equalsIgnoreCase("responseError")||result.equalsIgnoreCase("requestError"))
		{
			toast_flg="newuser/error";
		}
		else
		{
			String[] hq_keys={"C_BRAND_CODE","C_Name"};
			ArrayList<HashMap<String, String>> mastersrow=XMLfunctions.ParseData(result, hq_keys, "Table",2);

			// The table is cleared only after a usable response, inside the transaction opened at
			// the start.
			mDb.deleteDataInTable("Competitor_Brand");
			for(HashMap<String, String> map : mastersrow)
			{
				String hq_code=map.get("C_BRAND_CODE").trim();
				String hq_name=map.get("C_Name").trim();

				mDb.insertData(2, new String[]{"C_BRAND_CODE","C_Name"},new String[]{hq_code,hq_name}, "Competitor_Brand");
			}

		}
		if (Build.VERSION.SDK_INT > 15) 
			mDb.endTransact();
		return toast_flg;
	}


    /************************************************************************************
     Download the Competition Source  from the URL.
     The array returned by the server is parsed and stored in the local database.
     ***********************************************************************************/
    public String downloadSourceRCPA() {

        if (Build.VERSION.SDK_INT > 15) {
            mDb.beginTransact();
        }

        String toast_flg = "success";

        // The value read here is the company code, sent as compid, despite its variable name.
        String returnFscode = mDb.getUserData("Elearn_UserInfo", "c_company_code",
                "_id = 1", "_id")[0];
        String[] username = {"compid", "fscode", "securitycode"};
        String[] password = {returnFscode, pref.getString("fscode", "n.a"), "123456"};

        String actionMethod = pref.getString("company", "n.a");
        // The method name getcompetitor_source is passed as the fourth argument of
        // MobileSoapAction.
        String responseString = webservice.MobileSoapAction(username, password, actionMethod, "getcompetitor_source");

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {

            ArrayList<HashMap<String, String>> listRcpactivity = XMLfunctions.ParseData(responseString, new String[]{
                    "c_code", "C_NAME"}, "Table", 2);
            // The table is cleared inside the transaction and refilled without checking insert
            // results.
            mDb.deleteDataInTable("Competitor_Source");

            for (HashMap<String, String> map : listRcpactivity) {

                String c_code = map.get("c_code").trim();
                String c_name = map.get("C_NAME").trim();

                mDb.insertData(2, new String[]{"c_code", "C_NAME"}, new String[]{c_code, c_name}, "Competitor_Source");
            }
        } else {
            toast_flg = "newuser/error";
        }

        if (Build.VERSION.SDK_INT > 15) {
            mDb.endTransact();
        }

        return toast_flg;
    }

    /************************************************************************************
     Download the MTP list.
     The array returned by the server is parsed and stored in the local database.
     ***********************************************************************************/
    public String downloadMtpdetail() {

        // On success, beginTransact runs here and again below, and endTransact runs inside the
        // success block and once more at the end, so the calls pair up on both paths.
        if (Build.VERSION.SDK_INT > 15) {
            mDb.beginTransact();
        }

        String toast_flg = "success";

        String[] username = {"companyID", "fscode", "indexno", "data"};

        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "MTPMCRPW", ""};

        String actionMethod = pref.getString("company", "n.a");
        // Index MTPMCRPW with empty data.
        String responseString = webservice.SoapAction(username, password, actionMethod);

        Log.e("downloadmtpdetails", responseString);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            // Three fields per Mastersrow: date, subarea code and FS code.
            ArrayList<HashMap<String, String>> mtplist_monthlydata = XMLfunctions.ParseData(responseString, new String[]{
                    "D_Date", "c_subarea_code", "C_FS_Code"}, "Mastersrow", 3);

            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }

            // The header table is cleared before the new rows are inserted;
            // downloadMtpdetailHetero also writes this table.
            mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_HEADER");

            for (HashMap<String, String> map : mtplist_monthlydata) {

                String d_date = map.get("D_Date").trim();
                String c_subarea_code = map.get("c_subarea_code").trim();
                String c_fs_code = map.get("C_FS_Code").trim();

                // c_subarea_code is stored in N_SUB_AREACODE; insert results are not checked.
                mDb.insertData(3, new String[]{"D_DATE", "N_SUB_AREACODE", "C_FSCODE"}, new String[]{d_date, c_subarea_code, c_fs_code}, "Tbl_DATABASE_MTPLIST_HEADER");
            }

            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        } else {
            toast_flg = "newuser/error";
        }

        if (Build.VERSION.SDK_INT > 15) {
            mDb.endTransact();
        }

        return toast_flg;
    }

    /************************************************************************************
     Download the Setup for Competition and store in local database
     ***********************************************************************************/
    public String downloadCompSetup() {

        if (Build.VERSION.SDK_INT > 15) {
            mDb.beginTransact();
        }

        String toast_flg = "success";

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "CompSetup", ""};

        String actionMethod = pref.getString("company", "n.a");
        // Index CompSetup with empty data; the response is logged before the error check.
        String responseString = webservice.SoapAction(username, password, actionMethod);
        MyApplication.logite("COMP_SETUP", responseString + "-");

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            // Sixteen setup flags per row, stored under columns of the same names.
            ArrayList<HashMap<String, String>> compSetUp = XMLfunctions.ParseData(responseString, new String[]{"N_RX_ACTIVE",
                    "N_QTYTYPE_ACTIVE", "N_VALUETYPE_ACTIVE", "N_RXTYPE", "N_QTYTYPE", "N_VALUETYPE", "N_RXTYPE_CHANGE",
                    "N_QTYTYPE_CHANGE", "N_VALUETYPE_CHANGE", "N_AUDIT_FREQUENCY", "N_VALUE_IN", "N_EDITDAYS",
                    "N_WEIGHTAGE_ACTIVE", "N_WEIGHTAGETYPE", "N_WEIGHTAGETYPE_CHANGE", "n_unitprice_consider"}, "Mastersrow", 16);

            // The setup table is cleared inside the transaction opened at the start.
            mDb.deleteDataInTable("Tbl_comp_setup");

            for (HashMap<String, String> map : compSetUp) {

                String n_rxactive = map.get("N_RX_ACTIVE").trim();
                String n_qtytypeactive = map.get("N_QTYTYPE_ACTIVE").trim();
                String n_valuetypeactive = map.get("N_VALUETYPE_ACTIVE").trim();
                String n_rxtype = map.get("N_RXTYPE").trim();
                String n_qtytype = map.get("N_QTYTYPE").trim();
                String n_valuetype = map.get("N_VALUETYPE").trim();
                String n_rxtype_change = map.get("N_RXTYPE_CHANGE").trim();
                String n_qtytype_change = map.get("N_QTYTYPE_CHANGE").trim();
                String n_valuetype_change = map.get("N_VALUETYPE_CHANGE").trim();
                String n_audit_frequency = map.get("N_AUDIT_FREQUENCY").trim();
                String n_value_in = map.get("N_VALUE_IN").trim();
                String n_editdays = map.get("N_EDITDAYS").trim();
                String n_weightageactive = map.get("N_WEIGHTAGE_ACTIVE").trim();
                String n_weightagetype = map.get("N_WEIGHTAGETYPE").trim();
                String n_weightagetype_change = map.get("N_WEIGHTAGETYPE_CHANGE").trim();
                String n_unitprice_consider = map.get("n_unitprice_consider").trim();

                mDb.insertData(16, new String[]{"N_RX_ACTIVE", "N_QTYTYPE_ACTIVE", "N_VALUETYPE_ACTIVE", "N_RXTYPE", "N_QTYTYPE",
                                "N_VALUETYPE", "N_RXTYPE_CHANGE", "N_QTYTYPE_CHANGE", "N_VALUETYPE_CHANGE", "N_AUDIT_FREQUENCY", "N_VALUE_IN",
                                "N_EDITDAYS", "N_WEIGHTAGE_ACTIVE", "N_WEIGHTAGETYPE", "N_WEIGHTAGETYPE_CHANGE", "n_unitprice_consider"},
                        new String[]{n_rxactive, n_qtytypeactive, n_valuetypeactive, n_rxtype, n_qtytype, n_valuetype, n_rxtype_change, n_qtytype_change,
                                n_valuetype_change, n_audit_frequency, n_value_in, n_editdays, n_weightageactive, n_weightagetype, n_weightagetype_change,
                                n_unitprice_consider}, "Tbl_comp_setup");
            }
        } else {
            toast_flg = "newuser/error";
        }

        if (Build.VERSION.SDK_INT > 15) {
            mDb.endTransact();
        }

        return toast_flg;
    }

    /**
     * Replaces Elearn_product_sample_gift_mandatory with the mandatory flags from index PSGmand
     * and marks the shared 404 row done when all inserts succeed.
     */
    public String downloadProductsampleflag() {

        long start_time = System.currentTimeMillis();

        String toast_flg = "success";

        int n_flag = 0;

        String value = String.valueOf(n_flag);

        String compareString = "404";
        String columns[] = {"n_flag"};
        String values[] = {value};

        // The shared 404 row is cleared before the request.
        mDb.updateData("Elearn_modified_date", columns, values, compareString);

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "PSGmand", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            // Ten fields are parsed, but only GiftMan, SampleMan, PdtMan and NoteMan are stored.
            ArrayList<HashMap<String, String>> getmand = XMLfunctions.ParseData(responseString, new String[]{"GiftMan", "SampleMan", "OtherGiftMan",
                    "OtherSampleMan", "NoteMan", "PatientGiftMan", "PatientNoteMan", "HospitalGiftMan", "HospitalSampleMan", "PdtMan"}, "Mastersrow", 10);

            boolean flagcheck = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            mDb.deleteDataInTable("Elearn_product_sample_gift_mandatory");

            for (HashMap<String, String> map : getmand) {

                String n_giftman = map.get("GiftMan").trim();
                String n_sampleman = map.get("SampleMan").trim();
                String n_pdtman = map.get("PdtMan").trim();
                String n_noteman = map.get("NoteMan").trim();


                // A false insert clears flagcheck, which leaves 404 at n_flag 0.
                boolean status = mDb.insertData(4, new String[]{"GiftMan", "SampleMan",
                                "PdtMan", "NoteMan"},
                        new String[]{n_giftman, n_sampleman, n_pdtman, n_noteman}, "Elearn_product_sample_gift_mandatory");

                if (!status) {
                    flagcheck = false;
                }
            }
            if (flagcheck) {

                int n_flag1 = 1;
                String value1 = String.valueOf(n_flag1);

                String modifiedDate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);

                String columns1[] = {"d_date", "n_flag"};
                String values1[] = {modifiedDate, value1};

                String compareString1 = "404";
                mDb.updateData("Elearn_modified_date", columns1, values1, compareString1);

            } else {

                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();

            }

        } else {
            toast_flg = "newuser/error";
        }
        long end_time = System.currentTimeMillis();
        long diff_time = (end_time - start_time) / 1000;

        return toast_flg;
    }

    /**
     * Replaces Elearn_product_sample_gift_mandatory_mcr with flags decoded from the PSG field of
     * index PSGmandMCR and marks the shared 404 row done when all inserts succeed.
     */
    public String productsamplemandatoryMCR() {

        long start_time = System.currentTimeMillis();

        String toast_flg = "success";

        int n_flag = 0;

        String value = String.valueOf(n_flag);

        String column[] = {"n_flag"};
        String values[] = {value};

        String compareString = "404";

        mDb.updateData("Elearn_modified_date", column, values, compareString);

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "PSGmandMCR", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            // One field per row, PSG, whose characters hold the three flags.
            ArrayList<HashMap<String, String>> getmand = XMLfunctions.ParseData(responseString, new String[]{
                    "PSG"}, "Mastersrow", 1);

            boolean flagcheck = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            mDb.deleteDataInTable("Elearn_product_sample_gift_mandatory_mcr");

            for (HashMap<String, String> map : getmand) {

                // A PSG of "101" gives product "1", sample "0" and gift "1"; a value shorter than
                // three characters makes substring throw StringIndexOutOfBoundsException, which
                // nothing here catches.
                String psg = map.get("PSG").trim();

                //PRODUCT
                String n_pdtman = psg.substring(0, 1);

                //SAMPLE
                String n_sampleman = psg.substring(1, 2);

                //GIFT
                String n_giftman = psg.substring(2, 3);

                // Values are stored gift, sample, product, the reverse of their order in the PSG
                // string.
                boolean status = mDb.insertData(3, new String[]{"n_giftmanMCR",
                                "n_samplemanMCR", "n_productmanMCR"},
                        new String[]{n_giftman, n_sampleman, n_pdtman}, "Elearn_product_sample_gift_mandatory_mcr");

                if (!status) {
                    flagcheck = false;
                }
            }
            if (flagcheck) {

                int n_flag1 = 1;
                String value1 = String.valueOf(n_flag1);

                String modifiedDate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);

                String columns1[] = {"d_date", "n_flag"};
                String values1[] = {modifiedDate, value1};

                String compareString1 = "404";
                mDb.updateData("Elearn_modified_date", columns1, values1, compareString1);

            } else {

                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        } else {
            toast_flg = "newuser/error";
        }
        long end_time = System.currentTimeMillis();
        long diff_time = (end_time - start_time) / 1000;

        return toast_flg;
    }

    //DOWNLOAD VIDEO DETAILS

    public String downloadVideodetails(String value) {
        String toast_flg;

        // The transaction opens before the network call and is closed once at the end on both
        // paths.
        if (Build.VERSION.SDK_INT > 15) {
            mDb.beginTransact();
        }

        String[] username = {"companyID", "fscode", "indexno", "data"};
        // Index getvideolist with empty data.
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "getvideolist", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {

            toast_flg = "success";

            // Four fields per row: serial, title, video file name and caption.
            ArrayList<HashMap<String, String>> arrayListvideodetails = XMLfunctions.ParseData(responseString, new String[]{
                    "n_srno", "c_title", "videoname", "c_Caption"}, "Mastersrow", 4);

            // Stored video names are read once; a name repeated in the same response and not yet
            // stored is inserted twice.
            String[] videos_files = mDb.getUserData("Library", "C_VIDEONAME", "", null);

            for (HashMap<String, String> map : arrayListvideodetails) {

                String additionalvideofieldn_srno = map.get("n_srno").trim();
                String additionalvideofieldc_title = map.get("c_title").trim();
                String additionalvideofieldvideoname = map.get("videoname").trim();
                String additionalvideofieldC_Caption = map.get("c_Caption").trim();

                MyApplication.logite("USER_TYPE", "OLD_USER");
                MyApplication.logite("VIDEO_TYPE", Arrays.asList(videos_files) + "--" + additionalvideofieldvideoname);

                // A known video name keeps its row, and only serial, title and caption are
                // refreshed.
                if (Arrays.asList(videos_files).contains(additionalvideofieldvideoname)) {
                    MyApplication.logite("USER_TYPE", "UPDATE");
                    // quotes in the video name are doubled so the name stays a single SQL literal
                    mDb.updateDataWithClause("Library", new String[]{"N_SRNO", "C_TITLE", "C_CAPTION"}, new String[]{additionalvideofieldn_srno, additionalvideofieldc_title, additionalvideofieldC_Caption}, "C_VIDEONAME='" + additionalvideofieldvideoname.replace("'", "''") + "'");
                } else {
                    MyApplication.logite("USER_TYPE", "INSERT");
                    // New rows get no C_VIDEOSTATUS value here; downloadVideos later picks names
                    // whose C_VIDEOSTATUS is '0'.
                    mDb.insertData(4, new String[]{"N_SRNO", "C_TITLE",
                                    "C_VIDEONAME", "C_CAPTION"},
                            new String[]{additionalvideofieldn_srno, additionalvideofieldc_title,
                                    additionalvideofieldvideoname, additionalvideofieldC_Caption}, "Library");
                }
            }
        } else {
            toast_flg = "newuser/error";
        }

        if (Build.VERSION.SDK_INT > 15) {
            mDb.endTransact();
        }

        return toast_flg;
    }

    /**
     * Replaces Elearn_fs_leavedate with leave dates from index 932, sent with the employee code in
     * place of the FS code, and marks the shared 404 row done when all inserts succeed.
     */
    public String downloadfsnamedate() {

        long start_time = System.currentTimeMillis();
        String toast_flg = "success";

        // The employee code from the row with _id 1 is sent in the fscode slot; index [0] throws
        // when that row is missing.
        String fscode = mDb.getUserData("Elearn_UserInfo", "c_empcode",
                "_id = 1", "_id")[0];

        int n_flag = 0;
        String value = String.valueOf(n_flag);
        String column[] = {"n_flag"};
        String values[] = {value};
        String compareString = "404";

        mDb.updateData("Elearn_modified_date", column, values, compareString);

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), fscode, "932", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> listdate = XMLfunctions.ParseData(responseString, new String[]{
                    "D_Date"}, "Mastersrow", 1);

            boolean flagcheck = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            // The table is cleared inside the transaction before the dates go in.
            mDb.deleteDataInTable("Elearn_fs_leavedate");

            for (HashMap<String, String> map : listdate) {

                String n_datevalue = map.get("D_Date").trim();

                // Each D_Date is stored in fs_leave_date; a false return leaves 404 at n_flag 0.
                boolean status = mDb.insertData(1, new String[]{"fs_leave_date"}, new String[]{n_datevalue}, "Elearn_fs_leavedate");

                if (!status) {
                    flagcheck = false;
                }
            }
            if (flagcheck) {

                int n_flag1 = 1;

                String value1 = String.valueOf(n_flag1);

                String modifiedDate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);

                String columns1[] = {"d_date", "n_flag"};
                String values1[] = {modifiedDate, value1};
                String compareString1 = "404";

                mDb.updateData("Elearn_modified_date", columns1, values1, compareString1);

            } else {
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        } else {
            toast_flg = "newuser/error";
        }
        long end_time = System.currentTimeMillis();
        long diff_time = (end_time - start_time) / 1000;

        return toast_flg;
    }

    /**
     * Replaces Tbl_holidays with the holiday list from index 933 and marks the shared 404 row done
     * when all inserts succeed.
     */
    public String downloadHolidays() {

        long start_time = System.currentTimeMillis();
        String toast_flg = "success";

        String fscode = mDb.getUserData("Elearn_UserInfo", "c_empcode",
                "_id = 1", "_id")[0];

        int n_flag = 0;
        String value = String.valueOf(n_flag);
        String column[] = {"n_flag"};
        String values[] = {value};
        String compareString = "404";

        mDb.updateData("Elearn_modified_date", column, values, compareString);

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "933", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> listdate = XMLfunctions.ParseData(responseString, new String[]{
                    "dates", "holidayname"}, "Mastersrow", 2);

            boolean flagcheck = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            // The table is cleared inside the transaction before the new rows go in.
            mDb.deleteDataInTable("Tbl_holidays");

            for (HashMap<String, String> map : listdate) {

                String dates = map.get("dates").trim();
                String holidayname = map.get("holidayname").trim();

                // Each row stores the date and the holiday name.
                boolean status = mDb.insertData(2, new String[]{"dates",
                        "holidayname"}, new String[]{dates, holidayname}, "Tbl_holidays");

                if (!status) {
                    flagcheck = false;
                }
            }
            if (flagcheck) {

                int n_flag1 = 1;
                String value1 = String.valueOf(n_flag1);
                String modifiedDate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);

                String columns1[] = {"d_date", "n_flag"};
                String values1[] = {modifiedDate, value1};
                String compareString1 = "404";

                mDb.updateData("Elearn_modified_date", columns1, values1, compareString1);

            } else {
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        } else {
            toast_flg = "newuser/error";
        }
        long end_time = System.currentTimeMillis();
        long diff_time = (end_time - start_time) / 1000;
        return toast_flg;
    }

    /**
     * Replaces Tbl_weekelyholidays with the weekly holiday list from index 934 and marks the
     * shared 404 row done when all inserts succeed.
     */
    public String downloadSundays() {

        long start_time = System.currentTimeMillis();
        String toast_flg = "success";

        String fscode = mDb.getUserData("Elearn_UserInfo", "c_empcode",
                "_id = 1", "_id")[0];

        int n_flag = 0;
        String value = String.valueOf(n_flag);
        String column[] = {"n_flag"};
        String values[] = {value};
        String compareString = "404";

        mDb.updateData("Elearn_modified_date", column, values, compareString);

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "934", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> list = XMLfunctions.ParseData(responseString, new String[]{
                    "Dates", "Weeklyholiday"}, "Mastersrow", 2);

            boolean flagcheck = true;

            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }

            // The table is cleared inside the transaction.
            mDb.deleteDataInTable("Tbl_weekelyholidays");

            for (HashMap<String, String> map : list) {

                String dates = map.get("Dates").trim();
                String Weeklyholiday = map.get("Weeklyholiday").trim();

                // The Dates field is stored in the Dates_sundays column.
                boolean status = mDb.insertData(2, new String[]{"Dates_sundays",
                        "Weeklyholiday"}, new String[]{dates, Weeklyholiday}, "Tbl_weekelyholidays");

                if (!status) {
                    flagcheck = false;
                }
            }
            if (flagcheck) {

                int n_flag1 = 1;

                String value1 = String.valueOf(n_flag1);
                String modifiedDate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);

                String columns1[] = {"d_date", "n_flag"};
                String values1[] = {modifiedDate, value1};
                String compareString1 = "404";

                mDb.updateData("Elearn_modified_date", columns1, values1, compareString1);

            } else {
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        } else {
            toast_flg = "newuser/error";
        }
        long end_time = System.currentTimeMillis();
        long diff_time = (end_time - start_time) / 1000;

        return toast_flg;
    }

    //STARTS A DOWNLOAD TASK FOR EACH VIDEO NOT YET DOWNLOADED
    public String downloadVideos() {
        String toast_flg;
        String query = "SELECT DISTINCT C_VIDEONAME FROM LIBRARY WHERE C_VIDEOSTATUS='0'";

        // Each result row is a string array whose first element is the video name.
        List<String[]> result = mDb.getData(query);

        if (result.size() > 0) {

            for (int i = 0; i < result.size(); i++) {

                // The URL host comes from the sfa.server system property with a built-in default;
                // each task gets the full URL and the bare file name, and AsyncTask.execute on
                // current platforms runs the tasks one after another on a shared background
                // thread.
                new DownloadFileFromURL().execute("http://" + System.getProperty("sfa.server", "www.sfa-host.example") + "/App_Themes/eltest/videofiles/" + result.get(i)[0], result.get(i)[0]);
            }
            // Both branches return success, so failures inside the tasks are not reported to the
            // caller.
            toast_flg = "success";
        } else {
            toast_flg = "success";
        }
        return toast_flg;
    }

    /**
     * Replaces flag_monthwise with the monthly MTP approval flags from index MtpMonthStatus and
     * marks the shared 404 row done when all inserts succeed.
     */
    public String download_mtp_flag_monthwise() {

        long start_time = System.currentTimeMillis();

        String toast_flg = "success";

        String[] username = {"companyID", "fscode", "indexno", "data"};
        // Unlike most methods, the 404 row is not cleared before this request.
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "MtpMonthStatus", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> listdate = XMLfunctions.ParseData(responseString, new String[]{
                    "c_approved", "N_Month"}, "Mastersrow", 2);

            boolean flagcheck = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            // The table is cleared inside the transaction.
            mDb.deleteDataInTable("flag_monthwise");

            for (HashMap<String, String> map : listdate) {

                String c_approved = map.get("c_approved").trim();
                String N_Month = map.get("N_Month").trim();

                // Each row stores c_approved and N_Month.
                boolean status = mDb.insertData(2, new String[]{"c_approved", "N_Month"},
                        new String[]{c_approved, N_Month}, "flag_monthwise");

                if (!status) {
                    flagcheck = false;
                }
            }
            if (flagcheck) {

                int n_flag1 = 1;
                String value1 = String.valueOf(n_flag1);

                String modifiedDate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);

                String columns1[] = {"d_date", "n_flag"};
                String values1[] = {modifiedDate, value1};

                String compareString1 = "404";
                mDb.updateData("Elearn_modified_date", columns1, values1, compareString1);

            } else {
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        } else {
            toast_flg = "newuser/error";
        }
        long end_time = System.currentTimeMillis();
        long diff_time = (end_time - start_time) / 1000;

        return toast_flg;
    }

	// =======================This Method will used to fetch Sunday holidays
	// data from server and store it in Local database======================
	public String downloadsundayholidays() {
		long start = System.currentTimeMillis();

		String toast_flg = "success";
		String server = pref.getString("company", "n.a");
		String strCompanyid = pref.getString("companyid", "n.a");
		String strFscode = pref.getString("fscode", "n.a");

		String c_MrCode = mDb.getUserData("Elearn_UserInfo", "c_empcode", "_id = 1", "_id")[0];

		// The shared 404 row is cleared before the request.
		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" }, new String[] { "0" }, "404");

		String[] Column1 = { "companyID", "fscode", "indexno", "data" };

		// Index SUNDAYS with empty data.
		String[] data = { strCompanyid, strFscode, "SUNDAYS", "" };
		String mainsunholiday = webservice.SoapAction(Column1, data, server);

		boolean flag = true;

		// SoapAction reports failure with these two strings. On either one, no table is touched
		// and the old rows stay.
		if (!mainsunholiday.equalsIgnoreCase("responseError") && !mainsunholiday.equalsIgnoreCase("requestError")) {
			String seperator = "Mastersrow";

			ArrayList<HashMap<String, String>> whole_info;

			String[] l_tags = new String[] { "Id", "Sundays", "Day" };

			// The tag array also serves as the key list, so its length sets the field count to 3.
			whole_info = XMLfunctions.ParseData(mainsunholiday, l_tags, seperator, l_tags.length);

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			// The table is cleared inside the transaction.
			mDb.deleteDataInTable("Elearn_Sunday_holidays");

			for (Iterator<HashMap<String, String>> iterator = whole_info.iterator(); iterator.hasNext();) {
				HashMap<String, String> map = iterator.next();

				String N_ID = map.get(l_tags[0]).trim();
				String C_SUNDAYS = map.get(l_tags[1]).trim();
				String C_DAY = map.get(l_tags[2]).trim();

				String[] orEntries = { N_ID, C_SUNDAYS, C_DAY };

				// Values go in the same order as the tags: Id, Sundays, Day.
				if (!mDb.insertData(3, new String[] { "Id", "Sundays", "Day" }, orEntries, "Elearn_Sunday_holidays")) {
					flag = false;
				}

			}

			if (flag) {

				mDb.updateData("Elearn_modified_date", new String[] { "d_date", "n_flag" }, new String[] {
						date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
								+ Calendar.getInstance().get(Calendar.MINUTE) + ":"
								+ Calendar.getInstance().get(Calendar.SECOND) + "."
								+ Calendar.getInstance().get(Calendar.MILLISECOND),
						"1" }, "404");

				}
			else // It means that some data in this table may be invalid
			{

				toast_flg = "newuser/error";

			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}
		} else {
			toast_flg = "newuser/error";
		}
		long end = System.currentTimeMillis();
		long seconds = (end - start) / 1000;

		return toast_flg;
	}

	/**
	 * Replaces DATABASE_DOCTOR_LIST with the 47-field doctor detail list from index DOCLIST and
	 * marks the shared 404 row done when all inserts succeed.
	 */
	public String download_docDetails() {
		long start = System.currentTimeMillis();
		String toast_flg = "success";

		String server = pref.getString("company", "n.a");
		String strCompanyid = pref.getString("companyid", "n.a");
		String strFscode = pref.getString("fscode", "n.a");

		// -------------------To get Mrcode & FS type of login to pass in
		// query --------------
		List<String[]> info = null;

		// Only the first Elearn_UserInfo row is used; with no rows, get(0) throws.
		info = mDb.getData("select c_userid from Elearn_UserInfo");
		String mrcode = info.get(0)[0];

		// mrcode~fscode~fstype
		String[] data = { mrcode + "~" + strFscode + "~"
				+ mDb.getData("select c_fstype from Elearn_UserInfo").get(0)[0] };

		String[] Column1 = { "companyID", "fscode", "indexno", "data" };
		// Unlike most methods, the 404 row is not cleared before this request.
		String[] data1 = { strCompanyid, strFscode,"DOCLIST", data[0] };
		String mainsunholiday = webservice.SoapAction(Column1, data1, server);

		boolean flag = true;

		if (!mainsunholiday.equalsIgnoreCase("responseError") && !mainsunholiday.equalsIgnoreCase("requestError")) {
			String seperator = "Mastersrow";

			ArrayList<HashMap<String, String>> whole_info;

			// The 47 tags are read by position below, so their order must match the variables
			// filled from l_tags[0] to l_tags[46].
			String[] l_tags = new String[] { "DoctorCode", "DoctorName", "Qualification", "Grade", "Category",
					"DocClass", "Mobile_x0020_No", "Landline_x0020_No", "Subarea", "MclNo", "mcino", "dob", "Age",
					"dow", "prodmapped", "spousename", "spousedob", "Email", "Speciality", "Hospital", "StreetName",
					"AreaName", "Landmark", "City", "State", "PinCode", "HouseName", "StreetName1", "AreaName1",
					"Landmark1", "City1", "State1", "Pincode1", "No_x0020_of_x0020_Patients", "CurrentBusiness",
					"BusinessPotential", "N_drpotential", "Is_x0020_doc_x0020_prescribed",
					"Is_x0020_doc_x0020_purchasing", "Child1Name", "Child1Dob", "Child2Name", "Child2Dob", "Child3Name",
					"Child3Dob", "c_docmstpan", "fscode" };

			whole_info = XMLfunctions.ParseData(mainsunholiday, l_tags, seperator, l_tags.length);

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			// The table is cleared inside the transaction.
			mDb.deleteDataInTable("DATABASE_DOCTOR_LIST");

			for (Iterator<HashMap<String, String>> iterator = whole_info.iterator(); iterator.hasNext();) {
				HashMap<String, String> map = iterator.next();

				String C_DoctorCode = map.get(l_tags[0]).trim();
				String C_DoctorName = map.get(l_tags[1]).trim();
				String C_Qualification = map.get(l_tags[2]).trim();
				String C_Grade = map.get(l_tags[3]).trim();
				String C_Category = map.get(l_tags[4]).trim();
				String C_Doctor_Class = map.get(l_tags[5]).trim();
				String C_Mobile_No = map.get(l_tags[6]).trim();
				String C_LandLine_No = map.get(l_tags[7]).trim();
				String C_SubArea = map.get(l_tags[8]).trim();
				String C_Mcl_No = map.get(l_tags[9]).trim();
				String C_DrReg_No = map.get(l_tags[10]).trim();
				String C_DOB = map.get(l_tags[11]).trim();
				String C_Age = map.get(l_tags[12]).trim();
				String C_DOW = map.get(l_tags[13]).trim();
				String C_Product_Mapped = map.get(l_tags[14]).trim();
				String C_Spouse_name = map.get(l_tags[15]).trim();
				String C_Spouse_DOB = map.get(l_tags[16]).trim();
				String C_Email_ID = map.get(l_tags[17]).trim();
				String C_SpecialityAsPerPractice = map.get(l_tags[18]).trim();
				String C_Clinic_Hospital = map.get(l_tags[19]).trim();
				String C_Street_Name = map.get(l_tags[20]).trim();
				String C_Area = map.get(l_tags[21]).trim();
				String C_Landmark = map.get(l_tags[22]).trim();
				String C_City = map.get(l_tags[23]).trim();
				String C_State = map.get(l_tags[24]).trim();
				String C_PIN = map.get(l_tags[25]).trim();
				String C_HouseBuildingName = map.get(l_tags[26]).trim();
				String c_strname = map.get(l_tags[27]).trim();
				String c_areaname = map.get(l_tags[28]).trim();
				String c_landmark1 = map.get(l_tags[29]).trim();
				String c_city1 = map.get(l_tags[30]).trim();
				String c_state1 = map.get(l_tags[31]).trim();
				String c_pin1 = map.get(l_tags[32]).trim();
				String C_No_Of_Patients = map.get(l_tags[33]).trim();
				String C_CurrentBusiness = map.get(l_tags[34]).trim();
				String C_Business_Potential = map.get(l_tags[35]).trim();
				String C_Doctor_Potential = map.get(l_tags[36]).trim();
				String C_Is_doctor_Prescribing = map.get(l_tags[37]).trim();
				String C_Is_doctor_Purchasing = map.get(l_tags[38]).trim();
				String C_Child1_Name = map.get(l_tags[39]).trim();
				String C_Child1_DOB = map.get(l_tags[40]).trim();
				String C_Child2_Name = map.get(l_tags[41]).trim();
				String C_Child2_DOB = map.get(l_tags[42]).trim();
				String C_Child3_Name = map.get(l_tags[43]).trim();
				String C_Child3_DOB = map.get(l_tags[44]).trim();
				String C_PAN_Number = map.get(l_tags[45]).trim();
				String c_fs_code = map.get(l_tags[46]).trim();
				// The value order matches the 47 column names in the insert below, one to one.
				String[] orEntries = { C_DoctorCode, C_DoctorName,
						C_Qualification, C_Grade, C_Category, C_Doctor_Class,
						C_Mobile_No, C_LandLine_No, C_SubArea, C_Mcl_No,
						C_DrReg_No, C_DOB, C_Age, C_DOW, C_Product_Mapped,
						C_Spouse_name, C_Spouse_DOB, C_Email_ID,
						C_SpecialityAsPerPractice, C_Clinic_Hospital,
						C_Street_Name, C_Area, C_Landmark, C_City, C_State,
						C_PIN, C_HouseBuildingName, c_strname, c_areaname,
						c_landmark1, c_city1, c_state1, c_pin1,
						C_No_Of_Patients, C_CurrentBusiness,
						C_Business_Potential, C_Doctor_Potential,
						C_Is_doctor_Prescribing, C_Is_doctor_Purchasing,
						C_Child1_Name, C_Child1_DOB, C_Child2_Name,
						C_Child2_DOB, C_Child3_Name, C_Child3_DOB,
						C_PAN_Number, c_fs_code };

				if (!mDb.insertData(47,
						new String[] { "C_DoctorCode", "C_DoctorName",
								"C_Qualification", "C_Grade", "C_Category",
								"C_Doctor_Class", "C_Mobile_No",
								"C_LandLine_No", "C_SubArea", "C_Mcl_No",
								"C_DrReg_No", "C_DOB", "C_Age", "C_DOW",
								"C_Product_Mapped", "C_Spouse_name",
								"C_Spouse_DOB", "C_Email_ID",
								"C_SpecialityAsPerPractice",
								"C_Clinic_Hospital", "C_Street_Name", "C_Area",
								"C_Landmark", "C_City", "C_State", "C_PIN",
								"C_HouseBuildingName", "C_Street_Name1",
								"C_Area1", "C_Landmark1", "C_City1",
								"C_State1", "C_PIN1", "C_No_Of_Patients",
								"C_CurrentBusiness", "C_Business_Potential",
								"C_Doctor_Potential",
								"C_Is_doctor_Prescribing",
								"C_Is_doctor_Purchasing", "C_Child1_Name",
								"C_Child1_DOB", "C_Child2_Name",
								"C_Child2_DOB", "C_Child3_Name",
								"C_Child3_DOB", "C_PAN_Number", "c_fs_code" },
						orEntries, "DATABASE_DOCTOR_LIST")) {
					flag = false;
				}

			}

			if (flag) {

				mDb.updateData("Elearn_modified_date", new String[] { "d_date", "n_flag" }, new String[] {
						date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
								+ Calendar.getInstance().get(Calendar.MINUTE) + ":"
								+ Calendar.getInstance().get(Calendar.SECOND) + "."
								+ Calendar.getInstance().get(Calendar.MILLISECOND),
						"1" }, "404");

				}
			else // It means that some data in this table may be invalid
			{

				toast_flg = "newuser/error";

			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}
		} else {
			toast_flg = "newuser/error";
		}
		long end = System.currentTimeMillis();
		long seconds = (end - start) / 1000;

		return toast_flg;
	}

	// =============================================================DOWNLOAD
	// MTP LIST========================================================
	public String downloadMtpListHetero() {
		// The transaction begun here pairs with the endTransact on whichever exit is taken, and
		// the inner begin pairs with the inner end, so the calls balance on both paths.
		if (Build.VERSION.SDK_INT > 15) {
			mDb.beginTransact();
		}
		String toast_flg = "success";

		String strCompanyid = pref.getString("companyid", "n.a");
		String strFscode = pref.getString("fscode", "n.a");
		String server = pref.getString("company", "n.a");

		String[] column = { "companyID", "fscode", "indexno", "data" };
		// Same index as downloadMtpdetailHetero; this method writes the header rows to
		// Tbl_DATABASE_MTPLIST_HETERO instead of Tbl_DATABASE_MTPLIST_HEADER.
		String[] data = { strCompanyid, strFscode,"ShowMTPDetails", "" };
		String response = webservice.SoapAction(column, data, server);
		
		MyApplication.logite("ShowMTPDetails", response+"-");

		if (!response.equalsIgnoreCase("responseError") && !response.equalsIgnoreCase("requestError")) {

			String seperator = "Mastersrow";

			String[] columnProductname = { "D_Date", "c_subarea_code" };
			// The response holds three row sets: Mastersrow for header rows, Mastersrow1 for
			// doctors and Mastersrow2 for products.
			ArrayList<HashMap<String, String>> whole_InfoProductName = XMLfunctions.ParseData(response,
					columnProductname, seperator, 2);

			String seperator1 = "Mastersrow1";
			String[] columnProductname1 = { "D_Date", "subarea", "C_Doc_Code", "C_Note", "n_type", "campFlag",
					"CampFromDate", "CampToDate" };
			ArrayList<HashMap<String, String>> whole_InfoProductName1 = XMLfunctions.ParseData(response,
					columnProductname1, seperator1, 8);

			String seperator2 = "Mastersrow2";
			String[] columnProductname2 = { "D_Date", "subarea", "dsccode", "sample", "items", "qty", "n_type" };

			ArrayList<HashMap<String, String>> whole_InfoProductName2 = XMLfunctions.ParseData(response,
					columnProductname2, seperator2, 7);

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			// All three tables are cleared before any insert.
			mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_HETERO");
			mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_DOCTOR");
			mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_PRODUCT");

			for (Iterator<HashMap<String, String>> iterator = whole_InfoProductName.iterator(); iterator.hasNext();) {
				HashMap<String, String> map = iterator.next();

				String D_DATE = map.get(columnProductname[0]).trim();
				String N_SUB_AREACODE = map.get(columnProductname[1]).trim();

				String[] columns = { "D_DATE", "N_SUB_AREACODE" };

				String[] orEntries = { D_DATE, N_SUB_AREACODE };

				// Insert results are not checked in any of the three loops, so the method reports
				// success whenever the request succeeded.
				mDb.insertData(2, columns, orEntries, "Tbl_DATABASE_MTPLIST_HETERO");

			}

			for (Iterator<HashMap<String, String>> iterator = whole_InfoProductName1.iterator(); iterator.hasNext();) {
				HashMap<String, String> map = iterator.next();

				String D_Date = map.get(columnProductname1[0]).trim();
				String subarea = map.get(columnProductname1[1]).trim();
				String C_Doc_Code = map.get(columnProductname1[2]).trim();
				String C_Note = map.get(columnProductname1[3]).trim();
				String n_type = map.get(columnProductname1[4]).trim();
				String campFlag = map.get(columnProductname1[5]).trim();
				String CampFromDate = map.get(columnProductname1[6]).trim();
				String CampToDate = map.get(columnProductname1[7]).trim();

				String[] columns = { "D_DATE", "N_SUB_AREACODE", "N_DOC_CODE", "c_note", "n_type", "N_Camp_Flag",
						"D_Camp_From_Date", "D_Camp_To_Date" };

				String[] orEntries = { D_Date, subarea, C_Doc_Code, C_Note, n_type, campFlag, CampFromDate, CampToDate };

				mDb.insertData(8, columns, orEntries, "Tbl_DATABASE_MTPLIST_DOCTOR");

			}

			for (Iterator<HashMap<String, String>> iterator = whole_InfoProductName2.iterator(); iterator.hasNext();) {
				HashMap<String, String> map = iterator.next();

				String D_Date = map.get(columnProductname2[0]).trim();
				String subarea = map.get(columnProductname2[1]).trim();
				String dsccode = map.get(columnProductname2[2]).trim();
				String sample = map.get(columnProductname2[3]).trim();
				String items = map.get(columnProductname2[4]).trim();
				String qty = map.get(columnProductname2[5]).trim();
				String n_type = map.get(columnProductname2[6]).trim();

				String[] columns = { "D_DATE", "N_SUB_AREACODE", "N_DS_CODE", "C_SAMPLE", "C_ITEM", "N_QTY", "n_type" };

				String[] orEntries = { D_Date, subarea, dsccode, sample, items, qty, n_type };

				mDb.insertData(7, columns, orEntries, "Tbl_DATABASE_MTPLIST_PRODUCT");

			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}

		} else {
			// The failure path closes the outer transaction and returns at once.
			toast_flg = "newuser/error";

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}

			return toast_flg;
		}

		if (Build.VERSION.SDK_INT > 15) {
			mDb.endTransact();
		}

		return toast_flg;

	}

	// ====================================================DOWNLOAD
	// MTP CHANGE REQUEST DATA========================================================

	public String downloadMtpChange(){
		// The transaction opens before the network call and is closed once at the end on both
		// paths.
		if (Build.VERSION.SDK_INT > 15) {
			mDb.beginTransact();
		}
		String toast_flg = "success";

		String response;
		String strCompanyid = pref.getString("companyid", "n.a");
		String strFscode = pref.getString("fscode", "n.a");
		String server = pref.getString("company", "n.a");

		String[] column = { "companyID", "fscode", "indexno", "data" };
		// Index MTPChangeRequest with empty data.
		String[] data = { strCompanyid, strFscode,"MTPChangeRequest", "" };

		response = webservice.SoapAction(column, data, server);
		if (!response.equalsIgnoreCase("responseError") && !response.equalsIgnoreCase("requestError")) {

			String seperator = "Mastersrow";

			String[] columnProductname = { "date", "c_subarea_code", "N_RowId" };
			// Planned subarea rows carry date, subarea code and the MTP row id.
			ArrayList<HashMap<String, String>> whole_InfoProductName = XMLfunctions.ParseData(response,
					columnProductname, seperator, 3);

			String seperator1 = "Mastersrow1";
			String[] columnProductname1 = { "C_Doc_Code", "docsubarea", "N_MTPRowId" };
			// Planned doctor rows carry doctor code, doctor subarea and the MTP row id that links
			// them to a planned subarea row.
			ArrayList<HashMap<String, String>> whole_InfoProductName1 = XMLfunctions.ParseData(response,
					columnProductname1, seperator1, 3);

			String seperator2 = "Mastersrow2";
			String[] columnProductname2 = { "c_subarea_code" };
			// Mapped subarea rows carry only a subarea code.
			ArrayList<HashMap<String, String>> whole_InfoProductName2 = XMLfunctions.ParseData(response,
					columnProductname2, seperator2, 1);

			// All three tables are cleared before any insert, inside the transaction.
			mDb.deleteDataInTable("Tbl_Mtp_Planned_SubArea");
			mDb.deleteDataInTable("Tbl_Mtp_Planned_Doc");
			mDb.deleteDataInTable("Tbl_Mtp_Mapped_SubArea");

			for (HashMap<String, String> map : whole_InfoProductName) {
				String D_DATE = map.get(columnProductname[0]).trim();
				String N_SUB_AREACODE = map.get(columnProductname[1]).trim();

				String MTP_ROWID = map.get(columnProductname[2]).trim();

				String[] columns = { "d_date", "c_planSubArea", "n_MTPRowID" };

				String[] orEntries = { D_DATE, N_SUB_AREACODE, MTP_ROWID };

				// A failed insert sets newuser/error but the loops continue, so the remaining rows
				// are still written.
				boolean flag = mDb.insertData(3, columns, orEntries, "Tbl_Mtp_Planned_SubArea");
				if (flag == false) {
					toast_flg = "newuser/error";

				}

			}

			for (HashMap<String, String> map : whole_InfoProductName1) {
				String C_Doc_Code = map.get(columnProductname1[0]).trim();
				String docsubarea = map.get(columnProductname1[1]).trim();

				String MTP_ROWID = map.get(columnProductname1[2]).trim();

				String[] columns = { "c_planDoctor", "c_docSubArea", "n_MTPRowID" };

				String[] orEntries = { C_Doc_Code, docsubarea, MTP_ROWID };

				boolean flag = mDb.insertData(3, columns, orEntries, "Tbl_Mtp_Planned_Doc");
				if (flag == false) {
					toast_flg = "newuser/error";

				}

			}

			for (HashMap<String, String> map : whole_InfoProductName2) {
				// D_DATE here holds the subarea code, which is stored in c_docSubArea.
				String D_DATE = map.get(columnProductname2[0]).trim();

				String[] columns = { "c_docSubArea" };

				String[] orEntries = { D_DATE };

				boolean flag = mDb.insertData(1, columns, orEntries, "Tbl_Mtp_Mapped_SubArea");
				if (flag == false) {
					toast_flg = "newuser/error";

				}

			}

		} else {
			toast_flg = "newuser/error";
		}

		if (Build.VERSION.SDK_INT > 15) {
			mDb.endTransact();
		}

		return toast_flg;

	}

	// ==========================================================MTP DETAILs
	// Parsing========================================================

	public String downloadMtpdetailHetero() {
		// On success the begin calls and end calls pair up, including the inner pair; the failure
		// path closes the outer transaction and returns.
		if (Build.VERSION.SDK_INT > 15) {
			mDb.beginTransact();
		}
		String toast_flg = "success";

		String response;
		String strCompanyid = pref.getString("companyid", "n.a");
		String strFscode = pref.getString("fscode", "n.a");
		String server = pref.getString("company", "n.a");

		String[] column = { "companyID", "fscode", "indexno", "data" };
		String[] data = { strCompanyid, strFscode, "ShowMTPDetails", "" };
		// Same request as downloadMtpListHetero; the header rows go to
		// Tbl_DATABASE_MTPLIST_HEADER, which downloadMtpdetail also writes.
		response = webservice.SoapAction(column, data, server);

		if (!response.equalsIgnoreCase("responseError") && !response.equalsIgnoreCase("requestError")) {

			String seperator = "Mastersrow";

			String[] columnProductname = { "D_Date", "c_subarea_code" };
			ArrayList<HashMap<String, String>> whole_InfoProductName = XMLfunctions.ParseData(response,
					columnProductname, seperator, 2);

			String seperator1 = "Mastersrow1";
			String[] columnProductname1 = { "D_Date", "subarea", "C_Doc_Code", "C_Note", "n_type", "campFlag",
					"CampFromDate", "CampToDate" };
			ArrayList<HashMap<String, String>> whole_InfoProductName1 = XMLfunctions.ParseData(response,
					columnProductname1, seperator1, 8);

			String seperator2 = "Mastersrow2";
			String[] columnProductname2 = { "D_Date", "subarea", "dsccode", "sample", "items", "qty", "n_type" };

			ArrayList<HashMap<String, String>> whole_InfoProductName2 = XMLfunctions.ParseData(response,
					columnProductname2, seperator2, 7);

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			// All three tables are cleared before the inserts.
			mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_HEADER");
			mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_DOCTOR");
			mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_PRODUCT");

			for (Iterator<HashMap<String, String>> iterator = whole_InfoProductName.iterator(); iterator.hasNext();) {
				HashMap<String, String> map = iterator.next();

				String D_DATE = map.get(columnProductname[0]).trim();
				String N_SUB_AREACODE = map.get(columnProductname[1]).trim();

				String[] columns = { "D_DATE", "N_SUB_AREACODE" };

				String[] orEntries = { D_DATE, N_SUB_AREACODE };

				// Insert results are not checked, so the method reports success whenever the
				// request succeeded.
				mDb.insertData(2, columns, orEntries, "Tbl_DATABASE_MTPLIST_HEADER");

			}

			for (Iterator<HashMap<String, String>> iterator = whole_InfoProductName1.iterator(); iterator.hasNext();) {
				HashMap<String, String> map = iterator.next();

				String D_Date = map.get(columnProductname1[0]).trim();
				String subarea = map.get(columnProductname1[1]).trim();
				String C_Doc_Code = map.get(columnProductname1[2]).trim();
				String C_Note = map.get(columnProductname1[3]).trim();
				String n_type = map.get(columnProductname1[4]).trim();
				String campFlag = map.get(columnProductname1[5]).trim();
				String CampFromDate = map.get(columnProductname1[6]).trim();
				String CampToDate = map.get(columnProductname1[7]).trim();

				String[] columns = { "D_DATE", "N_SUB_AREACODE", "N_DOC_CODE", "c_note", "n_type", "N_Camp_Flag",
						"D_Camp_From_Date", "D_Camp_To_Date" };

				String[] orEntries = { D_Date, subarea, C_Doc_Code, C_Note, n_type, campFlag, CampFromDate, CampToDate };

				mDb.insertData(8, columns, orEntries, "Tbl_DATABASE_MTPLIST_DOCTOR");

			}

			for (Iterator<HashMap<String, String>> iterator = whole_InfoProductName2.iterator(); iterator.hasNext();) {
				HashMap<String, String> map = iterator.next();

				String D_Date = map.get(columnProductname2[0]).trim();
				String subarea = map.get(columnProductname2[1]).trim();
				String dsccode = map.get(columnProductname2[2]).trim();
				String sample = map.get(columnProductname2[3]).trim();
				String items = map.get(columnProductname2[4]).trim();
				String qty = map.get(columnProductname2[5]).trim();
				String n_type = map.get(columnProductname2[6]).trim();

				String[] columns = { "D_DATE", "N_SUB_AREACODE", "N_DS_CODE", "C_SAMPLE", "C_ITEM", "N_QTY", "n_type" };

				String[] orEntries = { D_Date, subarea, dsccode, sample, items, qty, n_type };

				mDb.insertData(7, columns, orEntries, "Tbl_DATABASE_MTPLIST_PRODUCT");

			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}

		} else {
			toast_flg = "newuser/error";

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}

			return toast_flg;
		}

		if (Build.VERSION.SDK_INT > 15) {
			mDb.endTransact();
		}

		return toast_flg;

	}

	// DOWNLOAD FOR CHEM DOC MAPPING
	// ===========================================

	public String downloadChemDocMap() {
		long start = System.currentTimeMillis();
		String toast_flg = "success";
		String server = pref.getString("company", "n.a");
		String strCompanyid = pref.getString("companyid", "n.a");
		String strFscode = pref.getString("fscode", "n.a");

		// The shared 404 row is cleared before the request.
		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" }, new String[] { "0" }, "404");

		String[] Column1 = { "companyID", "fscode", "indexno", "data" };

		String[] data = { strCompanyid, strFscode,"ChemDocMap", "" };
		String mainsunholiday = webservice.SoapAction(Column1, data, server);

		boolean flag = true;

		if (!mainsunholiday.equalsIgnoreCase("responseError") && !mainsunholiday.equalsIgnoreCase("requestError")) {
			
			String seperator = "Mastersrow";

			ArrayList<HashMap<String, String>> whole_info;

			String[] l_tags = new String[] { "C_DOC_CODE", "C_CHEM_CODE","fscode" };
			whole_info = XMLfunctions.ParseData(mainsunholiday, l_tags, seperator, l_tags.length);

			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			// The table is cleared inside the transaction.
			mDb.deleteDataInTable("Tbl_ChemDoc_Mapping");

			for (Iterator<HashMap<String, String>> iterator = whole_info.iterator(); iterator.hasNext();) {
				HashMap<String, String> map = iterator.next();

				String C_DOC_CODE = map.get(l_tags[0]).trim();
				String C_CHEM_CODE = map.get(l_tags[1]).trim();
				String C_fscode = map.get(l_tags[2]).trim();

				String[] orEntries = { C_DOC_CODE, C_CHEM_CODE, C_fscode };

				// C_DOC_CODE is stored in N_DOC_CODE and the FS code in c_fscode.
				if (!mDb.insertData(3, new String[] { "N_DOC_CODE", "c_chem_code","c_fscode" }, orEntries, "Tbl_ChemDoc_Mapping")) {
					flag = false;
				}

			}

			if (flag) {

				mDb.updateData("Elearn_modified_date", new String[] { "d_date", "n_flag" }, new String[] {
						date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":"
								+ Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND),
						"1" }, "404");

			} else // It means that some data in this table may be invalid
			{
				toast_flg = "newuser/error";
			}

			if (Build.VERSION.SDK_INT > 15) {
				mDb.endTransact();
			}
		} else {
			toast_flg = "newuser/error";
		}

		long end = System.currentTimeMillis();
		long seconds = (end - start) / 1000;
		return toast_flg;
	}


    /**
     * Replaces Tbl_Joint_Workwith with the managers list from index getmcrmanagers and marks the
     * 407 row done when all inserts succeed.
     */
    public String downloadJointWorkWihData() {
        ArrayList<HashMap<String, String>> list1;
        long start = System.currentTimeMillis();
        String toast_flg = "success";
        // The 407 row is shared with downloadVillageMaster.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"},
                new String[]{"0"}, "407");
        String tags_employee[] = {"fscode", "fsname", "fstype", "fsdesg"};
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "getmcrmanagers", ""}, pref.getString("company",
                        "n.a"));

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            list1 = XMLfunctions.ParseData(Response, tags_employee,
                    "Mastersrow", tags_employee.length);
            String code, name, Type, Desig;
            boolean Gbl_Flag = true;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            // The table is cleared inside the transaction.
            mDb.deleteDataInTable("Tbl_Joint_Workwith");
            for (HashMap<String, String> map : list1) {
                code = map.get("fscode").trim();
                name = map.get("fsname").trim();
                Type = map.get("fstype").trim();
                Desig = map.get("fsdesg").trim();


                // A false return clears Gbl_Flag, which leaves 407 at n_flag 0.
                if (mDb.insertData(4, new String[]{"c_code", "c_name",
                                "n_type", "c_desig"},
                        new String[]{code, name, Type, Desig},
                        "Tbl_Joint_Workwith")) {

                } else
                    Gbl_Flag = false;


            }
            if (Gbl_Flag == true) {

                mDb.updateData("Elearn_modified_date",
                        new String[]{"d_date", "n_flag"},
                        new String[]{
                                date
                                        + " "
                                        + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                                        + ":"
                                        + Calendar.getInstance().get(Calendar.MINUTE)
                                        + ":"
                                        + Calendar.getInstance().get(Calendar.SECOND)
                                        + "."
                                        + Calendar.getInstance().get(
                                        Calendar.MILLISECOND), "1"}, "407");
            } else {
                toast_flg = "newuser/error";
            }

            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        } else {
            toast_flg = "newuser/error";
        }

        long end = System.currentTimeMillis();
        long diff_sec = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Replaces Tbl_Village_Master with the village list from index Getvillage and marks the 407
     * row done when all inserts succeed.
     */
    public String downloadVillageMaster() {
        ArrayList<HashMap<String, String>> list1;
        long start = System.currentTimeMillis();
        String toast_flg = "success";
        // The 407 row is also written by downloadJointWorkWihData, so it shows whichever of the
        // two ran last.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"},
                new String[]{"0"}, "407");
        String tags_employee[] = {"C_Code", "c_Name", "subarea"};
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "Getvillage", ""}, pref.getString("company",
                        "n.a"));

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            list1 = XMLfunctions.ParseData(Response, tags_employee,
                    "Mastersrow", tags_employee.length);
            String code, name, subarea;
            boolean Gbl_Flag = true;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            // The table is cleared inside the transaction.
            mDb.deleteDataInTable("Tbl_Village_Master");
            for (HashMap<String, String> map : list1) {
                code = map.get("C_Code").trim();
                name = map.get("c_Name").trim();
                subarea = map.get("subarea").trim();

                // Each row stores code, name and subarea.
                if (mDb.insertData(3, new String[]{"c_code", "c_name",
                                "c_subarea"},
                        new String[]{code, name, subarea},
                        "Tbl_Village_Master")) {

                } else
                    Gbl_Flag = false;


            }
            if (Gbl_Flag == true) {

                mDb.updateData("Elearn_modified_date",
                        new String[]{"d_date", "n_flag"},
                        new String[]{
                                date
                                        + " "
                                        + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                                        + ":"
                                        + Calendar.getInstance().get(Calendar.MINUTE)
                                        + ":"
                                        + Calendar.getInstance().get(
                                        Calendar.SECOND)
                                        + "."
                                        + Calendar.getInstance().get(
                                        Calendar.MILLISECOND), "1"}, "407");
            } else {
                toast_flg = "newuser/error";
            }

            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        } else {
            toast_flg = "newuser/error";
        }

        long end = System.currentTimeMillis();
        long diff_sec = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Replaces Tbl_SurveyDoctorMapping with the survey-to-doctor map from index
     * SURVEYMODULE_MAPPINGDATA; no modified-date row is written.
     */
    public String downloadSurveyDoctorMapping() {
        String toast_flg = "success";
        ArrayList<HashMap<String, String>> list;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "SURVEYMODULE_MAPPINGDATA",
                        ""}, pref.getString("company", "n.a"));

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            // The table is cleared before the transaction opens, so the delete stands on its own.
            mDb.deleteDataInTable("Tbl_SurveyDoctorMapping");
            String tags_SurveyDoctorMapping[] = {"CODE", "NTYPE", "SURVEYCODE"};
            list = XMLfunctions.ParseData(Response,
                    tags_SurveyDoctorMapping, "Mastersrow",
                    tags_SurveyDoctorMapping.length);
            String DCode, DType, cSurCode;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            for (HashMap<String, String> map : list) {
                DCode = map.get("CODE").trim();
                DType = map.get("NTYPE").trim();
                cSurCode = map.get("SURVEYCODE").trim();

                // CODE, NTYPE and SURVEYCODE become cDocCode, nType and cCode; insert results are
                // not checked.
                mDb.insertData(3, new String[]{"cDocCode", "nType", "cCode"},
                        new String[]{DCode, DType, cSurCode},
                        "Tbl_SurveyDoctorMapping");

            }
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;

    }

    /**
     * Replaces Tbl_SurveyQuestion with two row sets from index SURVEYMODULE_QUESTIONMASTER: plain
     * questions and questions with choices.
     */
    public String downloadSurveyQuestions() {
        String toast_flg = "success";
        ArrayList<HashMap<String, String>> list, list1;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        // The data argument is today's date in dd/MM/yyyy form, "~" and the app version code; with
        // version code 12 it ends in ~12.
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "SURVEYMODULE_QUESTIONMASTER",
                        formattedDate + "~" + getVersionName()}, pref.getString("company", "n.a"));

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            // The table is cleared before the transaction opens.
            mDb.deleteDataInTable("Tbl_SurveyQuestion");
            String tags_SurveyQuestions[] = {"QID", "QNAME", "QTYPE",
                    "SURVEYCODE"};
            // Mastersrow rows carry four fields and are stored without choices.
            list = XMLfunctions.ParseData(Response, tags_SurveyQuestions,
                    "Mastersrow", tags_SurveyQuestions.length);
            String DCode, DType, cSurCode, Qtype;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            String tags_SurveyQuestion[] = {"QID", "QNAME", "QTYPE",
                    "c_choice1", "c_choice2", "c_choice3", "c_choice4",
                    "c_choice5", "c_choice6", "c_choice7", "c_choice8",
                    "c_choice9", "c_choice10", "c_choice11", "c_choice12",
                    "c_choice13", "c_choice14", "c_choice15", "OtherChoice",
                    "other", "SURVEYCODE"};
            // Mastersrow1 rows carry 21 fields, including up to 15 choices plus OtherChoice and
            // the other flag.
            list1 = XMLfunctions.ParseData(Response, tags_SurveyQuestion,
                    "Mastersrow1", tags_SurveyQuestion.length);
            String c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, otherFlag;


            for (HashMap<String, String> map : list) {
                DCode = map.get("QID").trim();
                DType = map.get("QNAME").trim();
                cSurCode = map.get("QTYPE").trim();
                Qtype = map.get("SURVEYCODE").trim();
                mDb.insertData(4, new String[]{"cQuestionCode",
                                "cQuestion", "type", "cSurCode"},
                        new String[]{DCode, DType, cSurCode, Qtype},
                        "Tbl_SurveyQuestion");

            }
            // Both row sets go into the same table, so a question sent in both sets gets two rows.
            for (HashMap<String, String> map : list1) {
                DCode = map.get("QID").trim();
                DType = map.get("QNAME").trim();
                cSurCode = map.get("QTYPE").trim();
                Qtype = map.get("SURVEYCODE").trim();
                c1 = map.get("c_choice1").trim();
                c2 = map.get("c_choice2").trim();
                c3 = map.get("c_choice3").trim();
                c4 = map.get("c_choice4").trim();
                c5 = map.get("c_choice5").trim();
                c6 = map.get("c_choice6").trim();
                c7 = map.get("c_choice7").trim();
                c8 = map.get("c_choice8").trim();
                c9 = map.get("c_choice9").trim();
                c10 = map.get("c_choice10").trim();
                c11 = map.get("c_choice11").trim();
                c12 = map.get("c_choice12").trim();
                c13 = map.get("c_choice13").trim();
                c14 = map.get("c_choice14").trim();
                c15 = map.get("c_choice15").trim();
                c16 = map.get("OtherChoice").trim();
                otherFlag = map.get("other").trim();
                // OtherChoice is stored as choice16 and other as otherFlag.
                mDb.insertData(
                        21,
                        new String[]{"cQuestionCode", "cQuestion", "type",
                                "cSurCode", "choice1", "choice2", "choice3",
                                "choice4", "choice5", "choice6", "choice7",
                                "choice8", "choice9", "choice10", "choice11",
                                "choice12", "choice13", "choice14", "choice15",
                                "choice16", "otherFlag"},
                        new String[]{DCode, DType, cSurCode, Qtype, c1, c2, c3,
                                c4, c5, c6, c7, c8, c9, c10, c11, c12, c13,
                                c14, c15, c16, otherFlag}, "Tbl_SurveyQuestion");

            }
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;

    }

    /**
     * Replaces Tbl_SurveyMaster with the survey list from index SURVEYMODULE_SURVEYRMASTER for
     * today's date; no modified-date row is written.
     */
    public String downloadSurveyMaster() {
        ArrayList<HashMap<String, String>> list;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        String toast_flg = "success";
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "SURVEYMODULE_SURVEYRMASTER",
                        formattedDate}, pref.getString("company", "n.a"));

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            // The table is cleared before the transaction opens.
            mDb.deleteDataInTable("Tbl_SurveyMaster");
            String tags_Survey_Master[] = {"SURVEYID", "SURVEYNAME", "FROMDT",
                    "TODT"};
            list = XMLfunctions.ParseData(Response, tags_Survey_Master,
                    "Mastersrow", tags_Survey_Master.length);
            String sCode, sName, fromDate, toDate;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            for (HashMap<String, String> map : list) {
                sCode = map.get("SURVEYID").trim();
                sName = map.get("SURVEYNAME").trim();
                fromDate = map.get("FROMDT").trim();
                toDate = map.get("TODT").trim();
                // Each survey is stored with its code, name and date range.
                mDb.insertData(4, new String[]{"sCode", "sName", "fromDate",
                                "toDate"}, new String[]{sCode, sName, fromDate, toDate},
                        "Tbl_SurveyMaster");
            }
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;

    }

    /**
     * Replaces Tbl_SurveyQuestion_Map with the survey-to-question map from index
     * SURVEYMODULE_QUESTIONMAP; the local date hides the date field here.
     */
    public String downloadSurveyQuestionMapping() {
        ArrayList<HashMap<String, String>> list;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        Calendar now = Calendar.getInstance();
        Date date1 = now.getTime();
        // Today's date in dd/MM/yyyy form, sent as the data argument.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(date1);
        String toast_flg = "success";
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "SURVEYMODULE_QUESTIONMAP",
                        date}, pref.getString("company", "n.a"));

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            // The table is cleared before the transaction opens.
            mDb.deleteDataInTable("Tbl_SurveyQuestion_Map");
            String tags_Survey_Master[] = {"SURVEYCODE", "QCODE"};
            list = XMLfunctions.ParseData(Response, tags_Survey_Master,
                    "Mastersrow", tags_Survey_Master.length);
            String surCode, quesTypCode;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            for (HashMap<String, String> map : list) {
                surCode = map.get("SURVEYCODE").trim();
                quesTypCode = map.get("QCODE").trim();

                // SURVEYCODE goes to sCode and QCODE to n_QuestionTypeCode.
                mDb.insertData(2,
                        new String[]{"sCode", "n_QuestionTypeCode"},
                        new String[]{surCode, quesTypCode},
                        "Tbl_SurveyQuestion_Map");
            }
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;

    }

    /**
     * Replaces Tbl_Patient_Self with survey ids and types from index
     * SURVEYMODULE_MAPPINGDATAFORPATIENTANDSELF; the request sends empty data.
     */
    public String downloadPatientSelfMapping() {
        ArrayList<HashMap<String, String>> list;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        Calendar now = Calendar.getInstance();
        Date date1 = now.getTime();
        String date = new SimpleDateFormat("dd/mm/yyyy").format(date1);
        String toast_flg = "success";
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "SURVEYMODULE_MAPPINGDATAFORPATIENTANDSELF",
                        ""}, pref.getString("company", "n.a"));

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            // The table is cleared before the transaction opens.
            mDb.deleteDataInTable("Tbl_Patient_Self");
            String tags_Survey_Master[] = {"surveyid", "surveytype"};
            list = XMLfunctions.ParseData(Response, tags_Survey_Master,
                    "Mastersrow", tags_Survey_Master.length);
            String surCode, quesTypCode;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            for (HashMap<String, String> map : list) {
                surCode = map.get("surveyid").trim();
                quesTypCode = map.get("surveytype").trim();

                // surveyid is stored in cSurCode and surveytype in nType.
                mDb.insertData(2, new String[]{"cSurCode", "nType",},
                        new String[]{surCode, quesTypCode},
                        "Tbl_Patient_Self");
            }
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;

    }


    /**
     * Syncs admin messages (index CIRCULAR_DATAS) into Tbl_Admin_Message, replacing them on the
     * first import and upserting by c_code afterwards; stored messages are marked unread again.
     */
    public String downloadAdminMessage() {
        String toast_flg = "success";
        long start = System.currentTimeMillis();
        ArrayList<HashMap<String, String>> list;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
        // The last import date of the ADMSG row picks the branch below and is also sent to the
        // server.
        String lastimportdat = ModifiedDate_new("ADMSG");
        Log.e("prakash_last_date_102", lastimportdat + "|");
        // Unlike the other methods, n_flag is set to 1 before the request.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"},
                new String[]{"1"}, "ADMSG");
        // The data argument is the version code, "~" and the last import date; with version 12 and
        // no earlier import it is "12~".
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "CIRCULAR_DATAS", getVersionName() + "~" + lastimportdat}, pref.getString("company", "n.a"));
        Log.e("ADMINMESSSAGGGGGG", Response);
        Calendar now = Calendar.getInstance();
        Date date1 = now.getTime();
        // This local date hides the date field and is stored in dDate of each message in
        // dd/MM/yyyy form.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(date1);

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {

            String tags_Survey_Master[] = {"message", "subject", "frmdate",
                    "todate", "c_filename", "startpage", "type", "c_link",
                    "c_code"};
            list = XMLfunctions.ParseData(Response, tags_Survey_Master,
                    "Mastersrow", tags_Survey_Master.length);
            String c_mesage, c_sub, c_frm_date, c_to_date, c_filename, c_startpage, c_type, c_link, c_code;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            if (lastimportdat == null || lastimportdat.equalsIgnoreCase("")) {

                // First import: replace all messages
                mDb.deleteDataInTable("Tbl_Admin_Message");
                for (HashMap<String, String> map : list) {
                    c_mesage = map.get("message").trim();
                    c_sub = map.get("subject").trim();
                    c_frm_date = map.get("frmdate").trim();
                    c_to_date = map.get("todate").trim();
                    c_filename = map.get("c_filename").trim();
                    c_startpage = map.get("startpage").trim();
                    c_type = map.get("type").trim();
                    c_link = map.get("c_link").trim();
                    c_code = map.get("c_code").trim();

                    mDb.insertData(
                            11,
                            new String[]{"C_MESSAGE", "C_Subject", "frmdate",
                                    "todate", "c_filename", "sStartpage",
                                    "sType", "msgStatus", "c_link", "dDate",
                                    "c_code"},
                            new String[]{c_mesage, c_sub, c_frm_date, c_to_date,
                                    c_filename, c_startpage, c_type, "0", c_link,
                                    date, c_code}, "Tbl_Admin_Message");

                }

            } else {
                Log.e("updateeeeeeeeeeeee", "updateeeeeeeeeeeee");
                // Existing message codes decide between update and insert
                String[] code = mDb.getUserData("Tbl_Admin_Message", "c_code", "", null);
                for (HashMap<String, String> map : list) {
                    c_mesage = map.get("message").trim();
                    c_sub = map.get("subject").trim();
                    c_frm_date = map.get("frmdate").trim();
                    c_to_date = map.get("todate").trim();
                    c_filename = map.get("c_filename").trim();
                    c_startpage = map.get("startpage").trim();
                    c_type = map.get("type").trim();
                    c_link = map.get("c_link").trim();
                    c_code = map.get("c_code").trim();

                    // A code not yet stored is inserted; a known code has its row overwritten.
                    if (!Arrays.asList(code).contains(c_code)) {

                        mDb.insertData(
                                11,
                                new String[]{"C_MESSAGE", "C_Subject",
                                        "frmdate", "todate", "c_filename",
                                        "sStartpage", "sType", "msgStatus",
                                        "c_link", "dDate", "c_code"},
                                new String[]{c_mesage, c_sub, c_frm_date, c_to_date,
                                        c_filename, c_startpage, c_type, "0", c_link,
                                        date, c_code}, "Tbl_Admin_Message");

                    } else {
                        // Updates also reset msgStatus to "0", so an edited message shows as new
                        // again.
                        mDb.updateDataWithClause("Tbl_Admin_Message",
                                new String[]{"C_MESSAGE", "C_Subject",
                                        "frmdate", "todate", "c_filename",
                                        "sStartpage", "sType", "msgStatus",
                                        "c_link", "dDate", "c_code"},
                                new String[]{c_mesage, c_sub, c_frm_date, c_to_date,
                                        c_filename, c_startpage, c_type, "0", c_link,
                                        date, c_code}, "c_code='" + c_code.replace("'", "''") + "'");
                    }
                }
            }
            String Exists_date = sdf.format(Calendar.getInstance().getTime());
            MyApplication.logite("ADMINMSG-DATE", "1");

            // this.date reaches the yyyy-MM-dd field rather than the local date; this update runs
            // whatever the insert and update results were.
            mDb.updateData("Elearn_modified_date",
                    new String[]{"d_date", "n_flag", "d_last_import_date"},
                    new String[]{this.date + " "
                            + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                            + ":" + Calendar.getInstance().get(Calendar.MINUTE)
                            + ":" + Calendar.getInstance().get(Calendar.SECOND)
                            + "." + Calendar.getInstance().get(Calendar.MILLISECOND),
                            "1", Exists_date}, "ADMSG");
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        } else {
            toast_flg = "newuser/error";
        }

        long end1 = System.currentTimeMillis();
        long diff_sec = (end1 - start) / 1000;

        return toast_flg;
    }

    /**
     * Returns the app's integer versionCode, or 0 when the package lookup fails.
     */
    public int getVersionName() {
        int version_number = 0;
        try {
            PackageInfo pi = mCtx.getPackageManager().getPackageInfo(
                    mCtx.getPackageName(), 0);
            version_number = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version_number;
    }

    // Last import date stored for the given table index, or "" if none
    private String ModifiedDate_new(String tabledat) {
        String finalmoddat = "";
        try {
            // The index is placed inside quotes without escaping; callers pass fixed index names.
            String qrystr = "select d_last_import_date from  Elearn_modified_date  "
                    + "where  c_table_index = '" + tabledat + "'";
            List<String[]> qry_date_new = mDb.getUserData(qrystr);
            String[] rsrow_date_new;
            // With no matching row, get(0) throws IndexOutOfBoundsException and the catch returns
            // an empty string.
            rsrow_date_new = qry_date_new.get(0);
            finalmoddat = rsrow_date_new[0];
        } catch (Exception e1) {
            e1.printStackTrace();
            finalmoddat = "";

        }
        // A stored NULL is also turned into an empty string, so callers only need to test for "".
        if (finalmoddat == null)
            finalmoddat = "";
        return finalmoddat;
    }

    private String getModifiedDate(String tabledat) {
        return "";
    }

    /**
     * Background task that streams one video URL into the VideoFiles folder on external storage
     * and then sets that file's Library row to C_VIDEOSTATUS "1".
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        TransparentProgressDialog pdlg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // f_url[0] is the full URL and f_url[1] the file name to save under and to match
                // in Library.
                URL url = new URL(f_url[0]);
                // This first connection is used only to read the content length; the data is read
                // through a second stream below.
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                File file = new File(Environment
                        .getExternalStorageDirectory()
                        + "/SFA/AppThemes/eltest/VideoFiles");
                // mkdirs creates the whole path if missing and does nothing when it already
                // exists.
                file.mkdirs();
                File outFile = new File(file, f_url[1]);
                // A name such as ../x.mp4 resolves outside the VideoFiles folder, so the input is
                // closed and a SecurityException is thrown before any file is written.
                if (!outFile.getCanonicalPath().startsWith(
                        file.getCanonicalPath() + File.separator)) {
                    input.close();
                    throw new SecurityException("Invalid file name: " + f_url[1]);
                }
                OutputStream output = null;
                byte data[] = new byte[1024];

                long total = 0;

                try {
                    // An existing file with the same name is overwritten from the start.
                    output = new FileOutputStream(outFile);
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();
                } finally {
                    // closing streams
                    if (output != null)
                        output.close();
                    // The input stream is closed in the finally block even when writing fails.
                    input.close();
                }
                // The Library row for this file name gets C_VIDEOSTATUS "1" only once the whole
                // file has been copied. Single quotes are doubled so the name stays inside the SQL
                // string literal.
                mDb.updateAnyData("Library",
                        new String[]{"C_VIDEOSTATUS"},
                        new String[]{"1"}, "C_VIDEONAME = '" + String.valueOf(f_url[1]).replace("'", "''") + "'");

            } catch (Exception e) {
                // Any failure, including the SecurityException above, is only logged, so the
                // Library row keeps its old status and downloadVideos picks the name up again on
                // its next run.
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }

    }

}
