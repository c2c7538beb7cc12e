/*
 * Draws a heart from two cubic Béziers that meet at (width/2, height/4) and (width/2, height).
 * updateGuides derives the control points and text box from width and height alone, and it must
 * run before getPaths and getTextRect read them.
 */
package com.lanrobex.office.powerpoint.presetgeom;

import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.CubicBezierTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.Path2;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.theme.IntRect;

import java.util.ArrayList;
import java.util.List;

public class Heart extends ShapeGeometry {
	private double il;
	private double ir;
	private double ib;
	private double x3;
	private double y1;
	private double x4;
	private double x1;
	private double x2;


	@Override
	public final void updateGuides() {
		// dx1 exceeds width/2, which puts x1 below 0. Width 96 gives x1 = −50, x2 = 28, x3 = 68
		// and x4 = 146.
		double dx1 = width * 49.0 / 48.0;
		double dx2 = width * 10.0 / 48.0;
		this.x1 = width / 2.0 + 0 - dx1;
		this.x2 = width / 2.0 + 0 - dx2;
		this.x3 = width / 2.0 + dx2 - 0;
		this.x4 = width / 2.0 + dx1 - 0;
		this.y1 = 0 - height / 3.0;
		this.il = width * 1.0 / 6.0;
		this.ir = width * 5.0 / 6.0;
		this.ib = height * 2.0 / 3.0;
	}

	@Override
	public final IntRect getTextRect() {
		// The text box keeps the middle two-thirds horizontally and runs from a quarter to
		// two-thirds of the height.
		return new IntRect((int) this.il, (int) (height / 4.0), (int) ir, (int) ib);
	}

	@Override
	public final List getPaths() {
		List list = new ArrayList();
		Path2 path = new Path2();
		path.add(new MoveTo(width / 2.0, height / 4.0));
		// Control points fall outside the box: x below 0, x beyond width, and y1 above the top.
		path.add(new CubicBezierTo(x3, y1, x4, height / 4.0, width / 2.0, height));
		path.add(new CubicBezierTo(x1, height / 4.0, x2, y1, width / 2.0, height / 4.0));
		path.add(new ClosePath());
		list.add(path);
		return list;
	}
}
