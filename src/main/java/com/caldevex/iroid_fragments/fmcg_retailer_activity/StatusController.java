/*
 * Fetches status records asynchronously and delivers them to the callback given at construction.
 * getStatus enqueues a call that the caller has already built. The response's nested string is
 * parsed as JSON and checked with successOrNot. If the check passes, its "data" array becomes a
 * Status list through Gson. The list goes to onSetStatus before the progress dismissal. A null
 * body, a rejected status, a JSON parse error or a network failure each lead only to
 * onDismissProgress.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_activity;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_pojo.fmcg.Status;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusController implements IStatusController{


    IStatusControllerCallback mCallback;

    public StatusController(IStatusControllerCallback callback)
    {
        Log.e("sfa","StatusController|iroid_fragments|fmcg_retailer_activity");
        mCallback=callback;
    }


    @Override
    public void getStatus(Call<ResponseFmcgGetEnvelop> call) {
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                if(response.body()==null)
                {
                    mCallback.onDismissProgress();
                    return;
                }
                String result=response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE",result);
                try {
                    JSONObject json=new JSONObject(result);
                    // A rejected status is not reported to the callback beyond hiding the progress
                    // indicator.
                    if(WebServiceUtils.successOrNot(json))
                    {
                        Gson gson=new Gson();
                        // The TypeToken keeps the element type List<Status> for Gson.
                        TypeToken<List<Status>> token=new TypeToken<List<Status>>(){};
                        List<Status> statusList=gson.fromJson(json.getString("data"),token.getType());
                        Log.d("SIZE",""+statusList.size());
                        mCallback.onSetStatus(statusList);
                        mCallback.onDismissProgress();
                    }
                    else
                    {
                        mCallback.onDismissProgress();
                    }

                }
                catch (JSONException e)
                {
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
