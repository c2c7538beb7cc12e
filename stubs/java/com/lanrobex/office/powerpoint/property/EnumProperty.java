// Stand-in for the renderer's missing enum property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class EnumProperty {
    public static EnumProperty of(Object value) { return null; }
}
