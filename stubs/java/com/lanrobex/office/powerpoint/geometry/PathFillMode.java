// Stand-in for the renderer's missing PathFillMode (geometry): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
public enum PathFillMode {
    Norm;
}
