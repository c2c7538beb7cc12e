// Stand-in for the renderer's missing cubic Bezier path element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
public class CubicBezierTo extends PathElement {
    public CubicBezierTo(double x1, double y1, double x2, double y2, double x, double y) {}
    public double getX() { return 0; }
    public double getY() { return 0; }
    public double getControlX1() { return 0; }
    public double getControlY1() { return 0; }
    public double getControlX2() { return 0; }
    public double getControlY2() { return 0; }
}
