/*
 * Holds static helpers shared by screens: one starts an app-wide countdown that shows a
 * session-expired toast and reopens SFAActivity when it runs out, one walks many local tables in
 * turn and reports whether any still holds pending rows at least SyncLimit days old, and two
 * convert between pixels and density-independent pixels. The countdown lives in the static
 * MyApplication.countDownTimer, so it is shared across the app. The dp helper is also used by the
 * alert dialogs to size their windows.
 */
package com.caldevex.helper;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Toast;

import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.SFAActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonFunction {

    /**
     * Builds a new timer and stores it in the shared static field, replacing whatever reference
     * was there; this method does not cancel an earlier timer. The context is captured and used
     * again when the timer finishes, so it must still be able to start activities then.
     */
    public static void sessionTout(final Context context){

        if (!context.getClass().getSimpleName().equalsIgnoreCase("MenuDialog")){

            if (!context.getClass().getSimpleName().equalsIgnoreCase("MenuDialogEdet")) {

            }}

        // Total length is 1,000,000,000 ms, about 11.6 days (1e9 / 86,400,000), ticking every 1000
        // ms.
        MyApplication.countDownTimer = new CountDownTimer(1000000000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                Toast.makeText(context, CommonVariable.logoutMessageSession,
                        Toast.LENGTH_SHORT).show();
                // With FLAG_ACTIVITY_CLEAR_TOP, if SFAActivity is already in the task, the
                // activities above it are closed and the intent goes to it rather than stacking a
                // new copy on top.
                Intent i = new Intent(context, SFAActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        };
        MyApplication.countDownTimer.start();


    }



    /**
     * Returns true as soon as one query finds a pending row and skips the rest, so the order of
     * checks changes only how much work is done, not the answer; false comes only after every
     * check is empty. Most checks filter on d_date <= date(julianday(today in local time) -
     * SyncLimit): with SyncLimit 3 a row must be dated three or more days before today, and with 0
     * today's rows count too.
     */
    public static boolean checkUnsendData(LocalDatabase db, int SyncLimit) {
        MyApplication.logite("SYNCLIMIT",SyncLimit + "--");
        long startTime = System.currentTimeMillis();
        String[] unsendCamp = db.getUserData("Tbl_Mtp_cHANGE", "n_id","c_status = '0' and d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +")", "n_id");
        if (unsendCamp.length > 0)
            return true;
        if (db.checkDataNotSend("Elearn_Dwr", "(c_status is null or c_status = 'success') and d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +") and b_flag").length > 0
                ) // DWR
            return true;
        if (db.checkDataNotSend("Elearn_dwr_slide", "(c_status is null or c_status = 'success') and d_slide_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +") and b_flag").length > 0
                ) // DWR Slides
            return true;
        if (db.checkDataNotSend("Elearn_Dcr", "(c_status is null or c_status = 'success') and d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +") and b_flag").length > 0
                ) // DCR
            return true;
        // Plain table checks count a row as pending when c_status is null or 'success' and b_flag
        // is the text 'false'; item notes also need a non-null note.
        if (db.getUserData("Elearn_item_note", "_id",
                "(c_status is null or c_status = 'success') and c_item_note IS NOT NULL and b_flag = 'false' and d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +")"
                , "_id").length > 0) // DCR Slides/Notes
            return true;
        // This image table is tested with N_SENT = 0 instead of the status and flag columns.
        List<String[]> list = db.getData("SELECT _ID FROM ELEARN_DSCO_IMAGE WHERE N_SENT = 0 AND d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +")".toString());
        if (list.size() > 0)
            return true;

        if (db.getUserData("Elearn_dcr_doc_prescribe", "_id",
                "(c_status is null or c_status = 'success') and b_flag = 'false' and d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +")"
                , "_id").length > 0)
            return true;
        if (db.getUserData("Elearn_dcr_samples", "_id",
                "(c_status is null or c_status = 'success') and b_flag = 'false' and d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +")"
                , "_id").length > 0)
            return true;


        if (db.checkDataNotSend("Elearn_Dcr_Doctor", "(c_status is null or c_status = 'success')and d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +") and b_flag").length > 0
                ) // DCR - doctor
            return true;

        if (db.getUserData("Elearn_Dcr_visit", "_id",
                "(c_status is null or c_status = 'success') and b_flag = 'false' and d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +")"
                , "_id").length > 0)
            return true;

        // Child rows are dated by the joined parent's d_date; work-with rows join on t2._id and
        // need both flags 'false'.
        if (db.rawQuery("select t1._id as _id from Elearn_Dcr_Doctor_Workwith t1 inner join Elearn_dcr_doctor t2 on t1.n_dwr_no = t2._id" +
                        " and t2.d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +") and t1.b_flag = 'false' and t2.b_flag = 'false'"
                , "_id").length > 0) // DCR - workwith
            return true;
        // Stockist, chemist, expense and competitor rows join on n_dwr_no and count when the child
        // flag is 'false' while the header's flag is 'true'.
        if (db.rawQuery("select t1._id as _id from Elearn_Dcr_Stockist t1 inner join Elearn_dcr t2 on t1.n_dwr_no = t2.n_dwr_no" +
                        " and t2.d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +") and t1.b_flag = 'false' and t2.b_flag = 'true'"
                , "_id").length > 0) // DCR - Stockist
            return true;
        if (db.rawQuery("select t1._id as _id from Elearn_Dcr_chem t1 inner join Elearn_dcr t2 on t1.n_dwr_no = t2.n_dwr_no" +
                        " and t2.d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +") and t1.b_flag = 'false' and t2.b_flag = 'true'"
                , "_id").length > 0) // DCR - chem
            return true;
        if (db.getUserData("Elearn_Dcr_other", "_id",
                "(c_status is null or c_status = 'success') and b_flag = 'false' and d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +")"
                , "_id").length > 0)
            return true;
        if (db.rawQuery("select t1._id as _id from Elearn_dcr_expense t1 inner join Elearn_dcr t2 on t1.n_dwr_no = t2.n_dwr_no" +
                        " and t2.d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +") and t1.b_flag = 'false' and t2.b_flag = 'true'"
                , "_id").length > 0) // DCR - expense
            return true;
        if (db.getUserData("Elearn_Fmcg_oe", "_id",
                "(c_status is null or c_status = 'success') and b_flag = 'false' and d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +")"
                , "_id").length > 0) // DCR - FMCG OE
            return true;
        if (db.rawQuery("select t1._id as _id from competitor_info_mst t1 inner join Elearn_dcr t2 on t1.n_dwr_no = t2.n_dwr_no" +
                        " and t2.d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +") and t1.b_flag = 'false' and t2.b_flag = 'true'"
                , "_id").length > 0) // DCR - FMCG Comp Info
            return true;

            if (db.getUserData("Elearn_unsent_doc", "_id",
                    "(c_status is null or c_status = 'success') and b_flag = 'false' and d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +")"
                    , "_id").length > 0) // Doc details
                return true;

        // Camp detail and image tables use N_SENT = '0'; their counts are logged before the test.
        String[] unsendCampDetails = db.getUserData("elearn_camp_details", "_id",
                "N_SENT = '0' and d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +")", "_id");
        Log.e("unsendCampDetails", "" + unsendCampDetails.length);
        if (unsendCampDetails.length > 0)
            return true;
        String[] unsendCampDetImage = db.getUserData("elearn_camp_imageDet", "_id",
                "N_SENT = '0' and d_date <= date(julianday(date('now', 'localtime'))- "+SyncLimit +")", "_id");
        Log.e("unsendCampDetImage", "" + unsendCampDetImage.length);
        if (unsendCampDetImage.length > 0)
            return true;

        // Location rows have no date filter, so any row with c_locStatus '0' makes the result true
        // whatever SyncLimit is; the survey and video checks below likewise ignore SyncLimit.
        List<String[]> unsendGPSList = new ArrayList<String[]>();
        unsendGPSList = db.getData("select n_latitude,n_longitutude,n_currentTime,n_gps,n_network,c_deviceId,c_locname from Tbl_GetLocation where c_locStatus='0'");
        if (unsendGPSList.size() > 0)
            return true;

        // This count table only writes a log line; rows here never change the result.
        List<String[]> ownSummaryHeader = new ArrayList<String[]>();
        ownSummaryHeader = db.getData("select n_dcrNo,n_DocCount,n_StocCount,n_ChemCount,n_OthersCount,c_Hospital from Tbl_mcr_count where c_countFlag='0' or  c_countFlag='2'");
        if (ownSummaryHeader.size() > 0)
            Log.e("SUMMERYHEADER","SUMMERYHEADER");

//        #Survery
        List<String[]> survery = new ArrayList<String[]>();
        String qry = "select sFscode,cDocCode,cSurCode,sDate,n_QuestionTypeCode,sAnswer,C_Status from Tbl_Save_Survey where C_Status='not sent'";
        survery = db.getData(qry);
        if (survery.size() > 0)
            return true;
        List<String[]> unsendSchVideo = db.getData("select C_Video_Type from Tbl_Video_Det_Save where n_status = '0'");
        if (unsendSchVideo.size() > 0)
            return true;

        // Reached only when nothing is pending, so timing is logged only for a false result;
        // integer division truncates, e.g. 1,500 ms logs as 1s.
        long endTime = System.currentTimeMillis();
        long timeTaken = (endTime - startTime) / 1000;
        Log.i("DEGIN 123: insertion time", "checkUnsendData" + " timeTaken=" + timeTaken + "s");
        return false;
    }

    /**
     * densityDpi / 160f is the scale against the 160 dpi baseline: at 480 dpi it is 3, so 300 px
     * becomes 100 dp. The f suffix keeps the division in float; integer division would turn 240 /
     * 160 into 1 instead of 1.5.
     */
    public static float convertPixelsToDp(float px, Context ctx) {
        float dp = px / (ctx.getResources().getDisplayMetrics().densityDpi / 160f);
        return dp;
    }



    /**
     * Inverse of convertPixelsToDp: at 480 dpi, 300 dp becomes 900 px; the result is unrounded, so
     * callers such as CustomAlert round it with Math.round.
     */
    public static float convertDpToPixel(float dp, Context ctx) {
        float px = dp * (ctx.getResources().getDisplayMetrics().densityDpi / 160f);
        return px;
    }

}
