// Stand-in for the renderer's missing shape geometry holder of the model: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
public class GeometryHolder {
    public ShapeGeometry get() { return null; }
}
