package com.caldevex.iroid_pojo.fmcg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A name and a code for the search list dialog. Built in code rather than parsed from JSON, so it
 * carries no Gson annotations; Parcelable so the list can travel in the dialog's arguments.
 */
public class ListItem implements Parcelable {
    private String name;
    private String code;

    public ListItem() {

    }

    protected ListItem(Parcel in) {
        // Read order must match writeToParcel: name, then code.
        name = in.readString();
        code = in.readString();
    }

    public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
        @Override
        public ListItem createFromParcel(Parcel in) {
            return new ListItem(in);
        }

        @Override
        public ListItem[] newArray(int size) {
            return new ListItem[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
