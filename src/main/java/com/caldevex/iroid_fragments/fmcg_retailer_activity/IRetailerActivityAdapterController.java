/*
 * Declares four operations, each taking a Retrofit call object: three take calls returning the get
 * envelope, and setStatus takes one returning the set envelope.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_activity;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;

import retrofit2.Call;

public interface IRetailerActivityAdapterController {

    void getPreCall(Call<ResponseFmcgGetEnvelop> call);

    void getStatus(Call<ResponseFmcgGetEnvelop> call);

    void setStatus(Call<ResponseFmcgSetEnvelop> call);

    void getPreviousOrder(Call<ResponseFmcgGetEnvelop> call);


}
