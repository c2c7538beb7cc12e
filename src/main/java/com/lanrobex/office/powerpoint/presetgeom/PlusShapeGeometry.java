/*
 * Describes a plus-shaped outline: a rectangle with an equal square notch cut from each corner,
 * leaving a vertical and a horizontal bar that cross. One adjustment, default 25000, sets the
 * notch size as a share of the shorter side and may come directly or under "adj" in a map.
 * updateGuides turns it into coordinates and picks a text rectangle. getPathList and getTextRect
 * read what it stores, so it must run first.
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

public class PlusShapeGeometry extends ShapeGeometry {
    private double adjustment;
    private double bottomOuterY;
    private double innerRightX;
    private double innerBottomY;
    private double rightOuterX;
    private double leftOuterX;
    private double topOuterY;
    private double armWidth;

    public PlusShapeGeometry() {
        this.adjustment = 25000.0;
    }

    public PlusShapeGeometry(final double adjustment) {
        this();
        this.adjustment = adjustment;
    }

    public PlusShapeGeometry(final Map map) {
        this();
        final Double adjValue = (Double) map.get("adj");
        if (adjValue != null) {
            this.adjustment = adjValue;
        }
    }

    @Override
    public final void updateGuides() {
        // Clamping to 0..50000 keeps the notch at most half the shorter side; at 50000 on a square
        // box the bars narrow to zero width.
        double clampedAdj = this.adjustment;
        if (clampedAdj < 0.0) {
            clampedAdj = 0.0;
        }
        else if (clampedAdj > 50000.0) {
            clampedAdj = 50000.0;
        }
        // For 2000 by 1000 with the default, armWidth is 250, innerRightX 1750 and innerBottomY
        // 750.
        this.armWidth = Math.min(this.width, this.height) * clampedAdj / 100000.0;
        this.innerRightX = this.width + 0.0 - this.armWidth;
        this.innerBottomY = this.height + 0.0 - this.armWidth;
        // text goes in the longer arm
        final double widthMinusHeight = this.width + 0.0 - this.height;
        // A wider box gets the full-width horizontal bar, (0, 250, 2000, 750) in the example; a
        // taller or square box gets the full-height vertical bar, so 1000 by 1000 yields (250, 0,
        // 750, 1000).
        this.leftOuterX = ((widthMinusHeight > 0.0) ? 0.0 : this.armWidth);
        this.rightOuterX = ((widthMinusHeight > 0.0) ? this.width : this.innerRightX);
        this.topOuterY = ((widthMinusHeight > 0.0) ? this.armWidth : 0.0);
        this.bottomOuterY = ((widthMinusHeight > 0.0) ? this.innerBottomY : this.height);
    }

    @Override
    public final IntRect getTextRect() {
        return new IntRect((int)this.leftOuterX, (int)this.topOuterY, (int)this.rightOuterX, (int)this.bottomOuterY);
    }

    @Override
    public final List getPathList() {
        final List list = new ArrayList();
        final Path2 path2 = new Path2();
        // Twelve vertices trace the outline from the top of the left arm round through the top,
        // right and bottom arms; each corner notch adds one inner corner point between two edge
        // points.
        path2.add(new MoveTo(0.0, this.armWidth));
        path2.add(new LineTo(this.armWidth, this.armWidth));
        path2.add(new LineTo(this.armWidth, 0.0));
        path2.add(new LineTo(this.innerRightX, 0.0));
        path2.add(new LineTo(this.innerRightX, this.armWidth));
        path2.add(new LineTo(this.width, this.armWidth));
        path2.add(new LineTo(this.width, this.innerBottomY));
        path2.add(new LineTo(this.innerRightX, this.innerBottomY));
        path2.add(new LineTo(this.innerRightX, this.height));
        path2.add(new LineTo(this.armWidth, this.height));
        path2.add(new LineTo(this.armWidth, this.innerBottomY));
        path2.add(new LineTo(0.0, this.innerBottomY));
        path2.add(new ClosePath());
        list.add(path2);
        return list;
    }
}
