package com.caldevex.iroid;

import static com.caldevex.iroid.FmcgSteps.*;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.started;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.caldevex.iroid_activities.fmcg.FmcgCounterSalesActivity;
import com.caldevex.iroid_activities.fmcg.FmcgSOHEntryActivity;
import com.caldevex.iroid_activities.fmcg.FmcgStockTransferActivity;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.sfa.R;
import com.caldevex.sfa.Stockist_main;
import com.caldevex.sfa.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * F4-F6: a distributor's counter sales, stock on hand and stock transfer, from the drawer's
 * "Stockist Fulfilment" list (Stockist_main, FMCGget 102 over ksoap) with the distributor's code.
 */
@RunWith(RobolectricTestRunner.class)
public class FmcgDistributorTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /** Taps one of the distributor row's actions in Stockist_main. */
    private static <T extends android.app.Activity> T fromDistributor(String name, int action, Class<T> screen) throws Exception {
        Stockist_main list = drawer(TestApp.landing("SR1", "sr123"), "Stockist Fulfilment", Stockist_main.class);
        ListView lv = list.findViewById(R.id.lv_stockist);
        TestApp.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2, WAIT);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (name.equals(text(row.findViewById(R.id.tvRetailerName)))) {
                row.findViewById(action).performClick();
                return started(list, screen);
            }
        }
        throw new AssertionError("no distributor " + name);
    }

    private static String stock(String stk, String item) throws Exception {
        return store("select qty from fmcg_stock where stkcode = ? and item = ?", stk, item).get(0).get("qty");
    }

    /** The items' qty after a later 101: what the distributors of the user hold. */
    private static String held(RecyclerView rv, String code) {
        for (Item i : (List<Item>) field(rv.getAdapter(), "itemList"))
            if (i.getcItemCode().equals(code)) return i.getOrdered_quantity();
        throw new AssertionError(code);
    }

    /** F5: the date is required; the counted stock replaces the distributor's stock. */
    @Test
    public void stockOnHand() throws Exception {
        FmcgSOHEntryActivity a = fromDistributor("KOVAI TRADERS", R.id.lytSoh, FmcgSOHEntryActivity.class);
        RecyclerView rv = rows(a, R.id.rvSohEntry, 5);
        type(row(a, rv, R.id.tvItemName, "Coconut Oil 500ml"), R.id.etQuantity, "7");
        click(a, R.id.linBottom);
        assertEquals("Select a date", alert(a));
        pickToday(a, R.id.ivDatePick, "date_picker_dialog");
        click(a, R.id.linBottom);
        assertEquals("SOH saved successfully.", alert(a));
        assertEquals("7.00", stock("D301", "I001"));
        assertEquals("", text(a.findViewById(R.id.tvDate)));
        TestApp.await(() -> rv.getAdapter() != null && "27".equals(held(rv, "I001")), WAIT);
    }

    /** F5: a count entered before a search that hides its row is still saved. */
    @Test
    public void stockOnHandUnderSearch() throws Exception {
        FmcgSOHEntryActivity a = fromDistributor("KOVAI TRADERS", R.id.lytSoh, FmcgSOHEntryActivity.class);
        RecyclerView rv = rows(a, R.id.rvSohEntry, 5);
        type(row(a, rv, R.id.tvItemName, "Coconut Oil 500ml"), R.id.etQuantity, "7");
        type(a.getWindow().getDecorView(), R.id.etSearch, "soap");
        rows(a, R.id.rvSohEntry, 1);
        pickToday(a, R.id.ivDatePick, "date_picker_dialog");
        click(a, R.id.linBottom);
        assertEquals("SOH saved successfully.", alert(a));
        assertEquals("7.00", stock("D301", "I001"));
    }

    /** F4: a retailer of this distributor (the one without a stockist is not offered) buys at the counter. */
    @Test
    public void counterSales() throws Exception {
        FmcgCounterSalesActivity a = fromDistributor("KOVAI TRADERS", R.id.lytCounterSale, FmcgCounterSalesActivity.class);
        RecyclerView rv = rows(a, R.id.rvCounterSales, 5);
        type(row(a, rv, R.id.tvItemName, "Toilet Soap 100g"), R.id.etQuantity, "10");
        click(a, R.id.linBottom);
        assertEquals("Select a Retailer", toast());
        pick(a, R.id.ivRetailerName, "tag_get_retailers_dialog", "Lakshmi Supermarket");
        pickToday(a, R.id.ivDatePick, "date_picker_dialog");
        click(a, R.id.linBottom);
        assertEquals("Counter sales has been submitted successfully", alert(a));
        assertEquals("[{stkcode=D301, retailer=R3002, item=I003, qty=10.00, rate=32.50}]",
                store("select stkcode, retailer, item, qty, rate from fmcg_counter_sale").toString());
        assertEquals("90.00", stock("D301", "I003"));
        TestApp.await(() -> rv.getAdapter() != null && "90".equals(held(rv, "I003")), WAIT);
    }

    /** F4: a quantity hidden by the search text is still submitted. */
    @Test
    public void counterSalesAfterSearch() throws Exception {
        FmcgCounterSalesActivity a = fromDistributor("KOVAI TRADERS", R.id.lytCounterSale, FmcgCounterSalesActivity.class);
        RecyclerView rv = rows(a, R.id.rvCounterSales, 5);
        type(row(a, rv, R.id.tvItemName, "Toilet Soap 100g"), R.id.etQuantity, "10");
        ((EditText) a.findViewById(R.id.etSearch)).setText("coconut");
        type(row(a, rows(a, R.id.rvCounterSales, 1), R.id.tvItemName, "Coconut Oil 500ml"), R.id.etQuantity, "2");
        pick(a, R.id.ivRetailerName, "tag_get_retailers_dialog", "Lakshmi Supermarket");
        pickToday(a, R.id.ivDatePick, "date_picker_dialog");
        click(a, R.id.linBottom);
        assertEquals("Counter sales has been submitted successfully", alert(a));
        assertEquals("[{item=I001, qty=2.00}, {item=I003, qty=10.00}]",
                store("select item, qty from fmcg_counter_sale order by item").toString());
    }

    /** F6: status and target (region-wise, searchable, not the distributor itself) are required; stock moves. */
    @Test
    public void stockTransfer() throws Exception {
        FmcgStockTransferActivity a = fromDistributor("KOVAI TRADERS", R.id.lytstockTrasfer, FmcgStockTransferActivity.class);
        RecyclerView rv = rows(a, R.id.rvStockTransfer, 5);
        type(row(a, rv, R.id.tvItemName, "Coconut Oil 500ml"), R.id.etQuantity, "5");
        pickToday(a, R.id.ivDatePick, "date_picker_dialog");
        click(a, R.id.linBottom);
        assertEquals("Select status", toast());
        pick(a, R.id.ivSelectStatus, "tag_get_stockist_status_dialog", "Transfer");
        click(a, R.id.linBottom);
        assertEquals("Select to Distributor", toast());
        TestApp.await(() -> {
            if (a.getSupportFragmentManager().findFragmentByTag("tag_get_stockists_two_dialog") != null) return true;
            click(a, R.id.ivRegionWiseStockistDisplay);
            return false;
        }, WAIT);
        RecyclerView offered = dialog(a, "tag_get_stockists_two_dialog").getView().findViewById(R.id.rvSearchItems);
        assertEquals(2, offered.getAdapter().getItemCount());
        ((android.widget.EditText) dialog(a, "tag_get_stockists_two_dialog").getView().findViewById(R.id.etSearch)).setText("tirup");
        pickIn(a, "tag_get_stockists_two_dialog", "TIRUPPUR DISTRIBUTORS");
        click(a, R.id.linBottom);
        assertEquals("Stock Transferred has been submitted successfully.", alert(a));
        assertEquals("[{from_stk=D301, to_stk=D303, status=0, item=I001, qty=5.00}]",
                store("select from_stk, to_stk, status, item, qty from fmcg_transfer").toString());
        assertEquals("35.00", stock("D301", "I001"));
        assertEquals("5.00", stock("D303", "I001"));
        TestApp.await(() -> rv.getAdapter() != null && "55".equals(held(rv, "I001")), WAIT);
    }

    /** A distributor list the server refuses shows the server's error text. */
    @Test
    public void refusedDistributorListShowsTheServersError() throws Exception {
        var home = TestApp.landing("SR1", "sr123");
        TestApp.server().on("FMCGget/102", r -> com.caldevex.stub.Store.json(false, "No distributor mapped", List.of()));
        drawer(home, "Stockist Fulfilment", Stockist_main.class);
        TestApp.await(() -> "No distributor mapped".equals(toast()), WAIT);
    }
}
