/*
 * Stand-in for MPAndroidChart's ViewPortHandler: the chart's drawing area, a parameter of
 * ValueFormatter. The PieChart stand-in draws no values, so it carries nothing.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
