package com.caldevex.iroid;

import static com.caldevex.iroid.FmcgSteps.*;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.started;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldevex.iroid_activities.fmcg.FmcgExpiryTrackingActivity;
import com.caldevex.iroid_activities.fmcg.FmcgRetailerActivityActivity;
import com.caldevex.iroid_activities.fmcg.FmcgRetailerSalesEntryActivity;
import com.caldevex.iroid_activities.fmcg.FmcgSalesReturnActivity;
import com.caldevex.sfa.R;
import com.caldevex.sfa.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** F7-F9: what a retailer was supplied, expiries and returns, from the drawer and from the hub. */
@RunWith(RobolectricTestRunner.class)
public class FmcgRetailerEntriesTest {
    private static final LocalDate WEEK_AGO = LocalDate.now().minusDays(7);

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /** F7: once distributor, retailer and date are picked, the day's order shows; the supply is saved. */
    @Test
    public void retailerSales() throws Exception {
        FmcgRetailerSalesEntryActivity a = drawer(TestApp.landing("SR1", "sr123"), "RETAILER SALES ENTRY", FmcgRetailerSalesEntryActivity.class);
        RecyclerView rv = rows(a, R.id.rvRetailerSalesItems, 5);
        click(a, R.id.linBottom);
        assertEquals("Select a Distributor", toast());
        pick(a, R.id.ivStockistName, "tag_get_stockists_dialog", "KOVAI TRADERS");
        pick(a, R.id.ivRetailerName, "tag_get_retailers_dialog", "Annapoorna Stores");
        pickDate(a, R.id.ivDatePick, "date_picker_dialog", WEEK_AGO);
        TestApp.await(() -> "10".equals(text(row(a, rv, R.id.tvItemName, "Coconut Oil 500ml").findViewById(R.id.tvOrderedQuantity))), WAIT);
        assertEquals("24", text(row(a, rv, R.id.tvItemName, "Toilet Soap 100g").findViewById(R.id.tvOrderedQuantity)));
        type(row(a, rv, R.id.tvItemName, "Coconut Oil 500ml"), R.id.etSuppliedQuantity, "8");
        click(a, R.id.linBottom);
        assertEquals("Sales entry saved successfully", alert(a));
        assertEquals("[{stkcode=D301, retailer=R3001, d_date=" + WEEK_AGO + ", item=I001, qty=8.00}]",
                store("select stkcode, retailer, d_date, item, qty from fmcg_retailer_sale where qty = 8").toString());
        assertEquals("32.00", store("select qty from fmcg_stock where stkcode = 'D301' and item = 'I001'").get(0).get("qty"));

        FmcgRetailerActivityActivity hub = hub();
        View annapoorna = retailer(hub, "Annapoorna Stores");
        annapoorna.findViewById(R.id.btPreCall).performClick();
        RecyclerView preCall = rows(hub, (RecyclerView) annapoorna.findViewById(R.id.rvPreCallItem), 2);
        assertEquals("18", text(row(hub, preCall, 0).findViewById(R.id.tvSuppliedQty)));
    }

    /** F7: a supply entered on a row that a search then hides is still saved. */
    @Test
    public void retailerSalesHiddenBySearch() throws Exception {
        FmcgRetailerSalesEntryActivity a = drawer(TestApp.landing("SR1", "sr123"), "RETAILER SALES ENTRY", FmcgRetailerSalesEntryActivity.class);
        RecyclerView rv = rows(a, R.id.rvRetailerSalesItems, 5);
        pick(a, R.id.ivStockistName, "tag_get_stockists_dialog", "KOVAI TRADERS");
        pick(a, R.id.ivRetailerName, "tag_get_retailers_dialog", "Annapoorna Stores");
        pickDate(a, R.id.ivDatePick, "date_picker_dialog", WEEK_AGO);
        TestApp.await(() -> "10".equals(text(row(a, rv, R.id.tvItemName, "Coconut Oil 500ml").findViewById(R.id.tvOrderedQuantity))), WAIT);
        type(row(a, rv, R.id.tvItemName, "Coconut Oil 500ml"), R.id.etSuppliedQuantity, "8");
        type(a.getWindow().getDecorView(), R.id.etSearch, "soap");
        click(a, R.id.linBottom);
        assertEquals("Sales entry saved successfully", alert(a));
        assertEquals("[{item=I001, qty=8.00}]", store("select item, qty from fmcg_retailer_sale where qty = 8").toString());
    }

    /** F8 from the hub's EXPIRY tab: the expiry must follow the manufacture date; the entry is saved. */
    @Test
    public void expiryFromHub() throws Exception {
        FmcgRetailerActivityActivity hub = hub();
        retailer(hub, "Annapoorna Stores").findViewById(R.id.btExpiryTracking).performClick();
        FmcgExpiryTrackingActivity a = started(hub, FmcgExpiryTrackingActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.linTop).getVisibility());
        pick(a, R.id.ivItemDetails, "tag_get_items_dialog", "Tea Powder 250g");
        type(a.getWindow().getDecorView(), R.id.etQuantity, "3");
        pickToday(a, R.id.ivManufactureDatePick, "tag_manufacture_date");
        pickToday(a, R.id.ivDatePick, "tag_expiry_date");
        assertEquals("Please enter a valid date", toast());
        click(a, R.id.linBottom);
        assertEquals("Select Expiry date", toast());
        pickDate(a, R.id.ivManufactureDatePick, "tag_manufacture_date", LocalDate.now().minusMonths(6));
        pickToday(a, R.id.ivDatePick, "tag_expiry_date");
        click(a, R.id.linBottom);
        assertEquals("Expiry tracking entry has been submitted.", alert(a));
        assertEquals("[{stkcode=D301, retailer=R3001, item=I005, qty=3.00, expiry_date=" + LocalDate.now() + ", rate=120.00}]",
                store("select stkcode, retailer, item, qty, expiry_date, rate from fmcg_expiry").toString());
    }

    /** F8 from the drawer: an entry without distributor and retailer is not sent. */
    @Test
    public void expiryNeedsDistributor() throws Exception {
        FmcgExpiryTrackingActivity a = drawer(TestApp.landing("SR1", "sr123"), "Expiry Tracking", FmcgExpiryTrackingActivity.class);
        pick(a, R.id.ivItemDetails, "tag_get_items_dialog", "Tea Powder 250g");
        type(a.getWindow().getDecorView(), R.id.etQuantity, "3");
        pickDate(a, R.id.ivManufactureDatePick, "tag_manufacture_date", LocalDate.now().minusMonths(6));
        pickToday(a, R.id.ivDatePick, "tag_expiry_date");
        click(a, R.id.linBottom);
        assertEquals("Select Distributor Name", toast());
    }

    /** F9 from the drawer: each quantity needs a reason (107); the return is saved. */
    @Test
    public void salesReturnFromDrawer() throws Exception {
        FmcgSalesReturnActivity a = drawer(TestApp.landing("SR1", "sr123"), "SALES RETURN", FmcgSalesReturnActivity.class);
        RecyclerView rv = rows(a, R.id.rvSalesReturn, 5);
        pick(a, R.id.ivStockistName, "tag_get_stockists_dialog", "KOVAI TRADERS");
        pick(a, R.id.ivRetailerName, "tag_get_retailers_dialog", "Lakshmi Supermarket");
        pickToday(a, R.id.ivDatePick, "date_picker_dialog");
        type(row(a, rv, R.id.tvItemName, "Toilet Soap 100g"), R.id.etQuantity, "4");
        click(a, R.id.linBottom);
        assertEquals("Please select reason for return", alert(a));
        row(a, rv, R.id.tvItemName, "Toilet Soap 100g").findViewById(R.id.ivReasonForReturn).performClick();
        pickIn(a, "tag_get_reason_for_return_dialog", "Damaged");
        type(row(a, rv, R.id.tvItemName, "Coconut Oil 500ml"), R.id.etQuantity, "2");
        click(a, R.id.linBottom);
        assertEquals("Please select reason for return", alert(a));
        type(row(a, rv, R.id.tvItemName, "Coconut Oil 500ml"), R.id.etQuantity, "");
        click(a, R.id.linBottom);
        assertEquals("Sale returned. Success.", alert(a));
        assertEquals("[{stkcode=D301, retailer=R3002, d_date=" + LocalDate.now() + ", item=I003, qty=4.00, reason=RT2, rate=32.50}]",
                store("select stkcode, retailer, d_date, item, qty, reason, rate from fmcg_sales_return").toString());
    }

    /** F9: a return entered before a search that hides its row is still taken. */
    @Test
    public void salesReturnUnderSearch() throws Exception {
        FmcgSalesReturnActivity a = drawer(TestApp.landing("SR1", "sr123"), "SALES RETURN", FmcgSalesReturnActivity.class);
        RecyclerView rv = rows(a, R.id.rvSalesReturn, 5);
        pick(a, R.id.ivStockistName, "tag_get_stockists_dialog", "KOVAI TRADERS");
        pick(a, R.id.ivRetailerName, "tag_get_retailers_dialog", "Lakshmi Supermarket");
        pickToday(a, R.id.ivDatePick, "date_picker_dialog");
        type(row(a, rv, R.id.tvItemName, "Toilet Soap 100g"), R.id.etQuantity, "4");
        row(a, rv, R.id.tvItemName, "Toilet Soap 100g").findViewById(R.id.ivReasonForReturn).performClick();
        pickIn(a, "tag_get_reason_for_return_dialog", "Damaged");
        type(a.getWindow().getDecorView(), R.id.etSearch, "coconut");
        rows(a, R.id.rvSalesReturn, 1);
        click(a, R.id.linBottom);
        assertEquals("Sale returned. Success.", alert(a));
        assertEquals("[{item=I003, qty=4.00, reason=RT2}]", store("select item, qty, reason from fmcg_sales_return").toString());
    }
}
