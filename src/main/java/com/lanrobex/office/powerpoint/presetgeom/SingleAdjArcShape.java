/*
 * Builds a rectangle with all four corners rounded by one radius, given by the adjust value in
 * 100000ths of the shorter side. updateGuides derives the radius, the ends of the straight edges
 * and the text inset from the inherited width and height. getTextRect and getPaths only read
 * these, so updateGuides runs first and after each resize.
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

public class SingleAdjArcShape extends ShapeGeometry {
	private double adjust = 16667;
	private double offset;
	private double arcX;
	private double arcY;
	private double innerLeft;
	private double innerTop;
	private double innerRadius;

	public SingleAdjArcShape() {

	}

	public SingleAdjArcShape(double adjust) {
		this();
		this.adjust = adjust;
	}

	/**
	 * Only the key "adj" is read; its value must be a Double, and when it is absent the default
	 * 16667 is kept.
	 */
	public SingleAdjArcShape(Map adj) {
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

		offset = t_adj * Math.min(width, height) / 100000.0;
		double t3 = offset;
		arcX = width;
		arcX += 0 - t3;
		arcY = height;
		arcY += 0 - t3;
		// 29289/100000 is 1 - cos(45°): text inset for a rounded corner
		innerRadius = 29289 * t3 / 100000.0;
		innerLeft = width;
		innerLeft += 0 - innerRadius;
		innerTop = height;
		innerTop += 0 - innerRadius;

	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) innerRadius, (int) innerRadius,
				(int) innerLeft, (int) innerTop);
	}

	@Override
	public final List getPaths() {

		List list = new ArrayList();

		Path2 path;
		path = new Path2();
		// Angles are in 60000ths of a degree. Going clockwise from the top-left, each quarter-turn
		// arc of radius offset bends one corner, and ClosePath draws the left edge from (0, arcY)
		// back to the start.
		path.add(new MoveTo(0, offset));
		path.add(new ArcPath(offset, offset, 1.08e7, 5.4e6));
		path.add(new LineTo(arcX, 0));
		path.add(new ArcPath(offset, offset, 1.62e7, 5.4e6));
		path.add(new LineTo(width, arcY));
		path.add(new ArcPath(offset, offset, 0, 5.4e6));
		path.add(new LineTo(offset, height));
		path.add(new ArcPath(offset, offset, 5.4e6, 5.4e6));
		path.add(new ClosePath());
		list.add(path);

		return list;
	}
}
