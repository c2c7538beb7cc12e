// Stand-in for the renderer's missing line properties: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class LineProperties {
    public void setProperty(int id, Property value) {}
}
