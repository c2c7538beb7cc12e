/*
 * Holds four route strings: code, name, order and time. Each is stored by its setter and returned
 * unchanged by its getter. Order and time are kept as text, so no numeric or time parsing happens
 * here.
 */
package com.caldevex.sfa;

public class routeOrder {

    private String mCName;
    private String mTime;
    private String mOrder;
    private String mCCode;
    private int mRowId;
    private boolean mIsChecked;

    public void setRoutecode(String mCCode) {
        this.mCCode = mCCode;
    }


    public String getRoutecode() {
        return mCCode;
    }

    public void setRoutename(String mCName) {
        this.mCName = mCName;
    }

    public String getRoutename() {

        return mCName;
    }

    public void setRouteorder(String mOrder) {
        this.mOrder = mOrder;
    }

    public String getRouteorder() {
        return mOrder;
    }

    public void setTime(String mTime) {
        this.mTime = mTime;
    }

    public String getTime() {
        return mTime;
    }
}
