// Stand-in for the renderer's missing default style sets: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
import com.lanrobex.office.powerpoint.model.props.TextStyles;
public class CellStyles {
    public static final TextStyles DEFAULT_STYLES = null;
}
