// Stand-in for the renderer's missing pattern fill (model dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
import com.lanrobex.office.powerpoint.model.types.PatternType;
public class PatternFill extends FillProperties {
    public PatternFill(PatternType pattern, Color background, Color foreground) {}
}
