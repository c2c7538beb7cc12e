package com.caldevex.iroid_apis;

import com.caldevex.iroid_apis.request_fmcg_set.RequestFmcgSetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit service for the SOAP 1.2 operation FMCGset of fmcgservice.asmx.
 * The path is relative, so it is resolved against the base URL of Constants.getRetroFitClient().
 */
public interface FmcgSet {

    @Headers({"Content-Type: application/soap+xml; charset=utf-8"})
    @POST("fmcgservice.asmx")
    Call<ResponseFmcgSetEnvelop> request(@Body RequestFmcgSetEnvelop body);
}
