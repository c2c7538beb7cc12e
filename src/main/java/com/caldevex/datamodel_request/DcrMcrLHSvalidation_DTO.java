/*
 * Carries an empcode and a repdate as plain strings; repdate is never parsed, so its format is
 * whatever the caller sets.
 */
package com.caldevex.datamodel_request;

public class DcrMcrLHSvalidation_DTO {
    private String empcode ;
    private String repdate ;

    public String getEmpcode() {
        return empcode;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }

    public String getRepdate() {
        return repdate;
    }

    public void setRepdate(String repdate) {
        this.repdate = repdate;
    }
}
