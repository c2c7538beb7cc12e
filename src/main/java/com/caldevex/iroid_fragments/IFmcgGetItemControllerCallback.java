/*
 * Delivers a fetched list of Item objects through one callback.
 */
package com.caldevex.iroid_fragments;

import com.caldevex.iroid_pojo.fmcg.Item;

import java.util.List;

public interface IFmcgGetItemControllerCallback {
    void onGetItems(List<Item> itemList);
}
