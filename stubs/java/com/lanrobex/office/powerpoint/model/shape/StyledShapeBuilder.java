// Stand-in for the renderer's missing base of the OOXML shape model builders: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.shape;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.color.FillStyleRef;
import com.lanrobex.office.powerpoint.color.FontStyleRef;
import com.lanrobex.office.powerpoint.color.LineStyleRef;
import com.lanrobex.office.powerpoint.geometry.GeometryHolder;
import com.lanrobex.office.powerpoint.property.FillProperty;
import com.lanrobex.office.powerpoint.property.LineProperties;
import com.lanrobex.office.powerpoint.property.PlaceholderProperties;
import com.lanrobex.office.powerpoint.property.TransformPropertySet;
public class StyledShapeBuilder {
    public static void resetPlaceholder() {}
    public void setPlaceholder(PlaceholderProperties placeholder) {}
    public void setTransform(TransformPropertySet transform) {}
    public void setGeometry(GeometryHolder geometry) {}
    public void setFill(FillProperty fill) {}
    public void setLine(LineProperties line) {}
    public void setBlackWhiteMode(Object mode) {}
    public void setHidden(boolean hidden) {}
    public void setNoGroup() {}
    public void setNoSelect(boolean lock) {}
    public void setNoRotate(boolean lock) {}
    public void setNoChangeAspect(boolean lock) {}
    public void setNoMove(boolean lock) {}
    public void setNoResize(boolean lock) {}
    public void setNoEditPoints(boolean lock) {}
    public void setNoAdjustHandles(boolean lock) {}
    public void setNoChangeArrowheads(boolean lock) {}
    public void setNoChangeShapeType(boolean lock) {}
    public void setLineStyle(LineStyleRef style) {}
    public void setFillStyle(FillStyleRef style) {}
    public void setFontStyle(FontStyleRef style) {}
    public ShapeModel build(PPTContext context) { return null; }
}
