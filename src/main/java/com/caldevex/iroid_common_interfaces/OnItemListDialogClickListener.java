package com.caldevex.iroid_common_interfaces;

import com.caldevex.iroid_pojo.fmcg.Item;

/**
 * Callback interface that passes the selected data back
 */
public interface OnItemListDialogClickListener
{
    /**
     * The count is passed as a String, not a number.
     */
    void onItemListDialogSelection(Item item, String count);
}
