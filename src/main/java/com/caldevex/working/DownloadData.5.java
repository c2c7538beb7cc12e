package com.caldevex.working;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.database.WebServiceConnecting_Images;
import com.caldevex.sfa.DownLoadClass;
import com.caldevex.sfa.XMLfunctions;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Downloads e-learning master data and files into the local database and app storage. mCtx, mDb
 * and pref are never assigned in this class, so the caller must set them, and date, before any
 * method runs. Each public method resets toast_flg to "success" and returns it as the outcome.
 */
@SuppressLint("SimpleDateFormat")
public class DownloadData {

	String date = "";
	Context mCtx;
	WebServiceConnecting webservice = new WebServiceConnecting();
	LocalDatabase mDb;
	SharedPreferences pref;
	String pdfStatus = "success";
	DownLoadClass DlC = new DownLoadClass();
	String toast_flg;

	public String downloadPdfDetails() {
		long startTime = System.currentTimeMillis();
		String response, DocId_code;
		int downloadtrack = 1;
		toast_flg = "success";
		// Only tab devices with c_edetail_flag "1" or c_cat_edetail_flag "2" fetch document
		// details. All other devices just stamp the "110" entry as done.
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")
				&& (pref.getString("c_edetail_flag", "0").equalsIgnoreCase(
						"1") || pref.getString("c_cat_edetail_flag", "0")
						.equalsIgnoreCase("2"))) {
			// n_flag is cleared before the request and set back to "1" only after every record is
			// stored. A failed or interrupted sync stays marked as incomplete.
			mDb.updateData("Elearn_modified_date",
					new String[] { "n_flag" }, new String[] { "0" }, "110");
			String[] data2 = { pref.getString("companyid", "n.a"),
					pref.getString("fscode", "n.a"), "110", "" };
			response = webservice.SoapAction(new String[] { "companyID",
					"fscode", "indexno", "data" }, data2,
					pref.getString("company", "n.a"));
			// SoapAction reports failure with these marker strings rather than an exception.
			if (!response.equalsIgnoreCase("responseError")
					&& !response.equalsIgnoreCase("requestError")) {
				String[] strCols = { "Title_id", "Subtitle_id", "Doc_id",
						"DocName", "DocDesc", "c_doc_path", "FrmDate", "Todate" };
				ArrayList<HashMap<String, String>> maplist = XMLfunctions
						.ParseData(response, strCols, "Mastersrow", 8);
				String[] columnValues;
				// Transactions are used only above API level 15. Below that, each write commits on
				// its own.
				if (android.os.Build.VERSION.SDK_INT > 15)
					mDb.beginTransact();
				if (maplist.size() > 0) {
					String[] elearn_dwr_srd_fileList = mDb
							.getUserData("Elearn_dwr_srd",
									"c_document_file_name");
					String[] elearn_dwr_srd_subTitle_listArray = mDb
							.getUserData("Elearn_dwr_srd",
									"c_subtitle_code");
					for (HashMap<String, String> mapValues : maplist) {
						// Assumes both getUserData calls return the same rows in the same order,
						// so index i refers to one row in both arrays. A local row that matches a
						// server row on both file name and subtitle (ignoring case) is marked "0"
						// in both arrays and kept.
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
						// Rows still unmarked are no longer on the server. The row is deleted
						// here, but its file is removed only when no other row still uses the same
						// file name.
						if (!elearn_dwr_srd_fileList[j].equalsIgnoreCase("0")
								&& !elearn_dwr_srd_subTitle_listArray[j]
										.equalsIgnoreCase("0")) {
							mDb.deleteData("Elearn_dwr_srd",
									"c_document_file_name = "
											+ DatabaseUtils.sqlEscapeString(elearn_dwr_srd_fileList[j])
											+ " and c_subtitle_code = "
											+ DatabaseUtils.sqlEscapeString(elearn_dwr_srd_subTitle_listArray[j]));
							String[] elearn_dwr_srd_table_column_values_id = mDb
									.getUserData(
											"Elearn_dwr_srd",
											"_id",
											"c_document_file_name = "
													+ DatabaseUtils.sqlEscapeString(elearn_dwr_srd_fileList[j]),
											"_id");
							// The lookup runs after the delete. An empty result means no other
							// subtitle shares this file, so the file can go.
							if (elearn_dwr_srd_table_column_values_id.length <= 0) {
								try {
									// If the Documents folder does not exist, listFiles returns
									// null. The exception is swallowed by the empty catch, and
									// file cleanup is skipped.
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
						// Each record is an upsert keyed on title, subtitle and document code. It
						// is inserted only when the update touched no row. A failed insert clears
						// downloadtrack, which leaves n_flag at "0".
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
								downloadtrack = 0;
							}
						}

					}

				} else {

					// An empty server list means no documents. The whole table is cleared and
					// every file in Documents is deleted.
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
				// The stamp is date plus time fields with no zero padding. For example, 9 h 5 min
				// 7 s 42 ms gives "<date> 9:5:7.42".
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
		// Integer division truncates to whole seconds, so 1999 ms is logged as 1s.
		long timeTaken = (endTime - startTime) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadPdfDetails timeTaken="
				+ timeTaken + "s");
		return toast_flg;
	}

	public String downloadPdf() {
		long startTime = System.currentTimeMillis();
		int downloadtrack = 1;
		if (android.os.Build.VERSION.SDK_INT > 15)
			mDb.beginTransact();
		toast_flg = "success";
		int count1;
		boolean flag;

		// download missing document files from server
		String elearn_dwr_srd_table_column_values_document_file_name_list[] = mDb
				.getUserDataDistinct("Elearn_dwr_srd",
						"c_document_file_name");
		count1 = elearn_dwr_srd_table_column_values_document_file_name_list.length;
		if (count1 != 0) {
			int elearn_pdf_table_Ava = 0;
			File newDocFolder = new File(mCtx.getFilesDir().getAbsolutePath()
					+ File.separator + "Documents");

			WebServiceConnecting_Images webServiceConnect = new WebServiceConnecting_Images();
			// Folder existence is checked once, before the loop. Files downloaded during this loop
			// are not rechecked.
			flag = newDocFolder.exists();
			for (int i = 0; i < count1; i++) {

				elearn_pdf_table_Ava = 0;
				if (flag) {
					// A file counts as present when any file in Documents has the same name,
					// ignoring case. Its content is not checked.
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
				if (elearn_pdf_table_Ava == 0) {
					// The result string is compared to "success". Any other value is kept as the
					// failure status.
					String temp = DlC.downloadFiles(
							elearn_dwr_srd_table_column_values_document_file_name_list[i],
							mCtx, pref, mDb);
					System.out
							.println("..........................................."
									+ temp);
					// pdfStatus is a field that is only initialised to "success". Any non-success
					// result stays recorded there. This method never sets it back, so one failed
					// download fails the whole run.
					if (!temp.equalsIgnoreCase("success")) {
						pdfStatus = temp;
					}

				}

			}

		}

		if (pdfStatus.equalsIgnoreCase("success")) {

			downloadtrack = 1;
		} else {
			downloadtrack = 0;
			toast_flg = "newuser/error";
		}

		// The "PDF" entry is stamped only when no download failure has been recorded.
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
		toast_flg = "success";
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
			// The category master is fully replaced, not merged. Every server row is reinserted
			// inside the same transaction.
			mDb.deleteDataInTable("Elearn_Master_Cat");

			for (int i = 0; i < maplist.size(); i++) {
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
					// A single failed insert keeps the "105E" entry's n_flag at "0".
					download_trak = false;
				}

			}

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

	public String downloadCatSlideDetails() {
		long startTime = System.currentTimeMillis();
		String response, CatSlideCode;
		int download_track = 1;
		toast_flg = "success";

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

			if (maplist.size() > 0) {

				String[] elearn_fileList = mDb.getUserData(
						"Elearn_Det_Cat",
						"c_image_filename");

				for (HashMap<String, String> mapValues : maplist) {
					for (int i = 0; i < elearn_fileList.length; i++) {
						// The server name is trimmed before the case-insensitive match. Local
						// names that match are kept.
						if (mapValues.get("subtitle_image").trim()
								.equalsIgnoreCase(elearn_fileList[i]))
							elearn_fileList[i] = "0";
					}
				}
				File applicationFolder = new File(mCtx.getFilesDir()
						.getAbsolutePath() + File.separator + "Application");
				File oldImageFolder = new File(mCtx.getFilesDir()
						.getAbsolutePath() + File.separator + "Images");
				File oldVideoFolder = new File(mCtx.getFilesDir()
						.getAbsolutePath() + File.separator + "Videos");
				File newImageFolder;
				for (int j = 0; j < elearn_fileList.length; j++) {
					if (!elearn_fileList[j].equalsIgnoreCase("0")) {
						// The row is deleted unconditionally, and the file is deleted from the
						// folder chosen by extension. No check is made for other rows that share
						// the name.
						mDb.deleteData(
								"Elearn_Det_Cat",
								"c_image_filename = " + DatabaseUtils.sqlEscapeString(elearn_fileList[j]));

						// The extension picks the folder: "apk" goes to Application, "jpg" goes to
						// Images, and any other extension goes to Videos.
						String ext = MimeTypeMap.getFileExtensionFromUrl(elearn_fileList[j]);
						if (ext.equalsIgnoreCase("apk")){
							newImageFolder = applicationFolder;
						}else if (ext.equalsIgnoreCase("jpg")){
							newImageFolder = oldImageFolder;
						}else{
							newImageFolder = oldVideoFolder;
						}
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

					// Upsert keyed on title and subtitle code. It inserts only when no existing
					// row was updated.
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
				// An empty server list clears the table and deletes every file in Videos, Images
				// and Application.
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

	public String downloadCatSlides() {
		long startTime = System.currentTimeMillis();
		String temp;
		boolean download_trak = true;
		if (android.os.Build.VERSION.SDK_INT > 15)
			mDb.beginTransact();
		toast_flg = "success";
		int count1;

		// download pending slide files from server

		String elearn_et_images[] = mDb
				.getUserData("Elearn_Det_Cat",
						"c_image_filename", "n_download_status = 0","_id");
		count1 = elearn_et_images.length;
		if (count1 != 0) {

			// keeps the last failure status, stays "success" if all downloads succeed
			temp = "success";
			for (int i = 0; i < count1; i++) {
				String status = DlC.downloadFiles(elearn_et_images[i], mCtx,
						pref, mDb);
				if (!status.equalsIgnoreCase("success")) {
					temp = status;
				}
			}
			// Any failed file fails the run, so the "SLIDE" entry is not stamped and "error" is
			// returned.
			if (temp.equalsIgnoreCase("success"))
				download_trak = true;
			else {
				toast_flg = "newuser/error";
				download_trak = false;
			}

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
			mDb.updateData("Elearn_modified_date", new String[] {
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
}
