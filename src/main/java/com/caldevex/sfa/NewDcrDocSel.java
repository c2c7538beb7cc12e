/*
 * Shows the doctors of one sub-area for a single report number, held in intentExtras under
 * "dcr_no", and records what the user does with each doctor in the local database. Opening the
 * screen reads the report's worked-with codes, and the docAdapter constructor then loads
 * item_code; fillSampleList depends on both, so it runs only after the adapter exists.
 * fillSampleList rebuilds docList from the doctor master, optionally trims it by distance from the
 * device, and the adapter draws it. Each row shows as selected when its code is in SelDocList,
 * which is re-read from Elearn_Dcr_Doctor after every change. Row buttons write or update the
 * doctor's report row, its work-with rows and a location row, then open follow-up screens; results
 * with request code 501 refresh the list. The Save button checks promotional-activity rules and
 * then chains the upload tasks CameraImageAsync and TaskSent.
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
import android.graphics.PixelFormat;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.camera.DgCamActivity;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.workcontact_module.WorkContactQuestion;
import com.caldevex.working.SendDataNew;
import com.caldevex.working.SendDcrDocDet;
import com.caldevex.working.SendEdetailDetailFunction;
import com.caldevex.working.SendPendingDataFmcg;
import com.caldevex.working.SendPendingDataNew;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class NewDcrDocSel extends NavigationAct {
	private ListView lvDoctors;
	private Button btnSave;
	/**
	 * Adapter whose rows are the positions of docList; it must be notified after docList or
	 * SelDocList is replaced.
	 */
	private docAdapter adap;

	/**
	 * Points at the live instance so the static endClass can finish it from elsewhere; onDestroy
	 * clears it only while it still points at this instance.
	 */
	public static Activity act1;
	public static boolean isSendDcrDocDet;

	/**
	 * Rows from the doctor query in fillSampleList: [0] code, [1] name, [2] category code, [3]
	 * category name, [4] latitude, [5] longitude, all as strings. Adapter positions index straight
	 * into this list, so it must not change between a getView and a button tap without a notify.
	 */
	List<String[]> docList = new ArrayList<String[]>();
	/**
	 * Single-column rows of c_code for doctors already saved under this report number; getView
	 * compares each row's code against it, ignoring case, to decide the selected look and the view
	 * tag.
	 */
	List<String[]> SelDocList = new ArrayList<String[]>();

	private EditText et_search;

	Bundle intentExtras;

	LocalDatabase mDb = MyApplication.mDb;

	SendPendingDataNew sendPendingDataNew;
	SendPendingDataFmcg sendPendingDataFmcg;

	WebServiceConnecting wbs = new WebServiceConnecting();

	SharedPreferences pref;
	String date = null;
	String addressNew = "";

	/**
	 * c_code rows of Elearn_Dcr_Doctor for this report; its size is what the delete and back
	 * checks count as selected doctors, so it is re-read right before each check.
	 */
	List<String[]> doctormandatory = new ArrayList<String[]>();
	List<String[]> flagdoctormandatory = new ArrayList<String[]>();
	/**
	 * One row from Elearn_WorkType for the report's work type: [0] says whether a doctor is
	 * mandatory for a "dcr" entry, [1] the same for an "mcr" entry; "1" means mandatory.
	 */
	List<String[]> doctormandatoryflag = new ArrayList<String[]>();
	/**
	 * Rows of Tbl_mcr_count with a non-empty doctor count for this report; for an "mcr" entry any
	 * such row lets the user leave without selecting a doctor.
	 */
	List<String[]> doctorSummarymandatory = new ArrayList<String[]>();

	/**
	 * Passed as a string flag into each SendDcrDocDet started from Save.
	 */
	String sendDocImage = "false";

	SendEdetailDetailFunction func;
	boolean flag;
	private String fs_code;
	String[] indexes;

	/**
	 * _id of the Elearn_Dcr_Doctor row most recently written by a row button. Child tables such as
	 * Elearn_Dcr_Doctor_Workwith store this _id in their n_dwr_no column, and it is handed on to
	 * other screens as "rowid".
	 */
	String doc_rowId;
	String toast_flg;
	/**
	 * Code of the doctor whose row button was last used; check and onResume build their Elearn_Dwr
	 * lookups from it.
	 */
	String doctor;

	private static final int PERMISSION_REQUEST_CODE = 1;
	GPSTracker gpsTracker = null;

	String dcrNo;
	String repDate;
	String _repDate;
	String subArea;
	String workTypeCode;
	LinearLayout layout;
	private String delete_msg;
	String pdfStatus = "success";
	Intent intent;

	private String workwith_code;
	/**
	 * c_worked_with split on "^" with limit -1, so empty parts are kept: "A^B^" gives three
	 * entries, the last empty. Stays null when c_worked_with is empty, so every use of [0] needs a
	 * worked-with value on the report.
	 */
	private String[] dcr_workwith_code;

	TransparentProgressDialog pdlg;

	private boolean runningTask = false;
	public boolean isOk = false;

	List<String[]> no_ofvisit = new ArrayList<String[]>();
	List<String[]> flagvisitcount = new ArrayList<String[]>();
	/**
	 * Rows that filterDocList takes out of docList. The first holds doctors beyond the fence in
	 * mode "1". The second holds doctors without coordinates in mode "1", and fillSampleList
	 * appends those back at the end of docList.
	 */
	List<String[]> docListRemoveData = new ArrayList<String[]>();
	List<String[]> docListRemoveDataNull = new ArrayList<String[]>();
	/**
	 * Rows from elearn_camp_details for this report; empty means no promotional activity has been
	 * added yet.
	 */
	private List<String[]> campSize = new ArrayList<String[]>();
	private List<String[]> campVisibleFlag = new ArrayList<String[]>();

	private String campMandatoryDcr;
	private String campMandatoryMcr;
	private Date campDateDcrFrom;
	private Date campDateDcrTo;
	private Date campDateMcrFrom;
	private Date campDateMcrTo;
	private Date campReportingDate;
	/**
	 * Report numbers that have unsent rows in elearn_dsco_image and whose Elearn_Dcr row has
	 * b_flag 'true'; filled by the same query in Save and in CameraImageAsync.
	 */
	String[]camRowID;
	/**
	 * Doctor names of the sub-area, loaded once by the docAdapter constructor; fillSampleList
	 * queries only while this array is non-empty.
	 */
	String[] item_code;
    /**
     * N_TYPE of the first worked-with code, read only for an "mcr" entry when fstype is not "1";
     * passed on as "workedWithType".
     */
    private String mcrType;
	Date cDate = new Date();
	String fDate = new SimpleDateFormat("yyyy-MM-dd").format(cDate);
	/**
	 * "1" when the reporting date lies strictly inside the matching promotional window, otherwise
	 * "0"; set on each Save tap.
	 */
	private String isValidateDcr;
	private String isValidateMcr;
	private String[] title_codes;
	/**
	 * C_AddMarks_MCR from the first user-info row; "1" together with an "mcr" entry shows the
	 * work-contact button on selected rows.
	 */
	String addMarksFlag = "";
	InputFilter[] FilterArray;
	/**
	 * The order matters: the layout is inflated before any findViewById, dcr_workwith_code and
	 * mcrType are set before the adapter is built, and the adapter is built before fillSampleList,
	 * which reads item_code.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		Log.e("sfa","NewDcrDocSel");
		pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
		// The "devType" preference picks the tablet or phone layout; it defaults to "tab", and the
		// phone layout also locks the screen to portrait.
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			getLayoutInflater().inflate(R.layout.dcrdocselection_tab,
					frameLayout);

		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.dcrdocselection_mob,
					frameLayout);
		}

		MultipleLoginLogoutCheck MC = new MultipleLoginLogoutCheck(
				NewDcrDocSel.this);
		MC.getLoginStatus();
		act1 = this;
		// Default result for the calling screen; logout paths replace it with 13 before finishing.
		setResult(1);

		headMenus();
		getWindow().getAttributes().format = PixelFormat.RGBA_8888;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		intentExtras = getIntent().getExtras();

		String sql = "SELECT C_AddMarks_MCR FROM ELEARN_USERINFO";

		List<String[]> colValue = mDb.getData(sql);

		// Indexes the first row, so ELEARN_USERINFO must hold at least one row or this throws.
		addMarksFlag = colValue.get(0)[0];
		String query = "select c_code from Elearn_Dcr_Doctor where n_dwr_no ='"
				+ intentExtras.getString("dcr_no") + "'";

		doctormandatory = mDb.getData(query);

		TextView txt_docselheader = (TextView) findViewById(R.id.txt_docselheader);
		flagdoctormandatory = mDb
				.getData("select n_doc_flag_mand from Elearn_UserInfo");
		// dscaType may throw; the fixed text is then shown instead.
		try {
			txt_docselheader.setText(MyApplication.dscaType("doctor")
					.toUpperCase() + " LIST");
		} catch (Exception e) {
			txt_docselheader.setText("DOCTOR LIST");
		}
		date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

		pdlg = new TransparentProgressDialog(NewDcrDocSel.this,
				R.drawable.spinner_4);
		dcrNo = intentExtras.getString("dcr_no");
		subArea = intentExtras.getString("subarea");
		repDate = intentExtras.getString("repdate");
		_repDate = intentExtras.getString("_repdate");
		workTypeCode = intentExtras.getString("c_code");

		lvDoctors = (ListView) findViewById(R.id.lv_doctors);
		btnSave = (Button) findViewById(R.id.btn_save);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setGravity(Gravity.CENTER_VERTICAL + Gravity.LEFT);
		try {
			et_search.setHint("SEARCH " + MyApplication.dscaType("doctor"));
		} catch (Exception e) {
			et_search.setHint("SEARCH DOCTOR");
		}

		String query1 = "select n_DoctorMandatory,n_DoctorMandatory_mcr from Elearn_WorkType where c_code ='"
				+ intentExtras.getString("c_code") + "'";

		doctormandatoryflag = mDb.getData(query1);

		flagvisitcount = mDb
				.getData("select n_ConsiderGrade_NoOfVisit_ForDrDisplay from Elearn_UserInfo");

		// Initial list of doctor codes already saved under this report; the adapter reads it to
		// mark rows as selected.
		SelDocList = mDb.getData("Elearn_Dcr_Doctor", new String[] { "c_code" },
				"n_dwr_no = " + dcrNo, null);

		Log.e("dcrnoooooooooo", intentExtras.getString("dcr_no"));

        // First c_worked_with value of this report in _id order; [0] expects the Elearn_Dcr row
        // for the report to exist.
        workwith_code = mDb.getUserData("Elearn_Dcr", "c_worked_with", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];
		// For an "mcr" entry by a user whose fstype is not "1", the first worked-with code also
		// decides mcrType through Elearn_WorkWith. For example "W1^W2" splits into W1 and W2, and
		// only W1 is looked up.
		if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
			if (workwith_code.length() > 0) {
				dcr_workwith_code = workwith_code.split("\\^", -1);
				mcrType=mDb.getData("SELECT N_TYPE FROM ELEARN_WORKWITH WHERE C_CODE = '"+ dcr_workwith_code[0] +"'").get(0)[0];
			}
		} else {
			if (workwith_code.length() > 0) {
				dcr_workwith_code = workwith_code.split("\\^", -1);
			}
		}

		// Built before fillSampleList because its constructor fills item_code.
		adap = new docAdapter(NewDcrDocSel.this);
		lvDoctors.setAdapter(adap);

		// Save: reads the promotional-activity settings, stops with an alert if one is required
		// and missing, then starts sending through the first branch whose table has pending rows.
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String dcr_flag = mDb.getUserData("Elearn_Dcr", "b_flag", "n_dwr_no = '" +intentExtras.getString("dcr_no") + "'", "_id")[0];

				// Doctor rows of this report still marked b_flag 'false', that is, not yet flagged
				// as sent.
				String[] camRows = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
						"n_dwr_no = '" + dcrNo + "' and b_flag = 'false' ","_id");

				String query2 = "select c_camp_mand from elearn_userinfo";
				String query3 = "select C_Camp_DcrDate from elearn_userinfo";
				String query4 = "select C_Camp_McrDate from elearn_userinfo";

				String campMandatory = mDb.getData(query2).get(0)[0];
				String campDcrDate = mDb.getData(query3).get(0)[0];
				String campMcrDate = mDb.getData(query4).get(0)[0];
				// c_camp_mand holds two flags split by "|": the part before is for "dcr", the part
				// after for "mcr", so "1|0" makes activity mandatory only for "dcr". Without a "|"
				// the [1] read throws.
				String[] camMand = campMandatory.split("\\|");
				campMandatoryDcr = camMand[0];
				campMandatoryMcr = camMand[1];

				// Each window string is "from|to" in dd/MM/yyyy; a part that fails to parse leaves
				// that field as it was.
				String[] campDcr = campDcrDate.split("\\|");
				try {
					campDateDcrFrom = new SimpleDateFormat("dd/MM/yyyy")
							.parse(campDcr[0]);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				try {
					campDateDcrTo = new SimpleDateFormat("dd/MM/yyyy")
							.parse(campDcr[1]);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				String[] campMcr = campMcrDate.split("\\|");
				try {
					campDateMcrFrom = new SimpleDateFormat("dd/MM/yyyy")
							.parse(campMcr[0]);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				try {
					campDateMcrTo = new SimpleDateFormat("dd/MM/yyyy")
							.parse(campMcr[1]);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// _repDate arrives as yyyy-MM-dd; formatting it as dd/MM/yyyy and parsing that
				// back gives a Date at midnight, the same form as the parsed window bounds.
				try {
					DateFormat originalFormat = new SimpleDateFormat(
							"yyyy-MM-dd");
					DateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");
					Date date = originalFormat.parse(_repDate);
					String formattedDate = targetFormat.format(date);
					campReportingDate = new SimpleDateFormat("dd/MM/yyyy").parse(formattedDate);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
				// after and before are strict, so the boundary days themselves count as outside
				// the window. With a window from 01/04/2024 to 30/04/2024, a report dated
				// 01/04/2024 or 30/04/2024 gives "0", and 02/04/2024 gives "1". A window date
				// that did not parse counts as outside.
				if (campDateDcrFrom != null && campDateDcrTo != null
						&& campReportingDate.after(campDateDcrFrom)
						&& campReportingDate.before(campDateDcrTo)) {
					isValidateDcr = "1";
				} else
					isValidateDcr = "0";

				if (campDateMcrFrom != null && campDateMcrTo != null
						&& campReportingDate.after(campDateMcrFrom)
						&& campReportingDate.before(campDateMcrTo)) {
					isValidateMcr = "1";
				} else
					isValidateMcr = "0";

				campSize = mDb.getData("select n_dwr_no from elearn_camp_details where n_dwr_no='"
						+ dcrNo + "'");
				// n_campflag of the report's work type; "1" means the activity section applies to
				// this work type.
				campVisibleFlag = mDb
						.getData("select n_campflag from elearn_worktype where c_code='"
								+ mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = " + dcrNo, "_id")[0] + "'");

				// Blocks Save when no activity row exists, the entry is "mcr", the work type shows
				// activities, activity is mandatory for "mcr" and the date is inside the "mcr"
				// window; all five must hold. isEmpty2 finishes the screen on OK.
				if (campSize.size() <= 0
						&& intentExtras.getString("entryType").equalsIgnoreCase("mcr")
						&& (campVisibleFlag.get(0)[0]).equalsIgnoreCase("1")
						&& campMandatoryMcr.equalsIgnoreCase("1")
						&& isValidateMcr.equalsIgnoreCase("1")) {

					String msg = "Adding promotional activty is mandatory to continue.";
					isEmpty2(msg);
					return;
				}
				// Same rule for a "dcr" entry, using the "dcr" flag and window.
				if (campSize.size() <= 0
						&& intentExtras.getString("entryType").equalsIgnoreCase("dcr")
						&& (campVisibleFlag.get(0)[0]).equalsIgnoreCase("1")
						&& campMandatoryDcr.equalsIgnoreCase("1")
						&& isValidateDcr.equalsIgnoreCase("1")) {

					String msg = "Adding promotional activty is mandatory to continue.";
					isEmpty2(msg);
					return;
				}

				// Pending doctor rows go straight to image upload, and CameraImageAsync then runs
				// TaskSent. Otherwise the code checks, in order, type 1 rows in Elearn_del_dsco,
				// type 3 orders in Elearn_Fmcg_oe and type 3 rows in Elearn_del_order; the first
				// table with pending rows is sent through SendDcrDocDet, followed by the image
				// upload. Only when all are empty are unsent images alone checked.
				if (camRows.length > 0) {
					Log.e("dataaaa","dataa1");
					new CameraImageAsync().execute();
				} else {

					String[] fmcgRows = mDb.getUserData("Elearn_del_dsco", "_id", "n_dwr_no = '"+ dcrNo + "' and b_flag = 'false' and n_type = 1","_id");
					if (fmcgRows.length > 0) {
						Log.e("dataaaa","dataa2");
						new SendDcrDocDet(NewDcrDocSel.this,mDb, NewDcrDocSel.this, dcrNo,sendDocImage, "NewDcrDocSel",intentExtras.getString("mtpClassFlag")).execute(fmcgRows);
						new CameraImageAsync().execute();
					} else {
						Log.e("dataaaa","dataa3");
						fmcgRows = mDb.getUserData("Elearn_Fmcg_oe","_id", "n_dwr_no = "+ intentExtras.getString("dcr_no")+ " and n_type = '3' and b_flag = 'false'","_id");
						if (fmcgRows.length > 0) {
							Log.e("dataaaa","dataa4");
							new SendDcrDocDet(NewDcrDocSel.this,mDb,NewDcrDocSel.this,dcrNo,sendDocImage,
									"NewDcrDocSel",intentExtras.getString("mtpClassFlag")).execute(fmcgRows);
							new CameraImageAsync().execute();

						} else {
							Log.e("dataaaa","dataa5");
							fmcgRows = mDb.getUserData("Elearn_del_order","_id", "n_dwr_no = "+ intentExtras.getString("dcr_no")+ " and b_flag = 'false' and n_type = 3","_id");
							if (fmcgRows.length > 0) {
								Log.e("dataaaa","dataa6");
								new SendDcrDocDet(NewDcrDocSel.this,mDb,NewDcrDocSel.this, dcrNo, sendDocImage,"NewDcrDocSel",intentExtras.getString("mtpClassFlag")).execute(fmcgRows);
								new CameraImageAsync().execute();
							} else {
								camRowID = mDb.rawQuery(
										"SELECT T1.N_DWR_NO AS N_DWR_NO "
												+ "FROM elearn_dsco_image T1 "
												+ "INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO "
												+ "WHERE T2.B_FLAG = 'true' "
												+ "AND T1.N_SENT = 0",
										"N_DWR_NO");

								if (camRowID.length > 0) {
									Log.e("dataaaa","dataa7");
									new CameraImageAsync().execute();
								} else {
									// Reached only when no pending doctor row, delivery row, order
									// row or unsent image exists.
									Toast.makeText(NewDcrDocSel.this,"No data To send",Toast.LENGTH_LONG).show();
								}
							}

						}

					}
				}

			}
		});

		// Typing is handled by the watcher below, which rebuilds docList with SQL instead.
		lvDoctors.setTextFilterEnabled(true);
		// An empty filter is the only case where fillSampleList applies the geofence.
		fillSampleList("");

		 FilterArray = new InputFilter[1];
		
		 FilterArray[0] = new InputFilter.LengthFilter(7);

		// Each change rebuilds docList from the full field text; any non-empty text skips the
		// geofence, so out-of-range doctors can be found by name.
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				fillSampleList(et_search.getText().toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

		});

	}

	/**
	 * Runs each time the screen returns to the front, for example after a child screen started
	 * with code 501.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (pdlg != null)
			pdlg.dismiss();
		gpsTracker = new GPSTracker(NewDcrDocSel.this);
		// The session timer is paused while this screen is in front; onPause starts it again.
		MyApplication.timer.cancel();
		// A pending logout exits at once, before the GPS and time checks.
		if (MyApplication.isLogout) {
			MyApplication.exitApp(NewDcrDocSel.this, NewDcrDocSel.this);
			return;
		}
		//check for gps
		if (!gpsTracker.canGetLocation()) {
			gpsTracker.showSettingsAlert();
			return;
		}
		boolean isTimeChanged = MyApplication.isTimeSettingChanged(
				NewDcrDocSel.this, NewDcrDocSel.this);
		if (isTimeChanged) {
			return;
		}
		try{
			int doctorDCR=mDb.getUserData("Elearn_Dwr", "_id", "c_doc_code = '"
					+ doctor + "' and n_dwr_no = '" + intentExtras.getString("dcr_no") + "' and n_type = '"
					+ intentExtras.getString("n_type") + "'", "_id").length;
		}catch(Exception e){
			e.printStackTrace();
		}

		// Picks up doctors saved or removed by the screen just closed, so the row colours and tags
		// match the database.
		SelDocList = mDb.getData("Elearn_Dcr_Doctor", new String[] { "c_code" }, "n_dwr_no = " + dcrNo, null);
		adap.notifyDataSetChanged();

		// Reset only on the path that reaches the end; the early returns above leave the flag
		// unchanged.
		MyApplication.isLogout = false;
	}

	/**
	 * Removes the doctor row doc_rowId again when neither an Elearn_Dwr row exists for that
	 * doctor, report and n_type nor the row itself has n_visit 1, then reloads SelDocList and
	 * redraws. Any lookup failure skips the delete but still reloads.
	 */
	public void check() {
		
		try {
			String[] visitdwr = mDb.getUserData("Elearn_Dwr", "_id",
					"c_doc_code = '" + doctor + "' and n_dwr_no = '" + intentExtras.getString("dcr_no") + "' and n_type = '"
							+ intentExtras.getString("n_type") + "'", "_id");
			String[] do_vis = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
					"_id = '" + doc_rowId + "' and n_visit = 1", "_id");

			if (visitdwr.length <= 0 && do_vis.length <= 0)
				mDb.deleteData("Elearn_Dcr_Doctor", "_id = '" + doc_rowId + "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
		SelDocList = mDb.getData("Elearn_Dcr_Doctor", new String[] { "c_code" },
				"n_dwr_no = " + dcrNo, null);
		adap.notifyDataSetChanged();
	}

	public interface AsyncResponse {
		void processFinish(String output);
	}

	/**
	 * On OK the list is rebuilt with an empty filter, so rows removed by a delete disappear and
	 * the geofence applies again.
	 */
	@Override
	public void isEmpty(String msg) {
		final CustomAlert custom = new CustomAlert(NewDcrDocSel.this);
		custom.singleChoiceAlert("Message", msg, false);
		custom.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
				fillSampleList("");
			}
			@Override
			public void onCancelClickListener() {
			}
		});
	}

	/**
	 * OK discards the whole report through deleteDcrData and opens Activity_First with the same
	 * entry type. Cancel finishes only for non-"dcr" entries, so a "dcr" entry stays on this
	 * screen.
	 */
	public void isEmpty1(String msg) {
		final CustomAlert custom = new CustomAlert(NewDcrDocSel.this);
		custom.singleChoiceAlert("Message", msg, true);
		custom.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
				Log.e("okclick", "okclick");

				deleteDcrData(intentExtras.getString("dcr_no"));
				Intent intent = new Intent(NewDcrDocSel.this, Activity_First.class);
				intent.putExtra("entryType", intentExtras.getString("entryType"));
				startActivity(intent);

			}

			@Override
			public void onCancelClickListener() {
				if (!intentExtras.getString("entryType")
						.equalsIgnoreCase("dcr")) {
					finish();
				}

			}
		});
	}

	/**
	 * deleteDcrData will delete the dwr from all its child tables
	 **/
	public void deleteDcrData(String dcrNo) {

		mDb.deleteData("Elearn_Dcr", "n_dwr_no = '" + dcrNo + "'"); // Deleting parent dcr
		mDb.deleteData("Elearn_Dcr_loc", "n_dwr_no = '" + dcrNo + "'");
		mDb.deleteData("Elearn_dcr_doc_prescribe", "n_dwr_no = '" + dcrNo  + "'");
		mDb.deleteData("Tbl_WorkContact_Save", "n_dwr_no = '" + dcrNo + "'");
		// Visit and work-with rows of each doctor are keyed by the doctor row's _id, with n_type 1
		// or 3, so those _id values must be read before the Elearn_Dcr_Doctor rows are deleted. A
		// failed lookup is logged and the remaining deletes still run.
		try {
			String[] doc = mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = '" + dcrNo + "'", "_id");
			for (int i = 0; i < doc.length; i++) {
				mDb.deleteData("Elearn_Dcr_visit","n_dwr_no = '" + doc[i] + "' and n_type = '1'");
				mDb.deleteData("Elearn_Dcr_Doctor_Workwith","n_dwr_no = '" + doc[i] + "' and n_type = '1'");
				mDb.deleteData("Elearn_Dcr_visit","n_dwr_no = '" + doc[i] + "' and n_type = '3'");
				mDb.deleteData("Elearn_Dcr_Doctor_Workwith","n_dwr_no = '" + doc[i] + "' and n_type = '3'");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mDb.deleteData("Elearn_Dcr_Doctor", "n_dwr_no = '" + dcrNo + "'"); // Deleting doctor
		mDb.deleteData("Elearn_Dcr_doc_loc", "n_dwr_no = '" + dcrNo + "'");

		// Rows of Elearn_Dcr_other are handled the same way, with n_type 2 for their visit and
		// work-with children.
		try {
			String[] chem = mDb.getUserData("Elearn_Dcr_other", "_id", "n_dwr_no = '" + dcrNo + "'", "_id");
			for (int i = 0; i < chem.length; i++) {
				mDb.deleteData("Elearn_Dcr_visit", "n_dwr_no = '" + chem[i] + "' and n_type = '2'");
				mDb.deleteData("Elearn_Dcr_Doctor_Workwith", "n_dwr_no = '" + chem[i] + "' and n_type = '2'");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mDb.deleteData("Elearn_Dcr_other", "n_dwr_no = '" + dcrNo + "'");

		try {
			String[] doc = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
					"n_dwr_no = '" + dcrNo + "'", "_id");
			for (int i = 0; i < doc.length; i++) {
				mDb.deleteData("Elearn_Dcr_visit",
						"n_dwr_no = '" + doc[i] + "' and n_type = '3'");
				mDb.deleteData("Elearn_Dcr_Doctor_Workwith","n_dwr_no = '" + doc[i] + "' and n_type = '3'");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDb.deleteData("Elearn_Dcr_chem", "n_dwr_no = '" + dcrNo + "'");
		mDb.deleteData("Elearn_dcr_stockist", "n_dwr_no = '" + dcrNo + "'");
		mDb.deleteData("Elearn_dcr_expense", "n_dwr_no = '" + dcrNo + "'"); // Deleting expense
		mDb.deleteData("Elearn_Dwr", "n_dwr_no = '" + dcrNo + "'");
		mDb.deleteData("Elearn_dwr_slide", "n_dwr_no = '" + dcrNo + "'"); // Deleting Slide data
		// Per-doctor sample rows are keyed by the _id of their Elearn_dcr_samples row, so they are
		// removed before that table.
		try {
		String[] slide = mDb.getUserData("Elearn_dcr_samples", "_id","n_dwr_no = '" + dcrNo + "'", "_id");
		for (int i = 0; i < slide.length; i++){
			 mDb.deleteData("Elearn_dcr_doc_samples", "n_dwr_no = '" + slide[i] + "'");
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
		 mDb.deleteData("Elearn_dcr_samples", "n_dwr_no = '" + dcrNo + "'");
		mDb.deleteData("Elearn_dwr_audio", "n_dwr_no = '" + dcrNo + "'");

		mDb.deleteData("Elearn_item_note", "n_dwr_no = '" + dcrNo + "'"); // Deleting Item note
		// Order items are keyed by n_orderno, which is read from Elearn_Fmcg_oe before the order
		// rows are deleted.
		try {
			String[] fmcg = mDb.getUserData("Elearn_Fmcg_oe", "n_orderno",
					"n_dwr_no = '" + dcrNo + "'", "_id");
			for (int i = 0; i < fmcg.length; i++) {
				mDb.deleteData("Elearn_oe_item", "n_orderno = '" + fmcg[i] + "'"); // Deleting Order product details
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mDb.deleteData("Elearn_Fmcg_oe", "n_dwr_no = '" + dcrNo + "'"); // Deleting Order details
		// Competitor detail rows hang off n_srno of the master rows and go first for the same
		// reason.
		try {
			String[] CompStk = mDb.getUserData("competitor_info_mst", "n_srno","n_dwr_no = '" + dcrNo + "'", "_id");
			for (int i = 0; i < CompStk.length; i++) {
				mDb.deleteData("competitor_info_det", "n_srno = '" + CompStk[i] + "'");
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}

		mDb.deleteData("competitor_info_mst", "n_dwr_no = '" + dcrNo + "'");
	}

	/**
	 * Rebuilds docList for the typed text and redraws the list. Results are filtered by the report
	 * date falling between each doctor's d_from_date and d_to_date, by sub-area, by the owning
	 * code and by name. An empty item_code leaves the list cleared without a redraw.
	 */
	public void fillSampleList(String et_search) {
		// Doubling each single quote keeps the text inside the SQL string literal: a'b becomes
		// a''b.
		et_search = et_search.trim().replace("'", "''");
		lvDoctors.setItemsCanFocus(true);
		docList.clear();
		if (item_code.length > 0) {
			docList.clear();
			String wherecondition;
			// The owning code is the first worked-with code for an "mcr" entry by a user whose
			// fstype is not "1"; otherwise it is the user's own fscode.
			if(!pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr"))
				wherecondition = "'" + intentExtras.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date and c_doc_subarea = '" + subArea + "' "
						+ "and c_fscode = '" + dcr_workwith_code[0] + "' "
						+ "and c_name like '%" + et_search + "%'";
			else if (flagvisitcount.get(0)[0].equalsIgnoreCase("1"))
				wherecondition = "'" + intentExtras.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date and c_doc_subarea = '" + subArea + "' "
						+ "and c_fscode = '" + pref.getString("fscode", "n.a") + "' "
						+ "and c_name like '%" + et_search + "%' " + "and cast(T1.n_noof_visit as INTEGER)>cast(T1.visited_Count as INTEGER)";
			else
				wherecondition = "'" + intentExtras.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date and c_doc_subarea = '" + subArea + "' "
						+ "and c_fscode = '" + pref.getString("fscode", "n.a") + "' "
						+ "and c_name like '%" + et_search + "%'";
			MyApplication.logite("DocWhereClause", wherecondition + "---"
					+ dcrNo + "---");
			// The LEFT JOIN matches only this report's doctor rows, so N_DWR_NO is non-null for
			// doctors already selected. SQLite sorts nulls lowest, so DESC puts selected doctors
			// first, each group ordered by name.
			String sql = "SELECT  DISTINCT  T1.C_CODE, T1.C_NAME, T1.C_CAT_CODE, T1.C_CAT_NAME,T1.N_latitude,T1.N_longitude FROM ELEARN_DOCTOR T1 "
					+ "LEFT JOIN ELEARN_DCR_DOCTOR T2 ON T1.C_CODE = T2.C_CODE "
					+ "AND T2.N_DWR_NO = '"
					+ dcrNo
					+ "' "
					+ "WHERE " + wherecondition + " ORDER BY N_DWR_NO DESC, C_NAME";
			docList = mDb.getData(sql);


			// The geofence applies only to the unfiltered list. Mode "1" keeps doctors without
			// coordinates by appending them after the in-range ones; mode "2" drops them.
			if (et_search.equalsIgnoreCase("")) {
				String geofencingFlag = mDb.getData("SELECT n_Geo_fencing FROM ELEARN_USERINFO").get(0)[0];
				if (geofencingFlag.equalsIgnoreCase("1") || geofencingFlag.equalsIgnoreCase("2")) {
					// Cleared on every fill so the appended rows are not repeated.
					docListRemoveDataNull.clear();
					for (int i = 0; i < 10; i++) {
						filterDocList();
					}
				
					if (docListRemoveDataNull.size() > 0) {
						for (int i = 0; i < docListRemoveDataNull.size(); i++) {
							docList.add(docListRemoveDataNull.get(i));
						}
					}
				}
				adap.notifyDataSetChanged();
			} else
				adap.notifyDataSetChanged();
		}

	}

	/**
	 * Compares each doctor's stored coordinates with the device fix using Location.distanceTo, in
	 * metres, against n_Geo_fencing_meters. Removing with i-- keeps the loop on the row that slid
	 * into the freed slot.
	 */
	private void filterDocList() {
		String geofencingFlag = mDb.getData("SELECT n_Geo_fencing FROM ELEARN_USERINFO").get(0)[0];

		if (geofencingFlag.equalsIgnoreCase("1") || geofencingFlag.equalsIgnoreCase("2")) {
			MyApplication.logite("HOME-DOC-SIZE", docList.size() + "*");
			for (int i = 0; i < docList.size(); i++) {
				Location loc1 = new Location("");
				loc1.setLatitude(gpsTracker.getLatitude());
				loc1.setLongitude(gpsTracker.getLongitude());
				MyApplication.logite("LAT-AND-LONG-DOC", gpsTracker.getLatitude() + "**" + gpsTracker.getLongitude() + "-");

				// Doctor coordinates of "" or "0", or a device fix of exactly 0.0, count as no
				// location; with no fix every row takes the no-location branch.
				if (!docList.get(i)[4].equalsIgnoreCase("") && !docList.get(i)[5].equalsIgnoreCase("")
						&& !docList.get(i)[4].equalsIgnoreCase("0") && !docList.get(i)[5].equalsIgnoreCase("0")
						&& !String.valueOf(gpsTracker.getLatitude()).equalsIgnoreCase("0.0")
						&& !String.valueOf(gpsTracker.getLongitude()).equalsIgnoreCase("0.0")) {

					Location loc2 = new Location("");
					loc2.setLatitude(Double.parseDouble(docList.get(i)[4]));
					loc2.setLongitude(Double.parseDouble(docList.get(i)[5]));

					float distanceInMeters = loc1.distanceTo(loc2);
					MyApplication.logite("DOCTOR-DISTANCE", distanceInMeters + "**" + docList.get(i)[1]);

					float geofencingMeters = Float.parseFloat(mDb.getData("SELECT n_Geo_fencing_meters FROM ELEARN_USERINFO").get(0)[0]);
					// With a 200 m fence, a doctor 350 m away is dropped in both modes; mode "1"
					// also keeps it in docListRemoveData, but that list is not shown.
					if (distanceInMeters > geofencingMeters) {
						if (geofencingFlag.equalsIgnoreCase("1")) {
							docListRemoveData.add(docList.get(i));
							docList.remove(i--);
						} else {
							docList.remove(i--);
						}
					}
				} else {
					MyApplication.logite("DOCTOR-NULLLOC", docList.get(i)[1]);
					// Mode "2" drops doctors without usable coordinates; mode "1" sets them aside
					// so fillSampleList can append them at the end.
					if (geofencingFlag.equalsIgnoreCase("2"))
						docList.remove(i--);
					else {
						docListRemoveDataNull.add(docList.get(i));
						docList.remove(i--);
					}
				}
			}
		}
	}

	/**
	 * Steps a copy of the start forward one day at a time while it is still before the end, so a
	 * partial day counts as a whole one. Start Monday 10:00 and end Wednesday 09:00 gives 2; an
	 * end not after the start gives 0.
	 */
	public long daysBetween(Calendar startDate, Calendar endDate) {
		Calendar date = (Calendar) startDate.clone();
		long daysBetween = 0L;
		while (date.before(endDate)) {
			date.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}
		return daysBetween;
	}

	@SuppressLint("SimpleDateFormat")
	public class docAdapter extends BaseAdapter {

		Context mContext;
		String d_cat_code, doc_code, docOe;
		List<String[]> edetailItem, edetailItem1;

		/**
		 * The branch matches the where clause in fillSampleList, so item_code covers the same
		 * owner as the list query; the "mcr" branch needs dcr_workwith_code.
		 */
		public docAdapter(Context c) {
			mContext = c;
			if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
				item_code = mDb.getUserData("Elearn_Doctor", "c_name",
						"c_doc_subarea = '" + subArea + "' and c_fscode = '"+ dcr_workwith_code[0] + "'", "_id");
			} else {
				item_code = mDb.getUserData("Elearn_Doctor", "c_name",
						"c_doc_subarea = '" + subArea + "'", "_id");
			}
		}

		@Override
		public int getCount() {
			MyApplication.logite("DOC-LIST-SIZE111", docList.size() + "-");
			return docList.size();

		}

		/**
		 * Returns the position rather than the row; callers read docList directly.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		@SuppressLint("SimpleDateFormat")
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater li = getLayoutInflater();
				if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
					v = li.inflate(R.layout.docrowlist_tab, parent, false);
				} else {
					v = li.inflate(R.layout.docrowlist_mob, parent, false);
				}
			}

			TextView tv_code = (TextView) v.findViewById(R.id.tv_code);

			final TextView tv_doc_name = (TextView) v.findViewById(R.id.tv_doc_name);
			TextView tv_cat_code = (TextView) v.findViewById(R.id.tv_cat_code);
			ImageButton imb_edetail = (ImageButton) v.findViewById(R.id.imb_edetail);
			ImageButton imb_visit = (ImageButton) v.findViewById(R.id.imb_visit);
			ImageButton imb_del_doctor = (ImageButton) v.findViewById(R.id.imb_del_doctor);
			ImageButton imb_camera = (ImageButton) v
					.findViewById(R.id.imb_camera);
			TextView tvSamples = (TextView) v.findViewById(R.id.tvSamples);
			TextView tvCamera = (TextView) v.findViewById(R.id.tvCamera);
			Button btnAddSubmit = (Button) v.findViewById(R.id.btnAddSubmit);

			 Button imb_precall = (Button) v
					.findViewById(R.id.imb_precall);
			 Button imb_workContact = (Button) v
						.findViewById(R.id.imb_workContact);

			 // Each tap wipes and re-inserts the fixed question types and their options before
			 // opening WorkContactQuestion. The button is shown only on selected rows for "mcr"
			 // entries, where dcr_workwith_code is expected to be set.
			 imb_workContact.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mDb.deleteDataInTable("Tbl_WrkQuestionType");
					mDb.deleteDataInTable("Tbl_WrkQuestionType_Det");
					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (1,'Yes/No',0,'Option',Null)");
					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (2,'True/Flase',0,'Option',Null)");
					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (3,'Rating Options',0,'Option',Null)");

					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (4,'Star Rating',0,'Star',Null)");
					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (5,'Text Data',0,'Text','N')");
					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (6,'Choice',0,'Choice',Null)");
					mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (7,'Multiple Choice',0,'MultipleChoice',Null)");
					
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (1,1,'Yes',0)");
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (1,2,'No',0)");
					
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (2,1,'True',0)");
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (2,2,'False',0)");		
							
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,1,'Poor',0)");
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,2,'Average',0)");	
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,3,'Good',0)");	
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,4,'Very Good',0)");
					mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,5,'Excellent',0)");
					
					
					Intent intent = new Intent(NewDcrDocSel.this,
							WorkContactQuestion.class);
					Bundle b = new Bundle();
					intent.putExtra("workedWith",dcr_workwith_code[0]);
					intent.putExtra("DocCode", docList.get(position)[0]);						
					intent.putExtra("dscaType", "1");								
					intent.putExtra("dcr_No", intentExtras.getString("dcr_no"));						
					intent.putExtra("group_code", "00");
					intent.putExtra("repdate", _repDate);
					startActivity(intent);		
					
				}
			});

			tv_doc_name.setText(docList.get(position)[1].toUpperCase() + "  "
					+ "["+docList.get(position)[3].toUpperCase() + "]");
			tv_cat_code.setText(docList.get(position)[3].toUpperCase());
			tv_code.setText(docList.get(position)[0].toUpperCase());
			// The tag starts false and becomes true when the row's code is in SelDocList; the
			// buttons below read it to choose between inserting a new doctor row and updating the
			// existing one.
			tv_doc_name.setTag(false);
			boolean selFlag = false;
			for (int i = 0; i < SelDocList.size(); i++) {
				if (docList.get(position)[0]
						.equalsIgnoreCase(SelDocList.get(i)[0])) {
					selFlag = true;
					tv_doc_name.setTag(true);
				}
			}

			// The e-detail button is considered only on tablets for e-detail users. The title
			// lookup and c_edetail_flag set its visibility first, but both branches of the
			// core-product check below set it again, so the final state comes from that check's
			// query and currday.
			if (pref.getString("devType", "tab").equalsIgnoreCase("tab")&& (AppFunction.isEdetailUser(mDb, pref))) {
				if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
					 title_codes = mDb.getUserData("Elearn_Master",
							"c_title_code",
							"c_title_active = '" + "0"
									+ "' AND date(julianday(date('now', 'localtime'))) BETWEEN d_from_date AND d_to_date AND " + " c_doc_cat ='" + docList.get(position)[2] + "' and c_fscode = '"+ dcr_workwith_code[0] + "'", "c_title_name");
				} else {
					 title_codes = mDb.getUserData("Elearn_Master",
							"c_title_code",
							"c_title_active = '" + "0"
									+ "' AND date(julianday(date('now', 'localtime'))) BETWEEN d_from_date AND d_to_date AND " + "c_doc_cat ='" + docList.get(position)[2] + "' and c_fscode = '"+ pref.getString("fscode", "n.a") + "'",
							"c_title_name");
				}

				if (title_codes.length > 0
						&& pref.getLong("currday", 0L) == 0L) {
					MyApplication.logite("EdetailChi", "1");
					imb_edetail.setVisibility(View.VISIBLE);
				} else {
					MyApplication.logite("EdetailChi", "2");
					imb_edetail.setVisibility(View.INVISIBLE);
				}
				if (pref.getString("c_edetail_flag", "0").equalsIgnoreCase("0")) {
					MyApplication.logite("EdetailChi", "3");
					imb_edetail.setVisibility(View.INVISIBLE);
				}
				// Core Product
				String corePrdctFlag = (mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo").get(0))[0];
				if(corePrdctFlag.toString().equalsIgnoreCase("1")) {
					Log.e("CoreProduct","1111");
					String eDetSql="SELECT DISTINCT T.C_ITEM_NAME, T.C_TITLE_CODE, T.C_TITLE_NAME, 'A' FLAG, T1.N_PRIORITY,  "
							+ "IFNULL(t2.c_image_filename, 'NOIMAGE.jpg') FROM ELEARN_MASTER T "
							+ "INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND (T1.C_FSCODE = '"
							+ pref.getString("fscode","n.a")
							+ "' OR T1.C_FSCODE = '"
							+ workwith_code
							+ "') AND T1.C_DOC_CODE = '"
							+ docList.get(position)[0]
							+ "' LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE WHERE "
							+ "C_TITLE_ACTIVE = '"
							+  "0"
							+"' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT = '"
							+ docList.get(position)[2]
							+ "' AND (T.C_FSCODE = '"
							+ pref.getString("fscode","n.a")
							+ "' OR T.C_FSCODE = '"
							+ workwith_code
							+ "') GROUP BY t2.c_title_code ORDER BY FLAG, N_PRIORITY";

					edetailItem1 = mDb.getData(eDetSql);

					// A non-zero "currday" preference hides the button even when items exist.
					if(edetailItem1.size() == 0|| (pref.getLong("currday", 0L) != 0L)) {
						imb_edetail.setVisibility(View.GONE);
						MyApplication.logite("EdetailChi", "4");
					} else {
						MyApplication.logite("EdetailChi", "5");
						imb_edetail.setVisibility(View.VISIBLE);
					}

				}
				else {
					Log.e("CoreProduct","2222");
					String eDetSql = "SELECT DISTINCT T.C_ITEM_NAME, T.C_TITLE_CODE, T.C_TITLE_NAME, 'A' FLAG, T1.N_PRIORITY,  "
							+ "IFNULL(t2.c_image_filename, 'NOIMAGE.jpg') FROM ELEARN_MASTER T "
							+ "INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE IN("
							+ "'"+ pref.getString("fscode","n.a") + "'"
							+ ",'"+ workwith_code + "')"
							+ " AND T1.C_DOC_CODE = '" + docList.get(position)[0]+ "' LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE WHERE C_TITLE_ACTIVE = '"
							+ "0"
							+ "' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT = '"

							+ docList.get(position)[2] + "' AND T.C_FSCODE IN("
							+ "'"+ pref.getString("fscode","n.a") + "'"
							+ ",'"+ workwith_code + "')"
							+ " GROUP BY t2.c_title_code UNION SELECT DISTINCT T.C_ITEM_NAME, T.C_TITLE_CODE, T.C_TITLE_NAME, 'B' FLAG, '0' N_PRIORITY, "
							+ "IFNULL(t2.c_image_filename, 'NOIMAGE') FROM ELEARN_MASTER T "
							+ "INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE IN("
							+ "'"+ pref.getString("fscode","n.a") + "'"
							+ ",'"+ workwith_code + "')"
							+ " AND C_CODE NOT IN (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN("
							+ "'"+ pref.getString("fscode","n.a") + "'"
							+ ",'"+ workwith_code + "')"
							+ " AND C_DOC_CODE = '"
							+docList.get(position)[0] + "')"
							+ " LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE WHERE C_TITLE_ACTIVE = '"
							+ "0"
							+ "' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT = '"
							+ docList.get(position)[2]
							+ "' AND T.C_FSCODE IN ("
							+ "'"+ pref.getString("fscode","n.a") + "'"
							+ ",'"+ workwith_code + "')"
							+ " GROUP BY t2.c_title_code ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME";


					edetailItem1 = mDb.getData(eDetSql);
					MyApplication.logite("MCR-EDET-SIZE",edetailItem1.size() + "-");

					if (edetailItem1.size() == 0|| (pref.getLong("currday", 0L) != 0L)) {
						MyApplication.logite("EdetailChi", "6");
						imb_edetail.setVisibility(View.GONE);
					} else {
						MyApplication.logite("EdetailChi", "7");
						imb_edetail.setVisibility(View.VISIBLE);
					}
				}

			} else {
				MyApplication.logite("EdetailChi", "8");
				imb_edetail.setVisibility(View.GONE);
			}

			// Visit button and samples label stay hidden while c_dcrvisit_flag is "0"; there is no
			// branch that makes them visible again here.
			if (pref.getString("c_dcrvisit_flag", "0").equalsIgnoreCase("0")) {
				imb_visit.setVisibility(View.INVISIBLE);
				tvSamples.setVisibility(View.INVISIBLE);
			}

			// Selected rows get the accent colour, an active green delete button and, when
			// n_camera is "1", the camera button.
			if (selFlag) {

				tv_doc_name.setTextColor(Color.parseColor("#50D2C2"));
				tv_cat_code.setTextColor(Color.parseColor("#50D2C2"));
				tv_code.setTextColor(Color.parseColor("#50D2C2"));
				if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
					imb_camera.setVisibility(View.VISIBLE);
					tvCamera.setVisibility(View.VISIBLE);
				} else {
					imb_camera.setVisibility(View.GONE);
					tvCamera.setVisibility(View.GONE);
				}
				if (SelDocList.size() > 0) {
					imb_del_doctor.setVisibility(View.VISIBLE);
					imb_del_doctor.setClickable(true);
					imb_del_doctor.setBackgroundResource(R.drawable.checkgreen);
				} else {
					imb_del_doctor.setVisibility(View.VISIBLE);
					imb_del_doctor.setClickable(false);
					imb_del_doctor.setBackgroundResource(R.drawable.checkash);
				}
				
						
				if (addMarksFlag.equalsIgnoreCase("1")
						&& intentExtras.getString("entryType")
								.equalsIgnoreCase("mcr")) {
					imb_workContact.setVisibility(View.VISIBLE);
				} else {
					imb_workContact.setVisibility(View.GONE);
				}

			} else {
				imb_workContact.setVisibility(View.GONE);
				imb_camera.setVisibility(View.GONE);
				tvCamera.setVisibility(View.GONE);
				tv_doc_name.setTextColor(getResources().getColor(
						R.color.btnColor));
				tv_cat_code.setTextColor(getResources().getColor(
						R.color.btnColor));
				tv_code.setTextColor(getResources().getColor(R.color.btnColor));
				imb_del_doctor.setVisibility(View.VISIBLE);
				imb_del_doctor.setClickable(false);
				imb_del_doctor.setBackgroundResource(R.drawable.checkash);

			}
			// Saves a visit for this doctor and opens ProductSelectionChik with request code 501.
			// An unselected doctor gets an update by report and code, and an 11-column insert when
			// nothing was updated; a selected one gets n_visit 1, "modified" and the current time.
			btnAddSubmit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Calendar c = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
					String formattedDate = df.format(c.getTime());
					if (!(boolean) tv_doc_name.getTag()) {
						Log.e("DOCSAVETIMEEE", formattedDate+"**");
						// The leading number given to insertData matches the column count: 11
						// here, 10 for locations and 5 for work-with rows.
						int x = mDb.updateAnyData(
								"Elearn_Dcr_Doctor",
								new String[] { "n_dwr_no", "c_code",
										"n_edetail", "c_item_note", "n_pob",
										"n_visit", "d_date", "c_time",
										"b_flag" },
								new String[] { dcrNo,
										docList.get(position)[0], "0", "", "",
										"1", _repDate, formattedDate, "false" },
								"n_dwr_no = '"
										+ intentExtras
												.getString("dcr_no")
										+ "' and c_code = '"
										+ docList.get(position)[0]
										+ "'");

						if (x > 0) {
							Log.e("DOCSAVETIMEEE1", formattedDate+"**");
						} else {
							Log.e("DOCSAVETIMEEE2", formattedDate+"**");
							mDb.insertData(
									11,
									new String[] { "n_dwr_no", "c_code",
											"n_edetail", "c_item_note",
											"n_pob", "n_visit", "d_date",
											"c_time", "b_flag", "n_send_status","c_multi_edet_flag" },
									new String[] { dcrNo,
											docList.get(position)[0], "0", "",
											"", "1", _repDate, formattedDate,
											"false", "not sent","" }, "Elearn_Dcr_Doctor");
						}
					} else {
						Log.e("DOCSAVETIMEEE3", formattedDate+"**");
						mDb.updateDataWithClause("Elearn_Dcr_Doctor",
								new String[] { "n_visit", "n_send_status", "c_time"}, new String[] { "1", "modified" ,formattedDate},
								"n_dwr_no = '"+ intentExtras.getString("dcr_no") + "' and c_code = '"+ docList.get(position)[0] + "'");
					}
					// Read after the write, so the row exists and its _id can key the work-with
					// rows.
					doc_rowId = mDb.getUserData(
							"Elearn_Dcr_Doctor",
							"_id",
							"n_dwr_no = '"
							+ intentExtras.getString("dcr_no")
							+ "' and c_code = '"
							+ docList.get(position)[0] + "'",
							"_id")[0];

					// Each worked-with code needs a type 1 work-with row under this doctor row: an
					// existing one is reset to b_flag 'false', a missing one is inserted with
					// status 1.
					int y;
					if (workwith_code.length() > 0) {
						for (int i = 0; i < dcr_workwith_code.length; i++) {
							y = mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
									new String[] { "b_flag" },
									new String[] { "false" },
									"n_dwr_no = '" + doc_rowId
											+ "' and c_code = '"
											+ dcr_workwith_code[i]
											+ "' and n_type = '1'");
							if (y <= 0)
								mDb.insertData(5, new String[] { "n_dwr_no",
										"c_code", "n_status", "n_type",
										"b_flag" }, new String[] { doc_rowId,
										dcr_workwith_code[i], "1", "1", "false" },
										"Elearn_Dcr_Doctor_Workwith");
						}
					}


					doctor = docList.get(position)[0];
					// Inserts a fresh location row for this doctor on every tap.
					getLocation(doctor);

					intent = new Intent(NewDcrDocSel.this,
							ProductSelectionChik.class);
					intent.putExtra("dcr_no", intentExtras.getString("dcr_no"));
					intent.putExtra("doctor", docList.get(position)[0]);
					intent.putExtra("repdate", intentExtras.getString("repdate"));
					intent.putExtra("_repdate", intentExtras.getString("_repdate"));
					intent.putExtra("n_type", "1");

					intent.putExtra("entryType",
							intentExtras.getString("entryType"));
					intent.putExtra("rowid", doc_rowId);

					intent.putExtra("subarea", subArea);
					intent.putExtra("PSGFLAG", "0");
					intent.putExtra("classFlag", "0");
					intent.putExtra("postdate",intentExtras.getString("postdate"));
					// For "mcr" entries the next screen also gets the first worked-with code and
					// its type.
					if (intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
						intent.putExtra("workedWith", dcr_workwith_code[0]);
						intent.putExtra("workedWithType",mcrType);
					}
					intent.putExtra("fmcg_type", "3");

					startActivityForResult(intent, 501);

				}
			});
			// Same save flow for e-detailing: a new row is inserted with n_edetail 1 and n_visit
			// 0, a selected row gets n_edetail 1. updateDoctorList then marks all of the day's
			// rows unsent before Edetail_Product_Selection_Activity opens.
			imb_edetail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Calendar c = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
					String formattedDate = df.format(c.getTime());
					if (!(boolean) tv_doc_name.getTag()) {
						Log.e("DOCSAVETIMEEE4", formattedDate+"**");
						int x = mDb.updateAnyData(
								"Elearn_Dcr_Doctor",
								new String[] { "n_dwr_no", "c_code",
										"n_edetail", "c_item_note", "n_pob",
										"n_visit", "d_date", "c_time",
										"b_flag" },
								new String[] { dcrNo,
										docList.get(position)[0], "0", "", "",
										"0", _repDate, formattedDate, "false" },
								"n_dwr_no = '"
										+ intentExtras
												.getString("dcr_no")
										+ "' and c_code = '"
										+ docList.get(position)[0]
										+ "'");

						if (x <= 0) {
							Log.e("DOCSAVETIMEEE5", formattedDate+"**");
							mDb.insertData(
									11,
									new String[] { "n_dwr_no", "c_code",
											"n_edetail", "c_item_note",
											"n_pob", "n_visit", "d_date",
											"c_time", "b_flag", "n_send_status","c_multi_edet_flag" },
									new String[] { dcrNo,
											docList.get(position)[0], "1", "",
											"", "0", _repDate, formattedDate,
											"false", "not sent","" }, "Elearn_Dcr_Doctor");
						}
					} else {
						Log.e("DOCSAVETIMEEE6", formattedDate+"**");
						mDb.updateDataWithClause("Elearn_Dcr_Doctor",
								new String[] { "n_edetail", "n_send_status", "c_time"}, new String[] { "1", "modified" ,formattedDate},
								"n_dwr_no = '" + intentExtras.getString("dcr_no")
								+ "' and c_code = '"+ docList.get(position)[0] + "'");
					}
					doc_rowId = mDb.getUserData(
							"Elearn_Dcr_Doctor",
							"_id",
							"n_dwr_no = '"
							+ intentExtras.getString("dcr_no")
							+ "' and c_code = '"
							+ docList.get(position)[0] + "'",
							"_id")[0];

					int y;
					if (workwith_code.length() > 0) {
						for (int i = 0; i < dcr_workwith_code.length; i++) {
							y = mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
									new String[] { "b_flag" },
									new String[] { "false" },
									"n_dwr_no = '" + doc_rowId
											+ "' and c_code = '"
											+ dcr_workwith_code[i]
											+ "' and n_type = '1'");
							if (y <= 0)
								mDb.insertData(5, new String[] { "n_dwr_no",
										"c_code", "n_status", "n_type",
										"b_flag" }, new String[] { doc_rowId,
										dcr_workwith_code[i], "1", "1", "false" },
										"Elearn_Dcr_Doctor_Workwith");
						}
					}
					doctor = docList.get(position)[0];
					getLocation(doctor);
					updateDoctorList();

					intent = new Intent(NewDcrDocSel.this,
							Edetail_Product_Selection_Activity.class);
					intent.putExtra("dcr_no", intentExtras.getString("dcr_no"));
					intent.putExtra("doctor", docList.get(position)[0]);
					intent.putExtra("repdate", intentExtras.getString("repdate"));
					intent.putExtra("_repdate", intentExtras.getString("_repdate"));
					intent.putExtra("n_type", "1");
					intent.putExtra("postdate",
							intentExtras.getString("postdate"));
					Log.e("postdate1",
							intentExtras.getString("postdate"));

					intent.putExtra("entryType",
							intentExtras.getString("entryType"));
					intent.putExtra("rowid", doc_rowId);
					intent.putExtra("className",
							"NewDcrDocSel");
					intent.putExtra("worktype",
							intentExtras.getString("c_code"));

					startActivityForResult(intent, 501);
				}
			});

			// Same save flow as btnAddSubmit with n_visit 1, opening ProductSelectionActivity
			// without the worked-with extras.
			imb_visit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Calendar c = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
					String formattedDate = df.format(c.getTime());
					if (!(boolean) tv_doc_name.getTag()) {
						Log.e("DOCSAVETIMEEE7", formattedDate+"**");
						int x = mDb.updateAnyData(
								"Elearn_Dcr_Doctor",
								new String[] { "n_dwr_no", "c_code",
										"n_edetail", "c_item_note", "n_pob",
										"n_visit", "d_date", "c_time",
										"b_flag" },
								new String[] { dcrNo,
										docList.get(position)[0], "0", "", "",
										"1", _repDate, formattedDate, "false" },
								"n_dwr_no = '"
										+ intentExtras
												.getString("dcr_no")
										+ "' and c_code = '"
										+ docList.get(position)[0]
										+ "'");

						if (x > 0) {
							Log.e("DOCSAVETIMEEE8", formattedDate+"**");
						} else {
							Log.e("DOCSAVETIMEEE9", formattedDate+"**");
							mDb.insertData(
									11,
									new String[] { "n_dwr_no", "c_code",
											"n_edetail", "c_item_note",
											"n_pob", "n_visit", "d_date",
											"c_time", "b_flag", "n_send_status","c_multi_edet_flag" },
									new String[] { dcrNo,
											docList.get(position)[0], "0", "",
											"", "1", _repDate, formattedDate,
											"false", "not sent","" }, "Elearn_Dcr_Doctor");
						}
					} else {
						Log.e("DOCSAVETIMEEE10", formattedDate+"**");
						mDb.updateDataWithClause("Elearn_Dcr_Doctor",
								new String[] { "n_visit", "n_send_status", "c_time"}, new String[] { "1", "modified" ,formattedDate},
								"n_dwr_no = '"+ intentExtras.getString("dcr_no") + "' and c_code = '"+ docList.get(position)[0] + "'");
					}
					doc_rowId = mDb.getUserData("Elearn_Dcr_Doctor",
							"_id",
							"n_dwr_no = '"+ intentExtras.getString("dcr_no")
							+ "' and c_code = '"+ docList.get(position)[0]
							+ "'", "_id")[0];

					int y;
					if (workwith_code.length() > 0) {
						for (int i = 0; i < dcr_workwith_code.length; i++) {
							y = mDb.updateAnyData(
									"Elearn_Dcr_Doctor_Workwith",
									new String[] { "b_flag" },
									new String[] { "false" },
									"n_dwr_no = '" + doc_rowId
									+ "' and c_code = '"
									+ dcr_workwith_code[i]
									+ "' and n_type = '1'");

							if (y <= 0)
								mDb.insertData(5, new String[] { "n_dwr_no",
										"c_code", "n_status", "n_type",
										"b_flag" }, new String[] { doc_rowId,
										dcr_workwith_code[i], "1", "1", "false" },
										"Elearn_Dcr_Doctor_Workwith");
						}
					}
					doctor = docList.get(position)[0];
					getLocation(doctor);
					intent = new Intent(NewDcrDocSel.this,
							ProductSelectionActivity.class);
					intent.putExtra("dcr_no", intentExtras.getString("dcr_no"));
					intent.putExtra("doctor", docList.get(position)[0]);
					intent.putExtra("repdate", intentExtras.getString("repdate"));
					intent.putExtra("_repdate", intentExtras.getString("_repdate"));
					intent.putExtra("n_type", "1");
					intent.putExtra("entryType",
							intentExtras.getString("entryType"));
					intent.putExtra("rowid", doc_rowId);
					intent.putExtra("PSGFLAG", "0");
					startActivityForResult(intent, 501);
				}
			});

			// Opens the pre-call screen without writing anything; "rowid" is null for a doctor not
			// yet saved. onActivityResult does not refresh for code 502.
			imb_precall.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					intent = new Intent(NewDcrDocSel.this,
							Activity_Precall.class);
					intent.putExtra("dcr_no", intentExtras.getString("dcr_no"));
					intent.putExtra("doctor", docList.get(position)[0]);
					intent.putExtra("repdate", intentExtras.getString("repdate"));
					intent.putExtra("_repdate", intentExtras.getString("_repdate"));

					intent.putExtra("entryType",
							intentExtras.getString("entryType"));
					intent.putExtra("n_type", "1");
					String[] preRowIds = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
							"n_dwr_no = '" + intentExtras.getString("dcr_no")
							+ "' and c_code = '" + docList.get(position)[0] + "'", "_id");
					intent.putExtra("rowid", preRowIds.length > 0 ? preRowIds[0] : null);
					startActivityForResult(intent, 502);
				}
			});

			// Acts only on selected rows. When a doctor is mandatory for the entry type, deleting
			// the last selected doctor is refused; with more than one, the doctor's visited_Count
			// is lowered by one, so "4" becomes "3", before the rows are removed.
			imb_del_doctor.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String query1 = "select c_code from Elearn_Dcr_Doctor where n_dwr_no ='"
							+ intentExtras.getString("dcr_no")
							+ "'";

					// Re-read now so the count reflects doctors saved since the screen opened; the
					// dialog's OK handler uses this list.
					doctormandatory = mDb.getData(query1);
					if ((boolean) tv_doc_name.getTag()) {
						if (SelDocList.size() > 0) {
							final CustomAlert custom = new CustomAlert(NewDcrDocSel.this);
							custom.singleChoiceAlert("Message","Delete selected " + MyApplication.dscaType("doctor") + " details?", true);
							custom.setDialogResult(new CustomAlert.OnCustomClickListener() {
								@Override
								public void onOkClickListener() {

									if (intentExtras.getString("entryType").equalsIgnoreCase("dcr")) {
										if (doctormandatoryflag.get(0)[0].equalsIgnoreCase("1")) {
											if (doctormandatory.size() == 1) {
												Log.e("nodeletion", "nodeletion");
												Toast.makeText(
														NewDcrDocSel.this,
														"Deletion not allowed, Atleast one Doctor is mandatory.",Toast.LENGTH_LONG).show();
											} else if (doctormandatory.size() > 1) {
												Log.e("nodeletion1","nodeletion1");
												String visited_count = mDb.getData("select visited_Count from Elearn_Doctor where c_code='"+ docList.get(position)[0] + "'").get(0)[0];
												
												int decrease_count;
												decrease_count =Integer.parseInt(visited_count) - 1;
												String col_val = String.valueOf(decrease_count);
												Log.e("visitcount1", col_val);
												mDb.updateAnyData("Elearn_Doctor",new String[] { "visited_Count" },new String[] { col_val },"c_code = '" + docList.get(position)[0]+ "'");
												deleteDoctor(position);
												updateDoctorList();
												// delete_msg is set inside deleteDoctor, and the
												// alert's OK rebuilds the list.
												NewDcrDocSel.this.isEmpty(delete_msg);
											}
										} else {
											Log.e("nodeletion33", "nodeletion33");
											deleteDoctor(position);
											updateDoctorList();
											NewDcrDocSel.this.isEmpty(delete_msg);

										}

									}

									else if (intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {

										if (doctormandatoryflag.get(0)[1].equalsIgnoreCase("1")) {
											if (doctormandatory.size() == 1) {
												Toast.makeText(
														NewDcrDocSel.this,
														"Deletion not allowed, Atleast one Doctor is mandatory.",
														Toast.LENGTH_LONG)
														.show();
											} else if (doctormandatory.size() > 1) {
												Log.e("nodeletion1","nodeletion1");
												String visited_count = mDb.getData("select visited_Count from Elearn_Doctor where c_code='"+ docList.get(position)[0] + "'").get(0)[0];
												
												int decrease_count;
												decrease_count =Integer.parseInt(visited_count)- 1;
												String col_val = String.valueOf(decrease_count);
												Log.e("visitcount1", col_val);
												mDb.updateAnyData("Elearn_Doctor",new String[] { "visited_Count" },new String[] { col_val },"c_code = '"+ docList.get(position)[0]+ "'");
												deleteDoctor(position);
												updateDoctorList();
												NewDcrDocSel.this.isEmpty(delete_msg);
											}
										} else {
											deleteDoctor(position);
											updateDoctorList();
											NewDcrDocSel.this.isEmpty(delete_msg);
										}

									}

									else {
										deleteDoctor(position);
										updateDoctorList();
										NewDcrDocSel.this.isEmpty(delete_msg);
									}
								}

								@Override
								public void onCancelClickListener() {
								}
							});
						} else {
							String msg = "Cannot Delete The "
											+ MyApplication.dscaType("doctor")
											+ ". At Least One "
											+ MyApplication.dscaType("doctor")
											+ " Must Be Selected.";
							NewDcrDocSel.this.isEmpty(msg);
						}

					}
				}
			});

			// Long press opens order entry when n_doc_oe is "1" for "dcr" or n_mcr_oe is "1" for
			// "mcr", both read from user-info row 1. Any exception shows a generic toast, and
			// returning false leaves the long press unconsumed.
			v.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View arg0) {

					try {

						Calendar c = Calendar.getInstance();
						SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
						String formattedDate = df.format(c.getTime());
						if ((mDb.getUserData("Elearn_UserInfo", "n_doc_oe",
								"_id = 1", "_id")[0]
								.equalsIgnoreCase("1") && intentExtras
								.getString("entryType").equalsIgnoreCase("dcr"))
								|| (mDb.getUserData("Elearn_UserInfo",
										"n_mcr_oe", "_id = 1", "_id")[0]
										.equalsIgnoreCase("1") && intentExtras
										.getString("entryType")
										.equalsIgnoreCase("mcr"))) {
							if (!(boolean) tv_doc_name.getTag()) {


								// Only b_flag and time are updated here, so an existing row keeps
								// its visit and e-detail values; the insert path uses n_visit 0.
								int x = mDb.updateAnyData(
										"Elearn_Dcr_Doctor",
										new String[] { "b_flag", "c_time" },
										new String[] { "false", formattedDate },
										"n_dwr_no = '"
												+ intentExtras
														.getString("dcr_no")
												+ "' and c_code = '"
												+ docList.get(position)[0]
												+ "'");
								if (x > 0) {
									Log.e("DOCSAVETIMEEE11", formattedDate+"**");
								} else {
									Log.e("DOCSAVETIMEEE12", formattedDate+"**");
									mDb.insertData(
											11,
											new String[] { "n_dwr_no",
													"c_code", "n_edetail",
													"c_item_note", "n_pob",
													"n_visit", "d_date",
													"c_time", "b_flag", "n_send_status","c_multi_edet_flag" },
											new String[] {
													dcrNo,
													docList.get(position)[0],
													"0",
													"",
													"",
													"0",
													_repDate,
													formattedDate,
													"false", "not sent","" },
											"Elearn_Dcr_Doctor");
								}
							} else {
								Log.e("DOCSAVETIMEEE13", formattedDate+"**");
								mDb.updateDataWithClause("Elearn_Dcr_Doctor",
										new String[] { "n_send_status", "b_flag", "c_time"},
										new String[] { "modified", "false", formattedDate},
										"n_dwr_no = '"
												+ intentExtras
														.getString("dcr_no")
												+ "' and c_code = '"
												+ docList.get(position)[0]
												+ "'");
							}
							getLocation(docList.get(position)[0]);
							intent = new Intent(NewDcrDocSel.this,
									Activity_DoctorOE.class);
							intent.putExtra("dcr_no",
									intentExtras.getString("dcr_no"));
							intent.putExtra("subarea", subArea);
							intent.putExtra("doctor", docList.get(position)[0]);
							intent.putExtra("repdate",
									intentExtras.getString("repdate"));
							intent.putExtra("_repdate",
									intentExtras.getString("_repdate"));
							intent.putExtra("postdate",
									intentExtras.getString("postdate"));

							intent.putExtra("whichPage", "Docter");
							intent.putExtra("entryType",
									intentExtras.getString("entryType"));
							if(intentExtras.getString("entryType").equalsIgnoreCase("mcr")){
								intent.putExtra("workedWith", dcr_workwith_code[0]);
								intent.putExtra("workedWithType",mcrType);
							}
							intent.putExtra("postdate",
									intentExtras.getString("postdate"));

							intent.putExtra("fmcg_type", "3");
							startActivityForResult(intent, 501);
						}
					} catch (Exception e) {
						Toast.makeText(
								NewDcrDocSel.this,
								"Error Occured. Please try again. If issue persist, please contact support",
								Toast.LENGTH_LONG).show();
					}

					return false;
				}
			});
			
			// Permissions are asked one at a time, camera before storage write; the camera opens
			// only on a tap where both are already granted.
			imb_camera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					int camera=ContextCompat.checkSelfPermission(NewDcrDocSel.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					if(ContextCompat.checkSelfPermission(NewDcrDocSel.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(NewDcrDocSel.this,new String[]{Manifest.permission.CAMERA},PERMISSION_REQUEST_CODE);
					}
					else if(camera != PackageManager.PERMISSION_GRANTED){
						ActivityCompat.requestPermissions(NewDcrDocSel.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);
					}
					else{
						takePhoto(docList.get(position)[0]);
					}
				}
			});
			
			return v;
		}
	}

	/**
	 * Removes one doctor and everything recorded for it under this report. The doctor row's _id is
	 * read first because visit, work-with and delivery rows are keyed by it. The lookups at the
	 * start index [0], so the doctor must have a row for this report. SelDocList is reloaded at
	 * the end so the row redraws as unselected.
	 */
	public void deleteDoctor(int position) {
		Log.e("deleteDoctor", "1");
		String rowid = mDb.getData("select _id from elearn_dcr_doctor where n_dwr_no = "
				+ dcrNo + " and c_code = '" + docList.get(position)[0] + "'").get(0)[0];
		String eDet = mDb.getUserData("Elearn_Dcr_Doctor","n_edetail",
						"n_dwr_no = " + dcrNo + " and c_code = '"
						+ docList.get(position)[0] + "'",
						"_id")[0];

		try {
			// Orders where c_stk_code is the doctor code; only the first order number's items are
			// deleted. With no order, get(0) throws, the catch skips this step and deletion
			// continues.
			List<String[]> oe = mDb.getData("select distinct n_orderno from Elearn_Fmcg_oe where c_stk_code='"
							+ docList.get(position)[0]
							+ "' and n_dwr_no='"
							+ dcrNo + "'");
			String ordNo;
			ordNo = oe.get(0)[0];

			mDb.deleteQuery("delete from Elearn_oe_item where n_orderno='"
					+ ordNo + "'");
			mDb.deleteQuery("delete from Elearn_Fmcg_oe where c_stk_code='"
					+ docList.get(position)[0] + "' and n_dwr_no='" + dcrNo
					+ "'");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("deleteDoctor", "6");

		try {
			// Both paths set the same text, which the delete alert shows afterwards.
			String send_status = mDb.getUserData("Elearn_Dcr_Doctor", "n_send_status", "_id = " + rowid, "_id")[0];
			delete_msg = "Selected " + MyApplication.dscaType("doctor") + " details deleted";

		} catch (Exception e) {
			Log.e("deleteDoctor", "9");
			delete_msg = "Selected " + MyApplication.dscaType("doctor") + " details deleted";
		}
		

		mDb.deleteData("Elearn_Dcr_Doctor", "n_dwr_no = " + dcrNo
				+ " and c_code = '" + docList.get(position)[0] + "'");
		mDb.deleteData("Elearn_Dcr_Doctor_Workwith", "n_dwr_no = '" + rowid
				+ "' and n_type = '1'");

		mDb.deleteData("Elearn_del_do_data", "n_dwr_no = '" + rowid
				+ "' and n_type = '1'");
		
		mDb.deleteData("Elearn_Dcr_visit", "n_dwr_no = '" + rowid
				+ "' and n_type = '1'");

		 mDb.deleteData("Elearn_dcr_doc_prescribe",
		 "n_dwr_no = '" + dcrNo + "' and c_doc_code ='"
		 + docList.get(position)[0] + "'");
		 mDb.deleteData("Elearn_Dwr", "n_dwr_no = " + dcrNo
				 + " and c_doc_code = '" + docList.get(position)[0] + "'");
		 mDb.deleteData("Elearn_dwr_slide", "n_dwr_no = " + dcrNo
				 + " and c_doc_code = '" + docList.get(position)[0] + "'");

		// Samples per doctor hang off the sample row's _id; a missing sample row throws into the
		// empty catch and both deletes are skipped.
		try {
			String sampleRowId = mDb.getData("select _id from elearn_dcr_samples where n_dwr_no = " + dcrNo
					+ " and c_doc_code = '" + docList.get(position)[0] + "'").get(0)[0];
			mDb.deleteData("Elearn_dcr_doc_samples", "n_dwr_no = '" + sampleRowId + "'");

			mDb.deleteData("Elearn_dcr_samples", "n_dwr_no = " + dcrNo
					+ " and c_doc_code = '" + docList.get(position)[0] + "'");
		}catch(Exception e ){}
		
		// Type 3 order items are keyed by the order row's _id here, unlike the n_orderno lookup
		// above.
		try {
			String orderRowId = mDb.getData("select _id from elearn_fmcg_oe where n_dwr_no = " + dcrNo
					+ " and c_stk_code = '" + docList.get(position)[0] + "' and n_type = '3'").get(0)[0];
			mDb.deleteData("Elearn_oe_item", "n_orderno = '" + orderRowId + "'");

			mDb.deleteData("Elearn_Fmcg_oe", "n_dwr_no = " + dcrNo
					+ " and c_stk_code = '" + docList.get(position)[0]
							+ "' and n_type = '3'");
		}
		catch (Exception e)
		{}

		mDb.deleteData("Elearn_Dcr_doc_loc", "n_dwr_no = '" + dcrNo
				+ "' and c_code = '" + docList.get(position)[0] + "'");

		SelDocList = mDb.getData("Elearn_Dcr_Doctor", new String[] { "c_code" },
				"n_dwr_no = " + dcrNo, null);
	}

	/**
	 * Resets b_flag to 'false' on every row dated with this report's date across the doctor,
	 * visit, call, slide, note, prescription and sample tables, without filtering by report
	 * number. Per-doctor sample rows are reached through their sample row _id values.
	 */
	public void updateDoctorList() {

		mDb.updateDataWithClause("Elearn_Dcr_Doctor",
				new String[] { "b_flag" }, new String[] { "false" },
				"d_date = '" + intentExtras.getString("_repdate") + "'");

		mDb.updateDataWithClause("Elearn_Dcr_visit",
				new String[] { "b_flag" }, new String[] { "false" },
				"d_date = '"+ intentExtras.getString("_repdate") + "' and n_type = '1'");

		mDb.updateDataWithClause("Elearn_Dwr",
				new String[] { "b_flag" }, new String[] { "false" },
				"d_date = '"+ intentExtras.getString("_repdate") + "' and n_type = '1'");

		mDb.updateDataWithClause("Elearn_dwr_slide",
				new String[] { "b_flag" }, new String[] { "false" },
				"d_slide_date = '"+ intentExtras.getString("_repdate") + "' and n_type = '1'");

		mDb.updateDataWithClause("Elearn_item_note",
				new String[] { "b_flag" }, new String[] { "false" },
				"d_date = '" + intentExtras.getString("_repdate") + "' and n_type = '1'");

		mDb.updateDataWithClause("Elearn_dcr_doc_prescribe",
				new String[] { "b_flag" }, new String[] { "false" },
				"d_date = '" + intentExtras.getString("_repdate") + "' and n_type = '1'");
		
		mDb.updateDataWithClause("Elearn_dcr_samples",
				new String[] { "b_flag" }, new String[] { "false"}, "d_date = '"+ intentExtras.getString("_repdate") + "' and n_type = '1'");

		try {
		String sampleRowIds[] = mDb.getUserData("Elearn_dcr_samples", "_id", "d_date = '"+ intentExtras.getString("_repdate")+"' and n_type = '1'", "_id");
	    for (int i = 0; i < sampleRowIds.length; i++) {
       mDb.updateDataWithClause("Elearn_dcr_doc_samples",
			new String[] { "b_flag" }, new String[] { "false"}, "n_dwr_no = '"+ sampleRowIds[i] + "'");
		
                                                      }
	}catch(Exception e ){}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (pdlg != null)
			pdlg.dismiss();

		// Restarts the session timer stopped in onResume, so idle time counts only while this
		// screen is in the background.
		MyApplication.timer.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("tssssss", resultCode + ":::" + requestCode);
		// Result 13 is passed up and this screen closes, so a logout from a child screen unwinds
		// the chain; code 501 from the row buttons rebuilds the list.
		if (resultCode == 13) {
			setResult(resultCode);
			finish();
		} else if (requestCode == 501) {
			fillSampleList("");
		}
	}

	/**
	 * Stores device state with the doctor code: n_amount holds "latitude,longitude" as text, for
	 * example "12.5,77.25", plus battery, model, device id, SDK level and network flags as 1 or 0.
	 * c_locname starts empty and is later filled by getPlaceNames.
	 */
	protected void getLocation(String doctor) {

		String battLevel = String
				.valueOf(AppFunction.getBatteryLevel(NewDcrDocSel.this));
		Boolean isGPRS = AppFunction.isGPRSAvailable(NewDcrDocSel.this);
		Boolean isMobileNW = AppFunction.isMobileNetworkAvailable(NewDcrDocSel.this);
		String model = AppFunction.getDeviceName();
		String androidVer = String.valueOf(Build.VERSION.SDK_INT);
		String deviceId = pref.getString("devID","none");
		gpsTracker = new GPSTracker(NewDcrDocSel.this);
		MyApplication.logite("DOCTOR_LOCATION",gpsTracker.getLatitude()+"---"+gpsTracker.getLongitude());
		mDb.insertData(
				10,
				new String[] { "n_dwr_no", "c_code", "n_amount", "C_CHARGE","C_BRAND", "C_DEVID", "C_VERSION", "N_SIGNAL","N_GPRS", "c_locname" },
				new String[] { dcrNo,doctor,gpsTracker.getLatitude()+ "," + gpsTracker.getLongitude(), battLevel,model, deviceId,androidVer,
								isMobileNW ? String.valueOf(1) : String.valueOf(0),isGPRS ? String.valueOf(1) : String.valueOf(0),""}, "Elearn_Dcr_doc_loc");
	}

	/**
	 * Returns "" when either coordinate is exactly 0.0; otherwise the first address line and the
	 * sub-admin area joined by a comma. A geocoder IOException shows its message as a toast and
	 * also returns "".
	 */
	public String getAddress(double lat, double lng) {
		String add = "";
		if (lat == 0.0 || lng == 0.0 || lat == 0.0 || lng == 0.0)
			return add;

		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		try {
			List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

			if (addresses.contains("[]"))
				return add;
			try {
				Address obj = addresses.get(0);
				add = obj.getAddressLine(0) + "," + obj.getSubAdminArea();
			} catch (Exception e) {

			}

		} catch (IOException e) {
			e.printStackTrace();

			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return add;
	}

	private void takePhoto(String doctorCode) {
		Intent intent = new Intent(this, DgCamActivity.class);
		intent.putExtra("dcr_no", intentExtras.getString("dcr_no"));
		intent.putExtra("dsca_code", doctorCode);
		startActivity(intent);
	}

	/**
	 * The identity check keeps a newer instance's reference if this older one is destroyed later.
	 */
	@Override
	public void onDestroy() {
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

	/**
	 * Background step that checks the user against the server before pending data is sent;
	 * onPostExecute turns the toast_flg outcome into an alert, a logout or the start of a send
	 * task.
	 */
	public class TaskSent extends AsyncTask<String, String, Void> {
		Context ctx;
		DownLoadClass DlC = new DownLoadClass();
		String result;
		String MESSAGE;
		String toastMsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			pdlg = new TransparentProgressDialog(NewDcrDocSel.this,
					R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... Params) {
			// Reset each run so a flag left by an earlier run is not acted on again.
			toast_flg = "";
			if (AppFunction.checkInternet(pref
					.getString("company", "www.sfa-server.example"))) {
				MESSAGE = "Connecting to server. Please wait...";
				publishProgress("nontimer");
				// Only "sendpendingdata" does any work; any other parameter sets toast_flg only
				// when there is no connection.
				if (Params[0].equalsIgnoreCase("sendpendingdata")) {
					MESSAGE = "Please wait....";
					publishProgress("nontimer");
					// Geocoding of pending location rows is skipped when C_API_KEY is "nokey".
					if (!pref.getString("C_API_KEY", "n.a").equalsIgnoreCase("nokey")) {
						getPlaceNames();
					}
					String pwd = "", uid = "";
					// [0] is the user id and [1] the password from user-info row 1; they are sent
					// joined as uid~pwd with a fixed suffix.
					String[] userDet = mDb.getRowData("Elearn_UserInfo",
							new String[] { "c_userid", "c_password" },
							"_id = 1", "_id");
					pwd = userDet[1];
					uid = userDet[0];
					String responseFromServerforcheckver = new WebServiceConnectingLogin().SoapAction(new String[] { "companyID", "fscode","indexno", "data" }, new String[] {
							pref.getString("companyid", "n.a"),
							pref.getString("fscode", "n.a"), "199",
							uid + "~" + pwd + "|" + "783" },
							pref.getString("company", "n.a"));
					// Only an active user's reply sets "validuser". A "requestError" or
					// "responseError" reply leaves toast_flg "", so onPostExecute starts no
					// pending-data send.

					if (!responseFromServerforcheckver.equalsIgnoreCase("requestError") && !responseFromServerforcheckver.equalsIgnoreCase("responseError")) {
						// The first Mastersrow c_description of "1" means an active user; any
						// other value sets "inactive_user", which logs out.
						String check_active = XMLfunctions.ParseData(responseFromServerforcheckver, "c_description", "Mastersrow")[0];
						if (check_active.equalsIgnoreCase("1")) {

							AppFunction.insertUser(mDb, responseFromServerforcheckver,
									userDet[0].toUpperCase(Locale.ENGLISH).trim(), userDet[1],
									pref.getString("companyid", "n.a").toUpperCase(Locale.ENGLISH).trim(), pref);

							// Replaces the session timer on the UI thread, since a CountDownTimer
							// is normally built on a thread that has a Looper.
							publishProgress("timer");
							isOk = true;
							toast_flg = "validuser";
							check_active=XMLfunctions.ParseData(responseFromServerforcheckver, "n_cat_edetail","Mastersrow")[0];
							
							// A second field, n_cat_edetail, of "1" overrides "validuser" with
							// "cat_edetail", which logs out instead of sending.
							if (check_active.equalsIgnoreCase("1")) {
								toast_flg = "cat_edetail";
							}
						} else {
							toast_flg = "inactive_user";
						}
					}
				}
			} else
				toast_flg = "connectionFail";
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			if (values[0].equalsIgnoreCase("timer")) {
				MyApplication.timer.cancel();
				// Builds a timer of sessiontimeout minutes, 30 by default, which is 1,800,000 ms,
				// that broadcasts the logout action when it runs out; onPause starts it.
				MyApplication.timer = new CountDownTimer(pref.getInt("sessiontimeout", 30) * 60
						* 1000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {

					}

					@Override
					public void onFinish() {
						sendBroadcast(new Intent(
								"com.caldevex.sfa.intent.action.ACTION_LOGOUT")
								.putExtra("value", "TestValue"));
					}
				};
			}
		}

		@Override
		protected void onPostExecute(Void result1) {
			super.onPostExecute(result1);

			// Undoes the keep-screen-on flag set in onPreExecute.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.clearDiscCache();
			imageLoader.clearMemoryCache();
			pdlg.dismiss();
			if (toast_flg == "error") {
				final CustomAlert custom = new CustomAlert(
						NewDcrDocSel.this);
				custom.singleChoiceAlert("Message",	"Connection failed. Please download data manually after some time.",false);
				custom.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
					}
					@Override
					public void onCancelClickListener() {
					}
				});
			} else if (toast_flg == "downloadSuccess")
				Toast.makeText(NewDcrDocSel.this, "Data downloaded successfully!", Toast.LENGTH_LONG).show();
			else if (toast_flg == "connectionFail")
				Toast.makeText(NewDcrDocSel.this, "No internet connection !", Toast.LENGTH_LONG).show();
			else if (toast_flg.equalsIgnoreCase("update_error")) {
				final CustomAlert custom = new CustomAlert(NewDcrDocSel.this);
				custom.singleChoiceAlert("Message","Connection failed. Please try again later.", false);
				custom.setDialogResult(new CustomAlert.OnCustomClickListener() {
						@Override
						public void onOkClickListener() {
						}

						@Override
						public void onCancelClickListener() {
						}
					});
			} else if (toast_flg.equalsIgnoreCase("update_success")) {
				final CustomAlert custom = new CustomAlert(NewDcrDocSel.this);
				custom.singleChoiceAlert("Message", "Data updated successfully",false);
				custom.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {

					}

					@Override
					public void onCancelClickListener() {

					}
				});

			} else if (toast_flg.equalsIgnoreCase("cat_edetail")) {
				// Each logout branch sets result 13 and finishes on OK, which the caller's
				// onActivityResult passes further up.
				final CustomAlert custom = new CustomAlert(NewDcrDocSel.this);
				custom.singleChoiceAlert("Message","Work status changed. You will be logged out from the application.",false);
				custom.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						setResult(13);
						finish();
					}

					@Override
					public void onCancelClickListener() {
					}
				});
			} else if (toast_flg.equalsIgnoreCase("inactive_user")) {
				final CustomAlert custom = new CustomAlert(NewDcrDocSel.this);
				custom.singleChoiceAlert("Message","User is inactive or invalid. You will be logged out from the application.", false);
				custom.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						setResult(13);
						finish();

					}

					@Override
					public void onCancelClickListener() {

					}
				});
			} else if (toast_flg.equalsIgnoreCase("no updates")) {
				final CustomAlert custom = new CustomAlert(NewDcrDocSel.this);
				custom.singleChoiceAlert("Message", "Data updated successfully",false);
				custom.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						setResult(13);
						finish();
					}

					@Override
					public void onCancelClickListener() {
					}
				});
			} else if (toast_flg.equalsIgnoreCase("sendinactive")) {
				final CustomAlert custom = new CustomAlert(NewDcrDocSel.this);
				custom.singleChoiceAlert("Message", "User is inactive or invalid. Sending is cancelled. "+ "You will be logged out from the application.",false);
				custom.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						setResult(13);
						finish();
					}

					@Override
					public void onCancelClickListener() {
					}
				});
			}
			else if (toast_flg.equalsIgnoreCase("validuser")) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				if(pref.getString("companyType", "").equalsIgnoreCase("FMCG")){
					sendPendingDataFmcg = new SendPendingDataFmcg(NewDcrDocSel.this, mDb);
					sendPendingDataFmcg.execute("");
				}else if (intentExtras.getString("mtpClassFlag").equalsIgnoreCase("1")){
					sendPendingDataNew = new SendPendingDataNew(NewDcrDocSel.this, mDb,"MTPDET", "0" ,"");
					sendPendingDataNew.execute("");
				}else{	sendPendingDataNew = new SendPendingDataNew(NewDcrDocSel.this, mDb,"", "0" ,"");
					sendPendingDataNew.execute("");
				}
				runningTask = true;
			}
		}
	}

	private void headMenus() {
		LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		lLytTopRight.setVisibility(View.GONE);

		ImageView imageViewNav = (ImageView) findViewById(R.id.ivMenuIcon);
		imageViewNav.setBackgroundResource(R.drawable.blue_back);
		// Back arrow, with the same rules as onBackPressed: plan-detail entries return to
		// mtpdetails, and others may leave freely unless a doctor is mandatory and none is
		// recorded.
		imageViewNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (intentExtras.getString("mtpClassFlag").equalsIgnoreCase("1")){
					Intent intent = new Intent(NewDcrDocSel.this,mtpdetails.class);
					startActivity(intent);
					finish();
				}
				else
				{ String query = "select n_DoctorMandatory,n_DoctorMandatory_mcr from Elearn_WorkType where c_code ='"
						+ mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0] + "'";

				doctormandatoryflag = mDb.getData(query);

				String query1 = "select c_code from Elearn_Dcr_Doctor where n_dwr_no ='"
						+intentExtras.getString("dcr_no")
						+ "'";

				doctormandatory = mDb.getData(query1);

				// Counts reported in Tbl_mcr_count stand in for selected doctors on "mcr" entries;
				// empty counts are excluded.
				String query2 = "select ifnull(n_DocCount,0) from Tbl_mcr_count where n_dcrno='"
						+ intentExtras.getString("dcr_no") + "' and n_DocCount !=''";

				doctorSummarymandatory = mDb.getData(query2);
				if (intentExtras.getString("entryType").equalsIgnoreCase("dcr")) {
					if (doctormandatoryflag.get(0)[0].equalsIgnoreCase("1")) {
						if (doctormandatory.size() <= 0) {
							String msg = "Doctor Selection is Mandatory.Do you want to continue without saving?";
							isEmpty1(msg);
						} else
							finish();
					} else
						finish();
				} else {
					if (doctormandatoryflag.get(0)[1].equalsIgnoreCase("1")) {
						if (doctormandatory.size() <= 0 && doctorSummarymandatory.size() <= 0) {
							String msg="Doctor Selection is Mandatory.Do you want to continue without saving?";
							isEmpty1(msg);
						} else
							finish();
					} else
						finish();
				}
				}

			}
		});
		TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
		tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
		tvGogreenHeadDash.setTextSize(16);
		tvGogreenHeadDash.setText(MyApplication.dscaType("doctor")
				.toUpperCase() + " LIST");

		gpsTracker = new GPSTracker(NewDcrDocSel.this);
	}

	/**
	 * Geocodes every unsent location row whose c_locname is still empty, in _id order. n_amount
	 * must contain a comma, as written by getLocation. TaskSent runs this from doInBackground
	 * because the geocoder makes network calls.
	 */
	private void getPlaceNames() {
		List<String[]> pendingLocations = mDb.getData("SELECT n_amount,_id from Elearn_Dcr_doc_loc WHERE c_locname = '' and N_SENT = 0 order by _id");
		MyApplication.logite("NnewDcrDocselSIZEE", pendingLocations.size() + "-");
		for (int i = 0; i < pendingLocations.size(); i++) {
			getplace(pendingLocations.get(i)[0].toString().split(",")[0],
					pendingLocations.get(i)[0].toString().split(",")[1], pendingLocations.get(i)[1]);
		}
	}

	private void getplace(String lat, String lng, String rowId) {
		getAddress(Double.parseDouble(lat), Double.parseDouble(lng), rowId, this);
	}

	/**
	 * Writes "address line,sub-admin area" into c_locname of that row. A zero coordinate, an empty
	 * result or an IOException leaves the row empty, so a later send tries it again; an error
	 * while reading the address stores "".
	 */
	public void getAddress(double lat, double lng, String rowId, Context context) {
		if (lat != 0.0 && lng != 0.0 && lat != 0.0 && lng != 0.0) {
			try {
				List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
				if (addresses != null && !addresses.isEmpty()) {
					String locName;
					try {
						Address obj = addresses.get(0);
						locName = obj.getAddressLine(0) + "," + obj.getSubAdminArea();
					} catch (Exception e) {
						locName = "";
					}
					mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[] { "c_locname" }, new String[] { locName },
							"_id = '" + rowId + "'");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Used for the promotional-activity block; OK finishes the screen without sending.
	 */
	public void isEmpty2(String msg) {
		final CustomAlert custom = new CustomAlert(NewDcrDocSel.this);
		custom.singleChoiceAlert(getString(R.string.message), msg, false);
		custom.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
				finish();
			}

			@Override
			public void onCancelClickListener() {
			}
		});
	}

	/**
	 * Plan-detail entries go back to mtpdetails. Otherwise mandatory flags and selections are
	 * re-read: a "dcr" entry with a mandatory doctor and none saved, or an "mcr" entry with a
	 * mandatory doctor, none saved and no summary count, gets the prompt from isEmpty1; every
	 * other case just finishes.
	 */
	@Override
	public void onBackPressed() {

		if (intentExtras.getString("mtpClassFlag").equalsIgnoreCase("1")){
			startActivity(new Intent(NewDcrDocSel.this,mtpdetails.class));
			finish();
		}
		else
		{ 		  String query = "select c_code from Elearn_Dcr_Doctor where n_dwr_no ='"
				+ intentExtras.getString("dcr_no") + "'";

		doctormandatory = mDb.getData(query);

		String query1 = "select n_DoctorMandatory,n_DoctorMandatory_mcr from Elearn_WorkType where c_code ='"
				+ mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0] + "'";

		doctormandatoryflag = mDb.getData(query1);

		String query2 = "select ifnull(n_DocCount,0) from Tbl_mcr_count where n_dcrno='"
				+ intentExtras.getString("dcr_no") + "' and n_DocCount !=''";

		doctorSummarymandatory = mDb.getData(query2);

		if (intentExtras.getString("entryType").equalsIgnoreCase("dcr")) {
			if (doctormandatoryflag.get(0)[0].equalsIgnoreCase("1")) {

				if (doctormandatory.size() <= 0) {
					String msg = "Doctor Selection is Mandatory.Do you want to continue without saving?";
					isEmpty1(msg);
				} else
					finish();
			} else
				finish();
		} else {

			if (doctormandatoryflag.get(0)[1].equalsIgnoreCase("1")) {
				if (doctormandatory.size() <= 0 && doctorSummarymandatory.size() <= 0 ) {
					String msg="Doctor Selection is Mandatory.Do you want to continue without saving?";
					isEmpty1(msg);
				} else
					finish();
			} else
				finish();

		}
		}
	}


	/**
	 * Uploads camera images for each report number that has unsent images and a flagged report,
	 * then always starts TaskSent from onPostExecute; without a connection no upload runs and
	 * TaskSent reports the connection failure itself.
	 */
	private class CameraImageAsync extends AsyncTask<String, String, Void> {
		String message = "";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// A new dialog replaces the shared pdlg reference, which onResume, onPause and
			// TaskSent also dismiss.
			pdlg = new TransparentProgressDialog(NewDcrDocSel.this,R.drawable.spinner_4);
			if (pdlg != null)
				pdlg.dismiss();
			pdlg.show();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(String... params) {

			if (!AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {
				message = "nonetwork";
			} else {

				// Re-queried in the background so images added after the Save tap are included.
				camRowID = mDb.rawQuery(
						"SELECT T1.N_DWR_NO AS N_DWR_NO "
								+ "FROM elearn_dsco_image T1 "
								+ "INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO "
								+ "WHERE T2.B_FLAG = 'true' "
								+ "AND T1.N_SENT = 0", "N_DWR_NO");

				if (camRowID.length > 0) {
					for (int i = 0; i < camRowID.length; i++) {
						// A new SendDataNew per report number, each uploading that report's
						// images.
						SendDataNew sendDataNew = new SendDataNew(NewDcrDocSel.this, mDb);
						sendDataNew.generateUploadCamData(camRowID[i]);

					}
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdlg.dismiss();
			TaskSent task = new TaskSent();
			task.execute("sendpendingdata");
			if (message.equalsIgnoreCase("nonetwork")) {

			}
		}
	}
}
