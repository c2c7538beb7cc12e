/*
 * Lists the documents linked to one e-detailing slide and lets the user open each one as a PDF or
 * send it by email. onCreate reads the slide id from the intent extras and calls populateGrid,
 * which fills four parallel arrays from a local table; the adapter reads those arrays by row
 * position. Viewing copies the stored file to a temp file in the external cache and hands it to a
 * PDF viewer, and onActivityResult deletes that file when the viewer returns. Sending validates an
 * address in a dialog and passes it, with the intent's doc_code, dcr_no and repdate extras, to
 * EmailOrders. Every user interaction restarts the application's session countdown.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.EmailOrders;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ClickableViewAccessibility")
public class Edetail_Related_Doc extends Activity {
	LocalDatabase mDb = MyApplication.mDb;
	private String slide_id;
	/**
	 * doc_name, doc_desc, document_code and doc_file_name are parallel arrays filled by the same
	 * filter and ordered by c_title_code, so index i in each describes the same document row.
	 */
	private String[] doc_name;
	private String[] doc_desc;
	private String[] document_code;
	private String[] doc_file_name;
	private ListView lv;
	SharedPreferences pref;
	private File tempPdF;
	AlertDialog dialog, dialog1;
	/**
	 * Shared by all rows; it rises on every touch event, not only on presses, and is reset to 0
	 * only by the four-second timer.
	 */
	private int touchCount = 0;
	/**
	 * The one description bubble currently shown, or null; all rows share it.
	 */
	PopupWindow mPopupWindow = null;
	private Bundle extras;
	GPSTracker gpsTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "Edetail_Related_Doc");
		setContentView(R.layout.related_document);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		extras = getIntent().getExtras();
		MultipleLoginLogoutCheck loginCheck = null;
		loginCheck = new MultipleLoginLogoutCheck(Edetail_Related_Doc.this);
		loginCheck.getLoginStatus();
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		// The launching intent must carry extras; srd_slide picks the slide whose documents are
		// listed.
		slide_id = extras.getString("srd_slide");
		lv = (ListView) findViewById(R.id.listView1);
		populateGrid();

	}
	@Override
	public void onUserInteraction() {
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(Edetail_Related_Doc.this);
		} else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(Edetail_Related_Doc.this);
		}
	}
	public void populateGrid() {
		// Flag "2" selects Elearn_dwr_srd; any other value, including a missing key (default "0"),
		// selects Elearn_dwr_srd_cat. The adapter is set last so getView finds the arrays filled.
		String table;
		if(pref.getString("c_cat_edetail_flag", "0").equalsIgnoreCase("2")){
			table = "Elearn_dwr_srd";
		}else{
			table = "Elearn_dwr_srd_cat";
		}
		doc_name = mDb.getUserData(table,
				"c_document_name", slideFilter(),
				"c_title_code");
		doc_desc = mDb.getUserData(table,
				"c_document_desc", slideFilter(),
				"c_title_code");
		document_code = mDb.getUserData(table, "c_document_code",
				slideFilter(),
				"c_title_code");
		doc_file_name = mDb.getUserData(table,
				"c_document_file_name", slideFilter(),
				"c_title_code");
		lv.setAdapter(new RelatedDoc(this));
	}

	/**
	 * sqlEscapeString quotes slide_id, so a quote inside it cannot end the literal; for example,
	 * 12 becomes c_subtitle_code = '12'. The date test keeps only rows whose from–to range
	 * contains today.
	 */
	private String slideFilter() {
		return "c_subtitle_code = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(slide_id))
				+ " AND date(julianday(date('now'))) BETWEEN d_from_date AND d_to_date ";
	}

	private class RelatedDoc extends BaseAdapter {
		Context mContext;

		public RelatedDoc(Context context) {
			mContext = context;
		}

		/**
		 * The count comes from a fresh query rather than the arrays' length. It matches the arrays
		 * only while the flag and table rows are unchanged since populateGrid; otherwise getView
		 * can index past the arrays.
		 */
		public int getCount() {
			int len;
			if(pref.getString("c_cat_edetail_flag", "0").equalsIgnoreCase("2")){
				len = mDb.getUserData("Elearn_dwr_srd",
						"c_document_code", slideFilter(),
								"c_title_code").length;
			} else{
				len = mDb.getUserData("Elearn_dwr_srd_cat",
						"c_document_code", slideFilter(),
								"c_title_code").length;
			}
			return len;
		}

		/**
		 * Returns the position itself, not a document.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			// A row is inflated only when none is recycled; its text and listeners are bound to
			// the current position every time.
			if (view == null) {
				LayoutInflater inflater = getLayoutInflater();
				view = inflater.inflate(R.layout.related_doc_listview, parent,
						false);
			}
				ImageView imv_view_pdf = (ImageView) view
						.findViewById(R.id.imv_view_pdf);
				ImageView imv_send_mail = (ImageView) view
						.findViewById(R.id.imv_send_email);
				TextView headline = ((TextView) view
						.findViewById(R.id.headline));
				headline.setText(doc_name[position] + "  " + "( "
						+ doc_desc[position] + " )");
				// Returning false leaves the touch unconsumed for other handlers on the row.
				headline.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Example: a press makes the count 1 and shows the bubble, and the release
						// makes it 2. A second press makes it 3, so no new bubble appears until
						// the timer resets it.
						touchCount = touchCount + 1;

						int eventAction = event.getAction();
						switch (eventAction) {
						case MotionEvent.ACTION_DOWN:
							// show the description bubble only for the first touch
							if (touchCount == 1) {
								TextView tv = new TextView(
										getApplicationContext());
								tv.setText(doc_desc[position]);
								tv.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.bubble_green, 0, 0, 0);
								tv.setBackgroundResource(R.drawable.bubble_green);
								tv.setTextSize(20);
								mPopupWindow = new PopupWindow(tv);
								mPopupWindow
										.setWindowLayoutMode(
												ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.WRAP_CONTENT);
								// v only supplies the window; the bubble is placed at the top of
								// it, shifted -150 by -30 pixels.
								mPopupWindow.showAtLocation(v,
										Gravity.TOP, -150, -30);

								// Each bubble starts its own Timer; four seconds later it closes
								// any bubble still open and resets touchCount.
								new java.util.Timer().schedule(
										new java.util.TimerTask() {

											@Override
											public void run() {
												// The timer runs on its own thread; the bubble may
												// only be closed on the UI thread.
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (mPopupWindow != null) {
															mPopupWindow.dismiss();
															mPopupWindow = null;
														}
														touchCount = 0;
													}
												});
											}
										}, 4000);
							}
							break;
						// Releasing closes the bubble at once, so the timer usually finds null and
						// only resets touchCount.
						case MotionEvent.ACTION_UP:

							if (mPopupWindow != null) {
								mPopupWindow.dismiss();
								mPopupWindow = null;
							}
							break;
						}
						return false;
					}
				});
				imv_view_pdf.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						viewPDF(doc_file_name[position]);
					}
				});
				imv_send_mail.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// demo_mode must be present; only "OFF", in any case, opens the send
						// dialog.
						if (extras.getString("demo_mode")
								.equalsIgnoreCase("OFF")) {
							displayAlertDialog(doc_file_name[position],
									document_code[position]);
						} else {
							alertDial("Sending of document in not permitted in \"Demo Mode\"");
						}
					}
				});

			return view;
		}
	}

	/**
	 * The last four characters become the temp-file suffix. For example, "brochure.pdf" gives
	 * prefix "brochure" and suffix ".pdf", and createTempFile adds digits between them. A name of
	 * fewer than seven characters throws, because substring or the three-character prefix minimum
	 * fails. The final catch turns that into the error toast.
	 */
	public void viewPDF(String name) {
		try {
			tempPdF = File.createTempFile(
					name.substring(0, name.length() - 4),
					name.substring(name.length() - 4),
					this.getExternalCacheDir());
			File folder = new File(this.getFilesDir().getAbsolutePath()
					+ File.separator + "Documents");
			// listFiles returns null when the Documents folder is missing; the loop then throws,
			// and the generic handler shows the toast. Names are matched case-insensitively, and
			// when nothing matches, the empty temp file is still opened.
			for (File fileEntry : folder.listFiles()) {
				if (fileEntry.isFile()) {

					if (fileEntry.getName().equalsIgnoreCase(name)) {
						AppFunction.copyFile(fileEntry, tempPdF);
					}
				}
			}
			// A file URI into the external cache; the viewer must be able to read it from there.
			Uri path = Uri.fromFile(tempPdF);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(path, "application/pdf");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			try {
				// Request code 1; onActivityResult deletes the temp file whatever the code or
				// result.
				startActivityForResult(intent, 1);

			} catch (ActivityNotFoundException e) {
				Toast.makeText(Edetail_Related_Doc.this,
						"No Application Available to View PDF",
						Toast.LENGTH_SHORT).show();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(Edetail_Related_Doc.this, "Error Fetching File",
					Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(Edetail_Related_Doc.this, "Error Fetching File",
					Toast.LENGTH_SHORT).show();

		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		tempPdF.delete();
	}

	/**
	 * Every path shown here sets this to false before it reaches EmailOrders.
	 */
	private boolean isUpdate = false;
	EditText et;

	@SuppressLint("InflateParams")
	public void displayAlertDialog(final String doc_file,
			final String document_code) {
		LayoutInflater li = getLayoutInflater();

		View layout = li.inflate(R.layout.prog_dlg, null);
		final RadioButton radsavesend = (RadioButton) layout
				.findViewById(R.id.rad_docemail);
		final RadioButton radalternatesend = (RadioButton) layout
				.findViewById(R.id.rad_alteremail);
		RadioButton radupdate = (RadioButton) layout
				.findViewById(R.id.rad_updateemail);
		final EditText et_email = (EditText) layout
				.findViewById(R.id.et_email);
		RadioGroup radgrp = (RadioGroup) layout.findViewById(R.id.radgrp);
		final Button btn_sendorder = (Button) layout
				.findViewById(R.id.btn_send);
		final Button btn_sendcancel = (Button) layout
				.findViewById(R.id.btn_cancel);
		btn_sendorder.setVisibility(View.VISIBLE);
		btn_sendcancel.setVisibility(View.VISIBLE);
		radupdate.setVisibility(View.GONE);

		radsavesend.setText("Send document");
		radalternatesend.setVisibility(View.GONE);
		// Checked before the listener is attached, so this check does not run it.
		radalternatesend.setChecked(true);
		radsavesend.setVisibility(View.GONE);
		radupdate.setVisibility(View.GONE);

		et_email.setVisibility(View.VISIBLE);
		et_email.setHint("Enter recipient's email address");
		et_email.setText("");
		et_email.setEnabled(true);
		btn_sendorder.setText("Send");
		isUpdate = false;
		radgrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Log.i("checked", "" + checkedId);
				if (checkedId == R.id.rad_docemail) {
					if (radsavesend.isChecked()) {
						radsavesend
						.setText("Send document to doctor's email address");
						et_email.setVisibility(View.VISIBLE);
						et_email.setText("");
						et_email.setHint("Enter doctor email address");
						btn_sendorder.setText("Send");
						isUpdate = false;
						btn_sendorder.setVisibility(View.VISIBLE);
						btn_sendcancel.setVisibility(View.VISIBLE);

					}
				} else if (checkedId == R.id.rad_alteremail) {
					if (radalternatesend.isChecked()) {
						radsavesend
						.setText("Enter the recipient's email address");
						radalternatesend
						.setText("Send document to alternate email address");
						et_email.setVisibility(View.VISIBLE);
						et_email.setHint("Enter recipient's email address");
						et_email.setText("");
						et_email.setEnabled(true);
						btn_sendorder.setText("Send To Alternate ID");
						isUpdate = false;
						btn_sendorder.setVisibility(View.VISIBLE);
						btn_sendcancel.setVisibility(View.VISIBLE);

					}
				}
			}
		});

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("");
		builder.setView(layout);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.show();

		btn_sendcancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		btn_sendorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// On a match, sending runs through EmailOrders with the fixed string shown, and
				// the dialog closes right after execute without waiting for the result. On a
				// mismatch, the input dialog stays open so the address can be corrected.
				if (Patterns.EMAIL_ADDRESS.matcher(
						et_email.getText().toString()).matches()) {
					new EmailOrders(Edetail_Related_Doc.this, mDb, et_email
							.getText().toString(), "paracetamol", doc_file,
							document_code,
							Edetail_Related_Doc.this.extras.getString(
									"doc_code"), slide_id,
							Edetail_Related_Doc.this.extras.getString("dcr_no"),
							Edetail_Related_Doc.this.extras
							.getString("repdate"), isUpdate, true)
					.execute(new String[] { "" });
					dialog.dismiss();
				} else {
					// The second setTitle replaces "Error", so the validation message becomes the
					// title; the one button only closes this error dialog.
					dialog1 = new AlertDialog.Builder(
							Edetail_Related_Doc.this)
							.setTitle("Error")
							.setTitle("Please provide a valid email address")
							.setIcon(R.drawable.ggsfa04)
							.setNeutralButton("Send",
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										final int which) {
									dialog1.dismiss();

								}
							}).create();
					// Back and outside touches are ignored, so the button is the only way to close
					// it.
					dialog1.setCancelable(false);
					dialog1.setCanceledOnTouchOutside(false);
					dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
					WindowManager.LayoutParams wmlp = dialog1.getWindow()
							.getAttributes();
					// Placed at the right edge, vertically centred; alertDial uses the left edge.
					wmlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					dialog1.getWindow().setAttributes(wmlp);
					dialog1.show();
				}

			}
		});
	}

	AlertDialog dial;

	/**
	 * Same pattern as the email error dialog: the message is set as the title, and only OK closes
	 * it.
	 */
	private void alertDial(String message) {
		dial = new AlertDialog.Builder(Edetail_Related_Doc.this)
		.setTitle("Note").setTitle(message)
		.setIcon(R.drawable.ggsfa04)
		.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, final int which) {
				dial.dismiss();
			}
		}).create();
		dial.setCancelable(false);
		dial.setCanceledOnTouchOutside(false);
		dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams wmlp = dial.getWindow().getAttributes();
		wmlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		dial.getWindow().setAttributes(wmlp);
		dial.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new tracker is made on each resume. When no location is available, the settings alert
		// is shown and the time-setting check is skipped.
		gpsTracker = new GPSTracker(Edetail_Related_Doc.this);
		if (!gpsTracker.canGetLocation()) {
			gpsTracker.showSettingsAlert();
			return;
		}

		if (MyApplication.isTimeSettingChanged(this, this)) {
			return;
		}
	}
}
