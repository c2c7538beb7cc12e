package com.caldevex.sfa;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import com.caldevex.application.AppFunction;
import com.caldevex.database.WebServiceConnectingLogin;
import com.caldevex.database.WebServiceGetURL;
import com.caldevex.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support: the stub server, the device, and a signed-in user made by the app's own login code. */
public final class TestApp {
    public static final String COMPANY = "DEMO";
    private static StubServer server;

    private TestApp() {
    }

    /** A fresh stub server (fresh store) for this test; the app is pointed at it. */
    public static StubServer start() throws Exception {
        if (server != null) server.stop();
        server = StubServer.start(0);
        System.setProperty("sfa.server", server.host());
        Device.setUp();
        return server;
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
}
