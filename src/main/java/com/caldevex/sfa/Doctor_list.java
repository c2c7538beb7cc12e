/*
 * Shows a searchable list of doctors from the local database, where each row has a details block
 * that can be opened or closed. onCreate picks a tablet or mobile layout from the devType
 * preference, loads the field-staff choices into doctor, and fills the list through
 * fillSampleList. A delayed search box and a field-staff picker both refill the list later.
 * fillSampleList and the picker handler turn each query row into a DoctorDetailsListClass in
 * mItemList, which DoctorListAdapter reads by position, while docList keeps the raw rows in the
 * same order. Whether a row shows its details comes from expandflag plus the exception positions
 * in mylist, so both must be reset whenever the rows change.
 */
package com.caldevex.sfa;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Extends NavigationAct, whose frameLayout receives this screen's layout and whose mDrawerLayout
 * and mDrawerList back the menu icon set up in headMenus.
 */
public class Doctor_list extends NavigationAct {

/**
 * Database handle shared through MyApplication; every query here goes through getData, and the
 * code reads each returned String array by position in select order.
 */
LocalDatabase mDb = MyApplication.mDb;
DoctorListAdapter adap;
/**
 * Field-staff choices for the picker: each row is {c_name, c_code}, and the picker handler
 * compares column 1 against etName's tag.
 */
List<String[]> doctor = new ArrayList<>();

ProgressDialog pDialog;
ListView doctorlist;




LinearLayout tv_fstype,lyt_list,lyt_search,lyt_nodata;
TextView tvfsName;
TextView etName;
EditText et_search;
InputFilter[] FilterArray;
Button btn_expanddetails;
/**
 * Raw rows of the current result, 46 columns in the select order of fillSampleList. mItemList is
 * built from it in the same order, and the mobile name tag and the details query look rows up here
 * by list position, so the two lists must always be rebuilt together.
 */
List<String[]> docList = new ArrayList<>();
List<String[]> docListnew = new ArrayList<>();
/**
 * Result of the last details query run from a row's arrow icon; only its first row is read.
 */
List<String[]> doctorlistdetails = new ArrayList<>();
List<String[]> doclistdetails = new ArrayList<>();
SharedPreferences pref;

CustomListAlert customListAlert = null;
/**
 * Index passed to CustomListAlert as the checked entry; it stays -1 because nothing in this class
 * assigns it.
 */
int itemChecked = -1;
/**
 * When true, rows show details by default and mylist holds the ones the user collapsed; when
 * false, rows hide details and mylist holds the ones the user expanded. Only the expand button
 * flips it.
 */
Boolean expandflag = false;
Boolean currentdoctor = false;
View view1;
/**
 * Parsed rows the adapter draws; entry i here always comes from row i of docList.
 */
private List<DoctorDetailsListClass> mItemList = new ArrayList<DoctorDetailsListClass>();
// Positions whose details state differs from the expand-all default
ArrayList<Integer> mylist = new ArrayList<Integer>();
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The FSCODE preferences supply devType, which picks tablet or mobile layouts here and in
	// getView, and fstype, which limits the picker choices and decides whether the picker is
	// shown.
	pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
	pref.getString("fscode", "n.a");

	// With no devType stored the default "tab" applies, so the tablet layout is used and
	// orientation stays free; any other value locks portrait and uses the mobile layout.
	if(pref.getString("devType", "tab").equalsIgnoreCase("tab")){

	getLayoutInflater().inflate(R.layout.doctorlist_activity_tab, frameLayout);
	}else{
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getLayoutInflater().inflate(R.layout.doctor_list_tab1, frameLayout);

	}
	// Runs the login status check from MultipleLoginLogoutCheck with this activity; its return
	// value is not used here.
	MultipleLoginLogoutCheck ch=new MultipleLoginLogoutCheck(this);
	ch.getLoginStatus();
	
	doctorlist=(ListView)findViewById(R.id.doctorlist);
	tv_fstype=(LinearLayout)findViewById(R.id.tv_fstype);
	lyt_list=(LinearLayout)findViewById(R.id.lyt_list);
	lyt_search=(LinearLayout)findViewById(R.id.lyt_search);
	et_search=(EditText)findViewById(R.id.et_search);
	btn_expanddetails=(Button)findViewById(R.id.btn_expand);
	lyt_nodata=(LinearLayout)findViewById(R.id.lyt_nodata);



	adap = new DoctorListAdapter(this);
	// mItemList is still empty at this point, so this first adapter shows no rows until
	// fillSampleList installs a new one below.
	doctorlist.setAdapter(new DoctorListAdapter(this));
	try {
		et_search.setHint("   SEARCH");
	} catch (Exception e) {
		et_search.setHint("   SEARCH");
	}


	// etName shows the picked field staff's name, and its tag holds the code; fillSampleList
	// narrows searches to that code once the tag is non-null.
	etName = (TextView) findViewById(R.id.etName);
	tv_fstype.setVisibility(View.GONE);

	Log.e("doctorsizeee", docList.size() + "****");
	// Picker choices are work-with entries whose n_type does not exceed the stored fstype (default
	// "1"), sorted by name.
	doctor = mDb.getData("select  c_name,c_code from Elearn_WorkWith where n_type<='"
            + pref.getString("fstype", "1") + "' order by c_name");
	
	headMenus();
	
	
	
	
	// Users whose fstype is not "1" see the picker and an empty list area until they pick someone.
	// For fstype "1" the picker row keeps the GONE set above and the list shows at once.
	if(!pref.getString("fstype", "1").equalsIgnoreCase("1"))
	{
		tv_fstype.setVisibility(View.VISIBLE);
		lyt_list.setVisibility(View.GONE);
		lyt_search.setVisibility(View.GONE);

		doctorlist.setVisibility(View.GONE);
	}
	else{
		
		doctorlist.setVisibility(View.VISIBLE);
		
	}
	
	
	doctorlist.setTextFilterEnabled(true);  
	// An empty search makes each LIKE pattern '%%', so every doctor with a non-null name, category
	// or grade is loaded; etName has no tag yet, so no field-staff filter applies.
	fillSampleList("");
	
	
	
	FilterArray = new InputFilter[1];
	FilterArray[0] = new InputFilter.LengthFilter(7);
	// Refresh the list only after typing has paused
	et_search.addTextChangedListener(new TextWatcher() {

		// A java.util.Timer takes no new tasks once cancelled, so each keystroke cancels the old
		// timer and creates a fresh one.
		private Timer timer = new Timer();
		// Delay in milliseconds. Typing "abc" quickly schedules three tasks, but the first two die
		// with their cancelled timers, so a single query runs 800 ms after the "c".
		private final long DELAY = 800;
		private boolean isTextChange = true;

		

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			if (!isTextChange){
				return;
			}
			
			timer.cancel();
			timer = new Timer();
			// The task keeps a reference to its own Timer so it can end that timer's thread after
			// firing without touching a newer timer made by a later keystroke.
			final Timer current = timer;
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					current.cancel();
					// TimerTask runs on the timer's background thread, and views and the adapter
					// may only be changed on the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							
							// Stored positions refer to rows of the old result, so they are
							// dropped first; otherwise a new row at the same index would take over
							// another doctor's expanded state.
							mylist.clear();
							
							// The text is read when the task fires, not when the key was pressed,
							// so the latest content is what gets searched.
							fillSampleList(et_search.getText()
									.toString());
							
							Log.e("docccc","docccc");
							
						}
					});
				}
			}, DELAY);
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
	});
	
	
	
	
	
	etName.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			
			// Built fresh on each tap from the doctor rows loaded in onCreate.
			customListAlert = new CustomListAlert(Doctor_list.this,
					doctor, "Select Fs Name", itemChecked
					);
			
			customListAlert.setDialogResult(new CustomListAlert.OnMyDialogResult(){
				// result becomes the visible name, value becomes the tag used as the field-staff
				// code in queries, and position indexes doctor.
				public void finish(String result, String value,int position){ 
					// Picking the field staff already shown returns early, leaving the list,
					// search results and expanded rows as they are. The tag is null before the
					// first pick, so that pick always goes through.
					if(etName.getTag()!=null){
						if (etName.getTag().toString()
								.equalsIgnoreCase(doctor.get(position)[1])
								) {
							return;
						}	
					}
					
					
					
					// Setting the tag here also makes later searches in fillSampleList stay within
					// this field staff's doctors.
					etName.setText(result.toUpperCase());
					etName.setTag(value);
					// mylist is cleared because positions expanded in the old list would otherwise
					// apply to the new rows.
					docList.clear();
					mItemList.clear();
					mylist.clear();

					   // Same 46 columns in the same order as fillSampleList, so the index mapping
					   // below matches it. Rows are limited to doctors linked to the picked code
					   // in ELEARN_DOCTOR, and any text in the search box is not applied until it
					   // next changes.
					   docList = mDb.getData("SELECT distinct "
							   + "C_DoctorCode,C_DoctorName,C_Grade,"+
					   		"C_Category," +
					   		" " +
					   		"C_Qualification," +
					   		"C_Doctor_Class," +
					   		"C_Mobile_No," +
					   		"C_LandLine_No," +
					   		"C_SubArea," +
					   		"C_Mcl_No," +
					   		"C_DrReg_No," +
					   		"C_DOB," +
					   		"C_Age," +
					   		"C_DOW," +
					   		"C_Product_Mapped," +
					   		"C_Spouse_name," +
					   		"C_Spouse_DOB," +
					   		"C_Email_ID," +
					   		"C_SpecialityAsPerPractice," +
					   		"C_Clinic_Hospital," +
					   		"C_Street_Name," +
					   		"C_Area," +
					   		"C_Landmark," +
					   		"C_City," +
					   		"C_State," +
					   		"C_PIN," +
					   		"C_HouseBuildingName," +
					   		"C_Street_Name1," +
					   		"C_Area1," +
					   		"C_Landmark1," +
					   		"C_City1," +
					   		"C_State1," +
					   		"C_PIN1," +
					   		"C_No_Of_Patients," +
					   		"C_CurrentBusiness," +
					   		"C_Business_Potential," +
					   		"C_Doctor_Potential," +
					   		"C_Is_doctor_Prescribing," +
					   		"C_Is_doctor_Purchasing," +
					   		"C_Child1_Name," +
					   		"C_Child1_DOB," +
					   		"C_Child2_Name," +
					   		"C_Child2_DOB," +
					   		"C_Child3_Name," +
					   		"C_Child3_DOB," +
					   		"C_PAN_Number " +
					   		" FROM DATABASE_DOCTOR_LIST A JOIN ELEARN_DOCTOR  B" +
					   		"\nON A.C_DOCTORCODE = B.C_CODE WHERE B.C_FSCODE='"+value+"'");

					// With fstype "1" the list area is hidden after a pick even when rows came
					// back; for other users only an empty result shows the no-data panel.
					if (pref.getString("fstype", "1").equalsIgnoreCase("1")
							|| docList.size()==0) {
						lyt_list.setVisibility(View.GONE);
						lyt_search.setVisibility(View.GONE);

						doctorlist.setVisibility(View.GONE);
						lyt_nodata.setVisibility(View.VISIBLE);
					} else {

						Log.e("doctorlistsize",""+docList.size());
						Log.e("innnnnnnnnnn","innnnnnnnnnnnnnnnnnnn");
						lyt_list.setVisibility(View.VISIBLE);
						lyt_search.setVisibility(View.VISIBLE);
						lyt_nodata.setVisibility(View.GONE);

						doctorlist.setVisibility(View.VISIBLE);
					}
					
					
					// Each index follows the select list: 0 code, 1 name, 2 grade, 3 category, and
					// so on to 45 PAN number. Adding or moving a column means shifting every later
					// index here and in fillSampleList.
					for (int i = 0; i < docList.size(); i++) {
						
						DoctorDetailsListClass ddlc = new DoctorDetailsListClass();
						
						ddlc.setmDocCode(docList.get(i)[0]);
						ddlc.setmDocName(docList.get(i)[1]);
						ddlc.setmGrade(docList.get(i)[2]);
						ddlc.setmCategory(docList.get(i)[3]);
						ddlc.setmQualification(docList.get(i)[4]);
						ddlc.setmDocClass(docList.get(i)[5]);
						ddlc.setmMobno(docList.get(i)[6]);
						ddlc.setmLandNo(docList.get(i)[7]);
						ddlc.setmSubare(docList.get(i)[8]);
						ddlc.setMclnumber(docList.get(i)[9]);
						ddlc.setRegionnumber(docList.get(i)[10]);
						ddlc.setmDateofBirth(docList.get(i)[11]);
						ddlc.setmAge(docList.get(i)[12]);
						ddlc.setmDow(docList.get(i)[13]);
						ddlc.setmProductMapped(docList.get(i)[14]);
						ddlc.setmSpouseName(docList.get(i)[15]);
						ddlc.setmSpouseDob(docList.get(i)[16]);
						ddlc.setmEmail(docList.get(i)[17]);
						ddlc.setmSpecialityPractise(docList.get(i)[18]);
						ddlc.setMclinicname(docList.get(i)[19]);
						ddlc.setmStreetname(docList.get(i)[20]);
						ddlc.setmArea(docList.get(i)[21]);
						ddlc.setmLandmark(docList.get(i)[22]);
						ddlc.setMcity(docList.get(i)[23]);
						ddlc.setmState(docList.get(i)[24]);
						ddlc.setmPin(docList.get(i)[25]);
						ddlc.setmBuildingname(docList.get(i)[26]);
						ddlc.setmStreetname1(docList.get(i)[27]);
						ddlc.setMarea1(docList.get(i)[28]);
						ddlc.setmLamdmark1(docList.get(i)[29]);
						ddlc.setmCity1(docList.get(i)[30]);
						ddlc.setmState1(docList.get(i)[31]);
						ddlc.setmPin1(docList.get(i)[32]);
						ddlc.setmPatients(docList.get(i)[33]);
						ddlc.setmCurrentBusiness(docList.get(i)[34]);
						ddlc.setmBusinesspotential(docList.get(i)[35]);
						ddlc.setmDocteopotential(docList.get(i)[36]);
						ddlc.setmPrescribing(docList.get(i)[37]);
						ddlc.setmPurchasing(docList.get(i)[38]);
						ddlc.setmChildname(docList.get(i)[39]);
						ddlc.setmChild1dob(docList.get(i)[40]);
						ddlc.setmChild2name(docList.get(i)[41]);
						ddlc.setMchild2dob(docList.get(i)[42]);
						ddlc.setMchild3name(docList.get(i)[43]);
						ddlc.setMchild3dob(docList.get(i)[44]);
						ddlc.setMpannumber(docList.get(i)[45]);

						mItemList.add(ddlc);

					}

					
					// A new adapter makes the ListView redraw every row from the rebuilt
					// mItemList.
					doctorlist.setAdapter(new DoctorListAdapter(
							Doctor_list.this));

				}

			    						
			});
		}

	});
	
	
	
}


/**
 * Sets up the shared top bar for this screen: it hides the right-hand area, makes the menu icon
 * open the navigation drawer, and shows the title in a fixed color and size.
 */
private void headMenus() {

	LinearLayout lLytRightContent = (LinearLayout)findViewById(R.id.lLytTopRight);
	lLytRightContent.setVisibility(View.GONE);

	ImageView menuIcon = (ImageView)findViewById(R.id.ivMenuIcon);
	menuIcon.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			 
			 mDrawerLayout.openDrawer(mDrawerList);
		}
	});

	TextView includeheadtv = (TextView)findViewById(R.id.tvGogreenHeadDash);
	includeheadtv.setTextColor(getResources().getColor(R.color.search_bordder));
	includeheadtv.setTextSize(16f);
	includeheadtv.setText("DOCTOR LIST");
}

/**
 * Reloads docList and mItemList for a search text and then swaps in a new adapter. The text may
 * appear anywhere in the name, category or grade, and once a field staff is picked, results are
 * also limited to that staff's doctor codes. Callers clear mylist first when expanded positions
 * should reset.
 */
public void fillSampleList(String searchValue) {
	// Trimming drops stray spaces, and doubling each quote keeps the text inside the SQL string
	// literal: O'Neil becomes O''Neil, which the database reads back as O'Neil.
	searchValue = searchValue.trim().replace("'", "''");
	
	// Lets focusable views inside rows, such as the arrow icon, take focus.
	doctorlist.setItemsCanFocus(true);
	
	
	// mItemList must be emptied because new entries are appended to it below.
	mItemList.clear();
	docList.clear();

	// The field-staff condition is appended only when etName carries a tag; without one, every
	// doctor in DATABASE_DOCTOR_LIST is searched.
	docList = mDb.getData("select distinct "
			+ "C_DoctorCode,C_DoctorName,C_Grade,"+
			"C_Category," +
			" " +
			"C_Qualification," +
			"C_Doctor_Class," +
			"C_Mobile_No," +
			"C_LandLine_No," +
			"C_SubArea," +
			"C_Mcl_No," +
			"C_DrReg_No," +
			"C_DOB," +
			"C_Age," +
			"C_DOW," +
			"C_Product_Mapped," +
			"C_Spouse_name," +
			"C_Spouse_DOB," +
			"C_Email_ID," +
			"C_SpecialityAsPerPractice," +
			"C_Clinic_Hospital," +
			"C_Street_Name," +
			"C_Area," +
			"C_Landmark," +
			"C_City," +
			"C_State," +
			"C_PIN," +
			"C_HouseBuildingName," +
			"C_Street_Name1," +
			"C_Area1," +
			"C_Landmark1," +
			"C_City1," +
			"C_State1," +
			"C_PIN1," +
			"C_No_Of_Patients," +
			"C_CurrentBusiness," +
			"C_Business_Potential," +
			"C_Doctor_Potential," +
			"C_Is_doctor_Prescribing," +
			"C_Is_doctor_Purchasing," +
			"C_Child1_Name," +
			"C_Child1_DOB," +
			"C_Child2_Name," +
			"C_Child2_DOB," +
			"C_Child3_Name," +
			"C_Child3_DOB," +
			"C_PAN_Number " +
			"from DATABASE_DOCTOR_LIST " +
			"WHERE (C_DoctorName LIKE '%"
			+ searchValue
			+ "%' OR C_Category  LIKE '%"
			+ searchValue + "%' OR C_Grade "
			+ " LIKE '%" + searchValue + "%')"
			+ (etName.getTag() != null ? " AND C_DoctorCode IN (SELECT C_CODE FROM ELEARN_DOCTOR WHERE C_FSCODE='"
			+ etName.getTag().toString() + "')" : ""));


	// The expand button is hidden when nothing matched, since there would be no rows for it to
	// open or close.
	if (docList.size()==0) {
		lyt_nodata.setVisibility(View.VISIBLE);
		btn_expanddetails.setVisibility(View.GONE);
	}else{
		lyt_nodata.setVisibility(View.GONE);
		btn_expanddetails.setVisibility(View.VISIBLE);
	}


	// Same column mapping as in the picker handler; docList row i becomes mItemList entry i.
	for (int i = 0; i < docList.size(); i++) {
		
		DoctorDetailsListClass ddlc = new DoctorDetailsListClass();
		
		ddlc.setmDocCode(docList.get(i)[0]);
		ddlc.setmDocName(docList.get(i)[1]);
		ddlc.setmGrade(docList.get(i)[2]);
		ddlc.setmCategory(docList.get(i)[3]);	
			ddlc.setmQualification(docList.get(i)[4]);
			ddlc.setmDocClass(docList.get(i)[5]);
			ddlc.setmMobno(docList.get(i)[6]);
			ddlc.setmLandNo(docList.get(i)[7]);
			ddlc.setmSubare(docList.get(i)[8]);
			ddlc.setMclnumber(docList.get(i)[9]);
			ddlc.setRegionnumber(docList.get(i)[10]);
			ddlc.setmDateofBirth(docList.get(i)[11]);
			ddlc.setmAge(docList.get(i)[12]);
			ddlc.setmDow(docList.get(i)[13]);
			ddlc.setmProductMapped(docList.get(i)[14]);
			ddlc.setmSpouseName(docList.get(i)[15]);
		   	ddlc.setmSpouseDob(docList.get(i)[16]);
		   	ddlc.setmEmail(docList.get(i)[17]);
		   	ddlc.setmSpecialityPractise(docList.get(i)[18]);
		   	ddlc.setMclinicname(docList.get(i)[19]);
		   	ddlc.setmStreetname(docList.get(i)[20]);
		   	ddlc.setmArea(docList.get(i)[21]);
		   	ddlc.setmLandmark(docList.get(i)[22]);
		   	ddlc.setMcity(docList.get(i)[23]);
		   	ddlc.setmState(docList.get(i)[24]);
		   	ddlc.setmPin(docList.get(i)[25]);
		   	ddlc.setmBuildingname(docList.get(i)[26]);
		   	ddlc.setmStreetname1(docList.get(i)[27]);
		   	ddlc.setMarea1(docList.get(i)[28]);
		   	ddlc.setmLamdmark1(docList.get(i)[29]);
		   	ddlc.setmCity1(docList.get(i)[30]);
		   	ddlc.setmState1(docList.get(i)[31]);
		   	ddlc.setmPin1(docList.get(i)[32]);
		   	ddlc.setmPatients(docList.get(i)[33]);
		   	ddlc.setmCurrentBusiness(docList.get(i)[34]);
		   	ddlc.setmBusinesspotential(docList.get(i)[35]);
		   	ddlc.setmDocteopotential(docList.get(i)[36]);
		   	ddlc.setmPrescribing(docList.get(i)[37]);
		   	ddlc.setmPurchasing(docList.get(i)[38]);
		   	ddlc.setmChildname(docList.get(i)[39]);
		   	ddlc.setmChild1dob(docList.get(i)[40]);
		   	ddlc.setmChild2name(docList.get(i)[41]);
		   	ddlc.setMchild2dob(docList.get(i)[42]);
		   	ddlc.setMchild3name(docList.get(i)[43]);
		   	ddlc.setMchild3dob(docList.get(i)[44]);
		   	ddlc.setMpannumber(docList.get(i)[45]);

		mItemList.add(ddlc);
		
	}
	Log.e("mlisizeee",""+mItemList.size());

	// getView reads mylist and expandflag as they stand, so their state carries into the redrawn
	// rows unless the caller cleared them.
	adap = new DoctorListAdapter(this);
	doctorlist.setAdapter(new DoctorListAdapter(this));
}

/**
 * Draws each doctor from mItemList and shows or hides its details block based on expandflag and
 * mylist. As an inner class it reads the activity's lists, flags and preferences directly. getItem
 * and getItemId return null and 0, so everything here works by position.
 */
public class DoctorListAdapter extends BaseAdapter {
	
	Context mContext;
	LayoutInflater inflator;
	String data;

	public DoctorListAdapter(Context c) {
		mContext = c;
		
		
		inflator = getLayoutInflater();
		
	}

	@Override
	public int getCount() {
		// Row count follows mItemList, which is rebuilt before every adapter swap.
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

	/**
	 * Inflates a new row on every call instead of reusing convertView, so each row starts from its
	 * layout defaults and is then set from the current data and expand state. It also binds this
	 * row's arrow icon and rebinds the shared expand button.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = getLayoutInflater();
		View view = null;
		// Uses the same devType rule as onCreate, so the row layout matches the screen layout.
		if(pref.getString("devType", "tab").equalsIgnoreCase("tab")) {

			 view = getLayoutInflater().inflate(
					R.layout.doctor_adapter, parent, false);
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			view = mInflater.inflate(R.layout.doctorlist_adapter_mob, parent, false);
		}
        

		final ImageView tvIcon = (ImageView) view.findViewById(R.id.tv_icon);
		final TextView tvName = (TextView) view.findViewById(R.id.tv_name);
		final TextView tvGrade = (TextView) view.findViewById(R.id.grade1);
		final TextView tvCategory = (TextView) view.findViewById(R.id.catogeryy);
		final LinearLayout lyt_docdetails = (LinearLayout) view.findViewById(R.id.lyt_docdetails);
		final LinearLayout lyt_main=(LinearLayout) view.findViewById(R.id.lyt_main);

		lyt_docdetails.setVerticalScrollBarEnabled(true);
		final TextView qualification=(TextView)view.findViewById(R.id.qualification);
		final TextView tvdocclass=(TextView)view.findViewById(R.id.tvdocclass);
		final TextView tvmobNo=(TextView)view.findViewById(R.id.tvmobNo);
		final TextView tvlandNo=(TextView)view.findViewById(R.id.tvlandNo);
		final TextView tvsubarea=(TextView)view.findViewById(R.id.tvsubarea);
		final TextView tv_mclno=(TextView)view.findViewById(R.id.tv_mclno);
		final TextView tvregionNo=(TextView)view.findViewById(R.id.tvregionNo);
		final TextView tvDob=(TextView)view.findViewById(R.id.tvdob);
		final TextView tvAge=(TextView)view.findViewById(R.id.dob1);
		final TextView tvDow=(TextView)view.findViewById(R.id.dow);
		final TextView tvProductMapped=(TextView)view.findViewById(R.id.tvproductmapped);
		final TextView tvSpouseName=(TextView)view.findViewById(R.id.tv_spousename);
		final TextView tvSpouseDob=(TextView)view.findViewById(R.id.tvspousedob);
		final TextView tvemailId=(TextView)view.findViewById(R.id.tvemailId);
		final TextView tv_specialityasper_practice=(TextView)view.findViewById(R.id.tv_specialityasper_practice);
		final TextView tv_clinic=(TextView)view.findViewById(R.id.tv_clinic);
		final TextView streetnamee=(TextView)view.findViewById(R.id.streetnamee);
		final TextView v_area=(TextView)view.findViewById(R.id.v_area);
		final TextView tvlandmark=(TextView)view.findViewById(R.id.tvlandmark);
		final TextView tv_city=(TextView)view.findViewById(R.id.tv_city);
		final TextView tv_state=(TextView)view.findViewById(R.id.tv_state);
		final TextView tv_pin=(TextView)view.findViewById(R.id.tv_pin);
		final TextView housename=(TextView)view.findViewById(R.id.housename);
		final TextView streetname=(TextView)view.findViewById(R.id.streetname);
		final TextView area=(TextView)view.findViewById(R.id.area);
		final TextView landmark=(TextView)view.findViewById(R.id.landmark);
		final TextView city1=(TextView)view.findViewById(R.id.city1);
		final TextView state1=(TextView)view.findViewById(R.id.state1);
		final TextView pin1=(TextView)view.findViewById(R.id.pin1);
		final TextView patientsperday=(TextView)view.findViewById(R.id.patientsperday);
		final TextView currentbusiness=(TextView)view.findViewById(R.id.currentbusiness);
		final TextView businesspotential=(TextView)view.findViewById(R.id.businesspotential);
		final TextView doctorpotential=(TextView)view.findViewById(R.id.doctorpotential);
		final TextView prescribing=(TextView)view.findViewById(R.id.prescribing);
		final TextView doctorpurcharsing=(TextView)view.findViewById(R.id.doctorpurcharsing);
		final TextView childame=(TextView)view.findViewById(R.id.childame);
		final TextView child1dob=(TextView)view.findViewById(R.id.child1dob);
		final TextView chil2dame=(TextView)view.findViewById(R.id.chil2dame);
		final TextView child2dob=(TextView)view.findViewById(R.id.child2dob);
		final TextView chil3dame=(TextView)view.findViewById(R.id.chil3dame);
		final TextView child3dob=(TextView)view.findViewById(R.id.child3dob);
		final TextView tvPanNumber=(TextView)view.findViewById(R.id.pannumber);




		// With expand-all on, a row listed in mylist is one the user collapsed; with it off, a
		// listed row is one the user expanded. Example: expandflag true and mylist [2] hides row 2
		// with a down arrow and opens every other row with an up arrow.
		if(expandflag){
			
			tvIcon.setBackgroundResource(R.drawable.arrowup);

			if(mylist.contains(position)){
				tvIcon.setBackgroundResource(R.drawable.arrowdown);
				lyt_docdetails.setVisibility(View.GONE);
			}else{
				lyt_docdetails.setVisibility(View.VISIBLE);
			}
			
		}else{
			
			// In this branch the arrow is not set, so it shows whatever the row layout defines.
			if(mylist.contains(position)){
				lyt_docdetails.setVisibility(View.VISIBLE);
			}
			else{
				lyt_docdetails.setVisibility(View.GONE);
			}
		}
		
		
		
		
		
		// Tablet rows show every value in upper case; mobile rows show values as stored and also
		// tag the name with the doctor code.
		if(pref.getString("devType", "tab").equalsIgnoreCase("tab")){
			tvName.setText(mItemList.get(position).getmDocName() + " ["+mItemList.get(position).getmDocCode()
					+"]");
		tvGrade.setText(mItemList.get(position).getmGrade().toUpperCase());
		tvCategory.setText(mItemList.get(position).getmCategory().toUpperCase());
			qualification.setText(mItemList.get(position).getmQualification().toUpperCase());
			tvdocclass.setText(mItemList.get(position).getmDocClass().toUpperCase());
			tvmobNo.setText(mItemList.get(position).getmMobno().toUpperCase());
			tvlandNo.setText(mItemList.get(position).getmLandNo().toUpperCase());
			tvsubarea.setText(mItemList.get(position).getmSubare().toUpperCase());
			tv_mclno.setText(mItemList.get(position).getMclnumber().toUpperCase());
			tvregionNo.setText(mItemList.get(position).getRegionnumber().toUpperCase());
			tvDob.setText(mItemList.get(position).getmDateofBirth().toUpperCase());
			tvAge.setText(mItemList.get(position).getmAge().toUpperCase());
			tvDow.setText(mItemList.get(position).getmDow().toUpperCase());
			tvProductMapped.setText(mItemList.get(position).getmProductMapped().toUpperCase());
			tvSpouseName.setText(mItemList.get(position).getmSpouseName().toUpperCase());
			tvSpouseDob.setText(mItemList.get(position).getmSpouseDob().toUpperCase());
			tvemailId.setText(mItemList.get(position).getmEmail().toUpperCase());
			tv_specialityasper_practice.setText(mItemList.get(position).getmSpecialityPractise().toUpperCase());
			tv_clinic.setText(mItemList.get(position).getMclinicname().toUpperCase());
			streetnamee.setText(mItemList.get(position).getmStreetname().toUpperCase());
			v_area.setText(mItemList.get(position).getmArea().toUpperCase());
			tvlandmark.setText(mItemList.get(position).getmLandmark().toUpperCase());
			tv_city.setText(mItemList.get(position).getMcity().toUpperCase());
			tv_state.setText(mItemList.get(position).getmState().toUpperCase());
			tv_pin.setText(mItemList.get(position).getmPin().toUpperCase());
			housename.setText(mItemList.get(position).getmBuildingname().toUpperCase());
			streetname.setText(mItemList.get(position).getmStreetname1().toUpperCase());
			area.setText(mItemList.get(position).getMarea1().toUpperCase());
			landmark.setText(mItemList.get(position).getmLamdmark1().toUpperCase());
			city1.setText(mItemList.get(position).getmCity1().toUpperCase());
			state1.setText(mItemList.get(position).getmState1().toUpperCase());
			pin1.setText(mItemList.get(position).getmPin1().toUpperCase());
			patientsperday.setText(mItemList.get(position).getmPatients().toUpperCase());
			currentbusiness.setText(mItemList.get(position).getmCurrentBusiness().toUpperCase());
			businesspotential.setText(mItemList.get(position).getmBusinesspotential().toUpperCase());
			doctorpotential.setText(mItemList.get(position).getmDocteopotential().toUpperCase());
			prescribing.setText(mItemList.get(position).getmPrescribing().toUpperCase());
			doctorpurcharsing.setText(mItemList.get(position).getmPurchasing().toUpperCase());
			childame.setText(mItemList.get(position).getmChildname().toUpperCase());
			child1dob.setText(mItemList.get(position).getmChild1dob().toUpperCase());
			chil2dame.setText(mItemList.get(position).getmChild2name().toUpperCase());
			child2dob.setText(mItemList.get(position).getMchild2dob().toUpperCase());
			chil3dame.setText(mItemList.get(position).getMchild3name().toUpperCase());
			child3dob.setText(mItemList.get(position).getMchild3dob().toUpperCase());
			tvPanNumber.setText(mItemList.get(position).getMpannumber().toUpperCase());

		}else {

			tvName.setText(mItemList.get(position).getmDocName() + " [" + mItemList.get(position).getmDocCode()
					+ "]");
			// Reading docList by the same position works because docList and mItemList are built
			// in the same order.
			tvName.setTag(docList.get(position)[0]);

			tvGrade.setText(mItemList.get(position).getmGrade());
			tvCategory.setText(mItemList.get(position).getmCategory());
			qualification.setText(mItemList.get(position).getmQualification());
			tvdocclass.setText(mItemList.get(position).getmDocClass());
			tvmobNo.setText(mItemList.get(position).getmMobno());
			tvlandNo.setText(mItemList.get(position).getmLandNo());
			tvsubarea.setText(mItemList.get(position).getmSubare());
			tv_mclno.setText(mItemList.get(position).getMclnumber());
			tvregionNo.setText(mItemList.get(position).getRegionnumber());
			tvDob.setText(mItemList.get(position).getmDateofBirth());
			tvAge.setText(mItemList.get(position).getmAge());
			tvDow.setText(mItemList.get(position).getmDow());
			tvProductMapped.setText(mItemList.get(position).getmProductMapped());
			tvSpouseName.setText(mItemList.get(position).getmSpouseName());
			tvSpouseDob.setText(mItemList.get(position).getmSpouseDob());
			tvemailId.setText(mItemList.get(position).getmEmail());
			tv_specialityasper_practice.setText(mItemList.get(position).getmSpecialityPractise());
			tv_clinic.setText(mItemList.get(position).getMclinicname());
			streetnamee.setText(mItemList.get(position).getmStreetname());
			v_area.setText(mItemList.get(position).getmArea());
			tvlandmark.setText(mItemList.get(position).getmLandmark());
			tv_city.setText(mItemList.get(position).getMcity());
			tv_state.setText(mItemList.get(position).getmState());
			tv_pin.setText(mItemList.get(position).getmPin());
			housename.setText(mItemList.get(position).getmBuildingname());
			streetname.setText(mItemList.get(position).getmStreetname1());
			area.setText(mItemList.get(position).getMarea1());
			landmark.setText(mItemList.get(position).getmLamdmark1());
			city1.setText(mItemList.get(position).getmCity1());
			state1.setText(mItemList.get(position).getmState1());
			pin1.setText(mItemList.get(position).getmPin1());
			patientsperday.setText(mItemList.get(position).getmPatients());
			currentbusiness.setText(mItemList.get(position).getmCurrentBusiness());
			businesspotential.setText(mItemList.get(position).getmBusinesspotential());
			doctorpotential.setText(mItemList.get(position).getmDocteopotential());
			prescribing.setText(mItemList.get(position).getmPrescribing());
			doctorpurcharsing.setText(mItemList.get(position).getmPurchasing());
			childame.setText(mItemList.get(position).getmChildname());
			child1dob.setText(mItemList.get(position).getmChild1dob());
			chil2dame.setText(mItemList.get(position).getmChild2name());
			child2dob.setText(mItemList.get(position).getMchild2dob());
			chil3dame.setText(mItemList.get(position).getMchild3name());
			child3dob.setText(mItemList.get(position).getMchild3dob());
			tvPanNumber.setText(mItemList.get(position).getMpannumber());

		}
		
		// Tapping the arrow opens or closes this row only, re-reads its details by doctor code,
		// and records the change in mylist. Rows are re-inflated on every getView, so mylist is
		// the only place the state survives a redraw.
		tvIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// This select list starts at qualification and differs from docList: 0
				// qualification, 1 grade, 2 category, 3 class, 4 mobile, through 43 PAN number.
				// Grade and category are not read below. A row must exist for the code, because
				// get(0) is read.
				doctorlistdetails = mDb.getData("select  C_Qualification,C_Grade,C_Category,C_Doctor_Class," +
						"C_Mobile_No,C_LandLine_No,C_SubArea,C_Mcl_No,C_DrReg_No,C_DOB,C_Age,C_DOW," +
						"C_Product_Mapped,C_Spouse_name,C_Spouse_DOB,C_Email_ID,C_SpecialityAsPerPractice," +
						"C_Clinic_Hospital,C_Street_Name,C_Area,C_Landmark,C_City,C_State,C_PIN,C_HouseBuildingName," +
						"C_Street_Name1,C_Area1,C_Landmark1,C_City1,C_State1,C_PIN1,C_No_Of_Patients,C_CurrentBusiness," +
						"C_Business_Potential,C_Doctor_Potential,C_Is_doctor_Prescribing,C_Is_doctor_Purchasing,C_Child1_Name," +
						"C_Child1_DOB,C_Child2_Name,C_Child2_DOB,C_Child3_Name,C_Child3_DOB,C_PAN_Number from DATABASE_DOCTOR_LIST " +
						" where  C_DoctorCode='"+docList.get(position)[0]+"'");
				
				
				// Collapsing: under expand-all the position becomes an exception and is added;
				// otherwise it was an exception and every copy of it is removed.
				if (lyt_docdetails.getVisibility() == View.VISIBLE) {
					lyt_docdetails.setVisibility(View.GONE);
					tvIcon.setBackgroundResource(R.drawable.arrowdown);
					if(expandflag){
						mylist.add(position);
					}else{
						if(mylist.contains(position)){
							for (int i = mylist.size() - 1; i >= 0; i--) {
								// mylist.get(i) unboxes, so == compares values, and remove(i)
								// removes by index rather than by value. Going from the end, a
								// removal skips no duplicate of the position.
								if(mylist.get(i)==position){
									mylist.remove(i);}
							}
							
						}
					}
					for (int i = 0; i < mylist.size(); i++) {
						Log.e("dataaaaaa",""+String.valueOf(mylist.get(i)));
					}    	
					currentdoctor = false;
					lyt_docdetails.setVisibility(View.GONE);
				} else {
					// Expanding mirrors the collapse case: under expand-all the position stops
					// being an exception, otherwise it becomes one.
					if(expandflag){
						if(mylist.contains(position)){
							for (int i = mylist.size() - 1; i >= 0; i--) {
								if(mylist.get(i)==position){
									mylist.remove(i);}
							}
						}
					}else{
						mylist.add(position);
					}
					currentdoctor = true;
					tvIcon.setBackgroundResource(R.drawable.arrowup);
					lyt_docdetails.setVisibility(View.VISIBLE);
				}
				
				// Detail views are refreshed in upper case on every tap, collapse included, from
				// the query above, using its indexes rather than docList's.
				qualification.setText(doctorlistdetails.get(0)[0].toUpperCase());
				tvdocclass.setText(doctorlistdetails.get(0)[3].toUpperCase());
				tvmobNo.setText(doctorlistdetails.get(0)[4].toUpperCase());
				tvlandNo.setText(doctorlistdetails.get(0)[5].toUpperCase());
				tvsubarea.setText(doctorlistdetails.get(0)[6].toUpperCase());
				tv_mclno.setText(doctorlistdetails.get(0)[7].toUpperCase());
				tvregionNo.setText(doctorlistdetails.get(0)[8].toUpperCase());
				tvDob.setText(doctorlistdetails.get(0)[9].toUpperCase());
				tvAge.setText(doctorlistdetails.get(0)[10].toUpperCase());
				tvDow.setText(doctorlistdetails.get(0)[11].toUpperCase());
				tvProductMapped.setText(doctorlistdetails.get(0)[12].toUpperCase());
				tvSpouseName.setText(doctorlistdetails.get(0)[13].toUpperCase());
				tvSpouseDob.setText(doctorlistdetails.get(0)[14].toUpperCase());
				tvemailId.setText(doctorlistdetails.get(0)[15].toUpperCase());
				tv_specialityasper_practice.setText(doctorlistdetails.get(0)[16].toUpperCase());
				tv_clinic.setText(doctorlistdetails.get(0)[17].toUpperCase());
				streetnamee.setText(doctorlistdetails.get(0)[18].toUpperCase());
				v_area.setText(doctorlistdetails.get(0)[19].toUpperCase());
				tvlandmark.setText(doctorlistdetails.get(0)[20].toUpperCase());
				tv_city.setText(doctorlistdetails.get(0)[21].toUpperCase());
				tv_state.setText(doctorlistdetails.get(0)[22].toUpperCase());
				tv_pin.setText(doctorlistdetails.get(0)[23].toUpperCase());
				housename.setText(doctorlistdetails.get(0)[24].toUpperCase());
				streetname.setText(doctorlistdetails.get(0)[25].toUpperCase());
				area.setText(doctorlistdetails.get(0)[26].toUpperCase());
				landmark.setText(doctorlistdetails.get(0)[27].toUpperCase());
				city1.setText(doctorlistdetails.get(0)[28].toUpperCase());
				state1.setText(doctorlistdetails.get(0)[29].toUpperCase());
				pin1.setText(doctorlistdetails.get(0)[30].toUpperCase());
				patientsperday.setText(doctorlistdetails.get(0)[31].toUpperCase());
				currentbusiness.setText(doctorlistdetails.get(0)[32].toUpperCase());
				businesspotential.setText(doctorlistdetails.get(0)[33].toUpperCase());
				doctorpotential.setText(doctorlistdetails.get(0)[34].toUpperCase());
				prescribing.setText(doctorlistdetails.get(0)[35].toUpperCase());
				doctorpurcharsing.setText(doctorlistdetails.get(0)[36].toUpperCase());
				childame.setText(doctorlistdetails.get(0)[37].toUpperCase());
				child1dob.setText(doctorlistdetails.get(0)[38].toUpperCase());
				chil2dame.setText(doctorlistdetails.get(0)[39].toUpperCase());
				child2dob.setText(doctorlistdetails.get(0)[40].toUpperCase());
				chil3dame.setText(doctorlistdetails.get(0)[41].toUpperCase());
				child3dob.setText(doctorlistdetails.get(0)[42].toUpperCase());
				tvPanNumber.setText(doctorlistdetails.get(0)[43].toUpperCase());


				
				
			}
		});
		
		

		
		
		// setOnClickListener replaces the previous listener, so after each getView the button is
		// bound to the views of the row drawn most recently.
		btn_expanddetails.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Clearing mylist makes the toggle reset every row to the new default: pressing
				// MINIMIZE ALL also closes rows opened one by one, and EXPAND ALL opens rows
				// closed one by one.
				mylist.clear();
				if(expandflag){
				expandflag = false;
				btn_expanddetails.setText("EXPAND ALL");
				}else{
					expandflag = true;
					btn_expanddetails.setText("MINIMIZE ALL");
				}
				
				// These two calls change only the row drawn last; the adapter swap below redraws
				// every row from the new expandflag and the empty mylist.
				lyt_docdetails.setVisibility(View.VISIBLE);
				lyt_main.setVisibility(View.VISIBLE);
				
				
				adap = new DoctorListAdapter(Doctor_list.this);
				doctorlist.setAdapter(new DoctorListAdapter(Doctor_list.this));
				
			}
			
			
			
		});
		
		return view;
	}
	
	
	
	
	

}
}
