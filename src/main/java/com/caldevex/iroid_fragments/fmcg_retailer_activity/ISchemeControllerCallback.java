/*
 * Adds two scheme-list receivers, onSchemeList and onSelectScheme, on top of the common callback
 * contract.
 */
package com.caldevex.iroid_fragments.fmcg_retailer_activity;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_pojo.fmcg.Scheme;

import java.util.List;

public interface ISchemeControllerCallback extends ICommonCallback {

    void onSchemeList(List<Scheme> list);

    void onSelectScheme(List<Scheme> l);
}
