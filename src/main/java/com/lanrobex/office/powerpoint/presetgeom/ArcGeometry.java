/*
 * Builds a block arc, a band between an outer ellipse that fills the box and a concentric inner
 * ellipse, from a start angle, an end angle and a band thickness. The adjusts come from defaults,
 * constructor arguments or an "adj1" to "adj3" map. computeGuides clamps them and derives the
 * swing, the points, the inner radii and the text bounds from the inherited width and height.
 * getTextRect and getPaths only read those fields, so computeGuides must run after the size is set
 * and before either of them.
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

public class ArcGeometry extends ShapeGeometry {
	private double adjust1;
	private double adjust2;
	private double adjust3;
	private double endAngle;
	private double negSwingAngle;
	private double innerRx, innerRy;
	private double startAngle;
	private double swingAngle;
	private double bottomBound, rightBound;
	private double topBound, leftBound;
	private double midAngle;
	private double endMid, startMid;
	private double midX1, midX2, midY1, midY2;
	private double pointX1, pointY1, pointX2, pointY2;

	/**
	 * With these defaults the arc starts at 10800000 (180 degrees), ends at 0 and has thickness
	 * 25000.
	 */
	public ArcGeometry() {
		adjust2 = 0;
		adjust1 = 10800000;
		adjust3 = 25000;
	}

	public ArcGeometry(double adjust1, double adjust2, double adjust3) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
		this.adjust3 = adjust3;
	}

	/**
	 * An absent key keeps its default; a present value that is not a Double fails the cast.
	 */
	public ArcGeometry(Map adjustValues) {
		this();
		Double adjust1 = (Double) adjustValues.get("adj1");
		if (adjust1 != null) {
			this.adjust1 = adjust1;
		}

		Double adjust2 = (Double) adjustValues.get("adj2");
		if (adjust2 != null) {
			this.adjust2 = adjust2;
		}

		Double adjust3 = (Double) adjustValues.get("adj3");
		if (adjust3 != null) {
			this.adjust3 = adjust3;
		}
	}

	@Override
	public final void computeGuides() {

		double adj1, adj2, adj3;

		// Angles are clamped to [0, 21599999], just under a full turn, and thickness to [0,
		// 50000], so the thickness offset never exceeds half the shorter side.
		if (adjust1 < 0) {
			adj1 = 0;
		} else if (adjust1 > 21599999) {
			adj1 = 21599999;
		} else {
			adj1 = adjust1;
		}

		if (adjust2 < 0) {
			adj2 = 0;
		} else if (adjust2 > 21599999) {
			adj2 = 21599999;
		} else {
			adj2 = adjust2;
		}

		if (adjust3 < 0) {
			adj3 = 0;
		} else if (adjust3 > 50000) {
			adj3 = 50000;
		} else {
			adj3 = adjust3;
		}

		this.startAngle = adj1;
		this.endAngle = adj2;

		swingAngle = this.endAngle + 0 - this.startAngle;
		// A non-positive swing wraps by a full turn, so the arc always runs forward from start to
		// end. Equal angles give a full 360-degree swing, and the defaults give 0 - 10800000 +
		// 21600000 = 10800000.
		if (!(swingAngle > 0)) {
			swingAngle = swingAngle + 21600000.0d - 0;
		}

		negSwingAngle = 0 - swingAngle;

		// Each ray angle becomes the ellipse's parametric angle through atan2(rx sin, ry cos), so
		// the point lands where a ray at that angle meets the ellipse; for a circle this reduces
		// to plain cos and sin.
		double dx = width / 2.0d * Math.sin(Math.toRadians(this.startAngle / 60000.0d));
		double dy = height / 2.0d * Math.cos(Math.toRadians(this.startAngle / 60000.0d));
		double d7 = width / 2.0d * Math.sin(Math.toRadians(this.endAngle / 60000.0d));
		double d8 = height / 2.0d * Math.cos(Math.toRadians(this.endAngle / 60000.0d));
		double outerStartDx = width / 2.0d * Math.cos(Math.atan2(dx, dy));
		double outerStartDy = height / 2.0d * Math.sin(Math.atan2(dx, dy));
		double outerEndDx = width / 2.0d * Math.cos(Math.atan2(d7, d8));
		double outerEndDy = height / 2.0d * Math.sin(Math.atan2(d7, d8));

		double x1 = width / 2.0d + outerStartDx - 0;
		double y1 = height / 2.0d + outerStartDy - 0;
		double x5 = width / 2.0d + outerEndDx - 0;
		double y5 = height / 2.0d + outerEndDy - 0;
		pointX1 = x1;
		pointY1 = y1;

		// Thickness is a share of the shorter side: with width = height = 200 and adj3 = 25000 the
		// offset is 50, leaving inner radii of 50.
		double dWithAdj = Math.min(width, height) * adj3 / 100000.0d;
		double dx2 = width / 2.0d + 0 - dWithAdj;
		double dy2 = height / 2.0d + 0 - dWithAdj;
		innerRx = dx2;
		innerRy = dy2;

		double dx5 = dx2 * Math.sin(Math.toRadians(this.endAngle / 60000.0d));
		double dy5 = dy2 * Math.cos(Math.toRadians(this.endAngle / 60000.0d));
		double dx4 = dx2 * Math.sin(Math.toRadians(this.startAngle / 60000.0d));
		double dy4 = dy2 * Math.cos(Math.toRadians(this.startAngle / 60000.0d));
		double dx5p = dx2 * Math.cos(Math.atan2(dx5, dy5));
		double dy5p = dy2 * Math.sin(Math.atan2(dx5, dy5));
		double dx4p = dx2 * Math.cos(Math.atan2(dx4, dy4));
		double dy4p = dy2 * Math.sin(Math.atan2(dx4, dy4));
		double innerEndX = width / 2.0d + dx5p - 0;
		double innerEndY = height / 2.0d + dy5p - 0;
		double innerStartX = width / 2.0d + dx4p - 0;
		double innerStartY = height / 2.0d + dy4p - 0;
		pointX2 = innerEndX;
		pointY2 = innerEndY;
		// the text box spans to an edge whenever the swing crosses that edge's angle
		double clipAngle = 21600000 - this.startAngle;
		double pastEdge = swingAngle + 0 - clipAngle;
		double maxX = Math.max(Math.max(x1, innerEndX), Math.max(x5, innerStartX));
		if (pastEdge > 0) {
			rightBound = width;
		} else {
			rightBound = maxX;
		}
		// A distance to an edge angle (90, 180 or 270 degrees for bottom, left and top) that is
		// not positive wraps by a full turn. The right edge needs no wrap because the start is at
		// most 21599999.
		double toEdge = 5400000 - this.startAngle;
		if (!(toEdge > 0)) {
			toEdge = 27000000 - this.startAngle;
		}
		pastEdge = swingAngle + 0 - toEdge;
		double pointsExtreme = Math.max(Math.max(y1, innerEndY), Math.max(y5, innerStartY));
		if (pastEdge > 0) {
			bottomBound = height;
		} else {
			bottomBound = pointsExtreme;
		}
		toEdge = 10800000 - this.startAngle;
		if (!(toEdge > 0)) {
			toEdge = 32400000 - this.startAngle;
		}
		pastEdge = swingAngle + 0 - toEdge;
		// For the default 180-to-0 arc, the left distance is 0 and wraps to 360 degrees, so
		// leftBound falls back to the points. The top edge at 270 degrees lies 90 degrees into the
		// swing, so topBound becomes 0.
		pointsExtreme = Math.min(Math.min(x1, innerEndX), Math.min(x5, innerStartX));
		if (pastEdge > 0) {
			leftBound = 0;
		} else {
			leftBound = pointsExtreme;
		}
		toEdge = 16200000 - this.startAngle;
		if (!(toEdge > 0)) {
			toEdge = 37800000 - this.startAngle;
		}
		pastEdge = swingAngle + 0 - toEdge;
		pointsExtreme = Math.min(Math.min(y1, innerEndY), Math.min(y5, innerStartY));
		if (pastEdge > 0) {
			topBound = 0;
		} else {
			topBound = pointsExtreme;
		}
		midX1 = (x1 + innerStartX) / 2.0d;
		midY1 = (y1 + innerStartY) / 2.0d;
		midX2 = (innerEndX + x5) / 2.0d;
		midY2 = (innerEndY + y5) / 2.0d;
		startMid = this.startAngle + 0 - 5400000;
		endMid = this.endAngle + 5400000 - 0;
		midAngle = (startMid + endMid) / 2.0d;

	}

	@Override
	public final IntRect getTextRect() {
		// Bounds are truncated toward zero by the int casts.
		return new IntRect((int) leftBound, (int) topBound, (int) rightBound, (int) bottomBound);
	}

	@Override
	public final List getPaths() {
		List paths = new ArrayList();
		Path2 path = new Path2();

		// The path runs along the outer arc from the start point, joins straight to the inner end
		// point, then traces the inner arc backwards by the negated swing so the band closes on
		// itself.
		path.add(new MoveTo(this.pointX1, this.pointY1));
		path.add(new ArcPath(width / 2.0d, height / 2.0d, this.startAngle, swingAngle));
		path.add(new LineTo(this.pointX2, this.pointY2));
		path.add(new ArcPath(this.innerRx, this.innerRy, this.endAngle, negSwingAngle));
		path.add(new ClosePath());

		paths.add(path);
		return paths;
	}
}
