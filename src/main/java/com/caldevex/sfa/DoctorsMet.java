/*
 * Lists today's type-1 entries from either the item-note table or the DCR-samples table, chosen by
 * the "parent" intent extra ("notes" or "samples"). onCreate checks login status, sets the header
 * label, then fillDocList loads the matching row ids into rowIDs and attaches ListAdapter.
 * ListAdapter's getView re-reads the database for each row to show the doctor name, item name and
 * buttons. Button taps open AddNote, SampleActivity or DoctorRoleDialog with request code 501, and
 * a child result of 13 closes this screen with the same result. onResume and onPause stop and
 * restart the shared application timer, and onUserInteraction restarts the session timeout.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
 * The suppression covers the SimpleDateFormat below, which is built without an explicit locale.
 */
@SuppressLint("SimpleDateFormat")
public class DoctorsMet extends Activity {

	LocalDatabase mDb = MyApplication.mDb;
	Bundle intentExtras;
	GPSTracker gpsTracker;

	/**
	 * Computed once when the activity instance is created, as year-month-day joined by hyphens, so
	 * it stays fixed for as long as the screen lives.
	 */
	String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	/**
	 * Holds the _id values of the listed rows in ascending _id order; the list position indexes
	 * this array in the adapter and the click listeners.
	 */
	String[] rowIDs;

	ListView docList;
	LinearLayout lyt_docList, lyt_noDoctors;
	TextView txt;
	private SharedPreferences pref;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.e("sfa", "DoctorsMet");

		setContentView(R.layout.doctors_met);

		// to check multiple login
		MultipleLoginLogoutCheck multipleLoginLogoutCheck = new MultipleLoginLogoutCheck(
				this);
		multipleLoginLogoutCheck.getLoginStatus();
		// Read later in getView, where the "fstype" value decides whether the roles button is
		// shown for notes.
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

		intentExtras = getIntent().getExtras();

		docList = (ListView) findViewById(R.id.docList);

		lyt_noDoctors = (LinearLayout) findViewById(R.id.lyt_noDoctors);
		lyt_docList = (LinearLayout) findViewById(R.id.lyt_docList);
		txt = (TextView) findViewById(R.id.txtIt);

		TextView txtDocType = (TextView) findViewById(R.id.txtDoc);
		// If dscaType throws, the header falls back to the fixed label "Doctor".
		try {
			txtDocType.setText(MyApplication.dscaType("doctor"));
		} catch (Exception e) {
			txtDocType.setText("Doctor");
		}

		fillDocList();
	}

	@Override
	public void onUserInteraction() {
		// Cancels any running shared countdown before sessionTout, so every touch restarts the
		// session timeout.
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(this);
		} else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(this);
		}
	}

	public void fillDocList() {
		// Shared by both branches; today's date and type 1 are written straight into the SQL text.
		String where = "ITM.d_date = '" + date.toString()
				+ "' and ITM.n_type = 1";

		// Expects the "parent" extra to be present; any value other than "notes" or "samples"
		// leaves the list untouched.
		if (intentExtras.getString("parent").equalsIgnoreCase("notes")) {
			// select the data to be shown on the List // DATA FROM
			// ELEARN_ITEM_NOTE
			String SQL = "SELECT itm._id FROM  Elearn_item_note ITM INNER  JOIN  Elearn_Doctor DOC ON DOC.C_CODE = ITM.C_DOC_CODE where "
					+ where + " ORDER BY ITM._id";

			List<String[]> doctorData = new ArrayList<String[]>();
			doctorData = mDb.getData(SQL);

			// rowIDs is reallocated only when rows exist; with zero rows no adapter is set, and
			// the layouts keep their visibility from the XML.
			if (doctorData.size() > 0) {
				rowIDs = new String[doctorData.size()];
			}

			for (int i = 0; i < doctorData.size(); i++) {
				rowIDs[i] = (doctorData.get(i)[0]);
			}

			if (doctorData.size() > 0) {
				// Inside this block rowIDs has one entry per row, so the list layout is shown and
				// the adapter is attached.
				if (rowIDs.length < 1) {
					lyt_noDoctors.setVisibility(View.VISIBLE);
					lyt_docList.setVisibility(View.GONE);
				} else {
					lyt_noDoctors.setVisibility(View.GONE);
					lyt_docList.setVisibility(View.VISIBLE);
					docList.setAdapter(new ListAdapter(DoctorsMet.this));
				}
			}
		} else if (intentExtras.getString("parent").equalsIgnoreCase("samples")) {
			// select the data to be shown on the List // DATA FROM
			// ELEARN_DCR_SAMPLE
			String SQL = " SELECT itm._id FROM  Elearn_dcr_samples ITM INNER  JOIN  Elearn_Doctor DOC ON DOC.C_CODE = ITM.C_DOC_CODE where "
					+ where + " ORDER BY ITM._id";

			List<String[]> samplesData = new ArrayList<String[]>();
			samplesData = mDb.getData(SQL);

			if (samplesData.size() > 0) {
				rowIDs = new String[samplesData.size()];
			}

			for (int i = 0; i < samplesData.size(); i++) {
				rowIDs[i] = (samplesData.get(i)[0]);
			}

			if (samplesData.size() > 0) {
				if (rowIDs.length < 1) {
					lyt_noDoctors.setVisibility(View.VISIBLE);
					lyt_docList.setVisibility(View.GONE);
				} else {
					// Only the samples branch also hides the txt view.
					txt.setVisibility(View.GONE);
					lyt_noDoctors.setVisibility(View.GONE);
					lyt_docList.setVisibility(View.VISIBLE);
					docList.setAdapter(new ListAdapter(DoctorsMet.this));
				}
			}
		}
	}

	/**
	 * Shows one row per rowIDs entry and uses the position as the row id; getItem returns null, so
	 * the row data is always taken from rowIDs.
	 */
	public class ListAdapter extends BaseAdapter {

		Context mContext;

		public ListAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			return rowIDs.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View row = convertView;

			if (row == null) {
				// A view is inflated only when none is recycled; everything below rebinds on each
				// call, so a reused row never keeps the previous row's text or listeners.
				row = getLayoutInflater().inflate(R.layout.doclist_row, parent,
						false);
			}

				String[] ITEM = null;
				String[] DR_NAME = null;
				String ITEM_CODE = "";
				String C_DOC_CODE = "";
				String[] NO = null;
				final String[] NoteRow;

				if (intentExtras.getString("parent").equalsIgnoreCase("notes")) {
					// Fetches doc code, item code and n_type by _id, so NoteRow indexes 0, 1 and 2
					// hold those three values.
					NoteRow = mDb.getUserData("Elearn_item_note", new String[] {
							"c_doc_code", "c_item_code", "n_type" },
							new String[] { "_id", rowIDs[position].toString() });

					C_DOC_CODE = NoteRow[0];

					String tb = "";
					// An n_type of "1" looks the name up in Elearn_Doctor and any other value uses
					// Elearn_Other.
					if (NoteRow[2].equalsIgnoreCase("1")) {
						tb = "Elearn_Doctor";
					} else {
						tb = "Elearn_Other";
					}

					List<String[]> doctorData = new ArrayList<String[]>();
					doctorData = mDb.getData("SELECT C_NAME FROM " + tb
							+ "  WHERE C_CODE = '" + C_DOC_CODE + "' ");

					if (doctorData.size() > 0) {
						// All matching names are collected, but only the first is displayed.
						DR_NAME = new String[doctorData.size()];
					}

					for (int i = 0; i < doctorData.size(); i++) {
						DR_NAME[i] = (doctorData.get(i)[0]);
					}

					ITEM_CODE = NoteRow[1];

					// Reads the item's display name from Elearn_Master by the note's item code.
					ITEM = mDb.getUserData("Elearn_Master",
							new String[] { "c_item_name" }, new String[] {
									"c_item_code", ITEM_CODE.toString() });
				} else {
					// The column order here is c_doc_code, n_type, _id, so index 1 is n_type.
					// ITEM_CODE therefore receives n_type, and that value is what the roles button
					// later passes as item_code.
					NoteRow = mDb.getUserData("Elearn_dcr_samples",
							new String[] { "c_doc_code", "n_type", "_id" },
							new String[] { "_id", rowIDs[position] });

					ITEM_CODE = NoteRow[1];
					C_DOC_CODE = NoteRow[0];

					String tb = "";
					if (NoteRow[1].equalsIgnoreCase("1")) {
						tb = "Elearn_Doctor";
					} else {
						tb = "Elearn_Other";
					}

					List<String[]> doctorData = new ArrayList<String[]>();
					doctorData = mDb.getData("SELECT C_NAME FROM " + tb
							+ "  WHERE C_CODE = '" + C_DOC_CODE + "' ");

					if (doctorData.size() > 0) {
						DR_NAME = new String[doctorData.size()];
					}

					for (int i = 0; i < doctorData.size(); i++) {
						DR_NAME[i] = (doctorData.get(i)[0]);
					}

					// Any exception from this lookup is swallowed and leaves NO as null.
					try {
						NO = mDb.getUserData("Elearn_dcr_samples",
								new String[] { "n_dwr_no" }, new String[] {
										"_id", ITEM_CODE });
					} catch (Exception e) {
					}
				}

				final TextView txtDoctor = (TextView) row
						.findViewById(R.id.txt_doclist_Doctor);
				final TextView txtItemName = (TextView) row
						.findViewById(R.id.txt_doclist_ItemName);
				TextView txtSrNo = (TextView) row
						.findViewById(R.id.txt_doclist_no);
				final ImageButton imbNotes = (ImageButton) row
						.findViewById(R.id.imbNotes);
				ImageButton imbRoles = (ImageButton) row
						.findViewById(R.id.imbRoles);

				String[] MR = mDb.getUserData("Elearn_Dwr", "n_dcr_mcr_flag",
						" c_doc_code='" + C_DOC_CODE + "'", null);

				// DR_NAME stays null when no name row matches, and the doctor text is then cleared.
				if (DR_NAME != null)
					txtDoctor.setText(DR_NAME[0]);
				else
					txtDoctor.setText("");

				if (intentExtras.getString("parent").equalsIgnoreCase("notes")) {
					txtItemName.setText(ITEM[0]);

					imbNotes.setBackgroundResource(R.drawable.note_selector);
					imbRoles.setBackgroundResource(R.drawable.role_selector);
					// For notes, the roles button is visible only when the preference "fstype"
					// equals "1"; the default "n.a" hides it.
					if (!pref.getString("fstype", "n.a").equalsIgnoreCase("1")) {
						imbRoles.setVisibility(View.GONE);
					} else {
						imbRoles.setVisibility(View.VISIBLE);
					}

				} else {
					// For samples, the item name is blank, the notes button gets the sample icon,
					// and the roles button is always shown.
					txtItemName.setText("");
					imbNotes.setBackgroundResource(R.drawable.sample_selector);
					imbRoles.setVisibility(View.VISIBLE);
				}

				// The serial number is 1-based: position 0 displays "1".
				txtSrNo.setText((position + 1) + "");

				// Captures this row's position and NoteRow, so a recycled view opens the record
				// currently bound to it.
				imbNotes.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent;
						if (intentExtras.getString("parent").equalsIgnoreCase(
								"notes")) {
							// AddNote receives the note's type and row id, plus the doctor and
							// item names exactly as they are displayed.
							intent = new Intent(DoctorsMet.this, AddNote.class);
							intent.putExtra("n_type", NoteRow[2]);
							intent.putExtra("row_id", rowIDs[position]);
							intent.putExtra("doc_name", txtDoctor.getText()
									.toString());
							intent.putExtra("item_name", txtItemName.getText()
									.toString());
						} else {
							intent = new Intent(DoctorsMet.this,
									SampleActivity.class);
							intent.putExtra("row_id", rowIDs[position]);
							intent.putExtra("gift type", "samples");
						}

						// Every child screen uses request code 501; onActivityResult ignores the
						// request code and reacts only to result 13.
						startActivityForResult(intent, 501);
					}
				});

				// Final copies are needed because C_DOC_CODE and ITEM_CODE are reassigned and the
				// anonymous listener can capture only final locals.
				final String docCode = C_DOC_CODE;
				final String itemCode = ITEM_CODE;
				imbRoles.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The flag is queried again at click time, so the current database value
						// decides the action.
						String[] MR = mDb.getUserData("Elearn_Dwr",
								"n_dcr_mcr_flag", " c_doc_code='" + docCode
										+ "'", null);
						if (MR.length > 0 && MR[0].equalsIgnoreCase("0")) {
						}

						// The role dialog is used only for notes whose first n_dcr_mcr_flag is
						// "0". Samples, or notes with no flag row or a different flag, open
						// SampleActivity with gift type "gift".
						if (intentExtras.getString("parent").equalsIgnoreCase(
								"notes")
								&& MR.length > 0 && MR[0].equalsIgnoreCase("0")) {

							// Within that case, only notes with n_type "1" open the dialog; any
							// other note type does nothing on tap.
							if (NoteRow[2].equalsIgnoreCase("1")) {
								// Takes the DCR number from Elearn_dcr_doc_prescribe, matched by
								// this row's id. If no row is found, it falls back to the note's
								// own n_dwr_no.
								String[] DCR = mDb.getUserData(
										"Elearn_dcr_doc_prescribe",
										"n_dwr_no", "_id = "
												+ rowIDs[position], "_id");
								String dcrNo = "";
								if (DCR.length > 0) {
									dcrNo = DCR[0];
								} else {
									String[] DCR_NOTE = mDb.getUserData(
											"Elearn_item_note",
											new String[] { "n_dwr_no" },
											new String[] { "_id",
													rowIDs[position] });
									dcrNo = DCR_NOTE[0];
								}

								Intent intent = new Intent(DoctorsMet.this,
										DoctorRoleDialog.class);
								intent.putExtra("n_type", NoteRow[2]);
								intent.putExtra("dcr_no", dcrNo);
								intent.putExtra("doc_code", docCode);
								intent.putExtra("item_code", itemCode);
								startActivityForResult(intent, 501);
							}
						} else {
							Intent intent = new Intent(DoctorsMet.this,
									SampleActivity.class);
							intent.putExtra("row_id", rowIDs[position]);
							intent.putExtra("gift type", "gift");
							startActivityForResult(intent, 501);
						}
					}

				});
			return row;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared timer is paused while this screen is visible and restarted in onPause.
		MyApplication.timer.cancel();

		gpsTracker = new GPSTracker(this);
		// The checks run in order: logout, then GPS availability, then time settings. Each early
		// return skips the rest, so isLogout is reset only when all three pass.
		if (MyApplication.isLogout) {
			MyApplication.exitApp(this, this);
			return;
		}
		if (!gpsTracker.canGetLocation()) {
			gpsTracker.showSettingsAlert();
			return;
		}
		if (MyApplication.isTimeSettingChanged(this, this)) {
			return;
		}
		MyApplication.isLogout = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.timer.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child returning 13 makes this screen return 13 to its own caller and close.
		if (resultCode == 13) {
			setResult(resultCode);
			finish();
		}
	}

}
