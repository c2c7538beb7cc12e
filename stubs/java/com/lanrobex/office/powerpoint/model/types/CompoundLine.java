// Stand-in for the renderer's missing CompoundLine (model.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public enum CompoundLine {
    SINGLE_LINE, DOUBLE_LINES, THICK_THIN_LINES, THIN_THICK_LINES, THIN_THICK_THIN_LINES;
}
