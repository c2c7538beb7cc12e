/*
 * Draws a box softened by arcs, with a single adjustment in 100000ths of the shorter side setting
 * an inset. calculateGuides clamps that adjustment and derives every inset from it into fields,
 * which getTextRect and getPaths read, so it must run first. getPaths returns three paths over the
 * same geometry: an unstroked fill, an unstroked DarkenLess shade pass over two closed pieces, and
 * an outline with no shading. Extrusion is switched off on all three.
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

public class Bevel extends ShapeGeometry {
	private double adjustment = 12500; // 0 ~ 25000

	private double oty;
	private double oct;
	private double ocl;
	private double octo;
	private double iwc;
	private double ohc;
	private double itd;
	private double ihdc;
	private double ibc;

	public Bevel() {
		super();
	}

	public Bevel(double adj) {
		this();
		adjustment = adj;
	}

	public Bevel(Map<String, Double> values) {
		this();
		Double adj = values.get("adj");
		if (adj != null) {
			adjustment = adj;
		}
	}

	@Override
	public final void calculateGuides() {
		double adj = adjustment;
		// The local copy is clamped to 0..25000 (50000 * 50 / 100), so the inset itd never exceeds
		// a quarter of the shorter side; the field keeps the caller's value.
		if (adj < 0) {
			adj = 0;
		} else if (adj > 50000 * 50 / 100) {
			adj = 50000 * 50 / 100;
		}

		double min = Math.min(width, height);
		// Every other guide derives from itd: a 200 by 100 box at the default 12500 gives itd
		// 12.5, ihdc 6.25, ibc 3.125, octo 18.75, oct 25, iwc 187.5, ohc 193.75, oty 87.5 and ocl
		// 93.75.
		itd = min * adj / 100000;
		ihdc = 1 * itd / 2;
		ibc = 1 * itd / 4;
		octo = itd + ihdc - 0;
		oct = itd + itd - 0;
		iwc = 0 + width - itd;
		ohc = 0 + width - ihdc;
		oty = 0 + height - itd;
		ocl = 0 + height - ihdc;
	}

	@Override
	public final IntRect getTextRect() {
		// Text sits inside the inset, from (itd, itd) to (iwc, ocl); in the example above that is
		// 12.5,12.5 to 187.5,93.75, truncated to int.
		return new IntRect((int) itd, (int) itd, (int) iwc, (int) ocl);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();

		{
			// Base fill
			Path2 path = new Path2();
			// Fill and shade both turn stroke off, so the outline path is the only one that leaves
			// stroke at its default.
			path.setExtrusionOk(false);
			path.setStroke(false);
			path.add(new MoveTo(ihdc, height));
			path.add(new ArcPath(ihdc, ihdc, 5400000, -5400000));
			path.add(new LineTo(ihdc, ocl));
			path.add(new ArcPath(ibc, ibc, 5400000, -10800000));
			path.add(new LineTo(itd, oty));
			path.add(new LineTo(itd, ihdc));
			path.add(new ArcPath(ihdc, ihdc, 10800000, 5400000));
			path.add(new LineTo(ohc, 0));
			path.add(new ArcPath(ihdc, ihdc, 16200000, 10800000));
			path.add(new LineTo(iwc, itd));
			path.add(new LineTo(iwc, ocl));
			path.add(new ArcPath(ihdc, ihdc, 0, 5400000));
			path.add(new ClosePath());

			// This second subpath is the same closed piece that opens the shade path below, so the
			// base fill covers it as well.
			path.add(new MoveTo(oct, ihdc));
			path.add(new ArcPath(ihdc, ihdc, 0, 5400000));
			path.add(new ArcPath(ibc, ibc, 5400000, 10800000));
			path.add(new ClosePath());
			paths.add(path);
		}

		{
			// Dark shades
			Path2 path = new Path2();
			path.setExtrusionOk(false);
			// DarkenLess applies to both closed pieces in this path, the corner piece at oct and
			// the one starting at (itd, ocl).
			path.setShadeMode(ShadeMode.DarkenLess);
			path.setStroke(false);
			path.add(new MoveTo(oct, ihdc));
			path.add(new ArcPath(ihdc, ihdc, 0, 5400000));
			path.add(new ArcPath(ibc, ibc, 5400000, 10800000));
			path.add(new ClosePath());

			path.add(new MoveTo(itd, ocl));
			path.add(new ArcPath(ihdc, ihdc, 0, 16200000));
			path.add(new ArcPath(ibc, ibc, 16200000, 10800000));
			path.add(new ClosePath());
			paths.add(path);
		}

		{
			// Outline
			Path2 path = new Path2();
			path.setExtrusionOk(false);
			path.setShadeMode(ShadeMode.None);
			path.add(new MoveTo(itd, oty));
			path.add(new LineTo(itd, ihdc));
			path.add(new ArcPath(ihdc, ihdc, 10800000, 5400000));
			path.add(new LineTo(ohc, 0));
			path.add(new ArcPath(ihdc, ihdc, 16200000, 10800000));
			path.add(new LineTo(iwc, itd));
			path.add(new LineTo(iwc, ocl));
			path.add(new ArcPath(ihdc, ihdc, 0, 5400000));
			path.add(new LineTo(ihdc, height));
			path.add(new ArcPath(ihdc, ihdc, 5400000, 10800000));
			path.add(new ClosePath());

			// The remaining subpaths have no ClosePath; they add open line and arc runs to the
			// outline rather than closed shapes.
			path.add(new MoveTo(octo, 0));
			path.add(new ArcPath(ihdc, ihdc, 16200000, 10800000));
			path.add(new ArcPath(ibc, ibc, 5400000, 10800000));
			path.add(new LineTo(oct, ihdc));
			path.add(new MoveTo(iwc, itd));
			path.add(new LineTo(octo, itd));
			path.add(new MoveTo(ihdc, oty));
			path.add(new ArcPath(ibc, ibc, 16200000, 10800000));
			path.add(new LineTo(itd, ocl));
			path.add(new MoveTo(ihdc, height));
			path.add(new ArcPath(ihdc, ihdc, 5400000, -5400000));
			path.add(new LineTo(itd, oty));
			paths.add(path);
		}
		return paths;
	}
}
