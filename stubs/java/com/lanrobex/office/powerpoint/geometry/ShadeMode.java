// Stand-in for the renderer's missing ShadeMode (geometry): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
public enum ShadeMode {
    DarkenLess, None, Lighten, Darken, Norm, LightenLess;
}
