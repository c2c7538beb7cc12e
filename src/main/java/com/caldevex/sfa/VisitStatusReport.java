/*
 * Runs a visit-count report screen where the user picks a field-staff member, a beat, a
 * Distributor or Retailer type, a month and a year, then fetches matching rows from a SOAP service
 * and lists them. Setup is chained: findId starts a "fsname" task that loads the staff, month and
 * year choices, and its success preselects the first staff member and starts "loadBeat", which
 * preselects the first beat. Each selection lives in two places, a TextView tag and a matching
 * selected* field; validation reads the tags while the "report" task sends the fields. One
 * VisitStatusAsyncTask class serves all three requests and reports its outcome to onPostExecute
 * through a status string.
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
import android.view.WindowManager;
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

public class VisitStatusReport extends Activity {

	private SharedPreferences pref;
	WebServiceConnecting wbs = new WebServiceConnecting();
	/**
	 * mDb must be declared and set before fsType below, because field initialisers run top to
	 * bottom and fsType reads the local database through it.
	 */
	LocalDatabase mDb = MyApplication.mDb;
	TransparentProgressDialog pdlg;
	TextView tvFs, tvBeat, tvType, tvMonth, tvYear, tvNoRecords;
	Button btnView, btnBack;
	ListView lvVisitStatus;
	VisitStatusAdapter adapter;
	String selectedFs, selectedBeat, selectedType, typeName,
			selectedMonth, selectedYear;
	/**
	 * Staff type of the signed-in user, read once from row _id 1 of the local user table and sent
	 * with the staff-list request.
	 */
	String fsType = mDb.getUserData("Elearn_UserInfo", "c_fstype", "_id = 1", "_id")[0];
	LinearLayout llyLast;
	/**
	 * fsArray, monthArray, yearArray and beatArray each hold {displayName, code} pairs in upper
	 * case; the pickers show the first entry and return the second as the code.
	 */
	List<String[]> fsArray = new ArrayList<String[]>();
	List<String[]> monthArray = new ArrayList<String[]>();
	List<String[]> yearArray = new ArrayList<String[]>();
	List<String[]> beatArray = new ArrayList<String[]>();
	/**
	 * True until the first back press, which shows the report chooser instead of leaving; see
	 * onBackPressed.
	 */
	boolean flags = true;
	// Rows of "code,name,visitCount" returned by the report service
	String[] reportDet = new String[] {};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "VisitStatusReport");
		
		// The "devType" preference picks the tablet or phone layout, and phones are also locked to
		// portrait; getView makes the same check for each row.
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			setContentView(R.layout.act_visit_status_report);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.act_visit_status_report_mob);
		}

		new MultipleLoginLogoutCheck(VisitStatusReport.this).getLoginStatus();

		findId();

		TextView tvHead = (TextView) findViewById(R.id.tvGogreenHead);
		tvHead.setTextColor(getResources().getColor(R.color.search_bordder));
		tvHead.setTextSize(16);
		tvHead.setText("VISIT STATUS REPORT");

		// Calendar.MONTH counts from 0, so one is added to get the 1 to 12 month code used as the
		// tag, and one is taken off again to index theMonth; in March MONTH is 2, so the tag is
		// "3" and the label is "March".
		final Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR);
		int mMonth = c.get(Calendar.MONTH) + 1;
		new SimpleDateFormat("MMMMMMMMM");
		String month = theMonth(mMonth - 1);

		tvMonth.setText(month);
		tvMonth.setTag(mMonth + "");
		selectedMonth = mMonth + "";

		tvYear.setText(mYear + "");
		tvYear.setTag(mYear + "");
		selectedYear = mYear + "";
		
		// Type defaults to Distributor with code "2", matching the first entry of the type picker,
		// so type, month and year are already valid before the user touches them.
		tvType.setText("Distributor");
		tvType.setTag("2");
		selectedType = "2";
		
		ImageView ivBack = (ImageView) findViewById(R.id.ivTopBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Any touch cancels a running MyApplication.countDownTimer and then calls
	 * CommonFunction.sessionTout, so the session timing is handed back to sessionTout on every
	 * interaction.
	 */
	@Override
	public void onUserInteraction() {
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(VisitStatusReport.this);
		} else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(VisitStatusReport.this);
		}
	}	

	/**
	 * Takes a 0-based index, 0 for January to 11 for December; onCreate passes mMonth - 1.
	 */
	public String theMonth(int month) {
		String[] monthNames = { "January", "February", "March", "April",
				"May", "June", "July", "August", "September", "October",
				"November", "December" };
		return monthNames[month];
	}
	

	/**
	 * Binds the views, attaches the shared watcher and click listener, then starts the first
	 * background load.
	 */
	private void findId() {
		tvFs = (TextView) findViewById(R.id.tvFs);
		tvBeat = (TextView) findViewById(R.id.tvBeat);
		tvType = (TextView) findViewById(R.id.tvType);
		tvMonth = (TextView) findViewById(R.id.tvMonth);
		tvYear = (TextView) findViewById(R.id.tvYear);
		tvNoRecords = (TextView) findViewById(R.id.tvNoRecords);
		llyLast = (LinearLayout) findViewById(R.id.llyLast);
		lvVisitStatus = (ListView) findViewById(R.id.lvVisitStatus);
		btnView = (Button) findViewById(R.id.btnView);
		btnBack = (Button) findViewById(R.id.btnBack);

		// Each selector shares one watcher, so changing any choice hides the results header and
		// the no-records label until the report is fetched again.
		tvFs.addTextChangedListener(watcher);
		tvBeat.addTextChangedListener(watcher);
		tvType.addTextChangedListener(watcher);
		tvMonth.addTextChangedListener(watcher);
		tvYear.addTextChangedListener(watcher);

		tvFs.setOnClickListener(mClicklistner);
		tvBeat.setOnClickListener(mClicklistner);
		tvType.setOnClickListener(mClicklistner);
		tvMonth.setOnClickListener(mClicklistner);
		tvYear.setOnClickListener(mClicklistner);
		btnView.setOnClickListener(mClicklistner);
		btnBack.setOnClickListener(mClicklistner);

		// Starts the chain that fills fsArray, monthArray and yearArray and then, on success, the
		// beat list.
		new VisitStatusAsyncTask().execute("fsname");
	}

	/**
	 * Each selector field opens its own picker through showTypes, using the index that showTypes
	 * switches on.
	 */
	protected View.OnClickListener mClicklistner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tvFs:
				showTypes(0);
				break;
			case R.id.tvBeat:
				showTypes(1);
				break;
			case R.id.tvType:
				showTypes(2);
				break;
			case R.id.tvMonth:
				showTypes(3);
				break;
			case R.id.tvYear:
				showTypes(4);
				break;
			// Goes to the dashboard with alertFlag "0" but leaves this activity running, unlike
			// openDashboard, which is called only after super.onBackPressed.
			case R.id.btnBack:
				Intent i = new Intent(VisitStatusReport.this, DashBoardSFA.class);
				i.putExtra("alertFlag", "0");
				startActivity(i);
				break;
			// The report is requested only when every selector has a tag; otherwise validation
			// shows what is missing.
			case R.id.btnView:
				if (validation())
					new VisitStatusAsyncTask().execute("report");
				break;
			}
		}
	};

	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			llyLast.setVisibility(View.GONE);
			tvNoRecords.setVisibility(View.GONE);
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
	 * Builds one message listing every selector whose tag is still null, shows it in an alert, and
	 * returns false; any exception thrown here also returns false.
	 */
	private boolean validation() {
		boolean valstatus = true;
		try {
			String txtMsg = "";
			// The tags are checked, not the text: picking a new staff member clears the beat tag,
			// so the beat is reported missing until loadBeat or the user sets it again.
			if (tvFs.getTag() == null) {
				txtMsg = txtMsg + " Select Fs";
			}
			if (tvBeat.getTag() == null) {
				txtMsg = txtMsg + "\n Select Beat";
			}
			if (tvType.getTag() == null) {
				txtMsg = txtMsg + "\n Select Type";
			}
			if (tvMonth.getTag() == null) {
				txtMsg = txtMsg + "\n Select Month";
			}
			if (tvYear.getTag() == null) {
				txtMsg = txtMsg + "\n Select Year";
			}
			if (!txtMsg.equals("")) {
				valstatus = false;
				CustomAlert alert = new CustomAlert(VisitStatusReport.this);
				alert.singleChoiceAlert("Message", txtMsg, false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						// After the alert is dismissed, the user is taken to the picker of the
						// first empty field in screen order.
						blank();
					}
					@Override
					public void onCancelClickListener() {
					}
				});
			}
		} catch (Exception exception) {
			valstatus = false;
			exception.printStackTrace();
		}
		return valstatus;
	}

	// Opens the picker of the first field that is still empty
	private void blank() {
		// performClick sends the click through mClicklistner, so the matching picker opens as if
		// the field had been tapped.
		if (tvFs.getText().toString().length() == 0
				|| tvFs.getText().toString() == null
				|| tvFs.getText().toString().equalsIgnoreCase("")) {
			tvFs.performClick();
			return;
		}
		if (tvBeat.getText().toString().length() == 0
				|| tvBeat.getText().toString() == null
				|| tvBeat.getText().toString().equalsIgnoreCase("")) {
			tvBeat.performClick();
			return;
		}
		if (tvType.getText().toString().length() == 0
				|| tvType.getText().toString() == null
				|| tvType.getText().toString().equalsIgnoreCase("")) {
			tvType.performClick();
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

	/**
	 * The single string parameter chooses the request: "fsname", "loadBeat" or "report".
	 * doInBackground records the outcome in message, and onPostExecute branches on it back on the
	 * UI thread.
	 */
	private class VisitStatusAsyncTask extends AsyncTask<String, String, Void> {

		/**
		 * An empty message matches no branch in onPostExecute, which happens when a list request
		 * succeeds but returns no rows.
		 */
		String message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The screen stays on while the task runs; onPostExecute clears the flag. Each task
			// replaces the shared pdlg with a new spinner.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			pdlg = new TransparentProgressDialog(VisitStatusReport.this,
					R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// The connectivity check uses the stored company host; when it fails no request is
			// made and message becomes "nonetwork".
			if (AppFunction.checkInternet(pref.getString("company",
					"www.fieldforce.example"))) {
				String cmpCode = mDb.getUserData(
						"Elearn_UserInfo",
						"c_company_code", "_id = 1", "_id")[0];

				// Three calls are made in turn, for staff, months and years, and the lists are
				// parsed only if none of them returned the "responseError" or "requestError"
				// strings.
				if (params[0].equalsIgnoreCase("fsname")) {
					String fsResultString = wbs.MobileSoapAction(
							new String[] { "companyID", "fscode", "fstype",
									"securityCode" }, new String[] { cmpCode,
									pref.getString("fscode", "n.a"), fsType, "YOUR_SECURITY_CODE"},
							pref.getString("company", "n.a"),
							"mob_loadfswithdes");

					String fsMonthString = wbs.MobileSoapAction(
							new String[] {}, new String[] {},
							pref.getString("company", "n.a"),
							"mob_Fn_month");

					String fsYearString = wbs.MobileSoapAction(
							new String[] {}, new String[] {},
							pref.getString("company", "n.a"),
							"mob_Fn_year");

					// Any one failed call marks the whole load as "Server Error", and none of the
					// three lists is filled.
					if (!fsResultString.equalsIgnoreCase("responseError")
							&& !fsResultString
									.equalsIgnoreCase("requestError")
							&& !fsMonthString
									.equalsIgnoreCase("responseError")
							&& !fsMonthString
									.equalsIgnoreCase("requestError")
							&& !fsYearString.equalsIgnoreCase("responseError")
							&& !fsYearString.equalsIgnoreCase("requestError")) {
						ArrayList<HashMap<String, String>> fsResult = XMLfunctions
								.ParseData(fsResultString, new String[] {
										"FSCODE", "FSNAME" }, "Table", 2);

						ArrayList<HashMap<String, String>> fsMonthResult = XMLfunctions
								.ParseData(fsMonthString, new String[] {
										"Name",
										"Value" }, "Table1", 2);

						ArrayList<HashMap<String, String>> fsYearResult = XMLfunctions
								.ParseData(fsYearString, new String[] { "Name",
										"Value" }, "Table1", 2);

						// Rows are stored as {NAME, CODE} in upper case after trimming; a staff
						// row of code "f01" and name "ravi" becomes {"RAVI", "F01"}.
						for (int i = 0; i < fsResult.size(); i++) {
							String val = fsResult.get(i).get("FSCODE").trim();
							String nam = fsResult.get(i).get("FSNAME").trim();
							String[] str = new String[] { nam.toUpperCase(),
									val.toUpperCase() };
							fsArray.add(str);
							// Set only inside the loop, so "fsname success" means fsArray has at
							// least one row when onPostExecute reads entry 0.
							message = "fsname success";
						}
						
						// Months and years are filled even when the staff list is empty, but then
						// no success message is set.
						for (int i = 0; i < fsMonthResult.size(); i++) {
							String nam = fsMonthResult.get(i).get("Name").trim();
							String val = fsMonthResult.get(i).get("Value").trim();
							String[] str = new String[] { nam.toUpperCase(),
									val.toUpperCase() };
							monthArray.add(str);
						}
						
						for (int i = 0; i < fsYearResult.size(); i++) {
							String nam = fsYearResult.get(i).get("Name").trim();
							String val = fsYearResult.get(i).get("Value").trim();
							String[] str = new String[] { nam.toUpperCase(),
									val.toUpperCase() };
							yearArray.add(str);
						}
					} else {
						message = "Server Error";
					}
				}

				// Beats are requested for the fscode stored in preferences, not for selectedFs.
				if (params[0].equalsIgnoreCase("loadBeat")) {
					String beatResultString = wbs.MobileSoapAction(
							new String[] { "compid", "fscode",
									"securitycode" }, new String[] { cmpCode,
									pref.getString("fscode", "n.a"), "YOUR_SECURITY_CODE" },
							pref.getString("company", "n.a"), "getSubareaSTP");

					if (!beatResultString.equalsIgnoreCase("responseError")
							&& !beatResultString
									.equalsIgnoreCase("requestError")) {
						ArrayList<HashMap<String, String>> beatResult = XMLfunctions
								.ParseData(beatResultString, new String[] {
										"subarea", "c_name" }, "Table", 2);

						// Cleared before refilling, so a reload after changing the staff member
						// replaces the beat list rather than adding to it.
						beatArray.clear();
						for (int i = 0; i < beatResult.size(); i++) {
							String val = beatResult.get(i).get("subarea")
									.trim();
							String nam = beatResult.get(i).get("c_name").trim();
							String[] str = new String[] { nam.toUpperCase(),
									val.toUpperCase() };
							beatArray.add(str);
							message = "beat success";
						}
					} else {
						message = "Server Error";
					}
				}
				
				// Sends the selected* fields as they stand when the background thread reads them;
				// the service answers with rows split by "|" and columns split by ",".
				if (params[0].equalsIgnoreCase("report")) {
					String reportCostType = wbs.MobileSoapAction(
							new String[] { "companyID", "fscode", "month", "year", 
									"subarea", "type", "securityCode" }, new String[] { cmpCode,
									selectedFs, selectedMonth, selectedYear, selectedBeat, 
									selectedType, "YOUR_SECURITY_CODE" },
							pref.getString("company", "n.a"), "mob_ChemVisitReport");

					if (!reportCostType.equalsIgnoreCase("responseError")
							&& !reportCostType
									.equalsIgnoreCase("requestError")) {
						
						// For "D01,ABC,3|D02,XYZ,5" this gives two rows; the adapter then splits
						// each row on commas into code, name and visit count.
						reportDet = reportCostType.split("\\|");
						
						// Splitting a blank reply still gives one element, for example [" "], so a
						// blank reply is replaced with an empty array, and the adapter then shows
						// the no-records label.
						if (reportCostType.trim().length() > 0) {
							message = "report success";
						}else{
							reportDet = new String[] {};
							message = "report success";
						}
					} else {
						// A failed report request is shown as "no records" rather than as a server
						// error.
						message = "norecords";
					}
				}
			} else {
				// Only this outcome closes the screen, and only after its alert is acknowledged.
				message = "nonetwork";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the list, labels and tags below can be updated directly.
			pdlg.dismiss();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			if (message.equalsIgnoreCase("nonetwork")) {
				if (!isFinishing()) {
					CustomAlert alert = new CustomAlert(VisitStatusReport.this);
					alert.singleChoiceAlert(
							"Message",
							"Please Check Your Internet Connection",
							false);
					alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

						@Override
						public void onOkClickListener() {
							VisitStatusReport.this.finish();
						}

						@Override
						public void onCancelClickListener() {
						}
					});
				}
			} else if (message.equalsIgnoreCase("fsname success")) {
				// Preselects the first staff member in both the tag and selectedFs, then starts
				// the beat load.
				tvFs.setText(fsArray.get(0)[0]);
				tvFs.setTag(fsArray.get(0)[1]);
				selectedFs = fsArray.get(0)[1];
				new VisitStatusAsyncTask().execute("loadBeat");
			} else if (message.equalsIgnoreCase("beat success")) {
				// Preselects the first beat; this branch is reached only when at least one beat
				// row was read.
				tvBeat.setText(beatArray.get(0)[0]);
				tvBeat.setTag(beatArray.get(0)[1]);
				selectedBeat = beatArray.get(0)[1];
			} else if (message.equalsIgnoreCase("Server Error")) {
				isEmpty("Server Error");
			} else if (message.equalsIgnoreCase("report success")) {
				// A new adapter is built for each report, and its constructor sets the header and
				// no-records visibility from reportDet.
				adapter = new VisitStatusAdapter();
				lvVisitStatus.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else if (message.equalsIgnoreCase("norecords")) {
				// The header is hidden as well, so rows from an earlier report stay below a
				// missing header.
				tvNoRecords.setVisibility(View.VISIBLE);
				llyLast.setVisibility(View.GONE);
			}
		}

	}
	
	/**
	 * Lists reportDet as it stood when the adapter was made; each row is a comma-joined code, name
	 * and visit count.
	 */
	public class VisitStatusAdapter extends BaseAdapter {
		LayoutInflater inflate = getLayoutInflater();
		
		/**
		 * Runs in onPostExecute, so at least one row shows the header, and zero rows show the
		 * no-records label.
		 */
		public VisitStatusAdapter() {
			if (reportDet.length == 0) {
				llyLast.setVisibility(View.GONE);
				tvNoRecords.setVisibility(View.VISIBLE);
			} else {
				llyLast.setVisibility(View.VISIBLE);
				tvNoRecords.setVisibility(View.GONE);
			}
		}

		@Override
		public int getCount() {
			return reportDet.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View rootView = null;

			// A new row view is inflated on every call; the same devType check as in onCreate
			// picks the tablet or phone row layout.
			if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
				rootView = inflate.inflate(R.layout.lv_visit_status, parent, false);
			} else {
				rootView = inflate.inflate(R.layout.lv_visit_status_mob, parent, false);
			}

			TextView tvDistCode = (TextView) rootView.findViewById(R.id.tvDistCode);
			TextView tvDistName = (TextView) rootView.findViewById(R.id.tvDistName);
			TextView tvVisitCount = (TextView) rootView.findViewById(R.id.tvVisitCount);

			// Each row needs at least three comma-separated parts; a fourth part or more is
			// ignored.
			tvDistCode.setText(reportDet[position].split("\\,")[0]);
			tvDistName.setText(reportDet[position].split("\\,")[1]);
			tvVisitCount.setText(reportDet[position].split("\\,")[2]);
			
			// The column headings sit in the activity layout, not in the row, so they are set on
			// every row call from the current type text; the comparison ignores case, which covers
			// the upper-case "DISTRIBUTOR" set by the picker.
			TextView tvRtDisCode = (TextView) findViewById(R.id.tvRtDisCode);
			TextView tvRtDisName = (TextView) findViewById(R.id.tvRtDisName);
			if (tvType.getText().toString().equalsIgnoreCase("Distributor")) {				
				tvRtDisCode.setText("Distributor Code");
				tvRtDisName.setText("Distributor Name");
			} else {
				tvRtDisCode.setText("Retailer Code");
				tvRtDisName.setText("Retailer Name");
			}
			
			// Even positions (0, 2, 4…) get the report_list colour and odd ones the background
			// colour, giving striped rows.
			if (position % 2 == 0) {
				rootView.setBackgroundColor(getResources().getColor(R.color.report_list));
			} else {
				rootView.setBackgroundColor(getResources().getColor(R.color.background));
			}
			return rootView;
		}
	}

	
	/**
	 * Index 0 to 4 matches the staff, beat, type, month and year selectors; each picker writes
	 * both the TextView tag and the matching selected* field.
	 */
	private void showTypes(int type) {

		switch (type) {
		case 0:
			CustomListAlert customSpe = new CustomListAlert(
					VisitStatusReport.this, fsArray,
					"Select Fs Name", -1);
			customSpe
					.setDialogResult(new CustomListAlert.OnMyDialogResult() {
						@Override
						public void finish(String spName, String spCode, int pos) {
							tvFs.setText(spName);
							tvFs.setTag(spCode);
							selectedFs = spCode;
							
							// The task runs on another thread, so the beat is cleared below
							// straight away and refilled only when loadBeat finishes.
							new VisitStatusAsyncTask().execute("loadBeat");
							
							// Clearing the beat tag makes validation reject a report until a beat
							// for the new staff member is chosen.
							tvBeat.setText("");
							tvBeat.setTag(null);
						}
					});
			break;			
			
		case 1:
			CustomListAlert cls = new CustomListAlert(
					VisitStatusReport.this, beatArray,
					"Select Beat", -1);
			cls.setDialogResult(new CustomListAlert.OnMyDialogResult() {
				@Override
				public void finish(String val, String code, int pos) {
					tvBeat.setText(val);
					tvBeat.setTag(code);
					selectedBeat = code;
				}
			});
			break;
			
		case 2:
			List<String[]> typeList = new ArrayList<String[]>();
			// Type codes are fixed here: Distributor is "2" and Retailer is "3".
			String[] strType = new String[] { "Distributor", "2" };
			String[] strType2 = new String[] { "Retailer", "3" };
			typeList.add(strType);
			typeList.add(strType2);
			CustomListAlert clsType = new CustomListAlert(
					VisitStatusReport.this, typeList, "Select Type", -1);
			clsType.setDialogResult(new CustomListAlert.OnMyDialogResult() {
				@Override
				public void finish(String nam, String val, int pos) {
					tvType.setText(nam.toUpperCase());
					tvType.setTag(val.toUpperCase());
					// The code is stored unchanged, while the tag gets the upper-case copy; the
					// digits are the same in both.
					selectedType = val;
					typeName = nam.toUpperCase();
				}
			});
			break;
			
		case 3:
			CustomListAlert clsMntTyp = new CustomListAlert(
					VisitStatusReport.this, monthArray,
					"Select Month", -1);
			clsMntTyp.setDialogResult(new CustomListAlert.OnMyDialogResult() {
				@Override
				public void finish(String nam, String val, int pos) {
					tvMonth.setText(nam.toUpperCase());
					tvMonth.setTag(val.toUpperCase());
					// Month and year send the service's Value column, not the shown name.
					selectedMonth = val.toUpperCase();
				}
			});
			break;
			
		case 4:
			CustomListAlert clsYAR = new CustomListAlert(
					VisitStatusReport.this, yearArray,
					"Select Year", -1);
			clsYAR.setDialogResult(new CustomListAlert.OnMyDialogResult() {
				@Override
				public void finish(String nam, String val, int pos) {
					tvYear.setText(nam.toUpperCase());
					tvYear.setTag(val.toUpperCase());
					selectedYear = val.toUpperCase();
				}
			});
			break;
		}
	}

	/**
	 * Shows msg in a one-button alert that does nothing on OK.
	 */
	public void isEmpty(String msg) {
		CustomAlert alert = new CustomAlert(VisitStatusReport.this);
		alert.singleChoiceAlert("Message", msg, false);
		alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
			}

			@Override
			public void onCancelClickListener() {
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (pdlg != null) {
			pdlg.dismiss();
		}
	}
	

	@Override
	public void onBackPressed() {

		// The first back press opens the report chooser, and any later press closes this screen
		// and opens the dashboard; flags is never set back to true.
		if (flags) {
			reportsSelection(VisitStatusReport.this);
			flags = false;
		} else {
			super.onBackPressed();
			openDashboard();
		}
	}

	private void openDashboard() {		
		Intent i = new Intent(VisitStatusReport.this, DashBoardSFA.class);
		i.putExtra("alertFlag", "0");
		startActivity(i);
	}

	/**
	 * Offers the report list in NavigationAct.reportData and opens the activity whose display name
	 * matches, ignoring case; a name with no match does nothing.
	 */
	public void reportsSelection(final Context context) {

		CustomListAlert customSpe = new CustomListAlert(context,
				NavigationAct.reportData, "Select Report", -1);
		customSpe.setDialogResult(new CustomListAlert.OnMyDialogResult() {
			Intent i;

			@Override
			public void finish(String nam, String val, int pos) {
				// Choosing "Visit Status Report" starts a new copy of this screen on top of the
				// current one.
				if (nam.equalsIgnoreCase("DCR Summary Report")) {
					i = new Intent(context, DcrSummaryRpt.class);
					startActivity(i);
					
				} else if (nam.equalsIgnoreCase("MCR Summary Report")) {
					i = new Intent(context, McrSummaryAct.class);
					startActivity(i);

				} else if (nam.equalsIgnoreCase("Dr Missed List")) {
					i = new Intent(context, DrMissedList.class);
					startActivity(i);
					
				} else if (nam.equalsIgnoreCase("Dr Visit Status Report")) {
					i = new Intent(context, DrVisitStatusRpt.class);
					startActivity(i);

				} else if (nam.equalsIgnoreCase("Precall Analysis")) {
					i = new Intent(context, PreCallAnalysis.class);
					startActivity(i);
					
				} else if (nam.equalsIgnoreCase("Last Visited Report")) {
					i = new Intent(context, LastVisitAct.class);
					startActivity(i);

				} else if (nam.equalsIgnoreCase("Order Summary Report")) {
					i = new Intent(context, OrderSummReport.class);
					startActivity(i);
					
				} else if (nam.equalsIgnoreCase("FS Wise POB Report")) {
					i = new Intent(context, FsWisePobReport.class);
					startActivity(i);

				} else if (nam.equalsIgnoreCase("Product Wise POB Report")) {
					i = new Intent(context, ProductWisePobReport.class);
					startActivity(i);
					
				} else if (nam.equalsIgnoreCase("Visit Status Report")) {
					i = new Intent(context, VisitStatusReport.class);
					startActivity(i);
				}
			}
		});
	}

}
