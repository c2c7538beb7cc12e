// Stand-in for the renderer's missing SlideListEntry (binary.format.records.document.lists): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.document.lists;
public class SlideListEntry {
    public SlidePersistAtom getPersistAtom() { return null; }
}
