// Stand-in for the renderer's missing percent property value: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class PercentValue {
    public static final PercentValue DEFAULT = null;
    public static PercentValue of(int value) { return null; }
}
