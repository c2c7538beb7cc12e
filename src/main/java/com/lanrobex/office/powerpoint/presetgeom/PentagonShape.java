/*
 * Turns a rectangle into an octagon by cutting both top corners by an amount set by adj1 and both
 * bottom corners by an amount set by adj2, each in 100000ths of the shorter side. updateGuides
 * derives the vertices and the text box from the inherited width and height, so it must run before
 * getPaths and getTextRect. With the default adj2 of 0, the bottom corners stay square.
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

public class PentagonShape extends ShapeGeometry {
	private double adjust1 = 16667;
	private double adjust2 = 0;
	private double adjustX;
	private double offsetX;
	private double halfOffset;
	private double lowerY;
	private double lowerX;
	private double midX;
	private double outerX;
	private double bottomMidY;
	private double halfHeight;

	public PentagonShape() {

	}

	public PentagonShape(double adjust1, double adjust2) {
		this();
		this.adjust1 = adjust1;
		this.adjust2 = adjust2;
	}

	/**
	 * A key that is present must hold a Double or the cast fails; an absent key keeps its default.
	 */
	public PentagonShape(Map adj) {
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

		outerX = t_adj1 * Math.min(width, height) / 100000.0;
		adjustX = width + 0 - outerX;
		halfOffset = t_adj2 * Math.min(width, height) / 100000.0;
		lowerY = width + 0 - halfOffset;
		offsetX = height + 0 - halfOffset;
		// text inset: half of the larger corner offset
		halfHeight = (outerX + 0 - halfOffset > 0 ? outerX : halfOffset) * 1.0 / 2.0;
		lowerX = width + 0 - halfHeight;
		bottomMidY = outerX * 1.0 / 2.0;
		midX = (offsetX + height) / 2.0;
	}

	@Override
	public final IntRect getTextRect() {
		return new IntRect((int) halfHeight, (int) bottomMidY,
				(int) lowerX, (int) midX);
	}

	@Override
	public final List getPaths() {

		List list = new ArrayList();

		Path2 path;
		path = new Path2();

		path.add(new MoveTo( outerX,0));
		path.add(new LineTo( adjustX,0));
		path.add(new LineTo( width,outerX));
		path.add(new LineTo( width,offsetX));
		path.add(new LineTo( lowerY,height));
		path.add(new LineTo( halfOffset,height));
		path.add(new LineTo( 0,offsetX));
		path.add(new LineTo( 0,outerX));
		path.add(new ClosePath());
		list.add(path);

		return list;
	}
}
