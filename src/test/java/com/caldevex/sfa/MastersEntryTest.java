package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.local;
import static com.caldevex.sfa.TestApp.one;
import static com.caldevex.sfa.TestSteps.alert;
import static com.caldevex.sfa.TestSteps.awaitAlert;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M1, M2, M4: new retailer, additional doctor, the retailers' route order. */
@RunWith(RobolectricTestRunner.class)
public class MastersEntryTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    private static Add_Chemist newRetailer() throws Exception {
        Add_Chemist a = drawer(TestApp.landing("SR1", "sr123"), "New Retailer", Add_Chemist.class);
        TestApp.await(() -> a.classmaster.size() > 0, TestSteps.WAIT);
        return a;
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void newRetailerIsAddedToTheBeatAndTheNextDownload() throws Exception {
        Add_Chemist a = newRetailer();
        type(a, R.id.etRtName, "Sai Medicals");
        type(a, R.id.etName, "Sai Kumar");
        type(a, R.id.etAddress1, "5, 4th Avenue");
        type(a, R.id.etPin, "600040");
        type(a, R.id.etPhone, "9840012345");
        pick(a, R.id.tvBeat, "Gandhipuram");
        TestApp.await(() -> "Urban".equals(((android.widget.TextView) a.findViewById(R.id.tv_subareaclassification)).getText().toString()),
                TestSteps.WAIT);
        pick(a, R.id.tvtypee, "Retail");
        pick(a, R.id.tv_grade, "A");
        pick(a, R.id.tv_landmark, "Near Market");
        pick(a, R.id.tv_master, "GOLD");
        a.findViewById(R.id.rbt_singledoor).performClick();
        type(a, R.id.et_visitorder, "3");
        a.findViewById(R.id.btnSend).performClick();
        awaitAlert("Successfully Inserted");

        String code = one("select c_code from chemist where c_name = 'Sai Medicals'");
        assertNotNull(code);
        assertEquals("SA301|Retail|Gold|A|Near Market|Yes|9840012345", one("select c_subarea_code || '|' || outlet_type || '|' || class_name"
                + " || '|' || grade || '|' || landmark || '|' || fridge || '|' || phone from chemist where c_code = ?", code));
        assertEquals("Sai Kumar|Urban|1", one("select contact_name || '|' || beat_class || '|' || fridge_type from retailer_detail where c_code = ?", code));
        assertEquals("3", one("select n_sort from chemist_route where c_code = ?", code));
        // what the next master download (202C) gives this officer, and what the app keeps until then
        assertEquals("Gandhipuram", one("select subareaname from m_202c where c_code = ? and scope_fs = 'FS301'", code));
        assertEquals("Sai Medicals(Retail) [A]", local("SELECT c_name FROM Elearn_Chemist WHERE c_code = '" + code + "'"));
        assertEquals("", ((EditText) a.findViewById(R.id.etRtName)).getText().toString());
    }

    @Test
    public void newRetailerNeedsItsNameAndIsNotAddedTwice() throws Exception {
        Add_Chemist a = newRetailer();
        a.findViewById(R.id.btnSend).performClick();
        assertEquals("Enter Retailer Name", alert());

        type(a, R.id.etRtName, "Annapoorna Stores");
        type(a, R.id.etPin, "641012");
        type(a, R.id.etPhone, "9842230201");
        pick(a, R.id.tvBeat, "Gandhipuram");
        a.findViewById(R.id.btnSend).performClick();
        awaitAlert("Failed to Save");
        assertEquals("1", one("select count(*) from chemist where c_name = 'Annapoorna Stores'"));
    }

    @Test
    public void newRetailerOnABeatWithoutClassificationCarriesNone() throws Exception {
        TestApp.server().db.update("delete from beat_class where subarea = 'SA302'");
        Add_Chemist a = newRetailer();
        type(a, R.id.etRtName, "Kovai Fresh Mart");
        type(a, R.id.etPin, "641004");
        type(a, R.id.etPhone, "9842230777");
        android.widget.TextView classification = a.findViewById(R.id.tv_subareaclassification);
        pick(a, R.id.tvBeat, "Gandhipuram");
        TestApp.await(() -> "Urban".equals(classification.getText().toString()), TestSteps.WAIT);
        // Asked for a beat without retailers, the rows shown stay until its answer is shown.
        pick(a, R.id.tvBeat, "RS Puram");
        TestSteps.awaitIdle(() -> true);
        assertEquals("", classification.getText().toString());
        a.findViewById(R.id.btnSend).performClick();
        awaitAlert("Successfully Inserted");
        assertEquals("SA302|", one("select c.c_subarea_code || '|' || coalesce(d.beat_class, '') from chemist c"
                + " join retailer_detail d on d.c_code = c.c_code where c.c_name = 'Kovai Fresh Mart'"));
    }

    @Test
    public void additionalDoctorIsAddedUnderItsOwnCode() throws Exception {
        AdditionalDoctor a = drawer(TestApp.landing("REP1", "rep123"), "Additional Doctor Entry", AdditionalDoctor.class);
        type(a, R.id.etCode, "AD101");
        type(a, R.id.etName, "Meera");
        type(a, R.id.etLastName, "Sundar");
        type(a, R.id.etQualification, "MBBS");
        type(a, R.id.etCity, "Chennai");
        type(a, R.id.etPhone, "9840077001");
        pick(a, R.id.tvGrade, "B - Medium potential");
        pick(a, R.id.tvCategory, "General Physician");
        pick(a, R.id.tvSubArea, "Kilpauk");
        a.findViewById(R.id.btnSend).performClick();
        awaitAlert("Sent successfully");

        assertEquals("Meera Sundar|GP|SA102|B|4", one("select c_name || '|' || c_category || '|' || c_subarea_code || '|' || grade || '|' || n_type"
                + " from doctor where c_code = 'AD101'"));
        assertEquals("Meera Sundar", one("select c_name from m_202 where c_code = 'AD101' and scope_fs = 'FS101'"));
        assertEquals("Meera Sundar[AD]", local("SELECT c_name FROM Elearn_Doctor WHERE c_code = 'AD101'"
                + " AND date('now', 'localtime') BETWEEN d_from_date AND d_to_date"));
        assertEquals("", ((EditText) a.findViewById(R.id.etCode)).getText().toString());
    }

    @Test
    public void additionalDoctorNeedsACodeNotInUse() throws Exception {
        AdditionalDoctor a = drawer(TestApp.landing("REP1", "rep123"), "Additional Doctor Entry", AdditionalDoctor.class);
        a.findViewById(R.id.btnSend).performClick();
        assertEquals("Enter Code", alert());

        type(a, R.id.etCode, "D1002");
        type(a, R.id.etName, "Lakshmi");
        type(a, R.id.etPhone, "9840011002");
        pick(a, R.id.tvGrade, "A - High potential");
        pick(a, R.id.tvCategory, "General Physician");
        pick(a, R.id.tvSubArea, "Anna Nagar");
        a.findViewById(R.id.btnSend).performClick();
        awaitAlert("Code Already Exists");
        assertEquals("Dr. Lakshmi Narayanan", one("select c_name from doctor where c_code = 'D1002'"));
    }

    private static ChemRouteOrder routeOrder() throws Exception {
        ChemRouteOrder a = drawer(TestApp.landing("SR1", "sr123"), "Edit Retailer Route Order", ChemRouteOrder.class);
        TestApp.await(() -> a.tvBeat.getTag() != null, TestSteps.WAIT);
        assertEquals("GANDHIPURAM", a.tvBeat.getText().toString());
        a.findViewById(R.id.btnView).performClick();
        // the Update button shows with the report, and the beat's retailers with it
        android.widget.ListView list = a.findViewById(R.id.lvchemRoute);
        TestSteps.awaitIdle(() -> a.findViewById(R.id.btnUpdate).getVisibility() == android.view.View.VISIBLE
                && list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return a;
    }

    private static String visitOrder(ChemRouteOrder a, String retailer) {
        android.widget.ListView list = a.findViewById(R.id.lvchemRoute);
        return ((EditText) TestSteps.row(list, R.id.tvRetailerName, retailer).findViewById(R.id.etVisitOrder)).getText().toString();
    }

    @Test
    public void routeOrderOfTheBeatIsSavedAndShownAgain() throws Exception {
        ChemRouteOrder a = routeOrder();
        android.widget.ListView list = a.findViewById(R.id.lvchemRoute);
        assertEquals("Lakshmi Supermarket", ((android.widget.TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvRetailerName)).getText().toString());
        assertEquals("2", visitOrder(a, "Annapoorna Stores"));
        ((EditText) TestSteps.row(list, R.id.tvRetailerName, "Annapoorna Stores").findViewById(R.id.etVisitOrder)).setText("1");
        ((EditText) TestSteps.row(list, R.id.tvRetailerName, "Lakshmi Supermarket").findViewById(R.id.etVisitOrder)).setText("2");
        a.findViewById(R.id.btnUpdate).performClick();
        awaitAlert("Updated Successfully");
        assertEquals("1", one("select n_sort from chemist_route where c_code = 'R3001'"));
        assertEquals("2", one("select n_sort from chemist_route where c_code = 'R3002'"));
        assertEquals("2", local("SELECT N_order FROM Elearn_RouteOrder WHERE C_code = 'R3002' AND C_BeatCode = 'SA301'"));

        ChemRouteOrder again = routeOrder();
        assertEquals("1", visitOrder(again, "Annapoorna Stores"));
        assertEquals("2", visitOrder(again, "Lakshmi Supermarket"));
        again.findViewById(R.id.btnUpdate).performClick();
        awaitAlert("No data to update");
    }

    @Test
    public void routeOrderKeepsTheShownRetailersUntilAnotherBeatsAnswerIsShown() throws Exception {
        ChemRouteOrder a = routeOrder();
        android.widget.ListView list = a.findViewById(R.id.lvchemRoute);
        // Asked for a beat without retailers, the rows shown stay until its answer is shown.
        pick(a, R.id.tvBeat, "RS Puram");
        // Update goes with the report, so the rows shown cannot be saved under the new beat
        assertEquals(android.view.View.GONE, a.findViewById(R.id.btnUpdate).getVisibility());
        a.findViewById(R.id.btnView).performClick();
        Thread.sleep(3000);
        assertEquals(2, list.getAdapter().getCount());
        TestApp.await(() -> list.getVisibility() == android.view.View.GONE, TestSteps.WAIT);
    }

    @Test
    public void routeOrderOffersNoUpdateWhenTheBeatsFailToLoad() throws Exception {
        TestApp.start().on("getSubareaSTP", r -> {
            throw new IllegalStateException("beat store offline");
        });
        ChemRouteOrder a = drawer(TestApp.landing("SR1", "sr123"), "Edit Retailer Route Order", ChemRouteOrder.class);
        awaitAlert("Server Error");
        assertEquals(android.view.View.GONE, a.findViewById(R.id.btnUpdate).getVisibility());
    }
}
