package com.caldevex.working;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.XMLfunctions;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Each method fetches one master list from the SOAP service and replaces the matching local
 * tables. mDb and pref are not assigned in this class and must be set before any method runs, or
 * the first pref.getString call throws a NullPointerException.
 */
@SuppressLint("SimpleDateFormat")
public class DownloadData {

	/**
	 * This holds the result of the last call. Every method resets it to "success" on entry and may
	 * lower it to "newuser/error", so callers should use the returned value rather than this
	 * field.
	 */
	String toast_flg;
	/**
	 * Prefix of the d_date stamp written to Elearn_modified_date. It must be set before a download
	 * if the stamp should carry a date part.
	 */
	String date = "";

	WebServiceConnecting webservice = new WebServiceConnecting();
	LocalDatabase mDb;
	SharedPreferences pref;

	// =======================This Method will used to fetch Sunday holidays
	// data from server and store it in Local database======================
	public String downloadsundayholidays() {
		long start = System.currentTimeMillis();

		toast_flg = "success";
		String server = pref.getString("company", "n.a");
		String strCompanyid = pref.getString("companyid", "n.a");
		String strFscode = pref.getString("fscode", "n.a");

		String c_MrCode = mDb.getUserData("Elearn_UserInfo", "c_empcode", "_id = 1", "_id")[0];

		// n_flag on the Elearn_modified_date row keyed "404" is cleared before the request. It is
		// set back to "1" only after every row inserts, so a failed or partial download leaves it
		// at "0".
		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" }, new String[] { "0" }, "404");

		String[] Column1 = { "companyID", "fscode", "indexno", "data" };

		String[] data = { strCompanyid, strFscode, "SUNDAYS", "" };
		String mainsunholiday = webservice.SoapAction(Column1, data, server);

		boolean flag = true;

		// SoapAction reports failure with these two strings. On either one, no table is touched
		// and the old rows stay. This method still returns "success"; only the n_flag cleared
		// above records the attempt.
		if (!mainsunholiday.equalsIgnoreCase("responseError") && !mainsunholiday.equalsIgnoreCase("requestError")) {
			String seperator = "Mastersrow";

			ArrayList<HashMap<String, String>> whole_info;

			String[] l_tags = new String[] { "Id", "Sundays", "Day" };

			// Passing l_tags.length keeps the tag count in step with the array if tags are added.
			whole_info = XMLfunctions.ParseData(mainsunholiday, l_tags, seperator, l_tags.length);

			// The transaction opens only after the network call and parsing, so none is held
			// during the request. On API 15 and below, each delete and insert runs on its own.
			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			// The delete runs between beginTransact and endTransact together with the inserts that
			// refill the table.
			mDb.deleteDataInTable("Elearn_Sunday_holidays");

			for (Iterator<HashMap<String, String>> iterator = whole_info.iterator(); iterator.hasNext();) {
				HashMap<String, String> map = iterator.next();

				String N_ID = map.get(l_tags[0]).trim();
				String C_SUNDAYS = map.get(l_tags[1]).trim();
				String C_DAY = map.get(l_tags[2]).trim();

				String[] orEntries = { N_ID, C_SUNDAYS, C_DAY };

				// The count, the column names and orEntries must agree in length and order. A
				// failed row clears flag, but the loop keeps inserting the rest.
				if (!mDb.insertData(3, new String[] { "Id", "Sundays", "Day" }, orEntries, "Elearn_Sunday_holidays")) {
					flag = false;
				}

			}

			// One failed insert skips the timestamp update; rows already inserted stay in the
			// table.
			if (flag) {

				// The fields are not zero-padded: at 09:05:07.042 the stamp is date + " 9:5:7.42".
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
		}
		long end = System.currentTimeMillis();
		long seconds = (end - start) / 1000;

		return toast_flg;
	}

	public String download_docDetails() {
		long start = System.currentTimeMillis();
		toast_flg = "success";

		String server = pref.getString("company", "n.a");
		String strCompanyid = pref.getString("companyid", "n.a");
		String strFscode = pref.getString("fscode", "n.a");

		// -------------------To get Mrcode & FS type of login to pass in
		// query --------------
		ArrayList<String[]> info = null;

		// This assumes Elearn_UserInfo holds at least one row; an empty table makes get(0) throw
		// IndexOutOfBoundsException.
		info = mDb.getData("select c_userid from Elearn_UserInfo");
		String mrcode = info.get(0)[0];

		// mrcode~fscode~fstype
		String[] data = { mrcode + "~" + strFscode + "~"
				+ mDb.getData("select c_fstype from Elearn_UserInfo").get(0)[0] };

		// The DOCLIST request carries mrcode~fscode~fstype as its single data field, built just
		// above.
		String[] Column1 = { "companyID", "fscode", "indexno", "data" };
		String[] data1 = { strCompanyid, strFscode,"DOCLIST", data[0] };
		String mainsunholiday = webservice.SoapAction(Column1, data1, server);

		boolean flag = true;

		if (!mainsunholiday.equalsIgnoreCase("responseError") && !mainsunholiday.equalsIgnoreCase("requestError")) {
			String seperator = "Mastersrow";

			ArrayList<HashMap<String, String>> whole_info;

			// _x0020_ is the XML-name escape for a space, so these tags match server column names
			// that contain spaces. The order is positional: tag i fills column i of the insert
			// below, 47 in all.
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

				// 47 must equal the length of both arrays. The tags StreetName1 through Pincode1
				// land in the columns ending in 1, e.g. C_Street_Name1.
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

				// All download methods stamp this same "404" row. This method does not clear
				// n_flag first, so a failed request keeps whatever flag the previous download
				// left.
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
		}
		long end = System.currentTimeMillis();
		long seconds = (end - start) / 1000;

		return toast_flg;
	}

	// =============================================================DOWNLOAD
	// MTP LIST========================================================
	public String downloadMtpListHetero() {
		if (Build.VERSION.SDK_INT > 15) {
			mDb.beginTransact();
		}
		toast_flg = "success";

		String strCompanyid = pref.getString("companyid", "n.a");
		String strFscode = pref.getString("fscode", "n.a");
		String server = pref.getString("company", "n.a");

		String[] column = { "companyID", "fscode", "indexno", "data" };
		String[] data = { strCompanyid, strFscode,"ShowMTPDetails", "" };
		String response = webservice.SoapAction(column, data, server);
		
		MyApplication.logite("ShowMTPDetails", response+"-");

		if (!response.equalsIgnoreCase("responseError") && !response.equalsIgnoreCase("requestError")) {

			String seperator = "Mastersrow";

			// One response holds three row sets, split on Mastersrow, Mastersrow1 and Mastersrow2.
			// The last ParseData argument is the tag count and must match each array: 2, 8 and 7.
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

			// All three tables are cleared together, so header, doctor and product rows always
			// come from the same response.
			mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_HETERO");
			mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_DOCTOR");
			mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_PRODUCT");

			for (Iterator<HashMap<String, String>> iterator = whole_InfoProductName.iterator(); iterator.hasNext();) {
				HashMap<String, String> map = iterator.next();

				String D_DATE = map.get(columnProductname[0]).trim();
				String N_SUB_AREACODE = map.get(columnProductname[1]).trim();

				String[] columns = { "D_DATE", "N_SUB_AREACODE" };

				String[] orEntries = { D_DATE, N_SUB_AREACODE };

				// insertData results are not checked in these loops, so toast_flg reflects only
				// whether the request succeeded.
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

		} else {
			// On a request error, the three tables keep their previous rows.
			toast_flg = "newuser/error";

			return toast_flg;
		}

		return toast_flg;

	}

	// ====================================================DOWNLOAD
	// MTP CHANGE REQUEST DATA========================================================

	public String downloadMtpChange(){
		// The transaction opens before the request and is ended at the bottom whatever the
		// response, so the error path also reaches endTransact.
		if (Build.VERSION.SDK_INT > 15) {
			mDb.beginTransact();
		}
		toast_flg = "success";

		String response;
		String strCompanyid = pref.getString("companyid", "n.a");
		String strFscode = pref.getString("fscode", "n.a");
		String server = pref.getString("company", "n.a");

		String[] column = { "companyID", "fscode", "indexno", "data" };
		String[] data = { strCompanyid, strFscode,"MTPChangeRequest", "" };

		response = webservice.SoapAction(column, data, server);
		if (!response.equalsIgnoreCase("responseError") && !response.equalsIgnoreCase("requestError")) {

			String seperator = "Mastersrow";

			String[] columnProductname = { "date", "c_subarea_code", "N_RowId" };
			ArrayList<HashMap<String, String>> whole_InfoProductName = XMLfunctions.ParseData(response,
					columnProductname, seperator, 3);

			String seperator1 = "Mastersrow1";
			String[] columnProductname1 = { "C_Doc_Code", "docsubarea", "N_MTPRowId" };
			ArrayList<HashMap<String, String>> whole_InfoProductName1 = XMLfunctions.ParseData(response,
					columnProductname1, seperator1, 3);

			String seperator2 = "Mastersrow2";
			String[] columnProductname2 = { "c_subarea_code" };
			ArrayList<HashMap<String, String>> whole_InfoProductName2 = XMLfunctions.ParseData(response,
					columnProductname2, seperator2, 1);

			// The three tables are cleared only after a good response; an error response leaves
			// the previous plan data in place.
			mDb.deleteDataInTable("Tbl_Mtp_Planned_SubArea");
			mDb.deleteDataInTable("Tbl_Mtp_Planned_Doc");
			mDb.deleteDataInTable("Tbl_Mtp_Mapped_SubArea");

			for (HashMap<String, String> map : whole_InfoProductName) {
				String D_DATE = map.get(columnProductname[0]).trim();
				String N_SUB_AREACODE = map.get(columnProductname[1]).trim();

				String MTP_ROWID = map.get(columnProductname[2]).trim();

				String[] columns = { "d_date", "c_planSubArea", "n_MTPRowID" };

				String[] orEntries = { D_DATE, N_SUB_AREACODE, MTP_ROWID };

				// A failed row sets the error result but does not stop the loop, so later rows and
				// tables are still written.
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

			// The c_subarea_code tag of the Mastersrow2 set is stored in the c_docSubArea column.
			for (HashMap<String, String> map : whole_InfoProductName2) {
				String D_DATE = map.get(columnProductname2[0]).trim();

				String[] columns = { "c_docSubArea" };

				String[] orEntries = { D_DATE };

				boolean flag = mDb.insertData(1, columns, orEntries, "Tbl_Mtp_Mapped_SubArea");
				if (flag == false) {
					toast_flg = "newuser/error";

				}

			}

		}

		if (Build.VERSION.SDK_INT > 15) {
			mDb.endTransact();
		}

		return toast_flg;

	}

	// ==========================================================MTP DETAILs
	// Parsing========================================================

	public String downloadMtpdetailHetero() {
		if (Build.VERSION.SDK_INT > 15) {
			mDb.beginTransact();
		}
		toast_flg = "success";

		String response;
		String strCompanyid = pref.getString("companyid", "n.a");
		String strFscode = pref.getString("fscode", "n.a");
		String server = pref.getString("company", "n.a");

		String[] column = { "companyID", "fscode", "indexno", "data" };
		String[] data = { strCompanyid, strFscode, "ShowMTPDetails", "" };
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

			// This sends the same request as downloadMtpListHetero, but the header rows go to
			// Tbl_DATABASE_MTPLIST_HEADER. The doctor and product tables are shared, so whichever
			// of the two methods runs last decides their contents.
			mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_HEADER");
			mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_DOCTOR");
			mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_PRODUCT");

			for (Iterator<HashMap<String, String>> iterator = whole_InfoProductName.iterator(); iterator.hasNext();) {
				HashMap<String, String> map = iterator.next();

				String D_DATE = map.get(columnProductname[0]).trim();
				String N_SUB_AREACODE = map.get(columnProductname[1]).trim();

				String[] columns = { "D_DATE", "N_SUB_AREACODE" };

				String[] orEntries = { D_DATE, N_SUB_AREACODE };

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

		} else {
			toast_flg = "newuser/error";

			return toast_flg;
		}

		return toast_flg;

	}

	// DOWNLOAD FOR CHEM DOC MAPPING
	// ===========================================

	public String downloadChemDocMap() {
		long start = System.currentTimeMillis();
		toast_flg = "success";
		String server = pref.getString("company", "n.a");
		String strCompanyid = pref.getString("companyid", "n.a");
		String strFscode = pref.getString("fscode", "n.a");

		// n_flag is cleared before the request, as in downloadsundayholidays, and set back to "1"
		// only when every mapping row inserts.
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

			mDb.deleteDataInTable("Tbl_ChemDoc_Mapping");

			for (Iterator<HashMap<String, String>> iterator = whole_info.iterator(); iterator.hasNext();) {
				HashMap<String, String> map = iterator.next();

				String C_DOC_CODE = map.get(l_tags[0]).trim();
				String C_CHEM_CODE = map.get(l_tags[1]).trim();
				String C_fscode = map.get(l_tags[2]).trim();

				String[] orEntries = { C_DOC_CODE, C_CHEM_CODE, C_fscode };

				// The server's C_DOC_CODE tag is stored in the N_DOC_CODE column, and fscode in
				// c_fscode.
				if (!mDb.insertData(3, new String[] { "N_DOC_CODE", "c_chem_code","c_fscode" }, orEntries, "Tbl_ChemDoc_Mapping")) {
					flag = false;
				}

			}

			// As with the other lists, any failed mapping insert leaves the timestamp unchanged
			// and returns "newuser/error".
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
		}

		long end = System.currentTimeMillis();
		long seconds = (end - start) / 1000;
		return toast_flg;
	}

}
