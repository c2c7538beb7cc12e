package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.column;
import static com.caldevex.sfa.TestSteps.alertText;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.ok;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * S5: the drawer of the landing screen lists the user's downloaded menu (a rep; the FMCG officer and his manager), each label
 * opens its screen, SIGN OUT leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDrawerTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
    }

    @Test
    public void drawerListsTheMenuAndEachLabelOpensItsScreen() throws Exception {
        NavigationAct home = TestApp.landing("REP1", "rep123");
        List<String> labels = labels(home);
        assertEquals(List.of("DCR", "PHONE ORDER", "APPLY LEAVE", "REPORTS", "NOTIFICATION DETAILS", "ADDITIONAL DOCTOR ENTRY", "RCPA",
                "LIBRARY", "LIST", "MTP LIST", "MTP DETAILS", "MTP CHANGE", "MTP VIEW", "SURVEY", "CHEMIST PHONE ORDER", "CIRCULAR",
                "ON BOARDING", "ALERT", "UTILITY", "SIGN OUT"), labels);
        assertEquals(List.of("Activity_First", "DoctorPhoneOEAct", "LeaveApplication", "DcrSummaryRpt", "DrVisitStatusRpt",
                "PreCallAnalysis", "MessageInbox", "AdditionalDoctor", "CompetitorProductEntry", "Library", "Doctor_list",
                "chemist_list", "Stockist_list", "MTPNewListActivity", "mtpdetails", "Mtpchange", "MtpListViewActivity", "SurveyAct",
                "ChemistPhoneOEAct", "Messageclass", "OnBoardingAct", "Alertpopups", "MenuDialog"), opened(home, labels));
    }

    /** The FMCG menu: the sales officer's field screens, the area manager's MSR, leave and material approval. */
    @Test
    public void fmcgDrawersListTheirMenusAndEachLabelOpensItsScreen() throws Exception {
        NavigationAct home = TestApp.landing("SR1", "sr123");
        List<String> labels = labels(home);
        assertEquals(List.of("DSR", "REPORTS", "NEW RETAILER", "EDIT RETAILER ROUTE ORDER", "PRIMARY PHONE ORDER", "SECONDARY PHONE ORDER",
                "MODERN MASTER", "INSTITUTION MASTER", "MTP BEAT CHANGE", "RETAILER ACTIVITY", "SALES RETURN", "EXPIRY TRACKING",
                "DISTRIBUTOR SOH", "RETAILER SALES ENTRY", "COUNTER SALES", "STOCK TRANSFER", "MATERIAL REQUEST", "STOCKIST FULFILMENT", "ALERT", "SALES ENTRY",
                "ON BOARDING", "ALERT", "UTILITY", "SIGN OUT"), labels);
        assertEquals(List.of("Activity_First", "OrderSummReport", "VisitStatusReport", "FsWisePobReport", "ProductWisePobReport",
                "Add_Chemist", "ChemRouteOrder", "PhoneOrderEntry", "PhoneOrderEntry", "ModernTradeMaster", "InstitutionMaster",
                "FmcgMtpActivity", "FmcgRetailerActivityActivity", "FmcgSalesReturnActivity", "FmcgExpiryTrackingActivity",
                "FmcgSOHEntryActivity", "FmcgRetailerSalesEntryActivity", "FmcgCounterSalesActivity", "FmcgStockTransferActivity",
                "MaterialRequestActivity", "Stockist_main", "Alert", "SalesEntry", "OnBoardingAct", "Alert", "MenuDialog"), opened(home, labels));

        home = TestApp.landing("ASM1", "asm123");
        labels = labels(home);
        assertEquals(List.of("MSR", "LEAVE APPROVAL", "REPORTS", "MATERIAL REQUEST APPROVAL", "ON BOARDING", "ALERT", "UTILITY", "SIGN OUT"), labels);
        assertEquals(List.of("Activity_First", "LeaveApproval", "OrderSummReport", "FsWisePobReport", "ProductWisePobReport",
                "MaterialRequestApprovalActivity", "OnBoardingAct", "Alert", "MenuDialog"), opened(home, labels));
    }

    /** Taps each label but the last (SIGN OUT), each row of a picker it opens; the screens they opened. */
    private static List<String> opened(NavigationAct home, List<String> labels) throws Exception {
        List<String> opened = new ArrayList<>();
        for (String label : labels.subList(0, labels.size() - 1)) {
            Intent started = drawer(home, label);
            if (started != null) {
                opened.add(opened(started));
                continue;
            }
            ListView rows = picker().findViewById(R.id.expList);
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                if (i > 0) {
                    drawer(home, label);
                    rows = picker().findViewById(R.id.expList);
                }
                rows.getAdapter().getView(i, null, rows).performClick();
                opened.add(opened(shadowOf(home).getNextStartedActivity()));
            }
        }
        return opened;
    }

    @Test
    public void signOutAsksThenRecordsTheLogoutAndReturnsToLogin() throws Exception {
        NavigationAct home = TestApp.landing("REP1", "rep123");
        drawer(home, "SIGN OUT");
        assertEquals("Do you want Exit?", alertText());
        ok();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(SFAActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals(List.of("1", "0"), column("select C_LOGIN_LOGOUT from Tbl_Login_Logout order by rowid"));
        assertEquals(List.of("REP1"), column("select distinct c_userid from Tbl_Login_Logout"));
    }

    static List<String> labels(NavigationAct screen) {
        ListView list = screen.findViewById(R.id.left_drawer);
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++)
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvNavigationText)).getText().toString());
        return out;
    }

    private static Dialog picker() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.expList) != null ? d : null;
    }

    /** The screen a tap started, opened as the phone opens it; its simple class name. */
    private static String opened(Intent started) throws Exception {
        if (started == null) throw new AssertionError("nothing started");
        try {
            Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(android.app.Activity.class), started)
                    .setup();
        } catch (RuntimeException e) {
            throw new AssertionError("opening " + started.getComponent().getClassName(), e);
        }
        TestApp.settle(200);
        return started.getComponent().getShortClassName().replaceFirst("^.*\\.", "");
    }
}
