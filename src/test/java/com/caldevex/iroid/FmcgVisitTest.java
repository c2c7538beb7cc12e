package com.caldevex.iroid;

import static com.caldevex.iroid.FmcgSteps.*;
import static com.caldevex.sfa.TestSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caldevex.iroid_activities.fmcg.FmcgProductExplainedActivity;
import com.caldevex.iroid_activities.fmcg.FmcgRetailerActivityActivity;
import com.caldevex.iroid_activities.fmcg.FmcgSamplesGivenActivity;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.sfa.R;
import com.caldevex.sfa.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** F11, F12: products explained and samples given at a retailer, from the hub's tabs. */
@RunWith(RobolectricTestRunner.class)
public class FmcgVisitTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /** F11: each ticked product needs a remark; the remarks are saved for the retailer. */
    @Test
    public void productExplained() throws Exception {
        FmcgRetailerActivityActivity hub = hub();
        retailer(hub, "Annapoorna Stores").findViewById(R.id.btProductExplained).performClick();
        FmcgProductExplainedActivity a = started(hub, FmcgProductExplainedActivity.class);
        RecyclerView rv = rows(a, R.id.rvProductExplained, 5);
        click(a, R.id.linBottom);
        assertEquals("Select any item", alert(a));
        row(a, rv, R.id.cbItem, "Tea Powder 250g").findViewById(R.id.cbItem).performClick();
        click(a, R.id.linBottom);
        assertEquals("Please enter the remark for selected item", alert(a));
        type(row(a, rv, R.id.cbItem, "Tea Powder 250g"), R.id.etRemarks, "New 250g pack and shelf life");
        row(a, rv, R.id.cbItem, "Coconut Oil 500ml").findViewById(R.id.cbItem).performClick();
        click(a, R.id.linBottom);
        assertEquals("Please enter the remark for selected item", alert(a));
        row(a, rv, R.id.cbItem, "Coconut Oil 500ml").findViewById(R.id.cbItem).performClick();
        click(a, R.id.linBottom);
        assertEquals("Product explained has been submitted.", alert(a));
        assertEquals("[{retailer=R3001, item=I005, remark=New 250g pack and shelf life}]",
                store("select retailer, item, remark from fmcg_product_explained").toString());
    }

    /** F12: a ticked sample needs a quantity; what is given comes off the samples the rep holds (117). */
    @Test
    public void samplesGiven() throws Exception {
        FmcgRetailerActivityActivity hub = hub();
        retailer(hub, "Annapoorna Stores").findViewById(R.id.btSamples).performClick();
        FmcgSamplesGivenActivity a = started(hub, FmcgSamplesGivenActivity.class);
        RecyclerView rv = rows(a, R.id.rvSamplesGiven, 2);
        row(a, rv, R.id.cbItem, "Tea Powder 50g sachet").findViewById(R.id.cbItem).performClick();
        click(a, R.id.linBottom);
        assertEquals("Please enter quantity for selected item", alert(a));
        type(row(a, rv, R.id.cbItem, "Tea Powder 50g sachet"), R.id.etQuantity, "5");
        click(a, R.id.linBottom);
        assertEquals("Samples given has been submitted.", alert(a));
        assertEquals("[{retailer=R3001, item=S01, qty=5.00}]", store("select retailer, item, qty from fmcg_sample_given").toString());
        TestApp.await(() -> "45".equals(((List<Item>) field(rv.getAdapter(), "itemList")).get(0).getOrdered_quantity()), WAIT);
    }

    /** F12: a typed quantity ticks the sample's box, also on the row a search shows afresh. */
    @Test
    public void samplesTypedQuantityTicks() throws Exception {
        FmcgRetailerActivityActivity hub = hub();
        retailer(hub, "Annapoorna Stores").findViewById(R.id.btSamples).performClick();
        FmcgSamplesGivenActivity a = started(hub, FmcgSamplesGivenActivity.class);
        RecyclerView rv = rows(a, R.id.rvSamplesGiven, 2);
        type(row(a, rv, R.id.cbItem, "Tea Powder 50g sachet"), R.id.etQuantity, "5");
        assertTrue(((CheckBox) row(a, rv, R.id.cbItem, "Tea Powder 50g sachet").findViewById(R.id.cbItem)).isChecked());
        ((EditText) a.findViewById(R.id.etSearch)).setText("tea");
        rows(a, rv, 1);
        assertTrue(((CheckBox) row(a, rv, 0).findViewById(R.id.cbItem)).isChecked());
    }
}
