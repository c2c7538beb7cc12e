/*
 * Builds a cube-like outline from one adjust value. updateGuides clamps the value to 0..25000,
 * derives a depth, and measures the other guides as offsets of that depth from the box's left,
 * top, right and bottom edges. getTextRect and getPaths only read those fields, so updateGuides
 * must run after the size is known and before them; until then every guide is 0. getPaths returns
 * three paths in a fixed order: an unstroked fill, an unstroked DarkenLess shade, and a third path
 * with shading off that keeps the default stroke.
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

public class Cube extends ShapeGeometry {
	private double depth;
	private double bottomY;
	private double rightX;
	private double halfDepth;
	private double quarterDepth;
	private double leftX;
	private double yOffset;
	private double y4;
	private double y3;
	private double y5;

	public Cube() {
	}

	/**
	 * Field initializers run before any constructor body, so this default is already in place when
	 * the other constructors overwrite it.
	 */
	private double adjust = 12500.0;

	public Cube(double adjust) {
		this();
		this.adjust = adjust;
	}

	public Cube(Map map) {
		this();
		// A missing key keeps the default, while a value that is not a Double makes the cast throw
		// ClassCastException.
		Double adjValue = (Double) map.get("adj");
		if (adjValue != null)
			this.adjust = adjValue.doubleValue();
	}

	@Override
	public final void updateGuides() {
		// Depth is capped at a quarter of the shorter side. With a 400×400 box and the default
		// 12500: depth 50, halfDepth 25, quarterDepth 12.5, y3 75, y4 100, bottomY 350, yOffset
		// 375, y5 325, leftX 350, rightX 375.
		double a = this.adjust;
		// Out-of-range values are clamped rather than rejected. A negative adjust gives depth 0,
		// so every guide collapses onto the box edges (rightX and leftX become width, and bottomY
		// becomes height).
		if (a < 0.0)
			a = 0.0;
		else if (a > 25000.0)
			a = 25000.0;
		// Using the shorter side keeps the depth independent of the aspect ratio: an 800×400 box
		// at 12500 still gives depth 50.
		this.depth = (Math.min(width, height) * a / 100000.0);

		this.halfDepth = (this.depth * 1.0 / 2.0);

		this.quarterDepth = (this.depth * 1.0 / 4.0);

		this.y3 = (this.halfDepth + this.depth - 0);

		this.y4 = (this.depth + this.depth - 0);

		this.bottomY = (height + 0 - this.depth);
		this.yOffset = (height + 0 - this.halfDepth);

		this.y5 = (this.bottomY + 0 - this.halfDepth);

		this.leftX = (width + 0 - this.depth);

		this.rightX = (width + 0 - this.halfDepth);
	}

	@Override
	public final IntRect getTextRect() {
		// The insets are depth at left, top and bottom and halfDepth at right. The int casts
		// truncate, so a depth of 12.5 gives a left edge of 12.
		return new IntRect((int) this.depth, (int) this.depth,
				(int) this.rightX, (int) this.bottomY);
	}

	@Override
	public final List getPaths() {
		List list = new ArrayList();

		Path2 path1 = new Path2();
		// None of the three paths allows extrusion, and only path1 and path2 turn their stroke
		// off.
		path1.setExtrusionOk(false);
		path1.setStroke(false);

		path1.add(new MoveTo(width, this.halfDepth));

		path1.add(new ArcPath(this.halfDepth, this.halfDepth, 0.0, 5400000.0));

		path1.add(new LineTo(this.rightX, this.halfDepth));

		path1.add(new ArcPath(this.quarterDepth, this.quarterDepth, 0.0,
				10800000.0));

		path1.add(new LineTo(this.leftX, this.depth));
		path1.add(new LineTo(this.halfDepth, this.depth));

		path1.add(new ArcPath(this.halfDepth, this.halfDepth, 16200000.0,
				-5400000.0));
		path1.add(new LineTo(0.0, this.yOffset));

		path1.add(new ArcPath(this.halfDepth, this.halfDepth, 10800000.0,
				-10800000.0));

		path1.add(new LineTo(this.depth, this.bottomY));
		path1.add(new LineTo(this.rightX, this.bottomY));

		path1.add(new ArcPath(this.halfDepth, this.halfDepth, 5400000.0,
				-5400000.0));
		path1.add(new ClosePath());
		// This closed subpath starting at y4 = 2·depth is drawn again as path2's first subpath, so
		// that region gets both the plain fill and the DarkenLess shade.
		path1.add(new MoveTo(this.halfDepth, this.y4));

		path1.add(new ArcPath(this.halfDepth, this.halfDepth, 5400000.0,
				-5400000.0));

		path1.add(new ArcPath(this.quarterDepth, this.quarterDepth, 0.0,
				-10800000.0));
		path1.add(new ClosePath());
		list.add(path1);

		Path2 path2 = new Path2();
		path2.setExtrusionOk(false);
		path2.setShadeMode(ShadeMode.DarkenLess);
		path2.setStroke(false);
		path2.add(new MoveTo(this.halfDepth, this.y4));

		path2.add(new ArcPath(this.halfDepth, this.halfDepth, 5400000.0,
				-5400000.0));

		path2.add(new ArcPath(this.quarterDepth, this.quarterDepth, 0.0,
				-10800000.0));
		path2.add(new ClosePath());
		path2.add(new MoveTo(this.rightX, this.depth));

		path2.add(new ArcPath(this.halfDepth, this.halfDepth, 5400000.0,
				-16200000.0));

		path2.add(new ArcPath(this.quarterDepth, this.quarterDepth, 10800000.0,
				-10800000.0));
		path2.add(new ClosePath());
		list.add(path2);

		Path2 path3 = new Path2();
		path3.setExtrusionOk(false);
		// Only extrusion and shade mode are set here, so stroke and fill keep the Path2 defaults.
		// After its first closed subpath, this path has several subpaths that start with MoveTo
		// and are never closed.
		path3.setShadeMode(ShadeMode.None);
		path3.add(new MoveTo(0.0, this.y3));

		path3.add(new ArcPath(this.halfDepth, this.halfDepth, 10800000.0,
				5400000.0));

		path3.add(new LineTo(this.leftX, this.depth));
		path3.add(new LineTo(this.leftX, this.halfDepth));

		path3.add(new ArcPath(this.halfDepth, this.halfDepth, 10800000.0,
				10800000.0));

		path3.add(new LineTo(width, this.y5));

		path3.add(new ArcPath(this.halfDepth, this.halfDepth, 0.0, 5400000.0));

		path3.add(new LineTo(this.depth, this.bottomY));
		path3.add(new LineTo(this.depth, this.yOffset));

		path3.add(new ArcPath(this.halfDepth, this.halfDepth, 0.0, 10800000.0));
		path3.add(new ClosePath());
		path3.add(new MoveTo(this.leftX, this.depth));
		path3.add(new LineTo(this.rightX, this.depth));

		path3.add(new ArcPath(this.halfDepth, this.halfDepth, 5400000.0,
				-5400000.0));

		path3.add(new MoveTo(this.rightX, this.depth));
		path3.add(new LineTo(this.rightX, this.halfDepth));

		path3.add(new ArcPath(this.quarterDepth, this.quarterDepth, 0.0,
				10800000.0));

		path3.add(new MoveTo(this.halfDepth, this.y4));
		path3.add(new LineTo(this.halfDepth, this.y3));

		path3.add(new ArcPath(this.quarterDepth, this.quarterDepth, 10800000.0,
				10800000.0));

		path3.add(new ArcPath(this.halfDepth, this.halfDepth, 0.0, 10800000.0));

		path3.add(new MoveTo(this.depth, this.y3));
		path3.add(new LineTo(this.depth, this.bottomY));
		list.add(path3);
		return list;
	}
}
