/*
 * Holds eight strings: answer, date, doccode, fscode, fsremark, dscaremark, surcode and imagename.
 * Each field has one getter and one setter, and none of them transforms or checks a value. The
 * accessors appear in a different order from the field declarations, which has no effect on
 * behavior.
 */
package com.caldevex.datamodel_save;

public class SurveyModuleSaveData_DTO {
    private String answer ;
    /**
     * Stored as an unparsed string, so no date format is enforced here.
     */
    private String date ;
    private String doccode ;
    private String fscode ;
    private String fsremark ;
    private String dscaremark ;
    private String surcode ;
    /**
     * Holds only a name string, not image bytes.
     */
    private String imagename ;

    public String getFscode() {
        return fscode;
    }

    public void setFscode(String fscode) {
        this.fscode = fscode;
    }

    public String getDoccode() {
        return doccode;
    }

    public void setDoccode(String doccode) {
        this.doccode = doccode;
    }

    public String getSurcode() {
        return surcode;
    }

    public void setSurcode(String surcode) {
        this.surcode = surcode;
    }

    public String getFsremark() {
        return fsremark;
    }

    public void setFsremark(String fsremark) {
        this.fsremark = fsremark;
    }

    public String getDscaremark() {
        return dscaremark;
    }

    public void setDscaremark(String dscaremark) {
        this.dscaremark = dscaremark;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
