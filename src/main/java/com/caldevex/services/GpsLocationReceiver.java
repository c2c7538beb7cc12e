package com.caldevex.services;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.SFAActivity;

import java.util.List;
import java.util.Locale;

/**
 * Forces a logout when GPS is switched off while the app is in the foreground and
 * N_Gps_Mand_Logout is 1.
 */
public class GpsLocationReceiver extends BroadcastReceiver {
    protected LocationManager locationManager;
    boolean isGPSEnabled = false;
    SharedPreferences pref;
    LocalDatabase mDb = MyApplication.mDb;

    @Override
    public void onReceive(final Context context, Intent intent) {
        pref = context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        // Only provider change broadcasts are handled; other actions do nothing.
        if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (!isGPSEnabled) {
                if (isAppOnForeground(context) == true) {
                    List<String[]> previleage = mDb.getData("SELECT * FROM ELEARN_USERINFO");
                    if (previleage.size() > 0) {
                        // IFNULL turns a missing flag into 0, so only an explicit 1 forces logout;
                        // only the first row is read.
                        List<String[]> GPSMandLogout = mDb.getData("SELECT  IFNULL(N_Gps_Mand_Logout,0) FROM ELEARN_USERINFO");
                        String Gpsmandstatus = (GPSMandLogout.get(0))[0];
                        if (Gpsmandstatus.equalsIgnoreCase("1")) {
                            // The session is saved under the upper-cased, trimmed fscode before
                            // SFAActivity restarts.
                            AppFunction.saveSession(pref.getString("fscode", "n.a").toUpperCase(Locale.ENGLISH).trim(), mDb, false);
                            Intent intent1 = new Intent(context, SFAActivity.class);
                            // NEW_TASK is required when starting from a receiver context;
                            // CLEAR_TASK drops the existing back stack.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent1);
                            Toast.makeText(context, "GPS has been switched off.Please relogin", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * True only if a process named after the package has foreground importance; a null process
     * list counts as background.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
