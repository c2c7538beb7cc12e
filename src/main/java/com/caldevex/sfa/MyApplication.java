package com.caldevex.sfa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnectingJsonNew;
import com.caldevex.helper.CommonVariable;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.CustomListAlert;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Application class (manifest android:name=".MyApplication"). Opens the one shared database before
 * any activity is built, keeps the session time-out timer and the logout flag that every screen
 * checks in onResume, and sets up the image loader. Its static helpers serve several screens.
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

		SharedPreferences pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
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

	/** Rows of a query whose values are passed as arguments, every column read as text. */
	public static List<String[]> query(String sql, String... args) {
		Cursor cursor = mDb.mdb.rawQuery(sql, args);
		List<String[]> rows = new ArrayList<String[]>();
		while (cursor.moveToNext()) {
			String[] row = new String[cursor.getColumnCount()];
			for (int col = 0; col < row.length; col++) {
				row[col] = cursor.getString(col);
			}
			rows.add(row);
		}
		cursor.close();
		return rows;
	}

	/**
	 * Sends data under indexno through the JSON service; the data rows of the reply envelope
	 * {"status":[{"success":..}],"data":[..]}, or null when it did not succeed.
	 */
	public static JSONArray jsonRows(Context context, String indexno, String data) {
		SharedPreferences pref = context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		String res = new WebServiceConnectingJsonNew().SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
				new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), indexno, data },
				pref.getString("company", "n.a"));
		logite(indexno, res + "|||");
		try {
			JSONObject obj = new JSONObject(res);
			if (obj.getJSONArray("status").getJSONObject(0).getString("success").trim().equalsIgnoreCase("true")) {
				return obj.getJSONArray("data");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends one record as jsonRows does: "saveSuccess" when a reply row's Column1 reads "Success",
	 * "noNetWork" when the server cannot be reached, else "saveError".
	 */
	public static String saveRecord(Context context, String indexno, String data) {
		if (!AppFunction.checkInternet(context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE).getString("company", "www.sfa-server.example"))) {
			return "noNetWork";
		}
		JSONArray rows = jsonRows(context, indexno, data);
		try {
			for (int i = 0; rows != null && i < rows.length(); i++) {
				if (rows.getJSONObject(i).getString("Column1").trim().equalsIgnoreCase("Success")) {
					return "saveSuccess";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "saveError";
	}

	/**
	 * Head bar of a drawer screen: the title, the right-hand block hidden, the menu icon opening
	 * the drawer.
	 */
	public static void headMenus(final NavigationAct screen, String title) {
		TextView head = (TextView) screen.findViewById(R.id.tvGogreenHeadDash);
		head.setTextColor(screen.getResources().getColor(R.color.search_bordder));
		head.setTextSize(16);
		head.setText(title);
		screen.findViewById(R.id.lLytTopRight).setVisibility(View.GONE);
		screen.findViewById(R.id.ivMenuIcon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				screen.mDrawerLayout.openDrawer(screen.mDrawerList);
			}
		});
	}

	/** Date picker for tv: the text shows dd-MM-yyyy and the tag keeps yyyy-MM-dd, the form sent. */
	public static void pickDate(Context context, final TextView tv) {
		new CustomDatePicker(context).singleChoiceAlert(Calendar.getInstance(), new CustomDatePicker.DatePickerListner() {
			@Override
			public void OnDoneButton(Dialog datedialog, Calendar c) {
				datedialog.dismiss();
				tv.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(c.getTime()));
				tv.setTag(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime()));
			}

			@Override
			public void OnCancelButton(Dialog datedialog) {
				datedialog.dismiss();
			}
		});
	}

	/** A [name, code] list in a CustomListAlert; the name picked is shown in tv and its code kept as the tag. */
	public static void pick(Context context, final TextView tv, List<String[]> rows, String title) {
		int itemChecked = -1;
		for (int i = 0; tv.getTag() != null && i < rows.size(); i++) {
			if (rows.get(i)[1].equalsIgnoreCase(tv.getTag().toString()))
				itemChecked = i;
		}
		CustomListAlert alert = new CustomListAlert(context, rows, title, itemChecked);
		alert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
			@Override
			public void finish(String result, String tag, int position) {
				tv.setText(result);
				tv.setTag(tag);
			}
		});
	}

	/**
	 * True, with an alert that leads to the date settings, when automatic date and time is off
	 * (a missing setting counts as off, as in TimeChangeListener). Callers stop their onResume then.
	 */
	public static boolean isTimeSettingChanged(Context context, final Activity activity) {
		if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) != 0) {
			return false;
		}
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
		return true;
	}

	/**
	 * Session ran out while the app was in the background: closes the session row, clears the flag
	 * and restarts at the login screen in a new task, as the other logouts do.
	 */
	public static void exitApp(Context context, Activity activity) {
		isLogout = false;
		SharedPreferences pref = context.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		AppFunction.saveSession(pref.getString("fscode", "n.a").toUpperCase(Locale.ENGLISH).trim(), mDb, false);
		Toast.makeText(context, CommonVariable.logoutMessageSession, Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(context, SFAActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
		activity.finish();
	}
}
