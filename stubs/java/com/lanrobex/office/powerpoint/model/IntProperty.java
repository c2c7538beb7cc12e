// Stand-in for the renderer's missing int-valued property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class IntProperty extends Property {
    public static IntProperty valueOf(int value) { return null; }
    public static IntProperty of(int value) { return null; }
}
