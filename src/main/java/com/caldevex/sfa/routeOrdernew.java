/*
 * A plain holder of four strings, each read back unchanged by the getter that matches its setter.
 * The order and time values stay text and are never parsed or checked, and all four are null until
 * set.
 */
package com.caldevex.sfa;

public class routeOrdernew {

    private String mCName;
    private String mTime;
    private String mOrder;
    private String mCCode;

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
