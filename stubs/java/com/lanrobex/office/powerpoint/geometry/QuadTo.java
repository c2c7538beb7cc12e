// Stand-in for the renderer's missing quadratic Bezier path element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
public class QuadTo extends PathElement {
    public double getX() { return 0; }
    public double getY() { return 0; }
    public double getControlX() { return 0; }
    public double getControlY() { return 0; }
}
