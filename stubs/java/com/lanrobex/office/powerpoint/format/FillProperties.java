// Stand-in for the renderer's missing fill properties (format dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
public class FillProperties {
    public Alpha getAlpha() { return null; }
}
