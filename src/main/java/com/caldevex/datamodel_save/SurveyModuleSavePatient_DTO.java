package com.caldevex.datamodel_save;

/**
 * One TBL_SAVE_PATIENT row for the survey module; every field is a string.
 */
public class SurveyModuleSavePatient_DTO {
    private String surveycode ;
    private String name ;
    private String mobile ;
    private String email ;
    private String gender ;

    public String getSurveycode() {
        return surveycode;
    }

    public void setSurveycode(String surveycode) {
        this.surveycode = surveycode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
