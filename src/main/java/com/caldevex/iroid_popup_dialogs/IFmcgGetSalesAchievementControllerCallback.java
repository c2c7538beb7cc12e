/*
 * Receives the SalesAchievement list parsed from a successful sales-achievement response.
 */
package com.caldevex.iroid_popup_dialogs;

import com.caldevex.iroid_pojo.fmcg.SalesAchievement;

import java.util.List;

public interface IFmcgGetSalesAchievementControllerCallback
{
    void onGetSalesAchievement(List<SalesAchievement> data);
}
