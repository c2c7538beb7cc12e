// Stand-in for the renderer's missing style index reference (binary dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.text;
public class StyleIndexRef extends com.lanrobex.office.powerpoint.reader.binary.records.text.StyleIndexRef {
    public int getStyleIndex() { return 0; }
}
