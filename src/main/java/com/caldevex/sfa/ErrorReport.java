/*
 * Lists report rows from ELEARN_DCR whose B_FLAG is 'false' and whose status is set but is not
 * empty, 'not sent', 'sent' or 'success'. When there are none, it lists reports marked 'success'
 * that have a doctor entry with such a status. DcrAdapter's constructor runs the query and stores
 * the rows in the activity's shared data list. getView reads a row by position and turns each
 * stored code into a display name with further lookups. onResume builds a new adapter each time
 * the screen comes back, so the list reflects changes made elsewhere.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CommonFunction;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.ArrayList;
import java.util.List;

public class ErrorReport extends Activity {

	LocalDatabase mDb = MyApplication.mDb;
	ListView lv;
	DcrAdapter adapter;
	String username;
	SharedPreferences pref;
	/**
	 * Each row holds ten strings in query order: 0 N_DWR_NO, 1 D_REP_DATE, 2 D_DATE, 3
	 * C_PLACE_OF_WORK, 4 C_STAYED_AT, 5 C_WORK_TYPE, 6 C_MTP_VAR, 7 C_AREA_FB, 8 C_WORKED_WITH, 9
	 * C_STATUS; getCount and getView index it this way.
	 */
	List<String[]> data = new ArrayList<String[]>();
	String empcode;
	/**
	 * Stays 0 until the first onResume, which lets that call skip rebuilding the adapter onCreate
	 * has just set.
	 */
	private int resume = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "ErrorReport");
		setContentView(R.layout.errorpage);
		// getView reads companyType from these preferences to choose the doctor or chemist name
		// table.
		pref=getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		new MultipleLoginLogoutCheck(this).getLoginStatus();
		lv = (ListView) findViewById(R.id.itemList);
		adapter = new DcrAdapter(ErrorReport.this);
		lv.setAdapter(adapter);
	}

	public class DcrAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater inflator;
		String[] saved_dcr;
		String count;

		public DcrAdapter(Context mContext) {
			super();
			this.mContext = mContext;
			inflator = getLayoutInflater();
			
			// Newest D_REP_DATE comes first; a null status is excluded explicitly because the
			// inequality tests alone do not match null in SQL.
			data = mDb.getData("SELECT N_DWR_NO, D_REP_DATE, D_DATE, "
							+ "C_PLACE_OF_WORK, C_STAYED_AT, C_WORK_TYPE, C_MTP_VAR, C_AREA_FB, "
							+ "C_WORKED_WITH, C_STATUS "
							+ "FROM ELEARN_DCR WHERE B_FLAG = 'false' and (C_STATUS is not null " +
								"and (c_status != 'not sent' and c_status != 'sent' and " +
								"c_status != 'success' and c_status != '')) ORDER BY D_REP_DATE DESC");

			// Fall back to entries whose doctor visits were not sent successfully
			if(data.size()<=0)
			{
				// The inner join yields one row per matching doctor entry, so a report with two
				// failing doctor entries is listed twice, and column 9 holds the doctor entry's
				// status, not the report's.
				data = mDb.getData("select d2.N_DWR_NO, d2.D_REP_DATE, d2.D_DATE, "+
			"d2.C_PLACE_OF_WORK, d2.C_STAYED_AT, d2.C_WORK_TYPE, d2.C_MTP_VAR, d2.C_AREA_FB, "+
			"d2.C_WORKED_WITH, d1.C_STATUS from elearn_dcr_doctor d1 inner join "+
			"elearn_dcr  d2 on d1.n_dwr_no = d2.n_dwr_no  where d2.c_status = 'success' "+
			"and (d1.c_status !=  'not sent' and d1.c_status !=  'sent' and d1.c_status !=  'success' " +
					"and d1.c_status is not null and d1.c_status != 'sent') ORDER BY D_REP_DATE DESC");

			}
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and runs several lookup queries for it, so the cost of
			// scrolling grows with the number of codes per report.
			View view = inflator.inflate(R.layout.lv_error, null);

			TextView tv_entry = (TextView) view.findViewById(R.id.tv_entry);
			TextView tv_post = (TextView) view.findViewById(R.id.tv_post);
			TextView tv_sub = (TextView) view.findViewById(R.id.tv_sub);
			TextView tv_stay = (TextView) view.findViewById(R.id.tv_stay);
			TextView tv_worktype = (TextView) view
					.findViewById(R.id.tv_worktype);
			TextView tv_mtp = (TextView) view.findViewById(R.id.tv_mtp);
			TextView tv_areafb = (TextView) view.findViewById(R.id.tv_areafb);
			TextView tv_error = (TextView) view.findViewById(R.id.tv_error);
			TextView tv_stock = (TextView) view.findViewById(R.id.tv_stock);
			TextView tv_other = (TextView) view.findViewById(R.id.tv_other);

			// Reverse the dash-separated parts and join them with "/"
			String get_entry_date = data.get(position)[2];
			// The dash-separated parts are joined in reverse order with "/", so "a-b-c" becomes
			// "c/b/a"; a value without a dash is shown unchanged.
			String[] entryDateParts = get_entry_date.split("\\-");
			String entry_set_date = "";
			for (int j = entryDateParts.length - 1; j >= 0; j--) {
				if (j == 0) {
					entry_set_date += entryDateParts[j];

				}

				else {
					entry_set_date += entryDateParts[j] + "/";
				}
			}

			tv_entry.setText(entry_set_date);

			String get_post_date = data.get(position)[1];
			String[] postDateParts = get_post_date.split("\\-");
			String post_set_date = "";
			for (int j = postDateParts.length - 1; j >= 0; j--) {
				if (j == 0) {
					post_set_date += postDateParts[j];

				}

				else {
					post_set_date += postDateParts[j] + "/";
				}
			}
			tv_post.setText(post_set_date);

			// C_NAME is aliased as COUNT so rawQuery can read it from the column named "COUNT";
			// element 0 is the first matching name.
			String sql = "SELECT C_NAME COUNT FROM ELEARN_SUBAREA WHERE C_CODE = " + sqlLiteral(data.get(position)[3]);

			count = mDb.rawQuery(sql, "COUNT")[0];
			tv_sub.setText(count);

			sql = "SELECT C_NAME COUNT FROM ELEARN_SUBAREA WHERE C_CODE = " + sqlLiteral(data.get(position)[4]);
			
			count = mDb.rawQuery(sql, "COUNT")[0];
			tv_stay.setText(count);

			String where = "c_code = " + sqlLiteral(data.get(position)[5]);
			count = mDb.getUserData("Elearn_WorkType", "c_name", where, "_id")[0];

			tv_worktype.setText(count);
			
			// Shows the raw status text, which is what brought the row into the list.
			tv_error.setText(data.get(position)[9]);
			
			String[] temp1 = null;
			
			if (data.get(position)[8].length() > 0) {
				// The caret is escaped because split takes a regex, and the -1 limit keeps
				// trailing empty codes, so "a^b^" yields three codes.
				temp1 = data.get(position)[8].split("\\^", -1);

				String worked = "";

				for (int j = 0; j < temp1.length; j++) {
					sql = "SELECT C_NAME COUNT FROM ELEARN_WORKWITH WHERE C_CODE = " + sqlLiteral(temp1[j]);

					count = mDb.rawQuery(sql, "COUNT")[0];

					if (j == temp1.length - 1)
						worked += count;
					else
						worked += count + ", ";

				}


			}
			
			String[] temp = null;
			
			StringBuffer buff = new StringBuffer();
			
			// Codes of doctor entries for this report whose status is set and is not 'success';
			// each code is mapped to a name and the names are joined with ", " without a trailing
			// separator.
			temp = mDb.getUserData("Elearn_Dcr_Doctor", "c_code", "n_dwr_no = " + sqlLiteral(data.get(position)[0]) + " and c_status is not null and c_status != 'success'","_id");
			
			if (temp.length > 0) {
				for (int j = 0; j < temp.length; j++) {
					
					// With companyType "FMCG" (case ignored), the same codes are looked up in
					// Elearn_Chemist; otherwise they are looked up in Elearn_Doctor. The
					// preference is re-read on every iteration.
					if(pref.getString("companyType","").equalsIgnoreCase("FMCG")){
						
						buff.append(mDb.getUserData("Elearn_Chemist", "c_name",
								"c_code = " + sqlLiteral(temp[j]), "_id")[0]);

						if (j != temp.length - 1){
							buff.append(", ");
						}

					}else{
						
						String[] doctorNames=mDb.getUserData("Elearn_Doctor", "c_name",
								"c_code = " + sqlLiteral(temp[j]), "_id");
						String doctorValue=doctorNames[0];

						buff.append(doctorValue);

						if (j != temp.length - 1){
							buff.append(", ");
						}

					}


				}
			}
			tv_mtp.setText(buff.toString());

			StringBuffer buffother = new StringBuffer();
			
			// Same filter as the doctor lookup, applied to Elearn_Dcr_other with names from
			// Elearn_Other.
			temp = mDb.getUserData("Elearn_Dcr_other", "c_code", "n_dwr_no = " + sqlLiteral(data.get(position)[0]) + " and c_status is not null and c_status != 'success'","_id");
			
			if (temp.length > 0) {
				for (int j = 0; j < temp.length; j++) {
					buffother.append(mDb.getUserData("Elearn_Other", "c_name",
							"c_code = " + sqlLiteral(temp[j]), "_id")[0]);

					if (j != temp.length - 1) {
						buffother.append(", ");
					}
				}
			}
			tv_other.setText(buffother.toString());

			
			StringBuffer buffareafb = new StringBuffer();

			// The area field shows names from Elearn_Chemist for this report's Elearn_Dcr_chem
			// entries that have not succeeded.
			temp = mDb.getUserData("Elearn_Dcr_chem", "c_code", "n_dwr_no = " + sqlLiteral(data.get(position)[0]) + " and c_status is not null and c_status != 'success'","_id");
			
			if (temp.length > 0) {
				for (int j = 0; j < temp.length; j++) {
					buffareafb.append(mDb.getUserData("Elearn_Chemist", "c_name",
							"c_code = " + sqlLiteral(temp[j]), "_id")[0]);

					if (j != temp.length - 1) {
						buffareafb.append(", ");
					}
				}
			}
			tv_areafb.setText(buffareafb.toString());
			
			
			StringBuffer buffstockist = new StringBuffer();

			// Stockist entries use the same filter, with names from Elearn_Stockist.
			temp = mDb.getUserData("Elearn_dcr_stockist", "c_code", "n_dwr_no = " + sqlLiteral(data.get(position)[0]) + " and c_status is not null and c_status != 'success'","_id");
			
			if (temp.length > 0) {
				for (int j = 0; j < temp.length; j++) {
					
					buffstockist.append(mDb.getUserData("Elearn_Stockist", "c_name",
							"c_code = " + sqlLiteral(temp[j]), "_id")[0]);

					if (j != temp.length - 1) {
						buffstockist.append(", ");
					}
				}
			}
			tv_stock.setText(buffstockist.toString());
		
			return view;
		}
	}

	/**
	 * This function is used to for Session timeout if the user is still.
	 */
	@Override
	public void onUserInteraction() {
		// Runs on every key, touch or trackball event; any running shared timer is cancelled
		// before sessionTout is called again.
		if (MyApplication.countDownTimer == null)
			CommonFunction.sessionTout(ErrorReport.this);
		else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(ErrorReport.this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume follows onCreate, which has already built the adapter, so only later
		// resumes re-run the queries.
		if (this.resume != 0)
		{
			adapter = new DcrAdapter(ErrorReport.this);
			lv.setAdapter(adapter);
		}
		this.resume = 1;
	}

	/**
	 * String.valueOf turns null into the text "null", and sqlEscapeString wraps the value in
	 * single quotes and doubles any quote inside it, so the result can be concatenated into SQL.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
