/*
 * Lets the user register a competitor product against a brand and send it to the server. onCreate
 * reads the brand and source extras, then findViews wires one shared click listener and marks the
 * required labels with a red asterisk. Save validates the inputs, copies them into the comp, mfa
 * and uniPrice fields, and only then starts ComProductAsyncTask, whose background step reads those
 * fields for a SOAP call. After a successful save or a cancel, the screen closes and reopens
 * RcpaEntry with the brand, source, detail and dcr_rcpa extras it was given.
 */
package com.caldevex.sfa;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.List;

public class CreateNewItem extends NavigationAct {

    EditText tvComp,tvMfa,etUnitPrice;
    /**
     * The first four are filled from the launching intent in onCreate and comp, mfa and uniPrice
     * by the save handler; the async task and both paths back to RcpaEntry read them.
     */
    String comp,mfa,uniPrice,brandName,brandCode,sourceDet,detail;
    Button btnsave,btncancel;
    LinearLayout llytUnitPrice;
    SharedPreferences pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createnewitem);
        pref = getSharedPreferences("FSCODE", MODE_PRIVATE);
        // Any stored device type other than "tab", compared ignoring case, locks the screen to
        // portrait; with no stored value the default "tab" leaves orientation free.
        String app_type = pref.getString("devType", "tab");
        if (app_type.equalsIgnoreCase("tab")) {
            setContentView(R.layout.createnewitem);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.createnewitem);
        }

        // Kept so they can be handed back unchanged when RcpaEntry is reopened; a missing extra
        // leaves the field null and it is forwarded as null.
        sourceDet=getIntent().getStringExtra("sourcedet");
        detail=getIntent().getStringExtra("detail");
        brandCode=getIntent().getStringExtra("brndcode");
        brandName=getIntent().getStringExtra("brndname");

        new MultipleLoginLogoutCheck(CreateNewItem.this).getLoginStatus();
	    headMenus();
        findViews();
    }

    /**
     * Hides the right-hand header area and the close button, turns the menu icon into a back arrow
     * that only finishes, and sets the title.
     */
    private void headMenus() {
        LinearLayout right = (LinearLayout) findViewById(R.id.lLytTopRight);
        right.setVisibility(View.GONE);
        ImageView leftIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        leftIcon.setBackgroundResource(R.drawable.blue_back);
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTxt = (TextView) findViewById(R.id.tvGogreenHeadDash);
        titleTxt.setTextColor(getResources().getColor(R.color.search_bordder));
        titleTxt.setTextSize(16);
        titleTxt.setText("CREATE NEW ITEM");

        ImageButton btncls = (ImageButton) findViewById(R.id.imb_close);;
        btncls.setVisibility(View.GONE);


    }

    private void findViews() {
        TextView tvCompName=(TextView)findViewById(R.id.tvCompName);
        TextView tvMfaName=(TextView)findViewById(R.id.tvMfaName);
        TextView tvUnitPrice=(TextView)findViewById(R.id.tvUnitPrice);
        btnsave = (Button) findViewById(R.id.btn_save);
        btncancel=(Button) findViewById(R.id.btncancel);
        tvComp=(EditText)findViewById(R.id.tvComp);
        tvMfa=(EditText)findViewById(R.id.tvMfa);
        etUnitPrice=(EditText)findViewById(R.id.etUnitPrice);
        llytUnitPrice=(LinearLayout) findViewById(R.id.llytUnitPrice);


        btnsave.setOnClickListener(clickListner);
        tvComp.setOnClickListener(clickListner);
        tvMfa.setOnClickListener(clickListner);
        btncancel.setOnClickListener(clickListner);


        // Each span colours only the trailing asterisk: this label has 25 characters, so the range
        // 24 to 25 covers the last one, as 10 to 11 and 11 to 12 do for the 11- and 12-character
        // labels below; changing a label's text means moving its span.
        Spannable spanCompName = new SpannableString("COMPETITOR PRODUCT NAME *");
        spanCompName.setSpan(new ForegroundColorSpan(Color.RED), 24,25,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvCompName.setText(spanCompName);


        Spannable spanMfaName = new SpannableString("MFAC NAME *");
        spanMfaName.setSpan(new ForegroundColorSpan(Color.RED), 10,11,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMfaName.setText(spanMfaName);

        Spannable spanUnitPrice = new SpannableString("UNIT PRICE *");
        spanUnitPrice.setSpan(new ForegroundColorSpan(Color.RED), 11,12,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUnitPrice.setText(spanUnitPrice);



        // Unit price is hidden when the company setup does not consider it
        List<String[]> compFlag = MyApplication.mDb.getData("select n_unitprice_consider from Tbl_comp_setup");
        // Reads the first column of the first row, so Tbl_comp_setup must hold at least one row;
        // the save handler repeats this query to decide whether the unit price is required.
        if (compFlag.get(0)[0].equalsIgnoreCase("1"))
            llytUnitPrice.setVisibility(View.GONE);


    }

    /**
     * Registered on save, cancel and both text fields, but only save and cancel have cases, so a
     * click on either text field does nothing here.
     */
    protected View.OnClickListener clickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btncancel:

                        // finish() only marks the activity to close, so the lines after it still
                        // run and getIntent() still returns the intent this screen was started
                        // with.
                        finish();
                        Intent intent =new Intent(CreateNewItem.this,RcpaEntry.class);
                       intent.putExtra("brndname",brandName);
                       intent.putExtra("brndcode",brandCode);
                       intent.putExtra("sourcedet",sourceDet);
                       intent.putExtra("detail",detail);
                       intent.putExtra("dcr_rcpa", getIntent().getStringExtra("dcr_rcpa"));

                       startActivity(intent);
                    break;
                case R.id.btn_save:
                    List<String[]> compFlag=MyApplication.mDb.getData("select n_unitprice_consider from Tbl_comp_setup");
                    // With flag "1" the price field is hidden, so only the two names are checked
                    // and uniPrice is sent as "0"; otherwise all three must be non-empty. Only the
                    // first empty field is reported, e.g. an empty name and price show just the
                    // competitor message.
                    if(compFlag.get(0)[0].equalsIgnoreCase("1"))
                    {
                        if(tvComp.getText().toString().isEmpty())
                        {
                            isEmpty("Please Enter Competitor name");
                        }
                        else if(tvMfa.getText().toString().isEmpty())
                        {
                            isEmpty("Please Enter MFA Name");
                        }
                        else
                        {
                            // Copied into fields before execute so the background thread reads a
                            // fixed snapshot instead of touching the views.
                            comp=tvComp.getText().toString();
                            mfa=tvMfa.getText().toString();
                            uniPrice="0";
                            new ComProductAsyncTask().execute("compProduct");
                        }
                    }
                    else
                    {
                        if(tvComp.getText().toString().isEmpty())
                        {
                            isEmpty("Please Enter Competitor name");
                        }
                        else if(tvMfa.getText().toString().isEmpty())
                        {
                            isEmpty("Please Enter MFA Name");
                        }
                        else if(etUnitPrice.getText().toString().isEmpty())
                        {
                            isEmpty("Please Enter Unit Price");
                        }
                        else {
                            comp=tvComp.getText().toString();
                            mfa=tvMfa.getText().toString();
                            uniPrice=etUnitPrice.getText().toString();
                            new ComProductAsyncTask().execute("compProduct");
                        }
                    }
                    break;

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {

                String result = data.getStringExtra("data");
                tvComp.setText(result);

            }
            else
            {
                tvComp.setText("");
            }

        }
        if (requestCode == 2) {
            if (data != null) {

                String result = data.getStringExtra("data");
                tvMfa.setText(result);

            }
            else
            {
                tvMfa.setText("");
            }

        }
    }

    /**
     * onPreExecute shows a spinner on the UI thread, doInBackground makes the network call and
     * records the outcome in toast_flg, and onPostExecute dismisses the spinner and acts on that
     * flag back on the UI thread.
     */
    private class ComProductAsyncTask extends AsyncTask<String, String, Void> {
        String result, result1;
        String brand;
        String toast_flg="";
        TransparentProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new TransparentProgressDialog(CreateNewItem.this, R.drawable.spinner_4);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            WebServiceConnecting connect = new WebServiceConnecting();
            // When the company host is unreachable the call is skipped and toast_flg becomes
            // "nonetwork"; the company code comes from the user-info row with _id 1.
            if (AppFunction.checkInternet(pref.getString("company", "www.sfa-server.example"))) {
                String companyCode = MyApplication.mDb.getUserData("Elearn_UserInfo", "c_company_code", "_id = 1", "_id")[0];
                if (params[0].equalsIgnoreCase("compProduct")) {
                    // Names and values are paired by position, so itemcode carries the competitor
                    // name, mfac the manufacturer name and price the unit price; both arrays must
                    // keep the same order and length.
                    result = connect.MobileSoapAction(new String[]{"compid", "fscode", "brandcode", "itemcode", "mfac", "price", "securitycode"}, new String[]{companyCode, pref.getString("fscode", "n.a"), brandCode, comp,mfa,uniPrice,"SECURITY_CODE_PLACEHOLDER"}, pref.getString("company", "n.a"), "SaveNewCtlItemForAll");
                    Log.e("compProductsResult", result+"|");
                    Log.e("compProductParamss", brandCode + "|||||" + comp + "|||||" + mfa + "|||" + uniPrice);

                    // Only these two literal error strings count as failure; any other reply, an
                    // empty one included, is treated as success.
                    if (result.equalsIgnoreCase("responseError") || result.equalsIgnoreCase("requestError")) {
                        toast_flg = "server error";
                    } else {


                        toast_flg = "success";
                    }

                }

            }
            else
            {
                toast_flg = "nonetwork";
            }



            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();


            if(toast_flg.equalsIgnoreCase("success")){
                // Returns the entered competitor name under "result" with RESULT_OK to any caller
                // waiting for a result, then reopens RcpaEntry with the forwarded extras as cancel
                // does.
                Intent intent = getIntent();
                intent.putExtra("result", tvComp.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                intent =new Intent(CreateNewItem.this,RcpaEntry.class);
                intent.putExtra("brndname",brandName);
                intent.putExtra("brndcode",brandCode);
                intent.putExtra("sourcedet",sourceDet);
                intent.putExtra("detail",detail);
                intent.putExtra("dcr_rcpa", getIntent().getStringExtra("dcr_rcpa"));
                startActivity(intent);
            }
            // "" shows no message here. Only these three flags raise an alert.
            if ((toast_flg.equalsIgnoreCase("nonetwork"))) {
                isEmpty("Please Check Internet Connection");
            }else if(toast_flg.equalsIgnoreCase("connectionFail")){
                isEmpty("Network Error");
            }else if(toast_flg.equalsIgnoreCase("server error")){
                isEmpty("Unable to save item. Please try again");
            }
        }
    }

    @Override
    public void isEmpty(String msg) {
        CustomAlert alert = new CustomAlert(this);
        alert.singleChoiceAlert("Message", msg, false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
            }
            @Override
            public void onCancelClickListener() {
            }
        });
    }
}
