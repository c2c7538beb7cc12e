package com.caldevex.working;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.XMLfunctions;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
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

/**
 * Lint is silenced because every SimpleDateFormat here uses the default locale.
 */
@SuppressLint("SimpleDateFormat")
public class DownloadData {
    /**
     * mCtx, mDb and pref are dereferenced by every download method, so they must be non-null
     * before any call.
     */
    Context mCtx;
    LocalDatabase mDb;
    /**
     * This holds "success" or "newuser/error" and is returned by each download method.
     */
    String toast_flg;

    SharedPreferences pref;
    /**
     * This is the date prefix written into d_date by the methods that stamp Elearn_modified_date.
     */
    String date = "";
    /**
     * SoapAction takes parallel key and value arrays plus the company name. "responseError" and
     * "requestError" are its failure replies.
     */
    WebServiceConnecting webservice = new WebServiceConnecting();


    public String downloadJointWorkWihData() {
        ArrayList<HashMap<String, String>> list1;
        long start = System.currentTimeMillis();
        toast_flg = "success";
        // Row "407" gets n_flag "0" before the refresh. It is set back to "1" only when every
        // insert below succeeds, so "0" marks an incomplete refresh. The village download uses the
        // same row.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"},
                new String[]{"0"}, "407");
        String tags_employee[] = {"fscode", "fsname", "fstype", "fsdesg"};
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "getmcrmanagers", ""}, pref.getString("company",
                        "n.a"));

        // Only the two marker strings, compared case-insensitively, count as failure. Any other
        // reply is parsed as rows.
        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            list1 = XMLfunctions.ParseData(Response, tags_employee,
                    "Mastersrow", tags_employee.length);
            String code, name, Type, Desig;
            boolean Gbl_Flag = true;
            // Transactions are used only above SDK 15. On older versions the delete and each
            // insert run on their own.
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            mDb.deleteDataInTable("Tbl_Joint_Workwith");
            for (HashMap<String, String> map : list1) {
                code = map.get("fscode").trim();
                name = map.get("fsname").trim();
                Type = map.get("fstype").trim();
                Desig = map.get("fsdesg").trim();


                if (mDb.insertData(4, new String[]{"c_code", "c_name",
                                "n_type", "c_desig"},
                        new String[]{code, name, Type, Desig},
                        "Tbl_Joint_Workwith")) {

                } else
                    Gbl_Flag = false;


            }
            // Gbl_Flag turns false on the first failed insert, but the loop keeps inserting the
            // remaining rows.
            if (Gbl_Flag == true) {

                // The time parts are not zero-padded. For example, 14:05:09.045 is stored as
                // "14:5:9.45" after the date prefix.
                mDb.updateData("Elearn_modified_date",
                        new String[]{"d_date", "n_flag"},
                        new String[]{
                                date
                                        + " "
                                        + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                                        + ":"
                                        + Calendar.getInstance().get(Calendar.MINUTE)
                                        + ":"
                                        + Calendar.getInstance().get(Calendar.SECOND)
                                        + "."
                                        + Calendar.getInstance().get(
                                        Calendar.MILLISECOND), "1"}, "407");
            } else {
                toast_flg = "newuser/error";
            }

            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        }

        long end = System.currentTimeMillis();
        long diff_sec = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * This replaces Tbl_Village_Master with the Getvillage reply and stamps row "407" as in the
     * joint work download.
     */
    public String downloadVillageMaster() {
        ArrayList<HashMap<String, String>> list1;
        long start = System.currentTimeMillis();
        toast_flg = "success";
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"},
                new String[]{"0"}, "407");
        String tags_employee[] = {"C_Code", "c_Name", "subarea"};
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "Getvillage", ""}, pref.getString("company",
                        "n.a"));

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            list1 = XMLfunctions.ParseData(Response, tags_employee,
                    "Mastersrow", tags_employee.length);
            String code, name, subarea;
            boolean Gbl_Flag = true;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            mDb.deleteDataInTable("Tbl_Village_Master");
            for (HashMap<String, String> map : list1) {
                code = map.get("C_Code").trim();
                name = map.get("c_Name").trim();
                subarea = map.get("subarea").trim();

                if (mDb.insertData(3, new String[]{"c_code", "c_name",
                                "c_subarea"},
                        new String[]{code, name, subarea},
                        "Tbl_Village_Master")) {

                } else
                    Gbl_Flag = false;


            }
            if (Gbl_Flag == true) {

                mDb.updateData("Elearn_modified_date",
                        new String[]{"d_date", "n_flag"},
                        new String[]{
                                date
                                        + " "
                                        + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                                        + ":"
                                        + Calendar.getInstance().get(Calendar.MINUTE)
                                        + ":"
                                        + Calendar.getInstance().get(
                                        Calendar.SECOND)
                                        + "."
                                        + Calendar.getInstance().get(
                                        Calendar.MILLISECOND), "1"}, "407");
            } else {
                toast_flg = "newuser/error";
            }

            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        }

        long end = System.currentTimeMillis();
        long diff_sec = (end - start) / 1000;
        return toast_flg;
    }

    /**
     * This replaces Tbl_SurveyDoctorMapping when the reply is not a failure marker. The data
     * parameter is sent empty.
     */
    public String downloadSurveyDoctorMapping() {
        ArrayList<HashMap<String, String>> list;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "SURVEYMODULE_MAPPINGDATA",
                        ""}, pref.getString("company", "n.a"));

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            mDb.deleteDataInTable("Tbl_SurveyDoctorMapping");
            String tags_SurveyDoctorMapping[] = {"CODE", "NTYPE", "SURVEYCODE"};
            list = XMLfunctions.ParseData(Response,
                    tags_SurveyDoctorMapping, "Mastersrow",
                    tags_SurveyDoctorMapping.length);
            String DCode, DType, cSurCode;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            for (HashMap<String, String> map : list) {
                DCode = map.get("CODE").trim();
                DType = map.get("NTYPE").trim();
                cSurCode = map.get("SURVEYCODE").trim();

                mDb.insertData(3, new String[]{"cDocCode", "nType", "cCode"},
                        new String[]{DCode, DType, cSurCode},
                        "Tbl_SurveyDoctorMapping");

            }
        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;

    }

    public String downloadSurveyQuestions() {
        ArrayList<HashMap<String, String>> list, list1;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        // The data value is today's dd/MM/yyyy date, then "~", then the versionCode.
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "SURVEYMODULE_QUESTIONMASTER",
                        formattedDate + "~" + getVersionName()}, pref.getString("company", "n.a"));

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            mDb.deleteDataInTable("Tbl_SurveyQuestion");
            String tags_SurveyQuestions[] = {"QID", "QNAME", "QTYPE",
                    "SURVEYCODE"};
            // One reply carries two row sets. "Mastersrow" holds the base question fields and
            // "Mastersrow1" holds questions with choices. Both are inserted into
            // Tbl_SurveyQuestion.
            list = XMLfunctions.ParseData(Response, tags_SurveyQuestions,
                    "Mastersrow", tags_SurveyQuestions.length);
            String DCode, DType, cSurCode, Qtype;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            // This tag order lines up with the 21 columns below. OtherChoice is stored as choice16
            // and other as otherFlag.
            String tags_SurveyQuestion[] = {"QID", "QNAME", "QTYPE",
                    "c_choice1", "c_choice2", "c_choice3", "c_choice4",
                    "c_choice5", "c_choice6", "c_choice7", "c_choice8",
                    "c_choice9", "c_choice10", "c_choice11", "c_choice12",
                    "c_choice13", "c_choice14", "c_choice15", "OtherChoice",
                    "other", "SURVEYCODE"};
            list1 = XMLfunctions.ParseData(Response, tags_SurveyQuestion,
                    "Mastersrow1", tags_SurveyQuestion.length);
            String c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, otherFlag;


            for (HashMap<String, String> map : list) {
                DCode = map.get("QID").trim();
                DType = map.get("QNAME").trim();
                cSurCode = map.get("QTYPE").trim();
                Qtype = map.get("SURVEYCODE").trim();
                mDb.insertData(4, new String[]{"cQuestionCode",
                                "cQuestion", "type", "cSurCode"},
                        new String[]{DCode, DType, cSurCode, Qtype},
                        "Tbl_SurveyQuestion");

            }
            for (HashMap<String, String> map : list1) {
                DCode = map.get("QID").trim();
                DType = map.get("QNAME").trim();
                cSurCode = map.get("QTYPE").trim();
                Qtype = map.get("SURVEYCODE").trim();
                c1 = map.get("c_choice1").trim();
                c2 = map.get("c_choice2").trim();
                c3 = map.get("c_choice3").trim();
                c4 = map.get("c_choice4").trim();
                c5 = map.get("c_choice5").trim();
                c6 = map.get("c_choice6").trim();
                c7 = map.get("c_choice7").trim();
                c8 = map.get("c_choice8").trim();
                c9 = map.get("c_choice9").trim();
                c10 = map.get("c_choice10").trim();
                c11 = map.get("c_choice11").trim();
                c12 = map.get("c_choice12").trim();
                c13 = map.get("c_choice13").trim();
                c14 = map.get("c_choice14").trim();
                c15 = map.get("c_choice15").trim();
                c16 = map.get("OtherChoice").trim();
                otherFlag = map.get("other").trim();
                // The first argument equals the number of columns and values passed, as in every
                // insertData call here.
                mDb.insertData(
                        21,
                        new String[]{"cQuestionCode", "cQuestion", "type",
                                "cSurCode", "choice1", "choice2", "choice3",
                                "choice4", "choice5", "choice6", "choice7",
                                "choice8", "choice9", "choice10", "choice11",
                                "choice12", "choice13", "choice14", "choice15",
                                "choice16", "otherFlag"},
                        new String[]{DCode, DType, cSurCode, Qtype, c1, c2, c3,
                                c4, c5, c6, c7, c8, c9, c10, c11, c12, c13,
                                c14, c15, c16, otherFlag}, "Tbl_SurveyQuestion");

            }

        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;

    }

    /**
     * The request carries today's date as dd/MM/yyyy, and the reply replaces Tbl_SurveyMaster.
     */
    public String downloadSurveyMaster() {
        ArrayList<HashMap<String, String>> list;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        toast_flg = "success";
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "SURVEYMODULE_SURVEYRMASTER",
                        formattedDate}, pref.getString("company", "n.a"));

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            mDb.deleteDataInTable("Tbl_SurveyMaster");
            String tags_Survey_Master[] = {"SURVEYID", "SURVEYNAME", "FROMDT",
                    "TODT"};
            list = XMLfunctions.ParseData(Response, tags_Survey_Master,
                    "Mastersrow", tags_Survey_Master.length);
            String sCode, sName, fromDate, toDate;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            for (HashMap<String, String> map : list) {
                sCode = map.get("SURVEYID").trim();
                sName = map.get("SURVEYNAME").trim();
                fromDate = map.get("FROMDT").trim();
                toDate = map.get("TODT").trim();
                mDb.insertData(4, new String[]{"sCode", "sName", "fromDate",
                                "toDate"}, new String[]{sCode, sName, fromDate, toDate},
                        "Tbl_SurveyMaster");
            }
        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;

    }

    public String downloadSurveyQuestionMapping() {
        ArrayList<HashMap<String, String>> list;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        Calendar now = Calendar.getInstance();
        Date date1 = now.getTime();
        String date = new SimpleDateFormat("dd/MM/yyyy").format(date1);
        toast_flg = "success";
        // The local date shadows the field and is sent as dd/MM/yyyy.
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "SURVEYMODULE_QUESTIONMAP",
                        date}, pref.getString("company", "n.a"));

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            mDb.deleteDataInTable("Tbl_SurveyQuestion_Map");
            String tags_Survey_Master[] = {"SURVEYCODE", "QCODE"};
            list = XMLfunctions.ParseData(Response, tags_Survey_Master,
                    "Mastersrow", tags_Survey_Master.length);
            String surCode, quesTypCode;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            for (HashMap<String, String> map : list) {
                surCode = map.get("SURVEYCODE").trim();
                quesTypCode = map.get("QCODE").trim();

                mDb.insertData(2,
                        new String[]{"sCode", "n_QuestionTypeCode"},
                        new String[]{surCode, quesTypCode},
                        "Tbl_SurveyQuestion_Map");
            }
        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;

    }

    public String downloadPatientSelfMapping() {
        ArrayList<HashMap<String, String>> list;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
        Calendar now = Calendar.getInstance();
        Date date1 = now.getTime();
        String date = new SimpleDateFormat("dd/mm/yyyy").format(date1);
        toast_flg = "success";
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "SURVEYMODULE_MAPPINGDATAFORPATIENTANDSELF",
                        ""}, pref.getString("company", "n.a"));

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {
            mDb.deleteDataInTable("Tbl_Patient_Self");
            String tags_Survey_Master[] = {"surveyid", "surveytype"};
            list = XMLfunctions.ParseData(Response, tags_Survey_Master,
                    "Mastersrow", tags_Survey_Master.length);
            String surCode, quesTypCode;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            for (HashMap<String, String> map : list) {
                surCode = map.get("surveyid").trim();
                quesTypCode = map.get("surveytype").trim();

                // Two columns are inserted. The trailing comma in the array initializer adds no
                // element.
                mDb.insertData(2, new String[]{"cSurCode", "nType",},
                        new String[]{surCode, quesTypCode},
                        "Tbl_Patient_Self");
            }
        } else {
            toast_flg = "newuser/error";
        }

        return toast_flg;

    }


    /**
     * Admin messages are imported incrementally and keyed by c_code, using the ADMSG row's last
     * import date.
     */
    public String downloadAdminMessage() {
        toast_flg = "success";
        long start = System.currentTimeMillis();
        ArrayList<HashMap<String, String>> list;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS");
        String lastimportdat = ModifiedDate_new("ADMSG");
        Log.e("prakash_last_date_102", lastimportdat + "|");
        // For the ADMSG row, n_flag is set to "1" before the request. The other masters set their
        // row's flag to "0" here.
        mDb.updateData("Elearn_modified_date", new String[]{"n_flag"},
                new String[]{"1"}, "ADMSG");
        // The data value is versionCode plus "~" plus the last import date. On a first import with
        // versionCode 57 it is "57~".
        String Response = webservice.SoapAction(new String[]{
                        "companyID", "fscode", "indexno", "data"},
                new String[]{pref.getString("companyid", "n.a"),
                        pref.getString("fscode", "n.a"),
                        "CIRCULAR_DATAS", getVersionName() + "~" + lastimportdat}, pref.getString("company", "n.a"));
        Log.e("ADMINMESSSAGGGGGG", Response);
        Calendar now = Calendar.getInstance();
        Date date1 = now.getTime();
        // This local date, dd/MM/yyyy, is stored as dDate on each message row.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(date1);

        if (!Response.equalsIgnoreCase("responseError") && !Response.equalsIgnoreCase("requestError")) {

            String tags_Survey_Master[] = {"message", "subject", "frmdate",
                    "todate", "c_filename", "startpage", "type", "c_link",
                    "c_code"};
            list = XMLfunctions.ParseData(Response, tags_Survey_Master,
                    "Mastersrow", tags_Survey_Master.length);
            String c_mesage, c_sub, c_frm_date, c_to_date, c_filename, c_startpage, c_type, c_link, c_code;
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.beginTransact();
            }
            // An empty or missing last import date means nothing has been imported yet. The table
            // is then wiped and every row from the reply is inserted.
            if (lastimportdat == null || lastimportdat.equalsIgnoreCase("")) {

                // First import: replace all messages
                mDb.deleteDataInTable("Tbl_Admin_Message");
                for (HashMap<String, String> map : list) {
                    c_mesage = map.get("message").trim();
                    c_sub = map.get("subject").trim();
                    c_frm_date = map.get("frmdate").trim();
                    c_to_date = map.get("todate").trim();
                    c_filename = map.get("c_filename").trim();
                    c_startpage = map.get("startpage").trim();
                    c_type = map.get("type").trim();
                    c_link = map.get("c_link").trim();
                    c_code = map.get("c_code").trim();

                    mDb.insertData(
                            11,
                            new String[]{"C_MESSAGE", "C_Subject", "frmdate",
                                    "todate", "c_filename", "sStartpage",
                                    "sType", "msgStatus", "c_link", "dDate",
                                    "c_code"},
                            new String[]{c_mesage, c_sub, c_frm_date, c_to_date,
                                    c_filename, c_startpage, c_type, "0", c_link,
                                    date, c_code}, "Tbl_Admin_Message");

                }

            } else {
                Log.e("updateeeeeeeeeeeee", "updateeeeeeeeeeeee");
                // Existing message codes decide between update and insert
                String[] code = mDb.getUserData("Tbl_Admin_Message", "c_code", "", null);
                for (HashMap<String, String> map : list) {
                    c_mesage = map.get("message").trim();
                    c_sub = map.get("subject").trim();
                    c_frm_date = map.get("frmdate").trim();
                    c_to_date = map.get("todate").trim();
                    c_filename = map.get("c_filename").trim();
                    c_startpage = map.get("startpage").trim();
                    c_type = map.get("type").trim();
                    c_link = map.get("c_link").trim();
                    c_code = map.get("c_code").trim();

                    // The existing codes are read once before the loop. A row whose c_code is
                    // already stored is updated and its msgStatus goes back to "0". Any other row
                    // is inserted.
                    if (!Arrays.asList(code).contains(c_code)) {

                        mDb.insertData(
                                11,
                                new String[]{"C_MESSAGE", "C_Subject",
                                        "frmdate", "todate", "c_filename",
                                        "sStartpage", "sType", "msgStatus",
                                        "c_link", "dDate", "c_code"},
                                new String[]{c_mesage, c_sub, c_frm_date, c_to_date,
                                        c_filename, c_startpage, c_type, "0", c_link,
                                        date, c_code}, "Tbl_Admin_Message");

                    } else {
                        // Quotes in c_code are doubled so the value cannot end the literal in the
                        // WHERE clause. All eleven columns, including c_code, are rewritten.
                        mDb.updateDataWithClause("Tbl_Admin_Message",
                                new String[]{"C_MESSAGE", "C_Subject",
                                        "frmdate", "todate", "c_filename",
                                        "sStartpage", "sType", "msgStatus",
                                        "c_link", "dDate", "c_code"},
                                new String[]{c_mesage, c_sub, c_frm_date, c_to_date,
                                        c_filename, c_startpage, c_type, "0", c_link,
                                        date, c_code}, "c_code='" + c_code.replace("'", "''") + "'");
                    }
                }
            }
            // Exists_date has the pattern dd-MM-yyyy HH:mm:ss:SSS. It is the value sent after "~"
            // on the next CIRCULAR_DATAS request.
            String Exists_date = sdf.format(Calendar.getInstance().getTime());
            MyApplication.logite("ADMINMSG-DATE", "1");

            // The d_date prefix comes from the field this.date, not the local date built above.
            // Time parts are not zero-padded, so 9:05:03.007 is stored as "9:5:3.7".
            // d_last_import_date takes Exists_date, and ModifiedDate_new reads it back on the next
            // call.
            mDb.updateData("Elearn_modified_date",
                    new String[]{"d_date", "n_flag", "d_last_import_date"},
                    new String[]{this.date + " "
                            + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                            + ":" + Calendar.getInstance().get(Calendar.MINUTE)
                            + ":" + Calendar.getInstance().get(Calendar.SECOND)
                            + "." + Calendar.getInstance().get(Calendar.MILLISECOND),
                            "1", Exists_date}, "ADMSG");
            if (android.os.Build.VERSION.SDK_INT > 15) {
                mDb.endTransact();
            }
        } else {
            toast_flg = "newuser/error";
        }

        long end1 = System.currentTimeMillis();
        long diff_sec = (end1 - start) / 1000;

        return toast_flg;
    }

    /**
     * This returns versionCode, not the version name. It returns 0 when the package lookup fails.
     */
    public int getVersionName() {
        int version_number = 0;
        try {
            PackageInfo pi = mCtx.getPackageManager().getPackageInfo(
                    mCtx.getPackageName(), 0);
            version_number = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version_number;
    }

    // Last import date stored for the given table index, or "" if none
    private String ModifiedDate_new(String tabledat) {
        String finalmoddat = "";
        try {
            String qrystr = "select d_last_import_date from  Elearn_modified_date  "
                    + "where  c_table_index = '" + tabledat + "'";
            ArrayList<String[]> qry_date_new = mDb.getUserData(qrystr);
            String[] rsrow_date_new;
            rsrow_date_new = qry_date_new.get(0);
            finalmoddat = rsrow_date_new[0];
        } catch (Exception e1) {
            e1.printStackTrace();
            finalmoddat = "";

        }
        if (finalmoddat == null)
            finalmoddat = "";
        return finalmoddat;
    }

    private String getModifiedDate(String tabledat) {
        return "";
    }

    /**
     * The first parameter is the source URL and the second is the file name under
     * SFA/AppThemes/eltest/VideoFiles. It always returns null, and failures are only logged.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        TransparentProgressDialog pdlg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                File file = new File(Environment
                        .getExternalStorageDirectory()
                        + "/SFA/AppThemes/eltest/VideoFiles");
                file.mkdirs();
                // The name comes from the caller and can contain path segments, hence the check
                // that follows.
                File outFile = new File(file, f_url[1]);
                // Both sides are canonical paths, and the separator is appended. A name such as
                // "../x", or one that resolves to the directory itself or to a sibling like
                // "VideoFilesX", fails the prefix test and is rejected. The input stream is closed
                // first because the throw skips the close at the end. The SecurityException lands
                // in the catch below, so it is only logged.
                if (!outFile.getCanonicalPath().startsWith(
                        file.getCanonicalPath() + File.separator)) {
                    input.close();
                    throw new SecurityException("Invalid file name: " + f_url[1]);
                }
                OutputStream output = new FileOutputStream(outFile);
                // The Library row for this file name gets C_VIDEOSTATUS "1" once the output file
                // opens, before the copy loop runs. Single quotes are doubled so the name stays
                // inside the SQL string literal.
                mDb.updateAnyData("Library",
                        new String[]{"C_VIDEOSTATUS"},
                        new String[]{"1"}, "C_VIDEONAME = '" + String.valueOf(f_url[1]).replace("'", "''") + "'");
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }

    }
}
