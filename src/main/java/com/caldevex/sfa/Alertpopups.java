/*
 * Shows an alert screen inside the navigation drawer frame, with four buttons that each run one
 * query on the local database and list the matching people in a popup. Three buttons list doctors,
 * chemists or stockists whose birth or wedding date falls on today's day and month. The fourth
 * lists doctors on a camp running today. date_birth is set once in onCreate and read by the three
 * date buttons, which also share the same result lists. An empty result shows a "No Data Found"
 * toast instead of the popup.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.database.LocalDatabase;
import com.caldevex.iroid_utils.DialogUtils;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Alertpopups extends NavigationAct{


	/**
	 * Database handle shared by all four click handlers, taken from the application object when
	 * the activity is constructed.
	 */
	LocalDatabase mDb;
	Button btn_birthdy,btn_anniverssary,btnChemistDobDow,btnStockistDobDow,btnCampDoctors;
	String date_birth="";
	SharedPreferences pref;

	private List<String[]> birth_doclist = new ArrayList<String[]>();
	private List<String[]> Anniversary_doclist = new ArrayList<String[]>();
	ArrayList<String> Doc_name = new ArrayList<String>();
	ArrayList<String> birthdaynew = new ArrayList<String>();
	/**
	 * Parallel lists filled by the three date buttons: index i of Doc_name1 holds a display name
	 * and index i of Anvrsry its "Birthday" or "Anniversary" tag. They are cleared at the start of
	 * each click so rows from an earlier click are not kept.
	 */
	ArrayList<String> Doc_name1 = new ArrayList<String>();
	ArrayList<String> Anvrsry = new ArrayList<String>();
	/**
	 * Parallel lists for the camp popup: doctor name at index i and its subarea name at the same
	 * index.
	 */
	ArrayList<String> campDoctors = new ArrayList<String>();
	ArrayList<String> campDoctorsSubarea = new ArrayList<String>();
	private List<String[]> campDoctorListArray = new ArrayList<String[]>();
public Alertpopups(){
	mDb=MyApplication.mDb;
}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		// fscode is read here but not used in the rest of this method.
		final String fscode = pref.getString("fscode", "n.a");
		final String devtype=pref.getString("devType","tab");

		// The devType preference defaults to "tab", so a missing value keeps the free orientation
		// and only other device types are locked to portrait.
		if(devtype.equalsIgnoreCase("tab")){
			getLayoutInflater().inflate(R.layout.alertpopups,frameLayout);
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.alertpopups,frameLayout);
		}

		new MultipleLoginLogoutCheck(Alertpopups.this).getLoginStatus();
		btn_anniverssary =(Button)findViewById(R.id.btn_anniverssary);
		btn_birthdy =(Button)findViewById(R.id.btn_birthdy);
		btnChemistDobDow =(Button)findViewById(R.id.btnChemistDobDow);
		btnStockistDobDow =(Button)findViewById(R.id.btnStockistDobDow);
		btnCampDoctors =(Button)findViewById(R.id.btnCampDoctors);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		TextView tvHead = (TextView)findViewById(R.id.tvGogreenHeadDash);
		tvHead.setTextColor(getResources().getColor(R.color.search_bordder));
		tvHead.setText("ALERT");
		tvHead.setTextSize(16);

		LinearLayout layoutRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		layoutRight.setVisibility(View.GONE);

		((ImageView) findViewById(R.id.ivMenuIcon)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				mDrawerLayout.openDrawer(mDrawerList);

			}
		});

		// Today's day and month, matched as a prefix of the stored dates
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/", Locale.US);
		Date myDate = new Date();
		date_birth = sdf.format(myDate);

		btn_anniverssary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Doc_name1.clear();
				Anvrsry.clear();

				// Each UNION branch adds a constant fourth column naming the occasion. A person
				// with both dates today gives two rows, while identical rows are merged by UNION.
				Anniversary_doclist = mDb.getData("SELECT C_DoctorName,C_DOB,C_SubArea,'Birthday' from DATABASE_DOCTOR_LIST where C_DOB like '" + date_birth + "%'"+
						"UNION SELECT  C_DoctorName,C_DOW,C_SubArea,'Anniversary'from DATABASE_DOCTOR_LIST where C_DOW like '" + date_birth + "%'");

				if (Anniversary_doclist.size() > 0) {

					for (int i = 0; i < Anniversary_doclist.size(); i++) {
						// Label is "name(subarea)", for example "Dr X(North)", built from columns
						// 0 and 2.
						Doc_name1.add(i ,Anniversary_doclist.get(i)[0]+"("+Anniversary_doclist.get(i)[2]+")" );
						Anvrsry.add(i ,Anniversary_doclist.get(i)[3]);
					}
					DialogUtils.popUpDialog(Alertpopups.this,  "Doctor Birthday/Anniversary", Doc_name1, Anvrsry,
							"Doctor Birthday/Anniversary " );
				} else {
					Toast.makeText(getApplicationContext(),
							"No Data Found",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		btnChemistDobDow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Doc_name1.clear();
				Anvrsry.clear();

				Anniversary_doclist = mDb.getData("SELECT C_Name,d_dob,C_SubArea,'Birthday' from Elearn_Chemist where d_dob like '" + date_birth + "%'"+
						"                        UNION                         SELECT  C_Name,d_dow,C_SubArea,'Anniversary'from Elearn_Chemist where d_dow like '" + date_birth +"%'");

				if (Anniversary_doclist.size() > 0) {

					for (int i = 0; i < Anniversary_doclist.size(); i++) {
						// Keeps the chemist name only up to its first "(", so "ABC Pharma(Town)"
						// with subarea "North" becomes "ABC Pharma(North)".
						Doc_name1.add(i ,Anniversary_doclist.get(i)[0].split("\\(")[0]+"("+Anniversary_doclist.get(i)[2]+")" );
						Anvrsry.add(i ,Anniversary_doclist.get(i)[3]);
					}
					DialogUtils.popUpDialog(Alertpopups.this,  "Chemist Birthday/Anniversary", Doc_name1, Anvrsry,
							"Chemist Birthday/Anniversary " );
				} else {
					Toast.makeText(getApplicationContext(),
							"No Data Found",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		btnStockistDobDow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Doc_name1.clear();
				Anvrsry.clear();
				Anniversary_doclist = mDb.getData("SELECT C_Name,d_dob,c_subarea_name,'Birthday' from Elearn_Stockist where d_dob like '" + date_birth + "%'"+
						"                        UNION                         SELECT  C_Name,d_dow,c_subarea_name,'Anniversary'from Elearn_Stockist where d_dow like '" + date_birth + "%'");

				if (Anniversary_doclist.size() > 0) {

					for (int i = 0; i < Anniversary_doclist.size(); i++) {
						// Stockist names are cut at the first "[" instead, so any bracketed suffix
						// is dropped before the subarea is appended.
						Doc_name1.add(i ,Anniversary_doclist.get(i)[0].split("\\[")[0]+"("+Anniversary_doclist.get(i)[2]+")" );
						Anvrsry.add(i ,Anniversary_doclist.get(i)[3]);
					}
					DialogUtils.popUpDialog(Alertpopups.this,  "Stockist Birthday/Anniversary", Doc_name1, Anvrsry,
							"Stockist Birthday/Anniversary " );
				} else {
					Toast.makeText(getApplicationContext(),
							"No Data Found",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		btnCampDoctors.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				campDoctors.clear();
				campDoctorsSubarea.clear();

				// Joins camp rows to doctor and subarea names, keeping flagged camps where today's
				// date lies between the camp's start and end dates. DATE('NOW') gives a UTC
				// 'YYYY-MM-DD' string and BETWEEN compares text, so the stored camp dates must use
				// that same format.
				campDoctorListArray = mDb.getData("SELECT DISTINCT B.c_name,C.C_NAME FROM Tbl_DATABASE_MTPLIST_DOCTOR A"+
						" JOIN ELEARN_DOCTOR B ON A.N_DOC_CODE=B.c_code"+
						" JOIN ELEARN_SUBAREA C ON B.C_DOC_SUBAREA = C.C_CODE"+
						" WHERE A.N_CAMP_FLAG='1'"+
						" AND DATE(JULIANDAY(DATE('NOW'))) BETWEEN A.D_Camp_From_Date AND A.D_Camp_To_Date");

				if (campDoctorListArray.size() > 0) {

					for (int i = 0; i < campDoctorListArray.size(); i++) {
						// Column 0 is the doctor name and column 1 the subarea name, kept at the
						// same index in both lists.
						campDoctors.add(i ,campDoctorListArray.get(i)[0]);
						campDoctorsSubarea.add(i ,campDoctorListArray.get(i)[1]);
					}
					DialogUtils.popUpDialog(Alertpopups.this,  "Campaign Doctors", campDoctors, campDoctorsSubarea,
							"Campaign Doctors" );
				} else {
					Toast.makeText(getApplicationContext(),
							"No Data Found",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
