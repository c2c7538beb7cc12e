// Stand-in for the renderer's missing close-path element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
public class ClosePath extends PathElement {}
