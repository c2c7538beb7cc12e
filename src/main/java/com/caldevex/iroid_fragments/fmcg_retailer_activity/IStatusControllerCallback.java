/*
 * Extends the common callback with a receiver for a status list and a visibility switch for
 * placeholder text.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_activity;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_pojo.fmcg.Status;

import java.util.List;

public interface IStatusControllerCallback extends ICommonCallback {

    void onSetStatus(List<Status> list);

    void showHolderText(boolean visible);
}
