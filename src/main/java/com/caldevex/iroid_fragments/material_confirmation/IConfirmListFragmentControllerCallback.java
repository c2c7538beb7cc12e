package com.caldevex.iroid_fragments.material_confirmation;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_pojo.material_request.MaterialConfirmation;

import java.util.List;

/**
 * Besides the common callbacks, the controller sends the confirmation list, the confirmed code,
 * and a failure placeholder request.
 */
public interface IConfirmListFragmentControllerCallback extends ICommonCallback {
    /**
     * Fetch Material List
     *
     * @param data List
     */
    void onMaterialConfirmationListResult(List<MaterialConfirmation> data);

    /**
     * on material request confirmation get success result
     * called on getting service success response
     * @param trnCode trnCode parameter
     */
    void onMaterialConfirmedResult(String trnCode);
    /**
     * Called after a failed request, right after progress is dismissed, to show the placeholder
     * text.
     */
    void showHolderText();
}
