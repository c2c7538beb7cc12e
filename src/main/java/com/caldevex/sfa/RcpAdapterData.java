/*
 * Holds the text values of one product row, such as name, quantity, Rx, value, weight, price and
 * an editable marker, as plain strings set and read through accessors.
 */
package com.caldevex.sfa;

/**
 * @description: RCP adapter Data The class contains the getter and setter
 *               methods.
 * @class:RcpAdapterData
 */
public class RcpAdapterData {

	/* Private instance variables */
	private String mProductName, mqty, mrx, mvalue, mweight, mPrice, mEditable;
	private String mQty,mSuppQty,mRemarks;
	

	public void setProductName(String productName) {
		this.mProductName = productName;
	}

	public String getProductName() {
		return mProductName;
	}

	/**
	 * Writes mqty, a field separate from mQty.
	 */
	public void setqty(String qty) {
		this.mqty = qty;
	}

	public String getqty() {
		return mqty;
	}

	public void setRX(String rx) {
		this.mrx = rx;
	}

	public String getRX() {
		return mrx;
	}

	public void setvalue(String value) {
		this.mvalue = value;
	}

	public String getvalue() {
		return mvalue;
	}

	public void setweight(String weight) {
		this.mweight = weight;
	}

	public String getweight() {
		return mweight;
	}

	public void setPrice(String price) {
		this.mPrice = price;
	}

	public String getPrice() {
		return mPrice;
	}

	/**
	 * The editable marker is kept as text rather than a boolean.
	 */
	public void setEditable(String editable) {
		this.mEditable = editable;
	}

	public String getEditable() {
		return mEditable;
	}

}
