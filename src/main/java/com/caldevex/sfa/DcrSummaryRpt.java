/*
 * Shows a daily call report summary for one field staff member, month and year. On creation a
 * background task in "spinner" mode loads the staff, month and year choice lists from web services
 * and preselects the first staff entry. The selectors open list dialogs that fill the selected*
 * fields. The list button validates those fields and reruns the same task in report mode, and its
 * rows land in dcrCountArray, which the inner adapter and the row click handlers index by column.
 * Any change to a selector text hides the shown report until it is requested again.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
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

public class DcrSummaryRpt extends Activity  {
	
	Spinner spMgr, spMnth, spYr;
	Button btn_setList, btnBack;
	
	SharedPreferences pref;
	 
	TextView tvMgr, tvMnth, tvYear, tv_dcrDetailsTitle, tv_noRecords;
	
	/**
	 * Set by the background task: flag becomes 0 for the choice-list load and 1 for the report
	 * load, and status becomes 1 when a service returns an error marker.
	 */
	int status, flag;
	
	TransparentProgressDialog pdlg;
	
	LinearLayout llytHeader, llyt_dcrHeader1, llyLast;
	
	RelativeLayout rlyReport, rlyt_dcrDisplayHeader;
	
	ListView lvDcrSmmry;
	
	/**
	 * Code, year and month feed the report request; name and location only build the report title.
	 * They are filled by the defaults in onCreate, by the first staff entry after loading, and by
	 * the picker dialogs.
	 */
	String selectedYear, selectedMonth, selectedFsName, selectedFsCode, selectedLocation, serverMessage;
	
	LocalDatabase mDb = MyApplication.mDb;
	
	/**
	 * limits holds {FSNAME, FSCODE, c_name}, limitsmonth holds {Name, Value} and limitsYear holds
	 * {Value, Name}. dcrCountArray rows hold seven strings in the order DATE, DocVisit,
	 * StockVisit, ChemVisit, c_name, d_date_report, c_code, which the adapter and click handlers
	 * read by position.
	 */
	List<String[]> limits = new ArrayList<String[]>(), limitsmonth = new ArrayList<String[]>(),
			limitsYear = new ArrayList<String[]>(), dcrCountArray = new ArrayList<String[]>();
	
	/**
	 * True until the first back press, which shows the report picker instead of leaving.
	 */
	public boolean flags = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "DcrSummaryRpt");
		pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
		// A "tab" value, which is also the default when the key is absent, loads
		// mob_dcr_smmry_rpt; any other value locks portrait and loads activity_dcr_summary_rpt.
		if(pref.getString("devType", "tab").equalsIgnoreCase("tab")){
			setContentView(R.layout.mob_dcr_smmry_rpt);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.activity_dcr_summary_rpt);
		}
		
		MultipleLoginLogoutCheck mLua = new MultipleLoginLogoutCheck(this);
		mLua.getLoginStatus();

		// initialize finds the views and starts the choice-list load, so it must run before
		// setListeners, which attaches handlers to those views.
		initialize();

		TextView tvTitle = (TextView) findViewById(R.id.tvGogreenHead);
		tvTitle.setTextColor(getResources().getColor(R.color.search_bordder));
		tvTitle.setTextSize(16);
		tvTitle.setText("DCR SUMMARY REPORT");

		setListeners();

		ImageView ivtopBack = (ImageView) findViewById(R.id.ivTopBack);
		ivtopBack.setVisibility(View.VISIBLE);

		ivtopBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Calendar.MONTH is zero-based, so in March it returns 2, month becomes 3, theMonth(2)
		// gives "March" and selectedMonth is "3".
		Calendar calendar = Calendar.getInstance(); // this would default to now
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;

		SimpleDateFormat ft = new SimpleDateFormat("MMMMMMMMM");
		String name = theMonth(month - 1);
		// Setting these texts fires the watcher, which keeps the report area hidden at start.
		tvMnth.setText(name.toUpperCase());
		tvMnth.setTag(month + "");
		selectedMonth = month + "";
		tvYear.setText(year + "");
		tvYear.setTag(year + "");
		selectedYear = year + "";
	}

	/**
	 * Each touch cancels any running session timer before sessionTout is called again, so the
	 * timeout counts from the latest interaction.
	 */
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
	 * Takes a zero-based index 0 to 11; any other value throws ArrayIndexOutOfBoundsException.
	 */
	public String theMonth(int month) {
		String[] monthNames = { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
				"November", "December" };
		return monthNames[month];
	}

	/**
	 * Dismisses the progress dialog so it is not left showing over a stopped activity.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (pdlg != null)
			pdlg.dismiss();
	}
	
	/**
	 * Collects one line per empty selector into a single message, shows it in an alert whose OK
	 * calls blank(), and returns false so no request starts; an exception also yields false.
	 */
	private boolean validation() {
		try {
			String msg = "";

			if (tvMgr.getText()==null || tvMgr.getText().equals("")) {
				msg = " Select FsName";
			}
			if (tvMnth.getText()==null || tvMnth.getText().equals("")) {
				msg = msg + "\n Select Month";
			}
			if (tvYear.getText()==null || tvYear.getText().equals("")) {
				msg = msg + "\n Select Year";
			}

			if (!msg.equals("")) {

				CustomAlert c = new CustomAlert(DcrSummaryRpt.this);
				c.singleChoiceAlert("Message", msg, false);
				c.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						blank();
					}

					@Override
					public void onCancelClickListener() {
						return;
					}
				});

				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Checks staff, then month, then year, and clicks only the first empty one, which opens its
	 * picker through mclickClickListener.
	 */
	private void blank() {
		if (tvMgr.getText().toString().length() == 0 || tvMgr.getText().toString() == null
				|| tvMgr.getText().toString().equalsIgnoreCase("")) {
			tvMgr.performClick();
			return;
		}

		if (tvMnth.getText().toString().length() == 0 || tvMnth.getText().toString() == null
				|| tvMnth.getText().toString().equalsIgnoreCase("")) {
			tvMnth.performClick();
			return;
		}
		if (tvYear.getText().toString().length() == 0 || tvYear.getText().toString() == null
				|| tvYear.getText().toString().equalsIgnoreCase("")) {
			tvYear.performClick();
			return;
		}
	}

	
	private void initialize(){
		tvMgr = (TextView) findViewById(R.id.tv_fsName1);
		tvMnth = (TextView) findViewById(R.id.tv_Month1);
		tvYear = (TextView) findViewById(R.id.tv_Year1);
		btn_setList = (Button) findViewById(R.id.btn_setList);
		btnBack = (Button) findViewById(R.id.btnBack);
		llyt_dcrHeader1 = (LinearLayout) findViewById(R.id.llyt_dcrHeader1);
		tv_dcrDetailsTitle = (TextView) findViewById(R.id.tv_dcrDetailsTitle);
		tv_noRecords = (TextView) findViewById(R.id.tv_noRecords);
		lvDcrSmmry = (ListView) findViewById(R.id.lv_dcr);
		llyLast = (LinearLayout) findViewById(R.id.llyLast);
		
		// The same watcher on all three selectors clears the report whenever any selection
		// changes.
		tvMgr.addTextChangedListener(watcher);
		tvMnth.addTextChangedListener(watcher);
		tvYear.addTextChangedListener(watcher);
		
		// rlyReport is only looked up in the non-tab layout.
		if(!pref.getString("devType", "tab").equalsIgnoreCase("tab")){
			rlyReport = (RelativeLayout)findViewById(R.id.rlyReport);
		}
		// Opens the dashboard with alertFlag "0", the same extra openDashboard sends.
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(DcrSummaryRpt.this, DashBoardSFA.class);
				in.putExtra("alertFlag", "0");
				startActivity(in);
			}
		});
		
		pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
		// Starts the choice-list load; its result preselects the first staff entry in
		// onPostExecute.
		DcrSummaryAsyncTask dcrSummary = new DcrSummaryAsyncTask();
    	dcrSummary.execute("spinner");
    	
	}
	
	private void setListeners(){
		
		btn_setList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The report request runs only when all three selectors have text.
				if (validation()) {

					DcrSummaryAsyncTask dcrSummary = new DcrSummaryAsyncTask();
			    	dcrSummary.execute("list");
				}
			}
		});

		lvDcrSmmry.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Only the non-tab layout opens details on a whole-row click, passing date (column
				// 0) and c_code (column 6); both layouts also open details from the date cell.
				if (!pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
					String date = dcrCountArray.get(position)[0];
					String lev3 = dcrCountArray.get(position)[6];

					Intent i = new Intent(DcrSummaryRpt.this, DocDetailsList.class);
					i.putExtra("fscode", selectedFsCode);
					i.putExtra("date", date);
					i.putExtra("subArea", lev3);
					startActivity(i);
				}
			}
		});
		
		tvMgr.setOnClickListener(mclickClickListener);
		tvMnth.setOnClickListener(mclickClickListener);
		tvYear.setOnClickListener(mclickClickListener);
	}
	
	/**
	 * Reads dcrCountArray directly, so the list shows whatever the last report load placed there.
	 */
	public class CustomListAdapter extends BaseAdapter{
		
		Activity activity;
		LayoutInflater inflater;
		
		public CustomListAdapter(Activity activity){
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return dcrCountArray.size();
		}

		@Override
		public Object getItem(int position) {
			return dcrCountArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call, without reusing convertView, and picks the row
			// layout by the same devType test as onCreate.
			inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View v = null;
			if(pref.getString("devType", "tab").equalsIgnoreCase("tab")){
				v = inflater.inflate(R.layout.dcr_summ_single_row, null);
			}else{
				v = inflater.inflate(R.layout.mob_dcr_summ_single_row, null);
			}
			TextView dcrSummDate = (TextView) v.findViewById(R.id.tv_Date);
			TextView dcrSummDrVisit = (TextView) v.findViewById(R.id.tv_DrVisit);
			TextView dcrSummChemVisit = (TextView) v.findViewById(R.id.tv_ChemVisit);
			TextView dcrSummStockVisit = (TextView) v.findViewById(R.id.tv_StockVisit);
			TextView dcrSubArea = (TextView) v.findViewById(R.id.tv_subArea);
			
			
			// Starts the same DocDetailsList request as the non-tab row click, using the row's
			// date and c_code.
			dcrSummDate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String date = dcrCountArray.get(position)[0];
					String lev3 = dcrCountArray.get(position)[6];

					Intent i = new Intent(DcrSummaryRpt.this, DocDetailsList.class);
					i.putExtra("fscode", selectedFsCode);
					i.putExtra("date", date);
					i.putExtra("subArea", lev3);
					startActivity(i);
					
				}
			});

			// The date is wrapped in an anchor so it renders as a link. The display order maps
			// column 1 to doctor, 3 to chemist, 2 to stock and 4 to sub area.
			dcrSummDate.setText(Html.fromHtml("<a href=''>"+dcrCountArray.get(position)[0]+"</a>"));
			dcrSummDrVisit.setText(dcrCountArray.get(position)[1]);
			dcrSummChemVisit.setText(dcrCountArray.get(position)[3]);
			dcrSummStockVisit.setText(dcrCountArray.get(position)[2]);
			dcrSubArea.setText(dcrCountArray.get(position)[4].toUpperCase());
			
			// Alternates row colours: even positions use report_list, odd ones use background.
			if (position % 2 == 0) {
				v.setBackgroundColor(getResources().getColor(R.color.report_list));
			} else {
				v.setBackgroundColor(getResources().getColor(R.color.background));
			}
			return v;
		}
	}
	
	/**
	 * The first parameter selects the mode: "spinner" loads the three choice lists, any other
	 * value loads report rows. The message field tells onPostExecute which branch to take.
	 */
	private class DcrSummaryAsyncTask extends AsyncTask<String, String, Void> {

		String message = "";
		/**
		 * Filled off the UI thread and copied into dcrCountArray only in onPostExecute.
		 */
		List<String[]> rows = new ArrayList<String[]>();

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pdlg = new TransparentProgressDialog(DcrSummaryRpt.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdlg.dismiss();

			// With no connection, OK on the alert finishes the activity.
			if (message.equalsIgnoreCase("Please Check Your Internet Connection")) {
				CustomAlert c = new CustomAlert(DcrSummaryRpt.this);
				c.singleChoiceAlert("Message", "Please Check Your Internet Connection", false);
				c.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						finish();

					}

					@Override
					public void onCancelClickListener() {

					}
				});
			} else if (message.equalsIgnoreCase("fsname success")) {

				// Preselects the first staff entry. The name split on "(" keeps the text before
				// the first parenthesis, so "ABC (XYZ)" becomes "ABC ".
				tvMgr.setTag(limits.get(0)[1]);
				tvMgr.setText(limits.get(0)[0].toUpperCase());
				selectedFsCode = limits.get(0)[1];
				selectedLocation = limits.get(0)[2].toUpperCase();

				String[] str = limits.get(0)[0].split("\\(");

				selectedFsName = str[0].toUpperCase();

			} else {
				// The rows read in the background replace the previous ones here, on the thread
				// the list view reads them on.
				dcrCountArray.clear();
				dcrCountArray.addAll(rows);
				// This branch also runs after a choice-list load whose message stayed empty (a
				// server error or no staff rows). rows is then empty, so the no-records text is
				// shown.
				if (dcrCountArray.size() > 0) {

					llyt_dcrHeader1.setVisibility(View.VISIBLE);
					lvDcrSmmry.setVisibility(View.VISIBLE);
					llyLast.setVisibility(View.VISIBLE);
					tv_noRecords.setVisibility(View.GONE);
					// The title is the staff name with the location in parentheses, both
					// upper-cased.
					tv_dcrDetailsTitle.setText(selectedFsName.toUpperCase() + "("+selectedLocation.toUpperCase()+")");
					
					CustomListAdapter customlistAdapter = new CustomListAdapter(DcrSummaryRpt.this);
					
					lvDcrSmmry.setAdapter(customlistAdapter);
					customlistAdapter.notifyDataSetChanged();
				}
				else{
					
					tv_noRecords.setVisibility(View.VISIBLE);
					llyt_dcrHeader1.setVisibility(View.GONE);
					lvDcrSmmry.setVisibility(View.GONE);
					llyLast.setVisibility(View.GONE);
				}
			}
		}

		@Override
		protected Void doInBackground(String... params) {

			WebServiceConnecting mService = new WebServiceConnecting();

			AppFunction.checkInternet(pref.getString("company", "www.field-sales.example"));
			String code = mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1", "_id")[0];
			String devType = mDb.getUserData("Elearn_UserInfo", "c_fstype", "_id = 1", "_id")[0];

			// Reachability is checked against the host stored under "company"; failure skips every
			// request and sets the no-connection message.
			if (AppFunction.checkInternet(pref.getString("company", "www.field-sales.example"))) {

				if (params[0].equalsIgnoreCase("spinner")) {
					flag = 0;
					// Staff list request: indexno "729" with empty data, sent with the stored
					// company id and fscode.
					String[] IndexNo_Arr = new String[] { "companyID", "fscode", "indexno", "data" };
					String[] values_Arr = new String[] { pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
							"729", "" };
					String result = mService.SoapAction(IndexNo_Arr, values_Arr, pref.getString("company", "n.a"));

					String monthresult = mService.MobileSoapAction(new String[] {}, new String[] {}, pref.getString("company", "n.a"),
							"mob_Fn_month");
					String yearresult = mService.MobileSoapAction(new String[] {}, new String[] {}, pref.getString("company", "n.a"),
							"mob_Fn_year");

					// Any of the six error markers sets status and leaves all three lists
					// untouched, and message stays empty.
					if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")
							|| monthresult.equalsIgnoreCase("responseError") || monthresult.equalsIgnoreCase("requestError")
							|| yearresult.equalsIgnoreCase("responseError") || yearresult.equalsIgnoreCase("requestError")) {
						status=1;
						serverMessage="No Server Reply!";
					} else {

						String TagLables_fsname[] = { "FSCODE", "FSNAME", "c_name" };
						ArrayList<HashMap<String, String>> dataListfsname = XMLfunctions.ParseData(result, TagLables_fsname,
								"Mastersrow", TagLables_fsname.length);

						String TagLables_month[] = { "Value", "Name" };
						ArrayList<HashMap<String, String>> dataListmonth = XMLfunctions.ParseData(monthresult, TagLables_month,
								"Table1", TagLables_month.length);

						String TagLables_year[] = { "Value", "Name" };

						ArrayList<HashMap<String, String>> dataListyear = XMLfunctions.ParseData(yearresult, TagLables_year, "Table1",
								TagLables_year.length);

						// message is set only when at least one staff row exists, which
						// onPostExecute relies on when it reads limits.get(0).
						for (HashMap<String, String> hm : dataListfsname) {
							String fscodearr = hm.get("FSCODE").trim();

							String[] limitsarray = { hm.get("FSNAME").trim(), fscodearr, hm.get("c_name") };

							limits.add(limitsarray);

							message = "fsname success";

						}

						// Month and year pairs keep opposite element orders; the month picker
						// later reads index 1 as the month value.
						for (HashMap<String, String> hm : dataListmonth) {

							String[] monthsarray = { hm.get("Name").trim(), hm.get("Value").trim() };

							limitsmonth.add(monthsarray);

						}

						for (HashMap<String, String> hm : dataListyear) {

							String[] yearsarray = { hm.get("Value").trim(), hm.get("Name").trim() };

							limitsYear.add(yearsarray);

						}
					}
				} else {

					flag = 1;

					String[] IndexNo_Arr = new String[] { "companyID", "fscode", "indexno", "data" };
					// The report data joins year and month with a pipe, year first; for month "3"
					// it ends in "|3".
					String[] values_Arr = new String[] { pref.getString("companyid", "n.a"), selectedFsCode, "RPT_DCRCOUNT",
							selectedYear + "|" + selectedMonth };
					String result = mService.SoapAction(IndexNo_Arr, values_Arr, pref.getString("company", "n.a"));

					MyApplication.logite("DCR-SUMMARY-REPORT", result + "-");

					String[] tagsAttendance = new String[] { "DATE", "DocVisit", "StockVisit", "ChemVisit", "c_name",
							"d_date_report", "c_code" };
					ArrayList<HashMap<String, String>> dataAttendance = XMLfunctions.ParseData(result, tagsAttendance, "Mastersrow",
							tagsAttendance.length);
					if (Build.VERSION.SDK_INT > 15) {
						mDb.beginTransact();
					}
					// Each parsed row's seven tags are trimmed and stored in the column order the
					// adapter expects.
					for (HashMap<String, String> hm : dataAttendance) {

						String[] dcrcountarray = { hm.get("DATE").trim(), hm.get("DocVisit").trim(), hm.get("StockVisit").trim(),
								hm.get("ChemVisit").trim(), hm.get("c_name").trim(), hm.get("d_date_report").trim(),
								hm.get("c_code").trim() };

						rows.add(dcrcountarray);
					}
					if (Build.VERSION.SDK_INT > 15) {
						mDb.endTransact();
					}

				}

			} else {

				// This exact text is what onPostExecute compares to choose the no-connection
				// alert.
				message = "Please Check Your Internet Connection";
			}
			return null;
		}
	}
	
	/**
	 * Picking a staff member reveals the month field and picking a month reveals the year field,
	 * giving a step-by-step reveal.
	 */
	protected View.OnClickListener mclickClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.tv_Month1:
				showType(1);
				tvYear.setVisibility(View.VISIBLE);
				break;

			case R.id.tv_fsName1:
				showType(0);
				tvMnth.setVisibility(View.VISIBLE);
				break;

			case R.id.tv_Year1:
				showType(2);
				break;
			
			default:
				break;
			}
		}
		
		// 0, 1 and 2 open pickers over limits, limitsmonth and limitsYear; the callback's flag is
		// the chosen index in that same list.
		private void showType(int i) {
			switch (i) {
			case 0:

				new CustomListAlert(DcrSummaryRpt.this, limits, "Select FS", -1).setDialogResult(new CustomListAlert.OnMyDialogResult() {

					@Override
					public void finish(String result, String code, int flag) {

						tvMgr.setText(result.toUpperCase());

						tvMgr.setTag(code);

						// Name, code and location all come from the chosen limits entry, with the
						// name cut at the first "(" as in onPostExecute.
						String[] str = limits.get(flag)[0].split("\\(");

						selectedFsName = str[0].toUpperCase();
						selectedFsCode = limits.get(flag)[1];
						selectedLocation = limits.get(flag)[2];

					}
				});

				break;
			case 1:

				new CustomListAlert(DcrSummaryRpt.this, limitsmonth, "Select Month", -1).setDialogResult(new CustomListAlert.OnMyDialogResult() {

					@Override
					public void finish(String result, String code, int flag) {

						tvMnth.setText(result.toUpperCase());
						// Stores element 1 of the chosen month pair, the service's Value, which
						// the report request sends.
						selectedMonth = limitsmonth.get(flag)[1];
					}
				});

				break;

			case 2:

				new CustomListAlert(DcrSummaryRpt.this, limitsYear, "Select Year", -1).setDialogResult(new CustomListAlert.OnMyDialogResult() {

					@Override
					public void finish(String result, String code, int flag) {

						tvYear.setText(result.toUpperCase());

						// The year stores the callback's result string as it is.
						selectedYear = result;

					}
				});

				break;
			}
		}
	};
	
	/**
	 * Any text change hides the header, list, footer and no-records text, so a shown report never
	 * pairs with different selections.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			llyt_dcrHeader1.setVisibility(View.GONE);
			tv_noRecords.setVisibility(View.GONE);
			lvDcrSmmry.setVisibility(View.GONE);
			llyLast.setVisibility(View.GONE);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	/**
	 * Dismisses the progress dialog when the activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (pdlg != null) {
			pdlg.dismiss();
		}
	}
	
	/**
	 * The first press opens the report picker and clears flags; the next press finishes this
	 * activity and starts the dashboard.
	 */
	@Override
	public void onBackPressed(){
		if (flags) {
			reportsSelection(this);
			flags = false;
			MyApplication.logite("BACK-PRESSED", "1");
		} else {
			super.onBackPressed();
			openDashboard();
			MyApplication.logite("BACK-PRESSED", "1");
		}
	}
	
	private void openDashboard () {
		Intent intRp = new Intent(this, DashBoardSFA.class);
		intRp.putExtra("alertFlag", "0");
		startActivity(intRp);
	}
	
	/**
	 * Maps a picked report title to its activity; a title with no match starts nothing. "DCR
	 * Summary Report" starts a new instance of this activity.
	 */
	public void reportsSelection (final Context context) {
		CustomListAlert custAlert = new CustomListAlert(context, NavigationAct.reportData, "Select Report", -1);
		custAlert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
			
			Intent intent;
			
			@Override
			public void finish(String result, String code, int flag) {
				if (result.equalsIgnoreCase("DCR Summary Report")) {
					intent = new Intent(context, DcrSummaryRpt.class);
					startActivity(intent);
				} else if (result.equalsIgnoreCase("MCR Summary Report")) {
					intent = new Intent(context, McrSummaryAct.class);
					startActivity(intent);
				}  else if (result.equalsIgnoreCase("Dr Missed List")) {
					intent = new Intent(context, DrMissedList.class);
					startActivity(intent);
				} else if (result.equalsIgnoreCase("Dr Visit Status Report")) {
					intent = new Intent(context, DrVisitStatusRpt.class);
					startActivity(intent);
				} else if (result.equalsIgnoreCase("Precall Analysis")) {
					intent = new Intent(context, PreCallAnalysis.class);
					startActivity(intent);
				} else if (result.equalsIgnoreCase("Last Visited Report")) {
					intent = new Intent(context, LastVisitAct.class);
					startActivity(intent);
				} else if (result.equalsIgnoreCase("Order Summary Report")) {
					intent = new Intent(context, OrderSummReport.class);
					startActivity(intent);
				} else if (result.equalsIgnoreCase("FS Wise POB Report")) {
					intent = new Intent(context, FsWisePobReport.class);
					startActivity(intent);
				} else if (result.equalsIgnoreCase("Product Wise POB Report")) {
					intent = new Intent(context, ProductWisePobReport.class);
					startActivity(intent);
				} else if (result.equalsIgnoreCase("Visit Status Report")) {
					intent = new Intent(context, VisitStatusReport.class);
					startActivity(intent);
				} 
			}
		});
	}
	
}
