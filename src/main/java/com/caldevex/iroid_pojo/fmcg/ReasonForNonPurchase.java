/*
 * Holds a code and name pair read from the JSON keys "C_Code" and "C_Name", and implements
 * Parcelable so the pair can be placed in a Bundle, writing the code before the name.
 */
package com.caldevex.iroid_pojo.fmcg;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReasonForNonPurchase implements Parcelable {
    @SerializedName("C_Code")
    @Expose
    private String cCode;
    @SerializedName("C_Name")
    @Expose
    private String cName;

    /**
     * Called only from CREATOR; the two reads follow the write order in writeToParcel, code then
     * name.
     */
    protected ReasonForNonPurchase(Parcel in) {
        cCode = in.readString();
        cName = in.readString();
    }

    public String getcCode() {
        return cCode;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cCode);
        dest.writeString(cName);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReasonForNonPurchase> CREATOR = new Creator<ReasonForNonPurchase>() {
        @Override
        public ReasonForNonPurchase createFromParcel(Parcel in) {
            return new ReasonForNonPurchase(in);
        }

        @Override
        public ReasonForNonPurchase[] newArray(int size) {
            return new ReasonForNonPurchase[size];
        }
    };
}
