// Stand-in for the renderer's missing PatternFill (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
import com.lanrobex.office.powerpoint.properties.values.BlipReference;
public class PatternFill extends FillProperties {
    public PatternFill(BlipReference blipReference, DrawingColor drawingColor1, DrawingColor drawingColor2) {}
}
