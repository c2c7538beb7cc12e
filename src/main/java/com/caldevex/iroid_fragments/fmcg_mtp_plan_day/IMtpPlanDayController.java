package com.caldevex.iroid_fragments.fmcg_mtp_plan_day;

import com.caldevex.iroid_apis.response_fmcg_get.ResponseFmcgGetEnvelop;

import retrofit2.Call;

/**
 * Takes a call the caller has already built, so the controller only runs it and reports the
 * outcome.
 */
public interface IMtpPlanDayController {
    /**
     * <p>Description: This function is used to get planned beats for the day.</p>
     *
     * @param request The call that requests the planned beats for the day.
     */
    void getMtpForTheDay(Call<ResponseFmcgGetEnvelop> request);
}
