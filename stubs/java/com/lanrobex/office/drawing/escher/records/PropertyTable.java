// Stand-in for the renderer's missing PropertyTable (office.drawing.escher.records): only what com.lanrobex callers use.
package com.lanrobex.office.drawing.escher.records;
public class PropertyTable {
    public Object getProperty(int value) { return null; }
    public byte[] getVertices() { return null; }
    public byte[] getSegmentInfo() { return null; }
}
