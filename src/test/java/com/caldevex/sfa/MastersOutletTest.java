package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.one;
import static com.caldevex.sfa.TestSteps.alert;
import static com.caldevex.sfa.TestSteps.awaitIdle;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.pick;
import static com.caldevex.sfa.TestSteps.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** M9 modern-trade and institution outlets, on-boarding (an FMCG sales officer); M10 stockist fulfilment is FmcgDistributorTest's. */
@RunWith(RobolectricTestRunner.class)
public class MastersOutletTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    /** A field edited in the one-value editor (CommonAlertBoxAct) the screen opens for it. */
    private static void edit(Activity a, int field, String header, String text) {
        TestSteps.drain();
        a.findViewById(field).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        CommonAlertBoxAct box = TestSteps.open(CommonAlertBoxAct.class, asked.intent);
        assertEquals(header, ((TextView) box.findViewById(R.id.tvGogreenHead)).getText().toString());
        ((EditText) box.findViewById(R.id.etEntry)).setText(text);
        box.findViewById(R.id.tvDone).performClick();
        shadowOf(a).receiveResult(asked.intent, shadowOf(box).getResultCode(), shadowOf(box).getResultIntent());
    }

    private static ModernTradeMaster modernTrade(String code) throws Exception {
        ModernTradeMaster a = drawer(TestApp.landing("SR1", "sr123"), "MODERN MASTER", ModernTradeMaster.class);
        edit(a, R.id.tvCode, "CODE", code);
        edit(a, R.id.tvname, "STORE NAME", "Big Bazaar RS Puram");
        edit(a, R.id.tvStoreclassification, "STORE CLASSIFICATION", "Hyper");
        edit(a, R.id.tvFrequency, "VISIT FREQUENCY", "4");
        pick(a, R.id.tvbeat, "RS Puram");
        pick(a, R.id.tvDistribtor, "Sri Murugan Agencies");
        today(a, R.id.tvDate);
        today(a, R.id.tvfrmdate);
        today(a, R.id.tvTodate);
        a.findViewById(R.id.chYes).performClick();
        return a;
    }

    @Test
    public void modernTradeOutletJoinsTheBeatUnderItsCode() throws Exception {
        ModernTradeMaster a = modernTrade("MT302");
        assertEquals("MT302", ((TextView) a.findViewById(R.id.tvCode)).getText().toString());
        a.findViewById(R.id.btnSubmit).performClick();
        TestApp.await(a::isFinishing, TestSteps.WAIT);
        assertEquals("Save Successfully...", ShadowToast.getTextOfLatestToast());
        assertEquals("Big Bazaar RS Puram|SA302|Modern Trade|Hyper|D302", one("select c_name || '|' || c_subarea_code || '|' || outlet_type"
                + " || '|' || class_name || '|' || distributor from chemist where c_code = 'MT302'"));
        assertEquals("8|4|1", one("select n_kind || '|' || visit_frequency || '|' || active from retailer_detail where c_code = 'MT302'"));
        assertEquals("RS Puram", one("select subareaname from m_202c where c_code = 'MT302' and scope_fs = 'FS301'"));
    }

    @Test
    public void modernTradeOutletNeedsANewCode() throws Exception {
        ModernTradeMaster empty = drawer(TestApp.landing("SR1", "sr123"), "MODERN MASTER", ModernTradeMaster.class);
        empty.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter Code", alert());

        ModernTradeMaster a = modernTrade("R3001");
        a.findViewById(R.id.btnSubmit).performClick();
        TestApp.await(() -> "Error.. Please Try again...".equals(ShadowToast.getTextOfLatestToast()), TestSteps.WAIT);
        assertEquals("Annapoorna Stores", one("select c_name from chemist where c_code = 'R3001'"));
    }

    @Test
    public void institutionWithItsCoursesAndFoodTypes() throws Exception {
        InstitutionMaster a = drawer(TestApp.landing("SR1", "sr123"), "INSTITUTION MASTER", InstitutionMaster.class);
        awaitIdle(() -> !a.courseList.isEmpty());
        a.findViewById(R.id.btnInstSubmit).performClick();
        assertEquals("Enter Institution Name", alert());

        ((EditText) a.findViewById(R.id.etInstName)).setText("PSG Arts College");
        ((EditText) a.findViewById(R.id.etInstPhone)).setText("4222572177");
        pick(a, R.id.tvInstBeat, "Gandhipuram");
        pick(a, R.id.tvInstDistributor, "Kovai Traders");
        a.findViewById(R.id.tvInstCourse).performClick();
        tick(ShadowDialog.getLatestDialog(), "B.SC", "450");
        a.findViewById(R.id.tvInstFoodType).performClick();
        tick(ShadowDialog.getLatestDialog(), "SNACKS", null);
        a.findViewById(R.id.btnInstSubmit).performClick();
        TestApp.await(a::isFinishing, TestSteps.WAIT);
        assertEquals("Save Successfully...", ShadowToast.getTextOfLatestToast());
        String code = one("select c_code from chemist where c_name = 'PSG Arts College'");
        assertEquals("SA301|Institution|D301", one("select c_subarea_code || '|' || outlet_type || '|' || distributor from chemist where c_code = ?", code));
        assertEquals("BSC|450", one("select c_course || '|' || n_students from retailer_course where c_code = ?", code));
        assertEquals("SNK", one("select c_food from retailer_food where c_code = ?", code));
    }

    /** Ticks a row of a check list dialog (courses, food types), with a count where it has one. */
    private static void tick(Dialog d, String name, String count) {
        ListView list = d.findViewById(R.id.expList);
        android.view.View row = TestSteps.row(list, R.id.txtRowData, name);
        ((CheckBox) row.findViewById(R.id.txtRowData)).setChecked(true);
        if (count != null) ((EditText) row.findViewById(R.id.etNo)).setText(count);
        d.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void onBoardingOfTheSignedInStaff() throws Exception {
        OnBoardingAct a = drawer(TestApp.landing("SR1", "sr123"), "ON BOARDING", OnBoardingAct.class);
        assertTrue(((TextView) a.findViewById(R.id.tvObUser)).getText().toString().startsWith("Suresh Rao (E301)"));
        a.findViewById(R.id.btnObSubmit).performClick();
        assertEquals("Select Date of Birth", alert());
        today(a, R.id.tvObDob);
        today(a, R.id.tvObDoj);
        ((EditText) a.findViewById(R.id.etObMobile)).setText("9842200301");
        ((EditText) a.findViewById(R.id.etObEmail)).setText("suresh.rao@example.com");
        a.findViewById(R.id.btnObSubmit).performClick();
        TestApp.await(a::isFinishing, TestSteps.WAIT);
        assertEquals("FS301|9842200301|suresh.rao@example.com", one("select fscode || '|' || mobile || '|' || email from onboarding where empcode = 'E301'"));
    }
}
