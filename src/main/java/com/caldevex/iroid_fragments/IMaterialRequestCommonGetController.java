/*
 * Accepts one prepared Retrofit call whose response is the material-request common get envelope.
 */
package com.caldevex.iroid_fragments;

import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;

import retrofit2.Call;

public interface IMaterialRequestCommonGetController {
    void onMaterialRequestCommonGet(Call<ResponseMaterialRequestCommonGetEnvelop> call);
}
