/*
 * Delivers a Distributor list, plus the progress and failure hooks it inherits.
 */
package com.caldevex.iroid_fragments;

import com.caldevex.iroid_pojo.fmcg.Distributor;

import java.util.List;

public interface IFmcgGetDistributorsControllerCallback extends ICommonCallback{
    void onGetDistributors(List<Distributor> distributorList);
}
