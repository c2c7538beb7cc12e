/*
 * Pulls master and mapping data sets from a SOAP web service into local tables through
 * LocalDatabase, with one public method per data set and no calls between them. Each method sends
 * a four-part request: company id, a staff or employee code, an index naming the data set, and a
 * data string. A reply of responseError or requestError (and, in some methods, serverError) is
 * treated as failure. Otherwise the reply is split into row maps by XMLfunctions.ParseData, and
 * the target table is cleared, wholly or for one staff code, and refilled, grouped by
 * beginTransact and endTransact on SDK levels above 15. Many methods write n_flag 0 to their
 * Elearn_modified_date entry before the request and n_flag 1 with a timestamp after every insert
 * succeeds, and several methods share entry 404. Most return success, or newuser/error (error in
 * one method) for the caller to act on.
 */
package com.caldevex.working;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.DownLoadClass;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.XMLfunctions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The only state kept between calls is the date field, fixed at construction, so the public
 * methods can be called in any order on one instance; the results of one method never feed
 * another.
 */
public class MangerDownloadData {

    /**
     * Construction day as yyyy-MM-dd in the default time zone; every success stamp starts with it,
     * so an instance kept past midnight keeps writing the earlier day.
     */
    String date = "";
    String MESSAGE = "";
    /**
     * One SOAP client serves every request in the class; each call passes the key names, their
     * values and the company pref as the third argument.
     */
    WebServiceConnecting webservice = new WebServiceConnecting();
    String pdfStatus = "success";
    Bundle b;
    DownLoadClass DlC = new DownLoadClass();

    /**
     * Target of every read, delete and insert; it comes from the caller and is not closed here.
     */
    LocalDatabase mDb;
    /**
     * Supplies the request identity (companyid, fscode, company) and the switches read by some
     * methods: companyType, devType, fstype and the two e-detail flags.
     */
    SharedPreferences pref;
    /**
     * Used only by downloadSlideDetails, to reach the app's private files directory.
     */
    Context mCtx;

    /**
     * Keeps the three collaborators and fixes date to today, so every later stamp shares this one
     * day.
     */
    public MangerDownloadData(LocalDatabase mDb, SharedPreferences pref, Context context) {
        this.mDb = mDb;
        this.pref = pref;
        this.mCtx = context;
        date = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        MyApplication.logite("iiiiiiii", "22222");
    }

    /**
     * Refreshes Elearn_pres_mst from data set 115 and stamps entry 115. flag is appended after a
     * pipe to the modified date, which is empty, so flag A is sent as the data string |A. Returns
     * success, or newuser/error when the call fails or any insert fails.
     */
    public String downloadRoleMst_Mgr(String flag) {
        long start = System.currentTimeMillis();
        SimpleDateFormat myFormat_local = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
        // This local date hides the field: it feeds the request and the branch test below, while
        // the success stamp still reads this.date.
        String date = getModifiedDate("115");
        String toast_flg = "success";

        // n_flag goes to 0 before the network call, so a failed call or a failed insert leaves
        // entry 115 at 0; only the success path below sets it back to 1.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "115");
        // The four parameter names the service expects; key holds their values in the same order.
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // A missing pref is sent as the literal n.a rather than stopping the request.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "115", new StringBuilder(date).append("|").append(flag).toString()};

        // The reply is compared with two sentinel strings; any other text, including an empty one,
        // goes on to the parser as XML.
        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));
        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"n_srno", "n_dsc_type", "c_description", "c_short_name", "c_img_path"};
            // ParseData returns one map per Mastersrow element, and each field is then read by its
            // name from TAGS.
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            // Only on SDK levels above 15 are the writes placed between beginTransact and
            // endTransact; on older levels neither call is made.
            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // date is empty, so this test is false and the else branch rebuilds the table rather
            // than matching rows by c_pref_code.
            if (date != null && !date.equalsIgnoreCase("")) {

                String[] srnoLocal = mDb.getUserData("Elearn_pres_mst", "c_pref_code", "", null);
                for (HashMap<String, String> map1 : userList) {

                    String n_srno = map1.get("n_srno").trim();
                    String n_dsc_type = map1.get("n_dsc_type").trim();
                    String c_description = map1.get("c_description").trim();
                    String c_short_name = map1.get("c_short_name").trim();
                    String c_img_path = map1.get("c_img_path").trim();

                    List<String> list = Arrays.asList(srnoLocal);
                    if (list.contains(n_srno)) {

                        mDb.updateDataWithClause("Elearn_pres_mst", new String[]{"c_pref_code", "n_dsc_type", "c_description", "c_short_name", "c_file_name"}, new String[]{n_srno, n_dsc_type, c_description, c_short_name, c_img_path}, "c_pref_code=" + DatabaseUtils.sqlEscapeString(n_srno));
                    } else {
                        if (!mDb.insertData(5, new String[]{"c_pref_code", "n_dsc_type", "c_description", "c_short_name", "c_file_name"},
                                new String[]{n_srno, n_dsc_type, c_description, c_short_name, c_img_path}, "Elearn_pres_mst"))
                            insertFlag = false;
                    }
                }

            } else {

                // Clearing first makes the table mirror the reply: a row dropped on the server
                // disappears here, and an empty reply leaves the table empty while still counting
                // as success.
                mDb.deleteDataInTable("Elearn_pres_mst");
                for (HashMap<String, String> map1 : userList) {
                    String n_srno = map1.get("n_srno").trim();
                    String n_dsc_type = map1.get("n_dsc_type").trim();
                    String c_description = map1.get("c_description").trim();
                    String c_short_name = map1.get("c_short_name").trim();
                    String c_img_path = map1.get("c_img_path").trim();

                    // A failed insert only clears insertFlag; the loop carries on, so rows
                    // inserted before and after it remain in the table.
                    if (!mDb.insertData(5, new String[]{"c_pref_code", "n_dsc_type", "c_description", "c_short_name", "c_file_name"},
                            new String[]{n_srno, n_dsc_type, c_description, c_short_name, c_img_path}, "Elearn_pres_mst"))
                        insertFlag = false;
                }

            }
            // Current time in the device's default time zone as dd-MM-yyyy HH:mm:ss:SSS, stored as
            // d_last_import_date.
            String gmtTime = myFormat_local.format(Calendar.getInstance().getTime());

            if (insertFlag) {
                // The stamp joins this.date with hour, minute, second and millisecond read from
                // separate Calendar instances, without zero padding: at 9:05:03 and 7 ms the time
                // part is 9:5:3.7.
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1", gmtTime}, "115");
            } else
                toast_flg = "newuser/error";

            // endTransact follows the stamp, so the stamp falls between the same begin and end
            // calls as the table rows.
            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Refreshes Elearn_samples, the sample items with stock balance per staff code, from data set
     * 117 and stamps entry 117. Data is a pipe, the manager code, a caret and the own fscode pref:
     * manager M1 and own code F9 give |M1^F9. fscode chooses which local rows are deleted before
     * the reply rows are added.
     */
    public String downloadSample_Mgr(String managerFsCode, String fscode) {

        long start = System.currentTimeMillis();
        SimpleDateFormat myFormat_local = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
        boolean insertFlag = true;
        String toast_flg = "success";

        // Entry 117 is set to n_flag 0 before the request and set back to 1 only when every insert
        // succeeds.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "117");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // The manager code and the signed-in staff code are both sent, so the reply can cover more
        // than one staff code.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "117", "|"
                + managerFsCode + "^" + pref.getString("fscode", "n.a")};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"c_code", "c_name", "n_type", "c_fs_code", "n_StockBal"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // This local date is always empty, so the test below fails and the else branch deletes
            // and inserts.
            String date = "";

            if (date != null && !date.equalsIgnoreCase("")) {

                String[] samplecodeLocal = mDb.getUserData("Elearn_samples", "c_item_code", "", null);
                String[] samplefscodeLocal = mDb.getUserData("Elearn_samples", "c_fscode", "", null);

                for (HashMap<String, String> map1 : userList) {

                    String c_code = map1.get("c_code").trim();
                    String c_name = map1.get("c_name").trim();
                    String n_type = map1.get("n_type").trim();
                    String c_fs_code = map1.get("c_fs_code").trim();
                    String n_StockBal = map1.get("n_StockBal").trim();

                    List<String> list = Arrays.asList(samplecodeLocal);
                    List<String> fscodelist = Arrays.asList(samplefscodeLocal);

                    if (list.contains(c_code) && fscodelist.contains(c_fs_code)) {

                        mDb.updateDataWithClause("Elearn_samples", new String[]{"c_item_code", "c_item_name", "n_type", "c_fscode",
                                        "n_avail_qty", "n_enter_qty"},
                                new String[]{c_code, c_name, n_type, c_fs_code, n_StockBal, "0"}, "c_item_code=" + DatabaseUtils.sqlEscapeString(c_code));
                    } else {
                        if (!mDb.insertData(6, new String[]{"c_item_code", "c_item_name", "n_type", "c_fscode",
                                        "n_avail_qty", "n_enter_qty"},
                                new String[]{c_code, c_name, n_type, c_fs_code, n_StockBal, "0"}, "Elearn_samples"))
                            insertFlag = false;
                    }
                }

            } else {
                // noupdate keeps rows for staff codes listed in ELEARN_WORKWITH with
                // N_WORKED_DOWNLOADED 1 and deletes the rest. Any other value deletes only rows of
                // that one staff code and leaves other staff codes' samples in place.
                if (fscode.equalsIgnoreCase("noupdate")) {
                    // One String[] per result row, with C_CODE in element 0.
                    List<String[]> workwith = mDb.getData("SELECT C_CODE FROM ELEARN_WORKWITH WHERE N_WORKED_DOWNLOADED='1'");
                    if (workwith.size() > 0) {
                        String deleteFscodeAll = "";
                        for (int i = 0; i < workwith.size(); i++) {
                            // Each code is wrapped as ',' + code + ','; with a single code X the
                            // statement below reads NOT IN ('','X','').
                            deleteFscodeAll = deleteFscodeAll + "','" + workwith.get(i)[0] + "','";
                        }
                        // With no marked work-with rows, the else branch clears the whole table
                        // instead.
                        mDb.execSQL("DELETE FROM Elearn_samples WHERE c_fscode NOT IN ('" + deleteFscodeAll + "')");
                    } else
                        mDb.deleteDataInTable("Elearn_samples");

                } else
                    mDb.execSQL("DELETE FROM Elearn_samples WHERE c_fscode IN ('" + fscode + "')");

                for (HashMap<String, String> map1 : userList) {

                    String c_code = map1.get("c_code").trim();
                    String c_name = map1.get("c_name").trim();
                    String n_type = map1.get("n_type").trim();
                    String c_fs_code = map1.get("c_fs_code").trim();
                    String n_StockBal = map1.get("n_StockBal").trim();

                    // Each reply row is inserted with its own c_fs_code, the column that the
                    // scoped delete above matches on.
                    if (!mDb.insertData(5, new String[]{"c_item_code", "c_item_name", "n_type", "c_fscode", "n_avail_qty"},
                            new String[]{c_code, c_name, n_type, c_fs_code, n_StockBal}, "Elearn_samples"))
                        insertFlag = false;
                }

            }

            String gmtTime = myFormat_local.format(Calendar.getInstance().getTime());

            // Success stamp for entry 117; d_last_import_date takes gmtTime alongside d_date and
            // n_flag.
            if (insertFlag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1", gmtTime}, "117");
            } else
                toast_flg = "newuser/error";

            // Closes the group only after the stamp, as in the other methods of this shape.
            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Replaces Elearn_doc_prescribe, the doctor, item and prescription-code triples, from data set
     * 216 with today's date. The status is kept on entry 116, and failures return error instead of
     * newuser/error.
     */
    public String downloadDocRoleMst_Mgr(String fstype, String selectedFS) {

        long start = System.currentTimeMillis();
        String toast_flg = "success";

        // The reset and the success stamp both target entry 116, although the request names 216.
        mDb.updateData("Elearn_modified_date",
                new String[]{"n_flag"}, new String[]{"0"}, "116");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};

        // Today's date as dd/MM/yyyy, followed by a pipe in the data string.
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = myFormat.format(new Date());
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "216",
                currentDate + "|"};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));
        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"c_doc_code", "c_itemcode", "c_pref_code"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // The whole table is cleared, so the reply is taken as the full mapping rather than
            // one staff code's slice.
            mDb.deleteDataInTable("Elearn_doc_prescribe");
            for (HashMap<String, String> map1 : userList) {
                // Values are stored as parsed, without the trim the other methods apply.
                String c_doc_code = map1.get("c_doc_code");
                String c_itemcode = map1.get("c_itemcode");
                String c_pref_code = map1.get("c_pref_code");

                if (!mDb.insertData(3, new String[]{"c_doc_code", "c_itemcode", "c_pref_code"},
                        new String[]{c_doc_code, c_itemcode, c_pref_code}, "Elearn_doc_prescribe"))
                    insertFlag = false;
            }

            // This stamp writes d_date and n_flag only; d_last_import_date keeps its old value.
            if (insertFlag) {
                mDb.updateData("Elearn_modified_date",
                        new String[]{"d_date", "n_flag"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "116");
            } else
                toast_flg = "error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Replaces Elearn_Other, the code, name, category and subarea of the other contacts, from data
     * set 202O and stamps entry 102O. The data string is a bare pipe.
     */
    public String downloadOthers_Mgr(String managerfscode, String fscode) {

        long start = System.currentTimeMillis();
        boolean insertFlag = true;
        String toast_flg = "success";

        // Entry 102O is cleared before the request, while the request itself names 202O.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "102O");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "202O", "|"};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"c_code", "c_name", "C_Category", "c_subarea_code"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // Cleared whole before the inserts, so every Other row comes from this one reply.
            mDb.deleteDataInTable("Elearn_Other");
            for (HashMap<String, String> map1 : userList) {

                String c_code = map1.get("c_code").trim();
                String c_name = map1.get("c_name").trim();
                String C_Category = map1.get("C_Category").trim();
                String c_subarea_code = map1.get("c_subarea_code").trim();

                // C_Category lands in c_cat_code and c_subarea_code in c_doc_subarea.
                if (!mDb.insertData(4,
                        new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea"},
                        new String[]{c_code, c_name, C_Category, c_subarea_code}, "Elearn_Other"))
                    insertFlag = false;
            }

            if (insertFlag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "102O");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Replaces stockist rows in Elearn_Stockist, with two request shapes chosen by the companyType
     * pref. FMCG sends data set 202FS with today as yyyy/MM/dd and reads six fields per row. Any
     * other type sends 202SN with dd/MM/yyyy|manager^own and reads fifteen. Both paths feed
     * insertFlag_local, so one stamp on entry 102S at the end covers either.
     */
    public String downloadStockist_Mgr(String managerfscode, String fscode) {

        long start = System.currentTimeMillis();
        boolean insertFlag_local = true;
        String toast_flg = "success";

        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "102S");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};

        // equalsIgnoreCase, so fmcg in any case takes this path; a missing pref compares as empty
        // and takes the other one.
        if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
            SimpleDateFormat desiredDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            String str_people_date = desiredDateFormat.format(new java.util.Date());
            // The date is the only data here; the manager code is not sent on this path.
            String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                    "202FS", str_people_date};

            String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

            if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {
                String TAG_ROW = "Mastersrow";
                String[] TAGS = {"c_stockist_code", "c_name", "c_subarea_code", "d_date", "d_date_to", "c_catcode"};
                ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

                if (Build.VERSION.SDK_INT > 15)
                    mDb.beginTransact();

                // The FMCG path clears the whole table, unlike the fscode-scoped delete of the
                // other path.
                mDb.deleteDataInTable("Elearn_Stockist");

                for (HashMap<String, String> map2 : userList) {
                    String c_code = map2.get("c_stockist_code").trim();
                    String c_name = map2.get("c_name").trim();
                    String c_doc_subarea = map2.get("c_subarea_code").trim();
                    String d_from_date = map2.get("d_date").trim();
                    String d_to_date = map2.get("d_date_to").trim();
                    String C_Category = map2.get("c_catcode").trim();

                    if (!mDb.insertData(6,
                            new String[]{"c_code", "c_name", "c_doc_subarea", "d_from_date", "d_to_date", "c_cat_code"},
                            new String[]{c_code, c_name, c_doc_subarea, d_from_date, d_to_date, C_Category}, "Elearn_Stockist"))
                        insertFlag_local = false;
                }

                // endTransact closes the group here, so the shared stamp further down is written
                // after it.
                if (Build.VERSION.SDK_INT > 15)
                    mDb.endTransact();

            } else
                insertFlag_local = false;
        } else {
            // For manager M1 and own code F9 the data reads dd/MM/yyyy|M1^F9, with today's date in
            // front.
            String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                    "202SN", new SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()) + "|" + managerfscode
                                    + "^" + pref.getString("fscode", "n.a")};

            String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

            if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

                if (Build.VERSION.SDK_INT > 15)
                    mDb.beginTransact();

                String TAG_ROW = "Mastersrow";
                // Fifteen tags per row; TAGS.length tells ParseData how many to collect.
                String[] TAGS = {"c_code", "c_name", "C_Category", "C_Subarea_Code", "c_fs_code", "c_area_code",
                        "d_date", "d_date_to", "c_phone", "Address", "LastVisited", "dob", "dow", "SubareaName", "RegionCode"};
                ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

                if (!pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
                    if (fscode.equalsIgnoreCase("noupdate")) {
                        List<String[]> workwith = mDb.getData("SELECT C_CODE FROM ELEARN_WORKWITH WHERE N_WORKED_DOWNLOADED='1'");
                        if (workwith.size() > 0) {
                            String deleteFscodeAll = "";
                            for (int i = 0; i < workwith.size(); i++) {
                                deleteFscodeAll = deleteFscodeAll + "','" + workwith.get(i)[0] + "','";
                            }
                            MyApplication.logite("DeleteFscodeeee", deleteFscodeAll + "***");
                            mDb.execSQL("DELETE FROM Elearn_Stockist WHERE c_fscode NOT IN ('" + deleteFscodeAll + "')");
                        } else
                            mDb.deleteDataInTable("Elearn_Stockist");
                    } else
                        mDb.execSQL("DELETE FROM Elearn_Stockist WHERE c_fscode IN ('" + fscode + "')");
                }

                for (HashMap<String, String> map2 : userList) {

                    String c_code = map2.get("c_code").trim();
                    String c_name = map2.get("c_name").trim();
                    String C_Category = map2.get("C_Category").trim();
                    String C_Subarea_Code = map2.get("C_Subarea_Code").trim();
                    String c_area_code = map2.get("c_area_code").trim();
                    String c_fs_code = map2.get("c_fs_code").trim();
                    String d_date = map2.get("d_date").trim();
                    String d_date_to = map2.get("d_date_to").trim();
                    String c_phone = map2.get("c_phone").trim();
                    String Address = map2.get("Address").trim();
                    String LastVisited = map2.get("LastVisited").trim();
                    String dob = map2.get("dob").trim();
                    String dow = map2.get("dow").trim();
                    String subarea_name = map2.get("SubareaName").trim();
                    String regioncode = map2.get("RegionCode").trim();

                    // Values pair with columns by position, and several tags are renamed: Address
                    // goes to C_Address, LastVisited to C_lastvisited, SubareaName to
                    // c_subarea_name and RegionCode to c_region_code.
                    if (!mDb.insertData(15,
                            new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "d_from_date", "d_to_date",
                                    "c_area_code", "c_phone", "C_Address", "C_lastvisited", "d_dob", "d_dow", "c_subarea_name", "c_region_code"},
                            new String[]{c_code, c_name, C_Category, C_Subarea_Code, c_fs_code, d_date, d_date_to, c_area_code,
                                    c_phone, Address, LastVisited, dob, dow, subarea_name, regioncode}, "Elearn_Stockist"))
                        insertFlag_local = false;
                }

                if (Build.VERSION.SDK_INT > 15)
                    mDb.endTransact();

            } else
                insertFlag_local = false;
        }

        // A failed request on either path also clears insertFlag_local, so the result is
        // newuser/error and entry 102S keeps n_flag 0.
        if (insertFlag_local) {
            mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                    new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                            + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                            + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "102S");
        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Refreshes Elearn_Doctor from data set 202 for manager^own staff and stamps entry 102. The
     * fscode-scoped delete runs before the branch, the reply rows are then added, and a from-date
     * shorter than ten characters is replaced by this.date.
     */
    public String downloadDoctor_Mgr(String managerfscode, String fscode) {

        long start = System.currentTimeMillis();
        SimpleDateFormat myFormat_local = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
        String date = getModifiedDate("102");
        String toast_flg = "success";

        // Clears entry 102's n_flag; the request below names 202.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "102");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // Data is |manager^own fscode, e.g. |M1^F9.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "202", "|"
                + managerfscode + "^" + pref.getString("fscode", "n.a")};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));
        Log.e("xmlString_doctordddd", xmlString + "*****");
        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"c_code", "c_name", "c_category", "c_subarea_code", "c_fs_code", "c_email_id",
                    "c_sh_name", "d_date", "d_date_to", "n_type", "n_noof_visit", "visited_Count", "lat", "long"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // Here the scoped delete comes before the date test, so it applies whichever branch
            // follows.
            if (fscode.equalsIgnoreCase("noupdate")) {
                List<String[]> workwith = mDb.getData("SELECT C_CODE FROM ELEARN_WORKWITH WHERE N_WORKED_DOWNLOADED='1'");
                if (workwith.size() > 0) {
                    String deleteFscodeAll = "";
                    for (int i = 0; i < workwith.size(); i++) {
                        deleteFscodeAll = deleteFscodeAll + "','" + workwith.get(i)[0] + "','";
                    }
                    MyApplication.logite("NoDeleteDoctorFsCode", deleteFscodeAll + "***");
                    mDb.execSQL("DELETE FROM Elearn_Doctor WHERE c_fscode NOT IN ('" + deleteFscodeAll + "')");
                } else
                    mDb.deleteDataInTable("Elearn_Doctor");

            } else
                mDb.execSQL("DELETE FROM Elearn_Doctor WHERE c_fscode IN ('" + fscode + "')");

            // date comes from getModifiedDate and is empty, so the else branch adds every reply
            // row without looking for existing ones.
            if (date != null && !date.equalsIgnoreCase("")) {

                String[] doctorcodeLocal = mDb.getUserData("Elearn_Doctor", "c_code", "", null);
                String[] doctorfscodeLocal = mDb.getUserData("Elearn_Doctor", "c_fscode", "", null);
                for (HashMap<String, String> map2 : userList) {

                    String c_code = map2.get("c_code").trim();
                    String c_name = map2.get("c_name").trim();
                    String c_category = map2.get("c_category").trim();
                    String c_subarea_code = map2.get("c_subarea_code").trim();
                    String c_fs_code = map2.get("c_fs_code").trim();
                    String c_sh_name = map2.get("c_sh_name").trim();
                    String c_email_id = map2.get("c_email_id").trim();
                    String d_date = map2.get("d_date").trim();
                    String d_date_to = map2.get("d_date_to").trim();
                    String n_type = map2.get("n_type").trim();
                    String n_noof_visit = map2.get("n_noof_visit").trim();
                    String visitedCount = map2.get("visited_Count").trim();
                    String latitude = map2.get("lat").trim();
                    String longitude = map2.get("long").trim();

                    // a from-date shorter than yyyy-MM-dd falls back to today
                    try {
                        // Only the exception matters; the substring itself is discarded. An empty
                        // d_date throws StringIndexOutOfBoundsException and becomes this.date,
                        // while a longer value is kept whole, not cut to ten characters.
                        d_date.substring(0, 10);
                    } catch (Exception e) {
                        d_date = this.date;
                    }

                    List<String> list = Arrays.asList(doctorcodeLocal);
                    List<String> fscodelist = Arrays.asList(doctorfscodeLocal);
                    if (list.contains(c_code) && fscodelist.contains(c_fs_code)) {

                        mDb.updateDataWithClause("Elearn_Doctor",
                                new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode",
                                        "c_cat_name", "c_doc_email", "d_from_date", "d_to_date", "n_type",
                                        "n_noof_visit", "visited_Count", "N_latitude", "N_longitude"},
                                new String[]{c_code, c_name, c_category, c_subarea_code, c_fs_code, c_sh_name, c_email_id,
                                        d_date, d_date_to, n_type, n_noof_visit, visitedCount, latitude, longitude},
                                "c_code=" + DatabaseUtils.sqlEscapeString(c_code));
                    } else {
                        if (!mDb.insertData(14,
                                new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode",
                                        "c_cat_name", "c_doc_email", "d_from_date", "d_to_date", "n_type",
                                        "n_noof_visit", "visited_Count", "N_latitude", "N_longitude"},
                                new String[]{c_code, c_name, c_category, c_subarea_code, c_fs_code, c_sh_name, c_email_id, d_date,
                                        d_date_to, n_type, n_noof_visit, visitedCount, latitude, longitude}, "Elearn_Doctor"))
                            insertFlag = false;
                    }
                }

            } else {
                for (HashMap<String, String> map2 : userList) {

                    String c_code = map2.get("c_code").trim();
                    String c_name = map2.get("c_name").trim();
                    String c_category = map2.get("c_category").trim();
                    String c_subarea_code = map2.get("c_subarea_code").trim();
                    String c_fs_code = map2.get("c_fs_code").trim();
                    String c_sh_name = map2.get("c_sh_name").trim();
                    String c_email_id = map2.get("c_email_id").trim();
                    String d_date = map2.get("d_date").trim();
                    String d_date_to = map2.get("d_date_to").trim();
                    String n_type = map2.get("n_type").trim();
                    String n_noof_visit = map2.get("n_noof_visit").trim();
                    String visitedCount = map2.get("visited_Count").trim();
                    String latitude = map2.get("lat").trim();
                    String longitude = map2.get("long").trim();

                    // a from-date shorter than yyyy-MM-dd falls back to today
                    try {
                        d_date.substring(0, 10);
                    } catch (Exception e) {
                        d_date = this.date;
                    }
                    // Fourteen columns: c_sh_name is stored in c_cat_name, c_email_id in
                    // c_doc_email, and lat and long in N_latitude and N_longitude.
                    if (!mDb.insertData(14,
                            new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "c_cat_name",
                                    "c_doc_email", "d_from_date", "d_to_date", "n_type", "n_noof_visit", "visited_Count",
                                    "N_latitude", "N_longitude"},
                            new String[]{c_code, c_name, c_category, c_subarea_code, c_fs_code, c_sh_name, c_email_id,
                                    d_date, d_date_to, n_type, n_noof_visit, visitedCount, latitude, longitude}, "Elearn_Doctor"))
                        insertFlag = false;
                }

            }
            String gmtTime = myFormat_local.format(Calendar.getInstance().getTime());

            // One failed insert anywhere in the loop makes the result newuser/error and leaves
            // entry 102 at n_flag 0.
            if (insertFlag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1", gmtTime}, "102");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Refreshes Elearn_Subarea, the subarea code and name with area, region and C_Stp_From, from
     * data set 201 and stamps entry 101.
     */
    public String downloadSubarea_Mgr(String managerfscode, String fscode) {

        long start = System.currentTimeMillis();
        SimpleDateFormat myFormat_local = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
        String date = getModifiedDate("101");
        String toast_flg = "success";

        // Resets entry 101 before the request to data set 201.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "101");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // The modified date is empty, so manager M1 and own code F9 give the data string |M1^F9.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "201", date
                + "|" + managerfscode + "^" + pref.getString("fscode", "n.a")};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"C_Code", "c_name", "C_FS_Code", "c_area_code", "C_Region_Code", "fromsubcd"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // date is empty, so the else branch runs the scoped delete and inserts every row.
            if (date != null && !date.equalsIgnoreCase("")) {

                String[] subareacodeLocal = mDb.getUserData("Elearn_Subarea", "c_code", "", null);
                String[] subareafscodeLocal = mDb.getUserData("Elearn_Subarea", "c_fscode", "", null);
                for (int i = 0; i < subareacodeLocal.length; i++) {

                }

                for (HashMap<String, String> map3 : userList) {

                    String C_Code = map3.get("C_Code").trim();
                    String c_name = map3.get("c_name").trim();
                    String c_fscode = map3.get("C_FS_Code").trim();
                    String c_area_code = map3.get("c_area_code").trim();
                    String C_Region_Code = map3.get("C_Region_Code").trim();
                    String fromsubcd = map3.get("fromsubcd").trim();

                    List<String> subareacodeflagList = Arrays.asList(subareacodeLocal);
                    List<String> subareafscodeflagList = Arrays.asList(subareafscodeLocal);
                    if (subareacodeflagList.contains(C_Code) && subareafscodeflagList.contains(c_fscode)) {

                        mDb.updateDataWithClause("Elearn_Subarea",
                                new String[]{"c_name", "c_fscode", "c_area_code", "C_Region_Code", "C_Stp_From"},
                                new String[]{c_name, c_fscode, c_area_code, C_Region_Code, fromsubcd},
                                "c_code=" + DatabaseUtils.sqlEscapeString(C_Code) + " and c_fscode=" + DatabaseUtils.sqlEscapeString(c_fscode));
                    } else {
                        if (!mDb.insertData(6,
                                new String[]{"c_code", "c_name", "c_fscode", "c_area_code", "C_Region_Code", "C_Stp_From"},
                                new String[]{C_Code, c_name, c_fscode, c_area_code, C_Region_Code, fromsubcd}, "Elearn_Subarea"))
                            insertFlag = false;
                    }
                }

            } else {
                // The same noupdate rule as the other per-staff tables, applied to Elearn_Subarea
                // by c_fscode.
                if (fscode.equalsIgnoreCase("noupdate")) {
                    List<String[]> workwith = mDb.getData("SELECT C_CODE FROM ELEARN_WORKWITH WHERE N_WORKED_DOWNLOADED='1'");
                    if (workwith.size() > 0) {
                        String deleteFscodeAll = "";
                        for (int i = 0; i < workwith.size(); i++) {
                            deleteFscodeAll = deleteFscodeAll + "','" + workwith.get(i)[0] + "','";
                        }
                        mDb.execSQL("DELETE FROM Elearn_Subarea WHERE c_fscode NOT IN ('" + deleteFscodeAll + "')");
                    } else
                        mDb.deleteDataInTable("Elearn_Subarea");
                } else
                    mDb.execSQL("DELETE FROM Elearn_Subarea WHERE c_fscode IN ('" + fscode + "')");

                for (HashMap<String, String> map3 : userList) {

                    String C_Code = map3.get("C_Code").trim();
                    String c_name = map3.get("c_name").trim();
                    String c_fscode = map3.get("C_FS_Code").trim();
                    String c_area_code = map3.get("c_area_code").trim();
                    String C_Region_Code = map3.get("C_Region_Code").trim();
                    String fromsubcd = map3.get("fromsubcd").trim();

                    // C_FS_Code is stored in c_fscode and fromsubcd in C_Stp_From.
                    if (!mDb.insertData(6,
                            new String[]{"c_code", "c_name", "c_fscode", "c_area_code", "C_Region_Code", "C_Stp_From"},
                            new String[]{C_Code, c_name, c_fscode, c_area_code, C_Region_Code, fromsubcd}, "Elearn_Subarea"))
                        insertFlag = false;
                }

            }

            String gmtTime = myFormat_local.format(Calendar.getInstance().getTime());

            // The stamp for entry 101 also records d_last_import_date.
            if (insertFlag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1", gmtTime}, "101");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Refreshes Elearn_Chemist, twenty-three fields per outlet, from data set 202C for manager^own
     * staff and stamps entry 102C.
     */
    public String downloadChemist_Mgr(String managerfscode, String fscode) {

        long start = System.currentTimeMillis();
        SimpleDateFormat myFormat_local = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");

        String toast_flg = "success";

        // Resets entry 102C before the request to 202C.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "102C");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // Data is |manager^own fscode, as in the doctor and sample downloads.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "202C", "|" + managerfscode + "^" + pref.getString("fscode", "n.a")};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            // Twenty-three tags, read by name below, so the order here only sets TAGS.length.
            String[] TAGS = {"c_code", "c_name", "C_Category", "C_Subarea_Code", "c_fs_code", "C_Phone",
                    "subareaname", "LastVisited", "Email", "Address", "OutletType", "classname", "Region",
                    "Area", "FSname", "Grade", "Landmark", "Fridge", "distributor", "CreatedDate", "FScode", "dob", "dow"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // This local date is always empty, so the test below fails and the else branch runs.
            String date = "";

            if (date != null && !date.equalsIgnoreCase("")) {

                String[] chemistcodeLocal = mDb.getUserData("Elearn_Chemist", "c_code", "", null);
                String[] chemistsubareacodeLocal = mDb.getUserData("Elearn_Chemist", "c_doc_subarea", "", null);
                for (HashMap<String, String> map4 : userList) {

                    String c_code = map4.get("c_code").trim();
                    String c_name = map4.get("c_name").trim();
                    String C_Category = map4.get("C_Category").trim();
                    String C_Subarea_Code = map4.get("C_Subarea_Code").trim();
                    String c_fs_code = map4.get("c_fs_code").trim();
                    String c_phone_no = map4.get("C_Phone").trim();
                    String subarea_name = map4.get("subareaname").trim();
                    String lastvisit = map4.get("LastVisited").trim();
                    String email = map4.get("Email").trim();
                    String chemaddress = map4.get("Address").trim();
                    String typeofoutlet = map4.get("OutletType").trim();
                    String chem_class = map4.get("classname").trim();
                    String region = map4.get("Region").trim();
                    String area = map4.get("Area").trim();
                    String fsname = map4.get("FSname").trim();
                    String chem_grade = map4.get("Grade").trim();
                    String outlet_landmark = map4.get("Landmark").trim();
                    String fridge = map4.get("Fridge").trim();
                    String distriutor_mapped = map4.get("distributor").trim();
                    String date_created = map4.get("CreatedDate").trim();
                    String fscode_chemist = map4.get("FScode").trim();
                    String chem_dob = map4.get("dob").trim();
                    String chem_dow = map4.get("dow").trim();

                    List<String> chemistcodelist = Arrays.asList(chemistcodeLocal);
                    List<String> chemistsubareacodelist = Arrays.asList(chemistsubareacodeLocal);
                    if (chemistcodelist.contains(c_code) && chemistsubareacodelist.contains(C_Subarea_Code)) {

                        mDb.updateDataWithClause("Elearn_Chemist",
                                new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "c_phone",
                                        "c_phone", "C_subarea", "C_last_visit", "C_EMAIL", "Address",
                                        "Type_Of_Outlet", "C_class", "C_region_details", "C_area_details",
                                        "C_fs_name", "C_outlet_grade", "C_outlet_landmark", "C_fridge",
                                        "C_distributor_mapped", "C_date_created", "FScode", "d_dob", "d_dow"},
                                new String[]{c_code, c_name, C_Category, C_Subarea_Code, c_fs_code, c_phone_no,
                                        subarea_name, lastvisit, email, chemaddress, typeofoutlet, chem_class,
                                        region, area, fsname, chem_grade, outlet_landmark, fridge, distriutor_mapped,
                                        date_created, fscode_chemist, chem_dob, chem_dow},
                                "c_code=" + DatabaseUtils.sqlEscapeString(c_code));
                    } else {
                        if (!mDb.insertData(23,
                                new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "c_phone",
                                        "C_subarea", "C_last_visit", "C_EMAIL", "Address", "Type_Of_Outlet",
                                        "C_class", "C_region_details", "C_area_details", "C_fs_name",
                                        "C_outlet_grade", "C_outlet_landmark", "C_fridge", "C_distributor_mapped",
                                        "C_date_created", "FScode", "d_dob", "d_dow"},
                                new String[]{c_code, c_name, C_Category, C_Subarea_Code, c_fs_code, c_phone_no, subarea_name,
                                        lastvisit, email, chemaddress, typeofoutlet, chem_class, region, area,
                                        fsname, chem_grade, outlet_landmark, fridge, distriutor_mapped, date_created,
                                        fscode_chemist, chem_dob, chem_dow}, "Elearn_Chemist"))
                            insertFlag = false;
                    }
                }

            } else {
                // The noupdate rule again, here on Elearn_Chemist.c_fscode.
                if (fscode.equalsIgnoreCase("noupdate")) {
                    List<String[]> workwith = mDb.getData("SELECT C_CODE FROM ELEARN_WORKWITH WHERE N_WORKED_DOWNLOADED='1'");
                    if (workwith.size() > 0) {
                        String deleteFscodeAll = "";
                        for (int i = 0; i < workwith.size(); i++) {
                            deleteFscodeAll = deleteFscodeAll + "','" + workwith.get(i)[0] + "','";
                        }
                        mDb.execSQL("DELETE FROM Elearn_Chemist WHERE c_fscode NOT IN ('" + deleteFscodeAll + "')");
                    } else
                        mDb.deleteDataInTable("Elearn_Chemist");
                } else
                    mDb.execSQL("DELETE FROM Elearn_Chemist WHERE c_fscode IN ('" + fscode + "')");

                for (HashMap<String, String> map4 : userList) {

                    String c_code = map4.get("c_code").trim();
                    String c_name = map4.get("c_name").trim();
                    String C_Category = map4.get("C_Category").trim();
                    String C_Subarea_Code = map4.get("C_Subarea_Code").trim();
                    String c_fs_code = map4.get("c_fs_code").trim();
                    String c_phone_no = map4.get("C_Phone").trim();
                    String subarea_name = map4.get("subareaname").trim();
                    String lastvisit = map4.get("LastVisited").trim();
                    String email = map4.get("Email").trim();
                    String chemaddress = map4.get("Address").trim();
                    String typeofoutlet = map4.get("OutletType").trim();
                    String chem_class = map4.get("classname").trim();
                    String region = map4.get("Region").trim();
                    String area = map4.get("Area").trim();
                    String fsname = map4.get("FSname").trim();
                    String chem_grade = map4.get("Grade").trim();
                    String outlet_landmark = map4.get("Landmark").trim();
                    String fridge = map4.get("Fridge").trim();
                    String distriutor_mapped = map4.get("distributor").trim();
                    String date_created = map4.get("CreatedDate").trim();
                    String fscode_chemist = map4.get("FScode").trim();
                    String chem_dob = map4.get("dob").trim();
                    String chem_dow = map4.get("dow").trim();

                    // Columns and values pair by position, and several tags are renamed:
                    // OutletType goes to Type_Of_Outlet, classname to C_class and distributor to
                    // C_distributor_mapped. c_fs_code is kept in c_fscode and FScode in FScode.
                    if (!mDb.insertData(23,
                            new String[]{"c_code", "c_name", "c_cat_code", "c_doc_subarea", "c_fscode", "c_phone",
                                    "C_subarea", "C_last_visit", "C_EMAIL", "Address", "Type_Of_Outlet", "C_class",
                                    "C_region_details", "C_area_details", "C_fs_name", "C_outlet_grade",
                                    "C_outlet_landmark", "C_fridge", "C_distributor_mapped", "C_date_created", "FScode",
                                    "d_dob", "d_dow"},
                            new String[]{c_code, c_name, C_Category, C_Subarea_Code, c_fs_code, c_phone_no, subarea_name,
                                    lastvisit, email, chemaddress, typeofoutlet, chem_class, region, area, fsname,
                                    chem_grade, outlet_landmark, fridge, distriutor_mapped, date_created, fscode_chemist,
                                    chem_dob, chem_dow}, "Elearn_Chemist"))
                        insertFlag = false;
                }

            }

            String gmtTime = myFormat_local.format(Calendar.getInstance().getTime());

            // A failed chemist insert makes the result newuser/error and leaves entry 102C at 0.
            if (insertFlag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1", gmtTime}, "102C");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Refreshes the e-detailing title list Elearn_Master from data set 205 and stamps entry 105.
     * This happens only on a tab device with e-detailing enabled; otherwise the method marks entry
     * 105 done without a request and returns success.
     */
    public String downloadEPdt_Mgr(String managerfscode, String fscode) {

        long start = System.currentTimeMillis();
        String toast_flg = "success";

        // devType defaults to tab, so a missing pref counts as a tab; e-detailing counts as on
        // when c_edetail_flag is 1 or c_cat_edetail_flag is 2.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")
                && (pref.getString("c_edetail_flag", "0").equalsIgnoreCase("1") || pref.getString("c_cat_edetail_flag", "0").equalsIgnoreCase("2"))) {
            boolean insertFlag = true;
            // The reset happens only inside the gate; outside it, entry 105 goes straight to
            // n_flag 1.
            mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "105");
            String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
            // Data is |manager^own fscode, e.g. |M1^F9.
            String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "205",
                    "|" + managerfscode + "^" + pref.getString("fscode", "n.a")};

            String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

            if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

                String TAG_ROW = "Mastersrow";
                String[] TAGS = {"Titlecode", "titlename", "title_active", "itemname", "itemcode", "doc_category", "fromdate", "todate", "c_fs_code"};
                ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

                if (Build.VERSION.SDK_INT > 15)
                    mDb.beginTransact();

                // The noupdate rule applied to Elearn_Master by c_fscode.
                if (fscode.equalsIgnoreCase("noupdate")) {
                    List<String[]> workwith = mDb.getData("SELECT C_CODE FROM ELEARN_WORKWITH WHERE N_WORKED_DOWNLOADED='1'");
                    if (workwith.size() > 0) {
                        String deleteFscodeAll = "";
                        for (int i = 0; i < workwith.size(); i++) {
                            deleteFscodeAll = deleteFscodeAll + "','" + workwith.get(i)[0] + "','";
                        }
                        mDb.execSQL("DELETE FROM Elearn_Master WHERE c_fscode NOT IN ('" + deleteFscodeAll + "')");
                    } else
                        mDb.deleteDataInTable("Elearn_Master");

                } else
                    mDb.execSQL("DELETE FROM Elearn_Master WHERE c_fscode IN ('" + fscode + "')");

                for (HashMap<String, String> map5 : userList) {

                    String c_title_code = map5.get("Titlecode").trim();
                    String c_title_name = map5.get("titlename").trim();
                    String c_title_active = map5.get("title_active").trim();
                    String c_item_name = map5.get("itemname").trim();
                    String c_item_code = map5.get("itemcode").trim();
                    String c_doc_cat = map5.get("doc_category").trim();
                    String d_from_date = map5.get("fromdate").trim();
                    String d_to_date = map5.get("todate").trim();
                    String c_fs_code = map5.get("c_fs_code").trim();

                    // Nine fields in order: Titlecode, titlename, title_active, itemname and
                    // itemcode go to the c_title and c_item columns, doc_category to c_doc_cat,
                    // and the dates and staff code follow.
                    if (!mDb.insertData(9,
                            new String[]{"c_title_code", "c_title_name", "c_title_active", "c_item_name", "c_item_code",
                                    "c_doc_cat", "d_from_date", "d_to_date", "c_fscode"},
                            new String[]{c_title_code, c_title_name, c_title_active, c_item_name, c_item_code, c_doc_cat,
                                    d_from_date, d_to_date, c_fs_code}, "Elearn_Master"))
                        insertFlag = false;
                }

                // Stamps entry 105 with d_date and n_flag only.
                if (insertFlag) {
                    mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                            new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                    + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                    + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "105");
                } else
                    toast_flg = "newuser/error";

                if (Build.VERSION.SDK_INT > 15)
                    mDb.endTransact();

            } else
                toast_flg = "newuser/error";
        } else
            mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                    new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                            + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                            + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "105");

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Replaces three plan tables with the plan returned for xml, under index ShowMTPDetails with
     * data |xml. One reply carries three row kinds, Mastersrow, Mastersrow1 and Mastersrow2, which
     * go to the HETERO, DOCTOR and PRODUCT tables. No Elearn_modified_date entry is touched.
     */
    public String downloadMtpList_Mgr(String xml) {

        // beginTransact runs here and again after parsing. On success, endTransact also runs
        // twice, after the inserts and at the end; on failure only the final one runs, so begin
        // and end calls stay equal in number on both paths.
        if (Build.VERSION.SDK_INT > 15) {
            mDb.beginTransact();
        }
        String toast_flg = "success";
        String fscode = pref.getString("fscode", "n.a");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // Index ShowMTPDetails is a word rather than a number, and the data is the pipe and xml.
        String key[] = new String[]{pref.getString("companyid", "n.a"), fscode, "ShowMTPDetails", "|" + xml};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"D_Date", "c_subarea_code"};
            // Subarea code and date per plan day.
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

            String TAG_ROW1 = "Mastersrow1";
            String[] TAGS1 = {"D_Date", "subarea", "C_Doc_Code", "C_Note", "n_type"};
            // The same reply is read again for a different row element, giving per-doctor entries
            // with note and type.
            ArrayList<HashMap<String, String>> userList1 = XMLfunctions.ParseData(xmlString, TAGS1, TAG_ROW1, TAGS1.length);

            String TAG_ROW2 = "Mastersrow2";
            String[] TAGS2 = {"D_Date", "subarea", "dsccode", "sample", "items", "qty", "n_type"};
            // A third pass gives product lines: sample, item and quantity per doctor and day.
            ArrayList<HashMap<String, String>> userList2 = XMLfunctions.ParseData(xmlString, TAGS2, TAG_ROW2, TAGS2.length);

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // All three tables are cleared before any insert, so after success they hold only this
            // reply's rows.
            mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_HETERO");
            mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_DOCTOR");
            mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_PRODUCT");

            for (HashMap<String, String> map6 : userList) {

                String D_DATE_hetro = map6.get("D_Date").trim();
                String N_SUB_AREACODE_hetro = map6.get("c_subarea_code").trim();

                // The insert's boolean is not read, so a failed row never changes toast_flg; the
                // result is success whenever the call itself succeeds.
                mDb.insertData(2, new String[]{"D_DATE", "N_SUB_AREACODE"},
                        new String[]{D_DATE_hetro, N_SUB_AREACODE_hetro}, "Tbl_DATABASE_MTPLIST_HETERO");
            }

            for (HashMap<String, String> map7 : userList1) {

                String D_DATE_doctor = map7.get("D_Date").trim();
                String N_SUB_AREACODE_doctor = map7.get("subarea").trim();
                String N_DOC_CODE_doctor = map7.get("C_Doc_Code").trim();
                String c_note = map7.get("C_Note").trim();
                String n_type = map7.get("n_type").trim();

                // subarea feeds N_SUB_AREACODE and C_Doc_Code feeds N_DOC_CODE.
                mDb.insertData(5, new String[]{"D_DATE", "N_SUB_AREACODE", "N_DOC_CODE", "c_note", "n_type"},
                        new String[]{D_DATE_doctor, N_SUB_AREACODE_doctor, N_DOC_CODE_doctor, c_note, n_type}, "Tbl_DATABASE_MTPLIST_DOCTOR");
            }

            for (HashMap<String, String> map8 : userList2) {

                String D_DATE_product = map8.get("D_Date").trim();
                String N_SUB_AREACODE_product = map8.get("subarea").trim();
                String N_DS_CODE_product = map8.get("dsccode").trim();
                String C_SAMPLE_product = map8.get("sample").trim();
                String C_ITEM_product = map8.get("items").trim();
                String N_QTY_product = map8.get("qty").trim();
                String n_type = map8.get("n_type").trim();

                // dsccode feeds N_DS_CODE, sample C_SAMPLE and items C_ITEM.
                mDb.insertData(7, new String[]{"D_DATE", "N_SUB_AREACODE", "N_DS_CODE", "C_SAMPLE", "C_ITEM", "N_QTY", "n_type"},
                        new String[]{D_DATE_product, N_SUB_AREACODE_product, N_DS_CODE_product, C_SAMPLE_product,
                                C_ITEM_product, N_QTY_product, n_type}, "Tbl_DATABASE_MTPLIST_PRODUCT");
            }

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();
        } else
            toast_flg = "newuser/error";

        // Closes the group opened at the top of the method.
        if (Build.VERSION.SDK_INT > 15) {
            mDb.endTransact();
        }
        return toast_flg;
    }

    /**
     * Replaces detailed doctor profiles in DATABASE_DOCTOR_LIST under index DOCLIST for the staff
     * passed as xml, and stamps the shared entry 404 on success. The data string is
     * userid~fscode~fstype|xml^fscode, e.g. U1~F9~2|M1^F9.
     */
    public String download_docDetails_Mgr(String xml, String fscode) {
        long start = System.currentTimeMillis();
        String toast_flg = "success";

        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};

        // Both lookups take row 0 of Elearn_UserInfo, so the table needs at least one row; with
        // none, get(0) throws before any request is sent.
        String Query = "select c_userid from Elearn_UserInfo";
        List<String[]> querylist = mDb.getData(Query);
        String currentuserid = querylist.get(0)[0]; // userid fetch

        String spisfscode = pref.getString("fscode", "n.a");

        // Same table, second column; the two queries have no ORDER BY and are read from separate
        // result sets.
        String Querytype = "select c_fstype from Elearn_UserInfo";
        List<String[]> querylisttype = mDb.getData(Querytype);
        String currentuseridtype = querylisttype.get(0)[0]; // type fetch

        // '~' and '^' are chars added to a String, so they join as text, not as numbers.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "DOCLIST", currentuserid + '~' + spisfscode + '~' + currentuseridtype + "|" + xml + '^'
                + spisfscode};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            // Tag names are matched exactly, including the _x0020_ forms.
            String[] TAGS = {"DoctorCode", "DoctorName", "Qualification", "Grade", "Category", "DocClass",
                    "Mobile_x0020_No", "Landline_x0020_No", "Subarea", "MclNo", "mcino", "dob", "Age", "dow",
                    "prodmapped", "spousename", "spousedob", "Email", "Speciality", "Hospital", "StreetName",
                    "AreaName", "Landmark", "City", "State", "PinCode", "HouseName", "StreetName1", "AreaName1",
                    "Landmark1", "City1", "State1", "Pincode1", "No_x0020_of_x0020_Patients", "CurrentBusiness",
                    "BusinessPotential", "N_drpotential", "Is_x0020_doc_x0020_prescribed",
                    "Is_x0020_doc_x0020_purchasing", "Child1Name", "Child1Dob", "Child2Name", "Child2Dob",
                    "Child3Name", "Child3Dob", "c_docmstpan", "fscode"};

            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // The scoped delete here matches c_fs_code, the column name this table uses.
            if (fscode.equalsIgnoreCase("noupdate")) {
                List<String[]> workwith = mDb.getData("SELECT C_CODE FROM ELEARN_WORKWITH WHERE N_WORKED_DOWNLOADED='1'");
                if (workwith.size() > 0) {
                    String deleteFscodeAll = "";
                    for (int i = 0; i < workwith.size(); i++) {
                        deleteFscodeAll = deleteFscodeAll + "','" + workwith.get(i)[0] + "','";
                    }
                    mDb.execSQL("DELETE FROM DATABASE_DOCTOR_LIST WHERE c_fs_code NOT IN ('" + deleteFscodeAll + "')");
                } else
                    mDb.deleteDataInTable("DATABASE_DOCTOR_LIST");

            } else
                mDb.execSQL("DELETE FROM DATABASE_DOCTOR_LIST WHERE c_fs_code IN ('" + fscode + "')");

            boolean insertFlag = true;

            for (HashMap<String, String> map6 : userList) {

                String DoctorCode = map6.get("DoctorCode").trim();
                String DoctorName = map6.get("DoctorName").trim();
                String Qualification = map6.get("Qualification").trim();
                String Grade = map6.get("Grade").trim();
                String Category = map6.get("Category").trim();
                String DocClass = map6.get("DocClass").trim();
                String Mobile_x0020_No = map6.get("Mobile_x0020_No").trim();
                String Landline_x0020_No = map6.get("Landline_x0020_No").trim();
                String Subarea = map6.get("Subarea").trim();
                String MclNo = map6.get("MclNo").trim();
                String mcino = map6.get("mcino").trim();
                String c_dob = map6.get("dob").trim();
                String c_age = map6.get("Age").trim();
                String c_dow = map6.get("dow").trim();
                String prodmapped = map6.get("prodmapped").trim();
                String spousename = map6.get("spousename").trim();
                String spousedob = map6.get("spousedob").trim();
                String Email = map6.get("Email").trim();
                String Speciality = map6.get("Speciality").trim();
                String Hospital = map6.get("Hospital").trim();
                String StreetName = map6.get("StreetName").trim();
                String AreaName = map6.get("AreaName").trim();
                String Landmark = map6.get("Landmark").trim();
                String City = map6.get("City").trim();
                String State = map6.get("State").trim();
                String PinCode = map6.get("PinCode").trim();
                String HouseName = map6.get("HouseName").trim();
                String StreetName1 = map6.get("StreetName1").trim();
                String AreaName1 = map6.get("AreaName1").trim();
                String Landmark1 = map6.get("Landmark1").trim();
                String City1 = map6.get("City1").trim();
                String State1 = map6.get("State1").trim();
                String Pincode1 = map6.get("Pincode1").trim();
                String No_x0020_of_x0020_Patients = map6.get("No_x0020_of_x0020_Patients").trim();
                String CurrentBusiness = map6.get("CurrentBusiness").trim();
                String BusinessPotential = map6.get("BusinessPotential").trim();
                String N_drpotential = map6.get("N_drpotential").trim();
                String Is_x0020_doc_x0020_prescribed = map6.get("Is_x0020_doc_x0020_prescribed").trim();
                String Is_x0020_doc_x0020_purchasing = map6.get("Is_x0020_doc_x0020_purchasing").trim();
                String Child1Name = map6.get("Child1Name").trim();
                String Child1Dob = map6.get("Child1Dob").trim();
                String Child2Name = map6.get("Child2Name").trim();
                String Child2Dob = map6.get("Child2Dob").trim();
                String Child3Name = map6.get("Child3Name").trim();
                String Child3Dob = map6.get("Child3Dob").trim();
                String c_docmstpan = map6.get("c_docmstpan").trim();
                String fscodeadd = map6.get("fscode").trim();

                // Forty-seven columns paired by position; the fscode tag of each row fills
                // c_fs_code, the column the delete above matches.
                if (!mDb.insertData(47,
                        new String[]{"C_DoctorCode", "C_DoctorName", "C_Qualification", "C_Grade", "C_Category",
                                "C_Doctor_Class", "C_Mobile_No", "C_LandLine_No", "C_SubArea", "C_Mcl_No",
                                "C_DrReg_No", "C_DOB", "C_Age", "C_DOW", "C_Product_Mapped", "C_Spouse_name",
                                "C_Spouse_DOB", "C_Email_ID", "C_SpecialityAsPerPractice", "C_Clinic_Hospital",
                                "C_Street_Name", "C_Area", "C_Landmark", "C_City", "C_State", "C_PIN",
                                "C_HouseBuildingName", "C_Street_Name1", "C_Area1", "C_Landmark1", "C_City1",
                                "C_State1", "C_PIN1", "C_No_Of_Patients", "C_CurrentBusiness",
                                "C_Business_Potential", "C_Doctor_Potential", "C_Is_doctor_Prescribing",
                                "C_Is_doctor_Purchasing", "C_Child1_Name", "C_Child1_DOB", "C_Child2_Name",
                                "C_Child2_DOB", "C_Child3_Name", "C_Child3_DOB", "C_PAN_Number", "c_fs_code"},
                        new String[]{DoctorCode, DoctorName, Qualification, Grade, Category, DocClass, Mobile_x0020_No,
                                Landline_x0020_No, Subarea, MclNo, mcino, c_dob, c_age, c_dow, prodmapped, spousename,
                                spousedob, Email, Speciality, Hospital, StreetName, AreaName, Landmark, City, State, PinCode,
                                HouseName, StreetName1, AreaName1, Landmark1, City1, State1, Pincode1, No_x0020_of_x0020_Patients,
                                CurrentBusiness, BusinessPotential, N_drpotential, Is_x0020_doc_x0020_prescribed,
                                Is_x0020_doc_x0020_purchasing, Child1Name, Child1Dob, Child2Name, Child2Dob, Child3Name,
                                Child3Dob, c_docmstpan, fscodeadd}, "DATABASE_DOCTOR_LIST"))
                    insertFlag = false;

            }
            // Success stamps the shared entry 404, which several other methods also reset and
            // stamp.
            if (insertFlag) {
                mDb.updateData("Elearn_modified_date",
                        new String[]{"d_date", "n_flag"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "404");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Refreshes the product master from data set 405 and stamps entry 405. FMCG companies get
     * brand and rate rows in Elearn_Fmcg_Master; others get per-staff product rows in
     * Elearn_Dcr_Master.
     */
    public String downloadDcrPdt_Mgr(String managerfscode, String fscode) {
        long start = System.currentTimeMillis();
        SimpleDateFormat myFormat_local = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
        String toast_flg = "success";

        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "405");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "405",
                "|" + managerfscode + "^" + pref.getString("fscode", "n.a")};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));
        // serverError also counts as failure here, on top of the two sentinels checked elsewhere.
        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")
                && !xmlString.equalsIgnoreCase("serverError")) {
            // The group opens before the branch, and each branch closes it itself.
            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // The same companyType test as the stockist download, ignoring case.
            if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
                String TAG_ROW_local = "Mastersrow";

                String[] TAGS_local = {"c_item_code", "c_brand_code", "c_name", "n_rate_stok", "n_rate_chem",
                        "n_type", "d_date_from", "d_date_to"};

                ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS_local, TAG_ROW_local, TAGS_local.length);
                boolean insertFlag = true;
                // fscode_local is empty, so the FMCG table is always cleared whole.
                String fscode_local = "";

                if (fscode_local.equalsIgnoreCase("")) {
                    mDb.deleteDataInTable("Elearn_Fmcg_Master");
                }

                // date_local is empty, so the else branch inserts every row.
                String date_local = "";
                if (date_local != null && !date_local.equalsIgnoreCase("")) {

                    String[] fmcgcodeLocal = mDb.getUserData("Elearn_Fmcg_Master", "c_code", "", null);

                    for (HashMap<String, String> map9 : userList) {

                        String c_item_code = map9.get("c_item_code").trim();
                        String c_brand_code = map9.get("c_brand_code").trim();
                        String c_name = map9.get("c_name").trim();
                        String n_rate_stok = map9.get("n_rate_stok").trim();
                        String n_rate_chem = map9.get("n_rate_chem").trim();
                        String n_type = map9.get("n_type").trim();
                        String d_date_from = map9.get("d_date_from").trim();
                        String d_date_to = map9.get("d_date_to").trim();

                        List<String> fmcgcodelist = Arrays.asList(fmcgcodeLocal);

                        if (fmcgcodelist.contains(c_item_code)) {

                            mDb.updateDataWithClause("Elearn_Fmcg_Master", new String[]{"c_code", "c_brand_code",
                                    "c_name", "c_stk_rate", "c_chem_rate", "n_type", "d_from_date", "d_to_date"},
                                    new String[]{c_item_code, c_brand_code, c_name, n_rate_stok, n_rate_chem, n_type,
                                            d_date_from, d_date_to}, "c_code=" + DatabaseUtils.sqlEscapeString(c_item_code));
                        } else {
                            if (!mDb.insertData(8,
                                    new String[]{"c_code", "c_brand_code", "c_name", "c_stk_rate", "c_chem_rate", "n_type",
                                            "d_from_date", "d_to_date"},
                                    new String[]{c_item_code, c_brand_code, c_name, n_rate_stok, n_rate_chem, n_type, d_date_from, d_date_to}, "Elearn_Fmcg_Master"))
                                insertFlag = false;
                        }

                    }

                } else {

                    for (HashMap<String, String> map9 : userList) {

                        String c_item_code = map9.get("c_item_code").trim();
                        String c_brand_code = map9.get("c_brand_code").trim();
                        String c_name = map9.get("c_name").trim();
                        String n_rate_stok = map9.get("n_rate_stok").trim();
                        String n_rate_chem = map9.get("n_rate_chem").trim();
                        String n_type = map9.get("n_type").trim();
                        String d_date_from = map9.get("d_date_from").trim();
                        String d_date_to = map9.get("d_date_to").trim();

                        // n_rate_stok and n_rate_chem go to c_stk_rate and c_chem_rate;
                        // c_item_code becomes c_code.
                        if (!mDb.insertData(8,
                                new String[]{"c_code", "c_brand_code", "c_name", "c_stk_rate", "c_chem_rate",
                                        "n_type", "d_from_date", "d_to_date"},
                                new String[]{c_item_code, c_brand_code, c_name, n_rate_stok, n_rate_chem, n_type,
                                        d_date_from, d_date_to}, "Elearn_Fmcg_Master"))
                            insertFlag = false;

                    }

                }

                String gmtTime_local = myFormat_local.format(Calendar.getInstance().getTime());

                // The FMCG branch stamps entry 405 with d_last_import_date too.
                if (insertFlag) {
                    mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date"},
                            new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                    + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                    + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1", gmtTime_local}, "405");
                } else
                    toast_flg = "newuser/error";

                if (Build.VERSION.SDK_INT > 15)
                    mDb.endTransact();

            } else {

                String TAG_ROW = "Mastersrow";

                String[] TAGS = {"c_item_code", "c_name", "c_fs_code", "c_doc_code", "n_priority", "d_from_date",
                        "d_date_to", "fstype"};

                ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
                boolean insertFlag = true;
                // fscode_local is empty, so this block always runs and applies the staff-scoped
                // delete.
                String fscode_local = "";
                if (fscode_local.equalsIgnoreCase("")) {

                    // The noupdate rule applied to Elearn_Dcr_Master by c_fscode.
                    if (fscode.equalsIgnoreCase("noupdate")) {
                        List<String[]> workwith = mDb.getData("SELECT C_CODE FROM ELEARN_WORKWITH WHERE N_WORKED_DOWNLOADED='1'");
                        if (workwith.size() > 0) {
                            String deleteFscodeAll = "";
                            for (int i = 0; i < workwith.size(); i++) {
                                deleteFscodeAll = deleteFscodeAll + "','" + workwith.get(i)[0] + "','";
                            }
                            mDb.execSQL("DELETE FROM Elearn_Dcr_Master WHERE c_fscode NOT IN ('" + deleteFscodeAll + "')");
                        } else
                            mDb.deleteDataInTable("Elearn_Dcr_Master");
                    } else
                        mDb.execSQL("DELETE FROM Elearn_Dcr_Master WHERE c_fscode IN ('" + fscode + "')");
                }

                // date_local is empty, so every row is inserted.
                String date_local = "";
                if (date_local != null && !date_local.equalsIgnoreCase("")) {

                    String[] dcrcodeLocal = mDb.getUserData("Elearn_Dcr_Master", "c_code", "", null);
                    String[] dcrfsfscodeLocal = mDb.getUserData("Elearn_Dcr_Master", "c_fscode", "", null);
                    for (HashMap<String, String> map9 : userList) {

                        String c_code = map9.get("c_item_code").trim();
                        String c_name = map9.get("c_name").trim();
                        String c_fs_code = map9.get("c_fs_code").trim();
                        String c_doc_code = map9.get("c_doc_code").trim();
                        String n_priority = map9.get("n_priority").trim();
                        String d_from_date = map9.get("d_from_date").trim();
                        String d_date_to = map9.get("d_date_to").trim();
                        String c_fstype = map9.get("fstype").trim();

                        List<String> dcrcodelist = Arrays.asList(dcrcodeLocal);
                        List<String> dcrfscodelist = Arrays.asList(dcrfsfscodeLocal);

                        if (dcrcodelist.contains(c_code) && dcrfscodelist.contains(c_fs_code)) {

                            mDb.updateDataWithClause("Elearn_Dcr_Master",
                                    new String[]{"c_code", "c_name", "c_fscode", "c_doc_code", "n_priority",
                                            "d_from_date", "d_to_date", "c_fstype"},
                                    new String[]{c_code, c_name, c_fs_code, c_doc_code, n_priority, d_from_date,
                                            d_date_to, c_fstype}, "c_code=" + DatabaseUtils.sqlEscapeString(c_code));
                        } else {
                            if (!mDb.insertData(8,
                                    new String[]{"c_code", "c_name", "c_fscode", "c_doc_code", "n_priority",
                                            "d_from_date", "d_to_date", "c_fstype"},
                                    new String[]{c_code, c_name, c_fs_code, c_doc_code, n_priority, d_from_date, d_date_to, c_fstype}, "Elearn_Dcr_Master"))
                                insertFlag = false;
                        }
                    }

                } else {

                    for (HashMap<String, String> map9 : userList) {

                        String c_code = map9.get("c_item_code").trim();
                        String c_name = map9.get("c_name").trim();
                        String c_fs_code = map9.get("c_fs_code").trim();
                        String c_doc_code = map9.get("c_doc_code").trim();
                        String n_priority = map9.get("n_priority").trim();
                        String d_from_date = map9.get("d_from_date").trim();
                        String d_date_to = map9.get("d_date_to").trim();
                        String c_fstype = map9.get("fstype").trim();

                        // c_item_code is stored as c_code and fstype as c_fstype.
                        if (!mDb.insertData(8,
                                new String[]{"c_code", "c_name", "c_fscode", "c_doc_code", "n_priority", "d_from_date",
                                        "d_to_date", "c_fstype"},
                                new String[]{c_code, c_name, c_fs_code, c_doc_code, n_priority, d_from_date,
                                        d_date_to, c_fstype}, "Elearn_Dcr_Master"))
                            insertFlag = false;
                    }

                }
                String gmtTime_local = myFormat_local.format(Calendar.getInstance().getTime());
                // Both branches write to the same entry 405, so its state reflects whichever
                // branch ran.
                if (insertFlag) {
                    mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date"},
                            new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                    + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                    + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1", gmtTime_local}, "405");
                } else
                    toast_flg = "newuser/error";

                if (Build.VERSION.SDK_INT > 15)
                    mDb.endTransact();
            }
        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Replaces elearn_menu with menu ids and texts from data set 802, sending as data the c_userid
     * of the Elearn_UserInfo row with _id 1. No status entry is kept for the menu.
     */
    public String downloadMenu() {
        long start = System.currentTimeMillis();
        String toast_flg = "success";

        // Element 0 is taken, so a row with _id 1 must exist before this runs.
        String xml = mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = 1", "_id")[0];

        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // The user id is sent without a pipe or other framing.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "802", xml};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));
        // serverError is checked here too.
        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")
                && !xmlString.equalsIgnoreCase("serverError")) {
            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"n_itemid", "text"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // Cleared whole, so the menu mirrors the reply.
            mDb.deleteDataInTable("elearn_menu");

            for (HashMap<String, String> map10 : userList) {

                String menu_id = map10.get("n_itemid").trim();
                String menu_text = map10.get("text").trim();

                if (!mDb.insertData(2, new String[]{"menu_id", "menu_text"}, new String[]{menu_id, menu_text}, "elearn_menu"))
                    insertFlag = false;
            }

            // endTransact runs before insertFlag is read, and only the result string records a
            // failed insert.
            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

            if (!insertFlag)
                toast_flg = "newuser/error";

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Refreshes Leavetype_master (serial, type, balance, short name) from data set 707 and stamps
     * entry 707. The employee code goes in the fscode slot, with an empty data string.
     */
    public String downloadLeaveTypeMaster() {
        long start = System.currentTimeMillis();
        SimpleDateFormat myFormat_local = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
        String date = getModifiedDate("707");
        String toast_flg = "success";

        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "707");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};

        // Picks c_empcode from the row whose c_fscode equals the fscode pref; element 0 is taken,
        // so that row must exist.
        String empcode = mDb.getUserData("Elearn_UserInfo", "c_empcode", "c_fscode = '" + pref.getString("fscode", "n.a") + "'", "_id")[0];
        // The request sends the employee code, not the fscode pref, in the second slot.
        String key[] = new String[]{pref.getString("companyid", "n.a"), empcode, "707", ""};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            String[] TAGS = new String[]{"N_Srno", "C_Type", "Lvbal", "c_sh_name", "n_deleted"};

            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // date is empty, so the else branch clears and rebuilds the table.
            if (date != null && !date.equalsIgnoreCase("")) {

                String[] leavetypesrno = mDb.getUserData("Leavetype_master", "N_Srno", "", null);
                String[] leavetypecode = mDb.getUserData("Leavetype_master", "C_Type", "", null);

                for (HashMap<String, String> map11 : userList) {

                    String leavesrno = map11.get("N_Srno").trim();
                    String leavetype = map11.get("C_Type").trim();
                    String leavebal = map11.get("Lvbal").trim();
                    String leave_sh_name = map11.get("c_sh_name").trim();
                    String n_deleted = map11.get("n_deleted").trim();

                    List<String> leavesrnolist = Arrays.asList(leavetypesrno);
                    List<String> leavetypelist = Arrays.asList(leavetypecode);

                    if (n_deleted.trim().equalsIgnoreCase("1"))
                        mDb.deleteRows("Leavetype_master",
                                "N_Srno=" + DatabaseUtils.sqlEscapeString(leavesrno) + " and C_Type=" + DatabaseUtils.sqlEscapeString(leavetype));
                    else {
                        if (leavesrnolist.contains(leavesrno) && leavetypelist.contains(leavetype)) {

                            mDb.updateDataWithClause("Leavetype_master", new String[]{"N_Srno", "C_Type",
                                            "Lvbal", "c_sh_name"},
                                    new String[]{leavesrno, leavetype, leavebal, leave_sh_name}, "N_Srno=" + DatabaseUtils.sqlEscapeString(leavesrno) + " and C_Type=" + DatabaseUtils.sqlEscapeString(leavetype));
                        } else {
                            if (!mDb.insertData(4, new String[]{"N_Srno", "C_Type", "Lvbal", "c_sh_name"},
                                    new String[]{leavesrno, leavetype, leavebal, leave_sh_name}, "Leavetype_master"))
                                insertFlag = false;
                        }
                    }
                }

            } else {
                Log.e("insetLeave", "in in");
                // Clears every leave type before the inserts.
                mDb.deleteDataInTable("Leavetype_master");

                for (HashMap<String, String> map11 : userList) {

                    String leavesrno = map11.get("N_Srno").trim();
                    String leavetype = map11.get("C_Type").trim();
                    String leavebal = map11.get("Lvbal").trim();
                    String leave_sh_name = map11.get("c_sh_name").trim();
                    String n_deleted = map11.get("n_deleted").trim();

                    // C_Type is upper-cased on insert, so cl is stored as CL.
                    if (!mDb.insertData(4, new String[]{"N_Srno", "C_Type", "Lvbal", "c_sh_name"},
                            new String[]{leavesrno, leavetype.toUpperCase(), leavebal, leave_sh_name}, "Leavetype_master"))
                        insertFlag = false;
                }

            }

            String gmtTime = myFormat_local.format(Calendar.getInstance().getTime());

            // Stamp for entry 707, including d_last_import_date.
            if (insertFlag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1", gmtTime}, "707");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Reads n_Core_Product_Mapping from data set 925 and writes it to N_CORE_PRODUCT_FLAG in
     * Elearn_UserInfo, with no transaction and no status entry.
     */
    public String coreProductFlagDownload() {
        String toast_flg = "success";

        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // Empty data string; the company and staff prefs identify the request.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "925", ""};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            // This ParseData form returns a String array, and only element 0 is used.
            String flag = XMLfunctions.ParseData(xmlString, "n_Core_Product_Mapping", "Mastersrow")[0];
            // Writes one column through the single-value form of updateData.
            mDb.updateData("Elearn_UserInfo", "N_CORE_PRODUCT_FLAG", flag, "");

        } else
            toast_flg = "newuser/error";

        return toast_flg;
    }

    /**
     * Syncs e-detailing slides: the Elearn_Det rows and the media files under the app's files
     * directory. Local slides no longer on the server lose their row and file, and server slides
     * are updated in place or inserted. As in downloadEPdt_Mgr, the service is called only on a
     * tab device with e-detailing on; otherwise entry 106 is marked done.
     */
    public String downloadSlideDetails() {
        long start = System.currentTimeMillis();
        SimpleDateFormat myFormat_local = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
        String date = getModifiedDate("106");
        String toast_flg = "success";

        // The same gate as downloadEPdt_Mgr; when it fails, entry 106 gets n_flag 1 without a
        // request.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")
                && (pref.getString("c_edetail_flag", "0").equalsIgnoreCase("1") || pref.getString("c_cat_edetail_flag", "0").equalsIgnoreCase("2"))) {

            // Reset happens only inside the gate.
            mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "106");
            long start1 = System.currentTimeMillis();
            String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
            // Index 106 with empty data.
            String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "106", ""};

            String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));
            long end1 = System.currentTimeMillis();

            if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

                String TAG_ROW = "Mastersrow";
                String[] TAGS = new String[]{"title_code", "subtitlecode", "subtitle", "subtitleactive",
                        "subtitle_image", "c_package_name"};
                ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
                boolean insertFlag = true;

                if (Build.VERSION.SDK_INT > 15)
                    mDb.beginTransact();

                // An empty reply goes to the else branch, which clears the table and all three
                // media folders.
                if (userList.size() > 0) {

                    // Mark local slides that are still on the server with "0"; the rest get deleted
                    String[] slidecodeLocal = mDb.getUserData("Elearn_Det", "c_image_filename");

                    // Matching ignores case, so SLIDE1.JPG from the server keeps slide1.jpg; the
                    // work is reply rows times local rows.
                    for (HashMap<String, String> map12 : userList) {
                        for (int i = 0; i < slidecodeLocal.length; i++) {
                            if (map12.get("subtitle_image").trim().equalsIgnoreCase(slidecodeLocal[i]))
                                slidecodeLocal[i] = "0";
                        }
                    }
                    // file is the Videos folder and file_images the Application folder; the Images
                    // folder is built inline below.
                    File file = new File(mCtx.getFilesDir().getAbsolutePath() + File.separator + "Videos");
                    File file_images = new File(mCtx.getFilesDir().getAbsolutePath() + File.separator + "Application");

                    for (int i = 0; i < slidecodeLocal.length; i++) {

                        if (!slidecodeLocal[i].equalsIgnoreCase("0")) {
                            // sqlEscapeString wraps the name in single quotes and doubles any
                            // quote inside, so a name like it's.jpg still forms a valid clause.
                            mDb.deleteData("Elearn_Det", "c_image_filename = " + DatabaseUtils.sqlEscapeString(slidecodeLocal[i]));

                            // Takes the text after the last dot, e.g. jpg for slide1.jpg; a name
                            // without an extension gives an empty string.
                            String extension = MimeTypeMap.getFileExtensionFromUrl(slidecodeLocal[i]);

                            // Only jpg and apk are routed by extension, ignoring case: jpg to
                            // Images, apk to Application, and anything else, such as png or mp4,
                            // to Videos.
                            if (extension.equalsIgnoreCase("jpg")) {
                                // listFilesOrEmpty turns a missing folder into a loop that runs
                                // zero times.
                                for (File child : listFilesOrEmpty(new File(mCtx.getFilesDir().getAbsolutePath() + File.separator + "Images"))) {
                                    if (child.isFile() && child.getName().equalsIgnoreCase(slidecodeLocal[i]) && child.exists()) {
                                        child.delete();
                                    }
                                }
                            } else if (extension.equalsIgnoreCase("apk")) {
                                // apk names are searched in the Application folder.
                                for (File child : listFilesOrEmpty(file_images)) {
                                    if (child.isFile() && child.getName().equalsIgnoreCase(slidecodeLocal[i]) && child.exists()) {
                                        child.delete();
                                    }
                                }
                            } else {
                                // All other names, including an empty extension, are searched in
                                // Videos.
                                for (File child : listFilesOrEmpty(file)) {
                                    if (child.isFile() && child.getName().equalsIgnoreCase(slidecodeLocal[i]) && child.exists()) {
                                        child.delete();
                                    }
                                }
                            }
                        }
                    }

                    // The upsert runs after the deletions, so a name dropped and re-added on the
                    // server is not removed again.
                    for (HashMap<String, String> map12 : userList) {

                        String title_code_slide = map12.get("title_code").trim();	//0
                        String subtitlecode_slide = map12.get("subtitlecode").trim();	//1
                        String subtitle_slide = map12.get("subtitle").trim();	//2
                        String subtitleactive_slide = map12.get("subtitleactive").trim();	//3
                        String subtitle_image_slide = map12.get("subtitle_image").trim();	//4
                        String package_slide = map12.get("c_package_name").trim();	//5

                        // A positive count means rows with this title and subtitle code were
                        // updated; 0 or less falls through to an insert, so a new pair is added
                        // once.
                        if (mDb.updateAnyData("Elearn_Det",
                                new String[]{"c_title_code", "c_subtitle_code", "c_subtitle", "c_subtitle_active",
                                        "c_image_filename", "c_package"},
                                new String[]{title_code_slide, subtitlecode_slide, subtitle_slide, subtitleactive_slide,
                                        subtitle_image_slide, package_slide},
                                "c_title_code = " + DatabaseUtils.sqlEscapeString(title_code_slide) + " and c_subtitle_code = " + DatabaseUtils.sqlEscapeString(subtitlecode_slide)) <= 0) {

                            // An insert failure clears insertFlag; updated rows do not affect it.
                            if (!mDb.insertData(6,
                                    new String[]{"c_title_code", "c_subtitle_code", "c_subtitle", "c_subtitle_active",
                                            "c_image_filename", "c_package"},
                                    new String[]{title_code_slide, subtitlecode_slide, subtitle_slide, subtitleactive_slide,
                                            subtitle_image_slide, package_slide}, "Elearn_Det"))
                                insertFlag = false;
                        }
                    }

                } else {
                    // With nothing on the server, every slide row is removed along with the files
                    // below.
                    mDb.deleteDataInTable("Elearn_Det");

                    // Delete videos
                    File file = new File(mCtx.getFilesDir().getAbsolutePath() + File.separator + "Videos");
                    // listFiles returns null for a missing folder; the for-each then throws, and
                    // the empty catch moves on to the next folder.
                    try {
                        for (File child : file.listFiles()) {
                            if (child.isFile() && child.exists()) {
                                child.delete();
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Delete images
                    file = new File(mCtx.getFilesDir().getAbsolutePath() + File.separator + "Images");
                    try {
                        for (File child : file.listFiles()) {
                            if (child.isFile() && child.exists()) {
                                child.delete();
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Delete applications
                    file = new File(mCtx.getFilesDir().getAbsolutePath() + File.separator + "Application");
                    try {
                        for (File child : file.listFiles()) {
                            if (child.isFile() && child.exists()) {
                                child.delete();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Used as d_last_import_date for entry 106.
                String gmtTime = myFormat_local.format(Calendar.getInstance().getTime());
                if (insertFlag) {
                    mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date"},
                            new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                    + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                    + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1", gmtTime}, "106");
                } else
                    toast_flg = "newuser/error";

                // Closes the group after the stamp, which runs in both the sync and clear
                // branches.
                if (Build.VERSION.SDK_INT > 15)
                    mDb.endTransact();

            } else
                toast_flg = "newuser/error";

        } else
            mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"},
                    new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                            + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                            + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "106");

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Refreshes Doctor_Grade (code and description) from data set 726 and stamps entry 726. The
     * employee code goes in the fscode slot and the empty modified date is sent as data.
     */
    public String downloadGradeMaster() {
        long start = System.currentTimeMillis();
        SimpleDateFormat myFormat_local = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
        String date = getModifiedDate("726");
        String toast_flg = "success";

        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "726");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};

        // Same employee-code lookup as the leave download; the matching row must exist.
        String empcode = mDb.getUserData("Elearn_UserInfo", "c_empcode", "c_fscode = '" + pref.getString("fscode", "n.a") + "'", "_id")[0];
        // date is empty here, so the data string is empty.
        String key[] = new String[]{pref.getString("companyid", "n.a"), empcode, "726", date};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        // serverError counts as failure as well.
        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")
                && !xmlString.equalsIgnoreCase("serverError")) {

            String TAG_ROW = "Mastersrow";
            String[] TAGS = new String[]{"c_code", "c_description"};

            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // date is empty, so the table is cleared and rebuilt.
            if (date != null && !date.equalsIgnoreCase("")) {

                String[] docgradecode = mDb.getUserData("Doctor_Grade", "c_code", "", null);

                for (HashMap<String, String> map13 : userList) {

                    String c_code = map13.get("c_code").trim();
                    String c_description = map13.get("c_description").trim();

                    List<String> gradecodelist = Arrays.asList(docgradecode);

                    if (gradecodelist.contains(c_code)) {

                        mDb.updateDataWithClause("Doctor_Grade",
                                new String[]{"c_code", "c_description"}, new String[]{c_code, c_description},
                                "c_code=" + DatabaseUtils.sqlEscapeString(c_code));
                    } else {
                        if (!mDb.insertData(2, new String[]{"c_code", "c_description"}, new String[]{c_code, c_description},
                                "Doctor_Grade"))
                            insertFlag = false;
                    }
                }

            } else {

                // Every grade is removed first, so the table mirrors the reply.
                mDb.deleteDataInTable("Doctor_Grade");
                for (HashMap<String, String> map13 : userList) {

                    String c_code = map13.get("c_code").trim();
                    String c_description = map13.get("c_description").trim();

                    if (!mDb.insertData(2, new String[]{"c_code", "c_description"}, new String[]{c_code, c_description},
                            "Doctor_Grade"))
                        insertFlag = false;
                }

            }
            // Here endTransact comes before the stamp, so the stamp is written outside the group.
            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

            String gmtTime = myFormat_local.format(Calendar.getInstance().getTime());

            if (insertFlag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1", gmtTime}, "726");
            } else
                toast_flg = "newuser/error";

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Refreshes Elearn_WorkType from data set 204 and stamps entry 104; each row carries a code, a
     * name and eleven flag fields.
     */
    public String downloadworkType() {
        long start = System.currentTimeMillis();
        SimpleDateFormat myFormat_local = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
        String date = getModifiedDate("104");
        String toast_flg = "success";

        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "104");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // Index 204 with empty data; the status entry is 104.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "204", ""};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"c_code", "c_name", "n_docflag", "n_chemflag", "n_stkflag", "n_otherFlag",
                    "n_campflag", "n_stat", "n_WorkContact", "n_DoctorMandatory", "n_HospitalFlag",
                    "n_DoctorMandatory_mcr", "n_chemorder"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // date is empty, so the else branch rebuilds.
            if (date != null && !date.equalsIgnoreCase("")) {

                String[] worktypecodeLocal = mDb.getUserData("Elearn_WorkType", "c_code", "", null);

                for (HashMap<String, String> map14 : userList) {

                    String c_code = map14.get("c_code").trim();
                    String c_name = map14.get("c_name").trim();
                    String n_doc_flag = map14.get("n_docflag").trim();
                    String n_chem_flag = map14.get("n_chemflag").trim();
                    String n_stockist_flag = map14.get("n_stkflag").trim();
                    String n_other_stakeholder_flag = map14.get("n_otherFlag").trim();
                    String n_campaign_flag = map14.get("n_campflag").trim();
                    String n_status = map14.get("n_stat").trim();
                    String n_WorkContact = map14.get("n_WorkContact").trim();
                    String n_DoctorMandatory = map14.get("n_DoctorMandatory").trim();
                    String n_HospitalFlag = map14.get("n_HospitalFlag").trim();
                    String n_Chemorder = map14.get("n_chemorder").trim();
                    String n_DoctorMandatory_mcr = map14.get("n_DoctorMandatory_mcr").trim();

                    List<String> codelist = Arrays.asList(worktypecodeLocal);

                    if (codelist.contains(c_code)) {
                        mDb.updateDataWithClause("Elearn_WorkType",
                                new String[]{"c_code", "c_name", "n_docflag", "n_chemflag", "n_stkflag", "n_otherflag",
                                        "n_campflag", "n_stat", "n_WorkContact", "n_DoctorMandatory",
                                        "n_HospitalFlag", "n_DoctorMandatory_mcr", "n_chemorder"},
                                new String[]{c_code, c_name, n_doc_flag, n_chem_flag, n_stockist_flag,
                                        n_other_stakeholder_flag, n_campaign_flag, n_status, n_WorkContact,
                                        n_DoctorMandatory, n_HospitalFlag, n_DoctorMandatory_mcr, n_Chemorder},
                                "c_code=" + DatabaseUtils.sqlEscapeString(c_code));
                    } else {
                        if (!mDb.insertData(13,
                                new String[]{"c_code", "c_name", "n_docflag", "n_chemflag", "n_stkflag", "n_otherflag",
                                        "n_campflag", "n_stat", "n_WorkContact", "n_DoctorMandatory",
                                        "n_HospitalFlag", "n_DoctorMandatory_mcr", "n_chemorder"},
                                new String[]{c_code, c_name, n_doc_flag, n_chem_flag, n_stockist_flag,
                                        n_other_stakeholder_flag, n_campaign_flag, n_status, n_WorkContact,
                                        n_DoctorMandatory, n_HospitalFlag, n_DoctorMandatory_mcr, n_Chemorder}, "Elearn_WorkType"))
                            insertFlag = false;
                    }
                }

            } else {
                // Cleared whole before inserting.
                mDb.deleteDataInTable("Elearn_WorkType");

                for (HashMap<String, String> map14 : userList) {

                    String c_code = map14.get("c_code").trim();
                    String c_name = map14.get("c_name").trim();
                    String n_doc_flag = map14.get("n_docflag").trim();
                    String n_chem_flag = map14.get("n_chemflag").trim();
                    String n_stockist_flag = map14.get("n_stkflag").trim();
                    String n_other_stakeholder_flag = map14.get("n_otherFlag").trim();
                    String n_campaign_flag = map14.get("n_campflag").trim();
                    String n_status = map14.get("n_stat").trim();
                    String n_WorkContact = map14.get("n_WorkContact").trim();
                    String n_DoctorMandatory = map14.get("n_DoctorMandatory").trim();
                    String n_HospitalFlag = map14.get("n_HospitalFlag").trim();
                    String n_DoctorMandatory_mcr = map14.get("n_DoctorMandatory_mcr").trim();
                    String n_Chemorder = map14.get("n_chemorder").trim();

                    // Tag n_otherFlag is stored in column n_otherflag; the other tags keep their
                    // names.
                    if (!mDb.insertData(13,
                            new String[]{"c_code", "c_name", "n_docflag", "n_chemflag", "n_stkflag", "n_otherflag",
                                    "n_campflag", "n_stat", "n_WorkContact", "n_DoctorMandatory", "n_HospitalFlag",
                                    "n_DoctorMandatory_mcr", "n_chemorder"},
                            new String[]{c_code, c_name, n_doc_flag, n_chem_flag, n_stockist_flag,
                                    n_other_stakeholder_flag, n_campaign_flag, n_status, n_WorkContact,
                                    n_DoctorMandatory, n_HospitalFlag, n_DoctorMandatory_mcr, n_Chemorder}, "Elearn_WorkType"))
                        insertFlag = false;
                }

            }
            String gmtTime = myFormat_local.format(Calendar.getInstance().getTime());

            if (insertFlag) {
                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag", "d_last_import_date"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1", gmtTime}, "104");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Replaces Elearn_category from data set 202E, sent with today's date as dd/MM/yyyy, and keeps
     * its status in Elearn_modified_date_cat entry 102E instead of Elearn_modified_date.
     */
    public String downloadCategory() {
        long start = System.currentTimeMillis();
        String toast_flg = "success";

        // The status lives in a separate table from the other downloads.
        mDb.updateData("Elearn_modified_date_cat", new String[]{"n_flag"}, new String[]{"0"}, "102E");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};

        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = myFormat.format(new Date());
        // The data is the bare date, with no pipe.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "202E",
                currentDate};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));
        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {
            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"c_cat_code", "c_cat_name", "c_sh_name", "n_type"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // Cleared whole before inserting.
            mDb.deleteDataInTable("Elearn_category");

            for (HashMap<String, String> map15 : userList) {
                String c_cat_code = map15.get("c_cat_code").trim();
                String c_cat_name = map15.get("c_cat_name").trim();
                String c_sh_name = map15.get("c_sh_name").trim();
                String n_type = map15.get("n_type").trim();
                // c_cat_code goes to c_code, c_cat_name to c_name and c_sh_name to c_cat_name.
                if (!mDb.insertData(4, new String[]{"c_code", "c_name", "c_cat_name", "n_type"},
                        new String[]{c_cat_code, c_cat_name, c_sh_name, n_type}, "Elearn_category"))
                    insertFlag = false;
            }

            // Success writes d_date and n_flag 1 to entry 102E.
            if (insertFlag) {
                mDb.updateData("Elearn_modified_date_cat",
                        new String[]{"d_date", "n_flag"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "102E");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Replaces Elearn_product_sample_gift_mandatory with flags from data set PSGmand. Ten tags are
     * parsed but only GiftMan, SampleMan, PdtMan and NoteMan are stored; the status goes to the
     * shared entry 404.
     */
    public String downloadProductsampleflag() {
        long start = System.currentTimeMillis();
        String toast_flg = "success";

        // Resets the shared entry 404.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "404");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};

        // Index PSGmand with empty data.
        String key[] = new String[]{pref.getString("companyid", "n.a"),
                pref.getString("fscode", "n.a"), "PSGmand", ""};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            // All ten tags are collected so that each row map carries them.
            String[] TAGS = {"GiftMan", "SampleMan", "OtherGiftMan", "OtherSampleMan",
                    "NoteMan", "PatientGiftMan", "PatientNoteMan", "HospitalGiftMan", "HospitalSampleMan", "PdtMan"};

            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // Cleared whole before inserting.
            mDb.deleteDataInTable("Elearn_product_sample_gift_mandatory");
            for (HashMap<String, String> map16 : userList) {
                String c_giftMan = map16.get("GiftMan").trim();
                String c_sampleMan = map16.get("SampleMan").trim();
                String c_pdtman = map16.get("PdtMan").trim();
                String c_note = map16.get("NoteMan").trim();

                // Four columns named after their tags.
                if (!mDb.insertData(4, new String[]{"GiftMan", "SampleMan", "PdtMan", "NoteMan"},
                        new String[]{c_giftMan, c_sampleMan, c_pdtman, c_note}, "Elearn_product_sample_gift_mandatory"))
                    insertFlag = false;
            }

            if (insertFlag) {
                mDb.updateData("Elearn_modified_date",
                        new String[]{"d_date", "n_flag"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "404");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";
        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Replaces Elearn_fs_leavedate with the dates from data set 932, using the employee code of
     * the _id 1 user in the fscode slot; the status goes to entry 404.
     */
    public String downloadfsnamedate() {
        long start = System.currentTimeMillis();
        String toast_flg = "success";

        // Element 0 is taken, so an Elearn_UserInfo row with _id 1 must exist.
        String empcode = mDb.getUserData("Elearn_UserInfo", "c_empcode", "_id = 1", "_id")[0];
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "404");

        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // The employee code replaces the fscode pref in the request.
        String key[] = new String[]{pref.getString("companyid", "n.a"), empcode, "932", ""};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"D_Date"};

            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // Cleared whole, then one row per D_Date.
            mDb.deleteDataInTable("Elearn_fs_leavedate");
            for (HashMap<String, String> map17 : userList) {
                String c_fsleavedate = map17.get("D_Date").trim();

                if (!mDb.insertData(1, new String[]{"fs_leave_date"}, new String[]{c_fsleavedate}, "Elearn_fs_leavedate"))
                    insertFlag = false;
            }

            if (insertFlag) {
                mDb.updateData("Elearn_modified_date",
                        new String[]{"d_date", "n_flag"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "404");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Replaces Tbl_holidays with date and name pairs from data set 933, sent under the fscode
     * pref; the status goes to entry 404.
     */
    public String downloadHolidays() {
        long start = System.currentTimeMillis();
        String toast_flg = "success";

        String empcode = mDb.getUserData("Elearn_UserInfo", "c_empcode", "_id = 1", "_id")[0];
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "404");

        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // Index 933 with empty data.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "933", ""};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {
            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"dates", "holidayname"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // Cleared whole before inserting.
            mDb.deleteDataInTable("Tbl_holidays");
            for (HashMap<String, String> map18 : userList) {
                String c_holidaydates = map18.get("dates").trim();
                String c_holidayname = map18.get("holidayname").trim();

                // dates and holidayname keep their tag names as columns.
                if (!mDb.insertData(2, new String[]{"dates", "holidayname"},
                        new String[]{c_holidaydates, c_holidayname}, "Tbl_holidays"))
                    insertFlag = false;
            }

            if (insertFlag) {
                mDb.updateData("Elearn_modified_date",
                        new String[]{"d_date", "n_flag"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "404");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Replaces Tbl_weekelyholidays from data set 934, with entry 404 as status.
     */
    public String downloadSundays() {
        long start = System.currentTimeMillis();
        String toast_flg = "success";

        String empcode = mDb.getUserData("Elearn_UserInfo", "c_empcode", "_id = 1", "_id")[0];
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "404");

        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // Index 934 with empty data.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "934", ""};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {
            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"Dates", "Weeklyholiday"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // Cleared whole before inserting.
            mDb.deleteDataInTable("Tbl_weekelyholidays");
            for (HashMap<String, String> map19 : userList) {
                String c_sundaysdates = map19.get("Dates").trim();
                String c_sundayname = map19.get("Weeklyholiday").trim();

                // Dates is stored in the column Dates_sundays.
                if (!mDb.insertData(2, new String[]{"Dates_sundays", "Weeklyholiday"},
                        new String[]{c_sundaysdates, c_sundayname}, "Tbl_weekelyholidays"))
                    insertFlag = false;
            }

            if (insertFlag) {
                mDb.updateData("Elearn_modified_date",
                        new String[]{"d_date", "n_flag"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "404");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Replaces flag_monthwise with an approval value per month (c_approved, N_Month) from data set
     * MtpMonthStatus. Entry 404 is not reset first, but a successful run stamps it.
     */
    public String download_mtp_flag_monthwise() {
        long start = System.currentTimeMillis();
        String toast_flg = "success";

        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // Index MtpMonthStatus with empty data.
        String key[] = new String[]{pref.getString("companyid", "n.a"),
                pref.getString("fscode", "n.a"), "MtpMonthStatus", ""};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            // One row per month.
            String[] TAGS = {"c_approved", "N_Month"};

            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // Cleared whole before inserting.
            mDb.deleteDataInTable("flag_monthwise");
            for (HashMap<String, String> map20 : userList) {
                String c_approved = map20.get("c_approved").trim();
                String N_Month = map20.get("N_Month").trim();

                if (!mDb.insertData(2, new String[]{"c_approved", "N_Month"},
                        new String[]{c_approved, N_Month}, "flag_monthwise"))
                    insertFlag = false;
            }

            if (insertFlag) {
                mDb.updateData("Elearn_modified_date",
                        new String[]{"d_date", "n_flag"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "404");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else
            toast_flg = "newuser/error";
        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    // Survey downloads

    public String downloadSurveyDoctorMapping(String managerfscode, String fscode) {
        // Refreshes Tbl_SurveyDoctorMapping (doctor code, type and survey code) for manager^own
        // staff from SURVEYMODULE_MAPPINGDATA. Rows are deleted by fscode, then each reply row
        // replaces any row with the same three codes. Insert results are not checked and no status
        // entry is stamped.
        String toast_flg = "success";

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        String formatedDate = sdf.format(cal.getTime());

        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // Data is |manager^own fscode, e.g. |M1^F9.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "SURVEYMODULE_MAPPINGDATA",
                "|" + managerfscode + "^" + pref.getString("fscode", "n.a")};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));


        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"CODE", "NTYPE", "SURVEYCODE"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // The noupdate rule on Tbl_SurveyDoctorMapping by c_fscode.
            if (fscode.equalsIgnoreCase("noupdate")) {
                List<String[]> workwith = mDb.getData("SELECT C_CODE FROM ELEARN_WORKWITH WHERE N_WORKED_DOWNLOADED='1'");
                if (workwith.size() > 0) {
                    String deleteFscodeAll = "";
                    for (int i = 0; i < workwith.size(); i++) {
                        deleteFscodeAll = deleteFscodeAll + "','" + workwith.get(i)[0] + "','";
                    }
                    MyApplication.logite("NoDeleteDoctorFsCode", deleteFscodeAll + "***");
                    mDb.execSQL("DELETE FROM Tbl_SurveyDoctorMapping WHERE c_fscode NOT IN ('" + deleteFscodeAll + "')");
                } else
                    mDb.deleteDataInTable("Tbl_SurveyDoctorMapping");

            } else
                mDb.execSQL("DELETE FROM Tbl_SurveyDoctorMapping WHERE c_fscode IN ('" + fscode + "')");


            // The delete-then-insert below runs once for each reply row.
            for (HashMap<String, String> map2 : userList) {

                String cDocCode = map2.get("CODE").trim();
                String nType = map2.get("NTYPE").trim();
                String cCode = map2.get("SURVEYCODE").trim();

                // The reply names no field staff, so a row downloaded again replaces its old copy.
                mDb.mdb.delete("Tbl_SurveyDoctorMapping", "cDocCode = ? AND nType = ? AND cCode = ?", new String[]{cDocCode, nType, cCode});
                // Inserted right after its duplicate is removed, so repeated codes within one
                // reply also collapse to one row.
                mDb.insertData(3,
                        new String[]{"cDocCode", "nType", "cCode"},
                        new String[]{cDocCode, nType, cCode}, "Tbl_SurveyDoctorMapping");
            }

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else {
            toast_flg = "newuser/error";
        }
        return toast_flg;
    }

    /**
     * Rebuilds Tbl_SurveyQuestion from SURVEYMODULE_QUESTIONMASTER, sent with today's date. The
     * reply holds two row kinds, bare questions (Mastersrow) and questions with up to fifteen
     * choices (Mastersrow1), and both go into the same table.
     */
    public String downloadSurveyQuestions() {
        String toast_flg = "success";

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        String formatedDate = sdf.format(cal.getTime());


        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // The data is today's date as dd/MM/yyyy, with no pipe.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "SURVEYMODULE_QUESTIONMASTER", formatedDate};
        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            // The table is emptied before beginTransact, so this delete is outside the grouped
            // writes.
            mDb.deleteDataInTable("Tbl_SurveyQuestion");

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"QID", "QNAME", "QTYPE", "SURVEYCODE"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

            // The second row kind adds fifteen choice fields, OtherChoice and other to the base
            // fields.
            String TAG_ROW1 = "Mastersrow1";
            String[] TAGS1 = {"QID", "QNAME", "QTYPE", "c_choice1", "c_choice2", "c_choice3", "c_choice4", "c_choice5", "c_choice6",
                    "c_choice7", "c_choice8", "c_choice9", "c_choice10", "c_choice11", "c_choice12", "c_choice13",
                    "c_choice14", "c_choice15", "OtherChoice", "other", "SURVEYCODE"};
            ArrayList<HashMap<String, String>> userList1 = XMLfunctions.ParseData(xmlString, TAGS1, TAG_ROW1, TAGS1.length);

            // Locals shared by both loops; every field is overwritten for each row.
            String cQuestionCode, cQuestion, type, cSurCode, choice1, choice2, choice3, choice4, choice5, choice6,
                    choice7, choice8, choice9, choice10, choice11, choice12, choice13, choice14, choice15, otherFlag, other;
            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // All question rows are written before any choice row; the two iterators are not
            // interleaved.
            Iterator<HashMap<String, String>> questionIterator = userList.iterator();
            Iterator<HashMap<String, String>> choiceIterator = userList1.iterator();

            while (questionIterator.hasNext()) {
                HashMap<String, String> map2 = questionIterator.next();

                cQuestionCode = map2.get("QID").trim();
                cQuestion = map2.get("QNAME").trim();
                type = map2.get("QTYPE").trim();
                cSurCode = map2.get("SURVEYCODE").trim();

                // Four columns; the choice columns are left to the table for these rows.
                mDb.insertData(4, new String[]{"cQuestionCode", "cQuestion", "type", "cSurCode"},
                        new String[]{cQuestionCode, cQuestion, type, cSurCode}, "Tbl_SurveyQuestion");
            }

            // Choice rows follow as separate rows in the same table.
            while (choiceIterator.hasNext()) {
                HashMap<String, String> map2 = choiceIterator.next();

                cQuestionCode = map2.get("QID").trim();
                cQuestion = map2.get("QNAME").trim();
                type = map2.get("QTYPE").trim();
                cSurCode = map2.get("SURVEYCODE").trim();

                choice1 = map2.get("c_choice1").trim();
                choice2 = map2.get("c_choice2").trim();
                choice3 = map2.get("c_choice3").trim();
                choice4 = map2.get("c_choice4").trim();
                choice5 = map2.get("c_choice5").trim();
                choice6 = map2.get("c_choice6").trim();
                choice7 = map2.get("c_choice7").trim();
                choice8 = map2.get("c_choice8").trim();
                choice9 = map2.get("c_choice9").trim();
                choice10 = map2.get("c_choice10").trim();
                choice11 = map2.get("c_choice11").trim();
                choice12 = map2.get("c_choice12").trim();
                choice13 = map2.get("c_choice13").trim();
                choice14 = map2.get("c_choice14").trim();
                choice15 = map2.get("c_choice15").trim();
                otherFlag = map2.get("OtherChoice").trim();
                other = map2.get("other").trim();

                // Twenty-one columns paired by position with the values.
                mDb.insertData(21,
                        new String[]{"cQuestionCode", "cQuestion", "type", "cSurCode", "choice1", "choice2", "choice3", "choice4",
                                "choice5", "choice6", "choice7", "choice8", "choice9", "choice10", "choice11", "choice12", "choice13",
                                "choice14", "choice15", "choice16", "otherFlag"},
                        new String[]{cQuestionCode, cQuestion, type, cSurCode, choice1, choice2, choice3, choice4, choice5, choice6,
                                choice7, choice8, choice9, choice10, choice11, choice12, choice13, choice14, choice15, otherFlag, other},
                        "Tbl_SurveyQuestion");
            }

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else {
            toast_flg = "newuser/error";
        }
        return toast_flg;
    }

    /**
     * Replaces Tbl_SurveyMaster (survey code, name, from and to dates) from
     * SURVEYMODULE_SURVEYRMASTER, sent with today's date as dd/MM/yyyy.
     */
    public String downloadSurveyMaster() {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        String formatedDate = sdf.format(cal.getTime());
        Log.e("dateeeeeeeeeeeeee", formatedDate + "");
        String toast_flg = "success";
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // The date alone is the data.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "SURVEYMODULE_SURVEYRMASTER", formatedDate};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));
        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            // The delete runs before beginTransact, so it is not grouped with the inserts.
            mDb.deleteDataInTable("Tbl_SurveyMaster");

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"SURVEYID", "SURVEYNAME", "FROMDT", "TODT"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            Iterator<HashMap<String, String>> rowIterator = userList.iterator();

            while (rowIterator.hasNext()) {
                HashMap<String, String> map2 = rowIterator.next();

                String cSurCode = map2.get("SURVEYID").trim();
                String cSurName = map2.get("SURVEYNAME").trim();
                String cSurFrom = map2.get("FROMDT").trim();
                String cSurTo = map2.get("TODT").trim();

                // SURVEYID goes to sCode and the two dates to fromDate and toDate; the insert
                // result is not read.
                mDb.insertData(4, new String[]{"sCode", "sName", "fromDate", "toDate"},
                        new String[]{cSurCode, cSurName, cSurFrom, cSurTo}, "Tbl_SurveyMaster");

            }

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;
    }

    /**
     * Replaces Tbl_SurveyQuestion_Map, linking survey codes to question codes, from
     * SURVEYMODULE_QUESTIONMAP.
     */
    public String downloadSurveyQuestionMapping() {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        String formatedDate = sdf.format(cal.getTime());

        Date time = Calendar.getInstance().getTime();
        SimpleDateFormat readFormat = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = readFormat.format(time);

        String toast_flg = "success";
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // The request sends formattedDate, today as dd/MM/yyyy.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "SURVEYMODULE_QUESTIONMAP", formattedDate};
        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));
        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            // The delete runs before the group opens.
            mDb.deleteDataInTable("Tbl_SurveyQuestion_Map");

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"SURVEYCODE", "QCODE"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            Iterator<HashMap<String, String>> rowIterator = userList.iterator();

            while (rowIterator.hasNext()) {
                HashMap<String, String> map2 = rowIterator.next();

                String sCode = map2.get("SURVEYCODE").trim();
                String n_QuestionTypeCode = map2.get("QCODE").trim();

                // QCODE is stored as n_QuestionTypeCode.
                mDb.insertData(2, new String[]{"sCode", "n_QuestionTypeCode"},
                        new String[]{sCode, n_QuestionTypeCode}, "Tbl_SurveyQuestion_Map");

            }

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;
    }

    /**
     * Replaces Tbl_Patient_Self with survey id and type pairs from
     * SURVEYMODULE_MAPPINGDATAFORPATIENTANDSELF; the data string is empty.
     */
    public String downloadPatientSelfMapping() {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        String formatedDate = sdf.format(cal.getTime());

        Date time = Calendar.getInstance().getTime();
        SimpleDateFormat readFormat = new SimpleDateFormat("dd/mm/yyyy");
        String formattedDate = readFormat.format(time);

        String toast_flg = "success";
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // No date or staff code in the data.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "SURVEYMODULE_MAPPINGDATAFORPATIENTANDSELF", ""};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));
        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

            // The delete runs before the group opens.
            mDb.deleteDataInTable("Tbl_Patient_Self");

            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"surveyid", "surveytype"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            Iterator<HashMap<String, String>> rowIterator = userList.iterator();

            while (rowIterator.hasNext()) {
                HashMap<String, String> map2 = rowIterator.next();

                String sCode = map2.get("surveyid").trim();
                String n_Type = map2.get("surveytype").trim();

                // surveyid goes to cSurCode and surveytype to nType.
                mDb.insertData(2, new String[]{"cSurCode", "nType"},
                        new String[]{sCode, n_Type}, "Tbl_Patient_Self");

            }

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();

        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;
    }

    // Work contact

    public String downloadWorkContactMapping() {
        // Replaces Tbl_WorkContact_Mapping (question codes, names, group, mark and up to five
        // choices) for work-with staff whose type differs from the user's. With no such staff it
        // returns success without a request, leaving entry 404 at n_flag 0 from the reset just
        // before.
        long start = System.currentTimeMillis();
        String toast_flg = "success";

        String empcode = mDb.getUserData("Elearn_UserInfo", "c_empcode", "_id = 1", "_id")[0];
        // The reset runs before the work-with check, so it applies even when no request follows.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "404");

        // n_type is compared with the fstype pref, default 1, so rows of the user's own type are
        // left out.
        List<String[]> workwith = mDb.getData("select c_code from elearn_workwith where n_worked_downloaded=1 and n_type <>" + pref.getString("fstype", "1"));
        // Everything below, including the request, depends on at least one matching row.
        if (workwith.size() > 0) {
            String deleteFscodeAll = "";
            for (int i = 0; i < workwith.size(); i++) {
                // The separator goes before every code but the first: codes A1 and B2 give A1|B2.
                if (i > 0)
                    deleteFscodeAll = deleteFscodeAll + "|";

                deleteFscodeAll = deleteFscodeAll + workwith.get(i)[0];
            }

            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String formatedDate = sdf.format(cal.getTime());


            String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
            // Data reads own fscode|date^codes, e.g. F9|dd/MM/yyyy^A1|B2 with today's date.
            String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                    "WORKCONTACTMODULE_WCMAPPINGDATA", pref.getString("fscode", "n.a") + "|" + formatedDate + "^" + deleteFscodeAll};

            // The reply is logged before the sentinel check.
            String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));
            MyApplication.logite("WC_RESULT", xmlString + "-");

            if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {

                String TAG_ROW = "Mastersrow";
                String[] TAGS = {"n_fsType", "QuestionCode", "shquestion", "question", "QuestionGroupCode",
                        "MappingSrNo", "mark", "n_type", "GroupNmae", "n_QuestionType",
                        "c_Choice1", "c_Choice2", "c_Choice3", "c_Choice4", "c_Choice5", "N_textdata"};

                ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);

                boolean insertFlag = true;

                if (Build.VERSION.SDK_INT > 15)
                    mDb.beginTransact();

                // Cleared whole; the reply covers every listed staff code at once.
                mDb.deleteDataInTable("Tbl_WorkContact_Mapping");

                for (HashMap<String, String> map1 : userList) {
                    String c_fstype = map1.get("n_fsType").trim();
                    String c_question_code = map1.get("QuestionCode").trim();
                    String c_questionsh_name = map1.get("shquestion").trim();
                    String c_question_name = map1.get("question").trim();
                    String c_ques_grp_code = map1.get("QuestionGroupCode").trim();
                    String c_mapping_srno = map1.get("MappingSrNo").trim();
                    String c_mark = map1.get("mark").trim();
                    String n_type = map1.get("n_type").trim();
                    String C_Ques_Grp_Name = map1.get("GroupNmae").trim();
                    String c_question_type = map1.get("n_QuestionType").trim();
                    String c_choice1 = map1.get("c_Choice1").trim();
                    String c_choice2 = map1.get("c_Choice2").trim();
                    String c_choice3 = map1.get("c_Choice3").trim();
                    String c_choice4 = map1.get("c_Choice4").trim();
                    String c_choice5 = map1.get("c_Choice5").trim();
                    String c_text_data = map1.get("N_textdata").trim();

                    // Sixteen fields: shquestion goes to C_QuestionSH_Name, GroupNmae to
                    // C_Ques_Grp_Name and N_textdata to C_Text_Data.
                    if (!mDb.insertData(16,
                            new String[]{"c_fstype", "C_Question_Code", "C_QuestionSH_Name", "C_Question_Name",
                                    "C_Ques_Grp_Code", "C_Mapping_SrNo", "C_Mark", "n_type", "C_Ques_Grp_Name", "C_Question_Type",
                                    "choice1", "choice2", "choice3", "choice4", "choice5", "C_Text_Data"},
                            new String[]{c_fstype, c_question_code, c_questionsh_name, c_question_name, c_ques_grp_code,
                                    c_mapping_srno, c_mark, n_type, C_Ques_Grp_Name, c_question_type,
                                    c_choice1, c_choice2, c_choice3, c_choice4, c_choice5, c_text_data}, "Tbl_WorkContact_Mapping"))
                        insertFlag = false;
                }

                // A failed insert yields newuser/error and leaves entry 404 at 0.
                if (insertFlag) {
                    mDb.updateData("Elearn_modified_date",
                            new String[]{"d_date", "n_flag"},
                            new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                    + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                    + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "404");
                } else {
                    toast_flg = "newuser/error";
                }

                if (Build.VERSION.SDK_INT > 15)
                    mDb.endTransact();
            } else
                toast_flg = "newuser/error";

            long end = System.currentTimeMillis();
            long timeConsume = (end - start) / 1000;

            return toast_flg;
        }

        // Reached only when no work-with row matched, with toast_flg still success.
        return toast_flg;
    }

    /**
     * Replaces Tbl_WorkGroup_Master, code and name pairs, from WORKCONTACTMODULE_WCGROUPMASTER.
     */
    public String downloadWorkGroupMaster() {
        long start = System.currentTimeMillis();
        String toast_flg = "success";

        // Resets entry 888 before the request.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "888");

        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // Empty data; the company and fscode prefs identify the request.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "WORKCONTACTMODULE_WCGROUPMASTER", ""};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {
            String TAG_ROW = "Mastersrow";
            String[] TAGS_User = new String[]{"c_code", "c_name"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS_User, TAG_ROW, TAGS_User.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // Cleared whole before inserting.
            mDb.deleteDataInTable("Tbl_WorkGroup_Master");

            for (HashMap<String, String> map1 : userList) {
                String c_Code = map1.get("c_code").trim();
                String c_name = map1.get("c_name").trim();

                if (!mDb.insertData(2, new String[]{"C_Code", "c_name"},
                        new String[]{c_Code, c_name}, "Tbl_WorkGroup_Master"))
                    insertFlag = false;
            }

            // Success stamps entry 404.
            if (insertFlag) {
                mDb.updateData("Elearn_modified_date",
                        new String[]{"d_date", "n_flag"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "404");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();
        } else
            toast_flg = "newuser/error";

        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;

    }


    /**
     * Replaces chemist–doctor links in Tbl_ChemDoc_Mapping from data set ChemDocMap for the staff
     * passed as xml, and stamps entry 404. The data is |xml^own fscode, e.g. |M1^F9.
     */
    public String downloadChemDocMapMgr(String xml, String fscode) {
        long start = System.currentTimeMillis();
        String toast_flg = "success";

        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"0"}, "404");
        String[] keys = new String[]{"companyID", "fscode", "indexno", "data"};
        // '^' is a char appended to a String, so it joins as text.
        String key[] = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "ChemDocMap", "|" + xml + '^' + pref.getString("fscode", "n.a")};

        String xmlString = webservice.SoapAction(keys, key, pref.getString("company", "n.a"));

        if (!xmlString.equalsIgnoreCase("responseError") && !xmlString.equalsIgnoreCase("requestError")) {
            String TAG_ROW = "Mastersrow";
            String[] TAGS = {"C_DOC_CODE", "C_CHEM_CODE", "fscode"};
            ArrayList<HashMap<String, String>> userList = XMLfunctions.ParseData(xmlString, TAGS, TAG_ROW, TAGS.length);
            boolean insertFlag = true;

            if (Build.VERSION.SDK_INT > 15)
                mDb.beginTransact();

            // The noupdate rule on Tbl_ChemDoc_Mapping by c_fscode.
            if (fscode.equalsIgnoreCase("noupdate")) {
                List<String[]> workwith = mDb.getData("SELECT C_CODE FROM ELEARN_WORKWITH WHERE N_WORKED_DOWNLOADED='1'");
                if (workwith.size() > 0) {
                    String deleteFscodeAll = "";
                    for (int i = 0; i < workwith.size(); i++) {
                        deleteFscodeAll = deleteFscodeAll + "','" + workwith.get(i)[0] + "','";
                    }
                    mDb.execSQL("DELETE FROM Tbl_ChemDoc_Mapping WHERE c_fscode NOT IN ('" + deleteFscodeAll + "')");
                } else
                    mDb.deleteDataInTable("Tbl_ChemDoc_Mapping");
            } else
                mDb.execSQL("DELETE FROM Tbl_ChemDoc_Mapping WHERE c_fscode IN ('" + fscode + "')");
            for (HashMap<String, String> map1 : userList) {

                String C_DOC_CODE = map1.get("C_DOC_CODE").trim();
                String C_CHEM_CODE = map1.get("C_CHEM_CODE").trim();
                String fscode_local = map1.get("fscode").trim();

                // C_DOC_CODE is stored as N_DOC_CODE, and the row's fscode tag fills c_fscode, the
                // column the delete above matches.
                if (!mDb.insertData(3,
                        new String[]{"N_DOC_CODE", "c_chem_code", "c_fscode"},
                        new String[]{C_DOC_CODE, C_CHEM_CODE, fscode_local}, "Tbl_ChemDoc_Mapping"))
                    insertFlag = false;
            }

            if (insertFlag) {
                mDb.updateData("Elearn_modified_date",
                        new String[]{"d_date", "n_flag"},
                        new String[]{this.date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                                + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND)
                                + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "404");
            } else
                toast_flg = "newuser/error";

            if (Build.VERSION.SDK_INT > 15)
                mDb.endTransact();
        } else
            toast_flg = "newuser/error";
        long end = System.currentTimeMillis();
        long timeConsume = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * Lets callers loop over a folder's entries without checking for null first.
     */
    private File[] listFilesOrEmpty(File dir) {
        File[] children = dir.listFiles();
        // File.listFiles returns null when the path is not a directory or cannot be read; an empty
        // array makes the callers' for-each loops run zero times.
        return children != null ? children : new File[0];
    }

    /**
     * Ignores key and returns an empty string, so each caller's date test fails and it rebuilds,
     * and any data string built from the result starts with the pipe.
     */
    private String getModifiedDate(String key) {
        String date = "";
        return date;
    }
}
