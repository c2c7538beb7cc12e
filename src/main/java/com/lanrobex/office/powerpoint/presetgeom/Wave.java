/*
 * Draws a band whose top and bottom edges are S-shaped cubic curves; one adjustment sets the wave
 * height and the other shears the band sideways. calculateGuides clamps both adjustments and
 * derives the curve ends, control points and text bounds into fields. getTextRect and getPaths
 * read those fields, so calculateGuides must run first. The single path runs along the top curve
 * left to right, down the right side, back along the bottom curve and closes up the left side.
 */
package com.lanrobex.office.powerpoint.presetgeom;

import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.CubicBezierTo;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.Path2;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.theme.IntRect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Wave extends ShapeGeometry {
	private double amplitudeAdj = 12500; // 0 ~ 20000
	private double offsetAdj = 0; // -10000 ~ 10000
	private double y1;
	private double y2;
	private double y3;
	private double x2;
	private double y4;
	private double maxX;
	private double x1;
	private double minX;
	private double il;
	private double ib;
	private double x3;
	private double x6;
	private double x7;
	private double x5;
	private double y5;
	private double x10;
	private double y6;
	private double x9;
	private double iy;
	private double x8;
	private double cx2;
	private double absDx1;

	public Wave() {
		super();
	}

	public Wave(double amplitudeAdj, double offsetAdj) {
		this();
		this.amplitudeAdj = amplitudeAdj;
		this.offsetAdj = offsetAdj;
	}

	public Wave(Map<String, Double> values) {
		this();
		Double adj1 = values.get("adj1");
		if (adj1 != null) {
			amplitudeAdj = adj1;
		}
		Double adj2 = values.get("adj2");
		if (adj2 != null) {
			offsetAdj = adj2;
		}
	}

	@Override
	public final void calculateGuides() {

		double adj1 = amplitudeAdj;
		// Both adjustments are clamped in local copies; the fields keep the values as given.
		if (adj1 < 0) {
			adj1 = 0;
		} else if (adj1 > 20000) {
			adj1 = 20000;
		}
		double adj2 = offsetAdj;
		if (adj2 < -10000) {
			adj2 = -10000;
		} else if (adj2 > 10000) {
			adj2 = 10000;
		}

		y1 = height * adj1 / 100000;
		// The control points sit 10/3 of the amplitude above and below each edge line. On a 100 by
		// 100 box at 12500, y1 is 12.5 and dy 41.67, so the top controls are at y -29.17 and
		// 54.17, and the bottom edge at y4 87.5 has its controls at 45.83 and 129.17.
		double dy = 10 * y1 / 3;
		y5 = y1 + 0 - dy;
		y2 = y1 + dy - 0;

		y4 = height + 0 - y1;
		y3 = y4 + 0 - dy;
		y6 = y4 + dy - 0;

		double dx1 = width * adj2 / 100000;
		// dx2 is twice dx1: an offset of 10000 on width 100 gives dx1 10 and dx2 20, so the top
		// edge runs from x1 0 to x10 80 and the bottom edge from iy 20 to x2 100.
		double dx2 = width * adj2 / 50000;
		absDx1 = Math.abs(dx1);

		// Shift of the left edge: only negative offsets move it
		double dxLeft;
		if (dx2 > 0) {
			dxLeft = 0;
		} else {
			dxLeft = dx2;
		}
		x1 = 0 - dxLeft;

		// Shift of the right edge: only positive offsets move it
		double dxRight = dx2;
		if (!(dxRight > 0)) {
			dxRight = 0;
		}
		x10 = 0 + width - dxRight;

		// Because x1 is -dxLeft, dx3 is a third of the top edge's length, x10 - x1. The bottom
		// edge has the same length, so x6/x7 and x9/x8 put each curve's controls at one and two
		// thirds along.
		double dx3 = (dxLeft + x10) / 3.0;
		x6 = x1 + dx3 - 0;
		x7 = (x6 + x10) / 2.0;
		iy = dxRight + 0 - 0;

		x2 = width + dxLeft - 0;
		x9 = iy + dx3 - 0;
		x8 = (x9 + x2) / 2.0;

		x3 = width + 0 - absDx1;
		x5 = width / 2.0 + dx1 - 0;
		cx2 = width / 2.0 + 0 - dx1;

		// Horizontal bounds of the text rectangle
		maxX = Math.max(x1, iy);
		minX = Math.min(x10, x2);

		// Vertical bounds of the text rectangle
		il = height * adj1 / 50000;
		ib = height + 0 - il;
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) maxX, (int) il, (int) minX, (int) ib);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		Path2 path;

		path = new Path2();
		path.add(new MoveTo(x1, y1));
		path.add(new CubicBezierTo(x6, y5, x7, y2, x10, y1));
		path.add(new LineTo(x2, y4));
		// The bottom curve runs right to left: its first control x8 is nearer the right end and y6
		// lies below the edge, mirroring the top curve.
		path.add(new CubicBezierTo(x8, y6, x9, y3, iy, y4));
		path.add(new ClosePath());
		paths.add(path);

		return paths;
	}
}
