/*
 * Shows the work-contact questions for one report, saves the chosen answers to the local
 * Tbl_WorkContact_Save table and sends them to the server. onCreate stores the intent extras in
 * fields through initViews. loadaData then joins the question mapping with any saved answers and
 * fills msurveylist1, which is handed to the RecyclerView adapter and read back on send. The send
 * button writes each answered or not-applicable question as a "not sent" row, checks the doctor
 * and camp rules for the report, and starts SendWorkContact. That task posts every "not sent" row
 * of the report and starts TaskSent, which checks the stored login again and hands over to
 * SendPendingDataNew.
 */
package com.caldevex.workcontact_module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnecting;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.helper.CustomAlert;
import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.DownLoadClass;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;
import com.caldevex.sfa.XMLfunctions;
import com.caldevex.workcontact_module.adapter.WorkContact_QustnAdapter;
import com.caldevex.workcontact_module.model.Questionsmodel_work;
import com.caldevex.working.SendPendingDataNew;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Both the loading and the saving paths read the report context that initViews copies from the
 * intent extras into fields, so initViews must run before loadaData and before any click.
 */
public class WorkContactQuestion extends Activity {
    /**
     * Adapter over msurveylist1. loadaData recreates it while it builds the list.
     */
    WorkContact_QustnAdapter Questions;
    Bundle bundle;
    Button btn_sendata;
    /**
     * Doctor code from the DocCode extra, used as C_CODE of saved rows. The single-report "101"
     * branches use an empty C_CODE instead.
     */
    String DocOCde;
    String dcrNumber;
    String groupCode;
    ImageView imb_close;
    /**
     * Rows read by SendWorkContact, with nine columns in the order the sent record uses. The same
     * rows are used afterwards to mark their reports as sent.
     */
    List<String[]> SendWorkContactDetails = new ArrayList<>();
    SharedPreferences pref;
    LinearLayoutManager linearLayoutManager;

    /**
     * Raw rows of the question query, eleven columns each. loadaData documents the column order.
     */
    List<String[]> SurveyList = new ArrayList<>();
    /**
     * One model per question on screen. The adapter receives this list and the send handler reads
     * the choices back from the same objects, so whatever is set on them is what gets saved.
     */
    List<Questionsmodel_work> msurveylist1 = new ArrayList<Questionsmodel_work>();
    private RecyclerView msurveylist;
    TextView tvGogreenHead;
    ImageView ivMenuIcon;
    ImageView ivBackArrow;
    LinearLayout lyt_nodata;
    LocalDatabase mDb = MyApplication.mDb;
    WebServiceConnecting wbs = new WebServiceConnecting();
    String subarea, repDate,stayedAt,selFsCode,selFsType,dscaType;
    /**
     * When this is "1" and dscaType is "101", loading, saving and sending cover every report with
     * the same date, sub-areas, stay and worked-with person, not only dcrNumber. initViews sets it
     * to "0".
     */
    private String multiSubAreaMcr = "";
    /**
     * Camp detail rows of this report. An empty list means no camp was recorded.
     */
    private List<String[]> campSize = new ArrayList<String[]>();
    /**
     * n_campflag of the report's work type. Only the first row is read.
     */
    private List<String[]> campVisibleFlag = new ArrayList<>();
    /**
     * Second '|' field of c_camp_mand. The value "1" makes camp details required inside the MCR
     * window.
     */
    private String campMandatoryMcr;
    /**
     * Reporting date parsed at midnight, so it compares cleanly with the window dates, which are
     * also parsed at midnight.
     */
    private Date campReportingDate;
    private String campMandatoryDcr;
    /**
     * Camp DCR and MCR window bounds, parsed from "from|to" strings. Each stays null until its
     * parse succeeds, and it keeps its last value on this instance across clicks.
     */
    private Date campDateDcrFrom;
    private Date campDateDcrTo;
    private Date campDateMcrFrom;
    private Date campDateMcrTo;
    /**
     * "1" when the reporting date lies strictly inside the DCR or MCR window, otherwise "0". It is
     * recomputed on each send click.
     */
    private String isValidateDcr;
    private String isValidateMcr;
    String currentdate;
    /**
     * Most recently created instance, set in initViews and cleared in onDestroy, so endClass can
     * finish this screen from other code.
     */
    public static Activity act1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preference file that holds devType, fscode, company, companyid and sessiontimeout, all
        // read in this class.
        pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
        // The layout must be set before initViews looks up the views.
        setContentView(R.layout.act_work_contact_question);
        // A missing setting counts as a tablet. Other devices are locked to portrait.
        String devicetype = pref.getString("devType", "tab");
        if (!devicetype.equalsIgnoreCase("tab")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Order matters. loadaData reads dscaType, groupCode, selFsType and multiSubAreaMcr, and
        // initViews sets all of them.
        initViews();
        loadaData();
    }

    private void initViews() {
        act1=this;

        // The activity must be started with these extras. getExtras() returns null when there are
        // none, and the getString calls below would then fail.
        bundle = getIntent().getExtras();
        msurveylist = (RecyclerView) findViewById( R.id.msurveylist);
        btn_sendata = (Button) findViewById(R.id.btn_sendata);
        lyt_nodata = (LinearLayout) findViewById( R.id.lyt_nodata);
        tvGogreenHead = (TextView) findViewById(R.id.tvGogreenHeadDash);
        ivMenuIcon = (ImageView) findViewById(R.id.ivMenuIcon);
        imb_close = (ImageView) findViewById(R.id.imb_close);
        ivBackArrow = (ImageView) findViewById(R.id.ivBackArrow);
        // The header shows only the back arrow, and that arrow finishes the screen without saving
        // anything.
        ivMenuIcon.setVisibility(View.GONE);
        imb_close.setVisibility(View.GONE);
        ivBackArrow.setVisibility(View.VISIBLE);
        tvGogreenHead.setTextColor(getResources().getColor(R.color.search_bordder));
        tvGogreenHead.setTextSize(16);
        tvGogreenHead.setText("WORK CONTACT");
        ivBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // dscaType must be present, because loadaData and the send handler call equalsIgnoreCase
        // on it.
        DocOCde = bundle.getString("DocCode");
        selFsCode = bundle.getString("workedWith");
        dscaType = bundle.getString("dscaType");
        dcrNumber = bundle.getString("dcr_No");
        groupCode = bundle.getString("group_code");
        repDate = bundle.getString("repdate");
        subarea = bundle.getString("subarea");
        stayedAt = bundle.getString("stayedAt");
        // The worked-with person's N_TYPE filters the question mapping through c_fstype. The code
        // must have a row in ELEARN_WORKWITH, since get(0) on an empty result throws.
        List<String[]> userInfo = mDb.getData("SELECT N_TYPE FROM ELEARN_WORKWITH WHERE C_CODE='"+sqlText(selFsCode)+"'");
        selFsType = userInfo.get(0)[0];
        btn_sendata.setOnClickListener(onClickListener);
        // Opening time as dd/MM/yyyy HH:mm:ss in the default locale.
        Calendar cal1 = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        currentdate = df.format(cal1.getTime());
        // With "0" here, the multi-report branches below stay off, and every query uses dcrNumber
        // alone.
        multiSubAreaMcr = "0";


    }

    /**
     * Chooses one of three queries, turns the rows into question models and binds them to the
     * list. When there are no rows it hides the send button and shows the no-data layout.
     */
    private void loadaData() {
        // Multi-report case: first collect every report that shares the date, sub-areas, stay and
        // worked-with person. subarea is pasted into the IN list exactly as it arrived in the
        // extras.
        if(multiSubAreaMcr.equalsIgnoreCase("1") && dscaType.equalsIgnoreCase("101")){
            List<String[]> dcrlist = mDb.getData("select n_dwr_no from elearn_dcr where d_rep_date ='"+sqlText(repDate)+"' and c_place_of_work in ("+subarea+") and c_stayed_at ='"+sqlText(stayedAt)+"' and c_worked_with ='"+sqlText(selFsCode)+"' ");
            // Builds a quoted, comma-separated list for the IN clause below. Reports 11 and 12
            // give '11','12'.
            String dcrlistid="";
            for(int i=0;i<dcrlist.size();i++)
            {
                if (i>0)
                    dcrlistid+=",";
                dcrlistid+="'"+sqlText(dcrlist.get(i)[0])+"'";
            }

            // Columns: 0 question name, 1 type description, 2 type code, 3 choice1–choice5 joined
            // by '^' (only for types 6 and 7, otherwise ''), 4 question code, 5 text data, 6
            // n_type, 7 group code, 8 mapping serial, 9 saved answer, 10 applicable flag. The last
            // two come through a left join, so they are null when nothing was saved.
            SurveyList = mDb.getData("select A.C_Question_Name,C.c_description ,B.n_QuestionTypeCode, (case when (A.C_Question_Type = '7' OR A.C_Question_Type = '6')  then (A.choice1||'^'||A.choice2||'^'||A.choice3||'^'||A.choice4||'^'||A.choice5)  else '' end  ) as choices,A.C_Question_Code, A.C_Text_Data,A.n_type,A.C_Ques_Grp_Code,A.C_Mapping_SrNo,WS.sAnswer,WS.C_Applicable from Tbl_WorkContact_Mapping A left join Tbl_WrkQuestionType B  on (A.C_Question_Type= B.n_QuestionTypeCode)  left join Tbl_WrkQuestionType_Det C on (B.n_QuestionTypeCode=C.n_QuestionTypeCode)  left join (select * from Tbl_WorkContact_Save WS where    WS.n_dwr_no in ("+dcrlistid+") and WS.C_CODE='' and WS.C_Ques_Grp_Code ='"+sqlText(groupCode)+"' )WS on WS.C_Question_Code = A.C_Question_Code  where c_fstype ='"+sqlText(selFsType)+"' and A.C_Ques_Grp_Code='"+sqlText(groupCode)+"'");
        }else if(dscaType.equalsIgnoreCase("101")){
            // For type "101", saved answers match on the report, the group and an empty C_CODE, so
            // one set of answers belongs to the whole report rather than to a doctor.
            SurveyList = mDb.getData("select A.C_Question_Name,C.c_description ,B.n_QuestionTypeCode, (case when (A.C_Question_Type = '7' OR A.C_Question_Type = '6')  then (A.choice1||'^'||A.choice2||'^'||A.choice3||'^'||A.choice4||'^'||A.choice5)  else '' end  ) as choices,A.C_Question_Code, A.C_Text_Data,A.n_type,A.C_Ques_Grp_Code,A.C_Mapping_SrNo,WS.sAnswer,WS.C_Applicable from Tbl_WorkContact_Mapping A left join Tbl_WrkQuestionType B  on (A.C_Question_Type= B.n_QuestionTypeCode)  left join Tbl_WrkQuestionType_Det C on (B.n_QuestionTypeCode=C.n_QuestionTypeCode)  left join (select * from Tbl_WorkContact_Save WS where    WS.n_dwr_no ='"+sqlText(dcrNumber)+"' and WS.C_CODE='' and WS.C_Ques_Grp_Code ='"+sqlText(groupCode)+"' )WS on WS.C_Question_Code = A.C_Question_Code  where c_fstype ='"+sqlText(selFsType)+"' and A.C_Ques_Grp_Code='"+sqlText(groupCode)+"'");
        }else {
            // For other types, saved answers match on the report and DocOCde, and the mapping is
            // filtered by n_type instead of by group code.
            SurveyList = mDb.getData("select A.C_Question_Name,C.c_description ,B.n_QuestionTypeCode, (case when (A.C_Question_Type = '7' OR A.C_Question_Type = '6')  then (A.choice1||'^'||A.choice2||'^'||A.choice3||'^'||A.choice4||'^'||A.choice5)  else '' end  ) as choices,A.C_Question_Code, A.C_Text_Data,A.n_type,A.C_Ques_Grp_Code,A.C_Mapping_SrNo,WS.sAnswer,WS.C_Applicable from Tbl_WorkContact_Mapping A left join Tbl_WrkQuestionType B  on (A.C_Question_Type= B.n_QuestionTypeCode)  left join Tbl_WrkQuestionType_Det C on (B.n_QuestionTypeCode=C.n_QuestionTypeCode) left join (select * from Tbl_WorkContact_Save WS where    WS.n_dwr_no ='"+sqlText(dcrNumber)+"'  and WS.C_CODE='"+sqlText(DocOCde)+"')WS on WS.C_Question_Code = A.C_Question_Code where A.n_type='"+sqlText(dscaType)+"'   and c_fstype ='"+sqlText(selFsType)+"'");
        }

        // Cleared first so that reloading never doubles the questions.
        msurveylist1.clear();
        if (SurveyList.size() > 0) {
            String strQues = "";
            for (int i = 0; i < SurveyList.size(); i++) {
                // Rows arrive in query order. A row is skipped only when its name equals the
                // previous row's name, ignoring case, and the first row always passes because
                // strQues starts empty. For example, names A, A, B, A give three models A, B, A,
                // and each model holds the fields of its first row.
                if (!SurveyList.get(i)[0].equalsIgnoreCase(strQues) || strQues.equalsIgnoreCase("")) {
                    Questionsmodel_work Questionsmodel1 = new Questionsmodel_work();
                    Questionsmodel1.setQuestion(SurveyList.get(i)[0]);
                    Questionsmodel1.setDescription(SurveyList.get(i)[1]);
                    Questionsmodel1.setQuestioncode(SurveyList.get(i)[2]);
                    Questionsmodel1.setChoice(SurveyList.get(i)[3]);
                    Questionsmodel1.setQustionSendId(SurveyList.get(i)[4]);
                    Questionsmodel1.setTextData(SurveyList.get(i)[5]);
                    Questionsmodel1.setnType(SurveyList.get(i)[6]);
                    Questionsmodel1.setgroupCode(SurveyList.get(i)[7]);
                    Questionsmodel1.setmappingSrNo(SurveyList.get(i)[8]);
                    // The applicable flag from the saved row, or null when there is none. The send
                    // handler treats null as "0".
                    Questionsmodel1.setNotApplicable(SurveyList.get(i)[10]);
                    // Null means no saved row. All five choices then stay unset, so nothing shows
                    // as chosen.
                    if(SurveyList.get(i)[9]!=null) {
                        // A saved multi-choice answer is a comma list of choice numbers. Each of
                        // its first five parts sets the matching choice: "2,4" sets choice2 to "2"
                        // and choice4 to "4".
                        if (SurveyList.get(i)[9].contains(",")) {
                            try {
                                // Each try reads one part by index. Parts past the end of the
                                // split throw and are caught, so the tries after the last part do
                                // nothing. Parts other than "1" to "5", and any part after the
                                // fifth, are ignored.
                                if (SurveyList.get(i)[9].split("\\,")[0].equalsIgnoreCase("1")) {
                                    Questionsmodel1.setChoice1("1");
                                } else if (SurveyList.get(i)[9].split("\\,")[0].equalsIgnoreCase("2")) {
                                    Questionsmodel1.setChoice2("2");
                                } else if (SurveyList.get(i)[9].split("\\,")[0].equalsIgnoreCase("3")) {
                                    Questionsmodel1.setChoice3("3");
                                } else if (SurveyList.get(i)[9].split("\\,")[0].equalsIgnoreCase("4")) {
                                    Questionsmodel1.setChoice4("4");
                                } else if (SurveyList.get(i)[9].split("\\,")[0].equalsIgnoreCase("5")) {
                                    Questionsmodel1.setChoice5("5");
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (SurveyList.get(i)[9].split("\\,")[1].equalsIgnoreCase("1")) {
                                    Questionsmodel1.setChoice1("1");
                                } else if (SurveyList.get(i)[9].split("\\,")[1].equalsIgnoreCase("2")) {
                                    Questionsmodel1.setChoice2("2");
                                } else if (SurveyList.get(i)[9].split("\\,")[1].equalsIgnoreCase("3")) {
                                    Questionsmodel1.setChoice3("3");
                                } else if (SurveyList.get(i)[9].split("\\,")[1].equalsIgnoreCase("4")) {
                                    Questionsmodel1.setChoice4("4");
                                } else if (SurveyList.get(i)[9].split("\\,")[1].equalsIgnoreCase("5")) {
                                    Questionsmodel1.setChoice5("5");
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (SurveyList.get(i)[9].split("\\,")[2].equalsIgnoreCase("1")) {
                                    Questionsmodel1.setChoice1("1");
                                } else if (SurveyList.get(i)[9].split("\\,")[2].equalsIgnoreCase("2")) {
                                    Questionsmodel1.setChoice2("2");
                                } else if (SurveyList.get(i)[9].split("\\,")[2].equalsIgnoreCase("3")) {
                                    Questionsmodel1.setChoice3("3");
                                } else if (SurveyList.get(i)[9].split("\\,")[2].equalsIgnoreCase("4")) {
                                    Questionsmodel1.setChoice4("4");
                                } else if (SurveyList.get(i)[9].split("\\,")[2].equalsIgnoreCase("5")) {
                                    Questionsmodel1.setChoice5("5");
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (SurveyList.get(i)[9].split("\\,")[3].equalsIgnoreCase("1")) {
                                    Questionsmodel1.setChoice1("1");
                                } else if (SurveyList.get(i)[9].split("\\,")[3].equalsIgnoreCase("2")) {
                                    Questionsmodel1.setChoice2("2");
                                } else if (SurveyList.get(i)[9].split("\\,")[3].equalsIgnoreCase("3")) {
                                    Questionsmodel1.setChoice3("3");
                                } else if (SurveyList.get(i)[9].split("\\,")[3].equalsIgnoreCase("4")) {
                                    Questionsmodel1.setChoice4("4");
                                } else if (SurveyList.get(i)[9].split("\\,")[3].equalsIgnoreCase("5")) {
                                    Questionsmodel1.setChoice5("5");
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (SurveyList.get(i)[9].split("\\,")[4].equalsIgnoreCase("1")) {
                                    Questionsmodel1.setChoice1("1");
                                } else if (SurveyList.get(i)[9].split("\\,")[4].equalsIgnoreCase("2")) {
                                    Questionsmodel1.setChoice2("2");
                                } else if (SurveyList.get(i)[9].split("\\,")[4].equalsIgnoreCase("3")) {
                                    Questionsmodel1.setChoice3("3");
                                } else if (SurveyList.get(i)[9].split("\\,")[4].equalsIgnoreCase("4")) {
                                    Questionsmodel1.setChoice4("4");
                                } else if (SurveyList.get(i)[9].split("\\,")[4].equalsIgnoreCase("5")) {
                                    Questionsmodel1.setChoice5("5");
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            // A value without a comma goes whole into choice1. Both "3" and free
                            // text land there.
                            Questionsmodel1.setChoice1(SurveyList.get(i)[9]);
                        }
                    }

                    msurveylist1.add(Questionsmodel1);
                }
                // Remembered so the next row can be compared with this one for the duplicate
                // check.
                strQues = SurveyList.get(i)[0];
                // The adapter is rebuilt on every pass. After the last row it is bound over the
                // full msurveylist1.
                linearLayoutManager = new LinearLayoutManager(this);
                msurveylist.setLayoutManager(linearLayoutManager);
                Questions = new WorkContact_QustnAdapter(msurveylist1, this);
                msurveylist.setAdapter(Questions);
                Questions.notifyDataSetChanged();

            }
        } else {
            // No mapped questions: there is nothing to answer, so sending is hidden.
            btn_sendata.setVisibility(View.GONE);
            lyt_nodata.setVisibility(View.VISIBLE);
        }
    }

        /**
         * Saves every question to Tbl_WorkContact_Save first and only then checks the report
         * rules. Answers therefore stay stored even when a rule alert ends the screen.
         */
        protected View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_sendata) {
                WorkContact_QustnAdapter.msurveylist1.size();
                MyApplication.logite("SIZEEE-EEE", msurveylist1.size() + "-");
                for (int i = 0; i < msurveylist1.size(); i++) {
                    int surveyans;
                    // Questions with at least one choice set are saved here. Questions with no
                    // choice are saved only by the not-applicable block below, and only when their
                    // flag is "1".
                    if ((msurveylist1.get(i).getChoice1() != null) || (msurveylist1.get(i).getChoice2() != null) || (msurveylist1.get(i).getChoice3() != null) || (msurveylist1.get(i).getChoice4() != null) || (msurveylist1.get(i).getChoice5() != null)) {
                        String notApplicable = null;
                        String answer = "";
                        // A question with no stored flag is saved as applicable, "0".
                        if(msurveylist1.get(i).getNotApplicable()==null){
                            notApplicable="0";
                        }else
                            notApplicable=msurveylist1.get(i).getNotApplicable();

                        // Joins the set choices in order 1 to 5 with commas: choice2 "2" and
                        // choice4 "4" give "2,4", and choice1 "1" alone gives "1". loadaData
                        // splits this same form on commas when the screen opens again.
                        if (msurveylist1.get(i).getChoice1() == null) {
                            answer = "";
                        } else {
                            answer = msurveylist1.get(i).getChoice1();
                        }
                        if (msurveylist1.get(i).getChoice2() == null) {

                        } else {
                            if (answer.equalsIgnoreCase("")) {
                                answer = msurveylist1.get(i).getChoice2();

                            } else {
                                answer += "," + msurveylist1.get(i).getChoice2();

                            }

                        }
                        if (msurveylist1.get(i).getChoice3() == null) {

                        } else {
                            if (answer.equalsIgnoreCase("")) {
                                answer = msurveylist1.get(i).getChoice3();

                            } else {
                                answer += "," + msurveylist1.get(i).getChoice3();
                            }

                        }
                        if (msurveylist1.get(i).getChoice4() == null) {

                        } else {
                            if (answer.equalsIgnoreCase("")) {
                                answer = msurveylist1.get(i).getChoice4();
                            } else {
                                answer += "," + msurveylist1.get(i).getChoice4();
                            }
                        }

                        if (msurveylist1.get(i).getChoice5() == null) {

                        } else {
                            if (answer.equalsIgnoreCase("")) {
                                answer = msurveylist1.get(i).getChoice5();
                            } else {
                                answer += "," + msurveylist1.get(i).getChoice5();

                            }
                        }
                        // Multi-report case: the same answer is written once for each matching
                        // report.
                        if(multiSubAreaMcr.equalsIgnoreCase("1") && dscaType.equalsIgnoreCase("101")){
                            List<String[]> dcrlist = mDb.getData("select n_dwr_no from elearn_dcr where d_rep_date ='"+sqlText(repDate)+"' and c_place_of_work in ("+subarea+") and c_stayed_at ='"+sqlText(stayedAt)+"' and c_worked_with ='"+sqlText(selFsCode)+"' ");
                            for (int j = 0; j < dcrlist.size(); j++) {
                                // Updates the existing row first, and the next step inserts when
                                // nothing matched. Every write sets C_Status to "not sent", so
                                // SendWorkContact picks the row up even if it was sent before.
                                surveyans = mDb.updateDataWithClause("Tbl_WorkContact_Save", new String[]{"sAnswer", "C_Applicable","C_Status"}, new String[]{answer, notApplicable, "not sent"},
                                        "n_dwr_no = '" + sqlText(dcrlist.get(j)[0]) + "' and C_Code = '" + sqlText(DocOCde) + "' and C_Question_Code='" + sqlText(msurveylist1.get(i).getQustionSendId()) + "'  and type='" + sqlText(dscaType) + "' and C_Ques_Grp_Code='" + sqlText(msurveylist1.get(i).getgroupCode()) + "'");

                                // A result of zero or less is taken to mean no row matched. A new
                                // row is then inserted with the same keys, a blank comment and
                                // "not sent".
                                if (surveyans <= 0) {
                                    mDb.insertData(10, new String[]{"n_dwr_no", "C_Code", "C_Question_Code", "sAnswer", "C_Ques_Grp_Code", "type", "C_Mapping_SrNo", "C_Comment", "C_Applicable" , "C_Status"},
                                            new String[]{dcrlist.get(j)[0], DocOCde, msurveylist1.get(i).getQustionSendId(), answer, msurveylist1.get(i).getgroupCode(), dscaType, msurveylist1.get(i).getmappingSrNo(), "", notApplicable,"not sent"}, "Tbl_WorkContact_Save");

                                }
                            }
                        }else if (dscaType.equalsIgnoreCase("101")) {
                            // The single-report "101" row is keyed with an empty C_Code, matching
                            // the query that loadaData uses to read it back.
                            surveyans = mDb.updateDataWithClause("Tbl_WorkContact_Save", new String[]{"sAnswer", "C_Applicable","C_Status"}, new String[]{answer, notApplicable, "not sent"},
                                    "n_dwr_no = '" + sqlText(dcrNumber) + "' and C_Code = '' and C_Question_Code='" + sqlText(msurveylist1.get(i).getQustionSendId()) + "'  and type='" + sqlText(dscaType) + "' and C_Ques_Grp_Code='" + sqlText(msurveylist1.get(i).getgroupCode()) + "'");

                            if (surveyans <= 0) {
                                mDb.insertData(10, new String[]{"n_dwr_no", "C_Code", "C_Question_Code", "sAnswer", "C_Ques_Grp_Code", "type", "C_Mapping_SrNo", "C_Comment", "C_Applicable" , "C_Status"},
                                        new String[]{dcrNumber, "", msurveylist1.get(i).getQustionSendId(), answer, msurveylist1.get(i).getgroupCode(), dscaType, msurveylist1.get(i).getmappingSrNo(), "", notApplicable,"not sent"}, "Tbl_WorkContact_Save");

                            }
                        } else {
                            // All other types key the row with DocOCde, so each doctor keeps a
                            // separate answer row for the same question.
                            surveyans = mDb.updateDataWithClause("Tbl_WorkContact_Save", new String[]{"sAnswer", "C_Applicable","C_Status"}, new String[]{answer, notApplicable, "not sent"},
                                    "n_dwr_no = '" + sqlText(dcrNumber) + "' and C_Code = '" + sqlText(DocOCde) + "' and C_Question_Code='" + sqlText(msurveylist1.get(i).getQustionSendId()) + "'  and type='" + sqlText(dscaType) + "' and C_Ques_Grp_Code='" + sqlText(msurveylist1.get(i).getgroupCode()) + "'");

                            if (surveyans <= 0) {
                                mDb.insertData(10, new String[]{"n_dwr_no", "C_Code", "C_Question_Code", "sAnswer", "C_Ques_Grp_Code", "type", "C_Mapping_SrNo", "C_Comment", "C_Applicable" , "C_Status"},
                                        new String[]{dcrNumber, DocOCde, msurveylist1.get(i).getQustionSendId(), answer, msurveylist1.get(i).getgroupCode(), dscaType, msurveylist1.get(i).getmappingSrNo(), "", notApplicable,"not sent"}, "Tbl_WorkContact_Save");

                            }
                        }

                    }
                    // A question marked not applicable is written even with no choice. The update
                    // changes only C_Applicable and the status and keeps any stored answer, while
                    // a new row gets an empty answer. If the block above already wrote the row,
                    // this update finds it.
                    if (msurveylist1.get(i).getNotApplicable() != null) {
                        if (msurveylist1.get(i).getNotApplicable().equalsIgnoreCase("1")) {
                            String notApplicable = null;
                            if (msurveylist1.get(i).getNotApplicable() == null) {
                                notApplicable = "0";
                            } else {
                                notApplicable = msurveylist1.get(i).getNotApplicable();

                            }
                            if(multiSubAreaMcr.equalsIgnoreCase("1") && dscaType.equalsIgnoreCase("101")){
                                List<String[]> dcrlist = mDb.getData("select n_dwr_no from elearn_dcr where d_rep_date ='"+sqlText(repDate)+"' and c_place_of_work in ("+subarea+") and c_stayed_at ='"+sqlText(stayedAt)+"' and c_worked_with ='"+sqlText(selFsCode)+"' ");
                                for(int j=0;j<dcrlist.size();j++){
                                    surveyans = mDb.updateDataWithClause("Tbl_WorkContact_Save", new String[]{ "C_Applicable","C_Status"}, new String[]{ notApplicable, "not sent"},
                                            "n_dwr_no = '" + sqlText(dcrlist.get(i)[0]) + "' and C_Code = '" + sqlText(DocOCde) + "' and C_Question_Code='" + sqlText(msurveylist1.get(j).getQustionSendId()) + "'  and type='" + sqlText(dscaType) + "' and C_Ques_Grp_Code='" + sqlText(msurveylist1.get(i).getgroupCode()) + "'");

                                    if (surveyans <= 0) {
                                        mDb.insertData(10, new String[]{"n_dwr_no", "C_Code", "C_Question_Code", "sAnswer", "C_Ques_Grp_Code", "type", "C_Mapping_SrNo", "C_Comment", "C_Applicable" , "C_Status"},
                                                new String[]{dcrlist.get(j)[0], DocOCde, msurveylist1.get(i).getQustionSendId(), "", msurveylist1.get(i).getgroupCode(), dscaType, msurveylist1.get(i).getmappingSrNo(), "", notApplicable,"not sent"}, "Tbl_WorkContact_Save");

                                    }
                                }

                            }else if (dscaType.equalsIgnoreCase("101")) {
                                surveyans = mDb.updateDataWithClause("Tbl_WorkContact_Save", new String[]{ "C_Applicable","C_Status"}, new String[]{ notApplicable, "not sent"},
                                        "n_dwr_no = '" + sqlText(dcrNumber) + "' and C_Code = '' and C_Question_Code='" + sqlText(msurveylist1.get(i).getQustionSendId()) + "'  and type='" + sqlText(dscaType) + "' and C_Ques_Grp_Code='" + sqlText(msurveylist1.get(i).getgroupCode()) + "'");

                                if (surveyans <= 0) {
                                    mDb.insertData(10, new String[]{"n_dwr_no", "C_Code", "C_Question_Code", "sAnswer", "C_Ques_Grp_Code", "type", "C_Mapping_SrNo", "C_Comment", "C_Applicable" , "C_Status"},
                                            new String[]{dcrNumber, "", msurveylist1.get(i).getQustionSendId(), "", msurveylist1.get(i).getgroupCode(), dscaType, msurveylist1.get(i).getmappingSrNo(), "", notApplicable,"not sent"}, "Tbl_WorkContact_Save");

                                }
                            } else {
                                surveyans = mDb.updateDataWithClause("Tbl_WorkContact_Save", new String[]{ "C_Applicable","C_Status"}, new String[]{ notApplicable, "not sent"},
                                        "n_dwr_no = '" + sqlText(dcrNumber) + "' and C_Code = '" + sqlText(DocOCde) + "' and C_Question_Code='" + sqlText(msurveylist1.get(i).getQustionSendId()) + "'  and type='" + sqlText(dscaType) + "' and C_Ques_Grp_Code='" + sqlText(msurveylist1.get(i).getgroupCode()) + "'");

                                if (surveyans <= 0) {
                                    mDb.insertData(10, new String[]{"n_dwr_no", "C_Code", "C_Question_Code", "sAnswer", "C_Ques_Grp_Code", "type", "C_Mapping_SrNo", "C_Comment", "C_Applicable" , "C_Status"},
                                            new String[]{dcrNumber, DocOCde, msurveylist1.get(i).getQustionSendId(), "", msurveylist1.get(i).getgroupCode(), dscaType, msurveylist1.get(i).getmappingSrNo(), "", notApplicable,"not sent"}, "Tbl_WorkContact_Save");

                                }
                            }

                        }
                    }
                }
                // Doctor rows recorded on this report. This list is used only by the
                // mandatory-doctor rule below.
                List<String[]> dcrlist = mDb.getData("select c_code from Elearn_Dcr_Doctor where n_dwr_no ='"+sqlText(dcrNumber)+"'");
                // Work type of the report, looked up through Elearn_Dcr. Column 1,
                // n_DoctorMandatory_mcr, drives the doctor rule. The work type must have a row,
                // since get(0) is read without a check.
                List<String[]> DcrWork = mDb.getData("select n_DoctorMandatory,n_DoctorMandatory_mcr from Elearn_WorkType where c_code ='" + sqlText(mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = '" + sqlText(dcrNumber) + "'", "_id")[0]) + "'");
                // Counts for this report with a non-empty n_DocCount. Any such row satisfies the
                // doctor rule in place of doctor rows.
                List<String[]> userWorkCount = mDb.getData("select ifnull(n_DocCount,0) from Tbl_mcr_count where n_dcrno='" + sqlText(dcrNumber) + "' and n_DocCount !=''");
                // All three settings come from the first elearn_userinfo row, which must exist.
                List<String[]> userdata_camp = mDb.getData("select c_camp_mand from elearn_userinfo");
                List<String[]> userdata_camp_dcr = mDb.getData("select C_Camp_DcrDate from elearn_userinfo");
                List<String[]> userdata_camp_mcr = mDb.getData("select C_Camp_McrDate from elearn_userinfo");
                String campMandatory = userdata_camp.get(0)[0];
                String campDateDcr = userdata_camp_dcr.get(0)[0];
                String campDateMcr = userdata_camp_mcr.get(0)[0];
                // c_camp_mand must have at least two '|' fields, because index 1 is read without a
                // check.
                String[] campMandatoryArr = campMandatory.split("\\|");
                campMandatoryMcr = campMandatoryArr[1];
                // Both window strings have the form dd/MM/yyyy|dd/MM/yyyy. Each is split twice:
                // index 0 of one copy gives the start and index 1 of the other gives the end.
                String[] dsrDateFrom = campDateDcr.split("\\|");
                String[] dsrDateTo = campDateDcr.split("\\|");
                String[] mcrDateFrom = campDateMcr.split("\\|");
                String[] mcrDateTo = campDateMcr.split("\\|");
                // A failed parse only prints the stack trace, and the field keeps its earlier
                // value, which is null on the first click.
                SimpleDateFormat sdfcampDateDcrFrom = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date datecampDateDcrFrom = sdfcampDateDcrFrom.parse(dsrDateFrom[0]);
                    campDateDcrFrom = datecampDateDcrFrom;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat sdfcampDateDcrTo = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date datecampDateDcrTo = sdfcampDateDcrTo.parse(dsrDateTo[1]);
                    campDateDcrTo = datecampDateDcrTo;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat sdfcampDateMcrFrom = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date datecampDateMcrFrom = sdfcampDateMcrFrom.parse(mcrDateFrom[0]);
                    campDateMcrFrom = datecampDateMcrFrom;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat sdfcampDateMcrTo = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date datecampDateMcrTo = sdfcampDateMcrTo.parse(mcrDateTo[1]);
                    campDateMcrTo = datecampDateMcrTo;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // repDate arrives as yyyy-MM-dd. It is rewritten as dd/MM/yyyy and parsed again,
                // giving a midnight Date in the same form as the window bounds.
                try {
                    SimpleDateFormat fmtOut = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat fmtOut1 = new SimpleDateFormat("dd/MM/yyyy");
                    String rptDate = fmtOut1.format(fmtOut.parse(repDate));
                    MyApplication.logite("WORK-DATE", rptDate + "-");
                    Date rptDate1 = new SimpleDateFormat("dd/MM/yyyy").parse(rptDate);
                    campReportingDate = rptDate1;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Both comparisons are strict and every date here is parsed at midnight, so a
                // reporting date on the first or last day of a window counts as outside it. For a
                // window from the 1st to the 10th of a month, only reporting dates from the 2nd to
                // the 9th give "1". A window date that did not parse counts as outside.
                if (campDateDcrFrom != null && campDateDcrTo != null && campReportingDate.after(campDateDcrFrom) && campReportingDate.before(campDateDcrTo)) {
                    isValidateDcr = "1";
                } else {
                    isValidateDcr = "0";
                }
                if (campDateMcrFrom != null && campDateMcrTo != null && campReportingDate.after(campDateMcrFrom) && campReportingDate.before(campDateMcrTo)) {
                    isValidateMcr = "1";
                } else {
                    isValidateMcr = "0";
                }
                // Camp rows already recorded for this report.
                campSize = mDb.getData("select n_dwr_no from elearn_camp_details where n_dwr_no='" + sqlText(dcrNumber) + "'");
                // The camp flag comes from the same work type row as DcrWork.
                campVisibleFlag = mDb.getData("select n_campflag from elearn_worktype where c_code='" + sqlText(mDb.getUserData("Elearn_Dcr", "c_work_type", "n_dwr_no = '" + sqlText(dcrNumber) + "'", "_id")[0]) + "'");
                // Doctor details are required when the MCR doctor flag is "1" and the report has
                // neither a doctor row nor a non-empty count row. The alert then ends the screen
                // without sending.
                if (DcrWork.get(0)[1].equalsIgnoreCase("1") && dcrlist.size() <= 0 && userWorkCount.size() <= 0) {

                    isEmpty1("Adding doctor details is mandatory to continue.");

                } else if (campSize.size() <= 0 && campVisibleFlag.get(0)[0].equalsIgnoreCase("1") && campMandatoryMcr.equalsIgnoreCase("1") && isValidateMcr.equalsIgnoreCase("1")) {
                    // Camp details are required only when no camp row exists, the work type shows
                    // camps, the MCR camp setting is "1" and the date is strictly inside the MCR
                    // window.
                    isEmpty1("Adding camp details is mandatory to continue.");
                } else {
                    // Both rules passed, so the saved "not sent" rows go to the server.
                    new SendWorkContact().execute();
                }

            }
        }
    };

    /**
     * Shows the rule message in a CustomAlert. OK finishes the screen with the answers already
     * saved, while cancel leaves the screen open.
     */
    public void isEmpty1(String mandatory1) {
        final CustomAlert alert = new CustomAlert(this);
        alert.singleChoiceAlert(getString(R.string.message), mandatory1, false);
        alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
            @Override
            public void onOkClickListener() {
                finish();
            }

            @Override
            public void onCancelClickListener() {
            }
        });

    }

    @Override
    protected void onDestroy() {
        // act1 is cleared only while it still points here, so destroying an older instance does
        // not drop a newer one.
        if (act1 == this) {
            act1 = null;
        }
        super.onDestroy();
    }

    /**
     * Finishes the most recently created instance through act1. With no instance alive it does
     * nothing.
     */
    public static void endClass()
    {
        // Uses the static reference, so it can be called without holding the activity.
        if (act1 != null) {
            act1.finish();
        }
    }

    /**
     * Doubles single quotes so the value can sit inside a '...' SQL literal: a'b becomes a''b. A
     * null stays null and then prints as the text null when concatenated.
     */
    private static String sqlText(String value) {
        return value == null ? null : value.replace("'", "''");
    }


    /**
     * Checks the stored login with the server in the background. For an active user it starts
     * SendPendingDataNew, and for other outcomes it shows a message, with the logout cases
     * finishing the screen with result 13.
     */
    public class TaskSent extends AsyncTask<String, String, Void> {
        String result;
        String toast_flg ;
        String toastMsg;
        String fs_code = pref.getString("fscode", "n.a");
        Context ctx;
        DownLoadClass DlC = new DownLoadClass();
        TransparentProgressDialog pdlg;
        String MESSAGE;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps the screen on while the request runs. onPostExecute clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            pdlg = new TransparentProgressDialog(WorkContactQuestion.this, R.drawable.spinner_4);
            pdlg.show();// Show Dialog
        }

        @Override
        protected Void doInBackground(String... params) {
            // Starts empty. If nothing sets it, no message is shown and nothing further runs.
            toast_flg = "";
            //method to check internet connection is available or not
            if (AppFunction.checkInternet(pref.getString("company", "www.company-server.example"))) {

                // MESSAGE is only stored, and onProgressUpdate ignores "nontimer".
                MESSAGE = "Connecting to server. Please wait...";
                publishProgress("nontimer");
                // params[0] must be given. SendWorkContact passes "sendpendingdata", and any other
                // value skips the login check.
                if (params[0].equalsIgnoreCase("sendpendingdata")) {
                    MESSAGE = "Please wait....";
                    publishProgress("nontimer");
                    //get userid and password from database
                    String PASS;
                    // Row _id 1 of Elearn_UserInfo supplies the stored user id (index 0) and
                    // password (index 1).
                    String userDetails[] = mDb.getRowData("Elearn_UserInfo", new String[]{"c_userid", "c_password"}, "_id = 1", "_id");
                    PASS = userDetails[1];
                    WebServiceConnectingLogin wbs = new WebServiceConnectingLogin();
                    // The data field is the user id and password joined by "~", followed by a
                    // fixed suffix, and it goes out with a fixed index number.
                    result = wbs.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
                            new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"), "199", userDetails[0] + "~" + PASS + "|783"},
                            pref.getString("company", "n.a"));
                    // "validuser" is set only for an active user. A requestError or responseError
                    // reply leaves toast_flg "", so no pending-data send starts.
                    //valid username password check
                    if (!result.equalsIgnoreCase("requestError") && !result.equalsIgnoreCase("responseError")) {

                        // The first c_description value of the reply decides the outcome: "1"
                        // means an active user and anything else means inactive.
                        String statDown = XMLfunctions.ParseData(result, "c_description", "Mastersrow")[0];

                        //read data from xml
                        if (statDown.equalsIgnoreCase("1")) {
                            Log.e("Alex", "Hi");
                            // Stores the reply locally with the user id and company id trimmed and
                            // upper-cased in the English locale.
                            AppFunction.insertUser(mDb, result, userDetails[0].toUpperCase(Locale.ENGLISH).trim(), PASS, pref.getString("companyid", "n.a").toUpperCase(Locale.ENGLISH).trim(), pref);
                            //session time updated
                            publishProgress("timer");
                            toast_flg="validuser";
                            // An n_cat_edetail value of "1" replaces validuser, so the pending
                            // send is skipped and the user is logged out.
                            String cat_change_edetail = XMLfunctions.ParseData(result, "n_cat_edetail", "Mastersrow")[0];

                            if (cat_change_edetail.equalsIgnoreCase("1")) {
                                toast_flg = "cat_edetail";
                            }
                        } else {
                            // Reported as inactive, which leads to logout in onPostExecute.
                            toast_flg = "inactive_user";
                        }
                    }
                }

            } else {
                // The internet check failed, so no request is made and a toast follows.
                toast_flg = "connectionFail";
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Only "timer" is handled here; "nontimer" updates do nothing.
            if (values[0].equalsIgnoreCase("timer")) {
                MyApplication.timer.cancel();
                // The session length in minutes becomes milliseconds. The default of 30 gives 30 ×
                // 60 × 1000 = 1,800,000 ms.
                int time = pref.getInt("sessiontimeout", 30) * 60 * 1000;

                //session time out initialized
                MyApplication.timer = new CountDownTimer(time, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    // When the session runs out, a logout broadcast is sent.
                    public void onFinish() {
                        Log.v("Test", "Call Logout by Service");
                        Intent logoutbrod = new Intent("com.caldevex.sfa.intent.action.ACTION_LOGOUT");
                        logoutbrod.putExtra("value", "TestValue");
                        sendBroadcast(logoutbrod);
                    }
                };
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Undoes the keep-screen-on flag set in onPreExecute before any message is shown.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Empties the Universal Image Loader disc and memory caches after every check,
            // whatever the outcome.
            imageLoader.clearDiscCache();
            imageLoader.clearMemoryCache();
            pdlg.dismiss();

            if (toast_flg == "error") {
                CustomAlert alert = new CustomAlert(WorkContactQuestion.this);
                alert.singleChoiceAlert("Message", "Connection failed. Please download data manually after some time.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                    }

                    @Override
                    public void onCancelClickListener() {
                    }
                });

            } else if (toast_flg == "downloadSuccess") {
                Toast.makeText(WorkContactQuestion.this, "Data downloaded successfully!", Toast.LENGTH_LONG).show();

            } else if (toast_flg == "connectionFail") {
                Toast.makeText(WorkContactQuestion.this, "No internet connection !", Toast.LENGTH_LONG).show();

            } else if (toast_flg.equalsIgnoreCase("update_error")) {
                CustomAlert alert = new CustomAlert(WorkContactQuestion.this);
                alert.singleChoiceAlert("Message", "Connection failed. Please try again later.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                    }

                    @Override
                    public void onCancelClickListener() {
                    }
                });
            } else if (toast_flg.equalsIgnoreCase("update_success")) {
                CustomAlert alert = new CustomAlert(WorkContactQuestion.this);
                alert.singleChoiceAlert("Message", "Data updated successfully", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                    }

                    @Override
                    public void onCancelClickListener() {
                    }
                });
            } else if (toast_flg.equalsIgnoreCase("cat_edetail")) {
                CustomAlert alert = new CustomAlert(WorkContactQuestion.this);
                alert.singleChoiceAlert("Message", "Work status changed. You will be logged out from the application.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                        // Result code 13 tells the caller that this screen ended on a logout path.
                        setResult(13);
                        finish();

                    }

                    @Override
                    public void onCancelClickListener() {
                    }
                });
            } else if (toast_flg.equalsIgnoreCase("inactive_user")) {
                CustomAlert alert = new CustomAlert(WorkContactQuestion.this);
                alert.singleChoiceAlert("Message", "User is inactive or invalid. You will be logged out from the application.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                        setResult(13);
                        finish();
                    }

                    @Override
                    public void onCancelClickListener() {
                    }
                });
            } else if (toast_flg.equalsIgnoreCase("no updates")) {
                CustomAlert alert = new CustomAlert(WorkContactQuestion.this);
                alert.singleChoiceAlert("Message", "Data updated successfully", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                        setResult(13);
                        finish();
                    }

                    @Override
                    public void onCancelClickListener() {
                    }
                });
            } else if (toast_flg.equalsIgnoreCase("sendinactive")) {
                CustomAlert alert = new CustomAlert(WorkContactQuestion.this);
                alert.singleChoiceAlert("Message", "User is inactive or invalid. Sending is cancelled. You will be logged out from the application.", false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                        setResult(13);
                        finish();
                    }

                    @Override
                    public void onCancelClickListener() {
                    }
                });
            } else if (toast_flg.equalsIgnoreCase("validuser")) {
                // The flag was cleared just above and is set again because SendPendingDataNew runs
                // next, using the same report type.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                new SendPendingDataNew(WorkContactQuestion.this, mDb,"","0",dscaType).execute("");
            }
        }

    }


    /**
     * Collects the unsent saved answers and sends them, then hands over to TaskSent.
     */
    private class SendWorkContact extends AsyncTask<String, String, Void> {
        /**
         * Progress dialog shown from onPreExecute until onPostExecute.
         */
        TransparentProgressDialog dialog;
        String toast_flg = "";
        /**
         * Built in doInBackground from every "not sent" row and sent as the data field.
         */
        String workContactString = "";
        WebServiceConnecting webservice = new WebServiceConnecting();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Keeps the screen on during the send. onPostExecute clears the flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            dialog = new TransparentProgressDialog(WorkContactQuestion.this, R.drawable.spinner_4);
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Multi-report case: collects every matching report, as the save step did, so answers
            // of all of them go in one request.
            if(multiSubAreaMcr.equalsIgnoreCase("1") && dscaType.equalsIgnoreCase("101")){
                List<String[]> list= mDb.getData("select n_dwr_no from elearn_dcr where d_rep_date ='"+sqlText(repDate)+"' and c_place_of_work in ("+subarea+") and c_stayed_at ='"+sqlText(stayedAt)+"' and c_worked_with ='"+sqlText(selFsCode)+"' ");
                String mcr = "";
                for(int i=0;i<list.size();i++){
                    if(i>0)
                        mcr += ",";
                    mcr += "'"+sqlText(list.get(i)[0])+"'";
                }
                // Reads only rows still marked "not sent". The upsert on the send click puts every
                // saved row back into that state.
                SendWorkContactDetails = mDb.getData("SELECT N_DWR_NO,C_CODE,C_QUESTION_CODE,SANSWER,TYPE,C_QUES_GRP_CODE,C_MAPPING_SRNO,C_COMMENT,C_APPLICABLE FROM TBL_WORKCONTACT_SAVE  WHERE C_STATUS='not sent' AND N_DWR_NO in("+mcr+")");
            }else{
                SendWorkContactDetails = mDb.getData("SELECT N_DWR_NO,C_CODE,C_QUESTION_CODE,SANSWER,TYPE,C_QUES_GRP_CODE,C_MAPPING_SRNO,C_COMMENT,C_APPLICABLE FROM TBL_WORKCONTACT_SAVE  WHERE C_STATUS='not sent' AND N_DWR_NO ='"+sqlText(dcrNumber)+"'");
            }

            // Nothing to send leads to a "no data" toast, with no network call.
            if (SendWorkContactDetails.size() > 0) {
                for (int i = 0; i < SendWorkContactDetails.size(); i++) {
                    // Records are joined by '|' and the nine fields of each record by '^'. Two
                    // rows give D^C^Q^2,4^T^G^S^^0|D^^Q2^^T^G^S2^^1. An empty C_CODE leaves an
                    // empty field, and a null column prints as null.
                    if (i > 0)
                        workContactString += "|";
                    workContactString += SendWorkContactDetails.get(i)[0] + "^" +                                 // DWR
                            SendWorkContactDetails.get(i)[1] +"^"+                               //DOC_CODE
                            SendWorkContactDetails.get(i)[2] + "^" +                                 // QUESTION CODE
                            SendWorkContactDetails.get(i)[3] + "^" +                                 //  ANSWER
                            SendWorkContactDetails.get(i)[4] + "^" +                                 //TYPE
                            SendWorkContactDetails.get(i)[5] + "^" +                                 //  GROUP CODE
                            SendWorkContactDetails.get(i)[6] + "^" +                                 // MAPPINGSRNO
                            SendWorkContactDetails.get(i)[7] + "^" +                                 // COMMENT
                            SendWorkContactDetails.get(i)[8] ;                                        // C_APPLICABLE

                }
                // The answers go to the work-contact sender (WORKCONTACTMODULE_SAVEDATA). Answers of a
                // report the server does not know yet stay "not sent"; TaskSent's pending-data send
                // sends the report first and them after it.
                if (AppFunction.checkInternet(pref.getString("company", "www.company-server.example"))) {
                    // One request carries all the rows, with WORKCONTACTMODULE_SAVEDATA in the
                    // indexno field.
                    String response = webservice.SoapAction(new String[]{"companyID", "fscode", "indexno", "data"},
                            new String[]{pref.getString("companyid", "n.a"), pref.getString("fscode", "n.a"),
                                    "WORKCONTACTMODULE_SAVEDATA", workContactString}, pref.getString("company", "n.a"));
                    // The reply counts as a success only when it is none of the three error
                    // strings and its first msg value is "success".
                    if (!response.equalsIgnoreCase("responseError") && !response.equalsIgnoreCase("requestError")
                            && !response.equalsIgnoreCase("Server Error")
                            && XMLfunctions.ParseData(response, "msg", "Mastersrow")[0].equalsIgnoreCase("success")) {
                        // Marks the sent rows per report. Each update covers every row of that
                        // report still "not sent", so it repeats for each row of the same report.
                        for (String[] sent : SendWorkContactDetails)
                            mDb.updateAnyData("Tbl_WorkContact_Save", new String[]{"C_status"}, new String[]{"sent"},
                                    "N_DWR_NO='" + sqlText(sent[0]) + "' AND C_STATUS='not sent'");
                    }
                // Set once the network check passes, whether or not the reply was a success, so
                // onPostExecute starts TaskSent either way.
                toast_flg = "sentSuccess";
                } else {
                    // Without a network, every row keeps "not sent" for a later send.
                    toast_flg = "nonetwork";
                }
            } else {
                // No "not sent" rows exist, so nothing is sent.
                toast_flg = "no data";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            dialog.dismiss();
            // No network: the alert shows the send-via-menu message, and OK closes the screen with
            // the rows still pending.
            if (toast_flg.equalsIgnoreCase("nonetwork")) {
                CustomAlert alert = new CustomAlert(WorkContactQuestion.this);
                alert.singleChoiceAlert(getString(R.string.message), getString(R.string.snd_via_menu), false);
                alert.setDialogResult(new CustomAlert.OnCustomClickListener() {
                    @Override
                    public void onOkClickListener() {
                        finish();
                    }

                    @Override
                    public void onCancelClickListener() {

                    }
                });

            } else if (toast_flg.equalsIgnoreCase("sentSuccess")) {
                Toast.makeText(WorkContactQuestion.this, R.string.succfly_sent, Toast.LENGTH_SHORT).show();
                // Moves on to the login check, which leads to the pending-data send.
                new TaskSent().execute("sendpendingdata");

            } else if (toast_flg.equalsIgnoreCase("no data")) {
                // With nothing to send, the screen stays open after the toast.
                Toast.makeText(WorkContactQuestion.this, R.string.no_data_to_send, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
