package com.caldevex.sfa;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnectingJsonNew;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * On-boarding of the logged-in field staff (drawer "ON BOARDING", which every user's drawer has;
 * the user record carries n_onboard_skip): the staff's own details from Elearn_UserInfo, and the
 * joining details the user fills in, sent as OnBoarding through the JSON service.
 */
public class OnBoardingAct extends NavigationAct {
    SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    SimpleDateFormat sdfDbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SharedPreferences pref;
    LocalDatabase mDb = MyApplication.mDb;
    WebServiceConnectingJsonNew wbs = new WebServiceConnectingJsonNew();
    TransparentProgressDialog pdlg;

    TextView tvUser, tvDob, tvDoj;
    EditText etMobile, etEmail, etAddress;
    Button btnSubmit;
    String empCode, data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.activity_on_boarding_tab, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.activity_on_boarding, frameLayout);
        }
        new MultipleLoginLogoutCheck(this).getLoginStatus();

        TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvGogreenHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHeadDash.setTextSize(16);
        tvGogreenHeadDash.setText("ON BOARDING");
        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);
        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });

        tvUser = (TextView) findViewById(R.id.tvObUser);
        tvDob = (TextView) findViewById(R.id.tvObDob);
        tvDoj = (TextView) findViewById(R.id.tvObDoj);
        etMobile = (EditText) findViewById(R.id.etObMobile);
        etEmail = (EditText) findViewById(R.id.etObEmail);
        etAddress = (EditText) findViewById(R.id.etObAddress);
        btnSubmit = (Button) findViewById(R.id.btnObSubmit);

        List<String[]> user = mDb.getData("SELECT c_username, c_empcode, c_desig, c_areaname FROM Elearn_UserInfo");
        empCode = user.get(0)[1];
        tvUser.setText(user.get(0)[0] + " (" + user.get(0)[1] + ")\n" + user.get(0)[2] + " - " + user.get(0)[3]);

        tvDob.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectDate(tvDob);
            }
        });
        tvDoj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectDate(tvDoj);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * The text shows dd-MM-yyyy and the tag keeps yyyy-MM-dd, the form sent.
     */
    private void selectDate(final TextView tv) {
        (new CustomDatePicker(this)).singleChoiceAlert(Calendar.getInstance(), new CustomDatePicker.DatePickerListner() {
            @Override
            public void OnDoneButton(Dialog datedialog, Calendar c) {
                datedialog.dismiss();
                tv.setText(sdfUserFormat.format(c.getTime()));
                tv.setTag(sdfDbFormat.format(c.getTime()));
            }

            @Override
            public void OnCancelButton(Dialog datedialog) {
                datedialog.dismiss();
            }
        });
    }

    private void submit() {
        if (tvDob.getTag() == null) {
            isEmpty("Select Date of Birth");
        } else if (tvDoj.getTag() == null) {
            isEmpty("Select Date of Joining");
        } else if (etMobile.getText().toString().trim().length() == 0) {
            isEmpty("Enter Mobile Number");
        } else {
            // "~"-separated record: empcode~date of birth~date of joining~mobile~email~address
            data = empCode + "~" + tvDob.getTag().toString() + "~" + tvDoj.getTag().toString() + "~"
                    + etMobile.getText().toString().trim() + "~" + etEmail.getText().toString().trim() + "~"
                    + etAddress.getText().toString().trim();
            new OnBoarding().execute();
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

    /**
     * The reply is the JSON envelope {"status":[{"success":..}],"data":[{"Column1":..}]}, as for
     * ModernTradeMaster.
     */
    private class OnBoarding extends AsyncTask<String, String, Void> {
        String toast_flg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(OnBoardingAct.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            if (AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {
                String res = wbs.SoapAction(
                        new String[]{"companyID", "fscode", "indexno", "data"},
                        new String[]{pref.getString("companyid", "n.a"),
                                pref.getString("fscode", "n.a"),
                                "OnBoarding", data},
                        pref.getString("company", "n.a"));
                Log.e("OnBoarding", res + "|||");
                try {
                    JSONObject obj = new JSONObject(res);
                    JSONObject jObjStatus = obj.getJSONArray("status").getJSONObject(0);
                    toast_flg = "saveError";
                    if (jObjStatus.getString("success").trim().equalsIgnoreCase("true")) {
                        JSONArray jArr = obj.getJSONArray("data");
                        for (int i = 0; i < jArr.length(); i++) {
                            if (jArr.getJSONObject(i).getString("Column1").trim().equalsIgnoreCase("Success")) {
                                toast_flg = "saveSuccess";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toast_flg = "saveError";
                }
            } else {
                toast_flg = "noNetWork";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdlg.dismiss();
            if (toast_flg.equalsIgnoreCase("saveSuccess")) {
                Toast.makeText(OnBoardingAct.this, "Save Successfully...", Toast.LENGTH_SHORT).show();
                OnBoardingAct.this.finish();
            } else if (toast_flg.equalsIgnoreCase("noNetWork")) {
                isEmpty("Please Check Your Internet Connection");
            } else {
                Toast.makeText(OnBoardingAct.this, "Error.. Please Try again...", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
