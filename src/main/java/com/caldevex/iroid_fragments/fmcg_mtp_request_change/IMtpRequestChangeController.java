/*
 * Operations the fragment hands to its controller; each takes a prepared Retrofit call, one
 * fetching beats and one submitting a change.
 */
package com.caldevex.iroid_fragments.fmcg_mtp_request_change;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;
import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;

import retrofit2.Call;

public interface IMtpRequestChangeController {

    void getMtpOtherThanTheDay(Call<ResponseFmcgGetEnvelop> call);

    void changeMtpPlanDay(Call<ResponseFmcgSetEnvelop> call);
}
