// Stand-in for the renderer's missing preset line dash: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class PresetDash extends Property {
    public static final PresetDash DASH = null, DASH_DOT = null, DOT = null, LONG_DASH = null, LONG_DASH_DOT = null, LONG_DASH_DOT_DOT = null, SOLID = null, SYS_DASH = null, SYS_DASH_DOT = null, SYS_DASH_DOT_DOT = null, SYS_DOT = null;
}
