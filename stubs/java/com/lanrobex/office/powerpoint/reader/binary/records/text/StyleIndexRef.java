// Stand-in for the renderer's missing StyleIndexRef (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class StyleIndexRef {
    public int getIndex() { return 0; }
}
