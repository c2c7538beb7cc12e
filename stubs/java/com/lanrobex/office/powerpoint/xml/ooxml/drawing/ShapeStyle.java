// Stand-in for the renderer's missing shape style element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class ShapeStyle extends com.lanrobex.office.powerpoint.xml.schema.ElementBase {
    public StyleMatrixReference lineReference, fillReference;
    public FontReference fontReference;
}
