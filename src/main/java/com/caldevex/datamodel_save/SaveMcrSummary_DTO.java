/*
 * Groups a dcrno with five count values, all held as strings: doccount, stkcount, chemcount,
 * othercount and hsptlcount. The accessors only store and return values and do no arithmetic or
 * checks.
 */
package com.caldevex.datamodel_save;

public class SaveMcrSummary_DTO {
    private String dcrno ;
    /**
     * The counts are text, so they must be parsed before they are summed or compared; as strings,
     * "10" sorts before "9".
     */
    private String doccount ;
    private String stkcount ;
    private String chemcount ;
    private String othercount ;
    private String hsptlcount ;

    public String getDcrno() {
        return dcrno;
    }

    public void setDcrno(String dcrno) {
        this.dcrno = dcrno;
    }

    public String getDoccount() {
        return doccount;
    }

    public void setDoccount(String doccount) {
        this.doccount = doccount;
    }

    public String getStkcount() {
        return stkcount;
    }

    public void setStkcount(String stkcount) {
        this.stkcount = stkcount;
    }

    public String getChemcount() {
        return chemcount;
    }

    public void setChemcount(String chemcount) {
        this.chemcount = chemcount;
    }

    public String getOthercount() {
        return othercount;
    }

    public void setOthercount(String othercount) {
        this.othercount = othercount;
    }

    public String getHsptlcount() {
        return hsptlcount;
    }

    public void setHsptlcount(String hsptlcount) {
        this.hsptlcount = hsptlcount;
    }
}
