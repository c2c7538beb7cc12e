/*
 * Draws a rectangle containing a left-pointing triangle, sized from the box alone with no
 * adjustments. calculateGuides sets the triangle's bounds from a half-size of 3/8 of the shorter
 * side around the centre, and getPaths reads those bounds, so it must run first. getPaths stacks
 * four paths: an unstroked fill of rectangle plus triangle, an unstroked Darken pass over the
 * triangle, an unshaded triangle outline and an unshaded rectangle outline.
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
 * Definition of the cornered shape.
 * 
 */
public class Cornered extends ShapeGeometry {
	private double left;
	private double right;
	private double top;
	private double bottom;

	@Override
	public final void calculateGuides() {
		// For a 200 by 100 box d is 37.5, giving top 12.5, bottom 87.5, left 62.5 and right 137.5,
		// so the triangle's tip is at (62.5, 50).
		double d = Math.min(width, height) * 3 / 8;
		top = 0 + height / 2 - d;
		bottom = 0 + height / 2 + d;
		left = 0 + width / 2 - d;
		right = 0 + width / 2 + d;
	}

	@Override
	public final IntRect getTextRect() {
		// Text may use the whole box; the triangle is not kept out of it.
		return new IntRect(0, 0, (int) width, (int) height);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		{
			// Base color
			Path2 path = new Path2();
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.add(new MoveTo(0, 0));
			path.add(new LineTo(width, 0));
			path.add(new LineTo(width, height));
			path.add(new LineTo(0, height));
			path.add(new ClosePath());
			// The triangle is added to the base fill as a second subpath after the rectangle.
			path.add(new MoveTo(left, height / 2.0));
			path.add(new LineTo(right, top));
			path.add(new LineTo(right, bottom));
			path.add(new ClosePath());
			paths.add(path);
		}
		{
			// Shades
			Path2 path = new Path2();
			path.setExtrusionOk(false);
			path.setShadeMode(ShadeMode.Darken);
			path.setStroke(false);
			path.add(new MoveTo(left, height / 2.0));
			path.add(new LineTo(right, top));
			path.add(new LineTo(right, bottom));
			path.add(new ClosePath());
			paths.add(path);
		}
		{
			// Symbol outline
			Path2 path = new Path2();
			path.setExtrusionOk(false);
			path.setShadeMode(ShadeMode.None);
			path.add(new MoveTo(left, height / 2.0));
			path.add(new LineTo(right, top));
			path.add(new LineTo(right, bottom));
			path.add(new ClosePath());
			paths.add(path);
		}
		{
			// Outline
			Path2 path = new Path2();
			// Unlike the other three paths, this border does not turn off extrusion, so it keeps
			// the Path2 default.
			path.setShadeMode(ShadeMode.None);
			path.add(new MoveTo(0, 0));
			path.add(new LineTo(width, 0));
			path.add(new LineTo(width, height));
			path.add(new LineTo(0, height));
			path.add(new ClosePath());
			paths.add(path);
		}
		return paths;
	}
}
