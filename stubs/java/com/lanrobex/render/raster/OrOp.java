// Stand-in for the renderer's missing OR raster operation: only what com.lanrobex callers use.
package com.lanrobex.render.raster;
public class OrOp extends PixelOp {}
