/*
 * Contract the stock-transfer screen uses to run its network calls: the inherited item and
 * distributor loads, a region-wise distributor load and the transfer submission, each taking a
 * prepared Retrofit call.
 */
package com.caldevex.iroid_fragments.fmcg_stockest_transfer;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsController;
import com.caldevex.iroid_fragments.IFmcgGetItemController;

import retrofit2.Call;

public interface IStockTransferFragmentController extends IFmcgGetItemController, IFmcgGetDistributorsController
{
    void onTransferTheStock(Call<ResponseFmcgSetEnvelop> setEntryCall);

    void getRegionWiseDistributorList(Call<ResponseFmcgGetEnvelop> getEntryCall);

}
