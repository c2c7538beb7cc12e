/*
 * Lets a rep pick a doctor, a report date and a per-period unit for up to four measures, then runs
 * three chained background downloads before opening CompetitorProductEntrySecond. onCreate
 * inflates the layout, checks login status, wires the views and sets the date. Every click goes
 * through one shared listener, which opens a list picker, the date picker, or the download chain.
 * When the intent extra "dcr_rcpa" is "1", the doctor and date come from the caller; otherwise
 * today is used and the doctor is chosen from those mapped on that date. Choices live in view text
 * and tags plus doctorCode and datecheck, which the task forwards as extras.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.DownloadData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CompetitorProductEntry extends NavigationAct {

	/**
	 * Static handle on the live instance so endClass can finish it from elsewhere; onDestroy
	 * clears it only while it still points at this instance.
	 */
	public static Activity act1;
	Intent intent;
	/**
	 * Doctor rows are [name, code]; index 1 is the code compared against tvDoctor's tag and handed
	 * back by the picker.
	 */
	private List<String[]> compDoctor,compQtyType;
	private List<String[]> Rxtype;
	/**
	 * Doctor code sent to the download and the next screen; set from the intent extra in dcr_rcpa
	 * mode or from the doctor picker.
	 */
	private String doctorCode = "",checkDate;
	/**
	 * Year-month-day form of the shown date, filled on each Add Source click just before the
	 * download chain starts.
	 */
	private String datecheck = "";
	private String repDate = "";
	Button btnAddSource, btnGoBack;
	TextView tvDoctor, tvTodate, tvQtyType, tvRxType,tvvalueType,tvweightType;
	LocalDatabase mDb = MyApplication.mDb;
	SharedPreferences pref;
	/**
	 * Next visit order for the chosen date, worked out in dateChecker(String, String).
	 */
	private int curr_visit;
	/**
	 * The display form is day-month-year and the stored form is year-month-day; the two formats
	 * convert between them, with Locale.US keeping the digits ASCII.
	 */
	SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy",
			Locale.US);
	SimpleDateFormat sdfDbFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.US);
	LinearLayout lyt_qty,lyt_rxtype,lyt_valutype,lyt_weightagetype;
	
	/**
	 * Shared listener for the button and the clickable text views; the picker indexes 0 to 4
	 * passed here match the cases in showCustomListAlert.
	 */
	protected OnClickListener clickListner = new OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.btnAddSource:

				// API CALL TO GET RCPA DETAILS

				if (tvDoctor.getText().toString().isEmpty()) {
					isEmpty("Please Select Doctor");
				}
				else {
					
					try {

						// Converts the shown date to the stored form for datecheck; on a
						// ParseException datecheck keeps its previous value and the download still
						// starts.
						Date date = sdfUserFormat.parse(tvTodate.getText()
								.toString());

						datecheck = sdfDbFormat.format(date);
					} catch (ParseException e) {

						e.printStackTrace();
					}
						// Starts only the first step; each successful step launches the next from
						// onPostExecute.
						new CompetitorEntryAsyncTask()
								.execute("download source name");

				}
				break;

			case R.id.btnGoBack:
				finish();
				break;

			case R.id.tvDoctor:
				showCustomListAlert(0);
				break;

			case R.id.tvQtyType:
				showCustomListAlert(1);
				break;

			case R.id.tvRxType:
				showCustomListAlert(2);
				break;

			case R.id.tvTodate:
				dateChecker();
				break;
			case R.id.tvvalueType:
				showCustomListAlert(3);
				break;
			case R.id.tvweightType:
				showCustomListAlert(4);
				break;
			default:
				break;
			}
		}

	};

	// Define function onCreate()
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The "FSCODE" preferences supply devType, lockday and company here, and daysBetween
		// writes currday into them.
		pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
		String devTyp = pref.getString("devType", "tab");
		// Both branches inflate the same layout; only a non-tab device is also locked to portrait.
		if (devTyp.equalsIgnoreCase("tab")) {
			this.getLayoutInflater().inflate(R.layout.comp_product_entry_mob,
					frameLayout);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.getLayoutInflater().inflate(R.layout.comp_product_entry_mob,
					frameLayout);
		}
		act1 = this;
		MultipleLoginLogoutCheck multipleLoginLogoutCheck = new MultipleLoginLogoutCheck(CompetitorProductEntry.this);
		multipleLoginLogoutCheck.getLoginStatus();
		headMenus();
		findViews();
		// dateSet runs after findViews because it writes tvTodate, which findViews looks up.
		dateSet();
	}

	@SuppressLint("SimpleDateFormat")
	private void headMenus() {

		// The top-right header area is hidden on this screen.
		LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		lLytTopRight.setVisibility(View.GONE);

		((ImageView) findViewById(R.id.ivMenuIcon))
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mDrawerLayout.openDrawer(mDrawerList);
					}
				});

		TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
		tvGogreenHeadDash.setTextColor(getResources().getColor(
				R.color.search_bordder));
		tvGogreenHeadDash.setTextSize(16);
		tvGogreenHeadDash.setText("COMPETITOR ENTRY");

	}

	private void findViews() {

		// Doctor Name Star(*)

		TextView tvDocName = (TextView) findViewById(R.id.tvDocName);

		// Date Star (*)

		TextView tvDateName = (TextView) findViewById(R.id.tvDateName);

		// Button

		btnAddSource = (Button) findViewById(R.id.btnAddSource);
		btnGoBack = (Button) findViewById(R.id.btnGoBack);

		// (TextView) buttons.

		tvDoctor = (TextView) findViewById(R.id.tvDoctor);
		tvTodate = (TextView) findViewById(R.id.tvTodate);
		tvQtyType = (TextView) findViewById(R.id.tvQtyType);
		tvRxType = (TextView) findViewById(R.id.tvRxType);
		tvvalueType = (TextView) findViewById(R.id.tvvalueType);
		tvweightType = (TextView) findViewById(R.id.tvweightType);
		// Select Per Week

		tvQtyType.setText("PER WEEK");
		tvQtyType.setTag("7");
		tvRxType.setText("PER WEEK");
		tvRxType.setTag("7");
		tvvalueType.setText("PER WEEK");
		tvvalueType.setTag("7");
		tvweightType.setText("PER WEEK");
		tvweightType.setTag("7");

		lyt_rxtype = (LinearLayout) findViewById(R.id.lyt_rxtype);
		lyt_qty = (LinearLayout) findViewById(R.id.lyt_qty);
		lyt_valutype = (LinearLayout) findViewById(R.id.lyt_valutype);
		lyt_weightagetype = (LinearLayout) findViewById(R.id.lyt_weightagetype);
		// Setting OnClickListner

		btnAddSource.setOnClickListener(clickListner);
		tvDoctor.setOnClickListener(clickListner);
		tvTodate.setOnClickListener(clickListner);
		tvQtyType.setOnClickListener(clickListner);
		btnGoBack.setOnClickListener(clickListner);
		tvRxType.setOnClickListener(clickListner);
		tvvalueType.setOnClickListener(clickListner);
		tvweightType.setOnClickListener(clickListner);
		// Characters 7 to 8 of "DOCTOR *" are the asterisk, so only the asterisk turns red; "DATE
		// *" below uses 5 to 6 the same way.
		Spannable tempResultinSpannable = new SpannableString("DOCTOR *");
		tempResultinSpannable.setSpan(new ForegroundColorSpan(Color.RED), 7, 8,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvDocName.setText(tempResultinSpannable);

		Spannable strDate = new SpannableString("DATE *");
		strDate.setSpan(new ForegroundColorSpan(Color.RED), 5, 6,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvDateName.setText(strDate);

		// Reads four flags from Tbl_comp_setup in a fixed order (rx, qty, value, weightage);
		// indexes 0 to 3 below depend on that order.
		String strarr []=mDb.getRowData("Tbl_comp_setup",new String[]{"N_RX_ACTIVE","N_QTYTYPE_ACTIVE","N_VALUETYPE_ACTIVE","N_WEIGHTAGE_ACTIVE"}, "", "");

		// In dcr_rcpa mode the doctor comes from the "doctor_code" extra, its name is looked up
		// with the code escaped, the first row is used, and the picker is disabled.
		if(getIntent().getStringExtra("dcr_rcpa").equalsIgnoreCase("1")){
			String doc=mDb.getData("Select c_name from elearn_doctor where c_code="+DatabaseUtils.sqlEscapeString(getIntent().getStringExtra("doctor_code"))).get(0)[0];
			tvDoctor.setText(doc);
			tvDoctor.setTag(getIntent().getStringExtra("doctor_code"));
			doctorCode =  getIntent().getStringExtra("doctor_code");
			tvDoctor.setEnabled(false);
		}

		// A "0" flag hides that section and sets its tag to "0", which is then forwarded in place
		// of a period.
		if(strarr[0].equalsIgnoreCase("0"))
		{
			lyt_rxtype.setVisibility(View.GONE);
			tvRxType.setTag("0");
		}
		if(strarr[1].equalsIgnoreCase("0"))
		{
			lyt_qty.setVisibility(View.GONE);
			tvQtyType.setTag("0");
		}
		if(strarr[2].equalsIgnoreCase("0"))
		{
			lyt_valutype.setVisibility(View.GONE);
			tvvalueType.setTag("0");
		}
		if(strarr[3].equalsIgnoreCase("0"))
		{
			lyt_weightagetype.setVisibility(View.GONE);
			tvweightType.setTag("0");
		}

	}

	@SuppressLint("SimpleDateFormat")
	private void dateSet() {
		
		// In dcr_rcpa mode the caller's "_repdate" (stored form) is shown in display form; only
		// the text is set here, and the tag is written later by the date picker.
		if(getIntent().getStringExtra("dcr_rcpa").equalsIgnoreCase("1"))
		{
			try {
				Date date = sdfDbFormat.parse(getIntent().getStringExtra("_repdate"));
				repDate = sdfUserFormat.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			tvTodate.setText(repDate);
		}else
		{
		// Otherwise today is shown in display form and kept as the tag in stored form, which the
		// doctor queries compare against.
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
		String currentDateandTime = sdf.format(new Date());
		String fk = sdf_date.format(new Date());
		
		tvTodate.setText(currentDateandTime);
		tvTodate.setTag(fk);
		
		// Loads doctors whose mapping range d_from_date to d_to_date covers today.
		compDoctor = mDb.getData("SELECT DISTINCT C_NAME,C_CODE FROM Elearn_Doctor WHERE N_TYPE='1' AND '"+fk+"' BETWEEN d_from_date AND d_to_date  ORDER BY C_NAME ");
		}
	}

	/**
	 * Accepts todate only if it is less than lockday days before fromdate, otherwise restores
	 * fromdate and warns; either way it then sets curr_visit to the highest visit order for the
	 * tagged date plus one, or to 1 on any failure. Example: with lockday 3, a todate three days
	 * earlier gives 3 ≥ 3 and is rejected, while two days earlier is accepted and stored as text
	 * and tag.
	 */
	protected boolean dateChecker(String todate, String fromdate) {

		boolean flg = false;
		Date convTodate = null, convFromdate = null;
		try {
			convTodate = new SimpleDateFormat("dd-MM-yyyy").parse(todate);
			convFromdate = new SimpleDateFormat("dd-MM-yyyy").parse(fromdate);

			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(convTodate);

			Calendar cal2 = Calendar.getInstance();
			cal2.setTime(convFromdate);

			// lockday defaults to 0 and daysBetween never returns less than 0, so without a stored
			// lockday every date fails this check.
			if (daysBetween(cal1, cal2) >= pref.getInt("lockday", 0)) {

				tvTodate.setText(fromdate);
				flg = false;
				// Chooses "day" or "days" from the day gap, while the number in the message is
				// lockday.
				if (daysBetween(cal1, cal2) == 1)
					isEmpty("You can't report for "
							+ pref.getInt("lockday", 0) + " day before");
				else
					isEmpty("You can't report for "
							+ pref.getInt("lockday", 0) + " days before");
			} else {
				String fk = new SimpleDateFormat("yyyy-MM-dd")
						.format(convTodate);
				tvTodate.setTag(fk);
				String date = new SimpleDateFormat("dd-MM-yyyy")
						.format(convTodate);
				tvTodate.setText(date);
				flg = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			flg = false;
			isEmpty("Error occured. Please try again");
		}

		try {
			// IFNULL turns "no visits on that date" into 0, so the first visit gets order 1.
			String val = mDb
					.rawQuery(
							"SELECT IFNULL(MAX(N_VISIT_ORDER), 0) + 1 CURVISIT FROM ELEARN_DCR WHERE D_REP_DATE = '"
									+ tvTodate.getTag().toString() + "'",
							"CURVISIT")[0];

			curr_visit = Integer.parseInt(val);
		} catch (Exception e) {
			e.printStackTrace();
			curr_visit = 1;
		}

		return flg;

	}

	/**
	 * Seeds the picker with the shown date by splitting "dd-MM-yyyy" on "-": part 2 is the year,
	 * part 1 the month (minus 1 because Calendar months start at 0), part 0 the day.
	 */
	@SuppressLint("SimpleDateFormat")
	private void dateChecker() {

		Calendar dateandtime = Calendar.getInstance(Locale.US);
		dateandtime.set(Calendar.YEAR, Integer.parseInt(tvTodate.getText()
				.toString().trim().split("-")[2]));
		dateandtime.set(Calendar.MONTH, Integer.parseInt(tvTodate.getText()
				.toString().trim().split("-")[1]) - 1);
		dateandtime.set(Calendar.DATE, Integer.parseInt(tvTodate.getText()
				.toString().trim().split("-")[0]));

		new CustomDatePicker(CompetitorProductEntry.this)
				.singleChoiceAlert(dateandtime,
						new CustomDatePicker.DatePickerListner() {

							@Override
							public void OnDoneButton(Dialog datedialog,
									Calendar c) {

								datedialog.dismiss();

								if (c.get(Calendar.YEAR) == Calendar
										.getInstance().get(Calendar.YEAR)) {
									c.get(Calendar.MONTH);
									Calendar.getInstance().get(Calendar.MONTH);
								}

								// Rejects a future date: a later day in the current month and
								// year, a later month in the same or a later year, or any later
								// year. Example: picking month 6 while today is in month 5 of the
								// same year matches the second clause.
								if (((c.get(Calendar.DATE) > Calendar
										.getInstance().get(Calendar.DATE)) && (c
										.get(Calendar.MONTH) == Calendar
										.getInstance().get(Calendar.MONTH)) && (c
										.get(Calendar.YEAR) == Calendar
										.getInstance().get(Calendar.YEAR)))
										|| ((c.get(Calendar.MONTH) > Calendar
												.getInstance().get(
														Calendar.MONTH)) && (c
												.get(Calendar.YEAR) >= Calendar
												.getInstance().get(
														Calendar.YEAR)))
										|| (c.get(Calendar.YEAR) > Calendar
												.getInstance().get(
														Calendar.YEAR))) {

									isEmpty("You can't report for the date greater than the posting date. ");
								} else {
									@SuppressWarnings("unused")
									String todate = c.get(Calendar.DATE)
											+ "-" + (c.get(Calendar.MONTH) + 1)
											+ "-" + c.get(Calendar.YEAR);

									@SuppressWarnings("unused")
									String todate_fk = new SimpleDateFormat(
											"dd-MM-yyyy").format(new Date());

									// Copies the choice into the seed calendar.
									dateandtime.set(Calendar.YEAR,
											c.get(Calendar.YEAR));
									dateandtime.set(Calendar.MONTH,
											c.get(Calendar.MONTH));
									dateandtime.set(Calendar.DATE,
											c.get(Calendar.DATE));

									// In dcr_rcpa mode, a date before the doctor's d_from_date is
									// refused and the method returns without changing the shown
									// date. Formatting and re-parsing the selection drops its time
									// of day, so the comparison is by day.
									if(getIntent().getStringExtra("dcr_rcpa").equalsIgnoreCase("1"))
									{
										String mapEndDate=mDb.getData("SELECT d_from_date FROM ELEARN_DOCTOR WHERE C_CODE="+DatabaseUtils.sqlEscapeString(tvDoctor.getTag().toString())).get(0)[0];
										SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
										Date mapDate, selectedDate;
										try {
											mapDate = sdf1.parse(mapEndDate);
											selectedDate=sdf1.parse(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
											if(selectedDate.before(mapDate))
											{
												isEmpty("Doctor mapping doesn't exist for selected RCPA Date.");
												return;
											}
										} catch (ParseException e) {
											e.printStackTrace();
										}	
									}
									
									// Text takes the display form and the tag the stored form,
									// which the doctor query and the visit-order query read.
									tvTodate.setText(new SimpleDateFormat(
											"dd-MM-yyyy").format(c.getTime()));
									tvTodate.setTag(new SimpleDateFormat(
											"yyyy-MM-dd").format(c.getTime()));

									// Outside dcr_rcpa mode the doctor is cleared, since which
									// doctors are mapped depends on the date.
									if(!getIntent().getStringExtra("dcr_rcpa").equalsIgnoreCase("1"))
									{
										tvDoctor.setText("");
										tvDoctor.setTag("");
									}
								}

							}

							@Override
							public void OnCancelButton(Dialog datedialog) {

								datedialog.dismiss();
							}

						});

	}

	/**
	 * Counts days by stepping a clone of c1 forward one day until it is no longer before c2, so
	 * the result is 0 when c1 is on or after c2, and the callers' calendars are left unchanged.
	 * The count is also saved under "currday" as a side effect; commit writes it synchronously.
	 */
	public long daysBetween(Calendar c1, Calendar c2) {

		Calendar dayOne = (Calendar) c1.clone(), dayTwo = (Calendar) c2
				.clone();

		long diff = 0;

		while (dayOne.before(dayTwo)) {

			dayOne.add(Calendar.DAY_OF_MONTH, 1);

			diff++;

		}

		SharedPreferences.Editor prefEdit = pref.edit();
		prefEdit.putLong("currday", diff);
		prefEdit.commit();
		return diff;

	}

	/**
	 * Index 0 opens the doctor list; 1 to 4 open the period lists for quantity, rx, value and
	 * weightage.
	 */
	private void showCustomListAlert(int val) {

		switch (val) {

		case 0:
			// Reloads doctors for the date tag each time, so a changed date is reflected in the
			// list.
			compDoctor = mDb
					.getData("SELECT DISTINCT C_NAME,C_CODE FROM Elearn_Doctor WHERE N_TYPE='1' AND '"
							+ tvTodate.getTag().toString()
							+ "' BETWEEN d_from_date AND d_to_date ORDER BY C_NAME");


			// Preselects the last row whose code matches the current tag; -1 means no
			// preselection, and it is always -1 when no doctor is shown.
			int selindex = -1;
			if (tvDoctor.getText().toString().length() > 0)
				for (int i = 0; i < compDoctor.size(); i++)
					if (compDoctor.get(i)[1].equalsIgnoreCase(tvDoctor.getTag()
							.toString().trim()))
						selindex = i;
			new CustomListAlert(CompetitorProductEntry.this, compDoctor,
					"SELECT DOCTOR", selindex)
					.setDialogResult(new CustomListAlert.OnMyDialogResult() {

						@Override
						public void finish(String result, String code,
								int position) {
							// Updates only when no doctor is tagged yet or a different code is
							// picked, so picking the same doctor again changes nothing.
							if (tvDoctor.getTag() == null) {
								tvDoctor.setText(result);
								tvDoctor.setTag(code);
								doctorCode = code;
								Log.e("SELECTEDDOCCODE", doctorCode+"|");
							} else if (!tvDoctor
									.getTag()
									.toString()
									.equalsIgnoreCase(
											compDoctor.get(position)[1])) {
								tvDoctor.setText(result);
								tvDoctor.setTag(code);
								doctorCode = code;
								Log.e("SELECTEDDOCCODE", doctorCode+"|");
							}
						}
					});
			break;

		case 1:

			// Cases 1 to 4 build the same three rows, [label, day count], and the chosen count
			// becomes the view's tag.
			List<String[]> compQtyType = new ArrayList<String[]>();

			String qtydy[]={"PER DAY", "1"};
			String qtyweek[]={"PER WEEK", "7"};
			String qtymonth[]={"PER MONTH", "30"};
			compQtyType.add(qtydy);
			compQtyType.add(qtyweek);
			compQtyType.add(qtymonth);

			new CustomListAlert(CompetitorProductEntry.this, compQtyType,
					"SELECT RX TYPE", -1)
					.setDialogResult(new CustomListAlert.OnMyDialogResult() {

						@Override
						public void finish(String result, String code,
								int position) {

							tvQtyType.setText(result);
							tvQtyType.setTag(code);

						}
					});

			break;

		case 2:
			// Same three period rows, applied to the rx type view.
			List<String[]> compRxtype = new ArrayList<String[]>();

			String rxday[]={"PER DAY", "1"};
			String rxweek[]={"PER WEEK", "7"};
			String rxmonth[]={"PER MONTH", "30"};
			compRxtype.add(rxday);
			compRxtype.add(rxweek);
			compRxtype.add(rxmonth);

			new CustomListAlert(CompetitorProductEntry.this, compRxtype,
					"SELECT RX TYPE", -1)
					.setDialogResult(new CustomListAlert.OnMyDialogResult() {

						@Override
						public void finish(String result, String code,
								int position) {

							tvRxType.setText(result);
							tvRxType.setTag(code);
							Log.e("selcode", tvRxType.getTag().toString());

						}
					});

			break;
			
		case 3:
			// Same three period rows, applied to the value type view.
			List<String[]> compValuetype = new ArrayList<String[]>();

			String vday[]={"PER DAY", "1"};
			String vweek[]={"PER WEEK", "7"};
			String vmonth[]={"PER MONTH", "30"};
			compValuetype.add(vday);
			compValuetype.add(vweek);
			compValuetype.add(vmonth);

			new CustomListAlert(CompetitorProductEntry.this, compValuetype,
					"SELECT RX TYPE", -1)
					.setDialogResult(new CustomListAlert.OnMyDialogResult() {

						@Override
						public void finish(String result, String code,
								int position) {

							tvvalueType.setText(result);
							tvvalueType.setTag(code);

						}
					});

			break;
			
		case 4:
			// Same three period rows, applied to the weightage type view.
			List<String[]> compweightType = new ArrayList<String[]>();

			String wday[]={"PER DAY", "1"};
			String wweek[]={"PER WEEK", "7"};
			String wmonth[]={"PER MONTH", "30"};
			compweightType.add(wday);
			compweightType.add(wweek);
			compweightType.add(wmonth);

			new CustomListAlert(CompetitorProductEntry.this, compweightType,
					"SELECT RX TYPE", -1)
					.setDialogResult(new CustomListAlert.OnMyDialogResult() {

						@Override
						public void finish(String result, String code,
								int position) {

							tvweightType.setText(result);
							tvweightType.setTag(code);

						}
					});

			break;

		default:
			break;

		}

	}

	/**
	 * Shows msg in a single-choice "Message" dialog; both listener callbacks are left empty.
	 */
	@Override
	public void isEmpty(String msg) {


		CustomAlert alert = new CustomAlert(this);
		alert.singleChoiceAlert("Message", msg, false);
		alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {


			}

			@Override
			public void onCancelClickListener() {

			}
		});

	}


	@Override
	protected void onDestroy() {
		// The identity check means a newer instance's reference is not wiped when an older one is
		// destroyed.
		if (act1 == this) {
			act1 = null;
		}
		super.onDestroy();
	}

	/**
	 * Finishes the current instance when one is registered, and does nothing otherwise.
	 */
	public static void endClass() {
		if (act1 != null) {
			act1.finish();
		}
	}

	/**
	 * Runs one download step named by params[0]. The steps chain "download source name", then
	 * "brandDownload", then "sourceDownload", and each success starts a new task for the next step
	 * with its own progress dialog. No network or any result other than "success" ends the chain
	 * with a message.
	 */
	private class CompetitorEntryAsyncTask extends
			AsyncTask<String, String, Void> {

		private TransparentProgressDialog pdlg;
		String strSonameDownload, strBrandDownload, strSourcDownload, strArrResponse;
		String result1, brand;
		/**
		 * Carries the step result from the background thread to onPostExecute; it starts empty, so
		 * an unknown step name matches no branch there.
		 */
		String toast_flg = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdlg = new TransparentProgressDialog(CompetitorProductEntry.this,
					R.drawable.spinner_4);

			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			DownloadData dd = new DownloadData(mDb, pref,
					CompetitorProductEntry.this);

			// Checks connectivity against the "company" preference before any download runs.
			if (AppFunction
					.checkInternet(pref.getString("company", "www.sfa-server.example"))) {

				if (params[0].equalsIgnoreCase("download source name")) {

					MyApplication.logite("DCR-DOC-CODE", doctorCode+"-");
					// Reads doctorCode and datecheck from the activity on the background thread;
					// both are set before the first execute.
					strSonameDownload = dd.downloadChemistRCPA(doctorCode,datecheck);
					Log.e("resultt",strSonameDownload+"|");
					if (strSonameDownload.equalsIgnoreCase("success")) {
						toast_flg = "sourceNameSuccess";
					} else {
						toast_flg = "response error";
					}

				}
				if (params[0].equalsIgnoreCase("brandDownload")) {

					strBrandDownload = dd.downloadBrandNameRCPA();
					if (strBrandDownload.equalsIgnoreCase("success")) {
						toast_flg = "brandSuccess";
					} else {
						toast_flg = "response error";
					}

				}

				if (params[0].equalsIgnoreCase("sourceDownload")) {
					strSourcDownload = dd.downloadSourceRCPA();
					if (strSourcDownload.equalsIgnoreCase("success")) {
						toast_flg = "sourceSuccess";
					} else {
						toast_flg = "response error";
					}

				}

			} else {
				toast_flg = "nonetwork";
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// The dialog is dismissed first, so the next step in the chain shows its own.
			pdlg.dismiss();

			if (toast_flg.equalsIgnoreCase("nonetwork")) {
				isEmpty("Please Check Internet Connection");

			} else if (toast_flg.equalsIgnoreCase("response error")) {
				isEmpty("Network Error");
			} else if (toast_flg.equalsIgnoreCase("sourceNameSuccess")) {
				new CompetitorEntryAsyncTask().execute("brandDownload");
			} else if (toast_flg.equalsIgnoreCase("brandSuccess")) {
				new CompetitorEntryAsyncTask().execute("sourceDownload");
			} else if (toast_flg.equalsIgnoreCase("sourceSuccess")) {
				// Hands doctor, date and the four period tags to the next screen; each tag is "1",
				// "7", "30", or "0" for a hidden section.
				intent = new Intent(CompetitorProductEntry.this,
						CompetitorProductEntrySecond.class);
				intent.putExtra("docCode", doctorCode);

				intent.putExtra("rcpaDate", datecheck);

				intent.putExtra("qtytype", tvQtyType.getTag().toString());
				intent.putExtra("rxtype", tvRxType.getTag().toString());
				intent.putExtra("valuetype", tvvalueType.getTag().toString());
				intent.putExtra("weighttype", tvweightType.getTag().toString());
				intent.putExtra("dcr_rcpa",getIntent().getStringExtra("dcr_rcpa"));
				
				startActivity(intent);
			}

		}

	}
}
