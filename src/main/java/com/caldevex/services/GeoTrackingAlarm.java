package com.caldevex.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.AlarmManagerBroadcastReceiver;
import com.caldevex.sfa.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each start records one location fix in Tbl_GetLocation with c_locStatus '0', marking it as not
 * yet sent.
 */
public class GeoTrackingAlarm extends Service {
    SharedPreferences pref;
    public static final String ONE_TIME = "onetime";
    GPSTracker gpsTracker = null;
    LocalDatabase mDb = MyApplication.mDb;
    TransparentProgressDialog dialog;
    WebServiceConnecting webservice = new WebServiceConnecting();
    List<String[]> LocDetails = new ArrayList<String[]>();
    String SENDLOCATION = "";
    String address = null;
    String addressNew = "";

    public GeoTrackingAlarm() {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.e("GeoTrackingAlarm", "GeoTrackingAlarm");
        gpsTracker = new GPSTracker(getApplicationContext());
        pref = getApplicationContext().getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running until the row is written and is released
        // right after the insert.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");
        wl.acquire();

        String devieId="";
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The device label joins manufacturer, model, release and the name of the VERSION_CODES
        // field whose value is SDK_INT.
        devieId = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + AlarmManagerBroadcastReceiver.versionCodeName(Build.VERSION.SDK_INT);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String dtDay = df.format(new Date());
        // Columns and values pair by position; n_gps is always "1", n_network "0", and the device
        // id is stored as label(android_id).
        mDb.insertData(7, new String[]{"n_latitude", "n_longitutude", "n_gps", "n_network", "n_currentTime", "c_locStatus", "c_deviceId" }, new String[]{String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), "1", "0", dtDay, "0", devieId + "(" + android_id + ")"}, "Tbl_GetLocation");
        wl.release();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



}
