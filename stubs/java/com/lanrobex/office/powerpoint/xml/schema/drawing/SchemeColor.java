// Stand-in for the renderer's missing scheme colour: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
import java.util.List;
public class SchemeColor {
    public String value;
    public List<ColorTransformElement> transforms;
}
