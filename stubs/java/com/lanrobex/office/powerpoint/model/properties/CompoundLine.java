// Stand-in for the renderer's missing CompoundLine (model.properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.properties;
public enum CompoundLine {
    SINGLE_LINE, DOUBLE_LINES, THICK_THIN_LINES, THIN_THICK_LINES, THIN_THICK_THIN_LINES;
}
