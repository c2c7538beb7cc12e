/*
 * Stand-in for MPAndroidChart's ValueFormatter: turns a slice value into the text drawn on it
 * (implemented by the caller; the PieChart stand-in draws no values, so it never asks).
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface ValueFormatter {
	String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
