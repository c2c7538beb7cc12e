// Stand-in for the renderer's missing text run property set: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class RunPropertySet {
    public void setProperty(int id, Object value) {}
}
