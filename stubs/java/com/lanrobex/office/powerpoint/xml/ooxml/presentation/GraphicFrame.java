// Stand-in for the renderer's missing GraphicFrame (xml.ooxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.Transform2D;
import com.lanrobex.office.powerpoint.xml.ooxml.XmlElement;
public class GraphicFrame extends XmlElement {
    public NonVisualProperties nonVisualProperties;
    public Graphic graphic;
    public Transform2D transform;
}
