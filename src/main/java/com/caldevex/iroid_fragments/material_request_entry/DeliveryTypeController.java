/*
 * Loads the delivery type choices for the material request entry screen through a caller-built
 * Retrofit call and returns them as DeliveryType objects. The reply string inside the envelope is
 * parsed with org.json, checked by WebServiceUtils.successOrNot, then mapped with Gson into a list
 * for onDeliveryTypeResult. On any failure it only dismisses progress and sends nothing else, so
 * the receiver keeps whatever list it already had; in EntryFragment that leaves the delivery
 * picker inactive.
 */
package com.caldevex.iroid_fragments.material_request_entry;

import android.util.Log;

import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_fragments.IMaterialRequestCommonGetController;
import com.caldevex.iroid_pojo.material_request.DeliveryType;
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
class DeliveryTypeController implements IMaterialRequestCommonGetController {

    /**
     * Receives progress changes and the delivery type list, and is fixed at construction.
     */
    IDeliveryTypeControllerCallback mCallback;

    /**
     * Controller constructor
     *
     * @param mCallback IDeliveryTypeControllerCallback instance 
     */
    public DeliveryTypeController(IDeliveryTypeControllerCallback mCallback) {
        Log.e("sfa", "DeliveryTypeController|iroid_fragments|material_request_entry");
        this.mCallback = mCallback;
    }

    @Override
    public void onMaterialRequestCommonGet(Call<ResponseMaterialRequestCommonGetEnvelop> mCall) {
        mCall.enqueue(new Callback<ResponseMaterialRequestCommonGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseMaterialRequestCommonGetEnvelop> call,
                                   Response<ResponseMaterialRequestCommonGetEnvelop> response) {
                // Progress is switched on inside the response handler rather than before enqueue,
                // and each handled branch below switches it off again.
                mCallback.onShowProgress();
                // A null body, which Retrofit gives for an unsuccessful status, ends without
                // delivering any result.
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String result = response.body().getBody().getData().getData().getString();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The list is delivered only when successOrNot passes; otherwise, and on a
                    // JSONException, only progress is dismissed.
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic List<DeliveryType>
                        // type at runtime for Gson.
                        Type type = new TypeToken<List<DeliveryType>>() {
                        }.getType();
                        List<DeliveryType> list =
                                gson.fromJson(jsonObject.getString("data"), type);
                        Log.d("SIZE", list.size() + "");
                        // The receiver stores this list and builds the delivery type picker from
                        // it.
                        mCallback.onDeliveryTypeResult(list);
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
                // Failures are logged and otherwise stay silent to the view apart from dismissing
                // progress.
                Log.d("FAILED RESPONSE", t.getMessage());
                mCallback.onDismissProgress();
            }
        });
    }
}
