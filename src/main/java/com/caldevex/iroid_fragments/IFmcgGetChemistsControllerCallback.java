/*
 * Delivers a fetched list of Chemist objects through one callback method.
 */
package com.caldevex.iroid_fragments;

import com.caldevex.iroid_pojo.fmcg.Chemist;

import java.util.List;

public interface IFmcgGetChemistsControllerCallback {
    void onGetChemists(List<Chemist> chemistList);
}
