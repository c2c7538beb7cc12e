package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.column;
import static com.caldevex.sfa.TestSteps.choose;
import static com.caldevex.sfa.TestSteps.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.caldevex.stub.Store;
import com.caldevex.stub.StubServer;
import com.caldevex.surveymodule.SurveyAct;
import com.caldevex.surveymodule.fragment.Survey_Questions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** V1: surveys of a doctor (with its photo) and of a patient, answered and sent. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    static Fragment shown(SurveyAct survey) throws InterruptedException {
        TestApp.settle(100);
        return survey.getSupportFragmentManager().findFragmentById(R.id.frameLayout1);
    }

    /** Row {@code position} of a recycler list as its adapter makes and binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static View item(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** Ticks the option with this label in a question row. */
    static void tick(View question, String label) {
        ViewGroup choices = question.findViewById(R.id.lyt_choices);
        for (int i = 0; i < choices.getChildCount(); i++)
            if (((CheckBox) choices.getChildAt(i)).getText().toString().equals(label)) {
                ((CheckBox) choices.getChildAt(i)).setChecked(true);
                return;
            }
        throw new AssertionError("no option " + label);
    }

    @Test
    public void doctorSurveyAnswersAndPhotoReachTheServer() throws Exception {
        server.db.update("update m_199 set n_survey_image = '1' where userid = 'REP1'"); // the company asks for a photo
        SurveyAct survey = drawer(TestApp.landing("REP1", "rep123"), "Survey", SurveyAct.class);
        survey.findViewById(R.id.tv_doctor).performClick();
        choose("Cardiologist");
        RecyclerView doctors = shown(survey).getView().findViewById(R.id.rv_dcoCat);
        View doctor = item(doctors, 0);
        assertEquals("Dr. Arun Prakash", ((android.widget.TextView) doctor.findViewById(R.id.tv_docName)).getText().toString());
        doctor.findViewById(R.id.tv_icon).performClick();
        item(doctor.findViewById(R.id.rv_survey), 0).findViewById(R.id.tv_docSurvey).performClick();

        Survey_Questions questions = (Survey_Questions) shown(survey);
        RecyclerView list = questions.getView().findViewById(R.id.msurveylist);
        assertEquals(3, list.getAdapter().getItemCount());
        tick(item(list, 0), "Yes");
        ((EditText) item(list, 1).findViewById(R.id.et_num)).setText("25");
        tick(item(list, 2), "ARB");
        ViewGroup choices = item(list, 2).findViewById(R.id.lyt_choices); // the last, the "other" choice, shows its label
        assertEquals("Other (specify)", ((CheckBox) choices.getChildAt(choices.getChildCount() - 1)).getText().toString());
        ((EditText) questions.getView().findViewById(R.id.etDocRemarks)).setText("Prefers ARB in diabetics");

        // The photo: the camera app writes its picture where the app asked, and returns.
        questions.getView().findViewById(R.id.fabImage).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(survey).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File picture = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(survey).receiveResult(camera.intent, Activity.RESULT_OK, null);

        questions.getView().findViewById(R.id.btn_sendata).performClick();
        TestApp.await(() -> "Sent successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);

        Map<String, String> sent = server.db.rows("select * from survey_response").get(0);
        assertEquals("FS101|D1001|SV01|1|Prefers ARB in diabetics", sent.get("fscode") + "|" + sent.get("c_code") + "|" + sent.get("surveycode")
                + "|" + sent.get("c_dsca_type") + "|" + sent.get("c_remark"));
        assertEquals(List.of("Q01=1", "Q02=25", "Q03=2"), server.db.rows("select qid || '=' || c_answer as a from survey_answer order by qid")
                .stream().map(r -> r.get("a")).toList());
        assertTrue(sent.get("c_image"), sent.get("c_image").matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        assertTrue(Integer.parseInt(server.db.one("select length(content) from files where name = ?", sent.get("c_image"))) > 100);
        assertEquals(List.of("sent"), column("select C_Status from Tbl_Save_Survey"));
    }

    /** The first cardiologist's first survey answered Yes, with a photo taken. */
    private static Fragment answeredWithAPhoto(SurveyAct survey) throws Exception {
        survey.findViewById(R.id.tv_doctor).performClick();
        choose("Cardiologist");
        View doctor = item(shown(survey).getView().findViewById(R.id.rv_dcoCat), 0);
        doctor.findViewById(R.id.tv_icon).performClick();
        item(doctor.findViewById(R.id.rv_survey), 0).findViewById(R.id.tv_docSurvey).performClick();
        Fragment questions = shown(survey);
        tick(item(questions.getView().findViewById(R.id.msurveylist), 0), "Yes");
        questions.getView().findViewById(R.id.fabImage).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(survey).getNextStartedActivityForResult();
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(survey).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return questions;
    }

    @Test
    public void aPhotoOfASurveyKeptOfflineGoesUpWithTheNextSurvey() throws Exception {
        server.db.update("update m_199 set n_survey_image = '1' where userid = 'REP1'");
        SurveyAct survey = drawer(TestApp.landing("REP1", "rep123"), "Survey", SurveyAct.class);
        Fragment questions = answeredWithAPhoto(survey);

        // With no network the survey and its photo stay on the phone; the next survey, with no photo, sends both.
        ConnectivityManager cm = (ConnectivityManager) survey.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        questions.getView().findViewById(R.id.btn_sendata).performClick();
        TestSteps.alertText();
        TestSteps.ok();
        shadowOf(cm).setActiveNetworkInfo(network);
        survey.findViewById(R.id.tv_self).performClick();
        choose("Patient awareness on diabetes");
        questions = shown(survey);
        tick(item(questions.getView().findViewById(R.id.msurveylist), 0), "No");
        questions.getView().findViewById(R.id.btn_sendata).performClick();
        TestApp.await(() -> "Sent successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        assertNotNull(server.db.one("select content from files where name = (select c_image from survey_response where c_code = 'D1001')"));
    }

    @Test
    public void anOpenSurveyListKeepsItsDoctorWhenAnotherDoctorIsOpened() throws Exception {
        SurveyAct survey = drawer(TestApp.landing("REP1", "rep123"), "Survey", SurveyAct.class);
        survey.findViewById(R.id.tv_doctor).performClick();
        choose("Cardiologist");
        RecyclerView doctors = shown(survey).getView().findViewById(R.id.rv_dcoCat);
        View first = item(doctors, 0), second = item(doctors, 1);
        first.findViewById(R.id.tv_icon).performClick();
        second.findViewById(R.id.tv_icon).performClick();
        item(first.findViewById(R.id.rv_survey), 0).findViewById(R.id.tv_docSurvey).performClick();
        Fragment questions = shown(survey);
        assertEquals("D1001|SV01", questions.getArguments().getString("DocCode") + "|" + questions.getArguments().getString("surveycode"));
    }

    @Test
    public void patientSurveyStoresThePatientAndItsAnswers() throws Exception {
        SurveyAct survey = drawer(TestApp.landing("REP1", "rep123"), "Survey", SurveyAct.class);
        survey.findViewById(R.id.tv_patients).performClick();
        Dialog form = TestSteps.dialogWith(R.id.et_pat_name);
        ((EditText) form.findViewById(R.id.et_pat_name)).setText("Anitha Raj");
        ((EditText) form.findViewById(R.id.et_pat_mobile)).setText("9840099001");
        ((RadioButton) form.findViewById(R.id.rb_female)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_pat_age)).setText("46");
        form.findViewById(R.id.tv_pat_survey).performClick();
        choose("Patient awareness on diabetes");
        form.findViewById(R.id.btn_ok).performClick();

        Survey_Questions questions = (Survey_Questions) shown(survey);
        RecyclerView list = questions.getView().findViewById(R.id.msurveylist);
        questions.getView().findViewById(R.id.btn_sendata).performClick();
        assertEquals("Please answer at least one question", ShadowToast.getTextOfLatestToast()); // nothing answered yet
        tick(item(list, 0), "No");
        View habits = item(list, 1);
        tick(habits, "Diet plan");
        tick(habits, "Daily walk");
        questions.getView().findViewById(R.id.btn_sendata).performClick();
        TestApp.await(() -> "Sent successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);

        Map<String, String> patient = server.db.rows("select * from survey_patient").get(0);
        assertEquals("Anitha Raj|9840099001|F|46|SV02", patient.get("c_name") + "|" + patient.get("mobile") + "|" + patient.get("gender")
                + "|" + patient.get("age") + "|" + patient.get("surveycode"));
        assertEquals(patient.get("c_code") + "|SV02|111", server.db.one("select c_code || '|' || surveycode || '|' || c_dsca_type from survey_response"));
        assertEquals(List.of("Q04=2", "Q05=1,2"), server.db.rows("select qid || '=' || c_answer as a from survey_answer order by qid")
                .stream().map(r -> r.get("a")).toList());
    }

    /** A patient entered with the diabetes awareness survey, answered No and sent. */
    private static void patientSurveySent(SurveyAct survey, String name) throws Exception {
        survey.findViewById(R.id.tv_patients).performClick();
        Dialog form = TestSteps.dialogWith(R.id.et_pat_name);
        ((EditText) form.findViewById(R.id.et_pat_name)).setText(name);
        form.findViewById(R.id.tv_pat_survey).performClick();
        choose("Patient awareness on diabetes");
        form.findViewById(R.id.btn_ok).performClick();
        Fragment questions = shown(survey);
        tick(item(questions.getView().findViewById(R.id.msurveylist), 0), "No");
        questions.getView().findViewById(R.id.btn_sendata).performClick();
    }

    @Test
    public void patientTheServerRefusesKeepsItsCodeAndStaysToBeSent() throws Exception {
        server.on("Get_Masters_New/SURVEYMODULE_SAVEPATIENT", r -> "Server Error");
        SurveyAct survey = drawer(TestApp.landing("REP1", "rep123"), "Survey", SurveyAct.class);
        patientSurveySent(survey, "Anitha Raj");
        TestApp.await(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()), 30_000);
        assertEquals(List.of("0"), column("select c_locStatus from Tbl_Save_Patient"));
        assertEquals(column("select c_code from Tbl_Save_Patient"), column("select cDocCode from Tbl_Save_Survey"));
    }

    @Test
    public void aPatientTheServerRefusesKeepsTheSurveysUnsentWhenALaterPatientIsTaken() throws Exception {
        server.on("Get_Masters_New/SURVEYMODULE_SAVEPATIENT", r -> r.data().startsWith("Anitha") ? "Server Error"
                : Store.ds("Mastersrow", Store.row("Column1", "9001")));
        SurveyAct survey = drawer(TestApp.landing("REP1", "rep123"), "Survey", SurveyAct.class);
        for (String name : new String[] {"Anitha Raj", "Bala Murugan"}) {
            ShadowToast.reset();
            patientSurveySent(survey, name);
            TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null, 30_000);
            assertEquals(name, "Server Error", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(List.of("not sent", "not sent"), column("select C_Status from Tbl_Save_Survey"));
    }

    @Test
    public void aSurveyWithAPhotoStillGoesUpWhenThePhoneIsTurnedDuringTheUpload() throws Exception {
        server.db.update("update m_199 set n_survey_image = '1' where userid = 'REP1'");
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        server.on("Get_Masters_New/SURVEYMODULE_SAVEDATA", r -> {
            asked.countDown();
            answer.await();
            return Store.ds("Mastersrow", Store.row("Column1", "1|77"));
        });
        SurveyAct survey = drawer(TestApp.landing("REP1", "rep123"), "Survey", SurveyAct.class);
        Fragment questions = answeredWithAPhoto(survey);
        questions.getView().findViewById(R.id.btn_sendata).performClick();
        TestApp.await(() -> asked.getCount() == 0, 30_000);
        survey.recreate(); // the phone is turned while the survey goes up
        TestApp.settle(100);
        answer.countDown();
        TestApp.await(() -> "sent".equals(TestApp.local("select C_Status from Tbl_Save_Survey")), 30_000);
        TestApp.settle(500);
        assertNotNull(server.db.one("select content from files where name = ?", TestApp.local("select c_survey_image from Tbl_Save_Survey")));
    }

    @Test
    public void chemistOthersAndSelfTabsOpenTheirSurveys() throws Exception {
        SurveyAct survey = drawer(TestApp.landing("REP1", "rep123"), "Survey", SurveyAct.class);
        survey.findViewById(R.id.tv_chemist).performClick();
        choose("Retail Chemist");
        View chemist = item(shown(survey).getView().findViewById(R.id.rv_chemist), 0);
        assertEquals("Apollo Pharmacy Kilpauk", ((android.widget.TextView) chemist.findViewById(R.id.tv_chemName)).getText().toString());

        survey.findViewById(R.id.tv_others).performClick();
        View other = item(shown(survey).getView().findViewById(R.id.rv_others), 0);
        assertEquals("O1001", ((android.widget.TextView) other.findViewById(R.id.tv_otherCode)).getText().toString());
        other.findViewById(R.id.tv_icon).performClick();
        item(other.findViewById(R.id.rv_survey), 0).findViewById(R.id.tv_docSurvey).performClick();
        Fragment questions = shown(survey);
        assertEquals("O1001|Others|SV01", questions.getArguments().getString("DocCode") + "|" + questions.getArguments().getString("dscaType")
                + "|" + questions.getArguments().getString("surveycode"));
        assertEquals(3, ((RecyclerView) questions.getView().findViewById(R.id.msurveylist)).getAdapter().getItemCount());

        survey.findViewById(R.id.tv_self).performClick();
        choose("Patient awareness on diabetes");
        questions = shown(survey);
        assertEquals("FS101|Self|SV02", questions.getArguments().getString("DocCode") + "|" + questions.getArguments().getString("dscaType")
                + "|" + questions.getArguments().getString("surveycode"));
        assertEquals(2, ((RecyclerView) questions.getView().findViewById(R.id.msurveylist)).getAdapter().getItemCount());
    }
}
