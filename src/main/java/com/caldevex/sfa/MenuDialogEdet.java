/*
 * Runs the e-detailing menu screen: it offers buttons that open other screens, send unsent slide
 * data, check the server for account and catalogue updates, or download catalogue categories that
 * are still pending. Button enablement is read from the local database when the screen is created
 * and again after every background run. A pending category is an Elearn_modified_date_cat row with
 * n_flag 0, and pending slide data is a row of Elearn_dwr_edet_slide whose b_flag is 'false'. The
 * inner Task does the network work on a background thread, refills local tables, copies account
 * values into the "FSCODE" preferences and marks finished categories with n_flag 1. It leaves an
 * outcome key in the activity field toast_flg, which its onPostExecute turns into a toast or
 * dialog; the activity returns result code 10, or 13 when the user must be logged out.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.database.WebServiceConnecting_Images;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.AutoUpdate;
import com.caldevex.working.SendDataEdet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * Lint's SimpleDateFormat warning is suppressed for the whole activity because every formatter
 * here is built with the default-locale constructor.
 */
@SuppressLint("SimpleDateFormat")
public class MenuDialogEdet extends Activity {
    /**
     * One SOAP client shared by every category request in Task; the login check and the PDF file
     * fetches use their own service classes instead.
     */
    WebServiceConnecting wbs = new WebServiceConnecting();
    /**
     * Computed once when the activity is constructed, so every completion timestamp written by
     * Task uses this day part plus the clock time read at the moment of writing, even if the task
     * finishes on a later day.
     */
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Read from preferences in onCreate, "n.a" when none is stored; only the update login request
     * uses it, while the category downloads read "fscode" from preferences directly.
     */
    private String fs_code;
    /**
     * Both buttons are enabled or disabled by checkButtonStatus according to pending rows in the
     * database.
     */
    private Button sendPendingData, downloadRemaining;
    private Button aboutus, checkUpdates, addNotes, samples, error_rep;
    private TextView txt_version;
    /**
     * Recreated on every onResume so the location availability check always uses a fresh tracker.
     */
    GPSTracker gpsTracker;
    /**
     * Reused for two queries: checkButtonStatus stores n_flag values here and only tests the
     * length, while the download run stores c_table_index codes and walks them one by one.
     */
    String[] indexes;
    /**
     * Success accumulator for the category branch currently running; each branch sets it before
     * its work and any failed insert, request or write clears it, which stops the category from
     * being marked done.
     */
    boolean flag;
    /**
     * Raw XML replies, one per category, each checked against the "requestError" and
     * "responseError" sentinels before it is parsed.
     */
    private String xmlString_det, xmlString_related_doc, xmlString_doctor,
            xmlString_product, xmlString_lockday;
    /**
     * Parsed rows of the current reply; each map is keyed by the tag names requested from
     * XMLfunctions.ParseData.
     */
    ArrayList<HashMap<String, String>> filemaps;
    Iterator<HashMap<String, String>> itr;
    HashMap<String, String> map;
    /**
     * The application-wide database instance, taken from MyApplication when the activity object is
     * constructed.
     */
    LocalDatabase mDb = MyApplication.mDb;
    /**
     * Outcome key written on the background thread and read in onPostExecute; the values set here
     * are "", "connectionFail", "inactive_user", "cat_edetail", "update_success", "update_error",
     * "no updates", "downloadSuccess" and "error".
     */
    String toast_flg;
    /**
     * The "FSCODE" preferences, which hold the server host, company id, fscode, fstype and the
     * account flags refreshed by the update check.
     */
    SharedPreferences pref;

    /**
     * Builds the menu: it checks the login state, wires one shared click listener to all buttons,
     * shows the app version and sets the initial enablement and the default result code.
     */
    @SuppressWarnings("static-access")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa", "MenuDialogEdet");
        setContentView(R.layout.menu_dialog);
        // Requests a 32-bit RGBA pixel format for this window through its layout attributes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.format = PixelFormat.RGBA_8888;
        // The login status is checked before any button is wired, so the screen is set up only
        // after that check has run.
        MultipleLoginLogoutCheck loginLogoutCheck = new MultipleLoginLogoutCheck(
                MenuDialogEdet.this);
        loginLogoutCheck.getLoginStatus();
        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
        // "n.a" stands in when no fscode has been saved; that placeholder then travels unchanged
        // into the update login request.
        fs_code = pref.getString("fscode", "n.a");

        aboutus = (Button) findViewById(R.id.btn_aboutus);
        checkUpdates = (Button) findViewById(R.id.btn_check_updates);
        sendPendingData = (Button) findViewById(R.id.btn_update_pending);
        addNotes = (Button) findViewById(R.id.btn_add_notes);
        samples = (Button) findViewById(R.id.btn_samples);
        error_rep = (Button) findViewById(R.id.btn_error_report);
        downloadRemaining = (Button) findViewById(R.id.btn_download_remaining);

        // These three stay hidden, but they still receive the shared listener below, so their
        // switch cases work if the layout or code shows them again.
        samples.setVisibility(View.GONE);
        addNotes.setVisibility(View.GONE);
        error_rep.setVisibility(View.GONE);

        // A single listener serves every button and chooses the action by view id.
        aboutus.setOnClickListener(mClickListener);
        checkUpdates.setOnClickListener(mClickListener);
        sendPendingData.setOnClickListener(mClickListener);
        addNotes.setOnClickListener(mClickListener);
        downloadRemaining.setOnClickListener(mClickListener);
        samples.setOnClickListener(mClickListener);
        error_rep.setOnClickListener(mClickListener);

        txt_version = (TextView) findViewById(R.id.txt_version);
        // The version name is appended to whatever label text the layout already holds;
        // getVersionName returns an empty string if the lookup fails, leaving only that label
        // text.
        txt_version.setText(txt_version.getText().toString() + getVersionName());

        // Sets the first enablement of the send and download buttons from the current database
        // contents.
        checkButtonStatus();
        // When fstype is anything other than "1", including a missing value (default "1"), the
        // notes button gets the label "Add Notes"; the button stays hidden either way.
        if (!pref.getString("fstype", "1").equalsIgnoreCase("1"))
            addNotes.setText("Add Notes");
        // Result 10 is set up front so that any normal exit reports it; only the logout dialogs in
        // Task replace it with 13.
        setResult(10);
    }

    /**
     * Returns d_date from the first Elearn_modified_date_cat row whose c_table_index equals the
     * argument, so the value passed must be a category code such as "102E".
     */
    protected String getDate(String c_fscode) {
        return mDb.getUserData("Elearn_modified_date_cat",
                new String[]{"d_date"},
                new String[]{"c_table_index", c_fscode})[0];
    }

    /**
     * Dispatches button clicks; each click that needs the network builds a new Task, because an
     * AsyncTask instance can execute only once.
     */
    protected View.OnClickListener mClickListener = new View.OnClickListener() {
        private Task task;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // "updates" makes Task run the account refresh and catalogue update check.
                case R.id.btn_check_updates:
                    task = new Task();
                    task.execute("updates");
                    break;
                case R.id.btn_update_pending:
                    // The activity is passed twice, once as context and once in the second
                    // activity role SendDataEdet takes, and the run is tagged "menu".
                    new SendDataEdet(MenuDialogEdet.this, mDb,
                            MenuDialogEdet.this).execute("menu");
                    break;
                // Notes and samples both open DoctorsMet and differ only in the "parent" extra,
                // which the target screen reads.
                case R.id.btn_add_notes:
                    Intent app_gallery = new Intent(MenuDialogEdet.this,
                            DoctorsMet.class);
                    app_gallery.putExtra("parent", "notes");
                    startActivity(app_gallery);
                    break;
                case R.id.btn_samples:
                    Intent cam = new Intent(MenuDialogEdet.this,
                            DoctorsMet.class);
                    cam.putExtra("parent", "samples");
                    startActivity(cam);
                    break;
                // The error report screen replaces this menu, so finish() ends it with the default
                // result 10.
                case R.id.btn_error_report:
                    Intent i_er = new Intent(MenuDialogEdet.this,
                            ErrorReport.class);
                    startActivity(i_er);
                    finish();
                    break;
                case R.id.btn_aboutus:
                    Intent app_exit = new Intent(MenuDialogEdet.this,
                            AboutUs.class);
                    startActivity(app_exit);
                    break;
                // Starts Task in download mode, which walks every pending category code.
                case R.id.btn_download_remaining:
                    task = new Task();
                    task.execute(new String[]{"download remaining data"});
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Enables downloadRemaining only if some Elearn_modified_date_cat row has N_FLAG = 0, and
     * sendPendingData only if some Elearn_dwr_edet_slide row has b_flag = 'false'; for example,
     * when every category is done and one slide row is unsent, download is disabled and send
     * enabled. It runs from onCreate and again from onPostExecute, and it overwrites indexes each
     * time.
     */
    private void checkButtonStatus() {
        indexes = mDb.rawQuery(
                "select n_flag from Elearn_modified_date_cat where N_FLAG = 0",
                "n_flag");
        if (indexes.length > 0) {
            downloadRemaining.setEnabled(true);
        } else {
            downloadRemaining.setEnabled(false);
        }
        if (mDb.getUserData("Elearn_dwr_edet_slide", "_id", "b_flag = 'false'",
                "_id").length > 0)
            sendPendingData.setEnabled(true);
        else
            sendPendingData.setEnabled(false);
        Log.i("checksend", "executed");
    }

    /**
     * Background worker with two modes selected by its first argument, "updates" or "download
     * remaining data". Progress values are only signals; the text shown comes from the MESSAGE
     * field. Its outcome is left in the activity's toast_flg.
     */
    public class Task extends AsyncTask<String, String, Void> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute; onProgressUpdate updates its
         * text in between.
         */
        ProgressDialog pdlg;
        /**
         * Set on the background thread just before each publishProgress call and read on the UI
         * thread in onProgressUpdate.
         */
        String MESSAGE;
        String result, toastMsg;

        /**
         * Keeps the screen on and shows a progress dialog that cannot be cancelled or dismissed by
         * touch, so the user cannot act on the menu until the run ends.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new ProgressDialog(MenuDialogEdet.this);
            pdlg.setIcon(R.drawable.ggsfa04);
            pdlg.setTitle("Please Wait");
            pdlg.setMessage("Connecting with the server. Please wait...");
            pdlg.setCancelable(false);
            pdlg.setCanceledOnTouchOutside(false);
            pdlg.show();
        }

        /**
         * Checks connectivity, then runs either the update check or the pending category
         * downloads. Both modes write their outcome into toast_flg instead of returning a value.
         * Any exception thrown here is not caught in this method.
         */
        @Override
        protected Void doInBackground(String... arg0) {
            // Cleared first so an earlier run's outcome cannot carry over; if the login reply
            // below is a sentinel error, it stays "" and onPostExecute shows nothing.
            toast_flg = "";
            // Connectivity is tested against the host stored under "company"; on failure nothing
            // else runs and the outcome becomes "connectionFail".
            if (AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {
                MESSAGE = "Connecting to server. Please wait...";
                publishProgress("nontimer");

                // Update mode: it logs in again to refresh the stored account row and preferences,
                // then checks and downloads catalogue updates.
                if (arg0[0].equalsIgnoreCase("updates")) {
                    MESSAGE = "Connected to server. Checking updates....";
                    publishProgress("nontimer");
                    // Stored credentials come from the Elearn_UserInfo row with _id 1: cred[0] is
                    // the user id and cred[1] the password.
                    String[] cred = mDb
                            .getRowData("Elearn_UserInfo", new String[]{
                                    "c_userid", "c_password"}, "_id = 1", "_id");
                    // The data field joins the credentials with "~" and appends "|783"; for user
                    // "u1" and password "p1" it is "u1~p1|783".
                    String[] credentials = {"companyID", "fscode", "indexno", "data"};
                    String[] values = {pref.getString("companyid", "n.a"),
                            fs_code,
                            "199",
                            cred[0] + "~" + cred[1] + "|783"};
                    // companyID,fscode,indexno, data
                    String loginResponse = new WebServiceConnectingLogin()
                            .SoapAction(credentials, values,
                                    pref.getString("company", "n.a"));
                    // A reply equal to either sentinel skips all update work and leaves toast_flg
                    // empty.
                    if (!loginResponse.equalsIgnoreCase("requestError")
                            && !loginResponse.equalsIgnoreCase("responseError")) {
                        // Only the first Mastersrow is read; c_description equal to "1" lets the
                        // refresh continue, and any other value produces "inactive_user".
                        String active_flag = XMLfunctions.ParseData(loginResponse,
                                "c_description", "Mastersrow")[0];
                        if (active_flag.equalsIgnoreCase("1")) {
                            // Values are in the same order as the column array in the update
                            // below, pairing by position (25 of each), so a new field must be
                            // added at the same index in both arrays. The company id is uppercased
                            // with Locale.ENGLISH so the result does not depend on device locale
                            // rules.
                            String[] userData = new String[]{
                                    XMLfunctions.ParseData(loginResponse, "userid",
                                            "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse, "paswd",
                                            "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "username", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse, "fscode",
                                            "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "empcode", "Mastersrow")[0],
                                    pref.getString("companyid", "n.a").toUpperCase(
                                            Locale.ENGLISH),
                                    XMLfunctions.ParseData(loginResponse,
                                            "fsname", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "fstype", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse, "desig",
                                            "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "areacode", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "areaname", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "Voice_flag", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "n_expense_limit", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "visit_order", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "n_edetail", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "n_dcr_visit", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "n_status", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "n_cat_edetail", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "n_doc_oe", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "n_other_oe", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "n_company_status", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "n_mcr_oe", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "n_sync_days", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "n_timeout", "Mastersrow")[0],
                                    XMLfunctions.ParseData(loginResponse,
                                            "n_doc_phoneoe", "Mastersrow")[0]};
                            // Overwrites the single account row with _id 1 with the fresh server
                            // values.
                            mDb.updateAnyData("Elearn_UserInfo", new String[]{
                                            "c_userid", "c_password", "c_username", "c_fscode",
                                            "c_empcode", "c_companyid", "c_fsname", "c_fstype",
                                            "c_desig", "c_areacode", "c_areaname",
                                            "c_voice_rec_active", "c_exp_limit", "n_visit_order",
                                            "c_edetail_flag", "c_dcrvisit_flag", "n_status",
                                            "n_cat_edetail", "n_doc_oe", "n_other_oe",
                                            "n_company_status", "n_mcr_oe", "n_sync_days",
                                            "n_timeout", "n_doc_phoneoe"}, userData,
                                    "_id = 1");
                            // Most preference values are read back from the just-written database
                            // row, so preferences mirror what was stored. companyType and
                            // emailPass come straight from the reply, while c_mcr_flag and
                            // c_dcr_flag are read from columns this update does not write, so they
                            // keep their earlier stored values.
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("c_dcrvisit_flag", mDb
                                    .getUserData("Elearn_UserInfo",
                                            "c_dcrvisit_flag")[0]);
                            // n_timeout must hold a decimal integer; otherwise parseInt throws
                            // NumberFormatException, which nothing in this method catches. The
                            // same holds for n_sync_days below.
                            int sessionTime = Integer.parseInt(mDb
                                    .getUserData("Elearn_UserInfo", "n_timeout")[0]);
                            editor.putInt("sessiontimeout", sessionTime);
                            editor.putInt("synclimit", Integer.parseInt(mDb
                                    .getUserData("Elearn_UserInfo",
                                            "n_sync_days")[0]));
                            editor.putString("c_edetail_flag", mDb.getUserData(
                                    "Elearn_UserInfo", "c_edetail_flag")[0]);
                            editor.putString("companyType", XMLfunctions
                                    .ParseData(loginResponse, "c_company_type",
                                            "Mastersrow")[0]);
                            editor.putString("c_cat_edetail_flag",
                                    mDb.getUserData("Elearn_UserInfo",
                                            "n_cat_edetail")[0]);
                            editor.putString("c_mcr_flag", mDb.getUserData(
                                    "Elearn_UserInfo", "c_mcr_flag")[0]);
                            editor.putString("c_dcr_flag", mDb.getUserData(
                                    "Elearn_UserInfo", "c_dcr_flag")[0]);
                            // Refreshing "fscode" changes the code every later category request
                            // sends; the activity's fs_code field keeps its old value until the
                            // next onCreate.
                            editor.putString("fscode", mDb.getUserData(
                                    "Elearn_UserInfo", "c_fscode")[0]);
                            editor.putString("emailPass", XMLfunctions
                                    .ParseData(loginResponse, "c_emailpass",
                                            "Mastersrow")[0]);
                            // The fstype refreshed here decides the notes label on the next
                            // onCreate and whether the lockday request uses index "199M" or
                            // "199L".
                            editor.putString(
                                    "fstype",
                                    mDb.getUserData("Elearn_UserInfo",
                                            "c_fstype")[0]);
                            editor.putString("visitorder",
                                    mDb.getUserData("Elearn_UserInfo",
                                            "n_visit_order")[0]);
                            editor.putString(
                                    "recording",
                                    mDb.getUserData("Elearn_UserInfo",
                                            "c_voice_rec_active")[0]);
                            editor.putString("n_company_status", mDb
                                    .getUserData("Elearn_UserInfo",
                                            "n_company_status")[0]);
                            editor.putString("n_doc_phoneoe",
                                    mDb.getUserData("Elearn_UserInfo",
                                            "n_doc_phoneoe")[0]);
                            // commit() writes synchronously, which is acceptable on this
                            // background thread and guarantees the values are saved before the
                            // checks below.
                            editor.commit();
                            // onProgressUpdate ignores the signal value, so "timer" only
                            // re-displays the current MESSAGE.
                            publishProgress("timer");
                            // When n_cat_edetail is "0" the catalogue check is skipped and the
                            // user gets the logout dialog, which sets result 13.
                            if (XMLfunctions.ParseData(loginResponse,
                                    "n_cat_edetail", "Mastersrow")[0]
                                    .equalsIgnoreCase("0")) {
                                toast_flg = "cat_edetail";
                            } else {
                                // AutoUpdate first checks whether a catalogue update exists and
                                // downloads only if it does; a download result other than
                                // "success" becomes "update_error".
                                AutoUpdate update = new AutoUpdate(
                                        MenuDialogEdet.this, mDb, pref);

                                if (update.checkCatUpdate()) {
                                    MESSAGE = "Downloading updates....";
                                    publishProgress("nontimer");
                                    String result = update.downloadCatUpdate();
                                    if (result.equalsIgnoreCase("success")) {
                                        toast_flg = "update_success";
                                    } else {
                                        toast_flg = "update_error";
                                    }
                                } else {
                                    toast_flg = "no updates";
                                }
                            }
                        } else {
                            toast_flg = "inactive_user";
                        }
                    }

                } else if (arg0[0].equalsIgnoreCase("download remaining data")) {

                    // Preset to success; any failing branch overwrites it with "error", and later
                    // successful branches never reset it, so one failure anywhere in the run makes
                    // the whole run report an error.
                    toast_flg = "downloadSuccess";

                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(),
                            R.drawable.video);

                    // Only categories still pending (N_FLAG = 0) are fetched, in the order the
                    // query returns them; each code is handled by exactly one branch below.
                    indexes = mDb
                            .rawQuery(
                                    "select c_table_index from Elearn_modified_date_cat where N_FLAG = 0",
                                    "c_table_index");


                    for (int indexPos = 0; indexPos < indexes.length; indexPos++) {
                        // Doctors list: the table is emptied before the request, so a failed
                        // request leaves Elearn_category empty while 102E stays pending for the
                        // next attempt.
                        if (indexes[indexPos].equalsIgnoreCase("102E")) {
                            MESSAGE = "Downloading Doctors list...";
                            publishProgress("nontimer");
                            mDb.deleteDataInTable("Elearn_category");

                            // This request uses index "202E", and its data field carries today's
                            // date in the pattern shown.
                            String[] credentials = {"companyID", "fscode", "indexno", "data"};
                            String[] values = {pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"),
                                    "202E",
                                    new SimpleDateFormat("dd/MM/yyyyy").format(new Date())};
                            xmlString_doctor = wbs.SoapAction(credentials,
                                    values, pref.getString("company", "n.a"));
                            Log.i("xmlString", xmlString_doctor);
                            // Either sentinel string means the request or response failed and
                            // nothing is parsed.
                            if (!xmlString_doctor.equalsIgnoreCase("responseError")
                                    && !xmlString_doctor
                                    .equalsIgnoreCase("requestError")) {
                                // Each Mastersrow becomes one map with the three requested tags as
                                // keys.
                                filemaps = XMLfunctions.ParseData(xmlString_doctor,
                                        new String[]{"c_cat_code", "c_cat_name",
                                                "c_sh_name"}, "Mastersrow", 3);
                                itr = filemaps.iterator();
                                // Every row is still attempted after a failure; one rejected
                                // insert only blocks marking the category done.
                                flag = true;
                                while (itr.hasNext()) {
                                    map = itr.next();
                                    String place_code = map.get("c_cat_code").trim();
                                    String doctorName = map.get("c_cat_name").trim();
                                    String catName = map.get("c_sh_name").trim();
                                    // The count 3 must match the length of both the column and
                                    // value arrays.
                                    boolean valid = mDb.insertData(
                                            3,
                                            new String[]{"c_code", "c_name",
                                                    "c_cat_name"},
                                            new String[]{place_code, doctorName,
                                                    catName}, "Elearn_category");
                                    if (!valid)
                                        flag = false;
                                }
                                // On full success the 102E row gets a timestamp and n_flag 1, so
                                // neither checkButtonStatus nor later runs treat it as pending.
                                // Parts are not zero-padded: hour 14, minute 3, second 9 and
                                // millisecond 7 give the date, a space and "14:3:9.7".
                                if (flag)
                                    mDb.updateData(
                                            "Elearn_modified_date_cat",
                                            new String[]{"d_date", "n_flag"},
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
                                                    "1"}, "102E");
                                else
                                    toast_flg = "error";
                            } else {
                                toast_flg = "error";
                            }
                        } else if (indexes[indexPos].equalsIgnoreCase("105E")) {
                            // Products list: Elearn_Master_Cat is emptied and refilled from a
                            // request with index "205E" and an empty data field.
                            MESSAGE = "Downloading Products list...";
                            publishProgress("nontimer");
                            mDb.deleteDataInTable("Elearn_Master_Cat");

                            String[] credentials = {"companyID", "fscode", "indexno", "data"};
                            String[] values = {pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"),
                                    "205E",
                                    ""};
                            xmlString_product = wbs
                                    .SoapAction(credentials, values,
                                            pref.getString("company", "n.a"));
                            if (!xmlString_product
                                    .equalsIgnoreCase("responseError")
                                    && !xmlString_product
                                    .equalsIgnoreCase("requestError")) {
                                filemaps = XMLfunctions
                                        .ParseData(
                                                xmlString_product,
                                                new String[]{
                                                        "Titlecode",
                                                        "titlename",
                                                        "title_active",
                                                        "itemname",
                                                        "itemcode",
                                                        "doc_category",
                                                        "fromdate",
                                                        "todate",
                                                        "c_fs_code"},
                                                "Mastersrow", 9);
                                // Reset before the loop so only inserts from this category decide
                                // whether 105E is marked done.
                                flag = true;
                                itr = filemaps.iterator();
                                while (itr.hasNext()) {
                                    map = itr.next();
                                    String pCode = map.get("Titlecode").trim();
                                    String pName = map.get("titlename").trim();
                                    String pActive = map.get("title_active")
                                            .trim();
                                    String iName = map.get("itemname").trim();
                                    String iCode = map.get("itemcode").trim();
                                    String iCategory = map.get("doc_category")
                                            .trim();
                                    String fDate = map.get("fromdate").trim();
                                    String tDate = map.get("todate").trim();
                                    // This local variable shadows the activity field of the same
                                    // name inside the loop and holds each row's c_fs_code.
                                    String fs_code = map.get("c_fs_code").trim();

                                    // Nine columns, nine values and the count 9 must stay in step.
                                    boolean valid = mDb.insertData(
                                            9,
                                            new String[]{"c_title_code",
                                                    "c_title_name",
                                                    "c_title_active",
                                                    "c_item_name",
                                                    "c_item_code",
                                                    "c_doc_cat", "d_from_date",
                                                    "d_to_date", "c_fscode"},
                                            new String[]{pCode, pName,
                                                    pActive, iName, iCode,
                                                    iCategory, fDate, tDate,
                                                    fs_code},
                                            "Elearn_Master_Cat");
                                    if (!valid)
                                        flag = false;
                                }
                                // Marks 105E done only when every product row was inserted.
                                if (flag)
                                    mDb.updateData(
                                            "Elearn_modified_date_cat",
                                            new String[]{"d_date", "n_flag"},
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
                                                    "1"}, "105E");
                                else
                                    toast_flg = "error";
                            } else
                                toast_flg = "error";
                        } else if (indexes[indexPos].equalsIgnoreCase("106E")) {
                            // Slide metadata: Elearn_Det_Cat is refilled, and the request uses the
                            // same index "106E" as the category code.
                            MESSAGE = "Downloading Slides...";
                            publishProgress("nontimer");
                            mDb.deleteDataInTable("Elearn_Det_Cat");
                            String[] credentials = {"companyID", "fscode", "indexno", "data"};
                            String[] values = {pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"),
                                    "106E",
                                    ""};
                            xmlString_det = wbs
                                    .SoapAction(credentials, values,
                                            pref.getString("company", "n.a"));
                            if (!xmlString_det.equalsIgnoreCase("responseError")
                                    && !xmlString_det
                                    .equalsIgnoreCase("requestError")) {
                                // Six tags per row, including the image file name that the SLIDE
                                // step later downloads.
                                filemaps = XMLfunctions.ParseData(xmlString_det,
                                        new String[]{"title_code",
                                                "subtitlecode", "subtitle",
                                                "subtitleactive",
                                                "subtitle_image",
                                                "c_package_name"}, "Mastersrow",
                                        6);
                                flag = true;
                                itr = filemaps.iterator();
                                while (itr.hasNext()) {
                                    map = itr.next();
                                    String title_code = map.get("title_code")
                                            .trim();
                                    String subtitle_code = map.get(
                                            "subtitlecode").trim();
                                    String subtitle = map.get("subtitle").trim();
                                    String subtitle_active = map
                                            .get("subtitleactive").trim();
                                    String subtitle_image = map.get(
                                            "subtitle_image").trim();
                                    String package_name = map.get(
                                            "c_package_name").trim();

                                    // The count 6 matches the six columns and values.
                                    boolean valid = mDb
                                            .insertData(
                                                    6,
                                                    new String[]{
                                                            "c_title_code",
                                                            "c_subtitle_code",
                                                            "c_subtitle",
                                                            "c_subtitle_active",
                                                            "c_image_filename",
                                                            "c_package"},
                                                    new String[]{title_code,
                                                            subtitle_code,
                                                            subtitle,
                                                            subtitle_active,
                                                            subtitle_image,
                                                            package_name},
                                                    "Elearn_Det_Cat");
                                    if (!valid)
                                        flag = false;
                                }
                                // Marks 106E done; the SLIDE step reads this n_flag before
                                // downloading any images.
                                if (flag)
                                    mDb.updateData(
                                            "Elearn_modified_date_cat",
                                            new String[]{"d_date", "n_flag"},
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
                                                    "1"}, "106E");
                                else
                                    toast_flg = "error";
                            } else {
                                // Request failure also clears flag explicitly, although flag is
                                // reset by the next branch anyway.
                                toast_flg = "error";
                                flag = false;
                            }
                        } else if (indexes[indexPos].equalsIgnoreCase("SLIDE")) {
                            // SLIDE runs only when 106E is marked done in the database, whether in
                            // this run or an earlier one; otherwise nothing happens, no error is
                            // set and SLIDE stays pending.
                            if (mDb.getUserData("Elearn_modified_date_cat",
                                    new String[]{"n_flag"},
                                    new String[]{"c_table_index", "106E"})[0]
                                    .equalsIgnoreCase("1"))
                                flag = true;
                            else
                                flag = false;
                            WebServiceConnecting_Images wb = new WebServiceConnecting_Images();
                            // Counts failed connectivity checks across the whole loop, not
                            // consecutive ones; on the third failure the run returns "error" at
                            // once and leaves later files and categories pending. For example,
                            // failures at files 2, 5 and 9 stop the run before file 9 downloads.
                            int nInternetFlag = 0;
                            if (flag) {

                                // Only files whose rows still have n_download_status 0 are
                                // fetched, in _id order, so a rerun resumes with the files that
                                // are not yet marked downloaded.
                                String[] files = mDb.getUserData(
                                        "Elearn_Det_Cat", "c_image_filename",
                                        "n_download_status = 0", "_id");

                                int fileLength = files.length;
                                // With no files left, SLIDE is marked done directly in the else
                                // branch.
                                if (fileLength != 0) {

                                    flag = true;
                                    for (int i = 0; i < fileLength; i++) {
                                        // With i = 2 and ten files the dialog shows "Downloading
                                        // Slides (3/10)...".
                                        MESSAGE = "Downloading Slides (" + (i + 1) + "/" + fileLength
                                                + ")...";

                                        publishProgress("nontimer");
                                        if (!AppFunction.checkInternet(pref.getString("company",
                                                "www.sfa-server.example"))) {
                                            nInternetFlag += 1;
                                        }
                                        if (nInternetFlag > 2) {
                                            toast_flg = "error";
                                            return null;
                                        }

                                        // The slide is stored where the players read it and its row marked
                                        // downloaded (n_download_status), as the category download does.
                                        if (!new DownLoadClass().downloadFiles(files[i], MenuDialogEdet.this, pref, mDb)
                                                .equalsIgnoreCase("success")) {
                                            // A failed file clears flag but the loop continues
                                            // with the remaining files, so one run tries them all.
                                            flag = false;
                                            toast_flg = "error";
                                        }
                                    }
                                    // SLIDE is marked done only if every file in this pass
                                    // succeeded.
                                    if (flag)
                                        mDb.updateData(
                                                "Elearn_modified_date_cat",
                                                new String[]{"d_date", "n_flag"},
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
                                                        "1"}, "SLIDE");
                                    else
                                        toast_flg = "error";
                                } else {
                                    // Nothing was pending, so SLIDE is marked done without a
                                    // network call.
                                    mDb.updateData(
                                            "Elearn_modified_date_cat",
                                            new String[]{"d_date", "n_flag"},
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
                                                    "1"}, "SLIDE");
                                }
                            }
                        } else if (indexes[indexPos].equalsIgnoreCase("110E")) {
                            // Related documents list: Elearn_dwr_srd_cat is refilled from index
                            // "110E"; the PDF step then reads file names from this table.
                            MESSAGE = "Downloading Related Documents...";
                            publishProgress("nontimer");
                            mDb.deleteDataInTable("Elearn_dwr_srd_cat");
                            String[] credentials = {"companyID", "fscode", "indexno", "data"};
                            String[] values = {pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"),
                                    "110E",
                                    ""};
                            xmlString_related_doc = wbs
                                    .SoapAction(credentials, values,
                                            pref.getString("company", "n.a"));
                            if (!xmlString_related_doc
                                    .equalsIgnoreCase("responseError")
                                    && !xmlString_related_doc
                                    .equalsIgnoreCase("requestError")) {
                                // Eight tags per row; c_doc_path supplies the file name the PDF
                                // step downloads.
                                filemaps = XMLfunctions
                                        .ParseData(
                                                xmlString_related_doc,
                                                new String[]{"Title_id",
                                                        "Subtitle_id", "Doc_id",
                                                        "DocName", "DocDesc",
                                                        "c_doc_path", "FrmDate",
                                                        "Todate"},
                                                "Mastersrow", 8);
                                flag = true;
                                itr = filemaps.iterator();
                                while (itr.hasNext()) {
                                    map = itr.next();
                                    String titleId = map.get("Title_id").trim();
                                    String subTitleId = map.get("Subtitle_id")
                                            .trim();
                                    String docId = map.get("Doc_id").trim();
                                    String docName = map.get("DocName")
                                            .trim();
                                    String docDesc = map.get("DocDesc").trim();
                                    String docCPath = map.get("c_doc_path")
                                            .trim();
                                    String fDate = map.get("FrmDate").trim();
                                    String tDate = map.get("Todate").trim();

                                    // The count 8 matches the eight columns and values.
                                    boolean valid = mDb
                                            .insertData(
                                                    8,
                                                    new String[]{
                                                            "c_title_code",
                                                            "c_subtitle_code",
                                                            "c_document_code",
                                                            "c_document_name",
                                                            "c_document_desc",
                                                            "c_document_file_name",
                                                            "d_from_date",
                                                            "d_to_date"},
                                                    new String[]{titleId,
                                                            subTitleId, docId,
                                                            docName, docDesc,
                                                            docCPath, fDate,
                                                            tDate},
                                                    "Elearn_dwr_srd_cat");
                                    if (!valid)
                                        flag = false;
                                }
                                // Marks 110E done, which the PDF step requires before fetching any
                                // file.
                                if (flag)
                                    mDb.updateData(
                                            "Elearn_modified_date_cat",
                                            new String[]{"d_date", "n_flag"},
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
                                                    "1"}, "110E");
                                else
                                    toast_flg = "error";
                            } else {
                                // Clearing flag here mirrors the slide branch; the outcome is
                                // already recorded as "error".
                                toast_flg = "error";
                                flag = false;
                            }
                        } else if (indexes[indexPos].equalsIgnoreCase("PDF")) {

                            // PDF runs only when 110E is marked done in the database; otherwise
                            // nothing happens and PDF stays pending without an error.
                            if (mDb.getUserData("Elearn_modified_date_cat",
                                    new String[]{"n_flag"},
                                    new String[]{"c_table_index", "110E"})[0]
                                    .equalsIgnoreCase("1"))
                                flag = true;
                            else
                                flag = false;

                            WebServiceConnecting_Images wb = new WebServiceConnecting_Images();
                            // fileFlag marks a document already present and is reset to 0 by the
                            // loop update clause after each file; nInternetFlag works as in the
                            // slide loop.
                            int fileFlag = 0, nInternetFlag = 0;
                            if (flag) {
                                // Distinct names, so a file referenced by several documents is
                                // fetched once.
                                String[] pdfList = mDb
                                        .getUserDataDistinct("Elearn_dwr_srd_cat", "c_document_file_name");
                                int length = pdfList.length;
                                // An empty list marks PDF done directly in the else branch.
                                if (length != 0) {

                                    flag = true;
                                    // Files already present in the "Cat Documents" folder under
                                    // app-private storage are skipped; whether the folder exists
                                    // is checked once, before the loop.
                                    File folder = new File(getFilesDir().getAbsolutePath() + File.separator
                                            + "Cat Documents");
                                    boolean pdfExists = folder.exists();

                                    for (int i = 0; i < length; i++, fileFlag = 0) {
                                        // With i = 0 and four documents the dialog shows
                                        // "Downloading Documents (1/4)...".
                                        MESSAGE = "Downloading Documents (" + (i + 1) + "/" + length
                                                + ")...";
                                        publishProgress("nontimer");

                                        if (!AppFunction.checkInternet(pref.getString("company",
                                                "www.sfa-server.example"))) {
                                            nInternetFlag += 1;
                                        }

                                        // The third failed connectivity check ends the run with
                                        // "error", leaving PDF pending.
                                        if (nInternetFlag > 2) {
                                            toast_flg = "error";
                                            return null;
                                        }

                                        // Skip documents already present in the local folder
                                        if (pdfExists == true) {
                                            // The folder is listed again for every document, and a
                                            // name matches ignoring case, so "A.PDF" on disk
                                            // counts for "a.pdf".
                                            File[] listFiles = folder.listFiles();
                                            for (File listFile : listFiles) {
                                                if (listFile.isFile())
                                                    if (listFile.getName().equalsIgnoreCase(pdfList[i]))
                                                        fileFlag = 1;
                                            }
                                        }

                                        // Only documents not found locally are requested, by file
                                        // name, from the file service.
                                        if (fileFlag == 0) {
                                            String response = wb
                                                    .SoapAction(
                                                            new String[]{
                                                                    "companyID",
                                                                    "fscode",
                                                                    "FileName"},
                                                            new String[]{
                                                                    pref.getString(
                                                                            "companyid",
                                                                            "n.a"),
                                                                    pref.getString("fscode", "n.a"),
                                                                    pdfList[i]},
                                                            pref.getString(
                                                                    "company",
                                                                    "n.a"));
                                            if (!response
                                                    .equalsIgnoreCase("responseError")
                                                    && !response
                                                    .equalsIgnoreCase("requestError")) {

                                                // The reply text is Base64 and is decoded to raw
                                                // bytes; malformed input makes Base64.decode throw
                                                // IllegalArgumentException, and only IOException is
                                                // caught below.
                                                byte[] pdfAsBytes = Base64
                                                        .decode(response,
                                                                Base64.DEFAULT);
                                                // The suffix test is case-sensitive and only names
                                                // ending in ".pdf" are written; other names are
                                                // decoded and dropped without clearing flag, so they
                                                // do not stop PDF being marked done.
                                                if (pdfList[i].endsWith(".pdf")) {
                                                    // Decoded PDFs go to the "Documents" folder under
                                                    // app-private storage, which mkdirs creates on first
                                                    // use.
                                                    String path = getFilesDir()
                                                            .getAbsolutePath()
                                                            + File.separator
                                                            + "Documents";
                                                    File f = new File(path);
                                                    if (!f.exists())
                                                        f.mkdirs();
                                                    // The file name comes from the server, so the
                                                    // containment check below decides whether it is
                                                    // written.
                                                    File file = new File(f,
                                                            pdfList[i]);
                                                    FileOutputStream os;
                                                    try {
                                                        // A name whose canonical path leaves the Documents
                                                        // folder, such as one containing "../", is skipped
                                                        // without setting an error.
                                                        if (isInsideFolder(f, file)) {
                                                            // append is false, so an existing file of the same
                                                            // name is replaced.
                                                            os = new FileOutputStream(
                                                                    file, false);
                                                            os.write(pdfAsBytes);
                                                            os.close();
                                                        }
                                                    } catch (IOException ex) {
                                                        // An IOException from resolving the path, opening or
                                                        // writing marks the category failed; the loop still
                                                        // tries the remaining documents.
                                                        flag = false;
                                                        toast_flg = "error";
                                                    }
                                                }
                                            } else {
                                                // A sentinel reply for one document fails the
                                                // category, while the loop continues.
                                                flag = false;
                                                toast_flg = "error";
                                            }
                                        }
                                    }
                                    // PDF is marked done only if no document failed in this pass.
                                    if (flag)
                                        mDb.updateData(
                                                "Elearn_modified_date_cat",
                                                new String[]{"d_date", "n_flag"},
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
                                                        "1"}, "PDF");
                                    else
                                        toast_flg = "error";
                                } else {
                                    // No documents are listed, so PDF is marked done without a
                                    // network call.
                                    mDb.updateData(
                                            "Elearn_modified_date_cat",
                                            new String[]{"d_date", "n_flag"},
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
                                                    "1"}, "PDF");
                                }
                            }
                        } else if (indexes[indexPos].equalsIgnoreCase("199L")) {
                            // Lockday: the row is first reset to today's date with n_flag 0, so
                            // any failure below leaves 199L pending for the next run.
                            MESSAGE = "Downloading DCR Lockday...";
                            publishProgress("nontimer");
                            mDb.updateData("Elearn_modified_date_cat",
                                    new String[]{"d_date", "n_flag"},
                                    new String[]{date, "0"}, "199L");
                            // The request index depends on fstype: "199M" when fstype is not "1"
                            // (default "1"), otherwise "199L"; both send data "1".
                            if (!pref.getString("fstype", "1")
                                    .equalsIgnoreCase("1"))
                                xmlString_lockday = wbs.SoapAction(
                                        new String[]{"companyID", "fscode",
                                                "indexno", "data"},
                                        new String[]{
                                                pref.getString("companyid",
                                                        "n.a"),
                                                pref.getString("fscode", "n.a"),
                                                "199M", "1"},
                                        pref.getString("company", "n.a"));
                            else
                                xmlString_lockday = wbs.SoapAction(
                                        new String[]{"companyID", "fscode",
                                                "indexno", "data"},
                                        new String[]{
                                                pref.getString("companyid",
                                                        "n.a"),
                                                pref.getString("fscode", "n.a"),
                                                "199L", "1"},
                                        pref.getString("company", "n.a"));
                            if (!xmlString_lockday
                                    .equalsIgnoreCase("responseError")
                                    && !xmlString_lockday
                                    .equalsIgnoreCase("requestError")) {
                                // Each Mastersrow carries one CNT value, the count stored as the
                                // lockday setting.
                                filemaps = XMLfunctions.ParseData(
                                        xmlString_lockday,
                                        new String[]{"CNT"}, "Mastersrow", 1);
                                itr = filemaps.iterator();
                                flag = true;
                                while (itr.hasNext()) {
                                    map = itr.next();
                                    // CNT must be a decimal integer; otherwise parseInt throws
                                    // NumberFormatException, which is not caught here.
                                    String lockDays = map.get("CNT").trim();
                                    SharedPreferences.Editor edit = pref.edit();
                                    edit.putInt("lockday",
                                            Integer.parseInt(lockDays));
                                    edit.commit();
                                    // If no Elearn_UserInfo row has this fscode, zero rows change
                                    // and the category is not marked done.
                                    int rows = mDb.updateData("Elearn_UserInfo",
                                            "c_lockdays", lockDays,
                                            "c_fscode = '"
                                                    + pref.getString("fscode",
                                                    "n.a") + "'");
                                    if (rows <= 0)
                                        flag = false;
                                }
                                // The second request runs only when c_dcr_flag and fstype are both
                                // not "1" (default "1" for each). It fetches index "199L", stores
                                // the count in c_dcr_lockdays and overwrites the "lockday"
                                // preference again, so in that case the preference ends up holding
                                // this second value.
                                if (flag) {
                                    if (!pref.getString("c_dcr_flag", "1")
                                            .equalsIgnoreCase("1"))
                                        if (!pref.getString("fstype", "1")
                                                .equalsIgnoreCase("1")) {
                                            xmlString_lockday = wbs.SoapAction(
                                                    new String[]{"companyID",
                                                            "fscode", "indexno",
                                                            "data"},
                                                    new String[]{
                                                            pref.getString(
                                                                    "companyid",
                                                                    "n.a"),
                                                            pref.getString(
                                                                    "fscode",
                                                                    "n.a"),
                                                            "199L", "1"},
                                                    pref.getString("company",
                                                            "n.a"));
                                            if (!xmlString_lockday.equalsIgnoreCase("responseError")
                                                    && !xmlString_lockday.equalsIgnoreCase("requestError")) {
                                                filemaps = XMLfunctions
                                                        .ParseData(
                                                                xmlString_lockday,
                                                                new String[]{"CNT"},
                                                                "Mastersrow", 1);
                                                itr = filemaps.iterator();
                                                while (itr.hasNext()) {
                                                    map = itr.next();
                                                    String lockdays = map
                                                            .get("CNT").trim();
                                                    SharedPreferences.Editor edit = pref
                                                            .edit();
                                                    edit.putInt("lockday",
                                                            Integer.parseInt(lockdays));
                                                    edit.commit();
                                                    int rows = mDb
                                                            .updateData(
                                                                    "Elearn_UserInfo",
                                                                    "c_dcr_lockdays",
                                                                    lockdays,
                                                                    "c_fscode = '"
                                                                            + pref.getString(
                                                                            "fscode",
                                                                            "n.a")
                                                                            + "'");
                                                    if (rows <= 0) {
                                                        flag = false;
                                                    }
                                                }
                                            } else {
                                                // A sentinel reply to the second request also blocks
                                                // marking 199L done.
                                                flag = false;
                                            }
                                        }
                                    // On success the row reset above is completed with a full
                                    // timestamp and n_flag 1.
                                    if (flag)
                                        mDb.updateData(
                                                "Elearn_modified_date_cat",
                                                new String[]{"d_date", "n_flag"},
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
                                                        "1"}, "199L");
                                } else {
                                    // A failed user-row update is reported as an error and 199L
                                    // stays pending.
                                    toast_flg = "error";
                                }
                            } else {
                                toast_flg = "error";
                            }
                        } else {
                            // A pending code with no branch here is reported as an error, and the
                            // loop goes on to the next code.
                            toast_flg = "error";
                        }
                    }
                }
            } else {
                // No connection: neither mode did any work.
                toast_flg = "connectionFail";
            }

            return null;
        }

        /**
         * The progress values are ignored, so every publishProgress call simply re-displays the
         * latest MESSAGE.
         */
        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            pdlg.setMessage(MESSAGE);
        }

        /**
         * Runs on the UI thread: it lets the screen sleep again, refreshes button enablement from
         * the database and then shows the outcome stored in toast_flg; an empty toast_flg matches
         * no branch and shows nothing.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            checkButtonStatus();
            pdlg.dismiss();
            // The first three checks compare references; they match because every assignment to
            // toast_flg in this class uses a string literal, and equal literals are the same
            // interned object.
            if (toast_flg == "error") {

                // The OK handler is empty, so the dialog only informs; the category rows that
                // failed stay pending and the download button reflects them.
                new AlertDialog.Builder(MenuDialogEdet.this)
                        .setTitle("Message")
                        .setIcon(R.drawable.ggsfa04)
                        .setMessage(
                                "Server error occured. Please download data manually after some time.")
                        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        }).show();

            } else if (toast_flg == "downloadSuccess") {
                // Disabled regardless of what checkButtonStatus just computed, so a category left
                // pending without an error, such as SLIDE when 106E was not yet done, is not
                // offered again until the next onCreate.
                downloadRemaining.setEnabled(false);
                Toast.makeText(MenuDialogEdet.this, "Data downloaded successfully!", Toast.LENGTH_LONG).show();
            } else if (toast_flg == "connectionFail") {
                Toast.makeText(MenuDialogEdet.this, "No internet connection !", Toast.LENGTH_LONG).show();
            } else if (toast_flg.equalsIgnoreCase("update_error")) {
                // Built with create() rather than show() so the window can be adjusted first;
                // requestWindowFeature must be called before the dialog is shown.
                AlertDialog alert = new AlertDialog.Builder(MenuDialogEdet.this)
                        .setTitle("Message")
                        .setIcon(R.drawable.ggsfa04)
                        .setMessage("Server error occured. Please try again later.")
                        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        }).create();
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                WindowManager.LayoutParams wmlp = alert.getWindow()
                        .getAttributes();
                // Places the dialog at the right edge, centered vertically.
                wmlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                alert.getWindow().setAttributes(wmlp);
                alert.show();
            } else if (toast_flg.equalsIgnoreCase("update_success")) {
                // Not cancelable, so the user must press OK to close it.
                AlertDialog alert = new AlertDialog.Builder(MenuDialogEdet.this)
                        .setTitle("Message")
                        .setIcon(R.drawable.ggsfa04)
                        .setMessage("Data updated successfully")
                        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        }).create();
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams wmlp = alert.getWindow()
                        .getAttributes();
                wmlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                alert.getWindow().setAttributes(wmlp);
                alert.show();

            } else if (toast_flg.equalsIgnoreCase("cat_edetail")) {
                // The account lost catalogue detailing; pressing OK, the only way out, returns
                // result 13 and closes the menu.
                AlertDialog alert = new AlertDialog.Builder(MenuDialogEdet.this)
                        .setTitle("Message")
                        .setIcon(R.drawable.ggsfa04)
                        .setMessage(
                                "Work status changed. You will be logged out from the application.")
                        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                setResult(13);
                                finish();
                            }
                        }).create();
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams wmlp = alert.getWindow()
                        .getAttributes();
                wmlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                alert.getWindow().setAttributes(wmlp);
                alert.show();
            } else if (toast_flg.equalsIgnoreCase("inactive_user")) {
                // Same logout path as above, used when the server did not report the user as
                // active.
                AlertDialog alert = new AlertDialog.Builder(MenuDialogEdet.this)
                        .setTitle("Message")
                        .setIcon(R.drawable.ggsfa04)
                        .setMessage(
                                "User is inactive or invalid. You will be logged out from the application.")
                        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                setResult(13);
                                finish();
                            }
                        }).create();
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams wmlp = alert.getWindow()
                        .getAttributes();
                wmlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                alert.getWindow().setAttributes(wmlp);
                alert.show();
            } else if (toast_flg.equalsIgnoreCase("no updates")) {
                // Shown when the update check found no catalogue update to download.
                AlertDialog alert = new AlertDialog.Builder(MenuDialogEdet.this)
                        .setTitle("Message")
                        .setIcon(R.drawable.ggsfa04)
                        .setMessage("No Updates Available")
                        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        }).create();
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.setCancelable(false);
                alert.setCanceledOnTouchOutside(false);
                WindowManager.LayoutParams wmlp = alert.getWindow()
                        .getAttributes();
                wmlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                alert.getWindow().setAttributes(wmlp);
                alert.show();
            }

        }

    }

    /**
     * Cancels the app-wide timer, exits if a logout is pending, then requires location to be
     * available and checks the device time settings. isLogout is cleared only if every check
     * passes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.timer.cancel();
        // exitApp is called, but this method keeps running afterwards.
        if (MyApplication.isLogout)
            MyApplication.exitApp(MenuDialogEdet.this, MenuDialogEdet.this);
        gpsTracker = new GPSTracker(this);
        // Without location the settings prompt is shown and the method returns before the time
        // check and before isLogout is cleared.
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        // When the time-setting check reports a change, the method returns and isLogout keeps its
        // value.
        if (MyApplication.isTimeSettingChanged(this, MenuDialogEdet.this))
            return;
        MyApplication.isLogout = false;
    }

    /**
     * Appending the separator forces the prefix match to stop at a directory boundary: for folder
     * /a/Documents the base is "/a/Documents/", so a file resolving to /a/DocumentsX/f.pdf does
     * not match. getCanonicalPath resolves ".." segments and may throw IOException, which the
     * caller catches.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Reads this app's version name from the package manager; the name is looked up for the
     * running package itself, and the catch returns an empty string if that lookup fails.
     */
    public String getVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
