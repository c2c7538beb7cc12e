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

/**
 * Doctor-wise visits behind one grade row of DrVisitStatusRpt, for the staff member, month, year
 * and grade passed as intent extras. The rows come from mob_DrVisitreport called with the grade.
 */
public class DrVisitDetails extends Activity {
	ListView lv_drList;
	WebServiceConnecting webservice = new WebServiceConnecting();
	TransparentProgressDialog pdlg;
	String message = "";
	LocalDatabase mDb = MyApplication.mDb;
	SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e("sfa", "DrVisitDetails");

		pref = this.getSharedPreferences("FSCODE",
				Context.MODE_PRIVATE);

		String deviceType=pref.getString("devType","tab");

		if(deviceType.equalsIgnoreCase("tab")) {

			setContentView(R.layout.act_dr_visit_details);
		}
		else {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			setContentView(R.layout.mob_dr_visit_details);

		}

		MultipleLoginLogoutCheck mMultipleLoginLogoutCheck = new MultipleLoginLogoutCheck(this);
		mMultipleLoginLogoutCheck.getLoginStatus();

		TextView tvHead=(TextView)findViewById(R.id.tvGogreenHead);
		tvHead.setTextColor(getResources().getColor(R.color.search_bordder));
		tvHead.setTextSize(16);
		tvHead.setText("DOCTOR VISIT DETAILS");

		ImageView ivBack=(ImageView)findViewById(R.id.ivTopBack);

		ivBack.setVisibility(View.VISIBLE);

		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		initialise();
	}

	@Override
	public void onUserInteraction()
	{
		// Every touch restarts the session timeout, as on the report screens.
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
		if(pdlg!=null)
		pdlg.dismiss();
	}

	private void initialise() {
		lv_drList = (ListView) findViewById(R.id.lv_drVisitDetList);
		Intent in = getIntent();
		// The same "NAME(LOCATION)" title the report shows above its grade rows.
		((TextView) findViewById(R.id.tv_drVisitDetFsname)).setText(String.valueOf(in.getStringExtra("fsName")).toUpperCase()
				+ "(" + String.valueOf(in.getStringExtra("location")).toUpperCase() + ")");
		new DocListAsyncTask().execute();
	}

	private void setList(List<DataStorage> value) {
		if (message.length() == 0) {
			if (value.size() > 0) {
				lv_drList.setAdapter(new CustomListAdapter(value));
			} else {
				lv_drList.setVisibility(View.INVISIBLE);
			}
		} else {
			CustomAlert alert = new CustomAlert(DrVisitDetails.this);
			alert.singleChoiceAlert("Message", message, false);
			alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

				@Override
				public void onOkClickListener() {
					DrVisitDetails.this.finish();
				}

				@Override
				public void onCancelClickListener() {
				}
			});
		}
	}

	private class DocListAsyncTask extends
			AsyncTask<String, Void, List<DataStorage>> {
		List<DataStorage> lists = new ArrayList<DrVisitDetails.DataStorage>();

		protected void onPreExecute() {
			super.onPreExecute();
			pdlg = new TransparentProgressDialog(DrVisitDetails.this,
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

			// The report's own call, narrowed by the grade of the tapped row.
			String[] NAMESPACE = { "companyID", "fscode", "month", "year",
					"grade", "securitycode" };
			String[] PARAMETER = {
					mDb.getUserData("Elearn_UserInfo",
							"c_company_code",
							"_id = 1", "_id")[0],
					fscode, monthNo, year, grade, "<SECURITY_CODE>" };

			if (AppFunction.checkInternet(pref.getString("company",
					"www.sfa-server.example"))) {
				String response = webservice.MobileSoapAction(NAMESPACE,
						PARAMETER, pref.getString("company", "n.a"),
						"mob_DrVisitreport");
				Log.e("DrVisitDetails", response+"--");
				if (response.equalsIgnoreCase("requestError")
						|| response.equalsIgnoreCase("responseError")) {
					message = "Server Error";
				} else if (response.trim().length() > 0) {
					// Rows are separated by '|' and columns by '^', as in mob_getMisseddoc:
					// "code^name^category^visits^visited".
					String[] row = response.split("\\|");
					for (int j = 0; j < row.length; j++) {
						lists.add(new DataStorage(row[j]));
					}
				}
			} else {
				message = "Please Check Your Internet Connection";
			}

			return lists;
		}
	}

	private static class DataStorage {
		String name;
		String category;
		String visits;
		String visited;

		/**
		 * Column 0 (the doctor code) is skipped, so each row needs five columns.
		 */
		DataStorage(String row) {
			String[] col = row.split("\\^");
			name = col[1].toUpperCase();
			category = col[2].toUpperCase();
			visits = col[3];
			visited = col[4];
		}
	}

	private class CustomListAdapter extends BaseAdapter {
		List<DataStorage> listDocData;

		public CustomListAdapter(List<DataStorage> list) {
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
			LayoutInflater inflater = getLayoutInflater();
			View v;
			if(pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
				v = inflater.inflate(R.layout.dr_visit_details_single_row, null);
			}
			else
			{
				v = inflater.inflate(R.layout.mob_dr_visit_details_single_row, null);
			}

			TextView drName = (TextView) v.findViewById(R.id.tv_dvdNameDisplay);
			TextView category = (TextView) v.findViewById(R.id.tv_dvdCategoryDisplay);
			TextView visits = (TextView) v.findViewById(R.id.tv_dvdVisitsDisplay);
			TextView visited = (TextView) v.findViewById(R.id.tv_dvdVisitedDisplay);

			drName.setText(listDocData.get(position).name);
			category.setText(listDocData.get(position).category);
			visits.setText(listDocData.get(position).visits);
			visited.setText(listDocData.get(position).visited);

			if (position % 2 == 0) {
				v.setBackgroundColor(getResources().getColor(R.color.report_list));
			} else {
				v.setBackgroundColor(getResources().getColor(R.color.background));
			}
			return v;
		}
	}
}
