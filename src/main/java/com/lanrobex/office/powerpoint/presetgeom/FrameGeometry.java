/*
 * Builds a frame shape from one adjust value that sets a corner inset as a share of the shorter
 * side. computeGuides clamps the adjust and derives the positions from the inherited width and
 * height. getTextRect and getPaths read only those fields, so computeGuides must run first.
 * getPaths returns a filled, unstroked contour and an unfilled outline.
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

public class FrameGeometry extends ShapeGeometry {
	private double adjust;
	private double innerX, innerY, xRight, yBottom;
	private double cornerOffset, inset;

	public FrameGeometry() {
		adjust = 16667;
	}

	public FrameGeometry(double adjust) {
		this();
		this.adjust = adjust;
	}

	public FrameGeometry(Map adjustValues) {
		this();
		Double adj = (Double) adjustValues.get("adj");
		if (adj != null) {
			this.adjust = adj;
		}
	}

	@Override
	public final void computeGuides() {
		double adj;

		// The clamp to [0, 50000] keeps inset at most half the shorter side, so xRight and yBottom
		// never fall below inset.
		if (adjust < 0) {
			adj = 0;
		} else if (adjust > 50000) {
			adj = 50000;
		} else {
			adj = adjust;
		}

		inset = Math.min(width, height) * adj / 100000.0d;

		xRight = width + 0 - inset;
		yBottom = height + 0 - inset;
		// With width = height = 600 and the default 16667, inset is 100.002 and cornerOffset is
		// about 29.29, so the text box runs from 29 to 570 after truncation.
		cornerOffset = inset * 29289 / 100000;
		innerX = width + 0 - cornerOffset;
		innerY = height + 0 - cornerOffset;
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) cornerOffset, (int) cornerOffset, (int) innerX, (int) innerY);
	}

	@Override
	public final List getPaths() {
		List paths = new ArrayList();

		Path2 path = new Path2();
		path.setExtrusionOk(false);
		path.setStroked(false);
		path.add(new MoveTo(0.0d, inset));
		path.add(new ArcPath(inset, inset, 10800000, 5400000));
		path.add(new LineTo(xRight, 0.0d));
		path.add(new ArcPath(inset, inset, 16200000, 5400000));
		path.add(new LineTo(width, yBottom));
		path.add(new ArcPath(inset, inset, 0.0d, 5400000));
		path.add(new LineTo(inset, height));
		path.add(new ArcPath(inset, inset, 5400000, 5400000));
		path.add(new ClosePath());
		paths.add(path);

        // unfilled outline
        Path2 path1 = new Path2();
        path1.setShadeMode(ShadeMode.None);
        path1.add(new MoveTo(inset, height));
        path1.add(new ArcPath(inset, inset, 5400000, 5400000));
        path1.add(new LineTo(0.0d, inset));
        path1.add(new ArcPath(inset, inset, 10800000, 5400000));
        // This MoveTo skips the top segment between the top-left corner and (xRight, 0), and with
        // no ClosePath the outline stays open.
        path1.add(new MoveTo(xRight, 0));
        path1.add(new ArcPath(inset, inset, 16200000, 5400000));
        path1.add(new LineTo(width, yBottom));
        path1.add(new ArcPath(inset, inset, 0.0d, 5400000));
        paths.add(path1);

		return paths;
	}
}
