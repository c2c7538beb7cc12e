package com.caldevex.iroid_fragments.fmcg_soh_entry;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsControllerCallback;
import com.caldevex.iroid_fragments.IFmcgGetItemControllerCallback;

/**
 * Implemented by the fragment. The controller reports progress, loaded lists and the submission
 * status back through these methods.
 */
public interface ISohEntryFragmentControllerCallback extends ICommonCallback,
        IFmcgGetDistributorsControllerCallback, IFmcgGetItemControllerCallback {
    /**
     * Callback method which returns the status value on a successful submission response.
     * @param status is the status value
     */
    void onSohEntered(String status);
}
