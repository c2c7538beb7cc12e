/*
 * Base for shape records that carry a transform matrix. read stores the matrix from the reader,
 * and applyMatrix later combines it with the painter's transform, so read must run before
 * applyMatrix.
 */
package com.lanrobex.render.shape;

import android.graphics.Matrix;

import com.lanrobex.emf.io.ShapeReader;
import com.lanrobex.emf.records.Shape;
import com.lanrobex.emf.render.Painter;

import java.io.IOException;

public abstract class MatrixShape extends Shape {

    protected Matrix matrix;


    /**
     * Create a MatrixShape object.
     *
     * @param type the shape type passed to {@link Shape}
     */
    public MatrixShape(final int type) {
        super(type);
    }

    @Override
    public void read(final ShapeReader reader, final int recSize) throws IOException {
        matrix = reader.readMatrix();
    }

    protected final void applyMatrix(final Painter painter) {
        // With no painter transform, the state is saved and the matrix is pre-concatenated, so
        // shape coordinates pass through it before the canvas matrix.
        if (painter.getTransform() == null) {
            painter.saveState();
            final Matrix tmp = painter.getCanvas().getMatrix();
            tmp.preConcat(matrix);
            painter.getCanvas().setMatrix(tmp);
        } else {
            painter.applyTransform(matrix);
        }
    }

}
