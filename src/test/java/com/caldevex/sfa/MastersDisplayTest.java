package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.one;
import static com.caldevex.sfa.TestSteps.alert;
import static com.caldevex.sfa.TestSteps.awaitAlert;
import static com.caldevex.sfa.TestSteps.awaitIdle;
import static com.caldevex.sfa.TestSteps.pick;
import static com.caldevex.sfa.TestSteps.today;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.iroid.FmcgSteps;
import com.caldevex.iroid_activities.fmcg.FmcgRetailerActivityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** M8: a display set-up requested for a retailer, then followed up with a photo (FMCG retailer hub). */
@RunWith(RobolectricTestRunner.class)
public class MastersDisplayTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPQqzXCihiGlgQAlgM3QfcSdGIAAAAASUVORK5CYII=";

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /** The screen a button of the retailer's row in the hub (the drawer's Retailer Activity) opens. */
    private static <T extends Activity> T forRetailer(int button, Class<T> screen) throws Exception {
        FmcgRetailerActivityActivity hub = FmcgSteps.hub();
        FmcgSteps.retailer(hub, "Annapoorna Stores").findViewById(button).performClick();
        return TestSteps.started(hub, screen);
    }

    @Test
    public void displayRequestedForTheRetailer() throws Exception {
        AdminDisplaySetup a = forRetailer(R.id.btDisplayRequest, AdminDisplaySetup.class);
        assertEquals("Annapoorna Stores", ((TextView) a.findViewById(R.id.tvAdsRetailer)).getText().toString());
        a.findViewById(R.id.btnAdsSubmit).performClick();
        assertEquals("Enter Display Name", alert());
        ((EditText) a.findViewById(R.id.etAdsDisplayName)).setText("Gondola end");
        ((EditText) a.findViewById(R.id.etAdsAmount)).setText("4000");
        today(a, R.id.tvAdsFromDate);
        today(a, R.id.tvAdsToDate);
        pick(a, R.id.tvAdsProduct, "Coconut Oil 500ml");
        ((EditText) a.findViewById(R.id.etAdsQty)).setText("24");
        a.findViewById(R.id.btnAdsSubmit).performClick();
        awaitAlert("Display Request Submitted Successfully");
        assertEquals("FS301|4000.00|0", one("select fscode || '|' || n_purchase_value || '|' || n_status from display_setup"
                + " where c_retailer = 'R3001' and c_name = 'Gondola end'"));
        assertEquals("I001|24.00", one("select p.c_item_code || '|' || p.n_qty from display_product p join display_setup d on d.n_id = p.n_id"
                + " where d.c_name = 'Gondola end'"));

        // the request is listed for the follow-up
        ActDisplaySetupFollow list = forRetailer(R.id.btDisplayFollowUp, ActDisplaySetupFollow.class);
        ListView displays = list.findViewById(R.id.lvDisplay);
        awaitIdle(() -> displays.getAdapter() != null);
        TestSteps.row(displays, R.id.tvItemName, "GONDOLA END");
    }

    /** The hub's display follow-up: the retailer's displays, one tapped, followed up with a photo. */
    @Test
    public void displayFollowedUpWithAPhoto() throws Exception {
        ActDisplaySetupFollow list = forRetailer(R.id.btDisplayFollowUp, ActDisplaySetupFollow.class);
        ListView displays = list.findViewById(R.id.lvDisplay);
        awaitIdle(() -> displays.getAdapter() != null);
        TestSteps.drain();
        TestSteps.row(displays, R.id.tvItemName, "SHELF STRIP").findViewById(R.id.tvItemName).performClick();
        ActFollowDisplay a = TestSteps.started(list, ActFollowDisplay.class);
        awaitIdle(() -> !a.diplayList.isEmpty());
        a.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please Select Display Name", alert());

        pick(a, R.id.tvFollowup, "SHELF STRIP");
        assertEquals("3000", ((TextView) a.findViewById(R.id.tvAmt)).getText().toString());
        assertEquals("APPROVED", ((TextView) a.findViewById(R.id.tvDisCode)).getText().toString());
        assertEquals("COCONUT OIL 500ML", ((TextView) ((ListView) a.findViewById(R.id.lv_product)).getAdapter().getView(0, null, null)
                .findViewById(R.id.product)).getText().toString());
        awaitIdle(() -> !a.uploadListArray.isEmpty());
        pick(a, R.id.tvDisCode, "COMPLETED");
        File photo = new File(a.getCacheDir(), "shelf_r3001.png");
        Files.write(photo.toPath(), java.util.Base64.getDecoder().decode(PNG));
        // a picked file that cannot be read is not submitted
        a.findViewById(R.id.btnUpload).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(a.getCacheDir(), "gone.png"))));
        a.findViewById(R.id.btnSubmit).performClick();
        awaitAlert("Failed to Submit!");
        a.findViewById(R.id.btnUpload).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((EditText) a.findViewById(R.id.etRemarks)).setText("Shelf strip in place");
        a.findViewById(R.id.btnSubmit).performClick();
        awaitAlert("Submitted Successfully");

        assertEquals("502|SHELF STRIP|2|Shelf strip in place", one("select n_id || '|' || c_display_name || '|' || c_status || '|' || c_remarks from display_followup"));
        assertEquals("2", one("select n_status from display_setup where n_id = 502"));
        assertEquals(PNG, one("select content from files where name = 'shelf_r3001.png'"));
    }
}
