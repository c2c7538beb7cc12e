// Stand-in for the renderer's missing geometry path (drawing dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.drawing;
public class Path2 extends com.lanrobex.office.powerpoint.geometry.Path2 {
    public void setFill(ShadeMode mode) {}
}
