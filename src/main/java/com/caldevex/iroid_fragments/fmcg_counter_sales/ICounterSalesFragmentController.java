/*
 * Combines the item, distributor and chemist fetch operations with a submit operation; each method
 * takes a prepared Retrofit call, which the implementation enqueues.
 */
package com.caldevex.iroid_fragments.fmcg_counter_sales;

import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_fragments.IFmcgGetChemistsController;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsController;
import com.caldevex.iroid_fragments.IFmcgGetItemController;

import retrofit2.Call;

/**
 * Controller Interface for the CounterSalesFragment to respond over user's mode of
 * interactions.
 */
public interface ICounterSalesFragmentController extends IFmcgGetItemController, IFmcgGetDistributorsController, IFmcgGetChemistsController {

    /**
     * Reports only through onCounterSalesSubmitted and the progress callbacks.
     */
    void onSubmitCounterSales(Call<ResponseFmcgSetEnvelop> mRequestSubmit);
}
