/*
 * Stand-in for MPAndroidChart's Highlight: a selected value. The PieChart stand-in selects and
 * highlights nothing, so it carries nothing; the caller only names the type.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
