// Stand-in for the renderer's missing Picture (xml.ooxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.ShapeProperties;
import com.lanrobex.office.powerpoint.xml.ooxml.XmlElement;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.ShapeStyle;
public class Picture extends XmlElement {
    public NonVisualProperties nonVisualProperties;
    public BlipFill blipFill;
    public ShapeProperties shapeProperties;
    public ShapeStyle style;
}
