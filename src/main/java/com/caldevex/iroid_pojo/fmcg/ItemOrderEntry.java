/*
 * Order-entry line item that Gson fills from JSON and that Android can pass as a Parcelable. The
 * base fields match Item's: the same JSON keys and the same 14 strings plus one selection byte in
 * the Parcel. On top of those it carries scheme data, offer data, a PreCall list and a grouping
 * flag. All of these extra fields are set through setters only. None of the extra fields, nor
 * totalQuantity or entered, are written to the Parcel. So they come back as null or false after a
 * round trip, and code that passes entries between screens must set them again.
 */
package com.caldevex.iroid_pojo.fmcg;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Keeps the same field layout and Parcel order as Item, so a change to either sequence needs the
 * same change in both writeToParcel and the Parcel constructor.
 */
public class ItemOrderEntry implements Parcelable {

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
    /**
     * is_selected defaults to false without an initializer. entered is set to false explicitly,
     * which gives the same value.
     */
    private boolean is_selected;
    private boolean entered = false;

    //Scheme Data
    private String schemeCode;
    /**
     * The scheme fields are Strings, even the quantities, values, rates and discounts, and are
     * filled by setters only.
     */
    private String schemeName;
    private String schemeId;
    private String schemeSaleQty;
    private String schemeSaleValue;
    private String schemeOfferQty;
    private String schemeOfferRate;
    private String schemeOfferValueOrQty;
    private String schemeOfferDiscount;
    private String schemeItemCode;
    private String schemeItemName;
    private String schemeQty;
    /**
     * Two independent flags; nothing here stops both from being true at once, so callers decide
     * which scheme kind wins.
     */
    private boolean schemeNormalApplied;
    private boolean schemeItemToItemApplied;
    private String offerName;
    private String offer;

    /**
     * Holds whatever list the setter receives and returns that same list, so changes made through
     * either reference show in the entry.
     */
    private List<PreCall> preCalls;

    //Individual Item
    private String offerItemCode;
    /**
     * Offer-item fields for a single item; like the scheme fields, they are not parceled.
     */
    private String offerItemName;
    private String offerItemQuantity;
    private String offerItemNote;

    //Group of same  Item
    private boolean isGrouped;

    /**
     * No-arg constructor used by Gson and by callers that fill an entry through its setters.
     */
    public ItemOrderEntry() {
    }

    /**
     * Reads the 14 strings and then the selection byte in writeToParcel's order. Scheme, offer,
     * PreCall, grouping, totalQuantity and entered fields keep their defaults, which are null or
     * false.
     */
    protected ItemOrderEntry(Parcel in) {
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
        // Any nonzero byte becomes true, matching the 1 or 0 written on the other side.
        is_selected = in.readByte() != 0;
    }

    /**
     * The Parcelable framework uses this to rebuild entries and arrays of entries from a Parcel.
     */
    public static final Creator<ItemOrderEntry> CREATOR = new Creator<ItemOrderEntry>() {
        @Override
        public ItemOrderEntry createFromParcel(Parcel in) {
            return new ItemOrderEntry(in);
        }

        @Override
        public ItemOrderEntry[] newArray(int size) {
            return new ItemOrderEntry[size];
        }
    };

    /**
     * Returns the stored list itself, not a copy, and null until setPreCalls has been called.
     */
    public List<PreCall> getPreCalls() {
        return preCalls;
    }

    public void setPreCalls(List<PreCall> preCalls) {
        this.preCalls = preCalls;
    }

    /**
     * Not parceled, so it reads false after the entry has been passed through a Parcel.
     */
    public boolean isEntered() {
        return entered;
    }

    public void setEntered(boolean entered) {
        this.entered = entered;
    }

    public String getOfferItemCode() {
        return offerItemCode;
    }

    public void setOfferItemCode(String offerItemCode) {
        this.offerItemCode = offerItemCode;
    }

    public String getOfferItemName() {
        return offerItemName;
    }

    public void setOfferItemName(String offerItemName) {
        this.offerItemName = offerItemName;
    }

    public String getOfferItemQuantity() {
        return offerItemQuantity;
    }

    public void setOfferItemQuantity(String offerItemQuantity) {
        this.offerItemQuantity = offerItemQuantity;
    }

    public String getOfferItemNote() {
        return offerItemNote;
    }

    public void setOfferItemNote(String offerItemNote) {
        this.offerItemNote = offerItemNote;
    }

    /**
     * Not parceled, so a grouped entry comes back ungrouped after a Parcel round trip.
     */
    public boolean isGrouped() {
        return isGrouped;
    }

    public void setGrouped(boolean grouped) {
        isGrouped = grouped;
    }

    /**
     * Not parceled, unlike totalPrice, which is.
     */
    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    /**
     * Set and read separately from isSchemeItemToItemApplied; neither setter clears the other
     * flag.
     */
    public boolean isSchemeNormalApplied() {
        return schemeNormalApplied;
    }

    public void setSchemeNormalApplied(boolean schemeApplied) {
        this.schemeNormalApplied = schemeApplied;
    }

    public boolean isSchemeItemToItemApplied() {
        return schemeItemToItemApplied;
    }

    public void setSchemeItemToItemApplied(boolean schemeApplied) {
        this.schemeItemToItemApplied = schemeApplied;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getSchemeSaleQty() {
        return schemeSaleQty;
    }

    public void setSchemeSaleQty(String schemeSaleQty) {
        this.schemeSaleQty = schemeSaleQty;
    }

    public String getSchemeSaleValue() {
        return schemeSaleValue;
    }

    public void setSchemeSaleValue(String schemeSaleValue) {
        this.schemeSaleValue = schemeSaleValue;
    }

    public String getSchemeOfferQty() {
        return schemeOfferQty;
    }

    public void setSchemeOfferQty(String schemeOfferQty) {
        this.schemeOfferQty = schemeOfferQty;
    }

    public String getSchemeOfferRate() {
        return schemeOfferRate;
    }

    public void setSchemeOfferRate(String schemeOfferRate) {
        this.schemeOfferRate = schemeOfferRate;
    }

    public String getSchemeOfferValueOrQty() {
        return schemeOfferValueOrQty;
    }

    public void setSchemeOfferValueOrQty(String schemeOfferValueOrQty) {
        this.schemeOfferValueOrQty = schemeOfferValueOrQty;
    }

    public String getSchemeOfferDiscount() {
        return schemeOfferDiscount;
    }

    public void setSchemeOfferDiscount(String schemeOfferDiscount) {
        this.schemeOfferDiscount = schemeOfferDiscount;
    }

    public String getSchemeItemCode() {
        return schemeItemCode;
    }

    public void setSchemeItemCode(String schemeItemCode) {
        this.schemeItemCode = schemeItemCode;
    }

    public String getSchemeItemName() {
        return schemeItemName;
    }

    public void setSchemeItemName(String schemeItemName) {
        this.schemeItemName = schemeItemName;
    }

    public String getSchemeQty() {
        return schemeQty;
    }

    public void setSchemeQty(String schemeQty) {
        this.schemeQty = schemeQty;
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
     * Returns 0 because only strings and a byte are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the base fields, in the same order as Item, as 14 strings followed by the
     * selection byte.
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
        // Encodes true as 1 and false as 0 for the Parcel constructor to decode.
        dest.writeByte((byte) (is_selected ? 1 : 0));
    }
}
