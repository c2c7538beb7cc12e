package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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

@SuppressLint({ "DefaultLocale", "SimpleDateFormat", "ViewHolder" })
public class Gift_Activty extends Activity {
	private List<String> sample_list = new ArrayList<String>();
	private List<String> sample_list_code = new ArrayList<String>();
	private ListAdapter mAdapter;
	ListView lv;
	String[] qty, item_name, item_code;
	private EditText et_search;
	String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	// required attributes
	LocalDatabase mDb = MyApplication.mDb;
	Bundle extras;
	String giftType;
	GPSTracker gpsTracker;
	Window window;
	InputFilter[] FilterArray;
	String[] item_id;
	String row_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "Gift_Activty");
		setContentView(R.layout.samples_listrow);
		MultipleLoginLogoutCheck checkLogIn = new MultipleLoginLogoutCheck(this);
		checkLogIn.getLoginStatus();
		et_search = (EditText) findViewById(R.id.et_search);
		extras = getIntent().getExtras();
		// Both values are spliced into SQL unquoted. giftType must keep its parenthesised IN-list
		// form, e.g. "(3,4)", and row_id must stay numeric text.
		giftType = "(3,4)";
		row_id = "1";
		lv = (ListView) findViewById(R.id.lv_sample);
		lv.setItemsCanFocus(true);
		lv.setTextFilterEnabled(true);
		fillSampleList("");
		
		window = this.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(7);
		et_search.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Every keystroke builds a new adapter, which re-reads both item columns from the
				// database.
				fillSampleList(et_search.getText().toString());
			}
		});

	}
	
	@Override
	public void onUserInteraction() {
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(this);

		} else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(this);
		}
	}

	@SuppressLint("DefaultLocale")
	public void fillSampleList(String strtxt) {

		// Order matters here: the adapter constructor loads item_name and item_code, which the
		// loops below read.
		mAdapter = new ListAdapter(this);
		lv.setAdapter(mAdapter);
		lv.setItemsCanFocus(true);
		sample_list.clear();
		sample_list_code.clear();
		if (strtxt == "") {
			for (int i = 0; i < item_name.length; i++) {
				sample_list.add(item_name[i]);
				sample_list_code.add(item_code[i]);
			}

			mAdapter.notifyDataSetChanged();
		} else {
			sample_list.clear();
			sample_list_code.clear();
			// Case-insensitive substring match on the name. sample_list and sample_list_code are
			// filled together, so a position in one gives the code in the other.
			for (int j = 0; j < item_code.length; j++) {
				if (item_name[j].toString()
						.toLowerCase()
						.contains(strtxt.toString().toLowerCase())) {
					sample_list.add(item_name[j]);
					sample_list_code.add(item_code[j]);
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		gpsTracker = new GPSTracker(this);
		if (!gpsTracker.canGetLocation()) {
			gpsTracker.showSettingsAlert();
		} else {
			MyApplication.isTimeSettingChanged(this, this);
		}
	}

	public class ListAdapter extends BaseAdapter {
		Context mContext;

		public ListAdapter(Context c) {
			mContext = c;

			// Both columns are ordered by _id, so index i in the names matches index i in the
			// codes.
			item_name = mDb.getUserData("Elearn_samples", "c_item_name", "_id");
			item_code = mDb.getUserData("Elearn_samples", "c_item_code", "_id");

		}

		public int getCount() {
			return sample_list.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {

			qty = mDb.rawQuery(
					"SELECT smst.c_item_name, smst.c_item_code, ifnull(dds.n_qty, 0) n_qty FROM elearn_samples smst LEFT JOIN (SELECT n_qty, c_item_code FROM elearn_dcr_samples d1 INNER JOIN elearn_dcr_doc_samples d2 ON d1._id = d2.n_dwr_no where d1._id = "+row_id+" AND D2.C_ITEM_CODE = '"
							+ sample_list_code.get(position)
							+ "' ) dds ON smst.c_item_code = dds.c_item_code where n_type in "
							+ giftType
							+ " AND SMST.C_ITEM_CODE = '" + sample_list_code.get(position)
							+ "'", "n_qty");
			
			LayoutInflater inflater = getLayoutInflater();
			View row = inflater.inflate(R.layout.sample_list, parent, false);
			TextView txt_product = (TextView) row
					.findViewById(R.id.sample_product);
			final TextView txt_qty = (TextView) row.findViewById(R.id.sample_qty);
			txt_product.setText(sample_list.get(position));
				txt_qty.setText(qty.length > 0 ? qty[0] : "0");
			row.setTag(item_code[position]);
			final EditText et = new EditText(Gift_Activty.this);
			et.setInputType(InputType.TYPE_CLASS_NUMBER);

			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (et.getParent() != null) {
						((ViewGroup) et.getParent()).removeView(et);
					}

					new AlertDialog.Builder(Gift_Activty.this)
							.setTitle("Enter the quantity").setView(et)
							.setIcon(R.drawable.ggsfa04)
							.setNeutralButton("OK", new DialogInterface.OnClickListener ()
							{
								public void onClick(DialogInterface dialog, int whichButton)
								{
									// Empty input leaves the stored quantity unchanged, but the
									// list is still refreshed.
									if(et.getText().length()>0)
									{
										txt_qty.setText(et.getText());
										
										// The update is tried first. A new line is inserted only
										// when the update touched no row.
										if(mDb.updateDataWithClause("Elearn_dcr_doc_samples", new String[]{"n_qty","b_flag"}, new String[]{et.getText().toString(),"false"}, "n_dwr_no = "+row_id+" and c_item_code = '"+sample_list_code.get(position)+"'")<=0)
										{
											mDb.insertData(4,
													new String[]{"n_dwr_no","c_item_code ","n_qty","b_flag"},
													new String[]{row_id,sample_list_code.get(position),et.getText().toString(),"false"},
													"Elearn_dcr_doc_samples");
										}
										// Each saved quantity also sets b_flag to "false" on the
										// parent record.
										mDb.updateData("Elearn_dcr_samples", "b_flag", "false", "_id = "+row_id);
									}
									notifyDataSetChanged();

								}
							})
							.show();
				}
			});

			return row;
		}

	}

}
