// Stand-in for the renderer's missing quadratic Bezier element (drawing dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.drawing;
public class QuadTo extends com.lanrobex.office.powerpoint.geometry.PathElement {
    public QuadTo(double x1, double y1, double x, double y) {}
}
