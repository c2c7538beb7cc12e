/*
 * Builds four separate closed paths, one in each corner of the box, each bounded by edge-aligned
 * lines and a quarter-turn arc sized by a radius derived from the box diagonal. updateGuides
 * computes that radius and the inset edges; getTextRect and getPathList only read them, so
 * updateGuides must run after width or height change and before either reader.
 */
package com.lanrobex.office.powerpoint.presetgeom;

import com.lanrobex.office.powerpoint.geometry.ArcPath;
import com.lanrobex.office.powerpoint.geometry.ClosePath;
import com.lanrobex.office.powerpoint.geometry.LineTo;
import com.lanrobex.office.powerpoint.geometry.MoveTo;
import com.lanrobex.office.powerpoint.geometry.Path2;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.theme.IntRect;

import java.util.ArrayList;
import java.util.List;

public class CrossedLinesGeometry extends ShapeGeometry {
    private double radius;
    private double rightX;
    private double bottomY;

    public CrossedLinesGeometry() {
    }

    @Override
    public final void updateGuides() {
        // The radius is one twentieth of the diagonal: for 3000 by 4000 the diagonal is 5000, so
        // radius is 250, rightX 2750 and bottomY 3750.
        this.radius = Math.sqrt(this.width * this.width + this.height * this.height + 0.0) * 1.0 / 20.0;
        this.bottomY = this.height + 0.0 - this.radius;
        this.rightX = this.width + 0.0 - this.radius;
    }

    @Override
    public final IntRect getTextRect() {
        // The text area is inset by the radius on every side; with the example above it is (250,
        // 250, 2750, 3750) after truncation to int.
        return new IntRect((int)this.radius, (int)this.radius, (int)this.rightX, (int)this.bottomY);
    }

    @Override
    public final List getPathList() {
        // Each corner goes into the list as its own Path2, so callers receive four entries in the
        // order top-left, bottom-left, top-right, bottom-right.
        final List list = new ArrayList();
        final Path2 topLeftCorner = new Path2();
        topLeftCorner.add(new MoveTo(0.0, 0.0));
        topLeftCorner.add(new LineTo(this.radius, 0.0));
        // Every arc sweeps 5400000, a quarter turn in 60000ths of a degree; only the start angle
        // changes from corner to corner.
        topLeftCorner.add(new ArcPath(this.radius, this.radius, 0.0, 5400000.0));
        topLeftCorner.add(new ClosePath());
        list.add(topLeftCorner);
        final Path2 bottomLeftCorner = new Path2();
        bottomLeftCorner.add(new MoveTo(0.0, this.bottomY));
        bottomLeftCorner.add(new ArcPath(this.radius, this.radius, 1.62E7, 5400000.0));
        bottomLeftCorner.add(new LineTo(0.0, this.height));
        bottomLeftCorner.add(new ClosePath());
        list.add(bottomLeftCorner);
        final Path2 topRightCorner = new Path2();
        topRightCorner.add(new MoveTo(this.width, 0.0));
        topRightCorner.add(new LineTo(this.width, this.radius));
        topRightCorner.add(new ArcPath(this.radius, this.radius, 5400000.0, 5400000.0));
        topRightCorner.add(new ClosePath());
        list.add(topRightCorner);
        final Path2 bottomRightCorner = new Path2();
        bottomRightCorner.add(new MoveTo(this.rightX, this.height));
        bottomRightCorner.add(new ArcPath(this.radius, this.radius, 1.08E7, 5400000.0));
        bottomRightCorner.add(new LineTo(this.width, this.height));
        bottomRightCorner.add(new ClosePath());
        list.add(bottomRightCorner);
        return list;
    }
}
