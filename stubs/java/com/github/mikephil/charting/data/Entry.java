/*
 * Stand-in for MPAndroidChart's Entry: one value of a data set. The index of its x label only
 * serves the legend and selection, which the PieChart stand-in has not.
 */
package com.github.mikephil.charting.data;

public class Entry {
	private final float val;

	public Entry(float val, int xIndex) {
		this.val = val;
	}

	public float getVal() {
		return val;
	}
}
