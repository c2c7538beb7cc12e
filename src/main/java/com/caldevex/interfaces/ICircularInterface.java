/*
 * Callback contract with a single method that asks the implementer to refresh its content.
 */
package com.caldevex.interfaces;

public interface ICircularInterface {

	public void refresh();
}
