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
import com.caldevex.sfa.DownLoadClass;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.XMLfunctions;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Downloads sample, expense, related document, slide detail and slide data
 * from the web service and stores the results in the local database.
 */
@SuppressLint("SimpleDateFormat") public class DownloadData {
	/**
	 * mDb, mCtx and pref are never assigned in this class. They must be set before any download
	 * method runs, or the first call on them throws.
	 */
	LocalDatabase mDb;
	Context mCtx;
	SharedPreferences pref;

	/**
	 * Day part of every d_date this class writes. The time of day is appended when the row is
	 * updated.
	 */
	String date = "";
	WebServiceConnecting webservice = new WebServiceConnecting();
	DownLoadClass DlC = new DownLoadClass();

	/**
	 * Result of the most recent download: "success", "newuser/error", or "error" from
	 * downloadSlides. Each method resets it to "success" first.
	 */
	String toast_flg;

	/**
	 * Rebuilds Elearn_samples from server index 117. n_flag for 117 is set to 0 before the call
	 * and back to 1 only when every insert succeeds, so a failed or interrupted run leaves it at
	 * 0.
	 */
	public String downloadSample() {
		long start = System.currentTimeMillis();
		// Zero-padded, with a colon before the milliseconds, e.g. 9:05:07.042 formats as
		// "dd-MM-yyyy 09:05:07:042".
		SimpleDateFormat sdf_last_import_date = new SimpleDateFormat(
				"dd-MM-yyyy HH:mm:ss:SSS");
		toast_flg = "success";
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
		MyApplication.logite("downloadsample_data", _result);
		// Only these two replies, matched ignoring case, count as failures. Any other reply is
		// parsed as XML.
		if (!_result.equalsIgnoreCase("responseError")
				&& !_result.equalsIgnoreCase("requestError")) {
			// Every row must carry all five keys. HashMap.get returns null for a missing key, and
			// trim() then throws.
			ArrayList<HashMap<String, String>> dataSample = XMLfunctions
					.ParseData(_result, new String[] { "c_code",
							"c_name", "n_type",
							"c_fs_code", "n_StockBal" },
							"Mastersrow", 5);
			boolean isSuccess = true;
			// The transaction is used only on API 16 and above. Older devices write row by row.
			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}
			if ("".equalsIgnoreCase("")) {
				// The table is cleared before inserting, so items missing from the response are
				// dropped locally.
				mDb.deleteDataInTable("Elearn_samples");
				for (HashMap<String, String> m : dataSample) {
					String c_code = m.get("c_code").trim();
					String c_name = m.get("c_name").trim();
					String n_type = m.get("n_type").trim();
					String c_fs_code = m.get("c_fs_code").trim();
					String n_StockBalance = m.get("n_StockBal").trim();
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

			// Taken after the inserts, so it marks when the import finished, not when it started.
			String lastImport_date = sdf_last_import_date.format(Calendar.getInstance()
					.getTime());
			if (isSuccess) {
				// d_date fields are not zero-padded, e.g. 9h 5m 7s 42ms gives date + " 9:5:7.42".
				// It uses "." before the milliseconds, unlike d_last_import_date.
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
		// Integer division truncates, so 1999 ms logs as "1s".
		start = (System.currentTimeMillis() - start) / 1000;
		Log.i("DEGIN 123: insertion time", "downloadSample timeTaken="
				+ start + "s");
		return toast_flg;
	}

	/**
	 * Rebuilds Elearn_expense_mst from index 404 and adds the matching limits to the two avail
	 * tables. The n_flag rule is the same as in downloadSample.
	 */
	public String downloadExpense() {
		long start = System.currentTimeMillis();
		toast_flg = "success";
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

			ArrayList<HashMap<String, String>> dataExpense = XMLfunctions
					.ParseData(_result, new String[] { "expcode",
							"expname", "Limit" }, "Mastersrow",
							3);
			boolean flag = true;
			if (Build.VERSION.SDK_INT > 15) {
				mDb.beginTransact();
			}
			mDb.deleteDataInTable("Elearn_expense_mst");

			for (HashMap<String, String> map : dataExpense) {
				String expcode = map.get("expcode").trim();
				String expname = map.get("expname").trim();
				String Limit = map.get("Limit").trim();
				// Codes are stored upper-cased in all three tables, so lookups by code must use
				// upper case.
				boolean one = mDb.insertData(3,
						new String[] { "c_code", "c_name",
								"n_amount" }, new String[] {
								expcode.toUpperCase(), expname, Limit }, "Elearn_expense_mst");
				// The avail rows are added only after the master insert succeeds. Their results do
				// not affect flag. Neither avail table is cleared here, so each run adds another
				// row per code.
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
	 * Rebuilds Elearn_dwr_srd from index 110. Unlike samples and slide details, no
	 * d_last_import_date is written.
	 */
	public String downloadRelatedDoc() {
		long start = System.currentTimeMillis();
		toast_flg = "success";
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
	 * Syncs Elearn_Det and the local Videos, Images and Application files with index 106.
	 */
	public String downloadSlideDetails() {
		long start = System.currentTimeMillis();
		SimpleDateFormat sdf_last_import_date = new SimpleDateFormat(
				"dd-MM-yyyy HH:mm:ss:SSS");
		getModifiedDate("106");
		toast_flg = "success";
		// The server is called only on "tab" devices, which is the default when devType is unset,
		// and only when c_edetail_flag is "1" or c_cat_edetail_flag is "2". Otherwise 106 is just
		// marked done.
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			if (pref.getString("c_edetail_flag", "0")
					.equalsIgnoreCase("1")
					|| pref.getString("c_cat_edetail_flag", "0")
							.equalsIgnoreCase("2")) {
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
					// An empty list is handled as "nothing on the server" and wipes everything
					// local (see the else branch).
					if (dataTitles.size() > 0) {
						String[] fileNamelocaldb = mDb.getUserData(
								"Elearn_Det",
								"c_image_filename");
						// Mark local files that are still listed on the server with "0"
						for (HashMap<String, String> m : dataTitles) {
							int counter = 0;
							// "0" is the keep marker. A local file literally named "0" would look
							// matched and never be removed.
							while (counter < fileNamelocaldb.length) {
								if (m.get("subtitle_image").trim()
										.equalsIgnoreCase(fileNamelocaldb[counter])) {
									fileNamelocaldb[counter] = "0";
								}
								counter++;
							}
						}
						File video = new File(mCtx.getFilesDir()
								.getAbsolutePath()
								+ File.separator
								+ "Videos");
						File application = new File(mCtx
								.getFilesDir().getAbsolutePath()
								+ File.separator + "Application");
						// Names still not "0" are no longer on the server. Their Elearn_Det rows
						// are deleted by filename, along with the files on disk.
						int k = 0;
						while (k < fileNamelocaldb.length) {
							if (!fileNamelocaldb[k].equalsIgnoreCase("0")) {
								mDb.deleteData(
										"Elearn_Det",
										"c_image_filename" + " = "
												+ DatabaseUtils.sqlEscapeString(fileNamelocaldb[k]));

								// Only "jpg" files live in Images and only "apk" files in
								// Application. Every other extension, including none, is looked up
								// in Videos.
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
										// This path has no try/catch, so the folder must already
										// exist here.
										filesInTheFolder = application
												.listFiles(); // Application
									} else {
										filesInTheFolder = video.listFiles(); // Videos
									}

									File file;
									for (int m = 0, c = filesInTheFolder.length; m < c; m++) {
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
									final File folder = new File(mCtx
											.getFilesDir().getAbsolutePath()
											+ File.separator
											+ "Images");
									File[] filesInTheFolder = folder.listFiles(); // Children
																					// of
																					// selected
																					// folder
									File file;
									for (int m = 0, c = filesInTheFolder.length; m < c; m++) {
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
							// Upsert keyed on title and subtitle code. Only a failed insert marks
							// the run as unsuccessful. A failed update is retried as an insert.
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
						// With an empty list isSuccess stays true, so 106 is marked done after the
						// wipe.
						mDb.deleteDataInTable("Elearn_Det");
						File folder = new File(mCtx.getFilesDir()
								.getAbsolutePath()
								+ File.separator
								+ "Videos");
						// Wrapping each folder separately means a missing folder, which gives null
						// from listFiles(), does not stop the other two wipes.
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
					// This matches the beginTransact above, which only opens after a valid reply.
					if (Build.VERSION.SDK_INT > 15) {
						mDb.endTransact();
					}
				} else {
					toast_flg = "newuser/error";
				}
			} else {
				// The download is skipped by setting, yet 106 is still stamped with n_flag 1.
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
	 * Downloads every Elearn_Det file whose n_download_status is 0, in _id order, then stamps the
	 * "SLIDE" row.
	 */
	public String downloadSlides() {
		long start = System.currentTimeMillis();
		// The transaction is open for the whole time the files are being downloaded.
		if (Build.VERSION.SDK_INT > 15) {
			mDb.beginTransact();
		}
		toast_flg = "success";
		int c_length = 0;
		String[] _paths = mDb.getUserData("Elearn_Det",
				"c_image_filename", "n_download_status =  0", "_id");
		if (_paths.length != 0) {
			String status = "success";
			for (int i = 0; i < _paths.length; i++) {
				File f = new File(_paths[i]);

			}

			c_length = _paths.length;
			for (int i = 0; i < c_length; i++) {
				String result = DlC.downloadFiles(_paths[i], mCtx, pref, mDb);
				// Every file is still attempted after a failure. status keeps the last failing
				// result.
				if (!result.equalsIgnoreCase("success")) {
					status = result;
				}
			}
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
				// Failures here report "error", not "newuser/error" as the other methods do.
				toast_flg = "error";
			}
		} else {

			// With nothing pending, "SLIDE" is stamped as done without any download.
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
}
