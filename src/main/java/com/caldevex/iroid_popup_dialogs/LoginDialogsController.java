/*
 * Fetches the late-login, birthday/anniversary and sales-achievement lists for the login popups
 * and passes them to one listener. A caller builds a Retrofit call that returns
 * ResponseFmcgGetEnvelop and hands it to one of the three get methods. Each of these shows
 * progress, enqueues the call, unwraps the envelope on response into a JSON string, checks it with
 * WebServiceUtils.successOrNot, and then uses Gson to parse its "data" field into the matching
 * list. The three methods follow the same steps and share only the listener in mCallback. Requests
 * run asynchronously, so several can be in flight at once and finish in any order.
 */
package com.caldevex.iroid_popup_dialogs;

import android.util.Log;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_pojo.fmcg.BirthdayAnniversary;
import com.caldevex.iroid_pojo.fmcg.LateLogin;
import com.caldevex.iroid_pojo.fmcg.SalesAchievement;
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

public class LoginDialogsController implements ILoginDialogsController
{

    /**
     * Receives every progress, failure and data notification from all three requests. The
     * constructor stores it and never changes it.
     */
    ILoginDailogsControllerCallback mCallback;
    public LoginDialogsController(ILoginDailogsControllerCallback mCallback)
    {
        Log.e("sfa","LoginDialogsController|iroid_dialogpopup|material_request");
        this.mCallback = mCallback;
    }

    @Override
    public void getLateLogin(Call<ResponseFmcgGetEnvelop> service)
    {
        // Progress is shown before the call is enqueued, so every later branch must dismiss it.
        // Both the success path and each failure path call onDismissProgress.
        mCallback.onShowProgress();
        service.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                // Retrofit returns a null body for non-2xx responses. Such a response is reported
                // as a failure, and the method returns before the envelope is unwrapped.
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    mCallback.onFailedResponse();
                    return;
                }
                // The useful payload sits as plain text several levels down in the envelope and
                // must be parsed again as JSON before anything can be read from it.
                String responseText = response.body().getBody().getData().getData().getString();
                // everything is a string in response so first we should convert it to jsonobject.
                Log.d("RESPONSE", responseText);
                try {
                    JSONObject responseJson = new JSONObject(responseText);
                    // The decision rests on WebServiceUtils.successOrNot; when it returns false,
                    // no list is built and the caller sees only onFailedResponse.
                    if (WebServiceUtils.successOrNot(responseJson)) {
                        Gson gson = new Gson();
                        Type arrayType = new TypeToken<List<LateLogin>>(){}.getType();
                        // org.json's getString returns the text form of the "data" value. Gson
                        // then parses that text into a list of LateLogin.
                        List<LateLogin> lateLogins = gson.fromJson(responseJson.getString("data"), arrayType);
                        Log.d("SIZE", "" + lateLogins.size());
                        // On success, the data callback runs before progress is dismissed. On the
                        // failure paths, progress is dismissed first and onFailedResponse follows.
                        mCallback.onGetLateLogin(lateLogins);
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onDismissProgress();
                        mCallback.onFailedResponse();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                    mCallback.onFailedResponse();
                }
            }

            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
                mCallback.onDismissProgress();
                mCallback.onFailedResponse();
            }
        });

    }
    @Override
    public void getBirthdayAnniversary(Call<ResponseFmcgGetEnvelop> service)
    {
        // Uses the same flow as getLateLogin; only the element type and the data callback differ.
        mCallback.onShowProgress();
        service.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    mCallback.onFailedResponse();
                    return;
                }
                String responseText = response.body().getBody().getData().getData().getString();
                // everything is a string in response so first we should convert it to jsonobject.
                Log.d("RESPONSE", responseText);
                try {
                    JSONObject responseJson = new JSONObject(responseText);
                    if (WebServiceUtils.successOrNot(responseJson)) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass captures the generic type
                        // List<BirthdayAnniversary>, which erasure would otherwise hide from Gson.
                        Type arrayType = new TypeToken<List<BirthdayAnniversary>>(){}.getType();
                        List<BirthdayAnniversary> birthdayAnniversaries = gson.fromJson(responseJson.getString("data"), arrayType);
                        Log.d("SIZE", "" + birthdayAnniversaries.size());
                        mCallback.onGetBirthdayAnniversary(birthdayAnniversaries);
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onDismissProgress();
                        mCallback.onFailedResponse();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                    mCallback.onFailedResponse();
                }
            }

            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
                mCallback.onDismissProgress();
                mCallback.onFailedResponse();
            }
        });
    }
    @Override
    public void getSalesAchievement(Call<ResponseFmcgGetEnvelop> service)
    {
        // Uses the same flow as getLateLogin, parsing into SalesAchievement and reporting through
        // onGetSalesAchievement.
        mCallback.onShowProgress();
        service.enqueue(new Callback<ResponseFmcgGetEnvelop>() {
            @Override
            public void onResponse(Call<ResponseFmcgGetEnvelop> call, Response<ResponseFmcgGetEnvelop> response) {
                if (response.body() == null) {
                    mCallback.onDismissProgress();
                    mCallback.onFailedResponse();
                    return;
                }
                String responseText = response.body().getBody().getData().getData().getString();
                // everything is a string in response so first we should convert it to jsonobject.
                Log.d("RESPONSE", responseText);
                try {
                    JSONObject responseJson = new JSONObject(responseText);
                    if (WebServiceUtils.successOrNot(responseJson)) {
                        Gson gson = new Gson();
                        Type arrayType = new TypeToken<List<SalesAchievement>>(){}.getType();
                        // The "data" field is expected to hold a JSON array. If it holds something
                        // else, Gson raises its own exception, not a JSONException.
                        List<SalesAchievement> salesAchievements = gson.fromJson(responseJson.getString("data"), arrayType);
                        Log.d("SIZE", "" + salesAchievements.size());
                        mCallback.onGetSalesAchievement(salesAchievements);
                        mCallback.onDismissProgress();
                    } else {
                        mCallback.onDismissProgress();
                        mCallback.onFailedResponse();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mCallback.onDismissProgress();
                    mCallback.onFailedResponse();
                }
            }

            @Override
            public void onFailure(Call<ResponseFmcgGetEnvelop> call, Throwable t) {
                mCallback.onDismissProgress();
                mCallback.onFailedResponse();
            }
        });
    }

}
