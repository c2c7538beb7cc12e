/*
 * Hooks for hiding or showing progress and for reporting a failed response.
 */
package com.caldevex.iroid_fragments;

public interface ICommonCallback {
    void onDismissProgress();
    void onShowProgress();
    void onFailedResponse();

}
