/*
 * Runs each Retrofit call handed to it asynchronously and turns the reply into calls on the one
 * callback object given to the constructor. Each reply is unwrapped through its envelope to a JSON
 * string and checked with WebServiceUtils.successOrNot. It is then either parsed by Gson into a
 * typed list or, for a status save, read as the first entry's value. Status fetches and saves show
 * the status progress before enqueueing and dismiss it on every outcome. Pre-call loads only
 * dismiss the general progress, and previous-order loads touch no progress at all.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_activity;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_pojo.fmcg.PreCall;
import com.caldevex.iroid_pojo.fmcg.PreviousOrder;
import com.caldevex.iroid_pojo.fmcg.Status;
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

public class RetailerActivityAdapterController implements IRetailerActivityAdapterController {

    /**
     * Must be non-null, because every reply path calls it without a check; it serves all four
     * operations.
     */
    IRetailerActivityAdapterControllerCallback mCallback;

    public RetailerActivityAdapterController(IRetailerActivityAdapterControllerCallback callback) {
        Log.e("sfa", "RetailerActivityAdapterController|iroid_fragments|fmcg_retailer_activity");
        mCallback = callback;
    }

    @Override
    public void getPreCall(Call<ResponseFmcgGetEnvelop> call) {
        // enqueue returns at once, and the list arrives later through onPreCallList.
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                // Retrofit leaves the body null for a non-2xx status, and the progress is still
                // cleared so the screen is not left waiting.
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                // The reply text lies four getters deep in the envelope and is parsed below as a
                // JSON object whose data key holds the records.
                String webResponse = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", webResponse);

                try {
                    JSONObject obj = new JSONObject(webResponse);

                    // Data is parsed only when successOrNot accepts the object; otherwise nothing
                    // is delivered and only the progress is cleared.
                    if(WebServiceUtils.successOrNot(obj))
                    {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps List<PreCall> at runtime, so Gson
                        // builds PreCall elements rather than generic maps.
                        Type type = new TypeToken<List<PreCall>>() {}.getType();
                        // getString turns a JSON array value into its text, and Gson then parses
                        // that text into the list.
                        List<PreCall> preCallList = gson.fromJson(obj.getString("data"), type);
                        Log.d("SIZE", "" + preCallList.size());

                        // The list is delivered before the progress is dismissed, the same order
                        // as in the other success branches.
                        mCallback.onPreCallList(preCallList);
                        mCallback.onDismissProgress();
                    }
                    else
                    {
                        mCallback.onDismissProgress();
                    }

                } catch (JSONException e) {
                    // A missing key or malformed JSON is logged, and the progress is dismissed.
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
                // A call cancelled for a newly opened panel must not hide that panel's progress.
                if (!call.isCanceled()) {
                    mCallback.onDismissProgress();
                }
            }
        });
    }

    @Override
    public void getStatus(Call<ResponseFmcgGetEnvelop> call) {
        // Shown before enqueueing; it is dismissed once the call completes.
        mCallback.showStatusProgress();
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                // Every path below ends in dismissStatusProgress, pairing with the show above;
                // dropping one would leave the status progress visible.
                if (response.body() == null) {
                    mCallback.dismissStatusProgress();
                    return;
                }
                String webResponse = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", webResponse);

                try {
                    JSONObject obj = new JSONObject(webResponse);

                    if(WebServiceUtils.successOrNot(obj))
                    {
                        Gson gson = new Gson();
                        // This uses the same runtime-type technique as the pre-call load, here
                        // building Status elements.
                        Type type = new TypeToken<List<Status>>() {}.getType();
                        List<Status> statusList = gson.fromJson(obj.getString("data"), type);
                        Log.d("SIZE", "" + statusList.size());

                        mCallback.onStatusList(statusList);
                        mCallback.dismissStatusProgress();
                    }
                    else
                    {
                        mCallback.dismissStatusProgress();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.dismissStatusProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
                // Unlike the pre-call failure handler, this one also dismisses the progress for a
                // cancelled call.
                mCallback.dismissStatusProgress();
            }
        });
    }

    @Override
    public void setStatus(Call<ResponseFmcgSetEnvelop> call) {
        // This is the same indicator getStatus uses, so overlapping status calls share it and the
        // first to finish hides it.
        mCallback.showStatusProgress();
        call.enqueue(new Callback<ResponseFmcgSetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgSetEnvelop> call, Response<ResponseFmcgSetEnvelop> response) {

                if (response.body() == null) {
                    mCallback.dismissStatusProgress();
                    return;
                }
                String webResponse = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", webResponse);

                try {
                    JSONObject obj = new JSONObject(webResponse);

                    if(WebServiceUtils.successOrNot(obj))
                    {
                        // Here data must be a real JSON array; any other value makes getJSONArray
                        // throw, which leads to the catch below.
                        JSONArray array = obj.getJSONArray("data");
                        // Only the first element is read; an empty array throws and skips
                        // onSaveStatus. For example, data [{"value":"12"}] delivers "12".
                        JSONObject object = array.getJSONObject(0);

                        mCallback.onSaveStatus(object.getString("value"));
                        mCallback.dismissStatusProgress();
                    }
                    else
                    {
                        mCallback.dismissStatusProgress();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.dismissStatusProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseFmcgSetEnvelop> call, Throwable t) {
                mCallback.dismissStatusProgress();
            }
        });
    }

    @Override
    public void getPreviousOrder(Call<ResponseFmcgGetEnvelop> call) {
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                // No progress is shown or dismissed for previous orders, so a null body just drops
                // the reply.
                if (response.body() == null) {
                    return;
                }
                String webResponse = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", webResponse);

                try {
                    JSONObject obj = new JSONObject(webResponse);

                    // If the status check fails, nothing is delivered and the receiver is not
                    // told.
                    if(WebServiceUtils.successOrNot(obj))
                    {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PreviousOrder>>() {}.getType();
                        List<PreviousOrder> previousOrderList = gson.fromJson(obj.getString("data"), type);
                        Log.d("SIZE", "" + previousOrderList.size());

                        // Only a successful parse reaches the callback; a JSONException is only
                        // logged.
                        mCallback.onPreviousOrderList(previousOrderList);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures produce no callback at all.
            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {

            }
        });
    }

}
