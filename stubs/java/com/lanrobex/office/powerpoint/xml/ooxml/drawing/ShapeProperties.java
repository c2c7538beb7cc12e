// Stand-in for the renderer's missing shape properties element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.LinePropertiesElement;
public class ShapeProperties extends com.lanrobex.office.powerpoint.xml.schema.ElementBase {
    public Object blackWhiteMode;
    public Transform2D transform;
    public CustomGeometry customGeometry;
    public PresetGeometry presetGeometry;
    public LinePropertiesElement line;
}
