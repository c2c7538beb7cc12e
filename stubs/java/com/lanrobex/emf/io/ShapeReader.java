// Stand-in for the renderer's missing reader of shape record data: only what com.lanrobex callers use.
package com.lanrobex.emf.io;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
public interface ShapeReader {
    Rect readRect();
    int readWord();
    Point[] readShortPoints(int count);
    Point[] readIntPoints(int count);
    Matrix readMatrix();
    void skip(int count);
    byte readByte();
    void readBytes(int count, byte[] buffer, int offset);
}
