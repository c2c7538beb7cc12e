package com.caldevex.sfa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.database.WebServiceConnectingJsonNew;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomFoodType;
import com.caldevex.helper.CustomInstitution;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;
import com.caldevex.sfaadapter.DegreeCourceDataStoring;
import com.caldevex.sfaadapter.FoodTypeDataStoring;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Institution master (drawer "INSTITUTION MASTER"): an institution outlet with its beat and
 * distributor, the courses it runs with their number of students (CustomInstitution) and the food
 * types it takes (CustomFoodType). Saved like ModernTradeMaster through the JSON service; the
 * server keeps it as a retailer of type 9 (Constants.N_TYPE_INSTITUTION_MASTER).
 */
public class InstitutionMaster extends NavigationAct {
	TextView tvBeat, tvDistributor, tvCourse, tvFoodType;
	EditText etName, etAddress, etPin, etContact, etPhone;
	Button btnSubmit;
	TransparentProgressDialog pdlg;
	WebServiceConnectingJsonNew wbs = new WebServiceConnectingJsonNew();
	private SharedPreferences pref;
	private List<String[]> spnList;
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

		TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
		tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
		tvGogreenHeadDash.setTextSize(16);
		tvGogreenHeadDash.setText("INSTITUTION MASTER");
		LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		lLytTopRight.setVisibility(View.GONE);
		ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});

		findview();

		tvBeat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pick(tvBeat, "SELECT DISTINCT c_name,c_code FROM Elearn_Subarea ORDER BY c_name", "Select Beat Name");
			}
		});
		tvDistributor.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pick(tvDistributor, "SELECT DISTINCT c_name,c_code FROM Elearn_Stockist ORDER BY c_name", "Select Distribtor ");
			}
		});
		// Both dialogs write each tick and student count straight into the lists, which submit
		// reads.
		tvCourse.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new CustomInstitution(InstitutionMaster.this, "SELECT COURSES", courseList);
			}
		});
		tvFoodType.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new CustomFoodType(InstitutionMaster.this, "SELECT FOOD TYPES", foodList);
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});

		if (isConnectingToInternet()) {
			new Institution().execute("lists");
		}
	}

	private void findview() {
		etName = (EditText) findViewById(R.id.etInstName);
		etAddress = (EditText) findViewById(R.id.etInstAddress);
		etPin = (EditText) findViewById(R.id.etInstPin);
		tvBeat = (TextView) findViewById(R.id.tvInstBeat);
		tvDistributor = (TextView) findViewById(R.id.tvInstDistributor);
		etContact = (EditText) findViewById(R.id.etInstContact);
		etPhone = (EditText) findViewById(R.id.etInstPhone);
		tvCourse = (TextView) findViewById(R.id.tvInstCourse);
		tvFoodType = (TextView) findViewById(R.id.tvInstFoodType);
		btnSubmit = (Button) findViewById(R.id.btnInstSubmit);
	}

	/**
	 * A [name, code] list in a CustomListAlert; the name is shown and the code kept as the tag.
	 */
	private void pick(final TextView tv, String sql, String title) {
		spnList = MyApplication.mDb.getData(sql);
		int itemChecked = -1;
		if (tv.getTag() != null) {
			for (int i = 0; i < spnList.size(); i++) {
				if (spnList.get(i)[1].equalsIgnoreCase(tv.getTag().toString()))
					itemChecked = i;
			}
		}
		CustomListAlert customListAlert = new CustomListAlert(this, spnList, title, itemChecked);
		customListAlert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
			@Override
			public void finish(String result, String result2, int spnpos) {
				tv.setText(result);
				tv.setTag(result2);
			}
		});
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
			if (isConnectingToInternet()) {
				new Institution().execute("save");
			} else {
				Toast.makeText(InstitutionMaster.this, "Network is Not Available...", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void isEmpty(String str) {
		CustomAlert alert = new CustomAlert(this);
		alert.singleChoiceAlert("Message", str, false);
		alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
			@Override
			public void onOkClickListener() {
			}

			@Override
			public void onCancelClickListener() {
			}
		});
	}

	public boolean isConnectingToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * "lists" loads the course and food-type masters (getcourse, getfoodtype: rows C_Code,
	 * C_Name); "save" sends the record as InstitutionMaster. Replies are the JSON envelope
	 * {"status":[{"success":..}],"data":[..]}.
	 */
	private class Institution extends AsyncTask<String, String, Void> {
		String toast_flg = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			pdlg = new TransparentProgressDialog(InstitutionMaster.this, R.drawable.spinner_4);
			pdlg.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			if (params[0].equalsIgnoreCase("lists")) {
				JSONArray courses = lookup("getcourse");
				JSONArray foods = lookup("getfoodtype");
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
				}
				return null;
			}

			String res = wbs.SoapAction(
					new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{
							pref.getString("companyid", "n.a"),
							pref.getString("fscode", "n.a"),
							"InstitutionMaster",
							data}, pref.getString("company", "n.a"));
			Log.e("InstitutionMaster", res + "|||");
			try {
				JSONObject obj = new JSONObject(res);
				JSONObject jObjStatus = obj.getJSONArray("status").getJSONObject(0);
				if (jObjStatus.getString("success").trim().equalsIgnoreCase("true")) {
					JSONArray jArr = obj.getJSONArray("data");
					for (int i = 0; i < jArr.length(); i++) {
						if (jArr.getJSONObject(i).getString("Column1").trim().equalsIgnoreCase("Success")) {
							toast_flg = "saveSuccess";
						} else {
							toast_flg = "saveError";
						}
					}
				} else {
					toast_flg = "saveError";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		private JSONArray lookup(String indexno) {
			String res = wbs.SoapAction(
					new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{
							pref.getString("companyid", "n.a"),
							pref.getString("fscode", "n.a"),
							indexno,
							""}, pref.getString("company", "n.a"));
			Log.e(indexno, res + "|||");
			try {
				JSONObject obj = new JSONObject(res);
				if (obj.getJSONArray("status").getJSONObject(0).getString("success").trim().equalsIgnoreCase("true")) {
					return obj.getJSONArray("data");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdlg.dismiss();
			if (toast_flg.equalsIgnoreCase("saveSuccess")) {
				Toast.makeText(InstitutionMaster.this, "Save Successfully...", Toast.LENGTH_SHORT).show();
				InstitutionMaster.this.finish();
			} else if (toast_flg.equalsIgnoreCase("saveError")) {
				Toast.makeText(InstitutionMaster.this, "Error.. Please Try again...", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
