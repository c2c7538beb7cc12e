// Stand-in for the renderer's missing colour value (graphics dialect; the model colour the converters store): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.graphics;
import com.lanrobex.office.powerpoint.ColorKey;
public class Color2 extends com.lanrobex.office.powerpoint.model.Color2 {
    public static Color2 fromRgb(int red, int green, int blue) { return null; }
    public static Color2 fromAlphaRgb(int alpha, int red, int green, int blue) { return null; }
    public static Color2 fromRgbValue(int rgb) { return null; }
    public static Color2 fromAlphaRgbValue(int alpha, int rgb) { return null; }
    public static Color2 fromHsl(int hue, int saturation, int luminance) { return null; }
    public static Color2 fromKey(ColorKey key) { return null; }
}
