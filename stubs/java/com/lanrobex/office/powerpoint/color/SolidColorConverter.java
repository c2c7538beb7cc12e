// Stand-in for the renderer's missing SolidColorConverter (color): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.color;
import com.lanrobex.office.powerpoint.property.ColorProperty;
public class SolidColorConverter {
    public static ColorProperty convert(Object value) { return null; }
}
