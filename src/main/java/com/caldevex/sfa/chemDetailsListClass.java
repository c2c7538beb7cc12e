/*
 * Plain holder for one chemist or outlet record. Every field is a String that stays null until its
 * setter is called, and no setter checks or converts its value. Several accessor pairs use
 * different names for the same field, so a getter's name does not always match its setter's name.
 */
package com.caldevex.sfa;

public class chemDetailsListClass  {

	private String mDocCode, mDocName;
	private String Type_Of_Outlet,  c_doc_email, subareaCode,Address,Phone,C_last_visit;
	private String c_subarea_name, tv_class, tvregiondetails, tvareadetails, tvoutletgrade, tvoutletlandmark, tvfscode, tvfridge, tvdistributormapped, tvdatecreated,click_position;
	private String tvfsname;

	/**
	 * setchemcode and getchemcode both use mDocCode.
	 */
	public String getchemcode() {
		return mDocCode;
	}

	public void setchemcode(String mState) {
		this.mDocCode = mState;
	}

	/**
	 * setchemname and getchemname both use mDocName.
	 */
	public String getchemname() {
		return mDocName;
	}

	public void setchemname(String mDocName) {
		this.mDocName = mDocName;
	}

	/**
	 * getc_tvfsname and setc_tvfsname both use tvfsname.
	 */
	public String getc_tvfsname() {
		return tvfsname;
	}
	public void setc_tvfsname(String tvfsname) {
		this.tvfsname = tvfsname;
	}
	/**
	 * Pairs with setsubareaCode; both use subareaCode.
	 */
	public String get_subareaCode() {
		return subareaCode;
	}

	public void setsubareaCode(String mCity) {
		this.subareaCode = mCity;
	}

	/**
	 * Pairs with set_chem_email; both use c_doc_email.
	 */
	public String getc_chem_email() {
		return c_doc_email;
	}

	public void set_chem_email(String mCity) {
		this.c_doc_email = mCity;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String Phone) {
		this.Phone = Phone;
	}

	/**
	 * Pairs with setmAddress; both use Address.
	 */
	public String getAddress() {
		return Address;
	}

	public void setmAddress(String Address) {
		this.Address = Address;
	}

	public String getType_Of_Outlet() {
		return Type_Of_Outlet;
	}

	public void setType_Of_Outlet(String Type_Of_Outlet) {
		this.Type_Of_Outlet = Type_Of_Outlet;
	}

	/**
	 * The last visit is kept as the string it was given; no date parsing happens here.
	 */
	public String getC_last_visit() {
		return C_last_visit;
	}

	public void setC_last_visit(String C_last_visit) {
		this.C_last_visit = C_last_visit;
	}
	
	public String getc_subarea_name() {
		return c_subarea_name;
	}

	public void setc_subarea_name(String c_subarea_name) {
		this.c_subarea_name = c_subarea_name;
	}

	public String getc_tv_class() {
		return tv_class;
	}

	public void setc_tv_class(String tv_class) {
		this.tv_class = tv_class;
	}

	public String getc_tvregiondetails() {
		return tvregiondetails;
	}

	public void setc_tvregiondetails(String tvregiondetails) {
		this.tvregiondetails = tvregiondetails;
	}

	public String getc_tvareadetails() {
		return tvareadetails;
	}

	public void setc_tvareadetails(String tvareadetails) {
		this.tvareadetails = tvareadetails;
	}

	public String getc_tvoutletgrade() {
		return tvoutletgrade;
	}

	public void setc_tvoutletgrade(String tvoutletgrade) {
		this.tvoutletgrade = tvoutletgrade;
	}

	public String getc_tvoutletlandmark() {
		return tvoutletlandmark;
	}

	public void setc_tvoutletlandmark(String tvoutletlandmark) {
		this.tvoutletlandmark = tvoutletlandmark;
	}

	public String getc_tvfscode() {
		return tvfscode;
	}

	public void setc_tvfscode(String tvfscode) {
		this.tvfscode = tvfscode;
	}

	public String getc_tvfridge() {
		return tvfridge;
	}

	public void setc_tvfridge(String tvfridge) {
		this.tvfridge = tvfridge;
	}

	public String getc_tvdistributormapped() {
		return tvdistributormapped;
	}

	public void setc_tvdistributormapped(String tvdistributormapped) {
		this.tvdistributormapped = tvdistributormapped;
	}

	public String getc_tvdatecreated() {
		return tvdatecreated;
	}

	public void setc_tvdatecreated(String tvdatecreated) {
		this.tvdatecreated = tvdatecreated;
	}


}
