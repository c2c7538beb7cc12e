// Stand-in for the renderer's missing RGB colour element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.drawing.types;
import java.util.List;
public class RgbColor {
    public int red, green, blue;
    public List<AlphaValue> alphas;
}
