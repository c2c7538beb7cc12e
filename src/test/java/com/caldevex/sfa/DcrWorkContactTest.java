package com.caldevex.sfa;

import static com.caldevex.sfa.TestSteps.alert;
import static com.caldevex.sfa.TestSteps.day;
import static com.caldevex.sfa.TestSteps.next;
import static com.caldevex.sfa.TestSteps.open;
import static com.caldevex.sfa.TestSteps.row;
import static com.caldevex.sfa.TestSteps.signIn;
import static com.caldevex.sfa.TestSteps.started;
import static com.caldevex.sfa.TestSteps.visit;
import static com.caldevex.sfa.TestSteps.workedWith;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.ToggleButton;

import android.support.v7.widget.RecyclerView;

import com.caldevex.stub.StubServer;
import com.caldevex.workcontact_module.WorkContactQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** D13: a manager's MCR with a rep, his doctor call and the work-contact questionnaire on the rep. */
@RunWith(RobolectricTestRunner.class)
public class DcrWorkContactTest {

    /** The MCR of the day with the rep, one doctor call, sent. */
    private static NewDcrDocSel callSent(HomePage_Common_Activity home) throws Exception {
        day(home, "Field Work", "Ravi Kumar", "Anna Nagar");
        NewDcrDocSel list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Arun Prakash").findViewById(R.id.btnAddSubmit).performClick();
        ProductSelectionChik call = started(list, ProductSelectionChik.class);
        row(call.findViewById(R.id.lv_product), R.id.tvChecked, "Cardiovas").findViewById(R.id.etdetail).performClick();
        call.findViewById(R.id.btn_save).performClick();
        list.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        return list;
    }

    @Test
    public void managerRatesTheRepOnACallAndTheAnswersReachTheServer() throws Exception {
        StubServer server = TestApp.start();
        server.db.update("update m_199 set n_MCRAddmarks = '1' where userid = 'MGR1'");
        SFAActivity login = signIn("DEMO", "MGR1", "mgr123");
        workedWith("Ravi Kumar");
        HomePage_Common_Activity home = open(HomePage_Common_Activity.class, next(login));

        NewDcrDocSel list = callSent(home);
        Map<String, String> mcr = server.db.rows("select n_dwr_no, n_dcr_mcr_flag, c_worked_with from dcr_header where fscode = 'FS201'").get(0);
        assertEquals("1", mcr.get("n_dcr_mcr_flag"));
        assertEquals("FS101", mcr.get("c_worked_with"));

        // Work contact on the rep for that call: opening the call asks the yes/no, the rating.
        list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        View doctor = row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Arun Prakash");
        assertEquals(View.VISIBLE, doctor.findViewById(R.id.imb_workContact).getVisibility());
        doctor.findViewById(R.id.imb_workContact).performClick();
        WorkContactQuestion questions = started(list, WorkContactQuestion.class);
        RecyclerView rv = questions.findViewById(R.id.msurveylist);
        assertEquals(2, rv.getAdapter().getItemCount());
        View opening = question(rv, 0), detailing = question(rv, 1);
        assertEquals("Did the rep open the call with the doctor's last prescription?", ((TextView) opening.findViewById(R.id.myinfo_adapter_list)).getText().toString());
        assertEquals("How well were the key messages detailed?", ((TextView) detailing.findViewById(R.id.tv_question)).getText().toString());
        // Each row shows its own type's question, answer controls and not-applicable box only.
        assertEquals(List.of("myinfo_adapter_list", "swtonoff", "chkToggle"), shown(opening));
        assertEquals(List.of("tv_question", "chk_poor", "chk_average", "chk_excellent", "chk_good", "chk_extraOrd", "chkRating"),
                shown(detailing));
        opening.findViewById(R.id.swtonoff).performClick();
        ((CheckBox) detailing.findViewById(R.id.chk_good)).setChecked(true);
        // The answers go straight to the server, even when the user check that follows logs the
        // manager out (he was made inactive meanwhile) and nothing else is sent.
        server.db.update("update m_199 set n_status = '1' where userid = 'MGR1'");
        questions.findViewById(R.id.btn_sendata).performClick();
        TestApp.await(() -> "User is inactive or invalid. You will be logged out from the application.".equals(alert()), 60_000);
        assertEquals("2", server.db.one("select c_answer from dcr_work_contact where n_dwr_no = ? and c_code = 'D1001' and c_question_code = 'WQ01'",
                mcr.get("n_dwr_no")));
        assertEquals("4", server.db.one("select c_answer from dcr_work_contact where n_dwr_no = ? and c_question_code = 'WQ02'", mcr.get("n_dwr_no")));
        assertEquals("sent", MyApplication.mDb.getData("select distinct C_status from Tbl_WorkContact_Save").get(0)[0]);
    }

    @Test
    public void aSavedYesTurnsToNoWithOneTap() throws Exception {
        TestApp.start().db.update("update m_199 set n_MCRAddmarks = '1' where userid = 'MGR1'");
        HomePage_Common_Activity home = TestApp.home("MGR1", "mgr123", "Ravi Kumar");
        day(home, "Field Work", "Ravi Kumar", "Anna Nagar");
        NewDcrDocSel list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Arun Prakash").findViewById(R.id.btnAddSubmit).performClick();
        ProductSelectionChik call = started(list, ProductSelectionChik.class);
        row(call.findViewById(R.id.lv_product), R.id.tvChecked, "Cardiovas").findViewById(R.id.etdetail).performClick();
        call.findViewById(R.id.btn_save).performClick();
        list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Arun Prakash").findViewById(R.id.imb_workContact).performClick();
        WorkContactQuestion questions = started(list, WorkContactQuestion.class);
        question(questions.findViewById(R.id.msurveylist), 0).findViewById(R.id.swtonoff).performClick();
        questions.findViewById(R.id.btn_sendata).performClick();
        WorkContactQuestion saved = questions;
        TestApp.await(saved::isFinishing, 60_000); // saved and sent, the screen closes

        // Opened again, the saved YES shows; one tap turns it to NO.
        list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Arun Prakash").findViewById(R.id.imb_workContact).performClick();
        questions = started(list, WorkContactQuestion.class);
        ToggleButton answer = question(questions.findViewById(R.id.msurveylist), 0).findViewById(R.id.swtonoff);
        assertEquals("YES", answer.getText().toString());
        answer.performClick();
        assertEquals("NO", answer.getText().toString());
    }

    @Test
    public void campWindowInAnotherDateFormatDoesNotStopTheSends() throws Exception {
        TestApp.start().db.update("update m_199 set n_MCRAddmarks = '1', campMandDcrDate = '2020-04-01|2099-03-31',"
                + " campMandMcrDate = '2020-04-01|2099-03-31' where userid = 'MGR1'");
        HomePage_Common_Activity home = TestApp.home("MGR1", "mgr123", "Ravi Kumar");
        NewDcrDocSel list = callSent(home);

        list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Arun Prakash").findViewById(R.id.imb_workContact).performClick();
        WorkContactQuestion questions = started(list, WorkContactQuestion.class);
        question(questions.findViewById(R.id.msurveylist), 0).findViewById(R.id.swtonoff).performClick();
        questions.findViewById(R.id.btn_sendata).performClick();
        TestApp.await(questions::isFinishing, 60_000);
    }

    /** The ids of a row's views that show, their containers included. */
    private static List<String> shown(View view) {
        List<String> ids = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return ids;
        if (!(view instanceof ViewGroup)) ids.add(view.getResources().getResourceEntryName(view.getId()));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ids.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return ids;
    }

    private static View question(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        ((RecyclerView.Adapter) rv.getAdapter()).bindViewHolder(holder, position);
        return holder.itemView;
    }
}
