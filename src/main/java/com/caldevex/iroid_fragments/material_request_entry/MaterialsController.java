/*
 * Fetches a list of materials and hands it to an IMaterialsControllerCallback.
 * onMaterialRequestCommonGet enqueues the given Retrofit call. The JSON string nested in the reply
 * is checked with WebServiceUtils.successOrNot, and Gson maps its "data" field into a
 * List<Materials> for onMaterialsListResult. No failure callback is used: each handled failure
 * path only dismisses progress.
 */
package com.caldevex.iroid_fragments.material_request_entry;

import android.util.Log;

import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_fragments.IMaterialRequestCommonGetController;
import com.caldevex.iroid_pojo.material_request.Materials;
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

class MaterialsController implements IMaterialRequestCommonGetController {

    IMaterialsControllerCallback mCallback;

    public MaterialsController(IMaterialsControllerCallback callback) {
        Log.e("sfa", "MaterialsController|iroid_fragments|material_request_entry");
        mCallback = callback;
    }


    @Override
    public void onMaterialRequestCommonGet(Call<ResponseMaterialRequestCommonGetEnvelop> call) {
        call.enqueue(new Callback<ResponseMaterialRequestCommonGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseMaterialRequestCommonGetEnvelop> call, Response<ResponseMaterialRequestCommonGetEnvelop> response) {
                // Progress is shown only once a reply has arrived, not when the call is enqueued.
                // onFailure dismisses progress without a matching show.
                mCallback.onShowProgress();
                ResponseMaterialRequestCommonGetEnvelop result = response.body();
                if (result == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String responseValue;
                // The JSON payload is a string nested inside the envelope. This runs outside the
                // try, so a null anywhere in the chain throws instead of dismissing progress.
                responseValue = result.getBody().getData().getData().getString();

                Log.d("RESPONSE", responseValue);

                try {
                    JSONObject jsonObject = new JSONObject(responseValue);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds Materials objects rather than plain maps.
                        Type listType = new TypeToken<List<Materials>>() {
                        }.getType();

                        // getString returns the "data" value as JSON text, for example an array,
                        // which Gson parses a second time into the typed list.
                        List<Materials> dataList = gson.fromJson(jsonObject.getString("data"), listType);
                        Log.d("SIZE", dataList.size() + "");
                        mCallback.onMaterialsListResult(dataList);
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
