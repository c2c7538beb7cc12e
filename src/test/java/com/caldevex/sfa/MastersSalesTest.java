package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.one;
import static com.caldevex.sfa.TestSteps.alert;
import static com.caldevex.sfa.TestSteps.awaitAlert;
import static com.caldevex.sfa.TestSteps.awaitIdle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M7: retailer sales against the orders a stockist supplies (SALES ENTRY; the FMCG hub's sales entry). */
@RunWith(RobolectricTestRunner.class)
public class MastersSalesTest {

    private static View item(ActRetailerSalesEntry a, String name) {
        return TestSteps.row(a.findViewById(R.id.lvSalesEntry), R.id.tvItemName, name);
    }

    private static ActRetailerSalesEntry order(android.app.Activity from) throws Exception {
        ActRetailerSalesEntry a = TestSteps.started(from, ActRetailerSalesEntry.class);
        awaitIdle(() -> ((ListView) a.findViewById(R.id.lvSalesEntry)).getAdapter() != null);
        return a;
    }

    @Test
    public void salesEnteredAgainstAStockistsOrderOfTheDay() throws Exception {
        TestApp.start();
        TestApp.loggedIn("REP1", "rep123");
        SalesEntry s = TestSteps.fromDrawer("SALES ENTRY", SalesEntry.class);
        TestSteps.pick(s, R.id.subarea, "Chennai Pharma Distributors");
        ListView orders = s.findViewById(R.id.list);
        awaitIdle(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
        View row = TestSteps.row(orders, R.id.tvRetailerName, "Anna Nagar Medicals");
        assertEquals("90001", ((TextView) row.findViewById(R.id.tvNumber)).getText().toString());
        TestSteps.drain();
        row.findViewById(R.id.tvNext).performClick();

        ActRetailerSalesEntry a = order(s);
        assertEquals("20", ((TextView) item(a, "CARDIOVAS 10MG TAB").findViewById(R.id.tvOrderQty)).getText().toString());
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("No data to send", alert());
        ((EditText) item(a, "CARDIOVAS 10MG TAB").findViewById(R.id.etSuppliedQty)).setText("15");
        ((EditText) item(a, "CARDIOVAS 10MG TAB").findViewById(R.id.etRemarks)).setText("5 next week");
        a.findViewById(R.id.btnSubmit).performClick();
        awaitAlert("Submitted successfully");
        assertEquals("15.00|5 next week", one("select n_qty || '|' || c_remarks from retailer_sale where n_orderno = 90001 and c_item_code = 'P001'"));

        // OK goes back to the stockist's orders of the day; the order now has 5 left to supply
        TestSteps.ok();
        SalesEntry back = TestSteps.started(a, SalesEntry.class);
        ListView again = back.findViewById(R.id.list);
        awaitIdle(() -> again.getAdapter() != null && again.getAdapter().getCount() > 0);
        TestSteps.drain();
        TestSteps.row(again, R.id.tvRetailerName, "Anna Nagar Medicals").findViewById(R.id.tvNext).performClick();
        ActRetailerSalesEntry reopened = order(back);
        assertEquals("5", ((TextView) item(reopened, "CARDIOVAS 10MG TAB").findViewById(R.id.tvOrderQty)).getText().toString());
    }

    @Test
    public void retailerSalesFromTheRetailerHub() throws Exception {
        TestApp.start();
        TestApp.loggedIn("SR1", "sr123");
        // the FMCG retailer hub's sales entry opens this screen for the retailer
        RetailerSalesFirst first = TestSteps.open(RetailerSalesFirst.class,
                new Intent(TestApp.context(), RetailerSalesFirst.class).putExtra("retailer_code", "R3001"));
        awaitIdle(() -> first.findViewById(R.id.tvStockiestName).getTag() != null);
        assertEquals("KOVAI TRADERS", ((TextView) first.findViewById(R.id.tvStockiestName)).getText().toString());
        first.findViewById(R.id.btnView).performClick();
        ListView orders = first.findViewById(R.id.lvOrderDet);
        awaitIdle(() -> orders.getAdapter() != null);
        assertEquals(1, orders.getAdapter().getCount());
        TestSteps.drain();
        TestSteps.row(orders, R.id.tvNumber, "90002").findViewById(R.id.tvNext).performClick();

        ActRetailerSalesEntry a = order(first);
        ((EditText) item(a, "COCONUT OIL 500ML").findViewById(R.id.etSuppliedQty)).setText("12");
        a.findViewById(R.id.btnSubmit).performClick();
        awaitAlert("Submitted successfully");
        assertEquals("12.00", one("select n_qty from retailer_sale where n_orderno = 90002 and c_item_code = 'I001'"));

        // back to the stockist's orders of the day, for the stockist the hub's order names
        TestSteps.ok();
        SalesEntry s = TestSteps.started(a, SalesEntry.class);
        ListView list = s.findViewById(R.id.list);
        awaitIdle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        TestSteps.row(list, R.id.tvRetailerName, "Annapoorna Stores");
    }
}
