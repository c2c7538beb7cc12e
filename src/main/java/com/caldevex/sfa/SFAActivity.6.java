package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CommonVariable;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.commonDbFetch;
import com.caldevex.working.AutoUpdate;
import com.caldevex.working.DeleteLocalEntry;
import com.caldevex.working.DownloadData;
import com.caldevex.working.DownloadIcon;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * NewApi lint warnings are suppressed for the whole class, so API-level checks are not flagged
 * here.
 */
@SuppressLint("NewApi")
public class SFAActivity extends Activity implements Intreface_Workedwith {

	private SharedPreferences pref;
	LocalDatabase mDb =  MyApplication.mDb;
	private Context context;
	private boolean isDownloaded = false;
	boolean newuser = false;
	String username,pdfStatus = "success";
	private String MESSAGE;
	private int count;
	String date = "";
	WebServiceConnecting webservice = new WebServiceConnecting();
	GPSTracker gpsTracker ;
	private String[] pdf_filenames;

	String toast_flg,fs_hq;
	
	/**
	 * Runs the login and download work off the main thread. FLAG[0] selects the mode, progress is
	 * published as strings, and the result is always null.
	 */
	public class TaskDownload extends AsyncTask<String, String, Void> {

		DownLoadClass downLoader = new DownLoadClass();
		/**
		 * DownloadData receives pref and mDb when TaskDownload is constructed, not when it runs.
		 * pref must therefore be assigned before the task is created.
		 */
		DownloadData downloadMaster = new DownloadData(mDb, pref, SFAActivity.this);
		String tempStatus = "success";
		/**
		 * tempStatus, flag and network_error_count are single task fields. Every download thread
		 * in the new-user branch reads and overwrites them.
		 */
		boolean flag = false;
		int network_error_count = 0;

		@Override
		protected Void doInBackground(String... FLAG) { 
			MyApplication.logite("LOGIN-HIT-COUNT", "SENDDDDDDDDDD");

			// Elearn_modified_date is populated when it holds fewer than 27 rows.
			if(((mDb.getUserData("Elearn_modified_date","_id")).length) <27){			
				mDb.populateMDtable();
			}

			// Locale.ENGLISH keeps the uppercase fscode free of locale-specific case rules, such
			// as the dotted and dotless i.
			AppFunction.saveSession(pref.getString("fscode", "n.a")
					.toUpperCase(Locale.ENGLISH).trim(), mDb, true);

			username =  mDb.getUserData("Elearn_UserInfo", "c_fsname","_id = 1", "_id")[0];
			// sqlEscapeString quotes and escapes the fscode, so it enters the WHERE clause as one
			// SQL string literal.
			fs_hq = mDb.getUserData("Elearn_UserInfo", "c_areaname", "c_fscode = "
					+ DatabaseUtils.sqlEscapeString(pref.getString("fscode", "n.a")),"_id")[0];
			String logindetails = mDb.getUserData("Elearn_UserInfo", "c_userid","_id = 1", "_id")[0];
			String device_id = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL+" " + android.os.Build.VERSION.RELEASE+" " +android.os.Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();
			// context must be assigned before the task runs, because the ANDROID_ID lookup uses
			// its content resolver.
			String device_id_hardware=  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
			// Both branches insert the same login row, with C_LOGIN_LOGOUT "1" and c_status "0".
			// Only the online branch also sends the login to the server.
			if (AppFunction.checkInternet(pref.getString("company","www.server.example"))) {

				gpsTracker = new GPSTracker(SFAActivity.this);
				try {

					// Layout is userid, two tildes, then
					// latitude~longitude~device(androidId)~ANDROID-783.
					String login_logout_details = logindetails + "~~"+ gpsTracker.getLatitude() + "~"+ gpsTracker.getLongitude() + "~"
							+ device_id + "(" + device_id_hardware + ")" + "~"
							+ "ANDROID-783";

					// The 8 equals the number of columns and values passed. The row is stored
					// before any server call, so it stays even if sending fails.
					mDb.insertData(
							8,
							new String[]{ "c_userid", "N_latitude", "N_longitude", "c_deviceId","C_APP_VERSION","C_LOGIN_LOGOUT","c_status","n_currentTime" },
							new String[]{ logindetails , String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), device_id + "(" + device_id_hardware + ")", "ANDROID-783","1","0",currentDateTimeString },
							"Tbl_Login_Logout");
					commonDbFetch db = new commonDbFetch();
					String[] result = null;
					List<?> ll = db.getLoginLogData();

					// Each row contributes fields 1 to 6 joined by "~" and ended by "^". Field 0
					// is left out, and no rows gives an empty string. For example, two rows give
					// "a~b~c~d~e~f^g~h~i~j~k~l^".
					String Server_Data = "";
					if (ll.size() > 0) {

						for (int i = 0; i < ll.size(); i++) {
							{
								result = (String[]) ll.get(i);
								Server_Data += result[1] + "~" + result[2] + "~"
										+ result[3] + "~" + result[4] + "~"
										+ result[5] + "~" + result[6] + "^";
							}
						}

					}

					// INSERT_LOGIN sends userid~androidId. If this call throws, the 928 call below
					// is skipped and the exception is only printed.
					webservice.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
							new String[] { pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),
									"INSERT_LOGIN", logindetails + "~" + device_id_hardware },
									pref.getString("company", "n.a"));
					MyApplication.logite("ALARMMSENDDCHHHH",logindetails +"~|"+ Server_Data);
					webservice.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
							new String[] { pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),
									"928", login_logout_details },
									pref.getString("company", "n.a"));

				} catch (Exception e) {
					// Errors are printed and swallowed, so a failed send never stops the
					// mode-specific work below.
					e.printStackTrace();
				}
			} 
			else {
				gpsTracker = new GPSTracker(SFAActivity.this);
				mDb.insertData(
						8,
						new String[]{ "c_userid", "N_latitude", "N_longitude", "c_deviceId","C_APP_VERSION","C_LOGIN_LOGOUT","c_status","n_currentTime" },
						new String[]{ logindetails , String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), device_id + "(" + device_id_hardware + ")", "ANDROID-783","1","0",currentDateTimeString },
						"Tbl_Login_Logout");
			}
			/*************************************************************
			 * New user
			 */
			if(FLAG[0].equalsIgnoreCase("new user")){
				MyApplication.logite("User_format", "NEW_USER");
				createDir();
				toast_flg = "newuser";
				// commit writes synchronously. This is acceptable here because doInBackground runs
				// off the main thread.
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("newUserCheck", "newuser");
				editor.commit();
				newuser = true;
				// One slot per download, indices 0 to 54. Every thread is started before the wait
				// loop below. Adding a download means raising both this size and the 55 in the
				// wait loop.
				Thread thread[] = new Thread[55];

				// This message is published once before the threads start. "Downloading Slides..."
				// follows after threads 0 to 21 are already running.
				MESSAGE = "Downloading data.....";
				publishProgress(new String[] { MESSAGE });
				thread[0] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadworkType();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[0].start();
				thread[1] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadLockDays();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[1].start();
				thread[2] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadworkwith();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[2].start();

				thread[3] = new Thread(new Runnable() {
					public void run() {
						// The master is skipped and counted as success when N_Download_Worked_Data
						// is "1" (also the default when unset) and isMgr1() is true. Threads 7,
						// 10, 12 to 16, 18, 42, 46 and 49 use the same check.
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()){
							tempStatus = "success";
						}	
						else{
							tempStatus = downloadMaster.downloadSubarea();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}	
					}
				});
				thread[3].start();
				thread[4] = new Thread(new Runnable() {
					public void run() {

						tempStatus = downloadMaster.downloadCustDiveMst();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[4].start();

				thread[5] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadDiveMst();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[5].start();
				

				//----------------icon
				thread[6] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadDscaType();
						int ver = 0;
						if (!tempStatus
								.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
							ver = 0;
						} else {
							ver = 1;
						}
						if (ver != 0){
							// UNION merges the enabled and disabled image names into one list
							// without duplicates.
							String imagename[] = mDb.rawQuery("SELECT C_IMAGE_ENABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE UNION " +
									"SELECT C_IMAGE_DISABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE","C_IMAGE");
							count = imagename.length;
							count = 0;
							if (count != 0) {
								mDb.updateData("Elearn_modified_date",
										new String[] { "d_date",
										"n_flag" }, new String[] {
										date,"0" }, "ICON");
								flag = true;
								pdfStatus = "success";
								network_error_count = 0;
								DownloadIcon icon = new DownloadIcon();
								for (int i = 0; i < count; i++) {

									if (!AppFunction
											.checkInternet(pref
													.getString("company",
															"www.server.example"))) {
										network_error_count++;
									}
									if (network_error_count > 2) {
										return;
									}

									String status = icon.downloadFiles(imagename[i], SFAActivity.this, pref, mDb);
									if (!status
											.equalsIgnoreCase("success")) {

									} else {

									}
								}
								if (pdfStatus
										.equalsIgnoreCase("success")) {
									flag = true;
								} else {
									flag = false;
									toast_flg = "newuser/error";
								}
								if (flag) {
									mDb.updateData("Elearn_modified_date",
											new String[] { "d_date",
											"n_flag" }, new String[] {
											date
											+ " "
											+ Calendar
											.getInstance()
											.get(Calendar.HOUR_OF_DAY)
											+ ":"
											+ Calendar
											.getInstance()
											.get(Calendar.MINUTE)
											+ ":"
											+ Calendar
											.getInstance()
											.get(Calendar.SECOND)
											+ "."
											+ Calendar
											.getInstance()
											.get(Calendar.MILLISECOND),
											"1" }, "ICON");

								}
							} else {
								// Stamps the ICON row with date plus the current unpadded time and
								// sets flag 1.
								mDb.updateData("Elearn_modified_date",
										new String[] { "d_date",
										"n_flag" }, new String[] {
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
																		Calendar.MILLISECOND),
																"1" }, "ICON");
							}
						}
					}

				});
				thread[6].start();

				thread[7] = new Thread(new Runnable() {
					public void run() {

						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()){
							tempStatus = "success";}
						else{
							tempStatus = downloadMaster.downloadDoctor();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}


					}
				});
				thread[7].start();

				thread[8] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadCategory();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}

					}
				});
				thread[8].start();

				thread[9] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadRoleMst();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[9].start();
				
				thread[10] = new Thread(new Runnable() {
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()){
							tempStatus = "success";}
						else{
							tempStatus = downloadMaster.downloadDocRoleMst();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}


					}
				});
				thread[10].start();
				
				thread[11] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadDocItemRateMst();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[11].start();
				thread[12] = new Thread(new Runnable() {
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()){
							tempStatus = "success";}
						else{
							tempStatus = downloadMaster.downloadStockist();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}	
					}
				});
				thread[12].start();

				thread[13] = new Thread(new Runnable() {
					public void run() {

						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()){
							tempStatus = "success";}
						else{
							tempStatus = downloadMaster.downloadChemist();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}

					}
				});
				thread[13].start();

				thread[14] = new Thread(new Runnable() {
					public void run() {

						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()){
							tempStatus = "success";}
						else{
							tempStatus = downloadMaster.downloadOthers();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}

					}
				});
				thread[14].start();

				thread[15] = new Thread(new Runnable() {
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()){
							tempStatus = "success";}
						else{
							tempStatus = downloadMaster.downloadEPdt();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}

					}

				});
				thread[15].start();

				thread[16] = new Thread(new Runnable() {
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()){
							tempStatus = "success";}
						else{
							tempStatus = downloadMaster.downloadDcrPdt();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}

				});
				thread[16].start();

				thread[17] = new Thread(new Runnable() {
					public void run() {

						/*
						 * Competitor pdt List Option Download
						 */
						tempStatus = downloadMaster.downloadCompPdt();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}

					}
				});
				thread[17].start();

				thread[18] = new Thread(new Runnable() {
					public void run() {

						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()){
							tempStatus = "success";}
						else{
							tempStatus = downloadMaster.downloadSample();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}

					}
				});
				thread[18].start();

				thread[19] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadExpense();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[19].start();


				thread[20] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadMTP();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[20].start();

				thread[21] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadPdfDetails();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
							flag = false;
						} else {
							flag = true;
						}

						network_error_count = 0;
						if (flag) {
							pdf_filenames = mDb.getUserDataDistinct("Elearn_dwr_srd", "c_document_file_name");
							int fileCount = pdf_filenames.length;
							if (fileCount != 0) {
								// The PDF row is set to flag 0 before any file is fetched. An
								// interrupted run therefore leaves it marked incomplete, and flag
								// 1 is written only after every file succeeds.
								mDb.updateData("Elearn_modified_date",
										new String[] { "d_date",
										"n_flag" }, new String[] {
										date,"0" }, "PDF");
								flag = true;
								pdfStatus = "success";
								for (int i = 0; i < fileCount; i++) {
									if (!AppFunction
											.checkInternet(pref
													.getString("company",
															"www.server.example"))) {
										network_error_count++;
									}
									// network_error_count is never reset inside the loop, so it
									// counts failed checks across all files, not consecutive ones.
									// The third failed check ends the thread with the PDF row
									// still at flag 0.
									if (network_error_count > 2) {
										toast_flg = "newuser/error";
										return;
									}

									String status = downLoader.downloadFiles(
											pdf_filenames[i], SFAActivity.this,
											pref, mDb);
									if (!status
											.equalsIgnoreCase("success")) {
										// pdfStatus keeps the status of the last failed file. Any
										// single failure keeps the PDF row from reaching flag 1.
										pdfStatus = status;
									}
								}
								if (pdfStatus
										.equalsIgnoreCase("success")) {
									flag = true;
								} else {
									flag = false;
									toast_flg = "newuser/error";
								}
								if (flag) {
									// The stamp is date, a space, then unpadded time parts. For
									// example, 09:05:03.007 is written as "9:5:3.7".
									mDb.updateData("Elearn_modified_date",
											new String[] { "d_date",
											"n_flag" }, new String[] {
											date
											+ " "
											+ Calendar
											.getInstance()
											.get(Calendar.HOUR_OF_DAY)
											+ ":"
											+ Calendar
											.getInstance()
											.get(Calendar.MINUTE)
											+ ":"
											+ Calendar
											.getInstance()
											.get(Calendar.SECOND)
											+ "."
											+ Calendar
											.getInstance()
											.get(Calendar.MILLISECOND),
											"1" }, "PDF");

								}
							} else {

								// With no PDF names in Elearn_dwr_srd, the PDF row is stamped
								// complete straight away.
								mDb.updateData("Elearn_modified_date",
										new String[] { "d_date",
										"n_flag" }, new String[] {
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
																		Calendar.MILLISECOND),
																"1" }, "PDF");

							}
						}
					}
				});
				thread[21].start();

				MESSAGE = "Downloading Slides...";

				publishProgress(new String[] { MESSAGE });
				thread[22] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadSlideDetails();
						// Slide files are fetched only after the slide details succeed. A failure
						// here sets toast_flg to the raw status, without "newuser/error".
						if (tempStatus.equalsIgnoreCase("success")) {
							tempStatus = downloadMaster.downloadSlides();
						}
						if (!tempStatus.equalsIgnoreCase("success")) {

							toast_flg = tempStatus;

						}

					}
				});
				thread[22].start();

				thread[23] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadCampMst();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
							flag = false;
						} else {
							flag = true;
						}

					}
				});
				thread[23].start();


				thread[24] = new Thread(new Runnable() {
					public void run() {
						tempStatus = downloadMaster.downloadCampTopic();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
							flag = false;
						} else {
							flag = true;
						}

					}
				});
				thread[24].start();

				
				thread[25] = new Thread(new Runnable() {
					public void run() {

						tempStatus = downloadMaster.downloadMenu();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
							flag = false;
						} else {
							flag = true;
						}

					}
				});
				thread[25].start();

				thread[26] = new Thread(new Runnable() {
					public void run() {						
						tempStatus = downloadMaster.downloadMultiEdetail();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[26].start();

				thread[27] = new Thread(new Runnable() {
					public void run() {						
						
						downloadMaster.downloadLeaveTypeMaster();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[27].start();

				thread[28] = new Thread(new Runnable() {
					public void run() {						
						tempStatus = downloadMaster.downloadGradeMaster();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[28].start();
				
				thread[29] = new Thread(new Runnable() {
					public void run() {						
						tempStatus = downloadMaster.downloadCompanyCode();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[29].start();
				
				thread[30] = new Thread(new Runnable() {
					public void run() {	
						tempStatus = downloadMaster.coreProductFlagDownload();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[30].start();

				thread[31] = new Thread(new Runnable() {
					public void run() {						
						tempStatus = downloadMaster.workedWithManagerFlags();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
							flag = false;
						} else {
							flag = true;
						}
					}
				});
				thread[31].start();
				thread[32] = new Thread(new Runnable() {
					public void run() {						
						downloadMaster.downloadMtpdetail();
						if (!tempStatus.equalsIgnoreCase("success")) {

							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[32].start();
				thread[33] = new Thread(new Runnable() {
					public void run() {						
						tempStatus = downloadMaster.downloadCompSetup();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[33].start();
				
				thread[34] = new Thread(new Runnable() {
					public void run() {						
						tempStatus = downloadMaster.downloadVideodetails("new_user");
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[34].start();

				thread[35] = new Thread(new Runnable() {
					public void run() {						
						tempStatus = downloadMaster.downloadProductsampleflag();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[35].start();

				thread[36] = new Thread(new Runnable() {
					public void run() {						
						tempStatus = downloadMaster.downloadfsnamedate();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[36].start();

				thread[37] = new Thread(new Runnable() {
					public void run() {						
						tempStatus = downloadMaster.downloadHolidays();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[37].start();



				thread[38] = new Thread(new Runnable() {
					public void run() {						
						tempStatus = downloadMaster.downloadSundays();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
							
						}
					}
				});
				thread[38].start();



				thread[39] = new Thread(new Runnable() {
					public void run() {						
						tempStatus = downloadMaster.download_mtp_flag_monthwise();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";

						}
					}
				});
				thread[39].start();

				thread[40] = new Thread(new Runnable() {
					public void run() {						
						tempStatus = downloadMaster.downloadsundayholidays();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";

						}
					}
				});
				thread[40].start();
				
				thread[41] = new Thread(new Runnable() {
					public void run() {						
						tempStatus = downloadMaster.productsamplemandatoryMCR();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
							flag = false;
						} else {
							flag = true;
						}
					}
				});
				thread[41].start();				
				
				thread[42] = new Thread(new Runnable() {
					public void run() {		
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()){
							tempStatus = "success";}
						else{
							tempStatus = downloadMaster.download_docDetails();
							
							if (tempStatus.equalsIgnoreCase("success")) {
								flag = true;
							} else {
								toast_flg = tempStatus;
								
								toast_flg = "newuser/error";
								flag = false;
							}
						}
					}
				});
				thread[42].start();
				
				thread[43] = new Thread(new Runnable() {
					public void run() {		
						tempStatus = downloadMaster.downloadMtpListHetero();
						
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}
					}
				});
				thread[43].start();
				
				thread[44] = new Thread(new Runnable() {
					public void run() {		
												tempStatus = downloadMaster.downloadMtpChange();
											
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}
					}
				});
				thread[44].start();
				
				thread[45] = new Thread(new Runnable() {
					public void run() {		
												tempStatus = downloadMaster.downloadMtpdetailHetero();
								
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}
					}
				});
				thread[45].start();

				thread[46] = new Thread(new Runnable() {
					public void run() {		
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()){
							tempStatus = "success";}
						else{
						tempStatus = downloadMaster.downloadChemDocMap();
						
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}
						}
					}
				});
				thread[46].start();
				thread[47] = new Thread(new Runnable() {
					public void run() {		
						
						tempStatus = downloadMaster.downloadJointWorkWihData();
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}
					}
				});
				thread[47].start();
				thread[48] = new Thread(new Runnable() {
					public void run() {		
						
						tempStatus = downloadMaster.downloadVillageMaster();
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}
					}
				});
				thread[48].start();

				thread[49] = new Thread(new Runnable() {
					public void run() {			
						 if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()){
							tempStatus = "success";
						}else{
							tempStatus = downloadMaster.downloadSurveyDoctorMapping();
							if (tempStatus.equalsIgnoreCase("success")) {
								flag = true;
							} else {
								toast_flg = tempStatus;
								
								toast_flg = "newuser/error";
								flag = false;
							}
						}												
					}
				});
				thread[49].start();

				thread[50] = new Thread(new Runnable() {
					public void run() {			
						
						tempStatus = downloadMaster.downloadSurveyQuestions();
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}											
					}
				});
				thread[50].start();

				thread[51] = new Thread(new Runnable() {
					public void run() {		
						tempStatus = downloadMaster.downloadSurveyMaster();
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}											
					}
				});
				thread[51].start();

				thread[52] = new Thread(new Runnable() {
					public void run() {		
						tempStatus = downloadMaster.downloadSurveyQuestionMapping();
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}											
					}
				});
				thread[52].start();

				thread[53] = new Thread(new Runnable() {
					public void run() {		
						tempStatus = downloadMaster.downloadPatientSelfMapping();
						if (tempStatus.equalsIgnoreCase("success")) {
							// Circular documents are downloaded whether the patient mapping
							// succeeded or failed.
							downloadCircluarDocuments();
							flag = true;
						} else {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
							flag = false;
							downloadCircluarDocuments();
						}											
					}
				});
				thread[53].start();
				
				thread[54] = new Thread(new Runnable() {
					  public void run() {        
					   tempStatus = downloadMaster.downloadAdminMessage();
					   if (tempStatus.equalsIgnoreCase("success")) {
					    flag = true;
					   } else {
					    toast_flg = tempStatus;
					    
					    toast_flg = "newuser/error";
					    flag = false;
					   }         
					  }
					 });
					 thread[54].start();
				
				
				// wait until every started download thread has terminated
				boolean all_thread_complete = false;
				int thread_completed = 0;
				// Null slots are skipped, so only started threads are awaited. The loop keeps
				// checking all 55 slots until every one reports TERMINATED, and only then does
				// doInBackground go on to the checks after the branches.
				while (all_thread_complete == false) {
					thread_completed = 1;
					for (int i = 0; i < 55; i++) {
						if (thread[i] != null ) {
							if (!thread[i].getState().equals(Thread.State.TERMINATED)) {
								thread_completed = 0;
							}
						}
					}if (thread_completed == 1) {
						all_thread_complete = true;
					} else {
						all_thread_complete = false;
					}
				}
			}  // ------------ New User end
			/*************************************************************
			 * Last Login
			 */
			else if (FLAG[0].equalsIgnoreCase("last login")) {

			}  		// ------------ Last Login end
			/*************************************************************
			 * OLD_USER
			 */		
			else if (FLAG[0].equalsIgnoreCase("old user")) {
				
				MyApplication.logite("User_format", "OLD_USER");
				// The mode is recorded in "newUserCheck" before any update or deletion, so it is
				// set even if later steps fail.
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("newUserCheck", "old user");
				editor.commit();
				// OLD_USER
				String lockDate = mDb.rawQuery(
						"SELECT CASE MAX(C_LOCKDAYS, C_DCR_LOCKDAYS) " +
								"WHEN 0 THEN 3 ELSE MAX(C_LOCKDAYS, C_DCR_LOCKDAYS) END AS LOCK FROM ELEARN_USERINFO",
								"LOCK")[0];
				
				toast_flg = "olduser";
				// Lock days is capped at 45, so 60 becomes 45 and 10 stays 10.
				if(Integer.parseInt(lockDate) > 45){
					lockDate = "45";
				}
						
				// The deletion runs before the internet check, so it happens whether or not the
				// server is reachable.
				new DeleteLocalEntry(SFAActivity.this, lockDate, mDb).deleteFiles();
				if (AppFunction.checkInternet(pref.getString("company",
						"www.server.example"))) {

					MESSAGE = "Checking updates....";
					// The progress value is the key "checkingupdate", not the MESSAGE text set
					// just above.
					publishProgress(new String[] { "checkingupdate" });

					// Constructed only for its side effects; the instance is not kept.
					new AutoUpdate(SFAActivity.this, mDb, pref);

					MESSAGE = "Downloading updates....";

					multiThread();
					// toast_flg changes here only when unsent data exists and the "Pending Data"
					// preference is true. An unset "autosend" counts as enabled.
					if (CommonFunction.checkUnsendData(mDb, 0)
							&& pref.getBoolean("Pending Data", false)) {
						if (pref.getString("autosend", "enabled")
								.equalsIgnoreCase("enabled")) {
							toast_flg = "uploadSuccess";
						} else {
							toast_flg = "showunsendAlert";

						}
					}
				} else {
					// Without a connection, no updates are fetched and the unsent-data check is
					// skipped.
					toast_flg = "nointernet";
				}
			}  		// ------------ OLD_USER end


				// isDownloaded stays false while the category row '102E' still has N_FLAG 0.
				if (mDb.rawQuery(
						"SELECT _ID FROM ELEARN_MODIFIED_DATE_CAT WHERE C_TABLE_INDEX = '102E' AND N_FLAG = 0",
						"_id").length > 0) {
					isDownloaded = false;
				} else {
					isDownloaded = true;

				}
				
				// phone order flag: set when both subareas and doctors exist for this fs code
				
				List<?> sub_area_list = mDb.getData("SELECT C_CODE as c_code FROM Elearn_Subarea WHERE C_FSCODE = "+DatabaseUtils.sqlEscapeString(pref.getString("fscode", "n.a")));
				List<?> doc_list = mDb.getData("SELECT C_CODE as c_code FROM Elearn_Doctor WHERE C_FSCODE = "+DatabaseUtils.sqlEscapeString(pref.getString("fscode", "n.a")));
				
				// The phone order flag needs both lists to be non-empty. Either one empty clears
				// it.
				if((sub_area_list.size() > 0) && (doc_list.size()>0)){
					CommonVariable.ISPHONEORDER = true;
					
				}else{
					CommonVariable.ISPHONEORDER = false;
				}
			
			
			
			// Results are passed back only through fields and preferences. The task itself returns
			// no value.
			return null;
		}
	}

}
