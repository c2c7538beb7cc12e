/*
 * Holds an id and a name from the JSON keys "N_Id" and "C_Name", plus a selected flag that no
 * annotated key names; the flag starts false and changes through setSelected.
 */
package com.caldevex.iroid_pojo.fmcg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Status {
    @SerializedName("N_Id")
    @Expose
    private String nId;
    @SerializedName("C_Name")
    @Expose
    private String cName;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getnId() {
        return nId;
    }

    public void setnId(String nId) {
        this.nId = nId;
    }
}
