/*
 * Builds a rounded rectangle whose top-left and bottom-right corners take a radius set by adj1 and
 * whose top-right and bottom-left corners take a radius set by adj2, both in 100000ths of the
 * shorter side. updateGuides fills the guide fields from the adjust values and the inherited width
 * and height. getTextRect and getPaths only read those fields, so updateGuides must run first and
 * after each resize.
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

public class ArcBlockShape extends ShapeGeometry {
	private double arcWidth;
	private double adjust1 = 16667;
	private double adjust2 = 0;
	private double arcRadiusY;
	private double arcHeight;
	private double arcRadiusX;
	private double innerRadius;
	private double innerLeft;
	private double innerTop;

	public ArcBlockShape() {

	}

	public ArcBlockShape(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	/**
	 * A key that is present must hold a Double or the cast fails; an absent key keeps its default
	 * of 16667 or 0.
	 */
	public ArcBlockShape(Map adj) {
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
		arcRadiusX = height;
		arcRadiusX += 0 - arcWidth;
		arcRadiusY = t_adj2 * Math.min(width, height) / 100000.0;
		arcHeight = width;
		arcHeight += 0 - arcRadiusY;
		// 29289/100000 is 1 - cos(45°): text inset for the larger rounded corner
		double t3 = arcWidth;
		double t7 = arcRadiusY;
		double t9 = 29289 * t3 / 100000.0;
		double t10 = 29289 * t7 / 100000.0;
		// Every side of the text box is inset by the larger of the two corner insets. Example: a
		// 100 by 100 shape with adj1 16667 and adj2 0 gives arcWidth 16.667, t9 4.88 and t10 0.
		// That makes innerRadius 4.88 and innerLeft and innerTop 95.12, which getTextRect
		// truncates to 4 and 95.
		innerRadius = t9 + 0 - t10 > 0 ? t9 : t10;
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
		path.add(new MoveTo(arcWidth, 0));
		path.add(new LineTo(arcHeight, 0));
		// Angles are in 60000ths of a degree: starting at 270° and sweeping 90°, this arc of
		// radius arcRadiusY ends at (width, arcRadiusY), where the next line picks up.
		path.add(new ArcPath(arcRadiusY, arcRadiusY, 1.62e7, 5.4e6));
		path.add(new LineTo(width, arcRadiusX));
		path.add(new ArcPath(arcWidth, arcWidth, 0, 5.4e6));
		path.add(new LineTo(arcRadiusY, height));
		path.add(new ArcPath(arcRadiusY, arcRadiusY, 5.4e6, 5.4e6));
		path.add(new LineTo(0, arcWidth));
		path.add(new ArcPath(arcWidth, arcWidth, 1.08e7, 5.4e6));
		path.add(new ClosePath());
		list.add(path);

		return list;
	}
}
