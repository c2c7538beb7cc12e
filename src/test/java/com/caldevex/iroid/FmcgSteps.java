package com.caldevex.iroid;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevex.iroid_activities.fmcg.FmcgRetailerActivityActivity;
import com.caldevex.sfa.R;
import com.caldevex.sfa.TestApp;
import com.caldevex.sfa.TestSteps;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** What a user does on the iroid screens (FMCG, material request): their lists, dialog fragments, pickers, alerts. */
public final class FmcgSteps {
    static final long WAIT = TestSteps.WAIT;
    static final String ALERT = "tag_material_request_alert_fragment";

    private FmcgSteps() {
    }

    /** The retailer hub from the drawer of the sales officer's landing screen, once its retailers and items have arrived. */
    public static FmcgRetailerActivityActivity hub() throws Exception {
        FmcgRetailerActivityActivity a = TestSteps.drawer(TestApp.landing("SR1", "sr123"), "Retailer Activity",
                FmcgRetailerActivityActivity.class);
        RecyclerView rv = rows(a, R.id.rvRetailerActivity, 3);
        TestApp.await(() -> field(rv.getAdapter(), "itemList") != null, WAIT);
        return a;
    }

    /** A retailer's row in the hub. */
    public static View retailer(FmcgRetailerActivityActivity a, String name) {
        return row(a, (RecyclerView) a.findViewById(R.id.rvRetailerActivity), R.id.tvRetailerName, name);
    }

    /** Waits for a list to show this many rows. */
    static RecyclerView rows(Activity a, int id, int count) throws Exception {
        TestApp.await(() -> {
            RecyclerView rv = a.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == count;
        }, WAIT);
        return a.findViewById(id);
    }

    static RecyclerView rows(Activity a, RecyclerView rv, int count) throws Exception {
        TestApp.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count, WAIT);
        return rv;
    }

    /** The row on screen at a position. */
    static View row(Activity a, RecyclerView rv, int position) {
        TestSteps.layout(a);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** The row whose text view shows this text. */
    static View row(Activity a, RecyclerView rv, int textId, String text) {
        TestSteps.layout(a);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = row(a, rv, i);
            if (text.equals(text(v.findViewById(textId)))) return v;
        }
        throw new AssertionError("no row " + text);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static DialogFragment dialog(FragmentActivity a, String tag) throws Exception {
        TestApp.await(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
            return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && f.getView() != null;
        }, WAIT);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static void gone(FragmentActivity a, String tag) throws Exception {
        TestApp.await(() -> a.getSupportFragmentManager().findFragmentByTag(tag) == null, WAIT);
    }

    /** Taps a picker (until its list has arrived) and picks the label in the list dialog it opens. */
    static void pick(FragmentActivity a, int picker, String tag, String label) throws Exception {
        TestApp.await(() -> {
            if (a.getSupportFragmentManager().findFragmentByTag(tag) != null) return true;
            a.findViewById(picker).performClick();
            return false;
        }, WAIT);
        pickIn(a, tag, label);
    }

    /** Picks the label in the shown list dialog (ListDialogFragment and its kin). */
    static void pickIn(FragmentActivity a, String tag, String label) throws Exception {
        DialogFragment d = dialog(a, tag);
        View v = d.getView().findViewById(R.id.lvDialogItems);
        if (v instanceof ListView) {
            ListView lv = (ListView) v;
            ListAdapter items = lv.getAdapter();
            for (int i = 0; i < items.getCount(); i++) {
                if (String.valueOf(items.getItem(i)).equals(label)) {
                    lv.performItemClick(items.getView(i, null, lv), i, i);
                    gone(a, tag);
                    return;
                }
            }
        } else {
            RecyclerView rv = d.getView().findViewById(R.id.rvSearchItems);
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 720, 4000);
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                View name = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvItemName);
                if (label.equals(text(name))) {
                    name.performClick();
                    gone(a, tag);
                    return;
                }
            }
        }
        throw new AssertionError(label + " not offered in " + tag);
    }

    /** The rows "text | subtext" of a shown pop-up list (PopUpListFragment). */
    static java.util.List<String> popUp(FragmentActivity a, String tag) throws Exception {
        DialogFragment d = dialog(a, tag);
        RecyclerView rv = d.getView().findViewById(R.id.lvDialogItems);
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, 4000);
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = rv.findViewHolderForAdapterPosition(i).itemView;
            out.add(text(r.findViewById(R.id.listitems)) + " | " + text(r.findViewById(R.id.listcode)));
        }
        return out;
    }

    /** Opens the date picker with the icon and takes the date it offers (today). */
    static void pickToday(FragmentActivity a, int icon, String tag) throws Exception {
        pickDate(a, icon, tag, java.time.LocalDate.now());
    }

    /** Opens the date picker with the icon, sets the date and takes it. */
    static void pickDate(FragmentActivity a, int icon, String tag, java.time.LocalDate date) throws Exception {
        pickDate(a, a.findViewById(icon), tag, date);
    }

    static void pickDate(FragmentActivity a, View icon, String tag, java.time.LocalDate date) throws Exception {
        icon.performClick();
        TestApp.await(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null, WAIT);
        DatePickerDialog d = (DatePickerDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        d.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        gone(a, tag);
    }

    /** The app's alert (AlertDialogFragment) text, closed with its OK button. */
    static String alert(FragmentActivity a) throws Exception {
        DialogFragment d = dialog(a, ALERT);
        String message = text(d.getView().findViewById(R.id.tvAlert));
        d.getView().findViewById(R.id.btOk).performClick();
        gone(a, ALERT);
        return message;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the row shown (upper-cased) in the app's CustomListAlert dialog. */
    static void pickInCustomList(String title, String label) throws Exception {
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtHeader) != null
                && title.equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.txtHeader))), WAIT);
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = d.findViewById(R.id.expList);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View r = lv.getAdapter().getView(i, null, lv);
            if (label.equalsIgnoreCase(text(r.findViewById(R.id.txtRowData)))) {
                r.performClick();
                return;
            }
        }
        throw new AssertionError(label + " not offered in " + title);
    }

    /** A screen's own state that it shows nowhere (e.g. which lists have arrived). */
    static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the stub server's store holds. */
    static List<Map<String, String>> store(String sql, Object... args) {
        return TestApp.rows(sql, args);
    }
}
