/*
 * Accepts one prepared Retrofit call that returns a generic FMCG set envelope.
 */
package com.caldevex.iroid_fragments;

import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;

import retrofit2.Call;

public interface IFmcgSetController {
    void onMaterialRequestCommon(Call<ResponseFmcgSetEnvelop> call);

}
