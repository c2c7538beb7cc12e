package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.GPSTracker;
import java.util.ArrayList;
import java.util.List;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.Toast;
import com.caldevex.camera.DgCamActivity;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.database.DatabaseUtils;
import com.caldevex.helper.CustomAlert1;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.graphics.drawable.Drawable;
import com.caldevex.helper.CustomAlert;
import java.util.Timer;
import java.util.TimerTask;
import android.graphics.Color;

/**
 * The suppressed lint warnings match the adapters below, which inflate every row with a null
 * parent and build a new row on each getView call instead of reusing convertView.
 */
@SuppressLint({"InflateParams", "ViewHolder"})
public class ProductSelectionChik extends NavigationAct {

    private static final int PERMISSION_REQUEST_CODE = 1;      // Request code for permission requests
    // Created again on each onResume; when it reports that location cannot be obtained, the
    // settings alert is shown and the time-setting check is skipped for that resume.
    GPSTracker gpsTracker;
    Boolean clicked = true;
    // Collapse state of the three sections of the sample list. While a flag is true its item rows
    // are hidden and its header shows the down arrow (ic_arrow); tapping the header flips the flag
    // and redraws. All three start true, so every section opens collapsed. They belong to the
    // activity, not the adapter, so they survive the new Sample adapters built on each search
    // keystroke.
    boolean sampCount = true,
            promotionCount = true,
            giftCount = true;


    // Set to true by every press of save and back to false when a child screen returns with order
    // entry enabled.
    boolean click = false;
    // True once the worked-with panel has been opened since the last save. While it is true, save
    // first writes every pair in work_codelist back to Elearn_Dcr_Doctor_Workwith; save then
    // clears it, and so does the back button of the clinic panel.
    boolean workwith_flag = false;


    // Pairs {c_code, n_status} for this call's worked-with rows. Each WorkWith constructor clears
    // and refills it from the database, its checkboxes change the status strings in place, and the
    // menu and back buttons clear it, so edits reach the database only when save runs with
    // workwith_flag set.
    private List<String[]> work_codelist = new ArrayList<String[]>();
    // Rows {c_code, n_status} of Elearn_Dcr_Doctor_Workwith for this call, loaded by the WorkWith
    // constructor. Besides backing the list, its first code is used as the second field-staff code
    // in the MCR product and sample queries, which read get(0) and so expect at least one row.
    private List<String[]> dcr_workwith = new ArrayList<>();
    // Rows {c_name, c_code} of Elearn_WorkWith whose n_type is greater than the user's fstype,
    // sorted by name. When classFlag is "1" the worked-with list shows these instead of the call's
    // own stored rows.
    List<String[]> wrkdwith = new ArrayList<String[]>();
    // Section of the sample row being handled: 2 samples, 3 promotions, 4 gifts, and 5 for a
    // header position. One field serves every row, so the quantity watcher recomputes it from its
    // own row's position before using it.
    int code;


    LocalDatabase mDb = MyApplication.mDb ;                                 //Local database variable
    // dcr_no is n_dwr_no of the call row; subarea and repdate come from the Elearn_Dcr row with
    // that number; time is the clock time when the screen was created.
    String pdt_code, dcr_no, repdate, time, subarea;// Other DCR Data
    // {n_pob, c_item_note, c_time} of the call row. Index 0 fills the POB field and index 1 the
    // note field when the screen opens; setPobValue reads it again.
    String[] doc_other_data;
    // Written to the nosample and nogift columns when a call is saved. Save sets each to "1" when
    // its box is ticked at that moment; nothing here sets them back to "0", so after one ticked
    // save they stay "1" for later saves from the same screen.
    String nosample = "0";
    String nogift = "0";
    // Gate shared by the panels and save: the mandatory checks and the navigation after a save run
    // only while it is true. Opening the clinic note or worked-with panel sets it false, so a save
    // from there stores the data and stays on this screen; save sets it back to true at the end of
    // the DCR and MCR paths.
    Boolean flag1 = true;
    // SampleMan and GiftMan rows of the mandatory-settings table, loaded here and again each time
    // a sample quantity is processed.
    List<String[]> dataa = new ArrayList<String[]>();
    List<String[]> dataa1 = new ArrayList<String[]>();
    // Per product row "A" or "B" from the product query, index-aligned with products and
    // products_code; "A" rows get a grey name background.
    private String[] flag;
    private boolean isSampleOpen = false;
    private boolean isPromotionOpen = false;
    private boolean isGiftsOpen = false;

    List<String[]> flagrturn = new ArrayList<>();
    // {nosample, nogift, n_visit_time} of the doctor call row, read once in onCreate to restore
    // the two boxes and the morning or evening choice.
    List<String[]> Nosaple_gift = new ArrayList<>();
    // {nosample, nogift} of the other-call row, read once in onCreate to restore the two boxes.
    List<String[]> otehermandatory = new ArrayList<>();

    // Table-level flags GiftMan, PdtMan and SampleMan; only the first row's value is read. The
    // doctor save path reloads them, then replaces a value with "2" when the matching no-sample or
    // no-gift box is ticked, so only an exact "1" still triggers its check.
    List<String[]> giftflag = new ArrayList<>();
    List<String[]> productflag = new ArrayList<>();
    List<String[]> sampleflag = new ArrayList<>();
    // Visit time written to n_visit_time on a doctor save: "0" after tapping the morning label,
    // "1" after tapping evening, and restored from the stored row in onCreate.
    String entrytime = "0";
    // User-level flags productMandatory, sampleMandatory and giftMandatory from Elearn_UserInfo.
    // The doctor save path reloads them and checks them before the table-level flags, with the
    // same "2" override for ticked boxes.
    List<String[]> productmandatoryflag = new ArrayList<String[]>();
    List<String[]> samplemandatoryflag = new ArrayList<>();
    List<String[]> giftmandatoryflag = new ArrayList<>();
    // Mandatory flags for MCR entries, from the first row of their own table. onCreate reads
    // get(0) to enable the boxes; the MCR save path reloads them and treats a missing row as "0",
    // not mandatory.
    List<String[]> productflagmcr = new ArrayList<>();
    List<String[]> sampleflagmcr = new ArrayList<>();
    List<String[]> giftflagmcr = new ArrayList<>();

    // Flags for non-doctor calls from Elearn_UserInfo: index 0 governs the sample check and the
    // no-sample box, index 1 the gift check and the no-gift box. Loaded once, so a "2" that save
    // writes into it for a ticked box stays for later saves on this screen.
    List<String[]> dcr_other_mandatoryflag = new ArrayList<String[]>();


    // Codes ticked in the worked-with master list when classFlag is "1". A doctor save that passes
    // the checks sets b_flag "false" on each matching Elearn_Dcr_Doctor_Workwith row, or inserts
    // one with status "1" when nothing matched.
    List<String> selectedworkedwith = new ArrayList<String>();

    LinearLayout llytPobHead,llytHead,llytClinic;

    TextView tvBulkPob,tvGogreenHead,drworkedwith;
    // Underline indicators for the POB, clinic and worked-with selectors: the open panel's
    // indicator is VISIBLE and the rest INVISIBLE, so the layout keeps their space.
    View viewPob,viewClinic,viewWorkedWithSelector;

    private TextView tvProductPob,txt_clinicNote;

    LinearLayout llytlisthead;

    FrameLayout fm;

    LinearLayout lLytHeadBar,lLytproductTab;

    private Product pdt;
    private WorkWith workWith;
    private Sample sample;
    // Arrays filled by the adapters and index-aligned in groups: products, products_code and flag
    // by Product; samples and samples_code by Sample, ordered samples, promotions, gifts;
    // samplesBal, samplesEnter and samples_codeBal only for non-MCR doctor calls.
    private String[] products,products_code,samples,samples_code,samplesEnter,samples_codeEnter,samplesBal,samples_codeBal;
    // Per product row detail state, sized by the Product constructor and set by the row checkbox;
    // getView lets a saved visit row decide what is actually drawn.
    private boolean[] pro_state;

    ListView lv_product, lv_sample,lv_docwise_workwith;
    CheckBox chk,chk_nosample,chk_nogift;
    Button btn_save;

    ImageButton imb_pres,imb_nonpres,imb_none,imb_other,imb_convert;
    LinearLayout  llytEdetailing;
    ImageButton imbEdit,imbCamera;
    LinearLayout searchllyt,searchllyt2;
    private EditText et_search,et_search2,et_note,et_pob,et_time;
    LinearLayout lyt_nodata,lytcheack;
    LinearLayout tv1;

    TextView txtProductSelector,txtSampleSelector,txtWorkedWithSelector,txtbulkPob;
    TextView morning ;

    TextView evening;
    LinearLayout tvClinic;
    private TextView txt_doc;
    private TextView txt_code;
    SharedPreferences pref;
    LocalDatabase mDbb;

    ImageView ivMenuIcon;

    // b and bundle hold the same intent extras. Keys read include rowid (the _id of the call row),
    // n_type ("1" selects the doctor tables, anything else the other tables), doctor, dcr_no,
    // entryType, _repdate, classFlag and PSGFLAG; they are read with equalsIgnoreCase and no null
    // check, so each must be present.
    Bundle b;
    Bundle bundle;
	LinearLayout llytPob;

	// Builds the screen for one call: chooses the layout, loads settings and the call row,
	// restores stored choices, then attaches every listener. Order matters in two places: repdate
	// and dcr_no are read before the Product adapter queries with them, and the restored boxes are
	// set before their listeners exist.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "ProductSelectionChikk");
		// Settings live in the "FSCODE" preferences. devType "tab", the default, inflates the
		// tablet layout; any other value locks portrait and uses the phone layout, and
		// llytEdetailing is only looked up for tablets.
		pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
		String devicetype = pref.getString("devType", "tab");
		if(devicetype.equalsIgnoreCase("tab")){
			getLayoutInflater().inflate(R.layout.productselection_tab, frameLayout);
		}else{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.lyt_docdet, frameLayout);
		}

		// The login-status check runs before the settings queries below.
		MultipleLoginLogoutCheck mCheck=new MultipleLoginLogoutCheck(ProductSelectionChik.this);
		mCheck.getLoginStatus();

		dataa = mDb.getData("select SampleMan from Elearn_product_sample_gift_mandatory");
		dataa1 = mDb.getData("select GiftMan from Elearn_product_sample_gift_mandatory");
		bundle = getIntent().getExtras();
		tv1 = (LinearLayout) findViewById(R.id.txt_docwise);


		// A non-"1" fstype together with entryType "mcr" hides the worked-with selector; the same
		// pair of tests chooses the MCR branch in save, in the adapters and in onActivityResult.
		if(!pref.getString("fstype", "1").equalsIgnoreCase("1") && bundle.getString("entryType").equalsIgnoreCase("mcr"))
		{
			tv1.setVisibility(View.GONE);
		}

		lyt_nodata = (LinearLayout) findViewById(R.id.lyt_nodata);
		searchllyt = (LinearLayout) findViewById(R.id.searchllyt);
		searchllyt2 = (LinearLayout) findViewById(R.id.searchllyt2);

		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		try {
			et_search.setHint("SEARCH PRODUCT");
		} catch (Exception e) {
			et_search.setHint("SEARCH PRODUCT");
		}

		et_search2 = (EditText) findViewById(R.id.et_search2);
		et_search2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		try {
			et_search2.setHint("SEARCH SAMPLES");
		} catch (Exception e) {
			et_search2.setHint("SEARCH SAMPLES");
		}

		// User-level mandatory flags; only row 0 of each result is read anywhere.
		productmandatoryflag = mDb.getData("select productMandatory from Elearn_UserInfo");
		samplemandatoryflag = mDb.getData("select sampleMandatory from Elearn_UserInfo");
		giftmandatoryflag = mDb.getData("select giftMandatory from Elearn_UserInfo");

		dcr_other_mandatoryflag = mDb.getData("select n_Dcr_Others_sample_madatory,n_Dcr_Others_Product_Mandatory from Elearn_UserInfo");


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
		// The worked-with underline starts INVISIBLE; only opening that panel shows it.
		viewWorkedWithSelector.setVisibility(View.INVISIBLE);

		lytcheack = (LinearLayout) findViewById(R.id.lytcheack);
		// The row with the no-sample and no-gift boxes starts hidden; only the samples tab and the
		// sample-related cancel cases of isEmpty show it.
		lytcheack.setVisibility(View.GONE);

		drworkedwith = (TextView)findViewById(R.id.drworkedwith);
		if(devicetype.equalsIgnoreCase("tab")){
			llytEdetailing = (LinearLayout) findViewById(R.id.llytEdetailing);
		}

		// The caller gets result 1 unless onActivityResult later forwards 13 from a child screen.
		setResult(1);
		Calendar mCalendar = Calendar.getInstance();
		int min = mCalendar.get(Calendar.MINUTE);
		String minute = null;
		// Minutes and seconds are zero-padded but hours are not: 9 h 5 min 7 s gives "9:05:07", 14
		// h 30 min 45 s gives "14:30:45".
		if (min < 10) {
			minute = "0" + min;
		} else {
			minute = "" + min;
		}
		int sec = mCalendar.get(Calendar.SECOND);
		String seconds = null;
		if (sec < 10) {
			seconds = "0" + sec;
		} else {
			seconds = "" + sec;
		}

		int hours = mCalendar.get(Calendar.HOUR_OF_DAY);

		time = hours + ":" + minute + ":" + seconds;

		b = getIntent().getExtras();

		MyApplication.logite("Reporting-date", b.getString("_repdate"));

		txt_doc = (TextView) findViewById(R.id.txt_doctor);
		txt_code = (TextView) findViewById(R.id.txt_doc_code);
		et_pob = (EditText) findViewById(R.id.et_pob);

		// The POB field is filled from the Elearn_Dcr_Doctor row with this id before the type
		// check; doc_other_data is read again below from the table n_type selects, and that copy
		// supplies the note.
		doc_other_data = mDb.getRowData("Elearn_Dcr_Doctor", new String[] { "n_pob", "c_item_note", "c_time" },
						"_id = " + b.getString("rowid"), "_id");
		et_pob.setText(doc_other_data[0]);

		et_note = (EditText) findViewById(R.id.et_note);
		TextView tv_doc_other = (TextView) findViewById(R.id.tv_doc_other);
		TextView tv_doc_other_code = (TextView) findViewById(R.id.tv_doc_other_code);
		txt_clinicNote = (TextView) findViewById(R.id.txt_clinicnote);
		tvBulkPob = (TextView) findViewById(R.id.tvBulkPob);
		fm = (FrameLayout) findViewById(R.id.frame);

		LinearLayout llytMngEvg = (LinearLayout) findViewById(R.id.llytMngEvg);
		View viewMngEvg = findViewById(R.id.viewMngEvg);

		// The morning/evening pair and the POB selector belong to doctor calls only (n_type "1").
		if(!b.getString("n_type").equalsIgnoreCase("1")){
			llytMngEvg.setVisibility(View.GONE);
			viewMngEvg.setVisibility(View.GONE);
		}

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		if (!b.getString("n_type").equalsIgnoreCase("1")) {

			llytPob.setVisibility(View.GONE);
			Log.e("enterflag","enterflag");
		}
		String name = "";
		// Doctor calls read the header name from Elearn_Doctor and dcr_no from Elearn_Dcr_Doctor;
		// other calls use Elearn_Other and Elearn_Dcr_other. getUserData(...)[0] takes the first
		// matching value.
		if (b.getString("n_type").equalsIgnoreCase("1")) {
			name = mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '" + b.getString("doctor") + "'", "_id")[0];
			Log.e("valueofdataaaaaa",b.getString("rowid"));
			dcr_no = mDb.getUserData("Elearn_Dcr_Doctor", "n_dwr_no", "_id = " + b.getString("rowid"), "_id")[0];
			doc_other_data = mDb.getRowData("Elearn_Dcr_Doctor", new String[] { "n_pob", "c_item_note", "c_time" },
					"_id = " + b.getString("rowid"), "_id");

		} else {
			name = mDb.getUserData("Elearn_Other", "c_name", "c_code = '" + b.getString("doctor") + "'", "_id")[0];
			dcr_no = mDb.getUserData("Elearn_Dcr_other", "n_dwr_no", "_id = " + b.getString("rowid"), "_id")[0];
			doc_other_data = mDb.getRowData("Elearn_Dcr_other", new String[] { "n_pob", "c_item_note", "c_time" },
					"_id = " + b.getString("rowid"), "_id");

		}
		// Evening selected: the evening label gets the selected background (textdoc1), morning the
		// plain one, and entrytime becomes "1" when the label reads "E". Nothing is stored until
		// save.
		evening.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				morning.setVisibility(View.VISIBLE);
				evening.setBackgroundResource(R.drawable.textdoc1);
				morning.setTextColor(getResources().getColor(R.color.alertHeader));
				morning.setBackgroundResource(R.drawable.textdoc);

				morning.setTextColor(getResources().getColor(R.color.alertHeader));
				morning.setBackgroundResource(R.drawable.textdoc);
				morning.getText().toString();
				if (evening.getText().toString().equalsIgnoreCase("E")) {
					entrytime = "1";
				}

			}
		});
		// Mirror of the evening handler: selects morning and sets entrytime to "0" when the label
		// reads "M".
		morning.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				evening.setVisibility(View.VISIBLE);
				morning.setBackgroundResource(R.drawable.textdoc1);
				evening.setTextColor(getResources().getColor(R.color.alertHeader));
				evening.setBackgroundResource(R.drawable.textdoc);

				evening.setTextColor(getResources().getColor(R.color.alertHeader));
				evening.setBackgroundResource(R.drawable.textdoc);
				evening.getText().toString();
				if (morning.getText().toString().equalsIgnoreCase("M")) {
					entrytime = "0";
				}
			}
		});

		// Restores a doctor call's stored choices; get(0) expects the row with this id to exist.
		// n_visit_time "1" redraws evening as selected and "0" morning; any other value keeps
		// entrytime at its default "0" and leaves the labels as laid out.
		if(b.getString("n_type").equalsIgnoreCase("1")){
			Nosaple_gift = mDb.getData("select nosample,nogift,n_visit_time from Elearn_Dcr_Doctor where  _id='" + b.getString("rowid") + "'");

			// The boxes are ticked here before their change listeners are attached further down,
			// so restoring them does not run the delete queries those listeners issue.
			if (Nosaple_gift.get(0)[0]
					.equalsIgnoreCase("1")) {
				chk_nosample.setChecked(true);
			}
			if (Nosaple_gift.get(0)[1]
					.equalsIgnoreCase("1")) {
				chk_nogift.setChecked(true);
			}
			if (Nosaple_gift.get(0)[2].equalsIgnoreCase("1")) {
				entrytime = "1";
				morning.setVisibility(View.VISIBLE);
				evening.setBackgroundResource(R.drawable.textdoc1);
				morning.setTextColor(getResources().getColor(R.color.alertHeader));
				morning.setBackgroundResource(R.drawable.textdoc);

				morning.setTextColor(getResources().getColor(R.color.alertHeader));
				morning.setBackgroundResource(R.drawable.textdoc);
				morning.getText().toString();
			}
			else if(Nosaple_gift.get(0)[2].equalsIgnoreCase("0"))
			{
				entrytime="0";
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
		tvGogreenHead.setText(name.toUpperCase());


		// Other calls get a fixed header and worked-with caption instead of the name, and their
		// two boxes are restored from Elearn_Dcr_other, again before the listeners exist.
		if (!b.getString("n_type").equalsIgnoreCase("1")) {
			Log.e("othetmandatory","othetmandatory");
			tvGogreenHead.setTextSize(16);
			tvGogreenHead.setText("OTHERS WORKED WITH");
			drworkedwith.setText("OTHER WISE WORKED WITH");

			otehermandatory = mDb.getData("select nosample,nogift from Elearn_Dcr_other where  _id='" + b.getString("rowid") + "'");

			if (otehermandatory.get(0)[0]
					.equalsIgnoreCase("1")) {
				chk_nosample.setChecked(true);
			}
			if (otehermandatory.get(0)[1]
					.equalsIgnoreCase("1")) {
				chk_nogift.setChecked(true);
			}

		}

		// The camera button is shown only when n_camera is "1"; the click handler checks the same
		// setting again.
		if(pref.getString("n_camera","0").equalsIgnoreCase("1")){
			imbCamera.setVisibility(View.VISIBLE);
		}else{
			imbCamera.setVisibility(View.GONE);
		}

		// Local final copy so the listeners below can swap its handler: each panel turns it into a
		// back button, and each back action reinstalls this drawer-opening handler. Opening the
		// drawer discards unsaved worked-with edits.
		final ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				work_codelist.clear();
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});


		// Asks for one missing permission per tap, camera first, then external storage; only a tap
		// with both granted opens the camera screen for this doctor. checkSelfPermission returns 0
		// (PERMISSION_GRANTED) when granted, so any other value leads to a request.
		imbCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
					int permissionCheck = ContextCompat.checkSelfPermission(ProductSelectionChik.this,
							Manifest.permission.CAMERA);
					int permissionCheck1 = ContextCompat.checkSelfPermission(ProductSelectionChik.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE);

					if (permissionCheck != 0) {
						ActivityCompat.requestPermissions(ProductSelectionChik.this, new
								String[]{Manifest.permission.CAMERA}, 1);
					}else if (permissionCheck1 != 0) {

						ActivityCompat.requestPermissions(ProductSelectionChik.this, new
								String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

					} else {
						takePhoto(b.getString("doctor"));
					}
				} else {
					Toast.makeText(ProductSelectionChik.this,
							"Camera is disabled. Please contact administrator", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// Place of work and report date from the day's Elearn_Dcr row with this dcr_no. Both are
		// passed on when moving to the next call, and repdate must be set before the Product
		// adapter is built, because its query tests repdate against d_from_date and d_to_date.
		String field = "c_place_of_work";
		String where = "n_dwr_no = " + dcr_no;
		subarea = mDb.getUserData("Elearn_Dcr", field, where, "_id")[0];

		field = "d_rep_date";
		where = "n_dwr_no = " + dcr_no;
		repdate = mDb.getUserData("Elearn_Dcr", field, where, "_id")[0];

		// The note comes from the copy of doc_other_data read from the table chosen by n_type.
		et_note.setText(doc_other_data[1]);
		lv_product = (ListView) findViewById(R.id.lv_product);
		lv_sample = (ListView) findViewById(R.id.lv_sample);
		lv_docwise_workwith = (ListView) findViewById(R.id.lv_docwise_workwith);
		btn_save = (Button) findViewById(R.id.btn_save);
		// WorkWith is built before Product and Sample: its constructor fills dcr_workwith, which
		// their MCR queries read through get(0).
		workWith = new WorkWith(ProductSelectionChik.this);
		pdt = new Product(ProductSelectionChik.this, "");
		sample = new Sample(ProductSelectionChik.this, "");
		lv_product.setAdapter(pdt);

		// Start state: menu icon, clinic panel and POB panel hidden, product search shown.
		ivMenuIcon.setVisibility(View.GONE);
		llytClinic.setVisibility(View.GONE);
		llytPobHead.setVisibility(View.GONE);

		searchllyt.setVisibility(View.VISIBLE);
		lv_sample.setAdapter(sample);
		lv_docwise_workwith.setAdapter(workWith);


		// n_company_status "0" removes worked-with entirely and labels the clinic panel "Note".
		if(pref.getString("n_company_status","1").equalsIgnoreCase("0")){
			txt_clinicNote.setText("Note");
			lv_docwise_workwith.setVisibility(View.GONE);
			tv1.setVisibility(View.GONE);
			viewWorkedWithSelector.setVisibility(View.GONE);
			fm.setVisibility(View.GONE);

		}

		// MCR and DCR mandatory flags, read here to enable or disable the no-sample and no-gift
		// boxes below.
		sampleflagmcr = mDb.getData("select n_samplemanMCR from Elearn_product_sample_gift_mandatory_mcr");
		productflagmcr = mDb.getData("select n_productmanMCR from Elearn_product_sample_gift_mandatory_mcr");
		giftflagmcr = mDb.getData("select n_giftmanMCR from Elearn_product_sample_gift_mandatory_mcr");

		sampleflag = mDb.getData("select SampleMan from Elearn_product_sample_gift_mandatory");
		productflag = mDb.getData("select PdtMan from Elearn_product_sample_gift_mandatory ");
		giftflag = mDb.getData("select GiftMan from Elearn_product_sample_gift_mandatory ");


		// Swallows apostrophe, semicolon and numpad minus key presses in the note
		et_note.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_APOSTROPHE:
					case KeyEvent.KEYCODE_SEMICOLON:
					case KeyEvent.KEYCODE_NUMPAD_SUBTRACT:

						return true;
					default:
						break;
					}
				}
				return false;
			}
		});

		// Ticking deletes this call's unsent sample rows (n_product_type '2') and redraws the
		// sample list. Unticking clears nosample on the Elearn_Dcr_Doctor row and sets b_flag
		// "false" and n_send_status "not sent" on every visit row of this call. Entering a
		// quantity in a sample row unticks the box, which runs this unticked branch if it was
		// ticked.
		chk_nosample.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						hideSoftKeyboard();
						mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='2' and n_send_status='not sent' and n_dwr_no='"
										+ b.getString("rowid") + "'");
						sample.notifyDataSetChanged();

					} else {
						mDb.updateAnyData("Elearn_Dcr_Doctor", new String[] { "nosample" },
								new String[] { "0" }, "_id = " + b.getString("rowid"));
						String[] colname = new String[] { "b_flag", "n_send_status" };
						String[] values = new String[] { "false", "not sent" };
						String where = "n_dwr_no ='" + b.getString("rowid") + "'";
						mDb.updateDataWithClause("Elearn_Dcr_visit", colname, values, where);
					}

				}
			});

		// Same as the no-sample box, for gifts: ticking deletes unsent rows with n_product_type
		// '4', unticking clears nogift and resets the call's visit rows to "not sent". Entering a
		// gift quantity unticks it.
		chk_nogift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						hideSoftKeyboard();
						mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='4' and n_send_status='not sent' and n_dwr_no='"
										+ b.getString("rowid") + "'");
						sample.notifyDataSetChanged();

					} else {
						mDb.updateAnyData("Elearn_Dcr_Doctor", new String[] { "nogift" },
								new String[] { "0" }, "_id = " + b.getString("rowid"));
						String[] colname = new String[] { "b_flag", "n_send_status" };
						String[] values = new String[] { "false", "not sent" };
						String where = "n_dwr_no ='" + b.getString("rowid") + "'";
						mDb.updateDataWithClause("Elearn_Dcr_visit", colname, values, where);
					}
				}
			});

		// Enables only the boxes whose section is mandatory. Both flags "0" disables both boxes;
		// sample "1" and gift "0" disables no-gift; sample "0" and gift "1" disables no-sample;
		// both "1", or any other value, leaves both enabled. MCR entries, other calls and doctor
		// calls read their own flag sources, each through get(0) without a size check.
		if(!pref.getString("fstype", "1").equalsIgnoreCase("1") && bundle.getString("entryType").equalsIgnoreCase("mcr"))
		{

			if (sampleflagmcr.get(0)[0].equalsIgnoreCase("0") && giftflagmcr.get(0)[0].equalsIgnoreCase("0")) {
				chk_nosample.setEnabled(false);
				chk_nogift.setEnabled(false);
			}else if (sampleflagmcr.get(0)[0].equalsIgnoreCase("1") && giftflagmcr.get(0)[0].equalsIgnoreCase("0")) {
				chk_nogift.setEnabled(false);

			}else if (sampleflagmcr.get(0)[0].equalsIgnoreCase("0") && giftflagmcr.get(0)[0].equalsIgnoreCase("1")) {
				chk_nosample.setEnabled(false);

			}
		} else {
			if(!b.getString("n_type").equalsIgnoreCase("1")){
				Log.e("productsampleother","productsampleother");
				if (dcr_other_mandatoryflag.get(0)[0].equalsIgnoreCase("0") && dcr_other_mandatoryflag.get(0)[1].equalsIgnoreCase("0")) {
					chk_nosample.setEnabled(false);
					chk_nogift.setEnabled(false);
				}else if (dcr_other_mandatoryflag.get(0)[0].equalsIgnoreCase("1") && dcr_other_mandatoryflag.get(0)[1].equalsIgnoreCase("0")) {
					chk_nogift.setEnabled(false);

				}else if (dcr_other_mandatoryflag.get(0)[0].equalsIgnoreCase("0") && dcr_other_mandatoryflag.get(0)[1].equalsIgnoreCase("1")) {
					chk_nosample.setEnabled(false);

				}
			}else{
				Log.e("productsampledcr","productsampledcr");
				if (sampleflag.get(0)[0].equalsIgnoreCase("0") && giftflag.get(0)[0].equalsIgnoreCase("0")) {
					chk_nosample.setEnabled(false);
					chk_nogift.setEnabled(false);
				}else if (sampleflag.get(0)[0].equalsIgnoreCase("1") && giftflag.get(0)[0].equalsIgnoreCase("0")) {
					chk_nogift.setEnabled(false);

				}else if (sampleflag.get(0)[0].equalsIgnoreCase("0") && giftflag.get(0)[0].equalsIgnoreCase("1")) {
					chk_nosample.setEnabled(false);

				}
			}
		}

		// Save. Writes pending worked-with statuses, counts this call's product, sample and gift
		// rows, then takes the DCR or MCR path. A path runs its mandatory checks in order and
		// stops at the first failure by opening isEmpty; otherwise it writes the call row, sets
		// b_flag "false" on the report date's rows of the related tables and, while flag1 is true,
		// moves on. The tab reset at the end runs whatever happened.
		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				String OE_QTY = "SELECT E.C_STK_CODE, A.C_ITEM_CODE, D.C_NAME, A.N_QTY AS OEQTY, B.N_QTY AS PRESQTY, C.N_QTY AS DCRQTY from Elearn_Fmcg_oe E "+
						"INNER JOIN Elearn_oe_item A ON E.N_ORDERNO =A.N_ORDERNO " +
						" LEFT OUTER JOIN Elearn_doc_prescribe B ON A.C_ITEM_CODE = B.C_ITEMCODE AND B.C_DOC_CODE = E.C_STK_CODE " +
						"LEFT OUTER JOIN Elearn_dcr_doc_prescribe C ON A.C_ITEM_CODE = C.C_ITEMCODE AND C.C_DOC_CODE = E.C_STK_CODE " +
						"INNER JOIN elearn_doc_item_rate D ON A.C_ITEM_CODE = D.C_CODE " +
						"WHERE (B.N_QTY IS NULL OR B.N_QTY IS NULL OR B.N_QTY='') AND E.C_STK_CODE = '"+b.getString("doctor")+"'";
				mDb.getData(OE_QTY);


				/* saves the worked-with status chosen on this page */

				Log.e("workwith_flag",workwith_flag+"");
				// Writes each {c_code, n_status} pair to the matching Elearn_Dcr_Doctor_Workwith
				// row of this call and type, then rebuilds the adapter; its constructor clears
				// work_codelist and reloads it from what was just written.
				if(workwith_flag)
				{
					for (int i = 0; i < work_codelist.size(); i++)
					{

						mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
								new String[] { "n_status" }, new String[] { work_codelist.get(i)[1] },
								"n_dwr_no = " + "'" +b.getString("rowid") + "'" + " and c_code = " + "'" +work_codelist.get(i)[0] + "'"+" and n_type = "+b.getString("n_type"));

						Log.e("workwith_listtt",work_codelist.get(i)[0]+"");
						Log.e("workwith_listtt111",work_codelist.get(i)[1]+"");
					}


					work_codelist.clear();
					workWith = new WorkWith(ProductSelectionChik.this);
					lv_docwise_workwith.setAdapter(workWith);

				}

				click=true;
				workwith_flag=false;

				// count(*) always returns one row, so get(0)[0] is the count as text, compared
				// below with "0". The counts take visit rows of any send status; product type 1 is
				// products, 2 samples and 4 gifts, and promotions are not counted.
				String sampleCount = "select count(*) from Elearn_Dcr_Visit where n_product_type='2' and  n_dwr_no='" + b.getString("rowid") + "'";

				String[] sample_count = mDb.getData(sampleCount).get(0);
				sampleCount = sample_count[0];
				String giftCount = "select count(*) from Elearn_Dcr_Visit where n_product_type='4' and  n_dwr_no='"+b.getString("rowid")+"'";
				String[] gift_count = mDb.getData(giftCount).get(0);
				giftCount = gift_count[0];


				String productCount="select count(*) cnt from Elearn_Dcr_Visit where n_product_type='1' and  n_dwr_no='"+b.getString("rowid")+"'";
				String[] product_count=mDb.getData(productCount).get(0);
				productCount=product_count[0];

				String entrytype=b.getString("n_type");
				Log.e("entrytype",entrytype);

				// entryType "dcr" takes the first path; the MCR path needs both entryType "mcr"
				// and a non-"1" fstype. Any other combination writes nothing here and only resets
				// the tabs.
				if(b.getString("entryType").equalsIgnoreCase("dcr"))
				{
					if (!b.getString("n_type").equalsIgnoreCase("1")) { // OTHERS
						Log.e("haaaflag","11");

						// With the other-call flag row present, a ticked box turns its flag into
						// "2" and sets nosample or nogift to "1". Example: sample flag "1", zero
						// sample rows, box unticked and flag1 true give the prompt with count "8";
						// the same with the box ticked skips that check and saves.
						if (dcr_other_mandatoryflag.size()>0) {
							Log.e("haaaflag","12");
							if (chk_nosample.isChecked()) {
								dcr_other_mandatoryflag.get(0)[0]="2";
								nosample="1";
							}

							if (chk_nogift.isChecked()) {
								dcr_other_mandatoryflag.get(0)[1]="2";
								nogift="1";
							}

							if (dcr_other_mandatoryflag.get(0)[0].equalsIgnoreCase("1") && sampleCount.equalsIgnoreCase("0") && flag1) {

								Log.e("dcr_other_mandatoryflag","dcr_other_mandatoryflag");
								isEmpty("Sample Selection is mandatory.Do you want to continue without saving?","8");
							} else if (dcr_other_mandatoryflag.get(0)[1].equalsIgnoreCase("1") && giftCount.equalsIgnoreCase("0") && flag1) {

								isEmpty("Gift Selection is mandatory.Do you want to continue without saving?","9");
							} else {
								Log.e("haaaflag","15");
								// Apostrophes in the note are doubled before storing; c_time is
								// cleared and the box values go to nosample and nogift.
								mDb.updateAnyData("Elearn_Dcr_other",
										new String[] { "c_item_note", "n_pob", "c_time","nosample" ,"nogift"},
										new String[] { et_note.getText().toString().trim().replace("'", "''"), et_pob.getText().toString(), "",nosample,nogift },
										"_id = " + b.getString("rowid"));

								// Sets b_flag "false" on every Elearn_Dcr_other row of the report
								// date, and on the n_type '2' rows of that date in the visit, dwr,
								// slide, item note, prescribe and samples tables; the slide table
								// is matched on d_slide_date instead of d_date.
								String[] colname = new String[] { "b_flag" };
								String[] values = new String[] { "false" };
								String where = "d_date = '" + b.getString("_repdate") + "'";
								mDb.updateDataWithClause("Elearn_Dcr_other", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_Dcr_visit", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_Dwr", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_slide_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_dwr_slide", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_item_note", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_dcr_samples", colname, values, where);
								// Navigation after a saved call. PSGFLAG "1" opens the next-call
								// screen with mtpClassFlag "0" and keeps this one; else classFlag
								// "1" opens it with mtpClassFlag "1" and finishes; else this
								// screen only finishes. In each case the competitor entry screen
								// also opens when n_androiddcr_rcpa_flag is "1" and the doctor's
								// N_TYPE is "1".
								if (flag1) {
									if(b.getString("PSGFLAG").equalsIgnoreCase("1"))
									{
										SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = formatter.format(new Date());
										Toast.makeText(ProductSelectionChik.this, "Details Saved.", Toast.LENGTH_SHORT).show();
										Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
										i.putExtra("dcr_no", dcr_no);
										i.putExtra("subarea", subarea);
										i.putExtra("n_type", "1");
										i.putExtra("repdate", repdate);
										i.putExtra("entryType",b.getString("entryType"));
										i.putExtra("_repdate", b.getString("_repdate"));
										i.putExtra("mtpClassFlag", "0");
										i.putExtra("postdate", postdate);
										startActivityForResult(i, 501);
										// Both conditions read get(0), so each lookup must return
										// a row for the check to complete.
										if (mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")
												.get(0)[0].equalsIgnoreCase("1")
												&& mDb.getData(
												"SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='"
														+ b.getString("doctor") + "'")
												.get(0)[0].equalsIgnoreCase("1")) {
											Intent int_comp = new Intent(ProductSelectionChik.this, CompetitorProductEntry.class);
											int_comp.putExtra("dcr_rcpa", "1");
											int_comp.putExtra("doctor_code", b.getString("doctor"));
											int_comp.putExtra("_repdate", b.getString("_repdate"));
											startActivity(int_comp);
										}
									}
									else if(b.getString("classFlag").equalsIgnoreCase("1"))
									{
										SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = formatter.format(new Date());
										Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
										i.putExtra("dcr_no", dcr_no);
										i.putExtra("subarea", subarea);
										i.putExtra("n_type", "1");
										i.putExtra("repdate", repdate);
										i.putExtra("mtpClassFlag", "1");
										i.putExtra("entryType",b.getString("entryType"));
										i.putExtra("_repdate", b.getString("_repdate"));
										i.putExtra("postdate", postdate);
										startActivityForResult(i, 501);
										finish();
										if (mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")
												.get(0)[0].equalsIgnoreCase("1")
												&& mDb.getData(
												"SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='"
														+ b.getString("doctor") + "'")
												.get(0)[0].equalsIgnoreCase("1")) {
											Intent int_comp = new Intent(ProductSelectionChik.this, CompetitorProductEntry.class);
											int_comp.putExtra("dcr_rcpa", "1");
											int_comp.putExtra("doctor_code", b.getString("doctor"));
											int_comp.putExtra("_repdate", b.getString("_repdate"));
											startActivity(int_comp);
										}
									}
									else
									{
										Toast.makeText(ProductSelectionChik.this, "Details Saved.", Toast.LENGTH_SHORT)
												.show();
										finish();
										MyApplication.logite("RCPA-NAVIGATE", "10");
										if (mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")
												.get(0)[0].equalsIgnoreCase("1")
												&& mDb.getData(
												"SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='"
														+ b.getString("doctor") + "'")
												.get(0)[0].equalsIgnoreCase("1")) {
											Intent int_comp = new Intent(ProductSelectionChik.this, CompetitorProductEntry.class);
											int_comp.putExtra("dcr_rcpa", "1");
											int_comp.putExtra("doctor_code", b.getString("doctor"));
											int_comp.putExtra("_repdate", b.getString("_repdate"));
											startActivity(int_comp);
										}
									}

								}
							}
							Log.e("haaaflag","14");
						} else {

							// Without the other-call flag row no checks run: note, POB and a
							// cleared c_time are stored, nosample and nogift are left as they
							// were, and the same b_flag reset and navigation follow.
							mDb.updateAnyData("Elearn_Dcr_other",
									new String[] { "c_item_note", "n_pob", "c_time" },
									new String[] { et_note.getText().toString().trim().replace("'", "''"), et_pob.getText().toString(), "" },
									"_id = " + b.getString("rowid"));

							String[] colname = new String[] { "b_flag" };
							String[] values = new String[] { "false" };
							String where = "d_date = '" + b.getString("_repdate") + "'";
							mDb.updateDataWithClause("Elearn_Dcr_other", colname, values, where);

							colname = new String[] { "b_flag" };
							values = new String[] { "false" };
							where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
							mDb.updateDataWithClause("Elearn_Dcr_visit", colname, values, where);

							colname = new String[] { "b_flag" };
							values = new String[] { "false" };
							where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
							mDb.updateDataWithClause("Elearn_Dwr", colname, values, where);

							colname = new String[] { "b_flag" };
							values = new String[] { "false" };
							where = "d_slide_date = '" + b.getString("_repdate") + "' and n_type = '2'";
							mDb.updateDataWithClause("Elearn_dwr_slide", colname, values, where);

							colname = new String[] { "b_flag" };
							values = new String[] { "false" };
							where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
							mDb.updateDataWithClause("Elearn_item_note", colname, values, where);

							colname = new String[] { "b_flag" };
							values = new String[] { "false" };
							where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
							mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", colname, values, where);

							colname = new String[] { "b_flag" };
							values = new String[] { "false" };
							where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
							mDb.updateDataWithClause("Elearn_dcr_samples", colname, values, where);
							if (flag1) {
								if(b.getString("PSGFLAG").equalsIgnoreCase("1"))
								{
									SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
									String postdate = formatter.format(new Date());
									Toast.makeText(ProductSelectionChik.this, "Details Saved.", Toast.LENGTH_SHORT).show();
									Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
									i.putExtra("dcr_no", dcr_no);
									i.putExtra("subarea", subarea);
									i.putExtra("n_type", "1");
									i.putExtra("repdate", repdate);
									i.putExtra("entryType",b.getString("entryType"));
									i.putExtra("_repdate", b.getString("_repdate"));
									i.putExtra("mtpClassFlag", "0");
									i.putExtra("postdate", postdate);
									startActivityForResult(i, 501);
									if (mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")
											.get(0)[0].equalsIgnoreCase("1")
											&& mDb.getData(
											"SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='"
													+ b.getString("doctor") + "'")
											.get(0)[0].equalsIgnoreCase("1")) {
										Intent int_comp = new Intent(ProductSelectionChik.this, CompetitorProductEntry.class);
										int_comp.putExtra("dcr_rcpa", "1");
										int_comp.putExtra("doctor_code", b.getString("doctor"));
										int_comp.putExtra("_repdate", b.getString("_repdate"));
										startActivity(int_comp);
									}
								}
								else if(b.getString("classFlag").equalsIgnoreCase("1"))
								{
									SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
									String postdate = formatter.format(new Date());
									Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
									i.putExtra("dcr_no", dcr_no);
									i.putExtra("subarea", subarea);
									i.putExtra("n_type", "1");
									i.putExtra("repdate", repdate);
									i.putExtra("mtpClassFlag", "1");
									i.putExtra("entryType",b.getString("entryType"));
									i.putExtra("_repdate", b.getString("_repdate"));
									i.putExtra("postdate", postdate);
									startActivityForResult(i, 501);
									finish();
									if (mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")
											.get(0)[0].equalsIgnoreCase("1")
											&& mDb.getData(
											"SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='"
													+ b.getString("doctor") + "'")
											.get(0)[0].equalsIgnoreCase("1")) {
										Intent int_comp = new Intent(ProductSelectionChik.this, CompetitorProductEntry.class);
										int_comp.putExtra("dcr_rcpa", "1");
										int_comp.putExtra("doctor_code", b.getString("doctor"));
										int_comp.putExtra("_repdate", b.getString("_repdate"));
										startActivity(int_comp);
									}
								}
								else
								{
									Toast.makeText(ProductSelectionChik.this, "Details Saved.", Toast.LENGTH_SHORT)
											.show();
									finish();
									MyApplication.logite("RCPA-NAVIGATE", "11");
									if (mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")
											.get(0)[0].equalsIgnoreCase("1")
											&& mDb.getData(
											"SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='"
													+ b.getString("doctor") + "'")
											.get(0)[0].equalsIgnoreCase("1")) {
										Intent int_comp = new Intent(ProductSelectionChik.this, CompetitorProductEntry.class);
										int_comp.putExtra("dcr_rcpa", "1");
										int_comp.putExtra("doctor_code", b.getString("doctor"));
										int_comp.putExtra("_repdate", b.getString("_repdate"));
										startActivity(int_comp);
									}
								}

							}
						}

						// Back to the default state: flag1 true, the header showing the call's
						// name again, the product tab and list shown and both search fields
						// emptied. The same reset runs again at the end of the handler.
						flag1 = true;
						ivMenuIcon.setVisibility(View.GONE);

						String name = "";
						if(b.getString("n_type").equalsIgnoreCase("1")){
							name = mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '"
									+ b.getString("doctor") + "'", "_id")[0];
						}else{
							name = mDb.getUserData("Elearn_Other", "c_name", "c_code = '"
									+ b.getString("doctor") + "'", "_id")[0];
						}

						tvGogreenHead.setText(name.toUpperCase());

						lLytHeadBar.setVisibility(View.VISIBLE);
						lLytproductTab.setVisibility(View.VISIBLE);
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

					} else { // DOCTOR
						// The doctor path reloads all six flag lists on every save, so a "2"
						// written for a ticked box does not carry over to a later save.
						sampleflag = mDb.getData("select SampleMan from Elearn_product_sample_gift_mandatory");
						productflag = mDb.getData("select PdtMan from Elearn_product_sample_gift_mandatory ");
						giftflag = mDb.getData("select GiftMan from Elearn_product_sample_gift_mandatory ");
						productmandatoryflag= mDb.getData("select productMandatory from Elearn_UserInfo");
						samplemandatoryflag = mDb.getData("select sampleMandatory from Elearn_UserInfo");
						giftmandatoryflag= mDb.getData("select giftMandatory from Elearn_UserInfo");

						if (chk_nosample.isChecked()) {
							sampleflag.get(0)[0] = "2";
							samplemandatoryflag.get(0)[0]="2";
							nosample="1";
						}

						if (chk_nogift.isChecked()) {
							giftflag.get(0)[0] = "2";
							giftmandatoryflag.get(0)[0]="2";
							nogift="1";
						}

						// Checks in a fixed order, first failure wins: user-level product, sample,
						// gift (counts "1" to "3"), table-level product, sample, gift ("4" to
						// "6"), then the note ("7"). Each needs an exact "1", a count of "0" and
						// flag1 true. The count tells isEmpty's cancel which panel to reopen.
						if (productmandatoryflag.get(0)[0].equalsIgnoreCase("1") && productCount.equalsIgnoreCase("0") && flag1) {
							isEmpty("Product Selection is mandatory.Do you want to continue without saving?","1");
						}
						else if (samplemandatoryflag.get(0)[0].equalsIgnoreCase("1") && sampleCount.equalsIgnoreCase("0") && flag1) {
							isEmpty("Sample Selection is mandatory.Do you want to continue without saving?","2");
						}
						else if (giftmandatoryflag.get(0)[0].equalsIgnoreCase("1") && giftCount.equalsIgnoreCase("0") && flag1) {
							isEmpty("Gift Selection is mandatory.Do you want to continue without saving?","3");
						}

						else if (productflag.get(0)[0].equalsIgnoreCase("1") && productCount.equalsIgnoreCase("0") && flag1) {
							isEmpty("Product Selection is mandatory.Do you want to continue without saving?","4");

						}
						else if (sampleflag.get(0)[0].equalsIgnoreCase("1") && sampleCount.equalsIgnoreCase("0") && flag1) {
							isEmpty("Sample Selection is mandatory.Do you want to continue without saving?","5");
						} else if (giftflag.get(0)[0].equalsIgnoreCase("1") && giftCount.equalsIgnoreCase("0") && flag1) {
							isEmpty("Gift Selection is mandatory.Do you want to continue without saving?","6");
						}
						else if (mDb.getUserData("select NoteMan from Elearn_product_sample_gift_mandatory").get(0)[0].equalsIgnoreCase("1") && flag1 &&
								et_note.getText().toString().equalsIgnoreCase("")) {
							isEmpty("Doctor Note is Mandatory... Do you want to Continue Without saving?","7");
						} else {

							// classFlag "1" stores the ticked master worked-with codes against the
							// highest _id in elearn_dcr_doctor ("0" when the table is empty). An
							// update that reports 0 or fewer rows leads to an insert with status
							// "1" and n_type "1", so repeated saves do not add a second row for a
							// code already stored.
							if (b.getString("classFlag").equalsIgnoreCase("1"))
							{
								String new_dcr_no = mDb.getData("SELECT ifnull(MAX(_id),0) as number from elearn_dcr_doctor").get(0)[0];
								for (int i = 0; i < selectedworkedwith.size(); i++)
								{
									int result = mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
											new String[] { "b_flag" }, new String[] {"false"},
											"n_dwr_no = '" + new_dcr_no + "' and c_code = '" + selectedworkedwith.get(i) + "' and n_type = '1'");
									if(result <= 0)
									{
										mDb.insertData(5, new String[]{"n_dwr_no", "c_code", "n_status", "n_type", "b_flag"},
												new String[]{new_dcr_no, selectedworkedwith.get(i),"1", "1","false"},
												"Elearn_Dcr_Doctor_Workwith");
									}
								}
							}

							Log.e("haaaflag","3");

							if (b.getString("n_type").equalsIgnoreCase("1")) {
								// The note goes in trimmed together with POB and the box values;
								// n_visit_time takes entrytime in a separate update of the same
								// row.
								mDb.updateAnyData("Elearn_Dcr_Doctor",
										new String[] { "c_item_note", "n_pob" ,"nosample","nogift"},
										new String[] { et_note.getText()
												.toString().trim(),
												et_pob.getText().toString(),nosample,nogift },
										"_id = " + b.getString("rowid"));

								mDb.updateAnyData("Elearn_Dcr_Doctor",
										new String[] { "n_visit_time"},
										new String[] { entrytime },
										"_id = " + b.getString("rowid"));

								// Same b_flag reset as the other-call path, but on
								// Elearn_Dcr_Doctor and the n_type '1' rows of the related tables.
								String[] colname = new String[] { "b_flag" };
								String[] values = new String[] { "false" };
								String where = "d_date = '" + b.getString("_repdate") + "'";
								mDb.updateDataWithClause("Elearn_Dcr_Doctor",
										colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '"
										+ b.getString("_repdate")
										+ "' and n_type = '1'";
								mDb.updateDataWithClause("Elearn_Dcr_visit",
										colname, values, where);
								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '"
										+ b.getString("_repdate")
										+ "' and n_type = '1'";
								mDb.updateDataWithClause("Elearn_Dwr",
										colname, values, where);
								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_slide_date = '"
										+ b.getString("_repdate")
										+ "' and n_type = '1'";
								mDb.updateDataWithClause("Elearn_dwr_slide",
										colname, values, where);
								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '"
										+ b.getString("_repdate")
										+ "' and n_type = '1'";
								mDb.updateDataWithClause("Elearn_item_note",
										colname, values, where);
								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '"
										+ b.getString("_repdate")
										+ "' and n_type = '1'";
								mDb.updateDataWithClause(
										"Elearn_dcr_doc_prescribe", colname,
										values, where);
								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '"
										+ b.getString("_repdate")
										+ "' and n_type = '1'";
								mDb.updateDataWithClause("Elearn_dcr_samples",
										colname, values, where);
								// Doctor calls ignore PSGFLAG here: classFlag "1" opens the
								// next-call screen with mtpClassFlag "1" and finishes; anything
								// else finishes with a toast. The competitor entry check follows
								// in both cases.
								if (flag1) {
									if(b.getString("classFlag").equalsIgnoreCase("1"))
									{
											SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
											String postdate = formatter.format(new Date());
											Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
											i.putExtra("dcr_no", dcr_no);
											i.putExtra("subarea", subarea);
											i.putExtra("n_type", "1");
											i.putExtra("repdate", repdate);
											i.putExtra("mtpClassFlag", "1");
											i.putExtra("entryType",b.getString("entryType"));
											i.putExtra("_repdate", b.getString("_repdate"));
											i.putExtra("postdate", postdate);
											startActivityForResult(i, 501);
											finish();
										if (mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")
												.get(0)[0].equalsIgnoreCase("1")
												&& mDb.getData(
												"SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='"
														+ b.getString("doctor") + "'")
												.get(0)[0].equalsIgnoreCase("1")) {
												Intent int_comp = new Intent(ProductSelectionChik.this, CompetitorProductEntry.class);
												int_comp.putExtra("dcr_rcpa", "1");
												int_comp.putExtra("doctor_code", b.getString("doctor"));
												int_comp.putExtra("_repdate", b.getString("_repdate"));
												startActivity(int_comp);
											}
									}
									else
									{
											Toast.makeText(ProductSelectionChik.this, "Details Saved.", Toast.LENGTH_SHORT)
													.show();
											finish();
											MyApplication.logite("RCPA-NAVIGATE", "12");
										if (mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")
												.get(0)[0].equalsIgnoreCase("1")
												&& mDb.getData(
												"SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='"
														+ b.getString("doctor") + "'")
												.get(0)[0].equalsIgnoreCase("1")) {
												Intent int_comp = new Intent(ProductSelectionChik.this, CompetitorProductEntry.class);
												int_comp.putExtra("dcr_rcpa", "1");
												int_comp.putExtra("doctor_code", b.getString("doctor"));
												int_comp.putExtra("_repdate", b.getString("_repdate"));
												startActivity(int_comp);
											}
									}
								}

							} else {

								// Saves the other's clinic note and POB

								Log.e("haaaflag","4");

								mDb.updateAnyData("Elearn_Dcr_other",
										new String[] { "c_item_note", "n_pob", "c_time" },
										new String[] { et_note.getText().toString().trim().replace("'", "''"), et_pob.getText().toString(), "" },
										"_id = " + b.getString("rowid"));

								String[] colname = new String[] { "b_flag" };
								String[] values = new String[] { "false" };
								String where = "d_date = '" + b.getString("_repdate") + "'";
								mDb.updateDataWithClause("Elearn_Dcr_other", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_Dcr_visit", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_Dwr", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_slide_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_dwr_slide", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_item_note", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_dcr_samples", colname, values, where);
								if (flag1) {
									if(b.getString("PSGFLAG").equalsIgnoreCase("1"))
									{
										SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = formatter.format(new Date());
										Toast.makeText(ProductSelectionChik.this, "Details Saved.", Toast.LENGTH_SHORT).show();
										Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
										i.putExtra("dcr_no", dcr_no);
										i.putExtra("subarea", subarea);
										i.putExtra("n_type", "1");
										i.putExtra("repdate", repdate);
										i.putExtra("mtpClassFlag", "0");
										i.putExtra("entryType",b.getString("entryType"));
										i.putExtra("_repdate", b.getString("_repdate"));
										i.putExtra("postdate", postdate);
										startActivityForResult(i, 501);
										if (mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")
												.get(0)[0].equalsIgnoreCase("1")
												&& mDb.getData(
												"SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='"
														+ b.getString("doctor") + "'")
												.get(0)[0].equalsIgnoreCase("1")) {
											Intent int_comp = new Intent(ProductSelectionChik.this, CompetitorProductEntry.class);
											int_comp.putExtra("dcr_rcpa", "1");
											int_comp.putExtra("doctor_code", b.getString("doctor"));
											int_comp.putExtra("_repdate", b.getString("_repdate"));
											startActivity(int_comp);
										}
									}
									else if(b.getString("classFlag").equalsIgnoreCase("1"))
									{
										SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = formatter.format(new Date());
										Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
										i.putExtra("dcr_no", dcr_no);
										i.putExtra("subarea", subarea);
										i.putExtra("n_type", "1");
										i.putExtra("repdate", repdate);
										i.putExtra("mtpClassFlag", "1");
										i.putExtra("entryType",b.getString("entryType"));
										i.putExtra("_repdate", b.getString("_repdate"));
										i.putExtra("postdate", postdate);
										startActivityForResult(i, 501);
										finish();
										if (mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")
												.get(0)[0].equalsIgnoreCase("1")
												&& mDb.getData(
												"SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='"
														+ b.getString("doctor") + "'")
												.get(0)[0].equalsIgnoreCase("1")) {
											Intent int_comp = new Intent(ProductSelectionChik.this, CompetitorProductEntry.class);
											int_comp.putExtra("dcr_rcpa", "1");
											int_comp.putExtra("doctor_code", b.getString("doctor"));
											int_comp.putExtra("_repdate", b.getString("_repdate"));
											startActivity(int_comp);
										}
									}
									else
									{
											Toast.makeText(ProductSelectionChik.this, "Details Saved.", Toast.LENGTH_SHORT)
													.show();
											finish();
											MyApplication.logite("RCPA-NAVIGATE", "1");
										if (mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo")
												.get(0)[0].equalsIgnoreCase("1")
												&& mDb.getData(
												"SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='"
														+ b.getString("doctor") + "'")
												.get(0)[0].equalsIgnoreCase("1")) {
											Intent int_comp = new Intent(ProductSelectionChik.this, CompetitorProductEntry.class);
											int_comp.putExtra("dcr_rcpa", "1");
											int_comp.putExtra("doctor_code", b.getString("doctor"));
											int_comp.putExtra("_repdate", b.getString("_repdate"));
											startActivity(int_comp);
										}
									}
								}
							}
						}

						flag1 = true;
						ivMenuIcon.setVisibility(View.GONE);

						String name = "";
						if(b.getString("n_type").equalsIgnoreCase("1")){
							name = mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '"
									+ b.getString("doctor") + "'", "_id")[0];
						}else{
							name = mDb.getUserData("Elearn_Other", "c_name", "c_code = '"
									+ b.getString("doctor") + "'", "_id")[0];
						}

						tvGogreenHead.setText(name.toUpperCase());

						lLytHeadBar.setVisibility(View.VISIBLE);
						lLytproductTab.setVisibility(View.VISIBLE);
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

					Log.e("haaaflag","21");
				}
				else if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && b.getString("entryType").equalsIgnoreCase("mcr"))
				{

					// MCR other calls run no checks: the note and POB are stored, the b_flag reset
					// runs, and while flag1 is true navigation follows the PSGFLAG, then classFlag
					// order; the competitor screen is never opened on this path.
					if (!b.getString("n_type").equalsIgnoreCase("1")) {
						mDb.updateAnyData("Elearn_Dcr_other",
								new String[] { "c_item_note", "n_pob", "c_time" },
								new String[] { et_note.getText().toString().trim().replace("'", "''"), et_pob.getText().toString(), "" },
								"_id = " + b.getString("rowid"));

						String[] colname = new String[] { "b_flag" };
						String[] values = new String[] { "false" };
						String where = "d_date = '" + b.getString("_repdate") + "'";
						mDb.updateDataWithClause("Elearn_Dcr_other", colname, values, where);

						colname = new String[] { "b_flag" };
						values = new String[] { "false" };
						where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
						mDb.updateDataWithClause("Elearn_Dcr_visit", colname, values, where);

						colname = new String[] { "b_flag" };
						values = new String[] { "false" };
						where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
						mDb.updateDataWithClause("Elearn_Dwr", colname, values, where);

						colname = new String[] { "b_flag" };
						values = new String[] { "false" };
						where = "d_slide_date = '" + b.getString("_repdate") + "' and n_type = '2'";
						mDb.updateDataWithClause("Elearn_dwr_slide", colname, values, where);

						colname = new String[] { "b_flag" };
						values = new String[] { "false" };
						where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
						mDb.updateDataWithClause("Elearn_item_note", colname, values, where);

						colname = new String[] { "b_flag" };
						values = new String[] { "false" };
						where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
						mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", colname, values, where);

						colname = new String[] { "b_flag" };
						values = new String[] { "false" };
						where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
						mDb.updateDataWithClause("Elearn_dcr_samples", colname, values, where);
						Log.e("hhhhhhhhhh",flag1+"");
						if (flag1) {

							if(b.getString("PSGFLAG").equalsIgnoreCase("1"))
							{
								SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
								String postdate = formatter.format(new Date());
								Toast.makeText(ProductSelectionChik.this, "Details Saved.", Toast.LENGTH_SHORT).show();
								Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
								i.putExtra("dcr_no", dcr_no);
								i.putExtra("subarea", subarea);
								i.putExtra("n_type", "1");
								i.putExtra("repdate", repdate);
								i.putExtra("mtpClassFlag", "0");
								i.putExtra("entryType",b.getString("entryType"));
								i.putExtra("_repdate", b.getString("_repdate"));
								i.putExtra("postdate", postdate);
								startActivityForResult(i, 501);
							}
							else if(b.getString("classFlag").equalsIgnoreCase("1"))
							{
								SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
								String postdate = formatter.format(new Date());
								Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
								i.putExtra("dcr_no", dcr_no);
								i.putExtra("subarea", subarea);
								i.putExtra("n_type", "1");
								i.putExtra("repdate", repdate);
								i.putExtra("mtpClassFlag", "1");
								i.putExtra("entryType",b.getString("entryType"));
								i.putExtra("_repdate", b.getString("_repdate"));
								i.putExtra("postdate", postdate);
								startActivityForResult(i, 501);
								finish();
							}
							else
							{
								Toast.makeText(ProductSelectionChik.this, "Details Saved.", Toast.LENGTH_SHORT)
										.show();
								finish();
								MyApplication.logite("RCPA-NAVIGATE", "3");
							}

						}
						flag1 = true;
					} else {

						// MCR doctor calls reload the MCR flags; a missing row leaves a flag at
						// "0" and a ticked box turns its flag into "2". Only product, sample and
						// gift are checked, with counts "1" to "3", so there is no note rule here.
						// Example: product flag "1" with no product rows prompts with count "1".
						sampleflagmcr = mDb.getData("select n_samplemanMCR from Elearn_product_sample_gift_mandatory_mcr");
						productflagmcr = mDb.getData("select n_productmanMCR from Elearn_product_sample_gift_mandatory_mcr");
						giftflagmcr = mDb.getData("select n_giftmanMCR from Elearn_product_sample_gift_mandatory_mcr");

						String sampleMandatoryFlag = "0", productMandatoryFlag = "0", giftMandatoryFlag = "0";
						if (sampleflagmcr.size() > 0) {
							sampleMandatoryFlag = sampleflagmcr.get(0)[0]; // sample
						}
						if (productflagmcr.size() > 0) {
							productMandatoryFlag = productflagmcr.get(0)[0]; // product
						}
						if (giftflagmcr.size() > 0) {
							giftMandatoryFlag = giftflagmcr.get(0)[0]; // gift
						}

						if (chk_nosample.isChecked()) {
							sampleMandatoryFlag = "2";
							nosample="1";
						}

						if (chk_nogift.isChecked()) {
							giftMandatoryFlag = "2";
							nogift="1";
						}

						if (productMandatoryFlag.equalsIgnoreCase("1") && productCount.equalsIgnoreCase("0") && flag1) {
							isEmpty("Product Selection is mandatory.Do you want to continue without saving?","1");
						} else if (sampleMandatoryFlag.equalsIgnoreCase("1") && sampleCount.equalsIgnoreCase("0") && flag1) {
							isEmpty("Sample Selection is mandatory.Do you want to continue without saving?","2");
						} else if (giftMandatoryFlag.equalsIgnoreCase("1") && giftCount.equalsIgnoreCase("0") && flag1) {
							isEmpty("Gift Selection is mandatory.Do you want to continue without saving?","3");
						} else {

							if (b.getString("n_type").equalsIgnoreCase("1")) {

								// Same stores and b_flag reset as the DCR doctor path; the
								// navigation below never opens the competitor screen.
								mDb.updateAnyData("Elearn_Dcr_Doctor",
										new String[] { "c_item_note", "n_pob" ,"nosample","nogift"},
										new String[] { et_note.getText()
												.toString().trim(),
												et_pob.getText().toString(),nosample,nogift },
										"_id = " + b.getString("rowid"));

								mDb.updateAnyData("Elearn_Dcr_Doctor",
										new String[] { "n_visit_time"},
										new String[] { entrytime },
										"_id = " + b.getString("rowid"));

								String[] colname = new String[] { "b_flag" };
								String[] values = new String[] { "false" };
								String where = "d_date = '" + b.getString("_repdate") + "'";
								mDb.updateDataWithClause("Elearn_Dcr_Doctor",
										colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '"
										+ b.getString("_repdate")
										+ "' and n_type = '1'";
								mDb.updateDataWithClause("Elearn_Dcr_visit",
										colname, values, where);
								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '"
										+ b.getString("_repdate")
										+ "' and n_type = '1'";
								mDb.updateDataWithClause("Elearn_Dwr",
										colname, values, where);
								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_slide_date = '"
										+ b.getString("_repdate")
										+ "' and n_type = '1'";
								mDb.updateDataWithClause("Elearn_dwr_slide",
										colname, values, where);
								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '"
										+ b.getString("_repdate")
										+ "' and n_type = '1'";
								mDb.updateDataWithClause("Elearn_item_note",
										colname, values, where);
								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '"
										+ b.getString("_repdate")
										+ "' and n_type = '1'";
								mDb.updateDataWithClause(
										"Elearn_dcr_doc_prescribe", colname,
										values, where);
								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '"
										+ b.getString("_repdate")
										+ "' and n_type = '1'";
								mDb.updateDataWithClause("Elearn_dcr_samples",
										colname, values, where);

								if (flag1) {
									if(b.getString("classFlag").equalsIgnoreCase("1"))
									{
										SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = formatter.format(new Date());
										Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
										i.putExtra("dcr_no", dcr_no);
										i.putExtra("subarea", subarea);
										i.putExtra("n_type", "1");
										i.putExtra("repdate", repdate);
										i.putExtra("mtpClassFlag", "1");
										i.putExtra("entryType",b.getString("entryType"));
										i.putExtra("_repdate", b.getString("_repdate"));
										i.putExtra("postdate", postdate);
										startActivityForResult(i, 501);
										finish();
									}
									else
									{
										Toast.makeText(ProductSelectionChik.this, "Details Saved.",
												Toast.LENGTH_SHORT).show();
										finish();
										MyApplication.logite("RCPA-NAVIGATE", "4");
									}
								}

							} else {

								mDb.updateAnyData("Elearn_Dcr_other",
										new String[] { "c_item_note", "n_pob", "c_time" },
										new String[] { et_note.getText().toString().trim().replace("'", "''"), et_pob.getText().toString(), "" },
										"_id = " + b.getString("rowid"));

								String[] colname = new String[] { "b_flag" };
								String[] values = new String[] { "false" };
								String where = "d_date = '" + b.getString("_repdate") + "'";
								mDb.updateDataWithClause("Elearn_Dcr_other", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_Dcr_visit", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_Dwr", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_slide_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_dwr_slide", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_item_note", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", colname, values, where);

								colname = new String[] { "b_flag" };
								values = new String[] { "false" };
								where = "d_date = '" + b.getString("_repdate") + "' and n_type = '2'";
								mDb.updateDataWithClause("Elearn_dcr_samples", colname, values, where);

								if (flag1) {
									if(b.getString("PSGFLAG").equalsIgnoreCase("1"))
									{
										SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = formatter.format(new Date());
										Toast.makeText(ProductSelectionChik.this, "Details Saved.", Toast.LENGTH_SHORT).show();
										Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
										i.putExtra("dcr_no", dcr_no);
										i.putExtra("subarea", subarea);
										i.putExtra("n_type", "1");
										i.putExtra("repdate", repdate);
										i.putExtra("mtpClassFlag", "0");
										i.putExtra("entryType",b.getString("entryType"));
										i.putExtra("_repdate", b.getString("_repdate"));
										i.putExtra("postdate", postdate);
										startActivityForResult(i, 501);
									}
									else if(b.getString("classFlag").equalsIgnoreCase("1"))
									{
										SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = formatter.format(new Date());
										Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
										i.putExtra("dcr_no", dcr_no);
										i.putExtra("subarea", subarea);
										i.putExtra("n_type", "1");
										i.putExtra("repdate", repdate);
										i.putExtra("mtpClassFlag", "1");
										i.putExtra("entryType",b.getString("entryType"));
										i.putExtra("_repdate", b.getString("_repdate"));
										i.putExtra("postdate", postdate);
										startActivityForResult(i, 501);
										finish();
									}
									else
									{
										Toast.makeText(ProductSelectionChik.this, "Details Saved.",
												Toast.LENGTH_SHORT).show();
										finish();
										MyApplication.logite("RCPA-NAVIGATE", "5");
									}

									if(b.getString("classFlag").equalsIgnoreCase("1"))
									{
										SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = formatter.format(new Date());
										Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
										i.putExtra("dcr_no", dcr_no);
										i.putExtra("subarea", subarea);
										i.putExtra("n_type", "1");
										i.putExtra("repdate", repdate);
										i.putExtra("mtpClassFlag", "1");
										i.putExtra("entryType",b.getString("entryType"));
										i.putExtra("_repdate", b.getString("_repdate"));
										i.putExtra("postdate", postdate);
										startActivityForResult(i, 501);
										finish();
									}
									else
									{
										Toast.makeText(ProductSelectionChik.this, "Details Saved.",
												Toast.LENGTH_SHORT).show();
										finish();
										MyApplication.logite("RCPA-NAVIGATE", "6");
									}
								}
							}
							if (flag1 && !b.getString("n_type").equalsIgnoreCase("1")) {
								if(b.getString("classFlag").equalsIgnoreCase("1"))
								{
									SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
									String postdate = formatter.format(new Date());
									Intent i = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
									i.putExtra("dcr_no", dcr_no);
									i.putExtra("subarea", subarea);
									i.putExtra("n_type", "1");
									i.putExtra("repdate", repdate);
									i.putExtra("mtpClassFlag", "1");
									i.putExtra("entryType",b.getString("entryType"));
									i.putExtra("_repdate", b.getString("_repdate"));
									i.putExtra("postdate", postdate);
									startActivityForResult(i, 501);
									finish();
								}
								else
								{
									Toast.makeText(ProductSelectionChik.this, "Details Saved.",
											Toast.LENGTH_SHORT).show();
									finish();
									MyApplication.logite("RCPA-NAVIGATE", "7");
								}
							}
						}
						flag1 = true;
						ivMenuIcon.setVisibility(View.GONE);

						String name = "";
						if(b.getString("n_type").equalsIgnoreCase("1")){
							name = mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '"
									+ b.getString("doctor") + "'", "_id")[0];
						}else{
							name = mDb.getUserData("Elearn_Other", "c_name", "c_code = '"
									+ b.getString("doctor") + "'", "_id")[0];
						}

						tvGogreenHead.setText(name.toUpperCase());

						lLytHeadBar.setVisibility(View.VISIBLE);
						lLytproductTab.setVisibility(View.VISIBLE);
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
				// Runs after every path, including one that opened the isEmpty dialog; that
				// dialog's cancel then switches to the panel of the failed check.
				lLytHeadBar.setVisibility(View.VISIBLE);
				lLytproductTab.setVisibility(View.VISIBLE);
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

		if(b.getString("n_type").equalsIgnoreCase("1")){
			// Only doctor calls get the product-wise POB button. It opens order entry with request
			// code 501 and passes the incoming extras dcr_no, subarea and repdate, not the values
			// read from the database; MCR entries also pass the worked-with extras.
			tvProductPob.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent i = new Intent(ProductSelectionChik.this, Activity_DoctorOE.class);
					i.putExtra("dcr_no", b.getString("dcr_no"));
					i.putExtra("subarea", b.getString("subarea"));
					i.putExtra("doctor", b.getString("doctor"));
					i.putExtra("repdate", b.getString("repdate"));
					i.putExtra("_repdate", b.getString("_repdate"));
					i.putExtra("postdate", b.getString("postdate"));
					i.putExtra("entryType",b.getString("entryType"));
					i.putExtra("whichPage", "doctor");

					if(b.getString("entryType").equalsIgnoreCase("mcr"))
					{
						i.putExtra("workedWith",b.getString("workedWith"));
						i.putExtra("workedWithType",b.getString("workedWithType"));
					}

					i.putExtra("postdate", b.getString("postdate"));
					i.putExtra("fmcg_type","3");
					startActivityForResult(i, 501);
				}
			});
		}else{
			tvProductPob.setVisibility(View.GONE);
		}

		// Product tab: hides the sample list and the no-sample/no-gift row, shows the product list
		// and its search, clears both searches and marks the product selector as selected.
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

		// Clinic note panel. The stored note is reloaded into the field, replacing unsaved edits,
		// and flag1 becomes false so the next save stores the note without checks or navigation.
		// Tabs and lists are hidden and the menu icon becomes a back button.
		tvClinic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				clicked = false;
				et_note.requestFocus();
				if(b.getString("n_type").equalsIgnoreCase("1"))
				{
					String query="SELECT c_item_note FROM ELEARN_DCR_DOCTOR WHERE _id ='"+b.getString("rowid")+"'";
					List<String[]> data=mDb.getData(query);
					if(data!=null && data.size()>0)
					{
						et_note.setText(data.get(0)[0]);
					}

				}
				else
				{
					String query="SELECT c_item_note FROM Elearn_Dcr_other WHERE _id ='"+b.getString("rowid")+"'";
					List<String[]> data=mDb.getData(query);
					if(data!=null && data.size()>0)
					{
						et_note.setText(data.get(0)[0]);
					}

				}


				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(et_note, InputMethodManager.SHOW_IMPLICIT);
				flag1 = false;
				lytcheack.setVisibility(View.GONE);
				searchllyt2.setVisibility(View.GONE);
				searchllyt.setVisibility(View.GONE);
				lLytHeadBar.setVisibility(View.GONE);
				lLytproductTab.setVisibility(View.GONE);
					if (lLytHeadBar.getVisibility() == View.GONE) {
						ivMenuIcon.setBackgroundResource(R.drawable.blue_back);
						ivMenuIcon.setVisibility(View.VISIBLE);
						tvGogreenHead.setTextSize(16);
						tvGogreenHead.setText("IN CLINIC DISCUSSION");
					}

					// Back from the clinic panel: drops worked-with edits, hides the keyboard,
					// shows the product tab again with the call's name, and reinstalls the drawer
					// handler. flag1 stays false until the next save, so that save also skips the
					// checks and navigation.
					ivMenuIcon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							work_codelist.clear();
							workwith_flag = false;
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

							lLytHeadBar.setVisibility(View.VISIBLE);
							lLytproductTab.setVisibility(View.VISIBLE);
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
							ivMenuIcon.setVisibility(View.GONE);

							String name = "";
							if(b.getString("n_type").equalsIgnoreCase("1")){
								name = mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '"
										+ b.getString("doctor") + "'", "_id")[0];
							}else{
								name = mDb.getUserData("Elearn_Other", "c_name", "c_code = '"
										+ b.getString("doctor") + "'", "_id")[0];
							}

							tvGogreenHead.setText(name.toUpperCase());

							ivMenuIcon.setOnClickListener(new View.OnClickListener() {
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

		// POB panel. When order entry is enabled (n_mcr_oe for MCR entries, n_doc_oe otherwise,
		// from the Elearn_UserInfo row with _id 1) the stored POB is reloaded, the manual field is
		// hidden and order entry opens at once; otherwise the panel is for typing a value. flag1
		// is not changed, so a save from here runs the checks and may navigate.
		llytPob.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!pref.getString("fstype", "1").equalsIgnoreCase("1") && b.getString("entryType").equalsIgnoreCase("mcr"))
				{
					lv_docwise_workwith.setVisibility(View.GONE);
					viewWorkedWithSelector.setVisibility(View.GONE);
					tv1.setVisibility(View.GONE);
					fm.setVisibility(View.GONE);

					if (mDb.getUserData("Elearn_UserInfo", "n_mcr_oe", "_id = 1", "_id")[0].equalsIgnoreCase("1")) {
						setPobValue();
						tvBulkPob.setVisibility(View.GONE);
						et_pob.setVisibility(View.GONE);
						tvProductPob.setVisibility(View.GONE);
						tvProductPob.setTextColor(getResources().getColor(R.color.background));
						tvProductPob.setBackgroundResource(R.drawable.textdoc1);
						productPob();
					}
				}
				else
				{
					if (mDb.getUserData("Elearn_UserInfo", "n_doc_oe", "_id = 1", "_id")[0].equalsIgnoreCase("1")) {
						setPobValue();
						tvBulkPob.setVisibility(View.GONE);
						et_pob.setVisibility(View.GONE);
						tvProductPob.setVisibility(View.GONE);
						tvProductPob.setTextColor(getResources().getColor(R.color.background));
						tvProductPob.setBackgroundResource(R.drawable.textdoc1);
						productPob();
					}
				}
				et_pob.requestFocus();
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.showSoftInput(et_pob, InputMethodManager.SHOW_IMPLICIT);
				lLytHeadBar.setVisibility(View.GONE);
				lLytproductTab.setVisibility(View.GONE);
				btn_save.setVisibility(View.VISIBLE);
					if (lLytHeadBar.getVisibility() == View.GONE) {

						ivMenuIcon.setBackgroundResource(R.drawable.blue_back);
						ivMenuIcon.setVisibility(View.VISIBLE);
						tvGogreenHead.setTextSize(16);
						tvGogreenHead.setText("POB");
					}

					if(!click){
						click=false;
					}

					// Back from the POB panel restores the product tab, the call's name and the
					// drawer handler like the clinic panel's back button, but leaves workwith_flag
					// as it is.
					ivMenuIcon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							work_codelist.clear();
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

							lLytHeadBar.setVisibility(View.VISIBLE);
							lLytproductTab.setVisibility(View.VISIBLE);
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
							ivMenuIcon.setVisibility(View.GONE);

							String name = "";
							if(b.getString("n_type").equalsIgnoreCase("1")){
								name = mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '"
										+ b.getString("doctor") + "'", "_id")[0];
							}else{
								name = mDb.getUserData("Elearn_Other", "c_name", "c_code = '"
										+ b.getString("doctor") + "'", "_id")[0];
							}

							tvGogreenHead.setText(name.toUpperCase());

							ivMenuIcon.setOnClickListener(new View.OnClickListener() {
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

		// Samples tab: shows the sample list, its search and the row with the no-sample and
		// no-gift boxes, hides the product list, and marks the sample selector as selected.
		txtSampleSelector.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				et_search.setText("");
				lytcheack.setVisibility(View.VISIBLE);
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

		// Worked-with panel. A new adapter reloads work_codelist from the database, dropping
		// unsaved ticks; workwith_flag makes the next save write the list back, and flag1 false
		// keeps that save on this screen. The header reads "DR WISE" for doctor calls and "OTHER
		// WISE" otherwise.
		tv1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				workWith = new WorkWith(ProductSelectionChik.this);
				lv_docwise_workwith.setAdapter(workWith);

				flag1=false;
				workwith_flag=true;
				lytcheack.setVisibility(View.GONE);
				lLytHeadBar.setVisibility(View.GONE);
				searchllyt.setVisibility(View.GONE);
				lLytproductTab.setVisibility(View.GONE);
				btn_save.setVisibility(View.VISIBLE);
					if (lLytHeadBar.getVisibility() == View.GONE) {

						ivMenuIcon.setBackgroundResource(R.drawable.blue_back);
						ivMenuIcon.setVisibility(View.VISIBLE);
						if(!b.getString("n_type").equalsIgnoreCase("1"))
						{
							tvGogreenHead.setTextSize(16);
							tvGogreenHead.setText("OTHER WISE WORKED WITH");
						}else{
							tvGogreenHead.setTextSize(16);
							tvGogreenHead.setText("DR WISE WORKED WITH");
						}


					}

					// Back from worked-with discards the edits by clearing work_codelist;
					// workwith_flag stays true, so a later save loops over an empty list, which
					// writes nothing.
					ivMenuIcon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							work_codelist.clear();

							lLytHeadBar.setVisibility(View.VISIBLE);
							lLytproductTab.setVisibility(View.VISIBLE);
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
							ivMenuIcon.setVisibility(View.GONE);

							String name = "";
							if(b.getString("n_type").equalsIgnoreCase("1")){
								name = mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '"
										+ b.getString("doctor") + "'", "_id")[0];
							}else{
								name = mDb.getUserData("Elearn_Other", "c_name", "c_code = '"
										+ b.getString("doctor") + "'", "_id")[0];
							}

							tvGogreenHead.setText(name.toUpperCase());

							ivMenuIcon.setOnClickListener(new View.OnClickListener() {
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

		// Each keystroke builds a new Product adapter with the text as a LIKE filter, so the
		// product query runs again and pro_state starts over; saved rows still show as detailed
		// because getView reads Elearn_Dcr_visit.
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
									  int arg3) {
				String search = et_search.getText().toString();
				pdt = new Product(ProductSelectionChik.this, search);
				lv_product.setAdapter(pdt);
				pdt.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Each keystroke builds a new Sample adapter for the filter; the open or closed state of
		// each section is kept because those flags are activity fields.
		et_search2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
									  int arg3) {
				String search = et_search2.getText().toString();
				sample = new Sample(ProductSelectionChik.this, search);
				lv_sample.setAdapter(sample);
				sample.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	// Back only hides the keyboard when a view has focus; super is not called, so the back key
	// never closes this screen.
	@Override
	public void onBackPressed() {

		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

		}
	}

	// Hides the keyboard when a view has focus; with no focused view nothing happens. Called when
	// a no-sample or no-gift box is ticked.
	public void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

		}
	}

	// Focuses the view first, then asks the input method to show the keyboard for it with no
	// flags.
	public void showSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		view.requestFocus();
		imm.showSoftInput(view, 0);
	}

	// Opens the camera screen with the incoming dcr_no extra and the given code as dsca_code; it
	// is started without a request code, so no result comes back.
	private void takePhoto(String dcr_camera_code) {
		Intent intent = new Intent(ProductSelectionChik.this, DgCamActivity.class);
		intent.putExtra("dcr_no", b.getString("dcr_no"));
		intent.putExtra("dsca_code", dcr_camera_code);
		startActivity(intent);
	}


	/*
	 * Shows the given message. OK discards the unsent entries of the current doctor
	 * call and moves on to the next screen; cancel restores the tab given by count.
	 */
	public void isEmpty(String msg,final String count) {

		CustomAlert1 alert = new CustomAlert1(this);
		alert.singleChoiceAlert("Message", msg, false);
		alert.setDialogResult(new CustomAlert1.OnCustomClickListener() {

			// OK leaves the call without saving it. Order rows go first, inside a try so a call
			// with no order skips that part; then the unsent visit rows of types 1 to 4, the call
			// row in both call tables when unsent or modified, the slide and location rows for
			// this doctor and dcr_no, and the worked-with statuses reset to "1". Navigation then
			// follows the same rules as a saved call.
			@Override
			public void onOkClickListener() {
				try {
					List<?> todelete_list = mDb
							.getData("select distinct n_orderno from Elearn_Fmcg_oe where c_stk_code="
									+ sqlLiteral(b.getString("doctor"))
									+ " and n_dwr_no="
									+ sqlLiteral(b.getString("dcr_no")));
					// get(0) throws when the doctor has no order for this dcr_no; the catch then
					// skips the remaining order deletes and the rest of the handler still runs.
					Object[] object = (String[]) todelete_list.get(0);
					String s = (String) object[0];
					mDb.deleteQuery("delete from Elearn_oe_item where n_orderno="
							+ sqlLiteral(s));
					mDb.deleteQuery("delete from Elearn_Fmcg_oe where c_stk_code="
							+ sqlLiteral(b.getString("doctor"))
							+ " and n_dwr_no="
							+ sqlLiteral(b.getString("dcr_no")));
				} catch (Exception e) {
					e.printStackTrace();
				}


				 // Values are quoted with sqlLiteral, so n_dwr_no is compared with the quoted
				 // rowid.
				 mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='1' and n_send_status='not sent' and n_dwr_no="
								+ sqlLiteral(b.getString("rowid")));
						mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='2' and n_send_status='not sent' and n_dwr_no="
								+ sqlLiteral(b.getString("rowid")));
						mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='3' and n_send_status='not sent' and n_dwr_no="
								+ sqlLiteral(b.getString("rowid")));
						mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='4' and n_send_status='not sent' and n_dwr_no="
								+ sqlLiteral(b.getString("rowid")));
						// Both call tables are tried with the same _id whatever n_type is; rows
						// with any other send status are kept.
						mDb.deleteQuery("delete from Elearn_Dcr_Doctor where (n_send_status='not sent' OR n_send_status='modified') and _id="
								+ sqlLiteral(b.getString("rowid")));
						// Slide rows are matched on doctor code and this DCR's number.
						mDb.deleteQuery("delete from Elearn_dwr_slide where c_doc_code="
								+ sqlLiteral(b.getString("doctor"))
								+ " and n_dwr_no="
								+ sqlLiteral(b.getString("dcr_no")));
						mDb.deleteQuery("delete from Elearn_Dcr_doc_loc where c_code="
								+ sqlLiteral(b.getString("doctor"))
								+ " and n_dwr_no="
								+ sqlLiteral(b.getString("dcr_no")));
						mDb.deleteQuery("delete from Elearn_Dcr_other where (n_send_status='not sent' OR n_send_status='modified') and _id="
								+ sqlLiteral(b.getString("rowid")));
					
						// Every worked-with row of this call goes back to status "1", whatever the
						// user unticked.
						mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith",
								new String[] { "n_status" }, new String[] { "1" },
								"n_dwr_no = " + sqlLiteral(b.getString("rowid")));

					// Same navigation as a saved call: PSGFLAG "1" opens the next-call screen and
					// stays; else classFlag "1" opens it and finishes; else this screen finishes.
					// The competitor screen then opens when n_androiddcr_rcpa_flag is "1" and the
					// doctor's N_TYPE is "1"; each lookup reads get(0).
					if (b.getString("PSGFLAG").equalsIgnoreCase("1")) {
						MyApplication.logite("CHIKKU+PSG", "1");

						String postdateTime = new SimpleDateFormat("yyyy-MM-dd")
								.format(new Date());

						Toast.makeText(ProductSelectionChik.this, "Details Saved.",
								Toast.LENGTH_SHORT).show();

						Intent intent = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
						intent.putExtra("dcr_no", dcr_no);
						intent.putExtra("subarea", subarea);
						intent.putExtra("n_type", "1");
						intent.putExtra("repdate",repdate);
						intent.putExtra("mtpClassFlag", "0");
						intent.putExtra("entryType", b.getString("entryType"));
						intent.putExtra("_repdate", b.getString("_repdate"));
						intent.putExtra("postdate", postdateTime);
						startActivityForResult(intent, 501);

						List<?> popupData1 = mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo");
						String flagrcpa = ((String[])popupData1.get(0))[0];
						if (flagrcpa.equalsIgnoreCase("1")) {
							List<?> popupData2 = mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
									+ sqlLiteral(b.getString("doctor")));
							String flagpob = ((String[]) popupData2.get(0))[0];

							if(flagpob.equalsIgnoreCase("1")){
								Intent i = new Intent(ProductSelectionChik.this,CompetitorProductEntry.class);
								i.putExtra("dcr_rcpa", "1");
								i.putExtra("doctor_code", b.getString("doctor"));
								i.putExtra("_repdate",b.getString("_repdate"));
								startActivity(i);
							}

						}
					} else {
						if(b.getString("classFlag").equalsIgnoreCase("1")){
							MyApplication.logite("CHIKKU+PSG", "2");

							String postdateTime = new SimpleDateFormat("yyyy-MM-dd")
									.format(new Date());

							Intent intent = new Intent(ProductSelectionChik.this, NewDcrDocSel.class);
							intent.putExtra("dcr_no", dcr_no);
							intent.putExtra("subarea", subarea);
							intent.putExtra("n_type", "1");
							intent.putExtra("repdate",repdate);
							intent.putExtra("mtpClassFlag", "1");
							intent.putExtra("entryType", b.getString("entryType"));
							intent.putExtra("_repdate", b.getString("_repdate"));
							intent.putExtra("postdate", postdateTime);
							startActivityForResult(intent, 501);


							finish();

							List<?> popupData1 = mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo");
							String flagrcpa = ((String[])popupData1.get(0))[0];
							if (flagrcpa.equalsIgnoreCase("1")) {
								List<?> popupData2 = mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
										+ sqlLiteral(b.getString("doctor")));
								String flagpob = ((String[]) popupData2.get(0))[0];

								if(flagpob.equalsIgnoreCase("1")){
								Intent i = new Intent(ProductSelectionChik.this,CompetitorProductEntry.class);
								i.putExtra("dcr_rcpa", "1");
								i.putExtra("doctor_code", b.getString("doctor"));
								i.putExtra("_repdate",b.getString("_repdate"));
								startActivity(i);}

							}
						}else{
							MyApplication.logite("CHIKKU+PSG", "3");
							Toast.makeText(ProductSelectionChik.this, "Details Saved.",
									Toast.LENGTH_SHORT).show();
									finish();

							MyApplication.logite("RCPA-NAVIGATE", "8");
							List<?> popupData1 = mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo");
							String flagrcpa = ((String[])popupData1.get(0))[0];
							if (flagrcpa.equalsIgnoreCase("1")) {
								List<?> popupData2 = mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="
										+ sqlLiteral(b.getString("doctor")));
								String flagpob = ((String[]) popupData2.get(0))[0];

								if(flagpob.equalsIgnoreCase("1")){
								Intent i = new Intent(ProductSelectionChik.this,CompetitorProductEntry.class);
								i.putExtra("dcr_rcpa", "1");
								i.putExtra("doctor_code", b.getString("doctor"));
								i.putExtra("_repdate",b.getString("_repdate"));
								startActivity(i);}

							}
							
						}
					}

			}

			// Cancel keeps everything and reopens the panel of the failed check: counts "1" and
			// "4" the product tab; "2", "3", "5", "6", "8" and "9" the sample tab with the box
			// row; "7" the clinic note panel. An unknown count changes nothing.
			@Override
			public void onCancelClickListener() {

			
				if (count.equalsIgnoreCase("1")) {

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
					viewPob.setVisibility(View.INVISIBLE);
					
					txtSampleSelector.setTextColor(getResources().getColor(
							R.color.alertHeader));
					txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
					txtProductSelector.setTextColor(getResources().getColor(
							R.color.background));
					txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
					
				} else if(count.equalsIgnoreCase("2")){
					lytcheack.setVisibility(View.VISIBLE);
					lv_sample.setVisibility(View.VISIBLE);
					lv_product.setVisibility(View.GONE);
					searchllyt.setVisibility(View.GONE);
					searchllyt2.setVisibility(View.VISIBLE);
					et_search.setText("");
					et_search2.setText("");
					fm.setVisibility(View.GONE);
					llytClinic.setVisibility(View.GONE);
					llytPobHead.setVisibility(View.GONE);
					viewPob.setVisibility(View.INVISIBLE);
					viewClinic.setVisibility(View.INVISIBLE);
					viewWorkedWithSelector.setVisibility(View.INVISIBLE);
					
					txtSampleSelector.setTextColor(getResources().getColor(
							R.color.background));
					txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
					txtProductSelector.setTextColor(getResources().getColor(
							R.color.alertHeader));
					txtProductSelector.setBackgroundResource(R.drawable.textdoc);
				
			
				}else if(count.equalsIgnoreCase("3")){
					lytcheack.setVisibility(View.VISIBLE);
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
					txtSampleSelector.setTextColor(getResources().getColor(
							R.color.background));
					txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
					txtProductSelector.setTextColor(getResources().getColor(
							R.color.alertHeader));
					txtProductSelector.setBackgroundResource(R.drawable.textdoc);
				}else if(count.equalsIgnoreCase("4")){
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
					viewPob.setVisibility(View.INVISIBLE);
					
					txtSampleSelector.setTextColor(getResources().getColor(
							R.color.alertHeader));
					txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
					txtProductSelector.setTextColor(getResources().getColor(
							R.color.background));
					txtProductSelector.setBackgroundResource(R.drawable.textdoc1);
				
			}else if(count.equalsIgnoreCase("5")){
				lytcheack.setVisibility(View.VISIBLE);
				lv_sample.setVisibility(View.VISIBLE);
				lv_product.setVisibility(View.GONE);
				fm.setVisibility(View.GONE);
				llytClinic.setVisibility(View.GONE);
				llytPobHead.setVisibility(View.GONE);
				searchllyt.setVisibility(View.GONE);
				searchllyt2.setVisibility(View.VISIBLE);
				et_search.setText("");
				et_search2.setText("");
			
			
				viewPob.setVisibility(View.INVISIBLE);
				viewClinic.setVisibility(View.INVISIBLE);
				viewWorkedWithSelector.setVisibility(View.INVISIBLE);
			

				txtSampleSelector.setTextColor(getResources().getColor(
						R.color.background));
				txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
				txtProductSelector.setTextColor(getResources().getColor(
						R.color.alertHeader));
				txtProductSelector.setBackgroundResource(R.drawable.textdoc);

		}else if(count.equalsIgnoreCase("6")){
			lytcheack.setVisibility(View.VISIBLE);
			lv_sample.setVisibility(View.VISIBLE);
			lv_product.setVisibility(View.GONE);
			searchllyt.setVisibility(View.GONE);
			searchllyt2.setVisibility(View.VISIBLE);
			et_search.setText("");
			et_search2.setText("");
			fm.setVisibility(View.GONE);
			llytClinic.setVisibility(View.GONE);
			llytPobHead.setVisibility(View.GONE);
			viewPob.setVisibility(View.INVISIBLE);
			viewClinic.setVisibility(View.INVISIBLE);
			viewWorkedWithSelector.setVisibility(View.INVISIBLE);
			txtSampleSelector.setTextColor(getResources().getColor(
					R.color.background));
			txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
			txtProductSelector.setTextColor(getResources().getColor(
					R.color.alertHeader));
			txtProductSelector.setBackgroundResource(R.drawable.textdoc);

	}else if(count.equalsIgnoreCase("7")){
		
		// Count "7" hides both the no-sample and no-gift boxes as well as the tab bars; the menu
		// icon keeps its current handler here.
		Log.e("performclick", "performclick");
		
		chk_nogift.setVisibility(View.INVISIBLE);
		chk_nosample.setVisibility(View.INVISIBLE);
		lv_sample.setVisibility(View.GONE);
		lv_product.setVisibility(View.GONE);
		searchllyt.setVisibility(View.GONE);
		searchllyt2.setVisibility(View.GONE);
		fm.setVisibility(View.GONE);
		et_search.setText("");
		et_search2.setText("");
		llytClinic.setVisibility(View.VISIBLE);
		llytPobHead.setVisibility(View.GONE);
		viewPob.setVisibility(View.INVISIBLE);
		viewClinic.setVisibility(View.VISIBLE);
		viewWorkedWithSelector.setVisibility(View.INVISIBLE);
		viewPob.setVisibility(View.INVISIBLE);
		
		lytcheack.setVisibility(View.GONE);
		lLytHeadBar.setVisibility(View.GONE);
		lLytproductTab.setVisibility(View.GONE);
		fm.setVisibility(View.GONE);
		llytClinic.setVisibility(View.VISIBLE);
		llytPobHead.setVisibility(View.GONE);
		viewPob.setVisibility(View.INVISIBLE);
		viewClinic.setVisibility(View.VISIBLE);
		viewWorkedWithSelector.setVisibility(View.INVISIBLE);
		viewPob.setVisibility(View.INVISIBLE);
		
	}else if(count.equalsIgnoreCase("8")){
			lytcheack.setVisibility(View.VISIBLE);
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
			txtSampleSelector.setTextColor(getResources().getColor(
					R.color.background));
			txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
			txtProductSelector.setTextColor(getResources().getColor(
					R.color.alertHeader));
			txtProductSelector.setBackgroundResource(R.drawable.textdoc);
			
	}else if(count.equalsIgnoreCase("9")){


		lytcheack.setVisibility(View.VISIBLE);
		lv_sample.setVisibility(View.VISIBLE);
		lv_product.setVisibility(View.GONE);
		searchllyt.setVisibility(View.GONE);
		searchllyt2.setVisibility(View.VISIBLE);
		fm.setVisibility(View.GONE);
		llytClinic.setVisibility(View.GONE);
		llytPobHead.setVisibility(View.GONE);
		et_search.setText("");
		et_search2.setText("");
	
			viewPob.setVisibility(View.INVISIBLE);
			viewClinic.setVisibility(View.INVISIBLE);
			viewWorkedWithSelector.setVisibility(View.INVISIBLE);
			txtSampleSelector.setTextColor(getResources().getColor(
					R.color.background));
			txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
			txtProductSelector.setTextColor(getResources().getColor(
					R.color.alertHeader));
			txtProductSelector.setBackgroundResource(R.drawable.textdoc);
	}
	
			}
		});

	}

	// Wraps a value as a SQL string literal with DatabaseUtils.sqlEscapeString, doubling inner
	// quotes: it's becomes 'it''s'. String.valueOf turns null into "null", so a missing extra
	// compares with the text 'null' instead of throwing.
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	/**
	 * @description Deletes the visit entry of a product (with its slides, dwr and notes) or of a sample;
	 *              entries already sent or modified are recorded in Elearn_del_do_data.
	 */
	public void insertDelData(String product_cd, String sample_cd){
		String yourquery="";
		// A non-empty product code selects the product case; callers pass an empty string for the
		// other code. Visit rows are keyed by rowid, while the product's slide, dwr and item-note
		// rows are keyed by dcr_no and deleted only when their count is not "0".
		if(product_cd.length()>0){
			yourquery="n_dwr_no = '"+b.getString("rowid")+"' and c_pdt_code = '"+product_cd+"' and n_type = "+b.getString("n_type");
			String yourqueryslide="select COUNT(*) from Elearn_dwr_slide where n_dwr_no = '"+dcr_no+"' and c_item_code = '"+product_cd+"'";
			List<String[]> tempSlide=mDb.getData(yourqueryslide);
			String countslide=tempSlide.get(0)[0];

			String yourquerydwr="select COUNT(*) from Elearn_Dwr where n_dwr_no = '"+dcr_no+"' and c_item_code = '"+product_cd+"'";
			List<String[]> tempdwr=mDb.getData(yourquerydwr);
			String countdwr=tempdwr.get(0)[0];

			String yourqueryNote="select COUNT(*) from Elearn_item_note where n_dwr_no = '"+dcr_no+"' and c_item_code = '"+product_cd+"'";
			List<String[]> tempNote=mDb.getData(yourqueryNote);
			String countNote=tempNote.get(0)[0];

			Log.e("cooooo",countslide);
			Log.e("cooooo1",countdwr);
			Log.e("cooooo2",countNote);
			if(!countslide.equalsIgnoreCase("0")){
				mDb.deleteData("Elearn_dwr_slide", "n_dwr_no = '"+dcr_no+"' and c_item_code = '"+product_cd+"'");
			}
			if(!countdwr.equalsIgnoreCase("0")){
				Log.e("cooooo3","AAAA");
				mDb.deleteData("Elearn_Dwr", "n_dwr_no = '"+dcr_no+"' and c_item_code = '"+product_cd+"'");
			}
			if(!countNote.equalsIgnoreCase("0")){
				mDb.deleteData("Elearn_item_note", "n_dwr_no = '"+dcr_no+"' and c_item_code = '"+product_cd+"'");
			}


		}else{
			// Sample case: only the visit row for this sample code is handled.
			yourquery="n_dwr_no = '"+b.getString("rowid")+"' and c_smple_code = '"+sample_cd+"' and n_type = "+b.getString("n_type");
		}
		// The first matching visit row's status decides: "sent" or "modified" first adds a record
		// to Elearn_del_do_data with both codes, n_type and b_flag "false"; a "not sent" row is
		// only deleted. The delete then removes every row matching the filter. The sample caller
		// wraps this call in try/catch.
		String checkDelInsertOrNot=mDb.getUserData("Elearn_Dcr_visit","n_send_status",yourquery,"_id")[0];
		if(checkDelInsertOrNot.equalsIgnoreCase("modified") || checkDelInsertOrNot.equalsIgnoreCase("sent")){
			mDb.insertData(5, new String[] { "n_dwr_no", "c_pdt_code","c_smple_code", "n_type", "b_flag" },
					new String[] { b.getString("rowid"), product_cd,sample_cd, b.getString("n_type"), "false" },
					"Elearn_del_do_data");
		}
		mDb.deleteData("Elearn_Dcr_visit",yourquery);
	}
	// Result 13 from a child screen is passed up and this screen finishes. Any other result,
	// including a cancelled one, redraws the product list, and when order entry is enabled also
	// returns to the product tab with the call's name in the header.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if(resultCode==13) {

			MyApplication.logite("RCPA-NAVIGATE", "9");

			// Both branches pass 13 up and finish; only the DCR branch goes on to check for the
			// competitor screen.
			if(!pref.getString("fstype", "1").equalsIgnoreCase("1") && b.getString("entryType").equalsIgnoreCase("mcr")){
				setResult(resultCode);
				finish();
			}else{
				setResult(resultCode);
				finish();

				 String s_rcpa_flag =  mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo").get(0)[0];

					// the doctor type is only looked up when RCPA entry is enabled
					if(s_rcpa_flag.equalsIgnoreCase("1")
							&& mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='" + b.getString("doctor") + "'").get(0)[0].equalsIgnoreCase("1"))
					{

						Intent intent = new Intent(this, CompetitorProductEntry.class);
						intent.putExtra("dcr_rcpa", "1");
						intent.putExtra("doctor_code", b.getString("doctor"));
						intent.putExtra("_repdate", b.getString("_repdate"));
						startActivity(intent);

					}
			}
		}else{
			// The name comes from the doctor or other master table by n_type, as elsewhere.
			String docname;

			if(b.getString("n_type").equalsIgnoreCase("1")){
				docname=mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '"+b.getString("doctor")+"'","_id")[0];
			}else{
				docname=mDb.getUserData("Elearn_Other", "c_name", "c_code = '"+b.getString("doctor")+"'","_id")[0];
			}
			if(!pref.getString("fstype", "1").equalsIgnoreCase("1") && b.getString("entryType").equalsIgnoreCase("mcr")){
				tv1.setVisibility(View.GONE);
				String notAllowCallsBeforeOE = mDb.getUserData("Elearn_UserInfo", "n_mcr_oe", "_id = 1","_id")[0];

				// n_mcr_oe "1" means order entry replaced the POB field, so the screen goes back
				// to the product tab and shows the name; otherwise only the list is redrawn.
				if(notAllowCallsBeforeOE.equalsIgnoreCase("1")){
					pdt.notifyDataSetChanged();

					click=false;
					lytcheack.setVisibility(View.GONE);
					lLytHeadBar.setVisibility(View.VISIBLE);
					lLytproductTab.setVisibility(View.VISIBLE);
					lv_sample.setVisibility(View.GONE);
					lv_product.setVisibility(View.VISIBLE);
					searchllyt.setVisibility(View.VISIBLE);
					searchllyt2.setVisibility(View.GONE);
					fm.setVisibility(View.GONE);
					llytClinic.setVisibility(View.GONE);
					llytPobHead.setVisibility(View.GONE);
					et_search.setText("");
					et_search2.setText("");
					viewClinic.setVisibility(View.INVISIBLE);
					viewPob.setVisibility(View.INVISIBLE);
					viewWorkedWithSelector.setVisibility(View.INVISIBLE);
					viewPob.setVisibility(View.INVISIBLE);
					txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
					txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
					txtProductSelector.setTextColor(getResources().getColor(R.color.background));
					txtProductSelector.setBackgroundResource(R.drawable.textdoc1);

					String docName;

					if(b.getString("n_type").equalsIgnoreCase("1")) {
						docName = mDb.getUserData("Elearn_Doctor", "c_name",  "c_code = '"+b.getString("doctor")+"'","_id")[0];
					} else {
						docName = mDb.getUserData("Elearn_Other", "c_name", "c_code = '"+b.getString("doctor")+"'","_id")[0];
					}
					tvGogreenHead.setText(docname.toUpperCase());

				}else{
					pdt.notifyDataSetChanged();
				}
			}else{
				// DCR entries use n_doc_oe; their reset also puts back the menu icon's drawer
				// handler.
				String notAllowCallsBeforeOE = mDb.getUserData("Elearn_UserInfo", "n_doc_oe", "_id = 1","_id")[0];

				if(notAllowCallsBeforeOE.equalsIgnoreCase("1")){
					pdt.notifyDataSetChanged();

					click=false;
					lytcheack.setVisibility(View.GONE);
					lLytHeadBar.setVisibility(View.VISIBLE);
					lLytproductTab.setVisibility(View.VISIBLE);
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
					ImageView ivMenuIcon = (ImageView)findViewById(R.id.ivMenuIcon);
					ivMenuIcon.setBackgroundResource(R.drawable.blue_nav);

					String docName;

					if(b.getString("n_type").equalsIgnoreCase("1")) {
						docName = mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '" + b.getString("doctor") + "'", "_id")[0];
					} else {
						docName = mDb.getUserData("Elearn_Other", "c_name", "c_code = '" + b.getString("doctor") + "'","_id")[0];
					}
					tvGogreenHead.setText(docName.toUpperCase());
					ivMenuIcon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							work_codelist.clear();

							mDrawerLayout.openDrawer(mDrawerList);

						}
					});
				}else{
					pdt.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * @description The WorkWith inner class is an adapter that works behind the
	 *              work with list
	 */
	public class WorkWith extends BaseAdapter {
		Context mContext;
		String[] doc_workwith, dcr_workwith_name;
		LayoutInflater inflator;
		int size;

		/**
		 * Loads this call's worked-with rows into dcr_workwith and copies each as a new {c_code,
		 * n_status} pair into work_codelist after clearing it, which discards unsaved edits. Also
		 * loads the master list used when classFlag is "1".
		 */
		public WorkWith(Context context) {
			mContext = context;
			inflator = getLayoutInflater();
			dcr_workwith = mDb.getData(
					"Elearn_Dcr_Doctor_Workwith",
					new String[] { "c_code", "n_status" },
					"n_dwr_no = '" + b.getString("rowid") + "' and n_type = "+b.getString("n_type"), "_id");
			String[] test = { "1", "1" };
			work_codelist.add(test);
			work_codelist.clear();
			for (int work = 0; work < dcr_workwith.size(); work++) {
				Log.e("dcr_workwith_data", dcr_workwith.get(work)[0]);
				String[] workWithRow = { dcr_workwith.get(work)[0], dcr_workwith.get(work)[1] };
				work_codelist.add(workWithRow);
			}
			wrkdwith = mDb.getData("select  c_name,c_code from Elearn_WorkWith where n_type>'"+pref.getString("fstype", "1")+"' order by c_name");
		}

		/**
		 * classFlag "1" lists the master worked-with people; otherwise only those already stored
		 * for this call.
		 */
		@Override
		public int getCount() {
			if(b.getString("classFlag").equalsIgnoreCase("1")){
				size = wrkdwith.size();
				Log.e("sizeworkedwith", ""+wrkdwith.size());
			}else{
				size = dcr_workwith.size();
			}

			return size;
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
		 * Builds a new row on every call. With classFlag "1" the box starts unticked on each draw
		 * and only adds or removes its code in selectedworkedwith; otherwise it shows the stored
		 * status and edits work_codelist.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View listItem;
			listItem = inflator.inflate(R.layout.lvworkwith_mob, null);
			final CheckBox chk = (CheckBox) listItem.findViewById(R.id.chk);

			if(b.getString("classFlag").equalsIgnoreCase("1")){

				chk.setText(wrkdwith.get(position)[0]);
				// The tag holds the code; the listener adds it on tick and removes one occurrence
				// on untick.
				chk.setTag(wrkdwith.get(position)[1]);
				chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						if(isChecked){
							selectedworkedwith.add(wrkdwith.get(position)[1]);
						}else{
							selectedworkedwith.remove(wrkdwith.get(position)[1]);
						}
					}
				});


			}else{

				try {
					// Name from Elearn_WorkWith and status from Elearn_Dcr_Doctor_Workwith; status
					// "1" ticks the box. The box is set before its listener is attached, so
					// drawing does not change work_codelist. Any exception while filling the row
					// hides the box.
					chk.setText(mDb.getUserData("Elearn_WorkWith", "c_name", "c_code = '"+ dcr_workwith.get(position)[0] + "'", "_id")[0]);

					String docWorkedWithStatus = mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "n_status", "n_dwr_no = '"+ b.getString("rowid")
							+ "' and c_code = '"+ dcr_workwith.get(position)[0] + "' and n_type = "+b.getString("n_type"), "_id")[0];

					if (docWorkedWithStatus.equalsIgnoreCase("1")) {
						chk.setChecked(true);
					} else {
						chk.setChecked(false);
					}

					chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

							// Ticking sets the matching pair's status to "1", unticking to "0".
							// The == test compares String references; it finds the pair because
							// the constructor built work_codelist from the same String objects
							// held in dcr_workwith, so both must come from the same load.
							if (chk.isChecked()) {
								for (int i = 0; i < work_codelist.size(); i++) {
									if (dcr_workwith.get(position)[0] == work_codelist.get(i)[0]) {
										work_codelist.get(i)[1] = "1";
									}
								}
							} else {
								Log.e("dcr_workwithsize1",""+dcr_workwith.size());
								// The loop relies on both lists having the same length, as they do
								// right after a load, so i also indexes work_codelist.
								for (int i = 0; i < dcr_workwith.size(); i++) {
									Log.e("dcr_workwith_data11",dcr_workwith.get(i)[0]);
									Log.e("dcr_workwith_data22",work_codelist.get(i)[0]);
									Log.e("dcr_workwith_data33",work_codelist.get(i)[1]);
									if (dcr_workwith.get(position)[0] == work_codelist.get(i)[0]) {
										work_codelist.get(i)[1] = "0";
									}
								}

							}
						}
					});

				}catch(Exception e){

					chk.setVisibility(View.GONE);
				}

			}

			return listItem;
		}
	}

	/**
	 * @description The Sample inner class is an adapter that works behind the
	 *              sample entry list
	 */
	public class Sample extends BaseAdapter{
		Context mContext;
		String[] samps, promo, gift,  sampsBal,promoBal,giftBal;
		LayoutInflater inflator;
		int pos;
		String[] sampsEnter, promoEnter, giftEnter;



		/**
		 * Builds the lists for one search text. Non-MCR entries read names, available and entered
		 * quantities, and codes of the user's own items; MCR entries read DISTINCT names and codes
		 * of items owned by the user or by the first worked-with code. Names and codes come from
		 * separate queries with the same filter, and the arrays are paired by index.
		 */
		public Sample(Context ctxt, String searchQ) {
			mContext = ctxt;

			// The search is trimmed and its apostrophes doubled before going into the LIKE
			// pattern: "it's" matches C_ITEM_NAME like '%it''s%'.
			searchQ = searchQ.trim();
			String sqlStringVal = searchQ.replace("'", "''");
			Log.e("Sample", "Sample getView");
			String tableName = "Elearn_samples";
			String groupBy = "c_item_name";
			inflator = ProductSelectionChik.this.getLayoutInflater();
			// Non-MCR entries, or fstype "1", list only the user's own items by fscode, with "n.a"
			// when no fscode is stored.
			if (pref.getString("fstype", "1").equalsIgnoreCase("1")
					|| !b.getString("entryType").equalsIgnoreCase("mcr")) {
				gift = mDb.getUserData(
						tableName,
						"c_item_name",
						"n_type = 4 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				promo = mDb.getUserData(
						tableName,
						"c_item_name",
						"n_type = 3 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				samps = mDb.getUserData(
						tableName,
						"c_item_name",
						"n_type = 2 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");

				giftBal = mDb.getUserData(
						tableName,
						"n_avail_qty",
						"n_type = 4 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				promoBal = mDb.getUserData(
						tableName,
						"n_avail_qty",
						"n_type = 3 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				sampsBal = mDb.getUserData(
						tableName,
						"n_avail_qty",
						"n_type = 2 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");

				giftEnter = mDb.getUserData(
						tableName,
						"n_enter_qty",
						"n_type = 4 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				promoEnter = mDb.getUserData(
						tableName,
						"n_enter_qty",
						"n_type = 3 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				sampsEnter = mDb.getUserData(
						tableName,
						"n_enter_qty",
						"n_type = 2 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");



			} else {
				// MCR entries list DISTINCT items owned by the user or by the first worked-with
				// code; balances and entered quantities are not read on this path.
				gift = mDb
						.rawQuery(
								"SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM "
										+ tableName
										+ " WHERE  C_ITEM_NAME like '%"
										+ sqlStringVal
										+ "%' and N_TYPE = 4 AND (C_FSCODE = "
										+ "'" + dcr_workwith.get(0)[0]
										+ "' OR C_FSCODE = "
										+ "'" + pref.getString("fscode", "n.a")
										+ "') ORDER BY _ID", groupBy);
				promo = mDb
						.rawQuery(
								"SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM "
										+ tableName + " WHERE C_ITEM_NAME like '%" + sqlStringVal + "%'"
										+ " and N_TYPE = 3" + " AND "
										+ "(C_FSCODE = " + "'"
										+ dcr_workwith.get(0)[0]
										+ "' OR C_FSCODE = "
										+ "'" + pref.getString("fscode", "n.a")
										+ "')" + " ORDER BY _ID", groupBy);
				samps = mDb.rawQuery(
						"SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM "
								+ tableName + " WHERE C_ITEM_NAME like '%" + sqlStringVal + "%'"
								+ " and N_TYPE = 2" + " AND " + "(C_FSCODE = "
								+ "'" + dcr_workwith.get(0)[0]
								+ "' OR C_FSCODE = "
								+ "'" + pref.getString("fscode", "n.a") + "')"
								+ " ORDER BY _ID", groupBy);

			}
			// samples holds samples, then promotions, then gifts. With 2 samples, 1 promotion and
			// 3 gifts it has 6 entries: 0 and 1 samples, 2 the promotion, 3 to 5 gifts;
			// samples_code follows the same layout.
			samples = new String[gift.length + promo.length + samps.length];
			samples_code = new String[gift.length + promo.length + samps.length];
			System.arraycopy(samps, 0, samples, 0, samps.length);
			System.arraycopy(promo, 0, samples, samps.length, promo.length);
			System.arraycopy(gift, 0, samples, promo.length + samps.length,
					gift.length);

			// Balances and entered quantities are only assembled for non-MCR doctor calls; getView
			// reads samplesBal under the same condition.
			if (!b.getString("entryType").equalsIgnoreCase("mcr")) {
                if (b.getString("n_type").equalsIgnoreCase("1")) {
                    samplesBal = new String[giftBal.length + promoBal.length
                            + sampsBal.length];
                    samples_codeBal = new String[giftBal.length + promoBal.length
                            + sampsBal.length];
                    System.arraycopy(sampsBal, 0, samplesBal, 0,
                            sampsBal.length);
                    System.arraycopy(promoBal, 0, samplesBal, sampsBal.length,
                            promoBal.length);
                    System.arraycopy(giftBal, 0, samplesBal, promoBal.length
                            + sampsBal.length, giftBal.length);

                    samplesEnter = new String[giftEnter.length + promoEnter.length
                            + sampsEnter.length];
                    samples_codeEnter = new String[giftEnter.length
                            + promoEnter.length + sampsEnter.length];
                    System.arraycopy(sampsEnter, 0, samplesEnter, 0,
                            sampsEnter.length);
                    System.arraycopy(promoEnter, 0, samplesEnter,
                            sampsEnter.length, promoEnter.length);
                    System.arraycopy(giftEnter, 0, samplesEnter, promoEnter.length
                            + sampsEnter.length, giftEnter.length);

                }
            }

			// The name arrays are reused for the codes, which samples_code takes in the same
			// order; the balance queries run again.
			if (pref.getString("fstype", "1").equalsIgnoreCase("1")
					|| !b.getString("entryType").equalsIgnoreCase("mcr")) {
				// To get the item_code instead of the name
				gift = mDb
						.getUserData(
								tableName,
								"c_item_code",
								"n_type = 4 and c_fscode = '"
										+ pref.getString("fscode", "n.a")
										+ "' and C_ITEM_NAME like '%"
										+ sqlStringVal + "%'", "_id");
				promo = mDb
						.getUserData(
								tableName,
								"c_item_code",
								"n_type = 3 and c_fscode = '"
										+ pref.getString("fscode", "n.a")
										+ "' and C_ITEM_NAME like '%"
										+ sqlStringVal + "%'", "_id");
				samps = mDb
						.getUserData(
								tableName,
								"c_item_code",
								"n_type = 2 and c_fscode = '"
										+ pref.getString("fscode", "n.a")
										+ "' and C_ITEM_NAME like '%"
										+ sqlStringVal + "%'", "_id");

				giftBal = mDb.getUserData(
						tableName,
						"n_avail_qty",
						"n_type = 4 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				promoBal = mDb.getUserData(
						tableName,
						"n_avail_qty",
						"n_type = 3 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");
				sampsBal = mDb.getUserData(
						tableName,
						"n_avail_qty",
						"n_type = 2 and c_fscode = '"
								+ pref.getString("fscode", "n.a")
								+ "' and C_ITEM_NAME like '%" + sqlStringVal
								+ "%'", "_id");

			} else {
				gift = mDb
						.rawQuery(
								"SELECT DISTINCT C_ITEM_CODE FROM "
										+ tableName
										+ " WHERE C_ITEM_NAME like '%" + sqlStringVal + "%'"
										+ " and N_TYPE = 4 AND (C_FSCODE = "
										+ "'" + dcr_workwith.get(0)[0]
										+ "' OR C_FSCODE = " + "'"
										+ pref.getString("fscode", "n.a")
										+ "') ORDER BY _ID", "c_item_code");
				promo = mDb
						.rawQuery(
								"SELECT DISTINCT C_ITEM_CODE FROM "
										+ tableName + " WHERE C_ITEM_NAME like '%" + sqlStringVal + "%'"
										+ " and N_TYPE = 3 AND (C_FSCODE = "
										+ "'" + dcr_workwith.get(0)[0]
										+ "' OR C_FSCODE = " + "'"
										+ pref.getString("fscode", "n.a")
										+ "') ORDER BY _ID", "c_item_code");
				samps = mDb
						.rawQuery(
								"SELECT DISTINCT C_ITEM_CODE FROM "
										+ tableName + " WHERE C_ITEM_NAME like '%" + sqlStringVal + "%'"
										+ " and N_TYPE = 2 AND (C_FSCODE = "
										+ "'" + dcr_workwith.get(0)[0]
										+ "' OR C_FSCODE = " + "'"
										+ pref.getString("fscode", "n.a")
										+ "') ORDER BY _ID", "c_item_code");
			}

			// samples_code mirrors samples; samples_codeBal receives the same balances as
			// samplesBal.
			System.arraycopy(samps, 0, samples_code, 0, samps.length);
			System.arraycopy(promo, 0, samples_code, samps.length,
					promo.length);
			System.arraycopy(gift, 0, samples_code, promo.length
					+ samps.length, gift.length);

			if (!b.getString("entryType").equalsIgnoreCase("mcr")) {
				if (b.getString("n_type").equalsIgnoreCase("1")) {
					System.arraycopy(sampsBal, 0, samples_codeBal, 0, sampsBal.length);
					System.arraycopy(promoBal, 0, samples_codeBal, sampsBal.length, promoBal.length);
					System.arraycopy(giftBal, 0, samples_codeBal, promoBal.length + sampsBal.length,
							giftBal.length);

				}
			}
		}

		/**
		 * Adds three header rows whenever there is any item; with none the list is empty and no
		 * header shows. 2 samples, 1 promotion and 3 gifts give 6 + 3 = 9 rows, and an empty
		 * section still has its header counted.
		 */
		@Override
		public int getCount() {

			if (samples_code.length > 0) {
				return samples_code.length + 3;
			} else {
				return samples_code.length;
			}
		}

        /**
         * Positions map to sections. With s samples and p promotions: 0 is the Samples header, 1
         * to s samples (index position-1), s+1 the Promotions header, s+2 to s+p+1 promotions
         * (position-2), s+p+2 the Gifts header, and later positions gifts (position-3). Example
         * s=2, p=1: 3 and 5 are headers, 4 is promotion index 2, 6 is gift index 3.
         */
        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView;
            if (pref.getString("devType", "tab").equalsIgnoreCase("tab")){
                rowView= inflator.inflate(R.layout.lvsamplelist_tab, null);
            } else{
                rowView= inflator.inflate(R.layout.lvsamplelist_mob, null);
            }
            TextView sample_name = (TextView) rowView.findViewById(R.id.sample_product);
            final EditText et_qty = (EditText) rowView.findViewById(R.id.sample_qty);
            Drawable img = getResources().getDrawable(R.drawable.ic_arrow);
            Drawable img1 = getResources().getDrawable(R.drawable.ic_arrow_top);
            final TextView stk = (TextView) rowView.findViewById(R.id.sample_avail);
            // n_Balanceqtydisplay_dcr "1" hides the balance column; the setting is queried again
            // wherever the column might be shown.
            if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                stk.setVisibility(View.INVISIBLE);
            }
            // On a header row the quantity field becomes a non-focusable arrow button that opens
            // or closes the section; the balance column header reads "Bal Qty" only for non-MCR
            // doctor calls.
            if (position == 0) {
                if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                    stk.setText("Bal Qty");
                    et_qty.setVisibility(View.VISIBLE);
                    et_qty.setBackground(null);
                    et_qty.setFocusable(false);
                    stk.setGravity(Gravity.RIGHT);
                    sample_name.setText("Samples");
                } else {
                    sample_name.setText("Samples");
                    stk.setVisibility(View.INVISIBLE);
                    stk.setText("");
                    et_qty.setVisibility(View.VISIBLE);
                    et_qty.setBackground(null);
                    et_qty.setFocusable(false);
                    stk.setGravity(Gravity.RIGHT);
                }
                code = 2;

                if (!sampCount) {
                    et_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img1, null);
                } else {
                    et_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img, null);
                }
                // An empty section only shows a toast; otherwise the flag flips and the list
                // redraws, which shows or hides the section's rows.
                et_qty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("samplelength", samps.length + "");
                        if (samps.length == 0) {
                            Toast.makeText(ProductSelectionChik.this, "No Records Found",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            if (sampCount) {
                                sampCount = false;
                                notifyDataSetChanged();

                            } else {
                                sampCount = true;
                                notifyDataSetChanged();

                            }
                        }
                    }
                });
            } else {
                // Promotions header at position s+1, with the same toggle driven by
                // promotionCount.
                if (position == samps.length + 1) {
                    if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                        et_qty.setVisibility(View.GONE);
                        stk.setText("Bal Qty");
                        et_qty.setVisibility(View.VISIBLE);
                        et_qty.setBackground(null);
                        et_qty.setFocusable(false);
                        stk.setGravity(Gravity.RIGHT);
                        sample_name.setText("Promotions");
                    } else {
                        sample_name.setText("Promotions");
                        stk.setVisibility(View.INVISIBLE);
                        stk.setText("");
                        et_qty.setVisibility(View.VISIBLE);
                        et_qty.setBackground(null);
                        et_qty.setFocusable(false);
                        stk.setGravity(Gravity.RIGHT);
                    }
                    code = 3;

                    if (!promotionCount) {
                        et_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img1, null);
                    } else {
                        et_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img, null);
                    }
                    et_qty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("Promotionslength", promo.length + "");
                            if (promo.length == 0) {
                                Toast.makeText(ProductSelectionChik.this, "No Records Found",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                if (promotionCount) {
                                    promotionCount = false;
                                    notifyDataSetChanged();

                                } else {
                                    promotionCount = true;
                                    notifyDataSetChanged();

                                }
                            }
                        }
                    });
                } else {
                    // Gifts header at position s+p+2, with the same toggle driven by giftCount.
                    if (position == samps.length + promo.length + 2) {
                        if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                            et_qty.setVisibility(View.GONE);
                            stk.setText("Bal Qty");
                            et_qty.setVisibility(View.VISIBLE);
                            et_qty.setBackground(null);
                            et_qty.setFocusable(false);
                            stk.setGravity(Gravity.RIGHT);
                            sample_name.setText("Gifts");
                        } else {
                            sample_name.setText("Gifts");
                            stk.setVisibility(View.INVISIBLE);
                            stk.setText("");
                            et_qty.setVisibility(View.VISIBLE);
                            et_qty.setBackground(null);
                            et_qty.setFocusable(false);
                            stk.setGravity(Gravity.RIGHT);
                        }
                        code = 4;

                        if (!giftCount) {
                            et_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img1, null);
                        } else {
                            et_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img, null);
                        }
                        et_qty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("Giftslength", gift.length + "");
                                if (gift.length == 0) {
                                    Toast.makeText(ProductSelectionChik.this, "No Records Found",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    if (giftCount) {
                                        giftCount = false;
                                        notifyDataSetChanged();

                                    } else {
                                        giftCount = true;
                                        notifyDataSetChanged();

                                    }
                                }
                            }
                        });
                    } else {
                        // Item rows: the balance shown is n_avail_qty minus every unsent quantity
                        // of this item in Elearn_Dcr_Visit, this call included. Example: available
                        // "10" with unsent rows of 3 and 2 shows 5. A SUM with no rows returns
                        // NULL, read as "0".
                        if (position <= samps.length) {
                            sample_name.setText(samples[position - 1]);
                            if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                List<String[]> list = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE "
                                        + "=" + sqlLiteral(samples_code[position - 1]) + " AND N_SEND_STATUS='not sent'");
                                String q = "0";
                                if (list.size() > 0) {
                                    q = list.get(0)[0] == null ? "0" : list.get(0)[0];
                                }
                                int balQty = Integer.parseInt(samplesBal[position - 1]) - Integer.parseInt(q);
                                stk.setGravity(Gravity.RIGHT);
                                stk.setText(String.valueOf(balQty));
                                if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                                    stk.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                stk.setVisibility(View.GONE);
                            }
                            this.pos = position - 1;

                            // A collapsed section hides its rows, removes the divider and zeroes
                            // the padding; an open one shows the row with a one-pixel divider and
                            // 10-pixel padding.
                            if (sampCount) {
                                sample_name.setVisibility(View.GONE);
                                et_qty.setVisibility(View.GONE);
                                stk.setVisibility(View.GONE);
                                lv_sample.setDivider(null);
                                rowView.setPadding(0, 0, 0, 0);
                                rowView.setVisibility(View.GONE);
                            } else if (!sampCount) {
                                sample_name.setVisibility(View.VISIBLE);
                                et_qty.setVisibility(View.VISIBLE);
                                if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                    stk.setVisibility(View.VISIBLE);
                                    if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                                        stk.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    stk.setVisibility(View.INVISIBLE);
                                }

                                lv_sample.setDividerHeight(1);
                                rowView.setPadding(10, 10, 10, 0);
                                rowView.setVisibility(View.VISIBLE);
                            }
                        } else if (position <= samps.length + promo.length + 1) {
                            sample_name.setText(samples[position - 2]);
                            if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                List<String[]> list = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE "
                                        + "=" + sqlLiteral(samples_code[position - 2]) + " AND N_SEND_STATUS='not sent'");
                                String q = "0";
                                if (list.size() > 0) {
                                    q = list.get(0)[0] == null ? "0" : list.get(0)[0];
                                }
                                int balQty = Integer.parseInt(samplesBal[position - 2]) - Integer.parseInt(q);
                                stk.setGravity(Gravity.RIGHT);
                                stk.setText(String.valueOf(balQty));
                                if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                                    stk.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                stk.setVisibility(View.GONE);
                            }
                            this.pos = position - 2;

                            if (promotionCount) {
                                sample_name.setVisibility(View.GONE);
                                et_qty.setVisibility(View.GONE);
                                stk.setVisibility(View.GONE);
                                lv_sample.setDivider(null);
                                rowView.setPadding(0, 0, 0, 0);
                                rowView.setVisibility(View.GONE);
                            } else if (!promotionCount) {
                                sample_name.setVisibility(View.VISIBLE);
                                et_qty.setVisibility(View.VISIBLE);
                                if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                    stk.setVisibility(View.VISIBLE);
                                    if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                                        stk.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    stk.setVisibility(View.INVISIBLE);
                                }

                                lv_sample.setDividerHeight(1);
                                rowView.setPadding(10, 10, 10, 0);
                                rowView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            sample_name.setText(samples[position - 3]);
                            if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                List<String[]> list = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE "
                                        + "=" + sqlLiteral(samples_code[position - 3]) + " AND N_SEND_STATUS='not sent'");
                                String q = "0";
                                if (list.size() > 0) {
                                    q = list.get(0)[0] == null ? "0" : list.get(0)[0];
                                }
                                int balQty = Integer.parseInt(samplesBal[position - 3]) - Integer.parseInt(q);
                                stk.setGravity(Gravity.RIGHT);
                                stk.setText(String.valueOf(balQty));
                                if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                                    stk.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                stk.setVisibility(View.GONE);
                            }
                            this.pos = position - 3;

                            if (giftCount) {
                                sample_name.setVisibility(View.GONE);
                                et_qty.setVisibility(View.GONE);
                                stk.setVisibility(View.GONE);
                                lv_sample.setDivider(null);
                                rowView.setPadding(0, 0, 0, 0);
                                rowView.setVisibility(View.GONE);
                            } else if (!giftCount) {
                                sample_name.setVisibility(View.VISIBLE);
                                et_qty.setVisibility(View.VISIBLE);
                                if (!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                    stk.setVisibility(View.VISIBLE);
                                    if (mDb.getData("select n_Balanceqtydisplay_dcr from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                                        stk.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    stk.setVisibility(View.INVISIBLE);
                                }

                                lv_sample.setDividerHeight(1);
                                rowView.setPadding(10, 10, 10, 0);
                                rowView.setVisibility(View.VISIBLE);
                            }
                        }
                        // Shows this call's saved quantity before the text watcher is attached
                        // below, so filling the field does not trigger a save. Any exception is
                        // ignored and the field stays as inflated.
                        try {
                            if (position <= samps.length) {
                                et_qty.setText(mDb
                                        .rawQuery(
                                                "SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = "
                                                        + sqlLiteral(b.getString("rowid"))
                                                        + " and c_smple_code = "
                                                        + sqlLiteral(samples_code[position - 1])
                                                        + " and n_type = "
                                                        + sqlLiteral(b.getString("n_type")),
                                                "column"
                                        )[0]
                                );

                            } else if (position <= samps.length + promo.length + 1) {
                                et_qty.setText(mDb
                                        .rawQuery(
                                                "SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = "
                                                        + sqlLiteral(b.getString("rowid"))
                                                        + " and c_smple_code = "
                                                        + sqlLiteral(samples_code[position - 2])
                                                        + " and n_type = "
                                                        + sqlLiteral(b.getString("n_type")),
                                                "column"
                                        )[0]
                                );

                            } else {
                                et_qty.setText(mDb.rawQuery(
                                        "SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = "
                                                + sqlLiteral(b.getString("rowid"))
                                                + " and c_smple_code = "
                                                + sqlLiteral(samples_code[position - 3])
                                                + " and n_type = "
                                                + sqlLiteral(b.getString("n_type")),
                                        "column")[0]);
                            }
                        } catch (Exception ignored) {
                        }


                        // Digits pass on key down; back, enter and delete pass on any action;
                        // every other key is consumed.
                        et_qty.setOnKeyListener(new View.OnKeyListener() {

                            @Override
                            public boolean onKey(View v, int keyCode, KeyEvent event) {

                                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_2
                                        || keyCode == KeyEvent.KEYCODE_3
                                        || keyCode == KeyEvent.KEYCODE_4
                                        || keyCode == KeyEvent.KEYCODE_5
                                        || keyCode == KeyEvent.KEYCODE_6
                                        || keyCode == KeyEvent.KEYCODE_7
                                        || keyCode == KeyEvent.KEYCODE_8
                                        || keyCode == KeyEvent.KEYCODE_9)) {
                                    return false;
                                } else if (keyCode == KeyEvent.KEYCODE_BACK
                                        || keyCode == KeyEvent.KEYCODE_ENTER
                                        || keyCode == KeyEvent.KEYCODE_DEL) {
                                    return false;
                                } else {
                                    // swallow every other key so only digits reach the field
                                    return true;
                                }
                            }
                        });

                        // Debounced save: each edit cancels the pending timer and schedules a
                        // fresh one, so a quantity is processed once, 700 ms after the last
                        // change. A new Timer is needed because a cancelled java.util.Timer cannot
                        // schedule again, and the work is posted to the UI thread because it reads
                        // and changes views.
                        et_qty.addTextChangedListener(new TextWatcher() {
                            Timer timer = new Timer();
                            final long DELAY = 700;

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }


                            @Override
                            public void afterTextChanged(final Editable s) {

                                timer.cancel();
                                timer = new Timer();
                                timer.schedule(new TimerTask() {

                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                // code is recomputed from this row's position since
                                                // all rows share it. With 2 samples and 1 promotion,
                                                // position 4 is above 3 and at most 4, so code 3.
                                                if (position > 0 && position <= samps.length) {
                                                    code = 2;
                                                } else {
                                                    if (position > samps.length + 1
                                                            && position <= samps.length
                                                            + promo.length + 1) {
                                                        code = 3;
                                                    } else {
                                                        if (position > samps.length
                                                                + promo.length + 2) {
                                                            code = 4;
                                                        } else {
                                                            code = 5;
                                                        }
                                                    }
                                                }
                                                dataa = mDb.getData("select SampleMan from Elearn_product_sample_gift_mandatory");
                                                dataa1 = mDb.getData("select GiftMan from Elearn_product_sample_gift_mandatory");
                                                String code1;
                                                // A sample quantity unticks the no-sample box and a
                                                // gift quantity the no-gift box; promotion rows
                                                // leave both.
                                                if (position <= samps.length) {
                                                    code1 = samples_code[position - 1];
                                                    chk_nosample.setChecked(false);
                                                } else if (position <= samps.length + promo.length + 1) {
                                                    code1 = samples_code[position - 2];
                                                } else {
                                                    code1 = samples_code[position - 3];
                                                    chk_nogift.setChecked(false);
                                                }
                                                // For non-MCR doctor calls the typed text, even
                                                // empty or "0", is stored as n_enter_qty of the item
                                                // for the user's fscode.
                                                if (code == 2 && !b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                                    Log.e("ENTERSAMPQTY", et_qty.getText().toString() + "***");
                                                    mDb.updateDataWithClause("Elearn_samples", new String[]{"n_enter_qty"},
                                                            new String[]{et_qty.getText().toString()}, "c_fscode = " + sqlLiteral(pref.getString("fscode", "n.a")) + " and c_item_code = " + sqlLiteral(code1));
                                                }
                                                if (code == 4 && !b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                                    mDb.updateDataWithClause("Elearn_samples", new String[]{"n_enter_qty"},
                                                            new String[]{et_qty.getText().toString()}, "c_fscode = " + sqlLiteral(pref.getString("fscode", "n.a")) + " and c_item_code = " + sqlLiteral(code1));
                                                }
                                                if (code == 3 && !b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1")) {
                                                    mDb.updateDataWithClause("Elearn_samples", new String[]{"n_enter_qty"},
                                                            new String[]{et_qty.getText().toString()}, "c_fscode = " + sqlLiteral(pref.getString("fscode", "n.a")) + " and c_item_code = " + sqlLiteral(code1));
                                                }
                                                // Exactly "0" is refused; OK clears the field, and
                                                // that edit runs the watcher again with empty text,
                                                // which removes the row through insertDelData.
                                                if (et_qty.getText().toString().equalsIgnoreCase("0")) {
                                                    CustomAlert alert = new CustomAlert(ProductSelectionChik.this);
                                                    alert.singleChoiceAlert("Message", "Qty can not be zero", false);
                                                    alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

                                                        @Override
                                                        public void onOkClickListener() {
                                                            et_qty.setText("");
                                                        }

                                                        @Override
                                                        public void onCancelClickListener() {
                                                        }

                                                    });
                                                } else {
                                                    if (et_qty.getText().toString()
                                                            .length() > 0) {
                                                        String itemCode;
                                                        if (position <= samps.length) {
                                                            itemCode = samples_code[position - 1];
                                                            chk_nosample.setChecked(false);
                                                        } else if (position <= samps.length + promo.length + 1) {
                                                            itemCode = samples_code[position - 2];
                                                        } else {
                                                            itemCode = samples_code[position - 3];
                                                            chk_nogift.setChecked(false);
                                                        }
                                                        // With N_Dcr_Bal_Qty "1" on a non-MCR doctor call,
                                                        // the entry is compared with the stock left after
                                                        // other calls. Example: available 10, unsent 6
                                                        // elsewhere, entry 5: balance 4 is below 5, so the
                                                        // alert shows. The alert does not stop the write
                                                        // below; pressing OK clears the field and its
                                                        // watcher then removes the row.
                                                        String mainrecord = mDb.getData("SELECT N_Dcr_Bal_Qty FROM ELEARN_USERINFO").get(0)[0];
                                                        if (!b.getString("entryType").equalsIgnoreCase("mcr") && mainrecord.equalsIgnoreCase("1") && b.getString("n_type").equalsIgnoreCase("1")) {
                                                            if (code == 2) {
                                                                final List<String[]> list = MyApplication.query("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE "
                                                                        + "=" + sqlLiteral(samples_code[position - 1]) + " AND N_SEND_STATUS='not sent'"
                                                                        + " AND NOT (N_DWR_NO = ? AND N_TYPE = ?)", b.getString("rowid"), b.getString("n_type"));
                                                                String q = "0";
                                                                if (list.size() > 0) {
                                                                    q = list.get(0)[0] == null ? "0" : list.get(0)[0];
                                                                }
                                                                // The balance is recomputed at save time rather than
                                                                // taken from the label, so unsent quantities added
                                                                // since the row was drawn are counted. This visit's
                                                                // own saved quantity is left out: the entry replaces it.
                                                                int balQty = Integer.parseInt(samplesBal[position - 1]) - Integer.parseInt(q);
                                                                int qtyEnter = Integer.parseInt(et_qty.getText().toString());
                                                                Log.e("balQty< qtyEnter", balQty + "<" + qtyEnter);
                                                                if (balQty < qtyEnter) {
                                                                    CustomAlert alert = new CustomAlert(ProductSelectionChik.this);
                                                                    alert.singleChoiceAlert("Message", "No available stock for this item.", false);
                                                                    alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                                                                        @Override
                                                                        public void onOkClickListener() {
                                                                            et_qty.setText("");
                                                                        }

                                                                        @Override
                                                                        public void onCancelClickListener() {
                                                                        }
                                                                    });
                                                                }
                                                            } else if (code == 3) {
                                                                final List<String[]> list = MyApplication.query("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE "
                                                                        + "=" + sqlLiteral(samples_code[position - 2]) + " AND N_SEND_STATUS='not sent'"
                                                                        + " AND NOT (N_DWR_NO = ? AND N_TYPE = ?)", b.getString("rowid"), b.getString("n_type"));
                                                                String q = "0";
                                                                if (list.size() > 0) {
                                                                    q = list.get(0)[0] == null ? "0" : list.get(0)[0];
                                                                }

                                                                int balQty = Integer.parseInt(samplesBal[position - 2]) - Integer.parseInt(q);
                                                                if (balQty < Integer.parseInt(et_qty.getText().toString())
                                                                ) {
                                                                    CustomAlert alert = new CustomAlert(ProductSelectionChik.this);
                                                                    alert.singleChoiceAlert("Message", "No available stock for this item.", false);
                                                                    alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                                                                        @Override
                                                                        public void onOkClickListener() {
                                                                            et_qty.setText("");
                                                                        }

                                                                        @Override
                                                                        public void onCancelClickListener() {
                                                                        }
                                                                    });
                                                                }
                                                            } else if (code == 4) {
                                                                final List<String[]> list = MyApplication.query("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE "
                                                                        + "=" + sqlLiteral(samples_code[position - 3]) + " AND N_SEND_STATUS='not sent'"
                                                                        + " AND NOT (N_DWR_NO = ? AND N_TYPE = ?)", b.getString("rowid"), b.getString("n_type"));
                                                                String q = "0";
                                                                if (list.size() > 0) {
                                                                    q = list.get(0)[0] == null ? "0" : list.get(0)[0];
                                                                }
                                                                int balQty = Integer.parseInt(samplesBal[position - 3]) - Integer.parseInt(q);

                                                                if (balQty < Integer.parseInt(et_qty.getText().toString())
                                                                ) {
                                                                    CustomAlert alert = new CustomAlert(ProductSelectionChik.this);
                                                                    alert.singleChoiceAlert("Message", "No available stock for this item.", false);
                                                                    alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                                                                        @Override
                                                                        public void onOkClickListener() {
                                                                            et_qty.setText("");
                                                                        }

                                                                        @Override
                                                                        public void onCancelClickListener() {
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        }
                                                        // Updates this call's row for the item; when the
                                                        // update reports no row changed, a row is inserted
                                                        // with n_product_type from code ("2", "3" or "4"),
                                                        // send status "not sent" and the report date.
                                                        if (mDb.updateDataWithClause("Elearn_Dcr_visit",
                                                                new String[]{"c_qty", "b_flag"}, new String[]{et_qty.getText().toString(),
                                                                        "false"}, "n_dwr_no = " + sqlLiteral(b.getString("rowid")) + " and c_smple_code = " + sqlLiteral(itemCode) + " and n_type = " + sqlLiteral(b.getString("n_type"))) <= 0) {
                                                            if (code == 2) {
                                                                mDb.insertData(
                                                                        8,
                                                                        new String[]{
                                                                                "n_dwr_no",
                                                                                "c_smple_code",
                                                                                "c_qty",
                                                                                "n_type",
                                                                                "d_date",
                                                                                "b_flag",
                                                                                "n_send_status",
                                                                                "n_product_type"},
                                                                        new String[]{
                                                                                b.getString("rowid"),
                                                                                itemCode,
                                                                                et_qty.getText().toString(),
                                                                                b.getString("n_type"),
                                                                                b.getString("_repdate"),
                                                                                "false",
                                                                                "not sent",
                                                                                "2"},
                                                                        "Elearn_Dcr_visit");
                                                            }
                                                            if (code == 4) {
                                                                mDb.insertData(
                                                                        8,
                                                                        new String[]{
                                                                                "n_dwr_no",
                                                                                "c_smple_code",
                                                                                "c_qty",
                                                                                "n_type",
                                                                                "d_date",
                                                                                "b_flag",
                                                                                "n_send_status",
                                                                                "n_product_type"},
                                                                        new String[]{
                                                                                b.getString("rowid"),
                                                                                itemCode,
                                                                                et_qty.getText().toString(),
                                                                                b.getString("n_type"),
                                                                                b.getString("_repdate"),
                                                                                "false",
                                                                                "not sent",
                                                                                "4"},
                                                                        "Elearn_Dcr_visit");
                                                            }
                                                            if (code == 3) {
                                                                mDb.insertData(
                                                                        8,
                                                                        new String[]{
                                                                                "n_dwr_no",
                                                                                "c_smple_code",
                                                                                "c_qty",
                                                                                "n_type",
                                                                                "d_date",
                                                                                "b_flag",
                                                                                "n_send_status",
                                                                                "n_product_type"},
                                                                        new String[]{
                                                                                b.getString("rowid"),
                                                                                itemCode,
                                                                                et_qty.getText().toString(),
                                                                                b.getString("n_type"),
                                                                                b.getString("_repdate"),
                                                                                "false",
                                                                                "not sent",
                                                                                "3"},
                                                                        "Elearn_Dcr_visit");
                                                            }
                                                        }
                                                        // A non-empty quantity removes any
                                                        // Elearn_del_do_data row for the same visit, sample
                                                        // and n_type. An empty field goes to insertDelData
                                                        // instead.
                                                        mDb.deleteData(
                                                                "Elearn_del_do_data",
                                                                "n_dwr_no = "
                                                                        + sqlLiteral(b.getString("rowid"))
                                                                        + " and c_smple_code = "
                                                                        + sqlLiteral(itemCode)
                                                                        + " and n_type = "
                                                                        + sqlLiteral(b.getString("n_type")));
                                                    } else {
                                                        // Empty field: the item's visit row is removed
                                                        // through insertDelData's sample case; failures are
                                                        // printed and ignored.
                                                        String itemCode;
                                                        if (position <= samps.length) {
                                                            itemCode = samples_code[position - 1];
                                                        } else if (position <= samps.length + promo.length + 1) {
                                                            itemCode = samples_code[position - 2];
                                                        } else {
                                                            itemCode = samples_code[position - 3];
                                                        }
                                                        try {
                                                            insertDelData("", itemCode);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        });// run on ui thread
                                    }
                                }, DELAY);

                            }
                        });
                    }
                }
            }
            return rowView;
        }
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
		

	}



	// Stops the app-wide timer that onPause starts. A flagged logout exits the app; otherwise
	// location must be available, and if the time setting has not changed the logout flag is
	// cleared.
	@Override
	protected void onResume() {
		super.onResume();

		MyApplication.timer.cancel();

		if (MyApplication.isLogout) {
			MyApplication.exitApp(ProductSelectionChik.this, ProductSelectionChik.this);
		} else {
			gpsTracker = new GPSTracker(this);
			if (!gpsTracker.canGetLocation()) {
				gpsTracker.showSettingsAlert();
			} else {
				boolean istimeChanged = MyApplication.isTimeSettingChanged(ProductSelectionChik.this, ProductSelectionChik.this);
				if (istimeChanged) {
					return;
				} else {
					MyApplication.isLogout = false;
				}

			}
		}
	}

	// Starts the app-wide timer while this screen is in the background; onResume stops it.
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.timer.start();
	}

	// Reloads POB from Elearn_Dcr_Doctor by rowid into the POB field; it also refreshes the note
	// and time held in doc_other_data.
	private void setPobValue() {
		doc_other_data = mDb.getRowData("Elearn_Dcr_Doctor", new String[] { "n_pob", "c_item_note", "c_time" },"_id = "+ b.getString("rowid"), "_id");

		Log.e("pobvalueeeeee",doc_other_data.length+"");
		et_pob.setText(doc_other_data[0]);


			}
	// Opens order entry with request code 501, with the same extras as the product POB button; the
	// result comes back through onActivityResult.
	protected void productPob() {
		@SuppressWarnings("rawtypes")
		Class clsRedirect = Activity_DoctorOE.class;

		@SuppressWarnings("unchecked")
		Intent innt = new Intent(this, clsRedirect);
		innt.putExtra("dcr_no", b.getString("dcr_no"));
		innt.putExtra("subarea", b.getString("subarea"));
		innt.putExtra("doctor", b.getString("doctor"));
		innt.putExtra("repdate", b.getString("repdate"));
		innt.putExtra("_repdate", b.getString("_repdate"));
		innt.putExtra("postdate", b.getString("postdate"));
		innt.putExtra("entryType", b.getString("entryType"));
		innt.putExtra("whichPage", "doctor");
		innt.putExtra("postdate", b.getString("postdate"));
		if(b.getString("entryType").equalsIgnoreCase("mcr")){
			innt.putExtra("workedWith", b.getString("workedWith"));
			innt.putExtra("workedWithType", b.getString("workedWithType"));
		}
		innt.putExtra("postdate", b.getString("postdate"));

		innt.putExtra("fmcg_type", "3");
		startActivityForResult(innt, 501);
	}

    // Doubles single quotes so a value fits inside a '...' literal: it's becomes it''s. null
    // becomes the text "null".
    private static String esc(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    public class Product extends BaseAdapter {
        LayoutInflater inflator;
        Context mContext;

        /**
         * Product list from ELEARN_DCR_MASTER. Products assigned to this doctor and valid on
         * repdate get FLAG "A". Unless N_CORE_PRODUCT_FLAG is "1", the user's other products are
         * added by UNION with FLAG "B" and priority "0"; ordering by FLAG, N_PRIORITY and C_NAME
         * puts the doctor's products first. MCR entries match the user's and the first worked-with
         * code.
         */
        public Product(Context con, String strSearch) {
            mContext = con;
            inflator = ProductSelectionChik.this.getLayoutInflater();

            // escape quotes so the search text stays inside the SQL literal
            strSearch = strSearch == null ? null : strSearch.replace("'", "''");

            Log.e("Product", "Product()");
            if (pref.getString("fstype", "1").equalsIgnoreCase("1")
                    || !b.getString("entryType").equalsIgnoreCase("mcr")) {

                if (mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo").get(0)[0]
                        .toString().equalsIgnoreCase("1")) {

                    Log.e("con11111111111111","hereeeeeeeeee");
                  // Core-product mode: only products mapped to this doctor and valid on repdate.
                  String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
                        + esc(pref.getString("fscode", "n.a")) + "' AND C_DOC_CODE = '"
                        + esc(b.getString("doctor")) + "' and '"
                        + esc(repdate) + "' BETWEEN d_from_date AND d_to_date " +
                        "and C_NAME like '%" + strSearch + "%' ORDER BY FLAG, N_PRIORITY, C_NAME ";


                    Log.i("SQL", "" + sql);

                    // The same query runs three times, once per column; the arrays are paired by
                    // index through the identical ORDER BY.
                    products = mDb.rawQuery_(sql, "C_NAME");
                    products_code = mDb.rawQuery_(sql, "C_CODE");
                    flag = mDb.rawQuery_(sql, "FLAG");
                    Log.i("SQL2", "" + products.length);
                } else {

                    // Full list: the doctor's valid products as "A", then the rest of the user's
                    // products as "B"; the NOT IN subquery keeps a code from appearing in both
                    // parts.
                    String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
                            + esc(pref.getString("fscode", "n.a")) + "' AND C_DOC_CODE = '"
                            + esc(b.getString("doctor")) + "' and '"
                            + esc(repdate) + "' BETWEEN d_from_date AND d_to_date " +
                            "and C_NAME like '%" + strSearch + "%' UNION SELECT DISTINCT C_CODE, C_NAME, 'B' FLAG, '0' N_PRIORITY FROM ELEARN_DCR_MASTER "
                            + "WHERE C_FSCODE = '" + esc(pref.getString("fscode", "n.a")) + "' AND C_CODE NOT"
                            + " IN  (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE" +
                            " C_FSCODE = '"
                            + esc(pref.getString("fscode", "n.a")) + "' AND C_DOC_CODE = '"
                            + esc(b.getString("doctor")) + "' and '"
                            + esc(repdate) + "' BETWEEN d_from_date AND d_to_date" +
                            ") and C_NAME like '%" + strSearch + "%' ORDER BY FLAG, N_PRIORITY, C_NAME";

                    products = mDb.rawQuery_(sql, "C_NAME");
                    products_code = mDb.rawQuery_(sql, "C_CODE");
                    flag = mDb.rawQuery_(sql, "FLAG");

                    Log.e("COREMRCHECK", sql);
                }
            } else {
                if (mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo").get(0)[0]
                        .toString().equalsIgnoreCase("1")) {
                    // MCR: both the user's code and the first worked-with code count as owners.
                    String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('"
                            + esc(pref.getString("fscode", "n.a")) + "', '" + esc(dcr_workwith.get(0)[0]) + "') "
                            + "AND C_DOC_CODE = '" + esc(b.getString("doctor")) + "' and '"
                            + esc(repdate) + "' BETWEEN d_from_date AND d_to_date " +
                            "and C_NAME like '%" + strSearch + "%' ORDER BY FLAG, N_PRIORITY, C_NAME ";

                    products = mDb.rawQuery_(sql, "C_NAME");
                    products_code = mDb.rawQuery_(sql, "C_CODE");
                    flag = mDb.rawQuery_(sql, "FLAG");

                } else {

                    Log.e("ROVIN", "" + mDb.getData(
                            "SELECT N_TYPE FROM Elearn_WorkWith WHERE C_CODE IN ('" + esc(pref.getString("fscode", "n.a")) + "','" + esc(dcr_workwith.get(0)[0]) + "')").size());

                    String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('"
                            + esc(pref.getString("fscode", "n.a")) + "', '" + esc(dcr_workwith.get(0)[0]) + "') "
                            + "AND C_DOC_CODE = '" + esc(b.getString("doctor")) + "' and '"
                            + esc(repdate) + "' BETWEEN d_from_date AND d_to_date "
                            + "and C_NAME like '%" + strSearch + "%' UNION SELECT DISTINCT C_CODE, C_NAME, 'B' FLAG, '0' N_PRIORITY FROM ELEARN_DCR_MASTER "
                            + "WHERE C_FSCODE  IN ('" + esc(pref.getString("fscode", "n.a")) + "', '" + esc(dcr_workwith.get(0)[0]) + "') "
                            + "AND C_CODE NOT IN  (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER "
                            + "WHERE C_FSCODE IN ('" + esc(pref.getString("fscode", "n.a")) + "', '" + esc(dcr_workwith.get(0)[0]) + "') AND "
                            + "C_DOC_CODE = '" + esc(b.getString("doctor")) + "' and '"
                            + esc(repdate) + "' BETWEEN d_from_date AND d_to_date) "
                            + "and C_NAME like '%" + strSearch + "%' ORDER BY FLAG, N_PRIORITY, C_NAME";

                    Log.e("ProductSelectionSQL", "-" + sql);

                    products = mDb.rawQuery_(sql, "C_NAME");
                    products_code = mDb.rawQuery_(sql, "C_CODE");
                    flag = mDb.rawQuery_(sql, "FLAG");
                }
            }


            // Every row starts undetailed; getView lets a saved visit row override this.
            pro_state = new boolean[products_code.length];
            for (int i = 0; i < products_code.length; i++) {
                pro_state[i] = false;
            }
        }

        public int getCount() {
            return products_code.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Row drawing: a saved product row of this call in Elearn_Dcr_visit shows the box ticked
         * and "DETAILED", whatever pro_state says; one of five icons shows the prescription state
         * from Elearn_doc_prescribe. The checkbox is set before its listener is attached, so
         * drawing writes nothing.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = inflator.inflate(R.layout.lvproduct_mob, null);

            // These ImageButtons are activity fields reassigned on every row drawn, so afterwards
            // they refer to the last row built; the click handling below uses the position
            // captured for each row.
            imbEdit = (ImageButton) view.findViewById(R.id.imbEdit);
            final CheckBox chk = (CheckBox) view.findViewById(R.id.chk);
            TextView tvChecked = (TextView) view.findViewById(R.id.tvChecked);

            imb_pres = (ImageButton) view.findViewById(R.id.imb_pres);
            imb_nonpres = (ImageButton) view.findViewById(R.id.imb_nonpres);
            imb_convert = (ImageButton) view.findViewById(R.id.imb_convert);
            imb_other = (ImageButton) view.findViewById(R.id.imb_others);
            imb_none = (ImageButton) view.findViewById(R.id.imb_none);
            final TextView etdetail = (TextView) view.findViewById(R.id.etdetail);

            tvChecked.setText(products[position]);

            if (pro_state[position]) {
                chk.setChecked(true);
                chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
                etdetail.setBackgroundResource(R.drawable.textdoc1);
                etdetail.setText("DETAILED");
                etdetail.setTextColor((getResources().getColor(R.color.background)));
            } else {
                chk.setChecked(false);
                chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
                etdetail.setBackgroundResource(R.drawable.textdoc);
                etdetail.setText("DETAIL");
                etdetail.setTextColor((getResources().getColor(R.color.alert_header)));
            }

            // Counts this call's visit rows for the product; any exception leaves 0, drawn as
            // undetailed.
            int rowCurr = 0;
            try {
                rowCurr = mDb.getUserData("Elearn_Dcr_visit", "c_pdt_code", "n_dwr_no = '" + esc(b.getString("rowid")) + "'AND n_type = '" + esc(b.getString("n_type")) + "' AND c_pdt_code = '" + esc(products_code[position]) + "'", "_id").length;
            } catch (Exception e) {
            }

            // Doctor-mapped products (FLAG "A") get a grey name background.
            if (flag[position].equalsIgnoreCase("A")) {
                Log.e("coreclor", "inin");
                tvChecked.setBackgroundColor(Color.parseColor("#E3E3E3"));
            }


            if (rowCurr > 0) {
                chk.setChecked(true);
                chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
                etdetail.setBackgroundResource(R.drawable.textdoc1);
                etdetail.setText("DETAILED");
                etdetail.setTextColor((getResources().getColor(R.color.background)));
            } else {
                chk.setChecked(false);
                chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
                etdetail.setBackgroundResource(R.drawable.textdoc);
                etdetail.setText("DETAIL");
                etdetail.setTextColor((getResources().getColor(R.color.alert_header)));
            }

            // c_pref_code "1" to "4" each show one icon; the default "0", a failed lookup or any
            // other value shows imb_none.
            String prescribe = "0";

            try {
                prescribe = mDb.getUserData("Elearn_doc_prescribe", "c_pref_code", "c_doc_code = '" + esc(b.getString("doctor")) + "' and c_itemcode = '" + esc(products_code[position]) + "'", "_id")[0];
            } catch (Exception e) {

            }


            if (prescribe.equalsIgnoreCase("1")) {
                imb_pres.setVisibility(View.VISIBLE);
                imb_nonpres.setVisibility(View.INVISIBLE);
                imb_convert.setVisibility(View.INVISIBLE);
                imb_other.setVisibility(View.INVISIBLE);
                imb_none.setVisibility(View.INVISIBLE);
            } else if (prescribe.equalsIgnoreCase("2")) {
                imb_pres.setVisibility(View.INVISIBLE);
                imb_nonpres.setVisibility(View.VISIBLE);
                imb_convert.setVisibility(View.INVISIBLE);
                imb_other.setVisibility(View.INVISIBLE);
                imb_none.setVisibility(View.INVISIBLE);

            } else if (prescribe.equalsIgnoreCase("3")) {
                imb_pres.setVisibility(View.INVISIBLE);
                imb_nonpres.setVisibility(View.INVISIBLE);
                imb_convert.setVisibility(View.VISIBLE);
                imb_other.setVisibility(View.INVISIBLE);
                imb_none.setVisibility(View.INVISIBLE);

            } else if (prescribe.equalsIgnoreCase("4")) {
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

            // Tapping DETAIL or DETAILED flips the checkbox, and the checkbox listener below does
            // the database work.
            etdetail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (etdetail.getText().toString().equalsIgnoreCase("DETAIL")) {
                        chk.setChecked(true);
                        chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
                        etdetail.setBackgroundResource(R.drawable.textdoc1);
                        etdetail.setText("DETAILED");
                        etdetail.setTextColor((getResources().getColor(R.color.background)));
                    } else {
                        chk.setChecked(false);
                        chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
                        etdetail.setBackgroundResource(R.drawable.textdoc);
                        etdetail.setText("DETAIL");
                        etdetail.setTextColor((getResources().getColor(R.color.alert_header)));
                    }
                }
            });

            // Ticking inserts a visit row with n_product_type "1" and send status "not sent", then
            // removes any pending delete record for the product. Unticking goes through
            // insertDelData, which records a delete for a sent row and removes the product's
            // visit, slide, dwr and note rows.
            chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        pro_state[position] = true;
                        mDb.insertData(7, new String[]{"n_dwr_no", "c_pdt_code", "n_type", "d_date", "b_flag", "n_send_status", "n_product_type"},
                                new String[]{b.getString("rowid"), products_code[position], b.getString("n_type"), b.getString("_repdate"), "false", "not sent", "1"}, "Elearn_Dcr_visit");
                        // remove any pending delete record for this product once it is inserted again
                        mDb.deleteData("Elearn_del_do_data", "n_dwr_no = '" + esc(b.getString("rowid")) + "' and c_pdt_code = '" + esc(products_code[position]) + "' and n_type = '" + esc(b.getString("n_type")) + "'");

                    } else {
                        pro_state[position] = false;
                        insertDelData(products_code[position], "");
                    }
                }
            });

            // Edit and the prescription icons open DoctorRoleDialog with request code 5 for n_type
            // "1" or "2"; its result lands in onActivityResult, which redraws the product list.
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    switch (v.getId()) {

                        case R.id.imbEdit:
                        case R.id.imb_pres:
                        case R.id.imb_nonpres:
                        case R.id.imb_convert:
                        case R.id.imb_others:
                        case R.id.imb_none:

                            if (b.getString("n_type").equalsIgnoreCase("1") || b.getString("n_type").equalsIgnoreCase("2")) {
                                Intent i = new Intent(ProductSelectionChik.this, DoctorRoleDialog.class);
                                i.putExtra("doc_code", b.getString("doctor"));
                                i.putExtra("item_code", products_code[position]);
                                i.putExtra("dcr_no", b.getString("dcr_no"));
                                i.putExtra("n_type", b.getString("n_type"));
                                startActivityForResult(i, 5);
                            }
                    }
                }
            };

            // MCR entries with a non-"1" fstype get the icons disabled and no edit button.
            if (pref.getString("fstype", "1").equalsIgnoreCase("1")
                    || !b.getString("entryType").equalsIgnoreCase("mcr")) {

                imb_pres.setOnClickListener(listener);
                imb_nonpres.setOnClickListener(listener);
                imb_convert.setOnClickListener(listener);
                imb_other.setOnClickListener(listener);
                imb_none.setOnClickListener(listener);
                imbEdit.setOnClickListener(listener);
            } else {
                imb_pres.setEnabled(false);
                imb_nonpres.setEnabled(false);
                imb_convert.setEnabled(false);
                imb_other.setEnabled(false);
                imb_none.setEnabled(false);

                imbEdit.setVisibility(View.GONE);
            }

            return view;

        }

    }

}
