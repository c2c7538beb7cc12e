/*
 * Results the controller reports back to the stock-transfer screen: the hooks and lists inherited
 * from the common, distributor and item callbacks, plus the transfer reply value and the
 * region-wise distributor list.
 */
package com.caldevex.iroid_fragments.fmcg_stockest_transfer;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_fragments.IFmcgGetDistributorsControllerCallback;
import com.caldevex.iroid_fragments.IFmcgGetItemControllerCallback;
import com.caldevex.iroid_pojo.fmcg.Distributor;

import java.util.List;

public interface IStockTransferFragmentControllerCallback extends
		ICommonCallback, IFmcgGetDistributorsControllerCallback,
		IFmcgGetItemControllerCallback
{
	void onStockTransferred(String value);

	void onGetRegionWiseDistributors(List<Distributor> distributorList);
}
