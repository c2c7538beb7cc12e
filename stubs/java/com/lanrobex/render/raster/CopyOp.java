// Stand-in for the renderer's missing copy raster operation: only what com.lanrobex callers use.
package com.lanrobex.render.raster;
public class CopyOp extends PixelOp {}
