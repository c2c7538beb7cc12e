// Stand-in for the renderer's missing list style: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class ListStyle {
    public void setProperty(int id, Property value) {}
}
