/*
 * Holds nineteen string fields with one getter and setter per field, and no validation. Two fields
 * carry Gson SerializedName annotations, so Gson maps them to JSON keys that differ from their
 * Java names. Every other field uses its own name as its key.
 */
package com.caldevex.datamodel_request;

import com.google.gson.annotations.SerializedName;

public class ProcessChemist_DTO {
    /**
     * With no annotation, Gson uses the field name as the JSON key, so renaming this field changes
     * the key.
     */
    private String retname ;
    private String contactname ;
    private String add1 ;
    private String add2 ;
    private String add3 ;
    private String add4 ;
    private String pin ;
    private String phone ;
    private String subarea ;
    private String tin ;
    private String lic ;
    private String fridgetype ;
    private String outlet ;
    private String grade ;
    private String landmark ;
    private String windowsize ;
    private String visitorder ;
    /**
     * Gson reads and writes this field under the annotation's exact string, including its spaces,
     * rather than under addressOne.
     */
    @SerializedName("addresss one ")
    private String addressOne ;
    /**
     * "class" is a Java keyword and cannot be a field name, so the field is classType and the
     * annotation gives it the JSON key "class".
     */
    @SerializedName("class")
    private String classType ;

    public String getRetname() {
        return retname;
    }

    public void setRetname(String retname) {
        this.retname = retname;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getAdd1() {
        return add1;
    }

    public void setAdd1(String add1) {
        this.add1 = add1;
    }

    public String getAdd2() {
        return add2;
    }

    public void setAdd2(String add2) {
        this.add2 = add2;
    }

    public String getAdd3() {
        return add3;
    }

    public void setAdd3(String add3) {
        this.add3 = add3;
    }

    public String getAdd4() {
        return add4;
    }

    public void setAdd4(String add4) {
        this.add4 = add4;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSubarea() {
        return subarea;
    }

    public void setSubarea(String subarea) {
        this.subarea = subarea;
    }

    public String getTin() {
        return tin;
    }

    public void setTin(String tin) {
        this.tin = tin;
    }

    public String getLic() {
        return lic;
    }

    public void setLic(String lic) {
        this.lic = lic;
    }

    public String getFridgetype() {
        return fridgetype;
    }

    public void setFridgetype(String fridgetype) {
        this.fridgetype = fridgetype;
    }

    public String getOutlet() {
        return outlet;
    }

    public void setOutlet(String outlet) {
        this.outlet = outlet;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getWindowsize() {
        return windowsize;
    }

    public void setWindowsize(String windowsize) {
        this.windowsize = windowsize;
    }

    public String getVisitorder() {
        return visitorder;
    }

    public void setVisitorder(String visitorder) {
        this.visitorder = visitorder;
    }

    /**
     * Gson works on fields, not accessors, so the name getClassX has no effect on the JSON key.
     */
    public String getClassX() {
        return classType;
    }

    public void setClassX(String classType) {
        this.classType = classType;
    }

    public String getAddressOne() {
        return addressOne;
    }

    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }
}
