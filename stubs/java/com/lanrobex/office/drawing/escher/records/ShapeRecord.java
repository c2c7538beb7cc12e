// Stand-in for the renderer's missing ShapeRecord (office.drawing.escher.records): only what com.lanrobex callers use.
package com.lanrobex.office.drawing.escher.records;
public class ShapeRecord {
    public boolean isFlipHorizontal() { return false; }
    public boolean isFlipVertical() { return false; }
    public short getShapeType() { return 0; }
}
