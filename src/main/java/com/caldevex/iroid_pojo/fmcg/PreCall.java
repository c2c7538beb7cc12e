/*
 * Holds one item row of JSON data, mapping nine keys onto String fields through Gson's
 * @SerializedName, with plain getters and setters and no logic of its own. Gson fills the fields
 * directly by reflection, so the setters matter only for code that builds or edits a row by hand.
 */
package com.caldevex.iroid_pojo.fmcg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreCall {
    /**
     * Gson matches key names case-sensitively, so "itmName", "DATE", "Rate" and "SOH" must keep
     * the exact spelling and case the JSON uses; a key that does not match leaves its field null
     * instead of raising an error.
     */
    @SerializedName("itmName")
    @Expose
    private String itemName;
    @SerializedName("itmCode")
    @Expose
    private String itemCode;
    @SerializedName("DATE")
    @Expose
    private String date;
    @SerializedName("Rate")
    @Expose
    private String rate;
    @SerializedName("SuppliedQty")
    @Expose
    private String suppliedQty;
    @SerializedName("ReasonForPurchaseCode")
    @Expose
    private String reasonForPurchaseCode;
    @SerializedName("ReasonForPurchaseName")
    @Expose
    private String reasonForPurchaseName;
    /**
     * Quantities, rates and dates are all kept as text, so any arithmetic or comparison needs a
     * parse first, and a null or non-numeric value fails that parse.
     */
    @SerializedName("Quantity")
    @Expose
    private String quantity;
    @SerializedName("SOH")
    @Expose
    private String soh;

    public String getSuppliedQty() {
        return suppliedQty;
    }

    public void setSuppliedQty(String suppliedQty) {
        this.suppliedQty = suppliedQty;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getSoh() {
        return soh;
    }

    public void setSoh(String soh) {
        this.soh = soh;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getReasonForPurchaseCode() {
        return reasonForPurchaseCode;
    }

    public void setReasonForPurchaseCode(String reasonForPurchaseCode) {
        this.reasonForPurchaseCode = reasonForPurchaseCode;
    }

    public String getReasonForPurchaseName() {
        return reasonForPurchaseName;
    }

    public void setReasonForPurchaseName(String reasonForPurchaseName) {
        this.reasonForPurchaseName = reasonForPurchaseName;
    }

}
