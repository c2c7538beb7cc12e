/*
 * Turns a rectangle into an octagon by cutting its corners with straight diagonals. adj1 sets the
 * cut at the top-left and bottom-right corners, and adj2 sets it at the top-right and bottom-left,
 * each in 100000ths of the shorter side. updateGuides derives all vertices and the text box from
 * the inherited width and height, so it must run before getPaths and getTextRect. With the default
 * adj1 of 0, two corners stay square.
 */
package com.lanrobex.office.powerpoint.presetgeom;

import com.lanrobex.office.powerpoint.drawing.ClosePath;
import com.lanrobex.office.powerpoint.drawing.LineTo;
import com.lanrobex.office.powerpoint.drawing.MoveTo;
import com.lanrobex.office.powerpoint.drawing.Path2;
import com.lanrobex.office.powerpoint.drawing.ShapeGeometry;
import com.lanrobex.office.powerpoint.theme.IntRect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChevronShape extends ShapeGeometry {

	private double adjust1 = 0;
	private double adjust2 = 16667;
	private double edgeOffset;
	private double outerX;
	private double halfOffset;
	private double lowerY;
	private double lowerX;
	private double midY;
	private double midX;
	private double adjustY;
	private double leftY;

	public ChevronShape() {

	}

	public ChevronShape(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	public ChevronShape(Map adj) {
		this();
		Double _adj;
		if ((_adj = (Double) adj.get("adj1")) != null) {
			adjust1 = _adj;
		}
		if ((_adj = (Double) adj.get("adj2")) != null) {
			adjust2 = _adj;
		}

	}

	@Override
	public final void updateGuides() {

		// clamp both adjust values to [0, 50000]
		double t_adj1 = adjust1;
		if (adjust1 < 0) {
			t_adj1 = 0;
		} else if (t_adj1 > 50000) {
			t_adj1 = 50000;
		}

		double t_adj2 = adjust2;
		if (adjust2 < 0) {
			t_adj2 = 0;
		} else if (t_adj2 > 50000) {
			t_adj2 = 50000;
		}

		edgeOffset = t_adj1 * Math.min(width, height) / 100000.0;
		lowerX = width + 0 - edgeOffset;
		lowerY = height + 0 - edgeOffset;
		adjustY = Math.min(width, height) * t_adj2 / 100000.0;
		outerX = width + 0 - adjustY;
		leftY = height + 0 - adjustY;
		// text inset: half of the larger corner offset
		halfOffset = (edgeOffset + 0 - adjustY > 0 ? edgeOffset : adjustY) * 1.0 / 2.0;
		midX = width + 0 - halfOffset;
		midY = height + 0 - halfOffset;
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) halfOffset, (int) halfOffset, (int) midX,
				(int) midY);
	}

	@Override
	public final List getPaths() {

		List list = new ArrayList();

		Path2 path;
		path = new Path2();
		// Vertices run clockwise from the top edge. Each corner contributes two points, one cut
		// length from the corner along each edge, so a cut of 0 gives two equal points.
		path.add(new MoveTo(edgeOffset, 0));
		path.add(new LineTo(outerX, 0));
		path.add(new LineTo(width, adjustY));
		path.add(new LineTo(width, lowerY));
		path.add(new LineTo(lowerX, height));
		path.add(new LineTo(adjustY, height));
		path.add(new LineTo(0, leftY));
		path.add(new LineTo(0, edgeOffset));
		path.add(new ClosePath());
		list.add(path);

		return list;
	}
}
