package com.caldevex.sfa;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

@SuppressLint({ "InflateParams", "ViewHolder" })
public class ProductSelectionChik extends NavigationAct {
	private TextView txt_doc, txt_code, txt_clinicNote, tvProductPob;
	TextView evening, morning;
	private EditText et_search, et_pob, et_search2, et_note;
	TextView tvGogreenHead, drworkedwith, txtProductSelector,
			txtSampleSelector;
	LinearLayout searchllyt, searchllyt2, tvClinic, llytClinic, llytPob, lytcheack,
			llytPobHead, llytEdetailing, tv1, lLytproductTab, lLytHeadBar;
	ListView lv_product, lv_sample, lv_docwise_workwith;
	TextView tvBulkPob;
	ImageButton imbCamera;
	ImageView ivMenuIcon;
	Button btn_save;
	FrameLayout fm;
	private Sample sample;
	private Product pdt;
	private WorkWith workWith;
	Bundle b;
	String dcr_no, subarea, repdate, nosample = "0", nogift = "0", entrytime = "0";
	String[] doc_other_data;
	Boolean flag1 = true;

	Bundle bundle;
	LinearLayout lyt_nodata;
	Boolean clicked = true;
	CheckBox chk_nosample, chk_nogift;
	String time;
	View viewPob, viewClinic, viewWorkedWithSelector;
	SharedPreferences pref;
	boolean click = false;
	boolean workwith_flag = false;
	private List<String[]> work_codelist = new ArrayList<>();
	LocalDatabase mDb = MyApplication.mDb;
	List<String[]> dataa = new ArrayList<>();
	List<String[]> dataa1 = new ArrayList<>();
	List<String[]> Nosaple_gift = new ArrayList<>();
	List<String[]> otehermandatory = new ArrayList<>();
	List<String[]> giftflag = new ArrayList<>();
	List<String[]> productflag = new ArrayList<>();
	List<String[]> sampleflag = new ArrayList<>();
	List<String[]> productmandatoryflag = new ArrayList<>();
	List<String[]> samplemandatoryflag = new ArrayList<>();
	List<String[]> giftmandatoryflag = new ArrayList<>();
	List<String[]> productflagmcr = new ArrayList<>();
	List<String[]> sampleflagmcr = new ArrayList<>();
	List<String[]> giftflagmcr = new ArrayList<>();
	List<String[]> dcr_other_mandatoryflag = new ArrayList<>();
	List<String> selectedworkedwith = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "ProductSelectionChikk");
		pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
		String devicetype = pref.getString("devType", "tab");
		if(devicetype.equalsIgnoreCase("tab")){
			getLayoutInflater().inflate(R.layout.productselection_tab, frameLayout);
		}else{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.lyt_docdet, frameLayout);
		}

		MultipleLoginLogoutCheck mCheck=new MultipleLoginLogoutCheck(ProductSelectionChik.this);
		mCheck.getLoginStatus();

		dataa = mDb.getData("select SampleMan from Elearn_product_sample_gift_mandatory");
		dataa1 = mDb.getData("select GiftMan from Elearn_product_sample_gift_mandatory");
		bundle = getIntent().getExtras();
		tv1 = (LinearLayout) findViewById(R.id.txt_docwise);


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
		viewWorkedWithSelector.setVisibility(View.INVISIBLE);

		lytcheack = (LinearLayout) findViewById(R.id.lytcheack);
		lytcheack.setVisibility(View.GONE);

		drworkedwith = (TextView)findViewById(R.id.drworkedwith);
		if(devicetype.equalsIgnoreCase("tab")){
			llytEdetailing = (LinearLayout) findViewById(R.id.llytEdetailing);
		}

		setResult(1);
		Calendar mCalendar = Calendar.getInstance();
		int min = mCalendar.get(Calendar.MINUTE);
		String minute = null;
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
				if (morning.getText().toString().equalsIgnoreCase("E")) {
					entrytime = "1";
				}

			}
		});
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
				if (evening.getText().toString().equalsIgnoreCase("M")) {
					entrytime = "0";
				}
			}
		});

		if(b.getString("n_type").equalsIgnoreCase("1")){
			Nosaple_gift = mDb.getData("select nosample,nogift,n_visit_time from Elearn_Dcr_Doctor where  _id='" + b.getString("rowid") + "'");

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

		if(pref.getString("n_camera","0").equalsIgnoreCase("1")){
			imbCamera.setVisibility(View.VISIBLE);
		}else{
			imbCamera.setVisibility(View.GONE);
		}

		final ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				work_codelist.clear();
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});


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

		String field = "c_place_of_work";
		String where = "n_dwr_no = " + dcr_no;
		subarea = mDb.getUserData("Elearn_Dcr", field, where, "_id")[0];

		field = "d_rep_date";
		where = "n_dwr_no = " + dcr_no;
		repdate = mDb.getUserData("Elearn_Dcr", field, where, "_id")[0];

		et_note.setText(doc_other_data[1]);
		lv_product = (ListView) findViewById(R.id.lv_product);
		lv_sample = (ListView) findViewById(R.id.lv_sample);
		lv_docwise_workwith = (ListView) findViewById(R.id.lv_docwise_workwith);
		btn_save = (Button) findViewById(R.id.btn_save);
		workWith = new WorkWith(ProductSelectionChik.this);
		pdt = new Product(ProductSelectionChik.this, "");
		sample = new Sample(ProductSelectionChik.this, "");
		lv_product.setAdapter(pdt);

		ivMenuIcon.setVisibility(View.GONE);

		searchllyt.setVisibility(View.VISIBLE);
		lv_sample.setAdapter(sample);
		lv_docwise_workwith.setAdapter(workWith);


		if(pref.getString("n_company_status","1").equalsIgnoreCase("0")){
			txt_clinicNote.setText("Note");
			lv_docwise_workwith.setVisibility(View.GONE);
			tv1.setVisibility(View.GONE);
			viewWorkedWithSelector.setVisibility(View.GONE);
			fm.setVisibility(View.GONE);

		}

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

				if(b.getString("entryType").equalsIgnoreCase("dcr"))
				{
					if (!b.getString("n_type").equalsIgnoreCase("1")) { // OTHERS
						Log.e("haaaflag","11");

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
								mDb.updateAnyData("Elearn_Dcr_other",
										new String[] { "c_item_note", "n_pob", "c_time","nosample" ,"nogift"},
										new String[] { et_note.getText().toString().trim().replace("'", "''"), et_pob.getText().toString(), "",nosample,nogift },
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
						else if (((String[]) mDb.getUserData("select NoteMan from Elearn_product_sample_gift_mandatory").get(0))[0].equalsIgnoreCase("1") && flag1 &&
								et_note.getText().toString().equalsIgnoreCase("")) {
							isEmpty("Doctor Note is Mandatory... Do you want to Continue Without saving?","7");
						} else {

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

						sampleflagmcr = mDb.getData("select n_samplemanMCR from Elearn_product_sample_gift_mandatory_mcr");
						productflagmcr = mDb.getData("select n_productmanMCR from Elearn_product_sample_gift_mandatory_mcr");
						giftflagmcr = mDb.getData("select n_giftmanMCR from Elearn_product_sample_gift_mandatory_mcr");

						String t1 = "0", t2 = "0", t3 = "0";
						if (sampleflagmcr.size() > 0) {
							t1 = sampleflagmcr.get(0)[0]; // sample
						}
						if (productflagmcr.size() > 0) {
							t2 = productflagmcr.get(0)[0]; // product
						}
						if (giftflagmcr.size() > 0) {
							t3 = giftflagmcr.get(0)[0]; // gift
						}

						if (chk_nosample.isChecked()) {
							t1 = "2";
							nosample="1";
						}

						if (chk_nogift.isChecked()) {
							t3 = "2";
							nogift="1";
						}

						if (t2.equalsIgnoreCase("1") && productCount.equalsIgnoreCase("0") && flag1) {
							isEmpty("Product Selection is mandatory.Do you want to continue without saving?","1");
						} else if (t1.equalsIgnoreCase("1") && sampleCount.equalsIgnoreCase("0") && flag1) {
							isEmpty("Sample Selection is mandatory.Do you want to continue without saving?","2");
						} else if (t3.equalsIgnoreCase("1") && giftCount.equalsIgnoreCase("0") && flag1) {
							isEmpty("Gift Selection is mandatory.Do you want to continue without saving?","3");
						} else {

							if (b.getString("n_type").equalsIgnoreCase("1")) {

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
						tvGogreenHead.setTextSize(16);
						tvGogreenHead.setText("IN CLINIC DISCUSSION");
					}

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
						tvGogreenHead.setTextSize(16);
						tvGogreenHead.setText("POB");
					}

					if(!click){
						click=false;
					}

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
						if(!b.getString("n_type").equalsIgnoreCase("1"))
						{
							tvGogreenHead.setTextSize(16);
							tvGogreenHead.setText("OTHER WISE WORKED WITH");
						}else{
							tvGogreenHead.setTextSize(16);
							tvGogreenHead.setText("DR WISE WORKED WITH");
						}


					}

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

	@Override
	public void onBackPressed() {

		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

		}
	}

	public void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

		}
	}

	public void showSoftKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		view.requestFocus();
		imm.showSoftInput(view, 0);
	}

	private void takePhoto(String dcr_camera_code) {
		Intent intent = new Intent(ProductSelectionChik.this, DgCamActivity.class);
		intent.putExtra("dcr_no", b.getString("dcr_no"));
		intent.putExtra("dsca_code", dcr_camera_code);
		startActivity(intent);
	}

}
