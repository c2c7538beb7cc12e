/*
 * Holds one material request record as Gson reads it from JSON and writes it back. Each field is
 * bound by @SerializedName to the exact JSON key it names, and @Expose keeps the field when Gson
 * is built to serialize only exposed fields. Every value is kept as a String, except nPriority,
 * which is an Integer, so dates and counts come through as text and are not parsed or checked
 * here. A key that is missing from the JSON leaves its field null. The getters and setters only
 * read and write the fields.
 */
package com.caldevex.iroid_pojo.material_request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaterialEntry {

    /**
     * Kept as a String even though the key carries an n_ prefix, so Gson copies whatever text or
     * number the JSON holds without converting it.
     */
    @SerializedName("n_srno")
    @Expose
    private String nSrno;
    /**
     * Like appdate, duedate and confirmdate, this is raw date text; any parsing or formatting is
     * up to whoever reads it.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("c_material_code")
    @Expose
    private String cMaterialCode;
    @SerializedName("c_name")
    @Expose
    private String cName;
    @SerializedName("c_description1")
    @Expose
    private String cDescription1;
    @SerializedName("c_description2")
    @Expose
    private String cDescription2;
    /**
     * The boxed Integer lets a missing or null n_priority stay null instead of becoming 0. A
     * non-numeric value would make Gson fail the parse.
     */
    @SerializedName("n_priority")
    @Expose
    private Integer nPriority;
    @SerializedName("c_status")
    @Expose
    private String cStatus;
    /**
     * Read from a separate "priority" key and kept independent of nPriority; nothing here keeps
     * the two values in step.
     */
    @SerializedName("priority")
    @Expose
    private String priority;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("appdate")
    @Expose
    private String appdate;
    @SerializedName("duedate")
    @Expose
    private String duedate;
    @SerializedName("c_approved_note")
    @Expose
    private String cApprovedNote;
    @SerializedName("confirmdate")
    @Expose
    private String confirmdate;
    @SerializedName("c_confirmed_note")
    @Expose
    private String cConfirmedNote;
    /**
     * Gson matches key names with case sensitivity, so this binds only to the capitalised
     * "C_DeliveryType", unlike the lowercase c_ keys around it.
     */
    @SerializedName("C_DeliveryType")
    @Expose
    private String cDeliveryType;
    @SerializedName("c_description3")
    @Expose
    private String cDescription3;
    /**
     * Stored as text like nSrno, so callers that need a number must convert it and handle null or
     * bad values themselves.
     */
    @SerializedName("n_rcvd")
    @Expose
    private String nRcvd;
    @SerializedName("design")
    @Expose
    private String design;
    @SerializedName("division")
    @Expose
    private String division;

    /**
     * Declared apart from the other fields but bound and exposed the same way.
     */
    @SerializedName("sortstat")
    @Expose
    private String sortstat;

    public String getSortstat() {
        return sortstat;
    }

    public void setSortstat(String sortstat) {
        this.sortstat = sortstat;
    }

    public String getNSrno() {
        return nSrno;
    }

    public void setNSrno(String nSrno) {
        this.nSrno = nSrno;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCMaterialCode() {
        return cMaterialCode;
    }

    public void setCMaterialCode(String cMaterialCode) {
        this.cMaterialCode = cMaterialCode;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getCDescription1() {
        return cDescription1;
    }

    public void setCDescription1(String cDescription1) {
        this.cDescription1 = cDescription1;
    }

    public String getCDescription2() {
        return cDescription2;
    }

    public void setCDescription2(String cDescription2) {
        this.cDescription2 = cDescription2;
    }

    public Integer getNPriority() {
        return nPriority;
    }

    public void setNPriority(Integer nPriority) {
        this.nPriority = nPriority;
    }

    public String getCStatus() {
        return cStatus;
    }

    public void setCStatus(String cStatus) {
        this.cStatus = cStatus;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAppdate() {
        return appdate;
    }

    public void setAppdate(String appdate) {
        this.appdate = appdate;
    }

    public String getDuedate() {
        return duedate;
    }

    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    public String getCApprovedNote() {
        return cApprovedNote;
    }

    public void setCApprovedNote(String cApprovedNote) {
        this.cApprovedNote = cApprovedNote;
    }

    public String getConfirmdate() {
        return confirmdate;
    }

    public void setConfirmdate(String confirmdate) {
        this.confirmdate = confirmdate;
    }

    public String getCConfirmedNote() {
        return cConfirmedNote;
    }

    public void setCConfirmedNote(String cConfirmedNote) {
        this.cConfirmedNote = cConfirmedNote;
    }

    public String getCDeliveryType() {
        return cDeliveryType;
    }

    public void setCDeliveryType(String cDeliveryType) {
        this.cDeliveryType = cDeliveryType;
    }

    public String getCDescription3() {
        return cDescription3;
    }

    public void setCDescription3(String cDescription3) {
        this.cDescription3 = cDescription3;
    }

    public String getNRcvd() {
        return nRcvd;
    }

    public void setNRcvd(String nRcvd) {
        this.nRcvd = nRcvd;
    }

    public String getDesign() {
        return design;
    }

    public void setDesign(String design) {
        this.design = design;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

}
