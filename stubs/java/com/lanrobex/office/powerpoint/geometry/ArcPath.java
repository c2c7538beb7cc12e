// Stand-in for the renderer's missing arc path element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
public class ArcPath extends PathElement {
    public ArcPath(double widthRadius, double heightRadius, double startAngle, double sweepAngle) {}
    public double getWidthRadius() { return 0; }
    public double getHeightRadius() { return 0; }
    public double getStartAngle() { return 0; }
    public double getSweepAngle() { return 0; }
}
