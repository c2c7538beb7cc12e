/*
 * Turns the order-entry screen's Retrofit calls into callback events. Each public method shows
 * progress, enqueues the given call and, when it completes, takes a JSON string out of the
 * envelope and parses it with org.json. If WebServiceUtils.successOrNot accepts it, Gson converts
 * its "data" field into a typed list, which goes to the matching callback method. Chemists,
 * distributors, items, pre-call entries and reasons for non-purchase all follow this shape;
 * setOrderEntry instead reads one "value" string. The one callback set in the constructor receives
 * every result, and failures, null bodies and rejected payloads only dismiss progress.
 */
package com.caldevex.iroid_fragments.fmcg_order_entry;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_pojo.fmcg.Chemist;
import com.caldevex.iroid_pojo.fmcg.Distributor;
import com.caldevex.iroid_pojo.fmcg.ItemOrderEntry;
import com.caldevex.iroid_pojo.fmcg.PreCall;
import com.caldevex.iroid_pojo.fmcg.ReasonForNonPurchase;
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

class OrderEnrtyFragmentController implements IOrderEntryFragmentController {
    /**
     * Receives every result and progress event; it is set only in the constructor, and every
     * method uses it without a null check.
     */
    IOrderEntryFragmentControllerCallback mCallback;

    /**
     * Only stores the callback; no request starts until a load or set method is called.
     */
    public OrderEnrtyFragmentController(IOrderEntryFragmentControllerCallback iOrderEntryFragmentControllerCallback) {
        Log.e("sfa","OrderEnrtyFragmentController|iroid_fragments|fmcg_order_entry");
        mCallback = iOrderEntryFragmentControllerCallback;
    }

    /**
     * Forwards the parsed chemist list to onGetChemists and then dismisses progress; every other
     * exit only dismisses progress, so the callback gets no error detail.
     */
    @Override
    public void getChemistList(Call<ResponseFmcgGetEnvelop> response) {
        // Progress is shown before enqueue so that each exit path below, whether it succeeds or
        // fails, can balance it with onDismissProgress.
        mCallback.onShowProgress();
        // enqueue returns at once and the methods below run only when the request completes, so
        // the caller gets no result on return; the inner response parameter shadows the Call
        // argument.
        response.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                // Retrofit leaves body() null for a non-2xx HTTP status, so such replies end here
                // with progress dismissed and nothing delivered.
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                // The payload is a JSON string carried four levels deep inside the envelope and is
                // parsed separately below.
                String mResponse = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", mResponse);
                try {
                    JSONObject jsonObject = new JSONObject(mResponse);
                    // Only a payload that successOrNot accepts is turned into a list; otherwise
                    // progress is dismissed and onGetChemists is not called.
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson mGson = new Gson();
                        // The anonymous TypeToken subclass keeps the List element type, which
                        // plain List.class would lose to erasure.
                        Type listType = new TypeToken<List<Chemist>>() {
                        }.getType();
                        // getString returns the "data" value as JSON text even when it is an
                        // array, and Gson then reads that text as List<Chemist>; a missing "data"
                        // key throws JSONException and lands in the catch.
                        List<Chemist> mList = mGson.fromJson(jsonObject.getString("data"), listType);
                        Log.d("SIZE", mList.size() + "");
                        mCallback.onGetChemists(mList);
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onDismissProgress();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                }
            }

            // Network and conversion failures only dismiss progress; the Throwable is neither
            // logged nor passed on.
            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
                mCallback.onDismissProgress();
            }
        });
    }

    /**
     * Same flow as getChemistList, delivering a List<Distributor> to onGetDistributors before
     * dismissing progress.
     */
    @Override
    public void getDistributorList(Call<ResponseFmcgGetEnvelop> response) {
        mCallback.onShowProgress();
        response.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String mResponse = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", mResponse);
                try {
                    JSONObject jsonObject = new JSONObject(mResponse);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson mGson = new Gson();
                        Type listType = new TypeToken<List<Distributor>>() {
                        }.getType();
                        List<Distributor> mList = mGson.fromJson(jsonObject.getString("data"), listType);
                        Log.d("SIZE", mList.size() + "");
                        mCallback.onGetDistributors(mList);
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
     * Same flow as getChemistList, for ItemOrderEntry records delivered through onGetItems.
     */
    @Override
    public void getItemList(Call<ResponseFmcgGetEnvelop> response) {
        mCallback.onShowProgress();
        response.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String mResponse = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", mResponse);
                try {
                    JSONObject jsonObject = new JSONObject(mResponse);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson mGson = new Gson();
                        Type listType = new TypeToken<List<ItemOrderEntry>>() {
                        }.getType();
                        List<ItemOrderEntry> mList = mGson.fromJson(jsonObject.getString("data"), listType);
                        Log.d("SIZE", mList.size() + "");
                        // On success only onGetItems runs; onDismissProgress is not called on this
                        // path, while the else and catch branches do call it.
                        mCallback.onGetItems(mList);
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
     * Submits an order and reports one string back through onSetOrderEntry, with the same progress
     * and failure handling as the list loaders.
     */
    @Override
    public void setOrderEntry(Call<ResponseFmcgSetEnvelop> response) {
        mCallback.onShowProgress();
        response.enqueue(new Callback<ResponseFmcgSetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgSetEnvelop> call, Response<ResponseFmcgSetEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String mResponse = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", mResponse);
                try {
                    JSONObject jsonObject = new JSONObject(mResponse);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        // Only the first element of the "data" array is read: for a payload
                        // {"data":[{"value":"12"}]} the callback receives "12". An empty array or
                        // a missing "value" key throws JSONException, which the catch below
                        // handles.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                        mCallback.onSetOrderEntry(jsonObject1.getString("value"));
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

    /**
     * Loads pre-call records as List<PreCall> and hands them to onSetPreCall.
     */
    @Override
    public void getPreCall(Call<ResponseFmcgGetEnvelop> response) {
        mCallback.onShowProgress();
        response.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String mResponse = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", mResponse);
                try {
                    JSONObject jsonObject = new JSONObject(mResponse);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson mGson = new Gson();
                        Type listType = new TypeToken<List<PreCall>>() {
                        }.getType();
                        List<PreCall> mList = mGson.fromJson(jsonObject.getString("data"), listType);
                        Log.d("SIZE", mList.size() + "");
                        // As in getItemList, the success branch calls onSetPreCall without
                        // onDismissProgress.
                        mCallback.onSetPreCall(mList);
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
     * Loads reasons for non-purchase, delivers them through the callback's
     * getReasonForNonPurchase, then dismisses progress.
     */
    @Override
    public void getReasonForNonPurchase(Call<ResponseFmcgGetEnvelop> response) {
        mCallback.onShowProgress();
        response.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String mResponse = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", mResponse);
                try {
                    JSONObject jsonObject = new JSONObject(mResponse);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson mGson = new Gson();
                        Type listType = new TypeToken<List<ReasonForNonPurchase>>() {
                        }.getType();
                        List<ReasonForNonPurchase> mList = mGson.fromJson(jsonObject.getString("data"), listType);
                        Log.d("SIZE", mList.size() + "");
                        mCallback.getReasonForNonPurchase(mList);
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
