// Stand-in for the renderer's missing element of a geometry path: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
public abstract class PathElement {}
