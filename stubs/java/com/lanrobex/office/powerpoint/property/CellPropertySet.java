// Stand-in for the renderer's missing table cell property set: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class CellPropertySet {
    public void setProperty(int id, Object value) {}
}
