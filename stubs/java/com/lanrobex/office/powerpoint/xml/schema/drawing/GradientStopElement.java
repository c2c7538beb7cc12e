// Stand-in for the renderer's missing gradient stop element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class GradientStopElement extends com.lanrobex.office.powerpoint.xml.drawing.types.FillToColor {
    public int position;
}
