package com.lanrobex.render.shape;

import android.graphics.Point;
import android.graphics.RectF;

import com.lanrobex.emf.records.Shape;
import com.lanrobex.emf.render.Painter;

public abstract class ArcShape extends Shape {

    protected RectF bounds;
    protected Point startPoint;
    protected Point endPoint;

    /**
     * Create a ArcShape object.
     *
     * @param type the shape type passed to {@link Shape}
     */
    protected ArcShape(final int type, final RectF bounds, final Point startPoint, final Point endPoint) {
        super(type);
        this.bounds = bounds;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    public final void setGeometry(final RectF bounds, final Point startPoint, final Point endPoint) {
        this.bounds = bounds;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    /**
     * Computes the start angle (shifted by PI) and the sweep angle, both in radians.
     * The order of the end points depends on the painter's arc direction.
     */
    protected final float[] computeAngles(final Painter painter) {
        final float startAngle, sweepAngle;
        if (painter.getArcDirection() != 2) {
            startAngle = (float) Math.atan2(endPoint.y, endPoint.x);
            sweepAngle = (float) Math.atan2(startPoint.y, startPoint.x) - startAngle;
        } else {
            startAngle = (float) Math.atan2(startPoint.y, startPoint.x);
            sweepAngle = (float) Math.atan2(endPoint.y, endPoint.x) - startAngle;
        }
        return new float[] { (float) (startAngle + Math.PI), sweepAngle };
    }

}
