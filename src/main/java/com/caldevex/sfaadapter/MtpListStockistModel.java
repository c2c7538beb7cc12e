package com.caldevex.sfaadapter;

/**
 * Plain holder for one stockist row of the MTP list: sub-area name, stockist name and type, as
 * read from the MTP list query. Every getter returns the last value set, unchecked.
 */
public class MtpListStockistModel {

    private String subareaName;
    private String doctorName;
    private String type;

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
