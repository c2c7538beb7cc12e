/*
 * Builds a bevel-style shape from one adjust value that sets a corner inset as a share of the
 * shorter side. computeGuides clamps the adjust and derives the positions from the inherited width
 * and height. getTextRect and getPaths only read those fields, so computeGuides must run first.
 * getPaths returns a filled, unstroked contour followed by an outline of the same curves.
 */
package com.lanrobex.office.powerpoint.presetgeom;

import com.lanrobex.office.powerpoint.geometry.ArcPath;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.Path2;
import com.lanrobex.office.powerpoint.geometry.ShadeMode;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.theme.IntRect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BevelGeometry extends ShapeGeometry {
	private double adjust;
	private double cornerInset, innerRight, innerBottom;
	private double doubleInset, xRight, xLeft, yUpper, yLower;
	private double inset, bottomEdge;

	public BevelGeometry() {
		adjust = 8333;
	}

	public BevelGeometry(double adjust) {
		this();
		this.adjust = adjust;
	}

	public BevelGeometry(Map adjustValues) {
		this();
		Double adj = (Double) adjustValues.get("adj");
		if (adj != null) {
			this.adjust = adj;
		}
	}

	@Override
	public final void computeGuides() {
		double adj;

		// The clamp to [0, 25000] keeps inset at most a quarter of the shorter side: with width =
		// height = 1000 and the default 8333, inset is 83.33 and doubleInset is 166.66.
		if (adjust < 0) {
			adj = 0;
		} else if (adjust > 25000) {
			adj = 25000;
		} else {
			adj = adjust;
		}

		inset = Math.min(width, height) * adj / 100000.0d;
		doubleInset = Math.min(width, height) * adj / 50000.0d;

		xRight = width + 0 - doubleInset;

		xLeft = width + 0 - inset;
		yUpper = height / 2.0d + 0 - inset;
		yLower = height / 2.0d + inset - 0;
		bottomEdge = height + 0 - inset;
		// cornerInset adds 29289/100000 of the inset to the inset itself, while innerBottom
		// subtracts only that fraction from the height. The text box is therefore inset more at
		// left, top and right than at the bottom.
		cornerInset = inset + inset * 29289 / 100000 - 0;
		innerRight = width + 0 - cornerInset;
		innerBottom = height + 0 - inset * 29289 / 100000;
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) cornerInset, (int) cornerInset, (int) innerRight, (int) innerBottom);
	}

	@Override
	public final List getPaths() {
		List paths = new ArrayList();
		Path2 path = new Path2();
		// The filled contour is excluded from extrusion and drawn without a stroke.
		path.setExtrusionOk(false);
		path.setStroked(false);
		path.add(new MoveTo(doubleInset, height));
		path.add(new ArcPath(inset, inset, 5400000, 5400000));
		path.add(new LineTo(inset, yLower));
		path.add(new ArcPath(inset, inset, 0.0d, -5400000));
		path.add(new ArcPath(inset, inset, 5400000, -5400000));
		path.add(new LineTo(inset, inset));
		path.add(new ArcPath(inset, inset, 10800000, 5400000));
		path.add(new LineTo(xRight, 0));
		path.add(new ArcPath(inset, inset, 16200000, 5400000));
		path.add(new LineTo(xLeft, yUpper));
		path.add(new ArcPath(inset, inset, 10800000, -5400000));
		path.add(new ArcPath(inset, inset, 16200000, -5400000));
		path.add(new LineTo(xLeft, bottomEdge));
		path.add(new ArcPath(inset, inset, 0.0d, 5400000));
		path.add(new ClosePath());
		paths.add(path);
		// unfilled outline
		Path2 path1 = new Path2();
		path1.setShadeMode(ShadeMode.None);
		path1.add(new MoveTo(doubleInset, height));
		path1.add(new ArcPath(inset, inset, 5400000, 5400000));
		path1.add(new LineTo(inset, yLower));
		path1.add(new ArcPath(inset, inset, 0.0d, -5400000));
		path1.add(new ArcPath(inset, inset, 5400000, -5400000));
		path1.add(new LineTo(inset, inset));
		path1.add(new ArcPath(inset, inset, 10800000, 5400000));
		// A MoveTo replaces the first path's LineTo here, so the outline leaves out the top
		// segment leading to (xRight, 0); it also has no ClosePath.
		path1.add(new MoveTo(xRight, 0));
		path1.add(new ArcPath(inset, inset, 16200000, 5400000));
		path1.add(new LineTo(xLeft, yUpper));
		path1.add(new ArcPath(inset, inset, 10800000, -5400000));
		path1.add(new ArcPath(inset, inset, 16200000, -5400000));
		path1.add(new LineTo(xLeft, bottomEdge));
		path1.add(new ArcPath(inset, inset, 0.0d, 5400000));
		paths.add(path1);

		return paths;
	}
}
