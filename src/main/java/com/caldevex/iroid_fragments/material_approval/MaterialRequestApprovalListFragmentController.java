/*
 * Runs the approval screen's two Retrofit requests asynchronously and turns their responses into
 * callback calls on the fragment. Each method shows progress, enqueues the call, unwraps the
 * nested response envelope to a JSON string and checks it with WebServiceUtils.successOrNot. A
 * null body, an unsuccessful status, a JSON error or a network failure all end the same way: the
 * progress is dismissed and showHolderText is called. On success, the list request delivers parsed
 * MaterialApproval objects and the approval request delivers a single result value.
 */
package com.caldevex.iroid_fragments.material_approval;

import android.util.Log;

import com.caldevex.iroid_apis.response_material_request_common.ResponseMaterialRequestCommonEnvelop;
import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_pojo.material_request.MaterialApproval;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MaterialRequestApprovalListFragmentController implements IMaterialRequestApprovalListFragmentController {

    /**
     * The callback passed at construction; every result and progress change goes through it.
     */
    IApprovalListFragmentControllerCallback mCallback;

    public MaterialRequestApprovalListFragmentController(IApprovalListFragmentControllerCallback callback) {
        Log.e("sfa","MaterialRequestApprovalListFragmentController|iroid_fragments|material_approval");
        this.mCallback = callback;
    }

    @Override
    public void getMaterialApprovalList(Call<ResponseMaterialRequestCommonGetEnvelop> call) {
        // Progress is shown before enqueueing so it is visible for the whole request; each exit
        // path below dismisses it.
        mCallback.onShowProgress();
        call.enqueue(new Callback<ResponseMaterialRequestCommonGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseMaterialRequestCommonGetEnvelop> call, Response<ResponseMaterialRequestCommonGetEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    mCallback.showHolderText();
                    return;
                }
                // The envelope's nested payload is itself JSON text, which is parsed next.
                String originalString = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", originalString);
                try {
                    JSONObject jsonResponse = new JSONObject(originalString);
                    if (WebServiceUtils.successOrNot(jsonResponse)) {
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic type, so Gson builds a typed List of
                        // MaterialApproval from the "data" array.
                        Type collectionType = new TypeToken<List<MaterialApproval>>() {
                        }.getType();
                        List<MaterialApproval> materialApprovalList = gson.fromJson(jsonResponse.getString("data"), collectionType);
                        Log.d("SIZE", materialApprovalList.size() + "");
                        // The list is delivered before progress is dismissed.
                        mCallback.onMaterialApprovalListResult(materialApprovalList);
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onDismissProgress();
                        mCallback.showHolderText();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                    mCallback.showHolderText();
                }
            }

            @Override
            public void onFailure(Call<ResponseMaterialRequestCommonGetEnvelop> call, Throwable t) {
                Log.d("FAILED RESPONSE", t.getMessage());
                mCallback.onDismissProgress();
                mCallback.showHolderText();
            }
        });
    }

    @Override
    public void onApproveMaterialRequest(Call<ResponseMaterialRequestCommonEnvelop> call) {
        // Same pattern as the list request, but the payload carries one result value instead of a
        // list.
        mCallback.onShowProgress();
        call.enqueue(new Callback<ResponseMaterialRequestCommonEnvelop>() {
            @Override
            public void onResponse(Call<ResponseMaterialRequestCommonEnvelop> call, Response<ResponseMaterialRequestCommonEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    mCallback.showHolderText();
                    return;
                }
                String originalString = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", originalString);
                try {
                    JSONObject jsonResponse = new JSONObject(originalString);
                    if (WebServiceUtils.successOrNot(jsonResponse)) {
                        // Only the first element of "data" is read; for example, data
                        // [{"value":"1"}] passes "1" to the fragment.
                        JSONArray jsonArray = jsonResponse.getJSONArray("data");
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        mCallback.onMaterialApprovedResult(jsonObject.getString("value"));
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onDismissProgress();
                        mCallback.showHolderText();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                    mCallback.showHolderText();
                }
            }

            @Override
            public void onFailure(Call<ResponseMaterialRequestCommonEnvelop> call, Throwable t) {
                Log.d("FAILED RESPONSE", t.getMessage());
                mCallback.onDismissProgress();
                mCallback.showHolderText();
            }
        });
    }
}
