package com.caldevex.iroid_common_interfaces;

/** Callback interface that passes the picked date back. */
public interface OnDatePickListener
{
    /**
     * The date comes as one string, and the type string is passed along beside it.
     */
    void setDate(String type, String year_month_date);
}
