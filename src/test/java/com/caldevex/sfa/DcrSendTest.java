package com.caldevex.sfa;

import static com.caldevex.sfa.TestSteps.alert;
import static com.caldevex.sfa.TestSteps.day;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.row;
import static com.caldevex.sfa.TestSteps.sendPending;
import static com.caldevex.sfa.TestSteps.started;
import static com.caldevex.sfa.TestSteps.text;
import static com.caldevex.sfa.TestSteps.visit;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** D1, D6 and the server's checks of a day: the DCR list and its pending send, pre-call and RCPA history, refused days. */
@RunWith(RobolectricTestRunner.class)
public class DcrSendTest {
    private StubServer server;
    private HomePage_Common_Activity home;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
        home = TestApp.home("REP1", "rep123");
    }

    /** A doctor call of today in Anna Nagar, saved but not sent; returns the doctor list. */
    private NewDcrDocSel savedCall(String doctor, String product) throws InterruptedException {
        day(home, "Field Work", null, "Anna Nagar");
        NewDcrDocSel list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, doctor).findViewById(R.id.btnAddSubmit).performClick();
        ProductSelectionChik call = started(list, ProductSelectionChik.class);
        row(call.findViewById(R.id.lv_product), R.id.tvChecked, product).findViewById(R.id.etdetail).performClick();
        call.findViewById(R.id.btn_save).performClick();
        return list;
    }

    /** The DCR list as the drawer's "DCR" opens it, once its rows are loaded. */
    private Activity_First dcrList() throws Exception {
        Activity_First first = drawer(home, "DCR", Activity_First.class);
        ListView days = first.findViewById(R.id.itemList);
        TestApp.await(() -> days.getAdapter() != null, 10_000);
        return first;
    }

    @Test
    public void dcrListShowsTheDayUnsentThenSentFromTheMenu() throws Exception {
        savedCall("Arun Prakash", "Cardiovas");
        String local = MyApplication.mDb.getData("select n_dwr_no from Elearn_Dcr").get(0)[0];
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());

        Activity_First first = dcrList();
        ListView days = first.findViewById(R.id.itemList);
        View row = days.getAdapter().getView(0, null, days);
        assertEquals("DCR NO: " + local, text(row, R.id.tv_dcr_no));
        assertEquals("DCR Date: " + today, text(row, R.id.tv_dcr_date));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_not_synced).getVisibility());

        sendPending(first);
        TestApp.await(() -> "Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);
        String dwr = server.db.one("select n_dwr_no from dcr_header where fscode = 'FS101' and d_rep_date = current_date");
        assertEquals("P001", server.db.one("select c_item_code from dcr_doctor_item where n_dwr_no = ? and c_code = 'D1001'", dwr));

        first = dcrList();
        days = first.findViewById(R.id.itemList);
        row = days.getAdapter().getView(0, null, days);
        assertEquals("DCR NO: " + dwr, text(row, R.id.tv_dcr_no));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_synced).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_not_synced).getVisibility());
    }

    @Test
    public void dayTheServerCannotTakeIsReportedAsNotSent() throws Exception {
        server.on("Get_Masters_New/107", r -> {
            throw new IllegalStateException("report store offline");
        });
        savedCall("Arun Prakash", "Cardiovas");
        sendPending(home);
        TestSteps.awaitAlert("Connection failed while sending data. Please try again later");
        assertEquals("false", MyApplication.mDb.getData("select b_flag from Elearn_Dcr").get(0)[0]);
    }

    @Test
    public void preCallAndRcpaHistoryComeFromWhatWasReported() throws Exception {
        NewDcrDocSel list = savedCall("Arun Prakash", "Atorlip");
        list.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "Data Processed Successfully".equals(ShadowToast.getTextOfLatestToast()), 60_000);

        list = visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        row(list.findViewById(R.id.lv_doctors), R.id.tv_doc_name, "Arun Prakash").findViewById(R.id.imb_precall).performClick();
        Activity_Precall precall = started(list, Activity_Precall.class);
        ListView calls = precall.findViewById(R.id.lv_precall);
        TestApp.await(() -> calls.getAdapter() != null, 10_000);
        // Today's call first, then the two earlier ones.
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < calls.getAdapter().getCount(); i++) {
            View row = calls.getAdapter().getView(i, null, calls);
            shown.add(text(row, R.id.txt_callDate) + " " + text(row, R.id.tvDocProducts));
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        long d = 24L * 3600 * 1000;
        assertEquals(List.of(day.format(new Date()) + " Atorlip 20 Tab",
                day.format(new Date(System.currentTimeMillis() - 7 * d)) + " Atorlip 20 Tab, Cardiovas 10mg Tab",
                day.format(new Date(System.currentTimeMillis() - 14 * d)) + " Cardiovas 10mg Tab"), shown);
        assertEquals("Agreed to try Atorlip 20", text(calls.getAdapter().getView(1, null, calls), R.id.txt_callData));

        precall.findViewById(R.id.btn_rcpa).performClick();
        Activity_Rcpa rcpa = started(precall, Activity_Rcpa.class);
        ListView audits = rcpa.findViewById(R.id.list_rcpa);
        TestApp.await(() -> audits.getAdapter() != null, 10_000);
        assertEquals(2, audits.getAdapter().getCount());
        View first = audits.getAdapter().getView(0, null, audits);
        assertEquals(List.of("Cardiovas 10mg Tab", "12", "Cardace 10", "20"), List.of(text(first, R.id.txt_product),
                text(first, R.id.txt_pdt_rx), text(first, R.id.txt_competitor), text(first, R.id.txt_comp_rx)));
    }

    @Test
    public void theServerRefusesALeaveDayAndAMonthWithoutAnApprovedPlan() throws Exception {
        server.db.update("update m_199 set n_leaveValidationDCR = '1', N_MtpappDcr = '1' where userid = 'REP1'");
        server.db.update("insert into leave_application (fscode, empcode, n_leave_type, d_apply, d_from, d_to, n_days, c_reason, c_approved)"
                + " values ('FS101', 'E101', 1, current_date, current_date, current_date, 1, 'Personal work', '1')");
        NewDcrDocSel list = savedCall("Arun Prakash", "Cardiovas");
        list.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "DCR / MCR entered on Leave days has been deleted.".equals(alert()), 60_000);
        assertEquals(0, MyApplication.mDb.getData("select * from Elearn_Dcr").size());
        assertEquals("0", server.db.one("select count(*) from dcr_header where d_rep_date = current_date"));

        // Without the leave, the month's tour plan must be approved.
        server.db.update("delete from leave_application where d_from = current_date and empcode = 'E101'");
        server.db.update("update mtp_month set c_approved = '0' where fscode = 'FS101'");
        list = savedCall("Arun Prakash", "Cardiovas");
        list.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "All the DCR entries of those months where MTP doesn't exist / Approved have been deleted.".equals(alert()), 60_000);
        assertEquals(0, MyApplication.mDb.getData("select * from Elearn_Dcr").size());
        assertEquals("0", server.db.one("select count(*) from dcr_header where d_rep_date = current_date"));
    }
}
