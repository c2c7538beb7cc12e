// Stand-in for the renderer's missing ShapeStyleSet (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class ShapeStyleSet {
    public StyleEntry[] getEntries() { return null; }
    public int getEntryCount() { return 0; }
    public int getTextType() { return 0; }
}
