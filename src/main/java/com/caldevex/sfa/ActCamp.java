/*
 * Records the promotional camp for one daily report and holds it until it is sent. The user picks
 * a camp type and topic from local tables, fills the camp details and villages with age-group
 * footfall counts, and saves them to elearn_camp_details. The user then attaches files, which are
 * copied into app storage and listed in elearn_camp_imageDet, and finally sends. Control runs from
 * initializeVariable to showCampTopic on a type choice, to loadList on a topic choice, to
 * SaveSendTask on Save, to onActivityResult and the btnImage save on upload, and to
 * CameraImageAsyncc and then TaskSent on Send. Most steps read or write the fields selectedType,
 * selectedTopic, currentRowNo, savedCampDetails, condition and imageSaved, so their order matters.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.GPSTracker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.sfa_mvc.models.VillageModel;
import com.caldevex.working.SendDataNew;
import com.caldevex.working.SendPendingDataFmcg;
import com.caldevex.working.SendPendingDataNew;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The screen's layout is inflated into the inherited frameLayout, and the navigation drawer comes
 * from NavigationAct.
 */
@SuppressLint("ResourceAsColor")
public class ActCamp extends NavigationAct {
	Spinner spnCampType, spnCampTopic;
	/**
	 * The _id of the elearn_camp_details row for this report, type and topic, or the next free _id
	 * when no such row exists yet; image rows point to it through N_ROWID.
	 */
	String currentRowNo;
	EditText etKol, etQualification, etVillage, etAttendees,
			etFoodfalls, etCards, etImageReview;
	Button btnImage, btnSend, btnSave;
	Bundle intentExtras;
	ListView lvCampImageList;
	ImageView ivVillageSelection;

	LinearLayout lytImage, lytCampDet;
	ImageView ivCampType, ivCampTopic;
	private String fs_code;
	/**
	 * A comma-terminated list of "code|M1|M2|M3|F1|F2|F3" entries built by the village dialog's OK
	 * button and stored in C_CAMP_VILLAGE_CODE.
	 */
	String sendVillageCode = "";
	/**
	 * The file picked in onActivityResult; it is set back to null when the pick has an unaccepted
	 * extension.
	 */
	private File uploadedFile;
	String[] camRowID;
	String[] camptype, camptopic;
	/**
	 * Codes of the chosen type and topic; "-1" is the placeholder row that both queries add with a
	 * UNION.
	 */
	String selectedType = "", selectedTopic = "";
	BaseAdapter villageAdapter;
	GPSTracker gpsTracker;
	/**
	 * Goes into each stored file name so that names differ; it starts after the highest saved
	 * image id and rises after each saved file.
	 */
	private int uploadCount = 1;

	ImageAdapter adap;
	/**
	 * Village rows (code, name) from the latest village query; their names are copied into list.
	 */
	List<String[]> popList = new ArrayList<String[]>();
	private List<String[]> spnWorkType;
	/**
	 * The village dialog's model rows, which keep check state and the six age-group counts; they
	 * are cleared when a topic is chosen, so the dialog rebuilds them for the new topic.
	 */
	private List<VillageModel> mItemList = new ArrayList<VillageModel>();
	String selFscodeWorked = "";

	List<CharSequence> list = new ArrayList<CharSequence>();
	LinearLayout llytCheckAll;
	CheckBox chkAll;

	SendPendingDataFmcg sendPendingDataFmcg;
	SendPendingDataNew sendPendingDataNew;
	SharedPreferences pref;
	String toast_flg;
	/**
	 * Set once TaskSent has started the pending-data sender.
	 */
	private boolean runningTask = false;
	/**
	 * The live instance, so that endClass can finish it from outside; onDestroy clears it.
	 */
	public static Activity act1;
	public boolean isOk = false;
	/**
	 * Becomes "save" after the save task runs; while no file row is listed, it makes both back
	 * paths refuse to leave.
	 */
	String condition = "";
	String uploadedFileName;
	SaveSendTask saveSendTask;
	List<String[]> campType = new ArrayList<String[]>();
	List<String[]> campTopic = new ArrayList<String[]>();
	/**
	 * Rows of files saved for currentRowNo; the list adapter shows them and derives imageSaved
	 * from their count.
	 */
	List<String[]> savedCampDetails = new ArrayList<String[]>();
	/**
	 * Written only by ImageAdapter.getCount, so it is current only after the list has asked for
	 * its count.
	 */
	boolean imageSaved = false;
	LocalDatabase mDb = MyApplication.mDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "ActCamp");
		pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
		// When devType is missing it counts as "tab"; both branches inflate the same layout, and
		// only the other device type is locked to portrait.
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			getLayoutInflater()
					.inflate(R.layout.camp_mob, frameLayout);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.camp_mob, frameLayout);
		}
		// The login status is checked before any view is set up.
		new MultipleLoginLogoutCheck(this).getLoginStatus();
		initializeVariable();
		act1 = this;
		// The form starts disabled and empty; loadList enables it once a real topic is chosen.
		disableViews(false);
		clearDatas();
		headMenus();
	}

	private void headMenus() {
		LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		lLytTopRight.setVisibility(View.GONE);

		// The header icon acts as the back button and keeps the same rule as onBackPressed: after
		// a save, the screen cannot be left until at least one file is listed.
		ImageView make_visible = (ImageView) findViewById(R.id.ivMenuIcon);
		make_visible.setBackgroundResource(R.drawable.blue_back);
		make_visible.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String sqlVillage = "SELECT DISTINCT C_CODE,C_NAME FROM TBL_VILLAGE_MASTER WHERE C_SUBAREA ='"
						+ sqlText(intentExtras.getString("subarea"))
						+ "' ORDER BY C_NAME COLLATE NOCASE ASC";
				mDb.getData(sqlVillage);
				if (condition.equalsIgnoreCase("save") && !imageSaved) {
					showAlert("Please upload and save image file", false);
				} else {
					finish();
				}
			}
		});

		TextView make_invisible = (TextView) findViewById(R.id.tvGogreenHeadDash);
		make_invisible.setTextColor(getResources().getColor(
				R.color.search_bordder));
		make_invisible.setTextSize(16);
		// This header text is shared with other screens through the inherited layout, so it is set
		// here.
		make_invisible.setText("PROMOTIONAL ACTIVITIES");

	}

	private void initializeVariable() {
		// The extras must carry "dcr_no", "subarea" and "_repdate", because every query below
		// builds its SQL from them.
		intentExtras = getIntent().getExtras();
		ivCampType = (ImageView) findViewById(R.id.ivCampType);
		ivCampTopic = (ImageView) findViewById(R.id.ivCampTopic);
		spnCampType = (Spinner) findViewById(R.id.spnCampType);
		spnCampTopic = (Spinner) findViewById(R.id.spnCampTopic);
		etKol = (EditText) findViewById(R.id.etKol);
		etQualification = (EditText) findViewById(R.id.etQualifications);

		etVillage = (EditText) findViewById(R.id.etVillage);
		etAttendees = (EditText) findViewById(R.id.etAttendees);
		etFoodfalls = (EditText) findViewById(R.id.etFoodfalls);
		etCards = (EditText) findViewById(R.id.etCards);
		etImageReview = (EditText) findViewById(R.id.etImageReview);
		btnImage = (Button) findViewById(R.id.btnImage);
		btnSend = (Button) findViewById(R.id.btnSend);
		btnSave = (Button) findViewById(R.id.btn_save);

		ivVillageSelection = (ImageView) findViewById(R.id.ivVillageSelection);
		ivVillageSelection.setOnClickListener(mClickListener);

		lvCampImageList = (ListView) findViewById(R.id.lvCampImageList);
		lytImage = (LinearLayout) findViewById(R.id.lytImage);
		lytCampDet = (LinearLayout) findViewById(R.id.lytCampDet);
		// Only the village dialog fills this field, never typing.
		etVillage.setEnabled(false);

		// The image section stays hidden on both device types until a save succeeds.
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			lytImage.setVisibility(View.GONE);
		} else {
			lytImage.setVisibility(View.GONE);
		}
		// The adapter reads savedCampDetails directly, so any later reassignment of that list
		// needs a notify call.
		adap = new ImageAdapter();
		lvCampImageList.setAdapter(adap);

		if (mDb == null) {
			mDb = MyApplication.mDb;
		}
		// Lists the camp types whose date range covers the report date; a missing end date counts
		// as 360 days after today. The UNION adds a '-1' row that the adapter labels as a prompt
		// at position 0.
		String strCampType = "SELECT C_CAMP_TYPE as c_code, C_CAMP_NAME as c_name FROM elearn_camp_master WHERE '"
				+ sqlText(intentExtras.getString("_repdate"))
				+ "' BETWEEN D_FROM_DATE AND IFNULL(D_TO_DATE, date(julianday(date('now'))  + 360)) "
				+ "UNION SELECT '-1' AS c_code, 'A' AS c_name FROM elearn_camp_master ORDER BY c_name";

		// The same query runs twice: once for display names and once for full rows. The item
		// listener takes codes from campType by spinner position, so both results must keep the
		// same order.
		camptype = mDb.rawQuery(strCampType, "c_name");
		campType = mDb.getData(strCampType);

		// Next upload number follows the highest saved image id
		if (mDb.getData("select _id from elearn_camp_imageDet").size() > 0) {
			// For example, a highest saved _id of 7 makes the next upload number 8.
			uploadCount = Integer
					.parseInt(mDb
							.getData("SELECT max(_id) + 1 from elearn_camp_imageDet")
							.get(0)[0]);
		}

		// A single row means only the placeholder came back, so the spinner is disabled and
		// CampType shows "No Camp Type Exists".
		if (camptype.length == 1) {
			camptype = new String[] { "No Data Exists" };
			spnCampType.setEnabled(false);
		}
		spnCampType.setAdapter(new CampType(this, R.layout.lyt_spinner,
				camptype));

		// Send stays hidden until a save succeeds.
		btnSend.setEnabled(false);
		btnSend.setVisibility(View.GONE);

		eventListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared session timer is paused while this screen is in front; onPause starts it
		// again.
		MyApplication.timer.cancel();
		gpsTracker = new GPSTracker(this);
		// After a logout the screen exits at once, before any GPS prompt.
		if (MyApplication.isLogout) {
			MyApplication.exitApp(this, this);
			return;
		}
		// A location is needed because saveCampLocation stores latitude and longitude with each
		// save.
		if (!gpsTracker.canGetLocation()) {
			gpsTracker.showSettingsAlert();
			return;
		}
		if (MyApplication.isTimeSettingChanged(this, this)) {
			return;
		} else {
			MyApplication.isLogout = false;
		}

	}

	private void eventListener() {
		// The listeners are attached inside posted runnables, so they are set when the queued UI
		// work runs, not during setup.
		spnCampType.post(new Runnable() {

			@Override
			public void run() {
				spnCampType.setOnItemSelectedListener(mItemSelectedListener);
			}
		});
		spnCampTopic.post(new Runnable() {

			@Override
			public void run() {
				mItemList.clear();
				spnCampTopic.setOnItemSelectedListener(mItemSelectedListener);
			}
		});

		btnImage.post(new Runnable() {
			@Override
			public void run() {
				btnImage.setOnClickListener(mClickListener);
			}
		});

		btnSend.post(new Runnable() {
			@Override
			public void run() {
				btnSend.setOnClickListener(mClickListener);
			}
		});

		btnSave.post(new Runnable() {
			@Override
			public void run() {
				btnSave.setOnClickListener(mClickListener);
			}
		});

		// The arrow icons next to the spinners just open them.
		ivCampType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				spnCampType.performClick();
			}
		});

		ivCampTopic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the village list makes the dialog rebuild it for the next topic.
				mItemList.clear();
				spnCampTopic.performClick();
			}
		});

	}

	AdapterView.OnItemSelectedListener mItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// One listener serves both spinners and tells them apart by view id.
			switch (parent.getId()) {
			case R.id.spnCampType:
				btnImage.setEnabled(false);
				btnSend.setVisibility(View.GONE);
				// The position indexes campType, which matches the spinner because both come from
				// the same query and order.
				selectedType = campType.get(position)[0];
				// Emptying the saved list makes the adapter's next count report imageSaved as
				// false.
				if (savedCampDetails != null) {
					savedCampDetails.clear();
				}
				if (adap != null) {
					adap.notifyDataSetChanged();
				}
				showCampTopic(selectedType);
				break;
			case R.id.spnCampTopic:
				// Choosing a new topic drops any village choices, so the dialog reloads them from
				// this topic's saved row.
				mItemList.clear();
				btnSend.setVisibility(View.GONE);
				selectedTopic = campTopic.get(position)[0];
				loadList(selectedTopic);
				break;
			default:
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivVillageSelection:
				villageSelection();
				break;
			case R.id.btnImage:
				// The button label works as a state: "Upload" opens the picker, and "Save", which
				// onActivityResult sets after a valid pick, copies the file and records it.
				if (btnImage.getText().toString().trim()
						.equalsIgnoreCase("Upload")) {
					// Opens a picker on the shared image collection with request code 0; the
					// result arrives in onActivityResult.
					Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					Intent intent = new Intent(Intent.ACTION_PICK, uri);
					startActivityForResult(Intent.createChooser(intent,
							"Select a file to upload "), 0);
				} else {
					if (btnImage.getText().toString().trim()
							.equalsIgnoreCase("Update")) {
						String[] imgUpdateCol = { "N_ROWID", "C_IMAGE_REVIEW",
								"N_SENT" };
						String[] imgUpdateDet = {
								currentRowNo,
								etImageReview.getText().toString().trim(),
								btnImage.getText().toString().trim(), "0" };
						String imgCondition = "C_IMAGE = '"
								+ sqlText(btnImage.getText().toString().trim()) + "'";
						mDb.updateData("elearn_camp_imageDet", imgUpdateCol,
								imgUpdateDet, imgCondition);
						Toast.makeText(ActCamp.this, "Data updated",
								Toast.LENGTH_SHORT).show();
					} else {
						// Copies go into an app-private "CampData" folder, which is created on
						// first use.
						File fileDir = new File(getFilesDir()
								.getAbsolutePath() + File.separator + "CampData");
						if (!fileDir.exists()) {
							fileDir.mkdirs();
						}
						// The extension is found by substring. ".docx" is checked before ".doc"
						// because ".doc" is also inside ".docx". If nothing matches, the extension
						// stays empty and the name ends in a bare dot.
						String fileExtn = "";
						if (uploadedFile.getName().contains(".jpg")) {
							fileExtn = "jpg";
						} else if (uploadedFile.getName().contains(".JPG")) {
							fileExtn = "jpg";
						} else if (uploadedFile.getName().contains(".docx")) {
							fileExtn = "docx";
						} else if (uploadedFile.getName().contains(".doc")) {
							fileExtn = "doc";
						} else if (uploadedFile.getName().contains(".txt")) {
							fileExtn = "txt";
						} else if (uploadedFile.getName().contains(".pdf")) {
							fileExtn = "pdf";
						} else if (uploadedFile.getName().contains(".PDF")) {
							fileExtn = "pdf";
						} else if (uploadedFile.getName().contains(".jpeg")) {
							fileExtn = "jpeg";
						} else if (uploadedFile.getName().contains(".JPEG")) {
							fileExtn = "jpeg";
						}
						String timeStamp = new SimpleDateFormat(
								"yyyyMMdd_HHmmss", Locale.getDefault())
								.format(new Date());
						// The name is built as TAB-fscode-type-topic-count-timestamp.ext. For
						// example, fscode F01, type 3, topic 12 and count 8 give
						// "TAB-F01-3-12-8-<yyyyMMdd_HHmmss>.jpg"; a missing fscode pref gives
						// "n.a".
						String filename = fileDir
								+ "/TAB-"
								+ pref.getString("fscode", "n.a")
								+ "-"
								+ selectedType
								+ "-"
								+ selectedTopic
								+ "-"
								+ uploadCount
								+ "-"
								+ timeStamp
								+ "."
								+ fileExtn;
						final File f = new File(filename);
						uploadedFileName = f.getName();
						
						MyApplication.logite("UPLOAD-CAMP", uploadedFileName	+"|||"+f.getName()+"|||-" + uploadedFile.getName() + "-");
						
						try {
							// The copy runs first, so if it throws, no row is written and
							// uploadCount does not advance.
							AppFunction.copyFile(uploadedFile, f);

							// Each save writes N_SENT as "0" and links the file to currentRowNo;
							// the stored name is the new copy's name, not the picked file's name.
							int res = mDb.updateAnyData("elearn_camp_imageDet",
									new String[] { "N_ROWID",
											"C_IMAGE_REVIEW", "C_IMAGE",
											"N_SENT" },
									new String[] { currentRowNo,
											etImageReview.getText().toString()
													.trim(), f.getName(), "0" },
									"C_IMAGE = '" + sqlText(uploadedFileName) + "'");

							// If the file name already exists, we will update
							// it or else we will insert the data
							if (res <= 0) {
								mDb.insertRow(new String[] { "N_ROWID",
										"C_IMAGE_REVIEW", "C_IMAGE", "N_SENT" },
										new String[] {
												currentRowNo,
												etImageReview.getText()
														.toString().trim(),
												f.getName(), "0" },
										"elearn_camp_imageDet");
							}
							Toast.makeText(ActCamp.this, "Data Saved",
									Toast.LENGTH_SHORT).show();
							// Raising the count keeps the next name unique, and resetting the
							// label makes the next tap open the picker again.
							uploadCount = uploadCount + 1;
							etImageReview.setText("");
							btnImage.setText("Upload");
						} catch (IOException e) {
							e.printStackTrace();
							Toast.makeText(ActCamp.this, "error occured",
									Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(ActCamp.this, "error occured",
									Toast.LENGTH_SHORT).show();
						}
					}
					// The list is reloaded after every attempt, including failed ones, which also
					// refreshes imageSaved through getCount.
					getFileList();
				}
				break;

			case R.id.btnSend:
				String swd = mDb
						.getUserData("Elearn_Dcr", "b_flag",
								"n_dwr_no = '"
										+ sqlText(intentExtras.getString("dcr_no")) + "'",
								"_id")[0];

				// Sending needs at least one listed file row.
				if (!imageSaved) {
					showAlert("Please upload and save image file", false);
				} else {

					// This only queues the camp image upload; CameraImageAsyncc then starts
					// TaskSent.
					new CameraImageAsyncc().execute();
				}

				break;
			// The background step only records the mode; validation and the save run in
			// onPostExecute on the UI thread.
			case R.id.btn_save:
				saveSendTask = new SaveSendTask();
				saveSendTask.execute("save");
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Resets the form, then for a real topic enables it, works out currentRowNo and fills in any
	 * saved details and file rows.
	 */
	private void loadList(String selTopic) {
		etKol.setText("");
		etQualification.setText("");
		etVillage.setText("");
		etAttendees.setText("");
		etFoodfalls.setText("");
		etCards.setText("");
		etImageReview.setText("");
		savedCampDetails.clear();
		etKol.setEnabled(false);
		etQualification.setEnabled(false);
		etVillage.setEnabled(false);
		etFoodfalls.setEnabled(false);
		etAttendees.setEnabled(false);
		etCards.setEnabled(false);
		etImageReview.setEnabled(false);

		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			lytImage.setVisibility(View.GONE);
			lytCampDet.setVisibility(View.VISIBLE);
		} else {
			lytImage.setVisibility(View.GONE);
			lytCampDet.setVisibility(View.VISIBLE);
		}
		btnSave.setText("Save");
		btnSave.setEnabled(false);
		btnSave.setVisibility(View.VISIBLE);
		// An empty topic or the "-1" placeholder leaves the form disabled and the details hidden.
		if (!selTopic.equalsIgnoreCase("") && !selTopic.equalsIgnoreCase("-1")) {
			btnImage.setEnabled(true);
			btnSave.setEnabled(true);
			etKol.setEnabled(true);
			etQualification.setEnabled(true);
			etVillage.setEnabled(false);
			etAttendees.setEnabled(true);
			etFoodfalls.setEnabled(true);
			etCards.setEnabled(true);
			etImageReview.setEnabled(true);
			etKol.requestFocus();

			InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMgr.showSoftInput(etKol, InputMethodManager.SHOW_IMPLICIT);
			String rowNo = "";
			// When a row for this report, type and topic exists, its _id is used and the button
			// reads "Update". If that lookup throws, the catch takes the highest _id plus one; for
			// example, a highest _id of 14 gives "15". An empty table gives "1".
			if (mDb.getUserData("elearn_camp_details", "_id", "_id").length > 0) {
				try {
					rowNo = mDb.getUserData("elearn_camp_details", "_id",
							"n_dwr_no = '" + sqlText(intentExtras.getString("dcr_no"))
									+ "' and C_CTYPE_CODE = '" + sqlText(selectedType)
									+ "' and C_CTOPIC = '" + sqlText(selTopic) + "'",
							"_id")[0];
					btnSave.setText("Update");
				} catch (Exception e) {
					e.printStackTrace();
					rowNo = mDb
							.rawQuery(
									"Select (_id + 1) n_orderno from elearn_camp_details order by _id desc limit 1",
									"n_orderno")[0];
				}
			} else {
				rowNo = "1";
			}
			// Files can point at this id before the details row itself is inserted.
			currentRowNo = rowNo;
			// IFNULL turns every column into a string. Indexes 0 to 5 fill the six fields, and
			// index 6 is the saved village code list.
			String sqlCampDetails = "SELECT IFNULL(C_CAMP_KOL, ''), IFNULL(C_CAMP_QUALIFICATION, ''), IFNULL(C_CAMP_VILLAGE, ''), IFNULL(N_ATTENDEES, ''), IFNULL(N_FOODFALLS, ''), IFNULL(N_CARDS, ''),IFNULL(C_CAMP_VILLAGE_CODE,'') FROM elearn_camp_details WHERE N_DWR_NO = '"
					+ sqlText(intentExtras.getString("dcr_no"))
					+ "' AND C_CTYPE_CODE = '"
					+ sqlText(selectedType)
					+ "' AND C_CTOPIC = '" + sqlText(selTopic) + "'";
			List<String[]> loadCampDetails = mDb.getData(sqlCampDetails);
			if (loadCampDetails.size() > 0) {
				etKol.setText(loadCampDetails.get(0)[0]);
				etQualification.setText(loadCampDetails.get(0)[1]);
				etVillage.setText(loadCampDetails.get(0)[2]);
				sendVillageCode = loadCampDetails.get(0)[6];
				etAttendees.setText(loadCampDetails.get(0)[3]);
				etFoodfalls.setText(loadCampDetails.get(0)[4]);
				etCards.setText(loadCampDetails.get(0)[5]);
			}

			// Loading these rows also sets imageSaved when the list next asks for its count.
			String imgDetails = "SELECT C_IMAGE_REVIEW, C_IMAGE, N_SENT FROM elearn_camp_imageDet WHERE N_ROWID = '"
					+ sqlText(currentRowNo) + "'";
			savedCampDetails = mDb.getData(imgDetails);
		} else {
			lytCampDet.setVisibility(View.INVISIBLE);
		}
		adap.notifyDataSetInvalidated();

		// The placeholder type hides the details even if a topic is selected.
		if (selectedType.equalsIgnoreCase("-1")) {
			lytCampDet.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Clears and locks the form, forgets the topic, and reloads the topic spinner for the given
	 * type.
	 */
	protected void showCampTopic(String type) {
		etKol.setText("");
		etQualification.setText("");
		etVillage.setText("");
		etFoodfalls.setText("");
		etAttendees.setText("");
		etCards.setText("");
		etImageReview.setText("");
		selectedTopic = "";
		etKol.setEnabled(false);
		etQualification.setEnabled(false);
		etVillage.setEnabled(false);
		etFoodfalls.setEnabled(false);
		etAttendees.setEnabled(false);
		etCards.setEnabled(false);
		etImageReview.setEnabled(false);

		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			lytCampDet.setVisibility(View.INVISIBLE);
			lytImage.setVisibility(View.GONE);
		} else {
			lytCampDet.setVisibility(View.INVISIBLE);
			lytImage.setVisibility(View.GONE);
		}
		savedCampDetails.clear();
		adap.notifyDataSetInvalidated();
		btnSave.setText("Save");
		btnSave.setEnabled(false);
		// The same '-1' placeholder is added as in the type query, so position 0 is always the
		// prompt row.
		String strCampTopic = "SELECT C_CTOPIC_CODE, C_CTOPIC_NAME FROM elearn_camp_topic WHERE C_CAMP_TYPE = '"
				+ sqlText(type)
				+ "'"
				+ " UNION SELECT '-1' AS C_CTOPIC_CODE, 'A' AS C_CTOPIC_NAME FROM elearn_camp_topic ORDER BY C_CTOPIC_NAME";
		// As with camp types, the rows and names come from one query so that positions line up.
		campTopic = mDb.getData(strCampTopic);
		camptopic = mDb.rawQuery(strCampTopic, "C_CTOPIC_NAME");
		// Only the placeholder came back, so topic choice is disabled for this type.
		if (campTopic.size() == 1) {
			ivCampTopic.setEnabled(false);
			spnCampTopic.setEnabled(false);
		} else {
			spnCampTopic.setEnabled(true);
			ivCampTopic.setEnabled(true);
		}
		spnCampTopic.setAdapter(new CampTopic(this, R.layout.lyt_spinner,
				camptopic));
	}

	/**
	 * To validate the EditText fields
	 * 
	 * @return true if all required fields are filled
	 */
	private boolean validateFields() {
		// The fields are checked in order and the first empty one raises an alert; whitespace
		// alone counts as empty. Attendees and footfalls are optional.
		if (etKol.getText().toString().trim().equals("")) {
			showAlert("Please enter Kol Details", false);
		} else if (etQualification.getText().toString().trim().equals("")) {
			showAlert("Please enter Qualification", false);
		} else if (etVillage.getText().toString().trim().equals("")) {
			showAlert("Please select Village name", false);
		} else if (etCards.getText().toString().trim().equals("")) {
			showAlert("Please enter Total no.of HEM", false);
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Will save only in the database
	 * 
	 * @return true if data saved else false
	 */
	private boolean saveData() {
		// campCol and campDet are parallel arrays: each value goes into the column at the same
		// index.
		String[] campCol = { "C_CAMP_KOL", "C_CAMP_QUALIFICATION",
				"C_CAMP_VILLAGE", "N_ATTENDEES", "N_FOODFALLS", "N_CARDS",
				"N_SENT", "C_CAMP_VILLAGE_CODE" };
		String[] campDet = { etKol.getText().toString().trim(),
				etQualification.getText().toString().trim(),
				etVillage.getText().toString().trim(),
				etAttendees.getText().toString().trim(),
				etFoodfalls.getText().toString().trim(),
				etCards.getText().toString().trim(), "0", sendVillageCode };
		// The report number, type and topic identify one details row.
		String campCondition = "n_dwr_no = '" + sqlText(intentExtras.getString("dcr_no"))
				+ "' and C_CTYPE_CODE = '" + sqlText(selectedType)
				+ "' and C_CTOPIC = '" + sqlText(selectedTopic) + "'";

		// An update runs first; when it changes no rows, a full row is inserted. The first
		// argument, 11, matches the length of both arrays.
		if (mDb.updateAnyData("elearn_camp_details", campCol, campDet,
				campCondition) <= 0) {
			mDb.insertData(
					11,
					new String[] { "n_dwr_no", "C_CTYPE_CODE", "C_CTOPIC",
							"C_CAMP_KOL", "C_CAMP_QUALIFICATION",
							"C_CAMP_VILLAGE", "N_ATTENDEES", "N_FOODFALLS",
							"N_CARDS", "N_SENT", "C_CAMP_VILLAGE_CODE" },
					new String[] { intentExtras.getString("dcr_no"),
							selectedType, selectedTopic,
							etKol.getText().toString().trim(),
							etQualification.getText().toString().trim(),
							etVillage.getText().toString().trim(),
							etAttendees.getText().toString().trim(),
							etFoodfalls.getText().toString().trim(),
							etCards.getText().toString().trim(), "0",
							sendVillageCode }, "elearn_camp_details");
		}
		// Every save, updates included, also writes a location row, and the method returns true in
		// every case.
		Toast.makeText(ActCamp.this, "Use send data button to send to server",
				Toast.LENGTH_SHORT).show();
		saveCampLocation();
		return true;
	}

	/**
	 * Will save the current location where the campdata save
	 */
	private void saveCampLocation() {
		// The location row reuses columns: c_code holds the type, n_amount holds "lat,long",
		// C_CHARGE the battery level, C_BRAND the device name, C_VERSION the SDK level, and
		// N_SIGNAL and N_GPRS hold 1 or 0 flags. The 9 matches the number of columns.
		String batlevel = String.valueOf(AppFunction.getBatteryLevel(this));
		boolean isGPRS = AppFunction.isGPRSAvailable(this);
		boolean isNet = AppFunction.isMobileNetworkAvailable(this);
		String deviceName = AppFunction.getDeviceName();
		String osVersion = String.valueOf(Build.VERSION.SDK_INT);
		String deviceId = pref.getString("devID", "none");
		mDb.insertData(
				9,
				new String[] { "n_dwr_no", "c_code", "n_amount", "C_CHARGE",
						"C_BRAND", "C_DEVID", "C_VERSION", "N_SIGNAL",
						"N_GPRS" },
				new String[] {
						intentExtras.getString("dcr_no"),
						selectedType,
						gpsTracker.getLatitude() + ","
								+ gpsTracker.getLongitude(),
						batlevel, deviceName, deviceId,
						osVersion,
						isNet ? String.valueOf(1) : String.valueOf(0),
						isGPRS ? String.valueOf(1) : String.valueOf(0) },
				"elearn_camp_loc");
	}

	/**
	 * Sends the saved camp details and camp images of the current DCR
	 * 
	 * @return the result of sending the camp details
	 */
	private String sendData() {
		// Details are sent before images, and only the details result is returned.
		SendDataNew sn = new SendDataNew(ActCamp.this, mDb);
		String returnMsg = "";
		returnMsg = sn.sendCampDetails(intentExtras.getString("dcr_no"), false);
		sn.sendCampImage(intentExtras.getString("dcr_no"), false);

		return returnMsg;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result other than OK or cancel shows the same retrieval error.
		if (resultCode == RESULT_CANCELED) {
			Toast.makeText(ActCamp.this, "No file selected.",
					Toast.LENGTH_SHORT).show();
		} else if (resultCode == RESULT_OK) {
			try {
				// The path is read from the media store's DATA column; when that gives null, the
				// URI's own path is used.
				Uri selectedImage = data.getData();
				String picturePath = getRealPathFromURI(selectedImage);
				if (picturePath == null) {
					picturePath = selectedImage.getPath();
				}

				// Will retrieve the file from the path
				uploadedFile = new File(picturePath);
				// Getting file size in bytes so that will be in KB dividing by
				// 1024
				long fileSizeInKB = uploadedFile.length() / 1024;
				MyApplication.logite("FILENAME-CAMP", uploadedFile.getName() + "-");
				// Acceptance uses the same substring test as the extension mapping. An accepted
				// file sets the label to "Save", so the next tap copies it; a rejected one clears
				// uploadedFile.
				if (uploadedFile.getName().contains(".doc")
						|| uploadedFile.getName().contains(".docx")
						|| uploadedFile.getName().contains(".txt")
						|| uploadedFile.getName().contains(".pdf")
						|| uploadedFile.getName().contains(".jpg")
						|| uploadedFile.getName().contains(".jpeg")
						|| uploadedFile.getName().contains(".JPEG")
						|| uploadedFile.getName().contains(".JPG")) {
					btnImage.setText("Save");
				} else {
					uploadedFile = null;
					btnImage.setText("Upload");
					showAlert("Please select file of type doc, docx, txt, pdf, jpg, jpeg",
							false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(ActCamp.this, "Unable to retrieve the file",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(ActCamp.this, "Unable to retrieve the file",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Called with "sendpendingdata", it checks connectivity, checks the stored login with the
	 * server, and leaves a flag in toast_flg that onPostExecute turns into a message or the
	 * pending-data send.
	 */
	public class TaskSent extends AsyncTask<String, String, Void> {
		TransparentProgressDialog pdlg;
		Context ctx;
		String MESSAGE, result, toastMsg;
		DownLoadClass downLoadClass = new DownLoadClass();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(ActCamp.this,
					R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			// The flag is reset before each run; any other parameter leaves it "" unless there is
			// no connection.
			toast_flg = "";
			// When no company pref is stored, the connectivity check uses a default host.
			if (AppFunction.checkInternet(pref.getString("company",
					"www.fieldsales.example"))) {
				MESSAGE = "Connecting to server. Please wait...";
				publishProgress("nontimer");
				if (params[0].equalsIgnoreCase("sendpendingdata")) {
					MESSAGE = "Please wait....";
					publishProgress("nontimer");
					
					// Reads the stored user id and password from the user row with _id 1.
					String[] arrPwds = mDb.getRowData("Elearn_UserInfo", new String[] { "c_userid", "c_password" }, "_id = 1", "_id");
					
					String mPass = arrPwds[0] + "~" + arrPwds[1]+"|783";

					// Validates the stored login with the server before
					// sending the pending data
					String mRes = new WebServiceConnectingLogin().SoapAction(
							new String[] { "companyID", "fscode", "indexno",
									"data" },
							new String[] { pref.getString("companyid", "n.a"),
									pref.getString("fscode", "n.a"), "199", mPass }, pref.getString(
									"company", "n.a"));

					Log.e("199-PASS", arrPwds[0] + "|783--");
					Log.e("XXXXXXXX", mRes + "---");

					// Only a parsed status "1" sets "validuser". requestError and responseError
					// replies leave toast_flg "", so onPostExecute starts no pending send.
					if (!mRes.equalsIgnoreCase("requestError")
							&& !mRes.equalsIgnoreCase("responseError")) {
						// The first c_description in the Mastersrow elements decides whether the
						// user is still valid.
						String status = XMLfunctions.ParseData(mRes,"c_description", "Mastersrow")[0];
						if (status.equalsIgnoreCase("1")) {
							Log.e("SfaLogin", "Hi");
							// The server reply is stored again for this user, with the user id and
							// company id upper-cased and trimmed.
							AppFunction.insertUser(mDb, mRes,
									arrPwds[0].toUpperCase(Locale.ENGLISH).trim(), arrPwds[1],
									pref.getString("companyid", "n.a").toUpperCase(Locale.ENGLISH).trim(), pref);

							// A valid login restarts the session timer through onProgressUpdate.
							publishProgress("timer");
							isOk = true;
							toast_flg = "validuser";
							// When n_cat_edetail is "1", the flag is overridden and the user is
							// logged out instead of sending pending data.
							status = XMLfunctions.ParseData(mRes,"n_cat_edetail", "Mastersrow")[0];

							if (status.equalsIgnoreCase("1")) {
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
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);

			// Replaces the shared timer with one lasting sessiontimeout minutes and ticking every
			// second; the default 30 gives 1,800,000 ms. It is not started here: onPause starts
			// it. When it runs out, it broadcasts the logout action.
			if (values[0].equalsIgnoreCase("timer")) {
				MyApplication.timer.cancel();
				MyApplication.timer = new CountDownTimer(pref.getInt(
						"sessiontimeout", 30) * 60 * 1000, 1000) {

					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						Log.v("Test", "Call Logout by Service");

						Intent intent = new Intent();
						intent.setAction("com.caldevex.sfa.intent.action.ACTION_LOGOUT");
						intent.putExtra("value", "TestValue");
						ActCamp.this.sendBroadcast(intent);

					}

				};
			}

		}

		@Override
		protected void onPostExecute(Void aVoid) {
			super.onPostExecute(aVoid);
			// The cleanup runs before any message: the keep-screen-on flag is cleared, the image
			// loader caches are emptied and the progress dialog is closed.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			ImageLoader instance = ImageLoader.getInstance();
			instance.clearDiscCache();
			instance.clearMemoryCache();
			pdlg.dismiss();
			if (toast_flg == "error") {
				CustomAlert alert = new CustomAlert(ActCamp.this);
				alert.singleChoiceAlert(
						"Message",
						"Connection failed. Please download data manually after some time.",
						false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
					}

					@Override
					public void onCancelClickListener() {
					}
				});

			} else if (toast_flg == "downloadSuccess") {
				Toast.makeText(ActCamp.this, "Data downloaded successfully!",
						Toast.LENGTH_LONG).show();
			} else if (toast_flg == "connectionFail") {
				Toast.makeText(ActCamp.this, "No internet connection !",
						Toast.LENGTH_LONG).show();
			} else if (toast_flg.equalsIgnoreCase("update_error")) {
				CustomAlert alert = new CustomAlert(ActCamp.this);
				alert.singleChoiceAlert("Message",
						"Connection failed. Please try again later.", false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
					}

					@Override
					public void onCancelClickListener() {
					}
				});
			} else if (toast_flg.equalsIgnoreCase("update_success")) {
				CustomAlert alert = new CustomAlert(ActCamp.this);
				alert.singleChoiceAlert("Message", "Data updated successfully",
						false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
					}

					@Override
					public void onCancelClickListener() {
					}
				});

			}

			else if (toast_flg.equalsIgnoreCase("cat_edetail")) {
				CustomAlert alert = new CustomAlert(ActCamp.this);
				alert.singleChoiceAlert("Message",
						"Work status changed. You will be logged out from the application.",
						false);
				alert.setDialogResult(new CustomAlert.OnCustomClickListener() {

					@Override
					public void onOkClickListener() {
						
						// Each logout path in this chain finishes with result code 13 for the
						// calling screen.
						setResult(13);
						finish();
					}

					@Override
					public void onCancelClickListener() {
					}
				});

			} else if (toast_flg.equalsIgnoreCase("inactive_user")) {
				CustomAlert alert = new CustomAlert(ActCamp.this);
				alert.singleChoiceAlert(
						"Message",
						"User is inactive or invalid. You will be logged out from the application.",
						false);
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

			}

			else if (toast_flg.equalsIgnoreCase("no updates")) {
				CustomAlert alert = new CustomAlert(ActCamp.this);
				alert.singleChoiceAlert("Message", "Data updated successfully",
						false);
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
				CustomAlert alert = new CustomAlert(ActCamp.this);
				alert.singleChoiceAlert(
						"Message",
						"User is inactive or invalid. Sending is cancelled. You will be logged out from the application.",
						false);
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
				// The screen is kept on again for the pending send. The FMCG sender is chosen when
				// the companyType pref is "FMCG", and the general sender otherwise.
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				if (pref.getString("companyType", "")
						.equalsIgnoreCase("FMCG")) {
					sendPendingDataFmcg = new SendPendingDataFmcg(
							ActCamp.this, mDb);
					sendPendingDataFmcg.execute("");
				} else {
					sendPendingDataNew = new SendPendingDataNew(ActCamp.this,
							mDb, "", "0", "");
					sendPendingDataNew.execute("");
				}
				runningTask = true;
			}

		}
	}

	/**
	 * Lists the saved files of the current camp row; index 0 of each row is the review text and
	 * index 1 the file name.
	 */
	private class ImageAdapter extends BaseAdapter {

		/**
		 * automatically called by the listview to decide how many row view have
		 * to be created
		 */
		@Override
		public int getCount() {
			// This is the only place that sets imageSaved, so the back and send checks rely on the
			// list having been counted since savedCampDetails last changed.
			imageSaved = false;
			if (savedCampDetails.size() > 0) {
				imageSaved = true;
			}
			return savedCampDetails.size();
		}

		@Override
		public Object getItem(int arg0) {
			return savedCampDetails.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			View row = convertView;

			// A new row gets its holder once; a recycled row reuses the holder stored in its tag.
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.row_campimage,
						arg2, false);
				row.setId(position);
				holder = new ViewHolder();

				holder.txtImageReview = (TextView) row
						.findViewById(R.id.txtImageReview);
				holder.txtImage = (TextView) row.findViewById(R.id.txtImage);

				row.setTag(holder);
			} else {
				holder = (ViewHolder) row.getTag();
			}

			holder.txtImageReview.setText(savedCampDetails.get(position)[0]);
			holder.txtImage.setText(savedCampDetails.get(position)[1]);

			holder.txtImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			return row;
		}
	}

	/**
	 * With isExit true, pressing OK goes back through onBackPressed, which may still refuse to
	 * leave.
	 */
	public void showAlert(String msg, boolean isExit) {
		final boolean temp = isExit;
		CustomAlert alert = new CustomAlert(ActCamp.this);
		alert.singleChoiceAlert("Message", msg, false);
		alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
				if (temp) {
					onBackPressed();
				}
			}

			@Override
			public void onCancelClickListener() {

			}
		});

	}

	/**
	 * Holds the row views of ImageAdapter
	 */
	private static class ViewHolder {
		TextView txtImageReview;
		TextView txtImage;
	}

	/**
	 * Reloads the saved images of the current camp row from the database
	 */
	public void getFileList() {
		// Selects only the two columns that the adapter reads, ordered by file name.
		String query = "SELECT C_IMAGE_REVIEW, C_IMAGE FROM elearn_camp_imageDet WHERE N_ROWID = '"
				+ sqlText(currentRowNo) + "' ORDER BY C_IMAGE";
		savedCampDetails = mDb.getData(query);
		adap.notifyDataSetInvalidated();
		return;
	}

	/**
	 * Doubles single quotes so the value can stand inside a SQL string literal
	 */
	private static String sqlText(String value) {
		// String.valueOf turns a null extra into the text "null" instead of throwing. For example,
		// O'Brien becomes O''Brien.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Will delete the file from the file location
	 * 
	 * @param myDir
	 *            folder to search
	 * @param fileName
	 *            name of the file to delete
	 * @return true if a file was deleted
	 */
	public boolean deleteFile(File myDir, String fileName) {
		// Names are compared ignoring case, every matching file in the folder is deleted, and the
		// result is true once any name matched. Any exception ends the scan and returns the flag
		// as it stood.
		boolean delflag = false;
		try {
			if (myDir.exists()) {
				for (File f : myDir.listFiles()) {
					if (f.isFile()) {
						if (f.getName().equalsIgnoreCase(fileName)) {
							f.delete();
							delflag = true;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return delflag;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Starts the shared session timer that onResume cancelled, or the new one that TaskSent
		// created.
		MyApplication.timer.start();
	}

	/**
	 * A "save" or "send" mode is passed as the first parameter; condition and isSendding carry it
	 * to onPostExecute.
	 */
	protected class SaveSendTask extends AsyncTask<String, String, String> {
		TransparentProgressDialog dialog;
		boolean isSendding = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			dialog = new TransparentProgressDialog(ActCamp.this,
					R.drawable.spinner_4);
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			if (params[0].equalsIgnoreCase("save")) {
				condition = "save";
				return "Data saved";
			} else if (params[0].equalsIgnoreCase("send")) {
				condition = "send";
				isSendding = true;
				return sendData();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			// After a valid save, the details are locked, the image section and Send appear, and
			// Save is hidden.
			if (condition.equals("save")) {
				if (validateFields()) {
					if (saveData()) {
						lytCampDet.setVisibility(View.GONE);
						lytImage.setVisibility(View.VISIBLE);
						etKol.setEnabled(false);
						etQualification.setEnabled(false);
						etVillage.setEnabled(false);
						etAttendees.setEnabled(false);
						etFoodfalls.setEnabled(false);
						etCards.setEnabled(false);
						btnSave.setEnabled(false);
						btnSave.setVisibility(View.INVISIBLE);
						btnSend.setEnabled(true);
						btnSend.setVisibility(View.VISIBLE);
						getWindow()
								.clearFlags(
										WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
						dialog.dismiss();
					}
				} else {
					// A failed validation resets condition, so back navigation is not blocked.
					condition = "";
					getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					dialog.dismiss();
				}
			}

			// The send mode closes the screen only when the result equals "success", ignoring
			// case.
			if (isSendding) {
				if (result.equalsIgnoreCase("success")) {
					finish();
				}
			}
		}
	}

	/**
	 * The labels come from the campTopic rows rather than the names array. Position 0 shows a
	 * prompt, each row's tag holds the topic code, and the selected row is highlighted.
	 */
	protected class CampTopic extends ArrayAdapter<String> {

		public CampTopic(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}

		// will create drop down view for spinner
		@Override
		public View getDropDownView(int position, View row, ViewGroup parent) {
			return getCustomView(position, row, parent);
		}

		// will set selected view for spinner
		@Override
		public View getView(int position, View row, ViewGroup parent) {
			return getCustomView(position, row, parent);
		}

		public View getCustomView(int position, View row, ViewGroup parent) {
			// A new row is inflated on every call, so the recycled view is not used.
			row = getLayoutInflater()
					.inflate(R.layout.lyt_spinner, parent, false);
			TextView txtSpnr = (TextView) row.findViewById(R.id.txtSpinnerData);

			// A single row means only the placeholder exists, so the prompt text is shown.
			if (campTopic.size() == 1) {
				txtSpnr.setText("Select Camp Topic");
			} else {
				if (position == 0) {
					txtSpnr.setText("Select Camp Topic");
					txtSpnr.setTag(campTopic.get(position)[0]);
				} else {
					txtSpnr.setText(campTopic.get(position)[1]);
					txtSpnr.setTag(campTopic.get(position)[0]);
				}
			}

			if (spnCampTopic.getSelectedItemPosition() == position) {
				row.setBackgroundColor(getResources().getColor(
						R.color.listselected));
			}

			return row;
		}
	}

	/**
	 * Works like CampTopic but over campType, and shows a no-data text when only the placeholder
	 * exists.
	 */
	protected class CampType extends ArrayAdapter<String> {

		public CampType(Context context, int textViewResourceId,
				String[] objects) {
			super(context, textViewResourceId, objects);
		}

		// will create drop down view for spinner
		@Override
		public View getDropDownView(int position, View row, ViewGroup parent) {
			return getCustomView(position, row, parent);
		}

		// will set selected view for spinner
		@Override
		public View getView(int position, View row, ViewGroup parent) {
			return getCustomView(position, row, parent);
		}

		public View getCustomView(int position, View row, ViewGroup parent) {
			row = getLayoutInflater()
					.inflate(R.layout.lyt_spinner, parent, false);
			TextView txtSpnr = (TextView) row.findViewById(R.id.txtSpinnerData);

			if (campType.size() == 1) {
				txtSpnr.setText("No Camp Type Exists");
			} else {
				if (position == 0) {
					txtSpnr.setText("Select Camp Type");
					txtSpnr.setTag(campType.get(position)[0]);
				} else {
					txtSpnr.setText(campType.get(position)[1]);
					txtSpnr.setTag(campType.get(position)[0]);
				}
			}

			if (spnCampType.getSelectedItemPosition() == position) {
				row.setBackgroundColor(getResources().getColor(
						R.color.listselected));
			}

			return row;
		}
	}

	/**
	 * Backs the village dialog. Each row shows one VillageModel as a checkbox with six age-group
	 * fields, and edits are written straight back into mItemList.
	 */
	public class Task_View extends BaseAdapter {
		LayoutInflater inflator;
		String data;
		Context mContext;

		public Task_View(Context c) {
			super();
			mContext = c;
		}

		@Override
		public int getCount() {
			return mItemList.size();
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
		public View getView(final int position, View view, ViewGroup parent) {
			// Each row is inflated fresh, so the listeners below attach only to this row's new
			// views.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.row_camp_village, parent, false);

			final CheckBox chk = (CheckBox) view
					.findViewById(R.id.chk_workwith);
			final LinearLayout lytFootfall = (LinearLayout) view
					.findViewById(R.id.lytFootfall);
			final EditText etAgeGroupM1 = (EditText) view
					.findViewById(R.id.etAgeGroupM1);
			final EditText etAgeGroupM2 = (EditText) view
					.findViewById(R.id.etAgeGroupM2);
			final EditText etAgeGroupM3 = (EditText) view
					.findViewById(R.id.etAgeGroupM3);
			final EditText etAgeGroupF1 = (EditText) view
					.findViewById(R.id.etAgeGroupF1);
			final EditText etAgeGroupF2 = (EditText) view
					.findViewById(R.id.etAgeGroupF2);
			final EditText etAgeGroupF3 = (EditText) view
					.findViewById(R.id.etAgeGroupF3);

			final VillageModel model = mItemList.get(position);
			chk.setTag(model.getVillageCode());
			chk.setText(model.getVillageName());

			etAgeGroupM1.setText(model.getmAgemGroupM1());
			etAgeGroupM2.setText(model.getmAgemGroupM2());
			etAgeGroupM3.setText(model.getmAgemGroupM3());
			etAgeGroupF1.setText(model.getmAgemGroupF1());
			etAgeGroupF2.setText(model.getmAgemGroupF2());
			etAgeGroupF3.setText(model.getmAgemGroupF3());

			// The check state comes from the model, and the footfall panel is shown only for
			// checked villages.
			chk.setChecked(mItemList.get(position).getmIschecked());

			if (mItemList.get(position).getmIschecked()) {
				lytFootfall.setVisibility(View.VISIBLE);
			}
			// Unchecking hides the panel and clears both the six fields and the six model values
			// to null.
			chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					mItemList.get(position).setmIsChecked(isChecked);
					if (isChecked) {

						if (isChecked) {
							model.setmIsChecked(true);
							lytFootfall.setVisibility(View.VISIBLE);
						}
						if (!isChecked) {
							model.setmIsChecked(false);
							lytFootfall.setVisibility(View.GONE);
						}

					}

					else {
						lytFootfall.setVisibility(View.GONE);
						etAgeGroupF1.setText("");
						etAgeGroupF2.setText("");
						etAgeGroupF3.setText("");
						etAgeGroupM1.setText("");
						etAgeGroupM2.setText("");
						etAgeGroupM3.setText("");

						mItemList.get(position).setmAgemGroupM1(null);
						mItemList.get(position).setmAgemGroupM2(null);
						mItemList.get(position).setmAgemGroupM3(null);
						mItemList.get(position).setmAgemGroupF1(null);
						mItemList.get(position).setmAgemGroupF2(null);
						mItemList.get(position).setmAgemGroupF3(null);
					}
				}
			});

			// An empty field is stored as null, so the OK button's all-null check treats a cleared
			// field as no value. The same rule holds for the other five watchers.
			etAgeGroupM1.addTextChangedListener(new TextWatcher() {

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
					if (s.toString().length() > 0) {
						mItemList.get(position).setmAgemGroupM1(s.toString());
					} else {
						mItemList.get(position).setmAgemGroupM1(null);
					}
				}
			});

			etAgeGroupM2.addTextChangedListener(new TextWatcher() {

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
					if (s.toString().length() > 0) {
						mItemList.get(position).setmAgemGroupM2(s.toString());
					} else {
						mItemList.get(position).setmAgemGroupM2(null);
					}
				}
			});

			etAgeGroupM3.addTextChangedListener(new TextWatcher() {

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
					if (s.toString().length() > 0) {
						mItemList.get(position).setmAgemGroupM3(s.toString());
					} else {
						mItemList.get(position).setmAgemGroupM3(null);
					}
				}
			});

			etAgeGroupF1.addTextChangedListener(new TextWatcher() {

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
					if (s.toString().length() > 0) {
						mItemList.get(position).setmAgemGroupF1(s.toString());
					} else {
						mItemList.get(position).setmAgemGroupF1(null);
					}
				}
			});

			etAgeGroupF2.addTextChangedListener(new TextWatcher() {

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
					if (s.toString().length() > 0) {
						mItemList.get(position).setmAgemGroupF2(s.toString());
					} else {
						mItemList.get(position).setmAgemGroupF2(null);
					}
				}
			});

			etAgeGroupF3.addTextChangedListener(new TextWatcher() {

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
					if (s.toString().length() > 0) {
						mItemList.get(position).setmAgemGroupF3(s.toString());
					} else {
						mItemList.get(position).setmAgemGroupF3(null);
					}
				}
			});

			return view;
		}

	}

	/**
	 * The village field stays disabled whatever isEnable is, because only the dialog fills it.
	 */
	private void disableViews(boolean isEnable) {
		etKol.setEnabled(isEnable);
		etQualification.setEnabled(isEnable);
		etVillage.setEnabled(false);
		etFoodfalls.setEnabled(isEnable);
		etAttendees.setEnabled(isEnable);
		etCards.setEnabled(isEnable);
		etImageReview.setEnabled(isEnable);
		btnImage.setEnabled(isEnable);
		btnSave.setEnabled(isEnable);
	}

	private void clearDatas() {
		etKol.setText("");
		etQualification.setText("");
		etVillage.setText("");
		etFoodfalls.setText("");
		etAttendees.setText("");
		etCards.setText("");
		etImageReview.setText("");
		btnSave.setText("Save");
	}

	@Override
	public void onBackPressed() {
		String sqlVillage = "SELECT DISTINCT C_CODE,C_NAME FROM TBL_VILLAGE_MASTER WHERE C_SUBAREA ='"
				+ sqlText(intentExtras.getString("subarea"))
				+ "' ORDER BY C_NAME COLLATE NOCASE ASC";
		mDb.getData(sqlVillage);
		// After a save, leaving is refused until the file list reports at least one row.
		if (condition.equalsIgnoreCase("save") && !imageSaved) {
			showAlert("Please upload and save image file", false);
		} else {
			super.onBackPressed();
		}
	}

	// This method will give us path which is make use for extracting the file
	public String getRealPathFromURI(Uri contentUri) {
		// Returns null when the query gives no cursor or no row. A provider without the DATA
		// column throws, and onActivityResult catches it.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(contentUri, proj, null,
				null, null);
		String path = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				path = cursor.getString(column_index);
			}
			cursor.close();
		}
		return path;
	}

	@Override
	protected void onDestroy() {
		// Only this instance's own reference is cleared, so a newer instance stored in act1 stays
		// in place.
		if (act1 == this) {
			act1 = null;
		}
		super.onDestroy();
	}

	/**
	 * Lets other code finish the live instance; it does nothing when none exists.
	 */
	public static void endClass() {
		if (act1 != null) {
			act1.finish();
		}

	}

	/*
	 * Lets the user select the villages of the camp and enter their footfall
	 */

	private void villageSelection() {

		// Builds the village dialog. The list is created once per topic and keeps check states and
		// counts between openings.
		final AlertDialog deleteDialog;
		View deleteDialogView = LayoutInflater.from(this).inflate(
				R.layout.lyt_village_listview_alert, null);
		AlertDialog.Builder deleteDialogBuilder = new AlertDialog.Builder(this);
		deleteDialog = deleteDialogBuilder.create();
		deleteDialog.setView(deleteDialogView);
		deleteDialog.setCancelable(false);
		deleteDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		deleteDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		final ListView lv_workwith = (ListView) deleteDialogView
				.findViewById(R.id.lv_workwith);
		ImageView ivWorkType = (ImageView) deleteDialogView
				.findViewById(R.id.ivWorkType);
		etSearch = (EditText) deleteDialogView
				.findViewById(R.id.etSearch);
		TextView tvType = (TextView) deleteDialogView
				.findViewById(R.id.tvType);
		final TextView no_record = (TextView) deleteDialogView
				.findViewById(R.id.no_record);

		LinearLayout llytDesignation = (LinearLayout) deleteDialogView
				.findViewById(R.id.llytDesignation);
		LinearLayout llytSearch = (LinearLayout) deleteDialogView
				.findViewById(R.id.llytSearch);
		TextView tvHeading = (TextView) deleteDialogView
				.findViewById(R.id.tvHeading);
		Button btnOk = (Button) deleteDialogView.findViewById(R.id.btn_ok);
		Button btnCancel = (Button) deleteDialogView
				.findViewById(R.id.btn_cancel);
		llytCheckAll = (LinearLayout) deleteDialogView
				.findViewById(R.id.llytCheckAll);
		chkAll = (CheckBox) deleteDialogView.findViewById(R.id.chkAll);

		// Only the list and the OK button are shown; the check-all, cancel, designation and search
		// parts are hidden.
		llytCheckAll.setVisibility(View.GONE);
		btnCancel.setVisibility(View.GONE);
		btnOk.setText("OK");
		tvHeading.setText("Select Village");
		llytDesignation.setVisibility(View.GONE);
		llytSearch.setVisibility(View.GONE);

		// The list is rebuilt only when empty; choosing a topic clears it, so reopening for the
		// same topic keeps the user's edits.
		if (mItemList.size() <= 0) {
			MyApplication.logite("VILLAGE_DATA", "00");
			String sqlVillage = "SELECT DISTINCT C_CODE,C_NAME FROM TBL_VILLAGE_MASTER WHERE C_SUBAREA ='"
					+ sqlText(intentExtras.getString("subarea"))
					+ "' ORDER BY C_NAME COLLATE NOCASE ASC";
			popList = mDb.getData(sqlVillage);
			list.clear();

			for (int i = 0; i < popList.size(); i++) {
				VillageModel itemModel = new VillageModel();
				itemModel.setVillageCode(popList.get(i)[0]);
				itemModel.setVillageName(popList.get(i)[1]);
				itemModel.setmIsChecked(false);
				mItemList.add(itemModel);
			}

			// Restores the earlier choice from this report's saved row for the type and topic.
			String sentVillage = "SELECT C_CAMP_VILLAGE,C_CAMP_VILLAGE_CODE FROM elearn_camp_details WHERE "
					+ "C_CTYPE_CODE = '"
					+ sqlText(selectedType)
					+ "' AND C_CTOPIC = '"
					+ sqlText(selectedTopic)
					+ "' and n_dwr_no = '"
					+ sqlText(intentExtras.getString("dcr_no")) + "'";
			List<String[]> campVillageDet = mDb.getData(sentVillage);

			if (campVillageDet != null) {
				MyApplication.logite("VILLAGE_DATA", "11");
				if (campVillageDet.size() > 0) {
					MyApplication.logite("VILLAGE_DATA", "22");

					String CampVillageDet = campVillageDet.get(0)[0];
					String CampVillageCodeDet = campVillageDet.get(0)[1];

					// Names and code entries are paired by index after splitting on commas. Each
					// code entry splits on "|" into the code and six counts. For example,
					// "V2|1|||||" gives only "V2" and "1" because trailing empty parts are
					// dropped, so M1 becomes "1" and the missing indexes throw into catches that
					// store "".
					String[] camp = CampVillageDet.split("\\,");
					String[] campCode = CampVillageCodeDet.split("\\,");

					for (int i = 0; i < mItemList.size(); i++) {
						for (int j = 0; j < camp.length; j++) {
							if (mItemList.get(i).getVillageName().trim()
									.equalsIgnoreCase(camp[j].trim())) {
								mItemList.get(i).setmIsChecked(true);

								try {
									mItemList.get(i).setmAgemGroupM1(
											campCode[j].split("\\|")[1]);
								} catch (Exception e) {
									mItemList.get(i).setmAgemGroupM1("");
								}

								try {
									mItemList.get(i).setmAgemGroupM2(
											campCode[j].split("\\|")[2]);
								} catch (Exception e) {
									mItemList.get(i).setmAgemGroupM2("");
								}

								try {
									mItemList.get(i).setmAgemGroupM3(
											campCode[j].split("\\|")[3]);
								} catch (Exception e) {
									mItemList.get(i).setmAgemGroupM3("");
								}

								try {
									mItemList.get(i).setmAgemGroupF1(
											campCode[j].split("\\|")[4]);
								} catch (Exception e) {
									mItemList.get(i).setmAgemGroupF1("");
								}

								try {
									mItemList.get(i).setmAgemGroupF2(
											campCode[j].split("\\|")[5]);
								} catch (Exception e) {
									mItemList.get(i).setmAgemGroupF2("");
								}

								try {
									mItemList.get(i).setmAgemGroupF3(
											campCode[j].split("\\|")[6]);
								} catch (Exception e) {
									mItemList.get(i).setmAgemGroupF3("");
								}
							}
						}
					}
				}
			}

			// Fills the parallel list of village names from the same query rows.
			for (int i = 0; i < popList.size(); i++) {
				list.add(popList.get(i)[1]);
			}
		}

		final CharSequence[] items = list.toArray(new CharSequence[list.size()]);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Village");
		builder.setCancelable(false);

		boolean[] checkedItem = new boolean[items.length];
		// A new adapter is made on each opening, over the same mItemList.
		villageAdapter = new Task_View(this);

		lv_workwith.setAdapter(villageAdapter);
		deleteDialogView.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
					}
				});

		deleteDialogView.findViewById(R.id.btn_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Both strings are rebuilt from scratch on every press of OK.
						etVillage.setText("");
						selFscodeWorked = "";
						sendVillageCode = "";

						for (int i = 0; i < mItemList.size(); i++) {
							if (mItemList.get(i).getmIschecked()) {
								MyApplication.logite("CHECK-VALUES",
										mItemList.get(i).getmAgemGroupM1()
												+ "-");
								// Null counts are first written as the text "null". For example,
								// village V7 with only M1 set to "4" gives
								// "V7|4|null|null|null|null|null,".
								sendVillageCode = sendVillageCode
										+ mItemList.get(i).getVillageCode()
										+ "|"
										+ mItemList.get(i).getmAgemGroupM1()
										+ "|"
										+ mItemList.get(i).getmAgemGroupM2()
										+ "|"
										+ mItemList.get(i).getmAgemGroupM3()
										+ "|"
										+ mItemList.get(i).getmAgemGroupF1()
										+ "|"
										+ mItemList.get(i).getmAgemGroupF2()
										+ "|"
										+ mItemList.get(i).getmAgemGroupF3()
										+ ",";
								selFscodeWorked = selFscodeWorked
										+ mItemList.get(i).getVillageName()
										+ ", ";

								// A checked village with all six counts null stops the loop and
								// keeps the dialog open; the next OK rebuilds everything from the
								// start.
								if (mItemList.get(i).getmAgemGroupM1() == null
										&& mItemList.get(i).getmAgemGroupM2() == null
										&& mItemList.get(i).getmAgemGroupM3() == null
										&& mItemList.get(i).getmAgemGroupF1() == null
										&& mItemList.get(i).getmAgemGroupF2() == null
										&& mItemList.get(i).getmAgemGroupF3() == null) {
									Toast.makeText(
											ActCamp.this,
											"Please enter at least one value for the selected Village",
											Toast.LENGTH_SHORT).show();
									return;
								}
							}
						}

						// Removes the "null" texts, so the example above becomes "V7|4|||||,".
						sendVillageCode = sendVillageCode.replaceAll("null", "");

						MyApplication
								.logite("SEL_VILLAGE_NEW", sendVillageCode);
						if (selFscodeWorked == "") {
							deleteDialog.dismiss();
						} else {
							etVillage.setText(selFscodeWorked);
							deleteDialog.dismiss();
						}
					}
				});

		// Each search edit replaces mItemList with the query rows, unchecked and without counts.
		// It then shows either the list or the no-record text.
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable etSearch1) {
				String sqlVillage = "SELECT DISTINCT C_CODE,C_NAME FROM TBL_VILLAGE_MASTER WHERE C_SUBAREA ='"
						+ sqlText(intentExtras.getString("subarea"))
						+ "' AND C_NAME like '&"
						+ etSearch1.toString().replace("'", "''")
						+ "%' ORDER BY C_NAME COLLATE NOCASE ASC";
				popList = mDb.getData(sqlVillage);
				list.clear();
				mItemList.clear();
				for (int i = 0; i < popList.size(); i++) {
					VillageModel itemModel = new VillageModel();
					itemModel.setVillageCode(popList.get(i)[0]);
					itemModel.setVillageName(popList.get(i)[1]);
					itemModel.setmIsChecked(false);
					mItemList.add(itemModel);
				}
				for (int i = 0; i < popList.size(); i++) {
					list.add(popList.get(i)[1]);
				}
				if (popList.size() > 0) {
					lv_workwith.setVisibility(View.VISIBLE);
					no_record.setVisibility(View.GONE);
				} else {
					lv_workwith.setVisibility(View.GONE);
					no_record.setVisibility(View.VISIBLE);
				}
				villageAdapter.notifyDataSetChanged();
			}

		});

		// The dialog is centred on a transparent window background, so the inflated layout
		// supplies its own frame.
		deleteDialog.getWindow().setGravity(Gravity.CENTER);
		deleteDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		deleteDialog.show();

	}

	/**
	 * Decodes in two passes: the first reads only the bounds, the second decodes with the sample
	 * size it found. It returns null when the file is missing.
	 */
	private Bitmap decodeFile(File f) {
		try {
			// decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(f), null, o);

			// Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE = 70;

			// The scale doubles while both halved sides stay at least 70. For example, 1000x800
			// goes through scales 2, 4 and 8 and stops when 1000/8/2 = 62; a sample size of 8
			// gives about 125x100.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			while (true) {
				if (width_tmp / scale / 2 < REQUIRED_SIZE
						|| height_tmp / scale / 2 < REQUIRED_SIZE) {
					break;
				}
				scale *= 2;
			}

			// decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
		} catch (FileNotFoundException e) {
		}
		return null;
	}

	/**
	 * With a connection, it prepares camp image uploads for report rows marked true that still
	 * have unsent images. Afterwards it always starts TaskSent, which reports a missing connection
	 * itself.
	 */
	private class CameraImageAsyncc extends AsyncTask<String, String, Void> {

		TransparentProgressDialog pdlg;
		String message = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(ActCamp.this,
					R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			if (AppFunction.checkInternet(pref.getString("company",
					"www.fieldsales.example"))) {

				// Yields one report number per unsent image row, and each number gets its own
				// upload preparation call.
				camRowID = mDb
						.rawQuery(
								"SELECT T1.N_DWR_NO AS N_DWR_NO FROM elearn_dsco_image T1 INNER JOIN Elearn_Dcr T2 ON T1.N_DWR_NO = T2.N_DWR_NO WHERE T2.B_FLAG = 'true' AND T1.N_SENT = 0",
								"N_DWR_NO");
				if (camRowID.length > 0) {
					for (int i = 0; i < camRowID.length; i++) {
						SendDataNew sn = new SendDataNew(ActCamp.this, mDb);
						sn.generateUploadCamData(camRowID[i]);
					}
				}
			} else {
				message = "nonetwork";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void t) {

			super.onPostExecute(t);
			if (pdlg != null) {
				pdlg.dismiss();
			}

			// TaskSent runs even without a network, so its own connectivity check shows the
			// no-connection message.
			new TaskSent().execute("sendpendingdata");

			// The success toast is skipped only when there was no network.
			if (!message.equalsIgnoreCase("nonetwork")) {
				Toast.makeText(ActCamp.this, "Data Processed Successfully",
						Toast.LENGTH_LONG).show();
			}
		}

	}

}
