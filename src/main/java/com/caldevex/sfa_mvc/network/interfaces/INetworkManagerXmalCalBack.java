/*
 * Callback for an XML service call: an error message, or the raw response string.
 */
package com.caldevex.sfa_mvc.network.interfaces;

public interface INetworkManagerXmalCalBack {
    void onError(String message);

    void xmlServiceCallingResponse(String result);
}
