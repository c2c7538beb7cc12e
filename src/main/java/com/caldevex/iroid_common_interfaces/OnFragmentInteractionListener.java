/*
 * Host callbacks for replacing a fragment by message and setting a title.
 */
package com.caldevex.iroid_common_interfaces;

public interface OnFragmentInteractionListener
{
    void replaceFragment(String msg);
    void setChangeActivityTitle(int fragmentTitle);
}
