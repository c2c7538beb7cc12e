// Stand-in for the renderer's missing NoFill (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class NoFill extends FillProperties {
    public static FillProperties getInstance() { return null; }
}
