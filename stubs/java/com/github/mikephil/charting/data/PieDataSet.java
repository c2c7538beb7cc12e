/*
 * Stand-in for MPAndroidChart's PieDataSet: the slice values, the space between slices and their
 * colours (used in slice order, from the start again when there are more slices than colours).
 * The label only names the set in the legend, which the PieChart stand-in does not draw.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
	private final List<Entry> yVals;
	private List<Integer> colors = new ArrayList<Integer>();
	private float sliceSpace;

	public PieDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
	}

	public void setSliceSpace(float degrees) {
		sliceSpace = degrees;
	}

	public float getSliceSpace() {
		return sliceSpace;
	}

	/** No selection is drawn, so there is no shift to keep. */
	public void setSelectionShift(float shift) {
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	/** The colour of slice index; grey when no colours are set. */
	public int getColor(int index) {
		return colors == null || colors.isEmpty() ? 0xff888888 : colors.get(index % colors.size());
	}

	public List<Entry> getYVals() {
		return yVals;
	}
}
