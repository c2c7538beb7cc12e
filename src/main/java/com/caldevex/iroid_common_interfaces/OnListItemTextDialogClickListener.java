package com.caldevex.iroid_common_interfaces;

/**
 * Callback interface that passes the selected text back
 */
public interface OnListItemTextDialogClickListener
{
    /**
     * The int from is passed along with the picked text.
     */
    void onListTextDialogSelected(String text, int from);
}
