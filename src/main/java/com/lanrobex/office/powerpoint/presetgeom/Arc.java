/*
 * Draws an ellipse that fills the box, with a wedge running from its rim out to a tip point. The
 * tip is placed by two adjustments, in 100000ths of the width and height, measured from the
 * centre. calculateGuides turns width, height and the adjustments into the tip, the wedge's first
 * rim point and the arc angles, and stores them in fields. getTextRect and getPaths only read
 * those fields, so calculateGuides must run after width and height are set and before either of
 * them. The single path goes from the tip to a rim point, arcs round the ellipse and closes back
 * to the tip.
 */
package com.lanrobex.office.powerpoint.presetgeom;

import com.lanrobex.office.powerpoint.geometry.ArcPath;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.Path2;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.theme.IntRect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Arc extends ShapeGeometry {
	/**
	 * With the defaults, the tip is 62500/100000 of the height from the centre along y, beyond the
	 * half-height radius, so it lies outside the ellipse.
	 */
	private double startAdj = -20833;
	private double endAdj = 62500;
	private double stXi;
	private double endXi;
	private double stYi;
	private double endYi;
	private double cx;
	private double cy;
	private double stAng;
	private double x1;
	private double swAng;
	private double y1;
	private double tipAng;

	public Arc() {
		super();
	}

	public Arc(double startAdj, double endAdj) {
		this();
		this.startAdj = startAdj;
		this.endAdj = endAdj;
	}

	public Arc(Map<String, Double> values) {
		this();
		Double adj1 = values.get("adj1");
		if (adj1 != null) {
			startAdj = adj1;
		}
		Double adj2 = values.get("adj2");
		if (adj2 != null) {
			endAdj = adj2;
		}
	}

	@Override
	public final void calculateGuides() {
		double dxPos = width * startAdj / 100000;
		double dyPos = height * endAdj / 100000;
		cx = width / 2 + dxPos - 0;
		cy = height / 2 + dyPos - 0;

		// Direction of the tip, in 60000ths of a degree
		double dq = dxPos * height / 1;
		// Each offset is multiplied by the other side's length, so each counts relative to its own
		// side; with the defaults on a 100 by 100 box, atan2(6250, -2083.3) is about 108.4
		// degrees.
		tipAng = Math.toDegrees(Math.atan2(dyPos * width / 1, dq)) * 60000;

		// The wedge's two rim points sit 11 degrees (660000) on either side of the tip direction.
		double ang1 = (tipAng + 660000 - 0) / 60000;
		double dx1 = width / 2 * Math.cos(Math.toRadians(ang1));
		double dy1 = height / 2 * Math.sin(Math.toRadians(ang1));
		x1 = width / 2 + dx1 - 0;
		y1 = height / 2 + dy1 - 0;

		double ang2 = (tipAng + 0 - 660000) / 60000;
		double dx2 = width / 2 * Math.cos(Math.toRadians(ang2));
		double dy2 = height / 2 * Math.sin(Math.toRadians(ang2));

		stAng = Math.toDegrees(Math.atan2(dy1, dx1)) * 60000;
		double sweep = Math.toDegrees(Math.atan2(dy2, dx2)) * 60000 + 0 - stAng;
		// A sweep of zero or less gets a full turn (21600000) added, so the arc runs the positive
		// way; on a square box the raw sweep is about -22 degrees and becomes about 338, leaving
		// the gap the wedge fills.
		swAng = !(sweep > 0) ? 21600000 + sweep - 0 : sweep;

		// The text box corners are the ellipse points at 45 degrees, giving a rectangle that lies
		// inside the ellipse.
		double idx = width / 2 * Math.cos(Math.toRadians(45));
		double idy = height / 2 * Math.sin(Math.toRadians(45));
		stXi = width / 2 + 0 - idx;
		endXi = width / 2 + idx - 0;
		stYi = height / 2 + 0 - idy;
		endYi = height / 2 + idy - 0;
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) stXi, (int) stYi, (int) endXi, (int) endYi);
	}

	@Override
	public final List<Path2> getPaths() {
		List<Path2> paths = new ArrayList<Path2>();
		Path2 path;

		path = new Path2();
		path.add(new MoveTo(cx, cy));
		path.add(new LineTo(x1, y1));
		path.add(new ArcPath(width / 2, height / 2, stAng, swAng));
		path.add(new ClosePath());
		paths.add(path);

		return paths;
	}
}
