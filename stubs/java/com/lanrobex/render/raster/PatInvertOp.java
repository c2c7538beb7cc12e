// Stand-in for the renderer's missing pattern-invert raster operation: only what com.lanrobex callers use.
package com.lanrobex.render.raster;
public class PatInvertOp extends PixelOp {}
