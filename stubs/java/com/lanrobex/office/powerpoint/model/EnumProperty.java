// Stand-in for the renderer's missing enum-valued property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class EnumProperty extends Property {
    public static EnumProperty valueOf(Enum<?> value) { return null; }
}
