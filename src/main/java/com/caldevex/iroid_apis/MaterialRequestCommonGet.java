package com.caldevex.iroid_apis;

import com.caldevex.iroid_apis.request_material_request_common_get.RequestMaterialRequestCommonGetEnvelop;
import com.caldevex.iroid_apis.response_material_request_common_get.ResponseMaterialRequestCommonGetEnvelop;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit service for the SOAP 1.2 operation MaterialRequestCommonGet of ServiceMaterialRequest.asmx.
 * The path is relative, so it is resolved against the base URL of Constants.getRetroFitClient().
 */
public interface MaterialRequestCommonGet {

    @Headers({"Content-Type: application/soap+xml; charset=utf-8"})
    @POST("ServiceMaterialRequest.asmx")
    Call<ResponseMaterialRequestCommonGetEnvelop> requestMaterialList(@Body RequestMaterialRequestCommonGetEnvelop body);
}
