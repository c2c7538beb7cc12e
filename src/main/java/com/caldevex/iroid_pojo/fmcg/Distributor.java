package com.caldevex.iroid_pojo.fmcg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a distributor (stockist) row, keyed like Chemist: "NAME" and "code", the keys
 * Stockist_main reads from the same FMCGget list.
 */
public class Distributor
{
	@Expose
	@SerializedName("NAME")
	private String cName;
	@Expose
	@SerializedName("code")
	private String cCode;

	public String getcCode()
	{
		return cCode;
	}

	public String getcName()
	{
		return cName;
	}
}
