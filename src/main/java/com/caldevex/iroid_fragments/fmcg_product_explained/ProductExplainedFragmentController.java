/*
 * Sends prepared Retrofit calls asynchronously and turns their JSON replies into callbacks on the
 * fragment. Each method shows progress before enqueueing, unwraps the response envelope to a JSON
 * string, and acts only when WebServiceUtils reports success. A fetch delivers a Gson-parsed item
 * list, and a save delivers the "value" of the first element of the data array. Progress is
 * dismissed on a null body, an unsuccessful reply, a JSON error and a network failure.
 */
package com.caldevex.iroid_fragments.fmcg_product_explained;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_pojo.fmcg.Item;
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

class ProductExplainedFragmentController implements IProductExplainedFragmentController {


    /**
     * Receives every result; set once in the constructor.
     */
    IProductExplainedFragmentControllerCallback mCallback;

    public ProductExplainedFragmentController(IProductExplainedFragmentControllerCallback callback) {
        this.mCallback = callback;
    }

    @Override
    public void getItemList(Call<ResponseFmcgGetEnvelop> call) {
        Log.e("sfa", "ProductExplainedFragmentController|iroid_fragments|fmcg_product_explained");
        mCallback.onShowProgress();
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so the request ends
                // here without delivering items.
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                // The envelope nests the payload; the innermost string is JSON text, parsed as an
                // object below.
                String result = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Items are delivered only when the server marks the response as successful.
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Item>>() {
                        }.getType();
                        // getString on the data field yields its JSON text, which Gson maps into
                        // Item objects through the generic type token.
                        List<Item> items = gson.fromJson(jsonObject.getString("data"), type);
                        Log.d("SIZE", items.size() + "");
                        // Items are delivered before progress is dismissed, so the list is in
                        // place when the indicator hides.
                        mCallback.onGetItems(items);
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
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
                mCallback.onDismissProgress();
            }
        });
    }

    @Override
    public void saveProductExplained(Call<ResponseFmcgSetEnvelop> call) {
        mCallback.onShowProgress();
        call.enqueue(new Callback<ResponseFmcgSetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgSetEnvelop> call, Response<ResponseFmcgSetEnvelop> response) {
                // As with the fetch, a null body ends the save without reporting a value.
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String result = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        // Only the first array element is read; an empty array makes getJSONObject
                        // throw JSONException, which the catch turns into a dismissed progress
                        // with no result.
                        JSONObject object = array.getJSONObject(0);
                        // The value is passed on as a string; the fragment decides what counts as
                        // success.
                        mCallback.onSubmitProductExplained(object.getString("value"));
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
            public void onFailure(Call<ResponseFmcgSetEnvelop> call, Throwable t) {
                mCallback.onDismissProgress();
            }
        });
    }

}
