/*
 * Holds one selectable entry with a row id, a code, a name and two selection markers, reached
 * through getters and setters.
 */
package com.caldevex.sfa_mvc.models;

public class Workedwithclass {

	private int mRowId;
	/**
	 * The name and code are read and written through workedWith accessor names, while the fields
	 * themselves are named for retailers.
	 */
	private String mRetailerName;
	private String Checking;
	private String mRetailerCode;
	private boolean mIsChecked;

	public String getChecking() {
		return Checking;
	}

	public void setChecking(String checking) {
		this.Checking = checking;
	}

	public String getworkedWithCode() {
		return mRetailerCode;
	}

	public void setworkedWithCode(String mRetailerCode) {
		this.mRetailerCode = mRetailerCode;
	}

	public String getworkwithrName() {
		return mRetailerName;
	}

	public void setmworkwithName(String mRetailerName) {
		this.mRetailerName = mRetailerName;
	}

	public void setmIsChecked(boolean mIsChecked) {
		this.mIsChecked = mIsChecked;
	}

	public boolean getmIschecked() {
		return mIsChecked;
	}

	public int getmRowId() {
		return mRowId;
	}

	public void setmRowId(int mRowId) {
		this.mRowId = mRowId;
	}

}
