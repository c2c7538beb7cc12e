// Stand-in for the renderer's missing colour mode (document dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.document.view.settings;
public class ColorMode extends com.lanrobex.office.powerpoint.theme.shapes.attributes.ColorMode {
    public static final ColorMode Color = null, Automatic = null, Gray = null, LightGray = null, InverseGray = null, GrayAndWhite = null, BlackAndGray = null, BlackAndWhite = null, Black = null, White = null, Hidden = null;
}
