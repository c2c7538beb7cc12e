// Stand-in for the renderer's missing preset geometry factory: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
public class PresetGeometries {
    public static ShapeGeometry create(String name) { return null; }
}
