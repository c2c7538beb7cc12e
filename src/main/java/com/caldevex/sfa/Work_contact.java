/*
 * Shows a checklist of work-contact questions fetched from the server for one report, lets the
 * user mark each one 0 or 1, and sends the answers back. onCreate reads the launch extras and
 * starts WorkcontactAsyn in "getStkData" mode. That task fills mItemList, copies each question
 * into the local Workcontactnew table, and then binds ImageAdapter1 to the list. The adapter
 * writes each pick back into mItemList. The submit button checks the local sync state and whether
 * every question is answered, then runs WorkcontactAsyn again in "getsavedata" mode.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class Work_contact extends NavigationAct {

	
	private ListView lvlist;
	Button submit;
	TransparentProgressDialog pdlg;
	SharedPreferences pref;
	Bundle intentExtras;
	String flag;
	String flag_new;
	LinearLayout lllistview;

	LocalDatabase mDb = MyApplication.mDb;
	/**
	 * Both strings concatenate every item's answer. data_old is built right after loading, when
	 * each answer is still "Mark"; data_new is built on submit.
	 */
	String data_old = "";
	String data_new = "";
	WebServiceConnecting webServJsonNew = new WebServiceConnecting();
	Date createdDate = new Date();
	/**
	 * Questions for this screen, shared by the task, the adapter and the submit handler; the load
	 * clears and refills it, and picking an answer edits items in place.
	 */
	private List<work_contactclass> mItemList = new ArrayList<work_contactclass>();
	/**
	 * Options for the answer picker as {name, code} pairs, filled in onCreate.
	 */
	private List<String[]> list1 = new ArrayList<String[]>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs for i = 0 and 1, giving the options {"0","0"} and {"1","1"}, so a picked answer is
		// always "0" or "1".
		for (int i = 0; i <= 1; i++) {
			String strr[] = {Integer.toString(i),
					Integer.toString(i)};
			list1.add(strr);
		}
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		String device_type = pref.getString("devType", "tab");
		// Both branches inflate the same layout into frameLayout. Only a devType other than "tab"
		// locks the screen to portrait, and an unset devType counts as "tab".
		if (device_type.equalsIgnoreCase("tab")) {
			
			this.getLayoutInflater().inflate(R.layout.work_contact_list,
					frameLayout);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.getLayoutInflater().inflate(R.layout.work_contact_list,
					frameLayout);
		}

		// CHECK FOR THIS FIELD EXECUTIVE MULTIPLE LOGIN
		new MultipleLoginLogoutCheck(Work_contact.this).getLoginStatus();
		lllistview = (LinearLayout) findViewById(R.id.lllistview);
		headMenus();

		// Must be set before the task starts, because doInBackground reads dcr_no, workedwith and
		// _repdate from these extras.
		intentExtras = getIntent().getExtras();

		// lvlist is looked up after the task starts, but onPostExecute runs on the main thread
		// only after onCreate returns, so lvlist is set by then.
		new WorkcontactAsyn().execute("getStkData");

		lvlist = (ListView) findViewById(R.id.lvlist);
		submit = (Button) findViewById(R.id.btn_submit);
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads b_flag of the Elearn_Dcr row whose n_dwr_no matches this report's dcr_no;
				// answers are sent only once that report has been synced.
				String str_is_mdr_sycnstatus[] = mDb.getUserData(
						"Elearn_Dcr",
						"b_flag",
						"n_dwr_no = '"
								+ intentExtras.getString("dcr_no") + "'", "_id");

				// If mcr not sync[bflag=false]
				if (str_is_mdr_sycnstatus[0].equalsIgnoreCase("false")) {
					isEmpty("MCR is not sync to server.Please send mcr using send data option.");
				} else {
					data_new = "";
					// flag is reset to "" before each append, so answers are joined with no
					// separator; the string only feeds the "Mark" and equality checks below.
					// Example: answers "1", "Mark", "0" give "1Mark0", which blocks the send.
					for (int i = 0; i < mItemList.size(); i++) {
						flag = "";
						data_new = data_new + flag
								+ mItemList.get(i).getAnswer();
						flag_new = "~";
					}
					if (data_new.contains("Mark")) {
						Toast.makeText(getBaseContext(),
								"Please Answer all questions", Toast.LENGTH_SHORT).show();
					} else if (data_new.equalsIgnoreCase(data_old)) {
						Toast.makeText(getBaseContext(), "No Data To Send", Toast.LENGTH_SHORT)
								.show();
					} else {

						new WorkcontactAsyn().execute("getsavedata");

					}
				}
			}
		});

	}

	
	/**
	 * Sets the header title and colour, hides the top-right block, and makes the menu icon open
	 * the navigation drawer inherited from NavigationAct.
	 */
	private void headMenus() 
	{
		TextView middleHeadTxt = (TextView) findViewById(R.id.tvGogreenHeadDash);
		middleHeadTxt
		.setTextColor(getResources().getColor(R.color.search_bordder));
		middleHeadTxt.setText("WORK CONTACT");
		
		LinearLayout lLytTopRight = (LinearLayout)findViewById(R.id.lLytTopRight);
		lLytTopRight.setVisibility(View.GONE);
		
		ImageView ivMenuIcon =(ImageView)findViewById(R.id.ivMenuIcon);
		ivMenuIcon.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				mDrawerLayout.openDrawer(mDrawerList);
				
			}
		});
		
	}
	
	
	/**
	 * Runs both the question load ("getStkData") and the save ("getsavedata"). toast_flg carries
	 * the outcome to onPostExecute; it stays empty after a load that does not throw.
	 */
	private class WorkcontactAsyn extends AsyncTask<String, String, Void> {
		String toast_flg = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Keeps the screen on while the request runs; onPostExecute clears the flag again.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			pdlg = new TransparentProgressDialog(Work_contact.this,
					R.drawable.spinner_4);
			pdlg.show();

		}

		@Override
		protected Void doInBackground(String... params) {
			// Without a connection neither mode runs and toast_flg becomes "nonetwork", which
			// closes the activity.
			if (AppFunction.checkInternet(pref.getString("company",
					"www.company.example"))) {
				if (params[0].equalsIgnoreCase("getStkData")) {
					// Requests the questions for this report; the data parameter is the workedwith
					// and _repdate extras joined by "~".
					String sRes = webServJsonNew.SoapAction(new String[] {
							"companyID", "fscode", "indexno", "data" },
							new String[] {
									pref.getString("companyid", "n.a"),
									pref.getString("fscode", "n.a"),
									"getworkcontactdetails",
									intentExtras.getString("workedwith") + "~"
											+ intentExtras.getString("_repdate") }, pref.getString(
											"company", "n.a"));
					Log.e("getworkcontact", sRes + "******");
					try {
						// On either failure reply, mItemList keeps its earlier contents and
						// toast_flg stays empty, so the list is still bound.
						if (!sRes.equalsIgnoreCase("responseError")
								&& !sRes.equalsIgnoreCase("requestError")) {
							work_contactclass item;
							mItemList.clear();
							// Each Mastersrow element becomes one map of the five tags; a tag
							// missing from a row maps to "" rather than null, so the trim calls
							// below get a string.
							ArrayList<HashMap<String, String>> result = XMLfunctions
									.ParseData(
											sRes,
											new String[] { "QuestionCode",
													"question",
													"QuestionGroupCode",
													"QuestionGroupName",
													"MappingSrNo" },
											"Mastersrow", 5);

							for (HashMap<String, String> map : result) {
								item = new work_contactclass();
								String quescode = map.get("QuestionCode")
										.trim();
								String question = map.get("question").trim();
								String quesgrpcode = map
										.get("QuestionGroupCode").trim();
								String quesgrpname = map
										.get("QuestionGroupName").trim();
								String mapingsrno = map.get("MappingSrNo")
										.trim();
								// Also stores each question as a row of the local Workcontactnew
								// table.
								mDb.insertData(
										5,
										new String[] { "QuestionCode",
												"question", "QuestionGroupCode",
												"QuestionGroupName",
												"MappingSrNo" }, new String[] {
												quescode, question, quesgrpcode,
												quesgrpname, mapingsrno },
										"Workcontactnew");

								item.setQuestionCode(quescode);
								item.setquestion(question);
								item.setQuestionGroupCode(quesgrpcode);
								item.setQuestionGroupName(quesgrpname);
								item.setMappingSrNo(mapingsrno);
								// "Mark" is the unanswered placeholder; submit refuses to send
								// while any answer still contains it.
								item.setAnswer("Mark");
								mItemList.add(item);

							}
						}
						// Built the same way as data_new on submit, so the two strings can be
						// compared.
						for (int i = 0; i < mItemList.size(); i++) {
							flag = "";
							data_old = data_old + flag
									+ mItemList.get(i).getAnswer();
							flag = "~";
						}

					} catch (Exception e) {
						e.printStackTrace();
						toast_flg = "serverError";
					}
				}
				if (params[0].equalsIgnoreCase("getsavedata")) {
					String ListAnswer = "";
					String flag = "";
					// Unanswered questions are sent with an empty answer. Each question becomes
					// "code^answer^groupCode^mappingSrNo", and the records are joined by "|".
					// Example: Q1 answered 1 in G1 with mapping 3, and Q2 answered 0 in G1 with
					// mapping 4, give "Q1^1^G1^3|Q2^0^G1^4".
					for (int i = 0; i < mItemList.size(); i++) {
						if (mItemList.get(i).getAnswer()
								.equalsIgnoreCase("Mark")) {
							mItemList.get(i).setAnswer("");
						}
						ListAnswer = ListAnswer + flag
								+ mItemList.get(i).getQuestionCode() + "^"
								+ mItemList.get(i).getAnswer() + "^"
								+ mItemList.get(i).getQuestionGroupCode() + "^"
								+ mItemList.get(i).getMappingSrNo();
						flag = "|";
						
					}
					// Sends "dcr_no~workedwith~_repdate~" followed by the joined answer records.
					String sRes = webServJsonNew
							.SoapAction(new String[] { "companyID", "fscode",
									"indexno", "data" }, new String[] {
									pref.getString("companyid", "n.a"),
									pref.getString("fscode", "n.a"),
									"saveworkcontactdetails",
									intentExtras.getString("dcr_no") + "~"
											+ intentExtras.getString("workedwith")
											+ "~"
											+ intentExtras.getString("_repdate")
											+ "~" + ListAnswer }, pref
											.getString("company", "n.a"));
					if (!sRes.equalsIgnoreCase("responseError")
							&& !sRes.equalsIgnoreCase("requestError")) {
						// The server confirms the save with "1" in Column1 of the first
						// Mastersrow; any other value is reported as not saved.
						String Msg = XMLfunctions.ParseData(sRes, "Column1",
								"Mastersrow")[0].toString();
						if (Msg.equalsIgnoreCase("1"))
							toast_flg = "worksave";
						else
							toast_flg = "notsaved";

					} else {

						toast_flg = "serverError";
					}

				}
			} else
				toast_flg = "nonetwork";
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdlg.dismiss();
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// Success and no-network both close the activity, while a failed save or server error
			// keeps it open for a retry. An empty flag, left by a load, binds the list.
			if (toast_flg.equalsIgnoreCase("nonetwork")) {
				Toast.makeText(getApplicationContext(),"Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
				finish();
			} else if (toast_flg.equalsIgnoreCase("worksave")) {
				Toast.makeText(getApplicationContext(),"Data saved successfully", Toast.LENGTH_SHORT).show();
				finish();
			} else if (toast_flg.equalsIgnoreCase("notsaved")) {
				Toast.makeText(getApplicationContext(), "Failed to save", Toast.LENGTH_SHORT)
						.show();
			} else if (toast_flg.equalsIgnoreCase("serverError")) {
				Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT)
						.show();
			} else {
				lvlist.setAdapter(new ImageAdapter1(Work_contact.this));
			}
		}
	}

	/**
	 * Rows map one-to-one to positions in mItemList; getItem and getItemId return fixed values, so
	 * rows are addressed only by position.
	 */
	public class ImageAdapter1 extends BaseAdapter {

		Context mContext;
		LayoutInflater inflator;
		String data;

		public ImageAdapter1(Context c) {

			mContext = c;
			this.inflator = getLayoutInflater();
		}

		public int getCount() {
			return mItemList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder viewHolder = new ViewHolder();

			// A new row is inflated on every call, without reusing convertView.
			convertView = inflator.inflate(R.layout.work_contact, parent, false);
			viewHolder.tv9 = (TextView) convertView.findViewById(R.id.tv9);
			viewHolder.txt2 = (EditText) convertView.findViewById(R.id.tv11);
			viewHolder.tvGroupName = (TextView) convertView.findViewById(R.id.tv7);
			viewHolder.tvQuestion = (TextView) convertView.findViewById(R.id.tv8);
			viewHolder.txt4 = (TextView) convertView.findViewById(R.id.tv10);

			viewHolder.tvQuestion.setText(mItemList.get(position).getquestion());
			// Blanks the group name of every later item with the same name, compared ignoring
			// case, so the heading appears only on the first question of each group. Example:
			// groups "A", "A", "B" become "A", "", "B". The change is written into mItemList
			// itself.
			for (int i = position + 1; i < mItemList.size(); i++) {
				if (mItemList.get(position).getQuestionGroupName()
						.equalsIgnoreCase(
								mItemList.get(i).getQuestionGroupName())) {
					mItemList.get(i).setQuestionGroupName("");

				}
			}

			// An empty group name hides the heading for this row.
			if (mItemList.get(position).getQuestionGroupName()
					.equalsIgnoreCase("")) {
				viewHolder.tvGroupName.setVisibility(View.GONE);
			} else {
				viewHolder.tvGroupName.setText(mItemList.get(position)
						.getQuestionGroupName());
				viewHolder.tvGroupName.setVisibility(View.VISIBLE);
			}
			viewHolder.tvGroupName.setTag(mItemList.get(position).getQuestionCode());
			viewHolder.tvQuestion.setTag(mItemList.get(position)
					.getQuestionGroupCode());
			viewHolder.tv9.setText(mItemList.get(position).getAnswer());
			convertView.setTag(viewHolder);

			// Tapping the answer opens the 0/1 picker. The chosen name is shown in the row and
			// stored as the answer in mItemList, which is what submit and save read.
			viewHolder.tv9.setOnClickListener(new OnClickListener() {

				int itemChecked = -1;
				CustomListAlert customListAlert = null;

				@Override
				public void onClick(View v) {

					customListAlert = new CustomListAlert(Work_contact.this,
							list1, "Select Mark", itemChecked);
					customListAlert
							.setDialogResult(new CustomListAlert.OnMyDialogResult() {
								public void finish(String name, String code,
										int itemChecked) {
									viewHolder.tv9.setText(name);
									viewHolder.tv9.setTag(code);
									mItemList.get(position).setAnswer(name);

								}
							});

				}
			});

			return convertView;
		}
	}

	public static class ViewHolder {
		Spinner spinner;
		TextView tvQuestion;
		TextView tv9, tvGroupName, txt4;
		EditText txt2;

	}

	/**
	 * Shows the message in a one-button alert whose callbacks do nothing; here it reports a report
	 * that has not been synced yet.
	 */
	@Override
	public void isEmpty(String message) {

		final CustomAlert objAlert = new CustomAlert(Work_contact.this);

		objAlert.singleChoiceAlert("Message", message, false);

		objAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {

			@Override
			public void onOkClickListener() {

			}

			@Override
			public void onCancelClickListener() {

			}
		});

	}
	
	
	// dismiss the progress dialog when the activity is paused
		@Override
		protected void onPause() {
			
			super.onPause();
			// The dialog is only created in onPreExecute, so it is null if no task has started.
			if(pdlg!=null)
			{
				pdlg.dismiss();
			}
		}
}
