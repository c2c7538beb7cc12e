// Stand-in for the renderer's missing colour property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class ColorProperty {
    public static final ColorProperty FOLLOW_TEXT = null;
}
