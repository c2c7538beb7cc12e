// Stand-in for the renderer's missing HSL colour: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
import java.util.List;
public class HslColor {
    public int hue, saturation, luminance;
    public List<ColorTransformElement> transforms;
}
