/*
 * Declares the results a dispatch confirmation dialog controller passes back, on top of the
 * progress callbacks from ICommonCallback.
 */
package com.caldevex.iroid_fragments.material_confirmation;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_pojo.material_request.MaterialDispatchDetail;

public interface IDispatchConfirmationDialogFragmentControllerCallback extends ICommonCallback {
    /**
     * Dispatch detail result
     *
     * @param data MaterialDispatchDetail
     */
    void onDispatchDetailResult(MaterialDispatchDetail data);

    /**
     * Carries the outcome of a save or update as plain text.
     */
    void onDispatchDetailSaveUpdate(String result);
}
