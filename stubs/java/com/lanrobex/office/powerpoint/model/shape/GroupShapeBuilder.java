// Stand-in for the renderer's missing group shape model builder: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.shape;
import com.lanrobex.office.powerpoint.ids.SequenceId;
public class GroupShapeBuilder extends StyledShapeBuilder {
    public GroupShapeBuilder(SequenceId id, String name) {}
    public void addShape(ShapeModel shape) {}
    public void setNoUngroup(boolean lock) {}
    public void setNoRotation(boolean lock) {}
}
