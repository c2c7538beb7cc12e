/*
 * Shows e-detailing categories and lets the user open the slides for one product title while
 * logging the view as a daily report row. onCreate starts a background Task. For a first run (the
 * "New User" preference) it downloads category, product, document and slide data and files.
 * Otherwise it prunes old report history, looks for updates and warns about unsent reports.
 * Choosing a category from the dialog calls populateGrid, which fills parallel arrays that
 * ImageAdapter reads by grid position. Tapping a tile goes through saveDcrbutton, which calls
 * generateDwr first so item_code and date are set before it builds the intent for Edetail_Swither.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.AutoUpdate;
import com.caldevex.working.DeleteLocalEntry;
import com.caldevex.working.DownloadData;
import com.caldevex.working.SendDataEdet;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class Activity_Edet_Category extends Activity {
	/**
	 * Document file names queued by the new-user download; count holds the length of whichever
	 * list (documents or slide images) is being downloaded.
	 */
	private String[] pdf_filenames;
	WebServiceConnecting webservice = new WebServiceConnecting();
	private int count;
	Bundle b = new Bundle();
	private GridView grid;
	private TextView txt;
	TextView cat_sel;
	private String[] item_images;
	private String[] title_codes;
	private String[] img_filenames;

	ImageLoader imageLoader;
	DisplayImageOptions displayImage;
	private String d_cat_code;
	/**
	 * item_names, title_names, title_codes and item_images are filled by populateGrid with the
	 * same filter, each ordered by _id, so index i names the same title in all four; ImageAdapter
	 * depends on this alignment.
	 */
	private String[] item_names;
	private String[] title_names;
	private String[] spin_category;
	private String[] spin_cat_code;
	private ToggleButton tog_demo;
	/**
	 * Set by generateDwr from the first row matching the tapped title, then read by saveDcrbutton
	 * for its lookup and intent extras, so generateDwr must run first.
	 */
	private String item_code;
	/**
	 * Today's date as yyyy-MM-dd, written by generateDwr and by the new-user download; it keys
	 * report rows and the "repdate" extra.
	 */
	String date;
	/**
	 * Progress text; onProgressUpdate shows this field rather than the published string for every
	 * status except the two network ones.
	 */
	String MESSAGE = "";
	GPSTracker gpsTracker;
	/**
	 * Outcome marker set in doInBackground and read by onPostExecute to choose the toast, dialog
	 * and preference updates.
	 */
	String toast_flg;
	int threadCounter;
	SharedPreferences pref;
	AlertDialog dlg;
	TextView lytWebLink;
	/**
	 * Shared database held by MyApplication; every query in this class goes through it.
	 */
	LocalDatabase mDb = MyApplication.mDb;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "Activity_Edet_Category");
		setContentView(R.layout.activity_cat_edetail);
		// The login status check runs before any views are bound.
		MultipleLoginLogoutCheck lLogoutCheck = new MultipleLoginLogoutCheck(this);
		lLogoutCheck.getLoginStatus();
		cat_sel = (TextView) findViewById(R.id.txt_edet_cat);
		grid = (GridView) findViewById(R.id.list);
		tog_demo = (ToggleButton) findViewById(R.id.tog_demo);
		// Holds the "New User" and "Pending Data" flags that drive the startup Task and the
		// unsent-data prompts.
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		cat_sel.setOnClickListener(mClickListener);

		imageLoader = ImageLoader.getInstance();
		// Thumbnails are cached in memory and on disc, fall back to the no_images drawable when
		// loading fails, and are downsampled by powers of two.
		displayImage = new DisplayImageOptions.Builder().cacheInMemory(true)
														.cacheOnDisc(true)
														.showImageOnFail(R.drawable.no_images)
														.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
														.bitmapConfig(Bitmap.Config.ARGB_8888)
														.build();

		// Defaults to true, so a device without the key takes the full download path.
		if ((pref.getBoolean("New User", true))) {

			Task task = new Task();
			task.execute("new user");

		} else {

			Task task = new Task();
			task.execute("old user");
		}

	}

	@Override
	public void onUserInteraction() {
		// Every touch restarts the session timeout; the running timer is cancelled first so that
		// only one countdown is left.
		if (MyApplication.countDownTimer == null) {
			// Just restart if we lost it.
			CommonFunction.sessionTout(this);
		} else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(this);
		}
	}

	public void populateGrid(String d_cat_code) {
		// Filter shared by these queries: title active flag '0', today between d_from_date and
		// d_to_date, and the chosen category.
		item_names = mDb.getUserData("Elearn_Master_Cat", "c_item_name",
				"c_title_active = '0' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date AND c_doc_cat =" + sqlLiteral(d_cat_code),
				"_id");
		title_codes = mDb.getUserData("Elearn_Master_Cat", "c_title_code",
				"c_title_active = '0' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date AND c_doc_cat =" + sqlLiteral(d_cat_code),
				"_id");
		title_names = mDb.getUserData("Elearn_Master_Cat", "c_title_name",
				"c_title_active = '0' AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date AND c_doc_cat =" + sqlLiteral(d_cat_code),
				"_id");
		// The left join returns '' for titles that have no slide, and GROUP BY t1._id leaves one
		// row per title even when it has several slides, so this array keeps the same length and
		// order as the others.
		item_images = mDb.rawQuery("SELECT ifnull(t2.c_image_filename, '') as image from Elearn_Master_Cat t1 left join ELEARN_DET_CAT t2 on t1.c_title_code = t2.c_title_code  where t1.c_title_active = '0' AND date(julianday(date('now'))) BETWEEN t1.d_from_date AND t1.d_to_date AND t1.c_doc_cat =" + sqlLiteral(this.d_cat_code) + " GROUP BY t1._id order by t1._id","image");
		// With no titles the grid is hidden and a message is shown; its OK button calls showDialog
		// with id 4.
		if (item_names.length > 0) {

			grid.setAdapter(new ImageAdapter(this));

		} else {

			// GONE rather than INVISIBLE, so the hidden grid takes no layout space.
			grid.setVisibility(View.GONE);
			new AlertDialog.Builder(this).setTitle("Message").setMessage("Product mapping not existing for the selected Category").setNeutralButton("Ok", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					showDialog(4);
				}
			}).show();
		}

	}

	/**
	 * Records that a title was opened today. When the demo toggle reads OFF, it first tries to
	 * reset b_flag to 'false' on today's row for this category, title and item. It inserts a new
	 * row only when no row was updated, so a second tap on the same day reuses the first row. In
	 * demo mode nothing is written, but item_code and date are still set.
	 */
	public void generateDwr(String title_code) {
		String doc_cat_code = d_cat_code;
		String[] item_code_pdt = mDb.getUserData("Elearn_Master_Cat", new String[] { "c_item_code" }, new String[] { "c_title_code", title_code });
		// Needs at least one Elearn_Master_Cat row for the title; only the first row's item code
		// is used.
		item_code = item_code_pdt[0];
		Boolean b = false;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		date = simpleDateFormat.format(new Date());
		if (tog_demo.getText().toString().equalsIgnoreCase("OFF")) {
			int update_check = mDb.updateDataWithClause("Elearn_dwr_edet", new String[] { "b_flag" }, new String[] { b.toString() },
					"c_doc_cat_code = " + sqlLiteral(doc_cat_code) + " and d_date = " + sqlLiteral(date) + " and c_title_code = " + sqlLiteral(title_code) + "  and c_item_code = " + sqlLiteral(item_code));
			if (update_check <= 0) {
				mDb.insertData(5, new String[] { "c_doc_cat_code", "c_item_code", "c_title_code", "d_date", "b_flag" }, new String[] { doc_cat_code, item_code, title_code, date,
						b.toString() }, "Elearn_dwr_edet");
			}
		}
	}

	public void isEmpty(String checkStatus) {

		AlertDialog dlgSuc = new AlertDialog.Builder(this).setTitle("Message").setMessage(checkStatus).setNeutralButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}).show();
	}

	/**
	 * Category picker; itemChecked stays -1, so the list opens with nothing preselected.
	 */
	View.OnClickListener mClickListener = new View.OnClickListener() {
		AlertDialog dialog = null;
		int itemChecked = -1;

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
				case R.id.txt_edet_cat:
					// The same statement runs twice, once for names and once for codes, and index
					// `which` is used in both arrays on the assumption that they line up.
					spin_category = mDb.rawQuery("SELECT DISTINCT C_CODE, C_NAME FROM ELEARN_CATEGORY", "c_name");
					spin_cat_code = mDb.rawQuery("SELECT DISTINCT C_CODE, C_NAME FROM ELEARN_CATEGORY", "c_code");
					dialog = new AlertDialog.Builder(Activity_Edet_Category.this).setTitle("Select Category")
							.setSingleChoiceItems(spin_category, itemChecked, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Picking the category already shown only dismisses the
									// dialog; the grid is not reloaded.
									if (!cat_sel.getText().toString().equalsIgnoreCase(spin_category[which])) {
										cat_sel.setText(spin_category[which]);
										cat_sel.setTag(spin_cat_code[which]);
										b.putString("category", cat_sel.getText().toString());
										b.putString("category_code", cat_sel.getTag().toString());
										d_cat_code = spin_cat_code[which];
										// An empty category name hides the grid instead of
										// querying it.
										if (cat_sel.getText().toString().equalsIgnoreCase("")) {
											grid.setVisibility(View.INVISIBLE);
										} else {
											grid.setVisibility(View.VISIBLE);
											populateGrid(d_cat_code);
										}
									}
									dialog.dismiss();
								}
							}).create();
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
					// The picker is anchored to the right edge, centred vertically.
					wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
					dialog.getWindow().setAttributes(wmlp);
					dialog.show();
					break;
			}
		}
	};

	/**
	 * Startup worker; the single argument is "new user" or "old user" and selects the branch in
	 * doInBackground.
	 */
	public class Task extends AsyncTask<String, String, Void> {
		ProgressDialog pdlg;
		DownLoadClass DlC = new DownLoadClass();
		DownloadData downloadMaster = new DownloadData(mDb, pref, Activity_Edet_Category.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Keeps the screen awake during long downloads; onPostExecute clears the flag.
			Activity_Edet_Category.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = ProgressDialog.show(Activity_Edet_Category.this, "Please wait", "Loading...");
		}

		@Override
		protected Void doInBackground(String... args) {

			// Seeds the modified-date table through populateMDtable when it has no rows, before
			// anything reads or updates it.
			String names[] = mDb.getUserData("Elearn_modified_date_cat", "_id");
			if (names.length == 0) {
				mDb.populateMDtable();
			}
			// New-user path: category, products, documents, then slides. chkorgDown reflects only
			// the latest step. For example, a failed category download followed by a successful
			// product download sets it back to true, while toast_flg keeps "newuser/error".
			if (args[0].equalsIgnoreCase("new user")) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				date = simpleDateFormat.format(new Date());
				boolean chkorgDown = false;
				toast_flg = "newuser";

				/*** download work code ****/
				MESSAGE = "Downloading Category list...";
				publishProgress(MESSAGE);
				String t_status = downloadMaster.downloadCategory();
				if (t_status.equalsIgnoreCase("success")) {
					chkorgDown = true;
				} else {
					chkorgDown = false;
					toast_flg = t_status;
					toast_flg = "newuser/error";
				}

				/*** download work code ****/
				MESSAGE = "Downloading Products list...";
				publishProgress(MESSAGE);
				String pt_status = downloadMaster.downloadCatEPdt();
				if (pt_status.equalsIgnoreCase("success")) {
					chkorgDown = true;
				} else {
					chkorgDown = false;
					toast_flg = pt_status;
					toast_flg = "newuser/error";
				}

				/*** download work code ****/
				MESSAGE = "Downloading Related Documents...";
				publishProgress(MESSAGE);
				String pdf_status = downloadMaster.downloadCatPdfDetails();
				if (pdf_status.equalsIgnoreCase("success")) {
					chkorgDown = true;
				} else {
					chkorgDown = false;
					toast_flg = pdf_status;
					toast_flg = "newuser/error";
				}

				// Document files are fetched only when the documents list step succeeded.
				if (chkorgDown) {

					pdf_filenames = mDb.getUserDataDistinct("Elearn_dwr_srd_cat", "c_document_file_name");
					count = pdf_filenames.length;
					if (count != 0) {

						// The PDF row is marked n_flag 0 before any file is fetched, so an
						// interrupted run leaves a 0 that the tile click later reports as an
						// incomplete download.
						mDb.updateData("Elearn_modified_date_cat", new String[] { "d_date", "n_flag" }, new String[] { date, "0" }, "PDF");
						String files_status = "success";
						int counter = 0;
						for (int i = 0; i < count; i++) {
							MESSAGE = "Downloading Documents (" + (i + 1) + "/" + count + ")...";
							publishProgress(MESSAGE);
							// counter totals failed connectivity checks across the whole loop, not
							// in a row. For example, failures before files 2, 5 and 9 reach 3 at
							// file 9, and the task returns with an error, skipping the slide
							// stage.
							if (!AppFunction.checkInternet(pref.getString("company", "www.company.example"))) {
								counter++;
							}
							if (counter > 2) {
								toast_flg = "newuser/error";
								return null;
							}
							String pdf_stat = DlC.downloadFiles(pdf_filenames[i], Activity_Edet_Category.this, pref, mDb);
							// A failed file does not stop the loop; files_status keeps the status
							// of the last failure.
							if (!pdf_stat.equalsIgnoreCase("success")) {
								files_status = pdf_stat;
							}
						}
						if (files_status.equalsIgnoreCase("success")) {
							chkorgDown = true;
						} else {
							chkorgDown = false;
							toast_flg = "newuser/error";
						}

						if (chkorgDown) {
							// On success the PDF row gets n_flag 1 and a timestamp of the date
							// plus unpadded hour, minute, second and millisecond, e.g. "9:5:7.42".
							mDb.updateData("Elearn_modified_date_cat", new String[] { "d_date", "n_flag" },
									new String[] { date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":"
											+ Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1" }, "PDF");
						}
					} else {
						// With no document files listed, the PDF row is marked complete straight
						// away.
						mDb.updateData("Elearn_modified_date_cat", new String[] { "d_date", "n_flag" },
								new String[] { date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":"
										+ Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1" }, "PDF");
					}
				}

				/*** download work code ****/
				MESSAGE = "Downloading Slides...";
				publishProgress(MESSAGE);
				t_status = downloadMaster.downloadCatSlideDetails();
				if (t_status.equalsIgnoreCase("success")) {
					chkorgDown = true;
				} else {
					chkorgDown = false;
					toast_flg = t_status;
					toast_flg = "newuser/error";
				}

				// Slide images use the same loop as the documents: abort after three failed
				// connectivity checks, then mark the SLIDE row complete only if every file
				// succeeded.
				if (chkorgDown) {
					img_filenames = mDb.getUserData("Elearn_Det_Cat", "c_image_filename");
					count = img_filenames.length;
					if (count != 0) {
						String files_status = "success";
						int counter = 0;
						for (int i = 0; i < count; i++) {
							MESSAGE = "Downloading Slides (" + (i + 1) + "/" + count + ")...";
							publishProgress(MESSAGE);
							if (!AppFunction.checkInternet(pref.getString("company", "www.company.example"))) {
								counter++;
							}
							if (counter > 2) {
								toast_flg = "newuser/error";
								return null;
							}

							String img_stat = DlC.downloadFiles(img_filenames[i], Activity_Edet_Category.this, pref, mDb);
							Log.i("stat", img_stat);
							if (!img_stat.equalsIgnoreCase("success")) {
								files_status = img_stat;
							}
						}
						if (files_status.equalsIgnoreCase("success")) {
							chkorgDown = true;
						} else {
							chkorgDown = false;
							toast_flg = "newuser/error";
						}
						if (chkorgDown) {
							mDb.updateData("Elearn_modified_date_cat", new String[] { "d_date", "n_flag" },
									new String[] { date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":"
											+ Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1" }, "SLIDE");
						} else {
							toast_flg = "newuser/error";
						}
					} else {
						mDb.updateData("Elearn_modified_date_cat", new String[] { "d_date", "n_flag" },
								new String[] { date + " " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":"
										+ Calendar.getInstance().get(Calendar.SECOND) + "." + Calendar.getInstance().get(Calendar.MILLISECOND), "1" }, "SLIDE");
					}
				}

			} else {

				// Old-user path: history pruning and local file cleanup run before any network
				// access.
				if (args[0].equalsIgnoreCase("old user")) {
					toast_flg = "olduser";

					/*** release dcr history code ****/
					mDb.deleteDWRhistory("Elearn_dwr_edet", "d_date", "3");
					mDb.deleteDWRhistory("Elearn_dwr_edet_slide", "d_slide_date", "3");
					DeleteLocalEntry release = new DeleteLocalEntry(Activity_Edet_Category.this, "15", mDb);
					release.deleteCatFiles();
					/*** check updates and unsent data ****/
					String[] checkSent = mDb.checkDataNotSend("Elearn_dwr_edet", "_id", "b_flag");
					if (AppFunction.checkInternet(pref.getString("company", "www.company.example"))) {
						MESSAGE = "Checking updates....";
						// "checkingupdate" matches neither network status, so the dialog shows the
						// MESSAGE set just before.
						publishProgress("checkingupdate");
						AutoUpdate autoDownload = new AutoUpdate(Activity_Edet_Category.this, mDb, pref);
						boolean chkUpdate = autoDownload.checkCatUpdate();
						if (chkUpdate) {
							MESSAGE = "Downloading updates....";
							publishProgress("checkingupdate");
							autoDownload.downloadCatUpdate();
						}

						// Network statuses are published only when unsent rows exist; they dismiss
						// the progress dialog early and may prompt.
						if (checkSent.length > 0) {
							publishProgress("network available");
						}
					} else {
						if (checkSent.length > 0) {
							publishProgress("network not available");
						}
					}
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(String[] status) {
			super.onProgressUpdate(status);

			if (status[0].equalsIgnoreCase("network not available")) {

				pdlg.dismiss();
				if (pref.getBoolean("Pending Data", false)) {
					new AlertDialog.Builder(Activity_Edet_Category.this).setTitle("Message").setMessage(
							"Some of the work reports are not send to server. You can send data later by pressing the \"Menu\" button.").setNeutralButton(
							"Ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

									SharedPreferences.Editor editor = pref.edit();
									editor.putBoolean("Pending Data", false);
									editor.commit();

								}
							}).show();
				}
			} else if (status[0].equalsIgnoreCase("network available")) {
				pdlg.dismiss();
				if (pref.getBoolean("Pending Data", false)) {
					new AlertDialog.Builder(Activity_Edet_Category.this).setTitle("Message").setMessage(
							"Some of the work reports are not send to server. Please click Ok to send now or cancel to send later").setPositiveButton(
							"Ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									SharedPreferences.Editor editor = pref.edit();
									editor.putBoolean("Pending Data", false);
									editor.commit();
									sendDataToServer();
								}
							}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences.Editor editor = pref.edit();
							editor.putBoolean("Pending Data", false);
							editor.commit();
						}
					}).show();
				}
			} else {
				// Status strings other than the two network ones are ignored; the text comes from
				// MESSAGE.
				pdlg.setMessage(MESSAGE);
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);


			Activity_Edet_Category.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			pdlg.dismiss();

			// "newuser" means every step ended well, so both flags are cleared. "newuser/error"
			// also clears "New User", so the next launch takes the old-user path and the user is
			// told to download from the menu. "olduser" shows nothing.
			if (toast_flg == "newuser") {
				Toast.makeText(Activity_Edet_Category.this, "Data downloaded succesfully.", Toast.LENGTH_LONG).show();
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("New User", false);
				editor.putBoolean("Pending Data", false);
				editor.commit();
			} else if (toast_flg == "uploadSuccess") {

				Toast.makeText(Activity_Edet_Category.this, "Data Sent Successfully.", Toast.LENGTH_LONG).show();
			} else if (toast_flg == "newuser/error") {
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("New User", false);
				editor.commit();
				new AlertDialog.Builder(Activity_Edet_Category.this).setTitle("Message").setMessage("Server error! Please download manually after some time.").setNeutralButton(
						"OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								SharedPreferences.Editor editor = pref.edit();
								editor.putBoolean("New User", false);
								editor.putBoolean("Pending Data", false);
								editor.commit();

							}
						}).show();

			}
			Bundle extras = getIntent().getExtras();

		}

	}

	/**
	 * Sends pending reports through SendDataEdet with the "homepage" argument.
	 */
	private void sendDataToServer() {
		new SendDataEdet(this, mDb, this).execute("homepage");
	}

	/**
	 * Quotes and escapes a value for the hand-built WHERE clauses; String.valueOf turns null into
	 * the text "null", which is then compared as a literal.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * The menu key opens MenuDialogEdet with request code 12; onActivityResult treats result code
	 * 13 as a logout request.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN:
				if (keyCode == KeyEvent.KEYCODE_MENU)
					startActivityForResult(new Intent(Activity_Edet_Category.this, MenuDialogEdet.class), 12);
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Back asks for confirmation. "Ok" returns to SFAActivity and finishes this activity; "Cancel"
	 * stays here.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle("Message").setIcon(R.drawable.ggsfa04).setMessage(
				"You will be logged out from Application. Please click \"OK\" to logout or \"Cancel\" to continue").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				Intent intent = new Intent(Activity_Edet_Category.this, SFAActivity.class);
				startActivity(intent);
				finish();
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		}).create();
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams wmlp = dlg.getWindow().getAttributes();
		wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		dlg.getWindow().setAttributes(wmlp);
		dlg.show();
	}

	/**
	 * Grid adapter over the parallel title arrays; getItem and getItemId are not used, so they
	 * return null and 0.
	 */
	public class ImageAdapter extends BaseAdapter {
		Context mContext;
		ColorStateList defaultTitleColors;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			// The row count comes from title_codes, so the other arrays must be at least as long.
			return title_codes.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = Activity_Edet_Category.this.getLayoutInflater().inflate(R.layout.thumbnail_image, parent, false);
				// The default title colours are read once from the first inflated view so that
				// recycled views turned red can be restored.
				if (defaultTitleColors == null) {
					defaultTitleColors = ((TextView) convertView.findViewById(R.id.txtProductTitle)).getTextColors();
				}
			}

			final ImageView ivProductLogo = (ImageView) convertView.findViewById(R.id.ivProductLogo);
			txt = (TextView) convertView.findViewById(R.id.txtProductTitle);
			txt.setText(item_names[position] + "(" + title_names[position] + ")");
			txt.setTag(title_codes[position]);
			ivProductLogo.setTag(title_codes[position]);

			ImageViewAware imageViewAware = new ImageViewAware(ivProductLogo);
			// The stored file name's last extension is replaced with jpg: "slide1.png" becomes
			// "slide1.jpg" and "a.b.pdf" becomes "a.b.jpg". A name without a dot, including '' for
			// titles without slides, stays as it is.
			String image = item_images[position];
			int dot = image.lastIndexOf('.');
			if (dot >= 0)
				image = image.substring(0, dot + 1) + "jpg";
			imageLoader.displayImage(("file:///" + getFilesDir().getAbsolutePath() + File.separator + "Images/" + image), imageViewAware, displayImage);

			String check_mapped = "_id";
			// Looks for a report row for this title, category and today's date; a match turns the
			// title red.
			String[] mappedItemCode = mDb.getUserData("Elearn_dwr_edet", check_mapped, "c_title_code = " + sqlLiteral(title_codes[position]) + " and c_doc_cat_code = " + sqlLiteral(d_cat_code) + " and d_date = " + sqlLiteral((new SimpleDateFormat("yyyy-MM-dd")).format(new Date())),
					"_id");

			if (mappedItemCode.length > 0) {
				txt.setTextColor(Color.RED);
			} else if (defaultTitleColors != null) {
				txt.setTextColor(defaultTitleColors);
			}

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override

				public void onClick(View v) {

					// Any n_flag 0 row in the modified-date table marks an interrupted download.
					// The warning is shown, but its OK button still opens the title.
					String[] modified_date_check = mDb.rawQuery("select n_flag from Elearn_modified_date_cat where N_FLAG = 0", "n_flag");
					// Opening is allowed only when a slide file of this title is downloaded
					// (Elearn_Det_Cat, where the category slides are kept).
					String[] check_title_code = mDb.getUserData("Elearn_Det_Cat", "_id", "c_title_code = " + sqlLiteral(title_codes[position]) + " and n_download_status = 1",
							"_id");
					if (modified_date_check.length > 0) {
						AlertDialog dialog = new AlertDialog.Builder(Activity_Edet_Category.this).setTitle("Message").setIcon(R.drawable.ggsfa04).setMessage(
								"Data are not downloaded properly. You can download the image from the \"Menu Option\"").setNeutralButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										saveDcrbutton(title_codes[position]);
									}
								}).create();
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
						wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
						dialog.getWindow().setAttributes(wmlp);
						dialog.show();
					} else {
						// Without an interrupted download, the title opens only if one of its
						// slides has n_download_status 1.
						if (check_title_code.length > 0) {
							saveDcrbutton(title_codes[position]);
						} else {
							AlertDialog dialog = new AlertDialog.Builder(Activity_Edet_Category.this).setTitle("Message").setIcon(R.drawable.ggsfa04).setMessage(
									"Edetail Slides for the select item is not downloaded. Please select other item, if any, or download the data from the \"Menu Option\"").setNeutralButton(
									"OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).create();
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
							wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
							dialog.getWindow().setAttributes(wmlp);
							dialog.show();
						}
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * Logs the view through generateDwr and then reads today's unsent row id as dcr_no. The id
	 * stays "0" when no row is found, as in demo mode, where the empty lookup throws and is
	 * caught. It also clears "Pending Data" and puts the report keys and the toggle text into the
	 * intent.
	 */
	public void saveDcrbutton(String position) {
		final String title_code = position;
		generateDwr(title_code);
		String dcr_no = "0";
		String check_mapped = "_id";
		final Intent intent = new Intent(Activity_Edet_Category.this, Edetail_Swither.class);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("Pending Data", false);
		editor.commit();

		try {
			String dcr_no_db[] = mDb.getUserData("Elearn_dwr_edet", check_mapped, "c_item_code = " + sqlLiteral(item_code) + " and d_date = " + sqlLiteral(date) + " and c_title_code = " + sqlLiteral(title_code) + " and c_doc_cat_code = " + sqlLiteral(d_cat_code) + " and b_flag = 'false'",
					check_mapped);
			dcr_no = dcr_no_db[0];

		} catch (Exception ex) {
		}
		intent.putExtra("dcr_no", dcr_no);
		intent.putExtra("item_code", item_code);
		intent.putExtra("TitleCode", title_code);
		intent.putExtra("doc_cat_code", d_cat_code);
		intent.putExtra("repdate", date);
		intent.putExtra("demo_mode", tog_demo.getText().toString());
		// In demo mode a non-cancelable dialog must confirm before the slides open; "Cancel" stays
		// on the grid.
		if (tog_demo.getText().toString().equalsIgnoreCase("ON")) {
			AlertDialog dlg = new AlertDialog.Builder(Activity_Edet_Category.this).setTitle("Message").setIcon(R.drawable.ggsfa04).setMessage(
					"Demo mode is selected, data will not be saved.").setNeutralButton("Continue", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(intent);
						}
					}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dlg.setCancelable(false);
			dlg.setCanceledOnTouchOutside(false);
			WindowManager.LayoutParams wmlp = dlg.getWindow().getAttributes();
			wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
			dlg.getWindow().setAttributes(wmlp);
			dlg.show();
		} else {
			startActivity(intent);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Result 13 logs out: a progress dialog is shown, the worker thread counts to 100, then
		// dismisses it, starts SFAActivity and finishes this activity.
		if (resultCode == 13) {
			threadCounter = 0;
			new ProgressDialog(Activity_Edet_Category.this);
			final ProgressDialog pdlg = ProgressDialog.show(this, "", "Logging out from the application");

			new Thread(new Runnable() {

				@Override
				public void run() {

					for (int i = 0; i < 100; i++) {
						threadCounter++;
					}
					if (threadCounter == 100) {
						pdlg.dismiss();
						Intent intent = new Intent(Activity_Edet_Category.this, SFAActivity.class);
						startActivity(intent);
						Activity_Edet_Category.this.finish();
					}
				}
			}).start();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Location availability is checked on every resume; without it the settings alert is
		// shown, otherwise the device time setting check runs.
		gpsTracker = new GPSTracker(this);
		if (!gpsTracker.canGetLocation()) {
			gpsTracker.showSettingsAlert();
		} else {
			MyApplication.isTimeSettingChanged(this, this);
		}
	}

}
