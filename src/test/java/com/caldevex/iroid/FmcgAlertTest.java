package com.caldevex.iroid;

import static com.caldevex.iroid.FmcgSteps.*;
import static com.caldevex.sfa.TestSteps.drawer;
import static com.caldevex.sfa.TestSteps.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.caldevex.sfa.Alert;
import com.caldevex.sfa.Alertpopups;
import com.caldevex.sfa.R;
import com.caldevex.sfa.TestApp;
import com.caldevex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** F1: the login pop-ups of an FMCG user (sfa/Alert from the drawer's "Alert"). */
@RunWith(RobolectricTestRunner.class)
public class FmcgAlertTest {

    private static Intent alertFromDrawer(String user, String password) throws Exception {
        return drawer(TestApp.landing(user, password), "Alert");
    }

    /** An FMCG area manager: the team's late logins, the retailers' birthdays, the team's sales against target. */
    @Test
    public void managerSeesTeamAlerts() throws Exception {
        TestApp.start();
        Alert a = open(Alert.class, alertFromDrawer("ASM1", "asm123"));

        click(a, R.id.btn_latelogin);
        List<String> late = popUp(a, "late_login");
        String yesterday = java.time.LocalDate.now().minusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertTrue(late.toString(), late.contains("Kiran Dev | " + yesterday + " 11:02"));
        assertTrue(late.toString(), late.contains("Suresh Rao | " + yesterday + " 10:20"));

        click(a, R.id.btn_birthdy);
        ListView birthdays = dialog(a, "birthday").getView().findViewById(R.id.lvDialogItems);
        assertEquals(3, birthdays.getAdapter().getCount());
        assertEquals("Annapoorna Stores (Birthday)", birthdays.getAdapter().getItem(0));
        assertEquals("Lakshmi Supermarket (Anniversary)", birthdays.getAdapter().getItem(2));

        click(a, R.id.btn_sales);
        List<String> sales = popUp(a, "sales_achievement");
        assertEquals(2, sales.size());
        assertTrue(sales.get(0), sales.get(0).startsWith("Achieved Rs 0.00 of Rs 40000 (0%) | Kiran Dev"));
    }

    /** With the server out of reach, the birthday button's spinner goes away again. */
    @Test
    public void birthdaysWithServerDown() throws Exception {
        StubServer server = TestApp.start();
        Alert a = open(Alert.class, alertFromDrawer("ASM1", "asm123"));
        server.stop();
        click(a, R.id.btn_birthdy);
        TestApp.await(() -> !ShadowDialog.getLatestDialog().isShowing(), WAIT);
    }

    /** A rep sees no late logins; a pharma user's "Alert" still opens the local pop-ups. */
    @Test
    public void repAndPharmaUser() throws Exception {
        TestApp.start();
        Alert a = open(Alert.class, alertFromDrawer("SR1", "sr123"));
        assertEquals(View.GONE, a.findViewById(R.id.btn_latelogin).getVisibility());
        assertEquals(Alertpopups.class.getName(), alertFromDrawer("REP1", "rep123").getComponent().getClassName());
    }
}
