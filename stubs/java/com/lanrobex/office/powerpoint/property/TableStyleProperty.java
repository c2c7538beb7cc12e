// Stand-in for the renderer's missing table style property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
import com.lanrobex.office.powerpoint.color.TableStyleRef;
public class TableStyleProperty {
    public static TableStyleProperty of(TableStyleRef style) { return null; }
}
