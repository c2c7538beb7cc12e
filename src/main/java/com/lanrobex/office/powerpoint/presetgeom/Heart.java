package com.lanrobex.office.powerpoint.presetgeom;

import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.CubicBezierTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.Path2;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.theme.IntRect;

import java.util.ArrayList;
import java.util.List;

public class Heart extends ShapeGeometry {
	private double x1;
	private double x2;
	private double x3;
	private double y1;
	private double y2;
	private double x4;
	private double x5;
	private double y3;


	@Override
	public final void updateGuides() {
		double x4 = width * 49.0 / 48.0;
		double deltaY = width * 10.0 / 48.0;
		this.x5 = width / 2.0 + 0 - x4;
		this.y3 = width / 2.0 + 0 - deltaY;
		this.y1 = width / 2.0 + deltaY - 0;
		this.x4 = width / 2.0 + x4 - 0;
		this.y2 = 0 - height / 3.0;
		this.x1 = width * 1.0 / 6.0;
		this.x2 = width * 5.0 / 6.0;
		this.x3 = height * 2.0 / 3.0;
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) this.x1, (int) (height / 4.0), (int) x2, (int) x3);
	}

	@Override
	public final List getPaths() {
		List list = new ArrayList();
		Path2 path = new Path2();
		path.add(new MoveTo(width / 2.0, height / 4.0));
		// Control points fall outside the box: x below 0, x beyond width, and y2 above the top.
		// Here y1 and y3 hold horizontal positions.
		path.add(new CubicBezierTo(y1, y2, x4, height / 4.0, width / 2.0, height));
		path.add(new CubicBezierTo(x5, height / 4.0, y3, y2, width / 2.0, height / 4.0));
		path.add(new ClosePath());
		list.add(path);
		return list;
	}
}
