/*
 * Shows a form where one of four role check boxes, coded 1 to 4, is chosen for the doc code and
 * item code passed in the intent extras, each box with its own quantity field, and stores the
 * choice in two local tables. onCreate reads the stored code and quantity from
 * Elearn_doc_prescribe and the report date from Elearn_Dcr, pre-checks the matching box, then
 * attaches text watchers and a shared check listener that keep one role selected. The OK handler
 * upserts the selection into Elearn_doc_prescribe, keyed by doc and item, and
 * Elearn_dcr_doc_prescribe, keyed by report number, item, doc and n_type. It writes on every click
 * when the N_RoiFlag preference is "1" and otherwise only when the role or quantity changed.
 * pref_code, pref_qty and date are filled once in onCreate and read by that handler, while
 * onResume and onPause cancel and restart the app-wide timer around this screen.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

public class DoctorRoleDialog extends Activity {
	/**
	 * Role boxes in code order: radpres is 1, radnonpres 2, radconvert 3 and radothers 4, matching
	 * the c_pref_code values written on save.
	 */
	CheckBox radpres, radnonpres, radconvert, radothers;
	/**
	 * Quantity fields paired with the boxes in the same order; only the field of the checked box
	 * is saved as n_qty.
	 */
	EditText etQtyRx, etQtyNrx, etQtyConvert, etQtyOthers;
	Button btn_ok;
	/**
	 * The extras dcr_no, doc_code, item_code and n_type supply every where clause and every
	 * inserted key in this class.
	 */
	Bundle intentExtras;
	LocalDatabase mDb = MyApplication.mDb;
	/**
	 * d_rep_date of the report row for dcr_no, copied into d_date whenever a new
	 * Elearn_dcr_doc_prescribe row is inserted; it stays null if that lookup fails.
	 */
	String date;
	/**
	 * Stored role code and quantity for this doc and item as loaded in onCreate; "0" means no
	 * role, and it is also forced to "0" when any lookup fails.
	 */
	private String pref_code, pref_qty;
	/**
	 * "FSCODE" preferences; only N_RoiFlag is read, once per OK click.
	 */
	SharedPreferences pref;
	/**
	 * Rebuilt on every onResume to test whether a location can be obtained.
	 */
	GPSTracker gpsTracker;

	// Keeps the four role check boxes mutually exclusive
	CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only a box turning on does anything. Unchecking the other three re-enters this
			// method once per box, but each of those calls finds its box unchecked and does
			// nothing, so there is no loop. Unchecking the only checked box leaves none selected,
			// which the OK handler treats as clearing a stored role.
			switch (buttonView.getId()) {
			case R.id.rad_pres:
				if (radpres.isChecked()) {
					radnonpres.setChecked(false);
					radconvert.setChecked(false);
					radothers.setChecked(false);
				}
				break;
			case R.id.rad_nonpres:
				if (radnonpres.isChecked()) {
					radpres.setChecked(false);
					radconvert.setChecked(false);
					radothers.setChecked(false);
				}
				break;
			case R.id.rad_convert:
				if (radconvert.isChecked()) {
					radnonpres.setChecked(false);
					radpres.setChecked(false);
					radothers.setChecked(false);
				}
				break;
			case R.id.rad_others:
				if (radothers.isChecked()) {
					radnonpres.setChecked(false);
					radconvert.setChecked(false);
					radpres.setChecked(false);
				}

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "DoctorRoleDialog");
		pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
		
		setContentView(R.layout.docrole_mob);
		
		MultipleLoginLogoutCheck multipleLoginLogoutCheck = new MultipleLoginLogoutCheck(this);
		multipleLoginLogoutCheck.getLoginStatus();

		// No other setResult call appears in this class, so the caller gets RESULT_CANCELED
		// after either finish.
		setResult(RESULT_CANCELED);
		radpres = (CheckBox) findViewById(R.id.rad_pres);
		radnonpres = (CheckBox) findViewById(R.id.rad_nonpres);
		radconvert = (CheckBox) findViewById(R.id.rad_convert);
		radothers = (CheckBox) findViewById(R.id.rad_others);
		btn_ok = (Button) findViewById(R.id.btn_doc_pres_ok);
		TextView txtdscresPrs = (TextView) findViewById(R.id.txtdscpres);
		etQtyRx = (EditText) findViewById(R.id.etQtyRx);
		etQtyNrx = (EditText) findViewById(R.id.etQtyNrx);
		etQtyConvert = (EditText) findViewById(R.id.etQtyConvert);
		etQtyOthers = (EditText) findViewById(R.id.etQtyOthers);

		try {
			// Any exception here, including a null from dscaType reaching toUpperCase, falls back
			// to the fixed title.
			txtdscresPrs.setText(MyApplication.dscaType("doctor").toUpperCase() + " ROLE");
		} catch (Exception e) {
			txtdscresPrs.setText("DOCTOR ROLE");
		}

		// Null when the intent carries no extras; the first getString below then throws and the
		// catch applies.
		intentExtras = getIntent().getExtras();

		// Each lookup takes element 0 of what getUserData returns; an empty or null result throws
		// inside this try and skips the remaining lookups. Every value goes through sqlValue, so
		// it is quoted in the clause.
		try {
			date = mDb
					.getUserData("Elearn_Dcr", "d_rep_date", "n_dwr_no = " + sqlValue(intentExtras.getString("dcr_no")), "_id")[0];
			pref_code = mDb
					.getUserData(
							"Elearn_doc_prescribe",
							"c_pref_code",
							"c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
									+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")), "_id")[0];
			pref_qty = mDb.getUserData(
					"Elearn_doc_prescribe",
					"n_qty",
					"c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
							+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")), "_id")[0];

		} catch (Exception e) {
			// Whichever lookup fails, pref_code ends as "0", even if it had loaded before the
			// quantity lookup failed; pref_qty and date keep what loaded before the failure, or
			// null.
			pref_code = "0";
		}

		// Pre-selection runs before the watchers and the check listener are attached below, so
		// these setChecked and setText calls fire neither. Example: stored code "3" with quantity
		// "12" checks radconvert and puts "12" in etQtyConvert; a code outside 1 to 4 checks
		// nothing.
		if (!pref_code.equalsIgnoreCase("0")) {
			if (pref_code.equalsIgnoreCase("1")) {
				radpres.setChecked(true);
				etQtyRx.setText(pref_qty);
			} else if (pref_code.equalsIgnoreCase("2")) {
				radnonpres.setChecked(true);
				etQtyNrx.setText(pref_qty);
			} else if (pref_code.equalsIgnoreCase("3")) {
				radconvert.setChecked(true);
				etQtyConvert.setText(pref_qty);
			} else if (pref_code.equalsIgnoreCase("4")) {
				radothers.setChecked(true);
				etQtyOthers.setText(pref_qty);
			}
		}

		// Typing selects the field's role: a non-empty onTextChanged checks radpres and blanks the
		// other three fields, and afterTextChanged checks radpres unconditionally, so deleting the
		// text to empty still leaves radpres selected and the other fields untouched. The edited
		// field's afterTextChanged runs after the blanking, so its box is the last one set
		// checked, whatever the blanked fields' watchers did.
		etQtyRx.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			   if (s.length()!=0) {
					radpres.setChecked(true);
					etQtyNrx.setText("");
					etQtyConvert.setText("");
					etQtyOthers.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				radpres.setChecked(true);
			}
		});
		
		// Same pattern as the watcher above, for etQtyNrx and radnonpres.
		etQtyNrx.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			   if (s.length()!=0) {
					radnonpres.setChecked(true);
					etQtyRx.setText("");
					etQtyConvert.setText("");
					etQtyOthers.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				radnonpres.setChecked(true);
			}
		});
		
		
		// Same pattern, for etQtyConvert and radconvert.
		etQtyConvert.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			   if (s.length()!=0) {
					radconvert.setChecked(true);
					etQtyRx.setText("");
					etQtyNrx.setText("");
					etQtyOthers.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				radconvert.setChecked(true);
			}
		});
		// Same pattern, for etQtyOthers and radothers.
		etQtyOthers.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			   if (s.length()!=0) {
					radothers.setChecked(true);
					etQtyRx.setText("");
					etQtyNrx.setText("");
					etQtyConvert.setText("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				radothers.setChecked(true);
			}
		});
		
		// Attached after the pre-selection, so from here on checking any box unchecks the other
		// three.
		radpres.setOnCheckedChangeListener(mListener);
		radnonpres.setOnCheckedChangeListener(mListener);
		radconvert.setOnCheckedChangeListener(mListener);
		radothers.setOnCheckedChangeListener(mListener);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A missing N_RoiFlag reads as "n.a" and takes the else branch. With the flag "1"
				// the checked role is written on every click even if unchanged, and the first
				// checked box in the order pres, nonpres, convert, others decides the branch.
				if (pref.getString("N_RoiFlag", "n.a").equalsIgnoreCase("1")) {
					if (radpres.isChecked()) {
						// The trailing "|" makes an empty or space-padded quantity visible in the
						// log.
						Log.e("RXQTYVALUE", etQtyRx.getText().toString() + "|");
						// Upsert on the doc-and-item row: update first and insert only when the
						// update reports zero or fewer rows. Example: the first save of Rx with
						// "10" updates nothing, result is 0, so the row (item, doc, "1", "10") is
						// inserted; a later save of "15" updates that row and inserts nothing.
						// insertData's first argument equals the column count, 4 here.
						int result = mDb.updateDataWithClause("Elearn_doc_prescribe",
								new String[] { "c_pref_code", "n_qty" },
								new String[] { "1", etQtyRx.getText().toString() },
								"c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
										+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")));
						if (result <= 0)
							mDb.insertData(
									4,
									new String[] { "c_itemcode", "c_doc_code", "c_pref_code", "n_qty" },
									new String[] { intentExtras.getString("item_code"),
											intentExtras.getString("doc_code"), "1",
											etQtyRx.getText().toString() }, "Elearn_doc_prescribe");

						// Same upsert on the per-report row keyed by dcr_no, item, doc and n_type;
						// each write resets b_flag to "false", and the insert runs only when the
						// update result is exactly 0. A new row takes d_date from the date loaded
						// in onCreate.
						result = mDb.updateDataWithClause(
								"Elearn_dcr_doc_prescribe",
								new String[] { "c_pref_code", "b_flag", "n_qty" },
								new String[] { "1", "false", etQtyRx.getText().toString() },
								"n_dwr_no = " + sqlValue(intentExtras.getString("dcr_no")) + " and " + "c_itemcode = "
										+ sqlValue(intentExtras.getString("item_code")) + " and " + "c_doc_code = "
										+ sqlValue(intentExtras.getString("doc_code")) + " and " + "n_type = "
										+ sqlValue(intentExtras.getString("n_type")));
						if (result == 0)
							mDb.insertData(
									8,
									new String[] { "c_itemcode", "c_doc_code", "c_pref_code", "n_dwr_no",
											"n_type", "d_date", "b_flag", "n_qty" },
									new String[] { intentExtras.getString("item_code"),
											intentExtras.getString("doc_code"), "1",
											intentExtras.getString("dcr_no"), intentExtras.getString("n_type"),
											date, "false", etQtyRx.getText().toString() },
									"Elearn_dcr_doc_prescribe");

					} else if (radnonpres.isChecked()) {
						Log.e("RXQTYNONVALUE", etQtyNrx.getText().toString() + "|");
						// Same two upserts as the Rx branch, with code "2" and the quantity from
						// etQtyNrx.
						int result = mDb.updateDataWithClause("Elearn_doc_prescribe",
								new String[] { "c_pref_code", "n_qty" },
								new String[] { "2", etQtyNrx.getText().toString() },
								"c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
										+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")));
						if (result <= 0)
							mDb.insertData(
									4,
									new String[] { "c_itemcode", "c_doc_code", "c_pref_code", "n_qty" },
									new String[] { intentExtras.getString("item_code"),
											intentExtras.getString("doc_code"), "2",
											etQtyNrx.getText().toString() }, "Elearn_doc_prescribe");

						result = mDb.updateDataWithClause(
								"Elearn_dcr_doc_prescribe",
								new String[] { "c_pref_code", "b_flag", "n_qty" },
								new String[] { "2", "false", etQtyNrx.getText().toString() },
								"n_dwr_no = " + sqlValue(intentExtras.getString("dcr_no")) + " and " + "c_itemcode = "
										+ sqlValue(intentExtras.getString("item_code")) + " and " + "c_doc_code = "
										+ sqlValue(intentExtras.getString("doc_code")) + " and " + "n_type = "
										+ sqlValue(intentExtras.getString("n_type")));
						if (result == 0)
							mDb.insertData(
									8,
									new String[] { "c_itemcode", "c_doc_code", "c_pref_code", "n_dwr_no",
											"n_type", "d_date", "b_flag", "n_qty" },
									new String[] { intentExtras.getString("item_code"),
											intentExtras.getString("doc_code"), "2",
											intentExtras.getString("dcr_no"), intentExtras.getString("n_type"),
											date, "false", etQtyNrx.getText().toString() },
									"Elearn_dcr_doc_prescribe");

					} 
					else if (radconvert.isChecked()) {
						Log.e("CONVERTQTYVALUE", etQtyConvert.getText().toString() + "|");
						// Same two upserts, with code "3" and the quantity from etQtyConvert.
						int result = mDb.updateDataWithClause("Elearn_doc_prescribe",
								new String[] { "c_pref_code", "n_qty" },
								new String[] { "3", etQtyConvert.getText().toString() },
								"c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
										+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")));
						if (result <= 0)
							mDb.insertData(4, new String[] { "c_itemcode",
									"c_doc_code", "c_pref_code", "n_qty" },
									new String[] { intentExtras.getString("item_code"),
											intentExtras.getString("doc_code"), "3",
											etQtyConvert.getText().toString() }, "Elearn_doc_prescribe");

						result = mDb.updateDataWithClause(
								"Elearn_dcr_doc_prescribe",
								new String[] { "c_pref_code", "b_flag", "n_qty" },
								new String[] { "3", "false", etQtyConvert.getText().toString() },
								"n_dwr_no = " + sqlValue(intentExtras.getString("dcr_no")) + " and " + "c_itemcode = "
										+ sqlValue(intentExtras.getString("item_code")) + " and " + "c_doc_code = "
										+ sqlValue(intentExtras.getString("doc_code")) + " and " + "n_type = "
										+ sqlValue(intentExtras.getString("n_type")));
						if (result == 0)
							mDb.insertData(
									8,
									new String[] { "c_itemcode", "c_doc_code", "c_pref_code", "n_dwr_no",
											"n_type", "d_date", "b_flag", "n_qty" },
									new String[] { intentExtras.getString("item_code"),
											intentExtras.getString("doc_code"), "3",
											intentExtras.getString("dcr_no"), intentExtras.getString("n_type"),
											date, "false", etQtyConvert.getText().toString() },
									"Elearn_dcr_doc_prescribe");
					}
					
					else if (radothers.isChecked()) {
						Log.e("OTHERSQTYVALUE", etQtyOthers.getText().toString() + "|");
						// Same two upserts, with code "4" and the quantity from etQtyOthers.
						int result = mDb.updateDataWithClause("Elearn_doc_prescribe",
								new String[] { "c_pref_code", "n_qty" },
								new String[] { "4", etQtyOthers.getText().toString() },
								"c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
										+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")));
						if (result <= 0)
							mDb.insertData(4, new String[] { "c_itemcode",
									"c_doc_code", "c_pref_code", "n_qty" },
									new String[] { intentExtras.getString("item_code"),
											intentExtras.getString("doc_code"), "4",
											etQtyOthers.getText().toString() }, "Elearn_doc_prescribe");

						result = mDb.updateDataWithClause(
								"Elearn_dcr_doc_prescribe",
								new String[] { "c_pref_code", "b_flag", "n_qty" },
								new String[] { "4", "false", etQtyOthers.getText().toString() },
								"n_dwr_no = " + sqlValue(intentExtras.getString("dcr_no")) + " and " + "c_itemcode = "
										+ sqlValue(intentExtras.getString("item_code")) + " and " + "c_doc_code = "
										+ sqlValue(intentExtras.getString("doc_code")) + " and " + "n_type = "
										+ sqlValue(intentExtras.getString("n_type")));
						if (result == 0)
							mDb.insertData(
									8,
									new String[] { "c_itemcode", "c_doc_code", "c_pref_code", "n_dwr_no",
											"n_type", "d_date", "b_flag", "n_qty" },
									new String[] { intentExtras.getString("item_code"),
											intentExtras.getString("doc_code"), "4",
											intentExtras.getString("dcr_no"), intentExtras.getString("n_type"),
											date, "false", etQtyOthers.getText().toString() },
									"Elearn_dcr_doc_prescribe");
					}

					else if (!pref_code.equalsIgnoreCase("0")) {

						// Reached when no box is checked and a role was stored: c_pref_code
						// becomes "0" in both tables, while n_qty in the updated rows is left as
						// stored. With no box checked and stored code "0", nothing is written.
						int result = mDb.updateData("Elearn_doc_prescribe", "c_pref_code", "0", "c_doc_code = "
								+ sqlValue(intentExtras.getString("doc_code")) + " and " + "c_itemcode = "
								+ sqlValue(intentExtras.getString("item_code")));
						// A missing row is inserted with 3 columns and no n_qty; the per-report
						// insert below likewise carries 7 columns without n_qty.
						if (result <= 0)
							mDb.insertData(3,
									new String[] { "c_itemcode", "c_doc_code", "c_pref_code" }, new String[] { intentExtras.getString("item_code"), intentExtras.getString("doc_code"), "0" }, "Elearn_doc_prescribe");

						result = mDb.updateDataWithClause(
								"Elearn_dcr_doc_prescribe",
								new String[] { "c_pref_code", "b_flag" },
								new String[] { "0", "false" },
								"n_dwr_no = " + sqlValue(intentExtras.getString("dcr_no")) + " and " + "c_itemcode = "
										+ sqlValue(intentExtras.getString("item_code")) + " and " + "c_doc_code = "
										+ sqlValue(intentExtras.getString("doc_code")) + " and " + "n_type = "
										+ sqlValue(intentExtras.getString("n_type")));
						if (result == 0)
							mDb.insertData(
									7,
									new String[] { "c_itemcode", "c_doc_code", "c_pref_code", "n_dwr_no",
											"n_type", "d_date", "b_flag" },
									new String[] { intentExtras.getString("item_code"),
											intentExtras.getString("doc_code"), "0",
											intentExtras.getString("dcr_no"), intentExtras.getString("n_type"),
											date, "false" }, "Elearn_dcr_doc_prescribe");

					}
					// Closes after any write or none; the caller still receives the
					// RESULT_CANCELED set in onCreate.
					finish();
				} else {

					// Without the ROI flag, only a changed role or quantity is stored
					if (radpres.isChecked()) {

						// A changed role or quantity is written. When the stored code is already
						// 1 and etQtyRx still holds the stored quantity (empty for none), both
						// rows stay as they are.
						if (!pref_code.equalsIgnoreCase("1") || !etQtyRx.getText().toString().equals(pref_qty == null ? "" : pref_qty)) {
							Log.e("RXQTYVALUE", etQtyRx.getText().toString() + "|");
							int result = mDb.updateDataWithClause("Elearn_doc_prescribe",
									new String[] { "c_pref_code", "n_qty" },
									new String[] { "1", etQtyRx.getText().toString() },
									"c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
											+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")));
							if (result <= 0)
								mDb.insertData(4, new String[] { "c_itemcode",
										"c_doc_code", "c_pref_code", "n_qty" },
										new String[] { intentExtras.getString("item_code"),
												intentExtras.getString("doc_code"), "1",
												etQtyRx.getText().toString() }, "Elearn_doc_prescribe");

							result = mDb.updateDataWithClause(
									"Elearn_dcr_doc_prescribe",
									new String[] { "c_pref_code", "b_flag", "n_qty" },
									new String[] { "1", "false", etQtyRx.getText().toString() },
									"n_dwr_no = " + sqlValue(intentExtras.getString("dcr_no")) + " and "
											+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")) + " and "
											+ "c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
											+ "n_type = " + sqlValue(intentExtras.getString("n_type")));
							if (result == 0)
								mDb.insertData(
										8,
										new String[] { "c_itemcode", "c_doc_code", "c_pref_code", "n_dwr_no",
												"n_type", "d_date", "b_flag", "n_qty" },
										new String[] { intentExtras.getString("item_code"),
												intentExtras.getString("doc_code"), "1",
												intentExtras.getString("dcr_no"),
												intentExtras.getString("n_type"), date, "false",
												etQtyRx.getText().toString() },
										"Elearn_dcr_doc_prescribe");
						}
					} else if (radnonpres.isChecked()) {

						// Same change test for code 2. Example: stored "2" with "7": leaving
						// etQtyNrx at "7" writes nothing, while changing it to "8" rewrites both
						// rows with "8".
						if (!pref_code.equalsIgnoreCase("2") || !etQtyNrx.getText().toString().equals(pref_qty == null ? "" : pref_qty)) {
							Log.e("RXQTYNONVALUE", etQtyNrx.getText().toString() + "|");
							int result = mDb.updateDataWithClause("Elearn_doc_prescribe",
									new String[] { "c_pref_code", "n_qty" },
									new String[] { "2", etQtyNrx.getText().toString() },
									"c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
											+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")));
							if (result <= 0)
								mDb.insertData(4, new String[] { "c_itemcode",
										"c_doc_code", "c_pref_code", "n_qty" },
										new String[] { intentExtras.getString("item_code"),
												intentExtras.getString("doc_code"), "2",
												etQtyNrx.getText().toString() }, "Elearn_doc_prescribe");

							result = mDb.updateDataWithClause(
									"Elearn_dcr_doc_prescribe",
									new String[] { "c_pref_code", "b_flag", "n_qty" },
									new String[] { "2", "false", etQtyNrx.getText().toString() },
									"n_dwr_no = " + sqlValue(intentExtras.getString("dcr_no")) + " and "
											+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")) + " and "
											+ "c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
											+ "n_type = " + sqlValue(intentExtras.getString("n_type")));
							if (result == 0)
								mDb.insertData(
										8,
										new String[] { "c_itemcode", "c_doc_code", "c_pref_code", "n_dwr_no",
												"n_type", "d_date", "b_flag", "n_qty" },
										new String[] { intentExtras.getString("item_code"),
												intentExtras.getString("doc_code"), "2",
												intentExtras.getString("dcr_no"),
												intentExtras.getString("n_type"), date, "false",
												etQtyNrx.getText().toString() },
										"Elearn_dcr_doc_prescribe");
						}
					}
					else if (radconvert.isChecked()) {
						// Same change test for code 3; a stored code of another value always fails
						// the code test, so switching roles is always written.
						if (!pref_code.equalsIgnoreCase("3") || !etQtyConvert.getText().toString().equals(pref_qty == null ? "" : pref_qty)) {
							Log.e("CONVERTQTYVALUE", etQtyConvert.getText().toString() + "|");
							int result = mDb.updateDataWithClause("Elearn_doc_prescribe",
									new String[] { "c_pref_code", "n_qty" },
									new String[] { "3", etQtyConvert.getText().toString() },
									"c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
											+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")));
							if (result <= 0)
								mDb.insertData(4, new String[] { "c_itemcode",
										"c_doc_code", "c_pref_code", "n_qty" },
										new String[] { intentExtras.getString("item_code"),
												intentExtras.getString("doc_code"), "3",
												etQtyConvert.getText().toString() }, "Elearn_doc_prescribe");

							result = mDb.updateDataWithClause(
									"Elearn_dcr_doc_prescribe",
									new String[] { "c_pref_code", "b_flag", "n_qty" },
									new String[] { "3", "false", etQtyConvert.getText().toString() },
									"n_dwr_no = " + sqlValue(intentExtras.getString("dcr_no")) + " and "
											+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")) + " and "
											+ "c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
											+ "n_type = " + sqlValue(intentExtras.getString("n_type")));
							if (result == 0)
								mDb.insertData(
										8,
										new String[] { "c_itemcode", "c_doc_code", "c_pref_code", "n_dwr_no",
												"n_type", "d_date", "b_flag", "n_qty" },
										new String[] { intentExtras.getString("item_code"),
												intentExtras.getString("doc_code"), "3",
												intentExtras.getString("dcr_no"),
												intentExtras.getString("n_type"), date, "false",
												etQtyConvert.getText().toString() },
										"Elearn_dcr_doc_prescribe");
						}
					} else if (radothers.isChecked()) {
						// A null pref_qty compares as an empty string, so with a matching stored
						// code an empty etQtyOthers counts as unchanged and nothing is written.
						if (!pref_code.equalsIgnoreCase("4") || !etQtyOthers.getText().toString().equals(pref_qty == null ? "" : pref_qty)) {
							Log.e("OTHERSQTYVALUE", etQtyOthers.getText().toString() + "|");
							int result = mDb.updateDataWithClause("Elearn_doc_prescribe",
									new String[] { "c_pref_code", "n_qty" },
									new String[] { "4", etQtyOthers.getText().toString() },
									"c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
											+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")));
							if (result <= 0)
								mDb.insertData(4, new String[] { "c_itemcode",
										"c_doc_code", "c_pref_code", "n_qty" },
										new String[] { intentExtras.getString("item_code"),
												intentExtras.getString("doc_code"), "4",
												etQtyOthers.getText().toString() }, "Elearn_doc_prescribe");

							result = mDb.updateDataWithClause(
									"Elearn_dcr_doc_prescribe",
									new String[] { "c_pref_code", "b_flag", "n_qty" },
									new String[] { "4", "false", etQtyOthers.getText().toString() },
									"n_dwr_no = " + sqlValue(intentExtras.getString("dcr_no")) + " and "
											+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")) + " and "
											+ "c_doc_code = " + sqlValue(intentExtras.getString("doc_code")) + " and "
											+ "n_type = " + sqlValue(intentExtras.getString("n_type")));
							if (result == 0)
								mDb.insertData(
										8,
										new String[] { "c_itemcode", "c_doc_code", "c_pref_code", "n_dwr_no",
												"n_type", "d_date", "b_flag", "n_qty" },
										new String[] { intentExtras.getString("item_code"),
												intentExtras.getString("doc_code"), "4",
												intentExtras.getString("dcr_no"),
												intentExtras.getString("n_type"), date, "false",
												etQtyOthers.getText().toString() },
										"Elearn_dcr_doc_prescribe");
						}
					}
					else if (!pref_code.equalsIgnoreCase("0")) {

						// Same clearing path as with the flag set, reached only when no box is
						// checked and a non-zero code was stored.
						int result = mDb.updateData("Elearn_doc_prescribe", "c_pref_code", "0", "c_doc_code = "
								+ sqlValue(intentExtras.getString("doc_code")) + " and "
								+ "c_itemcode = " + sqlValue(intentExtras.getString("item_code")));
						if (result <= 0)
							mDb.insertData(3, new String[] { "c_itemcode", "c_doc_code",
									"c_pref_code" },
									new String[] { intentExtras.getString("item_code"),
											intentExtras.getString("doc_code"), "0" },
									"Elearn_doc_prescribe");

						result = mDb.updateDataWithClause(
								"Elearn_dcr_doc_prescribe",
								new String[] { "c_pref_code", "b_flag" },
								new String[] { "0", "false" },
								"n_dwr_no = " + sqlValue(intentExtras.getString("dcr_no")) + " and " + "c_itemcode = "
										+ sqlValue(intentExtras.getString("item_code")) + " and " + "c_doc_code = "
										+ sqlValue(intentExtras.getString("doc_code")) + " and " + "n_type = "
										+ sqlValue(intentExtras.getString("n_type")));
						if (result == 0)
							mDb.insertData(
									7,
									new String[] { "c_itemcode", "c_doc_code", "c_pref_code", "n_dwr_no",
											"n_type", "d_date", "b_flag" },
									new String[] { intentExtras.getString("item_code"),
											intentExtras.getString("doc_code"), "0",
											intentExtras.getString("dcr_no"), intentExtras.getString("n_type"),
											date, "false" },
									"Elearn_dcr_doc_prescribe");

					}
					// Runs whether or not anything was written in this branch.
					finish();
				}
			}

		});
	}

	@Override
	public void onUserInteraction() {
		// Each touch cancels MyApplication.countDownTimer when one exists and then calls
		// CommonFunction.sessionTout; the null test keeps the cancel from failing when no timer
		// has been created yet.
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(DoctorRoleDialog.this);
		} else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(DoctorRoleDialog.this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cancels the shared timer while this screen is in front; onPause starts it again, so the
		// two calls stay paired.
		MyApplication.timer.cancel();
		gpsTracker = new GPSTracker(this);
		// Checks run in order: a pending logout exits through exitApp, missing location access
		// shows the settings alert, a changed time setting returns early, and only when all pass
		// is isLogout set to false.
		if (MyApplication.isLogout) {
			MyApplication.exitApp(DoctorRoleDialog.this, this);
		}else if(!gpsTracker.canGetLocation()){
			gpsTracker.showSettingsAlert();
		}else if(MyApplication.isTimeSettingChanged(this,this)){
			return;
		}
		
		else {
			MyApplication.isLogout = false;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("DoctorRoleDialog", "Onpause called");
		// Restarts the timer cancelled in onResume once this screen leaves the foreground.
		MyApplication.timer.start();
		
	}

	/**
	 * String.valueOf turns a missing extra into the text "null", so it is matched as the quoted
	 * word 'null' rather than SQL NULL; sqlEscapeString wraps the value in single quotes and
	 * doubles inner ones, so D'12 becomes 'D''12'.
	 */
	private static String sqlValue(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
