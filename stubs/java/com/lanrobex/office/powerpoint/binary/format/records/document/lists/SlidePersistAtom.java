// Stand-in for the renderer's missing SlidePersistAtom (binary.format.records.document.lists): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.document.lists;
public class SlidePersistAtom {
    public int getSlideId() { return 0; }
    public int getPersistId() { return 0; }
}
