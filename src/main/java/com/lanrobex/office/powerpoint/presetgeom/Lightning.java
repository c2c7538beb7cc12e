/*
 * Draws the box outline with a spike on one side, reaching out to a point set by two adjustments
 * in 100000ths of the width and height, measured from the centre. calculateGuides works out that
 * point and picks which edge carries the spike. The choice depends on the signs of the offsets and
 * on whether the vertical or the horizontal offset is larger. getPaths must run after it: it walks
 * all four edges through one notch each, and the three unused notches collapse onto their edges.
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

public class Lightning extends ShapeGeometry {
	private double xAdj = -20833;
	private double yAdj = 62500;
	private double x2;
	private double y2;
	private double x4;
	private double y4;
	private double x7;
	private double y7;
	private double x8;
	private double y8;
	private double caY;
	private double caX;
	private double x11;
	private double x10;
	private double y9;
	private double y10;

	public Lightning() {
		super();
	}

	public Lightning(double xAdj, double yAdj) {
		this();
		this.xAdj = xAdj;
		this.yAdj = yAdj;
	}

	public Lightning(Map<String, Double> values) {
		this();
		Double adj1 = values.get("adj1");
		if (adj1 != null) {
			xAdj = adj1;
		}
		Double adj2 = values.get("adj2");
		if (adj2 != null) {
			yAdj = adj2;
		}
	}

	@Override
	public final void calculateGuides() {
		double dx1 = width * xAdj / 100000;
		double dy2 = height * yAdj / 100000;
		caX = width / 2 + dx1 - 0;
		caY = height / 2 + dy2 - 0;

		// dq rescales the horizontal offset into height units, so it can be compared with dy2
		// whatever the box's aspect.
		double dq = height * dx1 / width;
		// Positive when the tip lies above or below rather than beside the box
		double dz = Math.abs(dy2) + 0 - Math.abs(dq);

		// The spike base on the top and bottom edges spans x11 to x10: 2/12 to 5/12 of the width
		// when dx1 is not positive, 7/12 to 10/12 when it is. y9 and y10 do the same on the sides
		// according to dy2.
		double xadj4 = dx1 > 0 ? 7 : 2;
		double xadj3 = dx1 > 0 ? 10 : 5;
		x11 = width * xadj4 / 12;
		x10 = width * xadj3 / 12;
		double yadj5 = dy2 > 0 ? 7 : 2;
		double yadj6 = !(dy2 > 0) ? 5 : 10;
		y9 = height * yadj5 / 12;
		y10 = height * yadj6 / 12;

		// Each notch vertex either stays on its own edge or moves to the tip (caX, caY). With the
		// defaults on 100 by 100, dx1 is -20.833 and dy2 is 62.5, so dz is 41.667 and (x8, y8)
		// becomes (29.167, 112.5), between x11 16.67 and x10 41.67; the other three notches stay
		// on their edges.
		double xl = dx1 > 0 ? 0 : caX;
		x7 = dz > 0 ? 0 : xl;
		double xt = dy2 > 0 ? x11 : caX;
		x2 = !(dz > 0) ? x11 : xt;
		double xr = dx1 > 0 ? caX : width;
		x4 = dz > 0 ? width : xr;
		double xb = dy2 > 0 ? caX : x11;
		x8 = !(dz > 0) ? x11 : xb;

		double yl = dx1 > 0 ? y9 : caY;
		y7 = dz > 0 ? y9 : yl;
		double yt = dy2 > 0 ? 0 : caY;
		y2 = !(dz > 0) ? 0 : yt;
		double yr = dx1 > 0 ? caY : y9;
		y4 = dz > 0 ? y9 : yr;
		double yb = dy2 > 0 ? caY : height;
		y8 = !(dz > 0) ? height : yb;
	}

	@Override
	public final IntRect getTextRect() {
		// Text may use the whole box; the spike is outside it.
		return new IntRect(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		{
			Path2 path = new Path2();
			// The vertices run from the top-left corner along the top, right, bottom and left
			// edges, each edge passing through its notch vertex.
			path.add(new MoveTo(0, 0));
			path.add(new LineTo(x11, 0));
			path.add(new LineTo(x2, y2));
			path.add(new LineTo(x10, 0));
			path.add(new LineTo(width, 0));
			path.add(new LineTo(width, y9));
			path.add(new LineTo(x4, y4));
			path.add(new LineTo(width, y10));
			path.add(new LineTo(width, height));
			path.add(new LineTo(x10, height));
			path.add(new LineTo(x8, y8));
			path.add(new LineTo(x11, height));
			path.add(new LineTo(0, height));
			path.add(new LineTo(0, y10));
			path.add(new LineTo(x7, y7));
			path.add(new LineTo(0, y9));
			path.add(new ClosePath());
			paths.add(path);
		}
		return paths;
	}
}
