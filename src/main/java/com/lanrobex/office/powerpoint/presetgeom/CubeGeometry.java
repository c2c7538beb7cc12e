/*
 * Builds the drawing of a framed glyph made of a curved hook that runs into a short rectangular
 * stem, with a separate round dot below the stem, all placed within a centred square three
 * quarters of the shorter side. updateGuides computes the radii and positions from width and
 * height into fields, and getPaths reads them along with width and height. updateGuides must
 * therefore run before getPaths and again after any resize, or the glyph uses stale or 0.0 values.
 * getPaths returns four layers: the frame fill with the glyph, a darkened glyph, a glyph outline
 * and the frame outline.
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

/**
 * All fields are absolute coordinates or arc radii, written only by updateGuides.
 */
public class CubeGeometry extends ShapeGeometry {

	// PATH CONSTANTS
	private double xHookStart;
	private double yHookStart;
	private double topRadius;
	private double outerRadiusX;
	private double outerRadiusY;
	private double innerRadiusX;
	private double innerRadiusY;
	private double xStemRight;
	private double yStemBottom;
	private double xStemLeft;
	private double yStemTop;
	private double yDotTop;

	@Override
	public final void updateGuides() {
		// PATH CONSTANTS
		double innerHalf = Math.min(width, height) * 3.0 / 8.0;
		double innerTop = height / 2.0 + 0.0 - innerHalf;
		double innerLeft = width / 2.0 + 0.0 - innerHalf;
		// innerSize is twice innerHalf, 120 in the example, and every radius and offset below is a
		// fraction of it.
		double innerSize = Math.min(width, height) * 3.0 / 4.0;
		double oneSize = 1.0 * innerSize;
		// Example radii: outerRadiusX about 17.14, outerRadiusY about 25.71, topRadius about
		// 34.29; the inner radii below come to about 8.57 and 12.86.
		this.outerRadiusX = oneSize / 7.0;
		double threeSize = 3.0 * innerSize;
		this.outerRadiusY = threeSize / 14.0;
		this.topRadius = 2.0 * innerSize / 7.0;
		// Example y positions: hook start about 54.29, stem top about 92.86, stem bottom 110 and
		// dot top about 114.29, so the dot starts below the stem.
		this.yHookStart = topRadius + innerTop - 0.0;
		this.yStemTop = innerTop + 17.0 * innerSize / 28.0 - 0.0;
		this.yStemBottom = innerTop + 21.0 * innerSize / 28.0 - 0.0;
		this.yDotTop = innerTop + innerSize * 11.0 / 14.0 - 0.0;
		// Example x positions: hook start about 45.71, stem left about 71.43, stem right about
		// 88.57.
		this.xHookStart = outerRadiusY + innerLeft - 0.0;
		this.xStemLeft = threeSize / 7.0 + innerLeft - 0.0;
		this.xStemRight = innerLeft + 4.0 * innerSize / 7.0 - 0.0;
		this.innerRadiusX = oneSize / 14.0;
		this.innerRadiusY = threeSize / 28.0;
	}

	@Override
	public final IntRect getBounds() {
		// Casting truncates any fractional width or height.
		return new IntRect(0, 0, (int)width, (int)height);
	}

	@Override
	public final List<Path2> getPaths() {
		// Each glyph layer repeats the same segment sequence, so a change to the glyph must be
		// made in all three copies to keep the layers aligned.
		List<Path2> pathList = new ArrayList<Path2>();

		Path2 path = new Path2();
		path.setExtrusionOk(false);
		path.setStroke(false);
		path.add(new MoveTo(0, 0));
		path.add(new LineTo(width, 0));
		path.add(new LineTo(width, height));
		path.add(new LineTo(0, height));
		path.add(new ClosePath());
		// hook and stem
		path.add(new MoveTo(xHookStart, yHookStart));
		// ArcPath takes no start point, so each arc continues from the pen position left by the
		// previous segment; reordering these segments moves every later piece of the glyph.
		path.add(new ArcPath(topRadius, topRadius, 1.08E07, 1.08E07));
		path.add(new ArcPath(outerRadiusX, outerRadiusY, 0.0, 5.4E06));
		path.add(new ArcPath(innerRadiusX, innerRadiusY, 1.62E07, -5.4E06));
		path.add(new LineTo(xStemRight, yStemBottom));
		path.add(new LineTo(xStemLeft, yStemBottom));
		path.add(new LineTo(xStemLeft, yStemTop));
		path.add(new ArcPath(outerRadiusX, outerRadiusY, 1.08E07, 5.4E06));
		path.add(new ArcPath(innerRadiusX, innerRadiusY, 5.4E06, -5.4E06));
		path.add(new ArcPath(outerRadiusX, outerRadiusX, 0.0, -1.08E07));
		path.add(new ClosePath());
		// dot
		path.add(new MoveTo(width / 2, yDotTop));
		// The dot is its own closed subpath, started by the MoveTo at the horizontal centre.
		path.add(new ArcPath(innerRadiusY, innerRadiusY, 1.62E07, 2.16E07));
		path.add(new ClosePath());

		pathList.add(path);

		// Same glyph again, unstroked, as the darkened shade layer over the first fill.
		path = new Path2();
		path.setExtrusionOk(false);
		path.setShadeMode(ShadeMode.Darken);
		path.setStroke(false);
		// hook and stem
		path.add(new MoveTo(xHookStart, yHookStart));
		path.add(new ArcPath(topRadius, topRadius, 1.08E07, 1.08E07));
		path.add(new ArcPath(outerRadiusX, outerRadiusY, 0.0, 5.4E06));
		path.add(new ArcPath(innerRadiusX, innerRadiusY, 1.62E07, -5.4E06));
		path.add(new LineTo(xStemRight, yStemBottom));
		path.add(new LineTo(xStemLeft, yStemBottom));
		path.add(new LineTo(xStemLeft, yStemTop));
		path.add(new ArcPath(outerRadiusX, outerRadiusY, 1.08E07, 5.4E06));
		path.add(new ArcPath(innerRadiusX, innerRadiusY, 5.4E06, -5.4E06));
		path.add(new ArcPath(outerRadiusX, outerRadiusX, 0.0, -1.08E07));
		path.add(new ClosePath());
		// dot
		path.add(new MoveTo(width / 2, yDotTop));
		path.add(new ArcPath(innerRadiusY, innerRadiusY, 1.62E07, 2.16E07));
		path.add(new ClosePath());

		pathList.add(path);

		// Outline copy of the glyph; it leaves the stroke setting at its default.
		path = new Path2();
		path.setExtrusionOk(false);
		path.setShadeMode(ShadeMode.None);
		// hook and stem
		path.add(new MoveTo(xHookStart, yHookStart));
		path.add(new ArcPath(topRadius, topRadius, 1.08E07, 1.08E07));
		path.add(new ArcPath(outerRadiusX, outerRadiusY, 0.0, 5.4E06));
		path.add(new ArcPath(innerRadiusX, innerRadiusY, 1.62E07, -5.4E06));
		path.add(new LineTo(xStemRight, yStemBottom));
		path.add(new LineTo(xStemLeft, yStemBottom));
		path.add(new LineTo(xStemLeft, yStemTop));
		path.add(new ArcPath(outerRadiusX, outerRadiusY, 1.08E07, 5.4E06));
		path.add(new ArcPath(innerRadiusX, innerRadiusY, 5.4E06, -5.4E06));
		path.add(new ArcPath(outerRadiusX, outerRadiusX, 0.0, -1.08E07));
		path.add(new ClosePath());
		// dot
		path.add(new MoveTo(width / 2, yDotTop));
		path.add(new ArcPath(innerRadiusY, innerRadiusY, 1.62E07, 2.16E07));
		path.add(new ClosePath());

		pathList.add(path);

		// Frame rectangle over the full bounds, drawn last with no shading.
		path = new Path2();
		path.setShadeMode(ShadeMode.None);
		path.add(new MoveTo(0, 0));
		path.add(new LineTo(width, 0));
		path.add(new LineTo(width, height));
		path.add(new LineTo(0, height));
		path.add(new ClosePath());

		pathList.add(path);

		return pathList;
	}
}
