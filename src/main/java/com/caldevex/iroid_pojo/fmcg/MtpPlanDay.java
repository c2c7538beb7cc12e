/*
 * Gson model of one planned day, with a name, two beat codes and a selection flag kept only in the
 * app.
 */
package com.caldevex.iroid_pojo.fmcg;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MtpPlanDay
{
	@Expose
	@SerializedName("C_Name")
	private String cName;

	/**
	 * The JSON key ending in "From" fills cToBeat, and "c_subarea_code" fills cFromBeat; the
	 * getters return them as mapped.
	 */
	@Expose
	@SerializedName("C_Subarea_code_From")
	private String cToBeat;

	@Expose
	@SerializedName("c_subarea_code")
	private String cFromBeat;

	/**
	 * Not mapped from JSON; it starts false and changes only through setSelected.
	 */
	private boolean selected;

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public String getcName()
	{
		return cName;
	}

	public void setcName(String cName)
	{
		this.cName = cName;
	}

	public String getcToBeat()
	{
		return cToBeat;
	}

	public void setcToBeat(String cToBeat)
	{
		this.cToBeat = cToBeat;
	}

	public String getcFromBeat()
	{
		return cFromBeat;
	}

	public void setcFromBeat(String cFromBeat)
	{
		this.cFromBeat = cFromBeat;
	}
}
