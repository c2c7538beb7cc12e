package com.caldevex.sfa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.wheel.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** What a user does on the app's screens, shared by the areas' tests: open, tap, pick, type, answer. */
public final class TestSteps {
    public static final long WAIT = 30_000;

    private TestSteps() {
    }

    // ---- screens ----

    /** Starts the activity an app screen asked for (its intent must name this class). */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent == null) throw new AssertionError("nothing started, expected " + type.getName());
        if (!type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the screen this one starts next and returns its intent. */
    public static Intent next(Activity from) {
        try {
            TestApp.await(() -> shadowOf(from).peekNextStartedActivity() != null, 90_000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /** The screen this one starts next, opened. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        return open(type, next(from));
    }

    /** Ticks the retailer in the day's retailer list and opens his order entry. */
    public static OrderEntry_Activity retailerOrder(Chemist_Activity retailers, String name) throws InterruptedException {
        ListView list = retailers.findViewById(R.id.lv_stockist);
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, WAIT);
        View row = row(list, R.id.tvChemistName, name);
        ((CheckBox) row.findViewById(R.id.chk_chem)).setChecked(true);
        row.findViewById(R.id.imbPobDet).performClick();
        return started(retailers, OrderEntry_Activity.class);
    }

    /** Forgets the screens started so far (the landing screen of the login …), so the next one is the test's. */
    public static void drain() {
        while (shadowOf((Application) TestApp.context()).getNextStartedActivity() != null) {
        }
    }

    /** Taps the drawer item with this label; the intent of the screen it started (null if none). */
    public static Intent drawer(NavigationAct screen, String label) {
        drain();
        ListView list = screen.findViewById(R.id.left_drawer);
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.tvNavigationText);
            if (text != null && label.equalsIgnoreCase(text.getText().toString().trim())) {
                list.performItemClick(row, i, i);
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError("no drawer item " + label);
    }

    /** Taps the drawer item with this label and opens the screen it starts. */
    public static <T extends Activity> T drawer(NavigationAct screen, String label, Class<T> type) {
        return open(type, drawer(screen, label));
    }

    /** The landing screen as the login's pageRedirect opens it for a menu without DCR/MCR. */
    static DashBoardSFA dashboard(String alertFlag) {
        return open(DashBoardSFA.class, new Intent(TestApp.context(), DashBoardSFA.class).putExtra("alertFlag", alertFlag));
    }

    /** The utility menu, the drawer item "UTILITY". */
    static MenuDialog utility(NavigationAct screen) {
        return drawer(screen, "UTILITY", MenuDialog.class);
    }

    /** The menu option the app's messages name: the drawer's UTILITY, "send pending data". */
    static void sendPending(NavigationAct screen) {
        utility(screen).findViewById(R.id.btn_update_pending).performClick();
    }

    /** Lays the screen out as a phone does, so that spinners report their selection and lists make their rows. */
    public static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    // ---- the login screen ----

    /** The launcher's login screen, shown (prefilled as the app prefills it for a stored user). */
    static SFAActivity loginScreen() {
        return Robolectric.buildActivity(SFAActivity.class).setup().get();
    }

    /** Types company, user and password (null leaves a field as the screen shows it) and taps sign in. */
    static SFAActivity signIn(SFAActivity login, String company, String user, String password) {
        if (company != null) ((EditText) login.findViewById(R.id.editText1)).setText(company);
        if (user != null) ((EditText) login.findViewById(R.id.EditText01)).setText(user);
        if (password != null) ((EditText) login.findViewById(R.id.EditText02)).setText(password);
        login.findViewById(R.id.button1).performClick();
        return login;
    }

    static SFAActivity signIn(String company, String user, String password) {
        return signIn(loginScreen(), company, user, password);
    }

    /** The login's worked-with dialog of a manager, once it shows. */
    static Dialog workedWithDialog() throws InterruptedException {
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lv_workwith) != null, 90_000);
        return ShadowDialog.getLatestDialog();
    }

    /** Ticks the field staff (rows starting with these names) in the worked-with dialog and confirms. */
    static void workedWith(String... names) throws InterruptedException {
        Dialog pick = workedWithDialog();
        ListView list = pick.findViewById(R.id.lv_workwith);
        for (String name : names) {
            boolean found = false;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                CheckBox box = list.getAdapter().getView(i, null, list).findViewById(R.id.chk_workwith);
                if (box.getText().toString().startsWith(name)) {
                    box.setChecked(true);
                    found = true;
                }
            }
            if (!found) throw new AssertionError("no field staff " + name);
        }
        pick.findViewById(R.id.btn_ok).performClick();
    }

    // ---- the DCR home ----

    /** Opens the day on the DCR/MCR home: work type, worked with (MCR), sub-area, as picked from their lists. */
    static void day(HomePage_Common_Activity home, String workType, String workedWith, String subarea) {
        pick(home, R.id.tvHomeWorkType, workType);
        if (workedWith != null) pick(home, R.id.tvHomeWorkWith, workedWith);
        pick(home, R.id.tvHomeSubarea, subarea);
    }

    /** Taps a button (a visit button of the DCR home …) and opens the screen it starts. */
    static <T extends Activity> T visit(Activity screen, int button, Class<T> type) {
        screen.findViewById(button).performClick();
        return started(screen, type);
    }

    // ---- lists and pickers ----

    /** The row of a list whose text (in the view with this id) contains the given text, in any case. */
    public static View row(ListView list, int textId, String text) {
        ListAdapter a = list.getAdapter();
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView t = row.findViewById(textId);
            if (t != null) seen.add(t.getText().toString());
            if (t != null && t.getText().toString().toUpperCase().contains(text.toUpperCase())) return row;
        }
        throw new AssertionError("no row " + text + " in " + seen);
    }

    /** The row a list's adapter makes at a position. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The rows of the list dialog (CustomListAlert) shown last. */
    static List<String> choices() {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.expList);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            out.add(((TextView) row(list, i).findViewById(R.id.txtRowData)).getText().toString());
        return out;
    }

    /** Taps the row with this text (any case) in the list dialog (CustomListAlert) shown last. */
    public static void choose(String text) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.expList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (((TextView) row.findViewById(R.id.txtRowData)).getText().toString().equalsIgnoreCase(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + choices());
    }

    /** Taps a field that opens a list dialog and taps the row with this text. */
    public static void pick(Activity screen, int field, String text) {
        screen.findViewById(field).performClick();
        choose(text);
    }

    /** Picks the spinner row (txtSpinnerData) showing this text, as a tap on the drop-down does. */
    static void select(Activity screen, int spinner, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.Spinner s = screen.findViewById(spinner);
        for (int i = 0; i < s.getAdapter().getCount(); i++) {
            if (text(s.getAdapter().getView(i, null, s), R.id.txtSpinnerData).equals(text)) {
                s.setSelection(i);
                layout(screen);
                return;
            }
        }
        throw new AssertionError("no " + text + " in the spinner");
    }

    /** Types a quantity on an item's order row (orderitem_lv rows) and leaves the field, which is when the screens take it. */
    static void quantity(Activity screen, int listId, String item, String qty) {
        EditText q = row(screen.findViewById(listId), R.id.tv_item_name, item).findViewById(R.id.txt_qty);
        q.setText(qty);
        if (q.getOnFocusChangeListener() != null) q.getOnFocusChangeListener().onFocusChange(q, false);
    }

    /** Taps a date field and takes the date its picker (CustomDatePicker) offers: today. */
    static void today(Activity screen, int field) {
        screen.findViewById(field).performClick();
        dialogWith(R.id.lytDtp).findViewById(R.id.btn_ok).performClick();
    }

    /** Turns the wheels of the open date picker (CustomDatePicker) to this date and taps OK. */
    static void pickDate(LocalDate date) {
        Dialog d = dialogWith(R.id.lytDtp);
        LinearLayout wheels = d.findViewById(R.id.lytDtp);
        WheelView day = (WheelView) wheels.getChildAt(0), month = (WheelView) wheels.getChildAt(1), year = (WheelView) wheels.getChildAt(2);
        year.setCurrentItem(date.getYear() - LocalDate.now().getYear() + 40);
        month.setCurrentItem(date.getMonthValue() - 1);
        day.setCurrentItem(date.getDayOfMonth() - 1);
        d.findViewById(R.id.btn_ok).performClick();
    }

    // ---- messages ----

    /** The newest showing dialog that holds this view, or null. */
    static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
        return null;
    }

    /** The newest showing message box: the app's CustomAlert, or an AlertDialog with a message. */
    private static Dialog messageBox() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (!d.isShowing()) continue;
            if (d instanceof AlertDialog && shadowOf((AlertDialog) d).getMessage() != null) return d;
            if (!(d instanceof AlertDialog) && d.findViewById(R.id.txt_alertmessage) != null) return d;
        }
        return null;
    }

    /** The text of the message box showing (CustomAlert, or an AlertDialog's message), or null. */
    public static String alert() {
        Dialog d = messageBox();
        if (d == null) return null;
        if (d instanceof AlertDialog) return shadowOf((AlertDialog) d).getMessage().toString();
        return ((TextView) d.findViewById(R.id.txt_alertmessage)).getText().toString();
    }

    /** Waits for the app's message box and returns its text. */
    static String alertText() throws InterruptedException {
        TestApp.await(() -> alert() != null, 60_000);
        return alert();
    }

    /** Waits until the message box shows this message. */
    static void awaitAlert(String message) throws InterruptedException {
        try {
            TestApp.await(() -> message.equals(alert()), WAIT);
        } catch (AssertionError e) {
            throw new AssertionError("no alert \"" + message + "\", shown: " + alert());
        }
    }

    /** Taps OK on the message box showing (a CustomAlert). */
    static void ok() {
        messageBox().findViewById(R.id.btn_ok).performClick();
    }

    /** Waits until the condition holds and no progress dialog (the screens' tasks) is showing. */
    static void awaitIdle(java.util.function.BooleanSupplier done) throws InterruptedException {
        TestApp.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return done.getAsBoolean() && (d == null || !d.isShowing() || d.findViewById(R.id.txt_alertmessage) != null);
        }, WAIT);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
