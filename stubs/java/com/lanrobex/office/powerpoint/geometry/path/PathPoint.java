// Stand-in for the renderer's missing PathPoint (geometry.path): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry.path;
public class PathPoint {
    public PathPoint(short value) {}
}
