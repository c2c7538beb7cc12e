/*
 * Runs the two network calls prepared by the fragment and turns each reply into calls on the
 * fragment's callback. Both requests are enqueued asynchronously. The reply's nested data string
 * is parsed as JSON, checked with WebServiceUtils.successOrNot, and its "data" array is read. The
 * list fetch converts that array with Gson into MtpPlanDay objects, while the change request reads
 * only the "value" of the first element. Progress is shown before each call and dismissed on every
 * outcome, and the list fetch also shows the holder text whenever no list is delivered.
 */
package com.caldevex.iroid_fragments.fmcg_mtp_request_change;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_pojo.fmcg.MtpPlanDay;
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

public class MtpRequestChangeController implements IMtpRequestChangeController {

    /**
     * The fragment that owns this controller; all results and view updates go through it.
     */
    IMtpRequestChangeControllerCallback mCallback;

    public MtpRequestChangeController(IMtpRequestChangeControllerCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void getMtpOtherThanTheDay(Call<ResponseFmcgGetEnvelop> call) {
        Log.e("sfa","MtpRequestChangeController|iroid_fragments|fmcg_mtp_request_change");
        mCallback.onShowProgress();
        // Holder text is hidden while the fetch runs and shown again only if no list comes back.
        mCallback.showHolderText(false);
        // enqueue returns at once; on Android, Retrofit delivers onResponse and onFailure on the
        // main thread, so these callbacks can update views.
        call.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                // A null body, as with an HTTP error status, ends the fetch as empty: progress is
                // hidden and holder text is shown.
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    mCallback.showHolderText(true);
                    return;
                }
                // The useful payload is a JSON string nested inside the envelope, and it is parsed
                // separately below.
                String responseData = (response.body().getBody().getData().getData().getString());
                Log.d("RESPONSE", responseData);
                try {
                    JSONObject jObj = new JSONObject(responseData);
                    if (WebServiceUtils.successOrNot(jObj)) {
                        // An empty "data" array is handled like a failure, showing the holder text
                        // instead of an empty list.
                        if (jObj.getJSONArray("data").length() > 0) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<MtpPlanDay>>() {
                            }.getType();
                            // TypeToken supplies the generic List<MtpPlanDay> type that Gson can't
                            // get from a plain class literal.
                            List<MtpPlanDay> mtpPlanDayList = gson.fromJson(jObj.getString("data"), listType);
                            Log.d("SIZE", "" + mtpPlanDayList.size());
                            mCallback.getMtpOtherThanTheDay(mtpPlanDayList);
                            mCallback.onDismissProgress();
                        } else {
                            mCallback.onDismissProgress();
                            mCallback.showHolderText(true);
                        }
                    } else {
                        mCallback.onDismissProgress();
                        mCallback.showHolderText(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                    mCallback.showHolderText(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
                Log.e("RESPONSE", "getMtpOtherThanTheDay failed", t);
                mCallback.onDismissProgress();
                mCallback.showHolderText(true);
            }
        });
    }

    @Override
    public void changeMtpPlanDay(Call<ResponseFmcgSetEnvelop> call) {
        mCallback.onShowProgress();
        call.enqueue(new Callback<ResponseFmcgSetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgSetEnvelop> call, Response<ResponseFmcgSetEnvelop> response) {
                // Unlike the list fetch, failures here only hide progress and show no message.
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    return;
                }
                String responseData = (response.body().getBody().getData().getData().getString());
                Log.d("RESPONSE", responseData);
                try {
                    JSONObject jObj = new JSONObject(responseData);
                    if (WebServiceUtils.successOrNot(jObj)) {
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        // An empty "data" array makes getJSONObject(0) throw JSONException, which
                        // the catch below handles by dismissing progress.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // The "value" string is passed on unchanged; the fragment parses it as an
                        // integer and treats 1 as success.
                        String id = jsonObject.getString("value");
                        mCallback.onSetMtpRequestChange(id);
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
                Log.e("RESPONSE", "changeMtpPlanDay failed", t);
                mCallback.onDismissProgress();
            }
        });
    }
}
