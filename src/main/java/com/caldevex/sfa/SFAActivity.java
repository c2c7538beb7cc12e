/*
 * Runs the login screen. It checks the company ID, user ID and password fields, signs the user in,
 * then drives the data download and sends the user on to the home or dashboard screen. The login
 * button starts Task, which resolves the company's service URL, checks the credentials on the
 * server or against the local Elearn_UserInfo table, and reports back through MESSAGE1 so that
 * onProgressUpdate can pick the next step. The success paths go through downloadcheckpermission,
 * which handles permissions and the location mode and then starts TaskDownload in new-user or
 * old-user mode. TaskDownload and ManagerTask each run many downloads on threads that share
 * toast_flg, wait for all of them, and then set preferences, build the menu and redirect. The
 * FSCODE preferences and the shared database MyApplication.mDb hold the state that passes between
 * these steps.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.services.LoginLogoutDataSending;
import com.caldevex.sfa_mvc.models.Checking_model;
import com.caldevex.sfa_mvc.models.Workedwithclass;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;
import com.caldevex.application.AppFunction;
import com.caldevex.services.LocationMonitoringService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ListView;
import com.caldevex.helper.CustomListAlert;
import java.util.HashMap;
import java.util.Map;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import com.caldevex.location_track.LocationRequestHelper;
import com.caldevex.location_track.LocationUpdatesBroadcastReceiver;
import com.caldevex.location_track.Utils;
import com.caldevex.working.MangerDownloadData;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import java.util.Calendar;
import android.app.ProgressDialog;
import android.view.ViewGroup;
import com.caldevex.working.DownloadData;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import android.database.DatabaseUtils;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CommonVariable;
import com.caldevex.sfa_mvc.common.commonDbFetch;
import com.caldevex.working.AutoUpdate;
import com.caldevex.working.DeleteLocalEntry;
import com.caldevex.working.DownloadIcon;
import android.webkit.MimeTypeMap;
import android.preference.PreferenceManager;
import com.caldevex.working.SendDataNew;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.text.ParseException;
import android.content.ActivityNotFoundException;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.database.WebServiceGetURL;

/**
 * Lint's API-level check is turned off for the whole class. Newer calls such as
 * getAvailableBlocksLong therefore rely on the explicit SDK_INT branches in checkMemory and
 * TaskDownload. The class implements Intreface_Workedwith only through submitclick, which stores a
 * worked-with selection in the same fields the worked-with dialog buttons read.
 */
@SuppressLint("NewApi")
public class SFAActivity extends Activity implements Intreface_Workedwith{
	/**
	 * Set to this activity in onCreate. The context field below holds the application context
	 * instead, so the two are not interchangeable where a dialog or activity context is needed.
	 */
	private Activity activity;
	/**
	 * The application context, assigned in onCreate. getLocationMode and the ANDROID_ID lookup in
	 * TaskDownload both read it, so neither may run before onCreate has set it.
	 */
	private Context context;
	private EditText company_id;
	/**
	 * Report sub-entries built by menu(). Unlike menuOption, the second field is a fixed report
	 * code rather than a row index. This is an instance field, while menuOption is static.
	 */
	public List<String[]> menuOption1 = new ArrayList<String[]>(); 
	/**
	 * Sub-entries of the LIST item. menu() adds them only for non-FMCG companies with menu_id 35,
	 * and TaskDownload.onPostExecute joins the labels into the MENUOPTIONLIST preference.
	 */
	public List<String[]> menuOptionList  = new ArrayList<String[]>();
	/**
	 * Adapter for the worked-with list, created in workWithDownload. The search watcher and the
	 * type picker refill mItemList and then call notifyDataSetChanged on it.
	 */
	BaseAdapter adap;
	/**
	 * Sets the device type, picks the layout, wires the inputs and prefills a returning user's
	 * details. No network or database download starts here; everything else begins when the login
	 * button is pressed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.e("sfa", "SFAActivity");
		// A throwaway WebView supplies the default user agent. The device counts as a phone when
		// the agent contains "mobile" in any case, and as a tablet otherwise.
		String ua=new WebView(this).getSettings().getUserAgentString();
		// Every read in this activity goes through the private FSCODE preferences. pref is set
		// here first so the editor below and all later reads use the same file.
		pref =getSharedPreferences("FSCODE", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// webversion is rewritten on every launch. The editor collects it together with devType
		// and is committed once, after the device type is chosen.
		editor.putString("webversion", "216.00");
		if(ua.toLowerCase(Locale.US).contains("mobile")){
			// Phones are locked to portrait right away. The layout branch below sets the
			// orientation again from the stored devType.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			editor.putString("devType", "mobile");
		}else{
			editor.putString("devType", "tab");
		}
		// commit() writes synchronously, so the devType read a few lines below already sees the
		// value chosen here.
		editor.commit();
		// The three trackers are created here. Their start and cancel helpers further down do
		// nothing while these fields are still null.
		alarm = new AlarmManagerBroadcastReceiver();


		sendLocation= new GeoLocationSendBackground();
		sendLoginLogout=new LoginLogoutDataSending();
		sendOffline =new OfflineAutoSyncBackground();



		// pref is fetched again from the same FSCODE file. devType was just committed, so this
		// branch always agrees with the user-agent test above.
		pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
		// Phones get the portrait login layout with a slide-in animation. Tablets get a landscape
		// layout plus a menu icon that opens Activity_Admin.
		if(pref.getString("devType", "tab").equalsIgnoreCase("mobile")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.login_mob);


			RelativeLayout rLytSfaAct = (RelativeLayout) findViewById(R.id.rLytSfaAct);
			Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
			rLytSfaAct.startAnimation(mAnimation);

		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.login_tab);
			// ivMenuIcon exists only in the tablet layout, so it is looked up inside this branch.
			ImageView imvMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
			imvMenuIcon.setVisibility(View.VISIBLE);

			imvMenuIcon.setVisibility(View.VISIBLE);

			// The tablet icon opens Activity_Admin with plain startActivity, so no result comes
			// back. Only the admin button and the menu key expect a result, with request code 100,
			// and only result code 101 is acted on.
			imvMenuIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SFAActivity.this, Activity_Admin.class);
					startActivity(intent);
				}
			});
		}

		// date is today's date as yyyy-MM-dd, taken once when the activity is created. The ICON
		// and PDF stamps in TaskDownload begin with it, so a download that runs past midnight
		// still writes the launch date.
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
		date =sdf.format(new Date());
		// These view lookups need the content view set above. Both layouts must contain the same
		// ids, or the later calls on these fields throw.
		save = (Button) findViewById(R.id.button1);
		company_id = (EditText) findViewById(R.id.editText1);
		userid = (EditText) findViewById(R.id.EditText01);
		password = (EditText) findViewById(R.id.EditText02);
		chkSavePassword = (CheckBox) findViewById(R.id.chk);
		ImageButton btnAdmin = (ImageButton) findViewById(R.id.imvActAdmin);

		// The admin screen is opened for a result. onActivityResult clears the login fields when
		// it returns result code 101.
		btnAdmin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SFAActivity.this, Activity_Admin.class);
				startActivityForResult(intent, 100);
			}
		});

		context = getApplicationContext();
		activity = this;
		// Font faces are loaded from the assets folder. Only the medium face is applied, to the
		// welcome text and the login button.
		Typeface boldFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Bold.ttf");
		Typeface lightFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Light.ttf");
		Typeface mediumFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Medium.ttf");
		((TextView) findViewById(R.id.tvWelcome)).setTypeface(mediumFont);
		save.setTypeface(mediumFont);
		ImageView ivLogo = (ImageView) findViewById(R.id.ivCenterLogo);
		// The logo scales in over 2000 ms, overriding whatever duration the animation resource
		// declares.
		Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_in);
		mAnimation.setDuration(2000);
		ivLogo.startAnimation(mAnimation);

		// Places each cursor at the end of any text already in the field.
		company_id.setSelection(company_id.getText().length());
		userid.setSelection(userid.getText().length());
		password.setSelection(password.getText().length());

		// The soft keyboard starts hidden, even though focus may be moved to the password field
		// below.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// A stored fscode other than the "n.a" default means someone has logged in on this device
		// before. The company ID comes from preferences, the user ID from row _id 1 of
		// Elearn_UserInfo, and the password only when ISSAVEPASSWORD is 1.
		if(!pref.getString("fscode", "n.a").equalsIgnoreCase("n.a")){
			try {
				company_id.setText(pref.getString("companyid", "n.a"));
				// getUserData returns an array. Taking [0] throws if the row is missing, and the
				// catch below then leaves the fields only partly filled.
				userid.setText(mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = '1'", "_id")[0]);
				if(pref.getInt("ISSAVEPASSWORD", 0) == 1){
					chkSavePassword.setChecked(true);
					password.setText(mDb.getUserData("Elearn_UserInfo", "c_password", "_id = '1'", "_id")[0]);
				};
				// Focus moves to the password, so a returning user usually only has to type that.
				password.requestFocus();
			} 
			catch (Exception e) 
			{e.printStackTrace();}
		}


		// checkMemory returns memoryFlag. When space is low, the alert sets the flag only later
		// when OK is pressed, so this check sees false and the fields stay disabled for this
		// launch.
		if(!checkMemory()){
			company_id.setEnabled(false);
			userid.setEnabled(false);
			password.setEnabled(false);
		} else {
			company_id.setEnabled(true);
			userid.setEnabled(true);
			password.setEnabled(true);
		}

		// The login button's listener is the field mClickListener, defined further down.
		save.setOnClickListener(mClickListener);


		// ISSAVEPASSWORD is saved as soon as the box is toggled. The prefill in onCreate therefore
		// reflects the last choice even if the login is never completed.
		chkSavePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				SharedPreferences.Editor editor = pref.edit();
				if(checked){
					editor.putInt("ISSAVEPASSWORD", 1);
				} else {
					editor.putInt("ISSAVEPASSWORD", 0);
				}
				editor.commit();
			}
		});
		try{
			Bundle b=getIntent().getExtras();
			if(b.getString("logintype").equalsIgnoreCase("loggedin")){
			}

		}catch(Exception e){}

	}

	/**
	 * gpsTracker is cleared each time the activity starts. Task and TaskDownload each create a
	 * fresh GPSTracker before reading from it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		gpsTracker = null;
	}

	/**
	 * Coming back to the login screen stops the app-wide logout countdown and the session timer,
	 * and clears isLogout. setTimeoutTimer builds a new timer after a successful login.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if(MyApplication.countDownTimer!=null){MyApplication.countDownTimer.cancel();}
		MyApplication.isLogout = false;
		// The cancel call is wrapped because MyApplication.timer may not exist yet. A
		// NullPointerException is only printed.
		try{	MyApplication.timer.cancel();}catch(Exception ex){ex.printStackTrace();};
		// The time-setting check runs last, with this activity passed as both arguments. A true
		// result only ends onResume early, after the timers have already been reset.
		if(MyApplication.isTimeSettingChanged(this, this)){
			return;
		}

	}

	/**
	 * Replaces both worked-with fields rather than adding to them. The Cancel and OK buttons in
	 * workWithDownload then append further codes to whatever this call stored.
	 */
	@Override
	public void submitclick(String workedwith, String fscodeListmethod)
	{
		sendWorkedwith=workedwith;
		selFscodeWorked=fscodeListmethod;

	}
	/**
	 * Returns true only when all three fields have text. It checks the company, user and password
	 * fields in that order, and the first empty one gets a CustomAlert that focuses it again on
	 * OK. Length is not trimmed here, so a field of spaces passes this check.
	 */
	protected boolean isError()
	{
		if(company_id.getText().length() <= 0)
		{
			isEmpty("Please Enter the company ID", company_id.getId());
			return false;
		}
		if(userid.getText().length() <= 0)
		{
			isEmpty("Please Enter the username", userid.getId());
			return false;
		}

		if(password.getText().length() <= 0)
		{
			isEmpty("Please Enter your password", password.getId());
			return false;
		}
		return true;
	}
	/**
	 * The trimmed checks below show inline red errors and return first. By the time isError runs,
	 * every field already holds non-blank text.
	 */
	protected View.OnClickListener mClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v)
		{




			// A non-empty field only moves focus to the next one. A blank field clears any earlier
			// error, sets the new one and stops the click.
			if(company_id.getText().toString().trim().length()>0)
			{
				userid.requestFocus();
			}
			else if(company_id.getText().toString().trim().equalsIgnoreCase(""))
			{
				company_id.setError(null);
				company_id.setError(Html.fromHtml("<font color='red'>"+"Please Enter Company ID"+"</font>"));
				return;
			}
			if(userid.getText().toString().trim().length()>0)
			{
				password.requestFocus();
			}
			else if(userid.getText().toString().trim().equalsIgnoreCase(""))
			{
				userid.setError(null);
				userid.setError(Html.fromHtml("<font color='red'>"+"Please Enter User Name"+"</font>"));
				return;
			}
			if(password.getText().toString().trim().length()>0)
			{
				password.requestFocus();
			}
			if(password.getText().toString().trim().equalsIgnoreCase(""))
			{
				password.setError(null);
				password.setError(Html.fromHtml("<font color='red'>"+"Please Enter Password"+"</font>"));
				return;
			}
			// isError repeats the emptiness checks on the untrimmed text before any sign-in work
			// starts.
			if(isError())
			{
				// The button stays disabled until Task.onPostExecute enables it again, so a second
				// tap cannot start a parallel sign-in.
				save.setEnabled(false);

				Bundle bx =new Bundle();
				// The company ID is upper-cased with Locale.ENGLISH, so case conversion never
				// depends on the device language. The password is stored without trimming.
				bx.putString("cid", company_id.getText().toString().toUpperCase(Locale.ENGLISH).trim());// company ID into uppercase letter
				bx.putString("uid", userid.getText().toString().trim());
				bx.putString("pas", password.getText().toString());
				b.putAll(bx);
				// Task's argument selects the mode. 0 is used when no fscode has been saved yet, a
				// first sign-in with no local fallback. 1 is used when one exists, which allows
				// the local database checks when the server fails or is unreachable.
				if(pref.getString("fscode", "n.a").equals("n.a")){
					new Task().execute(0);
				}else{
					new Task().execute(1);
				}
			}
		}
	};
	private static final int PERMISSION_REQUEST_CODE = 1;
	private static final String TAG = "SFAActivity";
	/**
	 * MESSAGE holds the text for alerts and progress, and MESSAGE1 holds the status code that
	 * Task.onProgressUpdate branches on. Both are written by background tasks and read on the main
	 * thread.
	 */
	private String MESSAGE;
	private String MESSAGE1;
	/**
	 * Set only to "updateNewApk", when the login reply asks for an update. It is never reset in
	 * this class, so once set, every later invalid result takes the update branch in
	 * onProgressUpdate.
	 */
	private String MESSAGE2;
	/**
	 * Distinct document file names read from Elearn_dwr_srd by thread 21 of the new-user download,
	 * which then fetches them one by one.
	 */
	private String[] pdf_filenames;
	private String[] img_filenames;
	boolean backPressedOnce = false;
	private SharedPreferences pref;
	String username;
	/**
	 * Only ever set to true, either directly or from an alert's OK. Once it is true for this
	 * instance, checkMemory keeps returning true.
	 */
	private boolean memoryFlag;
	/**
	 * Written by thread 6 of the new-user download. It is a plain field shared with the activity,
	 * not a local of that thread.
	 */
	private int count;
	Dialog dialog;
	private GeoLocationSendBackground sendLocation ;
	private LoginLogoutDataSending sendLoginLogout;
	/**
	 * Endpoint for the company lookup in Task. The host comes from the sfa.server system property,
	 * with a built-in default. The reply is the company-specific URL, which Task stores under the
	 * company preference for all later calls.
	 */
	private String company = "http://" + System.getProperty("sfa.server", "www.service-host.example") + "/SfaDeviceService.asmx";
	private AlarmManagerBroadcastReceiver alarm;
	AlarmManager alarmsample;
	String date = "";
	/**
	 * The latest SOAP reply in Task: first the company URL, then the login XML. ResetUser passes
	 * the login XML to AppFunction.insertUser, so it must still hold that reply when ResetUser
	 * runs.
	 */
	private String result;
	private Button save;
	EditText userid;
	EditText password;
	/**
	 * Copied from MyApplication.mDb when the activity object is built. The application must have
	 * opened the database before this activity is created.
	 */
	LocalDatabase mDb=MyApplication.mDb;
	/**
	 * Set at the end of TaskDownload.doInBackground from the '102E' category row.
	 */
	private  boolean isDownloaded=false;
	CheckBox chkSavePassword;
	Task t,task;
	Bundle b =new Bundle();
	boolean newuser=false;
	/**
	 * toast_flg is the shared status that every download thread writes and onPostExecute reads.
	 * selFscodeWorked collects quoted codes for the worked-with reset. fs_hq holds the area name
	 * stored for the navigation header.
	 */
	String condition,companyStatus,newUserCheck,test,selFscodeWorked,toast_flg,fs_hq;
	String currentVersion;
	String latestVersion;
	/**
	 * Shared by TaskDownload threads 6 and 21. Each resets it to "success" before its own file
	 * loop.
	 */
	String pdfStatus = "success";
	String slideStatus = "success";
	/**
	 * Type filter for the worked-with dialog. It is empty before any type is picked, "0" for the
	 * ALL entry, and otherwise an n_type value. workWithDownload does not reset it, so a later
	 * dialog starts with the previous filter.
	 */
	private String mFsType = "";
	/**
	 * Progress dialog used by TaskDownload and LoginTimeAsync. Task, ManagerTask and ResetUser
	 * declare their own field of the same name, which hides this one.
	 */
	TransparentProgressDialog pdlg;
	private OfflineAutoSyncBackground sendOffline;

	public static final int RequestPermissionCode = 7;

	/**
	 * The location permission requests pass 34 as a literal. onRequestPermissionsResult acts only
	 * on request code 1.
	 */
	private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
	private ActivityRecognitionClient mActivityRecognitionClient;

	/**
	 * Kept in fields by showAlertDialog, so its button listener can dismiss the dialog that was
	 * last shown.
	 */
	AlertDialog.Builder dialogBuilder;
	AlertDialog alertDialog;
	GPSTracker gpsTracker;
	/**
	 * The rows Task_View displays. Index i refers to the same worker in popList, list and
	 * mItemList.
	 */
	private List<Workedwithclass> mItemList = new ArrayList<Workedwithclass>();
	private FusedLocationProviderClient mFusedLocationClient;
	private LocationRequest mLocationRequest;
	Intreface_Workedwith workedwithnew;
	private LocationSettingsRequest mLocationSettingsRequest;
	private SettingsClient mSettingsClient;
	private LocationCallback mLocationCallback;

	/**
	 * The settings-resolution dialog reports with request code 1. onActivityResult only checks the
	 * result code, for 101, so this result needs no special handling there.
	 */
	private static final int REQUEST_CHECK_SETTINGS = 1;
	/**
	 * Guards startStep3 within one activity instance. onDestroy clears it.
	 */
	private boolean mAlreadyStartedService = false;
	private BroadcastReceiver mNetworkReceiver;

	/**
	 * Shows message in a CustomAlert. On OK it focuses the view with the given id, looked up in
	 * this activity's current content view.
	 */
	private void isEmpty(String message, int id)
	{
		CustomAlert alert = new CustomAlert(SFAActivity.this);
		alert.singleChoiceAlert("Message",message,false);
		alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
				SFAActivity.this.findViewById(id).requestFocus();
			}
			@Override
			public void onCancelClickListener() {

			}
		});
	}

	/**
	 * Starts as an empty string. The worked-with buttons append entries of the form "^code", and
	 * the OK handler drops the first caret before sending.
	 */
	String sendWorkedwith = "";
	/**
	 * Rows of designation and N_TYPE loaded by showCustomAlert. The position picked in the list
	 * indexes into it.
	 */
	private List<String[]> spnWorkType;
	/**
	 * Used by TaskDownload to send the INSERT_LOGIN and 928 login records.
	 */
	WebServiceConnecting webservice= new WebServiceConnecting();
	List<CharSequence> list = new ArrayList<CharSequence>();
	/**
	 * The worked-with codes ticked in Task_View. Ticking adds an entry and unticking removes all
	 * entries with that code. The list is not cleared anywhere in this class, so selections carry
	 * over between dialogs.
	 */
	List<Checking_model> checking_models = new ArrayList<Checking_model>();
	List<String []> popList = new ArrayList<String[]>();
	/**
	 * Static, so every instance and pageRedirect see the list menu() built last. Each entry is
	 * {label, row index}.
	 */
	public static List<String[]> menuOption = new ArrayList<String[]>();
	public static  final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
	/**
	 * Back asks for confirmation first. OK finishes the activity and then ends the whole process
	 * with System.exit(0), so nothing runs after it.
	 */
	@Override
	public void onBackPressed()
	{
		CustomAlert alert = new CustomAlert(SFAActivity.this);
		alert.singleChoiceAlert("Message", "Exit from SFA?",true);
		alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
				SFAActivity.this.finish();
				System.exit(0);
			}
			@Override
			public void onCancelClickListener() {

			}
		});

	}

	/**
	 * Only result code 101 is handled, whatever the request code. It clears the three fields and
	 * unticks the save-password box, which also stores ISSAVEPASSWORD 0 through that box's
	 * listener if it was ticked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 101)
		{
			userid.setText("");
			company_id.setText("");
			password.setText("");
			chkSavePassword.setChecked(false);
			company_id.requestFocus();
		}
	}

	/**
	 * The hardware menu key opens Activity_Admin for a result with code 100. The event still goes
	 * to super, so default key handling continues.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) 
		{
			if (keyCode == KeyEvent.KEYCODE_MENU) 
			{
				Intent intent = new Intent(SFAActivity.this, Activity_Admin.class);
				startActivityForResult(intent, 100);
			}
		} 
		return super.onKeyDown(keyCode, event);
	}
	EditText etSearch;

	/**
	 * Measures free space in MB as bytes / 1048576, on external storage when it is mounted and on
	 * the data partition otherwise. Less than 40 MB counts as too little. For example, 30,000 free
	 * blocks of 4096 bytes is about 117 MB and passes.
	 */
	public boolean checkMemory()
	{

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			double availableSpace = 0;
			// Below API 18 only the int-returning StatFs getters exist. Both branches convert to
			// double before multiplying, so large volumes do not overflow int.
			if(Build.VERSION.SDK_INT < 18)
			{
				availableSpace = (double) stat.getAvailableBlocks() * (double) stat.getBlockSize();
			}else
			{
				availableSpace = (double) stat.getAvailableBlocksLong() * (double) stat.getBlockSizeLong();
			}
			availableSpace = availableSpace / 1048576;
			if(availableSpace < 40)
			{
				CustomAlert alert = new CustomAlert(SFAActivity.this);
				alert.singleChoiceAlert("Attention!","There is not enough memory in SD Card, please free some space.",false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						memoryFlag = true;
					}
					@Override
					public void onCancelClickListener() {

					}
				});
			}else
			{
				memoryFlag =true;
			}
		}else
		{
			// The data-partition branch always uses the int getters, whatever the API level. Its
			// alert text still mentions the SD card.
			StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
			double availableSpace = (double) stat.getAvailableBlocks() * (double) stat.getBlockSize();
			availableSpace /= 1048576d;
			Log.i("getDataDirectory", availableSpace + "MB available");
			if(availableSpace < 40)
			{
				CustomAlert alert = new CustomAlert(SFAActivity.this);
				alert.singleChoiceAlert("Attention!","There is not enough memory in SD Card, please free some space.",false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						memoryFlag = true;
					}
					@Override
					public void onCancelClickListener() {

					}
				});
			}else
			{
				memoryFlag =true;}
		}
		return memoryFlag;
	}
	/**
	 * Deletes only plain files directly inside file; subfolders and the folder itself remain. This
	 * is an overload of Context.deleteFile(String) that takes a File. listFiles returns null for a
	 * path that is not a folder, and the resulting exception is swallowed like any other.
	 */
	public void deleteFile(File file) 
	{
		try
		{
			if (file.exists())
			{
				for (File f : file.listFiles())
				{
					if (f.isFile())
						f.delete();
				}
			}
		}
		catch (Exception e) 
		{
		}
	}
	/**
	 * Replaces MyApplication.timer with a countdown of sessiontimeout minutes that ticks every
	 * second. The default of 30 gives 30 * 60 * 1000 = 1,800,000 ms. When it finishes it
	 * broadcasts the ACTION_LOGOUT action. start() is not called in this method.
	 */
	protected  void setTimeoutTimer() 
	{
		MyApplication.timer.cancel();
		MyApplication.timer = new CountDownTimer(pref.getInt("sessiontimeout", 30) * 60 * 1000, 1000) 
		{
			@Override
			public void onTick(long millisUntilFinished) {
			}
			@Override
			public void onFinish() {
				// The logout is sent as a broadcast with a fixed action and a value extra.
				// Whichever receiver registers that action performs the logout.
				Intent nextIntent = new Intent();
				nextIntent.setAction("com.caldevex.sfa.intent.action.ACTION_LOGOUT");
				nextIntent.putExtra("value", "TestValue");
				sendBroadcast(nextIntent);
			}
		};
	}
	/**
	 * Creates the Images, Videos, Documents, Icons and Application folders under the app's private
	 * files directory. mkdirs also creates missing parents, and existing folders are left as they
	 * are. ResetUser later empties these folders and also Audio and CamImages, which this method
	 * does not create.
	 */
	public void createDir()
	{
		//Create Directory
		String finalPath = getFilesDir().getAbsolutePath() +File.separator+ "Images";
		File dir = new File(finalPath);
		if(!dir.exists())  dir.mkdirs();

		finalPath = getFilesDir().getAbsolutePath() +File.separator+ "Videos";
		dir = new File(finalPath);
		if(!dir.exists())  dir.mkdirs();

		finalPath = getFilesDir().getAbsolutePath() +File.separator+ "Documents";
		dir = new File(finalPath);
		if(!dir.exists())  dir.mkdirs();

		finalPath = getFilesDir().getAbsolutePath() +File.separator+ "Icons";
		dir = new File(finalPath);
		if(!dir.exists())  dir.mkdirs();

		finalPath = getFilesDir().getAbsolutePath() +File.separator+ "Application";
		dir = new File(finalPath);
		if(!dir.exists())  dir.mkdirs();

	}
	
	private void menu()
	{
		// menuOption is static, so every instance shares this list, and each call rebuilds it in
		// place. pref must already be assigned before this runs.
		menuOption.clear();
		menuOption1.clear();
		menuOptionList.clear();
		
		// Each row is {menu_id, menu_text}. Labels come from the fixed mapping below, not from
		// menu_text, and DISTINCT with ORDER BY menu_id sets the order the entries appear in.
		List<String[]> data = mDb.getData("select distinct menu_id,menu_text from elearn_menu order by menu_id asc");
		
		for (int i = 0; i < data.size(); i++)
		{
			String str = "";
			for (int j = 0; j < data.get(i).length; j++)
			{
				str = str + data.get(i)[j] + ", ";
			}
			
			// The same menu_id maps to different labels depending on companyType. For example, id
			// 1 is DSR for FMCG and DCR otherwise, and pageRedirect accepts either.
			if (pref.getString("companyType", "").equalsIgnoreCase("FMCG"))
			{
				// menu_id is matched as text, so a value like "01" matches no branch and the row
				// adds nothing.
				if (data.get(i)[0].equalsIgnoreCase("1"))
				{
					// The second field is the row index i in the query result, not the position in
					// menuOption. Rows that are skipped or unmatched leave gaps. For example, if
					// row 1 (menu_id 2) is dropped because fstype is "1", the next entry added
					// still carries "2".
					menuOption.add(new String[] { "DSR", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("2"))
				{
					// A missing fstype defaults to "1", and entries gated on fstype not being "1"
					// are then left out.
					if (!pref.getString("fstype", "1").equalsIgnoreCase("1"))
					{
						menuOption.add(new String[] { "MSR", (i + "") });
					}
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("3"))
				{
					// EDETAIL is added only on tablets and only when AppFunction.isEdetailUser
					// agrees, so phones never get it. The same test appears in the non-FMCG
					// branch.
					if (pref.getString("devType", "tab").equalsIgnoreCase("tab") && AppFunction.isEdetailUser(mDb, pref))
					{
						menuOption.add(new String[] { "EDETAIL", (i + "") });
					}
				}
				else if (data.get(i)[0].equalsIgnoreCase("5"))
				{
					menuOption.add(new String[] { "APPLY LEAVE", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("6"))
				{
					if (!pref.getString("fstype", "1").equalsIgnoreCase("1"))
					{
						menuOption.add(new String[] { "LEAVE APPROVAL", (i + "") });
					}
				}
				else if (data.get(i)[0].equalsIgnoreCase("7"))
				{
					menuOption.add(new String[] { "REPORTS", (i + "") });
					// Report sub-entries carry fixed report codes, not row indices, and go to
					// menuOption1 rather than menuOption.
					menuOption1.add(new String[] { "ORDER SUMMARY REPORT", "1" });
					if (pref.getString("fstype", "1").equalsIgnoreCase("1"))
					{
						menuOption1.add(new String[] { "VISIT STATUS REPORT", "2" });
					}
					menuOption1.add(new String[] { "FS WISE POB REPORT", "3" });
					menuOption1.add(new String[] { "PRODUCT WISE POB REPORT", "4" });
				}
				else if (data.get(i)[0].equalsIgnoreCase("8"))
				{
					menuOption.add(new String[] { "MESSAGE INBOX", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("9"))
				{
					menuOption.add(new String[] { "NEW RETAILER", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("11"))
				{
					menuOption.add(new String[] { "PRIMARY PHONE ORDER", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("12"))
				{
					menuOption.add(new String[] { "SECONDARY PHONE ORDER", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("13"))
				{
					menuOption.add(new String[] { "MODERN MASTER", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("14"))
				{
					menuOption.add(new String[] { "INSTITUTION MASTER", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("10"))
				{
					// Id 10 is tested after id 14 here. The order of the else-if branches does not
					// matter, because each one compares a single exact string.
					menuOption.add(new String[] { "EDIT RETAILER ROUTE ORDER", (i + "") });
				}
				
				else if (data.get(i)[0].equalsIgnoreCase("15"))
				{
					menuOption.add(new String[] { "MTP BEAT CHANGE", (i + "") });
				
				}
				else if (data.get(i)[0].equalsIgnoreCase("16"))
				{
					menuOption.add(new String[] { "Retailer Activity", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("17"))
				{
					menuOption.add(new String[] { "SALES RETURN", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("18"))
				{
					menuOption.add(new String[] { "Expiry Tracking", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("19"))
				{
					menuOption.add(new String[] { "DISTRIBUTOR SOH", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("20"))
				{
					menuOption.add(new String[] { "RETAILER SALES ENTRY", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("21"))
				{
					menuOption.add(new String[] { "Counter Sales", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("22"))
				{
					menuOption.add(new String[] { "Stock transfer", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("23"))
				{
					menuOption.add(new String[] { "Material Request", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("24"))
				{
					menuOption.add(new String[] { "Material Request Approval", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("25"))
				{
					menuOption.add(new String[] { "Material Request Confirmation", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("26"))
				{
					menuOption.add(new String[] { "Stockist Fulfilment", (i + "") });
				}
				else if (data.get(i)[0].equalsIgnoreCase("33"))
				{
					menuOption.add(new String[] { "Alert", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("35"))
				{
					menuOption.add(new String[] { "SALES ENTRY", (i + "") });
				}
			
			}
			else
			{
				// Other company types map the same ids to different labels. Ids 4, 34, 36 and 38
				// to 43 are handled only here, ids 11 to 26 and 33 only in the FMCG branch, and 35
				// in both with different meanings.
				if (data.get(i)[0].equalsIgnoreCase("1"))
				{
					menuOption.add(new String[] { "DCR", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("2"))
				{
					if (!pref.getString("fstype", "1").equalsIgnoreCase("1"))
					{
						menuOption.add(new String[] { "MCR", (i + "") });
					}
				}
				else if (data.get(i)[0].equalsIgnoreCase("3"))
				{
					if (pref.getString("devType", "tab").equalsIgnoreCase("tab") && AppFunction.isEdetailUser(mDb, pref))
					{
						menuOption.add(new String[] { "EDETAIL", (i + "") });
					}
				}
				else if (data.get(i)[0].equalsIgnoreCase("4"))
				{
					menuOption.add(new String[] { "PHONE ORDER", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("5"))
				{
					menuOption.add(new String[] { "APPLY LEAVE", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("6"))
				{
					if (!pref.getString("fstype", "1").equalsIgnoreCase("1"))
					{
						menuOption.add(new String[] { "LEAVE APPROVAL", (i + "") });
					}
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("7"))
				{
					menuOption.add(new String[] { "REPORTS", (i + "") });
					menuOption1.add(new String[] { "DCR SUMMARY REPORT", "1" });
					// Three more reports appear only when fstype is not "1". This is the opposite
					// of the FMCG branch, where VISIT STATUS REPORT appears only when fstype is
					// "1".
					if (!pref.getString("fstype", "1").equalsIgnoreCase("1"))
					{
						menuOption1.add(new String[] { "MCR SUMMARY REPORT", "2" });
						menuOption1.add(new String[] { "LAST VISITED REPORT", "3" });
						menuOption1.add(new String[] { "DR MISSED LIST", "4" });
					}
					// Code 5 is not used here, so codes jump from 4 (or from 1 when fstype is "1")
					// to 6.
					menuOption1.add(new String[] { "DR VISIT STATUS REPORT", "6" });
					menuOption1.add(new String[] { "PRECALL ANALYSIS", "7" });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("8"))
				{
					menuOption.add(new String[] { "MESSAGE INBOX", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("9"))
				{
					menuOption.add(new String[] { "ADDITIONAL DOCTOR ENTRY", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("10"))
				{
					menuOption.add(new String[] { "RCPA", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("34"))
				{
					menuOption.add(new String[] { "Library", (i + "") });
					
				}
				
				else if (data.get(i)[0].equalsIgnoreCase("35"))
				{
					// LIST gets its sub-entries in menuOptionList. Chemist List and Stockist List
					// both carry code "2".
					menuOption.add(new String[] { "LIST", (i + "") });
					menuOptionList.add(new String[] { "Doctor List", "1" });
					menuOptionList.add(new String[] { "Chemist List", "2" });
					menuOptionList.add(new String[] { "Stockist List", "2" });
				}
				
				else if (data.get(i)[0].equalsIgnoreCase("36"))
				{
					menuOption.add(new String[] { "MTP LIST", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("38"))
				{
					menuOption.add(new String[] { "MTP DETAILS", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("39"))
				{
					menuOption.add(new String[] { "MTP CHANGE", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("40"))
				{
					menuOption.add(new String[] { "MTP VIEW", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("41"))
				{
					
					menuOption.add(new String[] { "Survey", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("42"))
				{
					menuOption.add(new String[] { "CHEMIST PHONE ORDER", (i + "") });
					
				}
				else if (data.get(i)[0].equalsIgnoreCase("43"))
				{
					
					menuOption.add(new String[] { "CIRCULAR", (i + "") });
				}
				
			}
		}
	}
	
	private void showUpdateDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(SFAActivity.this);
		
		// Only a title is set; there is no message text and no negative button.
		builder.setTitle("A New Update is Available");
		
		builder.setPositiveButton("Update", new DialogInterface.OnClickListener()
		{
			
			public void onClick(DialogInterface dialog, int which)
			{
				
				// The store listing is looked up by this app's own package name, so the same
				// dialog works for any build that uses it.
				String appPackageName = getPackageName();
				try
				{
					
					// The market scheme opens the installed store app. The https link is the
					// fallback when no app can handle it.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					
				}
				catch (android.content.ActivityNotFoundException anfe)
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
				dialog.dismiss();
				
			}
		});
		
		// Not cancelable, and the only button is Update. Back or an outside tap cannot close the
		// dialog, so the user can only leave through the store.
		builder.setCancelable(false);
		
		// The shown dialog is kept in the field so it can be reached later.
		dialog = builder.show();
	}
	
	/*
	 * 
	 * Location Service
	 */
	
	private void startStep1()
	{
		// The steps run in order: Play services, then network, then permissions, then the service.
		// A failure at any step stops the chain there.
		if (isGooglePlayServicesAvailable())
		{
			// Passing null means startStep2 has no dialog to close when the connection check
			// passes.
			startStep2(null);
		}
		else
		{
			Toast.makeText(getApplicationContext(), R.string.no_google_playservice_available, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Returns false only when there is no active connection, and then the passed dialog stays
	 * open. It returns true after either starting the service or asking for permissions, so true
	 * does not mean the service is running.
	 */
	private Boolean startStep2(DialogInterface dialog)
	{
		// getActiveNetworkInfo returns null when there is no network. The check below treats that
		// the same as being disconnected.
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected())
		{
			if (dialog != null)
			{
				dialog.dismiss();
			}
			// A true result from checkPermissions goes straight to starting the service. Otherwise
			// the request is made and the service is not started in this call.
			if (checkPermissions())
			{
				startStep3();
			}
			else
			{
				requestPermissions();
			}
		}
		else
		{
			return false;
		}
		
		return true;
	}
	
	private void startStep3()
	{
		// Guards against starting the service twice from this instance. The flag is per instance,
		// not per process.
		if (!mAlreadyStartedService)
		{
			startService(new Intent(this, LocationMonitoringService.class));
			mAlreadyStartedService = true;
		}
	}
	
	/**
	 * Asks Google Play services for its status on this device. Only ConnectionResult.SUCCESS
	 * counts as available.
	 */
	public boolean isGooglePlayServicesAvailable()
	{
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(this);
		// Returns false even when a resolution dialog is shown. The user's fix is not awaited, so
		// the caller must be run again afterwards.
		if (result != ConnectionResult.SUCCESS)
		{
			if (googleAPI.isUserResolvableError(result))
			{
				// 2404 is the request code that comes back with the result of the resolution
				// dialog.
				googleAPI.getErrorDialog(this, result, 2404).show();
			}
			return false;
		}
		return true;
	}
	
	private boolean checkPermissions()
	{
		int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
		int permissionStateCoarselocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
		// Both fine and coarse location must be granted. Either one alone counts as not granted.
		if (permissionState == PackageManager.PERMISSION_GRANTED && permissionStateCoarselocation == PackageManager.PERMISSION_GRANTED)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private void requestPermissions()
	{
		// The rationale path is taken if either permission was denied before. showSnackbar does
		// nothing, so in that path no request is made and nothing is shown.
		boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
		boolean shouldProvideRationale1 = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
		
		// Provide an additional rationale to the user. This would happen if the
		// user denied the
		// request previously, but didn't check the "Don't ask again"
		// checkbox.
		if (shouldProvideRationale || shouldProvideRationale1)
		{
			Log.e("PermissionDEV", "00000");
			
			showSnackbar(R.string.permission_rationale, android.R.string.ok, new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Request permission
					ActivityCompat.requestPermissions(SFAActivity.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 34);
				}
			});
		}
		else
		{
			Log.e("PermissionDEV", "1111111");
			ActivityCompat.requestPermissions(SFAActivity.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION }, 34);
		}
	}
	
	@Override
	public void onDestroy()
	{
		// Only the guard flag is cleared. The location service is not stopped here, so it keeps
		// running after this activity is destroyed.
		mAlreadyStartedService = false;
		// Writes a log entry through MyApplication.logite before super.onDestroy runs.
		MyApplication.logite("DataClearedFromRam", "inininin");
		
		super.onDestroy();
	}
	
	/**
	 * Called from many download threads at once. Each call runs its own query, so the result
	 * reflects the table at that moment.
	 */
	public boolean isManager() {
		// The SQL already filters on c_fstype > 1, and only the first row is read. parseInt throws
		// NumberFormatException if that value is not a plain integer.
		List<String[]> menuRow = mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1");
	  
		
		if (menuRow.size() > 0) {
			int fstype = Integer.parseInt(menuRow.get(0)[0]);
			
			if (fstype > 1)
				return true;
			else
				return false;
		} else
			return false;
	}
	
	/**
	 * Reads the static menuOption that menu() built. It starts either HomePage_Common_Activity
	 * with entryType dcr or mcr and popupFlag "1", or DashBoardSFA with alertFlag "1". This
	 * activity is not finished, so Back returns to the login screen.
	 */
	public void pageRedirect()
	{
		Intent intent;
		
		Bundle b;
		
		try
		{
			if (menuOption.size() > 1)
			{
				// The order of checks matters: an MCR or MSR entry in second place wins over DCR
				// or DSR in first place. So a user whose menu starts with DCR then MCR lands on
				// the mcr entry type, not dcr. Only the first two entries are ever looked at.
				if (menuOption.get(1)[0].equalsIgnoreCase("MCR") || menuOption.get(1)[0].equalsIgnoreCase("MSR"))
				{
					MyApplication.logite("MCRREDIRECT", menuOption.get(1)[0] + "**");
					
					intent = new Intent(SFAActivity.this, HomePage_Common_Activity.class);
					// The Bundle only carries the string back out again. The intent ends up with a
					// plain entryType extra.
					b = new Bundle();
					b.putString("entryType", "mcr");
					intent.putExtra("entryType", b.getString("entryType"));
					
					intent.putExtra("popupFlag", "1");
					startActivity(intent);
				}
				else if (menuOption.get(0)[0].equalsIgnoreCase("DCR") || menuOption.get(0)[0].equalsIgnoreCase("DSR"))
				{
					intent = new Intent(SFAActivity.this, HomePage_Common_Activity.class);
					b = new Bundle();
					b.putString("entryType", "dcr");
					intent.putExtra("entryType", b.getString("entryType"));
					
					intent.putExtra("popupFlag", "1");
					startActivity(intent);
				}
				else if (menuOption.get(0)[0].equalsIgnoreCase("MCR") || menuOption.get(0)[0].equalsIgnoreCase("MSR"))
				{
					intent = new Intent(SFAActivity.this, HomePage_Common_Activity.class);
					b = new Bundle();
					b.putString("entryType", "mcr");
					intent.putExtra("entryType", b.getString("entryType"));
					
					intent.putExtra("popupFlag", "1");
					startActivity(intent);
				}
				else
				{
					// A menu whose first entry is not DCR, DSR, MCR or MSR, and whose second is
					// not MCR or MSR, goes to the dashboard. For example, APPLY LEAVE followed by
					// REPORTS does.
					intent = new Intent(SFAActivity.this, DashBoardSFA.class);
					intent.putExtra("alertFlag", "1");
					startActivity(intent);
				}
			}
			else if (menuOption.size() == 1)
			{
				// With a single entry, only its label decides between the dcr and mcr home page
				// and the dashboard.
				if (menuOption.get(0)[0].equalsIgnoreCase("DCR") || menuOption.get(0)[0].equalsIgnoreCase("DSR"))
				{
					intent = new Intent(SFAActivity.this, HomePage_Common_Activity.class);
					b = new Bundle();
					b.putString("entryType", "dcr");
					intent.putExtra("entryType", b.getString("entryType"));
					
					intent.putExtra("popupFlag", "1");
					startActivity(intent);
				}
				else if (menuOption.get(0)[0].equalsIgnoreCase("MCR") || menuOption.get(0)[0].equalsIgnoreCase("MSR"))
				{
					intent = new Intent(SFAActivity.this, HomePage_Common_Activity.class);
					b = new Bundle();
					b.putString("entryType", "mcr");
					intent.putExtra("entryType", b.getString("entryType"));
					
					intent.putExtra("popupFlag", "1");
					startActivity(intent);
				}
				else
				{
					intent = new Intent(SFAActivity.this, DashBoardSFA.class);
					intent.putExtra("alertFlag", "1");
					startActivity(intent);
				}
			}
			else
			{
				// An empty menu goes straight to the dashboard with alertFlag set.
				intent = new Intent(SFAActivity.this, DashBoardSFA.class);
				intent.putExtra("alertFlag", "1");
				startActivity(intent);
			}
		}
		catch (Exception e)
		{
			// Any exception is only printed, so nothing is opened and the user stays on this
			// screen.
			e.printStackTrace();
		}
	}


    /**
     * Builds a non-cancelable dialog that lists worked-with staff of a lower type than the user
     * that are not yet marked downloaded. It offers a name search and a type filter. Task_View's
     * check boxes record selections in checking_models and in the table. OK sends the ticked codes
     * to ManagerTask, and Cancel starts ManagerTask with the user's first stored fscode.
     */
    private void workWithDownload() {

        final View promptsView = LayoutInflater.from(this).inflate(R.layout.lyt_alertdialogtaskmob_new,null);
        // A platform AlertDialog, unlike the support one in showUpdateDialog. Its transparent
        // background and centred gravity are set just before show().
        final android.app.AlertDialog deleteDialog = new android.app.AlertDialog.Builder(this).create();
        deleteDialog.setView(promptsView);
        deleteDialog.setCancelable(false);
        final ListView lv_workwith = (ListView)promptsView.findViewById(R.id.lv_workwith);
        ImageView workTypeIcon=(ImageView)promptsView.findViewById(R.id.ivWorkType);
        etSearch=(EditText)promptsView.findViewById(R.id.etSearch);
        final TextView tvType=(TextView)promptsView.findViewById(R.id.tvType);
        final TextView no_record=(TextView)promptsView.findViewById(R.id.no_record);
        // Only types below the user's own c_fstype are offered. This uses the first row with
        // c_fstype > 1; get(0) throws if there is no such row, and parseInt throws if the value is
        // not numeric.
        int usertype=Integer.parseInt(mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0]);
        // Only rows with N_Worked_Downloaded '0' are listed, sorted by name, with duplicate
        // code/name/desig rows removed.
        popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE " +
                "n_type <" + usertype+" and N_Worked_Downloaded='0' order by c_name");

        list.clear();
        // Each row becomes a Workedwithclass keyed by c_code that starts unticked. Task_View reads
        // these objects, not popList.
        for (int i = 0; i < popList.size(); i++) {
            final Workedwithclass workedwithclass = new Workedwithclass();
            workedwithclass.setworkedWithCode(popList.get(i)[0]);
            // Display label is name plus designation, e.g. row {"X1", "Name", "ASM"} shows "Name
            // (ASM)"; the code is kept separately as the selection key.
            workedwithclass.setmworkwithName(popList.get(i)[1]+" ("+popList.get(i)[2]+")");
            workedwithclass.setmIsChecked(false);
            mItemList.add(workedwithclass);
        }
        // list holds the names in the same order as popList and mItemList, so an index means the
        // same row in all three.
        for (int i = 0; i < popList.size(); i++) {
            list.add(popList.get(i)[1]);
        }
        final CharSequence[] items = list.toArray(new CharSequence[list.size()]);
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Download Workedwith Data");
        builder.setCancelable(false);
        final boolean[] checkedItems = new boolean[items.length];
        // The adapter reads mItemList directly. Refilling that list in place and calling
        // notifyDataSetChanged is how the search and the type filter refresh the rows.
        adap = new Task_View(this);
        lv_workwith.setAdapter(adap);
        promptsView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. The database updates and the ManagerTask start below
                // still run after it.
                deleteDialog.dismiss();
                // Each ticked code is appended to both fields. In selFscodeWorked it is wrapped as
                // ','code',' so the result fits inside the quoted IN list of the reset query
                // below.
                for(int i=0;i<checking_models.size();i++){
                    if(checking_models.get(i).getCheck().equalsIgnoreCase("1")){
                        sendWorkedwith=sendWorkedwith+"^"+checking_models.get(i).getTag();
                       selFscodeWorked=selFscodeWorked+"','"+checking_models.get(i).getTag()+"','";
                    }
                }
                // The list model is emptied here, so the next opening of the dialog does not show
                // these rows again.
                mItemList.clear();
                // reset the selected entries, then mark the logged-in FS as downloaded
                mDb.execSQL("UPDATE Elearn_WorkWith SET N_Worked_Downloaded='0' WHERE " +
                        "c_code IN ('"+selFscodeWorked+"')");
                // The logged-in FS code comes from preferences, with "n.a" when none is stored.
                mDb.execSQL("UPDATE Elearn_WorkWith SET N_Worked_Downloaded='1' WHERE " +
                        "c_code IN ('"+pref.getString("fscode","n.a")+"')");

                // Cancel still starts ManagerTask, passing the first ELEARN_USERINFO row (its
                // C_FSCODE) as the argument array.
                new ManagerTask().execute(mDb.getData("SELECT C_FSCODE FROM ELEARN_USERINFO").get(0));
            }
        });
        promptsView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked tag is prefixed with "^", e.g. tags A1 and B2 give "^A1^B2";
                // substring(1) below strips the leading caret to send "A1^B2".
                for(int i=0;i<checking_models.size();i++){
                    if(checking_models.get(i).getCheck().equalsIgnoreCase("1")){
                        sendWorkedwith=sendWorkedwith+"^"+checking_models.get(i).getTag();
                    }
                }
                if(sendWorkedwith=="") {
                    Toast.makeText(SFAActivity.this, "Please select atleast one FS", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The joined codes go to ManagerTask as its only argument, so each of its
                    // threads reads them as strings[0].
                    new ManagerTask().execute(new String[]{"" + sendWorkedwith.substring(1)});

                    // The dialog closes only once a selection has been handed to ManagerTask; with
                    // nothing selected it stays open behind the toast.
                    deleteDialog.dismiss();
                }
            }
        });
        workTypeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type picker receives tvType so it can show the chosen designation.
                showCustomAlert(tvType);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                     // An empty mFsType means no type has been picked yet, so the name search is
                     // not limited by n_type. "0" is the synthetic ALL entry and keeps the
                     // below-user-type limit; any other value matches that type exactly.
                     if (mFsType.equalsIgnoreCase("")) {
                        // Apostrophes in the typed text are doubled, so an input such as a'b stays
                        // inside the LIKE literal. The trailing % makes this a match on the start
                        // of the name.
                        popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE " +
                                "c_name like '" + s.toString().replace("'", "''") + "%' and N_Worked_Downloaded='0' order by c_name");
                    } else {
                        if (mFsType.equalsIgnoreCase("0")) {
                            popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE " +
                                    "c_name like '" + s.toString().replace("'", "''") + "%' " +
                                    "and n_type <" + Integer.parseInt(mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0]) + " and N_Worked_Downloaded='0' order by c_name");
                        } else {
                            popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE " +
                                    "n_type =" + mFsType + " and c_name like '" + s.toString().replace("'", "''") + "%' and N_Worked_Downloaded='0' order by c_name");
                        }
                    }
                    // Both lists are cleared and refilled in place rather than reassigned, so
                    // anything already holding them sees the new rows.
                    list.clear();
                    mItemList.clear();
                    for (int i = 0; i < popList.size(); i++) {
                        final Workedwithclass workedwithclass = new Workedwithclass();
                        workedwithclass.setworkedWithCode(popList.get(i)[0]);
                        workedwithclass.setmworkwithName(popList.get(i)[1] + " (" + popList.get(i)[2] + ")");
                        workedwithclass.setmIsChecked(false);
                        mItemList.add(workedwithclass);
                    }
                    for (int i = 0; i < popList.size(); i++) {
                        list.add(popList.get(i)[1]);
                    }
                // The list view and the no-record label are toggled so exactly one of them is
                // visible.
                if(popList.size()>0){
                    lv_workwith.setVisibility(View.VISIBLE);
                    no_record.setVisibility(View.GONE);
                }else{
                    lv_workwith.setVisibility(View.GONE);
                    no_record.setVisibility(View.VISIBLE);
                }
                    // notifyDataSetChanged makes Task_View read the refilled mItemList. Its row
                    // count comes from getCount, which returns mItemList.size().
                    adap.notifyDataSetChanged();
            }
        });
        deleteDialog.getWindow().setGravity(Gravity.CENTER);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteDialog.show();

    }


    private void showCustomAlert(final TextView tvType) {
        // The first row is a synthetic ALL entry with N_TYPE 0. The UNION is sorted by N_TYPE, so
        // ALL comes first as long as real types are above 0; the UNION also drops duplicate pairs.
        spnWorkType = mDb.getData("SELECT 'ALL' C_DESIG,0  N_TYPE " +
                " UNION " +
                " SELECT DISTINCT C_DESIG,N_TYPE FROM ELEARN_WORKWITH WHERE n_type < " +Integer.parseInt(mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0])+" and " +
                " N_Worked_Downloaded='0'" +
                " ORDER BY N_TYPE");

        // CustomListAlert shows the spnWorkType rows. The position returned indexes that list,
        // giving the designation for the label and N_TYPE for mFsType.
        new CustomListAlert(SFAActivity.this, spnWorkType, "Select type", 0).setDialogResult(new CustomListAlert.OnMyDialogResult() {
            @Override
            public void finish(String result, final String value, int position) {

                // Clearing the text fires afterTextChanged while mFsType still holds the previous
                // type, so the watcher runs one query with the old filter before this callback
                // reloads the list with the new type.
                etSearch.getText().clear();
                // Column 1 is N_TYPE as text; "0" selects the ALL branch below.
                mFsType = spnWorkType.get(position)[1];
                tvType.setText(spnWorkType.get(position)[0]);

                // ALL re-applies the limit to types below the user's own, read again from
                // Elearn_UserInfo on each pick.
                if (mFsType.equalsIgnoreCase("0")) {
                    popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE " +
                            "n_type <" + Integer.parseInt(mDb.getData("SELECT c_fstype FROM Elearn_UserInfo WHERE c_fstype > 1").get(0)[0]) + " and N_Worked_Downloaded='0' order by c_name");

                }else{
                    // c_name like '%' matches every non-null name, so this lists all rows of
                    // exactly the picked type that are not yet downloaded.
                    popList = mDb.getData("SELECT distinct c_code,c_name,c_desig from Elearn_WorkWith WHERE " +
                            "n_type =" + mFsType + " and c_name like '%' and N_Worked_Downloaded='0' order by c_name");
                }
                list.clear();
                mItemList.clear();
                for (int i = 0; i < popList.size(); i++) {
                    final Workedwithclass workedwithclass = new Workedwithclass();
                    workedwithclass.setworkedWithCode(popList.get(i)[0]);
                    workedwithclass.setmworkwithName(popList.get(i)[1] + " (" + popList.get(i)[2] + ")");
                    workedwithclass.setmIsChecked(false);
                    mItemList.add(workedwithclass);
                }
                for (int i = 0; i < popList.size(); i++) {
                    list.add(popList.get(i)[1]);
                    Log.e("poplistvaluee",popList.get(i)[1]);
                }
                adap.notifyDataSetChanged();
            }
        });
    }


    public void startLocationTracker() {

        Context context = getApplicationContext();

        // These start/cancel helpers do nothing while the matching tracker field is null.
        if (alarm != null) {
            // SetAlarm is given the application context rather than the activity.
            alarm.SetAlarm(context);
        }
    }

    // cancel location tracker
    public void cancelLocationTracker() {
        Context context = getApplicationContext();

        // Cancelling also uses the application context, the same kind of context that was used to
        // set the alarm.
        if (alarm != null) {
            alarm.CancelAlarm(context);
        }
    }

    /**
     * Schedules the background sending of collected locations through GeoLocationSendBackground.
     */
    public void startSendLocationTracker() {
        Context context = getApplicationContext();

        if (sendLocation != null) {
            sendLocation.SetAlarmSend(context);
        }
    }

    /**
     * Stops the background location sending that startSendLocationTracker scheduled.
     */
    public void cancelSendLocationTracker() {
        Context context = getApplicationContext();

        if (sendLocation != null) {
            sendLocation.CancelAlarmSend(context);
        }
    }

    /**
     * Schedules offline data syncing through OfflineAutoSyncBackground. TaskDownload calls it when
     * auto sync or mobile notifications are enabled.
     */
    public void startOfflineDataSend() {
        Context context = getApplicationContext();

        if (sendOffline != null) {
            sendOffline.SetAlarmSend(context);
        }
    }

    /**
     * Cancels the offline sync alarm. TaskDownload calls it when both auto sync and mobile
     * notifications are off.
     */
    public void cancelOfflineDataSend() {
        Context context = getApplicationContext();

        if (sendOffline != null) {
            sendOffline.CancelAlarmSend(context);
        }
    }

    /**
     * Registers for CONNECTIVITY_ACTION only from API 23 up. Below that, nothing is registered
     * here.
     */
    private void registerNetworkBroadcastForNougat() {
        if (Build.VERSION.SDK_INT >= 24) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (Build.VERSION.SDK_INT >= 23) {
            registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

    }

    /**
     * Throws SettingNotFoundException when the setting is absent; callers then go ahead with the
     * download.
     */
    public int getLocationMode(Context context) throws Settings.SettingNotFoundException {
        // LOCATION_MODE is read from the secure settings table through the given context's content
        // resolver.
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.LOCATION_MODE);
    }

    /**
     * Shows msg in a CustomAlert. OK opens the system location source settings screen.
     */
    private void enableHighAccuracy(String msg) {
        CustomAlert customAlert = new CustomAlert(this);
        customAlert.singleChoiceAlert("Attention", msg, false);
        customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
                // Only opens the location settings; the download is not started here and must be
                // triggered again after the mode is changed.
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }

            @Override
            public void onCancelClickListener() {

            }
        });
    }



    /**
     * If several rows come back, the last row's flags win; with no rows every flag stays "0", so
     * only storage permissions are checked.
     */
    private void downloadcheckpermission() {
        // All three flags start at "0", so a missing column value means that feature's permission
        // is not requested.
        String c_GPS="0", N_Camra="0";
        String c_voice="0";
        // The columns come back as voice, GPS, camera. That is why loginAndValPermission receives
        // them reordered as camera, GPS, voice.
        List<String[]> data = mDb.getData("select c_voice_rec_active,N_GPS,n_camera from Elearn_UserInfo");
        for (int i = 0; i < data.size(); i++) {
            c_voice = data.get(i)[0];
            c_GPS=data.get(i)[1];
            N_Camra=data.get(i)[2];
        }
       loginAndValPermission(N_Camra,c_GPS, c_voice);
    }

    private void loginAndValPermission(String n_Camra, String c_gps, String c_voice) {
        // When something is missing, a request is issued and this returns false; the download then
        // continues from onRequestPermissionsResult with request code 1.
        boolean val=checkNewPermission(n_Camra, c_gps, c_voice);
        if (val){
            // The location-mode check applies only when both N_Geo_Track and N_GPS are "1";
            // otherwise the download starts directly.
            if (mDb.getData("SELECT N_Geo_Track FROM ELEARN_USERINFO").get(0)[0].equalsIgnoreCase("1") && mDb.getData("SELECT N_GPS FROM ELEARN_USERINFO").get(0)[0].equalsIgnoreCase("1")) {
                try {
                    // context is the application context set in onCreate. Reading the mode needs
                    // nothing specific to this activity.
                    int mode=getLocationMode(context);

                    // Battery-saving and device-only modes both fail this test and lead to the
                    // prompt instead of the download.
                    if (mode!= Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                        enableHighAccuracy("Change Location mode to High Accuracy");
                    } else {
                        downloadThreads();
                    }
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    downloadThreads();
                }
            } else {
                downloadThreads();
            }
        }
    }

    /**
     * Storage permissions are always checked; camera, both location permissions and audio only
     * when their flag is "1". Returns true only when nothing had to be requested.
     */
    public boolean checkNewPermission(String n_camra, String gps, String cvoice) {
        int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int result3 = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int result4 = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int result5 = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Missing permissions are gathered into one list, so the user sees a single system request
        // with code 1 instead of one per permission.
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (result1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (n_camra.equalsIgnoreCase("1")) {
            if (result2 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }
        }
        // Fine and coarse location are checked in separate blocks under the same flag, so either
        // or both can be added.
        if (gps.equalsIgnoreCase("1")) {
            if (result3 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        if (gps.equalsIgnoreCase("1")) {
            if (result5 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
        if (cvoice.equalsIgnoreCase("1")) {
            if (result4 != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
            return false;
        }
        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Defaults are 0, which equals PERMISSION_GRANTED, so a permission left out of the
                // request (for example CAMERA when n_camera is not "1") counts as granted in the
                // check below.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.CAMERA, 0);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, 0);
                perms.put(Manifest.permission.RECORD_AUDIO, 0);
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, 0);
                // An empty result array means the request was interrupted; nothing is started and
                // the user gets no prompt.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        // Each returned permission overwrites its default. This relies on
                        // permissions and grantResults being parallel arrays of the same length.
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        // The same location-mode gate as in loginAndValPermission, repeated so the
                        // download can continue from here once the user has answered the request.
                        if (mDb.getData("SELECT N_Geo_Track FROM ELEARN_USERINFO").get(0)[0].equalsIgnoreCase("1") && mDb.getData("SELECT N_GPS FROM ELEARN_USERINFO").get(0)[0].equalsIgnoreCase("1")) {
                            try {
                                int mode=getLocationMode(context);

                                if (mode!= Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                                    enableHighAccuracy("Change Location mode to High Accuracy");
                                } else {
                                    downloadThreads();
                                }
                            } catch (Settings.SettingNotFoundException e) {
                                e.printStackTrace();
                                downloadThreads();
                            }
                        } else {
                            downloadThreads();
                        }
                    } else {
                        // Any denial sends the user to this app's system settings page; the
                        // download is not retried from here.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
                return;
            }
        }
    }

    private void downloadThreads() {
        // A missing "New User" preference counts as a new user.
        if (pref.getBoolean("New User", true)){
            MyApplication.logite("00000", "NewUser");
            // The mode string is what TaskDownload.doInBackground compares against "new user" and
            // "old user".
            new TaskDownload().execute(new String[]{"new user"});
        }
        else {
            MyApplication.logite("00000", "OldUser");
            new TaskDownload().execute(new String[]{"old user"});
        }
    }

    private void requestPermissionsNew(String c_cam, String c_GPS, String c_voice) {
        // shouldShowRequestPermissionRationale is false both on the first request and after the
        // user chose not to be asked again; in that case the request goes straight out with code
        // 34, otherwise a snackbar explains first.
        boolean permissionAccessFineLocationApproved = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean permissionAccessCoarseLocationApproved = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!permissionAccessFineLocationApproved && !permissionAccessCoarseLocationApproved) {
            Log.e("PermissionCHIKKU","1111111");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION}, 34);
        } else {
            Log.e("PermissionCHIKKU","00000");
            showSnackbar(R.string.permission_rationale, android.R.string.ok,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityCompat.requestPermissions(SFAActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},
                                    34);
                        }
                    });
        }
    }

    /**
     * Method to start login and logout tracker
     */
    public void startSendLoginLogoutTracker() {
        // Uses the application context so the alarm is set independently of this activity.
        Context context = getApplicationContext();

        if (sendLoginLogout != null) {
            sendLoginLogout.SetAlarm(context);
        }
    }

    /**
     * Method to stop login and logout tracker
     */
    public void cancelSendLoginLogoutTracker() {
        // Cancels the login/logout alarm, using the same kind of context that set it.
        Context context = getApplicationContext();

        if (sendLoginLogout != null) {
            sendLoginLogout.CancelAlarm(context);
        }
    }


    /**
     * Returns false only when the setting is exactly "0"; any other value counts as mock locations
     * being enabled.
     */
    public static boolean isMockSettingsON(Context context) {
        // returns true if mock location enabled, false if not enabled.
        if (Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ALLOW_MOCK_LOCATION).equals("0"))
            return false;
        else
            return true;
    }


    private void showAlertDialog(int xml) {
        // The builder and the dialog are kept in fields. A second call replaces both references,
        // and the earlier dialog can no longer be dismissed through them.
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

    /**
     * Downloads data for the worked-with staff chosen in workWithDownload. strings[0] carries the
     * codes from the dialog: joined by ^ on OK, or the first stored fscode on Cancel. Fourteen
     * MangerDownloadData calls run on separate threads, the task waits for all of them and then
     * reports the shared toast_flg.
     */
    public class ManagerTask extends AsyncTask<String, Void, Void> {

        /**
         * This task's own progress dialog, which hides the activity's pdlg field of the same name.
         */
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

        /**
         * Building the task resets the activity's toast_flg to "success", so an earlier run's
         * error does not carry over. tempStatus here is the task's own field, and the thread
         * bodies declare locals of the same name.
         */
        public ManagerTask(){
            tempStatus="success";
            toast_flg="success";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The screen is kept on for the whole download, and onPostExecute clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // A spinner dialog shown for the whole download and dismissed in onPostExecute.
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

                // Fourteen independent downloads run in parallel, all sharing downloadMaster and
                // toast_flg. Any thread that fails can write toast_flg, and the last writer wins.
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
                            String tempStatus=downloadMaster.downloadSample_Mgr(strings[0],"noupdate");
                            // The raw status is stored first and then replaced, so only the
                            // olduser/error tag remains. onPostExecute only looks for the word
                            // error.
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

                            String tempStatus=downloadMaster.downloadDocRoleMst_Mgr(strings[0],"noupdate");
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
                            String tempStatus=downloadMaster.downloadOthers_Mgr(strings[0],"noupdate");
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
                            // Threads 3, 5, 6 and 8 to 13 tag failures as newuser/error, and the
                            // others use olduser/error. onPostExecute treats both the same,
                            // because it only tests whether toast_flg contains error.
                            String tempStatus=downloadMaster.downloadStockist_Mgr(strings[0],"noupdate");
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
                            String tempStatus=downloadMaster.downloadDoctor_Mgr(strings[0],"noupdate");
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

                            String tempStatus=downloadMaster.downloadSubarea_Mgr(strings[0],"noupdate");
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
                            String tempStatus=downloadMaster.downloadChemist_Mgr(strings[0],"noupdate");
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
                            String tempStatus=downloadMaster.downloadEPdt_Mgr(strings[0],"noupdate");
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

                            String tempStatus=downloadMaster.download_docDetails_Mgr(strings[0],"noupdate");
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

                            String tempStatus=downloadMaster.downloadDcrPdt_Mgr(strings[0],"noupdate");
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
                            // Unlike threads 0 to 9, this thread has no else branch and logs
                            // nothing when the setting is off.
                            String tempStatus=downloadMaster.downloadSurveyDoctorMapping(strings[0],"noupdate");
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


                        // downloadWorkContactMapping and downloadWorkGroupMaster take no
                        // arguments, so threads 11 and 12 do not depend on the selected codes.
                        String tempStatus=downloadMaster.downloadWorkContactMapping();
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


                        String tempStatus=downloadMaster.downloadWorkGroupMaster();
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


                        // This thread always runs and still passes strings[0], so even with
                        // N_Download_Worked_Data off the selected codes are used here.
                        String tempStatus=downloadMaster.downloadChemDocMapMgr(strings[0],"noupdate");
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
                // No thread was started, so the wait loop is skipped and onPostExecute sees
                // "nonetwork".
                toast_flg = "nonetwork";

            }
            return null;

        }


        /**
         * Runs on the main thread after every thread has ended, so toast_flg holds its final value
         * here.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // This clears the keep-screen-on flag set in onPreExecute, before any result dialog or
            // redirect.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // The task's own dialog is closed before any toast, alert or redirect.
            pdlg.dismiss();

            // toast_flg is set to "success" when the task is made and written only on failure or
            // when there is no network.
            if (toast_flg.contains("error")) {

            }
            // "nonetwork" is set only when the connectivity check fails before any thread starts,
            // so nothing was downloaded.
            if (toast_flg.equalsIgnoreCase("nonetwork")){
                pageRedirect();
                Toast.makeText(SFAActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();

            }
            else if(toast_flg.contains("error")){
                // On error, no redirect happens. The user stays on the login screen with this
                // alert, and the New User and Pending Data flags are cleared only when OK is
                // pressed.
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
                // A full success redirects through the menu already stored by TaskDownload, then
                // shows the toast.
                pageRedirect();

                Toast.makeText(SFAActivity.this, "Download completed", Toast.LENGTH_SHORT).show();


            }

        }


    }

    /**
     * Called from the last download thread of both the new-user and old-user paths, so it runs off
     * the main thread.
     */
    public String downloadCircluarDocuments() {

        String toast_flg = "success";
        // A transaction is opened only above API 15 (ICE_CREAM_SANDWICH_MR1).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            mDb.beginTransact();

        MyApplication.logite("CIRCULAR-DOWNLOAD", "11111");
        // The circular download is started by calling the method of the same name on a new
        // DownloadCircularNew, with this activity passed in.
        DownloadCircularNew downloadCircularNew = new DownloadCircularNew();
        downloadCircularNew.DownloadCircularNew(this);

        // "success" is returned whatever the circular download did; the download task's own
        // toast_flg is left as its threads set it.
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
        // The settings request carries exactly the one location request, so the check covers the
        // interval and high-accuracy priority set above.
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Request code 0 and the fixed action mean every call returns the same PendingIntent. This
     * lets removeLocationUpdates and removeActivityUpdates match the one registered earlier.
     * FLAG_UPDATE_CURRENT keeps its extras current.
     */
    private PendingIntent getPendingIntent() {
        // The receiver is named explicitly, so only LocationUpdatesBroadcastReceiver in this app
        // gets these updates.
        Intent intent = new Intent(this, LocationUpdatesBroadcastReceiver.class);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the receiver even when the app is
        // in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setAction("com.caldevex.location_track.action.PROCESS_UPDATES");
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Starts ("1") or stops ("0") both location and activity-recognition updates. Any other
     * isStart value leaves the current registrations as they are.
     */
    @SuppressLint("MissingPermission")
    private void changeStatusAfterGetLastLocation(String isStart,String withSource)
    {
        // requestLocationUpdates needs location permission at runtime. The SuppressLint above only
        // silences the lint warning.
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
            // The success listener is empty; only failures are logged.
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
            // On stop, the stored flag is cleared before the updates are removed, and
            // Utils.removeNotification is called with the application context.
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
                            // Once the settings check passes, registration happens through the
                            // same start path with the source "Manual".
                            changeStatusAfterGetLastLocation("1","Manual");
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // The cast assumes every failure from checkLocationSettings is an
                            // ApiException.
                            int statusCode = ((ApiException) e).getStatusCode();
                            // Only the three listed status codes are handled. Any other code falls
                            // out of the switch without logging.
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

    /**
     * Adapter over mItemList. getItem returns null and getItemId returns 0, so callers can only
     * use the position. Each row's check box carries the code as its tag and the name with
     * designation as its label.
     */
    public class Task_View extends BaseAdapter {
        Context mContext;
        LayoutInflater inflator;
        String data;
        String workwithsize = "";
        String workwithselected = "";

        public Task_View(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return mItemList.size();

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            // A new row is inflated on every call and convertView is not reused. A fresh listener
            // is therefore attached each time, and no recycled row keeps an old one.
            View rowView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_taskviewworkedwith, parent, false);


            final CheckBox chkBoxTxt = (CheckBox) rowView.findViewById(R.id.chk_workwith);

            final Workedwithclass model = mItemList.get(position);


            chkBoxTxt.setTag(model.getworkedWithCode());

            chkBoxTxt.setText(model.getworkwithrName());


            // The tick state is restored before the listener is attached, so restoring it does not
            // fire onCheckedChanged.
            chkBoxTxt.setChecked(mItemList.get(position).getmIschecked());


            chkBoxTxt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mItemList.get(position).setmIsChecked(isChecked);

                    // Quotes are doubled so a code cannot break out of the SQL literal
                    String workedWithCode = String.valueOf(model.getworkedWithCode()).replace("'", "''");

                    if (isChecked) {

                        // Each tick adds one Checking_model with flag "1". The OK and Cancel
                        // handlers only read entries whose flag is "1".
                        Checking_model checkingModel = new Checking_model();
                        checkingModel.setTag(model.getworkedWithCode());
                        checkingModel.setCheck("1");
                        checking_models.add(checkingModel);

                        // fsCode falls back to "n.a" and has its quotes doubled, the same way as
                        // the worker code.
                        String fsCode = String.valueOf(pref.getString("fscode", "n.a")).replace("'", "''");
                        mDb.execSQL("UPDATE Elearn_WorkWith SET N_Worked_Downloaded='1' WHERE c_code IN ('" + workedWithCode + "')");
                        // Checking any code also marks the user's own fscode as downloaded; "n.a"
                        // is used when no fscode is stored.
                        mDb.execSQL("UPDATE Elearn_WorkWith SET N_Worked_Downloaded='1' WHERE c_code IN ('" + fsCode + "')");
                    }
                    if (!isChecked) {

                        // Entries are matched case-insensitively against the tag set when the box
                        // was checked.
                        for (int i = checking_models.size() - 1; i >= 0; i--) {
                            // Walking the list backwards lets remove(i) run without skipping the
                            // element that shifts into slot i.
                            if (checking_models.get(i).getTag().equalsIgnoreCase(model.getworkedWithCode())) {
                                checking_models.remove(i);

                            }
                        }
                        // Unchecking resets only this code; the fscode row set on checking stays
                        // at '1'.
                        mDb.execSQL("UPDATE Elearn_WorkWith SET N_Worked_Downloaded='0' WHERE c_code IN ('" + workedWithCode + "')");
                        model.setmIsChecked(false);

                    }

                }
            });
            return rowView;


        }

    }

    /**
     * Fetches the app's store page with Jsoup in the background and compares the listed version
     * with currentVersion. A difference opens showUpdateDialog on the main thread.
     */
    private class GetLatestVersion extends AsyncTask<String, String, JSONObject> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                // The package name is a fixed string here, while showUpdateDialog uses
                // getPackageName().
                Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + "com.caldevex.sfa").get();
                // Reads the version from the store page's softwareVersion element; if the fetch
                // fails or the element is absent, the exception is caught and latestVersion keeps
                // its previous value.
                latestVersion = doc.getElementsByAttributeValue("itemprop", "softwareVersion")
                        .first()
                        .text();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is passed through the latestVersion field; the returned object is always
            // empty.
            return new JSONObject();
        }

        /**
         * Runs on the main thread, where showing the update dialog is allowed.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            // Null means no version was read, so no dialog is shown.
            if (latestVersion != null) {
                // Any case-insensitive difference shows the dialog, whether the store version is
                // newer or older.
                if (!currentVersion.equalsIgnoreCase(latestVersion)) {


                    showUpdateDialog();
                }

            }

            super.onPostExecute(jsonObject);
        }
    }


    /**
     * Runs after login with "new user" or "old user". It records a login row locally, and on the
     * server when reachable. A new user then gets 55 download threads; an existing user gets stale
     * local entries deleted, an update check and multiThread. Afterwards it sets isDownloaded and
     * CommonVariable.ISPHONEORDER. onPostExecute updates flags from toast_flg, stores navigation
     * data, sets up the trackers and redirects or opens the worked-with dialog.
     */
    public class TaskDownload extends AsyncTask<String, String, Void> {
        /**
         * network_error_count and flag are task fields shared by every thread this task starts.
         */
        int network_error_count;
        boolean flag;
        DownLoadClass DlC = new DownLoadClass();
        /**
         * Built when the task object is constructed, so pref and mDb must be ready before new
         * TaskDownload() is called. Every thread shares this one instance.
         */
        DownloadData downloadMaster = new DownloadData(mDb, pref, SFAActivity.this);
        String serverDateDownload = "";
        String message = "";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd:MMMM:yyyy HH:mm:ss aa");
        long startTimeA, endTimeA;
        /**
         * Skip branches write "success" into this shared field. Download branches declare a local
         * of the same name, so the two never mix.
         */
        String tempStatus = "success";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // These are reset in onPreExecute, on the main thread, before doInBackground starts
            // any thread.
            flag = false;
            network_error_count = 0;
            // Start time of the download, taken before the dialog is shown.
            startTimeA = System.currentTimeMillis();

            // Keeps the screen from sleeping while the download runs.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(SFAActivity.this, R.drawable.spinner_4);
            // "New User" defaults to true, so a missing preference shows the import title.
            if (pref.getBoolean("New User", true)) {
                pdlg.setTitle("Importing Data From Server");
            } else {
                pdlg.setTitle("Checking for Updates..");
            }

            pdlg.show();
            // The transaction is opened here only on API level 15 and below.
            if (Build.VERSION.SDK_INT <= 15) {

                // On API 15 and below the transaction is opened here, on the main thread, and
                // closed in onPostExecute.
                mDb.beginTransact();
            }
        }

		/**
		 * File downloader used by thread 21 of the new-user path for the document files.
		 */
		DownLoadClass downLoader = new DownLoadClass();

		@Override
		protected Void doInBackground(String... FLAG) { 
			MyApplication.logite("LOGIN-HIT-COUNT", "SENDDDDDDDDDD");

			// Elearn_modified_date is populated when it holds fewer than 27 rows.
			if(((mDb.getUserData("Elearn_modified_date","_id")).length) <27){			
				mDb.populateMDtable();
			}

			// Locale.ENGLISH keeps the uppercase fscode free of locale-specific case rules, such
			// as the dotted and dotless i.
			AppFunction.saveSession(pref.getString("fscode", "n.a")
					.toUpperCase(Locale.ENGLISH).trim(), mDb, true);

			// Row _id 1 supplies the name stored for the navigation header in onPostExecute. [0]
			// throws if that row is missing.
			username =  mDb.getUserData("Elearn_UserInfo", "c_fsname","_id = 1", "_id")[0];
			// sqlEscapeString quotes and escapes the fscode, so it enters the WHERE clause as one
			// SQL string literal.
			fs_hq = mDb.getUserData("Elearn_UserInfo", "c_areaname", "c_fscode = "
					+ DatabaseUtils.sqlEscapeString(pref.getString("fscode", "n.a")),"_id")[0];
			// The stored user ID, used as the first field of both login records.
			String logindetails = mDb.getUserData("Elearn_UserInfo", "c_userid","_id = 1", "_id")[0];
			// Device text: manufacturer, model, release and the SDK level's version code name,
			// separated by spaces. The ANDROID_ID is appended in parentheses below.
			String device_id = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL+" " + android.os.Build.VERSION.RELEASE+" " +AlarmManagerBroadcastReceiver.versionCodeName(android.os.Build.VERSION.SDK_INT);
			// context must be assigned before the task runs, because the ANDROID_ID lookup uses
			// its content resolver.
			String device_id_hardware=  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// The timestamp for the local login row, formatted as yyyy-MM-dd HH:mm:ss in the
			// device's locale.
			String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
			// Both branches insert the same login row, with C_LOGIN_LOGOUT "1" and c_status "0".
			// Only the online branch also sends the login to the server.
			if (AppFunction.checkInternet(pref.getString("company","www.server.example"))) {

				// A GPSTracker is created before the coordinates are read. Its latitude and
				// longitude go into both the local row and the 928 record.
				gpsTracker = new GPSTracker(SFAActivity.this);
				try {

					// Layout is userid, two tildes, then
					// latitude~longitude~device(androidId)~ANDROID-783.
					String login_logout_details = logindetails + "~~"+ gpsTracker.getLatitude() + "~"+ gpsTracker.getLongitude() + "~"
							+ device_id + "(" + device_id_hardware + ")" + "~"
							+ "ANDROID-783";

					// The 8 equals the number of columns and values passed. The row is stored
					// before any server call, so it stays even if sending fails.
					mDb.insertData(
							8,
							new String[]{ "c_userid", "N_latitude", "N_longitude", "c_deviceId","C_APP_VERSION","C_LOGIN_LOGOUT","c_status","n_currentTime" },
							new String[]{ logindetails , String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), device_id + "(" + device_id_hardware + ")", "ANDROID-783","1","0",currentDateTimeString },
							"Tbl_Login_Logout");
					// Stored login and logout rows are read to build Server_Data, which only
					// appears in the log line below.
					commonDbFetch db = new commonDbFetch();
					String[] result = null;
					List<?> ll = db.getLoginLogData();

					// Each row contributes fields 1 to 6 joined by "~" and ended by "^". Field 0
					// is left out, and no rows gives an empty string. For example, two rows give
					// "a~b~c~d~e~f^g~h~i~j~k~l^".
					String Server_Data = "";
					if (ll.size() > 0) {

						for (int i = 0; i < ll.size(); i++) {
							{
								result = (String[]) ll.get(i);
								Server_Data += result[1] + "~" + result[2] + "~"
										+ result[3] + "~" + result[4] + "~"
										+ result[5] + "~" + result[6] + "^";
							}
						}

					}

					// INSERT_LOGIN sends userid~androidId. If this call throws, the 928 call below
					// is skipped and the exception is only printed.
					webservice.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
							new String[] { pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),
									"INSERT_LOGIN", logindetails + "~" + device_id_hardware },
									pref.getString("company", "n.a"));
					MyApplication.logite("ALARMMSENDDCHHHH",logindetails +"~|"+ Server_Data);
					// The 928 record carries login_logout_details, built above from the user ID,
					// coordinates and device text.
					webservice.SoapAction(new String[] { "companyID", "fscode", "indexno", "data" },
							new String[] { pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),
									"928", login_logout_details },
									pref.getString("company", "n.a"));

				} catch (Exception e) {
					// Errors are printed and swallowed, so a failed send never stops the
					// mode-specific work below.
					e.printStackTrace();
				}
			} 
			else {
				// Offline, the same row is stored but nothing is sent.
				gpsTracker = new GPSTracker(SFAActivity.this);
				mDb.insertData(
						8,
						new String[]{ "c_userid", "N_latitude", "N_longitude", "c_deviceId","C_APP_VERSION","C_LOGIN_LOGOUT","c_status","n_currentTime" },
						new String[]{ logindetails , String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), device_id + "(" + device_id_hardware + ")", "ANDROID-783","1","0",currentDateTimeString },
						"Tbl_Login_Logout");
			}
			/*************************************************************
			 * New user
			 */
			if(FLAG[0].equalsIgnoreCase("new user")){
				MyApplication.logite("User_format", "NEW_USER");
				// Folders are created before any thread writes files into them.
				createDir();
				// The starting status for the new-user path. A failing thread replaces it with
				// newuser/error, or with a raw status in the slide thread, and onPostExecute acts
				// on the final value.
				toast_flg = "newuser";
				// commit writes synchronously. This is acceptable here because doInBackground runs
				// off the main thread.
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("newUserCheck", "newuser");
				editor.commit();
				newuser = true;
				// One slot per download, indices 0 to 54. Every thread is started before the wait
				// loop below. Adding a download means raising both this size and the 55 in the
				// wait loop.
				Thread thread[] = new Thread[55];

				// This message is published once before the threads start. "Downloading Slides..."
				// follows after threads 0 to 21 are already running.
				MESSAGE = "Downloading data.....";
				publishProgress(new String[] { MESSAGE });
				thread[0] = new Thread(new Runnable() {
					public void run() {
						// Each new-user thread calls one DownloadData method. On failure it writes
						// the raw status and then newuser/error into toast_flg, so the tag is what
						// remains.
						String tempStatus = downloadMaster.downloadworkType();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[0].start();
				thread[1] = new Thread(new Runnable() {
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
					public void run() {
						// The master is skipped and counted as success when N_Download_Worked_Data
						// is "1" (also the default when unset) and isManager() is true. Threads 7,
						// 10, 12 to 16, 18, 42, 46 and 49 use the same check.
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()){
							tempStatus = "success";
						}	
						else{
							String tempStatus = downloadMaster.downloadSubarea();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}	
					}
				});
				thread[3].start();
				thread[4] = new Thread(new Runnable() {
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
					public void run() {
						String tempStatus = downloadMaster.downloadDiveMst();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[5].start();
				

				//----------------icon
				thread[6] = new Thread(new Runnable() {
					public void run() {
						// Icon handling depends on downloadDscaType. Only when it succeeds does
						// the thread go on to the ICON row of Elearn_modified_date.
						String tempStatus = downloadMaster.downloadDscaType();
						int ver = 0;
						if (!tempStatus
								.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
							ver = 0;
						} else {
							ver = 1;
						}
						if (ver != 0){
							// UNION merges the enabled and disabled image names into one list
							// without duplicates.
							String imagename[] = mDb.rawQuery("SELECT C_IMAGE_ENABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE UNION " +
									"SELECT C_IMAGE_DISABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE","C_IMAGE");
							count = imagename.length;
							count = 0;
							if (count != 0) {
								mDb.updateData("Elearn_modified_date",
										new String[] { "d_date",
										"n_flag" }, new String[] {
										date,"0" }, "ICON");
								flag = true;
								pdfStatus = "success";
								network_error_count = 0;
								DownloadIcon icon = new DownloadIcon();
								for (int i = 0; i < count; i++) {

									if (!AppFunction
											.checkInternet(pref
													.getString("company",
															"www.server.example"))) {
										network_error_count++;
									}
									if (network_error_count > 2) {
										return;
									}

									String status = icon.downloadFiles(imagename[i], SFAActivity.this, pref, mDb);
									if (!status
											.equalsIgnoreCase("success")) {

									} else {

									}
								}
								if (pdfStatus
										.equalsIgnoreCase("success")) {
									flag = true;
								} else {
									flag = false;
									toast_flg = "newuser/error";
								}
								if (flag) {
									mDb.updateData("Elearn_modified_date",
											new String[] { "d_date",
											"n_flag" }, new String[] {
											date
											+ " "
											+ Calendar
											.getInstance()
											.get(Calendar.HOUR_OF_DAY)
											+ ":"
											+ Calendar
											.getInstance()
											.get(Calendar.MINUTE)
											+ ":"
											+ Calendar
											.getInstance()
											.get(Calendar.SECOND)
											+ "."
											+ Calendar
											.getInstance()
											.get(Calendar.MILLISECOND),
											"1" }, "ICON");

								}
							} else {
								// Stamps the ICON row with date plus the current unpadded time and
								// sets flag 1.
								mDb.updateData("Elearn_modified_date",
										new String[] { "d_date",
										"n_flag" }, new String[] {
										date
										+ " "
										+ Calendar.getInstance().get(
												Calendar.HOUR_OF_DAY)
												+ ":"
												+ Calendar.getInstance().get(
														Calendar.MINUTE)
														+ ":"
														+ Calendar.getInstance().get(
																Calendar.SECOND)
																+ "."
																+ Calendar.getInstance().get(
																		Calendar.MILLISECOND),
																"1" }, "ICON");
							}
						}
					}

				});
				thread[6].start();

				thread[7] = new Thread(new Runnable() {
					public void run() {

						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()){
							tempStatus = "success";}
						else{
							// The doctor master follows the same manager skip rule as thread 3.
							String tempStatus = downloadMaster.downloadDoctor();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}


					}
				});
				thread[7].start();

				thread[8] = new Thread(new Runnable() {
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
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()){
							tempStatus = "success";}
						else{
							String tempStatus = downloadMaster.downloadDocRoleMst();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}


					}
				});
				thread[10].start();
				
				thread[11] = new Thread(new Runnable() {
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
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()){
							tempStatus = "success";}
						else{
							String tempStatus = downloadMaster.downloadStockist();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}	
					}
				});
				thread[12].start();

				thread[13] = new Thread(new Runnable() {
					public void run() {

						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()){
							tempStatus = "success";}
						else{
							String tempStatus = downloadMaster.downloadChemist();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}

					}
				});
				thread[13].start();

				thread[14] = new Thread(new Runnable() {
					public void run() {

						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()){
							tempStatus = "success";}
						else{
							String tempStatus = downloadMaster.downloadOthers();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}

					}
				});
				thread[14].start();

				thread[15] = new Thread(new Runnable() {
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()){
							tempStatus = "success";}
						else{
							String tempStatus = downloadMaster.downloadEPdt();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}

					}

				});
				thread[15].start();

				thread[16] = new Thread(new Runnable() {
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()){
							tempStatus = "success";}
						else{
							String tempStatus = downloadMaster.downloadDcrPdt();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}
					}

				});
				thread[16].start();

				thread[17] = new Thread(new Runnable() {
					public void run() {

						/*
						 * Competitor pdt List Option Download
						 */
						String tempStatus = downloadMaster.downloadCompPdt();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}

					}
				});
				thread[17].start();

				thread[18] = new Thread(new Runnable() {
					public void run() {

						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()){
							tempStatus = "success";}
						else{
							String tempStatus = downloadMaster.downloadSample();
							if (!tempStatus.equalsIgnoreCase("success")) {
								toast_flg = tempStatus;
								toast_flg = "newuser/error";
							}
						}

					}
				});
				thread[18].start();

				thread[19] = new Thread(new Runnable() {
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
					public void run() {
						String tempStatus = downloadMaster.downloadMTP();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[20].start();

				thread[21] = new Thread(new Runnable() {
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

						// network_error_count is a task field, so this thread shares it with
						// thread 6. It is reset to 0 here before this thread's own file loop.
						network_error_count = 0;
						if (flag) {
							// Distinct names only, so a file listed by several rows is downloaded
							// once.
							pdf_filenames = mDb.getUserDataDistinct("Elearn_dwr_srd", "c_document_file_name");
							int fileCount = pdf_filenames.length;
							if (fileCount != 0) {
								// The PDF row is set to flag 0 before any file is fetched. An
								// interrupted run therefore leaves it marked incomplete, and flag
								// 1 is written only after every file succeeds.
								mDb.updateData("Elearn_modified_date",
										new String[] { "d_date",
										"n_flag" }, new String[] {
										date,"0" }, "PDF");
								flag = true;
								pdfStatus = "success";
								for (int i = 0; i < fileCount; i++) {
									if (!AppFunction
											.checkInternet(pref
													.getString("company",
															"www.server.example"))) {
										network_error_count++;
									}
									// network_error_count is never reset inside the loop, so it
									// counts failed checks across all files, not consecutive ones.
									// The third failed check ends the thread with the PDF row
									// still at flag 0.
									if (network_error_count > 2) {
										toast_flg = "newuser/error";
										return;
									}

									// Files are fetched one at a time on this thread with
									// downLoader. A long list keeps thread 21 running after the
									// others have ended, and the wait loop waits for it.
									String status = downLoader.downloadFiles(
											pdf_filenames[i], SFAActivity.this,
											pref, mDb);
									if (!status
											.equalsIgnoreCase("success")) {
										// pdfStatus keeps the status of the last failed file. Any
										// single failure keeps the PDF row from reaching flag 1.
										pdfStatus = status;
									}
								}
								if (pdfStatus
										.equalsIgnoreCase("success")) {
									flag = true;
								} else {
									flag = false;
									toast_flg = "newuser/error";
								}
								if (flag) {
									// The stamp is date, a space, then unpadded time parts. For
									// example, 09:05:03.007 is written as "9:5:3.7".
									mDb.updateData("Elearn_modified_date",
											new String[] { "d_date",
											"n_flag" }, new String[] {
											date
											+ " "
											+ Calendar
											.getInstance()
											.get(Calendar.HOUR_OF_DAY)
											+ ":"
											+ Calendar
											.getInstance()
											.get(Calendar.MINUTE)
											+ ":"
											+ Calendar
											.getInstance()
											.get(Calendar.SECOND)
											+ "."
											+ Calendar
											.getInstance()
											.get(Calendar.MILLISECOND),
											"1" }, "PDF");

								}
							} else {

								// With no PDF names in Elearn_dwr_srd, the PDF row is stamped
								// complete straight away.
								mDb.updateData("Elearn_modified_date",
										new String[] { "d_date",
										"n_flag" }, new String[] {
										date
										+ " "
										+ Calendar.getInstance().get(
												Calendar.HOUR_OF_DAY)
												+ ":"
												+ Calendar.getInstance().get(
														Calendar.MINUTE)
														+ ":"
														+ Calendar.getInstance().get(
																Calendar.SECOND)
																+ "."
																+ Calendar.getInstance().get(
																		Calendar.MILLISECOND),
																"1" }, "PDF");

							}
						}
					}
				});
				thread[21].start();

				// Only the progress text changes here; threads 0 to 21 keep running.
				MESSAGE = "Downloading Slides...";

				publishProgress(new String[] { MESSAGE });
				thread[22] = new Thread(new Runnable() {
					public void run() {
						String tempStatus = downloadMaster.downloadSlideDetails();
						// Slide files are fetched only after the slide details succeed. A failure
						// here sets toast_flg to the raw status, without "newuser/error".
						if (tempStatus.equalsIgnoreCase("success")) {
							tempStatus = downloadMaster.downloadSlides();
						}
						if (!tempStatus.equalsIgnoreCase("success")) {

							toast_flg = tempStatus;

						}

					}
				});
				thread[22].start();

				thread[23] = new Thread(new Runnable() {
					public void run() {
						// flag is shared by all threads. The last thread to write it decides its
						// value, whatever the others reported.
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
					public void run() {

						// Like every thread here, this one ends before onPostExecute calls menu()
						// and reads elearn_menu.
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
					public void run() {						
						String tempStatus = downloadMaster.downloadMtpdetail();
						if (!tempStatus.equalsIgnoreCase("success")) {

							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[32].start();
				thread[33] = new Thread(new Runnable() {
					public void run() {						
						String tempStatus = downloadMaster.downloadCompSetup();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[33].start();
				
				thread[34] = new Thread(new Runnable() {
					public void run() {						
						// The new-user variant of the video details download. multiThread passes
						// "old_user" instead.
						String tempStatus = downloadMaster.downloadVideodetails("new_user");
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[34].start();

				thread[35] = new Thread(new Runnable() {
					public void run() {						
						String tempStatus = downloadMaster.downloadProductsampleflag();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[35].start();

				thread[36] = new Thread(new Runnable() {
					public void run() {						
						String tempStatus = downloadMaster.downloadfsnamedate();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[36].start();

				thread[37] = new Thread(new Runnable() {
					public void run() {						
						String tempStatus = downloadMaster.downloadHolidays();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
						}
					}
				});
				thread[37].start();



				thread[38] = new Thread(new Runnable() {
					public void run() {						
						String tempStatus = downloadMaster.downloadSundays();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
							
						}
					}
				});
				thread[38].start();



				thread[39] = new Thread(new Runnable() {
					public void run() {						
						String tempStatus = downloadMaster.download_mtp_flag_monthwise();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";

						}
					}
				});
				thread[39].start();

				thread[40] = new Thread(new Runnable() {
					public void run() {						
						String tempStatus = downloadMaster.downloadsundayholidays();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";

						}
					}
				});
				thread[40].start();
				
				thread[41] = new Thread(new Runnable() {
					public void run() {						
						String tempStatus = downloadMaster.productsamplemandatoryMCR();
						if (!tempStatus.equalsIgnoreCase("success")) {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
							flag = false;
						} else {
							flag = true;
						}
					}
				});
				thread[41].start();				
				
				thread[42] = new Thread(new Runnable() {
					public void run() {		
						// The doctor details download follows the same manager skip rule as thread
						// 3.
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()){
							tempStatus = "success";}
						else{
							String tempStatus = downloadMaster.download_docDetails();
							
							if (tempStatus.equalsIgnoreCase("success")) {
								flag = true;
							} else {
								toast_flg = tempStatus;
								
								toast_flg = "newuser/error";
								flag = false;
							}
						}
					}
				});
				thread[42].start();
				
				thread[43] = new Thread(new Runnable() {
					public void run() {		
						String tempStatus = downloadMaster.downloadMtpListHetero();
						
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}
					}
				});
				thread[43].start();
				
				thread[44] = new Thread(new Runnable() {
					public void run() {		
												String tempStatus = downloadMaster.downloadMtpChange();
											
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}
					}
				});
				thread[44].start();
				
				thread[45] = new Thread(new Runnable() {
					public void run() {		
												String tempStatus = downloadMaster.downloadMtpdetailHetero();
								
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}
					}
				});
				thread[45].start();

				thread[46] = new Thread(new Runnable() {
					public void run() {		
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()){
							tempStatus = "success";}
						else{
						String tempStatus = downloadMaster.downloadChemDocMap();
						
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}
						}
					}
				});
				thread[46].start();
				thread[47] = new Thread(new Runnable() {
					public void run() {		
						
						String tempStatus = downloadMaster.downloadJointWorkWihData();
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}
					}
				});
				thread[47].start();
				thread[48] = new Thread(new Runnable() {
					public void run() {		
						
						String tempStatus = downloadMaster.downloadVillageMaster();
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}
					}
				});
				thread[48].start();

				thread[49] = new Thread(new Runnable() {
					public void run() {			
						 if(pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()){
							tempStatus = "success";
						}else{
							String tempStatus = downloadMaster.downloadSurveyDoctorMapping();
							if (tempStatus.equalsIgnoreCase("success")) {
								flag = true;
							} else {
								toast_flg = tempStatus;
								
								toast_flg = "newuser/error";
								flag = false;
							}
						}												
					}
				});
				thread[49].start();

				thread[50] = new Thread(new Runnable() {
					public void run() {			
						
						String tempStatus = downloadMaster.downloadSurveyQuestions();
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}											
					}
				});
				thread[50].start();

				thread[51] = new Thread(new Runnable() {
					public void run() {		
						String tempStatus = downloadMaster.downloadSurveyMaster();
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}											
					}
				});
				thread[51].start();

				thread[52] = new Thread(new Runnable() {
					public void run() {		
						String tempStatus = downloadMaster.downloadSurveyQuestionMapping();
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							
							toast_flg = "newuser/error";
							flag = false;
						}											
					}
				});
				thread[52].start();

				thread[53] = new Thread(new Runnable() {
					public void run() {		
						String tempStatus = downloadMaster.downloadPatientSelfMapping();
						if (tempStatus.equalsIgnoreCase("success")) {
							flag = true;
						} else {
							toast_flg = tempStatus;
							toast_flg = "newuser/error";
							flag = false;
						}											
					}
				});
				thread[53].start();
				
				thread[54] = new Thread(new Runnable() {
					  public void run() {        
					   String tempStatus = downloadMaster.downloadAdminMessage();
					   // downloadCircluarDocuments runs whatever the admin-message result, and its
					   // return value is ignored. Only the admin-message status can change
					   // toast_flg.
					   downloadCircluarDocuments();
					   if (tempStatus.equalsIgnoreCase("success")) {
					    flag = true;
					   } else {
					    toast_flg = tempStatus;
					    
					    toast_flg = "newuser/error";
					    flag = false;
					   }         
					  }
					 });
					 thread[54].start();
				
				
				// wait until every started download thread has terminated
				boolean all_thread_complete = false;
				// The polling loop has no sleep, so this background thread stays busy until the
				// last download ends.
				int thread_completed = 0;
				// Null slots are skipped, so only started threads are awaited. The loop keeps
				// checking all 55 slots until every one reports TERMINATED, and only then does
				// doInBackground go on to the checks after the branches.
				while (all_thread_complete == false) {
					thread_completed = 1;
					for (int i = 0; i < 55; i++) {
						if (thread[i] != null ) {
							if (!thread[i].getState().equals(Thread.State.TERMINATED)) {
								thread_completed = 0;
							}
						}
					}if (thread_completed == 1) {
						all_thread_complete = true;
					} else {
						all_thread_complete = false;
					}
				}
			}  // ------------ New User end
			/*************************************************************
			 * Last Login
			 */
			else if (FLAG[0].equalsIgnoreCase("last login")) {

			}  		// ------------ Last Login end
			/*************************************************************
			 * OLD_USER
			 */		
			else if (FLAG[0].equalsIgnoreCase("old user")) {
				
				// The old-user path: delete stale local entries, then check for updates and
				// download changes when the server is reachable.
				MyApplication.logite("User_format", "OLD_USER");
				// The mode is recorded in "newUserCheck" before any update or deletion, so it is
				// set even if later steps fail.
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("newUserCheck", "old user");
				editor.commit();
				// OLD_USER
				String lockDate = mDb.rawQuery(
						"SELECT CASE MAX(C_LOCKDAYS, C_DCR_LOCKDAYS) " +
								"WHEN 0 THEN 3 ELSE MAX(C_LOCKDAYS, C_DCR_LOCKDAYS) END AS LOCK FROM ELEARN_USERINFO",
								"LOCK")[0];
				
				// lockDate is the larger of C_LOCKDAYS and C_DCR_LOCKDAYS, with 0 replaced by 3.
				// For example, 0 and 0 give 3, and 10 and 60 give 60, which the cap below lowers
				// to 45. toast_flg starts as "olduser" for this path.
				toast_flg = "olduser";
				// Lock days is capped at 45, so 60 becomes 45 and 10 stays 10.
				if(Integer.parseInt(lockDate) > 45){
					lockDate = "45";
				}
						
				// The deletion runs before the internet check, so it happens whether or not the
				// server is reachable.
				new DeleteLocalEntry(SFAActivity.this, lockDate, mDb).deleteFiles();
				if (AppFunction.checkInternet(pref.getString("company",
						"www.server.example"))) {

					MESSAGE = "Checking updates....";
					// The progress value is the key "checkingupdate", not the MESSAGE text set
					// just above.
					publishProgress(new String[] { "checkingupdate" });

					// Constructed only for its side effects; the instance is not kept.
					new AutoUpdate(SFAActivity.this, mDb, pref);

					MESSAGE = "Downloading updates....";

					// multiThread returns only after all its threads have ended, so the
					// unsent-data check below sees the refreshed tables.
					multiThread();
					// toast_flg changes here only when unsent data exists and the "Pending Data"
					// preference is true. An unset "autosend" counts as enabled.
					if (CommonFunction.checkUnsendData(mDb, 0)
							&& pref.getBoolean("Pending Data", false)) {
						if (pref.getString("autosend", "enabled")
								.equalsIgnoreCase("enabled")) {
							// Auto-send enabled reports uploadSuccess, which onPostExecute uses to
							// clear Pending Data. Otherwise showunsendAlert is reported, and
							// onPostExecute has no branch for it.
							toast_flg = "uploadSuccess";
						} else {
							toast_flg = "showunsendAlert";

						}
					}
				} else {
					// Without a connection, no updates are fetched and the unsent-data check is
					// skipped.
					toast_flg = "nointernet";
				}
			}  		// ------------ OLD_USER end


				// isDownloaded stays false while the category row '102E' still has N_FLAG 0.
				if (mDb.rawQuery(
						"SELECT _ID FROM ELEARN_MODIFIED_DATE_CAT WHERE C_TABLE_INDEX = '102E' AND N_FLAG = 0",
						"_id").length > 0) {
					// This runs after both the new-user and old-user branches, and also for "last
					// login", whose branch is empty.
					isDownloaded = false;
				} else {
					isDownloaded = true;

				}
				
				// phone order flag: set when both subareas and doctors exist for this fs code
				
				List<?> sub_area_list = mDb.getData("SELECT C_CODE as c_code FROM Elearn_Subarea WHERE C_FSCODE = "+DatabaseUtils.sqlEscapeString(pref.getString("fscode", "n.a")));
				// Both lookups escape the fscode with sqlEscapeString, so it enters the query as
				// one quoted literal.
				List<?> doc_list = mDb.getData("SELECT C_CODE as c_code FROM Elearn_Doctor WHERE C_FSCODE = "+DatabaseUtils.sqlEscapeString(pref.getString("fscode", "n.a")));
				
				// The phone order flag needs both lists to be non-empty. Either one empty clears
				// it.
				if((sub_area_list.size() > 0) && (doc_list.size()>0)){
					// A static flag, so other screens read the result of the latest download.
					CommonVariable.ISPHONEORDER = true;
					
				}else{
					CommonVariable.ISPHONEORDER = false;
				}
			
			
			
			// Results are passed back only through fields and preferences. The task itself returns
			// no value.
			return null;
		}
		/**
		 * Starts one thread per download in th[1] to th[52] and returns only after all of them
		 * have terminated. Slot 0 is never filled. A new download needs a free index and a larger
		 * array. The wait loop's bound must grow with it.
		 */
		private void multiThread() {
			// The old-user downloads mostly mirror the new-user list, and each thread again writes
			// failures into the shared toast_flg.
			Thread th[] = new Thread[53];

			MESSAGE="Downloading data.....";
			publishProgress(MESSAGE);

			//work type
			th[1] = new Thread(new Runnable() {
				@Override
				public void run() {
					String tempStatus = downloadMaster.downloadworkType();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[1].start();
			//work with
			th[2] = new Thread(new Runnable() {
				@Override
				public void run() {
					String tempStatus = downloadMaster.downloadworkwith();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[2].start();

			//subarea
			th[3] = new Thread(new Runnable() {
				@Override
				public void run() {
					// When N_Download_Worked_Data is "1" and isManager() is true, this download is
					// skipped and counted as success. A missing key reads as "1", so then isManager()
					// alone decides. Threads 8, 11, 12, 13, 15, 19, 20, 21, 40, 44 and 47 use the
					// same skip rule.
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()) {
						tempStatus = "success";
					}
					else {

						String tempStatus = downloadMaster.downloadSubarea();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				}
			});
			th[3].start();

			//DSCA type
			th[4] = new Thread(new Runnable() {
				@Override
				public void run() {
					String tempStatus = downloadMaster.downloadDscaType();
					// Icons are fetched only after the type list succeeds. The icon result then
					// replaces the status, so a failed icon download reports as a failure of this
					// step. Threads 5, 6 and 7 follow the same pattern.
					if(tempStatus.equalsIgnoreCase("success")){
						tempStatus=downloadMaster.downloadIcon();
					}

					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[4].start();
			//MTP type
			th[5] = new Thread(new Runnable() {
				@Override
				public void run() {

					// The MTP download is followed by an icon download on success, the same as
					// threads 4, 6 and 7.
					String tempStatus = downloadMaster.downloadMTP();
					if(tempStatus.equalsIgnoreCase("success")){
						tempStatus=downloadMaster.downloadIcon();
					}

					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[5].start();


			//Campaign MST
			th[6] = new Thread(new Runnable() {
				@Override
				public void run() {
						String tempStatus = downloadMaster.downloadCampMst();
						if(tempStatus.equalsIgnoreCase("success")){
							tempStatus=downloadMaster.downloadIcon();
						}

						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
				}
			});
			th[6].start();


			//CampaignTopic
			th[7] = new Thread(new Runnable() {
				@Override
				public void run() {
						String tempStatus = downloadMaster.downloadCampTopic();
						if(tempStatus.equalsIgnoreCase("success")){
							tempStatus=downloadMaster.downloadIcon();
						}

						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
				}
			});
			th[7].start();

			th[8] = new Thread(new Runnable() {
				@Override
				public void run() {
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()) {
						tempStatus = "success";
					}else{
						String tempStatus = downloadMaster.downloadDoctor();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}




				}
			});
			th[8].start();

			//Category

			th[9] = new Thread(new Runnable() {
				@Override
				public void run() {

					String tempStatus = downloadMaster.downloadCategory();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[9].start();

			//docitemrate
			th[10] = new Thread(new Runnable() {
				@Override
				public void run() {
					// The doctor item rate master has no manager skip and always downloads.
					String tempStatus = downloadMaster.downloadDocItemRateMst();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[10].start();

			//Chemist

			th[11] = new Thread(new Runnable() {
				@Override
				public void run() {
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()) {
						tempStatus = "success";
					}else {
						String tempStatus = downloadMaster.downloadChemist();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				}
			});
			th[11].start();

			//Stockist

			th[12] = new Thread(new Runnable() {
				@Override
				public void run() {
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()) {
						tempStatus = "success";
					}else {
						String tempStatus = downloadMaster.downloadStockist();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				}
			});
			th[12].start();

			//Others
			th[13] = new Thread(new Runnable() {
				@Override
				public void run() {
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()) {
						tempStatus = "success";
					}
					else {
						String tempStatus = downloadMaster.downloadOthers();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				}
			});
			th[13].start();

			//Rolemst
			th[14] = new Thread(new Runnable() {
				@Override
				public void run() {
					String tempStatus = downloadMaster.downloadRoleMst();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[14].start();

			//docrole
			th[15] = new Thread(new Runnable() {
				@Override
				public void run() {
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()) {
						tempStatus = "success";
					}
					else {
						String tempStatus = downloadMaster.downloadDocRoleMst();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				}
			});
			th[15].start();

			//custdive
			th[16] = new Thread(new Runnable() {
				@Override
				public void run() {
					String tempStatus = downloadMaster.downloadCustDiveMst();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[16].start();

			//divemst
			th[17] = new Thread(new Runnable() {
				@Override
				public void run() {
					String tempStatus = downloadMaster.downloadDiveMst();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[17].start();


			//CompPdt
			th[18] = new Thread(new Runnable() {
				@Override
				public void run() {
					// The competitor product list always downloads, with no manager skip.
					String tempStatus =downloadMaster.downloadCompPdt();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="olduser/error";
					}
				}
			});
			th[18].start();



				//EPdt
				th[19] = new Thread(new Runnable() {
					@Override
					public void run() {
						// tempStatus is a local declared before the branch here. The skip path
						// sets this local, and the check after the branch sees success. Other
						// threads set the task field instead.
						String tempStatus;
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()) {
							tempStatus = "success";
						}
						else {
							tempStatus =downloadMaster.downloadEPdt();
							if(tempStatus.equalsIgnoreCase("success")){
								// Collects the file names of elearn_det rows whose title code has
								// no row in elearn_master, leaving out names ending in .jpg. This
								// must run before the delete below, because the same subquery
								// picks the rows to delete. Once they are gone, their file names
								// can no longer be found.
								String imagefilename[] = mDb.rawQuery("select distinct c_image_filename from  elearn_det " +
										"where c_title_code in ( select t1.c_title_code from elearn_det t1 left join elearn_master t2 on t1.c_title_code = t2.c_title_code where t2.c_title_code is null) " +
										"and c_image_filename not like '%.jpg'", "c_image_filename");

								// Same orphan test as the query above. It deletes detail rows
								// whose title is absent from elearn_master after the refresh.
								String condition = "c_title_code in ( select t1.c_title_code from elearn_det t1 left join elearn_master t2 " +
										"on t1.c_title_code = t2.c_title_code where t2.c_title_code is null)";
								// Elearn_Det rows whose title code no longer exists in
								// elearn_master are deleted, using the same orphan test as the
								// query above.
								mDb.deleteData("Elearn_Det", condition);



								// remove the local files of the e-learning entries that were just deleted
								if (imagefilename.length > 0) {
									// Local copies live under the app's private files dir.
									// Installable packages are in "Application" and every other
									// file is in "Videos".
									File videohome = new File(getFilesDir().getAbsolutePath()+File.separator + "Videos");
									File appHome = new File(getFilesDir().getAbsolutePath()+File.separator + "Application");
									for (int i = 0; i < imagefilename.length; i++) {
										File file = null;
										// Only an "apk" extension picks the Application folder. A
										// name with any other extension, or none, is looked up in
										// Videos.
										String extension = MimeTypeMap.getFileExtensionFromUrl(imagefilename[i]);

										// getFileExtensionFromUrl returns an empty string when
										// there is no extension, which fails the apk test, so such
										// files are looked up in Videos.
										if (extension.equalsIgnoreCase("apk")) {
											file = appHome;
										} else {
											file = videohome;
										}
										try {
											// listFiles returns null if the folder does not exist.
											// The exception that follows is caught, and the loop
											// goes on to the next name.
											File[] list = file.listFiles();
											for (File f : list) {
												if (f.isFile()) {
													// Names are compared ignoring case, and every
													// matching file in the folder is deleted.
													if (f.getName().equalsIgnoreCase(imagefilename[i])) {
														if (f.exists()) {
															// delete() result is ignored. A file that cannot be
															// removed simply stays.
															f.delete();
														}
													}
												}
											}
										} catch (Exception e) {

										}
									}
								}
							}
						}
						// Runs for both branches. The skip path's local success never triggers it.
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[19].start();

				th[20] = new Thread(new Runnable() {
					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()) {
							tempStatus = "success";
						}
						else {

							String tempStatus = downloadMaster.downloadDcrPdt();
							if(!tempStatus.equalsIgnoreCase("success")){
								toast_flg = tempStatus;
								toast_flg="olduser/error";
							}
						}
					}
				});
				th[20].start();


				th[21] = new Thread(new Runnable() {
					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()) {
							tempStatus = "success";
						}
						else {
							String tempStatus = downloadMaster.downloadSample();
							if(!tempStatus.equalsIgnoreCase("success")){
								toast_flg = tempStatus;
								toast_flg="olduser/error";
								flag=false;
							}
						}
					}
				});
				th[21].start();

				// Only the progress text changes here. The threads started above are still
				// running, so this does not mark the end of the first group.
				MESSAGE="Downloading Slides...";
				publishProgress(MESSAGE);

				th[22] = new Thread(new Runnable() {
					@Override
					public void run() {
						// Lock days are refreshed on every old-user login, ahead of the slide
						// downloads.
						String tempStatus = downloadMaster.downloadLockDays();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[22].start();

				//slidedetails
				th[23] = new Thread(new Runnable() {
					@Override
					public void run() {

						String tempStatus = downloadMaster.downloadSlideDetails();
						// Slide files are fetched only after the slide details download succeeds.
						// Their result then becomes this thread's status.
						if(tempStatus.equalsIgnoreCase("success")){
							tempStatus = downloadMaster.downloadSlides();
						}

						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
						}
					}
				});
				th[23].start();

				th[24] = new Thread(new Runnable() {
					@Override
					public void run() {

						String tempStatus = downloadMaster.downloadPdfDetails();
						// PDF files are fetched only when the PDF details download succeeds.
						if(tempStatus.equalsIgnoreCase("success")){
							// downloadPdf's own result is not checked. Only the details status can
							// change toast_flg.
							downloadMaster.downloadPdf();
						}

						if(!tempStatus.equalsIgnoreCase("success")){
							// A failure here leaves the raw status in toast_flg, without an error
							// tag. It matches none of onPostExecute's named branches unless the
							// status string happens to equal one of them.
							toast_flg = tempStatus;
						}
					}
				});
				th[24].start();


				th[25] = new Thread(new Runnable() {
					@Override
					public void run() {
						// Threads 25 to 32 and 39 to 52 tag failures as newuser/error even on this
						// old-user path. onPostExecute then shows the connection-lost alert and
						// clears New User.
						String tempStatus = downloadMaster.downloadMenu();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[25].start();

				th[26] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.downloadMultiEdetail();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
						}
					}
				});
				th[26].start();

				th[27] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.downloadLeaveTypeMaster();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
						}
					}
				});
				th[27].start();



				th[28] = new Thread(new Runnable() {
					@Override
					public void run() {

						String tempStatus = downloadMaster.coreProductFlagDownload();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
						}
					}
				});
				th[28].start();




				th[29] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.workedWithManagerFlags();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[29].start();


				th[30] = new Thread(new Runnable() {
					@Override
					public void run() {

						String tempStatus = downloadMaster.downloadMtpdetail();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
						}
					}
				});
				th[30].start();


				th[31] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.downloadCompSetup();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
						}
					}
				});
				th[31].start();


				th[32] = new Thread(new Runnable() {
					@Override
					public void run() {
						// Passes "old_user" to select the video details variant for an existing
						// user.
						String tempStatus=downloadMaster.downloadVideodetails("old_user");
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
						}
					}
				});
				th[32].start();

				th[33] = new Thread(new Runnable() {
					@Override
					public void run() {
						// Threads 33 to 38 tag a failure as "olduser/error", like threads 1 to 22.
						// Threads 25 to 32 and 39 to 52 use "newuser/error".
						String tempStatus =downloadMaster.downloadProductsampleflag();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[33].start();

				th[34] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus =downloadMaster.downloadfsnamedate();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[34].start();




				th[35] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.downloadHolidays();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[35].start();

				th[36] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.downloadSundays();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[36].start();

				th[37] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.download_mtp_flag_monthwise();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[37].start();



				th[38] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.downloadsundayholidays();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="olduser/error";
						}
					}
				});
				th[38].start();




				th[39] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.productsamplemandatoryMCR();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[39].start();

				th[40] = new Thread(new Runnable() {
					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()) {
							tempStatus = "success";
						}else{
							String tempStatus = downloadMaster.download_docDetails();
							if(!tempStatus.equalsIgnoreCase("success")){
								toast_flg = tempStatus;
								toast_flg="newuser/error";
								flag=false;
							}else{
								flag=true;
							}
						}
					}
				});
				th[40].start();


				th[41] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.downloadMtpListHetero();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[41].start();

				th[42] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.downloadMtpChange();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[42].start();


				th[43] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.downloadMtpdetailHetero();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[43].start();


				th[44] = new Thread(new Runnable() {
					@Override
					public void run() {
						if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()) {
							tempStatus = "success";
						}else{
							String tempStatus = downloadMaster.downloadChemDocMap();
							if(!tempStatus.equalsIgnoreCase("success")){
								toast_flg = tempStatus;
								toast_flg="newuser/error";
								flag=false;
							}else{
								flag=true;
							}
						}
					}
				});
				th[44].start();


				th[45] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.downloadJointWorkWihData();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[45].start();

				th[46] = new Thread(new Runnable() {
					@Override
					public void run() {
						String tempStatus = downloadMaster.downloadVillageMaster();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				});
				th[46].start();
			th[47] = new Thread(new Runnable() {
				@Override
				public void run() {
					if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1") && isManager()) {
						tempStatus = "success";
					}else{
						String tempStatus = downloadMaster.downloadSurveyDoctorMapping();
						if(!tempStatus.equalsIgnoreCase("success")){
							toast_flg = tempStatus;
							toast_flg="newuser/error";
							flag=false;
						}else{
							flag=true;
						}
					}
				}
			});
			th[47].start();

			th[48] = new Thread(new Runnable() {
				@Override
				public void run() {
					String tempStatus = downloadMaster.downloadSurveyQuestions();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="newuser/error";
						flag=false;
					}else{
						flag=true;
					}
				}
			});
			th[48].start();

			th[49] = new Thread(new Runnable() {
				@Override
				public void run() {
					String tempStatus = downloadMaster.downloadSurveyMaster();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="newuser/error";
						flag=false;
					}else{
						flag=true;
					}
				}
			});
			th[49].start();

			th[50] = new Thread(new Runnable() {
				@Override
				public void run() {
					String tempStatus = downloadMaster.downloadSurveyQuestionMapping();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="newuser/error";
						flag=false;
					}else{
						flag=true;
					}
				}
			});
			th[50].start();

			th[51] = new Thread(new Runnable() {
				@Override
				public void run() {
					String tempStatus = downloadMaster.downloadPatientSelfMapping();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="newuser/error";
						flag=false;
					}else{
						flag=true;
					}
				}
			});
			th[51].start();

			th[52] = new Thread(new Runnable() {
				@Override
				public void run() {
					// As on the new-user path, circulars are downloaded after the admin messages,
					// and their result is not checked.
					String tempStatus = downloadMaster.downloadAdminMessage();
					downloadCircluarDocuments();
					if(!tempStatus.equalsIgnoreCase("success")){
						toast_flg = tempStatus;
						toast_flg="newuser/error";
						flag=false;
					}else{
						flag=true;
					}
				}
			});
			th[52].start();

			// wait until every started download thread has terminated
			int finish=0;
			// This loop polls with no sleep and no timeout. It holds the calling thread until
			// every started download has ended, so one download that never returns keeps it here.
			while(finish==0)
			{
				// finish is set to 1 at the start of each pass and dropped to 0 by any running
				// thread, so the loop ends on the first pass where every thread has ended.
				finish=1;
				// The bound must equal the length of th.
				for(int i=0; i<53; i++)
				{
					// th[0] is never assigned. This null check keeps it and any other unused slot
					// from blocking the wait.
					if (th[i] != null) {
						if(th[i].getState()!=Thread.State.TERMINATED)
							finish=0;
					}
				}
			}
		}

		/**
		 * Only calls super, so the messages published during the download are not shown by this
		 * task.
		 */
		@Override
		protected void onProgressUpdate(String... values)
		{
			super.onProgressUpdate(values);
		}

		/**
		 * Runs on the main thread after every download thread has ended. All the flags and lists
		 * read here are therefore final.
		 */
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// Clears the keep-screen-on flag set in onPreExecute.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// On API level 15 and below, the database transaction is ended here when the download
			// finishes.
			if (Build.VERSION.SDK_INT <= 15)
			{
				// Closes the transaction opened in onPreExecute on the same API levels.
				mDb.endTransact();
			}
			// "newuser" clears both the New User and Pending Data flags, "uploadSuccess" clears
			// only Pending Data, and "newuser/error" clears New User and leaves Pending Data until
			// OK is pressed.
			if (toast_flg.equalsIgnoreCase("newuser"))
			{

				// A clean new-user run shows a success toast. Both flags are cleared, so the next
				// login takes the old-user path.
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
				// New User is cleared at once, so even a failed first download leads to the
				// old-user path next time.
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
			// endTimeA is taken after the caches are cleared, so the elapsed time includes that
			// step.
			endTimeA = System.currentTimeMillis();
			// Integer division truncates, e.g. 12,900 ms becomes 12 seconds.
			final long timeBTEndStartTimeA = (endTimeA - startTimeA) / 1000;
			pdlg.dismiss();
			// This writes to the default preferences, which may differ from pref. username and
			// fs_hq must be non-null here.
			SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(SFAActivity.this).edit();
			// trim() throws if username or fs_hq is null, so both lookups in doInBackground must
			// have found a row.
			prefEditor.putString(NavigationAct.NAVIGATION_NAME, username.trim());
			prefEditor.putString(NavigationAct.NAVIGATION_PLACE, fs_hq.trim());
			prefEditor.commit();

			// Store the first column of each menu list as comma separated text.
			menu();
			// menuOption is static and has no initializer in this class, so it must be set before
			// this point.
			String[] menuNames = new String[menuOption.size()];
			// The arrays are sized from the lists just rebuilt by menu(), so each holds exactly
			// one label per entry.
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

			// Built the same way as navigationData. For example, a non-FMCG user with fstype "1"
			// gets "DCR SUMMARY REPORT,DR VISIT STATUS REPORT,PRECALL ANALYSIS,".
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

			// For a non-FMCG menu with id 35 this gives "Doctor List,Chemist List,Stockist List,",
			// and otherwise an empty string.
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
			// Login and logout sending starts after every download, whatever toast_flg says.
			startSendLoginLogoutTracker();

			// fstype defaults to "1". With that default the worked-with dialog is never offered.
			final String fstype = pref.getString("fstype", "1");

			// Both branches configure tracking and sync the same way and differ only in whether
			// worked-with data is downloaded or the page is redirected.
			if (pref.getString("N_Download_Worked_Data", "1").equalsIgnoreCase("1")
					&& !fstype.equalsIgnoreCase("1"))
			{
				// get(0) requires ELEARN_USERINFO to hold at least one row; an empty table throws
				// here.
				String Geo_Track = mDb.getData("SELECT N_Geo_Track FROM ELEARN_USERINFO").get(0)[0];
				// Tracking runs only when Geo_Track is "1" and Geo_Time is not "0". Every other
				// combination cancels both trackers.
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

				// N_Auto_Sync and N_Android_Mob_Notification are read from the first row of
				// ELEARN_USERINFO.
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
				// Only this branch opens the worked-with dialog. Its buttons start ManagerTask,
				// and ManagerTask does the redirect.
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
				// Without the worked-with step, the redirect happens right away using the menu
				// stored above.
				pageRedirect();
			}

		}


    }

	/**
	 * Wipes the previous user's data and files, stores the new user from result, which must still
	 * hold the login XML, and then continues the login the same way as Task's success paths.
	 */
	private class ResetUser extends AsyncTask<Void, String, Void>
	{
		/**
		 * This task's own progress dialog, which hides the activity's pdlg field.
		 */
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
			// commit() runs on the background thread here, so the synchronous write does not block
			// the interface.
			SharedPreferences.Editor editor = pref.edit();
			// "NewUser" is a marker value; LoginTimeAsync reads it to tell a fresh install from a
			// returning user.
			editor.putString("LastLogin", "NewUser");
			editor.commit();
			File v = new File(getFilesDir().getAbsolutePath() + File.separator + "Videos");
			// Only the files directly inside each folder are removed; the folders themselves
			// remain.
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

			// onProgressUpdate only calls super, so this text is not displayed.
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
			// The session timer is replaced even when insertUser failed.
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
					// The category screen is told it was opened from login. This activity then
					// finishes and is not on the back stack.
					Intent intent = new Intent(SFAActivity.this, Activity_Edet_Category.class);
					intent.putExtra("parentClass", "login");
					startActivity(intent);
					finish();
					MESSAGE = "";
					MESSAGE1 = "";
				}
				else
				{
					// Both steps start together. execute() uses AsyncTask's default serial
					// executor, so LoginTimeAsync and any TaskDownload started by
					// downloadcheckpermission run one after the other.
					new LoginTimeAsync().execute();
					downloadcheckpermission();
				}
			}
			else
			{
				// On failure the user stays here with an alert that focuses the password field.
				isEmpty("Error Occured, Please try again", password.getId());
				MESSAGE = "";
				MESSAGE1 = "";
			}
		}
	}

	/**
	 * Records the login time in the LastLogin preference. A returning user first compares the
	 * server's last-login time with the stored one; a new user sends the current time to the
	 * server instead. The toast shows the stored value before it is replaced with the current
	 * login time.
	 */
	private class LoginTimeAsync extends AsyncTask<String, String, Void>
	{
		String				message				= "";
		String		serverDateDownload	= "";

		/**
		 * Taken when the task object is built; both the sent time and the stored time come from
		 * it.
		 */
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
			// With no connection, nothing is fetched or sent, but onPostExecute still stores the
			// current time.
			if (AppFunction.checkInternet(pref.getString("company", "www.fieldapp.example")))
			{
				// Returning users fetch their last login from the server; a new user instead sends
				// the current time as a log entry.
				if (!pref.getString("LastLogin", "NewUser").equals("NewUser"))
				{
					DownloadData down_Obj = new DownloadData(mDb, pref, SFAActivity.this);
					// Only returning users fetch their last login from the server.
					serverDateDownload = down_Obj.getLastLoginDet();
				}
				else
				{
					// The time is formatted with sdf in the device's default locale.
					String date = sdf.format(calendar.getTime());
					SendDataNew sendObj = new SendDataNew(SFAActivity.this, mDb);
					sendObj.sendLogDetails(date);
				}
			}
			else
			{
				// message is set only here.
				message = "nonetwork";
			}

			return null;
		}

		@Override protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			// Both dates start as the current time, so they are always valid even when parsing is
			// skipped.
			Date dateServerDownload = new Date();
			Date loginDate = new Date();
			try
			{

				// serverDateDownload stays empty for new users and when offline, so no comparison
				// is made then.
				if (!serverDateDownload.equalsIgnoreCase(""))
				{
					// Parsing uses sdf, so the server string must follow the dd:MMMM:yyyy HH:mm:ss
					// aa pattern.
					dateServerDownload = sdf.parse(serverDateDownload);

					// The stored value must follow the same pattern, or a ParseException skips the
					// comparison.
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

			// The toast shows the previous login, read before LastLogin is overwritten below.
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
			// The stored time is when the task object was created, formatted with the 12-hour
			// pattern above.
			editor.putString("LastLogin", date);
			editor.commit();
		}
	}

	/**
	 * Performs the sign-in in the background. With a connection, it asks the lookup service for
	 * the company URL, stores it under company, posts the credentials with index 199 and sorts the
	 * reply into a result code. In mode 1, or when the server fails, it can check the local
	 * Elearn_UserInfo records instead. The outcome goes into MESSAGE1 and MESSAGE, and a
	 * publishProgress(false) call tells onProgressUpdate to act on it.
	 */
	public class Task extends AsyncTask<Integer, Boolean, Void>
	{
		TransparentProgressDialog	pdlg;
		/**
		 * Cleared when the GPSTracker cannot get a location. While it is false, onProgressUpdate
		 * does nothing and onPostExecute shows the location settings prompt instead.
		 */
		boolean						gps	= true;
		long						startTimeA, endTimeA;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Start time for the TaskTime value saved in onPostExecute.
			startTimeA = System.currentTimeMillis();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			this.pdlg = new TransparentProgressDialog(SFAActivity.this, R.drawable.spinner_4);
			this.pdlg.setTitle("Signing in");
			if (this.pdlg != null)
			{
				this.pdlg.show();
			}
		}

        @Override
        protected Void doInBackground(Integer... params) {
            // A new tracker is created for every sign-in, on the background thread.
            gpsTracker = new GPSTracker(SFAActivity.this);
            // The stored company URL from an earlier login is used for the connectivity check. A
            // first login falls back to the sfa.server property or the default host.
            String clientUrl = pref.getString("company", System.getProperty("sfa.server", "www.sfa-service.example"));
            boolean connectionflag = AppFunction.checkInternet(clientUrl);
            MyApplication.logite("connectionflag", connectionflag + "-");
            if (connectionflag) {
                WebServiceConnectingLogin first = new WebServiceConnectingLogin();
                WebServiceGetURL third = new WebServiceGetURL();
                String[] s = new String[1];
                s[0] = "companyID";

                String[] s1 = new String[1];
                s1[0] = company_id.getText().toString().toUpperCase(Locale.ENGLISH).trim();

                // The company ID is trimmed and upper-cased for the lookup. The reply is either a
                // marker string or the company's service URL.
                result = third.SoapAction(s, s1, company);
                MyApplication.logite("CMPANY-URLLL", result + "-");
                // A lookup failure in mode 0 ends as a connection error. Mode 1 falls back to the
                // stored user row instead.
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
                        // A match also requires n_status 0, unlike the offline mode 1 check
                        // further down, which calls AppFunction.validateUser.
                        if (validation.length > 0) {
                            MESSAGE1 = "valid";
                            SharedPreferences.Editor edit = pref.edit();
                            // The company ID is stored as typed, not upper-cased. Pending Data
                            // true and New User false make downloadThreads choose the old-user
                            // path.
                            edit.putString("companyid", company_id.getText().toString());
                            edit.putBoolean("Pending Data", true);
                            edit.putBoolean("New User", false);
                            edit.commit();
                        } else {
                            MESSAGE1 = "Invalid";
                        }
                        MESSAGE = "Unable to connect with the server.";
                        // The loop publishes 1,999 true updates and then one false.
                        // onProgressUpdate ignores true values, so only the last call, made after
                        // MESSAGE is final, shows a result.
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
                    // The resolved URL replaces the company preference. All later SOAP calls, the
                    // connectivity checks and the login request below use it.
                    editor.putString("company", result);
                    editor.commit();
                    Log.e("VersionNumber", userid.getText().toString().trim() + "|783" + "|" + result);

                    String[] s3 = new String[4];
                    s3[0] = "companyID";
                    s3[1] = "fscode";
                    s3[2] = "indexno";
                    s3[3] = "data";

                    String[] s4 = new String[4];
                    // The company ID is upper-cased but not trimmed here, unlike the lookup above,
                    // which trims it.
                    s4[0] = company_id.getText().toString().toUpperCase(Locale.ENGLISH);
                    s4[1] = "fscode";
                    s4[2] = "199";
                    // Credentials are sent as userid~password with a |783 suffix. For example,
                    // user AB and password xy give "AB~xy|783".
                    s4[3] = userid.getText().toString().trim() + "~" + password.getText().toString() + "|783";

                    // The reply replaces the stored URL in result. From here on, result holds the
                    // login XML or an error marker.
                    result = first.SoapAction(s3, s4, result.toString());

                    // For any of the three error markers no XML is parsed, and the column text is
                    // empty.
                    String columnNamesForDatabase = result.equalsIgnoreCase("serverError") || result.equalsIgnoreCase("requestError") || result.equalsIgnoreCase("responseError") ? "" : XMLfunctions.ParseData(result, "Column1", "Mastersrow")[0];
                    if (columnNamesForDatabase.equalsIgnoreCase("Please update to continue.")) {
                        MESSAGE2 = "updateNewApk";
                    }


                    // A server failure after the URL was resolved follows the same split: mode 0
                    // reports a connection error, and mode 1 checks the local database.
                    if (result.equalsIgnoreCase("serverError") || result.equalsIgnoreCase("requestError") || result.equalsIgnoreCase("responseError")) {
                        if (params[0] == 0) {
                            MESSAGE1 = "connection error";
                            publishProgress(false);
                        } else {
                            // Unlike the offline check further down, the user and company IDs are
                            // passed here without upper-casing.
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
                        // A c_description of "1" means the server accepted the credentials. Any
                        // other value becomes the error text shown to the user.
                        if (data.equalsIgnoreCase("1")) {
                            if (AppFunction.insertUser(mDb, result, userid.getText().toString().toUpperCase(Locale.ENGLISH).trim(), password.getText().toString(),
                                    company_id.getText().toString().toUpperCase(Locale.ENGLISH), pref)) {
                                MESSAGE1 = "first run successfull";
                            } else {
                                MESSAGE1 = "first run unsuccessfull";
                            }
                            // Any failure to get a location, whatever the login result, turns gps
                            // off, so onPostExecute shows the settings alert instead of any
                            // result.
                            if (!gpsTracker.canGetLocation()) {
                                gps = false;
                            }
                            // 999 true calls come before the false one. In the last pass a true
                            // call also follows the false, and onProgressUpdate ignores it because
                            // the false call has already acted.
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
                            // Only iteration 999 does anything. It sets the invalid status and
                            // uses the server's c_description as the message.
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
                            // verifyUser matching means this user is already stored on the device,
                            // so the login refreshes the stored data instead of resetting it.
                            MESSAGE1 = "SAME USER";
                            String data = XMLfunctions.ParseData(result, "c_description", "Mastersrow")[0];
                            if (data.equalsIgnoreCase("1")) {
                                AppFunction.insertUser(mDb, result,
                                        userid.getText().toString().toUpperCase(Locale.ENGLISH).trim(),
                                        password.getText().toString(), company_id.getText().toString().toUpperCase(Locale.ENGLISH), pref);
                                // ifnull turns a missing n_status into 1. A value of "1" or an
                                // empty one is replaced by the server's n_status.
                                String n_status = mDb.rawQuery("select ifnull(n_status, 1) n_status from elearn_userinfo where _id = 1", "n_status")[0];
                                if (n_status.equalsIgnoreCase("1") || n_status.length() <= 0) {
                                    mDb.updateData("Elearn_UserInfo", "n_status",
                                            XMLfunctions.ParseData(result, "n_status", "Mastersrow")[0], "_id = 1");
                                }
                            } else {
                                // A rejected login still copies the server's n_status into row _id
                                // 1.
                                mDb.updateData("Elearn_UserInfo", "n_status",
                                        XMLfunctions.ParseData(result, "n_status", "Mastersrow")[0], "_id = 1");
                                MESSAGE1 = "invalid";
                            }
                        } else {
                            String data = XMLfunctions.ParseData(result, "c_description", "Mastersrow")[0];
                            if (data.equalsIgnoreCase("1")) {
                                // The credentials were accepted for a user not stored on this
                                // device. onProgressUpdate asks before ResetUser wipes the old
                                // data.
                                MESSAGE1 = "NEW USER";
                            } else {
                                MESSAGE1 = "invalid";
                            }
                        }
                        if (!gpsTracker.canGetLocation()) {
                            gps = false;
                        }
                        // The same pattern with 500 passes: the false call in the last pass
                        // triggers the result, and the true call that follows is ignored.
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
                    // i runs to 999, and the last call publishes connectionflag, which is false on
                    // this branch.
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
                    // The user and company IDs are upper-cased with Locale.ENGLISH before the
                    // local check.
                    if (AppFunction.validateUser(mDb, userid.getText().toString().toUpperCase(Locale.ENGLISH).trim(),
                            password.getText().toString(), company_id.getText().toString().toUpperCase(Locale.ENGLISH)) > 0) {
                        MESSAGE1 = "valid";
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putString("companyid", company_id.getText().toString());
                        edit.putBoolean("Pending Data", true);
                        edit.putBoolean("New User", false);
                        // A successful offline login refreshes four preferences from the stored
                        // user row, so they match what the database holds.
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
                        // A row matching the credentials without passing validateUser is reported
                        // as inactive or blocked; no row means the details do not match.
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

        /**
         * Acts only on false values and only while gps is true. The branch is chosen by MESSAGE1
         * compared without case, so "invalid" and "Invalid" both take the first branch.
         */
        @Override
        protected void onProgressUpdate(Boolean... values) {
            super.onProgressUpdate(values);
            if (gps) {
                if (values[0] == false) {

                    if (MESSAGE1.equalsIgnoreCase("invalid")) {
                        pdlg.dismiss();
                        // An update request replaces the normal error alert. OK opens the store
                        // page, falling back from the market scheme to the https address like
                        // showUpdateDialog.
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

                        // Tablets go to the category screen or to the login-time and download
                        // steps. Phones never open the category screen; with the category flag set
                        // they only get an alert, and the login stops there.
                        pdlg.dismiss();
                        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
                            Intent intent;
                            if (pref.getString("c_cat_edetail_flag", "0").equalsIgnoreCase("1")) {
                                intent = new Intent(SFAActivity.this, Activity_Edet_Category.class);
                                startActivity(intent);
                                finish();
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
                        // OK starts ResetUser, which deletes everything stored for the previous
                        // user. Cancel only clears the messages.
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
                        // The offline or fallback success path. It starts the session timer and
                        // then continues like the same-user path.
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

        /**
         * Saves the sign-in time in whole seconds under TaskTime, so 4,700 ms is stored as 4, and
         * enables the login button again. Without a location, the time is not saved and
         * GPSTracker's settings alert is shown.
         */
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
                // The button is enabled again first, so the user can retry after changing the
                // location settings.
                gpsTracker.showSettingsAlert();
            }
        }
	}
}
