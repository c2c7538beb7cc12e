/*
 * Holds one manager's code, name and designation together with a checked flag, all read and
 * written through plain getters and setters.
 */
package com.caldevex.sfa;

public class McrWorkedwithManagerModel {


    private  String CODE;
    private String NAME;
    private String DESIGNATION;

    public Boolean getIschecked() {
        return ischecked;
    }

    public void setIschecked(Boolean ischecked) {
        this.ischecked = ischecked;
    }

    /**
     * A Boolean wrapper, so getIschecked returns null until setIschecked is called.
     */
    private  Boolean ischecked;




    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getDESIGNATION() {
        return DESIGNATION;
    }

    public void setDESIGNATION(String DESIGNATION) {
        this.DESIGNATION = DESIGNATION;
    }
}
