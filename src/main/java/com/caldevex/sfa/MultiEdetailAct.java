/*
 * Lets a user pick doctor categories, then doctors in the report's sub-area, then a product title
 * from a slide grid, and records those visits in the local database before opening the next
 * screen. Checking a category rebuilds the doctor list; checking a doctor rebuilds the quoted code
 * strings and reloads the titles; tapping a title filters the doctors, writes visit rows for each
 * one and starts another activity. The shared docCodes list and the doc_code and d_cat_code
 * strings feed nearly every query, so loadData must run before loadImages. The send button and the
 * AsyncTask classes upload pending camera images and, after a server login check, start the
 * pending-data senders.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.CommonVariable;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.AutoUpdate;
import com.caldevex.working.DownloadData;
import com.caldevex.working.DownloadIcon;
import com.caldevex.working.SendDataNew;
import com.caldevex.working.SendDcrDocDet;
import com.caldevex.working.SendPendingDataFmcg;
import com.caldevex.working.SendPendingDataNew;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Most state lives in package-private or private fields that the inner adapters, click listeners
 * and AsyncTasks read and write directly, so a change to one field's meaning affects several
 * handlers at once.
 */
public class MultiEdetailAct extends Activity{
	LinearLayout llytEdetailing, llytDocList, llytDoc, llyt_docList1234567, llytEdet;
	private WorkWith workWith;
	private GridView grid;
	GridView gvEdetail;
	/**
	 * Each edetailItem row holds, by index: 0 item name, 1 title code, 2 title name, 3 flag 'A' or
	 * 'B', 4 priority, 5 image file name. loadImages fills it and docCodeValidater fills
	 * edetailItems with the same layout.
	 */
	private List<String[]> edetailItem, hospGrp, edetailItems;
	/**
	 * Set to 1 just before a single checkbox unticks its "select all" box, so the "select all"
	 * listener sees the 1 and keeps the other selections instead of unticking every row; the next
	 * change resets it to 0.
	 */
	int a_Stat_flag;
	ImageAdapter ta;
	ViewHolder holder;
	/**
	 * One entry per category row, allocated by the catagoryListAdapter constructor; getView reads
	 * it to restore the tick when a row is redrawn.
	 */
	private boolean[] state1;
	TextView catHeader, docHeader, tvSubArea;
	private String fs_code;
	/**
	 * imageFilepath is a file URI prefix for the app's internal Images folder, built in initialise
	 * and joined to an image name for Glide. sendDocImage goes to SendDcrDocDet and turns "true"
	 * only when the user accepts the image prompt on the send button.
	 */
	String imageFilepath = "", sendDocImage = "false";
	Button btnEdetail;
	private List<String[]> doctors;
	private List<String[]> doctors1;
	CheckBox chkCatAll, chkDocAll;
	GPSTracker gpsTracker = null;
	/**
	 * docCodes holds the codes of the ticked doctors; finalDocList may remove some of them for the
	 * chosen title and park them in indexList until the next title tap.
	 */
	ArrayList<String> docCodes = new ArrayList<>(),docCodes1 = new ArrayList<>();
	ArrayList<String> catCodes = new ArrayList<>();
	catagoryListAdapter adapterCatagory;
	doctorListAdapter adapterDoctors;

	private int posi;
	ListView lvDoctor;
	SharedPreferences pref;
	ListView lvHosp,lv_docwise_workwith;
	/**
	 * doc_code and d_cat_code are SQL IN-list bodies built by loadData, for example doctors D1 and
	 * D2 give 'D1','D2'. workwith_code is the raw worked-with value of the report row.
	 */
	private String doc_code,item_code,d_cat_code,mcrType,workwith_code;
	String mcr_workwith;
	/**
	 * The report's worked-with codes split on '^'; stays null when the report has no worked-with
	 * code.
	 */
	private String[] dcr_workwith_code;
	private ToggleButton tog_demo;
	Bundle intentExtras;
	TextView tvNoDocFound;
	String dcrNo, doc_rowId;
	/**
	 * Written as n_dcr_mcr_flag on each new Elearn_Dwr row inserted by generateDwr; nothing in
	 * this class changes it from "0".
	 */
	private String dcr_mcr_flag = "0";
	LocalDatabase mDb = MyApplication.mDb;
	TransparentProgressDialog pdlg;
	SendPendingDataFmcg sendPendingDataFmcg;
	SendPendingDataNew sendPendingDataNew;
	Button sent_data_multi_edetail;
	DisplayImageOptions displayImage;
	ImageLoader imageLoader;
	/**
	 * subArea comes from the intent and filters the doctor queries; subarea and repdate are reread
	 * from the report row in loadData, and repdate is the d_date used by generateDwr and
	 * onBackPressed.
	 */
	String subArea, _repDate, repDate, repdate,subarea, date = null;
	/**
	 * Shared scratch flag: docCodeValidater resets it, and TaskSent uses it to track whether each
	 * download step succeeded.
	 */
	boolean flag;
	String[] indexes;
	String toast_flg, pdfStatus = "success";
	private boolean runningTask = false;
	public boolean isOk = false;
	/**
	 * Doctor codes that finalDocList removed from docCodes for the last tapped title; each title
	 * tap first adds them back and clears this list, so filtering always starts from the full
	 * selection.
	 */
	ArrayList<String> indexList = new ArrayList<String>();
	/**
	 * Static handle to the latest instance, used by endClass to finish it from elsewhere and
	 * cleared in onDestroy.
	 */
	public static Activity act1;
	public static boolean isSendDcrDocDet;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa","MultiEdetailAct");
		setContentView(R.layout.multi_edetail);
		// Runs the shared login/logout status check before this screen reads any data.
		new MultipleLoginLogoutCheck(this).getLoginStatus();

		act1 = this;
		intentData();
		initialise();
		setListeners();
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

	/**
	 * The launching intent must carry extras; getExtras returns null otherwise and the first
	 * getString call throws. Other extras such as "entryType", "n_type" and "rowid" are read
	 * straight from intentExtras later.
	 */
	private void intentData() {
		intentExtras = getIntent().getExtras();
		dcrNo = intentExtras.getString("dcr_no");
		subArea = intentExtras.getString("subarea");
		repDate = intentExtras.getString("repdate");
		_repDate = intentExtras.getString("_repdate");
		mcr_workwith = intentExtras.getString("worked_with");
	}

	/**
	 * The send button is hidden until a title is tapped, so this handler only runs after at least
	 * one visit was started.
	 */
	private void setListeners() {
		sent_data_multi_edetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// imageData lists report numbers that still have unsent camera images (N_SENT = 0)
				// on reports whose B_FLAG is 'true'; dcr_table_ids lists this report's doctor rows
				// still marked b_flag 'false'. The four branches below act on which of the two
				// lists are empty.
				String[] imageData = mDb.rawQuery( "SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0", "N_DWR_NO");
				String[] dcr_table_ids = mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = '" + dcrNo + "' and b_flag = 'false'","_id");


				//check whether data is there to send
				if (dcr_table_ids.length == 0 && imageData.length == 0) {
					Toast.makeText(MultiEdetailAct.this, "No data To send", Toast.LENGTH_LONG).show();
				} else if (imageData.length > 0 && dcr_table_ids.length == 0){
					String message = " image has not been sent.Do you want to send it now? ";
					if (imageData.length > 1) message = "images have not been sent.Do you want to send it now? ";
					CustomAlert customAlert = new CustomAlert(MultiEdetailAct.this);
					customAlert.singleChoiceAlert("Attention", String.valueOf(imageData.length) + message, true);
					customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
						@Override
						public void onOkClickListener() {
							DocImageSendAsyncTask sendImageTask = new DocImageSendAsyncTask();
							sendImageTask.execute();
						}

						@Override
						public void onCancelClickListener() {
						}
					});
				} else if (imageData.length > 0 && dcr_table_ids.length > 0){
					String message = " image has not been send.Do you want to send it now? ";
					if (imageData.length > 1) message = "images have not been send.Do you want to send it now? ";
					CustomAlert customAlert = new CustomAlert(MultiEdetailAct.this);
					customAlert.singleChoiceAlert("Attention", String.valueOf(imageData.length) + message, true);
					customAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {
						@Override
						public void onOkClickListener() {
							sendDocImage = "true";
							doctorOnclick();
						}

						@Override
						public void onCancelClickListener() {
							doctorOnclick();
						}
					});
				} else {
						doctorOnclick();
				}
			}
		});
	}

	/**
	 * Checks four tables for this report in a fixed order and acts on the first that has rows with
	 * b_flag 'false': unsent doctor rows only start CameraImageAsync, while deleted-doctor,
	 * order-entry and deleted-order rows are first passed by id to SendDcrDocDet and then
	 * CameraImageAsync runs. With nothing found it only shows a toast.
	 */
	private void doctorOnclick() {
		// Indexing [0] assumes the report row exists; getUserData returning an empty array would
		// throw here.
		String status = mDb.getUserData("Elearn_Dcr", "b_flag", "n_dwr_no = '" + intentExtras.getString("dcr_no") + "'", "_id")[0];
		String[] dcr_table_ids = mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = '" + dcrNo + "' and b_flag = 'false'","_id");
		if (dcr_table_ids.length > 0) {
			Log.e("multi edetail send", "1");
			CameraImageAsync cameraImageAsync = new CameraImageAsync();
			cameraImageAsync.execute();
		} else {
			dcr_table_ids = mDb.getUserData("Elearn_del_dsco", "_id", "n_dwr_no = '" + dcrNo + "' and b_flag = 'false' and n_type = 1", "_id");
			if (dcr_table_ids.length > 0) {
				Log.e("multi edetail send", "2");

				new SendDcrDocDet(MultiEdetailAct.this, mDb, this, dcrNo, sendDocImage, "MultiEdetailact", "4").execute(dcr_table_ids);
				CameraImageAsync cameraImageAsync = new CameraImageAsync();
				cameraImageAsync.execute();
			} else {
				// The FMCG order-entry and deleted-order lookups use n_type 3 and put the report
				// number into the clause unquoted, unlike the earlier two lookups.
				dcr_table_ids = mDb.getUserData("Elearn_Fmcg_oe", "_id", "n_dwr_no = " + intentExtras.getString("dcr_no") + " and n_type = '3' and b_flag = 'false'" , "_id");
				if (dcr_table_ids.length > 0) {
					Log.e("multi edetail send", "3");

					new SendDcrDocDet(MultiEdetailAct.this, mDb, this, dcrNo, sendDocImage, "MultiEdetailact", "4").execute(dcr_table_ids);
					CameraImageAsync cameraImageAsync = new CameraImageAsync();
					cameraImageAsync.execute();
				} else {
					dcr_table_ids = mDb.getUserData("Elearn_del_order", "_id", "n_dwr_no = " + intentExtras.getString("dcr_no") + " and b_flag = 'false' and n_type = 3", "_id");
					if (dcr_table_ids.length > 0) {
						Log.e("multi edetail send", "4");
						new SendDcrDocDet(MultiEdetailAct.this, mDb, this, dcrNo, sendDocImage, "MultiEdetailact", "4").execute(dcr_table_ids);
						CameraImageAsync cameraImageAsync = new CameraImageAsync();
						cameraImageAsync.execute();
					} else {
						Toast.makeText(MultiEdetailAct.this, "No data To send", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Appends one row to Elearn_Dcr_doc_loc per call, so each call adds a new row. gpsTracker must
	 * already exist, which onResume ensures; the coordinates go into n_amount as
	 * "latitude,longitude", for example 12.97 and 77.59 give "12.97,77.59".
	 */
	protected void getLocation(String doc_code) {
		String charges, brand, devId, version_Android;
		boolean isMobileGPRS, network;
		charges = String.valueOf(AppFunction.getBatteryLevel(this));
		isMobileGPRS = AppFunction.isGPRSAvailable(this);
		network = AppFunction.isMobileNetworkAvailable(this);
		brand = AppFunction.getDeviceName();
		version_Android = String.valueOf(Build.VERSION.SDK_INT);
		devId = pref.getString("devID", "none");

		String[] var_params_doc = {"n_dwr_no", "c_code", "n_amount", "C_CHARGE", "C_BRAND", "C_DEVID", "C_VERSION", "N_SIGNAL", "N_GPRS", "c_locname"};
		// Network and GPRS availability are stored as "1" or "0", the battery level and SDK level
		// as decimal strings, and c_locname is left empty.
		String[] values_doc = {dcrNo, doc_code, gpsTracker.getLatitude() + "," + gpsTracker.getLongitude(), charges, brand, devId, version_Android, network ? String.valueOf(1) : String.valueOf(0), isMobileGPRS ? String.valueOf(1) : String.valueOf(0), ""};
		mDb.insertData(10, var_params_doc, values_doc, "Elearn_Dcr_doc_loc");
	}

	/**
	 * Returns the locality of the first geocoder match for the point, or "" when either coordinate
	 * is 0, when the list has no first entry or the locality lookup throws; an IOException from
	 * the geocoder shows its message as a toast and also returns "".
	 */
	public String getAddress(double lat, double lng) {
		String highlocality = "";
		try {
			if (lat != 0 && lng != 0 && lat != 0 && lng != 0) {
				Geocoder geocoder = new Geocoder(this, Locale.getDefault());
				List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);

				if (addresses.contains("[]")) {
					highlocality = "";
				} else {
					try {
						highlocality = addresses.get(0).getLocality();
					} catch (Exception e) {
						highlocality = "";
					}
				}
			} else {
				highlocality = "";
			}
		} catch (IOException e) {
			e.printStackTrace();

			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return highlocality;
	}

	/**
	 * Loads preferences and report data, binds views and fills the category list; the doctor and
	 * title lists stay empty until a category is ticked.
	 */
	private void initialise() {

		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		fs_code = pref.getString("fscode", "n.a");
		imageFilepath = "file:///" + getFilesDir().getAbsolutePath() + File.separator + "Images/";

		imageLoader = ImageLoader.getInstance();
		displayImage = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).
				showImageOnFail(R.drawable.no_images).
						imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		// Reads c_worked_with of this report; [0] assumes the report row exists.
		workwith_code = mDb.getUserData("Elearn_Dcr", "c_worked_with", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];

		// For a non-"1" fstype on an mcr entry the first worked-with code is also looked up in
		// ELEARN_WORKWITH to set mcrType; that lookup assumes the code is present there.
		if ((!pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr"))) {
			if (workwith_code.length() > 0){
				// The -1 limit keeps trailing empty parts, so "W1^W2^" splits into W1, W2 and an
				// empty string, and insertDocDetails then writes a work-with row for each part.
				dcr_workwith_code = workwith_code.split("\\^", -1);
				List<String[]> type = mDb.getData("SELECT N_TYPE FROM ELEARN_WORKWITH WHERE C_CODE = '" + dcr_workwith_code[0] + "'");
				mcrType = type.get(0)[0];
			}
		} else {
			if (workwith_code.length() > 0)
				dcr_workwith_code = workwith_code.split("\\^", -1);
		}

		tvNoDocFound = (TextView) findViewById(R.id.tv_noDocFound);
		chkDocAll = (CheckBox) findViewById(R.id.Chk_DocAll);
		chkCatAll = (CheckBox) findViewById(R.id.Chk_catAll);

		llytDocList = (LinearLayout) findViewById(R.id.llyt_docList123456);
		llyt_docList1234567 = (LinearLayout) findViewById(R.id.llyt_docList1234567);

		catHeader = (TextView) findViewById(R.id.tv_listCat);
		docHeader = (TextView) findViewById(R.id.tv_listDoc);

		sent_data_multi_edetail = (Button) findViewById(R.id.btn_sent_data_multi_edetail);
		// Shown only after a title is tapped in the grid.
		sent_data_multi_edetail.setVisibility(View.GONE);
		lvDoctor = (ListView) findViewById(R.id.lv_Doctor2);
		lvHosp = (ListView) findViewById(R.id.lv_hospGrp1);
		lvHosp.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		llytDoc = (LinearLayout) findViewById(R.id.llyt_doc1);
		llytEdet = (LinearLayout) findViewById(R.id.llyt_edet1);
		llytEdetailing = (LinearLayout) findViewById(R.id.llytEdetailing);

		// Must be loaded before catagoryListAdapter is built, because its constructor copies the
		// names from hospGrp.
		hospGrp = mDb.getData("select DISTINCT c_name,c_code from Elearn_category where n_type=1");

		adapterCatagory = new catagoryListAdapter(this);
		lvHosp.setAdapter(adapterCatagory);

	}

	/**
	 * Rebuilds the quoted doctor and category lists from docCodes and rebinds the work-with list;
	 * callers run it before loadImages because every title query embeds doc_code and d_cat_code.
	 */
	public void loadData() {
		//filter to check whether doctor is belongs to the choosen catagory -getting list catagories corresponds to docCodeList
		if (intentExtras.getString("n_type").equalsIgnoreCase("1")) {
			if (docCodes.size() > 0) {
				doc_code = "'" + docCodes.get(0) + "'";
				// Joins codes with quotes and commas: D1, D2, D3 give 'D1','D2','D3'.
				for (int ca = 1; ca < docCodes.size(); ca++) {
					doc_code = doc_code + ",'" + docCodes.get(ca) + "'";
				}

				// Collects the distinct categories of the chosen doctors, so a title only matches
				// categories that at least one selected doctor belongs to.
				List<String[]> date = mDb.getData("select Distinct c_cat_code from Elearn_Doctor where c_code IN(" + doc_code + ")");
				Log.e("d_cat_code_list array size", "" + date.size());
				if (date.size() > 0) {
					d_cat_code = "'" + date.get(0)[0] + "'";
					for (int c = 1; c < date.size(); c++) {
						d_cat_code = d_cat_code + ",'" + date.get(c)[0] + "'";
					}
				}
			}
		}

		tog_demo = (ToggleButton) findViewById(R.id.tog_demo);

		/*work with*/
		lv_docwise_workwith = (ListView) findViewById(R.id.lv_docwise_workwith);
		grid = (GridView) findViewById(R.id.list);
		grid.setNumColumns(1);
		// A new WorkWith adapter rereads the work-with rows for the intent's "rowid" each time the
		// doctor selection changes.
		workWith = new WorkWith(this);
		// subarea and repdate come from the stored report row, not the intent; repdate is the date
		// later written on visit rows.
		subarea = mDb.getUserData("Elearn_Dcr", "c_place_of_work", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];
		repdate = mDb.getUserData("Elearn_Dcr", "d_rep_date", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];

		tog_demo = (ToggleButton) findViewById(R.id.tog_demo);
		lv_docwise_workwith.setAdapter(workWith);

		// A company status of "0" hides the work-with list while leaving its adapter set.
		if (pref.getString("n_company_status", "1").equalsIgnoreCase("0")) {
			lv_docwise_workwith.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills edetailItem with one of six queries chosen by entry type, company type and the user's
	 * core-product flag, then refreshes the current adapter if one exists. Titles must be active
	 * ('0') and today must fall between their from and to dates.
	 */
	private void loadImages() {

		// An mcr entry for a non-"1" fstype uses the worked-with person's codes: mcr_workwith for
		// the doctor mapping and the first split worked-with code for the title owner.
		if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
			if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
				// FMCG titles are not tied to doctors: every row gets flag 'B' and priority '0',
				// and only .jpg images are joined, so titles without one show 'NOIMAGE'.
				edetailItem = mDb.getData("SELECT DISTINCT T1.C_ITEM_NAME, T1.C_TITLE_CODE, T1.C_TITLE_NAME, 'B' FLAG, '0' N_PRIORITY, " +
						"IFNULL(T2.c_image_filename, 'NOIMAGE') FROM ELEARN_MASTER T1 LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME " +
						"FROM ELEARN_DET WHERE C_IMAGE_FILENAME LIKE '%.jpg') T2 ON T1.C_TITLE_CODE = T2.C_TITLE_CODE WHERE C_TITLE_ACTIVE = '0' AND " +
						"DATE(JULIANDAY(DATE('NOW'))) BETWEEN D_FROM_DATE AND T1.D_TO_DATE AND T1.C_DOC_CAT IN (" + d_cat_code + ") " +
						"AND T1.C_FSCODE = '" + mcr_workwith + "' GROUP BY T1.c_title_code ORDER BY FLAG, N_PRIORITY, T1.C_ITEM_NAME");
			} else {
				List<String[]> enumType = mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo");
				String enumTypes = enumType.get(0)[0];
				// With the core-product flag "1" only titles mapped to the selected doctors (flag
				// 'A') are listed, and an empty result opens the "No Slides Available" dialog.
				if (enumTypes.toString().equalsIgnoreCase("1")) {
					String query = "";
					query = "SELECT DISTINCT T.C_ITEM_NAME, " +
							"T.C_TITLE_CODE, " +
							"T.C_TITLE_NAME, " +
							"'A' FLAG, " +
							"T1.N_PRIORITY, " +
							" " +
							"IFNULL(t2.c_image_filename, 'NOIMAGE') " +
							"FROM ELEARN_MASTER T " +
							"INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + mcr_workwith + "' AND T1.C_DOC_CODE IN (" + doc_code + ") " +
							"LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET ) T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
							"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT IN (" + d_cat_code + ") " +
							"AND T.C_FSCODE = '" + dcr_workwith_code[0] + "' " +
							"GROUP BY t2.c_title_code " +
							"ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME";
					edetailItem = mDb.getData(query);
					if (edetailItem.size() == 0) {
						isEmpty1();
					}
				} else {
					String query = "";
					// Otherwise the 'A' rows for the mapped titles are joined by UNION with 'B'
					// rows for items of the same owner that none of the selected doctors is mapped
					// to; ORDER BY FLAG puts all 'A' rows first, then sorts by priority and item
					// name.
					query = "SELECT DISTINCT T.C_ITEM_NAME, " +
							"T.C_TITLE_CODE, " +
							"T.C_TITLE_NAME, " +
							"'A' FLAG, " +
							"T1.N_PRIORITY, " +
							" " +
							"IFNULL(t2.c_image_filename, 'NOIMAGE') " +
							"FROM ELEARN_MASTER T " +
							"INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + mcr_workwith + "' AND T1.C_DOC_CODE IN (" + doc_code + ") " +
							"LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET ) T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
							"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT IN (" + d_cat_code + ") " +
							"AND T.C_FSCODE = '" + dcr_workwith_code[0] + "' " +
							"GROUP BY t2.c_title_code " +
							"UNION " +
							"SELECT DISTINCT T.C_ITEM_NAME, " +
							"T.C_TITLE_CODE, " +
							"T.C_TITLE_NAME, " +
							"'B' FLAG, " +
							"'0' N_PRIORITY, " +
							"IFNULL(t2.c_image_filename, 'NOIMAGE') " +
							"FROM ELEARN_MASTER T " +
							"INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + dcr_workwith_code[0] + "' " +
							"AND C_CODE NOT IN (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + dcr_workwith_code[0] + "' AND C_DOC_CODE IN (" + doc_code + ")) " +
							"LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET ) T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
							"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT IN (" + d_cat_code + ") " +
							"AND T.C_FSCODE = '" + dcr_workwith_code[0] + "' " +
							"GROUP BY t2.c_title_code " +
							"ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME";
					edetailItem = mDb.getData(query);
				}
			}
		} else if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
			edetailItem = mDb.getData("SELECT DISTINCT T1.C_ITEM_NAME, T1.C_TITLE_CODE, T1.C_TITLE_NAME, 'B' FLAG, '0' N_PRIORITY, " +
					"IFNULL(T2.c_image_filename, 'NOIMAGE') FROM ELEARN_MASTER T1 " +
					"LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET WHERE C_IMAGE_FILENAME LIKE '%.jpg') T2 ON T1.C_TITLE_CODE = T2.C_TITLE_CODE " +
					"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN D_FROM_DATE AND T1.D_TO_DATE AND " +
					"T1.C_DOC_CAT IN (" + d_cat_code + ") AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
					"GROUP BY T1.c_title_code ORDER BY FLAG, N_PRIORITY, T1.C_ITEM_NAME");
		} else {
			List<String[]> eCoreItem = mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo");
			String e_core_item = eCoreItem.get(0)[0];
			if (e_core_item.toString().equalsIgnoreCase("1")) {
				String query = "";
				// Here the image join has no .jpg filter and the fallback name is 'NOIMAGE.jpg'.
				query = "SELECT DISTINCT T.C_ITEM_NAME, " +
						"T.C_TITLE_CODE, " +
						"T.C_TITLE_NAME, 'A' FLAG, " +
						"T1.N_PRIORITY, " +
						" IFNULL(t2.c_image_filename, 'NOIMAGE.jpg') " +
						"FROM ELEARN_MASTER T " +
						"INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND T1.C_DOC_CODE IN (" + doc_code + ") " +
						"LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
						"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) " +
						"BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT IN (" + d_cat_code + ") AND T.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
						"GROUP BY t2.c_title_code " +
						"ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME";
				edetailItem = mDb.getData(query);
				if (edetailItem.size() == 0) {
					isEmpty1();
				}
			} else {
				String query = "";
				query = "SELECT DISTINCT T.C_ITEM_NAME, " +
						"T.C_TITLE_CODE, " +
						"T.C_TITLE_NAME, 'A' FLAG, " +
						"T1.N_PRIORITY, " +
						" IFNULL(t2.c_image_filename, 'NOIMAGE.jpg') " +
						"FROM ELEARN_MASTER T " +
						"INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND T1.C_DOC_CODE IN (" + doc_code + ") " +
						"LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
						"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) " +
						"BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT IN (" + d_cat_code + ") AND T.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
						"GROUP BY t2.c_title_code " +
						"UNION " +
						"SELECT DISTINCT T.C_ITEM_NAME, " +
						"T.C_TITLE_CODE, " +
						"T.C_TITLE_NAME, " +
						"'B' FLAG, " +
						"'0' N_PRIORITY, " +
						"IFNULL(t2.c_image_filename, 'NOIMAGE') " +
						"FROM ELEARN_MASTER T " +
						"INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
						"AND C_CODE NOT IN (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND C_DOC_CODE IN (" + doc_code + ")) " +
						"LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
						"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) " +
						"BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT IN (" + d_cat_code + ") AND T.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
						"GROUP BY t2.c_title_code " +
						"ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME";

				edetailItem = mDb.getData(query);
			}
		}
		// ta may still be null on the first load; callers then set a fresh ImageAdapter on the
		// grid themselves.
		if (ta != null) ta.notifyDataSetChanged();
	}

	/**
	 * Informational dialog only; its OK button just closes it.
	 */
	public void isEmpty1() {
		new AlertDialog.Builder(MultiEdetailAct.this).setTitle("Message")
				.setIcon(R.drawable.ggsfa04)
				.setMessage("No Slides Available")
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).show();
	}

	// Inserts the selected doctors' details in the background
	public class one extends AsyncTask<Void, Void, Void> {
		/**
		 * Created with the task, shown in onPreExecute and dismissed in onPostExecute, so the
		 * spinner covers the database writes.
		 */
		TransparentProgressDialog pdlg = new TransparentProgressDialog(MultiEdetailAct.this, R.drawable.spinner_4);

		one() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// execute returns at once, so the title tap handler goes on with its queries and
			// dialogs while these inserts run.
			insertDocDetails();
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.pdlg.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			this.pdlg.dismiss();
		}
	}


	/**
	 * For every doctor in docCodes, upserts the visit row, upserts one work-with row per
	 * worked-with code, appends a location row and re-flags the day's rows with b_flag 'false'.
	 * The title tap runs it through the one task; the long-press handler calls it directly on the
	 * main thread.
	 */
	public void insertDocDetails() {
		String cur_time;
		Calendar calendar = Calendar.getInstance();
		// Parts are not zero padded, so 9:05:07 is stored as "9:5:7".
		cur_time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);

		for (int i = 0; i < docCodes.size(); i++) {
			String[] var_params_doc = {"n_dwr_no", "c_code", "n_edetail", "c_item_note", "n_pob", "n_visit", "d_date", "c_time", "b_flag"};
			String[] values_doc = {dcrNo, docCodes.get(i), "1", "", "", "0", _repDate, cur_time, "false"};

			String[] var_params_doc_oe = {"n_dwr_no", "c_code", "n_edetail", "c_item_note", "n_pob", "n_visit", "d_date", "c_time", "b_flag", "n_send_status", "c_multi_edet_flag"};
			String[] values_doc_oe = {dcrNo, docCodes.get(i), "1", "", "", "0", _repDate, cur_time, "false", "not sent", "1"};

			String whereClause = "n_dwr_no = '" + intentExtras.getString("dcr_no") + "' and c_code = '" + docCodes.get(i) + "'";
			// An update that touches no row means the doctor has no visit row for this report yet,
			// so the 11-column form is inserted with n_send_status "not sent" and
			// c_multi_edet_flag "1".
			int row = mDb.updateAnyData("Elearn_Dcr_Doctor", var_params_doc, values_doc, whereClause);
			if (row <= 0) {
				mDb.insertData(11, var_params_doc_oe, values_doc_oe, "Elearn_Dcr_Doctor");
			}

			// The doctor row id is read back after the upsert because the work-with rows are keyed
			// by it in their n_dwr_no column.
			doc_rowId = mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = '" + intentExtras.getString("dcr_no") + "' and c_code = '" + docCodes.get(i) + "'", "_id")[0];

			if (workwith_code.length() > 0) {

				// Each worked-with code gets b_flag reset to 'false' on its existing row, or a new
				// row with n_status 1 and n_type 1; for codes W1 and W2 a fresh doctor ends with
				// two rows.
				for (int j = 0; j < dcr_workwith_code.length; j++) {
					String[] var_params_dcr_doc_workwith = {"b_flag"};
					String[] values_dcr_doc_workwith = {"false"};
					String whereclause = "n_dwr_no = '" + doc_rowId + "' and c_code = '" + dcr_workwith_code[j] + "' and n_type = '1'";
					row = mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", var_params_dcr_doc_workwith, values_dcr_doc_workwith, whereclause);
					if (row <= 0) { // if no work-with row exists
						String[] var_params_edet_workwith = {"n_dwr_no", "c_code", "n_status", "n_type", "b_flag"};
						String[] value_edet_workwith = {doc_rowId, dcr_workwith_code[j], "1", "1", "false"};
						mDb.insertData(5, var_params_edet_workwith, value_edet_workwith, "Elearn_Dcr_Doctor_Workwith");
					}
				}
			}

			getLocation(docCodes.get(i));

			// Runs once per doctor; its updates are keyed by the report date, so later runs set
			// the same values again.
			updateDoctorList();

		}
	}


	/**
	 * Narrows docCodes to doctors for whom title_code appears in the title list built for that
	 * single doctor. For example with D1, D2 and D3 ticked and the title found only for D1,
	 * indexList becomes D2 and D3 and docCodes keeps D1.
	 */
	public void finalDocList(String title_code){

		for (int i = 0; i < docCodes.size(); i++) {
			// Each code is wrapped in quotes because docCodeValidater drops it straight into an
			// SQL IN list.
			String itemCode = "'" + docCodes.get(i) + "'";
			String code = docCodes.get(i);
			boolean st = docCodeValidater(itemCode, title_code);
				if (!st){
                    indexList.add(code);
			}
		}

		// Removal happens after the loop so docCodes is not changed while its indexes are being
		// walked.
		for (String n : indexList) {
			docCodes.remove(n);
		}
	}


	/**
	 * Rebuilds the same query that loadImages would use, but the doc_code parameter shadows the
	 * field, so the doctor filter covers only the one quoted code passed in; the category list is
	 * still d_cat_code for all selected doctors. Returns true as soon as any row's title code
	 * equals title_code, ignoring case.
	 */
	private boolean docCodeValidater(String doc_code, String title_code){
		flag = false;
		if (!pref.getString("fstype", "1").equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
			if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
				edetailItems = mDb.getData("SELECT DISTINCT T1.C_ITEM_NAME, T1.C_TITLE_CODE, T1.C_TITLE_NAME, 'B' FLAG, '0' N_PRIORITY, IFNULL(T2.c_image_filename, 'NOIMAGE') FROM ELEARN_MASTER T1 LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET WHERE C_IMAGE_FILENAME LIKE '%.jpg') T2 ON T1.C_TITLE_CODE = T2.C_TITLE_CODE WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN D_FROM_DATE AND T1.D_TO_DATE AND T1.C_DOC_CAT IN (" + d_cat_code + ") AND T1.C_FSCODE = '" + mcr_workwith + "' GROUP BY T1.c_title_code ORDER BY FLAG, N_PRIORITY, T1.C_ITEM_NAME");
			} else {
				List<String[]> enumType = mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo");
				String enumTypes = enumType.get(0)[0];
				if (enumTypes.toString().equalsIgnoreCase("1")) {
					String query = "";
					query = "SELECT DISTINCT T.C_ITEM_NAME, " +
							"T.C_TITLE_CODE, " +
							"T.C_TITLE_NAME, " +
							"'A' FLAG, " +
							"T1.N_PRIORITY, " +
							" " +
							"IFNULL(t2.c_image_filename, 'NOIMAGE') " +
							"FROM ELEARN_MASTER T " +
							"INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + mcr_workwith + "' AND T1.C_DOC_CODE IN (" + doc_code + ") " +
							"LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET ) T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
							"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT IN (" + d_cat_code + ") " +
							"AND T.C_FSCODE = '" + dcr_workwith_code[0] + "' " +
							"GROUP BY t2.c_title_code " +
							"ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME";
					edetailItems = mDb.getData(query);

				} else {
					String query = "";
					query = "SELECT DISTINCT T.C_ITEM_NAME, " +
							"T.C_TITLE_CODE, " +
							"T.C_TITLE_NAME, " +
							"'A' FLAG, " +
							"T1.N_PRIORITY, " +
							" " +
							"IFNULL(t2.c_image_filename, 'NOIMAGE') " +
							"FROM ELEARN_MASTER T " +
							"INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + mcr_workwith + "' AND T1.C_DOC_CODE IN (" + doc_code + ") " +
							"LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET ) T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
							"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT IN (" + d_cat_code + ") " +
							"AND T.C_FSCODE = '" + dcr_workwith_code[0] + "' " +
							"GROUP BY t2.c_title_code " +
							"UNION " +
							"SELECT DISTINCT T.C_ITEM_NAME, " +
							"T.C_TITLE_CODE, " +
							"T.C_TITLE_NAME, " +
							"'B' FLAG, " +
							"'0' N_PRIORITY, " +
							"IFNULL(t2.c_image_filename, 'NOIMAGE') " +
							"FROM ELEARN_MASTER T " +
							"INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + dcr_workwith_code[0] + "' " +
							"AND C_CODE NOT IN (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + dcr_workwith_code[0] + "' AND C_DOC_CODE IN (" + doc_code + ")) " +
							"LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET ) T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
							"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT IN (" + d_cat_code + ") " +
							"AND T.C_FSCODE = '" + dcr_workwith_code[0] + "' " +
							"GROUP BY t2.c_title_code " +
							"ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME";
					edetailItems = mDb.getData(query);
				}
			}
		} else if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
			edetailItems = mDb.getData("SELECT DISTINCT T1.C_ITEM_NAME, T1.C_TITLE_CODE, T1.C_TITLE_NAME, 'B' FLAG, '0' N_PRIORITY, " +
					"IFNULL(T2.c_image_filename, 'NOIMAGE') FROM ELEARN_MASTER T1 " +
					"LEFT JOIN (SELECT C_TITLE_CODE, C_IMAGE_FILENAME FROM ELEARN_DET WHERE C_IMAGE_FILENAME LIKE '%.jpg') T2 ON T1.C_TITLE_CODE = T2.C_TITLE_CODE " +
					"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN D_FROM_DATE AND T1.D_TO_DATE AND " +
					"T1.C_DOC_CAT IN (" + d_cat_code + ") AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
					"GROUP BY T1.c_title_code ORDER BY FLAG, N_PRIORITY, T1.C_ITEM_NAME");
		} else {
			List<String[]> eCoreItem = mDb.getData("SELECT N_CORE_PRODUCT_FLAG FROM Elearn_UserInfo");
			String e_core_item = eCoreItem.get(0)[0];
			if (e_core_item.toString().equalsIgnoreCase("1")) {
				String query = "";
				query = "SELECT DISTINCT T.C_ITEM_NAME, " +
						"T.C_TITLE_CODE, " +
						"T.C_TITLE_NAME, 'A' FLAG, " +
						"T1.N_PRIORITY, " +
						" IFNULL(t2.c_image_filename, 'NOIMAGE.jpg') " +
						"FROM ELEARN_MASTER T " +
						"INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND T1.C_DOC_CODE IN (" + doc_code + ") " +
						"LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
						"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) " +
						"BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT IN (" + d_cat_code + ") AND T.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
						"GROUP BY t2.c_title_code " +
						"ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME";
				edetailItems = mDb.getData(query);
			} else {
				String query = "";
				query = "SELECT DISTINCT T.C_ITEM_NAME, " +
						"T.C_TITLE_CODE, " +
						"T.C_TITLE_NAME, 'A' FLAG, " +
						"T1.N_PRIORITY, " +
						" IFNULL(t2.c_image_filename, 'NOIMAGE.jpg') " +
						"FROM ELEARN_MASTER T " +
						"INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND T1.C_DOC_CODE IN (" + doc_code + ") " +
						"LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
						"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) " +
						"BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT IN (" + d_cat_code + ") AND T.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
						"GROUP BY t2.c_title_code " +
						"UNION " +
						"SELECT DISTINCT T.C_ITEM_NAME, " +
						"T.C_TITLE_CODE, " +
						"T.C_TITLE_NAME, " +
						"'B' FLAG, " +
						"'0' N_PRIORITY, " +
						"IFNULL(t2.c_image_filename, 'NOIMAGE') " +
						"FROM ELEARN_MASTER T " +
						"INNER JOIN ELEARN_DCR_MASTER T1 ON T1.C_CODE = T.C_ITEM_CODE AND T1.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
						"AND C_CODE NOT IN (SELECT DISTINCT C_CODE FROM ELEARN_DCR_MASTER WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "' AND C_DOC_CODE IN (" + doc_code + ")) " +
						"LEFT JOIN ELEARN_DET T2 ON T.C_TITLE_CODE = T2.C_TITLE_CODE " +
						"WHERE C_TITLE_ACTIVE = '0' AND DATE(JULIANDAY(DATE('NOW'))) " +
						"BETWEEN T.D_FROM_DATE AND T.D_TO_DATE AND T.C_DOC_CAT IN (" + d_cat_code + ") AND T.C_FSCODE = '" + pref.getString("fscode", "n.a") + "' " +
						"GROUP BY t2.c_title_code " +
						"ORDER BY FLAG, N_PRIORITY, T.C_ITEM_NAME";

				edetailItems = mDb.getData(query);
			}
		}

		// Column 1 of each row is the title code.
		for (int j = 0; j < edetailItems.size(); j++) {
			if (title_code.equalsIgnoreCase(edetailItems.get(j)[1])) {
				return true;
			}else{
                flag = false;
            }
		}

		if(flag == true){
		    flag = true;
            }
		else {
            flag = false;
        }

		return flag;
	}



	/**
	 * Sets b_flag 'false' on this report date's rows in seven tables, the last six limited to
	 * n_type '1', and on doctor-sample rows linked to that date's sample rows. doctorOnclick
	 * treats b_flag 'false' rows as data still to send, so this puts the whole day back in line
	 * for sending.
	 */
	public void updateDoctorList() {
		mDb.updateDataWithClause("Elearn_Dcr_Doctor", new String[]{"b_flag"}, new String[]{"false"}, "d_date = '" + intentExtras.getString("_repdate") + "'");
		mDb.updateDataWithClause("Elearn_Dcr_visit", new String[]{"b_flag"}, new String[]{"false"}, "d_date = '" + intentExtras.getString("_repdate") + "' and n_type = '1'");
		mDb.updateDataWithClause("Elearn_Dwr", new String[]{"b_flag"}, new String[]{"false"}, "d_date = '" + intentExtras.getString("_repdate") + "' and n_type = '1'");
		mDb.updateDataWithClause("Elearn_dwr_slide", new String[]{"b_flag"}, new String[]{"false"}, "d_slide_date = '" + intentExtras.getString("_repdate") + "' and n_type = '1'");
		mDb.updateDataWithClause("Elearn_item_note", new String[]{"b_flag"}, new String[]{"false"}, "d_date = '" + intentExtras.getString("_repdate") + "' and n_type = '1'");
		mDb.updateDataWithClause("Elearn_dcr_doc_prescribe", new String[]{"b_flag"}, new String[]{"false"}, "d_date = '" + intentExtras.getString("_repdate") + "' and n_type = '1'");
		mDb.updateDataWithClause("Elearn_dcr_samples", new String[]{"b_flag"}, new String[]{"false"}, "d_date = '" + intentExtras.getString("_repdate") + "' and n_type = '1'");
		// Errors in the sample-detail step are caught and dropped, so the earlier table updates
		// stay applied.
		try{
			String[] rowId = mDb.getUserData("Elearn_dcr_samples",  "_id", "d_date = '"+ intentExtras.getString("_repdate") + "' and n_type = '1'", "_id");
			for (int i = 0; i < rowId.length; i++) {
				mDb.updateDataWithClause("Elearn_dcr_doc_samples", new String[]{"b_flag"}, new String[]{"false"}, "n_dwr_no = '" + rowId[i] + "'");
			}
		}catch(Exception e){
		}
	}

	// Lists the work-with entries of the current doctor row
	public class WorkWith extends BaseAdapter {
		/**
		 * Rows come from Elearn_Dcr_Doctor_Workwith for the doctor row id given as "rowid" in the
		 * intent and the intent's n_type.
		 */
		Context mContext;
		LayoutInflater inflator;
		String[] dcr_workwith, doc_workwith, dcr_workwith_name;
		String dcr_workwith_code;

		public WorkWith(Context context) {
			this.mContext = context;
			inflator = getLayoutInflater();
			// Read once in the constructor; loadData builds a new adapter to pick up changes.
			dcr_workwith = mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "c_code","n_dwr_no = '" + intentExtras.getString("rowid") + "' and n_type = "+ intentExtras.getString("n_type"), "_id");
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call, so each row gets its own checkbox and
			// listener.
			View v = inflator.inflate(R.layout.workwith_list, parent, false);
			 
			final CheckBox chk = (CheckBox) v.findViewById(R.id.chk);
			try {
				// The display name comes from Elearn_WorkWith; a missing name makes [0] throw, and
				// the catch below hides the checkbox for that row.
				String[] workwith_name = mDb.getUserData("Elearn_WorkWith", "c_name", "c_code = '"+ dcr_workwith[position] + "'", "_id");

				chk.setText(workwith_name[0]);
				String[] workwith_status = mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "n_status","n_dwr_no = '" + intentExtras.getString("rowid") + "' and c_code = '"+ dcr_workwith[position] + "' and n_type = "+ intentExtras.getString("n_type"), "_id");
				
				// The box is ticked when n_status is "1"; setting it before the listener is
				// attached keeps this initial state from being written back.
				if (workwith_status[0].equalsIgnoreCase("1")) {
					chk.setChecked(true);
				} else
					chk.setChecked(false);
				
				chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Each tick or untick writes n_status 1 or 0 straight to the database for
						// that doctor row, code and n_type.
						if (chk.isChecked()) {
							mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[] { "n_status" }, new String[] { "1" }, "n_dwr_no = '" + intentExtras.getString("rowid") + "' and c_code = '"+ dcr_workwith[position] + "' and n_type = "+ intentExtras.getString("n_type"));
						} else {
							mDb.updateAnyData("Elearn_Dcr_Doctor_Workwith", new String[] { "n_status" }, new String[] { "0" }, "n_dwr_no = '" + intentExtras.getString("rowid") + "' and c_code = '"+ dcr_workwith[position] + "' and n_type = "+ intentExtras.getString("n_type"));
						}
					}
				});
			} catch (Exception e) {
				chk.setVisibility(View.GONE);
			}
			return v;
		}

	}

	/**
	 * Shows one grid cell per edetailItem row, with thumbnail, label and handlers that start the
	 * visit flow for that title.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context mContext;

		public ImageAdapter(Context context) {

			this.mContext = context;
			// The spinner is shown and dismissed in the same call.
			TransparentProgressDialog pdlg = new TransparentProgressDialog(MultiEdetailAct.this, R.drawable.spinner_4);
			pdlg.show();
			pdlg.dismiss();
		}

		@Override
		public int getCount() {
			// edetailItem must be non-null when the adapter is set; callers run loadImages first.
			return edetailItem.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycles cells through ViewHolder; the holder field is shared, so it always refers
			// to the cell being bound.
			if (convertView == null) {
				LayoutInflater inflater = getLayoutInflater();
				
				convertView = inflater.inflate(R.layout.thumbnail_image1, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// Label is "ItemName(TitleName)", and the tag keeps the title code of this row.
			holder.txt.setText(edetailItem.get(position)[0] + "(" + edetailItem.get(position)[2] + ")");
			holder.txt.setTag(edetailItem.get(position)[1]);
			holder.txt.setTextColor(Color.BLACK);

			String image = edetailItem.get(position)[5];
			// Non-jpg extensions are rewritten to jpg, so "slide1.png" loads "slide1.jpg"; a name
			// without a dot such as "NOIMAGE" has an empty extension and stays as it is, and Glide
			// then shows the title_logo error image.
			String ext = MimeTypeMap.getFileExtensionFromUrl(image);
			if (ext.length() > 0 && !ext.equalsIgnoreCase("jpg"))
			{
				image = image.replace(ext, "jpg");
			}
			// Glide caches the thumbnail and scales it to 150 by 150 pixels, cropped to the
			// centre.
			Glide.with(MultiEdetailAct.this)
					.load(imageFilepath + image)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.override(150, 150).centerCrop()
					.error(R.drawable.title_logo)
					.into(holder.imageView);
			
			// Red text means this report already has slide rows for this title with at least one
			// selected doctor.
			String[] unDrops = mDb.getUserData("Elearn_dwr_slide", "_id","c_title_code = '"+ edetailItem.get(position)[1]+ "' and n_dwr_no = '"+ intentExtras.getString("dcr_no")+ "' and c_doc_code IN (" + doc_code + ")", "_id");
			if(unDrops.length > 0)
			holder.txt.setTextColor(Color.RED);
			holder.txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Adds back the doctors filtered out by the previous title tap so filtering
					// starts again from the full selection.
					if (indexList.size() > 0) {
						docCodes.addAll(indexList);
						indexList.clear();
					}
					finalDocList(edetailItem.get(position)[1]);

					sent_data_multi_edetail.setVisibility(View.VISIBLE);
					// unDrops lists a pending 'SLIDE' download row (n_flag 0) in
					// Elearn_modified_date.
					String[] unDrops = mDb.getUserData("Elearn_modified_date", "n_flag", "c_table_index = 'SLIDE' and n_flag = 0", "_id");
					one docDetailAsyncTask = new one();
					docDetailAsyncTask.execute();
					// imageIndex holds this title's slide rows with download status 1; none means
					// no slide of the title is ready.
					String[] imageIndex = mDb.getUserData("Elearn_Det", "_id", "c_title_code = '"+ edetailItem.get(position)[1] + "' and n_download_status = 1", "_id");
					// Pending slides with at least one ready slide: warn, then continue to
					// saveDcrbutton on OK. Pending with none ready, or nothing pending and none
					// ready: message only. Nothing pending with slides ready: go straight to
					// saveDcrbutton.
					if (unDrops.length > 0){
						if (imageIndex.length > 0){
							AlertDialog dlgSubmit = new AlertDialog.Builder(MultiEdetailAct.this).setTitle("Message")
									.setIcon(R.drawable.ggsfa04)
									.setMessage("Edetail Slides are not downloaded properly. You can download the slides from the \"Menu Option\"")
									.setNeutralButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											saveDcrbutton(edetailItem.get(position)[1]);
										};
									}).create();
							// The title feature is removed before show, and the dialog is pinned
							// to the left edge, centred vertically.
							dlgSubmit.requestWindowFeature(Window.FEATURE_NO_TITLE);
							WindowManager.LayoutParams wmlp = dlgSubmit.getWindow().getAttributes();
							wmlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
							dlgSubmit.getWindow().setAttributes(wmlp);
							dlgSubmit.show();
						}else {
							AlertDialog dlgSubmit = new AlertDialog.Builder(MultiEdetailAct.this).setTitle("Message")
									.setIcon(R.drawable.ggsfa04)
									.setMessage("Edetail Slides for the selected item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\"")
									.setNeutralButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
										};
									}).create();
							dlgSubmit.requestWindowFeature(Window.FEATURE_NO_TITLE);
							WindowManager.LayoutParams wmlp = dlgSubmit.getWindow().getAttributes();
							wmlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
							dlgSubmit.getWindow().setAttributes(wmlp);
							dlgSubmit.show();
						}
					}else {
						if (imageIndex.length > 0){
							saveDcrbutton(edetailItem.get(position)[1]);
						}else {
							AlertDialog dlgSubmit = new AlertDialog.Builder(MultiEdetailAct.this).setTitle("Message")
									.setIcon(R.drawable.ggsfa04)
									.setMessage("Edetail Slides for the selected item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\"")
									.setNeutralButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
										};
									}).create();
							dlgSubmit.requestWindowFeature(Window.FEATURE_NO_TITLE);
							WindowManager.LayoutParams wmlp = dlgSubmit.getWindow().getAttributes();
							wmlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
							dlgSubmit.getWindow().setAttributes(wmlp);
							dlgSubmit.show();
						}
					}
				}
			});
			// Same flow as tapping the label, so a tap anywhere in the row's name area behaves the
			// same.
			holder.llytMultName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (indexList.size() > 0) {
						docCodes.addAll(indexList);
						indexList.clear();
					}

					finalDocList(edetailItem.get(position)[1]);
					sent_data_multi_edetail.setVisibility(View.VISIBLE);
					String[] unDrops = mDb.getUserData("Elearn_modified_date", "n_flag", "c_table_index = 'SLIDE' and n_flag = 0", "_id");
					one docDetailAsyncTask = new one();
					docDetailAsyncTask.execute();
					String[] imageIndex = mDb.getUserData("Elearn_Det", "_id", "c_title_code = '"+ edetailItem.get(position)[1] + "' and n_download_status = 1", "_id");
					if (unDrops.length > 0){
						if (imageIndex.length > 0){
							AlertDialog dlgSubmit = new AlertDialog.Builder(MultiEdetailAct.this).setTitle("Message")
									.setIcon(R.drawable.ggsfa04)
									.setMessage("Edetail Slides are not downloaded properly. You can download the slides from the \"Menu Option\"")
									.setNeutralButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											saveDcrbutton(edetailItem.get(position)[1]);
										};
									}).create();
							dlgSubmit.requestWindowFeature(Window.FEATURE_NO_TITLE);
							WindowManager.LayoutParams wmlp = dlgSubmit.getWindow().getAttributes();
							wmlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
							dlgSubmit.getWindow().setAttributes(wmlp);
							dlgSubmit.show();
						}else {
							AlertDialog dlgSubmit = new AlertDialog.Builder(MultiEdetailAct.this).setTitle("Message")
									.setIcon(R.drawable.ggsfa04)
									.setMessage("Edetail Slides for the selected item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\"")
									.setNeutralButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
										};
									}).create();
							dlgSubmit.requestWindowFeature(Window.FEATURE_NO_TITLE);
							WindowManager.LayoutParams wmlp = dlgSubmit.getWindow().getAttributes();
							wmlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
							dlgSubmit.getWindow().setAttributes(wmlp);
							dlgSubmit.show();
						}
					}else {
						if (imageIndex.length > 0){
							saveDcrbutton(edetailItem.get(position)[1]);
						}else {
							AlertDialog dlgSubmit = new AlertDialog.Builder(MultiEdetailAct.this).setTitle("Message")
									.setIcon(R.drawable.ggsfa04)
									.setMessage("Edetail Slides for the selected item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\"")
									.setNeutralButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
										};
									}).create();
							dlgSubmit.requestWindowFeature(Window.FEATURE_NO_TITLE);
							WindowManager.LayoutParams wmlp = dlgSubmit.getWindow().getAttributes();
							wmlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
							dlgSubmit.getWindow().setAttributes(wmlp);
							dlgSubmit.show();
						}
					}

				}
			});
			// Long press starts the doctor-role flow without filtering docCodes by title first.
			holder.llytMultName.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {

					// Skipped only for an mcr entry with a non-"1" fstype and n_type 3 or 4; every
					// other case continues.
					if (pref.getString("fstype", "1").equalsIgnoreCase("1") || !intentExtras.getString("entryType").equalsIgnoreCase("mcr") || (!intentExtras.getString("n_type").equalsIgnoreCase("3") && !intentExtras.getString("n_type").equalsIgnoreCase("4"))) {

						// Saved so onActivityResult can find the title again when the role dialog
						// is cancelled.
						posi = position;
						// A pending '116' row in Elearn_modified_date with n_flag 0 blocks the
						// flow with a download message.
						String[] unDrops = mDb.getUserData("Elearn_modified_date", "n_flag", "c_table_index = '116' and n_flag = 0", "_id");

						// Runs the visit inserts synchronously here, so the rows exist before
						// senddoctorRole calls generateDwr.
						insertDocDetails();

						String[] imageIndex = mDb.getUserData("Elearn_Det", "_id", "c_title_code = '"+ edetailItem.get(position)[1]+ "' and n_download_status = 1", "_id");
						
						if (unDrops.length > 0){
							MultiEdetailAct.this.isEmpty("Role is not downloaded. Please download the remaining data from the \"Menu\" option and then try again");
						}else {
							// Only n_type "1" continues; with slides ready and the demo toggle
							// reading "OFF" the role screen opens, while demo mode does nothing.
							if (intentExtras.getString("n_type").equalsIgnoreCase("1")){
								if (imageIndex.length > 0){
									if (tog_demo.getText().toString().equalsIgnoreCase("OFF")){
										senddoctorRole(edetailItem.get(position)[1]);
									}
								}else {
									AlertDialog dlgSubmit = new AlertDialog.Builder(MultiEdetailAct.this).setTitle("Message")
											.setIcon(R.drawable.ggsfa04)
											.setMessage("Edetail Slides for the current item is not downloaded. Please download the slides from the \"Menu Option\" and try again")
											.setNeutralButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface arg0, int arg1) {
													arg0.dismiss();
												};
											}).create();
									dlgSubmit.requestWindowFeature(Window.FEATURE_NO_TITLE);
									WindowManager.LayoutParams wmlp = dlgSubmit.getWindow().getAttributes();
									wmlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
									dlgSubmit.getWindow().setAttributes(wmlp);
									dlgSubmit.show();
								}
							}
						}
					}
					// Returning true consumes the long press so the short-tap handler does not
					// also fire.
					return true;
				}
			});

			// 'A' rows, titles mapped to the selected doctors, get a light blue background.
			if (edetailItem.get(position)[3].equalsIgnoreCase("A")) {
				holder.txt.setBackgroundColor(Color.parseColor("#C3DAF3"));
			}

			return convertView;
		}
	}

	/**
	 * Holds the three views of one grid cell so getView can skip findViewById on recycled cells.
	 */
	static class ViewHolder {
		TextView txt;
		ImageView imageView;
		LinearLayout llytMultName;

		ViewHolder(View v) {
			this.imageView = (ImageView) v.findViewById(R.id.ivProductLogo1);
			this.txt = (TextView) v.findViewById(R.id.txtProductTitle1);
			this.llytMultName = (LinearLayout) v.findViewById(R.id.llytMultName);
		}
	}

	/**
	 * Writes the visit rows through generateDwr first, then opens Switcher with request code 501
	 * and the report, title and doctor details as extras. In demo mode the user must confirm first
	 * and no "audioRec" extra is added.
	 */
	public void saveDcrbutton(String title_code) {
		generateDwr(title_code);
		
		Intent info = new Intent(MultiEdetailAct.this, Switcher.class);

		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("Pending Data", false);
		// commit writes the flag synchronously before the next activity starts.
		editor.commit();

		if (workwith_code.length() > 0) {
			// Only the first worked-with code is passed on, or "" when the report has none.
			info.putExtra("workwith_code", dcr_workwith_code[0]);
		} else
			info.putExtra("workwith_code", "");
		
		info.putExtra("entryType", intentExtras.getString("entryType"));
		info.putExtra("worktype_code", mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
		info.putExtra("stayedat_code", mDb.getUserData("Elearn_Dcr", "c_stayed_at", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
		info.putExtra("item_code", this.item_code);
		info.putExtra("subarea_code", mDb.getUserData("Elearn_Dcr", "c_place_of_work", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
		info.putExtra("TitleCode", title_code);
		// docCodes at this point is the list finalDocList narrowed for this title.
		info.putExtra("DocListData", docCodes);
		info.putExtra("doc_code", doc_code);
		info.putExtra("repdate", repdate);
		info.putExtra("n_type", intentExtras.getString("n_type"));
		info.putExtra("doc_cat_code", d_cat_code);
		info.putExtra("dcr_no", dcrNo);
		info.putExtra("demo_mode", tog_demo.getText().toString());
		if (tog_demo.getText().toString().equalsIgnoreCase("ON")) {
			AlertDialog dlgSubmit = new AlertDialog.Builder(MultiEdetailAct.this)
					.setTitle("Message")
					.setIcon(R.drawable.ggsfa04)
					.setMessage(
							"Demo mode is selected, data will not be saved.")
					.setNeutralButton("Continue", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							startActivityForResult(info, 501);
						}
					})
					.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).create();

			dlgSubmit.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dlgSubmit.setCancelable(false);
			dlgSubmit.setCanceledOnTouchOutside(false);
			WindowManager.LayoutParams wmlp = dlgSubmit.getWindow().getAttributes();
			wmlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			dlgSubmit.getWindow().setAttributes(wmlp);
			dlgSubmit.show();
		} else {
			// "audioRec" is "yes" only when the "recording" preference is "1".
			if (pref.getString("recording", "n.a").equalsIgnoreCase("1")) {
				info.putExtra("audioRec", "yes");
			} else {
				info.putExtra("audioRec", "no");
			}
			startActivityForResult(info, 501);
		}
	}


	/**
	 * For each selected doctor, updates or inserts the Elearn_Dwr row for this title's item and
	 * keeps the item-note and sample rows in step, all with b_flag 'false'. Nothing is written in
	 * demo mode or when the report lacks work type, stayed-at or sub-area.
	 */
	public void generateDwr(String title_code) {
		// The report number must be numeric; parseInt throws NumberFormatException otherwise.
		int primaryKey = Integer.parseInt(intentExtras.getString("dcr_no"));
		String workWithCode = "";
		try {
			// Takes the first work-with code of the doctor row from the intent's "rowid"; a
			// missing row throws and the catch falls back to "".
			workWithCode = mDb.getUserData("Elearn_Dcr_Doctor_Workwith", "c_code", "n_dwr_no = " + intentExtras.getString("rowid"), "_id")[0];
		} catch (Exception e) {
			workWithCode = "";
		}
		String worktypeCode = mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];
		String stayedatCode = mDb.getUserData("Elearn_Dcr", "c_stayed_at", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];
		String subareadCode = mDb.getUserData("Elearn_Dcr", "c_place_of_work", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];

		String doctorCode = doc_code;
		String doctorCatCode = d_cat_code;
		// Stored in the item_code field because the intents built after this call pass it on.
		item_code = mDb.getUserData("Elearn_Master", new String[]{"c_item_code"}, new String[]{"c_title_code", title_code})[0];

		// Any of the three report fields empty shows a toast and skips every write.
		if (worktypeCode.length() == 0 || stayedatCode.length() == 0 || subareadCode.length() == 0) {
			Toast.makeText(MultiEdetailAct.this.getApplicationContext(), "Select all details", Toast.LENGTH_SHORT).show();
		} else {
			Boolean bFlag = false;

			// dcr_dwr table update
			if (tog_demo.getText().toString().equalsIgnoreCase("OFF")) {

				for (int i = 0; i < docCodes.size(); i++) {
					String temp1 = docCodes.get(i);
					String doctorCategory = mDb.getUserData("Elearn_Doctor", "c_cat_code", "c_code ='" + temp1 + "'", "_id")[0];

					String[] params_DCR_DWR = {"n_dwr_no", "c_work_type", "c_worked_with", "c_stayed_at", "c_place_of_work", "c_doc_code", "c_doc_category", "c_item_code", "c_title_code", "n_type", "d_date", "b_flag"};
					String[] values_DCR_DWR = {primaryKey + "", worktypeCode, workWithCode, stayedatCode, subareadCode, temp1, doctorCategory, item_code, title_code, intentExtras.getString("n_type"), repdate, bFlag.toString()};
					// A Dwr row counts as the same visit when work type, doctor, item, date and
					// n_type all match, so revisiting a title updates instead of duplicating.
					String whereclause = "c_work_type = '" + worktypeCode + "' and c_doc_code = '" + temp1
							+ "' and c_item_code = '" + item_code + "' and d_date = '" + repdate
							+ "' and n_type = '" + intentExtras.getString("n_type")
							 + "'";
					int rows = mDb.updateDataWithClause("Elearn_Dwr", params_DCR_DWR, values_DCR_DWR, whereclause);
					// An update that changed rows keeps the existing item note and sample rows in
					// step; no match inserts a new Dwr row and item note. For doctors D1 with an
					// earlier row and D2 without, D1 is updated and D2 inserted.
					if (rows > 0) {

						//item_note
						String[] params_dcr_item_note = {"n_dwr_no", "c_doc_code", "c_item_code", "c_title_code", "d_date", "n_type", "b_flag"};
						String[] values_dcr_item_note = {primaryKey + "", temp1, item_code, title_code, repdate, intentExtras.getString("n_type"), bFlag.toString()};

						String whereclause1 = "c_doc_code = '" + temp1
								+ "' and c_item_code = '" + item_code + "' and d_date = '" + repdate + "' and n_type = '" + intentExtras.getString("n_type") + "'";
						mDb.updateDataWithClause("Elearn_item_note", params_dcr_item_note, values_dcr_item_note, whereclause1);

						String[] var_params_DCR_DOC_SAMP = {"n_dwr_no", "c_doc_code", "d_date", "n_type", "b_flag"};
						String[] var_value_DCR_SAMP = {primaryKey + "", temp1, repdate, intentExtras.getString("n_type"), "false"};
						String wherecl = "c_doc_code = '" + temp1 + "' and d_date = '" + repdate + "' and n_type = '"+ intentExtras.getString("n_type") + "'";
						// Sample rows are an upsert in both branches: update by doctor, date and
						// n_type, insert when nothing matched.
						int row = mDb.updateDataWithClause("Elearn_dcr_samples", var_params_DCR_DOC_SAMP, var_value_DCR_SAMP, wherecl);
						if (row <= 0) {
							mDb.insertData(5, var_params_DCR_DOC_SAMP, var_value_DCR_SAMP, "Elearn_dcr_samples");
						}
					} else {
						String[] var_params_item_note = {"n_dwr_no", "c_work_type", "c_worked_with", "c_stayed_at", "c_place_of_work", "c_doc_code", "c_doc_category", "c_item_code", "c_title_code", "n_type", "d_date", "b_flag", "n_dcr_mcr_flag"};
						String[] value_dcr_item_note = {dcrNo + "", worktypeCode, workWithCode, stayedatCode, subareadCode, temp1, doctorCategory, item_code, title_code, intentExtras.getString("n_type"), repdate, bFlag.toString(), dcr_mcr_flag};
						mDb.insertData(13, var_params_item_note, value_dcr_item_note, "Elearn_Dwr");

						String[] var_params_dcr_item_note = {"n_dwr_no", "c_doc_code", "c_item_code", "c_title_code", "d_date", "n_type", "b_flag"};
						String[] value_item_note = {primaryKey + "", temp1, item_code, title_code, repdate, intentExtras.getString("n_type"), bFlag.toString()};
						mDb.insertData(7, var_params_dcr_item_note, value_item_note, "Elearn_item_note");

						String[] var_params_DCR_DOC_SAMP = {"n_dwr_no", "c_doc_code", "d_date", "n_type", "b_flag"};
						String[] var_value_DCR_SAMP = {primaryKey + "", temp1, repdate, intentExtras.getString("n_type"), "false"};
						String wherecl = "c_doc_code = '" + temp1 + "' and d_date = '" + repdate + "' and n_type = '"+ intentExtras.getString("n_type") + "'";
						int row = mDb.updateDataWithClause("Elearn_dcr_samples", var_params_DCR_DOC_SAMP, var_value_DCR_SAMP, wherecl);
						if (row <= 0) {
							mDb.insertData(5, var_params_DCR_DOC_SAMP, var_value_DCR_SAMP, "Elearn_dcr_samples");
						}
					}
				}

				Toast.makeText(MultiEdetailAct.this.getApplicationContext(), "DWR details inserted", Toast.LENGTH_LONG).show();
			}
			
		}
	}

	/**
	 * Writes the visit rows, then opens DoctorRoleDialog with request code 0 when the demo toggle
	 * reads "OFF"; onActivityResult continues to Switcher if that dialog is cancelled.
	 */
	public void senddoctorRole(String titleCode) {
		generateDwr(titleCode);
		
		Intent info = new Intent(MultiEdetailAct.this, DoctorRoleDialog.class);
		info.putExtra("worktype_code", mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = " + intentExtras.getString("dcr_no"),"_id")[0]);
		info.putExtra("workwith_code", "");
		info.putExtra("stayedat_code", mDb.getUserData("Elearn_Dcr", "c_stayed_at", "n_dwr_no = "+ intentExtras.getString("dcr_no"), "_id")[0]);
		info.putExtra("item_code", this.item_code);
		info.putExtra("subarea_code", mDb.getUserData( "Elearn_Dcr", "c_place_of_work", "n_dwr_no = "+ intentExtras.getString("dcr_no"), "_id")[0]);
		info.putExtra("TitleCode", titleCode);
		info.putExtra("doc_code", doc_code);
		info.putExtra("repdate", repdate);
		info.putExtra("DocListData", docCodes);
		info.putExtra("n_type", intentExtras.getString("n_type"));
		info.putExtra("doc_cat_code", d_cat_code);
		info.putExtra("dcr_no", dcrNo + "");
		info.putExtra("demo_mode", tog_demo.getText().toString());
		if (tog_demo.getText().toString().equalsIgnoreCase("OFF")) {
			startActivityForResult(info, 0);
		}
	}
	
	/**
	 * Result codes 13 and 1 from any child are copied as this activity's result without finishing
	 * it. A cancelled request 0 (the role dialog) opens Switcher for the title at posi with
	 * request code 501.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (resultCode == 13 || resultCode == 1) {
			this.setResult(resultCode);
		} else if (requestCode == 0 && resultCode == RESULT_CANCELED) {
			Intent info = new Intent(MultiEdetailAct.this, Switcher.class);
			info.putExtra("worktype_code", mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
			info.putExtra("workwith_code", "");
			info.putExtra("entryType", intentExtras.getString("entryType"));
			info.putExtra("stayedat_code", mDb.getUserData("Elearn_Dcr", "c_stayed_at", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
			info.putExtra("item_code", this.item_code);
			info.putExtra("subarea_code", mDb.getUserData("Elearn_Dcr", "c_place_of_work", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0]);
			info.putExtra("TitleCode", edetailItem.get(posi)[1]);
			info.putExtra("doc_code", doc_code);
			info.putExtra("DocListData", docCodes);
			info.putExtra("doc_cat_code", d_cat_code);
			
			info.putExtra("dcr_no", dcrNo + "");
			info.putExtra("repdate", repdate);
			info.putExtra("n_type", intentExtras.getString("n_type"));
			info.putExtra("demo_mode", tog_demo.getText().toString());
			if (pref.getString("recording", "n.a").equalsIgnoreCase("1")) {
				info.putExtra("audioRec", "yes");
			} else
				info.putExtra("audioRec", "no");
			MultiEdetailAct.this.startActivityForResult(info, 501);
		}
	}


	/**
	 * Lists the doctors loaded for the ticked categories; column 0 of each row is the name and
	 * column 1 the code.
	 */
	public class doctorListAdapter extends BaseAdapter {
		Activity activity;
		LayoutInflater inflater;
		List<String> listData = new ArrayList<String>();
		private boolean[] state;

		public doctorListAdapter(Activity activity) {
			this.activity = activity;
			// With doctors still null the list stays empty and state stays null; getCount is then
			// 0, so getView never reads state.
			if (doctors == null)
				return;
			for (int i = 0; i < doctors.size(); i++) {

				listData.add(doctors.get(i)[0]);

			}
			state = new boolean[listData.size()];
		}

		public int getCount() {
			return listData.size();
		}

		public Object getItem(int arg0) {
			return listData.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			// Inflates a new row each call, so each checkbox is fresh and has no listener left
			// from an earlier row.
			inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.multiple_edetailing_single_row, null);
			final CheckBox txtDocName = (CheckBox) v.findViewById(R.id.chkDocName1);
			txtDocName.setText(listData.get(arg0));
			if (state[arg0])
				txtDocName.setChecked(true);
			else
				txtDocName.setChecked(false);

			// Installed again on every getView; each install replaces the previous listener, and
			// all capture the same adapter fields.
			chkDocAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Select all ticks every row and adds each code not already present, so codes
					// ticked earlier are not duplicated.
					if (isChecked) {

						for (int i = 0; i < listData.size(); i++) {
							state[i] = true;
							if (!docCodes.contains(doctors.get(i)[1])) {
								docCodes.add(doctors.get(i)[1]);
							}
						}
						
						if (docCodes.size() <= 0) {
							llytDoc.setVisibility(View.INVISIBLE);
						}

						llytEdet.setVisibility(View.VISIBLE);
						adapterDoctors.notifyDataSetChanged();
						
						a_Stat_flag = 0;
		                
					} else {
						// a_Stat_flag 1 means a single uncheck caused this change, so the other
						// selections are kept.
						if (a_Stat_flag != 1) {
							for (int i = 0; i < listData.size(); i++) {
								state[i] = false;
								if (docCodes.size() > 0) {
									docCodes.remove(doctors.get(i)[1]);
								}
							}

							adapterDoctors.notifyDataSetChanged();
						}
					}
					// Reload sequence: rebuild the SQL lists, empty the old grid, query titles,
					// then attach a new ImageAdapter; ta is non-null whenever edetailItem is, as
					// both are first set in the same handler.
					loadData();
					if (edetailItem != null) {
						edetailItem.clear();
						ta.notifyDataSetChanged();
					}
					loadImages();

					if (docCodes.size() > 0) {
						llytEdet.setVisibility(View.VISIBLE);
						ta = new ImageAdapter(MultiEdetailAct.this);
						grid.setAdapter(ta);
					} else {
						// With no doctors ticked the title grid is emptied and hidden.
						edetailItem.clear();
						llytEdet.setVisibility(View.INVISIBLE);
						ta = new ImageAdapter(MultiEdetailAct.this);
						grid.setAdapter(ta);
					}

				}
			});

			// Attached after the initial setChecked above, so binding a row does not fire it.
			txtDocName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {

						state[arg0] = true;
						docCodes.add(doctors.get(arg0)[1]);
						a_Stat_flag = 0;

					} else {
						state[arg0] = false;
						docCodes.remove(doctors.get(arg0)[1]);
						a_Stat_flag = 0;
						// Unticking one doctor while "select all" is ticked sets a_Stat_flag to 1
						// before clearing the master box, so its listener keeps the other doctors.
						if (chkDocAll.isChecked()) {
							a_Stat_flag = 1;
							chkDocAll.setChecked(false);
						}
					}
					loadData();
					if (edetailItem != null) {
						edetailItem.clear();
						ta.notifyDataSetChanged();
					}
					Calendar calendar = Calendar.getInstance();
					String cur_time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
					loadImages();
					if (docCodes.size() > 0) {
						llytEdet.setVisibility(View.VISIBLE);
						ta = new ImageAdapter(MultiEdetailAct.this);
						grid.setAdapter(ta);
					} else {
						edetailItem.clear();
						llytEdet.setVisibility(View.INVISIBLE);
						ta = new ImageAdapter(MultiEdetailAct.this);
						grid.setAdapter(ta);
					}
				}
			});
			// Long press on a doctor row opens order entry when doctor order entry is enabled
			// ("1") for dcr entries or mcr order entry for mcr entries.
			v.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					try {
						Calendar calendar = Calendar.getInstance();
						String cur_time = calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
						String[] doc_oe_active = mDb.getUserData("Elearn_UserInfo", "n_doc_oe", "_id = 1", "_id");


						if ((doc_oe_active[0].equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("dcr")) || ((mDb.getUserData("Elearn_UserInfo", "n_mcr_oe", "_id = 1", "_id")[0].equalsIgnoreCase("1") && intentExtras.getString("entryType").equalsIgnoreCase("mcr")))) {
							String[] var_params_doc_oe = {"n_dwr_no", "c_code", "n_edetail", "c_item_note", "n_pob", "n_visit", "d_date", "c_time", "b_flag", "n_send_status", "c_multi_edet_flag"};
							String[] values_doc_oe = {dcrNo, doctors.get(arg0)[1], "1", "", "", "0", _repDate, cur_time, "false", "not sent", "1"};

							String whereClause = "n_dwr_no = '" + intentExtras.getString("dcr_no") + "' and c_code = '" + doctors.get(arg0)[1] + "'";
							// Re-flags an existing doctor row to b_flag 'false' or inserts the
							// full 11-column row when none exists, then appends a location row.
							int row_oe = mDb.updateAnyData("Elearn_Dcr_Doctor", new String[]{"b_flag"}, new String[]{"false"}, whereClause);

							if (row_oe <= 0) { // if no doctor row exists
								mDb.insertData(11, var_params_doc_oe, values_doc_oe, "Elearn_Dcr_Doctor");
							}

							getLocation(doctors.get(arg0)[1]);

							Intent intent_dcr_oe = new Intent(MultiEdetailAct.this, Activity_DoctorOE.class);
							intent_dcr_oe.putExtra("dcr_no", intentExtras.getString("dcr_no"));
							intent_dcr_oe.putExtra("subarea", subArea);
							intent_dcr_oe.putExtra("doctor", doctors.get(arg0)[1]);
							intent_dcr_oe.putExtra("repdate", intentExtras.getString("repdate"));
							intent_dcr_oe.putExtra("_repdate", intentExtras.getString("_repdate"));
							intent_dcr_oe.putExtra("postdate", intentExtras.getString("postdate"));
							intent_dcr_oe.putExtra("entryType", intentExtras.getString("entryType"));
							if (intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
								// mcr entries also pass the first worked-with code, which assumes
								// the report has one.
								intent_dcr_oe.putExtra("workedWith", dcr_workwith_code[0]);
							}
							intent_dcr_oe.putExtra("postdate", intentExtras.getString("postdate"));
							intent_dcr_oe.putExtra("fmcg_type", "3");

							// Order entry is started with request code 501, and "fmcg_type" is set
							// to "3".
							startActivityForResult(intent_dcr_oe, 501);
						}
					} catch (Exception e) {
						Toast.makeText(MultiEdetailAct.this, "Error Occured. Please try again. If issue persist, please contact support", Toast.LENGTH_LONG).show();
					}
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			return v;
		}
	}


	/**
	 * Lists the doctor categories from hospGrp; ticking categories rebuilds the doctor query and
	 * list.
	 */
	public class catagoryListAdapter extends BaseAdapter {
		String hospCode;

		Activity activity;

		LayoutInflater inflater;

		List<String> listData = new ArrayList<String>();

		public catagoryListAdapter(Activity activity) {
			this.activity = activity;
			for (int i = 0; i < hospGrp.size(); i++) {
				listData.add(hospGrp.get(i)[0]);

			}
			// Writes the outer state1 field, so building a new adapter clears every category tick.
			state1 = new boolean[listData.size()];
		}

		public int getCount() {
			return listData.size();
		}

		public Object getItem(int arg0) {
			return listData.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.hospital_grp_selection_single_row, null);
			final CheckBox txtDocName = (CheckBox) v.findViewById(R.id.chkDocName2);
			txtDocName.setText(listData.get(arg0));
			if (state1[arg0])
				txtDocName.setChecked(true);
			else
				txtDocName.setChecked(false);

			// Reinstalled on each getView like the doctor "select all" listener; every change
			// first drops the doctor list, the selected doctors and the title grid.
			chkCatAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (doctors != null) {
						docCodes.clear();
						doctors.clear();
						adapterDoctors.notifyDataSetChanged();
					}

					if (edetailItem != null) {
						edetailItem.clear();
						ta.notifyDataSetChanged();
					}
					if (isChecked) {
						for (int i = 0; i < listData.size(); i++) {
							state1[i] = true;
							if (!catCodes.contains(hospGrp.get(i)[1])) {
								catCodes.add(hospGrp.get(i)[1]);
							}
						}

						adapterCatagory.notifyDataSetChanged();
						a_Stat_flag = 0;

					} else {
						// a_Stat_flag 1 means one category was unticked, so the others stay
						// selected.
						if (a_Stat_flag != 1) {
							for (int i = 0; i < listData.size(); i++) {
								state1[i] = false;
								catCodes.remove(hospGrp.get(i)[1]);
							}
							adapterCatagory.notifyDataSetChanged();
						}
					}

					if (catCodes.size() > 0)
					{
						llytDoc.setVisibility(View.VISIBLE);

						hospCode = "";
						// Joins category codes into an IN list: C1 and C2 give 'C1','C2'.
						for (int i = 0; i < catCodes.size(); i++) {
							hospCode = hospCode + "'" + catCodes.get(i) + "'";

							if (i < catCodes.size() - 1)
								hospCode = hospCode + ",";
						}

						// mcr entries also include doctors whose c_fscode contains the worked-with
						// code, matched with LIKE, besides the user's own doctors.
						if (intentExtras.getString("entryType").equalsIgnoreCase("mcr")) {
							doctors = mDb.getData("select DISTINCT c_name,c_code from elearn_doctor where c_cat_code IN (" + hospCode + ") AND c_doc_subarea='" + subArea + "' and " +
									"(c_fscode='" + pref.getString("fscode", "n.a") + "' or c_fscode like '%"+mcr_workwith+"%')");
						} else {
							doctors = mDb.getData("select DISTINCT c_name,c_code from elearn_doctor where c_cat_code IN (" + hospCode + ") AND c_doc_subarea='" + subArea + "' and c_fscode='" + pref.getString("fscode", "n.a") + "'");
						}

						// The new doctor adapter copies the freshly queried doctors and starts
						// with no rows ticked.
						adapterDoctors = new doctorListAdapter(MultiEdetailAct.this);
						if (doctors.size() > 0) {
							chkDocAll.setChecked(false);
							chkDocAll.setVisibility(View.VISIBLE);
							tvNoDocFound.setVisibility(View.INVISIBLE);
							llytDocList.setVisibility(View.VISIBLE);
							lvDoctor.setVisibility(View.VISIBLE);
							llytDoc.setVisibility(View.VISIBLE);
						} else {
							doctors.clear();
							chkDocAll.setVisibility(View.INVISIBLE);
							tvNoDocFound.setVisibility(View.VISIBLE);
							llytDoc.setVisibility(View.INVISIBLE);
							llytDocList.setVisibility(View.INVISIBLE);
							lvDoctor.setVisibility(View.INVISIBLE);
							llytEdet.setVisibility(View.INVISIBLE);
						}
						lvDoctor.setAdapter(adapterDoctors);
						adapterDoctors.notifyDataSetChanged();
					} else {
						doctors.clear();
						chkDocAll.setVisibility(View.INVISIBLE);
						tvNoDocFound.setVisibility(View.VISIBLE);
						llytDoc.setVisibility(View.INVISIBLE);
						llytDocList.setVisibility(View.INVISIBLE);
						lvDoctor.setVisibility(View.INVISIBLE);
						
						lvDoctor.setAdapter(adapterDoctors);
						llytEdet.setVisibility(View.INVISIBLE);
						adapterDoctors.notifyDataSetChanged();
					}

				}
			});

			// A single category tick clears doctors and titles the same way, then updates catCodes
			// and rebuilds the doctor list.
			txtDocName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (doctors != null) {
						docCodes.clear();
						doctors.clear();
						adapterDoctors.notifyDataSetChanged();
					}
					if (edetailItem != null) {
						edetailItem.clear();
						ta.notifyDataSetChanged();
					}
					adapterDoctors = new doctorListAdapter(MultiEdetailAct.this);
					if (isChecked) {
						state1[arg0] = true;
						catCodes.add(hospGrp.get(arg0)[1]);
						llytEdet.setVisibility(View.INVISIBLE);
					} else {
						state1[arg0] = false;
						catCodes.remove(hospGrp.get(arg0)[1]);
						llytEdet.setVisibility(View.INVISIBLE);
						llytDoc.setVisibility(View.INVISIBLE);
						
						// Same a_Stat_flag handshake as the doctor list: the master box is cleared
						// without unticking the other categories.
						if (chkCatAll.isChecked()) {
							a_Stat_flag = 1;
							chkCatAll.setChecked(false);
						}
					}

					if (catCodes.size() > 0) {
						llytDoc.setVisibility(View.VISIBLE);
						
						hospCode = "";
						for (int i = 0; i < catCodes.size(); i++) {
							hospCode = hospCode + "'" + catCodes.get(i) + "'";

							if (i < catCodes.size() - 1) {
								hospCode = hospCode + ",";
							}
						}
						// This query filters by category and sub-area only, with no fscode
						// condition.
						doctors = mDb.getData("select DISTINCT c_name,c_code from elearn_doctor where c_cat_code IN (" + hospCode + ") AND c_doc_subarea='" + subArea + "'");

						adapterDoctors = new doctorListAdapter(MultiEdetailAct.this);
						Log.e("Multi doc count 11", doctors.size() + "rrr");
						if (doctors.size() > 0) {
							chkDocAll.setChecked(false);
							chkDocAll.setVisibility(View.VISIBLE);
							tvNoDocFound.setVisibility(View.INVISIBLE);
							llytDocList.setVisibility(View.VISIBLE);
							lvDoctor.setVisibility(View.VISIBLE);
							llytDoc.setVisibility(View.VISIBLE);
						} else {
							doctors.clear();
							chkDocAll.setVisibility(View.INVISIBLE);
							tvNoDocFound.setVisibility(View.VISIBLE);
							llytDocList.setVisibility(View.INVISIBLE);
							boolean state_ckBox = false;
							for (int i = 0; i < state1.length; i++) {
								if (state1[i] == true) {
									state_ckBox = true;
								}
							}
							if (state_ckBox) {
								lvDoctor.setVisibility(View.INVISIBLE);
							} else {
								lvDoctor.setVisibility(View.INVISIBLE);
							}
							llytEdet.setVisibility(View.INVISIBLE);
						}
						lvDoctor.setAdapter(adapterDoctors);
						adapterDoctors.notifyDataSetChanged();

					} else {
						doctors.clear();
						chkDocAll.setVisibility(View.INVISIBLE);
						tvNoDocFound.setVisibility(View.VISIBLE);
						llytDocList.setVisibility(View.INVISIBLE);
						boolean state_ckBox = false;
						for (int i = 0; i < state1.length; i++) {
							if (state1[i] == true) {
								state_ckBox = true;
							}
						}
						if (state_ckBox) {
							lvDoctor.setVisibility(View.INVISIBLE);
						} else {
							lvDoctor.setVisibility(View.INVISIBLE);
						}
						lvDoctor.setAdapter(adapterDoctors);
						llytEdet.setVisibility(View.INVISIBLE);
						adapterDoctors.notifyDataSetChanged();
					}

				}
			});

			return v;
		}
	}


	/**
	 * Each resume makes a new GPSTracker and cancels the app-wide timer that onPause restarts.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		gpsTracker = new GPSTracker(MultiEdetailAct.this);
		MyApplication.timer.cancel();

		// A pending logout exits; otherwise a missing location provider opens the settings alert,
		// and a changed time setting stops here.
		if (MyApplication.isLogout) {
			MyApplication.exitApp(this, MultiEdetailAct.this);
		} else {
			if (!gpsTracker.canGetLocation()) {
				gpsTracker.showSettingsAlert();
			} else {
				boolean time = MyApplication.isTimeSettingChanged(this, MultiEdetailAct.this);
				if (time) {
					return;
				} else {
					MyApplication.isLogout = false;
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Starts the shared timer while this screen is not in front.
		MyApplication.timer.start();
	}

	/**
	 * Before leaving, deletes the visit row and its work-with rows for each selected doctor that
	 * has no Elearn_Dwr row for this work type, date and n_type and whose visit row is not marked
	 * n_visit 1, so doctors ticked without a saved title are dropped.
	 */
	@Override
	public void onBackPressed() {
		String workType = mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = " + intentExtras.getString("dcr_no"), "_id")[0];
		for (int i = 0; i < docCodes.size(); i++) {
			String temp = docCodes.get(i);
			String[] dwrRows = mDb.getUserData("Elearn_Dwr", "_id", "c_work_type = '" + workType + "' and c_doc_code = '" + temp + "' and d_date = '" + repdate + "' and n_type = '" + intentExtras.getString("n_type") + "'", "_id");
			String[] docRows = mDb.getUserData("Elearn_Dcr_Doctor", "_id", "n_dwr_no = '" + intentExtras.getString("dcr_no") + "' and c_code = '" + temp + "'", "_id");
			// A doctor with no visit row gets "", and the deletes then match no row.
			String docRowId = docRows.length > 0 ? docRows[0] : "";
			if (dwrRows.length <= 0 && mDb.getUserData("Elearn_Dcr_Doctor", "_id", "_id = '" + docRowId + "' and n_visit = 1", "_id").length <= 0) {
				mDb.deleteData("Elearn_Dcr_Doctor", "_id = '" + docRowId + "'");
				mDb.deleteData("Elearn_Dcr_Doctor_Workwith", "n_dwr_no = '" + docRowId + "'");
			}
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Clears the static handle only if it still points to this instance, so a newer instance
		// keeps its own.
		if (act1 == this) {
			act1 = null;
		}
		super.onDestroy();
	}

	/**
	 * Finishes the latest instance, if any, from code outside this activity.
	 */
	public static void endClass() {
		if (act1 != null) {
			act1.finish();
		}
	}


	/**
	 * Uploads every pending camera image through SendDataNew, then starts TaskSent with
	 * "sendpendingdata" whether or not the network was reachable.
	 */
	private class CameraImageAsync extends AsyncTask<String, String, Void> {
		String[] camRowID;
		String message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Keeps the screen on during the upload; TaskSent's onPostExecute clears the flag.
			MultiEdetailAct.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(MultiEdetailAct.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			if (AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {
				// Same pending-image query as the send button: unsent images of reports whose
				// B_FLAG is 'true'.
				camRowID = mDb.rawQuery("SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0", "N_DWR_NO");
				if (camRowID.length > 0) {
					for (int i = 0; i < camRowID.length; i++) {
						SendDataNew sendData = new SendDataNew(MultiEdetailAct.this, mDb);
						sendData.generateUploadCamData(camRowID[i]);
					}
				}
			} else {
				message = "nonetwork";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdlg.dismiss();
			TaskSent task = new TaskSent();
			task.execute("sendpendingdata");
			message.equalsIgnoreCase("nonetwork");
		}
	}

	/**
	 * Shows msg in a dialog whose OK button only closes it.
	 */
	public void isEmpty(String msg) {
		new AlertDialog.Builder(MultiEdetailAct.this).setTitle("Message")
				.setIcon(R.drawable.ggsfa04)
				.setMessage(msg)
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				}).show();
	}

	/**
	 * Background worker with three modes chosen by its first argument: "updates", "download
	 * remaining data" and "sendpendingdata". This activity starts it with "sendpendingdata"; the
	 * mode sets toast_flg, which onPostExecute turns into a message or the next step.
	 */
	public class TaskSent extends AsyncTask<String, String, Void> {
		Context ctx;
		TransparentProgressDialog pdlg;
		String MESSAGE, toastMsg;
		String result;
		DownLoadClass downLoadClass = new DownLoadClass();
		@Override
		protected void onPreExecute() {
				super.onPreExecute();
				MultiEdetailAct.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				pdlg = new TransparentProgressDialog(MultiEdetailAct.this, R.drawable.spinner_4);
				pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// Cleared first so a run that matches no branch shows no message.
			toast_flg = "";

			if (AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {
				MESSAGE = "Connecting to server. Please wait...";
				publishProgress("nontimer");
				if (params[0].equalsIgnoreCase("updates")) {
					MESSAGE = "Connected to server. Checking updates....";
					publishProgress("nontimer");


					// Sends user id and password joined by "~" as the "data" value with index
					// "199"; a reply other than the two error markers is parsed for c_description.
					String[] userDetail = mDb.getRowData("Elearn_UserInfo", new String[]{"c_userid", "c_password"}, "_id = 1", "_id");
					WebServiceConnectingLogin wsc = new WebServiceConnectingLogin();
					String response = wsc.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
							new String[]{pref.getString("companyid", "n.a"), fs_code, "199", userDetail[0] + "~" + userDetail[1]},
							pref.getString("company", "n.a"));
					if ((!response.equalsIgnoreCase("requestError")) && (!response.equalsIgnoreCase("responseError"))) {
						String[] _flag = XMLfunctions.ParseData(response, "c_description", "Mastersrow");
						// c_description "1" refreshes the stored user and restarts the session
						// timer; an n_cat_edetail of "1" then asks for logout, otherwise
						// AutoUpdate checks for and downloads updates.
						if (_flag[0].equalsIgnoreCase("1")) {
							AppFunction.insertUser(mDb, response, userDetail[0].toUpperCase(Locale.ENGLISH).trim(), userDetail[1], pref.getString("companyid", "n.a").toUpperCase(Locale.ENGLISH).trim(), pref);
							publishProgress("timer");

							String[] e_detailings = XMLfunctions.ParseData(response, "n_cat_edetail", "Mastersrow");
							if (e_detailings[0].equalsIgnoreCase("1")) {
								toast_flg = "cat_edetail";
							} else {
								AutoUpdate auto = new AutoUpdate(MultiEdetailAct.this, mDb, pref);
								if (auto.checkUpdate()) {
									MESSAGE = "Downloading updates....";
									publishProgress("nontimer");
									String download_url = auto.downloadUpdate();
									if (download_url.equalsIgnoreCase("success")) {
										toast_flg = "update_success";
									} else {
										Log.e("NewDcrDocSel", "update_error");
										toast_flg = "update_error";
									}
								} else {
									auto.downloadUpdate();
									toast_flg = "no updates";
								}
							}
						} else {
							toast_flg = "inactive_user";
						}
					}

					// ISPHONEORDER is true only when the user has both sub-areas and doctors
					// stored.
					List<String[]> sub_Area = mDb.getData("SELECT C_CODE as c_code FROM Elearn_Subarea WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "'");
					if (sub_Area.size() > 0) {
						List<String[]> doc = mDb.getData("SELECT C_CODE as c_code FROM Elearn_Doctor WHERE C_FSCODE = '" + pref.getString("fscode", "n.a") + "'");
						if (doc.size() > 0) {
							CommonVariable.ISPHONEORDER = true;
						} else
							CommonVariable.ISPHONEORDER = false;
					} else
						CommonVariable.ISPHONEORDER = false;

				} else if (params[0].equalsIgnoreCase("download remaining data")) {
					// Starts from "downloadSuccess"; any failed step below overwrites it with
					// "error".
					toast_flg = "downloadSuccess";

					Bitmap defaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.video);
					// Each pending index code, except '102E', runs its own download branch in the
					// order returned.
					indexes = mDb.getUserData("Elearn_modified_date", "c_table_index", "n_flag = 0 and c_table_index != '102E'", "_id");
					DownLoadClass download = new DownLoadClass();
					DownloadData down = new DownloadData(mDb, pref, MultiEdetailAct.this);
					for (int i = 0; i < indexes.length; i++) {
						if (indexes[i].equalsIgnoreCase("ICON")) {
							// Icons are fetched only after the '100' row is marked done (n_flag
							// "1").
							String imagestat = mDb.getUserData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"c_table_index", "100"})[0];
							if (imagestat.equalsIgnoreCase("1")) {
								flag = true;
							} else
								flag = false;

							if (flag) {
								String dsca_image_names[];
								dsca_image_names = mDb.rawQuery("SELECT C_IMAGE_ENABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE WHERE N_DOWNLOAD_ENABLE = 0 UNION SELECT C_IMAGE_DISABLE AS C_IMAGE FROM ELEARN_DSCA_TYPE WHERE N_DOWNLOAD_DISABLE = 0", "C_IMAGE");

								int size = dsca_image_names.length;

								if (size != 0) {
									flag = true;
									DownloadIcon downloadImageFiles = new DownloadIcon();
									String status = "success";
									// connection checks that failed so far
									int failCount = 0;
									for (int len = 0; len < size; len++) {
										MESSAGE = "Downloading Slides (" + (len + 1) + "/" + size + ")...";
										publishProgress("nontimer");
										// Each file first checks connectivity; the third failed
										// check stops the whole task with "error". For example
										// failures at files 2, 5 and 6 abort before file 6 is
										// downloaded.
										if (!AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {
											failCount = failCount + 1;
										}
										if (failCount > 2) {
											Log.e("Log Error", "Log1");
											toast_flg = "error";
											return null;
										}
										String imname = dsca_image_names[len];
										String download_url = downloadImageFiles.downloadFiles(imname, MultiEdetailAct.this, pref, mDb);
										if (!download_url.equalsIgnoreCase("success"))
											status = download_url;
									}

									// One failed file leaves status non-"success", so the ICON row
									// stays pending for a later run.
									if (status.equalsIgnoreCase("success")) {
										flag = true;
									} else {
										flag = false;
										Log.e("Log Error", "Log2");
										toast_flg = "error";
									}

									if (flag) {
										String curdate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);
										mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{curdate, "1"}, "ICON");
									} else {
										Log.e("Log Error", "Log3");
										toast_flg = "error";
									}
								} else {
									// No icon names to fetch still marks the ICON row done.
									String curdate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);
									mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{curdate, "1"}, "ICON");
								}
							}
						} else if (indexes[i].equalsIgnoreCase("100")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadDscaType();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log4");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("501")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadCustDiveMst();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log5");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("700")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadCampMst();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log6");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("701")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadCampTopic();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log7");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("504")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadMTP();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log8");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("502")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadDiveMst();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log9");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("101")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadSubarea();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log10");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("102")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadDoctor();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log11");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("103")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadworkwith();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log12");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("104")) {
							toast_flg = "newuser";
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadworkType();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log13");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("105")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadEPdt();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log14");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("106")) {
							MESSAGE = "Downloading Slides...";
							publishProgress("nontimer");
							String download_url = down.downloadSlideDetails();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log15");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("SLIDE")) {
							// Slides are fetched only after the '106' slide-detail row is marked
							// done.
							String imagestat = mDb.getUserData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"c_table_index", "106"})[0];
							if (imagestat.equalsIgnoreCase("1")) {
								flag = true;
							} else
								flag = false;
							if (flag) {
								String[] det_image_names = mDb.getUserData("Elearn_Det", "c_image_filename", "n_download_status = '0'", "_id");
								int len = det_image_names.length;
								if (len != 0) {
									flag = true;
									String status = "success";
									int flen = 0;
									// connection checks that failed so far
									int failCount = 0;
									// flen counts from 1 for the progress text, so the file read
									// is flen - 1: with three files the messages read 1/3, 2/3,
									// 3/3.
									while (flen < len) {
										flen = flen + 1;
										MESSAGE = "Downloading Slides (" + (flen) + "/" + len + ")...";
										publishProgress("nontimer");
										if (!AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {
											failCount = failCount + 1;
										}
										if (failCount > 2) {
											Log.e("Log Error", "Log17");
											toast_flg = "error";
											return null;
										}
										String imname = det_image_names[flen - 1];
										String download_url = download.downloadFiles(imname, MultiEdetailAct.this, pref, mDb);
										if (!download_url.equalsIgnoreCase("success"))
											status = download_url;
									}
									if (status.equalsIgnoreCase("success")) {
										flag = true;
									} else {
										flag = false;
										Log.e("Log Error", "Log18");
										toast_flg = "error";
									}
									if (flag) {
										String curdate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);
										mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{curdate, "1"}, "SLIDE");

									} else {
										Log.e("Log Error", "Log19");
										toast_flg = "error";
									}
								} else {
									String curdate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);
									mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{curdate, "1"}, "SLIDE");
								}
							}
						} else if (indexes[i].equalsIgnoreCase("110")) {
							MESSAGE = "Downloading Related Documents...";
							publishProgress("nontimer");
							String download_url = down.downloadPdfDetails();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log20");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("PDF")) {
							// Documents are fetched only after the '110' row is marked done.
							String imagestat = mDb.getUserData("Elearn_modified_date", new String[]{"n_flag"}, new String[]{"c_table_index", "110"})[0];
							if (imagestat.equalsIgnoreCase("1")) {
								flag = true;
							} else
								flag = false;
							if (flag) {
								String dwr_stot_image_names[] = mDb.getUserDataDistinct("Elearn_dwr_srd", "c_document_file_name");
								int len = dwr_stot_image_names.length;
								if (len != 0) {
									flag = true;
									File folder = new File(getFilesDir().getAbsolutePath() + File.separator + "Documents");
									// The folder is checked once before the loop; if it is absent
									// every document is downloaded.
									boolean success = folder.exists();
									pdfStatus = "success";
									// connection checks that failed so far
									int failCount = 0;
									for (int p = 0; p < len; p++) {
										MESSAGE = "Downloading Documents (" + (p + 1) + "/" + len + ")...";
										publishProgress("nontimer");
										if (!AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {
											failCount = failCount + 1;
										}
										if (failCount > 2) {
											Log.e("Log Error", "Log21");
											toast_flg = "error";
											return null;
										}
										// skip documents that are already stored
										boolean pdf = false;
										// A stored file with the same name, ignoring case, is
										// skipped instead of downloaded again.
										if (success) {
											File[] allFiles = folder.listFiles();
											for (File temp : allFiles) {
												if (temp.isFile()) {
													if (temp.getName().equalsIgnoreCase(dwr_stot_image_names[p])) {
														pdf = true;
													}
												}
											}
										}
										if (!pdf) {
											String imname = dwr_stot_image_names[p];
											String download_url = download.downloadFiles(imname, MultiEdetailAct.this, pref, mDb);
											Log.i("stat", download_url);
											if (!download_url.equalsIgnoreCase("success"))
												pdfStatus = download_url;
										}

										// pdfStatus keeps the first failure, so once one document
										// fails flag stays false and the PDF row is not marked
										// done.
										if (pdfStatus.equalsIgnoreCase("success")) {
											flag = true;
										} else {
											flag = false;
											toast_flg = "newuser/error";
										}
									}

									if (flag) {
										String curdate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);
										mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{curdate, "1"}, "PDF");
									} else {
										Log.e("Log Error", "Log22");
										toast_flg = "error";
									}
								} else {
									String curdate = date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND);
									mDb.updateData("Elearn_modified_date", new String[]{"d_date", "n_flag"}, new String[]{curdate, "1"}, "PDF");
								}
							}
						} else if (indexes[i].equalsIgnoreCase("116")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadDocRoleMst();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log23");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("117")) {
							MESSAGE = "Downloading Sample Products...";
							publishProgress("nontimer");
							String download_url = down.downloadSample();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log24");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("115")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadRoleMst();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log25");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("102C")) {
							MESSAGE = "Downloading Chemist list...";
							publishProgress("nontimer");
							String download_url = down.downloadChemist();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log26");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("102S")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadStockist();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log27");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("102O")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadOthers();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log28");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("404")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadExpense();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log29");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("300")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadCompPdt();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log30");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("405")) {
							MESSAGE = "Downloading data...";
							publishProgress("nontimer");
							String download_url = down.downloadDcrPdt();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log31");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("199L")) {
							MESSAGE = "Downloading Lockday...";
							publishProgress("nontimer");
							String download_url = down.downloadLockDays();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log32");
								toast_flg = "error";
							}
						} else if (indexes[i].equalsIgnoreCase("405D")) {
							MESSAGE = "Downloading Lockday...";
							publishProgress("nontimer");
							String download_url = down.downloadDocItemRateMst();
							if (!download_url.equalsIgnoreCase("success")) {
								toast_flg = download_url;
								Log.e("Log Error", "Log33");
								toast_flg = "error";
							}
						}
					}

				} else if (params[0].equalsIgnoreCase("sendpendingdata")) {
					MESSAGE = "Please wait....";
					publishProgress("nontimer");

					String[] userDetail = mDb.getRowData("Elearn_UserInfo", new String[]{"c_userid", "c_password"}, "_id = 1", "_id");
					WebServiceConnectingLogin wsc = new WebServiceConnectingLogin();

					// Same login check as "updates", with "|783" appended to the data value.
					String response = wsc.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
							new String[]{pref.getString("companyid", "n.a"), fs_code, "199", userDetail[0] + "~" + userDetail[1] + "|783"}, pref.getString("company", "n.a"));

					if ((!response.equalsIgnoreCase("requestError")) && (!response.equalsIgnoreCase("responseError"))) {
						String[] _flag = XMLfunctions.ParseData(response, "c_description", "Mastersrow");

						// A valid user sets isOk and "validuser", which onPostExecute turns into
						// the pending-data send, unless n_cat_edetail is "1".
						if (_flag[0].equalsIgnoreCase("1")) {
							Log.e("Korvan", "Hi");
							AppFunction.insertUser(mDb, response, userDetail[0].toUpperCase(Locale.ENGLISH).trim(), userDetail[1], pref.getString("companyid", "n.a").toUpperCase(Locale.ENGLISH).trim(), pref);
							publishProgress("timer");
							isOk = true;
							toast_flg = "validuser";

							final String[] e_detailings = XMLfunctions.ParseData(response, "n_cat_edetail", "Mastersrow");
							if (e_detailings[0].equalsIgnoreCase("1")) {
								toast_flg = "cat_edetail";
							}
						} else {
							toast_flg = "inactive_user";
						}
					}
				}
			} else {
				toast_flg = "connectionFail";
			}
			return null;

		}

		@Override
		protected void onProgressUpdate(String... msg) {
			super.onProgressUpdate(msg);
			// "timer" replaces the shared timer with one lasting sessiontimeout minutes (default
			// 30, so 30 × 60 × 1000 = 1,800,000 ms) that broadcasts the logout action when it runs
			// out; it is started later by onPause.
			if (msg[0].equalsIgnoreCase("timer")) {
				MyApplication.timer.cancel();
				MyApplication.timer = new CountDownTimer((pref.getInt("sessiontimeout", 30) * 60 * 1000), 1000) {
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						Log.v("Test", "Call Logout by Service");
						Intent intent = new Intent();
						intent.setAction("com.caldevex.sfa.intent.action.ACTION_LOGOUT");
						intent.putExtra("value", "TestValue");
						sendBroadcast(intent);
					}
				};
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			MultiEdetailAct.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.clearDiscCache();
			imageLoader.clearMemoryCache();
			pdlg.dismiss();

			CustomAlert alert;
			if (toast_flg == "error") {
				alert = new CustomAlert(MultiEdetailAct.this);
				alert.singleChoiceAlert("Message", "Connection failed. Please download data manually after some time.", false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
					}

					@Override
					public void onCancelClickListener() {
					}
				});
			} else if (toast_flg == "downloadSuccess") {
				Toast.makeText(MultiEdetailAct.this, "Data downloaded successfully!", Toast.LENGTH_LONG).show();
			} else if (toast_flg == "connectionFail") {
				Toast.makeText(MultiEdetailAct.this, "No internet connection !", Toast.LENGTH_LONG).show();
			} else if (toast_flg.equalsIgnoreCase("update_error")) {
				alert = new CustomAlert(MultiEdetailAct.this);
				alert.singleChoiceAlert("Message", "Connection failed. Please try again later.", false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
					}

					@Override
					public void onCancelClickListener() {
					}
				});
			} else if (toast_flg.equalsIgnoreCase("update_success")) {
				alert = new CustomAlert(MultiEdetailAct.this);
				alert.singleChoiceAlert("Message", "Data updated successfully", false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
					}

					@Override
					public void onCancelClickListener() {
					}
				});
			} else if (toast_flg.equalsIgnoreCase("cat_edetail")) {
				alert = new CustomAlert(MultiEdetailAct.this);
				alert.singleChoiceAlert("Message", "Work status changed. You will be logged out from the application.", false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						// Result 13 is passed back to the caller before this screen closes.
						setResult(13);
						finish();
					}

					@Override
					public void onCancelClickListener() {
					}

				});
			} else if (toast_flg.equalsIgnoreCase("inactive_user")) {
				alert = new CustomAlert(MultiEdetailAct.this);
				alert.singleChoiceAlert("Message", "User is inactive or invalid. You will be logged out from the application.", false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						setResult(13);
						finish();
					}

					@Override
					public void onCancelClickListener() {
					}

				});
			} else if (toast_flg.equalsIgnoreCase("no updates")) {
				alert = new CustomAlert(MultiEdetailAct.this);
				alert.singleChoiceAlert("Message", "Data updated successfully", false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						setResult(13);
						finish();
					}

					@Override
					public void onCancelClickListener() {
					}

				});
			} else if (toast_flg.equalsIgnoreCase("sendinactive")) {
				alert = new CustomAlert(MultiEdetailAct.this);
				alert.singleChoiceAlert("Message", "User is inactive or invalid. Sending is cancelled. You will be logged out from the application.", false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
						setResult(13);
						finish();
					}

					@Override
					public void onCancelClickListener() {
					}

				});
			} else if (toast_flg.equalsIgnoreCase("validuser")) {
				// Turns keep-screen-on back on for the sender started next.
				MultiEdetailAct.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

				// FMCG companies use SendPendingDataFmcg, others SendPendingDataNew.
				if (pref.getString("companyType", "").equalsIgnoreCase("FMCG")) {
					sendPendingDataFmcg = new SendPendingDataFmcg(MultiEdetailAct.this, mDb);
					sendPendingDataFmcg.execute("");
				} else {
					sendPendingDataNew = new SendPendingDataNew(MultiEdetailAct.this, mDb, "", "0", "");
					sendPendingDataNew.execute("");
				}
				runningTask = true;
			}
		}
	}

	/**
	 * Uploads the pending camera images without sending any visit data, for the case where only
	 * images are waiting.
	 */
	public class DocImageSendAsyncTask extends AsyncTask<Void, Void, Void> {
		TransparentProgressDialog pdlg;
		String toast_flag = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdlg = new TransparentProgressDialog(MultiEdetailAct.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {
			String[] camRowID = mDb.rawQuery("SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0", "N_DWR_NO");
				try {
					SendDataNew sendData = new SendDataNew(MultiEdetailAct.this, mDb);
					for (int i = 0; i < camRowID.length; i++) {
						// Any upload returning 0 sets "success"; an exception later in the loop
						// replaces it with "failed".
						int result = sendData.generateUploadCamData(camRowID[i]);
						if (result == 0) {
							toast_flag = "success";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					toast_flag = "failed";
				}
			} else {
				toast_flag = "No Internet";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			pdlg.dismiss();
			// With no pending images, or no upload returning 0, toast_flag stays "" and no toast
			// appears.
			if (toast_flag.equalsIgnoreCase("success")){
                Toast.makeText(MultiEdetailAct.this, "Image send successful", Toast.LENGTH_SHORT).show();
			}
			else if (toast_flag.equalsIgnoreCase("No Internet")){
				Toast.makeText(MultiEdetailAct.this, "No Internet.Try later", Toast.LENGTH_SHORT).show();
			}
			else if (toast_flag.equalsIgnoreCase("failed")){
				Toast.makeText(MultiEdetailAct.this, "Image send failed.Try later", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
