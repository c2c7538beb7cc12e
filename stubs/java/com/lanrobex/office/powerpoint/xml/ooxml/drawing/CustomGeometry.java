// Stand-in for the renderer's missing CustomGeometry (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class CustomGeometry {
    public GeomGuideList adjustValueList;
    public GeomGuideList guideList;
    public GeomRect textRect;
    public Path2DList pathList;
}
