// Stand-in for the renderer's missing solid colour fill (format dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
public class ColorValue extends FillProperties {
    public Color2 getColor() { return null; }
}
