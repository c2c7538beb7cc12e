/*
 * Describes one closed outline whose four corners are replaced by quarter-turn arcs of radius
 * cornerSize, joined by straight edges along the box sides. The corner size comes from one
 * adjustment, default 16667, given directly or under "adj" in a map. updateGuides clamps it and
 * derives all coordinates, and it must run before getTextRect or getPathList read them.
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
import java.util.Map;

public class OctagonGeometry extends ShapeGeometry {
    private double adjustment;
    private double bottomY;
    private double diagonalOffset;
    private double rightInnerX;
    private double rightX;
    private double bottomInnerY;
    private double cornerSize;

    public OctagonGeometry() {
        this.adjustment = 16667.0;
    }

    public OctagonGeometry(final double adjustment) {
        this();
        this.adjustment = adjustment;
    }

    public OctagonGeometry(final Map map) {
        this();
        final Double adjValue = (Double) map.get("adj");
        if (adjValue != null) {
            this.adjustment = adjValue;
        }
    }

    @Override
    public final void updateGuides() {
        // Clamping to 0..50000 keeps cornerSize at most half the shorter side.
        double clampedAdj = this.adjustment;
        if (clampedAdj < 0.0) {
            clampedAdj = 0.0;
        }
        else if (clampedAdj > 50000.0) {
            clampedAdj = 50000.0;
        }
        // For 1200 by 600 with the default, cornerSize is 100.002, rightX 1099.998 and bottomY
        // 499.998.
        this.cornerSize = Math.min(this.width, this.height) * clampedAdj / 100000.0;
        this.rightX = this.width + 0.0 - this.cornerSize;
        this.bottomY = this.height + 0.0 - this.cornerSize;
        // The text inset is cornerSize scaled by 0.70711: 70.713 in that example, giving
        // rightInnerX 1129.287 and bottomInnerY 529.287, so the text rect is (70, 70, 1129, 529).
        this.diagonalOffset = this.cornerSize * 70711.0 / 100000.0;
        this.rightInnerX = this.width + 0.0 - this.diagonalOffset;
        this.bottomInnerY = this.height + 0.0 - this.diagonalOffset;
    }

    @Override
    public final IntRect getTextRect() {
        return new IntRect((int)this.diagonalOffset, (int)this.diagonalOffset, (int)this.rightInnerX, (int)this.bottomInnerY);
    }

    @Override
    public final List getPathList() {
        final List list = new ArrayList();
        final Path2 path2 = new Path2();
        path2.add(new MoveTo(0.0, this.cornerSize));
        // Each arc sweeps -5400000, a negative quarter turn in 60000ths of a degree, while the
        // start angle steps a quarter turn per corner: 90, 180, 270, then 0 degrees.
        path2.add(new ArcPath(this.cornerSize, this.cornerSize, 5400000.0, -5400000.0));
        // Straight edges join the arc ends along the top, right and bottom sides; ClosePath
        // finishes the left side back at the starting point.
        path2.add(new LineTo(this.rightX, 0.0));
        path2.add(new ArcPath(this.cornerSize, this.cornerSize, 1.08E7, -5400000.0));
        path2.add(new LineTo(this.width, this.bottomY));
        path2.add(new ArcPath(this.cornerSize, this.cornerSize, 1.62E7, -5400000.0));
        path2.add(new LineTo(this.cornerSize, this.height));
        path2.add(new ArcPath(this.cornerSize, this.cornerSize, 0.0, -5400000.0));
        path2.add(new ClosePath());
        list.add(path2);
        return list;
    }
}
