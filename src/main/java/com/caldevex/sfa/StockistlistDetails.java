/*
 * Holds a stockist's code, name, phone, address and last-visit value as plain strings, with one
 * getter and setter per field and no validation. Fields that are never set stay null.
 */
package com.caldevex.sfa;

public class StockistlistDetails {
	
	private String mStockCode;
	private String mStockName;
	private String mStockphone;
	private String mStockAddress;
	/**
	 * Kept as raw text, with no date parsing or formatting done here.
	 */
	private String mStocklastvisited;
	
	
	public String getmstockistCode() {
		return mStockCode;
	}
	public void setmstockistCode(String mStockCode) {
		this.mStockCode = mStockCode;
	}
	public String getmstockistName() {
		return mStockName;
	}
	public void setmstockistName(String mStockName) {
		this.mStockName = mStockName;
	}
	public String getmstockistPhone() {
		return mStockphone;
	}
	public void setmstockistPhone(String mStockphone) {
		this.mStockphone = mStockphone;
	}
	public String getmstockistAddress() {
		return mStockAddress;
	}
	public void setmstockistAddress(String mStockAddress) {
		this.mStockAddress = mStockAddress;
	}
	public String getmstockistlastvisit() {
		return mStocklastvisited;
	}
	public void setmstockistlastvisit(String mStocklastvisited) {
		this.mStocklastvisited = mStocklastvisited;
	}

}
