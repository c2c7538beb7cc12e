package com.caldevex.sfaadapter;

/**
 * Plain holder for one chemist row of the MTP list: sub-area name, chemist name, type and the
 * chemist code (kept under "doctorCode", the key of Tbl_Mtp_Core_Product). Every getter returns
 * the last value set, unchecked.
 */
public class MtpListChemistModel {

    private String doctorCode;
    private String subareaName;
    private String doctorName;
    private String type;

    public String getDoctorCode() {
        return doctorCode;
    }

    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public String getSubareaName() {
        return subareaName;
    }

    public void setSubareaName(String subareaName) {
        this.subareaName = subareaName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setType(String type) {
        this.type = type;
    }

}
