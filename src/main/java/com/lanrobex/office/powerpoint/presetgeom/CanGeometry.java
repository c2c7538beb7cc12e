/*
 * Builds a cylinder from one adjust value that sets the height of its end ellipses relative to the
 * shorter side. computeGuides clamps the adjust and derives the ellipse sizes from the inherited
 * width and height. getTextRect and getPaths read only those fields, so computeGuides must run
 * first. getPaths returns the filled body, a lightened top ellipse and an unfilled outline.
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

public class CanGeometry extends ShapeGeometry {
	private double adjust;
	private double ellipseHeight, halfEllipse;
	private double bottomEdge;
	private double maxAdjust;

	public CanGeometry() {
		adjust = 25000;
	}

	public CanGeometry(double adjust) {
		this();
		this.adjust = adjust;
	}

	public CanGeometry(Map adjustValues) {
		this();
		Double adj = (Double) adjustValues.get("adj");
		if (adj != null) {
			this.adjust = adj;
		}
	}

	@Override
	public final void computeGuides() {
		// The cap scales with the box: width 200 and height 400 give 100000, width 400 and height
		// 200 give 50000. A zero side makes the cap infinite or NaN, so only the lower clamp then
		// applies.
		maxAdjust = height * 50000.0d / Math.min(width, height);
		double adj;

		if (adjust < 0) {
			adj = 0;
		} else if (adjust > maxAdjust) {
			adj = maxAdjust;
		} else {
			adj = adjust;
		}

		// The clamp keeps halfEllipse at most a quarter of the height: width 200, height 400 and
		// the default 25000 give halfEllipse 25, ellipseHeight 50 and bottomEdge 375.
		halfEllipse = Math.min(width, height) * adj / 200000.0d;

		ellipseHeight = halfEllipse + halfEllipse - 0;

		bottomEdge = height + 0 - halfEllipse;
	}

	@Override
	public final IntRect getTextRect() {
		// Text sits between the bottom of the top ellipse and the centre line of the bottom one,
		// across the full width.
		return new IntRect(0, (int) ellipseHeight, (int) width, (int) bottomEdge);
	}

	@Override
	public final List getPaths() {
		List paths = new ArrayList();
		// body
		Path2 path0 = new Path2();
		path0.setExtrusionOk(false);
		path0.setStroked(false);
		path0.add(new MoveTo(0.0, halfEllipse));
		path0.add(new ArcPath(width / 2.0d, halfEllipse, 10800000, -10800000));
		path0.add(new LineTo(width, bottomEdge));
		path0.add(new ArcPath(width / 2.0d, halfEllipse, 0.0d, 10800000));
		path0.add(new ClosePath());
		paths.add(path0);

		// lightened top ellipse
		Path2 path1 = new Path2();
		path1.setExtrusionOk(false);
        path1.setShadeMode(ShadeMode.Lighten);
		path1.setStroked(false);
		path1.add(new MoveTo(0.0, halfEllipse));
		path1.add(new ArcPath(width / 2.0d, halfEllipse, 10800000, 10800000));
        path1.add(new ArcPath(width / 2.0d, halfEllipse, 0.0d, 10800000));
		path1.add(new ClosePath());
		paths.add(path1);

        // unfilled outline
        Path2 path2 = new Path2();
        path2.setExtrusionOk(false);
        path2.setShadeMode(ShadeMode.None);
        // The outline draws the whole top ellipse first, then the right side, the bottom arc and
        // the left side back up to the start, without a ClosePath.
        path2.add(new MoveTo(width, halfEllipse));
        path2.add(new ArcPath(width / 2.0d, halfEllipse, 0.0d, 10800000));
        path2.add(new ArcPath(width / 2.0d, halfEllipse, 10800000, 10800000));
        path2.add(new LineTo(width, bottomEdge));
        path2.add(new ArcPath(width / 2.0d, halfEllipse, 0.0d, 10800000));
        path2.add(new LineTo(0.0, halfEllipse));
        paths.add(path2);

		return paths;
	}
}
