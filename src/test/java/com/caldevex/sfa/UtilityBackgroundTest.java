package com.caldevex.sfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.caldevex.helper.CommonVariable;
import com.caldevex.services.LoginLogoutDataSending;
import com.caldevex.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** S10: background work as the phone and the server drive it: time change, GPS off, login elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class UtilityBackgroundTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.start();
    }

    /** The alarm the app set for this receiver. */
    private static ShadowAlarmManager.ScheduledAlarm alarm(AlarmManager am, Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
            if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) return a;
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    @Test
    public void loginStartsTheTrackersAndTheirAlarmsUpload() throws Exception {
        server.db.update("update m_199 set N_Auto_Sync = '1' where userid = 'REP1'");
        TestApp.loggedIn("REP1", "rep123");
        AlarmManager am = (AlarmManager) TestApp.context().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm logger = alarm(am, AlarmManagerBroadcastReceiver.class);
        assertEquals(15 * 60 * 1000, logger.interval);
        assertEquals(60 * 1000, alarm(am, GeoLocationSendBackground.class).interval);
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm(am, OfflineAutoSyncBackground.class).interval);
        assertEquals(10 * 1000, alarm(am, LoginLogoutDataSending.class).interval);

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.0878);
        here.setLongitude(80.2785);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) TestApp.context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(am).fireAlarm(logger);
        TestApp.settle(0);
        assertEquals("13.0878", MyApplication.mDb.getData("SELECT n_latitude FROM Tbl_GetLocation WHERE c_locStatus = '0'").get(0)[0]);

        shadowOf(am).fireAlarm(alarm(am, GeoLocationSendBackground.class));
        TestApp.await(() -> MyApplication.mDb.getData("SELECT * FROM Tbl_GetLocation WHERE c_locStatus = '0'").isEmpty(), 10000);
        List<Map<String, String>> sent = server.db.rows("select * from travel_loc");
        assertEquals(1, sent.size());
        assertEquals("FS101", sent.get(0).get("fscode"));
        assertEquals("80.2785", sent.get(0).get("lng"));
        assertTrue(sent.get(0).get("device_id").endsWith("(" + Device.ID + ")"));

        String loginTime = MyApplication.mDb.getData("SELECT n_currentTime FROM Tbl_Login_Logout WHERE C_LOGIN_LOGOUT = '1'").get(0)[0];
        shadowOf(am).fireAlarm(alarm(am, LoginLogoutDataSending.class));
        TestApp.await(() -> TestApp.rows("select * from login_logout where userid = 'REP1' and login_logout = '1' and log_time = ?", loginTime).size() == 1, 10000);
    }

    @Test
    public void autoSyncAlarmSendsTheSessionAGpsLogoutClosed() throws Exception {
        server.db.update("update m_199 set N_Auto_Sync = '1', n_gps_mand_logout = '1' where userid = 'REP1'");
        TestApp.loggedIn("REP1", "rep123");
        AlarmManager am = (AlarmManager) TestApp.context().getSystemService(Context.ALARM_SERVICE);
        shadowOf(am).fireAlarm(alarm(am, AlarmManagerBroadcastReceiver.class));
        TestSteps.dashboard("0");
        shadowOf((LocationManager) TestApp.context().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TestApp.settle(0);
        assertEquals("0", MyApplication.mDb.getData("SELECT N_SENT FROM elear_session_time WHERE D_LOGOUT_DATE IS NOT NULL").get(0)[0]);

        shadowOf(am).fireAlarm(alarm(am, OfflineAutoSyncBackground.class));
        TestApp.await(() -> TestApp.rows("select * from session_time where fscode = 'FS101' and logout_time is not null").size() == 1, 20000);
        TestApp.await(() -> "1".equals(MyApplication.mDb.getData("SELECT N_SENT FROM elear_session_time WHERE D_LOGOUT_DATE IS NOT NULL").get(0)[0]), 10000);
    }

    @Test
    public void switchingOffAutomaticTimeSetsTheAlertMessage() throws Exception {
        CommonVariable.alertMessage = "";
        Context ctx = TestApp.context();
        ctx.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        TestApp.settle(0);
        assertEquals("", CommonVariable.alertMessage);

        Settings.Global.putInt(ctx.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        Settings.System.putInt(ctx.getContentResolver(), Settings.System.AUTO_TIME, 0);
        ctx.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        TestApp.settle(0);
        assertEquals("Time setting changed. Please enable the below settings.\n1.Automatic date & time.", CommonVariable.alertMessage);
    }

    @Test
    public void gpsSwitchedOffLogsTheUserOut() throws Exception {
        server.db.update("update m_199 set n_gps_mand_logout = '1' where userid = 'REP1'");
        TestApp.signedIn("REP1", "rep123");
        MenuDialog menu = TestSteps.utility(TestSteps.dashboard("0"));

        LocationManager lm = (LocationManager) menu.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TestApp.settle(0);

        Intent next = shadowOf((android.app.Application) TestApp.context()).getNextStartedActivity();
        assertEquals(SFAActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("GPS has been switched off.Please relogin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gpsSwitchedOffWithoutTheFlagKeepsTheUser() throws Exception {
        TestApp.signedIn("REP1", "rep123");
        MenuDialog menu = TestSteps.utility(TestSteps.dashboard("0"));
        LocationManager lm = (LocationManager) menu.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        TestApp.settle(0);
        assertNull(shadowOf((android.app.Application) TestApp.context()).getNextStartedActivity());
    }

    @Test
    public void loginOnAnotherDeviceLogsThisOneOut() throws Exception {
        server.db.update("update m_199 set N_Multilogin_Android = '1' where userid = 'REP1'");
        TestApp.loggedIn("REP1", "rep123");
        assertEquals(Device.ID, server.db.one("select device_id from user_device where userid = 'REP1'"));
        MenuDialog menu = TestSteps.utility(TestSteps.dashboard("0"));
        TestApp.settle(1000);
        assertNull(shadowOf(menu).getNextStartedActivity());

        // the user logs in on another phone: its login records that phone's id (INSERT_LOGIN)
        server.db.update("update user_device set device_id = 'ffff000011112222' where userid = 'REP1'");
        menu.findViewById(R.id.btn_aboutus).performClick();
        AboutUs about = TestSteps.started(menu, AboutUs.class);
        TestApp.await(() -> "You are Logged in another device".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(SFAActivity.class.getName(), next.getComponent().getClassName());
    }
}
