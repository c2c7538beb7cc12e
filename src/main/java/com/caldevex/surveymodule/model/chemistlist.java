package com.caldevex.surveymodule.model;

/**
 * One chemist of the chosen category that has a survey mapping: Elearn_Chemist c_code and c_name.
 */
public class chemistlist {

    private String chemCode;
    private String chemName;

    public String getChemCode() {
        return chemCode;
    }

    public void setChemCode(String chemCode) {
        this.chemCode = chemCode;
    }

    public String getChemName() {
        return chemName;
    }

    public void setChemName(String chemName) {
        this.chemName = chemName;
    }

}
