/*
 * Builds a form for entering one modern-trade store record and submits it to a web service. Text
 * fields are filled by picker screens, list dialogs backed by the local database, and date
 * pickers; codes and database-format dates are kept in view tags beside the visible text. Submit
 * checks the required fields in a fixed order, joins the values into one "~"-separated string in
 * the shared data field, and starts the ModernTrade task when a network is connected. That task
 * sends the string, reads the JSON reply into a flag, and then either closes the screen or shows
 * an error toast.
 */
package com.caldevex.sfa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.database.WebServiceConnectingJsonNew;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModernTradeMaster extends NavigationAct {
/**
 * Both list dialogs write their last choice here under the same keys, so it holds whichever of
 * beat or distributor was picked most recently.
 */
Bundle b=new Bundle();
TextView tvCode,tvdate1,tvDate,tvfrmdate,tvTodate,tvname,tvbeat,tvmanager,tvpin,tvStoreclassification,tvStore,tvFrequency,tvDistribtor;
/**
 * Shown to the user as day-month-year; the matching database format below is what is stored in the
 * date tags and sent to the server.
 */
SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
SimpleDateFormat sdfDbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
/**
 * Created in onPreExecute and dismissed in onPostExecute of the same task, so each submit replaces
 * it.
 */
TransparentProgressDialog pdlg;
Button btnSubmit;
	WebServiceConnectingJsonNew wbs=new WebServiceConnectingJsonNew();
 private SharedPreferences pref;
 CheckBox chYes,chNo;
  private List<String[]> spnleavetype;
/**
 * data is written by the submit handler just before ModernTrade starts and is read by
 * doInBackground; srNo is reset on every activity result.
 */
String data,srNo="";
	@Override
		protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref = this.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		String devType=pref.getString("devType", "tab");
		
		// With no stored devType the tablet layout is used; only the phone layout forces portrait.
		if(devType.equalsIgnoreCase("tab"))
		{
			getLayoutInflater().inflate(R.layout.activity_modern_trade_master_tab,frameLayout);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.activity_modern_trade_master,frameLayout);
		}
		new MultipleLoginLogoutCheck(this).getLoginStatus();
		TextView tvGogreenHeadDash=(TextView) findViewById(R.id.tvGogreenHeadDash);
		tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
		tvGogreenHeadDash.setTextSize(16);
		tvGogreenHeadDash.setText("MODERN TRADE MASTER");
		LinearLayout lLytTopRight=(LinearLayout) findViewById(R.id.lLytTopRight);
		lLytTopRight.setVisibility(View.GONE);
		
		ImageView ivMenuIcon=(ImageView) findViewById(R.id.ivMenuIcon);
		// Must run before the listener setup below, because every listener is attached to a view
		// that findview looks up.
		findview();
		ivMenuIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				mDrawerLayout.openDrawer(mDrawerList);
				
			}
		});
		tvDate.setOnClickListener(new View.OnClickListener() {
			
			
			
			public void onClick(View v) {
				selectdate();
				
			}
		});
		
		
		tvfrmdate.setOnClickListener(new View.OnClickListener() {
			
			
			
			public void onClick(View v) {
				fromdate();
				
			}
		});
		
		
		tvTodate.setOnClickListener(new View.OnClickListener() {
			
			
			
			public void onClick(View v) {
				todate();
				
			}
		});
		
		tvpin.setOnClickListener(new View.OnClickListener() {
			
			
			
			public void onClick(View v) {

				// The picker screen gets a type, the current text and a title; the result comes
				// back in onActivityResult under request code 20.
				Intent in=new Intent(ModernTradeMaster.this,CommonAlertBoxAct.class);
				in.putExtra("type", "20");
				in.putExtra("data20", tvpin.getText().toString().trim());
				in.putExtra("title", "PINCODE");
				startActivityForResult(in, 20);
			}
		});
		tvStoreclassification.setOnClickListener(new View.OnClickListener() {
			
			
			
			public void onClick(View v) {

				Intent in=new Intent(ModernTradeMaster.this,CommonAlertBoxAct.class);
				in.putExtra("type", "21");
				in.putExtra("data21", tvStoreclassification.getText().toString().trim());
				in.putExtra("title", "STORE CLASSIFICATION");
				startActivityForResult(in, 21);
			}
		});
		tvStore.setOnClickListener(new View.OnClickListener() {
			
			
			
			public void onClick(View v) {

				Intent in=new Intent(ModernTradeMaster.this,CommonAlertBoxAct.class);
				in.putExtra("type", "21");
				in.putExtra("data22", tvStore.getText().toString().trim());
				in.putExtra("title", "STORE_TYPE");
				startActivityForResult(in, 22);
			}
		});
		tvFrequency.setOnClickListener(new View.OnClickListener() {
			
			
			
			public void onClick(View v) {

				Intent in=new Intent(ModernTradeMaster.this,CommonAlertBoxAct.class);
				in.putExtra("type", "22");
				in.putExtra("data23", tvFrequency.getText().toString().trim());
				in.putExtra("title", "VISIT_FREQUENCY");
				startActivityForResult(in, 23);
			}
		});
		
		tvname.setOnClickListener(new View.OnClickListener() {
			
			
			
			public void onClick(View v) {

				Intent in=new Intent(ModernTradeMaster.this,CommonAlertBoxAct.class);
				in.putExtra("type", "24");
				in.putExtra("data24", tvname.getText().toString().trim());
				in.putExtra("title", "STORE_NAME");
				startActivityForResult(in, 24);
			}
		});
		tvCode.setOnClickListener(new View.OnClickListener() {
			
			
			
			public void onClick(View v) {

				Intent in=new Intent(ModernTradeMaster.this,CommonAlertBoxAct.class);
				in.putExtra("type", "31");
				in.putExtra("data31", tvCode.getText().toString().trim());
				in.putExtra("title", "CODEE");
				startActivityForResult(in, 31);
			}
		});
		
		// Checks the required fields in order and stops at the first empty one with a message, so
		// only one problem is reported per tap.
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				
				
				if(tvCode.getText().toString().length()==0){	
				
					isEmpty("Enter Code");
				}
				else if(tvbeat.getText().toString().length()==0){	
					
					isEmpty("Select Beat Name");
				}
				else if(tvDistribtor.getText().toString().length()==0){	
					
					isEmpty("Select Distribtor Name");
				}
				else if(tvDate.getText().toString().length()==0){	
					
					isEmpty("Select Agreement Date");
				}
				else if(tvfrmdate.getText().toString().length()==0){	
					
					isEmpty("Select From Date");
				}
				else if(tvTodate.getText().toString().length()==0){	
					
					isEmpty("Select Todate");
				}
				else
				{
					String code,name,mngr,pin,beat,storeclasif,store,frequency,distrubt,agrdt,active,fromagrdt,toagreemntdt;
					code=tvCode.getText().toString();
					name=tvname.getText().toString();
					mngr=tvmanager.getText().toString();
					pin=tvpin.getText().toString();
					beat=tvbeat.getText().toString();
					// The text is overwritten at once: the beat code stored in the tag by the list
					// dialog is sent, not its name.
					beat=tvbeat.getTag().toString();
					storeclasif=tvStoreclassification.getText().toString();
					store=tvStore.getText().toString();
					frequency=tvFrequency.getText().toString();
					distrubt=tvDistribtor.getText().toString();
					distrubt=tvDistribtor.getTag().toString();
					// Date tags hold yyyy-MM-dd strings set by the pickers, while the labels show
					// dd-MM-yyyy; the tag is what reaches the server.
					agrdt=tvDate.getTag().toString();
					fromagrdt=tvfrmdate.getTag().toString();
					toagreemntdt=tvTodate.getTag().toString();
					// Any state other than Yes being checked, including neither box checked, sends
					// "0".
					if(chYes.isChecked()){
					active="1";
					}
		
					else{
					active="0";
					}
				
				// "~"-separated record: the manager field is sent empty and the updated-by field as "0"
				data=code+"~"+name+"~"+""+"~"+pin+"~"+beat+"~"+storeclasif+"~"+store+"~"+frequency+"~"+distrubt+"~"+active+"~"+agrdt+"~"+"0"+"~"+fromagrdt+"~"+toagreemntdt;
				
				// Only starts the upload when at least one network reports CONNECTED; otherwise
				// the entered values stay on screen and a toast is shown.
				if (isConnectingToInternet())
					
				{
					new ModernTrade().execute();
					
				} else {
					Toast.makeText(ModernTradeMaster.this,
							"Network is Not Available...", Toast.LENGTH_SHORT)
							.show();
				}
				}
			}
		});
		// A tap first toggles the box, then this handler forces it back on and clears the other
		// one, so the two boxes act like a radio pair and a checked box cannot be cleared by
		// tapping it.
		chYes.setOnClickListener(new View.OnClickListener() {
			
			
			
			public void onClick(View v) {
				chNo.setChecked(false);
				chYes.setChecked(true);
				
			}
		});
		
		
		chNo.setOnClickListener(new View.OnClickListener() {
			
			
			
			public void onClick(View v) {
				chYes.setChecked(false);
				chNo.setChecked(true);
				
			}
		});	
		
		
		tvbeat.setOnClickListener(new View.OnClickListener() {

			// Kept across clicks in this listener object; it is reset to -1 only when the beat
			// text is empty, so a tag with no match in the list keeps the earlier index.
			int itemChecked = -1;
			CustomListAlert customListAlert = null;

			@Override
			public void onClick(View v) {
				// The list is reloaded on each tap as rows of {name, code}, so database changes
				// show up without reopening the screen.
				spnleavetype = MyApplication.mDb
						.getData("SELECT DISTINCT c_name,c_code FROM Elearn_Subarea ORDER BY c_name");
				// Preselects the row whose code equals the current tag; if several rows match, the
				// last one wins.
				if (tvbeat.getText().toString().length() > 0) {
					for (int i = 0; i < spnleavetype.size(); i++) {
						if (spnleavetype.get(i)[1].equalsIgnoreCase(tvbeat
								.getTag().toString().trim()))
							itemChecked = i;
					}
				} else
					itemChecked = -1;
				customListAlert = new CustomListAlert(ModernTradeMaster.this,spnleavetype,
						"Select Beat Name", itemChecked);
				customListAlert
						.setDialogResult(new CustomListAlert.OnMyDialogResult() {

							@Override
							public void finish(String result, String result2,
									int spnpos) {

								// Choosing the already selected code leaves the text, tag and
								// bundle unchanged.
								if (tvbeat.getTag() != null
										&& tvbeat
												.getTag()
												.toString()
												.equalsIgnoreCase(
														spnleavetype
																.get(spnpos)[1]))
									return;
								
								tvbeat.setText(result);
								tvbeat.setTag(result2);
								b.putString("leave", tvbeat.getText().toString());
								b.putString("leave_tag", tvbeat.getTag().toString());
								
							
								
							}
						});

		
	}});	
tvDistribtor.setOnClickListener(new View.OnClickListener() {

	int itemChecked = -1;
	CustomListAlert customListAlert = null;

	@Override
	public void onClick(View v) {
		// The same pattern as the beat picker, but over the distributor table, and it shares the
		// spnleavetype field with it.
		spnleavetype = MyApplication.mDb
				.getData("SELECT DISTINCT c_name,c_code FROM Elearn_Stockist ORDER BY c_name");
		if (tvDistribtor.getText().toString().length() > 0) {
			for (int i = 0; i < spnleavetype.size(); i++) {
				if (spnleavetype.get(i)[1].equalsIgnoreCase(tvDistribtor
						.getTag().toString().trim()))
					itemChecked = i;
			}
		} else
			itemChecked = -1;
		customListAlert = new CustomListAlert(ModernTradeMaster.this,spnleavetype,
				"Select Distribtor ", itemChecked);
		customListAlert
				.setDialogResult(new CustomListAlert.OnMyDialogResult() {

					@Override
					public void finish(String result, String result2,
							int spnpos) {

						// Returns early when the same distributor code is chosen again.
						if (tvDistribtor.getTag() != null
								&& tvDistribtor
										.getTag()
										.toString()
										.equalsIgnoreCase(
												spnleavetype
														.get(spnpos)[1]))
							return;
						
						tvDistribtor.setText(result);
						tvDistribtor.setTag(result2);
						b.putString("leave", tvDistribtor.getText().toString());
						b.putString("leave_tag", tvDistribtor.getTag().toString());
					}
				});

}});
	
		
		}
	/**
	 * Binds every view the listeners and the submit handler use; tvdate1 is looked up but is not
	 * read anywhere else in this class.
	 */
	private void findview() {
	
		tvCode=(TextView)findViewById(R.id.tvCode);
		tvdate1 =(TextView)findViewById(R.id.tvdate1);
		tvDate =(TextView)findViewById(R.id.tvDate);
		tvfrmdate=(TextView)findViewById(R.id.tvfrmdate);
		tvTodate=(TextView)findViewById(R.id.tvTodate);
		tvname=(TextView)findViewById(R.id.tvname);
		tvmanager=(TextView)findViewById(R.id.tvmanager);
		tvpin=(TextView)findViewById(R.id.tvpin);
		tvbeat=(TextView)findViewById(R.id.tvbeat);
		tvStoreclassification =(TextView)findViewById(R.id.tvStoreclassification);			
		tvStore =(TextView)findViewById(R.id.tvStore);			

		tvFrequency=(TextView)findViewById(R.id.tvFrequency);
		tvDistribtor=(TextView)findViewById(R.id.tvDistribtor);
		btnSubmit=(Button)findViewById(R.id.btnSubmit);	
		chYes=(CheckBox)findViewById(R.id.chYes);
		chNo=(CheckBox)findViewById(R.id.chNo);
		
	}
	
	
	/**
	 * Opens a picker starting at the current time; Done fills both the visible text and the
	 * database-format tag of the agreement date, and Cancel leaves both unchanged.
	 */
	private void selectdate() {
		try {

			Calendar selectedTime = Calendar.getInstance();
(new CustomDatePicker(this)).singleChoiceAlert(selectedTime, new CustomDatePicker.DatePickerListner() {
	@Override
	public void OnDoneButton(Dialog datedialog, Calendar c) {
		datedialog.dismiss();
		tvDate.setText(sdfUserFormat.format(c.getTime()));
		tvDate.setTag(sdfDbFormat.format(c.getTime()));
	}
	@Override
	public void OnCancelButton(Dialog datedialog) {
		datedialog.dismiss();
	}
});}catch(Exception e)
{
e.printStackTrace();
}

	}
	@Override
	public void isEmpty(String str) {
			CustomAlert alert = new CustomAlert(this);
			alert.singleChoiceAlert("Message", str, false);
			alert.setDialogResult(new CustomAlert.OnCustomClickListener() {		
				@Override
				public void onOkClickListener()
				{
					
				}
				@Override
				public void onCancelClickListener() {
					
				}
			});
}
	/**
	 * Same flow as selectdate, writing into the from-date label and tag.
	 */
	private void fromdate() {

try {

	Calendar selectedTime = Calendar.getInstance();
(new CustomDatePicker(this)).singleChoiceAlert(selectedTime, new CustomDatePicker.DatePickerListner() {
@Override
public void OnDoneButton(Dialog datedialog, Calendar c) {
datedialog.dismiss();
tvfrmdate.setText(sdfUserFormat.format(c.getTime()));
tvfrmdate.setTag(sdfDbFormat.format(c.getTime()));
}
@Override
public void OnCancelButton(Dialog datedialog) {
datedialog.dismiss();
}
});}catch(Exception e)
{
e.printStackTrace();
}

	}
	

	/**
	 * Returns true as soon as any network reports CONNECTED, and false when the manager or its
	 * network array is null or no entry is connected.
	 */
	public boolean  isConnectingToInternet(){
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if (connectivity != null) 
		  {

			  NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) 
			  {
				for (int i = 0; i < info.length; i++) 
				  {
				if (info[i].getState() == NetworkInfo.State.CONNECTED)
				  {
					return true;
				  } 

			
			  }}}
		return false;
		}

	/**
	 * Same flow as selectdate, writing into the to-date label and tag.
	 */
	private void todate() {

try {

Calendar selectedTime = Calendar.getInstance();
(new CustomDatePicker(this)).singleChoiceAlert(selectedTime, new CustomDatePicker.DatePickerListner() {
@Override
public void OnDoneButton(Dialog datedialog, Calendar c) {
datedialog.dismiss();
tvTodate.setText(sdfUserFormat.format(c.getTime()));
tvTodate.setTag(sdfDbFormat.format(c.getTime()));	}
@Override
public void OnCancelButton(Dialog datedialog) {
datedialog.dismiss();
}
});}catch(Exception e)
{
e.printStackTrace();
}

	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Cleared on every result, so it keeps a value only after a successful request 100.
		srNo="";
		if(requestCode==100 && resultCode==RESULT_OK)
    	  {
			srNo=intent.getStringExtra("srnoResult");
    	  }
		
		// Each picker request code maps to one field. The result code is not checked, so any
		// returned intent replaces the text with its "data" extra, and a null intent leaves the
		// field as it was.
		if (requestCode == 20&& intent!=null ) {
			
			String data = intent.getStringExtra("data");
			tvpin.setText(data);
		}
		if (requestCode == 21&& intent!=null) {
			String data = intent.getStringExtra("data");
			tvStoreclassification.setText(data);
		}
		
		if (requestCode == 22&& intent!=null) {
			String data = intent.getStringExtra("data");
			tvStore.setText(data);
		}
		if (requestCode == 23&& intent!=null) {
			String data = intent.getStringExtra("data");
			tvFrequency.setText(data);
		}
		if (requestCode == 24&& intent!=null) {
			String data = intent.getStringExtra("data");
			tvname.setText(data);
		}
		if (requestCode == 31&& intent!=null) {
			String data = intent.getStringExtra("data");
			tvCode.setText(data);
		}
		

	}
	/**
	 * Runs the upload off the main thread; toast_flg carries the outcome from doInBackground to
	 * onPostExecute.
	 */
	private class ModernTrade extends AsyncTask<String, String, Void> 
	{
		/**
		 * Stays empty if parsing throws, and then onPostExecute only closes the spinner without
		 * showing any toast.
		 */
		String toast_flg = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Keeps the screen on while the request runs; onPostExecute clears the flag again.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(ModernTradeMaster.this, R.drawable.spinner_4);
			pdlg.show();
		  
		}

		@Override
		protected Void doInBackground(String... params)
		{
			// The names and values arrays are matched by position; each value missing from
			// preferences is sent as "n.a".
			String res = wbs.SoapAction(
					new String[] { "companyID", "fscode", "indexno", "data",}, new String[] {
							pref.getString("companyid", "n.a"),
							pref.getString("fscode", "n.a"),
							"ModernTradeMaster",
							data,
							}, pref.getString("company", "n.a")); 
																										
			Log.e("ModernTradeMaster", res+"|||");
			try 
			{
				JSONObject obj=new JSONObject(res);
				// Only the first entry of the status array is read; a missing key or a non-JSON
				// reply throws and goes to the catch below.
				JSONObject jObjStatus = obj.getJSONArray("status").getJSONObject(0);
				String Status=jObjStatus.getString("success"); 
				

				if(Status.trim().equalsIgnoreCase("true"))
				{
				JSONArray jArrDaily = new JSONObject(res).getJSONArray("data");

				// The flag is overwritten for each row, so the last row's Column1 decides the
				// outcome: rows "Success" then "Fail" give saveError.
				for (int i = 0; i < jArrDaily.length(); i++) {
					

		        	 JSONObject jObjInn = jArrDaily.getJSONObject(i);
			         String Columns5= (jObjInn.getString("Column1")).trim();

			         if (Columns5.equalsIgnoreCase("Success")) 
		        	   {		
		        		 toast_flg = "saveSuccess";
		        	   }
		        	 else 
		        	 {
		        		
		        		 toast_flg = "saveError";
		        		 
		        	 }
		      
				}
			
				}
				else
				{
					// A status other than "true" is treated as an error without reading the data
					// array.
					toast_flg = "saveError";
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				Log.e("JsonCheckkkkkkk1", "inin");
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs on the UI thread after doInBackground, so dismissing the dialog and clearing
			// the window flag are done here.
			pdlg.dismiss();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			if (toast_flg.equalsIgnoreCase("saveSuccess")) {

				Toast.makeText(ModernTradeMaster.this, "Save Successfully...", Toast.LENGTH_SHORT).show();
				// After a successful save the screen closes; on an error it stays open so the user
				// can submit the same values again.
				ModernTradeMaster.this.finish();
				
			} 
				else if (toast_flg.equalsIgnoreCase("saveError")) {

					Toast.makeText(ModernTradeMaster.this, "Error.. Please Try again...", Toast.LENGTH_SHORT).show();
				}
			
		}
	}
}
