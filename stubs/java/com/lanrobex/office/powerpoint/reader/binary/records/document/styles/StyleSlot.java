// Stand-in for the renderer's missing StyleSlot (reader.binary.records.document.styles): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.document.styles;
import com.lanrobex.office.powerpoint.reader.binary.records.text.TextLength;
import com.lanrobex.office.powerpoint.reader.binary.records.text.TextSource;
import com.lanrobex.office.powerpoint.reader.binary.records.text.StringRef;
import com.lanrobex.office.powerpoint.reader.binary.records.text.TextRunData;
public class StyleSlot {
    public TextLength getTextLength() { return null; }
    public TextSource getTextSource() { return null; }
    public StringRef getStringRef() { return null; }
    public TextRunData getTextRunData() { return null; }
}
