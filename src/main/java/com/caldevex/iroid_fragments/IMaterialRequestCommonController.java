/*
 * Accepts one prepared Retrofit call whose response type is the material-request common envelope.
 */
package com.caldevex.iroid_fragments;

import com.caldevex.iroid_apis.response_material_request_common.ResponseMaterialRequestCommonEnvelop;

import retrofit2.Call;

public interface IMaterialRequestCommonController {
    void onMaterialRequestCommon(Call<ResponseMaterialRequestCommonEnvelop> call);
}
