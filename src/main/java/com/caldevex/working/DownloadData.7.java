package com.caldevex.working;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Build;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.XMLfunctions;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Each download asks the SOAP service for one numbered dataset, stores the rows in the local
 * database and reports the outcome through toast_flg. That field is shared and reset at the start
 * of every download.
 */
@SuppressLint("SimpleDateFormat")
public class DownloadData {

	/**
	 * mDb and pref are not set in this class and must be assigned before any download method runs;
	 * every method reads both before anything else.
	 */
	LocalDatabase mDb;
	SharedPreferences pref;
	String date = "";
	WebServiceConnecting webservice = new WebServiceConnecting();
	String toast_flg;

	/**
	 * Syncs customer and division links for index 501 into elearn_cust_div and returns "success"
	 * or "newuser/error".
	 */
	public String downloadCustDiveMst() {
		long startTime = System.currentTimeMillis();
		String strIndexno = "501";
		SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		String modifiedDate = getModifiedDate(strIndexno);

		String from_date;
		String to_date;

		boolean flag = true;

		toast_flg = "success";

		// n_flag for this index is cleared before the request and set back to 1 only after every
		// insert succeeds. A failed call, a failed insert or a crash part way through therefore
		// leaves it at 0.
		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" },
				new String[] { "0" }, strIndexno);

		// The data argument is the lockday value followed by the literal ~(2). This is the only
		// download here that sends it.
		String soapResponce = webservice.SoapAction(
				new String[] { "companyID", "fscode", "indexno", "data" },
				new String[] { pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), strIndexno,
						pref.getInt("lockday", 0) + "~(2)" },
				pref.getString("company", "n.a"));

		// Only these two exact strings, compared without regard to case, are treated as failure.
		// Any other text, including an empty reply, is parsed as data.
		if (!soapResponce.equalsIgnoreCase("responseError")
				&& !soapResponce.equalsIgnoreCase("requestError")) {
			String column_no = "c_cust_code" + "," + "c_div_code" + ","
					+ "c_fscode,d_from_date,d_to_date";
			String MasterRow = "Mastersrow";
			// This must equal the number of names in column_no. The parser is given both.
			int no_column_row = 5;

			ArrayList<HashMap<String, String>> parsed_data = XMLfunctions
					.ParseData(soapResponce, column_no.split(","), MasterRow,
							no_column_row);

			String strCusCode;
			String strdivcode;
			String strfscode;

			// The inserts are grouped in one transaction only above API 15. On older devices each
			// insert stands alone, so a failure after the delete leaves the table partly filled.
			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			// An empty or null stamp means there is no earlier import, so the table is wiped and
			// fully reloaded. Otherwise rows are merged into what is already stored.
			if (modifiedDate != null && !modifiedDate.equalsIgnoreCase("")) {

				String arrData[] = mDb.getUserData("elearn_cust_div",
						"c_custcode", "", null);
				String arrfsdata[] = mDb.getUserData("elearn_cust_div",
						"c_fscode", "", null);

				for (HashMap<String, String> map : parsed_data) {
					// If a row has no such column, get returns null and trim throws.
					strCusCode = map.get("c_cust_code").trim();
					strdivcode = map.get("c_div_code").trim();
					strfscode = map.get("c_fscode").trim();
					from_date = map.get("d_from_date").trim();
					to_date = map.get("d_to_date").trim();

					// The two lookups are tested on their own, so a customer code and an fs code
					// found on different rows still count as a match and lead to an update. Both
					// arrays are read once before the loop, so a code that appears twice in one
					// response is inserted twice.
					if (Arrays.asList(arrData).contains(strCusCode)
							&& Arrays.asList(arrfsdata).contains(strfscode)) {

						// The update is keyed on c_custcode alone, so every stored row with that
						// customer code gets this row's division, fs code and dates.
						String whereClause = "c_custcode" + "="
								+ DatabaseUtils.sqlEscapeString(strCusCode);

						// The result of the update is not checked; only a failed insert clears
						// flag and keeps n_flag at 0.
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

			Calendar cal = Calendar.getInstance();
			Date currentLocalTime = cal.getTime();
			String sdate = fmt.format(currentLocalTime);

			if (flag) {
				// d_date takes the date field followed by an unpadded time, such as 9:5:3.7, while
				// d_last_import_date holds the padded form 09:05:03:007. Each part comes from a
				// separate Calendar.getInstance call, so the parts can come from different
				// instants.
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
		// Integer division truncates, so 1999 ms is logged as 1s.
		long timeTaken = (endTime - startTime) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadCustDiveMst timeTaken="
				+ timeTaken + "s");

		return toast_flg;

	}

	/**
	 * Index 502 always replaces elearn_div_mst in full. Unlike 501 and 504, it records no
	 * d_last_import_date.
	 */
	public String downloadDiveMst() {
		long startTime = System.currentTimeMillis();
		String strIndexno = "502";

		String strDivCode = "";
		String strFsCode;
		boolean flag;

		toast_flg = "success";

		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" },
				new String[] { "0" }, strIndexno);

		String soapResponce = webservice.SoapAction(
				new String[] { "companyID", "fscode", "indexno", "data" },
				new String[] { pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), strIndexno, "" },
				pref.getString("company", "n.a"));

		if (!soapResponce.equalsIgnoreCase("responseError")
				&& !soapResponce.equalsIgnoreCase("requestError")) {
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
			mDb.deleteDataInTable(tablename);

			for (HashMap<String, String> map : parsed_data) {
				strFsCode = map.get("C_FSCODE").trim();
				strDivCode = map.get("C_CODE").trim();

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
	 * Index 504 fills elearn_mtp. The last import stamp is sent as data, and the same stamp
	 * decides between a merge and a full reload.
	 */
	public String downloadMTP() {
		long startTime = System.currentTimeMillis();
		String strIndexno = "504";
		SimpleDateFormat fmt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		String modifiedDate = getModifiedDate(strIndexno);

		String SubareaCode, strCDsCode;

		String lat, lang, SubAreaName, AreaName, RegionName;

		boolean flag = true;

		toast_flg = "success";

		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" },
				new String[] { "0" }, strIndexno);

		// modifiedDate is sent as it stands, so when it is empty the request carries an empty data
		// value.
		String soapResponce = webservice
				.SoapAction(new String[] { "companyID", "fscode",
						"indexno", "data" }, new String[] {
						pref.getString("companyid", "n.a"),
						pref.getString("fscode", "n.a"), strIndexno,
						modifiedDate }, pref.getString("company", "n.a"));

		if (!soapResponce.equalsIgnoreCase("responseError")
				&& !soapResponce.equalsIgnoreCase("requestError")) {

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

					// As with 501, the subarea and fs codes are looked up separately. The update
					// below matches on C_SUBAREA_CODE only, so all rows for that subarea are
					// overwritten with this visit.
					if (Arrays.asList(arrDsCodeData).contains(SubareaCode)
							&& Arrays.asList(arrFSCodeData).contains(strCDsCode)) {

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
	 * Index 700 always replaces elearn_camp_master in full.
	 */
	public String downloadCampMst() {
		long startTime = System.currentTimeMillis();
		String strIndexno = "700";

		String strCampType; 
		String strCampName;
		String strFromDate;
		String strToDate;
		boolean flag;

		toast_flg = "success";

		mDb.updateData("Elearn_modified_date", new String[] { "n_flag" },
				new String[] { "0" }, strIndexno);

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
			mDb.deleteDataInTable(tablename);

			for (HashMap<String, String> map : parsed_data) {
				strCampType = map.get("c_campType").trim();
				strCampName = map.get("c_campName").trim();
				strFromDate = map.get("d_fromDate").trim();
				strToDate = map.get("d_toDate").trim();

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
	 * Index 701 always replaces elearn_camp_topic in full.
	 */
	public String downloadCampTopic() {
		long startTime = System.currentTimeMillis();
		String strIndexno = "701";

		String strTopicCode;
		String strTopicName;
		String strTypeCode;
		boolean flag;

		toast_flg = "success";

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
			mDb.deleteDataInTable(tablename);

			for (HashMap<String, String> map : parsed_data) {
				// Fields are read in a different order from column_no. The insert below pairs them
				// by name.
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
		// Index 802 keeps no Elearn_modified_date bookkeeping, so no n_flag or d_date is written
		// for it.
		long startTime = System.currentTimeMillis();
		String strIndexno = "802";

		toast_flg = "success";

		// The request is keyed on the c_userid of the row with _id 1, taking the first value
		// returned.
		String sCode = mDb.getUserData("Elearn_UserInfo", "c_userid",
				"_id" + " = 1", "_id")[0];

		String soapResponce = webservice.SoapAction(new String[] {
				"companyID", "fscode", "indexno", "data" }, new String[] {
				pref.getString("companyid", "n.a"),
				pref.getString("fscode", "n.a"), strIndexno, sCode },
				pref.getString("company", "n.a"));

		// This download also treats "serverError" as a failure. The other downloads would parse it
		// as data.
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

			// The transaction closes before flag is checked, so the rows that did insert stay even
			// when the result is an error.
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
	 * Index 733 stores only the first Column1 value of the reply in the preference multeEdtFlag.
	 * commit writes it synchronously before the method returns.
	 */
	public String downloadMultiEdetail() {
		SharedPreferences.Editor editor = pref.edit();
		toast_flg = "success";
		String soapResponce = webservice.SoapAction(new String[] {
				"companyID", "fscode", "indexno", "data" }, new String[] {
				pref.getString("companyid", "n.a"),
				pref.getString("fscode", "n.a"), "733", "" },
				pref.getString("company", "n.a"));

		if (!soapResponce.equalsIgnoreCase("responseError")
				&& !soapResponce.equalsIgnoreCase("requestError")) {
			// Only the first parsed value is kept; later rows are ignored.
			String result = XMLfunctions.ParseData(soapResponce,
					"Column1", "Mastersrow")[0];
			editor.putString("multeEdtFlag", result);
			editor.commit();

		} else {
			toast_flg = "newuser/error";
		}
		return toast_flg;
	}

	/**
	 * Index 732 sends the user's c_empcode in the fscode slot instead of the stored fscode. It
	 * keeps no modified-date bookkeeping.
	 */
	public String downloadLeaveSubmitApprove() {
		toast_flg = "success";
		// The fscode preference is escaped with sqlEscapeString before it goes into the where
		// clause.
		String sCode = mDb.getUserData("Elearn_UserInfo", "c_empcode",
				"c_fscode" + " = " + DatabaseUtils.sqlEscapeString(pref.getString("fscode", "n.a")),
				"_id")[0];

		String soapResponce = webservice.SoapAction(new String[] {
				"companyID", "fscode", "indexno", "data" }, new String[] {
				pref.getString("companyid", "n.a"), sCode, "732", "" },
				pref.getString("company", "n.a"));

		if (!soapResponce.equalsIgnoreCase("responseError")
				&& !soapResponce.equalsIgnoreCase("requestError")) {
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

				// Insert results are ignored here, so a reply that parses always returns "success"
				// even if rows fail. The server serial number is kept apart in N_ServerSrno.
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
	
	
}
