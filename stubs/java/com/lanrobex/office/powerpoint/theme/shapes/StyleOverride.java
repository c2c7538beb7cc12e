// Stand-in for the renderer's missing StyleOverride (theme.shapes): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.shapes;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.properties.FillProperties;
public class StyleOverride {
    public StyleOverride(PPTContext context, boolean flag) {}
    public void setFill(FillProperties fillProperties) {}
}
