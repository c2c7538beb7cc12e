// Stand-in for the renderer's missing TableStyleConverter (color): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.color;
public class TableStyleConverter {
    public Object convert(Object value) { return null; }
}
