/*
 * Callbacks the fragment receives from its controller: item loading, progress display, and the
 * server's value after a product-explained save.
 */
package com.caldevex.iroid_fragments.fmcg_product_explained;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_fragments.IFmcgGetItemControllerCallback;

public interface IProductExplainedFragmentControllerCallback extends IFmcgGetItemControllerCallback,ICommonCallback{
    void onSubmitProductExplained(String value);
}
