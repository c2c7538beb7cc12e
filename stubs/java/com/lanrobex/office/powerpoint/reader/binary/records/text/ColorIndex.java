// Stand-in for the renderer's missing ColorIndex (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class ColorIndex {
    public int getValue() { return 0; }
}
