// Stand-in for the renderer's missing AND raster operation: only what com.lanrobex callers use.
package com.lanrobex.render.raster;
public class AndOp extends PixelOp {}
