// Stand-in for the renderer's missing palette colour (format dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
import com.lanrobex.office.powerpoint.model.ColorMap;
public class Color2 {
    public static final Color2 PLACEHOLDER = null, NONE = null;
    public boolean matches(Color2 other) { return false; }
    public int resolve(ColorMap theme) { return 0; }
}
