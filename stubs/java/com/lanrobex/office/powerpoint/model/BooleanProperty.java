// Stand-in for the renderer's missing boolean property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class BooleanProperty extends Property {
    public static BooleanProperty valueOf(boolean value) { return null; }
}
