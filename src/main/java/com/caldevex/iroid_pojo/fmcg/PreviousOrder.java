/*
 * Carries one item and its quantity, filled from JSON by Gson and passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel form a pair: writeToParcel
 * writes quantity, item name and item code, and the constructor reads them back in that same
 * order.
 */
package com.caldevex.iroid_pojo.fmcg;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreviousOrder implements Parcelable {
    @SerializedName("qty")
    @Expose
    private String quantity;
    @SerializedName("itmName")
    @Expose
    private String itemName;
    @SerializedName("itmCode")
    @Expose
    private String itemCode;

    /**
     * Reads must mirror writeToParcel field for field; since all three are strings, swapping two
     * reads would put the name into the code, or the reverse, without any error.
     */
    protected PreviousOrder(Parcel in) {
        quantity = in.readString();
        itemName = in.readString();
        itemCode = in.readString();
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quantity);
        dest.writeString(itemName);
        dest.writeString(itemCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreviousOrder> CREATOR = new Creator<PreviousOrder>() {
        @Override
        public PreviousOrder createFromParcel(Parcel in) {
            return new PreviousOrder(in);
        }

        @Override
        public PreviousOrder[] newArray(int size) {
            return new PreviousOrder[size];
        }
    };
}
