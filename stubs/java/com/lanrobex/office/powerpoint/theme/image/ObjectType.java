// Stand-in for the renderer's missing ObjectType (theme.image): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.image;
public class ObjectType {
    public Object getKey() { return null; }
}
