package com.caldevex.surveymodule.model;

/**
 * One survey offered for a doctor, chemist, stockist or other: Tbl_SurveyMaster sName and sCode.
 * Values are kept as given; unset fields are null.
 */
public class SurveyList {

    private String surveyName;
    private String surveyCode;

    public String getSurveyName() {
        return surveyName;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public String getSurveyCode() {
        return surveyCode;
    }

    public void setSurveyCode(String surveyCode) {
        this.surveyCode = surveyCode;
    }

}
