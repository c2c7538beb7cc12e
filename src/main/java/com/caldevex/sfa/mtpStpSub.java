/*
 * Selectable list entry holding a row id, a code, a name and a checked flag. The accessors store
 * and return values unchanged, and the flag starts as false.
 */
package com.caldevex.sfa;

public class mtpStpSub 
{
	private int pRowId ;
    
    private boolean mIsChecked;
    private String pDocCode;
    private String prdName;
    
    public void setmRowId(int mRowId) {
        this.pRowId = mRowId;
    }
    
    public int getmRowId() {
        return pRowId;
    }
    
    /**
     * The code and name are kept in the fields pDocCode and prdName.
     */
    public void setSubcode(String pDocCode) {
    	this.pDocCode = pDocCode;
    }
    
    public String getSubcode() {
        return this.pDocCode;
    }

    public void setSubName(String prdName) {
    	this.prdName = prdName;
    }
    
    public String getSubName() {
        return this.prdName;
    }
    
    public void setmIsChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }
    
    public boolean getmIschecked() {
        return this.mIsChecked;
    } 

}
