package com.caldevex.working;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Build;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.database.WebServiceConnecting_Images;
import com.caldevex.sfa.DownLoadClass;
import com.caldevex.sfa.XMLfunctions;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Runs one master-data sync per method. Each returns "success", "newuser/error" or "error" and
 * stamps its row in Elearn_modified_date(_cat) when it succeeds. The SimpleDateFormat lint warning
 * is suppressed because the formats below use the default locale.
 */
@SuppressLint("SimpleDateFormat")
public class DownloadData {

	//-------context-------
	Context mCtx;
	LocalDatabase mDb;

	SharedPreferences pref;
	WebServiceConnecting webservice = new WebServiceConnecting();
	/**
	 * date is the prefix of every d_date stamp. toast_flg is shared by all methods, so each method
	 * resets it to "success" at its start.
	 */
	String date = "",toast_flg,pdfStatus="success";
	DownLoadClass DlC = new DownLoadClass();



	/**
	 * Syncs the 110E document list into Elearn_dwr_srd_cat. It removes local rows, and their
	 * files, that the server no longer lists, then upserts the rest.
	 */
	public String downloadCatPdfDetails() {
		long timeBeforeSearch = System.currentTimeMillis();
		toast_flg = "success";

		// n_flag is cleared first and set back to 1 only after a complete sync. A request error or
		// a failed insert leaves it at 0.
		mDb.updateData("Elearn_modified_date_cat",new String[] { "n_flag" },new String[] {"0" }, "110E");

		String androidId = pref.getString("companyid", "n.a");
		String androidFScode = pref.getString("fscode", "n.a");
		String androidCompanyName = pref.getString("company", "n.a");

		String[] param1 = { "companyID", "fscode", "indexno", "data" },
		param2 = { androidId, androidFScode, "110E", "" };

		String responseData = webservice.SoapAction(param1,
				param2, androidCompanyName);

		// The web service reports failure through these two strings rather than by throwing. On
		// either one, no table is touched.
		if (responseData.equalsIgnoreCase("responseError")
				|| responseData.equalsIgnoreCase("requestError")) {
			toast_flg = "newuser/error";
		} else {

			ArrayList<HashMap<String, String>> xml = XMLfunctions.ParseData(
					responseData, new String[] { "Title_id", "Subtitle_id",
						"Doc_id", "DocName", "DocDesc", "c_doc_path",
						"FrmDate", "Todate" }, "Mastersrow", 8);

			// Begin and end use the same SDK check, so a transaction is never opened without being
			// closed on the normal path.
			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}

			boolean flag_date_duplication = true;

			if (xml.size() > 0) {

				String[] docFilenames_local = mDb.getUserData("Elearn_dwr_srd_cat","c_document_file_name");
				String[] subTitleCode_local = mDb.getUserData("Elearn_dwr_srd_cat","c_subtitle_code");

				// mark local rows that are still present on the server
				for (HashMap<String, String> insertIntoDb : xml) {
					// Local rows are matched on file name and subtitle, compared
					// case-insensitively.
					for (int m = 0; m < docFilenames_local.length; m++) {
						if (insertIntoDb.get("c_doc_path").equalsIgnoreCase(
								docFilenames_local[m])
								&& insertIntoDb.get("Subtitle_id")
								.equalsIgnoreCase(subTitleCode_local[m])) {
							// "0" marks a local row as still present on the server. A stored name
							// or subtitle that is literally "0" is therefore never deleted.
							docFilenames_local[m] = "0";
							subTitleCode_local[m] = "0";
						}
					}
				}

				File familyDirectory = new File(mCtx.getFilesDir()
						.getAbsolutePath()
						+ File.separator
						+ "Documents");

				for (int k = 0; k < docFilenames_local.length; k++) {
					if (!(docFilenames_local[k].equalsIgnoreCase("0"))
							&& !(subTitleCode_local[k].equalsIgnoreCase("0"))) {

						String whereClause = "c_document_file_name = "
								+ DatabaseUtils.sqlEscapeString(docFilenames_local[k])
										+ " and c_subtitle_code = "
										+ DatabaseUtils.sqlEscapeString(subTitleCode_local[k]);
						mDb.deleteData("Elearn_dwr_srd_cat",whereClause);
						String[] whereArgument = {};
						// This re-query filters by file name only. The same file can be listed
						// under several subtitles, and it must stay on disk while any of those
						// rows remain.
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

				// A successful response with no rows empties the table and deletes every file in
				// Documents.
				mDb.deleteDataInTable("Elearn_dwr_srd_cat");
				File familyDirectory = new File(mCtx.getFilesDir()
						.getAbsolutePath()
						+ File.separator
						+ "Documents");
				// Any failure while deleting files, including a missing directory, is ignored, so
				// clearing the table still counts as success.
				try{
					for (File child : familyDirectory.listFiles()) {
						if (child.isFile() && child.exists())
							child.delete();
					}
				}catch (Exception e) {

				}
			}

			if (flag_date_duplication) {
				// The time fields are not zero-padded: 9:05:07.042 becomes "9:5:7.42". Each
				// getInstance() reads the clock again, so the fields can come from different
				// instants.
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
	 * Downloads every document file named in Elearn_dwr_srd_cat that is not already in "Cat
	 * Documents".
	 */
	public String downloadCatPdf() {
		long timeBeforeSearch = System.currentTimeMillis();
		if (Build.VERSION.SDK_INT > 15) {
			mDb.beginTransact();
		}
		toast_flg = "success";


		// Distinct names make a file shared by several subtitles download only once.
		String[] docFilenames = mDb.getUserDataDistinct("Elearn_dwr_srd_cat", "c_document_file_name");
		if (docFilenames.length!=0) {

			File familyDirectory = new File(mCtx.getFilesDir()
					.getAbsolutePath() + File.separator + "Cat Documents");
			WebServiceConnecting_Images webserviceImg = new WebServiceConnecting_Images();
			// The directory is checked once. If it is absent at the start, every name is
			// downloaded without checking for an existing copy.
			boolean directoryExists = familyDirectory.exists();
			// k advances with the loop, so docFilenames[k] is always the current docFilename.
			int k = 0;

			for (String docFilename : docFilenames) {
				boolean isExist = false;

				if (directoryExists) {
					// The listing is re-read for each name, so files fetched earlier in the loop
					// are seen.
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
						// pdfStatus is a field and is only ever set to a failure status here.
						// After one failed download, this object reports failure on every later
						// call.
						pdfStatus = status;
					}

				}
				k++;
			}

		}

		boolean succes_flag;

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
			// This overwrites the "newuser/error" set above, so a failed file download returns
			// "error".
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
	 * Replaces Elearn_category with the server's list.
	 */
	public String downloadCategory() {

		long timeBeforeSearch = System.currentTimeMillis();

		toast_flg = "success";

		mDb.updateData("Elearn_modified_date_cat",new String[] { "n_flag" },new String[] { "0" }, "102E");

		// This request sends the date as dd/MM/yyyy, while downloadDscaType sends yyyy-MM-dd.
		DateFormat dformat  = new SimpleDateFormat("dd/MM/yyyy");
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
			// The table is cleared and refilled inside the same transaction. Any failed insert
			// keeps n_flag at 0.
			mDb.deleteDataInTable("Elearn_category");

			boolean flag_date_duplication = true;

			for (HashMap<String, String> xmlrow : xml) {
				String c_code = xmlrow.get("c_cat_code").trim();
				String c_name = xmlrow.get("c_cat_name").trim();
				String c_cat_name = xmlrow.get("c_sh_name").trim();
				String n_type = xmlrow.get("n_type").trim();


				String[] param3 = { "c_code", "c_name", "c_cat_name", "n_type" };
				String[] param4 = { c_code, c_name, c_cat_name, n_type };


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
	 * Only FMCG companies fetch competitor products. Any other company type skips the request and
	 * marks 300 done, leaving competitor_mst untouched.
	 */
	public String downloadCompPdt() {

		long timeBeforeSearch = System.currentTimeMillis();
		toast_flg = "success";

		if ((pref.getString("companyType", "")).equalsIgnoreCase("FMCG")) {

			mDb.updateData("Elearn_modified_date",new String[] { "n_flag" },new String[] { "0" }, "300");

			DateFormat dformat  = new SimpleDateFormat("dd/MM/yyyy");
			String cDate = dformat.format(new Date());

			String androidId = pref.getString("companyid", "n.a");
			String androidFScode = pref.getString("fscode", "n.a");
			String androidCompanyName = pref.getString("company", "n.a");

			String[] param1 = { "companyID", "fscode", "indexno", "data" };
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
	 * Syncs elearn_doc_item_rate. When a last-modified value exists, rows are merged by c_code;
	 * otherwise the table is fully reloaded.
	 */
	public String downloadDocItemRateMst() {

		long timeBeforeSearch = System.currentTimeMillis();


		SimpleDateFormat dateformatatFromDb;
		// Pattern for d_last_import_date. It is zero-padded and uses a colon before the
		// milliseconds, unlike the d_date stamp.
		dateformatatFromDb = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
		String cDate = getModifiedDate("405D");
		toast_flg = "success";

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


			if (cDate != null && !cDate.equalsIgnoreCase("")) {
				// Existing codes are read once. A c_code that appears twice in one response is not
				// found by the contains check below, so it is inserted twice.
				String[] dataFromDatabase = mDb.getUserData("elearn_doc_item_rate", "c_code","",null);

				for (HashMap<String, String> xmlrow : xml) {
					String dcrtourplancd = xmlrow.get("c_name")
							.trim();

					String doctosrcdes = xmlrow.get("c_code")
							.trim();
					String n_rate = xmlrow.get("n_rate").trim();
					String n_type = xmlrow.get("n_type").trim();


					// The contains check is exact and case-sensitive, and scans the whole array
					// for every row.
					if (Arrays.asList(dataFromDatabase).contains(
							doctosrcdes)) {

						String param3 = "c_code=" + DatabaseUtils.sqlEscapeString(doctosrcdes);

						String[] param4 = { "c_code", "c_name",
							"n_rate", "n_type" };
						String[] param5 = { doctosrcdes, dcrtourplancd, n_rate, n_type };

						// The update's result is not checked. Only a failed insert clears the
						// flag.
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

			// The import time is taken after all rows are written, but it is stored only on
			// success.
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
	 * Replaces elearn_dsca_type with the server's list.
	 */
	public String downloadDscaType() {

		long timeBeforeSearch = System.currentTimeMillis();

		toast_flg = "success";

		mDb.updateData("Elearn_modified_date",new String[] { "n_flag" },new String[] { "0" }, "100");

		DateFormat dformat  = new SimpleDateFormat("yyyy-MM-dd");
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

				// Both download flags start at "0", so downloadIcon later picks up every image
				// named here.
				String[] param3 = { "n_type", "c_name", "C_DISPLAY_NAME", "N_REPORT_FLAG", "C_DCRDISPLAY", "N_STATUS",
						"D_CREATED", "D_MODIFIED","N_DELETED", "C_IMAGE_ENABLE", "C_IMAGE_DISABLE","n_download_enable", "n_download_disable"};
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
	 * Downloads the enable and disable icons whose download flag is still 0, then stamps ICON.
	 */
	public String downloadIcon() {

		long timeBeforeSearch = System.currentTimeMillis();
		toast_flg = "success";

		// UNION removes repeated names across the two columns. Names that are empty or NULL fail
		// the != '' test and are skipped.
		String[] imageFilenames  = mDb.rawQuery("SELECT C_IMAGE_ENABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE " +
				"WHERE N_DOWNLOAD_ENABLE = 0 AND C_IMAGE != '' " +
				"UNION " +
				"SELECT C_IMAGE_DISABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE " +
				"WHERE N_DOWNLOAD_DISABLE = 0 AND C_IMAGE != ''",
				"C_IMAGE");

		// With no pending icons, ICON is stamped without any download.
		if (imageFilenames.length != 0) {

			boolean succes_flag = true;
			String  status= "success";

			DownloadIcon downloadClass = new DownloadIcon();

			for (String iconName : imageFilenames) {

				// Every icon is attempted even after a failure.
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

			mDb.updateData("Elearn_modified_date",
					new String[] { "d_date", "n_flag" },
					new String[] { format, "1" }, "ICON");
		}

		long timeAfterSearch = System.currentTimeMillis();

		Log.i("DEGIN 123: insertion time", "downloadIcon timeTaken="
				+ (timeAfterSearch - timeBeforeSearch) / 1000 + "s");

		return toast_flg;
	}

}
