// Stand-in for the renderer's missing pattern fill element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
import com.lanrobex.office.powerpoint.xml.drawing.types.FillBackColor;
import com.lanrobex.office.powerpoint.xml.drawing.types.FillColor;
public class PatternFill {
    public String preset;
    public FillColor foreground;
    public FillBackColor background;
}
