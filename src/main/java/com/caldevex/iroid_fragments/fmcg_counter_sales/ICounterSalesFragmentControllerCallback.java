/*
 * Combines progress, chemist, distributor and item result callbacks with one submission result, so
 * a single screen can receive everything the controller reports.
 */
package com.caldevex.iroid_fragments.fmcg_counter_sales;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_fragments.IFmcgGetChemistsControllerCallback;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsControllerCallback;
import com.caldevex.iroid_fragments.IFmcgGetItemControllerCallback;

/**
 * Callback to notify the {@link CounterSalesFragment} over the result to
 * user's interactions.
 */
public interface ICounterSalesFragmentControllerCallback extends ICommonCallback, IFmcgGetChemistsControllerCallback, IFmcgGetDistributorsControllerCallback, IFmcgGetItemControllerCallback {

    /**
     * Receives the "value" field of the first entry in the submit response's "data" array.
     */
    void onCounterSalesSubmitted(String value);
}
