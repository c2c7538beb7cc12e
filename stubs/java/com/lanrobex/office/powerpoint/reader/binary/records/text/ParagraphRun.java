// Stand-in for the renderer's missing ParagraphRun (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class ParagraphRun {
    public int getLength() { return 0; }
    public short getIndentLevel() { return 0; }
    public ParagraphStyle getStyle() { return null; }
}
