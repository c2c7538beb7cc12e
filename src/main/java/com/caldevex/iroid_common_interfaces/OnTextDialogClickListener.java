package com.caldevex.iroid_common_interfaces;

/**
 * Callback interface that passes the selected name back
 */
public interface OnTextDialogClickListener
{
    /**
     * The header title is sent along with the chosen string.
     */
    void setTextDialogSelection(String headerTitle, String string);
}
