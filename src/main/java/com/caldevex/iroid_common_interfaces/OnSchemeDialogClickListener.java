package com.caldevex.iroid_common_interfaces;

import com.caldevex.iroid_pojo.fmcg.Scheme;

import java.util.List;

/** Callback interface that passes the selected data back*/
public interface OnSchemeDialogClickListener
{
    /**
     * Gets the chosen list; a separate callback reports choosing none.
     */
    void onSchemeDialogSelected(List<Scheme> schemeList);

    void onNoSchemeSelected();
}
