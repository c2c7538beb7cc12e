package com.caldevex.sfa_mvc.models;

/**
 * One circular row of Tbl_Admin_Message (sType '2') as FragCircularMst reads it: dates, file name,
 * start page, type, download status (msgStatus, "1" = downloaded), code and subject, all as text.
 */
public class CircularModel {

    private String fromDate;
    private String toDate;
    private String filename;
    private String htmldFle;
    private String type;
    private String status;
    private String code;
    private String subject;

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setHtmldFle(String htmldFle) {
        this.htmldFle = htmldFle;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

}
