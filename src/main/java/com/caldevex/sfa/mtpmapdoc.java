/*
 * Holds an int row id, a document code, a name, a flag string and a checked state, each written by
 * a setter and read back unchanged by its getter. No value is validated. The strings start as
 * null, the id as 0 and the checked state as false.
 */
package com.caldevex.sfa;

public class mtpmapdoc {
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


    public String getDocCode() {
        return pDocCode;
    }

    public void setFlag(String Flag) {
        this.FlagCode = Flag;
    }

    public String getFlag() {
        return FlagCode;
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
