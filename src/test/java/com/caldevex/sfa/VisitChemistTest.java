package com.caldevex.sfa;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D7: chemist visits of a DCR day and of a manager's MCR. */
@RunWith(RobolectricTestRunner.class)
public class VisitChemistTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    private static View chemist(Chemist_Activity screen, String name) throws InterruptedException {
        ListView list = screen.findViewById(R.id.lv_stockist);
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20_000);
        return TestSteps.row(list, R.id.tvChemistName, name);
    }

    @Test
    public void chemistVisitsAreSentOnceTheDayIsAndAnUntickedOneIsTakenOff() throws Exception {
        HomePage_Common_Activity home = TestApp.home("REP1", "rep123");
        TestSteps.day(home, "Field Work", null, "Anna Nagar");
        Chemist_Activity chem = TestSteps.visit(home, R.id.btnHomeChemist, Chemist_Activity.class);
        View row = chemist(chem, "Anna Nagar Medicals");
        ((EditText) row.findViewById(R.id.et_pob)).setText("2500");
        ((EditText) row.findViewById(R.id.et_notes)).setText("Wants Cardiovas stock");

        // The day itself is not on the server yet: the screen sends the user to the menu option.
        chem.findViewById(R.id.btn_save).performClick();
        assertEquals("DCR For The Current Chemist Is Not Uploaded To Server. Please Use Menu Option To Send The Details.",
                TestSteps.alert());
        TestSteps.sendPending(chem);
        TestApp.await(() -> "1".equals(TestApp.one("select count(*) from dcr_chemist")), 60_000);
        String dwr = TestApp.one("select n_dwr_no from dcr_header where fscode = 'FS101' and d_rep_date = current_date");
        assertEquals("2500|Wants Cardiovas stock", TestApp.one("select n_pob || '|' || c_note from dcr_chemist where n_dwr_no = ?"
                + " and c_code = 'C1001'", Long.valueOf(dwr)));

        // Now the screen's own Save sends: a second chemist, then the first one taken off again.
        chem = TestSteps.visit(home, R.id.btnHomeChemist, Chemist_Activity.class);
        ((EditText) chemist(chem, "Sri Balaji Pharmacy").findViewById(R.id.et_pob)).setText("800");
        chem.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "2".equals(TestApp.one("select count(*) from dcr_chemist")), 60_000);

        ((CheckBox) chemist(chem, "Anna Nagar Medicals").findViewById(R.id.chk_chem)).setChecked(false);
        chem.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "0".equals(TestApp.one("select count(*) from dcr_chemist where c_code = 'C1001'")), 60_000);
        assertEquals("800", TestApp.one("select n_pob from dcr_chemist where n_dwr_no = ? and c_code = 'C1004'", Long.valueOf(dwr)));
        assertEquals(dwr, MyApplication.mDb.getData("select n_dwr_no from Elearn_Dcr where b_flag = 'true'").get(0)[0]);
    }

    @Test
    public void chemistSearchListsTheTypedName() throws Exception {
        HomePage_Common_Activity home = TestApp.home("REP1", "rep123");
        TestSteps.day(home, "Field Work", null, "Anna Nagar");
        Chemist_Activity chem = TestSteps.visit(home, R.id.btnHomeChemist, Chemist_Activity.class);
        chemist(chem, "Anna Nagar Medicals");
        ((EditText) chem.findViewById(R.id.et_search)).setText("Balaji");
        ListView list = chem.findViewById(R.id.lv_stockist);
        assertEquals(1, list.getAdapter().getCount());
        TestSteps.row(list, R.id.tvChemistName, "Sri Balaji Pharmacy");
    }

    @Test
    public void managersMcrChemistVisitCarriesItsProductWisePob() throws Exception {
        server.db.update("update m_199 set n_mcr_chemistPOB = '2' where userid = 'MGR1'");
        HomePage_Common_Activity home = TestApp.home("MGR1", "mgr123", "Ravi Kumar");
        TestSteps.day(home, "Field Work", "Ravi Kumar", "Anna Nagar");
        Chemist_MSR_Act msr = TestSteps.visit(home, R.id.btnHomeChemist, Chemist_MSR_Act.class);
        ListView list = msr.findViewById(R.id.lv_stockist);
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20_000);
        TestSteps.row(list, R.id.tvChemistName, "Anna Nagar Medicals").findViewById(R.id.imbPobDet).performClick();

        Activity_DoctorOE pob = TestSteps.started(msr, Activity_DoctorOE.class);
        TestSteps.quantity(pob, R.id.lv_order_items, "Cardiovas 10mg Tab", "6");
        pob.findViewById(R.id.btn_save).performClick();
        TestApp.await(pob::isFinishing, 10_000);

        // Back on the chemist list of the MCR, which sends the day with the visit and its order.
        msr = TestSteps.started(pob, Chemist_MSR_Act.class);
        msr.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> MyApplication.mDb.getData("select _id from Elearn_Fmcg_oe where b_flag = 'true'").size() == 1, 60_000);
        String dwr = TestApp.one("select n_dwr_no from dcr_header where fscode = 'FS201' and n_dcr_mcr_flag = '1'");
        assertEquals(dwr, TestApp.one("select n_dwr_no from dcr_chemist where c_code = 'C1001'"));
        assertEquals("2|C1001|P001|6", TestApp.one("select o.n_type || '|' || o.c_stk_code || '|' || i.c_item_code || '|' || i.n_qty"
                + " from dcr_order o join dcr_order_item i on i.n_order_no = o.n_order_no where o.n_dwr_no = ?", Long.valueOf(dwr)));
        assertEquals(TestApp.one("select n_order_no from dcr_order"),
                MyApplication.mDb.getData("select n_orderno from Elearn_Fmcg_oe where c_stk_code = 'C1001'").get(0)[0]);
    }
}
