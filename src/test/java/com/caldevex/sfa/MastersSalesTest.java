package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.one;
import static com.caldevex.sfa.TestSteps.alert;
import static com.caldevex.sfa.TestSteps.awaitAlert;
import static com.caldevex.sfa.TestSteps.awaitIdle;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.iroid.FmcgSteps;
import com.caldevex.iroid_activities.fmcg.FmcgRetailerActivityActivity;
import com.caldevex.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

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

    /** View lists the stockist's one order of the day, 90002, and the user opens it. */
    private static ActRetailerSalesEntry orderOfTheDay(RetailerSalesFirst first) throws Exception {
        first.findViewById(R.id.btnView).performClick();
        ListView orders = first.findViewById(R.id.lvOrderDet);
        awaitIdle(() -> orders.getAdapter() != null);
        assertEquals(1, orders.getAdapter().getCount());
        TestSteps.drain();
        TestSteps.row(orders, R.id.tvNumber, "90002").findViewById(R.id.tvNext).performClick();
        return order(first);
    }

    @Test
    public void salesEnteredAgainstAStockistsOrderOfTheDay() throws Exception {
        TestApp.start();
        SalesEntry s = TestSteps.drawer(TestApp.landing("SR1", "sr123"), "SALES ENTRY", SalesEntry.class);
        TestSteps.pick(s, R.id.subarea, "Kovai Traders");
        ListView orders = s.findViewById(R.id.list);
        awaitIdle(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
        View row = TestSteps.row(orders, R.id.tvRetailerName, "Annapoorna Stores");
        assertEquals("90002", ((TextView) row.findViewById(R.id.tvNumber)).getText().toString());
        TestSteps.drain();
        row.findViewById(R.id.tvNext).performClick();

        ActRetailerSalesEntry a = order(s);
        assertEquals("48", ((TextView) item(a, "TOILET SOAP 100G").findViewById(R.id.tvOrderQty)).getText().toString());
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("No data to send", alert());
        View soap = item(a, "TOILET SOAP 100G");
        ((EditText) soap.findViewById(R.id.etSuppliedQty)).setText("40");
        ((EditText) soap.findViewById(R.id.etRemarks)).setText("8 next week");
        // scrolled, the list hands the soap's row back for the oil: it shows and takes the oil's entry only
        View oil = ((ListView) a.findViewById(R.id.lvSalesEntry)).getAdapter().getView(0, soap, null);
        assertEquals("", TestSteps.text(oil, R.id.etSuppliedQty));
        ((EditText) oil.findViewById(R.id.etSuppliedQty)).setText("5");
        a.findViewById(R.id.btnSubmit).performClick();
        awaitAlert("Submitted successfully");
        assertEquals("40.00|8 next week", one("select n_qty || '|' || c_remarks from retailer_sale where n_orderno = 90002 and c_item_code = 'I003'"));
        assertEquals("5.00", one("select n_qty from retailer_sale where n_orderno = 90002 and c_item_code = 'I001'"));

        // OK goes back to the stockist's orders of the day; the order now has 8 left to supply
        TestSteps.ok();
        SalesEntry back = TestSteps.started(a, SalesEntry.class);
        ListView again = back.findViewById(R.id.list);
        awaitIdle(() -> again.getAdapter() != null && again.getAdapter().getCount() > 0);
        TestSteps.drain();
        TestSteps.row(again, R.id.tvRetailerName, "Annapoorna Stores").findViewById(R.id.tvNext).performClick();
        ActRetailerSalesEntry reopened = order(back);
        assertEquals("8", ((TextView) item(reopened, "TOILET SOAP 100G").findViewById(R.id.tvOrderQty)).getText().toString());
    }

    @Test
    public void submitAfterTheItemsWereRefusedHasNothingToSend() throws Exception {
        TestApp.start().on("Get_Masters_NewJson/GetItemsbyOrder", r -> Store.json(false, "Order closed", List.of()));
        SalesEntry s = TestSteps.drawer(TestApp.landing("SR1", "sr123"), "SALES ENTRY", SalesEntry.class);
        TestSteps.pick(s, R.id.subarea, "Kovai Traders");
        ListView orders = s.findViewById(R.id.list);
        awaitIdle(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
        TestSteps.drain();
        TestSteps.row(orders, R.id.tvRetailerName, "Annapoorna Stores").findViewById(R.id.tvNext).performClick();
        ActRetailerSalesEntry a = TestSteps.started(s, ActRetailerSalesEntry.class);
        awaitIdle(() -> true);
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("No data to send", alert());
    }

    @Test
    public void viewWithNoStockistFoundListsNoOrders() throws Exception {
        TestApp.start().on("Get_Masters_NewJson/GetStockistByChemist", r -> Store.json(true, "", List.of()));
        FmcgRetailerActivityActivity hub = FmcgSteps.hub();
        FmcgSteps.retailer(hub, "Annapoorna Stores").findViewById(R.id.btSalesEntry).performClick();
        RetailerSalesFirst first = TestSteps.started(hub, RetailerSalesFirst.class);
        awaitIdle(() -> true);
        first.findViewById(R.id.btnView).performClick();
        awaitAlert("No Order for selected stockiest");
    }

    @Test
    public void aDateRefusedLeavesTodaysOrdersToBeListed() throws Exception {
        TestApp.start();
        SalesEntry s = TestSteps.drawer(TestApp.landing("SR1", "sr123"), "SALES ENTRY", SalesEntry.class);
        s.findViewById(R.id.tv_date).performClick();
        TestSteps.pickDate(LocalDate.now().minusDays(30));
        assertEquals("You can't report for 5 days before", alert());
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), TestSteps.text(s, R.id.tv_date));
        TestSteps.pick(s, R.id.subarea, "Kovai Traders");
        ListView orders = s.findViewById(R.id.list);
        awaitIdle(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > 0);
        TestSteps.row(orders, R.id.tvRetailerName, "Annapoorna Stores");
    }

    @Test
    public void retailerSalesFromTheRetailerHub() throws Exception {
        TestApp.start();
        // the FMCG retailer hub's sales entry opens this screen for the retailer
        FmcgRetailerActivityActivity hub = FmcgSteps.hub();
        FmcgSteps.retailer(hub, "Annapoorna Stores").findViewById(R.id.btSalesEntry).performClick();
        RetailerSalesFirst first = TestSteps.started(hub, RetailerSalesFirst.class);
        awaitIdle(() -> !"".equals(first.findViewById(R.id.tvStockiestName).getTag()));
        assertEquals("KOVAI TRADERS", ((TextView) first.findViewById(R.id.tvStockiestName)).getText().toString());
        ActRetailerSalesEntry a = orderOfTheDay(first);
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

    @Test
    public void remarksLeftUntouchedAreSentEmpty() throws Exception {
        List<String> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        TestApp.start().on("Get_Masters_NewJson/SaveRetailerSalesEntry", r -> {
            sent.add(r.data());
            return Store.json(true, "", List.of(java.util.Map.of("Column1", "1")));
        });
        FmcgRetailerActivityActivity hub = FmcgSteps.hub();
        FmcgSteps.retailer(hub, "Annapoorna Stores").findViewById(R.id.btSalesEntry).performClick();
        RetailerSalesFirst first = TestSteps.started(hub, RetailerSalesFirst.class);
        awaitIdle(() -> !"".equals(first.findViewById(R.id.tvStockiestName).getTag()));
        ActRetailerSalesEntry a = orderOfTheDay(first);
        ((EditText) item(a, "COCONUT OIL 500ML").findViewById(R.id.etSuppliedQty)).setText("12");
        a.findViewById(R.id.btnSubmit).performClick();
        awaitAlert("Submitted successfully");
        assertEquals(List.of("90002^I001~12~~0|"), sent);
    }
}
