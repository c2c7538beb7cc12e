// Stand-in for the renderer's missing text body record (binary dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.text;
public class TextBody extends com.lanrobex.office.powerpoint.reader.binary.records.text.TextBody {
    public StyleIndexRef getStyleIndexRef() { return null; }
    public StyleIndexRef getPlaceholderRef() { return null; }
    public int getShapeId() { return 0; }
}
