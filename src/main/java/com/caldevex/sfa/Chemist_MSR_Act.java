/*
 * Lets a field rep mark which chemists, or stockists for FMCG companies, were visited in one daily
 * report, and record an order value and a note for each row. onCreate reads the intent extras and
 * preferences, sets the headers and starts Task, which loads chemList, derives the per-row state
 * array from Elearn_Dcr_chem and builds StockAdapter. The search box later reruns the same queries
 * with a name filter through fillSampleList. Row listeners write straight into local tables and
 * reset b_flag to 'false' so the rows are picked up for sending. The save button runs
 * CameraImageAsyncc, whose completion always starts TaskSent to revalidate the user and launch the
 * pending-data sender.
 */
package com.caldevex.sfa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.camera.DgCamActivity;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomAlert.OnCustomClickListener;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.workcontact_module.WorkContactQuestion;
import com.caldevex.working.CurrentEdetailData;
import com.caldevex.working.SendChemist;
import com.caldevex.working.SendDataNew;
import com.caldevex.working.SendPendingDataFmcg;
import com.caldevex.working.SendPendingDataNew;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint({"SimpleDateFormat", "ViewHolder"})
public class Chemist_MSR_Act extends NavigationAct {
	// One request code serves both the camera and the storage permission prompts raised from a
	// row's camera icon.
	private static final int PERMISSION_REQUEST_CODE = 1;
	InputFilter[] FilterArray;
	StockAdapter adapter;
	// One flag per chemList row, true when that code already has a row in Elearn_Dcr_chem for this
	// report. getView indexes it by position, so it must be rebuilt every time chemList is
	// replaced.
	private boolean state[];
	String dcrNo, subArea, repDate, _repDate, chemist;
	Bundle extras;
	List<String[]> chemList = new ArrayList<String[]>();
	GPSTracker gpsTracker;

	SharedPreferences pref;

	// workwith_code is the raw c_worked_with text of the report, which may hold several codes
	// joined by '^'. mcrType is the ELEARN_WORKWITH type of the first of those codes.
	private String workwith_code, mcrType, orderNo;

	// Static handle to the live instance so endClass can finish this screen from elsewhere.
	// onDestroy clears it only while it still points here.
	public static Activity act1;
	public static boolean isSendDcrDocDet = false;
	// item_code holds the chemist names of the sub-area and is filled by the StockAdapter
	// constructor. Until it is non-empty, fillSampleList does nothing.
	private String[] item_code, title_codes, dcr_workwith_code;

	// Stays 0 until Task has attached the adapter, so onResume does not refresh a list that has no
	// adapter yet.
	private int resume = 0;
	LocalDatabase mDb = MyApplication.mDb;

	// date starts as today in dd-MM-yyyy form. toast_flg carries TaskSent's outcome from
	// doInBackground to onPostExecute.
	String date = null, toast_flg;
	Intent intent;
	// Pairs of stockist code and order number from Elearn_Fmcg_oe for this report, loaded when the
	// adapter is built.
	List<String[]> oder_numbers = new ArrayList<String[]>();

	String getCurrentOrder;
	private String fs_code;
	private Button save;

	// Activity-level progress dialog used by CameraImageAsyncc and dismissed in onPause. Task and
	// TaskSent each keep their own dialog.
	TransparentProgressDialog pdlg;

	SendPendingDataNew sendPendingDataNew;
	SendPendingDataFmcg sendPendingDataFmcg;

	boolean flag;
	// camRowID collects report numbers that still have unsent images on reports already marked
	// sent (B_FLAG 'true').
	String[] camRowID, indexes;
	private boolean runningTask = false;
	public boolean isOk = false;
	String pdfStatus = "success";
	String addressNew = "";
	 // C_AddMarks_MCR from the user table. The value "1" shows the work-contact question button on
	 // rows in MCR mode.
	 private String addMarksFlag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				Log.e("sfa", "Chemist_MSR_Act");
		// All user settings come from the FSCODE preferences. fs_code falls back to "n.a" when
		// none is stored.
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		fs_code = pref.getString("fscode", "n.a");

		// Any device type other than "tab", including an empty value, locks the screen to
		// portrait. Tablets keep free rotation.
		if (!pref.getString("devType", "tab").equalsIgnoreCase("tab"))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // get(0) expects ELEARN_USERINFO to hold at least one row; an empty table throws here
        // before the layout is built.
        addMarksFlag=mDb.getData("SELECT C_AddMarks_MCR FROM ELEARN_USERINFO").get(0)[0];

		// The screen layout is inflated into frameLayout, which the NavigationAct base provides,
		// so the navigation frame stays around this content.
		getLayoutInflater().inflate(R.layout.chemact_mob, frameLayout);

		act1 = this;
		// Default result for the caller. It is replaced by 13 whenever a dialog forces a logout.
		setResult(1);

		headMenus();

		// Multiple login check
		new MultipleLoginLogoutCheck(Chemist_MSR_Act.this).getLoginStatus();
		// extras must be present, since toString and every later getString call dereference it.
		extras = getIntent().getExtras();
		Log.e("intentstring", extras.toString()+"******");
		lv = (ListView) findViewById(R.id.lv_stockist);
		save = ((Button) findViewById(R.id.btn_save));
		TextView txt_chem = (TextView) findViewById(R.id.txt_chem_name);
		TextView txt_pob = (TextView) findViewById(R.id.txt_chem_pob);
		TextView txt_note = (TextView) findViewById(R.id.txt_chem_note);

		TextView tv_actheader = (TextView) findViewById(R.id.tv_actheader);

		et_search = (EditText) findViewById(R.id.et_search);
		SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
		date = format1.format(new Date());
		// FMCG path. The worked-with codes are always read here because the stockist queries
		// filter on C_FSCODE = workwith_code.
		if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
			et_search.setVisibility(View.VISIBLE);
			workwith_code = mDb.getUserData("Elearn_Dcr", "c_worked_with", "n_dwr_no = " + extras.getString("dcr_no"), "_id")[0];
			// For reps whose fstype is not "1" in MCR entry, the first worked-with code is
			// resolved to its type. For example, "A12^B7" splits into ["A12","B7"] and N_TYPE is
			// looked up for A12. The -1 limit keeps trailing empty parts.
			if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {
				if (workwith_code.length() > 0) {
					dcr_workwith_code = workwith_code.split("\\^", -1);
					mcrType = mDb.getData("SELECT N_TYPE FROM ELEARN_WORKWITH WHERE C_CODE = '" + dcr_workwith_code[0] + "'").get(0)[0];
				}
			} else {
				if (workwith_code.length() > 0) {
					dcr_workwith_code = workwith_code.split("\\^", -1);
				}
			}

			// Header, list title and search hint use the configured label for stockists or
			// chemists. If that lookup throws, fixed fallback texts are shown instead.
			if (extras.getString("entryType").equalsIgnoreCase("mcr") && extras.getString("visittype").equalsIgnoreCase("stockist")) {
				try {
					tv_actheader.setText(MyApplication.dscaType("stockist").toUpperCase() + " DETAILS");
					txt_chem.setText(MyApplication.dscaType("stockist").toUpperCase() + " LIST");
					et_search.setHint("SEARCH " + MyApplication.dscaType("stockist").toUpperCase());
				} catch (Exception e) {
					et_search.setHint("SEARCH DISTRIBUTOR");
					txt_chem.setText("DISTRIBUTOR");
					tv_actheader.setText("DISTRIBUTOR DETAILS");
				}
			} else if (extras.getString("visittype").equalsIgnoreCase("stockist")) {
				try {
					tv_actheader.setText(MyApplication.dscaType("stockist").toUpperCase() + " DETAILS");
					txt_chem.setText(MyApplication.dscaType("stockist").toUpperCase() + " LIST");
					et_search.setHint("SEARCH " + MyApplication.dscaType("stockist").toUpperCase());
				} catch (Exception e) {
					txt_chem.setText("DISTRIBUTOR");
					tv_actheader.setText("DISTRIBUTOR DETAILS");
					et_search.setHint("SEARCH DISTRIBUTOR");
				}
			} else {
				try {
					tv_actheader.setText(MyApplication.dscaType("chemist").toUpperCase() + " DETAILS");
					txt_chem.setText(MyApplication.dscaType("chemist").toUpperCase() + " LIST");
					et_search.setHint("SEARCH " + MyApplication.dscaType("chemist").toUpperCase());
				} catch (Exception e) {
					et_search.setHint("SEARCH RETAILER");
					tv_actheader.setText("RETAILER DETAILS");
					txt_chem.setText("RETAILER LIST");
				}
			}
		} else {
			// Non-FMCG MCR entry for reps whose fstype is not "1". The POB column header is
			// hidden, the note header reads NOTE, and the worked-with text is loaded without being
			// split.
			if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {
				txt_pob.setVisibility(View.GONE);
				try {
					tv_actheader.setText(MyApplication.dscaType("chemist").toUpperCase() + " DETAILS");
					txt_chem.setText(MyApplication.dscaType("chemist").toUpperCase() + " LIST");
					et_search.setHint("SEARCH " + MyApplication.dscaType("chemist").toUpperCase());
				} catch (Exception e) {
					et_search.setHint("SEARCH RETAILER");
					tv_actheader.setText("RETAILER DETAILS");
					txt_chem.setText("RETAILER LIST");
				}
				txt_note.setText("NOTE");
				workwith_code = mDb.getUserData("Elearn_Dcr", "c_worked_with", "n_dwr_no = " + extras.getString("dcr_no"), "_id")[0];
			} else {
				try {
					txt_chem.setText(MyApplication.dscaType("chemist").toUpperCase() + " LIST");
					tv_actheader.setText(MyApplication.dscaType("chemist").toUpperCase() + " DETAILS");
					et_search.setHint("SEARCH " + MyApplication.dscaType("chemist").toUpperCase());
				} catch (Exception e) {
					e.printStackTrace();

					et_search.setHint("SEARCH RETAILER");
					tv_actheader.setText("RETAILER DETAILS");
					txt_chem.setText("RETAILER LIST");
				}
			}
		}

		// A c_dcrvisit_flag of "0" hides both the POB and the note column headers. getView hides
		// the matching row fields on tablets.
		if (pref.getString("c_dcrvisit_flag", "0").equalsIgnoreCase("0")) {
			txt_pob.setVisibility(View.GONE);
			txt_note.setVisibility(View.GONE);
		}

		// Fields used by row listeners and queries are copied once from the intent.
		dcrNo = extras.getString("dcr_no");
		subArea = extras.getString("subarea");
		repDate = extras.getString("repdate");
		_repDate = extras.getString("_repdate");

		// The save button picks the first kind of unsent data found. Each send path ends in
		// CameraImageAsyncc, which chains into TaskSent.
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String flag = mDb.getUserData("Elearn_Dcr", "b_flag", "n_dwr_no = '" + extras.getString("dcr_no") + "'", "_id")[0];

				// Any chemist row of this report still flagged 'false' means unsent visits. The
				// image task is started directly, and it leads into the server revalidation and
				// pending-data send.
				if (mDb.getUserData("Elearn_Dcr_chem", "_id", "n_dwr_no = " + extras.getString("dcr_no") + " and b_flag = 'false'", "_id").length > 0) {
					new CameraImageAsyncc().execute();
				} else {
					// Otherwise, deletion markers of type 3 for this report are sent with
					// SendChemist while the image upload starts at the same time.
					String[] flg_check = mDb.getUserData("Elearn_del_dsco", "_id", "n_dwr_no = " + extras.getString("dcr_no") + " and b_flag = 'false' and n_type = 3", "_id");
					if (flg_check.length > 0) {
						new SendChemist(Chemist_MSR_Act.this, mDb, Chemist_MSR_Act.this, extras.getString("dcr_no")).execute(flg_check);
						new CameraImageAsyncc().execute();
					} else {
						// Otherwise, unsent type-3 rows in Elearn_Dwr for this report are
						// submitted through CurrentEdetailData with the "switcher_submit" action.
						String[] flg_check2 = mDb.getUserData("Elearn_Dwr", "_id", "n_dwr_no = " + extras.getString("dcr_no") + " and b_flag = 'false' and n_type = 3", "_id");
						if (flg_check2.length > 0) {
							new CurrentEdetailData(Chemist_MSR_Act.this, mDb, Chemist_MSR_Act.this).execute(new String[] { "switcher_submit",
									"doctor", dcrNo, "3" });
							new CameraImageAsyncc().execute();
						} else {
							// As a last check, only images belonging to reports already marked
							// sent are looked for. The toast appears only when none of the four
							// checks found anything.
							camRowID = mDb.rawQuery("SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0", "N_DWR_NO");
							if (camRowID.length > 0) {
								new CameraImageAsyncc().execute();
							} else {
								Log.e("sensssss", "sxj");
								Toast.makeText(Chemist_MSR_Act.this, "No data To Send", Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			}
		});

		// Task is started after the save listener is set. The search watcher below can fire before
		// Task ends, but fillSampleList waits on item_code, which is set only at the end of Task's
		// background work.
		new Task().execute();

		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke reruns the full query on the UI thread with the current box
				// text.
				fillSampleList(et_search.getText()
						.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	 // Hides the top-right area, turns the menu icon into a back button that finishes this screen,
	 // and titles the header with the chemist label.
	 private void headMenus() {
			LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
			lLytTopRight.setVisibility(View.GONE);

			ImageView top_back = (ImageView) findViewById(R.id.ivMenuIcon);
			top_back.setBackgroundResource(R.drawable.blue_back);

			top_back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});

			TextView tv = (TextView) findViewById(R.id.tvGogreenHeadDash);
			tv.setTextColor(getResources().getColor(R.color.search_bordder));
			tv.setTextSize(16);
			String custom = MyApplication.dscaType("chemist");
			tv.setText(custom + " LIST");
		}
	// Callback for a sender that reports an empty result. The message is shown in a single-choice
	// alert whose buttons do nothing.
	@Override
	public void isEmpty(String result) {

		CustomAlert alert = new CustomAlert(Chemist_MSR_Act.this);
		alert.singleChoiceAlert("Message", result, false);

		alert.setDialogResult(new OnCustomClickListener() {
			public void onOkClickListener() {
			}

			public void onCancelClickListener() {
			}
		});
	}

	// The global session timer is paused while this screen is visible and restarted in onPause.
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.timer.cancel();
		gpsTracker = new GPSTracker(Chemist_MSR_Act.this);

		// Logout, GPS availability and the device time setting are checked in that order. Any
		// failing check returns before the list is refreshed and before isLogout is cleared.
		if (MyApplication.isLogout) {
			MyApplication.exitApp(Chemist_MSR_Act.this, Chemist_MSR_Act.this);
			return;
		}

		if (!gpsTracker.canGetLocation()) {
			gpsTracker.showSettingsAlert();
			return;
		}

		if (MyApplication.isTimeSettingChanged(Chemist_MSR_Act.this, Chemist_MSR_Act.this)) {
			return;
		}


		// Rows are redrawn after returning from a child screen. getView re-reads POB, note and
		// e-detail rows from the database, so changes made elsewhere appear even though state is
		// not rebuilt.
		if (resume > 0) {
			adapter.notifyDataSetInvalidated();
		}

		MyApplication.isLogout = false;
	}

	// Counts the day steps needed to reach endDate, so a partial day counts as a whole one. A
	// start of day 1 at 10:00 and an end of day 3 at 09:00 gives 2. A start that is not before the
	// end gives 0.
	public long daysBetween(Calendar startDate, Calendar endDate) {
		Calendar current = (Calendar) startDate.clone();
		long days = 0;
		while (current.before(endDate)) {
			current.add(Calendar.DAY_OF_MONTH, 1);
			days++;
		}
		return days;
	}

	// Reloads the list filtered by the typed name
	public void fillSampleList(String text) {
		// Single quotes are doubled so the text fits inside the SQL literal; "D'Souza" becomes
		// "D''Souza". Leading and trailing spaces are trimmed first.
		String search = text.trim().replace("'", "''");

		// Nothing happens until the adapter constructor has filled item_code, so typing before the
		// first load finishes does not touch a null adapter.
		if (item_code != null && item_code.length > 0) {
			chemList.clear();

			// The branch choice matches Task's doInBackground. Each query here is the same as in
			// Task, with a LIKE filter on the name added.
			if (pref.getString("companyType", "").equalsIgnoreCase("FMCG") && extras.getString("visittype").equalsIgnoreCase("stockist")) {

				chemList = mDb
						.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE "
								+ "AND T2.N_DWR_NO = '"
								+ extras.getString("dcr_no")
								+ "' WHERE T1.C_DOC_SUBAREA = '"
								+ extras.getString("subarea") + "' and T1.C_FSCODE = '" + workwith_code + "' and '" + extras.getString("_repdate") + "' BETWEEN T1.d_from_date AND T1.d_to_date"
								+ " and c_name like '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");

			} else if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {
				// c_chemDisplay_setup picks the list source. "1" uses the sub-area, "2" also
				// filters by the worked-with fscode, "3" lists chemists mapped to doctors of the
				// sub-area, and any other value, including the IFNULL default 0, uses the
				// sub-area. MCR queries add N_Total_Pob as column 3, which getView shows when
				// n_mcr_chemistPOB is "2".
				List<String[]> pobFlag = mDb.getData("SELECT ifnull(c_chemDisplay_setup,0) FROM ELEARN_USERINFO");
				if(pobFlag.get(0)[0].equalsIgnoreCase("1")) {
					// The left join keeps every chemist. Sorting N_DWR_NO descending puts chemists
					// already saved in this report ahead of the unmatched ones, whose value is
					// null and which SQLite places last in descending order.
					chemList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE,T2.N_Total_Pob FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '"
									+ extras.getString("dcr_no")
									+ "' WHERE T1.C_DOC_SUBAREA = '"
									+ extras.getString("subarea") + "' and  T1.C_NAME like '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
				}
				else if(pobFlag.get(0)[0].equalsIgnoreCase("2")) {
					chemList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE,T2.N_Total_Pob FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '"
									+ extras.getString("dcr_no")
									+ "' WHERE T1.c_fscode='"
									+ workwith_code+"' AND T1.c_doc_subarea='"+ extras.getString("subarea")+"'"
									+ " and  T1.C_NAME like '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
				}
				else if(pobFlag.get(0)[0].equalsIgnoreCase("3")) {
					chemList = mDb.getData("SELECT DISTINCT CHM.C_cODE,CHM.C_NAME,CHM.c_cat_code,EDC.N_Total_Pob FROM Tbl_ChemDoc_Mapping MAP JOIN ELEARN_DOCTOR DOC ON DOC.C_CODE=MAP.N_DOC_CODE JOIN ELEARN_CHEMIST CHM ON CHM.C_cODE=MAP.C_CHEM_CODE LEFT JOIN ELEARN_DCR_CHEM EDC ON EDC.C_CODE=CHM.C_CODE AND EDC.N_DWR_NO = '" + extras.getString("dcr_no") + "' WHERE DOC.c_doc_subarea='"+extras.getString("subarea")+"' and CHM.c_name like '%" + search + "%'");
				}
				else {
					chemList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE,T2.N_Total_Pob FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '"
									+ extras.getString("dcr_no")
									+ "' WHERE T1.C_DOC_SUBAREA = '"
									+ extras.getString("subarea") + "' and T1.c_name like '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
				}
			} else {
				Log.e("flagvalueeee", "flagvalueeee");
				List<String[]> pobFlag = mDb.getData("SELECT ifnull(c_chemDisplay_setup,0) FROM ELEARN_USERINFO");
				Log.e("flagvalueeee", pobFlag.toString());
				if(pobFlag.get(0)[0].equalsIgnoreCase("1")) {
					Log.e("flagvalueeee1", "flagvalueeee1");
					chemList = mDb
							.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON T1.C_CODE = T2.C_CODE "
									+ "AND T2.N_DWR_NO = '"
									+ extras.getString("dcr_no")
									+ "' WHERE T1.C_DOC_SUBAREA = '"
									+ extras.getString("subarea") + "' and  T1.C_NAME like '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
				}
				else if(pobFlag.get(0)[0].equalsIgnoreCase("2")) {
					Log.e("flagvalueeee2", "flagvalueeee2");
					// Outside MCR, setup "2" filters by the rep's own fscode from preferences
					// rather than by the worked-with code.
					chemList = mDb
							.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON T1.C_CODE = T2.C_CODE "
									+ "AND T2.N_DWR_NO = '"
									+ extras.getString("dcr_no")
									+ "' WHERE T1.c_fscode='"
									+ pref.getString("fscode", "n.a")+"' AND T1.c_doc_subarea='"+ extras.getString("subarea")+"'"
									+ " and  T1.C_NAME like '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME ");
				}
				else if(pobFlag.get(0)[0].equalsIgnoreCase("3")) {
					Log.e("flagvalueeee3", "flagvalueeee3");
					chemList = mDb.getData("SELECT DISTINCT CHM.C_cODE,CHM.C_NAME,CHM.c_cat_code FROM Tbl_ChemDoc_Mapping MAP JOIN ELEARN_DOCTOR DOC ON DOC.C_CODE=MAP.N_DOC_CODE JOIN ELEARN_CHEMIST CHM ON CHM.C_cODE=MAP.C_CHEM_CODE WHERE DOC.c_doc_subarea='"+extras.getString("subarea")+"' and CHM.C_NAME like '%" + search + "%' ORDER BY CHM.C_NAME");
				}
				else{
					Log.e("flagvalueeee4", "flagvalueeee4");
					chemList = mDb
							.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON T1.C_CODE = T2.C_CODE "
									+ "AND T2.N_DWR_NO = '"
									+ extras.getString("dcr_no")
									+ "' WHERE T1.C_DOC_SUBAREA = '"
									+ extras.getString("subarea") + "' and T1.c_name like '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
				}
			}

			// Each listed code is matched against the saved codes without regard to case. For
			// listed codes [C1,C2,C3] and saved [c2], state becomes [false,true,false].
			state = new boolean[chemList.size()];
			String[] chemNoList = mDb.getUserData("Elearn_Dcr_chem", "c_code", "n_dwr_no = '" + extras.getString("dcr_no") + "'", "_id");

			for (int i = 0; i < chemList.size(); i++) {
				boolean tmp = false;
				for (int j = 0; j < chemNoList.length; j++) {
					if (chemList.get(i)[0].equalsIgnoreCase(chemNoList[j])) {
						tmp = true;
					}
				}

				if (tmp)
					state[i] = true;
				else
					state[i] = false;
			}

			// The adapter reads chemList and state directly, so a change notification is enough;
			// no new adapter is built.
			adapter.notifyDataSetChanged();
		}
	}

	private ListView lv;
	EditText et_search;
	// Loads the unfiltered list off the UI thread, fills the shared chemList and state fields, and
	// builds the adapter. onPostExecute attaches the adapter and marks the screen as loaded.
	public class Task extends AsyncTask<Void, Void, Void> {
		TransparentProgressDialog pdlg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The screen is kept on while the load runs, and the flag is cleared in onPostExecute.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(Chemist_MSR_Act.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// FMCG stockist visits list only stockists of the worked-with fscode whose validity
			// range contains the report date in _repdate.
			if (pref.getString("companyType", "").equalsIgnoreCase("FMCG") && extras.getString("visittype").equalsIgnoreCase("stockist")) {

				chemList = mDb
						.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE "
								+ "AND T2.N_DWR_NO = '"
								+ extras.getString("dcr_no")
								+ "' WHERE T1.C_DOC_SUBAREA = '"
								+ extras.getString("subarea") + "' and T1.C_FSCODE = '" + workwith_code + "' and '" + extras.getString("_repdate") + "' BETWEEN T1.d_from_date AND T1.d_to_date" + ""
								+ " ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");

			} else if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {
				List<String[]> pobFlag = mDb.getData("SELECT ifnull(c_chemDisplay_setup,0) FROM ELEARN_USERINFO");
				if(pobFlag.get(0)[0].equalsIgnoreCase("1")) {
					chemList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE,T2.N_Total_Pob FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '"
									+ extras.getString("dcr_no")
									+ "' WHERE T1.C_DOC_SUBAREA = '"
									+ extras.getString("subarea") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
				}
				else if(pobFlag.get(0)[0].equalsIgnoreCase("2")) {
					chemList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE,T2.N_Total_Pob FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '"
									+ extras.getString("dcr_no")
									+ "' WHERE T1.c_fscode='"
									+ workwith_code+"' AND T1.c_doc_subarea='"+ extras.getString("subarea")+"'"
									+ " ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
				}
				else if(pobFlag.get(0)[0].equalsIgnoreCase("3")) {
					chemList = mDb.getData("SELECT DISTINCT CHM.C_cODE,CHM.C_NAME,CHM.c_cat_code,EDC.N_Total_Pob FROM Tbl_ChemDoc_Mapping MAP JOIN ELEARN_DOCTOR DOC ON DOC.C_CODE=MAP.N_DOC_CODE JOIN ELEARN_CHEMIST CHM ON CHM.C_cODE=MAP.C_CHEM_CODE LEFT JOIN ELEARN_DCR_CHEM EDC ON EDC.C_CODE=CHM.C_CODE AND EDC.N_DWR_NO = '" + extras.getString("dcr_no") + "' WHERE DOC.c_doc_subarea='"+extras.getString("subarea")+"'");
				}
				else {
					chemList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE,T2.N_Total_Pob FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '"
									+ extras.getString("dcr_no")
									+ "' WHERE T1.C_DOC_SUBAREA = '"
									+ extras.getString("subarea") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
				}
			} else {
				List<String[]> pobFlag = mDb.getData("SELECT ifnull(c_chemDisplay_setup,0) FROM ELEARN_USERINFO");
				if(pobFlag.get(0)[0].equalsIgnoreCase("1")) {
					chemList = mDb
							.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON T1.C_CODE = T2.C_CODE "
									+ "AND T2.N_DWR_NO = '"
									+ extras.getString("dcr_no")
									+ "' WHERE T1.C_DOC_SUBAREA = '"
									+ extras.getString("subarea") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
				}
				else if(pobFlag.get(0)[0].equalsIgnoreCase("2")) {
					chemList = mDb
							.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON T1.C_CODE = T2.C_CODE "
									+ "AND T2.N_DWR_NO = '"
									+ extras.getString("dcr_no")
									+ "' WHERE T1.c_fscode='"
									+ pref.getString("fscode", "n.a")+"' AND T1.c_doc_subarea='"+ extras.getString("subarea")+"'"
									+ " ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
				}
				else if(pobFlag.get(0)[0].equalsIgnoreCase("3")) {
					chemList = mDb.getData("SELECT DISTINCT CHM.C_cODE,CHM.C_NAME,CHM.c_cat_code FROM Tbl_ChemDoc_Mapping MAP JOIN ELEARN_DOCTOR DOC ON DOC.C_CODE=MAP.N_DOC_CODE JOIN ELEARN_CHEMIST CHM ON CHM.C_cODE=MAP.C_CHEM_CODE WHERE DOC.c_doc_subarea='"+extras.getString("subarea")+"'");
				}
				else{
					chemList = mDb
							.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', ''), T1.C_CAT_CODE FROM ELEARN_CHEMIST T1 LEFT JOIN ELEARN_DCR_CHEM T2 ON T1.C_CODE = T2.C_CODE "
									+ "AND T2.N_DWR_NO = '"
									+ extras.getString("dcr_no")
									+ "' WHERE T1.C_DOC_SUBAREA = '"
									+ extras.getString("subarea") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
				}

			}

			state = new boolean[chemList.size()];
			String[] chemNoList = mDb.getUserData("Elearn_Dcr_chem", "c_code", "n_dwr_no = '" + extras.getString("dcr_no") + "'", "_id");

			for (int i = 0; i < chemList.size(); i++) {
				boolean tmp = false;
				for (int j = 0; j < chemNoList.length; j++) {
					if (chemList.get(i)[0].equalsIgnoreCase(chemNoList[j])) {
						tmp = true;
					}
				}

				if (tmp)
					state[i] = true;
				else
					state[i] = false;
			}

			// The adapter is created after state has its final length, because getView reads state
			// by position.
			adapter = new StockAdapter(Chemist_MSR_Act.this);
			return null;
		}

		/**
		 * Reports only whether an active network entry exists, without testing that the server can
		 * be reached.
		 */
		private boolean isNetworkAvailable() {
			ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			return activeNetworkInfo != null;
		}

		@Override
		protected void onPostExecute(Void result) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			lv.setAdapter(adapter);

			pdlg.dismiss();
			// From now on onResume may refresh the list.
			resume = 1;
		}

	}

	// Builds every row from scratch and reloads its saved values from the database on each call.
	// Row listeners write visit, order, note and location data as the user interacts.
	public class StockAdapter extends BaseAdapter {

		Context mContext;
		LayoutInflater inflator;
		String chemRowId;
		TextView tvChemistName;

		public StockAdapter(Context context) {
			mContext = context;
			inflator = getLayoutInflater();
			// The names of all sub-area chemists become the readiness guard for fillSampleList.
			item_code = mDb.getUserData("Elearn_Chemist", "c_name", "c_doc_subarea = '" + subArea + "'", "_id");

			// Reads every order of this report as stockist code and order number pairs.
			oder_numbers = mDb.getUserData("select c_stk_code,n_orderno from Elearn_Fmcg_oe where n_dwr_no='" + extras.getString("dcr_no") + "'");
		}

		@Override
		public int getCount() {
			Log.e("CHEMISTLISTSIZE", chemList.size() + "<>");
			return chemList.size();
		}

		@Override
		public Object getItem(int position1) {
			return null;
		}

		@Override
		public long getItemId(int position1) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated each time and convertView is not reused, so each row's
			// listeners are bound only to its own position.
			View row = inflator.inflate(R.layout.lvchem_mob, parent, false);
			// The widgets of this row are captured as finals so the listeners below can update the
			// same row.
			final CheckBox chk = (CheckBox) row.findViewById(R.id.chk_chem);
			final ImageView edetailImage = (ImageView) row.findViewById(R.id.imb_edetail);
			final EditText tv_close = (EditText) row.findViewById(R.id.et_pob);
			final EditText tv_sales = (EditText) row.findViewById(R.id.et_notes);

			final ImageView imb_camera = (ImageView) row.findViewById(R.id.imb_camera);

			final ImageView pobDetailImage = (ImageView) row.findViewById(R.id.imbPobDet);
			final TextView tvCamera = (TextView) row.findViewById(R.id.tvCamera);
			TextView tvEdetail = (TextView) row.findViewById(R.id.tvEdetail);
			tvChemistName = (TextView) row.findViewById(R.id.tvChemistName);
			final LinearLayout llytPobDetails = (LinearLayout) row.findViewById(R.id.llytPobDetails);
			TextView tvTotalPob = (TextView) row.findViewById(R.id.tvTotalPob);
			TextView etTotalPob = (TextView) row.findViewById(R.id.etTotalPob);

			final ImageView imbWorkContact = (ImageView) row.findViewById(R.id.imb_workContact);
			final TextView tvWorkContact = (TextView) row.findViewById(R.id.tvWorkContact);

			// In MCR entry with n_mcr_chemistPOB "2", the total POB from column 3 replaces the POB
			// input. Because the row was just inflated, which branch runs depends only on the
			// layout's default visibility of llytPobDetails.
			if(!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {
				String chemistPOBFlag=mDb.getData("Elearn_UserInfo",new String[]{"n_mcr_chemistPOB"},"_id = 1","_id").get(0)[0];
				if (chemistPOBFlag.equalsIgnoreCase("2")) {
					if (llytPobDetails.getVisibility() == LinearLayout.GONE) {
						llytPobDetails.setVisibility(LinearLayout.VISIBLE);
						tvTotalPob.setVisibility(TextView.VISIBLE);
						etTotalPob.setVisibility(EditText.VISIBLE);
						tv_close.setVisibility(EditText.GONE);
						etTotalPob.setText(chemList.get(position)[3]);
					} else {
						llytPobDetails.setVisibility(LinearLayout.GONE);
					}
				}
			}
			// The work-contact button shows only when addMarksFlag is "1" in MCR entry. Unchecked
			// rows hide it again further down.
			if(addMarksFlag.equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")){
				imbWorkContact.setVisibility(View.VISIBLE);
				tvWorkContact.setVisibility(View.VISIBLE);
			}
			else{
				imbWorkContact.setVisibility(View.GONE);
				tvWorkContact.setVisibility(View.GONE);
			}
			// Reseeds the question-type tables and opens WorkContactQuestion for this chemist with
			// dscaType "3" and group "00".
			imbWorkContact.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					//For question types
					mDb.deleteDataInTable("Tbl_WrkQuestionType");
					mDb.deleteDataInTable("Tbl_WrkQuestionType_Det");

					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (1,'Yes/No',0,'Option',Null)");
					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (2,'True/Flase',0,'Option',Null)");
					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (3,'Rating Options',0,'Option',Null)");
					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (4,'Star Rating',0,'Star',Null)");
					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (5,'Text Data',0,'Text','N')");
					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (6,'Choice',0,'Choice',Null)");
					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (7,'Multiple Choice',0,'MultipleChoice',Null)");
					//For question types end

					//For question detail types
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (1,1,'Yes',0)");
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (1,2,'No',0)");
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (2,1,'True',0)");
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (2,2,'False',0)");
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,1,'Poor',0)");
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,2,'Average',0)");
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,3,'Good',0)");
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,4,'Very Good',0)");
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,5,'Excellent',0)");
					//For question detail types end

					Intent intent = new Intent(Chemist_MSR_Act.this, WorkContactQuestion.class);
					Bundle bundle = new Bundle();

					// The report's worked-with text is passed on. get(0) expects the ELEARN_DCR
					// row for this report to exist.
					intent.putExtra("workedWith", mDb.getData("SELECT C_WORKED_WITH FROM ELEARN_DCR WHERE N_DWR_NO='" + extras.getString("dcr_no") + "'").get(0)[0]);
					intent.putExtra("DocCode", chemList.get(position)[0]);
					intent.putExtra("dscaType", "3");
					intent.putExtra("dcr_No", extras.getString("dcr_no"));
					intent.putExtra("group_code", "00");
					intent.putExtra("repdate", _repDate);
					startActivity(intent);
				}
			});

			// Opens order entry for this row. For MCR reps whose fstype is not "1", an order
			// header is prepared in Elearn_Fmcg_oe first; otherwise the worktype's n_chemorder
			// decides whether order entry is allowed.
			pobDetailImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.e("pob image", "inininin");
					if(!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {

						// Checking the box here fires the checked listener, which saves the visit
						// and a location row before the order is prepared.
						chk.setChecked(true);
						imb_camera.setVisibility(View.VISIBLE);
						tvCamera.setVisibility(View.VISIBLE);

						// Counts every order on the device, not only this report's. An empty table
						// starts numbering at "1".
						int orderno = mDb.getUserData("Elearn_Fmcg_oe", "_id", "_id").length;
						Log.e("111111", "111");
						if (orderno > 0) {
							try {
								Log.e("111111", "222");
								// An existing order of this report for this stockist, with no
								// chemist code, is reused. When none exists, indexing the empty
								// result throws, and the catch takes the highest order number plus
								// one; a highest of 41 gives "42".
								getCurrentOrder = mDb.getUserData("Elearn_Fmcg_oe", "n_orderno", "n_dwr_no = '" + dcrNo + "' and c_chem_code is null  and c_stk_code = '" + chemList.get(position)[0] + "'", "_id")[0];
							} catch (Exception e) {
								e.printStackTrace();
								getCurrentOrder = mDb.rawQuery("Select (n_orderno + 1) n_orderno from Elearn_Fmcg_oe order by n_orderno desc limit 1", "n_orderno")[0];
								Log.e("111111", "333");
							}
						} else {
							getCurrentOrder = "1";
							Log.e("111111", "444");
						}

						orderNo = getCurrentOrder;

						// Reopens the existing order by resetting its flag. Only when no row was
						// updated is a new header inserted, with type "2", status "not sent" and
						// today's date rewritten from dd-MM-yyyy to yyyy-MM-dd.
						int getString = mDb.updateAnyData("Elearn_Fmcg_oe", new String[] { "b_flag" }, new String[] { "false" }, "n_dwr_no = '"
								+ dcrNo + "' and c_chem_code is null and c_stk_code = '" + chemList.get(position)[0] + "'");
						if (getString > 0) {
							Log.e("111111", "555");
						} else {
							Log.e("111111", "666");
							SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
							SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
							String date2 = null;
							try {
								date2 = format2.format(format1.parse(date));
								Log.e("datecheckkkkkkkkkkkkk", date2 + "*****");
							} catch (ParseException e) {
								e.printStackTrace();
							}
							MyApplication.logite("rep-dateeee", _repDate + "-*");
							mDb.insertData(8, new String[] { "n_dwr_no", "n_orderno", "d_rep_date", "d_date", "c_stk_code", "n_type", "b_flag", "c_status" }, new String[] {
									dcrNo, orderNo, _repDate, date2, chemList.get(position)[0], "2", "false", "not sent" }, "Elearn_Fmcg_oe");
							Log.e("111111", "777");
						}
						
						
						Log.e("pob image", "ininini1");
						// With n_mcr_chemistPOB "2", the chemist row is created or overwritten
						// with empty POB and note, the worked-with data is reloaded, and order
						// entry opens while this screen finishes. Any other value only toggles the
						// inline POB panel.
						String chemistPOBFlag=mDb.getData("Elearn_UserInfo",new String[]{"n_mcr_chemistPOB"},"_id = 1","_id").get(0)[0];
						if (chemistPOBFlag.equalsIgnoreCase("2")) {
							int updateQry = mDb
									.updateAnyData(
											"Elearn_Dcr_chem",
											new String[] { "n_dwr_no", "c_code", "n_pob", "c_item_note", "b_flag" },
											new String[] { dcrNo, chemList.get(position)[0], "", "", "false" },
											"n_dwr_no = '" + extras.getString("dcr_no") + "' and c_code = '"
													+ chemList.get(position)[0] + "'");

							// updateAnyData returns the number of rows changed; 0 means the
							// chemist had no row yet, so a 7-column insert creates it.
							if (updateQry <= 0)
								mDb.insertData(
										7,
										new String[] { "n_dwr_no", "c_code", "n_pob", "c_item_note", "b_flag",
												"n_send_status", "c_status" },
										new String[] { dcrNo, chemList.get(position)[0], "", "", "false",
												"not sent", "" }, "Elearn_Dcr_chem");

							Log.e("pob image", "inininin2");

							// date is switched to yyyy-MM-dd here because it goes straight into
							// the postdate extra.
							date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
							workwith_code = mDb.getUserData("Elearn_Dcr", "c_worked_with", "n_dwr_no = " + extras.getString("dcr_no"), "_id")[0];
							if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {
								if (workwith_code.length() > 0) {
									dcr_workwith_code = workwith_code.split("\\^", -1);
									mcrType = mDb.getData("SELECT N_TYPE FROM ELEARN_WORKWITH WHERE C_CODE = '" + dcr_workwith_code[0] + "'").get(0)[0];
								}
							} else {
								if (workwith_code.length() > 0) {
									dcr_workwith_code = workwith_code.split("\\^", -1);
								}
							}

							intent = new Intent(Chemist_MSR_Act.this, Activity_DoctorOE.class);
							intent.putExtra("dcr_no", extras.getString("dcr_no"));
							intent.putExtra("subarea", subArea);
							intent.putExtra("whichPage", "chemist");
							intent.putExtra("doctor", chemList.get(position)[0]);
							intent.putExtra("repdate", extras.getString("repdate"));
							intent.putExtra("_repdate", extras.getString("_repdate"));
							intent.putExtra("postdate", date);
							Log.e("pimage1", date + "inininin3");
							Log.e("pimage2", extras.getString("_repdate") + "inininin3");
							intent.putExtra("entryType", extras.getString("entryType"));
							if (extras.getString("entryType").equalsIgnoreCase("mcr")) {
								// dcr_workwith_code was just recomputed above; a report with an
								// empty worked-with text leaves it as it was.
								intent.putExtra("workedWith", dcr_workwith_code[0]);
								intent.putExtra("workedWithType", mcrType);
								intent.putExtra("chem_worktype", extras.getString("chem_worktype"));
							}
							intent.putExtra("fmcg_type", "3");
							startActivityForResult(intent, 501);
							finish();
						}
						else{
							Log.e("pob image","inininin3");
							if (llytPobDetails.getVisibility() == LinearLayout.GONE) {
								llytPobDetails.setVisibility(LinearLayout.VISIBLE);
							}
							else{
								llytPobDetails.setVisibility(LinearLayout.GONE);
							}
						}
					}
					else{
						// Outside that MCR mode, the worktype's n_chemorder flag decides the
						// action. "1" marks the visit and opens order entry without finishing this
						// screen; otherwise the POB panel toggles. get(0) expects the worktype row
						// to exist.
						String mcrPob = mDb.getData("SELECT n_chemorder FROM ELEARN_WORKTYPE where c_code ='"+ extras.getString("chem_worktype")+"'").get(0)[0];
						if(mcrPob.equalsIgnoreCase("1")){
							chk.setChecked(true);
							imb_camera.setVisibility(View.VISIBLE);
							tvCamera.setVisibility(View.VISIBLE);
							llytPobDetails.setVisibility(View.INVISIBLE);

							int updateQry = mDb
									.updateAnyData(
											"Elearn_Dcr_chem",
											new String[] { "n_dwr_no", "c_code", "n_pob", "c_item_note", "b_flag" },
											new String[] { dcrNo, chemList.get(position)[0], "", "", "false" },
											"n_dwr_no = '" + extras.getString("dcr_no") + "' and c_code = '"
													+ chemList.get(position)[0] + "'");

							if (updateQry <= 0)
								mDb.insertData(
										7,
										new String[] { "n_dwr_no", "c_code", "n_pob", "c_item_note", "b_flag",
												"n_send_status", "c_status" },
										new String[] { dcrNo, chemList.get(position)[0], "", "", "false",
												"not sent", "" }, "Elearn_Dcr_chem");

							intent = new Intent(Chemist_MSR_Act.this, Activity_DoctorOE.class);
							intent.putExtra("dcr_no", extras.getString("dcr_no"));
							intent.putExtra("subarea", subArea);
							intent.putExtra("whichPage", "chemist");
							intent.putExtra("doctor", chemList.get(position)[0]);
							intent.putExtra("repdate", extras.getString("repdate"));
							intent.putExtra("_repdate", extras.getString("_repdate"));
							SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
							SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
							String date2 = null;
							try {
								// Today's dd-MM-yyyy date from onCreate is rewritten to yyyy-MM-dd
								// for the postdate extra. A parse failure leaves postdate null.
								date2 = format2.format(format1.parse(date));
								Log.e("KITTUMMM", date2 + "*****");
							} catch (ParseException e) {
								e.printStackTrace();
							}

							intent.putExtra("postdate", date2);
							intent.putExtra("entryType", extras.getString("entryType"));
							if (extras.getString("entryType").equalsIgnoreCase("mcr")) {
								intent.putExtra("workedWith", dcr_workwith_code[0]);
								intent.putExtra("workedWithType", mcrType);
								intent.putExtra("chem_worktype", extras.getString("chem_worktype"));

							}
							intent.putExtra("fmcg_type", "3");
							startActivityForResult(intent, 501);
						}
						else{
							if (llytPobDetails.getVisibility() == LinearLayout.GONE) {
								llytPobDetails.setVisibility(LinearLayout.VISIBLE);
							}
							else{
								llytPobDetails.setVisibility(LinearLayout.GONE);
							}
						}
					}
				}
			});

			// Non-FMCG MCR reps with n_mcr_chemistPOB "0" get no POB input on the row.
			if(!pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
				if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {
					String chemistPOBFlag=mDb.getData("Elearn_UserInfo",new String[]{"n_mcr_chemistPOB"},"_id = 1","_id").get(0)[0];
					if(chemistPOBFlag.equalsIgnoreCase("0")) {
						tv_close.setVisibility(EditText.GONE);
					}else if (chemistPOBFlag.equalsIgnoreCase("0")) {
						tv_close.setVisibility(EditText.VISIBLE);
					}
				}
			}

			// The row shows "name [code]", and the code is kept as the tag of the name view.
			tvChemistName.setText(chemList.get(position)[1] + " ["
					+ chemList.get(position)[0] + "]");
			tvChemistName.setTag(chemList.get(position)[0]);
			Log.e("oder_numberssize", oder_numbers.size() + "");
			for (int i = 0; i < oder_numbers.size(); i++) {
				if (oder_numbers.get(i)[0]
						.equalsIgnoreCase(chemList.get(position)[0])) {

				}

			}

			// Rows saved in this report are drawn checked in the highlight colour, with the camera
			// icon when n_camera is "1", and their saved POB and note are reloaded into the
			// fields.
			if (state[position]) {
				// These setChecked and setText calls run before the checked listener and text
				// watchers are attached further down, so drawing a row never triggers database
				// writes.
				chk.setChecked(true);
				tvChemistName.setTextColor(Color.parseColor("#50D2C2"));

				if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
					imb_camera.setVisibility(View.VISIBLE);
					tvCamera.setVisibility(View.VISIBLE);
				} else {
					imb_camera.setVisibility(View.GONE);
					tvCamera.setVisibility(View.GONE);
				}

				// IFNULL turns a missing value into 0, so a saved row with no POB shows "0" in the
				// field; the note query does the same for a missing note.
				List<String[]> fetchPob = mDb.getData("SELECT IFNULL(n_pob, 0) pob FROM ELEARN_DCR_CHEM WHERE n_dwr_no = '" + extras.getString("dcr_no") + "' AND c_code = '"
						+ chemList.get(position)[0] + "'");

				if (fetchPob != null && fetchPob.size() > 0) {
					tv_close.setText(fetchPob.get(0)[0]);
					if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
						imb_camera.setVisibility(View.VISIBLE);
						tvCamera.setVisibility(View.VISIBLE);
					} else {
						imb_camera.setVisibility(View.GONE);
						tvCamera.setVisibility(View.GONE);
					}
					chk.setChecked(true);
					tvChemistName.setTextColor(Color.parseColor("#50D2C2"));
				}

				List<String[]> fetchInote = mDb.getData("SELECT IFNULL(c_item_note, 0) note FROM ELEARN_DCR_CHEM WHERE n_dwr_no = '" + extras.getString("dcr_no") + "' AND c_code = '"
						+ chemList.get(position)[0] + "'");

				if (fetchInote != null && fetchInote.size() > 0) {
					tv_sales.setText(fetchInote.get(0)[0]);
					if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
						imb_camera.setVisibility(View.VISIBLE);
						tvCamera.setVisibility(View.VISIBLE);
					} else {
						imb_camera.setVisibility(View.GONE);
						tvCamera.setVisibility(View.GONE);
					}
					chk.setChecked(true);
					tvChemistName.setTextColor(Color.parseColor("#50D2C2"));
				}

				List<String[]> data = mDb.getData("SELECT c_code FROM ELEARN_DCR_CHEM WHERE n_dwr_no ='" + extras.getString("dcr_no") + "' AND c_code ='"
						+ chemList.get(position)[0] + "'");
				if (data != null && data.size() > 0) {
					if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
						imb_camera.setVisibility(View.VISIBLE);
						tvCamera.setVisibility(View.VISIBLE);
					} else {
						imb_camera.setVisibility(View.GONE);
						tvCamera.setVisibility(View.GONE);
					}
					chk.setChecked(true);
					tvChemistName.setTextColor(Color.parseColor("#50D2C2"));
				}
			} else {
				// Unvisited rows never show the work-contact button, whatever addMarksFlag holds.
				imbWorkContact.setVisibility(View.GONE);
				tvWorkContact.setVisibility(View.GONE);
			}

			try {

				// A row in Elearn_Dwr for this code, report and the intent's n_type also draws the
				// row as visited. Query errors are caught and only printed.
				String[] camCheck = mDb.getUserData("Elearn_Dwr", "_id", "c_doc_code = '" + chemList.get(position)[0]
						+ "' and n_dwr_no = '" + extras.getString("dcr_no") + "' and n_type = '" + extras.getString("n_type") + "'",
						"_id");

				if (camCheck.length > 0) {
					chk.setChecked(true);
					Log.e("colochek44", "colochek44");
					tvChemistName.setTextColor(Color.parseColor("#50D2C2"));

					if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
						imb_camera.setVisibility(View.VISIBLE);
						tvCamera.setVisibility(View.VISIBLE);
					} else {
						imb_camera.setVisibility(View.GONE);
						tvCamera.setVisibility(View.GONE);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Final copies let the listener below reach these views.
			final EditText tv_sales1 = tv_sales;
			final TextView tvWorkContact1 = tvWorkContact;
			// Checking a row records the visit and its location; unchecking removes the visit, its
			// order and its order items, and queues a server-side delete when needed.
			chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					if (isChecked) {
						// A location row is logged on each check, using the current GPS fix.
						chemist = chemList.get(position)[0];
						getLocation(chemist);

						state[position] = true;

						if(addMarksFlag.equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")){
							imbWorkContact.setVisibility(View.VISIBLE);
							tvWorkContact1.setVisibility(View.VISIBLE);
						}
						else{
							imbWorkContact.setVisibility(View.GONE);
							tvWorkContact1.setVisibility(View.GONE);
						}

						if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
							imb_camera.setVisibility(View.VISIBLE);
							tvCamera.setVisibility(View.VISIBLE);
						} else {
							imb_camera.setVisibility(View.GONE);
							tvCamera.setVisibility(View.GONE);
						}

						// First step: make sure the chemist row exists (4-column insert when the
						// update changes nothing). Second step: store the current POB and note.
						// After each step every row of this report is set back to b_flag 'false',
						// so the whole report is resent.
						int updateUda = mDb.updateDataWithClause("Elearn_Dcr_chem",
								new String[] { "c_code", "b_flag" },
								new String[] { chemList.get(position)[0], "false" },
								"n_dwr_no = '" + extras.getString("dcr_no") + "' and c_code = '"
										+ chemList.get(position)[0] + "'");

						if (updateUda > 0) {
							mDb.updateDataWithClause("Elearn_Dcr_chem", new String[] { "b_flag" },
									new String[] { "false" }, "n_dwr_no = '" + extras.getString("dcr_no") + "'");
						} else {
							mDb.insertData(4, new String[] { "n_dwr_no", "c_code", "b_flag", "n_send_status" },
									new String[] { extras.getString("dcr_no"), chemList.get(position)[0],
											"false", "not sent" }, "Elearn_Dcr_chem");

							mDb.updateDataWithClause("Elearn_Dcr_chem", new String[] { "b_flag" },
									new String[] { "false" }, "n_dwr_no = '" + extras.getString("dcr_no") + "'");

						}

						updateUda = mDb.updateDataWithClause("Elearn_Dcr_chem",
								new String[] { "n_pob", "c_item_note", "b_flag" },
								new String[] { tv_close.getText().toString(), tv_sales.getText().toString(), "false" },
								"n_dwr_no = '" + extras.getString("dcr_no") + "' and c_code = '"
										+ chemList.get(position)[0] + "'");

						if (updateUda > 0) {
							mDb.updateDataWithClause("Elearn_Dcr_chem", new String[] { "b_flag" },
									new String[] { "false" }, "n_dwr_no = '" + extras.getString("dcr_no") + "'");
						} else {
							mDb.insertData(6,
									new String[] { "n_dwr_no", "c_code", "n_pob", "c_item_note", "b_flag", "n_send_status" },
									new String[] { extras.getString("dcr_no"), chemList.get(position)[0],
											tv_close.getText().toString(), tv_sales.getText().toString(), "false",
											"not sent" }, "Elearn_Dcr_chem");

							mDb.updateDataWithClause("Elearn_Dcr_chem", new String[] { "b_flag" },
									new String[] { "false" }, "n_dwr_no = '" + extras.getString("dcr_no") + "'");

						}
						// A pending delete marker for this chemist is removed, so checking again
						// cancels an earlier uncheck that had not been sent yet.
						String[] del_dsco = mDb.getUserData("Elearn_del_dsco", "_id", "n_dwr_no = '"
								+ extras.getString("dcr_no") + "' and c_code = '" + chemList.get(position)[0]
								+ "'", "_id");

						if (del_dsco.length > 0) {
							mDb.deleteData(
									"Elearn_del_dsco",
									"n_dwr_no = '" + extras.getString("dcr_no") + "' and c_code = '"
											+ chemList.get(position)[0] + "'");

						}
					} else {
						// Unchecking hides the row actions and reverses everything the check
						// created.
						state[position] = false;
						imbWorkContact.setVisibility(View.GONE);
						tvWorkContact1.setVisibility(View.GONE);

						if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
							imb_camera.setVisibility(View.INVISIBLE);
							tvCamera.setVisibility(View.INVISIBLE);
						} else {
							imb_camera.setVisibility(View.GONE);
							tvCamera.setVisibility(View.GONE);
						}

						// A row the server already knows ("sent" or "modified") gets a type-3
						// marker in Elearn_del_dsco, which the save button sends through
						// SendChemist. A row that never left the device is only deleted.
						List<String[]> delDsco = mDb.getData("SELECT n_send_status FROM ELEARN_DCR_CHEM WHERE n_dwr_no='"
								+ extras.getString("dcr_no") + "' AND C_CODE='" + chemList.get(position)[0]
								+ "' ORDER BY _ID");

						if (delDsco != null && delDsco.size() > 0) {
							if (delDsco.get(0)[0].equalsIgnoreCase("modified") || delDsco.get(0)[0].equalsIgnoreCase("sent")) {
								mDb.insertData(4, new String[] { "n_dwr_no", "c_code", "n_type", "b_flag" },
										new String[] { extras.getString("dcr_no"), chemList.get(position)[0],
												"3", "false" }, "Elearn_del_dsco");
							}
						}

						mDb.deleteData("Elearn_Dcr_chem", "n_dwr_no = '"
								+ extras.getString("dcr_no") + "' and c_code = '" + chemList.get(position)[0]
								+ "'");
						// Removes the items of this chemist's order and then the order header.
						// When the chemist has no order, get(0) throws and the catch skips both
						// deletes.
						try{
							String orderNo=mDb.getData("select distinct n_orderno from Elearn_Fmcg_oe where c_stk_code='"
									+ chemList.get(position)[0] + "' and n_dwr_no='"
									+ extras.getString("dcr_no") + "'" ).get(0)[0];
							mDb.deleteQuery("delete from Elearn_oe_item where n_orderno='"+orderNo+"'");
							mDb.deleteQuery("delete from Elearn_Fmcg_oe where c_stk_code='"
									+ chemList.get(position)[0] + "' and n_dwr_no='"
									+ extras.getString("dcr_no") + "'");
						}
						catch (Exception e){
							e.printStackTrace();
						}
						mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"b_flag"},
								new String[]{"false"}, "n_dwr_no = '" + extras.getString("dcr_no") + "'");


						// Clearing the fields fires their watchers, but empty text and the now
						// unchecked box make both of them skip any write.
						tv_close.setText("");
						tv_sales1.setText("");
					}
				}
			});

			// Typing a POB value checks the row, which creates its record through the checked
			// listener when it was unchecked, and then stores the value in n_pob.
			tv_close.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Emptying the field changes nothing; the previously saved POB stays in the
					// database.
					if (tv_close.getText().toString().length() > 0) {
						chk.setChecked(true);
						Log.e("colochek55", "colochek55");

						if (chk.isChecked()) {
							imb_camera.setVisibility(View.VISIBLE);
							int updateData = mDb
									.updateDataWithClause(
											"Elearn_Dcr_chem",
											new String[] { "n_pob", "b_flag" },
											new String[] { tv_close.getText().toString(),
													"false" },
											"n_dwr_no = '" + extras.getString("dcr_no")
													+ "' and c_code = '" + chemList.get(position)[0] + "'");

							if (updateData > 0) {
								mDb.updateDataWithClause("Elearn_Dcr_chem", new String[] { "b_flag" }, new String[] { "false" },
										"n_dwr_no = '" + extras.getString("dcr_no") + "'");
							}
						} else {

							String dcrChem = "SELECT _ID FROM ELEARN_DWR WHERE N_DWR_NO = '"
									+ extras.getString("dcr_no")
									+ "' AND C_DOC_CODE = '"
									+ chemList.get(position)[0] + "'";
							List<String[]> decrId = mDb.getData(dcrChem);

							if (decrId.size() > 0) {

							} else {
								chk.setChecked(false);
								Log.e("colochek66", "colochek66");
							}

						}

					} else {
						Log.e("colochek88", "colochek88");
					}

				}
			});

			// Saves the note of a checked row, inserting a 5-column row when the update touched
			// nothing. For MCR reps whose fstype is not "1", typing any note checks the row first.
			tv_sales.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					if(!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")){
						if (tv_sales.getText().toString().length() > 0) {
							chk.setChecked(true);
						}
					}
					if (chk.isChecked()) {
						int updateItem = mDb
								.updateDataWithClause(
										"Elearn_Dcr_chem",
										new String[] { "c_item_note", "b_flag" },
										new String[] { tv_sales.getText().toString(),
												"false" },
										"n_dwr_no = '" + extras.getString("dcr_no")
												+ "' and c_code = '" + chemList.get(position)[0] + "'");

						if (updateItem > 0) {
							mDb.updateDataWithClause("Elearn_Dcr_chem", new String[] { "b_flag" }, new String[] { "false" },
									"n_dwr_no = '" + extras.getString("dcr_no") + "'");
						} else {
							mDb.insertData(5, new String[] { "n_dwr_no", "c_code", "c_item_note", "b_flag", "n_send_status" },
									new String[] { extras.getString("dcr_no"), chemList.get(position)[0],
											tv_sales.getText().toString(), "false", "not sent" }, "Elearn_Dcr_chem");

							mDb.updateDataWithClause("Elearn_Dcr_chem", new String[] { "b_flag" }, new String[] { "false" },
									"n_dwr_no = '" + extras.getString("dcr_no") + "'");
						}

					}

				}
			});

			// Pressing Done on the note moves focus to the POB field. Returning false lets the
			// keyboard's default Done handling run as well.
			tv_sales.setOnEditorActionListener(new OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						try {
							tv_close.requestFocus();
						} catch (Exception e) {
						}
					}
					return false;
				}
			});

			// Edetail product selection
			edetailImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int updateQry = mDb
							.updateAnyData(
									"Elearn_Dcr_chem",
									new String[] { "n_dwr_no", "c_code", "n_pob", "c_item_note", "b_flag" },
									new String[] { dcrNo, chemList.get(position)[0], "", "", "false" },
									"n_dwr_no = '" + extras.getString("dcr_no") + "' and c_code = '"
											+ chemList.get(position)[0] + "'");

					if (updateQry <= 0)
						mDb.insertData(
								7,
								new String[] { "n_dwr_no", "c_code", "n_pob", "c_item_note", "b_flag",
										"n_send_status", "c_status" },
								new String[] { dcrNo, chemList.get(position)[0], "", "", "false",
										"not sent", "" }, "Elearn_Dcr_chem");

					// The chemist row's _id, not the report number, is what keys the
					// Elearn_Dcr_Doctor_Workwith link below.
					String flag = mDb
							.getUserData("Elearn_Dcr_chem", "_id", "n_dwr_no = '"
									+ extras.getString("dcr_no") + "' and c_code = '"
									+ chemList.get(position)[0] + "'", "_id")[0];

					if (workwith_code != null && workwith_code.length() > 0) {

						int updateData = mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
								new String[] { "b_flag" }, new String[] { "false" },
								"n_dwr_no = '" + flag + "' and c_code = '" + workwith_code
										+ "' and n_type = '1'");

						if (updateData <= 0) {
							mDb.insertData(5, new String[] { "n_dwr_no", "c_code", "n_status", "n_type",
									"b_flag" }, new String[] { flag, workwith_code, "1", "1", "false" }, "Elearn_Dcr_Doctor_Workwith");
						}

					}

					chemist = chemList.get(position)[0];
					getLocation(chemist);

					Intent intent = new Intent(Chemist_MSR_Act.this,
							Edetail_Product_Selection_Activity.class);

					intent.putExtra("dcr_no", extras.getString("dcr_no"));
					intent.putExtra("doctor", chemList.get(position)[0]);
					intent.putExtra("repdate", extras.getString("repdate"));
					intent.putExtra("_repdate", extras.getString("_repdate"));
					intent.putExtra("n_type", "3");
					intent.putExtra("entryType", extras.getString("entryType"));
					intent.putExtra("className", "Chemist_MSR_Act");
					intent.putExtra("worktype", extras.getString("chem_worktype"));
					startActivityForResult(intent, 501);

				}
			});

			// Once an e-detail row exists in Elearn_Dwr for this chemist, the checkbox stops
			// responding to taps, so the visit cannot be unchecked from the list.
			if (mDb.getData(
					"SELECT _ID FROM ELEARN_DWR WHERE N_DWR_NO = '"
							+ extras.getString("dcr_no")
							+ "' AND C_DOC_CODE = '"
							+ chemList.get(position)[0] + "'")
					.size() > 0) {
				chk.setClickable(false);
			}

			MyApplication.logite("chemList.get(position)[2]", chemList.get(position)[2] + "-+");

			// Active e-detail titles for the row's category (column 2) that are valid today. MCR
			// reps whose fstype is not "1" use the worked-with code, others use their own fscode.
			if(!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {
				title_codes = mDb
						.getUserData(
								"Elearn_Master",
								"c_title_code",
								"c_title_active = '0' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date AND c_doc_cat ='"
										+ chemList.get(position)[2] + "' and c_fscode = '"+workwith_code+"'", "c_title_name");
			}
			else{
				title_codes = mDb
						.getUserData(
								"Elearn_Master",
								"c_title_code",
								"c_title_active = '0' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date AND c_doc_cat ='"
										+ chemList.get(position)[2] + "' and c_fscode = '"+ pref.getString("fscode", "n.a")+"'", "c_title_name");
			}

			// E-detail shows only on tablets when titles exist and the currday preference is 0. It
			// is hidden when c_edetail_flag is "0" and for stockist visits. Phones never show it.
			if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
				if (title_codes.length > 0 && pref.getLong(
						"currday", 0) == 0) {

					edetailImage.setVisibility(View.VISIBLE);
					tvEdetail.setVisibility(View.VISIBLE);

				} else {
					edetailImage.setVisibility(View.INVISIBLE);
					tvEdetail.setVisibility(View.INVISIBLE);
				}

				if (pref.getString("c_edetail_flag", "0").equalsIgnoreCase("0"))
					edetailImage.setVisibility(View.GONE);

				if (pref.getString("c_dcrvisit_flag", "0").equalsIgnoreCase("0")) {
					tv_close.setVisibility(View.INVISIBLE);
					tv_sales.setVisibility(View.INVISIBLE);
				}

				if (extras.getString("visittype").equalsIgnoreCase("stockist")) {
					edetailImage.setVisibility(View.INVISIBLE);
					tvEdetail.setVisibility(View.INVISIBLE);
				}
			} else {
				edetailImage.setVisibility(View.GONE);
				tvEdetail.setVisibility(View.GONE);
			}

			// Camera permission is asked first and storage second, one per tap. The camera opens
			// only when both are granted, so a rep may need three taps on a fresh install.
			imb_camera.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					int result = ContextCompat.checkSelfPermission(Chemist_MSR_Act.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					int result1 = ContextCompat.checkSelfPermission(Chemist_MSR_Act.this, Manifest.permission.CAMERA);
					if (result1 != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(Chemist_MSR_Act.this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
					} else if (result != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(Chemist_MSR_Act.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
					} else {
						takePhoto(chemList.get(position)[0]);
					}
				}
			});

			return row;
		}
	}

	// Restarting the session timer here pairs with the cancel in onResume, so the timeout only
	// counts while this screen is not in front.
	@Override
	protected void onPause() {
		super.onPause();
		if (pdlg != null)
			pdlg.dismiss();
		MyApplication.timer.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 13 from a child screen is handed on to this screen's caller, which lets a forced
		// logout close each screen up the chain.
		if (resultCode == 13) {
			setResult(resultCode);
			finish();
		}
	}

	private void takePhoto(String value) {

		// Opens the in-app camera for this report and row code; the image records themselves are
		// written outside this class.
		Intent intent = new Intent(Chemist_MSR_Act.this, DgCamActivity.class);
		intent.putExtra("dcr_no", extras.getString("dcr_no"));
		intent.putExtra("dsca_code", value);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// The check keeps a newer instance registered in act1 when an older one is destroyed
		// later.
		if (act1 == this) {
			act1 = null;
		}
		super.onDestroy();
	}

	public static void endClass() {
		if (act1 != null) {
			act1.finish();
		}
	}

	// Appends one location row per call, storing "lat,lng" text in n_amount, the battery level in
	// C_CHARGE and the mobile-network and data flags as 1 or 0. c_locname starts empty so
	// getPlaceNames can fill it later.
	protected void getLocation(String code) {
		Log.e("Chemist MSR Loc", "IN IN");

		String battery = String.valueOf(AppFunction.getBatteryLevel(Chemist_MSR_Act.this));
		boolean isgprs = AppFunction.isGPRSAvailable(Chemist_MSR_Act.this);
		boolean isnet = AppFunction.isMobileNetworkAvailable(Chemist_MSR_Act.this);
		String brand = AppFunction.getDeviceName();
		String version = String.valueOf(Build.VERSION.SDK_INT);
		String devid = pref.getString("devID", "none");
		// The fix is stored as plain text, for example "12.97,77.59"; getPlaceNames later splits
		// it on the comma.
		String latlng = gpsTracker.getLatitude() + "," + gpsTracker.getLongitude();

		mDb.insertData(10, new String[] { "n_dwr_no", "c_code", "n_amount", "C_CHARGE", "C_BRAND", "C_DEVID",
				"C_VERSION", "N_SIGNAL", "N_GPRS", "c_locname" }, new String[] { dcrNo, code, latlng,
				battery, brand, devid, version, isnet ? String.valueOf(1) : String.valueOf(0),
				isgprs ? String.valueOf(1) : String.valueOf(0), "" }, "Elearn_Dcr_doc_loc");

	}

	// Checks the connection, fills in place names, and revalidates the stored credentials with the
	// server. onPostExecute shows the outcome, or for a valid user starts the FMCG or standard
	// pending-data sender.
	public class TaskSent extends AsyncTask<String, String, Void> {

		TransparentProgressDialog pdlg;
		String result;
		DownLoadClass DlC = new DownLoadClass();
		String MESSAGE;
		String toastMsg;
		Context ctx;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(Chemist_MSR_Act.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Cleared on each run. A server error reply leaves it empty, which matches no branch
			// in onPostExecute, so nothing is shown and nothing is sent.
			toast_flg = "";
			boolean isNetworkAvailable = AppFunction.checkInternet(pref.getString("company", "www.sfa-portal.example"));

			if (isNetworkAvailable) {
				MESSAGE = "Connecting to server. Please wait...";
				publishProgress("nontimer");

				// Place names are looked up only after the connection check succeeds, since the
				// Geocoder lookup usually needs a network.
				getPlaceNames();
				if (params[0].equalsIgnoreCase("sendpendingdata")) {

					MESSAGE = "Please wait....";
					publishProgress("nontimer");

					// The stored user id and password from the first user row form the data field
					// of the request under index "199".
					String[] info = mDb.getRowData("Elearn_UserInfo", new String[] { "c_userid", "c_password" }, "_id = 1", "_id");

					WebServiceConnectingLogin userLogin = new WebServiceConnectingLogin();
					String[] username = { "companyID", "fscode", "indexno", "data" };
					String[] value = { pref.getString("companyid", "n.a"), fs_code, "199", info[0] + "~" + info[1] + "|783"};
					String resultValue = userLogin.SoapAction(username, value, pref.getString("company", "n.a"));

					// The log replaces the password with asterisks.
					Log.e("199-PASS", info[0] + "~" + "****" + "|783-" + "-");
					Log.e("XXXXXXXX", resultValue + "---");

					if (!resultValue.equalsIgnoreCase("requestError") && !resultValue.equalsIgnoreCase("responseError")) {

						String status = XMLfunctions.ParseData(resultValue, "c_description", "Mastersrow")[0];
						// Status "1" refreshes the local user record, replaces the session timer
						// and marks the user valid. An n_cat_edetail value of "1" overrides that
						// with cat_edetail, which logs the rep out. Any other status means an
						// inactive user.
						if (status.equalsIgnoreCase("1")) {
							Log.e("Jordan","Hi");
							AppFunction.insertUser(mDb, resultValue, info[0].toUpperCase(Locale.ENGLISH).trim(),
									info[1], pref.getString("companyid", "n.a").toUpperCase(Locale.ENGLISH).trim(),
									pref);

							publishProgress("timer");

							isOk = true;
							toast_flg = "validuser";

							String today_status = XMLfunctions.ParseData(resultValue,"n_cat_edetail","Mastersrow")[0];
							if (today_status.equalsIgnoreCase("1"))
								toast_flg = "cat_edetail";
						} else
							toast_flg = "inactive_user";
					}
				}
			} else
				toast_flg = "connectionFail";

			return null;
		}

		@Override
		protected void onProgressUpdate(String... params) {
			super.onProgressUpdate(params);
			// The "timer" update swaps the global session timer for one lasting sessiontimeout
			// minutes; the default of 30 gives 1,800,000 ms. It is not started here but in
			// onPause. When it runs out, a logout broadcast is sent.
			if (params[0].equalsIgnoreCase("timer")) {
				MyApplication.timer.cancel();
				MyApplication.timer = new CountDownTimer(pref.getInt("sessiontimeout", 30) * 60 * 1000, 1000) {

					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						Log.v("Test", "Call Logout by Service");

						Intent intent = new Intent();
						intent.setAction("com.caldevex.sfa.intent.action.ACTION_LOGOUT");
						intent.putExtra("value", "TestValue");
						sendBroadcast(intent);

					}
				};
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Image caches in disk and memory are cleared after every run, whatever the outcome.
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.clearDiscCache();
			imageLoader.clearMemoryCache();
			pdlg.dismiss();

			if (toast_flg == "error") {
				CustomAlert alert = new CustomAlert(Chemist_MSR_Act.this);
				alert.singleChoiceAlert("Message", "Connection failed. Please download data manually after some time.", false);
				alert.setDialogResult(new OnCustomClickListener() {
					public void onOkClickListener() {
					}

					public void onCancelClickListener() {

					}
				});
			} else if (toast_flg == "downloadSuccess")
				Toast.makeText(Chemist_MSR_Act.this, "Data downloaded successfully!", Toast.LENGTH_LONG).show();
			else if (toast_flg == "connectionFail")
				Toast.makeText(Chemist_MSR_Act.this, "No internet connection !", Toast.LENGTH_LONG).show();
			else if (toast_flg.equalsIgnoreCase("update_error")) {
				CustomAlert alert = new CustomAlert(Chemist_MSR_Act.this);
				alert.singleChoiceAlert("Message", "Connection failed. Please try again later.", false);
				alert.setDialogResult(new OnCustomClickListener() {
					public void onOkClickListener() {
					}

					public void onCancelClickListener() {

					}
				});
			} else if (toast_flg.equalsIgnoreCase("update_success")) {
				CustomAlert alert = new CustomAlert(Chemist_MSR_Act.this);
				alert.singleChoiceAlert("Message", "Data updated successfully", false);
				alert.setDialogResult(new OnCustomClickListener() {
					public void onOkClickListener() {
					}

					public void onCancelClickListener() {

					}
				});
			} else if (toast_flg.equalsIgnoreCase("cat_edetail")) {
				// For each logout outcome, OK sets result 13 and finishes, which closes the
				// screens above it through their onActivityResult handling.
				CustomAlert alert = new CustomAlert(Chemist_MSR_Act.this);
				alert.singleChoiceAlert("Message", "Work status changed. You will be logged out from the application.",
						false);
				alert.setDialogResult(new OnCustomClickListener() {
					public void onOkClickListener() {
						setResult(13);
						finish();
					}

					public void onCancelClickListener() {

					}
				});
			} else if (toast_flg.equalsIgnoreCase("inactive_user")) {
				CustomAlert alert = new CustomAlert(Chemist_MSR_Act.this);
				alert.singleChoiceAlert("Message",
						"User is inactive or invalid. You will be logged out from the application.", false);
				alert.setDialogResult(new OnCustomClickListener() {
					public void onOkClickListener() {
						setResult(13);
						finish();
					}

					public void onCancelClickListener() {

					}
				});
			} else if (toast_flg.equalsIgnoreCase("no updates")) {
				CustomAlert alert = new CustomAlert(Chemist_MSR_Act.this);
				alert.singleChoiceAlert("Message", "Data updated successfully", false);
				alert.setDialogResult(new OnCustomClickListener() {
					public void onOkClickListener() {
						setResult(13);
						finish();
					}

					public void onCancelClickListener() {

					}
				});
			} else if (toast_flg.equalsIgnoreCase("sendinactive")) {
				CustomAlert alert = new CustomAlert(Chemist_MSR_Act.this);
				alert.singleChoiceAlert("Message",
						"User is inactive or invalid. Sending is cancelled. You will be logged out from the application.",
						false);
				alert.setDialogResult(new OnCustomClickListener() {
					public void onOkClickListener() {
						setResult(13);
						finish();
					}

					public void onCancelClickListener() {

					}
				});
			} else if (toast_flg.equalsIgnoreCase("validuser")) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {

					sendPendingDataFmcg = new SendPendingDataFmcg(Chemist_MSR_Act.this, mDb);
					sendPendingDataFmcg.execute("");
				} else {
					sendPendingDataNew = new SendPendingDataNew(Chemist_MSR_Act.this, mDb, "", "0", "");
					sendPendingDataNew.execute("");
				}

				runningTask = true;

			}

		}
	}

	// Geocodes every stored location that still has an empty name and has not been sent, in _id
	// order.
	private void getPlaceNames() {

		List<String[]> newDcrDocdet = mDb.getData("SELECT n_amount,_id from Elearn_Dcr_doc_loc WHERE c_locname = '' and N_SENT = 0 order by _id");
		MyApplication.logite("NnewDcrDocselSIZEE", newDcrDocdet.size() + "-");

		for (int j = 0; j < newDcrDocdet.size(); j++) {
			// Splitting "12.5,77.3" gives 12.5 and 77.3. A stored value without a comma throws
			// here, and the exception ends the whole run of TaskSent's background work.
			getplace(newDcrDocdet.get(j)[0].toString().split(",")[0], newDcrDocdet.get(j)[0].toString().split(",")[1], newDcrDocdet.get(j)[1]);
		}

	}

	private void getplace(String lati, String longi, String id) {
		getAddress(Double.parseDouble(lati), Double.parseDouble(longi), id, Chemist_MSR_Act.this);

	}

	public void getAddress(double latitude, double longitude, String rowId, Context ctx) {

		// A fix with a zero latitude or a zero longitude is skipped and keeps an empty name.
		if (latitude != 0 && longitude != 0 && latitude != 0.0 && longitude != 0.0) {
			Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
			List<Address> addresses = null;
			try {
				// One result is requested. The name joins the first address line and the sub-admin
				// area, so a missing area gives a name ending in ",null".
				addresses = geocoder.getFromLocation(latitude, longitude, 1);
				if (addresses != null && !addresses.isEmpty()) {
					String address = "";
					try {

						String loc1 = addresses.get(0).getAddressLine(0);
						String loc3 = addresses.get(0).getSubAdminArea();

						address = loc1 + "," + loc3;
					} catch (Exception e) {
					}

					// If building the name throws, the empty name is written back, so the row
					// stays eligible for the next run.
					mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[] { "c_locname" }, new String[] { address }, "_id = '" + rowId + "'");
				}

			} catch (IOException e) {
				// An IOException from the geocoder service leaves the row unnamed for a later try.
				e.printStackTrace();
			}

		}

	}

	// Uploads images of reports already marked sent, then always starts TaskSent, even when there
	// is no network, in which case TaskSent reports the missing connection.
	private class CameraImageAsyncc extends AsyncTask<String, String, Void> {
		String message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// The dialog goes into the activity-level field, so onPause can dismiss it if the rep
			// leaves during the upload.
			pdlg = new TransparentProgressDialog(Chemist_MSR_Act.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			boolean isNetAvailable = AppFunction.checkInternet(pref.getString("company", "www.sfa-portal.example"));

			if (isNetAvailable) {
				// The join has no DISTINCT, so a report with several unsent images appears once
				// per image, and generateUploadCamData is called for it that many times.
				camRowID = mDb.rawQuery("SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0", "N_DWR_NO");
				if (camRowID.length > 0) {
					for (int count = 0; count < camRowID.length; count++) {
						new SendDataNew(Chemist_MSR_Act.this, mDb).generateUploadCamData(camRowID[count]);
					}

				}

			} else {
				message = "nonetwork";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pdlg != null)
				pdlg.dismiss();

			new TaskSent().execute("sendpendingdata");

			// The success toast shows whenever a network was found, even when no images were
			// waiting.
			if (!message.equalsIgnoreCase("nonetwork"))
				Toast.makeText(Chemist_MSR_Act.this, "Data Processed Successfully", Toast.LENGTH_LONG).show();

		}

	}

}
