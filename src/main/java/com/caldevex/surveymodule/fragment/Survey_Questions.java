/*
 * Shows one survey's questions read from the local database, lets the user answer them and
 * optionally attach a camera photo, then saves and uploads the answers. onCreateView runs
 * InitViews, setListners and loadaData in that order, because InitViews reads the fragment
 * arguments and settings that the later steps use. The send button passes through
 * onClickListener's photo and agreement checks to sendSurveyDet, which writes a "not sent" row to
 * Tbl_Save_Survey and starts SendPatientData. That task uploads pending patients and rewrites
 * their local codes in saved surveys, and only then starts SendSurevy, which sends every unsent
 * survey row and its photo and marks the rows sent. The photo's file name in storeFilename is the
 * state shared between the camera path and the save.
 */
package com.caldevex.surveymodule.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.database.WebServiceSurvey;
import com.caldevex.datamodel_save.SurveyModuleSaveData_DTO;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.CustomSurveyAgree;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;
import com.caldevex.sfa.XMLfunctions;
import com.caldevex.surveymodule.SurveyAct;
import com.caldevex.surveymodule.adapter.Survey_QustnAdapter;
import com.caldevex.surveymodule.model.Questionsmodel;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the photo button only; the send button uses the separate
 * onClickListener field, so onClick here checks just R.id.fabImage.
 */
public class Survey_Questions extends Fragment implements View.OnClickListener {
    Survey_QustnAdapter Questions;
    /**
     * Raw rows from loadaData, one String[] per result row in select order: question text, type
     * description, type code, the '^'-joined choices, question code.
     */
    List<String[]> SurveyList = new ArrayList<String[]>();
    /**
     * Deduplicated question models; this same list instance is handed to the adapter, and
     * sendSurveyDet later reads the chosen answers back from these models.
     */
    List<Questionsmodel> msurveylist1 = new ArrayList<>();
    /**
     * Survey and party codes taken from the fragment arguments "surveycode" and "DocCode" in
     * InitViews, so loadaData and sendSurveyDet must run after it.
     */
    String SurCode, DocOCde;
    private RecyclerView msurveylist;
    Button btn_sendata;
    SharedPreferences pref;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set once in InitViews as dd/MM/yyyy HH:mm:ss, so the saved survey carries the time the
     * screen opened, not the time it was sent.
     */
    String currentdate;
    LocalDatabase mDb = MyApplication.mDb;
    /**
     * Request code shared by both the camera and the storage permission requests.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Rows of Tbl_Save_Survey whose C_Status is 'not sent', filled by SendSurevy on its worker
     * thread.
     */
    List<String[]> SendSurveyDetails = new ArrayList<String[]>();
    WebServiceConnecting wbs = new WebServiceConnecting();
    EditText etDocRemarks;
    LinearLayout lyt_nodata;
    private FloatingActionButton fabSurveyImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The FSCODE settings file supplies devType, fscode, companyid and company, which are used
        // throughout this fragment.
        pref = getActivity().getSharedPreferences("FSCODE", Context.MODE_PRIVATE);

        View view;
        // Any devType other than "tab" (case ignored) picks the phone layout; a missing value
        // counts as "tab".
        if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
            MyApplication.logite("SURVEY_ADAP", "TAB");
            view = inflater.inflate(R.layout.fragment_survey__questions, container, false);

        } else {
            MyApplication.logite("SURVEY_ADAP", "MOB");
            view = inflater.inflate(R.layout.fragment_survey__questions_mob, container, false);
        }

        // Order matters: InitViews binds the views and reads the arguments that setListners and
        // loadaData depend on.
        InitViews(view);

        setListners();

        loadaData();

        return view;
    }

    private void InitViews(View view) {
        msurveylist = (RecyclerView) view.findViewById(R.id.msurveylist);
        msurveylist.setNestedScrollingEnabled(false);
        btn_sendata = (Button) view.findViewById(R.id.btn_sendata);
        lyt_nodata = (LinearLayout) view.findViewById(R.id.lyt_nodata);

        etDocRemarks = (EditText) view.findViewById(R.id.etDocRemarks);
        fabSurveyImage = (FloatingActionButton) view.findViewById(R.id.fabImage);

        // n_survey_image controls the photo. "1" shows the button and leaves the photo optional,
        // "2" shows it and makes a photo required on send, and any other value hides it. Only the
        // first row of elearn_userinfo is read, so that table must hold at least one row or get(0)
        // throws.
        if (mDb.getData("Select n_survey_image from elearn_userinfo").get(0)[0].equalsIgnoreCase("1") || mDb.getData("Select n_survey_image from elearn_userinfo").get(0)[0].equalsIgnoreCase("2")) {
            fabSurveyImage.setVisibility(View.VISIBLE);
        } else {
            fabSurveyImage.setVisibility(View.GONE);
        }

        // Spins the photo button one full turn when the view is built.
        fabSurveyImage.animate().rotation(360);

        // The arguments must carry dscaType, DocCode and surveycode. dscaType also picks the
        // numeric type code in sendSurveyDet.
        etDocRemarks.setHint(getArguments().getString("dscaType") + " Remarks");
        DocOCde = getArguments().getString("DocCode");
        SurCode = getArguments().getString("surveycode");

        btn_sendata.setOnClickListener(onClickListener);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        currentdate = day.format(cal.getTime());

        msurveylist.setNestedScrollingEnabled(false);

        // Clears the stored image name each time this view is built; commit writes it
        // synchronously.
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("imagename_survey", "");
        edit.commit();

    }

    private void setListners() {

        fabSurveyImage.setOnClickListener(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        msurveylist.setLayoutManager(mLayoutManager);
        msurveylist.setItemAnimator(new DefaultItemAnimator());

        // Hides the photo button while the list scrolls down and brings it back on scroll up;
        // HidingScrollListener holds the threshold logic.
        msurveylist.setOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                hideViews();
            }

            @Override
            public void onShow() {
                showViews();
            }
        });


    }

    /**
     * Moves the button 500 px beyond its own height below its resting place, so it leaves the
     * screen whatever its size. Accelerate factor 3 makes it start slowly and then speed away.
     */
    private void hideViews() {
        fabSurveyImage.animate().translationY(fabSurveyImage.getHeight() + 500).setInterpolator(new AccelerateInterpolator(3)).start();
    }

    /**
     * Returns the button to its laid-out position, decelerating as it arrives.
     */
    private void showViews() {
        fabSurveyImage.animate().translationY(0).setInterpolator(new DecelerateInterpolator(1)).start();
    }

    /**
     * Send-button handler. Every route ends in sendSurveyDet, called either directly or from the
     * OK button of the agreement dialog, which appears when n_survey_agree is "1".
     */
    protected Button.OnClickListener onClickListener = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.btn_sendata) {

                // With "2" the photo is required: without a captured file name the user gets only
                // a toast and nothing is saved.
                if ((mDb.getData("Select n_survey_image from elearn_userinfo").get(0)[0].equalsIgnoreCase("2"))) {
                    if (storeFilename == null || storeFilename.equalsIgnoreCase("")) {
                        Toast.makeText(getActivity(), "Please capture an image to continue.", Toast.LENGTH_SHORT).show();
                    } else {

                        if (mDb.getData("select n_survey_agree from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                            // The agreement text comes from the first row with a non-empty
                            // c_survey_auth; when there is none, the built-in sentence is shown.
                            List<String[]> survey_auth = mDb.getData("select c_survey_auth from elearn_userinfo where c_survey_auth !=''");
                            String surveywarning = "I Agree to the below mentioned terms and condition";

                            if (survey_auth.size() > 0) {
                                surveywarning = survey_auth.get(0)[0];
                            }

                            CustomSurveyAgree customSurveyAgree = new CustomSurveyAgree(getActivity());
                            customSurveyAgree.singleChoiceAlert(surveywarning, getActivity());
                            // sendSurveyDet runs only on OK, so closing the dialog any other way
                            // saves nothing.
                            customSurveyAgree.setDialogResult(new CustomSurveyAgree.OnCustomClickListener() {
                                @Override
                                public void onOkClickListener() {
                                    sendSurveyDet();
                                }
                            });
                        } else {
                            sendSurveyDet();
                        }

                    }
                } else if ((mDb.getData("Select n_survey_image from elearn_userinfo").get(0)[0].equalsIgnoreCase("1"))) {

                    // With "1" the photo is optional, so the same agreement step follows with or
                    // without a file name; sendSurveyDet attaches the name only when one exists.
                    String capturedImage = storeFilename;
                    if (capturedImage == null || capturedImage.equalsIgnoreCase("")) {

                        if (mDb.getData("select n_survey_agree from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                            List<String[]> survey_auth = mDb.getData("select c_survey_auth from elearn_userinfo where c_survey_auth !=''");
                            String surveywarning = "I Agree to the below mentioned terms and condition";

                            if (survey_auth.size() > 0) {
                                surveywarning = survey_auth.get(0)[0];
                            }

                            CustomSurveyAgree customSurveyAgree = new CustomSurveyAgree(getActivity());
                            customSurveyAgree.singleChoiceAlert(surveywarning, getActivity());
                            customSurveyAgree.setDialogResult(new CustomSurveyAgree.OnCustomClickListener() {
                                @Override
                                public void onOkClickListener() {
                                    sendSurveyDet();
                                }
                            });
                        } else {
                            sendSurveyDet();
                        }
                    } else {

                        if (mDb.getData("select n_survey_agree from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                            List<String[]> survey_auth = mDb.getData("select c_survey_auth from elearn_userinfo where c_survey_auth !=''");
                            String surveywarning = "I Agree to the below mentioned terms and condition";

                            if (survey_auth.size() > 0) {
                                surveywarning = survey_auth.get(0)[0];
                            }

                            CustomSurveyAgree customSurveyAgree = new CustomSurveyAgree(getActivity());
                            customSurveyAgree.singleChoiceAlert(surveywarning, getActivity());
                            customSurveyAgree.setDialogResult(new CustomSurveyAgree.OnCustomClickListener() {
                                @Override
                                public void onOkClickListener() {
                                    sendSurveyDet();
                                }
                            });
                        } else {
                            sendSurveyDet();
                        }
                    }
                } else {

                    // Any other n_survey_image value carries no photo rule and goes straight to
                    // the agreement step.
                    if (mDb.getData("select n_survey_agree from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                        List<String[]> survey_auth = mDb.getData("select c_survey_auth from elearn_userinfo where c_survey_auth !=''");
                        String surveywarning = "I Agree to the below mentioned terms and condition";

                        if (survey_auth.size() > 0) {
                            surveywarning = survey_auth.get(0)[0];
                        }

                        CustomSurveyAgree customSurveyAgree = new CustomSurveyAgree(getActivity());
                        customSurveyAgree.singleChoiceAlert(surveywarning, getActivity());
                        customSurveyAgree.setDialogResult(new CustomSurveyAgree.OnCustomClickListener() {
                            @Override
                            public void onOkClickListener() {
                                sendSurveyDet();
                            }
                        });
                    } else {
                        sendSurveyDet();
                    }

                }


            }
        }
    };


    /**
     * Loads the questions of survey SurCode with their type. Only types 6 and 7 get their sixteen
     * choice columns joined by '^'; every other type gets an empty choices string. SurCode is
     * escaped with sqlEscapeString before it goes into the query. With no rows, the send button is
     * hidden and the no-data panel is shown.
     */
    private void loadaData() {
        SurveyList =
                mDb.getData("select A.cQuestion,C.c_description ,B.n_QuestionTypeCode, (case when (A.type = '7' OR A.type = '6')  then " +
                        "(A.choice1||'^'||A.choice2||'^'||A.choice3||'^'||A.choice4||'^'||A.choice5||'^'||A.choice6||'^'||A.choice7||'^'||A.choice8||'^'||A.choice9||'^'||A.choice10||'^'||A.choice11||'^'||A.choice12||'^'||A.choice13||'^'||A.choice14||'^'||A.choice15||'^'||A.choice16) " +
                        " else '' end  ) as choices," +
                        "A.CQUESTIONCODE from Tbl_SurveyQuestion A left join Tbl_SurveyQuestionType B  on (A.type= B.n_QuestionTypeCode) left join Tbl_SurveyQuestionType_Det C on (B.n_QuestionTypeCode=C.n_QuestionTypeCode) where A.cSurCode==" + DatabaseUtils.sqlEscapeString(SurCode));

        if (SurveyList.size() > 0) {
            String prevQustn = "";
            // Only adjacent rows are compared, by question text with case ignored. Rows Q1, Q1, Q2
            // give two models, but Q1, Q2, Q1 give three. The empty-prevQustn test also lets
            // through the row after one with empty question text, as well as the first row.
            for (int i = 0; i < SurveyList.size(); i++) {
                // rows of the same question follow each other; add each question once
                if (!SurveyList.get(i)[0].equalsIgnoreCase(prevQustn) || prevQustn.equalsIgnoreCase("")) {
                    MyApplication.logite("XXXX-PPPP", SurveyList.get(i)[3] + "-");
                    Questionsmodel questionsmodel = new Questionsmodel();
                    questionsmodel.setQuestion(SurveyList.get(i)[0]);
                    questionsmodel.setDescription(SurveyList.get(i)[1]);
                    // The type code from column 2 goes into questioncode, while the question's own
                    // code from column 4 becomes the send id used in the answer string.
                    questionsmodel.setQuestioncode(SurveyList.get(i)[2]);
                    questionsmodel.setChoice(SurveyList.get(i)[3]);
                    questionsmodel.setQustionSendId(SurveyList.get(i)[4]);
                    msurveylist1.add(questionsmodel);
                }
                prevQustn = SurveyList.get(i)[0];

                // The adapter is rebuilt over the growing list on every row, so the last pass
                // leaves it showing all the models.
                linearLayoutManager = new LinearLayoutManager(getActivity());
                msurveylist.setLayoutManager(linearLayoutManager);
                Questions = new Survey_QustnAdapter(msurveylist1, getActivity());
                msurveylist.setAdapter(Questions);
                Questions.notifyDataSetChanged();
            }
        } else {
            btn_sendata.setVisibility(View.GONE);
            lyt_nodata.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Builds one answer string from the models, maps dscaType to a numeric code, saves a 'not
     * sent' row to Tbl_Save_Survey and starts SendPatientData. If no question has an answer, a
     * toast asks for one and nothing is saved.
     */
    private void sendSurveyDet() {
        String sendUrl = "";

        // Only the file name is saved, not the path; SendSurevy finds the file under the app's
        // Images folder.
        if (storeFilename != null && !(storeFilename.equalsIgnoreCase(""))) {
            sendUrl = storeFilename;
        }

        MyApplication.logite("SENDIMAGEURL", sendUrl + "-");

        String Answer = "";
        String allAnswers = "";
        Survey_QustnAdapter.msurveylist1.size();
        String firstChoices = "";

        for (int i = 0; i < Survey_QustnAdapter.msurveylist1.size(); i++) {

            // A question counts only if at least one of its sixteen choice slots is non-null.
            if ((msurveylist1.get(i).getChoice1() != null) || (msurveylist1.get(i).getChoice2() != null)
                    || (msurveylist1.get(i).getChoice3() != null) || (msurveylist1.get(i).getChoice4() != null)
                    || (msurveylist1.get(i).getChoice5() != null) || (msurveylist1.get(i).getChoice6() != null)
                    || (msurveylist1.get(i).getChoice7() != null) || (msurveylist1.get(i).getChoice8() != null)
                    || (msurveylist1.get(i).getChoice9() != null) || (msurveylist1.get(i).getChoice10() != null)
                    || (msurveylist1.get(i).getChoice11() != null) || (msurveylist1.get(i).getChoice12() != null)
                    || (msurveylist1.get(i).getChoice13() != null) || (msurveylist1.get(i).getChoice14() != null)
                    || (msurveylist1.get(i).getChoice15() != null) || (msurveylist1.get(i).getChoice16() != null)) {

                firstChoices = firstChoices + msurveylist1.get(i).getChoice1();
                // allAnswers is reset here from choice 1, so each question's list starts fresh.
                // Each later non-null slot is appended after a comma, or taken as it is while the
                // list is still empty. Example: choice1 "A", choice2 null and choice3 "C" give
                // "A,C".
                allAnswers = (msurveylist1.get(i).getChoice1() == null) ? "" : msurveylist1.get(i).getChoice1();
                allAnswers = (msurveylist1.get(i).getChoice2() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice2() : allAnswers + "," + msurveylist1.get(i).getChoice2();
                allAnswers = (msurveylist1.get(i).getChoice3() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice3() : allAnswers + "," + msurveylist1.get(i).getChoice3();
                allAnswers = (msurveylist1.get(i).getChoice4() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice4() : allAnswers + "," + msurveylist1.get(i).getChoice4();
                allAnswers = (msurveylist1.get(i).getChoice5() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice5() : allAnswers + "," + msurveylist1.get(i).getChoice5();
                allAnswers = (msurveylist1.get(i).getChoice6() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice6() : allAnswers + "," + msurveylist1.get(i).getChoice6();
                allAnswers = (msurveylist1.get(i).getChoice7() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice7() : allAnswers + "," + msurveylist1.get(i).getChoice7();
                allAnswers = (msurveylist1.get(i).getChoice8() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice8() : allAnswers + "," + msurveylist1.get(i).getChoice8();
                allAnswers = (msurveylist1.get(i).getChoice9() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice9() : allAnswers + "," + msurveylist1.get(i).getChoice9();
                allAnswers = (msurveylist1.get(i).getChoice10() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice10() : allAnswers + "," + msurveylist1.get(i).getChoice10();
                allAnswers = (msurveylist1.get(i).getChoice11() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice11() : allAnswers + "," + msurveylist1.get(i).getChoice11();
                allAnswers = (msurveylist1.get(i).getChoice12() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice12() : allAnswers + "," + msurveylist1.get(i).getChoice12();
                allAnswers = (msurveylist1.get(i).getChoice13() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice13() : allAnswers + "," + msurveylist1.get(i).getChoice13();
                allAnswers = (msurveylist1.get(i).getChoice14() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice14() : allAnswers + "," + msurveylist1.get(i).getChoice14();
                allAnswers = (msurveylist1.get(i).getChoice15() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice15() : allAnswers + "," + msurveylist1.get(i).getChoice15();
                allAnswers = (msurveylist1.get(i).getChoice16() == null) ? allAnswers : allAnswers.equalsIgnoreCase("") ? msurveylist1.get(i).getChoice16() : allAnswers + "," + msurveylist1.get(i).getChoice16();

                // Each single quote in the free-text answer is doubled, which is the SQL
                // string-literal escape.
                String s_otherText = (msurveylist1.get(i).getotherText() == null) ? "" : msurveylist1.get(i).getotherText().replace("'", "''");

                if (!allAnswers.equalsIgnoreCase("")) {
                    // Each answered question adds "^" + send id + "|" + answers + "!" + other
                    // text. Example: Q10 with "A,C" and text "x", then Q11 with "B" and no text,
                    // give "^Q10|A,C!x^Q11|B!".
                    Answer = Answer + "^" + msurveylist1.get(i).getQustionSendId() + "|" + allAnswers + "!" + s_otherText;

                }
            }


        }

        MyApplication.logite("SEND-FINAL-DATA", Answer + "+");

        if (!Answer.equalsIgnoreCase("")) {

            String dType = "";

            // Matches ignore case: Doctor is 1, Stockist 2, Chemist 3, Others 5, Patient 111 and
            // Self 112. Any other type leaves the code empty.
            if (getArguments().getString("dscaType").equalsIgnoreCase("Doctor")) {
                dType = "1";
            } else if (getArguments().getString("dscaType").equalsIgnoreCase("Stockist")) {
                dType = "2";
            } else if (getArguments().getString("dscaType").equalsIgnoreCase("Chemist")) {
                dType = "3";
            } else if (getArguments().getString("dscaType").equalsIgnoreCase("Others")) {
                dType = "5";
            } else if (getArguments().getString("dscaType").equalsIgnoreCase("Patient")) {
                dType = "111";
            } else if (getArguments().getString("dscaType").equalsIgnoreCase("Self")) {
                dType = "112";
            }


            // substring(1) drops the leading '^', so the example is saved as "Q10|A,C!x^Q11|B!".
            // The 'not sent' status is what SendSurevy selects on. Each single quote in the remark
            // becomes four.
            mDb.insertData(9, new String[]{
                            "sFscode", "cDocCode",
                            "cSurCode", "sDate", "C_Answer",
                            "C_Status", "C_Fs_Remark", "C_Dsca_Remark", "c_survey_image"},

                    new String[]{
                            pref.getString("fscode", "n.a"), DocOCde,
                            SurCode, currentdate, Answer.substring(1),
                            "not sent", dType, etDocRemarks.getText().toString().replace("'", "''''"), sendUrl},
                    "Tbl_Save_Survey");

            // Patients go first so that SendPatientData can replace local patient codes in saved
            // surveys before SendSurevy uploads them.
            SendPatientData patientData = new SendPatientData(getActivity());
            patientData.execute();

        } else {
            Toast.makeText(getActivity(), R.string.ent_an_opt, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Shows the success message with the server's reference number. OK restarts SurveyAct with
     * FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an existing SurveyAct in the
     * task; Cancel does nothing.
     */
    private void isEmpty(String RefNo) {

        final CustomAlert alert = new CustomAlert(getActivity());
        alert.singleChoiceAlert(getString(R.string.message), "Sent successfully.\n Survey Ref.No:" + RefNo, false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
                Intent i = new Intent(getActivity(), SurveyAct.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }

            @Override
            public void onCancelClickListener() {

            }
        });


    }

    /**
     * Request code that onActivityResult matches to recognise the camera's reply.
     */
    int PICTURE_RESULT = 2;
    /**
     * The file name alone, IMG_ plus the timestamp plus .jpg, of the last photo saved. It stays
     * null until a capture succeeds, and a retake replaces it.
     */
    String storeFilename;
    /**
     * path1 is the external SFA folder for the camera's temporary full-size file, and path2 is the
     * app's private Images folder for the JPEG that is kept. takePhoto sets both.
     */
    String path1 = "", path2 = "";
    /**
     * The yyyyMMdd_HHmmss stamp of the current capture. It names both the temporary file and the
     * JPEG, so two captures in the same second share a name.
     */
    String timeStamp = "";
    File tempFolder;
    private Uri imageUri;
    File filePath;

    @Override
    public void onClick(View v) {

        // The camera permission is checked first, then storage. Each tap asks for at most one
        // missing permission, and the camera opens only on a tap when both are already granted.
        if (v.getId() == R.id.fabImage) {

            int writepermissionStatus = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int camerapermissionStatus = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (camerapermissionStatus != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
            } else if (writepermissionStatus != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            } else {
                choosefile();
            }
        }

    }

    /**
     * Checks both permissions again before opening the camera; only the storage check decides
     * whether takePhoto runs.
     */
    private void choosefile() {

        int writepermissionStatus = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camerapermissionStatus = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (camerapermissionStatus != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
        }
        if (writepermissionStatus != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } else {
            takePhoto("2222");
        }
    }


    /**
     * Asks the camera app, through EXTRA_OUTPUT, to write its full-size picture to a .temp file in
     * the external SFA folder. The result arrives in onActivityResult with request code
     * PICTURE_RESULT.
     */
    private void takePhoto(String typecam) {
        path1 = Environment.getExternalStorageDirectory() + "/SFA";
        path2 = getActivity().getFilesDir() + "/Images";


        timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date());
        tempFolder = new File(path1);
        // mkdirs recreates the folder, since delDir removes it after each capture.
        tempFolder.mkdirs();

        imageUri = Uri.fromFile(new File(path1, "/IMG_" + timeStamp + ".temp"));
        Intent getCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        getCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // allow passing a file:// Uri to the camera app on API 24+
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        startActivityForResult(getCamera, PICTURE_RESULT);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a cancelled capture, leaves storeFilename as it was.
        if (requestCode == PICTURE_RESULT && resultCode == Activity.RESULT_OK) {
            try {
                // Reads the full-size picture from the .temp file the camera wrote. If this
                // throws, the exception is only logged and storeFilename keeps its previous value.
                Bitmap photoBitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);

                // delDir then removes the whole SFA folder and everything in it, not just this
                // capture's temp file.
                storeFilename = storeCameraPhotoInSDCard(photoBitmap, timeStamp);
                delDir(tempFolder);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the app's Images folder and returns only the
     * file name. The name is returned even when writing throws, because those exceptions are only
     * logged.
     */
    private String storeCameraPhotoInSDCard(Bitmap bitmap, String currentDate) {
        filePath = new File(path2);
        File outputFile = null;
        filePath.mkdirs();
        outputFile = new File(filePath, "IMG_" + currentDate + ".jpg");
        try {
            FileOutputStream outStream = new FileOutputStream(outputFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "IMG_" + currentDate + ".jpg";
    }


    /**
     * Deletes depth first, with a folder's contents removed before the folder itself, since
     * File.delete fails on a non-empty directory.
     */
    private void delDir(File file) {

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File del_file : files) {
                delDir(del_file);
            }
        }

        file.delete();

    }

    /**
     * --------------------------------------------------------------------------------------------------------
     * Send Survey Details
     * --------------------------------------------------------------------------------------------------------
     */

    protected boolean isOnline(Context context) {
        // A network that is still connecting counts as online; no active network gives false.
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else
            return false;

    }

    /**
     * The image file for the current row, reset for each survey row in SendSurevy.
     */
    File tempImageFile;

    /**
     * Uploads every Tbl_Save_Survey row still 'not sent', including rows saved earlier while
     * offline, in one SURVEYMODULE_SAVEDATA call, then uploads each row's photo. Rows are marked
     * sent when the server's reply starts with "1". toast_flg carries the outcome from the worker
     * thread to onPostExecute.
     */
    private class SendSurevy extends AsyncTask<String, String, Void> {
        String toast_flg = "";

        String SurDet = "";
        WebServiceConnecting webservice = new WebServiceConnecting();
        WebServiceSurvey surveyUpload = new WebServiceSurvey();

        TransparentProgressDialog dialog;
        /**
         * The second '|' field of the server's success reply, shown when reference numbers are
         * enabled.
         */
        String surRefNo = "";
        // The screen's activity as the upload starts; the work goes on if the fragment is
        // detached (the screen rotated) meanwhile.
        Context mContext = getActivity();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Keeps the screen on during the upload; onPostExecute clears the flag.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            dialog = new TransparentProgressDialog(getActivity(), R.drawable.spinner_4);
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {


            // When offline, nothing is read and the saved rows stay for a later run.
            if (isOnline(mContext)) {
                //Database operation for Get Survey Details
                SendSurveyDetails = mDb.getData("select sFscode,cDocCode,cSurCode,sDate,C_Answer,C_Status,C_Fs_Remark,C_Dsca_Remark,c_survey_image from Tbl_Save_Survey where C_Status='not sent'");

                if (SendSurveyDetails.size() > 0) {

                    List<SurveyModuleSaveData_DTO> saveDatas = new ArrayList<>();

                    for (String[] surveyData : SendSurveyDetails) {
                        SurveyModuleSaveData_DTO surData = new SurveyModuleSaveData_DTO();

                        surData.setFscode(surveyData[0]);
                        surData.setDoccode(surveyData[1]);
                        surData.setSurcode(surveyData[2]);
                        surData.setDate(surveyData[3]);
                        surData.setAnswer(surveyData[4]);
                        surData.setFsremark(surveyData[6]);
                        surData.setDscaremark(surveyData[7]);
                        surData.setImagename(surveyData[8]);

                    }


                }

                if (SendSurveyDetails.size() > 0) {

                    for (int i = 0; i < SendSurveyDetails.size(); i++) {

                        // Field order is fscode|DocCode|SurCode|type code (stored as
                        // C_Fs_Remark)|remark|image|date, then '~' and the answer, with '#'
                        // closing each row. Example: "F1|D1|S1|1|ok|IMG_a.jpg|<date>~Q10|A!#" for
                        // one row.
                        SurDet = SurDet + SendSurveyDetails.get(i)[0] + "|" + SendSurveyDetails.get(i)[1]
                                + "|" + SendSurveyDetails.get(i)[2] + "|" + SendSurveyDetails.get(i)[6]
                                + "|" + SendSurveyDetails.get(i)[7] + "|" + SendSurveyDetails.get(i)[8]
                                + "|" + SendSurveyDetails.get(i)[3] + "~" + SendSurveyDetails.get(i)[4];
                        SurDet = SurDet + "#";
                    }

                    //Webservice Connection for Save Survey Details
                    String resultString = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"),
                            pref.getString("fscode", "n.a"), "SURVEYMODULE_SAVEDATA", SurDet}, pref.getString("company", "n.a"));

                    //Webservice Connection for Upload Survey Image
                    for (int i = 0; i < SendSurveyDetails.size(); i++) {

                        // Photos go up one call per row, after the batch save call and before its
                        // reply is checked.
                        MyApplication.logite("SURIMAGE-TTT", SendSurveyDetails.get(i)[8] + "*");
                        // Rows without an image name skip the upload.
                        if (!SendSurveyDetails.get(i)[8].equalsIgnoreCase("")) {
                            String str = "";
                            tempImageFile = null;
                            // Images are looked up by the stored file name in the folder every
                            // photo is saved to, whichever instance took it.
                            File imgFile1 = new File(mContext.getFilesDir() + "/Images");

                            if (!imgFile1.exists()) {
                                Log.e("File   : ", "Source File Does not exist!");
                            }


                            tempImageFile = new File(imgFile1, SendSurveyDetails.get(i)[8]);
                            byte[] byteArray;
                            // If the file is missing, str stays empty and the upload call below
                            // still runs with no content.
                            if (tempImageFile.exists()) {
                                byteArray = new byte[(int) tempImageFile.length()];
                                try {


                                    // The Compressor library writes a smaller copy; that copy, not
                                    // the original, is read whole and Base64-encoded.
                                    Compressor compressedImage = new Compressor(mContext);
                                    File compressedImage1 = compressedImage.compressToFile(tempImageFile);
                                    byteArray = new byte[(int) compressedImage1.length()];

                                    FileInputStream fileInputStream = new FileInputStream(compressedImage1);
                                    fileInputStream.read(byteArray);
                                    fileInputStream.close();
                                    str = Base64.encodeToString(byteArray, Base64.DEFAULT);
                                    Log.i("byteconversion", str);

                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Sends the encoded image under its stored name; the reply is not
                            // checked.
                            surveyUpload.SoapAction(new String[]{"companyID", "convertedFile", "filename"}, new String[]{pref.getString("companyid", "n.a"),
                                    str, SendSurveyDetails.get(i)[8]}, pref.getString("company", "n.a"));
                        }
                    }

                    // The three error markers count as a server failure; any other reply is parsed
                    // as XML.
                    if (resultString.equalsIgnoreCase("responseError") || resultString.equalsIgnoreCase("requestError")) {
                        toast_flg = "serverError";
                    } else if (resultString.equalsIgnoreCase("Server Error")) {
                        toast_flg = "serverError";
                    } else {

                        // Takes Column1 of the first Mastersrow and splits it on '|'. "1|R5" marks
                        // the rows sent and keeps R5 as the reference; any other first field is a
                        // server error. A reply of "1" must carry the second field.
                        String result = XMLfunctions.ParseData(resultString, "Column1", "Mastersrow")[0].toString();
                        String[] SplitArray = result.split("\\|");
                        if (SplitArray[0].equalsIgnoreCase("1")) {
                            // The status becomes 'sent' so that the next run's 'not sent' query
                            // skips these rows.
                            mDb.updateAnyData("Tbl_Save_Survey", new String[]{"C_status"},
                                    new String[]{"sent"}, "");
                            toast_flg = "sentSuccess";
                            surRefNo = SplitArray[1];
                        } else {
                            toast_flg = "serverError";
                        }
                    }
                } else {
                    toast_flg = "no data";
                }
            } else {
                toast_flg = "nonetwork";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A detached fragment's screen is gone with its window and dialog: nothing to show.
            if (getActivity() == null) return;
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            dialog.dismiss();


            // With no network, the saved row stays 'not sent' for a later run, and OK on the alert
            // returns to SurveyAct.
            if (toast_flg.equalsIgnoreCase("nonetwork")) {
                CustomAlert alert = new CustomAlert(getActivity());
                alert.singleChoiceAlert(getString(R.string.message), getString(R.string.snd_via_menu), false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                        Intent i = new Intent(getActivity(), SurveyAct.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });

            } else if (toast_flg.equalsIgnoreCase("sentSuccess")) {
                // When n_survey_refNo is "1", the reference number appears in an alert; otherwise
                // a toast shows and the app returns at once to SurveyAct.
                if (mDb.getData("select n_survey_refNo from elearn_userinfo").get(0)[0].equalsIgnoreCase("1")) {
                    isEmpty(surRefNo);
                } else {
                    Toast.makeText(getActivity(), "Sent successfully", Toast.LENGTH_SHORT).show();

                    Intent i = new Intent(getActivity(), SurveyAct.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            } else if (toast_flg.equalsIgnoreCase("no data")) {
                // A serverError result shows nothing: the dialog closes and the rows stay 'not
                // sent'.
                Toast.makeText(getActivity(), R.string.no_data_to_send, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads patients saved offline (c_locStatus '0') with one call each and swaps each local
     * code for the code the server returns. Then it starts SendSurevy, unless a patient failed or
     * the device is offline.
     */
    private class SendPatientData extends AsyncTask<String, String, Void> {
        private final Context mContext;
        String toast_flg = "";
        TransparentProgressDialog pdlg;
        WebServiceConnecting wbs = new WebServiceConnecting();

        /**
         * The context is kept for the progress dialog, the network check and the error toast.
         */
        public SendPatientData(Context context) {
            this.mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdlg = new TransparentProgressDialog(mContext, R.drawable.spinner_4);
            pdlg.show();

        }

        @Override
        protected Void doInBackground(String... params) {
            if (isOnline(mContext)) {
                MyApplication.logite("OFFLINESEND", "WITHNET");

                // Column 0, the local code, is not sent; it is used only to find the rows to
                // update.
                List<String[]> patientDetails = mDb.getData("select c_code,c_name,C_Mobile_No,C_EMAIL,N_Gender,C_DOB,C_Age,C_Address,cSurCode FROM TBL_SAVE_PATIENT where c_locStatus='0'");

                for (int i = 0; i < patientDetails.size(); i++) {

                    // Sends name|mobile|email|gender|DOB|age|address|survey code.
                    String datas = patientDetails.get(i)[1] + "|" + patientDetails.get(i)[2] +
                            "|" + patientDetails.get(i)[3] + "|" + patientDetails.get(i)[4] + "|" +
                            patientDetails.get(i)[5] + "|" + patientDetails.get(i)[6] + "|" +
                            patientDetails.get(i)[7] + "|" + patientDetails.get(i)[8];

                    String resultStr = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"}, new String[]{pref.getString("companyid", "n.a"),
                            pref.getString("fscode", "n.a"), "SURVEYMODULE_SAVEPATIENT", datas}, pref.getString("company", "n.a"));

                    // The server's "Server Error" reply fails like the error markers, so it is not
                    // parsed as a code.
                    if (resultStr.equalsIgnoreCase("responseError") || resultStr.equalsIgnoreCase("requestError")
                            || resultStr.equalsIgnoreCase("Server Error")) {
                        toast_flg = "serverError";
                    } else {

                        // Column1 of the first Mastersrow is taken as the server's code for this
                        // patient.
                        String resultdata = XMLfunctions.ParseData(resultStr, "Column1", "Mastersrow")[0].toString();

                        // Both tables get the new code. The patient row is marked uploaded, and
                        // any survey saved against the local code now points at the server code,
                        // so SendSurevy sends the server's code.
                        mDb.updateAnyData("Tbl_Save_Patient", new String[]{"c_code", "c_locStatus"}, new String[]{resultdata, "1"}, "c_code = " + DatabaseUtils.sqlEscapeString(patientDetails.get(i)[0]));
                        mDb.updateAnyData("Tbl_Save_Survey", new String[]{"cDocCode"}, new String[]{resultdata}, "cDocCode = " + DatabaseUtils.sqlEscapeString(patientDetails.get(i)[0]));

                        // A later success keeps an earlier patient's error, so the survey upload
                        // does not send that patient's rows under the local code. With no pending
                        // patients it stays "", and onPostExecute goes on to the survey upload.
                        if (!toast_flg.equalsIgnoreCase("serverError")) toast_flg = "withnetwork";
                    }

                }


            } else {
                MyApplication.logite("OFFLINESEND", "NONET");
                toast_flg = "nonetwork";

            }

            return null;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A detached fragment's screen is gone with its dialog; its surveys stay to be sent
            // from the menu.
            if (getActivity() == null) return;
            pdlg.dismiss();

            // A nonetwork result shows the alert and returns to SurveyAct, and serverError shows a
            // toast and skips the survey upload. Both "withnetwork" and "" start SendSurevy.
            if (toast_flg.equalsIgnoreCase("nonetwork")) {
                final CustomAlert alert = new CustomAlert(getActivity());
                alert.singleChoiceAlert(getString(R.string.message), getString(R.string.snd_via_menu), false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                        Intent i = new Intent(getActivity(), SurveyAct.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });
            } else if (toast_flg.equalsIgnoreCase("serverError")) {
                Toast.makeText(mContext, "Server Error", Toast.LENGTH_SHORT).show();
            } else {
                // Started on the main thread from onPostExecute, as AsyncTask.execute requires.
                SendSurevy surevy = new SendSurevy();
                surevy.execute();
            }
        }
    }


    /**
     * Accumulates vertical scroll in the direction that would toggle the controls, and fires
     * onHide or onShow once the total passes 20 px either way.
     */
    public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
        private static final int HIDE_THRESHOLD = 20;
        private int scrolledDistance = 0;
        private boolean controlsVisible = true;

        /**
         * The check runs before this call's dy is added, so the toggle fires on the event after
         * the total passes the threshold. Example: controls visible, dy of 8 per event: the totals
         * reach 8, 16 and 24, and onHide fires on the fourth event.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //hide(+) on scroll
            if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
                // Resetting to zero makes the opposite direction start counting from scratch.
                onHide();
                controlsVisible = false;
                scrolledDistance = 0;
            }
            // show(-) on scroll
            else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
                onShow();
                controlsVisible = true;
                scrolledDistance = 0;
            }
            //accumulate scrolling in the direction that would toggle the controls
            if ((controlsVisible && (dy > 0)) || (!controlsVisible && (dy < 0))) {
                // Scrolling the other way is ignored rather than subtracted, so while the controls
                // are visible the total only grows.
                scrolledDistance += dy;
            }
        }
        public abstract void onHide();
        public abstract void onShow();
    }


}
