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

public class Frame extends ShapeGeometry {
	private double x1;
	private double headTop;
	private double x3;
	private double y1;
	private double y2;
	private double y3;
	private double maxAdj;
	private double adjScaled;
	private double maxAdj3;
	private double maxAdj2;
	private double midX;

	public Frame() {
	}

	private double adj1 = 25000.0;
	private double adj2 = 25000.0;
	private double adj3 = 25000.0;
	private double adj4 = 64977.0;

	public Frame(double paramAdj1, double paramAdj2, double paramAdj3,
			double paramAdj4) {
		this();
		this.adj1 = paramAdj1;
		this.adj2 = paramAdj2;
		this.adj3 = paramAdj3;
		this.adj4 = paramAdj4;
	}

	public Frame(Map paramMap) {
		this();
		Double localDouble1 = (Double) paramMap.get("adj1");
		if (localDouble1 != null)
			this.adj1 = localDouble1.doubleValue();
		Double localDouble2 = (Double) paramMap.get("adj2");
		if (localDouble2 != null)
			this.adj2 = localDouble2.doubleValue();
		Double localDouble3 = (Double) paramMap.get("adj3");
		if (localDouble3 != null)
			this.adj3 = localDouble3.doubleValue();
		Double localDouble4 = (Double) paramMap.get("adj4");
		if (localDouble4 != null)
			this.adj4 = localDouble4.doubleValue();
	}

	@Override
	public final void updateGuides() {
		// Clamp order matters. adj1 is bounded by twice the clamped adj2, and adj4 by a limit
		// built from the clamped adj3.
		this.maxAdj = (height * 50000.0 / Math.min(width, height));

		double d1 = this.adj2;
		if (d1 < 0.0)
			d1 = 0.0;
		else if (d1 > this.maxAdj)
			d1 = this.maxAdj;
		// Since adj1 ≤ 2·adj2, d6 ≤ d5, so the bar (y1..y2) stays inside the head (headTop..y3). adj2 ≤
		// maxAdj keeps d5 ≤ height/2, so headTop ≥ 0 and y3 ≤ height.
		this.adjScaled = (d1 * 2.0 / 1.0);

		double d2 = this.adj1;
		if (d2 < 0.0)
			d2 = 0.0;
		else if (d2 > this.adjScaled)
			d2 = this.adjScaled;
		this.maxAdj2 = (width * 100000.0 / Math.min(width, height));

		double d3 = this.adj3;
		if (d3 < 0.0)
			d3 = 0.0;
		else if (d3 > this.maxAdj2)
			d3 = this.maxAdj2;
		// This keeps d7 ≤ width − x1, so x3 never lies left of x1.
		this.maxAdj3 = (100000.0 - Math.min(width, height) * d3 / width);

		double d4 = this.adj4;
		if (d4 < 0.0)
			d4 = 0.0;
		else if (d4 > this.maxAdj3)
			d4 = this.maxAdj3;
		double d5 = Math.min(width, height) * d1 / 100000.0;
		double d6 = Math.min(width, height) * d2 / 200000.0;
		// headTop is the y of the head's top corner.
		this.headTop = (height / 2.0 + 0 - d5);

		this.y1 = (height / 2.0 + 0 - d6);

		this.y2 = (height / 2.0 + d6 - 0);

		this.y3 = (height / 2.0 + d5 - 0);

		// With width 200, height 100 and the defaults: d5 = 25, d6 = 12.5, headTop = 25, y1 = 37.5, y2
		// = 62.5, y3 = 75, x1 = 25, x3 ≈ 70.05.
		this.x1 = (Math.min(width, height) * d3 / 100000.0);

		double d7 = width * d4 / 100000.0;

		this.x3 = (width + 0 - d7);

		this.midX = ((this.x3 + width) / 2.0);
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) this.x3, 0, (int) width, (int) height);
	}

	@Override
	public final List getPaths() {
		List list = new ArrayList();
		Path2 path = new Path2();

		path.add(new MoveTo(0.0, height / 2.0));
		path.add(new LineTo(this.x1, this.headTop));
		path.add(new LineTo(this.x1, this.y1));
		path.add(new LineTo(this.x3, this.y1));
		path.add(new LineTo(this.x3, 0.0));
		path.add(new LineTo(width, 0.0));
		path.add(new LineTo(width, height));
		path.add(new LineTo(this.x3, height));
		path.add(new LineTo(this.x3, this.y2));
		path.add(new LineTo(this.x1, this.y2));
		path.add(new LineTo(this.x1, this.y3));
		path.add(new ClosePath());
		list.add(path);
		return list;
	}
}
