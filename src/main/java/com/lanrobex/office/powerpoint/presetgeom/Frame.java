/*
 * Outlines an eleven-vertex shape: a left-pointing triangular head with its tip at (0, height/2),
 * a horizontal bar, and a full-height rectangle that runs from x2 to the right edge. updateGuides
 * clamps the four adjusts as a chain: adj2 first, then adj1 against it, then adj3, then adj4
 * against adj3. It stores the edge coordinates that getPaths and getTextRect read, so it must run
 * before them.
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

public class Frame extends ShapeGeometry {
	private double x1;
	private double y1;
	private double x2;
	private double y2;
	private double y3;
	private double y4;
	private double maxAdj2;
	private double maxAdj1;
	private double maxAdj4;
	private double maxAdj3;
	private double x3;

	public Frame() {
	}

	private double adj1 = 25000.0;
	private double adj2 = 25000.0;
	private double adj3 = 25000.0;
	private double adj4 = 64977.0;

	public Frame(double adj1, double adj2, double adj3,
			double adj4) {
		this();
		this.adj1 = adj1;
		this.adj2 = adj2;
		this.adj3 = adj3;
		this.adj4 = adj4;
	}

	/**
	 * Each of the keys adj1 to adj4 is optional and keeps its default when absent. A non-Double
	 * value throws ClassCastException at the cast.
	 */
	public Frame(Map map) {
		this();
		Double adj1Value = (Double) map.get("adj1");
		if (adj1Value != null)
			this.adj1 = adj1Value.doubleValue();
		Double adj2Value = (Double) map.get("adj2");
		if (adj2Value != null)
			this.adj2 = adj2Value.doubleValue();
		Double adj3Value = (Double) map.get("adj3");
		if (adj3Value != null)
			this.adj3 = adj3Value.doubleValue();
		Double adj4Value = (Double) map.get("adj4");
		if (adj4Value != null)
			this.adj4 = adj4Value.doubleValue();
	}

	@Override
	public final void updateGuides() {
		// maxAdj2 is 50000 whenever height is the shorter side and grows otherwise: width 100 and
		// height 200 give 100000.
		this.maxAdj2 = (height * 50000.0 / Math.min(width, height));

		double a2 = this.adj2;
		if (a2 < 0.0)
			a2 = 0.0;
		else if (a2 > this.maxAdj2)
			a2 = this.maxAdj2;
		// Since adj1 ≤ 2·adj2, dy2 ≤ dy1, so the bar (y2..y3) stays inside the head (y1..y4). adj2 ≤
		// maxAdj2 keeps dy1 ≤ height/2, so y1 ≥ 0 and y4 ≤ height.
		this.maxAdj1 = (a2 * 2.0 / 1.0);

		double a1 = this.adj1;
		if (a1 < 0.0)
			a1 = 0.0;
		else if (a1 > this.maxAdj1)
			a1 = this.maxAdj1;
		// Since x1 = min·a3/100000, this bound lets x1 reach the full width but not pass it.
		this.maxAdj3 = (width * 100000.0 / Math.min(width, height));

		double a3 = this.adj3;
		if (a3 < 0.0)
			a3 = 0.0;
		else if (a3 > this.maxAdj3)
			a3 = this.maxAdj3;
		// This keeps dx2 ≤ width − x1, so x2 never lies left of x1.
		this.maxAdj4 = (100000.0 - Math.min(width, height) * a3 / width);

		double a4 = this.adj4;
		if (a4 < 0.0)
			a4 = 0.0;
		else if (a4 > this.maxAdj4)
			a4 = this.maxAdj4;
		// Both half-heights scale by the shorter side, so the head and bar keep their proportions
		// when the box is stretched.
		double dy1 = Math.min(width, height) * a2 / 100000.0;
		double dy2 = Math.min(width, height) * a1 / 200000.0;
		// y1 is the y of the head's top corner.
		this.y1 = (height / 2.0 + 0 - dy1);

		this.y2 = (height / 2.0 + 0 - dy2);

		this.y3 = (height / 2.0 + dy2 - 0);

		this.y4 = (height / 2.0 + dy1 - 0);

		// With width 200, height 100 and the defaults: dy1 = 25, dy2 = 12.5, y1 = 25, y2 = 37.5, y3
		// = 62.5, y4 = 75, x1 = 25, x2 ≈ 70.05.
		this.x1 = (Math.min(width, height) * a3 / 100000.0);

		double dx2 = width * a4 / 100000.0;

		// x2 is measured back from the right edge, so a larger adj4 moves the rectangle's left
		// side further left.
		this.x2 = (width + 0 - dx2);

		this.x3 = ((this.x2 + width) / 2.0);
	}

	@Override
	public final IntRect getTextRect() {
		// The text area is the right-hand rectangle, spanning the full height from x2 to width.
		return new IntRect((int) this.x2, 0, (int) width, (int) height);
	}

	@Override
	public final List getPaths() {
		List list = new ArrayList();
		Path2 path = new Path2();

		path.add(new MoveTo(0.0, height / 2.0));
		path.add(new LineTo(this.x1, this.y1));
		path.add(new LineTo(this.x1, this.y2));
		path.add(new LineTo(this.x2, this.y2));
		path.add(new LineTo(this.x2, 0.0));
		path.add(new LineTo(width, 0.0));
		path.add(new LineTo(width, height));
		path.add(new LineTo(this.x2, height));
		path.add(new LineTo(this.x2, this.y3));
		path.add(new LineTo(this.x1, this.y3));
		path.add(new LineTo(this.x1, this.y4));
		path.add(new ClosePath());
		list.add(path);
		return list;
	}
}
