/*
 * Stand-in for MPAndroidChart's PieData: the one data set of a pie. The PieChart stand-in draws
 * no slice values and no legend (the one caller turns both off), so the x labels and the value
 * settings are not kept.
 */
package com.github.mikephil.charting.data;

import java.util.List;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {
	private final PieDataSet dataSet;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		this.dataSet = dataSet;
	}

	public void setValueFormatter(ValueFormatter valueFormatter) {
	}

	public void setValueTextSize(float size) {
	}

	public void setDrawValues(boolean enabled) {
	}

	public void setValueTextColor(int color) {
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}
}
