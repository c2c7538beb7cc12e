// Stand-in for the renderer's missing solid colour fill (properties dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class ColorValue extends FillProperties {
    public ColorValue(Object color) {}
    public ColorValue(Object color, PercentValue alpha) {}
}
