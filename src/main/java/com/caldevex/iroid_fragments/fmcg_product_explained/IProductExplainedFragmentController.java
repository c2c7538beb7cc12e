/*
 * Contract for a controller that fetches items and also sends a prepared product-explained save
 * request, reporting through callbacks.
 */
package com.caldevex.iroid_fragments.fmcg_product_explained;

import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_fragments.IFmcgGetItemController;

import retrofit2.Call;

public interface IProductExplainedFragmentController extends IFmcgGetItemController{
    void saveProductExplained(Call<ResponseFmcgSetEnvelop> call);
}
