package com.caldevex.surveymodule.model;

/**
 * One doctor of the chosen category that has a survey mapping: Elearn_Doctor c_code and c_name.
 */
public class doctorsuverylist {

    private String docCode;
    private String docName;

    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

}
