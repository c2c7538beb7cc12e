// Stand-in for the renderer's missing percent property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class PercentProperty {
    public static PercentProperty valueOf(int value) { return null; }
}
