// Stand-in for the renderer's missing placeholder property set: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class PlaceholderProperties {
    public void setProperty(int id, Object value) {}
}
