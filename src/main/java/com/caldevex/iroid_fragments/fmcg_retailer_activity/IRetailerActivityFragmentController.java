/*
 * Extends the shared get-item controller contract with one more operation, which takes a Retrofit
 * call for the chemist list.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_activity;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_fragments.IFmcgGetItemController;

import retrofit2.Call;

public interface IRetailerActivityFragmentController extends IFmcgGetItemController {

    void getChemistList(Call<ResponseFmcgGetEnvelop> call);

}
