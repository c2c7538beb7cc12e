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
	private double x2;
	private double y2;
	private double y1;
	private double il;
	private double it;
	private double ir;
	private double maxAdj;
	private double x1;
	private double ib;

	public Hexagon() {
	}

	private double adjust = 25000.0;
	private double vFactor = 115470.0;

	public Hexagon(double adjust, double vFactor) {
		this();
		this.adjust = adjust;
		this.vFactor = vFactor;
	}

	public Hexagon(Map map) {
		this();
		Double adjValue = (Double) map.get("adj");
		if (adjValue != null)
			this.adjust = adjValue.doubleValue();
		Double vfValue = (Double) map.get("vf");
		if (vfValue != null)
			this.vFactor = vfValue.doubleValue();
	}

	@Override
	public final void updateGuides() {
		// maxAdj keeps x1 at most width/2, so the two top vertices never cross. With width 200 and
		// height 100, maxAdj = 100000, and the default adjust 25000 gives x1 = 25 and x2 = 175.
		this.maxAdj = (width * 50000.0 / Math.min(width, height));

		double a = this.adjust;
		if (a < 0.0)
			a = 0.0;
		else if (a > this.maxAdj)
			a = this.maxAdj;
		double shd2 = height / 2.0;
		shd2 = shd2 * this.vFactor / 100000.0;
		this.x1 = (Math.min(width, height) * a / 100000.0);

		this.x2 = (width + 0 - this.x1);

		// With the default vFactor, dy1 is about height/2 (1.1547 × sin 60° ≈ 1), so y1 ≈ 0 and y2
		// ≈ height.
		double dy1 = shd2 * Math.sin(Math.toRadians(60.0));
		this.y1 = (height / 2.0 + 0 - dy1);
		this.y2 = (height / 2.0 + dy1 - 0);
		// text inset in 24ths of the size, depending on the clamped adjust value
		double q1 = this.maxAdj * -1.0 / 2.0;
		double q2 = a + q1 - 0;
		double q5 = q2 > 0.0 ? q1 : 0.0;
		double q4 = q2 > 0.0 ? 3.0 : 2.0;
		double q3 = 2.0;
		if (q2 > 0.0) {
			q3 = 4.0;
		}
		// The inset runs from 2 twenty-fourths at adjust 0, through 4 at maxAdj/2, to 7 at maxAdj.
		// The defaults above give 3, so il = 25 and it = 12.5.
		double q8 = q3 + (a + q5) / q1 * q4 / -1.0 - 0;
		this.il = (q8 * width / 24.0);
		this.it = (q8 * height / 24.0);

		this.ir = (width + 0 - this.il);
		this.ib = (height + 0 - this.it);
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) this.il, (int) this.it, (int) this.ir,
				(int) this.ib);
	}

	@Override
	public final List getPaths() {
		List list = new ArrayList();
		Path2 path = new Path2();

		path.add(new MoveTo(0.0, height / 2.0));
		path.add(new LineTo(this.x1, this.y1));
		path.add(new LineTo(this.x2, this.y1));
		path.add(new LineTo(width, height / 2.0));
		path.add(new LineTo(this.x2, this.y2));
		path.add(new LineTo(this.x1, this.y2));
		path.add(new ClosePath());
		list.add(path);
		return list;
	}
}
