// Stand-in for the renderer's missing table property set: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class TablePropertySet {
    public void setProperty(int id, Object value) {}
}
