package com.caldevex.wheel;

import android.content.Context;

/**
 * Wheel adapter of the whole numbers from minValue to maxValue, both included.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public CharSequence getItemText(int index) {
		return Integer.toString(minValue + index);
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
}
