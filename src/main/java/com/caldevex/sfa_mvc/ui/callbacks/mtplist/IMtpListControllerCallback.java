/*
 * Callback that receives the result string of an MTP list request.
 */
package com.caldevex.sfa_mvc.ui.callbacks.mtplist;

public interface IMtpListControllerCallback {
    void onMtpListResponse(String response);
}
