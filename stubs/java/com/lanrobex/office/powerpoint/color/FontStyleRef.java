// Stand-in for the renderer's missing FontStyleRef (color): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.color;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.FontReference;
public class FontStyleRef {
    public FontStyleRef(ShapeConverter shapeConverter, Object value, FontReference fontReference) {}
}
