/*
 * Holds one order row from the GetStockiestOrders reply: its order number, chemist name and
 * chemist code, which SalesEntry's adapter displays and passes to the next screen.
 */
package com.caldevex.sfa;

public class SalesEntryPage {

	private int mRowId;
	private boolean mIsChecked;
	private String orderNumber,chemcode;


	private String chemName;


	public void setChemcode(String chemcode) {
		this.chemcode = chemcode;
	}

	public String getChemcode() {
		return chemcode;
	}

	public void setChemName(String chemName) {
		this.chemName = chemName;
	}

	public String getChemName() {
		return chemName;
	}


	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getOrderNumber() {
		return orderNumber;
	}
}
