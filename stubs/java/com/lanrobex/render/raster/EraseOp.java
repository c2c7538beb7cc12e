// Stand-in for the renderer's missing erase raster operation: only what com.lanrobex callers use.
package com.lanrobex.render.raster;
public class EraseOp extends PixelOp {}
