/*
 * Builds a chevron: six straight sides with a point on the right and a matching notch on the left,
 * whose depth is the adjust value times the shorter side. computeGuides must run after the size is
 * set and before getTextRect or getPaths, which only read its fields.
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

public class ChevronGeometry extends ShapeGeometry {
	private double adjust;
	private double adjustOffset;
	private double innerWidth, halfInnerWidth;
	private double leftCut, rightCut;
	private double maxAdjust;

	public ChevronGeometry() {
		adjust = 50000;
	}

	public ChevronGeometry(double adjust) {
		this();
		this.adjust = adjust;
	}

	public ChevronGeometry(Map adjustValues) {
		this();
		Double adj = (Double) adjustValues.get("adj");
		if (adj != null) {
			this.adjust = adj;
		}
	}

	@Override
	public final void computeGuides() {
		// The cap lets adjustOffset reach the full width but not pass it, so innerWidth stays
		// non-negative.
		maxAdjust = width * 100000.0d / Math.min(width, height);
		double adj;

		if (adjust < 0) {
			adj = 0;
		} else if (adjust > maxAdjust) {
			adj = maxAdjust;
		} else {
			adj = adjust;
		}

		adjustOffset = Math.min(width, height) * adj / 100000.0d;

		innerWidth = width + 0 - adjustOffset;
		halfInnerWidth = innerWidth * 1 / 2;

		// text box is inset only when the notch does not overlap the point
		double cutDelta = innerWidth + 0 - adjustOffset;
		// With width 400, height 200 and the default 50000, the offset is 100 and text spans 100
		// to 300. With width 200 and height 400 the offset is also 100, cutDelta is 0 and text
		// spans the full width.
		leftCut = cutDelta > 0 ? adjustOffset : 0;
		rightCut = cutDelta > 0 ? innerWidth : width;
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) leftCut, 0, (int) rightCut, (int) height);
	}

	@Override
	public final List getPaths() {
		List paths = new ArrayList();
		Path2 path = new Path2();
		path.add(new MoveTo(0, 0));
		path.add(new LineTo(innerWidth, 0));
		path.add(new LineTo(width, height / 2.0d));
		path.add(new LineTo(innerWidth, height));
		path.add(new LineTo(0, height));
		path.add(new LineTo(adjustOffset, height / 2.0d));
		path.add(new ClosePath());

		paths.add(path);
		return paths;
	}
}
