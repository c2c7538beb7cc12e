// Stand-in for the renderer's missing BlipFillProperties (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
import com.lanrobex.office.powerpoint.model.types.BlipReference;
public class BlipFillProperties extends FillProperties {
    public Color2 getEndColor() { return null; }
    public Color2 getStartColor() { return null; }
    public BlipReference getBlipReference() { return null; }
    public BlipFillProperties(BlipReference pattern, Color2 startColor, Color2 endColor) {}
}
