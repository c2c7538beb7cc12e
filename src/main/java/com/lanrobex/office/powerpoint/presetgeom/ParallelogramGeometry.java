/*
 * Describes a four-sided outline leaning right: the top edge runs from offsetX to the right edge
 * and the bottom edge from the left edge to width minus offsetX. One adjustment, default 25000,
 * sets the slant as a share of the shorter side and may come directly or under "adj" in a map.
 * updateGuides clamps it and fills the guide fields. After that, getPathList draws the outline and
 * getTextRect returns an inset that grows with the slant.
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

public class ParallelogramGeometry extends ShapeGeometry {
    private double adjustment;
    private double bottomY;
    private double halfSideOffset;
    private double maxAdjustment;
    private double midTopX;
    private double offsetX;
    private double sideY;
    private double textBottom;
    private double textLeft;
    private double textRight;
    private double textTop;
    private double topLeftX;
    private double topRightX;
    private double halfOffset;

    public ParallelogramGeometry() {
        this.adjustment = 25000.0;
    }

    public ParallelogramGeometry(final double adjustment) {
        this();
        this.adjustment = adjustment;
    }

    public ParallelogramGeometry(final Map map) {
        this();
        final Double adjValue = (Double) map.get("adj");
        if (adjValue != null) {
            this.adjustment = adjValue;
        }
    }

    @Override
    public final void updateGuides() {
        // This limit lets offsetX, shorter side * adj / 100000, reach the full width; for 2000 by
        // 1000 it is 200000.
        this.maxAdjustment = 100000.0 * this.width / Math.min(this.width, this.height);
        // A negative adjustment becomes 0 and anything above the limit becomes the limit.
        double clampedAdj = this.adjustment;
        if (clampedAdj < 0.0) {
            clampedAdj = 0.0;
        }
        else if (clampedAdj > this.maxAdjustment) {
            clampedAdj = this.maxAdjustment;
        }
        this.halfSideOffset = Math.min(this.width, this.height) * clampedAdj / 200000.0;
        // For 2000 by 1000 with the default, offsetX is 250 and topRightX 1750; at the limit
        // offsetX equals width and topRightX is 0, so the top and bottom edges shrink to points.
        this.offsetX = Math.min(this.width, this.height) * clampedAdj / 100000.0;
        this.topLeftX = this.width + 0.0 - this.halfSideOffset;
        this.topRightX = this.width + 0.0 - this.offsetX;
        this.halfOffset = this.topRightX * 1.0 / 2.0;
        this.midTopX = this.width + 0.0 - this.halfOffset;
        this.textLeft = this.width / 2.0 * clampedAdj / this.maxAdjustment;
        // The text inset is a fraction of each side, from 1/12 with no slant up to one half at the
        // limit; in the example it is (25000 * 5 / 200000 + 1) / 12 = 0.1354, so textLeft is
        // 270.83 and textTop 135.42.
        this.textLeft = this.width * ((clampedAdj * 5.0 / this.maxAdjustment + 1.0) / 12.0) / 1.0;
        this.textTop = this.height * ((clampedAdj * 5.0 / this.maxAdjustment + 1.0) / 12.0) / 1.0;
        // The insets are mirrored on the far sides, giving (270, 135, 1729, 864) after truncation.
        this.textRight = this.width + 0.0 - this.textLeft;
        this.textBottom = this.height + 0.0 - this.textTop;
        // With adj 0, offsetX is 0 and this division yields positive infinity for a box of
        // positive size, which the clamp turns into height.
        double clampedSideY = this.height * (this.width / 2.0) / this.offsetX;
        if (clampedSideY < 0.0) {
            clampedSideY = 0.0;
        }
        else if (clampedSideY > this.height) {
            clampedSideY = this.height;
        }
        this.sideY = clampedSideY;
        this.bottomY = this.height + 0.0 - this.sideY;
    }

    @Override
    public final IntRect getTextRect() {
        return new IntRect((int)this.textLeft, (int)this.textTop, (int)this.textRight, (int)this.textBottom);
    }

    @Override
    public final List getPathList() {
        final List list = new ArrayList();
        final Path2 path2 = new Path2();
        // The outline runs from bottom-left up to the shifted top-left at offsetX, along the top
        // to the top-right corner, down to topRightX on the bottom, and closes.
        path2.add(new MoveTo(0.0, this.height));
        path2.add(new LineTo(this.offsetX, 0.0));
        path2.add(new LineTo(this.width, 0.0));
        path2.add(new LineTo(this.topRightX, this.height));
        path2.add(new ClosePath());
        list.add(path2);
        return list;
    }
}
