// Stand-in for the renderer's missing drawing colour: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class DrawingColor {
    public static final DrawingColor DEFAULT_BACKGROUND = null, DEFAULT_FOREGROUND = null, DEFAULT_FILL = null;
    public static DrawingColor fromRgb(int rgb) { return null; }
    public static DrawingColor fromAlphaRgb(int alpha, int rgb) { return null; }
}
