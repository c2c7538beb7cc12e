// Stand-in for the renderer's missing XOR raster operation: only what com.lanrobex callers use.
package com.lanrobex.render.raster;
public class XorOp extends PixelOp {}
