package com.caldevex.sfa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** D9: orders taken in a call, product by product: a doctor's POB, an FMCG retailer's order with its extras. */
@RunWith(RobolectricTestRunner.class)
public class VisitOrderTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    private static Activity_DoctorOE doctorPob(NewDcrDocSel doctors, String name) throws InterruptedException {
        ListView list = doctors.findViewById(R.id.lv_doctors);
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20_000);
        View row = TestSteps.row(list, R.id.tv_doc_name, name);
        shadowOf(row).getOnLongClickListener().onLongClick(row);
        return TestSteps.started(doctors, Activity_DoctorOE.class);
    }

    @Test
    public void doctorsPobIsSentAsAnOrderAndALineTakenOffLaterLeavesIt() throws Exception {
        HomePage_Common_Activity home = TestApp.home("REP1", "rep123");
        TestSteps.day(home, "Field Work", null, "Anna Nagar");
        NewDcrDocSel doctors = TestSteps.visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        Activity_DoctorOE pob = doctorPob(doctors, "DR. ARUN PRAKASH");
        assertEquals("PRODUCT WISE POB", ((TextView) pob.findViewById(R.id.tvGogreenHead)).getText().toString());
        TestSteps.quantity(pob, R.id.lv_order_items, "Cardiovas 10mg Tab", "5");
        TestSteps.quantity(pob, R.id.lv_order_items, "Atorlip 20 Tab", "3");
        assertEquals("715.5", ((TextView) pob.findViewById(R.id.tv_ordertotal)).getText().toString());
        pob.findViewById(R.id.btn_save).performClick();
        TestApp.await(pob::isFinishing, 10_000);

        TestSteps.sendPending(doctors);
        TestApp.await(() -> MyApplication.mDb.getData("select _id from Elearn_Fmcg_oe where b_flag = 'true'").size() == 1, 60_000);
        String order = TestApp.one("select n_order_no from dcr_order where n_type = '3' and c_stk_code = 'D1001'");
        assertEquals("P001:5:85.5,P005:3:96", TestApp.one("select listagg(c_item_code || ':' || n_qty || ':' || n_rate, ',')"
                + " within group (order by c_item_code) from dcr_order_item where n_order_no = ?", Long.valueOf(order)));

        // The POB opened again (the day now under the server's number) shows the order; one
        // product taken off goes to the server as well.
        doctors = TestSteps.visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        pob = doctorPob(doctors, "DR. ARUN PRAKASH");
        assertEquals("5", ((EditText) TestSteps.row(pob.findViewById(R.id.lv_order_items), R.id.tv_item_name, "Cardiovas 10mg Tab")
                .findViewById(R.id.txt_qty)).getText().toString());
        TestSteps.quantity(pob, R.id.lv_order_items, "Atorlip 20 Tab", "");
        pob.findViewById(R.id.btn_save).performClick();
        TestApp.await(pob::isFinishing, 10_000);
        TestSteps.sendPending(doctors);
        TestApp.await(() -> "1".equals(TestApp.one("select count(*) from dcr_order_item where n_order_no = ?", Long.valueOf(order))), 60_000);
        assertEquals("P001", TestApp.one("select c_item_code from dcr_order_item where n_order_no = ?", Long.valueOf(order)));
    }

    @Test
    public void pobItemFoundBySearchIsSavedWhileItsQuantityIsStillBeingTyped() throws Exception {
        HomePage_Common_Activity home = TestApp.home("REP1", "rep123");
        TestSteps.day(home, "Field Work", null, "Anna Nagar");
        Activity_DoctorOE pob = doctorPob(TestSteps.visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class), "DR. ARUN PRAKASH");
        ((EditText) pob.findViewById(R.id.etItemSearch)).setText("atorlip");
        TestSteps.layout(pob);
        ListView items = pob.findViewById(R.id.lv_order_items);
        assertEquals(1, items.getChildCount());
        EditText qty = items.getChildAt(0).findViewById(R.id.txt_qty);
        qty.requestFocus();
        qty.setText("3");
        pob.findViewById(R.id.btn_save).performClick();
        TestApp.await(pob::isFinishing, 10_000);
        assertEquals("3", TestApp.local("select n_qty from Elearn_oe_item where c_item_code = 'P005'"));
    }

    @Test
    public void promotionLeftWithoutSubmitDropsTheRetailerVisitWithItsWorkedWith() throws Exception {
        HomePage_Common_Activity home = TestApp.home("SR1", "sr123");
        TestSteps.day(home, "Field Work", null, "Gandhipuram");
        home.findViewById(R.id.tvHomeWorkWith).performClick();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TestSteps.row(d.findViewById(R.id.expList), R.id.txtRowData, "Anita Shah").findViewById(R.id.txtRowData).performClick();
        d.findViewById(R.id.btn_ok).performClick();
        Chemist_Activity retailers = TestSteps.visit(home, R.id.btnHomeChemist, Chemist_Fmcg_Activity.class);
        OrderEntry_Activity order = TestSteps.retailerOrder(retailers, "Annapoorna Stores");
        order.findViewById(R.id.tv_promo).performClick();
        Fmcg_Promo promo = TestSteps.started(order, Fmcg_Promo.class);
        ListView workedWith = promo.findViewById(R.id.lv_docwise_workwith);
        TestApp.await(() -> workedWith.getAdapter() != null && workedWith.getAdapter().getCount() == 1, 10_000);
        promo.onBackPressed();
        assertEquals("0 0", TestApp.local("select (select count(*) from Elearn_Dcr_Doctor_Workwith) || ' ' || (select count(*) from Elearn_Dcr_Doctor)"));
    }

    @Test
    public void fmcgRetailerOrderCarriesCompetitorStockAndPromotion() throws Exception {
        server.db.update("insert into competitor_product values ('KOVAI', 'Parachute 500ml', 'Marico', 99.00, '1', current_date, null)");
        HomePage_Common_Activity home = TestApp.home("SR1", "sr123");
        TestSteps.day(home, "Field Work", null, "Gandhipuram");
        Chemist_Activity retailers = TestSteps.visit(home, R.id.btnHomeChemist, Chemist_Fmcg_Activity.class);
        // The retailer screen sends only for a day already on the server: the day goes first.
        TestSteps.sendPending(retailers);
        TestApp.await(() -> MyApplication.mDb.getData("select _id from Elearn_Dcr where b_flag = 'true'").size() == 1, 60_000);
        retailers = TestSteps.visit(home, R.id.btnHomeChemist, Chemist_Fmcg_Activity.class);

        OrderEntry_Activity order = TestSteps.retailerOrder(retailers, "Annapoorna Stores");
        assertEquals("Kovai Traders[D301]", ((TextView) order.findViewById(R.id.tv_distributor_name)).getText().toString());
        View line = TestSteps.row(order.findViewById(R.id.lv_order_items), R.id.tv_item_name, "Coconut Oil 500ml");
        ((EditText) line.findViewById(R.id.txt_qty)).setText("12");
        ((EditText) line.findViewById(R.id.txt_SOH)).setText("3");

        // Competitor stock of the item's brand on the retailer's shelf.
        line.findViewById(R.id.btn_rcpa).performClick();
        CompTransactionAct comp = TestSteps.started(order, CompTransactionAct.class);
        ((EditText) TestSteps.row(comp.findViewById(R.id.lv), R.id.sample_product, "Parachute 500ml").findViewById(R.id.sample_qty)).setText("8");
        comp.findViewById(R.id.btn_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.await(comp::isFinishing, 5_000);

        // The promotion given with the visit.
        order.findViewById(R.id.tv_promo).performClick();
        Fmcg_Promo promo = TestSteps.started(order, Fmcg_Promo.class);
        ListView samples = promo.findViewById(R.id.lv_sample);
        TestApp.await(() -> samples.getAdapter() != null && samples.getAdapter().getCount() > 0, 10_000);
        ((EditText) TestSteps.row(samples, R.id.sample_product, "Tea Powder 50g sachet").findViewById(R.id.sample_qty)).setText("5");
        promo.findViewById(R.id.btn_submit).performClick();

        order.findViewById(R.id.btn_save).performClick();
        TestApp.await(order::isFinishing, 10_000);
        retailers.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> MyApplication.mDb.getData("select _id from competitor_info_mst where b_flag = 'true'").size() == 1, 60_000);

        assertEquals("2|R3001|D301|I001:12:3:95", TestApp.one("select o.n_type || '|' || o.c_chem_code || '|' || o.c_stk_code || '|'"
                + " || i.c_item_code || ':' || i.n_qty || ':' || i.n_soh || ':' || i.n_rate from dcr_order o join dcr_order_item i"
                + " on i.n_order_no = o.n_order_no"));
        assertEquals("KOVAI|Parachute 500ml|8", TestApp.one("select i.c_brand_code || '|' || i.c_prod_name || '|' || i.n_soh"
                + " from dcr_competitor c join dcr_competitor_item i on i.n_srno = c.n_srno where c.c_chem_code = 'R3001'"));
        assertEquals("5", TestApp.one("select n_qty from dcr_sample where c_code = 'R3001' and c_sample_code = 'FS01'"));
        assertEquals("1", TestApp.one("select count(*) from dcr_chemist where c_code = 'R3001'"));
    }
}
