// Stand-in for the renderer's missing table row property set: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class RowPropertySet {
    public void setProperty(int id, Object value) {}
}
