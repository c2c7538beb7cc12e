// Stand-in for the renderer's missing boolean property value: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class BoolProperty {
    public static final BoolProperty TRUE = null, FALSE = null;
    public static BoolProperty valueOf(boolean value) { return null; }
}
