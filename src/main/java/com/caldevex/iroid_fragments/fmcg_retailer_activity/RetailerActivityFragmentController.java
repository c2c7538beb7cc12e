/*
 * Sends the retailer and item requests that the fragment builds and turns each reply into a typed
 * list for the callback. Each reply body wraps a JSON string, which is parsed and checked with
 * WebServiceUtils.successOrNot. Gson then reads its data array into Chemist or Item objects. The
 * retailer path reports every failure through onFailedResponse, while the item path ignores
 * failures. Progress is dismissed only after a successful parse.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_activity;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_pojo.fmcg.Chemist;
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

class RetailerActivityFragmentController implements IRetailerActivityFragmentController
{
    IRetailerActivityFragmentControllerCallback mCallback;

    public RetailerActivityFragmentController(IRetailerActivityFragmentControllerCallback callback)
    {
        Log.e("sfa","RetailerActivityFragmentController|iroid_fragments|fmcg_retailer_activity");
        this.mCallback=callback;
    }

    @Override
    public void getChemistList(Call<ResponseFmcgGetEnvelop> call)
    {
        // enqueue runs the call off the main thread; on Android, Retrofit delivers onResponse and
        // onFailure on the main thread, so the callback may touch views.
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>()
        {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response)
            {
                // Retrofit gives a null body for a non-2xx status, so that case counts as a
                // failure.
                if(response.body()==null)
                {
                    mCallback.onFailedResponse();
                    return;
                }
                // The server's JSON travels as a string nested four levels deep in the envelope.
                String responseString=response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE",responseString);
                try
                {
                    JSONObject jsonObject=new JSONObject(responseString);
                    if(WebServiceUtils.successOrNot(jsonObject))
                    {
                        Gson gson =new Gson();
                        Type listType = new TypeToken<List<Chemist>>(){}.getType();
                        List<Chemist> chemistList=gson.fromJson(jsonObject.getString("data"),listType);
                        Log.d("SIZE",""+(chemistList == null ? "null" : chemistList.size()));
                        // The list is delivered before progress is dismissed, so the view is
                        // filled first.
                        mCallback.onGetChemistList(chemistList);
                        mCallback.onDismissProgress();
                    }
                    else
                    {
                        // A JSONException below also logs and reports a failed response.
                        mCallback.onFailedResponse();
                    }
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                    mCallback.onFailedResponse();
                }
            }

            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t)
            {
                mCallback.onFailedResponse();
            }
        });
    }

    @Override
    public void getItemList(Call<ResponseFmcgGetEnvelop> call)
    {
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response)
            {
                if(response.body()==null)
                {
                    // Item failures return silently, leaving the fragment's itemList as it was and
                    // the spinner as it is.
                    return;
                }
                String responseString=response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE",responseString);
                try
                {
                    JSONObject jsonObject=new JSONObject(responseString);
                    if(WebServiceUtils.successOrNot(jsonObject))
                    {
                        Gson gson =new Gson();
                        Type listType = new TypeToken<List<Item>>(){}.getType();
                        List<Item> itemList=gson.fromJson(jsonObject.getString("data"),listType);
                        Log.d("SIZE",""+(itemList == null ? "null" : itemList.size()));
                        mCallback.onGetItems(itemList);
                        mCallback.onDismissProgress();
                    }
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // Network failures for items are ignored as well.
            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t)
            {

            }
        });
    }
}
