// Stand-in for the renderer's missing UuidObject (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class UuidObject {
    public Object getProperty(int value) { return null; }
}
