package com.caldevex.sfa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import com.caldevex.wheel.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps a rep takes through the daily call report: the DCR home after login, its pickers, a call's screens. */
final class DcrSteps {
    private DcrSteps() {
    }

    /** The landing screen the login opens for a rep: the DCR home (entryType dcr, popupFlag 1). */
    static HomePage_Common_Activity home(SFAActivity login) {
        return open(HomePage_Common_Activity.class, shadowOf(login).getNextStartedActivity());
    }

    /** Opens a day on the DCR home: work type and sub-area picked from their lists. */
    static void day(HomePage_Common_Activity home, String workType, String subarea) {
        home.findViewById(R.id.tvHomeWorkType).performClick();
        pick(workType);
        home.findViewById(R.id.tvHomeSubarea).performClick();
        pick(subarea);
    }

    /** Picks a reporting date on the DCR home's date wheels (CustomDatePicker) and confirms. */
    static void date(HomePage_Common_Activity home, Calendar c) {
        home.findViewById(R.id.tvHomeDate).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup wheels = d.findViewById(R.id.lytDtp);
        ((WheelView) wheels.getChildAt(2)).setCurrentItem(c.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR) + 40);
        ((WheelView) wheels.getChildAt(1)).setCurrentItem(c.get(Calendar.MONTH));
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        d.findViewById(R.id.btn_ok).performClick();
    }

    /** Ticks the people worked with on the DCR home (CustomWorkedAlert) and confirms. */
    static void workedWith(HomePage_Common_Activity home, String... names) {
        home.findViewById(R.id.tvHomeWorkWith).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        for (String name : names) row(d.findViewById(R.id.expList), R.id.txtRowData, name).findViewById(R.id.txtRowData).performClick();
        d.findViewById(R.id.btn_ok).performClick();
    }

    /** Taps the row with this text in the list dialog shown last (CustomListAlert). */
    static void pick(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.expList);
        row(list, R.id.txtRowData, text).performClick();
    }

    /** The row of an adapter view whose text view (id) shows this text, ignoring case. */
    static View row(ViewGroup parent, int id, String text) {
        Adapter a = parent instanceof ListView ? ((ListView) parent).getAdapter() : null;
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, parent);
            TextView t = v.findViewById(id);
            if (t != null && t.getText().toString().toUpperCase().contains(text.toUpperCase())) return v;
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps a visit button of the DCR home and opens the screen it starts. */
    static <T extends Activity> T visit(HomePage_Common_Activity home, int button, Class<T> type) {
        home.findViewById(button).performClick();
        return open(type, shadowOf(home).getNextStartedActivity());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (intent == null) throw new AssertionError("nothing started, expected " + type.getName());
        if (!type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the message shown last: a CustomAlert, or NavigationAct's AlertDialog. */
    static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog) return shadowOf((AlertDialog) d).getMessage().toString();
        TextView t = d == null ? null : d.findViewById(R.id.txt_alertmessage);
        return t == null ? null : t.getText().toString();
    }
}
