/*
 * Models one material request row for approval: fourteen fields are filled from JSON keys through
 * @SerializedName, and three more (approvalStatus, approvalStatusFlag, isApproved) carry @Expose
 * but no key name. Each getter and setter reads or writes a single field, so the class stores data
 * without checking or deriving it. The three unnamed fields sit beside the received data and are
 * set through setApprovalStatus, setApprovalStatusFlag and setApproved. The accessors use an
 * upper-case prefix such as getNSrno and getCEmpCode, unlike the getcName form in the fmcg
 * classes.
 */
package com.caldevex.iroid_pojo.material_request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaterialApproval {

    /**
     * Every value, including n_srno and n_type, is stored as a String; Gson reads a JSON number
     * into a String field as its text, so numeric use needs a parse, and a null value fails it.
     */
    @SerializedName("c_emp_code")
    @Expose
    private String cEmpCode;
    /**
     * "Employee" is the only key here with a capital letter, and Gson's match is case-sensitive.
     */
    @SerializedName("Employee")
    @Expose
    private String employee;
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
    @SerializedName("n_srno")
    @Expose
    private String nSrno;
    @SerializedName("priority")
    @Expose
    private String priority;
    /**
     * duedate and date are plain strings, so their format is whatever the JSON sends, and
     * comparing them as dates needs parsing first.
     */
    @SerializedName("duedate")
    @Expose
    private String duedate;
    /**
     * c_status, n_type and sortstat are kept exactly as received; no getter maps them to other
     * values.
     */
    @SerializedName("c_status")
    @Expose
    private String cStatus;
    @SerializedName("n_type")
    @Expose
    private String nType;
    @SerializedName("sortstat")
    @Expose
    private String sortstat;

    @SerializedName("c_approved_note")
    @Expose
    private String cApprovedNote;
    @Expose
    private String approvalStatus;
    @Expose
    private String approvalStatusFlag;
    /**
     * The field is named isApproved but its accessors are isApproved() and setApproved(); Gson
     * goes by the field, so its key is "isApproved", and as a primitive it is false until set.
     */
    @Expose
    private boolean isApproved;

    /**
     * approvalStatus and approvalStatusFlag are set independently; nothing here keeps them
     * consistent with each other or with isApproved.
     */
    public String getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getApprovalStatusFlag() {
        return approvalStatusFlag;
    }

    public void setApprovalStatusFlag(String approvalStatusFlag) {
        this.approvalStatusFlag = approvalStatusFlag;
    }

    public boolean isApproved() {
        return isApproved;
    }

    public void setApproved(boolean approved) {
        isApproved = approved;
    }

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
     * @return The cEmpCode
     */
    public String getCEmpCode() {
        return cEmpCode;
    }

    /**
     * @param cEmpCode The c_emp_code
     */
    public void setCEmpCode(String cEmpCode) {
        this.cEmpCode = cEmpCode;
    }

    /**
     * @return The employee
     */
    public String getEmployee() {
        return employee;
    }

    /**
     * @param employee The Employee
     */
    public void setEmployee(String employee) {
        this.employee = employee;
    }

    /**
     * @return The date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return The cMaterialCode
     */
    public String getCMaterialCode() {
        return cMaterialCode;
    }

    /**
     * @param cMaterialCode The c_material_code
     */
    public void setCMaterialCode(String cMaterialCode) {
        this.cMaterialCode = cMaterialCode;
    }

    /**
     * @return The cName
     */
    public String getCName() {
        return cName;
    }

    /**
     * @param cName The c_name
     */
    public void setCName(String cName) {
        this.cName = cName;
    }

    /**
     * @return The cDescription1
     */
    public String getCDescription1() {
        return cDescription1;
    }

    /**
     * @param cDescription1 The c_description1
     */
    public void setCDescription1(String cDescription1) {
        this.cDescription1 = cDescription1;
    }

    /**
     * @return The cDescription2
     */
    public String getCDescription2() {
        return cDescription2;
    }

    /**
     * @param cDescription2 The c_description2
     */
    public void setCDescription2(String cDescription2) {
        this.cDescription2 = cDescription2;
    }

    /**
     * @return The priority
     */
    public String getPriority() {
        return priority;
    }

    /**
     * @param priority The priority
     */
    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * @return The duedate
     */
    public String getDuedate() {
        return duedate;
    }

    /**
     * @param duedate The duedate
     */
    public void setDuedate(String duedate) {
        this.duedate = duedate;
    }

    /**
     * @return The cApprovedNote
     */
    public String getCApprovedNote() {
        return cApprovedNote;
    }

    /**
     * @param cApprovedNote The c_approved_note
     */
    public void setCApprovedNote(String cApprovedNote) {
        this.cApprovedNote = cApprovedNote;
    }

    /**
     * @return The nType
     */
    public String getNType() {
        return nType;
    }

    /**
     * @param nType The n_type
     */
    public void setNType(String nType) {
        this.nType = nType;
    }

    /**
     * @return The cStatus
     */
    public String getCStatus() {
        return cStatus;
    }

    /**
     * @param cStatus The c_status
     */
    public void setCStatus(String cStatus) {
        this.cStatus = cStatus;
    }

    /**
     * @return The sortstat
     */
    public String getSortstat() {
        return sortstat;
    }

    /**
     * @param sortstat The sortstat
     */
    public void setSortstat(String sortstat) {
        this.sortstat = sortstat;
    }
}
