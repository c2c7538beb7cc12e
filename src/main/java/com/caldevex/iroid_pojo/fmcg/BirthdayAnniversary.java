package com.caldevex.iroid_pojo.fmcg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a birthday/anniversary row: a code and a name under "C_Code" and "C_Name".
 */
public class BirthdayAnniversary {
    @SerializedName("C_Code")
    @Expose
    private String cCode;
    @SerializedName("C_Name")
    @Expose
    private String cName;

    public String getcCode() {
        return cCode;
    }

    public String getcName() {
        return cName;
    }
}
