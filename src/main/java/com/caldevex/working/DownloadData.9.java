package com.caldevex.working;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.XMLfunctions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Each method downloads one data set and replaces or updates the matching local table. The owner
 * must assign mDb and pref before any method runs, because neither is set here. The field date is
 * never assigned in this class, so whatever the owner stores there becomes the date part of every
 * timestamp written to Elearn_modified_date.
 */
@SuppressLint("SimpleDateFormat")
public class DownloadData {

    /**
     * This is shared instance state. Every public method sets it before returning it, so two calls
     * running at once on one instance can overwrite each other's result.
     */
    String toast_flg;
    String date = "";
    WebServiceConnecting webservice = new WebServiceConnecting();
    LocalDatabase mDb;
    SharedPreferences pref;


    /************************************************************************************
     Download the Competition Source  from the URL.
     The array returned by the server is parsed and stored in the local database.
     ***********************************************************************************/
    public String downloadSourceRCPA() {

        // The transaction is only opened on API level 16 and above. On lower levels each write
        // runs on its own. Every begin must be matched by an end under the same condition.
        if (Build.VERSION.SDK_INT > 15) {
            mDb.beginTransact();
        }

        toast_flg = "success";

        // This needs a user row with _id = 1. Element 0 of the returned array is taken as the
        // company code.
        String returnFscode = mDb.getUserData("Elearn_UserInfo", "c_company_code",
                "_id = 1", "_id")[0];
        // The names and values are parallel arrays: entry i of one pairs with entry i of the
        // other, so their lengths and order must match.
        String[] username = {"compid", "fscode", "securitycode"};
        String[] password = {returnFscode, pref.getString("fscode", "n.a"), "123456"};

        // The stored company value chooses the SOAP action. "n.a" is sent when nothing is stored.
        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.MobileSoapAction(username, password, actionMethod, "getcompetitor_source");

        // The web service reports failure by returning these two literal strings, compared without
        // regard to case. Any other response is treated as XML.
        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {

            // The last argument is the number of tags and must equal the length of the tag array.
            ArrayList<HashMap<String, String>> listRcpactivity = XMLfunctions.ParseData(responseString, new String[]{
                    "c_code", "C_NAME"}, "Table", 2);
            // The table is emptied before the rows are inserted, so it always mirrors the latest
            // response. A response with no rows leaves it empty.
            mDb.deleteDataInTable("Competitor_Source");

            for (HashMap<String, String> map : listRcpactivity) {

                // Every parsed row must carry both tags. A missing value makes trim() throw.
                String c_code = map.get("c_code").trim();
                String c_name = map.get("C_NAME").trim();

                mDb.insertData(2, new String[]{"c_code", "C_NAME"}, new String[]{c_code, c_name}, "Competitor_Source");
            }
        } else {
            toast_flg = "newuser/error";
        }

        if (Build.VERSION.SDK_INT > 15) {
            mDb.endTransact();
        }

        return toast_flg;
    }

    /************************************************************************************
     Download the MTP list.
     The array returned by the server is parsed and stored in the local database.
     ***********************************************************************************/
    public String downloadMtpdetail() {

        if (Build.VERSION.SDK_INT > 15) {
            mDb.beginTransact();
        }

        toast_flg = "success";

        // The indexno value selects which data set the service returns, and data is sent empty.
        String[] username = {"companyID", "fscode", "indexno", "data"};

        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "MTPMCRPW", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        // The full response is written to the log at error level.
        Log.e("downloadmtpdetails", responseString);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> mtplist_monthlydata = XMLfunctions.ParseData(responseString, new String[]{
                    "D_Date", "c_subarea_code", "C_FS_Code"}, "Mastersrow", 3);

            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }

            // The old header rows are removed so only the downloaded month plan remains.
            mDb.deleteDataInTable("Tbl_DATABASE_MTPLIST_HEADER");

            for (HashMap<String, String> map : mtplist_monthlydata) {

                String d_date = map.get("D_Date").trim();
                String c_subarea_code = map.get("c_subarea_code").trim();
                String c_fs_code = map.get("C_FS_Code").trim();

                mDb.insertData(3, new String[]{"D_DATE", "N_SUB_AREACODE", "C_FSCODE"}, new String[]{d_date, c_subarea_code, c_fs_code}, "Tbl_DATABASE_MTPLIST_HEADER");
            }

        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;
    }

    /************************************************************************************
     Download the Setup for Competition and store in local database
     ***********************************************************************************/
    public String downloadCompSetup() {

        if (Build.VERSION.SDK_INT > 15) {
            mDb.beginTransact();
        }

        toast_flg = "success";

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                "CompSetup", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);
        MyApplication.logite("COMP_SETUP", responseString + "-");

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            // There are sixteen tags, and the count argument of 16 must change with them.
            ArrayList<HashMap<String, String>> compSetUp = XMLfunctions.ParseData(responseString, new String[]{"N_RX_ACTIVE",
                    "N_QTYTYPE_ACTIVE", "N_VALUETYPE_ACTIVE", "N_RXTYPE", "N_QTYTYPE", "N_VALUETYPE", "N_RXTYPE_CHANGE",
                    "N_QTYTYPE_CHANGE", "N_VALUETYPE_CHANGE", "N_AUDIT_FREQUENCY", "N_VALUE_IN", "N_EDITDAYS",
                    "N_WEIGHTAGE_ACTIVE", "N_WEIGHTAGETYPE", "N_WEIGHTAGETYPE_CHANGE", "n_unitprice_consider"}, "Mastersrow", 16);

            // This holds only the settings from the latest download. With several rows in the
            // response, every row is kept.
            mDb.deleteDataInTable("Tbl_comp_setup");

            for (HashMap<String, String> map : compSetUp) {

                String n_rxactive = map.get("N_RX_ACTIVE").trim();
                String n_qtytypeactive = map.get("N_QTYTYPE_ACTIVE").trim();
                String n_valuetypeactive = map.get("N_VALUETYPE_ACTIVE").trim();
                String n_rxtype = map.get("N_RXTYPE").trim();
                String n_qtytype = map.get("N_QTYTYPE").trim();
                String n_valuetype = map.get("N_VALUETYPE").trim();
                String n_rxtype_change = map.get("N_RXTYPE_CHANGE").trim();
                String n_qtytype_change = map.get("N_QTYTYPE_CHANGE").trim();
                String n_valuetype_change = map.get("N_VALUETYPE_CHANGE").trim();
                String n_audit_frequency = map.get("N_AUDIT_FREQUENCY").trim();
                String n_value_in = map.get("N_VALUE_IN").trim();
                String n_editdays = map.get("N_EDITDAYS").trim();
                String n_weightageactive = map.get("N_WEIGHTAGE_ACTIVE").trim();
                String n_weightagetype = map.get("N_WEIGHTAGETYPE").trim();
                String n_weightagetype_change = map.get("N_WEIGHTAGETYPE_CHANGE").trim();
                String n_unitprice_consider = map.get("n_unitprice_consider").trim();

                // Column names and values are matched by position, so reordering either list swaps
                // the stored settings.
                mDb.insertData(16, new String[]{"N_RX_ACTIVE", "N_QTYTYPE_ACTIVE", "N_VALUETYPE_ACTIVE", "N_RXTYPE", "N_QTYTYPE",
                                "N_VALUETYPE", "N_RXTYPE_CHANGE", "N_QTYTYPE_CHANGE", "N_VALUETYPE_CHANGE", "N_AUDIT_FREQUENCY", "N_VALUE_IN",
                                "N_EDITDAYS", "N_WEIGHTAGE_ACTIVE", "N_WEIGHTAGETYPE", "N_WEIGHTAGETYPE_CHANGE", "n_unitprice_consider"},
                        new String[]{n_rxactive, n_qtytypeactive, n_valuetypeactive, n_rxtype, n_qtytype, n_valuetype, n_rxtype_change, n_qtytype_change,
                                n_valuetype_change, n_audit_frequency, n_value_in, n_editdays, n_weightageactive, n_weightagetype, n_weightagetype_change,
                                n_unitprice_consider}, "Tbl_comp_setup");
            }
        } else {
            toast_flg = "newuser/error";
        }

        if (Build.VERSION.SDK_INT > 15) {
            mDb.endTransact();
        }

        return toast_flg;
    }

    public String downloadProductsampleflag() {

        long start_time = System.currentTimeMillis();

        toast_flg = "success";

        int n_flag = 0;

        String value = String.valueOf(n_flag);

        String compareString = "404";
        String columns[] = {"n_flag"};
        String values[] = {value};

        // n_flag is cleared before the request and set back to 1 only after every insert succeeds.
        // A stored 1 therefore means the last refresh of this table completed. Keep the same row
        // key here as in the closing update.
        mDb.updateData("Elearn_modified_date", columns, values, compareString);

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "PSGmand", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> getmand = XMLfunctions.ParseData(responseString, new String[]{"GiftMan", "SampleMan", "OtherGiftMan",
                    "OtherSampleMan", "NoteMan", "PatientGiftMan", "PatientNoteMan", "HospitalGiftMan", "HospitalSampleMan", "PdtMan"}, "Mastersrow", 10);

            // One failed insert marks the whole download as failed. The loop still runs to the
            // end, so the later rows are attempted anyway.
            boolean flagcheck = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            mDb.deleteDataInTable("Elearn_product_sample_gift_mandatory");

            for (HashMap<String, String> map : getmand) {

                String n_giftman = map.get("GiftMan").trim();
                String n_sampleman = map.get("SampleMan").trim();
                String n_pdtman = map.get("PdtMan").trim();
                String n_noteman = map.get("NoteMan").trim();


                // The boolean returned by insertData is the only failure signal this loop checks.
                boolean status = mDb.insertData(4, new String[]{"GiftMan", "SampleMan",
                                "PdtMan", "NoteMan"},
                        new String[]{n_giftman, n_sampleman, n_pdtman, n_noteman}, "Elearn_product_sample_gift_mandatory");

                if (!status) {
                    flagcheck = false;
                }
            }
            if (flagcheck) {

                int n_flag1 = 1;
                String value1 = String.valueOf(n_flag1);

                // The time fields are not zero-padded. At 9:05:07.042 the part after the date is "
                // 9:5:7.42", so these strings do not sort or compare as fixed-width times.
                String modifiedDate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);

                String columns1[] = {"d_date", "n_flag"};
                String values1[] = {modifiedDate, value1};

                String compareString1 = "404";
                // The completion time is written together with the flag so that both change in one
                // update.
                mDb.updateData("Elearn_modified_date", columns1, values1, compareString1);

            } else {

                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();

            }

        }
        long end_time = System.currentTimeMillis();
        // Whole seconds, rounded down by integer division: 2500 ms gives 2.
        long diff_time = (end_time - start_time) / 1000;

        return toast_flg;
    }

    public String productsamplemandatoryMCR() {

        long start_time = System.currentTimeMillis();

        toast_flg = "success";

        int n_flag = 0;

        String value = String.valueOf(n_flag);

        String column[] = {"n_flag"};
        String values[] = {value};

        String compareString = "404";

        mDb.updateData("Elearn_modified_date", column, values, compareString);

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "PSGmandMCR", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> getmand = XMLfunctions.ParseData(responseString, new String[]{
                    "PSG"}, "Mastersrow", 1);

            boolean flagcheck = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            mDb.deleteDataInTable("Elearn_product_sample_gift_mandatory_mcr");

            for (HashMap<String, String> map : getmand) {

                // PSG is read by position: character 0 is product, 1 is sample and 2 is gift. For
                // example, "101" gives product 1, sample 0 and gift 1. A value shorter than three
                // characters makes substring throw StringIndexOutOfBoundsException, and anything
                // after the third character is ignored.
                String psg = map.get("PSG").trim();

                //PRODUCT
                String n_pdtman = psg.substring(0, 1);

                //SAMPLE
                String n_sampleman = psg.substring(1, 2);

                //GIFT
                String n_giftman = psg.substring(2, 3);

                // The columns are listed as gift, sample, product, the reverse of the order in the
                // PSG string. The values array follows the column order, so keep both arrays in
                // step when reordering.
                boolean status = mDb.insertData(3, new String[]{"n_giftmanMCR",
                                "n_samplemanMCR", "n_productmanMCR"},
                        new String[]{n_giftman, n_sampleman, n_pdtman}, "Elearn_product_sample_gift_mandatory_mcr");

                if (!status) {
                    flagcheck = false;
                }
            }
            if (flagcheck) {

                int n_flag1 = 1;
                String value1 = String.valueOf(n_flag1);

                String modifiedDate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);

                String columns1[] = {"d_date", "n_flag"};
                String values1[] = {modifiedDate, value1};

                String compareString1 = "404";
                mDb.updateData("Elearn_modified_date", columns1, values1, compareString1);

            } else {

                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        }
        long end_time = System.currentTimeMillis();
        long diff_time = (end_time - start_time) / 1000;

        return toast_flg;
    }

    //DOWNLOAD VIDEO DETAILS

    public String downloadVideodetails(String value) {

        if (Build.VERSION.SDK_INT > 15) {
            mDb.beginTransact();
        }

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "getvideolist", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {

            // Unlike the other methods, toast_flg is only set once the outcome is known, on one of
            // the two branches.
            toast_flg = "success";

            ArrayList<HashMap<String, String>> arrayListvideodetails = XMLfunctions.ParseData(responseString, new String[]{
                    "n_srno", "c_title", "videoname", "c_Caption"}, "Mastersrow", 4);

            // The stored names are read once, before the loop. If a name is new and appears twice
            // in one response, it goes through the insert branch both times.
            String[] videos_files = mDb.getUserData("Library", "C_VIDEONAME", "", null);

            for (HashMap<String, String> map : arrayListvideodetails) {

                String additionalvideofieldn_srno = map.get("n_srno").trim();
                String additionalvideofieldc_title = map.get("c_title").trim();
                String additionalvideofieldvideoname = map.get("videoname").trim();
                String additionalvideofieldC_Caption = map.get("c_Caption").trim();

                MyApplication.logite("USER_TYPE", "OLD_USER");
                MyApplication.logite("VIDEO_TYPE", Arrays.asList(videos_files) + "--" + additionalvideofieldvideoname);

                // Only rows already in Library are updated, and only N_SRNO, C_TITLE and C_CAPTION
                // are written. Every other column, C_VIDEOSTATUS included, keeps its stored value.
                // The match is exact and case-sensitive on the trimmed name. Unlike the other
                // downloads, this table is not cleared, so videos missing from the response stay.
                if (Arrays.asList(videos_files).contains(additionalvideofieldvideoname)) {
                    MyApplication.logite("USER_TYPE", "UPDATE");
                    // quotes in the video name are doubled so the name stays a single SQL literal
                    mDb.updateDataWithClause("Library", new String[]{"N_SRNO", "C_TITLE", "C_CAPTION"}, new String[]{additionalvideofieldn_srno, additionalvideofieldc_title, additionalvideofieldC_Caption}, "C_VIDEONAME='" + additionalvideofieldvideoname.replace("'", "''") + "'");
                } else {
                    MyApplication.logite("USER_TYPE", "INSERT");
                    mDb.insertData(4, new String[]{"N_SRNO", "C_TITLE",
                                    "C_VIDEONAME", "C_CAPTION"},
                            new String[]{additionalvideofieldn_srno, additionalvideofieldc_title,
                                    additionalvideofieldvideoname, additionalvideofieldC_Caption}, "Library");
                }
            }
        } else {
            toast_flg = "newuser/error";
        }

        if (Build.VERSION.SDK_INT > 15) {
            mDb.endTransact();
        }

        return toast_flg;
    }

    public String downloadfsnamedate() {

        long start_time = System.currentTimeMillis();
        toast_flg = "success";

        // The employee code comes from the local user row with _id = 1, not from preferences, and
        // it is the code sent in the request.
        String fscode = mDb.getUserData("Elearn_UserInfo", "c_empcode",
                "_id = 1", "_id")[0];

        int n_flag = 0;
        String value = String.valueOf(n_flag);
        String column[] = {"n_flag"};
        String values[] = {value};
        String compareString = "404";

        mDb.updateData("Elearn_modified_date", column, values, compareString);

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), fscode, "932", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> listdate = XMLfunctions.ParseData(responseString, new String[]{
                    "D_Date"}, "Mastersrow", 1);

            boolean flagcheck = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            // The leave dates are fully replaced on each successful response.
            mDb.deleteDataInTable("Elearn_fs_leavedate");

            for (HashMap<String, String> map : listdate) {

                String n_datevalue = map.get("D_Date").trim();

                boolean status = mDb.insertData(1, new String[]{"fs_leave_date"}, new String[]{n_datevalue}, "Elearn_fs_leavedate");

                if (!status) {
                    flagcheck = false;
                }
            }
            if (flagcheck) {

                int n_flag1 = 1;

                String value1 = String.valueOf(n_flag1);

                String modifiedDate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);

                String columns1[] = {"d_date", "n_flag"};
                String values1[] = {modifiedDate, value1};
                String compareString1 = "404";

                mDb.updateData("Elearn_modified_date", columns1, values1, compareString1);

            } else {
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        }
        long end_time = System.currentTimeMillis();
        long diff_time = (end_time - start_time) / 1000;

        return toast_flg;
    }

    public String downloadHolidays() {

        long start_time = System.currentTimeMillis();
        toast_flg = "success";

        String fscode = mDb.getUserData("Elearn_UserInfo", "c_empcode",
                "_id = 1", "_id")[0];

        int n_flag = 0;
        String value = String.valueOf(n_flag);
        String column[] = {"n_flag"};
        String values[] = {value};
        String compareString = "404";

        mDb.updateData("Elearn_modified_date", column, values, compareString);

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "933", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> listdate = XMLfunctions.ParseData(responseString, new String[]{
                    "dates", "holidayname"}, "Mastersrow", 2);

            boolean flagcheck = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            // The holiday list is fully replaced on each successful response.
            mDb.deleteDataInTable("Tbl_holidays");

            for (HashMap<String, String> map : listdate) {

                String dates = map.get("dates").trim();
                String holidayname = map.get("holidayname").trim();

                boolean status = mDb.insertData(2, new String[]{"dates",
                        "holidayname"}, new String[]{dates, holidayname}, "Tbl_holidays");

                if (!status) {
                    flagcheck = false;
                }
            }
            if (flagcheck) {

                int n_flag1 = 1;
                String value1 = String.valueOf(n_flag1);
                String modifiedDate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);

                String columns1[] = {"d_date", "n_flag"};
                String values1[] = {modifiedDate, value1};
                String compareString1 = "404";

                mDb.updateData("Elearn_modified_date", columns1, values1, compareString1);

            } else {
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        }
        long end_time = System.currentTimeMillis();
        long diff_time = (end_time - start_time) / 1000;
        return toast_flg;
    }

    public String downloadSundays() {

        long start_time = System.currentTimeMillis();
        toast_flg = "success";

        String fscode = mDb.getUserData("Elearn_UserInfo", "c_empcode",
                "_id = 1", "_id")[0];

        int n_flag = 0;
        String value = String.valueOf(n_flag);
        String column[] = {"n_flag"};
        String values[] = {value};
        String compareString = "404";

        mDb.updateData("Elearn_modified_date", column, values, compareString);

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "934", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> list = XMLfunctions.ParseData(responseString, new String[]{
                    "Dates", "Weeklyholiday"}, "Mastersrow", 2);

            boolean flagcheck = true;

            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }

            // The weekly holidays are fully replaced. The Dates value is stored in the column
            // Dates_sundays.
            mDb.deleteDataInTable("Tbl_weekelyholidays");

            for (HashMap<String, String> map : list) {

                String dates = map.get("Dates").trim();
                String Weeklyholiday = map.get("Weeklyholiday").trim();

                // The source tag is Dates but the target column is Dates_sundays, so the two names
                // differ on purpose.
                boolean status = mDb.insertData(2, new String[]{"Dates_sundays",
                        "Weeklyholiday"}, new String[]{dates, Weeklyholiday}, "Tbl_weekelyholidays");

                if (!status) {
                    flagcheck = false;
                }
            }
            if (flagcheck) {

                int n_flag1 = 1;

                String value1 = String.valueOf(n_flag1);
                String modifiedDate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);

                String columns1[] = {"d_date", "n_flag"};
                String values1[] = {modifiedDate, value1};
                String compareString1 = "404";

                mDb.updateData("Elearn_modified_date", columns1, values1, compareString1);

            } else {
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }

        }
        long end_time = System.currentTimeMillis();
        long diff_time = (end_time - start_time) / 1000;

        return toast_flg;
    }

    //STARTS A DOWNLOAD TASK FOR EACH VIDEO NOT YET DOWNLOADED
    public String downloadVideos() {
        // Only videos whose status is '0' are queued. DISTINCT makes a name that appears on
        // several rows download once.
        String query = "SELECT DISTINCT C_VIDEONAME FROM LIBRARY WHERE C_VIDEOSTATUS='0'";

        List<String[]> result = mDb.getData(query);

        // Both branches return "success", so an empty queue is not reported as an error.
        if (result.size() > 0) {

            for (int i = 0; i < result.size(); i++) {

                // The name is used both as the last part of the URL and as the second argument to
                // the task.
                new DownloadFileFromURL().execute("http://www.sfa-host.example/App_Themes/eltest/videofiles/" + result.get(i)[0], result.get(i)[0]);
            }
            toast_flg = "success";
        } else {
            toast_flg = "success";
        }
        return toast_flg;
    }

    /**
     * This method never clears n_flag to 0 first. A failed request leaves the previous flag and
     * timestamp as they were, while a full success sets the flag to 1.
     */
    public String download_mtp_flag_monthwise() {

        long start_time = System.currentTimeMillis();

        toast_flg = "success";

        String[] username = {"companyID", "fscode", "indexno", "data"};
        String[] password = {pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "MtpMonthStatus", ""};

        String actionMethod = pref.getString("company", "n.a");
        String responseString = webservice.SoapAction(username, password, actionMethod);

        if (!responseString.equalsIgnoreCase("responseError") && !responseString.equalsIgnoreCase("requestError")) {
            ArrayList<HashMap<String, String>> listdate = XMLfunctions.ParseData(responseString, new String[]{
                    "c_approved", "N_Month"}, "Mastersrow", 2);

            boolean flagcheck = true;
            if (Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            // The monthly status rows are fully replaced on each successful response.
            mDb.deleteDataInTable("flag_monthwise");

            for (HashMap<String, String> map : listdate) {

                String c_approved = map.get("c_approved").trim();
                String N_Month = map.get("N_Month").trim();

                boolean status = mDb.insertData(2, new String[]{"c_approved", "N_Month"},
                        new String[]{c_approved, N_Month}, "flag_monthwise");

                if (!status) {
                    flagcheck = false;
                }
            }
            if (flagcheck) {

                int n_flag1 = 1;
                String value1 = String.valueOf(n_flag1);

                String modifiedDate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);

                String columns1[] = {"d_date", "n_flag"};
                String values1[] = {modifiedDate, value1};

                String compareString1 = "404";
                mDb.updateData("Elearn_modified_date", columns1, values1, compareString1);

            } else {
                toast_flg = "newuser/error";
            }
            if (Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        }
        long end_time = System.currentTimeMillis();
        long diff_time = (end_time - start_time) / 1000;

        return toast_flg;
    }

}
