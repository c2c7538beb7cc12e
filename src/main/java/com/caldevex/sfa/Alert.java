/*
 * Alert screen inside the navigation drawer shell, with three buttons that each fetch one list
 * from the FMCG get service and show it in a dialog. Each button builds a request through
 * getItemsToPopulate with its index number and hands the Call to LoginDialogsController. The index
 * numbers are 115 for late login, 112 for birthdays and anniversaries, and 111 for sales
 * achievement. Results arrive through the callback methods here, which copy each list into a pair
 * of parallel string lists and pass them to DialogUtils. Only the birthday request shows a
 * progress spinner, held in pdlg.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.iroid_apis.FmcgGet;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetBody;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetData;
import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_pojo.fmcg.BirthdayAnniversary;
import com.caldevex.iroid_pojo.fmcg.LateLogin;
import com.caldevex.iroid_pojo.fmcg.SalesAchievement;
import com.caldevex.iroid_popup_dialogs.ILoginDailogsControllerCallback;
import com.caldevex.iroid_popup_dialogs.ILoginDialogsController;
import com.caldevex.iroid_popup_dialogs.LoginDialogsController;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.iroid_utils.Constants;
import com.caldevex.iroid_utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;

public class Alert extends NavigationAct implements ILoginDailogsControllerCallback {

	Button btn_latelogin,btn_birthdy,btn_sales;
	SharedPreferences pref;
	Bundle extras;
	private ILoginDialogsController iLoginDialogsController;
	private List<LateLogin> latelogs;
	private List<SalesAchievement> sales;
	/**
	 * item_code and item_name are filled side by side for the birthday dialog, so index i of one
	 * matches index i of the other. sm and entered, and fs_name and login_date, pair the same way
	 * for the other two dialogs.
	 */
	ArrayList<String> item_code = new ArrayList<String>();
	ArrayList<String> item_name = new ArrayList<String>();
	ArrayList<String> sm = new ArrayList<String>();
	ArrayList<String> entered = new ArrayList<String>();

	private List<BirthdayAnniversary> birthday;
	ArrayList<String> fs_name = new ArrayList<String>();
	ArrayList<String> login_date = new ArrayList<String>();
	TransparentProgressDialog pdlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.activity_alert, frameLayout);
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		extras = getIntent().getExtras();
		btn_latelogin = (Button) findViewById(R.id.btn_latelogin);
		btn_birthdy = (Button) findViewById(R.id.btn_birthdy);
		btn_sales = (Button) findViewById(R.id.btn_sales);

		iLoginDialogsController = new LoginDialogsController(this);

		// fstype defaults to 1, so a missing value also hides the late-login button.
		if(pref.getString("fstype","1").equalsIgnoreCase("1")){
			btn_latelogin.setVisibility(View.GONE);
		}

		btn_latelogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iLoginDialogsController
						.getLateLogin(getItemsToPopulate("115"));
			}
		});

		btn_birthdy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iLoginDialogsController.getBirthdayAnniversary(getItemsToPopulate("112"));
				// Only this request shows a spinner. onDismissProgress, which the controller also
				// calls when the request fails, or onFailedResponse dismisses it.
				if (pdlg != null) pdlg.dismiss();
				pdlg = new TransparentProgressDialog(Alert.this,
						R.drawable.spinner_4);
				pdlg.show();
			}
		});


		btn_sales.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iLoginDialogsController.getSalesAchievement(getItemsToPopulate("111"));
			}
		});

		// The shared header's top-right area is hidden for this screen.
		LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		lLytTopRight.setVisibility(View.GONE);

		ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});

		// The shared header title is recoloured, resized and set to ALERT for this screen.
		TextView tvHeader = (TextView) findViewById(R.id.tvGogreenHeadDash);
		tvHeader.setTextColor(getResources().getColor(R.color.search_bordder));
		tvHeader.setTextSize(16);
		tvHeader.setText("ALERT");
	}

	/**
	 * Builds the envelope, body and data layers of the request. Company id and fs code come from
	 * AppPreference, the key is empty and the data is the text null. It returns the Call from a
	 * new FmcgGet service without running it.
	 */
	private Call<ResponseFmcgGetEnvelop> getItemsToPopulate(String indexNo) {

		RequestFmcgGetEnvelop requestFmcgGetEnvelop = new RequestFmcgGetEnvelop();
		RequestFmcgGetBody requestFmcgGetBody = new RequestFmcgGetBody();
		RequestFmcgGetData requestFmcgGetData = new RequestFmcgGetData();
		requestFmcgGetData.setCompanyId(AppPreference.getInstance(
				getApplicationContext()).getCompanyId());
		requestFmcgGetData.setFsCode(AppPreference.getInstance(
				getApplicationContext()).getFsCode());
		requestFmcgGetData.setIndexNo(indexNo);
		requestFmcgGetData.setKey("");
		requestFmcgGetData.setData("null");

		requestFmcgGetBody.setMaterialRequestData(requestFmcgGetData);
		requestFmcgGetEnvelop.setBody(requestFmcgGetBody);

		Retrofit retrofit = Constants.getRetroFitClient();
		FmcgGet request = retrofit.create(FmcgGet.class);
		return request.request(requestFmcgGetEnvelop);
	}

	@Override
	public void onGetBirthdayAnniversary(
			List<BirthdayAnniversary> birthdayAnniversary) {
		// Both lists are cleared first, so a second tap does not add to the previous result. A
		// null list shows nothing, and an empty one shows a No Data found toast.
		item_code.clear();
		item_name.clear();
		birthday = birthdayAnniversary;
		if (birthday != null) {

			if (birthday.size() > 0) {

				// Because the lists were just cleared, add at index i appends in order and keeps
				// codes and names aligned.
				for (int i = 0; i < birthday.size(); i++) {
					item_code.add(i, birthday.get(i).getcCode());
					item_name.add(i, birthday.get(i).getcName());
				}
				DialogUtils.showListDialogBirthday(Alert.this, "birthday",item_name, item_code, "Birthday/Anniversary");
			}else{
				Toast.makeText(getApplicationContext(),"No Data found", Toast.LENGTH_SHORT).show();
			}
		}
		// This runs for null, empty and filled results alike, so the spinner from the birthday tap
		// always closes here.
		if (pdlg != null) pdlg.dismiss();
	}

	@Override
	public void onDismissProgress() {
		if (pdlg != null) pdlg.dismiss();
	}

	@Override
	public void onFailedResponse() {
		if (pdlg != null) pdlg.dismiss();
	}

	@Override
	public void onShowProgress() {

	}

	@Override
	public void onGetLateLogin(List<LateLogin> lateLogin) {
		// As with birthdays, the lists are cleared first. A null result shows nothing, and an
		// empty one shows the toast.
		fs_name.clear();
		login_date.clear();
		latelogs = lateLogin;
		if (latelogs != null) {

			if (latelogs.size() > 0) {

				for (int i = 0; i < latelogs.size(); i++) {

					fs_name.add(i, latelogs.get(i).getcName());
					login_date.add(i, latelogs.get(i).getdLogindate());

				}
				// Names go in as the first list and login dates as the second.
				DialogUtils.popUpDialog(Alert.this,"late_login", fs_name, login_date, "Late Login");
			}else{
				Toast.makeText(getApplicationContext(),"No Data found", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onGetSalesAchievement(List<SalesAchievement> sales_achievemnt) {

		// As with birthdays, the lists are cleared first. A null result shows nothing, and an
		// empty one shows the toast.
		sm.clear();
		entered.clear();
		sales = sales_achievemnt;
		if (sales != null) {

			if (sales.size() > 0) {
				for (int i = 0; i < sales.size(); i++) {
					sm.add(i, sales.get(i).getSm());
					entered.add(i, sales.get(i).getC_entered());
				}

				// Here the entered values go first and the sm values second, the reverse of the
				// order in which the fields are filled.
				DialogUtils.popUpDialog(Alert.this,"sales_achievement", entered, sm, "Sales Achievement");
			}else{
				Toast.makeText(getApplicationContext(),"No Data found", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
