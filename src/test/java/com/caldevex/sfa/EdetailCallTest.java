package com.caldevex.sfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** E2–E6: e-detailing inside a DCR doctor call on a tablet, the slide player, its documents, notes and samples. */
@RunWith(RobolectricTestRunner.class)
public class EdetailCallTest {
    /** A tablet's WebView user agent: SFAActivity sets devType "tab" from it (Robolectric's own says "Mobile"). */
    static final String TABLET_UA = "Mozilla/5.0 (Linux; Android 15; SM-X710) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";

    private StubServer server;
    private Intent landing;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
        RoboWebSettings.setDefaultUserAgentOverride(TABLET_UA);
        TestApp.signedIn("REP1", "rep123");
        landing = shadowOf(TestApp.downloaded()).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        RoboWebSettings.setDefaultUserAgentOverride(null);
    }

    @Test
    public void eDetailButtonOfADoctorPlaysTheTitleAndRecordsTheProduct() throws Exception {
        NewDcrDocSel doctors = doctorCall();
        Edetail_Product_Selection_Activity products = eDetail(doctors, "D1001");
        SwitcherNew player = play(products, 0);
        assertEquals("Mechanism of action  (1/2)", text(player, R.id.tvSlideName));
        player.findViewById(R.id.btnNext).performClick();
        assertEquals("Clinical outcomes  (2/2)", text(player, R.id.tvSlideName));
        player.findViewById(R.id.btnSubmit).performClick();
        assertTrue(player.isFinishing());

        List<String[]> dwr = rows("SELECT c_doc_code, c_item_code, c_title_code, b_flag FROM Elearn_Dwr");
        assertEquals("[D1001, P001, 101, false]", java.util.Arrays.toString(dwr.get(0)));
        assertEquals(List.of("T001S1", "T001S2"), column("SELECT c_slide_id FROM Elearn_dwr_slide ORDER BY _id"));
        shadowOf(products).receiveResult(shadowOf(products).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        GridView grid = products.findViewById(R.id.list);
        TextView title = grid.getAdapter().getView(0, null, grid).findViewById(R.id.txtProductTitle);
        assertEquals(Color.RED, title.getCurrentTextColor());
    }

    // ---- steps -------------------------------------------------------------------------------

    /** The landing DCR home: today, field work in Anna Nagar, the doctor button. */
    NewDcrDocSel doctorCall() {
        HomePage_Common_Activity home = Robolectric.buildActivity(HomePage_Common_Activity.class, landing).setup().get();
        home.findViewById(R.id.tvHomeWorkType).performClick();
        pick("FIELD WORK");
        home.findViewById(R.id.tvHomeSubarea).performClick();
        pick("ANNA NAGAR");
        home.findViewById(R.id.btnHomeDoctor).performClick();
        return open(NewDcrDocSel.class, shadowOf(home).getNextStartedActivityForResult().intent);
    }

    /** The doctor row's e-detail button. */
    Edetail_Product_Selection_Activity eDetail(NewDcrDocSel doctors, String code) {
        ListView list = doctors.findViewById(R.id.lv_doctors);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (code.equals(text(row, R.id.tv_code))) {
                View button = row.findViewById(R.id.imb_edetail);
                assertEquals(View.VISIBLE, button.getVisibility());
                button.performClick();
                return open(Edetail_Product_Selection_Activity.class, shadowOf(doctors).getNextStartedActivityForResult().intent);
            }
        }
        throw new AssertionError("no doctor " + code);
    }

    /** Taps a title of the product grid: the slide player of the call. */
    SwitcherNew play(Edetail_Product_Selection_Activity products, int position) {
        GridView grid = products.findViewById(R.id.list);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.txtProductTitle).performClick();
        return open(SwitcherNew.class, shadowOf(products).getNextStartedActivityForResult().intent);
    }

    static void pick(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.expList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (label.equals(text(row, R.id.txtRowData))) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static List<String[]> rows(String sql) {
        return MyApplication.mDb.getData(sql);
    }

    static List<String> column(String sql) {
        return rows(sql).stream().map(r -> r[0]).toList();
    }
}
