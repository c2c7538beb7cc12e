/*
 * Describes an eight-sided outline: a rectangle whose four corners are each cut off by a straight
 * diagonal reaching cornerSize along both adjoining edges. The cut depth comes from one
 * adjustment, given directly or read from a map under "adj", and updateGuides turns it into
 * coordinates. updateGuides must run before getTextRect or getPathList read the fields it fills.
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

public class CutCornersGeometry extends ShapeGeometry {
    private double adjustment;
    private double bottomInnerY;
    private double rightInnerX;
    private double halfCorner;
    private double rightX;
    private double bottomY;
    private double cornerSize;

    public CutCornersGeometry() {
        // 29289 out of 100000 makes the default cut about 0.29 of the shorter side.
        this.adjustment = 29289.0;
    }

    public CutCornersGeometry(final double adjustment) {
        this();
        this.adjustment = adjustment;
    }

    public CutCornersGeometry(final Map map) {
        this();
        // A missing key keeps the default; a value that is not a Double fails the cast with
        // ClassCastException.
        final Double adjValue = (Double) map.get("adj");
        if (adjValue != null) {
            this.adjustment = adjValue;
        }
    }

    @Override
    public final void updateGuides() {
        // Clamping to 0..50000 keeps the cut at most half the shorter side, so cuts at opposite
        // ends of that side can meet but never cross.
        double clampedAdj = this.adjustment;
        if (clampedAdj < 0.0) {
            clampedAdj = 0.0;
        }
        else if (clampedAdj > 50000.0) {
            clampedAdj = 50000.0;
        }
        // For 2000 by 1000 with the default, cornerSize is 292.89, rightInnerX 1707.11,
        // bottomInnerY 707.11, halfCorner 146.445, rightX 1853.555 and bottomY 853.555.
        this.cornerSize = Math.min(this.width, this.height) * clampedAdj / 100000.0;
        this.rightInnerX = this.width + 0.0 - this.cornerSize;
        this.bottomInnerY = this.height + 0.0 - this.cornerSize;
        this.halfCorner = this.cornerSize * 1.0 / 2.0;
        this.rightX = this.width + 0.0 - this.halfCorner;
        this.bottomY = this.height + 0.0 - this.halfCorner;
    }

    @Override
    public final IntRect getTextRect() {
        // Text is inset by half the cut on each side; the example above yields (146, 146, 1853,
        // 853).
        return new IntRect((int)this.halfCorner, (int)this.halfCorner, (int)this.rightX, (int)this.bottomY);
    }

    @Override
    public final List getPathList() {
        final List list = new ArrayList();
        final Path2 path2 = new Path2();
        // Vertices start at the left end of the top-left cut and go along the top, right, bottom
        // and left edges, two per corner.
        path2.add(new MoveTo(0.0, this.cornerSize));
        path2.add(new LineTo(this.cornerSize, 0.0));
        path2.add(new LineTo(this.rightInnerX, 0.0));
        path2.add(new LineTo(this.width, this.cornerSize));
        path2.add(new LineTo(this.width, this.bottomInnerY));
        path2.add(new LineTo(this.rightInnerX, this.height));
        path2.add(new LineTo(this.cornerSize, this.height));
        path2.add(new LineTo(0.0, this.bottomInnerY));
        path2.add(new ClosePath());
        list.add(path2);
        return list;
    }
}
