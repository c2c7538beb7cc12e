// Stand-in for the renderer's missing colour key tables: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.color;
import com.lanrobex.office.powerpoint.ColorKey;
public class ColorTables {
    public static ColorKey schemeKey(String name) { return null; }
    public static ColorKey presetKey(String name) { return null; }
}
