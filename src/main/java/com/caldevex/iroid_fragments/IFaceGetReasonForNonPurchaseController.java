/*
 * Receives a list of reasons for non-purchase through a single method.
 */
package com.caldevex.iroid_fragments;

import com.caldevex.iroid_pojo.fmcg.ReasonForNonPurchase;

import java.util.List;

public interface IFaceGetReasonForNonPurchaseController {
    void getReasonForNonPurchase(List<ReasonForNonPurchase> reasonList);
}
