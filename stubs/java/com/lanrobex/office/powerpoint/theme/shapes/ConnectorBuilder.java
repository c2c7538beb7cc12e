// Stand-in for the renderer's missing ConnectorBuilder (theme.shapes): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.shapes;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.properties.FillProperties;
public class ConnectorBuilder {
    public void add(Shape shape) {}
    public SlideShape build(PPTContext context) { return null; }
    public ConnectorBuilder(SequenceId id, String name) {}
    public ConnectorBuilder setFill(FillProperties fill) { return this; }
    public ConnectorBuilder setHidden(boolean flag) { return this; }
    public ConnectorBuilder setLocked(boolean flag) { return this; }
    public ConnectorBuilder setNoChangeAspect(boolean flag) { return this; }
    public ConnectorBuilder setNoGroup() { return this; }
    public ConnectorBuilder setNoMove(boolean flag) { return this; }
    public ConnectorBuilder setNoResize(boolean flag) { return this; }
    public ConnectorBuilder setNoSelection(boolean flag) { return this; }
}
