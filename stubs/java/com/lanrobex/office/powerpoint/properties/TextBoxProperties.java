// Stand-in for the renderer's missing text box property set: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class TextBoxProperties {
    public void put(int id, Object value) {}
}
