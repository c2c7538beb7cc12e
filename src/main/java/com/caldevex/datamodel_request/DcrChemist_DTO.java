/*
 * Mutable holder for four strings: dcrno, chemcode, pob and note. Setters store whatever they are
 * given with no checks, and getters return it unchanged, so each field stays null until it is set.
 */
package com.caldevex.datamodel_request;

public class DcrChemist_DTO {
    private String dcrno ;
    private String chemcode ;
    private String pob ;
    private String note ;

    public String getDcrno() {
        return dcrno;
    }

    public void setDcrno(String dcrno) {
        this.dcrno = dcrno;
    }

    public String getChemcode() {
        return chemcode;
    }

    public void setChemcode(String chemcode) {
        this.chemcode = chemcode;
    }

    public String getPob() {
        return pob;
    }

    public void setPob(String pob) {
        this.pob = pob;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
