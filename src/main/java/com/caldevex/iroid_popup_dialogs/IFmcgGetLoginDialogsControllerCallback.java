/*
 * Receives the LateLogin list parsed from a successful late-login response.
 */
package com.caldevex.iroid_popup_dialogs;

import com.caldevex.iroid_pojo.fmcg.LateLogin;

import java.util.List;

public interface IFmcgGetLoginDialogsControllerCallback
{
    void onGetLateLogin(List<LateLogin> data);
}
