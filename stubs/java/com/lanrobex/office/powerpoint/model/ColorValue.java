// Stand-in for the renderer's missing ColorValue (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class ColorValue extends FillProperties {
    public Color2 getColor() { return null; }
    public ColorValue(Color2 color) {}
    public ColorValue(Color2 color, Percentage alpha) {}
}
