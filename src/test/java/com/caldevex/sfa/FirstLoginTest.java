package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.column;
import static com.caldevex.sfa.TestSteps.next;
import static com.caldevex.sfa.TestSteps.signIn;
import static com.caldevex.sfa.TestSteps.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import com.caldevex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** S2: the rep's first login, as a user does it, through the master download to the landing screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginTest {

    @Test
    public void repFirstLoginDownloadsMastersAndLandsOnDcrHome() throws Exception {
        StubServer server = TestApp.start();
        Intent landing = next(signIn("demo", "rep1", "rep123"));
        assertEquals(HomePage_Common_Activity.class.getName(), landing.getComponent().getClassName());
        assertEquals("dcr", landing.getStringExtra("entryType"));
        assertEquals("1", landing.getStringExtra("popupFlag"));

        // The rep's masters are in the local database, the menu starts with DCR.
        assertEquals(List.of("Dr. Arun Prakash", "Dr. Kavitha Raman", "Dr. Lakshmi Narayanan", "Dr. Mohammed Irfan",
                "Dr. Priya Venkatesh", "Dr. Suresh Babu"), column("select c_name from Elearn_Doctor order by c_name"));
        assertEquals(List.of("1", "3", "4", "5", "7", "8", "9", "10", "34", "35", "36", "38", "39", "40", "41", "42", "43"),
                column("select menu_id from elearn_menu order by menu_id"));
        assertEquals(List.of("FS201", "FS901"), column("select c_code from Elearn_WorkWith order by c_code"));
        assertEquals("4", column("select count(*) from Elearn_Chemist").get(0));
        assertEquals("6", column("select count(*) from DATABASE_DOCTOR_LIST").get(0));
        assertEquals("1", column("select count(*) from Tbl_Admin_Message where sType = '2' and msgStatus = '1'").get(0)); // its file fetched

        // The server recorded the login: the device (INSERT_LOGIN) and a login record (928).
        assertEquals(1, server.db.rows("select * from user_device where userid = 'REP1'").size());
        assertEquals("1", server.db.one("select login_logout from login_logout where userid = 'REP1'"));

        // The landing screen shows the day's DCR entry with the company's names for the call types.
        HomePage_Common_Activity home = TestSteps.open(HomePage_Common_Activity.class, landing);
        assertEquals("DCR ENTRY", text(home, R.id.tvGogreenHeadDash));
        assertEquals("HOSPITAL", text(home, R.id.btnHomeOthers));
    }

    /** The FMCG officer's first login, on a fresh store and phone twice over, ends with the download's success message. */
    @Test
    public void fmcgOfficerFirstLoginDownloadsEveryMaster() throws Exception {
        for (int i = 0; i < 2; i++) {
            TestApp.start();
            MyApplication.mDb.deleteAll();
            TestApp.pref().edit().clear().commit();
            ShadowToast.reset();
            assertEquals(HomePage_Common_Activity.class.getName(), next(signIn("DEMO", "SR1", "sr123")).getComponent().getClassName());
            assertEquals(null, TestSteps.alert());
            assertEquals("Data downloaded successfully.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void failedLoginCallShowsConnectionErrorInsteadOfCrashing() throws Exception {
        StubServer server = TestApp.start();
        server.on("Get_Masters_New/199", r -> {
            throw new IllegalStateException("user database offline");
        });
        Button signIn = signIn("DEMO", "REP1", "rep123").findViewById(R.id.button1);

        TestApp.await(signIn::isEnabled, 30_000);
        assertEquals("Please check your network connection and try again", ShadowToast.getTextOfLatestToast());
        assertEquals("n.a", TestApp.pref().getString("fscode", "n.a"));
    }
}
