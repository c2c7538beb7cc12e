// Stand-in for the renderer's missing preset colour: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
import java.util.List;
public class PresetColor {
    public String value;
    public List<ColorTransformElement> transforms;
}
