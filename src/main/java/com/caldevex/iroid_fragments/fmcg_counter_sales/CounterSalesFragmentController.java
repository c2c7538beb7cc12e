/*
 * Fetches chemist, distributor and item lists and submits a counter sales entry, running each
 * Retrofit call it is given and reporting the outcome through mCallback. Each method calls
 * onShowProgress, enqueues the call, and in the response unwraps a string nested inside the
 * envelope, parses it as JSON and asks WebServiceUtils.successOrNot whether it counts as success.
 * The three fetches turn the "data" value into a typed list with Gson, while the submit reads a
 * single "value" from the first entry of a "data" array. Results are handed over before
 * onDismissProgress, and each handled failure path dismisses the progress without calling any
 * result method.
 */
package com.caldevex.iroid_fragments.fmcg_counter_sales;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_pojo.fmcg.Chemist;
import com.caldevex.iroid_pojo.fmcg.Distributor;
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

/**
 * Controller to respond over the user's Counter sales interactions.
 */
class CounterSalesFragmentController implements ICounterSalesFragmentController {

    /**
     * Set once in the constructor and shared by all four requests; every result and progress
     * change goes through it, so it must be non-null before any method is called.
     */
    ICounterSalesFragmentControllerCallback mCallback; // Callback instance

    /**
     * Class constructor
     *
     * @param mCallback {@link ICounterSalesFragmentControllerCallback}
     */
    public CounterSalesFragmentController(ICounterSalesFragmentControllerCallback mCallback) {
        Log.e("sfa", "CounterSalesFragmentController|iroid_fragments|fmcg_counter_sales");
        this.mCallback = mCallback;
    }

    /**
     * Progress is shown before the request is enqueued, and onDismissProgress is called once the
     * request ends, right after the list is handed over on success.
     */
    @Override
    public void getChemistList(Call<ResponseFmcgGetEnvelop> mRequestGetChemist) {
        mCallback.onShowProgress();
        mRequestGetChemist.enqueue(new Callback<ResponseFmcgGetEnvelop>() {

            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                // Retrofit leaves body() null for non-2xx responses, so a server error only hides
                // the progress and the previously delivered list, if any, stays in place.
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                // The server's answer is JSON text carried as a string four levels deep in the
                // envelope, so it has to be parsed a second time below.
                String result = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    if (WebServiceUtils.successOrNot(jsonObject)) {


                        //data represents the list of chemists
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type List<Chemist> at
                        // runtime, so Gson builds Chemist objects instead of generic maps.
                        Type listType = new TypeToken<List<Chemist>>() {
                        }.getType();
                        // getString returns the "data" value as text even when it is a JSON array,
                        // and Gson then parses that text into the list.
                        List<Chemist> chemistList = gson.fromJson(jsonObject.getString("data"), listType);
                        Log.d("SIZE", "" + chemistList.size());
                        mCallback.onGetChemists(chemistList);
                        mCallback.onDismissProgress();
                    } else {
                        // A payload that fails the success check gets no result callback, so the
                        // caller cannot tell a rejected request from one still running except by
                        // the progress being hidden.
                        mCallback.onDismissProgress();
                    }
                } catch (JSONException e) {
                    // A payload that is not JSON, or one without "data", ends here, and only the
                    // progress indicator is dismissed.
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                }

            }

            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
                // Network errors and Retrofit conversion failures land here; the Throwable is
                // dropped and only the progress is dismissed.
                mCallback.onDismissProgress();
            }
        });
    }

    /**
     * Follows the same steps as getChemistList, differing only in the element type Distributor and
     * the onGetDistributors callback.
     */
    @Override
    public void getDistributorList(Call<ResponseFmcgGetEnvelop> mRequestGetDistributor) {
        mCallback.onShowProgress();
        mRequestGetDistributor.enqueue(new Callback<ResponseFmcgGetEnvelop>() {

            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String result = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", result);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    if (WebServiceUtils.successOrNot(jsonObject)) {


                        //data represents the list of distributors
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Distributor>>() {
                        }.getType();
                        List<Distributor> distributorList = gson.fromJson(jsonObject.getString("data"), listType);
                        Log.d("SIZE", "" + distributorList.size());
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
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
                mCallback.onDismissProgress();
            }
        });
    }

    /**
     * Follows the same steps as getChemistList, differing only in the element type Item and the
     * onGetItems callback.
     */
    @Override
    public void getItemList(Call<ResponseFmcgGetEnvelop> mRequestGetItems) {
        mCallback.onShowProgress();

        mRequestGetItems.enqueue(new Callback<ResponseFmcgGetEnvelop>() {

            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String result = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", result);

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    if (WebServiceUtils.successOrNot(jsonObject)) {


                        //data represents the list of items
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Item>>() {
                        }.getType();
                        List<Item> itemList = gson.fromJson(jsonObject.getString("data"), listType);
                        Log.d("SIZE", "" + itemList.size());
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
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
                mCallback.onDismissProgress();
            }
        });
    }


    /**
     * Shares the envelope unwrapping and success check with the fetches, but here "data" must be a
     * JSON array of objects whose first entry carries the result.
     */
    @Override
    public void onSubmitCounterSales(Call<ResponseFmcgSetEnvelop> mRequestSubmit) {
        mCallback.onShowProgress();
        mRequestSubmit.enqueue(new Callback<ResponseFmcgSetEnvelop>() {

            @Override
            public void onResponse(Call<ResponseFmcgSetEnvelop> call, Response<ResponseFmcgSetEnvelop> response) {

                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String result = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", result);

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    if (WebServiceUtils.successOrNot(jsonObject)) {


                        //the first entry of data holds the submission result under "value"
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Only the first entry is read. An empty "data" array throws
                        // JSONException, which is caught below, where only the progress is dismissed.
                        JSONObject nameValuePair = jsonArray.getJSONObject(0);

                        // The "value" string is passed on untouched, and the receiving callback
                        // decides what it means.
                        mCallback.onCounterSalesSubmitted(nameValuePair.getString("value"));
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
                // Submission has no failure callback of its own, so a network error is visible to
                // the user only as the progress disappearing.
                mCallback.onDismissProgress();
            }
        });
    }

}
