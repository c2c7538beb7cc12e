/*
 * Holds one row for a popup list: an int id plus missed date, customer name and subarea strings,
 * all set by the constructor and changeable through setters. The fields have package access, so
 * classes in this package can also read and write them directly.
 */
package com.caldevex.sfaadapter;

public class DcrPopupList_Model {


    int id;
    String missedDate;
    String custName;

    public DcrPopupList_Model(int id, String missedDate, String custName, String subarea) {
        this.id = id;
        this.missedDate = missedDate;
        this.custName = custName;
        this.subarea = subarea;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMissedDate() {
        return missedDate;
    }

    public void setMissedDate(String missedDate) {
        this.missedDate = missedDate;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getSubarea() {
        return subarea;
    }

    public void setSubarea(String subarea) {
        this.subarea = subarea;
    }

    String subarea;

}
