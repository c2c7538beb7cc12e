package com.caldevex.sfa;

import static com.caldevex.sfa.LeaveMtpSteps.alertText;
import static com.caldevex.sfa.LeaveMtpSteps.column;
import static com.caldevex.sfa.LeaveMtpSteps.drawer;
import static com.caldevex.sfa.LeaveMtpSteps.ok;
import static com.caldevex.sfa.LeaveMtpSteps.open;
import static com.caldevex.sfa.LeaveMtpSteps.pick;
import static com.caldevex.sfa.LeaveMtpSteps.pickDate;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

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
        pick(type);
        apply.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void repAppliesForLeaveAndTheServerTakesIt() throws Exception {
        LeaveApplication apply = drawer(LeaveMtpSteps.signIn("REP1", "rep123"), "Apply Leave", LeaveApplication.class);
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
}
