package com.caldevex.sfa;

import static com.caldevex.sfa.TestSteps.dashboard;
import static com.caldevex.sfa.TestSteps.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** S6: today's birthdays, anniversaries and campaign doctors from the downloaded masters, at home and under "Alert". */
@RunWith(RobolectricTestRunner.class)
public class ServerAlertTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        TestApp.loggedIn("REP1", "rep123");
    }

    @Test
    public void homeAfterLoginPopsUpTodaysWishesAndCampaignDoctors() {
        // pageRedirect's landing for a menu without DCR/MCR.
        DashBoardSFA home = dashboard("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertPopUp(home, "Chemist Birthday/Anniversary", List.of("Apollo Pharmacy Kilpauk(Kilpauk)"), List.of("Anniversary"));
        assertPopUp(home, "Doctor Birthday/Anniversary", List.of("Dr. Arun Prakash(Anna Nagar)", "Dr. Priya Venkatesh(Kilpauk)"),
                List.of("Birthday", "Anniversary"));
        assertPopUp(home, "Campaign Doctors", List.of("Dr. Arun Prakash"), List.of("Anna Nagar"));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Stockist Birthday/Anniversary"));
    }

    @Test
    @Config(qualifiers = "ar")
    public void homeOnAnArabicPhonePopsUpTodaysWishes() {
        DashBoardSFA home = dashboard("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertPopUp(home, "Doctor Birthday/Anniversary", List.of("Dr. Arun Prakash(Anna Nagar)", "Dr. Priya Venkatesh(Kilpauk)"),
                List.of("Birthday", "Anniversary"));
    }

    @Test
    public void drawerAlertListsThemOnRequest() {
        DashBoardSFA home = dashboard("0");
        assertNull(home.getSupportFragmentManager().findFragmentByTag("Doctor Birthday/Anniversary"));
        Alertpopups alerts = drawer(home, "ALERT", Alertpopups.class);

        // Each button shows its list (the buttons share the lists, so each is read while it is shown).
        alerts.findViewById(R.id.btn_anniverssary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertPopUp(alerts, "Doctor Birthday/Anniversary", List.of("Dr. Arun Prakash(Anna Nagar)", "Dr. Priya Venkatesh(Kilpauk)"),
                List.of("Birthday", "Anniversary"));
        alerts.findViewById(R.id.btnChemistDobDow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertPopUp(alerts, "Chemist Birthday/Anniversary", List.of("Apollo Pharmacy Kilpauk(Kilpauk)"), List.of("Anniversary"));
        alerts.findViewById(R.id.btnCampDoctors).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertPopUp(alerts, "Campaign Doctors", List.of("Dr. Arun Prakash"), List.of("Anna Nagar"));

        alerts.findViewById(R.id.btnStockistDobDow).performClick();
        assertTrue(ShadowToast.showedToast("No Data Found"));
    }

    private static void assertPopUp(FragmentActivity screen, String tag, List<String> names, List<String> details) {
        Fragment popUp = screen.getSupportFragmentManager().findFragmentByTag(tag);
        if (popUp == null) throw new AssertionError("no pop-up " + tag);
        Bundle shown = popUp.getArguments();
        assertEquals(names, shown.getStringArrayList("list_item_name"));
        assertEquals(details, shown.getStringArrayList("list_item_code"));
    }
}
