package com.caldevex.datamodel_save;

/**
 * One Elearn_dcr_stockist row: dcr number, stockist code and the closing, sales and outstanding figures as strings.
 */
public class SendDcrStockist_DTO {
    private String dcrno ;
    private String stkcode ;
    private String close ;
    private String sales ;
    private String os ;
    private String note ;

    public void setDcrno(String dcrno) {
        this.dcrno = dcrno;
    }

    public void setStkcode(String stkcode) {
        this.stkcode = stkcode;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
