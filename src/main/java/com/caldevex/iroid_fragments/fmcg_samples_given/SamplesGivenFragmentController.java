/*
 * Runs the two requests of the samples-given screen and reports their results through the
 * ISamplesGivenFragmentControllerCallback passed to the constructor. Both methods show progress,
 * enqueue the Call the fragment built, unwrap the reply envelope to a JSON string and check it
 * with WebServiceUtils.successOrNot. getItemList parses the "data" field with Gson into Item
 * objects for onGetItems. saveSamplesGiven passes the "value" of the first object in the "data"
 * array to onSubmitSamplesGiven. Outside the success path, the handled outcomes only hide progress
 * and raise no error callback.
 */
package com.caldevex.iroid_fragments.fmcg_samples_given;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_pojo.fmcg.Item;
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

class SamplesGivenFragmentController implements ISamplesGivenFragmentController {

    /**
     * Set once and used from the enqueued callbacks after the method that enqueued the request has
     * returned.
     */
    ISamplesGivenFragmentControllerCallback mCallback;

    public SamplesGivenFragmentController(ISamplesGivenFragmentControllerCallback mCallback) {
        Log.e("sfa", "SamplesGivenFragmentController|iroid_fragments|fmcg_samples_given");
        this.mCallback = mCallback;
    }

    @Override
    public void getItemList(Call<ResponseFmcgGetEnvelop> call) {
        mCallback.onShowProgress();
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                ResponseFmcgGetEnvelop envelop = response.body();
                // Retrofit gives a null body on a non-successful status or when the body could not
                // be converted; only progress is hidden.
                if (envelop == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String stringData = envelop.getBody().getData().getData().getString();
                Log.d("RESPONSE", stringData);
                try {
                    JSONObject jsonObject = new JSONObject(stringData);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson gson = new Gson();
                        // TypeToken keeps the List<Item> element type at runtime so Gson builds
                        // Item objects.
                        Type collectionType = new TypeToken<List<Item>>() {
                        }.getType();
                        List<Item> itemList = gson.fromJson(jsonObject.getString("data"), collectionType);
                        Log.d("SIZE", itemList.size() + "");
                        // Items are delivered before progress is hidden, and items are delivered
                        // only for a reply that successOrNot accepts.
                        mCallback.onGetItems(itemList);
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onDismissProgress();
                    }
                } catch (JSONException e) {
                    // A malformed payload or a missing "data" key ends here, and the screen keeps
                    // whatever list it had.
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                }


            }

            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable throwable) {
                // Network failures only hide progress; no callback reports the error.
                mCallback.onDismissProgress();
            }
        });
    }

    @Override
    public void saveSamplesGiven(Call<ResponseFmcgSetEnvelop> call) {
        mCallback.onShowProgress();
        call.enqueue(new Callback<ResponseFmcgSetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgSetEnvelop> call, Response<ResponseFmcgSetEnvelop> response) {
                ResponseFmcgSetEnvelop envelop = response.body();
                if (envelop == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String stringData = envelop.getBody().getData().getData().getString();
                Log.d("RESPONSE", stringData);
                try {
                    JSONObject jsonObject = new JSONObject(stringData);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        // Example: data [{"value":"1"}] yields onSubmitSamplesGiven("1"), which
                        // the fragment treats as success. An empty array throws JSONException and
                        // goes to the catch.
                        JSONObject object = jsonObject.getJSONArray("data").getJSONObject(0);
                        mCallback.onSubmitSamplesGiven(object.getString("value"));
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
            public void onFailure(Call<ResponseFmcgSetEnvelop> call, Throwable throwable) {
                mCallback.onDismissProgress();
            }
        });
    }
}
