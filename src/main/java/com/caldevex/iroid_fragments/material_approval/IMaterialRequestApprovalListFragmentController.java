/*
 * Starts the approval screen's two requests. Each method takes a Retrofit call that has not run
 * yet, since a call runs only once, and reports through the implementation's callback.
 */
package com.caldevex.iroid_fragments.material_approval;

import com.caldevex.iroid_apis.response_material_request_common.ResponseMaterialRequestCommonEnvelop;
import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;

import retrofit2.Call;

public interface IMaterialRequestApprovalListFragmentController {

    void getMaterialApprovalList(Call<ResponseMaterialRequestCommonGetEnvelop> call);

    void onApproveMaterialRequest(Call<ResponseMaterialRequestCommonEnvelop> call);

}
