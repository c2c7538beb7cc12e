/*
 * Shows a doctor's RCPA figures. Each row pairs an own product's rx and value columns with a
 * competitor product's rx and value columns. onCreate locks phones to portrait, wires the back
 * button and starts Task. Task fills rcpa_data from the Elearn_Rcpa_Details table and calls the
 * web service only when no rows were fetched for this doctor today. onPostExecute binds
 * ImageAdapter, which reads rcpa_data by position and blanks repeated product columns so that
 * competitor rows group under one product.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
public class Activity_Rcpa extends Activity {
	private ImageAdapter adapter;
	private ListView lv;
	private Button imb_back;
	GPSTracker gpsTracker;
	
	Bundle extras;
	LocalDatabase mDb = MyApplication.mDb;
	WebServiceConnecting wbs = new WebServiceConnecting();
	SharedPreferences pref;

	// Rows of six strings in query order: product, product rx, product value, competitor,
	// competitor rx, competitor value. ImageAdapter indexes them 0 to 5.
	List<String[]> rcpa_data = new ArrayList<String[]>();
	String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "Activity_Rcpa");
		pref = this.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		// Any devType other than "tab", which is the default when unset, is fixed to portrait.
		String devType = pref.getString("devType", "tab");
		if (!devType.equalsIgnoreCase("tab")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.rcpa_mob);

		new MultipleLoginLogoutCheck(this).getLoginStatus();
		// Result 1 is what Activity_Precall receives and passes on when this screen closes, since
		// nothing here sets another code.
		setResult(1);
		
		lv = (ListView) findViewById(R.id.list_rcpa);
		imb_back = (Button) findViewById(R.id.imb_back);
		
		// The extras must carry "doctor", because every query and the request use it. A missing
		// bundle makes Task throw.
		extras = getIntent().getExtras();
		
		imb_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		new Task().execute();
	}

	@Override
	public void onUserInteraction() {
		// Every touch or key press cancels any running countdown and restarts the session timeout
		// through CommonFunction.sessionTout.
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
			// Keeps the screen on during the load; onPostExecute clears the flag and dismisses the
			// spinner.
			Activity_Rcpa.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			dialog = new TransparentProgressDialog(Activity_Rcpa.this,R.drawable.spinner_4);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Today's cache for this doctor wins: if any row has a fetch date equal to the device
			// date in yyyy-MM-dd, no request is made.
			rcpa_data = mDb.getData("select c_pdt_name, n_pdt_rx, n_pdt_value, c_comp_name, n_comp_rx, n_comp_value" +
					"  from Elearn_Rcpa_Details where d_fetch_date = '"
					+ new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "' "
					+ "and c_code = " + sqlLiteral(extras.getString("doctor")) + " order by _id");
			if(rcpa_data.size()>0)
			{
				Log.i("fsfdssdf",rcpa_data.size()+">0");
				MESSAGE = "Updated Value Exist. Fetching Data From Local Database";
				publishProgress();
				MESSAGE_="localdb value";
			}
			else
			{
				Log.i("fsfdssdf",rcpa_data.size()+"=0");
				MESSAGE = "Connecting to server.";
				publishProgress();
				// isOnline only checks that a network is connected or connecting, not that the
				// server responds.
				if(isOnline(Activity_Rcpa.this))
				{
					MESSAGE = "Fetching Data From Server.";
					publishProgress();
					// Index 222 with the doctor code alone as data; unlike the pre-call request,
					// no worked-with field is appended.
					result=wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "222", extras.getString("doctor")}, pref.getString("company", "n.a"));
	    			
	    			// Only a reply other than responseError or requestError replaces the cache. On
	    			// those replies the old rows stay and are read below.
	    			if(!result.equalsIgnoreCase("responseError") && !result.equalsIgnoreCase("requestError")){
							// Six tags are read from each Mastersrow element. The competitor tags
							// c_comp_Rx and c_comp_Val go into the columns n_comp_rx and
							// n_comp_value.
							ArrayList<HashMap<String, String>> arrDCR_DATA_temp = XMLfunctions
	                                .ParseData(
	                                      result,
	                                      new String[] { "c_item_name", "n_Rx","n_Val","c_comp_item_name","c_comp_Rx","c_comp_Val" },
	                                      "Mastersrow",
	                                      6);
								
							// All of the doctor's rows are deleted before inserting, which keeps
							// one batch per doctor. Each row is stamped with today's date, so the
							// next visit today hits the cache.
							mDb.deleteData("Elearn_Rcpa_Details", "c_code = "+sqlLiteral(extras.getString("doctor")));
							
							for (HashMap<String, String> map : arrDCR_DATA_temp) {
						    	 
                              	String c_pdt_name = map.get("c_item_name");
                              	String n_pdt_rx = map.get("n_Rx");
                              	String n_pdt_value = map.get("n_Val");
                              	String c_comp_name = map.get("c_comp_item_name");
                              	String n_comp_rx = map.get("c_comp_Rx");
                              	String n_comp_value = map.get("c_comp_Val");
                              	
                              	// The column-name and value arrays pair by position, so a column
                              	// added to one must go at the same index in the other.
                              	mDb.insertData(8, new String[]{"c_pdt_name","n_pdt_rx","n_pdt_value","c_comp_name","n_comp_rx"
                              			,"n_comp_value","d_fetch_date","c_code"},
                              			new String[]{c_pdt_name,n_pdt_rx,n_pdt_value,c_comp_name,n_comp_rx,
                              			n_comp_value,new SimpleDateFormat("yyyy-MM-dd").format(new Date()), extras.getString("doctor")}, "Elearn_Rcpa_Details");
                              	
                            }
	    			}
					
					// This read has no date filter, so after a failed reply the rows from an
					// earlier fetch are still shown.
					rcpa_data = mDb.getData("select c_pdt_name, n_pdt_rx, n_pdt_value, c_comp_name, n_comp_rx, n_comp_value" +
							"  from Elearn_Rcpa_Details where c_code = "+sqlLiteral(extras.getString("doctor"))+" order by _id");
					
					MESSAGE_="online value";
					
				} 
				else
				{
					MESSAGE = "Unable to connect with the server. Showing data from localdatabase";
					publishProgress();
					// Offline, the rows cached for this doctor on any earlier day are shown.
					rcpa_data = mDb.getData("select c_pdt_name, n_pdt_rx, n_pdt_value, c_comp_name, n_comp_rx, n_comp_value" +
							"  from Elearn_Rcpa_Details where c_code = "+sqlLiteral(extras.getString("doctor"))+" order by _id");
					
					Log.i("test",rcpa_data.size()+"");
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
			Activity_Rcpa.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			dialog.dismiss();
			
			// When the list is empty, the alert says no network only if the offline branch ran,
			// and otherwise says no data. The adapter is set either way, giving a zero-row list.
			if(rcpa_data.size()<=0)
			{
				if(MESSAGE_.equalsIgnoreCase("no network")){
					isEmpty("No network available");
				}else{
					isEmpty("No data exists");
				}
			}
			adapter = new ImageAdapter(Activity_Rcpa.this);
			lv.setAdapter(adapter);
		}
	}

	// Inflates a new row on every call instead of reusing convertView, so a visibility change on
	// one row never carries into another.
	public class ImageAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater inflator;

		public ImageAdapter(Context context) {
			mContext = context;
			inflator = getLayoutInflater();
		}

		@Override
		public int getCount() {
			Log.i("fsfdssdf",rcpa_data.size()+"");
			return rcpa_data.size();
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
			convertView = inflator.inflate(R.layout.lvrcpa_mob, parent, false);
			
			TextView txtProduct = (TextView)convertView.findViewById(R.id.txt_product);
			TextView txtPdtRx = (TextView)convertView.findViewById(R.id.txt_pdt_rx);
			TextView txtPdtValue = (TextView)convertView.findViewById(R.id.txt_pdt_value);
			View viewPdt1 = convertView.findViewById(R.id.viewPdt1);
			View viewPdt2 = convertView.findViewById(R.id.viewPdt2);
			
			TextView txtCompetitor = (TextView)convertView.findViewById(R.id.txt_competitor);
			TextView txtCompRx = (TextView)convertView.findViewById(R.id.txt_comp_rx);
			TextView txtCompValue = (TextView)convertView.findViewById(R.id.txt_comp_value);
			
			txtProduct.setText(rcpa_data.get(position)[0]);
			
			txtPdtRx.setText(rcpa_data.get(position)[1]);
			txtPdtValue.setText(rcpa_data.get(position)[2]);
			
			// Hide the product columns when this row repeats the previous row's product
			if(position>0)
			{
				// The comparison ignores case and looks only at the previous row. Rows come in _id
				// order, so only adjacent repeats group: products A, A, B show A once, while A, B,
				// A show A twice.
				String prevProduct = rcpa_data.get(position-1)[0];
				String thisProduct = txtProduct.getText().toString();
				if(thisProduct.equalsIgnoreCase(prevProduct))
				{
					// INVISIBLE rather than GONE keeps the columns' space, so the competitor
					// columns stay aligned under the group's first row.
					txtProduct.setVisibility(View.INVISIBLE);
					txtPdtRx.setVisibility(View.INVISIBLE);
					txtPdtValue.setVisibility(View.INVISIBLE);
				}
			}
			
			txtCompetitor.setText(rcpa_data.get(position)[3]);
			txtCompRx.setText(rcpa_data.get(position)[4]);
			txtCompValue.setText(rcpa_data.get(position)[5]);

			return convertView;
		}
	}

	protected boolean checkNetwork() {
		boolean networkAvailable = false;
		try {
			// Tests whether the company host from preferences is reachable by opening a plain HTTP
			// connection with a 2000 ms connect timeout. Any exception, including a malformed
			// host, gives false.
			URL url = new URL("http://" + pref.getString("company", "n.a"));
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
	// ab'c becomes 'ab''c'. A null turns into the quoted text 'null'.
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
	// dismissing the alert changes nothing on the screen.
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
		// Paired with onPause: the app-wide timer is cancelled while this screen is visible.
		MyApplication.timer.cancel();

		gpsTracker = new GPSTracker(this);
		// The checks run in order. A pending logout exits the app, and missing location access
		// opens the settings prompt. Only then is the time setting checked, and a true result from
		// isTimeSettingChanged ends onResume early.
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
		Log.i("RCPA","Onpause called");
		// Restarts the app-wide timer that onResume cancelled.
		MyApplication.timer.start();
	}
}
