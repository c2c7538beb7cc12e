/*
 * Shared string constants: the status markers a web service reply is compared against, the row tag
 * used when parsing its XML, and fixed keys for document code, quantity, samples, items, notes,
 * sub-area and MTP date.
 */
package com.caldevex.sfa_mvc.common;

public class Constance {

    public static final String MASTERS_ROW="Mastersrow";
    public static final String MASTERS_ROW2="Mastersrow2";
    public static final String MATERS_ROW1="Mastersrow1";

    /**
     * MultipleLoginLogoutCheck treats a reply equal to any of these three error markers, ignoring
     * case, as a failed call.
     */
    public static final String REQUEST_ERROR="requestError";
    public static final String SERVER_ERROR="ServerError";
    public static final String RESPONSE_ERROR="responseError";
    public static final String SUCCESS="Success";

    public static final String DOC_CODE="C_Doc_Code";
    public static final String QTY="qty";
    public static final String SAMPLES="sample";
    public static final String ITEMS="items";
    public static final String C_NOTE="C_Note";
    public static final String N_TYPE="n_type";
    public static final String SUBAREA="subarea";
    public static final String SUBAREACODE="c_subarea_code";
    public static final String DSCACODE="dsccode";
    public static final String GET_MTPLIST_VIEW="ShowMTPDetails";
    public static final String MTPDATE="D_Date";
    public static final String GET_CORE_PRODUCT="getcoreproduct";


}
