// Stand-in for the renderer's missing TextBody (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class TextBody {
    public int getLevel() { return 0; }
    public StyleIndexRef getStyleIndexRef() { return null; }
    public TextBodyProps getTextBodyProps() { return null; }
    public TextLength getTextLength() { return null; }
    public TextSource getTextSource() { return null; }
    public StringRef getStringRef() { return null; }
    public TextRunData getTextRunData() { return null; }
    public DefaultHolder getDefaultHolder() { return null; }
}
