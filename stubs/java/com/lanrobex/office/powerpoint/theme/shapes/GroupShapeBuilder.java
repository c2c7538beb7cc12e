// Stand-in for the renderer's missing GroupShapeBuilder (theme.shapes): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.shapes;
import com.lanrobex.office.powerpoint.properties.TransformProperties;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.ids.SequenceId;
public class GroupShapeBuilder {
    public void setTransform(TransformProperties transformProperties) {}
    public void add(Shape shape) {}
    public Shape build(PPTContext context) { return null; }
    public GroupShapeBuilder(SequenceId id, String name) {}
}
