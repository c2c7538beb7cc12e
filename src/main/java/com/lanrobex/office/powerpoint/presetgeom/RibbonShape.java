/*
 * Draws four layered paths inside the bounds. The first is an unstroked ellipse filling the
 * bounds, the second holds two small ellipses shaded DarkenLess, and the third is an unfilled
 * quadratic curve whose bend is set by the single adjust value. The last is an unfilled outline of
 * the bounding ellipse, drawn on top. Positions are fixed fractions of width and height in
 * 21600ths; updateGuides computes them and must run before getPaths or getTextRect.
 */
package com.lanrobex.office.powerpoint.presetgeom;

import com.lanrobex.office.powerpoint.drawing.ClosePath;
import com.lanrobex.office.powerpoint.drawing.MoveTo;
import com.lanrobex.office.powerpoint.drawing.Path2;
import com.lanrobex.office.powerpoint.drawing.QuadTo;
import com.lanrobex.office.powerpoint.drawing.ArcPath;
import com.lanrobex.office.powerpoint.drawing.ShadeMode;
import com.lanrobex.office.powerpoint.drawing.ShapeGeometry;
import com.lanrobex.office.powerpoint.theme.IntRect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RibbonShape extends ShapeGeometry {

	private double adjust = 4653;
	private double bigLeft;
	private double bigTop;
	private double bigRight;
	private double smallTop;
	private double smallLeft;
	private double bigBottom;
	private double smallHeight;
	private double smallWidth;
	private double arcMidX;
	private double outerLeft;
	private double bigMidY;
	private double innerRight;
	private double innerTop;
	private double innerBottom;

	public RibbonShape() {

	}

	public RibbonShape(double adjust) {
		this();
		this.adjust = adjust;
	}

	public RibbonShape(Map adj) {
		this();
		Double _adj;
		if ((_adj = (Double) adj.get("adj")) != null) {
			adjust = _adj;
		}

	}

	@Override
	public final void updateGuides() {

		// clamp the adjust value to [-4653, 4653]
		double t_adj = adjust;
		// This range is symmetric around zero, so the curve can bow either way.
		if (adjust < -4653) {
			t_adj = -4653;
		} else if (t_adj > 4653) {
			t_adj = 4653;
		}

		bigLeft = 4969 * width / 21699.0;
		smallLeft = 6215 * width / 21600.0;
		arcMidX = width * 13135 / 21600.0;
		bigRight = width * 16640 / 21600.0;
		smallTop = 7570 * height / 21600.0;
		double t51 = height * 16515 / 21600.0;
		// The curve's ends sit bigHeight above the t51 line and its control point sits 3·bigHeight
		// below it, so a positive adjust bows the curve downward and a negative one bows it
		// upward. Example: height 100 and adjust 4653 give t51 76.458, bigTop 71.805 and bigBottom
		// 90.417.
		double bigHeight = height * t_adj / 100000.0;
		bigTop = t51 + 0 - bigHeight;
		bigMidY = t51 + bigHeight + 0;
		double bigHeight2 = height * t_adj / 50000.0;
		bigBottom = bigMidY + bigHeight2;

		// text box: corners of the ellipse at 45 degrees
		double hC2 = width / 2.0;
		double vC2 = height / 2.0;
		double _45 = Math.toRadians(45);
		hC2 = Math.cos(_45) * hC2;
		vC2 = Math.sin(_45) * vC2;
		outerLeft = width / 2 + 0 - hC2;
		innerRight = width / 2 + hC2;
		innerRight += 0 - 0f;
		innerTop = height / 2 + 0 - vC2;
		innerBottom = height / 2 + vC2;
		innerBottom += 0 - 0f;
		smallWidth = 1125 * width / 21600.0;
		smallHeight = 1125 * height / 21600.0;
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) outerLeft, (int) innerTop, (int) innerRight,
				(int) innerBottom);
	}

	@Override
	public final List getPaths() {
		List list = new ArrayList();

		Path2 path;

		path = new Path2();
		// setStroked(false) leaves the outline to the last path, which is also the only path that
		// does not call setExtrusionOk(false).
		path.setExtrusionOk(false);
		path.setStroked(false);
		path.add(new MoveTo(0, height / 2.0));
		double w2 = width / 2.0;
		double h2 = height / 2.0;
		path.add(new ArcPath(w2, h2, 1.08e7, 2.16e7));
		path.add(new ClosePath());
		list.add(path);

		path = new Path2();
		path.setExtrusionOk(false);
		path.setFill(ShadeMode.DarkenLess);
		path.add(new MoveTo(smallLeft, smallTop));
		path.add(new ArcPath(smallWidth, smallHeight, 1.08e7, 2.16e7));
		// With angles in 60000ths of a degree, each small ellipse starts at its leftmost point
		// (180°) and sweeps a full 2.16e7 turn back to it. The second MoveTo starts a separate
		// subpath.
		path.add(new MoveTo(arcMidX, smallTop));
		path.add(new ArcPath(smallWidth, smallHeight, 1.08e7, 2.16e7));
		list.add(path);

		path = new Path2();
		path.setExtrusionOk(false);
		path.setFill(ShadeMode.None);
		path.add(new MoveTo(bigLeft, bigTop));
		path.add(new QuadTo(w2, bigBottom, bigRight, bigTop));
		list.add(path);

		path = new Path2();
		path.setFill(ShadeMode.None);
		path.add(new MoveTo(0, h2));
		path.add(new ArcPath(w2, h2, 1.08e7, 2.16e7));
		path.add(new ClosePath());
		list.add(path);

		return list;
	}
}
