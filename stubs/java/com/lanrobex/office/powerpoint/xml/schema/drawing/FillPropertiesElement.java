// Stand-in for the renderer's missing fill properties element (base of the elements that carry a fill): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
import com.lanrobex.office.powerpoint.xml.drawing.types.FillColor;
public class FillPropertiesElement {
    public Object noFill, groupFill;
    public FillColor solidFill;
    public GradientFillElement gradientFill;
    public BlipFillElement blipFill;
    public PatternFill patternFill;
}
