// Stand-in for the renderer's missing line-to element (drawing dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.drawing;
public class LineTo extends com.lanrobex.office.powerpoint.geometry.PathElement {
    public LineTo(double x, double y) {}
}
