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

public class Cross extends ShapeGeometry {
	private double adj1 = 50000.0;
	private double adj2 = 50000.0;
	private double y1;
	private double x1;
	private double maxAdj;
	private double x2;
	private double y2;

	public Cross() {
	}

	public Cross(double paramAdj1, double paramAdj2) {
		this();
		this.adj1 = paramAdj1;
		this.adj2 = paramAdj2;
	}

	public Cross(Map paramMap) {
		this();
		Double localDouble1 = (Double) paramMap.get("adj1");
		if (localDouble1 != null)
			this.adj1 = localDouble1.doubleValue();
		Double localDouble2 = (Double) paramMap.get("adj2");
		if (localDouble2 != null)
			this.adj2 = localDouble2.doubleValue();
	}

	@Override
	public final void updateGuides() {
		double d1 = this.adj1;
		if (d1 < 0.0)
			d1 = 0.0;
		else if (d1 > 100000.0)
			d1 = 100000.0;

		this.maxAdj = (width * 100000.0 / Math.min(width, height));

		double d2 = this.adj2;
		if (d2 < 0.0)
			d2 = 0.0;
		else if (d2 > this.maxAdj)
			d2 = this.maxAdj;
		// adj2 is bounded by maxAdj so x1 is at most width. adj1 sets the bar height as a fraction
		// of height, and d4 is half of it.
		double d3 = Math.min(width, height) * d2 / 100000.0;

		this.x1 = (d3 + 0 - 0);

		double d4 = height * d1 / 200000.0;

		this.y1 = (height / 2.0 + 0 - d4);
		this.y2 = (height / 2.0 + d4 - 0);

		// x2 is where the slanted edge from (0, height/2) to (x1, 0) crosses y1. With width 200,
		// height 100 and both adjusts 50000: x1 = 50, y1 = 25, y2 = 75, d5 = 25, x2 = 25. A height
		// of 0 makes this 0/0, which is NaN in double arithmetic.
		double d5 = this.y1 * d3 / (height / 2.0);

		this.x2 = (this.x1 + 0 - d5);
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) this.x2, (int) this.y1, (int) width, (int) this.y2);
	}

	@Override
	public final List getPaths() {
		List list = new ArrayList();
		Path2 path = new Path2();
		path.add(new MoveTo(0.0, height / 2.0));
		path.add(new LineTo(this.x1, 0.0));
		path.add(new LineTo(this.x1, this.y1));
		path.add(new LineTo(width, this.y1));
		path.add(new LineTo(width, this.y2));
		path.add(new LineTo(this.x1, this.y2));
		path.add(new LineTo(this.x1, height));
		path.add(new ClosePath());
		list.add(path);
		return list;
	}
}
