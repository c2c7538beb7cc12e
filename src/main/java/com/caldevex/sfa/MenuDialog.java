/*
 * Presents the field-sales menu screen, enabling or greying each button from local database
 * queries and sending its clicks through one shared listener. The Task AsyncTask runs one of three
 * commands chosen by a string: check updates, download remaining data, or send pending data.
 * Managers who check updates first pick worked-with staff, and ManagerTask then downloads their
 * data on 26 parallel threads. The video button runs Video_actAsyncTask, which syncs the video
 * list and then starts one DownloadFileFromURL per pending file. The tasks share state with the
 * activity through toast_flg, indexes, runningTask and dataUpdated, and checkButtonStatus is rerun
 * after tasks, on resume and when focus returns. menu() builds the menu label lists and
 * menuclass() writes them into default shared preferences for the navigation drawer.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.appupdate.AppUpdate;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CommonVariable;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomAlertSlides;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.sfa_mvc.models.Workedwithclass;
import com.caldevex.working.AutoUpdate;
import com.caldevex.working.DownloadData;
import com.caldevex.working.DownloadIcon;
import com.caldevex.working.MangerDownloadData;
import com.caldevex.working.SendPendingDataFmcg;
import com.caldevex.working.SendPendingDataNew;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Activity result codes matter here: onCreate ends with result 10, and 13 is set before finishing
 * whenever the user must be logged out, so every activity above in the stack can pass it on
 * through onActivityResult.
 */
@SuppressLint("SimpleDateFormat")
public class MenuDialog extends NavigationAct {

	/**
	 * Today's date as yyyy-MM-dd, taken once when the activity is constructed rather than per
	 * query; it filters today's notes and samples and prefixes every timestamp written into
	 * Elearn_modified_date.
	 */
	String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	Iterator<HashMap<String, String>> itr;
	HashMap<String, String> map;
	/**
	 * The "FSCODE" preference file, loaded first in onCreate because the login check, the button
	 * rules and every task read it; menuclass writes to the default shared preferences instead.
	 */
	SharedPreferences pref;

	private Button aboutus, checkUpdates, sendPendingData, addNotes,
			downloadRemaining, settings, checkAppUpdate, samples, error_rep,btn_video,btn_circular_download;
	/**
	 * Static, so one list is shared by every instance of this activity; menu() clears and refills
	 * it, and each entry is {label, position of the row in the elearn_menu query}.
	 */
	public static List<String[]> menuOption = new ArrayList<String[]>();

	private TextView txt_version;
	String username;

	/**
	 * Library video names whose C_VIDEOSTATUS is still '0', i.e. not yet marked downloaded by
	 * DownloadFileFromURL; an empty list disables the video button.
	 */
	List<String[]> downloadVideos;
	LocalDatabase mDb = MyApplication.mDb;
	/**
	 * Running status of the document downloads in the PDF branch: reset to "success" before the
	 * loop, and any failure sticks until the next run.
	 */
	String pdfStatus = "success";
	String updateNumber = "";
	/**
	 * Only the task matching the company type is created, in Task.onPostExecute;
	 * onWindowFocusChanged polls it while runningTask is true.
	 */
	SendPendingDataFmcg sendPendingDataFmcg;
	SendPendingDataNew sendPendingDataNew;
	/**
	 * runningTask is set once a pending-data send has started and dataUpdated when a notes or
	 * samples screen was opened; both make the next focus gain rerun checkButtonStatus.
	 */
	private boolean runningTask = false, dataUpdated = false;
	/**
	 * Field-staff code read from preferences in onCreate ("n.a" when absent) and sent with both
	 * login SOAP calls in Task.
	 */
	private String fs_code;
	String fs_hq;

	/**
	 * Submenu entries for the LIST menu item, filled only in the non-FMCG branch of menu().
	 */
	public List<String[]> menuOptionList = new ArrayList<>();
	boolean flag;

	/**
	 * Submenu entries for the REPORTS menu item; their second element is a fixed report code, not
	 * a row position.
	 */
	public List<String[]> menuOption1 = new ArrayList<String[]>();
	WebServiceConnecting webservice = new WebServiceConnecting();
	/**
	 * Worked-with type filter used by the search box: "" means no type chosen yet, "0" means ALL,
	 * anything else is an exact n_type.
	 */
	private String mFsType = "";
	/**
	 * Rows behind the Task_View adapter; each item keeps its own checked state, which the OK
	 * button reads to build the download request.
	 */
	private List<Workedwithclass> mItemList = new ArrayList<Workedwithclass>();
	EditText etSearch;
	/**
	 * Table indexes from Elearn_modified_date still at n_flag 0; checkButtonStatus fills it, the
	 * download branch of Task overwrites it without '102E', and the settings button reads
	 * whichever was written last.
	 */
	String[] indexes;
	TransparentProgressDialog pdlg;
	ArrayList<HashMap<String, String>> filemaps;
	String addressNew = "";
	/**
	 * Outcome code written by Task.doInBackground on its worker thread and read by
	 * Task.onPostExecute on the UI thread; ManagerTask declares its own field with this name and
	 * does not touch this one.
	 */
	String toast_flg;
	String selFscodeWorked;

	/**
	 * Rows of {designation, n_type} for the type picker, with a synthetic {"ALL", 0} row that
	 * sorts first.
	 */
	private List<String[]> spnWorkType;
	GPSTracker gpsTracker;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa","MenuDialog");
		// Preferences must be loaded before the login check and before fs_code, fs_hq and the
		// button rules read them.
		pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
		new MultipleLoginLogoutCheck(MenuDialog.this).getLoginStatus();
		setContentView(R.layout.menu_mob);
		// Overridden by setResult(10) at the end of onCreate, so 10 is what the caller gets unless
		// a later path sets 13.
		setResult(1);

		getWindow().getAttributes().format = PixelFormat.RGBA_8888;

		// "n.a" is the fallback when no code was stored; it still goes into the SOAP requests
		// unchanged.
		fs_code = pref.getString("fscode", "n.a");

		aboutus = findViewById(R.id.btn_aboutus);
		checkUpdates = findViewById(R.id.btn_check_updates);
		sendPendingData = findViewById(R.id.btn_update_pending);
		addNotes = findViewById(R.id.btn_add_notes);
		samples = findViewById(R.id.btn_samples);
		error_rep = findViewById(R.id.btn_error_report);
		downloadRemaining = findViewById(R.id.btn_download_remaining);
		settings = findViewById(R.id.btn_settings);
		checkAppUpdate = findViewById(R.id.btn_app_update);
		btn_video = findViewById(R.id.btn_video);
		btn_circular_download = findViewById(R.id.btn_circular_download);

		// SET LISTENRS

		aboutus.setOnClickListener(mClickListener);
		checkUpdates.setOnClickListener(mClickListener);
		sendPendingData.setOnClickListener(mClickListener);
		addNotes.setOnClickListener(mClickListener);
		downloadRemaining.setOnClickListener(mClickListener);
		samples.setOnClickListener(mClickListener);
		checkAppUpdate.setOnClickListener(mClickListener);
		settings.setOnClickListener(mClickListener);
		error_rep.setOnClickListener(mClickListener);
		btn_video.setOnClickListener(mClickListener);
		btn_circular_download.setOnClickListener(mClickListener);
		findViewById(R.id.btn_web_login).setOnClickListener(mClickListener);


		txt_version = findViewById(R.id.txt_version);

		// Staff name from the user row with _id = 1; menuclass trims it and stores it as the
		// navigation header name.
		username = mDb.getUserData("Elearn_UserInfo",
				"c_fsname", "_id = 1", "_id")[0];

		// Area name of the row whose c_fscode matches the stored code, built by string
		// concatenation; menuclass stores it as the navigation header place.
		fs_hq = mDb.getUserData("Elearn_UserInfo",
				"c_areaname",
				"c_fscode = '" + pref.getString("fscode", "n.a") + "'", "_id")[0];

		// Tapping the version text opens Activity_Version through the same click listener.
		txt_version.setText(getVersionName());
		txt_version.setOnClickListener(mClickListener);

		// Circulars are offered only when at least one admin message of sType '2' is stored; a
		// disabled button also gets the grey background, since setEnabled alone does not change it
		// here.
		if (mDb.getData("select frmdate,todate,c_filename,sStartpage,sType,msgStatus,c_code,C_Subject from Tbl_Admin_Message where sType='2'").size()>0){
			btn_circular_download.setEnabled(true);
		}else{
			btn_circular_download.setEnabled(false);
			btn_circular_download.setBackgroundResource(R.color.buttondisable);

		}

		// The video button stays usable only while some Library video is still at status '0';
		// DownloadFileFromURL repeats this check after each download.
		downloadVideos = mDb.getData("SELECT DISTINCT C_VIDEONAME FROM LIBRARY WHERE C_VIDEOSTATUS='0'");
		if (downloadVideos.size() > 0) {
			btn_video.setEnabled(true);
		}else
		{
			btn_video.setEnabled(false);
			btn_video.setBackgroundResource(R.color.buttondisable);
		}
		// Any fstype other than "1" (the default) changes the label of the notes button.
		if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
			addNotes.setText("ADD NOTES");
		}

		// FMCG companies and users with e-detail flag "0" never see samples or notes.
		if(pref.getString("companyType", "").equalsIgnoreCase("FMCG") || pref.getString("c_edetail_flag", "0").equalsIgnoreCase("0")){
			samples.setVisibility(View.GONE);
			addNotes.setVisibility(View.GONE);
		}
		// Error report and app update are hidden on every path, though their click handlers stay
		// wired.
		error_rep.setVisibility(View.GONE);
		checkAppUpdate.setVisibility(View.GONE);

		// Must run after every button has been looked up, because it enables or greys them.
		checkButtonStatus();

		setResult(10);

		// Notes and samples are only for tablet e-detail users
		if(!pref.getString("devType", "tab").equalsIgnoreCase("tab") || !pref.getString("c_edetail_flag", "0").equalsIgnoreCase("1")){
			addNotes.setVisibility(View.GONE);
			samples.setVisibility(View.GONE);
		}

	}

	/**
	 * manage user interaction
	 */
	@Override
	public void onUserInteraction() {

		// Both branches restart the session timeout; when a timer exists it is cancelled first so
		// the old countdown does not keep running beside the new one.
		if (MyApplication.countDownTimer == null) {

			CommonFunction.sessionTout(this);

		} else {

			MyApplication.countDownTimer.cancel();

			CommonFunction.sessionTout(this);

		}
	}

	/**
	 * Stricter than isNetworkConnected: it needs an active network that also reports itself
	 * connected, and the video button uses this one.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	// Method to store menu option to shared preference

	private void menuclass() {
		String nameData = "", placeData = "";

		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(this).edit();
		editor.putString(NavigationAct.NAVIGATION_NAME, username.trim());
		editor.putString(NavigationAct.NAVIGATION_PLACE, fs_hq.trim());
		// The menu data key is cleared and committed before the lists are rebuilt, then
		// overwritten with the joined labels further down.
		editor.putString(NavigationAct.NAVIGATION_DATA, "");
		editor.commit();

		menu();
		// Sized after menu() has run, so the arrays match the freshly rebuilt lists.
		String[] arrayDescription = new String[menuOption.size()];
		String[] menuDescription1 = new String[menuOption1.size()];
		String[] menuDescriptionList = new String[menuOptionList.size()];

		for (int i = 0; i < menuOption.size(); i++) {
			arrayDescription[i] = menuOption.get(i)[0];
		}

		for (int i = 0; i < menuOption1.size(); i++) {
			menuDescription1[i] = menuOption1.get(i)[0];
		}
		for (int i = 0; i < menuOptionList.size(); i++) {
			menuDescriptionList[i] = menuOptionList.get(i)[0];
		}
		// The first label starts the string and later labels are appended, so each label, the last
		// included, is followed by a comma.
		for (int i = 0; i < arrayDescription.length; i++) {
			if (nameData.equalsIgnoreCase(""))
				nameData = arrayDescription[i] + ",";
			else
				nameData = nameData + arrayDescription[i] + ",";

		}
		editor.putString(NavigationAct.NAVIGATION_DATA, nameData);
		editor.commit();
		for (int i = 0; i < menuDescription1.length; i++) {
			if (placeData.equalsIgnoreCase(""))
				placeData = menuDescription1[i] + ",";
			else
				placeData = placeData + menuDescription1[i] + ",";

		}
		editor.putString(NavigationAct.MENUOPTION1, placeData);
		editor.commit();

		String listData = "";
		for (int i = 0; i < menuDescriptionList.length; i++) {
			if (listData.equalsIgnoreCase(""))
				listData = menuDescriptionList[i] + ",";
			else
				listData = listData + menuDescriptionList[i] + ",";

		}
		editor.putString(NavigationAct.MENUOPTIONLIST, listData);
		editor.commit();

	}

	// Menu option add
	private void menu() {
		// All three lists are cleared first so that a repeated call does not duplicate entries,
		// since menuOption is static and survives across instances.
		menuOption.clear();
		menuOption1.clear();
		menuOptionList.clear();

		// One row per menu_id in ascending order; each row's menu_id chooses a label, and ids with
		// no matching branch add nothing.
		List<String[]> list = mDb
				.getData("select distinct menu_id,menu_text from elearn_menu order by menu_id asc");

		for (int i = 0; i < list.size(); i++) {

			String s1 = "";

			// Concatenates every column of the row followed by ", ".
			for (int j = 0; j < list.get(i).length; j++) {
				s1 = s1 + list.get(i)[j] + ", ";
			}
			// FMCG companies get a different label set for the same menu ids, e.g. id 1 becomes
			// "DSR" here but "DCR" in the other branch.
			if(pref.getString("companyType","").equalsIgnoreCase("FMCG")){

				if (list.get(i)[0].equalsIgnoreCase("1")) {
					menuOption.add(new String[] { "DSR", i + "" });
				} else if (list.get(i)[0].equalsIgnoreCase("2")) {

					// Only staff whose fstype is not "1" get the monthly entry; fstype "1" is also
					// the default when none is stored.
					if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
						menuOption.add(new String[] { "MSR", i + "" });
					}
				} else if (list.get(i)[0].equalsIgnoreCase("3")) {
					// E-detail needs both a tablet device type and AppFunction.isEdetailUser;
					// either one failing drops the entry.
					if(pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
						if (AppFunction.isEdetailUser(mDb, pref))
							menuOption.add(new String[]{"EDETAIL", i + ""});
					}
				}
			     else if (list.get(i)[0].equalsIgnoreCase("5")) {
					menuOption.add(new String[] { "APPLY LEAVE", i + "" });
				} else if (list.get(i)[0].equalsIgnoreCase("6")) {

					if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
						menuOption.add(new String[] { "LEAVE APPROVAL", i + ""
						});
					}
				}
				else if (list.get(i)[0].equalsIgnoreCase("7")) {
					// Id 7 adds one REPORTS entry plus its submenu in menuOption1 with fixed codes
					// 1 to 4; the visit status report appears only when fstype is "1".
					menuOption.add(new String[] { "REPORTS", i + "" });

					menuOption1.add(new String[] { "ORDER SUMMARY REPORT", 1 + ""
					});
					if (pref.getString("fstype", "1").equalsIgnoreCase("1")) {
						menuOption1.add(new String[] { "VISIT STATUS REPORT", 2 + ""
						});
					}
					menuOption1
							.add(new String[] { "FS WISE POB REPORT", 3 + "" });
					menuOption1.add(new String[] { "PRODUCT WISE POB REPORT",
							4 + "" });
				}  else if (list.get(i)[0].equalsIgnoreCase("8")) {
					menuOption.add(new String[] { "MESSAGE INBOX", i + "" });
				} else if (list.get(i)[0].equalsIgnoreCase("9")) {
					menuOption.add(new String[] { "NEW RETAILER", i + "" });
				} else if (list.get(i)[0].equalsIgnoreCase("10")) {
					menuOption.add(new String[] { "EDIT RETAILER ROUTE ORDER",
							i + "" });
				} else if (list.get(i)[0].equalsIgnoreCase("11")) {
					menuOption.add(new String[] { "PRIMARY PHONE ORDER",
							i + "" });
				} else if (list.get(i)[0].equalsIgnoreCase("12")) {
					menuOption.add(new String[] { "SECONDARY PHONE ORDER",
							i + "" });
				} else if (list.get(i)[0].equalsIgnoreCase("15")) {
					menuOption.add(new String[] { "MTP BEAT CHANGE", i + "" });
				} else if (list.get(i)[0].equalsIgnoreCase("16")) {
					menuOption.add(new String[] { "Retailer Activity", i + "" });
				} else if (list.get(i)[0].equalsIgnoreCase("17")) {
					menuOption.add(new String[] { "SALES RETURN", i + "" });
				} else if (list.get(i)[0].equalsIgnoreCase("18")) {
					menuOption.add(new String[] { "Expiry Tracking", i + "" });
				} else if (list.get(i)[0].equalsIgnoreCase("19")) {
					menuOption.add(new String[] { "DISTRIBUTOR SOH", i + "" });

				} else if (list.get(i)[0].equalsIgnoreCase("20")) {
					menuOption.add(new String[] { "RETAILER SALES ENTRY",
							i + "" });
				} else if (list.get(i)[0].equalsIgnoreCase("21")) {
					menuOption.add(new String[] { "Counter Sales", i + "" });
				} else if (list.get(i)[0].equalsIgnoreCase("22")) {
					menuOption.add(new String[] { "Stock transfer", i + "" });
				}
				else if (list.get(i)[0].equalsIgnoreCase("23")) {
					menuOption.add(new String[] { "Material Request", i + "" });
				}
				else if (list.get(i)[0].equalsIgnoreCase("24")) {
					menuOption.add(new String[] { "Material Request Approval", i + "" });
				}
				else if (list.get(i)[0].equalsIgnoreCase("25")) {
					menuOption.add(new String[] { "Material Request Confirmation", i + "" });
				}

				else if (list.get(i)[0].equalsIgnoreCase("26")) {
					menuOption.add(new String[] { "Stockist Fulfilment", i + ""
					});
				}

			}else {
				// Non-FMCG companies; the second element is still the row position i, so with rows
				// for ids 1, 3 and 5 APPLY LEAVE gets "2" even when EDETAIL was skipped.
				if (list.get(i)[0].equalsIgnoreCase("1")) {
					menuOption.add(new String[]{"DCR", i + ""});
				} else if (list.get(i)[0].equalsIgnoreCase("2")) {

					if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
						menuOption.add(new String[]{"MCR", i + ""});
					}
				} else if (list.get(i)[0].equalsIgnoreCase("3")) {
					if(pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
						if(AppFunction.isEdetailUser(mDb, pref))
							menuOption.add(new String[]{"EDETAIL", i + ""});
					}
				} else if (list.get(i)[0].equalsIgnoreCase("4")) {
					menuOption.add(new String[]{"PHONE ORDER", i + ""});
				} else if (list.get(i)[0].equalsIgnoreCase("5")) {
					menuOption.add(new String[]{"APPLY LEAVE", i + ""});
				} else if (list.get(i)[0].equalsIgnoreCase("6")) {

					if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
						menuOption.add(new String[]{"LEAVE APPROVAL", i + ""
						});
					}
				} else if (list.get(i)[0].equalsIgnoreCase("7")) {

					menuOption.add(new String[]{"REPORTS", i + ""});

					// Report codes for this branch: 1, 6 and 7 always, plus 2, 3 and 4 when fstype
					// is not "1". For example fstype "1" gives DCR SUMMARY (1), DR VISIT STATUS
					// (6) and PRECALL (7).
					menuOption1.add(new String[]{"DCR SUMMARY REPORT", 1 + ""
					});
					if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
						menuOption1.add(new String[]{"MCR SUMMARY REPORT", 2 + ""
						});
						menuOption1.add(new String[]{"LAST VISITED REPORT", 3 + "",
						});
						menuOption1.add(new String[]{"DR MISSED LIST", 4 + ""});
					}
					menuOption1.add(new String[]{"DR VISIT STATUS REPORT", 6 + "",
					});
					menuOption1.add(new String[]{"PRECALL ANALYSIS", 7 + ""
					});


				} else if (list.get(i)[0].equalsIgnoreCase("8")) {
					menuOption.add(new String[]{"MESSAGE INBOX", i + ""});
				} else if (list.get(i)[0].equalsIgnoreCase("9")) {
					menuOption.add(new String[]{"ADDITIONAL DOCTOR ENTRY", i + ""});
				}else if (list.get(i)[0].equalsIgnoreCase("34")) {
				menuOption.add(new String[]{"Library", i + ""});
			   } else if (list.get(i)[0].equalsIgnoreCase("10")) {
				menuOption.add(new String[]{"RCPA", i + ""});
				}
				//LIST
				else if (list.get(i)[0].equalsIgnoreCase("35")) {
					// Id 35 adds the LIST entry and fills menuOptionList with three submenu
					// entries.
					menuOption.add(new String[]{"LIST", i + ""});
					menuOptionList.add(new String[]{"Doctor List", 1 + ""});
					menuOptionList.add(new String[]{"Chemist List", 2 + ""});
					menuOptionList.add(new String[]{"Stockist List", 2 + ""});

				}

				 else if (list.get(i)[0].equalsIgnoreCase("36")) {
					 menuOption.add(new String[]{"MTP LIST", i + ""});
				}
				else if (list.get(i)[0].equalsIgnoreCase("38")) {
					menuOption.add(new String[]{"MTP DETAILS", i + ""});
				}

				else if (list.get(i)[0].equalsIgnoreCase("39")) {
					menuOption.add(new String[]{"MTP CHANGE", i + ""});
				}

				else if (list.get(i)[0].equalsIgnoreCase("40")) {
					menuOption.add(new String[]{"MTP VIEW", i + ""});
				}
				else if (list.get(i)[0].equalsIgnoreCase("41")) {
					menuOption.add(new String[]{"Survey", i + ""});
				}
				else if (list.get(i)[0].equalsIgnoreCase("42")) {
					menuOption.add(new String[]{"CHEMIST PHONE ORDER", i + ""});
				}
				else if (list.get(i)[0].equalsIgnoreCase("43")) {
					menuOption.add(new String[]{"CIRCULAR", i + ""});
				}

			}
		}
	}

	/**
	 * Looks up d_date for the given c_table_index in Elearn_modified_date and returns the first
	 * value.
	 */
	protected String getDate(String s) {
		return mDb.getUserData("Elearn_modified_date",
				new String[]{"d_date"}, new String[]{"c_table_index", s})[0];
	}

	/**
	 * Recomputes which buttons are usable from local data: pending table indexes, today's notes
	 * and samples, DCR rows with an unusual status, and unsent data. It runs from onCreate,
	 * onResume, focus regain and Task.onPostExecute.
	 */
	private void checkButtonStatus() {
		// Also kept in the indexes field, which the settings button turns into flags.
		indexes = mDb.getUserData("Elearn_modified_date", "c_table_index",
				"n_flag = 0", "_id");

		int size = indexes.length;

		for (int i = 0; i < indexes.length; i++) {
			Log.i("tabvalue", indexes[i]);
		}

		// Download remaining is usable only while at least one table index is still at n_flag 0.
		if (size > 0) {
			downloadRemaining.setEnabled(true);

		}

		else {
			downloadRemaining.setEnabled(false);
			findViewById(R.id.btn_download_remaining).setBackgroundResource(
					R.color.buttondisable);

		}

		// Notes are usable only if today's Elearn_item_note rows of N_TYPE '1' join to a stored
		// doctor.
		if (mDb.getData(
						"SELECT EIT._ID FROM  Elearn_item_note EIT INNER JOIN Elearn_Doctor DOC ON DOC.C_CODE = EIT.C_DOC_CODE WHERE EIT.D_DATE = '"
								+ date.toString()
								+ "' AND EIT.N_TYPE='1' ORDER BY EIT._ID ")
				.size() > 0) {
			addNotes.setEnabled(true);
		} else {
			addNotes.setEnabled(false);
			addNotes.setBackgroundResource(R.color.buttondisable);
		}

		//samples
		if (mDb.getData(
				"SELECT EIT._ID FROM  Elearn_dcr_samples EIT INNER JOIN Elearn_Doctor DOC ON DOC.C_CODE = EIT.C_DOC_CODE WHERE EIT.D_DATE = '"
						+ date.toString()
						+ "' AND EIT.N_TYPE='1' ORDER BY EIT._ID ")
				.size() > 0) {
			samples.setEnabled(true);
		} else {
			samples.setEnabled(false);
			samples.setBackgroundResource(R.color.buttondisable);
		}

		// First looks for unflagged DCRs whose status is set but is none of not sent, sent,
		// success or empty.
		List<String[]> result = mDb.getData("SELECT N_DWR_NO, D_REP_DATE, D_DATE, C_PLACE_OF_WORK, C_STAYED_AT, C_WORK_TYPE, C_MTP_VAR, C_AREA_FB, C_WORKED_WITH, C_STATUS FROM ELEARN_DCR WHERE B_FLAG = 'false' and (C_STATUS is not null " +
				"and (c_status != 'not sent' and c_status != 'sent' and c_status != 'success' and c_status != '')) ORDER BY D_REP_DATE DESC");

		// When no such header exists, falls back to DCRs that succeeded as a whole but have a
		// doctor row with some other non-null status.
		if(result.size() <= 0){
			result = mDb.getData("select " +
					"d2.N_DWR_NO, d2.D_REP_DATE, d2.D_DATE, d2.C_PLACE_OF_WORK, d2.C_STAYED_AT, d2.C_WORK_TYPE, d2.C_MTP_VAR, d2.C_AREA_FB," +
					" d2.C_WORKED_WITH, d2.C_STATUS from elearn_dcr_doctor d1 inner join elearn_dcr  d2 on d1.n_dwr_no = d2.n_dwr_no " +
					" where d2.c_status = 'success' and (d1.c_status != 'not sent' and d1.c_status != 'sent' and d1.c_status !=  'success' and d1.c_status is not null) " +
					"ORDER BY d2.D_REP_DATE DESC");

		}

		if (result.size() > 0) {
			error_rep.setEnabled(true);
		} else {
			error_rep.setEnabled(false);
		}

		// Sending is usable only when CommonFunction.checkUnsendData reports unsent data for
		// argument 0.
		if(CommonFunction.checkUnsendData(mDb, 0)){
			sendPendingData.setEnabled(true);
		}
		else{
			sendPendingData.setEnabled(false);
			findViewById(R.id.btn_update_pending).setBackgroundResource(
					R.color.buttondisable);
		}
	}

	/**
	 * Version name of this app's own package, or "" if the package manager cannot find it.
	 */
	public String getVersionName() {
		try {
			PackageInfo packageInfo = MenuDialog.this.getPackageManager()
					.getPackageInfo(MenuDialog.this.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * A single listener shared by every button and the version text, dispatching on the view id.
	 */
	protected View.OnClickListener mClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			Task t;
			Intent intent;
			switch (v.getId()) {
                case R.id.btn_check_updates:
                    // Staff with fstype other than "1" and N_Download_Worked_Data "1" (the
                    // default) first pick worked-with staff; e.g. fstype "2" opens the picker
                    // while fstype "1" goes straight to Task.
                    if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")
                            && !pref.getString("fstype","1").equalsIgnoreCase("1")) {
                        workWithDownload();
                    } else {
                        t = new Task();
                        t.execute("updates");
                    }
                    break;
                // Notes and samples both open DoctorsMet and only differ by the "parent" extra;
                // dataUpdated makes the buttons refresh once this screen gets focus back.
                case R.id.btn_add_notes:
                    intent = new Intent(MenuDialog.this,
                            DoctorsMet.class);
                    intent.putExtra("parent", "notes");
                    startActivityForResult(intent, 501);
                    dataUpdated = true;
                    break;
                case R.id.btn_samples:
                    intent = new Intent(MenuDialog.this,
                            DoctorsMet.class);
                    intent.putExtra("parent", "samples");
                    startActivityForResult(intent, 501);
                    dataUpdated = true;
                    break;
                case R.id.btn_download_remaining:
                    t = new Task();
                    t.execute("download remaining data");
                    break;
                // Sending is two-step: Task first validates the login, and only a "validuser"
                // result starts the company-specific send task in onPostExecute.
                case R.id.btn_update_pending:
                    t = new Task();
                    t.execute("sendpendingdata");
                    break;
                case R.id.btn_app_update:
                    new AppUpdate(MenuDialog.this).execute();
                    break;
                // This activity finishes, so the error report screen replaces it rather than
                // returning to it.
                case R.id.btn_error_report:
                    intent = new Intent(MenuDialog.this,
                            ErrorReport.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.txt_version:
                    intent = new Intent(MenuDialog.this, Activity_Version.class);
                    intent.putExtra("show", "yes");
                    startActivityForResult(intent, 501);
                    break;
                case R.id.btn_settings:
                    // Each extra says whether that table index is still pending; for example
                    // indexes {"101","105"} gives subarea and product true and the rest false.
                    List<String> pending = Arrays.asList(indexes);
                    intent = new Intent(MenuDialog.this, UpdateCheckPage.class);
                    intent.putExtra("subarea", pending.contains("101")).putExtra("doctor", pending.contains("102"))
                            .putExtra("workwith", pending.contains("103")).putExtra("worktype", pending.contains("104"))
                            .putExtra("product", pending.contains("105")).putExtra("document", pending.contains("110"));
                    startActivity(intent);
                    break;
                case R.id.btn_aboutus:
                    intent = new Intent(MenuDialog.this,
                            AboutUs.class);
                    startActivityForResult(intent, 501);
                    break;
                case R.id.btn_video:
                    // Needs a connected network before fetching the video list.
                    if (isNetworkAvailable()) {
                        new Video_actAsyncTask().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                    break;
				case R.id.btn_web_login:
					// the company's web login page (WebViewActivity), in the session like About Us
					startActivity(new Intent(MenuDialog.this, WebViewActivity.class));
					break;
				case R.id.btn_circular_download:
                    // This check only needs an active network to exist, unlike the video button's
                    // check.
                    if(isNetworkConnected()){
                        Intent circularmst= new Intent(MenuDialog.this,
                                Act_CircularMst.class);
                        startActivity(circularmst);
                    }else{
                        Toast.makeText(MenuDialog.this,"No network available",Toast.LENGTH_SHORT).show();
                    }
                    break;

			}
		}

	};

	// Resume

	@Override
	protected void onResume() {
		// The global session timer is stopped while this screen is visible and restarted in
		// onPause.
		super.onResume();
		MyApplication.timer.cancel();

		// A pending logout wins over everything else and leaves at once.
		if (MyApplication.isLogout) {
			MyApplication.exitApp(MenuDialog.this, MenuDialog.this);
			return;
		}

		gpsTracker = new GPSTracker(this);

		// Without location access the settings prompt is shown and the buttons are not refreshed
		// on this resume.
		if (!gpsTracker.canGetLocation()) {
			gpsTracker.showSettingsAlert();
			return;
		}

		// When the time-setting check returns true, the rest of the resume work is skipped.
		if(MyApplication.isTimeSettingChanged(MenuDialog.this, MenuDialog.this))
			return;

		// Reached only after the logout, location and time checks all pass.
		checkButtonStatus();
		MyApplication.isLogout = false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		try{
			// Once the send task matching the company type reports FINISHED, the buttons are
			// refreshed and runningTask cleared; if it is still running, the flag stays set so a
			// later focus gain checks again.
			if (hasFocus && runningTask) {
				if(pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
					if(sendPendingDataFmcg.getStatus().equals(AsyncTask.Status.FINISHED)){
						checkButtonStatus();
						runningTask = false;
					}
				}else{
					if(sendPendingDataNew.getStatus().equals(AsyncTask.Status.FINISHED)){
						checkButtonStatus();
						runningTask = false;
					}
				}

			}

			// Refreshes once after returning from the notes or samples screen, then clears the
			// flag so later focus changes do not requery.
			if(hasFocus && dataUpdated){
				dataUpdated = false;
				checkButtonStatus();
			}

		}
		catch(Exception e){}

		// Runs on every focus change, so the keep-screen-on flag added when sending starts lasts
		// only until focus changes next.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	// Pause Screen

	@Override
	protected void onPause() {
		super.onPause();
		// Starts the session timeout countdown while this screen is hidden; Task may have replaced
		// the timer object before this runs.
		MyApplication.timer.start();
	}

	/**
	 * Runs one command named by its first argument: "updates", "download remaining data" or
	 * "sendpendingdata". doInBackground writes an outcome into the outer toast_flg, and
	 * onPostExecute turns that into an alert, a toast or the start of a send.
	 */
	public class Task extends AsyncTask<String, String, Void> {

		String result;
		Context ctx;
		DownLoadClass DlC = new DownLoadClass();
		TransparentProgressDialog pdlg;
		String toastMsg, MESSAGE;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The screen is kept on and a spinner shown for the whole run; onPostExecute clears
			// both.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(MenuDialog.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... arg0) {

			// Reset so that an outcome left over from an earlier run is never shown again.
			toast_flg = "";
			// Reachability of the company host from preferences is checked once up front; failure
			// skips every command and reports "connectionFail".
			if (AppFunction.checkInternet(pref.getString("company",
					"www.app-server.example"))) {

				MESSAGE = "Connecting to server. Please wait...";
				publishProgress("nontimer");

				// The refresh runs many DownloadData steps in a fixed order, ignoring their return
				// values. downloadMenu has to come before menuclass so the menu is built from the
				// new elearn_menu rows.
				if (arg0[0].equalsIgnoreCase("updates")) {
					MESSAGE = "Connected to server. Checking updates....";
					publishProgress("nontimer");
					DownloadData downloadData = new DownloadData(mDb, pref, MenuDialog.this);

                    downloadData.downloadMenu();
                    menuclass();
                    downloadData.downloadLeaveTypeMaster();
                    downloadData.coreProductFlagDownload();

                    downloadData.downloadEPdt();
                    downloadData.downloadDcrPdt();
                    downloadData.downloadSlideDetails();

                    downloadData.downloadAdminMessage();
                    downloadData.downloadGradeMaster();

                    downloadData.downloadSubarea();
                    downloadData.downloadChemist();
                    downloadData.downloadStockist();
                    downloadData.downloadworkType();
                    downloadData.downloadCategory();
                    downloadData.downloadProductsampleflag();
                    downloadData.downloadfsnamedate();
                    downloadData.downloadHolidays();
                    downloadData.downloadSundays();

                    downloadData.download_mtp_flag_monthwise();
                    downloadData.download_docDetails();
                    downloadData.downloadMtpChange();
                    downloadData.downloadSurveyDoctorMapping();
                    downloadData.downloadSurveyQuestions();
                    downloadData.downloadSurveyMaster();
                    downloadData.downloadSurveyQuestionMapping();
                    downloadData.downloadPatientSelfMapping();
                    downloadData.downloadCompSetup();


					// Stored user id and password from the user row with _id = 1, reused to log in
					// again.
					String[] userData = mDb.getRowData("Elearn_UserInfo",
							new String[] { "c_userid", "c_password" }, "_id = 1",
							"_id");

					// Sends indexno "199" with data as userid~password followed by the fixed
					// suffix "|783"; the service answers with the literal "requestError" or
					// "responseError" when the call fails.
					String result = new WebServiceConnectingLogin()
							.SoapAction(new String[] { "companyID", "fscode",
									"indexno", "data" }, new String[] {
									pref.getString("companyid", "n.a"),
									fs_code, "199",
									userData[0] + "~" + userData[1] + "|783" }, pref
									.getString("company", "n.a"));



					if (result.equalsIgnoreCase("requestError")
							|| result.equalsIgnoreCase("responseError")) {
						toast_flg = "update_error";
					} else {
						// A c_description of "1" in the first Mastersrow means the user is valid;
						// only then is the stored user data refreshed and the session timer
						// rebuilt on the UI thread through the "timer" progress value.
						String[] validuser = XMLfunctions.ParseData(result,
								"c_description", "Mastersrow");

						if (validuser[0].equalsIgnoreCase("1")) {
							// update user information

							AppFunction.insertUser(mDb, result, userData[0]
									.toUpperCase(Locale.ENGLISH).trim(),
									userData[1], pref
											.getString("companyid", "n.a")
											.toUpperCase(Locale.ENGLISH).trim(), pref);
							publishProgress("timer");
							// An n_cat_edetail of "1" forces the logout prompt and skips the auto
							// update completely.
							String cnfEdetail = XMLfunctions.ParseData(result,
									"n_cat_edetail", "Mastersrow")[0];

							if (cnfEdetail.equalsIgnoreCase("1")) {
								toast_flg = "cat_edetail";
							} else {

								// When checkUpdate finds an update, the download result decides
								// between update_success and update_error. Otherwise
								// downloadUpdate still runs, its result is ignored and the outcome
								// is "no updates", which onPostExecute also reports as a
								// successful update.
								AutoUpdate au = new AutoUpdate(MenuDialog.this, mDb, pref);
								if (au.checkUpdate()) {
									MESSAGE = "Downloading updates....";
									publishProgress("nontimer");
									String status = au.downloadUpdate();
									// auto update
									Log.e("update_error1", status);
									if (status.equalsIgnoreCase("success")) {
										toast_flg = "update_success";
									} else {
										toast_flg = "update_error";
									}
								} else {
									au.downloadUpdate();
									toast_flg = "no updates";
								}
							}
						} else {
							toast_flg = "inactive_user";
						}
					}


					List<String[]> dwrdocDetailsList;
					// ISPHONEORDER becomes true only when the stored fscode has at least one
					// subarea and at least one doctor; for example 3 subareas and 0 doctors give
					// false. This runs whatever the login outcome was.
					dwrdocDetailsList = mDb.getData("SELECT C_CODE as c_code FROM Elearn_Subarea WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "'");
					if (dwrdocDetailsList.size() > 0) {
						dwrdocDetailsList = mDb.getData("SELECT C_CODE as c_code FROM Elearn_Doctor WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "'");
						if (dwrdocDetailsList.size() > 0)
						{
							//PHONE ORDER
							CommonVariable.ISPHONEORDER = true;
						}

						else {
							//PHONE ORDER
							CommonVariable.ISPHONEORDER = false;
						}

					} else {
						//PHONE ORDER
						CommonVariable.ISPHONEORDER = false;
					}






				} else if (arg0[0]
						.equalsIgnoreCase("download remaining data")) {

                    // Starts as success; any failing step below replaces it with "error", and that
                    // is what onPostExecute reports.
                    toast_flg = "downloadSuccess";

                    Bitmap downloadvideo = BitmapFactory.decodeResource(
                            getResources(), R.drawable.video);

                    // Pending indexes are read again in _id order without '102E', replacing the
                    // field the settings button reads; each index is then handled by the matching
                    // branch and unknown ones are skipped.
                    indexes = mDb.getUserData("Elearn_modified_date",
                            "c_table_index", "n_flag = 0 and c_table_index != '102E'",
                            "_id");

                    DownLoadClass DlC = new DownLoadClass();
                    DownloadData downloadData = new DownloadData(mDb, pref, MenuDialog.this);

                    for (int i = 0; i < indexes.length; i++) {

                        // Icons are fetched only when index 100 already has n_flag "1"; otherwise
                        // this step does nothing and ICON stays pending for a later run.
                        if (indexes[i].equalsIgnoreCase("ICON")) {
                            String sa[] = mDb
                                    .getUserData("Elearn_modified_date",
                                            new String[]{"n_flag"},
                                            new String[]{"c_table_index", "100"});

                            if (sa[0].equalsIgnoreCase("1")) {
                                flag = true;
                            } else {
                                flag = false;
                            }

                            if (flag) {
                                // Union of enabled and disabled image names still marked not
                                // downloaded; none left means ICON is simply marked done.
                                String[] icon = mDb
                                        .rawQuery(
                                                "SELECT C_IMAGE_ENABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE WHERE N_DOWNLOAD_ENABLE = 0 UNION SELECT C_IMAGE_DISABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE WHERE N_DOWNLOAD_DISABLE = 0",
                                                "C_IMAGE");

                                final int iconlenth = icon.length;
                                if (iconlenth == 0) {
                                    // Marks the index done with the date plus an unpadded time
                                    // built from four separate Calendar reads; for example 9 h 5
                                    // min 3 s 7 ms gives "9:5:3.7".
                                    mDb.updateData("Elearn_modified_date",
                                            new String[]{"d_date", "n_flag"},
                                            new String[]{
                                                    date
                                                            + " "
                                                            + Calendar
                                                            .getInstance()
                                                            .get(
                                                                    Calendar.HOUR_OF_DAY)
                                                            + ":"
                                                            + Calendar
                                                            .getInstance()
                                                            .get(
                                                                    Calendar.MINUTE)
                                                            + ":"
                                                            + Calendar
                                                            .getInstance()
                                                            .get(
                                                                    Calendar.SECOND)
                                                            + "."
                                                            + Calendar
                                                            .getInstance()
                                                            .get(
                                                                    Calendar.MILLISECOND),
                                                    "1"}, "ICON");
                                } else {
                                    flag = true;
                                    DownloadIcon downloadIcon = new DownloadIcon();

                                    int cnt = 0;
                                    String tempStatus = "success";

                                    int errorcount = 0;

                                    // Each icon is attempted even when the reachability check
                                    // failed; failures are counted over the whole loop, not in a
                                    // row, and a third failure ends the entire task with "error",
                                    // leaving the remaining indexes untouched.
                                    for (String anIcon : icon) {
                                        cnt++;
                                        MESSAGE = "Downloading Slides ("
                                                + cnt
                                                + "/"
                                                + iconlenth + ")...";
                                        publishProgress("nontimer");

                                        if (!AppFunction
                                                .checkInternet(pref
                                                        .getString(
                                                                "company",
                                                                "www.app-server.example"))) {
                                            errorcount++;
                                        }

                                        if (errorcount > 2) {
                                            Log.e("Log Error", "Log1");
                                            toast_flg = "error";
                                            return null;
                                        }

                                        String status = downloadIcon
                                                .downloadFiles(
                                                        anIcon,
                                                        MenuDialog.this,
                                                        pref, mDb);

                                        // Only the most recent failing status is kept; one failure
                                        // is enough to leave ICON unmarked so the next run tries
                                        // again.
                                        if (!status
                                                .equalsIgnoreCase("success")) {
                                            tempStatus = status;
                                        }
                                    }

                                    if (tempStatus
                                            .equalsIgnoreCase("success")) {
                                        flag = true;
                                    } else {
                                        flag = false;
                                        Log.e("Log Error", "Log2");
                                        toast_flg = "error";
                                    }

                                    if (flag) {
                                        mDb.updateData("Elearn_modified_date",
                                                new String[]{"d_date",
                                                        "n_flag"},
                                                new String[]{
                                                        date
                                                                + " "
                                                                + Calendar
                                                                .getInstance()
                                                                .get(
                                                                        Calendar.HOUR_OF_DAY)
                                                                + ":"
                                                                + Calendar
                                                                .getInstance()
                                                                .get(
                                                                        Calendar.MINUTE)
                                                                + ":"
                                                                + Calendar
                                                                .getInstance()
                                                                .get(
                                                                        Calendar.SECOND)
                                                                + "."
                                                                + Calendar
                                                                .getInstance()
                                                                .get(
                                                                        Calendar.MILLISECOND),
                                                        "1"}, "ICON");
                                    } else {
                                        Log.e("Log Error", "Log3");
                                        toast_flg = "error";
                                    }
                                }
                            }
                        }
                        else if (indexes[i].equalsIgnoreCase("100")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            // Table-data branches all follow one pattern: a single DownloadData
                            // call, and any status other than "success" ends as "error"; the
                            // status written first is overwritten on the next line.
                            String status = downloadData.downloadDscaType();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log4");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("501")) {

                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadCustDiveMst();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log5");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("700")) {

                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadCampMst();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log6");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("701")) {

                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadCampTopic();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log7");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("504")) {

                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadMTP();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log8");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("502")) {

                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadDiveMst();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log9");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("101")) {

                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadSubarea();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log10");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("102")) {

                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            // The doctor list; index '102E' was excluded from the query above, so
                            // it never reaches this loop.
                            String status = downloadData.downloadDoctor();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log11");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("103")) {

                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadworkwith();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log12");
                                toast_flg = "error";
                            }

                        }
                        else if (indexes[i].equalsIgnoreCase("104")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadworkType();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log13");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("105")) {

                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadEPdt();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log14");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("106")) {

                            MESSAGE = "Downloading Slides...";
                            publishProgress("nontimer");

                            // Only the slide details; the slide image files are fetched by the
                            // separate SLIDE index.
                            String status = downloadData.downloadSlideDetails();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log15");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("SLIDE")) {
                            // Slide files are fetched only after index 106 reached n_flag "1", in
                            // the same way ICON waits for 100.
                            String sa[] = mDb
                                    .getUserData("Elearn_modified_date",
                                            new String[]{"n_flag"},
                                            new String[]{"c_table_index", "106"});

                            if (sa[0].equalsIgnoreCase("1")) {
                                flag = true;
                            } else {
                                flag = false;
                            }

                            if (flag) {
                                // Image file names of Elearn_Det rows whose n_download_status is
                                // still '0'; an empty result marks SLIDE done at once.
                                String[] files = mDb
                                        .getUserData(
                                                "Elearn_Det",
                                                "c_image_filename",
                                                "n_download_status = '0'",
                                                "_id");

                                final int filelength = files.length;
                                if (filelength == 0) {
                                    mDb.updateData("Elearn_modified_date",
                                            new String[]{"d_date", "n_flag"},
                                            new String[]{
                                                    date
                                                            + " "
                                                            + Calendar
                                                            .getInstance()
                                                            .get(
                                                                    Calendar.HOUR_OF_DAY)
                                                            + ":"
                                                            + Calendar
                                                            .getInstance()
                                                            .get(
                                                                    Calendar.MINUTE)
                                                            + ":"
                                                            + Calendar
                                                            .getInstance()
                                                            .get(
                                                                    Calendar.SECOND)
                                                            + "."
                                                            + Calendar
                                                            .getInstance()
                                                            .get(
                                                                    Calendar.MILLISECOND),
                                                    "1"}, "SLIDE");
                                } else {
                                    flag = true;
                                    int cnt = 0;
                                    String tempStatus = "success";

                                    int errorcount = 0;
                                    // cnt runs from 1 to filelength and files[cnt - 1] is the
                                    // current file, so the progress text reads "(1/n)" for the
                                    // first one; the same three-failure limit as the icons ends
                                    // the task.
                                    while (cnt < filelength) {
                                        cnt++;
                                        MESSAGE = "Downloading Slides ("
                                                + cnt
                                                + "/"
                                                + filelength
                                                + ")...";
                                        publishProgress("nontimer");

                                        if (!AppFunction
                                                .checkInternet(pref
                                                        .getString(
                                                                "company",
                                                                "www.app-server.example"))) {
                                            errorcount++;
                                        }

                                        if (errorcount > 2) {
                                            Log.e("Log Error", "Log17");
                                            toast_flg = "error";
                                            return null;
                                        }
                                        MyApplication
                                                .logite("BBNN",
                                                        files[cnt - 1]
                                                                + "-");

                                        String status =
                                                DlC.downloadFiles(
                                                        files[cnt - 1],
                                                        MenuDialog.this,
                                                        pref, mDb);
                                        if (!status
                                                .equalsIgnoreCase("success")) {
                                            tempStatus = status;
                                        }
                                    }

                                    if (tempStatus
                                            .equalsIgnoreCase("success")) {
                                        flag = true;
                                    } else {
                                        flag = false;
                                        Log.e("Log Error", "Log18");
                                        toast_flg = "error";
                                    }

                                    if (flag) {
                                        mDb.updateData("Elearn_modified_date",
                                                new String[]{"d_date",
                                                        "n_flag"},
                                                new String[]{
                                                        date
                                                                + " "
                                                                + Calendar
                                                                .getInstance()
                                                                .get(
                                                                        Calendar.HOUR_OF_DAY)
                                                                + ":"
                                                                + Calendar
                                                                .getInstance()
                                                                .get(
                                                                        Calendar.MINUTE)
                                                                + ":"
                                                                + Calendar
                                                                .getInstance()
                                                                .get(
                                                                        Calendar.SECOND)
                                                                + "."
                                                                + Calendar
                                                                .getInstance()
                                                                .get(
                                                                        Calendar.MILLISECOND),
                                                        "1"}, "SLIDE");
                                    } else {
                                        Log.e("Log Error", "Log19");
                                        toast_flg = "error";
                                    }
                                }
                            }
                        } else if (indexes[i].equalsIgnoreCase("110")) {

                            MESSAGE = "Downloading Related Documents...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadPdfDetails();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log20");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("PDF")) {
                            // Documents are fetched only after index 110 reached n_flag "1".
                            String sa[] = mDb
                                    .getUserData("Elearn_modified_date",
                                            new String[]{"n_flag"},
                                            new String[]{"c_table_index", "110"});

                            if (sa[0].equalsIgnoreCase("1")) {
                                flag = true;
                            } else {
                                flag = false;
                            }

                            if (flag) {
                                // Distinct document file names from Elearn_dwr_srd, each checked
                                // against what is already stored locally before downloading.
                                String[] docpath = mDb.getUserDataDistinct(
                                        "Elearn_dwr_srd", "c_document_file_name");

                                final int doclenth = docpath.length;
                                if (doclenth == 0) {
                                    mDb.updateData("Elearn_modified_date",
                                            new String[]{"d_date", "n_flag"},
                                            new String[]{
                                                    date
                                                            + " "
                                                            + Calendar
                                                            .getInstance()
                                                            .get(
                                                                    Calendar.HOUR_OF_DAY)
                                                            + ":"
                                                            + Calendar
                                                            .getInstance()
                                                            .get(
                                                                    Calendar.MINUTE)
                                                            + ":"
                                                            + Calendar
                                                            .getInstance()
                                                            .get(
                                                                    Calendar.SECOND)
                                                            + "."
                                                            + Calendar
                                                            .getInstance()
                                                            .get(
                                                                    Calendar.MILLISECOND),
                                                    "1"}, "PDF");
                                } else {
                                    flag = true;
                                    boolean currentExists = false;
                                    String currentFilePath;

                                    // Existence of the Documents folder is checked once before the
                                    // loop; each document then rescans its files.
                                    File dir = new File(
                                            getFilesDir()
                                                    .getAbsolutePath()
                                                    + File.separator
                                                    + "Documents");

                                    currentExists = dir.exists();

                                    pdfStatus = "success";

                                    int errorcount = 0;

                                    for (int j = 0; j < doclenth; j++) {
                                        MESSAGE = "Downloading Documents ("
                                                + (j + 1) + "/"
                                                + doclenth + ")...";
                                        publishProgress("nontimer");

                                        if (!AppFunction
                                                .checkInternet(pref
                                                        .getString(
                                                                "company",
                                                                "www.app-server.example"))) {
                                            errorcount++;
                                        }

                                        if (errorcount > 2) {
                                            Log.e("Log Error", "Log21");
                                            toast_flg = "error";
                                            return null;
                                        }

                                        boolean found = false;

                                        // A case-insensitive name match against a stored file
                                        // counts as already present, so that document is not
                                        // downloaded again.
                                        if (currentExists) {
                                            for (File f : dir.listFiles()) {
                                                if (f.isFile()) {
                                                    currentFilePath = f
                                                            .getName();
                                                    if (currentFilePath
                                                            .equalsIgnoreCase(docpath[j])) {
                                                        found = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        if (!found) {
                                            String status = DlC.downloadFiles(
                                                    docpath[j], MenuDialog.this,
                                                    pref, mDb);
                                            Log.i("stat", status);

                                            if (!status.equalsIgnoreCase("success")) {
                                                pdfStatus = status;
                                            }
                                        }

                                        // flag is recomputed after every document from the sticky
                                        // pdfStatus, so a single failure keeps it false and PDF is
                                        // not marked done.
                                        if (pdfStatus.equalsIgnoreCase("success")) {
                                            flag = true;
                                        } else {
                                            flag = false;
                                            toast_flg = "newuser/error";
                                        }
                                    }

                                    if (flag) {

                                        mDb.updateData("Elearn_modified_date",
                                                new String[]{"d_date",
                                                        "n_flag"},
                                                new String[]{
                                                        date
                                                                + " "
                                                                + Calendar
                                                                .getInstance()
                                                                .get(
                                                                        Calendar.HOUR_OF_DAY)
                                                                + ":"
                                                                + Calendar
                                                                .getInstance()
                                                                .get(
                                                                        Calendar.MINUTE)
                                                                + ":"
                                                                + Calendar
                                                                .getInstance()
                                                                .get(
                                                                        Calendar.SECOND)
                                                                + "."
                                                                + Calendar
                                                                .getInstance()
                                                                .get(
                                                                        Calendar.MILLISECOND),
                                                        "1"}, "PDF");
                                    } else {
                                        Log.e("Log Error", "Log22");
                                        toast_flg = "error";
                                    }
                                }
                            }
                        }
                        else if (indexes[i].equalsIgnoreCase("116")) {

                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadDocRoleMst();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log23");
                                toast_flg = "error";
                            }

						}else if (indexes[i].equalsIgnoreCase("117")) {

							MESSAGE = "Downloading Sample Products...";
							publishProgress("nontimer");

							String status = downloadData.downloadSample();
							if (!status.equalsIgnoreCase("success")) {
								toast_flg = status;
								Log.e("Log Error", "Log24");
								toast_flg = "error";
							}

						}else if (indexes[i].equalsIgnoreCase("115")) {

							MESSAGE = "Downloading data...";
							publishProgress("nontimer");

							String status = downloadData.downloadRoleMst();
							if (!status.equalsIgnoreCase("success")) {
								toast_flg = status;
								Log.e("Log Error", "Log25");
								toast_flg = "error";
							}

						} else if (indexes[i].equalsIgnoreCase("102C")) {

                            MESSAGE = "Downloading Chemist list...";
                            publishProgress("nontimer");

							String status = downloadData.downloadChemist();
							if (!status.equalsIgnoreCase("success")) {
								toast_flg = status;
								Log.e("Log Error", "Log26");
								toast_flg = "error";
							}

						}
						else if (indexes[i].equalsIgnoreCase("102S")) {

							MESSAGE = "Downloading data...";
							publishProgress("nontimer");

							String status = downloadData.downloadStockist();
							if (!status.equalsIgnoreCase("success")) {
								toast_flg = status;
								Log.e("Log Error", "Log27");
								toast_flg = "error";
							}

						}
						else if (indexes[i].equalsIgnoreCase("102O")) {

							MESSAGE = "Downloading data...";
							publishProgress("nontimer");

							String status = downloadData.downloadOthers();
							if (!status.equalsIgnoreCase("success")) {
								toast_flg = status;
								Log.e("Log Error", "Log28");
								toast_flg = "error";
							}

						}
						else if (indexes[i].equalsIgnoreCase("404")) {

							MESSAGE = "Downloading data...";
							publishProgress("nontimer");

							String status = downloadData.downloadExpense();
							if (!status.equalsIgnoreCase("success")) {
								toast_flg = status;
								Log.e("Log Error", "Log29");
								toast_flg = "error";
							}

						}

						else if (indexes[i].equalsIgnoreCase("300")) {

                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadCompPdt();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log30");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("405")) {

                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadDcrPdt();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log31");
                                toast_flg = "error";
                            }

						} else if (indexes[i].equalsIgnoreCase("199L")) {

                            // Lock days are downloaded for index 199L.
                            MESSAGE = "Downloading Lockday...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadLockDays();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log32");
                                toast_flg = "error";
                            }

                        } else if (indexes[i].equalsIgnoreCase("405D")) {

                            // Index 405D calls downloadDocItemRateMst while showing the same
                            // progress text as 199L.
                            MESSAGE = "Downloading Lockday...";
                            publishProgress("nontimer");

                            String status = downloadData.downloadDocItemRateMst();
                            if (!status.equalsIgnoreCase("success")) {
                                toast_flg = status;
                                Log.e("Log Error", "Log33");
                                toast_flg = "error";
                            }
                        }
                    }
                }
                else if (arg0[0].equalsIgnoreCase("sendpendingdata")) {

					// The send command only validates the login here; the actual sending starts in
					// onPostExecute.
					MESSAGE = "Please wait....";
					publishProgress("nontimer");
					// Place names are filled in for any key other than "nokey", including the
					// "n.a" fallback.
					if (!pref.getString("C_API_KEY", "n.a")
							.equalsIgnoreCase("nokey"))
						getPlaceNames();
					String[] userData = mDb.getRowData("Elearn_UserInfo",
							new String[] { "c_userid", "c_password" }, "_id = 1",
							"_id");

					String result = new WebServiceConnectingLogin()
							.SoapAction(new String[] { "companyID", "fscode",
									"indexno", "data" }, new String[] {
									pref.getString("companyid", "n.a"),
									fs_code, "199",
									userData[0] + "~" + userData[1] + "|783" }, pref
									.getString("company", "n.a"));

					// On a request or response error toast_flg stays "", so onPostExecute matches
					// no branch and shows nothing.
					if (result.equalsIgnoreCase("requestError")
							|| result.equalsIgnoreCase("responseError")) {

					} else {
						String[] validuser = XMLfunctions.ParseData(result,
								"c_description", "Mastersrow");
						if (validuser[0].equalsIgnoreCase("1")) {
							// update user information
							AppFunction.insertUser(mDb, result, userData[0]
									.toUpperCase(Locale.ENGLISH).trim(),
									userData[1], pref
											.getString("companyid", "n.a")
											.toUpperCase(Locale.ENGLISH).trim(), pref);
							publishProgress("timer");
							// "validuser" is what starts the send in onPostExecute, unless the
							// e-detail check below replaces it with "cat_edetail".
							toast_flg = "validuser";
							String cnfEdetail = XMLfunctions.ParseData(result,
									"n_cat_edetail", "Mastersrow")[0];

							if (cnfEdetail.equalsIgnoreCase("1"))
								toast_flg = "cat_edetail";
						} else
							toast_flg = "inactive_user";
					}



				}
			} else {
				toast_flg = "connectionFail";
			}



			return null;

		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Only "timer" is acted on here: the global session timer is replaced with a new one
			// of sessiontimeout minutes, e.g. the default 30 gives 30 * 60 * 1000 = 1,800,000 ms
			// with 1 s ticks. It is not started here; onPause starts it.
			if (values[0].equalsIgnoreCase("timer")) {
				MyApplication.timer.cancel();
				MyApplication.timer = new CountDownTimer(pref.getInt(
						"sessiontimeout", 30) * 60 * 1000, 1000) {
					@Override
					public void onTick(long l) {
					}

					@Override
					public void onFinish() {
						Log.v("Test", "Call Logout by Service");
						Intent intent = new Intent();
						// When the countdown ends, a logout broadcast goes out under this action
						// name.
						intent.setAction("com.caldevex.sfa.intent.action.ACTION_LOGOUT");
						intent.putExtra("value", "TestValue");
						sendBroadcast(intent);
					}
				};
			}
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// Buttons are refreshed before any alert, so their state already reflects what was
			// downloaded or sent.
			checkButtonStatus();
			ImageLoader imageLoader = ImageLoader.getInstance();
			// Both image caches are cleared so images replaced by the download are loaded again
			// from their new files.
			imageLoader.clearDiscCache();
			imageLoader.clearMemoryCache();

			// The spinner may already have been dismissed or detached, so any failure to dismiss
			// is only logged.
			if (pdlg != null && pdlg.isShowing()) {
				try {
					pdlg.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (toast_flg == "error") {

                    if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                        // group_concat returns one row even when nothing matches, holding null, so
                        // the null check picks the generic message; with pending slides "A" and
                        // "B" the alert lists "A ,B".
                        List<String[]> subtitle = mDb
                                .getData("SELECT group_concat(c_subtitle, ' ,') FROM ELEARN_DET WHERE N_DOWNLOAD_STATUS='0'");
                        if (subtitle.get(0)[0] == null) {
                            CustomAlert alert = new CustomAlert(MenuDialog.this);
                            alert.singleChoiceAlert(
                                    "Message",
                                    "Connection failed. Please download data manually after some time.",
                                    false);

                            alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                                @Override
                                public void onOkClickListener() {
                                    // Do nothing
                                }

                                @Override
                                public void onCancelClickListener() {

                                }
                            });
                        } else {
                            CustomAlertSlides alert = new CustomAlertSlides(
                                    MenuDialog.this);
                            alert.singleChoiceAlert("Message", subtitle.get(0)[0],
                                    false);
                        }
                    } else {
                        CustomAlert alert = new CustomAlert(MenuDialog.this);
                        alert.singleChoiceAlert(
                                "Message",
                                "Connection failed. Please download data manually after some time.",
                                false);

                        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                            @Override
                            public void onOkClickListener() {
                                // Do nothing
                            }

                            @Override
                            public void onCancelClickListener() {

                            }
                        });
                    }

			} else if(toast_flg == "downloadSuccess"){
				// Greyed right away because a successful run leaves nothing pending.
				downloadRemaining.setEnabled(false);
				findViewById(R.id.btn_download_remaining).setBackgroundResource(
						R.color.buttondisable);
				Toast.makeText(MenuDialog.this, "Data downloaded successfully!", Toast.LENGTH_LONG).show();
			} else if (toast_flg == "connectionFail") {
				Toast.makeText(MenuDialog.this, "No internet connection !", Toast.LENGTH_LONG).show();
			} else if (toast_flg.equalsIgnoreCase("update_error")) {
                CustomAlert alert = new CustomAlert(MenuDialog.this);
                alert.singleChoiceAlert("Message",
                        "Connection failed. Please try again later.", false);

                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                    @Override
                    public void onOkClickListener() {

                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });
            } else if (toast_flg.equalsIgnoreCase("update_success")) {
				CustomAlert alert = new CustomAlert(MenuDialog.this);
				alert.singleChoiceAlert("Message",
						"Data updated successfully", false);

				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

					// Finishes this screen and starts a new DashBoardSFA with alertFlag "0".
					@Override
					public void onOkClickListener() {
						MenuDialog.this.finish();
						Intent intent = new Intent(MenuDialog.this,
								DashBoardSFA.class);
						intent.putExtra("alertFlag", "0");
						startActivity(intent);
					}

					@Override
					public void onCancelClickListener() {

					}
				});

			} else if (toast_flg.equalsIgnoreCase("cat_edetail")) {
				CustomAlert alert = new CustomAlert(MenuDialog.this);
				alert.singleChoiceAlert("Message",
						"Work status changed. You will be logged out from the application.",
						false);

				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						// Result 13 is the logout code that onActivityResult passes on through
						// each caller.
						MenuDialog.this.setResult(13);
						MenuDialog.this.finish();
					}

					@Override
					public void onCancelClickListener() {

					}
				});

			} else if (toast_flg.equalsIgnoreCase("inactive_user")) {

				CustomAlert alert = new CustomAlert(MenuDialog.this);
				alert.singleChoiceAlert(
						"Message",
						"User is inactive or invalid. You will be logged out from the application.",
						false);

				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						MenuDialog.this.setResult(13);
						MenuDialog.this.finish();
					}

					@Override
					public void onCancelClickListener() {

					}
				});

			} else if (toast_flg.equalsIgnoreCase("no updates")) {

				CustomAlert alert = new CustomAlert(MenuDialog.this);
				alert.singleChoiceAlert("Message",
						"Data updated successfully", false);

				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						// Unlike update_success, this path also sets result 13 before reopening
						// the dashboard.
						MenuDialog.this.setResult(13);
						MenuDialog.this.finish();
						Intent intent = new Intent(MenuDialog.this,
								DashBoardSFA.class);
						intent.putExtra("alertFlag", "0");
						startActivity(intent);
					}

					@Override
					public void onCancelClickListener() {

					}
				});
			} else if (toast_flg.equalsIgnoreCase("sendinactive")) {

				CustomAlert alert = new CustomAlert(MenuDialog.this);
				alert.singleChoiceAlert(
						"Message",
						"User is inactive or invalid. Sending is cancelled. You will be logged out from the application.",
						false);

				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						MenuDialog.this.setResult(13);
						MenuDialog.this.finish();
					}

					@Override
					public void onCancelClickListener() {

					}
				});

			} else if (toast_flg.equalsIgnoreCase("validuser")) {
				// Keeps the screen on while sending; onWindowFocusChanged clears the flag at the
				// next focus change.
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

				// The send task must match the company type, because onWindowFocusChanged polls
				// the field chosen the same way.
				if(pref.getString("companyType", "").equalsIgnoreCase("FMCG")){
					sendPendingDataFmcg = new SendPendingDataFmcg(MenuDialog.this,
							mDb);
					sendPendingDataFmcg.execute("");
				}
				else{
					sendPendingDataNew = new SendPendingDataNew(MenuDialog.this,
							mDb, "", "0", "");
					sendPendingDataNew.execute("");
				}

				// Lets the focus handler refresh the buttons once the send task reports FINISHED.
				runningTask = true;
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes a child's logout code 13 straight up and closes this screen as well.
		if (resultCode == 13) {
			MenuDialog.this.setResult(resultCode);
			MenuDialog.this.finish();
		}
	}

	/**
	 * Shows a searchable, filterable checklist of worked-with staff for a manager; OK packs the
	 * checked codes into one string for ManagerTask.
	 */
	private void workWithDownload()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.lyt_alertdialogtaskmob_new, null);

		final AlertDialog deleteDialog = new AlertDialog.Builder(this).create();
		deleteDialog.setView(view);


		final ListView lv_workwith=  view.findViewById(R.id.lv_workwith);
		final ImageView workTypeIcon = view.findViewById(R.id.ivWorkType);
		etSearch = view.findViewById(R.id.etSearch);

		final TextView tvType = view.findViewById(R.id.tvType),
				no_record = view.findViewById(R.id.no_record);


		// Initial rows: the user's own row tagged '1' plus downloaded worked-with staff of a lower
		// n_type than the user's c_fstype, sorted by that tag then name so the user comes first;
		// for example c_fstype 3 includes n_type 1 and 2. It requires a user row with c_fstype
		// above 1.
		popList = mDb
				.getData("SELECT c_fscode ,c_fsname ,c_desig,'1' type FROM elearn_userinfo "
						+ "union "
						+ "SELECT distinct c_code,c_name,c_desig,'2' type from Elearn_WorkWith WHERE n_type <"
						+ Integer.parseInt(mDb
						.getData(
								"SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1")
						.get(0)[0])
						+ " and N_Worked_Downloaded='1'"
						+ "   order by 4,c_name");

		// list and mItemList are rebuilt side by side from popList; each item shows "name
		// (designation)" and starts unchecked.
		list.clear();
		mItemList.clear();
		for (int i = 0; i < popList.size(); i++) {
			Workedwithclass model1 = new Workedwithclass();
			model1.setworkedWithCode(popList.get(i)[0]);
			model1.setmworkwithName(popList.get(i)[1] + " (" + popList.get(i)[2] + ")");
			model1.setmIsChecked(false);
			mItemList.add(model1);

		}

		for (int i = 0; i < popList.size(); i++) {
			list.add(popList.get(i)[1]);
		}

		CharSequence[] cs = list.toArray(new CharSequence[list.size()]);
		final boolean[] stAmn = new boolean[cs.length];

		final AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setTitle("Download Workedwith Data");
		builder1.setCancelable(false);


		// The adapter reads mItemList directly, so later rebuilds only need notifyDataSetChanged.
		adap = new Task_View(this);
		lv_workwith.setAdapter(adap);

		view.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						deleteDialog.dismiss();
					}
				});

		view.findViewById(R.id.btn_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						// With checked codes A and B the request becomes "A^B~','A','','B','":
						// codes joined by '^' with the leading one dropped, then the same codes
						// wrapped in quote pairs; ManagerTask splits the two parts on '~'.
						sendWorkedwith = "";
						selFscodeWorked = "";
						for (int i = 0; i < mItemList.size(); i++) {
							if (mItemList.get(i).getmIschecked()) {

								sendWorkedwith = sendWorkedwith + "^" + mItemList.get(i).getworkedWithCode();
								selFscodeWorked = selFscodeWorked+"','"+mItemList.get(i).getworkedWithCode() + "','";
							}
						}

						// Nothing checked means no task and only a reminder toast.
						if (sendWorkedwith == "") {
							Toast.makeText(MenuDialog.this,"Please select atleast one FS", Toast.LENGTH_SHORT).show();

						} else {
							ManagerTask managerTask = new ManagerTask();
							managerTask.execute(sendWorkedwith.substring(1)+"~"+selFscodeWorked);
							deleteDialog.dismiss();
						}
					}
				});



		workTypeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomAlert(tvType);
			}
		});


		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// quotes doubled so the typed text stays inside the SQL literal
				String searchText = s.toString().replace("'", "''");
				// The query follows the current type filter: no type matches any downloaded name
				// by prefix, "0" keeps the lower-n_type rule, and any other value needs an exact
				// n_type.
				if (mFsType.equalsIgnoreCase("")) {
					popList = mDb
							.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith"
									+ " WHERE c_name like '"+searchText+"%' and N_Worked_Downloaded='1' order by c_name");
				} else if (mFsType.equalsIgnoreCase("0")) {
					popList = mDb
							.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE c_name like '"+searchText+"%' and n_type <"
									+ Integer.parseInt(mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0])
									+ " and N_Worked_Downloaded='1' order by c_name");
				} else {
					popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE n_type ="
											+ mFsType + " and c_name like '"+searchText+"%' and N_Worked_Downloaded='1' order by c_name");
				}
				// Rebuilding the lists on every keystroke drops all earlier check marks.
				list.clear();
				mItemList.clear();
				for (int i = 0; i < popList.size(); i++) {
					Workedwithclass model1 = new Workedwithclass();
					model1.setworkedWithCode(popList.get(i)[0]);
					model1.setmworkwithName(popList.get(i)[1] + " (" + popList.get(i)[2] + ")");
					model1.setmIsChecked(false);
					mItemList.add(model1);
				}
				for (int i = 0; i < popList.size(); i++) {
					list.add(popList.get(i)[1]);
				}

				// An empty result hides the list and shows the no-record view instead.
				if (popList.size() > 0){
					lv_workwith.setVisibility(View.VISIBLE);
					no_record.setVisibility(View.GONE);
				}else
				{
					lv_workwith.setVisibility(View.GONE);
					no_record.setVisibility(View.VISIBLE);
				}

				adap.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}
		});


		// Centred over a transparent background so only the inflated layout shows.
		deleteDialog.getWindow().setGravity(Gravity.CENTER);
		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.show();
	}

	private void showCustomAlert(final TextView tvType)
	{
		// Type choices are a synthetic ALL with 0 plus each distinct designation with n_type up to
		// the user's c_fstype, ordered by N_TYPE so ALL comes first.
		spnWorkType = mDb
				.getData("SELECT 'ALL' C_DESIG,0  N_TYPE  UNION SELECT DISTINCT C_DESIG,N_TYPE FROM ELEARN_WORKWITH WHERE n_type <= " +
						Integer.parseInt(mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0]) + " and N_Worked_Downloaded='1' ORDER BY N_TYPE");

		final CustomListAlert customAlert = new CustomListAlert(
				MenuDialog.this, spnWorkType, "Select type", 0);
		customAlert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
			@Override
			public void finish(String name, String code, int flag) {

				// The search box is cleared before mFsType changes, so the text watcher runs once
				// with the old filter; the query below then replaces what it loaded.
				etSearch.getText().clear();
				// flag is the picked row's position in spnWorkType, giving both the n_type and the
				// label shown.
				mFsType = spnWorkType.get(flag)[1];
				tvType.setText(spnWorkType.get(flag)[0]);

				// ALL restores the initial list, own row included; another type lists exactly that
				// n_type, and like '%' matches every non-null name.
				if (mFsType.equalsIgnoreCase("0")) {
					popList = mDb
							.getData("SELECT c_fscode ,c_fsname ,c_desig,'1' type FROM elearn_userinfo "
									+ " UNION SELECT distinct c_code,c_name,c_desig,'2' type from Elearn_WorkWith WHERE n_type <"
									+ Integer.parseInt(mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0])
									+ " and N_Worked_Downloaded='1' order by 4,c_name");
				} else {
					popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE n_type ="
											+ mFsType + " and c_name like '%' and N_Worked_Downloaded='1' order by c_name");
				}
				list.clear();
				mItemList.clear();
				for (int i = 0; i < popList.size(); i++) {
					Workedwithclass model1 = new Workedwithclass();
					model1.setworkedWithCode(popList.get(i)[0]);
					model1.setmworkwithName(popList.get(i)[1] + " (" + popList.get(i)[2] + ")");
					model1.setmIsChecked(false);
					mItemList.add(model1);
				}
				for (int i = 0; i < popList.size(); i++) {
					list.add(popList.get(i)[1]);
				}
				adap.notifyDataSetChanged();
			}
		});
	}

	// Fills in place names for stored visit locations that have none yet
	private void getPlaceNames() {
		// n_amount holds "latitude,longitude", e.g. "12.9,77.6" gives 12.9 and 77.6; rows whose
		// lookup stays empty keep c_locname '' and are tried again on the next send. It runs on
		// Task's worker thread, where the blocking geocoder call is allowed.
		List<String[]> unsentLocations = mDb.getData("SELECT n_amount,_id from Elearn_Dcr_doc_loc WHERE c_locname = '' and N_SENT = 0 order by _id");
		MyApplication.logite("UnsendSIZEE", unsentLocations.size() + "-");
		for (int i = 0; i < unsentLocations.size(); i++) {
			getplace(unsentLocations.get(i)[0].split(",")[0],
					unsentLocations.get(i)[0].split(",")[1], unsentLocations.get(i)[1]);
		}
	}

	private void getplace(String latitude, String longitude, String id) {
		getAddress(Double.parseDouble(latitude), Double.parseDouble(longitude), id, this);
	}

	public void getAddress(double latitude, double longitude, String id, Context context) {
		// A coordinate of exactly 0.0 is treated as no fix and skips the lookup.
		if (latitude != 0.0 && longitude != 0.0 && latitude != 0.0 && longitude != 0.0) {
			try {
				List<Address> addresses = new Geocoder(context, Locale.getDefault())
						.getFromLocation(latitude, longitude, 1);
				if (addresses != null && !addresses.isEmpty()) {
					String addressLine;
					// If the first address gives no line, "" is stored, which leaves the row
					// eligible for another lookup.
					try {
						addressLine = addresses.get(0).getAddressLine(0);
					} catch (Exception e) {
						addressLine = "";
					}
					mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"c_locname"},
							new String[]{addressLine}, "_id = '" + id + "'");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports true for any active network, connected or not; the circular button uses this looser
	 * check.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null;
	}

	/**
	 * Checklist adapter over mItemList; the row views carry only a checkbox bound to each item's
	 * code, label and checked state.
	 */
	public class Task_View extends BaseAdapter {
		LayoutInflater inflator;
		String data;
		Context mContext;

		public Task_View(Context context) {
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return mItemList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {


			// A fresh row is inflated on every call, so no listener from an earlier binding can
			// fire on a reused view.
			view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.row_taskviewworkedwith, arg2, false);

			final CheckBox chkbox1 = view
					.findViewById(R.id.chk_workwith);

			final Workedwithclass model = mItemList.get(position);
			chkbox1.setTag(model.getworkedWithCode());
			chkbox1.setText(model.getworkwithrName());
			// The checked state is restored before the listener is attached, so restoring it does
			// not write back into the model.
			chkbox1.setChecked(mItemList.get(position).getmIschecked());

			chkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton arg0,boolean arg1) {

							// The new checked state is written into the item at this position,
							// which the OK button reads later.
							mItemList.get(position).setmIsChecked(arg1);
							if (arg1) {
								if (arg1) {
									model.setmIsChecked(true);
								}

								if (!arg1) {
									model.setmIsChecked(false);
								}
							}
						}
					});

			return view;
		}

	}

	/**
	 * Downloads the chosen staff's data on 26 threads started together, then waits for all of them
	 * before onPostExecute reports; any failure leaves a toast_flg containing "error".
	 */
	public class ManagerTask extends
			AsyncTask<String, Void, Void> {

		DownLoadClass DlC = new DownLoadClass();
		TransparentProgressDialog pdlg;
		MangerDownloadData downloadMaster = new MangerDownloadData(mDb, pref, MenuDialog.this);
		String message = "";
		Calendar c = Calendar.getInstance();
		String tempStatus = "success";
		boolean flag = false;
		int network_error_count = 0;
		/**
		 * Declared volatile because all 26 threads may write it and the AsyncTask thread reads it
		 * afterwards; the last writer wins, and every failure value contains "error".
		 */
		volatile String toast_flg ="";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(MenuDialog.this, R.drawable.spinner_4);
			pdlg.show();
		}

		protected Void doInBackground(final String... params) {

			// The network check covers only the start; the threads run after it even if the
			// connection drops.
			if (AppFunction.checkInternet(pref.getString("company",
					"www.app-server.example"))){
				Thread t[] = new Thread[26];

				// For "A^B~','A','','B','" the codes part is "A^B" and the update part is
				// "','A','','B','".
				final String workWithCode = params[0].split("\\~")[0];
				final String workedUpdate = params[0].split("\\~")[1];
				MyApplication.logite("bbbbbbbooo", workWithCode+"-----"+workedUpdate+"--");
				t[0] = new Thread(new Runnable() {

					@Override
					public void run() {

						// Every thread except the two contact and group downloads does nothing
						// when N_Download_Worked_Data is not "1".
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {

							String tempStatus = downloadMaster.downloadSample_Mgr(workWithCode, workedUpdate);

							if (tempStatus.equalsIgnoreCase("success")) {
								;
							} else {
								toast_flg = tempStatus;
								toast_flg = "olduser/error";
								flag = false;
							}
						}
					}
				});
				t[0].start();

				t[1] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {

							String tempStatus = downloadMaster.downloadDocRoleMst_Mgr(workWithCode, workedUpdate);

							if (tempStatus.equalsIgnoreCase("success")) {
								;
							} else {
								toast_flg = tempStatus;
								toast_flg = "olduser/error";
							}
						}
					}
				});
				t[1].start();

				t[2] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadOthers_Mgr(workWithCode, workedUpdate);

							if (tempStatus.equalsIgnoreCase("success")) {
								;
							} else {
								toast_flg = tempStatus;
								toast_flg = "olduser/error";
							}
						}
					}
				});
				t[2].start();

				t[3] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadStockist_Mgr(workWithCode, workedUpdate);

							if (tempStatus.equalsIgnoreCase("success")) {
								;
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[3].start();

				t[4] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadDoctor_Mgr(workWithCode, workedUpdate);

							if (tempStatus.equalsIgnoreCase("success")) {
								;
							} else {
								toast_flg = tempStatus;
								toast_flg = "olduser/error";
							}
						}
					}
				});
				t[4].start();

				t[5] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadSubarea_Mgr(workWithCode, workedUpdate);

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
				t[5].start();

				t[6] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadChemist_Mgr(workWithCode, workedUpdate);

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
				t[6].start();

				t[7] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadEPdt_Mgr(workWithCode, workedUpdate);

							if (tempStatus.equalsIgnoreCase("success")) {
								;
							} else {
								toast_flg = tempStatus;
								toast_flg = "olduser/error";
							}
						}
					}
				});
				t[7].start();


				t[8] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.download_docDetails_Mgr(workWithCode, workedUpdate);

							if (tempStatus.equalsIgnoreCase("success")) {
								;
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[8].start();

				t[9] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadDcrPdt_Mgr(workWithCode, workedUpdate);

							if (tempStatus.equalsIgnoreCase("success")) {
								;
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[9].start();

				t[10] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadMenu();

							if (tempStatus.equalsIgnoreCase("success")) {
								;
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[10].start();

				t[11] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadLeaveTypeMaster();
							if (tempStatus.equalsIgnoreCase("success")) {
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";

							}
						}
					}
				});
				t[11].start();

				t[12] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.coreProductFlagDownload();
							if (tempStatus.equalsIgnoreCase("success")) {
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[12].start();

				t[13] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadSlideDetails();
							if (tempStatus.equalsIgnoreCase("success")) {
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[13].start();
				t[14] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadGradeMaster();
							if (tempStatus.equalsIgnoreCase("success")) {
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[14].start();
				t[15] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadworkType();
							if (tempStatus.equalsIgnoreCase("success")) {
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[15].start();

				t[16] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadCategory();
							if (tempStatus.equalsIgnoreCase("success")) {
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[16].start();
				t[17] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadProductsampleflag();
							if (tempStatus.equalsIgnoreCase("success")) {
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[17].start();

				t[18] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadfsnamedate();
							if (tempStatus.equalsIgnoreCase("success")) {
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[18].start();

				t[19] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadHolidays();
							if (tempStatus.equalsIgnoreCase("success")) {
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[19].start();

				t[20] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadSundays();
							if (tempStatus.equalsIgnoreCase("success")) {
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[20].start();
				t[21] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.download_mtp_flag_monthwise();
							if (tempStatus.equalsIgnoreCase("success")) {
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[21].start();
				t[22] = new Thread(new Runnable() {

					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data","1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadSurveyDoctorMapping(workWithCode, workedUpdate);
							if (tempStatus.equalsIgnoreCase("success")) {
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[22].start();

				t[23] = new Thread(new Runnable() {

					@Override
					public void run() {
						// Runs whatever N_Download_Worked_Data says, like the work group download
						// that follows.
						String tempStatus = downloadMaster.downloadWorkContactMapping();
						if (tempStatus.equalsIgnoreCase("success"))
							;
						else {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				t[23].start();

				t[24] = new Thread(new Runnable() {

					@Override
					public void run() {
						String tempStatus = downloadMaster.downloadWorkGroupMaster();
						if (tempStatus.equalsIgnoreCase("success")) ;
						else {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				t[24].start();
				t[25] = new Thread(new Runnable() {
					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")) {
							String tempStatus = downloadMaster.downloadChemDocMapMgr(workWithCode, workedUpdate);
							if (tempStatus.equalsIgnoreCase("success")) {
							} else {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}
				});
				t[25].start();
				// wait until every download thread has finished
				boolean flg = false;
				// Re-checks all 26 threads in a loop until every one reports TERMINATED, so
				// doInBackground returns only after every write to toast_flg is done.
				while (flg == false) {

					flg = true;
					for (int i = 0; i < 26; i++) {

						if (t[i] != null) {

							if (t[i].getState() != Thread.State.TERMINATED) {
								flg = false;
							}
						}
					}
				}
			}else{
				toast_flg = "nonetwork";
			}




		return null;
	}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg.dismiss();

			if(toast_flg.contains("error"))
			{
			}

			Log.e("ManagerTask", "toast_flg: "+toast_flg);
			// nonetwork gets a toast; any value containing "error" gets the manual-download alert;
			// anything else rebuilds the menu from the new data, redirects and confirms.
			if(toast_flg.equalsIgnoreCase("nonetwork"))
			{
				Toast.makeText(MenuDialog.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
			}
			else if(toast_flg.contains("error"))
			{
				CustomAlert alert = new CustomAlert(MenuDialog.this);
				alert.singleChoiceAlert("Message",
						"Connection lost while downloading data!!!!. Please download the remaining data manually after some time.",
						false);

				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						// Confirming the alert clears the "New User" and "Pending Data" preference
						// flags.
						SharedPreferences.Editor editor = pref.edit();
						editor.putBoolean("New User", false);
						editor.putBoolean("Pending Data", false);
						editor.commit();
					}

					@Override
					public void onCancelClickListener() {

					}
				});
			}
			else
			{
				// The menu is rebuilt on the UI thread here, since the menu download ran in one of
				// the threads.
				menuclass();
				pageRedirect();
				Toast.makeText(MenuDialog.this, "Download completed", Toast.LENGTH_SHORT).show();
			}

		}

	}

	// Download Files ...
	class DownloadFileFromURL extends AsyncTask<String, String, String> {
		TransparentProgressDialog pdlg;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pdlg = new TransparentProgressDialog(MenuDialog.this, R.drawable.spinner_4);
			pdlg.show();

		}

		@Override
		protected String doInBackground(String... f_url) {

			// Extension taken from the file name argument.
			String filename_extension = MimeTypeMap
					.getFileExtensionFromUrl(f_url[1]);
			int count;
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(f_url[0]);
				URLConnection conection = url.openConnection();
				conection.connect();

				// this will be useful so that you can show a tipical 0-100% progress bar
				int lenghtOfFile = conection.getContentLength();

				// download the file
				input = new BufferedInputStream(url.openStream(), 8192);

				// Output stream
				File dircreate = new File(getFilesDir().getAbsolutePath()
						+ File.separator + "VideoFilesNew");
				if (!dircreate.exists())
					dircreate.mkdirs();


				File outputFile = new File(dircreate, f_url[1]);
				// Canonical paths are compared so that a name such as "../x" that resolves outside
				// the video folder ends the download before any file is written.
				if (!outputFile.getCanonicalPath().startsWith(
						dircreate.getCanonicalPath() + File.separator)) {
					input.close();
					throw new IOException("Invalid video file name: " + f_url[1]);
				}

				output = new FileOutputStream(outputFile);


				byte data[] = new byte[1024];

				long total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					Integer i=(int) ((total * 100) / lenghtOfFile);
					publishProgress(""+i);
					// writing data to file
					output.write(data, 0, count);

				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

				// Reached only after every byte was written; a failed download leaves the row at
				// '0' so a later run picks it up again.
				mDb.updateAnyData("Library",
						new String []{"C_VIDEOSTATUS"},
						new String []{1+""},
						"C_VIDEONAME = '"+f_url[1].replace("'", "''")+"'");

			} catch (Exception e) {
				Log.e("Error: ", e.getMessage());
			} finally {
				try {
					// The streams may already be closed on the normal path; closing a
					// FileOutputStream a second time has no effect.
					if (output != null)
						output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (input != null)
						input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(String file_url) {
			super.onPostExecute(file_url);

			pdlg.dismiss();

			// Each finished download re-queries the pending videos; only a task that finds none
			// left greys the button and shows the success toast.
			downloadVideos = mDb.getData("SELECT DISTINCT C_VIDEONAME FROM LIBRARY WHERE C_VIDEOSTATUS='0'");
			if (downloadVideos.size() > 0) {
				btn_video.setEnabled(true);
			}else
			{
				btn_video.setEnabled(false);
				btn_video.setBackgroundResource(R.color.buttondisable);
				Toast.makeText(getApplicationContext(), "Video Downloaded Successfully...", Toast.LENGTH_SHORT).show();
			}

		}


	}

	/**
	 * Syncs the server's video list into the Library table, updating known names and inserting new
	 * ones, and then queues one DownloadFileFromURL per video still at status '0'.
	 */
	class Video_actAsyncTask extends AsyncTask<String, String, Void> {

		Boolean flag = true;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Uses the activity's shared pdlg field, so this spinner is what onPostExecute
			// dismisses.
			pdlg = new TransparentProgressDialog(MenuDialog.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {

			// Requests the "getvideolist" index for the stored company and staff code with empty
			// data.
			String response = webservice.SoapAction(new String[]{
							"companyID", "fscode", "indexno", "data"},
					new String[]
							{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "getvideolist",""},
					pref.getString("company", "n.a"));

			Log.e ("videodownload",response+"-----");

			if(response.equalsIgnoreCase("responseError") || response.equalsIgnoreCase("requestError"))
			{
			}

			String Param[] = {"n_srno","c_title","videoname","c_Caption"};

			// Each Mastersrow becomes a map holding the four requested fields.
			ArrayList<HashMap<String, String>> videoRows = XMLfunctions.ParseData(response, Param, "Mastersrow",4);

			Iterator<HashMap<String, String>> itr = videoRows.iterator();

			HashMap<String, String> map;

			// Video names already stored, used to choose between update and insert for each
			// incoming row.
			String[] userIndex = mDb.getUserData("Library","C_VIDEONAME", "", null);
			while (itr.hasNext()) {
				map = itr.next();
				String n_srno = map.get("n_srno").trim();
				String c_title = map.get("c_title").trim();
				String c_video_name = map.get("videoname").trim();
				String c_caption = map.get("c_Caption").trim();

					// A known name keeps its row and only gets its serial number, title and
					// caption refreshed, with quotes doubled inside the literal.
					if (Arrays.asList(userIndex).contains(c_video_name)) {
							mDb.updateDataWithClause("Library", new String[]{"N_SRNO", "C_TITLE", "C_CAPTION"},
									new String[]{n_srno, c_title,c_caption},
									"C_VIDEONAME='" + c_video_name.replace("'", "''") + "'");

					} else {

						if (!mDb.insertData(4,new String[]{"N_SRNO", "C_TITLE", "C_VIDEONAME","C_CAPTION"},
								new String[]{n_srno, c_title, c_video_name, c_caption}, "Library"))
							flag = false;
					}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			pdlg.dismiss();
			List<String[]> downloadVideos = mDb.getData("SELECT DISTINCT C_VIDEONAME FROM LIBRARY WHERE C_VIDEOSTATUS='0'");
			Log.e ("downloadVideos",downloadVideos.size()+"****");
			// AsyncTask.execute runs these downloads one after another on the shared serial
			// executor, though each shows its spinner as soon as it is queued.
			for (int i = 0; i < downloadVideos.size(); i++) {
				// The host comes from the "sfa.server" system property, else the default host
				// string, followed by App_Themes, the company id and videofiles.
				new DownloadFileFromURL().execute("http://" + System.getProperty("sfa.server", "www.app-server.example") + "/App_Themes/"+ pref.getString("companyid", "n.a") + "/videofiles/"+ downloadVideos.get(i)[0],downloadVideos.get(i)[0]);
			}

		}

	}
	
	
}
