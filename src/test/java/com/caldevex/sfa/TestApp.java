package com.caldevex.sfa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import com.caldevex.application.AppFunction;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.database.WebServiceGetURL;
import com.caldevex.iroid_utils.AppPreference;
import com.caldevex.stub.StubServer;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowApplication;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

/** Test support: the stub server, the device, and a signed-in user made by the app's own login code. */
public final class TestApp {
    public static final String COMPANY = "DEMO";
    /** A tablet's WebView user agent: SFAActivity sets devType "tab" from it (Robolectric's own says "Mobile"). */
    static final String TABLET_UA = "Mozilla/5.0 (Linux; Android 15; SM-X710) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36";
    private static StubServer server;
    private static GreenMail mail;

    private TestApp() {
    }

    /**
     * A fresh app as after a fresh start, for this test: a fresh stub server (fresh store) the app is
     * pointed at (also as the map geocoder), the device set up, the app's manifest receivers and
     * AppPreference made anew, what an earlier test switched on (tablet, mail server) switched off.
     */
    public static StubServer start() throws Exception {
        return start(0);
    }

    /** start() with the stub server on this port (0: any free one). */
    static StubServer start(int port) throws Exception {
        if (server != null) server.stop();
        if (mail != null) mail.stop();
        mail = null;
        System.clearProperty("sfa.smtp.host");
        System.clearProperty("sfa.smtp.port");
        RoboWebSettings.setDefaultUserAgentOverride(null);
        server = StubServer.start(port);
        System.setProperty("sfa.server", server.host());
        System.setProperty("sfa.geocode", "http://" + server.host());
        Device.setUp();
        freshReceivers();
        // AppPreference keeps the preferences of the app it first saw: it is let go with the previous test's app.
        java.lang.reflect.Field single = AppPreference.class.getDeclaredField("appPreference");
        single.setAccessible(true);
        single.set(null, null);
        return server;
    }

    /**
     * The app's manifest receivers as the phone makes them, one new instance after the Application has
     * started: Robolectric builds them before MyApplication.onCreate, so their mDb field would be stale.
     */
    private static void freshReceivers() throws Exception {
        for (ShadowApplication.Wrapper w : shadowOf((Application) context()).getRegisteredReceivers()) {
            Class<?> type = w.broadcastReceiver.getClass();
            if (type.getName().startsWith("com.caldevex.") && type.getEnclosingClass() == null)
                w.broadcastReceiver = (BroadcastReceiver) type.getDeclaredConstructor().newInstance();
        }
    }

    /** The phone is a tablet (its WebView's user agent), for the login screens made after this. */
    static void tablet() {
        RoboWebSettings.setDefaultUserAgentOverride(TABLET_UA);
    }

    /**
     * A local SMTP server the app's mail settings (sfa.smtp.host/port) point at; with a user, only
     * that account may send, without one any may (the company mails without a password).
     */
    static GreenMail mailServer(String user, String password) throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        if (user == null) mail.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        else mail.setUser(user, user, password);
        mail.start();
        System.setProperty("sfa.smtp.host", "127.0.0.1");
        System.setProperty("sfa.smtp.port", String.valueOf(port));
        return mail;
    }

    public static StubServer server() {
        return server;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences pref() {
        return context().getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
    }

    /** What the login does for a first-time user, without its screen: Get_Url, 199, the user stored. */
    public static void signedIn(String user, String password) {
        String host = new WebServiceGetURL().SoapAction(new String[] {"companyID"}, new String[] {COMPANY},
                "http://" + server.host() + "/SfaDeviceService.asmx");
        pref().edit().putString("company", host).commit();
        String reply = new WebServiceConnectingLogin().SoapAction(new String[] {"companyID", "fscode", "indexno", "data"},
                new String[] {COMPANY, "fscode", "199", user + "~" + password + "|783"}, host);
        if (!AppFunction.insertUser(MyApplication.mDb, reply, user, password, COMPANY, pref()))
            throw new IllegalStateException("user not stored: " + reply);
    }

    /**
     * After signedIn: the master download the first login runs (SFAActivity's TaskDownload "new
     * user": the login records, every DownloadData master, the circulars, then the menu and the
     * drawer's preferences), run by the app's own task on a login screen that is not shown. The
     * local database then holds the user's masters. Returns that login screen: its next started
     * activity is the landing screen (for a manager who downloads worked-with data, the worked-with
     * dialog is open instead).
     */
    public static SFAActivity downloaded() throws InterruptedException {
        SFAActivity login = Robolectric.buildActivity(SFAActivity.class).create().get();
        SFAActivity.TaskDownload task = login.new TaskDownload();
        task.execute("new user");
        await(() -> task.getStatus() == AsyncTask.Status.FINISHED, 60_000);
        return login;
    }

    /**
     * signedIn and downloaded: the intent of the landing screen the login starts, taken off the
     * started screens (a manager who names the field staff he works with picks them in the
     * worked-with dialog first; without them the dialog stays open and there is none). Another user
     * signed in before is replaced as the login's reset does it (ResetUser: every local table
     * emptied before the new user is stored).
     */
    static Intent loggedIn(String user, String password, String... workedWith) throws InterruptedException {
        if (!MyApplication.mDb.getData("select c_userid from Elearn_UserInfo where c_userid <> '" + user + "'").isEmpty()) {
            MyApplication.mDb.deleteAll();
            pref().edit().putString("LastLogin", "NewUser").commit();
        }
        TestSteps.drain();
        signedIn(user, password);
        SFAActivity login = downloaded();
        if (workedWith.length == 0) return shadowOf(login).getNextStartedActivity();
        TestSteps.workedWith(workedWith);
        return TestSteps.next(login);
    }

    /**
     * The user's phone after his login and master download, on the landing screen the login opened
     * (a manager who leaves the worked-with dialog: the landing screen of a menu without DCR/MCR).
     */
    public static NavigationAct landing(String user, String password) throws Exception {
        Intent landing = loggedIn(user, password);
        if (landing == null) landing = new Intent(context(), DashBoardSFA.class).putExtra("alertFlag", "0");
        return (NavigationAct) TestSteps.open(Class.forName(landing.getComponent().getClassName()).asSubclass(NavigationAct.class), landing);
    }

    /** The DCR/MCR home the login opens (for a manager, after he picked the field staff he works with). */
    static HomePage_Common_Activity home(String user, String password, String... workedWith) throws InterruptedException {
        return TestSteps.open(HomePage_Common_Activity.class, loggedIn(user, password, workedWith));
    }

    /** Runs the main looper until the condition holds; fails after the time is up. */
    public static void await(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until background work (AsyncTasks, threads) is done or the time is up. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first value a query on the stub server's store gives (usable in a condition). */
    public static String one(String sql, Object... args) {
        try {
            return server.db.one(sql, args);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    /** The rows a query on the stub server's store gives. */
    public static List<Map<String, String>> rows(String sql, Object... args) {
        try {
            return server.db.rows(sql, args);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    /** The first column of a query on the app's local database. */
    static List<String> column(String sql) {
        return MyApplication.mDb.getData(sql).stream().map(r -> r[0]).toList();
    }

    /** The first value of a query on the app's local database, or null. */
    static String local(String sql) {
        List<String[]> r = MyApplication.mDb.getData(sql);
        return r.isEmpty() ? null : r.get(0)[0];
    }
}
