/*
 * Lists the doctors missed by one field staff member for a month, year and grade taken from the
 * launching intent. onCreate chooses a tablet layout or a portrait phone layout, sets the header
 * and back icon, and then calls initialise. initialise shows the fsname extra and starts
 * DocListAsyncTask. The task sends the extras to the mob_getMisseddoc SOAP method and parses each
 * row of the reply with DataStorage. On failure it sets status and message, and setList then shows
 * an alert that closes the screen instead of binding CustomListAdapter.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.ArrayList;
import java.util.List;

public class MissedDrDetails extends Activity {
	ListView lv_drList;
	WebServiceConnecting webservice = new WebServiceConnecting();
	List<DataStorage> docDetailsData = new ArrayList<DataStorage>();
	CustomListAdapter adapter;
	TextView tv_MissedDrFsnameTitle;
	TransparentProgressDialog pdlg;
	/**
	 * Stays 0 unless doInBackground hits a server or network failure and sets it to 1. setList
	 * reads it to choose between the list and the alert.
	 */
	int status;
	String message = "";
	LocalDatabase mDb = MyApplication.mDb;
	SharedPreferences pref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e("sfa", "MissedDrDetails");

		pref = this.getSharedPreferences("FSCODE",
				Context.MODE_PRIVATE);

		String deviceType=pref.getString("devType","tab");

		if(deviceType.equalsIgnoreCase("tab")) {

			setContentView(R.layout.act_missed_dr_details);
		}
		else {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			setContentView(R.layout.mob_missed_list);

		}

		MultipleLoginLogoutCheck mMultipleLoginLogoutCheck = new MultipleLoginLogoutCheck(this);
		mMultipleLoginLogoutCheck.getLoginStatus();

		TextView tvHead=(TextView)findViewById(R.id.tvGogreenHead);
		tvHead.setTextColor(getResources().getColor(R.color.search_bordder));
		tvHead.setTextSize(16);
		tvHead.setText("MISSED DR LIST");

		ImageView ivBack=(ImageView)findViewById(R.id.ivTopBack);

		ivBack.setVisibility(View.VISIBLE);

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				onBackPressed();
			}
		});


		initialise();
		setListeners();

	}


	@Override
	public void onUserInteraction()
	{
		// CommonFunction.sessionTout is called on every user touch, and any existing
		// countDownTimer is cancelled before that call.
		if(MyApplication.countDownTimer==null)
		{
			CommonFunction.sessionTout(this);
		}

		else
		{
			MyApplication.countDownTimer.cancel();

			CommonFunction.sessionTout(this);
		}

	}


	@Override
	protected void onStop() {
		super.onStop();

		// pdlg is null until the task's onPreExecute has run, hence the check.
		if(pdlg!=null)
		pdlg.dismiss();

	}

	private void initialise() {
		lv_drList = (ListView) findViewById(R.id.lv_drList);
		tv_MissedDrFsnameTitle = (TextView) findViewById(R.id.tv_MissedDrFsnameTitle);
		Intent in = getIntent();
		Log.e("missed fscode", in.getStringExtra("fsname"));
		tv_MissedDrFsnameTitle.setText(in.getStringExtra("fsname"));
		pref = getSharedPreferences("FSCODE",
				Context.MODE_PRIVATE);
		new DocListAsyncTask().execute();
	}

	/**
	 * Called from onPostExecute on the UI thread, after doInBackground has already written status
	 * and message.
	 */
	private void setList(List<DataStorage> value) {
		if (status == 0) {
			// An empty list hides the ListView. Server and network failures set status and are
			// shown as a message instead.
			if (value.size() > 0) {
				lv_drList.setVisibility(View.VISIBLE);
				docDetailsData = value;
				adapter = new CustomListAdapter(MissedDrDetails.this,
						docDetailsData);
				lv_drList.setAdapter(adapter);
			} else {
				lv_drList.setVisibility(View.INVISIBLE);
			}
		} else {
			CustomAlert alert = new CustomAlert(MissedDrDetails.this);
			// The alert's OK button closes the screen, since there is nothing to list after a
			// failure.
			alert.singleChoiceAlert("Message", message, true);
			alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

				@Override
				public void onOkClickListener() {
					MissedDrDetails.this.finish();

				}

				@Override
				public void onCancelClickListener() {
				}
			});
		}

	}

	private void setListeners() {
	}

	/**
	 * Runs the server call off the UI thread and returns the parsed rows. The list can be empty,
	 * but it is never null.
	 */
	private class DocListAsyncTask extends
			AsyncTask<String, Void, List<DataStorage>> {
		List<DataStorage> lists = new ArrayList<MissedDrDetails.DataStorage>();

		protected void onPreExecute() {
			super.onPreExecute();
			pdlg = new TransparentProgressDialog(MissedDrDetails.this,
					R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected void onPostExecute(List<DataStorage> response) {
			super.onPostExecute(response);
			setList(response);
			pdlg.dismiss();
		}

		@Override
		protected List<DataStorage> doInBackground(String... str) {
			Intent i = getIntent();
			String fscode = i.getStringExtra("fscode");
			String monthNo = i.getStringExtra("month");
			String year = i.getStringExtra("year");
			String grade = i.getStringExtra("grade");

			String[] NAMESPACE = { "companyID", "fscode", "month", "year",
					"grade", "securityCode" };
			// Values pair with the NAMESPACE names by position: company code, fscode, month, year,
			// grade, then the security code.
			String[] PARAMETER = {
					mDb.getUserData("Elearn_UserInfo",
							"c_company_code",
							"_id = 1", "_id")[0],
					fscode, monthNo, year, grade, "<security-code>" };

					// The connectivity check uses the stored company host, defaulting when none is
					// saved.
					if (AppFunction.checkInternet(pref.getString("company",
							"www.sfa-server.example"))) {
						String response = webservice.MobileSoapAction(NAMESPACE,
								PARAMETER, pref.getString("company", "n.a"),
								"mob_getMisseddoc");
						Log.e("Dvd server", response+"--");
						if (response.equalsIgnoreCase("requestError")
								|| response.equalsIgnoreCase("responseError")) {
							message = "Server Error";
							status = 1;
						} else {
							// Rows are separated by |. For example, x^P^Q^R|y^S^T^U gives two
							// entries.
							String[] row = response.split("\\|");

							// An empty reply still splits into one empty element, so the length
							// check on response is what returns the empty list. setList then hides
							// the ListView.
							if (row.length == 0 || response.length() == 0) {
								return lists;
							} else {
								for (int j = 0; j < row.length; j++) {
									DataStorage data = new DataStorage(row[j]);

									lists.add(data);
								}
								return lists;
							}
						}
					} else {
						message = "Please Check Your Internet Connection";
						status = 1;
					}

					return lists;

		}
	}

	public class DataStorage {
		String DELIMESC = "\\^";

		String name;
		String grade;
		String category;

		public DataStorage() {

		}

		public DataStorage(String row) {
			// Field 0 is ignored, and fields 1 to 3 become name, grade and category in upper case.
			// Each row therefore needs at least four ^-separated fields.
			String[] col = row.split(DELIMESC);

			name = col[1].toUpperCase();
			grade = col[2].toUpperCase();
			category = col[3].toUpperCase();
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	private class CustomListAdapter extends BaseAdapter {
		Activity activity;
		List<DataStorage> listDocData = new ArrayList<MissedDrDetails.DataStorage>();
		LayoutInflater inflater;

		public CustomListAdapter(Activity act, List<DataStorage> list) {
			activity = act;
			listDocData = list;

		}

		@Override
		public int getCount() {
			return listDocData.size();
		}

		@Override
		public Object getItem(int position) {
			return listDocData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call, choosing the tablet or phone row layout from the
			// same devType preference as onCreate.
			inflater = (LayoutInflater) activity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View v=null;
			if(pref.getString("devType", "tab").equalsIgnoreCase("tab")) {

				v = inflater.inflate(R.layout.missed_doc_single_row, null);
			}
			else
			{
				v = inflater.inflate(R.layout.mob_missed_list_single_row, null);
			}

			TextView drName = (TextView) v
					.findViewById(R.id.tv_msdNameDisplay);
			TextView grade = (TextView) v
					.findViewById(R.id.tv_msdGradeDisplay);
			TextView category = (TextView) v
					.findViewById(R.id.tv_msdCategoryDisplay);

			drName.setText(listDocData.get(position).name);
			grade.setText(listDocData.get(position).grade);
			category.setText(listDocData.get(position).category);

			// Alternates row colours: positions 0, 2, 4 get report_list, and positions 1, 3, 5 get
			// background.
			if (position % 2 == 0) {
				v.setBackgroundColor(getResources().getColor(R.color.report_list));
			} else {
				v.setBackgroundColor(getResources().getColor(R.color.background));
			}
			return v;
		}

	}

}
