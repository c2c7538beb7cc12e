/*
 * Describes a right-pointing arrow with a V notch in its tail: a horizontal shaft centred
 * vertically, a triangular head ending at the right edge, and a notch point at the shaft's left
 * end. Two adjustments drive it: the shaft thickness as a share of height and the head length as a
 * share of the shorter side, supplied directly or from a map under "adj1" and "adj2". updateGuides
 * converts them to coordinates that getTextRect and getPathList then read, so it must run first.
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

public class NotchedArrowGeometry extends ShapeGeometry {
    private double adjustment1;
    private double adjustment2;
    private double bottomY;
    private double leftX;
    private double rightX;
    private double notchX;
    private double topY;
    private double maxAdjustment2;

    public NotchedArrowGeometry() {
        this.adjustment1 = 50000.0;
        this.adjustment2 = 50000.0;
    }

    public NotchedArrowGeometry(final double adjustment1, final double adjustment2) {
        this();
        this.adjustment1 = adjustment1;
        this.adjustment2 = adjustment2;
    }

    public NotchedArrowGeometry(final Map map) {
        this();
        final Double adj1Value = (Double) map.get("adj1");
        if (adj1Value != null) {
            this.adjustment1 = adj1Value;
        }
        final Double adj2Value = (Double) map.get("adj2");
        if (adj2Value != null) {
            this.adjustment2 = adj2Value;
        }
    }

    @Override
    public final void updateGuides() {
        // This limit lets the head length, shorter side times adj2 / 100000, reach but not exceed
        // the width; for 2000 by 1000 the limit is 200000.
        this.maxAdjustment2 = 100000.0 * this.width / Math.min(this.width, this.height);
        // adj1 is held to 0..100000, so the shaft is at most the full height.
        double clampedAdj1 = this.adjustment1;
        if (clampedAdj1 < 0.0) {
            clampedAdj1 = 0.0;
        }
        else if (clampedAdj1 > 100000.0) {
            clampedAdj1 = 100000.0;
        }
        double clampedAdj2 = this.adjustment2;
        if (clampedAdj2 < 0.0) {
            clampedAdj2 = 0.0;
        }
        else if (clampedAdj2 > this.maxAdjustment2) {
            clampedAdj2 = this.maxAdjustment2;
        }
        // With 2000 by 1000 and both adjustments at 50000, headLength is 500, rightX 1500,
        // halfShaft 250, topY 250 and bottomY 750.
        final double headLength = Math.min(this.width, this.height) * clampedAdj2 / 100000.0;
        this.rightX = this.width + 0.0 - headLength;
        final double halfShaft = this.height * clampedAdj1 / 200000.0;
        this.topY = this.height / 2.0 + 0.0 - halfShaft;
        this.bottomY = this.height / 2.0 + halfShaft - 0.0;
        // The notch depth follows the head's slope: halfShaft scaled by headLength over half the
        // height, here 250 * 500 / 500 = 250, so notchX is 1750 and the notch edges run parallel
        // to the head edges.
        this.leftX = halfShaft * headLength / (this.height / 2.0);
        this.notchX = this.width + 0.0 - this.leftX;
    }

    @Override
    public final IntRect getTextRect() {
        // Text spans from the notch point to a mirrored inset on the right, between the shaft
        // edges: (250, 250, 1750, 750) in the example.
        return new IntRect((int)this.leftX, (int)this.topY, (int)this.notchX, (int)this.bottomY);
    }

    @Override
    public final List getPathList() {
        final List list = new ArrayList();
        final Path2 path2 = new Path2();
        // The outline starts at the upper tail corner, runs along the shaft top to the head, out
        // to the tip at mid-height, back along the shaft bottom, and returns through the notch
        // point.
        path2.add(new MoveTo(0.0, this.topY));
        path2.add(new LineTo(this.rightX, this.topY));
        path2.add(new LineTo(this.rightX, 0.0));
        path2.add(new LineTo(this.width, this.height / 2.0));
        path2.add(new LineTo(this.rightX, this.height));
        path2.add(new LineTo(this.rightX, this.bottomY));
        path2.add(new LineTo(0.0, this.bottomY));
        path2.add(new LineTo(this.leftX, this.height / 2.0));
        path2.add(new ClosePath());
        list.add(path2);
        return list;
    }
}
