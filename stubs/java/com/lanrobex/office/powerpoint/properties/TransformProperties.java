// Stand-in for the renderer's missing transform property set: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class TransformProperties {
    public void put(int id, Object value) {}
}
