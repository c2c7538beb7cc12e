// Stand-in for the renderer's missing ScRgbColor (xml.schema.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
import java.util.List;
public class ScRgbColor {
    public List<ColorTransformElement> transforms;
}
