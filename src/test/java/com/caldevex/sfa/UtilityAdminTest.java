package com.caldevex.sfa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/** S4: the admin panel opened from the login screen's admin button: pull DB + mail, push DB, reset. */
@RunWith(RobolectricTestRunner.class)
public class UtilityAdminTest {
    private GreenMail mail;
    private SFAActivity login;
    private Intent adminIntent;

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        mail = TestApp.mailServer("sfa.mailer@example.com", "mailpass");
    }

    /** The login screen's admin button starts Activity_Admin for result 100. */
    private Activity_Admin openAdmin() {
        login = TestSteps.loginScreen();
        login.findViewById(R.id.imvActAdmin).performClick();
        adminIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Activity_Admin.class.getName(), adminIntent.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_Admin.class, adminIntent).setup().get();
    }

    @Test
    public void pullDbMailsTheZippedDatabase() throws Exception {
        TestApp.signedIn("REP1", "rep123");
        Activity_Admin admin = openAdmin();
        admin.findViewById(R.id.btn_pull_db).performClick();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "E-LEARNING.db").exists());
        TestApp.await(() -> "Mail sent successfully".equals(ShadowToast.getTextOfLatestToast()), 30000);

        MimeMessage m = mail.getReceivedMessages()[0];
        assertEquals("sfa.admin@example.com", m.getAllRecipients()[0].toString());
        assertTrue(m.getSubject().contains("Company ID - DEMO"));
        BodyPart zip = ((MimeMultipart) m.getContent()).getBodyPart(1);
        assertEquals("E-LEARNING.zip", zip.getFileName());
        try (ZipInputStream z = new ZipInputStream(zip.getInputStream())) {
            assertEquals("E-LEARNING.db", z.getNextEntry().getName());
            assertEquals("SQLite format 3", new String(z.readNBytes(15), "US-ASCII"));
        }
        assertFalse(new File(Environment.getExternalStorageDirectory(), "E-LEARNING.zip").exists());
    }

    @Test
    public void mailFailureShowsTheCodesToast() throws Exception {
        TestApp.signedIn("REP1", "rep123");
        mail.stop();
        Activity_Admin admin = openAdmin();
        admin.findViewById(R.id.btn_pull_db).performClick();
        TestApp.await(() -> "Could not send email,Please try again".equals(ShadowToast.getTextOfLatestToast()), 30000);
    }

    @Test
    public void pullDbWithoutAUserAsksToLogin() {
        openAdmin().findViewById(R.id.btn_pull_db).performClick();
        assertEquals("Please Login", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushDbCopiesTheFileFromExternalStorage() throws Exception {
        TestApp.signedIn("REP1", "rep123");
        Activity_Admin admin = openAdmin();
        admin.findViewById(R.id.btn_push_db).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to Push DB."));

        File dbFile = admin.getDatabasePath("E-LEARNING");
        byte[] pushed = Files.readAllBytes(dbFile.toPath());
        Files.write(new File(admin.getExternalFilesDir(null), "E-LEARNING.db").toPath(), pushed);
        MyApplication.mDb.execSQL("DELETE FROM ELEARN_USERINFO");
        admin.findViewById(R.id.btn_push_db).performClick();
        assertEquals("DB copied to " + dbFile, ShadowToast.getTextOfLatestToast());
        assertArrayEquals(pushed, Files.readAllBytes(dbFile.toPath()));
        assertEquals(1, MyApplication.mDb.getData("SELECT * FROM ELEARN_USERINFO").size());
    }

    @Test
    public void resetClearsUserPrefsAndAlarms() throws Exception {
        TestApp.signedIn("REP1", "rep123");
        Context ctx = TestApp.context();
        new GeoLocationSendBackground().SetAlarmSend(ctx);
        new OfflineAutoSyncBackground().SetAlarmSend(ctx);
        new com.caldevex.services.LoginLogoutDataSending().SetAlarm(ctx);
        Activity_Admin admin = openAdmin();
        String devType = TestApp.pref().getString("devType", "");

        admin.findViewById(R.id.btn_reset_app).performClick();
        TestSteps.ok();
        TestApp.await(admin::isFinishing, 20000);

        assertEquals(101, shadowOf(admin).getResultCode());
        assertEquals(0, MyApplication.mDb.getData("SELECT * FROM ELEARN_USERINFO").size());
        assertEquals(1, TestApp.pref().getAll().size());
        assertEquals(devType, TestApp.pref().getString("devType", ""));
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());

        shadowOf(login).receiveResult(adminIntent, 101, null);
        assertEquals("", ((EditText) login.findViewById(R.id.EditText01)).getText().toString());
    }
}
