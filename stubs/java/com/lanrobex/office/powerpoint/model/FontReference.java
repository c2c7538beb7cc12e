// Stand-in for the renderer's missing FontReference (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
import com.lanrobex.office.powerpoint.theme.fonts.FontScheme;
public class FontReference {
    public Property resolveFont(FontScheme fontScheme) { return null; }
    public Color getColor() { return null; }
}
