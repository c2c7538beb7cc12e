/*
 * Stand-in for MPAndroidChart's Legend (the chart library is not served by the registry): the
 * PieChart stand-in draws no legend (its caller turns it off), so setEnabled has nothing to switch.
 */
package com.github.mikephil.charting.components;

public class Legend {
	public void setEnabled(boolean enabled) {
	}
}
