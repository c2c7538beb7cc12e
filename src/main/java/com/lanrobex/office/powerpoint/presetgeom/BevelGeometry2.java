/*
 * Builds the drawing of a framed house icon: a peaked roof, a rectangular body, a chimney on the
 * right roof slope and a door notch, all inside a centred inner square sized from the shorter side
 * of the shape. updateGuides turns width and height into the guide fields, and getPaths reads only
 * those fields plus width and height. So updateGuides has to run after every size change and
 * before getPaths, or the paths use stale guides, or 0.0 before the first call. getPaths returns
 * five layered paths: unstroked fills at three shade levels, then a stroked-default outline and
 * the frame.
 */
package com.lanrobex.office.powerpoint.presetgeom;

import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.Path2;
import com.lanrobex.office.powerpoint.geometry.ShadeMode;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.theme.IntRect;

import java.util.ArrayList;
import java.util.List;

/**
 * Each guide field below is an absolute coordinate in the shape's own space and is written only by
 * updateGuides.
 */
public class BevelGeometry2 extends ShapeGeometry {

	// PATH CONSTANTS
	private double yTopInner; // topInner
	private double xLeftInner; // leftInner
	private double xLevel1; // level1
	private double yBottomInner; // bottomInner
	private double xLevel6; // level6
	private double xRightInner; // rightInner
	private double xLevel5; // level5
	private double yLevel3; // level3
	private double yLevel1; // level1
	private double xLevel4; // level4
	private double yLevel2; // level2
	private double xLevel2; // level2
	private double yLevel4; // level4
	private double xLevel3; // level3

	@Override
	public final void updateGuides() {
		// PATH CONSTANTS
		final double wdAdj = Math.min(width, height);
		// wd8 is half the side of the centred inner square, which is three quarters of the shorter
		// side; for a 200 by 100 shape it is 37.5.
		final double wd8 = 3 * wdAdj / 8;

		// Both offsets are fixed at zero, so every term that adds or subtracts them has no effect
		// on the result.
		final double t12 = 0.0;
		final double t11 = 0.0;

		// With 200 by 100 the inner square spans y 12.5 to 87.5 and x 62.5 to 137.5, centred on
		// (100, 50).
		this.yTopInner = height / 2 + t11 - wd8;
		this.yBottomInner = height / 2 + wd8 - t11;
		this.xLeftInner = width / 2 + t12 - wd8;
		this.xRightInner = width / 2 + wd8 - t12;

		// ss equals 2 * wd8, the inner square's side, and each level is a sixteenth-based fraction
		// of it measured from the inner square's top or left edge.
		final double ss = Math.min(width, height) * 3.0 / 4.0;
		final double ss1 = 1.0 * ss;
		final double ss3 = 3.0 * ss;
		final double ss7 = 7.0 * ss;

		// Worked for ss = 75 and yTopInner = 12.5: yLevel1 = 17.1875, yLevel2 = 26.5625, yLevel3 =
		// 35.9375, yLevel4 = 68.75.
		this.yLevel1 = ss1 / 16 + yTopInner - t11;
		this.yLevel2 = yTopInner + ss3 / 16 - t11;
		this.yLevel3 = yTopInner + 5 * ss / 16 - t11;
		this.yLevel4 = yTopInner + ss3 / 4 - t11;
		// Worked for xLeftInner = 62.5: xLevel1 = 71.875, xLevel2 = 95.3125, xLevel3 = 104.6875,
		// xLevel4 = 114.0625, xLevel5 = 123.4375, xLevel6 = 128.125.
		this.xLevel1 = ss1 / 8 + xLeftInner - t12;
		this.xLevel2 = xLeftInner + ss7 / 16 - t12;
		this.xLevel3 = xLeftInner + 9 * ss / 16 - t12;
		this.xLevel4 = xLeftInner + 11 * ss / 16 - t12;
		this.xLevel5 = ss * 13 / 16 + xLeftInner - t12;
		this.xLevel6 = xLeftInner + ss7 / 8 - t12;
	}

	@Override
	public final IntRect getBounds() {
		// The casts truncate toward zero, so a width of 200.9 gives a bounds width of 200.
		return new IntRect(0, 0, (int)width, (int)height);
	}

	@Override
	public final List<Path2> getPaths() {
		// The list order is the layer order: three unstroked fills, then the outline, then the
		// frame.
		List<Path2> pathList = new ArrayList<Path2>();
		Path2 path = new Path2();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.add(new MoveTo(0, 0));
		path.add(new LineTo(width, 0));
		path.add(new LineTo(width, height));
		path.add(new LineTo(0, height));
		path.add(new ClosePath());
		// House outline as a second closed subpath; (xLevel4, yLevel2) and (xLevel5, yLevel3) lie
		// exactly on the right roof slope, e.g. at x 123.4375 the slope from (100, 12.5) reaches y
		// 35.9375, so the chimney sits flush on the roof.
		path.add(new MoveTo(width / 2, yTopInner));
		path.add(new LineTo(xLeftInner, height / 2));
		path.add(new LineTo(xLevel1, height / 2));
		path.add(new LineTo(xLevel1, yBottomInner));
		path.add(new LineTo(xLevel6, yBottomInner));
		path.add(new LineTo(xLevel6, height / 2));
		path.add(new LineTo(xRightInner, height / 2));
		path.add(new LineTo(xLevel5, yLevel3));
		path.add(new LineTo(xLevel5, yLevel1));
		path.add(new LineTo(xLevel4, yLevel1));
		path.add(new LineTo(xLevel4, yLevel2));
		path.add(new ClosePath());

		pathList.add(path);
		// Lighter shade layer: the chimney plus the house body with the door cut out as a notch
		// from its bottom edge.
		path = new Path2();
		path.setExtrusionOk(false);
		path.setShadeMode(ShadeMode.DarkenLess);
		path.setStroke(false);
		path.add(new MoveTo(xLevel5, yLevel3));
		path.add(new LineTo(xLevel5, yLevel1));
		path.add(new LineTo(xLevel4, yLevel1));
		path.add(new LineTo(xLevel4, yLevel2));
		path.add(new ClosePath());
		path.add(new MoveTo(xLevel1, height / 2));
		path.add(new LineTo(xLevel1, yBottomInner));
		path.add(new LineTo(xLevel2, yBottomInner));
		path.add(new LineTo(xLevel2, yLevel4));
		path.add(new LineTo(xLevel3, yLevel4));
		path.add(new LineTo(xLevel3, yBottomInner));
		path.add(new LineTo(xLevel6, yBottomInner));
		path.add(new LineTo(xLevel6, height / 2));
		path.add(new ClosePath());

		pathList.add(path);
		// Darker shade layer: the roof triangle and the door rectangle, the regions left out of
		// the previous layer.
		path = new Path2();
		path.setExtrusionOk(false);
		path.setShadeMode(ShadeMode.Darken);
		path.setStroke(false);
		path.add(new MoveTo(width / 2, yTopInner));
		path.add(new LineTo(xLeftInner, height / 2));
		path.add(new LineTo(xRightInner, height / 2));
		path.add(new ClosePath());
		path.add(new MoveTo(xLevel2, yLevel4));
		path.add(new LineTo(xLevel3, yLevel4));
		path.add(new LineTo(xLevel3, yBottomInner));
		path.add(new LineTo(xLevel2, yBottomInner));
		path.add(new ClosePath());

		pathList.add(path);
		// No setStroke(false) here, so this outline keeps the default stroke; the open subpaths
		// after the close add the chimney base along the roof, the eave line at mid height and the
		// three sides of the door.
		path = new Path2();
		path.setExtrusionOk(false);
		path.setShadeMode(ShadeMode.None);
		path.add(new MoveTo(width / 2, yTopInner));
		path.add(new LineTo(xLevel4, yLevel2));
		path.add(new LineTo(xLevel4, yLevel1));
		path.add(new LineTo(xLevel5, yLevel1));
		path.add(new LineTo(xLevel5, yLevel3));
		path.add(new LineTo(xRightInner, height / 2));
		path.add(new LineTo(xLevel6, height / 2));
		path.add(new LineTo(xLevel6, yBottomInner));
		path.add(new LineTo(xLevel1, yBottomInner));
		path.add(new LineTo(xLevel1, height / 2));
		path.add(new LineTo(xLeftInner, height / 2));
		path.add(new ClosePath());
		path.add(new MoveTo(xLevel4, yLevel2));
		path.add(new LineTo(xLevel5, yLevel3));
		path.add(new MoveTo(xLevel6, height / 2));
		path.add(new LineTo(xLevel1, height / 2));
		path.add(new MoveTo(xLevel2, yBottomInner));
		path.add(new LineTo(xLevel2, yLevel4));
		path.add(new LineTo(xLevel3, yLevel4));
		path.add(new LineTo(xLevel3, yBottomInner));

		pathList.add(path);
		// Frame rectangle over the full bounds, with extrusion and stroke left at their defaults.
		path = new Path2();
		path.setShadeMode(ShadeMode.None);
		path.add(new MoveTo(0, 0));
		path.add(new LineTo(width, 0));
		path.add(new LineTo(width, height));
		path.add(new LineTo(0, height));
		path.add(new ClosePath());

		pathList.add(path);
		return pathList;
	}
}
