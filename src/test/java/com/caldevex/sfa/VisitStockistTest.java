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
        HomePage_Common_Activity home = VisitSteps.home("REP1", "rep123");
        VisitSteps.day(home, "Field Work", null, "Anna Nagar");
        Stockist_Activity stk = VisitSteps.visit(home, R.id.btnHomeStockist, Stockist_Activity.class);
        ListView list = stk.findViewById(R.id.lv_stockist);
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 20_000);

        View row = VisitSteps.row(list, R.id.tvStockiestName, "Chennai Pharma Distributors");
        ((EditText) row.findViewById(R.id.tv_closing)).setText("1200");
        ((EditText) row.findViewById(R.id.tv_sales)).setText("3400");
        ((EditText) row.findViewById(R.id.tv_os)).setText("560");
        ((EditText) row.findViewById(R.id.tv_notes)).setText("Cardiovas short");
        ((Button) stk.findViewById(R.id.btn_save)).performClick();

        TestApp.await(() -> !"0".equals(VisitSteps.one("select count(*) from dcr_stockist")), 60_000);
        assertEquals("1200|3400|560|Cardiovas short", VisitSteps.one("select n_close || '|' || n_sales || '|' || n_os || '|' || c_note"
                + " from dcr_stockist s join dcr_header h on h.n_dwr_no = s.n_dwr_no where h.fscode = 'FS101' and s.c_code = 'S1001'"));
    }
}
