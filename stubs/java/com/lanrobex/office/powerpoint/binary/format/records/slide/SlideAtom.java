// Stand-in for the renderer's missing SlideAtom (binary.format.records.slide): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.slide;
public class SlideAtom {
    public int getMasterId() { return 0; }
    public boolean isFollowMasterScheme() { return false; }
}
