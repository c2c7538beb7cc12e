// Stand-in for the renderer's missing boolean property (fill dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class BoolProperty extends Property {
    public static BoolProperty of(boolean value) { return null; }
}
