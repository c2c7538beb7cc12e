/*
 * Screen that fetches a doctor missed-visit summary from a SOAP web service and shows it as a list
 * of grade rows for a chosen designation, field staff member, month and year. onCreate sets the
 * layout and starts the "spinner1" task, which loads the designations. That task's onPostExecute
 * picks the first designation and starts "spinner2", which loads the staff names, months and
 * years; its own onPostExecute then picks the first staff name. The four selector TextViews open
 * CustomListAlert pickers that write into the shared selected* fields and lists. The button
 * validates those fields and runs the "list" task, whose rows feed CustomListAdapter, and tapping
 * a grade opens MissedDrDetails.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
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

public class DrMissedList extends Activity { 

	/**
	 * Set by the background task when a call fails or the device is offline; setList then shows
	 * serverMessage instead of the list whenever status is nonzero.
	 */
	String serverMessage;
	int status;
	ListView lv_misList;
	Button btn_misSetList,btnBack;
	Spinner sp_misDgn,sp_msFsName,sp_misMonth,sp_misYear;
	TransparentProgressDialog pdlg;
	SharedPreferences pref;
	String selectedFsCode,selectedYear,selectedMonth,selectedSelType,selectedFsName,selectedMonthName;
	LinearLayout  llyLast,llyt_misLayout1,llyt_misLayout2,llyt_misLayout3,llyt_misheader,llyt_drMissedDetailsHeader;
TextView tv_misNoRecords, tv_missedDrDetailsTitle;
TableRow tr_misSummary;
RelativeLayout rlyt_misDoc;
TextView tvDesgn,tvFsName,tvMonth,tvYear,tvMissedDrDetailsTitle;
View v_missView1,v_missedDoc;
	/**
	 * 0 while picker data is loading, 1 for the report query; setList only touches the result list
	 * when this is nonzero.
	 */
	int flag;
	/**
	 * Holds the rows currently shown; setList replaces it, and the mobile row-click listener reads
	 * gradeCode from it by position.
	 */
	List<DataCollector> listDataCollector=new ArrayList<DrMissedList.DataCollector>();
	/**
	 * Designation rows as {C_Name, N_Type}, both upper-cased; index 1 is the selType sent to
	 * getDesigWiseFS.
	 */
	List<String[]> limits=new ArrayList<String[]>();
	/**
	 * Staff rows as {c_name, fscode}; index 0 is shown in tvFsName and index 1 becomes
	 * selectedFsCode.
	 */
	List<String[]> limits1=new ArrayList<String[]>();
	/**
	 * Month rows are {Name, Value} and year rows {Value, Name}; both lists are rebuilt on every
	 * spinner2 run.
	 */
	List<String[]> limitsmonth=new ArrayList<String[]>();
	List<String[]> limitsYear=new ArrayList<String[]>();
	LocalDatabase mDb=MyApplication.mDb;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.e("sfa", "DrMissedList");
		pref=getSharedPreferences("FSCODE", MODE_PRIVATE);
		// A missing "devType" preference counts as "tab", so the tablet layout is used; any other
		// value locks portrait and uses the mobile layout.
		if(pref.getString("devType","tab").equalsIgnoreCase("tab"))
		{
		setContentView(R.layout.act_dr_missed_list);
		}else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.mob_dr_missed_lists);
		}
		// The login check runs after the layout is set but before any view lookups in initialize.
		new MultipleLoginLogoutCheck(this).getLoginStatus(); 
		// initialize must run before setListeners and before the month and year defaults below,
		// because those use the views it looks up.
		initialize();
  
		TextView tvGogreenHead=(TextView)findViewById(R.id.tvGogreenHead);
		tvGogreenHead.setTextColor(getResources().getColor(R.color.search_bordder));
		tvGogreenHead.setTextSize(16);
		tvGogreenHead.setText("DOCTOR MISSED LIST");
		
		
	
		setListeners();
		
		// Calendar.MONTH is zero-based, so in March month is 2, theMonth(2) gives "March", and
		// monthint 3 is the value sent to the service.
		Calendar cal = Calendar.getInstance();
		int year =cal.get(Calendar.YEAR);
	    int month = cal.get(Calendar.MONTH);
	    int monthint = month + 1;
	    
	    

	    SimpleDateFormat fmt = new SimpleDateFormat("MMMMMMMMM");
		String monthv=theMonth(month);
		
		tvMonth.setText(monthv.toUpperCase());
		// The tag and selectedMonth hold the 1-based month number as text, while selectedMonthName
		// keeps the display name for the result title.
		tvMonth.setTag(""+monthint+"");
		selectedMonth = ""+monthint+"";
		selectedMonthName=monthv;
		
		
		// Setting these texts fires the watcher, which hides the result area before any list has
		// been loaded.
		tvYear.setText(""+year+"");
		tvYear.setTag(""+ year+"");
		selectedYear = ""+ year+"";
		
		
		ImageView ivBack=(ImageView)this.findViewById(R.id.ivTopBack);
		ivBack.setVisibility(View.VISIBLE);
		// The header back icon goes through onBackPressed, so it gets the same report-menu-first
		// behaviour as the hardware back key.
		ivBack.setOnClickListener(new View.OnClickListener() 
		{ 
			@Override
			public void onClick(View arg0) {

				DrMissedList.this.onBackPressed();
			}
		});
		
	}
	
	@Override
	public void onUserInteraction() {
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(this);
		} else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(this);
		}
		
	}

	/**
	 * Expects a zero-based month from 0 to 11; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String theMonth(int month){
	    String[] monthNames = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
	    return monthNames[month];
	}
	
	
	/**
	 * Dismisses whatever progress dialog the latest task left in pdlg when the screen stops.
	 */
	protected void onStop() {
		super.onStop();
		
		if(pdlg != null)
			pdlg.dismiss();
	}

	/**
	 * The watcher is attached before the default month and year are set, so those assignments
	 * already run it.
	 */
	private void initialize() {
		
		tvDesgn=(TextView)findViewById(R.id.tv_misDgn1);
		tvFsName=(TextView)findViewById(R.id.tv_msFsName1);
		tvMonth=(TextView)findViewById(R.id.tv_misMonth1);
		tvYear=(TextView)findViewById(R.id.tv_misYear1);
		
		tvDesgn.addTextChangedListener(watcher);
		tvFsName.addTextChangedListener(watcher);
		tvMonth.addTextChangedListener(watcher);
		tvYear.addTextChangedListener(watcher);

		lv_misList = (ListView)findViewById(R.id.lv_misList);
		btn_misSetList = (Button)findViewById(R.id.btn_misSetList);
		btnBack=(Button)findViewById(R.id.btnBack);
		tv_misNoRecords = (TextView)findViewById(R.id.tv_misNoRecords);
		
		llyLast=(LinearLayout)findViewById(R.id.llyLast);
		llyt_drMissedDetailsHeader=(LinearLayout)findViewById(R.id.llyt_drMissedDetailsHeader);
		tv_missedDrDetailsTitle=(TextView)findViewById(R.id.tv_missedDrDetailsTitle);
		
		// Starts the designation load; its onPostExecute then chains the staff, month and year
		// load.
		new DrMissedListAsyncTask().execute("spinner1");
		
	}

	private void setListeners() {	
	  
		// The report query only runs when validation passes; otherwise validation shows the error
		// alert.
		btn_misSetList.setOnClickListener(new View.OnClickListener() { 

			@Override
			public void onClick(View arg0) {
				if(validation())
					new DrMissedListAsyncTask().execute("list");
				
			}
		});
		lv_misList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Whole-row taps open details only on non-tablet layouts; on both layouts the
					// grade link in each row also opens details through the adapter.
					if(!pref.getString("devType","tab").equalsIgnoreCase("tab"))
					{
					// create the intent to call the activity page
					Intent i = new Intent(DrMissedList.this, MissedDrDetails.class);
				    // send the data to next page
					i.putExtra("fscode", selectedFsCode);
					i.putExtra("fsname", selectedFsName);
					i.putExtra("month", selectedMonth);
					i.putExtra("year", selectedYear);
					// Position indexes the list last assigned by setList, which is the same list
					// the adapter was given.
					i.putExtra("grade", listDataCollector.get(position).gradeCode);
					startActivity(i);
					}
					
				}
				
	    	 });
		
		tvDesgn.setOnClickListener(mclickClickListener);
		tvFsName.setOnClickListener(mclickClickListener);
		tvMonth.setOnClickListener(mclickClickListener);
		tvYear.setOnClickListener(mclickClickListener);
		btnBack.setOnClickListener(mclickClickListener);
		


	}
	
	/**
	 * Each selector view opens its picker through showType: 0 designation, 1 month, 2 year, 3
	 * staff name.
	 */
	protected View.OnClickListener mclickClickListener = new View.OnClickListener()
	{

			
			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
				case R.id.tv_misDgn1:
				
					showType(0);
				
				break;
				
				case R.id.tv_msFsName1:
					showType(3);
				
				break;
				case R.id.tv_misMonth1:
					showType(1);
					
				
				break;
				case R.id.tv_misYear1:
					showType(2);
		
				break;
				
				// Opens the dashboard without finishing this screen, unlike the second back press,
				// which finishes it first.
				case R.id.btnBack:
									{
		   Intent intent=new Intent(DrMissedList.this,DashBoardSFA.class);
		   intent.putExtra("alertFlag", "0");
		   startActivity(intent);
									  }
				
				break;
				}
			}

			private void showType(int i)
			{
				
			
				
				switch (i)
				{
				
				case 0:
					// The picker's second argument is stored as the designation tag and becomes
					// selectedSelType for the next staff lookup.
					new CustomListAlert(DrMissedList.this, limits, "Select Designation", -1).setDialogResult(new CustomListAlert.OnMyDialogResult(){
						
			                   public void finish(String result, String selectedSelType, int pos){
			                                   tvDesgn.setText(result);
			                                   tvDesgn.setTag(selectedSelType);

			                                   DrMissedList.this.selectedSelType = selectedSelType;
			                                   
			             for(int i=0;i<limits.size();i++)
			            	{
			            	Log.e("DrMissedList selected name",limits.get(i)[0]);
			            	Log.e("DrMissedList selected Code",limits.get(i)[1]);

			            	}
			            	
			             
			                                   
			                                   
			                                 
			                                   // The old staff rows are cleared on the UI thread
			                                   // before spinner2 appends the new designation's
			                                   // staff.
			                                   limits1.clear();
			                                                  new DrMissedListAsyncTask().execute("spinner2");
			                	                              // Clearing the staff name fires the watcher and
			                	                              // leaves validation failing until spinner2's
			                	                              // onPostExecute fills in a staff member.
			                	                              tvFsName.setText("");
			                	                              tvFsName.setTag("");
										                     
			                                   
			                   
				
			                                   }});
					
					break;
					
				case 1:
					// Only the display name and selectedMonth change here; tvMonth's tag keeps its
					// earlier value.
					new CustomListAlert(DrMissedList.this, limitsmonth, "Select Month", -1).setDialogResult(new CustomListAlert.OnMyDialogResult(){
						
						
			                   public void finish(String selectedMonth, String selectedMonthCode, int pos){
			                                  tvMonth.setText(selectedMonth);
			                            
			                            		  DrMissedList.this.selectedMonthName=selectedMonth;
			                            		  // The month code comes from index 1 of the picked
			                            		  // row, the service's Value field, not from the
			                            		  // displayed name.
			                            		  DrMissedList.this.selectedMonth = limitsmonth.get(pos)[1];
	      
				
	                                                         }});
					 break;
				case 2:
					
                    new CustomListAlert(DrMissedList.this, limitsYear, "Select Year", -1).setDialogResult(new CustomListAlert.OnMyDialogResult(){
						
						
			                   public void finish(String selectedYear, String selectedYearCode, int pos){
			                                         tvYear.setText(selectedYear);
			                            
			                            		     // The year text returned by the picker is used
			                            		     // directly as the query value.
			                            		     DrMissedList.this.selectedYear=selectedYear;
			                      
				
			                                         }});
					break;
				case 3:
                    new CustomListAlert(DrMissedList.this, limits1, "Select FSNAME", -1).setDialogResult(new CustomListAlert.OnMyDialogResult(){
						
						
			                   public void finish(String result, String selectedFsCode, int pos){
			                                  tvFsName.setText(limits1.get(pos)[0]);
			                                  tvFsName.setTag(limits1.get(pos)[1]);
			                            
			                            		  // Code and name are both read from the row at pos,
			                            		  // so selectedFsCode matches the name shown in
			                            		  // tvFsName.
			                            		  DrMissedList.this.selectedFsCode = limits1.get(pos)[1];
			                            		  
			                            		  DrMissedList.this.selectedFsName = limits1.get(pos)[0];
	                                              }});
					
					break;
				}
			}
	};

		/**
		 * Every missing field is added to one message rather than stopping at the first, and any
		 * exception during the checks counts as a failed validation.
		 */
		private boolean validation() {

			try 
			{
				String errorMessage = "";
				
					
				    // Designation and staff name need both text and tag, because the query uses
				    // the tag values; month and year are only checked for text.
				    if(tvDesgn.getText() == null || tvDesgn.getText().equals("") || tvDesgn.getTag() == null || tvDesgn.getTag().equals(""))
					     errorMessage = " Select Designation";
					
				     if(tvFsName.getText() == null || tvFsName.getText().equals("") || tvFsName.getTag() == null || tvFsName.getTag().equals(""))
					     errorMessage = errorMessage + "\n Select FsName";

					if (tvMonth.getText().equals(""))
						errorMessage = errorMessage + "\n Select Month";

					if (tvYear.getText().equals(""))
						errorMessage = errorMessage + "\n Select Year";
					
					
				if(errorMessage .equals("")){
					return true;
				}
				else{
					
					CustomAlert custAlert = new CustomAlert(this);
					custAlert.singleChoiceAlert("Message", errorMessage , false);
					custAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
						
						@Override
						public void onOkClickListener() {
							// After the alert is dismissed, blank opens the picker for the first
							// empty field.
							blank();
							
						}
						
						@Override
						public void onCancelClickListener() {
							
						}
					});
					
					return false;
				}
				
			}catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}



	/**
	 * Checks designation, staff name, month and year in that order and opens the picker of the
	 * first empty one via performClick; if all four have text it does nothing.
	 */
	private void blank() {

		if(tvDesgn.getText().toString().length() != 0 && tvDesgn.getText().toString() != null && !tvDesgn.getText().toString().equalsIgnoreCase("")){
			
			if(tvFsName.getText().toString().length() != 0 && tvFsName.getText().toString() != null && !tvFsName.getText().toString().equalsIgnoreCase("")){
				
				if(tvMonth.getText().toString().length() != 0 && tvMonth.getText().toString() != null && !tvMonth.getText().toString().equalsIgnoreCase("")){
					
					if(tvYear.getText().toString().length() != 0 && tvYear.getText().toString() != null && !tvYear.getText().toString().equalsIgnoreCase("")){
						
				
				}
					else{
						
						tvYear.performClick();
						
					}
				
				
			}
				else{
					tvMonth.performClick();
				}
				
				
			}
			else{
				tvFsName.performClick();
			}
			
			
		
		}
		else{
			tvDesgn.performClick();
		}
		
		
		}
	/**
	 * Any text change in the four selectors hides the results, the no-records note and the detail
	 * header, so results are never left under a changed selection.
	 */
	TextWatcher watcher = new TextWatcher() 
		
		{

			@Override
			public void afterTextChanged(Editable arg0) {
				
				
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
				
				tv_misNoRecords.setVisibility(View.GONE);
				llyLast.setVisibility(View.GONE);
				llyt_drMissedDetailsHeader.setVisibility(View.GONE);
				
				
			}};

			/**
			 * One task type serves all three requests; the string argument picks the branch, and
			 * results come back through shared activity fields plus the returned list.
			 */
			private class DrMissedListAsyncTask extends AsyncTask<String,Void, List<DataCollector>>
			{
				/**
				 * Set to "designation success" or "fsname success" only when at least one row was
				 * parsed; onPostExecute uses it to chain the next step.
				 */
				String message="";
			
				
				
				/**
				 * Each run creates a new progress dialog and stores it in the shared pdlg field,
				 * replacing the earlier one.
				 */
				protected void onPreExecute() 
				{
					super.onPreExecute();
					
					pdlg=new TransparentProgressDialog(DrMissedList.this, R.drawable.spinner_4);
					pdlg.show();
				}

				@Override
				protected List<DataCollector> doInBackground(String... args) {
					
					
					WebServiceConnecting connect = new WebServiceConnecting();
					List<DataCollector> listDataCollector = new ArrayList<DrMissedList.DataCollector>();
				
					
					// Without a connection, no service call is made and the offline message is
					// reported.
					boolean internet=AppFunction.checkInternet(pref.getString("company","www.fieldreports.example"));
					 // s1[0] is the company code from the local Elearn_UserInfo row with _id 1,
					 // sent as compId or compid in every call.
					 String [] s1 = mDb.getUserData("Elearn_UserInfo","c_company_code", "_id = 1", "_id");
				if(internet)
				{
					
					// Designation rows are appended to limits without clearing it first.
					if(args[0].equalsIgnoreCase("spinner1"))
					{
					
						flag=0;
						
							String result = connect.MobileSoapAction(new String[]{"compId","fscode","securityCode"}, new String[]{s1[0],pref.getString("fscode", "n.a"), "SECURITY_CODE"}, pref.getString("company","n.a"), "getDesignation");
							Log.e("Designation Result", result);
						
						// The connection layer reports failures as the strings "responseError" or
						// "requestError", and they are checked before any parsing.
						if(result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError"))
						{
							status=1;
							serverMessage = "No Server Reply!";
							return listDataCollector;

						}
						
						ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
						String[] tag = { "C_Name", "N_Type" };
						// Each matching "Table" element gives one map with the C_Name and N_Type
						// values.
						data = XMLfunctions.ParseData(result, tag, "Table",2);
						
						for (HashMap<String, String> map : data) {
							String name = map.get("C_Name").trim();
							String code = map.get("N_Type").trim();
							String[] desg = new String[] {name.toUpperCase(),code.toUpperCase() };
							
							limits.add(desg);
							message="designation success";
							
						}
						
					}
					
                    // Three calls are made in a row: staff for the chosen selType, then the month
                    // list, then the year list.
                    if(args[0].equalsIgnoreCase("spinner2"))
                    {
                    	
                    		flag=0;
                         
                         String result1 = connect.MobileSoapAction(new String[]{"compId","fscode","selType","securityCode"}, new String[]{s1[0],pref.getString("fscode", "n.a"),DrMissedList.this.selectedSelType, "SECURITY_CODE"}, pref.getString("company","n.a"), "getDesigWiseFS");
                         Log.e("MissedFsName", result1+"**");
                         String result3 = connect.MobileSoapAction(new String[]{}, new String[]{}, pref.getString("company","n.a"), "mob_Fn_month");
                        String result2= connect.MobileSoapAction(new String[]{}, new String[]{}, pref.getString("company","n.a"), "mob_Fn_year");
                         
						
						// A failure in any one of the three calls aborts the branch before any
						// list is changed.
						if(result1.equalsIgnoreCase("responseError") || result1.equalsIgnoreCase("requestError")||result3.equalsIgnoreCase("requestError")||result3.equalsIgnoreCase("responseError")||result2.equalsIgnoreCase("requestError")||result2.equalsIgnoreCase("responseError"))
						{
							status=1;
							serverMessage = "No Server Reply!";
							return listDataCollector;

						}
						//requesting to fsname
						
						ArrayList<HashMap<String, String>> data1 = new ArrayList<HashMap<String, String>>();
						String[] tag1 = { "fscode", "c_name" };
						data1 = XMLfunctions.ParseData(result1, tag1, "Table",2);
						 
						// requesting to month
						
						ArrayList<HashMap<String, String>> data2 = new ArrayList<HashMap<String, String>>();
						String[] tag2 = { "Value", "Name" };
						data2 = XMLfunctions.ParseData(result3, tag2, "Table1",2);
						
						// requesting to year
						
						ArrayList<HashMap<String, String>> data3 = new ArrayList<HashMap<String, String>>();
						String[] tag3 = { "Value", "Name" };
						data3 = XMLfunctions.ParseData(result2, tag3, "Table1",2);
						
						
						
						for (HashMap<String, String> map : data1)
						{
							String name1 = map.get("fscode").trim();
							 String code1 = map.get("c_name").trim();
							 // The row is stored as {c_name, fscode}, the reverse of the order in
							 // which the values are read.
							 String[] desg1 = new String[] {code1.toUpperCase(),name1.toUpperCase() };
							
							 limits1.add(desg1);
							message = "fsname success";
							
						
						}
						
						// Month and year lists are cleared here, after all three calls have
						// succeeded, so a failed run keeps the old lists.
						limitsmonth.clear();
						limitsYear.clear();
						for (HashMap<String, String> map : data2)
						{
							String name2 = map.get("Name").trim();
							 String code2 = map.get("Value").trim();
							 String[] desg2 = new String[] {name2.toUpperCase(),code2.toUpperCase() };
							
							 limitsmonth.add(desg2);
							
						
						}
						
						for (HashMap<String, String> map : data3)
						{
							// For years the Value field goes in slot 0 and Name in slot 1, the
							// opposite of the month rows.
							String name4 = map.get("Value").trim();
							 String code4 = map.get("Name").trim();
							 String[] desg4 = new String[] {name4.toUpperCase(),code4.toUpperCase() };
							
							 limitsYear.add(desg4);
							
						
						}
						
						
						
						
                         }
					
					// Only this branch sets flag to 1, which lets setList render the rows.
					if(args[0].equalsIgnoreCase("list"))
									{
						flag =1;
						
						String[] FunctionParameter=new String[] {"fscode","month","year","compid"};
						// Uses the current selected* fields, so validation must have confirmed
						// staff, month and year before this runs.
						String[] ParameterValues=new String[] {selectedFsCode,selectedMonth,selectedYear,s1[0]};
						
						String result5 = connect.MobileSoapAction(FunctionParameter, ParameterValues, pref.getString("company","n.a"), "get_DocMissedList");
						if(result5.equalsIgnoreCase("responseError") || result5.equalsIgnoreCase("requestError"))
						{
							status=1;
							serverMessage = "No Server Reply!";
							return listDataCollector;

						}
		
					
						// Each tag is parsed into its own array, and row i is built from index i
						// of all six.
						String [] c_grade_code = XMLfunctions.ParseData(result5, "c_name", "Table");
						String [] c_grade_desc = XMLfunctions.ParseData(result5, "c_description", "Table");
						String [] doc = XMLfunctions.ParseData(result5,"doc", "Table");
						String [] totVisit = XMLfunctions.ParseData(result5,"TotVist", "Table");
						String [] vstd = XMLfunctions.ParseData(result5,"Visited", "Table");
						String [] gdcode = XMLfunctions.ParseData(result5,"c_code", "Table");
					
						// The loop runs to c_grade_desc.length and reads the other five arrays at
						// the same index, so every tag must give at least that many values.
						for(int i=0; i<c_grade_desc.length; i++)
						{
							DataCollector dataCollector = new DataCollector();
							
							dataCollector.docName = c_grade_code[i].toUpperCase();
							dataCollector.grade = c_grade_desc[i].toUpperCase();
							dataCollector.doc = doc[i].toLowerCase();
							dataCollector.totVisit = totVisit[i].toUpperCase();
							dataCollector.vstd = vstd[i].toUpperCase();
							dataCollector.gradeCode= gdcode[i].toUpperCase();
							listDataCollector.add(dataCollector);
						}
						return listDataCollector;
				
			    }
					
					
				
				}
				
				else
				{
					// Offline sets status so setList shows this message, and the alert's OK button
					// finishes the activity.
					status=1;
					serverMessage ="Please Check Your Internet Connection";
					return listDataCollector;
					
				}

				// The spinner1 and spinner2 branches reach this point; with status 0, setList only
				// reads the list when flag is nonzero.
				return null;	
			}
				
				@Override
				protected void onPostExecute(List<DataCollector> listDataCollector)
				{
					// setList runs before the dialog is dismissed and before any chained request
					// is started.
					super.onPostExecute(listDataCollector);
					setList(listDataCollector);
					
					pdlg.dismiss();
					
					// Picks the first designation as the default, then loads that designation's
					// staff exactly as a manual pick would.
					if(message.equalsIgnoreCase("designation success"))
					{
						tvDesgn.setText(limits.get(0)[0]);
						tvDesgn.setTag(limits.get(0)[1]);
						
						selectedSelType = limits.get(0)[1];

						limits1.clear();
	                    new DrMissedListAsyncTask().execute("spinner2");
	                    
	                    tvFsName.setText("");
	                    tvFsName.setTag("");
	                    
					}
					else if(message.equalsIgnoreCase("fsname success"))
					{
						// The first staff row becomes the default selection, filling both the
						// shown name and the code used by the query.
						tvFsName.setText(limits1.get(0)[0]);
						tvFsName.setTag(limits1.get(0)[1]);
						
						selectedFsCode = limits1.get(0)[1];
						selectedFsName = limits1.get(0)[0];
					}
					
				}
				
			}
		
			/**
			 * A nonzero status always produces the alert, whatever the flag; otherwise rows are
			 * shown only for the report query.
			 */
			private void setList(List<DataCollector> listDataCollector)
			{
				if(status == 0)
				{
					if(flag!=0)
					{
						if(listDataCollector.size() != 0)
						{
							tv_misNoRecords.setVisibility(View.GONE);
							llyLast.setVisibility(View.VISIBLE);
							llyt_drMissedDetailsHeader.setVisibility(View.VISIBLE);
							// The field is updated so the mobile row-click listener reads the same
							// rows the adapter shows.
							this.listDataCollector = listDataCollector;
							// Gives, for example, "DOCTOR VISIT DETAILS FOR MONTH OF MARCH", then
							// two spaces and the year.
							tv_missedDrDetailsTitle.setText("DOCTOR VISIT DETAILS FOR MONTH OF "+selectedMonthName.toUpperCase()+"  "+selectedYear.toUpperCase());
						
							CustomListAdapter adapter = new CustomListAdapter(DrMissedList.this, this.listDataCollector);
							lv_misList.setAdapter(adapter);
						}
						else
						{
							tv_misNoRecords.setVisibility(View.VISIBLE);
							llyLast.setVisibility(View.GONE);
							llyt_drMissedDetailsHeader.setVisibility(View.GONE);

						}
					}
				}else{
					
					// Confirming this alert closes the whole screen, not just the dialog.
					CustomAlert custAlert = new CustomAlert(this);
					custAlert.singleChoiceAlert("Message", serverMessage , false);
					custAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
						
						@Override
						public void onOkClickListener() {
							finish();
							
						}
						
						@Override
						public void onCancelClickListener() {
							
							
						}
					});
					
					
				}
				
			}

		
		/**
		 * One report row: docName is c_name, grade is c_description and is shown as the link text,
		 * doc is lower-cased, and gradeCode is c_code, passed on as the "grade" extra.
		 */
		private class DataCollector
		{
			String docName;
			String grade;
			String doc;
			String totVisit;
			String vstd;
			String gradeCode;
			
			String noVisitd;
			String selType;
			String fsCode;
			
			String fsName;
			String dgn;
			
			
			public DataCollector()
			{}
			
			public String getFsName ()
			{
				return fsName;
			}
			
			public void setFsName ( String fsName)
			{
				this.fsName = fsName;
			}
			
			public String getFsCode ()
			{
				return fsCode;
			}
			
			public void setFsCode ( String fsCode)
			{
				this.fsCode = fsCode;
			}

		
		}
		
		/**
		 * Holds the same list instance it was given, so changes to that list show up after the
		 * adapter is notified.
		 */
		public class CustomListAdapter extends BaseAdapter
		{
			List<DataCollector> listData = new ArrayList<DrMissedList.DataCollector>();
			Activity activity;
			LayoutInflater inflater;
		
			
			public CustomListAdapter(Activity activity, List<DataCollector> listData)
			{
				this.activity=activity;
				this.listData = listData;
			}
			
			@Override
			public int getCount() 
			{
				return listData.size();
			}

			@Override
			public Object getItem(int position)
			{
				return listData.get(position);
			}

			@Override
			public long getItemId(int position) 
			{
				return position;
			}

			@Override
			public View getView(final int position, View view, ViewGroup parent) 
			{
				// A new row is inflated on every call, and the recycled view is replaced; the
				// layout follows the same devType preference as the screen.
				inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
				
				if(pref.getString("devType","tab").equalsIgnoreCase("tab"))
				{
					view=inflater.inflate(R.layout.dr_missed_single_row, null);
				}
				else
				{
					view=inflater.inflate(R.layout.mob_dr_missed_list_single_row, null);
				}
			
				TextView tv_misDocGrade = (TextView)view.findViewById(R.id.tv_misDocGradeDisplay);
				TextView tv_misTotDoc = (TextView)view.findViewById(R.id.tv_misTotDocDisplay);
				TextView tv_misNoVisit = (TextView)view.findViewById(R.id.tv_misNoVisitDisplay);
				TextView tv_misNoVisitd = (TextView)view.findViewById(R.id.tv_misNoVisitedDisplay);
				
				
				// The grade is wrapped in an anchor so it is drawn as a link, and the click
				// listener below handles the tap.
				tv_misDocGrade.setText(Html.fromHtml("<a href=''>" + listData.get(position).grade
						+ "</a>"));
				tv_misTotDoc.setText(listData.get(position).doc);
				tv_misNoVisit.setText(listData.get(position).totVisit);
				tv_misNoVisitd.setText(listData.get(position).vstd);
				
				
				// Passes the current selected* fields with this row's gradeCode to the details
				// screen.
				tv_misDocGrade.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(DrMissedList.this, MissedDrDetails.class);
					
						i.putExtra("fscode", selectedFsCode);
						i.putExtra("fsname", selectedFsName);
						i.putExtra("month", selectedMonth);
						i.putExtra("year", selectedYear);
						i.putExtra("grade", listData.get(position).gradeCode);
						startActivity(i);
						
					}
				});
				
				// Even positions use report_list and odd positions use background, so rows
				// alternate: 0 is report_list and 1 is background.
				if(position%2==0)
				{
					view.setBackgroundColor(getResources().getColor(R.color.report_list));	
				}
				else
				{
					view.setBackgroundColor(getResources().getColor(R.color.background));	
				}
				
				return view;
			}
		
		}
		//**********************menu after on back press*************************//
		@Override
		public void onBackPressed() {
			// The first back press shows the report menu and clears flags straight away, so the
			// next press finishes the screen and opens the dashboard, whether or not a report was
			// picked.
			if(flags){
				reportsSelection(this);
				flags=false;
			}else{
				super.onBackPressed();
				openDashboard();
			}
			
		}
		
		
		/**
		 * Passes alertFlag "0" to the dashboard, as btnBack does.
		 */
		private void openDashboard() {

			Intent intent = new Intent(DrMissedList.this,DashBoardSFA.class);
			intent.putExtra("alertFlag", "0");
			startActivity(intent);

		}

		
		/**
		 * true until the first back press has shown the report menu.
		 */
		boolean flags=true;
		/**
		 * Lists NavigationAct.reportData and opens the activity whose label matches the picked
		 * text, ignoring case.
		 */
		public void reportsSelection(final Context con) {
			
			CustomListAlert cst=	new CustomListAlert(con, NavigationAct.reportData, "Select Report", -1);
			cst.setDialogResult(new CustomListAlert.OnMyDialogResult(){
                   
			public void finish(String result, String code, int pos){
			                                  Intent intent=null;
                               
										// A label that matches none of these branches opens
										// nothing.
										if (result.equalsIgnoreCase("DCR Summary Report")) {
											intent = new Intent(con, DcrSummaryRpt.class);
											
											DrMissedList.this.startActivity(intent);
                               
											} else if (result.equalsIgnoreCase("MCR Summary Report")) {
												intent = new Intent(con, McrSummaryAct.class);
											
												DrMissedList.this.startActivity(intent);

											}else if (result.equalsIgnoreCase("Dr Missed List")) {
												// Picking this report starts a new instance of this
												// same screen.
												intent = new Intent(con, DrMissedList.class);
											
												DrMissedList.this.startActivity(intent);

											}else if (result.equalsIgnoreCase("Dr Visit Status Report")) {
												intent = new Intent(con, DrVisitStatusRpt.class);
											
												DrMissedList.this.startActivity(intent);

											}else if (result.equalsIgnoreCase("Precall Analysis")) {
												intent = new Intent(con, PreCallAnalysis.class);
												DrMissedList.this.startActivity(intent);

											}else if (result.equalsIgnoreCase("Last Visited Report")) {
												intent = new Intent(con, LastVisitAct.class);
											
												DrMissedList.this.startActivity(intent);

											}else if (result.equalsIgnoreCase("Order Summary Report")) {
												intent = new Intent(con, OrderSummReport.class);
											
												DrMissedList.this.startActivity(intent);

											}else if (result.equalsIgnoreCase("FS Wise POB Report")) {
												intent = new Intent(con, FsWisePobReport.class);
											
												DrMissedList.this.startActivity(intent);

											}else if (result.equalsIgnoreCase("Product Wise POB Report")) {
												intent = new Intent(con, ProductWisePobReport.class);
										
												DrMissedList.this.startActivity(intent);

											}else if (result.equalsIgnoreCase("Visit Status Report")) {
												intent = new Intent(con, VisitStatusReport.class);
											
												DrMissedList.this.startActivity(intent);

											}

				
			                     }
					});
			
			

		}
		
}
