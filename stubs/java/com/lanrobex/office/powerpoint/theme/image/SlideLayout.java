// Stand-in for the renderer's missing slide layout: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.image;
import com.lanrobex.office.powerpoint.model.ColorMap;
public class SlideLayout extends Sheet {
    public ColorMap getTheme() { return null; }
}
