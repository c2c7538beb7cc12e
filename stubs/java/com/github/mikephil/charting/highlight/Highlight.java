/*
 * Stand-in for MPAndroidChart's Highlight: a selected value (its x index and data set). The
 * PieChart stand-in draws no selection, so it only carries the two indexes.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
	private final int xIndex;
	private final int dataSetIndex;

	public Highlight(int xIndex, int dataSetIndex) {
		this.xIndex = xIndex;
		this.dataSetIndex = dataSetIndex;
	}

	public int getXIndex() {
		return xIndex;
	}

	public int getDataSetIndex() {
		return dataSetIndex;
	}
}
