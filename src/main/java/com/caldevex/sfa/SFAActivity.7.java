package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;
import com.caldevex.database.LocalDatabase;
import com.caldevex.working.DownloadData;

import java.io.File;

@SuppressLint("NewApi")
public class SFAActivity extends Activity implements Intreface_Workedwith{

	/**
	 * Holds the failure result of a worker thread. Each thread that fails sets it to an error tag.
	 */
	String toast_flg;

   private SharedPreferences pref;
	private String MESSAGE;

	/**
	 * Taken from MyApplication.mDb when the activity is constructed. The download threads use this
	 * same database object.
	 */
	LocalDatabase mDb = MyApplication.mDb;

	/**
	 * Background task that refreshes the local master tables. Every download runs on its own plain
	 * thread, and all of them call one shared DownloadData instance.
	 */
	public class TaskDownload extends AsyncTask<String, String, Void> {


		/**
		 * This field initializer runs when TaskDownload is constructed, so it gets the values of
		 * mDb and pref at that moment. A later change to pref in the activity does not reach this
		 * instance.
		 */
		DownloadData downloadMaster=new DownloadData(mDb,pref,SFAActivity.this);

		/**
		 * Every worker thread below writes this one field. It starts as "success".
		 */
		String tempStatus="success";
		/**
		 * Several worker threads set this true or false. Nothing in multiThread reads it.
		 */
		boolean flag=false;
		/**
		 * Starts one thread per download in th[1] to th[52] and returns only after all of them
		 * have terminated. Slot 0 is never filled. A new download needs a free index and a larger
		 * array. The wait loop's bound must grow with it.
		 */
		private void multiThread() {
			Thread th[] = new Thread[53];

			MESSAGE="Downloading data.....";
			publishProgress(MESSAGE);

			//work type
			th[1] = new Thread(new Runnable() {
				@Override
				public void run() {
					tempStatus = downloadMaster.downloadworkType();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[1].start();
			//work with
			th[2] = new Thread(new Runnable() {
				@Override
				public void run() {
					tempStatus = downloadMaster.downloadworkwith();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[2].start();

			//subarea
			th[3] = new Thread(new Runnable() {
				@Override
				public void run() {
					// When N_Download_Worked_Data is "1" and isMgr1() is true, this download is
					// skipped and counted as success. A missing key reads as "1", so then isMgr1()
					// alone decides. Threads 8, 11, 12, 13, 15, 19, 20, 21, 40, 44 and 47 use the
					// same skip rule.
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()) {
						tempStatus = "success";
					}
					else {

						tempStatus = downloadMaster.downloadSubarea();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				}
			});
			th[3].start();

			//DSCA type
			th[4] = new Thread(new Runnable() {
				@Override
				public void run() {
					tempStatus = downloadMaster.downloadDscaType();
					// Icons are fetched only after the type list succeeds. The icon result then
					// replaces the status, so a failed icon download reports as a failure of this
					// step. Threads 5, 6 and 7 follow the same pattern.
					if(tempStatus.equalsIgnoreCase("success")){
						tempStatus=downloadMaster.downloadIcon();
					}

					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[4].start();
			//MTP type
			th[5] = new Thread(new Runnable() {
				@Override
				public void run() {

					tempStatus = downloadMaster.downloadMTP();
					if(tempStatus.equalsIgnoreCase("success")){
						tempStatus=downloadMaster.downloadIcon();
					}

					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[5].start();


			//Campaign MST
			th[6] = new Thread(new Runnable() {
				@Override
				public void run() {
						tempStatus = downloadMaster.downloadCampMst();
						if(tempStatus.equalsIgnoreCase("success")){
							tempStatus=downloadMaster.downloadIcon();
						}

						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
				}
			});
			th[6].start();


			//CampaignTopic
			th[7] = new Thread(new Runnable() {
				@Override
				public void run() {
						tempStatus = downloadMaster.downloadCampTopic();
						if(tempStatus.equalsIgnoreCase("success")){
							tempStatus=downloadMaster.downloadIcon();
						}

						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
				}
			});
			th[7].start();

			th[8] = new Thread(new Runnable() {
				@Override
				public void run() {
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()) {
						tempStatus = "success";
					}else{
						tempStatus = downloadMaster.downloadDoctor();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}




				}
			});
			th[8].start();

			//Category

			th[9] = new Thread(new Runnable() {
				@Override
				public void run() {

					tempStatus = downloadMaster.downloadCategory();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[9].start();

			//docitemrate
			th[10] = new Thread(new Runnable() {
				@Override
				public void run() {
					tempStatus = downloadMaster.downloadDocItemRateMst();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[10].start();

			//Chemist

			th[11] = new Thread(new Runnable() {
				@Override
				public void run() {
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()) {
						tempStatus = "success";
					}else {
						tempStatus = downloadMaster.downloadChemist();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				}
			});
			th[11].start();

			//Stockist

			th[12] = new Thread(new Runnable() {
				@Override
				public void run() {
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()) {
						tempStatus = "success";
					}else {
						tempStatus = downloadMaster.downloadStockist();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				}
			});
			th[12].start();

			//Others
			th[13] = new Thread(new Runnable() {
				@Override
				public void run() {
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()) {
						tempStatus = "success";
					}
					else {
						tempStatus = downloadMaster.downloadOthers();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				}
			});
			th[13].start();

			//Rolemst
			th[14] = new Thread(new Runnable() {
				@Override
				public void run() {
					tempStatus = downloadMaster.downloadRoleMst();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[14].start();

			//docrole
			th[15] = new Thread(new Runnable() {
				@Override
				public void run() {
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()) {
						tempStatus = "success";
					}
					else {
						tempStatus = downloadMaster.downloadDocRoleMst();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				}
			});
			th[15].start();

			//custdive
			th[16] = new Thread(new Runnable() {
				@Override
				public void run() {
					tempStatus = downloadMaster.downloadCustDiveMst();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[16].start();

			//divemst
			th[17] = new Thread(new Runnable() {
				@Override
				public void run() {
					tempStatus = downloadMaster.downloadDiveMst();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[17].start();


			//CompPdt
			th[18] = new Thread(new Runnable() {
				@Override
				public void run() {
					tempStatus =downloadMaster.downloadCompPdt();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[18].start();



				//EPdt
				th[19] = new Thread(new Runnable() {
					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()) {
							tempStatus = "success";
						}
						else {
							tempStatus =downloadMaster.downloadEPdt();
							if(tempStatus.equalsIgnoreCase("success")){
								// Collects the file names of elearn_det rows whose title code has
								// no row in elearn_master, leaving out names ending in .jpg. This
								// must run before the delete below, because the same subquery
								// picks the rows to delete. Once they are gone, their file names
								// can no longer be found.
								String imagefilename[] = mDb.rawQuery("select distinct c_image_filename from  elearn_det " +
										"where c_title_code in ( select t1.c_title_code from elearn_det t1 left join elearn_master t2 on t1.c_title_code = t2.c_title_code where t2.c_title_code is null) " +
										"and c_image_filename not like '%.jpg'", "c_image_filename");

								// Same orphan test as the query above. It deletes detail rows
								// whose title is absent from elearn_master after the refresh.
								String condition = "c_title_code in ( select t1.c_title_code from elearn_det t1 left join elearn_master t2 " +
										"on t1.c_title_code = t2.c_title_code where t2.c_title_code is null)";
								mDb.deleteData("Elearn_Det", condition);



								// remove the local files of the e-learning entries that were just deleted
								if (imagefilename.length > 0) {
									// Local copies live under the app's private files dir.
									// Installable packages are in "Application" and every other
									// file is in "Videos".
									File videohome = new File(getFilesDir().getAbsolutePath()+File.separator + "Videos");
									File appHome = new File(getFilesDir().getAbsolutePath()+File.separator + "Application");
									for (int i = 0; i < imagefilename.length; i++) {
										File file = null;
										// Only an "apk" extension picks the Application folder. A
										// name with any other extension, or none, is looked up in
										// Videos.
										String extension = MimeTypeMap.getFileExtensionFromUrl(imagefilename[i]);

										if (extension.equalsIgnoreCase("apk")) {
											file = appHome;
										} else {
											file = videohome;
										}
										try {
											// listFiles returns null if the folder does not exist.
											// The exception that follows is caught, and the loop
											// goes on to the next name.
											File[] list = file.listFiles();
											for (File f : list) {
												if (f.isFile()) {
													// Names are compared ignoring case, and every
													// matching file in the folder is deleted.
													if (f.getName().equalsIgnoreCase(imagefilename[i])) {
														if (f.exists()) {
															f.delete();
														}
													}
												}
											}
										} catch (Exception e) {

										}
									}
								}
							}
						}
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[19].start();

				th[20] = new Thread(new Runnable() {
					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()) {
							tempStatus = "success";
						}
						else {

							tempStatus = downloadMaster.downloadDcrPdt();
							if(!tempStatus.equalsIgnoreCase("success")){
								toast_flg = tempStatus;
								toast_flg="olduser/error";
							}
						}
					}
				});
				th[20].start();


				th[21] = new Thread(new Runnable() {
					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()) {
							tempStatus = "success";
						}
						else {
							tempStatus = downloadMaster.downloadSample();
							if(!tempStatus.equalsIgnoreCase("success")){
								toast_flg = tempStatus;
								toast_flg="olduser/error";
								flag=false;
							}
						}
					}
				});
				th[21].start();

				// Only the progress text changes here. The threads started above are still
				// running, so this does not mark the end of the first group.
				MESSAGE="Downloading Slides...";
				publishProgress(MESSAGE);

				th[22] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.downloadLockDays();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[22].start();

				//slidedetails
				th[23] = new Thread(new Runnable() {
					@Override
					public void run() {

						tempStatus = downloadMaster.downloadSlideDetails();
						// Slide files are fetched only after the slide details download succeeds.
						// Their result then becomes this thread's status.
						if(tempStatus.equalsIgnoreCase("success")){
							tempStatus = downloadMaster.downloadSlides();
						}

						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
						}
					}
				});
				th[23].start();

				th[24] = new Thread(new Runnable() {
					@Override
					public void run() {

						tempStatus = downloadMaster.downloadPdfDetails();
						// PDF files are fetched only when the PDF details download succeeds.
						if(tempStatus.equalsIgnoreCase("success")){
							downloadMaster.downloadPdf();
						}

						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
						}
					}
				});
				th[24].start();


				th[25] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.downloadMenu();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[25].start();

				th[26] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.downloadMultiEdetail();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
						}
					}
				});
				th[26].start();

				th[27] = new Thread(new Runnable() {
					@Override
					public void run() {
						downloadMaster.downloadLeaveTypeMaster();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
						}
					}
				});
				th[27].start();



				th[28] = new Thread(new Runnable() {
					@Override
					public void run() {

						downloadMaster.coreProductFlagDownload();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
						}
					}
				});
				th[28].start();




				th[29] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.workedWithManagerFlags();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[29].start();


				th[30] = new Thread(new Runnable() {
					@Override
					public void run() {

						downloadMaster.downloadMtpdetail();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
						}
					}
				});
				th[30].start();


				th[31] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.downloadCompSetup();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
						}
					}
				});
				th[31].start();


				th[32] = new Thread(new Runnable() {
					@Override
					public void run() {
						// Passes "old_user" to select the video details variant for an existing
						// user.
						tempStatus=downloadMaster.downloadVideodetails("old_user");
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
						}
					}
				});
				th[32].start();

				th[33] = new Thread(new Runnable() {
					@Override
					public void run() {
						// Threads 33 to 38 tag a failure as "olduser/error", like threads 1 to 22.
						// Threads 25 to 32 and 39 to 52 use "newuser/error".
						tempStatus =downloadMaster.downloadProductsampleflag();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[33].start();

				th[34] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus =downloadMaster.downloadfsnamedate();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[34].start();




				th[35] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.downloadHolidays();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[35].start();

				th[36] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.downloadSundays();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[36].start();

				th[37] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.download_mtp_flag_monthwise();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[37].start();



				th[38] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.downloadsundayholidays();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[38].start();




				th[39] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.productsamplemandatoryMCR();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[39].start();

				th[40] = new Thread(new Runnable() {
					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()) {
							tempStatus = "success";
						}else{
							tempStatus = downloadMaster.download_docDetails();
							if(!tempStatus.equalsIgnoreCase("success")){
								toast_flg = tempStatus;
								toast_flg="newuser/error";
								flag=false;
							}else{
								flag=true;
							}
						}
					}
				});
				th[40].start();


				th[41] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.downloadMtpListHetero();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[41].start();

				th[42] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.downloadMtpChange();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[42].start();


				th[43] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.downloadMtpdetailHetero();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[43].start();


				th[44] = new Thread(new Runnable() {
					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()) {
							tempStatus = "success";
						}else{
							tempStatus = downloadMaster.downloadChemDocMap();
							if(!tempStatus.equalsIgnoreCase("success")){
								toast_flg = tempStatus;
								toast_flg="newuser/error";
								flag=false;
							}else{
								flag=true;
							}
						}
					}
				});
				th[44].start();


				th[45] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.downloadJointWorkWihData();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[45].start();

				th[46] = new Thread(new Runnable() {
					@Override
					public void run() {
						tempStatus = downloadMaster.downloadVillageMaster();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[46].start();
			th[47] = new Thread(new Runnable() {
				@Override
				public void run() {
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isMgr1()) {
						tempStatus = "success";
					}else{
						tempStatus = downloadMaster.downloadSurveyDoctorMapping();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				}
			});
			th[47].start();

			th[48] = new Thread(new Runnable() {
				@Override
				public void run() {
					tempStatus = downloadMaster.downloadSurveyQuestions();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="newuser/error";
						flag=false;
					}else{
						flag=true;
					}
				}
			});
			th[48].start();

			th[49] = new Thread(new Runnable() {
				@Override
				public void run() {
					tempStatus = downloadMaster.downloadSurveyMaster();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="newuser/error";
						flag=false;
					}else{
						flag=true;
					}
				}
			});
			th[49].start();

			th[50] = new Thread(new Runnable() {
				@Override
				public void run() {
					tempStatus = downloadMaster.downloadSurveyQuestionMapping();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="newuser/error";
						flag=false;
					}else{
						flag=true;
					}
				}
			});
			th[50].start();

			th[51] = new Thread(new Runnable() {
				@Override
				public void run() {
					tempStatus = downloadMaster.downloadPatientSelfMapping();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="newuser/error";
						flag=false;
						// Circular documents are downloaded whether the patient mapping download
						// succeeds or fails. Only flag differs between the two branches.
						SFAActivity.this.downloadCircluarDocuments();
					}else{
						downloadCircluarDocuments();
						flag=true;
					}
				}
			});
			th[51].start();

			th[52] = new Thread(new Runnable() {
				@Override
				public void run() {
					tempStatus = downloadMaster.downloadAdminMessage();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="newuser/error";
						flag=false;
					}else{
						flag=true;
					}
				}
			});
			th[52].start();

			// wait until every started download thread has terminated
			int finish=0;
			// This loop polls with no sleep and no timeout. It holds the calling thread until
			// every started download has ended, so one download that never returns keeps it here.
			while(finish==0)
			{
				finish=1;
				// The bound must equal the length of th.
				for(int i=0; i<53; i++)
				{
					// th[0] is never assigned. This null check keeps it and any other unused slot
					// from blocking the wait.
					if (th[i] != null) {
						if(th[i].getState()!=Thread.State.TERMINATED)
							finish=0;
					}
				}
			}
		}
	}

}
