/*
 * Single-field text entry dialog whose "title" extra picks a branch that sets the heading, hint,
 * length limit, input type and keyboard behaviour. That branch prefills the field from its own
 * data extra. Tapping Done returns the typed text in the "data" extra with RESULT_OK and closes
 * the dialog. Back presses and touches outside are ignored, so Done is the only way out. Every
 * user interaction restarts the shared session countdown held in MyApplication.countDownTimer.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldevex.helper.CommonFunction;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

/**
 * Must be started for a result, since its only output is the Intent passed to setResult when Done
 * is tapped.
 */
public class CommonAlertBoxAct extends Activity {

    /**
     * String codes naming the kinds of entry. The values are not unique: PHONENO,
     * STORECLASSIFICATION and STORE_TYPE are all "21", so a code alone does not tell these kinds
     * apart.
     */
    public static final String TYPE_MTP_VARIANCE = "7";
    public static final String TYPE_AREA_FEEDBACK = "8";
    public static final String TYPE_EXPENCE = "9";

    public static final String PLACE = "11";
    public static final String PHONE = "12";

    public static final String LEAVE_REASON = "15";

    public static final String NAME = "16";
    public static final String CODE = "17";
    public static final String MANAGERNAME = "18";
    public static final String MANAGERNO = "19";
    public static final String EMAIL = "20";
    public static final String PHONENO = "21";
    public static final String STORECLASSIFICATION = "21";


    public static final String COMPATITORS_NAME = "1";
    public static final String MFA_NAME = "2";
    public static final String CODEE = "31";

    public static final String NOOFBCOMSTUD = "27";
    public static final String NOOFCANTEEN = "28";

    public static final String NOOFBSCSTUD = "25";
    public static final String NOOFMSCSTUD = "26";

    public static final String TOTALDISCOUNT = "24";


    /**
     * PINCODE shares "20" with EMAIL, STORE_NAME shares "24" with TOTALDISCOUNT, and
     * CONTRACTORNAME shares "22" with VISIT_FREQUENCY.
     */
    public static final String PINCODE = "20";
    public static final String STORE_NAME = "24";
    public static final String CONTRACTORNAME = "22";
    public static final String CONTRACTORADDRESS = "23";
    public static final String VISIT_FREQUENCY = "22";

    public static final String STORE_TYPE = "21";
    /**
     * etEntry is the only input; whatever it holds when Done is tapped becomes the result,
     * including an empty string.
     */
    EditText etEntry;
    TextView tvDone, tvGogreenHead;
    RelativeLayout rLytAcionBarMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_alert_box);
        // Combined with the empty onBackPressed, this keeps the dialog open until Done is tapped.
        setFinishOnTouchOutside(false);
        etEntry = (EditText) findViewById(R.id.etEntry);
        tvDone = (TextView) findViewById(R.id.tvDone);
        ImageView ivTopBack = (ImageView) findViewById(R.id.ivTopBack);
        ImageView ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        // Both header icons are hidden because this dialog has no navigation of its own.
        ivTopBack.setVisibility(View.GONE);
        ivMenuIcon.setVisibility(View.GONE);
        // Runs the login status check each time the dialog is created, before any field is set up.
        new MultipleLoginLogoutCheck(CommonAlertBoxAct.this).getLoginStatus();

        tvGogreenHead = (TextView) findViewById(R.id.tvGogreenHead);
        // Precondition: the caller must put a "title" extra, because it is dereferenced directly
        // and a missing one throws NullPointerException. Titles are compared ignoring case in this
        // fixed order, and the first match wins. An unknown title leaves the heading, hint and
        // input settings as the layout defines them.
        if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("AREA FEEDBACK")) {

            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            // SOFT_INPUT_STATE_VISIBLE opens the keyboard as soon as the dialog window gets focus.
            // The branches that set it also switch the text to black.
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            tvGogreenHead.setText("AREA FEEDBACK");
            // Each branch also needs its own data extra, even if empty. An empty value shows the
            // hint, any other value is placed in the field for editing, and a missing extra throws
            // NullPointerException.
            if (getIntent().getStringExtra("data6").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("AREA FEEDBACK");
            } else {
                etEntry.setText(getIntent().getStringExtra("data6").toString());
            }
            // Moves the caret to the end of any prefilled text, e.g. after "Pune" it sits at
            // position 4, so typing appends.
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("MTP VARIANCE")) {

            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("MTP VARIANCE");
            if (getIntent().getStringExtra("data7").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER MTP VARIANCE");
            } else {
                etEntry.setText(getIntent().getStringExtra("data7").toString());
            }
            etEntry.setSelection(etEntry.getText().length());
        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("LEAVE REASON")) {

            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            tvGogreenHead.setText("LEAVE REASON");
            if (getIntent().getStringExtra("data15").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER LEAVE REASON");
            } else {
                etEntry.setText(getIntent().getStringExtra("data15").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("PLACE")) {
            tvGogreenHead.setText("PLACE");
            if (getIntent().getStringExtra("data2").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER PLACE");
            } else {
                etEntry.setText(getIntent().getStringExtra("data2").toString());
            }
            etEntry.setSelection(etEntry.getText().length());
        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("PHONE NO")) {
            tvGogreenHead.setText("PHONE NO");
            if (getIntent().getStringExtra("data3").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER PHONE NO");
            } else {
                etEntry.setText(getIntent().getStringExtra("data3").toString());
            }
            etEntry.setSelection(etEntry.getText().length());
        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("COMP")) {
            tvGogreenHead.setText("COMPATITOR PRODUCT NAME");
            if (getIntent().getStringExtra("COMP").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER COMPATITOR PRODUCT NAME");
            } else {
                etEntry.setText(getIntent().getStringExtra("COMP").toString());
            }
            etEntry.setSelection(etEntry.getText().length());
        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("MFA")) {
            tvGogreenHead.setText("MFA NAME");
            if (getIntent().getStringExtra("MFA").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER MFA NAME");
            } else {
                etEntry.setText(getIntent().getStringExtra("MFA").toString());
            }
            etEntry.setSelection(etEntry.getText().length());
        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("NAME")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("NAME");
            // setFilters replaces any filters from the layout. LengthFilter also applies to
            // setText, so a prefilled 60-character name keeps only its first 50 characters.
            etEntry.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

            if (getIntent().getStringExtra("data16").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER NAME");
            } else {
                etEntry.setText(getIntent().getStringExtra("data16").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("CODE")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            etEntry.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("CODE");
            // Plain text input capped at 10 characters by the filter above. The CODEE branch
            // further down shows the same heading without these limits.
            etEntry.setInputType(InputType.TYPE_CLASS_TEXT);
            if (getIntent().getStringExtra("data17").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER CODE");
            } else {
                etEntry.setText(getIntent().getStringExtra("data17").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("MANAGERNAME")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            etEntry.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("MANAGERNAME");
            if (getIntent().getStringExtra("data18").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER MANAGERNAME");
            } else {
                etEntry.setText(getIntent().getStringExtra("data18").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("MANAGERNO")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            etEntry.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            // The numeric keyboard allows digits only, and the 10-character filter stops an
            // eleventh digit from being entered.
            etEntry.setInputType(InputType.TYPE_CLASS_NUMBER);
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("MANAGERNO");
            if (getIntent().getStringExtra("data19").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER MANAGERNO");
            } else {
                etEntry.setText(getIntent().getStringExtra("data19").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("EMAIL")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            etEntry.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("EMAIL");
            if (getIntent().getStringExtra("data20").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER EMAIL");
            } else {
                etEntry.setText(getIntent().getStringExtra("data20").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("PHONENO")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            etEntry.setInputType(InputType.TYPE_CLASS_NUMBER);
            etEntry.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("PHONENO");
            if (getIntent().getStringExtra("data21").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER PHONENO");
            } else {
                etEntry.setText(getIntent().getStringExtra("data21").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("CONTRACTORADDRESS")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            // The address branch allows up to 200 characters, the longest limit in this dialog.
            etEntry.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("CONTRACTORADDRESS");
            if (getIntent().getStringExtra("data23").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER CONTRACTORADDRESS ");
            } else {
                etEntry.setText(getIntent().getStringExtra("data23").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("CONTRACTORNAME")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            etEntry.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("CONTRACTORNAME");
            if (getIntent().getStringExtra("data22").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER CONTRACTORNAME ");
            } else {
                etEntry.setText(getIntent().getStringExtra("data22").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("TOTALDISCOUNT")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            // TOTALDISCOUNT is digits only with at most 10 characters, so decimal points cannot be
            // typed.
            etEntry.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            etEntry.setInputType(InputType.TYPE_CLASS_NUMBER);
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("TOTALDISCOUNT");
            if (getIntent().getStringExtra("data24").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER TOTALDISCOUNT ");
            } else {
                etEntry.setText(getIntent().getStringExtra("data24").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("NOOFCANTEEN")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            // Digits only and at most 10 characters; the count is returned as text, not as a
            // number.
            etEntry.setInputType(InputType.TYPE_CLASS_NUMBER);
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("NOOFCANTEEN");
            etEntry.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

            if (getIntent().getStringExtra("data28").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER NO OF CANTEEN ");
            } else {
                etEntry.setText(getIntent().getStringExtra("data28").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("PINCODE")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("PIN CODE");
            // Reads "data20", the same extra key as the EMAIL branch. Only the keyboard is
            // numeric, and no length filter is set here.
            etEntry.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (getIntent().getStringExtra("data20").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER PIN CODE");
            } else {
                etEntry.setText(getIntent().getStringExtra("data20").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("STORE CLASSIFICATION")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("STORE CLASSIFICATION");
            // Reads "data21", the same extra key as the PHONENO branch.
            if (getIntent().getStringExtra("data21").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER STORE CLASSIFICATION");
            } else {
                etEntry.setText(getIntent().getStringExtra("data21").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("STORE_TYPE")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("STORE TYPE");
            if (getIntent().getStringExtra("data22").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER STORE TYPE");
            } else {
                etEntry.setText(getIntent().getStringExtra("data22").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("VISIT_FREQUENCY")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("VISIT FREQUENCY");
            // Numeric input with no length filter; its prefill comes from "data23", the key the
            // CONTRACTORADDRESS branch also reads.
            etEntry.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (getIntent().getStringExtra("data23").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER VISIT FREQUENCY");
            } else {
                etEntry.setText(getIntent().getStringExtra("data23").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("STORE_NAME")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            tvGogreenHead.setText("STORE NAME");
            // Reads "data24", as TOTALDISCOUNT does, but accepts any text of any length.
            if (getIntent().getStringExtra("data24").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER STORE NAME");
            } else {
                etEntry.setText(getIntent().getStringExtra("data24").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        } else if (getIntent().getStringExtra("title")
                .equalsIgnoreCase("CODEE")) {
            etEntry.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.black));
            CommonAlertBoxAct.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // Matched by "CODEE" and prefilled from "data31", though its heading reads "CODE".
            tvGogreenHead.setText("CODE");
            if (getIntent().getStringExtra("data31").toString()
                    .equalsIgnoreCase("")) {
                etEntry.setHint("ENTER CODE");
            } else {
                etEntry.setText(getIntent().getStringExtra("data31").toString());
            }
            etEntry.setSelection(etEntry.getText().length());

        }
        // Set after the branch chain, so the heading colour applies to every title, including
        // unmatched ones.
        tvGogreenHead.setTextColor(CommonAlertBoxAct.this.getResources().getColor(R.color.background));
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "||" suffix marks where the text ends, so trailing spaces are visible in the
                // log.
                Log.e("etEntryyyyyy Text", etEntry.getText().toString() + "||");
                Intent intent = new Intent();
                // The caller reads the entered text from the "data" extra of the result Intent.
                intent.putExtra("data", etEntry.getText().toString());
                // setResult must come before finish() for the result to reach the caller.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        this.etEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears any error shown on the field once it holds two or more characters. Typing
                // "a" keeps the error, and "ab" clears it.
                if (s.toString().length() > 1) {
                    etEntry.setError(null);
                }
            }
        });
    }

    // Restarts the session timeout on every user interaction.
    @Override
    public void onUserInteraction() {
        // Before the first countdown exists the field is null, so a timer is only started.
        // Otherwise the running one is cancelled first, so the earlier countdown stops before a
        // new one begins.
        if (MyApplication.countDownTimer == null) {
            CommonFunction.sessionTout(CommonAlertBoxAct.this);
        } else {
            MyApplication.countDownTimer.cancel();
            CommonFunction.sessionTout(CommonAlertBoxAct.this);
        }
    }

    /**
     * Back presses are swallowed, so leaving without Done is not possible from the keyboard's back
     * button either.
     */
    @Override
    public void onBackPressed() {

    }

}
