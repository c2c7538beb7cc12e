// Stand-in for the renderer's missing measure property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class MeasureProperty {
    public static final MeasureProperty FOLLOW_TEXT = null;
    public static MeasureProperty of(int unit, int value) { return null; }
}
