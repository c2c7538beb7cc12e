// Stand-in for the renderer's missing preset geometry of a shape: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
import com.lanrobex.office.powerpoint.properties.ShapeName;
import com.lanrobex.office.powerpoint.property.PresetShapeDefinition;
public class PresetShapeGeometry extends GeometryHolder {
    public PresetShapeGeometry(ShapeName name) {}
    public PresetShapeGeometry(PresetShapeDefinition definition) {}
}
