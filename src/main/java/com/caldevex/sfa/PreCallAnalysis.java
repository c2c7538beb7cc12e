/*
 * Shows a pre-call analysis screen: the user picks a subarea, then a doctor, then loads past
 * report dates with their product and item text for that doctor. Every network step runs in
 * PreSummaryAsyncTask, whose mode string chooses the SOAP call: spinner1 fills the subarea
 * choices, spinner2 fills the doctor choices for the selected subarea, and list fetches the report
 * rows. The task, the click handlers and setList share state through fields: the choice lists, the
 * selected codes, and the status, flag and serverMessage values that setList reads to decide
 * between rendering rows and showing an error alert. Loading runs as a chain: onCreate starts
 * spinner1, its success auto-selects the first subarea and starts spinner2, and that success
 * auto-selects the first doctor.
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
import android.widget.ArrayAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"unused", "unchecked"})
public class PreCallAnalysis extends Activity {

	Spinner sp_preFsName, sp_preDoctor;
	Button btnBack, btn_preSetList;
	String selectedSubArea, selectedDocCode, serverMessage;
	ArrayAdapter<String> adapter1;
	LinearLayout llyLast, llyt_preTRowLayout;
	TextView tvSubArea, tvDoctor, tv_preNoRecords;
	// Subarea choices as {display name, code} pairs, filled by the spinner1 load and shown by the
	// subarea selector; index 1 of a chosen pair becomes selectedSubArea.
	List<String[]> limits = new ArrayList<String[]>();
	// Doctor choices in the same {name, code} form; cleared before each spinner2 load so doctors
	// from an earlier subarea are not kept.
	List<String[]> limits1 = new ArrayList<String[]>();
	ListView lv_preDoc;
	// status stays 0 while loads succeed and is set to 1 on any failure, which makes setList show
	// serverMessage. flag is 0 for choice-list loads and 2 for the report list, and only 2 makes
	// setList render rows.
	int status, flag;
	SharedPreferences pref;
	// Replaced in each task's onPreExecute, so onStop only dismisses the dialog of the most
	// recently started task.
	TransparentProgressDialog pdlg;
	List<DataCollector> preListData = new ArrayList<DataCollector>();
	LocalDatabase mDb = MyApplication.mDb;
	// True until the first back press, which shows the report picker instead of leaving the
	// screen.
	boolean flags = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "PreCallAnalysis");
		// devType defaults to tab, so with no stored value the tablet layout is used; any other
		// value locks portrait and uses the mobile layout.
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		String type = pref.getString("devType", "tab");
		if (type.equalsIgnoreCase("tab")) {
			setContentView(R.layout.act_pre_call_analysis);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.mob_act_pre_call_analysis);
		}
		
		//multiple login
		MultipleLoginLogoutCheck multiple_login_logout = new MultipleLoginLogoutCheck(PreCallAnalysis.this);
		multiple_login_logout.getLoginStatus();
		
		// initialise must run before setListeners, since it looks up the views that setListeners
		// attaches handlers to; it also starts the first subarea load.
		initialise();
		TextView tvGogreenHead = (TextView)findViewById(R.id.tvGogreenHead);
		tvGogreenHead.setTextColor(getResources().getColor(R.color.search_bordder));
		tvGogreenHead.setTextSize(16);
		tvGogreenHead.setText("PRECALL ANALYSIS");
		setListeners();	
		
		ImageView iv_back_click=(ImageView)findViewById(R.id.ivTopBack);
		iv_back_click.setVisibility(View.VISIBLE);
		iv_back_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onUserInteraction() {
		// Each user interaction cancels any running countdown and passes the activity to
		// sessionTout again, so the timeout is restarted from the latest touch.
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(PreCallAnalysis.this);
		} else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(PreCallAnalysis.this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// pdlg is null only before the first task has started; otherwise the latest progress
		// dialog is closed when the activity stops.
		if (pdlg != null) {
			pdlg.dismiss();
		}
	}

	private void setListeners() {

		btn_preSetList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This local flag shadows the field flag; the list load starts only when both a
				// subarea and a doctor are set.
				boolean flag = validation();
				if (flag) {
					new PreSummaryAsyncTask().execute("list");
				}
			}
		});

		tvSubArea.setOnClickListener(mclickClickListener);
		tvDoctor.setOnClickListener(mclickClickListener);
		btnBack.setOnClickListener(mclickClickListener);

		// Any change to either selection hides the result area and the no-records text, so a shown
		// list always belongs to the current choices.
		tvSubArea.addTextChangedListener(watcher);
		tvDoctor.addTextChangedListener(watcher);

	}

	/**
	 * @Description: The OnClickListener for the sub-area and doctor selectors
	 *               and the back button
	 * */
	protected View.OnClickListener mclickClickListener = new View.OnClickListener() {

		@SuppressWarnings("incomplete-switch")
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.tv_preFsName1:
				showType(0);
				break;
			case R.id.tv_preDoctor1:
				showType(1);
				break;
			case R.id.btnBack:
				onBackPressed();
				break;
			}
		}

		/**
		 * @description : Shows the selection list for sub-areas (0) or
		 *              doctors (1).
		 * @param flag
		 */
		private void showType(int flag) {
			switch (flag) {
			case 0:
				new CustomListAlert(PreCallAnalysis.this, limits,
						"Select SUBAREA", -1)
						.setDialogResult(new CustomListAlert.OnMyDialogResult() {

							// Picking a subarea records its code, clears the old doctors, reloads
							// them for the new subarea and empties the doctor field, so validation
							// fails until a new doctor is chosen.
							public void finish(String result, String id,
									int position) {
								tvSubArea.setText(result);
								tvSubArea.setTag(id);
								selectedSubArea = id;
								limits1.clear();
								new PreSummaryAsyncTask()
										.execute("spinner2");
								tvDoctor.setText("");
								tvDoctor.setTag("");
							}

						});
				break;

			case 1:

				new CustomListAlert(PreCallAnalysis.this, limits1,
						"Select Doctor", -1)
						.setDialogResult(new CustomListAlert.OnMyDialogResult() {

							// Only the doctor code changes here; the report rows are loaded later
							// by the list button.
							public void finish(String result, String id,
									int position) {
								tvDoctor.setText(result);
								tvDoctor.setTag(id);
								selectedDocCode = id;

							}

						});

			}

		}
	};

	// Returns true only when both fields have text and a non-empty tag. Otherwise one alert lists
	// every missing choice, so with both empty it has two lines, and false is returned; an
	// exception during the check also yields false.
	private boolean validation() {
		try {
			String msg = "";
			if (tvSubArea.getText() == null || tvSubArea.getText().equals("")
					|| tvSubArea.getTag() == null
					|| tvSubArea.getTag().equals("")) {
				msg = " Select FsName";
			}
			if (tvDoctor.getText() == null || tvDoctor.getText().equals("")
					|| tvDoctor.getTag() == null
					|| tvDoctor.getTag().equals("")) {
				msg = msg + "\n Select Doctor";
			}
					if (msg.equals("")) {
				return true;
					}
			CustomAlert alert = new CustomAlert(PreCallAnalysis.this);
			alert.singleChoiceAlert("Message", msg, false);
			alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

				@Override
				public void onOkClickListener() {
					// After the alert is acknowledged, the first selector that is still empty is
					// reopened.
					blank();
				}

				@Override
				public void onCancelClickListener() {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void blank() {
		// The subarea is checked first, so when both are empty only the subarea list opens.
		if (tvSubArea.getText().toString().length() == 0
				|| tvSubArea.getText().toString() == null
				|| tvSubArea.getText().toString().equalsIgnoreCase("")) {
			tvSubArea.performClick();
		} else if (tvDoctor.getText().toString().length() == 0
				|| tvDoctor.getText().toString() == null
				|| tvDoctor.getText().toString().equalsIgnoreCase("")) {
			tvDoctor.performClick();
		}
	}

	/**
	 * @description : Text Change Listener
	 * @return : TextWatcher
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			llyLast.setVisibility(View.GONE);
			tv_preNoRecords.setVisibility(View.GONE);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	private void initialise() {
		tvSubArea = (TextView) findViewById(R.id.tv_preFsName1);
		tvDoctor = (TextView) findViewById(R.id.tv_preDoctor1);
		btn_preSetList = (Button) findViewById(R.id.btn_preSetList);
		llyLast = (LinearLayout) findViewById(R.id.llyLast);
		tv_preNoRecords = (TextView) findViewById(R.id.tv_preNoRecords);
		lv_preDoc = (ListView) findViewById(R.id.lv_preDoc);
		btnBack = (Button) findViewById(R.id.btnBack);
		// Starts the spinner1 load at once; its onPostExecute continues the chain into the doctor
		// load.
		new PreSummaryAsyncTask().execute("spinner1");
	}

	private class PreSummaryAsyncTask extends
			AsyncTask<String, Void, List<DataCollector>> {

		String message = "";

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			pdlg  = new TransparentProgressDialog(PreCallAnalysis.this,R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected List<DataCollector> doInBackground(String... sp) {
			WebServiceConnecting con = new WebServiceConnecting();
			List<DataCollector> listData = new ArrayList<DataCollector>();
			String Result;

			// Reachability of the stored company host is checked before any SOAP call; when it
			// fails, every mode ends in the connection alert.
			boolean checkInternet = AppFunction.checkInternet(pref.getString(
					"company", "www.field-sales.example"));
			// The company code comes from row _id = 1 of the local user table and is sent with
			// every request.
			String[] compId = mDb.getUserData(
					"Elearn_UserInfo",
					"c_company_code",
					"_id = 1", "_id");
			String CompId = compId[0];
			
			if (checkInternet == true) {

				if (sp[0].equalsIgnoreCase("spinner1")) {
					flag = 0;
					Result = con.MobileSoapAction(new String[] { "compid","fscode","securityCode" },
							new String[] { CompId, pref.getString("fscode", "n.a"),"SECURITY_CODE" }, pref.getString("company","n.a"),"getSubareaSTPUnderfs");
					// An error marker instead of a reply ends the load with an empty list and the
					// No Records alert.
					if (Result.equalsIgnoreCase("responseError")|| Result.equalsIgnoreCase("requestError")) {
						status = 1;
						serverMessage = "No Records";

						return listData;
					}
					// Each parsed entry becomes {uppercased name, uppercased code}. message is set
					// only inside the loop, so with no entries it stays empty and onPostExecute
					// skips the auto-select.
					for (HashMap<String, String> map : XMLfunctions.ParseData(Result, new String[] {"subarea", "c_name" },	"Table", 2)) {
						String subareacode = map.get("subarea").trim();
						String subareaname = map.get("c_name").trim().toUpperCase();
						String[] dataHolder = { subareaname, subareacode.toUpperCase() };
						limits.add(dataHolder);

						message = "subarea success";
					}

				}

				if (sp[0].equalsIgnoreCase("spinner2")) {
					flag = 0;
					// Uses selectedSubArea, so it must be set before spinner2 starts; both the
					// subarea picker and onPostExecute set it first.
					Result = con.MobileSoapAction(new String[] { "companyID","fscode", "subarea", "securityCode"}, new String[] { CompId, pref.getString("fscode", "n.a"), selectedSubArea, "SECURITY_CODE" }, pref.getString("company", "n.a"),"getdocundersub");
					if (Result.equalsIgnoreCase("responseError")|| Result.equalsIgnoreCase("requestError")) {
						status = 1;
						serverMessage = "No Records";

						return listData;
					}
					for (HashMap<String, String> map : XMLfunctions.ParseData(Result, new String[] { "c_cust_code" ,"c_name" },"Table" ,2)) {
						String doctorcode = map.get("c_cust_code").trim();
						String doctorname = map.get("c_name").trim().toUpperCase();
						String[] dataHolder = { doctorname, doctorcode.toUpperCase() };
						limits1.add(dataHolder);
						message = "doctor success";

					}

				}

				if (sp[0].equalsIgnoreCase("list")) {
					flag = 2;
					// Two replies build each row: this one gives the dt and C_ITEM_EXP values, and
					// getdochistory below gives the product text.
					Result = con.MobileSoapAction(new String[] { "companyID",
							"docode", "fscode", "securityCode" }, new String[] {
							CompId, selectedDocCode,
							pref.getString("fscode", "n.a"), "SECURITY_CODE" },
							pref.getString("company", "n.a"),
							"getprecalldocitmsexp");
					MyApplication.logite("listdata000", Result + "-");

					try {
						String Result1 = con.MobileSoapAction(new String[] {
								"companyID", "fscode", "docode",
								"securityCode" },
								new String[] { CompId,
										pref.getString("fscode", "n.a"),
										selectedDocCode, "SECURITY_CODE" },
								pref.getString("company", "n.a"),
								"getdochistory");
						MyApplication.logite("listdata111", Result1 + "-");

						// A failure marker in either reply discards both and shows the No Server
						// Replay alert.
						if (Result.equalsIgnoreCase("responseError")
								|| Result.equalsIgnoreCase("requestError")
								|| Result1.equalsIgnoreCase("responseError")
								|| Result1.equalsIgnoreCase("requestError")) {
							status = 1;
							serverMessage = "No Server Replay!";

							return listData;
						}
						// role and item are read by the same index, so row i pairs the i-th dt
						// value with the i-th C_ITEM_EXP value.
						String[] role = XMLfunctions.ParseData(Result, "dt",
								"Table");
						String[] item = XMLfunctions.ParseData(Result,
								"C_ITEM_EXP", "Table");

						// Each "|"-separated part of the history reply belongs to the row with the
						// same index. For example, "a,b,P1|c,d,P2" gives two parts. Rows past the last
						// part are kept with an empty one.
						String[] itemDoc = Result1.split("\\|");
						int l = itemDoc.length;
						for (int i = 0, j = 0; i < role.length; i++) {
							DataCollector dc = new DataCollector(j < l ? itemDoc[j++] : "");
							dc.rptDate = role[i].toUpperCase();
							dc.clinicDis = item[i].toUpperCase();
							listData.add(dc);
						}

						return listData;
					} catch (Exception e) {
						return listData;
					}

				}

			} else {
				status = 1;
				serverMessage = "Please Check Your Internet Connection";

				return listData;
			}
			// Reached when a spinner mode finishes normally; setList gets null but reads base in
			// neither branch while flag is 0.
			return null;
		}

		@Override
		protected void onPostExecute(List<DataCollector> base) {
			super.onPostExecute(base);
			// setList runs for every mode; the message checks below then continue the selection
			// chain.
			setList(base);
			pdlg.dismiss();
			 // Only a successful subarea load auto-selects the first subarea and starts the doctor
			 // load, whose success auto-selects the first doctor; get(0) is reached only after the
			 // loop added at least one entry.
			 if (message.equalsIgnoreCase("subarea success")) {
							tvSubArea.setText(limits.get(0)[0]);
							tvSubArea.setTag(limits.get(0)[1]);

							selectedSubArea = limits.get(0)[1];
							limits1.clear();
							new PreSummaryAsyncTask().execute("spinner2");
							tvDoctor.setText("");
							tvDoctor.setTag("");

						}

						else if (message.equalsIgnoreCase("doctor success")) {
							tvDoctor.setText(limits1.get(0)[0]);
							tvDoctor.setTag(limits1.get(0)[1]);
							selectedDocCode = limits1.get(0)[1];
						}				
		}
	}

	public void setList(List<DataCollector> base) {
		// Rows are rendered only for an error-free list load; an empty result shows the no-records
		// text instead.
		if (status == 0) {
			if (flag == 2) {
				if (base.size() > 0) {
					preListData = base;
					CustomListAdapter listAdapter = new CustomListAdapter(
							PreCallAnalysis.this, preListData);
					tv_preNoRecords.setVisibility(View.GONE);
					llyLast.setVisibility(View.VISIBLE);
					lv_preDoc.setAdapter(listAdapter);
				} else {
					tv_preNoRecords.setVisibility(View.VISIBLE);
					llyLast.setVisibility(View.GONE);
				}
			}
		} else {
			// Any failure alert closes the activity once OK is pressed.
			CustomAlert alert = new CustomAlert(PreCallAnalysis.this);
			alert.singleChoiceAlert("Message", serverMessage,
					false);
			alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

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
	 * 
	 * @description : The custom adapter for setting and Displaying the data's
	 *              in the listview.
	 */
	public class CustomListAdapter extends BaseAdapter {
		Activity activity;
		LayoutInflater inflater;
		List<DataCollector> listData = new ArrayList<DataCollector>();

		public CustomListAdapter(Activity activity, List<DataCollector> base) {
			this.activity = activity;
			listData = base;
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated for every position without reusing convertView; its
			// layout follows the same devType choice as onCreate.
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View rowView;
			String type = pref.getString("devType", "tab");
			if (type.equalsIgnoreCase("tab")) {
				rowView = inflater.inflate(
						R.layout.pre_call_analysis_single_row, null);
			} else {
				rowView = inflater.inflate(
						R.layout.mob_pre_call_anylsis_sgle_row, null);
			}
			TextView tvrptdt = (TextView) rowView
					.findViewById(R.id.tv_preReportDateDisplay);
			TextView tvitemdis = (TextView) rowView
					.findViewById(R.id.tv_inClinicDiscussionDisplay);
			TextView tvproddis = (TextView) rowView
					.findViewById(R.id.tv_preDetailProdDisplay);

			tvrptdt.setText(listData.get(position).rptDate);
			// The middle column shows the product text from the history reply, and the last column
			// shows the C_ITEM_EXP text.
			tvitemdis.setText(listData.get(position).prod);
			tvproddis.setText(listData.get(position).clinicDis);
			// Even positions get the report_list colour and odd ones the background colour, so
			// rows alternate.
			if (position % 2 == 0) {
				rowView.setBackgroundColor(getResources().getColor(
						R.color.report_list));
			} else {
				rowView.setBackgroundColor(getResources().getColor(
						R.color.background));
			}
			return rowView;
		}
	}

	private class DataCollector {
		String rptDate, clinicDis, docName, docCode, prod;
		String subArea,areaName;
		String DELIM3 = "\\,";

		/**
		 * Keeps everything after the second comma of one history part as prod. For example, a,b,P1
		 * gives P1 and a,b,X,Y gives X,Y with the comma put back; fewer than three pieces,
		 * including the empty string used for rows past the last part, give an empty prod.
		 */
		public DataCollector(String prodAllIn) {
			String[] prodall = prodAllIn.split(DELIM3);
			if (prodall.length == 3) {
				prod = prodall[2];
			} else if (prodall.length > 3) {
				for (int l = 3; l < prodall.length; l++) {
					prodall[2] += "," + prodall[l];
				}
				prod = prodall[2];
			} else {
				prod = "";
			}
		}

		public DataCollector() {
		}
		public String getSubArea() {
			return subArea;
		}

		public void setSubarea(String subArea) {
			this.subArea = subArea;
		}

	}

	@Override
	public void onBackPressed() {
		// The first back press opens the report picker and clears flags; a later press leaves this
		// screen and starts the dashboard with alertFlag 0.
		if (flags) {
			reportsSelection(this);
			flags = false;
		} else {
			super.onBackPressed();
			openDashboard();
		}

	}

	private void openDashboard() {
		Intent mIntent = new Intent(this, DashBoardSFA.class);
		mIntent.putExtra("alertFlag", "0");
		startActivity(mIntent);
	}

	/**
	 * Method used to show the report selection dialog
	 * 
	 * @param context
	 *            - Context
	 */
	public void reportsSelection(final Context context) {
		// Each known report title starts its activity and a title matching none does nothing;
		// choosing Precall Analysis starts another instance of this screen.
		new CustomListAlert(context, NavigationAct.reportData, "Select Report",
				-1).setDialogResult(new CustomListAlert.OnMyDialogResult() {

			@Override
			public void finish(String result, String id, int position) {
				Intent mintent = null;
				if (result
						.equalsIgnoreCase("DCR Summary Report")) {
					mintent = new Intent(context, DcrSummaryRpt.class);
					startActivity(mintent);

				} else if (result
						.equalsIgnoreCase("MCR Summary Report")) {
					mintent = new Intent(context, McrSummaryAct.class);
					startActivity(mintent);
				} else if (result
						.equalsIgnoreCase("Dr Missed List")) {
					mintent = new Intent(context, DrMissedList.class);
					startActivity(mintent);
				} else if (result
						.equalsIgnoreCase("Dr Visit Status Report")) {
					mintent = new Intent(context, DrVisitStatusRpt.class);
					startActivity(mintent);
				} else if (result.equalsIgnoreCase("Precall Analysis")) {
					mintent = new Intent(context, PreCallAnalysis.class);
					startActivity(mintent);
				} else if (result
						.equalsIgnoreCase("Last Visited Report")) {
					mintent = new Intent(context, LastVisitAct.class);
					startActivity(mintent);
				} else if (result
						.equalsIgnoreCase("Order Summary Report")) {
					mintent = new Intent(context, OrderSummReport.class);
					startActivity(mintent);
				} else if (result
						.equalsIgnoreCase("FS Wise POB Report")) {
					mintent = new Intent(context, FsWisePobReport.class);
					startActivity(mintent);
				} else if (result
						.equalsIgnoreCase("Product Wise POB Report")) {
					mintent = new Intent(context, ProductWisePobReport.class);
					startActivity(mintent);
				} else if (result
						.equalsIgnoreCase("Visit Status Report")) {
					mintent = new Intent(context, VisitStatusReport.class);
					startActivity(mintent);
				}
			}
		});
	}
}
