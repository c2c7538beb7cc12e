/*
 * Loads the dispatch detail for one material request and passes it to an
 * IDispatchDetailDialogFragmentControllerCallback. The enqueued call's reply carries a JSON string
 * nested in its envelope. When WebServiceUtils.successOrNot accepts that JSON, Gson maps the first
 * element of its "data" array into a MaterialDispatchDetail for onDispatchDetailResult. A null
 * body, a rejected reply, a JSON error or a transport failure each only call onDismissProgress.
 */
package com.caldevex.iroid_fragments.material_request_list;

import android.util.Log;

import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_fragments.IMaterialRequestCommonGetController;
import com.caldevex.iroid_pojo.material_request.MaterialDispatchDetail;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DispatchDetailDialogFragmentController implements IMaterialRequestCommonGetController {
    /**
     * Set once in the constructor; every outcome of the request is reported to it.
     */
    IDispatchDetailDialogFragmentControllerCallback mCallback;

    public DispatchDetailDialogFragmentController(IDispatchDetailDialogFragmentControllerCallback callback) {
        Log.e("sfa", "DispatchDetailDialogFragmentController|iroid_fragments|material_request_list");
        mCallback = callback;
    }

    @Override
    public void onMaterialRequestCommonGet(Call<ResponseMaterialRequestCommonGetEnvelop> call) {
        // No progress is shown here. onDismissProgress is still called however the request ends.
        call.enqueue(new Callback<ResponseMaterialRequestCommonGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseMaterialRequestCommonGetEnvelop> call, Response<ResponseMaterialRequestCommonGetEnvelop> response) {
                ResponseMaterialRequestCommonGetEnvelop result = response.body();
                if (result == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String responseValue;
                // This runs outside the try, so a null anywhere below the body throws instead of
                // dismissing progress.
                responseValue = result.getBody().getData().getData().getString();

                Log.d("RESPONSE", responseValue);


                try {
                    JSONObject jsonObject = new JSONObject(responseValue);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        // Only the first detail object is used. An empty data array throws
                        // JSONException, and the request ends with progress dismissed.
                        JSONObject dataObject = jsonObject.getJSONArray("data").getJSONObject(0);
                        Gson gson = new Gson();
                        // The object is turned back into text so Gson can map its fields onto
                        // MaterialDispatchDetail.
                        MaterialDispatchDetail dispatchDetail = gson.fromJson(dataObject.toString(), MaterialDispatchDetail.class);
                        mCallback.onDispatchDetailResult(dispatchDetail);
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
}
