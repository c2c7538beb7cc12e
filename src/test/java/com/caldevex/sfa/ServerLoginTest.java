package com.caldevex.sfa;

import static com.caldevex.sfa.TestApp.column;
import static com.caldevex.sfa.TestSteps.alertText;
import static com.caldevex.sfa.TestSteps.loginScreen;
import static com.caldevex.sfa.TestSteps.next;
import static com.caldevex.sfa.TestSteps.ok;
import static com.caldevex.sfa.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** S3: later logins on the same phone — same user, another user, offline, remembered password, errors. */
@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    @Test
    public void sameUserAgainTakesOldUserPathWithRememberedPasswordAndLastLogin() throws Exception {
        SFAActivity first = loginScreen();
        ((CheckBox) first.findViewById(R.id.chk)).setChecked(true);
        next(signIn(first, "DEMO", "REP1", "rep123"));
        assertFalse(TestApp.pref().getBoolean("New User", true));

        // Next start: company, user and (remembered) password are filled in; the user only taps sign in.
        SFAActivity again = loginScreen();
        assertEquals("DEMO", text(again, R.id.editText1));
        assertEquals("REP1", text(again, R.id.EditText01));
        assertEquals("rep123", text(again, R.id.EditText02));
        Intent landing = next(signIn(again, null, null, null));
        assertEquals(HomePage_Common_Activity.class.getName(), landing.getComponent().getClassName());
        assertEquals("dcr", landing.getStringExtra("entryType"));
        assertTrue(ShadowToast.showedToast("Login Successfully"));
        assertEquals("old user", TestApp.pref().getString("newUserCheck", ""));
        assertEquals(List.of("1", "1"), column("select C_LOGIN_LOGOUT from Tbl_Login_Logout"));

        // The next login shows when the user last logged in, as the server recorded it (924).
        next(signIn(loginScreen(), null, null, null));
        String today = new SimpleDateFormat("dd:MMMM:yyyy", Locale.ENGLISH).format(new Date());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Last login :" + today + " "));
    }

    @Test
    public void anotherUserIsAskedToConfirmThenTheDataIsResetForHim() throws Exception {
        TestApp.loggedIn("REP1", "rep123");
        SFAActivity login = signIn("DEMO", "REP2", "rep234");
        assertTrue(alertText().startsWith("You are logged in as different user which will delete all previous record."));
        ok();

        Intent landing = next(login);
        assertEquals(HomePage_Common_Activity.class.getName(), landing.getComponent().getClassName());
        assertEquals(List.of("REP2"), column("select c_userid from Elearn_UserInfo"));
        assertEquals("FS102", TestApp.pref().getString("fscode", ""));
        assertEquals(List.of("Dr. Anitha Joseph", "Dr. Ganesh Iyer", "Dr. Senthil Kumar"),
                column("select c_name from Elearn_Doctor order by c_name"));
    }

    @Test
    public void serverDownLogsInAgainstTheStoredUser() throws Exception {
        TestApp.loggedIn("REP1", "rep123");
        try (ServerSocket closed = new ServerSocket(0)) {
            TestApp.pref().edit().putString("company", "127.0.0.1:" + closed.getLocalPort()).commit();
        }
        signIn("DEMO", "REP1", "rep999");
        assertEquals("Internet is not available. The details entered does not match with the existing user", alertText());

        Intent landing = next(signIn("DEMO", "REP1", "rep123"));
        assertTrue(ShadowToast.showedToast("Login Successfull: "));
        assertEquals(HomePage_Common_Activity.class.getName(), landing.getComponent().getClassName());
        // The login is kept on the phone (to be sent later); the server heard only the first one.
        assertEquals(List.of("1", "1"), column("select C_LOGIN_LOGOUT from Tbl_Login_Logout"));
        assertEquals(1, server.db.rows("select * from login_logout where userid = 'REP1'").size());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsTheScreensOwn() throws Exception {
        SFAActivity login = signIn("DEMO", "REP1", "wrong");
        assertEquals("Invalid User ID or Password", alertText());
        assertEquals("n.a", TestApp.pref().getString("fscode", "n.a"));

        signIn(login, "", "REP1", "rep123");
        assertEquals("Please Enter Company ID", error(login, R.id.editText1));
        signIn(login, "DEMO", "", "rep123");
        assertEquals("Please Enter User Name", error(login, R.id.EditText01));
        signIn(login, "DEMO", "REP1", "");
        assertEquals("Please Enter Password", error(login, R.id.EditText02));
    }

    @Test
    public void aLeaveTypeListTheServerFailsAtFirstLoginIsReportedAsNotDownloaded() throws Exception {
        server.db.update("drop view m_707");
        signIn("DEMO", "REP1", "rep123");
        TestSteps.awaitAlert("Connection lost while downloading data. Please download the remianing data manually after some time.");
    }

    private static String error(SFAActivity a, int id) {
        CharSequence e = ((EditText) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    private static String text(SFAActivity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }
}
