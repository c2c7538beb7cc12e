/*
 * Shows a doctor's pre-call history (report date, note and product names) for the call passed in
 * through the launching intent's extras, and opens the RCPA screen for the same call. onCreate
 * sets up the header and buttons from the extras and the FSCODE preferences, then starts Task.
 * Task fills precall_data from the local Elearn_Precall_Analysis table, and refreshes that table
 * from the web service when nothing was fetched for the doctor today. onPostExecute then binds
 * ImageAdapter, which reads precall_data directly by position. Whatever result the RCPA screen
 * returns becomes this screen's result, and the screen then closes.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "SimpleDateFormat", "ViewHolder" })
public class Activity_Precall extends Activity {

	Bundle extras;
	public ImageAdapter adapter;
	LocalDatabase mDb=MyApplication.mDb;
	WebServiceConnecting wbs=new WebServiceConnecting();
	private ListView lv;
	String result;
	
	SharedPreferences pref;
	GPSTracker gpsTracker;
	
	private Button imb_back;
	TextView tvDate;
	private Button btn_rcpa;
	TextView txtInClinic;
	// Rows of three strings in query order: report date, note, product names. Task replaces the
	// whole list with each query, and ImageAdapter reads it by index.
	List<String[]> precall_data = new ArrayList<String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "Activity_Precall");
		pref = this.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		setContentView(R.layout.precall_mob);
		new MultipleLoginLogoutCheck(this).getLoginStatus();
		// Result 1 is what the caller gets unless onActivityResult later forwards the RCPA
		// screen's own result.
		setResult(1);
		extras = getIntent().getExtras();
		lv = (ListView) findViewById(R.id.lv_precall);
		imb_back = (Button) findViewById(R.id.imb_back);
		tvDate = (TextView) findViewById(R.id.tvDate);
		btn_rcpa=(Button) findViewById(R.id.btn_rcpa);
		txtInClinic=(TextView)findViewById(R.id.txt_inclinic);

		// The launching intent must supply entryType and n_type extras; if either is missing,
		// getString returns null and equalsIgnoreCase throws.
		if(extras.getString("entryType").equalsIgnoreCase("mcr"))
		{
			tvDate.setText("MCR DATE");
		}
		else
		{
			tvDate.setText("DCR DATE");
		}
		
		// A company status of "0" relabels the in-clinic caption and removes the RCPA button, so
		// the RCPA screen can't be reached from here.
		if (pref.getString("n_company_status", "1").equalsIgnoreCase("0")) {
			txtInClinic.setText("Note");
			btn_rcpa.setVisibility(View.GONE);
		}
		
		if(!extras.getString("n_type").equalsIgnoreCase("1"))
			imb_back.setVisibility(View.GONE);
		
		imb_back.setOnClickListener(mClickListener);
		btn_rcpa.setOnClickListener(mClickListener);
		
		// The list stays empty until Task's onPostExecute sets the adapter.
		new Task().execute();
	}
	
	View.OnClickListener mClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imb_back:
				finish();
				break;
			case R.id.btn_rcpa:
				// Passes the call identifiers on to Activity_Rcpa. Request code 501 is never
				// checked, because onActivityResult handles every returned result the same way.
				Intent rcpaintent=new Intent(Activity_Precall.this, Activity_Rcpa.class);
				rcpaintent.putExtra("dcr_no",extras.getString("dcr_no"));
				rcpaintent.putExtra("doctor", extras.getString("doctor"));
				rcpaintent.putExtra("repdate", extras.getString("repdate"));
				rcpaintent.putExtra("_repdate", extras.getString("_repdate"));
				rcpaintent.putExtra("n_type",extras.getString("n_type"));
				rcpaintent.putExtra("rowid",extras.getString("rowid"));
				startActivityForResult(rcpaintent, 501);
			default:
				break;
			}
		}
	};
	
	// Each row shows one precall_data entry. getView inflates a fresh row on every call instead of
	// reusing convertView, and getItem returns null, so callers must work from the position.
	public class ImageAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater inflator;
		String[] dcrDate, precallData;

		public ImageAdapter(Context context) {
			mContext = context;
			inflator = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return precall_data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflator.inflate(R.layout.lvprecall_mob, parent, false);
			TextView txt_callDate = (TextView) convertView.findViewById(R.id.txt_callDate);
			TextView txt_callData = (TextView) convertView.findViewById(R.id.txt_callData);
			TextView txt_callproducts=(TextView) convertView.findViewById(R.id.tvDocProducts);
			
			txt_callDate.setText(precall_data.get(position)[0]);
			txt_callData.setText(precall_data.get(position)[1]);
			txt_callproducts.setText(precall_data.get(position)[2]);
			return convertView;
		}
	}

	@Override
	public void onUserInteraction() {
		// Every touch or key press restarts the session timeout; an existing countdown is
		// cancelled before CommonFunction.sessionTout runs again.
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(this);
		} else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(this);
		}

	}

	private class Task extends AsyncTask<Void, Void, Void> {
		String MESSAGE,MESSAGE_;
		TransparentProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The screen stays on while loading; onPostExecute clears the flag and dismisses the
			// spinner.
			Activity_Precall.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			dialog = new TransparentProgressDialog(Activity_Precall.this,R.drawable.spinner_4);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			String requestData="";
			
			// When fstype is anything but "1", the request carries the c_worked_with value of the
			// local Elearn_Dcr row for this report number, giving "doctor|workedWith". Otherwise
			// the second field is a single space.
			if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
				String data[] = mDb.getUserData("Elearn_Dcr", "c_worked_with","n_dwr_no = " + sqlLiteral(extras.getString("dcr_no")),"_id");
				requestData = extras.getString("doctor") + "|" + data[0];
			} else {
				requestData = extras.getString("doctor") + "| ";
			}
			
			// Cache check: only rows stamped with today's device date (yyyy-MM-dd) for this doctor
			// count as current, and any such row skips the network entirely.
			precall_data=mDb.getData("select d_dcr_date, c_precall_desc,c_product_name  from Elearn_Precall_Analysis where d_fetch_date" +
							" = '"
							+ new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "' " + "and c_code = " + sqlLiteral(extras.getString("doctor"))
							+ " order by _id");
			if(precall_data.size()>0)
			{
				MESSAGE = "Updated Value Exist. Fetching Data From Local Database";
				MESSAGE_="LocalDb value";
				publishProgress();
			}
			else
			{
				MESSAGE = "Connecting to server.";
				publishProgress();
				// isOnline only checks that a network is connected or connecting; it does not
				// check that the server answers.
				if(isOnline(Activity_Precall.this))
				{
						MESSAGE = "Fetching Data From Server.";
						publishProgress();
						
						// Index 221 selects the pre-call request. The code treats the literal
						// replies responseError and requestError as failures and keeps the
						// existing cache in that case.
						result=wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "221", requestData}, pref.getString("company", "n.a"));
						
   					 	Log.e("221Result", result+"*");
   					 
	   					 if(!result.equalsIgnoreCase("responseError") && !result.equalsIgnoreCase("requestError"))
	     					{
	     						ArrayList<HashMap<String, String>> arrDCR_DATA_temp = XMLfunctions.ParseData(result,
										new String[] { "D_Date_Report",  "C_Note","items" }, "Mastersrow", 3);
	     						
	     						// All rows for this doctor, whatever their fetch date, are deleted
	     						// before the fresh set is inserted. The table therefore holds one
	     						// batch per doctor, stamped with today's date.
	     						mDb.deleteData("Elearn_Precall_Analysis", "c_code = "+sqlLiteral(extras.getString("doctor")));
	     						
	     						for (HashMap<String, String> map : arrDCR_DATA_temp) 
	                         	{
	     							// Only the first ten characters of the reported date are
	     							// stored.
	     							String dt = map.get("D_Date_Report").substring(0,10);
	     							String precall_desc = map.get("C_Note");
	     							String precall_prods = map.get("items");
	     							
	     							mDb.insertData(5, new String[] { "d_dcr_date","c_precall_desc","d_fetch_date","c_code","c_product_name" },
	     								new String[] { dt, precall_desc,new SimpleDateFormat("yyyy-MM-dd").format(new Date()),extras.getString("doctor"),precall_prods }, "Elearn_Precall_Analysis");
	                         	}
	     					}
					MESSAGE_="Online value";
					// This read has no date filter, so after a failed server reply the older
					// cached rows are still shown.
					precall_data=mDb.getData("select d_dcr_date, c_precall_desc,c_product_name" +" " +
        								" from Elearn_Precall_Analysis where c_code = "+sqlLiteral(extras.getString("doctor"))+" order by _id");
				}
				else
				{
					MyApplication.logite("PRECALL-NET", "NONETWORK");
    				MESSAGE = "Unable to connect with the server. Showing data from localdatabase";
    				publishProgress();
					// Offline fallback: shows whatever was cached for the doctor on any earlier
					// day.
					precall_data=mDb.getData("select d_dcr_date, c_precall_desc,c_product_name" +" " +
    								" from Elearn_Precall_Analysis where c_code = "+sqlLiteral(extras.getString("doctor"))+" order by _id");
					MESSAGE_="no network";
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Activity_Precall.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			dialog.dismiss();
			
			// An empty list raises an alert, and the no-network text appears only when the offline
			// branch ran. The adapter is still set, so the list shows zero rows.
			if(precall_data.size()<=0)
			{
				if(MESSAGE_.equalsIgnoreCase("no network")){
					isEmpty("No network available");
				}else{
					isEmpty("No data exists");
				}
			}
			
			adapter = new ImageAdapter(Activity_Precall.this);
			lv.setAdapter(adapter);
		}

	}

	protected boolean checkNetwork() {
		boolean networkAvailable = false;
		try {
			// Tests whether the company host from preferences is reachable by opening a plain HTTP
			// connection, waiting up to 2000 ms to connect. Any exception, including a malformed
			// host, returns false.
			URL url = new URL("http://" + pref.getString("company", "n.a"));
			MyApplication.logite("PRECALL_URL", url.toString()+"*");
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(2000);
			connection.connect();
			networkAvailable = true;
		} catch (Exception e) {
			networkAvailable = false;
		}
		return networkAvailable;
	}

	// Quotes a value for inline SQL by wrapping it in single quotes and doubling any inside, e.g.
	// ab'c becomes 'ab''c'. A null becomes the quoted text 'null' through String.valueOf.
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	protected boolean isOnline(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	
	// Shows message in a CustomAlert titled "Message". Both button callbacks are empty, so
	// dismissing the alert leaves the screen as it is.
	public void isEmpty(String message){
		CustomAlert customAlert=new CustomAlert(this);
		customAlert.singleChoiceAlert("Message",message, false);
		customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
			
			@Override
			public void onOkClickListener() {
				
			}
			
			@Override
			public void onCancelClickListener() {
				
			}
		});
	}
	
	@Override
	protected void onResume() {

		super.onResume();
		// Paired with onPause: the app-wide timer is stopped while this screen is in front and
		// restarted when it leaves.
		MyApplication.timer.cancel();

		gpsTracker = new GPSTracker(this);
		// The checks run in order. A pending logout exits the app, and missing location access
		// prompts for settings. Only then is the device time setting checked, and a true result
		// from isTimeSettingChanged ends onResume early.
		if (MyApplication.isLogout) {
			MyApplication.exitApp(this, this);
		} 
		else if (!gpsTracker.canGetLocation()) 
		{
			gpsTracker.showSettingsAlert();
		} 
		else 
		{
			if (MyApplication.isTimeSettingChanged(this, this)) return;
			MyApplication.isLogout = false;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		MyApplication.timer.start();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Passes the RCPA screen's result code on to this screen's caller and closes, so returning
		// from RCPA never lands back here.
		setResult(resultCode);
		
		finish();
	}
}
