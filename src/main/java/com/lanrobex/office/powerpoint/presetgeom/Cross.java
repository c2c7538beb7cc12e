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
	private double x2;
	private double maxAdj2;
	private double x1;
	private double y2;

	public Cross() {
	}

	public Cross(double adj1, double adj2) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
	}

	public Cross(Map map) {
		this();
		Double adj1Value = (Double) map.get("adj1");
		if (adj1Value != null)
			this.adj1 = adj1Value.doubleValue();
		Double adj2Value = (Double) map.get("adj2");
		if (adj2Value != null)
			this.adj2 = adj2Value.doubleValue();
	}

	@Override
	public final void updateGuides() {
		double a1 = this.adj1;
		if (a1 < 0.0)
			a1 = 0.0;
		else if (a1 > 100000.0)
			a1 = 100000.0;

		this.maxAdj2 = (width * 100000.0 / Math.min(width, height));

		double a2 = this.adj2;
		if (a2 < 0.0)
			a2 = 0.0;
		else if (a2 > this.maxAdj2)
			a2 = this.maxAdj2;
		// adj2 is bounded by maxAdj2 so x2 is at most width. adj1 sets the bar height as a fraction
		// of height, and dy1 is half of it.
		double dx2 = Math.min(width, height) * a2 / 100000.0;

		this.x2 = (dx2 + 0 - 0);

		double dy1 = height * a1 / 200000.0;

		this.y1 = (height / 2.0 + 0 - dy1);
		this.y2 = (height / 2.0 + dy1 - 0);

		// x1 is where the slanted edge from (0, height/2) to (x2, 0) crosses y1. With width 200,
		// height 100 and both adjusts 50000: x2 = 50, y1 = 25, y2 = 75, dx1 = 25, x1 = 25. A height
		// of 0 makes this 0/0, which is NaN in double arithmetic.
		double dx1 = this.y1 * dx2 / (height / 2.0);

		this.x1 = (this.x2 + 0 - dx1);
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) this.x1, (int) this.y1, (int) width, (int) this.y2);
	}

	@Override
	public final List getPaths() {
		List list = new ArrayList();
		Path2 path = new Path2();
		path.add(new MoveTo(0.0, height / 2.0));
		path.add(new LineTo(this.x2, 0.0));
		path.add(new LineTo(this.x2, this.y1));
		path.add(new LineTo(width, this.y1));
		path.add(new LineTo(width, this.y2));
		path.add(new LineTo(this.x2, this.y2));
		path.add(new LineTo(this.x2, height));
		path.add(new ClosePath());
		list.add(path);
		return list;
	}
}
