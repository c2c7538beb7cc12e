package com.caldevex.iroid_pojo.fmcg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a late login row: the field staff name under "C_Name" and the login date, kept as
 * the text received, under "d_logindate".
 */
public class LateLogin {
    @SerializedName("C_Name")
    @Expose
    private String cName;
    @SerializedName("d_logindate")
    @Expose
    private String dLogindate;

    public String getcName() {
        return cName;
    }

    public String getdLogindate() {
        return dLogindate;
    }
}
