/*
 * Sends a material request entry and turns the server's reply into calls on an
 * IEntryFragmentControllerCallback. onMaterialRequestCommon enqueues the given Retrofit call. When
 * the reply arrives, the JSON string nested in its envelope is read for a "status" array and a
 * "data" array. A true success flag in the first status object forwards the first data object's
 * "value" through onMaterialEntrySend. A null body, a false flag, a JSON error or a transport
 * failure each end in onDismissProgress followed by onFailedResponse.
 */
package com.caldevex.iroid_fragments.material_request_entry;

import android.util.Log;

import com.caldevex.iroid_apis.response_material_request_common.ResponseMaterialRequestCommonEnvelop;
import com.caldevex.iroid_fragments.IMaterialRequestCommonController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MaterialRequestEntryFragmentController implements IMaterialRequestCommonController {

    /**
     * Set once in the constructor; every outcome of the request is reported to it from the
     * Retrofit callbacks.
     */
    IEntryFragmentControllerCallback mCallback;

    public MaterialRequestEntryFragmentController(IEntryFragmentControllerCallback callback) {
        Log.e("sfa", "MaterialRequestEntryFragmentController|iroid_fragments|material_request_entry");
        mCallback = callback;
    }

    @Override
    public void onMaterialRequestCommon(Call<ResponseMaterialRequestCommonEnvelop> call) {
        // Progress is shown before enqueueing and hidden however the request ends. A reply that
        // brings no value is reported like a failed call.
        mCallback.onShowProgress();

        // enqueue returns at once. Retrofit on Android runs the callback below on the main thread
        // once the reply or the failure arrives.
        call.enqueue(new Callback<ResponseMaterialRequestCommonEnvelop>() {
            @Override
            public void onResponse(Call<ResponseMaterialRequestCommonEnvelop> call, Response<ResponseMaterialRequestCommonEnvelop> response) {
                ResponseMaterialRequestCommonEnvelop result = response.body();
                if (result == null) {
                    mCallback.onDismissProgress();
                    mCallback.onFailedResponse();
                    return;
                }
                String responseValue;
                // The server's JSON arrives as a string nested inside the response envelope. This
                // runs outside the try, so a null below the body throws here.
                responseValue = result.getBody().getData().getData().getString();

                Log.d("RESPONSE", responseValue);

                try {
                    JSONObject jsonObject = new JSONObject(responseValue);
                    JSONArray statusArray = jsonObject.getJSONArray("status");
                    Log.d("ARRAYYYY", statusArray.toString());
                    // Only the first status object is read. An empty status array throws
                    // JSONException, so that reply also ends as a failure.
                    JSONObject statusObject = statusArray.getJSONObject(0);
                    Log.d("statusObject", statusObject.toString());
                    boolean success = statusObject.getBoolean("success");
                    // When success is false, the reply is reported as a failure.
                    if (success) {
                        // For a reply such as
                        // {"status":[{"success":true}],"data":[{"value":"7"}]}, the string "7"
                        // reaches onMaterialEntrySend before progress is dismissed.
                        JSONObject dataObject = jsonObject.getJSONArray("data").getJSONObject(0);
                        mCallback.onMaterialEntrySend(dataObject.getString("value"));
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onDismissProgress();
                        mCallback.onFailedResponse();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                    mCallback.onFailedResponse();
                }

            }

            @Override
            public void onFailure(Call<ResponseMaterialRequestCommonEnvelop> call, Throwable t) {
                // Reached on a network error, or on an exception raised while building the request
                // or handling its reply.
                Log.d("FAILED", t.getMessage());
                mCallback.onDismissProgress();
                mCallback.onFailedResponse();
            }
        });
    }
}
