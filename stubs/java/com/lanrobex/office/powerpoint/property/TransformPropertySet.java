// Stand-in for the renderer's missing transform property set: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class TransformPropertySet {
    public void setProperty(int id, Object value) {}
}
