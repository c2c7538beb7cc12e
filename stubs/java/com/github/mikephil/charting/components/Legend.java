/*
 * Stand-in for MPAndroidChart's Legend (the chart library is not served by the registry): only
 * whether the chart's legend is shown. The PieChart stand-in draws no legend of its own.
 */
package com.github.mikephil.charting.components;

public class Legend {
	private boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
