// Stand-in for the renderer's missing boolean property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class BooleanProperty {
    public static BooleanProperty valueOf(boolean value) { return null; }
}
