/*
 * Shows the chemists of one sub-area for a single daily call report, or the stockists of that area
 * for an FMCG stockist visit, and records which were visited, with POB, notes, photos, e-detailing
 * and orders. onCreate reads the intent extras and preferences, labels the screen, wires the save
 * button and starts Task, which fills chemList, state and item_code off the UI thread and then
 * attaches StockAdapter. Every tick or text change in a row is written at once to Elearn_Dcr_chem,
 * and all of that report's rows are then marked b_flag 'false'. The search box re-queries through
 * fillSampleList. Saving runs CameraImageAsync3, which uploads pending images and then starts
 * TaskSent in "sendpendingdata" mode. TaskSent also handles update and download modes, and it
 * reports through the shared toast_flg field.
 */
package com.caldevex.sfa;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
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
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.camera.DgCamActivity;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.helper.CommonVariable;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.AutoUpdate;
import com.caldevex.working.CurrentEdetailData;
import com.caldevex.working.DownloadData;
import com.caldevex.working.DownloadIcon;
import com.caldevex.working.SendChemist;
import com.caldevex.working.SendDataNew;
import com.caldevex.working.SendPendingDataFmcg;
import com.caldevex.working.SendPendingDataNew;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Both lint checks are silenced because dates are formatted with the default-locale
 * SimpleDateFormat and StockAdapter inflates a fresh row on every getView call instead of reusing
 * a view holder.
 */
@SuppressLint({"SimpleDateFormat", "ViewHolder"})
public class Chemist_Activity extends NavigationAct {
    // The user's fs code from the "FSCODE" preferences, defaulting to "n.a"; TaskSent sends it as
    // the fscode parameter of its SOAP requests.
    private String fs_code;
    String subArea;
    String dcrNo;
    // Holds one flag per chemList entry, true when that code already has an Elearn_Dcr_chem row
    // for this report. It is rebuilt whenever chemList is replaced, so its indices must stay
    // aligned with chemList positions used by getView and the row listeners.
    private boolean[] state;
    // Table index codes read from Elearn_Modified_date in download mode; TaskSent walks them in
    // _id order.
    String[] indexes;
    // Report numbers that have unsent images in elearn_dsco_image and whose Elearn_Dcr header
    // already has B_FLAG 'true'.
    String[] camRowID;
    private Button save;
    private String[] title_codes;
    InputFilter[] FilterArray;
    GPSTracker gpsTracker;
    SendPendingDataFmcg sendPendingDataFmcg;
    SendPendingDataNew sendPendingDataNew;
    SharedPreferences pref;
    String toast_flg;
    Bundle intentExtras;
    TransparentProgressDialog pdlg;
    // Static handle to the latest instance so that endClass can finish this screen from other
    // code; onDestroy clears it only when it still points at this instance.
    public static Activity act1;
    String repDate, _repDate;
    public static boolean isSendDcrDocDet = false;
    private static final int PERMISSION_REQUEST_CODE = 1;
    // Each entry is {code, name with "[]" removed, category code}. Task and fillSampleList replace
    // the whole list, and the adapter reads it by position through the outer field.
    List<String[]> chemList = new ArrayList<String[]>();
    StockAdapter adapter;
    // Stays 0 until Task.onPostExecute sets it to 1; onResume uses it to avoid touching the
    // adapter before Task has created it.
    private int resume = 0;
    private ListView lv;
    private String workwith_code;
    // The shared database from MyApplication; every read and write in this screen goes through it.
    LocalDatabase mDb = MyApplication.mDb;
    // date is today's date as two-digit day, month and four-digit year, used in the d_date stamps
    // of download mode; chemist keeps the last code ticked or e-detailed; area is filled by Task
    // from the sub-area.
    String date = null, chemist, area = "";
    // Codes of the unfiltered list. fillSampleList searches only while this is non-null and
    // non-empty, so typing before Task finishes, or in an empty area, leaves the list unchanged.
    private String[] item_code;
    private boolean runningTask = false;
    public boolean isOk = false;
    // Scratch flag shared by the ICON, SLIDE and PDF branches of TaskSent; each branch sets it
    // from its own gate before use.
    boolean flag;
    // Reset to "success" at the start of each PDF run and then keeps the most recent non-success
    // download result, so one failure marks the whole run as failed.
    String pdfStatus = "success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lines below run in order: read preferences, lock orientation, inflate, check the
        // login, and only then look up views, because the views exist only after the layout is
        // inflated into frameLayout.
        super.onCreate(savedInstanceState);
        Log.e("sfa", "Chemist_Activity");
        // The "FSCODE" preferences file supplies fscode, devType, companyType, fstype and the
        // feature flags read throughout this screen and its adapter.
        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
        fs_code = pref.getString("fscode", "n.a");

        /** Setting a orientation for this activity to be fixed , according to the
         * device type, i.e., whether it is a tablet or a mobile
         */
        if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The layout is inflated into frameLayout, the container that NavigationAct provides, so
        // findViewById below finds views only after this call.
        getLayoutInflater().inflate(R.layout.fmcgstkact_mob, frameLayout);

        MultipleLoginLogoutCheck multipleLoginLogoutCheck = new MultipleLoginLogoutCheck(this);
        multipleLoginLogoutCheck.getLoginStatus();

        act1 = this;

        // The extras dcr_no, subarea, repdate, _repdate, entryType, visittype and n_type are read
        // throughout; entryType and visittype are compared with equalsIgnoreCase, so both must be
        // present or that call throws on null.
        intentExtras = getIntent().getExtras();

        lv = (ListView) findViewById(R.id.lv_stockist);
        save = (Button) findViewById(R.id.btn_save);
        TextView chem = (TextView) findViewById(R.id.txt_chem_name);
        TextView txt_pob = (TextView) findViewById(R.id.txt_chem_pob);
        TextView txt_note = (TextView) findViewById(R.id.txt_chem_note);
        TextView tv_header = (TextView) findViewById(R.id.tv_actheader);
        EditText et_search = (EditText) findViewById(R.id.et_search);
        // Formats today as day-month-year, for example two-digit day, dash, two-digit month, dash,
        // four-digit year. TaskSent prefixes its time stamps with this value.
        date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

        // Sets up the header: hides the top-right block, adds a back button and the title
        headMenus();

        // For FMCG companies the labels use the names MyApplication.dscaType returns for
        // "stockist" and "chemist". If that lookup throws, fixed texts are used instead.
        if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
            if (intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
                // Takes the first c_worked_with of this DCR's header row and expects that row to
                // exist. On the other FMCG paths workwith_code is the user's own fs code. On
                // non-FMCG paths other than the one below it stays null.
                workwith_code = mDb.getUserData("Elearn_Dcr", "c_worked_with", "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")), "_id")[0];
                // On the MCR path the stockist header text has no " LIST" suffix, unlike the
                // non-MCR path below.
                if (intentExtras.getString("visittype").equalsIgnoreCase("stockist")) {
                    try {
                        chem.setText(MyApplication.dscaType("stockist").toUpperCase());
                        tv_header.setText(MyApplication.dscaType("stockist").toUpperCase() + " DETAILS");
                        et_search.setHint("SEARCH " + MyApplication.dscaType("stockist").toUpperCase());
                    } catch (Exception e) {
                        e.printStackTrace();
                        chem.setText("DISRIBUTOR");
                        tv_header.setText("DISRIBUTOR DETAILS");
                        et_search.setHint("SEARCH DISTRIBUTOR");
                    }
                } else {
                    try {
                        chem.setText(MyApplication.dscaType("chemist").toUpperCase() + " LIST");
                        tv_header.setText(MyApplication.dscaType("chemist").toUpperCase() + " DETAILS");
                        et_search.setHint("SEARCH " + MyApplication.dscaType("chemist").toUpperCase());
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_header.setText("RETAILER DETAILS");
                        chem.setText("RETAILER LIST");
                        et_search.setHint("SEARCH RETAILER");
                    }
                }
            } else {
                // Outside MCR, FMCG lists are limited to the user's own fs code, which Task uses
                // in the C_FSCODE filter for stockists.
                workwith_code = pref.getString("fscode", "n.a");
                if (intentExtras.getString("visittype").equalsIgnoreCase("stockist")) {
                    try {
                        chem.setText(MyApplication.dscaType("stockist").toUpperCase() + " LIST");
                        tv_header.setText(MyApplication.dscaType("stockist").toUpperCase() + " DETAILS");
                        et_search.setHint("SEARCH " + MyApplication.dscaType("stockist").toUpperCase());
                    } catch (Exception e) {
                        e.printStackTrace();
                        chem.setText("DISRIBUTOR LIST");
                        tv_header.setText("DISRIBUTOR DETAILS");
                        et_search.setHint("SEARCH DISRIBUTOR");
                    }
                } else {
                    try {
                        chem.setText(MyApplication.dscaType("chemist").toUpperCase() + " LIST");
                        tv_header.setText(MyApplication.dscaType("chemist").toUpperCase() + " DETAILS");
                        et_search.setHint("SEARCH " + MyApplication.dscaType("chemist").toUpperCase());
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_header.setText("RETAILER DETAILS");
                        chem.setText("RETAILER LIST");
                        et_search.setHint("SEARCH CHEMIST");
                    }
                }
            }
        } else {
            // Non-FMCG MCR entry by a user whose fstype is not "1" hides the POB header, relabels
            // the note header and takes the worked-with code from the report header. StockAdapter
            // hides the row POB field under the same condition.
            if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
                txt_pob.setVisibility(View.GONE);

                try {
                    chem.setText(MyApplication.dscaType("chemist").toUpperCase() + " LIST");
                    tv_header.setText(MyApplication.dscaType("chemist").toUpperCase() + " DETAILS");
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_header.setText("RETAILER DETAILS");
                    chem.setText("RETAILER LIST");
                }

                txt_note.setText("NOTE");
                workwith_code = mDb.getUserData("Elearn_Dcr", "c_worked_with", "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")), "_id")[0];
            } else {
                try {
                    chem.setText(MyApplication.dscaType("chemist").toUpperCase() + " LIST");
                    tv_header.setText(MyApplication.dscaType("chemist").toUpperCase() + " DETAILS");
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_header.setText("RETAILER DETAILS");
                    chem.setText("RETAILER LIST");
                }
            }
        }

        // With c_dcrvisit_flag "0" both column headers are hidden here, and StockAdapter makes the
        // row POB and note fields invisible to match.
        if (pref.getString("c_dcrvisit_flag", "0").equalsIgnoreCase("0")) {
            txt_pob.setVisibility(View.GONE);
            txt_note.setVisibility(View.GONE);

        }
        // These four extras are cached because getLocation, the order screen and the
        // CurrentEdetailData call read the fields and not the bundle.
        dcrNo = intentExtras.getString("dcr_no");
        subArea = intentExtras.getString("subarea");
        repDate = intentExtras.getString("repdate");
        _repDate = intentExtras.getString("_repdate");

        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Nothing is sent while the report header's b_flag is 'false'; the user is told to
                // send it from the menu first. Only after the header is uploaded does the chain
                // below run. The first matching case wins: unsent chemist rows, then queued
                // chemist deletions, then unsent type 3 e-detail rows, then pending images only.
                // Every sending case ends in CameraImageAsync3, whose onPostExecute starts
                // TaskSent for pending data.
                if (mDb.getUserData("Elearn_Dcr", "b_flag", "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")), "_id")[0].equalsIgnoreCase("false")) {
                    if (intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
                        isEmpty("MCR For The Current " + MyApplication.dscaType("chemist") + " Is Not Uploaded To Server. Please Use Menu Option To Send The Details.");
                    } else {
                        isEmpty("DCR For The Current " + MyApplication.dscaType("chemist") + " Is Not Uploaded To Server. Please Use Menu Option To Send The Details.");
                    }
                } else {
                    // Unsent Elearn_Dcr_chem rows exist for this report, so only CameraImageAsync3
                    // is started; the rows are left for the pending-data step that follows it.
                    if (mDb.getUserData("Elearn_Dcr_chem", "_id", "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " and b_flag = 'false'", "_id").length > 0) {

                        new CameraImageAsync3().execute();
                        Log.e("chem send act", "1");
                    } else {
                        // Deletion rows of type 3 queued by unticking previously sent chemists;
                        // their _id values are handed to SendChemist.
                        String chemDel[] = mDb.getUserData("Elearn_del_dsco", "_id", "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " and b_flag = 'false' and n_type = 3", "_id");
                        if (chemDel.length > 0) {
                            new SendChemist(Chemist_Activity.this, mDb, Chemist_Activity.this, intentExtras.getString("dcr_no")).execute(chemDel);
                            new CameraImageAsync3().execute();
                            Log.e("chem send act", "2");
                        } else {
                            if (mDb.getUserData("Elearn_Dwr", "_id", "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " and b_flag = 'false' and n_type = 3", "_id").length > 0) {
                                // Arguments are the mode "switcher_submit", the kind "doctor",
                                // this report number and the type "3" used for chemist visits.
                                new CurrentEdetailData(Chemist_Activity.this, mDb, Chemist_Activity.this).execute("switcher_submit", "doctor", dcrNo, "3");
                                new CameraImageAsync3().execute();
                                Log.e("chem send act", "3");
                            } else {
                                // Same query that CameraImageAsync3 runs; here it only decides
                                // whether there is anything left to send.
                                camRowID = mDb.rawQuery("SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0", "N_DWR_NO");

                                if (camRowID.length > 0) {
                                    new CameraImageAsync3().execute();
                                    Log.e("chem send act", "4");
                                } else {
                                    Toast.makeText(Chemist_Activity.this, "No data To Send", Toast.LENGTH_LONG).show();
                                    Log.e("chem send act", "5");
                                }
                            }
                        }
                    }
                }
            }
        });

        // The load starts before the search listener is attached, but item_code stays null until
        // doInBackground sets it, so early typing has no effect.
        new Task().execute();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke runs a new database query and rebuilds state.
                fillSampleList(et_search.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // Hides the top-right block, turns the menu icon into a back button that finishes this screen,
    // and titles the header by visit type. It reads intentExtras, so onCreate must set that field
    // before calling it.
    private void headMenus() {

        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);

        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        ivMenuIcon.setBackgroundResource(R.drawable.blue_back);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tvGogreenHeadDash);
        title.setTextColor(getResources().getColor(R.color.search_bordder));
        title.setTextSize(16);
        // Any visittype other than "stockist" gets the chemist title.
        if (intentExtras.getString("visittype").equalsIgnoreCase("stockist")) {
            title.setText("STOCKIEST LIST");
        } else {
            title.setText("CHEMIST LIST");
        }

    }

    @Override
    public void isEmpty(String msg) {

        final CustomAlert customAlert = new CustomAlert(Chemist_Activity.this);
        customAlert.singleChoiceAlert("Message", msg, false);
        customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
            }

            @Override
            public void onCancelClickListener() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session timer is stopped while this screen is in front and restarted in onPause, so
        // the logout countdown runs only while the app is in the background.
        MyApplication.timer.cancel();

        // A new tracker on every resume; getLocation reads coordinates from the most recent one.
        gpsTracker = new GPSTracker(this);

        // The checks run in order: pending logout, then location available, then device time
        // setting. Each early return skips the adapter refresh and leaves isLogout as it was.
        if (MyApplication.isLogout) {
            MyApplication.exitApp(Chemist_Activity.this, this);
            return;
        } else if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        if (MyApplication.isTimeSettingChanged(Chemist_Activity.this, this)) {
            return;
        }

        // Only after Task has attached the adapter; before that adapter is null.
        if (resume > 0) {
            adapter.notifyDataSetInvalidated();
        }
        MyApplication.isLogout = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is the dialog of CameraImageAsync3. Task and TaskSent keep their own pdlg fields,
        // which hide this one inside those classes, so their dialogs are not dismissed here.
        if (pdlg != null) {
            pdlg.dismiss();
        }
        MyApplication.timer.start();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced act1, so only this instance's own reference
        // is cleared.
        if (act1 == this) {
            act1 = null;
        }
        super.onDestroy();
    }

    // Quotes a value for SQL: String.valueOf turns null into the text null, and sqlEscapeString
    // wraps the result in single quotes and doubles any inner quote, so O'Neil becomes 'O''Neil'
    // and null becomes 'null'.
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // Counts whole-day steps from start until the stepped date is no longer before the end, so any
    // partial day counts as one. From 10:00 on one day to 09:00 two days later it steps twice and
    // returns 2. It returns 0 when start is not before end.
    public long daysBetween(Calendar startDate, Calendar endDate) {
        Calendar date = (Calendar) startDate.clone();
        long daysBetween = 0;
        while (date.before(endDate)) {
            date.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        return daysBetween;
    }

    // Loads the list for this report off the UI thread and then attaches the adapter; onCreate
    // starts it once.
    public class Task extends AsyncTask<Void, Void, Void> {
        /**
         * Shadows the activity's pdlg, so onPause never dismisses this dialog.
         */
        TransparentProgressDialog pdlg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screen is kept on during the load and released in onPostExecute.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(Chemist_Activity.this, R.drawable.spinner_4);
            pdlg.show();


        }

        @Override
        protected Void doInBackground(Void... params) {

            // Takes the first area code of this sub-area; the sub-area is expected to exist in
            // Elearn_Subarea, since element 0 is read directly.
            area = mDb.rawQuery("SELECT c_area_code FROM Elearn_Subarea WHERE c_code = " + sqlText(intentExtras.getString("subarea")), "c_area_code")[0];

            // For FMCG stockist visits the list is limited to the worked-with fs code and to
            // entries whose validity range contains the _repdate extra. Chemists are limited by
            // sub-area only (Elearn_Chemist keeps no area code).
            if (pref.getString("companyType", "").equalsIgnoreCase("FMCG") && intentExtras.getString("visittype").equalsIgnoreCase("stockist")) {
                // item_code runs the same query without DISTINCT; only its length is used later,
                // as the gate in fillSampleList. The _repdate extra is compared as text between
                // d_from_date and d_to_date.
                item_code = mDb.rawQuery("SELECT C_CODE AS C_CODE, REPLACE(C_NAME, '[]', ''), C_CAT_CODE FROM ELEARN_STOCKIST WHERE C_AREA_CODE = " + sqlText(area) + " and C_FSCODE = " + sqlText(workwith_code) + " and " + sqlText(intentExtras.getString("_repdate")) + " BETWEEN d_from_date AND d_to_date ORDER BY C_NAME", "C_CODE");
                chemList = mDb.getData("SELECT DISTINCT C_CODE, REPLACE(C_NAME, '[]', ''), C_CAT_CODE FROM ELEARN_STOCKIST WHERE C_AREA_CODE = " + sqlText(area) + " and C_FSCODE = " + sqlText(workwith_code) + " and " + sqlText(intentExtras.getString("_repdate")) + " BETWEEN d_from_date AND d_to_date ORDER BY C_NAME");

            } else {
                item_code = mDb.rawQuery("SELECT C_CODE AS C_CODE, REPLACE(C_NAME, '[]', ''), C_CAT_CODE FROM ELEARN_CHEMIST WHERE C_DOC_SUBAREA = " + sqlText(intentExtras.getString("subarea")) + " ORDER BY C_NAME", "C_CODE");
                chemList = mDb.getData("SELECT DISTINCT C_CODE, REPLACE(C_NAME, '[]', ''), C_CAT_CODE FROM ELEARN_CHEMIST WHERE C_DOC_SUBAREA = " + sqlText(intentExtras.getString("subarea")) + " ORDER BY C_NAME");
            }

            // Builds state by matching each list code against the codes saved for this report,
            // ignoring case. For list codes A, B, C and one saved code b, state becomes false,
            // true, false.
            state = new boolean[chemList.size()];
            String[] chem = mDb.getUserData("Elearn_Dcr_chem", "c_code", "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")), "_id");
            for (int i = 0; i < chemList.size(); i++) {
                boolean isPresent = false;
                for (int j = 0; j < chem.length; j++) {
                    if (chemList.get(i)[0].equalsIgnoreCase(chem[j])) {
                        isPresent = true;
                    }
                }
                if (isPresent) {
                    state[i] = true;
                } else {
                    state[i] = false;
                }

            }

            // The adapter is created here but attached in onPostExecute, which runs on the UI
            // thread.
            adapter = new StockAdapter(Chemist_Activity.this);


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            lv.setAdapter(adapter);
            pdlg.dismiss();
            // Marks the adapter as ready so that onResume may refresh it.
            resume = 1;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 13 is passed up and this screen closes, so the logout signal travels through each
        // screen in the chain. Both child screens are started with request code 501, and the
        // request code is not checked.
        if (resultCode == 13) {
            setResult(resultCode);
            finish();
        }
    }

    // Lets other code close the current instance; it does nothing when none is alive.
    public static void endClass() {
        if (act1 != null) {
            act1.finish();
        }
    }

    private void takePhoto(String refCode) {
        // Opens the camera screen with the report number and the row's code as dsca_code; it is
        // started without a result, so nothing here waits for the photo.
        Intent i = new Intent(this, DgCamActivity.class);
        i.putExtra("dcr_no", intentExtras.getString("dcr_no"));
        i.putExtra("dsca_code", refCode);
        startActivity(i);
    }

    // Builds one row per chemList entry. getItem and getItemId return placeholders, so rows and
    // their listeners work only through position into chemList and state.
    public class StockAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflator;
        String chemRowId;

        public StockAdapter(Context mContext) {
            this.mContext = mContext;
            inflator = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return chemList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call. The initial setChecked and setText calls below
            // run before any listener is attached, so binding a row never writes to the database.
            View row = inflator.inflate(R.layout.lvchem_mob, viewGroup, false);
            final CheckBox chk = (CheckBox) row.findViewById(R.id.chk_chem);
            ImageView imb_edetail = (ImageView) row.findViewById(R.id.imb_edetail);
            final EditText et_pob = (EditText) row.findViewById(R.id.et_pob);
            final EditText et_notes = (EditText) row.findViewById(R.id.et_notes);

            ImageView imbCamera = (ImageView) row.findViewById(R.id.imb_camera);
            ImageView imbPobDet = (ImageView) row.findViewById(R.id.imbPobDet);
            TextView tvCamera = (TextView) row.findViewById(R.id.tvCamera);
            TextView tvPob = (TextView) row.findViewById(R.id.tvPob);
            TextView tvEdetail = (TextView) row.findViewById(R.id.tvEdetail);
            final TextView tvChemistName = (TextView) row.findViewById(R.id.tvChemistName);

            final LinearLayout llytPobDetails = (LinearLayout) row.findViewById(R.id.llytPobDetails);

            // Same condition as the header hiding in onCreate: non-FMCG, fstype not "1" and MCR
            // entry.
            if (!pref.getString("companyType", "").equalsIgnoreCase("FMCG") && !pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
                et_pob.setVisibility(View.GONE);
            }

            // Shown as name followed by the code in square brackets.
            tvChemistName.setText(chemList.get(position)[1] + " [" + chemList.get(position)[0] + "]");

            if (state[position]) {
                chk.setChecked(true);
                // IFNULL returns 0 for a missing POB or note, so a row saved without one shows 0
                // in that field. Element 0 is read because a true state means an Elearn_Dcr_chem
                // row for this code exists.
                String[] pob = mDb.rawQuery("SELECT IFNULL(n_pob, 0) pob FROM ELEARN_DCR_CHEM WHERE n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " AND c_code = " + sqlText(chemList.get(position)[0]), "pob");
                if (pob[0].length() > 0) {
                    et_pob.setText(pob[0]);
                }
                String[] note = mDb.rawQuery("SELECT IFNULL(c_item_note, 0) note FROM ELEARN_DCR_CHEM WHERE n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " AND c_code = " + sqlText(chemList.get(position)[0]), "note");
                if (note[0].length() > 0) {
                    et_notes.setText(note[0]);
                }
            } else {
                chk.setChecked(false);

                // Unticked rows never show the camera, even when the camera feature is on.
                imbCamera.setVisibility(View.GONE);
                tvCamera.setVisibility(View.GONE);
            }

            try {
                // An Elearn_Dwr row for this code, report and the n_type extra means an e-detail
                // call was saved. The row is then shown ticked, and the camera follows the
                // n_camera preference. Any exception hides the camera.
                if (mDb.getUserData("Elearn_Dwr", "_id", "c_doc_code = " + sqlText(chemList.get(position)[0]) + " and n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " and n_type = " + sqlText(intentExtras.getString("n_type")), "_id").length > 0) {
                    chk.setChecked(true);
                    if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
                        imbCamera.setVisibility(View.VISIBLE);
                        tvCamera.setVisibility(View.VISIBLE);
                    } else {
                        imbCamera.setVisibility(View.GONE);
                        tvCamera.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {


                imbCamera.setVisibility(View.GONE);
                tvCamera.setVisibility(View.GONE);
            }

            chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ticking logs a location row, sets state and then upserts twice. The first
                    // update sets c_code and b_flag where the row exists, otherwise a minimal row
                    // is inserted. The second writes the current POB and note, normally as an
                    // update because a row now exists. After each write all rows of this report
                    // are set to b_flag 'false' so the report counts as unsent.
                    if (isChecked) {
                        chemist = chemList.get(position)[0];
                        getLocation(chemist);
                        state[position] = true;
                        if (mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"c_code", "b_flag"}, new String[]{chemList.get(position)[0], "false"}, "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " and c_code = " + sqlText(chemList.get(position)[0])) > 0) {
                            mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")));

                        } else {
                            mDb.insertData(4, new String[]{"n_dwr_no", "c_code", "b_flag", "n_send_status"}, new String[]{intentExtras.getString("dcr_no"), chemList.get(position)[0], "false", "not sent"}, "Elearn_Dcr_chem");
                            mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")));
                        }
                        if (mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"n_pob", "c_item_note", "b_flag"}, new String[]{et_pob.getText().toString(), et_notes.getText().toString(), "false"}, "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " and c_code = " + sqlText(chemList.get(position)[0])) > 0) {
                            mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")));

                        } else {
                            mDb.insertData(6, new String[]{"n_dwr_no", "c_code", "n_pob", "c_item_note", "b_flag", "n_send_status"}, new String[]{intentExtras.getString("dcr_no"), chemList.get(position)[0], et_pob.getText().toString(), et_notes.getText().toString(), "false", "not sent"}, "Elearn_Dcr_chem");
                            mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")));
                        }
                        // Ticking a chemist again removes any deletion that unticking had queued
                        // for it, so the server copy is kept.
                        if (mDb.getUserData("Elearn_del_dsco", "_id", "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " and c_code = " + sqlText(chemList.get(position)[0]), "_id").length > 0) {
                            mDb.deleteData("Elearn_del_dsco", "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " and c_code = " + sqlText(chemList.get(position)[0]));
                        }
                    } else {


                        // Unticking queues a type 3 deletion only for rows whose send status is
                        // "modified" or "sent", since only those reached the server. The local row
                        // is then deleted and the fields cleared.
                        state[position] = false;
                        String[] status = mDb.getUserData("Elearn_Dcr_chem", "n_send_status", "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " and c_code = " + sqlText(chemList.get(position)[0]), "_id");
                        if (status[0].equalsIgnoreCase("modified") || status[0].equalsIgnoreCase("sent")) {
                            mDb.insertData(4, new String[]{"n_dwr_no", "c_code", "n_type", "b_flag"}, new String[]{intentExtras.getString("dcr_no"), chemList.get(position)[0], "3", "false"}, "Elearn_del_dsco");
                        }

                        mDb.deleteData("Elearn_Dcr_chem", "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " and c_code = " + sqlText(chemList.get(position)[0]));
                        mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")));

                        // Clearing the fields triggers their watchers. The POB watcher finds the
                        // text empty and unticks only when no Elearn_Dwr row exists, which is
                        // already the case here, and the note watcher writes nothing because the
                        // box is now unticked.
                        et_pob.setText("");
                        et_notes.setText("");
                    }
                }
            });


            et_pob.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Typing any POB ticks the box. On an unticked row that fires the check
                    // listener, which inserts the row with the POB already typed. The update here
                    // then succeeds, so typing 5 leaves n_pob "5".
                    if (et_pob.getText().toString().length() > 0) {
                        chk.setChecked(true);
                        if (chk.isChecked()) {
                            if (mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"n_pob", "b_flag"}, new String[]{et_pob.getText().toString(), "false"}, "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " and c_code = " + sqlText(chemList.get(position)[0])) > 0) {
                                mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")));

                            } else {
                                mDb.insertData(5, new String[]{"n_dwr_no", "c_code", "n_pob", "b_flag", "n_send_status"}, new String[]{intentExtras.getString("dcr_no"), chemList.get(position)[0], et_pob.getText().toString(), "false", "not sent"}, "Elearn_Dcr_chem");
                                mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")));

                            }

                        }

                    } else {

                        // Emptying the POB unticks the row, which deletes it through the check
                        // listener, unless an e-detail call exists for this code and report.
                        if (mDb.getData("SELECT _ID FROM ELEARN_DWR WHERE N_DWR_NO = " + sqlText(intentExtras.getString("dcr_no")) + " AND C_DOC_CODE = " + sqlText(chemList.get(position)[0])).size() <= 0) {
                            chk.setChecked(false);
                        }

                    }

                }
            });
            et_notes.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                    // Only for MCR entry with fstype not "1" does typing a note tick the box;
                    // elsewhere a note is saved only on an already ticked row.
                    if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
                        if (et_notes.getText().toString().length() > 0) {
                            chk.setChecked(true);
                        }
                    }

                    if (chk.isChecked()) {
                        if (mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"c_item_note", "b_flag"}, new String[]{et_notes.getText().toString(), "false"}, "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")) + " and c_code = " + sqlText(chemList.get(position)[0])) > 0) {
                            mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")));

                        } else {
                            mDb.insertData(5, new String[]{"n_dwr_no", "c_code", "c_item_note", "b_flag", "n_send_status"}, new String[]{intentExtras.getString("dcr_no"), chemList.get(position)[0], et_notes.getText().toString(), "false", "not sent"}, "Elearn_Dcr_chem");
                            mDb.updateDataWithClause("Elearn_Dcr_chem", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")));

                        }
                    }

                }
            });

            et_notes.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Pressing Done in the note moves focus to the POB field; returning false
                    // leaves the default Done handling in place.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            et_pob.requestFocus();
                        } catch (Exception e) {
                        }
                    }
                    return false;
                }
            });

            imb_edetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening e-detailing also logs a location row, and the child screen gets
                    // n_type "3" whatever this screen was given.
                    chemist = chemList.get(position)[0];
                    getLocation(chemist);
                    Intent intent = new Intent(Chemist_Activity.this, Edetail_Product_Selection_Activity.class);
                    intent.putExtra("dcr_no", intentExtras.getString("dcr_no"));
                    intent.putExtra("doctor", chemList.get(position)[0]);
                    intent.putExtra("repdate", intentExtras.getString("repdate"));
                    intent.putExtra("_repdate", intentExtras.getString("_repdate"));
                    intent.putExtra("n_type", "3");
                    intent.putExtra("entryType", intentExtras.getString("entryType"));
                    intent.putExtra("className", "Chemist_Activity");
                    startActivityForResult(intent, 501);
                }
            });

            // Rows with a saved e-detail call cannot be unticked by tapping; code can still change
            // the box.
            if (mDb.getData("SELECT _ID FROM ELEARN_DWR WHERE N_DWR_NO = " + sqlText(intentExtras.getString("dcr_no")) + " AND C_DOC_CODE = " + sqlText(chemList.get(position)[0])).size() > 0) {
                chk.setClickable(false);
            }

            // Looks for active titles valid today for the row's category. MCR entry with fstype
            // not "1" uses the worked-with code, other cases the user's own fs code.
            if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
                title_codes = mDb.getUserData("Elearn_Master", "c_title_code", "c_title_active = '0' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date AND c_doc_cat =" + sqlText(chemList.get(position)[2]) +
                        " and c_fscode = " + sqlText(workwith_code), "c_title_name");
            } else {
                title_codes = mDb.getUserData("Elearn_Master", "c_title_code", "c_title_active = '0' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date AND c_doc_cat =" + sqlText(chemList.get(position)[2]) +
                        " and c_fscode = " + sqlText(pref.getString("fscode", "n.a")), "c_title_name");
            }
            // E-detailing is offered only when such titles exist and the currday preference is 0,
            // its default.
            if (title_codes.length > 0 && pref.getLong("currday", 0) == 0) {
                imb_edetail.setVisibility(View.VISIBLE);
                tvEdetail.setVisibility(View.VISIBLE);
            } else {
                imb_edetail.setVisibility(View.GONE);
                tvEdetail.setVisibility(View.GONE);
            }

            // The checks below run after the title check and override it in order: the e-detail
            // flag makes the button invisible but keeps its space, the visit flag does the same to
            // POB and notes, and stockist visits remove e-detailing entirely.
            if (pref.getString("c_edetail_flag", "0").equalsIgnoreCase("0")) {
                imb_edetail.setVisibility(View.INVISIBLE);
                tvEdetail.setVisibility(View.INVISIBLE);

            }

            if (pref.getString("c_dcrvisit_flag", "0").equalsIgnoreCase("0")) {
                et_pob.setVisibility(View.INVISIBLE);
                et_notes.setVisibility(View.INVISIBLE);
            }


            if (intentExtras.getString("visittype").equalsIgnoreCase("stockist")) {
                imb_edetail.setVisibility(View.GONE);
                tvEdetail.setVisibility(View.GONE);
            }


            // The photo starts only when storage and camera permission are already granted at
            // click time.
            // After any request the user has to tap again, because the click does not wait for the
            // answer.
            imbCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int result = ContextCompat.checkSelfPermission(Chemist_Activity.this, WRITE_EXTERNAL_STORAGE);
                    if (ContextCompat.checkSelfPermission(Chemist_Activity.this, CAMERA) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(Chemist_Activity.this, new String[]{CAMERA}, PERMISSION_REQUEST_CODE);
                    }
                    // If permission not granted then ask for permission real time.
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        // Ask for permission
                        ActivityCompat.requestPermissions(Chemist_Activity.this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    } else if (ContextCompat.checkSelfPermission(Chemist_Activity.this, CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        takePhoto(chemList.get(position)[0]);
                    }

                }
            });

            imbPobDet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.e("pob image", "inininin");
                    // An FMCG retailer's POB is its order through a distributor, as the distributor
                    // list opens Stockist_Order_Activity.
                    if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
                        startActivityForResult(new Intent(Chemist_Activity.this, OrderEntry_Activity.class)
                                .putExtra("dcr_no", intentExtras.getString("dcr_no")).putExtra("doctor", chemList.get(position)[0])
                                .putExtra("repdate", repDate).putExtra("_repdate", _repDate).putExtra("subarea", subArea)
                                .putExtra("entryType", intentExtras.getString("entryType")).putExtra("n_type", intentExtras.getString("n_type"))
                                .putExtra("postdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).putExtra("fmcg_type", "2"), 501);
                        return;
                    }
                    // Each tap toggles the panel; its state is lost when the row is rebuilt.
                    if (llytPobDetails.getVisibility() == View.GONE) {
                        llytPobDetails.setVisibility(View.VISIBLE);
                    } else {
                        llytPobDetails.setVisibility(View.GONE);
                    }
                }
            });
            return row;
        }
    }


    // Inserts a visit log row for the report and code with the coordinates joined by a comma into
    // n_amount, together with battery level, device name, device ID, SDK level and network state.
    // With signal present and no GPRS, N_SIGNAL is "1" and N_GPRS is "0". A new row is added on
    // each tick and each e-detail tap.
    protected void getLocation(String ref_code) {
        Log.e("Chemist Loc", "IN IN");
        String n_charge = String.valueOf(AppFunction.getBatteryLevel(this));
        boolean n_net_load = AppFunction.isGPRSAvailable(this);
        boolean n_signal = AppFunction.isMobileNetworkAvailable(this);
        String device_name = AppFunction.getDeviceName();
        String n_aver = String.valueOf(Build.VERSION.SDK_INT);
        String devID = pref.getString("devID", "none");

        // The coordinates come from the tracker created in the last onResume, and dcrNo was set in
        // onCreate.
        mDb.insertData(10, new String[]{"n_dwr_no", "c_code", "n_amount", "C_CHARGE", "C_BRAND", "C_DEVID", "C_VERSION", "N_SIGNAL", "N_GPRS", "c_locname"},
                new String[]{dcrNo, ref_code, gpsTracker.getLatitude() + "," + gpsTracker.getLongitude(), n_charge, device_name, devID, n_aver,
                        String.valueOf((n_signal ? 1 : 0)), String.valueOf((n_net_load ? 1 : 0)), ""}, "Elearn_Dcr_doc_loc");
    }

    // Returns the locality of the first geocoder match. It returns an empty string when either
    // coordinate is 0, when nothing matches, or after an IOException, which is also shown as a
    // toast.
    public String getAddress(double latitude, double longitude) {
        String area = "";
        try {
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(this, Locale.getDefault());
            if ((latitude != 0 && longitude != 0) && (latitude != 0 && longitude != 0)) {
                // Asks the geocoder for a single result.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses == null || addresses.isEmpty()) {
                    area = "";
                } else {
                    try {
                        area = addresses.get(0).getLocality();
                    } catch (Exception e) {


                    }

                }
            } else {
                area = "";
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return area;
    }

    /**
     * Download Classes
     **/
    public class TaskSent extends AsyncTask<String, String, Void> {
        TransparentProgressDialog pdlg;
        String MESSAGE, result;
        Context ctx;
        DownLoadClass DlC = new DownLoadClass();
        String toastMsg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(Chemist_Activity.this, R.drawable.spinner_4);
            pdlg.show();

        }

        @Override
        protected Void doInBackground(String... data) {

            // Cleared at the start, so a run that matches no mode and meets no failure ends with
            // "", which onPostExecute shows nothing for.
            toast_flg = "";

            // Every mode needs the company host to answer; otherwise the result is
            // "connectionFail".
            if (AppFunction.checkInternet(pref.getString("company", "www.fieldsales.example"))) {
                MESSAGE = "Connecting to server. Please wait...";
                // onProgressUpdate acts only on "timer"; "nontimer" calls just follow the MESSAGE
                // updates.
                publishProgress("nontimer");
                if (data[0].equalsIgnoreCase("updates")) {
                    MESSAGE = "Connected to server. Checking updates....";
                    publishProgress("nontimer");

                    // Credentials come from Elearn_UserInfo row 1 and are sent joined by "~".
                    String username_password[] = mDb.getRowData("Elearn_UserInfo", new String[]{"c_userid", "c_password"}, "_id = 1", "_id");

                    String result = new WebServiceConnectingLogin().SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
                            new String[]{pref.getString("companyid", "n.a"), fs_code, "199", username_password[0] + "~" + username_password[1] + "|783"}, pref.getString("company", "n.a"));

                    // "requestError" and "responseError" are the failure results of the SOAP call.
                    // Otherwise the first c_description of the reply decides whether the user is
                    // active ("1").
                    if (!result.equalsIgnoreCase("requestError") && !result.equalsIgnoreCase("responseError")) {
                        String cond = XMLfunctions.ParseData(result, "c_description", "Mastersrow")[0];
                        if (cond.equalsIgnoreCase("1")) {
                            // The user data is refreshed from the reply, then the session timer is
                            // replaced through publishProgress("timer").
                            AppFunction.insertUser(mDb, result, username_password[0].toUpperCase(Locale.ENGLISH).trim(), username_password[1], pref.getString("companyid", "n.a").toUpperCase(Locale.ENGLISH).trim(), pref);
                            publishProgress("timer");

                            String flag1 = XMLfunctions.ParseData(result, "n_cat_edetail", "Mastersrow")[0];
                            // An n_cat_edetail of "1" skips the update check and ends in an alert
                            // whose OK logs the user out through result 13.
                            if (flag1.equalsIgnoreCase("1")) {
                                toast_flg = "cat_edetail";
                            } else {
                                AutoUpdate autoUpdate = new AutoUpdate(Chemist_Activity.this, mDb, pref);

                                //Check for updates and download

                                boolean isAvailable = autoUpdate.checkUpdate();
                                // downloadUpdate runs in both cases. The result is checked only
                                // when checkUpdate reported an update, otherwise the outcome is
                                // "no updates".
                                if (isAvailable) {
                                    MESSAGE = "Downloading updates....";
                                    publishProgress("nontimer");
                                    String updateStatus = autoUpdate.downloadUpdate();
                                    if (updateStatus.equalsIgnoreCase("success")) {
                                        toast_flg = "update_success";
                                    } else {
                                        Log.e("Chemist_Activity", "update_error");
                                        toast_flg = "update_error";
                                    }
                                } else {
                                    autoUpdate.downloadUpdate();
                                    toast_flg = "no updates";
                                }


                            }
                        } else {
                            toast_flg = "inactive_user";
                        }
                    }
                    // Runs whatever the server said: phone orders are enabled only when the user
                    // has both Elearn_Subarea and Elearn_Doctor rows under their fs code.
                    String custCode = "SELECT C_CODE as c_code FROM Elearn_Subarea WHERE C_FSCODE = " + sqlText(pref.getString("fscode", "n.a"));
                    List<String[]> doctor = mDb.getData(custCode);
                    if (doctor.size() > 0) {
                        String doct_code = "SELECT C_CODE as c_code FROM Elearn_Doctor WHERE C_FSCODE = " + sqlText(pref.getString("fscode", "n.a"));
                        List<String[]> chemist = mDb.getData(doct_code);
                        if (chemist.size() > 0) {
                            CommonVariable.ISPHONEORDER = true;
                        } else {
                            CommonVariable.ISPHONEORDER = false;
                        }

                    } else {
                        CommonVariable.ISPHONEORDER = false;
                    }
                } else if (data[0].equalsIgnoreCase("download remaining data")) {

                    // Starts as downloadSuccess. Any failed step sets "error", and later successes
                    // do not reset it. A "104" entry replaces it with "newuser" unless an earlier
                    // step failed, so the success toast is then not shown.
                    toast_flg = "downloadSuccess";

                    BitmapFactory.decodeResource(getResources(), R.drawable.video);

                    // Each pending index (n_flag 0, except '102E') is matched to one DownloadData
                    // or file download step below. Codes with no branch are skipped, and the
                    // pending flags of the other steps are not changed here.
                    indexes = mDb.getUserData("Elearn_modified_date", "c_table_index", "n_flag = 0 and c_table_index != '102E'", "_id");
                    DownLoadClass dl = new DownLoadClass();
                    DownloadData dd = new DownloadData(mDb, pref, Chemist_Activity.this);
                    for (int h = 0; h < indexes.length; h++) {
                        if (indexes[h].equalsIgnoreCase("ICON")) {
                            // Icons are fetched only after index "100" has n_flag "1"; otherwise
                            // ICON stays pending for a later run.
                            String[] iconFlag = mDb.getUserData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"c_table_index", "100"});
                            if (iconFlag[0].equalsIgnoreCase("1")) {
                                flag = true;
                            } else {
                                flag = false;
                            }

                            if (flag) {
                                // Collects enabled and disabled image names that are not yet
                                // downloaded; UNION also removes duplicate names.
                                String[] dcaIcon = mDb.rawQuery("SELECT C_IMAGE_ENABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE WHERE N_DOWNLOAD_ENABLE = 0 UNION SELECT C_IMAGE_DISABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE WHERE N_DOWNLOAD_DISABLE = 0", "C_IMAGE");
                                String iconStat = "success";
                                if (dcaIcon.length == 0) {
                                    // Marks ICON done with a stamp of today's date and the time
                                    // fields without zero padding, so 09:05:07.042 is written as
                                    // 9:5:7.42.
                                    mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "ICON");
                                } else {
                                    int cnt = 0, cnt1 = 0;
                                    flag = true;

                                    DownloadIcon dcm = new DownloadIcon();
                                    for (int i = 0; i < dcaIcon.length; i++) {
                                        cnt = i + 1;
                                        MESSAGE = "Downloading Slides (" + cnt + "/" + dcaIcon.length + ")...";
                                        publishProgress("nontimer");
                                        // cnt1 counts failed internet checks over the whole loop,
                                        // not in a row. The third failure ends the task at once
                                        // with "error", leaving ICON pending; with failures before
                                        // files 2, 5 and 9, file 9 is never fetched.
                                        if (!AppFunction.checkInternet(pref.getString("company", "www.fieldsales.example"))) {
                                            cnt1++;
                                        }

                                        if (cnt1 > 2) {
                                            Log.e("Log Error", "Log1");
                                            toast_flg = "error";
                                            return null;
                                        }

                                        String fileName = dcaIcon[i];
                                        String resultant = dcm.downloadFiles(fileName, Chemist_Activity.this, pref, mDb);
                                        // iconStat keeps the last non-success result, so one
                                        // failed file keeps ICON pending.
                                        if (!resultant.equalsIgnoreCase("success"))
                                            iconStat = resultant;
                                    }

                                    if (iconStat.equalsIgnoreCase("success")) {
                                        flag = true;
                                    } else {
                                        flag = false;
                                        Log.e("Log Error", "Log2");
                                        toast_flg = "error";
                                    }


                                    if (flag) {
                                        mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "ICON");
                                    } else {
                                        Log.e("Log Error", "Log3");
                                        toast_flg = "error";
                                    }
                                }

                            }
                        } else if (indexes[h].equalsIgnoreCase("100")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            // downloadDscaType fills the table behind index "100", which the ICON
                            // branch checks before fetching icons. The result text stored in
                            // toast_flg is replaced by "error" straight away, and the same happens
                            // in the index branches below.
                            String resultant = dd.downloadDscaType();
                            if (resultant.equalsIgnoreCase("success")) {

                            } else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log4");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("501")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadCustDiveMst();
                            if (resultant.equalsIgnoreCase("success")) {

                            } else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log5");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("700")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadCampMst();
                            if (resultant.equalsIgnoreCase("success")) {

                            } else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log6");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("701")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadCampTopic();
                            if (resultant.equalsIgnoreCase("success")) {

                            } else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log7");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("504")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadMTP();
                            if (resultant.equalsIgnoreCase("success")) {
                            } else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log8");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("502")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadDiveMst();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log9");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("101")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadSubarea();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log10");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("102")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadDoctor();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log11");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("103")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadworkwith();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log12");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("104")) {
                            // "newuser" replaces "downloadSuccess" before this step runs; no
                            // branch in onPostExecute matches it, so no message follows. A later
                            // or earlier failure still makes it "error".
                            if (!toast_flg.equalsIgnoreCase("error")) {
                                toast_flg = "newuser";
                            }
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadworkType();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log13");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("105")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadEPdt();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log14");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("106")) {
                            MESSAGE = "Downloading Slides...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadSlideDetails();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log15");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("SLIDE")) {
                            // Slide images wait for index "106", whose step stores the slide
                            // details.
                            String[] iconFlag = mDb.getUserData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"c_table_index", "106"});
                            if (iconFlag[0].equalsIgnoreCase("1")) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                            if (flag) {
                                // Slide file names still marked n_download_status '0'; these go
                                // through DownLoadClass, while icons used DownloadIcon.
                                String[] dcaIcon = mDb.getUserData("Elearn_Det", "c_image_filename", "n_download_status = '0'", "_id");
                                String iconStat = "success";
                                if (dcaIcon.length == 0) {
                                    mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "SLIDE");
                                } else {
                                    int cnt = 0, cnt1 = 0;
                                    flag = true;
                                    for (int i = 0; i < dcaIcon.length; i++) {
                                        cnt++;
                                        MESSAGE = "Downloading Slides (" + cnt + "/" + dcaIcon.length + ")...";
                                        publishProgress("nontimer");
                                        if (!AppFunction.checkInternet(pref.getString("company", "www.fieldsales.example"))) {
                                            cnt1++;
                                        }

                                        if (cnt1 > 2) {
                                            Log.e("Log Error", "Log17");
                                            toast_flg = "error";
                                            return null;
                                        }

                                        String fileName = dcaIcon[i];
                                        String resultant = dl.downloadFiles(fileName, Chemist_Activity.this, pref, mDb);
                                        if (!resultant.equalsIgnoreCase("success"))
                                            iconStat = resultant;
                                    }

                                    if (iconStat.equalsIgnoreCase("success")) {
                                        flag = true;
                                    } else {
                                        flag = false;
                                        Log.e("Log Error", "Log18");
                                        toast_flg = "error";
                                    }

                                    if (flag) {
                                        mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "SLIDE");
                                    } else {
                                        Log.e("Log Error", "Log19");
                                        toast_flg = "error";
                                    }
                                }

                            }
                        } else if (indexes[h].equalsIgnoreCase("110")) {
                            MESSAGE = "Downloading Related Documents...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadPdfDetails();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log20");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("PDF")) {
                            // Documents wait for index "110", whose step stores the document
                            // details.
                            String[] iconFlag = mDb.getUserData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"c_table_index", "110"});
                            if (iconFlag[0].equalsIgnoreCase("1")) {
                                flag = true;
                            } else {
                                flag = false;
                            }

                            if (flag) {
                                String[] dcaIcon = mDb.getUserDataDistinct("Elearn_dwr_srd", "c_document_file_name");
                                if (dcaIcon.length == 0) {
                                    mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "PDF");
                                } else {
                                    int cnt = 0, cnt1 = 0;
                                    flag = true;
                                    // The Documents folder under the app's private files directory
                                    // is checked once; files already there are not downloaded
                                    // again.
                                    File sdCard = new File(getFilesDir().getAbsolutePath() + File.separator + "Documents");
                                    boolean isPresent = sdCard.exists();
                                    pdfStatus = "success";
                                    for (int i = 0; i < dcaIcon.length; i++) {
                                        cnt = i + 1;
                                        MESSAGE = "Downloading Documents (" + cnt + "/" + dcaIcon.length + ")...";
                                        publishProgress("nontimer");
                                        if (!AppFunction.checkInternet(pref.getString("company", "www.fieldsales.example"))) {
                                            cnt1++;
                                        }

                                        if (cnt1 > 2) {
                                            Log.e("Log Error", "Log21");
                                            toast_flg = "error";
                                            return null;
                                        }

                                        // Skip files already present in the Documents folder
                                        boolean status = false;
                                        if (isPresent) {
                                            // The folder is listed again for each name, and names
                                            // are compared ignoring case.
                                            File[] file = sdCard.listFiles();
                                            for (File f : file) {
                                                if (f.isFile() && f.getName().equalsIgnoreCase(dcaIcon[i])) {
                                                    status = true;
                                                }
                                            }
                                        }
                                        if (!status) {
                                            String fileName = dcaIcon[i];
                                            String resultant = dl.downloadFiles(fileName, Chemist_Activity.this, pref, mDb);
                                            Log.i("stat", resultant);
                                            if (!resultant.equalsIgnoreCase("success"))
                                                pdfStatus = resultant;
                                        }

                                        // flag follows pdfStatus, so after the first failure it
                                        // stays false for the rest of the loop and PDF stays
                                        // pending; toast_flg ends as "error" after the loop.
                                        if (pdfStatus.equalsIgnoreCase("success")) {
                                            flag = true;
                                        } else {
                                            flag = false;
                                            toast_flg = "newuser/error";
                                        }


                                    }
                                    if (flag) {
                                        mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "PDF");
                                    } else {
                                        Log.e("Log Error", "Log22");
                                        toast_flg = "error";
                                    }

                                }

                            }
                        } else if (indexes[h].equalsIgnoreCase("116")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadDocRoleMst();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log23");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("117")) {
                            MESSAGE = "Downloading Sample Products...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadSample();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log24");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("115")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadRoleMst();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log25");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("102C")) {
                            MESSAGE = "Downloading Chemist list...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadChemist();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log26");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("102S")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadStockist();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log27");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("102O")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadOthers();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log28");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("404")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadExpense();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log29");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("300")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadCompPdt();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log30");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("405")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadDcrPdt();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log31");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("199L")) {
                            MESSAGE = "Downloading Lockday...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadLockDays();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log32");
                                toast_flg = "error";
                            }
                        } else if (indexes[h].equalsIgnoreCase("405D")) {
                            MESSAGE = "Downloading Lockday...";
                            publishProgress("nontimer");
                            String resultant = dd.downloadDocItemRateMst();
                            if (resultant.equalsIgnoreCase("success"))
                                ;
                            else {
                                toast_flg = resultant;
                                Log.e("Log Error", "Log33");
                                toast_flg = "error";
                            }
                        }
                    }
                } else if (data[0].equalsIgnoreCase("sendpendingdata")) {
                    MESSAGE = "Please wait....";
                    publishProgress("nontimer");
                    // Validates the same credentials as the "updates" mode before any pending data
                    // is sent.
                    String username_password[] = mDb.getRowData("Elearn_UserInfo", new String[]{"c_userid", "c_password"}, "_id = 1", "_id");

                    String result = new WebServiceConnectingLogin().SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
                            new String[]{pref.getString("companyid", "n.a"), fs_code, "199", username_password[0] + "~" + username_password[1] + "|783"}
                            , pref.getString("company", "n.a"));
                    // validuser is set only for an active user. A request or response error
                    // leaves toast_flg "", so no pending data is sent.
                    if (!result.equalsIgnoreCase("requestError") && !result.equalsIgnoreCase("responseError")) {
                        String cond = XMLfunctions.ParseData(result, "c_description", "Mastersrow")[0];
                        if (cond.equalsIgnoreCase("1")) {
                            Log.e("TaskSent", "Hi");
                            AppFunction.insertUser(mDb, result, username_password[0].toUpperCase(Locale.ENGLISH).trim(), username_password[1], pref.getString("companyid", "n.a").toUpperCase(Locale.ENGLISH).trim(), pref);
                            publishProgress("timer");
                            // isOk and "validuser" are set only for an active user; "validuser" is
                            // what makes onPostExecute start the pending-data sender.
                            isOk = true;
                            toast_flg = "validuser";
                            String flag1 = XMLfunctions.ParseData(result, "n_cat_edetail", "Mastersrow")[0];
                            if (flag1.equalsIgnoreCase("1")) {
                                toast_flg = "cat_edetail";
                            }
                        } else {
                            toast_flg = "inactive_user";
                        }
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
            // Replaces the shared session timer with a new countdown of sessiontimeout minutes, 30
            // by default, which is 1,800,000 ms. It sends the logout broadcast when it finishes.
            // The new timer is not started here; onPause starts it.
            if (values[0].equalsIgnoreCase("timer")) {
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
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


            // Both image-loader caches are cleared after every run, whatever the mode or result.
            ImageLoader imageLoad = ImageLoader.getInstance();
            imageLoad.clearDiscCache();
            imageLoad.clearMemoryCache();
            pdlg.dismiss();
            // Outcomes: "error" and "update_error" show a retry alert, "downloadSuccess" and
            // "connectionFail" show a toast, and "update_success" shows an alert. For
            // "cat_edetail", "inactive_user", "no updates" and "sendinactive" the alert's OK
            // returns 13 and finishes. "validuser" starts the pending-data upload.
            if (toast_flg == "error") {
                final CustomAlert customAlert = new CustomAlert(Chemist_Activity.this);
                customAlert.singleChoiceAlert("Message", "Connection failed. Please download data manually after some time.", false);
                customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });

            } else if (toast_flg == "downloadSuccess")
                Toast.makeText(Chemist_Activity.this, "Data downloaded successfully!", Toast.LENGTH_LONG).show();
            else if (toast_flg == "connectionFail") {
                Toast.makeText(Chemist_Activity.this, "No internet connection !", Toast.LENGTH_LONG).show();
            } else if (toast_flg.equalsIgnoreCase("update_error")) {

                final CustomAlert customAlert = new CustomAlert(Chemist_Activity.this);
                customAlert.singleChoiceAlert("Message", "Connection failed. Please try again later.", false);
                customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });

            } else if (toast_flg.equalsIgnoreCase("update_success")) {
                final CustomAlert customAlert = new CustomAlert(Chemist_Activity.this);
                customAlert.singleChoiceAlert("Message", "Data updated successfully", false);
                customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                    }

                    @Override
                    public void onCancelClickListener() {
                    }
                });
            } else if (toast_flg.equalsIgnoreCase("cat_edetail")) {
                final CustomAlert customAlert = new CustomAlert(Chemist_Activity.this);
                customAlert.singleChoiceAlert("Message", "Work status changed. You will be logged out from the application.", false);
                customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                        // Result 13 makes the calling screen, like this one in onActivityResult,
                        // pass the code up and close as well.
                        setResult(13);
                        finish();
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });

            } else if (toast_flg.equalsIgnoreCase("inactive_user")) {
                final CustomAlert customAlert = new CustomAlert(Chemist_Activity.this);
                customAlert.singleChoiceAlert("Message", "User is inactive or invalid. You will be logged out from the application.", false);
                customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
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
                final CustomAlert customAlert = new CustomAlert(Chemist_Activity.this);
                customAlert.singleChoiceAlert("Message", "Data updated successfully", false);
                customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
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
                final CustomAlert customAlert = new CustomAlert(Chemist_Activity.this);
                customAlert.singleChoiceAlert("Message", "User is inactive or invalid. Sending is cancelled. You will be logged out from the application.", false);
                customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                        setResult(13);
                        finish();
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });

            } else if (toast_flg.equalsIgnoreCase("validuser")) {
                // The screen is kept on while the pending-data task runs; this method does not
                // clear the flag afterwards.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // FMCG companies use SendPendingDataFmcg, all others SendPendingDataNew.
                if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
                    sendPendingDataFmcg = new SendPendingDataFmcg(Chemist_Activity.this, mDb);
                    sendPendingDataFmcg.execute("");
                } else {
                    sendPendingDataNew = new SendPendingDataNew(Chemist_Activity.this, mDb, "", "0", "");
                    sendPendingDataNew.execute("");
                }
                runningTask = true;
            }

        }

    }

    // Uploads the images of every report whose header is already sent, then starts the
    // pending-data check. The save button runs it on every sending path.
    private class CameraImageAsync3 extends AsyncTask<String, String, Void> {
        String message = "";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screen flag is cleared by the TaskSent run that follows, not by this task.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Uses the activity's pdlg field, which lets onPause dismiss it.
            pdlg = new TransparentProgressDialog(Chemist_Activity.this, R.drawable.spinner_4);
            pdlg.show();

        }

        @Override
        protected Void doInBackground(String... strings) {
            if (AppFunction.checkInternet(pref.getString("company", "www.fieldsales.example"))) {
                // The query returns one row per unsent image, so a report with three unsent images
                // is passed to generateUploadCamData three times.
                camRowID = mDb.rawQuery("SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0", "N_DWR_NO");
                if (camRowID.length > 0) {
                    for (int i = 0; i < camRowID.length; i++) {
                        new SendDataNew(Chemist_Activity.this, mDb).generateUploadCamData(camRowID[i]);
                    }
                }
            } else {
                message = "nonetwork";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (pdlg != null) {
                pdlg.dismiss();
            }
            // TaskSent starts even without a network, and then ends with the "No internet
            // connection !" toast.
            new TaskSent().execute("sendpendingdata");

            if (message.equalsIgnoreCase("nonetwork")) {

            }
        }
    }


    // Reloads chemList with names containing the typed text and rebuilds state to match. The text
    // is trimmed and its single quotes doubled before it goes into the LIKE pattern, so d'souza
    // becomes d''souza. An empty search matches every name and restores the full list.
    public void fillSampleList(String name) {
        name = name.trim();
        name = name.replace("'", "''");
        Log.e("itemcodeeee", "" + (item_code != null ? item_code.length : 0));
        if (item_code != null && item_code.length > 0) {
            // The old list is emptied before the field points to the new one; getCount reads the
            // field, so the adapter sees the new list.
            chemList.clear();
            // Same visit-type choice as Task, so the search covers only the entries the first load
            // could show.
            if (pref.getString("companyType", "").equalsIgnoreCase("FMCG") && intentExtras.getString("visittype").equalsIgnoreCase("stockist")) {
                // This stockist search filters by C_AREA_CODE, like the initial load, and by the
                // typed name.
                chemList = mDb.getData("SELECT DISTINCT C_CODE, REPLACE(C_NAME, '[]', ''), C_CAT_CODE FROM ELEARN_STOCKIST WHERE C_AREA_CODE = " + sqlText(area) + " and C_FSCODE = " +
                        sqlText(workwith_code) + " and " + sqlText(intentExtras.getString("_repdate")) + " BETWEEN d_from_date AND d_to_date and c_name like '%" + name + "%' ORDER BY C_NAME");
            } else {
                chemList = mDb.getData("SELECT DISTINCT C_CODE, REPLACE(C_NAME, '[]', ''), C_CAT_CODE FROM ELEARN_CHEMIST WHERE C_DOC_SUBAREA = " + sqlText(intentExtras.getString("subarea")) + " and c_name like '%" + name + "%' ORDER BY C_NAME");
                Log.e("gsdgsdjgfdafbsdf", chemList.toString());
            }
            // state must be rebuilt with the new list, because getView and the row listeners index
            // both by the same position.
            state = new boolean[chemList.size()];
            String[] chem = mDb.getUserData("Elearn_Dcr_chem", "c_code", "n_dwr_no = " + sqlText(intentExtras.getString("dcr_no")), "_id");
            for (int i = 0; i < chemList.size(); i++) {
                boolean isPresent = false;
                for (int j = 0; j < chem.length; j++) {
                    if (chemList.get(i)[0].equalsIgnoreCase(chem[j])) {
                        isPresent = true;
                    }
                }
                if (isPresent) {
                    state[i] = true;
                } else {
                    state[i] = false;
                }

            }
            // Redraws the rows from the new list and state.
            adapter.notifyDataSetChanged();
        }

    }
}
