package com.caldevex.sfa;

import static com.caldevex.sfa.ReportSteps.*;
import static com.caldevex.sfa.TestApp.one;
import static com.caldevex.sfa.TestSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** R4, R5, R6 (visit status): the FMCG reports show the retailer order the app sent with the day. */
@RunWith(RobolectricTestRunner.class)
public class ReportsOrderTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    /**
     * The value of SR1's secondary orders of today the server keeps (other orders of the day in the
     * seed count too), within the condition given.
     */
    private static BigDecimal today(String and) {
        return new BigDecimal(one("select coalesce(sum(n_qty * n_rate), 0) from rpt_order_line where fscode = 'FS301' and c_kind = '3'"
                + " and d_date = current_date" + and));
    }

    /** A value before the order plus the order's 12 x 95.00. */
    private static String withOrder(BigDecimal before) {
        return before.add(new BigDecimal("1140")).setScale(2).toPlainString();
    }

    /** SR1's DSR of today: Annapoorna Stores (Gandhipuram) orders 12 Coconut Oil 500ml through Kovai Traders; the day is sent. */
    private HomePage_Common_Activity orderSent() throws Exception {
        HomePage_Common_Activity home = TestApp.home("SR1", "sr123");
        day(home, "Field Work", null, "Gandhipuram");
        Chemist_Fmcg_Activity retailers = visit(home, R.id.btnHomeChemist, Chemist_Fmcg_Activity.class);
        OrderEntry_Activity order = TestSteps.retailerOrder(retailers, "Annapoorna Stores");
        View line = row(order.findViewById(R.id.lv_order_items), R.id.tv_item_name, "Coconut Oil 500ml");
        ((EditText) line.findViewById(R.id.txt_qty)).setText("12");
        ((EditText) line.findViewById(R.id.txt_SOH)).setText("3");
        order.findViewById(R.id.btn_save).performClick();
        TestApp.await(order::isFinishing, WAIT);
        sendPending(retailers);
        TestApp.await(() -> "1".equals(one("select count(*) from dcr_order_item")), 60_000);
        return home;
    }

    /** R5: the order shows in the secondary order summary and its lines in the details; primary has none. */
    @Test
    public void orderSummaryShowsTheOrderSentAndItsLines() throws Exception {
        BigDecimal before = today(" and c_cust = 'R3001'");
        OrderSummReport report = report(orderSent(), "ORDER SUMMARY REPORT", OrderSummReport.class);
        report.findViewById(R.id.btn_OrderView).performClick();
        TestApp.await(() -> report.findViewById(R.id.tv_orderRecords).getVisibility() == View.VISIBLE, WAIT);
        assertEquals("Order does not exists", text(report, R.id.tv_orderRecords));

        pick(report, R.id.tv_type1, "SECONDARY");
        report.findViewById(R.id.btn_OrderView).performClick();
        ListView orders = report.findViewById(R.id.lv_orderData);
        TestApp.await(() -> orders.getAdapter() != null, WAIT);
        View order = orders.getAdapter().getView(0, null, orders);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()) + "|ANNAPOORNA STORES|" + withOrder(before) + "|PENDING",
                text(order, R.id.tv_orderDateDisplay) + "|" + text(order, R.id.tv_orderDestDisplay) + "|" + text(order, R.id.tv_orderValueDisplay)
                        + "|" + text(order, R.id.tv_orderStatusDisplay));
        assertEquals("Retailer", text(report, R.id.textView4));

        orders.performItemClick(order, 0, 0);
        OrderSummaryDetails details = started(report, OrderSummaryDetails.class);
        ListView lines = details.findViewById(R.id.lv_order);
        TestApp.await(() -> lines.getAdapter() != null, WAIT);
        List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            View l = lines.getAdapter().getView(i, null, lines);
            shown.add(text(l, R.id.tv_orderProdDisplay) + "|" + text(l, R.id.tv_orderQtyDisplay) + "|" + text(l, R.id.tv_orderSOHDisplay) + "|"
                    + text(l, R.id.tv_orderRateDisplay) + "|" + text(l, R.id.tv_orderValueDisplay) + "|" + text(l, R.id.tv_orderFsNameDisplay));
        }
        assertTrue(shown.toString(), shown.contains("Coconut Oil 500ml|12|3|95.00|1140|Suresh Rao"));
    }

    /** The name|POB rows the FS-wise POB report shows. */
    private static List<String> pobRows(FsWisePobReport report) {
        ListView rows = report.findViewById(R.id.lvList);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            out.add(text(row, R.id.tvFsNameItem) + "|" + text(row, R.id.tvPobItem));
        }
        return out;
    }

    /** Taps the name of the POB report's row with this text and waits for the next level's rows. */
    private static void drill(FsWisePobReport report, String name, String heading) throws Exception {
        ListView rows = report.findViewById(R.id.lvList);
        row(rows, R.id.tvFsNameItem, name).findViewById(R.id.tvFsNameItem).performClick();
        TestApp.await(() -> heading.equals(text(report, R.id.tvProductName)), WAIT);
    }

    /**
     * R4: the secondary POB of the order drills from the field staff to his beat, the retailer and
     * the product; the product-wise POB report shows the product; primary POB has no records.
     */
    @Test
    public void pobReportsShowTheOrderSent() throws Exception {
        String beat = " and c_cust in (select c_code from rpt_customer where c_subarea = 'SA301')";
        BigDecimal fsBefore = today(""), beatBefore = today(beat), shopBefore = today(" and c_cust = 'R3001'");
        BigDecimal oilBefore = today(" and c_cust = 'R3001' and c_item_code = 'I001'"), allOilBefore = today(" and c_item_code = 'I001'");
        HomePage_Common_Activity home = orderSent();
        FsWisePobReport fs = report(home, "FS WISE POB REPORT", FsWisePobReport.class);
        fs.findViewById(R.id.btnView).performClick();
        TestApp.await(() -> fs.findViewById(R.id.tvNoRecords).getVisibility() == View.VISIBLE, WAIT);
        assertEquals("No Records Found", text(fs, R.id.tvNoRecords));

        pick(fs, R.id.tvType, "SECONDARY");
        fs.findViewById(R.id.btnView).performClick();
        TestApp.await(() -> "FS NAME".equals(text(fs, R.id.tvProductName)), WAIT);
        assertEquals(List.of("SURESH RAO|" + withOrder(fsBefore)), pobRows(fs));
        drill(fs, "SURESH RAO", "BEAT NAME");
        assertEquals("GANDHIPURAM|" + withOrder(beatBefore), pobRows(fs).get(0));
        drill(fs, "GANDHIPURAM", "RETAILER NAME");
        assertEquals("ANNAPOORNA STORES|" + withOrder(shopBefore), pobRows(fs).get(0));
        drill(fs, "ANNAPOORNA STORES", "PRODUCT NAME");
        assertEquals("COCONUT OIL 500ML|" + withOrder(oilBefore), pobRows(fs).get(0));

        ProductWisePobReport products = report(home, "PRODUCT WISE POB REPORT", ProductWisePobReport.class);
        TestApp.await(() -> "ALL".equals(text(products, R.id.tvFs)), WAIT);
        pick(products, R.id.tvType, "SECONDARY");
        products.findViewById(R.id.btnView).performClick();
        ListView lines = products.findViewById(R.id.lvPobReport);
        TestApp.await(() -> lines.getVisibility() == View.VISIBLE && lines.getAdapter().getCount() > 0, WAIT);
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals("Coconut Oil 500ml|" + withOrder(allOilBefore), text(line, R.id.tvProductList) + "|" + text(line, R.id.tvPobList));
    }

    /** R6: the retailers of the beat with the days SR1 met them this month; the retailer who ordered today counts. */
    @Test
    public void visitStatusCountsTheRetailerVisited() throws Exception {
        HomePage_Common_Activity home = orderSent();
        String days = one("select count(*) from rpt_visit where fscode = 'FS301' and c_code = 'R3001'"
                + " and extract(month from d_date) = extract(month from current_date) and extract(year from d_date) = extract(year from current_date)");
        assertTrue(Integer.parseInt(days) >= 1);
        VisitStatusReport report = report(home, "VISIT STATUS REPORT", VisitStatusReport.class);
        TestApp.await(() -> !text(report, R.id.tvBeat).isEmpty(), WAIT);
        assertEquals("SURESH RAO(SALES OFFICER)|GANDHIPURAM", text(report, R.id.tvFs) + "|" + text(report, R.id.tvBeat));
        pick(report, R.id.tvType, "Retailer");
        report.findViewById(R.id.btnView).performClick();
        ListView rows = report.findViewById(R.id.lvVisitStatus);
        TestApp.await(() -> rows.getAdapter() != null, WAIT);
        assertEquals(List.of("Annapoorna Stores", "Lakshmi Supermarket"), column(rows, R.id.tvDistName));
        assertEquals(List.of(days, "0"), column(rows, R.id.tvVisitCount));
        assertEquals("Retailer Name", text(report, R.id.tvRtDisName));
    }
}
