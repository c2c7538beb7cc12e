/*
 * Starts the late-login request from a Retrofit call that the caller has already built.
 */
package com.caldevex.iroid_popup_dialogs;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;

import retrofit2.Call;

public interface IFmcgGetLateLoginDialogsController
{
    public void getLateLogin(Call<ResponseFmcgGetEnvelop> service);
}
