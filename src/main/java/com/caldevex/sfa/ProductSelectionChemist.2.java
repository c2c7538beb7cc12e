package com.caldevex.sfa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.camera.DgCamActivity;
import com.caldevex.database.LocalDatabase;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// Product, sample and worked-with selection screen for a doctor or other visit.
@SuppressLint({ "InflateParams", "ViewHolder" })
public class ProductSelectionChemist extends NavigationAct {
	// Starts true and is only ever set to false, when the clinic-note panel opens.
	Boolean clicked = true;
	LinearLayout llytEdetailing, lLytHeadBar, lLytproductTab, lyt_nodata, lytcheack, llytPobHead, llytPob, llytClinic;
	Button btn_save;
	TextView tvGogreenHead, drworkedwith;
	private TextView tvProductPob;
	TextView txtProductSelector;
	TextView txtSampleSelector;
	LinearLayout tvClinic;
	TextView tvBulkPob;
	// Set to true by every save.
	boolean click = false;
	private EditText et_pob, et_note;
	private TextView txt_doc, txt_code, txt_clinicNote;
	CheckBox chk_nosample, chk_nogift;
	// True while the worked-with panel is open; the next save writes the pending statuses in
	// work_codelist and then resets this to false.
	boolean workwith_flag = false;
	LinearLayout searchllyt, searchllyt2;
	private EditText et_search;
	private EditText et_search2;
	FrameLayout fm;
	String time;
	Bundle b;
	private Product pdt;
	LinearLayout tv1;
	private Sample sample;
	View viewClinic, viewPob, viewWorkedWithSelector;
	String repdate;
	ImageButton imbCamera;
	ImageView ivMenuIcon;
	TextView morning, evening;
	String subarea;
	private WorkWith workWith;
	// Each entry holds a worker code at index 0 and the n_status to store at index 1; the save
	// handler writes them and then empties the list.
	private List<String[]> work_codelist = new ArrayList<String[]>();
	String[] doc_other_data;
	SharedPreferences pref;
	// database class
	LocalDatabase mDb = MyApplication.mDb;
	// "1" once the no-sample box is ticked at save time. No path sets it back to "0" while the
	// activity lives, so later saves keep writing "1".
	String nosample = "0";
	String nogift = "0";
	// Gates the mandatory-selection checks and the screen navigation after a save. It is false
	// while the clinic-note or worked-with panel is open, so a save from those panels only stores
	// data and stays here. Every save sets it back to true, so the next save runs the checks
	// again.
	Boolean flag1 = true;
	ListView lv_product, lv_sample, lv_docwise_workwith;
	List<String[]> dataa = new ArrayList<String[]>();
	List<String[]> dataa1 = new ArrayList<String[]>();
	List<String[]> Nosaple_gift = new ArrayList<String[]>();
	List<String[]> otehermandatory = new ArrayList<String[]>();
	List<String[]> giftflag = new ArrayList<String[]>();
	List<String[]> productflag = new ArrayList<String[]>();
	List<String[]> sampleflag = new ArrayList<String[]>();
	List<String[]> productmandatoryflag = new ArrayList<String[]>();
	List<String[]> samplemandatoryflag = new ArrayList<String[]>();
	List<String[]> giftmandatoryflag = new ArrayList<String[]>();
	List<String[]> dcr_other_mandatoryflag = new ArrayList<String[]>();
	Bundle bundle;
	// entrytime is "0" for a morning visit and "1" for an evening visit, and is stored as
	// n_visit_time.
	String dcr_no, entrytime = "0";
	List<String[]> productflagmcr = new ArrayList<String[]>();
	List<String[]> sampleflagmcr = new ArrayList<String[]>();
	List<String[]> giftflagmcr = new ArrayList<String[]>();
	// Worker codes linked to the newest Elearn_Dcr_Doctor row on a class-flag save; see the upsert
	// loop in the save handler.
	List<String> selectedworkedwith = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "ProductSelectionChemistk");
		// Every setting read below comes from the "FSCODE" preferences. When devType is missing,
		// the tablet layout is used.
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab"))
			getLayoutInflater().inflate(R.layout.productselection_chemist_tab, frameLayout);
		else {
			// The phone layout is locked to portrait; the tablet layout keeps its rotation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.lyt_docdet_chemist, frameLayout);
		}
		MultipleLoginLogoutCheck mlogout = new MultipleLoginLogoutCheck(ProductSelectionChemist.this);
		mlogout.getLoginStatus();
		dataa = mDb.getData("select SampleMan from Elearn_product_sample_gift_mandatory");
		dataa1 = mDb.getData("select GiftMan from Elearn_product_sample_gift_mandatory");
		bundle = getIntent().getExtras();
		tv1 = (LinearLayout) findViewById(R.id.txt_docwise);
		// When fstype is anything but "1", the "entryType" extra must be present, or
		// equalsIgnoreCase throws on null. MCR entries under such a user get no worked-with tab.
		if (!pref.getString("fstype", "1").equalsIgnoreCase("1")) {
			if (bundle.getString("entryType").equalsIgnoreCase("mcr")) {
				tv1.setVisibility(View.GONE);
			}
		}
		lyt_nodata = (LinearLayout) findViewById(R.id.lyt_nodata);
		searchllyt = (LinearLayout) findViewById(R.id.searchllyt);
		searchllyt2 = (LinearLayout) findViewById(R.id.searchllyt2);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		try {
			et_search.setHint("SEARCH PRODUCT");
		} catch (Exception e) {
			et_search.setHint("SEARCH PRODUCT");
		}
		et_search2 = (EditText) findViewById(R.id.et_search2);
		et_search2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		try {
			et_search2.setHint("SEARCH SAMPLES");
		} catch (Exception e) {
			et_search2.setHint("SEARCH SAMPLES");
		}
		// Each of these queries reads column 0 of row 0. The code that indexes get(0) below
		// assumes Elearn_UserInfo has at least one row.
		productmandatoryflag = mDb.getData("select productMandatory from Elearn_UserInfo");
		samplemandatoryflag = mDb.getData("select sampleMandatory from Elearn_UserInfo");
		giftmandatoryflag = mDb.getData("select giftMandatory from Elearn_UserInfo");
		dcr_other_mandatoryflag = mDb
				.getData("select n_Dcr_Others_sample_madatory,n_Dcr_Others_Product_Mandatory from Elearn_UserInfo");
		lLytHeadBar = (LinearLayout) findViewById(R.id.lLytHeadBar);
		lLytproductTab = (LinearLayout) findViewById(R.id.lLytproductTab);
		morning = (TextView) findViewById(R.id.tv_morng);
		evening = (TextView) findViewById(R.id.tv_evng);
		chk_nosample = (CheckBox) findViewById(R.id.chk_nosample);
		chk_nogift = (CheckBox) findViewById(R.id.chk_nogift);
		tvProductPob = (TextView) findViewById(R.id.tvProductPob);
		txtProductSelector = (TextView) findViewById(R.id.txtProductSelector);
		txtSampleSelector = (TextView) findViewById(R.id.txtSampleSelector);
		tvClinic = (LinearLayout) findViewById(R.id.tvClinic);
		llytClinic = (LinearLayout) findViewById(R.id.llytClinic);
		llytPob = (LinearLayout) findViewById(R.id.llytPob);
		llytPobHead = (LinearLayout) findViewById(R.id.llytPobHead);
		viewWorkedWithSelector = findViewById(R.id.viewWorkedWith);
		viewClinic = findViewById(R.id.viewClinic);
		viewPob = findViewById(R.id.viewPob);
		viewWorkedWithSelector.setVisibility(View.INVISIBLE);
		lytcheack = (LinearLayout) findViewById(R.id.lytcheack);
		lytcheack.setVisibility(View.GONE);
		drworkedwith = (TextView) findViewById(R.id.drworkedwith);
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab"))
			llytEdetailing = (LinearLayout) findViewById(R.id.llytEdetailing);
		// Result code 1 reaches the caller however this screen closes, unless a later setResult
		// replaces it.
		setResult(1);
		Calendar c = Calendar.getInstance();
		String min = "", sec = "";
		// Minutes and seconds are zero-padded and the hour is not. For example, 09:05:07 becomes
		// "9:05:07" and 14:30:00 becomes "14:30:00".
		if (c.get(Calendar.MINUTE) < 10)
			min = "0" + c.get(Calendar.MINUTE);
		else
			min = c.get(Calendar.MINUTE) + "";

		if (c.get(Calendar.SECOND) < 10)
			sec = "0" + c.get(Calendar.SECOND);
		else
			sec = c.get(Calendar.SECOND) + "";

		time = "" + c.get(Calendar.HOUR_OF_DAY) + ":" + min + ":" + sec;
		b = getIntent().getExtras();
		MyApplication.logite("Reporting-date", b.getString("_repdate"));
		txt_doc = (TextView) findViewById(R.id.txt_doctor);
		txt_code = (TextView) findViewById(R.id.txt_doc_code);
		et_pob = (EditText) findViewById(R.id.et_pob);
		// Only the POB field is filled from this first read, which always targets
		// Elearn_Dcr_Doctor. The n_type branch below reads doc_other_data again from the matching
		// table, and the note field is filled from that second read.
		doc_other_data = mDb.getRowData("Elearn_Dcr_Doctor", new String[] { "n_pob", "c_item_note", "c_time" },
				"_id = " + sqlLiteral(b.getString("rowid")), "_id");
		et_pob.setText(doc_other_data[0]);
		et_note = (EditText) findViewById(R.id.et_note);

		TextView tv_doc_other = (TextView) findViewById(R.id.tv_doc_other);
		TextView tv_doc_other_code = (TextView) findViewById(R.id.tv_doc_other_code);

		txt_clinicNote = (TextView) findViewById(R.id.txt_clinicnote);
		tvBulkPob = (TextView) findViewById(R.id.tvBulkPob);
		fm = (FrameLayout) findViewById(R.id.frame);
		LinearLayout llytMngEvg = (LinearLayout) findViewById(R.id.llytMngEvg);
		View viewMngEvg = findViewById(R.id.viewMngEvg);
		// n_type "1" selects the doctor tables (Elearn_Doctor, Elearn_Dcr_Doctor). Any other value
		// selects Elearn_Other and Elearn_Dcr_other. The "n_type" extra must always be present,
		// since every branch calls equalsIgnoreCase on it.
		if (!b.getString("n_type").equalsIgnoreCase("1")) {
			llytMngEvg.setVisibility(View.GONE);
			viewMngEvg.setVisibility(View.GONE);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		if (!b.getString("n_type").equalsIgnoreCase("1")) {
			llytPob.setVisibility(View.GONE);
			Log.e("enterflag", "enterflag");
		}
		String doctorName;
		// The header shows this name, and dcr_no later keys the Elearn_Dcr lookups for subarea and
		// reporting date.
		if (b.getString("n_type").equalsIgnoreCase("1")) {
			doctorName = mDb.getUserData("Elearn_Doctor", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")),
					"_id")[0];
			Log.e("valueofdataaaaaa", b.getString("rowid"));
			dcr_no = mDb.getUserData("Elearn_Dcr_Doctor", "n_dwr_no", "_id = " + sqlLiteral(b.getString("rowid")), "_id")[0];
			doc_other_data = mDb.getRowData("Elearn_Dcr_Doctor", new String[] { "n_pob", "c_item_note", "c_time" },
					"_id = " + sqlLiteral(b.getString("rowid")), "_id");
		} else {
			doctorName = mDb.getUserData("Elearn_Other", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")),
					"_id")[0];
			dcr_no = mDb.getUserData("Elearn_Dcr_other", "n_dwr_no", "_id = " + sqlLiteral(b.getString("rowid")), "_id")[0];
			doc_other_data = mDb.getRowData("Elearn_Dcr_other", new String[] { "n_pob", "c_item_note", "c_time" },
					"_id = " + sqlLiteral(b.getString("rowid")), "_id");
		}

		// Tapping evening sets entrytime to "1" only when the morning label's text is "E". With
		// any other text, entrytime keeps its previous value even though the highlight changes.
		evening.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				morning.setVisibility(View.VISIBLE);
				evening.setBackgroundResource(R.drawable.textdoc1);
				morning.setTextColor(getResources().getColor(R.color.alertHeader));
				morning.setBackgroundResource(R.drawable.textdoc);
				morning.setTextColor(getResources().getColor(R.color.alertHeader));
				morning.setBackgroundResource(R.drawable.textdoc);
				morning.getText().toString();
				if (morning.getText().toString().equalsIgnoreCase("E")) {
					entrytime = "1";
				}

			}
		});
		// Tapping morning sets entrytime to "0" only when the evening label's text is "M".
		morning.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				evening.setVisibility(View.VISIBLE);
				morning.setBackgroundResource(R.drawable.textdoc1);
				evening.setTextColor(getResources().getColor(R.color.alertHeader));
				evening.setBackgroundResource(R.drawable.textdoc);
				evening.setTextColor(getResources().getColor(R.color.alertHeader));
				evening.setBackgroundResource(R.drawable.textdoc);
				evening.getText().toString();
				if (evening.getText().toString().equalsIgnoreCase("M")) {
					entrytime = "0";
				}
			}
		});
		// This restores the saved no-sample, no-gift and visit-time state for a doctor visit. It
		// needs the Elearn_Dcr_Doctor row for rowid to exist, because get(0) is read unguarded.
		if (b.getString("n_type").equalsIgnoreCase("1")) {
			Nosaple_gift = mDb
					.getData("select nosample,nogift,n_visit_time from Elearn_Dcr_Doctor where  _id="
							+ sqlLiteral(b.getString("rowid")));
		}
		if (b.getString("n_type").equalsIgnoreCase("1")) {

			// These boxes are ticked before their change listeners are attached further down.
			// Restoring saved state therefore does not fire the delete of unsent sample or gift
			// rows.
			if (Nosaple_gift.get(0)[0].equalsIgnoreCase("1")) {
				chk_nosample.setChecked(true);
			}

			if (Nosaple_gift.get(0)[1].equalsIgnoreCase("1")) {
				chk_nogift.setChecked(true);
			}

			// n_visit_time "1" restores the evening state and "0" the morning state. Any other
			// value leaves both labels as laid out, with entrytime at its default "0".
			if (Nosaple_gift.get(0)[2].equalsIgnoreCase("1")) {
				entrytime = "1";
				morning.setVisibility(View.VISIBLE);
				evening.setBackgroundResource(R.drawable.textdoc1);
				morning.setTextColor(getResources().getColor(R.color.alertHeader));
				morning.setBackgroundResource(R.drawable.textdoc);
				morning.setTextColor(getResources().getColor(R.color.alertHeader));
				morning.setBackgroundResource(R.drawable.textdoc);
				morning.getText().toString();
			} else if (Nosaple_gift.get(0)[2].equalsIgnoreCase("0")) {
				entrytime = "0";
				evening.setVisibility(View.VISIBLE);
				morning.setBackgroundResource(R.drawable.textdoc1);
				evening.setTextColor(getResources().getColor(R.color.alertHeader));
				evening.setBackgroundResource(R.drawable.textdoc);
				evening.setTextColor(getResources().getColor(R.color.alertHeader));
				evening.setBackgroundResource(R.drawable.textdoc);
				evening.getText().toString();
			}
		}
		tvGogreenHead = (TextView) findViewById(R.id.tvGogreenHeadDash);
		imbCamera = (ImageButton) findViewById(R.id.imbCamera);
		ImageButton imbClose = (ImageButton) findViewById(R.id.imb_close);
		imbClose.setVisibility(View.GONE);
		tvGogreenHead.setTextColor(getResources().getColor(R.color.search_bordder));
		tvGogreenHead.setText(doctorName.toUpperCase());

		// For an Others entry the header is replaced, and the no-sample and no-gift state comes
		// from Elearn_Dcr_other. As with the doctor path, the boxes are ticked before their
		// listeners exist.
		if (!b.getString("n_type").equalsIgnoreCase("1")) {
			Log.e("othetmandatory", "othetmandatory");
			tvGogreenHead.setTextSize(16);
			tvGogreenHead.setText("OTHERS WORKED WITH");
			drworkedwith.setText("OTHER WISE WORKED WITH");
			otehermandatory = mDb
					.getData("select nosample,nogift from Elearn_Dcr_other where  _id=" + sqlLiteral(b.getString("rowid")));

			if (otehermandatory.get(0)[0].equalsIgnoreCase("1")) {
				chk_nosample.setChecked(true);
			}
			if (otehermandatory.get(0)[1].equalsIgnoreCase("1")) {
				chk_nogift.setChecked(true);
			}
		}
		// Visibility is set once at start-up. The click handler checks n_camera again, so a stale
		// visible button still refuses when the setting is off.
		if (pref.getString("n_camera", "0").equalsIgnoreCase("1"))
			imbCamera.setVisibility(View.VISIBLE);
		else
			imbCamera.setVisibility(View.GONE);
		// This local shadows the ivMenuIcon field, and every listener in onCreate refers to this
		// local. The field is never assigned.
		final ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pending worked-with statuses are dropped whenever the drawer opens, so they are
				// written only if Save is pressed first.
				work_codelist.clear();
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});
		imbCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
					int result = ContextCompat.checkSelfPermission(ProductSelectionChemist.this,
							Manifest.permission.CAMERA);
					int result2 = ContextCompat.checkSelfPermission(ProductSelectionChemist.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE);
					// Each tap asks for at most one permission, camera before storage, both with
					// request code 1. takePhoto runs only when both were already granted at the
					// moment of the tap.
					if (result != PackageManager.PERMISSION_GRANTED) {

						ActivityCompat.requestPermissions(ProductSelectionChemist.this,
								new String[] { Manifest.permission.CAMERA }, 1);
					} else if (result2 != PackageManager.PERMISSION_GRANTED) {

						ActivityCompat.requestPermissions(ProductSelectionChemist.this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
					} else
						takePhoto(b.getString("doctor"));
				} else
					Toast.makeText(ProductSelectionChemist.this,
							"Camera is disabled. Please contact administrator", Toast.LENGTH_SHORT).show();
			}
		});
		// subarea and repdate come from the Elearn_Dcr row for this dcr_no. They are forwarded to
		// NewDcrDocSel after a save.
		subarea = mDb.getUserData("Elearn_Dcr", "c_place_of_work", "n_dwr_no = " + dcr_no, "_id")[0];
		repdate = mDb.getUserData("Elearn_Dcr", "d_rep_date", "n_dwr_no = " + dcr_no, "_id")[0];

		et_note.setText(doc_other_data[1]);

		lv_product = (ListView) findViewById(R.id.lv_product);
		lv_sample = (ListView) findViewById(R.id.lv_sample);
		lv_docwise_workwith = (ListView) findViewById(R.id.lv_docwise_workwith);
		btn_save = (Button) findViewById(R.id.btn_save);
		// The adapters start with an empty filter; the search watchers below replace them on each
		// keystroke.
		workWith = new WorkWith(ProductSelectionChemist.this);
		pdt = new Product(ProductSelectionChemist.this, "");
		sample = new Sample(ProductSelectionChemist.this, "");
		lv_product.setAdapter(pdt);
		ivMenuIcon.setVisibility(View.GONE);
		searchllyt.setVisibility(View.VISIBLE);
		lv_sample.setAdapter(sample);
		lv_docwise_workwith.setAdapter(workWith);

		// n_company_status "0" hides the worked-with selector completely and relabels the clinic
		// panel as a plain note.
		if (pref.getString("n_company_status", "1").equalsIgnoreCase("0")) {
			txt_clinicNote.setText("Note");
			lv_docwise_workwith.setVisibility(View.GONE);
			tv1.setVisibility(View.GONE);
			viewWorkedWithSelector.setVisibility(View.GONE);
			fm.setVisibility(View.GONE);
		}
		// The MCR flag lists are indexed with get(0) unguarded in the checkbox-enabling logic
		// below, so the MCR table needs a row for MCR entries. The save handler re-reads them and
		// falls back to "0" when they are empty.
		sampleflagmcr = mDb.getData("select n_samplemanMCR from Elearn_product_sample_gift_mandatory_mcr");
		productflagmcr = mDb.getData("select n_productmanMCR from Elearn_product_sample_gift_mandatory_mcr");
		giftflagmcr = mDb.getData("select n_giftmanMCR from Elearn_product_sample_gift_mandatory_mcr");
		sampleflag = mDb.getData("select SampleMan from Elearn_product_sample_gift_mandatory");
		productflag = mDb.getData("select PdtMan from Elearn_product_sample_gift_mandatory ");
		giftflag = mDb.getData("select GiftMan from Elearn_product_sample_gift_mandatory ");
		et_note.setOnKeyListener(new OnKeyListener() {

			// Swallows apostrophe, semicolon and numpad minus key presses in the note field
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key events are filtered here. Text committed by an input method without key
				// events does not pass through this listener.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_APOSTROPHE || keyCode == KeyEvent.KEYCODE_SEMICOLON
							|| keyCode == KeyEvent.KEYCODE_NUMPAD_SUBTRACT) {
						return true;
					}
				}
				return false;
			}
		});
		// Product type codes used against Elearn_Dcr_Visit: '1' is a product, '2' a sample and '4'
		// a gift. Visit rows are matched on n_dwr_no equal to the incoming rowid.
		chk_nosample.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking no-sample deletes only sample rows still marked 'not sent'; rows already
				// sent are kept. Unticking clears the stored nosample flag and marks every visit
				// row of this visit unsent with b_flag "false".
				if (isChecked) {
					hideSoftKeyboard();
					mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='2' and n_send_status='not sent' and n_dwr_no="
							+ sqlLiteral(b.getString("rowid")));
					sample.notifyDataSetChanged();
				} else {
					mDb.updateAnyData("Elearn_Dcr_Doctor", new String[] { "nosample" }, new String[] { "0" },
							"_id = " + sqlLiteral(b.getString("rowid")));
					mDb.updateDataWithClause("Elearn_Dcr_visit", new String[] { "b_flag", "n_send_status" },
							new String[] { "false", "not sent" },
							"n_dwr_no =" + sqlLiteral(b.getString("rowid")));
				}

			}
		});
		chk_nogift.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// This mirrors the no-sample box for gift rows (type '4'). Unticking resets nogift
				// on the Elearn_Dcr_Doctor row for rowid.
				if (isChecked) {
					hideSoftKeyboard();
					mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='4' and n_send_status='not sent' and n_dwr_no="
							+ sqlLiteral(b.getString("rowid")));
					sample.notifyDataSetChanged();
				} else {
					mDb.updateAnyData("Elearn_Dcr_Doctor", new String[] { "nogift" }, new String[] { "0" },
							"_id = " + sqlLiteral(b.getString("rowid")));
					mDb.updateDataWithClause("Elearn_Dcr_visit", new String[] { "b_flag", "n_send_status" },
							new String[] { "false", "not sent" },
							"n_dwr_no =" + sqlLiteral(b.getString("rowid")));
				}

			}
		});
		// A no-sample or no-gift box stays usable only where that item is mandatory ("1"). Both
		// "0" disables both boxes, one "1" enables only its own box, and both "1" or any other
		// value leaves both enabled.
		if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && bundle.getString("entryType").equalsIgnoreCase("mcr")) {
			if (sampleflagmcr.get(0)[0].equalsIgnoreCase("0") && giftflagmcr.get(0)[0].equalsIgnoreCase("0")) {
				chk_nosample.setEnabled(false);
				chk_nogift.setEnabled(false);
			} else if (sampleflagmcr.get(0)[0].equalsIgnoreCase("1") && giftflagmcr.get(0)[0].equalsIgnoreCase("0")) {
				chk_nogift.setEnabled(false);
			} else if (sampleflagmcr.get(0)[0].equalsIgnoreCase("0") && giftflagmcr.get(0)[0].equalsIgnoreCase("1")) {
				chk_nosample.setEnabled(false);
			}
		} else {
			if (!b.getString("n_type").equalsIgnoreCase("1")) {
				Log.e("productsampleother", "productsampleother");
				// In this branch, column 0 of dcr_other_mandatoryflag governs the no-sample box
				// and column 1 the no-gift box.
				if (dcr_other_mandatoryflag.get(0)[0].equalsIgnoreCase("0")
						&& dcr_other_mandatoryflag.get(0)[1].equalsIgnoreCase("0")) {
					chk_nosample.setEnabled(false);
					chk_nogift.setEnabled(false);
				} else if (dcr_other_mandatoryflag.get(0)[0].equalsIgnoreCase("1")
						&& dcr_other_mandatoryflag.get(0)[1].equalsIgnoreCase("0")) {
					chk_nogift.setEnabled(false);
				} else if (dcr_other_mandatoryflag.get(0)[0].equalsIgnoreCase("0")
						&& dcr_other_mandatoryflag.get(0)[1].equalsIgnoreCase("1")) {
					chk_nosample.setEnabled(false);
				}
			} else {
				Log.e("productsampledcr", "productsampledcr");
				if (sampleflag.get(0)[0].equalsIgnoreCase("0") && giftflag.get(0)[0].equalsIgnoreCase("0")) {
					chk_nosample.setEnabled(false);
					chk_nogift.setEnabled(false);
				} else if (sampleflag.get(0)[0].equalsIgnoreCase("1") && giftflag.get(0)[0].equalsIgnoreCase("0")) {
					chk_nogift.setEnabled(false);
				} else if (sampleflag.get(0)[0].equalsIgnoreCase("0") && giftflag.get(0)[0].equalsIgnoreCase("1")) {
					chk_nosample.setEnabled(false);
				}

			}
		}
		btn_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDb.getData("SELECT E.C_STK_CODE, A.C_ITEM_CODE, D.C_NAME, A.N_QTY AS OEQTY, B.N_QTY AS PRESQTY, C.N_QTY AS DCRQTY from Elearn_Fmcg_oe E INNER JOIN Elearn_oe_item A ON E.N_ORDERNO =A.N_ORDERNO "
						+ " LEFT OUTER JOIN Elearn_doc_prescribe B ON A.C_ITEM_CODE = B.C_ITEMCODE AND B.C_DOC_CODE = E.C_STK_CODE "
						+ "LEFT OUTER JOIN Elearn_dcr_doc_prescribe C ON A.C_ITEM_CODE = C.C_ITEMCODE AND C.C_DOC_CODE = E.C_STK_CODE "
						+ "INNER JOIN elearn_doc_item_rate D ON A.C_ITEM_CODE = D.C_CODE "
						+ "WHERE (B.N_QTY IS NULL OR B.N_QTY IS NULL OR B.N_QTY='') AND E.C_STK_CODE = "
						+ sqlLiteral(b.getString("doctor")));
				Log.e("workwith_flag", workwith_flag + "");
				// Pending worked-with statuses are written before any mandatory check. Rebuilding
				// the adapter afterwards makes the list reread what was just stored.
				if (workwith_flag == true) {
					for (int i = 0; i < work_codelist.size(); i++) {
						mDb.updateAnyData(
								"Elearn_Dcr_Doctor_Workwith",
								new String[]{"n_status"},
								new String[]{work_codelist.get(i)[1]},
								"n_dwr_no = " + sqlLiteral(b.getString("rowid")) + " and" + " c_code = "
										+ sqlLiteral(work_codelist.get(i)[0]) + " and n_type = "
										+ sqlLiteral(b.getString("n_type")));
						Log.e("workwith_listtt", work_codelist.get(i)[0] + "");
						Log.e("workwith_listtt111", "" + work_codelist.get(i)[1]);
					}
					work_codelist.clear();
					workWith = new WorkWith(ProductSelectionChemist.this);
					lv_docwise_workwith.setAdapter(workWith);
				}
				click = true;
				workwith_flag = false;
				// The row counts arrive as strings, so the mandatory checks compare them with "0".
				String countSample = (mDb
						.getData("select count(*) from Elearn_Dcr_Visit where n_product_type='2' and  n_dwr_no="
								+ sqlLiteral(b.getString("rowid")))).get(0)[0];
				String countGift = (mDb
						.getData("select count(*) from Elearn_Dcr_Visit where n_product_type='4' and  n_dwr_no="
								+ sqlLiteral(b.getString("rowid")))).get(0)[0];
				String countPrdt = (mDb
						.getData("select count(*) cnt from Elearn_Dcr_Visit where n_product_type='1' and  n_dwr_no="
								+ sqlLiteral(b.getString("rowid")))).get(0)[0];
				Log.e("entrytype", b.getString("n_type"));

				// Only two entry modes save anything: entryType "dcr", and "mcr" when fstype is
				// not "1". Any other combination, such as mcr with fstype "1", writes nothing and
				// only resets the panels at the end of this handler.
				if (b.getString("entryType").equalsIgnoreCase("dcr")) {
					if (!b.getString("n_type").equalsIgnoreCase("1")) {
						Log.e("haaaflag", "11");
						// When the Others flag list is empty, the else branch saves without any
						// mandatory check.
						if (dcr_other_mandatoryflag.size() > 0) {
							Log.e("haaaflag", "12");
							if (chk_nosample.isChecked()) {
								// A ticked box overwrites the in-memory flag with "2", which is
								// neither "0" nor "1", so the matching mandatory check is skipped.
								// This list is loaded once in onCreate and not reloaded here, so
								// the "2" persists across later saves until the activity is
								// recreated.
								dcr_other_mandatoryflag.get(0)[0] = "2";
								nosample = "1";
							}
							if (chk_nogift.isChecked()) {
								dcr_other_mandatoryflag.get(0)[1] = "2";
								nogift = "1";
							}
							// Only the first failing rule prompts. The code passed to isEmpty
							// identifies which rule failed, and nothing is written on that click.
							if (dcr_other_mandatoryflag.get(0)[0].equalsIgnoreCase("1")
									&& countSample.equalsIgnoreCase("0") && flag1) {
								Log.e("dcr_other_mandatoryflag", "dcr_other_mandatoryflag");
								isEmpty("Sample Selection is mandatory.Do you want to continue without saving?",
										"8");
							} else if (dcr_other_mandatoryflag.get(0)[1].equalsIgnoreCase("1")
									&& countGift.equalsIgnoreCase("0") && flag1) {
								isEmpty("Gift Selection is mandatory.Do you want to continue without saving?",
										"9");
							} else {
								Log.e("haaaflag", "15");
								// c_time is cleared to an empty string on every Others save.
								mDb.updateAnyData("Elearn_Dcr_other", new String[]{"c_item_note",
												"n_pob", "c_time", "nosample", "nogift"},
										new String[]{et_note.getText().toString().trim().replace("'", "''"),
												et_pob.getText().toString(), "", nosample, nogift},
										"_id = " + sqlLiteral(b.getString("rowid")));
								// b_flag is cleared on every row of the reporting date for the
								// given n_type, not only on this visit's rows. Others visits use
								// n_type '2' in these clauses and doctor visits use '1'.
								mDb.updateDataWithClause("Elearn_Dcr_other", new String[]{"b_flag"},
										new String[]{"false"}, "d_date = " + sqlLiteral(b.getString("_repdate"))); // master
								mDb.updateDataWithClause("Elearn_Dcr_visit", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'"); // product
								mDb.updateDataWithClause("Elearn_Dwr", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'"); // dwr
								mDb.updateDataWithClause("Elearn_dwr_slide", new String[]{"b_flag"},
										new String[]{"false"},
										"d_slide_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
								mDb.updateDataWithClause("Elearn_item_note", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
								mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
								mDb.updateDataWithClause("Elearn_dcr_samples", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
								// The navigation rules that follow are repeated in each save path.
								// With PSGFLAG "1", NewDcrDocSel opens with mtpClassFlag "0" and
								// this screen stays open. With classFlag "1", it opens with
								// mtpClassFlag "1" and this screen finishes. Otherwise only a
								// toast shows and the screen finishes. PSGFLAG is tested first, so
								// with both set, the screen stays open.
								if (flag1) {
									if (b.getString("PSGFLAG").equalsIgnoreCase("1")) {
										SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = sdfr.format(new Date());
										Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
												Toast.LENGTH_SHORT).show();
										Intent in = new Intent(ProductSelectionChemist.this, NewDcrDocSel.class);
										in.putExtra("dcr_no", dcr_no);
										in.putExtra("subarea", subarea);
										in.putExtra("n_type", "1");
										in.putExtra("repdate", repdate);
										in.putExtra("entryType", b.getString("entryType"));
										in.putExtra("_repdate", b.getString("_repdate"));
										in.putExtra("mtpClassFlag", "0");
										in.putExtra("postdate", postdate);
										startActivityForResult(in, 501);
										// On the DCR paths, CompetitorProductEntry also opens when
										// n_androiddcr_rcpa_flag is "1" and the doctor code's
										// Elearn_Doctor N_TYPE is "1". This assumes the doctor
										// code has an Elearn_Doctor row, because get(0) is
										// unguarded.
										String rcpaFlag = (mDb
												.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")).get(0)[0];
										if (rcpaFlag.equalsIgnoreCase("1")) {
											String docType = (mDb
													.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
															+ sqlLiteral(b.getString("doctor")))).get(0)[0];
											if (docType.equalsIgnoreCase("1")) {
												Intent rcpa = new Intent(ProductSelectionChemist.this,
														CompetitorProductEntry.class);
												rcpa.putExtra("dcr_rcpa", "1");
												rcpa.putExtra("doctor_code", b.getString("doctor"));
												rcpa.putExtra("_repdate", b.getString("_repdate"));
												startActivity(rcpa);
											}
										}
									} else if (b.getString("classFlag").equalsIgnoreCase("1")) {
										SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = sdfr.format(new Date());
										Intent in = new Intent(ProductSelectionChemist.this, NewDcrDocSel.class);
										in.putExtra("dcr_no", dcr_no);
										in.putExtra("subarea", subarea);
										in.putExtra("n_type", "1");
										in.putExtra("repdate", repdate);
										in.putExtra("mtpClassFlag", "1");
										in.putExtra("entryType", b.getString("entryType"));
										in.putExtra("_repdate", b.getString("_repdate"));
										in.putExtra("postdate", postdate);
										startActivityForResult(in, 501);
										// finish() only schedules the close. The code after it
										// still runs, and the activity can still start the RCPA
										// screen.
										finish();
										String rcpaFlag = (mDb
												.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")).get(0)[0];
										if (rcpaFlag.equalsIgnoreCase("1")) {
											String docType = (mDb
													.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
															+ sqlLiteral(b.getString("doctor")))).get(0)[0];
											if (docType.equalsIgnoreCase("1")) {
												Intent rcpa = new Intent(ProductSelectionChemist.this,
														CompetitorProductEntry.class);
												rcpa.putExtra("dcr_rcpa", "1");
												rcpa.putExtra("doctor_code", b.getString("doctor"));
												rcpa.putExtra("_repdate", b.getString("_repdate"));
												startActivity(rcpa);
											}
										}
									} else {
										Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
												Toast.LENGTH_SHORT).show();
										finish();
										MyApplication.logite("RCPA-NAVIGATE", "10");
										String rcpaFlag = (mDb
												.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")).get(0)[0];
										if (rcpaFlag.equalsIgnoreCase("1")) {
											String docType = (mDb
													.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
															+ sqlLiteral(b.getString("doctor")))).get(0)[0];
											if (docType.equalsIgnoreCase("1")) {
												Intent rcpa = new Intent(ProductSelectionChemist.this,
														CompetitorProductEntry.class);
												rcpa.putExtra("dcr_rcpa", "1");
												rcpa.putExtra("doctor_code", b.getString("doctor"));
												rcpa.putExtra("_repdate", b.getString("_repdate"));
												startActivity(rcpa);
											}
										}
									}
								}
							}
							Log.e("haaaflag", "14");
						} else {
							mDb.updateAnyData("Elearn_Dcr_other",
									new String[]{"c_item_note", "n_pob", "c_time"},
									new String[]{et_note.getText().toString().trim().replace("'", "''"),
											et_pob.getText().toString(), ""},
									"_id = " + sqlLiteral(b.getString("rowid")));
							mDb.updateDataWithClause("Elearn_Dcr_other", new String[]{"b_flag"},
									new String[]{"false"},
									"d_date = " + sqlLiteral(b.getString("_repdate"))); // master
							mDb.updateDataWithClause("Elearn_Dcr_visit", new String[]{"b_flag"},
									new String[]{"false"},
									"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'"); // product
							mDb.updateDataWithClause("Elearn_Dwr", new String[]{"b_flag"},
									new String[]{"false"},
									"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'"); // dwr
							mDb.updateDataWithClause("Elearn_dwr_slide", new String[]{"b_flag"},
									new String[]{"false"},
									"d_slide_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
							mDb.updateDataWithClause("Elearn_item_note", new String[]{"b_flag"},
									new String[]{"false"},
									"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
							mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", new String[]{"b_flag"},
									new String[]{"false"},
									"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
							mDb.updateDataWithClause("Elearn_dcr_samples", new String[]{"b_flag"},
									new String[]{"false"},
									"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");

							if (flag1) {
								if (b.getString("PSGFLAG").equalsIgnoreCase("1")) {
									SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
									String postdate = sdfr.format(new Date());
									Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
											Toast.LENGTH_SHORT).show();
									Intent in = new Intent(ProductSelectionChemist.this, NewDcrDocSel.class);
									in.putExtra("dcr_no", dcr_no);
									in.putExtra("subarea", subarea);
									in.putExtra("n_type", "1");
									in.putExtra("repdate", repdate);
									in.putExtra("entryType", b.getString("entryType"));
									in.putExtra("_repdate", b.getString("_repdate"));
									in.putExtra("mtpClassFlag", "0");
									in.putExtra("postdate", postdate);
									startActivityForResult(in, 501);
									String rcpaFlag = (mDb
											.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")).get(0)[0];
									if (rcpaFlag.equalsIgnoreCase("1")) {
										String docType = (mDb
												.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
														+ sqlLiteral(b.getString("doctor")))).get(0)[0];
										if (docType.equalsIgnoreCase("1")) {
											Intent rcpa = new Intent(ProductSelectionChemist.this,
													CompetitorProductEntry.class);
											rcpa.putExtra("dcr_rcpa", "1");
											rcpa.putExtra("doctor_code", b.getString("doctor"));
											rcpa.putExtra("_repdate", b.getString("_repdate"));
											startActivity(rcpa);
										}
									}
								} else if (b.getString("classFlag").equalsIgnoreCase("1")) {
									SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
									String postdate = sdfr.format(new Date());
									Intent in = new Intent(ProductSelectionChemist.this, NewDcrDocSel.class);
									in.putExtra("dcr_no", dcr_no);
									in.putExtra("subarea", subarea);
									in.putExtra("n_type", "1");
									in.putExtra("repdate", repdate);
									in.putExtra("mtpClassFlag", "1");
									in.putExtra("entryType", b.getString("entryType"));
									in.putExtra("_repdate", b.getString("_repdate"));
									in.putExtra("postdate", postdate);
									startActivityForResult(in, 501);
									finish();
									String rcpaFlag = (mDb
											.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")).get(0)[0];
									if (rcpaFlag.equalsIgnoreCase("1")) {
										String docType = (mDb
												.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
														+ sqlLiteral(b.getString("doctor")))).get(0)[0];
										if (docType.equalsIgnoreCase("1")) {
											Intent rcpa = new Intent(ProductSelectionChemist.this,
													CompetitorProductEntry.class);
											rcpa.putExtra("dcr_rcpa", "1");
											rcpa.putExtra("doctor_code", b.getString("doctor"));
											rcpa.putExtra("_repdate", b.getString("_repdate"));
											startActivity(rcpa);
										}
									}
								} else {
									Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
											Toast.LENGTH_SHORT).show();
									finish();
									MyApplication.logite("RCPA-NAVIGATE", "11");
									String rcpaFlag = (mDb
											.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")).get(0)[0];
									if (rcpaFlag.equalsIgnoreCase("1")) {
										String docType = (mDb
												.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
														+ sqlLiteral(b.getString("doctor")))).get(0)[0];
										if (docType.equalsIgnoreCase("1")) {
											Intent rcpa = new Intent(ProductSelectionChemist.this,
													CompetitorProductEntry.class);
											rcpa.putExtra("dcr_rcpa", "1");
											rcpa.putExtra("doctor_code", b.getString("doctor"));
											rcpa.putExtra("_repdate", b.getString("_repdate"));
											startActivity(rcpa);
										}
									}
								}
							}
						}
						// After any save attempt, including one stopped by a mandatory prompt, the
						// panel flag is re-armed and the header returns to the visit name.
						flag1 = true;
						ivMenuIcon.setVisibility(View.GONE);
						String docName;
						if (b.getString("n_type").equalsIgnoreCase("1")) {
							docName = mDb
									.getUserData("Elearn_Doctor", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")), "_id")[0];
						} else {
							docName = mDb
									.getUserData("Elearn_Other", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")), "_id")[0];
						}
						tvGogreenHead.setText(docName.toUpperCase());
						lLytHeadBar.setVisibility(View.GONE);
						lLytproductTab.setVisibility(View.GONE);
						lv_sample.setVisibility(View.GONE);
						lv_product.setVisibility(View.VISIBLE);
						searchllyt.setVisibility(View.VISIBLE);
						searchllyt2.setVisibility(View.GONE);
						et_search.setText("");
						et_search2.setText("");
						fm.setVisibility(View.GONE);
						llytClinic.setVisibility(View.GONE);
						llytPobHead.setVisibility(View.GONE);
						lytcheack.setVisibility(View.GONE);
						viewClinic.setVisibility(View.INVISIBLE);
						viewPob.setVisibility(View.INVISIBLE);
						viewWorkedWithSelector.setVisibility(View.INVISIBLE);
						viewPob.setVisibility(View.INVISIBLE);
						txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
						txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
						txtProductSelector.setTextColor(getResources().getColor(R.color.background));
						txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
					} else {
						// The doctor-path flags are reloaded on every save. A "2" written for a
						// ticked box therefore lasts only for this click, unlike on the Others
						// path.
						sampleflag = mDb.getData("select SampleMan from Elearn_product_sample_gift_mandatory");
						productflag = mDb.getData("select PdtMan from Elearn_product_sample_gift_mandatory ");
						giftflag = mDb.getData("select GiftMan from Elearn_product_sample_gift_mandatory ");
						productmandatoryflag = mDb.getData("select productMandatory from Elearn_UserInfo");
						samplemandatoryflag = mDb.getData("select sampleMandatory from Elearn_UserInfo");
						giftmandatoryflag = mDb.getData("select giftMandatory from Elearn_UserInfo");
						if (chk_nosample.isChecked()) {
							sampleflag.get(0)[0] = "2";
							samplemandatoryflag.get(0)[0] = "2";
							nosample = "1";
						}
						if (chk_nogift.isChecked()) {
							giftflag.get(0)[0] = "2";
							giftmandatoryflag.get(0)[0] = "2";
							nogift = "1";
						}

						// Order of checks: the Elearn_UserInfo flags come first (product, sample,
						// gift), then the Elearn_product_sample_gift_mandatory flags, then the
						// note rule. The first match prompts and nothing is saved.
						if (productmandatoryflag.get(0)[0].equalsIgnoreCase("1") && countPrdt.equalsIgnoreCase("0") && flag1) {
							isEmpty("Product Selection is mandatory.Do you want to continue without saving?",
									"1");
						} else if (samplemandatoryflag.get(0)[0].equalsIgnoreCase("1") && countSample.equalsIgnoreCase("0") && flag1) {
							isEmpty("Sample Selection is mandatory.Do you want to continue without saving?",
									"2");
						} else if (giftmandatoryflag.get(0)[0].equalsIgnoreCase("1") && countGift.equalsIgnoreCase("0") && flag1) {
							isEmpty("Gift Selection is mandatory.Do you want to continue without saving?",
									"3");
						} else if (productflag.get(0)[0].equalsIgnoreCase("1") && countPrdt.equalsIgnoreCase("0") && flag1) {
							isEmpty("Product Selection is mandatory.Do you want to continue without saving?",
									"4");
						} else if (sampleflag.get(0)[0].equalsIgnoreCase("1") && countSample.equalsIgnoreCase("0")
								&& flag1) {
							isEmpty("Sample Selection is mandatory.Do you want to continue without saving?",
									"5");
						} else if (giftflag.get(0)[0].equalsIgnoreCase("1") && countGift.equalsIgnoreCase("0") && flag1) {
							isEmpty("Gift Selection is mandatory.Do you want to continue without saving?",
									"6");
						} else if (((String[]) mDb.getUserData("select NoteMan from Elearn_product_sample_gift_mandatory")
								.get(0))[0].equalsIgnoreCase("1") && flag1
								&& et_note.getText().toString().equalsIgnoreCase(""))
							isEmpty("Doctor Note is Mandatory... Do you want to Continue Without saving?",
									"7");
						else {
							if (b.getString("classFlag").equalsIgnoreCase("1")) {
								// Worked-with links attach to the highest _id in
								// elearn_dcr_doctor; ifnull gives "0" when the table is empty. For
								// example, with MAX(_id) 57, each code is updated or inserted
								// under n_dwr_no '57' with n_type '1'.
								String id = (mDb
										.getData("SELECT ifnull(MAX(_id),0) as number from elearn_dcr_doctor"))
										.get(0)[0];
								for (int i = 0; i < selectedworkedwith.size(); i++) {
									int n = 0;
									n = mDb.updateAnyData(
											"Elearn_Dcr_Doctor_Workwith",
											new String[]{"b_flag"},
											new String[]{"false"},
											"n_dwr_no = '" + id + "' and c_code = '"
													+ selectedworkedwith.get(i) + "' and n_type = '"
													+ 1 + "'");
									// This is an upsert. The insert runs only when the update
									// touched no row, so repeated saves do not duplicate a worker
									// link.
									if (n <= 0) {
										mDb.insertData(5,
												new String[]{"n_dwr_no", "c_code", "n_status",
														"n_type", "b_flag"},
												new String[]{id, selectedworkedwith.get(i), "1",
														"1", "false"},
												"Elearn_Dcr_Doctor_Workwith");
									}
								}
							}
							Log.e("haaaflag", "3");
							if (b.getString("n_type").equalsIgnoreCase("1")) {
								mDb.updateAnyData("Elearn_Dcr_Doctor",
										new String[]{"c_item_note", "n_pob", "nosample", "nogift"},
										new String[]{et_note.getText().toString().trim(),
												et_pob.getText().toString(), nosample, nogift},
										"_id = " + sqlLiteral(b.getString("rowid")));
								// The visit time is written separately from the other fields, so
								// entrytime is stored even when neither label was tapped; the
								// default is "0".
								mDb.updateAnyData("Elearn_Dcr_Doctor",
										new String[]{"n_visit_time"},
										new String[]{entrytime}, "_id = " + sqlLiteral(b.getString("rowid")));

								mDb.updateDataWithClause("Elearn_Dcr_Doctor",
										new String[]{"b_flag"}, new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate"))); // master
								mDb.updateDataWithClause("Elearn_Dcr_visit",
										new String[]{"b_flag"}, new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate"))
												+ " and n_type = '1'"); // product
								mDb.updateDataWithClause("Elearn_Dwr",
										new String[]{"b_flag"}, new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate"))
												+ " and n_type = '1'"); // dwr
								mDb.updateDataWithClause("Elearn_dwr_slide",
										new String[]{"b_flag"}, new String[]{"false"},
										"d_slide_date = " + sqlLiteral(b.getString("_repdate"))
												+ " and n_type = '1'");
								mDb.updateDataWithClause("Elearn_item_note",
										new String[]{"b_flag"}, new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate"))
												+ " and n_type = '1'");
								mDb.updateDataWithClause("Elearn_dcr_doc_prescribe",
										new String[]{"b_flag"}, new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate"))
												+ " and n_type = '1'");
								mDb.updateDataWithClause("Elearn_dcr_samples",
										new String[]{"b_flag"}, new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate"))
												+ " and n_type = '1'");
								if (flag1) {
									if (b.getString("classFlag").equalsIgnoreCase("1")) {
										SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = sdfr.format(new Date());
										Intent in = new Intent(ProductSelectionChemist.this,
												NewDcrDocSel.class);
										in.putExtra("dcr_no", dcr_no);
										in.putExtra("subarea", subarea);
										in.putExtra("n_type", "1");
										in.putExtra("repdate", repdate);
										in.putExtra("mtpClassFlag", "1");
										in.putExtra("entryType", b.getString("entryType"));
										in.putExtra("_repdate", b.getString("_repdate"));
										in.putExtra("postdate", postdate);
										startActivityForResult(in, 501);
										finish();
										String rcpaFlag = (mDb
												.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")).get(0)[0];
										if (rcpaFlag.equalsIgnoreCase("1")) {
											String docType = (mDb
													.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
															+ sqlLiteral(b.getString("doctor")))).get(0)[0];
											if (docType.equalsIgnoreCase("1")) {
												Intent rcpa = new Intent(ProductSelectionChemist.this,
														CompetitorProductEntry.class);
												rcpa.putExtra("dcr_rcpa", "1");
												rcpa.putExtra("doctor_code", b.getString("doctor"));
												rcpa.putExtra("_repdate", b.getString("_repdate"));
												startActivity(rcpa);
											}
										}
									} else {
										Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
												Toast.LENGTH_SHORT).show();
										finish();
										MyApplication.logite("RCPA-NAVIGATE", "12");
										String rcpaFlag = (mDb
												.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")).get(0)[0];
										if (rcpaFlag.equalsIgnoreCase("1")) {
											String docType = (mDb
													.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
															+ sqlLiteral(b.getString("doctor")))).get(0)[0];
											if (docType.equalsIgnoreCase("1")) {
												Intent rcpa = new Intent(ProductSelectionChemist.this,
														CompetitorProductEntry.class);
												rcpa.putExtra("dcr_rcpa", "1");
												rcpa.putExtra("doctor_code", b.getString("doctor"));
												rcpa.putExtra("_repdate", b.getString("_repdate"));
												startActivity(rcpa);
											}
										}
									}
								}
							} else {
								Log.e("haaaflag", "4");
								mDb.updateAnyData("Elearn_Dcr_other", new String[]{"c_item_note",
												"n_pob", "c_time"},
										new String[]{et_note.getText().toString().trim().replace("'", "''"),
												et_pob.getText().toString(), ""},
										"_id = " + sqlLiteral(b.getString("rowid")));

								mDb.updateDataWithClause("Elearn_Dcr_other", new String[]{"b_flag"},
										new String[]{"false"}, "d_date = "
												+ sqlLiteral(b.getString("_repdate"))); // master
								mDb.updateDataWithClause("Elearn_Dcr_visit", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'"); // product
								mDb.updateDataWithClause("Elearn_Dwr", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'"); // dwr
								mDb.updateDataWithClause("Elearn_dwr_slide", new String[]{"b_flag"},
										new String[]{"false"},
										"d_slide_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
								mDb.updateDataWithClause("Elearn_item_note", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
								mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
								mDb.updateDataWithClause("Elearn_dcr_samples", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
								if (flag1) {
									if (b.getString("PSGFLAG").equalsIgnoreCase("1")) {
										SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = sdfr.format(new Date());
										Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
												Toast.LENGTH_SHORT).show();
										Intent in = new Intent(ProductSelectionChemist.this, NewDcrDocSel.class);
										in.putExtra("dcr_no", dcr_no);
										in.putExtra("subarea", subarea);
										in.putExtra("n_type", "1");
										in.putExtra("repdate", repdate);
										in.putExtra("mtpClassFlag", "0");
										in.putExtra("entryType", b.getString("entryType"));
										in.putExtra("_repdate", b.getString("_repdate"));
										in.putExtra("postdate", postdate);
										startActivityForResult(in, 501);
										String rcpaFlag = (mDb
												.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")).get(0)[0];
										if (rcpaFlag.equalsIgnoreCase("1")) {
											String docType = (mDb
													.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
															+ sqlLiteral(b.getString("doctor")))).get(0)[0];
											if (docType.equalsIgnoreCase("1")) {
												Intent rcpa = new Intent(ProductSelectionChemist.this,
														CompetitorProductEntry.class);
												rcpa.putExtra("dcr_rcpa", "1");
												rcpa.putExtra("doctor_code", b.getString("doctor"));
												rcpa.putExtra("_repdate", b.getString("_repdate"));
												startActivity(rcpa);
											}
										}
									} else if (b.getString("classFlag").equalsIgnoreCase("1")) {
										SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = sdfr.format(new Date());
										Intent in = new Intent(ProductSelectionChemist.this, NewDcrDocSel.class);
										in.putExtra("dcr_no", dcr_no);
										in.putExtra("subarea", subarea);
										in.putExtra("n_type", "1");
										in.putExtra("repdate", repdate);
										in.putExtra("mtpClassFlag", "1");
										in.putExtra("entryType", b.getString("entryType"));
										in.putExtra("_repdate", b.getString("_repdate"));
										in.putExtra("postdate", postdate);
										startActivityForResult(in, 501);
										finish();
										String rcpaFlag = (mDb
												.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")).get(0)[0];
										if (rcpaFlag.equalsIgnoreCase("1")) {
											String docType = (mDb
													.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
															+ sqlLiteral(b.getString("doctor")))).get(0)[0];
											if (docType.equalsIgnoreCase("1")) {
												Intent rcpa = new Intent(ProductSelectionChemist.this,
														CompetitorProductEntry.class);
												rcpa.putExtra("dcr_rcpa", "1");
												rcpa.putExtra("doctor_code", b.getString("doctor"));
												rcpa.putExtra("_repdate", b.getString("_repdate"));
												startActivity(rcpa);
											}
										}
									} else {
										Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
												Toast.LENGTH_SHORT).show();
										finish();
										MyApplication.logite("RCPA-NAVIGATE", "1");
										String rcpaFlag = (mDb
												.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")).get(0)[0];
										if (rcpaFlag.equalsIgnoreCase("1")) {
											String docType = (mDb
													.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
															+ sqlLiteral(b.getString("doctor")))).get(0)[0];
											if (docType.equalsIgnoreCase("1")) {
												Intent rcpa = new Intent(ProductSelectionChemist.this,
														CompetitorProductEntry.class);
												rcpa.putExtra("dcr_rcpa", "1");
												rcpa.putExtra("doctor_code", b.getString("doctor"));
												rcpa.putExtra("_repdate", b.getString("_repdate"));
												startActivity(rcpa);
											}
										}
									}
								}
							}
						}
						flag1 = true;
						ivMenuIcon.setVisibility(View.GONE);
						String docName;
						if (b.getString("n_type").equalsIgnoreCase("1")) {
							docName = mDb
									.getUserData("Elearn_Doctor", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")), "_id")[0];
						} else {
							docName = mDb
									.getUserData("Elearn_Other", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")), "_id")[0];
						}
						tvGogreenHead.setText(docName.toUpperCase());
						lLytHeadBar.setVisibility(View.GONE);
						lLytproductTab.setVisibility(View.GONE);
						lv_sample.setVisibility(View.GONE);
						lv_product.setVisibility(View.VISIBLE);
						searchllyt.setVisibility(View.VISIBLE);
						searchllyt2.setVisibility(View.GONE);
						et_search.setText("");
						et_search2.setText("");
						fm.setVisibility(View.GONE);
						llytClinic.setVisibility(View.GONE);
						llytPobHead.setVisibility(View.GONE);
						lytcheack.setVisibility(View.GONE);
						viewClinic.setVisibility(View.INVISIBLE);
						viewPob.setVisibility(View.INVISIBLE);
						viewWorkedWithSelector.setVisibility(View.INVISIBLE);
						viewPob.setVisibility(View.INVISIBLE);
						txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
						txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
						txtProductSelector.setTextColor(getResources().getColor(R.color.background));
						txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
					}
					Log.e("haaaflag", "21");
				}

				//  for MCR
				else if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && b.getString("entryType").equalsIgnoreCase("mcr")) {
					// MCR Others entries save without any mandatory check and never open the RCPA
					// screen.
					if (!b.getString("n_type").equalsIgnoreCase("1")) {
						mDb.updateAnyData("Elearn_Dcr_other",
								new String[]{"c_item_note", "n_pob", "c_time"},
								new String[]{
										et_note.getText().toString().trim().replace("'", "''"),
										et_pob.getText().toString(), ""},
								"_id = " + sqlLiteral(b.getString("rowid")));

						mDb.updateDataWithClause("Elearn_Dcr_other", new String[]{"b_flag"},
								new String[]{"false"}, "d_date = "
										+ sqlLiteral(b.getString("_repdate"))); // master
						mDb.updateDataWithClause("Elearn_Dcr_visit", new String[]{"b_flag"},
								new String[]{"false"},
								"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'"); // product
						mDb.updateDataWithClause("Elearn_Dwr", new String[]{"b_flag"},
								new String[]{"false"},
								"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'"); // dwr
						mDb.updateDataWithClause("Elearn_dwr_slide", new String[]{"b_flag"},
								new String[]{"false"},
								"d_slide_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
						mDb.updateDataWithClause("Elearn_item_note", new String[]{"b_flag"},
								new String[]{"false"},
								"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
						mDb.updateDataWithClause("Elearn_dcr_doc_prescribe",
								new String[]{"b_flag"}, new String[]{"false"},
								"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
						mDb.updateDataWithClause("Elearn_dcr_samples", new String[]{"b_flag"},
								new String[]{"false"},
								"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
						Log.e("hhhhhhhhhh", flag1 + "");
						if (flag1) {
							if (b.getString("PSGFLAG").equalsIgnoreCase("1")) {
								SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
								String postdate = sdfr.format(new Date());

								Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
										Toast.LENGTH_SHORT).show();
								Intent in = new Intent(ProductSelectionChemist.this,
										NewDcrDocSel.class);
								in.putExtra("dcr_no", dcr_no);
								in.putExtra("subarea", subarea);
								in.putExtra("n_type", "1");
								in.putExtra("repdate", repdate);
								in.putExtra("mtpClassFlag", "0");
								in.putExtra("entryType", b.getString("entryType"));
								in.putExtra("_repdate", b.getString("_repdate"));
								in.putExtra("postdate", postdate);
								startActivityForResult(in, 501);
							} else if (b.getString("classFlag").equalsIgnoreCase("1")) {
								SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
								String postdate = sdfr.format(new Date());
								Intent in = new Intent(ProductSelectionChemist.this,
										NewDcrDocSel.class);
								in.putExtra("dcr_no", dcr_no);
								in.putExtra("subarea", subarea);
								in.putExtra("n_type", "1");
								in.putExtra("repdate", repdate);
								in.putExtra("mtpClassFlag", "1");
								in.putExtra("entryType", b.getString("entryType"));
								in.putExtra("_repdate", b.getString("_repdate"));
								in.putExtra("postdate", postdate);
								startActivityForResult(in, 501);
								finish();
							} else {
								Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
										Toast.LENGTH_SHORT).show();

								finish();
								MyApplication.logite("RCPA-NAVIGATE", "3");

							}
						}
						flag1 = true;
					} else {
						sampleflagmcr = mDb.getData("select n_samplemanMCR from Elearn_product_sample_gift_mandatory_mcr");
						productflagmcr = mDb.getData("select n_productmanMCR from Elearn_product_sample_gift_mandatory_mcr");
						giftflagmcr = mDb.getData("select n_giftmanMCR from Elearn_product_sample_gift_mandatory_mcr");
						// An empty MCR flag table counts as "0" (not mandatory) instead of failing
						// on get(0).
						String sampleMcr = sampleflagmcr.size() > 0 ? sampleflagmcr.get(0)[0] : "0";
						String productMcr = productflagmcr.size() > 0 ? productflagmcr.get(0)[0] : "0";
						String giftMcr = giftflagmcr.size() > 0 ? giftflagmcr.get(0)[0] : "0";
						if (chk_nosample.isChecked()) {
							sampleMcr = "2";
							nosample = "1";
						}
						if (chk_nogift.isChecked()) {
							giftMcr = "2";
							nogift = "1";
						}
						// The MCR doctor path checks product, then sample, then gift, from the MCR
						// table only. It has no note rule.
						if (productMcr.equalsIgnoreCase("1") && countPrdt.equalsIgnoreCase("0") && flag1) {
							isEmpty("Product Selection is mandatory.Do you want to continue without saving?",
									"1");
						} else if (sampleMcr.equalsIgnoreCase("1") && countSample.equalsIgnoreCase("0") && flag1) {
							isEmpty("Sample Selection is mandatory.Do you want to continue without saving?",
									"2");
						} else if (giftMcr.equalsIgnoreCase("1") && countGift.equalsIgnoreCase("0") && flag1) {
							isEmpty("Gift Selection is mandatory.Do you want to continue without saving?",
									"3");
						} else {
							if (b.getString("n_type").equalsIgnoreCase("1")) {
								mDb.updateAnyData("Elearn_Dcr_Doctor",
										new String[]{"c_item_note", "n_pob", "nosample", "nogift"},
										new String[]{et_note.getText().toString().trim(),
												et_pob.getText().toString(), nosample, nogift},
										"_id = " + sqlLiteral(b.getString("rowid")));
								mDb.updateAnyData("Elearn_Dcr_Doctor",
										new String[]{"n_visit_time"},
										new String[]{entrytime}, "_id = " + sqlLiteral(b.getString("rowid")));

								mDb.updateDataWithClause("Elearn_Dcr_Doctor", new String[]{"b_flag"},
										new String[]{"false"}, "d_date = " + sqlLiteral(b.getString("_repdate"))); // master
								mDb.updateDataWithClause("Elearn_Dcr_visit", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '1'"); // product
								mDb.updateDataWithClause("Elearn_Dwr", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '1'"); // dwr
								mDb.updateDataWithClause("Elearn_dwr_slide", new String[]{"b_flag"},
										new String[]{"false"},
										"d_slide_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '1'");
								mDb.updateDataWithClause("Elearn_item_note", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '1'");
								mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '1'");
								mDb.updateDataWithClause("Elearn_dcr_samples", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '1'");
								if (flag1) {
									if (b.getString("classFlag").equalsIgnoreCase("1")) {
										SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = sdfr.format(new Date());
										Intent in = new Intent(ProductSelectionChemist.this,
												NewDcrDocSel.class);
										in.putExtra("dcr_no", dcr_no);
										in.putExtra("subarea", subarea);
										in.putExtra("n_type", "1");
										in.putExtra("repdate", repdate);
										in.putExtra("mtpClassFlag", "1");
										in.putExtra("entryType", b.getString("entryType"));
										in.putExtra("_repdate", b.getString("_repdate"));
										in.putExtra("postdate", postdate);
										startActivityForResult(in, 501);
										finish();
									} else {
										Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
												Toast.LENGTH_SHORT).show();

										finish();
										MyApplication.logite("RCPA-NAVIGATE", "4");
									}
								}
							} else {
								mDb.updateAnyData("Elearn_Dcr_other",
										new String[]{"c_item_note", "n_pob", "c_time"},
										new String[]{et_note.getText().toString().trim().replace("'", "''"),
												et_pob.getText().toString(), ""},
										"_id = " + sqlLiteral(b.getString("rowid")));
								mDb.updateDataWithClause("Elearn_Dcr_other", new String[]{"b_flag"},
										new String[]{"false"}, "d_date = " + sqlLiteral(b.getString("_repdate"))); // master
								mDb.updateDataWithClause("Elearn_Dcr_visit", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'"); // product
								mDb.updateDataWithClause("Elearn_Dwr", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'"); // dwr
								mDb.updateDataWithClause("Elearn_dwr_slide", new String[]{"b_flag"},
										new String[]{"false"},
										"d_slide_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
								mDb.updateDataWithClause("Elearn_item_note", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
								mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
								mDb.updateDataWithClause("Elearn_dcr_samples", new String[]{"b_flag"},
										new String[]{"false"},
										"d_date = " + sqlLiteral(b.getString("_repdate")) + " and n_type = '2'");
								if (flag1) {
									if (b.getString("PSGFLAG").equalsIgnoreCase("1")) {
										SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = sdfr.format(new Date());

										Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
												Toast.LENGTH_SHORT).show();
										Intent in = new Intent(ProductSelectionChemist.this,
												NewDcrDocSel.class);
										in.putExtra("dcr_no", dcr_no);
										in.putExtra("subarea", subarea);
										in.putExtra("n_type", "1");
										in.putExtra("repdate", repdate);
										in.putExtra("mtpClassFlag", "0");
										in.putExtra("entryType", b.getString("entryType"));
										in.putExtra("_repdate", b.getString("_repdate"));
										in.putExtra("postdate", postdate);
										startActivityForResult(in, 501);
									} else if (b.getString("classFlag").equalsIgnoreCase("1")) {
										SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = sdfr.format(new Date());
										Intent in = new Intent(ProductSelectionChemist.this,
												NewDcrDocSel.class);
										in.putExtra("dcr_no", dcr_no);
										in.putExtra("subarea", subarea);
										in.putExtra("n_type", "1");
										in.putExtra("repdate", repdate);
										in.putExtra("mtpClassFlag", "1");
										in.putExtra("entryType", b.getString("entryType"));
										in.putExtra("_repdate", b.getString("_repdate"));
										in.putExtra("postdate", postdate);
										startActivityForResult(in, 501);
										finish();
									} else {
										Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
												Toast.LENGTH_SHORT).show();

										finish();
										MyApplication.logite("RCPA-NAVIGATE", "5");
									}
									if (b.getString("classFlag").equalsIgnoreCase("1")) {
										SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = sdfr.format(new Date());
										Intent in = new Intent(ProductSelectionChemist.this,
												NewDcrDocSel.class);
										in.putExtra("dcr_no", dcr_no);
										in.putExtra("subarea", subarea);
										in.putExtra("n_type", "1");
										in.putExtra("repdate", repdate);
										in.putExtra("mtpClassFlag", "1");
										in.putExtra("entryType", b.getString("entryType"));
										in.putExtra("_repdate", b.getString("_repdate"));
										in.putExtra("postdate", postdate);
										startActivityForResult(in, 501);
										finish();
									} else {
										Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
												Toast.LENGTH_SHORT).show();

										finish();
										MyApplication.logite("RCPA-NAVIGATE", "6");
									}
								}
							}
							// This navigation block runs after the doctor save above, which has
							// its own classFlag navigation. With flag1 true, NewDcrDocSel is
							// started from both places.
							if (flag1) {
								if (b.getString("classFlag").equalsIgnoreCase("1")) {
									SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
									String postdate = sdfr.format(new Date());
									Intent in = new Intent(ProductSelectionChemist.this,
											NewDcrDocSel.class);
									in.putExtra("dcr_no", dcr_no);
									in.putExtra("subarea", subarea);
									in.putExtra("n_type", "1");
									in.putExtra("repdate", repdate);
									in.putExtra("mtpClassFlag", "1");
									in.putExtra("entryType", b.getString("entryType"));
									in.putExtra("_repdate", b.getString("_repdate"));
									in.putExtra("postdate", postdate);
									startActivityForResult(in, 501);
									finish();
								} else {
									Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
											Toast.LENGTH_SHORT).show();

									finish();
									MyApplication.logite("RCPA-NAVIGATE", "7");
								}
							}
						}
						flag1 = true;
						ivMenuIcon.setVisibility(View.GONE);
						String docName;
						if (b.getString("n_type").equalsIgnoreCase("1")) {
							docName = mDb
									.getUserData("Elearn_Doctor", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")), "_id")[0];
						} else {
							docName = mDb
									.getUserData("Elearn_Other", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")), "_id")[0];
						}
						tvGogreenHead.setText(docName.toUpperCase());
						lLytHeadBar.setVisibility(View.GONE);
						lLytproductTab.setVisibility(View.GONE);
						lv_sample.setVisibility(View.GONE);
						lv_product.setVisibility(View.VISIBLE);
						searchllyt.setVisibility(View.VISIBLE);
						searchllyt2.setVisibility(View.GONE);
						et_search.setText("");
						et_search2.setText("");
						fm.setVisibility(View.GONE);
						llytClinic.setVisibility(View.GONE);
						llytPobHead.setVisibility(View.GONE);
						lytcheack.setVisibility(View.GONE);
						viewClinic.setVisibility(View.INVISIBLE);
						viewPob.setVisibility(View.INVISIBLE);
						viewWorkedWithSelector.setVisibility(View.INVISIBLE);
						viewPob.setVisibility(View.INVISIBLE);
						txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
						txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
						txtProductSelector.setTextColor(getResources().getColor(R.color.background));
						txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
					}
				}
				// Every save path ends on the product tab with both searches cleared, whatever
				// branch ran above.
				lLytHeadBar.setVisibility(View.GONE);
				lLytproductTab.setVisibility(View.GONE);
				lv_sample.setVisibility(View.GONE);
				lv_product.setVisibility(View.VISIBLE);
				searchllyt.setVisibility(View.VISIBLE);
				searchllyt2.setVisibility(View.GONE);
				et_search.setText("");
				et_search2.setText("");
				fm.setVisibility(View.GONE);
				llytClinic.setVisibility(View.GONE);
				llytPobHead.setVisibility(View.GONE);
				lytcheack.setVisibility(View.GONE);
				viewClinic.setVisibility(View.INVISIBLE);
				viewPob.setVisibility(View.INVISIBLE);
				viewWorkedWithSelector.setVisibility(View.INVISIBLE);
				viewPob.setVisibility(View.INVISIBLE);
				txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
				txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
				txtProductSelector.setTextColor(getResources().getColor(R.color.background));
				txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
			}
		});
		if (b.getString("n_type").equalsIgnoreCase("1")) {
			// Product-wise POB exists only for doctor visits. It forwards the incoming extras, not
			// the dcr_no and subarea read from the database, and adds the worked-with extras only
			// for MCR entries.
			tvProductPob.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent in = new Intent(ProductSelectionChemist.this, Activity_DoctorOE.class);
					in.putExtra("dcr_no", b.getString("dcr_no"));
					in.putExtra("subarea", b.getString("subarea"));
					in.putExtra("doctor", b.getString("doctor"));
					in.putExtra("repdate", b.getString("repdate"));
					in.putExtra("_repdate", b.getString("_repdate"));
					in.putExtra("postdate", b.getString("postdate"));
					in.putExtra("entryType", b.getString("entryType"));
					in.putExtra("whichPage", "doctor");
					if (b.getString("entryType").equalsIgnoreCase("mcr")) {
						in.putExtra("workedWith", b.getString("workedWith"));
						in.putExtra("workedWithType", b.getString("workedWithType"));
					}
					in.putExtra("postdate", b.getString("postdate"));
					in.putExtra("fmcg_type", "3");
					startActivityForResult(in, 501);
				}
			});
		} else {
			tvProductPob.setVisibility(View.GONE);
		}
		txtProductSelector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_search2.setText("");
				lytcheack.setVisibility(View.GONE);
				lv_sample.setVisibility(View.GONE);
				lv_product.setVisibility(View.VISIBLE);
				searchllyt.setVisibility(View.VISIBLE);
				searchllyt2.setVisibility(View.GONE);
				fm.setVisibility(View.GONE);
				et_search.setText("");
				et_search2.setText("");
				llytClinic.setVisibility(View.GONE);
				llytPobHead.setVisibility(View.GONE);
				viewClinic.setVisibility(View.INVISIBLE);
				viewPob.setVisibility(View.INVISIBLE);
				viewWorkedWithSelector.setVisibility(View.INVISIBLE);
				viewPob.setVisibility(View.INVISIBLE);
				txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
				txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
				txtProductSelector.setTextColor(getResources().getColor(R.color.background));
				txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
			}
		});
		// Opening the clinic note reloads the stored note, so unsaved edits in the field are
		// replaced.
		tvClinic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clicked = false;
				et_note.requestFocus();
				if (b.getString("n_type").equalsIgnoreCase("1")) {

					List<String[]> data = mDb
							.getData("SELECT c_item_note FROM ELEARN_DCR_DOCTOR WHERE _id ="
									+ sqlLiteral(b.getString("rowid")));
					if (data != null && data.size() > 0) {
						et_note.setText(data.get(0)[0]);
					}
				} else {
					List<String[]> data = mDb
							.getData("SELECT c_item_note FROM Elearn_Dcr_other WHERE _id ="
									+ sqlLiteral(b.getString("rowid")));
					if (data != null && data.size() > 0) {
						et_note.setText(data.get(0)[0]);
					}
				}
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				im.showSoftInput(et_note, InputMethodManager.SHOW_IMPLICIT);
				// While the note panel is open, a save stores the note without the mandatory
				// prompts or navigation.
				flag1 = false;
				lytcheack.setVisibility(View.GONE);
				searchllyt2.setVisibility(View.GONE);
				searchllyt.setVisibility(View.GONE);
				lLytHeadBar.setVisibility(View.GONE);
				lLytproductTab.setVisibility(View.GONE);
				if (lLytHeadBar.getVisibility() == View.GONE) {
					ivMenuIcon.setBackgroundResource(R.drawable.blue_back);
					tvGogreenHead.setTextSize(16);
					tvGogreenHead.setText("IN CLINIC DISCUSSION");
				}

				// The menu icon acts as a back button while this panel is shown. After one use it
				// restores the drawer-opening listener.
				ivMenuIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						work_codelist.clear();
						workwith_flag = false;
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
						lLytHeadBar.setVisibility(View.GONE);
						lLytproductTab.setVisibility(View.GONE);
						lytcheack.setVisibility(View.GONE);
						lv_sample.setVisibility(View.GONE);
						lv_product.setVisibility(View.VISIBLE);
						searchllyt.setVisibility(View.VISIBLE);
						searchllyt2.setVisibility(View.GONE);
						et_search.setText("");
						et_search2.setText("");
						fm.setVisibility(View.GONE);
						llytClinic.setVisibility(View.GONE);
						llytPobHead.setVisibility(View.GONE);
						viewClinic.setVisibility(View.INVISIBLE);
						viewPob.setVisibility(View.INVISIBLE);
						viewWorkedWithSelector.setVisibility(View.INVISIBLE);
						viewPob.setVisibility(View.INVISIBLE);
						txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
						txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
						txtProductSelector.setTextColor(getResources().getColor(R.color.background));
						txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
						ivMenuIcon.setBackgroundResource(R.drawable.blue_nav);
						String docName;
						if (b.getString("n_type").equalsIgnoreCase("1")) {
							docName = mDb
									.getUserData("Elearn_Doctor", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")), "_id")[0];
						} else {
							docName = mDb
									.getUserData("Elearn_Other", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")), "_id")[0];
						}
						tvGogreenHead.setText(docName.toUpperCase());
						ivMenuIcon.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								work_codelist.clear();
								mDrawerLayout.openDrawer(mDrawerList);
							}
						});
					}
				});
				lv_sample.setVisibility(View.GONE);
				lv_product.setVisibility(View.GONE);
				searchllyt.setVisibility(View.GONE);
				searchllyt2.setVisibility(View.GONE);
				et_search.setText("");
				et_search2.setText("");
				fm.setVisibility(View.GONE);
				llytClinic.setVisibility(View.VISIBLE);
				llytPobHead.setVisibility(View.GONE);
				viewPob.setVisibility(View.INVISIBLE);
				viewClinic.setVisibility(View.VISIBLE);
				viewWorkedWithSelector.setVisibility(View.INVISIBLE);
				viewPob.setVisibility(View.INVISIBLE);
			}
		});

		llytPob.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The product-wise POB view is used when the matching switch in Elearn_UserInfo
				// row _id 1 is "1": n_mcr_oe for MCR entries under a non-"1" fstype, n_doc_oe
				// otherwise. In that case the bulk POB field is hidden.
				if (!pref.getString("fstype", "1").equalsIgnoreCase("1")
						&& b.getString("entryType").equalsIgnoreCase("mcr")) {
					lv_docwise_workwith.setVisibility(View.GONE);
					viewWorkedWithSelector.setVisibility(View.GONE);
					tv1.setVisibility(View.GONE);
					fm.setVisibility(View.GONE);
					// For MCR under a non-"1" fstype, the worked-with selector and its tab are
					// hidden while POB is shown.
					if (mDb.getUserData("Elearn_UserInfo", "n_mcr_oe", "_id = 1", "_id")[0].equalsIgnoreCase("1")) {
						setPobValue();
						tvBulkPob.setVisibility(View.GONE);
						et_pob.setVisibility(View.GONE);
						tvProductPob.setVisibility(View.GONE);
						tvProductPob.setTextColor(getResources().getColor(R.color.background));
						tvProductPob.setBackgroundResource(R.drawable.textdoc1);
						productPob();
					}
				} else if (mDb.getUserData("Elearn_UserInfo", "n_doc_oe", "_id = 1", "_id")[0].equalsIgnoreCase("1")) {
					setPobValue();
					tvBulkPob.setVisibility(View.GONE);
					et_pob.setVisibility(View.GONE);
					tvProductPob.setVisibility(View.GONE);
					tvProductPob.setTextColor(getResources().getColor(R.color.background));
					tvProductPob.setBackgroundResource(R.drawable.textdoc1);
					productPob();
				}

				et_pob.requestFocus();
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				im.showSoftInput(et_pob, InputMethodManager.SHOW_IMPLICIT);
				lLytHeadBar.setVisibility(View.GONE);
				lLytproductTab.setVisibility(View.GONE);
				btn_save.setVisibility(View.VISIBLE);
				if (lLytHeadBar.getVisibility() == View.GONE) {
					ivMenuIcon.setBackgroundResource(R.drawable.blue_back);
					tvGogreenHead.setTextSize(16);
					tvGogreenHead.setText("POB");
				}

				if (!click)
					click = false;
				ivMenuIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						work_codelist.clear();
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

						lLytHeadBar.setVisibility(View.GONE);
						lLytproductTab.setVisibility(View.GONE);
						lytcheack.setVisibility(View.GONE);
						lv_sample.setVisibility(View.GONE);
						lv_product.setVisibility(View.VISIBLE);
						searchllyt.setVisibility(View.VISIBLE);
						searchllyt2.setVisibility(View.GONE);
						et_search.setText("");
						et_search2.setText("");
						fm.setVisibility(View.GONE);
						llytClinic.setVisibility(View.GONE);
						llytPobHead.setVisibility(View.GONE);
						viewClinic.setVisibility(View.INVISIBLE);
						viewPob.setVisibility(View.INVISIBLE);
						viewWorkedWithSelector.setVisibility(View.INVISIBLE);
						viewPob.setVisibility(View.INVISIBLE);
						txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
						txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
						txtProductSelector.setTextColor(getResources().getColor(R.color.background));
						txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
						ivMenuIcon.setBackgroundResource(R.drawable.blue_nav);
						String docName;
						if (b.getString("n_type").equalsIgnoreCase("1")) {
							docName = mDb
									.getUserData("Elearn_Doctor", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")), "_id")[0];
						} else {
							docName = mDb
									.getUserData("Elearn_Other", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")), "_id")[0];
						}
						tvGogreenHead.setText(docName.toUpperCase());
						ivMenuIcon.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								work_codelist.clear();
								mDrawerLayout.openDrawer(mDrawerList);
							}
						});
					}
				});
				lv_sample.setVisibility(View.GONE);
				lv_product.setVisibility(View.GONE);
				searchllyt.setVisibility(View.GONE);
				searchllyt2.setVisibility(View.GONE);
				et_search.setText("");
				et_search2.setText("");
				fm.setVisibility(View.GONE);
				llytClinic.setVisibility(View.GONE);
				llytPobHead.setVisibility(View.VISIBLE);
				viewPob.setVisibility(View.VISIBLE);
				viewClinic.setVisibility(View.INVISIBLE);
				viewWorkedWithSelector.setVisibility(View.INVISIBLE);

			}
		});

		txtSampleSelector.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_search.setText("");
				lytcheack.setVisibility(View.GONE);
				lv_sample.setVisibility(View.VISIBLE);
				lv_product.setVisibility(View.GONE);
				searchllyt.setVisibility(View.GONE);
				searchllyt2.setVisibility(View.VISIBLE);
				fm.setVisibility(View.GONE);
				et_search.setText("");
				et_search2.setText("");
				llytClinic.setVisibility(View.GONE);
				llytPobHead.setVisibility(View.GONE);
				viewPob.setVisibility(View.INVISIBLE);
				viewClinic.setVisibility(View.INVISIBLE);
				viewWorkedWithSelector.setVisibility(View.INVISIBLE);
				txtSampleSelector.setTextColor(getResources().getColor(R.color.background));
				txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
				txtProductSelector.setTextColor(getResources().getColor(R.color.alertHeader));
				txtProductSelector.setBackgroundResource(R.drawable.textdoc);
			}
		});
		tv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The worked-with list is rebuilt each time it opens, so it shows the stored
				// statuses and not leftovers from an earlier visit to the panel.
				workWith = new WorkWith(ProductSelectionChemist.this);
				lv_docwise_workwith.setAdapter(workWith);
				flag1 = false;
				// Marks the statuses collected in this panel for writing on the next save; closing
				// through the menu icon clears them first.
				workwith_flag = true;
				lytcheack.setVisibility(View.GONE);

				lLytHeadBar.setVisibility(View.GONE);
				searchllyt.setVisibility(View.GONE);
				lLytproductTab.setVisibility(View.GONE);
				btn_save.setVisibility(View.VISIBLE);
				if (lLytHeadBar.getVisibility() == View.GONE) {
					ivMenuIcon.setBackgroundResource(R.drawable.blue_back);

					if (b.getString("n_type").equalsIgnoreCase("1")) {
						tvGogreenHead.setTextSize(16);
						tvGogreenHead.setText("DR WISE WORKED WITH");
					} else {
						tvGogreenHead.setTextSize(16);
						tvGogreenHead.setText("OTHER WISE WORKED WITH");
					}

				}
				ivMenuIcon.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						work_codelist.clear();
						lLytHeadBar.setVisibility(View.GONE);
						lLytproductTab.setVisibility(View.GONE);
						lytcheack.setVisibility(View.GONE);
						lv_sample.setVisibility(View.GONE);
						lv_product.setVisibility(View.VISIBLE);
						searchllyt.setVisibility(View.VISIBLE);
						searchllyt2.setVisibility(View.GONE);
						et_search.setText("");
						et_search2.setText("");
						fm.setVisibility(View.GONE);
						llytClinic.setVisibility(View.GONE);
						llytPobHead.setVisibility(View.GONE);
						viewClinic.setVisibility(View.INVISIBLE);
						viewPob.setVisibility(View.INVISIBLE);
						viewWorkedWithSelector.setVisibility(View.INVISIBLE);
						viewPob.setVisibility(View.INVISIBLE);
						txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
						txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
						txtProductSelector.setTextColor(getResources().getColor(R.color.background));
						txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
						ivMenuIcon.setBackgroundResource(R.drawable.blue_nav);
						String docName;
						if (b.getString("n_type").equalsIgnoreCase("1")) {
							docName = mDb
									.getUserData("Elearn_Doctor", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")), "_id")[0];
						} else {
							docName = mDb
									.getUserData("Elearn_Other", "c_name", "c_code = " + sqlLiteral(b.getString("doctor")), "_id")[0];
						}
						tvGogreenHead.setText(docName.toUpperCase());
						ivMenuIcon.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								work_codelist.clear();
								mDrawerLayout.openDrawer(mDrawerList);
							}
						});
					}
				});
				lv_sample.setVisibility(View.GONE);
				lv_product.setVisibility(View.GONE);
				searchllyt.setVisibility(View.GONE);
				searchllyt2.setVisibility(View.GONE);
				et_search.setText("");
				et_search2.setText("");
				fm.setVisibility(View.VISIBLE);
				llytClinic.setVisibility(View.GONE);
				llytPobHead.setVisibility(View.GONE);
				viewPob.setVisibility(View.INVISIBLE);
				viewClinic.setVisibility(View.INVISIBLE);
				viewWorkedWithSelector.setVisibility(View.VISIBLE);

			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String val = et_search.getText().toString();
				// A new filtered adapter is built on every keystroke; clearing the field rebuilds
				// it with an empty filter.
				pdt = new Product(ProductSelectionChemist.this, val);
				lv_product.setAdapter(pdt);
				pdt.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_search2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String val = et_search2.getText().toString();
				// Same per-keystroke rebuild for the sample list.
				sample = new Sample(ProductSelectionChemist.this, val);
				lv_sample.setAdapter(sample);
				sample.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	// super is not called, so the back key only hides the keyboard and never leaves this screen.
	// Leaving happens through save or the drawer.
	@Override
	public void onBackPressed() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		}
	}

	public void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		}
	}

	public void showSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		view.requestFocus();
		imm.showSoftInput(view, 0);
	}

	// The camera screen gets the dcr_no extra as passed to this activity, and the visit code as
	// dsca_code.
	private void takePhoto(String uniqueCode) {
		Intent intent = new Intent(ProductSelectionChemist.this, DgCamActivity.class);
		intent.putExtra("dcr_no", b.getString("dcr_no"));
		intent.putExtra("dsca_code", uniqueCode);
		startActivity(intent);
	}

	// A null value becomes an unquoted NULL. Anything else is single-quoted with inner quotes
	// doubled; for example, O'Neil becomes 'O''Neil'. A clause such as "_id = NULL" never matches
	// in SQL, so a missing extra selects no row.
	private static String sqlLiteral(String value) {
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
	}
}
