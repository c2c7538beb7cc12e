package com.caldevex.iroid_apis;

import com.caldevex.iroid_apis.request_fmcg_get.RequestFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit service for the SOAP 1.2 operation FMCGget of fmcgservice.asmx.
 * The path is relative, so it is resolved against the base URL of Constants.getRetroFitClient().
 */
public interface FmcgGet {

    @Headers({"Content-Type: application/soap+xml; charset=utf-8"})
    @POST("fmcgservice.asmx")
    Call<ResponseFmcgGetEnvelop> request(@Body RequestFmcgGetEnvelop body);
}
