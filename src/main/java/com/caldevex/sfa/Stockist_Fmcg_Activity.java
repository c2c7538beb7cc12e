/*
 * Shows the distributors of one daily report's sub-area, ticks the ones that already have saved
 * work, and leads from each row to order entry, e-detailing or the camera. Task loads stkList and
 * a parallel state array off the UI thread, and StockAdapter works out each row's tick and buttons
 * from the local database. The search box rebuilds both lists through fillSampleList. Unticking a
 * row goes through deleteOrder to deleteData, which removes local rows and queues delete records
 * for data already sent. The save button, CameraImageAsync4 and TaskSent upload pending data,
 * while getLocation and getplace record visit coordinates and later name them.
 */
package com.caldevex.sfa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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
import com.caldevex.working.SendChemistFmcg;
import com.caldevex.working.SendDataNew;
import com.caldevex.working.SendPendingDataFmcg;
import com.caldevex.working.SendPendingDataNew;
import com.caldevex.working.SendStockistFmcg;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lint suppression covers getView, which inflates a new row view on every call instead of
 * reusing convertView.
 */
@SuppressLint("ViewHolder")
public class Stockist_Fmcg_Activity extends NavigationAct {
    /**
     * Static handle on the live instance, set in onCreate, so endClass can finish this screen from
     * elsewhere. onDestroy clears it only while it still points at this instance, so finishing an
     * older instance never drops a newer one.
     */
    public static Activity act1;
    /**
     * item_code holds the codes returned by the load query and works only as a gate:
     * fillSampleList searches only once it is non-null and non-empty. title_codes is recomputed
     * for each row in getView and decides whether that row's e-detail button shows.
     */
    private String[] item_code, title_codes;
    /**
     * fs_code is read from preferences ("n.a" when unset) and sent with every server login check
     * in TaskSent. workwith_code is the report's worked-with code, which filters e-detail titles
     * for mcr entries.
     */
    private String fs_code, workwith_code;
    private ListView lv;
    StockAdapter adapter = null;
    private Button save;
    /**
     * One flag per row of stkList, indexed by list position. Every place that replaces stkList
     * rebuilds this array at the new size, because getView reads state[position] directly. True
     * means the code was saved for this report in Elearn_dcr_stockist or the user ticked the row.
     */
    private boolean[] state;
    /**
     * Each row holds the code at index 0, the name with "[]" removed at index 1 and the category
     * code, or an empty string, at index 2. The first load query also returns a phone column at
     * index 3; the fallback and search queries do not.
     */
    List<String[]> stkList = new ArrayList<>();
    /**
     * Image names stored for one distributor. It is refreshed on each order-entry click and
     * decides whether a photo must be taken first.
     */
    List<String[]> camList = new ArrayList<String[]>();
    SharedPreferences pref;
    /**
     * Stays 0 until Task has attached the adapter, then becomes 1. onResume and the delete
     * dialog's Cancel button check it, so they never call notifyDataSetChanged while the adapter
     * is still null.
     */
    private int resume = 0;
    /**
     * Set to false when the load found no rows with a null C_FSCODE and fell back to rows that
     * have one. fillSampleList applies the same filter, so search results come from the same set
     * of rows as the first load.
     */
    private boolean isBeatMapped = true;
    LocalDatabase mDb = MyApplication.mDb;
    String subArea;
    String repDate;
    String _repDate;
    /**
     * Progress spinner used by CameraImageAsync4. TaskSent declares its own field with the same
     * name, which hides this one inside that class.
     */
    TransparentProgressDialog pdlg;
    /**
     * Set to true once TaskSent has started sending pending data after a successful user check.
     */
    private boolean runningTask = false;
    /**
     * Set to true when the sendpendingdata run of TaskSent gets a positive user status from the
     * server.
     */
    public boolean isOk = false;
    /**
     * Created anew in each onResume. getLocation reads its latitude and longitude, so recording a
     * location relies on onResume having already run.
     */
    GPSTracker gpsTracker;
    /**
     * Request code passed with both the camera and the storage permission requests.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Result of the document download batch. It is reset to success before each batch and then
     * holds the first failing file's result for the rest of the loop.
     */
    String pdfStatus = "success";
    Bundle bundle;
    /**
     * Date part of the d_date stamps written after each download batch; the time part is read from
     * Calendar at the moment of writing.
     */
    String date = null;
    String StockiestcamFlag = "1";
    /**
     * Last formatted address received by getplace. Each response overwrites it just before writing
     * it to its row.
     */
    String addressNew = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "Stockist_Fmcg_Activity");
        // Every setting on this screen comes from the private FSCODE preferences; a missing fscode
        // becomes "n.a".
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        fs_code = pref.getString("fscode", "n.a");
        // Only a devType of "tab" lets the screen rotate, and that is also the default when
        // devType is unset. Any other value locks the screen to portrait.
        if (!pref.getString("devType", "tab").equalsIgnoreCase("tab"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout goes into frameLayout, a container inherited from NavigationAct, so the
        // parent's navigation frame wraps this screen.
        getLayoutInflater().inflate(R.layout.fmcgstkact_mob, frameLayout);
        // Runs the login-status check for this activity at startup, before any list data is read.
        MultipleLoginLogoutCheck multpileLoginCheck = new MultipleLoginLogoutCheck(Stockist_Fmcg_Activity.this);
        multpileLoginCheck.getLoginStatus();
        act1 = this;
        // Default result code 1 for the caller. TaskSent sets 13 before finishing whenever the
        // user has to be logged out.
        setResult(1);
        headMenus();

        TextView tv_chem_name = (TextView) findViewById(R.id.txt_chem_name);
        TextView tv_chem_pob = (TextView) findViewById(R.id.txt_chem_pob);
        TextView tv_chem_note = (TextView) findViewById(R.id.txt_chem_note);
        lv = (ListView) findViewById(R.id.lv_stockist);
        save = (Button) findViewById(R.id.btn_save);
        final EditText et_search = (EditText) findViewById(R.id.et_search);
        TextView actHeader = (TextView) findViewById(R.id.tv_actheader);
        // If dscaType throws, the catch falls back to fixed DISTRIBUTOR labels. The search hint is
        // the same in both paths.
        try {
            actHeader.setText(MyApplication.dscaType("stockist").toUpperCase() + " DETAILS");
            tv_chem_name.setText(MyApplication.dscaType("stockist").toUpperCase());
            et_search.setHint("SEARCH DISTRIBUTOR");
        } catch (Exception e) {
            actHeader.setText("DISTRIBUTOR DETAILS");
            tv_chem_name.setText("DISTRIBUTOR");
            et_search.setHint("SEARCH DISTRIBUTOR");
        }
        // The order-value and note columns of the list header are not used on this screen.
        tv_chem_pob.setVisibility(View.GONE);
        tv_chem_note.setVisibility(View.GONE);
        bundle = getIntent().getExtras();
        // Reads the worked-with code of this report from Elearn_Dcr. Indexing [0] expects at least
        // one row for dcr_no. The code later limits e-detail titles for mcr entries in getView.
        workwith_code = mDb.getUserData("Elearn_Dcr", "c_worked_with", "n_dwr_no = " + bundle.getString("dcr_no"), "_id")[0];
        // dcrNo keeps the report number for deleteData and for the send tasks started by the save
        // button.
        dcrNo = bundle.getString("dcr_no");
        subArea = bundle.getString("subarea");
        repDate = bundle.getString("repdate");
        _repDate = bundle.getString("_repdate");

        // Each click sends at most one kind of pending data, checked in this order: unsent orders
        // of this fmcg_type, queued order deletions, chemist visits, competitor entries,
        // competitor deletions, e-detail visits, and last camera images. The user clicks again to
        // reach the next kind.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First gate: while the report row itself still has b_flag 'false', nothing is
                // sent and the user is told to send it from the menu. Only a report already marked
                // uploaded lets the queues below run.
                if (mDb.getUserData("Elearn_Dcr", "b_flag", "n_dwr_no = '" + bundle.getString("dcr_no") + "'", "_id")[0].equalsIgnoreCase("false"))
                    isEmpty("DSR for the current  Ditributor is not uploaded to server. Please use Menu Option to send the details.");
                else {
                    // Unsent orders go through CameraImageAsync4, which first uploads pending
                    // images and then starts TaskSent in sendpendingdata mode. That mode checks
                    // the user and then runs the pending-data sender.
                    if (mDb.getUserData("Elearn_Fmcg_oe", "_id", "n_dwr_no = " + bundle.getString("dcr_no") + " and n_type = '" + bundle.getString("fmcg_type") + "' and b_flag = 'false'", "_id").length > 0) { // Order to be send
                        new CameraImageAsync4().execute();
                    } else {
                        // Deletion records that deleteData queued for orders the server already
                        // had. Only rows with n_type 1 are picked up here.
                        String[] delOrders = mDb.getUserData("Elearn_del_order", "_id",
                                "n_dwr_no = " + bundle.getString("dcr_no") + " and b_flag = 'false' and n_type = 1", "_id");
                        if (delOrders.length > 0) { // Delete order to be sent
                            new SendStockistFmcg(Stockist_Fmcg_Activity.this, mDb,
                                    Stockist_Fmcg_Activity.this, dcrNo).execute(delOrders);
                        } else {
                            // Visit rows of this report that are not sent and have a null
                            // c_item_note are handed to SendChemistFmcg.
                            String[] chemistVisits = mDb.getUserData("Elearn_Dcr_Doctor", "_id",
                                    "n_dwr_no = " + bundle.getString("dcr_no") + " and b_flag = 'false' and c_item_note is null", "_id");
                            if (chemistVisits.length > 0) {
                                new SendChemistFmcg(Stockist_Fmcg_Activity.this, mDb,
                                        Stockist_Fmcg_Activity.this, dcrNo).execute(chemistVisits);
                            } else {
                                // Competitor entries of this report that are not sent yet.
                                String[] competitorInfo = mDb.getUserData("competitor_info_mst", "_id",
                                        "n_dwr_no = " + bundle.getString("dcr_no") + " and b_flag = 'false'", "_id");
                                if (competitorInfo.length > 0) {
                                    new SendStockistFmcg(Stockist_Fmcg_Activity.this, mDb,
                                            Stockist_Fmcg_Activity.this, dcrNo).execute(competitorInfo);
                                } else {
                                    // Competitor deletions queued by deleteData for entries the
                                    // server already had.
                                    String[] competitorDeletes = mDb.getUserData("competitor_info_del", "_id",
                                            "n_dwr_no = " + bundle.getString("dcr_no") + " and b_flag = 'false'", "_id");
                                    if (competitorDeletes.length > 0) {
                                        new SendStockistFmcg(Stockist_Fmcg_Activity.this, mDb,
                                                Stockist_Fmcg_Activity.this, dcrNo).execute(competitorDeletes);
                                    } else if (mDb.getUserData("Elearn_Dwr", "_id", "n_dwr_no = " + bundle.getString("dcr_no") + " and b_flag = 'false' and n_type = 4", "_id").length > 0) {
                                        // send current edetail
                                        new CurrentEdetailData(Stockist_Fmcg_Activity.this, mDb,
                                                Stockist_Fmcg_Activity.this).execute("switcher_submit", "doctor", dcrNo, "4");
                                    } else { // Camera only
                                        // Unlike the queries above, this one is not limited to the
                                        // current report. It returns one entry for each unsent
                                        // image of any report already marked uploaded, so a report
                                        // with three such images appears three times.
                                        camRowID = mDb.rawQuery("SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0", "N_DWR_NO");
                                        if (camRowID.length > 0) { // Camera to be sent
                                            // sending camera image
                                            // data
                                            new CameraImageAsync4().execute();
                                        } else {
                                            // Reached only when every queue checked above is
                                            // empty.
                                            Toast.makeText(Stockist_Fmcg_Activity.this, "No data To Send", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        // The list loads off the UI thread. Typing before Task finishes changes nothing, because
        // fillSampleList waits for item_code.
        new Task().execute();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke reruns the database search with the whole current text, not just
                // the change.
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

    /**
     * Turns the shared header into a plain back bar: the top-right area is hidden, the menu icon
     * becomes a back arrow and the title is fixed.
     */
    private void headMenus() {
        LinearLayout header = (LinearLayout) findViewById(R.id.lLytTopRight);
        header.setVisibility(View.GONE);
        ImageView ivMenu = (ImageView) findViewById(R.id.ivMenuIcon);
        ivMenu.setBackgroundResource(R.drawable.blue_back);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes the screen and leaves the result code as it was last set.
                finish();
            }
        });
        TextView tvHeaderText = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvHeaderText.setTextColor(getResources().getColor(R.color.search_bordder));
        tvHeaderText.setTextSize(16);
        tvHeaderText.setText("DISTRIBUTOR LIST");
    }
    @Override
    public void isEmpty(String s) {
        new AlertDialog.Builder(Stockist_Fmcg_Activity.this).setTitle("Message")
                .setIcon(R.drawable.ggsfa04).setMessage(s).setNeutralButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which) {
                    }
                }).show();
    }
    /**
     * Row adapter over the activity's stkList and state fields. It reads both fields live, so
     * replacing them and calling notifyDataSetChanged is enough to refresh the list.
     */
    public class StockAdapter extends BaseAdapter {
        /**
         * stockiest holds the code of the row most recently drawn or clicked, for passing to
         * getLocation.
         */
        String stockiest, chemRowId;
        LayoutInflater inflator;
        Context mContext;

        public StockAdapter(Context context) {
            this.mContext = context;
            inflator = getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The row count always follows the current stkList, including after a search replaces
            // it.
            return stkList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Rows are reached only through getView: getItem returns null and every item id is 0.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CheckBox chk;
            final ImageButton imb_edetail, imb_camera;
            final TextView tv_cam;
            Button order_entry;
            View vi;
            // A fresh row is inflated on every call and convertView is ignored, so the listeners
            // set below always belong to this position. Tablet devices get the wider row layout.
            if (pref.getString("devType", "tab").equalsIgnoreCase("tab"))
                vi = inflator.inflate(R.layout.chem_stock_oe_tab, parent, false);
            else
                vi = inflator.inflate(R.layout.chem_stk_oe, parent, false);
            imb_edetail = (ImageButton) vi.findViewById(R.id.imb_edetail);
            order_entry = (Button) vi.findViewById(R.id.imb_orderEntry);
            chk = (CheckBox) vi.findViewById(R.id.chk_chem);
            imb_camera = (ImageButton) vi.findViewById(R.id.imb_camera);
            tv_cam = (TextView) vi.findViewById(R.id.tvCamera);
            // The camera button starts hidden. INVISIBLE keeps its space when n_camera is "1",
            // GONE removes it otherwise. It becomes visible below when the row has saved work, and
            // the N_StockiestcamFlag check at the end overrides both.
            if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
                imb_camera.setVisibility(View.INVISIBLE);
                tv_cam.setVisibility(View.INVISIBLE);
            } else {
                imb_camera.setVisibility(View.GONE);
                tv_cam.setVisibility(View.GONE);
            }

            // An unticked box cannot be ticked by the user; it becomes clickable only once ticked.
            // So the only manual action is unticking, and that starts a deletion.
            chk.setClickable(false);
            // Label is the name followed by the code in brackets, so name ABC TRADERS with code
            // S01 reads "ABC TRADERS [S01]".
            chk.setText(stkList.get(position)[1] + " ["
                    + stkList.get(position)[0] + "]");
            // A ticked row whose report has no Elearn_Dcr_doc_loc row for this code records a
            // location now. Once that row exists, later redraws skip the insert.
            if (state[position]) {
                stockiest = stkList.get(position)[0];
                if (mDb.getUserData("Elearn_Dcr_doc_loc", "_id", "n_dwr_no = '" + bundle.getString("dcr_no")
                        + "' and c_code = '" + stockiest + "'", "_id").length == 0)
                    getLocation(stockiest);
                chk.setChecked(true);
                chk.setTextColor(Color.parseColor("#50D2C2"));
            } else {
                chk.setChecked(false);
            }

            // Any one of three kinds of saved work ticks the row and makes it clickable: a visit
            // in Elearn_Dwr with the screen's n_type, a distributor-level order (c_chem_code
            // null), or a competitor entry stored under this code in c_chem_code. The checks stop
            // at the first match.
            try {
                if (mDb.getUserData(
                        "Elearn_Dwr",
                        "_id",
                        "c_doc_code = '"
                                + stkList.get(position)[0]
                                + "' and n_dwr_no = '"
                                + bundle.getString("dcr_no")
                                + "' and n_type = '"
                                + bundle.getString("n_type") + "'", "_id").length > 0) {
                    chk.setChecked(true);
                    chk.setTextColor(Color.parseColor("#50d2c2"));
                    chk.setClickable(true);
                    if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
                        imb_camera.setVisibility(View.VISIBLE);
                        tv_cam.setVisibility(View.VISIBLE);
                    } else {
                        imb_camera.setVisibility(View.GONE);
                        tv_cam.setVisibility(View.GONE);
                    }
                } else if (mDb
                        .getUserData(
                                "Elearn_Fmcg_oe",
                                "_id",
                                "c_stk_code = '"
                                        + stkList.get(position)[0]
                                        + "' and n_dwr_no = '"
                                        + bundle.getString("dcr_no")
                                        + "' and c_chem_code is null", "_id").length > 0) {
                    chk.setChecked(true);
                    chk.setTextColor(Color.parseColor("#50d2c2"));
                    chk.setClickable(true);
                    if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
                        imb_camera.setVisibility(View.VISIBLE);
                        tv_cam.setVisibility(View.VISIBLE);
                    } else {
                        imb_camera.setVisibility(View.GONE);
                        tv_cam.setVisibility(View.GONE);
                    }
                } else if (mDb
                        .getUserData(
                                "competitor_info_mst",
                                "_id",
                                "c_chem_code = '"
                                        + stkList.get(position)[0]
                                        + "' and n_dwr_no = '"
                                        + bundle.getString("dcr_no")
                                        + "'", "_id").length > 0) {
                    chk.setChecked(true);
                    chk.setTextColor(Color.parseColor("#50d2c2"));
                    chk.setClickable(true);
                    if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
                        imb_camera.setVisibility(View.VISIBLE);
                        tv_cam.setVisibility(View.VISIBLE);
                    } else {
                        imb_camera.setVisibility(View.GONE);
                        tv_cam.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
                    imb_camera.setVisibility(View.INVISIBLE);
                    tv_cam.setVisibility(View.INVISIBLE);
                } else {
                    imb_camera.setVisibility(View.GONE);
                    tv_cam.setVisibility(View.GONE);
                }
            }
            // Records the visit location first, then opens product selection for this distributor
            // with n_type "4" and the report's dates and entry type.
            imb_edetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stockiest = stkList.get(position)[0];
                    getLocation(stockiest);
                    Intent intentrx = new Intent(Stockist_Fmcg_Activity.this,
                            Edetail_Product_Selection_Activity.class);
                    intentrx.putExtra("dcr_no", bundle.getString("dcr_no"));
                    intentrx.putExtra("doctor", stkList.get(position)[0]);
                    intentrx.putExtra("repdate", bundle.getString("repdate"));
                    intentrx.putExtra("_repdate", bundle.getString("_repdate"));
                    intentrx.putExtra("n_type", "4");
                    intentrx.putExtra("entryType", bundle.getString("entryType"));
                    intentrx.putExtra("className", "Stockist_Fmcg_Activity");
                    startActivityForResult(intentrx, 501);
                }
            });

            order_entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finds images stored for this distributor by joining the image table to
                    // ELEARN_STOCKIST on its code.
                    camList = mDb
                            .getData("SELECT t1.C_IMG_NAME "
                                    + "FROM ELEARN_DSCO_IMAGE t1 "
                                    + "left join ELEARN_STOCKIST t2 on t1.C_DSCO_CODE = T2.c_code "
                                    + "WHERE t2.c_code = '" + stkList.get(position)[0] + "'");
                    // When N_StockiestcamFlag is "1", order entry needs at least one stored image
                    // for this code. Otherwise it opens directly. Both paths record the location
                    // and pass the same extras, with n_type "2".
                    if (pref.getString("N_StockiestcamFlag", "n.a")
                            .equalsIgnoreCase("1")) {
                        if (camList.size() > 0) {
                            stockiest = stkList
                                    .get(position)[0];

                            getLocation(stockiest);
                            Intent intentrx = new Intent(Stockist_Fmcg_Activity.this,
                                    Stockist_Order_Activity.class);
                            intentrx.putExtra("dcr_no",
                                    bundle.getString("dcr_no"));
                            intentrx.putExtra("doctor",
                                    stkList.get(position)[0]);
                            intentrx.putExtra("repdate",
                                    bundle.getString("repdate"));
                            intentrx.putExtra("_repdate", bundle.getString("_repdate"));
                            intentrx.putExtra("n_type", "2");
                            intentrx.putExtra("entryType",
                                    bundle.getString("entryType"));
                            intentrx.putExtra("subarea",
                                    bundle.getString("subarea"));
                            intentrx.putExtra("postdate", bundle.getString("postdate"));
                            intentrx.putExtra("fmcg_type", bundle.getString("fmcg_type"));
                            startActivityForResult(intentrx, 501);
                        } else {
                            // No photo is stored for this distributor yet, so order entry stays
                            // closed.
                            Toast.makeText(mContext, "Please Take a Photo First", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        stockiest = stkList.get(position)[0];
                        getLocation(stockiest);
                        Intent intentrx = new Intent(Stockist_Fmcg_Activity.this, Stockist_Order_Activity.class);
                        intentrx.putExtra("dcr_no",
                                bundle.getString("dcr_no"));
                        intentrx.putExtra("doctor", stkList.get(position)[0]);
                        intentrx.putExtra("repdate", bundle.getString("repdate"));
                        intentrx.putExtra("_repdate", bundle.getString("_repdate"));
                        intentrx.putExtra("n_type", "2");
                        intentrx.putExtra("entryType",
                                bundle.getString("entryType"));
                        intentrx.putExtra("subarea", bundle.getString("subarea"));
                        intentrx.putExtra("postdate", bundle.getString("postdate"));
                        intentrx.putExtra("fmcg_type", bundle.getString("fmcg_type"));
                        startActivityForResult(intentrx, 501);
                    }
                }
            });


            // E-detail titles come from Elearn_Master: active titles whose date range covers today
            // and whose category matches the row's category at index 2. When fstype is not "1" and
            // entryType is "mcr", they must belong to the worked-with code; otherwise to the
            // user's fscode or to none. Because && short-circuits, entryType is read only when
            // fstype differs from "1".
            if (!pref.getString("fstype", "1").equalsIgnoreCase("1")
                    && bundle.getString("entryType").equalsIgnoreCase("mcr"))
                title_codes = mDb
                        .getUserData(
                                "Elearn_Master",
                                "c_title_code",
                                "c_title_active = '0' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date AND c_doc_cat ='"
                                        + stkList.get(position)[2]
                                        + "' and c_fscode = '" + workwith_code + "'", "c_title_name");
            else
                title_codes = mDb
                        .getUserData(
                                "Elearn_Master",
                                "c_title_code",
                                "c_title_active = '0' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date AND c_doc_cat ='"
                                        + stkList.get(position)[2]
                                        + "' and (c_fscode = '" + pref.getString("fscode", "n.a") + "' OR C_FSCODE IS NULL)", "c_title_name");

            // Without titles the e-detail button is hidden but keeps its space, so the row's
            // columns stay aligned.
            if (title_codes.length <= 0)
                imb_edetail.setVisibility(View.INVISIBLE);

            // A c_edetail_flag of "0", which is also the default, hides e-detailing for every row,
            // whatever titles exist.
            if (pref.getString("c_edetail_flag", "0").equalsIgnoreCase("0"))
                imb_edetail.setVisibility(View.INVISIBLE);

            // A c_dcrvisit_flag of "0", which is also the default, hides order entry on every row.
            if (pref.getString("c_dcrvisit_flag", "0").equalsIgnoreCase("0"))
                order_entry.setVisibility(View.INVISIBLE);

            // The listener is attached only after the tick above has been set. Because this view
            // is new, those setChecked calls ran with no listener, so they changed neither state
            // nor the database.
            chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                    // Ticking marks the row in state. Unticking clears it and asks deleteOrder to
                    // confirm. If the user cancels, the redraw works out the tick again from the
                    // database, so a row with saved work shows ticked again.
                    if (arg1) {
                        state[position] = true;
                        chk.setClickable(true);
                        chk.setTextColor(Color.parseColor("#50D2C2"));
                    } else {
                        chk.setClickable(false);
                        state[position] = false;
                        deleteOrder(stkList.get(position)[0]);
                    }
                }
            });
            imb_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both checks compare with 0, the value of PackageManager.PERMISSION_GRANTED.
                    // Each tap requests at most one permission, camera first and storage second.
                    // The photo screen opens only on a tap where both are already granted.
                    int camera = ContextCompat.checkSelfPermission(
                            Stockist_Fmcg_Activity.this, Manifest.permission.CAMERA);
                    int st_read = ContextCompat.checkSelfPermission(
                            Stockist_Fmcg_Activity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    if (camera != 0) {
                        ActivityCompat.requestPermissions(
                                Stockist_Fmcg_Activity.this,
                                new String[]{Manifest.permission.CAMERA},
                                PERMISSION_REQUEST_CODE);
                    } else if (st_read != 0) {
                        ActivityCompat.requestPermissions(
                                Stockist_Fmcg_Activity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                PERMISSION_REQUEST_CODE);

                    } else {
                        takePhoto(stkList.get(position)[0]);
                    }
                }
            });
            // Applied last, so with N_StockiestcamFlag set to "1" every row shows the camera
            // button, whatever the checks above decided.
            if (pref.getString("N_StockiestcamFlag", "n.a")
                    .equalsIgnoreCase("1")) {
                imb_camera.setVisibility(View.VISIBLE);
                tv_cam.setVisibility(View.VISIBLE);
            }
            return vi;
        }
    }

    /**
     * Loads the distributor list and the saved ticks in the background, then attaches a new
     * adapter on the UI thread.
     */
    public class Task extends AsyncTask<Void, Void, Void> {
        ProgressDialog pdlg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screen stays on while the list loads; onPostExecute clears the flag.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = ProgressDialog.show(Stockist_Fmcg_Activity.this, "",
                    "Loading Stockist List");
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Rows must lie in the report's sub-area, have a null C_FSCODE and a date range that
            // contains _repdate, sorted by name. BETWEEN compares the dates as stored values, so
            // _repdate has to use the same format as d_from_date and d_to_date.
            item_code = mDb
                    .rawQuery(
                            "SELECT DISTINCT C_CODE as C_CODE, REPLACE(C_NAME, '[]', ''), IFNULL(C_CAT_CODE, '') FROM ELEARN_STOCKIST WHERE C_DOC_SUBAREA = '"
                                    + bundle.getString("subarea")
                                    + "' AND C_FSCODE IS NULL  and '"
                                    + (bundle.getString("_repdate"))
                                    + "' BETWEEN d_from_date AND d_to_date ORDER BY C_NAME", "C_CODE");
            stkList = mDb
                    .getData("SELECT DISTINCT C_CODE, REPLACE(C_NAME, '[]', ''), IFNULL(C_CAT_CODE, ''),C_PHONE FROM ELEARN_STOCKIST WHERE C_DOC_SUBAREA = '"
                            + bundle.getString("subarea")
                            + "' AND C_FSCODE IS NULL  and '"
                            + (bundle.getString("_repdate"))
                            + "' BETWEEN d_from_date AND d_to_date ORDER BY C_NAME");
            // If no row has a null C_FSCODE, the same query is run for rows that have one, and
            // isBeatMapped records the switch for later searches.
            if (stkList.size() <= 0) {
                item_code = mDb
                        .rawQuery("SELECT DISTINCT C_CODE, REPLACE(C_NAME, '[]', ''), IFNULL(C_CAT_CODE, '') FROM ELEARN_STOCKIST WHERE C_DOC_SUBAREA = '"
                                + bundle.getString("subarea")
                                + "' AND C_FSCODE IS NOT NULL and '"
                                + (bundle.getString("_repdate"))
                                + "' BETWEEN d_from_date AND d_to_date ORDER BY C_NAME", "C_CODE");
                stkList = mDb
                        .getData("SELECT DISTINCT C_CODE, REPLACE(C_NAME, '[]', ''), IFNULL(C_CAT_CODE, '') FROM ELEARN_STOCKIST WHERE C_DOC_SUBAREA = '"
                                + bundle.getString("subarea")
                                + "' AND C_FSCODE IS NOT NULL and '"
                                + (bundle.getString("_repdate"))
                                + "' BETWEEN d_from_date AND d_to_date ORDER BY C_NAME");
                isBeatMapped = false;
            }
            // Sized after the fallback, so it always matches whichever query filled stkList.
            state = new boolean[stkList.size()];

            // Codes already saved for this report. A row starts ticked when its code matches any
            // of them, ignoring case. With n rows and m saved codes this takes n times m
            // comparisons; 200 rows and 5 codes give 1,000.
            String[] oldSavedCodes = mDb
                    .getUserData(
                            "Elearn_dcr_stockist",
                            "c_code",
                            "n_dwr_no = '"
                                    + bundle.getString("dcr_no")
                                    + "'", "_id");

            for (int i = 0; i < stkList.size(); i++) {
                boolean SavedCheckFlag = false;
                for (int j = 0; j < oldSavedCodes.length; j++) {
                    if (stkList.get(i)[0]
                            .equalsIgnoreCase(oldSavedCodes[j]))
                        SavedCheckFlag = true;
                }
                if (SavedCheckFlag)
                    state[i] = true;
                else
                    state[i] = false;
            }
            // Built here in the background but attached to the list only in onPostExecute, on the
            // UI thread.
            adapter = new StockAdapter(Stockist_Fmcg_Activity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg.dismiss();
            lv.setAdapter(adapter);
            // From now on onResume and the delete dialog may redraw the list.
            resume = 1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels the idle timer that onPause starts, so the timer only runs while this screen is
        // in the background.
        MyApplication.timer.cancel();
        // A pending logout closes the app before anything else on this screen runs.
        if (MyApplication.isLogout) {
            MyApplication.exitApp(Stockist_Fmcg_Activity.this,Stockist_Fmcg_Activity.this);
            return;
        }
        gpsTracker = new GPSTracker(Stockist_Fmcg_Activity.this);
        // Without location access the settings prompt is shown and the rest of resume is skipped,
        // including the list refresh.
        if (gpsTracker.canGetLocation() == false) {
            gpsTracker.showSettingsAlert();
            return;
        }
        // When the time-setting check reports a change, resume stops here as well.
        if (MyApplication.isTimeSettingChanged(Stockist_Fmcg_Activity.this,Stockist_Fmcg_Activity.this)) {
            return;
        }
        // The redraw works out every tick again from the database, so orders or visits saved in
        // screens opened from the rows show up on return.
        if (resume > 0) {
            adapter.notifyDataSetChanged();
        }
        MyApplication.isLogout = false;
    }

    /**
     * Asks for confirmation before deleting a distributor's saved data. It is called when a row is
     * unticked; Yes deletes and Cancel redraws the list.
     */
    public void deleteOrder(final String chemistCode) {
        AlertDialog builder = new AlertDialog.Builder(Stockist_Fmcg_Activity.this).setTitle("Note")
                .setIcon(R.drawable.ggsfa04).setMessage("Delete selected Distributor details?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes orders and competitor entries for this code in the current
                        // report.
                        deleteData(chemistCode);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel redraws the list, so the unticked row goes back to the tick that
                        // its saved data implies.
                        if (resume > 0)
                            adapter.notifyDataSetChanged();
                    }
                }).create();
        // The dialog cannot be closed with back or by touching outside, so it ends only through
        // Yes or Cancel. The list then always gets either a deletion or a redraw. It sits at the
        // right edge, centred vertically.
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = builder.getWindow().getAttributes();
        wmlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.getWindow().setAttributes(wmlp);
        builder.show();
    }

    /**
     * Removes every order and competitor entry of one distributor in the current report. Data the
     * server already has is first queued for deletion there; data never sent is simply dropped.
     */
    public void deleteData(String chemistCode) {

        // Sent or modified distributor orders also exist on the server, so each one is queued in
        // Elearn_del_order with b_flag 'false' before its local rows go. The save button's
        // deletion queue sends these later.
        if (mDb.getUserData("Elearn_Fmcg_oe",
                "_id",
                "n_dwr_no = '" + dcrNo + "'"
                        + " and c_stk_code = '" + chemistCode + "'"
                        + " and c_chem_code is null and (c_status = 'sent'"
                        + " or c_status = 'modified')", "_id").length > 0) {

            // Columns are order number, distributor code and chemist code or an empty string. Only
            // n_type 1 orders are listed, while the header delete below uses the screen's
            // fmcg_type.
            List<String[]> orderNos = mDb
                    .getData("Elearn_Fmcg_oe",
                            new String[]{"n_orderno", "c_stk_code",
                                    "ifnull(c_chem_code, '')"},
                            "n_dwr_no = '"
                                    + dcrNo
                                    + "' and c_stk_code = '"
                                    + chemistCode
                                    + "' and c_chem_code is null and n_type = 1 and (c_status = 'sent' or c_status = 'modified')",
                            "_id");
            for (int k = 0; k < orderNos.size(); k++) {

                // The first argument of insertData equals the number of columns here: five columns
                // in this call, three and ten in the other calls in this class.
                mDb.insertData(5, new String[]{"n_dwr_no", "c_stk_code",
                                "c_chem_code", "n_type", "b_flag"},
                        new String[]{dcrNo, orderNos.get(k)[1],
                                orderNos.get(k)[2], bundle.getString("fmcg_type"),
                                "false"}, "Elearn_del_order");
                // This delete runs on each pass. After the first pass it finds nothing more, while
                // the item deletes below use each pass's own order number.
                mDb.deleteData("Elearn_Fmcg_oe", "n_dwr_no = '" + dcrNo
                        + "' and c_stk_code = '" + chemistCode
                        + "' and n_type = '" + bundle.getString("fmcg_type") + "'");
                mDb.deleteData("Elearn_oe_item", "n_orderno = '"
                        + orderNos.get(k)[0] + "'");
                mDb.deleteData("Elearn_del_oi", "n_orderno = '"
                        + orderNos.get(k)[0] + "'");
            }
        } else {
            // Orders that were never sent exist only on the device, so nothing is queued. The
            // order numbers are collected first because the header rows are deleted before the
            // loop.
            List<String[]> orderNos = mDb
                    .getData("Elearn_Fmcg_oe",
                            new String[]{"n_orderno", "c_stk_code",
                                    "ifnull(c_chem_code, '')"},
                            "n_dwr_no = '"
                                    + dcrNo
                                    + "' and c_stk_code = '"
                                    + chemistCode
                                    + "' and c_chem_code is null and n_type = 1 and c_status = 'not sent'",
                            "_id");
            mDb.deleteData("Elearn_Fmcg_oe", "n_dwr_no = '" + dcrNo
                    + "' and c_stk_code = '" + chemistCode + "' and c_chem_code"
                    + " is null and n_type = 1");
            for (int k = 0; k < orderNos.size(); k++) {
                mDb.deleteData("Elearn_Fmcg_oe", "n_dwr_no = '" + dcrNo
                        + "' and c_stk_code = '" + chemistCode
                        + "' and n_type = 1");
                mDb.deleteData("Elearn_oe_item", "n_orderno = '"
                        + orderNos.get(k)[0] + "'");
                mDb.deleteData("Elearn_del_oi", "n_orderno = '"
                        + orderNos.get(k)[0] + "'");
            }
        }

        // Competitor entries follow the same split: sent or modified entries queue a
        // competitor_info_del record before their detail rows are removed.
        if (mDb.getUserData(
                "competitor_info_mst",
                "_id",
                "n_dwr_no = '" + dcrNo
                        + "' and c_chem_code = '" + chemistCode
                        + "' and (c_status = 'sent'"
                        + " or c_status = 'modified')", "_id").length > 0) {
            // Takes the serial number of the first matching master row; the check above ensures
            // that one exists.
            String orderNo = mDb
                    .getUserData("competitor_info_mst", "n_srno",
                            "n_dwr_no = '" + dcrNo + "' and c_chem_code = '"

                                    + chemistCode + "'", "_id")[0];
            mDb.insertData(3, new String[]{"n_dwr_no", "c_code", "b_flag"},

                    new String[]{dcrNo, chemistCode, "false"},
                    "competitor_info_del");
            mDb.deleteData("competitor_info_det", "n_srno = '" + orderNo + "'");
            // competitor_det_del rows are matched by comparing their n_dwr_no with that serial
            // number.
            mDb.deleteData("competitor_det_del", "n_dwr_no = '" + orderNo
                    + "'");
        } else {
            // With no competitor entry, [0] throws and the empty catch skips the detail cleanup.
            try {
                String orderNo = mDb
                        .getUserData("competitor_info_mst", "n_srno",
                                "n_dwr_no = '" + dcrNo
                                        + "' and c_chem_code = '" + chemistCode
                                        + "'", "_id")[0];
                mDb.deleteData("competitor_info_det", "n_srno = '" + orderNo
                        + "'");
                mDb.deleteData("competitor_det_del", "n_dwr_no = '" + orderNo
                        + "'");
            } catch (Exception e) {
            }
        }

        // Master rows are deleted last, after their serial number has been used to find the detail
        // rows.
        mDb.deleteData("competitor_info_mst", "n_dwr_no = '" + dcrNo
                + "' and c_chem_code = '" + chemistCode + "'");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("Stockist_Fmcg_Activity", "Onpause called");
        // Starts the app-wide idle timer while the screen is in the background; onResume cancels
        // it again.
        MyApplication.timer.start();
    }

    /**
     * Opens the camera screen for one distributor, passing the report number and the distributor
     * code.
     */
    private void takePhoto(String code) {
        final Intent intent = new Intent(Stockist_Fmcg_Activity.this, DgCamActivity.class);
        intent.putExtra("dcr_no", bundle.getString("dcr_no"));
        intent.putExtra("dsca_code", code);
        startActivity(intent);
    }

    /**
     * Searches distributors by name within the same sub-area and date filter as the first load,
     * then rebuilds the ticks and redraws the list.
     */
    public void fillSampleList(String string) {
        // Trims the text and doubles single quotes for the SQL literal: "D'Souza " becomes
        // D''Souza. Empty text matches every name through LIKE '%%'.
        String search = string.trim().replace("'", "''");
        // Does nothing until Task has stored a non-empty item_code, so when the first load found
        // nothing, typing leaves the list unchanged.
        if ((item_code != null) && (item_code.length > 0)) {
            stkList.clear();
            // Uses the same C_FSCODE condition that the first load ended up with.
            if (isBeatMapped) {
                stkList = mDb
                        .getData("SELECT DISTINCT C_CODE, REPLACE(C_NAME, '[]', ''), IFNULL(C_CAT_CODE, '') FROM ELEARN_STOCKIST WHERE C_DOC_SUBAREA = '"
                                + bundle.getString("subarea")
                                + "' AND C_FSCODE IS NULL  and '"
                                + (bundle.getString("_repdate"))
                                + "' BETWEEN d_from_date AND d_to_date and c_name like '%"
                                + search + "%' ORDER BY C_NAME");
            } else {
                stkList = mDb
                        .getData("SELECT DISTINCT C_CODE, REPLACE(C_NAME, '[]', ''), IFNULL(C_CAT_CODE, '') FROM ELEARN_STOCKIST WHERE C_DOC_SUBAREA = '"
                                + bundle.getString("subarea")
                                + "' AND C_FSCODE IS NOT NULL and '"
                                + (bundle.getString("_repdate"))
                                + "' BETWEEN d_from_date AND d_to_date and c_name like '%"
                                + search + "%' ORDER BY C_NAME");
            }
            // The array is rebuilt at the new size because the search result usually has fewer
            // rows than before.
            state = new boolean[stkList.size()];

            // Ticks are restored from the saved codes, so a row ticked by the user but not saved
            // shows unticked after a search.
            String[] oldSavedCodes = mDb
                    .getUserData(
                            "Elearn_dcr_stockist",
                            "c_code",
                            "n_dwr_no = '"
                                    + bundle.getString("dcr_no")
                                    + "'", "_id");
            for (int i = 0; i < stkList.size(); i++) {
                boolean SavedCheckFlag = false;
                for (int j = 0; j < oldSavedCodes.length; j++) {
                    if (stkList.get(i)[0]
                            .equalsIgnoreCase(oldSavedCodes[j]))
                        SavedCheckFlag = true;
                }
                if (SavedCheckFlag)
                    state[i] = true;
                else
                    state[i] = false;
            }
            // Redraws with the new rows; each row then works out its tick and buttons again.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if no newer instance has replaced it.
        if (act1 == this) {
            act1 = null;
        }
        super.onDestroy();
    }

    /**
     * Finishes whichever instance is registered in act1, and does nothing when there is none.
     */
    public static void endClass() {
        if (act1 != null) {
            act1.finish();
        }
    }

    /**
     * Uploads the pending images of uploaded reports, then always starts TaskSent in
     * sendpendingdata mode.
     */
    private class CameraImageAsync4 extends
            AsyncTask<String, String, Void> {
        String message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Stored in the outer pdlg field, which onPostExecute dismisses.
            pdlg = new TransparentProgressDialog(Stockist_Fmcg_Activity.this,
                    R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Without a reachable server nothing is uploaded and message becomes "nonetwork".
            if (AppFunction.checkInternet(pref.getString("company",
                    "www.server.example"))) {

                // finds send data
                camRowID = mDb
                        .rawQuery(
                                "SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0",
                                "N_DWR_NO");
                // One upload call is made for each unsent image row, so the same report number may
                // be passed several times.
                if (camRowID.length > 0) {
                    for (int k = 0; k < camRowID.length; k++) {
                        // sends camera image data
                        new SendDataNew(Stockist_Fmcg_Activity.this, mDb)
                                .generateUploadCamData(camRowID[k]);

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
            // TaskSent starts whether or not the upload ran. With no network it reports the failed
            // connection itself.
            new TaskSent().execute("sendpendingdata");
            // The success toast appears only when the server was reachable.
            if (!message.equalsIgnoreCase("nonetwork"))
                Toast.makeText(Stockist_Fmcg_Activity.this,
                        "Data Processed Successfully",
                        Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Runs one of three jobs chosen by params[0]: "updates", "download remaining data" or
     * "sendpendingdata". Any other value does nothing beyond the connection check. The result is
     * the shared toast_flg string, which onPostExecute turns into a toast, an alert, a logout or
     * the start of pending-data sending.
     */
    public class TaskSent extends AsyncTask<String, String, Void> {

        Context ctx;
        String toastMsg;
        /**
         * Progress text, set before each publishProgress call; onProgressUpdate here only stores
         * it and does not show it.
         */
        String MESSAGE;
        TransparentProgressDialog pdlg;
        String result;
        /**
         * The download branch declares a local of the same name that hides this field within that
         * branch.
         */
        DownLoadClass downLoadClass = new DownLoadClass();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(Stockist_Fmcg_Activity.this,
                    R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Cleared at the start, so a run whose server call fails leaves toast_flg empty. An
            // empty value matches no branch in onPostExecute, and nothing is shown.
            toast_flg = "";
            // Every job needs a reachable server; otherwise toast_flg becomes "connectionFail".
            if (AppFunction.checkInternet(pref.getString("company",
                    "www.server.example"))) {
                MESSAGE = "Connecting to server. Please wait...";
                publishProgress("nontimer");
                if (params[0].equalsIgnoreCase("updates")) {
                    MESSAGE = "Connected to server. Checking updates....";
                    publishProgress("nontimer");
                    // Stored credentials come from the user row with _id 1: index 0 is the user id
                    // and index 1 the password.
                    String[] login = mDb
                            .getRowData(
                                    "Elearn_UserInfo",
                                    new String[]{
                                            "c_userid",
                                            "c_password"},

                                    "_id = 1", "_id");

                    // Sends the company id, fs_code, an index value and a data string that joins
                    // user id and password with "~" followed by a fixed suffix.
                    WebServiceConnectingLogin wsc = new WebServiceConnectingLogin();
                    String soapResult = wsc
                            .SoapAction(
                                    new String[]{"companyID",
                                            "fscode", "indexno", "data"},
                                    new String[]{
                                            pref.getString(
                                                    "companyid",
                                                    "n.a"),
                                            fs_code,
                                            "199",
                                            login[0] + "~" + login[1] + "|783"},
                                    pref.getString("company", "n.a"));
                    // The two error strings mean the call itself failed. Then no status is parsed
                    // and toast_flg stays empty.
                    if (!soapResult.equalsIgnoreCase("requestError") && !soapResult.equalsIgnoreCase("responseError")) {
                        String[] status = XMLfunctions.ParseData(soapResult,
                                "c_description", "Mastersrow");
                        // A c_description of "1" means the server accepted the user. Its reply is
                        // stored through insertUser and the session timer is renewed. Any other
                        // value ends in "inactive_user".
                        if (status[0].equalsIgnoreCase("1")) {
                            AppFunction.insertUser(mDb, soapResult, login[0].toUpperCase(Locale.ENGLISH).trim(),
                                    login[1], pref.getString("companyid", "n.a")
                                            .toUpperCase(Locale.ENGLISH).trim(), pref);
                            publishProgress("timer");
                            // A value of "1" in n_cat_edetail skips the update check and leads to
                            // the work-status logout alert.
                            String[] check_dcr_flg = XMLfunctions.ParseData(soapResult,
                                    "n_cat_edetail", "Mastersrow");
                            if (check_dcr_flg[0]
                                    .equalsIgnoreCase("1")) {
                                toast_flg = "cat_edetail";
                            } else {
                                // downloadUpdate is called in both branches. Only when an update
                                // is available is its result mapped to update_success or
                                // update_error; otherwise the outcome is always "no updates".
                                AutoUpdate autoUpdate = new AutoUpdate(Stockist_Fmcg_Activity.this, mDb, pref);
                                boolean isAvailable = autoUpdate.checkUpdate();
                                if (isAvailable) {
                                    MESSAGE = "Downloading updates....";
                                    publishProgress("nontimer");

                                    String updatestatus = autoUpdate.downloadUpdate();
                                    if (updatestatus.equalsIgnoreCase("success"))
                                        toast_flg = "update_success";
                                    else {
                                        Log.e("Stockist_Fmcg_Activity", "update_error");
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

                    // Runs whatever the server answered: ISPHONEORDER becomes true only when the
                    // user has both sub-area and doctor rows.
                    List<String[]> subarea = mDb
                            .getData("SELECT C_CODE as c_code FROM Elearn_Subarea WHERE C_FSCODE = '"
                                    + pref.getString("fscode", "n.a") + "'");
                    List<String[]> doctor = mDb
                            .getData("SELECT C_CODE as c_code FROM Elearn_Doctor WHERE C_FSCODE = '"
                                    + pref.getString("fscode", "n.a") + "'");

                    if ((subarea.size() > 0 && doctor.size() > 0)) {
                        CommonVariable.ISPHONEORDER = true;
                    } else {
                        CommonVariable.ISPHONEORDER = false;
                    }

                } else if (params[0]
                        .equalsIgnoreCase("download remaining data")) {
                    // Starts as a success. Any failing step below replaces it with "error", and
                    // later steps do not change it back.
                    toast_flg = "downloadSuccess";

                    BitmapFactory.decodeResource(getResources(),
                            R.drawable.video);
                    // Indexes still flagged 0 in Elearn_modified_date, except "102E", in _id
                    // order. Each index string selects one download step below; strings with no
                    // branch are skipped.
                    indexes = mDb
                            .getUserData(
                                    "Elearn_modified_date",
                                    "c_table_index",
                                    "n_flag = 0 and c_table_index != '102E'", "_id");
                    DownLoadClass downLoadClass = new DownLoadClass();
                    DownloadData downloadData = new DownloadData(mDb, pref,
                            Stockist_Fmcg_Activity.this);
                    for (int i = 0; i < indexes.length; i++) {
                        // Icons are fetched only after the row for index "100" already has n_flag
                        // 1.
                        if (indexes[i].equalsIgnoreCase("ICON")) {
                            String check = mDb
                                    .getUserData(
                                            "Elearn_modified_date",
                                            new String[]{"n_flag"},
                                            new String[]{
                                                    "c_table_index",
                                                    "100"})[0];
                            if (check
                                    .equalsIgnoreCase("1")) {
                                flag = true;
                            } else
                                flag = false;
                            if (flag) {
                                // Icon file names from both image columns of ELEARN_DSCA_TYPE,
                                // each taken where its download flag is still 0. UNION drops
                                // duplicate names.
                                String rawIconQuery = "SELECT C_IMAGE_ENABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE WHERE N_DOWNLOAD_ENABLE = 0 UNION SELECT C_IMAGE_DISABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE WHERE N_DOWNLOAD_DISABLE = 0";
                                String[] iconName = mDb.rawQuery(rawIconQuery, "C_IMAGE");
                                int iconCount = iconName.length;
                                if (iconCount != 0) {
                                    flag = true;
                                    DownloadIcon downloadIcon = new DownloadIcon();
                                    String iconResult = "success";
                                    // Counts failed connection checks across the whole loop, not
                                    // only in a row. The third failure ends the task with "error":
                                    // outages before files 2, 5 and 9 stop it at file 9, leaving
                                    // later files and the ICON stamp undone.
                                    int internetCheck = 0;
                                    for (int m = 0; m < iconCount; m++) {
                                        MESSAGE = "Downloading Slides ("
                                                + (m + 1) + "/" + iconCount + ")...";
                                        publishProgress("nontimer");
                                        if (!AppFunction.checkInternet(pref.getString("company",
                                                "www.server.example"))) {
                                            internetCheck++;
                                        }
                                        if (internetCheck > 2) {
                                            Log.e("Log Error", "Log1");
                                            toast_flg = "error";
                                            return null;
                                        }
                                        String result = downloadIcon
                                                .downloadFiles(iconName[m],
                                                        Stockist_Fmcg_Activity.this,
                                                        pref, mDb);
                                        // A failed file is remembered but the loop goes on. One
                                        // failure among many still marks the batch failed and
                                        // leaves ICON at n_flag 0 for a later run.
                                        if (!result.equalsIgnoreCase("success")) {
                                            iconResult = result;
                                        }
                                    }
                                    if (iconResult.equalsIgnoreCase("success")) {
                                        flag = true;
                                    } else {
                                        flag = false;
                                        Log.e("Log Error", "Log2");
                                        toast_flg = "error";
                                    }
                                    if (flag) {
                                        // Marks ICON done with n_flag 1 and a d_date built from
                                        // the date field plus the current time, without padding:
                                        // at 9 h 5 min 7 s 42 ms the time reads 9:5:7.42. Each of
                                        // the four Calendar calls reads the clock separately.
                                        mDb.updateData(
                                                "Elearn_modified_date",
                                                new String[]{
                                                        "d_date",
                                                        "n_flag"},
                                                new String[]{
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
                                                        "1"},
                                                "ICON");
                                    } else {
                                        Log.e("Log Error", "Log3");
                                        toast_flg = "error";
                                    }
                                } else {
                                    // No icons are pending, so the index is marked done straight
                                    // away with the same stamp.
                                    mDb.updateData(
                                            "Elearn_modified_date",
                                            new String[]{"d_date",
                                                    "n_flag"},
                                            new String[]{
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
                                                    "1"},
                                            "ICON");

                                }
                            }
                        } else if (indexes[i].equalsIgnoreCase("100")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            // Each failing step stores its own result and then overwrites it with
                            // "error" at once, so only "error" reaches onPostExecute. The other
                            // single-table steps below follow the same pattern.
                            String stat = downloadData.downloadDscaType();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log4");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("501")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadCustDiveMst();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log5");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("700")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadCampMst();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log6");
                                toast_flg = "error";

                            }
                        } else if (indexes[i].equalsIgnoreCase("701")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadCampTopic();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log7");
                                toast_flg = "error";

                            }
                        } else if (indexes[i].equalsIgnoreCase("504")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadMTP();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log8");
                                toast_flg = "error";

                            }
                        } else if (indexes[i].equalsIgnoreCase("502")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadDiveMst();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log9");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("101")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadSubarea();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log10");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("102")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadDoctor();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log11");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("103")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadworkwith();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log12");
                                toast_flg = "error";

                            }
                        } else if (indexes[i].equalsIgnoreCase("104")) {
                            // Unless an earlier step failed, this index switches the outcome to
                            // "newuser". onPostExecute has no branch for that value, so such a run
                            // ends without a message unless a later step fails.
                            if (!toast_flg.equalsIgnoreCase("error")) {
                                toast_flg = "newuser";
                            }
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadworkType();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log13");
                                toast_flg = "error";

                            }
                        } else if (indexes[i].equalsIgnoreCase("105")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadEPdt();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log14");
                                toast_flg = "error";

                            }
                        } else if (indexes[i].equalsIgnoreCase("106")) {
                            MESSAGE = "Downloading Slides...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadSlideDetails();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log15");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("SLIDE")) {
                            // Slides are fetched only after the row for index "106" already has
                            // n_flag 1.
                            String check = mDb
                                    .getUserData(
                                            "Elearn_modified_date",
                                            new String[]{"n_flag"},
                                            new String[]{
                                                    "c_table_index",
                                                    "106"})[0];
                            if (check
                                    .equalsIgnoreCase("1")) {
                                flag = true;
                            } else
                                flag = false;
                            if (flag) {
                                // Slide files whose n_download_status is still '0'.
                                String[] slideName = mDb
                                        .getUserData(
                                                "Elearn_Det",
                                                "c_image_filename",
                                                "n_download_status = '0'",
                                                "_id");
                                int count = slideName.length;
                                if (count != 0) {
                                    flag = true;
                                    String slideResult = "success";
                                    // Same rule as for icons: the third failed connection check in
                                    // the loop ends the whole task with "error".
                                    int offlineTimer = 0;
                                    for (int k = 0; k < count; k++) {
                                        MESSAGE = "Downloading Slides ("
                                                + (k + 1) + "/" + count + ")...";
                                        publishProgress("nontimer");
                                        if (!AppFunction.checkInternet(pref.getString("company",
                                                "www.server.example"))) {
                                            offlineTimer++;
                                        }
                                        if (offlineTimer > 2) {
                                            Log.e("Log Error", "Log17");
                                            toast_flg = "error";
                                            return null;
                                        }
                                        String result = downLoadClass
                                                .downloadFiles(slideName[k],
                                                        Stockist_Fmcg_Activity.this,
                                                        pref, mDb);
                                        if (!result.equalsIgnoreCase("success")) {
                                            slideResult = result;
                                        }
                                    }
                                    // Any failed slide keeps SLIDE at n_flag 0, so all slides with
                                    // status '0' are tried again on the next run.
                                    if (slideResult
                                            .equalsIgnoreCase("success")) {
                                        flag = true;
                                    } else {
                                        flag = false;
                                        Log.e("Log Error", "Log18");
                                        toast_flg = "error";
                                    }
                                    if (flag) {
                                        // Same stamp as ICON, written to the SLIDE row.
                                        mDb.updateData(
                                                "Elearn_modified_date",
                                                new String[]{
                                                        "d_date",
                                                        "n_flag"},
                                                new String[]{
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
                                                        "1"},
                                                "SLIDE");
                                    } else {
                                        Log.e("Log Error", "Log19");
                                        toast_flg = "error";
                                    }
                                } else {
                                    // No slides are pending, so SLIDE is marked done straight
                                    // away.
                                    mDb.updateData(
                                            "Elearn_modified_date",
                                            new String[]{"d_date",
                                                    "n_flag"},
                                            new String[]{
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
                                                    "1"},
                                            "SLIDE");

                                }
                            }
                        } else if (indexes[i].equalsIgnoreCase("110")) {
                            MESSAGE = "Downloading Related Documents...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadPdfDetails();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log20");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("PDF")) {
                            // Documents are fetched only after the row for index "110" already has
                            // n_flag 1.
                            String check = mDb
                                    .getUserData(
                                            "Elearn_modified_date",
                                            new String[]{"n_flag"},
                                            new String[]{
                                                    "c_table_index",
                                                    "110"})[0];
                            if (check
                                    .equalsIgnoreCase("1")) {
                                flag = true;
                            } else
                                flag = false;
                            if (flag) {
                                // Distinct document names referenced in Elearn_dwr_srd; each name
                                // is handled once.
                                String[] pdfName = mDb
                                        .getUserDataDistinct(
                                                "Elearn_dwr_srd",
                                                "c_document_file_name");
                                int count = pdfName.length;
                                if (count != 0) {
                                    flag = true;
                                    // Documents are kept in a Documents folder under the app's
                                    // private files directory. Whether the folder exists is
                                    // checked once before the loop.
                                    File file = new File(getFilesDir()
                                            .getAbsolutePath()
                                            + File.separator
                                            + "Documents");
                                    boolean exists = file.exists(); // check folder
                                    pdfStatus = "success";
                                    int offlineTimer = 0;
                                    for (int k = 0; k < count; k++) {
                                        MESSAGE = "Downloading Documents ("
                                                + (k + 1) + "/" + count + ")...";
                                        publishProgress("nontimer");
                                        if (!AppFunction.checkInternet(pref.getString("company",
                                                "www.server.example"))) {
                                            offlineTimer++;
                                        }
                                        if (offlineTimer > 2) {
                                            Log.e("Log Error", "Log21");
                                            toast_flg = "error";
                                            return null;
                                        }
                                        // A document is downloaded only when no file in the folder
                                        // has the same name, ignoring case. A file that is already
                                        // there counts as a success.
                                        boolean exist = false;
                                        if (exists) {
                                            File[] listFile = file.listFiles();
                                            for (File listFile1 : listFile) {
                                                if (listFile1.isFile()) {
                                                    String fileName = listFile1
                                                            .getName();
                                                    if (fileName
                                                            .equalsIgnoreCase(pdfName[k])) {
                                                        exist = true;
                                                    }
                                                }
                                            }

                                        }
                                        if (!exist) {
                                            String result = downLoadClass
                                                    .downloadFiles(pdfName[k],
                                                            Stockist_Fmcg_Activity.this,
                                                            pref, mDb);
                                            Log.i("stat", result);
                                            if (!result.equalsIgnoreCase("success")) {
                                                pdfStatus = result;
                                            }
                                        }

                                        // pdfStatus keeps the first failure, so from that file on
                                        // flag stays false and toast_flg is "newuser/error". After
                                        // the loop that becomes "error" and the PDF stamp is
                                        // skipped.
                                        if (pdfStatus.equalsIgnoreCase("success")) {
                                            flag = true;
                                        } else {
                                            flag = false;
                                            toast_flg = "newuser/error";
                                        }
                                    }
                                    if (flag) {
                                        // Same stamp as ICON, written to the PDF row.
                                        mDb.updateData(
                                                "Elearn_modified_date",
                                                new String[]{
                                                        "d_date",
                                                        "n_flag"},
                                                new String[]{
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
                                                        "1"},
                                                "PDF");
                                    } else {
                                        Log.e("Log Error", "Log22");
                                        toast_flg = "error";
                                    }
                                } else {
                                    // No documents are referenced, so PDF is marked done straight
                                    // away.
                                    mDb.updateData(
                                            "Elearn_modified_date",
                                            new String[]{"d_date",
                                                    "n_flag"},
                                            new String[]{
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
                                                    "1"},
                                            "PDF");

                                }
                            }
                        } else if (indexes[i].equalsIgnoreCase("116")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadDocRoleMst();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log23");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("117")) {
                            MESSAGE = "Downloading Sample Products...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadSample();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log24");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("115")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadRoleMst();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log25");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("102C")) {
                            MESSAGE = "Downloading Chemist list...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadChemist();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log26");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("102S")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadStockist();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log27");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("102O")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadOthers();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log28");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("404")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadExpense();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log29");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("300")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadCompPdt();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log30");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("405")) {
                            MESSAGE = "Downloading data...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadDcrPdt();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log31");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("199L")) {
                            MESSAGE = "Downloading Lockday...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadLockDays();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log32");
                                toast_flg = "error";
                            }
                        } else if (indexes[i].equalsIgnoreCase("405D")) {
                            MESSAGE = "Downloading Lockday...";
                            publishProgress("nontimer");
                            String stat = downloadData.downloadDocItemRateMst();
                            if (!stat.equalsIgnoreCase("success")) {
                                toast_flg = stat;
                                Log.e("Log Error", "Log33");
                                toast_flg = "error";
                            }
                        }
                    }
                } else if (params[0].equalsIgnoreCase("sendpendingdata")) {
                    MESSAGE = "Please wait....";
                    publishProgress("nontimer");
                    // Place names are looked up only when an API key is set; the value "nokey"
                    // turns the lookup off. The requests are only queued here and are answered
                    // later on the main thread, possibly after this task has finished.
                    if (!pref.getString("C_API_KEY", "n.a").equalsIgnoreCase("nokey")) {
                        getPlaceNames(); //send locationName
                    }
                    String[] login = mDb
                            .getRowData(
                                    "Elearn_UserInfo",
                                    new String[]{
                                            "c_userid",
                                            "c_password"},
                                    "_id = 1", "_id");

                    // Same server check as in the updates job; only the handling of the reply
                    // differs.
                    WebServiceConnectingLogin wsc = new WebServiceConnectingLogin();
                    String soapResult = wsc
                            .SoapAction(
                                    new String[]{"companyID",
                                            "fscode", "indexno", "data"},
                                    new String[]{
                                            pref.getString(
                                                    "companyid",
                                                    "n.a"),
                                            fs_code,
                                            "199",
                                            login[0] + "~" + login[1]
                                                    + "|783"},
                                    pref.getString("company", "n.a"));
                    if (!soapResult.equalsIgnoreCase("requestError") && !soapResult.equalsIgnoreCase("responseError")) {
                        String[] status = XMLfunctions.ParseData(soapResult,
                                "c_description", "Mastersrow");
                        if (status[0].equalsIgnoreCase("1")) {
                            Log.e("PendingSend", "Hi");
                            AppFunction.insertUser(mDb, soapResult, login[0].toUpperCase(Locale.ENGLISH).trim(),
                                    login[1], pref.getString("companyid", "n.a")
                                            .toUpperCase(Locale.ENGLISH).trim(), pref);
                            publishProgress("timer");

                            // A valid user sets isOk and "validuser", which onPostExecute turns
                            // into pending-data sending. A "1" in n_cat_edetail overrides that, so
                            // sending does not start and the logout alert is shown.
                            isOk = true;
                            toast_flg = "validuser";
                            String[] check_dcr_flg = XMLfunctions.ParseData(soapResult, "n_cat_edetail", "Mastersrow");
                            if (check_dcr_flg[0].equalsIgnoreCase("1")) {
                                toast_flg = "cat_edetail";
                            }

                        } else {
                            toast_flg = "inactive_user";
                        }
                    }
                }
            } else {
                // No reachable server: onPostExecute shows the no-connection toast.
                toast_flg = "connectionFail";
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Replaces the idle timer with one lasting sessiontimeout minutes (default 30, so 30 x
            // 60 x 1000 = 1,800,000 ms, ticking every second). It is not started here; onPause
            // starts it, so the new length applies from the next pause. Other values, such as
            // "nontimer", change nothing.
            if (values[0].equalsIgnoreCase("timer")) {
                MyApplication.timer.cancel();
                MyApplication.timer = new CountDownTimer(
                        pref.getInt("sessiontimeout", 30)
                                * 60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // When the timer runs out, the logout action is broadcast as an intent.
                        Log.v("Test", "Call Logout by Service");
                        Intent broadCastIntent = new Intent();
                        broadCastIntent
                                .setAction("com.caldevex.sfa.intent.action.ACTION_LOGOUT");
                        broadCastIntent.putExtra("value", "TestValue");
                        sendBroadcast(broadCastIntent);
                    }
                };
            }

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // After every run, whatever its outcome, the screen-on flag is cleared and both
            // image-loader caches are emptied before the result is shown.
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.clearDiscCache();
            imageLoader.clearMemoryCache();
            pdlg.dismiss();
            // Each outcome string maps to one reaction. Error strings show an alert or toast only,
            // while the alerts for work-status change, inactive user and "no updates" set result
            // 13 and close the screen on OK.
            if (toast_flg == "error") {
                CustomAlert alert = new CustomAlert(Stockist_Fmcg_Activity.this);
                alert.singleChoiceAlert("Message",
                        "Connection failed. Please download data manually after some time.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                    }

                    @Override
                    public void onCancelClickListener() {
                    }
                });

            } else if (toast_flg == "downloadSuccess") {
                Toast.makeText(Stockist_Fmcg_Activity.this,
                        "Data downloaded successfully!",
                        Toast.LENGTH_LONG).show();

            } else if (toast_flg == "connectionFail") {
                Toast.makeText(Stockist_Fmcg_Activity.this, "No internet connection !",
                        Toast.LENGTH_LONG).show();
            } else if (toast_flg.equalsIgnoreCase("update_error")) {
                CustomAlert alert = new CustomAlert(Stockist_Fmcg_Activity.this);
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
                CustomAlert alert = new CustomAlert(Stockist_Fmcg_Activity.this);
                alert.singleChoiceAlert("Message",
                        "Data updated successfully", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                    }

                    @Override
                    public void onCancelClickListener() {
                    }
                });
            } else if (toast_flg.equalsIgnoreCase("cat_edetail")) {
                CustomAlert alert = new CustomAlert(Stockist_Fmcg_Activity.this);
                alert.singleChoiceAlert("Message",
                        "Work status changed. You will be logged out from the application.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                        // Result 13 tells the caller that this screen closed for a logout.
                        setResult(13);
                        finish();
                    }

                    @Override
                    public void onCancelClickListener() {
                    }
                });
            } else if (toast_flg.equalsIgnoreCase("inactive_user")) {
                CustomAlert alert = new CustomAlert(Stockist_Fmcg_Activity.this);
                alert.singleChoiceAlert("Message",
                        "User is inactive or invalid. You will be logged out from the application.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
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
                CustomAlert alert = new CustomAlert(Stockist_Fmcg_Activity.this);
                alert.singleChoiceAlert("Message", "Data updated successfully", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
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
                CustomAlert alert = new CustomAlert(Stockist_Fmcg_Activity.this);
                alert.singleChoiceAlert("Message",
                        "User is inactive or invalid. Sending is cancelled. You will be logged out from the application.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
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
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // FMCG companies use SendPendingDataFmcg and all others use SendPendingDataNew.
                // runningTask records that one of them has started.
                if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
                    sendPendingDataFmcg = new SendPendingDataFmcg(
                            Stockist_Fmcg_Activity.this, mDb);
                    sendPendingDataFmcg.execute("");
                } else {
                    sendPendingDataNew = new SendPendingDataNew(
                            Stockist_Fmcg_Activity.this, mDb, "", "0", "");
                    sendPendingDataNew.execute("");
                }
                runningTask = true;
            }
        }
    }

    SendPendingDataFmcg sendPendingDataFmcg;
    SendPendingDataNew sendPendingDataNew;
    /**
     * Static flag shared across instances.
     */
    public static boolean isSendDcrDocDet = false;
    /**
     * Index strings picked up by the download job of TaskSent.
     */
    String[] indexes;
    /**
     * Shared by the ICON, SLIDE and PDF steps to carry whether a batch may be, and was, completed.
     */
    boolean flag;
    /**
     * Outcome of the current TaskSent run; empty when nothing was decided.
     */
    String toast_flg;
    String dcrNo;
    /**
     * Report numbers of unsent images, set both by the save button and by CameraImageAsync4.
     */
    String[] camRowID;
    /**
     * One request queue for all place lookups. It is created lazily with the application context
     * and kept in a static field, so repeated lookups share it and it holds no reference to this
     * activity.
     */
    private static RequestQueue placeQueue;

    /**
     * Records a visit location for one code in the current report, together with device details.
     */
    protected void getLocation(String code) {
        String bl = String.valueOf(AppFunction.getBatteryLevel(Stockist_Fmcg_Activity.this));
        boolean netFlag = AppFunction.isGPRSAvailable(Stockist_Fmcg_Activity.this);
        boolean nwFlag = AppFunction.isMobileNetworkAvailable(Stockist_Fmcg_Activity.this);
        String deviceName = AppFunction.getDeviceName();
        String osName = String.valueOf(Build.VERSION.SDK_INT);
        String deviceID = pref.getString("devID", "none");
        // Stores the coordinates as one "latitude,longitude" string in n_amount, for example
        // "12.97,77.59". Signal and data flags are "1" or "0", and c_locname is empty.
        // getPlaceNames later selects rows by that empty name and splits the string at the comma.
        mDb.insertData(10, new String[]{"n_dwr_no", "c_code", "n_amount",
                        "C_CHARGE", "C_BRAND", "C_DEVID", "C_VERSION", "N_SIGNAL",
                        "N_GPRS", "c_locname"},
                new String[]{bundle.getString("dcr_no"), code, gpsTracker.getLatitude() + "," + gpsTracker.getLongitude(), bl,
                        deviceName, deviceID, osName,
                        nwFlag ? String.valueOf(1) : String.valueOf(0),
                        netFlag ? String.valueOf(1) : String.valueOf(0), ""}, "Elearn_Dcr_doc_loc");
    }

    /**
     * Turns coordinates into the first result's first address line and sub-admin area, joined by a
     * comma.
     */
    public String getAddress(double latitude, double longitude) {
        String addressDix = "";
        try {
            // A latitude or longitude of exactly 0 returns an empty string without calling the
            // Geocoder.
            if (latitude != 0 && longitude != 0 && latitude != 0 && longitude != 0) {
                Geocoder geocoder;
                List<Address> addresses;
                geocoder = new Geocoder(this, Locale.getDefault());
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    try {
                        Address obj = addresses.get(0);
                        addressDix = obj.getAddressLine(0) + "," + obj.getSubAdminArea();
                    } catch (Exception e) {
                    }
                } else {
                    addressDix = "";
                }
            } else {
                addressDix = "";
            }

        } catch (IOException e) {
            // An IOException from the Geocoder is printed and shown as a toast, and an empty
            // string is returned.
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return addressDix;
    }

    /**
     * Starts a place-name lookup for every unsent location row whose name is still empty.
     */
    private void getPlaceNames() {
        // Rows whose lookup failed earlier still have an empty name, so each call tries them
        // again.
        List<String[]> myList = mDb.getData("SELECT n_amount,_id from Elearn_Dcr_doc_loc WHERE c_locname = '' and N_SENT = 0 order by _id");
        MyApplication.logite("UnsendSIZEE", myList.size() + "-");
        for (int i = 0; i < myList.size(); i++) {
            // The stored value must contain a comma; the part before it is the latitude and the
            // part after it the longitude.
            String LAT = myList.get(i)[0].toString().split(",")[0];
            String LON = myList.get(i)[0].toString().split(",")[1];

            getplace(LAT, LON, myList.get(i)[1]);

        }
    }

    // Reverse-geocodes the stored coordinates and saves the place name for the row
    private void getplace(String LAT, String LON, String _ID) {
        // Kept in a final local so both response callbacks can update the same row.
        final String slno = _ID;
        // The base address comes from the sfa.geocode system property, with the public geocoding
        // endpoint as the fallback. The key is the stored C_API_KEY.
        String url = System.getProperty("sfa.geocode", "https://maps.googleapis.com") + "/maps/api/geocode/json?latlng=" + LAT + "," + LON + "&key=" + pref.getString("C_API_KEY", "n.a") + "";
        // The queue is created on the first lookup only and reused afterwards.
        if (placeQueue == null)
            placeQueue = Volley.newRequestQueue(getApplicationContext());
        RequestQueue queue = placeQueue;
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                (Response.Listener<JSONObject>) response -> {
                    try {
                        // A response without "results" leaves the row untouched. An empty result
                        // list writes an empty name, so the row stays eligible for the next pass.
                        if (response.has("results")) {
                            JSONArray results = response.getJSONArray("results");
                            if (results.length() > 0) {
                                // Only the first result is used; its formatted_address becomes the
                                // row's place name.
                                JSONObject add = results.getJSONObject(0);
                                addressNew = add.getString("formatted_address");
                                mDb.updateAnyData("Elearn_Dcr_doc_loc",
                                        new String[]{"c_locname",},
                                        new String[]{addressNew}, "_id = '" + slno + "'");
                            } else {
                                mDb.updateAnyData("Elearn_Dcr_doc_loc",
                                        new String[]{"c_locname",},
                                        new String[]{""}, "_id = '" + slno + "'");
                            }
                        }
                    } catch (Exception e) {
                        // A reply that cannot be parsed also writes an empty name, so the row is
                        // tried again later.
                        mDb.updateAnyData("Elearn_Dcr_doc_loc",
                                new String[]{"c_locname",},
                                new String[]{""}, "_id = '" + slno + "'");
                        e.printStackTrace();
                    }
                }, error -> {
            // Network or server errors write an empty name as well, keeping the row eligible for
            // retry.
            mDb.updateAnyData("Elearn_Dcr_doc_loc",
                    new String[]{"c_locname",},
                    new String[]{""}, "_id = '" + slno + "'");

            Log.d("Error.Response", error.toString());

        });
        // Queued without waiting; the listeners above run when the reply arrives.
        queue.add(jsObjRequest);

    }

}
