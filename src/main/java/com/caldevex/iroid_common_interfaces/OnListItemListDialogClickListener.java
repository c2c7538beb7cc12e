package com.caldevex.iroid_common_interfaces;

/**
 * Callback interface that passes the selected name back
 */
public interface OnListItemListDialogClickListener
{
    /**
     * The int from is passed along with the picked name and id.
     */
    void onListListDialogSelected(String name, String id, int from);
}
