// Stand-in for the renderer's missing measure property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class MeasureProperty extends Property {
    public static MeasureProperty create(int unit, int value) { return null; }
}
