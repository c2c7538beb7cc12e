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

/** Steps a user takes to reach the visit screens of a day: login, the DCR home, a day opened, a visit button. */
final class VisitSteps {
    private VisitSteps() {
    }

    /** The landing screen (DCR/MCR home) of a user who just logged in for the first time. */
    static HomePage_Common_Activity home(String user, String password) throws Exception {
        TestApp.signedIn(user, password);
        SFAActivity login = TestApp.downloaded();
        Intent landing = shadowOf(login).getNextStartedActivity();
        return open(HomePage_Common_Activity.class, landing);
    }

    /**
     * The MCR home of a manager who just logged in for the first time and took the download of the
     * field staff he works with (the worked-with dialog of the login).
     */
    static HomePage_Common_Activity managerHome(String user, String password, String rep) throws Exception {
        TestApp.signedIn(user, password);
        SFAActivity login = TestApp.downloaded();
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_workwith) != null,
                60_000);
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView list = pick.findViewById(R.id.lv_workwith);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.widget.CheckBox box = list.getAdapter().getView(i, null, list).findViewById(R.id.chk_workwith);
            if (box.getText().toString().startsWith(rep)) box.setChecked(true);
        }
        pick.findViewById(R.id.btn_ok).performClick();
        TestApp.await(() -> shadowOf(login).peekNextStartedActivity() != null, 60_000);
        return open(HomePage_Common_Activity.class, shadowOf(login).getNextStartedActivity());
    }

    /** The menu option the app's messages name: the drawer's UTILITY, "send pending data". */
    static void sendPending(NavigationAct screen) {
        MenuDialog menu = open(MenuDialog.class, UtilitySteps.drawer(screen, "UTILITY"));
        menu.findViewById(R.id.btn_update_pending).performClick();
    }

    /** Opens the day on the home screen: work type, worked with (MCR), sub-area, as picked from their lists. */
    static void day(HomePage_Common_Activity home, String workType, String workedWith, String subarea) {
        pick(home, R.id.tvHomeWorkType, workType);
        if (workedWith != null) pick(home, R.id.tvHomeWorkWith, workedWith);
        pick(home, R.id.tvHomeSubarea, subarea);
    }

    /** Taps a field that opens a list dialog and taps the row with this text. */
    static void pick(Activity screen, int field, String text) {
        screen.findViewById(field).performClick();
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

    /** Taps a visit button of the home screen and opens the screen it starts. */
    static <T extends Activity> T visit(Activity home, int button, Class<T> screen) {
        home.findViewById(button).performClick();
        return open(screen, shadowOf(home).getNextStartedActivity());
    }

    static <T extends Activity> T started(Activity from, Class<T> screen) {
        return open(screen, shadowOf(from).getNextStartedActivity());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        if (intent == null) throw new AssertionError("nothing started");
        if (!screen.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The row view of a list whose text (in the view with this id) contains the given text. */
    static View row(ListView list, int textId, String text) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView t = row.findViewById(textId);
            if (t != null && t.getText().toString().contains(text)) return row;
        }
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            TextView t = a.getView(i, null, list).findViewById(textId);
            seen.add(t == null ? null : t.getText().toString());
        }
        throw new AssertionError("no row " + text + " in " + seen);
    }

    /**
     * Types a quantity on the order row of an item (order screens: orderitem_lv rows) and leaves
     * the field, which is when the screens take the value.
     */
    static void quantity(Activity screen, int listId, String item, String qty) {
        ListView list = screen.findViewById(listId);
        View row = row(list, R.id.tv_item_name, item);
        android.widget.EditText q = row.findViewById(R.id.txt_qty);
        q.setText(qty);
        if (q.getOnFocusChangeListener() != null) q.getOnFocusChangeListener().onFocusChange(q, false);
    }

    /** The message of the app's one-button alert (CustomAlert) shown last. */
    static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.txt_alertmessage);
        return t == null ? null : t.getText().toString();
    }

    static String one(String sql, Object... args) {
        try {
            return TestApp.server().db.one(sql, args);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }
}
