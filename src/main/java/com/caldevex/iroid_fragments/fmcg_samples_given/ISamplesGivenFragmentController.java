/*
 * Adds a call that submits samples given through a prepared Retrofit request, on top of the
 * inherited item-list fetch.
 */
package com.caldevex.iroid_fragments.fmcg_samples_given;

import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_fragments.IFmcgGetItemController;

import retrofit2.Call;

public interface ISamplesGivenFragmentController extends IFmcgGetItemController {
    void saveSamplesGiven(Call<ResponseFmcgSetEnvelop> call);
}
