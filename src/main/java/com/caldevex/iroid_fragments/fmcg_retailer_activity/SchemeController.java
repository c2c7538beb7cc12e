/*
 * Fetches scheme records asynchronously and hands them to the callback given at construction.
 * getScheme enqueues a call that the caller has already built. The response handler takes a JSON
 * string out of the nested envelope and checks its status. If the status passes, it converts the
 * "data" field into a list of Scheme with Gson. The list goes to the callback before the progress
 * dismissal. A null body, a network failure, a JSON parse error or a rejected status each lead
 * only to onDismissProgress.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_activity;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_pojo.fmcg.Scheme;
import com.caldevex.iroid_utils.WebServiceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchemeController implements ISchemeDialogController {

    /**
     * Receives results and progress events; it is set once in the constructor and never replaced.
     */
    ISchemeControllerCallback mCallback;

    public SchemeController(ISchemeControllerCallback callback)
    {
        Log.e("sfa","SchemeController|iroid_fragments|fmcg_retailer_activity");
        mCallback=callback;
    }

    @Override
    public void getScheme(Call<ResponseFmcgGetEnvelop> call) {
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                // Retrofit gives a null body for unsuccessful responses, so this path only hides
                // the progress indicator.
                if(response.body()==null)
                {
                    mCallback.onDismissProgress();
                    return;
                }
                // The payload is itself JSON text wrapped inside several envelope layers, and it
                // must parse as a JSON object for the next step.
                String result=response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE",result);
                try {
                    JSONObject json=new JSONObject(result);
                    // The list is delivered only when successOrNot accepts the parsed object.
                    if(WebServiceUtils.successOrNot(json))
                    {
                        Gson gson=new Gson();
                        // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                        // Scheme elements rather than plain maps.
                        TypeToken<List<Scheme>> token=new TypeToken<List<Scheme>>(){};
                        List<Scheme> schemeList=gson.fromJson(json.getString("data"),token.getType());
                        Log.d("SIZE",""+schemeList.size());
                        mCallback.onSchemeList(schemeList);
                        mCallback.onDismissProgress();
                    }
                    else
                    {
                        mCallback.onDismissProgress();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
                Log.e("sfa","getScheme failed",t);
                mCallback.onDismissProgress();
            }
        });
    }

    @Override
    public void applyScheme(List<Scheme> schemeList) {

    }
}
