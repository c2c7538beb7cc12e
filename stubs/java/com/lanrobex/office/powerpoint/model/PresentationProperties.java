// Stand-in for the renderer's missing presentation properties: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class PresentationProperties {
    public void setProperty(int id, Property value) {}
}
