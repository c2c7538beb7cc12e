// Stand-in for the renderer's missing built-in blip fill (format dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
import com.lanrobex.office.powerpoint.format.types.BlipReference;
public class BlipFillProperties extends FillProperties {
    public Color2 getSourceColor() { return null; }
    public Color2 getTargetColor() { return null; }
    public BlipReference getBlip() { return null; }
}
