/*
 * Item model that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. Four fields, plus ordered_quantity, take mapped JSON keys. The rest hold values
 * entered in the app, such as quantities, reasons, notes and totals. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, because a Parcel is read back
 * strictly in sequence. Three fields are never written to the Parcel: totalQuantity, remark and
 * entered. They come back as null or false after the round trip.
 */
package com.caldevex.iroid_pojo.fmcg;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Item implements Parcelable{

    /**
     * The rate, pack and quantities are all kept as Strings, so callers must parse them before
     * doing any arithmetic.
     */
    @Expose
    @SerializedName("c_item_code")
    private String cItemCode;
    @Expose
    @SerializedName("C_Name")
    private String cItemName;
    @Expose
    @SerializedName("n_rate")
    private String cItemRate;
    @Expose
    @SerializedName("C_Pack")
    private String cItemPack;
    /**
     * These fields have no JSON mapping and are filled only through their setters.
     */
    private String quantity;
    private String supplied_quantity;

    @Expose
    @SerializedName("qty")
    private String ordered_quantity;
    private String reason_for_return_code;
    private String reason_for_non_purchase_code;
    private String reason_for_non_purchase;

    private String reason_for_return;
    private String soh;
    private String note;
    private String totalPrice;
    private String totalQuantity;
    private String remark;

    /**
     * Travels through the Parcel as one byte, in the last position.
     */
    private boolean is_selected = false;
    private boolean entered;

    /**
     * No-arg constructor used by Gson and by callers that build an item through its setters.
     */
    public Item() {
    }

    /**
     * Reads 14 strings and then one byte in exactly the order writeToParcel writes them. If one
     * step moves, every later field gets its neighbour's value; for example, swapping the two
     * lines below would exchange supplied and ordered quantities.
     */
    protected Item(Parcel in) {
        cItemCode = in.readString();
        cItemName = in.readString();
        cItemRate = in.readString();
        cItemPack = in.readString();
        supplied_quantity = in.readString();
        ordered_quantity = in.readString();
        quantity = in.readString();
        reason_for_return = in.readString();
        reason_for_return_code = in.readString();
        reason_for_non_purchase = in.readString();
        reason_for_non_purchase_code = in.readString();
        soh = in.readString();
        note = in.readString();
        totalPrice = in.readString();
        // Treats any nonzero byte as true, matching the 1 or 0 written in writeToParcel.
        is_selected = in.readByte() != 0;
    }

    /**
     * The Parcelable framework uses this to rebuild single items and typed arrays from a Parcel.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    /**
     * Not written to the Parcel, so it is null after the item is passed through one.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Not parceled, so it is false after the item is passed through a Parcel.
     */
    public boolean isEntered() {
        return entered;
    }

    public void setEntered(boolean entered) {
        this.entered = entered;
    }

    /**
     * Not parceled either, unlike totalPrice.
     */
    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSoh() {
        return soh;
    }

    public void setSoh(String soh) {
        this.soh = soh;
    }

    public String getReason_for_non_purchase_code() {
        return reason_for_non_purchase_code;
    }

    public void setReason_for_non_purchase_code(String reason_for_non_purchase_code) {
        this.reason_for_non_purchase_code = reason_for_non_purchase_code;
    }

    public String getReason_for_non_purchase() {
        return reason_for_non_purchase;
    }

    public void setReason_for_non_purchase(String reason_for_non_purchase) {
        this.reason_for_non_purchase = reason_for_non_purchase;
    }

    public String getcItemRate() {
        return cItemRate;
    }

    public void setcItemRate(String cItemRate) {
        this.cItemRate = cItemRate;
    }

    public String getcItemPack() {
        return cItemPack;
    }

    public void setcItemPack(String cItemPack) {
        this.cItemPack = cItemPack;
    }

    public String getReason_for_return_code() {
        return reason_for_return_code;
    }

    public void setReason_for_return_code(String reason_for_return_code) {
        this.reason_for_return_code = reason_for_return_code;
    }

    public String getReason_for_return() {
        return reason_for_return;
    }

    public void setReason_for_return(String reason_for_return) {
        this.reason_for_return = reason_for_return;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSupplied_quantity() {
        return supplied_quantity;
    }

    public void setSupplied_quantity(String supplied_quantity) {
        this.supplied_quantity = supplied_quantity;
    }

    public String getOrdered_quantity() {
        return ordered_quantity;
    }

    public void setOrdered_quantity(String ordered_quantity) {
        this.ordered_quantity = ordered_quantity;
    }

    public boolean is_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public String getcItemCode() {
        return cItemCode;
    }

    public void setcItemCode(String cItemCode) {
        this.cItemCode = cItemCode;
    }

    public String getcItemName() {
        return cItemName;
    }

    public void setcItemName(String cItemName) {
        this.cItemName = cItemName;
    }

    /**
     * Returns 0 because the Parcel holds only strings and a byte, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 14 strings and then the selection flag as a byte; the Parcel constructor must follow
     * this order exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cItemCode);
        dest.writeString(cItemName);
        dest.writeString(cItemRate);
        dest.writeString(cItemPack);
        dest.writeString(supplied_quantity);
        dest.writeString(ordered_quantity);
        dest.writeString(quantity);
        dest.writeString(reason_for_return);
        dest.writeString(reason_for_return_code);
        dest.writeString(reason_for_non_purchase);
        dest.writeString(reason_for_non_purchase_code);
        dest.writeString(soh);
        dest.writeString(note);
        dest.writeString(totalPrice);
        // Encodes true as 1 and false as 0, because the Parcel has no plain boolean write in this
        // form.
        dest.writeByte((byte) (is_selected ? 1 : 0));
    }
}
