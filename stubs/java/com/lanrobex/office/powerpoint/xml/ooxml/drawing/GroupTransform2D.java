// Stand-in for the renderer's missing GroupTransform2D (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class GroupTransform2D extends Transform2D {
    public Point2D childOffset;
    public PositiveSize2D childExtents;
}
