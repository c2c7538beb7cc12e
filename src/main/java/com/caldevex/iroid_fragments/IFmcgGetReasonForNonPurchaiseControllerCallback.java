/*
 * Delivers a fetched list of ReasonForNonPurchase objects through a single callback method.
 */
package com.caldevex.iroid_fragments;

import com.caldevex.iroid_pojo.fmcg.ReasonForNonPurchase;

import java.util.List;

public interface IFmcgGetReasonForNonPurchaiseControllerCallback {
    void onGetReasonForNonPurchase(List<ReasonForNonPurchase> reasonList);
}
