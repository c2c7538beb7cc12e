// Stand-in for the renderer's missing default table cell styles: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
import com.lanrobex.office.powerpoint.format.model.CellStyle;
public class CellStyles {
    public static final CellStyle DEFAULT = null;
}
