package com.caldevex.sfa_mvc.models;

/**
 * One core product of a chemist on the MTP list (Tbl_Mtp_Core_Product C_PRODUCT_NAME, N_PRIORITY),
 * both kept as the text read from the database.
 */
public class mtpCoreChemModel {

	private String productName;
	private String priority;

	public String getproductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

}
