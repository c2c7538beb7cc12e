// Stand-in for the renderer's missing ContextualPart (theme.image): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.image;
import com.lanrobex.office.powerpoint.PPTContext;
public class ContextualPart {
    public ContextualPart(PPTContext context) {}
}
