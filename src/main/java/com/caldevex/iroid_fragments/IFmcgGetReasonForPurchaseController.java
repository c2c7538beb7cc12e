/*
 * Accepts a prepared Retrofit get-envelope call; its one method is named getReasonForNonPurchase.
 */
package com.caldevex.iroid_fragments;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;

import retrofit2.Call;

public interface IFmcgGetReasonForPurchaseController {
    void getReasonForNonPurchase(Call<ResponseFmcgGetEnvelop> call);
}
