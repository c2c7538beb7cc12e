// Stand-in for the renderer's missing text alignment flags: only what com.lanrobex callers use.
package com.lanrobex.emf.enhanced.types;
public enum TextAlignment {
    TA_UPDATECP, TA_CENTER, TA_RIGHT, TA_BASELINE, TA_BOTTOM;
    public int getValue() { return 0; }
}
