// Stand-in for the renderer's missing ConnectorRule (office.drawing.escher.records): only what com.lanrobex callers use.
package com.lanrobex.office.drawing.escher.records;
public class ConnectorRule extends EscherRecord {
    public int getConnectorId() { return 0; }
    public int getStartShapeId() { return 0; }
    public int getStartSite() { return 0; }
    public int getEndShapeId() { return 0; }
    public int getEndSite() { return 0; }
}
