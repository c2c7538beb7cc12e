/*
 * Runs the dashboard shown after login. It fills in the user header and version label, then starts
 * LoginTimeAsync to reconcile the last-login time and Task to sync data through DownloadData. The
 * "New User" preference picks Task's path. A first run creates the file folders and runs 36
 * download workers. Later runs purge old local entries, check for updates and run 33 workers
 * through multiThread. Workers report failure only through the shared toast_flg string, which
 * onPostExecute reads after a busy-wait joins them; it then rebuilds the menu from elearn_menu and
 * may open HomePage_Common_Activity. Back press, result code 13 and a session timeout all save the
 * session and return to SFAActivity.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CommonVariable;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.working.AutoUpdate;
import com.caldevex.working.DeleteLocalEntry;
import com.caldevex.working.DownloadData;
import com.caldevex.working.DownloadIcon;
import com.caldevex.working.SendDataNew;
import com.caldevex.working.SendPendingDataFmcg;
import com.caldevex.working.SendPendingDataNew;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Extends NavigationAct, whose frameLayout receives the dashboard layout and whose mDrawerLayout
 * and mDrawerList the menu controls open. The annotation silences the lint check on
 * SimpleDateFormat instances built without an explicit Locale, which is how every formatter in
 * this class is built.
 */
@SuppressLint("SimpleDateFormat")
public class Activity_Dashboard extends NavigationAct {


    /**
     * Database object held by MyApplication. Every worker thread of a Task run writes through this
     * same instance. On API 15 or lower, the whole run is also wrapped in one transaction on it.
     */
    LocalDatabase mDb = MyApplication.mDb;
    WebServiceConnecting webservice = new WebServiceConnecting();

    /**
     * Today as yyyy-MM-dd, set once in onCreate. The new-user workers put it in front of the time
     * stamps they write into Elearn_modified_date, so a dashboard left open past midnight keeps
     * stamping the earlier day.
     */
    String date = "";
    String MESSAGE = "";
    /**
     * Batch results of the new-user PDF and slide loops. Each loop resets its field to "success"
     * and overwrites it with the status of any file that fails. One failure therefore marks the
     * whole batch, even when later files succeed.
     */
    String pdfStatus = "success", slideStatus = "success";
    String distance = "";
    String duration = "";
    /**
     * Outcome code of the last Task run. doInBackground and its workers write it, and
     * onPostExecute reads it. Possible values are "newuser", "olduser", "uploadSuccess",
     * "showunsendAlert", "nointernet", "newuser/error", "olduser/error", or a raw DownloadData
     * status from the slide and PDF workers of multiThread.
     */
    String toast_flg;
    /**
     * Private preferences file "FSCODE", opened first in onCreate because the orientation, task
     * choice and every later step read from it. It holds keys such as fscode, companyType, fstype,
     * devType, New User, Pending Data, autosend and LastLogin.
     */
    SharedPreferences pref;
    /**
     * Filled on Task's background thread from Elearn_UserInfo, together with username, and read by
     * onPostExecute for the welcome header. Both stay null until the first Task run reaches that
     * query.
     */
    String fs_hq;
    String username;


    private TextView txt_username, txt_menuoption;
    ImageView ivMenuIcon;
    private TextView txt_version;
    /**
     * Filenames the new-user PDF and slide workers read from the database. Each worker overwrites
     * its own array on every run.
     */
    private String[] pdf_filenames, img_filenames;
    private int count;
    TextView txtUserLogo;

    /**
     * Top-level menu entries built by menu(), each as {label, row index}. The second value is the
     * row's position in the elearn_menu query, not its position in this list, so skipped rows
     * leave gaps.
     */
    public List<String[]> menuOption = new ArrayList<String[]>();
    /**
     * Report submenu entries as {label, fixed report code}. They are filled only when the menu
     * table has a row with id 7.
     */
    public List<String[]> menuOption1 = new ArrayList<String[]>();
    private boolean isDownloaded = false;
    /**
     * Progress dialog of the most recent async task. LoginTimeAsync creates one without showing
     * it, and Task's onPreExecute then replaces it with a shown one. onPause and Task's
     * onPostExecute dismiss whatever the field holds at that moment.
     */
    TransparentProgressDialog pdlg;
    /**
     * Recreated on every onResume, which then asks it whether a location can be obtained.
     */
    GPSTracker gpsTracker;
    static final float COORDINATE_OFFSET = 0.00020f;
    int threadCounter;

    /**
     * One listener for all header controls. It dispatches on the clicked view's id, so any control
     * wired to it needs its own case here.
     */
    OnClickListener mClickListener = new OnClickListener() {
        int counter = 0;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Opens MenuDialog on top of the dashboard without asking for a result.
                case R.id.ibMenuTop: {
                    Intent intent = new Intent(Activity_Dashboard.this, MenuDialog.class);
                    startActivity(intent);
                    break;
                }
                // The menu text and the menu icon both open the drawer inherited from
                // NavigationAct. The text stays disabled until Task has finished and built the
                // menu.
                case R.id.txt_menu:
                    mDrawerLayout.openDrawer(mDrawerList);
                    break;

                // Sends the close button through onBackPressed, so it gets the same logout
                // confirmation as the back key.
                case R.id.imb_close:
                    onBackPressed();
                    break;

                // Passes request code 501, but onActivityResult checks only the result code. A
                // result of 13 from this screen therefore leads to logout like any other.
                case R.id.txt_version:
                    Intent i = new Intent(Activity_Dashboard.this, Activity_Version.class);
                    i.putExtra("show", "yes");
                    startActivityForResult(i, 501);
                    break;

                case R.id.ivMenuIcon:
                    mDrawerLayout.openDrawer(mDrawerList);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // NavigationAct must finish its setup first, because the dashboard layout is inflated into
        // its frameLayout below.
        super.onCreate(savedInstanceState);
        Log.e("sfa", "Activity_Dashboard");

        // Loaded before anything else, since the orientation, the task choice and both async tasks
        // read it.
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = new Date();
        date = mdformat.format(date2);
        // Only devices recorded as "tab" may rotate. The default is "tab", so an unset devType
        // also leaves rotation free.
        if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        /**
         *
         * Setting Layout xml in frameLayout FrameLayout in NavigationAct file
         */

        getLayoutInflater().inflate(R.layout.dashboard_mob, frameLayout);

        // Both tasks' onPreExecute runs right here on the main thread. Their onPostExecute runs
        // only after onCreate returns, so the view fields found below are set by then. With
        // AsyncTask's default serial executor, Task's background work begins after
        // LoginTimeAsync's ends.
        new LoginTimeAsync().execute();

        // "New User" defaults to true, so a fresh install takes the full download. Task's
        // onPostExecute sets it to false after a new-user run, whether that run succeeded or
        // failed.
        if (pref.getBoolean("New User", true)) {
            new Task().execute("new user");
        } else {
            new Task().execute("old user");
        }

        // buttons
        txt_username = (TextView) findViewById(R.id.txt_username);
        txtUserLogo = (TextView) findViewById(R.id.txtUserLogo);
        txt_version = (TextView) findViewById(R.id.txt_version);
        ImageButton host_bt1 = (ImageButton) findViewById(R.id.imb_close);
        ImageButton ibMenuTop = (ImageButton) findViewById(R.id.ibMenuTop);
        ibMenuTop.setVisibility(View.VISIBLE);
        txt_menuoption = (TextView) findViewById(R.id.txt_menu);
        ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);

        // Shows the installed versionName, or an empty label if the package lookup fails.
        txt_version.setText(getVersionName());

        // Enabled again in Task's onPostExecute, so the drawer cannot be opened from the text
        // before the menu exists.
        txt_menuoption.setEnabled(false);

        ibMenuTop.setOnClickListener(mClickListener);
        host_bt1.setOnClickListener(mClickListener);
        txt_menuoption.setOnClickListener(mClickListener);
        txt_version.setOnClickListener(mClickListener);
        ivMenuIcon.setOnClickListener(mClickListener);

    }


    private void lastLogintime() {

        String loginTime = pref.getString("LastLogin", "NewUser");

        if (!loginTime.equals("NewUser")) {
            Toast.makeText(Activity_Dashboard.this, "Last login :" + loginTime, Toast.LENGTH_LONG).show();
        }

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd:MMMM:yyyy hh:mm:ss aa");
        String currentTime = df.format(c.getTime());

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("LastLogin", "" + currentTime);
        editor.commit();
    }

    /**
     * Maps each distinct (menu_id, menu_text) row of elearn_menu to a label; the menu_text value
     * is not used for the label. companyType "FMCG" (any case) selects the DSR/MSR set, and any
     * other value, including the empty default, selects the DCR/MCR set. fstype "1", which is also
     * the default, hides MSR/MCR and LEAVE APPROVAL and changes the reports. EDETAIL needs a "tab"
     * device and a true AppFunction.isEdetailUser. Ids without a case are dropped. Example: FMCG,
     * fstype "1", ids 1, 2 and 7 give [DSR,0] and [REPORTS,2], plus four report entries.
     */
    private void menu() {

        // Cleared first because Task can run more than once; the settings alert's Cancel restarts
        // it. Without this, both lists would collect duplicate entries.
        menuOption.clear();
        menuOption1.clear();

        List<String[]> e_menu = mDb.getData("select distinct menu_id,menu_text from elearn_menu order by menu_id asc");

        for (int i = 0; i < e_menu.size(); i++) {
            String temp = "";
            for (int j = 0; j < e_menu.get(i).length; j++) {
                temp += e_menu.get(i)[j] + ", ";
            }

            if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
                if (e_menu.get(i)[0].equalsIgnoreCase("1")) {
                    menuOption.add(new String[]{"DSR", "" + i});
                } else if (e_menu.get(i)[0].equalsIgnoreCase("2")) {
                    if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
                        menuOption.add(new String[]{"MSR", "" + i});
                    }
                } else if (e_menu.get(i)[0].equalsIgnoreCase("3")) {
                    if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                        if (AppFunction.isEdetailUser(mDb, pref)) {
                            menuOption.add(new String[]{"EDETAIL", "" + i});
                        }
                    }
                } else if (e_menu.get(i)[0].equalsIgnoreCase("5")) {
                    menuOption.add(new String[]{"APPLY LEAVE", "" + i});
                } else if (e_menu.get(i)[0].equalsIgnoreCase("6")) {
                    if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
                        menuOption.add(new String[]{"LEAVE APPROVAL", "" + i});
                    }
                } else if (e_menu.get(i)[0].equalsIgnoreCase("7")) {
                    // The submenu is built only inside this branch. Its second values are fixed
                    // report codes, and VISIT STATUS REPORT (code 2) is added only when fstype is
                    // "1".
                    menuOption.add(new String[]{"REPORTS", "" + i});
                    menuOption1.add(new String[]{"ORDER SUMMARY REPORT", "1"});
                    if (pref.getString("fstype", "1").equalsIgnoreCase("1")) {
                        menuOption1.add(new String[]{"VISIT STATUS REPORT", "2"});
                    }
                    menuOption1.add(new String[]{"FS WISE POB REPORT", "3"});
                    menuOption1.add(new String[]{"PRODUCT WISE POB REPORT", "4"});
                } else if (e_menu.get(i)[0].equalsIgnoreCase("8")) {
                    menuOption.add(new String[]{"MESSAGE INBOX", "" + i});
                } else if (e_menu.get(i)[0].equalsIgnoreCase("9")) {
                    menuOption.add(new String[]{"NEW RETAILER", "" + i});
                }else if (e_menu.get(i)[0].equalsIgnoreCase("10")) {
                    menuOption.add(new String[]{"EDIT RETAILER ROUTE ORDER", "" + i});
                } else if (e_menu.get(i)[0].equalsIgnoreCase("11")) {
                    menuOption.add(new String[]{"PRIMARY PHONE ORDER", "" + i});
                } else if (e_menu.get(i)[0].equalsIgnoreCase("12")) {
                    menuOption.add(new String[]{"SECONDARY PHONE ORDER", "" + i});
                }
            } else {
                if (e_menu.get(i)[0].equalsIgnoreCase("1")) {
                    menuOption.add(new String[]{"DCR", "" + i});
                } else if (e_menu.get(i)[0].equalsIgnoreCase("2")) {
                    if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
                        menuOption.add(new String[]{"MCR", "" + i});
                    }
                } else if (e_menu.get(i)[0].equalsIgnoreCase("3")) {
                    if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                        if (AppFunction.isEdetailUser(mDb, pref)) {
                            menuOption.add(new String[]{"EDETAIL", "" + i});
                        }
                    }
                } else if (e_menu.get(i)[0].equalsIgnoreCase("4")) {
                    // PHONE ORDER exists only in the non-FMCG set. FMCG users get ids 11 and 12
                    // for primary and secondary phone orders instead.
                    menuOption.add(new String[]{"PHONE ORDER", "" + i});
                } else if (e_menu.get(i)[0].equalsIgnoreCase("5")) {
                    menuOption.add(new String[]{"APPLY LEAVE", "" + i});
                } else if (e_menu.get(i)[0].equalsIgnoreCase("6")) {
                    if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
                        menuOption.add(new String[]{"LEAVE APPROVAL", "" + i});
                    }
                } else if (e_menu.get(i)[0].equalsIgnoreCase("7")) {
                    menuOption.add(new String[]{"REPORTS", "" + i});

                    // Codes 2 to 4 are added only when fstype is not "1", and code 5 never
                    // appears, so the codes are not contiguous.
                    menuOption1.add(new String[]{"DCR SUMMARY REPORT", "1"});
                    if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
                        menuOption1.add(new String[]{"MCR SUMMARY REPORT", "2"});
                        menuOption1.add(new String[]{"LAST VISITED REPORT", "3"});
                        menuOption1.add(new String[]{"DR MISSED LIST", "4"});
                    }
                    menuOption1.add(new String[]{"DR VISIT STATUS REPORT", "6"});
                    menuOption1.add(new String[]{"PRECALL ANALYSIS", "7"});

                } else if (e_menu.get(i)[0].equalsIgnoreCase("8")) {
                    menuOption.add(new String[]{"MESSAGE INBOX", "" + i});
                } else if (e_menu.get(i)[0].equalsIgnoreCase("9")) {
                    menuOption.add(new String[]{"ADDITIONAL DOCTOR ENTRY", "" + i});
                }
            }

        }

    }


    /**
     * Starts the upload matching companyType. Task's onPostExecute calls this only for the
     * "uploadSuccess" outcome, after clearing "Pending Data".
     */
    private void sendDataToServer() {

        if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
            new SendPendingDataFmcg(this, mDb).execute("");
        } else {
            new SendPendingDataNew(this, mDb, "", "0", "").execute("");
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        event.getAction();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks up versionName for this app's own package. On NameNotFoundException it prints the
     * trace and returns an empty string.
     */
    public String getVersionName() {

        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pinfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";

    }

    @Override
    public void onBackPressed() {

        CustomAlert custom = new CustomAlert(this);
        custom.singleChoiceAlert("Message", "You will be logged out from Application. Please click \"OK\" to logout or \"Cancel\" to continue", true);

        custom.setDialogResult(new CustomAlert.OnCustomClickListener() {

            @Override
            public void onOkClickListener() {
                // The fscode key defaults to "n.a", which becomes "N.A" after upper-casing and
                // trimming; the same expression is used on every logout path.
                AppFunction.saveSession(pref.getString("fscode", "n.a").toUpperCase(Locale.ENGLISH).trim(), mDb, false);

                Intent mainActivity = new Intent(Activity_Dashboard.this, SFAActivity.class);
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainActivity);
                finish();
            }

            @Override
            public void onCancelClickListener() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 13) {

            // threadCounter is reset to 0 here, so the loop below always leaves it at exactly
            // 1000. The logout branch therefore runs once saveSession returns.
            threadCounter = 0;
            final TransparentProgressDialog pdlg;
            // This local dialog shadows the pdlg field, so the dismiss in onPause does not reach
            // it.
            pdlg = new TransparentProgressDialog(Activity_Dashboard.this, R.drawable.spinner_4);
            pdlg.show();
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    AppFunction.saveSession(pref.getString("fscode", "n.a").toUpperCase(Locale.ENGLISH).trim(), mDb, false);
                    for (int i = 0; i < 1000; i++) {
                        threadCounter++;
                    }
                    if (threadCounter == 1000) {
                        pdlg.dismiss();
                        // Unlike onBackPressed, this start does not clear the task stack; finish()
                        // removes only the dashboard.
                        Intent mainActivity = new Intent(Activity_Dashboard.this, SFAActivity.class);
                        startActivity(mainActivity);
                        finish();
                    }
                }
            });
            thread.start();


        }
    }

    private void noCategoryAlert() {

        CustomAlert custom = new CustomAlert(this);
        custom.singleChoiceAlert("Message", "Category master is not downloaded. Please download the category master from \"Menu Option\" and try again.", false);

        custom.setDialogResult(new CustomAlert.OnCustomClickListener() {

            @Override
            public void onOkClickListener() {

            }

            @Override
            public void onCancelClickListener() {

            }
        });
    }


    /**
     * Creates the Images, Videos, Documents, Icons and Application folders under the app's
     * internal files directory. Each mkdirs runs only when the folder is missing, and its return
     * value is not checked. Task calls this at the start of a new-user run, before any worker
     * starts. multiThread's slide cleanup later deletes files from the Videos and Application
     * folders.
     */
    public void createDir() {

        String strFilePath;
        File direct;

        strFilePath = this.getFilesDir().getAbsolutePath() + File.separator + "Images";
        direct = new File(strFilePath);

        if (!direct.exists()) {
            direct.mkdirs();
        }

        strFilePath = this.getFilesDir().getAbsolutePath() + File.separator + "Videos";
        direct = new File(strFilePath);

        if (!direct.exists()) {
            direct.mkdirs();
        }

        strFilePath = this.getFilesDir().getAbsolutePath() + File.separator + "Documents";
        direct = new File(strFilePath);

        if (!direct.exists()) {
            direct.mkdirs();
        }

        strFilePath = this.getFilesDir().getAbsolutePath() + File.separator + "Icons";
        direct = new File(strFilePath);

        if (!direct.exists()) {
            direct.mkdirs();
        }

        strFilePath = this.getFilesDir().getAbsolutePath() + File.separator + "Application";
        direct = new File(strFilePath);

        if (!direct.exists()) {
            direct.mkdirs();
        }

    }

    @Override
    protected void onResume() {
        // The session timer runs only while the dashboard is paused: it is cancelled here and
        // started again in onPause.
        super.onResume();

        MyApplication.timer.cancel();

        gpsTracker = new GPSTracker(this);

        // After a timeout flagged by MyApplication, the alert can only be acknowledged, and OK
        // saves the session and returns to SFAActivity. Without a timeout, MyApplication checks
        // the device time setting instead.
        if (MyApplication.isLogout) {
            CustomAlert custom = new CustomAlert(Activity_Dashboard.this);
            custom.singleChoiceAlert("Message", "Session timed out. Please login", false);

            custom.setDialogResult(new CustomAlert.OnCustomClickListener() {

                @Override
                public void onOkClickListener() {
                    AppFunction.saveSession(pref.getString("fscode", "n.a").toUpperCase(Locale.ENGLISH).trim(), mDb, false);
                    Intent mainActivity = new Intent(Activity_Dashboard.this, SFAActivity.class);
                    startActivity(mainActivity);
                    finish();
                }

                @Override
                public void onCancelClickListener() {

                }
            });
        } else {
            MyApplication.isTimeSettingChanged(Activity_Dashboard.this, Activity_Dashboard.this);
        }

        // The logout flag is cleared only when a location can be obtained. Without one, the GPS
        // settings alert is shown and the flag keeps its value.
        if (!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
        } else {
            MyApplication.isLogout = false;
        }

    }

    @Override
    protected void onPause() {
        // Dismisses whichever dialog the last task stored in pdlg, then starts the session timer
        // that onResume cancels.
        super.onPause();

        if (pdlg != null) {
            pdlg.dismiss();
        }

        MyApplication.timer.start();
    }

    /**
     * Alert that offers the location settings screen. OK opens it with request code 700, and
     * onActivityResult acts on that return only if the result code is 13. Cancel restarts the data
     * sync with the same new-user or old-user choice that onCreate makes.
     */
    public void showSettingsAlert(String provider) {
        CustomAlert custom = new CustomAlert(Activity_Dashboard.this);
        custom.singleChoiceAlert(provider + " SETTINGS", provider + " is not enabled! Please enable GPS", true);

        custom.setDialogResult(new CustomAlert.OnCustomClickListener() {

            @Override
            public void onOkClickListener() {
                // on pressing the settings button move to settings screen to
                // enable gps
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                startActivityForResult(intent, 700);
            }


            @Override
            public void onCancelClickListener() {
                // Cancel reruns Task, which repeats the whole download for the current "New User"
                // value.
                if (pref.getBoolean("New User", true)) {
                    new Task().execute("new user");
                } else {
                    new Task().execute("old user");
                }
            }
        });


    }

    /**
     * Background sync of master data. Its parameter must be "new user" or "old user". "last login"
     * does nothing, and toast_flg then keeps whatever an earlier run left, or null. The fields
     * below are shared by every worker thread this task starts. flag, count and network_error_count
     * end with whatever thread wrote last, while each thread keeps its download status to itself.
     * toast_flg holds "newuser/error" or "olduser/error" once any thread fails.
     */
    public class Task extends AsyncTask<String, String, Void> {

        /**
         * Fetches the PDF and slide files one at a time inside the new-user workers.
         */
        DownLoadClass downLoadHelper = new DownLoadClass();
        /**
         * One DownloadData instance shared by every worker of a run. Each worker calls a different
         * download method on it at the same time as the others.
         */
        DownloadData downloadMaster = new DownloadData(mDb, pref, Activity_Dashboard.this);

        String serverDateDownload = "";
        String message = "";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd:MMMM:yyyy HH:mm:ss aa");
        long startTimeA;
        long endTimeA;
        boolean flag = false;
        int network_error_count = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startTimeA = System.currentTimeMillis();
            // Keeps the screen on for the whole sync; onPostExecute clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(Activity_Dashboard.this, R.drawable.spinner_4);
            pdlg.setTitle("Importing Data From Server");
            pdlg.show();

            // Opens a transaction only on API 15 or lower. onPostExecute closes it with
            // endTransact under the same bound, so the two checks must stay identical.
            if (Build.VERSION.SDK_INT <= 15) {
                mDb.beginTransact();
            }
        }

        @Override
        protected Void doInBackground(String... params1) {

            // When the _id column of Elearn_modified_date returns fewer than 27 values,
            // populateMDtable runs before any download reads or writes that table.
            if (mDb.getUserData("Elearn_modified_date", "_id").length < 27) {
                mDb.populateMDtable();
            }

            // Passes true here, while every logout path passes false for the same fscode.
            AppFunction.saveSession(pref.getString("fscode", "n.a").toUpperCase(Locale.ENGLISH).trim(), mDb, true);

            // Read before any download starts, so the header shows the stored name even when the
            // sync fails. The name comes from row _id 1, and the area from the row matching
            // fscode.
            username = mDb.getUserData("Elearn_UserInfo", "c_fsname", "_id = 1", "_id")[0];
            fs_hq = mDb.getUserData("Elearn_UserInfo", "c_areaname", "c_fscode = '" + pref.getString("fscode", "n.a") + "'", "_id")[0];

            // New-user path: create the folders, then start 36 workers in slots 0 to 35 and wait
            // for all of them at the end.
            if (params1[0].equalsIgnoreCase("new user")) {

                // The file workers write into these folders, so they must exist before any worker
                // starts.
                createDir();

                // The run counts as a clean first download only while this stays exactly
                // "newuser". Any worker failure turns it into "newuser/error" for onPostExecute.
                toast_flg = "newuser";

                Thread[] thread = new Thread[36];

                MESSAGE = "Downloading data.....";
                publishProgress(MESSAGE);
                // Each simple worker follows one pattern. It calls one DownloadData method, and on
                // any status other than "success" (compared ignoring case) it leaves toast_flg at
                // "newuser/error". No worker waits for another; they all run concurrently.
                thread[0] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadworkType();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[0].start();

                thread[1] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadLockDays();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }

                });
                thread[1].start();

                thread[2] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadworkwith();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[2].start();

                thread[3] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadSubarea();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[3].start();

                thread[4] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadCustDiveMst();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[4].start();

                thread[5] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadDiveMst();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[5].start();

                thread[6] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // If downloadDscaType fails, the run is marked as an error and the icon
                        // handling below is skipped.
                        String tempStatus = downloadMaster.downloadDscaType();

                        boolean downloaded;

                        if (tempStatus.equalsIgnoreCase("success")) {
                            downloaded = true;
                        } else {
                            downloaded = false;
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }

                        // icon

                        if (downloaded) {

                            // icon
                            String[] list = mDb.rawQuery("SELECT C_IMAGE_ENABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE UNION SELECT C_IMAGE_DISABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE", "C_IMAGE");
                            count = list.length;
                            count = 0;

                            if (count != 0) {

                                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date, "0"}, "ICON");
                                flag = true;
                                pdfStatus = "success";

                                network_error_count = 0;
                                DownloadIcon downloadIcon = new DownloadIcon();

                                for (int i = 0; i < count; i++) {

                                    if (!AppFunction.checkInternet(pref.getString("company", "www.company.example"))) {
                                        network_error_count = network_error_count + 1;
                                    }

                                    if (network_error_count > 2) {
                                        return;
                                    }

                                    String Status = downloadIcon.downloadFiles(list[i], Activity_Dashboard.this, pref, mDb);

                                    if (Status.equalsIgnoreCase("success")) {

                                    } else {

                                    }
                                }

                                if (pdfStatus.equalsIgnoreCase("success")) {
                                    flag = true;
                                } else {
                                    flag = false;
                                    toast_flg = "newuser/error";
                                }

                                if (flag) {

                                    mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "ICON");
                                }

                            } else {
                                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "ICON");
                            }

                        }

                    }

                });
                thread[6].start();

                thread[7] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadDoctor();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[7].start();

                thread[8] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadCategory();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[8].start();

                thread[9] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadRoleMst();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[9].start();

                thread[10] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadDocRoleMst();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[10].start();

                thread[11] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadDocItemRateMst();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[11].start();

                thread[12] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadStockist();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[12].start();

                thread[13] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadChemist();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[13].start();

                thread[14] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadOthers();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[14].start();

                thread[15] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadEPdt();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[15].start();

                thread[16] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadDcrPdt();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[16].start();

                thread[17] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadCompPdt();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[17].start();

                thread[18] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadSample();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[18].start();

                thread[19] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadExpense();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[19].start();

                thread[20] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadMTP();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }
                    }
                });
                thread[20].start();

                // Downloads the PDF details, then every listed document file. The "PDF" row of
                // Elearn_modified_date is set to flag 0 before the files, and to flag 1 with a
                // time stamp only after all of them succeed. An empty list gets flag 1 straight
                // away. A failed details download skips the file step and writes nothing to that
                // row.
                thread[21] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        boolean flag;
                        String tempStatus = downloadMaster.downloadPdfDetails();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                            flag = false;
                        } else {
                            flag = true;
                        }

                        // Reset before the loop even when the details failed. The slide worker
                        // resets the same field too, so each loop's failure count can also include
                        // the other's failures.
                        network_error_count = 0;
                        if (flag) {

                            // Distinct document filenames from Elearn_dwr_srd, as filled by
                            // downloadPdfDetails just above.
                            pdf_filenames = mDb.getUserDataDistinct("Elearn_dwr_srd", "c_document_file_name");
                            int total = pdf_filenames.length;
                            int count = pdf_filenames.length;
                            if (count != 0) {

                                // Flag 0 is written before any file is fetched, so an aborted or
                                // partly failed loop leaves the PDF row at 0.
                                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date, "0"}, "PDF");
                                flag = true;
                                pdfStatus = "success";

                                for (int i = 0; i < count; i++) {

                                    // Each failed connectivity check adds one, and the third
                                    // returns before the current file is fetched. Example: checks
                                    // fail at i = 1, 4 and 6. The count reaches 3 at i = 6, so
                                    // files 6 onward are skipped and the PDF row stays at flag 0.
                                    if (!AppFunction.checkInternet(pref.getString("company", "www.company.example"))) {
                                        network_error_count = network_error_count + 1;
                                    }

                                    if (network_error_count > 2) {
                                        toast_flg = "newuser/error";
                                        return;
                                    }

                                    String Status = downLoadHelper.downloadFiles(pdf_filenames[i], Activity_Dashboard.this, pref, mDb);

                                    if (Status.equalsIgnoreCase("success")) {

                                    } else {
                                        // A failed file's status stays in pdfStatus, because later
                                        // successes never reset it.
                                        pdfStatus = Status;

                                    }
                                }

                                if (pdfStatus.equalsIgnoreCase("success")) {
                                    flag = true;
                                } else {
                                    flag = false;
                                    toast_flg = "newuser/error";
                                }

                                if (flag) {

                                    // The stamp joins the day with unpadded clock fields. Hour 9,
                                    // minute 5, second 7 and millisecond 42 give date + "
                                    // 9:5:7.42".
                                    mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "PDF");
                                }

                            } else {
                                // No documents are listed, so there is nothing to fetch and the
                                // PDF row gets flag 1 straight away.
                                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "PDF");
                            }

                        }

                    }
                });
                thread[21].start();

                MESSAGE = "Downloading Slides...";
                publishProgress(MESSAGE);
                // Follows the same pattern as the PDF worker, for slide images named in
                // Elearn_Det's c_image_filename column. It tracks the result in slideStatus and
                // stamps the "SLIDE" row. Unlike the PDF worker, it writes no flag-0 mark before
                // its loop.
                thread[22] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        boolean flag;
                        String tempStatus = downloadMaster.downloadSlideDetails();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                            flag = false;
                        } else {
                            flag = true;
                        }

                        if (flag) {
                            // Reset only when the slide details downloaded, unlike the PDF worker,
                            // which resets it unconditionally.
                            network_error_count = 0;
                            // Read with getUserData rather than the distinct lookup the PDF worker
                            // uses.
                            img_filenames = mDb.getUserData("Elearn_Det", "c_image_filename");
                            int count = img_filenames.length;
                            if (count != 0) {
                                flag = true;
                                slideStatus = "success";

                                for (int i = 0; i < count; i++) {

                                    if (!AppFunction.checkInternet(pref.getString("company", "www.company.example"))) {
                                        network_error_count = network_error_count + 1;
                                    }

                                    // On the third failed check the worker stops, toast_flg
                                    // becomes "newuser/error", and the SLIDE row is left
                                    // untouched.
                                    if (network_error_count > 2) {
                                        toast_flg = "newuser/error";
                                        return;
                                    }

                                    String Status = downLoadHelper.downloadFiles(img_filenames[i], Activity_Dashboard.this, pref, mDb);

                                    if (Status.equalsIgnoreCase("success")) {

                                    } else {
                                        slideStatus = Status;

                                    }
                                }

                                if (slideStatus.equalsIgnoreCase("success")) {
                                    flag = true;
                                } else {
                                    flag = false;
                                    toast_flg = "newuser/error";
                                }

                                if (flag) {

                                    mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "SLIDE");

                                } else {
                                    toast_flg = "newuser/error";
                                }

                            } else {
                                mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1"}, "SLIDE");
                            }

                        }
                    }
                });
                thread[22].start();

                // From here on, several workers also write the Task field flag. It ends with
                // whichever worker wrote last, and the wait loop below never reads it because it
                // declares its own local flag.
                thread[23] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadCampMst();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                            flag = false;
                        } else {
                            flag = true;
                        }

                    }
                });
                thread[23].start();

                thread[24] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadCampTopic();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                            flag = false;
                        } else {
                            flag = true;
                        }

                    }

                });
                thread[24].start();

                thread[25] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadMenu();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                            flag = false;
                        } else {
                            flag = true;
                        }

                    }

                });
                thread[25].start();

                thread[26] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadMultiEdetail();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }

                    }

                });
                thread[26].start();

                thread[27] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadLeaveTypeMaster();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }

                    }

                });
                thread[27].start();

                thread[28] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadGradeMaster();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }

                    }

                });
                thread[28].start();

                thread[29] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadCompanyCode();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }

                    }

                });
                thread[29].start();

                thread[30] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.coreProductFlagDownload();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }

                    }

                });
                thread[30].start();

                thread[31] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.workedWithManagerFlags();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                            flag = false;
                        } else {
                            flag = true;
                        }
                    }

                });
                thread[31].start();

                thread[32] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadMtpdetail();
                        Log.e("downloadMtpdetail", "inin");

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }

                    }

                });
                thread[32].start();

                thread[33] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadProductsampleflag();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }

                    }

                });
                thread[33].start();

                thread[34] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.productsamplemandatoryMCR();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                        }

                    }

                });
                thread[34].start();

                thread[35] = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        String tempStatus = downloadMaster.downloadMtpChange();

                        if (!tempStatus.equalsIgnoreCase("success")) {
                            toast_flg = tempStatus;
                            toast_flg = "newuser/error";
                            flag = false;
                        } else {
                            flag = true;
                        }
                    }

                });
                thread[35].start();

                // Busy-waits until every started thread reports TERMINATED, rescanning the whole
                // array on each pass. Null slots are skipped. all_thread keeps each thread's last
                // seen state, but only the local flag ends the loop. The local flag shadows the
                // Task field of the same name.
                boolean all_thread[] = new boolean[thread.length];

                boolean flag = false;
                while (!flag) {

                    flag = true;

                    for (int i = 0; i < all_thread.length; i++) {

                        if (thread[i] == null) {

                        } else {

                            if (thread[i].getState() == Thread.State.TERMINATED) {
                                all_thread[i] = true;
                            } else {
                                all_thread[i] = false;
                                // flag is true and all_thread[i] is false at this point, so this
                                // sets flag to false and forces another full pass.
                                flag = flag & all_thread[i];
                            }
                        }

                    }
                }

            } else if (params1[0].equalsIgnoreCase("old user")) {
                Log.e("userType", "old user");
                // Takes the larger of the two lock-day columns, with a result of 0 replaced by 3.
                // The value comes back as a string, is parsed below and is capped at 45. Example:
                // columns 10 and 60 give "60", which becomes "45"; columns 0 and 0 give "3".
                String lockdays = mDb.rawQuery("SELECT CASE MAX(C_LOCKDAYS, C_DCR_LOCKDAYS) WHEN 0 THEN 3 ELSE MAX(C_LOCKDAYS, C_DCR_LOCKDAYS) END AS LOCK FROM ELEARN_USERINFO", "LOCK")[0];

                // "olduser" is the starting value. Workers may change it, and the unsent-data
                // check after multiThread may replace it again.
                toast_flg = "olduser";

                //checking for lockDays
                if (Integer.parseInt(lockdays) > 45){
                    // The cap is applied before DeleteLocalEntry receives the value.
                    lockdays = "45";
                }

                // Runs before the connectivity check, so the purge happens even when the device is
                // offline.
                DeleteLocalEntry deleteLocalEntry = new DeleteLocalEntry(Activity_Dashboard.this, lockdays, mDb);
                deleteLocalEntry.deleteFiles();

                // Updates and downloads are tried only when connected. Otherwise the run ends as
                // "nointernet", which onPostExecute lets fall through to its shared header and
                // menu steps.
                if (AppFunction.checkInternet(pref.getString("company", "www.company.example"))) {

                    MESSAGE = "Checking updates....";
                    // Publishes a keyword instead of the MESSAGE text.
                    publishProgress("checkingupdate");
                    // Only constructed here; no method of it is called in this class.
                    new AutoUpdate(Activity_Dashboard.this, mDb, pref);

                    MESSAGE = "Downloading updates....";

                    // Blocks until every worker in multiThread has terminated, so the checks below
                    // run after all downloads.
                    multiThread();

                    // When unsent data exists and "Pending Data" is true, these assignments
                    // replace whatever the workers wrote, including error codes. "uploadSuccess"
                    // makes onPostExecute clear the flag and upload; "showunsendAlert" matches
                    // none of its branches.
                    if (CommonFunction.checkUnsendData(mDb, 0)) {
                        if (pref.getBoolean("Pending Data", false)) {

                            if (pref.getString("autosend", "enabled").equalsIgnoreCase("enabled")) {

                                toast_flg = "uploadSuccess";

                            } else {

                                toast_flg = "showunsendAlert";

                            }
                        }
                    }

                } else {
                    toast_flg = "nointernet";
                }

            } else if (params1[0].equalsIgnoreCase("last login")) {

            }

            // isDownloaded becomes true only when Elearn_modified_date_cat has no row with table
            // index '102E' still at flag 0.
            String[] pdf = mDb.rawQuery("SELECT _ID FROM ELEARN_MODIFIED_DATE_CAT WHERE C_TABLE_INDEX = '102E' AND N_FLAG = 0", "_id");

            if (pdf.length > 0) {
                isDownloaded = false;

            } else {
                isDownloaded = true;

            }

            // Phone ordering is enabled only when both Elearn_Subarea and Elearn_Doctor hold at
            // least one row for the current fscode. The flag is a static in CommonVariable and is
            // set again on every run, whichever path ran.
            if (mDb.getData("SELECT C_CODE as c_code FROM Elearn_Subarea WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "'").size() > 0 && mDb.getData("SELECT C_CODE as c_code FROM Elearn_Doctor WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "'").size() > 0) {
                CommonVariable.ISPHONEORDER = true;
            } else {
                CommonVariable.ISPHONEORDER = false;
            }

            return null;
        }

        /**
         * Old-user counterpart of the new-user downloads. It starts 33 workers in slots 1 to 33 of
         * a 34-slot array; slot 0 stays null and the final wait loop skips it. It runs on Task's
         * background thread and returns only when every worker has terminated. Workers 1 to 22
         * report failure as "olduser/error", 23 and 24 as their raw status, and 25 onward as
         * "newuser/error".
         */
        private void multiThread() {
           /* 36 threads for new user
            34 threads for old user*/
            Thread[] thread = new Thread[34];

            MESSAGE = "Downloading data.....";
            publishProgress(MESSAGE);
            thread[1] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadworkType();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });
            thread[1].start();

            thread[2] = new Thread(new Runnable() {

                @Override
                public void run() {

                    String tempStatus = downloadMaster.downloadworkwith();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }
            });

            thread[2].start();

            thread[3] = new Thread(new Runnable() {


                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadSubarea();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";

                    }
                }
            });
            thread[3].start();

            // downloadIcon runs only after downloadDscaType succeeds, and its status replaces the
            // first one. The failure check below therefore covers whichever step ran last.
            thread[4] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadDscaType();

                    if (tempStatus.equalsIgnoreCase("success")) {
                        tempStatus = downloadMaster.downloadIcon();
                    }

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });
            thread[4].start();

            // The MTP, campaign and campaign-topic workers also call downloadIcon after success.
            // Up to four downloadIcon calls can therefore run concurrently on the shared
            // DownloadData.
            thread[5] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadMTP();

                    if (tempStatus.equalsIgnoreCase("success")) {
                        tempStatus = downloadMaster.downloadIcon();
                    }

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });
            thread[5].start();

            thread[6] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadCampMst();

                    if (tempStatus.equalsIgnoreCase("success")) {
                        tempStatus = downloadMaster.downloadIcon();
                    }

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });
            thread[6].start();

            thread[7] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadCampTopic();

                    if (tempStatus.equalsIgnoreCase("success")) {
                        tempStatus = downloadMaster.downloadIcon();
                    }

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });
            thread[7].start();

            thread[8] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadDoctor();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });
            thread[8].start();

            thread[9] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadCategory();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });

            thread[9].start();

            thread[10] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadDocItemRateMst();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });

            thread[10].start();

            thread[11] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadChemist();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });

            thread[11].start();

            thread[12] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadStockist();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });

            thread[12].start();

            thread[13] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadOthers();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });

            thread[13].start();

            thread[14] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadRoleMst();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });

            thread[14].start();

            thread[15] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadDocRoleMst();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });

            thread[15].start();

            thread[16] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadCustDiveMst();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });

            thread[16].start();

            thread[17] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadDiveMst();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });

            thread[17].start();

            thread[18] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadCompPdt();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });

            thread[18].start();

            thread[19] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadEPdt();

                    // The orphan cleanup below runs only after downloadEPdt succeeds.
                    if (tempStatus.equalsIgnoreCase("success")) {

                        // delete slide files whose title no longer exists in the master,
                        // from the Videos and Application folders

                        String[] array = mDb.rawQuery("select distinct c_image_filename from  elearn_det where c_title_code in ( select t1.c_title_code from elearn_det t1 left join elearn_master t2 on t1.c_title_code = t2.c_title_code where t2.c_title_code is null) and c_image_filename not like '%.jpg'", "c_image_filename");

                        // The filenames are read before this delete, because the same join finds
                        // nothing once the rows are gone. Names ending in .jpg are left out of
                        // that list, so only their rows are removed, not their files.
                        mDb.deleteData("Elearn_Det", "c_title_code in ( select t1.c_title_code from elearn_det t1 left join elearn_master t2 on t1.c_title_code = t2.c_title_code where t2.c_title_code is null)");

                        if (array.length > 0) {

                            File videoFileDirectory = new File(getFilesDir().getAbsolutePath() + File.separator + "Videos");
                            File apkFileDirectory = new File(getFilesDir().getAbsolutePath() + File.separator + "Application");
                            for (int i = 0; i < array.length; i++) {
                                try {

                                    File directory;

                                    // The folder is chosen by the name's extension. "deck.apk" is
                                    // looked for in Application, while "intro.mp4" or a name
                                    // without an extension is looked for in Videos. Names are
                                    // matched ignoring case.
                                    String extension = MimeTypeMap.getFileExtensionFromUrl(array[i]);

                                    if (extension.equalsIgnoreCase("apk")) {
                                        directory = apkFileDirectory;
                                    } else {
                                        directory = videoFileDirectory;
                                    }

                                    // listFiles returns null for a missing folder. The resulting
                                    // exception, like any other in this block, is caught per name,
                                    // and the loop moves on to the next file.
                                    for (File file : directory.listFiles()) {
                                        if (file.isFile()) {
                                            if (file.getName().equalsIgnoreCase(array[i])) {
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            }
                                        }
                                    }

                                } catch (Exception e) {

                                }

                            }

                        }

                    }

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });

            thread[19].start();

            thread[20] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadDcrPdt();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });

            thread[20].start();

            thread[21] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadSample();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                        flag = false;
                    }
                }

            });

            thread[21].start();

            MESSAGE = "Downloading Slides...";
            publishProgress(MESSAGE);

            thread[22] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadLockDays();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "olduser/error";
                    }
                }

            });

            thread[22].start();

            thread[23] = new Thread(new Runnable() {

                @Override
                public void run() {
                    // On failure this worker keeps the raw status in toast_flg instead of an error
                    // code, so onPostExecute shows no error alert for it.
                    String tempStatus = downloadMaster.downloadSlideDetails();


                    if (tempStatus.equalsIgnoreCase("success")) {
                        tempStatus = downloadMaster.downloadSlides();
                    }

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                    }
                }

            });
            thread[23].start();


            thread[24] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadPdfDetails();

                    if (tempStatus.equalsIgnoreCase("success")) {
                        // Only the details status decides toast_flg here; the outcome of
                        // downloadPdf is not read.
                        downloadMaster.downloadPdf();
                    }

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                    }
                }

            });

            thread[24].start();

            thread[25] = new Thread(new Runnable() {

                @Override
                public void run() {
                    // From this worker on, failures are reported as "newuser/error", which
                    // onPostExecute answers with the connection-lost alert and by clearing "New
                    // User".
                    String tempStatus = downloadMaster.downloadMenu();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "newuser/error";
                        flag = false;
                    } else {
                        flag = true;
                    }

                }

            });

            thread[25].start();

            thread[26] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadMultiEdetail();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "newuser/error";
                    }

                }

            });

            thread[26].start();


            thread[27] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadLeaveTypeMaster();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "newuser/error";
                    }

                }

            });

            thread[27].start();


            thread[28] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.coreProductFlagDownload();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "newuser/error";
                    }

                }

            });

            thread[28].start();


            thread[29] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.workedWithManagerFlags();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "newuser/error";
                        flag = false;
                    } else {
                        flag = true;
                    }
                }

            });

            thread[29].start();


            thread[30] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadMtpdetail();
                    Log.e("downloadMtpdetail", "ininSecond");

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "newuser/error";
                    }

                }

            });

            thread[30].start();


            thread[31] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadProductsampleflag();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "newuser/error";
                    }

                }

            });

            thread[31].start();


            thread[32] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.productsamplemandatoryMCR();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "newuser/error";
                    }

                }

            });

            thread[32].start();


            thread[33] = new Thread(new Runnable() {

                @Override
                public void run() {
                    String tempStatus = downloadMaster.downloadMtpChange();

                    if (!tempStatus.equalsIgnoreCase("success")) {
                        toast_flg = tempStatus;
                        toast_flg = "newuser/error";
                        flag = false;
                    } else {
                        flag = true;
                    }
                }

            });

            thread[33].start();

            // Same busy-wait as the new-user path. Slot 0 is null and skipped, so only slots 1 to
            // 33 are awaited.
            boolean all_thread[] = new boolean[thread.length];

            boolean flag = false;
            while (!flag) {

                flag = true;

                for (int i = 0; i < all_thread.length; i++) {

                    if (thread[i] == null) {

                    } else {

                        if (thread[i].getState() == Thread.State.TERMINATED) {
                            all_thread[i] = true;
                        } else {
                            all_thread[i] = false;
                            flag = flag & all_thread[i];
                        }
                    }

                }
            }

        }

        @Override
        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            if (Build.VERSION.SDK_INT <= 15) {
                mDb.endTransact();
            }

            // Only an exact "newuser", ignoring case, counts as a clean first download. It clears
            // "New User" and "Pending Data", so the next launch takes the old-user path.
            if (toast_flg.equalsIgnoreCase("newuser")) {

                Toast.makeText(Activity_Dashboard.this, "Data downloaded succesfully.", Toast.LENGTH_LONG).show();

                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("New User", false);
                editor.putBoolean("Pending Data", false);
                editor.commit();

            } else if (toast_flg.equalsIgnoreCase("uploadSuccess")) {
                //sendData to server

                SharedPreferences.Editor editor = pref.edit();
                // The flag is cleared before the upload starts, so the next old-user run does not
                // select "uploadSuccess" again because of it.
                editor.putBoolean("Pending Data", false);
                editor.commit();

                sendDataToServer();

            }
            else if (toast_flg.equalsIgnoreCase("newuser/error")) {

                // "New User" is cleared at once, so the next launch takes the old-user path even
                // though this download was incomplete. Pressing OK on the alert also clears
                // "Pending Data".
                SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("New User", false);
                editor.commit();

                CustomAlert cstmAlrt = new CustomAlert(Activity_Dashboard.this);
                cstmAlrt.singleChoiceAlert("Message", "Connection lost while downloading data. Please download the remianing data manually after some time.", false);

                cstmAlrt.setDialogResult(new CustomAlert.OnCustomClickListener() {

                    @Override
                    public void onOkClickListener() {

                        SharedPreferences.Editor editor = pref.edit();
                        editor.putBoolean("New User", false);
                        editor.putBoolean("Pending Data", false);
                        editor.commit();

                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });
            } else if (toast_flg.equalsIgnoreCase("nointernet")) {

            } else if (message.equalsIgnoreCase("logintime success")) {
            }

            // Both image loader caches are emptied after every run, whatever its outcome.
            ImageLoader.getInstance().clearDiscCache();
            ImageLoader.getInstance().clearMemoryCache();
            endTimeA = System.currentTimeMillis();
            long result1 = (endTimeA - startTimeA) / 1000;

            // username and fs_hq were set in doInBackground. The header reads "Welcome \n name (
            // area )", and the logo shows the name's first character after trimming.
            pdlg.dismiss();
            txt_username.setText("Welcome \n" + username.trim() + " ( " + fs_hq.trim() + " )");
            txtUserLogo.setText(String.valueOf(username.trim().charAt(0)));
            txt_menuoption.setEnabled(true);
            // The menu is rebuilt from the elearn_menu rows as they stand after this sync. The two
            // label arrays below mirror both lists.
            menu();
            String[] menu = new String[menuOption.size()];
            String[] menu1 = new String[menuOption1.size()];
            for (int i = 0; i < menuOption.size(); i++) {
                menu[i] = menuOption.get(i)[0];
            }

            for (int i = 0; i < menuOption1.size(); i++) {
                menu1[i] = menuOption1.get(i)[0];
            }

            // no menu downloaded: stay on the dashboard
            if (menuOption.isEmpty()) {
                return;
            }

            // Only the first menu entry decides the next screen. DCR, DSR, MCR and MSR all open
            // HomePage_Common_Activity with entryType "dcr" and popupFlag "0"; any other first
            // entry leaves the user on the dashboard. Example: with fstype "1" and no id 1 row,
            // EDETAIL can come first, and the user stays here.
            if (menuOption.get(0)[0].equalsIgnoreCase("DCR") || menuOption.get(0)[0].equalsIgnoreCase("DSR")) {
                Intent intent = new Intent(Activity_Dashboard.this, HomePage_Common_Activity.class);
                // The Bundle only passes the string through, so the extra is simply "dcr".
                Bundle in = new Bundle();
                in.putString("entryType", "dcr");
                intent.putExtra("entryType", in.getString("entryType"));
                intent.putExtra("popupFlag", "0");
                startActivity(intent);

            } else if (menuOption.get(0)[0].equalsIgnoreCase("MCR") || menuOption.get(0)[0].equalsIgnoreCase("MSR")) {
                Intent intent = new Intent(Activity_Dashboard.this, HomePage_Common_Activity.class);
                Bundle in = new Bundle();
                in.putString("entryType", "dcr");
                intent.putExtra("entryType", in.getString("entryType"));
                intent.putExtra("popupFlag", "0");
                startActivity(intent);
            }

        }

    }

    /**
     * Reconciles the stored last-login time with the server and shows it. In the background, a
     * returning user fetches the server's last-login value, while a first login reports the
     * current time through SendDataNew; offline it does neither. On the main thread it keeps the
     * later of the two values, toasts it, then stores this task's own time as LastLogin.
     */
    private class LoginTimeAsync extends AsyncTask<String, String, Void> {

        String serverDateDownload = "";
        String message = "";
        /**
         * Captured when the task object is created, so every "current time" this task sends or
         * stores is that moment, not the moment the background work runs.
         */
        Calendar c = Calendar.getInstance();
        /**
         * Parses both the server value and the stored LastLogin in onPostExecute, and formats the
         * first-login time sent to the server.
         */
        SimpleDateFormat df = new SimpleDateFormat("dd:MMMM:yyyy HH:mm:ss aa");


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Created but never shown. Task's onPreExecute runs right after this in onCreate and
            // replaces it in the field. The keep-screen-on flag added here is cleared only by
            // Task's onPostExecute.
            pdlg = new TransparentProgressDialog(Activity_Dashboard.this, R.drawable.spinner_4);

        }

        @Override
        protected Void doInBackground(String... params) {

            // Connectivity is checked against the "companyID" preference, a different key from the
            // "company" one Task uses.
            if (AppFunction.checkInternet(pref.getString("companyID", "www.company.example"))) {
                // A stored LastLogin marks a returning user, so the server copy is fetched for
                // comparison. Otherwise the current time is sent as a log entry, and
                // serverDateDownload stays empty.
                if (!pref.getString("LastLogin", "NewUser").equals("NewUser")) {
                    serverDateDownload = new DownloadData(mDb, pref, Activity_Dashboard.this).getLastLoginDet();
                } else {
                    String currentTime = df.format(c.getTime());
                    new SendDataNew(Activity_Dashboard.this, mDb).sendLogDetails(currentTime);
                }
            } else {
                message = "nonetwork";
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (message.equalsIgnoreCase("nonetwork")) {

            }

            Date d1, d2;
            d2 = new Date();
            d1 = new Date();


            try {
                // With a server value, both strings are parsed with df, and the stored one is
                // replaced when the server time is equal or later. Example: server 10:30 and local
                // 09:15 on the same day keeps the server string. A ParseException skips the rest
                // of the block and leaves the stored value.
                if (!serverDateDownload.equalsIgnoreCase("")) {
                    d1 = df.parse(serverDateDownload);
                    d2 = df.parse(pref.getString("LastLogin", "NewUser"));

                    if (d1.getTime() >= d2.getTime()) {
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("LastLogin", serverDateDownload);
                        editor.commit();
                    }
                }

                // When LastLogin still holds "NewUser", this parse throws, and the catch below
                // prints the trace.
                d2 = df.parse(pref.getString("LastLogin", "NewUser"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String loginTime = pref.getString("LastLogin", "NewUser");

            // A first login shows no toast, because LastLogin is still "NewUser" here.
            if (!loginTime.equals("NewUser")) {
                Toast.makeText(Activity_Dashboard.this, "Last login :" + loginTime, Toast.LENGTH_LONG).show();
            }

            // This local formatter shadows the field and writes with a 12-hour "hh ... a" pattern.
            // The next run's field pattern, with "HH", is what parses the stored value back.
            SimpleDateFormat df = new SimpleDateFormat("dd:MMMM:yyyy hh:mm:ss a");
            String currentTime = df.format(c.getTime());

            SharedPreferences.Editor editor = pref.edit();
            // Overwrites LastLogin every time, so the toast above always shows the previous login
            // rather than this one.
            editor.putString("LastLogin", "" + currentTime);
            editor.commit();
        }

    }
}
