/*
 * Holds a code and a dcrno string with plain accessors; neither is checked, and both are null
 * until set.
 */
package com.caldevex.datamodel_request;

public class DeleteDoctor_DTO {
    private String code ;
    private String dcrno ;

    public String getDcrno() {
        return dcrno;
    }

    public void setDcrno(String dcrno) {
        this.dcrno = dcrno;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
