/*
 * Activity for the last visit report. onCreate picks the tab or mobile layout, checks the login
 * status and calls initialize(), which wires the listeners and runs LastVisitReportAsyncTask in
 * "spinner" mode to load the designation list and preselect its first entry. The user can pick
 * another designation from a list dialog. The View button runs validate() and then the task in
 * "list" mode, whose rows replace limits and feed a new CustomListAdapter. Back first offers a
 * report chooser and only on the next press returns to the dashboard.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LastVisitAct extends Activity{

	WebServiceConnecting webservice = new WebServiceConnecting();
	SharedPreferences pref;
	TransparentProgressDialog pdlg;
	
	private LocalDatabase mDb ;
	LinearLayout llyLast;
	
	/**
	 * Result of the local user query; row 0, column 0 is the user's fs type, sent as the first
	 * half of the list request's data.
	 */
	List<String[]> loginType = new ArrayList<String[]>();
	List<String> spinnerData = new ArrayList<String>();
	/**
	 * Designation choices as {name, type code}, both upper-cased; filled by the spinner request
	 * and shown by showDesignation.
	 */
	List<String[]> limits1 = new ArrayList<String[]>();
	/**
	 * Report rows as {serial number, name, date}; replaced as a whole after each successful list
	 * request and read by CustomListAdapter.
	 */
	List<String[]> limits = new ArrayList<String[]>();
	/**
	 * True until the first back press; that press shows the report chooser and clears it, so only
	 * later presses leave the screen.
	 */
	boolean flags = true;

	TextView tvDesignation,tvNoRecords;
	ListView lvManagers;
	Button btnView,btnBack;
	/**
	 * Type code of the chosen designation, sent in the list request; set by the picker or by the
	 * default chosen after the spinner load.
	 */
	String fsType;
	CustomListAdapter adapter;
	int flag,status=0;
	RelativeLayout rlyReport;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "LastVisitAct");
		pref=getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		
		
		// "tab" is also the default when devType is unset; any other value gets the mobile layout
		// with a locked portrait orientation.
		if(pref.getString("devType", "tab").equalsIgnoreCase("tab"))
		{
			setContentView(R.layout.activity_last_visit);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.activity_last_vst_mob);
		}
		
		
		new MultipleLoginLogoutCheck(LastVisitAct.this).getLoginStatus();
		
		initialize();


		TextView tvGogreen 	= (TextView) findViewById(R.id.tvGogreenHead);
		tvGogreen.setTextColor(getResources().getColor(R.color.search_bordder));
		tvGogreen.setTextSize(16.0f);
		tvGogreen.setText("LAST VISIT REPORT");
		ImageView back = (ImageView) findViewById(R.id.ivTopBack);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}


	/**
	 * Called on each touch or key event: any running shared countdown is cancelled first, and
	 * sessionTout is called in both branches.
	 */
	@Override
	public void onUserInteraction() {

		if (MyApplication.countDownTimer == null) {

			CommonFunction.sessionTout(this);

		} else {

			MyApplication.countDownTimer.cancel();

			CommonFunction.sessionTout(this);


		}
	}//onUserInteraction.



	private void initialize(){


		lvManagers = (ListView) findViewById(R.id.itemLastVisitRpt);
		
		tvDesignation = (TextView) findViewById(R.id.tvDesignation);
		
		btnView = (Button) findViewById(R.id.btnView);
		btnBack = (Button) findViewById(R.id.btnBack);
		rlyReport=(RelativeLayout)findViewById(R.id.rlyReport);
		tvNoRecords = (TextView)findViewById(R.id.tvNoRecords);
		llyLast=(LinearLayout)findViewById(R.id.llyLast);

		tvDesignation.setOnClickListener(clickListner);
		tvDesignation.addTextChangedListener(watcher);
		btnBack.setOnClickListener(clickListner);
		btnView.setOnClickListener(clickListner);

		mDb = MyApplication.mDb;

		// This first load supplies limits1 and the default fsType that the later list request
		// depends on.
		new LastVisitReportAsyncTask().execute("spinner");

	}
	/**
	 * Any change to the designation text hides both the no-records label and the result block, so
	 * the report from the previous designation disappears.
	 */
	TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			tvNoRecords.setVisibility(View.GONE);
			llyLast.setVisibility(View.GONE);
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	protected View.OnClickListener clickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();


			// Both designation views open the same picker.
			if (viewId == R.id.tvDes) {
				showDesignation(0);

			} else if (viewId == R.id.tvDesignation) {
				showDesignation(0);

			} else if (viewId == R.id.btnView) {
				// The list request is sent only when a designation has been chosen.
				if(validate()){
                 new LastVisitReportAsyncTask().execute("list");	
				}
	
			} else if (viewId == R.id.btnBack) {
				Intent bIntent = new Intent(LastVisitAct.this, DashBoardSFA.class);
				bIntent.putExtra("alertFlag", "0");
				startActivity(bIntent);
			}



		}


	};


	/**
	 * Returns true only when tvDesignation carries a tag, which the picker or the default
	 * preselection sets. Otherwise it shows an alert whose OK reopens the picker through blank()
	 * and returns false; an exception also returns false.
	 */
	private boolean validate()
	{
		try
		{

			String msg = "";
			if(tvDesignation.getTag()==null)
			{
				msg+= " Select Designation";
			}
			if(msg.equals(""))
			{


				return true;
			}
			else
			{
				final CustomAlert cc = new CustomAlert(LastVisitAct.this);
				cc.singleChoiceAlert("Message", msg, false);
				cc.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						blank();
					}

					@Override
					public void onCancelClickListener() {

					}
				});


			}
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return false;
	}


/**
 * Reopens the designation picker by simulating a click, but only while the designation text is
 * empty.
 */
private void blank(){
	if(tvDesignation.getText().toString().length()==0 ||
			tvDesignation.getText().toString()==null 
			|| tvDesignation.getText().toString().equalsIgnoreCase("")){
		
		tvDesignation.performClick();
	}
}
	/**
	 * Only flag 0 is handled. A pick sets the visible text to the name (result) and both the tag
	 * and fsType to the type code (result2).
	 */
	private void showDesignation(int flag){

		if(flag==0){
			new CustomListAlert(LastVisitAct.this, limits1, "Select Designation", -1)
			.setDialogResult(new CustomListAlert.OnMyDialogResult(){
				@Override
				public void finish(String result, String result2, int pos) {
					tvDesignation.setText(result);
					tvDesignation.setTag(result2);
					fsType=result2;

				}
			});
		}

	}

	


	/**
	 * The progress dialog is dismissed when the activity stops so its window is not left attached
	 * to a finished activity.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(pdlg != null)
		{
			pdlg.dismiss();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(pdlg != null)
		{
			pdlg.dismiss();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		
	}


	/**
	 * The constructor switches between the no-records label and the list block according to the
	 * size of limits at that moment, so it must be built after limits is replaced.
	 */
	public class CustomListAdapter extends BaseAdapter {

		LayoutInflater inflater = getLayoutInflater();
		public CustomListAdapter()
		{
			if(limits.size() == 0)
			{
				tvNoRecords.setVisibility(View.VISIBLE);
				llyLast.setVisibility(View.GONE);
			}
			else
			{
				llyLast.setVisibility(View.VISIBLE);
				tvNoRecords.setVisibility(View.GONE);
			}
		}
		public int getCount() {

			return limits.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a new row on every call and fills serial number, name and date. Even positions
		 * get the report_list colour and odd ones the background colour, so rows 0, 2, 4 share one
		 * shade.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
		
			View rowView;
			
			if(pref.getString("devType", "tab").equalsIgnoreCase("tab"))
			{
				//inflate the layout
				rowView = inflater.inflate(R.layout.last_visit_rpt_single_row, parent, false);
			}
			else
			{
				rowView = inflater.inflate(R.layout.last_visit_rpt_sgl_rw_mob, parent, false);
			}
			TextView tvDcrNo = (TextView) rowView.findViewById(R.id.tvDcrNo);
			TextView tvName = (TextView) rowView.findViewById(R.id.tvName);
			TextView tvDate = (TextView) rowView.findViewById(R.id.tvDate);
			
			tvDcrNo.setText(limits.get(position)[0]);
			tvName.setText(limits.get(position)[1]);
			tvDate.setText(limits.get(position)[2]);
			
			if (position % 2 == 0)
				rowView.setBackgroundColor(getResources().getColor(R.color.report_list));
			else
				rowView.setBackgroundColor(getResources().getColor(R.color.background));
			
			return rowView;
		}

	}


	/**
	 * Shows a message in a single-choice alert whose buttons do nothing beyond closing it.
	 */
	public void isEmpty(String msg){
		CustomAlert cc = new CustomAlert(LastVisitAct.this);
		cc.singleChoiceAlert("Message",msg,false);
		cc.setDialogResult(new CustomAlert.OnCustomClickListener() {
			
			@Override
			public void onOkClickListener() {
				
			}

			@Override
			public void onCancelClickListener() {
				
			}
		});
		
	}
	/**
	 * First press: opens the report chooser and stays here. Any later press: finishes through
	 * super and then starts the dashboard.
	 */
	@Override
	public void onBackPressed() {
		if(flags){
			flags = false;
			reportsSelection(this);

		}else{
			super.onBackPressed();
			openDashboard();			
		}
	}

	private void openDashboard(){
		Intent intent = new Intent(LastVisitAct.this, DashBoardSFA.class);
		intent.putExtra("alertFlag", "0");
		startActivity(intent);
	}


	/**
	 * Matches the chosen title, ignoring case, to its report activity; a title that matches none
	 * of the branches does nothing. "Last Visited Report" starts a new instance of this same
	 * activity.
	 */
	public void reportsSelection(final Context acontext){

		new CustomListAlert(acontext,NavigationAct.reportData,"Select Report",-1)
		.setDialogResult(new CustomListAlert.OnMyDialogResult(){

			Intent intent;

			@Override
			public void finish(String result, String result2, int position) {

				if (result.equalsIgnoreCase("DCR Summary Report")) {
					intent = new Intent(acontext, DcrSummaryRpt.class);
					startActivity(intent);
				}else if (result.equalsIgnoreCase("MCR Summary Report")) {
					intent = new Intent(acontext, McrSummaryAct.class);
					startActivity(intent);
				}else if (result.equalsIgnoreCase("Dr Missed List")) {
					intent = new Intent(acontext, DrMissedList.class);
					startActivity(intent);
				}else if (result.equalsIgnoreCase("Dr Visit Status Report")) {
					intent = new Intent(acontext, DrVisitStatusRpt.class);
					startActivity(intent);
				}else if (result.equalsIgnoreCase("Precall Analysis")) {
					intent = new Intent(acontext, PreCallAnalysis.class);
					startActivity(intent);
				}else if (result.equalsIgnoreCase("Last Visited Report")) {
					intent = new Intent(acontext, LastVisitAct.class);
					startActivity(intent);
				}else if (result.equalsIgnoreCase("Order Summary Report")) {
					intent = new Intent(acontext, OrderSummReport.class);
					startActivity(intent);
				}else if (result.equalsIgnoreCase("FS Wise POB Report")) {
					intent = new Intent(acontext, FsWisePobReport.class);
					startActivity(intent);
				}else if (result.equalsIgnoreCase("Product Wise POB Report")) {
					intent = new Intent(acontext, ProductWisePobReport.class);
					startActivity(intent);
				}else if (result.equalsIgnoreCase("Visit Status Report")) {
					intent = new Intent(acontext, VisitStatusReport.class);
					startActivity(intent);
				}
			}

		});
	}



	/**
	 * The single parameter, "spinner" or "list", selects the request. doInBackground only fills
	 * message and the lists; onPostExecute acts on message on the UI thread.
	 */
	private class LastVisitReportAsyncTask extends AsyncTask<String, String, Void> {

		/**
		 * Stays empty when the parameter matches neither mode, and then onPostExecute only
		 * dismisses the dialog.
		 */
		String message = "";
		List<String[]> rows = new ArrayList<String[]>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();	


			// Kept in the activity field so that onPause and onStop can dismiss it as well.
			pdlg = new TransparentProgressDialog(LastVisitAct.this,R.drawable.spinner_4);

			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {

			String weburl = pref.getString("company","www.sfa-host.example");

			// A failed connectivity check skips both requests and reports "no network".
			if(AppFunction.checkInternet(weburl)){



				String companycode=mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1", "_id")[0];

				if (params[0].equalsIgnoreCase("spinner")) {
					
					// Index "723" asks for the designation list, with an empty data field.
					String result = webservice.SoapAction(
							new String[] { "companyID", "fscode","indexno","data" },
							new String[] {pref.getString("companyid", "n.a"),
								pref.getString("fscode", "n.a"), "723" ,""},pref.getString("company", "n.a"));
					
					// These two strings are treated as a server failure; any other response is
					// parsed as XML.
					if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")) {
						message = "Server Error";
					} else {
						// Each Mastersrow gives C_Name and N_Type, which are trimmed, upper-cased
						// and appended to limits1; they are appended rather than replaced, and
						// only initialize runs this mode.
						List<HashMap<String, String>> responseList = XMLfunctions.ParseData(result, new String[] {"C_Name","N_Type"}, "Mastersrow", 2);
						for (HashMap<String, String> value : responseList) {

							String C_Name=value.get("C_Name").trim();
							String N_Type=value.get("N_Type").trim();

							String[] array = {C_Name.toUpperCase(),N_Type.toUpperCase()};
							limits1.add(array);
							
							
						}

						for (int ii = 0; ii < limits.size(); ii++) {

							String dataToAppend = "";

							for (int j = 0; j < limits.get(ii).length; j++) {

								dataToAppend += limits.get(ii)[j] + ", ";

							}

						}

					
						message = "designation Success";
					}

				}
				if (params[0].equalsIgnoreCase("list")) {

					

					// A fresh list, so rows from an earlier request are not mixed into the new
					// result.
					rows = new ArrayList<String[]>();

					loginType = mDb.getData("select c_fstype from Elearn_UserInfo where _id=1");

					// The data field joins the user's fs type and the chosen type code with "~";
					// for example "MR" and "3" give "MR~3".
					String fsTypeData = loginType.get(0)[0] + "~" + fsType;
					String result = webservice.SoapAction(
							new String[] { "companyID", "fscode","indexno","data" },
							new String[] {pref.getString("companyid", "n.a"),
								pref.getString("fscode", "n.a"), "724" ,fsTypeData},pref.getString("company", "n.a"));
					
					if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")) {
						message = "Server Error";
					} else {
						// Three fields are read per Mastersrow; the date is upper-cased but,
						// unlike the other two fields, not trimmed.
						List<HashMap<String, String>> responseList = XMLfunctions.ParseData(result, new String[] {"n_srno","c_name","d_date_report"}, "Mastersrow", 3);
						for (HashMap<String, String> value : responseList) {

							String n_srno=value.get("n_srno").trim();
							String c_name=value.get("c_name").trim();
							String d_date_report=value.get("d_date_report");

							String[] array = {n_srno.toUpperCase(),c_name.toUpperCase(),d_date_report.toUpperCase()};
							rows.add(array);
						
						}

						
                  message = "report success";
					}
				}

			}else{
				message = "no network";
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdlg.dismiss();

			if (message.equalsIgnoreCase("Server Error")) {

				isEmpty("Server Error");

			} else if (message.equalsIgnoreCase("designation Success")) {
				try{
					// Preselects the first designation. If limits1 is empty, the caught exception
					// leaves the tag unset, so validate will then refuse the View button.
					tvDesignation.setText(limits1.get(0)[0]);
					tvDesignation.setTag(limits1.get(0)[1]);
					fsType=limits1.get(0)[1];

				}catch(Exception e){e.printStackTrace();}

			
			} else if (message.equalsIgnoreCase("no network")) {
				// The alert is shown only while the activity is alive; its OK closes the activity.
				if(!isFinishing()){
					CustomAlert cc = new CustomAlert(LastVisitAct.this);
					cc.singleChoiceAlert("Message", "Please Check Internet Connection", false);
					cc.setDialogResult(new CustomAlert.OnCustomClickListener() {

						@Override
						public void onOkClickListener() {
							finish();
						}

						@Override
						public void onCancelClickListener() {

						}
					});
				}
				
			} else if (message.equalsIgnoreCase("report success")) {
				// rows is assigned before the adapter is built so that the constructor's empty
				// check sees the new data.
				limits = rows;
				adapter = new CustomListAdapter();
				lvManagers.setAdapter(adapter);

				adapter.notifyDataSetChanged();

				

			}else if(message.equalsIgnoreCase("no records")){

			}
			}
	}
}
