// Stand-in for the renderer's missing raster operation codes: only what com.lanrobex callers use.
package com.lanrobex.emf.records.constants;
public enum RasterOp {
    SRCPAINT, SRCAND, SRCERASE, SRCINVERT, DSTINVERT, PATINVERT, SRCCOPY, PATCOPY, BLACKNESS, WHITENESS, D
}
