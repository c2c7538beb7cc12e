/*
 * Carries one course entry for a checkable list: a code, a name and a student count kept as text,
 * plus a checked flag toggled through its own setter and getter.
 */
package com.caldevex.sfaadapter;

public class DegreeCourceDataStoring {

    private String mCourceCode;
    private String mCourceName;
    /**
     * The count stays a String and is never parsed here, so any text is accepted.
     */
    private String mNoofStudents;

    /**
     * Starts false until setmIsChecked is called.
     */
    private boolean mIsChecked;
    private int mRowId;

    public void setCourceCode(String mCourceCode) {
        this.mCourceCode = mCourceCode;
    }

    public String getCourceCode() {
        return mCourceCode;
    }

    public void setCourceName(String mCourceName) {
        this.mCourceName = mCourceName;
    }

    public String getCourceName() {
        return mCourceName;
    }

    public void setNoStudents(String mNoofStudents) {
        this.mNoofStudents = mNoofStudents;
    }

    public String getNoStudents() {
        return mNoofStudents;
    }


    public void setmIsChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }

    public boolean getmIschecked() {
        return this.mIsChecked;
    }
}
