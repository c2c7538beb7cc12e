/*
 * Stand-in for MPAndroidChart's ViewPortHandler: the chart's drawing area, handed to value
 * formatters. The PieChart stand-in keeps only the content rectangle.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
	private final RectF contentRect = new RectF();

	public void setChartDimens(float width, float height) {
		contentRect.set(0, 0, width, height);
	}

	public RectF getContentRect() {
		return contentRect;
	}
}
