// Stand-in for the renderer's missing RunStyle (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class RunStyle {
    public CharStyleProps getCharStyle() { return null; }
    public int getLength() { return 0; }
}
