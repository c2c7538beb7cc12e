/*
 * Adds a delete request to the inherited list fetch. The delete carries the list position so the
 * reply can be matched to its row.
 */
package com.caldevex.iroid_fragments.material_request_list;

import com.caldevex.iroid_apis.response_material_request_common.ResponseMaterialRequestCommonEnvelop;
import com.caldevex.iroid_fragments.IMaterialRequestCommonGetController;

import retrofit2.Call;

public interface IMaterialRequestListController extends IMaterialRequestCommonGetController{
    void onDeleteMaterialRequest(Call<ResponseMaterialRequestCommonEnvelop> call, int position);
}
