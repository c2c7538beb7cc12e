package com.caldevex.iroid_fragments.material_confirmation;

import com.caldevex.iroid_apis.response_material_request_common.ResponseMaterialRequestCommonEnvelop;
import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;

import retrofit2.Call;

/**
 * Takes Retrofit calls that are already built; the caller fills the request envelope, and the
 * controller only enqueues them and reports through its callback.
 */
public interface IMaterialRequestConfirmListFragmentController {
    /**
     * Material confirmation get material list data call
     *
     * @param mCall call for the confirmation list
     */
    void getMaterialConfirmationList(Call<ResponseMaterialRequestCommonGetEnvelop> mCall);

    /**
     * on material request confirmation get
     *
     * @param mCall call for the confirmation
     */
    void onConfirmMaterialRequest(Call<ResponseMaterialRequestCommonEnvelop> mCall);
}
