/*
 * Lists the stockists that match one DCR (the dcr_no extra), lets the user tick stockists and
 * enter closing, sales, outstanding and notes per row, and sends pending work to the server.
 * LoadPage builds StockAdapter, whose constructor fills the shared fields area, stkList, state and
 * item_code. fillSampleList and loadDataAFterSend later rebuild those same fields and refresh the
 * adapter. Each tick or text edit writes Elearn_dcr_stockist at once and resets b_flag to 'false'
 * for the DCR. The Save button runs CameraImageAsync5 and then TaskSent, which geocodes stored
 * locations, revalidates the user and starts a pending-data sender.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.caldevex.application.AppFunction;
import com.caldevex.camera.DgCamActivity;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.workcontact_module.WorkContactQuestion;
import com.caldevex.working.SendDataNew;
import com.caldevex.working.SendPendingDataFmcg;
import com.caldevex.working.SendPendingDataNew;
import com.caldevex.working.SendStockist;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Inflates its content into the frameLayout inherited from NavigationAct and overrides its isEmpty
 * callback. It keeps per-screen state in instance fields that the async tasks and the adapter's
 * listeners all read and write.
 */
public class Stockist_Activity extends NavigationAct {

    /**
     * Rows of [stockist code, display name], with every "[]" stripped from the name by the SQL.
     * Three query paths replace this list with a new one rather than editing it, so the adapter
     * reads the field afresh on every call.
     */
    private List<String[]> stkList = new ArrayList<String[]>();
    /**
     * Stays null until LoadPage.onPostExecute assigns it. loadDataAFterSend and fillSampleList
     * both call notifyDataSetChanged on it.
     */
    StockAdapter adapter = null;
    private ListView lv;
    private Button save;
    /**
     * Shared database helper held by MyApplication. Every query and write in this screen goes
     * through it.
     */
    LocalDatabase mDb = MyApplication.mDb;

    Bundle bundle;
    /**
     * Index-aligned with stkList: state[i] is true when stkList.get(i)[0] already has a row in
     * Elearn_dcr_stockist for this DCR. Every path that replaces stkList also reallocates this
     * array, so positions keep lining up. getView reads it to set each checkbox, and the check
     * listener updates it.
     */
    private boolean[] state;
    /**
     * Stockist codes from a narrower query than stkList. In this class only its non-emptiness is
     * read, as the gate at the top of fillSampleList.
     */
    private String[] item_code;
    SharedPreferences pref;
    private String fs_code;
    /**
     * c_area_code of the subarea passed in the extras. The adapter constructor and
     * loadDataAFterSend set it, and the fallback queries that filter by C_AREA_CODE read it.
     */
    String area = "", date;
    public static boolean isSendDcrDocDet;
    /**
     * Progress spinner shown by CameraImageAsync5. It is a field so that onPause can dismiss it.
     * TaskSent declares its own field of the same name, so the two dialogs are separate objects.
     */
    TransparentProgressDialog pdlg;
    SendPendingDataNew sendPendingDataNew;
    /**
     * Outcome code that TaskSent.doInBackground writes and TaskSent.onPostExecute reads to choose
     * a message. doInBackground resets it to "" first, so a failed SOAP call that sets nothing
     * leads to no message at all.
     */
    String toast_flg;
    SendPendingDataFmcg sendPendingDataFmcg;
    /**
     * DCR numbers that still have unsent rows in elearn_dsco_image. The Save button fills it, and
     * so does CameraImageAsync5.
     */
    String[] camRowID;
    /**
     * Static handle to the live instance, so that endClass can finish this screen from elsewhere.
     * onDestroy clears it only while it still points at this instance, so a newer instance's
     * handle survives.
     */
    public static Activity act1;
    boolean flag;
    String addressNew = "";
    /**
     * Set true once TaskSent has started a pending-data send task.
     */
    private boolean runningTask = false;
    /**
     * Set true when the server confirms the stored user is valid.
     */
    public boolean isOk = false;
    /**
     * A new tracker is created in every onResume. getLocation reads coordinates from it, so
     * location rows can only be written after onResume has run.
     */
    GPSTracker gpsTracker;
    String pdfStatus = "success";
    String[] indexes;
    /**
     * Value of C_AddMarks_MCR in the first ELEARN_USERINFO row. When it is "1" and the entry type
     * is mcr, checked rows show the work contact button.
     */
    private String addMarksFlag = "";
    /**
     * Same request code for both the camera and the storage permission requests.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Created on first use in getplace. onDestroy stops it, so queued geocode requests are no
     * longer dispatched once the screen is gone.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class is set up first because the layout is inflated into its frameLayout
        // below.
        super.onCreate(savedInstanceState);
        Log.e("sfa", "Stockist_Activity");

        // The FSCODE preferences file holds the session settings used across this screen: fscode,
        // fstype, devType, company, companyid, C_API_KEY, n_camera and sessiontimeout.
        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
        fs_code = pref.getString("fscode", "n.a");

        // devType defaults to "tab", so a missing preference picks the tablet layout. Any other
        // value locks portrait and uses the mobile layout. Both layouts must contain every view id
        // looked up below.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.stock_chem_tab, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.stock_chem_mob, frameLayout);
        }

        // Only the first row's first column is read. An empty ELEARN_USERINFO table makes get(0)
        // throw here, before the screen has any views.
        String sign = "SELECT C_AddMarks_MCR FROM ELEARN_USERINFO";
        List<String[]> signatudata = mDb.getData(sign);
        addMarksFlag = signatudata.get(0)[0];

        // Checks whether this login is still valid before the screen goes further.
        MultipleLoginLogoutCheck loginlogoutcheck = new MultipleLoginLogoutCheck(Stockist_Activity.this);
        loginlogoutcheck.getLoginStatus();
        act1 = this;
        // Result code 1 is what the caller gets by default. The TaskSent branches that log the
        // user out replace it with 13 just before they finish.
        setResult(1);
        headMenus();
        // The extras must carry dcr_no, subarea, _repdate, workedwith and entryType. Most queries
        // in this class splice them straight into SQL text, and a missing entryType throws a
        // NullPointerException at its first equalsIgnoreCase.
        bundle = getIntent().getExtras();
        lv = (ListView) findViewById(R.id.lv_stockist);
        save = (Button) findViewById(R.id.btn_save);
        final EditText etSearch = (EditText) findViewById(R.id.et_search);

        TextView txt_sales = (TextView) findViewById(R.id.txt_stk_close);
        TextView txt_close = (TextView) findViewById(R.id.txt_stk_sales);
        TextView txt_os = (TextView) findViewById(R.id.txt_stk_os);
        TextView tv_header = (TextView) findViewById(R.id.tv_actheader);
        TextView txt_stkname = (TextView) findViewById(R.id.txt_stkname);

        // dscaType("stockist") supplies the configurable word used in the three labels. If any of
        // these calls throws, all three views fall back to the fixed English texts.
        try {
            tv_header.setText(MyApplication.dscaType("stockist").toUpperCase() + " DETAILS");
            txt_stkname.setText(MyApplication.dscaType("stockist").toUpperCase() + " LIST");
            etSearch.setHint("SEARCH " + MyApplication.dscaType("stockist").toUpperCase());
        } catch (Exception e) {
            etSearch.setHint("SEARCH STOCKIST");
            tv_header.setText("STOCKIST DETAILS");
            txt_stkname.setText("STOCKIST LIST");
        }

        // This is the mode test repeated across the class: fstype other than "1" together with
        // entryType "mcr", compared case-insensitively. Here it hides the closing, sales and
        // outstanding column headers, to match getView hiding the same inputs on each row.
        if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && bundle.getString("entryType").equalsIgnoreCase("mcr")) {
            txt_sales.setVisibility(View.GONE);
            txt_close.setVisibility(View.GONE);
            txt_os.setVisibility(View.GONE);
        }

        // LoadPage does no background work. It only moves adapter creation into onPostExecute on
        // the UI thread, which runs after onCreate has returned.
        new LoadPage().execute();


        // Chooses what to send in priority order: unsent stockist rows, then queued stockist
        // deletions, then unsent images. If none of these exist it only shows a toast.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String flag = mDb.getUserData("Elearn_Dcr", "b_flag", "n_dwr_no = '" + bundle.getString("dcr_no") + "'", "_id")[0];
                // Counts rows whose b_flag is 'false'. Every edit in getView resets b_flag to
                // 'false' for the whole DCR, so any change since the last send makes this count
                // non-zero.
                int unsent_cnt = mDb.getUserData("Elearn_dcr_stockist", "_id", "n_dwr_no = " + bundle.getString("dcr_no") + " and b_flag = 'false'", "_id").length;
                if (unsent_cnt > 0) {
                    // Images are uploaded first. CameraImageAsync5 then starts TaskSent in its
                    // onPostExecute.
                    new CameraImageAsync5().execute();
                } else {
                    // Entries with n_type 4 are the deletions queued when a stockist that was
                    // already sent gets unticked.
                    String[] delDcrData = mDb.getUserData("Elearn_del_dsco", "_id", "n_dwr_no = " + bundle.getString("dcr_no") + " and b_flag = 'false' and n_type = 4", "_id");
                    if (delDcrData.length > 0) {
                        // SendStockist receives the _id values of those deletion entries. The
                        // image upload task is started right after it.
                        new SendStockist(Stockist_Activity.this, mDb, Stockist_Activity.this).execute(delDcrData);
                        new CameraImageAsync5().execute();
                    } else {
                        // Used only when there are no stockist changes: images still at N_SENT = 0
                        // whose DCR has B_FLAG 'true'.
                        camRowID = mDb.rawQuery("SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0", "N_DWR_NO");
                        if (camRowID.length > 0) {
                            new CameraImageAsync5().execute();
                        } else {
                            Toast.makeText(Stockist_Activity.this, "No data to send", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        // Every keystroke re-runs the stockist query with the new text. An empty field matches
        // every name, which brings the full list back.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fillSampleList(etSearch.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Reuses the NavigationAct header as a plain title bar with a back arrow. Unlike the labels in
     * onCreate, the dscaType call here has no fallback text.
     */
    private void headMenus() {
        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);
        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        ivMenuIcon.setBackgroundResource(R.drawable.blue_back);

        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this screen. The result already set (1 by default) is what
                // the caller receives.
                finish();
            }
        });

        TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHeadDash.setTextSize(16f);
        tvGogreenHeadDash.setText(MyApplication.dscaType("STOCKIST").toUpperCase() + " LIST");

    }

    /**
     * Public so other code can refresh the list after a send. It rebuilds area, stkList, item_code
     * and state using the same setup branches as the adapter constructor, then notifies the
     * adapter. It must not run before LoadPage has created the adapter, or the final call throws.
     */
    public void loadDataAFterSend() {
        // [0] assumes the subarea code has a row in Elearn_Subarea. If it has none, indexing into
        // the result fails.
        area = mDb.rawQuery("SELECT c_area_code FROM Elearn_Subarea WHERE c_code = '" + bundle.getString("subarea") + "'", "c_area_code")[0];

        String[] preStk;
        if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && bundle.getString("entryType").equalsIgnoreCase("mcr")) {
            // c_stkDisplay_setup picks the location filter and c_stkMappingOrNot picks whether to
            // filter by field-staff code. ifnull maps a missing value to "0", which falls through
            // to the final else branch.
            List<String[]> mapData = mDb.getData("SELECT ifnull(c_stkDisplay_setup,0),ifnull(c_stkMappingOrNot,0) FROM ELEARN_USERINFO");
            // Setup 1 matches stockists whose c_doc_subarea equals the subarea extra. The LEFT
            // JOIN keeps every stockist, and T2.N_DWR_NO is null only for those not saved on this
            // DCR. SQLite sorts nulls lowest, so DESC puts saved stockists first. Example: A, B
            // and C with only B saved come out as B, A, C.
            if (mapData.get(0)[0].equalsIgnoreCase("1")) {

                // A mapping flag of "1" also requires C_FSCODE to equal the workedwith extra in
                // this mode.
                if (mapData.get(0)[1].equalsIgnoreCase("1"))

                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE c_doc_subarea='" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + bundle.getString("workedwith") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                else
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE c_doc_subarea='" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
            } else if (mapData.get(0)[0].equalsIgnoreCase("2")) {
                // Setup 2 widens the match to every stockist in the area that the subarea belongs
                // to.
                if (mapData.get(0)[1].equalsIgnoreCase("1"))
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            " where T1.c_area_code in (select c_area_code from elearn_subarea where c_code='" + bundle.getString("subarea") + "') " +
                            " and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + bundle.getString("workedwith") + "' " +
                            " ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;");
                else
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            " where T1.c_area_code in (select c_area_code from elearn_subarea where c_code='" + bundle.getString("subarea") + "') " +
                            " and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;");
            } else if (mapData.get(0)[0].equalsIgnoreCase("3")) {
                // Setup 3 widens it again, to every stockist in the subarea's region.
                if (mapData.get(0)[1].equalsIgnoreCase("1"))
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            " where T1.c_region_code in (select c_region_code from elearn_subarea  where c_code='" + bundle.getString("subarea") + "' ) " +
                            "and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + bundle.getString("workedwith") + "' " +
                            "ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");

                else
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            " where T1.c_region_code in (select c_region_code from elearn_subarea  where c_code='" + bundle.getString("subarea") + "' ) " +
                            "and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
            } else if (mapData.get(0)[0].equalsIgnoreCase("4")) {

                // Setup 4 applies no location filter at all. Only the date window, plus the
                // optional field-staff filter, restricts the list.
                if (mapData.get(0)[1].equalsIgnoreCase("1"))
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            " where '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + bundle.getString("workedwith") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                else
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            " where '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");

            } else
                stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM Elearn_Stockist T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE C_AREA_CODE = '" + area + "' AND T1.C_FSCODE = '" + bundle.getString("workedwith") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
            // Codes already saved for this DCR. The loop below marks their rows as checked.
            preStk = mDb.getUserData("Elearn_dcr_stockist", "c_code", "n_dwr_no = '" + bundle.getString("dcr_no") + "'", "_id");
            // In this mode item_code is limited to the computed area, the workedwith code and the
            // date window.
            item_code = mDb.rawQuery("SELECT C_CODE, REPLACE(C_NAME, '[]', '') FROM Elearn_Stockist WHERE C_AREA_CODE = '" + area + "' AND C_FSCODE = '" + bundle.getString("workedwith") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date", "c_code");
        } else {

            // Outside the mode, the mapping filter compares C_FSCODE with this user's own fscode
            // preference instead of workedwith.
            List<String[]> mapData = mDb.getData("SELECT ifnull(c_stkDisplay_setup,0),ifnull(c_stkMappingOrNot,0) FROM ELEARN_USERINFO");
            if (mapData.get(0)[0].equalsIgnoreCase("1")) {
                if (mapData.get(0)[1].equalsIgnoreCase("1"))
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            "WHERE c_doc_subarea='" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                else
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            "WHERE c_doc_subarea='" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
            } else if (mapData.get(0)[0].equalsIgnoreCase("2")) {
                if (mapData.get(0)[1].equalsIgnoreCase("1"))
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            " where T1.c_area_code in (select c_area_code from elearn_subarea where c_code='" + bundle.getString("subarea") + "') " +
                            " and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;");
                else
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            " where T1.c_area_code in (select c_area_code from elearn_subarea where c_code='" + bundle.getString("subarea") + "') " +
                            " and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;");
            } else if (mapData.get(0)[0].equalsIgnoreCase("3")) {
                if (mapData.get(0)[1].equalsIgnoreCase("1"))
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            " where T1.c_region_code in (select c_region_code from elearn_subarea  where c_code='" + bundle.getString("subarea") + "' ) " +
                            "and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                else
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            " where T1.c_region_code in (select c_region_code from elearn_subarea  where c_code='" + bundle.getString("subarea") + "' ) " +
                            "and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
            } else if (mapData.get(0)[0].equalsIgnoreCase("4")) {
                if (mapData.get(0)[1].equalsIgnoreCase("1"))
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            " where '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
                            " ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                else
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                            " where '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
            } else
                stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM Elearn_Stockist T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE T1.c_doc_subarea = '" + bundle.getString("subarea") + "' AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN T1.d_from_date AND T1.d_to_date ORDER BY T2.N_DWR_NO DESC, C_NAME");

            preStk = mDb.getUserData("Elearn_dcr_stockist", "c_code", "n_dwr_no = '" + bundle.getString("dcr_no") + "'", "_id");
            // item_code here ignores the field-staff code and filters only by subarea and the date
            // window.
            item_code = mDb.rawQuery("SELECT C_CODE, REPLACE(C_NAME, '[]', '') FROM Elearn_Stockist WHERE c_doc_subarea = '" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date", "c_code");
        }

        // Rebuilds the checked flags to match the new stkList. Example: codes S1, S2, S3 with
        // preStk {s2} give [false, true, false], because the match ignores case.
        state = new boolean[stkList.size()];
        for (int i = 0; i < stkList.size(); i++) {
            boolean status = false;
            for (int j = 0; j < preStk.length; j++) {
                if (stkList.get(i)[0].equalsIgnoreCase(preStk[j]))
                    status = true;
            }
            if (status) {
                state[i] = true;
            } else
                state[i] = false;
        }
        // Throws a NullPointerException if this runs before LoadPage has assigned the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * Callback from NavigationAct. It shows the message in a one-button alert, and pressing OK
     * closes this screen.
     */
    @Override
    public void isEmpty(String string) {
        CustomAlert alert3 = new CustomAlert(Stockist_Activity.this);
        alert3.singleChoiceAlert("Message", string, false);
        alert3.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onCancelClickListener() {
            }

            @Override
            public void onOkClickListener() {
                Stockist_Activity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The session countdown is paused while this screen is in the foreground. onPause starts
        // it again.
        MyApplication.timer.cancel();
        // If a logout is already pending, exitApp runs and the GPS and time checks are skipped.
        if (MyApplication.isLogout) {
            MyApplication.exitApp(this, this);
            return;
        }
        // A new tracker each time, so getLocation reads the latest fix.
        gpsTracker = new GPSTracker(this);
        if (!gpsTracker.canGetLocation()) {
            // With location off, the user is sent to the settings prompt and the device time check
            // is skipped for this resume.
            gpsTracker.showSettingsAlert();
            return;
        } else {
            // A changed device time setting ends this resume early, and MyApplication handles it.
            if (MyApplication.isTimeSettingChanged(this, this)) {
                return;
            }
        }

        MyApplication.isLogout = false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismisses the CameraImageAsync5 spinner so it is not left attached to a paused window.
        if (pdlg != null) {
            pdlg.dismiss();
        }

        // Starts the session countdown while the user is away. That may be the timer TaskSent
        // rebuilt from the sessiontimeout preference.
        MyApplication.timer.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the Volley dispatchers so that geocode callbacks stop arriving after the screen is
        // gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        // Clears the static handle only if no newer instance has replaced it.
        if (act1 == this) {
            act1 = null;
        }
        super.onDestroy();
    }

    /**
     * Given "sendpendingdata" it checks the network, geocodes stored locations, revalidates the
     * stored user and then triggers the pending-data upload. With any other argument only the
     * network check and the geocoding run.
     */
    public class TaskSent extends AsyncTask<String, String, Void> {
        /**
         * Shadows the outer pdlg, so onPause does not dismiss this dialog. onPostExecute dismisses
         * it.
         */
        TransparentProgressDialog pdlg;
        Context ctx;
        String result, toastMsg;
        String MESSAGE;
        DownLoadClass dwnldclass = new DownLoadClass();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screen stays on while the task runs. onPostExecute clears the flag, and the
            // validuser branch sets it again.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            pdlg = new TransparentProgressDialog(Stockist_Activity.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Cleared first, so an earlier run's outcome cannot leak into this one.
            toast_flg = "";
            // The host in the company preference is tested for reachability. If that fails, only
            // connectionFail is recorded.
            if (AppFunction.checkInternet(pref.getString("company", "www.field-server.example"))) {

                MESSAGE = "Connecting to server. Please wait...";
                publishProgress("nontimer");
                // A key value of "nokey" turns geocoding off. getPlaceNames only queues Volley
                // requests, whose callbacks run later on the main thread, independent of this
                // task.
                if (!pref.getString("C_API_KEY", "n.a").equalsIgnoreCase("nokey")) {
                    getPlaceNames();
                }
                // Only this argument leads on to revalidating the user.
                if (params[0].equalsIgnoreCase("sendpendingdata")) {

                    MESSAGE = "Please wait....";
                    publishProgress("nontimer");

                    // Reads the stored user id and password from the ELEARN_USERINFO row with _id
                    // 1.
                    String[] userData = mDb.getRowData("Elearn_UserInfo", new String[]{"c_userid", "c_password"}, "_id = 1", "_id");
                    String userid = userData[0];
                    String pwd = userData[1];

                    // Sends the credentials joined by "~" with fixed index values to the company's
                    // SOAP endpoint. The strings "requestError" and "responseError" mark a failed
                    // call, which leaves toast_flg at "".
                    String resValidate = new WebServiceConnectingLogin().SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), fs_code, "199", userid + "~" + pwd + "|783"}, pref.getString("company", "n.a"));
                    if (!resValidate.equalsIgnoreCase("requestError") && !resValidate.equalsIgnoreCase("responseError")) {
                        // The first c_description in a Mastersrow element decides whether the user
                        // is accepted. "1" means accepted.
                        String c_description = XMLfunctions.ParseData(resValidate, "c_description", "Mastersrow")[0];
                        if (c_description.equalsIgnoreCase("1")) {//valid user
                            Log.e("ValidUser", "Hi");
                            // update userinfo in local database
                            AppFunction.insertUser(mDb, resValidate, userid.toUpperCase(Locale.ENGLISH).trim(), pwd, pref.getString("companyid", "n.a").toUpperCase(Locale.ENGLISH).trim(), pref);

                            // Asks onProgressUpdate, on the UI thread, to rebuild the session
                            // timer.
                            publishProgress("timer");
                            isOk = true;
                            toast_flg = "validuser";
                            // cat_edetail
                            String catEdetail = XMLfunctions.ParseData(resValidate, "n_cat_edetail", "Mastersrow")[0];
                            // An n_cat_edetail of "1" overrides validuser, so onPostExecute shows
                            // the logout alert and starts no pending-data send.
                            if (catEdetail.equalsIgnoreCase("1")) {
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
            //set session for auto logout
            super.onProgressUpdate(values);
            // Only "timer" does anything here. The "nontimer" updates published earlier are
            // ignored by this method.
            if (values[0].equalsIgnoreCase("timer")) {
                MyApplication.timer.cancel();
                // Replaces the global countdown with one lasting sessiontimeout minutes, with a
                // one-second tick. The default of 30 gives 30 × 60 × 1000 = 1,800,000 ms. It is
                // only created here; onPause starts it.
                MyApplication.timer = new CountDownTimer(pref.getInt("sessiontimeout", 30) * 60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // When the session runs out, the logout action is broadcast as an intent
                        // carrying a "value" extra.
                        Log.v("Test", "Call Logout by Service");
                        Intent logoutintent = new Intent();
                        logoutintent.setAction("com.caldevex.sfa.intent.action.ACTION_LOGOUT");
                        logoutintent.putExtra("value", "TestValue");
                        sendBroadcast(logoutintent);
                    }
                };
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Undoes the keep-screen-on flag set in onPreExecute, and the one CameraImageAsync5
            // set.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Empties both the disk and memory caches of the image loader singleton after every
            // run, whatever the outcome.
            imageLoader.clearDiscCache();
            imageLoader.clearMemoryCache();

            // Dismisses this task's own spinner, not the outer pdlg.
            pdlg.dismiss();
            // One branch per outcome code, tested in order. When toast_flg is still "" (a failed
            // SOAP call), no branch matches and nothing is shown.
            if (toast_flg == "error") {
                CustomAlert alert = new CustomAlert(Stockist_Activity.this);
                alert.singleChoiceAlert("Message", "Connection failed. Please download data manually after some time.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                    @Override
                    public void onOkClickListener() {

                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });
            } else if (toast_flg == "downloadSuccess") {
                Toast.makeText(Stockist_Activity.this, "Data downloaded successfully!", Toast.LENGTH_LONG).show();
            } else if (toast_flg == "connectionFail") {
                // Reached when checkInternet failed at the start of doInBackground.
                Toast.makeText(Stockist_Activity.this, "No internet connection !", Toast.LENGTH_LONG).show();
            } else if (toast_flg.equalsIgnoreCase("update_error")) {
                CustomAlert alert = new CustomAlert(Stockist_Activity.this);
                alert.singleChoiceAlert("Message", "Connection failed. Please try again later.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                    @Override
                    public void onOkClickListener() {

                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });
            } else if (toast_flg.equalsIgnoreCase("update_success")) {
                CustomAlert alert = new CustomAlert(Stockist_Activity.this);
                alert.singleChoiceAlert("Message", "Data updated successfully", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                    @Override
                    public void onOkClickListener() {

                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });
            } else if (toast_flg.equalsIgnoreCase("cat_edetail")) {
                CustomAlert alert = new CustomAlert(Stockist_Activity.this);
                // After OK, result 13 tells the caller that the user is to be logged out, and this
                // screen closes.
                alert.singleChoiceAlert("Message", "Work status changed. You will be logged out from the application.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                    @Override
                    public void onOkClickListener() {
                        Stockist_Activity.this.setResult(13);
                        Stockist_Activity.this.finish();
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });
            } else if (toast_flg.equalsIgnoreCase("inactive_user")) {
                CustomAlert alert = new CustomAlert(Stockist_Activity.this);
                // The server did not return "1" for the stored credentials, so the same logout
                // result 13 is returned.
                alert.singleChoiceAlert("Message", "User is inactive or invalid. You will be logged out from the application.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                    @Override
                    public void onOkClickListener() {
                        Stockist_Activity.this.setResult(13);
                        Stockist_Activity.this.finish();
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });
            } else if (toast_flg.equalsIgnoreCase("no updates")) {
                CustomAlert alert = new CustomAlert(Stockist_Activity.this);
                alert.singleChoiceAlert("Message", "Data updated successfully", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                    @Override
                    public void onOkClickListener() {
                        Stockist_Activity.this.setResult(13);
                        Stockist_Activity.this.finish();
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });
            } else if (toast_flg.equalsIgnoreCase("sendinactive")) {
                CustomAlert alert = new CustomAlert(Stockist_Activity.this);
                alert.singleChoiceAlert("Message", "User is inactive or invalid. Sending is cancelled. You will be logged out from the application.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                    @Override
                    public void onOkClickListener() {
                        Stockist_Activity.this.setResult(13);
                        Stockist_Activity.this.finish();
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });
            } else if (toast_flg.equalsIgnoreCase("validuser")) {
                // Sets keep-screen-on again, because it was cleared just above, while the
                // pending-data task runs.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // companyType "FMCG" picks the FMCG sender. Every other value, including a missing
                // one, picks SendPendingDataNew with fixed constructor arguments.
                if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
                    sendPendingDataFmcg = new SendPendingDataFmcg(Stockist_Activity.this, mDb);
                    sendPendingDataFmcg.execute("");
                } else {
                    sendPendingDataNew = new SendPendingDataNew(Stockist_Activity.this, mDb, "", "0", "");
                    sendPendingDataNew.execute("");
                }
                runningTask = true;
            }
        }
    }

    /**
     * Uploads unsent DCR images, then always hands over to TaskSent, so the image upload and the
     * pending-data send form one chain started by the Save button.
     */
    private class CameraImageAsync5 extends AsyncTask<String, String, Void> {
        String message = "";

        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps the screen on during the upload. TaskSent.onPostExecute, which runs later in
            // the chain, clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Stored in the outer field so that onPause can dismiss it if the user leaves
            // mid-upload.
            pdlg = new TransparentProgressDialog(Stockist_Activity.this, R.drawable.spinner_4);
            pdlg.show();
        }


        @Override
        protected Void doInBackground(String... arg0) {
            if (AppFunction.checkInternet(pref.getString("company", "www.field-server.example"))) {
                // Re-queried in the background, so rows sent since the Save button's query are not
                // uploaded twice.
                camRowID = mDb.rawQuery("SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0", "N_DWR_NO");
                if (camRowID.length > 0) {
                    for (int i = 0; i < camRowID.length; i++) {
                        // One upload call per DCR number, run one after another on this worker
                        // thread.
                        new SendDataNew(Stockist_Activity.this, mDb).generateUploadCamData(camRowID[i]);
                    }
                }
            } else {
                // Remembered so that onPostExecute can skip the success toast.
                message = "nonetwork";
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pdlg != null) {
                pdlg.dismiss();
            }

            // Started even when offline. TaskSent repeats the network check and shows its own "No
            // internet connection" toast.
            new TaskSent().execute("sendpendingdata");

            if (!message.equalsIgnoreCase("nonetwork")) {
                Toast.makeText(Stockist_Activity.this, "Data Processed Successfully", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Re-runs the current stockist query with an extra LIKE filter on the name, using the same
     * mode and setup branches as the loaders.
     */
    public void fillSampleList(String search) {
        // Doubles single quotes so the text stays inside the SQL string literal. Example: "
        // D'Souza" becomes "D''Souza". LIKE in SQLite ignores ASCII case, so "dso" also matches.
        search = search.trim().replace("'", "''");

        // Does nothing until the adapter constructor has filled item_code, and also does nothing
        // when that narrower query found no stockists.
        if (item_code != null && item_code.length > 0) {
            // Empties the old list before it is replaced by the query result below.
            stkList.clear();
            if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && bundle.getString("entryType").equalsIgnoreCase("mcr")) {
                List<String[]> mapData = mDb.getData("SELECT ifnull(c_stkDisplay_setup,0),ifnull(c_stkMappingOrNot,0) FROM ELEARN_USERINFO");
                // Setup 1 with the name filter. The mapping flag again adds the workedwith code in
                // this mode.
                if (mapData.get(0)[0].equalsIgnoreCase("1")) {
                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE c_doc_subarea='" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND C_FSCODE = '" + bundle.getString("workedwith") + "' AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE c_doc_subarea='" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                } else if (mapData.get(0)[0].equalsIgnoreCase("2")) {
                    // Setup 2 with the name filter, at area level.
                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_area_code in (select c_area_code from elearn_subarea where c_code='" + bundle.getString("subarea") + "') " +
                                " and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND C_FSCODE = '" + bundle.getString("workedwith") + "' AND T1.C_NAME LIKE '%" + search + "%' " +
                                "ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_area_code in (select c_area_code from elearn_subarea where c_code='" + bundle.getString("subarea") + "') " +
                                " and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;");
                } else if (mapData.get(0)[0].equalsIgnoreCase("3")) {
                    // Setup 3 with the name filter, at region level.
                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_region_code in (select c_region_code from elearn_subarea  where c_code='" + bundle.getString("subarea") + "' ) " +
                                "and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND C_FSCODE = '" + bundle.getString("workedwith") + "' AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_region_code in (select c_region_code from elearn_subarea  where c_code='" + bundle.getString("subarea") + "' ) " +
                                "and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");

                } else if (mapData.get(0)[0].equalsIgnoreCase("4")) {
                    // Setup 4 with the name filter, with no location filter.
                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND C_FSCODE = '" + bundle.getString("workedwith") + "' AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                } else
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM Elearn_Stockist T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE C_AREA_CODE = '" + area + "' AND C_FSCODE = '" + bundle.getString("workedwith") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, C_NAME");
            } else {
                // Outside the mode, the mapping filter uses the user's own fscode preference.
                List<String[]> mapData = mDb.getData("SELECT ifnull(c_stkDisplay_setup,0),ifnull(c_stkMappingOrNot,0) FROM ELEARN_USERINFO");

                if (mapData.get(0)[0].equalsIgnoreCase("1")) {
                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                "WHERE c_doc_subarea='" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                "WHERE c_doc_subarea='" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                } else if (mapData.get(0)[0].equalsIgnoreCase("2")) {
                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_area_code in (select c_area_code from elearn_subarea where c_code='" + bundle.getString("subarea") + "') " +
                                " and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_area_code in (select c_area_code from elearn_subarea where c_code='" + bundle.getString("subarea") + "') " +
                                " and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;");
                } else if (mapData.get(0)[0].equalsIgnoreCase("3")) {
                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_region_code in (select c_region_code from elearn_subarea  where c_code='" + bundle.getString("subarea") + "' ) " +
                                "and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_region_code in (select c_region_code from elearn_subarea  where c_code='" + bundle.getString("subarea") + "' ) " +
                                "and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                } else if (mapData.get(0)[0].equalsIgnoreCase("4")) {
                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                } else
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM Elearn_Stockist T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE C_AREA_CODE = '" + area + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND C_NAME LIKE '%" + search + "%' ORDER BY T2.N_DWR_NO DESC, C_NAME");
            }

            // The new stkList has a new length, so state is reallocated and re-marked from the
            // rows saved for this DCR.
            state = new boolean[stkList.size()];
            String[] preStk = mDb.getUserData("Elearn_dcr_stockist", "c_code", "n_dwr_no = '" + bundle.getString("dcr_no") + "'", "_id");

            for (int i = 0; i < stkList.size(); i++) {
                boolean status = false;
                for (int j = 0; j < preStk.length; j++) {
                    if (stkList.get(i)[0].equalsIgnoreCase(preStk[j]))
                        status = true;
                }
                if (status) {
                    state[i] = true;
                } else
                    state[i] = false;
            }
            // The adapter already exists here, because item_code is set in its constructor, which
            // runs just before the adapter is assigned.
            adapter.notifyDataSetChanged();
        }
    }

    private class LoadPage extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The constructor runs its database queries here on the main thread, then the adapter
            // is attached to the list.
            adapter = new StockAdapter(Stockist_Activity.this);
            lv.setAdapter(adapter);
            super.onPostExecute(result);
        }
    }

    /**
     * Binds stkList and state to rows. Each row's listeners write Elearn_dcr_stockist and the
     * deletion queue straight away, so there is no separate save step for the values.
     */
    public class StockAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater inflator;
        /**
         * Codes already saved for this DCR, used only to fill state in the constructor.
         */
        String[] checked_stock;

        /**
         * Computes area, stkList, checked_stock, item_code and state before the first layout pass.
         * The order matters, because fillSampleList's gate assumes item_code is set.
         */
        public StockAdapter(Context context) {
            mContext = context;
            inflator = getLayoutInflater();

            // [0] assumes that the subarea code exists in Elearn_Subarea.
            area = mDb.rawQuery("SELECT c_area_code FROM Elearn_Subarea WHERE c_code = '" + bundle.getString("subarea") + "'", "c_area_code")[0];
            if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && bundle.getString("entryType").equalsIgnoreCase("mcr")) {
                List<String[]> mapData = mDb.getData("SELECT ifnull(c_stkDisplay_setup,0),ifnull(c_stkMappingOrNot,0) FROM ELEARN_USERINFO");
                // Setup 1: stockists of the subarea itself. The mapping flag adds the workedwith
                // filter.
                if (mapData.get(0)[0].equalsIgnoreCase("1")) {

                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE c_doc_subarea='" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND C_FSCODE = '" + bundle.getString("workedwith") + "'  ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE c_doc_subarea='" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");

                } else if (mapData.get(0)[0].equalsIgnoreCase("2")) {
                    // Setup 2: stockists of the subarea's area.
                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_area_code in (select c_area_code from elearn_subarea where c_code='" + bundle.getString("subarea") + "') " +
                                " and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date  AND C_FSCODE = '" + bundle.getString("workedwith") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_area_code in (select c_area_code from elearn_subarea where c_code='" + bundle.getString("subarea") + "') " +
                                " and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;");
                } else if (mapData.get(0)[0].equalsIgnoreCase("3")) {
                    // Setup 3: stockists of the subarea's region.
                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_region_code in (select c_region_code from elearn_subarea  where c_code='" + bundle.getString("subarea") + "' ) " +
                                "and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND C_FSCODE = '" + bundle.getString("workedwith") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_region_code in (select c_region_code from elearn_subarea  where c_code='" + bundle.getString("subarea") + "' ) " +
                                "and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                } else if (mapData.get(0)[0].equalsIgnoreCase("4")) {
                    // Setup 4: no location filter.
                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + bundle.getString("workedwith") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                } else
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM Elearn_Stockist T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE T1.c_doc_subarea = '" + bundle.getString("subarea") + "' AND (T1.C_FSCODE = '" + bundle.getString("workedwith") + "' or T1.C_FSCODE ='" + pref.getString("fscode", "n.a") + "') AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");


                checked_stock = mDb.getUserData("Elearn_dcr_stockist", "c_code", "n_dwr_no = '" + bundle.getString("dcr_no") + "'", "_id");
                // item_code in this mode: subarea, workedwith and the date window.
                item_code = mDb.rawQuery("SELECT C_CODE, REPLACE(C_NAME, '[]', '') FROM Elearn_Stockist WHERE c_doc_subarea = '" + bundle.getString("subarea") + "' AND C_FSCODE = '" + bundle.getString("workedwith") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date", "c_code");
            } else {
                // Outside the mode, the mapping filter uses the user's own fscode.
                List<String[]> mapData = mDb.getData("SELECT ifnull(c_stkDisplay_setup,0),ifnull(c_stkMappingOrNot,0) FROM ELEARN_USERINFO");
                if (mapData.get(0)[0].equalsIgnoreCase("1")) {

                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE c_doc_subarea='" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE c_doc_subarea='" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");

                } else if (mapData.get(0)[0].equalsIgnoreCase("2")) {
                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_area_code in (select c_area_code from elearn_subarea where c_code='" + bundle.getString("subarea") + "') " +
                                " and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_area_code in (select c_area_code from elearn_subarea where c_code='" + bundle.getString("subarea") + "') " +
                                " and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME;");
                } else if (mapData.get(0)[0].equalsIgnoreCase("3")) {
                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_region_code in (select c_region_code from elearn_subarea  where c_code='" + bundle.getString("subarea") + "' ) " +
                                "and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where T1.c_region_code in (select c_region_code from elearn_subarea  where c_code='" + bundle.getString("subarea") + "' ) " +
                                "and '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                } else if (mapData.get(0)[0].equalsIgnoreCase("4")) {

                    if (mapData.get(0)[1].equalsIgnoreCase("1"))
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date AND  T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                    else
                        stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM ELEARN_STOCKIST T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' " +
                                " where '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date ORDER BY T2.N_DWR_NO DESC, T1.C_NAME");
                } else
                    stkList = mDb.getData("SELECT DISTINCT T1.C_CODE, REPLACE(T1.C_NAME, '[]', '') FROM Elearn_Stockist T1 LEFT JOIN ELEARN_DCR_STOCKIST T2 ON T1.C_CODE = T2.C_CODE AND T2.N_DWR_NO = '" + bundle.getString("dcr_no") + "' WHERE T1.c_doc_subarea = '" + bundle.getString("subarea") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN T1.d_from_date AND T1.d_to_date ORDER BY T2.N_DWR_NO DESC, C_NAME");

                checked_stock = mDb.getUserData("Elearn_dcr_stockist", "c_code", "n_dwr_no = '" + bundle.getString("dcr_no") + "'", "_id");
                // item_code outside the mode: subarea, own fscode and the date window.
                item_code = mDb.rawQuery("SELECT C_CODE, REPLACE(C_NAME, '[]', '') FROM Elearn_Stockist WHERE c_doc_subarea = '" + bundle.getString("subarea") + "' AND C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND '" + bundle.getString("_repdate") + "' BETWEEN d_from_date AND d_to_date", "c_code");
            }
            // Same marking as loadDataAFterSend, using checked_stock as the saved set.
            state = new boolean[stkList.size()];

            for (int i = 0; i < stkList.size(); i++) {
                boolean status = false;
                for (int j = 0; j < checked_stock.length; j++) {
                    if (stkList.get(i)[0].equalsIgnoreCase(checked_stock[j]))
                        status = true;
                }
                if (status)
                    state[i] = true;
                else
                    state[i] = false;
            }

        }

        @Override
        public int getCount() {
            // Logs the row count on every call. The list view calls this often.
            Log.e("STOCKIESTLISTSIZE", stkList.size() + "<>");
            return stkList.size();

        }

        @Override
        public Object getItem(int position) {
            // Returns null because no caller here uses items. getView reads stkList by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, because ids are not used.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row every time and ignores convertView. Each bind therefore starts
            // with clean views and no earlier listeners, and the checkbox and field contents are
            // rebuilt from state and the database.
            convertView = inflator.inflate(R.layout.stockistlv_mob, parent, false);
            final CheckBox chk = (CheckBox) convertView.findViewById(R.id.chk_dist);
            final EditText tv_close = (EditText) convertView.findViewById(R.id.tv_closing);
            final EditText tv_sales = (EditText) convertView.findViewById(R.id.tv_sales);
            final EditText tv_os = (EditText) convertView.findViewById(R.id.tv_os);
            final EditText tv_notes = (EditText) convertView.findViewById(R.id.tv_notes);
            final ImageButton imb_camera = (ImageButton) convertView.findViewById(R.id.imb_camera);
            final TextView tvCamera = (TextView) convertView.findViewById(R.id.tvCamera);
            final ImageButton imbSales = (ImageButton) convertView.findViewById(R.id.imbSales);
            final LinearLayout llytSales = (LinearLayout) convertView.findViewById(R.id.llytSales);
            final TextView tvStockiestName = (TextView) convertView.findViewById(R.id.tvStockiestName);
            final ImageButton imbWorkContact = (ImageButton) convertView.findViewById(R.id.imbWorkContact);
            final TextView tvWorkContact = (TextView) convertView.findViewById(R.id.tvWorkContact);

            // In the mode described in onCreate, rows show only the checkbox, the notes field and
            // the buttons.
            if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && bundle.getString("entryType").equalsIgnoreCase("mcr")) {
                tv_close.setVisibility(View.GONE);
                tv_sales.setVisibility(View.GONE);
                tv_os.setVisibility(View.GONE);
            }
            tvStockiestName.setText(stkList.get(position)[1]);

            // Values are filled in before any listener is attached below, so binding a checked row
            // does not trigger database writes.
            if (state[position] == true) {
                String DocCode = stkList.get(position)[0];
                // Records a location for the stockist only if this DCR has none stored yet for
                // this code, so redrawing the row does not add duplicates.
                if (mDb.getUserData("Elearn_Dcr_doc_loc", "_id", "n_dwr_no = '" + bundle.getString("dcr_no") + "' and c_code = '" + DocCode + "'", "_id").length == 0)
                    getLocation(DocCode);
                chk.setChecked(true);
                tvStockiestName.setTextColor(Color.parseColor("#50D2C2"));
                // Work contact option
                if (addMarksFlag.equalsIgnoreCase("1") && bundle.getString("entryType").equalsIgnoreCase("mcr")) {
                    imbWorkContact.setVisibility(View.VISIBLE);
                    tvWorkContact.setVisibility(View.VISIBLE);
                } else {
                    imbWorkContact.setVisibility(View.GONE);
                    tvWorkContact.setVisibility(View.GONE);
                }

                // n_camera "1" turns the camera button on for checked rows.
                if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
                    imb_camera.setVisibility(View.VISIBLE);
                    tvCamera.setVisibility(View.VISIBLE);
                } else {
                    imb_camera.setVisibility(View.GONE);
                    tvCamera.setVisibility(View.GONE);
                }

                //Sales
                String sales = mDb.rawQuery("SELECT IFNULL(n_sales, 0) sales FROM ELEARN_DCR_STOCKIST WHERE n_dwr_no = '" + bundle.getString("dcr_no") + "' AND c_code = '" + stkList.get(position)[0] + "'", "sales")[0];
                if (sales.length() > 0)
                    tv_sales.setText(sales);

                //Close
                String close = mDb.rawQuery("SELECT IFNULL(n_close, 0) close FROM ELEARN_DCR_STOCKIST WHERE n_dwr_no = '" + bundle.getString("dcr_no") + "' AND c_code = '" + stkList.get(position)[0] + "'", "close")[0];
                if (close.length() > 0)
                    tv_close.setText(close);

                //OS
                String os = mDb.rawQuery("SELECT IFNULL(n_os, 0) os FROM ELEARN_DCR_STOCKIST WHERE n_dwr_no = '" + bundle.getString("dcr_no") + "' AND c_code = '" + stkList.get(position)[0] + "'", "os")[0];
                if (os.length() > 0)
                    tv_os.setText(os);


                // IFNULL gives an empty string here, so a row with no note leaves the field empty.
                String notes = mDb.rawQuery("SELECT IFNULL(c_item_note, '') notes FROM ELEARN_DCR_STOCKIST WHERE n_dwr_no = '" + bundle.getString("dcr_no") + "' AND c_code = '" + stkList.get(position)[0] + "'", "notes")[0];
                if (notes.length() > 0)
                    tv_notes.setText(notes);

            } else {
                // The bound checkbox starts unchecked. The listener is not yet attached, so this
                // does not delete anything.
                chk.setChecked(false);
                imbWorkContact.setVisibility(View.GONE);
                tvWorkContact.setVisibility(View.GONE);

                // INVISIBLE keeps the camera button's space, so rows line up while the feature is
                // on. GONE removes it when the feature is off.
                if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
                    imb_camera.setVisibility(View.INVISIBLE);
                    tvCamera.setVisibility(View.INVISIBLE);
                } else {
                    imb_camera.setVisibility(View.GONE);
                    tvCamera.setVisibility(View.GONE);
                }
            }

            // Reset the question type masters and open the work contact questions
            imbWorkContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing both tables first keeps the fixed inserts below from piling up
                    // duplicates on repeated clicks.
                    mDb.deleteDataInTable("Tbl_WrkQuestionType");
                    mDb.deleteDataInTable("Tbl_WrkQuestionType_Det");

                    // Seven question types, codes 1 to 7. Only type 5 has a validation value; the
                    // rest get Null.
                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (1,'Yes/No',0,'Option',Null)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (2,'True/Flase',0,'Option',Null)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (3,'Rating Options',0,'Option',Null)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (4,'Star Rating',0,'Star',Null)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (5,'Text Data',0,'Text','N')");
                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (6,'Choice',0,'Choice',Null)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType (n_QuestionTypeCode,c_description,n_deleted,c_ControlType,n_ValidationType) values (7,'Multiple Choice',0,'MultipleChoice',Null)");

                    // Nine option rows: two for type 1, two for type 2 and five rating levels for
                    // type 3.
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (1,1,'Yes',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (1,2,'No',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (2,1,'True',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (2,2,'False',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,1,'Poor',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,2,'Average',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,3,'Good',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,4,'Very Good',0)");
                    mDb.execSQL("insert into Tbl_WrkQuestionType_Det (n_QuestionTypeCode,n_rowid,c_description,n_deleted) values (3,5,'Excellent',0)");

                    Intent workcontact = new Intent(Stockist_Activity.this, WorkContactQuestion.class);
                    Bundle details = new Bundle();
                    // get(0) assumes ELEARN_DCR has a row for this DCR number.
                    List<String[]> data_wrkWith = mDb.getData("SELECT C_WORKED_WITH FROM ELEARN_DCR WHERE N_DWR_NO='" + bundle.getString("dcr_no") + "'");
                    // Passes the DCR's C_WORKED_WITH value together with the stockist code, the
                    // DCR number and the report date. dscaType and group_code are fixed strings.
                    workcontact.putExtra("workedWith", data_wrkWith.get(0)[0]);
                    workcontact.putExtra("DocCode", stkList.get(position)[0]);
                    workcontact.putExtra("dscaType", "2");
                    workcontact.putExtra("dcr_No", bundle.getString("dcr_no"));
                    workcontact.putExtra("group_code", "00");
                    workcontact.putExtra("repdate", bundle.getString("_repdate"));
                    startActivity(workcontact);
                }
            });

            //Sales Layout
            imbSales.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the sales section on each tap.
                    if (llytSales.getVisibility() == View.GONE) {
                        llytSales.setVisibility(View.VISIBLE);
                    } else {
                        llytSales.setVisibility(View.GONE);
                    }
                }
            });

            // Runs both for taps and for setChecked calls made by the text watchers below, but
            // only when the checked value actually changes.
            chk.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        tvStockiestName.setTextColor(Color.parseColor("#50D2C2"));
                        String DocCode = stkList.get(position)[0];
                        // Unlike the bind step, ticking always inserts a new location row, even if
                        // one already exists.
                        getLocation(DocCode);
                        state[position] = true;
                        // Work contact option
                        if (addMarksFlag.equalsIgnoreCase("1") && bundle.getString("entryType").equalsIgnoreCase("mcr")) {
                            imbWorkContact.setVisibility(View.VISIBLE);
                            tvWorkContact.setVisibility(View.VISIBLE);
                        } else {
                            imbWorkContact.setVisibility(View.GONE);
                            tvWorkContact.setVisibility(View.GONE);
                        }

                        if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
                            imb_camera.setVisibility(View.VISIBLE);
                            tvCamera.setVisibility(View.VISIBLE);
                        } else {
                            imb_camera.setVisibility(View.GONE);
                            tvCamera.setVisibility(View.GONE);
                        }

                        //When Stockist selected checkbox, stored into Elearn_Dcr_Stockist
                        if (mDb.updateDataWithClause("Elearn_dcr_stockist",
                                new String[]{"c_code", "b_flag"},
                                new String[]{stkList.get(position)[0], "false"},
                                "n_dwr_no = '" + bundle.getString("dcr_no") + "' and c_code = '" + stkList.get(position)[0] + "'") > 0) {
                            // Marks the whole DCR as unsent. The Save button counts b_flag 'false'
                            // rows to decide whether to send.
                            mDb.updateDataWithClause("Elearn_dcr_stockist", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + bundle.getString("dcr_no") + "'");
                        } else {
                            mDb.insertData(4, new String[]{"n_dwr_no", "c_code", "b_flag", "n_send_status"}, new String[]{
                                    bundle.getString("dcr_no"), stkList.get(position)[0], "false", "not sent"}, "Elearn_dcr_stockist");
                            mDb.updateDataWithClause("Elearn_dcr_stockist", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + bundle.getString("dcr_no") + "'");
                        }

                        // The first step created the row if it was missing, so this step normally
                        // just writes the current field texts into it.
                        if (mDb.updateDataWithClause("Elearn_dcr_stockist",
                                new String[]{"n_close", "n_sales", "n_os", "c_item_note", "b_flag"},
                                new String[]{tv_close.getText().toString(), tv_sales.getText().toString(), tv_os.getText().toString(), tv_notes.getText().toString(), "false"},
                                "n_dwr_no = '" + bundle.getString("dcr_no") + "' and c_code = '" + stkList.get(position)[0] + "'") > 0) {
                            mDb.updateDataWithClause("Elearn_dcr_stockist", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + bundle.getString("dcr_no") + "'");
                        } else {
                            mDb.insertData(8, new String[]{"n_dwr_no", "c_code", "n_close", "n_sales", "n_os", "c_item_note", "b_flag", "n_send_status"}, new String[]{
                                    bundle.getString("dcr_no"), stkList.get(position)[0], tv_close.getText().toString(), tv_sales.getText().toString(), tv_os.getText().toString(), tv_notes.getText().toString(), "false", "not sent"}, "Elearn_dcr_stockist");
                            mDb.updateDataWithClause("Elearn_dcr_stockist", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + bundle.getString("dcr_no") + "'");
                        }

                        // Stockist selected again: drop its pending delete entry
                        if (mDb.getUserData("Elearn_del_dsco", "_id", "n_dwr_no = '"
                                + bundle.getString("dcr_no") + "' and c_code = '"
                                + stkList.get(position)[0] + "'", "_id").length > 0) {
                            mDb.deleteData("Elearn_del_dsco", "n_dwr_no = '" + bundle.getString("dcr_no")
                                    + "' and c_code = '" + stkList.get(position)[0] + "'");
                        }
                    } else {
                        // Unticking removes the local row, and also queues a server deletion when
                        // the row had already gone out.
                        state[position] = false;
                        imbWorkContact.setVisibility(View.GONE);
                        tvWorkContact.setVisibility(View.GONE);

                        if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
                            imb_camera.setVisibility(View.INVISIBLE);
                            tvCamera.setVisibility(View.INVISIBLE);
                        } else {
                            imb_camera.setVisibility(View.GONE);
                            tvCamera.setVisibility(View.GONE);
                        }

                        // Records already sent are queued in Elearn_Del_Dsco for deleting
                        String getStockSendStatus = mDb.getUserData("Elearn_dcr_stockist", "n_send_status", "n_dwr_no = '" + bundle.getString("dcr_no") + "' and c_code = '" + stkList.get(position)[0] + "'", "_id")[0];
                        // Rows with status "sent" or "modified" are known to the server, so a
                        // type-4 deletion is queued for SendStockist. Rows still "not sent" are
                        // simply dropped.
                        if (getStockSendStatus.equalsIgnoreCase("modified") || getStockSendStatus.equalsIgnoreCase("sent")) {
                            mDb.insertData(4, new String[]{"n_dwr_no", "c_code", "n_type", "b_flag"}, new String[]{bundle.getString("dcr_no"), stkList.get(position)[0], "4", "false"}, "Elearn_del_dsco");
                        }
                        mDb.deleteData("Elearn_dcr_stockist", "n_dwr_no = '" + bundle.getString("dcr_no") + "' and c_code = '" + stkList.get(position)[0] + "'");

                        // Leaves the other stockists of this DCR marked unsent, so that the Save
                        // button's count picks up the change.
                        mDb.updateDataWithClause("Elearn_dcr_stockist", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + bundle.getString("dcr_no") + "'");

                        // Clearing fires the text watchers. Close empties first while sales still
                        // has text, so nothing happens then. When sales empties last, all three
                        // are empty and setChecked(false) is a no-op, because the box is already
                        // unchecked.
                        tv_close.setText("");
                        tv_notes.setText("");
                        tv_os.setText("");
                        tv_sales.setText("");

                    }
                }
            });

            // Typing a closing value ticks the row and saves it. Erasing it unticks the row only
            // if sales and outstanding are also empty.
            tv_close.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (tv_close.getText().toString().length() > 0) {
                        // If the box was unchecked, this fires the check listener, which saves all
                        // fields and records a location before the update below.
                        chk.setChecked(true);
                        if (chk.isChecked()) {
                            //Save in Elearn_Dcr_Stockist
                            if (mDb.updateDataWithClause("Elearn_dcr_stockist",
                                    new String[]{"n_close", "b_flag"}, new String[]{tv_close.getText().toString(), "false"},
                                    "n_dwr_no = '" + bundle.getString("dcr_no") + "' and c_code = '" + stkList.get(position)[0] + "'") > 0) {
                                mDb.updateDataWithClause("Elearn_dcr_stockist", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + bundle.getString("dcr_no") + "'");
                            } else {
                                mDb.insertData(5, new String[]{"n_dwr_no", "c_code", "n_close", "b_flag", "n_send_status"}, new String[]{
                                        bundle.getString("dcr_no"), stkList.get(position)[0], tv_close.getText().toString(), "false", "not sent"}, "Elearn_dcr_stockist");
                                mDb.updateDataWithClause("Elearn_dcr_stockist", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + bundle.getString("dcr_no") + "'");
                            }

                        }

                    } else {
                        // Notes are not considered. Example: close "5" is erased while sales and
                        // outstanding are blank, so the row is unticked and its database row
                        // deleted, even if a note was typed.
                        if (tv_sales.getText().length() > 0 || tv_os.getText().length() > 0) {
                        } else {
                            chk.setChecked(false);
                        }
                    }


                }
            });
            // Same pattern as the closing field, for n_sales.
            tv_sales.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (tv_sales.getText().toString().length() > 0) {
                        chk.setChecked(true);
                        if (chk.isChecked()) {
                            //Save in Elearn_Dcr_Stockist
                            if (mDb.updateDataWithClause("Elearn_dcr_stockist",
                                    new String[]{"n_sales", "b_flag"}, new String[]{tv_sales.getText().toString(), "false"},
                                    "n_dwr_no = '" + bundle.getString("dcr_no") + "' and c_code = '" + stkList.get(position)[0] + "'") > 0) {
                                mDb.updateDataWithClause("Elearn_dcr_stockist", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + bundle.getString("dcr_no") + "'");
                            } else {
                                mDb.insertData(5, new String[]{"n_dwr_no", "c_code", "n_sales", "b_flag", "n_send_status"}, new String[]{
                                        bundle.getString("dcr_no"), stkList.get(position)[0], tv_sales.getText().toString(), "false", "not sent"}, "Elearn_dcr_stockist");
                                mDb.updateDataWithClause("Elearn_dcr_stockist", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + bundle.getString("dcr_no") + "'");
                            }
                        }

                    } else {
                        // Sales emptied: the row is unticked only if closing and outstanding are
                        // also empty.
                        if (tv_close.getText().length() > 0 || tv_os.getText().length() > 0) {
                        } else {
                            chk.setChecked(false);
                        }
                    }
                }
            });
            // Same pattern for n_os, the outstanding value.
            tv_os.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (tv_os.getText().toString().length() > 0) {
                        chk.setChecked(true);
                        if (chk.isChecked()) {
                            //Save in Elearn_Dcr_Stockist
                            if (mDb.updateDataWithClause("Elearn_dcr_stockist",
                                    new String[]{"n_os", "b_flag"}, new String[]{tv_os.getText().toString(), "false"},
                                    "n_dwr_no = '" + bundle.getString("dcr_no") + "' and c_code = '" + stkList.get(position)[0] + "'") > 0) {
                                mDb.updateDataWithClause("Elearn_dcr_stockist", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + bundle.getString("dcr_no") + "'");
                            } else {
                                mDb.insertData(5, new String[]{"n_dwr_no", "c_code", "n_os", "b_flag", "n_send_status"}, new String[]{
                                        bundle.getString("dcr_no"), stkList.get(position)[0], tv_os.getText().toString(), "false", "not sent"}, "Elearn_dcr_stockist");
                                mDb.updateDataWithClause("Elearn_dcr_stockist", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + bundle.getString("dcr_no") + "'");
                            }
                        }

                    } else {
                        // Outstanding emptied: the row is unticked only if closing and sales are
                        // also empty.
                        if (tv_close.getText().length() > 0 || tv_sales.getText().length() > 0) {
                        } else {
                            chk.setChecked(false);
                        }
                    }
                }
            });
            // Notes save only on a ticked row. Only in the mode described in onCreate does typing
            // a note tick the row by itself.
            tv_notes.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Outside that mode, a note typed on an unticked row is not stored. The check
                    // below skips the write.
                    if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && bundle.getString("entryType").equalsIgnoreCase("mcr")) {
                        if (tv_notes.getText().toString().length() > 0)
                            chk.setChecked(true);
                    }

                    // The same upsert pattern as the other fields, writing c_item_note.
                    if (chk.isChecked()) {


                        if (mDb.updateDataWithClause("Elearn_dcr_stockist",
                                new String[]{"c_item_note", "b_flag"}, new String[]{tv_notes.getText().toString(), "false"},
                                "n_dwr_no = '" + bundle.getString("dcr_no") + "' and c_code = '" + stkList.get(position)[0] + "'") > 0) {
                            mDb.updateDataWithClause("Elearn_dcr_stockist", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + bundle.getString("dcr_no") + "'");
                        } else {
                            mDb.insertData(5, new String[]{"n_dwr_no", "c_code", "c_item_note", "b_flag", "n_send_status"}, new String[]{
                                    bundle.getString("dcr_no"), stkList.get(position)[0], tv_notes.getText().toString(), "false", "not sent"}, "Elearn_dcr_stockist");
                            mDb.updateDataWithClause("Elearn_dcr_stockist", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + bundle.getString("dcr_no") + "'");
                        }
                    }
                }
            });

            tv_notes.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's Done action moves focus to the sales field.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            tv_sales.requestFocus();
                        } catch (Exception e) {
                        }
                    }
                    // Returns false so the editor action is not consumed here.
                    return false;
                }
            });

            imb_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks both permissions at the moment of the tap.
                    int storage = ContextCompat.checkSelfPermission(Stockist_Activity.this,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);


                    int camera = ContextCompat.checkSelfPermission(Stockist_Activity.this,
                            android.Manifest.permission.CAMERA);

                    if (camera != PackageManager.PERMISSION_GRANTED) {
                        // Missing permissions are requested, and both requests use
                        // PERMISSION_REQUEST_CODE.
                        ActivityCompat.requestPermissions(Stockist_Activity.this, new String[]{android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
                    }
                    if (storage != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(Stockist_Activity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    } else if (camera == PackageManager.PERMISSION_GRANTED) {
                        takePhoto(stkList.get(position)[0]);
                    }


                }
            });
            return convertView;
        }

    }


    /**
     * Opens the camera screen with the DCR number and the stockist code, so the photo is tied to
     * both.
     */
    private void takePhoto(String dscaCode) {
        Intent intent = new Intent(this, DgCamActivity.class);
        intent.putExtra("dcr_no", bundle.getString("dcr_no"));
        intent.putExtra("dsca_code", dscaCode);
        startActivity(intent);
    }

    /**
     * Static hook that finishes the live instance, if there is one.
     */
    public static void endClass() {
        if (act1 != null) {
            act1.finish();
        }
    }

    /**
     * Stores one device and location snapshot for a stockist on this DCR. The flags are written as
     * "1" or "0". c_locname starts empty, so getPlaceNames will later pick up the row for
     * geocoding.
     */
    protected void getLocation(String DocCode) {
        String charge = String.valueOf(AppFunction.getBatteryLevel(Stockist_Activity.this));
        boolean gprs = AppFunction.isGPRSAvailable(Stockist_Activity.this);
        boolean signal = AppFunction.isMobileNetworkAvailable(Stockist_Activity.this);
        String BRAND = AppFunction.getDeviceName();
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        String c_devid = pref.getString("devID", "none");
        // n_amount holds "latitude,longitude". For example, 10.5 and 76.25 give "10.5,76.25",
        // which getPlaceNames splits at the comma.
        String amount = gpsTracker.getLatitude() + "," + gpsTracker.getLongitude();

        // The leading count, 10, matches the number of columns. Every insertData call in this
        // class passes its column count this way.
        mDb.insertData(10,
                new String[]{"n_dwr_no", "c_code", "n_amount", "C_CHARGE", "C_BRAND", "C_DEVID",
                        "C_VERSION", "N_SIGNAL", "N_GPRS", "c_locname",},
                new String[]{bundle.getString("dcr_no"), DocCode, amount, charge, BRAND,
                        c_devid, sdkVersion, signal ? String.valueOf(1) : String.valueOf(0),
                        gprs ? String.valueOf(1) : String.valueOf(0), ""}, "Elearn_Dcr_doc_loc");
    }


    public String getAddress(double lat, double lng) {
        String val = "";
        if (lat != 0.0 && lng != 0.0 && lat != 0.0 && lng != 0.0) {
            Geocoder geocoder;
            List<Address> matches = null;
            try {
                geocoder = new Geocoder(this, Locale.getDefault());
                // Asks for one result only, and the first match is used.
                matches = geocoder.getFromLocation(lat, lng, 1);
                if (matches == null || matches.isEmpty()) {
                    val = "";
                } else {
                    Address address1 = matches.get(0);
                    val = address1.getAddressLine(0) + "," + address1.getSubAdminArea();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        return val;
    }

    /**
     * Finds locations not yet named and not yet sent, and queues one web geocode request for each.
     */
    private void getPlaceNames() {
        // Rows whose geocoding failed were reset to '', so they are tried again on the next run.
        List<String[]> placeList = mDb.getData("SELECT n_amount,_id from Elearn_Dcr_doc_loc WHERE c_locname = '' and N_SENT = 0 order by _id");
        MyApplication.logite("UnsendSIZEE", placeList.size() + "-");
        for (int i = 0; i < placeList.size(); i++) {
            // Splits the "lat,lng" string that getLocation wrote. Each row's _id travels with its
            // request, so the reply updates the right row.
            getplace(placeList.get(i)[0].toString().split(",")[0], placeList.get(i)[0].toString().split(",")[1], placeList.get(i)[1]);
        }
    }

    /**
     * Looks up one location through the geocode JSON web API and stores the first formatted
     * address on the row with this _id.
     */
    private void getplace(String lat, String lng, final String srNo) {
        // The base URL can be overridden with the system property sfa.geocode. The key parameter
        // is built from the stored C_API_KEY value.
        String url = System.getProperty("sfa.geocode", "https://maps.googleapis.com") + "/maps/api/geocode/json?latlng=" + lat + "," + lng + "&key=HHH" + pref.getString("C_API_KEY", "n.a");
        // One queue, created from the application context on first use, is shared by all requests
        // for the life of this screen.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        RequestQueue rq = requestQueue;
        // A GET request with no body. Volley runs the listeners on the main thread.
        JsonObjectRequest jor = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Process the JSON
                try {
                    // A reply without a "results" field leaves the row untouched.
                    if (response.has("results")) {
                        JSONArray arr = response.getJSONArray("results");
                        if (arr.length() > 0) {
                            JSONObject jor = arr.getJSONObject(0);
                            // Only the first result is used. addressNew keeps the last address
                            // received.
                            addressNew = jor.getString("formatted_address");
                            mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"c_locname"}, new String[]{addressNew}, "_id = '" + srNo + "'");
                        } else {
                            // No results: the name stays empty, so a later run retries.
                            mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"c_locname"}, new String[]{""}, "_id = '" + srNo + "'");
                        }
                    }

                } catch (Exception e) {
                    // A parse failure also resets the name to "", which makes the row eligible for
                    // retry.
                    mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"c_locname"}, new String[]{""}, "_id = '" + srNo + "'");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors are treated the same way: the row is reset for retry and
                // the error is logged.
                mDb.updateAnyData("Elearn_Dcr_doc_loc", new String[]{"c_locname"}, new String[]{""}, "_id = '" + srNo + "'");
                Log.d("Error.Response", error.toString());
            }
        });
        // Queued asynchronously. This method returns at once, before any reply.
        rq.add(jor);
    }

}
