/*
 * Activity screen for entering a new doctor, which stores the doctor locally and then sends it
 * through the sync layer. onCreate inflates a tablet or mobile layout based on the "devType"
 * preference, and findViews wires every control to one click listener. The grade, category and
 * sub-area pickers read lists from the local database; each keeps the shown name as its text and
 * the chosen code as its tag. On Send, one of two validators checks the form, doctorSubmit inserts
 * a row into Add_doctor_mst with n_status 0, and AdditionalDocAsyncTask uploads it. After the
 * upload, the status read back decides whether the doctor is also copied to Elearn_Doctor and the
 * form cleared.
 */
package com.caldevex.sfa;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.DownloadData;
import com.caldevex.working.SendDataNew;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdditionalDoctor extends NavigationAct 
{
	/**
	 * Rows from the local database where index 0 is the display name and index 1 is the code,
	 * matching the SELECT column order. They are re-queried each time a picker opens, and the
	 * picker callbacks index into them by the chosen position.
	 */
	private List<String[]> listGrade, listCategory, listArea, listSubArea;
	private Button btnSend,btnBack;
	/**
	 * Labels of the required fields; findViews colours their trailing asterisk red.
	 */
	TextView tv1, tv2, tv3, tv4, tv5, tv6;
	private EditText etCode, etName, etLastName,etQualification, etAddress1,
			etAddress2, etCity, etState, etPin, etPhone, etFax;
	private TextView etDow, etDob, tvGrade, tvCategory, tvSubArea, tvArea;
	/**
	 * Today's date, captured in findViews. Month is Calendar.MONTH + 1 because Calendar months
	 * start at 0; for example, April is 3 and is stored as 4. This lets the validators rebuild
	 * today as a d-M-yyyy string that sdfUserFormat can parse.
	 */
	int year, month, day;
	/**
	 * Area code passed to the "download subarea" branch of AdditionalDocAsyncTask.
	 */
	public String areaCodeAddDoc = "";
	private String checkDate;

	String date = "";
	String datecheck = "";
	/**
	 * Preference file "FSCODE", which supplies devType, fscode, company and resultDocCode to this
	 * screen.
	 */
	private SharedPreferences pref;

	WebServiceConnecting webServiceConnector = new WebServiceConnecting();

	/**
	 * Format shown to the user in the date fields; the validators also parse with it.
	 */
	SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy",
			Locale.US);
	/**
	 * Format written to the date fields' tags, and from there into d_dob and d_dow.
	 */
	SimpleDateFormat sdfDbFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.US);
	/**
	 * Collects the names and codes picked for grade and category.
	 */
	Bundle selectionBundle = new Bundle();
	/**
	 * Database shared through the application class; every query and insert on this screen goes
	 * through it.
	 */
	LocalDatabase mDb = MyApplication.mDb; // get database by MyApplication
											// here
	
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The layout is chosen by devType, which counts as "tab" when the preference is unset; the
		// mobile layout also locks the screen to portrait.
		super.onCreate(savedInstanceState);
		
		Log.e("sfa", "AdditionalDoctor");
		pref = this.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			@SuppressWarnings("unused")
			View view = getLayoutInflater().inflate(
					R.layout.act_additional_doctor_tab, frameLayout);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			@SuppressWarnings("unused")
			View view = getLayoutInflater().inflate(
					R.layout.act_additional_doctor_mob, frameLayout);
		}
		new MultipleLoginLogoutCheck(this).getLoginStatus(); // check for multiple logins

		// Must run after the inflate above, because findViews looks up views that exist only in
		// the inflated layout.
		findViews();
		// set header text & color
		TextView tvGogreenHeadDash = (TextView) this
				.findViewById(R.id.tvGogreenHeadDash);
		tvGogreenHeadDash.setTextColor(getResources().getColor(
				R.color.search_bordder));
		tvGogreenHeadDash.setTextSize(16);

		tvGogreenHeadDash.setText("ADDITIONAL DOCTOR ENTRY");

		// hide top-right
		LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		lLytTopRight.setVisibility(View.GONE);
		
		ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The drawer and its list belong to NavigationAct.
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});
	}

	private void findViews() 
	{
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);
		// Only the asterisk is coloured: "Code *" has 6 characters, so the span from 5 to 6 covers
		// just the '*'. Each label below uses the same rule, ending the span at the string length.
		Spannable word = new SpannableString("Code *");
		word.setSpan(new ForegroundColorSpan(Color.RED), 5, 6,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv1.setText(word);

		Spannable word1 = new SpannableString("First Name *");
		word1.setSpan(new ForegroundColorSpan(Color.RED), 11, 12,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv2.setText(word1);

		Spannable word2 = new SpannableString("Category *");
		word2.setSpan(new ForegroundColorSpan(Color.RED), 9, 10,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv3.setText(word2);

		Spannable word3 = new SpannableString("Grade *");
		word3.setSpan(new ForegroundColorSpan(Color.RED), 6, 7,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv4.setText(word3);

		Spannable word4 = new SpannableString("Phone No *");
		word4.setSpan(new ForegroundColorSpan(Color.RED), 9, 10,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv5.setText(word4);

		Spannable word5 = new SpannableString("SubArea *");
		word5.setSpan(new ForegroundColorSpan(Color.RED), 8, 9,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv6.setText(word5);

		// These fields become the cut-off for the future-date checks in both validators.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);

		String setDefaultDate = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date());
		// date and checkDate hold today in the database format and the display format.
		date = setDefaultDate;

		String setDefaultDate1 = new SimpleDateFormat("dd-MM-yyyy")
				.format(new Date());
		checkDate = setDefaultDate1;

		/**
		 * EditTexts
		 */
		etCode = (EditText) findViewById(R.id.etCode);
		// Length caps: code 10, names, qualification, address, city and state 50, PIN 6; phone and
		// fax have no cap.
		etCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

		etName = (EditText) findViewById(R.id.etName);
		etName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		etLastName = (EditText) findViewById(R.id.etLastName);
		etLastName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				50) });
		etQualification = (EditText) findViewById(R.id.etQualification);
		etQualification
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		etAddress1 = (EditText) findViewById(R.id.etAddress1);
		etAddress1
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		etAddress2 = (EditText) findViewById(R.id.etAddress2);
		etAddress2
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		etCity = (EditText) findViewById(R.id.etCity);
		etCity.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		etState = (EditText) findViewById(R.id.etState);
		// This empty filter array is replaced right away by the next call, so only the
		// 50-character cap applies.
		etState.setFilters(new InputFilter[] {});
		etState.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
		etPin = (EditText) findViewById(R.id.etPin);
		etPin.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		etPhone = (EditText) findViewById(R.id.etPhone);
		etFax = (EditText) findViewById(R.id.etFax);

		/**
		 * TextViews
		 */
		etDob = (TextView) findViewById(R.id.etDob);

		etDow = (TextView) findViewById(R.id.etDow);
		tvGrade = (TextView) findViewById(R.id.tvGrade);
		tvCategory = (TextView) findViewById(R.id.tvCategory);
		tvSubArea = (TextView) findViewById(R.id.tvSubArea);

		/**
		 * Buttons
		 */
		btnSend = (Button) findViewById(R.id.btnSend);
		btnBack = (Button) findViewById(R.id.btnBack);

		// One listener serves all seven controls and dispatches on view id.
		btnBack.setOnClickListener(mClickListener);
		btnSend.setOnClickListener(mClickListener);
		tvGrade.setOnClickListener(mClickListener);
		tvCategory.setOnClickListener(mClickListener);
		tvSubArea.setOnClickListener(mClickListener);
		etDow.setOnClickListener(mClickListener);
		etDob.setOnClickListener(mClickListener);
	}

	/**
	 * A field initializer, so it is assigned when the activity is constructed, before onCreate and
	 * findViews attach it.
	 */
	protected View.OnClickListener mClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
				case R.id.btnBack:
					finish();
					break;
	
				case R.id.btnSend:
					// The two validators run the same checks and differ only in order, which
					// decides which message appears first. Tablet checks category before grade;
					// mobile checks grade, then phone, then category.
					if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) 
					{
						applicationValidateTab();
					} 
					else 
					{
						applicationValidate();
					}
					break;
				case R.id.tvGrade:
					showGradeListAlert(0);
					break;
	
				case R.id.tvCategory:
					showCategoryListAlert(0);
					break;
	
				case R.id.tvSubArea:
					showSubAreaListAlert(0);
					break;
	
				case R.id.etDow:
					showDateDialog1();
					break;
				case R.id.etDob:
					showDateDialog();
					break;
			}
		}
	};

	@SuppressLint("SimpleDateFormat")
	private void showDateDialog() 
	{
		// Starts the picker on the date already shown; if that text does not parse, the picker
		// opens on today.
		Calendar calendar = Calendar.getInstance(Locale.US);
		if (!etDob.getText().toString().equals("")) 
		{
			try 
			{
				calendar.setTime(sdfUserFormat.parse(etDob.getText().toString()));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		new CustomDatePicker(this).singleChoiceAlert(calendar,
				new CustomDatePicker.DatePickerListner() {

					@Override
					public void OnDoneButton(Dialog datedialog, Calendar c) 
					{
						datedialog.dismiss();
						// The text shows dd-MM-yyyy while the tag keeps yyyy-MM-dd; doctorSubmit
						// stores the tag.
						etDob.setText(sdfUserFormat.format(c.getTime()));
						etDob.setTag(sdfDbFormat.format(c.getTime()));
						datedialog.dismiss();
						hideSoftKeyboard();
					}

					@Override
					public void OnCancelButton(Dialog datedialog) 
					{
						datedialog.dismiss();

					}
				});
	}

	@SuppressLint("SimpleDateFormat")
	private void showDateDialog1() 
	{

		// Same flow as showDateDialog, but for the etDow field.
		Calendar calendar = Calendar.getInstance(Locale.US);
		if (!etDow.getText().toString().equals("")) 
		{
			try 
			{
				calendar.setTime(sdfUserFormat.parse(etDow.getText().toString()));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		new CustomDatePicker(this).singleChoiceAlert(calendar,
				new CustomDatePicker.DatePickerListner() 
				{

					@Override
					public void OnDoneButton(Dialog datedialog, Calendar c) 
					{
						datedialog.dismiss();
						// As with DOB, the display format goes to the text and the database format
						// to the tag.
						etDow.setText(sdfUserFormat.format(c.getTime()));

						etDow.setTag(sdfDbFormat.format(c.getTime()));

						datedialog.dismiss();
						hideSoftKeyboard();
					}

					@Override
					public void OnCancelButton(Dialog datedialog) 
					{
						datedialog.dismiss();

					}
				});
	}

	private void showGradeListAlert(int from) 
	{
		// Acts only when from is 0, which is what every caller in this class passes.
		if (from == 0) 
		{
			listGrade = mDb
					.getData("SELECT DISTINCT c_description,c_code FROM Doctor_Grade ORDER BY c_description");

			// Pre-selects the row whose code equals the current tag; if none matches, prevPos
			// stays -1. A non-empty text implies a tag, because text and tag are always set
			// together in finish and cleared together in resetPageValues.
			int length = tvGrade.getText().toString().length();
			int prevPos = -1;

			if (length > 0) 
			{
				for (int i = 0; i < listGrade.size(); i++) 
				{
					if (listGrade.get(i)[1].equalsIgnoreCase(tvGrade.getTag()
							.toString().trim())) 
					{
						prevPos = i;
					}
				}
			}

			CustomListAlert listAlert = new CustomListAlert(this, listGrade,
					"Select Grade", prevPos);
			listAlert
					.setDialogResult(new CustomListAlert.OnMyDialogResult() 
					{
						@Override
						public void finish(String result, String code, int pos) 
						{
							// Picking the same code again returns early, leaving the text, tag and
							// bundle unchanged.
							if (tvGrade.getTag() != null
									&& tvGrade
											.getTag()
											.toString()
											.equalsIgnoreCase(
													listGrade
															.get(pos)[1])) {
								return;
							}

							hideSoftKeyboard();

							tvGrade.setText(result);
							tvGrade.setTag(code);
							if (pref.getString("devType", "tab")
									.equalsIgnoreCase("tab")) 
							{
							}
							// The bundle keeps both the shown name and the code of the pick.
							selectionBundle.putString("grade",
									tvGrade.getText().toString());
							selectionBundle.putString("grade_tag",
									tvGrade.getTag().toString());
						}
					});
		}
	}

	private void showCategoryListAlert(int from) 
	{
		if (from == 0) 
		{
			// Only categories with n_type = 1 are offered.
			listCategory = mDb
					.getData("SELECT DISTINCT c_name,c_code FROM Elearn_category WHERE n_type=1 ORDER BY c_name ");

			int length = tvCategory.getText().toString().length();
			int prevPos = -1;

			if (length > 0) 
			{
				for (int i = 0; i < listCategory.size(); i++) 
				{
					if (listCategory.get(i)[1].equalsIgnoreCase(tvCategory
							.getTag().toString().trim())) 
					{
						prevPos = i;
					}
				}
			}

			CustomListAlert listAlert = new CustomListAlert(this,
					listCategory, "Select Category", prevPos);
			listAlert
					.setDialogResult(new CustomListAlert.OnMyDialogResult() 
					{
						@Override
						public void finish(String result, String code, int pos) 
						{
							// Re-picking the current category changes nothing.
							if (tvCategory.getTag() != null
									&& tvCategory
											.getTag()
											.toString()
											.equalsIgnoreCase(
													listCategory
															.get(pos)[1])) 
							{
								return;
							}

							hideSoftKeyboard();
							tvCategory.setText(result);
							tvCategory.setTag(code);

							if (pref.getString("devType", "tab")
									.equalsIgnoreCase("tab")) 
							{
							}
							selectionBundle.putString("category", tvCategory
									.getText().toString());
							selectionBundle.putString("category_tag", tvCategory
									.getTag().toString());
						}
					});
		}
	}

	private void showSubAreaListAlert(int from) 
	{
		if (from == 0) 
		{
			// Sub-areas are limited to the fscode stored in preferences; if that key is missing,
			// "n.a" is used and will likely match no rows.
			listSubArea = mDb
					.getData("SELECT DISTINCT c_name,C_Code FROM Elearn_Subarea WHERE C_FSCODE = '"
							+ pref.getString("fscode", "n.a")
							+ "' ORDER BY c_name");

			int length = tvSubArea.getText().toString().length();
			int prevPos = -1;

			if (length > 0) 
			{
				for (int i = 0; i < listSubArea.size(); i++) 
				{
					if (listSubArea.get(i)[1].equalsIgnoreCase(tvSubArea
							.getTag().toString().trim())) 
					{
						prevPos = i;
					}
				}
			}

			CustomListAlert listAlert = new CustomListAlert(this,
					listSubArea, "Select Sub Area", prevPos);
			listAlert
					.setDialogResult(new CustomListAlert.OnMyDialogResult() 
					{
						@Override
						public void finish(String result, String code, int pos) 
						{
							// Unlike the other two pickers, a new sub-area is not recorded in
							// selectionBundle.
							if (tvSubArea.getTag() != null
									&& tvSubArea
											.getTag()
											.toString()
											.equalsIgnoreCase(
													listSubArea
															.get(pos)[1])) 
							{
								return;
							}

							tvSubArea.setText(result);
							tvSubArea.setTag(code);

							hideSoftKeyboard();
						}
					});
		}
	}

	/**
	 * Overrides the NavigationAct hook and shows the message with no action on either button;
	 * AdditionalDocAsyncTask uses it for network messages.
	 */
	@Override
	public void isEmpty(String flag) 
	{
		CustomAlert alert = new CustomAlert(this);
		alert.singleChoiceAlert("Message", flag, false);
		alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
			
			@Override
			public void onOkClickListener() 
			{
				
			}

			@Override
			public void onCancelClickListener() 
			{
				
			}
		});
	}

	@SuppressWarnings(
	{ "static-access", "deprecation" })
	private void applicationValidate() 
	{
		try 
		{

			// dt is today at midnight, for example "5-4-" plus the year. Because Date.after is
			// strict and parsed dates are also at midnight, a DOB or DOW equal to today passes,
			// and only a later day is rejected.
			Date dt = null;
			String dt1 = day + "-" + month + "-" + year;
			dt = sdfUserFormat.parse(dt1.toString());

			// Checks run in order and stop at the first failure. That alert's OK either moves
			// focus to the field or reopens its picker through performClick.
			if ((etCode.getText().toString().length() == 0)) 
			{

				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Enter Code", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						etCode.requestFocus();						
					}

					@Override
					public void onCancelClickListener() 
					{
						
					}
				});
			} 
			else if ((etName.getText().toString().length() == 0)) 
			{
				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Enter First Name", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						etName.requestFocus();						
					}

					@Override
					public void onCancelClickListener() 
					{
						
					}
				});
			}
			
			else if (tvGrade.getTag() == null) 
			{
				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Select Grade", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						tvGrade.performClick();						
					}

					@Override
					public void onCancelClickListener() 
					{
						
					}
				});
			} 
			else if (etPhone.getText().toString().length() == 0) 
			{
				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Enter Phone No", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						etPhone.requestFocus();						
					}

					@Override
					public void onCancelClickListener() 
					{
						
					}
				});
			} 
			else if (tvCategory.getTag() == null) 
			{
				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Select Category", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						tvCategory.performClick();						
					}

					@Override
					public void onCancelClickListener() 
					{
						
					}
				});

			} 
			else if (tvSubArea.getTag() == null) 
			{
				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Select Sub Area", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						tvSubArea.performClick();						
					}

					@Override
					public void onCancelClickListener() 
					{
					
					}
				});
			} 
			else if (etPhone.getText().length() < 10) 
			{
				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Please Enter a Valid Phone Number", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						etPhone.requestFocus();						
					}

					@Override
					public void onCancelClickListener() 
					{
					
					}
				});
			} 
			else 
			{
				// Blank dates are optional and skip the future check.
				if (!etDob.getText().toString().equals("")) 
				{
					Date dob = sdfUserFormat.parse(etDob.getText().toString().trim());
					if (dob.after(dt)) 
					{
						CustomAlert alert = new CustomAlert(this);
						alert.singleChoiceAlert("Message",  "DOB cannot be future date", false);
						alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
							
							@Override
							public void onOkClickListener() 
							{
								etDob.performClick();						
							}

							@Override
							public void onCancelClickListener() 
							{
							
							}
						});
						// Returning here means nothing is inserted or sent.
						return;
					}
				}

				if (!etDow.getText().toString().equals("")) 
				{
					Date dow = sdfUserFormat.parse(etDow.getText().toString().trim());
					if (dow.after(dt)) 
					{
						CustomAlert alert = new CustomAlert(this);
						alert.singleChoiceAlert("Message",  "DOW cannot be future date", false);
						alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
							
							@Override
							public void onOkClickListener() 
							{
								etDow.performClick();						
							}

							@Override
							public void onCancelClickListener() 
							{
							
							}
						});
						return;
					}
				} 
				// The insert must come before the task is constructed, because the task's
				// constructor collects the codes of rows still at n_status 0, including this one.
				doctorSubmit();
				new AdditionalDocAsyncTask().execute("btn send");
			}
		} 
		catch (Exception e)
		 {
			// Any exception, such as a date that does not parse, ends validation with no alert and
			// no save.
			e.printStackTrace();
			}
	}

	@SuppressWarnings(
	{ "static-access", "deprecation" })
	private void applicationValidateTab() 
	{
		try 
		{

			Date dt = null;
			String dt1 = day + "-" + month + "-" + year;
			dt = sdfUserFormat.parse(dt1.toString());

			// Same checks as applicationValidate, with category before grade and phone before
			// sub-area.
			if ((etCode.getText().toString().length() == 0)) 
			{

				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Enter Code", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						etCode.requestFocus();						
					}

					@Override
					public void onCancelClickListener() 
					{
						
					}
				});
			} 
			else if ((etName.getText().toString().length() == 0)) 
			{
				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Enter First Name", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						etName.requestFocus();						
					}

					@Override
					public void onCancelClickListener() 
					{
						
					}
				});
			} 
			else if (tvCategory.getTag() == null) 
			{
				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Select Category", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						tvCategory.performClick();						
					}

					@Override
					public void onCancelClickListener() 
					{
						
					}
				});

			} 
			else if (tvGrade.getTag() == null) 
			{
				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Select Grade", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						tvGrade.performClick();						
					}

					@Override
					public void onCancelClickListener() 
					{
						
					}
				});
			} 
			else if (etPhone.getText().toString().length() == 0) 
			{
				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Enter Phone No", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						etPhone.requestFocus();						
					}

					@Override
					public void onCancelClickListener() 
					{
						
					}
				});
			} 
			else if (tvSubArea.getTag() == null) 
			{
				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Select Sub Area", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						tvSubArea.performClick();						
					}

					@Override
					public void onCancelClickListener() 
					{
						
					}
				});

			} 
			else if (etPhone.getText().length() < 10) 
			{
				CustomAlert alert = new CustomAlert(this);
				alert.singleChoiceAlert("Message",  "Please Enter a Valid Phone Number", false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
						etPhone.requestFocus();						
					}

					@Override
					public void onCancelClickListener() 
					{
						
					}
				});
			} 
			else 
			{
				if (!etDob.getText().toString().equals("")) 
				{
					Date dob = sdfUserFormat.parse(etDob.getText().toString().trim());
					if (dob.after(dt)) 
					{
						CustomAlert alert = new CustomAlert(this);
						alert.singleChoiceAlert("Message",  "DOB cannot be future date", false);
						alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
							
							@Override
							public void onOkClickListener() 
							{
								etDob.performClick();						
							}

							@Override
							public void onCancelClickListener() 
							{
								
							}
						});
						return;
					}
				}

				if (!etDow.getText().toString().equals("")) 
				{
					Date dow = sdfUserFormat.parse(etDow.getText().toString().trim());
					if (dow.after(dt)) 
					{
						CustomAlert alert = new CustomAlert(this);
						alert.singleChoiceAlert("Message",  "DOW cannot be future date", false);
						alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
							
							@Override
							public void onOkClickListener() 
							{
								etDow.performClick();						
							}

							@Override
							public void onCancelClickListener() 
							{
								
							}
						});
						return;
					}
				} 

				// The same order rule holds: insert first, then build the task so it sees the new
				// pending row.
				doctorSubmit();

				new AdditionalDocAsyncTask().execute("btn send");

			}
		} 
		catch (Exception e)
		 	{
			e.printStackTrace();
		 	}
	}

	private void doctorSubmit() 
	{
		// Text fields double each single quote, so a typed ' becomes '' before the insert.
		String code = etCode.getText().toString();
		// The full name trims both parts and joins them with one space; fName and lName keep their
		// untrimmed text.
		String name = etName.getText().toString().trim().replace("'", "''") + " "
				+ etLastName.getText().toString().trim().replace("'", "''");
		String fName = etName.getText().toString().replace("'", "''");
		String lName = etLastName.getText().toString().replace("'", "''");
		String qualification = etQualification.getText().toString().replace("'", "''");
		String add1 = etAddress1.getText().toString().replace("'", "''");
		String add2 = etAddress2.getText().toString().replace("'", "''");
		String add3 = etCity.getText().toString().replace("'", "''");
		String add4 = etState.getText().toString().replace("'", "''");
		String pin = etPin.getText().toString();
		String phone = etPhone.getText().toString();
		String fax = etFax.getText().toString();
		String dob = "";
		String dow = "";

		// A date is taken from the tag only when its text is non-empty; the tag then holds the
		// picker's yyyy-MM-dd value.
		if (etDob.getText().toString() != null) 
		{
			if (!etDob.getText().toString().equals("")) 
			{
				dob = etDob.getTag().toString();
			}
		}

		if (etDow.getText().toString() != null) 
		{
			if (!etDow.getText().toString().equals("")) 
			{
				dow = etDow.getTag().toString();
			}
		}

		// Both validators reject a null tag on these three pickers before this method runs.
		String grade = tvGrade.getTag().toString();
		String category = tvCategory.getTag().toString();
		String subArea = tvSubArea.getTag().toString();

		String id = mDb.getUserData("Elearn_UserInfo", "c_userid",
				"_id = 1", "_id")[0]; 
		
		// 20 column names paired by position with 20 values. City and state go to c_add3 and
		// c_add4, n_type is "4", and n_status 0 marks the row as not yet sent. The FS code comes
		// from the Elearn_UserInfo row with _id 1.
		mDb.insertData(
				20,
				new String[] { "c_fs_code", "c_code", "c_name", "c_grade",
						"c_qualification", "c_add1", "c_add2", "c_add3",
						"c_add4", "c_pin", "c_phone", "c_fax", "c_category",
						"d_dob", "d_dow", "c_subarea", "n_type", "n_status",
						"C_FName", "C_LName" },
				new String[] {
						mDb.getUserData("Elearn_UserInfo", "c_fscode",
								"_id = 1", "_id")[0], code, name, grade,
						qualification, add1, add2, add3, add4, pin, phone, fax,
						category, dob, dow, subArea, "4", String.valueOf(0),
						fName, lName }, "Add_doctor_mst");
	}

	/**
	 * Pickers lose both text and tag, so the validators demand new picks. Date tags are left in
	 * place, but doctorSubmit reads them only when the date text is non-empty.
	 */
	private void resetPageValues() 
	{
		etCode.setText("");
		etName.setText("");
		etLastName.setText("");
		tvGrade.setText("");
		tvGrade.setTag(null);
		etQualification.setText("");
		etAddress1.setText("");
		etAddress2.setText("");
		etCity.setText("");
		etState.setText("");
		etPin.setText("");
		etPhone.setText("");
		etFax.setText("");
		tvCategory.setText("");
		tvCategory.setTag(null);
		etDob.setText("");
		etDow.setText("");
		tvSubArea.setText("");
		tvSubArea.setTag(null);
	}

	private void sendToDcrTable() 
	{

		// The doctor code comes from the "resultDocCode" preference, not from the code field; if
		// the key is missing, "n.a" is used.
		String clscode = pref.getString("resultDocCode", "n.a");

		// The "[AD]" suffix marks the copied name.
		String clsnam = etName.getText().toString() + " "
				+ etLastName.getText().toString() + "[AD]";

		String clstyp = tvCategory.getText().toString();
		String clstypcd = tvCategory.getTag().toString();
		String clarcode = tvSubArea.getTag().toString();

		String fsCode = pref.getString("fscode", "n.a");

		String currentDateTimeString = new SimpleDateFormat("yyyy-MM-dd")
				.format(Calendar.getInstance().getTime());

		// The 10 column names and the 10 values are paired by position. Both date columns use
		// yyyy-MM-dd. The doctor lists show a doctor on the report dates from d_from_date to
		// d_to_date, so the copy holds from today with no set end. n_noof_visit is a NOT NULL
		// column of Elearn_Doctor.
		mDb.insertData(
				10,
				new String[] { "c_code", "c_name", "c_cat_code", "c_cat_name",
						"c_doc_subarea", "c_fscode", "n_type", "d_from_date",
						"d_to_date", "n_noof_visit" },
				new String[] { clscode, clsnam, clstypcd, clstyp, clarcode,
						fsCode, "4", currentDateTimeString, "9999-12-31", "1" },
				"Elearn_Doctor");
	}

	/**
	 * Uploads pending additional-doctor rows or downloads sub-areas, depending on the single
	 * parameter. It shows a progress dialog and reports the outcome on the UI thread.
	 */
	private class AdditionalDocAsyncTask extends AsyncTask<String, String, Void> 
	{
		SendDataNew addDoctorSaving;
		String[] code;
		String result, 
			toast_flg = "";
		TransparentProgressDialog pdlg;

		public AdditionalDocAsyncTask() 
		{
			// Runs on the UI thread when the task is created, so the array includes the row
			// doctorSubmit just inserted. The last entry is taken as that row when the device is
			// offline.
			code = mDb.getUserData("Add_doctor_mst", "c_code", "n_status = 0 ", null);
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pdlg = new TransparentProgressDialog(AdditionalDoctor.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected Void doInBackground(String... params) 
		{
			// Without connectivity, no work is done and the flag becomes "nonetwork".
			if (AppFunction.checkInternet(pref.getString("company",
					"www.field-app.example"))) 
			{
				// "btn send" uploads through SendDataNew. "download subarea" fetches sub-areas for
				// areaCodeAddDoc, and any result other than "success" sets "response error".
				if (params[0].equalsIgnoreCase("btn send")) 
				{
					addDoctorSaving = new SendDataNew(AdditionalDoctor.this.getApplicationContext(), mDb);
					addDoctorSaving.processAddDoctor();
					toast_flg = "btn send";
				} 
				else if (params[0].equalsIgnoreCase("download subarea")) 
				{
					DownloadData objreDownloadData = new DownloadData(mDb, pref, AdditionalDoctor.this);
					result = objreDownloadData.downloadSubAreaAdditionalDocEntry(areaCodeAddDoc);
					if (!result.equalsIgnoreCase("success")) 
					{
						toast_flg = "response error";
					}
				}

			} 
			else 
			{
				toast_flg = "nonetwork";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			// Flags not matched below, such as "response error" or the empty default after a
			// successful download, only dismiss the dialog.
			pdlg.dismiss();
			if (toast_flg.equalsIgnoreCase("nonetwork")) 
			{

				// Offline, the last pending code is set to n_status -1 with an empty error
				// message, with its quotes doubled for the SQL clause.
				mDb.updateDataWithClause("Add_doctor_mst", new String[] { "n_status", "c_ErrorMsg" }, new String[] { "-1", "" }, "c_code = '" + code[(code.length - 1)].replace("'", "''") + "' ");
				isEmpty("Please Check Internet Connection");
			} 
			else if (toast_flg.equalsIgnoreCase("connectionFail")) 
			{
				isEmpty("Network Error");

			} 
			else if (toast_flg.equalsIgnoreCase("btn send")) 
			{
				// The outcome is read from the n_status column returned next to max(n_srno).
				List<String[]> recnt = mDb
						.getData("select max(n_srno), n_status from Add_doctor_mst ");

				Integer status_flg = Integer.parseInt(recnt.get(0)[1]);

				String msgToUserStr = "";

				// Status 3 means accepted: copy the doctor to Elearn_Doctor, then clear the form.
				// Status 2 means the code already exists, and 1 means a request error; any other
				// status leaves the message empty.
				if (status_flg == 3) 
				{
					msgToUserStr = "Sent successfully";
					// Must run before resetPageValues, because it reads the category and sub-area
					// tags that the reset sets to null.
					sendToDcrTable();
					resetPageValues();
				} 
				else if (status_flg == 2) 
				{
					msgToUserStr = "Code Already Exists";
				} 
				else if (status_flg == 1) {
					msgToUserStr = "Request Error";
				}
				CustomAlert alert = new CustomAlert(AdditionalDoctor.this);
	 			alert.singleChoiceAlert("Message",  msgToUserStr, false);
				alert.setDialogResult(new  CustomAlert.OnCustomClickListener() {
					
					@Override
					public void onOkClickListener() 
					{
								
					}

					@Override
					public void onCancelClickListener() 
					{
								
					}
				});
			}
		}
	}

	private void nextClick() 
	{
		
	}

	public void hideSoftKeyboard() 
	{
		// The window token comes from the focused view, so nothing is done when no view has focus.
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					0);
		}
	}

}
