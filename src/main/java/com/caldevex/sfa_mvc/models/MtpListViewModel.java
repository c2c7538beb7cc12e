package com.caldevex.sfa_mvc.models;

/**
 * One doctor row of the MTP view list (commonDbFetch.getMtpListByDate): serial number, doctor,
 * sub-area, sample and item names (comma-joined), codes, quantity and colour code, all as text,
 * plus whether the row's details section is expanded (false until set).
 */
public class MtpListViewModel {

    private String srNo;
    private String doctorName;
    private String doctorCode;
    private String subAreaCode;
    private String subAreaName;
    private String sampleName;
    private String sampleCode;
    private String itemName;
    private String itemCode;
    private String qty;
    private String colorCode;
    private boolean viewVisible;

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public void setSubAreaCode(String subAreaCode) {
        this.subAreaCode = subAreaCode;
    }

    public String getSubAreaName() {
        return subAreaName;
    }

    public void setSubAreaName(String subAreaName) {
        this.subAreaName = subAreaName;
    }

    public String getSampleName() {
        return sampleName;
    }

    public void setSampleName(String sampleName) {
        this.sampleName = sampleName;
    }

    public void setSampleCode(String sampleCode) {
        this.sampleCode = sampleCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public boolean isViewVisible() {
        return viewVisible;
    }

    public void setViewVisible(boolean viewVisible) {
        this.viewVisible = viewVisible;
    }

}
