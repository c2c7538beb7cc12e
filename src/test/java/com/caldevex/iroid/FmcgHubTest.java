package com.caldevex.iroid;

import static com.caldevex.iroid.FmcgSteps.*;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.caldevex.iroid_activities.fmcg.FmcgRetailerActivityActivity;
import com.caldevex.sfa.R;
import com.caldevex.sfa.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** F2: the retailer activity hub of an FMCG sales officer, from the drawer's "Retailer Activity". */
@RunWith(RobolectricTestRunner.class)
public class FmcgHubTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /** Retail outlets only (no modern trade or institution); pre-call and previous order show the last order. */
    @Test
    public void preCallAndPreviousOrder() throws Exception {
        FmcgRetailerActivityActivity a = hub();
        View annapoorna = retailer(a, "Annapoorna Stores");
        annapoorna.findViewById(R.id.btPreCall).performClick();
        FrameLayout tab = annapoorna.findViewById(R.id.tabContainer);
        RecyclerView preCall = rows(a, (RecyclerView) tab.findViewById(R.id.rvPreCallItem), 2);
        View line = row(a, preCall, 0);
        assertEquals("Coconut Oil 500ml", text(line.findViewById(R.id.tvItemName)));
        assertEquals("10", text(line.findViewById(R.id.tvQuantity)));
        assertEquals("950.00", text(line.findViewById(R.id.tvValue)));
        assertEquals("10", text(line.findViewById(R.id.tvSuppliedQty)));

        retailer(a, "Annapoorna Stores").findViewById(R.id.linRetailerName).performLongClick();
        DialogFragment d = dialog(a, "tag_previous_order_dialog");
        RecyclerView items = d.getView().findViewById(R.id.rvPreviousOrder);
        TestApp.await(() -> items.getAdapter().getItemCount() == 2, WAIT);
        assertEquals("Toilet Soap 100g", ((com.caldevex.iroid_adapters.PreviousOrderAdapter) items.getAdapter()).getItemList().get(1).getItemName());
    }

    /** Stage 116 -> 211: the picked stage becomes the retailer's status on the server. */
    @Test
    public void stageIsSaved() throws Exception {
        FmcgRetailerActivityActivity a = hub();
        View lakshmi = retailer(a, "Lakshmi Supermarket");
        assertEquals(View.GONE, lakshmi.findViewById(R.id.btStage).getVisibility());
        View annapoorna = retailer(a, "Annapoorna Stores");
        annapoorna.findViewById(R.id.btStage).performClick();
        View ok = annapoorna.findViewById(R.id.btOk);
        TestApp.await(() -> ok.getVisibility() == View.VISIBLE, WAIT);
        ListView stages = annapoorna.findViewById(R.id.lvDialogItems);
        stages.performItemClick(stages.getAdapter().getView(2, null, stages), 2, 2);
        ok.performClick();
        assertEquals("Stage saved successfully", alert(a));
        assertEquals("3", store("select active_status from fmcg_retailer where code = 'R3001'").get(0).get("active_status"));
    }

    /** No activity (ksoap, AndroidService.asmx): the reason picked is recorded with stockist, retailer and date. */
    @Test
    public void noActivityReason() throws Exception {
        FmcgRetailerActivityActivity a = hub();
        retailer(a, "Annapoorna Stores").findViewById(R.id.btNoactivity).performClick();
        pickInCustomList("Select Reason", "Shop closed");
        TestApp.await(() -> "Data saved Sucsessfully".equals(toast()), WAIT);
        List<Map<String, String>> rows = store("select stkcode, retailer, reason from fmcg_no_activity");
        assertEquals("[{stkcode=D301, retailer=R3001, reason=NA2}]", rows.toString());
    }

    /** Scheme tab: the items, and for one item its schemes (104). */
    @Test
    public void schemesOfAnItem() throws Exception {
        FmcgRetailerActivityActivity a = hub();
        View annapoorna = retailer(a, "Annapoorna Stores");
        annapoorna.findViewById(R.id.btScheme).performClick();
        RecyclerView items = rows(a, (RecyclerView) annapoorna.findViewById(R.id.rvSchemeItem), 5);
        row(a, items, R.id.tvItemName, "Coconut Oil 500ml").findViewById(R.id.tvItemName).performClick();
        DialogFragment d = dialog(a, "tag_scheme_item_dialog");
        RecyclerView schemes = d.getView().findViewById(R.id.rvSchema);
        TestApp.await(() -> schemes.getAdapter() != null && schemes.getAdapter().getItemCount() == 2, WAIT);
    }
}
