/*
 * Declares the controller contract for the retailer sales entry screen: the inherited item,
 * retailer and distributor fetches, plus saving an entry from a caller-built set call.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_sales_entry;

import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_fragments.IFmcgGetChemistsController;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsController;
import com.caldevex.iroid_fragments.IFmcgGetItemController;

import retrofit2.Call;

public interface IRetailerSalesEntryFragmentController extends IFmcgGetItemController, IFmcgGetChemistsController,IFmcgGetDistributorsController {

    void saveSalesEntry(Call<ResponseFmcgSetEnvelop> call);
}
