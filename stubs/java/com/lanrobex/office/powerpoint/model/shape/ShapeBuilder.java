// Stand-in for the renderer's missing shape model builder: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.shape;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.ids.SequenceId;
public class ShapeBuilder extends StyledShapeBuilder {
    public ShapeBuilder(SequenceId id, String name) {}
    public void setUseBackgroundFill(Object use) {}
    public void setNoTextEdit(boolean lock) {}
    public TextShapeModel build(PPTContext context) { return null; }
}
