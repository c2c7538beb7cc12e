/*
 * Describes one scheme row received as JSON, with twelve fields mapped through @SerializedName and
 * four boolean flags that no annotated key names. Gson fills the mapped fields, while the flags
 * start false unless the JSON happens to carry keys equal to their field names, and otherwise
 * change through their setters. The flags therefore hold per-instance state next to the received
 * data. No method computes anything; each getter and setter reads or writes a single field.
 */
package com.caldevex.iroid_pojo.fmcg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Scheme {
    /**
     * Keys here are lower case, unlike the upper-case "C_Code" in the reason classes; Gson
     * matching is case-sensitive, so each key must stay exactly as written.
     */
    @SerializedName("c_code")
    @Expose
    private String cCode;
    @SerializedName("c_name")
    @Expose
    private String cName;
    @SerializedName("n_id")
    @Expose
    private String nId;
    @SerializedName("n_saleqty")
    @Expose
    private String nSaleQty;
    @SerializedName("n_salevalue")
    @Expose
    private String nSaleValue;
    @SerializedName("n_offerqty")
    @Expose
    private String nOfferQty;
    @SerializedName("n_offerrate")
    @Expose
    private String nOfferRate;
    /**
     * The JSON key and the field name are spelled differently; the key string is what Gson
     * matches, so it must not be changed to follow the field name.
     */
    @SerializedName("n_offervaleorqty")
    @Expose
    private String nOfferValueOrQty;
    @SerializedName("n_offerdiscount")
    @Expose
    private String nOfferDiscount;
    @SerializedName("c_itemcode")
    @Expose
    private String cItemCode;
    /**
     * "c_ItemName" and "n_Qty" mix case inside the key and are matched exactly as shown.
     */
    @SerializedName("c_ItemName")
    @Expose
    private String cItemName;
    @SerializedName("n_Qty")
    @Expose
    private String nQty;
    private boolean selected;
    private boolean schemeNormalApplied;
    private boolean schemeItemToItemApplied;
    private boolean schemeItemToItemGroupApplied;


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSchemeNormalApplied() {
        return schemeNormalApplied;
    }

    public void setSchemeNormalApplied(boolean schemeNormalApplied) {
        this.schemeNormalApplied = schemeNormalApplied;
    }

    public boolean isSchemeItemToItemApplied() {
        return schemeItemToItemApplied;
    }

    public void setSchemeItemToItemApplied(boolean schemeItemToItemApplied) {
        this.schemeItemToItemApplied = schemeItemToItemApplied;
    }

    public boolean isSchemeItemToItemGroupApplied() {
        return schemeItemToItemGroupApplied;
    }

    public void setSchemeItemToItemGroupApplied(boolean schemeItemToItemGroupApplied) {
        this.schemeItemToItemGroupApplied = schemeItemToItemGroupApplied;
    }

    public String getcCode() {
        return cCode;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getnId() {
        return nId;
    }

    public void setnId(String nId) {
        this.nId = nId;
    }

    public String getnSaleQty() {
        return nSaleQty;
    }

    public void setnSaleQty(String nSaleQty) {
        this.nSaleQty = nSaleQty;
    }

    public String getnSaleValue() {
        return nSaleValue;
    }

    public void setnSaleValue(String nSaleValue) {
        this.nSaleValue = nSaleValue;
    }

    public String getnOfferQty() {
        return nOfferQty;
    }

    public void setnOfferQty(String nOfferQty) {
        this.nOfferQty = nOfferQty;
    }

    public String getnOfferRate() {
        return nOfferRate;
    }

    public void setnOfferRate(String nOfferRate) {
        this.nOfferRate = nOfferRate;
    }

    public String getnOfferValueOrQty() {
        return nOfferValueOrQty;
    }

    public void setnOfferValueOrQty(String nOfferValueOrQty) {
        this.nOfferValueOrQty = nOfferValueOrQty;
    }

    public String getnOfferDiscount() {
        return nOfferDiscount;
    }

    public void setnOfferDiscount(String nOfferDiscount) {
        this.nOfferDiscount = nOfferDiscount;
    }

    public String getcItemCode() {
        return cItemCode;
    }

    public void setcItemCode(String cItemCode) {
        this.cItemCode = cItemCode;
    }

    public String getcItemName() {
        return cItemName;
    }

    public void setcItemName(String cItemName) {
        this.cItemName = cItemName;
    }

    public String getnQty() {
        return nQty;
    }

    public void setnQty(String nQty) {
        this.nQty = nQty;
    }

}
