/*
 * Runs the network requests behind the sales return screen and turns each reply into a typed
 * callback on the ISalesReturnFragmentControllerCallback given to the constructor. Each method
 * shows progress, enqueues the Retrofit call it was handed, unwraps the reply envelope to a JSON
 * string, checks it with WebServiceUtils.successOrNot and reads its "data" field. Four methods
 * parse that field with Gson into lists of chemists, distributors, items or reasons for return.
 * setSalesReturn instead reads the "value" of the first object in the data array. The caller
 * builds each Call, so this class holds no request details and its only state is the callback.
 */
package com.caldevex.iroid_fragments.fmcg_sales_return;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_pojo.fmcg.Chemist;
import com.caldevex.iroid_pojo.fmcg.Distributor;
import com.caldevex.iroid_pojo.fmcg.Item;
import com.caldevex.iroid_pojo.fmcg.ReasonForReturn;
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

class SalesReturnFragmentController implements ISalesReturnFragmentController {

    /**
     * Receiver for every outcome, set once in the constructor. It is used from the enqueued
     * callbacks, so the object passed in is still called after the method that enqueued the
     * request has returned.
     */
    ISalesReturnFragmentControllerCallback mCallback;

    public SalesReturnFragmentController(ISalesReturnFragmentControllerCallback mCallback) {
        Log.e("sfa", "SalesReturnFragmentController|iroid_fragments|fmcg_sales_return");
        this.mCallback = mCallback;
    }

    @Override
    public void getChemistList(Call<ResponseFmcgGetEnvelop> call) {
        // Progress is shown before the request is enqueued. Each handled outcome below (no body,
        // rejected reply, JSON error, network failure, success) calls onDismissProgress, so show
        // and dismiss pair up.
        mCallback.onShowProgress();
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                ResponseFmcgGetEnvelop envelop = response.body();
                // Retrofit gives a null body when the HTTP status is not successful or the body
                // could not be converted. There is nothing to parse, so only progress is hidden.
                if (envelop == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                // The payload is a JSON text string nested inside the envelope, and it is parsed
                // by hand with org.json rather than by the Retrofit converter.
                String stringData = envelop.getBody().getData().getData().getString();
                Log.d("RESPONSE", stringData);
                try {
                    JSONObject jsonObject = new JSONObject(stringData);
                    // Only a reply that successOrNot accepts produces onGetChemists.
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type List<Chemist> at
                        // runtime, so Gson builds Chemist objects instead of generic maps.
                        Type collectionType = new TypeToken<List<Chemist>>() {
                        }.getType();
                        // getString turns the "data" value, such as a JSON array, back into text
                        // for Gson. A missing "data" key throws JSONException and falls to the
                        // catch below.
                        List<Chemist> chemistList = gson.fromJson(jsonObject.getString("data"), collectionType);
                        Log.d("SIZE", chemistList.size() + "");
                        // The list is delivered before progress is hidden, so the screen already
                        // has its data when the indicator disappears.
                        mCallback.onGetChemists(chemistList);
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onDismissProgress();
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, and the caller gets no callback besides
                    // onDismissProgress.
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable throwable) {
                // Network errors and failures to send the request land here. No error callback is
                // raised; only progress is hidden.
                mCallback.onDismissProgress();
            }
        });

    }

    /**
     * Same flow as getChemistList, but the data field is parsed into Distributor objects and
     * handed to onGetDistributors.
     */
    @Override
    public void getDistributorList(Call<ResponseFmcgGetEnvelop> call) {
        mCallback.onShowProgress();
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                ResponseFmcgGetEnvelop envelop = response.body();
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
                        Type collectionType = new TypeToken<List<Distributor>>() {
                        }.getType();
                        List<Distributor> distributorList = gson.fromJson(jsonObject.getString("data"), collectionType);
                        Log.d("SIZE", distributorList.size() + "");
                        mCallback.onGetDistributors(distributorList);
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
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable throwable) {
                mCallback.onDismissProgress();
            }
        });
    }

    /**
     * Same flow as getChemistList, with the data field parsed into Item objects for onGetItems.
     */
    @Override
    public void getItemList(Call<ResponseFmcgGetEnvelop> call) {
        mCallback.onShowProgress();
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                ResponseFmcgGetEnvelop envelop = response.body();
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
                        Type collectionType = new TypeToken<List<Item>>() {
                        }.getType();
                        List<Item> itemList = gson.fromJson(jsonObject.getString("data"), collectionType);
                        Log.d("SIZE", itemList.size() + "");
                        mCallback.onGetItems(itemList);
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
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable throwable) {
                mCallback.onDismissProgress();
            }
        });

    }

    /**
     * Saves a sales return. Unlike the list methods, it expects "data" to be a JSON array and
     * passes the "value" string of its first object to onSetSalesReturn.
     */
    @Override
    public void setSalesReturn(Call<ResponseFmcgSetEnvelop> call) {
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
                        // Example: data [{"value":"1"}] gives onSetSalesReturn("1"). An empty
                        // array or a missing "value" key throws JSONException, so only progress is
                        // dismissed.
                        JSONObject object = jsonObject.getJSONArray("data").getJSONObject(0);
                        mCallback.onSetSalesReturn(object.getString("value"));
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

    /**
     * Same flow as the other list fetches; the data field becomes ReasonForReturn objects for
     * onGetReasonForReturn.
     */
    @Override
    public void getReasonForReturn(Call<ResponseFmcgGetEnvelop> call) {
        mCallback.onShowProgress();
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                ResponseFmcgGetEnvelop envelop = response.body();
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
                        Type collectionType = new TypeToken<List<ReasonForReturn>>(){}.getType();
                        List<ReasonForReturn> reasonForReturnList = gson.fromJson(jsonObject.getString("data"), collectionType);
                        Log.d("SIZE", reasonForReturnList.size() + "");
                        mCallback.onGetReasonForReturn(reasonForReturnList);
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
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable throwable) {
                mCallback.onDismissProgress();
            }
        });

    }
}
