/*
 * Adds a beat id callback to the fragment interaction callbacks.
 */
package com.caldevex.iroid_common_interfaces;

public interface OnMtpFragmentInteractionListener extends OnFragmentInteractionListener
{
    void  setFromBeat(String beatId);
}
