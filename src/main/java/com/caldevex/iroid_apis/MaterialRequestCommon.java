package com.caldevex.iroid_apis;

import com.caldevex.iroid_apis.request_material_request_common.RequestMaterialRequestCommonEnvelop;
import com.caldevex.iroid_apis.response_material_request_common.ResponseMaterialRequestCommonEnvelop;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit service for the SOAP 1.2 operation MaterialRequestCommon of ServiceMaterialRequest.asmx.
 * The path is relative, so it is resolved against the base URL of Constants.getRetroFitClient().
 */
public interface MaterialRequestCommon {

    @Headers({"Content-Type: application/soap+xml; charset=utf-8"})
    @POST("ServiceMaterialRequest.asmx")
    Call<ResponseMaterialRequestCommonEnvelop> requestMaterialList(@Body RequestMaterialRequestCommonEnvelop body);
}
