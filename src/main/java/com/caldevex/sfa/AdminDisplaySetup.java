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

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnectingJsonNew;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomDatePicker;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Display set-up request for the retailer passed as "retailer_code" (and "retailer_name"): the
 * display, its purchase value, the period and a product with its quantity. The request is sent as
 * DisplaySetupRequest; it then comes back as REQUESTED in GetDisplaybyChemist, which
 * ActDisplaySetupFollow and ActFollowDisplay list for the follow-up.
 */
public class AdminDisplaySetup extends NavigationAct {

    SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    SimpleDateFormat sdfDbFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private SharedPreferences pref;
    LocalDatabase mDb = MyApplication.mDb;
    WebServiceConnectingJsonNew webServJsonNew = new WebServiceConnectingJsonNew();
    TransparentProgressDialog pdlg;

    TextView tvRetailer, tvFromDate, tvToDate, tvProduct;
    EditText etDisplayName, etAmount, etQty, etRemarks;
    Button btnSubmit;
    String retailerCode, data;
    List<String[]> productList;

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
        headMenus();

        tvRetailer = (TextView) findViewById(R.id.tvAdsRetailer);
        etDisplayName = (EditText) findViewById(R.id.etAdsDisplayName);
        etAmount = (EditText) findViewById(R.id.etAdsAmount);
        tvFromDate = (TextView) findViewById(R.id.tvAdsFromDate);
        tvToDate = (TextView) findViewById(R.id.tvAdsToDate);
        tvProduct = (TextView) findViewById(R.id.tvAdsProduct);
        etQty = (EditText) findViewById(R.id.etAdsQty);
        etRemarks = (EditText) findViewById(R.id.etAdsRemarks);
        btnSubmit = (Button) findViewById(R.id.btnAdsSubmit);

        tvRetailer.setText(b.getString("retailer_name"));

        tvFromDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectDate(tvFromDate);
            }
        });
        tvToDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectDate(tvToDate);
            }
        });
        tvProduct.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectProduct();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void headMenus() {
        TextView tvTitle = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvTitle.setTextColor(getResources().getColor(R.color.search_bordder));
        tvTitle.setText("DISPLAY SETUP REQUEST");

        LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
        lLytTopRight.setVisibility(View.GONE);

        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerList);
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

    /**
     * Products from the FMCG item master, name shown and code kept in the tag.
     */
    private void selectProduct() {
        productList = mDb.getData("SELECT DISTINCT c_name, c_code FROM Elearn_Fmcg_Master ORDER BY c_name");
        int itemChecked = -1;
        if (tvProduct.getTag() != null) {
            for (int i = 0; i < productList.size(); i++) {
                if (productList.get(i)[1].equalsIgnoreCase(tvProduct.getTag().toString()))
                    itemChecked = i;
            }
        }
        CustomListAlert customListAlert = new CustomListAlert(this, productList, "Select Product", itemChecked);
        customListAlert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
            @Override
            public void finish(String result, String tag, int position) {
                tvProduct.setText(result);
                tvProduct.setTag(tag);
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
     * Sends the request; the reply is the JSON envelope {"status":[{"success":..}],"data":[{"Column1":..}]}.
     */
    private class DisplayRequest extends AsyncTask<String, String, Void> {
        String toast_flg = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(AdminDisplaySetup.this, R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            if (AppFunction.checkInternet(pref.getString("company", "www.salesapp.example"))) {
                String res = webServJsonNew.SoapAction(
                        new String[]{"companyID", "fscode", "indexno", "data"},
                        new String[]{pref.getString("companyid", "n.a"),
                                pref.getString("fscode", "n.a"),
                                "DisplaySetupRequest", data},
                        pref.getString("company", "n.a"));
                Log.e("DisplaySetupRequest", res + "|||");
                try {
                    JSONObject obj = new JSONObject(res);
                    JSONObject jObjStatus = obj.getJSONArray("status").getJSONObject(0);
                    if (jObjStatus.getString("success").trim().equalsIgnoreCase("true")) {
                        JSONArray jArr = obj.getJSONArray("data");
                        toast_flg = "saveError";
                        for (int i = 0; i < jArr.length(); i++) {
                            if (jArr.getJSONObject(i).getString("Column1").trim().equalsIgnoreCase("Success")) {
                                toast_flg = "saveSuccess";
                            }
                        }
                    } else {
                        toast_flg = "saveError";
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
