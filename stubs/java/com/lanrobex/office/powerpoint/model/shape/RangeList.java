// Stand-in for the renderer's missing list of property runs ending at a text offset: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.shape;
public class RangeList {
    public void add(Object properties, int end) {}
}
