/*
 * Fetches the planned beats for the day and reports the outcome to the callback given to the
 * constructor. getMtpForTheDay shows progress, hides the placeholder and queues the Retrofit call.
 * The response envelope holds a JSON string, which is parsed with org.json to check status and
 * emptiness, then parsed again with Gson into MtpPlanDay objects. Each if/else branch and the
 * catch in onResponse, and onFailure, dismiss progress again.
 */
package com.caldevex.iroid_fragments.fmcg_mtp_plan_day;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_pojo.fmcg.MtpPlanDay;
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

public class MtpPlanDayController implements IMtpPlanDayController {

    /**
     * Receives every UI update from this controller and is set only by the constructor.
     */
    IMtpPlanDayControllerCallback mCallback;

    public MtpPlanDayController(IMtpPlanDayControllerCallback callback) {
        mCallback = callback;
    }

    @Override
    public void getMtpForTheDay(Call<ResponseFmcgGetEnvelop> request) {
        Log.e("sfa","MtpPlanDayController|iroid_fragments|fmcg_mtp_plan_day");
        mCallback.onShowProgress();
        // Hides a placeholder left from an earlier empty result while the new load runs.
        mCallback.showHolderText(false);
        request.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                // An HTTP error or missing body only dismisses progress, with no list and no
                // placeholder.
                if (!response.isSuccessful() || response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                // The real payload is a JSON string nested deep in the envelope and is reparsed
                // below.
                String output = response.body().getBody().getData().getData().getString();
                Log.d("RESPONSE", output);
                try {
                    JSONObject jsonObject = new JSONObject(output);
                    // If the server reports no success, progress is dismissed and nothing else
                    // changes.
                    if (WebServiceUtils.successOrNot(jsonObject)) {
                        // A missing or non-array "data" field throws JSONException and ends in the
                        // catch below.
                        if (jsonObject.getJSONArray("data").length() > 0) {
                            // Parse the planned beats and hand them to the callback
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic List<MtpPlanDay>
                            // type that Gson needs.
                            Type type = new TypeToken<List<MtpPlanDay>>(){}.getType();
                            List<MtpPlanDay>planDayList = gson.fromJson(jsonObject.getString("data"), type);
                            Log.d("SIZE",""+planDayList.size());
                            mCallback.onSetMtpPlanDay(planDayList);
                            mCallback.onDismissProgress();
                        } else {
                            mCallback.onDismissProgress();
                            // An empty "data" array is the only case that shows the placeholder.
                            mCallback.showHolderText(true);
                        }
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
                // A network failure only dismisses progress and shows no placeholder.
                mCallback.onDismissProgress();
            }
        });
    }
}
