/*
 * Accepts one prepared Retrofit call that returns a generic FMCG get envelope.
 */
package com.caldevex.iroid_fragments;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;

import retrofit2.Call;

public interface IFmcgGetController {
    void onMaterialRequestCommonGet(Call<ResponseFmcgGetEnvelop> call);
}
