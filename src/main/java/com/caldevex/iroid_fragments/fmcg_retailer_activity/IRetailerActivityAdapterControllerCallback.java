/*
 * Receives results from the adapter controller: parsed lists of pre-calls, statuses and previous
 * orders, one string after a status save, and show and dismiss signals for status progress.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_activity;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_pojo.fmcg.PreCall;
import com.caldevex.iroid_pojo.fmcg.PreviousOrder;
import com.caldevex.iroid_pojo.fmcg.Status;

import java.util.List;

public interface IRetailerActivityAdapterControllerCallback extends ICommonCallback {

    void onPreCallList(List<PreCall> list);

    void onStatusList(List<Status> list);

    void showStatusProgress();

    void dismissStatusProgress();

    void onSaveStatus(String pids);

    void onPreviousOrderList(List<PreviousOrder> previousOrderList);

}
