/*
 * Declares the order-entry controller contract: besides the inherited item, distributor, chemist
 * and reason-list loaders, callers pass a prepared Retrofit call to setOrderEntry to submit an
 * order or to getPreCall to load pre-call data.
 */
package com.caldevex.iroid_fragments.fmcg_order_entry;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_fragments.IFmcgGetChemistsController;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsController;
import com.caldevex.iroid_fragments.IFmcgGetItemController;
import com.caldevex.iroid_fragments.IFmcgGetReasonForPurchaseController;

import retrofit2.Call;

public interface IOrderEntryFragmentController extends IFmcgGetItemController ,IFmcgGetDistributorsController, IFmcgGetChemistsController ,IFmcgGetReasonForPurchaseController{
    void setOrderEntry(Call<ResponseFmcgSetEnvelop> response);
    void getPreCall(Call<ResponseFmcgGetEnvelop> response);
}
