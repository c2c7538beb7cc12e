/*
 * Pairs a display name with a status flag, built by the public constructor instead of from JSON,
 * and implements Parcelable so a pair can be passed between Android components. writeToParcel
 * writes the name then the flag, and the private Parcel constructor reads them back in that order
 * through CREATOR.
 */
package com.caldevex.iroid_pojo.material_request;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class ApprovalConfirmationType implements Parcelable {
    private String statusName;
    private String statusFlag;

    public ApprovalConfirmationType(String statusName, String statusFlag) {
        this.statusName = statusName;
        this.statusFlag = statusFlag;
    }

    /**
     * Private, so only CREATOR can rebuild an instance from a Parcel.
     */
    private ApprovalConfirmationType(Parcel in) {
        statusName = in.readString();
        statusFlag = in.readString();
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(String statusFlag) {
        this.statusFlag = statusFlag;
    }

    public static final Creator<ApprovalConfirmationType> CREATOR = new Creator<ApprovalConfirmationType>() {
        @Override
        public ApprovalConfirmationType createFromParcel(Parcel in) {
            // Logs a fixed message at error level under the tag "sfa" each time an instance is
            // unparceled; the log call does not change the returned object.
            Log.e("sfa","ApprovalConfirmationType|iroid_pojo|material_request");
            return new ApprovalConfirmationType(in);
        }

        @Override
        public ApprovalConfirmationType[] newArray(int size) {
            return new ApprovalConfirmationType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(statusName);
        parcel.writeString(statusFlag);
    }
}
