/*
 * Carries one food type entry, a code and a name, plus a checked flag for selection in a list; the
 * flag starts false.
 */
package com.caldevex.sfaadapter;

public class FoodTypeDataStoring {

    private String mCode;
    private String mName;
    private boolean mIsChecked;

    /**
     * The parameter names are shared with the course holder, but the value is stored as the food
     * code.
     */
    public void setFoodCode(String mCourceCode) {
        this.mCode = mCourceCode;
    }

    public String getFoodCode() {
        return mCode;
    }

    public void setFoodName(String mCourceName) {
        this.mName = mCourceName;
    }

    public String getFoodName() {
        return mName;
    }


    public void setmIsChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }

    public boolean getmIschecked() {
        return this.mIsChecked;
    }
}
