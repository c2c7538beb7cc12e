package com.caldevex.sfa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.stub.StubServer;
import com.caldevex.stub.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D11: expenses of a day, within each head's limit, and the MCR summary of a manager's day (D12). */
@RunWith(RobolectricTestRunner.class)
public class VisitExpenseTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    /** The expense entry of one head of the day's report: the pie of the head tapped on the expense screen. */
    private static Expense_Activity expense(HomePage_Common_Activity home, String head) {
        ExpenceEntryAct pies = TestSteps.visit(home, R.id.btnHomeExpense, ExpenceEntryAct.class);
        GridView grid = pies.findViewById(R.id.gvExpence);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View pie = grid.getAdapter().getView(i, null, grid);
            if (((TextView) pie.findViewById(R.id.tvExpenseName)).getText().toString().equalsIgnoreCase(head)) {
                grid.performItemClick(pie, i, i);
                return TestSteps.started(pies, Expense_Activity.class);
            }
        }
        throw new AssertionError("no head " + head);
    }

    private static View head(Expense_Activity screen, String name) {
        return TestSteps.row((ListView) screen.findViewById(R.id.lv_expense), R.id.chk_expense, name);
    }

    @Test
    public void expenseWithinTheDailyLimitIsSentAndLowersWhatIsLeft() throws Exception {
        HomePage_Common_Activity home = TestApp.home("REP1", "rep123");
        TestSteps.day(home, "Field Work", null, "Anna Nagar");
        Expense_Activity exp = expense(home, "Daily Allowance");
        View da = head(exp, "Daily Allowance");
        assertEquals("250", ((EditText) da.findViewById(R.id.et_limit)).getText().toString());
        ((EditText) da.findViewById(R.id.et_amount)).setText("200");
        ((EditText) da.findViewById(R.id.et_note)).setText("Lunch at Kilpauk");
        exp.findViewById(R.id.btn_save).performClick();
        assertEquals("Saved Successfully. You can send data by utility", TestSteps.alert());

        TestSteps.sendPending(exp);
        TestApp.await(() -> "1".equals(TestApp.one("select count(*) from dcr_expense")), 60_000);
        assertEquals("EX01|200.00|Lunch at Kilpauk", TestApp.one("select e.c_exp_code || '|' || e.n_amount || '|' || e.c_note"
                + " from dcr_expense e join dcr_header h on h.n_dwr_no = e.n_dwr_no where h.fscode = 'FS101' and e.d_rep_date = current_date"));

        // What is left of the day's allowance comes back with the masters of the next login.
        TestApp.downloaded();
        assertEquals("50", MyApplication.mDb.getData("select n_amount from Elearn_expense_mst where c_code = 'EX01'").get(0)[0]);
    }

    @Test
    public void expenseTheServerRefusesStaysUnsent() throws Exception {
        HomePage_Common_Activity home = TestApp.home("REP1", "rep123");
        TestSteps.day(home, "Field Work", null, "Anna Nagar");
        ((EditText) head(expense(home, "Daily Allowance"), "Daily Allowance").findViewById(R.id.et_amount)).setText("200");
        TestSteps.sendPending(home);
        TestApp.await(() -> "1".equals(TestApp.one("select count(*) from dcr_expense")), 60_000);

        // Changed after the day went up, the claim is sent from the expense screen; the server refuses it.
        server.on("Get_Masters_New/402", r -> Store.ds("Mastersrow", Store.row("Column1", "Invalid data")));
        Expense_Activity exp = expense(home, "Daily Allowance");
        ((EditText) head(exp, "Daily Allowance").findViewById(R.id.et_amount)).setText("220");
        exp.findViewById(R.id.btn_save).performClick();
        TestApp.await(exp::isFinishing, 60_000);
        assertEquals("false", TestApp.local("select b_flag from Elearn_dcr_expense"));
    }

    @Test
    public void headAddedLaterLeavesTheEarlierDaysPiesTheirOwnAmounts() throws Exception {
        HomePage_Common_Activity home = TestApp.home("REP1", "rep123");
        home.findViewById(R.id.tvHomeDate).performClick();
        TestSteps.pickDate(java.time.LocalDate.now().minusDays(1));
        TestSteps.day(home, "Field Work", null, "Anna Nagar");
        head(expense(home, "Daily Allowance"), "Daily Allowance");
        // A head the company adds comes down with the next login's masters, first in the name order.
        server.db.update("insert into expense_head values ('EX06', 'Conveyance', 400)");
        TestApp.downloaded();
        GridView grid = TestSteps.visit(home, R.id.btnHomeExpense, ExpenceEntryAct.class).findViewById(R.id.gvExpence);
        View da = grid.getAdapter().getView(1, null, grid);
        java.lang.reflect.Field shown = az.plainpie.PieView.class.getDeclaredField("innerText");
        shown.setAccessible(true);
        assertEquals("DAILY ALLOWANCE 250", ((TextView) da.findViewById(R.id.tvExpenseName)).getText() + " " + shown.get(da.findViewById(R.id.pieView)));
    }

    @Test
    public void expenseAboveItsLimitIsRefused() throws Exception {
        HomePage_Common_Activity home = TestApp.home("REP1", "rep123");
        TestSteps.day(home, "Field Work", null, "Anna Nagar");
        Expense_Activity exp = expense(home, "Stationery");
        EditText amount = head(exp, "Stationery").findViewById(R.id.et_amount);
        amount.setText("150");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Limit Exceeds", TestSteps.alert());
        assertEquals("", amount.getText().toString());
        assertEquals(0, MyApplication.mDb.getData("select _id from Elearn_dcr_expense").size());
    }

    @Test
    public void aSavedExpenseIsChangedWithinTheHeadsLimit() throws Exception {
        HomePage_Common_Activity home = TestApp.home("REP1", "rep123");
        TestSteps.day(home, "Field Work", null, "Anna Nagar");
        ((EditText) head(expense(home, "Daily Allowance"), "Daily Allowance").findViewById(R.id.et_amount)).setText("200");

        // Opened again, the head offers its whole limit to the saved amount, and a higher amount within it is taken.
        View da = head(expense(home, "Daily Allowance"), "Daily Allowance");
        assertEquals("250.0", ((EditText) da.findViewById(R.id.et_limit)).getText().toString());
        EditText amount = da.findViewById(R.id.et_amount);
        amount.setText("220");
        assertEquals("220", amount.getText().toString());
        assertEquals("220", TestApp.local("select n_amount from Elearn_dcr_expense where c_code = 'EX01'"));
        assertEquals("30", TestApp.local("select n_amount from Elearn_avail_expense where c_code = 'EX01'"));
    }

    @Test
    public void managersMcrSummaryIsSentWithTheDay() throws Exception {
        HomePage_Common_Activity home = TestApp.home("MGR1", "mgr123", "Ravi Kumar");
        TestSteps.day(home, "Field Work", "Ravi Kumar", "Anna Nagar");
        Act_SummeryDetails sum = TestSteps.visit(home, R.id.btnHomeSummary, Act_SummeryDetails.class);
        ((EditText) sum.findViewById(R.id.et_docCount)).setText("2");
        ((EditText) sum.findViewById(R.id.et_chemCount)).setText("1");
        sum.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "1".equals(TestApp.one("select count(*) from mcr_summary")), 60_000);
        assertEquals("2|1", TestApp.one("select s.n_doc || '|' || s.n_chem from mcr_summary s join dcr_header h on h.n_dwr_no = s.n_dwr_no"
                + " where h.fscode = 'FS201' and h.n_dcr_mcr_flag = '1' and h.c_worked_with = 'FS101'"));
    }

    @Test
    public void mcrSummaryAboveTheMappedDoctorsIsRefused() throws Exception {
        HomePage_Common_Activity home = TestApp.home("MGR1", "mgr123", "Ravi Kumar");
        TestSteps.day(home, "Field Work", "Ravi Kumar", "Anna Nagar");
        Act_SummeryDetails sum = TestSteps.visit(home, R.id.btnHomeSummary, Act_SummeryDetails.class);
        ((EditText) sum.findViewById(R.id.et_docCount)).setText("5");
        sum.findViewById(R.id.btn_save).performClick();
        assertEquals("Not allowed to enter count for Doctor more than mapped", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, MyApplication.mDb.getData("select * from Tbl_mcr_count").size());
    }
}
