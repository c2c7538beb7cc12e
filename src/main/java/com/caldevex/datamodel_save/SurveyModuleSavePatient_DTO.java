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

    public void setSurveycode(String surveycode) {
        this.surveycode = surveycode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
