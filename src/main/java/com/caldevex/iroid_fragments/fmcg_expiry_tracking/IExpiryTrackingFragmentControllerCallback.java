/*
 * Combines the common callback and the three list-result callbacks with onSubmitExpiryItem, which
 * receives the "value" string the controller reads from a successful save reply.
 */
package com.caldevex.iroid_fragments.fmcg_expiry_tracking;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_fragments.IFmcgGetChemistsControllerCallback;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsControllerCallback;
import com.caldevex.iroid_fragments.IFmcgGetItemControllerCallback;

public interface IExpiryTrackingFragmentControllerCallback extends ICommonCallback, IFmcgGetChemistsControllerCallback, IFmcgGetDistributorsControllerCallback, IFmcgGetItemControllerCallback {
	void onSubmitExpiryItem(String value);

}
