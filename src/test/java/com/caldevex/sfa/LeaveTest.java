package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.column;
import static com.caldevex.sfa.TestSteps.alertText;
import static com.caldevex.sfa.TestSteps.choose;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.ok;
import static com.caldevex.sfa.TestSteps.open;
import static com.caldevex.sfa.TestSteps.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.sql.Date;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/** L1-L3: applying for leave, the leave history and the manager's approval. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    /** A Monday at least a week ahead whose Tuesday is a working day too. */
    private LocalDate nextMonday() throws Exception {
        LocalDate d = LocalDate.now().plusDays(7);
        while (d.getDayOfWeek() != DayOfWeek.MONDAY || !server.db.one("select count(*) from holiday where d_date in (?, ?)",
                Date.valueOf(d), Date.valueOf(d.plusDays(1))).equals("0"))
            d = d.plusDays(1);
        return d;
    }

    /** Fills the leave form as the rep does: reason in the editor, dates, type; then Submit. */
    static void applyFor(LeaveApplication apply, String reason, LocalDate from, LocalDate to, String type) {
        apply.findViewById(R.id.ivYourMsg).performClick();
        ShadowActivity.IntentForResult started = shadowOf(apply).getNextStartedActivityForResult();
        CommonAlertBoxAct editor = open(CommonAlertBoxAct.class, started.intent);
        ((EditText) editor.findViewById(R.id.etEntry)).setText(reason);
        editor.findViewById(R.id.tvDone).performClick();
        shadowOf(apply).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        apply.findViewById(R.id.tvFromdate).performClick();
        pickDate(from);
        apply.findViewById(R.id.tvTodate).performClick();
        pickDate(to);
        apply.findViewById(R.id.tvType).performClick();
        choose(type);
        apply.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void repAppliesForLeaveAndTheServerTakesIt() throws Exception {
        LeaveApplication apply = drawer(TestApp.landing("REP1", "rep123"), "Apply Leave", LeaveApplication.class);
        GridView legend = apply.findViewById(R.id.legand_list);
        assertEquals(3, legend.getAdapter().getCount());
        TextView casual = legend.getAdapter().getView(0, null, legend).findViewById(R.id.textView2);
        assertEquals("10", casual.getText().toString()); // 12 a year, 2 days taken

        LocalDate from = nextMonday();
        applyFor(apply, "Sister's wedding", from, from.plusDays(1), "Casual Leave");
        assertEquals("Leave Submitted Successfully", alertText());

        Map<String, String> leave = server.db.rows("select * from leave_application where c_reason = 'Sister''s wedding'").get(0);
        assertEquals("FS101", leave.get("fscode"));
        assertEquals("E101", leave.get("empcode"));
        assertEquals(from.toString(), leave.get("d_from"));
        assertEquals("2", leave.get("n_days"));
        assertEquals("0", leave.get("c_approved"));
        // 720 gave the status back: the local row carries the server's number, submitted.
        assertEquals(List.of(leave.get("n_srno") + "|S|Submitted"),
                column("select N_ServerSrno || '|' || c_approved || '|' || C_ErrorMsg from Leave_mst where N_ServerSrno is not null"));
        assertEquals("", ((TextView) apply.findViewById(R.id.tvFromdate)).getText().toString());
    }

    @Test
    public void datesAndTypeStayWhenTheReasonIsWrittenLast() throws Exception {
        ActivityController<LeaveApplication> screen = Robolectric.buildActivity(LeaveApplication.class,
                TestSteps.drawer(TestApp.landing("REP1", "rep123"), "Apply Leave")).setup();
        LeaveApplication apply = screen.get();
        LocalDate from = nextMonday();
        apply.findViewById(R.id.tvFromdate).performClick();
        pickDate(from);
        apply.findViewById(R.id.tvTodate).performClick();
        pickDate(from);
        apply.findViewById(R.id.tvType).performClick();
        choose("Casual Leave");

        apply.findViewById(R.id.ivYourMsg).performClick();
        ShadowActivity.IntentForResult started = shadowOf(apply).getNextStartedActivityForResult();
        screen.pause().stop();
        CommonAlertBoxAct editor = open(CommonAlertBoxAct.class, started.intent);
        ((EditText) editor.findViewById(R.id.etEntry)).setText("Bank work");
        editor.findViewById(R.id.tvDone).performClick();
        screen.restart();
        shadowOf(apply).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        screen.resume();
        apply.findViewById(R.id.btn_submit).performClick();
        assertEquals("Leave Submitted Successfully", alertText());
        assertEquals(from.toString(), server.db.one("select d_from from leave_application where c_reason = 'Bank work'"));
    }

    /** The rep's leave history, opened from the leave screen's History button, after its download. */
    static Leavehistory history(LeaveApplication apply) throws InterruptedException {
        apply.findViewById(R.id.btnHistory).performClick();
        Leavehistory history = open(Leavehistory.class, shadowOf(apply).getNextStartedActivityForResult().intent);
        TestApp.await(() -> ((ListView) history.findViewById(R.id.itemList)).getAdapter() != null, 30_000);
        return history;
    }

    @Test
    public void historyShowsTheApprovedLeaveAndAsksToCancelIt() throws Exception {
        Leavehistory history = history(drawer(TestApp.landing("REP1", "rep123"), "Apply Leave", LeaveApplication.class));
        ListView list = history.findViewById(R.id.itemList);
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvaprrovedrecords).getVisibility()); // nothing submitted
        ((RadioButton) history.findViewById(R.id.rbApproved)).setChecked(true);
        assertEquals(1, list.getAdapter().getCount());
        // On a phone's 720x1280 screen the list gets room and lays out its row.
        View root = history.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        assertTrue(list.getHeight() > 0);
        View row = list.getChildAt(0);
        String from = LocalDate.now().minusDays(35).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertEquals(from, ((TextView) row.findViewById(R.id.tvFromDateList)).getText().toString());
        assertEquals("Family function", ((TextView) row.findViewById(R.id.tvReasonList)).getText().toString());

        row.findViewById(R.id.btnCancelDelete).performClick();
        assertEquals("Do you want to cancel the Approved leave?", alertText());
        ok();
        Dialog reason = TestSteps.dialogWith(R.id.etMessage);
        reason.findViewById(R.id.btn_ok).performClick();
        assertEquals("Reason Cannot be Blank", alertText()); // the rule: a cancellation needs its reason
        ok();
        ((EditText) reason.findViewById(R.id.etMessage)).setText("Function postponed");
        reason.findViewById(R.id.btn_ok).performClick();
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Your cancellation"), 30_000);

        Map<String, String> leave = server.db.rows("select * from leave_application where empcode = 'E101'").get(0);
        assertEquals("3", leave.get("c_approved"));
        assertEquals("Function postponed", leave.get("a_comment"));
        assertEquals("0", server.db.one("select c_status from leave_cancel where n_srno = ?", Integer.parseInt(leave.get("n_srno"))));
        assertEquals(0, list.getAdapter().getCount()); // asked to cancel: in no tab any more
    }

    @Test
    public void leavePickedInTheHistoryFillsTheLeaveForm() throws Exception {
        ActivityController<LeaveApplication> screen = Robolectric.buildActivity(LeaveApplication.class,
                TestSteps.drawer(TestApp.landing("REP1", "rep123"), "Apply Leave")).setup();
        LeaveApplication apply = screen.get();
        Leavehistory history = history(apply);
        ((RadioButton) history.findViewById(R.id.rbApproved)).setChecked(true);
        ListView list = history.findViewById(R.id.itemList);
        list.performItemClick(TestSteps.row(list, 0), 0, 0);
        assertTrue(history.isFinishing());

        screen.pause().stop();
        screen.restart();
        shadowOf(apply).receiveResult(new Intent(apply, Leavehistory.class), shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        screen.resume();
        String from = LocalDate.now().minusDays(35).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals(from, ((TextView) apply.findViewById(R.id.tvFromdate)).getText().toString());
        assertEquals("CASUAL LEAVE", ((TextView) apply.findViewById(R.id.tvType)).getText().toString());
        assertEquals("Family function", ((EditText) apply.findViewById(R.id.etYourmsg)).getText().toString());
    }

    @Test
    public void managerApprovesTheRepsLeaveAndTheRepSeesItApproved() throws Exception {
        LocalDate from = nextMonday();
        applyFor(drawer(TestApp.landing("REP1", "rep123"), "Apply Leave", LeaveApplication.class), "Dental surgery", from, from, "Sick Leave");
        assertEquals("Leave Submitted Successfully", alertText());

        LeaveApproval approval = drawer(TestApp.landing("MGR1", "mgr123"), "Leave Approval", LeaveApproval.class);
        ListView list = approval.findViewById(R.id.itemListApproval);
        TestApp.await(() -> list.getAdapter().getCount() == 2, 30_000); // REP2's and REP1's applications
        View mine = null;
        for (int i = 0; i < 2; i++)
            if (((CheckBox) TestSteps.row(list, i).findViewById(R.id.cbFsname)).getText().toString().equals("Ravi Kumar")) mine = TestSteps.row(list, i);
        assertEquals("Dental surgery", ((TextView) mine.findViewById(R.id.tvReasonPlc)).getText().toString());
        assertEquals("Waiting for response", ((TextView) mine.findViewById(R.id.tvStatusPlc)).getText().toString());
        ((CheckBox) mine.findViewById(R.id.cbFsname)).setChecked(true);
        approval.findViewById(R.id.btn_Approve).performClick();
        assertEquals("Are you sure you want to approve the leave?", alertText());
        ok();
        TestApp.await(() -> list.getAdapter().getCount() == 1, 30_000);
        Map<String, String> leave = server.db.rows("select * from leave_application where c_reason = 'Dental surgery'").get(0);
        assertEquals("1", leave.get("c_approved"));
        assertEquals("FS201", leave.get("approved_by"));
        ((RadioButton) approval.findViewById(R.id.rbAprrovedLeave)).setChecked(true);
        assertEquals(2, list.getAdapter().getCount()); // with the leave approved last month

        Leavehistory history = history(drawer(TestApp.landing("REP1", "rep123"), "Apply Leave", LeaveApplication.class));
        ((RadioButton) history.findViewById(R.id.rbApproved)).setChecked(true);
        assertEquals(List.of("Dental surgery|A", "Family function|A"), column("select C_Reason || '|' || c_approved from Leave_mst order by C_Reason"));
        assertEquals(2, ((ListView) history.findViewById(R.id.itemList)).getAdapter().getCount());
    }

    @Test
    public void managerMustGiveAReasonToReject() throws Exception {
        LeaveApproval approval = drawer(TestApp.landing("MGR1", "mgr123"), "Leave Approval", LeaveApproval.class);
        ListView list = approval.findViewById(R.id.itemListApproval);
        TestApp.await(() -> list.getAdapter().getCount() == 1, 30_000);
        ((CheckBox) TestSteps.row(list, 0).findViewById(R.id.cbFsname)).setChecked(true);
        approval.findViewById(R.id.btn_Reject).performClick();
        assertEquals("Enter your reason for cancel", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.db.one("select c_approved from leave_application where empcode = 'E102'"));
    }

    @Test
    public void toDateBeforeFromDateIsRefused() throws Exception {
        LeaveApplication apply = drawer(TestApp.landing("REP1", "rep123"), "Apply Leave", LeaveApplication.class);
        LocalDate from = nextMonday();
        applyFor(apply, "Travel", from, from.minusDays(2), "Casual Leave");
        assertEquals("Dates are invalid", alertText());
        assertEquals("0", server.db.one("select count(*) from leave_application where c_reason = 'Travel'"));
    }

    @Test
    public void leaveOverlappingAnApplicationIsRefusedByTheServer() throws Exception {
        LeaveApplication apply = drawer(TestApp.landing("REP2", "rep234"), "Apply Leave", LeaveApplication.class);
        LocalDate pendingFrom = LocalDate.now().plusDays(6); // REP2 asked for sick leave on these two days
        applyFor(apply, "Family trip", pendingFrom.plusDays(1), pendingFrom.plusDays(2), "Casual Leave");
        assertEquals("Validation Failed! Server Error!", alertText());
        assertEquals("0", server.db.one("select count(*) from leave_application where c_reason = 'Family trip'"));
        assertEquals(List.of("-1"), column("select n_status from Leave_mst where C_Reason = 'Family trip'"));
    }
}
