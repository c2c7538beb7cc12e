/*
 * Shows one saved visit row for a doctor (n_type "1") or another contact and lets the user edit
 * its note, POB value and time. It also lets the user tick the products shown, type quantities for
 * samples, promotions and gifts, and tick work-with colleagues. onCreate reads the intent extras
 * and the local database, then builds the three list adapters: WorkWith first, because the Product
 * and Sample constructors read the dcr_workwith codes it loads. Product ticks and sample
 * quantities are written to Elearn_Dcr_visit as soon as they change, and removals go through
 * insertDelData. The save button only writes the three text fields and resets b_flag before
 * closing. onPause starts MyApplication.timer and onResume cancels it.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.Calendar;
import java.util.List;

/**
 * Row-reuse warnings are suppressed because every adapter here inflates a fresh row view in
 * getView and ignores convertView, so no listener or state carries over from an earlier row.
 */
@SuppressLint({ "InflateParams", "ViewHolder" })
public class ProductSelectionActivity extends Activity {
	// products, products_code and flag are filled by the Product constructor and are matched by
	// index. samples and samples_code are filled by the Sample constructor in the order samples,
	// promotions, gifts.
	private String[] products, products_code, samples, samples_code, flag;
	Bundle extras;
	// Holds one tick flag per product row, sized to products_code. getView overwrites the shown
	// tick from the database afterwards.
	private boolean pro_state[];
	private Product productAdapter;
	private WorkWith workWith;
	private Sample sample;
	private TextView txt_doc, txt_code, txt_clinicNote;
	private EditText et_pob, et_time, et_note;
	// doc_other_data holds the visit's n_pob, c_item_note and c_time in that order. dcr_workwith
	// holds the work-with codes loaded by the WorkWith constructor, and its first entry feeds the
	// product and sample queries in the mcr case.
	String[] doc_other_data, dcr_workwith;
	ListView lv_product, lv_sample, lv_docwise_workwith;
	Button btn_save;
	ImageButton imb_pres, imb_nonpres, imb_convert, imb_other, imb_none, imbEdit;
	// Uses the shared database object held by MyApplication, read when the activity instance is
	// created.
	LocalDatabase mDb = MyApplication.mDb;
	// repdate is the report date of the visit's report and bounds the product date-range filter.
	// dcr_no is the report number that links the visit row to Elearn_Dcr and to the order tables
	// in setPobValue.
	String dcr_no, subarea, repdate, time, pdt_code;
	// Preferences file "FSCODE", read for devType, fstype, fscode and n_company_status.
	SharedPreferences pref;
	GPSTracker gpsTracker;
	LocalDatabase mDbb;
	TextView txtProductSelector, txtSampleSelector, txtWorkedWithSelector;
	FrameLayout workWithFrame;
	// Indicator views under the three tab labels. The visible one marks the active tab.
	View viewProductSelector, viewSampleSelector, viewWorkedWithSelector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "ProductSelectionActivity");
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		// A missing devType counts as "tab", so only an explicit other value gives the
		// portrait-locked mobile layout.
		String receivedDeviceType = pref.getString("devType", "tab");
		if (receivedDeviceType.equalsIgnoreCase("tab")) {
			setContentView(R.layout.productselection_tab);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.productselection_mob);
		}

		// Login status is checked before any view or database work on this screen.
		MultipleLoginLogoutCheck multipleLoginLogoutCheck = new MultipleLoginLogoutCheck(this);
		multipleLoginLogoutCheck.getLoginStatus();

		txtProductSelector = (TextView) findViewById(R.id.txtProductButton);
		txtSampleSelector = (TextView) findViewById(R.id.txtSampleButton);
		viewProductSelector = findViewById(R.id.viewProducts);
		viewSampleSelector = findViewById(R.id.viewSamples);
		viewWorkedWithSelector = findViewById(R.id.viewWorkedWith);

		// The product tab starts selected, so only its indicator is visible.
		viewProductSelector.setVisibility(View.VISIBLE);
		viewSampleSelector.setVisibility(View.INVISIBLE);
		viewWorkedWithSelector.setVisibility(View.INVISIBLE);

		// Result 1 is the default returned to the caller. onActivityResult can replace it with 13.
		setResult(1);
		/* GETTING CURRENT TIME */
		Calendar cal = Calendar.getInstance();
		// Builds the current time as H:mm:ss with the hour left unpadded, for example hour 9,
		// minute 5, second 7 gives "9:05:07".
		String str_minute = "";
		String str_second = "";
		if (cal.get(Calendar.MINUTE) < 10)
			str_minute = "0" + cal.get(Calendar.MINUTE);
		else
			str_minute = "" + cal.get(Calendar.MINUTE);

		if (cal.get(Calendar.SECOND) < 10)
			str_second = "0" + cal.get(Calendar.SECOND);
		else
			str_second = "" + cal.get(Calendar.SECOND);
		time = cal.get(Calendar.HOUR_OF_DAY) + ":" + str_minute + ":" + str_second;

		// Extras used here: n_type, doctor, rowid, entryType, _repdate and dcr_no. rowid is the
		// _id of the visit row in the doctor or other table.
		extras = getIntent().getExtras();

		txt_doc = (TextView) findViewById(R.id.txt_doctor);
		txt_code = (TextView) findViewById(R.id.txt_doc_code);
		et_time = (EditText) findViewById(R.id.et_time);
		et_pob = (EditText) findViewById(R.id.et_pob);
		et_note = (EditText) findViewById(R.id.et_note);
		TextView tv_doc_other = (TextView) findViewById(R.id.tv_doc_other);
		TextView tv_doc_other_code = (TextView) findViewById(R.id.tv_doc_other_code);
		View txtDocWise = findViewById(R.id.txt_docwise);
		txt_clinicNote = (TextView) findViewById(R.id.txt_clinicnote);
		workWithFrame = (FrameLayout) findViewById(R.id.frame);
		// Keeps the soft keyboard hidden when the screen opens, even though edit fields are
		// present.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		String str_doctor = "";

		// n_type "1" selects the doctor tables; any other value selects the Elearn_Other and
		// Elearn_Dcr_other tables.
		if (extras.getString("n_type").equalsIgnoreCase("1")) {
			// Looks up the contact name by code, then the report number stored on this visit row.
			// Only the first returned value is used.
			str_doctor = mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '" + extras.getString("doctor") + "'", BaseColumns._ID)[0];
			dcr_no = mDb.getUserData("Elearn_Dcr_Doctor", "n_dwr_no", "_id = " + extras.getString("rowid"), BaseColumns._ID)[0];
			doc_other_data = mDb.getRowData("Elearn_Dcr_Doctor", new String[] { "n_pob", "c_item_note", "c_time" }, "_id = " + extras.getString("rowid"), BaseColumns._ID);
			try {
				// If the label lookup throws, fixed doctor labels are shown instead.
				tv_doc_other.setText(MyApplication.dscaType("doctor") + " Name");
				tv_doc_other_code.setText(MyApplication.dscaType("doctor") + " Code");
			} catch (Exception e) {
				tv_doc_other.setText("Doctor Name:");
				tv_doc_other_code.setText("Doctor Code:");
			}
		} else {
			str_doctor = mDb.getUserData("Elearn_Other", "c_name", "c_code = '" + extras.getString("doctor") + "'", BaseColumns._ID)[0];
			dcr_no = mDb.getUserData("Elearn_Dcr_other", "n_dwr_no", "_id = " + extras.getString("rowid"), BaseColumns._ID)[0];
			doc_other_data = mDb.getRowData("Elearn_Dcr_other", new String[] { "n_pob", "c_item_note", "c_time" }, "_id = " + extras.getString("rowid"), BaseColumns._ID);
			try {
				tv_doc_other.setText(MyApplication.dscaType("others") + " Name");
				tv_doc_other_code.setText(MyApplication.dscaType("others") + " Code");
			} catch (Exception e) {
				tv_doc_other.setText("Doctor Name:");
				tv_doc_other_code.setText("Doctor Code:");
			}
		}

		// Both the work place and the report date come from the report header that matches the
		// visit's report number.
		subarea = mDb.getUserData("Elearn_Dcr", "c_place_of_work", "n_dwr_no = " + dcr_no, BaseColumns._ID)[0];
		repdate = mDb.getUserData("Elearn_Dcr", "d_rep_date", "n_dwr_no = " + dcr_no, BaseColumns._ID)[0];

		txt_doc.setText(str_doctor);
		txt_code.setText(extras.getString("doctor"));
		// Prefills the edit fields with the saved values, so saving without edits writes them back
		// unchanged.
		et_time.setText(doc_other_data[2]);
		et_note.setText(doc_other_data[1]);
		et_pob.setText(doc_other_data[0]);

		lv_product = (ListView) findViewById(R.id.lv_product);
		lv_sample = (ListView) findViewById(R.id.lv_sample);
		lv_docwise_workwith = (ListView) findViewById(R.id.lv_docwise_workwith);

		btn_save = (Button) findViewById(R.id.btn_save);

		// Construction order matters: WorkWith sets dcr_workwith, which the Product and Sample
		// constructors read in the mcr case.
		workWith = new WorkWith(this);
		productAdapter = new Product(this);
		sample = new Sample(this);

		lv_product.setAdapter(productAdapter);
		lv_sample.setAdapter(sample);
		lv_docwise_workwith.setAdapter(workWith);

		// A company status of "0" hides the whole work-with tab, including its list, label,
		// indicator and frame, and relabels the clinic note field.
		if (pref.getString("n_company_status", "1").equalsIgnoreCase("0")) {
			txt_clinicNote.setText("Note");
			lv_docwise_workwith.setVisibility(View.GONE);
			txtDocWise.setVisibility(View.GONE);

			viewWorkedWithSelector.setVisibility(View.GONE);
			workWithFrame.setVisibility(View.GONE);
		}

		// In the mcr case (fstype not "1" and entryType "mcr") the work-with tab is hidden and the
		// n_mcr_oe setting is checked. Otherwise n_doc_oe is checked. When the setting is "1", POB
		// is computed from order lines and locked.
		if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {
			lv_docwise_workwith.setVisibility(View.GONE);
			viewWorkedWithSelector.setVisibility(View.GONE);
			txtDocWise.setVisibility(View.GONE);
			workWithFrame.setVisibility(View.GONE);

			if (mDb.getUserData("Elearn_UserInfo", "n_mcr_oe", "_id = 1", BaseColumns._ID)[0].equalsIgnoreCase("1")) {
				setPobValue();
				et_pob.setEnabled(false);
			}
		} else {
			if (mDb.getUserData("Elearn_UserInfo", "n_doc_oe", "_id = 1", BaseColumns._ID)[0].equalsIgnoreCase("1")) {
				setPobValue();
				et_pob.setEnabled(false);
			}
		}

		// Consumes key-down events for apostrophe, semicolon and numpad minus, so hardware keys
		// cannot type those characters into the note.
		et_note.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_APOSTROPHE || keyCode == KeyEvent.KEYCODE_SEMICOLON || keyCode == KeyEvent.KEYCODE_NUMPAD_SUBTRACT);
			}
		});

		// Saves only the note (trimmed), POB and time. Product ticks and sample quantities were
		// already written as they changed.
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (extras.getString("n_type").equalsIgnoreCase("1")) {
					// Updates the visit row itself, which is selected by rowid.
					mDb.updateAnyData("Elearn_Dcr_Doctor", new String[] { "c_item_note", "n_pob", "c_time" }, new String[] { et_note.getText().toString().trim(), et_pob.getText().toString(), et_time.getText().toString() }, "_id = " + extras.getString("rowid"));
					// Resets b_flag to "false" on every row of the report date. In the doctor
					// table this uses the date alone; in the related tables it uses the date with
					// n_type '1'.
					mDb.updateDataWithClause("Elearn_Dcr_Doctor", new String[] { "b_flag" }, new String[] { "false" }, "d_date = '" + extras.getString("_repdate") + "'");
					mDb.updateDataWithClause("Elearn_Dcr_visit", new String[] { "b_flag" }, new String[] { "false" }, "d_date = '" + extras.getString("_repdate") + "' and n_type = '1'");
					mDb.updateDataWithClause("Elearn_Dwr", new String[] { "b_flag" }, new String[] { "false" }, "d_date = '" + extras.getString("_repdate") + "' and n_type = '1'");
					mDb.updateDataWithClause("Elearn_dwr_slide", new String[] { "b_flag" }, new String[] { "false" }, "d_slide_date = '" + extras.getString("_repdate") + "' and n_type = '1'");
					mDb.updateDataWithClause("Elearn_item_note", new String[] { "b_flag" }, new String[] { "false" }, "d_date = '" + extras.getString("_repdate") + "' and n_type = '1'");
					mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", new String[] { "b_flag" }, new String[] { "false" }, "d_date = '" + extras.getString("_repdate") + "' and n_type = '1'");
					mDb.updateDataWithClause("Elearn_dcr_samples", new String[] { "b_flag" }, new String[] { "false" }, "d_date = '" + extras.getString("_repdate") + "' and n_type = '1'");
				} else {
					// The same steps as the doctor branch, against Elearn_Dcr_other and with
					// n_type '2' in the related tables.
					mDb.updateAnyData("Elearn_Dcr_other", new String[] { "c_item_note", "n_pob", "c_time" }, new String[] { et_note.getText().toString().trim(), et_pob.getText().toString(), et_time.getText().toString() }, "_id = " + extras.getString("rowid"));
					mDb.updateDataWithClause("Elearn_Dcr_other", new String[] { "b_flag" }, new String[] { "false" }, "d_date = '" + extras.getString("_repdate") + "'");
					mDb.updateDataWithClause("Elearn_Dcr_visit", new String[] { "b_flag" }, new String[] { "false" }, "d_date = '" + extras.getString("_repdate") + "' and n_type = '2'");
					mDb.updateDataWithClause("Elearn_Dwr", new String[] { "b_flag" }, new String[] { "false" }, "d_date = '" + extras.getString("_repdate") + "' and n_type = '2'");
					mDb.updateDataWithClause("Elearn_dwr_slide", new String[] { "b_flag" }, new String[] { "false" }, "d_slide_date = '" + extras.getString("_repdate") + "' and n_type = '2'");
					mDb.updateDataWithClause("Elearn_item_note", new String[] { "b_flag" }, new String[] { "false" }, "d_date = '" + extras.getString("_repdate") + "' and n_type = '2'");
					mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", new String[] { "b_flag" }, new String[] { "false" }, "d_date = '" + extras.getString("_repdate") + "' and n_type = '2'");
					mDb.updateDataWithClause("Elearn_dcr_samples", new String[] { "b_flag" }, new String[] { "false" }, "d_date = '" + extras.getString("_repdate") + "' and n_type = '2'");
				}
				// The screen closes only after all updates have run. The result stays as set
				// earlier, 1 unless onActivityResult changed it.
				Toast.makeText(ProductSelectionActivity.this, "Details Saved.", Toast.LENGTH_SHORT).show();
				ProductSelectionActivity.this.finish();
			}
		});

		// Each tab label shows its own list and hides the other two. Indicators use INVISIBLE so
		// the tab bar keeps its layout, while the lists use GONE.
		txtProductSelector.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lv_sample.setVisibility(View.GONE);
				lv_product.setVisibility(View.VISIBLE);
				workWithFrame.setVisibility(View.GONE);
				viewProductSelector.setVisibility(View.VISIBLE);
				viewSampleSelector.setVisibility(View.INVISIBLE);
				viewWorkedWithSelector.setVisibility(View.INVISIBLE);
			}
		});

		txtSampleSelector.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lv_sample.setVisibility(View.VISIBLE);
				lv_product.setVisibility(View.GONE);
				workWithFrame.setVisibility(View.GONE);
				viewProductSelector.setVisibility(View.INVISIBLE);
				viewSampleSelector.setVisibility(View.VISIBLE);
				viewWorkedWithSelector.setVisibility(View.INVISIBLE);
			}
		});

		// Shows the work-with frame. This label is hidden when company status is "0" or in the mcr
		// case, so then the tab cannot be reached.
		txtDocWise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lv_sample.setVisibility(View.GONE);
				lv_product.setVisibility(View.GONE);
				workWithFrame.setVisibility(View.VISIBLE);
				viewProductSelector.setVisibility(View.INVISIBLE);
				viewSampleSelector.setVisibility(View.INVISIBLE);
				viewWorkedWithSelector.setVisibility(View.VISIBLE);
			}
		});
	}

	// Any touch or key restarts the session timeout: a running countdown is cancelled first, then
	// sessionTout is called in both branches.
	@Override
	public void onUserInteraction() {
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(this);
		} else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(this);
		}
	}

	// Shows a single-choice message alert with the given text. Both button callbacks do nothing
	// here.
	public void isEmpty(String err_msg) {
		CustomAlert editPopUp = new CustomAlert(this);
		editPopUp.singleChoiceAlert("Message", err_msg, false);
		editPopUp.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onCancelClickListener() {
			}

			@Override
			public void onOkClickListener() {
			}
		});
	}

	// Result 13 from the role dialog is passed up to this screen's caller and closes it. Any other
	// result redraws the product list so the role icons are read again from the database.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 13) {
			setResult(resultCode);
			finish();
		} else {
			productAdapter.notifyDataSetChanged();
		}
	}

	// Adapter for the product tab. It loads product names, codes and group flags once in its
	// constructor, and in getView reads each row's tick and role state from the database.
	@SuppressLint("ViewHolder")
	@SuppressWarnings("deprecation")
	public class Product extends BaseAdapter {
		Context mContext;
		LayoutInflater inflator;

		/**
		 * Picks one of four product queries by two tests: the mcr case, and N_CORE_PRODUCT_FLAG
		 * from Elearn_UserInfo. Each query is run once per column, giving index-matched name, code
		 * and flag arrays.
		 */
		public Product(Context context) {
			mContext = context;
			inflator = getLayoutInflater();
			Log.e("Product", "Product()");
			if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {

				// Only the first row's first column of the flag query is used.
				String corePro = mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo").get(0)[0].toString();
				if (corePro.equalsIgnoreCase("1")) {
					// Core products only: the codes mapped to this doctor for the user's fscode or
					// the first work-with code, where the report date falls between d_from_date
					// and d_to_date. All rows get flag 'A'.
					String p = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('" + pref.getString("fscode", "n.a") + "', '" + dcr_workwith[0] + "') AND C_DOC_CODE = '"
							+ extras.getString("doctor") + "' and '" + repdate + "' BETWEEN d_from_date AND d_to_date ORDER BY FLAG, N_PRIORITY, C_NAME ";
					products = mDb.rawQuery_(p, "C_NAME");
					products_code = mDb.rawQuery_(p, "C_CODE");
					flag = mDb.rawQuery_(p, "FLAG");

				} else {
					List fsType;
					// Reads N_TYPE for the user's code and the first work-with code. The C group's
					// IN list uses the first two results, or the first one twice if only one row
					// comes back, for example rows "2","3" give IN (2,3).
					String strVal = "SELECT N_TYPE FROM Elearn_WorkWith WHERE C_CODE IN ('" + pref.getString("fscode", "n.a") + "','" + dcr_workwith[0] + "')";
					fsType = mDb.getData(strVal);
					Log.e("DEV", fsType.size() + "");
					// Unites three groups. A holds products mapped to the doctor in date range. B
					// holds other products of this doctor outside that set, with priority '0'. C
					// holds products whose C_FSTYPE matches the types read above. Ordering by FLAG
					// puts A rows first.
					String p = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('" + pref.getString("fscode", "n.a") + "', '" + dcr_workwith[0] + "') AND C_DOC_CODE = '"
							+ extras.getString("doctor") + "' and '" + repdate + "' BETWEEN d_from_date AND d_to_date "
							+ "UNION SELECT DISTINCT C_CODE, C_NAME, 'B' FLAG, '0' N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE  IN ('" + pref.getString("fscode", "n.a") + "', '" + dcr_workwith[0]
							+ "') AND C_CODE NOT IN  (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('" + pref.getString("fscode", "n.a") + "', '" + dcr_workwith[0] + "') AND C_DOC_CODE = '"
							+ extras.getString("doctor") + "' and '" + repdate + "' BETWEEN d_from_date AND d_to_date)"
							+ "AND C_DOC_CODE = '" + extras.getString("doctor") + "' UNION SELECT DISTINCT C_CODE, C_NAME, 'C' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('"
							+ pref.getString("fscode", "n.a") + "', '" + dcr_workwith[0] + "') AND C_FSTYPE " + "IN (" + ((String[]) fsType.get(0))[0].toString() + "," + ((String[]) fsType.get(fsType.size() > 1 ? 1 : 0))[0].toString() + ")"
							+ "ORDER BY FLAG, N_PRIORITY, C_NAME";
					Log.e("ProductSelectionSQL", "-" + p);
					products = mDb.rawQuery_(p, "C_NAME");
					products_code = mDb.rawQuery_(p, "C_CODE");
					flag = mDb.rawQuery_(p, "FLAG");
				}
			} else {
				// Outside the mcr case, only the user's own fscode is used.
				String corePro = mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo").get(0)[0].toString();
				if (corePro.equalsIgnoreCase("1")) {
					String p = "SELECT DISTINCT C_NAME FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " + "AND C_DOC_CODE = '" + extras.getString("doctor") + "' and '" + repdate
							+ "' BETWEEN d_from_date AND d_to_date ORDER BY C_NAME ";
					// Core case: doctor-mapped products in date range, all flagged 'A'.
					String p1 = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " + "AND C_DOC_CODE = '" + extras.getString("doctor")
							+ "' and '" + repdate + "' BETWEEN d_from_date AND d_to_date ORDER BY FLAG, N_PRIORITY, C_NAME ";
					Log.i("SQL", p1 + "");
					products = mDb.rawQuery_(p1, "C_NAME");
					products_code = mDb.rawQuery_(p1, "C_CODE");
					flag = mDb.rawQuery_(p1, "FLAG");
					Log.i("SQL2", products.length + "");
				} else {
					// Non-core case: A rows are doctor-mapped products in date range. B rows are
					// the user's other products outside that set, with priority '0'. The same
					// query text is repeated for names, codes and flags.
					products = mDb.rawQuery("SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " + "AND C_DOC_CODE = '"
							+ extras.getString("doctor") + "' and '" + repdate + "' BETWEEN d_from_date AND d_to_date " + "UNION SELECT DISTINCT C_CODE, C_NAME, 'B' FLAG, '0' N_PRIORITY " + "FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
							+ pref.getString("fscode", "n.a") + "' AND C_CODE NOT IN  " + "(SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND C_DOC_CODE = '"
							+ extras.getString("doctor") + "' and '" + repdate + "' BETWEEN d_from_date AND d_to_date) " + "ORDER BY FLAG, N_PRIORITY, C_NAME", "C_NAME");

					products_code = mDb.rawQuery("SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " + "AND C_DOC_CODE = '"
							+ extras.getString("doctor") + "' and '" + repdate + "' BETWEEN d_from_date AND d_to_date " + "UNION SELECT DISTINCT C_CODE, C_NAME, 'B' FLAG, '0' N_PRIORITY "
							+ "FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND C_CODE NOT IN  " + "(SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
							+ pref.getString("fscode", "n.a") + "' AND C_DOC_CODE = '" + extras.getString("doctor") + "' and '" + repdate + "' BETWEEN d_from_date AND d_to_date) "
							+ "ORDER BY FLAG, N_PRIORITY, C_NAME", "C_CODE");

					flag = mDb.rawQuery("SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " + "AND C_DOC_CODE = '"
							+ extras.getString("doctor") + "' and '" + repdate + "' BETWEEN d_from_date AND d_to_date " + "UNION SELECT DISTINCT C_CODE, C_NAME, 'B' FLAG, '0' N_PRIORITY "
							+ "FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND C_CODE NOT IN  " + "(SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
							+ pref.getString("fscode", "n.a") + "' AND C_DOC_CODE = '" + extras.getString("doctor") + "' and '" + repdate + "' BETWEEN d_from_date AND d_to_date) "
							+ "ORDER BY FLAG, N_PRIORITY, C_NAME", "FLAG");
				}
			}

			// Every product starts unticked. The real tick is taken from Elearn_Dcr_visit when
			// each row is drawn.
			pro_state = new boolean[products_code.length];
			for (int i = 0; i < products_code.length; i++) {
				pro_state[i] = false;
			}
			Log.e("products_code ", "products_code.length " + products_code.length);
		}

		/**
		 * One row per product code.
		 */
		@Override
		public int getCount() {
			return products_code.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Builds one product row: its name, a grey highlight for group A, a tick if a visit record
		 * exists for this code, and one role icon chosen from Elearn_doc_prescribe.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = inflator.inflate(R.layout.lvproduct_mob, null);
			// These buttons are stored in activity fields that are overwritten on every call.
			// Listeners inside this method work through the view id and the captured position, not
			// through these fields.
			imbEdit = (ImageButton) v.findViewById(R.id.imbEdit);
			final CheckBox chk = (CheckBox) v.findViewById(R.id.chk);
			imb_pres = (ImageButton) v.findViewById(R.id.imb_pres);
			imb_nonpres = (ImageButton) v.findViewById(R.id.imb_nonpres);
			imb_convert = (ImageButton) v.findViewById(R.id.imb_convert);
			imb_other = (ImageButton) v.findViewById(R.id.imb_others);
			imb_none = (ImageButton) v.findViewById(R.id.imb_none);

			// Applies pro_state first. The database check below then overrides it for this row.
			chk.setText(products[position]);
			if (pro_state[position]) {
				chk.setChecked(true);
				chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
			} else {
				chk.setChecked(false);
				chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
			}

			// Counts Elearn_Dcr_visit rows with this product code for the visit and type. If the
			// lookup throws, num stays 0 and the row shows unticked.
			int num = 0;
			try {
				String[] pro_code = mDb.getUserData("Elearn_Dcr_visit", "c_pdt_code", "n_dwr_no = '" + extras.getString("rowid") + "'AND n_type = '" + extras.getString("n_type") + "' AND c_pdt_code = '"
						+ products_code[position] + "'", BaseColumns._ID);
				num = pro_code.length;
			} catch (Exception e) {
			}

			// Group 'A' rows get a fixed background colour. Other groups keep the layout default.
			if (flag[position].equalsIgnoreCase("A")) {
				chk.setBackgroundColor(Color.parseColor("#E3E3E3"));
			}

			// The tick is set before the listener is attached, so loading saved state does not
			// trigger an insert or delete.
			if (num > 0) {
				chk.setChecked(true);
				chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
			} else {
				chk.setChecked(false);
				chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
			}

			// Role code for this doctor and product. It defaults to "0" if the lookup throws,
			// which leads to the "none" icon.
			String status = "0";
			try {
				status = mDb.getUserData("Elearn_doc_prescribe", "c_pref_code", "c_doc_code = '" + extras.getString("doctor") + "' and c_itemcode = '" + products_code[position] + "'", BaseColumns._ID)[0];
			} catch (Exception e) {
			}

			// Codes "1" to "4" each show exactly one matching icon; any other code shows imb_none.
			if (status.equalsIgnoreCase("1")) {
				imb_pres.setVisibility(View.VISIBLE);
				imb_nonpres.setVisibility(View.INVISIBLE);
				imb_convert.setVisibility(View.INVISIBLE);
				imb_other.setVisibility(View.INVISIBLE);
				imb_none.setVisibility(View.INVISIBLE);
			} else if (status.equalsIgnoreCase("2")) {
				imb_pres.setVisibility(View.INVISIBLE);
				imb_nonpres.setVisibility(View.VISIBLE);
				imb_convert.setVisibility(View.INVISIBLE);
				imb_other.setVisibility(View.INVISIBLE);
				imb_none.setVisibility(View.INVISIBLE);
			} else if (status.equalsIgnoreCase("3")) {
				imb_pres.setVisibility(View.INVISIBLE);
				imb_nonpres.setVisibility(View.INVISIBLE);
				imb_convert.setVisibility(View.VISIBLE);
				imb_other.setVisibility(View.INVISIBLE);
				imb_none.setVisibility(View.INVISIBLE);
			} else if (status.equalsIgnoreCase("4")) {
				imb_pres.setVisibility(View.INVISIBLE);
				imb_nonpres.setVisibility(View.INVISIBLE);
				imb_convert.setVisibility(View.INVISIBLE);
				imb_other.setVisibility(View.VISIBLE);
				imb_none.setVisibility(View.INVISIBLE);
			} else {
				imb_pres.setVisibility(View.INVISIBLE);
				imb_nonpres.setVisibility(View.INVISIBLE);
				imb_convert.setVisibility(View.INVISIBLE);
				imb_other.setVisibility(View.INVISIBLE);
				imb_none.setVisibility(View.VISIBLE);
			}

			// Ticking inserts a visit record and removes any pending deletion record for the same
			// product. Unticking goes through insertDelData, which may log a deletion before
			// removing the record.
			chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						pro_state[position] = true;
						// Writes six columns with send status "not sent". The first argument
						// equals the number of columns passed.
						mDb.insertData(6, new String[] { "n_dwr_no", "c_pdt_code", "n_type", "d_date", "b_flag", "n_send_status" }, new String[] { extras.getString("rowid"), products_code[position],
								extras.getString("n_type"), extras.getString("_repdate"), "false", "not sent" }, "Elearn_Dcr_visit");
						mDb.deleteData("Elearn_del_do_data", "n_dwr_no = '" + extras.getString("rowid") + "' and c_pdt_code = '" + products_code[position] + "' and n_type = " + extras.getString("n_type"));
					} else {
						pro_state[position] = false;
						insertDelData(products_code[position], "");

					}
				}
			});

			// All five role icons and the edit button open the same role dialog. This only happens
			// for doctor visits (n_type "1") whose product is ticked; an unticked product shows a
			// message instead.
			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.imb_pres:
					case R.id.imb_nonpres:
					case R.id.imb_convert:
					case R.id.imb_others:
					case R.id.imb_none:
					case R.id.imbEdit:
						if (extras.getString("n_type").equalsIgnoreCase("1")) {
							if (chk.isChecked()) {
								Intent in = new Intent(ProductSelectionActivity.this, DoctorRoleDialog.class);
								in.putExtra("doc_code", extras.getString("doctor"));
								in.putExtra("item_code", products_code[position]);
								in.putExtra("dcr_no", extras.getString("dcr_no"));
								in.putExtra("n_type", extras.getString("n_type"));
								// Request code 5. The dialog's result comes back through
								// onActivityResult.
								startActivityForResult(in, 5);
							} else {
								ProductSelectionActivity.this.isEmpty("Please select the product to change the role");
							}
						}
						break;
					}
				}
			};
			// In the mcr case the role icons are disabled and the edit button is hidden, so no
			// role change can start from this list.
			if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {
				imb_pres.setEnabled(false);
				imb_nonpres.setEnabled(false);
				imb_convert.setEnabled(false);
				imb_other.setEnabled(false);
				imb_none.setEnabled(false);
				imbEdit.setVisibility(View.GONE);
			} else {
				imb_pres.setOnClickListener(onClickListener);
				imb_nonpres.setOnClickListener(onClickListener);
				imb_convert.setOnClickListener(onClickListener);
				imb_other.setOnClickListener(onClickListener);
				imb_none.setOnClickListener(onClickListener);
				imbEdit.setOnClickListener(onClickListener);
			}

			return v;
		}

	}

	// Adapter for the work-with tab. It lists the colleague codes attached to this visit and
	// writes each tick straight to n_status.
	@SuppressLint("ViewHolder")
	public class WorkWith extends BaseAdapter {
		Context mContext;
		LayoutInflater inflator;
		String doc_workwith[], dcr_workwith_name[];

		public WorkWith(Context context) {
			mContext = context;
			inflator = getLayoutInflater();
			// Loads the codes for this visit row and type. Product and Sample read dcr_workwith[0]
			// in the mcr case, so this must run before their constructors.
			dcr_workwith = mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "c_code", "n_dwr_no = '" + extras.getString("rowid") + "' and n_type = " + extras.getString("n_type"), BaseColumns._ID);
		}

		@Override
		public int getCount() {
			return dcr_workwith.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Shows the colleague's name from Elearn_WorkWith, ticked when the stored n_status is "1".
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = inflator.inflate(R.layout.lvworkwith_mob, null);
			final CheckBox chk = (CheckBox) v.findViewById(R.id.chk);
			try {
				// If either lookup throws, the catch hides the checkbox, leaving an empty row.
				chk.setText(mDb.getUserData("Elearn_WorkWith", "c_name", "c_code = '" + dcr_workwith[position] + "'", BaseColumns._ID)[0]);
				String worktype = mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "n_status", "n_dwr_no = '" + extras.getString("rowid") + "' and c_code = '" + dcr_workwith[position] + "' and n_type = "
						+ extras.getString("n_type"), BaseColumns._ID)[0];
				// The tick is set before the listener is attached, so loading does not write back
				// to the database.
				if (worktype.equalsIgnoreCase("1"))
					chk.setChecked(true);
				else
					chk.setChecked(false);

				// Writes n_status "1" or "0" for this visit, code and type as soon as the tick
				// changes.
				chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if (chk.isChecked())
							mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[] { "n_status" }, new String[] { "1" }, "n_dwr_no = '" + extras.getString("rowid") + "' and c_code = '"
									+ dcr_workwith[position] + "' and n_type = " + extras.getString("n_type"));
						else
							mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[] { "n_status" }, new String[] { "0" }, "n_dwr_no = '" + extras.getString("rowid") + "' and c_code = '"
									+ dcr_workwith[position] + "' and n_type = " + extras.getString("n_type"));
					}
				});
			} catch (Exception e) {
				chk.setVisibility(View.GONE);
			}
			return v;
		}
	}

	// Adapter for the sample tab. It shows three sections, samples, promotions and gifts, each
	// under a header row, with a quantity field that saves on every edit.
	@SuppressLint("ViewHolder")
	@SuppressWarnings("deprecation")
	public class Sample extends BaseAdapter {
		Context mContext;
		LayoutInflater inflator;
		String samps[], promo[], gift[];
		int pos;

		/**
		 * Builds samples (names) and then samples_code (codes), each in the order samples,
		 * promotions, gifts. After this, samps, promo and gift hold the codes, and their lengths
		 * mark the section boundaries in getView.
		 */
		public Sample(Context context) {
			mContext = context;
			Log.e("Sample", "Sample getView");
			inflator = getLayoutInflater();
			// In the mcr case, items from either the first work-with code or the user's own fscode
			// are included, ordered by _ID. Otherwise only the user's own fscode is used.
			if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {
				String giftQuery = "SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM Elearn_samples WHERE N_TYPE = 4 AND (C_FSCODE = '" + dcr_workwith[0] + "' OR C_FSCODE = '" + pref.getString("fscode", "n.a")
						+ "') ORDER BY _ID";
				gift = mDb.rawQuery(giftQuery, "c_item_name");
				String promoQuery = "SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM Elearn_samples WHERE N_TYPE = 3 AND (C_FSCODE = '" + dcr_workwith[0] + "' OR C_FSCODE = '" + pref.getString("fscode", "n.a")
						+ "') ORDER BY _ID";
				promo = mDb.rawQuery(promoQuery, "c_item_name");
				String sampleQuery = "SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM Elearn_samples WHERE N_TYPE = 2 AND (C_FSCODE = '" + dcr_workwith[0] + "' OR C_FSCODE = '" + pref.getString("fscode", "n.a")
						+ "') ORDER BY _ID";
				samps = mDb.rawQuery(sampleQuery, "c_item_name");

			} else {

				gift = mDb.getUserData("Elearn_samples", "c_item_name", "n_type = 4 and c_fscode = '" + pref.getString("fscode", "n.a") + "'", BaseColumns._ID);
				promo = mDb.getUserData("Elearn_samples", "c_item_name", "n_type = 3 and c_fscode = '" + pref.getString("fscode", "n.a") + "'", BaseColumns._ID);
				samps = mDb.getUserData("Elearn_samples", "c_item_name", "n_type = 2 and c_fscode = '" + pref.getString("fscode", "n.a") + "'", BaseColumns._ID);
			}

			// Both arrays are sized from the name arrays' lengths, taken before samps, promo and
			// gift are reloaded with codes.
			samples = new String[gift.length + promo.length + samps.length];
			samples_code = new String[gift.length + promo.length + samps.length];

			// Copies names as samples first, then promotions, then gifts, matching the section
			// order in getView.
			System.arraycopy(samps, 0, samples, 0, samps.length);
			System.arraycopy(promo, 0, samples, samps.length, promo.length);
			System.arraycopy(gift, 0, samples, promo.length + samps.length, gift.length);

			if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && extras.getString("entryType").equalsIgnoreCase("mcr")) {
				String giftCodeQuery = "SELECT DISTINCT C_ITEM_CODE FROM Elearn_samples WHERE N_TYPE = 4 AND (C_FSCODE = '" + dcr_workwith[0] + "' OR C_FSCODE = '" + pref.getString("fscode", "n.a")
						+ "') ORDER BY _ID";
				gift = mDb.rawQuery(giftCodeQuery, "c_item_code");
				String promoCodeQuery = "SELECT DISTINCT C_ITEM_CODE FROM Elearn_samples WHERE N_TYPE = 3 AND (C_FSCODE = '" + dcr_workwith[0] + "' OR C_FSCODE = '" + pref.getString("fscode", "n.a")
						+ "') ORDER BY _ID";
				promo = mDb.rawQuery(promoCodeQuery, "c_item_code");
				String sampleCodeQuery = "SELECT DISTINCT C_ITEM_CODE FROM Elearn_samples WHERE N_TYPE = 2 AND (C_FSCODE = '" + dcr_workwith[0] + "' OR C_FSCODE = '" + pref.getString("fscode", "n.a")
						+ "') ORDER BY _ID";
				samps = mDb.rawQuery(sampleCodeQuery, "c_item_code");

			} else {
				gift = mDb.getUserData("Elearn_samples", "c_item_code", "n_type = 4 and c_fscode = '" + pref.getString("fscode", "n.a") + "'", BaseColumns._ID);
				promo = mDb.getUserData("Elearn_samples", "c_item_code", "n_type = 3 and c_fscode = '" + pref.getString("fscode", "n.a") + "'", BaseColumns._ID);
				samps = mDb.getUserData("Elearn_samples", "c_item_code", "n_type = 2 and c_fscode = '" + pref.getString("fscode", "n.a") + "'", BaseColumns._ID);
			}

			// Copies codes in the same section order, so samples_code[i] pairs with samples[i].
			System.arraycopy(samps, 0, samples_code, 0, samps.length);
			System.arraycopy(promo, 0, samples_code, samps.length, promo.length);
			System.arraycopy(gift, 0, samples_code, promo.length + samps.length, gift.length);
		}

		/**
		 * Adds three header rows when there is at least one item. With no items the list is empty
		 * and no headers appear.
		 */
		@Override
		public int getCount() {
			if (samples_code.length > 0)
				return samples_code.length + 3;
			else
				return samples_code.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		/**
		 * Returns the list position as the row id.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Maps a list position to a header or to an item, skipping one header per earlier section.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = inflator.inflate(R.layout.lvsamplelist_mob, null);
			TextView sample_product = (TextView) v.findViewById(R.id.sample_product);
			final EditText et_qty = (EditText) v.findViewById(R.id.sample_qty);

			// Header positions are 0, samps.length+1 and samps.length+promo.length+2. With 2
			// samples, 1 promotion and 2 gifts, the headers sit at 0, 3 and 5, and the items at
			// 1-2, 4 and 6-7.
			if (position == 0) {
				et_qty.setVisibility(View.GONE);
				sample_product.setText("Samples");
				v.setBackgroundColor(getResources().getColor(R.color.layoutBackground));
			} else if (position == (samps.length + 1)) {
				et_qty.setVisibility(View.GONE);
				sample_product.setText("Promotions");
				v.setBackgroundColor(getResources().getColor(R.color.layoutBackground));
			} else if (position == (samps.length + promo.length + 2)) {
				et_qty.setVisibility(View.GONE);
				sample_product.setText("Gifts");
				v.setBackgroundColor(getResources().getColor(R.color.layoutBackground));
			} else {

				// The item index is the position minus the number of headers above it: minus 1 in
				// samples, 2 in promotions and 3 in gifts. For example, position 4 maps to index
				// 2.
				if (position <= samps.length) {
					pos = position - 1;
					sample_product.setText(samples[position - 1]);
				} else if (position <= samps.length + promo.length + 1) {
					pos = position - 2;
					sample_product.setText(samples[position - 2]);
				} else {
					pos = position - 3;
					sample_product.setText(samples[position - 3]);
				}

				// Prefills the saved quantity for this code, with a null quantity shown as 0. If
				// no row exists or the lookup throws, the field stays empty.
				try {
					if (position <= samps.length)
						et_qty.setText(mDb.rawQuery("SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = '" + extras.getString("rowid") + "' and c_smple_code = '" + samples_code[position - 1]
								+ "' and n_type = '" + extras.getString("n_type") + "'", "column")[0]);
					else if (position <= samps.length + promo.length + 1)
						et_qty.setText(mDb.rawQuery("SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = '" + extras.getString("rowid") + "' and c_smple_code = '" + samples_code[position - 2]
								+ "' and n_type = '" + extras.getString("n_type") + "'", "column")[0]);
					else
						et_qty.setText(mDb.rawQuery("SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = '" + extras.getString("rowid") + "' and c_smple_code = '" + samples_code[position - 3]
								+ "' and n_type = '" + extras.getString("n_type") + "'", "column")[0]);

				} catch (Exception e) {
				}

				// Lets digit keys through, as well as back, enter and delete. Every other key is
				// consumed on both down and up.
				et_qty.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_3 || keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5
								|| keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7 || keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_9 || keyCode == KeyEvent.KEYCODE_0))
							return false;
						return !(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DEL);
					}
				});

				// Added after the prefill, so loading a saved quantity does not write back to the
				// database.
				et_qty.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// A non-empty quantity updates or creates the visit record. An empty field
						// removes the record through insertDelData.
						if (et_qty.getText().toString().length() > 0) {
							String code = "";
							if (position <= samps.length)
								code = samples_code[position - 1];
							else if (position <= samps.length + promo.length + 1)
								code = samples_code[position - 2];
							else
								code = samples_code[position - 3];

							// The code is derived again from the captured position, using the same
							// mapping as the label above.
							long insert = mDb.updateDataWithClause("Elearn_Dcr_visit", new String[] { "c_qty", "b_flag" }, new String[] { et_qty.getText().toString(), "false" }, "n_dwr_no = '"
									+ extras.getString("rowid") + "' and c_smple_code = '" + code + "' and n_type = '" + extras.getString("n_type") + "'");

							// When the update changes no rows, a new seven-column record is
							// inserted with send status "not sent".
							if (insert <= 0) {
								mDb.insertData(7, new String[] { "n_dwr_no", "c_smple_code", "c_qty", "n_type", "d_date", "b_flag", "n_send_status" }, new String[] { extras.getString("rowid"),
										code, et_qty.getText().toString(), extras.getString("n_type"), extras.getString("_repdate"), "false", "not sent" }, "Elearn_Dcr_visit");
							}
							// Clears any pending deletion record for this sample, since it now has
							// a quantity again.
							mDb.deleteData("Elearn_del_do_data", "n_dwr_no = '" + extras.getString("rowid") + "' and c_smple_code = '" + code + "' and n_type = " + extras.getString("n_type"));
						} else {
							String code = "";
							if (position <= samps.length)
								code = samples_code[position - 1];
							else if (position <= samps.length + promo.length + 1)
								code = samples_code[position - 2];
							else
								code = samples_code[position - 3];
							insertDelData("", code);

						}
					}
				});
			}
			return v;
		}

	}

	// Ignores the back button, so the screen closes through save, through result 13, or through
	// exitApp in onResume.
	@Override
	public void onBackPressed() {
	}

	// Removes a product record (pro non-empty) or a sample record (pro empty, sam used) from
	// Elearn_Dcr_visit for this visit row and type.
	public void insertDelData(String pro, String sam) {
		String whrCls = "";
		if (pro.length() > 0)
			whrCls = "n_dwr_no = '" + extras.getString("rowid") + "' and c_pdt_code = '" + pro + "' and n_type = " + extras.getString("n_type");
		else
			whrCls = "n_dwr_no = '" + extras.getString("rowid") + "' and c_smple_code = '" + sam + "' and n_type = " + extras.getString("n_type");

		// Reads the send status of the first matching record. This lookup runs outside any try,
		// unlike the other lookups here.
		String nSendStatus = mDb.getUserData("Elearn_Dcr_visit", "n_send_status", whrCls, BaseColumns._ID)[0];
		// A deletion record is stored only for records whose status is "modified" or "sent".
		// Records still "not sent" are just deleted. The deletion record carries both codes, with
		// one of them empty.
		if (nSendStatus.equalsIgnoreCase("modified") || nSendStatus.equalsIgnoreCase("sent")) {
			mDb.insertData(5, new String[] { "n_dwr_no", "c_pdt_code", "c_smple_code", "n_type", "b_flag" },
					new String[] { extras.getString("rowid"), pro, sam, extras.getString("n_type"), "false" }, "Elearn_del_do_data");
		}
		// Deletes all matching visit records after the status check.
		mDb.deleteData("Elearn_Dcr_visit", whrCls);
	}

	// Cancels the timer that onPause starts. If a logout was flagged, exitApp runs and the GPS and
	// time checks are skipped.
	@Override
	protected void onResume() {
		super.onResume();

		MyApplication.timer.cancel();
		if (MyApplication.isLogout) {
			MyApplication.exitApp(this, this);
		} else {
			// When the location cannot be read, the settings alert is shown and the time check is
			// skipped.
			gpsTracker = new GPSTracker(this);
			if (!gpsTracker.canGetLocation()) {
				gpsTracker.showSettingsAlert();
			} else {
				// If the time setting changed, returns at once; otherwise the logout flag is
				// cleared.
				boolean isTimeChanged = MyApplication.isTimeSettingChanged(this, this);
				if (isTimeChanged) {
					return;
				} else {
					MyApplication.isLogout = false;
				}
			}
		}
	}

	// Starts MyApplication.timer while this screen is in the background. onResume cancels it
	// again.
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.timer.start();
	}

	// Fills the POB field with the total value of the order that matches this report and this
	// contact code.
	private void setPobValue() {
		try {
			// Picks the order for this report number whose stockist code is the contact code and
			// whose chemist code is null. A null order number reads as 0.
			String orderNo = mDb.getData("SELECT IFNULL(N_ORDERNO, 0) FROM ELEARN_FMCG_OE WHERE N_DWR_NO = '" + dcr_no + "' AND C_CHEM_CODE IS NULL AND C_STK_CODE = '" + extras.getString("doctor") + "'").get(0)[0];
			// Adds quantity times rate over the order's items, joined to the rate table by item
			// code. For example, 3 items at 10 plus 2 at 25 gives 80.
			String amount = mDb.getData("SELECT IFNULL(SUM(T1.N_QTY*T2.N_RATE), 0) FROM ELEARN_OE_ITEM T1 INNER JOIN ELEARN_DOC_ITEM_RATE T2 ON T1.C_ITEM_CODE = T2.C_CODE " + "WHERE N_ORDERNO = '" + orderNo
					+ "' GROUP BY T1.N_ORDERNO").get(0)[0];
			// If no row comes back, the indexing throws before this line, so the field keeps its
			// earlier value.
			et_pob.setText(amount);
		} catch (Exception e) {
			// Any failure is only printed, and POB stays as loaded from the visit row.
			e.printStackTrace();
		}
	}
}
