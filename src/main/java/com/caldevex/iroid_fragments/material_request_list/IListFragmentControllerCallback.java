package com.caldevex.iroid_fragments.material_request_list;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_pojo.material_request.MaterialEntry;

import java.util.List;

public interface IListFragmentControllerCallback extends ICommonCallback {
    void onMaterialListResult(List<MaterialEntry> dataList);

    /**
     * body is the first data object as JSON text. position is the list row the delete was started
     * from.
     */
    void onDeleteMaterialListItem(String body, int position);

    /**
     * Called when the list request fails or its reply brings no list.
     */
    void showHolderText();
}
