/*
 * Stand-in for MPAndroidChart's OnChartValueSelectedListener: told when a slice is tapped
 * (onValueSelected) or a tap hits no slice (onNothingSelected). Implemented by the caller; the
 * PieChart stand-in selects nothing, so it never tells.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
	void onValueSelected(Entry e, int dataSetIndex, Highlight h);

	void onNothingSelected();
}
