/*
 * Draws a five-vertex outline with a flat left side and a point at (width, height/2), where the
 * point's base x1 sits dx1 in from the right edge. updateGuides must run before getPaths and
 * getTextRect read x1 and midX.
 */
package com.lanrobex.office.powerpoint.presetgeom;

import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.Path2;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.theme.IntRect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Pentagon extends ShapeGeometry {
	private double x1;
	private double maxAdj;
	/*
	 * 中线
	 */
	private double midX;
	private double halfX;

	public Pentagon() {
	}

	private double adjust = 50000.0;

	public Pentagon(double adjust) {
		this();
		this.adjust = adjust;
	}

	/**
	 * A missing adj key keeps the default of 50000, and a non-Double value throws
	 * ClassCastException.
	 */
	public Pentagon(Map map) {
		this();
		Double adjValue = (Double) map.get("adj");
		if (adjValue != null)
			this.adjust = adjValue.doubleValue();
	}

	@Override
	public final void updateGuides() {
		// Bounding adjust by maxAdj keeps dx1 at most width, so x1 never goes below 0.
		this.maxAdj = (width * 100000.0 / Math.min(width, height));

		double a = this.adjust;
		if (a < 0.0)
			a = 0.0;
		else if (a > this.maxAdj)
			a = this.maxAdj;
		// With width 200, height 100 and adjust 50000: dx1 = 50, x1 = 150, midX = 175.
		double dx1 = Math.min(width, height) * a / 100000.0;

		this.x1 = (width + 0 - dx1);
		// midX lies halfway between the point's base and its tip.
		this.midX = (this.x1 + width) / 2.0;
		this.halfX = this.x1 * 1.0 / 2.0;
	}

	@Override
	public final IntRect getTextRect() {
		// The text box covers the full height from the left edge to midX, so it runs halfway into
		// the pointed part.
		return new IntRect(0, 0, (int) this.midX, (int) height);
	}

	@Override
	public final List getPaths() {
		List list = new ArrayList();
		Path2 path = new Path2();

		path.add(new MoveTo(0.0, 0.0));
		path.add(new LineTo(this.x1, 0.0));
		path.add(new LineTo(width, height / 2.0));
		path.add(new LineTo(this.x1, height));
		path.add(new LineTo(0.0, height));
		path.add(new ClosePath());

		list.add(path);
		return list;
	}
}
