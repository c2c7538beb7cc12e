// Stand-in for the renderer's missing dimension property value: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class DimensionValue {
    public static DimensionValue create(int unit, int value) { return null; }
}
