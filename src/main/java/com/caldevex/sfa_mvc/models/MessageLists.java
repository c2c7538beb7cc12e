/*
 * Holds a message text and several string fields, each read and written through its own getter and
 * setter; no method checks or converts values.
 */
package com.caldevex.sfa_mvc.models;

public class MessageLists {

    /**
     * Package-private, so classes in the same package can also set it without the setter.
     */
    String C_Message;

    public String getC_Message() {
        return C_Message;
    }

    public void setC_Message(String c_Message) {
        C_Message = c_Message;
    }

    /**
     * The fields from here on are public, so they can be changed directly as well as through the
     * setters.
     */
    public String mCode;
    public String mFromDate;
    public String mToDate;
    public String mFilePath;
    public String mStartPage;
    public String nType;


    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getmFromDate() {
        return mFromDate;
    }

    public void setmFromDate(String mFromDate) {
        this.mFromDate = mFromDate;
    }

    public String getmToDate() {
        return mToDate;
    }

    public void setmToDate(String mToDate) {
        this.mToDate = mToDate;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getmStartPage() {
        return mStartPage;
    }

    public void setmStartPage(String mStartPage) {
        this.mStartPage = mStartPage;
    }

    public String getnType() {
        return nType;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }
}
