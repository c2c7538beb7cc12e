package com.caldevex.sfa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CommonVariable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Locale;

/**
 * Application class (manifest android:name=".MyApplication"). Opens the one shared database before
 * any activity is built, keeps the session time-out timer and the logout flag that every screen
 * checks in onResume, and sets up the image loader.
 */
public class MyApplication extends Application {

	public static final String ACTION_LOGOUT = "com.caldevex.sfa.intent.action.ACTION_LOGOUT";

	/** Opened in onCreate; screens read it in their field initialisers. */
	public static LocalDatabase mDb;

	/**
	 * Session time-out: screens cancel it in onResume and start it in onPause, so it only runs
	 * while the app is in the background. When it runs out it broadcasts ACTION_LOGOUT.
	 * SFAActivity.setTimeoutTimer replaces it after login.
	 */
	public static CountDownTimer timer;

	/** Inactivity timer set by CommonFunction.sessionTout; null until the first user interaction. */
	public static CountDownTimer countDownTimer;

	/** Set by the ACTION_LOGOUT receiver; the next screen to resume calls exitApp. */
	public static boolean isLogout = false;

	private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			logite("MyApplication", "ACTION_LOGOUT");
			isLogout = true;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		mDb = new LocalDatabase(this);
		mDb.open();

		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		SharedPreferences pref = getSharedPreferences("FSCODE", 0);
		timer = new CountDownTimer(pref.getInt("sessiontimeout", 30) * 60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				Intent nextIntent = new Intent();
				nextIntent.setAction(ACTION_LOGOUT);
				nextIntent.putExtra("value", "TestValue");
				sendBroadcast(nextIntent);
			}
		};

		IntentFilter filter = new IntentFilter(ACTION_LOGOUT);
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(logoutReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(logoutReceiver, filter);
		}
	}

	/** Debug log, Log.e style. */
	public static void logite(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}

	/**
	 * Display label of a customer type ("doctor", "chemist", "stockist", "others", "additional")
	 * from elearn_dsca_type (c_name -> C_DISPLAY_NAME, matched ignoring case). Falls back to the
	 * key itself, so callers can always call toUpperCase on the result.
	 */
	public static String dscaType(String key) {
		try {
			String[] label = mDb.getUserData(LocalDatabase.DATABASE_DSCA_TYPE, "C_DISPLAY_NAME",
					new String[] { "lower(c_name)", key.toLowerCase(Locale.ENGLISH) }, "_id");
			if (label.length > 0 && label[0] != null && label[0].trim().length() > 0) {
				return label[0].trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * True, with an alert that leads to the date settings, when automatic date and time is off
	 * (a missing setting counts as off, as in TimeChangeListener). Callers stop their onResume then.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isTimeSettingChanged(Context context, final Activity activity) {
		int autoTime;
		if (Build.VERSION.SDK_INT < 17) {
			autoTime = Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME, 0);
		} else {
			autoTime = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0);
		}
		if (autoTime != 0) {
			return false;
		}
		CommonVariable.alertMessage = CommonVariable.logoutMessageTime;
		if (!activity.isFinishing()) {
			new AlertDialog.Builder(activity)
					.setTitle("Message")
					.setMessage(CommonVariable.logoutMessageTime)
					.setCancelable(false)
					.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
						}
					}).show();
		}
		return true;
	}

	/**
	 * Session ran out while the app was in the background: closes the session row, clears the flag
	 * and restarts at the login screen in a new task, as the other logouts do.
	 */
	public static void exitApp(Context context, Activity activity) {
		isLogout = false;
		SharedPreferences pref = context.getSharedPreferences("FSCODE", 0);
		AppFunction.saveSession(pref.getString("fscode", "n.a").toUpperCase(Locale.ENGLISH).trim(), mDb, false);
		Toast.makeText(context, CommonVariable.logoutMessageSession, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(context, SFAActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		activity.finish();
	}
}
