/*
 * Records the device position into Tbl_GetLocation each time a repeating alarm fires, and
 * schedules or cancels that alarm. SetAlarm reads the interval in minutes from elearn_userinfo and
 * registers this receiver with AlarmManager. CancelAlarm removes the alarm by rebuilding a
 * matching PendingIntent. onReceive holds a partial wake lock while it reads the position from
 * GPSTracker and inserts one row with the time and a device description built partly by
 * versionCodeName.
 */
package com.caldevex.sfa;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;

import java.lang.reflect.Field;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {
	public static final String ONE_TIME = "onetime";
	GPSTracker gpsTracker = null;
	SharedPreferences pref;
	LocalDatabase mDb = MyApplication.mDb;
	TransparentProgressDialog dialog;
	WebServiceConnecting webservice = new WebServiceConnecting();
	List<String[]> LocDetails = new ArrayList<String[]>();
	String SENDLOCATION = "";
	String address = null;
	String addressNew = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		MyApplication.logite("AlarmManagerBroadcastReceiver", "AlarmManagerBroadcastReceiver");
		
			gpsTracker = new GPSTracker(context);
			pref = context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// The partial wake lock keeps the CPU running until the row below is written and the
			// lock is released.
			PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "YOUR TAG");

			wl.acquire();
			String android_id = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID); 
			SimpleDateFormat simpleDfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			SimpleDateFormat NoticeDetailDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			String currentDate = simpleDfDate.format(new Date());
			String login_date = simpleDfDate.format(new Date());
			String manufacturer  = Build.MANUFACTURER;
			String model = Build.MODEL;
			String versionRelease = Build.VERSION.RELEASE;
			String androidos  = versionCodeName(android.os.Build.VERSION.SDK_INT);
			String deviceinfo = manufacturer + " " + model + " " + versionRelease + " " + androidos;

			Bundle extras = intent.getExtras();
			StringBuilder msgStr = new StringBuilder();

			if (extras != null && extras.getBoolean(ONE_TIME, Boolean.FALSE)) {
				msgStr.append("One time Timer : ");
			}
			Format formatter = new SimpleDateFormat("hh:mm:ss a");
			msgStr.append(formatter.format(new Date()));

			MyApplication.logite("LATITUDE-LONGITUDE", String.valueOf(gpsTracker.getLatitude())+"----"+String.valueOf(gpsTracker.getLongitude()));

			// Each alarm writes one row: latitude and longitude as strings, the fixed values 1 and
			// 0 for n_gps and n_network, the current time, status 0, and the device text with the
			// Android ID in parentheses, as in manufacturer model release codename(id).
			mDb.insertData(7, new String[] {"n_latitude","n_longitutude","n_gps",
					"n_network","n_currentTime","c_locStatus",
					"c_deviceId"},new String[] {String.valueOf(gpsTracker.getLatitude()),String.valueOf(gpsTracker.getLongitude()),"1","0",
					currentDate,"0",deviceinfo+"("+android_id+")"}, "Tbl_GetLocation");

			wl.release();
	}

	public void SetAlarm(Context context)
	{
		AlarmManager am =( AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, AlarmManagerBroadcastReceiver.class);
		i.putExtra(ONE_TIME, Boolean.FALSE);
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
		List<String[]> data = mDb.getData("Select N_geo_time from elearn_userinfo");
		// The interval comes from the first column of the first row. With no row, get(0) throws,
		// and a non-numeric value throws NumberFormatException; in both cases no alarm is set.
		int time = Integer.parseInt(data.get(0)[0]);
		// The alarm fires at once and then every time minutes, so 5 gives 1000 * 5 * 60 = 300000
		// ms. Elapsed real time ignores wall-clock changes, and WAKEUP wakes the device.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 1000 * time * 60, pi);
	}

	public void CancelAlarm(Context context)
	{
		Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
		// Intent matching ignores extras, so an intent with the same target class and request code
		// 0 matches the one from SetAlarm and cancels it.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

	// Great-circle distance in metres between two points, compared with the given limit
	private boolean distance(double lat_a, double lng_a, double lat_b, double lng_b, int DOOR_TO_DOOR) 
	{
		// The acos of the spherical law of cosines gives the central angle. In degrees, times 60
		// gives nautical miles, and times 1852 gives metres, so 0.01 degrees gives 1111.2 m.
		double DIFF = rad2deg(Math.acos(Math.sin(deg2rad(lat_a)) * Math.sin(deg2rad(lat_b))
				+ Math.cos(deg2rad(lat_a)) * Math.cos(deg2rad(lat_b)) * Math.cos(deg2rad(lng_a - lng_b)))) * 60.0 * 1852.0;
		Log.e("LOCCCCCCCCCCC2222 ::: ", "~~ \n distance : "+DOOR_TO_DOOR+"\n DIFF : "+DIFF+"---");
		// Only a distance strictly greater than the limit returns true; an equal distance returns
		// false.
		if((DIFF/1)>DOOR_TO_DOOR){
			return true;
		}
		else{
			return false;
		}
	}

	// Name of the Build.VERSION_CODES constant whose value is the given SDK level
	public static String versionCodeName(int sdk) {
		// Public constants are scanned by reflection. If several share the value, the first one
		// returned by getFields wins, and that order is not specified.
		for (Field field : Build.VERSION_CODES.class.getFields()) {
			try {
				if (field.getType() == int.class && field.getInt(null) == sdk) {
					return field.getName();
				}
			} catch (IllegalAccessException e) {
				// skip fields that cannot be read
			}
		}
		// When no constant matches, the level itself is returned as text.
		return String.valueOf(sdk);
	}

	private double deg2rad(double deg) {
		return deg*3.141592653589793/180.0;
	}

	private double rad2deg(double rad) {
		return rad*180.0/3.141592653589793;
	}
}
