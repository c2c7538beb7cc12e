// Stand-in for the renderer's missing BlipStoreEntry (office.drawing.escher.records): only what com.lanrobex callers use.
package com.lanrobex.office.drawing.escher.records;
public class BlipStoreEntry {
    public byte[] getBlipRecord() { return null; }
}
