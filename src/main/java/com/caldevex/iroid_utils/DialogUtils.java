/*
 * Shows the app's pick-list, date-picker and alert dialogs on an activity's support
 * FragmentManager, under a tag the caller chooses. Each method builds the dialog and attaches its
 * data. The date picker and the search, list and item-list dialogs also set the calling fragment
 * as their target, so the dialog can hand its result back to that fragment.
 */
package com.caldevex.iroid_utils;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.caldevex.iroid_dialog_fragments.AlertDialogFragment;
import com.caldevex.iroid_dialog_fragments.DatePickerDialogFragment;
import com.caldevex.iroid_dialog_fragments.ItemListDialogFragment;
import com.caldevex.iroid_dialog_fragments.ListDialogFragment;
import com.caldevex.iroid_dialog_fragments.PopUpListFragment;
import com.caldevex.iroid_dialog_fragments.SearchListDialogFragment;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.iroid_pojo.fmcg.ListItem;

import java.util.ArrayList;

import static com.caldevex.iroid_utils.Constants.FMCG_EXPIRY_TRACKING_DIALOG_FRAGMENT_ID;
import static com.caldevex.iroid_utils.Constants.TAG_MATERIAL_REQUEST_ALERT_FRAGMENT;

public class DialogUtils {

    /**
     * The where argument becomes the FragmentManager tag, and the date string goes to the dialog
     * unchanged under the selected_date key.
     */
    public static void showDatePickerAlert(FragmentActivity activity, Fragment fragment, String date, String where) {
        Log.e("sfa", "DialogUtils|iroid_utils");

        DialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selected_date", date);
        // Arguments are set before show so the dialog can read them when it is created, and they
        // are kept if the fragment is re-created after a configuration change.
        datePickerDialogFragment.setArguments(bundle);
        // Every dialog here that has a target gets request code 108,
        // FMCG_EXPIRY_TRACKING_DIALOG_FRAGMENT_ID, so the target fragment cannot tell these
        // dialogs apart by request code alone.
        datePickerDialogFragment.setTargetFragment(fragment, FMCG_EXPIRY_TRACKING_DIALOG_FRAGMENT_ID);
        datePickerDialogFragment.show(activity.getSupportFragmentManager(), where);
    }

    public static void showSearchListDialog(FragmentActivity activity, Fragment fragment, String where, ArrayList<ListItem> listItems, String title) {
        DialogFragment dialogFragment = SearchListDialogFragment.newInstance(listItems, title);

        dialogFragment.setTargetFragment(fragment, FMCG_EXPIRY_TRACKING_DIALOG_FRAGMENT_ID);
        dialogFragment.show(activity.getSupportFragmentManager(), where);
    }


    public static void showListDialog(FragmentActivity activity, Fragment fragment, String where, ArrayList<String> list, ArrayList<String> subList, String title) {
        DialogFragment dialogFragment = ListDialogFragment.newInstance(list, subList, title);

        dialogFragment.setTargetFragment(fragment, FMCG_EXPIRY_TRACKING_DIALOG_FRAGMENT_ID);
        dialogFragment.show(activity.getSupportFragmentManager(), where);
    }

    public static void showItemListDialog(FragmentActivity activity, Fragment fragment, String where, ArrayList<Item> list, String title) {
        DialogFragment dialogFragment = ItemListDialogFragment.newInstance(list, title);

        dialogFragment.setTargetFragment(fragment, FMCG_EXPIRY_TRACKING_DIALOG_FRAGMENT_ID);
        dialogFragment.show(activity.getSupportFragmentManager(), where);
    }


    /**
     * Sets no target fragment, and always uses the material-request alert tag, so any lookup of
     * this dialog by tag must use that constant.
     */
    public static void showAlertDialog(FragmentActivity activity, String message) {
        DialogFragment alertDialogFragment = AlertDialogFragment.newInstance(message);
        alertDialogFragment.show(activity.getSupportFragmentManager(), TAG_MATERIAL_REQUEST_ALERT_FRAGMENT);
    }

    /**
     * Like showAlertDialog, this sets no target fragment, so getTargetFragment inside the pop-up
     * returns nothing to report a selection to.
     */
    public static void popUpDialog(FragmentActivity fragmentActivity, String where, ArrayList<String> list, ArrayList<String> subList, String title) {
        PopUpListFragment popUpListFragment = PopUpListFragment.newInstance(list, subList, title);
        popUpListFragment.show(fragmentActivity.getSupportFragmentManager(), where);
    }

    /**
     * Uses the same ListDialogFragment as showListDialog but sets no target fragment or request
     * code.
     */
    public static void showListDialogBirthday(FragmentActivity activity, String where, ArrayList<String> list, ArrayList<String> subList, String title) {
        DialogFragment dialogFragment = ListDialogFragment.newInstance(list, subList, title);
        dialogFragment.show(activity.getSupportFragmentManager(), where);
    }
}
