package com.caldevex.sfa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Steps a user takes on the masters, order and outlet screens: the drawer label, a pick, an alert. */
final class MastersSteps {
    static final long WAIT = 30_000;

    private MastersSteps() {
    }

    /** A user who logged in for the first time and whose masters are downloaded. */
    static void signedIn(String user, String password) throws Exception {
        TestApp.start();
        TestApp.signedIn(user, password);
        TestApp.downloaded();
    }

    /** The screen a drawer label opens, through NavigationAct's label router. */
    static <T extends Activity> T fromDrawer(String label, Class<T> screen) {
        NavigationAct nav = Robolectric.buildActivity(NavigationAct.class).setup().get();
        drain();
        nav.navigationDirectionData(label);
        return open(screen, shadowOf(nav).getNextStartedActivity());
    }

    /** A list of the drawer's "List" picker (Doctor, Chemist, Stockist List). */
    static <T extends Activity> T list(String which, Class<T> screen) {
        NavigationAct nav = Robolectric.buildActivity(NavigationAct.class).setup().get();
        nav.navigationDirectionData("List");
        pickRow(which);
        return open(screen, shadowOf(nav).getNextStartedActivity());
    }

    /** Forgets the screens started so far (the landing screen of the login …), so the next one is ours. */
    static void drain() {
        org.robolectric.shadows.ShadowApplication app = shadowOf((android.app.Application) TestApp.context());
        while (app.getNextStartedActivity() != null) {
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        if (intent == null) throw new AssertionError("nothing started");
        if (!screen.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T started(Activity from, Class<T> screen) {
        return open(screen, shadowOf(from).getNextStartedActivity());
    }

    /** Lays the screen out as a phone does, so that spinners report their selection. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps a field that opens a list dialog (CustomListAlert) and taps the row with this text. */
    static void pick(Activity screen, int field, String text) {
        screen.findViewById(field).performClick();
        pickRow(text);
    }

    /** Taps the row with this text in the list dialog shown last. */
    static void pickRow(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.expList);
        ListAdapter a = list.getAdapter();
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            String t = ((TextView) row.findViewById(R.id.txtRowData)).getText().toString();
            seen.add(t);
            if (t.equalsIgnoreCase(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + seen);
    }

    /** The message of the app's one-button alert (CustomAlert) shown last, or null. */
    static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(R.id.txt_alertmessage);
        return t == null ? null : t.getText().toString();
    }

    /** Waits until the alert with this message shows. */
    static void awaitAlert(String message) throws InterruptedException {
        try {
            TestApp.await(() -> message.equals(alert()), WAIT);
        } catch (AssertionError e) {
            throw new AssertionError("no alert \"" + message + "\", shown: " + alert());
        }
    }

    /** Waits until the condition holds and no progress dialog (the screens' tasks) is showing. */
    static void awaitIdle(java.util.function.BooleanSupplier done) throws InterruptedException {
        TestApp.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return done.getAsBoolean() && (d == null || !d.isShowing() || d.findViewById(R.id.txt_alertmessage) != null);
        }, WAIT);
    }

    /** Taps OK on the alert shown last. */
    static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    /** The row view of a list whose text (in the view with this id) contains the given text. */
    static View row(ListView list, int textId, String text) {
        ListAdapter a = list.getAdapter();
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView t = row.findViewById(textId);
            if (t != null) seen.add(t.getText().toString());
            if (t != null && t.getText().toString().contains(text)) return row;
        }
        throw new AssertionError("no row " + text + " in " + seen);
    }

    static List<Map<String, String>> rows(String sql, Object... args) {
        try {
            return TestApp.server().db.rows(sql, args);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    static String one(String sql, Object... args) {
        try {
            return TestApp.server().db.one(sql, args);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }

    /** The first value of a query on the app's local database, or null. */
    static String local(String sql) {
        List<String[]> r = MyApplication.mDb.getData(sql);
        return r.isEmpty() ? null : r.get(0)[0];
    }
}
