/*
 * Shows the slide titles available for one customer call as a two-column grid of thumbnails, and
 * records the visit in local tables before opening SwitcherNew when a title is chosen. onCreate
 * first calls initialise, which reads the call context from intent extras and the FSCODE
 * preferences. One of several SQL queries then fills edetailItem, chosen by the fstype, entryType
 * and companyType values and a core-product flag, and ImageAdapter is bound to that list. A tap on
 * a tile passes download checks and reaches saveDcrbutton, which writes rows through generateDwr
 * and starts SwitcherNew; a long press on a doctor call goes through senddoctorRole to
 * DoctorRoleDialog. onActivityResult joins the two flows: result 0 reopens SwitcherNew for the
 * long-pressed tile, and results 1 or 13 are passed up and close this screen.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.List;

/**
 * Suppresses the lint warning about inflating list rows without reusing the recycled view;
 * WorkWith.getView inflates a new row on every call.
 */
@SuppressLint("ViewHolder")
public class Edetail_Product_Selection_Activity extends Activity {

    /**
     * Shared database handle held by MyApplication; every query and write in this screen goes
     * through it.
     */
    LocalDatabase mDb = MyApplication.mDb;
    private GridView grid;
    Bundle intentExtras;
    /**
     * doc_code and d_cat_code are fixed in initialise from the intent extras. dcr_no and item_code
     * are assigned only by generateDwr and are later forwarded as extras.
     */
    private String doc_code, dcr_no, item_code, d_cat_code;
    private ToggleButton tog_demo;
    /**
     * Rows from the loadImages or loadImagesChemist query, each with six columns: item name, title
     * code, title name, the sort flag 'A' or 'B', priority, and image file name or its NOIMAGE
     * default. The adapter indexes these positions directly.
     */
    private List<String[]> edetailItem;
    private ImageAdapter imageAdapter;
    /**
     * mcr_workwith is set only in the mcr branch of initialise and stays null otherwise, yet it is
     * still passed as the workwith_code extra.
     */
    String subarea, repdate, mcr_workwith;
    private WorkWith workWith;
    SharedPreferences pref;
    /**
     * Stored in n_dcr_mcr_flag of newly inserted Elearn_Dwr rows; it becomes "1" only when
     * initialise takes the mcr branch.
     */
    private String dcr_mcr_flag = "0";
    ListView lv_docwise_workwith1;
    GPSTracker gpsTracker;

    /**
     * Base URI of the Images folder under the app's internal files directory; getView appends each
     * thumbnail file name to it.
     */
    String imageFilepath = "";

    ImageLoader imageLoader;

    /**
     * Universal Image Loader options: memory and disk caching, the no_images drawable on failure,
     * power-of-two downsampling and ARGB_8888 bitmaps.
     */
    DisplayImageOptions displayImage;

    /**
     * Grid position of the last long-pressed tile, which onActivityResult uses to pick a title
     * code. It keeps the default 0 until a long press sets it.
     */
    private int posi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "Edetail_Product_Selection_Activity");
        setContentView(R.layout.edetail_product);
        setResult(1);
        initialise();
        new MultipleLoginLogoutCheck(this).getLoginStatus();
        if (intentExtras.getString("className").equalsIgnoreCase("Chemist_MSR_Act")) {
            loadImagesChemist();
        } else {
            loadImages();

        }
        imageAdapter = new ImageAdapter(this);
        grid.setAdapter(imageAdapter);


    }

    @Override
    public void onUserInteraction() {
        if (MyApplication.countDownTimer == null) {
            CommonFunction.sessionTout(this);
        } else {
            MyApplication.countDownTimer.cancel();
            CommonFunction.sessionTout(this);
        }

    }

    /**
     * Shows "No Slides Available" and closes this screen when OK is tapped. loadImages calls it
     * only on its core-product paths when the query returns no rows.
     */
    public void isEmpty1() {
        AlertDialog dialog = new AlertDialog.Builder(Edetail_Product_Selection_Activity.this).setTitle("Message").setIcon(R.drawable.ggsfa04)
                .setMessage("No Slides Available").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        finish();

                    }
                }).show();
    }

    /**
     * Query choice for Chemist_MSR_Act callers. The first branch runs only when fstype is not "1"
     * and entryType is "mcr", which is exactly when initialise sets mcr_workwith, so the work-with
     * code can be matched there alongside the fscode preference. Unlike loadImages it ignores the
     * core-product flag and never shows the no-slides dialog, so an empty result simply leaves an
     * empty grid.
     */
    private void loadImagesChemist() {
        // The entryType extra is read only when fstype is not "1"; with fstype "1" the && stops
        // before that call.
        if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
            if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
                // FMCG rows all carry flag 'B' and priority '0', so the ORDER BY sorts them by
                // item name only. Titles are filtered by the customer's category and the work-with
                // code, not by doc_code.
                edetailItem = mDb.getData("SELECT DISTINCT T1.C_ITEM_NAME, T1.C_TITLE_CODE, T1.C_TITLE_NAME, " +
                        "'B' FLAG, '0' N_PRIORITY, IFNULL(T2.c_image_filename, 'NOIMAGE') FROM ELEARN_MASTER T1 " +
                        "LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET ) T2 ON T1.C_TITLE_CODE = T2.C_TITLE_CODE " +
                        "WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN D_FROM_DATE AND T1.D_TO_DATE " +
                        "AND T1.C_DOC_CAT = '" + d_cat_code + "' AND T1.C_FSCODE = '" + mcr_workwith + "' " +
                        "GROUP BY T1.c_title_code ORDER BY FLAG, N_PRIORITY, T1.C_ITEM_NAME");
            } else {
                // Two halves joined by UNION. The 'A' half keeps titles whose item is mapped to
                // this doc_code in ELEARN_DCR_MASTER, with that mapping's priority. The 'B' half
                // keeps items mapped to the same fscodes whose code has no mapping to this
                // doc_code. ORDER BY FLAG therefore lists every mapped title first, by priority.
                // GROUP BY on the title code collapses several ELEARN_DET files of one title to
                // one row. The date test compares today's UTC date as 'YYYY-MM-DD' text with
                // D_FROM_DATE and D_TO_DATE, so those columns must use the same format.
                edetailItem = mDb.getData("SELECT DISTINCT T.C_ITEM_NAME, T.C_TITLE_CODE, T.C_TITLE_NAME, " +
                        "'A' FLAG, T1.N_PRIORITY,  IFNULL(t2.c_image_filename, 'NOIMAGE') " +
                        "FROM ELEARN_MASTER T INNER JOIN ELEARN_DCR_MASTER T1 " +
                        "ON T1.C_CODE = T.C_ITEM_CODE AND (T1.C_FSCODE = '" + mcr_workwith + "' or T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "') " +
                        "AND T1.C_DOC_CODE = '" + doc_code + "' " +
                        "LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET ) T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
                        "WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) " +
                        "BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT = '" + d_cat_code + "' AND (T.C_FSCODE = '" + mcr_workwith + "' OR T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ) " +
                        "GROUP BY t2.c_title_code UNION " +
                        "SELECT DISTINCT T.C_ITEM_NAME, T.C_TITLE_CODE, T.C_TITLE_NAME, " +
                        "'B' FLAG, '0' N_PRIORITY, IFNULL(t2.c_image_filename, 'NOIMAGE') " +
                        "FROM ELEARN_MASTER T INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE " +
                        "AND ( T1.C_FSCODE = '" + mcr_workwith + "' OR T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ) " +
                        "AND C_CODE NOT IN (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE ( C_FSCODE = '" + mcr_workwith + "' OR T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ) AND C_DOC_CODE = '" + doc_code + "') " +
                        "LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET ) T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
                        "WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) " +
                        "BETWEEN T.D_FROM_DATE AND T.D_TO_DATE " +
                        "AND T.C_DOC_CAT = '" + d_cat_code + "' AND ( T.C_FSCODE = '" + mcr_workwith + "' OR T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ) GROUP BY t2.c_title_code ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME");

                for (int i = 0; i < edetailItem.size(); i++) {
                    for (int j = 0; j < edetailItem.size(); j++) {

                    }
                }
            }
        } else {
            if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
                // Outside the mcr branch only the fscode preference is matched, with "n.a" when it
                // is unset. The ELEARN_DET subquery keeps only file names ending in .jpg, so a
                // title whose files all have other endings gets 'NOIMAGE'.
                edetailItem = mDb.getData("SELECT DISTINCT T1.C_ITEM_NAME, T1.C_TITLE_CODE, T1.C_TITLE_NAME, 'B' FLAG, '0' N_PRIORITY, IFNULL(T2.c_image_filename, 'NOIMAGE') FROM ELEARN_MASTER T1 LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET WHERE C_IMAGE_FILENAME LIKE '%.jpg') T2 ON T1.C_TITLE_CODE = T2.C_TITLE_CODE WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN D_FROM_DATE AND T1.D_TO_DATE AND T1.C_DOC_CAT = '" + d_cat_code + "' AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' GROUP BY T1.c_title_code ORDER BY FLAG, N_PRIORITY, T1.C_ITEM_NAME");
            } else {
                // Same A/B split as the mcr query, but keyed on the fscode preference alone. The
                // 'A' half defaults a missing image to 'NOIMAGE.jpg' and the 'B' half to
                // 'NOIMAGE'; getView leaves both names unchanged, because 'NOIMAGE' has no dot and
                // the other already ends in jpg.
                edetailItem = mDb.getData("SELECT DISTINCT T.C_ITEM_NAME, T.C_TITLE_CODE, T.C_TITLE_NAME, 'A' FLAG, T1.N_PRIORITY,  IFNULL(t2.c_image_filename, 'NOIMAGE.jpg') " +
                        "FROM ELEARN_MASTER T INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
                        "AND T1.C_DOC_CODE = '" + doc_code + "' " +
                        "LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
                        "WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE " +
                        "AND T.C_DOC_CAT = '" + d_cat_code + "' AND T.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' GROUP BY t2.c_title_code UNION " +
                        "SELECT DISTINCT T.C_ITEM_NAME, T.C_TITLE_CODE, T.C_TITLE_NAME, 'B' FLAG, '0' N_PRIORITY, IFNULL(t2.c_image_filename, 'NOIMAGE') " +
                        "FROM ELEARN_MASTER T INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
                        "AND C_CODE NOT IN (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND C_DOC_CODE = '" + doc_code + "') " +
                        "LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
                        "WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT = '" + d_cat_code + "' AND T.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' GROUP BY t2.c_title_code ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME");

            }
        }
    }

    /**
     * General query choice. It uses the same fstype/entryType test as loadImagesChemist, then
     * companyType, then, for non-FMCG companies, N_CORE_PRODUCT_FLAG from Elearn_UserInfo. With
     * flag "1" only the 'A' half is loaded, meaning titles mapped to this doc_code, and an empty
     * result shows isEmpty1, which closes the screen on OK. Any other flag value also appends the
     * unmapped 'B' titles after them.
     */
    private void loadImages() {
        if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
            if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
                edetailItem = mDb.getData("SELECT DISTINCT T1.C_ITEM_NAME, T1.C_TITLE_CODE, T1.C_TITLE_NAME, " +
                        "'B' FLAG, '0' N_PRIORITY, IFNULL(T2.c_image_filename, 'NOIMAGE') FROM ELEARN_MASTER T1 " +
                        "LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET ) T2 ON T1.C_TITLE_CODE = T2.C_TITLE_CODE " +
                        "WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN D_FROM_DATE AND T1.D_TO_DATE " +
                        "AND T1.C_DOC_CAT = '" + d_cat_code + "' AND T1.C_FSCODE = '" + mcr_workwith + "' " +
                        "GROUP BY T1.c_title_code ORDER BY FLAG, N_PRIORITY, T1.C_ITEM_NAME");
            } else {
                // Only the first row's value is used, so the query expects Elearn_UserInfo to hold
                // at least one row.
                String[] coreData = mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo").get(0);
                if (coreData[0].toString().equalsIgnoreCase("1")) {
                    edetailItem = mDb.getData("SELECT DISTINCT T.C_ITEM_NAME, T.C_TITLE_CODE, T.C_TITLE_NAME, " +
                            "'A' FLAG, T1.N_PRIORITY,  IFNULL(t2.c_image_filename, 'NOIMAGE') " +
                            "FROM ELEARN_MASTER T INNER JOIN ELEARN_DCR_MASTER T1 " +
                            "ON T1.C_CODE = T.C_ITEM_CODE AND (T1.C_FSCODE = '" + mcr_workwith + "' OR  T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "') " +
                            "AND T1.C_DOC_CODE = '" + doc_code + "' " +
                            "LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET ) T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE WHERE C_TITLE_ACTIVE = '0' " +
                            "AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT = '" + d_cat_code + "' AND (T.C_FSCODE = '" + mcr_workwith + "' OR T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "') " +
                            "GROUP BY t2.c_title_code " +
                            "ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME");
                    // Only the core-product queries report an empty list. onCreate still sets the
                    // adapter afterwards, so the grid stays empty behind the dialog.
                    if (edetailItem.size() == 0) {
                        isEmpty1();
                    }
                } else {
                    edetailItem = mDb.getData("SELECT DISTINCT T.C_ITEM_NAME, T.C_TITLE_CODE, T.C_TITLE_NAME, " +
                            "'A' FLAG, T1.N_PRIORITY,  IFNULL(t2.c_image_filename, 'NOIMAGE') " +
                            "FROM ELEARN_MASTER T INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND (T1.C_FSCODE = '" + mcr_workwith + "' or T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "') AND T1.C_DOC_CODE = '" + doc_code + "' " +
                            "LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET ) T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE WHERE C_TITLE_ACTIVE = '0' " +
                            "AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT = '" + d_cat_code + "' AND (T.C_FSCODE = '" + mcr_workwith + "' OR T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ) GROUP BY t2.c_title_code UNION SELECT DISTINCT T.C_ITEM_NAME, T.C_TITLE_CODE, T.C_TITLE_NAME, " +
                            "'B' FLAG, '0' N_PRIORITY, IFNULL(t2.c_image_filename, 'NOIMAGE') FROM ELEARN_MASTER T INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND ( T1.C_FSCODE = '" + mcr_workwith + "' OR T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ) AND C_CODE NOT IN (SELECT DISTINCT C_CODE FROM " +
                            "ELEARN_DCR_MASTER WHERE ( C_FSCODE = '" + mcr_workwith + "' OR T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ) AND C_DOC_CODE = '" + doc_code + "') LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET ) T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE WHERE C_TITLE_ACTIVE = '0' " +
                            "AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT = '" + d_cat_code + "' AND ( T.C_FSCODE = '" + mcr_workwith + "' OR T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' ) GROUP BY t2.c_title_code ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME");

                    for (int i = 0; i < edetailItem.size(); i++) {
                        for (int j = 0; j < edetailItem.size(); j++) {

                        }
                    }
                }
            }
        } else {
            // Non-mcr FMCG branch: same shape as the mcr FMCG query, but keyed on the fscode
            // preference and limited to .jpg file names.
            if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
                edetailItem = mDb.getData("SELECT DISTINCT T1.C_ITEM_NAME, T1.C_TITLE_CODE, T1.C_TITLE_NAME, 'B' " +
                        "FLAG, '0' N_PRIORITY, IFNULL(T2.c_image_filename, 'NOIMAGE') FROM ELEARN_MASTER " +
                        "T1 LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET WHERE C_IMAGE_FILENAME LIKE '%.jpg') T2 " +
                        "ON T1.C_TITLE_CODE = T2.C_TITLE_CODE WHERE C_TITLE_ACTIVE = '0' " +
                        "AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN D_FROM_DATE AND T1.D_TO_DATE AND T1.C_DOC_CAT = '" + d_cat_code + "' AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
                        "GROUP BY T1.c_title_code ORDER BY FLAG, N_PRIORITY, T1.C_ITEM_NAME");
            } else {
                String[] coreData = mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo").get(0);
                if (coreData[0].toString().equalsIgnoreCase("1")) {
                    // Non-mcr core-product query: only mapped titles, matched on the fscode
                    // preference. Sorting is by flag and priority without the item-name tiebreak
                    // the other queries add.
                    edetailItem = mDb.getData("SELECT DISTINCT T.C_ITEM_NAME, T.C_TITLE_CODE, T.C_TITLE_NAME, 'A' FLAG, T1.N_PRIORITY,  IFNULL(t2.c_image_filename, 'NOIMAGE.jpg') FROM ELEARN_MASTER T" +
                            " INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND T1.C_DOC_CODE = '" + doc_code + "'" +
                            " LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE " +
                            "AND T.C_DOC_CAT = '" + d_cat_code + "' AND T.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' GROUP BY t2.c_title_code ORDER BY FLAG, N_PRIORITY");
                    if (edetailItem.size() == 0) {
                        isEmpty1();
                    }
                } else {
                    // Non-mcr, non-core query: 'A' titles mapped to doc_code, followed by 'B'
                    // titles whose item has no mapping to it, both under the fscode preference.
                    edetailItem = mDb.getData("SELECT DISTINCT T.C_ITEM_NAME, T.C_TITLE_CODE, T.C_TITLE_NAME, 'A' FLAG, T1.N_PRIORITY,  IFNULL(t2.c_image_filename, 'NOIMAGE.jpg') FROM ELEARN_MASTER T" +
                            " INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND T1.C_DOC_CODE = '" + doc_code + "'" +
                            " LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT = '" + d_cat_code + "'" +
                            " AND T.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' GROUP BY t2.c_title_code UNION SELECT DISTINCT T.C_ITEM_NAME, T.C_TITLE_CODE, T.C_TITLE_NAME, 'B' FLAG, '0' N_PRIORITY, IFNULL(t2.c_image_filename, 'NOIMAGE') " +
                            "FROM ELEARN_MASTER T INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND C_CODE NOT IN (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND C_DOC_CODE = '" + doc_code + "')" +
                            " LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT = '" + d_cat_code + "' AND T.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' GROUP BY t2.c_title_code " +
                            "ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME");
                }

            }
        }
    }

    /**
     * Fills the shared state the other methods read, so it runs first in onCreate. The extras
     * n_type and dcr_no must be present, plus rowid for types 1 and 2 or doctor for other types.
     * Each lookup takes index [0], so a lookup that returns no rows throws here and the screen
     * does not open.
     */
    private void initialise() {
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        intentExtras = getIntent().getExtras();

        imageFilepath = "file:///" + getFilesDir().getAbsolutePath() + File.separator + "Images/";
        imageLoader = ImageLoader.getInstance();

        displayImage = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageOnFail(R.drawable.no_images).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();


        // Types "1" and "2" identify the call by a DCR row id. Type "3" reads the category from
        // Elearn_Chemist, and any other value is looked up in Elearn_Stockist.
        if (intentExtras.getString("n_type").equalsIgnoreCase("1")) {
            // rowid is the _id of the Elearn_Dcr_Doctor row; the customer code found there keys
            // every later lookup and write in this screen.
            doc_code = mDb.getUserData("Elearn_Dcr_Doctor", "c_code", "_id = '" + intentExtras.getString("rowid") + "'", "_id")[0];
            d_cat_code = mDb.getUserData("Elearn_Doctor", "c_cat_code", "c_code = '" + doc_code + "'", "_id")[0];

        } else if (intentExtras.getString("n_type").equalsIgnoreCase("2")) {
            doc_code = mDb.getUserData("Elearn_Dcr_other", "c_code", "_id = '" + intentExtras.getString("rowid") + "'", "_id")[0];
            d_cat_code = mDb.getUserData("Elearn_Other", "c_cat_code", "c_code = '" + doc_code + "'", "_id")[0];
        } else if (intentExtras.getString("n_type").equalsIgnoreCase("3")) {
            // Chemist and stockist calls pass the customer code directly in the doctor extra.
            doc_code = intentExtras.getString("doctor");
            d_cat_code = mDb.getUserData("Elearn_Chemist", "c_cat_code", "c_code = '" + doc_code + "'", "_id")[0];
        } else {
            doc_code = intentExtras.getString("doctor");
            d_cat_code = mDb.getUserData("Elearn_Stockist", "c_cat_code", "c_code = '" + doc_code + "'", "_id")[0];

        }

        // subarea and repdate come from the Elearn_Dcr row for dcr_no. repdate is the date key of
        // every DWR, note and sample row written or looked up later.
        subarea = mDb.getUserData("Elearn_Dcr", "c_place_of_work", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];
        repdate = mDb.getUserData("Elearn_Dcr", "d_rep_date", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];
        tog_demo = (ToggleButton) findViewById(R.id.tog_demo);
        grid = (GridView) findViewById(R.id.list);
        // Two thumbnails per grid row.
        grid.setNumColumns(2);
        // Built here because its constructor reads intentExtras, which is set above.
        workWith = new WorkWith(Edetail_Product_Selection_Activity.this);
        tog_demo = (ToggleButton) findViewById(R.id.tog_demo);
        // Decides mcr_workwith and dcr_mcr_flag. Both require entryType "mcr" and an fstype other
        // than "1", which is the same test the load methods apply before putting mcr_workwith into
        // their queries.
        if (!pref.getString("fstype", "1").equalsIgnoreCase("1"))
        {
            if (!(intentExtras.getString("n_type").equalsIgnoreCase("1")) &&
                    !(intentExtras.getString("n_type").equalsIgnoreCase("2"))) {
                if (intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
                    // For types other than 1 and 2, the work-with code is the c_worked_with column
                    // of the day's Elearn_Dcr row.
                    mcr_workwith = mDb.getUserData("Elearn_Dcr", "c_worked_with", "n_dwr_no = '" + intentExtras.getString("dcr_no") + "'", "_id")[0];
                    dcr_mcr_flag = "1";
                }
            } else {
                if (intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
                    // Doctor and other calls read the work-with codes stored for this call row and
                    // type. When there are several, only index 0 is used.
                    mcr_workwith = mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "c_code", "n_dwr_no = '" + intentExtras.getString("rowid") + "' and n_type = " + intentExtras.getString("n_type"), "_id")[0];
                    dcr_mcr_flag = "1";
                }
            }
        }
        if (pref.getString("n_company_status", "1").equalsIgnoreCase("0")) {

        } else {

        }
    }

    /**
     * Informational dialog whose OK button only closes it; the long-press handler uses it for the
     * role-not-downloaded message.
     */
    public void isEmpty(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(Edetail_Product_Selection_Activity.this).setTitle("Message").setIcon(R.drawable.ggsfa04)
                .setMessage(msg).setNeutralButton("OK", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Records that title_code was chosen for the current call. The work type, stayed-at place and
     * place of work on the Elearn_Dcr row must all be non-empty; otherwise it only shows "Select
     * all details" and leaves dcr_no untouched. When the toggle does not read "OFF", nothing is
     * written. Otherwise it updates or inserts the Elearn_Dwr and Elearn_item_note rows and makes
     * sure an Elearn_dcr_samples row exists for the doctor, date and type.
     */
    public void generateDwr(String title_code) {

        // dcr_no must hold an integer string, or parseInt throws NumberFormatException before
        // anything is written.
        int dcr_doc_no = Integer.parseInt(intentExtras.getString("dcr_no"));

        String work_with_code = "";
        // When no work-with row exists, the [0] index fails and the catch keeps the empty string,
        // which is then stored as c_worked_with.
        try {
            work_with_code = mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "c_code", "n_dwr_no = " + intentExtras.getString("rowid"), "_id")[0];
        } catch (Exception e) {

        }
        String work_type_code = mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];
        String stay_place_code = mDb.getUserData("Elearn_Dcr", "c_stayed_at", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];
        String sub_area_code = mDb.getUserData("Elearn_Dcr", "c_place_of_work", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];
        String doc_code_new = doc_code;
        String doc_cat_code = d_cat_code;
        // item_code is a field because saveDcrbutton, senddoctorRole and onActivityResult forward
        // it after this call.
        item_code = mDb.getUserData("Elearn_Master", new String[]{"c_item_code"}, new String[]{"c_title_code", title_code})[0];
        // Stored as the text "false" in every b_flag column written below.
        Boolean n_status = false;
        if (work_type_code.length() != 0 && stay_place_code.length() != 0 && sub_area_code.length() != 0) {
            dcr_no = intentExtras.getString("dcr_no");

            if (tog_demo.getText().toString().equalsIgnoreCase("OFF")) {

                //elearn_dwr
                //Duplicate data will be replaced instead of entering multiple data into the same DWE
                int rowsAffected1 = 0;
                // The match uses work type, doctor, item, date and type but not title. A second
                // title of the same item on the same call therefore rewrites the existing row's
                // c_title_code instead of adding a row. n_dcr_mcr_flag is not in the update
                // columns, so it keeps its inserted value.
                rowsAffected1 = mDb.updateDataWithClause("Elearn_Dwr", new String[]{"n_dwr_no", "c_work_type", "c_worked_with"
                                , "c_stayed_at", "c_place_of_work", "c_doc_code", "c_doc_category", "c_item_code", "c_title_code"
                                , "n_type", "d_date", "b_flag"},
                        new String[]{"" + dcr_doc_no, work_type_code, work_with_code, stay_place_code, sub_area_code, doc_code_new, doc_cat_code, item_code, title_code
                                , intentExtras.getString("n_type"), repdate, n_status.toString()},
                        "c_work_type = '" + work_type_code + "' and c_doc_code = '" + doc_code + "' and c_item_code = '" + item_code + "' and d_date = '" + repdate + "' and n_type = '" + intentExtras.getString("n_type") + "'");

                // A positive count means the item was already recorded for this call, so its note
                // and sample rows are updated to the current values rather than inserted again.
                if (rowsAffected1 > 0) {

                    //elearn_item_notes
                    int rowsAffected2 = mDb.updateDataWithClause("Elearn_item_note", new String[]{"n_dwr_no", "c_doc_code", "c_item_code"
                                    , "c_title_code", "d_date", "n_type", "b_flag"},
                            new String[]{"" + dcr_doc_no, doc_code_new, item_code, title_code, repdate, intentExtras.getString("n_type"), n_status.toString()},
                            "c_doc_code = '" + doc_code + "' and c_item_code = '" + item_code + "' and d_date = '" + repdate + "' and n_type = '" + intentExtras.getString("n_type") + "'");

                    int rowsAffected4 = mDb.updateDataWithClause("Elearn_dcr_samples", new String[]{"n_dwr_no", "c_doc_code", "d_date"
                                    , "n_type", "b_flag"},
                            new String[]{"" + dcr_doc_no, doc_code, repdate, intentExtras.getString("n_type"), "false"},
                            "c_doc_code = '" + doc_code + "' and d_date = '" + repdate + "' and n_type = '" + intentExtras.getString("n_type") + "'");

                    // Update, then insert: a samples row is inserted only when no row matched the
                    // doctor, date and type.
                    if (rowsAffected4 > 0) {
                    } else {
                        mDb.insertData(5, new String[]{"n_dwr_no", "c_doc_code", "d_date"
                                , "n_type", "b_flag"}, new String[]{"" + dcr_doc_no, doc_code, repdate, intentExtras.getString("n_type"), "false"}, "Elearn_dcr_samples");
                    }

                } else {
                    //insert
                    mDb.insertData(13, new String[]{"n_dwr_no", "c_work_type", "c_worked_with"
                                    , "c_stayed_at", "c_place_of_work", "c_doc_code", "c_doc_category", "c_item_code", "c_title_code"
                                    , "n_type", "d_date", "b_flag", "n_dcr_mcr_flag"},
                            new String[]{"" + dcr_no, work_type_code, work_with_code, stay_place_code, sub_area_code, doc_code_new, doc_cat_code, item_code, title_code
                                    , intentExtras.getString("n_type"), repdate, n_status.toString(), dcr_mcr_flag}
                            , "Elearn_Dwr");

                    //elearn_item_notes
                    mDb.insertData(7, new String[]{"n_dwr_no", "c_doc_code", "c_item_code", "c_title_code", "d_date", "n_type", "b_flag"}
                            , new String[]{"" + dcr_doc_no, doc_code, item_code, title_code, repdate, intentExtras.getString("n_type"), n_status.toString()}, "Elearn_item_note");
                    // Same samples update-then-insert as the other branch, so both branches leave
                    // a samples row for this doctor, date and type.
                    int rowsAffected4 = mDb.updateDataWithClause("Elearn_dcr_samples", new String[]{"n_dwr_no", "c_doc_code", "d_date"
                                    , "n_type", "b_flag"},
                            new String[]{"" + dcr_doc_no, doc_code, repdate, intentExtras.getString("n_type"), "false"},
                            "c_doc_code = '" + doc_code + "' and d_date = '" + repdate + "' and n_type = '" + intentExtras.getString("n_type") + "'");

                    if (rowsAffected4 > 0) {
                    } else {
                        mDb.insertData(5, new String[]{"n_dwr_no", "c_doc_code", "d_date"
                                , "n_type", "b_flag"}, new String[]{"" + dcr_doc_no, doc_code, repdate, intentExtras.getString("n_type"), "false"}, "Elearn_dcr_samples");

                    }
                    // Only a fresh insert shows this toast; the update branch stays silent.
                    Toast.makeText(getApplicationContext(), "DWR details inserted", Toast.LENGTH_LONG).show();
                }
            }


        } else {
            Toast.makeText(getApplicationContext(), "Select all details", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 13 || resultCode == 1) {
            setResult(resultCode);
            finish();
        } else if (resultCode == 0) {
            Intent i = new Intent(Edetail_Product_Selection_Activity.this, SwitcherNew.class);
            i.putExtra("worktype_code", mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
            i.putExtra("workwith_code", mcr_workwith);
            i.putExtra("entryType", intentExtras.getString("entryType"));
            i.putExtra("stayedat_code", mDb.getUserData("Elearn_Dcr", "c_stayed_at", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
            i.putExtra("item_code", item_code);
            i.putExtra("subarea_code", mDb.getUserData("Elearn_Dcr", "c_place_of_work", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
            // posi is set by the long-press handler before senddoctorRole runs, so this is the
            // title that was long-pressed.
            i.putExtra("TitleCode", edetailItem.get(posi)[1]);
            i.putExtra("doc_code", doc_code);
            // The category is re-read from Elearn_Doctor here, whereas saveDcrbutton forwards
            // d_cat_code.
            i.putExtra("doc_cat_code", mDb.getUserData("Elearn_Doctor", "c_cat_code", "c_code = '" + doc_code + "'", "_id")[0]);
            i.putExtra("dcr_no", dcr_no + "");
            i.putExtra("repdate", repdate);
            i.putExtra("postdate", intentExtras.getString("postdate"));
            i.putExtra("_repdate", intentExtras.getString("_repdate"));
            i.putExtra("n_type", intentExtras.getString("n_type"));
            i.putExtra("demo_mode", tog_demo.getText().toString());
            i.putExtra("RowId", intentExtras.getString("rowid"));
            // audioRec is "yes" only when the recording preference equals "1" ignoring case; an
            // unset preference reads "n.a" and gives "no".
            if (pref.getString("recording", "n.a").equalsIgnoreCase("1"))
                i.putExtra("audioRec", "yes");
            else
                i.putExtra("audioRec", "no");
            // Request code 501 again, so the next result from SwitcherNew comes back here and is
            // handled the same way.
            startActivityForResult(i, 501);
        }
    }

    /**
     * Tap path for a tile. generateDwr writes the visit rows first, then an intent to SwitcherNew
     * is built from the same Elearn_Dcr row and the fields generateDwr set. The Pending Data
     * preference is cleared with commit, which writes synchronously before continuing. When the
     * toggle reads "ON", a confirmation dialog decides whether SwitcherNew starts; otherwise it
     * starts at once with request code 501, and its result comes back to onActivityResult.
     */
    public void saveDcrbutton(final String title_code) {
        //method to write data into local database
        generateDwr(title_code);

        final Intent i = new Intent(Edetail_Product_Selection_Activity.this, SwitcherNew.class);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("Pending Data", false);
        editor.commit();
        i.putExtra("workwith_code", mcr_workwith);
        i.putExtra("entryType", intentExtras.getString("entryType"));
        i.putExtra("worktype_code", mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
        i.putExtra("stayedat_code", mDb.getUserData("Elearn_Dcr", "c_stayed_at", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
        i.putExtra("item_code", item_code);
        i.putExtra("subarea_code", mDb.getUserData("Elearn_Dcr", "c_place_of_work", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
        i.putExtra("TitleCode", title_code);
        i.putExtra("doc_code", doc_code);
        i.putExtra("repdate", repdate);
        i.putExtra("postdate", intentExtras.getString("postdate"));
        i.putExtra("_repdate", intentExtras.getString("_repdate"));
        i.putExtra("n_type", intentExtras.getString("n_type"));
        i.putExtra("doc_cat_code", d_cat_code);
        // dcr_no is whatever generateDwr last assigned; it stays null if no call so far has passed
        // the completeness check there.
        i.putExtra("dcr_no", dcr_no);
        i.putExtra("RowId", intentExtras.getString("rowid"));
        Log.i("dfsfdsf", "" + dcr_no);
        i.putExtra("demo_mode", tog_demo.getText().toString());
        // On this path the audioRec extra is never added.
        if (tog_demo.getText().toString().equalsIgnoreCase("ON")) {
            AlertDialog dialog = new AlertDialog.Builder(
                    Edetail_Product_Selection_Activity.this)
                    .setTitle("Message")
                    .setIcon(R.drawable.ggsfa04)
                    .setMessage(
                            "Demo mode is selected, data will not be saved.")
                    .setNeutralButton("Continue",
                            new DialogInterface.OnClickListener() {

                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    // i is final so that this listener can capture it.
                                    startActivityForResult(i, 501);
                                }
                            })
                    .setNegativeButton("Cancel",
                            new DialogInterface.OnClickListener() {

                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {

                                }
                            }).create();
            // The title feature is requested before show, while the dialog's content has not yet
            // been created.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside taps are disabled, so only the two buttons close the
            // dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            WindowManager.LayoutParams WMLP = dialog.getWindow()
                    .getAttributes();
            // Places the dialog toward the right edge through its window gravity.
            WMLP.gravity = Gravity.RIGHT | Gravity.CENTER;
            dialog.getWindow().setAttributes(WMLP);
            dialog.show();
        } else {
            if (pref.getString("recording", "n.a").equalsIgnoreCase("1"))
                i.putExtra("audioRec", "yes");
            else
                i.putExtra("audioRec", "no");
            startActivityForResult(i, 501);
        }
    }

    /**
     * Long-press path for doctor calls. It records the visit through generateDwr like the tap
     * path, then opens DoctorRoleDialog with request code 0. The work-with code is index 0 of the
     * Elearn_Dcr_Doctor_Workwith codes for the call, or an empty string when none exist. The
     * dialog starts only when the toggle reads "OFF", and the long-press handler checks the same
     * condition before calling.
     */
    public void senddoctorRole(final String title_code) {
        generateDwr(title_code);


        final Intent i = new Intent(this, DoctorRoleDialog.class);
        i.putExtra("worktype_code", mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
        String workwithCode = "";
        try {
            workwithCode = mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "c_code", "n_dwr_no = " + intentExtras.getString("rowid"), "_id")[0];
        } catch (Exception e) {

        }
        if (workwithCode.length() > 0) {
            i.putExtra("workwith_code", workwithCode);
        } else {
            i.putExtra("workwith_code", "");
        }
        i.putExtra("stayedat_code", mDb.getUserData("Elearn_Dcr", "c_stayed_at", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
        i.putExtra("item_code", item_code);
        i.putExtra("subarea_code", mDb.getUserData("Elearn_Dcr", "c_place_of_work", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
        i.putExtra("TitleCode", title_code);
        i.putExtra("doc_code", doc_code);
        i.putExtra("repdate", repdate);
        i.putExtra("n_type", intentExtras.getString("n_type"));
        i.putExtra("doc_cat_code", mDb.getUserData("Elearn_Doctor", "c_cat_code", "c_code = '" + doc_code + "'", "_id")[0]);
        i.putExtra("dcr_no", dcr_no + "");
        i.putExtra("demo_mode", tog_demo.getText().toString());
        if (tog_demo.getText().toString().equalsIgnoreCase("OFF")) {
            // onActivityResult does not check this request code; its result code decides what
            // happens next.
            startActivityForResult(i, 0);

        }
    }

    @Override
    public void onBackPressed() {

        String work_type_code = mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];

        // Item and title are not part of the filter, so any title saved for this work type,
        // doctor, date and type keeps the call.
        String dwr[] = mDb.getUserData("Elearn_Dwr", "_id", "c_work_type = '" + work_type_code + "' and c_doc_code = '" + doc_code + "' and d_date = '" + repdate + "' and n_type = '" + intentExtras.getString("n_type") + "'", "_id");

        // the visited-doctor lookup only runs when no DWR entry exists
        if (dwr.length <= 0 && mDb.getUserData("Elearn_Dcr_Doctor", "_id", "_id = '" + intentExtras.getString("rowid") + "' and n_visit = 1", "_id").length <= 0) {
            mDb.deleteData("Elearn_Dcr_Doctor", "_id = '" + intentExtras.getString("rowid") + "'");
            // Work-with rows are keyed by the call row id in n_dwr_no, as in initialise and
            // WorkWith.
            mDb.deleteData("Elearn_Dcr_Doctor_Workwith", "n_dwr_no = '" + intentExtras.getString("rowid") + "'");
        }

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.timer.cancel();
        gpsTracker = new GPSTracker(this);
        if (MyApplication.isLogout) {
            MyApplication.exitApp(this, this);
            return;
        }
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        if (MyApplication.isTimeSettingChanged(this, this)) {
            return;
        }
        MyApplication.isLogout = false;
    }

    @Override
    protected void onPause() {
        // Restarts the shared timer that onResume cancelled.
        super.onPause();
        MyApplication.timer.start();
    }

    /**
     * Grid adapter over edetailItem. It reads the list at call time, so it shows whatever the load
     * method assigned before the adapter was set. Each tile binds the title text, the thumbnail, a
     * red text colour for titles already saved for this DCR and doctor, and the tap and long-press
     * handlers.
     */
    public class ImageAdapter extends BaseAdapter {
        Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            // Every branch of both load methods assigns edetailItem, and onCreate loads it before
            // creating this adapter, so it is set by the time the grid asks.
            return edetailItem.size();
        }

        /**
         * Items are not exposed through the adapter; the handlers read edetailItem by position
         * directly.
         */
        public Object getItem(int position) {

            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through ViewHolder, so every property set on a tile has to be set
         * again for each position. For that reason the text colour is reset to black before the
         * red check.
         */
        public View getView(final int position, View convertView1, ViewGroup parent) {

            ViewHolder holder;
            if (convertView1 == null) {
                convertView1 = getLayoutInflater().inflate(R.layout.thumbnail_image, parent, false);
                holder = new ViewHolder(convertView1);
                convertView1.setTag(holder);
            } else {
                holder = (ViewHolder) convertView1.getTag();
            }

            // Example: item "Alpha" with title "Launch" shows as Alpha(Launch); the title code is
            // kept as the text view's tag.
            holder.txt.setText(edetailItem.get(position)[0] + "(" + edetailItem.get(position)[2] + ")");
            holder.txt.setTag(edetailItem.get(position)[1]);
            holder.txt.setTextColor(Color.BLACK);


            // thumbnails are stored as .jpg regardless of the slide's file extension
            String imageFilename = edetailItem.get(position)[5];
            String filename =  imageFilename;
            // Example: "intro.png" becomes "intro.jpg", "Intro.JPG" is kept, and "NOIMAGE" has no
            // dot and is kept as is.
            int dot = filename.lastIndexOf('.');
            if (dot >= 0 && !filename.substring(dot + 1).equalsIgnoreCase("jpg"))
                filename = filename.substring(0, dot + 1) + "jpg";
            // Glide decodes a 150×150 centre-cropped thumbnail, caches it on disk, and shows
            // title_logo when the file cannot be loaded.
            Glide.with(Edetail_Product_Selection_Activity.this)
                    .load(imageFilepath + filename)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(150, 150)
                    .centerCrop()
                    .error(R.drawable.title_logo)
                    .into(holder.imageView);


            // Runs one query per bound tile. A title already saved in Elearn_dwr_slide for this
            // dcr_no and doctor is drawn in red.
            if (mDb.getUserData("Elearn_dwr_slide", "_id", "c_title_code = '" + edetailItem.get(position)[1] + "' " +
                    "and n_dwr_no = '" + intentExtras.getString("dcr_no") + "' and c_doc_code = '" + doc_code + "'", "_id").length > 0) {
                holder.txt.setTextColor(Color.RED);
            }

            // Tap handler. It checks whether Elearn_modified_date has a SLIDE row with n_flag 0,
            // and whether any Elearn_Det row of this title has n_download_status 1. With such a
            // SLIDE row, a downloaded title shows a warning and saves on OK, and an undownloaded
            // one is refused. Without it, a downloaded title saves at once and an undownloaded one
            // is refused.
            holder.txt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String[] dbMod = mDb.getUserData("Elearn_modified_date", "n_flag", "c_table_index = 'SLIDE' and n_flag = 0", "_id");
                    String[] isDownloaded = mDb.getUserData("Elearn_Det", "_id", "c_title_code = '" + edetailItem.get(position)[1] + "' and n_download_status = 1", "_id");
                    if (dbMod.length > 0) {
                        if (isDownloaded.length > 0) {
                            AlertDialog dialog = new AlertDialog.Builder(Edetail_Product_Selection_Activity.this).setTitle("Message").setIcon(R.drawable.ggsfa04)
                                    .setMessage("Edetail Slides are not downloaded properly. You can download the slides from the \"Menu Option\"").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                            // Saving still goes ahead after the warning, since OK
                                            // is the only button.
                                            saveDcrbutton(edetailItem.get(position)[1]);
                                        }
                                    }).create();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
                            WMLP.gravity = Gravity.LEFT | Gravity.CENTER;
                            dialog.getWindow().setAttributes(WMLP);
                            dialog.show();
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(Edetail_Product_Selection_Activity.this).setTitle("Message").setIcon(R.drawable.ggsfa04)
                                    .setMessage("Edetail Slides for the selected item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\"").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
                            WMLP.gravity = Gravity.LEFT | Gravity.CENTER;
                            dialog.getWindow().setAttributes(WMLP);
                            dialog.show();
                        }
                    } else {
                        if (isDownloaded.length > 0) {
                            saveDcrbutton(edetailItem.get(position)[1]);
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(Edetail_Product_Selection_Activity.this).setTitle("Message").setIcon(R.drawable.ggsfa04)
                                    .setMessage("Edetail Slides for the selected item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\"").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
                            WMLP.gravity = Gravity.LEFT | Gravity.CENTER;
                            dialog.getWindow().setAttributes(WMLP);
                            dialog.show();
                        }
                    }


                }
            });

            // The image tap repeats the text tap, so both parts of a tile behave the same; a
            // change to one handler needs the same change in the other.
            holder.imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String[] dbMod = mDb.getUserData("Elearn_modified_date", "n_flag", "c_table_index = 'SLIDE' and n_flag = 0", "_id");
                    String[] isDownloaded = mDb.getUserData("Elearn_Det", "_id", "c_title_code = '" + edetailItem.get(position)[1] + "' and n_download_status = 1", "_id");
                    if (dbMod.length > 0) {
                        if (isDownloaded.length > 0) {
                            AlertDialog dialog = new AlertDialog.Builder(Edetail_Product_Selection_Activity.this).setTitle("Message").setIcon(R.drawable.ggsfa04)
                                    .setMessage("Edetail Slides are not downloaded properly. You can download the slides from the \"Menu Option\"").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                            saveDcrbutton(edetailItem.get(position)[1]);
                                        }
                                    }).create();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
                            WMLP.gravity = Gravity.LEFT | Gravity.CENTER;
                            dialog.getWindow().setAttributes(WMLP);
                            dialog.show();
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(Edetail_Product_Selection_Activity.this).setTitle("Message").setIcon(R.drawable.ggsfa04)
                                    .setMessage("Edetail Slides for the selected item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\"").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
                            WMLP.gravity = Gravity.LEFT | Gravity.CENTER;
                            dialog.getWindow().setAttributes(WMLP);
                            dialog.show();
                        }
                    } else {
                        if (isDownloaded.length > 0) {
                            saveDcrbutton(edetailItem.get(position)[1]);
                        } else {
                            AlertDialog dialog = new AlertDialog.Builder(Edetail_Product_Selection_Activity.this).setTitle("Message").setIcon(R.drawable.ggsfa04)
                                    .setMessage("Edetail Slides for the selected item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\"").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
                            WMLP.gravity = Gravity.LEFT | Gravity.CENTER;
                            dialog.getWindow().setAttributes(WMLP);
                            dialog.show();
                        }
                    }
                }
            });

            // Long press starts the role flow for doctor calls (n_type "1") only; other types
            // reach no action. When fstype is not "1" and entryType is "mcr", types "3" and "4"
            // stop at once. Otherwise posi records the tile. A pending Elearn_modified_date row
            // with index '116' shows the role message. An undownloaded title shows a download
            // prompt, and a downloaded title with the toggle at "OFF" calls senddoctorRole.
            holder.imageView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
                        if (intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
                            if (intentExtras.getString("n_type").equalsIgnoreCase("3") || intentExtras.getString("n_type").equalsIgnoreCase("4")) {

                            } else {

                                // Set before any check, so onActivityResult can find this tile's
                                // title once DoctorRoleDialog returns.
                                posi = position;
                                String[] dbMod = mDb.getUserData("Elearn_modified_date", "n_flag", "c_table_index = '116' and n_flag = 0", "_id");
                                String[] isDownloaded = mDb.getUserData("Elearn_Det", "_id", "c_title_code = '" + edetailItem.get(position)[1] + "' and n_download_status = 1", "_id");
                                if (dbMod.length > 0) {
                                    Edetail_Product_Selection_Activity.this.isEmpty("Role is not downloaded. Please download the remaining data from the \"Menu\" option and then try again");
                                } else {
                                    if (intentExtras.getString("n_type").equalsIgnoreCase("1")) {
                                        if (isDownloaded.length > 0) {
                                            if (tog_demo.getText().toString().equalsIgnoreCase("OFF")) {
                                                senddoctorRole(edetailItem.get(position)[1]);
                                            }
                                        } else {
                                            AlertDialog dialog = new AlertDialog.Builder(Edetail_Product_Selection_Activity.this).setTitle("Message").setIcon(R.drawable.ggsfa04)
                                                    .setMessage("Edetail Slides for the current item is not downloaded. Please download the slides from the \"Menu Option\" and try again").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {

                                                            dialog.dismiss();
                                                        }
                                                    }).create();
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
                                            WMLP.gravity = Gravity.LEFT | Gravity.CENTER;
                                            dialog.getWindow().setAttributes(WMLP);
                                            dialog.show();
                                        }
                                    }
                                }
                            }
                        } else {

                            posi = position;
                            String[] dbMod = mDb.getUserData("Elearn_modified_date", "n_flag", "c_table_index = '116' and n_flag = 0", "_id");
                            String[] isDownloaded = mDb.getUserData("Elearn_Det", "_id", "c_title_code = '" + edetailItem.get(position)[1] + "' and n_download_status = 1", "_id");
                            if (dbMod.length > 0) {
                                Edetail_Product_Selection_Activity.this.isEmpty("Role is not downloaded. Please download the remaining data from the \"Menu\" option and then try again");
                            } else {
                                if (intentExtras.getString("n_type").equalsIgnoreCase("1")) {
                                    if (isDownloaded.length > 0) {

                                        if (tog_demo.getText().toString().equalsIgnoreCase("OFF")) {
                                            senddoctorRole(edetailItem.get(position)[1]);
                                        }

                                    } else {
                                        AlertDialog dialog = new AlertDialog.Builder(Edetail_Product_Selection_Activity.this).setTitle("Message").setIcon(R.drawable.ggsfa04)
                                                .setMessage("Edetail Slides for the current item is not downloaded. Please download the slides from the \"Menu Option\" and try again").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int which) {

                                                        dialog.dismiss();
                                                    }
                                                }).create();
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
                                        WMLP.gravity = Gravity.LEFT | Gravity.CENTER;
                                        dialog.getWindow().setAttributes(WMLP);
                                        dialog.show();
                                    }
                                }
                            }
                        }
                    } else {

                        posi = position;
                        String[] dbMod = mDb.getUserData("Elearn_modified_date", "n_flag", "c_table_index = '116' and n_flag = 0", "_id");
                        String[] isDownloaded = mDb.getUserData("Elearn_Det", "_id", "c_title_code = '" + edetailItem.get(position)[1] + "' and n_download_status = 1", "_id");
                        if (dbMod.length > 0) {
                            Edetail_Product_Selection_Activity.this.isEmpty("Role is not downloaded. Please download the remaining data from the \"Menu\" option and then try again");
                        } else {
                            if (intentExtras.getString("n_type").equalsIgnoreCase("1")) {
                                if (isDownloaded.length > 0) {

                                    if (tog_demo.getText().toString().equalsIgnoreCase("OFF")) {
                                        senddoctorRole(edetailItem.get(position)[1]);
                                    }

                                } else {
                                    AlertDialog dialog = new AlertDialog.Builder(Edetail_Product_Selection_Activity.this).setTitle("Message").setIcon(R.drawable.ggsfa04)
                                            .setMessage("Edetail Slides for the current item is not downloaded. Please download the slides from the \"Menu Option\" and try again").setNeutralButton("OK", new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int which) {

                                                    dialog.dismiss();
                                                }
                                            }).create();
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
                                    WMLP.gravity = Gravity.LEFT | Gravity.CENTER;
                                    dialog.getWindow().setAttributes(WMLP);
                                    dialog.show();
                                }
                            }
                        }
                    }

                    // Returning true consumes the long press, so the tap listener on the same
                    // image does not also fire.
                    return true;
                }
            });

            // 'A' rows, the titles mapped to this doc_code, get a light blue text background; the
            // queries' ORDER BY FLAG also lists them first.
            if (edetailItem.get(position)[3].equalsIgnoreCase("A")) {
                holder.txt.setBackgroundColor(Color.parseColor("#C3DAF3"));
            }

            return convertView1;
        }

    }

    /**
     * Holds the two views of a thumbnail_image row so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView txt;

        ViewHolder(View convertView1) {
            imageView = (ImageView) convertView1.findViewById(R.id.ivProductLogo);
            txt = (TextView) convertView1.findViewById(R.id.txtProductTitle);
        }
    }

    /**
     * Checkbox list of the work-with codes recorded on this call. The constructor loads the codes
     * from Elearn_Dcr_Doctor_Workwith for rowid and n_type. Each row shows the Elearn_WorkWith
     * name, mirrors the stored n_status, and writes "1" or "0" back as the box is toggled.
     */
    public class WorkWith extends BaseAdapter {
        Context mContext;
        LayoutInflater inflator;
        String[] dcr_workwith;
        String[] dcr_workwith_name;
        String dcr_workwith_code;
        String[] doc_workwith;

        public WorkWith(Context c) {
            mContext = c;
            inflator = getLayoutInflater();
            // Read once, when initialise constructs the adapter, so rowid and n_type must already
            // be in the extras.
            dcr_workwith = mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "c_code", "n_dwr_no = '" + intentExtras.getString("rowid") + "' and n_type = " + intentExtras.getString("n_type"), "_id");
        }

        public int getCount() {

            // One row per code found in the constructor; the array is not reloaded afterwards.
            return dcr_workwith.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is ignored.
            final View v = inflator.inflate(R.layout.workwith_list, parent, false);

            final CheckBox chk = (CheckBox) v.findViewById(R.id.chk);
            try {
                chk.setText(mDb.getUserData("Elearn_WorkWith", "c_name", "c_code = '" + dcr_workwith[position] + "'", "_id")[0]);

                // A stored status of "1" means checked; any other value unchecks the box.
                if (mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "n_status", "n_dwr_no = '" + intentExtras.getString("rowid") + "' and c_code = '" + dcr_workwith[position] + "' and n_type = " + intentExtras.getString("n_type"), "_id")[0].equalsIgnoreCase("1")) {
                    chk.setChecked(true);
                } else {
                    chk.setChecked(false);
                }

                // The listener is attached after setChecked, so restoring the saved state does not
                // write back to the database.
                chk.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (chk.isChecked()) {
                            // Writes go straight to the row for this call, code and type, so the
                            // stored state follows the box with no separate save step.
                            mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"n_status"}, new String[]{"1"}, "n_dwr_no = '" + intentExtras.getString("rowid") + "' and c_code = '" + dcr_workwith[position] + "' and n_type = " + intentExtras.getString("n_type"));
                        } else {
                            mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"n_status"}, new String[]{"0"}, "n_dwr_no = '" + intentExtras.getString("rowid") + "' and c_code = '" + dcr_workwith[position] + "' and n_type = " + intentExtras.getString("n_type"));
                        }
                    }
                });

            } catch (Exception e) {
                // A failed lookup, such as a code with no Elearn_WorkWith name, hides the checkbox
                // rather than breaking the list.
                chk.setVisibility(View.GONE);
            }
            return v;
        }

    }
}
