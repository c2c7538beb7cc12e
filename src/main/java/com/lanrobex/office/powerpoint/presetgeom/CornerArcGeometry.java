/*
 * Describes a shape made of one closed path: from the bottom-left corner, an elliptical arc sized
 * by the box's full width and height, then a line to the bottom-right corner and a close.
 * updateGuides must run after width and height are set and before getTextRect, which reads the
 * text corner it stores.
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

public class CornerArcGeometry extends ShapeGeometry {
    private double textX;
    private double textY;

    public CornerArcGeometry() {
    }

    @Override
    public final void updateGuides() {
        final double offsetX = this.width * Math.cos(Math.toRadians(225.0));
        final double offsetY = this.height * Math.sin(Math.toRadians(225.0));
        // cos and sin of 225 degrees are both negative, so the text corner sits about 0.2929 of
        // the way in; for 1000 by 600, textX is 292.9 and textY is 175.7.
        this.textX = this.width + offsetX - 0.0;
        this.textY = this.height + offsetY - 0.0;
    }

    @Override
    public final IntRect getTextRect() {
        return new IntRect((int)this.textX, (int)this.textY, (int)this.width, (int)this.height);
    }

    @Override
    public final List getPathList() {
        final List list = new ArrayList();
        final Path2 path2 = new Path2();
        path2.add(new MoveTo(0.0, this.height));
        // 1.08E7 and 5400000 are 180 and 90 degrees in the 60000ths-of-a-degree units PieGeometry
        // uses for its arcs.
        path2.add(new ArcPath(this.width, this.height, 1.08E7, 5400000.0));
        path2.add(new LineTo(this.width, this.height));
        path2.add(new ClosePath());
        list.add(path2);
        return list;
    }
}
