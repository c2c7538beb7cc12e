/*
 * Shows the field user's daily or monthly work reports as a tappable list and is the starting
 * point for a new entry. onCreate inflates the screen, sets header and column labels from
 * companyType, fstype and the Intent's entryType, and starts Task, which reads user details and
 * lock days from LocalDatabase on a worker thread and then installs a DcrAdapter. DcrAdapter loads
 * up to 50 report headers, newest report date first. For each row it runs count, sync and
 * order-value queries against the local tables, fills the row and picks one of three sync badges.
 * The new-entry button, the back key and the pending-data prompts go through CustomAlert dialogs
 * before other screens open, and onResume rebuilds the adapter after the first load so counts stay
 * current.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomAlert_DcrDetails;
import com.caldevex.helper.CustomAlert_DcrHetero;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.sfaadapter.DcrPopupList_Model;
import com.caldevex.working.SendPendingDataNew;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class Activity_First extends NavigationAct {
    Typeface saveButtonFont, generalFont;
    SharedPreferences pref;
    ListView lv;
    TextView txt_username, txt_code;
    /**
     * username, fs_hq and empcode are filled by Task.doInBackground on a worker thread and read in
     * onPostExecute; chePOB and dcrPOB are scratch values that DcrAdapter.getView overwrites for
     * each row it draws.
     */
    String username, fs_hq, empcode, toast_flg, chePOB, dcrPOB;
    DcrAdapter adapter;
    GPSTracker gpsTracker;
    /**
     * Shared database instance held by MyApplication; the Task worker thread, the adapter and the
     * click handlers all query through it.
     */
    LocalDatabase mDb = MyApplication.mDb;
    WebServiceConnecting webservice = new WebServiceConnecting();
    /**
     * Report header rows as String arrays in SELECT order: [0] report number, [1] report date, [2]
     * entry date, [3] place-of-work code, [4] work-type code. Each DcrAdapter constructor replaces
     * this list, so every new adapter sees freshly queried rows.
     */
    List<String[]> data = new ArrayList<String[]>();
    String date = "";
    String MESSAGE = "";
    /**
     * Stays 0 until Task.onPostExecute installs the first adapter; onResume rebuilds the list only
     * once it is 1, so an onResume that runs before Task has finished does not build the adapter
     * early.
     */
    private int resume = 0;
    /**
     * Set by Task from CommonFunction.checkUnsendData on each load.
     */
    boolean unsend = false;
    Bundle bundle;
    Button btn_newDcr;
    List<DcrPopupList_Model> dcrPopupList_models = new ArrayList<>();
    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa","Activity_First");

        // Every setting this screen reads (devType, fstype, companyType, c_edetail_flag, fscode,
        // company, lockday, Pending Data, New User) lives in this "FSCODE" preferences file.
        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);

        date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // The extras must carry "entryType", compared against "dcr" and "mcr"; onCreate, Task, the
        // adapter and the click handlers all read it from this bundle.
        bundle = getIntent().getExtras();

        new MultipleLoginLogoutCheck(this).getLoginStatus();

        // Both branches start the same Task and differ only in the label passed to execute; "New
        // User" counts as true when it was never stored. execute runs onPreExecute at once on this
        // thread, so the spinner appears before the layout below is inflated.
        if (pref.getBoolean("New User", true)) {
            new Task().execute("new user");

        } else {
            new Task().execute("old user");
        }

        // Any device type other than "tab", which is the default, is locked to portrait.
        if (!pref.getString("devType", "tab").equalsIgnoreCase("tab"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The content goes into the frameLayout inherited from NavigationAct, inside that class's
        // drawer.
        getLayoutInflater().inflate(R.layout.first_mob, frameLayout);

        generalFont = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Roboto-Light.ttf");
        saveButtonFont = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "Roboto-Medium.ttf");

        TextView txt_dashdocvis = (TextView) findViewById(R.id.txt_dashdocvis);
        TextView txt_dashedetail = (TextView) findViewById(R.id.txt_dashedetail);

        TextView txt_dashadd = (TextView) findViewById(R.id.txt_dashadd);
        TextView txt_dashchemvis = (TextView) findViewById(R.id.txt_dashchemvis);
        TextView txt_dashothervis = (TextView) findViewById(R.id.txt_dashothervis);
        TextView txt_dashStkvis =(TextView) findViewById(R.id.txt_dashstkvis);

        TextView txt_dashdcr = (TextView) findViewById(R.id.txt_dashdcr);
        TextView txt_dash_dcrdate = (TextView) findViewById(R.id.txt_dashdcrdate);
        TextView txt_dashsubarea = (TextView) findViewById(R.id.txt_dashsubarea);

        TextView txt_name = (TextView) findViewById(R.id.tvName);
        TextView txt_emp_code = (TextView) findViewById(R.id.tvEmployeeCode);

        TextView txtPromotional = (TextView) findViewById(R.id.txtPromotional);
        View viewDocVisit = findViewById(R.id.viewDocVisit);
        View viewEdetail = findViewById(R.id.viewEdetail);
        View viewDCRAdditionalDoctor = findViewById(R.id.viewDCRAdditionalDoctor);
        View viewDCROtherVisiter = findViewById(R.id.viewDCROtherVisiter);
        View viewPromotional = findViewById(R.id.viewPromotional);

        // The e-detail column shows only on a "tab" device whose c_edetail_flag is not "0";
        // DcrAdapter.getView applies the same test to each row.
        if (!pref.getString("devType", "tab").equalsIgnoreCase("tab") || pref.getString("c_edetail_flag", "0").equalsIgnoreCase("0")) {
            txt_dashedetail.setVisibility(View.GONE);
            viewEdetail.setVisibility(View.GONE);
        }

        // These lookups run before Task.onPostExecute. That callback is posted to this same main
        // thread and waits until onCreate returns, so txt_username, txt_code and lv are already
        // set when it fills them.
        btn_newDcr =  (Button) findViewById(R.id.btn_newdcr);
        txt_username = (TextView) findViewById(R.id.txt_fsname);
        txt_code = (TextView) findViewById(R.id.txt_ecode);
        lv = (ListView) findViewById(R.id.itemList);
        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);

        btn_newDcr.setOnClickListener(mClickListener);

        TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvGogreenHeadDash.setText("DCR ENTRY");

        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);

        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        // The menu icon opens the drawer list held by NavigationAct.
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mDrawerLayout.openDrawer(mDrawerList);
            }
        });


        tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
        // The header is set in two passes. A non-"1" fstype with entryType "mcr" gives "MCR
        // ENTRY", then an "FMCG" company overrides it with "DSR ENTRY" for "dcr" or "MSR ENTRY"
        // otherwise. Example: fstype "2", entryType "mcr" and companyType "FMCG" end on "MSR
        // ENTRY".
        String companyType=pref.getString("companyType","");
        if (!pref.getString("fstype", "1").equalsIgnoreCase("1")
                && bundle.getString("entryType").equalsIgnoreCase("mcr")) {
            tvGogreenHeadDash.setText("MCR ENTRY");

        }

        if ((companyType.equalsIgnoreCase("FMCG"))) {

            if (bundle.getString("entryType").equalsIgnoreCase("dcr")) {
                tvGogreenHeadDash.setText("DSR ENTRY");

            } else {
                tvGogreenHeadDash.setText("MSR ENTRY");

            }

        }

        // The button and column labels follow the same rule as the header. The FMCG block further
        // down sets them again, so that later block decides the final text.
        if (!pref.getString("fstype", "1").equalsIgnoreCase("1")
                && bundle.getString("entryType").equalsIgnoreCase("mcr")) {

            btn_newDcr.setText("MCR ENTRY");
            txt_dashdcr.setText("MCR No");
            txt_dash_dcrdate.setText("MCR Date");

        } else {
            btn_newDcr.setText("DCR ENTRY");
            txt_dashdcr.setText("DCR No");
            txt_dash_dcrdate.setText("DCR Date");

        }
        // Each label takes its wording from MyApplication.dscaType plus a suffix; if that call
        // throws, a fixed fallback text is used.
        try {
            txt_dashdocvis.setText(MyApplication.dscaType("doctor") + " Visited");
            txt_dashedetail.setText(MyApplication.dscaType("doctor") + " Edetailed");
        } catch (Exception e) {
            txt_dashdocvis.setText("Dcotors Visited");
            txt_dashedetail.setText("Dcotors Edetailed");
        }
        try {
            txt_dashStkvis.setText(MyApplication.dscaType("stockist") + " Visited");
        } catch (Exception e) {
            txt_dashStkvis.setText("Stockist Visited");
        }
        try {
            txt_dashchemvis.setText(MyApplication.dscaType("chemist") + " Visited");
        } catch (Exception e) {
            txt_dashchemvis.setText("Chemist Visited");
        }
        try {
            txt_dashothervis.setText(MyApplication.dscaType("others") + " Visited");
        } catch (Exception e) {
            txt_dashothervis.setText("Others Visited");
        }
        // There is no fallback here, so on failure the label keeps the text from the layout.
        try {
            txt_dashadd.setText(MyApplication.dscaType("additional") + " Visited");
        } catch (Exception e) {
        }

        // FMCG companies get DSR/MSR labels and "Beat" for place of work, and the doctor,
        // additional, other-visitor and promotional columns are hidden. This matches the cells
        // DcrAdapter hides in each FMCG row.
        if ((companyType.equalsIgnoreCase("FMCG"))) {

            if (bundle.getString("entryType").equalsIgnoreCase("dcr")) {
                txt_dashdcr.setText("DSRNo");
                txt_dash_dcrdate.setText("DSRDate");
                btn_newDcr.setText("DSR ENTRY");
            } else {
                txt_dashdcr.setText("MSRNo");
                txt_dash_dcrdate.setText("MSRDate");
                btn_newDcr.setText("MSR ENTRY");

            }


            try {
                txt_dashedetail.setText(MyApplication.dscaType("chemist") + " Edetailed");
            } catch (Exception e) {
                txt_dashedetail.setText("Retailer Edetailed");
            }

            try {
                txt_dashchemvis.setText(MyApplication.dscaType("chemist") + " Visited");
            } catch (Exception e) {
                txt_dashchemvis.setText("Retailer Visited");
            }


            try {
                txt_dashStkvis.setText(MyApplication.dscaType("stockist") + " Visited");
            } catch (Exception e) {
                txt_dashStkvis.setText("Stockist Visited");
            }

            txt_dashsubarea.setText("Beat");
            txtPromotional.setVisibility(View.GONE);
            viewPromotional.setVisibility(View.GONE);
            viewDocVisit.setVisibility(View.GONE);
            viewDCRAdditionalDoctor.setVisibility(View.GONE);
            viewDCROtherVisiter.setVisibility(View.GONE);

            txt_dashdocvis.setVisibility(View.GONE);
            txt_dashadd.setVisibility(View.GONE);
            txt_dashothervis.setVisibility(View.GONE);
        }


        // Rows toggle in place. The handler ignores position and the adapter's items and instead
        // finds the tapped row's child views and switches their visibility. The entry-date view
        // carries the state, with GONE meaning collapsed, so every view that the expand branch
        // shows must also be hidden by the collapse branch to keep the toggle consistent.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                TextView txt_dcrno = (TextView) view
                        .findViewById(R.id.tv_dcr_no);

                TextView empdata = (TextView) view
                        .findViewById(R.id.tv_dcr_date);

                TextView txt_entry_date = (TextView) view
                        .findViewById(R.id.tv_entry_date);

                TextView txt_subarea = (TextView) view
                        .findViewById(R.id.tv_subarea);

                TextView txt_doc = (TextView) view.findViewById(R.id.tv_doc);

                TextView tv_doc_sync_status = (TextView) view.findViewById(R.id.tv_doc_sync_status);
                TextView tv_chem_sync_status = (TextView) view.findViewById(R.id.tv_chem_sync_status);
                TextView tv_stockist_sync_status = (TextView) view.findViewById(R.id.tv_stockist_sync_status);
                TextView tv_promo_sync_status = (TextView) view.findViewById(R.id.tv_promo_sync_status);
                TextView tv_add_doc_sync_status = (TextView) view.findViewById(R.id.tv_add_doc_sync_status);
                TextView tv_others_sync_status = (TextView) view.findViewById(R.id.tv_others_sync_status);

                TextView txt_doc_edetail = (TextView) view.findViewById(R.id.tv_doc_edetail);
                TextView tv_edetail_sync_status =(TextView) view.findViewById(R.id.tv_edetail_sync_status);
                TextView txt_Chemisit = (TextView) view
                        .findViewById(R.id.tv_chem);
                TextView txt_Stockist = (TextView) view
                        .findViewById(R.id.tv_stock);

                TextView txt_ad = (TextView) view
                        .findViewById(R.id.tv_add_doc);

                TextView txt_Others = (TextView) view
                        .findViewById(R.id.tv_others);
                TextView tv_wtype = (TextView) view
                        .findViewById(R.id.tv_wtype);

                TextView txtRowPromotional = (TextView) view
                        .findViewById(R.id.txtRowPromotional);

                ImageView imbArrow = (ImageView) view
                        .findViewById(R.id.imbArrow);

                TextView visitdoc_pob = (TextView) view
                        .findViewById(R.id.tv_pob);
                TextView chemisit_pob = (TextView) view
                        .findViewById(R.id.tv_chemistPob);

                // Expanding plays the "dash" animation over 2000 ms and then reveals the details;
                // which columns appear depends on companyType and devType.
                if (txt_entry_date.getVisibility() == View.GONE) {

                    final Animation myAnim = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.dash);
                    myAnim.setDuration(2000);

                    view.startAnimation(myAnim);

                    chemisit_pob.setVisibility(View.VISIBLE);
                    visitdoc_pob.setVisibility(View.VISIBLE);
                    txt_entry_date.setVisibility(View.VISIBLE);
                    txt_subarea.setVisibility(View.VISIBLE);
                    txt_Chemisit.setVisibility(View.VISIBLE);
                    txt_Stockist.setVisibility(View.VISIBLE);

                    if(pref.getString("companyType","").equalsIgnoreCase("FMCG")){
                        txt_Others
                                .setVisibility(View.GONE);

                    }else {
                        txt_Others
                                .setVisibility(View.VISIBLE);

                    }

                    tv_wtype.setVisibility(View.VISIBLE);

                    imbArrow.setBackgroundResource(R.drawable.ic_arrow_top);
                    // Under FMCG the e-detail, promotional and additional-doctor cells stay
                    // hidden. Otherwise e-detail and its sync line appear only on a "tab" device,
                    // and every per-section sync-status line is shown.
                    if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
                        txt_doc_edetail.setVisibility(View.GONE);
                        tv_edetail_sync_status.setVisibility(View.GONE);
                        txtRowPromotional.setVisibility(View.GONE);
                        txt_ad.setVisibility(View.GONE);

                    }else {

                        if(pref.getString("devType", "tab").equalsIgnoreCase("tab")){
                            txt_doc_edetail.setVisibility(View.VISIBLE);
                            tv_edetail_sync_status.setVisibility(View.VISIBLE);
                        }else {
                            txt_doc_edetail.setVisibility(View.GONE);
                            tv_edetail_sync_status.setVisibility(View.GONE);
                        }



                        txt_doc.setVisibility(View.VISIBLE);
                        tv_doc_sync_status.setVisibility(View.VISIBLE);
                        tv_chem_sync_status.setVisibility(View.VISIBLE);
                        tv_stockist_sync_status.setVisibility(View.VISIBLE);
                        tv_promo_sync_status.setVisibility(View.VISIBLE);
                        tv_add_doc_sync_status.setVisibility(View.VISIBLE);
                        tv_others_sync_status.setVisibility(View.VISIBLE);
                        txtRowPromotional.setVisibility(View.VISIBLE);
                        txt_ad.setVisibility(View.VISIBLE);

                    }

                } else {

                    // Collapsing hides all the views the expand branch can show, including each
                    // sync-status line, and resets the arrow to ic_arrow.
                    final Animation hide = AnimationUtils.loadAnimation(
                            getApplicationContext(), R.anim.scale_out);
                    hide.setDuration(500);

                    chemisit_pob.setVisibility(View.GONE);
                    visitdoc_pob.setVisibility(View.GONE);
                    txt_entry_date.setVisibility(View.GONE);
                    txt_subarea.setVisibility(View.GONE);
                    txt_doc.setVisibility(View.GONE);
                    tv_doc_sync_status.setVisibility(View.GONE);
                    tv_edetail_sync_status.setVisibility(View.GONE);
                    tv_chem_sync_status.setVisibility(View.GONE);
                    tv_stockist_sync_status.setVisibility(View.GONE);
                    tv_promo_sync_status.setVisibility(View.GONE);
                    tv_add_doc_sync_status.setVisibility(View.GONE);
                    tv_others_sync_status.setVisibility(View.GONE);
                    txt_doc_edetail.setVisibility(View.GONE);
                    txt_Chemisit.setVisibility(View.GONE);
                    txt_Stockist.setVisibility(View.GONE);
                    txt_ad.setVisibility(View.GONE);
                    txt_Others.setVisibility(View.GONE);
                    tv_wtype.setVisibility(View.GONE);
                    txtRowPromotional.setVisibility(View.GONE);
                    imbArrow.setBackgroundResource(R.drawable.ic_arrow);
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MyApplication timer runs while this screen is in the background and is cancelled
        // again in onResume.
        MyApplication.timer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.timer.cancel();

        // A fresh GPSTracker is created on every resume. The checks below run in order and only
        // the first one that applies acts.
        gpsTracker = new GPSTracker(Activity_First.this);

        // When logged out, MyApplication.exitApp takes over. When location cannot be read, the
        // settings alert is shown. When isTimeSettingChanged returns true, nothing more happens
        // here. Otherwise the list is refreshed.
        if (MyApplication.isLogout ) {

            MyApplication.exitApp(this,Activity_First.this);
        } else if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
        } else if (MyApplication.isTimeSettingChanged(Activity_First.this, Activity_First.this)) {
        } else {

            // Rebuilding the adapter re-runs every row query, so counts and sync badges reflect
            // work saved on the entry screen; this step is skipped until Task's first load has
            // finished.
            if (resume != 0) {
                adapter = new DcrAdapter(this);
                lv.setAdapter(adapter);
            }

            MyApplication.isLogout = false;
        }

    }

    @Override
    public void isEmpty(String message) {
        // Shows the given message in a single-choice CustomAlert whose OK and Cancel callbacks are
        // empty.
        CustomAlert alert = new CustomAlert(Activity_First.this);
        alert.singleChoiceAlert("Message", message, false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

            @Override
            public void onOkClickListener() {

            }

            @Override
            public void onCancelClickListener() {

            }

        });
    }

    protected boolean checkNetwork() {

        boolean reachable = false;
        try {

            URLConnection connection = new URL("http://"
                    + pref.getString("company", "n.a")).openConnection();

            connection.setConnectTimeout(2000);
            connection.connect();
            reachable = true;

        } catch (Exception e) {

            reachable = false;

        }

        return reachable;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The key event is passed to the superclass unchanged.
        int action = event.getAction();

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads user details and lock days on a worker thread behind a spinner, then installs the
     * report list. The screen is kept on from onPreExecute until onPostExecute clears the flag.
     */
    public class Task extends AsyncTask<String, String, Void> {

        TransparentProgressDialog pdlg;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            pdlg = new TransparentProgressDialog(Activity_First.this,
                    R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... params) {

            // When Elearn_modified_date returns fewer than 24 _id values, populateMDtable runs
            // before the other reads.
            if (mDb.getUserData("Elearn_modified_date", "_id").length < 24) {
                mDb.populateMDtable();
            }

            // getting date for lock option

            if (!pref.getString("fstype", "1").equalsIgnoreCase("1")
                    && bundle.getString("entryType").equalsIgnoreCase("dcr")) {

                // lockday is stored as an int: c_dcr_lockdays for a non-"1" fstype entering a
                // "dcr" report, c_lockdays otherwise. The first row's value goes through
                // Integer.parseInt, so it must be numeric.
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt(
                        "lockday",
                        Integer.parseInt(mDb.getUserData("Elearn_UserInfo",
                                "c_dcr_lockdays")[0]));
                editor.commit();

            } else {

                SharedPreferences.Editor editor = pref.edit();
                editor.putInt(
                        "lockday",
                        Integer.parseInt(mDb.getUserData("Elearn_UserInfo",
                                "c_lockdays")[0]));
                editor.commit();
            }

            // Name, area name and employee code all come from the Elearn_UserInfo row with _id 1
            // and are shown by onPostExecute.
            username = mDb.getUserData("Elearn_UserInfo", "c_fsname",
                    "_id = 1", "_id")[0];

            fs_hq = mDb.getUserData("Elearn_UserInfo", "c_areaname",
                    "_id = 1", "_id")[0];

            empcode = mDb.getUserData("Elearn_UserInfo", "c_empcode",
                    "_id = 1", "_id")[0];

            // unsend mirrors whether CommonFunction.checkUnsendData reports unsent data on this
            // load.
            if (CommonFunction.checkUnsendData(mDb, 0)) {
                unsend = true;
            } else {
                unsend = false;

            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {

            super.onProgressUpdate(values);

            // Progress labels are matched case-insensitively. Both branches dismiss the spinner
            // and show an alert only when the "Pending Data" preference is true. In the offline
            // case the alert only informs, and its OK clears the flag.
            if (values[0].equalsIgnoreCase("network not available")) {
                pdlg.dismiss();

                if (pref.getBoolean("Pending Data", false)) {

                    CustomAlert alert = new CustomAlert(Activity_First.this);
                    alert.singleChoiceAlert(
                            "Message",
                            "Some of the work reports are not send to server. You can send data later by pressing the \"Menu\" button.",
                            false);
                    alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                        @Override
                        public void onOkClickListener() {

                            SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("Pending Data", false);
                            editor.commit();
                        }

                        @Override
                        public void onCancelClickListener() {

                        }

                    });

                }

            } else if (values[0].equalsIgnoreCase("network available")) {

                pdlg.dismiss();

                // In the online case, OK clears the flag and starts sendDataToServer, and Cancel
                // only clears it. Either choice stops the prompt until something sets the flag
                // again.
                if (pref.getBoolean("Pending Data", false)) {

                    CustomAlert alert = new CustomAlert(Activity_First.this);
                    alert.singleChoiceAlert(
                            "Message",
                            "Some of the work reports are not send to server. Please click Ok to send now or cancel to send later",
                            true);
                    alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                        @Override
                        public void onOkClickListener() {

                            SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("Pending Data", false);
                            editor.commit();

                            sendDataToServer();
                        }

                        @Override
                        public void onCancelClickListener() {

                            SharedPreferences.Editor editor = pref.edit();
                            editor.putBoolean("Pending Data", false);
                            editor.commit();

                        }

                    });


                }
            }

        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // Clears the keep-screen-on flag added in onPreExecute and removes the spinner before
            // the data is shown.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg.dismiss();


            // Example: name "A " and area "B" give "A( B )". The code line reads "code(FSCODE:
            // value)", with "n.a" when no fscode is stored. trim() needs non-null values from the
            // database.
            txt_username.setText(username.trim() + "( " + fs_hq.trim() + " )");
            txt_code.setText(empcode.trim() + "(FSCODE: "
                    + pref.getString("fscode", "n.a").trim() + ")");
            // The adapter constructor queries the database here on the main thread. Setting resume
            // to 1 afterwards lets onResume rebuild the list whenever the screen returns.
            adapter = new DcrAdapter(Activity_First.this);
            lv.setAdapter(adapter);
            resume = 1;

        }

    }

    /**
     * Adapter over the report headers in data; getView builds each row from scratch with its own
     * database queries. The per-section sync fields below are shared by all rows and are not reset
     * between getView calls, so a row's badge uses whatever its branch writes. FMCG rows never
     * write them, so there they keep earlier values, starting at 0.
     */
    public class DcrAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater inflator;
        String count;
        String[] saved_dcr;
        String visitdoc = "";
        String dcr_mcr_flag;
        /**
         * Sync codes per section: 0 when none of the entries are synced, 1 when all are (also when
         * there are none), and 2 when some are. Example: 3 entries with 1 synced give 2.
         */
        int doc_sync=0;
        int edet_sync=0;
        int stok_sync=0;
        int chem_sync=0;
        int adDoc_sync=0;
        int promo_sync=0;
        int other_sync=0;
        /**
         * Set to 1 when the report has no elearn_dcr row with b_flag "false", otherwise 0.
         */
        int header_only_dcr_sync_status = 0;
        public DcrAdapter(Context context) {

            mContext = context;
            inflator = getLayoutInflater();

            // N_DCR_MCR_FLAG 1 selects monthly reports for a non-"1" fstype with entryType "mcr";
            // every other combination lists the 0 reports.
            if (!pref.getString("fstype", "1").equalsIgnoreCase("1")
                    && bundle.getString("entryType").equalsIgnoreCase("mcr")) {

                dcr_mcr_flag = "1";

            } else {
                dcr_mcr_flag = "0";

            }

            // Only headers whose C_STATUS is null or "success" are listed, newest report date
            // first, up to 50. The flag comes from the two fixed values above, not from user text.
            data = mDb
                    .getData("SELECT N_DWR_NO, D_REP_DATE, D_DATE, C_PLACE_OF_WORK, C_WORK_TYPE FROM ELEARN_DCR "
                            + "WHERE N_DCR_MCR_FLAG = "
                            + dcr_mcr_flag
                            + " AND (C_STATUS IS NULL OR C_STATUS = 'success') "
                            + "ORDER BY D_REP_DATE DESC limit 50");


        }

        @Override
        public int getCount() {

            Log.e("dataaDcrCount",""+data);
            Log.e("dataaDcrCount",""+data.size());
            return data.size();
        }

        @Override
        public Object getItem(int position) {

            // The list's click handler reads the row's views directly, so no item object is
            // returned here.
            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // A new row is inflated on every call and convertView is not reused, so each redrawn
            // row starts from the layout's default visibility and loses any expanded state.
            final View view = inflator.inflate(R.layout.lvdcrentry_mob, parent, false);
            final TextView txt_dcrNumber = view
                    .findViewById(R.id.tv_dcr_no);

            final TextView tvdcrdate = (TextView) view.findViewById(R.id.tv_dcr_date);
            final TextView entryDate = view.findViewById(R.id.tv_entry_date);
            final TextView Subarea = view.findViewById(R.id.tv_subarea);
            final TextView visitdoc_NC = view.findViewById(R.id.tv_doc);
            final TextView tv_doc_sync_status = (TextView) view.findViewById(R.id.tv_doc_sync_status);
            final TextView tv_edetail_sync_status =(TextView) view.findViewById(R.id.tv_edetail_sync_status);
            final TextView tv_chem_sync_status=(TextView) view.findViewById(R.id.tv_chem_sync_status);
            final TextView tv_stockist_sync_status = (TextView) view.findViewById(R.id.tv_stockist_sync_status);
            final TextView tv_promo_sync_status = (TextView) view.findViewById(R.id.tv_promo_sync_status);
            final TextView tv_add_doc_sync_status =(TextView) view.findViewById(R.id.tv_add_doc_sync_status);
            final TextView visitdoc_Edetail = view.findViewById(R.id.tv_doc_edetail);
            final TextView chemisit = view.findViewById(R.id.tv_chem);
            final TextView stockist = view.findViewById(R.id.tv_stock);
            final TextView additionalDoc = view.findViewById(R.id.tv_add_doc);
            final TextView others = view.findViewById(R.id.tv_others);
            final TextView tv_others_sync_status = view.findViewById(R.id.tv_others_sync_status);
            final TextView tv_wtype = view.findViewById(R.id.tv_wtype);
            final TextView txtRowPromotional = view.findViewById(R.id.txtRowPromotional);
            // Field names and ids pair crosswise here: tv_partial_synced holds R.id.tv_synced and
            // tv_synced holds R.id.tv_partial_synced. The badge logic at the end of getView is
            // written against these field names.
            final TextView tv_partial_synced = view.findViewById(R.id.tv_synced);
            final TextView tv_not_synced = view.findViewById(R.id.tv_not_synced);
            final TextView tv_synced = view.findViewById(R.id.tv_partial_synced);
            // chemNp and stockNp refer to the same views as chemisit and stockist, so the labels
            // set on them below are later replaced by the count text.
            final TextView chemNp = view.findViewById(R.id.tv_chem);
            final TextView stockNp = view.findViewById(R.id.tv_stock);

            final View viewrowPromotional = view.findViewById(R.id.viewRowPromotional);
            final View viewrowEdetail = view.findViewById(R.id.viewrowEdetail);
            final View viewrowDCRAdditionalDoctor = view.findViewById(R.id.viewrowDCRAdditionalDoctor);
            final View viewrowDCROtherVisiter = view.findViewById(R.id.viewrowDCROtherVisiter);
            final View viewrowDocVisit = view.findViewById(R.id.viewrowDocVisit);

            final TextView tv_pob = (TextView) view.findViewById(R.id.tv_pob);
            final TextView lyt_chemistPob = view.findViewById(R.id.tv_chemistPob);

            // The same tab and c_edetail_flag rule as the screen header hides each row's e-detail
            // cell.
            if (!pref.getString("devType", "tab").equalsIgnoreCase("tab") || pref.getString("c_edetail_flag", "0").equalsIgnoreCase("0")) {
                visitdoc_Edetail.setVisibility(View.GONE);
                viewrowEdetail.setVisibility(View.GONE);
            }

            // The number label reads "MCR NO" or "DCR NO" and is replaced by "MSR NO" or "DSR NO"
            // for FMCG. Column [0] is the report number that keys every query below.
            if (!pref.getString("fstype", "1").equalsIgnoreCase("1")
                    && bundle.getString("entryType").equalsIgnoreCase("mcr")) {

                txt_dcrNumber.setText("MCR NO: " + data.get(position)[0]);

            } else {

                txt_dcrNumber.setText("DCR NO: " + data.get(position)[0]);

            }

            String companyType=pref.getString("companyType","");
            if ((companyType.equalsIgnoreCase("FMCG"))) {

                if(!pref.getString("fstype", "1").equalsIgnoreCase("1")
                        && bundle.getString("entryType").equalsIgnoreCase("mcr"))
                {
                    txt_dcrNumber.setText("MSR NO: " +data.get(position)[0]);

                }else {
                    txt_dcrNumber.setText("DSR NO: " + data.get(position)[0]);

                }

            }

            try {

                visitdoc_NC.setText(MyApplication.dscaType("doctor").toUpperCase() + " Visited");

            } catch (Exception e) {

                visitdoc_NC.setText("Doctor Visited");
            }


            try {

                chemNp.setText(MyApplication.dscaType("chemist").toUpperCase() + " Visited");

            } catch (Exception e) {

                chemNp.setText("Chemist Visited");
            }

            try {

                stockNp.setText(MyApplication.dscaType("STOCKIST").toUpperCase() + " Visited");

            } catch (Exception e) {

                stockNp.setText("STOCKIST Visited");
            }




            // Walks the dash-separated parts from last to first and adds "/" after every part
            // except index 0. Example: "X-Y-Z" gives "Z/Y/X"; a value without a dash is shown as
            // it is.
            String[] olds = data.get(position)[1].split("\\-");
            String news = "";

            // reverse the date parts: yyyy-MM-dd becomes dd/MM/yyyy
            for (int i = olds.length - 1; i >= 0; i--) {

                if (i == 0) {
                    news = news + olds[i];
                } else
                    news = news + olds[i] + "/";

            }


            if (!pref.getString("fstype", "1").equalsIgnoreCase("1")
                    && bundle.getString("entryType").equalsIgnoreCase("mcr")) {

                tvdcrdate.setText("MCR Date: " + news);

            } else {

                tvdcrdate.setText("DCR Date: " + news);

            }

            if ((companyType.equalsIgnoreCase("FMCG"))) {

                if(!pref.getString("fstype", "1").equalsIgnoreCase("1")
                        && bundle.getString("entryType").equalsIgnoreCase("mcr"))
                {
                    tvdcrdate.setText("MSR Date: " + news);

                }else {
                    tvdcrdate.setText("DSR Date: " + news);

                }

            }


            // The same reversal is applied to the entry date in column [2].
            olds = data.get(position)[2].split("\\-");
            news = "";

            for (int i = olds.length - 1; i >= 0; i--) {

                if (i == 0) {
                    news = news + olds[i];
                } else
                    news = news + olds[i] + "/";

            }

            entryDate.setText("Entry Date: " + news);

            // Placeholder text; the non-FMCG branch replaces it with the real count.
            additionalDoc.setText("Additional Doctor Visited: 0");

            // FMCG rows hide every doctor, other-visitor, promotional and sync-status view,
            // including all three badges, and take their counts from the FMCG tables.
            if ((companyType.equalsIgnoreCase("FMCG"))) {

                viewrowPromotional.setVisibility(View.GONE);
                txtRowPromotional.setVisibility(View.GONE);
                viewrowDCRAdditionalDoctor.setVisibility(View.GONE);
                viewrowDCROtherVisiter.setVisibility(View.GONE);
                viewrowDocVisit.setVisibility(View.GONE);
                visitdoc_NC.setVisibility(View.GONE);
                tv_doc_sync_status.setVisibility(View.GONE);
                tv_edetail_sync_status.setVisibility(View.GONE);
                tv_chem_sync_status.setVisibility(View.GONE);
                tv_stockist_sync_status.setVisibility(View.GONE);
                tv_promo_sync_status.setVisibility(View.GONE);
                tv_add_doc_sync_status.setVisibility(View.GONE);
                tv_others_sync_status.setVisibility(View.GONE);
                additionalDoc.setVisibility(View.GONE);
                others.setVisibility(View.GONE);
                tv_partial_synced.setVisibility(View.GONE);
                tv_not_synced.setVisibility(View.GONE);
                tv_synced.setVisibility(View.GONE);


                try {

                    // The e-detail label shows the number of ELEARN_DWR rows for this report; any
                    // query failure shows 0.
                    count = mDb
                            .rawQuery(
                                    "SELECT  COUNT(_ID) COUNT FROM ELEARN_DWR "
                                            + "WHERE N_DWR_NO = '"
                                            + data.get(position)[0] + "'",
                                    "COUNT")[0];


                } catch (Exception e) {
                    count = "0";
                }


                visitdoc_Edetail.setText(MyApplication.dscaType("doctor").toUpperCase() + " Edetailed: " + count);


                if (bundle.getString("entryType").equalsIgnoreCase("dcr")) {
                    try {

                        // For daily FMCG reports, retailers are the distinct _id values from
                        // ELEARN_FMCG_OE rows that have a chemist code, combined with the
                        // ELEARN_DCR_DOCTOR rows for the report.
                        count = mDb
                                .rawQuery(
                                        "select DISTINCT count(_id) count from ("
                                                + "select distinct _id from ("
                                                + "select _id from elearn_fmcg_oe where n_dwr_no = '"
                                                + data.get(position)[0]
                                                + "' and c_chem_code is not null "
                                                + "union all select _id from elearn_dcr_doctor where n_dwr_no = '"
                                                + data.get(position)[0] + "'))", "count")[0];

                    } catch (Exception e) {
                        count = "0";
                    }
                    chemisit.setText("Retailer  Visited: " + count);


                } else {
                    // For monthly FMCG reports, the stored n_ChemCount from Tbl_mcr_count is added
                    // to the ELEARN_DCR_CHEM rows whose code appears in ELEARN_CHEMIST. Example:
                    // stored "3" plus counted "2" shows "Retailer  Visited: 5".
                    List<String[]> chemCount = mDb.getData("select n_ChemCount from Tbl_mcr_count where n_dcrNo='" + data.get(position)[0] + "'");

                    try {

                        count = mDb
                                .rawQuery(
                                        "SELECT DISTINCT COUNT(T1._ID) COUNT FROM ELEARN_DCR_CHEM T1"
                                                + " INNER JOIN (SELECT DISTINCT C_CODE"
                                                + " FROM ELEARN_CHEMIST) T2 ON T1.C_CODE = T2.C_CODE"
                                                + " WHERE N_DWR_NO = '" + data.get(position)[0] + "'", "COUNT")[0];

                    } catch (Exception e) {
                        count = "0";
                    }


                    if (chemCount.size() > 0) {

                        int count_val = Integer.parseInt(chemCount.get(0)[0]);
                        int ncount_val = Integer.parseInt(count);
                        count_val = count_val + ncount_val;

                        try {

                            chemisit.setText("Retailer  Visited: " + count_val);

                        } catch (Exception e) {
                            e.printStackTrace();
                            chemisit.setText("Retailer  Visited: " + count_val);
                        }

                    } else {
                        chemisit.setText("Retailer  Visited: " + count);
                        }

                }

                if (bundle.getString("entryType").equalsIgnoreCase("dcr")) {

                    try {

                        // For daily FMCG reports, stockist visits are the ELEARN_FMCG_OE rows with
                        // no chemist code, the rows left out of the retailer count above.
                        count = mDb
                                .rawQuery("SELECT DISTINCT COUNT(_ID) COUNT FROM ELEARN_FMCG_OE WHERE N_DWR_NO = '"
                                        + data.get(position)[0] + "' and C_CHEM_CODE IS NULL",
                                        "COUNT")[0];

                    } catch (Exception e) {
                        count = "0";
                    }

                    stockist.setText(MyApplication.dscaType("STOCKIST").toUpperCase() + " Visited: " + count);
                }else {
                    // For monthly reports, the stored n_StocCount is added to the ELEARN_DCR_CHEM
                    // rows whose code appears in ELEARN_STOCKIST, in the same way as retailers.
                    List<String[]> Stockcount = mDb.getData("select n_StocCount from Tbl_mcr_count where n_dcrNo='" + data.get(position)[0]+"'");


                    try {

                        count = mDb
                                .rawQuery(
                                        "SELECT DISTINCT COUNT(T1._ID) COUNT FROM ELEARN_DCR_CHEM T1"
                                                + " INNER JOIN (SELECT DISTINCT C_CODE"
                                                + " FROM ELEARN_STOCKIST) T2 ON T1.C_CODE = T2.C_CODE"
                                                + " WHERE N_DWR_NO = '" + data.get(position)[0] + "'", "COUNT")[0];

                    } catch (Exception e) {
                        count = "0";

                            }

                    if (Stockcount.size() > 0) {

                        int count_val = Integer.parseInt(Stockcount.get(0)[0]);

                        int ncount_val = Integer.parseInt(count);

                        int total_val = count_val + ncount_val;

                        stockist.setText(MyApplication.dscaType("STOCKIST").toUpperCase() + " Visited: "+total_val);
                        Log.e("jjhghjdh", total_val + "***");
                        Log.e("jjhghjdh1111", count_val + "***");
                    } else {
                        stockist.setText(MyApplication.dscaType("STOCKIST").toUpperCase() + " Visited: "+count);
                            }
                }

                try {
                    // Work type and place of work are shown by name, looked up from the codes in
                    // columns [4] and [3]; a missing match or an error shows "0".
                    count = mDb.getUserData("Elearn_WorkType",
                            "c_name",
                            "c_code = '" + data.get(position)[4]
                                    + "'", "_id")[0];
                } catch (Exception e) {
                    count = "0";
                }

                tv_wtype.setText("Work Type: " + count);

                try {
                    count = mDb.getUserData("Elearn_Subarea",
                            "c_name",
                            "c_code = '" + data.get(position)[3]
                                    + "'", "_id")[0];
                } catch (Exception e) {
                    count = "0";
                }

                Subarea.setText("Place Of Work: " + count);

            }else {

                try {

                    // Doctor visits count ELEARN_DCR_DOCTOR rows whose doctor has n_type 1, plus
                    // any stored n_DocCount for the report, where a blank stored value counts as
                    // 0. Example: stored "" and counted "4" give 4.
                    count = mDb
                            .rawQuery(
                                    "SELECT DISTINCT count(d._id) COUNT FROM ELEARN_DCR_DOCTOR d inner join elearn_doctor d1 on d1.c_code = d.c_code WHERE N_DWR_NO = '"
                                            + data.get(position)[0]
                                            + "' and d1.n_type = 1",
                                    "COUNT")[0];

                } catch (Exception e) {
                    count = "0";
                }

                if (pref.getString("companyType", "")
                        .equalsIgnoreCase("FMCG")) {

                    visitdoc_NC.setText("");


                } else {
                    List<String[]> countVis = mDb.getData("select n_DocCount from Tbl_mcr_count where n_dcrNo='" + data.get(position)[0] + "'");
                    if (countVis.size() > 0) {
                        int count_val = 0;
                        if (!countVis.get(0)[0].equalsIgnoreCase("")) {

                            count_val = Integer.parseInt(countVis.get(0)[0]);
                        }
                        int ncount_val = Integer.parseInt(count);
                        count_val = count_val + ncount_val;
                        visitdoc_NC.setText(MyApplication.dscaType("doctor").toUpperCase() + " Visited: " + count_val);
                    } else
                        visitdoc_NC.setText(MyApplication.dscaType("doctor").toUpperCase() + " Visited: " + count);
                }


                try { // Doctor Sync Status Start

                    // Entry and synced totals come back as strings and are compared with equals.
                    // Example: 5 entries with 2 at c_status "success" show "[ 2 out of 5 Doctors
                    // are synced ]" and give code 2, while 0 of 0 clears the text and gives 1. If
                    // a query throws, doc_sync keeps its earlier value.
                    List<String[]> total_entry_count_doctor = mDb.getData("select count(n_dwr_no) from elearn_dcr_doctor A join elearn_doctor B on A.c_code = B.c_code where A.n_dwr_no = '"+data.get(position)[0]+"' and B.n_type='1';");

                    List<String[]> total_sync_count_doctor = mDb.getData("select count(c_status) from elearn_dcr_doctor A join elearn_doctor B on A.c_code = B.c_code where A.n_dwr_no = '"+data.get(position)[0]+"' and B.n_type='1' and A.c_status = 'success';");

                    String total_doctor_Entry = total_entry_count_doctor.get(0)[0];
                    String total_doctor_sync = total_sync_count_doctor.get(0)[0];

                        if (!total_doctor_Entry.equals(total_doctor_sync)){

                            tv_doc_sync_status.setText("[ "+total_doctor_sync+" out of "+total_doctor_Entry+" Doctors are synced ]");
                            doc_sync = 0; // Not Synced Doctor

                            if(!total_doctor_sync.equals("0")){
                                doc_sync = 2; // Partial Synced
                            }
                        }else {
                            tv_doc_sync_status.setText("");
                            doc_sync = 1; // Synced
                        }

                }catch (Exception e){
                } // Doctor Sync Status End

                try {

                    // E-detailed visits are doctor rows with N_EDETAIL "1". Their sync share is
                    // scored like doctors: 0 synced gives 0, some gives 2, all gives 1.
                    count = mDb
                            .rawQuery(
                                    "SELECT COUNT(_ID) COUNT FROM ELEARN_DCR_DOCTOR WHERE N_DWR_NO = '"
                                            + data.get(position)[0]
                                            + "' AND N_EDETAIL = '1'",
                                    "COUNT")[0];

                } catch (Exception e) {
                    count = "0";
                }

                //  E-detail Sync Status Start
                List<String[]> total_entry_count_Edetail = mDb.getData("SELECT count(n_dwr_no) FROM ELEARN_DCR_DOCTOR WHERE N_DWR_NO = '"+data.get(position)[0]+"' AND N_EDETAIL = '1'");
                List<String[]> total_synced_count_Edetail = mDb.getData("SELECT count(n_dwr_no) FROM ELEARN_DCR_DOCTOR WHERE N_DWR_NO = '"+data.get(position)[0]+"' AND N_EDETAIL = '1' and c_status = 'success'");
                String total_edetail_Entry = total_entry_count_Edetail.get(0)[0];
                String total_edetail_sync = total_synced_count_Edetail.get(0)[0];


                visitdoc_Edetail.setText(MyApplication.dscaType("doctor").toUpperCase() + " Edetailed: " + count);

                if(!total_edetail_Entry.equals(total_edetail_sync)){

                    tv_edetail_sync_status.setText("[ "+total_edetail_sync+" out of "+total_edetail_Entry+" are synced ]");
                    edet_sync = 0; // Not Synced

                    if(!total_edetail_sync.equals("0")){

                        edet_sync = 2; // partial syncd
                    }
                }else {
                    tv_edetail_sync_status.setText("");
                    edet_sync = 1; // Synced
                }

                //  E-detail Sync Status End

                try {

                    // Chemist visits count every ELEARN_DCR_CHEM row for the report, without the
                    // ELEARN_CHEMIST join used for FMCG, plus any stored n_ChemCount, where blank
                    // counts as 0.
                    count = mDb
                            .rawQuery(
                                    "SELECT  COUNT(_ID) COUNT FROM ELEARN_DCR_CHEM WHERE N_DWR_NO = '"
                                            + data.get(position)[0] + "'",
                                    "COUNT")[0];

                } catch (Exception e) {
                    count = "0";
                }

                List<String[]> chemCountper = mDb.getData("select n_ChemCount from Tbl_mcr_count where n_dcrNo='" + data.get(position)[0]+"'");

                if (chemCountper.size() > 0) {

                    int count_val = 0;

                    if (chemCountper.get(0)[0].equalsIgnoreCase("")) {

                        count_val = 0;
                    } else {
                        count_val = Integer.parseInt(chemCountper.get(0)[0]);
                    }

                    int ncount_val = Integer.parseInt(count);

                    count_val = count_val + ncount_val;

                    chemisit.setText(MyApplication.dscaType("chemist") + " Visited: " + count_val);
                } else {


                    chemisit.setText(MyApplication.dscaType("chemist") + " Visited: " + count);
                }


                // Scored like doctors: unequal totals show "x out of y" and give 0 or 2, and equal
                // totals clear the line and give 1.
                try { // Chemist Sync logic

                    List<String[]> total_entry_count_chemist = mDb.getData("select count(n_dwr_no) from elearn_dcr_chem where n_dwr_no = '"+data.get(position)[0]+"'");

                    List<String[]> total_sync_count_chemist = mDb.getData("select count(c_status) from elearn_dcr_chem where c_status = 'success' and n_dwr_no = '"+data.get(position)[0]+"'");

                    String total_chem_Entry = total_entry_count_chemist.get(0)[0];
                    String total_chem_sync = total_sync_count_chemist.get(0)[0];

                    if(!total_chem_Entry.equals(total_chem_sync)){

                        tv_chem_sync_status.setText("[ "+total_chem_sync+" out of "+total_chem_Entry+" Chemists are synced ]");
                        chem_sync = 0;
                        if(!total_chem_sync.equals("0")){
                            chem_sync = 2; // Partial Synced
                        }

                    }else {

                        tv_chem_sync_status.setText("");
                        chem_sync = 1;
                    }

                }catch (Exception e){
                } // Chemist Sync Status

                try {

                    // Stockist visits are the ELEARN_DCR_STOCKIST rows plus the stored
                    // n_StocCount, where blank counts as 0; the sync share is scored below in the
                    // same way.
                    count = mDb
                            .rawQuery(
                                    "SELECT  COUNT(_ID) COUNT FROM ELEARN_DCR_STOCKIST WHERE N_DWR_NO = '"
                                            + data.get(position)[0] + "'",
                                    "COUNT")[0];

                } catch (Exception e) {
                    count = "0";
                }

                List<String[]> StockistCountper = mDb.getData("select n_StocCount from Tbl_mcr_count where n_dcrNo='" + data.get(position)[0]+"'");


                if (StockistCountper.size() > 0) {

                    int count_val = 0;

                    if (StockistCountper.get(0)[0].equalsIgnoreCase("")) {

                        count_val = 0;
                    } else {
                        count_val = Integer.parseInt(StockistCountper.get(0)[0]);
                    }


                    int ncount_val = Integer.parseInt(count);

                    count_val = count_val + ncount_val;

                    stockist.setText(MyApplication.dscaType("STOCKIST").toUpperCase() + " Visited: " + count_val);
                } else {


                    stockist.setText(MyApplication.dscaType("STOCKIST").toUpperCase() + " Visited: " + count);
                }


                //  Start Stockist Sync Status

                try { // Stockist Sync logic

                    List<String[]> total_entry_count_stockist = mDb.getData("select count(n_dwr_no) from elearn_dcr_stockist where n_dwr_no = '"+data.get(position)[0]+"'");

                    List<String[]> total_sync_count_stockist = mDb.getData("select count(c_status) from elearn_dcr_stockist where c_status = 'success' and n_dwr_no = '"+data.get(position)[0]+"'");

                    String total_stockist_Entry = total_entry_count_stockist.get(0)[0];
                    String total_stockist_sync = total_sync_count_stockist.get(0)[0];

                    if(!total_stockist_Entry.equals(total_stockist_sync)){

                        tv_stockist_sync_status.setText("[ "+total_stockist_sync+" out of "+total_stockist_Entry+" stockists are synced ]");
                        stok_sync = 0; // Not Synced
                        if(!total_stockist_sync.equals("0")){


                            stok_sync = 2; // Partial Synced
                        }

                    }else {

                        tv_stockist_sync_status.setText("");
                        stok_sync = 1; // Synced
                    }

                }catch (Exception e){
                } // Stockist Sync Status

                try {
                    // Other visits are the ELEARN_DCR_OTHER rows plus the stored n_OthersCount,
                    // then scored for sync like the sections above.
                    count = mDb
                            .rawQuery(
                                    "SELECT  COUNT(_ID) COUNT FROM ELEARN_DCR_OTHER " +
                                            "WHERE N_DWR_NO = '"
                                            + data.get(position)[0] + "'",
                                    "COUNT")[0];

                } catch (Exception e) {
                    count = "0";
                }


                List<String[]> OtherCountper = mDb.getData("select n_OthersCount from Tbl_mcr_count where n_dcrNo='" + data.get(position)[0]+"'");

                if (OtherCountper.size() > 0) {

                    int count_val = 0;

                    if (OtherCountper.get(0)[0].equalsIgnoreCase("")) {

                        count_val = 0;
                    } else {
                        count_val = Integer.parseInt(OtherCountper.get(0)[0]);
                    }

                    int ncount_val = Integer.parseInt(count);


                    count_val = count_val + ncount_val;

                    others.setText("Others Visited: " + count_val);
                } else {

                    others.setText("Others Visited: " + count);

                }


                // Start Others Sync Status

                try {

                    List<String[]> total_other_entry = mDb.getData("select count(n_dwr_no) from elearn_dcr_other where n_dwr_no = '"+data.get(position)[0]+"'");

                    List<String[]> total_other_sync = mDb.getData("select count(c_status) from elearn_dcr_other where c_status = 'success' and n_dwr_no = '"+data.get(position)[0]+"'");

                    String total_other_Entry = total_other_entry.get(0)[0];

                    String total_other_sync_count = total_other_sync.get(0)[0];

                    if(!total_other_Entry.equals(total_other_sync_count)){

                        tv_others_sync_status.setText("[ "+total_other_sync_count+" out of "+total_other_Entry+" are synced ]");
                        other_sync =  0;
                        if(!total_other_sync_count.equals("0")){

                            other_sync = 2; // Partial Synced

                        }
                    }else {
                        tv_others_sync_status.setText("");
                        other_sync =  1;
                    }
                }catch (Exception e){


                }// End Others Sync Status


                // Header Only Dcr Sync Status Start

                List<String[]> get_header_only_dcr_sync_status = mDb.getData("Select n_dwr_no from elearn_dcr where b_flag='false' and n_dwr_no='"+data.get(position)[0]+"'");

                MyApplication.logite("HDR-SIZEE", get_header_only_dcr_sync_status.size()+"-");
                // A header row still flagged b_flag "false" counts the report header itself as
                // unsent, even when every section is synced.
                if(get_header_only_dcr_sync_status.size()>0){
                    // header only sync status is Not synced
                    header_only_dcr_sync_status = 0;

                }else {
                    // header only sync status is synced
                    header_only_dcr_sync_status = 1;

                }


                //  Header Only Dcr Sync Status End

                try {
                    // The same code-to-name lookups as in the FMCG branch, with "0" on failure.
                    count = mDb.getUserData("Elearn_WorkType",
                            "c_name",
                            "c_code = '" + data.get(position)[4]
                                    + "'", "_id")[0];
                } catch (Exception e) {
                    count = "0";
                }

                tv_wtype.setText("Work Type: " + count);

                try {
                    count = mDb.getUserData("Elearn_Subarea", "c_name",
                            "c_code = '" + data.get(position)[3]
                                    + "'", "_id")[0];
                } catch (Exception e) {
                    count = "0";
                }

                Subarea.setText("Place Of Work: " + count);

                try {
                    // Additional doctors are ELEARN_DCR_DOCTOR rows whose doctor has n_type 4. The
                    // label shows this count, and the sync line compares totals from the same
                    // join.
                    count = mDb
                            .rawQuery(
                                    "SELECT count(d._id) COUNT FROM ELEARN_DCR_DOCTOR d inner join elearn_doctor d1 on d1.c_code = d.c_code WHERE N_DWR_NO = '"
                                            + data.get(position)[0]
                                            + "' and d1.n_type = 4",
                                    "COUNT")[0];
                } catch (Exception e) {
                    count = "0";
                }


                if (pref.getString("companyType", "")
                        .equalsIgnoreCase("FMCG")) {

                    additionalDoc.setText("");

                } else {

                    List<String[]> DocsAdationalCount = mDb.getData("select count(n_dwr_no) from elearn_dcr_doctor A join elearn_doctor B on A.c_code = B.c_code where A.n_dwr_no = '"+data.get(position)[0]+"' and B.n_type = '4';");
                    List<String[]> SyncedCountAdationalDoc = mDb.getData("select count(c_status) from elearn_dcr_doctor A join elearn_doctor B on A.c_code=B.c_code where A.c_status = 'success' and A.n_dwr_no = '"+data.get(position)[0]+"' and B.n_type='4'");

                    String Total_Additional_Doc_Entry = DocsAdationalCount.get(0)[0];

                    String Total_Additional_Doc_Sync = SyncedCountAdationalDoc.get(0)[0];


                    additionalDoc.setText("Additional Doctor Visited: " + count);

                    if(!Total_Additional_Doc_Entry.equals(Total_Additional_Doc_Sync)){

                        tv_add_doc_sync_status.setText("[ "+Total_Additional_Doc_Sync+" out of "+Total_Additional_Doc_Entry+" are synced ]");
                        adDoc_sync=0; // Not Synced

                        // The empty branch leaves 0 when none are synced; any other synced count
                        // gives 2.
                        if(Total_Additional_Doc_Sync.equals("0")){
                        }else {

                            adDoc_sync=2;
                        }
                    }else {
                        tv_add_doc_sync_status.setText("");
                        adDoc_sync=1;
                    }

                }

                try {
                    // Promotional activities count the ELEARN_CAMP_DETAILS rows for the report.
                    count = mDb
                            .rawQuery(
                                    "SELECT COUNT(_ID) COUNT FROM ELEARN_CAMP_DETAILS WHERE N_DWR_NO = '"
                                            + data.get(position)[0] + "'",
                                    "COUNT")[0];
                } catch (Exception e) {
                    count = "0";
                }

                if (pref.getString("companyType", "")
                        .equalsIgnoreCase("FMCG")) {

                    txtRowPromotional.setText("");

                } else {

                    // The second query counts left-joined detail and image rows where either side
                    // has an N_SENT other than "1". Its number is unsynced rows, the reverse of
                    // the other sections. Example: 1 unsent of 4 shows "[ 1 out of 4 images not
                    // synced ]" and gives 2, 4 of 4 gives 0, and none unsent gives 1.
                    List<String[]> total_count_promotional_Act = mDb.getData("select count(*) from elearn_camp_details A LEFT join elearn_camp_imageDet B on A._id = B.N_ROWID where A.n_dwr_no='"+data.get(position)[0]+"'");

                    List<String[]> total_count_promotional_Act_sync = mDb.getData("select count(*) from elearn_camp_details A LEFT join elearn_camp_imageDet B on A._id = B.N_ROWID                             where A.n_dwr_no='"+data.get(position)[0]+"' and (B.N_SENT!='1' OR A.N_SENT !='1')");

                    String Total_promo_Act_entry = total_count_promotional_Act.get(0)[0];

                    String Total_promo_act_sync_flag = total_count_promotional_Act_sync.get(0)[0];

                    txtRowPromotional
                            .setText("Promotional Activities: " + count);

                    if(!Total_promo_act_sync_flag.equals("0")){

                        tv_promo_sync_status.setText("[ "+Total_promo_act_sync_flag+" out of "+Total_promo_Act_entry+" images not synced ]");
                        promo_sync = 0; // Not Synced

                        if(Total_promo_act_sync_flag.equals(Total_promo_Act_entry)){

                        }else {
                            promo_sync = 2;

                        }

                    }else {
                        tv_promo_sync_status.setText("");
                        promo_sync = 1;
                    }

                }

                // Monthly order values follow user-level switches. For doctors, n_mcr_oe "1" sums
                // n_total_pob and "0" sums n_pob. For chemists, n_mcr_chemistPOB "0" shows a fixed
                // 0, "1" sums n_pob and "2" sums n_total_pob. IFNULL makes a report without rows
                // sum to 0.
                if (!pref.getString("fstype", "1")
                        .equalsIgnoreCase("1")
                        && bundle.getString("entryType")
                        .equalsIgnoreCase("mcr")) {

                    if (mDb.getUserData("Elearn_UserInfo", "n_mcr_oe")[0]
                            .equalsIgnoreCase("1")) {

                        dcrPOB = mDb
                                .rawQuery(
                                        "SELECT IFNULL(SUM(n_total_pob),0) n_total_pob FROM Elearn_Dcr_Doctor "
                                                + "WHERE N_DWR_NO = '"
                                                + data.get(position)[0] + "'",
                                        "n_total_pob")[0];



                        tv_pob.setText(MyApplication.dscaType("doctor").toUpperCase() + " POB: " + dcrPOB);

                    } else if (mDb.getUserData("Elearn_UserInfo", "n_mcr_oe")[0]
                            .equalsIgnoreCase("0")) {

                        dcrPOB = mDb
                                .rawQuery(
                                        "SELECT IFNULL(SUM(n_pob),0) n_pob FROM Elearn_Dcr_Doctor "
                                                + "WHERE N_DWR_NO = '"
                                                + data.get(position)[0] + "'",
                                        "n_pob")[0];
                        Log.e("log2", "" + dcrPOB);
                        tv_pob.setText(MyApplication.dscaType("doctor").toUpperCase() + " POB: " + dcrPOB);

                    }

                    if (mDb.getUserData("Elearn_UserInfo", "n_mcr_chemistPOB")[0].equalsIgnoreCase("0")) {
                        chePOB = "0";
                        Log.e("log3", "" + chePOB);
                        lyt_chemistPob.setText(MyApplication.dscaType("chemist") + " POB: " + chePOB);

                    } else if (mDb.getUserData("Elearn_UserInfo",
                            "n_mcr_chemistPOB")[0].equalsIgnoreCase("1")) {

                        chePOB = mDb.rawQuery("SELECT IFNULL(SUM(n_pob),0) n_pob FROM Elearn_Dcr_chem "
                                                + "WHERE N_DWR_NO = '" + data.get(position)[0] + "'", "n_pob")[0];
                        Log.e("log4", "" + chePOB);
                        lyt_chemistPob.setText(MyApplication.dscaType("chemist") + " POB: " + chePOB);

                    } else if (mDb.getUserData("Elearn_UserInfo", "n_mcr_chemistPOB")[0].equalsIgnoreCase("2")) {
                        chePOB = mDb
                                .rawQuery(
                                        "SELECT IFNULL(SUM(n_total_pob),0) n_total_pob FROM Elearn_Dcr_chem "
                                                + "WHERE N_DWR_NO = '"
                                                + data.get(position)[0] + "'",
                                        "n_total_pob")[0];
                        Log.e("log5", "" + chePOB);
                        lyt_chemistPob.setText(MyApplication.dscaType("chemist") + " POB: " + chePOB);


                    }

                } else {

                    // Daily reports choose the doctor sum by n_doc_oe in the same way, but the
                    // chemist figure always adds both sums as doubles. Example: n_pob total 120
                    // and n_total_pob total 30 show "150.0", because a double is printed with a
                    // decimal part.
                    if (mDb.getUserData("Elearn_UserInfo", "n_doc_oe")[0]
                            .equalsIgnoreCase("0")) {

                        dcrPOB = mDb
                                .rawQuery(
                                        "SELECT IFNULL(SUM(n_pob),0) n_pob FROM Elearn_Dcr_Doctor "
                                                + "WHERE N_DWR_NO = '"
                                                + data.get(position)[0] + "'",
                                        "n_pob")[0];
                        Log.e("log6", "" + dcrPOB);
                        tv_pob.setText(MyApplication.dscaType("doctor").toUpperCase() + " POB:" + dcrPOB);

                    } else if (mDb.getUserData("Elearn_UserInfo", "n_doc_oe")[0].equalsIgnoreCase("1")) {

                        dcrPOB = mDb
                                .rawQuery(
                                        "SELECT IFNULL(SUM(n_total_pob),0) n_total_pob FROM Elearn_Dcr_Doctor "
                                                + "WHERE N_DWR_NO = '"
                                                + data.get(position)[0] + "'",
                                        "n_total_pob")[0];

                        tv_pob.setText(MyApplication.dscaType("doctor").toUpperCase() + " POB:" + dcrPOB);

                    }

                    chePOB = mDb
                            .rawQuery(
                                    "SELECT IFNULL(SUM(n_pob),0) n_pob FROM Elearn_Dcr_chem "
                                            + "WHERE N_DWR_NO = '"
                                            + data.get(position)[0] + "'",
                                    "n_pob")[0];

                    double otPOB = Double.parseDouble(chePOB);

                    otPOB = otPOB + Double.parseDouble(mDb
                            .rawQuery(
                                    "SELECT IFNULL(SUM(n_total_pob),0) n_total_pob FROM Elearn_Dcr_chem "
                                            + "WHERE N_DWR_NO = '"
                                            + data.get(position)[0] + "'",
                                    "n_total_pob")[0]);

                    lyt_chemistPob.setText(MyApplication.dscaType("chemist") + " POB: " + otPOB);
                }
            }


            MyApplication.logite("DoctorSync", doc_sync+"-");
            MyApplication.logite("ChemistSync", chem_sync+"-");
            MyApplication.logite("StockistSync", stok_sync+"-");
            MyApplication.logite("AdditionalSync", adDoc_sync+"-");
            MyApplication.logite("PromotionalSync", promo_sync+"-");
            MyApplication.logite("OthersSync", other_sync+"-");
            MyApplication.logite("EdetailSync", edet_sync+"-");

            // Synced
            if(header_only_dcr_sync_status==1 && doc_sync==1 && chem_sync==1 && stok_sync==1 && adDoc_sync==1 && promo_sync==1 && other_sync==1 && edet_sync==1){

                // A fully synced row, with the header and all seven section codes at 1, shows the
                // view with id tv_synced, held in the field tv_partial_synced.
                tv_partial_synced.setVisibility(View.VISIBLE);
                tv_not_synced.setVisibility(View.GONE);
                tv_synced.setVisibility(View.GONE);
                MyApplication.logite("NOT-SYNC","00");


            }else {

                // no section partially synced: show as not synced
                if(doc_sync==0 || doc_sync==1){

                    if(chem_sync==0 || chem_sync==1){

                        if(stok_sync==0 || stok_sync==1){

                            if(adDoc_sync==0 || adDoc_sync==1){

                                if(promo_sync==0 || promo_sync==1){

                                    if(other_sync==0 || other_sync==1){

                                        if(edet_sync==0 ||edet_sync==1){

                                            // Reached when no section is at 2 but the row is not
                                            // fully synced, for example every section at 1 with an
                                            // unsent header, or doctors at 0 and the rest at 1.
                                            // The early return skips the checks below.
                                            tv_partial_synced.setVisibility(View.GONE);
                                            tv_not_synced.setVisibility(View.VISIBLE);
                                            tv_synced.setVisibility(View.GONE);
                                            MyApplication.logite("NOT-SYNC","11");
                                            return view;

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

                if(doc_sync!=2 && chem_sync!=2 && stok_sync!=2 && adDoc_sync!=2 && promo_sync!=2 && other_sync!=2 && edet_sync!=2){

                    if(header_only_dcr_sync_status==0){

                        tv_partial_synced.setVisibility(View.GONE);
                        tv_not_synced.setVisibility(View.VISIBLE);
                        tv_synced.setVisibility(View.GONE);
                        MyApplication.logite("NOT-SYNC","33");


                    }else if(header_only_dcr_sync_status==1){
                        tv_partial_synced.setVisibility(View.GONE);
                        tv_not_synced.setVisibility(View.GONE);
                        tv_synced.setVisibility(View.VISIBLE);
                        MyApplication.logite("NOT-SYNC","44");


                    }

                } else {

                    // With any section at 2, the row shows the view with id tv_partial_synced,
                    // held in the field tv_synced. Example: doctors at 2 and every other section
                    // at 1.
                    tv_partial_synced.setVisibility(View.GONE);
                    tv_not_synced.setVisibility(View.GONE);
                    tv_synced.setVisibility(View.VISIBLE);
                    MyApplication.logite("NOT-SYNC","22");

                }
            }

            return view;

        }

    }

    /**
     * Starts SendPendingDataNew with this activity and mDb; within this screen it runs only after
     * OK in the online pending-data alert.
     */
    private void sendDataToServer() {
        new SendPendingDataNew(Activity_First.this, mDb, "", "0", "")
                .execute("");

    }

    @Override
    public void onBackPressed() {

        // Back asks for confirmation. OK records a row in Tbl_Login_Logout and restarts at
        // SFAActivity; Cancel stays on this screen.
        CustomAlert alert = new CustomAlert(Activity_First.this);
        alert.singleChoiceAlert("Message", "Do you want Exit?", true);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

            @Override
            public void onOkClickListener() {

                // The user id comes from the Elearn_UserInfo row with _id 1, the same row Task
                // reads.
                String[] responseLogin = mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1", "_id");
                String userId = responseLogin[0];

                String android_id = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                String cTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                // The device text joins manufacturer, model, release and the SDK name from
                // AlarmManagerBroadcastReceiver; the insert appends the Android ID in brackets.
                String deviceId=Build.MANUFACTURER+" "+Build.MODEL+" "+Build.VERSION.RELEASE+" "+AlarmManagerBroadcastReceiver.versionCodeName(Build.VERSION.SDK_INT);
                int N_VERSION_CODE = 783;


                // A new GPSTracker supplies the latitude and longitude written with the row.
                gpsTracker = new GPSTracker(Activity_First.this);

                // Column names and values are paired by position, so both arrays must keep the
                // same length and order. C_LOGIN_LOGOUT and c_status are written as "0", and the
                // app version as "ANDROID-" plus N_VERSION_CODE.
                mDb.insertData(
                        8,
                        new String[]{"c_userid", "N_latitude", "N_longitude",
                                "c_deviceId", "C_APP_VERSION",
                                "C_LOGIN_LOGOUT", "c_status",
                                "n_currentTime"},
                        new String[]{
                                userId,
                                String.valueOf(gpsTracker.getLatitude()),
                                String.valueOf(gpsTracker.getLongitude()),
                                deviceId+"("+android_id+")", "ANDROID-"+N_VERSION_CODE, "0", "0",
                                cTime},
                        "Tbl_Login_Logout");

                Intent i = new Intent(Activity_First.this, SFAActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this activity and the rest of its
                // task, so back from SFAActivity does not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }

            @Override
            public void onCancelClickListener() {

            }

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 13 from a started screen is passed on as this screen's own result, and
        // this screen finishes.
        if (resultCode == 13) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Warns about unsent reports, but OK still opens HomePage_Common_Activity with the same
     * entryType, popupFlag "0" and request code 501 as the direct path.
     */
    public void unsendDataAlert() {
        CustomAlert alert = new CustomAlert(Activity_First.this);
        alert.singleChoiceAlert("Message", "Some of the work reports are not send to server. "
                + "You can send data later by pressing the \"Menu\" button and selecting the \"Send Data\" option.", false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

            @Override
            public void onOkClickListener() {
                Intent intent = new Intent(Activity_First.this, HomePage_Common_Activity.class);
                intent.putExtra("entryType", bundle.getString("entryType"));
                intent.putExtra("popupFlag", "0");
                startActivityForResult(intent, 501);
            }

            @Override
            public void onCancelClickListener() {

            }

        });
    }

    /**
     * The new-entry button runs its checks in order: incomplete downloads first, then unsent data,
     * then it opens the entry screen with request code 501.
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_newdcr) {

                // Any Elearn_modified_date row with n_flag 0 and a c_table_index other than two
                // spaces counts as an incomplete download and triggers the warning.
                String[] Lastdwrmodifieddate = mDb.getUserData("Elearn_modified_date", "c_table_index", "n_flag = 0 and c_table_index != '  '", "_id");
                if (Lastdwrmodifieddate.length > 0) {

                    CustomAlert alert = new CustomAlert(Activity_First.this);
                    alert.singleChoiceAlert(
                            "Message",
                            "Some of the data are not downloaded properly. You can proceed but it is suggested to "
                                    + "download the data completely and then proceed. Click \"OK\" to proceed further.",
                            false);
                    alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                        @Override
                        public void onOkClickListener() {
                            // After OK the unsent-data check still applies, so both warnings can
                            // appear before the entry screen opens.
                            if (CommonFunction.checkUnsendData(mDb, 0)) {
                                unsendDataAlert();
                            } else {
                                Intent intent = new Intent(Activity_First.this, HomePage_Common_Activity.class);
                                intent.putExtra("entryType", bundle.getString("entryType"));
                                intent.putExtra("popupFlag", "0");
                                startActivityForResult(intent, 501);
                            }
                        }

                        @Override
                        public void onCancelClickListener() {

                        }

                    });
                } else if (CommonFunction.checkUnsendData(mDb, 0)) {
                    unsendDataAlert();
                } else {
                    // entryType is passed on unchanged, so the entry screen receives the same
                    // value this screen was started with.
                    Intent intent = new Intent(Activity_First.this, HomePage_Common_Activity.class);
                    intent.putExtra("entryType", bundle.getString("entryType"));
                    intent.putExtra("popupFlag", "0");
                    startActivityForResult(intent, 501);
                }
            }

        }
    };


}
