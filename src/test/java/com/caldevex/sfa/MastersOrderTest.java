package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.local;
import static com.caldevex.sfa.TestApp.one;
import static com.caldevex.sfa.TestSteps.awaitAlert;
import static com.caldevex.sfa.TestSteps.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** M5: phone orders of a doctor and a chemist (401F), primary and secondary phone orders (mobilesfa). */
@RunWith(RobolectricTestRunner.class)
public class MastersOrderTest {
    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /** Today's date, a sub-area and a customer of a phone order screen (DoctorPhoneOEAct, ChemistPhoneOEAct). */
    private static void customer(Activity a, String subarea, String customer) throws InterruptedException {
        TestSteps.today(a, R.id.btnDatelay);
        TestSteps.select(a, R.id.spnSubarea, subarea);
        TestSteps.select(a, R.id.spnDoctor, customer);
    }

    @Test
    public void doctorPhoneOrderIsSavedSentAndTakenBack() throws Exception {
        DoctorPhoneOEAct a = drawer(TestApp.landing("REP1", "rep123"), "PHONE ORDER", DoctorPhoneOEAct.class);
        customer(a, "Anna Nagar", "Dr. Arun Prakash");
        TestSteps.quantity(a, R.id.lv_order_items, "Cardiovas 10mg Tab", "10");
        TestSteps.quantity(a, R.id.lv_order_items, "Atorlip 20 Tab", "4");
        a.findViewById(R.id.btn_save).performClick();
        awaitAlert("Data saved successfully.");
        assertEquals("2", local("SELECT count(*) FROM Elearn_oe_item WHERE c_status = 'not sent'"));

        a.findViewById(R.id.btnSend).performClick();
        awaitAlert("Data sent successfully");
        String order = local("SELECT n_orderno FROM Elearn_Fmcg_oe WHERE c_stk_code = 'D1001' AND c_status = 'sent'");
        assertNotNull(order);
        assertEquals("10", one("select n_qty from dcr_order_item where n_order_no = ? and c_item_code = 'P001'", Long.valueOf(order)));

        // the order taken back item by item: the deletes go out first (SendPhoneOrder)
        customer(a, "Anna Nagar", "Dr. Arun Prakash");
        TestSteps.quantity(a, R.id.lv_order_items, "Atorlip 20 Tab", "");
        a.findViewById(R.id.btn_save).performClick();
        awaitAlert("Data saved successfully.");
        assertEquals("P005", local("SELECT c_code FROM Elearn_del_oi WHERE b_flag = 'false'"));
        a.findViewById(R.id.btnSend).performClick();
        awaitAlert("Data sent successfully");
        assertEquals(null, local("SELECT c_code FROM Elearn_del_oi"));
        assertEquals("0", one("select count(*) from dcr_order_item where n_order_no = ? and c_item_code = 'P005'", Long.valueOf(order)));
        assertEquals("1", one("select count(*) from dcr_order_item where n_order_no = ?", Long.valueOf(order)));
    }

    @Test
    public void doctorPhoneOrderOfAnotherDayIsSentAsItsOwnOrder() throws Exception {
        DoctorPhoneOEAct a = drawer(TestApp.landing("REP1", "rep123"), "PHONE ORDER", DoctorPhoneOEAct.class);
        customer(a, "Anna Nagar", "Dr. Arun Prakash");
        TestSteps.quantity(a, R.id.lv_order_items, "Cardiovas 10mg Tab", "10");
        a.findViewById(R.id.btn_save).performClick();
        awaitAlert("Data saved successfully.");
        TestSteps.ok();

        // the same doctor's order for yesterday
        a.findViewById(R.id.btnDatelay).performClick();
        TestSteps.pickDate(LocalDate.now().minusDays(1));
        TestSteps.select(a, R.id.spnSubarea, "Anna Nagar");
        TestSteps.select(a, R.id.spnDoctor, "Dr. Arun Prakash");
        TestSteps.quantity(a, R.id.lv_order_items, "Atorlip 20 Tab", "4");
        a.findViewById(R.id.btn_save).performClick();
        awaitAlert("Data saved successfully.");
        a.findViewById(R.id.btnSend).performClick();
        awaitAlert("Data sent successfully");
        assertEquals("10|4", one("select max(case when i.c_item_code = 'P001' then i.n_qty end) || '|' || max(case when i.c_item_code = 'P005'"
                + " then i.n_qty end) from dcr_order o join dcr_order_item i on i.n_order_no = o.n_order_no where o.c_stk_code = 'D1001'"));
    }

    @Test
    public void chemistPhoneOrderIsSent() throws Exception {
        ChemistPhoneOEAct a = drawer(TestApp.landing("REP1", "rep123"), "CHEMIST PHONE ORDER", ChemistPhoneOEAct.class);
        customer(a, "Kilpauk", "Apollo Pharmacy Kilpauk");
        TestSteps.quantity(a, R.id.lv_order_items, "Glucomet SR 500 Tab", "30");
        a.findViewById(R.id.btn_save).performClick();
        awaitAlert("Data saved successfully.");
        a.findViewById(R.id.btnSend).performClick();
        awaitAlert("Data sent successfully");
        assertEquals("30", one("select i.n_qty from dcr_order o join dcr_order_item i on i.n_order_no = o.n_order_no"
                + " where o.c_stk_code = 'C1002' and i.c_item_code = 'P002'"));
    }

    @Test
    public void phoneOrderWithoutQuantitiesHasNothingToSave() throws Exception {
        DoctorPhoneOEAct a = drawer(TestApp.landing("REP1", "rep123"), "PHONE ORDER", DoctorPhoneOEAct.class);
        customer(a, "Anna Nagar", "Dr. Arun Prakash");
        a.findViewById(R.id.btn_save).performClick();
        awaitAlert("No data to save.");
        a.findViewById(R.id.btnSend).performClick();
        awaitAlert("No data to send.");
    }

    private static void loaded(PhoneOrderEntry a) throws InterruptedException {
        TestApp.await(() -> "SAVE".equals(((TextView) a.findViewById(R.id.btnLoad)).getText().toString())
                && ((ListView) a.findViewById(R.id.lvList)).getAdapter() != null, TestSteps.WAIT);
    }

    private static EditText qty(PhoneOrderEntry a, String product) {
        return TestSteps.row(a.findViewById(R.id.lvList), R.id.tvProduct, product).findViewById(R.id.etQty);
    }

    @Test
    public void secondaryPhoneOrderOfAnOutletThroughItsDistributor() throws Exception {
        PhoneOrderEntry a = drawer(TestApp.landing("SR1", "sr123"), "Secondary Phone Order", PhoneOrderEntry.class);
        TestApp.await(() -> a.findViewById(R.id.tvBeat).getTag() != null, TestSteps.WAIT);
        assertEquals("GANDHIPURAM", ((TextView) a.findViewById(R.id.tvBeat)).getText().toString());
        a.findViewById(R.id.btnView).performClick();
        TestApp.await(() -> "LOAD".equals(((TextView) a.findViewById(R.id.btnLoad)).getText().toString()), TestSteps.WAIT);
        assertEquals("KOVAI TRADERS", ((TextView) a.findViewById(R.id.tvDistributorName)).getText().toString());
        TestSteps.pick(a, R.id.tvOutletName, "LAKSHMI SUPERMARKET");
        a.findViewById(R.id.btnLoad).performClick();
        loaded(a);
        qty(a, "TOILET SOAP 100G").setText("12");
        ((EditText) a.findViewById(R.id.etOutletNote)).setText("deliver Monday");
        a.findViewById(R.id.btnLoad).performClick();
        TestApp.await(() -> "LOAD".equals(((TextView) a.findViewById(R.id.btnLoad)).getText().toString()), TestSteps.WAIT);
        assertEquals("D301|deliver Monday|12.00", one("select o.c_stk_code || '|' || o.c_note || '|' || i.n_qty from sales_order o"
                + " join sales_order_item i on i.n_orderno = o.n_orderno where o.c_cust_code = 'R3002' and o.d_order = current_date"));

        // loading the outlet again brings back what was ordered today
        a.findViewById(R.id.btnLoad).performClick();
        loaded(a);
        assertEquals("12", qty(a, "TOILET SOAP 100G").getText().toString());
    }

    @Test
    public void primaryPhoneOrderOfAStockist() throws Exception {
        PhoneOrderEntry a = drawer(TestApp.landing("SR1", "sr123"), "Primary Phone Order", PhoneOrderEntry.class);
        TestApp.await(() -> a.findViewById(R.id.tvBeat).getTag() != null, TestSteps.WAIT);
        TestSteps.pick(a, R.id.tvBeat, "RS PURAM");
        a.findViewById(R.id.btnView).performClick();
        TestApp.await(() -> "SRI MURUGAN AGENCIES".equals(((TextView) a.findViewById(R.id.tvOutletName)).getText().toString()), TestSteps.WAIT);
        a.findViewById(R.id.btnLoad).performClick();
        loaded(a);
        qty(a, "SUNFLOWER OIL 1L").setText("48");
        a.findViewById(R.id.btnLoad).performClick();
        TestApp.await(() -> "LOAD".equals(((TextView) a.findViewById(R.id.btnLoad)).getText().toString()), TestSteps.WAIT);
        assertEquals("48.00", one("select i.n_qty from sales_order o join sales_order_item i on i.n_orderno = o.n_orderno"
                + " where o.c_cust_code = 'D302' and o.c_stk_code is null and i.c_item_code = 'I002'"));
    }
}
