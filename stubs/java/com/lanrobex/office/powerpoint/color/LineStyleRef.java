// Stand-in for the renderer's missing LineStyleRef (color): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.color;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.StyleMatrixReference;
public class LineStyleRef {
    public LineStyleRef(ShapeConverter shapeConverter, int value, StyleMatrixReference styleMatrixReference) {}
}
