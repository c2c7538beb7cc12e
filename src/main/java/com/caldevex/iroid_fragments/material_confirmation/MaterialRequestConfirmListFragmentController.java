/*
 * Fetches the material confirmation list and sends a confirmation, each through a Retrofit call
 * that the caller builds and hands in, and reports back through the one callback set at
 * construction. Both methods show progress before enqueuing and dismiss it on each handled
 * outcome: a null body, a failure flag, a JSON error or a network failure. The reply text sits
 * inside the response envelope and is parsed with org.json. From there, the list is mapped with
 * Gson, while a confirmation yields the value field of the first data element.
 */
package com.caldevex.iroid_fragments.material_confirmation;

import android.util.Log;

import com.caldevex.iroid_apis.response_material_request_common.ResponseMaterialRequestCommonEnvelop;
import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_pojo.material_request.MaterialConfirmation;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Controller class Manages Business logics 
 *
 */
class MaterialRequestConfirmListFragmentController implements IMaterialRequestConfirmListFragmentController {

    /**
     * Receives every result and progress change. It is set once in the constructor and held by the
     * anonymous callbacks for as long as a call is in flight.
     */
    IConfirmListFragmentControllerCallback mCallback;

    /**
     * Controller constructor
     *
     * @param mCallback IConfirmListFragmentControllerCallback instance 
     */
    public MaterialRequestConfirmListFragmentController(IConfirmListFragmentControllerCallback mCallback) {
        Log.e("sfa", "MaterialRequestConfirmListFragmentController|iroid_fragments|material_confirmation");
        this.mCallback = mCallback;
    }

    @Override
    public void getMaterialConfirmationList(Call<ResponseMaterialRequestCommonGetEnvelop> mCall) {
        // Progress is switched on before the call is queued, so each branch below has to switch it
        // off again.
        mCallback.onShowProgress();
        mCall.enqueue(new Callback<ResponseMaterialRequestCommonGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseMaterialRequestCommonGetEnvelop> call,
                                   Response<ResponseMaterialRequestCommonGetEnvelop> response) {
                // A missing body, which Retrofit gives for an unsuccessful status, is treated like
                // an empty result: the placeholder text is shown instead of a list.
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    mCallback.showHolderText();
                    return;
                }
                // The server payload is a JSON string carried inside the envelope's nested body
                // and data layers, and it is parsed by hand here.
                String result = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only when successOrNot passes is the list delivered; on a failure flag or a
                    // JSONException, progress is dismissed and the placeholder text shown instead.
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic
                        // List<MaterialConfirmation> type at runtime, so Gson builds typed
                        // elements.
                        Type type = new TypeToken<List<MaterialConfirmation>>() {
                        }.getType();
                        // The data field is read back as JSON text and re-parsed by Gson; for
                        // example, a data array of two objects yields a two-element list.
                        List<MaterialConfirmation> list =
                                gson.fromJson(jsonObject.getString("data"), type);
                        Log.d("SIZE", list.size() + "");
                        mCallback.onMaterialConfirmationListResult(list);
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
                // Transport and conversion failures end here, and the view sees only the
                // placeholder, not the cause.
                Log.d("FAILED RESPONSE", t.getMessage());
                mCallback.onDismissProgress();
                mCallback.showHolderText();
            }
        });
    }

    @Override
    public void onConfirmMaterialRequest(Call<ResponseMaterialRequestCommonEnvelop> mCall) {
        // Follows the same progress and fallback pattern as the list fetch; only the success
        // branch differs.
        mCallback.onShowProgress();
        mCall.enqueue(new Callback<ResponseMaterialRequestCommonEnvelop>() {
            @Override
            public void onResponse(Call<ResponseMaterialRequestCommonEnvelop> call,
                                   Response<ResponseMaterialRequestCommonEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    mCallback.showHolderText();
                    return;
                }
                String result = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        // The outcome is the value field of the first element of the data array.
                        // For example, data [{"value":"TRN01"}] passes TRN01 on as the trnCode. An
                        // empty array throws JSONException, which falls to the catch below.
                        JSONObject object = jsonObject.getJSONArray("data").getJSONObject(0);
                        mCallback.onMaterialConfirmedResult(object.getString("value"));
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
