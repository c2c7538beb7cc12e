/*
 * Callback that receives a chosen date as a display string and a server string.
 */
package com.caldevex.sfa_mvc.ui.callbacks.common;

public interface IDateSelectionCallback {
    void onDateSelected(String displayDate,String serverDate);
}
