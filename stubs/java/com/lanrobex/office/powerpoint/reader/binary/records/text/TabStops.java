// Stand-in for the renderer's missing TabStops (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class TabStops {
    public short getCount() { return 0; }
    public TabStopEntry[] getEntries() { return null; }
}
