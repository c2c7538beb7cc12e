// Stand-in for the renderer's missing arc element (drawing dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.drawing;
public class ArcPath extends com.lanrobex.office.powerpoint.geometry.PathElement {
    public ArcPath(double widthRadius, double heightRadius, double startAngle, double sweepAngle) {}
}
