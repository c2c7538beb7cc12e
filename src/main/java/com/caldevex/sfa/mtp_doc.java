/*
 * Same fields as mtpStpSub (row id, code, name and checked flag), reached through DocCode and
 * DocName accessors. Values pass through unchanged, and the flag starts as false.
 */
package com.caldevex.sfa;

public class mtp_doc 
{
	private int pRowId ;
    
    /**
     * Read through getmIschecked, whose casing differs from setmIsChecked.
     */
    private boolean mIsChecked;
    private String pDocCode;
    private String prdName;
    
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
        return this.pDocCode;
    }

    public void setDocName(String prdName) {
    	this.prdName = prdName;
    }
    
    public String getDocName() {
        return this.prdName;
    }
    
    public void setmIsChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }
    
    public boolean getmIschecked() {
        return this.mIsChecked;
    } 

}
