/*
 * Joins the common and get-item callback contracts and adds a receiver for a parsed chemist list
 * plus a no-argument click notification.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_activity;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_fragments.IFmcgGetItemControllerCallback;
import com.caldevex.iroid_pojo.fmcg.Chemist;

import java.util.List;

public interface IRetailerActivityFragmentControllerCallback extends ICommonCallback, IFmcgGetItemControllerCallback {

    void onGetChemistList(List<Chemist> list);

    void click();

}
