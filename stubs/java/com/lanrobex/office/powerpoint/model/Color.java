// Stand-in for the renderer's missing colour property (model dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
import com.lanrobex.office.powerpoint.PresetColor;
public class Color extends Property {
    public static Color fromRgb(int rgb) { return null; }
    public static Color fromScRgb(int red, int green, int blue) { return null; }
    public static Color fromHsl(int hue, int saturation, int luminance) { return null; }
    public static Color fromPresetColor(PresetColor color) { return null; }
    public static Color fromSchemeColor(Object color) { return null; }
}
