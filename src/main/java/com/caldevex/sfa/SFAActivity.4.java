package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.location_track.LocationRequestHelper;
import com.caldevex.location_track.LocationUpdatesBroadcastReceiver;
import com.caldevex.location_track.Utils;
import com.caldevex.working.MangerDownloadData;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("NewApi")
public class SFAActivity extends Activity implements Intreface_Workedwith {
    TransparentProgressDialog pdlg;
    /**
     * The database is taken from MyApplication when the activity is constructed, so
     * MyApplication.mDb must be set by then.
     */
    LocalDatabase mDb = MyApplication.mDb;
    String toast_flg;
    private LocationRequest mLocationRequest;
    private String MESSAGE;
    private static final String TAG;
    private SharedPreferences pref;
    private FusedLocationProviderClient mFusedLocationClient;
    private ActivityRecognitionClient mActivityRecognitionClient;

    private SettingsClient mSettingsClient;
    private LocationSettingsRequest mLocationSettingsRequest;

    AlertDialog alertDialog;
    AlertDialog.Builder dialogBuilder;
    Task task = null;


    private void showAlertDialog(int xml) {
        dialogBuilder = new AlertDialog.Builder(this);
        View layoutView = getLayoutInflater().inflate(xml, null);
        // The layout passed as xml must contain R.id.btnDialog. Otherwise btnDialog is null and
        // setOnClickListener throws.
        Button btnDialog = (Button)layoutView.findViewById(R.id.btnDialog);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        // Animation and background are set on the window before show(), so the first display
        // already uses them.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // The dialog cannot be cancelled, so the button is the only way to dismiss it.
        alertDialog.setCancelable(false);
        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

    public class ManagerTask extends AsyncTask<String, Void, Void> {

        TransparentProgressDialog pdlg;

        DownLoadClass downLoadClass=new DownLoadClass();
        /**
         * Field initializers run when ManagerTask is constructed, so pref must already be assigned
         * by then. A null pref throws here or on the first pref read.
         */
        MangerDownloadData downloadMaster=new MangerDownloadData(mDb,pref,SFAActivity.this);

        String serverDateDownload = "",message="";
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd:MMMM:yyyy HH:mm:ss aa");
        String tempStatus;
        boolean flag=false;
        int network_error_count=0;

        public ManagerTask(){
            tempStatus="success";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screen is kept on for the whole download, and onPostExecute clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg= new TransparentProgressDialog(SFAActivity.this,R.drawable.spinner_4);
            if (pdlg!=null)
                pdlg.dismiss();

            pdlg.show();
        }

        @Override
        protected Void doInBackground(final String... strings) {

            // The host checked for connectivity comes from the "company" preference and falls back
            // to the built-in default when the key is absent.
            if (AppFunction.checkInternet(pref.getString("company", "www.gogreensfa.com"))) {

                // Fourteen independent downloads run in parallel, all sharing downloadMaster,
                // tempStatus and toast_flg. Any thread that fails can write toast_flg, and the
                // last writer wins.
                Thread threads[] = new Thread[14];

                MESSAGE = "Downloading data.....";

                threads[0] = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Threads 0 to 10 run only while "N_Download_Worked_Data" is "1". A
                        // missing key counts as "1", so a fresh install downloads everything.
                        // Threads 11 to 13 ignore this setting and always run.
                        if (pref.getString("N_Download_Worked_Data", "1").
                                equalsIgnoreCase("1")) {
                            // strings[0] is read by most threads, so execute() must be given at
                            // least one argument. Otherwise each thread throws
                            // ArrayIndexOutOfBoundsException.
                            tempStatus=downloadMaster.downloadSample_Mgr(strings[0],"noupdate");
                            if (!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="olduser/error";
                                flag=false;
                            }
                        } else {
                            Log.e("isAlkemTest", "downloadSample_new No");
                        }
                    }
                });
                threads[0].start();

                threads[1] = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (pref.getString("N_Download_Worked_Data", "1").
                                equalsIgnoreCase("1")) {

                            tempStatus=downloadMaster.downloadDocRoleMst_Mgr(strings[0],"noupdate");
                            if (!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="olduser/error";}

                        } else {
                            Log.e("isAlkemTest", "downloadworkType_new No");
                        }
                    }
                });
                threads[1].start();

                threads[2] = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (pref.getString("N_Download_Worked_Data", "1").
                                equalsIgnoreCase("1")) {
                            tempStatus=downloadMaster.downloadOthers_Mgr(strings[0],"noupdate");
                            if (!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="olduser/error";}

                        } else {
                            Log.e("isAlkemTest", "downloadDocRoleMst_new No");
                        }
                    }
                });
                threads[2].start();

                threads[3] = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (pref.getString("N_Download_Worked_Data", "1").
                                equalsIgnoreCase("1")) {
                            tempStatus=downloadMaster.downloadStockist_Mgr(strings[0],"noupdate");
                            tempStatus="success";
                            if (!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="newuser/error";
                            }

                        } else {
                            Log.e("isAlkemTest", "downloadExpense_new No");
                        }
                    }
                });
                threads[3].start();

                threads[4] = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (pref.getString("N_Download_Worked_Data", "1").
                                equalsIgnoreCase("1")) {
                            tempStatus=downloadMaster.downloadDoctor_Mgr(strings[0],"noupdate");
                            tempStatus="success";
                            if (!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="olduser/error";
                            }

                        } else {
                            Log.e("isAlkemTest", "downloadDcrPdt_new No");
                        }
                    }
                });
                threads[4].start();

                threads[5] = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (pref.getString("N_Download_Worked_Data", "1").
                                equalsIgnoreCase("1")) {

                            tempStatus=downloadMaster.downloadSubarea_Mgr(strings[0],"noupdate");
                            if (!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="newuser/error";
                                flag=false;}
                            else {
                                flag=true;
                            }

                        } else {
                            Log.e("isAlkemTest", "downloadCampMst_new No");
                        }
                    }
                });
                threads[5].start();

                threads[6] = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (pref.getString("N_Download_Worked_Data", "1").
                                equalsIgnoreCase("1")) {
                            tempStatus=downloadMaster.downloadChemist_Mgr(strings[0],"noupdate");
                            if (!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="newuser/error";
                                flag=false;}
                            else {
                                flag=true;
                            }

                        } else {
                            Log.e("isAlkemTest", "downloadCampTopic_new No");
                        }
                    }
                });
                threads[6].start();

                threads[7] = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (pref.getString("N_Download_Worked_Data", "1").
                                equalsIgnoreCase("1")) {
                            tempStatus=downloadMaster.downloadEPdt_Mgr(strings[0],"noupdate");
                            if (!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="olduser/error";
                            }

                        } else {
                            Log.e("isAlkemTest", "downloadOthers_new No");
                        }
                    }
                });
                threads[7].start();

                threads[8] = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (pref.getString("N_Download_Worked_Data", "1").
                                equalsIgnoreCase("1")) {

                            tempStatus=downloadMaster.download_docDetails_Mgr(strings[0],"noupdate");
                            if (!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="newuser/error";}

                        } else {
                            Log.e("isAlkemTest", "downloadStockist_new No");
                        }
                    }
                });
                threads[8].start();

                threads[9] = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (pref.getString("N_Download_Worked_Data", "1").
                                equalsIgnoreCase("1")) {

                            tempStatus=downloadMaster.downloadDcrPdt_Mgr(strings[0],"noupdate");
                            if (!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="newuser/error";}

                        } else {
                            Log.e("isAlkemTest", "downloadStockist_new No");
                        }
                    }
                });
                threads[9].start();

                threads[10] = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (pref.getString("N_Download_Worked_Data", "1").
                                equalsIgnoreCase("1")) {
                            tempStatus=downloadMaster.downloadSurveyDoctorMapping(strings[0],"noupdate");
                            if (!tempStatus.equalsIgnoreCase("success")){
                                toast_flg=tempStatus;
                                toast_flg="newuser/error";
                            }

                        }
                    }
                });
                threads[10].start();

                threads[11] = new Thread(new Runnable() {
                    @Override
                    public void run() {


                        tempStatus=downloadMaster.downloadWorkContactMapping();
                        if (!tempStatus.equalsIgnoreCase("success")){
                            toast_flg=tempStatus;
                            toast_flg="newuser/error";
                        }



                    }
                });
                threads[11].start();

                threads[12] = new Thread(new Runnable() {
                    @Override
                    public void run() {


                        tempStatus=downloadMaster.downloadWorkGroupMaster();
                        if (!tempStatus.equalsIgnoreCase("success")){
                            toast_flg=tempStatus;
                            toast_flg="newuser/error";
                        }



                    }
                });
                threads[12].start();

                threads[13] = new Thread(new Runnable() {
                    @Override
                    public void run() {


                        tempStatus=downloadMaster.downloadChemDocMapMgr(strings[0],"noupdate");
                        if (!tempStatus.equalsIgnoreCase("success")){
                            toast_flg=tempStatus;
                            toast_flg="newuser/error";
                        }



                    }
                });
                threads[13].start();

                // checking status of all thread

                boolean stopFlag = false;
                // doInBackground returns only after every started download thread has reached
                // TERMINATED, so onPostExecute always sees the final toast_flg. Slots left null
                // (none at present) are skipped, and the 14 must match the array size.
                while (!stopFlag) {
                    stopFlag = true;
                    for (int i = 0; i < 14; i++) {
                        if (threads[i] != null) {
                            if (threads[i].getState() != Thread.State.TERMINATED) {
                                stopFlag = false;
                            }
                        }
                    }

                }

            } else {
                toast_flg = "nonetwork";

            }
            return null;

        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This clears the keep-screen-on flag set in onPreExecute, before any result dialog or
            // redirect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            pdlg.dismiss();

            // toast_flg is written only on failure or when there is no network. It must already
            // hold a value such as "success" before the task runs, or these calls throw
            // NullPointerException.
            if (toast_flg.contains("error")) {

            }
            // "nonetwork" is set only when the connectivity check fails before any thread starts,
            // so nothing was downloaded.
            if (toast_flg.equalsIgnoreCase("nonetwork")){
                pageRedirect();
                Toast.makeText(SFAActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();

            }
            else if(toast_flg.contains("error")){
                CustomAlert alert= new CustomAlert(SFAActivity.this);
                alert.singleChoiceAlert("Message","Connection lost while downloading data!!!!. Please download the remaining data manually after some time.",false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                        // On OK the "New User" and "Pending Data" flags are cleared, so the
                        // remaining data is left to a manual download. commit() writes
                        // synchronously on the UI thread.
                        SharedPreferences.Editor editor=pref.edit();
                        editor.putBoolean("New User",false);
                        editor.putBoolean("Pending Data",false);
                        editor.commit();
                    }

                    @Override
                    public void onCancelClickListener() {
                    }
                });

            }else {
                pageRedirect();

                Toast.makeText(SFAActivity.this, "Download completed", Toast.LENGTH_SHORT).show();


            }

        }


    }

    public String downloadCircluarDocuments() {

        toast_flg = "success";
        // A transaction is opened only above API 15 (ICE_CREAM_SANDWICH_MR1).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            mDb.beginTransact();

        MyApplication.logite("CIRCULAR-DOWNLOAD", "11111");
        DownloadCircularNew downloadCircularNew = new DownloadCircularNew();
        downloadCircularNew.DownloadCircularNew(this);

        // "success" is returned whatever the circular download did. toast_flg is also left as
        // "success", which a later ManagerTask relies on.
        toast_flg = "success";
        return toast_flg;

    }


    /*
     * Initializing Location Update Services
     */

    private void createLocationRequest() {
        // Interval and fastest interval are both 5 * 60 * 1000 = 300000 ms (5 minutes). Locations
        // requested by other apps therefore arrive no more often than every 5 minutes.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(5 * 60 * 1000);
        mLocationRequest.setFastestInterval(5 * 60 * 1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Sets the maximum time when batched location updates are delivered. Updates may be
        // delivered sooner than this interval.
        mLocationRequest.setMaxWaitTime(2000 * 2);
    }

    /** Uses a {@link com.google.android.gms.location.LocationSettingsRequest.Builder} to build
     * a {@link com.google.android.gms.location.LocationSettingsRequest} that is used for checking
     * if a device has the needed location settings.
     */
    private void buildLocationSettingsRequest() {
        // This must run after createLocationRequest, since it reads mLocationRequest.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Request code 0 and the fixed action mean every call returns the same PendingIntent. This
     * lets removeLocationUpdates and removeActivityUpdates match the one registered earlier.
     * FLAG_UPDATE_CURRENT keeps its extras current.
     */
    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(this, LocationUpdatesBroadcastReceiver.class);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the receiver even when the app is
        // in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setAction("com.caldevex.location_track.action.PROCESS_UPDATES");
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @SuppressLint("MissingPermission")
    private void changeStatusAfterGetLastLocation(String isStart,String withSource)
    {
        if(isStart == "1")
        {
            // Location and activity-recognition updates share one PendingIntent, so
            // LocationUpdatesBroadcastReceiver gets both through the PROCESS_UPDATES action.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, getPendingIntent());

            // The stored "RequestingLocationUpdates" flag is set together with the registration
            // and cleared together with the removal, so other code can tell whether tracking is
            // active.
            LocationRequestHelper.getInstance(getApplicationContext()).setValue("RequestingLocationUpdates", true);

            // 2000L asks for activity detection about every 2 seconds. A failure is only logged,
            // while location updates stay registered.
            com.google.android.gms.tasks.Task<Void> task = mActivityRecognitionClient.requestActivityUpdates(2000L,
                    getPendingIntent());
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result)
                {
                }
            });

            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.i(TAG, "addOnFailureListener mActivityRecognitionClient "+e);
                }
            });
        }
        else if(isStart == "0")
        {
            LocationRequestHelper.getInstance(getApplicationContext()).setValue("RequestingLocationUpdates", false);
            mFusedLocationClient.removeLocationUpdates(getPendingIntent());

            Utils.removeNotification(getApplicationContext());

            com.google.android.gms.tasks.Task<Void> task = mActivityRecognitionClient.removeActivityUpdates(getPendingIntent());
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void result) {
                }
            });

            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.i(TAG, "removeActivityUpdates addOnFailureListener "+e);
                }
            });
        }

    }
    /**
     * Handles the Request Updates button and requests start of location updates.
     */
    public void requestLocationUpdates(View view) {
        try {
            // Settings are checked before anything is registered, so updates start only on a
            // device whose location settings satisfy mLocationRequest. mLocationSettingsRequest
            // must be built first.
            mSettingsClient
                    .checkLocationSettings(mLocationSettingsRequest)
                    .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            changeStatusAfterGetLastLocation("1","Manual");
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The cast assumes every failure from checkLocationSettings is an
                            // ApiException.
                            int statusCode = ((ApiException) e).getStatusCode();
                            switch (statusCode) {
                                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                    Log.i(TAG, "Location settings are not satisfied. Attempting to upgrade " +
                                            "location settings ");
                                    try {
                                        // Show the dialog by calling startResolutionForResult(), and check the
                                        // result in onActivityResult().
                                        ResolvableApiException rae = (ResolvableApiException) e;
                                        // Request code 1 identifies the settings dialog result in
                                        // onActivityResult. Updates are not started from here.
                                        rae.startResolutionForResult(SFAActivity.this, 1);
                                    } catch (IntentSender.SendIntentException sie) {
                                        Log.i(TAG, "PendingIntent unable to execute request.");
                                    }
                                    break;
                                // After logging, this case falls through into the DEVELOPER_ERROR
                                // log. Neither case starts updates.
                                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                    String errorMessage = "Location settings are inadequate, and cannot be " +
                                            "fixed here. Fix in Settings.";
                                    Log.e(TAG, errorMessage);
                                    // falls through
                                case LocationSettingsStatusCodes.DEVELOPER_ERROR:
                                    Log.e(TAG, "DEVELOPER_ERROR");
                                    break;
                            }

                        }
                    });

        } catch (SecurityException e) {
            // If registration is refused for lack of permission, the stored flag is reset so it
            // never claims tracking is on.
            LocationRequestHelper.getInstance(getApplicationContext()).setValue("RequestingLocationUpdates", false);
            e.printStackTrace();
        }
    }

    // No-op.
    private void showSnackbar(final int mainTextStringId, final int actionStringId,
                              View.OnClickListener listener) {
    }

}
