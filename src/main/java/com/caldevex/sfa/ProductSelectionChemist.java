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
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Toast;
import com.caldevex.camera.DgCamActivity;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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
 * Extends NavigationAct, whose frameLayout receives the inflated screen and whose mDrawerLayout
 * and mDrawerList the menu icon opens. The lint suppressions cover inflating list rows with a null
 * parent and adapters that ignore convertView; every getView here inflates a fresh row.
 */
@SuppressLint({"InflateParams","ViewHolder"})
public class ProductSelectionChemist extends NavigationAct {

    // Holds one entry per row of the current Product list, index-aligned with products_code. Each
    // Product constructor rebuilds it as all false, so a new search resets it, and the row
    // checkbox listener flips entries as boxes change.
    private boolean[] pro_state;
    // Holds one value per product row, index-aligned with products. It is "A" for products the
    // master lists for this doctor in the report date range and "B" for the other products of the
    // same field codes, as the Product query labels them. Rows marked "A" get a grey name
    // background.
    private String[] flag;
    String subarea;
    private EditText et_pob, et_time, et_note;
    TextView txtWorkedWithSelector, txtProductSelector, txtSampleSelector;
    // Product names, index-aligned with products_code and flag. Product runs the same SQL once per
    // column to fill them, so index i in all three arrays refers to the same result row.
    private String products[];
    private String samples[];
    private String samplesEnter[];
    // Stock balances (n_avail_qty) index-aligned with samples_code. Sample fills them only for
    // non-MCR visits whose n_type is "1", and those are the only cases that read them, both for
    // the shown balance and for the stock check on entry.
    private String samplesBal[];
    private String products_code[];
    // Item codes of the Sample list in the order samples, promotions, gifts. The adapter maps a
    // list position to an index here by subtracting the one, two or three header rows that sit
    // above that position.
    private String samples_code[];
    private String samples_codeEnter[];
    private String samples_codeBal[];
    private Product pdt;
    private Sample sample;
    private WorkWith workWith;
    Boolean clicked = true;
    // sampCount, promotionCount and giftCount are true while their section of the Sample list is
    // collapsed. All three start true, so every section opens collapsed. Being activity fields,
    // they keep their state when a search keystroke builds a new Sample adapter. workwith_flag is
    // set when the worked-with panel opens and tells the next save to write work_codelist.
    boolean sampCount = true, promotionCount = true, giftCount = true, click = false, workwith_flag = false;
    ListView lv_product;
    // Holds [c_code, n_status] pairs for this visit's worked-with rows. Each WorkWith constructor
    // rebuilds it, row checkboxes edit the status cell, and the save button writes it only while
    // workwith_flag is true. Tapping the menu icon clears it, after which a save writes nothing.
    private List<String[]> work_codelist = new ArrayList<String[]>();
    // Holds the rows read by the most recent WorkWith constructor. The MCR queries in Product and
    // Sample use the code in its first row, so WorkWith must be built before them and must find at
    // least one row for an MCR entry.
    private List<String[]> dcr_workwith = new ArrayList<String[]>();
    String time;
    String pdt_code;
    String dcr_no, doc_other_data[];
    // Holds [c_name, c_code] rows of Elearn_WorkWith whose n_type is greater than the fstype
    // preference, sorted by name. WorkWith lists these rows instead of the saved ones when the
    // classFlag extra is "1".
    List<String[]> wrkdwith = new ArrayList<String[]>();
    // Section of the sample row being handled: 2 for samples, 3 for promotions, 4 for gifts. The
    // same value is stored as n_product_type when a visit row is inserted. Header rows in getView
    // also assign it, so the debounced save works out the value again before using it.
    int code;
    TextView drworkedwith;
    private TextView txt_doc, txt_code, txt_clinicNote;
    TextView morning, evening;
    CheckBox chk, chk_nosample, chk_nogift;
    ImageButton imb_none, imb_pres, imb_nonpres, imb_other,imbCamera,imbEdit,imb_convert;
    LinearLayout lLytHeadBar,llytPob,searchllyt,lytcheack, lLytproductTab,llytEdetailing,llytClinic, llytHead, llytPobHead, llytlisthead,lyt_nodata,tv1;
    ListView lv_docwise_workwith;
    FrameLayout fm;
    ListView lv_sample;
    LinearLayout searchllyt2, tvClinic;
    TextView tvGogreenHead, tvBulkPob, txtbulkPob;
    View viewWorkedWithSelector, viewPob, viewClinic;
    ImageView ivMenuIcon;
    private EditText et_search,et_search2;
    Button btn_save;
    // nosample and nogift are stored in the visit row on save. The save handler switches them to
    // "1" when the matching box is ticked at that moment. The uncheck listeners write "0" to the
    // table directly and do not touch these fields.
    String nosample = "0";
    String nogift = "0";
    LocalDatabase mDb = MyApplication.mDb;
    // b and bundle both hold the launching intent's extras. Any extra read with getString and then
    // compared throws if it is missing, so the caller must supply rowid, doctor, n_type, entryType
    // and _repdate, plus classFlag and PSGFLAG on the paths that read them.
    Bundle b, bundle;
    SharedPreferences pref;
    String repdate;
    // True in normal use. Opening the note or worked-with panel sets it to false, which makes the
    // next save skip every mandatory check and stay on this screen. The save handler then sets it
    // back to true, so the following save validates and navigates as usual.
    Boolean flag1 = true;
    List<String[]> dataa = new ArrayList<String[]>();
    List<String[]> dataa1 = new ArrayList<String[]>();
    private boolean isSampleOpen = false;
    private boolean isPromotionOpen = false;
    private boolean isGiftsOpen = false;
    List<String[]> flagrturn = new ArrayList<String[]>();
    List<String[]> Nosaple_gift = new ArrayList<String[]>();
    List<String[]> otehermandatory = new ArrayList<String[]>();

    List<String[]> giftflag = new ArrayList<String[]>();
    List<String[]> productflag = new ArrayList<String[]>();
    List<String[]> sampleflag = new ArrayList<String[]>();
    private TextView tvProductPob;
    // Visit time stored in n_visit_time on doctor saves, either "0" or "1". onCreate seeds it from
    // the saved row, and the morning and evening labels change it.
    String entrytime = "0";
    GPSTracker gpsTracker;
    // Each of these single-row results is read at [0][0]. The DCR doctor save path reloads its own
    // copies on every press and may overwrite the first cell with "2" when the matching box is
    // ticked.
    List<String[]> productmandatoryflag = new ArrayList<String[]>();
    List<String[]> samplemandatoryflag = new ArrayList<String[]>();
    List<String[]> giftmandatoryflag = new ArrayList<String[]>();
    List<String[]> productflagmcr = new ArrayList<String[]>();
    List<String[]> sampleflagmcr = new ArrayList<String[]>();
    List<String[]> giftflagmcr = new ArrayList<String[]>();
    // One row holding two columns of Elearn_UserInfo, used for others' visits in DCR mode; index 0
    // gates the sample box and sample check, and index 1 gates the gift box and gift check. The
    // save handler writes "2" into these cells when boxes are ticked, so the change lasts for
    // every later press in this activity.
    List<String[]> dcr_other_mandatoryflag = new ArrayList<String[]>();

   LocalDatabase mDbb;
    // Codes ticked in the classFlag list. A tick adds the code and an untick removes one
    // occurrence. On save they are written to Elearn_Dcr_Doctor_Workwith under the highest
    // elearn_dcr_doctor _id.
    List<String> selectedworkedwith = new ArrayList<>();

    private static final int PERMISSION_REQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "ProductSelectionChemistk");
		// The FSCODE preferences hold devType, fstype, fscode, n_camera and the company flags read
		// throughout. devType "tab", which is also the default, selects the tablet layout; any
		// other value selects the phone layout and locks the screen to portrait.
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab"))
			getLayoutInflater().inflate(R.layout.productselection_chemist_tab, frameLayout);
		else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.lyt_docdet_chemist, frameLayout);
		}
		// Runs the login status check before the screen loads any data.
		MultipleLoginLogoutCheck mlogout = new MultipleLoginLogoutCheck(ProductSelectionChemist.this);
		mlogout.getLoginStatus();
		// dataa and dataa1 are read again on every debounced quantity entry.
		dataa = mDb.getData("select SampleMan from Elearn_product_sample_gift_mandatory");
		dataa1 = mDb.getData("select GiftMan from Elearn_product_sample_gift_mandatory");
		bundle = getIntent().getExtras();
		tv1 = (LinearLayout) findViewById(R.id.txt_docwise);
		// An MCR entry while fstype is not "1" hides the worked-with tab. onActivityResult hides
		// it again on return.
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
		// These flags are read once here. The DCR doctor save path reloads its own copies each
		// time, while the DCR others path keeps using dcr_other_mandatoryflag as read here.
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
		// The underline views under the tabs mark which panel is open. Every tab handler sets each
		// of them to VISIBLE or INVISIBLE so that only the open panel's line shows.
		viewWorkedWithSelector.setVisibility(View.INVISIBLE);
		lytcheack = (LinearLayout) findViewById(R.id.lytcheack);
		lytcheack.setVisibility(View.GONE);
		drworkedwith = (TextView) findViewById(R.id.drworkedwith);
		// llytEdetailing exists only in the tablet layout, so it is bound only there.
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab"))
			llytEdetailing = (LinearLayout) findViewById(R.id.llytEdetailing);
		// The caller receives result 1 unless onActivityResult forwards a child's result 13 before
		// closing.
		setResult(1);
		// Builds time as H:mm:ss, padding minutes and seconds with a zero but not the hour; for
		// example 9:05:07 or 14:30:00.
		Calendar c = Calendar.getInstance();
		String min = "", sec = "";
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
		// Fills the POB box from the Elearn_Dcr_Doctor row with this _id. The n_type branch below
		// reloads doc_other_data from the table that matches n_type, and that reload is what later
		// fills et_note.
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
		// Visits whose n_type is not "1" hide the morning and evening selector and, just below,
		// the POB tab.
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
		// The name comes from Elearn_Doctor or Elearn_Other, and dcr_no comes from n_dwr_no of the
		// visit row in the matching DCR table. dcr_no is later used to find the Elearn_Dcr header,
		// to delete slide rows and to pass on to NewDcrDocSel.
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

		// Highlights the evening label with textdoc1 and resets the morning label's look.
		// entrytime becomes "1" only when the morning view's text reads "E".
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
		// Mirrors the evening handler. entrytime becomes "0" only when the evening view's text
		// reads "M".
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
		// The row holds nosample, nogift and n_visit_time for this visit. It must exist, since the
		// lines below read get(0) without checking.
		if (b.getString("n_type").equalsIgnoreCase("1")) {
			Nosaple_gift = mDb
					.getData("select nosample,nogift,n_visit_time from Elearn_Dcr_Doctor where  _id="
							+ sqlLiteral(b.getString("rowid")));
		}
		// Restores the two boxes and the time selection before their listeners are attached
		// further down, so ticking them here does not delete any visit rows.
		if (b.getString("n_type").equalsIgnoreCase("1")) {

			if (Nosaple_gift.get(0)[0].equalsIgnoreCase("1")) {
				chk_nosample.setChecked(true);
			}

			if (Nosaple_gift.get(0)[1].equalsIgnoreCase("1")) {
				chk_nogift.setChecked(true);
			}

			// A stored "1" selects the evening look and a stored "0" selects the morning look. Any
			// other value leaves entrytime at its default "0" with neither label highlighted.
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

		// Others' visits take a fixed title and restore their boxes from Elearn_Dcr_other, again
		// before the listeners exist.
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
		// The n_camera preference "1" shows the camera button; the click handler checks the same
		// preference again.
		if (pref.getString("n_camera", "0").equalsIgnoreCase("1"))
			imbCamera.setVisibility(View.VISIBLE);
		else
			imbCamera.setVisibility(View.GONE);
		// This local view shadows the ivMenuIcon field, which is not assigned here. Every listener
		// in onCreate captures the local view, and onActivityResult looks the view up again by id.
		final ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears pending worked-with edits before opening the navigation drawer.
				work_codelist.clear();
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});
		imbCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for CAMERA first and for WRITE_EXTERNAL_STORAGE second, one permission per
				// tap with request code 1. The photo opens only on a tap where both are already
				// granted; a tap that triggers a request does not take a photo.
				if (pref.getString("n_camera", "0").equalsIgnoreCase("1")) {
					int result = ContextCompat.checkSelfPermission(ProductSelectionChemist.this,
							Manifest.permission.CAMERA);
					int result2 = ContextCompat.checkSelfPermission(ProductSelectionChemist.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
		// Reads the place of work and report date from the Elearn_Dcr header for dcr_no; both are
		// passed to NewDcrDocSel after a save.
		subarea = mDb.getUserData("Elearn_Dcr", "c_place_of_work", "n_dwr_no = " + dcr_no, "_id")[0];
		repdate = mDb.getUserData("Elearn_Dcr", "d_rep_date", "n_dwr_no = " + dcr_no, "_id")[0];

		et_note.setText(doc_other_data[1]);

		lv_product = (ListView) findViewById(R.id.lv_product);
		lv_sample = (ListView) findViewById(R.id.lv_sample);
		lv_docwise_workwith = (ListView) findViewById(R.id.lv_docwise_workwith);
		btn_save = (Button) findViewById(R.id.btn_save);
		// WorkWith is built before Product and Sample because their MCR queries read the first
		// code of dcr_workwith, which this constructor fills.
		workWith = new WorkWith(ProductSelectionChemist.this);
		pdt = new Product(ProductSelectionChemist.this, "");
		sample = new Sample(ProductSelectionChemist.this, "");
		lv_product.setAdapter(pdt);
		ivMenuIcon.setVisibility(View.GONE);
		searchllyt.setVisibility(View.VISIBLE);
		lv_sample.setAdapter(sample);
		lv_docwise_workwith.setAdapter(workWith);

		// Company status "0" relabels the note tab and hides every worked-with view.
		if (pref.getString("n_company_status", "1").equalsIgnoreCase("0")) {
			txt_clinicNote.setText("Note");
			lv_docwise_workwith.setVisibility(View.GONE);
			tv1.setVisibility(View.GONE);
			viewWorkedWithSelector.setVisibility(View.GONE);
			fm.setVisibility(View.GONE);
		}
		// The MCR flags here serve only the enabling of the boxes below; the MCR doctor save reads
		// them again.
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
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_APOSTROPHE || keyCode == KeyEvent.KEYCODE_SEMICOLON
							|| keyCode == KeyEvent.KEYCODE_NUMPAD_SUBTRACT) {
						return true;
					}
				}
				return false;
			}
		});
		// Ticking deletes this visit's unsent sample rows (n_product_type "2") whatever their
		// n_type, and redraws the sample list so the cleared quantities disappear. nosample itself
		// is written as "1" only by the save.
		chk_nosample.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					hideSoftKeyboard();
					mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='2' and n_send_status='not sent' and n_dwr_no="
							+ sqlLiteral(b.getString("rowid")));
					sample.notifyDataSetChanged();
				} else {
					// Unticking writes nosample "0" to Elearn_Dcr_Doctor and marks every visit row
					// of this visit as b_flag "false" and "not sent".
					mDb.updateAnyData("Elearn_Dcr_Doctor", new String[] { "nosample" }, new String[] { "0" },
							"_id = " + sqlLiteral(b.getString("rowid")));
					mDb.updateDataWithClause("Elearn_Dcr_visit", new String[] { "b_flag", "n_send_status" },
							new String[] { "false", "not sent" },
							"n_dwr_no =" + sqlLiteral(b.getString("rowid")));
				}

			}
		});
		// Same pattern as the sample box, for gift rows (n_product_type "4") and the nogift
		// column.
		chk_nogift.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
		// Each box stays enabled only when its flag is "1". Both flags "0" disable both boxes,
		// sample "1" with gift "0" disables the gift box, and sample "0" with gift "1" disables
		// the sample box. With both "1" nothing is disabled. MCR entries use the MCR table,
		// others' DCR visits use dcr_other_mandatoryflag, and doctor DCR visits use
		// Elearn_product_sample_gift_mandatory.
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
		// Handles the save button. It writes pending worked-with statuses, counts saved rows,
		// branches on entryType and n_type to check mandatory flags and save, and always ends by
		// returning the screen to the product tab.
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
				// workwith_flag is true only after the worked-with panel has been opened. Each
				// pair updates n_status for this visit, code and n_type; then the list and adapter
				// are rebuilt so the rows show the stored values.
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
				// These counts cover every visit row of this visit with the given n_product_type,
				// whatever its n_type or send status. The mandatory checks below fire only on a
				// count of "0".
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

				// DCR entries: the others branch checks dcr_other_mandatoryflag, and the doctor
				// branch checks two sets of flags plus the note flag.
				if (b.getString("entryType").equalsIgnoreCase("dcr")) {
					if (!b.getString("n_type").equalsIgnoreCase("1")) {
						Log.e("haaaflag", "11");
						if (dcr_other_mandatoryflag.size() > 0) {
							Log.e("haaaflag", "12");
							// A ticked box replaces its flag with "2", so the "1" test below no
							// longer fires for that section and the saved row records nosample or
							// nogift as "1".
							if (chk_nosample.isChecked()) {
								dcr_other_mandatoryflag.get(0)[0] = "2";
								nosample = "1";
							}
							if (chk_nogift.isChecked()) {
								dcr_other_mandatoryflag.get(0)[1] = "2";
								nogift = "1";
							}
							// Checks sample before gift, and only the first check that fails opens
							// isEmpty, with code "8" or "9"; the dialog's Cancel then opens the
							// sample list. While flag1 is false both checks are skipped.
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
								// Writes the note with single quotes doubled, the POB text, an
								// empty c_time and the two box values to this Elearn_Dcr_other
								// row.
								mDb.updateAnyData("Elearn_Dcr_other", new String[]{"c_item_note",
												"n_pob", "c_time", "nosample", "nogift"},
										new String[]{et_note.getText().toString().trim().replace("'", "''"),
												et_pob.getText().toString(), "", nosample, nogift},
										"_id = " + sqlLiteral(b.getString("rowid")));
								// Sets b_flag "false" on every row of the report date across the
								// master, visit, dwr, slide, item note, prescribe and samples
								// tables, limited to n_type "2" where the table has that column.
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
								// With flag1 false, the save stops here and stays on screen.
								// Otherwise PSGFLAG "1" opens NewDcrDocSel without closing this
								// screen, classFlag "1" opens it and closes, and any other case
								// shows "Details Saved." and closes.
								if (flag1) {
									if (b.getString("PSGFLAG").equalsIgnoreCase("1")) {
										SimpleDateFormat sdfr = new SimpleDateFormat("yyyy-MM-dd");
										String postdate = sdfr.format(new Date());
										Toast.makeText(ProductSelectionChemist.this, "Details Saved.",
												Toast.LENGTH_SHORT).show();
										// NewDcrDocSel always receives n_type "1" and request code
										// 501. mtpClassFlag is "0" on the PSGFLAG path and "1" on
										// the classFlag path.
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
										// CompetitorProductEntry opens only when the user info
										// RCPA flag is "1" and the doctor's N_TYPE in
										// ELEARN_DOCTOR is also "1".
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
										// finish runs right after the start call, so NewDcrDocSel
										// replaces this screen and the result for request 501 does
										// not come back here.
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
						// Restores the default product-tab view with the visit's name as title.
						// This also runs when isEmpty has just opened its dialog, because the
						// dialog reports its answer through callbacks instead of blocking.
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
						// The DCR doctor path reloads all six flags on each press, so edits to
						// those tables take effect without reopening the screen.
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

						// The checks run in a fixed order: user info product, sample and gift
						// (codes 1 to 3), then the mandatory table's product, sample and gift
						// (codes 4 to 6), then an empty note when NoteMan is "1" (code 7). Only
						// the first failure opens isEmpty.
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
						} else if (mDb.getUserData("select NoteMan from Elearn_product_sample_gift_mandatory")
								.get(0)[0].equalsIgnoreCase("1") && flag1
								&& et_note.getText().toString().equalsIgnoreCase(""))
							isEmpty("Doctor Note is Mandatory... Do you want to Continue Without saving?",
									"7");
						else {
							// In classFlag mode each ticked code is updated, or inserted when no
							// row exists, under the highest _id in elearn_dcr_doctor with n_type
							// "1". For example, with A and B ticked and only A already stored, A's
							// update returns 1 and B's returns 0, so B is inserted with n_status
							// "1".
							if (b.getString("classFlag").equalsIgnoreCase("1")) {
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
									if (n <= 0) {
										// The leading count matches the five column names passed.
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
								// Writes the trimmed note, the POB text and the two box values to
								// this doctor visit row; n_visit_time follows in a second update.
								mDb.updateAnyData("Elearn_Dcr_Doctor",
										new String[]{"c_item_note", "n_pob", "nosample", "nogift"},
										new String[]{et_note.getText().toString().trim(),
												et_pob.getText().toString(), nosample, nogift},
										"_id = " + sqlLiteral(b.getString("rowid")));
								mDb.updateAnyData("Elearn_Dcr_Doctor",
										new String[]{"n_visit_time"},
										new String[]{entrytime}, "_id = " + sqlLiteral(b.getString("rowid")));

								// Sets b_flag "false" on the report date's rows in the same tables
								// as the others path, but limited to n_type "1".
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
								// The doctor path has no PSGFLAG branch. classFlag "1" opens
								// NewDcrDocSel and closes; anything else shows "Details Saved."
								// and closes, and either way CompetitorProductEntry may follow
								// under the same two flags.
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
						// Same view reset as the others path, run after either a save or a dialog
						// opened by isEmpty.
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
					if (!b.getString("n_type").equalsIgnoreCase("1")) {
						// Others' MCR visits are saved with no mandatory checks.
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
						// MCR navigation never opens CompetitorProductEntry. PSGFLAG "1" keeps
						// this screen under NewDcrDocSel, classFlag "1" replaces it, and otherwise
						// the screen closes after the toast.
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
						// The MCR table can be empty, so each flag falls back to "0", which
						// disables its check.
						sampleflagmcr = mDb.getData("select n_samplemanMCR from Elearn_product_sample_gift_mandatory_mcr");
						productflagmcr = mDb.getData("select n_productmanMCR from Elearn_product_sample_gift_mandatory_mcr");
						giftflagmcr = mDb.getData("select n_giftmanMCR from Elearn_product_sample_gift_mandatory_mcr");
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
						// Codes "1" to "3" are reused here, so Cancel opens the same tabs as in
						// DCR mode.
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
								// Same doctor row write as the DCR path, without the classFlag
								// worked-with insert.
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
								// classFlag "1" opens NewDcrDocSel and closes; otherwise the
								// screen closes after the toast.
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
							// This navigation block runs after the save above. The doctor save
							// has its own classFlag navigation, so this block skips doctor
							// visits.
							if (flag1 && !b.getString("n_type").equalsIgnoreCase("1")) {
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
						// Resets flag1 and the view whether the press saved or opened the dialog.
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
				// Runs on every press after the branches, so each save ends with the product tab
				// showing and both search boxes empty.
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
		// Only doctor visits get the product POB link. It opens Activity_DoctorOE with request
		// code 501 and passes the worked-with extras only for MCR entries.
		if (b.getString("n_type").equalsIgnoreCase("1")) {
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
		// Shows the product list and its search box, clears both searches and highlights the
		// product tab.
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
		// Opens the note panel. clicked and flag1 turn false, so the next save skips the mandatory
		// checks and stays on this screen.
		tvClinic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clicked = false;
				et_note.requestFocus();
				if (b.getString("n_type").equalsIgnoreCase("1")) {

					// Reloads the stored note from the table that matches n_type, replacing any
					// unsaved text in the box; nothing changes when no row is returned.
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

				// While the panel is open, the menu icon works as a back button. It clears pending
				// worked-with edits, hides the keyboard, restores the product tab and title, and
				// then puts back the drawer-opening listener.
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

		// Opens the POB panel. When the order-entry flag in Elearn_UserInfo row 1 is "1" (n_mcr_oe
		// for MCR entries, n_doc_oe otherwise), the manual POB box is hidden and Activity_DoctorOE
		// opens at once through productPob.
		llytPob.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!pref.getString("fstype", "1").equalsIgnoreCase("1")
						&& b.getString("entryType").equalsIgnoreCase("mcr")) {
					// For MCR entries the worked-with views are hidden before the POB check.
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
				} else if (mDb.getUserData("Elearn_UserInfo", "n_doc_oe", "_id = 1", "_id")[0].equalsIgnoreCase("1")) {
					setPobValue();
					tvBulkPob.setVisibility(View.GONE);
					et_pob.setVisibility(View.GONE);
					tvProductPob.setVisibility(View.GONE);
					tvProductPob.setTextColor(getResources().getColor(R.color.background));
					tvProductPob.setBackgroundResource(R.drawable.textdoc1);
					productPob();
				}

				// Focuses the POB box and asks for the keyboard; when the order entry screen has
				// opened instead, the box is hidden.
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
				// The back button here restores the same product-tab view as the note panel's back
				// button.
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

		// Shows the sample list with its own search box and highlights the sample tab; the product
		// search is cleared.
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
		// Opens the worked-with panel. Building a new WorkWith reloads the stored statuses and
		// rebuilds work_codelist. workwith_flag makes the next save write them, and flag1 false
		// keeps that save on this screen.
		tv1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				workWith = new WorkWith(ProductSelectionChemist.this);
				lv_docwise_workwith.setAdapter(workWith);
				flag1 = false;
				workwith_flag = true;
				lytcheack.setVisibility(View.GONE);

				lLytHeadBar.setVisibility(View.GONE);
				searchllyt.setVisibility(View.GONE);
				lLytproductTab.setVisibility(View.GONE);
				btn_save.setVisibility(View.VISIBLE);
				if (lLytHeadBar.getVisibility() == View.GONE) {
					ivMenuIcon.setBackgroundResource(R.drawable.blue_back);

					// The title reads "DR WISE WORKED WITH" for doctor visits and "OTHER WISE
					// WORKED WITH" otherwise.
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
				// fm is the frame holding the worked-with list, so it is the only panel made
				// visible here.
				fm.setVisibility(View.VISIBLE);
				llytClinic.setVisibility(View.GONE);
				llytPobHead.setVisibility(View.GONE);
				viewPob.setVisibility(View.INVISIBLE);
				viewClinic.setVisibility(View.INVISIBLE);
				viewWorkedWithSelector.setVisibility(View.VISIBLE);

			}
		});
		// Every keystroke builds a new Product adapter with the full search text. That reruns the
		// queries and resets pro_state, while ticks still show from the stored visit rows.
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String val = et_search.getText().toString();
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
		// Every keystroke builds a new Sample adapter. The collapse flags are activity fields, so
		// sections that were open stay open.
		et_search2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String val = et_search2.getText().toString();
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

	// Back only hides the keyboard when a view has focus. super is not called, so the screen stays
	// open and leaving goes through save or the dialog flows.
	@Override
	public void onBackPressed() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		}
	}

	// Hides the keyboard for the focused view. Nothing happens when no view has focus.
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

	// Opens DgCamActivity with the dcr_no extra and the given code as "dsca_code"; the camera
	// button passes the visit's "doctor" extra.
	private void takePhoto(String uniqueCode) {
		Intent intent = new Intent(ProductSelectionChemist.this, DgCamActivity.class);
		intent.putExtra("dcr_no", b.getString("dcr_no"));
		intent.putExtra("dsca_code", uniqueCode);
		startActivity(intent);
	}

    // Quotes a value as an SQL string literal, doubling any single quote inside it. For example
    // O'Neil becomes 'O''Neil', and a null value becomes the text 'null' through String.valueOf.
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // Shows the mandatory message with OK and Cancel. OK discards this visit's entries and then
    // navigates as a save would, while Cancel uses count to open the tab for the missing section.
    public void isEmpty(String value, final String count) {
        final CustomAlert1 cdd = new CustomAlert1(
                ProductSelectionChemist.this);
        cdd.singleChoiceAlert("Message", value, false);
        cdd.setDialogResult(new CustomAlert1.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {

                // Drop the order stored for this visit, if any
                try {
                    // Any failure in the order lookup or its two deletes is caught and printed, so
                    // the visit cleanup below still runs.
                    String value = mDb.getData("select distinct n_orderno from Elearn_Fmcg_oe where c_stk_code="+ sqlLiteral(b.getString("doctor"))+" and n_dwr_no="+sqlLiteral(b.getString("dcr_no"))).get(0)[0];
                    mDb.deleteQuery("delete from Elearn_oe_item where n_orderno="+sqlLiteral(value));
                    mDb.deleteQuery("delete from Elearn_Fmcg_oe where c_stk_code="+ sqlLiteral(b.getString("doctor"))+" and n_dwr_no="+sqlLiteral(b.getString("dcr_no")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Deletes this visit's unsent product, sample, promotion and gift rows
                // (n_product_type "1" to "4") for this n_type; rows already sent stay.
                mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='1' and n_send_status='not sent'"+" and "+
                        "n_dwr_no=" + sqlLiteral(b.getString("rowid")) + " and n_type=" + sqlLiteral(b.getString("n_type")));
                mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='2' and n_send_status='not sent'"+" and "+
                        "n_dwr_no=" + sqlLiteral(b.getString("rowid")) + " and n_type=" + sqlLiteral(b.getString("n_type")));
                mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='3' and n_send_status='not sent'"+" and "+
                        "n_dwr_no=" + sqlLiteral(b.getString("rowid")) + " and n_type=" + sqlLiteral(b.getString("n_type")));
                mDb.deleteQuery("delete  from Elearn_Dcr_Visit where n_product_type='4' and n_send_status='not sent'"+" and "+
                        "n_dwr_no=" + sqlLiteral(b.getString("rowid")) + " and n_type=" + sqlLiteral(b.getString("n_type")));

                // The visit row itself is deleted only while its status is "not sent" or
                // "modified", from Elearn_Dcr_Doctor when n_type is "1" and from Elearn_Dcr_other
                // otherwise.
                if (b.getString("n_type").equalsIgnoreCase("1"))
                    mDb.deleteQuery("delete from Elearn_Dcr_Doctor where (n_send_status='not sent' OR n_send_status='modified') and _id=" + sqlLiteral(b.getString("rowid")));
                // Removes the slide rows of this doctor code on this dwr number, whatever their
                // send status.
                mDb.deleteQuery("delete from Elearn_dwr_slide where c_doc_code=" + sqlLiteral(b.getString("doctor")) + " and n_dwr_no=" + sqlLiteral(dcr_no));
                if (!b.getString("n_type").equalsIgnoreCase("1"))
                    mDb.deleteQuery("delete from Elearn_Dcr_other where (n_send_status='not sent' OR n_send_status='modified') and _id=" + sqlLiteral(b.getString("rowid")));
                // Sets every worked-with row of this visit back to n_status "1", matching on the
                // visit id only.
                mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[]{"n_status"},
                        new String[]{"1"}, "n_dwr_no = " + sqlLiteral(b.getString("rowid")));

                    // Follows the same three-way navigation as a save: PSGFLAG "1" keeps this
                    // screen under NewDcrDocSel, classFlag "1" replaces it, and otherwise the
                    // screen closes.
                    if (b.getString("PSGFLAG").equalsIgnoreCase("1")) {
                        MyApplication.logite("CHIKKU+PSG", "1");

                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                        String yourDate = dateformat.format(new Date());
                        Toast.makeText(ProductSelectionChemist.this,"Details Saved.",Toast.LENGTH_SHORT).show();

                        Intent intent1 = new Intent(ProductSelectionChemist.this, NewDcrDocSel.class);
                        intent1.putExtra("dcr_no", dcr_no);
                        intent1.putExtra("subarea", subarea);
                        intent1.putExtra("n_type", "1");
                        intent1.putExtra("repdate", repdate);
                        intent1.putExtra("mtpClassFlag", "0");
                        intent1.putExtra("entryType", b.getString("entryType"));
                        intent1.putExtra("_repdate", b.getString("_repdate"));
                        intent1.putExtra("postdate", yourDate);
                        startActivityForResult(intent1, 501);

                        // The empty if-body skips the start when either flag is not "1", so
                        // CompetitorProductEntry opens only when both are "1". The doctor type is
                        // queried only when the RCPA flag is "1".
                        if (!mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo").get(0)[0].equalsIgnoreCase("1") || !mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="+sqlLiteral(b.getString("doctor"))).get(0)[0].equalsIgnoreCase("1")){}else {
                            Intent intent9 = new Intent(ProductSelectionChemist.this, CompetitorProductEntry.class);
                            intent9.putExtra("dcr_rcpa", "1");
                            intent9.putExtra("doctor_code", b.getString("doctor"));
                            intent9.putExtra("_repdate", b.getString("_repdate"));
                            startActivity(intent9);
                        }

                    } else {
                        if (b.getString("classFlag").equalsIgnoreCase("1")) {

                            MyApplication.logite("CHIKKU+PSG", "2");

                            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                            String yourDate = dateformat.format(new Date());
                            Intent intent = new Intent(ProductSelectionChemist.this, NewDcrDocSel.class);
                            intent.putExtra("dcr_no", dcr_no);
                            intent.putExtra("subarea", subarea);
                            intent.putExtra("n_type", "1");
                            intent.putExtra("repdate", repdate);
                            intent.putExtra("mtpClassFlag", "1");
                            intent.putExtra("entryType", b.getString("entryType"));
                            intent.putExtra("_repdate", b.getString("_repdate"));
                            intent.putExtra("postdate", yourDate);
                            startActivityForResult(intent, 501);
                            finish();

                            if (!mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo").get(0)[0].equalsIgnoreCase("1") || !mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="+sqlLiteral(b.getString("doctor"))).get(0)[0].equalsIgnoreCase("1")){

                            }else {
                                Intent intent9 = new Intent(ProductSelectionChemist.this, CompetitorProductEntry.class);
                                intent9.putExtra("dcr_rcpa", "1");
                                intent9.putExtra("doctor_code", b.getString("doctor"));
                                intent9.putExtra("_repdate", b.getString("_repdate"));
                                startActivity(intent9);
                            }

                        } else {

                            MyApplication.logite("CHIKKU+PSG", "3");
                            Toast.makeText(ProductSelectionChemist.this,"Details Saved.",Toast.LENGTH_SHORT).show();

                            finish();
                            MyApplication.logite("RCPA-NAVIGATE", "8");
                            if (!mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo").get(0)[0].equalsIgnoreCase("1") || !mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE="+sqlLiteral(b.getString("doctor"))).get(0)[0].equalsIgnoreCase("1")){

                            }else {
                                Intent intent = new Intent(ProductSelectionChemist.this, CompetitorProductEntry.class);
                                intent.putExtra("dcr_rcpa", "1");
                                intent.putExtra("doctor_code", b.getString("doctor"));
                                intent.putExtra("_repdate", b.getString("_repdate"));
                                startActivity(intent);
                            }
                        }

                    }

            }

            @Override
            public void onCancelClickListener() {

                // Codes "1" and "4" return to the product list. Codes "2", "3", "5", "6", "8" and
                // "9" open the sample list, which also holds the gift section, and code "7" opens
                // the note panel.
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

                    txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.background));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc1);

                } else if (count.equalsIgnoreCase("2")) {

                    lytcheack.setVisibility(View.GONE);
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

                    txtSampleSelector.setTextColor(getResources().getColor(R.color.background));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc);

                } else if (count.equalsIgnoreCase("3")) {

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

                } else if (count.equalsIgnoreCase("4")) {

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

                    txtSampleSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.background));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc1);

                } else if (count.equalsIgnoreCase("5")) {

                    lytcheack.setVisibility(View.GONE);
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

                    txtSampleSelector.setTextColor(getResources().getColor(R.color.background));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc);

                } else if (count.equalsIgnoreCase("6")) {

                    lytcheack.setVisibility(View.GONE);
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

                    txtSampleSelector.setTextColor(getResources().getColor(R.color.background));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc);

                } else if (count.equalsIgnoreCase("7")) {
                    // Code 7 also hides both no-sample and no-gift boxes while the note panel
                    // shows.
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

                }else if (count.equalsIgnoreCase("8")) {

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

                }  else if (count.equalsIgnoreCase("9")) {
                    lytcheack.setVisibility(View.GONE);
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

                    txtSampleSelector.setTextColor(getResources().getColor(R.color.background));
                    txtSampleSelector.setBackgroundResource(R.drawable.textdoc1);
                    txtProductSelector.setTextColor(getResources().getColor(R.color.alertHeader));
                    txtProductSelector.setBackgroundResource(R.drawable.textdoc);

                }
            }

        });


    }

    // Handles every child started here: Activity_DoctorOE and NewDcrDocSel with request 501, and
    // DoctorRoleDialog with request 5. Only resultCode 13 is treated specially; any other result
    // refreshes the product list.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 13 is passed on to this screen's caller and closes it. Outside MCR mode the RCPA
        // test is repeated so CompetitorProductEntry can still open.
        if (resultCode == 13) {
            MyApplication.logite("RCPA-NAVIGATE", "9");
            if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && b.getString("entryType").equalsIgnoreCase("mcr")) {
                setResult(resultCode);
                finish();
            } else {
                setResult(resultCode);
                finish();
                String[] rcpa_value = mDb.getData("select n_androiddcr_rcpa_flag from elearn_userinfo").get(0);
                // the doctor type is only looked up when the RCPA flag is set
                if (rcpa_value[0].equalsIgnoreCase("1")
                        && mDb.getData("SELECT N_TYPE FROM ELEARN_DOCTOR WHERE C_CODE='" + b.getString("doctor") + "'").get(0)[0].equalsIgnoreCase("1")) {
                    Intent dcrRcpa = new Intent(ProductSelectionChemist.this, CompetitorProductEntry.class);
                    dcrRcpa.putExtra("dcr_rcpa", "1");
                    dcrRcpa.putExtra("doctor_code", b.getString("doctor"));
                    dcrRcpa.putExtra("_repdate", b.getString("_repdate"));
                    startActivity(dcrRcpa);
                }
            }
        } else {
            // The name comes from Elearn_Doctor when n_type is "1" and from Elearn_Other
            // otherwise, then becomes the header title below.
            String name = b.getString("n_type").equalsIgnoreCase("1") ?
                    mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '"
                            + b.getString("doctor") + "'", "_id")[0]
                    : mDb.getUserData("Elearn_Other", "c_name", "c_code = '"
                    + b.getString("doctor") + "'", "_id")[0];
            // With order entry enabled, the return also resets the screen to the product tab.
            // Without it, only the product list is redrawn so ticks and prescription icons reload.
            if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && b.getString("entryType").equalsIgnoreCase("mcr")) {
                tv1.setVisibility(View.GONE);
                if (mDb.getUserData("Elearn_UserInfo", "n_mcr_oe", "_id = 1", "_id")[0].equalsIgnoreCase("1")) {
                    pdt.notifyDataSetChanged();
                    click = false;
                    lytcheack.setVisibility(View.GONE);
                    lLytHeadBar.setVisibility(View.GONE);
                    lLytproductTab.setVisibility(View.GONE);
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

                    String name1 = b.getString("n_type").equalsIgnoreCase("1") ?
                            mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '" + b.getString("doctor") + "'", "_id")[0]
                            : mDb.getUserData("Elearn_Other", "c_name", "c_code = '" + b.getString("doctor") + "'", "_id")[0];

                    tvGogreenHead.setText(name.toUpperCase());
                } else {
                    pdt.notifyDataSetChanged();
                }
            } else {
                // Outside MCR mode the same reset also puts back the drawer-opening listener,
                // which replaces the back behaviour set by the POB panel.
                if (mDb.getUserData("Elearn_UserInfo", "n_doc_oe", "_id = 1", "_id")[0].equalsIgnoreCase("1")) {
                    pdt.notifyDataSetChanged();
                    click = false;
                    lytcheack.setVisibility(View.GONE);
                    lLytHeadBar.setVisibility(View.GONE);
                    lLytproductTab.setVisibility(View.GONE);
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
                    ImageView iv_msgicon = (ImageView) findViewById(R.id.ivMenuIcon);
                    iv_msgicon.setBackgroundResource(R.drawable.blue_nav);

                    String name2 = b.getString("n_type").equalsIgnoreCase("1") ?
                            mDb.getUserData("Elearn_Doctor", "c_name", "c_code = '" + b.getString("doctor") + "'", "_id")[0]
                            : mDb.getUserData("Elearn_Other", "c_name", "c_code = '" + b.getString("doctor") + "'", "_id")[0];

                    tvGogreenHead.setText(name2.toUpperCase());
                    iv_msgicon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            work_codelist.clear();
                            mDrawerLayout.openDrawer(mDrawerList);
                        }
                    });
                } else {
                    pdt.notifyDataSetChanged();
                }
            }
        }
    }

    // Removes one product or sample from this visit. A non-empty pdt_code selects the product
    // path; otherwise smple_code is used. If the visit row was already "sent" or "modified", the
    // removal is first logged in Elearn_del_do_data.
    public void insertDelData(String pdt_code, String smple_code) {

        String where;
        String slideCountQuery;
        String dwrCountQuery;
        // For products, the slide, dwr and item note rows for dcr_no and this item are deleted
        // too. Each table is counted first, and its delete runs only when the count is not "0".
        if (pdt_code.length() > 0) {
            where = "n_dwr_no = '" + b.getString("rowid") + "' and c_pdt_code = '"
                    + pdt_code + "' and n_type = " + b.getString("n_type");
            slideCountQuery = "select COUNT(*) from Elearn_dwr_slide where" + " " + "n_dwr_no = " + "'" + dcr_no + "'" + " and " + "c_item_code = " + "'" + pdt_code + "'";
            dwrCountQuery = "select COUNT(*) from Elearn_Dwr where" + " " + "n_dwr_no = " + "'" + dcr_no + "'" + " and " + "c_item_code = " + "'" + pdt_code + "'";
            String noteCountQuery = "select COUNT(*) from Elearn_item_note where" + " " + "n_dwr_no = " + "'" + dcr_no + "'" + " and " + "c_item_code = " + "'" + pdt_code + "'";
            String[] slideCountRow = mDb.getData(slideCountQuery).get(0);
            String[] dwrCountRow = mDb.getData(dwrCountQuery).get(0);
            String[] noteCountRow = mDb.getData(noteCountQuery).get(0);


            Log.e("cooooo", slideCountRow[0]);
            Log.e("cooooo1", dwrCountRow[0]);
            Log.e("cooooo2", noteCountRow[0]);
            if (!slideCountRow[0].equalsIgnoreCase("0")) {
                mDb.deleteData("Elearn_dwr_slide", "n_dwr_no = '" + dcr_no
                        + "'" + " and "
                        + "c_item_code = " + "'" + pdt_code + "'");

            }
            if (!dwrCountRow[0].equalsIgnoreCase("0")) {
                Log.e("cooooo3", "AAAA");
                mDb.deleteData("Elearn_Dwr", "n_dwr_no = '" + dcr_no + "'" + " and " + "c_item_code = " + "'" + pdt_code + "'");
            }
            if (!noteCountRow[0].equalsIgnoreCase("0")) {
                mDb.deleteData("Elearn_item_note", "n_dwr_no = '" + dcr_no + "'" + " and " + "c_item_code = " + "'" + pdt_code + "'");

            }
        } else {
            where = "n_dwr_no = '" + b.getString("rowid") + "' and c_smple_code = '"
                    + smple_code + "' and n_type = " + b.getString("n_type");
        }

        // Reads the send status of the first matching visit row. The log insert below needs a row
        // to exist, which the sample path guards with its try block.
        String status = mDb.getUserData("Elearn_Dcr_visit",
                "n_send_status", where, "_id")[0];

        // A "not sent" row was never sent, so it is deleted without a log entry; "sent" and
        // "modified" rows get one with b_flag "false".
        if (status.equalsIgnoreCase("modified") || status.equalsIgnoreCase("sent")) {
            mDb.insertData(5, new String[]{"n_dwr_no", "c_pdt_code", "c_smple_code", "n_type", "b_flag"},
                    new String[]{b.getString("rowid"), pdt_code, smple_code, b.getString("n_type"), "false"},
                    "Elearn_del_do_data");
        }

        // Deletes every visit row that matches, for this visit, code and n_type.
        mDb.deleteData("Elearn_Dcr_visit", where);
    }

    // Stops MyApplication.timer, which onPause starts, and then runs three checks in order. Logout
    // exits the app, a lack of location access shows the settings alert, and a changed time
    // setting stops here. isLogout is cleared only when all three pass.
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.timer.cancel();
        if(MyApplication.isLogout){
            MyApplication.exitApp(ProductSelectionChemist.this, ProductSelectionChemist.this);
            return;
        }

        gpsTracker = new GPSTracker(this);
        if(!gpsTracker.canGetLocation()) {
            gpsTracker.showSettingsAlert();
            return;
        }
        if(MyApplication.isTimeSettingChanged(this, this)){
            return;
        }
        MyApplication.isLogout = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.timer.start();
    }

    // Reads n_pob from Elearn_Dcr_Doctor by the visit id, whatever n_type is, and puts it in the
    // POB box.
    private void setPobValue() {
        doc_other_data = mDb.getRowData("Elearn_Dcr_Doctor", new String[]{"n_pob", "c_item_note", "c_time"},
                "_id = " + b.getString("rowid"), "_id");

        Log.e("pobvalueeeeee", doc_other_data.length + "");

        et_pob.setText(doc_other_data[0]);
    }

    // Opens Activity_DoctorOE for this visit with fmcg_type "3" and request code 501, adding the
    // worked-with extras only for MCR entries. onActivityResult redraws the product list on
    // return.
    protected void productPob() {
        Intent intent = new Intent(this, Activity_DoctorOE.class);
        intent.putExtra("dcr_no", b.getString("dcr_no"));
        intent.putExtra("subarea", b.getString("subarea"));
        intent.putExtra("doctor", b.getString("doctor"));
        intent.putExtra("repdate", b.getString("repdate"));
        intent.putExtra("_repdate", b.getString("_repdate"));
        intent.putExtra("postdate", b.getString("postdate"));
        intent.putExtra("entryType", b.getString("entryType"));
        intent.putExtra("whichPage", "doctor");
        intent.putExtra("postdate", b.getString("postdate"));
        if (b.getString("entryType").equalsIgnoreCase("mcr")) {
            intent.putExtra("workedWith", b.getString("workedWith"));
            intent.putExtra("workedWithType", b.getString("workedWithType"));
        }
        intent.putExtra("postdate", b.getString("postdate"));

        intent.putExtra("fmcg_type", "3");

        startActivityForResult(intent, 501);
    }

    // ======================================WORK WITH
    // ADAPTER=======================================

    public class WorkWith extends BaseAdapter {
        /**
         * Adapter for the worked-with list. In classFlag "1" mode it shows every eligible person,
         * and ticks collect codes in selectedworkedwith. Otherwise it shows this visit's stored
         * rows, and ticks edit work_codelist.
         */
        int size;
        Context mContext;
        LayoutInflater inflator;
        String[] doc_workwith, dcr_workwith_name;

        /**
         * Loads this visit's stored [c_code, n_status] rows into dcr_workwith and copies them into
         * work_codelist as new pairs that hold the same String objects.
         */
        public WorkWith(Context _mContxt) {
            mContext = _mContxt;
            inflator = getLayoutInflater();
            dcr_workwith = mDb.getData("Elearn_Dcr_Doctor_Workwith", new String[]{"c_code", "n_status"},
                    "n_dwr_no = '" + b.getString("rowid") + "' and n_type = " + b.getString("n_type"), "_id");

            String[] data = {"1", "1"};
            work_codelist.add(data);

            work_codelist.clear();
            for (int i = 0; i < dcr_workwith.size(); i++) {
                Log.e("dcr_workwith_data", dcr_workwith.get(i)[0]);
                String data_work[] = {dcr_workwith.get(i)[0], dcr_workwith.get(i)[1]};
                work_codelist.add(data_work);
            }

            wrkdwith = mDb.getData("select  c_name,c_code from Elearn_WorkWith where n_type>'" + pref.getString("fstype", "1") + "'" + " order by c_name");
        }

        /**
         * classFlag "1" counts the full wrkdwith list; otherwise only the stored rows are counted.
         */
        public int getCount() {
            if (b.getString("classFlag").equalsIgnoreCase("1")) {
                size = wrkdwith.size();
                Log.e("sizeworkedwith", wrkdwith.size() + "");
            } else {
                size = dcr_workwith.size();
            }
            return size;
        }

        public Object getItem(int pos) {
            return null;
        }

        public long getItemId(int pos) {
            return 0;
        }

        // inflates a fresh row with one checkbox per worked-with person
        public View getView(final int pos, View convertView, ViewGroup parent) {
            // Each call inflates a new row, so every row gets its own checkbox listener.
            final View view = inflator.inflate(R.layout.lvworkwith_mob, null);
            final CheckBox chk = (CheckBox) view.findViewById(R.id.chk);
            // In classFlag mode every box starts unticked. The listener adds the code on tick and
            // removes it on untick.
            if (b.getString("classFlag").equalsIgnoreCase("1")) {
                chk.setText(wrkdwith.get(pos)[0]);
                chk.setTag(wrkdwith.get(pos)[1]);
                chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean flag) {
                        if (flag) {
                            selectedworkedwith.add(wrkdwith.get(pos)[1]);
                        } else {
                            selectedworkedwith.remove(wrkdwith.get(pos)[1]);
                        }
                    }
                });
            } else {
                // Any failure in the name or status lookup hides the row's checkbox instead of
                // failing the list.
                try {
                    chk.setText(mDb.getUserData("Elearn_WorkWith", "c_name", "c_code = '" + dcr_workwith.get(pos)[0]
                            + "'", "_id")[0]);

                    // The stored n_status "1" ticks the box. This happens before the listener is
                    // attached, so restoring state does not change work_codelist.
                    if (mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "n_status", "n_dwr_no = '"
                            + b.getString("rowid") + "' and c_code = '" + dcr_workwith.get(pos)[0]
                            + "' and n_type = " + b.getString("n_type"), "_id")[0].equalsIgnoreCase("1")) {
                        chk.setChecked(true);
                    } else {
                        chk.setChecked(false);
                    }

                    chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton arg0, boolean flag) {
                            if (chk.isChecked()) {

                                for (int i = 0; i < work_codelist.size(); i++) {
                                    // The == test compares String references. It matches because
                                    // each work_codelist pair holds the same String object taken
                                    // from dcr_workwith in the constructor, so both lists must
                                    // come from the same WorkWith build.
                                    if (dcr_workwith.get(pos)[0] == work_codelist.get(i)[0]) {
                                        work_codelist.get(i)[1] = "1";
                                    }
                                }
                            } else {
                                Log.e("dcr_workwithsize1", dcr_workwith.size() + "");
                                // The loop runs over dcr_workwith but reads work_codelist at the
                                // same index, which relies on the two lists having the same length
                                // as built together.
                                for (int i = 0; i < dcr_workwith.size(); i++) {
                                    Log.e("dcr_workwith_data11", dcr_workwith.get(i)[0]);
                                    Log.e("dcr_workwith_data22", work_codelist.get(i)[0]);
                                    Log.e("dcr_workwith_data33", work_codelist.get(i)[1]);
                                    if (dcr_workwith.get(pos)[0] == work_codelist.get(i)[0]) {
                                        work_codelist.get(i)[1] = "0";
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    chk.setVisibility(View.GONE);
                }
            }

            return view;
        }
    }

    // ==========================================SAMPLE
    // ADAPTER===================================

    public class Sample extends BaseAdapter {
        /**
         * Adapter for the combined list: a Samples header, the sample items, a Promotions header,
         * the promotion items, a Gifts header and the gift items. Each section folds open and
         * closed from its header.
         */
        int pos;
        Context mContext;
        LayoutInflater inflator;
        String[] samps, sampsEnter, sampsBal, gift, giftEnter, giftBal, promo, promoEnter, promoBal;
		public  Sample(Context context,String str) {

			mContext=context;
			// Trims the search text and doubles single quotes so it stays inside the LIKE literals
			// below.
			str=str.trim();
			str=str.replace("'","''");
			Log.e("Sample","Sample getView");
			inflator=getLayoutInflater();
			// Outside MCR mode, names, balances and entered quantities are read per section for
			// the user's fscode. For MCR entries with fstype not "1", distinct names are read for
			// either the user's fscode or the first worked-with code.
			if(pref.getString("fstype","1").equalsIgnoreCase("1") || !b.getString("entryType").equalsIgnoreCase("mcr"))
			{
				gift=mDb.getUserData("Elearn_samples","c_item_name","n_type = 4 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				promo=mDb.getUserData("Elearn_samples","c_item_name","n_type = 3 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				samps=mDb.getUserData("Elearn_samples","c_item_name","n_type = 2 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");

				giftBal=mDb.getUserData("Elearn_samples","n_avail_qty","n_type = 4 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				promoBal=mDb.getUserData("Elearn_samples","n_avail_qty","n_type = 3 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				sampsBal=mDb.getUserData("Elearn_samples","n_avail_qty","n_type = 2 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");

				giftEnter=mDb.getUserData("Elearn_samples","n_enter_qty","n_type = 4 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				promoEnter=mDb.getUserData("Elearn_samples","n_enter_qty","n_type = 3 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				sampsEnter=mDb.getUserData("Elearn_samples","n_enter_qty","n_type = 2 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
			}
			else
			{
				gift=mDb.rawQuery("SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM Elearn_samples WHERE " +
						" C_ITEM_NAME like '%"+str+"%' and N_TYPE = 4 AND (C_FSCODE = '"+dcr_workwith.get(0)[0]+"' OR " +
						"C_FSCODE = '"+pref.getString("fscode","n.a")+"') ORDER BY _ID", "c_item_name");
				promo=mDb.rawQuery("SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM Elearn_samples WHERE " +
						"C_ITEM_NAME like '%"+str+"%' and N_TYPE = 3 AND (C_FSCODE = '"+dcr_workwith.get(0)[0]+"' OR " +
						"C_FSCODE = '"+pref.getString("fscode","n.a")+"') ORDER BY _ID", "c_item_name");
				samps=mDb.rawQuery("SELECT DISTINCT C_ITEM_NAME, C_ITEM_CODE FROM Elearn_samples WHERE " +
						"C_ITEM_NAME like '%"+str+"%' and N_TYPE = 2 AND (C_FSCODE = '"+dcr_workwith.get(0)[0]+"' OR " +
						"C_FSCODE = '"+pref.getString("fscode","n.a")+"') ORDER BY _ID", "c_item_name");
			}

			// Sections are stored in the order samples, promotions, gifts. For example, with 2
			// samples, 1 promotion and 2 gifts, indexes 0 and 1 are samples, 2 is the promotion,
			// and 3 and 4 are gifts.
			samples=new String[gift.length+promo.length+samps.length];
			samples_code=new String[gift.length+promo.length+samps.length];
			System.arraycopy(samps, 0, samples, 0, samps.length);
			System.arraycopy(promo, 0, samples, samps.length, promo.length);
			System.arraycopy(gift, 0, samples, promo.length+samps.length, gift.length);

			// Balance and entered quantity arrays are built only for non-MCR doctor visits, which
			// are the cases that show "Bal Qty" and run the stock check.
			if(!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1"))
			{
				samplesBal=new String[giftBal.length+promoBal.length+sampsBal.length];
				samples_codeBal=new String[giftBal.length+promoBal.length+sampsBal.length];
				System.arraycopy(sampsBal, 0, samplesBal, 0, sampsBal.length);
				System.arraycopy(promoBal, 0, samplesBal, sampsBal.length, promoBal.length);
				System.arraycopy(giftBal, 0, samplesBal, promoBal.length+sampsBal.length, giftBal.length);

				samplesEnter=new String[giftEnter.length+promoEnter.length+sampsEnter.length];
				samples_codeEnter=new String[giftEnter.length+promoEnter.length+sampsEnter.length];
				System.arraycopy(sampsEnter, 0, samplesEnter, 0, sampsEnter.length);
				System.arraycopy(promoEnter, 0, samplesEnter, sampsEnter.length, promoEnter.length);
				System.arraycopy(giftEnter, 0, samplesEnter, promoEnter.length+sampsEnter.length, giftEnter.length);
			}

			// Codes are read by a second set of queries with the same filters and ordering as the
			// names above. samples_code then lines up with samples position by position.
			if(!pref.getString("fstype","1").equalsIgnoreCase("1") && b.getString("entryType").equalsIgnoreCase("mcr"))
			{

				gift=mDb.rawQuery("SELECT DISTINCT C_ITEM_CODE FROM Elearn_samples WHERE " +
						"C_ITEM_NAME like '%"+str+"%' and N_TYPE = 4 AND (C_FSCODE = '"+dcr_workwith.get(0)[0]+"' OR " +
						"C_FSCODE = '"+pref.getString("fscode","n.a")+"') ORDER BY _ID", "c_item_code");
				promo=mDb.rawQuery("SELECT DISTINCT C_ITEM_CODE FROM Elearn_samples WHERE " +
						"C_ITEM_NAME like '%"+str+"%' and N_TYPE = 3 AND (C_FSCODE = '"+dcr_workwith.get(0)[0]+"' OR " +
						"C_FSCODE = '"+pref.getString("fscode","n.a")+"') ORDER BY _ID", "c_item_code");
				samps=mDb.rawQuery("SELECT DISTINCT C_ITEM_CODE FROM Elearn_samples WHERE C_ITEM_NAME" +
						" like '%"+str+"%' and N_TYPE = 2 AND (C_FSCODE = '"+dcr_workwith.get(0)[0]+"' OR " +
						"C_FSCODE = '"+pref.getString("fscode","n.a")+"') ORDER BY _ID", "c_item_code");
			}
			else
			{
				gift=mDb.getUserData("Elearn_samples","c_item_code","n_type = 4 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				promo=mDb.getUserData("Elearn_samples","c_item_code","n_type = 3 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				samps=mDb.getUserData("Elearn_samples","c_item_code","n_type = 2 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");

				giftBal=mDb.getUserData("Elearn_samples","n_avail_qty","n_type = 4 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				promoBal=mDb.getUserData("Elearn_samples","n_avail_qty","n_type = 3 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
				sampsBal=mDb.getUserData("Elearn_samples","n_avail_qty","n_type = 2 and c_fscode = '"+pref.getString("fscode","n.a")+"'" +
						" and C_ITEM_NAME like '%"+str+"%'","_id");
			}


			System.arraycopy(samps, 0, samples_code, 0, samps.length);
			System.arraycopy(promo, 0, samples_code, samps.length, promo.length);
			System.arraycopy(gift, 0, samples_code, promo.length+samps.length, gift.length);

			if(!b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1"))
			{
				// samples_codeBal receives the same balance values in the same section order.
				System.arraycopy(sampsBal, 0, samples_codeBal, 0, sampsBal.length);
				System.arraycopy(promoBal, 0, samples_codeBal, sampsBal.length, promoBal.length);
				System.arraycopy(giftBal, 0, samples_codeBal, promoBal.length+sampsBal.length, giftBal.length);
			}

		}

		/**
		 * Adds three header rows whenever any item exists. For example, 2 samples, 1 promotion and
		 * 2 gifts give 8 rows. An empty result gives 0 rows, so no headers show.
		 */
		@Override
		public int getCount() {

			if ( samples_code.length > 0 ) {
				return samples_code.length+3;
			}
			else {
				return samples_code.length;
			}
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Tablet and phone rows use different layouts, chosen by the devType preference as in
			// onCreate.
			View vi;
			if (pref.getString("devType","tab").equalsIgnoreCase("tab")) {
				vi = inflator.inflate(R.layout.lvsamplelist_tab, null);
			}else{
				vi = inflator.inflate(R.layout.lvsamplelist_mob, null);
			}

			final TextView sample_product = (TextView) vi.findViewById(R.id.sample_product);
			final EditText sample_qty = (EditText) vi.findViewById(R.id.sample_qty);
			Drawable down = getResources().getDrawable(R.drawable.ic_arrow_top);
			Drawable up=getResources().getDrawable(R.drawable.ic_arrow);
			final TextView tv_avail=(TextView)vi.findViewById(R.id.sample_avail);

			String entryType=b.getString("entryType");
			// Row 0 is the Samples header. Its quantity box is not focusable, has no background
			// and acts as the fold button. Non-MCR doctor visits also label the balance column
			// "Bal Qty".
			if(position==0)
			{
				if (!entryType.equalsIgnoreCase("mcr")) {
					if (b.getString("n_type").equalsIgnoreCase("1")) {
						tv_avail.setText("Bal Qty");
						sample_qty.setVisibility(View.VISIBLE);
						sample_qty.setBackground(null);
						sample_qty.setFocusable(false);
						tv_avail.setGravity(Gravity.RIGHT);
						sample_product.setText("Samples");
					} else {
						sample_product.setText("Samples");
						tv_avail.setVisibility(View.INVISIBLE);
						tv_avail.setText("");
						sample_qty.setVisibility(View.VISIBLE);
						sample_qty.setBackground(null);
						sample_qty.setFocusable(false);
						tv_avail.setGravity(Gravity.RIGHT);
					}
				} else {
					sample_product.setText("Samples");
					tv_avail.setVisibility(View.INVISIBLE);
					tv_avail.setText("");
					sample_qty.setVisibility(View.VISIBLE);
					sample_qty.setBackground(null);
					sample_qty.setFocusable(false);
					tv_avail.setGravity(Gravity.RIGHT);
				}
				code=2;
				// An open section shows the drawable held in down, and a closed section shows the
				// one held in up.
				if(!sampCount)
				{
					sample_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,down,null);
				}else{
					sample_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,up,null);
				}

				// Folding an empty section shows "No Records Found". Otherwise it flips the
				// section's flag and redraws the list.
				sample_qty.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Log.e("samplelength",""+samps.length);
						if(samps.length == 0)
						{
							Toast.makeText(ProductSelectionChemist.this, "No Records Found",Toast.LENGTH_SHORT).show();
						}else {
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

			}else if(position==samps.length+1) {

				// The row just after the last sample is the Promotions header, built the same way
				// as the Samples header.
				if (!entryType.equalsIgnoreCase("mcr")) {
					if (b.getString("n_type").equalsIgnoreCase("1")) {
						sample_qty.setVisibility(View.GONE);
						tv_avail.setText("Bal Qty");
						sample_qty.setVisibility(View.VISIBLE);
						sample_qty.setBackground(null);
						sample_qty.setFocusable(false);
						tv_avail.setGravity(Gravity.RIGHT);
						sample_product.setText("Promotions");
					} else {
						sample_product.setText("Promotions");
						tv_avail.setVisibility(View.INVISIBLE);
						tv_avail.setText("");
						sample_qty.setVisibility(View.VISIBLE);
						sample_qty.setBackground(null);
						sample_qty.setFocusable(false);
						tv_avail.setGravity(Gravity.RIGHT);
					}
				} else {
					sample_product.setText("Promotions");
					tv_avail.setVisibility(View.INVISIBLE);
					tv_avail.setText("");
					sample_qty.setVisibility(View.VISIBLE);
					sample_qty.setBackground(null);
					sample_qty.setFocusable(false);
					tv_avail.setGravity(Gravity.RIGHT);
				}
				// Header rows set code as well, which is why the quantity handler below works out
				// code again before using it.
				code=3;
				if(!promotionCount)
				{
					sample_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,down,null);
				}else{
					sample_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,up,null);
				}

				sample_qty.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Log.e("Promotionslength",""+promo.length);
						if(promo.length == 0)
						{
							Toast.makeText(ProductSelectionChemist.this, "No Records Found",Toast.LENGTH_SHORT).show();
						}else {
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

			}else if(position==samps.length+promo.length+2){

				// The row just after the last promotion is the Gifts header. For example, with 2
				// samples and 1 promotion, the headers sit at positions 0, 3 and 5.
				if (!entryType.equalsIgnoreCase("mcr")) {
					if (b.getString("n_type").equalsIgnoreCase("1")) {
						sample_qty.setVisibility(View.GONE);
						tv_avail.setText("Bal Qty");
						sample_qty.setVisibility(View.VISIBLE);
						sample_qty.setBackground(null);
						sample_qty.setFocusable(false);
						tv_avail.setGravity(Gravity.RIGHT);
						sample_product.setText("Gifts");
					} else {
						sample_product.setText("Gifts");
						tv_avail.setVisibility(View.INVISIBLE);
						tv_avail.setText("");
						sample_qty.setVisibility(View.VISIBLE);
						sample_qty.setBackground(null);
						sample_qty.setFocusable(false);
						tv_avail.setGravity(Gravity.RIGHT);
					}
				}else {
					sample_product.setText("Gifts");
					tv_avail.setVisibility(View.INVISIBLE);
					tv_avail.setText("");
					sample_qty.setVisibility(View.VISIBLE);
					sample_qty.setBackground(null);
					sample_qty.setFocusable(false);
					tv_avail.setGravity(Gravity.RIGHT);
				}
				code=4;
				if(!giftCount)
				{
					sample_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,down,null);
				}else{
					sample_qty.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,up,null);
				}

				sample_qty.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Log.e("Giftslength",""+gift.length);
						if(gift.length == 0)
						{
							Toast.makeText(ProductSelectionChemist.this, "No Records Found",Toast.LENGTH_SHORT).show();
						}else {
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

			}else {

				// Item rows map to samples_code by subtracting the headers above them: 1 for
				// samples, 2 for promotions and 3 for gifts. With 2 samples and 1 promotion,
				// position 4 maps to index 2 and position 6 maps to index 3.
				if(position<=samps.length)
				{
					sample_product.setText(samples[position-1]);
					if (!b.getString("entryType").equalsIgnoreCase("mcr")) {
						if (b.getString("n_type").equalsIgnoreCase("1")) {
							// The balance shown is n_avail_qty minus all unsent quantities of this
							// code, including this visit's own row. For example, stock 10 with 4
							// unsent shows 6; a null sum counts as 0.
							List mListData = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE ='" + samples_code[position - 1] + "' " +
									"AND N_SEND_STATUS='not sent'");
							String sumQty = "";
							if (mListData.size() > 0) {
								if (((String[]) mListData.get(0))[0] == null) {
									sumQty = "0";
								} else {
									sumQty = ((String[]) mListData.get(0))[0];
								}
							} else {
								sumQty = "0";
							}
							int balQty = Integer.parseInt(samplesBal[position - 1]) - Integer.parseInt(sumQty);
							tv_avail.setGravity(Gravity.RIGHT);
							tv_avail.setText(String.valueOf(balQty));
						} else {
							tv_avail.setVisibility(View.GONE);
						}
					} else {
						tv_avail.setVisibility(View.GONE);
					}

					pos=position-1;
					// A closed section hides each item row completely: no padding, the view set to
					// GONE, and no list divider.
					if (sampCount ) {
						sample_product.setVisibility(View.GONE);
						sample_qty.setVisibility(View.GONE);
						tv_avail.setVisibility(View.GONE);
						lv_sample.setDivider(null);
						vi.setPadding(0, 0, 0, 0);
						vi.setVisibility(View.GONE);
					}
					else if(!sampCount)
					{
						sample_product.setVisibility(View.VISIBLE);
						sample_qty.setVisibility(View.VISIBLE);

						if (!b.getString("entryType").equalsIgnoreCase("mcr")) {
							if (b.getString("n_type").equalsIgnoreCase("1")) {
								tv_avail.setVisibility(View.VISIBLE);
							}else{
								tv_avail.setVisibility(View.INVISIBLE);
							}
						}else{
							tv_avail.setVisibility(View.INVISIBLE);
						}
						lv_sample.setDividerHeight(1);
						vi.setPadding(10, 10, 10, 0);
						vi.setVisibility(View.VISIBLE);
					}

				}else if(position<=samps.length+promo.length+1)
				{
					// Promotion rows use the same balance and folding logic, offset by two header
					// rows.
					sample_product.setText(samples[position - 2]);

					if (!b.getString("entryType").equalsIgnoreCase("mcr")) {
						if (b.getString("n_type").equalsIgnoreCase("1")) {
							List mListData = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE ='" + samples_code[position - 2] + "' " +
									"AND N_SEND_STATUS='not sent'");
							String sumQty = "";
							if (mListData.size() > 0) {
								if (((String[]) mListData.get(0))[0] == null) {
									sumQty = "0";
								} else {
									sumQty = ((String[]) mListData.get(0))[0];
								}
							} else {
								sumQty = "0";
							}
							int balQty = Integer.parseInt(samplesBal[position - 2]) - Integer.parseInt(sumQty);
							tv_avail.setGravity(Gravity.RIGHT);
							tv_avail.setText(String.valueOf(balQty));
						} else {
							tv_avail.setVisibility(View.GONE);
						}
					} else {
						tv_avail.setVisibility(View.GONE);
					}

					pos=position-2;
					if (promotionCount ) {
						sample_product.setVisibility(View.GONE);
						sample_qty.setVisibility(View.GONE);
						tv_avail.setVisibility(View.GONE);
						lv_sample.setDivider(null);
						vi.setPadding(0, 0, 0, 0);
						vi.setVisibility(View.GONE);
					}
					else if(!promotionCount )
					{
						sample_product.setVisibility(View.VISIBLE);
						sample_qty.setVisibility(View.VISIBLE);

						if (!b.getString("entryType").equalsIgnoreCase("mcr")) {
							if (b.getString("n_type").equalsIgnoreCase("1")) {
								tv_avail.setVisibility(View.VISIBLE);
							}else{
								tv_avail.setVisibility(View.INVISIBLE);
							}
						}else{
							tv_avail.setVisibility(View.INVISIBLE);
						}
						lv_sample.setDividerHeight(1);
						vi.setPadding(10, 10, 10, 0);
						vi.setVisibility(View.VISIBLE);
					}

				}else {
					// Gift rows use the same logic, offset by three header rows.
					sample_product.setText(samples[position - 3]);

					if (!b.getString("entryType").equalsIgnoreCase("mcr")) {
						if (b.getString("n_type").equalsIgnoreCase("1")) {
							List mListData = mDb.getData("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE ='" + samples_code[position - 3] + "' " +
									"AND N_SEND_STATUS='not sent'");
							String sumQty = "";
							if (mListData.size() > 0) {
								if (((String[]) mListData.get(0))[0] == null) {
									sumQty = "0";
								} else {
									sumQty = ((String[]) mListData.get(0))[0];
								}
							} else {
								sumQty = "0";
							}
							int balQty = Integer.parseInt(samplesBal[position - 3]) - Integer.parseInt(sumQty);
							tv_avail.setGravity(Gravity.RIGHT);
							tv_avail.setText(String.valueOf(balQty));
						} else {
							tv_avail.setVisibility(View.GONE);
						}
					} else {
						tv_avail.setVisibility(View.GONE);
					}

					pos=position-3;
					if (giftCount ) {
						sample_product.setVisibility(View.GONE);
						sample_qty.setVisibility(View.GONE);
						tv_avail.setVisibility(View.GONE);
						lv_sample.setDivider(null);
						vi.setPadding(0, 0, 0, 0);
						vi.setVisibility(View.GONE);
					}else if(!giftCount ){
						sample_product.setVisibility(View.VISIBLE);
						sample_qty.setVisibility(View.VISIBLE);

						if (!b.getString("entryType").equalsIgnoreCase("mcr")) {
							if (b.getString("n_type").equalsIgnoreCase("1")) {
								tv_avail.setVisibility(View.VISIBLE);
							}else{
								tv_avail.setVisibility(View.INVISIBLE);
							}
						}else{
							tv_avail.setVisibility(View.INVISIBLE);
						}
						lv_sample.setDividerHeight(1);
						vi.setPadding(10, 10, 10, 0);
						vi.setVisibility(View.VISIBLE);

					}

				}

				// Show the quantity already saved for this item
				try{

					// Shows this visit's stored quantity for the item before the text listener is
					// attached, so filling the box does not trigger a save. Any lookup failure
					// leaves the box empty.
					if (position <= samps.length) {
						String qty = mDb.rawQuery("SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = '" + b.getString("rowid") + "' and " +
								"c_smple_code = '" + samples_code[position-1] + "' and n_type = '" + b.getString("n_type") + "'", "column")[0];
						sample_qty.setText(qty);
					} else if (position <= samps.length + promo.length + 1) {
						String qty = mDb.rawQuery("SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = '" + b.getString("rowid") + "' and " +
								"c_smple_code = '" + samples_code[position-2] + "' and n_type = '" + b.getString("n_type") + "'", "column")[0];
						sample_qty.setText(qty);
					} else {
						String qty = mDb.rawQuery("SELECT IFNULL(C_QTY, 0) column FROM ELEARN_DCR_VISIT WHERE n_dwr_no = '" + b.getString("rowid") + "' and " +
								"c_smple_code = '" + samples_code[position-3] + "' and n_type = '" + b.getString("n_type") + "'", "column")[0];
						sample_qty.setText(qty);
					}

				}catch (Exception e){

				}

				// Lets digits through on key down, and lets back, enter and delete through always.
				// Every other key event is consumed; soft keyboards often insert text without key
				// events, so this mostly governs hardware keys.
				sample_qty.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (   event.getAction()==KeyEvent.ACTION_DOWN &&  ((keyCode == KeyEvent.KEYCODE_0)||(keyCode == KeyEvent.KEYCODE_1)||(keyCode == KeyEvent.KEYCODE_2)||(keyCode == KeyEvent.KEYCODE_3)
								||(keyCode == KeyEvent.KEYCODE_4)||(keyCode == KeyEvent.KEYCODE_5)||(keyCode == KeyEvent.KEYCODE_6)||(keyCode == KeyEvent.KEYCODE_7)||(keyCode == KeyEvent.KEYCODE_8)||(keyCode == KeyEvent.KEYCODE_9))) {
							return false;
						}else if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DEL){
							return false;
						}
						return true;
					}
				});

				// Saves the quantity 700 ms after the last change. Each edit cancels the pending
				// Timer and schedules a new one, and the work runs on the UI thread because it
				// touches views and the shared fields.
				sample_qty.addTextChangedListener(new TextWatcher() {

					final long DELAY = 700;
					Timer timer = new Timer();

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(final Editable s) {
						timer.cancel();
						timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								runOnUiThread( new Runnable() {
									@Override
									public void run() {

										// Works out the section from the position: 2 for samples,
										// 3 for promotions and 4 for gifts. With 2 samples and 1
										// promotion, position 4 gives 3 and position 6 gives 4.
										if( position > 0 && position <= samps.length )
										{
											code=2;
										}else if(position>samps.length+1 && position<=samps.length+promo.length+1)
										{
											code=3;
										}else if(position>samps.length+promo.length+2)
										{
											code=4;
										}else{
											code=5;
										}

										dataa = mDb.getData("select SampleMan from Elearn_product_sample_gift_mandatory");
										dataa1 = mDb.getData("select GiftMan from Elearn_product_sample_gift_mandatory");

										// Typing a sample quantity unticks the no-sample box, and
										// typing a gift quantity unticks the no-gift box. Both
										// unticks fire their listeners, which reset the stored
										// column.
										String tempCode;
										if (position <= samps.length) {
											tempCode = samples_code[position-1];
											chk_nosample.setChecked(false);
										} else if (position <= samps.length + promo.length+1) {
											tempCode = samples_code[position-2];
										} else {
											tempCode = samples_code[position-3];
											chk_nogift.setChecked(false);
										}

										// For non-MCR doctor visits the typed text is stored as
										// n_enter_qty on the Elearn_samples row for this fscode
										// and item. This runs before the zero and empty checks
										// below.
										if(code==2 && ! b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1"))
										{
											Log.e("ENTERSAMPQTY",sample_qty.getText().toString()+"***");
											mDb.updateDataWithClause("Elearn_samples",new String[]{"n_enter_qty"},
													new String[]{sample_qty.getText().toString()},
													"c_fscode = '"+pref.getString("fscode", "n.a")+"' and c_item_code = '"+tempCode+"'");
										}
										if(code==4 && ! b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1"))
										{
											mDb.updateDataWithClause("Elearn_samples",new String[]{"n_enter_qty"},
													new String[]{sample_qty.getText().toString()},
													"c_fscode = '"+pref.getString("fscode", "n.a")+"' and c_item_code = '"+tempCode+"'");
										}
										if(code==3 && ! b.getString("entryType").equalsIgnoreCase("mcr") && b.getString("n_type").equalsIgnoreCase("1"))
										{
											mDb.updateDataWithClause("Elearn_samples",new String[]{"n_enter_qty"},
													new String[]{sample_qty.getText().toString()},
													"c_fscode = '"+pref.getString("fscode", "n.a")+"' and c_item_code = '"+tempCode+"'");
										}

										// A quantity of "0" shows an alert, and OK clears the box.
										// Clearing it starts this handler again with empty text,
										// which removes the item through insertDelData.
										if( sample_qty.getText().toString().equalsIgnoreCase("0") )
										{
											CustomAlert mCustomAlert=new CustomAlert(ProductSelectionChemist.this);
											mCustomAlert.singleChoiceAlert("Message", "Qty can not be zero", false);
											mCustomAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
												@Override
												public void onOkClickListener() {
													sample_qty.setText("");
												}

												@Override
												public void onCancelClickListener() {

												}
											});

										}
										else if(sample_qty.getText().toString().length()>0)
										{
											// Any non-empty, non-zero text is saved. Typing a
											// sample or gift quantity here also unticks the
											// matching no-sample or no-gift box.
											String samplCode;
											if (position <= samps.length) {
												samplCode = samples_code[position-1];
												chk_nosample.setChecked(false);
											} else if (position <= samps.length + promo.length+1) {
												samplCode = samples_code[position-2];
											} else {
												samplCode = samples_code[position-3];
												chk_nogift.setChecked(false);
											}
											int balQty=0;

											// The stock check runs only when N_Dcr_Bal_Qty is "1"
											// for a non-MCR doctor visit. When it fails, the alert
											// does not stop the write below; pressing OK clears
											// the box, and the cleared text removes the row.
											String values[]= mDb.getData("SELECT N_Dcr_Bal_Qty FROM ELEARN_USERINFO").get(0);
											String balFlag = values[0];

											if (!b.getString("entryType").equalsIgnoreCase("mcr") && balFlag.equalsIgnoreCase("1") && b.getString("n_type").equalsIgnoreCase("1")) {
												if (code == 2) {
													// The unsent sum leaves out this visit's own saved
													// row for the code, which the entry replaces. For
													// example, with stock 10, 4 unsent on other visits
													// and an entry of 7, the balance is 6, and 6 < 7
													// raises the alert.
													List mListData = MyApplication.query("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE ='" + samples_code[position-1] + "' " +
															"AND N_SEND_STATUS='not sent' AND NOT (N_DWR_NO = ? AND N_TYPE = ?)", b.getString("rowid"), b.getString("n_type"));
													String sumQty = "";
													if (mListData.size() > 0) {
														if (((String[]) mListData.get(0))[0] == null) {
															sumQty = "0";
														} else {
															sumQty = ((String[]) mListData.get(0))[0];
														}
													} else {
														sumQty = "0";
													}
													balQty = Integer.parseInt(samplesBal[position-1]) - Integer.parseInt(sumQty);
													int currentEntrQty = Integer.parseInt(sample_qty.getText().toString());
													Log.e("balQty< qtyEnter", balQty + "<" + currentEntrQty);

													if (balQty < currentEntrQty) {

														CustomAlert mCustomAlert=new CustomAlert(ProductSelectionChemist.this);
														mCustomAlert.singleChoiceAlert("Message", "No available stock for this item.", false);
														mCustomAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
															@Override
															public void onOkClickListener() {
																sample_qty.setText("");
															}

															@Override
															public void onCancelClickListener() {

															}
														});
													}
												} else if (code == 3) {
													List mListData = MyApplication.query("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE ='" + samples_code[position-2] + "' " +
															"AND N_SEND_STATUS='not sent' AND NOT (N_DWR_NO = ? AND N_TYPE = ?)", b.getString("rowid"), b.getString("n_type"));
													String sumQty = "";
													if (mListData.size() > 0) {
														if (((String[]) mListData.get(0))[0] == null) {
															sumQty = "0";
														} else {
															sumQty = ((String[]) mListData.get(0))[0];
														}
													} else {
														sumQty = "0";
													}

													// Promotions and gifts use the same stock test as
													// samples, with the unsent sum again leaving out
													// this visit's own row.
													if ((Integer.parseInt(samplesBal[position-2]) - Integer.parseInt(sumQty)) < Integer.parseInt(sample_qty.getText().toString())) {
														CustomAlert mCustomAlert=new CustomAlert(ProductSelectionChemist.this);
														mCustomAlert.singleChoiceAlert("Message", "No available stock for this item.", false);
														mCustomAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
															@Override
															public void onOkClickListener() {
																sample_qty.setText("");
															}

															@Override
															public void onCancelClickListener() {

															}
														});
													}
												} else if (code == 4) {
													List mListData = MyApplication.query("SELECT SUM(C_QTY) FROM ELEARN_DCR_VISIT WHERE C_SMPLE_CODE ='" + samples_code[position-3] + "' " +
															"AND N_SEND_STATUS='not sent' AND NOT (N_DWR_NO = ? AND N_TYPE = ?)", b.getString("rowid"), b.getString("n_type"));
													String sumQty = "";
													if (mListData.size() > 0) {
														if (((String[]) mListData.get(0))[0] == null) {
															sumQty = "0";
														} else {
															sumQty = ((String[]) mListData.get(0))[0];
														}
													} else {
														sumQty = "0";
													}
													if ((Integer.parseInt(samplesBal[position-3]) - Integer.parseInt(sumQty)) < Integer.parseInt(sample_qty.getText().toString())) {
														CustomAlert mCustomAlert=new CustomAlert(ProductSelectionChemist.this);
														mCustomAlert.singleChoiceAlert("Message", "No available stock for this item.", false);
														mCustomAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
															@Override
															public void onOkClickListener() {
																sample_qty.setText("");
															}

															@Override
															public void onCancelClickListener() {

															}
														});
													}
												}
											}
											// Updates this visit's row for the code, or inserts
											// one when no row was updated. The insert carries the
											// section code as n_product_type ("2", "3" or "4")
											// with status "not sent" and the report date.
											if(mDb.updateDataWithClause("Elearn_Dcr_visit",new String[]{"c_qty","b_flag"},
													new String[]{sample_qty.getText().toString(),"false"},
													"n_dwr_no = '"+b.getString("rowid")+"' and c_smple_code = '"+samplCode+"' and n_type = '"+b.getString("n_type")+"'")<=0)
											{

												if(code==2) {
													mDb.insertData(8, new String[]{"n_dwr_no", "c_smple_code", "c_qty", "n_type", "d_date", "b_flag", "n_send_status","n_product_type"},
															new String[]{b.getString("rowid"), samplCode, sample_qty.getText().toString(), b.getString("n_type"), b.getString("_repdate"), "false", "not sent","2"}, "Elearn_Dcr_visit");
												}
												if(code==4) {
													mDb.insertData(8, new String[]{"n_dwr_no", "c_smple_code", "c_qty", "n_type", "d_date", "b_flag", "n_send_status","n_product_type"},
															new String[]{b.getString("rowid"), samplCode, sample_qty.getText().toString(), b.getString("n_type"), b.getString("_repdate"), "false", "not sent","4"}, "Elearn_Dcr_visit");
												}if(code==3) {
													mDb.insertData(8, new String[]{"n_dwr_no", "c_smple_code", "c_qty", "n_type", "d_date", "b_flag", "n_send_status","n_product_type"},
															new String[]{b.getString("rowid"), samplCode, sample_qty.getText().toString(), b.getString("n_type"), b.getString("_repdate"), "false", "not sent","3"}, "Elearn_Dcr_visit");
												}

											}
											// Removes any earlier deletion log for this code,
											// since the item is now present again.
											mDb.deleteData("Elearn_del_do_data","n_dwr_no = '"+b.getString("rowid")+"' and c_smple_code = '"+samplCode+"' and n_type = "+b.getString("n_type"));

										}else{

											// Empty text removes the item for this visit.
											// insertDelData logs the removal first when the row
											// was already sent or modified, and any failure there
											// is caught and printed.
											String tempCode1="";
											if (position <= samps.length) {
												tempCode1 = samples_code[position-1];
											} else if (position <= samps.length + promo.length+1) {
												tempCode1 = samples_code[position-2];
											} else {
												tempCode1 = samples_code[position-3];
											}

											try {
												insertDelData("", tempCode1);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
								});
							}
						}, DELAY);
					}
				});
			}

			return vi;
		}

			/**
			 * getItem returns null and getItemId returns the position; the adapter's callers use
			 * positions only.
			 */
			@Override
			public Object getItem(int i)
			{
				return null;
			}

			@Override
			public long getItemId(int i)
			{
				return i;
			}
    }

		// Doubles single quotes for values placed inside hand-quoted SQL literals, without adding
		// quotes. For example A'B becomes A''B, and null becomes the text null.
		private static String sqlText(String value) {
			return String.valueOf(value).replace("'", "''");
		}

		public class Product extends BaseAdapter {

			/**
			 * Adapter for the product list. Each row shows a name, a detail tick, a prescription
			 * icon and an edit button, and ticking writes straight to Elearn_Dcr_visit.
			 */
			LayoutInflater inflator;
			Context mContext;
			
			/**
			 * Builds the product arrays for the search filter from ELEARN_DCR_MASTER. MCR entries
			 * with fstype not "1" search both the user's fscode and the first worked-with code;
			 * other entries search the user's fscode only.
			 */
			public Product(Context mContext,String filter) {
				super();

				this.mContext = mContext;
				inflator = getLayoutInflater();
				
				Log.e("Product", "Product()");

				// Escape quotes so the search text stays inside the LIKE literal
				filter = String.valueOf(filter).replace("'", "''");
				String fscode = sqlText(pref.getString("fscode", "n.a"));
				String doctor = sqlText(b.getString("doctor"));
				String date = sqlText(repdate);

					if(!pref.getString("fstype", "1").equalsIgnoreCase("1")&& b.getString("entryType").equalsIgnoreCase("mcr")) {
						// N_CORE_PRODUCT_FLAG "1" lists only the "A" products mapped to this
						// doctor in the date range, sorted by priority and then name.
						String core_flag=mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo").get(0)[0].toString();
						if(core_flag.equalsIgnoreCase("1")) {
							String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('"
									+ fscode + "', '"+sqlText(dcr_workwith.get(0)[0])+"') AND C_DOC_CODE = '"+doctor+"' and '"+date+"' BETWEEN d_from_date AND d_to_date and C_NAME like '%"+filter+"%' ORDER BY FLAG, N_PRIORITY, C_NAME ";

							products = mDb.rawQuery_(sql, "C_NAME");
							products_code = mDb.rawQuery_(sql, "C_CODE");
							flag = mDb.rawQuery_(sql, "FLAG");
						}
						else {
							String workWith = sqlText(dcr_workwith.get(0)[0]);
							Log.e("ROVIN",mDb.getData("SELECT N_TYPE FROM Elearn_WorkWith WHERE C_CODE IN ('"+ fscode+ "','"+workWith+"')").size()+"");
							
							// Without the core flag, a UNION adds every other product of the same
							// field codes as "B" with priority "0". Products already mapped to
							// this doctor are left out of the "B" part, so each appears once, and
							// ordering by FLAG puts every "A" row before any "B" row.
							String sql="SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('"+ fscode+ "', '"+workWith+"') AND C_DOC_CODE = '"+doctor+"' and '"+date+"' BETWEEN d_from_date AND d_to_date and C_NAME like '%"+filter+"%' UNION SELECT DISTINCT C_CODE, C_NAME, 'B' FLAG, '0' N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE  IN ('"+ fscode + "', '"+workWith+"') "
									+ "AND C_CODE NOT IN  (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE IN ('"+ fscode+ "', '"+workWith+"') AND C_DOC_CODE = '"+doctor+"' and '"+date+"' BETWEEN d_from_date AND d_to_date) and C_NAME like '%"+filter+"%' ORDER BY FLAG, N_PRIORITY, C_NAME";
							Log.e("ProductSelectionSQL","-"+sql);
									products = mDb.rawQuery_(sql, "C_NAME");
									products_code = mDb.rawQuery_(sql, "C_CODE");
									flag = mDb.rawQuery_(sql, "FLAG");
						}
				}
					else {
						
					String core_flag=mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo").get(0)[0].toString();
					if(core_flag.equalsIgnoreCase("1")) {
						Log.e("con11111111111111","hereeeeeeeeee");
						String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
								+ fscode + "' AND C_DOC_CODE = '"+doctor+"' and '"+date+"' BETWEEN d_from_date AND d_to_date and C_NAME like '%"+filter+"%' ORDER BY FLAG, N_PRIORITY, C_NAME ";
						Log.i("SQL",""+sql);
						products = mDb.rawQuery_(sql, "C_NAME");
						products_code = mDb.rawQuery_(sql, "C_CODE");
						flag = mDb.rawQuery_(sql, "FLAG");
						Log.i("SQL2",""+products.length);
					}
					else {String sql = "SELECT DISTINCT C_CODE, C_NAME, 'A' FLAG, N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
								+ fscode + "' AND C_DOC_CODE = '"+doctor+"' and '"+date+"' BETWEEN d_from_date AND d_to_date and C_NAME like '%"+filter+"%'"
								+ " UNION SELECT DISTINCT C_CODE, C_NAME, 'B' FLAG, '0' N_PRIORITY FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
								+ fscode + "' AND C_CODE NOT IN  "
								+ "(SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '"
								+ fscode + "' AND C_DOC_CODE = '"+doctor+"' and '"+date+"' BETWEEN d_from_date AND d_to_date) and C_NAME like '%"+filter+"%' ORDER BY FLAG, N_PRIORITY, C_NAME";

						products = mDb.rawQuery_(sql, "C_NAME");
						products_code = mDb.rawQuery_(sql, "C_CODE");
						flag = mDb.rawQuery_(sql, "FLAG");
						
						Log.e("COREMRCHECK",sql);}
				
					}
				
				// Every row starts unticked in pro_state.
				pro_state = new boolean[products_code.length];
				for (int i = 0; i < products_code.length; i++) {
					pro_state[i] = false;
				}
			}

			@Override
			public int getCount() {
				// The row count follows products_code, which holds one entry per query row.
				return products_code.length;
			}

			@Override
			public Object getItem(int i) {
				return null;
			}

			@Override
			public long getItemId(int i) {
				return 0;
			}

			/**
			 * Each call inflates a new row. The row fields imbEdit and imb_pres to imb_none are
			 * reassigned on every call, so they always point at the most recently drawn row.
			 */
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {

				View grid = inflator.inflate(R.layout.lvproduct_mob, null);
			
				imbEdit = (ImageButton) grid.findViewById(R.id.imbEdit);
				final CheckBox chk = (CheckBox) grid.findViewById(R.id.chk);
				TextView tvChecked = (TextView) grid.findViewById(R.id.tvChecked);
				
				imb_pres=(ImageButton) grid.findViewById(R.id.imb_pres);
				imb_nonpres=(ImageButton) grid.findViewById(R.id.imb_nonpres);
				imb_convert=(ImageButton) grid.findViewById(R.id.imb_convert);
				imb_other=(ImageButton) grid.findViewById(R.id.imb_others);
				imb_none=(ImageButton) grid.findViewById(R.id.imb_none);

				final TextView etdetail=(TextView)grid.findViewById(R.id.etdetail);

				tvChecked.setText(products[position]);
				// The pro_state block sets the row's look first. The visitCount block below sets
				// it again for every row, so stored visit rows decide what is shown.
				if (pro_state[position]) {
					chk.setChecked(true);
					chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
					etdetail.setBackgroundResource(R.drawable.textdoc1);
					etdetail.setText("DETAILED");
					etdetail.setTextColor(getResources().getColor(R.color.background));
				}
				else {
					chk.setChecked(false);
					chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
					etdetail.setBackgroundResource(R.drawable.textdoc);
					etdetail.setText("DETAIL");
					etdetail.setTextColor(getResources().getColor(R.color.alert_header));
				}
			
				// Counts this visit's rows for the product and n_type. A failed lookup leaves 0,
				// which shows the row unticked.
				int visitCount = 0;
				try {
					visitCount = mDb.getUserData("Elearn_Dcr_visit", "c_pdt_code",
							"n_dwr_no = '" + sqlText(b.getString("rowid")) + "'"
									+ "AND n_type = '" + sqlText(b.getString("n_type")) + "'"
									+ " AND c_pdt_code = '" + sqlText(products_code[position]) + "'",
							"_id").length;

				} catch (Exception e) {
				}

				if (flag[position].equalsIgnoreCase("A")) {
					Log.e("coreclor","inin");
					tvChecked.setBackgroundColor(Color.parseColor("#E3E3E3"));
				}
				// Both ticks and the DETAILED label are set before the checkbox listener is
				// attached, so drawing a row never inserts or deletes visit rows.
				if (visitCount > 0) {
					chk.setChecked(true);
					chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
					etdetail.setBackgroundResource(R.drawable.textdoc1);
					etdetail.setText("DETAILED");
					etdetail.setTextColor(getResources().getColor(R.color.background));
				}
				else {
					chk.setChecked(false);
					chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
					etdetail.setBackgroundResource(R.drawable.textdoc);
					etdetail.setText("DETAIL");
					etdetail.setTextColor(getResources().getColor(R.color.alert_header));
				}

				// Prescription status of the product for this doctor, "0" when none is found
				String n_type = "0";
				// A failed lookup or an empty result keeps "0", which shows the none icon.
				try {
					String[] pres = mDb.getUserData("Elearn_doc_prescribe", "c_pref_code",
							"c_doc_code = '" + sqlText(b.getString("doctor")) + "'"
									+ " and c_itemcode = '" + sqlText(products_code[position]) + "'",
							"_id");
					n_type = pres[0];
				} catch (Exception e) {
				}
				
				// Exactly one of the five icons is visible: codes "1" to "4" pick pres, nonpres,
				// convert or others, and any other value picks none.
				if (n_type.equalsIgnoreCase("1")) {
					imb_pres.setVisibility(View.VISIBLE);
					imb_nonpres.setVisibility(View.INVISIBLE);
					imb_convert.setVisibility(View.INVISIBLE);
					imb_other.setVisibility(View.INVISIBLE);
					imb_none.setVisibility(View.INVISIBLE);
				}
				else if(n_type.equalsIgnoreCase("2")) {
					imb_pres.setVisibility(View.INVISIBLE);
					imb_nonpres.setVisibility(View.VISIBLE);
					imb_convert.setVisibility(View.INVISIBLE);
					imb_other.setVisibility(View.INVISIBLE);
					imb_none.setVisibility(View.INVISIBLE);
				}
				else if(n_type.equalsIgnoreCase("3")) {
					imb_pres.setVisibility(View.INVISIBLE);
					imb_nonpres.setVisibility(View.INVISIBLE);
					imb_convert.setVisibility(View.VISIBLE);
					imb_other.setVisibility(View.INVISIBLE);
					imb_none.setVisibility(View.INVISIBLE);
				}
				else if(n_type.equalsIgnoreCase("4")) {
					imb_pres.setVisibility(View.INVISIBLE);
					imb_nonpres.setVisibility(View.INVISIBLE);
					imb_convert.setVisibility(View.INVISIBLE);
					imb_other.setVisibility(View.VISIBLE);
					imb_none.setVisibility(View.INVISIBLE);
				}
				else  {
					imb_pres.setVisibility(View.INVISIBLE);
					imb_nonpres.setVisibility(View.INVISIBLE);
					imb_convert.setVisibility(View.INVISIBLE);
					imb_other.setVisibility(View.INVISIBLE);
					imb_none.setVisibility(View.VISIBLE);
				}
				
				// Tapping DETAIL ticks the box and tapping DETAILED unticks it. Either change
				// fires the checkbox listener, which writes or removes the visit row.
				etdetail.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(etdetail.getText().toString().equalsIgnoreCase("DETAIL")) {
							chk.setChecked(true);
							chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_tick));
							etdetail.setBackgroundResource(R.drawable.textdoc1);
							etdetail.setText("DETAILED");
							etdetail.setTextColor(getResources().getColor(R.color.background));
						}
					
						else {
							chk.setChecked(false);
							chk.setButtonDrawable(getResources().getDrawable(R.drawable.chk_empty));
							etdetail.setBackgroundResource(R.drawable.textdoc);
							etdetail.setText("DETAIL");
							etdetail.setTextColor(getResources().getColor(R.color.alert_header));
						}
					}
				});

				// Ticking inserts a product row (n_product_type "1") and clears its deletion log.
				// Unticking calls insertDelData, which logs the removal when needed and deletes
				// the product's visit, slide, dwr and note rows.
				chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button, boolean isChecked) {
						if (isChecked) {
							pro_state[position] = true;
							// Record the product visit on check
							mDb.insertData(7,
									new String[] { "n_dwr_no", "c_pdt_code", "n_type",
											"d_date", "b_flag", "n_send_status",
											"n_product_type" },
									new String[] { b.getString("rowid"),
											products_code[position],
											b.getString("n_type"),
											b.getString("_repdate"), "false",
											"not sent", "1" }, "Elearn_Dcr_visit");
							// Removes any earlier deletion log for this product, since it is on
							// the visit again.
							mDb.deleteData("Elearn_del_do_data",
									"n_dwr_no = '" + sqlText(b.getString("rowid")) + "' and "
											+ "c_pdt_code = '" + sqlText(products_code[position])
											+ "' and "
											+ "n_type = '"+ sqlText(b.getString("n_type")) + "'");
						} else {
							pro_state[position] = false;
							// Mark the product as removed on uncheck
							insertDelData(products_code[position], "");
						}
					}
				});

				// Every icon and the edit button share one listener that switches on the view id,
				// so it does not depend on the reassigned row fields.
				View.OnClickListener Imb_Edit = new View.OnClickListener() {

					@Override
					public void onClick(View button) {
						switch (button.getId()) {
						case R.id.imbEdit:
						case R.id.imb_convert:
						case R.id.imb_none:
						case R.id.imb_nonpres:
						case R.id.imb_others:
						case R.id.imb_pres:
							// Only n_type "1" or "2" opens DoctorRoleDialog, with request code 5.
							// On return, onActivityResult redraws the list, and getView reads the
							// new prescription code.
							if(b.getString("n_type").equalsIgnoreCase("1") || b.getString("n_type").equalsIgnoreCase("2")) {
								Intent ite = new Intent(ProductSelectionChemist.this, DoctorRoleDialog.class);
								ite.putExtra("doc_code", b.getString("doctor"));
								ite.putExtra("item_code", products_code[position]);
								ite.putExtra("dcr_no", b.getString("dcr_no"));	
								ite.putExtra("n_type", b.getString("n_type"));
								startActivityForResult(ite, 5);
							}
							break;
						default:
							break;
						}

					}
				};

				// MCR entries with fstype not "1" disable the prescription icons and hide the edit
				// button. In every other case all six buttons open the dialog.
				if (!pref.getString("fstype", "1").equalsIgnoreCase("1")&& b.getString("entryType").equalsIgnoreCase("mcr")) {
					
					imb_pres.setEnabled(false);
					imb_nonpres.setEnabled(false);
					imb_convert.setEnabled(false);
					imb_other.setEnabled(false);
					imb_none.setEnabled(false);
					imbEdit.setVisibility(View.GONE);
				}
				else {
					imb_pres.setOnClickListener(Imb_Edit);
					imb_nonpres.setOnClickListener(Imb_Edit);
					imb_convert.setOnClickListener(Imb_Edit);
					imb_other.setOnClickListener(Imb_Edit);
					imb_none.setOnClickListener(Imb_Edit);
					imbEdit.setOnClickListener(Imb_Edit);

				}
					
				return grid;
			}
		}

}
