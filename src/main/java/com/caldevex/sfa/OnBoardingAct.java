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

import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.List;

/**
 * On-boarding of the logged-in field staff (drawer "ON BOARDING", which every user's drawer has;
 * the user record carries n_onboard_skip): the staff's own details from Elearn_UserInfo, and the
 * joining details the user fills in, sent as OnBoarding through the JSON service.
 */
public class OnBoardingAct extends NavigationAct {
    private SharedPreferences pref;
    TransparentProgressDialog pdlg;

    TextView tvDob, tvDoj;
    EditText etMobile, etEmail, etAddress;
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

        MyApplication.headMenus(this, "ON BOARDING");

        tvDob = (TextView) findViewById(R.id.tvObDob);
        tvDoj = (TextView) findViewById(R.id.tvObDoj);
        etMobile = (EditText) findViewById(R.id.etObMobile);
        etEmail = (EditText) findViewById(R.id.etObEmail);
        etAddress = (EditText) findViewById(R.id.etObAddress);

        List<String[]> user = MyApplication.mDb.getData("SELECT c_username, c_empcode, c_desig, c_areaname FROM Elearn_UserInfo");
        empCode = user.get(0)[1];
        ((TextView) findViewById(R.id.tvObUser)).setText(user.get(0)[0] + " (" + user.get(0)[1] + ")\n" + user.get(0)[2] + " - " + user.get(0)[3]);

        tvDob.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyApplication.pickDate(OnBoardingAct.this, tvDob);
            }
        });
        tvDoj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyApplication.pickDate(OnBoardingAct.this, tvDoj);
            }
        });
        findViewById(R.id.btnObSubmit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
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

    /**
     * Sends the record as OnBoarding (MyApplication.saveRecord).
     */
    private class OnBoarding extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            pdlg = new TransparentProgressDialog(OnBoardingAct.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return MyApplication.saveRecord(OnBoardingAct.this, "OnBoarding", data);
        }

        @Override
        protected void onPostExecute(String toast_flg) {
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
