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

@SuppressLint("NewApi")
public class SFAActivity extends Activity implements Intreface_Workedwith{
	private Activity activity;
	private Context context;
	private EditText company_id;
	public List<String[]> menuOption1 = new ArrayList<String[]>(); 
	public List<String[]> menuOptionList  = new ArrayList<String[]>();
	BaseAdapter adap;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.e("sfa", "SFAActivity");
		String ua=new WebView(this).getSettings().getUserAgentString();
		pref =getSharedPreferences("FSCODE", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("webversion", "216.00");
		if(ua.toLowerCase(Locale.US).contains("mobile")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			editor.putString("devType", "mobile");
		}else{
			editor.putString("devType", "tab");
		}
		editor.commit();
		alarm = new AlarmManagerBroadcastReceiver();


		sendLocation= new GeoLocationSendBackground();
		sendLoginLogout=new LoginLogoutDataSending();
		sendOffline =new OfflineAutoSyncBackground();



		pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
		if(pref.getString("devType", "tab").equalsIgnoreCase("mobile")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.login_mob);


			RelativeLayout rLytSfaAct = (RelativeLayout) findViewById(R.id.rLytSfaAct);
			Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.slide_in_left);
			rLytSfaAct.startAnimation(mAnimation);

		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.login_tab);
			ImageView imvMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
			imvMenuIcon.setVisibility(View.VISIBLE);

			imvMenuIcon.setVisibility(View.VISIBLE);

			imvMenuIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SFAActivity.this, Activity_Admin.class);
					startActivity(intent);
				}
			});
		}

		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
		date =sdf.format(new Date());
		save = (Button) findViewById(R.id.button1);
		company_id = (EditText) findViewById(R.id.editText1);
		userid = (EditText) findViewById(R.id.EditText01);
		password = (EditText) findViewById(R.id.EditText02);
		chkSavePassword = (CheckBox) findViewById(R.id.chk);
		ImageButton btnAdmin = (ImageButton) findViewById(R.id.imvActAdmin);

		btnAdmin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SFAActivity.this, Activity_Admin.class);
				startActivityForResult(intent, 100);
			}
		});

		context = getApplicationContext();
		activity = this;
		Typeface boldFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Bold.ttf");
		Typeface lightFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Light.ttf");
		Typeface mediumFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Roboto-Medium.ttf");
		((TextView) findViewById(R.id.tvWelcome)).setTypeface(mediumFont);
		save.setTypeface(mediumFont);
		ImageView ivLogo = (ImageView) findViewById(R.id.ivCenterLogo);
		Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_in);
		mAnimation.setDuration(2000);
		ivLogo.startAnimation(mAnimation);

		company_id.setSelection(company_id.getText().length());
		userid.setSelection(userid.getText().length());
		password.setSelection(password.getText().length());

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if(!pref.getString("fscode", "n.a").equalsIgnoreCase("n.a")){
			try {
				company_id.setText(pref.getString("companyid", "n.a"));
				userid.setText(mDb.getUserData("Elearn_UserInfo", "c_userid", "_id = '1'", "_id")[0]);
				if(pref.getInt("ISSAVEPASSWORD", 0) == 1){
					chkSavePassword.setChecked(true);
					password.setText(mDb.getUserData("Elearn_UserInfo", "c_password", "_id = '1'", "_id")[0]);
				};
				password.requestFocus();
			} 
			catch (Exception e) 
			{e.printStackTrace();}
		}


		if(!checkMemory()){
			company_id.setEnabled(false);
			userid.setEnabled(false);
			password.setEnabled(false);
		} else {
			company_id.setEnabled(true);
			userid.setEnabled(true);
			password.setEnabled(true);
		}

		save.setOnClickListener(mClickListener);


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

	@Override
	protected void onStart() {
		super.onStart();
		gpsTracker = null;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if(MyApplication.countDownTimer!=null){MyApplication.countDownTimer.cancel();}
		MyApplication.isLogout = false;
		try{	MyApplication.timer.cancel();}catch(Exception ex){ex.printStackTrace();};
		if(MyApplication.isTimeSettingChanged(this, this)){
			return;
		}

	}

	@Override
	public void submitclick(String workedwith, String fscodeListmethod)
	{
		sendWorkedwith=workedwith;
		selFscodeWorked=fscodeListmethod;

	}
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
	protected View.OnClickListener mClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v)
		{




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
			if(isError())
			{
				save.setEnabled(false);

				Bundle bx =new Bundle();
				bx.putString("cid", company_id.getText().toString().toUpperCase(Locale.ENGLISH).trim());// company ID into uppercase letter
				bx.putString("uid", userid.getText().toString().trim());
				bx.putString("pas", password.getText().toString());
				b.putAll(bx);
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
	private String MESSAGE;
	private String MESSAGE1;
	private String MESSAGE2;
	private String[] pdf_filenames;
	private String[] img_filenames;
	boolean backPressedOnce = false;
	private SharedPreferences pref;
	String username;
	private boolean memoryFlag;
	private int count;
	Dialog dialog;
	private GeoLocationSendBackground sendLocation ;
	private LoginLogoutDataSending sendLoginLogout;
	private String company = "http://www.service-host.example/SfaDeviceService.asmx";
	private AlarmManagerBroadcastReceiver alarm;
	AlarmManager alarmsample;
	String date = "";
	private String result;
	private Button save;
	EditText userid;
	EditText password;
	LocalDatabase mDb=MyApplication.mDb;
	private  boolean isDownloaded=false;
	CheckBox chkSavePassword;
	Task t,task;
	Bundle b =new Bundle();
	boolean newuser=false;
	String condition,companyStatus,newUserCheck,test,selFscodeWorked,toast_flg,fs_hq;
	String currentVersion;
	String latestVersion;
	String pdfStatus = "success";
	String slideStatus = "success";
	private String mFsType = "";
	TransparentProgressDialog pdlg;
	private OfflineAutoSyncBackground sendOffline;

	public static final int RequestPermissionCode = 7;

	private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
	private ActivityRecognitionClient mActivityRecognitionClient;

	AlertDialog.Builder dialogBuilder;
	AlertDialog alertDialog;
	GPSTracker gpsTracker;
	private List<Workedwithclass> mItemList = new ArrayList<Workedwithclass>();
	private FusedLocationProviderClient mFusedLocationClient;
	private LocationRequest mLocationRequest;
	Intreface_Workedwith workedwithnew;
	private LocationSettingsRequest mLocationSettingsRequest;
	private SettingsClient mSettingsClient;
	private LocationCallback mLocationCallback;

	private static final int REQUEST_CHECK_SETTINGS = 1;
	private boolean mAlreadyStartedService = false;
	private BroadcastReceiver mNetworkReceiver;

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

	String sendWorkedwith = "";
	private List<String[]> spnWorkType;
	WebServiceConnecting webservice= new WebServiceConnecting();
	List<CharSequence> list = new ArrayList<CharSequence>();
	List<Checking_model> checking_models = new ArrayList<Checking_model>();
	List<String []> popList = new ArrayList<String[]>();
	public static List<String[]> menuOption = new ArrayList<String[]>();
	public static  final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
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

	public boolean checkMemory()
	{

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			double availableSpace = 0;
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
				Intent nextIntent = new Intent();
				nextIntent.setAction("com.caldevex.sfa.intent.action.ACTION_LOGOUT");
				nextIntent.putExtra("value", "TestValue");
				sendBroadcast(nextIntent);
			}
		};
	}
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
}
