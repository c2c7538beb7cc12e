/*
 * Runs an admin screen with three actions: pull DB, push DB and reset app. Pull DB copies the app
 * database into the cache folder, zips it, and emails the zip in the background. Push DB
 * overwrites the live database with a copy from the app's external files folder. Reset app cancels
 * the scheduled background senders, then wipes preferences, content files, table rows and image
 * caches. The actions share the application-wide database, the "FSCODE" preferences and two cache
 * files (E-LEARNING.db and E-LEARNING.zip), which pullDB writes and AsyncTaskRunner and onDestroy
 * delete. While the screen is visible, the shared session timer is stopped in onResume and
 * restarted in onPause.
 */
package com.caldevex.sfa;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.services.LoginLogoutDataSending;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * The caller can tell how the screen closed from the result code: 102 after back, 101 after a
 * finished reset.
 */
public class Activity_Admin extends Activity{

	
    /**
     * Same instance that pushDB closes and reopens, so the rest of the app sees the replaced
     * database file afterwards.
     */
    LocalDatabase mDb = MyApplication.mDb;
	Button btnPullDB, btnPushDB, btnResetApp;
	TextView txtedet, txtvis;
    SharedPreferences sPref;
    /**
     * These four helpers are built in onCreate so that the cancel methods used by reset find
     * non-null objects.
     */
    private AlarmManagerBroadcastReceiver alarm = null;
    private LoginLogoutDataSending sendLoginLogout = null;
    private OfflineAutoSyncBackground sendOffline  = null;
    private GeoLocationSendBackground sendLocation = null;
    /**
     * Spinner used by AsyncTaskRunner; Task keeps its own separate one.
     */
    TransparentProgressDialog pdlg;
   GPSTracker gpsTracker;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Log.e("sfa", "Activity_Admin");
		super.onCreate(savedInstanceState);
		sPref = getSharedPreferences("FSCODE", MODE_PRIVATE);
		 // Any devType other than "mobile" (case-insensitive), including the missing-key default
		 // "tab", picks the tablet layout.
		 String devType =sPref.getString("devType", "tab");
		 if(devType.equalsIgnoreCase("mobile"))
			 setContentView(R.layout.admin_mob);
		 else
			 setContentView(R.layout.admin_tab);
		alarm = new AlarmManagerBroadcastReceiver();
		sendLocation  = new GeoLocationSendBackground();
		sendOffline   = new OfflineAutoSyncBackground();
		sendLoginLogout = new LoginLogoutDataSending();
		btnPullDB = (Button) findViewById(R.id.btn_pull_db);
		btnPushDB = (Button) findViewById(R.id.btn_push_db);
		btnResetApp = (Button) findViewById(R.id.btn_reset_app);
		
			// All three buttons share one listener, which branches on the view id.
			btnPullDB.setOnClickListener(mClickListener);
			btnPushDB.setOnClickListener(mClickListener);
			btnResetApp.setOnClickListener(mClickListener);
		
		
	}
	
	@Override
	public void onUserInteraction() {
		// Each touch restarts the session timeout, cancelling any running countdown before
		// sessionTout starts a new one.
		if (MyApplication.countDownTimer==null)
			CommonFunction.sessionTout(this);
		else
		{	MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(this);
		}
	}
	
	/**
	 * Uses the application context so the alarm is cancelled under the same context the helper is
	 * called with elsewhere.
	 */
	public void cancelBackgroundSend()
	{
		Context context = getApplicationContext();
		if (null != sendLocation)
		{
			sendLocation.CancelAlarmSend(context);
		}
	}
	
	public void cancelLocationTracker()
	{
		Context context = getApplicationContext();
		if (null != alarm)
		{
			alarm.CancelAlarm(context);
		}
	}
	// Mail Sending...
	private String sendEmail() {
		
		// Sender, password and recipient come from the first row of ELEARN_USERINFO, so this needs
		// at least one row; the pull path checks size() > 0 before reaching here.
		String user = mDb.getData("SELECT C_EmailFrom FROM ELEARN_USERINFO").get(0)[0];
		  
		String pass = mDb.getData("SELECT C_EmailFrom_Pass FROM ELEARN_USERINFO").get(0)[0];
		
		String to = mDb.getData("SELECT C_EmailTo FROM ELEARN_USERINFO").get(0)[0];
		// Only the first comma-separated address is used, e.g. "a@x,b@y" becomes "a@x".
		String toList[] = to.split("\\,");
		to = toList[0];
		// Logs the sender and recipient only; the password is not written.
		MyApplication.logite("EmailSendData",user+"--****--"+to);
		String subject = "GGSFA Tab Application Issue (Company ID - "+mDb.getData("SELECT c_companyid FROM ELEARN_USERINFO").get(0)[0]+") + ("+
				mDb.getData("SELECT c_username FROM ELEARN_USERINFO").get(0)[0]+")";
		String message = "Hi, \n\nPFA. \nExtra details which can help to resolve the issue faster, if any:";
		
		File internalStorage = new File(getCacheDir(), "E-LEARNING.db");
		Uri uri = Uri.parse("file://" + internalStorage.getAbsolutePath());
		
		File dbFile=getCacheDir(); 

       File exportDir = Environment.getDataDirectory();
      String dbfilepath=  "file:///"+internalStorage.getAbsolutePath();
        File file = new File(exportDir, dbfilepath);

        // The attachment is the archive that pullDB wrote into the cache folder.
        File zipFile = new File(dbFile.getPath(), "E-LEARNING.zip");
         String zipper1=uri.getPath();
         String zipper[] = new String[1];
         zipper[0]=zipper1;

        try {
			// Host and port can be overridden with the system properties sfa.smtp.host and
			// sfa.smtp.port. AsyncTaskRunner matches the two returned strings exactly (ignoring
			// case), so changing their text breaks its outcome mapping.
			EmailAttachmentSender.sendEmailWithAttachments(System.getProperty("sfa.smtp.host", "smtp.gmail.com"), System.getProperty("sfa.smtp.port", "587"), user, pass, to, subject,message, zipFile);
			System.out.println("Email sent.");
			return "Email sent";
		} catch (Exception e) {
			System.out.println("Could not send email.");
			e.printStackTrace();
			return "Could not send email";
		}

		
	}
	
	

	@Override
	public void onBackPressed() {
		setResult(102);
		finish();
	}
	
    /* === Callbacks === */
	View.OnClickListener mClickListener = new View.OnClickListener() {
    	
		public void onClick(View v) {
			int idView = v.getId();
			switch (idView) {
			case R.id.btn_pull_db:

				// Both database buttons need READ_EXTERNAL_STORAGE. When it is missing, the code
				// only asks for it with request code 10. onRequestPermissionsResult hands code 10
				// to super, so the user must tap again after granting.
				if (ContextCompat.checkSelfPermission(Activity_Admin.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(Activity_Admin.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},10);

				} else {

					// A user row must exist, both as a login check and because sendEmail reads row
					// 0.
					if (mDb.getData("SELECT * FROM ELEARN_USERINFO").size()>0){
						//Pull DB function
						pullDB(Activity_Admin.this);
						// pullDB deletes the zip when it fails, so the zip's presence is what
						// gates the email send.
						if (new File(getCacheDir(), "E-LEARNING.zip").isFile())
							new AsyncTaskRunner().execute();
					}else{
						Toast.makeText(Activity_Admin.this, "Please Login", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.btn_push_db:
				if (ContextCompat.checkSelfPermission(Activity_Admin.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(Activity_Admin.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},10);

				} else
				{
					//Push DB function
					pushDB(Activity_Admin.this);
				}
				break;
			case R.id.btn_reset_app:
				
				// On OK, the four scheduled senders are cancelled on the UI thread, and then Task
				// does the wipe off it.
				CustomAlert alert = new CustomAlert(Activity_Admin.this);
				alert.singleChoiceAlert("Attention!", "Reset application?", true);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
					public void onCancelClickListener() {}
					
					public void onOkClickListener() {
						cancelLocationTracker();
						cancelBackgroundSend();
						cancelOfflineDataSend();
						cancelSendLoginLogoutTracker();
						new Task().execute();
					}
				});
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * Runs resetApp on a background thread behind a spinner; when it finishes it sets result 101
	 * and closes the activity.
	 */
	public class Task extends AsyncTask<Void, Void, Void>{

		TransparentProgressDialog pdlg;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdlg = new TransparentProgressDialog(Activity_Admin.this,R.drawable.spinner_4);
			pdlg.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			resetApp(Activity_Admin.this);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			setResult(101);
			pdlg.dismiss();
			finish();
		}
		
	}
	
	/**
	 * Copies the "E-LEARNING" database file byte for byte into cache/E-LEARNING.db with
	 * FileChannel.transferFrom, then zips that single file into cache/E-LEARNING.zip. Being
	 * static, it works with any Context. On any exception it deletes the zip and shows a toast;
	 * the .db copy is not removed there.
	 */
	public static void pullDB(Context context) {
		
			File dbFile = context.getDatabasePath("E-LEARNING");
			File exportDir = context.getCacheDir();
			File file = new File(exportDir, "E-LEARNING.db");                                                                                                                                                           
			try {
				FileChannel source = null;
				FileChannel destination = null;
				try {
					source = new FileInputStream(dbFile).getChannel();
					destination = new FileOutputStream(file).getChannel();
					destination.transferFrom(source, 0, source.size());
					// The finally block closes these channels again; closing an already closed
					// channel has no effect.
					source.close();
					destination.close();
				} finally {
					// Nested finally so the destination still gets closed even if closing the
					// source throws.
					try {
						if (source != null) source.close();
					} finally {
						if (destination != null) destination.close();
					}
				}
				
				File internalStorage = new File(exportDir, "E-LEARNING.db");
				Uri.parse("file://" + internalStorage.getAbsolutePath());
				
				String[] fileNames = new String[1];
				fileNames[0] = internalStorage.getAbsolutePath();
				// FileZip takes the array of input paths and the output archive path.
				FileZip fileZip = new FileZip(fileNames, new File(exportDir, "E-LEARNING.zip").getAbsolutePath());
				fileZip.zip();
			} catch(Exception e) {
				e.printStackTrace();
				new File(exportDir, "E-LEARNING.zip").delete();
				Toast.makeText(context, "Failed to Pull DB. "+e.getMessage(), Toast.LENGTH_SHORT).show();
			}
	}

	/**
	 * Replaces the live database file with E-LEARNING.db from the app's external files folder. A
	 * missing source file throws FileNotFoundException, which ends in the "Failed to Push DB."
	 * toast.
	 */
	public static void pushDB(Context context) {
			
			File dbFile = context.getDatabasePath("E-LEARNING");
			File sdCardPath = new File(context.getExternalFilesDir(null), "E-LEARNING.db");
			try {
				FileInputStream src = null;
				FileOutputStream dst = null;
				try {
					// The shared database is closed before its file is overwritten. The inner
					// finally reopens it whether or not the copy succeeded.
					MyApplication.mDb.close();
					src = new FileInputStream(sdCardPath);
					FileChannel source = src.getChannel();
					dst = new FileOutputStream(dbFile);
					FileChannel destination = dst.getChannel();
					destination.transferFrom(source, 0, source.size());
					src.close();
					dst.close();
					source.close();
					destination.close();
				} finally {
					try {
						if (src != null) src.close();
					} finally {
						if (dst != null) dst.close();
						MyApplication.mDb.open();
					}
				}
				Toast.makeText(context, "DB copied to "+context.getDatabasePath("E-LEARNING"), Toast.LENGTH_SHORT).show();
			} catch(Exception e) {
				e.printStackTrace();
				Toast.makeText(context, "Failed to Push DB. "+e.getMessage(), Toast.LENGTH_SHORT).show();
			}
	}
		
	/**
	 * Clears every preference except devType, so the chosen layout survives a reset. For example,
	 * devType "mobile" plus any other keys becomes just devType "mobile".
	 */
	public void resetApp(Context context)
	{
		SharedPreferences.Editor sEdt = sPref.edit();
	    String devType = sPref.getString("devType", "tab");
		// The clear is committed first and devType is written in a second edit, so the kept value
		// is not lost in the clear.
		sEdt.clear();
		sEdt.commit();
		 sEdt = sPref.edit();
		sEdt.putString("devType",devType);
		sEdt.commit();

		// deleteFile removes only plain files directly inside each folder; the folders and any
		// subfolders stay.
		deleteFile(new File(getFilesDir().getAbsolutePath() + File.separator + "Videos"));
		deleteFile(new File(getFilesDir().getAbsolutePath() + File.separator + "Application"));
		deleteFile(new File(getFilesDir().getAbsolutePath() + File.separator + "Documents"));
		deleteFile(new File(getFilesDir().getAbsolutePath() + File.separator + "Images"));
		deleteFile(new File(getFilesDir().getAbsolutePath() + File.separator + "Audio"));
		deleteFile(new File(getFilesDir().getAbsolutePath() + File.separator + "Icons"));
		// Runs on Task's background thread, so the table wipe and cache clearing stay off the UI
		// thread.
		mDb.deleteAll();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.clearDiscCache();
		imageLoader.clearMemoryCache();
	}
	
	/**
	 * Not recursive. If f exists but is not a directory, listFiles returns null, and the resulting
	 * exception is caught and printed.
	 */
	public void deleteFile(File f) {

		try {
			if (f.exists()) {
				for (File child : f.listFiles()) {
					if (child.isFile())
						child.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Alternative route that hands cache/E-LEARNING.db to a mail app chosen by the user. Any
	 * Throwable is reported in a long toast.
	 */
	public void sendEmailIntent()
	{
		try {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/email");
			sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });// specify the recipient address
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "GGSFA Tab Application Issue");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi, \n\nPFA. \nExtra details which can help to resolve the issue faster, if any:");
			File internalStorage = new File(getCacheDir(), "E-LEARNING.db");
			Uri uri = Uri.parse("file://" + internalStorage.getAbsolutePath());
			
			sendIntent.putExtra(Intent.EXTRA_STREAM,uri);
			
			Intent chooser = Intent.createChooser(sendIntent, "Send email application...");

	        startActivity(chooser);
		} 
		catch(Throwable t) 
		{
			Toast.makeText(this, "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
	    }

     }
	
	/**
	 * Re-encodes the image as PNG when the path ends in ".png" (case-insensitive), otherwise as
	 * JPEG at quality 100, then Base64 with DEFAULT flags, which wraps lines. The path must decode
	 * to a bitmap, since decodeFile returns null otherwise.
	 */
	private String convertToBase64(String imagePath)
	{
		//The file you want to encode
		Bitmap bm = BitmapFactory.decodeFile(imagePath);
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    bm.compress(imagePath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,100,baos);
	    String Base64Str = Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT);
	    Log.e("DBStringgg",Base64Str+"***");
	    return Base64Str;
	}
	
	@Override
    protected void onDestroy() {
    	// Removes the uncompressed copy that pullDB leaves in the cache when the screen is
    	// destroyed.
    	File internalStorage = new File(getCacheDir(), "E-LEARNING.db");
    	try
    	{
    		if (internalStorage.isFile())
    			internalStorage.delete();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Session timer is paused while this screen is in front; onPause starts it again.
		MyApplication.timer.cancel(); 
		gpsTracker = new GPSTracker(this);
		// Checks run in order (logout, location settings, time change), and each returns early.
		// isLogout is cleared only when all three pass.
		if(MyApplication.isLogout)
		{
			MyApplication.exitApp(this, this);			
			return;
		}
		/*
		 * Location setting is off
		 */
		  if(!gpsTracker.canGetLocation()) {
			  gpsTracker.showSettingsAlert();
			  return;
		  }
		/*
		 * To check time & date setting is changed or not
		 */
		if(MyApplication.isTimeSettingChanged(this, this)){
			
			return;
		}
			
		/*
		 * Time and Date is not Changed, then reset the IsLogout value.
		 */
		MyApplication.isLogout = false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.timer.start();
	}
	
	/**
	 * Cancels the broadcast alarm for AlarmManagerBroadcastReceiver. The match holds only if the
	 * alarm was scheduled with an equal intent and request code 0.
	 */
	public void CancelAlarm(Context context)
	{
		Intent intent = new Intent(context, AlarmManagerBroadcastReceiver.class);
	    PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
	    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    alarmManager.cancel(sender);
	}

	public void cancelSendLoginLogoutTracker() {
		Context context = getApplicationContext();
		if (null != sendLoginLogout) {
			sendLoginLogout.CancelAlarm(context);
		}
	}
	
	private boolean checkPermission()
	{
		// Returns true only when both write and read storage permissions are missing.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
    			&& ContextCompat.checkSelfPermission(Activity_Admin.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	private static final int PERMISSION_REQUEST_CODE = 200;
	/**
	 * Shares its request code with onRequestPermissionsResult. If at least one storage permission
	 * is granted, it goes straight to sendDbDetails.
	 */
	private void requestPermissionAndContinue() 
	{
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
    			&& ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
    	{
		    // The explanation dialog appears only when rationale is wanted for both permissions;
		    // otherwise both are requested directly.
		    if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
		    	&& ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) 
		    {
		        
		        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		        alertBuilder.setCancelable(true);
		        alertBuilder.setTitle("Permission");
		        alertBuilder.setMessage("Permission");
		        alertBuilder.setPositiveButton(android.R.string.yes,
		            new DialogInterface.OnClickListener() {
		              @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		              public void onClick(DialogInterface dialog, int which) {
		                ActivityCompat.requestPermissions(Activity_Admin.this,
		                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
		              }
		            });
		        AlertDialog alert = alertBuilder.create();
		        alert.show();
		      Log.e("", "permission denied, show dialog");
		    } 
		    else 
		    {
		      ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
		    }
    	}
		else
		{
			
			sendDbDetails();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) 
	{
	    // For code 200, every entry must be granted or the screen finishes. Empty arrays, as when
	    // the request is interrupted, also finish it.
	    if (requestCode == PERMISSION_REQUEST_CODE) 
	    {
	      if (permissions.length > 0 && grantResults.length > 0) {

	        boolean allowed = true;
	        for (int i = 0; i < grantResults.length; i++) {
	          if (grantResults[i]!=PackageManager.PERMISSION_GRANTED)
	            allowed = false;
	        }
	        if (allowed)
	        {
	        	sendDbDetails();
	        	
	        }
	        else
	        	finish();

	      } 
	      else 
	      {
	    	  finish();
	      }
	    } 
	    else 
	    {
	      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	  }

	/**
	 * Same flow as the pull button: permission check, user-row check, pullDB, then the email task
	 * if the zip exists.
	 */
	private void sendDbDetails() 
	{
		if (ContextCompat.checkSelfPermission(Activity_Admin.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(Activity_Admin.this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},10);

		} 
			else 
			{
				if (mDb.getData("SELECT * FROM ELEARN_USERINFO").size() > 0) 
				{
					// Pull DB function
					pullDB(Activity_Admin.this);
					if (new File(getCacheDir(), "E-LEARNING.zip").isFile())
						new AsyncTaskRunner().execute();
				} 
				else 
				{
					Toast.makeText(Activity_Admin.this,
							"Please Login", Toast.LENGTH_SHORT).show();
				}
			}	
	}
	
	/**
	 * Keeps the screen on and shows a spinner. It checks connectivity against the "company" host,
	 * sends the email, and records the outcome in toast_flag. onPostExecute deletes both cache
	 * files in each of the three outcomes and shows a matching toast.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> 
    {
    	 /**
    	  * Stays "" if neither known email result comes back, and then onPostExecute neither
    	  * deletes files nor shows a toast.
    	  */
    	 String toast_flag ="";
    	@Override
		protected void onPreExecute() {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg= new TransparentProgressDialog(Activity_Admin.this,R.drawable.spinner_4);
			pdlg.setTitle("Sending Database");
			pdlg.show();
		}
    
		@Override
		protected String doInBackground(String... params) 
		{
			// The host comes from the "company" preference, with a fixed default when the key is
			// missing.
			if(AppFunction.checkInternet(sPref.getString("company", "www.app-host.example")))
	          {
				String emailResult  = sendEmail();
			
			if(emailResult.equalsIgnoreCase("Email sent")){
				toast_flag="mailsend";
			}
			else if(emailResult.equalsIgnoreCase("Could not send email"))
			{
				toast_flag="mailNotsend";
			}
	          }
	          else 
	          {
	        	  toast_flag="noNetwork";
	          }
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			pdlg.dismiss();
			// The keep-screen-on flag added in onPreExecute is cleared once the send has finished,
			// whatever the outcome.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if(toast_flag.equalsIgnoreCase("mailsend")){
				File internalStorage = new File(getCacheDir(), "E-LEARNING.db");
				File internaldelete = new File(getCacheDir(), "E-LEARNING.zip");
				internalStorage.delete();
				internaldelete.delete();
				
				Toast.makeText(Activity_Admin.this, "Mail sent successfully", Toast.LENGTH_SHORT).show();
				
			}else if(toast_flag.equalsIgnoreCase("mailNotsend")){
				File internalStorage = new File(getCacheDir(), "E-LEARNING.db");
				File internaldelete = new File(getCacheDir(), "E-LEARNING.zip");
				internalStorage.delete();
				internaldelete.delete();
				Toast.makeText(Activity_Admin.this, "Could not send email,Please try again", Toast.LENGTH_SHORT).show();
				
			}
			else if(toast_flag.equalsIgnoreCase("noNetwork")){
				File internalStorage = new File(getCacheDir(), "E-LEARNING.db");
				File internaldelete = new File(getCacheDir(), "E-LEARNING.zip");
				internalStorage.delete();
				internaldelete.delete();
				Toast.makeText(Activity_Admin.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();	
			}
		}
	}
	

	/**
	 * Schedules the offline sync alarm through the helper created in onCreate; it is the
	 * counterpart of cancelOfflineDataSend.
	 */
	public void startOfflineDataSend() {
		Context context = getApplicationContext();
		if (null != sendOffline)
			sendOffline.SetAlarmSend(context);
	}
	
	public void cancelOfflineDataSend() {
		Context context = getApplicationContext();
		if (null != sendOffline)
			sendOffline.CancelAlarmSend(context);
	}
	
}
