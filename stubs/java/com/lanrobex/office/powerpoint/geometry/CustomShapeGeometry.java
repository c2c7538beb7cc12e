// Stand-in for the renderer's missing custom geometry of a shape: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
import com.lanrobex.office.powerpoint.geometry.path.GeometryPath;
import com.lanrobex.office.powerpoint.geometry.path.CustomGeometryDefinition;
public class CustomShapeGeometry extends GeometryHolder {
    public CustomShapeGeometry(GeometryPath path) {}
    public CustomShapeGeometry(CustomGeometryDefinition definition) {}
}
