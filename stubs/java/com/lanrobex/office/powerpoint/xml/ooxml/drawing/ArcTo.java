// Stand-in for the renderer's missing ArcTo (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import com.lanrobex.office.powerpoint.xml.ooxml.XmlElement;
public class ArcTo extends XmlElement {
    public Object widthRadius;
    public Object heightRadius;
    public Object startAngle;
    public Object swingAngle;
}
