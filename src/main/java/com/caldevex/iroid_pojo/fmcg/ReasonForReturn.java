/*
 * Holds the same "C_Code"/"C_Name" pair as ReasonForNonPurchase, read from JSON by Gson and passed
 * through a Parcel by writing the code, then the name. CREATOR rebuilds instances through the
 * protected Parcel constructor, and newArray sizes arrays for Parcel to fill.
 */
package com.caldevex.iroid_pojo.fmcg;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReasonForReturn implements Parcelable {
    @SerializedName("C_Code")
    @Expose
    private String cCode;
    @SerializedName("C_Name")
    @Expose
    private String cName;

    /**
     * Read order must match writeToParcel below; both fields are strings, so a mismatch would swap
     * them without error.
     */
    protected ReasonForReturn(Parcel in) {
        cCode = in.readString();
        cName = in.readString();
    }

    public static final Creator<ReasonForReturn> CREATOR = new Creator<ReasonForReturn>() {
        @Override
        public ReasonForReturn createFromParcel(Parcel in) {
            return new ReasonForReturn(in);
        }

        @Override
        public ReasonForReturn[] newArray(int size) {
            return new ReasonForReturn[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

}
