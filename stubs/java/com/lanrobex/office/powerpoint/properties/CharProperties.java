// Stand-in for the renderer's missing character property set: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class CharProperties {
    public void set(int id, Object value) {}
}
