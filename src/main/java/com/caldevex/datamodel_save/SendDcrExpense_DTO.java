/*
 * Holds one expense entry as five strings: dcrno, expcode, date, expamount and expnote. Plain
 * accessors store the values as given.
 */
package com.caldevex.datamodel_save;

public class SendDcrExpense_DTO {
    private String dcrno ;
    private String expcode ;
    private String date ;
    /**
     * Kept as text, so the caller's formatting, such as "120.50", passes through with no rounding
     * or parsing.
     */
    private String expamount ;
    private String expnote ;

    public String getDcrno() {
        return dcrno;
    }

    public void setDcrno(String dcrno) {
        this.dcrno = dcrno;
    }

    public String getExpcode() {
        return expcode;
    }

    public void setExpcode(String expcode) {
        this.expcode = expcode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExpamount() {
        return expamount;
    }

    public void setExpamount(String expamount) {
        this.expamount = expamount;
    }

    public String getExpnote() {
        return expnote;
    }

    public void setExpnote(String expnote) {
        this.expnote = expnote;
    }
}
