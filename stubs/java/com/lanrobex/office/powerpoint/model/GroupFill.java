// Stand-in for the renderer's missing GroupFill (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class GroupFill extends FillProperties {
    public static FillProperties getInstance() { return null; }
}
