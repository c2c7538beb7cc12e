package com.caldevex.sfa_mvc.models;

/**
 * One ticked entry of the worked-with list: the worked-with code (tag) and its check flag ("1" =
 * ticked).
 */
public class Checking_model {

	private String tag;
	private String check;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}
}
