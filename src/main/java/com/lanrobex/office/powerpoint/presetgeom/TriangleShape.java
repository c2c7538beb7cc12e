/*
 * Builds a rectangle whose top-right corner is cut by a straight diagonal, its size set by the
 * adjust value in 100000ths of the shorter side. updateGuides must run before getPaths and
 * getTextRect, which read the guide fields it derives from the inherited width and height.
 */
package com.lanrobex.office.powerpoint.presetgeom;

import com.lanrobex.office.powerpoint.drawing.ClosePath;
import com.lanrobex.office.powerpoint.drawing.LineTo;
import com.lanrobex.office.powerpoint.drawing.MoveTo;
import com.lanrobex.office.powerpoint.drawing.Path2;
import com.lanrobex.office.powerpoint.drawing.ShapeGeometry;
import com.lanrobex.office.powerpoint.theme.IntRect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TriangleShape extends ShapeGeometry {

	private double adjust = 16667;
	private double cornerOffset;
	private double middleY;
	private double innerRight;
	private double midX;

	public TriangleShape() {

	}

	public TriangleShape(double adjust) {
		this();
		this.adjust = adjust;
	}

	public TriangleShape(Map adj) {
		this();
		Double _adj;
		if ((_adj = (Double) adj.get("adj")) != null) {
			adjust = _adj;
		}

	}

	@Override
	public final void updateGuides() {

		// clamp the adjust value to [0, 50000]
		double t_adj = adjust;
		if (adjust < 0) {
			t_adj = 0;
		} else if (t_adj > 50000) {
			t_adj = 50000;
		}

		cornerOffset = t_adj * Math.min(width, height) / 100000.0;
		innerRight = width + 0;
		innerRight += 0 - cornerOffset;
		middleY = cornerOffset * 1.0 / 2.0;
		// The text box reaches halfway along the cut on the right and half its depth at the top.
		// Example: a 100 by 100 shape at the default gives cornerOffset 16.667, innerRight 83.333,
		// middleY 8.333 and midX 91.667, for a text box of 0, 8, 91, 100.
		midX = (innerRight + width) / 2.0;
	}

	@Override
	public final IntRect getTextRect() {
		// The left edge is fixed at 0 because only the top-right corner is cut.
		return new IntRect(0, (int) middleY, (int) midX, (int) height);
	}

	@Override
	public final List getPaths() {

		List list = new ArrayList();

		Path2 path;
		path = new Path2();
		path.add(new MoveTo(0, 0));
		path.add(new LineTo(innerRight, 0));
		path.add(new LineTo(width, cornerOffset));
		path.add(new LineTo(width, height));
		path.add(new LineTo(0, height));
		path.add(new ClosePath());
		list.add(path);

		return list;
	}
}
