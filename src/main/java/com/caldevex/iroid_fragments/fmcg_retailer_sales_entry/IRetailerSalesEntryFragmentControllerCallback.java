/*
 * Groups the events the sales entry screen receives: the inherited shared, retailer, distributor
 * and item callbacks, plus the save outcome passed as a status string.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_sales_entry;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_fragments.IFmcgGetChemistsControllerCallback;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsControllerCallback;
import com.caldevex.iroid_fragments.IFmcgGetItemControllerCallback;

public interface IRetailerSalesEntryFragmentControllerCallback extends ICommonCallback,IFmcgGetChemistsControllerCallback,IFmcgGetDistributorsControllerCallback,IFmcgGetItemControllerCallback {

    void onSubmitSalesEntry(String status);

}
