package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.working.DownloadData;
import com.caldevex.working.SendDataNew;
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
 * Activity that resets local data for a new user, records login times and sets up navigation,
 * tracking and sync after a download.
 */
@SuppressLint("NewApi") public class SFAActivity extends Activity implements Intreface_Workedwith
{
	private String				result, MESSAGE, MESSAGE1;
	private Activity			activity;
	private SharedPreferences	pref;
	private EditText			company_id, password, userid;
	LocalDatabase				mDb	= MyApplication.mDb;

	private class ResetUser extends AsyncTask<Void, String, Void>
	{
		TransparentProgressDialog	pdlg;
		String						status	= "success";

		@Override protected void onPreExecute()
		{
			super.onPreExecute();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			pdlg = new TransparentProgressDialog(SFAActivity.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override protected Void doInBackground(Void... params)
		{
			// Everything is wiped before the new user is inserted, so insertUser must stay after
			// the deletes or the new user's data would be removed too.
			mDb.deleteAll();
			SharedPreferences.Editor editor = pref.edit();
			// "NewUser" is a marker value; LoginTimeAsync reads it to tell a fresh install from a
			// returning user.
			editor.putString("LastLogin", "NewUser");
			editor.commit();
			File v = new File(getFilesDir().getAbsolutePath() + File.separator + "Videos");
			deleteFile(v);
			File a = new File(getFilesDir().getAbsolutePath() + File.separator + "Application");
			deleteFile(a);
			File d = new File(getFilesDir().getAbsolutePath() + File.separator + "Documents");
			deleteFile(d);
			File i = new File(getFilesDir().getAbsolutePath() + File.separator + "Images");
			deleteFile(i);
			File au = new File(getFilesDir().getAbsolutePath() + File.separator + "Audio");
			deleteFile(au);
			File ic = new File(getFilesDir().getAbsolutePath() + File.separator + "Icons");
			deleteFile(ic);
			File camImg = new File(getFilesDir().getAbsolutePath() + File.separator + "CamImages");
			deleteFile(camImg);

			publishProgress(new String[] { "Data Reset. Saving new user info" });
			// The user ID is upper-cased in the English locale and trimmed, the company ID is only
			// upper-cased, and the password is passed exactly as typed.
			if (AppFunction.insertUser(mDb, result, userid.getText().toString().toUpperCase(Locale.ENGLISH)
					.trim(), password.getText().toString(), company_id
					.getText().toString().toUpperCase(Locale.ENGLISH), pref))
			{
				status = "success";
			}
			else
			{
				status = "fail";
			}
			return null;
		}

		@Override protected void onProgressUpdate(String... values)
		{
			super.onProgressUpdate(values);
		}

		@Override protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			setTimeoutTimer();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg.dismiss();
			if (status.equalsIgnoreCase("success"))
			{
				// With the category flag set to "1" the user goes straight to the category screen
				// and this activity finishes; otherwise the login-time task and download check
				// run.
				if (pref.getString("c_cat_edetail_flag", "0").equalsIgnoreCase("1"))
				{
					Intent intent = new Intent(SFAActivity.this, Activity_Edet_Category.class);
					intent.putExtra("parentClass", "login");
					startActivity(intent);
					finish();
					MESSAGE = "";
					MESSAGE1 = "";
				}
				else
				{
					new LoginTimeAsync().execute();
					downloadcheckpermission();
				}
			}
			else
			{
				isEmpty("Error Occured, Please try again", password.getId());
				MESSAGE = "";
				MESSAGE1 = "";
			}
		}
	}

	private class LoginTimeAsync extends AsyncTask<String, String, Void>
	{
		String				message				= "";
		String		serverDateDownload	= "";

		Calendar						calendar			= Calendar.getInstance();
		/**
		 * Month names follow the device's default locale, so a stored LastLogin string is parsed
		 * with that same locale on the next login.
		 */
		final SimpleDateFormat			sdf				= new SimpleDateFormat("dd:MMMM:yyyy HH:mm:ss aa");

		@Override protected void onPreExecute()
		{
			super.onPreExecute();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			pdlg = new TransparentProgressDialog(SFAActivity.this, R.drawable.spinner_4);
		}

		@Override protected Void doInBackground(String... params)
		{
			if (AppFunction.checkInternet(pref.getString("companyID", "www.fieldapp.example")))
			{
				// Returning users fetch their last login from the server; a new user instead sends
				// the current time as a log entry.
				if (!pref.getString("LastLogin", "NewUser").equals("NewUser"))
				{
					DownloadData down_Obj = new DownloadData(mDb, pref, SFAActivity.this);
					serverDateDownload = down_Obj.getLastLoginDet();
				}
				else
				{
					String date = sdf.format(calendar.getTime());
					SendDataNew sendObj = new SendDataNew(SFAActivity.this, mDb);
					sendObj.sendLogDetails(date);
				}
			}
			else
			{
				message = "nonetwork";
			}

			return null;
		}

		@Override protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			Date dateServerDownload = new Date();
			Date loginDate = new Date();
			try
			{

				// serverDateDownload stays empty for new users and when offline, so no comparison
				// is made then.
				if (!serverDateDownload.equalsIgnoreCase(""))
				{
					dateServerDownload = sdf.parse(serverDateDownload);

					loginDate = sdf.parse(pref.getString("LastLogin", "NewUser"));

					// The server value replaces the stored one only when it is the same or later,
					// so an older server time never overwrites a newer local one.
					if (dateServerDownload.getTime() >= loginDate.getTime())
					{
						// Save Last login date to preference.
						SharedPreferences.Editor editor = pref.edit();
						editor.putString("LastLogin", serverDateDownload);
						editor.commit();
					}
				}

				// When LastLogin is still "NewUser", parsing throws, and the catch lets the toast
				// and the update below still run.
				dateServerDownload = sdf.parse(pref.getString("LastLogin", "NewUser"));

			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}

			if (!pref.getString("LastLogin", "NewUser").equals("NewUser"))
			{
				Toast.makeText(SFAActivity.this,"Last login :" + pref.getString("LastLogin", "NewUser"),Toast.LENGTH_LONG).show();
			}

			// Get date before updating with current date/time of Login.
			SimpleDateFormat formatedDate = new SimpleDateFormat("dd:MMMM:yyyy hh:mm:ss a");
			// The calendar is captured when the task object is created, so this records that
			// moment rather than when the task finishes.
			String date = formatedDate.format(calendar.getTime());

			// Update Login Date to preference.

			SharedPreferences.Editor editor = pref.edit();
			editor.putString("LastLogin", date);
			editor.commit();
		}
	}

	public class TaskDownload extends AsyncTask<String, String, Void>
	{
		String						message	= "";
		long						startTimeA, endTimeA;

		@Override
		protected void onProgressUpdate(String... values)
		{
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// On API level 15 and below, the database transaction is ended here when the download
			// finishes.
			if (Build.VERSION.SDK_INT <= 15)
			{
				mDb.endTransact();
			}
			// "newuser" clears both the New User and Pending Data flags, "uploadSuccess" clears
			// only Pending Data, and "newuser/error" clears New User and leaves Pending Data until
			// OK is pressed.
			if (toast_flg.equalsIgnoreCase("newuser"))
			{

				Toast.makeText(SFAActivity.this, "Data downloaded successfully.", Toast.LENGTH_LONG).show();
				SharedPreferences.Editor editor = pref.edit();

				// Flag for new user activate.
				editor.putBoolean("New User", false);
				// Flag for pending data to be send.
				editor.putBoolean("Pending Data", false);
				editor.commit();

			}
			else if (toast_flg.equalsIgnoreCase("uploadSuccess"))
			{
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("Pending Data", false);
				editor.commit();

			}
			else if (toast_flg.equalsIgnoreCase("newuser/error"))
			{
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("New User", false);
				editor.commit();

				CustomAlert dialog = new CustomAlert(SFAActivity.this);
				dialog.singleChoiceAlert("Message", "Connection lost while downloading data. Please download the remianing data manually after some time.", false);
				dialog.setDialogResult(new CustomAlert.OnCustomClickListener()
				{

					@Override
					public void onOkClickListener()
					{
						SharedPreferences.Editor editor = pref.edit();
						editor.putBoolean("New User", false);
						editor.putBoolean("Pending Data", false);
						editor.commit();

					}

					@Override
					public void onCancelClickListener()
					{

					}
				});

			}
			else if (toast_flg.equalsIgnoreCase("nointernet"))
			{
			}
			else if (message.equalsIgnoreCase("logintime success"))
			{
			}

			// Both image caches are cleared after every download.
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.clearDiscCache();
			imageLoader.clearMemoryCache();
			endTimeA = System.currentTimeMillis();
			// Integer division truncates, e.g. 12,900 ms becomes 12 seconds.
			final long timeBTEndStartTimeA = (endTimeA - startTimeA) / 1000;
			pdlg.dismiss();
			// This writes to the default preferences, which may differ from pref. username and
			// fs_hq must be non-null here.
			SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(SFAActivity.this).edit();
			prefEditor.putString(NavigationAct.NAVIGATION_NAME, username.trim());
			prefEditor.putString(NavigationAct.NAVIGATION_PLACE, fs_hq.trim());
			prefEditor.commit();

			// Store the first column of each menu list as comma separated text.
			menu();
			// menuOption is static and has no initializer in this class, so it must be set before
			// this point.
			String[] menuNames = new String[menuOption.size()];
			String[] menuNames1 = new String[menuOption1.size()];
			String[] menuListNames = new String[menuOptionList.size()];
			for (int i = 0; i < menuOption.size(); i++)
			{
				menuNames[i] = menuOption.get(i)[0];
			}
			for (int i = 0; i < menuOption1.size(); i++)
			{
				menuNames1[i] = menuOption1.get(i)[0];
			}
			for (int i = 0; i < menuOptionList.size(); i++)
			{
				menuListNames[i] = menuOptionList.get(i)[0];
			}

			String navigationData = "";
			// Every name is followed by a comma, including the last one, e.g. {"Home","Sync"}
			// gives "Home,Sync,". An empty list gives "".
			for (int i = 0; i < menuNames.length; i++)
			{
				if (navigationData.equalsIgnoreCase(""))
				{
					navigationData = menuNames[i] + ",";
				}
				else
				{
					navigationData = navigationData + menuNames[i] + ",";
				}
			}
			prefEditor.putString(NavigationAct.NAVIGATION_DATA, navigationData);
			prefEditor.commit();

			String menuOption1Data = "";
			for (int i = 0; i < menuNames1.length; i++)
			{
				if (menuOption1Data.equalsIgnoreCase(""))
				{
					menuOption1Data = menuNames1[i] + ",";
				}
				else
				{
					menuOption1Data = menuOption1Data + menuNames1[i] + ",";
				}
			}
			prefEditor.putString(NavigationAct.MENUOPTION1, menuOption1Data);
			prefEditor.commit();

			String menuOptionListData = "";
			for (int i = 0; i < menuListNames.length; i++)
			{
				if (menuOptionListData.equalsIgnoreCase(""))
				{
					menuOptionListData = menuListNames[i] + ",";
				}
				else
				{
					menuOptionListData = menuOptionListData + menuListNames[i] + ",";
				}
			}
			prefEditor.putString(NavigationAct.MENUOPTIONLIST, menuOptionListData);
			prefEditor.commit();

			final String fstype = pref.getString("fstype", "1");

			// Both branches configure tracking and sync the same way and differ only in whether
			// worked-with data is downloaded or the page is redirected.
			if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")
					&& !fstype.equalsIgnoreCase("1"))
			{
				// get(0) requires ELEARN_USERINFO to hold at least one row; an empty table throws
				// here.
				String Geo_Track = mDb.getData("SELECT N_Geo_Track FROM ELEARN_USERINFO").get(0)[0];
				if (Geo_Track.equalsIgnoreCase("1"))
				{
					String Geo_Time = mDb.getData("SELECT N_Geo_Time FROM ELEARN_USERINFO").get(0)[0];
					// A Geo_Time of "0" turns tracking off even when Geo_Track is "1".
					if (!Geo_Time.equalsIgnoreCase("0"))
					{
						startLocationTracker();
						startSendLocationTracker();
					}
					else
					{
						cancelLocationTracker();
						cancelSendLocationTracker();
					}
				}
				else
				{
					cancelLocationTracker();
					cancelSendLocationTracker();
				}

				String Auto_Sync = mDb.getData("SELECT N_Auto_Sync FROM ELEARN_USERINFO").get(0)[0];
				// Offline sending starts if either auto sync or mobile notifications is "1".
				if (Auto_Sync.equalsIgnoreCase("1")
						|| mDb.getData("SELECT N_Android_Mob_Notification FROM ELEARN_USERINFO").get(0)[0].equalsIgnoreCase("1"))
				{
					startOfflineDataSend();
				}
				else
				{
					cancelOfflineDataSend();
				}
				workWithDownload();
			}
			else
			{
				String Geo_Track = mDb.getData("SELECT N_Geo_Track FROM ELEARN_USERINFO").get(0)[0];
				if (Geo_Track.equalsIgnoreCase("1"))
				{
					String Geo_Time = mDb.getData("SELECT N_Geo_Time FROM ELEARN_USERINFO").get(0)[0];
					if (!Geo_Time.equalsIgnoreCase("0"))
					{
						startLocationTracker();
						startSendLocationTracker();
					}
					else
					{
						cancelLocationTracker();
						cancelSendLocationTracker();
					}
				}
				else
				{
					cancelLocationTracker();
					cancelSendLocationTracker();
				}

				String Auto_Sync = mDb.getData("SELECT N_Auto_Sync FROM ELEARN_USERINFO").get(0)[0];
				if (Auto_Sync.equalsIgnoreCase("1")
						|| mDb.getData("SELECT N_Android_Mob_Notification FROM ELEARN_USERINFO").get(0)[0].equalsIgnoreCase("1"))
				{
					startOfflineDataSend();
				}
				else
				{
					cancelOfflineDataSend();
				}
				pageRedirect();
			}

		}

	}

	public class Task extends AsyncTask<Integer, Boolean, Void>
	{
		TransparentProgressDialog	pdlg;
		boolean						gps	= true;
		long						startTimeA, endTimeA;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			startTimeA = System.currentTimeMillis();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			this.pdlg = new TransparentProgressDialog(SFAActivity.this, R.drawable.spinner_4);
			this.pdlg.setTitle("Signing in");
			if (this.pdlg != null)
			{
				this.pdlg.show();
			}
		}
	}

	String				fs_hq, username, toast_flg, date = "";
	public static List<String[]>

			menuOption;
	public List<String[]>	menuOption1	= new ArrayList<String[]>();

	public List<String[]>	menuOptionList	= new ArrayList<String[]>();

	TransparentProgressDialog	pdlg;

}
