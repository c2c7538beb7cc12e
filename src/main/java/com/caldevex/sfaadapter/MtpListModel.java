/*
 * Plain holder for one list entry with five text fields: a flag, a doctor code, a subarea name, a
 * doctor name and a type. Each field has a getter and setter and starts null. Nothing here checks,
 * parses or ties the fields together, so callers decide what values mean.
 */
package com.caldevex.sfaadapter;

public class MtpListModel {

    private String mtp_flag;
    private String doctorCode;
    private String subareaName;
    private String doctorName;
    private String type;

    public String getMtp_flag() {
        return mtp_flag;
    }

    public void setMtp_flag(String mtp_flag) {
        this.mtp_flag = mtp_flag;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
