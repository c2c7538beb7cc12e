package com.caldevex.datamodel_request;

/**
 * Plain holder for one Add_doctor_mst row; every field, dates and pin included, is a string.
 */
public class ProcessAddDoctor_DTO {
    private String code ;
    private String name ;
    private String grade ;
    private String qualification ;
    private String add1 ;
    private String add2 ;
    private String add3 ;
    private String add4 ;
    private String pin ;
    private String phone ;
    private String fax ;
    private String category ;
    private String dob ;
    private String dow ;
    private String area ;
    private String subarea ;
    private String fscode ;
    private String firstname ;
    private String lastname ;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setAdd1(String add1) {
        this.add1 = add1;
    }

    public void setAdd2(String add2) {
        this.add2 = add2;
    }

    public void setAdd3(String add3) {
        this.add3 = add3;
    }

    public void setAdd4(String add4) {
        this.add4 = add4;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setDow(String dow) {
        this.dow = dow;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setSubarea(String subarea) {
        this.subarea = subarea;
    }

    public void setFscode(String fscode) {
        this.fscode = fscode;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }
}
