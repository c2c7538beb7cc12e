// Stand-in for the renderer's missing StyleEntry (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class StyleEntry {
    public int getIndentLevel() { return 0; }
    public CharStyleProps getCharStyle() { return null; }
    public ParagraphStyle getParagraphStyle() { return null; }
}
