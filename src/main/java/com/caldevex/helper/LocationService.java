package com.caldevex.helper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import com.caldevex.sfa.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Started by services.AlarmReceiveBroadcast on each alarm: records one location fix in
 * Tbl_GetLocation with c_locStatus '0' (not yet sent), the same row GeoTrackingAlarm writes,
 * then stops.
 */
public class LocationService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e("LocationService", "LocationService");
		GPSTracker gpsTracker = new GPSTracker(getApplicationContext());
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationService");
		wl.acquire();
		String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		String deviceinfo = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();
		String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
		MyApplication.mDb.insertData(7, new String[] {"n_latitude", "n_longitutude", "n_gps", "n_network", "n_currentTime", "c_locStatus", "c_deviceId"},
				new String[] {String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), "1", "0", currentDate, "0", deviceinfo + "(" + android_id + ")"}, "Tbl_GetLocation");
		wl.release();
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
