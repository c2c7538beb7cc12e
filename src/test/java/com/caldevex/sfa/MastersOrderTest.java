package com.caldevex.sfa;

import static com.caldevex.sfa.MastersSteps.awaitAlert;
import static com.caldevex.sfa.MastersSteps.fromDrawer;
import static com.caldevex.sfa.MastersSteps.local;
import static com.caldevex.sfa.MastersSteps.one;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** M5: phone orders of a doctor and a chemist (401F), primary and secondary phone orders (mobilesfa). */
@RunWith(RobolectricTestRunner.class)
public class MastersOrderTest {
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        MastersSteps.signedIn("REP1", "rep123");
    }

    /** Picks the spinner row showing this text. */
    private static void select(Activity a, int spinner, String text) throws InterruptedException {
        Spinner s = a.findViewById(spinner);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            TextView t = s.getAdapter().getView(i, null, s).findViewById(R.id.txtSpinnerData);
            if (t.getText().toString().equals(text)) {
                s.setSelection(i);
                MastersSteps.layout(a);
                return;
            }
        }
        throw new AssertionError("no " + text + " in the spinner");
    }

    /** Today's date, a sub-area and a customer of a phone order screen (DoctorPhoneOEAct, ChemistPhoneOEAct). */
    private static void customer(Activity a, String subarea, String customer) throws InterruptedException {
        a.findViewById(R.id.btnDatelay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        select(a, R.id.spnSubarea, subarea);
        select(a, R.id.spnDoctor, customer);
    }

    /** Types a quantity on an item's row and leaves the field, when the screen takes the value. */
    private static void quantity(Activity a, String item, String qty) {
        View row = MastersSteps.row(a.findViewById(R.id.lv_order_items), R.id.tv_item_name, item);
        EditText q = row.findViewById(R.id.txt_qty);
        q.setText(qty);
        q.getOnFocusChangeListener().onFocusChange(q, false);
    }

    @Test
    public void doctorPhoneOrderIsSavedSentAndTakenBack() throws Exception {
        DoctorPhoneOEAct a = fromDrawer("PHONE ORDER", DoctorPhoneOEAct.class);
        customer(a, "Anna Nagar", "Dr. Arun Prakash");
        quantity(a, "Cardiovas 10mg Tab", "10");
        quantity(a, "Atorlip 20 Tab", "4");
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
        quantity(a, "Atorlip 20 Tab", "");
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
    public void chemistPhoneOrderIsSent() throws Exception {
        ChemistPhoneOEAct a = fromDrawer("CHEMIST PHONE ORDER", ChemistPhoneOEAct.class);
        customer(a, "Kilpauk", "Apollo Pharmacy Kilpauk");
        quantity(a, "Glucomet SR 500 Tab", "30");
        a.findViewById(R.id.btn_save).performClick();
        awaitAlert("Data saved successfully.");
        a.findViewById(R.id.btnSend).performClick();
        awaitAlert("Data sent successfully");
        assertEquals("30", one("select i.n_qty from dcr_order o join dcr_order_item i on i.n_order_no = o.n_order_no"
                + " where o.c_stk_code = 'C1002' and i.c_item_code = 'P002'"));
    }

    @Test
    public void phoneOrderWithoutQuantitiesHasNothingToSave() throws Exception {
        DoctorPhoneOEAct a = fromDrawer("PHONE ORDER", DoctorPhoneOEAct.class);
        customer(a, "Anna Nagar", "Dr. Arun Prakash");
        a.findViewById(R.id.btn_save).performClick();
        awaitAlert("No data to save.");
        a.findViewById(R.id.btnSend).performClick();
        awaitAlert("No data to send.");
    }

    private static void loaded(PhoneOrderEntry a) throws InterruptedException {
        TestApp.await(() -> "SAVE".equals(((TextView) a.findViewById(R.id.btnLoad)).getText().toString())
                && ((ListView) a.findViewById(R.id.lvList)).getAdapter() != null, MastersSteps.WAIT);
    }

    private static EditText qty(PhoneOrderEntry a, String product) {
        return MastersSteps.row(a.findViewById(R.id.lvList), R.id.tvProduct, product).findViewById(R.id.etQty);
    }

    @Test
    public void secondaryPhoneOrderOfAnOutletThroughItsDistributor() throws Exception {
        PhoneOrderEntry a = fromDrawer("Secondary Phone Order", PhoneOrderEntry.class);
        TestApp.await(() -> a.findViewById(R.id.tvBeat).getTag() != null, MastersSteps.WAIT);
        assertEquals("ANNA NAGAR", ((TextView) a.findViewById(R.id.tvBeat)).getText().toString());
        a.findViewById(R.id.btnView).performClick();
        TestApp.await(() -> "LOAD".equals(((TextView) a.findViewById(R.id.btnLoad)).getText().toString()), MastersSteps.WAIT);
        assertEquals("CHENNAI PHARMA DISTRIBUTORS", ((TextView) a.findViewById(R.id.tvDistributorName)).getText().toString());
        MastersSteps.pick(a, R.id.tvOutletName, "SRI BALAJI PHARMACY");
        a.findViewById(R.id.btnLoad).performClick();
        loaded(a);
        qty(a, "CALCIRICH TAB").setText("12");
        ((EditText) a.findViewById(R.id.etOutletNote)).setText("deliver Monday");
        a.findViewById(R.id.btnLoad).performClick();
        TestApp.await(() -> "LOAD".equals(((TextView) a.findViewById(R.id.btnLoad)).getText().toString()), MastersSteps.WAIT);
        assertEquals("S1001|deliver Monday|12.00", one("select o.c_stk_code || '|' || o.c_note || '|' || i.n_qty from sales_order o"
                + " join sales_order_item i on i.n_orderno = o.n_orderno where o.c_cust_code = 'C1004' and o.d_order = current_date"));

        // loading the outlet again brings back what was ordered today
        a.findViewById(R.id.btnLoad).performClick();
        loaded(a);
        assertEquals("12", qty(a, "CALCIRICH TAB").getText().toString());
    }

    @Test
    public void primaryPhoneOrderOfAStockist() throws Exception {
        PhoneOrderEntry a = fromDrawer("Primary Phone Order", PhoneOrderEntry.class);
        TestApp.await(() -> a.findViewById(R.id.tvBeat).getTag() != null, MastersSteps.WAIT);
        MastersSteps.pick(a, R.id.tvBeat, "PERAMBUR");
        a.findViewById(R.id.btnView).performClick();
        TestApp.await(() -> "SRI RAM AGENCIES".equals(((TextView) a.findViewById(R.id.tvOutletName)).getText().toString()), MastersSteps.WAIT);
        a.findViewById(R.id.btnLoad).performClick();
        loaded(a);
        qty(a, "PEDICOF SYRUP 100ML").setText("48");
        a.findViewById(R.id.btnLoad).performClick();
        TestApp.await(() -> "LOAD".equals(((TextView) a.findViewById(R.id.btnLoad)).getText().toString()), MastersSteps.WAIT);
        assertEquals("48.00", one("select i.n_qty from sales_order o join sales_order_item i on i.n_orderno = o.n_orderno"
                + " where o.c_cust_code = 'S1002' and o.c_stk_code is null and i.c_item_code = 'P003'"));
    }
}
