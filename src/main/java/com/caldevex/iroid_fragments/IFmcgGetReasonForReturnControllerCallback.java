/*
 * Delivers a fetched list of ReasonForReturn objects through one callback method.
 */
package com.caldevex.iroid_fragments;

import com.caldevex.iroid_pojo.fmcg.ReasonForReturn;

import java.util.List;

public interface IFmcgGetReasonForReturnControllerCallback {
    void onGetReasonForReturn(List<ReasonForReturn> reasonList);
}
