// Stand-in for the renderer's missing shape style property set: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class ShapeStyleSet {
    public void put(int id, Object value) {}
}
