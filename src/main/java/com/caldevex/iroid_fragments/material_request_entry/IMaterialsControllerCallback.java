/*
 * Callback through which MaterialsController hands its parsed Materials list back to the caller.
 */
package com.caldevex.iroid_fragments.material_request_entry;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_pojo.material_request.Materials;

import java.util.List;

public interface IMaterialsControllerCallback extends ICommonCallback {
    void onMaterialsListResult(List<Materials> dataList);

}
