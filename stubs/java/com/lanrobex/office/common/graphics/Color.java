// Stand-in for the renderer's missing Color (office.common.graphics): only what com.lanrobex callers use.
package com.lanrobex.office.common.graphics;
public class Color {
    public Color(int value, boolean flag) {}
    public int getRed() { return 0; }
    public int getGreen() { return 0; }
    public int getBlue() { return 0; }
    public Color(int red, int green, int blue, int alpha) {}
    public int getRgb() { return 0; }
}
