// Stand-in for the renderer's missing CellAnchor (property.enums): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property.enums;
public enum CellAnchor {
    BOTTOM_CENTER, CENTER, TOP_CENTER, BOTTOM_LEFT, TOP_LEFT, CENTER_LEFT;
}
