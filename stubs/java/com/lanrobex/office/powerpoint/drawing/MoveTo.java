// Stand-in for the renderer's missing move-to element (drawing dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.drawing;
public class MoveTo extends com.lanrobex.office.powerpoint.geometry.PathElement {
    public MoveTo(double x, double y) {}
}
