package com.caldevex.sfa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.helper.CustomFoodType;
import com.caldevex.helper.CustomInstitution;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.sfaadapter.DegreeCourceDataStoring;
import com.caldevex.sfaadapter.FoodTypeDataStoring;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Institution master (drawer "INSTITUTION MASTER"): an institution outlet with its beat and
 * distributor, the courses it runs with their number of students (CustomInstitution) and the food
 * types it takes (CustomFoodType). Saved like ModernTradeMaster through the JSON service; the
 * server keeps it as a retailer of type 9 (Constants.N_TYPE_INSTITUTION_MASTER).
 */
public class InstitutionMaster extends NavigationAct {
	TextView tvBeat, tvDistributor;
	EditText etName, etAddress, etPin, etContact, etPhone;
	TransparentProgressDialog pdlg;
	private SharedPreferences pref;
	List<DegreeCourceDataStoring> courseList = new ArrayList<DegreeCourceDataStoring>();
	List<FoodTypeDataStoring> foodList = new ArrayList<FoodTypeDataStoring>();
	String data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref = this.getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			getLayoutInflater().inflate(R.layout.activity_institution_master_tab, frameLayout);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			getLayoutInflater().inflate(R.layout.activity_institution_master, frameLayout);
		}
		new MultipleLoginLogoutCheck(this).getLoginStatus();

		MyApplication.headMenus(this, "INSTITUTION MASTER");

		etName = (EditText) findViewById(R.id.etInstName);
		etAddress = (EditText) findViewById(R.id.etInstAddress);
		etPin = (EditText) findViewById(R.id.etInstPin);
		tvBeat = (TextView) findViewById(R.id.tvInstBeat);
		tvDistributor = (TextView) findViewById(R.id.tvInstDistributor);
		etContact = (EditText) findViewById(R.id.etInstContact);
		etPhone = (EditText) findViewById(R.id.etInstPhone);

		tvBeat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyApplication.pick(InstitutionMaster.this, tvBeat,
						MyApplication.mDb.getData("SELECT DISTINCT c_name,c_code FROM Elearn_Subarea ORDER BY c_name"), "Select Beat Name");
			}
		});
		tvDistributor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyApplication.pick(InstitutionMaster.this, tvDistributor,
						MyApplication.mDb.getData("SELECT DISTINCT c_name,c_code FROM Elearn_Stockist ORDER BY c_name"), "Select Distribtor ");
			}
		});
		// Both dialogs write each tick and student count straight into the lists, which submit
		// reads.
		findViewById(R.id.tvInstCourse).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new CustomInstitution(InstitutionMaster.this, "SELECT COURSES", courseList);
			}
		});
		findViewById(R.id.tvInstFoodType).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new CustomFoodType(InstitutionMaster.this, "SELECT FOOD TYPES", foodList);
			}
		});
		findViewById(R.id.btnInstSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

		new Institution().execute("lists");
	}

	private void submit() {
		if (etName.getText().toString().trim().length() == 0) {
			isEmpty("Enter Institution Name");
		} else if (tvBeat.getTag() == null) {
			isEmpty("Select Beat Name");
		} else if (tvDistributor.getTag() == null) {
			isEmpty("Select Distribtor Name");
		} else {
			// Ticked courses as "code^students" joined by "|", ticked food types as codes joined
			// by "|".
			String courses = "";
			for (DegreeCourceDataStoring course : courseList) {
				if (course.getmIschecked()) {
					String students = course.getNoStudents() == null || course.getNoStudents().trim().length() == 0
							? "0" : course.getNoStudents().trim();
					courses = courses + (courses.length() == 0 ? "" : "|") + course.getCourceCode() + "^" + students;
				}
			}
			String foods = "";
			for (FoodTypeDataStoring food : foodList) {
				if (food.getmIschecked()) {
					foods = foods + (foods.length() == 0 ? "" : "|") + food.getFoodCode();
				}
			}
			// "~"-separated record: name~address~pin~beat~distributor~contact~phone~courses~food types
			data = etName.getText().toString().trim() + "~" + etAddress.getText().toString().trim() + "~"
					+ etPin.getText().toString().trim() + "~" + tvBeat.getTag().toString() + "~"
					+ tvDistributor.getTag().toString() + "~" + etContact.getText().toString().trim() + "~"
					+ etPhone.getText().toString().trim() + "~" + courses + "~" + foods;
			new Institution().execute("save");
		}
	}

	/**
	 * "lists" loads the course and food-type masters (getcourse, getfoodtype: rows C_Code,
	 * C_Name); "save" sends the record as InstitutionMaster (MyApplication.saveRecord).
	 */
	private class Institution extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			pdlg = new TransparentProgressDialog(InstitutionMaster.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected String doInBackground(String... params) {
			if (params[0].equalsIgnoreCase("save")) {
				return MyApplication.saveRecord(InstitutionMaster.this, "InstitutionMaster", data);
			}
			if (!AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {
				return "noNetWork";
			}
			JSONArray courses = MyApplication.jsonRows(InstitutionMaster.this, "getcourse", "");
			JSONArray foods = MyApplication.jsonRows(InstitutionMaster.this, "getfoodtype", "");
			if (courses == null || foods == null) {
				return "loadError";
			}
			try {
				for (int i = 0; courses != null && i < courses.length(); i++) {
					DegreeCourceDataStoring course = new DegreeCourceDataStoring();
					course.setCourceCode(courses.getJSONObject(i).getString("C_Code").trim());
					course.setCourceName(courses.getJSONObject(i).getString("C_Name").trim().toUpperCase());
					course.setNoStudents("");
					courseList.add(course);
				}
				for (int i = 0; foods != null && i < foods.length(); i++) {
					FoodTypeDataStoring food = new FoodTypeDataStoring();
					food.setFoodCode(foods.getJSONObject(i).getString("C_Code").trim());
					food.setFoodName(foods.getJSONObject(i).getString("C_Name").trim().toUpperCase());
					foodList.add(food);
				}
			} catch (Exception e) {
				e.printStackTrace();
				courseList.clear();
				foodList.clear();
				return "loadError";
			}
			return "";
		}

		@Override
		protected void onPostExecute(String toast_flg) {
			pdlg.dismiss();
			if (toast_flg.equalsIgnoreCase("saveSuccess")) {
				Toast.makeText(InstitutionMaster.this, "Save Successfully...", Toast.LENGTH_SHORT).show();
				InstitutionMaster.this.finish();
			} else if (toast_flg.equalsIgnoreCase("saveError")) {
				Toast.makeText(InstitutionMaster.this, "Error.. Please Try again...", Toast.LENGTH_SHORT).show();
			} else if (toast_flg.equalsIgnoreCase("noNetWork")) {
				Toast.makeText(InstitutionMaster.this, "Network is Not Available...", Toast.LENGTH_SHORT).show();
			} else if (toast_flg.equalsIgnoreCase("loadError")) {
				Toast.makeText(InstitutionMaster.this, "Unable to load courses and food types.. Please Try again...", Toast.LENGTH_LONG).show();
			}
		}
	}
}
