/*
 * Groups the three request methods so that one controller can serve every login-popup data type.
 */
package com.caldevex.iroid_popup_dialogs;

public interface ILoginDialogsController extends IFmcgGetLateLoginDialogsController,IFmcgGetSalesAchievementController,IFmcgBirthdayAnniversaryController
{

}
