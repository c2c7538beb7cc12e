/*
 * Receives the BirthdayAnniversary list parsed from a successful birthday/anniversary response.
 */
package com.caldevex.iroid_popup_dialogs;

import com.caldevex.iroid_pojo.fmcg.BirthdayAnniversary;

import java.util.List;

public interface IFmcgBirthdayAnniversaryControllerCallback
{
    void onGetBirthdayAnniversary(List<BirthdayAnniversary> data);
}
