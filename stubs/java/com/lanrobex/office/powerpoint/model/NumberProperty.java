// Stand-in for the renderer's missing number property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class NumberProperty extends Property {
    public static NumberProperty valueOf(int value) { return null; }
}
