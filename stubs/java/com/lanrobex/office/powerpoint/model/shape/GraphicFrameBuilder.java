// Stand-in for the renderer's missing graphic frame model builder: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.shape;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.property.TablePropertySet;
public class GraphicFrameBuilder extends StyledShapeBuilder {
    public GraphicFrameBuilder(SequenceId id, String name) {}
    public void setTableProperties(TablePropertySet properties) {}
    public void setNoDrilldown(boolean lock) {}
    public TableModel buildTable(PPTContext context) { return null; }
}
