package com.caldevex.iroid_pojo.fmcg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a sales achievement row. The fields carry the JSON key names "sm" and
 * "c_entered" as they are; both are kept as the text received.
 */
public class SalesAchievement {
    @SerializedName("sm")
    @Expose
    private String sm;
    @SerializedName("c_entered")
    @Expose
    private String c_entered;

    public String getSm() {
        return sm;
    }

    public String getC_entered() {
        return c_entered;
    }
}
