/*
 * Callback that receives the result string of an MTP view request.
 */
package com.caldevex.sfa_mvc.ui.callbacks.mtpview;

public interface IMtpViewControllerCallback {
    void onMtpViewResponse(String response);
}
