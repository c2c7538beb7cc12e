/*
 * Shows a per-grade doctor visit summary for a chosen field staff member, month and year. On
 * creation it picks a layout from the stored devType, defaults month and year to the current
 * calendar values, and runs DrVisitSummaryAsyncTask in "spinner" mode to fetch the FS, month and
 * year choice lists from SOAP services, preselecting the first FS. Tapping a selector opens a list
 * dialog that updates the selected* fields. The set-list button validates and reruns the task in
 * "list" mode, whose caret, pipe and comma delimited reply becomes DataCollector rows shown by
 * CustomListAdapter. The task writes status, flag and serverMessage, and setList reads them to
 * show rows, a no-records label, or an error alert that closes the screen.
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

public class DrVisitStatusRpt extends Activity {

	LinearLayout llyLast;
	TextView tvFsname, tvMonth, tvYear, tv_drVisitDetailsTitle;
	/**
	 * FS choices, each stored as {uppercased name, code, uppercased location}; index 0 is
	 * preselected and dialog positions index straight into it. limitsmonth holds {name, value} and
	 * limitsYear holds {value, name}.
	 */
	List<String[]> limits = new ArrayList<String[]>();
	List<String[]> limitsmonth = new ArrayList<String[]>();
	List<String[]> limitsYear = new ArrayList<String[]>();
	/**
	 * These selections are sent with the list request and passed on to DrVisitDetails;
	 * selectedMonth holds the month number as text, for example "3" for March.
	 */
	String selectedFsCode, selectedFsName, selectedYear, selectedMonth, selectedLocation;
	ListView lv_dv;
	Button btn_dvSetList, btnBack;
	LinearLayout llyt_Dvheader, llyt_drVisitHeader1;
	TextView tv_dvNoRecords;
	List<DataCollector> dvListDataCollector = new ArrayList<DataCollector>();
	LocalDatabase mDb = MyApplication.mDb;
	CustomListAdapter adapter;
	TransparentProgressDialog pdlg;
	String DELIM1 = "^";
	/**
	 * The escaped form is the one used for splitting, because String.split takes a regex and a
	 * bare caret would be read as an anchor.
	 */
	String DELIM1ESC = "\\^";
	String serverMessage;
	/**
	 * status 0 means success, and the task sets it to 1 with serverMessage on failure; flag is set
	 * to 0 by a spinner run and to 1 by a list run, and setList uses it to decide whether rows are
	 * expected.
	 */
	int status, flag;
	/**
	 * True until the first back press, which shows the report picker instead of leaving.
	 */
	boolean flags = true;
	SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "DrVisitStatusRpt");
		this.pref = this.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		// A missing devType counts as "tab"; any other value locks portrait and uses the mobile
		// layout. The adapter repeats the same check to pick its row layout.
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			this.setContentView(R.layout.act_dr_visit_status_rpt);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.setContentView(R.layout.mob_dr_visit_status);
		}
		
		MultipleLoginLogoutCheck multipleLoginLogoutCheck = new MultipleLoginLogoutCheck(this);
		multipleLoginLogoutCheck.getLoginStatus();
		// Must run before setListeners and the month/year defaults, since both dereference the
		// views it looks up; it also starts the spinner fetch.
		initialise();
		TextView headView = (TextView) findViewById(R.id.tvGogreenHead);
		headView.setTextColor(getResources().getColor(R.color.search_bordder));
		headView.setTextSize(16f);
		headView.setText("DOCTOR VISIT STATUS");

		setListeners();

		Calendar calander = Calendar.getInstance();
		int yyear = calander.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, and theMonth gets it back
		// zero-based. In March MONTH is 2, mmonth is 3, the label reads "MARCH" and the tag is
		// "3".
		int mmonth = calander.get(Calendar.MONTH) + 1;
		SimpleDateFormat month_date = new SimpleDateFormat("MMMMMMMMM");
		String month_name = theMonth(mmonth - 1);

		tvMonth.setText(month_name.toUpperCase());
		tvMonth.setTag("" + mmonth);
		selectedMonth = "" + mmonth;

		tvYear.setText("" + yyear);
		tvYear.setTag("" + yyear);
		selectedYear = "" + yyear;
		ImageView backArrow = (ImageView) findViewById(R.id.ivTopBack);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	@Override
	public void onUserInteraction() {
		// On every user interaction any running shared countdown is cancelled before sessionTout
		// is called; the null check covers the case where no timer exists yet.
		if(MyApplication.countDownTimer == null){
			CommonFunction.sessionTout(this);
		}else{
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(this);
		}
	}

	/**
	 * Expects a zero-based index from 0 to 11; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String theMonth(int month) {
		String[] monthNames = { "January", "February", "March", "April", "May",
				"June", "July", "August", "September", "October", "November",
				"December" };
		return monthNames[month];
	}

	private void setListeners() {
		lv_dv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position maps into dvListDataCollector because setList hands that same list
				// to the adapter.
				String grdCodeString = dvListDataCollector.get(position).gradeCode;

				Intent intent = new Intent(DrVisitStatusRpt.this,
						DrVisitDetails.class);
				intent.putExtra("fscode", selectedFsCode);
				intent.putExtra("month", selectedMonth);
				intent.putExtra("year", selectedYear);
				intent.putExtra("grade", grdCodeString);
				intent.putExtra("fsName", selectedFsName);
				intent.putExtra("location", selectedLocation);
				startActivity(intent);
			}
		});
		
		this.btn_dvSetList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (validation()) {
					// Only a successful validation triggers the "list" request.
					new DrVisitSummaryAsyncTask().execute("list");
				}
			}
		});
		tvFsname.setOnClickListener(mclickClickListener);
		tvMonth.setOnClickListener(mclickClickListener);
		tvYear.setOnClickListener(mclickClickListener);

	}

	@Override
	protected void onStop() {
		// dismiss the progress dialog if it is still showing
		super.onStop();
		// pdlg stays null until the first task starts, so the check avoids a crash when the screen
		// stops earlier.
		if (pdlg != null) {
			pdlg.dismiss();
		}
	}

	/**
	 * check blank
	 * 
	 */

	private boolean validation() {
		try {
			String message = "";
			// Each empty selector adds a line to the message; any non-empty message shows an alert
			// and returns false, and OK on that alert calls blank() to reopen the first missing
			// selector.
			if (tvFsname.getText() == null || tvFsname.getText().equals("")) {
				message = message + " Select FsName";
			}
			if (tvMonth.getText() == null || tvMonth.getText().equals("")) {
				message += "\n Select Month";
			}
			if (tvYear.getText() == null || tvYear.getText().equals("")) {
				message += "\n Select Year";
			}

			if (!message.equals("")) {
				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message", message, false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						blank();
					}

					@Override
					public void onCancelClickListener() {
						// Do nothing.
					}
				});

				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Checks FS, then month, then year, and opens only the first empty one; performClick routes
	 * through mclickClickListener to show its dialog.
	 */
	private void blank() {
		if (tvFsname.getText().toString().length() == 0
				|| tvFsname.getText().toString() == null
				|| tvFsname.getText().toString().equalsIgnoreCase("")) {
			tvFsname.performClick();
			return;
		}
		if (tvMonth.getText().toString().length() == 0
				|| tvMonth.getText().toString() == null
				|| tvMonth.getText().toString().equalsIgnoreCase("")) {
			tvMonth.performClick();
			return;
		}
		if (tvYear.getText().toString().length() == 0
				|| tvYear.getText().toString() == null
				|| tvYear.getText().toString().equalsIgnoreCase("")) {
			tvYear.performClick();
			return;
		}

	}

	private void initialise() {
		lv_dv = (ListView) findViewById(R.id.lv_dv);
		tvFsname = (TextView) findViewById(R.id.tv_dvfsName1);
		tvMonth = (TextView) findViewById(R.id.tv_dvMonth1);
		tvYear = (TextView) findViewById(R.id.tv_dvYear1);
		btn_dvSetList = (Button) findViewById(R.id.btn_dvSetList);
		llyt_drVisitHeader1 = (LinearLayout) findViewById(R.id.llyt_drVisitHeader1);

		tv_drVisitDetailsTitle = (TextView) findViewById(R.id.tv_drVisitDetailsTitle);

		this.tvFsname.addTextChangedListener(watcher);
		this.tvMonth.addTextChangedListener(watcher);
		this.tvYear.addTextChangedListener(watcher);

		tv_dvNoRecords = (TextView) findViewById(R.id.tv_dvNoRecords);

		llyLast = (LinearLayout) findViewById(R.id.llyLast);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(mclickClickListener);
		// Starts the choice-list fetch right after the views are wired, so the selectors fill in
		// without user action.
		new DrVisitSummaryAsyncTask().execute("spinner");
	}

	/**
	 * One summary row per doctor grade as returned by the list request; the fsName, fsCode and
	 * location members are only reachable through their setters.
	 */
	public class DataCollector {
		String DELIMSEC = "\\,";
		String grade, docCount, vtCount, vstdCount, gradeCode;
		String fsName, fsCode, location;

		public DataCollector() {
		}
		
		public DataCollector(String line) {
			// The line needs at least five comma-separated fields, or a missing index throws
			// inside doInBackground. For "A,10,8,6,G1", grade is "A", docCount "10", vtCount "8",
			// vstdCount "6" and gradeCode "G1".
			String[] temp = line.split(DELIMSEC);
			grade = temp[0];
			docCount = temp[1];
			vtCount = temp[2];
			vstdCount = temp[3];
			gradeCode = temp[4];

		}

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

		public String getGrade() {
			return grade;
		}

		public void setGrade(String grade) {
			this.grade = grade;
		}

		public String getDocCount() {
			return docCount;
		}

		public void setDocCount(String docCount) {
			this.docCount = docCount;
		}

		public String getVtCount() {
			return vtCount;
		}

		public void setVtCount(String vtCount) {
			this.vtCount = vtCount;
		}

		public String getVstdCount() {
			return vstdCount;
		}

		public void setVstdCount(String vstdCount) {
			this.vstdCount = vstdCount;
		}

		public String getGradeCode() {
			return gradeCode;
		}

		public void setGradeCode(String gradeCode) {
			this.gradeCode = gradeCode;
		}
	}

	private void setList(List<DataCollector> dvListDataCollector) {

		// A spinner run leaves flag at 0, so on success nothing in the list area changes; a list
		// run shows the rows, or the no-records label when the list is empty.
		if (status == 0) {
			if (flag != 0) {
				if (dvListDataCollector.size() > 0) {
					this.dvListDataCollector = dvListDataCollector;
					CustomListAdapter adapter = new CustomListAdapter(this, this.dvListDataCollector);
					lv_dv.setAdapter(adapter);
					// Relies on selectedFsName and selectedLocation having been set by the spinner
					// preselection or the FS dialog.
					tv_drVisitDetailsTitle.setText(selectedFsName.toUpperCase()
							+ "(" + selectedLocation.toUpperCase() + ")");
					this.tv_dvNoRecords.setVisibility(View.GONE);
					llyLast.setVisibility(View.VISIBLE);
				} else {
					this.tv_dvNoRecords.setVisibility(View.VISIBLE);
					llyLast.setVisibility(View.GONE);
				}
			}
		} else {
			// Any nonzero status shows serverMessage, and OK closes this screen.
			CustomAlert alert = new CustomAlert(DrVisitStatusRpt.this);
			alert.singleChoiceAlert("Message", serverMessage, false);
			alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

				@Override
				public void onOkClickListener() {
					DrVisitStatusRpt.this.finish();

				}

				@Override
				public void onCancelClickListener() {
					// Do nothing.
				}
			});
		}
	}

	private class DrVisitSummaryAsyncTask
			extends
			AsyncTask<String, Void, List<DataCollector>> {
		/**
		 * Set to "fsname success" only when at least one FS row was parsed, which tells
		 * onPostExecute to preselect the first FS.
		 */
		String message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdlg = new TransparentProgressDialog(
					DrVisitStatusRpt.this, com.caldevex.sfa.R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected void onPostExecute(List<DataCollector> result) {
			super.onPostExecute(result);
			// setList runs before the dialog is dismissed, so an error alert opens while the
			// spinner is still showing.
			setList(result);
			pdlg.dismiss();
			if (message.equalsIgnoreCase("fsname success")) {

				tvFsname.setText(limits.get(0)[0]);
				tvFsname.setTag(limits.get(0)[1]);
				// The name is cut at the first "(", so "ABC(X1)" gives selectedFsName "ABC", while
				// the label keeps the full text and the tag holds the code.
				String[] token = limits.get(0)[0].split("\\(");
				selectedFsName = token[0].toUpperCase();
				selectedFsCode = limits.get(0)[1];
				selectedLocation = limits.get(0)[2].toUpperCase();
			}

		}

		@Override
		protected List<DataCollector> doInBackground(String... params) {
			List<DataCollector> listdata = new ArrayList<DataCollector>();
			WebServiceConnecting connecting = new WebServiceConnecting();
			boolean internet = AppFunction.checkInternet(pref.getString("company", "www.salesportal.example"));
			// Reads the company code from the local row with _id 1; only the list request uses it.
			String[] CompanyCode = mDb.getUserData("Elearn_UserInfo",
					"c_company_code", "_id = " + 1, "_id");
			String company_code = CompanyCode[0];
			if (internet) {
				// Spinner mode fetches the FS, month and year lists in turn; a "responseError" or
				// "requestError" sentinel in any of the three replies sets the failure status and
				// skips all parsing.
				if (params[0].equalsIgnoreCase("spinner")) {
					flag = 0;
					String fs_nameReply = connecting
							.SoapAction(new String[] { "companyID", "fscode",
									"indexno", "data" }, new String[] {
									pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
									"922", "" },
									pref.getString("company",
											"n.a"));
					String monthReply = connecting
							.MobileSoapAction(
									new String[] {}, new String[] {},
									pref.getString("company", "n.a"), "mob_Fn_month");
					String yearReply = connecting
							.MobileSoapAction(
									new String[] {}, new String[] {},
									pref.getString("company", "n.a"), "mob_Fn_year");

					if (fs_nameReply.equalsIgnoreCase("responseError")
							|| fs_nameReply.equalsIgnoreCase("requestError")
							|| monthReply.equalsIgnoreCase("responseError")
							|| monthReply.equalsIgnoreCase("requestError")
							|| yearReply.equalsIgnoreCase("responseError")
							|| yearReply.equalsIgnoreCase("requestError")) {
						status = 1;
						serverMessage = "No Server Reply!";
					} else {

						// Each reply becomes a list of maps keyed by the given field names,
						// collected from the named row element.
						ArrayList<HashMap<String, String>> fsnameData = XMLfunctions
								.ParseData(fs_nameReply, new String[] { "FSCODE", "FSNAME", "c_name" },
										"Mastersrow", 3);

						ArrayList<HashMap<String, String>> monthData = XMLfunctions
								.ParseData(monthReply, new String[] { "Value", "Name" }, "Table1", 2);
						
						ArrayList<HashMap<String, String>> yearData = XMLfunctions
								.ParseData(yearReply, new String[] { "Value", "Name" }, "Table1", 2);

						// Name and code are trimmed, but location is only uppercased; a map
						// without one of these keys throws on the trim or toUpperCase call.
						for (HashMap<String, String> map : fsnameData) {
							String CODE = map.get("FSCODE").trim();
							String NAME = map.get("FSNAME").trim();
							String location = map.get("c_name");
							String[] checkNameArray = { NAME.toUpperCase(), CODE, location.toUpperCase() };
							
							limits.add(checkNameArray);

							message = "fsname success";
						}
						
						// Index 1 of each month entry is the value that the month dialog stores in
						// selectedMonth.
						for (HashMap<String, String> map : monthData) {
							String month = map.get("Name").trim();
							String value = map.get("Value").trim();
							String[] monthArray = { month.toUpperCase(), value.toUpperCase() };
							
							limitsmonth.add(monthArray);
						}
						
						// The year arrays put Value first; the year dialog stores the picked
						// display text rather than reading either column.
						for (HashMap<String, String> map : yearData) {
							String value = map.get("Value").trim();
							String year = map.get("Name").trim();
							String[] yearArray = { value.toUpperCase(), year.toUpperCase() };
							
							limitsYear.add(yearArray);
						}
					}
				}

				// List mode sends the current selections; the reply is only parsed, never checked
				// for error sentinels.
				if (params[0].equalsIgnoreCase("list")) {
					flag = 1;
					String list_result1 = connecting
							.MobileSoapAction(new String[] { "companyID", "fscode", "month", "year", "securitycode" },
									new String[] { company_code, selectedFsCode, selectedMonth, selectedYear, "<SECURITY_CODE>" },
									pref.getString("company", "n.a"),"mob_DrVisitreport");
					Log.e("DrVisitStatusrptt", list_result1);
					// The reply is split on carets, and only the second segment holds data, with
					// rows separated by "|". For "x^A,10,8,6,G1|B,5,4,3,G2" two rows are built; a
					// reply with no caret gives an empty list.
					String[] token = list_result1.split(DELIM1ESC);
					for (int i = 0; i < token.length; i++) {
					}
					if (token.length == 0) {

					} else if (token.length == 1) {

					} else {

						String[] token2 = token[1].split("\\|");

						for (int i = 0; i < token2.length; i++) {
							listdata.add(new DataCollector(token2[i]));
						}

					}

				}

			} else {
				status = 1;
				serverMessage = "Please Check Your Internet Connection";
			}
			return listdata;
		}
	}

	// ***************** CustomList *********************

	private class CustomListAdapter extends BaseAdapter {

		LayoutInflater inflater;
		/**
		 * Keeps the caller's list reference, so the adapter and dvListDataCollector see the same
		 * rows.
		 */
		List<DataCollector> dvListData = new ArrayList<DataCollector>();
		Activity activity;

		public CustomListAdapter(Activity activity,
				List<DataCollector> dvListData) {
			this.activity = activity;
			this.dvListData = dvListData;
			for (int i = 0; i < dvListData.size(); i++) {
			}
		}

		@Override
		public int getCount() {
			return dvListData.size();
		}

		@Override
		public Object getItem(int position) {
			return dvListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Each call inflates a fresh row, picking the tab or mobile layout with the same
			// devType test as onCreate.
			inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View view;
			if(pref.getString("devType", "tab").equalsIgnoreCase("tab")){
				view = inflater.inflate(R.layout.visit_status_rpt_single_row, null);
			}else{
				view = inflater.inflate(R.layout.mob_dr_visit_status_rpt_single_row, null);
			}

			TextView tvDvGrade = (TextView) view
					.findViewById(R.id.tv_dvGradeDisplay);
			TextView tvDvDocCount = (TextView) view
					.findViewById(R.id.tv_dvDocCountDisplay);
			TextView tvDvVisitCount = (TextView) view
					.findViewById(R.id.tv_dvVisitCountDisplay);
			TextView tvDvVisitdCount = (TextView) view
					.findViewById(R.id.tv_dvVisitedCountDisplay);
			// The grade is wrapped in an anchor so it looks like a link; only tab layouts add a
			// click handler to it, while both layouts also get the ListView item click.
			tvDvGrade.setText(Html.fromHtml("<a href=''>"
					+ dvListData.get(position).grade + "</a>"));
			tvDvDocCount.setText(dvListData.get(position).docCount);
			tvDvVisitCount.setText(dvListData.get(position).vtCount);
			tvDvVisitdCount.setText(dvListData.get(position).vstdCount);			
			if(pref.getString("devType", "tab").equalsIgnoreCase("tab")){
				tvDvGrade.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						String grdCodeString = dvListData.get(position).gradeCode;

						Intent intent = new Intent(DrVisitStatusRpt.this, DrVisitDetails.class);
						intent.putExtra("fscode", selectedFsCode);
						intent.putExtra("month", selectedMonth);
						intent.putExtra("year", selectedYear);
						intent.putExtra("grade", grdCodeString);
						intent.putExtra("fsName", selectedFsName);
						intent.putExtra("location", selectedLocation);
						startActivity(intent);
					}
				});
			}
			// Rows alternate colours: even positions use report_list and odd positions use
			// background.
			if (position % 2 == 0) {
				view.setBackgroundColor(getResources().getColor(R.color.report_list));
			} else {
				view.setBackgroundColor(getResources().getColor(R.color.background));
			}

			return view;
		}
	}

	// ************* Custom List End ******************
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			// Changing any selector hides the old results and the no-records label until the list
			// is requested again.
			tv_dvNoRecords.setVisibility(View.GONE);
			llyLast.setVisibility(View.GONE);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	};
	/**
	 * Shared by the three selector labels and the back button, all told apart by view id.
	 */
	protected View.OnClickListener mclickClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_dvfsName1:
				showType(0);
				// Picking an FS reveals the month selector, and picking a month reveals the year
				// selector, so the selectors appear in order.
				tvMonth.setVisibility(View.VISIBLE);
				break;

			case R.id.tv_dvMonth1:
				showType(1);
				tvYear.setVisibility(View.VISIBLE);
				break;

			case R.id.tv_dvYear1:
				showType(2);
				break;

			case R.id.btnBack:
				// Opens the dashboard with alertFlag "0" without finishing this screen.
				Intent intent = new Intent(DrVisitStatusRpt.this, DashBoardSFA.class);
				intent.putExtra("alertFlag", "0");
				startActivity(intent);
				break;

			default:
				break;
			}
		}

		// Builds a CustomListAlert over the matching choice list; its callback updates the label
		// and the related selected* fields.
		private void showType(final int selectedindex) {
			CustomListAlert alert = null;
			switch (selectedindex) {
			case 0:

				alert = new CustomListAlert(DrVisitStatusRpt.this, limits,
						"Select FS", -1);
				alert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
					public void finish(String result, String FscodeName, int position) {
						tvFsname.setText(result.toUpperCase());
						// The FS name and location are read from limits at the chosen position,
						// not from the returned text, and the name is cut at "(" as in
						// onPostExecute.
						String token[] = limits.get(position)[0].split("\\(");
						selectedFsName = token[0].toUpperCase();
						selectedFsCode = limits.get(position)[1];
						selectedLocation = limits.get(position)[2].toUpperCase();
			
					}
				});
				break;
			case 1:
				alert = new CustomListAlert(DrVisitStatusRpt.this,
						limitsmonth, "Select Month", -1);
				alert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
					public void finish(String result, String idNo, int position) {
						tvMonth.setText(result.toUpperCase());
						// Stores the value column, for example "3", not the displayed month name.
						selectedMonth = limitsmonth.get(position)[1].toUpperCase();
					}
				});
				break;
				
			case 2:
				alert = new CustomListAlert(DrVisitStatusRpt.this,
						limitsYear, "Select Year", -1);
				alert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
					public void finish(String result, String fsCode, int position) {
						tvYear.setText(result.toUpperCase());
						selectedYear = result.toUpperCase();
					}
				});
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void onBackPressed() {
		// The first back press opens the report picker and clears flags; a later press finishes
		// this screen and opens the dashboard.
		if (flags == true) {
			reportsSelection(DrVisitStatusRpt.this);
			flags = false;
		} else {
			super.onBackPressed();
			openDashboard();
		}
	}

	private void openDashboard() {
		Intent intent = new Intent(DrVisitStatusRpt.this, DashBoardSFA.class);
		intent.putExtra("alertFlag", "0");
		startActivity(intent);
	}

	public void reportsSelection(final Context context) {

		// Offers the shared NavigationAct.reportData list; the chosen title is matched
		// case-insensitively to start that report, and an unmatched title does nothing. Choosing
		// "Dr Visit Status Report" starts a new instance of this screen.
		CustomListAlert dialog = new CustomListAlert(context, NavigationAct.reportData, "Select Report", -1);
		dialog.setDialogResult(new CustomListAlert.OnMyDialogResult() {
			Intent intent;
			public void finish(String result, String subMenuCode, int position) {
				if (result.equalsIgnoreCase("DCR Summary Report")) {
					intent = new Intent(context, DcrSummaryRpt.class);
					startActivity(intent);
				} else if (result.equalsIgnoreCase("MCR Summary Report")) {
					intent = new Intent(context, McrSummaryAct.class);
					startActivity(intent);
				} else if (result.equalsIgnoreCase("Dr Missed List")) {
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
				}else if (result.equalsIgnoreCase("Order Summary Report")) {
					intent = new Intent(context, OrderSummReport.class);
					startActivity(intent);
				}else if (result.equalsIgnoreCase("FS Wise POB Report")) {
					intent = new Intent(context, FsWisePobReport.class);
					startActivity(intent);
				}else if (result.equalsIgnoreCase("Product Wise POB Report")) {
					intent = new Intent(context, ProductWisePobReport.class);
					startActivity(intent);
				}
				else if (result.equalsIgnoreCase("Visit Status Report")) {
					intent = new Intent(context, VisitStatusReport.class);
					startActivity(intent);
				}

			}
		});
	}

}
