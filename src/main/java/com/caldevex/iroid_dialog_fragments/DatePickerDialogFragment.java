/*
 * Shows a platform date picker whose latest selectable day is the current time, so future dates
 * cannot be chosen. It opens on today, or on an optional "selected_date" argument in
 * day/month/year form. When a date is confirmed, it is formatted back as zero-padded dd/MM/yyyy
 * and handed with this fragment's tag to the target fragment, which must implement
 * OnDatePickListener.
 */
package com.caldevex.iroid_dialog_fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.DatePicker;

import com.caldevex.iroid_common_interfaces.OnDatePickListener;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{

    private String selectedDate = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("sfa","DatePickerDialogFragment|iroid_dialog_fragments");
        // Arguments are optional. Without them selectedDate stays "" and onCreateDialog leaves the
        // picker on today.
        Bundle bundle = getArguments();
         if(bundle!=null)
             this.selectedDate = bundle.getString("selected_date","");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Use the current date as the default date in the picker
        DatePickerDialog dp = new DatePickerDialog(getActivity(), this, year,month,day);
        dp.getDatePicker().setMaxDate(System.currentTimeMillis());
        if (!selectedDate.equals(""))
            getSplitedDate(dp, selectedDate);
        return dp;
    }

    /**
     * The string is split on "/" as day, month, year, and the 1-based month becomes Calendar's
     * 0-based one. For example, "05/03/yyyy" gives updateDate(yyyy, 2, 5). Fewer than three parts
     * or a non-numeric part throws.
     */
    private void getSplitedDate(DatePickerDialog client, String date) {
        String[] temp = date.split("/");
        int day = Integer.parseInt(temp[0]);
        int month = Integer.parseInt(temp[1]);
        int year = Integer.parseInt(temp[2]);
        client.updateDate(year, month - 1, day);
    }


    /**
     * The picker's month is 0-based, hence the + 1. The cast fails if the target fragment does not
     * implement OnDatePickListener, and the call fails if no target was set.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        ((OnDatePickListener) getTargetFragment()).setDate(getDay(day) + "/" +getDay(month + 1) + "/" + year,getTag());
        dismiss();
    }

    /**
     * Pads a value to two digits for days and months alike, so 7 becomes "07" and 12 stays "12".
     */
    private String getDay(int day) {
        if (day > 9)
            return String.valueOf(day);
        else
            return "0" + day;
    }
}
