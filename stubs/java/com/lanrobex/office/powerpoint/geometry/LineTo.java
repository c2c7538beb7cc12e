// Stand-in for the renderer's missing line-to path element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
public class LineTo extends PathElement {
    public LineTo(double x, double y) {}
    public double getX() { return 0; }
    public double getY() { return 0; }
}
