/*
 * Results the controller reports back to the fragment: the fetched beat list, the change request's
 * returned value, and whether to show holder text.
 */
package com.caldevex.iroid_fragments.fmcg_mtp_request_change;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_pojo.fmcg.MtpPlanDay;

import java.util.List;

public interface IMtpRequestChangeControllerCallback extends ICommonCallback {

    void getMtpOtherThanTheDay(List<MtpPlanDay> mtpPlanDayList);

    void onSetMtpRequestChange(String id);

    void showHolderText(boolean isShow);
}
