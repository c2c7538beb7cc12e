/*
 * Samples-given callback: the common and item-list callbacks plus onSubmitSamplesGiven, which
 * receives the server's result value.
 */
package com.caldevex.iroid_fragments.fmcg_samples_given;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_fragments.IFmcgGetItemControllerCallback;

public interface ISamplesGivenFragmentControllerCallback extends ICommonCallback, IFmcgGetItemControllerCallback{
    void onSubmitSamplesGiven(String value);
}
