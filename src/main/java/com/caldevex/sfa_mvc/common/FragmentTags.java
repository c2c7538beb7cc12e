/*
 * Holds a fixed tag string for the MTP list fragment.
 */
package com.caldevex.sfa_mvc.common;

public class FragmentTags {
    public static final String MTP_LIST_FRAGMENT_TAG="MTP_LIST_FRAGMENT";

}
