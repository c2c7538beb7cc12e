/*
 * A plain holder for a code, a name and a sort value. Each has a getter and a setter, and the
 * class has no other logic.
 */
package com.caldevex.sfa;

public class ChemRouteOrderAdapter {
	
	String mCode;
	String mName;
	String mSort;
	
	public void setmCode(String mCode) {
		this.mCode = mCode;
	}
	
	public String getmCode() {
		return mCode;
	}
	
	public void setmName(String mName) {
		this.mName = mName;
	}
	
	public String getmName() {
		return mName;
	}
	
	public void setmSort(String mSort) {
		this.mSort = mSort;
	}
	
	public String getmSort() {
		return mSort;
	}

}
