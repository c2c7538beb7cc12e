// Stand-in for the renderer's missing invert-destination raster operation: only what com.lanrobex callers use.
package com.lanrobex.render.raster;
public class NotDstOp extends PixelOp {}
