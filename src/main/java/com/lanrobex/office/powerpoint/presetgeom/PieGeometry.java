/*
 * Describes a pie wedge of the ellipse that fills the box: an arc between two angles, then
 * straight lines to the centre and back to the arc's start. The start and end angles default to 0
 * and 16200000 and may be passed directly or under "adj1" and "adj2" in a map. updateGuides clamps
 * them, turns them into a positive sweep and a start point on the ellipse, and fixes a text
 * rectangle. getPathList and getTextRect read those fields, so updateGuides must run first.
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

public class PieGeometry extends ShapeGeometry {
    private double startAngle;
    private double endAngle;
    private double clampedStartAngle;
    private double sweepAngle;
    private double startX;
    private double startY;
    private double endX;
    private double endY;
    private double leftX;
    private double rightX;
    private double topY;
    private double bottomY;

    public PieGeometry() {
        this.startAngle = 0.0;
        this.endAngle = 1.62E7;
    }

    public PieGeometry(final double startAngle, final double endAngle) {
        this();
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    public PieGeometry(final Map map) {
        this();
        final Double adj1Value = (Double) map.get("adj1");
        if (adj1Value != null) {
            this.startAngle = adj1Value;
        }
        final Double adj2Value = (Double) map.get("adj2");
        if (adj2Value != null) {
            this.endAngle = adj2Value;
        }
    }

    @Override
    public final void updateGuides() {
        // angles are in 60000ths of a degree
        double clampedStart = this.startAngle;
        // Both angles are held to 0..21599999, just under a full 21600000 turn.
        if (clampedStart < 0.0) {
            clampedStart = 0.0;
        }
        else if (clampedStart > 2.1599999E7) {
            clampedStart = 2.1599999E7;
        }
        this.clampedStartAngle = clampedStart;
        double clampedEnd = this.endAngle;
        if (clampedEnd < 0.0) {
            clampedEnd = 0.0;
        }
        else if (clampedEnd > 2.1599999E7) {
            clampedEnd = 2.1599999E7;
        }
        final double sweep = clampedEnd + 0.0 - this.clampedStartAngle;
        // A zero or negative sweep wraps by a full turn, so the sweep is always positive: start
        // 16200000 with end 5400000 gives -10800000, stored as 10800000, and equal angles give a
        // full 21600000 turn.
        this.sweepAngle = (sweep > 0.0) ? sweep : (2.16E7 + sweep - 0.0);
        // atan2 of these terms gives the ellipse parameter whose point lies on the ray at the
        // requested angle from the centre, so the wedge edge follows that angle even in a
        // non-square box; for 200 by 100 at 45 degrees the parameter is 63.43 degrees and the
        // start point is (144.72, 94.72).
        final double startSinTerm = this.width / 2.0 * Math.sin(Math.toRadians(this.clampedStartAngle / 60000.0));
        final double startCosTerm = this.height / 2.0 * Math.cos(Math.toRadians(this.clampedStartAngle / 60000.0));
        this.startX = this.width / 2.0 + this.width / 2.0 * Math.cos(Math.atan2(startSinTerm, startCosTerm)) - 0.0;
        this.startY = this.height / 2.0 + this.height / 2.0 * Math.sin(Math.atan2(startSinTerm, startCosTerm)) - 0.0;
        // The end point is found the same way from the clamped end angle.
        final double endSinTerm = this.width / 2.0 * Math.sin(Math.toRadians(clampedEnd / 60000.0));
        final double endCosTerm = this.height / 2.0 * Math.cos(Math.toRadians(clampedEnd / 60000.0));
        this.endX = this.width / 2.0 + this.width / 2.0 * Math.cos(Math.atan2(endSinTerm, endCosTerm)) - 0.0;
        this.endY = this.height / 2.0 + this.height / 2.0 * Math.sin(Math.atan2(endSinTerm, endCosTerm)) - 0.0;
        // The text rect uses the ellipse points at 45 degrees in each quadrant, the largest
        // axis-aligned rectangle inside the ellipse; for 200 by 100 it is (29, 14, 170, 85).
        final double diagonalX = this.width / 2.0 * Math.cos(Math.toRadians(45.0));
        final double diagonalY = this.height / 2.0 * Math.sin(Math.toRadians(45.0));
        this.leftX = this.width / 2.0 + 0.0 - diagonalX;
        this.rightX = this.width / 2.0 + diagonalX - 0.0;
        this.topY = this.height / 2.0 + 0.0 - diagonalY;
        this.bottomY = this.height / 2.0 + diagonalY - 0.0;
    }

    @Override
    public final IntRect getTextRect() {
        return new IntRect((int)this.leftX, (int)this.topY, (int)this.rightX, (int)this.bottomY);
    }

    @Override
    public final List getPathList() {
        final List list = new ArrayList();
        final Path2 path2 = new Path2();
        // The path starts at the computed start point and hands half the width and height, the
        // clamped start angle and the wrapped sweep to ArcPath, then draws to the centre before
        // closing.
        path2.add(new MoveTo(this.startX, this.startY));
        path2.add(new ArcPath(this.width / 2.0, this.height / 2.0, this.clampedStartAngle, this.sweepAngle));
        path2.add(new LineTo(this.width / 2.0, this.height / 2.0));
        path2.add(new ClosePath());
        list.add(path2);
        return list;
    }
}
