// Stand-in for the renderer's missing connector model builder: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.shape;
import com.lanrobex.office.powerpoint.ids.SequenceId;
public class ConnectorBuilder extends StyledShapeBuilder {
    public ConnectorBuilder(SequenceId id, String name) {}
    public void addConnection(SequenceId shape, int site) {}
}
