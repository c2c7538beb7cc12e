// Stand-in for the renderer's missing close-path element (drawing dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.drawing;
public class ClosePath extends com.lanrobex.office.powerpoint.geometry.PathElement {}
