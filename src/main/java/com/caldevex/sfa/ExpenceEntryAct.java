/*
 * Shows one grid cell for each expense type of a report, given its report number in the "dcr_no"
 * extra. Each cell has a pie chart and a figure built from that type's available limit, plus the
 * amount already entered for the report. The adapter constructor loads codes, master amounts and
 * stored limits into activity fields that are aligned by position with the name list loaded in
 * onCreate. It also marks which types already have an entry. Tapping a cell opens Expense_Activity
 * with the report number and the expense name.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import az.plainpie.PieView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.List;

public class ExpenceEntryAct extends NavigationAct {

	LocalDatabase mDb = MyApplication.mDb;
	/**
	 * exp_code, limit_mst and limit are indexed by grid position and must stay aligned with data,
	 * so all of them are read from Elearn_expense_mst ordered by upper(c_name).
	 */
	String exp_code[], limit[], exp_type, limit_mst[], dcr;
	/**
	 * state[i] is true when expense type i already has a row in Elearn_dcr_expense for this
	 * report.
	 */
	private boolean[] state;
	String data[] = null;
	String data1[] = null;
	int dcr_no;
	String x;
	GridView gvExpence;
	ExpenceAdapter eAddapter;
	Bundle b;
	SharedPreferences pref;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		pref=getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		Log.e("sfa", "ExpenceEntryAct");
		getLayoutInflater().inflate(R.layout.act_expence_entry, frameLayout);
		b = getIntent().getExtras();
		new MultipleLoginLogoutCheck(this).getLoginStatus();
		// The extras must contain "dcr_no"; a missing bundle makes getString throw here.
		dcr = b.getString("dcr_no");
		
		headMenus();
		gvExpence = (GridView) findViewById(R.id.gvExpence);
		eAddapter = new ExpenceAdapter();
		data = mDb.getUserData("Elearn_expense_mst", "c_name","upper(c_name)");
		// data1 is read only by getItem, at the same position as the grid cell.
		data1 = mDb.getUserData("Elearn_avail_expense", "n_amount","");
		gvExpence.setAdapter(eAddapter);

		// The next report number is the current maximum plus one, for example 41 gives 42, or 1
		// when Elearn_Dcr has no rows.
		if (mDb.getUserData("Elearn_Dcr", "_id", "_id").length > 0) {
			String max_dcr_no = mDb.rawQuery(
					"Select max(n_dwr_no) n_dwr_no from elearn_dcr",
					"n_dwr_no")[0];
			dcr_no = Integer.parseInt(max_dcr_no) + 1;
		} else
			dcr_no = 1;
		
		gvExpence.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				Intent in = new Intent(ExpenceEntryAct.this,
						Expense_Activity.class);
				in.putExtra("dcr_no",dcr);
				// The clicked expense's name, not its code, is what is passed on.
				in.putExtra("click",  data[position]);
				MyApplication.logite("PASS-POSITION",data[position] + "+--");
				startActivity(in);
			}
		});
	}

	public class ExpenceAdapter extends BaseAdapter {
		LayoutInflater inflater;
		String checked_expense[];

		public ExpenceAdapter() {
			Log.e("DCRNOOOOO", b.getString("dcr_no") + "------");
			inflater = getLayoutInflater();

			exp_code = mDb.getUserData("Elearn_expense_mst", "c_code",
					"upper(c_name)");
			
			limit_mst = mDb.getUserData("Elearn_expense_mst", "n_amount",
					"upper(c_name)");
			
			// A c_exp_limit of "1" selects monthly limits from Elearn_avail_monthly; any other
			// value selects limits from Elearn_avail_expense that match the exact report date.
			exp_type = mDb.getRowData("Elearn_UserInfo",new String[] { "c_exp_limit" },
					"c_fscode = " + sqlLiteral(pref.getString("fscode", "n.a")),"_id")[0];
			
			String dt=mDb.getRowData("Elearn_Dcr",new String[] { "d_rep_date" },
      					"n_dwr_no = " + sqlLiteral(b.getString("dcr_no")),
					"_id")[0];
			
			// The report date must have at least eight characters. The four characters at indexes
			// 4 to 7 are matched anywhere inside D_DATE with LIKE.
			if (exp_type.equalsIgnoreCase("1")) {

				Log.e("expencevalueeee", dt.substring(4, 8));
				
				x = mDb.rawQuery(
						"SELECT COUNT(N_AMOUNT) COUNT FROM ELEARN_AVAIL_MONTHLY"
								+ " WHERE D_DATE LIKE " + sqlLiteral("%" + dt.substring(4, 8) + "%"),
						"COUNT")[0];
				// Stored rows replace the master amounts only when at least one matches. limit is
				// read by grid position, so each expense type takes the stored row of its own code,
				// or its master amount when it has none.
				if (Double.parseDouble(x) > 0) {
					// Cloning leaves limit_mst unchanged. When several stored rows match one code,
					// ORDER BY _id makes the earliest inserted one win.
					limit = limit_mst.clone();
					for (int i = 0; i < exp_code.length; i++) {
						List<String[]> row = MyApplication.query("SELECT n_amount FROM Elearn_avail_monthly"
								+ " WHERE c_code = ? AND D_DATE LIKE ? ORDER BY _id", exp_code[i], "%" + dt.substring(4, 8) + "%");
						if (!row.isEmpty())
							limit[i] = row.get(0)[0];
					}
				} else
					limit = limit_mst;

			} else {
				x = mDb.rawQuery(
						"SELECT COUNT(N_AMOUNT) COUNT FROM ELEARN_AVAIL_EXPENSE"
								+ " WHERE D_DATE = " + sqlLiteral(dt),
						"COUNT")[0];
				if (Double.parseDouble(x) > 0) {
					limit = limit_mst.clone();
					for (int i = 0; i < exp_code.length; i++) {
						List<String[]> row = MyApplication.query("SELECT n_amount FROM Elearn_avail_expense"
								+ " WHERE c_code = ? AND d_date = ? ORDER BY _id", exp_code[i], dt);
						if (!row.isEmpty())
							limit[i] = row.get(0)[0];
					}
				} else
					limit = limit_mst;
			}

			checked_expense = mDb.getUserData("Elearn_dcr_expense", "c_code",
					"n_dwr_no = " + sqlLiteral(b.getString("dcr_no")), "_id");

			state = new boolean[exp_code.length];

			// Mark expense types already entered for this report
			for (int i = 0; i < exp_code.length; i++) {
				// The match ignores case, and c_stat stays true once any entered code matches.
				boolean c_stat = false;
				for (int j = 0; j < checked_expense.length; j++) {
					if (exp_code[i]
							.equalsIgnoreCase(checked_expense[j])) {
						c_stat = true;
					}
				}
				if (c_stat) {
					state[i] = true;
				} else
					state[i] = false;
			}

		}

		@Override
		public int getCount() {

			return exp_code.length;
		}

		@Override
		public Object getItem(int position) {
			return data1[position];

		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field of the cell is set again below, whether the view
			// is new or reused.
			View view = convertView;
			Float percentage;
			if (view == null) {
				view = inflater.inflate(R.layout.custom_expence_row, parent,
						false);
			}

			// A marked type shows its limit plus the entered amount, for example limit "500" and
			// entry "120" give 620.0; when no amount is found, the limit alone is used. A
			// non-numeric limit makes parseFloat throw.
			if (state[position]) {
				String sql = "SELECT IFNULL(n_amount, 0) sales FROM ELEARN_DCR_EXPENSE "
						+ "WHERE n_dwr_no = " + sqlLiteral(b.getString("dcr_no")) + " AND c_code = "
						+ sqlLiteral(exp_code[position]);

				String new_amount = mDb.rawQuery(sql, "sales")[0];
				if (new_amount.length() > 0) {
					percentage = Float.parseFloat(String.valueOf(Double
							.parseDouble(limit[position])
							+ Double.parseDouble(new_amount)));

				} else
					percentage = Float.parseFloat(limit[position]);

			} else
				percentage = Float.parseFloat(limit[position]);

			TextView tvExpenseName = (TextView) view
					.findViewById(R.id.tvExpenseName);
			tvExpenseName.setText(data[position].toUpperCase());

			PieView pieView = (PieView) view.findViewById(R.id.pieView);

			pieView.setPercentageBackgroundColor(getResources().getColor(
					R.color.alert_header));

			pieView.setInnerBackgroundColor(getResources().getColor(
					R.color.alert_border));

			pieView.setTextColor(getResources().getColor(R.color.text_color));

			pieView.setMainBackgroundColor(getResources().getColor(
					R.color.hash_orange));

			pieView.setPercentageTextSize(20);

			pieView.setPieInnerPadding(10);

			// The chart takes the value divided by 100, so 620.0 is passed as 6.2.
			pieView.setmPercentage(percentage/100);

			if (state[position]) {
				String sql = "SELECT IFNULL(n_amount, 0) sales FROM ELEARN_DCR_EXPENSE "
						+ "WHERE n_dwr_no = " + sqlLiteral(b.getString("dcr_no")) + " AND c_code = "
						+ sqlLiteral(exp_code[position]);

				String new_amount = mDb.rawQuery(sql, "sales")[0];
				if (new_amount.length() > 0) {
					// String.valueOf on the double sum gives text such as "620.0", while the other
					// branches show the stored limit text unchanged.
					String total_amount = String.valueOf(Double
							.parseDouble(limit[position])
							+ Double.parseDouble(new_amount));
					pieView.setInnerText(total_amount);

				} else {
					pieView.setInnerText(limit[position]);
				}
			} else {
				pieView.setInnerText(limit[position]);
			}

			return view;
		}

	}

	/**
	 * Hides the top-right area, turns the menu icon into a back button that finishes this screen,
	 * and sets the header to "EXPENSE".
	 */
	private void headMenus() {
		((LinearLayout) findViewById(R.id.lLytTopRight)).setVisibility(View.GONE);

		ImageView iView1 = (ImageView) findViewById(R.id.ivMenuIcon);
		iView1.setBackgroundResource(R.drawable.blue_back);

		iView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tvHeadText = (TextView) findViewById(R.id.tvGogreenHeadDash);
		tvHeadText.setTextColor(getResources().getColor(R.color.search_bordder));
		tvHeadText.setTextSize(16);
		tvHeadText.setText("EXPENSE");

	}

	/**
	 * null becomes the quoted text 'null', and embedded single quotes are doubled, so values can
	 * be placed directly into the SQL strings above.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
