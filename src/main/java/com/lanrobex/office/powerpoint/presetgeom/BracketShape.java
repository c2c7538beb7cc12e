/*
 * Builds a rectangle with a rounded top-left corner, its radius set by adj1, and a straight
 * diagonal cut across the top-right corner, its size set by adj2. Both values are in 100000ths of
 * the shorter side, and the two bottom corners stay square. updateGuides must run before
 * getTextRect and getPaths, which only read the guide fields it sets from the inherited width and
 * height.
 */
package com.lanrobex.office.powerpoint.presetgeom;

import com.lanrobex.office.powerpoint.drawing.ArcPath;
import com.lanrobex.office.powerpoint.drawing.ClosePath;
import com.lanrobex.office.powerpoint.drawing.LineTo;
import com.lanrobex.office.powerpoint.drawing.MoveTo;
import com.lanrobex.office.powerpoint.drawing.Path2;
import com.lanrobex.office.powerpoint.drawing.ShapeGeometry;
import com.lanrobex.office.powerpoint.theme.IntRect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BracketShape extends ShapeGeometry {

	private double adjust1 = 16667;
	private double adjust2 = 16667;

	private double arcWidth;
	private double outerX;
	private double arcRadius;
	private double midX;
	private double adjustX;

	public BracketShape() {

	}

	public BracketShape(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	public BracketShape(Map adj) {
		this();
		Double _adj;
		if ((_adj = (Double) adj.get("adj1")) != null) {
			adjust1 = _adj;
		}
		if ((_adj = (Double) adj.get("adj2")) != null) {
			adjust2 = _adj;
		}

	}

	@Override
	public final void updateGuides() {
		// clamp both adjust values to [0, 50000]
		double t_adj1 = adjust1;
		if (adjust1 < 0) {
			t_adj1 = 0;
		} else if (t_adj1 > 50000) {
			t_adj1 = 50000;
		}

		double t_adj2 = adjust2;
		if (adjust2 < 0) {
			t_adj2 = 0;
		} else if (t_adj2 > 50000) {
			t_adj2 = 50000;
		}

		arcWidth = t_adj1 * Math.min(width, height) / 100000.0;
		adjustX = t_adj2 * Math.min(width, height) / 100000.0;
		outerX = width + 0 - adjustX;
		// 29289/100000 is 1 - cos(45°): text inset for the rounded corner
		arcRadius = arcWidth * 29289 / 100000.0;
		// The text box's right edge lies halfway along the cut. Example: a 100 by 100 shape with
		// the defaults gives arcWidth and adjustX 16.667, outerX 83.333, midX 91.667 and arcRadius
		// 4.88, for a text box of 4, 4, 91, 100.
		double t11 = (outerX + width) / 2;
		midX = t11;
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) arcRadius, (int) arcRadius,
				(int) midX, (int) height);
	}

	@Override
	public final List getPaths() {

		List list = new ArrayList();

		Path2 path;
		path = new Path2();
		path.add(new MoveTo(arcWidth, 0));
		path.add(new LineTo(outerX, 0));
		path.add(new LineTo(width, adjustX));
		path.add(new LineTo(width, height));
		path.add(new LineTo(0, height));
		path.add(new LineTo(0, arcWidth));
		// From 180° sweeping 90° (in 60000ths of a degree), this arc runs from (0, arcWidth) to
		// (arcWidth, 0), which is the start point, so ClosePath adds no visible segment.
		path.add(new ArcPath(arcWidth, arcWidth, 1.08e7, 5.4e6));
		path.add(new ClosePath());
		list.add(path);

		return list;
	}
}
