// Stand-in for the renderer's missing text body property set: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class BodyPropertySet {
    public void setProperty(int id, Object value) {}
}
