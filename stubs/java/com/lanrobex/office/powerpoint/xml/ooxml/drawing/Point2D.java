// Stand-in for the renderer's missing Point2D (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class Point2D {
    public long x;
    public long y;
}
