// Stand-in for the renderer's missing EscherRecord (office.drawing.escher.records): only what com.lanrobex callers use.
package com.lanrobex.office.drawing.escher.records;
public class EscherRecord {
    public int getRecordId() { return 0; }
    public void setParent(EscherContainer escherContainer) {}
    public EscherContainer getContainer() { return null; }
}
