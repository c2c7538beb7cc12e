package com.caldevex.iroid_pojo.material_request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a material request row on the confirmation side. It shares most keys with
 * MaterialApproval and adds n_priority, status, typesrno, Dispatched, appdate, appdate1 and
 * c_confirmed_note. Every value is a String except typesrno.
 */
public class MaterialConfirmation {

    @SerializedName("c_emp_code")
    @Expose
    private String cEmpCode;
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
    /**
     * "priority" and "n_priority" are separate keys mapped to separate fields, so filling one
     * never fills the other.
     */
    @SerializedName("priority")
    @Expose
    private String priority;
    @SerializedName("duedate")
    @Expose
    private String duedate;
    @SerializedName("n_priority")
    @Expose
    private String nPriority;
    /**
     * "c_status" fills cStatus and "status" fills status. Both can be present at once, and nothing
     * here reconciles them.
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
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * A boxed Boolean, so it is null when the key is missing or the JSON value is null. A caller
     * that unboxes getTypesrno() into a boolean throws NullPointerException in that case.
     */
    @SerializedName("typesrno")
    @Expose
    private Boolean typesrno;
    /**
     * The key has a capital D, so a lower-case "dispatched" in the JSON would not match.
     */
    @SerializedName("Dispatched")
    @Expose
    private String dispatched;
    /**
     * appdate and appdate1 come from two different keys and are kept as separate raw Strings, with
     * no format check.
     */
    @SerializedName("appdate")
    @Expose
    private String appdate;
    @SerializedName("appdate1")
    @Expose
    private String appdate1;
    /**
     * The same key as in MaterialApproval. "c_confirmed_note" below is a different key.
     */
    @SerializedName("c_approved_note")
    @Expose
    private String cApprovedNote;
    @SerializedName("c_confirmed_note")
    @Expose
    private String cConfirmedNote;
    @Expose
    private String confirmationStatus;
    @Expose
    private String confirmationStatusFlag;
    /**
     * Primitive, so it is false when the key is absent. The key is "isConfirmed" whatever the
     * accessors are called.
     */
    @Expose
    private boolean isConfirmed;

    public boolean isConfirmed() {
        return isConfirmed;
    }

    public void setConfirmed(boolean confirmed) {
        isConfirmed = confirmed;
    }

    public String getConfirmationStatusFlag() {
        return confirmationStatusFlag;
    }

    public void setConfirmationStatusFlag(String confirmationStatusFlag) {
        this.confirmationStatusFlag = confirmationStatusFlag;
    }

    public String getConfirmationStatus() {
        return confirmationStatus;
    }

    public void setConfirmationStatus(String confirmationStatus) {
        this.confirmationStatus = confirmationStatus;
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
     * @return The appdate
     */
    public String getAppdate() {
        return appdate;
    }

    /**
     * @param appdate The appdate
     */
    public void setAppdate(String appdate) {
        this.appdate = appdate;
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
     * @return The nPriority
     */
    public String getNPriority() {
        return nPriority;
    }

    /**
     * @param nPriority The n_priority
     */
    public void setNPriority(String nPriority) {
        this.nPriority = nPriority;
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
     * @return The dispatched
     */
    public String getDispatched() {
        return dispatched;
    }

    /**
     * @param dispatched The Dispatched
     */
    public void setDispatched(String dispatched) {
        this.dispatched = dispatched;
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

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The appdate1
     */
    public String getAppdate1() {
        return appdate1;
    }

    /**
     * @param appdate1 The appdate1
     */
    public void setAppdate1(String appdate1) {
        this.appdate1 = appdate1;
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
     * @return The cConfirmedNote
     */
    public String getCConfirmedNote() {
        return cConfirmedNote;
    }

    /**
     * @param cConfirmedNote The c_confirmed_note
     */
    public void setCConfirmedNote(String cConfirmedNote) {
        this.cConfirmedNote = cConfirmedNote;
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
     * @return The typesrno
     */
    public Boolean getTypesrno() {
        // Can return null; see the field.
        return typesrno;
    }

    /**
     * @param typesrno The typesrno
     */
    public void setTypesrno(Boolean typesrno) {
        this.typesrno = typesrno;
    }
}
