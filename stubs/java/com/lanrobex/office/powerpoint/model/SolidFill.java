// Stand-in for the renderer's missing solid fill (model dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class SolidFill extends FillProperties {
    public SolidFill(Color color) {}
    public SolidFill(Color color, IntProperty alpha) {}
}
