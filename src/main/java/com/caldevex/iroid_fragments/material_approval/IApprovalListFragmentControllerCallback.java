/*
 * Results that the approval list controller reports to its fragment, in addition to the progress
 * calls it inherits from ICommonCallback.
 */
package com.caldevex.iroid_fragments.material_approval;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_pojo.material_request.MaterialApproval;

import java.util.List;

public interface IApprovalListFragmentControllerCallback extends ICommonCallback {

    void onMaterialApprovalListResult(List<MaterialApproval> materialApprovalList);

    void onMaterialApprovedResult(String value);

    void showHolderText();
}
