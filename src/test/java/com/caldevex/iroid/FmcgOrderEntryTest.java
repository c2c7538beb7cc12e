package com.caldevex.iroid;

import static com.caldevex.iroid.FmcgSteps.*;
import static com.caldevex.sfa.TestSteps.layout;
import static com.caldevex.sfa.TestSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldevex.iroid_activities.fmcg.FmcgOrderEntryActivity;
import com.caldevex.iroid_activities.fmcg.FmcgRetailerActivityActivity;
import com.caldevex.iroid_adapters.PreviousOrderAdapter;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.caldevex.sfa.R;
import com.caldevex.sfa.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F3: order entry from the hub's ORDER ENTRY tab (retailer_code, retailer_name, stockist_code). */
@RunWith(RobolectricTestRunner.class)
public class FmcgOrderEntryTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    private FmcgOrderEntryActivity orderEntry(FmcgRetailerActivityActivity hub, String retailer) throws Exception {
        retailer(hub, retailer).findViewById(R.id.btOE).performClick();
        FmcgOrderEntryActivity a = started(hub, FmcgOrderEntryActivity.class);
        rows(a, R.id.rvOrderEntry, 5);
        return a;
    }

    private View item(FmcgOrderEntryActivity a, String name) {
        return row(a, (RecyclerView) a.findViewById(R.id.rvOrderEntry), R.id.tvItemName, name);
    }

    /**
     * A retailer without a stockist (stockist_code null): the screen opens, asks for a distributor,
     * takes a quantity with an item-to-item scheme and a reason for non-purchase, and the order
     * shows in the retailer's pre-call and previous order.
     */
    @Test
    public void orderWithSchemeAndReason() throws Exception {
        FmcgRetailerActivityActivity hub = hub();
        FmcgOrderEntryActivity a = orderEntry(hub, "Ganesh Provisions");
        assertEquals("Ganesh Provisions", text(a.findViewById(R.id.tvRetailerName)));
        click(a, R.id.linBottom);
        assertEquals("Please select a distributor.", alert(a));
        pick(a, R.id.ivStockistName, "tag_get_stockists_dialog", "KOVAI TRADERS");
        click(a, R.id.linBottom);
        assertEquals("Enter any item details to submit", alert(a));

        View oil = item(a, "Coconut Oil 500ml");
        type(oil, R.id.etSoh, "4");
        type(oil, R.id.etOE, "12");
        oil.findViewById(R.id.schemeDiscount).performClick();
        DialogFragment schemes = dialog(a, "tag_get_scheme_dialog");
        RecyclerView rv = schemes.getView().findViewById(R.id.rvSchema);
        TestApp.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2, WAIT);
        layout(a);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, 4000);
        View soap = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Toilet Soap 100g", text(soap.findViewById(R.id.tvOfferProduct)));
        soap.findViewById(R.id.rbSelect).performClick();
        schemes.getView().findViewById(R.id.linBottom).performClick();
        gone(a, "tag_get_scheme_dialog");
        assertEquals("Toilet Soap 100g", text(item(a, "Coconut Oil 500ml").findViewById(R.id.tvOfferName)));

        item(a, "Sunflower Oil 1L").findViewById(R.id.ivReasonForPurchase).performClick();
        pickIn(a, "tag_get_reason_for_purchase_dialog", "Price issue");
        assertFalse(item(a, "Sunflower Oil 1L").findViewById(R.id.etOE).isEnabled());

        click(a, R.id.linBottom);
        DialogFragment done = dialog(a, ALERT);
        assertEquals("Saved successfully.", text(done.getView().findViewById(R.id.tvAlert)));
        done.getView().findViewById(R.id.btOk).performClick();
        assertTrue(a.isFinishing());
        assertEquals("[{stkcode=D301, d_date=" + java.time.LocalDate.now() + "}]",
                store("select stkcode, d_date from fmcg_order where retailer = 'R3003'").toString());
        assertEquals("[{item=I001, qty=12.00, rate=95.00, soh=4, reason=0, note=null}, {item=I002, qty=0.00, rate=0.00, soh=0, reason=NP3, note=null},"
                        + " {item=I003, qty=2.00, rate=0.00, soh=0, reason=0, note=Offer Item}]",
                store("select item, qty, rate, soh, reason, note from fmcg_order_line l join fmcg_order o on o.id = l.order_id"
                        + " where o.retailer = 'R3003' order by item").toString());

        View ganesh = retailer(hub, "Ganesh Provisions");
        ganesh.findViewById(R.id.btPreCall).performClick();
        RecyclerView preCall = rows(hub, (RecyclerView) ganesh.findViewById(R.id.rvPreCallItem), 3);
        View first = row(hub, preCall, 0);
        assertEquals(WebServiceUtils.getCurrentDate(), text(first.findViewById(R.id.tvdate)));
        assertEquals("1140.00", text(first.findViewById(R.id.tvValue)));
        retailer(hub, "Ganesh Provisions").findViewById(R.id.linRetailerName).performLongClick();
        RecyclerView previous = dialog(hub, "tag_previous_order_dialog").getView().findViewById(R.id.rvPreviousOrder);
        assertEquals(2, previous.getAdapter().getItemCount());
        assertEquals("12", ((PreviousOrderAdapter) previous.getAdapter()).getItemList().get(0).getQuantity());
    }

    /** The hub's stockist fills the distributor; the earlier visits show on the item's row; each entered item needs a quantity or reason. */
    @Test
    public void stockistFromHub() throws Exception {
        FmcgOrderEntryActivity a = orderEntry(hub(), "Annapoorna Stores");
        TestApp.await(() -> "KOVAI TRADERS".equals(text(a.findViewById(R.id.tvStockistName))), WAIT);
        RecyclerView visits = item(a, "Coconut Oil 500ml").findViewById(R.id.rvVisit);
        assertEquals(1, visits.getAdapter().getItemCount());
        type(item(a, "Coconut Oil 500ml"), R.id.etSoh, "3");
        type(item(a, "Tea Powder 250g"), R.id.etOE, "5");
        click(a, R.id.linBottom);
        assertEquals("Please enter quantity or select reason for non purchase for the item", alert(a));
        type(item(a, "Coconut Oil 500ml"), R.id.etSoh, "");
        click(a, R.id.linBottom);
        assertEquals("Order has been placed successfully.", text(dialog(a, ALERT).getView().findViewById(R.id.tvAlert)));
        assertEquals("[{stkcode=D301, item=I005, qty=5.00, rate=120.00}]", store("select o.stkcode, l.item, l.qty, l.rate from fmcg_order o"
                + " join fmcg_order_line l on l.order_id = o.id where o.retailer = 'R3001' and o.d_date = current_date").toString());
    }

    /** A quantity entered on a row that a search then hides is still sent. */
    @Test
    public void hiddenBySearch() throws Exception {
        FmcgOrderEntryActivity a = orderEntry(hub(), "Annapoorna Stores");
        TestApp.await(() -> "KOVAI TRADERS".equals(text(a.findViewById(R.id.tvStockistName))), WAIT);
        type(item(a, "Tea Powder 250g"), R.id.etOE, "5");
        type(a.getWindow().getDecorView(), R.id.etSearch, "oil");
        click(a, R.id.linBottom);
        assertEquals("Order has been placed successfully.", text(dialog(a, ALERT).getView().findViewById(R.id.tvAlert)));
        assertEquals("[{item=I005, qty=5.00}]", store("select l.item, l.qty from fmcg_order o join fmcg_order_line l"
                + " on l.order_id = o.id where o.retailer = 'R3001' and o.d_date = current_date").toString());
    }

    /**
     * A normal scheme, then a new quantity: the scheme is worked out on the new quantity, and the
     * pre-call shows the line with its free part.
     */
    @Test
    public void schemeThenNewQuantity() throws Exception {
        FmcgRetailerActivityActivity hub = hub();
        FmcgOrderEntryActivity a = orderEntry(hub, "Annapoorna Stores");
        TestApp.await(() -> "KOVAI TRADERS".equals(text(a.findViewById(R.id.tvStockistName))), WAIT);
        type(item(a, "Coconut Oil 500ml"), R.id.etOE, "10");
        item(a, "Coconut Oil 500ml").findViewById(R.id.schemeDiscount).performClick();
        DialogFragment schemes = dialog(a, "tag_get_scheme_dialog");
        RecyclerView rv = schemes.getView().findViewById(R.id.rvSchema);
        TestApp.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1, WAIT);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, 4000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rbSelect).performClick();
        schemes.getView().findViewById(R.id.linBottom).performClick();
        gone(a, "tag_get_scheme_dialog");
        type(item(a, "Coconut Oil 500ml"), R.id.etOE, "12");
        click(a, R.id.linBottom);
        dialog(a, ALERT).getView().findViewById(R.id.btOk).performClick();
        // Buy 10 get 1 free on 12 at 95: 13.2 units for 1140.
        assertEquals("[{qty=13.20, rate=86.36}]", store("select l.qty, l.rate from fmcg_order o join fmcg_order_line l on l.order_id = o.id"
                + " where o.retailer = 'R3001' and o.d_date = current_date").toString());

        View annapoorna = retailer(hub, "Annapoorna Stores");
        annapoorna.findViewById(R.id.btPreCall).performClick();
        View line = row(hub, rows(hub, (RecyclerView) annapoorna.findViewById(R.id.rvPreCallItem), 3), 0);
        assertEquals("13.2", text(line.findViewById(R.id.tvQuantity)));
        assertEquals("1139.95", text(line.findViewById(R.id.tvValue)));
    }

    /** A reason for non-purchase alone is an entry to send. */
    @Test
    public void reasonAlone() throws Exception {
        FmcgOrderEntryActivity a = orderEntry(hub(), "Annapoorna Stores");
        TestApp.await(() -> "KOVAI TRADERS".equals(text(a.findViewById(R.id.tvStockistName))), WAIT);
        item(a, "Sunflower Oil 1L").findViewById(R.id.ivReasonForPurchase).performClick();
        pickIn(a, "tag_get_reason_for_purchase_dialog", "Shop closed");
        assertFalse(item(a, "Sunflower Oil 1L").findViewById(R.id.etOE).isEnabled());
        click(a, R.id.linBottom);
        assertEquals("Saved successfully.", text(dialog(a, ALERT).getView().findViewById(R.id.tvAlert)));
        assertEquals("[{item=I002, reason=NP2}]", store("select l.item, l.reason from fmcg_order o join fmcg_order_line l on l.order_id = o.id"
                + " where o.retailer = 'R3001' and o.d_date = current_date").toString());
    }
}
