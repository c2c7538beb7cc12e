// Stand-in for the renderer's missing StyleRange (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class StyleRange {
    public int getIndentLevel() { return 0; }
    public int getOffset() { return 0; }
}
