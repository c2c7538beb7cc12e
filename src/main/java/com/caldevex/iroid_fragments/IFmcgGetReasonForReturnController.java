/*
 * Accepts a prepared Retrofit get-envelope call for the list of return reasons.
 */
package com.caldevex.iroid_fragments;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;

import retrofit2.Call;

public interface IFmcgGetReasonForReturnController {
    void getReasonForReturn(Call<ResponseFmcgGetEnvelop> call);
}
