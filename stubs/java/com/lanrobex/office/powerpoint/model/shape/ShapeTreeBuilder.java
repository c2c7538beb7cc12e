// Stand-in for the renderer's missing shape tree builder: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.shape;
import com.lanrobex.office.powerpoint.ids.SequenceId;
public class ShapeTreeBuilder extends GroupShapeBuilder {
    public ShapeTreeBuilder(SequenceId id, String name) { super(id, name); }
}
