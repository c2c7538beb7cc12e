/*
 * Callbacks through which the planned-beats loader shows progress, delivers the parsed list and
 * toggles the empty-list placeholder text.
 */
package com.caldevex.iroid_fragments.fmcg_mtp_plan_day;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_pojo.fmcg.MtpPlanDay;

import java.util.List;

public interface IMtpPlanDayControllerCallback extends ICommonCallback {
    void onSetMtpPlanDay(List<MtpPlanDay> list);
    void showHolderText(boolean isToShow);
}
