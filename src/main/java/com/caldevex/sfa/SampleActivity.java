/*
 * Shows the samples, or the gifts and promotional items, of one DCR entry as a searchable list,
 * and saves each typed quantity straight to the local database. The intent's gift type picks an
 * n_type IN list, and its row_id names the entry. The adapter's constructor loads item names and
 * codes for both. fillSampleList copies the matching items into parallel display lists, and
 * getView reads each row's stored quantity and writes edits back. onPause starts the shared
 * application timer and onResume cancels it.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists the samples or gifts of a DCR entry and stores the entered quantities.
 */

@SuppressLint({"SimpleDateFormat", "ViewHolder"})
public class SampleActivity extends Activity {

	private EditText et_search;
	// Filtered names shown by the adapter; sample_list_code holds the code at the same index, and
	// both are cleared and refilled together so their positions line up.
	private List<String> sample_list = new ArrayList<String>();
	private List<String> sample_list_code = new ArrayList<String>();
	private ListAdapter mAdapter;
	private TextView tv1;
	ListView lv;
	String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	SharedPreferences pref;

	// item_name and item_code are the full, unfiltered arrays loaded in the ListAdapter
	// constructor; qty holds the n_qty result of the latest getView query.
	String[] item_name, item_code, qty;

	String row_id, workwith;
	Window window;
	InputFilter[] FilterArray;
	String giftType;
	GPSTracker gpsTracker;

	LocalDatabase mDb = MyApplication.mDb;
	Bundle intentExtras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "SampleActivity");
		setContentView(R.layout.samples_listrow);
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

		MultipleLoginLogoutCheck multipleLoginLogoutCheck = new MultipleLoginLogoutCheck(
				this);
		multipleLoginLogoutCheck.getLoginStatus();

		tv1 = (TextView) findViewById(R.id.tv1);
		lv = (ListView) findViewById(R.id.lv_sample);
		et_search = (EditText) findViewById(R.id.et_search);

		intentExtras = getIntent().getExtras();
		Log.e("bundleResult", intentExtras.getString("gift type"));
		// "samples" in any case gives the SQL IN list (2), and every other value gives (3, 4);
		// getView concatenates this text as is into its queries.
		if (intentExtras.getString("gift type").equalsIgnoreCase("samples")) {
			giftType = "(2)";
			tv1.setText("Samples");
		} else {
			giftType = "(3, 4)";
			tv1.setText("Gift/Promotional");
		}
		row_id = intentExtras.getString("row_id");
		// The adapter must be built before fillSampleList runs, because its constructor fills
		// item_name and item_code, which fillSampleList reads.
		mAdapter = new ListAdapter(this);
		lv.setAdapter(mAdapter);
		fillSampleList("");

		FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(7);

		// API 14 and later pans the window over the soft keyboard; older versions resize it
		// instead.
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		} else {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}

		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				// Refilters from the full arrays on every keystroke, not from the previous result,
				// so deleting characters widens the list again.
				fillSampleList(et_search.getText().toString());

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onUserInteraction() {
		// Each touch or key event cancels the shared countdown, when one exists, before calling
		// sessionTout again.
		if (MyApplication.countDownTimer == null)
			CommonFunction.sessionTout(SampleActivity.this);
		else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(SampleActivity.this);
		}
	}

	@SuppressLint("DefaultLocale")
	public void fillSampleList(String key) {

		sample_list.clear();
		sample_list_code.clear();
		if (key == "") {
			for (int i = 0; i < item_name.length; i++) {
				sample_list.add(item_name[i]);
				sample_list_code.add(item_code[i]);
			}
			mAdapter.notifyDataSetChanged();

		} else {
			sample_list.clear();
			sample_list_code.clear();
			// Case-insensitive substring match on the name: key "pa" keeps "Paracetamol" and
			// "Spasmo" but drops "Zinc".
			for (int i = 0; i < item_code.length; i++) {

				if (item_name[i].toString().toLowerCase()
						.contains(key.toString().toLowerCase())) {
					sample_list.add(item_name[i]);
					sample_list_code.add(item_code[i]);
				}
			}
			mAdapter.notifyDataSetChanged();

		}
	}

	public class ListAdapter extends BaseAdapter {
		String dcr;
		Context mContext;

		public ListAdapter(Context context) {
			mContext = context;
			item_name = mDb.getQuantity("c_item_name", row_id, giftType);
			item_code = mDb.getQuantity("c_item_code", row_id, giftType);

		}

		@Override
		public int getCount() {
			return sample_list.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {

			if (!(pref.getString("fstype", "1")
					.equalsIgnoreCase("1"))) {

				// Looks up the stored quantity of this row's item code in this DCR entry. The
				// subquery finds the saved n_qty, the left join keeps the master item when nothing
				// is saved, and ifnull turns that missing value into 0.
				qty = mDb
						.rawQuery(
								"SELECT smst.c_item_name, smst.c_item_code, ifnull(dds.n_qty, 0) n_qty "
										+ "FROM elearn_samples smst "
										+ "LEFT JOIN (SELECT n_qty, c_item_code "
										+ "FROM elearn_dcr_samples d1 "
										+ "INNER JOIN elearn_dcr_doc_samples d2 ON d1._id = d2.n_dwr_no "
										+ "where d1._id = "
										+ DatabaseUtils.sqlEscapeString(row_id)
										+ " AND D2.C_ITEM_CODE = "
										+ DatabaseUtils.sqlEscapeString(sample_list_code
										.get(position))
										+ " ) dds "
										+ "ON smst.c_item_code = dds.c_item_code where "
										+ "n_type " + "in " + giftType
										+ " AND SMST.C_ITEM_CODE = "
										+ DatabaseUtils.sqlEscapeString(sample_list_code.get(position)),
								"n_qty");

			} else {
				qty = mDb
						.rawQuery(
								"SELECT smst.c_item_name, smst.c_item_code, ifnull(dds.n_qty, 0) n_qty "
										+ "FROM elearn_samples smst "
										+ "LEFT JOIN (SELECT n_qty, c_item_code "
										+ "FROM elearn_dcr_samples d1 "
										+ "INNER JOIN elearn_dcr_doc_samples d2 ON d1._id = d2.n_dwr_no "
										+ "where d1._id = "
										+ DatabaseUtils.sqlEscapeString(row_id)
										+ " AND D2.C_ITEM_CODE = "
										+ DatabaseUtils.sqlEscapeString(sample_list_code
										.get(position))
										+ " ) dds "
										+ "ON smst.c_item_code = dds.c_item_code where "
										+ "n_type " + "in " + giftType
										+ " AND SMST.C_ITEM_CODE = "
										+ DatabaseUtils.sqlEscapeString(sample_list_code.get(position)),
								"n_qty");

			}
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.lvsamplelist_mob, parent,
					false);
			TextView tv = (TextView) row.findViewById(R.id.sample_product);

			final EditText txt_qty = (EditText) row
					.findViewById(R.id.sample_qty);

			tv.setText(sample_list.get(position));

			// A 0 from ifnull leaves the field empty, so an item with no saved quantity shows no
			// number; a saved 5 shows as "5".
			if (Integer.parseInt(qty[0]) > 0)
				txt_qty.setText(qty[0]);

			row.setTag(item_code[position]);

			// The listener is attached only after the stored quantity has been set, so filling the
			// field does not write that value back.
			txt_qty.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Update the stored quantity, inserting a new row when none exists yet
					if (txt_qty.getText().length() > 0) {
						// Updates the matching detail row and resets its b_flag to "false"; the
						// returned count tells whether such a row existed.
						int update = mDb.updateDataWithClause(
								"Elearn_dcr_doc_samples", new String[]{
										"n_qty", "b_flag"}, new String[]{
										txt_qty.getText().toString(), "false"},
								"n_dwr_no = " + DatabaseUtils.sqlEscapeString(row_id)
										+ " and c_item_code = "
										+ DatabaseUtils.sqlEscapeString(sample_list_code.get(position)));
						// If no rows were updated, this entry has no detail row for the item yet,
						// so one is inserted with the typed quantity.
						if (update <= 0)
							mDb.insertData(
									4,
									new String[]{"n_dwr_no", "c_item_code ",
											"n_qty", "b_flag"}, new String[]{
											row_id,
											sample_list_code.get(position),
											txt_qty.getText().toString(),
											"false"}, "Elearn_dcr_doc_samples");
						// Whenever a quantity is saved, the parent DCR row's b_flag is reset as
						// well.
						mDb.updateData("Elearn_dcr_samples", "b_flag", "false",
								"_id = " + DatabaseUtils.sqlEscapeString(row_id));
					} else {
						// An emptied field stores a zero quantity, which is shown as empty.
						int cleared = mDb.updateDataWithClause(
								"Elearn_dcr_doc_samples", new String[]{
										"n_qty", "b_flag"}, new String[]{
										"0", "false"},
								"n_dwr_no = " + DatabaseUtils.sqlEscapeString(row_id)
										+ " and c_item_code = "
										+ DatabaseUtils.sqlEscapeString(sample_list_code.get(position)));
						// The parent flag is reset only when a detail row was actually zeroed;
						// clearing an item that was never saved changes nothing.
						if (cleared > 0)
							mDb.updateData("Elearn_dcr_samples", "b_flag", "false",
									"_id = " + DatabaseUtils.sqlEscapeString(row_id));
					}

				}
			});

			// Puts the cursor after any quantity already shown, so typing appends to it.
			txt_qty.setSelection(txt_qty.getText().length());

			return row;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The application timer runs only while this screen is paused: onPause starts it and this
		// call cancels it.
		MyApplication.timer.cancel();

		// A pending logout exits at once. Otherwise location must be available, and a changed time
		// setting ends the check early.
		if (MyApplication.isLogout) {
			MyApplication.exitApp(SampleActivity.this, SampleActivity.this);
		} else {

			gpsTracker = new GPSTracker(this);
			if (!gpsTracker.canGetLocation()) {
				gpsTracker.showSettingsAlert();
			} else {

				if(MyApplication.isTimeSettingChanged(this,SampleActivity.this))
					return;

				MyApplication.isLogout = false;
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.timer.start();
	}

}
