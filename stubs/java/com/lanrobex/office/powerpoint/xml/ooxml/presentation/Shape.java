// Stand-in for the renderer's missing Shape (xml.ooxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.TextBody;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.ShapeProperties;
import com.lanrobex.office.powerpoint.xml.ooxml.XmlElement;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.ShapeStyle;
public class Shape extends XmlElement {
    public NonVisualProperties nonVisualProperties;
    public Object useBackgroundFill;
    public ShapeProperties shapeProperties;
    public ShapeStyle style;
    public TextBody textBody;
}
