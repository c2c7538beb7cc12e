/*
 * Describes a closed polygon with five vertices: an apex at the top centre, two upper side points
 * and two lower points on a shared baseline. The vertices lie on an ellipse centred horizontally
 * whose top touches y = 0, with its half-axes scaled by hf and vf in 100000ths (defaults 105146
 * and 110557). Both factors come from the constructor or a map. updateGuides computes the
 * vertices, and getTextRect and getPathList only read them, so it must run first.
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

public class PentagonStarGeometry extends ShapeGeometry {
    private double horizontalFactor;
    private double verticalFactor;
    private double leftX;
    private double rightX;
    private double lowerLeftX;
    private double lowerRightX;
    private double upperY;
    private double lowerY;
    private double centerY;

    public PentagonStarGeometry() {
        this.horizontalFactor = 105146.0;
        this.verticalFactor = 110557.0;
    }

    public PentagonStarGeometry(final double horizontalFactor, final double verticalFactor) {
        this();
        this.horizontalFactor = horizontalFactor;
        this.verticalFactor = verticalFactor;
    }

    public PentagonStarGeometry(final Map map) {
        this();
        final Double hfValue = (Double) map.get("hf");
        if (hfValue != null) {
            this.horizontalFactor = hfValue;
        }
        final Double vfValue = (Double) map.get("vf");
        if (vfValue != null) {
            this.verticalFactor = vfValue;
        }
    }

    @Override
    public final void updateGuides() {
        // With the defaults on a 1000 by 1000 box, radiusX is 525.73 and radiusY 552.785; the
        // ellipse centre sits radiusY below the top, so the apex at y = 0 lies on it.
        final double radiusX = this.width / 2.0 * this.horizontalFactor / 100000.0;
        final double radiusY = this.height / 2.0 * this.verticalFactor / 100000.0;
        final double centerOffsetY = this.height / 2.0 * this.verticalFactor / 100000.0;
        // The upper side points sit 18 degrees above horizontal and the lower points at 306
        // degrees; in the example outerDx is 500.0, innerDx 309.02, outerDy 170.82 and innerDy
        // -447.21, negative because sin 306 is negative.
        final double outerDx = Math.cos(Math.toRadians(18.0)) * radiusX;
        final double innerDx = radiusX * Math.cos(Math.toRadians(306.0));
        final double outerDy = Math.sin(Math.toRadians(18.0)) * radiusY;
        final double innerDy = radiusY * Math.sin(Math.toRadians(306.0));
        // With those values leftX is 0, rightX 1000, lowerLeftX 190.98, lowerRightX 809.02, upperY
        // 381.96 and lowerY about 1000, so the default factors make the polygon span the whole
        // box.
        this.leftX = this.width / 2.0 + 0.0 - outerDx;
        this.lowerLeftX = this.width / 2.0 + 0.0 - innerDx;
        this.lowerRightX = this.width / 2.0 + innerDx - 0.0;
        this.rightX = this.width / 2.0 + outerDx - 0.0;
        this.upperY = centerOffsetY + 0.0 - outerDy;
        this.lowerY = centerOffsetY + 0.0 - innerDy;
        // centerY scales upperY by innerDx / outerDx, 381.96 * 309.02 / 500 = 236.07 in the
        // example, and serves as the text top.
        this.centerY = this.upperY * innerDx / outerDx;
    }

    @Override
    public final IntRect getTextRect() {
        // Text spans the width of the lower edge, from centerY down to the baseline: (190, 236,
        // 809, 999) for the example.
        return new IntRect((int)this.lowerLeftX, (int)this.centerY, (int)this.lowerRightX, (int)this.lowerY);
    }

    @Override
    public final List getPathList() {
        final List list = new ArrayList();
        final Path2 path2 = new Path2();
        // Vertices go upper-left, apex, upper-right, lower-right, lower-left, and ClosePath joins
        // lower-left back to upper-left.
        path2.add(new MoveTo(this.leftX, this.upperY));
        path2.add(new LineTo(this.width / 2.0, 0.0));
        path2.add(new LineTo(this.rightX, this.upperY));
        path2.add(new LineTo(this.lowerRightX, this.lowerY));
        path2.add(new LineTo(this.lowerLeftX, this.lowerY));
        path2.add(new ClosePath());
        list.add(path2);
        return list;
    }
}
