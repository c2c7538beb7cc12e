/*
 * Static helpers for the UI layer. launchFragment swaps the fragment shown in R.id.container,
 * optionally adding the change to the back stack. clearFragments empties the back stack, then
 * calls launchFragment without pushing, so the new fragment becomes the only screen.
 * getDateFromCalender opens a date picker and hands the chosen day back to the calling fragment as
 * two strings.
 */
package com.caldevex.sfa_mvc.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.caldevex.helper.CustomDatePicker;
import com.caldevex.sfa.MyApplication;
import com.caldevex.sfa.R;
import com.caldevex.sfa_mvc.ui.callbacks.common.IDateSelectionCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CommonFunctions {

    @SuppressLint("ResourceType")
    public static void launchFragment(String FTag, boolean isPush, FragmentManager fmgr, Fragment mFragment) {
        try {

            MyApplication.logite("Starting fragment : ", FTag);
            // With isPush true the swap fades in and out and goes on the back stack unnamed, so
            // Back restores the previous fragment; otherwise the old fragment is replaced with no
            // way back.
            if (isPush) {
                FragmentTransaction fragmentTransaction = fmgr.beginTransaction();

                fragmentTransaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out);
                fragmentTransaction.replace(R.id.container, mFragment, FTag);

                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else {
                MyApplication.logite("inside : ", "else");
                fmgr.beginTransaction().replace(R.id.container, mFragment, FTag).commit();
            }
        } catch (Exception e) {
            // Any failure, such as a null manager, is only printed, so callers get no signal.
            e.printStackTrace();
        }
    }


    public static void clearFragments(FragmentManager fmgr, Fragment frgmt, String TAG) {

        try {

            // n is read once before popping, so the loop pops exactly as many entries as the stack
            // held at the start.
            for (int i = 0, n = fmgr.getBackStackEntryCount(); i < n; i++) {
                fmgr.popBackStackImmediate();
            }
            launchFragment(TAG, false, fmgr, frgmt);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void getDateFromCalender(final Fragment Ctx) {
        final SimpleDateFormat sdfUserFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        final SimpleDateFormat sdfDbFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar cal = Calendar.getInstance(Locale.US);

        new CustomDatePicker(Ctx.getActivity()).singleChoiceAlert(cal, new CustomDatePicker.DatePickerListner() {
            @Override
            public void OnDoneButton(Dialog datedialog, Calendar c) {
                // Ctx must implement IDateSelectionCallback, or the cast after dismissing throws
                // ClassCastException. The first argument uses dashes (dd-MM-yyyy) and the second
                // uses slashes (dd/MM/yyyy).
                datedialog.dismiss();
                ((IDateSelectionCallback) Ctx).onDateSelected(sdfUserFormat.format(c.getTime()), sdfDbFormat.format(c.getTime()));
            }

            @Override
            public void OnCancelButton(Dialog datedialog) {
                datedialog.dismiss();
            }
        });
    }
}
