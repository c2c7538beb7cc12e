// Stand-in for the renderer's missing palette colour (model dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class Color2 {
    public static final Color2 PLACEHOLDER = null, NONE = null;
    public boolean matches(Color2 other) { return false; }
    public int toArgb(ColorMap map) { return 0; }
}
