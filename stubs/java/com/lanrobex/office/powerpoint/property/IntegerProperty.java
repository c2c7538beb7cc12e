// Stand-in for the renderer's missing integer property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class IntegerProperty {
    public static IntegerProperty valueOf(int value) { return null; }
}
