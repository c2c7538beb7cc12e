/*
 * Gson model of a chemist record read from JSON keys NAME, code, ntype, ActiveStatus and stkcode,
 * with plain getters and setters for each field.
 */
package com.caldevex.iroid_pojo.fmcg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Chemist
{
	@Expose
	@SerializedName("NAME")
	private String cName;
	@Expose
	@SerializedName("code")
	private String cCode;
	/**
	 * Starts at 3. Gson builds this class through its no-arg constructor, so a response without
	 * "ntype" leaves the value at 3 rather than 0.
	 */
	@Expose
	@SerializedName("ntype")
	private int    nType = 3;
	@Expose
	@SerializedName("ActiveStatus")
	private int    activeStatus;
	@Expose
	@SerializedName("stkcode")
	private String stkCode;

	public String getStkCode()
	{
		return stkCode;
	}

	public void setStkCode(String stkCode)
	{
		this.stkCode = stkCode;
	}

	public int getActiveStatus()
	{
		return activeStatus;
	}

	public void setActiveStatus(int activeStatus)
	{
		this.activeStatus = activeStatus;
	}

	public int getnType()
	{
		return nType;
	}

	public void setnType(int nType)
	{
		this.nType = nType;
	}

	public String getcCode()
	{
		return cCode;
	}

	public void setcCode(String cCode)
	{
		this.cCode = cCode;
	}

	public String getcName()
	{
		return cName;
	}

	public void setcName(String cName)
	{
		this.cName = cName;
	}
}
