// Stand-in for the renderer's missing no fill (properties dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class NoFill extends FillProperties {
    public static NoFill getInstance() { return null; }
}
