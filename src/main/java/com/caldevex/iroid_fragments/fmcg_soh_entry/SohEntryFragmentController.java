/*
 * Runs the Retrofit calls built by the fragment and turns their replies into callback invocations.
 * Each public method shows progress and enqueues the given call. In the response it takes a JSON
 * string out of the nested envelope, checks its status with WebServiceUtils.successOrNot, and on
 * success either deserializes the "data" array with Gson or reads the first "value" of a
 * submission reply. mCallback is the only state; it is set once in the constructor and receives
 * every result.
 */
package com.caldevex.iroid_fragments.fmcg_soh_entry;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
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

class SohEntryFragmentController implements ISohEntryFragmentController {

    /**
     * Receiver of every progress, data and status callback.
     */
    ISohEntryFragmentControllerCallback mCallback;

    public SohEntryFragmentController(ISohEntryFragmentControllerCallback iSohEntryFragmentController) {
        Log.e("sfa", "SohEntryFragmentController|iroid_fragments|fmcg_soh_entry");
        mCallback = iSohEntryFragmentController;
    }

    private boolean successOrNot(JSONObject jsonObject) throws JSONException {
        JSONArray status = jsonObject.getJSONArray("status");
        Log.d("ARRAYYYY", status.toString());
        JSONObject statusObject = status.getJSONObject(0);
        Log.d("statusObject", statusObject.toString());
        return statusObject.getBoolean("success");
    }

    @Override
    public void getDistributorList(Call<ResponseFmcgGetEnvelop> fmcgGetCall) {
        mCallback.onShowProgress();
        // enqueue runs the request asynchronously, so this method returns at once and results
        // arrive later through the callback.
        fmcgGetCall.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                // A null body, as on an HTTP error status, skips parsing; the spinner is still
                // hidden so it does not stay visible.
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                // The reply carries its payload as JSON text nested inside the envelope; it is
                // parsed again below into status and data.
                String jsonObjectString = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", jsonObjectString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonObjectString);
                    // The list is delivered only when the status reports success.
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic List<Distributor>
                        // type, which erasure would otherwise lose, so Gson builds Distributor
                        // objects.
                        Type arrayStocks = new TypeToken<List<Distributor>>() {
                        }.getType();
                        List<Distributor> list = gson.fromJson(jsonObject.getString("data"), arrayStocks);

                        Log.d("SIZE", list.size() + "");
                        mCallback.onGetDistributors(list);
                        mCallback.onDismissProgress();
                    } else {
                        // A reply whose status is not success just hides the spinner;
                        // onGetDistributors is not called.
                        mCallback.onDismissProgress();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
                // Network or conversion failures only hide the spinner, so the distributor list
                // keeps its earlier value.
                mCallback.onDismissProgress();
            }
        });
    }

    @Override
    public void getItemList(Call<ResponseFmcgGetEnvelop> fmcgGetCall) {
        // Item and distributor loads each show and hide the same progress indicator through
        // mCallback.
        mCallback.onShowProgress();
        fmcgGetCall.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String jsonObjectString = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", jsonObjectString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonObjectString);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        Gson gson = new Gson();
                        Type arrayStocks = new TypeToken<List<Item>>() {
                        }.getType();
                        List<Item> list = gson.fromJson(jsonObject.getString("data"), arrayStocks);

                        Log.d("SIZE", list.size() + "");
                        // The item list is delivered before progress is dismissed, so the adapter
                        // is already in place when the spinner hides.
                        mCallback.onGetItems(list);
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onDismissProgress();
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "status" or "data" key ends here; the spinner is
                    // hidden and no items are delivered.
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
    public void onSohEntrySubmitted(Call<ResponseFmcgSetEnvelop> fmcgSetCall) {
        mCallback.onShowProgress();
        fmcgSetCall.enqueue(new Callback<ResponseFmcgSetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgSetEnvelop> call, Response<ResponseFmcgSetEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String jsonObjectString = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", jsonObjectString);
                try {
                    JSONObject jsonObject = new JSONObject(jsonObjectString);
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        // Only the first element of "data" is read, and its "value" string is what
                        // onSohEntered receives as the status.
                        JSONArray data = jsonObject.getJSONArray("data");
                        JSONObject valueObject = data.getJSONObject(0);
                        mCallback.onSohEntered(valueObject.getString("value"));
                        mCallback.onDismissProgress();
                    } else {
                        // With a non-success status, onSohEntered is not called, so the fragment
                        // shows no alert and keeps the entered values.
                        mCallback.onDismissProgress();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseFmcgSetEnvelop> call, Throwable t) {
                // A failed submission only hides the spinner; the entries stay in place, so the
                // user can tap submit again.
                mCallback.onDismissProgress();
            }
        });
    }
}
