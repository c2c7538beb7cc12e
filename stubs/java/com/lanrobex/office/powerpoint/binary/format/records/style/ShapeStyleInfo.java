// Stand-in for the renderer's missing ShapeStyleInfo (binary.format.records.style): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.style;
public class ShapeStyleInfo {
    public int getFillReference() { return 0; }
    public Object getStyleIndex() { return null; }
    public int getFontReference() { return 0; }
}
