/*
 * A mutable row holder with an int row id, a document code, a name, a flag string and a checked
 * state. Each setter stores its argument and the paired getter returns it unchanged. Until they
 * are set, the strings are null, the id is 0 and the checked state is false.
 */
package com.caldevex.sfa;

public class mtpatpadapt {
    private String FlagCode;
    private String pDocCode;
    private String prdName;
    private int pRowId;
    private boolean mIsChecked;

    public void setmRowId(int mRowId) {
        this.pRowId = mRowId;
    }

    public int getmRowId() {
        return pRowId;
    }

    public void setDocCode(String pDocCode) {
        this.pDocCode = pDocCode;
    }

    public void setFlag(String Flag) {
        this.FlagCode = Flag;
    }

    public String getFlag() {
        return FlagCode;
    }


    public String getDocCode() {
        return pDocCode;
    }

    public void setDocName(String prdName) {
        this.prdName = prdName;
    }

    public String getDocName() {
        return prdName;
    }

    public void setmIsChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }

    public boolean getmIschecked() {
        return mIsChecked;
    }
}
