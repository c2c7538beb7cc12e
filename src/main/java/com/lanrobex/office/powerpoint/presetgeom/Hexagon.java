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

public class Hexagon extends ShapeGeometry {
	private double x1;
	private double y1;
	private double y2;
	private double x2;
	private double y3;
	private double x3;
	private double maxAdj;
	private double dx;
	private double y4;

	public Hexagon() {
	}

	private double adjust = 25000.0;
	private double vFactor = 115470.0;

	public Hexagon(double paramAdjust, double paramVFactor) {
		this();
		this.adjust = paramAdjust;
		this.vFactor = paramVFactor;
	}

	public Hexagon(Map paramMap) {
		this();
		Double localDouble1 = (Double) paramMap.get("adj");
		if (localDouble1 != null)
			this.adjust = localDouble1.doubleValue();
		Double localDouble2 = (Double) paramMap.get("vf");
		if (localDouble2 != null)
			this.vFactor = localDouble2.doubleValue();
	}

	@Override
	public final void updateGuides() {
		// maxAdj keeps dx at most width/2, so the two top vertices never cross. With width 200 and
		// height 100, maxAdj = 100000, and the default adjust 25000 gives dx = 25 and x1 = 175.
		this.maxAdj = (width * 50000.0 / Math.min(width, height));

		double d1 = this.adjust;
		if (d1 < 0.0)
			d1 = 0.0;
		else if (d1 > this.maxAdj)
			d1 = this.maxAdj;
		double d2 = height / 2.0;
		d2 = d2 * this.vFactor / 100000.0;
		this.dx = (Math.min(width, height) * d1 / 100000.0);

		this.x1 = (width + 0 - this.dx);

		// With the default vFactor, d3 is about height/2 (1.1547 × sin 60° ≈ 1), so y2 ≈ 0 and y1
		// ≈ height.
		double d3 = d2 * Math.sin(Math.toRadians(60.0));
		this.y2 = (height / 2.0 + 0 - d3);
		this.y1 = (height / 2.0 + d3 - 0);
		// text inset in 24ths of the size, depending on the clamped adjust value
		double d4 = this.maxAdj * -1.0 / 2.0;
		double d5 = d1 + d4 - 0;
		double d6 = d5 > 0.0 ? d4 : 0.0;
		double d7 = d5 > 0.0 ? 3.0 : 2.0;
		double sum = 2.0;
		if (d5 > 0.0) {
			sum = 4.0;
		}
		// The inset runs from 2 twenty-fourths at adjust 0, through 4 at maxAdj/2, to 7 at maxAdj.
		// The defaults above give 3, so x2 = 25 and y3 = 12.5.
		d5 = sum + (d1 + d6) / d4 * d7 / -1.0 - 0;
		this.x2 = (d5 * width / 24.0);
		this.y3 = (d5 * height / 24.0);

		this.x3 = (width + 0 - this.x2);
		this.y4 = (height + 0 - this.y3);
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) this.x2, (int) this.y3, (int) this.x3,
				(int) this.y4);
	}

	@Override
	public final List getPaths() {
		List list = new ArrayList();
		Path2 path = new Path2();

		path.add(new MoveTo(0.0, height / 2.0));
		path.add(new LineTo(this.dx, this.y2));
		path.add(new LineTo(this.x1, this.y2));
		path.add(new LineTo(width, height / 2.0));
		path.add(new LineTo(this.x1, this.y1));
		path.add(new LineTo(this.dx, this.y1));
		path.add(new ClosePath());
		list.add(path);
		return list;
	}
}
