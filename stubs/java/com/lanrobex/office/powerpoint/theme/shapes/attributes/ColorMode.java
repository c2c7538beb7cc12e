// Stand-in for the renderer's missing colour mode: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.shapes.attributes;
public class ColorMode {
    public static final ColorMode Automatic = null;
}
