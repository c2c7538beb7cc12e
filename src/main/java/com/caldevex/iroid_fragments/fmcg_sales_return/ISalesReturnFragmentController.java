/*
 * Declares the sales return controller: the item, distributor, chemist and reason-for-return
 * lookups inherited from shared interfaces, plus one call that submits a sales return.
 */
package com.caldevex.iroid_fragments.fmcg_sales_return;

import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_fragments.IFmcgGetChemistsController;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsController;
import com.caldevex.iroid_fragments.IFmcgGetItemController;
import com.caldevex.iroid_fragments.IFmcgGetReasonForReturnController;

import retrofit2.Call;

public interface ISalesReturnFragmentController extends IFmcgGetItemController,IFmcgGetDistributorsController,IFmcgGetChemistsController, IFmcgGetReasonForReturnController{

    void setSalesReturn(Call<ResponseFmcgSetEnvelop> set);


}
