// Stand-in for the renderer's missing TabStopEntry (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class TabStopEntry {
    public short getPosition() { return 0; }
    public int getAlignment() { return 0; }
}
