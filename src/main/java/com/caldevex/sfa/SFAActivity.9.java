package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.database.WebServiceGetURL;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class SFAActivity extends Activity implements Intreface_Workedwith {
    private String company = "http://www.sfa-service.example/SfaDeviceService.asmx";
    private String MESSAGE, MESSAGE1, MESSAGE2;
    private EditText company_id;
    private String result;
    private Button save;
    private Activity activity;
    private SharedPreferences pref;
    GPSTracker gpsTracker;
    LocalDatabase mDb = MyApplication.mDb;
    EditText userid, password;
    TransparentProgressDialog pdlg;

    public class Task extends AsyncTask<Integer, Boolean, Void> {
        long startTimeA, endTimeA;
        TransparentProgressDialog pdlg;
        boolean gps = true;

        @Override
        protected Void doInBackground(Integer... params) {
            gpsTracker = new GPSTracker(SFAActivity.this);
            String clientUrl = pref.getString("company", "www.sfa-service.example");
            boolean connectionflag = AppFunction.checkInternet(clientUrl);
            MyApplication.logite("connectionflag", connectionflag + "-");
            if (connectionflag) {
                WebServiceConnectingLogin first = new WebServiceConnectingLogin();
                WebServiceGetURL third = new WebServiceGetURL();
                String[] s = new String[1];
                s[0] = "companyID";

                String[] s1 = new String[1];
                s1[0] = company_id.getText().toString().toUpperCase(Locale.ENGLISH).trim();

                result = third.SoapAction(s, s1, company);
                MyApplication.logite("CMPANY-URLLL", result + "-");
                if (result.equalsIgnoreCase("serverError")) {
                    if (params[0] == 0) {
                        MESSAGE1 = "connection error";
                        MESSAGE = "Network Error Occured. Please check your connection and try again";
                        publishProgress(false);
                    } else {
                        // quotes are doubled so user input cannot break out of the SQL literals
                        String[] validation = mDb.rawQuery("select _id from elearn_userinfo where " +
                                "n_status = 0 and c_userid = '" + userid.getText().toString().toUpperCase(Locale.ENGLISH).trim().replace("'", "''") + "' and " +
                                "c_companyid = '" + company_id.getText().toString().toUpperCase(Locale.ENGLISH).replace("'", "''") + "' and c_password = '" + password.getText().toString().replace("'", "''") + "'", "_id");
                        if (validation.length > 0) {
                            MESSAGE1 = "valid";
                            SharedPreferences.Editor edit = pref.edit();
                            edit.putString("companyid", company_id.getText().toString());
                            edit.putBoolean("Pending Data", true);
                            edit.putBoolean("New User", false);
                            edit.commit();
                        } else {
                            MESSAGE1 = "Invalid";
                        }
                        MESSAGE = "Unable to connect with the server.";
                        for (int i = 0; i < 2000; i++) {
                            if (i == 1999) {
                                if (MESSAGE1.equalsIgnoreCase("invalid")) {
                                    MESSAGE = "Unable to connect with the server. The details entered does not match with the existing user";
                                }
                                publishProgress(false);
                            } else {
                                if (i > 1000) {
                                    MESSAGE = "Checking local database for user information...";
                                }
                                publishProgress(true);
                            }
                        }
                    }
                } else if (result.equalsIgnoreCase("Invalid company id") || result.equalsIgnoreCase("URL is not set. Please contact support")) {
                    MESSAGE1 = "Invalid";
                    if (result.equalsIgnoreCase("Invalid company id")) {
                        MESSAGE = "Invalid Company ID";
                    } else {
                        MESSAGE = "URL is not set. Please contact support";
                    }
                    publishProgress(false);
                } else {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("company", result);
                    editor.commit();
                    Log.e("VersionNumber", userid.getText().toString().trim() + "|783" + "|" + result);

                    String[] s3 = new String[4];
                    s3[0] = "companyID";
                    s3[1] = "fscode";
                    s3[2] = "indexno";
                    s3[3] = "data";

                    String[] s4 = new String[4];
                    s4[0] = company_id.getText().toString().toUpperCase(Locale.ENGLISH);
                    s4[1] = "fscode";
                    s4[2] = "199";
                    s4[3] = userid.getText().toString().trim() + "~" + password.getText().toString() + "|783";

                    result = first.SoapAction(s3, s4, result.toString());

                    String columnNamesForDatabase = XMLfunctions.ParseData(result, "Column1", "Mastersrow")[0];
                    if (columnNamesForDatabase.equalsIgnoreCase("Please update to continue.")) {
                        MESSAGE2 = "updateNewApk";
                    }


                    if (result.equalsIgnoreCase("serverError") || result.equalsIgnoreCase("requestError") || result.equalsIgnoreCase("responseError")) {
                        if (params[0] == 0) {
                            MESSAGE1 = "connection error";
                            publishProgress(false);
                        } else {
                            if (AppFunction.validateUser(mDb, userid.getText().toString().trim(), password.getText().toString(), company_id.getText().toString()) > 0) {
                                MESSAGE1 = "valid";
                                SharedPreferences.Editor edit = pref.edit();
                                edit.putString("companyid", company_id.getText().toString());
                                edit.putBoolean("Pending Data", true);
                                edit.putBoolean("New User", false);
                                edit.commit();
                            } else {
                                MESSAGE1 = "Invalid";
                            }
                            publishProgress(true);
                        }
                    } else if (params[0] == 0) {
//        No Db check
                        String data = XMLfunctions.ParseData(result, "c_description", "Mastersrow")[0];
                        if (data.equalsIgnoreCase("1")) {
                            if (AppFunction.insertUser(mDb, result, userid.getText().toString().toUpperCase(Locale.ENGLISH).trim(), password.getText().toString(),
                                    company_id.getText().toString().toUpperCase(Locale.ENGLISH), pref)) {
                                MESSAGE1 = "first run successfull";
                            } else {
                                MESSAGE1 = "first run unsuccessfull";
                            }
                            if (!gpsTracker.canGetLocation()) {
                                gps = false;
                            }
                            for (int i = 0; i < 1000; i++) {
                                if (i == 999) {
                                    publishProgress(false);
                                } else {
                                    MESSAGE = "Connected to server. Validating user information";
                                }
                                publishProgress(true);
                            }
                        } else {
                            MESSAGE = "Connected to server. Validating user information";
                            if (!gpsTracker.canGetLocation()) {
                                gps = false;
                            }
                            publishProgress(true);
                            for (int i = 0; i < 1000; i++) {
                                if (i == 999) {
                                    MESSAGE1 = "invalid";
                                    MESSAGE = XMLfunctions.ParseData(result, "c_description", "Mastersrow")[0];
                                    publishProgress(false);
                                }
                            }
                        }
                    } else if (params[0] == 1) {
//        DB check
                        if (mDb.verifyUser(userid.getText().toString().toUpperCase(Locale.ENGLISH).trim(), company_id.getText().toString().toUpperCase(Locale.ENGLISH))) {
                            MESSAGE1 = "SAME USER";
                            String data = XMLfunctions.ParseData(result, "c_description", "Mastersrow")[0];
                            if (data.equalsIgnoreCase("1")) {
                                AppFunction.insertUser(mDb, result,
                                        userid.getText().toString().toUpperCase(Locale.ENGLISH).trim(),
                                        password.getText().toString(), company_id.getText().toString().toUpperCase(Locale.ENGLISH), pref);
                                String n_status = mDb.rawQuery("select ifnull(n_status, 1) n_status from elearn_userinfo where _id = 1", "n_status")[0];
                                if (n_status.equalsIgnoreCase("1") || n_status.length() <= 0) {
                                    mDb.updateData("Elearn_UserInfo", "n_status",
                                            XMLfunctions.ParseData(result, "n_status", "Mastersrow")[0], "_id = 1");
                                }
                            } else {
                                mDb.updateData("Elearn_UserInfo", "n_status",
                                        XMLfunctions.ParseData(result, "n_status", "Mastersrow")[0], "_id = 1");
                                MESSAGE1 = "invalid";
                            }
                        } else {
                            String data = XMLfunctions.ParseData(result, "c_description", "Mastersrow")[0];
                            if (data.equalsIgnoreCase("1")) {
                                MESSAGE1 = "NEW USER";
                            } else {
                                MESSAGE1 = "invalid";
                            }
                        }
                        if (!gpsTracker.canGetLocation()) {
                            gps = false;
                        }
                        for (int i = 0; i < 500; i++) {
                            if (i == 499) {
                                if (MESSAGE1.equalsIgnoreCase("invalid")) {
                                    MESSAGE = XMLfunctions.ParseData(result, "c_description", "Mastersrow")[0];
                                }
                                publishProgress(false);
                            } else {
                                MESSAGE = "Connected to server. Validating User Information...";
                            }
                            publishProgress(true);
                        }
                    }
                }
            } else {
                if (params[0] == 0) {
//        No Db check
                    MESSAGE1 = "no internet connection";
                    if (!gpsTracker.canGetLocation()) {
                        gps = false;
                    }
                    for (int i = 0; i < 1000; i++) {
                        MESSAGE = "Connecting with the server. Please wait....";
                        if (i < 999) {
                            publishProgress(true);
                        } else {
                            publishProgress(connectionflag);
                        }
                    }
                } else if (params[0] == 1) {
//        DB check
                    String data = "";
                    if (AppFunction.validateUser(mDb, userid.getText().toString().toUpperCase(Locale.ENGLISH).trim(),
                            password.getText().toString(), company_id.getText().toString().toUpperCase(Locale.ENGLISH)) > 0) {
                        MESSAGE1 = "valid";
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putString("companyid", company_id.getText().toString());
                        edit.putBoolean("Pending Data", true);
                        edit.putBoolean("New User", false);
                        edit.putString("recording", mDb.getUserData("Elearn_UserInfo", "c_voice_rec_active")[0]);
                        edit.putString("visitorder", mDb.getUserData("Elearn_UserInfo", "n_visit_order")[0]);
                        edit.putString("n_company_status", mDb.getUserData("Elearn_UserInfo", "n_company_status")[0]);
                        edit.putString("n_doc_phoneoe", mDb.getUserData("Elearn_UserInfo", "n_doc_phoneoe")[0]);
                        edit.commit();
                    } else {
                        // quotes are doubled so user input cannot break out of the SQL literals
                        String[] checkUserDatabase = mDb.rawQuery("select _id from elearn_userinfo where " +
                                "c_userid = '" + userid.getText().toString().toUpperCase(Locale.ENGLISH).trim().replace("'", "''") + "' and " +
                                "c_companyid = '" + company_id.getText().toString().toUpperCase(Locale.ENGLISH).replace("'", "''") + "' and c_password = '" + password.getText().toString().replace("'", "''") + "'", "_id");
                        if (checkUserDatabase.length > 0) {
                            data = "User is Inactive Or Blocked";
                        } else {
                            data = "Internet is not available. The details entered does not match with the existing user";
                        }
                        MESSAGE1 = "Invalid";
                    }
                    if (!gpsTracker.canGetLocation()) {
                        gps = false;
                    }
                    for (int i = 0; i < 2000; i++) {
                        MESSAGE = "Unable to connect with the server.";
                        if (i == 1999) {
                            if (!MESSAGE1.equalsIgnoreCase("valid")) {
                                MESSAGE = data;
                            }
                            publishProgress(false);
                        } else {
                            if (i > 1000) {
                                MESSAGE = "Checking local database for user information...";
                            }
                            publishProgress(true);
                        }
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if (gps) {
                if (values[0] == false) {

                    if (MESSAGE1.equalsIgnoreCase("invalid")) {
                        pdlg.dismiss();
                        if (MESSAGE2 != null) {
                            if (MESSAGE2.equalsIgnoreCase("updateNewApk")) {
                                pdlg.dismiss();
                                CustomAlert customAlert = new CustomAlert(SFAActivity.this);
                                customAlert.singleChoiceAlert("Message", "Please Update New Version From Playstore", false);
                                customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                                    @Override
                                    public void onOkClickListener() {
                                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=" + appPackageName)));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                        }
                                    }

                                    @Override
                                    public void onCancelClickListener() {
                                    }
                                });
                                MESSAGE = "";
                                MESSAGE1 = "";
                            }

                        } else {
                            CustomAlert customAlert = new CustomAlert(SFAActivity.this);
                            customAlert.singleChoiceAlert("Message", MESSAGE, false);
                            customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                                @Override
                                public void onOkClickListener() {

                                }

                                @Override
                                public void onCancelClickListener() {
                                }
                            });
                            MESSAGE = "";
                            MESSAGE1 = "";
                        }

                    } else if (MESSAGE1.equalsIgnoreCase("first run successfull")) {

                        pdlg.dismiss();
                        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                            Intent intent;
                            if (pref.getString("c_cat_edetail_flag", "0").equalsIgnoreCase("1")) {
                                intent = new Intent(SFAActivity.this, Activity_Edet_Category.class);
                            } else {
                                new LoginTimeAsync().execute();
                                downloadcheckpermission();
                            }
                            SFAActivity.this.setTimeoutTimer();
                        } else if (pref.getString("c_cat_edetail_flag", "0").equalsIgnoreCase("1")) {
                            CustomAlert customAlert = new CustomAlert(SFAActivity.this);
                            customAlert.singleChoiceAlert("Message", "Edetail Module is not supported in mobile", false);
                            customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                                @Override
                                public void onOkClickListener() {

                                }

                                @Override
                                public void onCancelClickListener() {
                                }
                            });
                        } else {
                            downloadcheckpermission();
                            SFAActivity.this.setTimeoutTimer();
                        }
                    } else if (MESSAGE1.equalsIgnoreCase("first run unsuccessfull")) {
                        pdlg.dismiss();
                        Toast.makeText(SFAActivity.this, "Error Occured. Please try again", Toast.LENGTH_LONG).show();
                        MESSAGE = "";
                        MESSAGE1 = "";

                    } else if (MESSAGE1.equalsIgnoreCase("SAME USER")) {
                        pdlg.dismiss();
                        Toast.makeText(SFAActivity.this, "Login Successfully", Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putBoolean("Pending Data", true);
                        edit.commit();
                        SFAActivity.this.setTimeoutTimer();
                        List<String[]> list1 = mDb.getData("select c_voice_rec_active,N_GPS,n_camera from Elearn_UserInfo");
                        for (int i = 0; i < list1.size(); i++) {
                            Log.e("per++", list1.get(i)[0] + list1.get(i)[1] + list1.get(i)[2]);
                        }

                        if (pref.getString("c_cat_edetail_flag", "0").equalsIgnoreCase("1")) {
                            Intent intent = new Intent(SFAActivity.this, Activity_Edet_Category.class);
                            intent.putExtra("parentClass", "login");
                            startActivity(intent);
                            MESSAGE = "";
                            MESSAGE1 = "";
                            finish();

                        } else {
                            new LoginTimeAsync().execute();
                            downloadcheckpermission();
                        }

                    } else if (MESSAGE1.equalsIgnoreCase("NEW USER")) {
                        pdlg.dismiss();
                        CustomAlert customAlert = new CustomAlert(SFAActivity.this);
                        customAlert.singleChoiceAlert("Message",
                                "You are logged in as different user which will delete all previous record. "
                                        + "Click OK to proceed or cancel and login with the previous user information", true);
                        customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                            @Override
                            public void onOkClickListener() {
                                new ResetUser().execute();
                            }

                            @Override
                            public void onCancelClickListener() {
                                MESSAGE = "";
                                MESSAGE1 = "";
                            }
                        });

                    } else if (MESSAGE1.equalsIgnoreCase("valid")) {
                        Toast.makeText(SFAActivity.this, "Login Successfull: ", Toast.LENGTH_LONG).show();
                        SFAActivity.this.setTimeoutTimer();
                        pdlg.dismiss();
                        List<String[]> list1 = mDb.getData("select c_voice_rec_active,N_GPS,n_camera from Elearn_UserInfo");
                        for (int i = 0; i < list1.size(); i++) {
                            Log.e("per++", list1.get(i)[0] + list1.get(i)[1] + list1.get(i)[2]);
                        }

                        if (pref.getString("c_cat_edetail_flag", "0").equalsIgnoreCase("1")) {
                            Intent intent = new Intent(SFAActivity.this, Activity_Edet_Category.class);
                            intent.putExtra("parentClass", "login");
                            startActivity(intent);
                            finish();
                            MESSAGE = "";
                            MESSAGE1 = "";

                        } else {
                            new LoginTimeAsync().execute();
                            downloadcheckpermission();
                        }
                    } else if (MESSAGE1.equalsIgnoreCase("no internet connection")) {
                        pdlg.dismiss();
                        Toast.makeText(SFAActivity.this, "Internet is required to run the app for the first time", Toast.LENGTH_SHORT).show();
                        Toast.makeText(SFAActivity.this, "Please check your network connection and try again", Toast.LENGTH_LONG).show();
                        MESSAGE = "";
                        MESSAGE1 = "";
                    } else if (MESSAGE1.equalsIgnoreCase("connection error")) {
                        pdlg.dismiss();
                        Toast.makeText(SFAActivity.this, "Unable to connect with the server", Toast.LENGTH_SHORT).show();
                        Toast.makeText(SFAActivity.this, "Please check your network connection and try again", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (gps) {
                SFAActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                endTimeA = System.currentTimeMillis();
                long millis = (endTimeA - startTimeA) / 1000;
                pref.edit().putLong("TaskTime", millis).commit();
                pdlg.dismiss();
                save.setEnabled(true);
            } else {
                pdlg.dismiss();
                save.setEnabled(true);
                gpsTracker.showSettingsAlert();
            }
        }
    }
}
