/*
 * Base for polygon-style records made of several contours. read takes the bounds, a contour count,
 * an extra word and every contour's point count, then calls readContour once per contour so that
 * subclasses choose the point encoding. draw joins all contours into one Path with the painter's
 * fill mode, closing and filling them only when isClosed returns true, and it always strokes.
 */
package com.lanrobex.render.shape;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.emf.io.ShapeReader;
import com.lanrobex.emf.records.Shape;
import com.lanrobex.emf.render.Painter;

import java.io.IOException;

public abstract class PolygonShape extends Shape {

    protected Rect bounds;

    /** The size of each contour */
    protected int[] contourSizes;

    /** The contour point definitions */
    protected Point[][] contours;


    /**
     * Create a PolygonShape object.
     *
     * @param type the shape type passed to {@link Shape}
     */
    protected PolygonShape(final int type) {
        super(type);
    }

    @Override
    public final void draw(final Painter painter) {
        final Path path = new Path();
        path.setFillType(painter.getFillMode());

        // With no contours, an empty path is still passed to fill and stroke.
        if (contourSizes.length <= 0) {
            if (isClosed()) {
                painter.fillPath(path, true);
            }
            painter.strokePath(path, true);
            return;
        }

        final Path contourPath = new Path();
        contourPath.setFillType(painter.getFillMode());
        for (int i = 0; i < contourSizes.length; i++) {
            // Contours with no points are skipped, since points[0] would not exist.
            if (contourSizes[i] > 0) {
                final Point[] points = contours[i];
                // The single scratch path is cleared for each contour, after its previous contents
                // have already been appended to path.
                contourPath.reset();
                contourPath.moveTo(points[0].x, points[0].y);
                for (int j = 1; j < contourSizes[i]; j++) {
                    contourPath.lineTo(points[j].x, points[j].y);
                }
                if (isClosed()) {
                    contourPath.close();
                }
                path.addPath(contourPath);
            }
        }
        if (isClosed()) {
            painter.fillPath(path, true);
        }
        painter.strokePath(path, true);
    }

    /** Whether the contours are closed; subclasses may override this. */
    protected boolean isClosed() {
        return false;
    }

    @Override
    public void read(final ShapeReader reader, final int recSize) throws IOException {
        bounds = reader.readRect();
        final int contourCount = reader.readWord();
        // this value is read but not used
        reader.readWord();
        contourSizes = new int[contourCount];
        contours = new Point[contourCount][];
        for (int i = 0; i < contourCount; i++) {
            contourSizes[i] = reader.readWord();
        }
        // All sizes must be read before any points, because they are stored ahead of the point
        // data and each readContour call needs its own count.
        for (int i = 0; i < contourCount; i++) {
            contours[i] = readContour(reader, contourSizes[i]);
        }
    }

    protected abstract Point[] readContour(final ShapeReader reader, final int count) throws IOException;

}
