/*
 * Gathers what a sales return controller reports back: the shared common callbacks, the four
 * lookup results, and onSetSalesReturn for the outcome of a submit.
 */
package com.caldevex.iroid_fragments.fmcg_sales_return;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_fragments.IFmcgGetChemistsControllerCallback;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsControllerCallback;
import com.caldevex.iroid_fragments.IFmcgGetItemControllerCallback;
import com.caldevex.iroid_fragments.IFmcgGetReasonForReturnControllerCallback;

public interface ISalesReturnFragmentControllerCallback extends ICommonCallback,IFmcgGetChemistsControllerCallback,IFmcgGetDistributorsControllerCallback,
        IFmcgGetItemControllerCallback,IFmcgGetReasonForReturnControllerCallback{
    /**
     * SalesReturnFragment parses this string as an integer and treats 1 as success.
     */
    void onSetSalesReturn(String response);
}
