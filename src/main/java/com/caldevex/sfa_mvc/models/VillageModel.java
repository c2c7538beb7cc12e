/*
 * Holds one village row: an int row id, a name, a code, a footfall value, six age-group values and
 * two selection markers. Each field is reached only through a plain getter and setter, with no
 * checks or conversions.
 */
package com.caldevex.sfa_mvc.models;

public class VillageModel {

	/**
	 * Defaults to 0 until setmRowId is called.
	 */
	private int mRowId;
	private String mVillageName;
	/**
	 * A string marker kept separately from the boolean mIsChecked; no method here keeps the two in
	 * step.
	 */
	private String Checking;
	private String mVillageCode;
	private String mFootFalls;

	/**
	 * Six age-group values, three with M and three with F suffixes, all kept as strings with no
	 * parsing.
	 */
	private String mAgemGroupM1;
	private String mAgemGroupM2;
	private String mAgemGroupM3;
	private String mAgemGroupF1;
	private String mAgemGroupF2;
	private String mAgemGroupF3;

	/**
	 * Read through getmIschecked, whose name differs in case from the field and the setter.
	 */
	private boolean mIsChecked;

	public String getmAgemGroupM1() {
		return mAgemGroupM1;
	}

	public void setmAgemGroupM1(String mAgemGroupM1) {
		this.mAgemGroupM1 = mAgemGroupM1;
	}

	public String getmAgemGroupM2() {
		return mAgemGroupM2;
	}

	public void setmAgemGroupM2(String mAgemGroupM2) {
		this.mAgemGroupM2 = mAgemGroupM2;
	}

	public String getmAgemGroupM3() {
		return mAgemGroupM3;
	}

	public void setmAgemGroupM3(String mAgemGroupM3) {
		this.mAgemGroupM3 = mAgemGroupM3;
	}

	public String getmAgemGroupF1() {
		return mAgemGroupF1;
	}

	public void setmAgemGroupF1(String mAgemGroupF1) {
		this.mAgemGroupF1 = mAgemGroupF1;
	}

	public String getmAgemGroupF2() {
		return mAgemGroupF2;
	}

	public void setmAgemGroupF2(String mAgemGroupF2) {
		this.mAgemGroupF2 = mAgemGroupF2;
	}

	public String getmAgemGroupF3() {
		return mAgemGroupF3;
	}

	public void setmAgemGroupF3(String mAgemGroupF3) {
		this.mAgemGroupF3 = mAgemGroupF3;
	}

	public String getChecking() {
		return Checking;
	}

	public void setChecking(String checking) {
		this.Checking = checking;
	}

	public String getVillageCode() {
		return mVillageCode;
	}

	public void setVillageCode(String villageCode) {
		this.mVillageCode = villageCode;
	}

	public String getVillageName() {
		return mVillageName;
	}

	public void setVillageName(String villageName) {
		this.mVillageName = villageName;
	}

	public String getmFootFalls() {
		return mFootFalls;
	}

	public void setmFootFalls(String mFootFalls) {
		this.mFootFalls = mFootFalls;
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
