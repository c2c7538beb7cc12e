/*
 * Joins the progress and failure hooks of ICommonCallback with the three data callbacks, forming
 * the single listener type that LoginDialogsController needs.
 */
package com.caldevex.iroid_popup_dialogs;

import com.caldevex.iroid_fragments.ICommonCallback;

public interface ILoginDailogsControllerCallback extends ICommonCallback,IFmcgGetLoginDialogsControllerCallback,IFmcgBirthdayAnniversaryControllerCallback,IFmcgGetSalesAchievementControllerCallback
{

}
