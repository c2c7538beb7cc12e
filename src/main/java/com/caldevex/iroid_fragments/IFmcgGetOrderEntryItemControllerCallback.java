/*
 * Delivers a list of ItemOrderEntry objects through a single onGetItems callback.
 */
package com.caldevex.iroid_fragments;

import com.caldevex.iroid_pojo.fmcg.ItemOrderEntry;

import java.util.List;

public interface IFmcgGetOrderEntryItemControllerCallback {
    void onGetItems(List<ItemOrderEntry> itemList);
}
