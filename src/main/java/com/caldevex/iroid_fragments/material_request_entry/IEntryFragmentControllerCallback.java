/*
 * Callback that reports the material entry send outcome as a string.
 */
package com.caldevex.iroid_fragments.material_request_entry;

import com.caldevex.iroid_fragments.ICommonCallback;

public interface IEntryFragmentControllerCallback extends ICommonCallback{
    void onMaterialEntrySend(String is_send);
}
