/*
 * Callback through which DispatchDetailDialogFragmentController delivers one parsed
 * MaterialDispatchDetail. It also inherits the progress and failure callbacks of ICommonCallback.
 */
package com.caldevex.iroid_fragments.material_request_list;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_pojo.material_request.MaterialDispatchDetail;

public interface IDispatchDetailDialogFragmentControllerCallback extends ICommonCallback {
    void onDispatchDetailResult(MaterialDispatchDetail dispatchDetail);

}
