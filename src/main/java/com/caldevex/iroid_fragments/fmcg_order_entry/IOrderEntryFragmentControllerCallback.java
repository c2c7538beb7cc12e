/*
 * Declares what an order-entry screen must handle: progress events and chemist, distributor, item
 * and reason-list results from the inherited interfaces, plus the string returned after an order
 * is submitted and the loaded pre-call list.
 */
package com.caldevex.iroid_fragments.fmcg_order_entry;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_fragments.IFaceGetReasonForNonPurchaseController;
import com.caldevex.iroid_fragments.IFmcgGetChemistsControllerCallback;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsControllerCallback;
import com.caldevex.iroid_fragments.IFmcgGetOrderEntryItemControllerCallback;
import com.caldevex.iroid_pojo.fmcg.PreCall;

import java.util.List;

public interface IOrderEntryFragmentControllerCallback extends ICommonCallback, IFmcgGetChemistsControllerCallback, IFmcgGetDistributorsControllerCallback, IFmcgGetOrderEntryItemControllerCallback, IFaceGetReasonForNonPurchaseController {
    void onSetOrderEntry(String response);
    void onSetPreCall(List<PreCall> response);
}
