// Stand-in for the renderer's missing text colour (properties dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class Color2 {
    public static final Color2 AUTOMATIC = null, BLACK = null;
    public static Color2 fromRgb(int rgb) { return null; }
}
