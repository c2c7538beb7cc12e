// Stand-in for the renderer's missing non-visual connector properties element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.ShapeLocks;
public class NonVisualConnectorProperties extends com.lanrobex.office.powerpoint.xml.schema.ElementBase {
    public ShapeLocks locks;
    public Connection startConnection, endConnection;
}
