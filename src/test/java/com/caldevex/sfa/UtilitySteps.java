package com.caldevex.sfa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

/** Steps a user takes to reach the utility screens: the landing screen, its drawer, a started screen. */
final class UtilitySteps {
    private UtilitySteps() {
    }

    /** The landing screen as the login's pageRedirect opens it for a menu without DCR/MCR. */
    static DashBoardSFA home() {
        return open(DashBoardSFA.class, new Intent(TestApp.context(), DashBoardSFA.class).putExtra("alertFlag", "0"));
    }

    /** Taps the drawer item with this label and returns the screen intent it started. */
    static Intent drawer(NavigationAct screen, String label) {
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // screens started earlier (e.g. the login's landing screen) are not this tap's
        }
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

    /** The utility menu, reached from the landing screen's drawer item "UTILITY". */
    static MenuDialog utility() {
        return open(MenuDialog.class, drawer(home(), "UTILITY"));
    }

    /**
     * The app's manifest receivers as the phone makes them, one new instance after the Application has
     * started: Robolectric builds them before MyApplication.onCreate, so their mDb field would be empty.
     */
    static void freshReceivers() throws Exception {
        for (ShadowApplication.Wrapper w : shadowOf((Application) TestApp.context()).getRegisteredReceivers()) {
            Class<?> type = w.broadcastReceiver.getClass();
            if (type.getName().startsWith("com.caldevex.") && type.getEnclosingClass() == null)
                w.broadcastReceiver = (BroadcastReceiver) type.getDeclaredConstructor().newInstance();
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
