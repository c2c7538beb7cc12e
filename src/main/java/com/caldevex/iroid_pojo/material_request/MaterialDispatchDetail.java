/*
 * Holds one dispatch record read from JSON, mapping five keys onto String fields with Gson and
 * exposing each through a getter and setter that read or write that field unchanged.
 */
package com.caldevex.iroid_pojo.material_request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaterialDispatchDetail {

    /**
     * "Column1" is matched exactly, capital C included; the field holds whatever that key carries,
     * and the class gives it no further meaning.
     */
    @SerializedName("Column1")
    @Expose
    private String column1;
    @SerializedName("c_dispatchaddress")
    @Expose
    private String cDispatchaddress;
    /**
     * n_srno is a String here, as in MaterialApproval, so any comparison between the two compares
     * text, where "01" and "1" differ.
     */
    @SerializedName("n_srno")
    @Expose
    private String nSrno;
    @SerializedName("c_dispatchmode")
    @Expose
    private String cDispatchmode;
    /**
     * c_dispatchproof, like the other fields, is stored as the raw string received; the class
     * neither checks nor decodes it.
     */
    @SerializedName("c_dispatchproof")
    @Expose
    private String cDispatchproof;


    /**
     * @return The nSrno
     */
    public String getNSrno() {
        return nSrno;
    }

    /**
     * @param nSrno The n_srno
     */
    public void setNSrno(String nSrno) {
        this.nSrno = nSrno;
    }

    /**
     * @return The c_dispatchmode
     */
    public String getCDispatchmode() {
        return cDispatchmode;
    }

    /**
     * @param cDispatchmode The c_dispatchmode
     */
    public void setCDispatchmode(String cDispatchmode) {
        this.cDispatchmode = cDispatchmode;
    }

    /**
     * @return The column1
     */
    public String getColumn1() {
        return column1;
    }

    /**
     * @param column1 The Column1
     */
    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    /**
     * @return The cDispatchproof
     */
    public String getCDispatchproof() {
        return cDispatchproof;
    }

    /**
     * @param cDispatchproof The c_dispatchproof
     */
    public void setCDispatchproof(String cDispatchproof) {
        this.cDispatchproof = cDispatchproof;
    }

    /**
     * @return The cDispatchaddress
     */
    public String getCDispatchaddress() {
        return cDispatchaddress;
    }

    /**
     * @param cDispatchaddress The c_dispatchaddress
     */
    public void setCDispatchaddress(String cDispatchaddress) {
        this.cDispatchaddress = cDispatchaddress;
    }
}
