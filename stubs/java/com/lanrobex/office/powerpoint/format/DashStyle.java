// Stand-in for the renderer's missing DashStyle (format): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
public enum DashStyle {
    CUSTOM, SOLID;
    public int[] getPattern() { return null; }
}
