// Stand-in for the renderer's missing EscherContainer (office.drawing.escher.records): only what com.lanrobex callers use.
package com.lanrobex.office.drawing.escher.records;
import java.util.List;
import com.lanrobex.office.drawing.graphics.Rect;
import java.util.Iterator;
public class EscherContainer extends EscherRecord {
    public ClientData getClientData() { return null; }
    public ShapeRecord getShapeRecord() { return null; }
    public Rect getAnchor() { return null; }
    public PropertyTable getProperties() { return null; }
    public int getShapeId() { return 0; }
    public String getShapeName() { return null; }
    public List getChildren() { return null; }
    public EscherRecord getChild(int value) { return null; }
    public Iterator childIterator() { return null; }
    public Rect getChildAnchor() { return null; }
    public Rect getGroupAnchor() { return null; }
    public Object getClientTextbox() { return null; }
    public TertiaryPropertyTable getTertiaryProperties() { return null; }
    public EscherContainer getBackgroundShape() { return null; }
    public EscherContainer getGroupContainer() { return null; }
    public List getBlipEntries() { return null; }
    public EscherContainer getFirstShape() { return null; }
    public EscherContainer getSolverContainer() { return null; }
}
