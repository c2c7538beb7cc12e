package com.caldevex.surveymodule.model;

/**
 * One "Other" entry that has a survey mapping: Elearn_Other c_code and c_name.
 */
public class otherslist {

    private String otherCode;
    private String otherName;

    public String getOtherCode() {
        return otherCode;
    }

    public void setOtherCode(String otherCode) {
        this.otherCode = otherCode;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

}
