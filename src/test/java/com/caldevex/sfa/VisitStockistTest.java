package com.caldevex.sfa;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D8: stockist visits of a DCR day, and the FMCG distributor visit with its order. */
@RunWith(RobolectricTestRunner.class)
public class VisitStockistTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    @Test
    public void stockistVisitIsSentWithTheDay() throws Exception {
        server.db.update("update m_199 set c_GoogleAPIKey_Placename = 'KEY1' where userid = 'REP1'"); // place names on
        HomePage_Common_Activity home = TestApp.home("REP1", "rep123");
        TestSteps.day(home, "Field Work", null, "Anna Nagar");
        Stockist_Activity stk = TestSteps.visit(home, R.id.btnHomeStockist, Stockist_Activity.class);
        ListView list = stk.findViewById(R.id.lv_stockist);
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20_000);

        View row = TestSteps.row(list, R.id.tvStockiestName, "Chennai Pharma Distributors");
        ((EditText) row.findViewById(R.id.tv_closing)).setText("1200");
        ((EditText) row.findViewById(R.id.tv_sales)).setText("3400");
        ((EditText) row.findViewById(R.id.tv_os)).setText("560");
        ((EditText) row.findViewById(R.id.tv_notes)).setText("Cardiovas short");
        ((Button) stk.findViewById(R.id.btn_save)).performClick();

        TestApp.await(() -> !"0".equals(TestApp.one("select count(*) from dcr_stockist")), 60_000);
        assertEquals("1200|3400|560|Cardiovas short", TestApp.one("select n_close || '|' || n_sales || '|' || n_os || '|' || c_note"
                + " from dcr_stockist s join dcr_header h on h.n_dwr_no = s.n_dwr_no where h.fscode = 'FS101' and s.c_code = 'S1001'"));
        TestApp.await(() -> MyApplication.mDb.getData("select _id from Elearn_dcr_stockist where n_send_status = 'sent'").size() == 1, 20_000);
        // The visit's place is named by the map service's stand-in (sfa.geocode), nearest stored place.
        TestApp.await(() -> MyApplication.mDb.getData("select _id from Elearn_Dcr_doc_loc where c_locname like 'Perambur, Chennai%'").size() == 1, 20_000);

        // The stockist's last visit is the day's, as the next login's masters show it.
        TestApp.downloaded();
        assertEquals(new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date()),
                MyApplication.mDb.getData("select C_lastvisited from Elearn_Stockist where c_code = 'S1001'").get(0)[0]);
    }

    /** The FMCG field staff's DSR home with the day opened, then the distributor list. */
    private static Stockist_Fmcg_Activity distributors() throws Exception {
        HomePage_Common_Activity home = TestApp.home("SR1", "sr123");
        assertEquals("DSR ENTRY", ((android.widget.TextView) home.findViewById(R.id.tvGogreenHeadDash)).getText().toString());
        TestSteps.day(home, "Field Work", null, "Gandhipuram");
        Stockist_Fmcg_Activity dist = TestSteps.visit(home, R.id.btnHomeStockist, Stockist_Fmcg_Activity.class);
        ListView list = dist.findViewById(R.id.lv_stockist);
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20_000);
        return dist;
    }

    private static Stockist_Order_Activity orderOf(Stockist_Fmcg_Activity dist, String name) throws InterruptedException {
        TestSteps.row(dist.findViewById(R.id.lv_stockist), R.id.chk_chem, name).findViewById(R.id.imb_orderEntry).performClick();
        return TestSteps.started(dist, Stockist_Order_Activity.class);
    }

    private static void line(Stockist_Order_Activity order, String item, String qty, String soh) {
        View row = TestSteps.row(order.findViewById(R.id.lv_order_items), R.id.tv_item_name, item);
        ((EditText) row.findViewById(R.id.txt_qty)).setText(qty);
        ((EditText) row.findViewById(R.id.txt_SOH)).setText(soh);
    }

    @Test
    public void distributorOrderOfADsrGetsTheServersOrderNumber() throws Exception {
        Stockist_Fmcg_Activity dist = distributors();
        Stockist_Order_Activity order = orderOf(dist, "Kovai Traders");
        line(order, "Coconut Oil 500ml", "10", "4");
        line(order, "Toilet Soap 100g", "24", "0");
        assertEquals("1468", ((android.widget.TextView) order.findViewById(R.id.tv_ordertotal)).getText().toString());
        order.findViewById(R.id.btn_save).performClick();
        TestApp.await(order::isFinishing, 10_000);

        dist.findViewById(R.id.btn_save).performClick();
        assertEquals("DSR for the current  Ditributor is not uploaded to server. Please use Menu Option to send the details.", TestSteps.alert());
        TestSteps.sendPending(dist);
        TestApp.await(() -> MyApplication.mDb.getData("select _id from Elearn_Fmcg_oe where b_flag = 'true'").size() == 1, 60_000);
        assertEquals("1|D301|FS301", TestApp.one("select o.n_type || '|' || o.c_stk_code || '|' || h.fscode from dcr_order o"
                + " join dcr_header h on h.n_dwr_no = o.n_dwr_no"));
        assertEquals("I001:10:4:82.00,I003:24:0:27.00", TestApp.one("select listagg(c_item_code || ':' || n_qty || ':' || n_soh"
                + " || ':' || n_rate, ',') within group (order by c_item_code) from dcr_order_item"));
        assertEquals(TestApp.one("select n_order_no from dcr_order"),
                MyApplication.mDb.getData("select n_orderno from Elearn_Fmcg_oe where c_stk_code = 'D301'").get(0)[0]);
    }

    @Test
    public void distributorOrderWithoutTheMandatoryStockOnHandIsRefused() throws Exception {
        server.db.update("update m_199 set n_stockist_SOH_dcr = '1' where userid = 'SR1'");
        Stockist_Order_Activity order = orderOf(distributors(), "Kovai Traders");
        line(order, "Coconut Oil 500ml", "10", "");
        order.findViewById(R.id.btn_save).performClick();
        assertEquals("Please Enter SOH!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(false, order.isFinishing());
        assertEquals(0, MyApplication.mDb.getData("select _id from Elearn_Fmcg_oe").size());
    }
}
