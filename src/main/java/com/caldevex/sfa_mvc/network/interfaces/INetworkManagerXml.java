/*
 * Callback that receives only an error message string.
 */
package com.caldevex.sfa_mvc.network.interfaces;

public interface INetworkManagerXml {
    void onError(String message);
}
