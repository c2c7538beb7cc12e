// Stand-in for the renderer's missing shape builder of the binary converter: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.shapes;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.geometry.GeometryHolder;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.properties.LineTailProperties;
import com.lanrobex.office.powerpoint.properties.TransformProperties;
import com.lanrobex.office.powerpoint.theme.shapes.attributes.ColorMode;
public class ShapeBuilder {
    public ShapeBuilder(SequenceId id, String name) {}
    public void setNoGroup() {}
    public void setNoAdjustHandles(Boolean lock) {}
    public void setNoChangeArrowheads(Boolean lock) {}
    public void setNoChangeAspect(Boolean lock) {}
    public void setNoChangeShapeType(Boolean lock) {}
    public void setNoEditPoints(Boolean lock) {}
    public void setNoMove(Boolean lock) {}
    public void setNoResize(Boolean lock) {}
    public void setNoRotation(Boolean lock) {}
    public void setNoSelection(Boolean lock) {}
    public void setColorMode(ColorMode mode) {}
    public void setLine(LineTailProperties line) {}
    public void setTransform(TransformProperties transform) {}
    public void setShapeName(GeometryHolder geometry) {}
    public void setStartConnection(SequenceId shape, int site) {}
    public void setEndConnection(SequenceId shape, int site) {}
    public Shape build(PPTContext context) { return null; }
}
