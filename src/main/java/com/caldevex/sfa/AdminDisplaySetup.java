package com.caldevex.sfa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

/**
 * Display set-up request for the retailer passed as "retailer_code" (and "retailer_name"): the
 * display, its purchase value, the period and a product with its quantity. The request is sent as
 * DisplaySetupRequest; it then comes back as REQUESTED in GetDisplaybyChemist, which
 * ActDisplaySetupFollow and ActFollowDisplay list for the follow-up.
 */
public class AdminDisplaySetup extends NavigationAct {

    private SharedPreferences pref;
    TransparentProgressDialog pdlg;

    TextView tvFromDate, tvToDate, tvProduct;
    EditText etDisplayName, etAmount, etQty, etRemarks;
    String retailerCode, data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getIntent().getExtras();
        retailerCode = b.getString("retailer_code");

        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            getLayoutInflater().inflate(R.layout.act_admin_display_setup_tab, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.act_admin_display_setup_mob, frameLayout);
        }

        new MultipleLoginLogoutCheck(this).getLoginStatus();
        MyApplication.headMenus(this, "DISPLAY SETUP REQUEST");

        etDisplayName = (EditText) findViewById(R.id.etAdsDisplayName);
        etAmount = (EditText) findViewById(R.id.etAdsAmount);
        tvFromDate = (TextView) findViewById(R.id.tvAdsFromDate);
        tvToDate = (TextView) findViewById(R.id.tvAdsToDate);
        tvProduct = (TextView) findViewById(R.id.tvAdsProduct);
        etQty = (EditText) findViewById(R.id.etAdsQty);
        etRemarks = (EditText) findViewById(R.id.etAdsRemarks);

        ((TextView) findViewById(R.id.tvAdsRetailer)).setText(b.getString("retailer_name"));

        tvFromDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyApplication.pickDate(AdminDisplaySetup.this, tvFromDate);
            }
        });
        tvToDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyApplication.pickDate(AdminDisplaySetup.this, tvToDate);
            }
        });
        // Products from the FMCG item master.
        tvProduct.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyApplication.pick(AdminDisplaySetup.this, tvProduct,
                        MyApplication.mDb.getData("SELECT DISTINCT c_name, c_code FROM Elearn_Fmcg_Master ORDER BY c_name"), "Select Product");
            }
        });
        findViewById(R.id.btnAdsSubmit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        if (etDisplayName.getText().toString().trim().length() == 0) {
            isEmpty("Enter Display Name");
        } else if (etAmount.getText().toString().trim().length() == 0) {
            isEmpty("Enter Purchase Value");
        } else if (tvFromDate.getTag() == null) {
            isEmpty("Select From Date");
        } else if (tvToDate.getTag() == null) {
            isEmpty("Select To Date");
        } else if (tvToDate.getTag().toString().compareTo(tvFromDate.getTag().toString()) < 0) {
            isEmpty("To Date should not be before From Date");
        } else if (tvProduct.getTag() == null) {
            isEmpty("Select Product");
        } else if (etQty.getText().toString().trim().length() == 0) {
            isEmpty("Enter Quantity");
        } else {
            // "~"-separated record: retailer~display~purchase value~from~to~product|qty~remarks
            data = retailerCode + "~" + etDisplayName.getText().toString().trim() + "~"
                    + etAmount.getText().toString().trim() + "~" + tvFromDate.getTag().toString() + "~"
                    + tvToDate.getTag().toString() + "~" + tvProduct.getTag().toString() + "|"
                    + etQty.getText().toString().trim() + "~" + etRemarks.getText().toString().trim();
            new DisplayRequest().execute();
        }
    }

    /**
     * Sends the request as DisplaySetupRequest (MyApplication.saveRecord).
     */
    private class DisplayRequest extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            pdlg = new TransparentProgressDialog(AdminDisplaySetup.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return MyApplication.saveRecord(AdminDisplaySetup.this, "DisplaySetupRequest", data);
        }

        @Override
        protected void onPostExecute(String toast_flg) {
            pdlg.dismiss();
            if (toast_flg.equalsIgnoreCase("saveSuccess")) {
                CustomAlert alert = new CustomAlert(AdminDisplaySetup.this);
                alert.singleChoiceAlert("Message", "Display Request Submitted Successfully", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                        finish();
                    }

                    @Override
                    public void onCancelClickListener() {
                    }
                });
            } else if (toast_flg.equalsIgnoreCase("noNetWork")) {
                isEmpty("Please Check Your Internet Connection");
            } else {
                isEmpty("Failed to Submit!");
            }
        }
    }
}
