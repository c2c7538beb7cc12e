/*
 * Builds a monthly report for one field staff member and lets the user drill into a single day.
 * onCreate picks a tablet or phone layout from the "devType" preference and sets the month and
 * year pickers to today. It then runs McrSummaryAsyncTask with "spinner" to fill the staff, month
 * and year picker lists. The set button validates the three fields and runs the task with "list",
 * and setList shows the returned rows through CustomListAdapter. The task's background thread
 * writes status, flag and serverMessage, and setList reads them on the UI thread once the task
 * returns.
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
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class McrSummaryAct extends Activity{
	
	/**
	 * Picker fields. tvFsname's tag holds the picked staff code, and the month and year tags are
	 * set in onCreate.
	 */
	TextView tvFsname,tvMonth,tvYear;
	Button btn_mcrSetList,btnBack;
	Spinner sp_mcrFsName,sp_mcrMonth,sp_mcrYear;
	LinearLayout llyLast;
	ListView lv_mcr;
	CustomListAdapter adapter;
	TextView tv_mcrNoRecords;
	TransparentProgressDialog pdlg;
	
	List<McrDataCollector> listDataCollector 	= new ArrayList<McrDataCollector>();
	/**
	 * Staff picker entries, each {NAME, CODE} upper-cased from the "spinner" reply. Entry 0 is
	 * preselected once loading succeeds.
	 */
	List<String[]> limits		    	= new ArrayList<String[]>();
	/**
	 * Month picker entries, each {Name, Value}. A pick stores element 1 into selectedMonth.
	 */
	List<String[]> limitsmonth		    = new ArrayList<String[]>();
	/**
	 * Year picker entries, each {Value, Name}. A pick stores the shown text into selectedYear.
	 */
	List<String[]> limitsYear		    = new ArrayList<String[]>();
	/**
	 * Rows from the last non-empty list reply. Both click handlers read it by row position, which
	 * matches the adapter because setList gives both the same list.
	 */
	List<McrDataCollector> mcrListDataCollector  = new ArrayList<McrDataCollector>();
	
	
	LocalDatabase mDb = MyApplication.mDb;
	/**
	 * The "FSCODE" preferences, read for devType, company, companyid and fscode.
	 */
	SharedPreferences pref;
	
	String DELIM1 = "^",
			DELIM1ESC = "\\^";
		
	/**
	 * Set by doInBackground and read by setList afterwards. A status of 1 means a failed request,
	 * with serverMessage as the alert text. A flag of 0 marks a picker load and 1 marks a list
	 * load.
	 */
	String serverMessage;
	int status;
	int flag;
	
	/**
	 * Sent as the list request parameters. selectedMonth starts as a month number such as "3" and
	 * later takes the picked entry's second element.
	 */
	String selectedMonth,selectedYear,selectedFsCode;
	
	/**
	 * True until the first back press, which shows the report picker instead of leaving.
	 */
	boolean flags = true;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    Log.e("sfa", "McrSummaryAct");
		pref =getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		
		
		// A missing preference defaults to "tab" and gets the tablet layout. Any other value gets
		// the phone layout, locked to portrait.
		if(pref.getString("devType","tab").equalsIgnoreCase("tab")){
			setContentView(R.layout.act_mcr_summary);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.mob_mcr_summary);
		}
		
		new MultipleLoginLogoutCheck(this).getLoginStatus();
		// Binds the views and starts the picker load, so it must run before setListeners and
		// before the month and year fields are touched.
		initialise();
		
		TextView tvHead = (TextView) findViewById(R.id.tvGogreenHead);
		tvHead.setTextColor(getResources().getColor(R.color.search_bordder));
		tvHead.setTextSize(16f);
		tvHead.setText("MCR SUMMARY REPORT");
		setListeners();
	
		
		//for month and year retrieve current month and year and show
		
				Calendar calender = Calendar.getInstance();

				int cYr = calender.get(Calendar.YEAR);
				// Calendar.MONTH counts from 0, so March gives 2, cMon becomes 3, and theMonth(2)
				// returns "March", shown as "MARCH".
				int cMon = (calender.get(Calendar.MONTH)) + 1;
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMMMMMMM");
				String currentMonth = theMonth(cMon-1);
				
				tvMonth.setText(currentMonth.toUpperCase());
				// The tag and selectedMonth hold the number ("3"), not the name, because the list
				// request sends the number.
				tvMonth.setTag(""+cMon);
				selectedMonth = ""+cMon;
			    
				tvYear.setText(""+cYr);
				tvYear.setTag(""+cYr);
				selectedYear = cYr+"";
				
		//to go back
				ImageView ivBack = (ImageView) findViewById(R.id.ivTopBack);
				ivBack.setVisibility(View.VISIBLE);
				
				// The top back arrow goes through onBackPressed, so it gets the same two-step back
				// behaviour as the device key.
				ivBack.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
				
	}
	
	
	
	@Override
	  public void onUserInteraction() {
	    // Each touch restarts the session timeout. A running timer is cancelled first, and a null
	    // timer means none has started yet.
	    if(MyApplication.countDownTimer==null) {
	     CommonFunction.sessionTout(McrSummaryAct.this);
	    }else {
	     MyApplication.countDownTimer.cancel();
	     CommonFunction.sessionTout(McrSummaryAct.this);
	    }
	   }
	
	
	/**
	 * Takes a 0-based index, so 0 gives "January" and 11 gives "December". Any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String theMonth(int month) {
		String[] monthNames = { "January", "February", "March", "April",
				"May", "June", "July", "August", "September", "October",
				"November", "December" };
		return monthNames[month];
	}

	private void setListeners() {
		lv_mcr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Whole-row taps act only on phone layouts. On tablets the drill-down goes through
				// the date link set up in getView.
				if(!pref.getString("devType","tab").equalsIgnoreCase("tab")){
					String date= mcrListDataCollector.get(position).getDate();
					// The row's code is passed as the "workType" extra, and its sub-area code as
					// "subArea".
					String wrkType= mcrListDataCollector.get(position).getDocCode();
					String suncode= mcrListDataCollector.get(position).getAreaCode();
					
		            Intent intent=new Intent(McrSummaryAct.this,McrDocVisitedList.class);
		            intent.putExtra("fscode",selectedFsCode);
		            intent.putExtra("date",date);
		            intent.putExtra("workType",wrkType);
		            intent.putExtra("subArea",suncode);
					startActivity(intent);
				}
				
			}
		});
		
		btn_mcrSetList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			// Nothing is requested unless validation passes. On failure validation has already
			// shown the alert.
			if(validation())
			{
				new McrSummaryAsyncTask().execute("list");
				
			  }
			}
		});
		
		
		tvFsname.setOnClickListener(mclickClickListener);
		tvMonth.setOnClickListener(mclickClickListener);
		tvYear.setOnClickListener(mclickClickListener);
		btnBack.setOnClickListener(mclickClickListener);
	}
	
	/**
	 * Collects one line per empty field. For example, an empty month and year give "\n Select
	 * Month\n Select Year" in one alert.
	 */
	private boolean validation() {
		boolean isValid = false;
		String message = "";
		
		try {
		if(tvFsname.getText()== null ||  tvFsname.getText().equals(""))
		{
		message = " Select FsName";
		}
		
		if(tvMonth.getText()== null || tvMonth.getText().equals(""))
		{
		message = message + "\n Select Month";
		}
		
		if(tvYear.getText()== null || tvYear.getText().equals(""))
		{
		message = message + "\n Select Year";
		}
		
		if(message.equals("")){
		isValid = true;
		}
		else {
			final CustomAlert customAlertDialogue = new CustomAlert(McrSummaryAct.this);
		    customAlertDialogue.singleChoiceAlert("Message", message, false);
		    customAlertDialogue.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
				// Pressing OK on the alert opens the picker for the first field that is still
				// empty.
				blank();
			}
			@Override
			public void onCancelClickListener() {}
		   });
		isValid = false;
		}
		return isValid;
		} catch(Exception exc) {
		exc.printStackTrace();
		}
		return false;
		
	}

	// opens the selector of the first empty field
	private void blank() {
		if(tvFsname.getText().toString().length()!=0 &&
				   tvFsname.getText().toString()!=null && 
				   !tvFsname.getText().toString().equalsIgnoreCase("")) {
					
				if(tvMonth.getText().toString().length()!=0 &&
				   tvMonth.getText().toString()!=null && 
				   !tvMonth.getText().toString().equalsIgnoreCase("")) {
					
				if(tvYear.getText().toString().length()!=0 &&
				   tvYear.getText().toString()!=null && 
				   !tvYear.getText().toString().equalsIgnoreCase("")) {
					// All three fields are filled, so no picker needs opening.
					return;
				} else {
					tvYear.performClick();
				}
				
				} else {
					tvMonth.performClick();
				}
				
				} else {
					tvFsname.performClick();
				}
	}

	@Override
	protected void onStop() {
        super.onStop();
        // pdlg stays null until the first task starts, hence the check. Dismissing here stops a
        // progress dialog from outliving the visible screen.
        if (pdlg != null)
            pdlg.dismiss();
    }

	
	private void initialise() {
		tvFsname 		= (TextView)findViewById(R.id.tv_mcrfsName1);
		tvMonth 		= (TextView)findViewById(R.id.tv_mcrMonth1);
		tvYear    = (TextView)findViewById(R.id.tv_mcrYear1);
		
		btn_mcrSetList = (Button)findViewById(R.id.btn_mcrSetList);
		btnBack		   = (Button)findViewById(R.id.btnBack);
		
		llyLast	= (LinearLayout)findViewById(R.id.llyLast);
		tv_mcrNoRecords	= (TextView)findViewById(R.id.tv_mcrNoRecords);
		lv_mcr = (ListView)findViewById(R.id.lv_mcr);
		
		// Any change to a picker hides the shown results and the "no records" text, so a shown
		// list always matches the current picks.
		tvFsname.addTextChangedListener(watcher);
		tvMonth.addTextChangedListener(watcher);
		tvYear.addTextChangedListener(watcher);
		

		// Loads the picker lists in the background. Its result reaches setList with flag 0, so
		// only an error changes the screen.
		new McrSummaryAsyncTask().execute("spinner");
	}

	private void setList(List<McrDataCollector> listData) {
		// With status 0 and flag 0 (picker load) nothing happens. With flag 1, a non-empty list
		// fills the ListView and an empty one shows "no records". Any status other than 0 shows
		// serverMessage, and OK closes the activity.
		if(status==0){
			if(flag!=0){
				if(listData.size()!=0){
					// Kept so the row and date click handlers can read the same rows by position.
					mcrListDataCollector = listData;
					CustomListAdapter adapter = new CustomListAdapter(McrSummaryAct.this,listData);
					lv_mcr.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					
					llyLast.setVisibility(View.VISIBLE);
					tv_mcrNoRecords.setVisibility(View.GONE);
				}else{
					llyLast.setVisibility(View.GONE);
					tv_mcrNoRecords.setVisibility(View.VISIBLE);
				}
			}
			
		}else{
			final CustomAlert customAlertDialogue = new CustomAlert(McrSummaryAct.this);
			customAlertDialogue.singleChoiceAlert("Message", serverMessage, false);
			customAlertDialogue.setDialogResult(new CustomAlert.OnCustomClickListener() {
				@Override
				public void onOkClickListener() {
					finish();
				}
				@Override
				public void onCancelClickListener() {}
			});
			
		}
	}
	
	protected View.OnClickListener mclickClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Each pick reveals the next field: staff reveals month, and month reveals year.
			case R.id.tv_mcrfsName1:
				showType(0);
				tvMonth.setVisibility(View.VISIBLE);
				break;
			case R.id.tv_mcrMonth1:
				showType(1);
				tvYear.setVisibility(View.VISIBLE);
				break;		
			case R.id.tv_mcrYear1:
				showType(2);
				
				break;
				
			// Opens the dashboard with "alertFlag" set to "0" but leaves this activity on the back
			// stack.
			case R.id.btnBack:
				Intent intent = new Intent(McrSummaryAct.this, DashBoardSFA.class);
				intent.putExtra("alertFlag", "0");
				startActivity(intent);
				break;
			default:
				break;
			}
		}

		private void showType(int which) {
			
			switch (which) {
			case 0:
				// The key returned by the staff picker is the staff code. It goes into the tag and
				// into selectedFsCode for the list request.
				CustomListAlert alert = new CustomListAlert(McrSummaryAct.this, limits, "Select FS", -1);
				alert.setDialogResult(new CustomListAlert.OnMyDialogResult(){
					@Override
					public void finish(String selectedText,String selectedKey, int position){
						tvFsname.setText(selectedText);
						tvFsname.setTag(selectedKey);
						selectedFsCode = selectedKey;
						
					}
				});
				
				break;
				
			case 1:
				CustomListAlert alertMonth = new CustomListAlert(McrSummaryAct.this, limitsmonth, "Select Month", -1);
				alertMonth.setDialogResult(new CustomListAlert.OnMyDialogResult(){
					@Override
					public void finish(String selectedText,String selectedKey, int position){
						tvMonth.setText(selectedText.toUpperCase());
						// Sends element 1 of the picked entry, which is the Value field from the
						// month reply, not the shown name.
						selectedMonth = limitsmonth.get(position)[1];
					}
				});
			
	
				break;
			case 2:
				CustomListAlert alertYear = new CustomListAlert(McrSummaryAct.this, limitsYear, "Select Year", -1);
				alertYear.setDialogResult(new CustomListAlert.OnMyDialogResult(){
					@Override
					public void finish(String selectedText,String selectedKey, int position){
						tvYear.setText(selectedText);
						// The shown year text is sent as the year parameter as it is.
						selectedYear = selectedText;
					}
				});
				
				break;
				
			default:
				break;
			}
		}
	};

	TextWatcher watcher = new TextWatcher() {
	       	public void afterTextChanged(Editable s) {
	    	
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
		}
		
	    // Only onTextChanged acts, hiding both result views on every edit.
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	    	llyLast.setVisibility(View.GONE);
			tv_mcrNoRecords.setVisibility(View.GONE);
		}
	};
	
	@Override
	public void onBackPressed() {
		// The first press opens the report picker and clears flags. A later press closes this
		// screen and then starts the dashboard.
		if(flags){
			reportsSelection(McrSummaryAct.this);
			flags = false;
		}else{
			super.onBackPressed();
			openDashboard();
		}
	}
	
	private void openDashboard() {
		Intent intent = new  Intent(McrSummaryAct.this, DashBoardSFA.class);
		intent.putExtra("alertFlag", "0");
		startActivity(intent);
	}
	
	public void reportsSelection(final Context context){
		// Options come from NavigationAct.reportData and are matched by shown text, ignoring case.
		// Text that matches none of the labels starts nothing. Picking "MCR Summary Report" starts
		// a new copy of this activity.
		CustomListAlert alert = new CustomListAlert(context, NavigationAct.reportData, "Select Report", -1);
		alert.setDialogResult(new CustomListAlert.OnMyDialogResult(){
			Intent intent;
			@Override
			public void finish(String selectedText ,String selectedKey, int position){
				if(selectedText.equalsIgnoreCase("DCR Summary Report")){
					intent = new Intent(context, DcrSummaryRpt.class);
					startActivity(intent);
				}else if(selectedText.equalsIgnoreCase("MCR Summary Report")){
					intent = new Intent(context, McrSummaryAct.class);
					startActivity(intent);
				}else if(selectedText.equalsIgnoreCase("Dr Missed List")){
					intent = new Intent(context, DrMissedList.class);
					startActivity(intent);
				}else if(selectedText.equalsIgnoreCase("Dr Visit Status Report")){
					intent = new Intent(context, DrVisitStatusRpt.class);
					startActivity(intent);
				}else if(selectedText.equalsIgnoreCase("Precall Analysis")){
					intent = new Intent(context, PreCallAnalysis.class);
					startActivity(intent);
				}else if(selectedText.equalsIgnoreCase("Last Visited Report")){
					intent = new Intent(context, LastVisitAct.class);
					startActivity(intent);
				}else if(selectedText.equalsIgnoreCase("Order Summary Report")){
					intent = new Intent(context, OrderSummReport.class);
					startActivity(intent);
				}else if(selectedText.equalsIgnoreCase("FS Wise POB Report")){
					intent = new Intent(context, FsWisePobReport.class);
					startActivity(intent);
				}else if(selectedText.equalsIgnoreCase("Product Wise POB Report")){
					intent = new Intent(context, ProductWisePobReport.class);
					startActivity(intent);
				}else if(selectedText.equalsIgnoreCase("Visit Status Report")){
					intent = new Intent(context, VisitStatusReport.class);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Run with "spinner" to load the pickers or "list" to load the report. The field message is
	 * set to "fsname success" once at least one staff row has been parsed.
	 */
	private class McrSummaryAsyncTask extends AsyncTask<String, Void, List<McrDataCollector>>{

		String message = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is kept in pdlg so onStop and onPostExecute can dismiss it.
			pdlg = new TransparentProgressDialog(McrSummaryAct.this, R.drawable.spinner_4);
			pdlg.show();
		}
		
		
		@Override
		protected void onPostExecute(List<McrDataCollector> result) {
			super.onPostExecute(result);
			// setList runs before the dialog is dismissed and before the default staff pick.
			// limits.get(0) can't fail here, because message is only set after a row has been
			// added.
			setList(result);
			pdlg.dismiss();
			if(message.equalsIgnoreCase("fsname success")){
				tvFsname.setText(limits.get(0)[0]);
				tvFsname.setTag(limits.get(0)[1]);
				selectedFsCode = limits.get(0)[1];
				
			}
		}
		@Override
		protected List<McrDataCollector> doInBackground(String... param) {
			List<McrDataCollector> listData = new ArrayList<McrDataCollector>();
			WebServiceConnecting service = new WebServiceConnecting();
			
			// Reachability is checked against the "company" preference, which is also the host
			// passed to every SOAP call below.
			boolean isConnected = AppFunction.checkInternet(pref.getString("company", "www.sfa-service.example"));
			// The company code is read from local row _id 1 on both request kinds, but only the
			// list request uses it.
			String[] compid      = mDb.getUserData("Elearn_UserInfo","c_company_code"	,"_id = 1","_id");
			String companyId = compid[0];
			
			if(isConnected){
				
				 if(param[0].equalsIgnoreCase("spinner")){
					 // A flag of 0 makes setList leave the report area untouched after the picker
					 // load.
					 flag = 0;
			     	 
				 String[] spinnerParamName = new String[]{"companyID", "fscode", "indexno", "data"};
			     // Each value falls back to "n.a" when its preference is missing.
			     String[] spinnerParamVal = new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "731", ""};
			     	 
			     String fsresponse = service.SoapAction(spinnerParamName, spinnerParamVal, pref.getString("company", "n.a"));
			     String fsResult = "Mastersrow";
			     
			     String[] monParamName = new String[]{};
			     String[] monParamVal = new String[]{};
			     String Responsemonth = service.MobileSoapAction(monParamName, monParamVal, pref.getString("company", "n.a"),"mob_Fn_month");	
			     String monResult = "Table1";
			     
			     String[] yeaParamName = new String[]{};
			     String[] yeaParamVal = new String[]{};
			     String Responseyear = service.MobileSoapAction(yeaParamName, yeaParamVal, pref.getString("company", "n.a"),"mob_Fn_year");	
			     String yearResult = "Table1";
			     
			    
			     // If any one of the three replies is an error marker, none of them is parsed,
			     // status becomes 1, and all three pickers stay as they were.
			     if(fsresponse.equalsIgnoreCase("responseError") || fsresponse.equalsIgnoreCase("requestError")
			    		 || Responsemonth.equalsIgnoreCase("responseError")	|| Responsemonth.equalsIgnoreCase("requestError")
			    		 || Responseyear.equalsIgnoreCase("responseError")|| Responseyear.equalsIgnoreCase("requestError")){
			    	 status = 1;
					 serverMessage= "No Server Reply!";
				}
				else{
					ArrayList<HashMap<String, String>> fsData = XMLfunctions.ParseData(fsresponse, new String[] { "fsname", "fscode" },
							fsResult, 2);
					ArrayList<HashMap<String, String>> monthData = XMLfunctions.ParseData(Responsemonth, new String[] { "Value", "Name" },
							monResult, 2);
					
					ArrayList<HashMap<String, String>> yearData = XMLfunctions.ParseData(Responseyear, new String[] { "Value", "Name" },
							yearResult, 2);
					for (HashMap<String, String> hMapFs : fsData) {
							// Values are trimmed and then upper-cased. For example, " ab12 " is
							// stored as "AB12".
							String fsCode = hMapFs.get("fscode").trim();
							String fsName = hMapFs.get("fsname").trim();
							
							Log.e("fsCode", fsCode);
							Log.e("fsName", fsName);
							
							String[] data = new String[] { fsName.toUpperCase(), fsCode.toUpperCase() };
							// Entries are added to the field shared with the pickers, and nothing
							// here clears it before adding.
							limits.add(data);
							message = "fsname success";
						}
					for (HashMap<String, String> hMapMon : monthData) {
						String fsCode = hMapMon.get("Name").trim();
						String fsName = hMapMon.get("Value").trim();
						// Stored as {Name, Value}, which is why the month pick reads element 1 to
						// get Value.
						String[] data = new String[] { fsCode.toUpperCase(), fsName.toUpperCase() };
						limitsmonth.add(data);
					}
					for (HashMap<String, String> hMapYear : yearData) {
						String code = hMapYear.get("Value").trim();
						String name = hMapYear.get("Name").trim();
							// Stored as {Value, Name}.
							String[] data = new String[] { code.toUpperCase(), name.toUpperCase() };
							limitsYear.add(data);
					}
					
				 }
				 
			   }
				
				
				// Runs only for the "list" request. companyId comes from the local user row with
				// _id 1, not from the "companyid" preference that the picker request uses. Any
				// reply other than "responseError" or "requestError" is parsed, so an unparseable
				// reply gives an empty list and shows "no records". An error reply sets status 1
				// and shows "No Server Reply!".
				if(param[0].equalsIgnoreCase("list")){
					 // A flag of 1 lets setList show either the rows or "no records".
					 flag = 1;
					 
					 String Sparam[]    = new String[]{"compid", "fscode", "month", "year","securitycode"};
			     	 // Sends the three current picks plus a fixed security code. selectedFsCode is
			     	 // whatever the staff picker or the default pick last set.
			     	 String Svalue[] 	= new String[]{companyId, selectedFsCode ,selectedMonth,selectedYear,"123456"};
			     	   
			     	 String Sresponse = service.MobileSoapAction(Sparam, Svalue, pref.getString("company", "n.a"), "bindmcrSummaryReport");
			     	 String Sresult = "Table";
			     	 
			     	if(!Sresponse.equalsIgnoreCase("responseError") && !Sresponse.equalsIgnoreCase("requestError")){
			     		 
					     	// Each field is parsed into its own array, and row i is built from
					     	// index i of each. The loop runs over visitDate's length, so every
					     	// other array must be at least that long.
					     	String[] visitDate	= XMLfunctions.ParseData(Sresponse, "Date",Sresult);
					     	String[] DocCode	= XMLfunctions.ParseData(Sresponse, "c_code",Sresult);
					     	String[] wrkName	= XMLfunctions.ParseData(Sresponse, "c_name",Sresult);
					     	String[] noOfvisit	= XMLfunctions.ParseData(Sresponse, "DrCnt",Sresult);
					     	String[] areaCode  = XMLfunctions.ParseData(Sresponse,"SubareaCode",Sresult);
					     	String[] placeOfWork	= XMLfunctions.ParseData(Sresponse, "PlaceOfWork",Sresult);
					     	
			     		 
			     		 for (int i=0;i<visitDate.length;i++) {
								McrDataCollector dataCollector = new McrDataCollector();
								
								dataCollector.setDate(visitDate[i].toUpperCase());
								dataCollector.setDocCode(DocCode[i].toUpperCase());
								dataCollector.setWrkType(wrkName[i].toUpperCase());
								dataCollector.setNoOfVisit(noOfvisit[i].toUpperCase());
								dataCollector.setAreaCode(areaCode[i].toUpperCase());
								// All whitespace is removed before upper-casing, so "North Zone"
								// becomes "NORTHZONE".
								dataCollector.setPlaceOfWork(placeOfWork[i].replaceAll("\\s", "").toUpperCase());
								
								
								
								listData.add(dataCollector);
								
						} 
			     	}else{
			     		status = 1;
			     		serverMessage= "No Server Reply!";
			     	}
			   
				 }
			  
			}else{
				// Without a connection no request is made, the list comes back empty, and setList
				// shows this message and closes the screen on OK.
				status = 1;
				serverMessage= "Please Check Your Internet Connection";
			}
			return listData;
		}
	}
	
	/**
	 * Shows McrDataCollector rows, one view per position, with a clickable date.
	 */
	public class CustomListAdapter extends BaseAdapter {

		LayoutInflater inflater;
		List<McrDataCollector> mcrListData = new ArrayList<McrDataCollector>();
		Activity activity;

		public CustomListAdapter(Activity act, List<McrDataCollector> data) {
			super();
			this.activity = act;
			this.mcrListData = data;
		}

		@Override
		public int getCount() {
			// The count is the size of the list passed in. setList never creates an adapter for an
			// empty list.
			return mcrListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mcrListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, and convertView is ignored.
			inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View listView;
			// Uses the same devType test as onCreate, so the row layout always matches the screen
			// layout.
			if(pref.getString("devType","tab").equalsIgnoreCase("tab")){
				listView = inflater.inflate(R.layout.mcr_summary_single_row, null);
			}else{
				listView = inflater.inflate(R.layout.mob_mcr_summary_single_row, null);
			}
			
			
			TextView tvDate= (TextView)listView.findViewById(R.id.tv_dateDisplay);
			TextView tvWrkType= (TextView)listView.findViewById(R.id.tv_workTypeDisplay);
			TextView tvNoOfVisit= (TextView)listView.findViewById(R.id.tv_mcrDrVisitDisplay);
			TextView tvPlaceOfWork = (TextView)listView.findViewById(R.id.tv_placeOfWork);
			
			tvDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads mcrListDataCollector, which setList assigned the same list this
					// adapter holds, so position picks the same row.
					String date = mcrListDataCollector.get(position).getDate();
					String docCode= mcrListDataCollector.get(position).getDocCode();
					String areaCode= mcrListDataCollector.get(position).getAreaCode();
					
					Intent intent=new Intent(McrSummaryAct.this,McrDocVisitedList.class);
			        intent.putExtra("fscode",selectedFsCode);
			        intent.putExtra("date",date);
			        intent.putExtra("workType",docCode);
			        intent.putExtra("subArea",areaCode);
					startActivity(intent);
				}
			});
			
			// Wrapping the date in an anchor makes it look like a link. The click itself is
			// handled by the listener above, not by the link.
			tvDate.setText(Html.fromHtml("<a href=''>" + mcrListData.get(position).getDate() + "</a>"));
			tvWrkType.setText(mcrListData.get(position).getWrkType());
			tvNoOfVisit.setText(mcrListData.get(position).getNoOfVisit());
			tvPlaceOfWork.setText(mcrListData.get(position).getPlaceOfWork());
			
			// Rows alternate colours: even positions such as 0 and 2 use report_list, and odd ones
			// use background.
			if (position%2==0) {
				listView.setBackgroundColor(getResources().getColor(R.color.report_list));
			}else{
				listView.setBackgroundColor(getResources().getColor(R.color.background));
			}
			return listView;
		}
		
		
	}
	
	/**
	 * One report row. The list task fills date, code, work name, visit count, sub-area and place
	 * of work, all upper-cased.
	 */
	public class McrDataCollector {
		
		String date;
		String docCode;
		String wrkType;
		String noOfVisit;
		String areaCode;
		String placeOfWork;
		String fsName;
		String fsCode;
		
		public String getFsName() {
			return fsName;
		}
		public void setFsName(String fsName) {
			this.fsName = fsName;
		}
		public String getFsCode() {
			return fsCode;
		}
		public void setFsCode(String fsCode) {
			this.fsCode = fsCode;
		}
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}
		public String getDocCode() {
			return docCode;
		}
		public void setDocCode(String docCode) {
			this.docCode = docCode;
		}
		public String getWrkType() {
			return wrkType;
		}
		public void setWrkType(String wrkType) {
			this.wrkType = wrkType;
		}
		public String getNoOfVisit() {
			return noOfVisit;
		}
		public void setNoOfVisit(String noOfVisit) {
			this.noOfVisit = noOfVisit;
		}
		public String getAreaCode() {
			return areaCode;
		}
		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}
		
		public String getPlaceOfWork() {
			return placeOfWork;
		}
		public void setPlaceOfWork(String placeOfWork) {
			this.placeOfWork = placeOfWork;
		}
		
	}
}
