// Stand-in for the renderer's missing OOXML colour converter: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.convert.ooxml;
import com.lanrobex.office.powerpoint.model.Color;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.ColorChoiceElement;
public class ColorConverter {
    public static Color toColor(ColorChoiceElement color) { return null; }
}
