package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.one;
import static com.caldevex.sfa.TestSteps.alert;
import static com.caldevex.sfa.TestSteps.awaitAlert;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M6: RCPA of a doctor's prescriptions at a chemist, and a competitor product created on the way. */
@RunWith(RobolectricTestRunner.class)
public class MastersRcpaTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /** The drawer's RCPA for a doctor, source Chemist and the brand, up to the entry screen. */
    private static RcpaEntry entry(String brand) throws Exception {
        RcpaEntry entry = opened(brand);
        TestSteps.awaitIdle(() -> entry.list.getAdapter() != null);
        return entry;
    }

    /** The same, as soon as the entry screen is started. */
    private static RcpaEntry opened(String brand) throws Exception {
        CompetitorProductEntry first = drawer(TestApp.landing("REP1", "rep123"), "RCPA", CompetitorProductEntry.class);
        pick(first, R.id.tvDoctor, "Dr. Arun Prakash");
        TestSteps.drain();
        first.findViewById(R.id.btnAddSource).performClick();
        CompetitorProductEntrySecond second = TestSteps.started(first, CompetitorProductEntrySecond.class);
        pick(second, R.id.tvSource, "Chemist");
        second.findViewById(R.id.btnView).performClick();
        TestApp.await(() -> "SA101".equals(second.C_Code), TestSteps.WAIT);
        pick(second, R.id.tvSourceNameAdd, "Anna Nagar Medicals");
        pick(second, R.id.tvAddBrand, brand);
        second.findViewById(R.id.btnAddToList).performClick();
        return TestSteps.started(second, RcpaEntry.class);
    }

    private static View competitor(RcpaEntry e, String name) {
        ListView list = e.findViewById(R.id.list);
        return TestSteps.row(list, R.id.etCompName, name);
    }

    @Test
    public void rcpaOfOurBrandAndItsCompetitorsIsSavedAndShownAgain() throws Exception {
        RcpaEntry e = entry("Cardace 10");
        assertEquals("Cardiovas 10mg Tab", one("select c_name from product where c_code = 'P001'"));
        e.etrx.setText("4");
        e.etQty.setText("10");
        e.etvalue.setText("752");
        View cardace = competitor(e, "CARDACE 10");
        ((EditText) cardace.findViewById(R.id.etRx)).setText("2");
        ((EditText) cardace.findViewById(R.id.etCompQty)).setText("5");
        // the competitor's value comes from its unit price (11.20)
        assertEquals("56", ((EditText) cardace.findViewById(R.id.etValue)).getText().toString());
        assertFalse(cardace.findViewById(R.id.etValue).isEnabled());
        e.findViewById(R.id.btnAdd).performClick();
        awaitAlert("Successfully Saved");

        assertEquals("D1001|1|C1001|SA101|CB01", one("select c_doc_code || '|' || c_source || '|' || c_source_code || '|' || c_place"
                + " || '|' || c_brand_code from rcpa_entry"));
        assertEquals("P001|4|10|752", one("select c_item_code || '|' || n_rx || '|' || n_qty || '|' || n_val from rcpa_line where n_line = 0"));
        assertEquals("2|56.00", one("select n_comp_rx || '|' || n_comp_val from dcr_rcpa where c_comp_item_name = 'CARDACE 10'"
                + " and d_date = current_date and c_chem_code = 'C1001'"));

        // the same RCPA opened again shows what was entered
        RcpaEntry again = entry("Cardace 10");
        assertEquals("10", again.etQty.getText().toString());
        assertEquals("5", ((EditText) competitor(again, "CARDACE 10").findViewById(R.id.etCompQty)).getText().toString());
    }

    @Test
    public void competitorProductCreatedForTheBrandJoinsTheList() throws Exception {
        RcpaEntry e = entry("Glycomet 500");
        e.findViewById(R.id.btnCreateNewItem).performClick();
        CreateNewItem item = TestSteps.started(e, CreateNewItem.class);
        item.findViewById(R.id.btn_save).performClick();
        assertEquals("Please Enter Competitor name", alert());
        ((EditText) item.findViewById(R.id.tvComp)).setText("Metsmall 500");
        ((EditText) item.findViewById(R.id.tvMfa)).setText("Aristo");
        item.findViewById(R.id.btn_save).performClick();
        RcpaEntry back = TestSteps.started(item, RcpaEntry.class);
        assertEquals("Aristo", one("select c_mfac from competitor_product where c_brand_code = 'CB02' and c_name = 'Metsmall 500'"));
        TestSteps.awaitIdle(() -> back.list.getAdapter() != null);
        assertEquals(3, back.list.getAdapter().getCount());
        competitor(back, "METSMALL 500");
        back.etQty.setText("");
        back.findViewById(R.id.btnAdd).performClick();
        assertEquals("Enter Product Quantity", alert());
    }

    @Test
    public void rcpaOfABrandWithoutCompetitorProductsIsSaved() throws Exception {
        RcpaEntry e = opened("Shelcal 500");
        TestSteps.awaitIdle(() -> true);
        e.etQty.setText("8");
        e.findViewById(R.id.btnAdd).performClick();
        awaitAlert("Successfully Saved");
        assertEquals("P004|8", one("select l.c_item_code || '|' || l.n_qty from rcpa_line l join rcpa_entry r on r.id = l.entry_id"
                + " where r.c_brand_code = 'CB04' and l.n_line = 0"));
    }

    @Test
    public void rcpaNeedsADoctor() throws Exception {
        CompetitorProductEntry first = drawer(TestApp.landing("REP1", "rep123"), "RCPA", CompetitorProductEntry.class);
        first.findViewById(R.id.btnAddSource).performClick();
        assertEquals("Please Select Doctor", alert());
    }
}
