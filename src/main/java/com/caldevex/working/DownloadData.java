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

/**
 * Each download method fetches one master set through SoapAction, writes it into LocalDatabase and
 * returns "success" or "newuser/error". The result lives in the shared field toast_flg, which each
 * method resets at its start.
 */
@SuppressLint("SimpleDateFormat")
public class DownloadData {
	SharedPreferences pref;
	Context mCtx;
	LocalDatabase mDb;
	WebServiceConnecting webservice = new WebServiceConnecting();
	String toast_flg;
	String date = "";
	String MESSAGE = "";
	String pdfStatus = "success";
	DownLoadClass DlC = new DownLoadClass();
	Bundle b;

	public DownloadData(LocalDatabase mDb, SharedPreferences pref, Context mCtx) {
		Log.e("working", "DownloadData");
		this.mDb = mDb;
		this.pref = pref;
		this.mCtx = mCtx;
		// The day is fixed when the object is built, so a long-lived instance keeps stamping
		// d_date with that day.
		date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public String downloadworkType() {
		long start = System.currentTimeMillis();
		boolean bool_flag = true;
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		// A null or empty value selects a full reload of Elearn_WorkType. Any other value merges
		// rows by c_code.
		String date_str = getModifiedDate("104");
		toast_flg = "success";
		// n_flag drops to 0 before the fetch and returns to 1 only after every insert succeeds, so
		// a failed or interrupted run leaves row 104 at 0.
		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" }, new String[] { "0" }, "104");
		String worktypeELearn = webservice
				.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" }, new String[] {
						pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "204", "" }, pref.getString("company", "n.a"));
		// SoapAction reports failure as the literal text "responseError" or "requestError". Any
		// other reply is parsed as XML.
		if (!worktypeELearn.equalsIgnoreCase("responseError") && !worktypeELearn.equalsIgnoreCase("requestError")) {
			String[] ElearnSplitData = { "c_code", "c_name", "n_docflag", "n_chemflag", "n_stkflag", "n_otherFlag",
					"n_campflag", "n_stat", "n_WorkContact", "n_DoctorMandatory", "n_HospitalFlag", "n_chemorder", "n_DoctorMandatory_mcr" };
			String String_MG = "Mastersrow";
			ArrayList<HashMap<String, String>> ElearnData = null;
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

			// Begin and end are guarded by the same SDK check, so they always pair up. Keep both
			// conditions identical.
			if (Build.VERSION.SDK_INT > 15)
				mDb.beginTransact();
			if (date_str != null && !date_str.equalsIgnoreCase("")) {
				// The existing codes are read once before the loop. A c_code that appears twice in
				// the reply is therefore inserted twice.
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

					// Only insert failures clear bool_flag. The result of an update is not
					// checked.
					if (Arrays.asList(str).contains(c_code)) {
						// sqlEscapeString quotes the code and doubles inner quotes, so ab'c
						// becomes 'ab''c'.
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
				// A full reload clears the table first. Failed inserts only clear bool_flag, and
				// nothing is put back.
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
			String last_imported_date = sdf.format(Calendar.getInstance().getTime());
			// Calendar fields are not zero-padded, so at 09:05:03.007 the time part reads 9:5:3.7.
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
			if (android.os.Build.VERSION.SDK_INT > 15)
				mDb.endTransact();
		} else
			toast_flg = "newuser/error";
		// Integer division truncates, so 1999 ms is logged as 1s.
		long timeTaken = (System.currentTimeMillis() - start) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadworkType timeTaken=" + timeTaken + "s");
		return toast_flg;
	}

	public String downloadLockDays() {
		long start = System.currentTimeMillis();
		String lockdays = "";
		boolean bool_flag = true;
		toast_flg = "success";
		// Row "199L" is the flag for both lock-day values.
		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" }, new String[] { "0" }, "199L");
		// fstype "1", which is also the default, skips the 199M call and leaves lockdayMcr as it
		// was.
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
					// A CNT that is not numeric throws NumberFormatException, and this method does
					// not catch it.
					edit.putInt("lockdayMcr", Integer.parseInt(lockdays));
					edit.commit();
				}
			} else {
				toast_flg = "newuser/error";
			}
		}
		String lockDay = webservice.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
				new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "199L", "1" },
				pref.getString("company", "n.a"));
		if (!lockDay.equalsIgnoreCase("responseError") && !lockDay.equalsIgnoreCase("requestError")) {
			String[] LockDaysplit = { "CNT" };
			String String_MG = "Mastersrow";
			ArrayList<HashMap<String, String>> MgrData = null;
			MgrData = XMLfunctions.ParseData(lockDay, LockDaysplit, String_MG, 1);
			Iterator<HashMap<String, String>> iterator = MgrData.iterator();
			if (android.os.Build.VERSION.SDK_INT > 15)
				mDb.beginTransact();
			while (iterator.hasNext()) {
				HashMap<String, String> map = iterator.next();
				lockdays = map.get("CNT").trim();
				SharedPreferences.Editor edit = pref.edit();
				edit.putInt("lockday", Integer.parseInt(lockdays));
				edit.commit();
				// If no Elearn_UserInfo row matches the current fscode, zero rows are updated and
				// the run counts as failed.
				if (!(mDb.updateData("Elearn_UserInfo", "c_lockdays", lockdays,
						"c_fscode = " + DatabaseUtils.sqlEscapeString(pref.getString("fscode", "n.a"))) > 0))
					bool_flag = false;
			}
			if (bool_flag) {
				// This second fetch runs only when c_dcr_flag is "1" and fstype is not "1". Its
				// CNT overwrites the "lockday" preference and fills c_dcr_lockdays.
				if (pref.getString("c_dcr_flag", "1").equalsIgnoreCase("1")
						&& !pref.getString("fstype", "1").equalsIgnoreCase("1")) {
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
							edit_dcr.putInt("lockday", Integer.parseInt(dcr_lockdays));
							edit_dcr.commit();
							if (!(mDb.updateData("Elearn_UserInfo", "c_dcr_lockdays", dcr_lockdays,
									"c_fscode = " + DatabaseUtils.sqlEscapeString(pref.getString("fscode", "n.a"))) > 0))
								bool_flag = false;
						}
					} else
						bool_flag = false;
				}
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
	 * yearMnt is sent as the request data and also becomes the date part of d_date in row 104.
	 */
	public String downloadMTPdcr(String yearMnt) {
		long start = System.currentTimeMillis();
		boolean bool_flag = true;
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		getModifiedDate("104");
		toast_flg = "success";
		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" }, new String[] { "0" }, "104");
		String mtpDcr = webservice
				.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" }, new String[] {
						pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "MTPDCR", yearMnt },
						pref.getString("company", "n.a"));
		if (!mtpDcr.equalsIgnoreCase("responseError") && !mtpDcr.equalsIgnoreCase("requestError")) {
			String[] area_header = { "C_Area_Code", "N_Area_Type", "c_subarea_code", "c_work_type", "c_work_with" };
			String String_MG_area_header = "Mastersrow";
			ArrayList<HashMap<String, String>> areaHeaderData = null;
			// One reply carries three row sets, told apart by the tags Mastersrow, Mastersrow1 and
			// Mastersrow2. Each set has five fields.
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

			// All three MTP tables are always replaced in full. They are cleared before any
			// insert, and a failed insert does not restore them.
			mDb.deleteDataInTable("Tbl_Mtp_Header");
			mDb.deleteDataInTable("Tbl_Mtp_Doc_Det");
			mDb.deleteDataInTable("Tbl_Mtp_Item_Det");

			for (HashMap<String, String> map : areaHeaderData) {
				c_area_code = map.get("C_Area_Code").trim();
				n_area_type = map.get("N_Area_Type").trim();
				c_sub_area = map.get("c_subarea_code").trim();
				c_work_type = map.get("c_work_type").trim();
				c_work_with = map.get("c_work_with").trim();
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
				if (!mDb.insertData(5, new String[] { "c_doc_code", "c_item_code", "c_item_exp", "n_product_unit", "n_type" },
						new String[] { c_doc_code, sample, item_exp, qty, type }, "Tbl_Mtp_Item_Det"))
					bool_flag = false;
			}

			String last_imported_date = sdf.format(Calendar.getInstance().getTime());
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

	public String downloadworkwith() {
		long start = System.currentTimeMillis();
		// Unlike the other methods, this flag starts false. It becomes true only once the reply
		// holds a usable fsname value.
		boolean bool_flag = false;

		toast_flg = "success";
		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" }, new String[] { "0" }, "103");
		String ElearnWorkwith = webservice
				.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" }, new String[] {
						pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "203", "" }, pref.getString("company", "n.a"));
		if (!ElearnWorkwith.equalsIgnoreCase("responseError") && !ElearnWorkwith.equalsIgnoreCase("requestError")) {
			if (Build.VERSION.SDK_INT > 15)
				mDb.beginTransact();

			String c_Code = "";
			// The first element holds every record in one string. Records are separated by '|' and
			// fields by '~', and each record needs at least four fields: code, name, type, desig.
			// For example "A1~Ann~2~MGR|B2~Bob~1~SO".
			String[] workData = XMLfunctions.ParseData(ElearnWorkwith, "fsname", "Mastersrow");
			try {
				// An empty or one-character value counts as no data and marks the run as failed.
				if ((workData[0].length() > 1)) {
					String[] splitwork = workData[0].split("\\|");
					bool_flag = true;
					String[] split_str2;
					// Merging by code happens only when N_Download_Worked_Data is "1" and fstype
					// is not "1". Otherwise the table is cleared and refilled.
					if ((pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && !pref.getString("fstype", "1").equalsIgnoreCase("1")))
					{ 
						for (int j = 0; j < splitwork.length; j++) {
							// Blank segments, such as the one after a trailing '|', are skipped.
							if ((splitwork[j]).trim().length() > 0) {
								split_str2 = splitwork[j].split("~");
								c_Code = split_str2[0];
								// The codes are re-read for every record, so a code repeated in
								// the reply updates the row inserted earlier instead of adding a
								// second one.
								String[] str = mDb.getUserData("Elearn_WorkWith", "c_code", "", null);
								if (Arrays.asList(str).contains(c_Code)) {
									mDb.updateDataWithClause("Elearn_WorkWith", new String[] { "c_code", "c_name", "n_type", "c_desig" },
											new String[] { split_str2[0], split_str2[1], split_str2[2], split_str2[3] }, "c_code=" + DatabaseUtils.sqlEscapeString(c_Code));
								} else {
									// New rows start with N_Worked_Downloaded "0". Updates leave
									// that column untouched.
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

}
