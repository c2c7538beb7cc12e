// Stand-in for the renderer's missing line property set (properties dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class LineTailProperties {
    public void put(int id, Object value) {}
}
