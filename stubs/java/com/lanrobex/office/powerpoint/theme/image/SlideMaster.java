// Stand-in for the renderer's missing slide master: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.image;
public class SlideMaster extends Sheet {
    public Sheet getMaster() { return null; }
}
