/*
 * Runs the chemist, item and distributor lookups and the sales entry save on Retrofit calls handed
 * in by the caller, enqueuing each so it completes asynchronously. Every response follows the same
 * path: the string nested inside the envelope is parsed as a JSON object,
 * WebServiceUtils.successOrNot gates it, and on success the "data" member becomes a typed list
 * through Gson or, for the save, a single "value" string. The only shared state is the callback
 * given to the constructor, which receives both the results and the progress show and hide
 * signals.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_sales_entry;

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
 * Runs the retailer sales entry lookups and the save call asynchronously and passes the parsed
 * results to mCallback. Each method calls onShowProgress before enqueuing. onDismissProgress is
 * called together with a delivered result, or when the request fails.
 */
class RetailerSalesEntryFragmentController implements IRetailerSalesEntryFragmentController{

    /**
     * Receives the progress signals and results from every enqueued call; it is set once in the
     * constructor and used from each Retrofit callback.
     */
    IRetailerSalesEntryFragmentControllerCallback mCallback;

    public RetailerSalesEntryFragmentController(IRetailerSalesEntryFragmentControllerCallback mCallback) {
        Log.e("sfa", "RetailerSalesEntryFragmentController|iroid_fragments|fmcg_retailer_sales_entry");
        this.mCallback = mCallback;
    }

    @Override
    public void getChemistList(Call<ResponseFmcgGetEnvelop> iFmcgGetCall) {
        // Progress is shown before the call is enqueued, so every path in the callback below ends
        // in onDismissProgress to hide it again.
        mCallback.onShowProgress();

        iFmcgGetCall.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {

                // A response with no body, as Retrofit gives for an HTTP error status, only hides
                // progress; no result reaches the callback.
                if (response.body() == null) { mCallback.onDismissProgress(); return; }
                // The payload sits four levels deep in the envelope; the string found there is
                // parsed as a JSON object below.
                String businessXml = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", businessXml);
                try {
                    JSONObject mJsonObject = new JSONObject(businessXml);
                    // A reply that successOrNot rejects is dropped silently: progress is hidden
                    // and no list is delivered.
                    if(WebServiceUtils.successOrNot(mJsonObject)){
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Chemist>>(){}.getType();
                        // The "data" member is read as a string and handed to Gson with a
                        // TypeToken so the generic List<Chemist> type survives erasure; a missing
                        // "data" makes getString throw JSONException, and the catch below only
                        // hides progress.
                        List<Chemist> lstOfRetailers = gson.fromJson(mJsonObject.getString("data"),listType);
                        Log.d("SIZE", "" + lstOfRetailers.size() );

                        // The list is delivered before progress is hidden, so the receiver updates
                        // its views while the indicator is still visible.
                        mCallback.onGetChemists(lstOfRetailers);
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
                // Network and conversion failures end here; the callback gets no failure notice
                // beyond progress being hidden.
                mCallback.onDismissProgress();
            }
        });


    }

    @Override
    public void getItemList(Call<ResponseFmcgGetEnvelop> iFmcgGetCall) {
        mCallback.onShowProgress();
        // Follows the same show, enqueue, body check, success check and parse steps as
        // getChemistList.
        iFmcgGetCall.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                if (response.body() == null) { mCallback.onDismissProgress(); return; }
                String businessXml = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", businessXml);
                try {
                    JSONObject mJsonObject = new JSONObject(businessXml);

                    if (WebServiceUtils.successOrNot(mJsonObject)) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Item>>() {
                        }.getType();
                        // Same decoding as the chemist lookup, with List<Item> as the target type.
                        List<Item> lstOfItems = gson.fromJson(mJsonObject.getString("data"), listType);
                        Log.d("SIZE", "" + lstOfItems.size());

                        mCallback.onGetItems(lstOfItems);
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
    public void saveSalesEntry(Call<ResponseFmcgSetEnvelop> iFmcgSetCall) {
        mCallback.onShowProgress();

        iFmcgSetCall.enqueue(new Callback<ResponseFmcgSetEnvelop>() {
                                 @Override
                                 public void onResponse(Call<ResponseFmcgSetEnvelop> call, Response<ResponseFmcgSetEnvelop> response) {
                                     // Save replies use the set envelope type but are unwrapped
                                     // through the same nested chain as the lookups.
                                     if (response.body() == null) { mCallback.onDismissProgress(); return; }
                                     String businessXml = response.body().getBody().getData().getData().getString();
                                     Log.d("RESPONSE", businessXml);

                                     try {
                                         JSONObject mJsonObject = new JSONObject(businessXml);
                                         if (WebServiceUtils.successOrNot(mJsonObject)) {
                                             // For the save, "data" must be a JSON array and only
                                             // its first element's "value" string is passed on; an
                                             // empty array makes getJSONObject(0) throw
                                             // JSONException, which lands in the catch and only
                                             // hides progress.
                                             JSONArray data = mJsonObject.getJSONArray("data");
                                             JSONObject jsonObject = data.getJSONObject(0);
                                             mCallback.onSubmitSalesEntry(jsonObject.getString("value"));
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
                             }

        );


    }

    @Override
    public void getDistributorList(Call<ResponseFmcgGetEnvelop> call) {
        mCallback.onShowProgress();
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                if (response.body() == null) { mCallback.onDismissProgress(); return; }
                String businessXml = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", businessXml);
                try {
                    JSONObject mJsonObject = new JSONObject(businessXml);
                    if (WebServiceUtils.successOrNot(mJsonObject)) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Distributor>>() {
                        }.getType();
                        // Decoded into List<Distributor> the same way as the other lookups.
                        List<Distributor> lstOfDistributor = gson.fromJson(mJsonObject.getString("data"), listType);
                        Log.d("SIZE", "" + lstOfDistributor.size());
                        mCallback.onGetDistributors(lstOfDistributor);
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
}
