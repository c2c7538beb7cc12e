/*
 * Runs the survey screen inside the navigation drawer shell. onCreate picks a tablet or phone
 * layout from the stored devType preference, then init wires six category tabs and two scroll
 * arrows to one click listener and shows the home fragment. Doctor and chemist tabs query the
 * local database for categories and open a survey fragment for the one picked. The stockist and
 * others tabs open their fragments directly, the patient tab saves the entered patient and opens
 * questions, and the self tab lists self surveys. Every fragment change goes through loadFragment,
 * whose back stack entries onBackPressed uses to decide when to finish.
 */
package com.caldevex.surveymodule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomListAlert;
import com.caldevex.helper.PatientsSurveyAlert;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.NavigationAct;
import com.caldevex.sfa.R;
import com.caldevex.sfa.SFAActivity;
import com.caldevex.surveymodule.fragment.SurveyChemist;
import com.caldevex.surveymodule.fragment.SurveyFragment;
import com.caldevex.surveymodule.fragment.SurveyOthers;
import com.caldevex.surveymodule.fragment.SurveyStockist;
import com.caldevex.surveymodule.fragment.Survey_Questions;
import com.caldevex.surveymodule.fragment.Survey_home;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SurveyAct extends NavigationAct {

    TextView tv_doc, tv_chem, tv_stoc, tv_others, tv_patients, tv_self;
    HorizontalScrollView hsv_button;
    ImageView iv_scroll_left, iv_scroll_right;
    SharedPreferences pref;
    /**
     * Read from the application-wide static when the activity object is built; the category
     * queries and the patient insert go through it.
     */
    LocalDatabase mDb = MyApplication.mDb;
    /**
     * Holds the last category query result; the dialog callbacks index it by the chosen position,
     * so it must still be the list that was shown.
     */
    private List<String[]> surveyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This preference file supplies devType here and fscode for self surveys and logout.
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing devType counts as "tab", so the landscape tablet layout is the default; either
        // layout is inflated into the shell's frameLayout.
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getLayoutInflater().inflate(R.layout.activity_survey, frameLayout);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getLayoutInflater().inflate(R.layout.activity_survey_mob, frameLayout);
        }


        // Must come after inflation, because init looks up views that exist only in the inflated
        // layout.
        init();
    }

    public void init() {
        tv_doc = (TextView) findViewById(R.id.tv_doctor);
        tv_chem = (TextView) findViewById(R.id.tv_chemist);
        tv_stoc = (TextView) findViewById(R.id.tv_stockist);
        tv_others = (TextView) findViewById(R.id.tv_others);
        tv_patients = (TextView) findViewById(R.id.tv_patients);
        tv_self = (TextView) findViewById(R.id.tv_self);
        hsv_button = (HorizontalScrollView) findViewById(R.id.hsv_button);
        iv_scroll_left = (ImageView) findViewById(R.id.iv_scroll_left);
        iv_scroll_right = (ImageView) findViewById(R.id.iv_scroll_right);

        tv_doc.setOnClickListener(onClickListener);
        tv_chem.setOnClickListener(onClickListener);
        tv_stoc.setOnClickListener(onClickListener);
        tv_others.setOnClickListener(onClickListener);
        tv_patients.setOnClickListener(onClickListener);
        tv_self.setOnClickListener(onClickListener);
        iv_scroll_left.setOnClickListener(onClickListener);
        iv_scroll_right.setOnClickListener(onClickListener);
        headMenus();
        // The home fragment is added through loadFragment, so it becomes the first back stack
        // entry.
        loadFragment(new Survey_home());
    }

    /**
     * Hides the top-right block, makes the menu icon open the drawer and sets the heading text and
     * style.
     */
    private void headMenus() {
        ((LinearLayout) findViewById(R.id.lLytTopRight)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.ivMenuIcon)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(mDrawerList);
            }
        });
        TextView tvHeading = (TextView) findViewById(R.id.tvGogreenHeadDash);
        tvHeading.setTextColor(getResources().getColor(R.color.search_bordder));
        tvHeading.setTextSize(16);
        tvHeading.setText("SURVEY");
    }

    /**
     * Each call replaces the content of frameLayout1 and records one back stack entry, so a back
     * press restores the previous fragment.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.frameLayout1, fragment);
        fragmentTransaction.commit();
    }

    /**
     * All six tabs are reset to orange first and the tapped one is painted last; reversing the
     * order would wipe the highlight.
     */
    private void changeColor(TextView tv) {
        tv_doc.setBackgroundColor(getResources().getColor(R.color.orange));
        tv_chem.setBackgroundColor(getResources().getColor(R.color.orange));
        tv_stoc.setBackgroundColor(getResources().getColor(R.color.orange));
        tv_others.setBackgroundColor(getResources().getColor(R.color.orange));
        tv_self.setBackgroundColor(getResources().getColor(R.color.orange));
        tv_patients.setBackgroundColor(getResources().getColor(R.color.orange));
        tv.setBackgroundColor(getResources().getColor(R.color.alkem_blue));
    }

    protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View b) {

            // The doctor, chemist and patients tabs are highlighted as soon as their dialog opens,
            // even if nothing is picked afterwards.
            switch (b.getId()) {

                case R.id.tv_doctor:
                    showCustomListAlert(0);
                    changeColor(tv_doc);
                    break;

                case R.id.tv_chemist:
                    showCustomListAlert(1);
                    changeColor(tv_chem);
                    break;

                case R.id.tv_stockist:
                    SurveyStockist stockistFragment = new SurveyStockist();
                    Bundle dataStocist = new Bundle();
                    dataStocist.putString("dscaType", "Stockist");
                    stockistFragment.setArguments(dataStocist);

                    // popBackStack only queues a pop, so the count stays fixed during the loop and
                    // one pop is queued per entry. With 2 entries, two pops run before the queued
                    // replace, leaving only the stockist fragment.
                    FragmentManager fm = getSupportFragmentManager();
                    for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                        fm.popBackStack();
                    }

                    loadFragment(stockistFragment);

                    changeColor(tv_stoc);
                    break;

                case R.id.tv_others:
                    SurveyOthers otherFragment = new SurveyOthers();
                    Bundle dataOther = new Bundle();
                    dataOther.putString("dscaType", "Others");
                    otherFragment.setArguments(dataOther);

                    FragmentManager fmOthers = getSupportFragmentManager();
                    for (int i = 0; i < fmOthers.getBackStackEntryCount(); ++i) {
                        fmOthers.popBackStack();
                    }
                    loadFragment(otherFragment);
                    changeColor(tv_others);
                    break;

                case R.id.tv_patients:
                    showCustomListAlert(2);
                    changeColor(tv_patients);
                    break;

                case R.id.tv_self:
                    surveySelection(0);
                    changeColor(tv_self);
                    break;

                // The arrows jump the tab strip straight to either end rather than scrolling step
                // by step.
                case R.id.iv_scroll_left:
                    hsv_button.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                    break;

                case R.id.iv_scroll_right:
                    hsv_button.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    break;
            }
        }
    };

    /**
     * cat_type 0 shows doctor categories, 1 shows chemist categories and 2 opens the patient
     * details dialog; any other value does nothing.
     */
    private void showCustomListAlert(int cat_type) {

        switch (cat_type) {
            case 0:
                // The inner joins keep only categories of n_type '1' that have a doctor with a
                // survey mapping, and distinct stops a category from repeating once per doctor.
                // Column 0 is the name and column 1 the code, matching the reads below.
                surveyType = mDb.getData("select distinct EC.c_name c_name,EC.c_code c_code" +
                        " from Elearn_Doctor DOC INNER JOIN Elearn_category EC ON EC.c_code = DOC.c_cat_code " +
                        " INNER JOIN Tbl_SurveyDoctorMapping MAP ON (DOC.c_code = MAP.cDocCode) WHERE EC.n_type='1' " +
                        "order by EC.c_name asc");

                CustomListAlert customDoctor = new CustomListAlert(SurveyAct.this, surveyType, getString(R.string.select_cat), -1);
                customDoctor.setDialogResult(new CustomListAlert.OnMyDialogResult() {
                    @Override
                    public void finish(String result, String result_, int position) {
                        // Only position is used; the category name and code come from surveyType,
                        // not from the callback strings.
                        String result_name = surveyType.get(position)[0];
                        String result_code = surveyType.get(position)[1];

                        SurveyFragment surveyFragment = new SurveyFragment();
                        Bundle data = new Bundle();
                        data.putString("catcode", result_code);
                        data.putString("catName", result_name);
                        data.putString("dscaType", "Doctor");
                        surveyFragment.setArguments(data);

                        FragmentManager fm = getSupportFragmentManager();
                        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                            fm.popBackStack();
                        }

                        loadFragment(surveyFragment);
                    }
                });
                break;
            case 1:
                // Chemist categories come straight from the category table with n_type '3',
                // without any mapping join.
                surveyType = mDb.getData("select c_name,c_code from Elearn_category where n_type='3' order by c_name asc");
                Log.e("surveysizeee", surveyType.size() + "///");
                CustomListAlert customListAlert = new CustomListAlert(SurveyAct.this, surveyType, getString(R.string.select_cat), -1);
                customListAlert.setDialogResult(new CustomListAlert.OnMyDialogResult() {
                    @Override
                    public void finish(String result, String result_, int position) {
                        String result_name = surveyType.get(position)[0];
                        String result_code = surveyType.get(position)[1];

                        SurveyChemist surveyChemistFragment = new SurveyChemist();
                        Bundle data1 = new Bundle();
                        data1.putString("catcode", result_code);
                        data1.putString("catName", result_name);
                        data1.putString("dscaType", "Chemist");
                        surveyChemistFragment.setArguments(data1);

                        FragmentManager fm = getSupportFragmentManager();
                        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                            fm.popBackStack();
                        }

                        loadFragment(surveyChemistFragment);

                    }
                });
                break;
            case 2:
                // Unlike the other dialogs, this one collects new patient data instead of offering
                // a list.
                PatientsSurveyAlert customPatSurvey = new PatientsSurveyAlert(SurveyAct.this, getString(R.string.patient_details), -1);
                customPatSurvey.setDialogResult(new PatientsSurveyAlert.OnMyDialogResult() {
                    @Override
                    public void finish(ArrayList result) {
                        // The dialog result is read by fixed position: entries 0 to 7 hold name,
                        // mobile, mail, gender, date of birth, age, address and survey code.
                        String pat_name = result.get(0).toString();
                        String pat_mobile = result.get(1).toString();
                        String pat_mail = result.get(2).toString();
                        String pat_gender = result.get(3).toString();
                        String pat_dob = result.get(4).toString();
                        String pat_age = result.get(5).toString();
                        String pat_address = result.get(6).toString();
                        String pat_surveycode = result.get(7).toString();

                        MyApplication.logite("surveydetttt", pat_name + " : " + pat_mobile +
                                " : " + pat_mail + " : " + pat_gender + " : " + pat_dob + " : " + pat_age + " : " + pat_address + ":  " + pat_surveycode);


                        String pat_tempgender;
                        // Only "Male", in any letter case, becomes "M"; every other value,
                        // including an empty one, is stored as "F".
                        if (pat_gender.equalsIgnoreCase("Male")) {
                            pat_tempgender = "M";
                        } else {
                            pat_tempgender = "F";
                        }

                        // The next code is the largest numeric c_code plus one; for codes 4 and 9
                        // that gives 10, and for an empty table ifnull yields 0, so the first code
                        // is 1.
                        String value = "select ifnull(max(CAST( c_code AS INT)),'0')+1 as code from TBL_SAVE_PATIENT";
                        List<String[]> docList = mDb.getData(value);
                        String docCode = docList.get(0)[0];

                        // Column names and values pair by position, so both arrays must keep the
                        // same order; c_locStatus always starts as "0". SQLite matches table names
                        // without regard to case, so this is the table queried above.
                        mDb.insertData(10, new String[]{"c_code", "c_name", "C_Mobile_No",
                                "C_EMAIL", "N_Gender", "C_DOB", "C_Age", "C_Address", "cSurCode", "c_locStatus"}, new String[]{
                                docCode, pat_name, pat_mobile, pat_mail,
                                pat_tempgender, pat_dob, pat_age, pat_address,
                                pat_surveycode, "0"}, "Tbl_Save_Patient");

                        // The new patient code is passed as DocCode. Unlike the category flows,
                        // the back stack is not cleared first.
                        Survey_Questions questionFragment = new Survey_Questions();
                        Bundle data3 = new Bundle();
                        data3.putString("surveycode", pat_surveycode);
                        data3.putString("DocCode", docCode);
                        data3.putString("dscaType", "Patient");
                        questionFragment.setArguments(data3);

                        loadFragment(questionFragment);
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first. After it, the activity finishes if no entry remains.
        super.onBackPressed();
        // The support activity's default pops the top entry right away, so this count already
        // reflects it. Going back from the home fragment leaves 0 entries, so the activity closes
        // instead of showing an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
    }

    /**
     * Asks for confirmation before logging out. On OK it saves the session under the upper-cased,
     * trimmed fscode ("N.A" when none is stored), returns to SFAActivity with CLEAR_TOP and
     * finishes. Cancel does nothing.
     */
    public void Logout() {
        CustomAlert custom = new CustomAlert(SurveyAct.this);
        custom.singleChoiceAlert(getString(R.string.message), getString(R.string.message_detail), true);
        custom.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
                AppFunction.saveSession(pref.getString("fscode", "n.a").toUpperCase(Locale.ENGLISH).trim(), mDb, false);
                Intent i = new Intent(SurveyAct.this, SFAActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }

            @Override
            public void onCancelClickListener() {

            }
        });
    }

    /**
     * Closes this screen, returning to whichever activity is below it.
     */
    public void returhome() {
        finish();
    }

    /**
     * Only case 0, self surveys, is handled; other values build no dialog.
     */
    private void surveySelection(int cat_type) {

        // This local mDb hides the field of the same name within this method.
        LocalDatabase mDb = MyApplication.mDb;
        List<String[]> list = new ArrayList<>();
        String sqlQuery;

        switch (cat_type) {
            case 0:
                // Joins self-survey rows of nType '112' to the survey master so each row carries
                // the survey name first and its code second.
                sqlQuery = "select TS.sName,TPS.cSurCode from Tbl_Patient_Self TPS" +
                        " join Tbl_SurveyMaster TS on TPS.cSurCode = TS.sCode" +
                        " where TPS.nType='112'";
                list = mDb.getData(sqlQuery);

                CustomListAlert customQuestions = new CustomListAlert(SurveyAct.this, list, "Select Survey", -1);
                customQuestions.setDialogResult(new CustomListAlert.OnMyDialogResult() {
                    @Override
                    public void finish(String result, String result_, int position) {
                        Survey_Questions questionFragment = new Survey_Questions();
                        Bundle data3 = new Bundle();
                        // The callback's second string is passed as the survey code.
                        data3.putString("surveycode", result_);
                        // For self surveys the user's own fscode stands in the DocCode slot, or
                        // "n.a" when none is stored.
                        data3.putString("DocCode", pref.getString("fscode", "n.a"));
                        data3.putString("dscaType", "Self");
                        questionFragment.setArguments(data3);

                        loadFragment(questionFragment);
                    }
                });
                break;
        }
    }

}
