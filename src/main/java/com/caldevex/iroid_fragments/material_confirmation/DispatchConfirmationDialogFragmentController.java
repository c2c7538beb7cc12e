/*
 * Sends the dispatch-detail fetch and save calls for ConfirmationDialogFragment and turns their
 * replies into callback calls. Both methods enqueue the given Retrofit call and take the JSON text
 * nested inside the reply body. They check it with WebServiceUtils.successOrNot and read the first
 * element of its "data" array. Each handled outcome ends with onDismissProgress: success, server
 * refusal, parse error, empty body or network failure. Nothing here calls onShowProgress.
 */
package com.caldevex.iroid_fragments.material_confirmation;

import android.util.Log;

import com.caldevex.iroid_apis.response_material_request_common.ResponseMaterialRequestCommonEnvelop;
import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_fragments.IMaterialRequestCommonController;
import com.caldevex.iroid_fragments.IMaterialRequestCommonGetController;
import com.caldevex.iroid_pojo.material_request.MaterialDispatchDetail;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Purpose of this class this controller class of {@link ConfirmationDialogFragment}.
 * This class make api call, fetching result. Provide those results to caller.
 */
public class DispatchConfirmationDialogFragmentController implements IMaterialRequestCommonGetController, IMaterialRequestCommonController {
    /**
     * The fragment that receives the results; it is held for the life of this controller.
     */
    IDispatchConfirmationDialogFragmentControllerCallback mCallback;

    public DispatchConfirmationDialogFragmentController(IDispatchConfirmationDialogFragmentControllerCallback callback) {
        Log.e("sfa", "DispatchConfirmationDialogFragmentController|iroid_fragments|material_confirmation");
        // Setting instance of caller class to callback.
        this.mCallback = callback;
    }

    /**
     * On success, Gson maps the first "data" object onto MaterialDispatchDetail, which goes to
     * onDispatchDetailResult before progress is dismissed. An empty "data" array makes
     * getJSONObject(0) throw JSONException, which is handled like a refusal and leaves the fields
     * unchanged.
     */
    @Override
    public void onMaterialRequestCommonGet(Call<ResponseMaterialRequestCommonGetEnvelop> call) {
        // Retrofit on Android runs these callbacks on the main thread, so the callback may update
        // views directly.
        call.enqueue(new Callback<ResponseMaterialRequestCommonGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseMaterialRequestCommonGetEnvelop> call, Response<ResponseMaterialRequestCommonGetEnvelop> response) {
                // body() is null when the reply was not successful or had no body. In that case
                // only progress is dismissed.
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String responseString = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", responseString);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseString);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject materialRequestJsonObj = jsonArray.getJSONObject(0);
                        MaterialDispatchDetail materialDispatchDetail = new Gson()
                                .fromJson(materialRequestJsonObj.toString(), MaterialDispatchDetail.class);
                        mCallback.onDispatchDetailResult(materialDispatchDetail);
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onDismissProgress();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseMaterialRequestCommonGetEnvelop> call, Throwable t) {
                Log.d("FAILED RESPONSE", t.getMessage());
                mCallback.onDismissProgress();
            }
        });
    }

    /**
     * The first "data" object of the save reply must carry a "value" string, and that text is what
     * onDispatchDetailSaveUpdate shows before closing the dialog. A reply without it throws
     * JSONException, so the dialog stays open.
     */
    @Override
    public void onMaterialRequestCommon(Call<ResponseMaterialRequestCommonEnvelop> call) {
        call.enqueue(new Callback<ResponseMaterialRequestCommonEnvelop>() {
            @Override
            public void onResponse(Call<ResponseMaterialRequestCommonEnvelop> call, Response<ResponseMaterialRequestCommonEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String responseString = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", responseString);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseString);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject dispatchJsonObj = jsonArray.getJSONObject(0);

                        mCallback.onDispatchDetailSaveUpdate(dispatchJsonObj.getString("value"));
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onDismissProgress();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseMaterialRequestCommonEnvelop> call, Throwable t) {
                Log.d("FAILED RESPONSE", t.getMessage());
                mCallback.onDismissProgress();
            }
        });
    }
}
