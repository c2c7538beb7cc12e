/*
 * Collects a new retailer's details on a form and saves them locally, then runs a background send
 * of saved retailers. It inflates a tablet or phone layout according to a saved device type. Four
 * picklists (outlet type, grade, landmark, class) are loaded from a SOAP web service by a chain of
 * AddChemistAsyncTask runs. The beat list comes from the local database, and choosing a beat
 * fetches that beat's classification. On send, required fields are checked in a fixed order, the
 * form becomes one Add_chemist row, and SendDataNew.processChemist runs in the background; the
 * newest row's status then decides whether a summary row goes to Elearn_Chemist and the form is
 * cleared. The UI callbacks and the task share the list fields, the view tags holding chosen
 * codes, beatcode, c_name, classmastr and the progress dialog pdlg.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.working.SendDataNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The form is inflated into the inherited frameLayout, and the menu icon opens the inherited
 * mDrawerLayout/mDrawerList drawer.
 */
public class Add_Chemist extends NavigationAct
{
	private Button btnSend, btnBack;
	/**
	 * Fields prefixed tv_ here, and tvBeat, are EditTexts with typing disabled that act as
	 * picklist buttons; their text holds the chosen display name and their tag holds the chosen
	 * code.
	 */
	private EditText etRtName, etName, etCity, etState, etPin, etPhone, tv_tpeoutlet, tvBeat, etLicNo, etAddress2,
			etAddress1, etTinNo, tv_grade, tv_landmark, et_visitorder,tv_master,et_window;
	private TextView tv_subareaclassification;
	private TextView tv1, tv2, tv3, tv4;
	/**
	 * Every pick callback writes the same two keys, "grade" and "grade_tag", so only the latest
	 * pick of any list remains here.
	 */
	Bundle extras = new Bundle();
	/**
	 * Reloaded from Elearn_Subarea each time the beat dialog opens; each row is {name, code}.
	 */
	private List<String[]> listBeat;
	LocalDatabase mDb = MyApplication.mDb;
	private SharedPreferences pref;
	TransparentProgressDialog pdlg;
	/**
	 * c_name receives the classification of the chosen beat from the background task; beatcode is
	 * that beat's code, sent as the request's data value.
	 */
	String c_name,beatcode; 
	private RadioButton singledoor, doubledoor, both,none;
	String fridgetype;
	/**
	 * Code of the chosen class; empty until a class is picked and reset by pageReset, stored as
	 * c_class on submit.
	 */
	String classmastr="";
	WebServiceConnecting wbs=new WebServiceConnecting();
	/**
	 * limits, grade and landmark receive rows of {name, code} from the loading chain; showBeat
	 * matches index 1 against a view's tag.
	 */
	List<String[]> limits=new ArrayList<String[]>();
	List<String[]> grade=new ArrayList<String[]>();
	List<String[]> landmark=new ArrayList<String[]>();
	List<String[]> beatclassificatiomn=new ArrayList<String[]>();
	List<String[]> classmaster=new ArrayList<String[]>();
	RadioGroup rg_fridge;
	String visitoredr;
	String classcode;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.e("sfa","Add_Chemist");
		pref=getSharedPreferences("FSCODE", MODE_PRIVATE);
		// Defaults to "tab" when nothing is saved, so the tablet layout is used unless another
		// value is stored; only the phone layout locks portrait.
		String devType = pref.getString("devType","tab");
		if (devType.equalsIgnoreCase("tab"))
		{
			getLayoutInflater().inflate(R.layout.act_add_chemist_tab, frameLayout);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.act_add__chemist, frameLayout);
		}

		MultipleLoginLogoutCheck obj = new MultipleLoginLogoutCheck(
				Add_Chemist.this);
		obj.getLoginStatus();
		// The keyboard starts hidden; focus() switches it to visible once the retailer name gains
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// findViews must run before focus() and before the listeners below, because both
		// dereference the view fields it assigns.
		findViews();
		focus();
		TextView mTitleTextView = (TextView) findViewById(R.id.tvGogreenHeadDash);
		int bcolor = getResources().getColor(R.color.search_bordder);
		mTitleTextView.setTextColor(bcolor);
		mTitleTextView.setText("NEW RETAILER");
		LinearLayout llytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		llytTopRight.setVisibility(View.GONE);




		ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});

		// Preselecting "none" makes chemistSubmit store fridge type "3" unless the user picks
		// another option.
		none.setChecked(true);

		// TYPE_NULL stops a keyboard from appearing for these fields, so a tap only opens the pick
		// dialog through mClickListener.
		tv_tpeoutlet.setInputType(InputType.TYPE_NULL);
		tv_grade.setInputType(InputType.TYPE_NULL);
		tv_landmark.setInputType(InputType.TYPE_NULL);
		tv_master.setInputType(InputType.TYPE_NULL);
		tvBeat.setInputType(InputType.TYPE_NULL);

		// Re-hides the keyboard on focus, because focus() may already have set the window mode to
		// always visible.
		tv_tpeoutlet.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{	
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				}

			}
		});

		tv_grade.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{	
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				}
				
			}
		});

		tv_landmark.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{	
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				}
				
			}
		});

		tvBeat.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				}
				
			}
		});

		tv_master.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				}
				
			}
		});
	}

	/**
	 * Requesting focus right after attaching the listener fires it at once, so the keyboard shows
	 * with the retailer name ready for typing.
	 */
	private void focus()
	{
		etRtName.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
		etRtName.requestFocus();
	}

	private void findViews()
	{
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		singledoor = (RadioButton) findViewById(R.id.rbt_singledoor);
		doubledoor = (RadioButton) findViewById(R.id.rbt_doubledoor);
		both = (RadioButton) findViewById(R.id.rbt_both);
		none = (RadioButton) findViewById(R.id.rbt_none);
		tv_tpeoutlet = (EditText) findViewById(R.id.tvtypee);
		tv_grade = (EditText) findViewById(R.id.tv_grade);
		tv_landmark = (EditText) findViewById(R.id.tv_landmark);
		et_window = (EditText) findViewById(R.id.et_window);
		et_visitorder = (EditText) findViewById(R.id.et_visitorder);
		tv_subareaclassification=(TextView) findViewById(R.id.tv_subareaclassification);
		rg_fridge=(RadioGroup) findViewById(R.id.rg_fridge);
		tv_master=(EditText) findViewById(R.id.tv_master);


		// Starts the outlet → grade → landmark → class loading chain; its onPostExecute runs later
		// on the UI thread, after the rest of findViews and onCreate have finished.
		new AddChemistAsyncTask().execute("SELECT OUTLET");
		Spannable word = new SpannableString("RETAILER NAME *");
		// The span colours only the trailing asterisk: "RETAILER NAME *" has 15 characters, so
		// 14..15 is the last one; the other labels follow the same rule (9, 10 and 13 characters).
		word.setSpan(new ForegroundColorSpan(Color.RED), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv1.setText(word);
		Spannable word2 = new SpannableString("PINCODE *");
		word2.setSpan(new ForegroundColorSpan(Color.RED), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv2.setText(word2);
		Spannable word3 = new SpannableString("PHONE NO *");
		word3.setSpan(new ForegroundColorSpan(Color.RED), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv3.setText(word3);
		Spannable word4 = new SpannableString("SELECT BEAT *");
		word4.setSpan(new ForegroundColorSpan(Color.RED), 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv4.setText(word4);

		etRtName = (EditText) findViewById(R.id.etRtName);
		// Name, address, city and state are capped at 50 characters; pin, phone, TIN and licence
		// get no filter here.
		etRtName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50) });
		etName = (EditText) findViewById(R.id.etName);
		etName.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50) });
		etAddress1 = (EditText) findViewById(R.id.etAddress1);
		etAddress1.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50) });
		etAddress2 = (EditText) findViewById(R.id.etAddress2);
		etAddress2.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50) });
		etCity = (EditText) findViewById(R.id.etCity);
		etCity.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50) });
		etState = (EditText) findViewById(R.id.etState);
		etState.setFilters(new InputFilter[] {new InputFilter.LengthFilter(50) });
		etPin = (EditText) findViewById(R.id.etPin);
		etPhone = (EditText) findViewById(R.id.etPhone);
		tvBeat = (EditText) findViewById(R.id.tvBeat);
		etTinNo = (EditText) findViewById(R.id.etTinNo);
		etLicNo = (EditText) findViewById(R.id.etLicNo);
		btnSend = (Button) findViewById(R.id.btnSend);
		btnBack = (Button) findViewById(R.id.btnBack);
		tvBeat.setOnClickListener(mClickListener);
		btnSend.setOnClickListener(mClickListener);
		btnBack.setOnClickListener(mClickListener);
		tv_tpeoutlet.setOnClickListener(mClickListener);
		tv_grade.setOnClickListener(mClickListener);
		tv_landmark.setOnClickListener(mClickListener);
		tv_subareaclassification.setOnClickListener(mClickListener);
		tv_master.setOnClickListener(mClickListener);
		// et_window has no case in the switch, so a tap on it falls to default and does nothing
		// beyond normal editing.
		et_window.setOnClickListener(mClickListener);

	}

	/**
	 * Being a field initializer, this listener exists before onCreate runs, so findViews can
	 * register it; the int passed to showBeat selects which picklist opens.
	 */
	protected View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override

		public void onClick(View v) {
			switch (v.getId()) {


			case R.id.btnSend:
				chemistValidation();
				break;

			case R.id.btnBack:
				finish();
				break;

			case R.id.tvBeat:

				showBeat(0);
				break;
			case R.id.tvtypee:

				showBeat(1);
				break;
			case R.id.tv_grade:

				showBeat(2);
				break;
			case R.id.tv_landmark:

				showBeat(3);
				break;
			case R.id.tv_subareaclassification:

				showBeat(4);
				break;
			case R.id.tv_master:

				showBeat(5);
				break;
			default:
				break;
			}
		}
	};


	/**
	 * Shows the text in a one-button dialog with no follow-up action; the task uses it for server
	 * error messages.
	 */
	@Override
	public void isEmpty(String str) {
		CustomAlert m = new CustomAlert(this);
		m.singleChoiceAlert("Message", str, false);
		m.setDialogResult(new CustomAlert.OnCustomClickListener() {

			@Override
			public void onOkClickListener() {
			}

			@Override
			public void onCancelClickListener() {
			}
		});
	}

	/**
	 * Each case scans its list for the row whose code (index 1) equals the field's tag to
	 * preselect it, for example tag "B07" against rows {"North","B03"},{"South","B07"} gives index
	 * 1; with an empty field or no match it stays -1.
	 */
	private void showBeat(int value)
	{
		switch (value) {
		case 0:

			// Rows come back as {c_name, C_Code}, sorted by name, matching the name/code layout
			// the dialog callback relies on.
			listBeat = mDb.getData("SELECT DISTINCT c_name,C_Code FROM Elearn_Subarea ORDER BY c_name");
			int isBeat = -1;
			// The text length is tested before the tag is read because pageReset clears both, and
			// an empty field has a null tag.
			if (tvBeat.getText().toString().length() > 0)
			{
				for (int l = 0; l < listBeat.size(); l++)
				{
					if (listBeat.get(l)[1].equalsIgnoreCase(tvBeat.getTag().toString().trim()))
					{
						isBeat = l;
					}
				}
			}
			CustomListAlert alert = new CustomListAlert(this, listBeat, "Select Beat", isBeat);
			alert.setDialogResult(new CustomListAlert.OnMyDialogResult()
			{
				@Override
				public void finish(String result,String tag,int ind)
				{
					if (tvBeat.getTag() != null)
					{
						// Picking the beat that is already set returns early, so the
						// classification is not fetched again.
						if (tvBeat.getTag().toString().equalsIgnoreCase(listBeat.get(ind)[1])) return;
					}
					tvBeat.setText(result);
					tvBeat.setTag(tag);
					extras.putString("grade",tvBeat.getText().toString());
					extras.putString("grade_tag", tvBeat.getTag().toString());
					// beatcode must be set before the task starts because doInBackground reads it
					// as the request's data value.
					beatcode=tvBeat.getTag().toString();
					// The classification comes back in c_name and is shown in onPostExecute.
					new AddChemistAsyncTask().execute("select beatclassification");
				}
			});

			break;
		case 1:
			
			int isbeat1 = -1;
			if (tv_tpeoutlet.getText().toString().length() > 0)
			{
				for (int i = 0; i < limits.size(); i++)
				{
					if (limits.get(i)[1].equalsIgnoreCase(tv_tpeoutlet.getTag().toString().trim()))
					{
						isbeat1 = i;
					}
				}
			}
			// limits is filled only by a successful outlet request, so before that it holds no
			// rows.
			CustomListAlert outletalert = new CustomListAlert(this, limits, "select type of outlet", isbeat1);
			outletalert.setDialogResult(new CustomListAlert.OnMyDialogResult()
			{
				@Override
				public void finish(String result,String tag,int ind1)
				{
					if (tv_tpeoutlet.getTag() != null)
					{
						if (tv_tpeoutlet.getTag().toString().equalsIgnoreCase(limits.get(ind1)[1])) return;
					}
					tv_tpeoutlet.setText(result);
					tv_tpeoutlet.setTag(tag);
					extras.putString("grade",tv_tpeoutlet.getText().toString());
					extras.putString("grade_tag", tv_tpeoutlet.getTag().toString());
					// After an outlet pick, the keyboard is hidden explicitly using the beat
					// field's window token.
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(tvBeat.getWindowToken(), 0);
					
				}
			});
			break;
			
			
		case 2:
			
			int isGrade = -1;
			if (tv_grade.getText().toString().length() > 0)
			{
				for (int m = 0; m < grade.size(); m++)
				{
					if (grade.get(m)[1].equalsIgnoreCase(tv_grade.getTag().toString().trim()))
					{
						isGrade = m;
					}
				}
			}
			// Same pattern as the outlet list; the grade list is filled by the second step of the
			// loading chain.
			CustomListAlert grds = new CustomListAlert(this, grade, "select grade", isGrade);
			grds.setDialogResult(new CustomListAlert.OnMyDialogResult()
			{
				@Override
				public void finish(String result,String tag,int ind2)
				{
					if (tv_grade.getTag() != null)
					{
						if (tv_grade.getTag().toString().equalsIgnoreCase(grade.get(ind2)[1])) return;
					}	

					tv_grade.setText(result);
					tv_grade.setTag(tag);
					extras.putString("grade",tv_grade.getText().toString());
					extras.putString("grade_tag", tv_grade.getTag().toString());
				}
			});
			break;
			
		case 3:

			int isLandmark = -1;
			if (tv_landmark.getText().toString().length() > 0)
			{
				Log.e("landmarkSizee", landmark.size()+"***");

				for (int m1 = 0; m1 < landmark.size(); m1++)
				{
					if (landmark.get(m1)[1].equalsIgnoreCase(tv_landmark.getTag().toString().trim()))
					{
						isLandmark = m1;
					}
				}
			}
			// Landmark rows are filled by the third step of the chain.
			CustomListAlert lanalert = new CustomListAlert(this, landmark, "select landmark", isLandmark);
			lanalert.setDialogResult(new CustomListAlert.OnMyDialogResult()
			{
				@Override
				public void finish(String result,String tag,int ind3)
				{
					if (tv_landmark.getTag() != null)
					{
						if (tv_landmark.getTag().toString().equalsIgnoreCase(landmark.get(ind3)[1])) return;
					}	

					tv_landmark.setText(result);
					tv_landmark.setTag(tag);
					Log.e("classmastrnew", tag);
					extras.putString("grade",tv_landmark.getText().toString());
					extras.putString("grade_tag", tv_landmark.getTag().toString());
				}
			});
			break;
		case 5:
			
			
			int isclass = -1;
			if (tv_master.getText().toString().length() > 0)
			{
				for (int m2 = 0; m2 < classmaster.size(); m2++)
				{
					if (classmaster.get(m2)[1].equalsIgnoreCase(tv_master.getTag().toString().trim()))
					{
						isclass = m2;
					}
				}
			}
			// Class names were upper-cased when loaded; the callback copies the chosen code into
			// classmastr for chemistSubmit.
			CustomListAlert clsalert = new CustomListAlert(this, classmaster, "select Class", isclass);
			clsalert.setDialogResult(new CustomListAlert.OnMyDialogResult()
			{
				@Override
				public void finish(String result,String tag,int ind4)
				{
					if (tv_master.getTag() != null)
					{
						if (tv_master.getTag().toString().equalsIgnoreCase(classmaster.get(ind4)[1])) return;
					}	

					tv_master.setText(result);
					tv_master.setTag(tag);
					classmastr=tv_master.getTag().toString();
					Log.e("classmastrnew", tag);
				}
			});
			
			break;
		default:
			break;
		}
	}



	/**
	 * Checks run in order and stop at the first failure, with one alert whose OK refocuses the
	 * field or, for the beat, reopens its picker. A pin "5600" (4 digits) gets "Enter a Valid
	 * PinCode". The phone length is checked only after a beat is chosen, so phone "98765" with no
	 * beat gets "Select Beat" first.
	 */
	private void chemistValidation()
	{
		if (etRtName.getText().toString().length() == 0)
		{
			CustomAlert al = new CustomAlert(this);
			al.singleChoiceAlert("Message", "Enter Retailer Name", false);
			al.setDialogResult(new CustomAlert.OnCustomClickListener()
			{
				@Override
				public void onOkClickListener()
				{
					etRtName.requestFocus();
				}
				@Override
				public void onCancelClickListener(){}
			});
		}
		else if (etPin.getText().toString().length() == 0)
		{
			CustomAlert al = new CustomAlert(this);
			al.singleChoiceAlert("Message", "Enter Pin Code", false);
			al.setDialogResult(new CustomAlert.OnCustomClickListener()
			{
				@Override
				public void onOkClickListener()
				{
					etPin.requestFocus();
				}
				@Override
				public void onCancelClickListener(){}
			});
		}
		else if (etPin.getText().toString().length() < 6)
		{
			CustomAlert al = new CustomAlert(this);
			al.singleChoiceAlert("Message", "Enter a Valid PinCode", false);
			al.setDialogResult(new CustomAlert.OnCustomClickListener()
			{
				@Override
				public void onOkClickListener()
				{
					etPin.requestFocus();
				}
				@Override
				public void onCancelClickListener(){}
			});
		}
		else if (etPhone.getText().toString().length() == 0)
		{
			CustomAlert al = new CustomAlert(this);
			al.singleChoiceAlert("Message", "Enter Phone No", false);
			al.setDialogResult(new CustomAlert.OnCustomClickListener()
			{
				@Override
				public void onOkClickListener()
				{
					etPhone.requestFocus();
				}
				@Override
				public void onCancelClickListener(){}
			});
		}
		else if (tvBeat.getTag() == null)
		{
			CustomAlert al = new CustomAlert(this);
			al.singleChoiceAlert("Message", "Select Beat", false);
			al.setDialogResult(new CustomAlert.OnCustomClickListener()
			{
				@Override
				public void onOkClickListener()
				{
					tvBeat.performClick();
				}
				@Override
				public void onCancelClickListener(){}
			});
		}
		else if (etPhone.getText().length() < 10)
		{
			CustomAlert al = new CustomAlert(this);
			al.singleChoiceAlert("Message", "Enter a Valid Phone Number", false);
			al.setDialogResult(new CustomAlert.OnCustomClickListener()
			{
				@Override
				public void onOkClickListener()
				{
					etPhone.requestFocus();
				}
				@Override
				public void onCancelClickListener(){}
			});

		}
		else
		{
			// The row is inserted before the send task starts, because onPostExecute reads the
			// newest Add_chemist row's status after the send.
			chemistSubmit();
			new AddChemistAsyncTask().execute("submit");
		}
	}

	/**
	 * Fridge radios map single 1, double 2, none 3, both 4, and nothing checked 0. Each text value
	 * has single quotes doubled as for an SQL literal, so O'Brien becomes O''Brien.
	 */
	private void chemistSubmit()
	{
		if (singledoor.isChecked()){
			fridgetype = "1";
			Log.e("typeee", ""+fridgetype);

		}else if (doubledoor.isChecked()){
			fridgetype = "2";
		}else if (none.isChecked()){
			fridgetype = "3";
		}else if (both.isChecked()){
			fridgetype = "4";
		}else{
			fridgetype = "0";
		}

		String retname = etRtName.getText().toString();
		retname = retname.replace("'", "''");

		String name = etName.getText().toString();
		name = name.replace("'", "''");

		String ad1 = etAddress1.getText().toString();
		ad1 = ad1.replace("'", "''");

		String ad2 = etAddress2.getText().toString();
		ad2 = ad2.replace("'", "''");

		String add3 = etCity.getText().toString();
		add3 = add3.replace("'", "''");

		String add4 = etState.getText().toString();
		add4 = add4.replace("'", "''");

		String pin = etPin.getText().toString();
		pin = pin.replace("'", "''");

		String Phone = etPhone.getText().toString();
		Phone = Phone.replace("'", "''");

		String tin = etTinNo.getText().toString();
		tin = tin.replace("'", "''");

		String lic = etLicNo.getText().toString();
		lic = lic.replace("'", "''");

		// Validation has already guaranteed a non-null beat tag.
		String subarea = tvBeat.getTag().toString();
		subarea = subarea.replace("'", "''");

		String outlet="";

		// Outlet, grade and landmark store the chosen code from the tag only when the field has
		// text; an empty field yields "" instead of reading a null tag.
		if (tv_tpeoutlet.getText().toString().equals(""))
		{
			outlet="";
		}else
		{

			outlet=tv_tpeoutlet.getTag().toString();
			outlet=outlet.replace("'", "''");
		}

		String grade="";
		if(tv_grade.getText().toString().equals(""))
		{
			grade="";
		}else

		{ 
			grade=tv_grade.getTag().toString();
			grade=grade.replace("'", "''");
		}

		String landmark="";
		if (tv_landmark.getText().toString().equals(""))
		{
			landmark="";
		}else

		{
			landmark=tv_landmark.getTag().toString();
			landmark=landmark.replace("'", "''");
		}


		String wndw=et_window.getText().toString();
		wndw=wndw.replace("'", "''");

		String visitorder=et_visitorder.getText().toString();
		visitorder=visitorder.replace("'", "''");

		// The classification is stored as its display text, which onPostExecute copied from
		// c_name.
		String clssfctn=tv_subareaclassification.getText().toString();
		clssfctn=clssfctn.replace("'", "''");
		Log.e("classmastr", classmastr);



		// The 21 column names pair positionally with the 21 values; n_type is always "3" and
		// n_status starts as "0".
		mDb.insertData(21, new String[] {"c_retname","c_name","c_add1","c_add2","c_add3","c_add4","c_pin","c_phone","c_subarea",
				"c_beatclassification", "c_tin","c_lic","c_fridgetype","c_outletType","c_grade","c_landmark","c_windowsize","c_visitorder","n_type","n_status","c_class"},
				new String[] { retname,name,ad1,ad2,add3,add4,pin,Phone,subarea,clssfctn,tin,lic,fridgetype,outlet,grade,landmark,wndw,visitorder,"3",String.valueOf(0),classmastr},
				"Add_chemist");

	}

	/**
	 * Runs after a successful save; clearing tags as well as text keeps the null-tag and length
	 * checks in validation and showBeat consistent. Loaded picklists are kept, so they work
	 * without reloading.
	 */
	private void pageReset()
	{
		etRtName.setText("");
		etName.setText("");
		etAddress1.setText("");
		etAddress2.setText("");
		etCity.setText("");
		etState.setText("");
		etPin.setText("");
		etPhone.setText("");
		etTinNo.setText("");
		etLicNo.setText("");
		tvBeat.setTag(null);
		tvBeat.setText("");
		etRtName.requestFocus();
		tv_tpeoutlet.setText("");
		tv_tpeoutlet.setTag(null);
		et_window.setText("");
		tv_grade.setText("");
		tv_grade.setTag(null);
		tv_master.setText("");
		tv_master.setTag(null);
		classmastr="";
		et_visitorder.setText("");
		et_visitorder.setText("");
		tv_subareaclassification.setText("");
		tv_subareaclassification.setTag(null);
		tv_landmark.setText("");
		tv_landmark.setTag(null);
		none.setChecked(true);

	}

	/**
	 * Dismisses the spinner when the screen leaves the foreground; pdlg holds only the dialog of
	 * the most recently started task.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		if (pdlg != null)
		{
			pdlg.dismiss();
		}
	}

	/**
	 * Must run before pageReset because it reads the form. The name is built as "ABC
	 * Stores(Kirana) [A]" from retailer, outlet text and grade text. The code comes from
	 * preference chemistCodeServer, defaulting to "n.a".
	 */
	private void sendChemistTable()
	{
		String code = pref.getString("chemistCodeServer","n.a");
		String cname = etRtName.getText().toString()+"("+tv_tpeoutlet.getText().toString()+") ["+tv_grade.getText().toString()+"]";
		String subarea = tvBeat.getTag().toString();
		mDb.insertData(3, new String[] { "c_code","c_name","c_doc_subarea"},
				new String[] { code,cname,subarea},
				"Elearn_Chemist");
	}

	/**
	 * pass[0] is a command string choosing the action; toast_flg and message carry the outcome to
	 * onPostExecute, and each run shows its own spinner stored in the shared pdlg.
	 */
	private class AddChemistAsyncTask extends AsyncTask<String, String, Void>
	{


		String toast_flg="";
		String message="";
		SendDataNew chemistSave;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			pdlg = new TransparentProgressDialog(Add_Chemist.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... pass) 
		{

			if (pass[0].equalsIgnoreCase("submit"))
			{
				// Sending runs off the UI thread; the outcome is read back afterwards from the
				// row's n_status.
				chemistSave = new SendDataNew(getApplicationContext(),mDb);
				chemistSave.processChemist();
				toast_flg = "submit";

			}else if(pass[0].equalsIgnoreCase("SELECT OUTLET"))
			{

				// Every master request sends companyID, fscode, an indexno naming the list and a
				// data value, with the saved company as SoapAction's third argument;
				// "responseError" or "requestError" replies count as failures.
				String[] propertyNames1={"companyID","fscode","indexno","data"};
				String[] values1={pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"getoutlet",""};
				String reulstgetoutlet=wbs.SoapAction(propertyNames1,values1,pref.getString("company", "n.a"));
				Log.e("reultstringgggg", reulstgetoutlet+"*********");

				if(reulstgetoutlet.equalsIgnoreCase("responseError") || (reulstgetoutlet.equalsIgnoreCase("requestError")))
				{
					message="server error";
				}else
				{
					String tags[] = {"C_Code","C_Name"};
					String object = "Mastersrow";
					List<HashMap<String,String>> testData = XMLfunctions.ParseData(reulstgetoutlet,tags,object,2);
					// Rows are appended as {name, code} so showBeat can compare index 1 with a
					// field's tag.
					for(HashMap<String,String> map : testData)
					{
						String pcode=map.get("C_Code").trim();
						String pname=map.get("C_Name").trim();


						String temp [] = new String[] {pname,pcode};
						limits.add(temp);
						Log.e("valueee", limits.size()+"");	
					}
					toast_flg="outletSucess";
				}
			}else if(pass[0].equalsIgnoreCase("select grade"))
			{

				String[] propertyNames1={"companyID","fscode","indexno","data"};
				String[] values1={pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"getgrade",""};
				String reulstgetoutlet=wbs.SoapAction(propertyNames1,values1,pref.getString("company", "n.a"));
				Log.e("gradeeeeee", reulstgetoutlet+"*********");

				if(reulstgetoutlet.equalsIgnoreCase("responseError") || (reulstgetoutlet.equalsIgnoreCase("requestError"))){
					message="server error";

				}else
				{

					String tags[] = {"C_Code","c_name"};
					String object = "Mastersrow";
					List<HashMap<String,String>> testData = XMLfunctions.ParseData(reulstgetoutlet,tags,object,2);
					for(HashMap<String,String> map : testData)
					{
						String pcode=map.get("C_Code").trim();
						String pname=map.get("c_name").trim();


						String temp [] = new String[] {pname,pcode};
						grade.add(temp);
					}
					toast_flg="gradeSucess";
				}

			}else if(pass[0].equalsIgnoreCase("select landmark"))
			{

				String[] propertyNames1={"companyID","fscode","indexno","data"};
				String[] values1={pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"getlandmark",""};
				String reulstlandmark=wbs.SoapAction(propertyNames1,values1,pref.getString("company", "n.a"));
				Log.e("landmarkkkkkkk", reulstlandmark+"*********");


				if(reulstlandmark.equalsIgnoreCase("responseError") || (reulstlandmark.equalsIgnoreCase("requestError"))){
					message="server error";

				}else
				{

					String tags[] = {"C_Code","c_name"};
					String object = "Mastersrow";
					List<HashMap<String,String>> testData = XMLfunctions.ParseData(reulstlandmark,tags,object,2);
					for(HashMap<String,String> map : testData)
					{
						String pcode=map.get("C_Code").trim();
						String pname=map.get("c_name").trim();


						String temp [] = new String[] {pname,pcode};
						landmark.add(temp);
					}
					toast_flg="landsucess";
				}


			}else if(pass[0].equalsIgnoreCase("select beatclassification"))
			{
				// c_name is cleared first, so a failed request leaves an empty classification,
				// which onPostExecute then writes to the label.
				c_name = "";

				String[] propertyNames1={"companyID","fscode","indexno","data"};
				String[] values1={pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"getbeatclassification",beatcode};
				String reulstlandmark=wbs.SoapAction(propertyNames1,values1,pref.getString("company", "n.a"));
				Log.e("getbeatclassification", reulstlandmark+"*********");


				if(reulstlandmark.equalsIgnoreCase("responseError") || (reulstlandmark.equalsIgnoreCase("requestError"))){
					message="server error";

				}else
				{

					String tags[] = {"c_name"};
					String object = "Mastersrow";
					List<HashMap<String,String>> testData = XMLfunctions.ParseData(reulstlandmark,tags,object,1);
					// If several rows come back, the last one's name wins.
					for(HashMap<String,String> map : testData)
					{
						c_name=map.get("c_name").trim();
					}

				}


			}
			else if(pass[0].equalsIgnoreCase("select Class"))
			{

				String[] propertyNames1={"companyID","fscode","indexno","data"};
				String[] values1={pref.getString("companyid", "n.a"),pref.getString("fscode", "n.a"),"getclassmst",""};
				String reulstlandmark=wbs.SoapAction(propertyNames1,values1,pref.getString("company", "n.a"));


				if(reulstlandmark.equalsIgnoreCase("responseError") || (reulstlandmark.equalsIgnoreCase("requestError"))){
					message="server error";

				}else
				{

					String tags[] = {"c_name","c_Code"};
					String object = "Mastersrow";
					List<HashMap<String,String>> testData = XMLfunctions.ParseData(reulstlandmark,tags,object,2);
					for(HashMap<String,String> map : testData)
					{
						String pname=map.get("c_name").trim();
						String pcode=map.get("c_Code").trim();


						// Class names are upper-cased for display while codes stay unchanged; this
						// step sets no toast_flg, so the loading chain ends here.
						String temp [] = new String[] {pname.toUpperCase(),pcode};
						classmaster.add(temp);
					}

				}
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			pdlg.dismiss();
			// c_name stays null until the first classification request, so earlier tasks leave the
			// label alone; after that, each task rewrites it with the same value.
			if (c_name != null)
			{
				tv_subareaclassification.setText(c_name);
			}
			if (toast_flg.equalsIgnoreCase("nonetwork"))
			{
				isEmpty("Please Check Your Internet Connection");
			}
			else if (message.length() > 0)
			{
				isEmpty(message);
			}
			// the master lists load one after another: outlet, grade, landmark, class
			else if(toast_flg.equalsIgnoreCase("outletSucess"))
			{
				new AddChemistAsyncTask().execute("select grade");
			}else if(toast_flg.equalsIgnoreCase("gradeSucess"))
			{
				new AddChemistAsyncTask().execute("select landmark");

			}else if(toast_flg.equalsIgnoreCase("landsucess"))
			{
				new AddChemistAsyncTask().execute("select Class");

			}
			else if (toast_flg.equalsIgnoreCase("submit"))
			{
				// In SQLite, the bare n_status comes from the row holding the highest n_srno,
				// which is the row just inserted. Status 3 means success: the summary row is added
				// and the form cleared. Status 1 or 2 reports failure. Any other value leaves the
				// message empty.
				List<String[]> listData = mDb.getData("select max(n_srno), n_status from Add_chemist ");
				String[] splitData = listData.get(0);
				Integer get = Integer.parseInt(splitData[1]);
				String getStatus = "";

				if (get == 3)
				{
					getStatus = "Successfully Inserted";
					sendChemistTable();
					pageReset();
				}
				else if (get == 1)
				{
					getStatus = "Failed to Save";
					etRtName.requestFocus();
				}
				else if (get == 2)
				{
					getStatus = "Failed to Save";
					etRtName.requestFocus();
				}
				CustomAlert al = new CustomAlert(
						Add_Chemist.this);
				al.singleChoiceAlert("Message", "" + getStatus, false);
				al.setDialogResult(new CustomAlert.OnCustomClickListener() {
					@Override
					public void onOkClickListener() {
					}

					@Override
					public void onCancelClickListener() {
					}});
			}
		}
	}
}
