/*
 * Groups the chemist, distributor and item list loads from the three inherited controller
 * interfaces with a save call for one expiry entry, so a single object serves the expiry tracking
 * screen.
 */
package com.caldevex.iroid_fragments.fmcg_expiry_tracking;

import com.caldevex.iroid_apis.response_fmcg_set.ResponseFmcgSetEnvelop;
import com.caldevex.iroid_fragments.IFmcgGetChemistsController;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsController;
import com.caldevex.iroid_fragments.IFmcgGetItemController;

import retrofit2.Call;

public interface IExpiryTrackingFragmentController extends IFmcgGetChemistsController, IFmcgGetDistributorsController, IFmcgGetItemController {
	void saveExpiryItem(Call<ResponseFmcgSetEnvelop> envelopCall);

}
