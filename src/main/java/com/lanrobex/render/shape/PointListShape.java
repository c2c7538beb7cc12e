package com.lanrobex.render.shape;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.emf.io.ShapeReader;
import com.lanrobex.emf.records.Shape;
import com.lanrobex.emf.render.Painter;

import java.io.IOException;

public abstract class PointListShape extends Shape {

    /** The bounding rectangle */
    protected Rect bounds;

    /** The number of points */
    protected int count;

    /** The point definitions */
    protected Point[] points;

    /**
     * Create a PointListShape object.
     *
     * @param type the shape type passed to {@link Shape}
     */
    public PointListShape(final int type) {
        super(type);
    }

    /**
     * Append the drawn path to the path currently being constructed, if any.
     *
     * @param painter The painter
     * @param path draw path
     */
    protected static void appendPath(final Painter painter, Path path) {
        if (painter.isPathActive()) {
            if (painter.getPath() == null) {
                painter.setPath(new Path());
            }
            painter.getPath().addPath(path);
        }
    }

    @Override
    public void draw(final Painter painter) {
    }

    /**
     * Read the bounds, the point count and the points.
     *
     * @param reader A file decoding helper class
     * @throws IOException Indicating error while reading file
     */
    public final void readPoints(final ShapeReader reader) throws IOException {
        bounds = reader.readRect();
        count = reader.readWord();
        points = reader.readShortPoints(count);
    }

    public final int getCount() {
        return count;
    }

    /**
     * @param reader A file decoding helper class
     * @throws IOException Indicating error while reading file
     */
    public final void readExtendedPoints(final ShapeReader reader) throws IOException {
        bounds = reader.readRect();
        count = reader.readWord();
        points = reader.readIntPoints(count);
    }

    public final Point[] getPoints() {
        return points;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(super.toString());
        Point pt;
        for (int i = 0; i < points.length; i++) {
            pt = points[i];
            sb.append(" p: ").append(i).append(" x ").append(pt.x).append(" y ").append(pt.y);
        }
        return sb.toString();
    }

}
