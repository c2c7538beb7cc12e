/*
 * Builds a rectangle whose two top corners are rounded by a radius set by adj1 and whose two
 * bottom corners are rounded by a radius set by adj2. Each radius is given in 100000ths of the
 * shorter side. updateGuides turns the adjust values and the inherited width and height into the
 * guide fields. getTextRect and getPaths only read those fields, so updateGuides must run first
 * and again after any resize.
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

public class ArcBlockOffsetShape extends ShapeGeometry {

	private double offsetX;
	private double adjust1 = 16667;
	private double adjust2 = 0;
	private double edgeX;
	private double edgeY;
	private double innerLeft;
	private double innerTop;
	private double innerRadius;
	private double innerBottom;
	private double innerOffset;

	public ArcBlockOffsetShape() {

	}

	public ArcBlockOffsetShape(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	/**
	 * Each key that is present must map to a Double or the cast throws; a missing key keeps its
	 * default, so an empty map gives adj1 16667 and adj2 0.
	 */
	public ArcBlockOffsetShape(Map adj) {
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

		offsetX = t_adj1 * Math.min(width, height) / 100000.0;
		edgeX = width;
		edgeX += 0 - offsetX;
		edgeY = t_adj2 * Math.min(width, height) / 100000.0;
		double bottom = height;
		bottom += 0 - edgeY;
		innerBottom = bottom;
		// 29289/100000 is 1 - cos(45°): text inset for a rounded corner
		double t3 = offsetX;
		double t7 = edgeY;
		innerRadius = 29289 * t3 / 100000.0;
		double t10 = 29289 * t7 / 100000.0;
		// The left and right text insets take the larger of the two corner insets. Example: width
		// 200, height 100 and the defaults give offsetX 16.667, edgeY 0, innerRadius 4.88 and t10
		// 0, so innerOffset 4.88, innerLeft 195.12 and innerTop 100.
		innerOffset = t3 + 0 - t7 > 0 ? innerRadius : t10;
		innerLeft = width;
		innerLeft += 0 - innerOffset;
		innerTop = height;
		innerTop += 0 - t10;
	}

	@Override
	public final IntRect getTextRect() {

		return new IntRect((int) innerOffset, (int) innerRadius,
				(int) innerLeft, (int) innerTop);
	}

	@Override
	public final List getPaths() {

		List list = new ArrayList();

		Path2 path;
		path = new Path2();
		path.add(new MoveTo(offsetX, 0));
		path.add(new LineTo(edgeX, 0));
		// Angles are in 60000ths of a degree, so this arc starts at 270° and sweeps 90°, carrying
		// (edgeX, 0) round to (width, offsetX) where the next line continues.
		path.add(new ArcPath(offsetX, offsetX, 1.62e7, 5.4e6));
		path.add(new LineTo(width, innerBottom));
		path.add(new ArcPath(edgeY, edgeY, 0, 5.4e6));
		path.add(new LineTo(edgeY, height));
		path.add(new ArcPath(edgeY, edgeY, 5.4e6, 5.4e6));
		path.add(new LineTo(0, offsetX));
		path.add(new ArcPath(offsetX, offsetX, 1.08e7, 5.4e6));
		path.add(new ClosePath());
		list.add(path);

		return list;
	}
}
