package com.caldevex.iroid_pojo.material_request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a material the entry screen offers, keyed "c_code" and "c_name" like the other
 * material request models.
 */
public class Materials {

    @SerializedName("c_code")
    @Expose
    private String cCode;
    @SerializedName("c_name")
    @Expose
    private String cName;

    public String getCCode() {
        return cCode;
    }

    public String getCName() {
        return cName;
    }
}
