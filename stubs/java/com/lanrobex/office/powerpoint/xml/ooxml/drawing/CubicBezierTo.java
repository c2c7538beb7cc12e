// Stand-in for the renderer's missing CubicBezierTo (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import com.lanrobex.office.powerpoint.xml.ooxml.XmlElement;
import java.util.List;
public class CubicBezierTo extends XmlElement {
    public List<AdjPoint> points;
}
