package com.caldevex.sfa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.wheel.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** Steps of the leave, tour plan and survey jobs: signing in, the drawer, the app's dialogs. */
final class LeaveMtpSteps {
    private LeaveMtpSteps() {
    }

    /**
     * The user's phone after his login and master download, on the landing screen the login opened.
     * Another user signed in before is replaced as the login's reset does it (ResetUser: every
     * local table emptied before the new user is stored).
     */
    static NavigationAct signIn(String user, String password) throws InterruptedException {
        if (!MyApplication.mDb.getData("select c_userid from Elearn_UserInfo where c_userid <> '" + user + "'").isEmpty()) {
            MyApplication.mDb.deleteAll();
            TestApp.pref().edit().putString("LastLogin", "NewUser").commit();
        }
        while (shadowOf((android.app.Application) TestApp.context()).getNextStartedActivity() != null) {
            // screens the earlier user opened are behind
        }
        TestApp.signedIn(user, password);
        Intent landing = shadowOf(TestApp.downloaded()).getNextStartedActivity();
        if (landing == null) landing = new Intent(TestApp.context(), DashBoardSFA.class).putExtra("alertFlag", "0");
        Class<? extends NavigationAct> type = landing.getComponent().getClassName().equals(HomePage_Common_Activity.class.getName())
                ? HomePage_Common_Activity.class : DashBoardSFA.class;
        return Robolectric.buildActivity(type, landing).setup().get();
    }

    /** Taps the drawer item with this label and opens the screen it starts. */
    static <T extends Activity> T drawer(NavigationAct screen, String label, Class<T> type) {
        return open(type, drawerIntent(screen, label));
    }

    /** Taps the drawer item with this label; the intent of the screen it starts. */
    static Intent drawerIntent(NavigationAct screen, String label) {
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

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + (intent == null ? "nothing" : intent.getComponent().getClassName()) + ", not " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The newest showing dialog that holds this view. */
    static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
        return null;
    }

    /** Waits for the app's message box (CustomAlert) and returns its text. */
    static String alertText() throws InterruptedException {
        TestApp.await(() -> dialogWith(R.id.txt_alertmessage) != null, 60_000);
        return ((TextView) dialogWith(R.id.txt_alertmessage).findViewById(R.id.txt_alertmessage)).getText().toString();
    }

    /** Taps OK on the open message box. */
    static void ok() {
        dialogWith(R.id.txt_alertmessage).findViewById(R.id.btn_ok).performClick();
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

    /** Taps the row with this text in the open list picker (CustomListAlert). */
    static void pick(String text) {
        ListView list = dialogWith(R.id.expList).findViewById(R.id.expList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.txtRowData)).getText().toString().equalsIgnoreCase(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no list item " + text);
    }

    /** The visible row views of a list, each made by its adapter. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static List<String> column(String sql) {
        return MyApplication.mDb.getData(sql).stream().map(r -> r[0]).toList();
    }
}
