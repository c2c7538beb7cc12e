/*
 * Has a single operation, which takes a Retrofit call returning the get envelope for statuses.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_activity;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;

import retrofit2.Call;

public interface IStatusController {
    void getStatus(Call<ResponseFmcgGetEnvelop> call);
}
