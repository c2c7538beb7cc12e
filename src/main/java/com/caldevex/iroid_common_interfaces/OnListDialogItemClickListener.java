package com.caldevex.iroid_common_interfaces;

/**
 * Callback interface that passes the selected name back
 */
public interface OnListDialogItemClickListener
{
    /**
     * Name, code and id all arrive as Strings.
     */
    void onListDialogSelection(String itemName, String itemCode, String itemId);
}
