/*
 * Collects the competitor source, source name and brand for an RCPA entry, then hands them to
 * RcpaEntry. onCreate stores the doctor, date and type extras from the launching intent, builds
 * the header and sends every clickable view to one shared click listener. Source, source name and
 * brand are chosen from local-database lists shown by CustomListAlert. Pressing View opens the
 * source section and, for sources of type "1", starts a background download that sets C_Code. Add
 * To List joins the choices into tilde-separated strings for RcpaEntry, and a static handle to the
 * live instance lets other screens close it through endClass.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class CompetitorProductEntrySecond extends NavigationAct {
    Button btnView, btnGoBack, btnAddToList, btnGoBack1;
    private TextView tvSourceNameAdd, tvSource, tvAddBrand;
    private EditText etPhone, etPlace;
    LinearLayout llytSource, lyt_Phone, lyt_Place;
    SharedPreferences pref;
    private List<String[]> compSourceName;
    LocalDatabase mDb = MyApplication.mDb;
    private String sourceNameCode = "", sourceCode = "", brandCode = "";
    private List<String[]> compSource, compBrand;
    /**
     * codeb is the source type cut from the source tag when View is pressed; datasPassing reads
     * it, so View must have run since the screen opened before Add To List.
     */
    String codeb, docCode, date, rxtype, qtytype, valtype, weighttype;
    /**
     * Static handle to the running instance, used by endClass; onDestroy clears it only while it
     * still points at the instance being destroyed.
     */
    public static Activity act1;
    /**
     * Starts as "0" and is overwritten by the download task; for type "1" sources it becomes the
     * place value sent on.
     */
    String C_Code="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These preferences supply the device type here and the company, company id and fscode
        // values the download task sends.
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        String devType = pref.getString("devType", "tab");
        // Both branches use the same layout; only non-tab devices are locked to portrait.
        if (devType.equalsIgnoreCase("tab")) {
            setContentView(R.layout.comp_product_entry_second_mob);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.comp_product_entry_second_mob);
        }
        act1 = this;
        new MultipleLoginLogoutCheck(this).getLoginStatus();
        // These extras are not used on this screen itself; datasPassing joins them unchanged into
        // the details string.
        docCode = getIntent().getStringExtra("docCode");
        date = getIntent().getStringExtra("rcpaDate");
        qtytype = getIntent().getStringExtra("qtytype");
        rxtype = getIntent().getStringExtra("rxtype");
        valtype = getIntent().getStringExtra("valuetype");
        weighttype = getIntent().getStringExtra("weighttype");
        Log.e("data1", qtytype);
        Log.e("data2", valtype);
        headMenus();
        findViews();
    }

    /**
     * Hides the top-right area and turns the menu icon into a back button that finishes the
     * activity.
     */
    private void headMenus() {
        findViewById(R.id.lLytTopRight).setVisibility(View.GONE);
        findViewById(R.id.ivMenuIcon).setBackgroundResource(R.drawable.blue_back);
        findViewById(R.id.ivMenuIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvTopDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvTopDash.setTextColor(getResources().getColor(R.color.search_bordder));
        tvTopDash.setTextSize(16);
        tvTopDash.setText("COMPETITOR ENTRY");
    }

    /**
     * Binds the views, sends their clicks to clickListner, keeps the source section hidden until
     * View is pressed and marks the required labels with a red asterisk.
     */
    private void findViews() {
        TextView sourceName = (TextView) findViewById(R.id.tvSourceNameAddName);
        TextView placeName = (TextView) findViewById(R.id.tvPlaceName);
        TextView brandName = (TextView) findViewById(R.id.tvAddBrandName);
        tvSourceNameAdd = (TextView) findViewById(R.id.tvSourceNameAdd);
        etPlace = (EditText) findViewById(R.id.etPlace);
        etPhone = (EditText) findViewById(R.id.etPhone);
        tvSource = (TextView) findViewById(R.id.tvSource);
        tvAddBrand = (TextView) findViewById(R.id.tvAddBrand);
        llytSource = (LinearLayout) findViewById(R.id.llytSource);
        lyt_Place = (LinearLayout) findViewById(R.id.lyt_place);
        lyt_Phone = (LinearLayout) findViewById(R.id.lyt_phone);
        btnView = (Button) findViewById(R.id.btnView);
        btnGoBack = (Button) findViewById(R.id.btnGoBack);
        btnAddToList = (Button) findViewById(R.id.btnAddToList);
        btnGoBack1 = (Button) findViewById(R.id.btnGoBack1);
        llytSource.setVisibility(View.GONE);
        tvSourceNameAdd.setOnClickListener(clickListner);
        etPlace.setOnClickListener(clickListner);
        etPhone.setOnClickListener(clickListner);
        tvSource.setOnClickListener(clickListner);
        tvAddBrand.setOnClickListener(clickListner);
        btnView.setOnClickListener(clickListner);
        btnGoBack.setOnClickListener(clickListner);
        btnGoBack1.setOnClickListener(clickListner);
        btnAddToList.setOnClickListener(clickListner);
        Spannable wordtoSpan = new SpannableString(
                "SOURCE NAME *");
        // "SOURCE NAME *" has 13 characters and the asterisk is at index 12, so the span [12,13)
        // colours only it; the same holds for index 6 of "PLACE *" and index 10 of "ADD BRAND *".
        wordtoSpan.setSpan(new ForegroundColorSpan(Color.RED), 12, 13,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sourceName.setText(wordtoSpan);
        Spannable wordtoSpan1 = new SpannableString(
                "PLACE *");
        wordtoSpan1.setSpan(new ForegroundColorSpan(Color.RED), 6, 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        placeName.setText(wordtoSpan1);
        Spannable wordtoSpan2 = new SpannableString(
                "ADD BRAND *");
        wordtoSpan2.setSpan(new ForegroundColorSpan(Color.RED), 10, 11,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        brandName.setText(wordtoSpan2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Dispatches on view id; the three list fields open showCustomListAlert with 0 for source
     * name, 1 for source and 2 for brand.
     */
    protected View.OnClickListener clickListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tvSourceNameAdd:
                    showCustomListAlert(0);
                    break;
                case R.id.tvSource:
                    showCustomListAlert(1);
                    break;
                case R.id.tvAddBrand:
                    showCustomListAlert(2);
                    break;
                case R.id.btnView:
                    if (tvSource.getText().toString().isEmpty()) {
                        Toast.makeText(getApplication(), "Please Select Source", Toast.LENGTH_SHORT).show();
                        isEmpty("Please Select Source");
                    } else {
                        // Clears the earlier name, brand, place and phone so nothing from a
                        // previous source carries over; tags are set to "" rather than null so
                        // later getTag().toString() calls still get a value.
                        etPhone.setText("");
                        etPlace.setText("");
                        tvSourceNameAdd.setText("");
                        tvAddBrand.setText("");
                        tvSourceNameAdd.setTag("");
                        tvAddBrand.setTag("");
                        String source = tvSource.getTag().toString();
                        Log.e("sourceee",source);
                        // tag has the form "<code>-<type>"; the type decides which fields are shown
                        StringTokenizer st = new StringTokenizer(source, "-");
                        // The first token, the source code, is skipped here because datasPassing
                        // splits the tag again; for a tag "5-1" codeb becomes "1", and a tag
                        // without '-' makes this nextToken throw NoSuchElementException.
                        st.nextToken();
                        codeb = st.nextToken();

                        // For type "1" the place comes from the server, so place and phone fields
                        // are hidden; for every other type the user fills them in.
                        if (codeb.equalsIgnoreCase("1")) {
                            lyt_Phone.setVisibility(View.GONE);
                            lyt_Place.setVisibility(View.GONE);
                            new CompetitorEntryAsyncTask().execute("download place");
                        } else {
                            lyt_Phone.setVisibility(View.VISIBLE);
                            lyt_Place.setVisibility(View.VISIBLE);
                        }
                        llytSource.setVisibility(View.VISIBLE);
                    }

                    break;
                case R.id.btnGoBack:
                    finish();
                    break;
                case R.id.btnGoBack1:
                    // Only hides the source section; the chosen source, name and brand stay in
                    // place.
                    llytSource.setVisibility(View.GONE);
                    break;
                case R.id.btnAddToList:
                    // Source name is checked before brand, so only the first missing choice is
                    // reported.
                    if (tvSourceNameAdd.getText().toString().equalsIgnoreCase("")) {
                        isEmpty("Please Select Source Name");
                    } else {
                        if (tvAddBrand.getText().toString().equalsIgnoreCase("")) {
                            isEmpty("Please Select Brand");
                        } else {
                            datasPassing();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns true only when the text is not purely letters and is 6 to 13 characters long:
     * "98765" fails the length and shows an alert, "abcdefg" returns false with no alert, and ""
     * does not match the letter pattern, so it reaches the length check and alerts.
     */
    private boolean isValidMobile(String phone) {
        boolean result = false;
        if (!Pattern.matches("[a-zA-Z]+", phone)) {

            if (phone.length() >= 6 && phone.length() <= 13) {
                result = true;
            } else {
                isEmpty("Not Valid Number");
            }
        }
        return result;
    }

    /**
     * Packs the selection for RcpaEntry: with source tag "5-2", source name tag "77", place "Town"
     * and phone "12345" the source detail becomes "5~77~Town~12345~2".
     */
    private void datasPassing() {
        String brnd_name = tvAddBrand.getText().toString();
        String brnd_code = tvAddBrand.getTag().toString();
        String source = tvSource.getTag().toString();
        Log.e("sourcecode", source+"|");
        Log.e("C_Codeee",C_Code);
        String place = "",
                phone = "", source_name = "";
        // Type "1" sends the downloaded C_Code as the place instead of typed text.
        if (codeb.equalsIgnoreCase("1")) {
            place = C_Code;
        } else {
            place = etPlace.getText().toString();
        }
        // Phone is read for every type; View cleared it, so when its field is hidden it is
        // normally empty.
        phone = etPhone.getText().toString();
        source_name = tvSourceNameAdd.getTag().toString();
        source = source.split("\\-")[0] + "~" + source_name + "~" + place + "~" + phone + "~" + source.split("\\-")[1];
        Log.e("sourcedettttt", source);
        // A null intent extra shows up as the text "null" in this string, because Java string
        // concatenation turns null into "null".
        String details = docCode + "~" + date + "~" + rxtype + "~" + qtytype + "~" + valtype + "~" + weighttype;
        Intent inntent = new Intent(CompetitorProductEntrySecond.this, RcpaEntry.class);
        inntent.putExtra("brndname", brnd_name);
        inntent.putExtra("brndcode", brnd_code);
        inntent.putExtra("sourcedet", source);
        inntent.putExtra("detail", details);
        // Forwarded unchanged from this screen's own launching intent.
        inntent.putExtra("dcr_rcpa", getIntent().getStringExtra("dcr_rcpa"));
        startActivity(inntent);

    }

    @Override
    protected void onDestroy() {
        if (act1 == this) {
            act1 = null;
        }
        super.onDestroy();
    }

    /**
     * Lets other screens finish this one; does nothing when no instance is registered.
     */
    public static void endClass() {
        if (act1 != null) {
            act1.finish();
        }
    }


    /**
     * Request 11 fills the place field and 12 the phone field from the "data" extra; a null intent
     * clears the field, and resultCode is not consulted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11) {

            if (data != null) {
                String get_data = data.getStringExtra("data");
                etPlace.setText(get_data);
            } else {
                etPlace.setText("");
            }

        }
        if (requestCode == 12) {
            if (data != null) {
                String get_data = data.getStringExtra("data");
                etPhone.setText(get_data);
            } else {
                etPhone.setText("");
            }

        }

    }

    /**
     * Each case queries one table, finds the row matching the field's current tag so the list
     * opens with it preselected, and installs a callback that updates the field; k stays -1 when
     * nothing is chosen yet.
     */
    private void showCustomListAlert(int flg) {
        int k = -1;
        switch (flg) {
            case 0:
                compSourceName = mDb
                        .getData("SELECT DISTINCT C_NAME,c_chem_code FROM Competitor_Source_Name ORDER BY C_NAME");
                // Matching is by the code in column 1 against the stored tag, and the last
                // matching row wins if codes repeat.
                if (tvSourceNameAdd.getText().toString().length() > 0) {
                    for (int i = 0; i < compSourceName.size(); i++) {
                        if (compSourceName.get(i)[1].equalsIgnoreCase(tvSourceNameAdd.getTag().toString().trim())) {
                            k = i;
                        }
                    }

                }
                new CustomListAlert(this, compSourceName, "SELECT SOURCE NAME",
                        k).setDialogResult(new CustomListAlert.OnMyDialogResult() {
                    @Override
                    public void finish(String comp_source_name, String comp_source_name_code, int pos) {

                        // The field changes only when the picked code differs from the stored tag,
                        // so choosing the same entry again leaves it untouched.
                        if ((tvSourceNameAdd.getTag() == null)
                                || (!tvSourceNameAdd.getTag().toString().equalsIgnoreCase(compSourceName.get(pos)[1]))) {
                            tvSourceNameAdd.setText(comp_source_name);
                            tvSourceNameAdd.setTag(comp_source_name_code);
                            sourceNameCode = comp_source_name_code;
                        }
                    }
                });
                break;
            case 1:
                // This query has no ORDER BY, so sources appear in the order the database returns
                // them.
                compSource = mDb.getData("SELECT DISTINCT C_NAME,c_code FROM Competitor_Source");
                if (tvSource.getText().toString().length() > 0) {
                    for (int i = 0; i < compSource.size(); i++) {
                        if (compSource.get(i)[1].equalsIgnoreCase(tvSource.getTag().toString().trim())) {
                            k = i;
                        }
                    }
                }
                new CustomListAlert(this, compSource, "SELECT SOURCE", k).setDialogResult(new CustomListAlert.OnMyDialogResult() {
                    @Override
                    public void finish(final String Source_Name, String Source_Code, int pos) {
                        if ((tvSource.getTag() == null) || (!tvSource.getTag().toString().equalsIgnoreCase(compSource.get(pos)[1]))) {
                            tvSource.setText(Source_Name);
                            tvSource.setTag(Source_Code);
                            sourceCode = Source_Code;
                            // A new source hides the source section, so View must be pressed again
                            // to clear the fields and recompute codeb.
                            llytSource.setVisibility(View.GONE);
                        }
                    }


                });
                break;
            case 2:
                compBrand = mDb.getData(
                        "SELECT DISTINCT C_Name,C_BRAND_CODE FROM Competitor_Brand ORDER BY C_Name");
                if (tvAddBrand.getText().toString().length() > 0) {
                    for (int i = 0; i < compBrand.size(); i++) {
                        if (compBrand.get(i)[1].equalsIgnoreCase(tvAddBrand.getTag().toString().trim())) {
                            k = i;
                        }
                    }
                }
                new CustomListAlert(this, compBrand, "SELECT BRAND", k)
                        .setDialogResult(new CustomListAlert.OnMyDialogResult() {
                            @Override
                            public void finish(String Brand_Name, String Brand_Code, int pos) {
                                if ((tvAddBrand.getTag() == null)
                                        || (!tvAddBrand.getTag().toString().equalsIgnoreCase(compBrand.get(pos)[1]))) {
                                    tvAddBrand.setText(Brand_Name);
                                    tvAddBrand.setTag(Brand_Code);
                                    brandCode = Brand_Code;
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Shows a one-button message alert; both callbacks are empty, so the dialog only informs and
     * triggers nothing.
     */
    @Override
    public void isEmpty(String s) {
        final CustomAlert alert = new CustomAlert(this);
        alert.singleChoiceAlert("Message", s, false);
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
     * Runs the place download off the UI thread; only the "download place" command is handled, and
     * the outcome reaches onPostExecute through toast_flg.
     */
    private class CompetitorEntryAsyncTask extends AsyncTask<String, String, Void> {
        TransparentProgressDialog pdlg;
        String result, toast_flg = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdlg = new TransparentProgressDialog(CompetitorProductEntrySecond.this,
                    R.drawable.spinner_4);
            pdlg.show();
        }

        @Override
        protected Void doInBackground(String... param) {
            WebServiceConnecting conserviceurl = new WebServiceConnecting();
            // Connectivity is checked against the company host stored in preferences; with no
            // connection only the "nonetwork" flag is set.
            boolean netAvailability = AppFunction.checkInternet(pref
                    .getString("company", "www.server.example"));
            if (netAvailability) {
                String[] comCodearray = mDb.getUserData("Elearn_UserInfo",
                        "c_company_code", "_id = 1", "_id");
                String comCode = comCodearray[0];

                if (param[0].equalsIgnoreCase("download place")) {
                    // SOAP call whose parameters are company id, fscode, the index "getSubArea"
                    // and the doctor code; "responseError" and "requestError" results mark a
                    // failed connection.
                    result = conserviceurl
                            .SoapAction(
                                    new String[]{"companyID", "fscode",
                                            "indexno", "data"}, new String[]{
                                    pref.getString("companyid", "n.a"),
                                    pref.getString("fscode", "n.a"),
                                    "getSubArea", docCode,

                            }, pref.getString("company", "n.a"));
                    Log.e("sendDataResult", result+"|");

                    if ("responseError".equals(result)
                            || "requestError".equals(result)) {
                        toast_flg = "connectionFail";
                    } else {
                        List<HashMap<String, String>> prodNode = XMLfunctions
                                .ParseData(result, new String[]{"C_Code",
                                        "C_Name"}, "Mastersrow", 2);
                        // Each row overwrites C_Code, so it ends as the last row's code; with no
                        // rows it keeps its earlier value and toast_flg stays "". It is written on
                        // the background thread and read later on the UI thread by datasPassing.
                        for (HashMap<String, String> product : prodNode) {

                            C_Code = product.get("C_Code").trim();
                            String C_NAME = product.get("C_Name").trim();
                            String[] saff_category = new String[]{C_Code, C_NAME};
                            toast_flg = "load_data sucess";
                        }
                    }
                }
            } else {
                toast_flg = "nonetwork";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdlg.dismiss();
            if (toast_flg.equalsIgnoreCase("nonetwork")) {
                isEmpty("Please Check Internet Connection");
            } else if (toast_flg.equalsIgnoreCase("connectionFail")) {
                isEmpty("Network Error");
            } else if (toast_flg.equalsIgnoreCase("sourceNameSuccess")) {
            }
        }
    }
}
