// Stand-in for the renderer's missing per-pixel raster operation: only what com.lanrobex callers use.
package com.lanrobex.render.raster;
public class PixelOp {
    public int apply(int dst, int src, int pattern) { return 0; }
}
