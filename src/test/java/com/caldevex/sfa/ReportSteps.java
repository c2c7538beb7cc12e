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

/** Steps to the report and content screens: the landing screen after a first login, its drawer, the pickers. */
final class ReportSteps {
    static final long WAIT = 30_000;

    private ReportSteps() {
    }

    /** The landing screen (NavigationAct) a user reaches after his first login and master download. */
    static NavigationAct landing(String user, String password) throws Exception {
        TestApp.signedIn(user, password);
        SFAActivity login = TestApp.downloaded();
        Intent next = shadowOf(login).getNextStartedActivity();
        return (NavigationAct) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    /** Taps the drawer item with this label; the screen intent it started. */
    static Intent drawer(NavigationAct screen, String label) {
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // screens started before this tap
        }
        ListView list = screen.findViewById(R.id.left_drawer);
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (label.equalsIgnoreCase(((TextView) row.findViewById(R.id.tvNavigationText)).getText().toString().trim())) {
                list.performItemClick(row, i, i);
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError("no drawer item " + label);
    }

    /** The drawer's REPORTS picker, the report chosen: the screen opened. */
    static <T extends Activity> T report(NavigationAct screen, String report, Class<T> type) {
        drawer(screen, "REPORTS");
        choose(report);
        return open(type, shadowOf(screen).getNextStartedActivity());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent == null) throw new AssertionError("nothing started");
        if (!type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen this one started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(type, shadowOf(from).getNextStartedActivity());
    }

    /** The rows of the list dialog (CustomListAlert) shown last. */
    static List<String> choices() {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.expList);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtRowData)).getText().toString());
        return out;
    }

    /** Taps the row with this text in the list dialog shown last. */
    static void choose(String text) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.expList);
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txtRowData)).getText().toString().equalsIgnoreCase(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + choices());
    }

    /** Taps a picker field and the row with this text. */
    static void pick(Activity screen, int field, String text) {
        screen.findViewById(field).performClick();
        choose(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The texts of one view id in every row of an adapter view. */
    static List<String> column(android.widget.AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(text(list.getAdapter().getView(i, null, list), id));
        return out;
    }

    /** The message of the app's alert (CustomAlert) shown last. */
    static String alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : d.findViewById(R.id.txt_alertmessage);
        return t == null ? null : t.getText().toString();
    }

    /**
     * A doctor call of the day opened on the DCR/MCR home: the doctor added from the sub-area's list,
     * one product detailed, the note written, saved; the list's Save sends the day.
     */
    static NewDcrDocSel doctorCall(HomePage_Common_Activity home, String doctor, String product, String note) throws Exception {
        NewDcrDocSel list = DcrSteps.visit(home, R.id.btnHomeDoctor, NewDcrDocSel.class);
        ListView doctors = list.findViewById(R.id.lv_doctors);
        TestApp.await(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() > 0, WAIT);
        DcrSteps.row(doctors, R.id.tv_doc_name, doctor).findViewById(R.id.btnAddSubmit).performClick();
        ProductSelectionChik call = next(list, ProductSelectionChik.class);
        DcrSteps.row(call.findViewById(R.id.lv_product), R.id.tvChecked, product).findViewById(R.id.etdetail).performClick();
        ((android.widget.EditText) call.findViewById(R.id.et_note)).setText(note);
        call.findViewById(R.id.btn_save).performClick();
        list.findViewById(R.id.btn_save).performClick();
        TestApp.await(() -> "Data Processed Successfully".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 60_000);
        return list;
    }

    /**
     * Another user signs in on the same phone after the rep (the login screen asks to reset the
     * phone's data, then the manager picks the rep he works with): his landing screen, the MCR home.
     */
    static HomePage_Common_Activity managerAfterRep(String user, String password, String rep) throws Exception {
        SFAActivity login = ServerSteps.signIn("DEMO", user, password);
        ServerSteps.alertText();
        ServerSteps.answerAlert(true);
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_workwith) != null,
                90_000);
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView list = pick.findViewById(R.id.lv_workwith);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.widget.CheckBox box = list.getAdapter().getView(i, null, list).findViewById(R.id.chk_workwith);
            if (box.getText().toString().startsWith(rep)) box.setChecked(true);
        }
        pick.findViewById(R.id.btn_ok).performClick();
        return open(HomePage_Common_Activity.class, ServerSteps.next(login));
    }

    static String one(String sql, Object... args) {
        try {
            return TestApp.server().db.one(sql, args);
        } catch (java.sql.SQLException e) {
            throw new AssertionError(e);
        }
    }
}
