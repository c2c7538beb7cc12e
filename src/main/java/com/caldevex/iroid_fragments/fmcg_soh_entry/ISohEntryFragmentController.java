package com.caldevex.iroid_fragments.fmcg_soh_entry;

import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsController;
import com.caldevex.iroid_fragments.IFmcgGetItemController;

import retrofit2.Call;

/**
 * Controller side of the stock on hand screen. It enqueues the item, distributor and submit calls
 * that the fragment builds.
 */
public interface ISohEntryFragmentController extends IFmcgGetItemController, IFmcgGetDistributorsController {
    /**
     * Method to submit the stock on hand entries.
     * @param call the FmcgSet call to enqueue
     */
    void onSohEntrySubmitted(Call<ResponseFmcgSetEnvelop> call);
}
